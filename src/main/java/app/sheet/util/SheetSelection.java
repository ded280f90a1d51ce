package app.sheet.util;

import app.sheet.cell.CellEditor;
import app.view.page.DocPage;

import emo.doors.DrawObject;

import java.util.Vector;

/**
 * What is selected on a sheet.
 */
public final class SheetSelection {

    private SheetSelection() {
    }

    /**
     * Whether more than the cursor cell is selected on the sheet: a block of several cells, or
     * several blocks. The editor is the one open on the sheet's cell, if any.
     */
    public static boolean hasSelection(CellEditor editor, DocPage sheet) {
        Vector blocks = sheet.getHost().getSelections();
        if (blocks.size() > 1) {
            return true;
        }
        if (blocks.isEmpty()) {
            return false;
        }
        DrawObject b = (DrawObject) blocks.get(0);
        return b.getRowCount() > 1 || b.getColumnCount() > 1;
    }
}
