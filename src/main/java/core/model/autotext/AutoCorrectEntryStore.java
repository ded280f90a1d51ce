package core.model.autotext;

import java.util.LinkedHashMap;

/**
 * The AutoCorrect replacements: each name is replaced by its value as it is typed. Adding a name
 * that is already there replaces its value.
 */
public class AutoCorrectEntryStore {

    private final LinkedHashMap entries = new LinkedHashMap();

    public void addEntry(String name, String value) {
        entries.put(name, value);
    }

    public void deleteEntry(String name) {
        entries.remove(name);
    }

    public int getCount() {
        return entries.size();
    }

    /**
     * The value of the entry, or null when there is no entry of that name.
     */
    public String getValue(String name) {
        return (String) entries.get(name);
    }
}
