package emo.doors.table;

/**
 * An edit of the undo history that names the items it belongs to. Each name is a two-character
 * prefix followed by the item's name; the history renames or drops records by that name part.
 */
public class EditRecord extends UndoEdit {
    private String[] names;
    private int kind;

    public String[] getNames() {
        return names;
    }

    public void setNames(String[] names) {
        this.names = names;
    }

    public int getKind() {
        return kind;
    }

    public void setKind(int kind) {
        this.kind = kind;
    }

    /**
     * Called when the history drops the record.
     */
    public void discard() {
        die();
    }
}
