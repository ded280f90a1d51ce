package app.sheet.layout.region;

import app.core.model.ApplicationHost;
import app.editor.TextMatcher;
import app.sheet.cell.input.InputParser;
import app.view.page.DocPage;

import emo.doors.DrawObject;
import emo.doors.table.EditLog;
import emo.system.AppWindow;
import emo.system.link.ClipItem;
import emo.system.link.IClipBoard;

import java.awt.Toolkit;

/**
 * Copies cells of a sheet to the clipboard as text and pastes text into them: a row a line, the
 * cells of a row separated by tabs.
 */
public final class EditorHost {

    private EditorHost() {
    }

    /**
     * Puts the text of the block's cells, as they show, on the clipboard (and on the system
     * clipboard, as a presentation takes only that: IClipBoard.getClipItem); the cursor cell is
     * the block when there is none. index is the clipboard entry the copy replaces, -1 for a new one.
     * Returns the clipboard's new item.
     */
    public static ClipItem copy(ApplicationHost book, DocPage sheet, DrawObject block, DrawObject cursor, int index) {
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
                text.append(TextMatcher.getCellText(sheet, r, c));
            }
        }
        AppWindow window = AppWindow.getInstance(null);
        IClipBoard clipBoard = IClipBoard.getClipBoard(window);
        ClipItem item = clipBoard.createClipItem(window);
        item.setData(ClipItem.TEXT_DATAFLAVOR, text.toString());
        item.setSourceApplicationType(0);
        // the entry at index, as the clipboard lists its entries (getClipAmount), gives way to the copy
        if (index >= 0 && index < clipBoard.getClipAmount()) {
            clipBoard.deleteClip(window, index);
        }
        clipBoard.addClip(window, item);
        Toolkit.getDefaultToolkit().getSystemClipboard().setContents(item, clipBoard);
        return item;
    }

    /**
     * Pastes the text of the clipboard's entry at index into the sheet from the cell on, a line a
     * row and a tab-separated part a cell; null when the entry holds no text.
     */
    public static EditLog paste(ApplicationHost book, DocPage sheet, DrawObject cell, int index) {
        AppWindow window = AppWindow.getInstance(null);
        ClipItem item = IClipBoard.getClipBoard(window).getClipString(window, index);
        Object text = item == null ? null : item.getData(ClipItem.TEXT_DATAFLAVOR);
        return text instanceof String ? paste(sheet, cell.getStartRow(), cell.getStartColumn(), cells((String) text)) : null;
    }

    /** The cells of a copied text by row; a line break at its end ends the last row. */
    public static String[][] cells(String text) {
        String[] rows = text.replace("\r\n", "\n").split("\n", -1);
        int n = rows.length > 1 && rows[rows.length - 1].isEmpty() ? rows.length - 1 : rows.length;
        String[][] cells = new String[n][];
        for (int r = 0; r < n; r++) {
            cells[r] = rows[r].split("\t", -1);
        }
        return cells;
    }

    /**
     * Puts the texts into the cells from (row, col) on as typing them would (an empty text empties
     * the cell); the changes as one undo step.
     */
    public static EditLog paste(DocPage sheet, int row, int col, String[][] cells) {
        EditLog step = new EditLog();
        for (int r = 0; r < cells.length; r++) {
            for (int c = 0; c < cells[r].length; c++) {
                String s = cells[r][c];
                step.addEdit(sheet.editCell(row + r, col + c, s.isEmpty() ? null : InputParser.parse(sheet, row + r, col + c, s)));
            }
        }
        step.end();
        return step;
    }
}
