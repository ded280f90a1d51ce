package app.sheet.layout.region;

import app.core.model.ApplicationHost;
import app.view.page.DocPage;

import emo.doors.DrawObject;
import emo.system.AppWindow;
import emo.system.link.ClipItem;
import emo.system.link.IClipBoard;

/**
 * Copies cells of a sheet to the clipboard as text and pastes text into them: a row a line, the
 * cells of a row separated by tabs.
 */
public final class EditorHost {

    private EditorHost() {
    }

    /**
     * Puts the text of the block's cells on the clipboard; the cursor cell is the block when there
     * is none. index is the clipboard entry the copy replaces, -1 for a new one.
     */
    public static void copy(ApplicationHost book, DocPage sheet, DrawObject block, DrawObject cursor, int index) {
        DrawObject b = block != null ? block : cursor;
        StringBuilder text = new StringBuilder();
        for (int r = b.getStartRow(); r <= b.getEndRow(); r++) {
            if (r > b.getStartRow()) {
                text.append('\n');
            }
            for (int c = b.getStartColumn(); c <= b.getEndColumn(); c++) {
                if (c > b.getStartColumn()) {
                    text.append('\t');
                }
                Object v = sheet.getCellValue(r, c);
                if (v != null) {
                    text.append(v);
                }
            }
        }
        AppWindow window = AppWindow.getInstance(null);
        IClipBoard clipBoard = IClipBoard.getClipBoard(window);
        ClipItem item = clipBoard.createClipItem(window);
        item.setData(ClipItem.TEXT_DATAFLAVOR, text.toString());
        clipBoard.addClip(window, item);
    }

    /**
     * Pastes the text of the clipboard's entry at index into the sheet from the cell on, a line a
     * row and a tab-separated part a cell.
     */
    public static void paste(ApplicationHost book, DocPage sheet, DrawObject cell, int index) {
        AppWindow window = AppWindow.getInstance(null);
        ClipItem item = IClipBoard.getClipBoard(window).getClipString(window, index);
        Object text = item == null ? null : item.getData(ClipItem.TEXT_DATAFLAVOR);
        if (!(text instanceof String)) {
            return;
        }
        String[] rows = ((String) text).split("\n", -1);
        for (int r = 0; r < rows.length; r++) {
            String[] cells = rows[r].split("\t", -1);
            for (int c = 0; c < cells.length; c++) {
                sheet.setCellValue(cell.getStartRow() + r, cell.getStartColumn() + c, cells[c].isEmpty() ? null : cells[c]);
            }
        }
    }
}
