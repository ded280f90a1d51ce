package app.sheet.rule;

import app.core.model.ApplicationHost;
import app.sheet.data.area.ProtectedArea;
import app.spreadsheet.objects.doors.model.DoorSpec;
import app.view.page.DocPage;

import emo.doors.DrawObject;
import emo.doors.table.EditLog;
import emo.system.AppWindow;

import java.util.Vector;

/**
 * The doors of the sheets of a window's books: blocks of cells that stay whole. They are kept on
 * their sheets and reached by book name and sheet number, as the areas of AreaRules are. The
 * doors laid out from a spec (emo.doors.overlap) have their specs kept by the book.
 */
public class JalsaLioObject {
    private JalsaLioObject() {
    }

    /**
     * Takes the spec of a new door into its book, whose moves of cells then carry the spec's
     * range along, and marks it taken in.
     */
    public static void initSpec(ApplicationHost host, DoorSpec spec) {
        if (!host.getDoorSpecs().contains(spec)) {
            host.getDoorSpecs().add(spec);
        }
        spec.status = 1;
    }

    static DrawObject[] getDoors(AppWindow w, String sn, int pn) {
        DocPage page = AreaRules.page(w, sn, pn);
        return page == null ? new DrawObject[0] : page.getDoorList().toArray(new DrawObject[0]);
    }

    static ProtectedArea[] getDoorAreas(AppWindow w, String sn, int pn) {
        DrawObject[] doors = getDoors(w, sn, pn);
        ProtectedArea[] out = new ProtectedArea[doors.length];
        for (int i = 0; i < doors.length; i++) {
            out[i] = new ProtectedArea(doors[i].getStartRow(), doors[i].getStartColumn(), doors[i].getEndRow(), doors[i].getEndColumn(),
                    ProtectedArea.DOOR);
        }
        return out;
    }

    /**
     * Makes the block from (row, col) to (row0, col0) a door.
     */
    static EditLog createRange(AppWindow w, String sn, int col, int row, int col0, int row0, int pn) {
        return AreaRules.change(w, sn, pn, page -> page.getDoorList().add(
                new DrawObject(Math.min(row, row0), Math.min(col, col0), Math.max(row, row0), Math.max(col, col0))));
    }

    /**
     * Makes the block between the cells (y1, x1) and (y2, x2) of dp a door. ws, oe, op and fh
     * are the look of the link (width, ends, flags) and continuous whether it is drawn unbroken;
     * the view draws them, the sheet keeps the block.
     */
    static EditLog createLink(int x1, int y1, int x2, int y2, int ws, int oe, int op, int fh, String sn, DocPage dp, boolean continuous) {
        DocPage.BlocksSnapshot undo = new DocPage.BlocksSnapshot(dp);
        dp.getDoorList().add(new DrawObject(Math.min(y1, y2), Math.min(x1, x2), Math.max(y1, y2), Math.max(x1, x2)));
        undo.takeAfter();
        EditLog log = new EditLog();
        log.addEdit(undo);
        log.end();
        return log;
    }

    /**
     * Takes away the door that starts at (row, col).
     */
    static EditLog removeDoor(AppWindow w, String sn, int pn, int row, int col) {
        return AreaRules.change(w, sn, pn, page -> page.getDoorList().removeIf(d -> d.getStartRow() == row && d.getStartColumn() == col));
    }

    /**
     * Moves the door that starts at (sRow, sCol) of one sheet to start at (dRow, dCol) of another.
     */
    static EditLog moveDoor(AppWindow w, String src, int sPn, int sRow, int sCol, String dest, int dPn, int dRow, int dCol) {
        DrawObject[] found = new DrawObject[1];
        EditLog log = new EditLog();
        log.addEdit(AreaRules.change(w, src, sPn, page -> {
            for (DrawObject d : page.getDoorList()) {
                if (d.getStartRow() == sRow && d.getStartColumn() == sCol) {
                    found[0] = d;
                }
            }
            page.getDoorList().remove(found[0]);
        }));
        if (found[0] != null) {
            DrawObject d = found[0];
            log.addEdit(AreaRules.change(w, dest, dPn, page -> page.getDoorList().add(
                    new DrawObject(dRow, dCol, dRow + d.getRowCount() - 1, dCol + d.getColumnCount() - 1))));
        }
        log.end();
        return log;
    }

    /**
     * Copies the doors of sheet sourcePage of sourceBook that start at the listed {row, column} pairs
     * to sheet pn of book sn, the first landing at (row, col) and the others kept in place
     * relative to it.
     */
    static EditLog copyDoors(AppWindow w, String sn, int pn, int col, int row, Object[] starts, String sourceBook, int sourcePage) {
        DrawObject[] source = getDoors(w, sourceBook, sourcePage);
        return AreaRules.change(w, sn, pn, page -> {
            if (starts.length == 0) {
                return;
            }
            int[] first = (int[]) starts[0];
            for (Object o : starts) {
                int[] at = (int[]) o;
                for (DrawObject d : source) {
                    if (d.getStartRow() == at[0] && d.getStartColumn() == at[1]) {
                        int r = d.getStartRow() + row - first[0];
                        int c = d.getStartColumn() + col - first[1];
                        page.getDoorList().add(new DrawObject(r, c, r + d.getRowCount() - 1, c + d.getColumnCount() - 1));
                    }
                }
            }
        });
    }

    /**
     * Gives target the doors of source.
     */
    static EditLog linkPages(DocPage source, DocPage target) {
        DocPage.BlocksSnapshot undo = new DocPage.BlocksSnapshot(target);
        for (DrawObject d : source.getDoorList()) {
            target.getDoorList().add((DrawObject) d.clone());
        }
        undo.takeAfter();
        EditLog log = new EditLog();
        log.addEdit(undo);
        log.end();
        return log;
    }
}
