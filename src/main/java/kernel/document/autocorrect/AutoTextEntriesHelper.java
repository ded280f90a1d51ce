package kernel.document.autocorrect;

import java.util.ArrayList;

/**
 * The AutoText entries: pieces of text kept to be inserted again, in the order they were added.
 */
public class AutoTextEntriesHelper {

    private final ArrayList entries;

    protected AutoTextEntriesHelper(ArrayList entries) {
        this.entries = entries;
    }

    /**
     * Adds the text; text already there is not added twice.
     */
    public void add(String text) {
        if (!entries.contains(text)) {
            entries.add(text);
        }
    }

    public void delete(String text) {
        entries.remove(text);
    }

    public int getCount() {
        return entries.size();
    }

    /**
     * The entry at the 0-based index.
     */
    public String get(int index) {
        return (String) entries.get(index);
    }
}
