package app.sheet.rule;

import app.core.model.ApplicationHost;
import app.format.CellFormat;
import app.sheet.rule.format.StyleItem;

import emo.doors.DrawObject;
import emo.doors.Item;

/**
 * A conditional-format rule: the blocks of cells it covers and the format whose style items give
 * its conditions. Saved as a record of the book's store: {id, start rows, start columns, end
 * rows, end columns, style items}.
 */
public class EditorHost implements Cloneable {
    private DrawObject[] ranges;
    private CellFormat format;
    private int recordId;

    public EditorHost(DrawObject[] ranges, CellFormat format) {
        this.ranges = ranges;
        this.format = format;
    }

    /**
     * Loads the rule saved as record id of the book's store.
     */
    public EditorHost(ApplicationHost book, int id) {
        Object[] rec = book.getStore().getData(id);
        int[] sr = (int[]) rec[1];
        int[] sc = (int[]) rec[2];
        int[] er = (int[]) rec[3];
        int[] ec = (int[]) rec[4];
        ranges = new DrawObject[sr.length];
        for (int i = 0; i < sr.length; i++) {
            ranges[i] = new DrawObject(sr[i], sc[i], er[i], ec[i]);
        }
        format = new CellFormat();
        format.setItems((StyleItem[]) rec[5]);
        recordId = id;
    }

    public DrawObject[] getRanges() {
        return ranges;
    }

    public void setRanges(DrawObject[] ranges) {
        this.ranges = ranges;
    }

    public CellFormat getFormat() {
        return format;
    }

    /**
     * True when other holds the same blocks, in any order.
     */
    public boolean sameRanges(DrawObject[] other) {
        if (other == null || other.length != ranges.length) {
            return false;
        }
        for (DrawObject a : other) {
            boolean found = false;
            for (DrawObject b : ranges) {
                if (a.equals(b)) {
                    found = true;
                    break;
                }
            }
            if (!found) {
                return false;
            }
        }
        return true;
    }

    /**
     * Writes the rule into the book's store, over its old record when it has one, and returns
     * the record id.
     */
    public int save(ApplicationHost book) {
        Item store = book.getStore();
        int n = ranges.length;
        int[] sr = new int[n];
        int[] sc = new int[n];
        int[] er = new int[n];
        int[] ec = new int[n];
        for (int i = 0; i < n; i++) {
            sr[i] = ranges[i].getStartRow();
            sc[i] = ranges[i].getStartColumn();
            er[i] = ranges[i].getEndRow();
            ec[i] = ranges[i].getEndColumn();
        }
        Object[] rec = {recordId, sr, sc, er, ec, format.getItems()};
        if (recordId > 0 && store.getData(recordId) != null) {
            for (int i = 1; i < rec.length; i++) {
                store.setValue(recordId, i, rec[i]);
            }
        } else {
            recordId = store.add(rec);
            store.setValue(recordId, 0, recordId);
        }
        return recordId;
    }

    /**
     * Takes the rule's record out of the book's store.
     */
    public void delete(ApplicationHost book) {
        if (recordId > 0) {
            book.getStore().remove(recordId);
            recordId = 0;
        }
    }

    @Override
    public Object clone() {
        try {
            EditorHost r = (EditorHost) super.clone();
            r.ranges = new DrawObject[ranges.length];
            for (int i = 0; i < ranges.length; i++) {
                r.ranges[i] = (DrawObject) ranges[i].clone();
            }
            r.format = (CellFormat) format.clone();
            return r;
        } catch (CloneNotSupportedException e) {
            throw new InternalError(e);
        }
    }
}
