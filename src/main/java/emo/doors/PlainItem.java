package emo.doors;

import emo.doors.table.CellBlock;

/**
 * An item that is a plain table of values of a document (number formats, names, fonts ...), or,
 * with type -2, one whose label lies outside every type's range (the window's option values).
 */
public class PlainItem extends Item {
    private final DocumentContext session;
    /** How many fields a record of the item has at least. */
    private final int fields;

    public PlainItem(DocumentContext session, int type, int label, int fields) {
        super(null, type);
        this.session = session;
        this.fields = fields;
        setId(label);
    }

    public PlainItem(DocumentContext session, int type, int label) {
        this(session, type, label, 1);
    }

    public DocumentContext getSession() {
        return session;
    }

    /**
     * Puts the rows of block to in place of the rows of block from, as undo and redo of a change
     * of the table swap its data; refresh marks the item changed for its views.
     */
    public void applyRange(CellBlock from, CellBlock to, boolean refresh) {
        for (int r = from.getFirstRow(); r < from.getFirstRow() + from.getRowCount(); r++) {
            Object[] rec = getData(r);
            if (rec != null) {
                java.util.Arrays.fill(rec, null);
            }
        }
        Object[][] data = to.getData();
        if (data != null) {
            for (int i = 0; i < data.length; i++) {
                for (int j = 0; j < data[i].length; j++) {
                    setValue(to.getFirstRow() + i, to.getFirstCol() + j, data[i][j]);
                }
            }
        }
        if (refresh) {
            setModified(true);
        }
    }

    @Override
    public int getColumnCount() {
        return Math.max(fields, super.getColumnCount());
    }
}
