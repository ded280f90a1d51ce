package app.sheet.rule.layout.bounds;

import app.view.page.DocPage;

import emo.doors.DrawObject;

/**
 * The merged blocks of a sheet are walls a change of cells must not cut.
 */
public class WallChecker {
    private WallChecker() {
    }

    /**
     * True when the block rows row..row1, columns col..col1 cuts through a merged block: it meets
     * the block without holding all of it.
     */
    public static boolean intersects(DocPage page, int row, int col, int row1, int col1) {
        DrawObject range = new DrawObject(row, col, row1, col1);
        for (Object o : page.getDrawObjects()) {
            DrawObject merged = (DrawObject) o;
            if (merged.intersects(row, col, row1, col1) && !range.contains(merged)) {
                return true;
            }
        }
        return false;
    }
}
