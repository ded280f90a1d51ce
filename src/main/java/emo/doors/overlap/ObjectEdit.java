package emo.doors.overlap;

import app.core.model.ApplicationHost;
import app.view.page.DocPage;

import emo.doors.DrawObject;
import emo.doors.table.UndoEdit;

/**
 * Undo edit of a door taken off its sheet or put on one. Undo and redo take it off or put it back
 * through the book's door registry (a new one when the book has none left).
 */
class ObjectEdit extends UndoEdit {
    private final GalleryActions door;
    private final DocPage sheet;
    private final int row;
    private final int col;
    private final boolean added;

    /**
     * A door about to be taken off the sheet; it is made while the door is still there.
     */
    ObjectEdit(GalleryActions door, DocPage sheet) {
        this(door, null, sheet, door.getAnchor().getStartRow(), door.getAnchor().getStartColumn(), false);
    }

    /**
     * A door put on the sheet (added) or taken off it, its anchor at (row, col); the state is the
     * door's own and stays with it.
     */
    ObjectEdit(GalleryActions door, DoorState state, DocPage sheet, int row, int col, boolean added) {
        this.door = door;
        this.sheet = sheet;
        this.row = row;
        this.col = col;
        this.added = added;
    }

    private void put(boolean on) {
        ApplicationHost host = sheet.getHost();
        DoorRegistry registry = (DoorRegistry) host.getHandler(6);
        if (on) {
            if (registry == null) {
                registry = new DoorRegistry(host);
            }
            DrawObject a = door.getAnchor();
            a.setBounds(row, col, row + a.getRowCount() - 1, col + a.getColumnCount() - 1);
            registry.add(door);
        } else if (registry != null) {
            registry.removeObject(door);
        }
    }

    @Override
    public boolean undo() {
        if (!super.undo()) {
            return false;
        }
        put(!added);
        return true;
    }

    @Override
    public boolean redo() {
        if (!super.redo()) {
            return false;
        }
        put(added);
        return true;
    }
}
