package core.model.autotext;

import java.util.LinkedHashMap;
import java.util.Vector;

/**
 * The AutoCorrect replacements: each name is replaced by its value as it is typed. Adding a name
 * that is already there replaces its value.
 */
public class AutoCorrectEntryStore {

    private final LinkedHashMap entries = new LinkedHashMap();
    /** The window's AutoCorrect list (rows of a name and its value) the entries are kept in, or null. */
    private final Vector rows;

    public AutoCorrectEntryStore() {
        this(null);
    }

    /** Entries kept in a window's AutoCorrect list, where the window's other readers find them. */
    public AutoCorrectEntryStore(Vector rows) {
        this.rows = rows;
    }

    public void addEntry(String name, String value) {
        if (rows == null) {
            entries.put(name, value);
            return;
        }
        int i = indexOf(name);
        Vector row = new Vector();
        row.add(name);
        row.add(value);
        if (i >= 0) {
            rows.set(i, row);
        } else {
            rows.add(row);
        }
    }

    public void deleteEntry(String name) {
        if (rows == null) {
            entries.remove(name);
        } else if (indexOf(name) >= 0) {
            rows.remove(indexOf(name));
        }
    }

    private int indexOf(String name) {
        for (int i = 0; i < rows.size(); i++) {
            if (name != null && name.equals(((Vector) rows.get(i)).get(0))) {
                return i;
            }
        }
        return -1;
    }

    public int getCount() {
        return rows == null ? entries.size() : rows.size();
    }

    /**
     * The value of the entry, or null when there is no entry of that name.
     */
    public String getValue(String name) {
        if (rows != null) {
            int i = indexOf(name);
            return i < 0 ? null : (String) ((Vector) rows.get(i)).get(1);
        }
        return (String) entries.get(name);
    }
}
