package emo.doors.overlap;

import app.spreadsheet.objects.doors.model.DoorSpec;
import app.view.page.DocPage;

import emo.doors.DrawObject;
import emo.doors.table.UndoEdit;

import java.util.ArrayList;
import java.util.List;

/**
 * A door of a sheet: the cells laid out from a spec around an anchor cell. Its parts are relative
 * to the anchor: the segments, whose union is the main range (it may reach above the anchor,
 * where the marks are), the left and right ranges and the tail block, which starts at the anchor.
 * <p>
 * The sheet keeps a door as a record of its fields: {anchor row, anchor column, segments
 * (DrawObject[]), left, right, tail (DrawObject or null), marks (int[][]), spec (DoorSpec)}.
 */
public class DoorItem implements GalleryActions {
    private DocPage sheet;
    private int id = -1;
    private final DrawObject anchor;
    private final List<DrawObject> segments = new ArrayList<DrawObject>();
    private final DrawObject left;
    private final DrawObject right;
    private final DrawObject tail;
    private int[][] marks;
    private final DoorState state;

    /**
     * The door kept in record id of the sheet, for the registry.
     */
    public DoorItem(DocPage sheet, int id, DoorRegistry registry) {
        Object[] r = sheet.getData(id);
        this.sheet = sheet;
        this.id = id;
        int row = ((Number) r[0]).intValue();
        int col = ((Number) r[1]).intValue();
        anchor = new DrawObject(row, col, row, col);
        for (DrawObject d : (DrawObject[]) r[2]) {
            segments.add(new DrawObject(d));
        }
        left = copy((DrawObject) r[3]);
        right = copy((DrawObject) r[4]);
        tail = copy((DrawObject) r[5]);
        marks = copy((int[][]) r[6]);
        state = new DoorState((DoorSpec) r[7]);
        state.setSnapshot(r);
    }

    private DoorItem(DoorItem from, DocPage sheet) {
        this.sheet = sheet;
        anchor = new DrawObject(from.anchor);
        for (DrawObject d : from.segments) {
            segments.add(new DrawObject(d));
        }
        left = copy(from.left);
        right = copy(from.right);
        tail = copy(from.tail);
        marks = copy(from.marks);
        state = new DoorState(from.state.getData());
    }

    private static DrawObject copy(DrawObject d) {
        return d == null ? null : new DrawObject(d);
    }

    private static int[][] copy(int[][] m) {
        if (m == null) {
            return null;
        }
        int[][] out = new int[m.length][];
        for (int i = 0; i < m.length; i++) {
            out[i] = m[i].clone();
        }
        return out;
    }

    private Object[] toRecord() {
        return new Object[]{anchor.getStartRow(), anchor.getStartColumn(), segments.toArray(new DrawObject[0]),
                copy(left), copy(right), copy(tail), copy(marks), state.getData()};
    }

    @Override
    public DocPage getSheet() {
        return sheet;
    }

    /**
     * Writes the door's record on the sheet, unless the record there is still the one last
     * written, and shows the door on the sheet.
     */
    @Override
    public int attach(DocPage to) {
        Object[] stored = id >= 0 && to == sheet ? to.getData(id) : null;
        if (stored == null || stored != state.getSnapshot()) {
            Object[] record = toRecord();
            if (stored != null) {
                for (int i = 0; i < record.length; i++) {
                    to.setValue(id, i, record[i]);
                }
                record = to.getData(id);
            } else {
                id = to.add(record);
            }
            state.setSnapshot(record);
        }
        sheet = to;
        to.addDoorObject(this);
        return id;
    }

    @Override
    public void detach(DocPage from) {
        if (from == sheet && id >= 0) {
            from.remove(id);
            id = -1;
            state.setSnapshot(null);
        }
        from.getDoorObjects().remove(this);
    }

    @Override
    public GalleryActions copyTo(DocPage to) {
        return new DoorItem(this, to);
    }

    @Override
    public UndoEdit moveBy(final int rows, final int cols, boolean record) {
        anchor.setBounds(anchor.getStartRow() + rows, anchor.getStartColumn() + cols, anchor.getEndRow() + rows,
                anchor.getEndColumn() + cols);
        state.setSnapshot(null);
        if (!record) {
            return null;
        }
        return new UndoEdit() {
            @Override
            public boolean undo() {
                if (!super.undo()) {
                    return false;
                }
                moveBy(-rows, -cols, false);
                state.setSnapshot(null);
                return true;
            }

            @Override
            public boolean redo() {
                if (!super.redo()) {
                    return false;
                }
                moveBy(rows, cols, false);
                state.setSnapshot(null);
                return true;
            }
        };
    }

    /**
     * Takes the door off its sheet's door objects; its record stays.
     */
    @Override
    public void dispose() {
        if (sheet != null) {
            sheet.getDoorObjects().remove(this);
        }
    }

    public DoorState getState() {
        return state;
    }

    public List<DrawObject> getSegments() {
        return segments;
    }

    @Override
    public DrawObject getAnchor() {
        return anchor;
    }

    /**
     * The union of the segments, null when there is none.
     */
    @Override
    public DrawObject getMainRange() {
        DrawObject main = null;
        for (DrawObject d : segments) {
            main = main == null ? new DrawObject(d) : main.union(d);
        }
        return main;
    }

    @Override
    public DrawObject getLeftRange() {
        return left;
    }

    @Override
    public DrawObject getRightRange() {
        return right;
    }

    @Override
    public DrawObject getTailRange() {
        return tail;
    }

    @Override
    public int[][] getMarks() {
        return marks;
    }
}
