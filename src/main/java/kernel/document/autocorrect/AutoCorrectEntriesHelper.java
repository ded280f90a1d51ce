package kernel.document.autocorrect;

import emo.system.AppWindow;

import java.util.Vector;

import kernel.app.util.dictionary.CollatorFactory;

/**
 * The AutoCorrect replacement entries, kept in the program's AutoCorrect list: each row holds the
 * text to replace and its replacement.
 */
public class AutoCorrectEntriesHelper {

    private final AppWindow mainControl;

    public AutoCorrectEntriesHelper(AppWindow mainControl) {
        this.mainControl = mainControl;
    }

    private Vector rows() {
        return CollatorFactory.getAutoCorrectList(mainControl);
    }

    private Vector find(String name) {
        Vector rows = rows();
        for (int i = 0; i < rows.size(); i++) {
            Vector row = (Vector) rows.get(i);
            if (name.equals(row.get(0))) {
                return row;
            }
        }
        return null;
    }

    /**
     * Adds the entry, or gives an entry already there the new value.
     */
    public void add(String name, String value) {
        Vector row = find(name);
        if (row != null) {
            row.set(1, value);
        } else {
            row = new Vector(2);
            row.add(name);
            row.add(value);
            rows().add(row);
        }
    }

    public void delete(String name) {
        Vector row = find(name);
        if (row != null) {
            rows().remove(row);
        }
    }

    /**
     * The replacement of the entry, or null when there is none.
     */
    public String getValue(String name) {
        Vector row = find(name);
        return row != null ? (String) row.get(1) : null;
    }
}
