package app.spreadsheet.objects.clipboard;

import app.view.page.DocPage;

import emo.doors.DrawObject;

/**
 * A block of cells of a sheet, as taken for a copy or a move.
 */
public class Region extends DrawObject {
    private final DocPage sheet;

    public Region(DocPage sheet, int startRow, int startColumn, int endRow, int endColumn) {
        super(startRow, startColumn, endRow, endColumn);
        this.sheet = sheet;
    }

    public DocPage getSheet() {
        return sheet;
    }
}
