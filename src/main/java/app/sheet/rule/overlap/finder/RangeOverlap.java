package app.sheet.rule.overlap.finder;

import app.view.page.DocPage;

import emo.doors.DrawObject;

/**
 * Finds the table of a sheet a cell lies in.
 */
public class RangeOverlap {
    private RangeOverlap() {
    }

    /**
     * The last table of the sheet holding (row, col), or null.
     */
    public static DrawObject findOverlap(DocPage sheet, int row, int col) {
        DrawObject[] tables = sheet.getTables();
        if (tables == null) {
            return null;
        }
        for (int i = tables.length - 1; i >= 0; i--) {
            if (tables[i].contains(row, col)) {
                return tables[i];
            }
        }
        return null;
    }
}
