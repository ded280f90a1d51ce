/*
 * Checks and builds edits for two kinds of protected regions on sheet pages: rectangular areas
 * kept by AreaRules (type 1) and doors kept by JalsaLioObject (type 2). Static entry points fetch
 * the DoorValidator kept for a window from ValidatorRegistry, test a selection against both kinds,
 * show a message id on conflict and set the instance's valid flag. While checking, many methods
 * record each region wholly covered by the selection as a PendingChange in entries, keyed by sheet
 * name and page. takeResults then turns those entries into an EditLog through ChangeApplier, but
 * only when valid is still true. checkPoint sets the hit flag, which isFlagged and pickDoorRect
 * read later.
 */
package app.sheet.rule;

import app.sheet.data.area.AreaBounds;
import app.sheet.data.area.ProtectedArea;
import app.core.model.ApplicationHost;
import app.view.page.DocPage;

import emo.doors.table.EditLog;
import emo.ss1.core.SheetStatus;
import emo.ss1.core.ValidatorRegistry;
import emo.system.AppWindow;
import emo.system.MessageBox;

import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

/**
 * Each instance holds per-window state: the pending changes, the result of the last check and
 * whether the last point test found a door. Static methods reach it through
 * ValidatorRegistry.getValidator, some with the given window and some with AppWindow.current.
 */
public class DoorValidator {
    /**
     * The flag is stored by AreaRules; this class only forwards it.
     */
    public static void setCheckFlag(ApplicationHost host, boolean b) {
        AreaRules.setHostFlag(host,b);
    }

    public static void setDocFlag(AppWindow w, boolean b) {
        AreaRules.setWindowFlag(w,b);
    }

    /**
     * Returns the areas first, then the door areas, in one array. A null source counts as empty,
     * so the result is never null but may have length 0. Example: 2 areas and 3 door areas give
     * length 5, with the door areas at indexes 2 to 4.
     */
    public static ProtectedArea[] collectItems( AppWindow w, String sn, int pn) {
        ProtectedArea[] rects = AreaRules.getAreas( w, sn, pn);
        ProtectedArea[] polygons = JalsaLioObject.getDoorAreas( w, sn, pn);

        int rl = rects == null ? 0 : rects.length;
        int pl = polygons == null ? 0 : polygons.length;
        ProtectedArea[] res = new ProtectedArea[rl + pl];
        if (rl != 0) {
            System.arraycopy(rects, 0, res, 0, rl);
        }
        if (pl != 0) {
            System.arraycopy(polygons, 0, res, rl, pl);
        }
        return res;
    }

    /**
     * Reads the hit flag of the validator for AppWindow.current, as left by the most recent
     * checkPoint.
     */
    public static boolean isFlagged(ApplicationHost host) {
        DoorValidator inst = ValidatorRegistry.getValidator(AppWindow.current);
        return inst.hit;
    }

    /**
     * Tests the cell on every selected page of host, then stores whether the answer was a door
     * (2). A result of 1 (area) or 0 clears hit.
     */
    public static int checkPoint(ApplicationHost host, int row, int col) {
        AppWindow w = AppWindow.current;
        DoorValidator inst = ValidatorRegistry.getValidator(w);
        int res = locatePoint(w, host.getName(), host.getSelectedPages(), row, col);
        inst.hit = res == 2;
        return res;
    }

    /**
     * Returns 1 when the cell is inside an area, 2 when it is inside a door and 0 otherwise. Pages
     * are tried in array order, and on each page areas are tried before doors, so the first page
     * with any hit decides. A null page array gives 0.
     */
    public static int locatePoint(AppWindow w, String sn, int[] pidx, int row, int col) {
        if (pidx == null) {
            return 0;
        } else
            for (int i = 0; i < pidx.length; i++) {
                int pn = pidx[i];
                HashMap dataMap = AreaRules.getAreaMap(w, sn, pn);
                if (dataMap.size() > 0) {
                    for (Object entry : dataMap.entrySet()) {
                        AreaBounds data = (AreaBounds) ((Map.Entry) entry).getValue();
                        int top = data.getTop();
                        int left = data.getLeft();
                        int bottom = data.getBottom();
                        int right = data.getRight();
                        // The area test excludes the area's top row and left column. Example: top
                        // 2, left 2, bottom 5, right 5 matches rows and columns 3 to 5 only, so
                        // cell (2,3) is not a hit.
                        if (row > top && row <= bottom && col > left && col <= right) {
                            return 1;
                        }
                    }
                }
                emo.doors.DrawObject[] doors = JalsaLioObject.getDoors(w, sn, pn);
                for (emo.doors.DrawObject door : doors) {
                    int startRow = door.getStartRow();
                    int endRow = door.getEndRow();
                    int startCol = door.getStartColumn();
                    int endCol = door.getEndColumn();
                    // Door bounds are inclusive on all four sides, unlike the area test above.
                    if (row >= startRow && row <= endRow && col >= startCol && col <= endCol) {
                        return 2;
                    }
                }
            }

        return 0;
    }

    /**
     * True only when exactly one door is given and its start cell lies in no door area that spans
     * more than one row and more than one column on any of the pages. Null arguments, or a door
     * count other than one, give false.
     */
    public static boolean isSingleRegionClear( String sn, DocPage[] pageArr, Vector door) {
        if (pageArr != null && door != null && door.size() == 1) {
            emo.doors.DrawObject drawobj = (emo.doors.DrawObject) door.elementAt(0);
            int startRow = drawobj.getStartRow();
            int startCol = drawobj.getStartColumn();
            for (int i = 0; i < pageArr.length; i++) {
                ProtectedArea[] polygons = JalsaLioObject.getDoorAreas(AppWindow.current, sn, pageArr[i].getSheetIndex());
                if (polygons != null) {
                    for (int j = 0; j < polygons.length; j++) {
                        int top = polygons[j].getFirstRow();
                        int left = polygons[j].getFirstColumn();
                        int bottom = polygons[j].getLastRow();
                        int right = polygons[j].getLastColumn();
                        // A door area counts only if both top != bottom and left != right, so an
                        // area one row high is skipped even if it is many columns wide.
                        if (startRow >= top && startRow <= bottom && startCol >= left && startCol <= right && top != bottom && left != right) {
                            return false;
                        }
                    }
                }
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * Type 2 passes the corners to JalsaLioObject as given. Type 1 normalizes them first, e.g. row
     * 7 and row0 3 become top 3 and bottom 7. Any other type returns null and changes nothing.
     */
    public static EditLog createShape(AppWindow w, int ptype, String sn, int col, int row, int col0, int row0, int pn) {
        if (ptype == 2) {
            return JalsaLioObject.createRange(w, sn, col, row, col0, row0, pn);
        } else if (ptype == 1) {
            // an area, as buildRegion 1 takes one away
            return AreaRules.addArea(w, sn, pn, Math.min(row, row0), Math.min(col, col0), Math.max(row, row0), Math.max(col, col0));
        } else {
            return null;
        }
    }

    /**
     * Delegates unchanged to JalsaLioObject.createLink.
     */
    public static EditLog createEdge(int x1, int y1, int x2, int y2, int ws, int oe, int op, int fh, String sn, DocPage dp, boolean isContinuous) {
        return JalsaLioObject.createLink(x1, y1, x2, y2, ws, oe, op, fh, sn, dp, isContinuous);
    }

    /**
     * Removes the region that holds the given cell: type 1 an area, type 2 a door, any other type
     * returns null.
     */
    public static EditLog buildRegion(AppWindow w, int ptype, String sn, int pn, int row, int col) {
        if (ptype == 1) {
            return AreaRules.removeArea(w, sn, pn, row, col);
        } else {
            return ptype == 2 ? JalsaLioObject.removeDoor(w, sn, pn, row, col) : null;
        }
    }

    /**
     * Relation 2 moves a door between sheets and pages. Relation 1 moves an area, and only the
     * source sheet, source page and destination row and column are passed on. Any other relation
     * returns null.
     */
    public static EditLog buildSegment( AppWindow w, int relation, String src, int sPn, int sRow, int sCol, String dest, int dPn, int dRow, int dCol) {
        if (relation == 2) {
            return JalsaLioObject.moveDoor(w, src, sPn, sRow, sCol, dest, dPn, dRow, dCol);
        } else if (relation == 1) {
            return AreaRules.moveArea(w, src, sPn, sRow, sCol, dRow, dCol);
        } else {
            return null;
        }
    }

    /**
     * Copies regions described in temp into the given sheet and page, and returns all the edits as
     * one EditLog. temp is read as 5-character records: char 0 is a mask and chars 1 and 2 are two
     * numbers, while chars 3 and 4 are not read. Trailing characters past the last full record are
     * ignored, e.g. a length of 12 gives 2 records.
     */
    public static EditLog buildPath( AppWindow w, String sn, int pn, int col, int row, String temp, String sourceBook, int sourcePage) {
        EditLog editlog = new EditLog();
        Vector<int[]> vPolygons = new Vector();
        Vector<int[]> vData = new Vector();

        for (int i = 0; i < temp.length() / 5; ++i) {
            char mask = temp.charAt(5 * i);
            char hc = temp.charAt(5 * i + 1);
            char lc = temp.charAt(5 * i + 2);
            // This compares the char value with the number 2, not with the digit '2'. Matching
            // records are treated as doors and all the others as areas.
            if (mask == 2) {
                vPolygons.add(new int[]{hc, lc});
            } else {
                vData.add(new int[]{hc, lc});
            }
        }

        // Doors are copied in every case, and the pairs are passed as an Object array of int[].
        editlog.addEdit(JalsaLioObject.copyDoors(w, sn, pn, col, row, vPolygons.toArray(new Object[vPolygons.size()]), sourceBook, sourcePage));
        // Areas are copied only when the target is the same sheet and page as the source.
        // Otherwise each area pair is used as a row and column, and the area at that cell is
        // removed through buildRegion type 1.
        if (sn.equals(sourceBook) && pn == sourcePage) {
            editlog.addEdit(AreaRules.copyAreas(w, sn, pn, col, row, vData));
        } else {
            int len = vData.size();

            for (int i = 0; i < len; ++i) {
                int[] temps = vData.get(i);
                int des = temps[0];
                int eds = temps[1];
                editlog.addEdit(buildRegion(w, 1, sn, pn, des, eds));
            }
        }

        // end closes the combined log so the door and area edits undo together.
        editlog.end();
        return editlog;
    }

    /**
     * Uses only the static checks canInsertWall and checkDoorsClear, which record nothing, so
     * entries is left as it is and only valid changes. Area conflicts show w10013 and door
     * conflicts show w10203.
     */
    public static boolean validateAdd(AppWindow w, boolean partial, boolean rowWise, String sn, int pn, int row, int col, int row1, int col1) {
        DoorValidator inst = ValidatorRegistry.getValidator(w);
        if (!canInsertWall(w, partial, rowWise, sn, pn, row, col, row1, col1)) {
            MessageBox.show("w10013");
            inst.valid = false;
            return false;
        } else if (!checkDoorsClear(w, partial, rowWise, sn, pn, row, col, row1, col1)) {
            MessageBox.show("w10203");
            inst.valid = false;
            return false;
        } else {
            inst.valid = true;
            return true;
        }
    }
    public static boolean validateMove( AppWindow w, boolean partial, boolean rowWise, String sn, int pn, int row, int col, int row1, int col1) {
        DoorValidator inst = ValidatorRegistry.getValidator(w);
        return inst.validateMoveInstance(w, partial, rowWise, sn, pn, row, col, row1, col1);
    }

    /**
     * Unlike validateAdd, both checks here record covered areas and doors. entries is not cleared
     * first, and records made by checkAllowed stay even if checkDoorsInstance then fails. With
     * valid false, takeResults returns null and leaves them in place.
     */
    private boolean validateMoveInstance(AppWindow w, boolean partial, boolean rowWise, String sn, int pn, int row, int col, int row1, int col1) {
        if (!checkAllowed(w, partial, rowWise, sn, pn, row, col, row1, col1)) {
            MessageBox.show("w10013");
            this.valid = false;
            return false;
        } else if (!checkDoorsInstance(w, partial, rowWise, sn, pn, row, col, row1, col1)) {
            MessageBox.show("w10203");
            this.valid = false;
            return false;
        } else {
            this.valid = true;
            return true;
        }
    }

    /**
     * Always works on the validator of AppWindow.current.
     */
    public static boolean validateAt(String sn, DocPage doc, int row, int col, int row1, int col1) {
        DoorValidator inst = ValidatorRegistry.getValidator(AppWindow.current);
        return inst.validateAtInstance(sn, doc, row, col, row1, col1);
    }

    /**
     * The area check runs first, so area conflicts are reported with w10013 before any door is
     * examined.
     */
    private boolean validateAtInstance(String sn, DocPage doc, int row, int col, int row1, int col1) {
        if (!checkRegionInstance(AppWindow.current, sn, doc.getSheetIndex(), row, col, row1, col1)) {
            MessageBox.show("w10013");
            this.valid = false;
            return false;
        } else if (!checkCellsInstance(AppWindow.current, sn, doc, row, col, row1, col1)) {
            MessageBox.show("w10203");
            this.valid = false;
            return false;
        } else {
            this.valid = true;
            return true;
        }
    }

    /**
     * Fails on the first area or door area that shares at least one cell with the range, bounds
     * inclusive. The message depends on that item's type. Example: an item on rows 3 to 5 and a
     * range on rows 5 to 8 overlap on row 5 when their columns also meet. Nothing is recorded.
     */
    public static boolean checkBlocking( AppWindow w, String sn, int index, int row, int col, int row1, int col1) {
        DoorValidator inst = ValidatorRegistry.getValidator(w);
        ProtectedArea[] items = collectItems( w, sn, index);

        for (int i = 0; i < items.length; ++i) {
            if (overlaps(items[i].getFirstRow(), items[i].getFirstColumn(), items[i].getLastRow(), items[i].getLastColumn(), row, col, row1, col1)) {
                MessageBox.show(items[i].getType() == 1 ? "w10013" : "w10203");
                inst.valid = false;
                return false;
            }
        }
        inst.valid = true;
        return true;
    }

    public static boolean validateGroup( AppWindow w, String sn, DocPage[] dArray, Vector doors) {
        DoorValidator inst = ValidatorRegistry.getValidator(w);
        return inst.validateGroupInstance(w, sn, dArray, doors);
    }

    /**
     * Clears entries, then checks every door against every page with the strict area check and
     * then the door check. Both may record covered items along the way. The first failure stops
     * the loop and shows its message.
     */
    private boolean validateGroupInstance( AppWindow w, String sn, DocPage[] dArray, Vector doors) {
        int paraGroupSize = dArray.length;
        int[] paraGroup = new int[paraGroupSize];

        for (int i = 0; i < paraGroupSize; ++i) {
            paraGroup[i] = dArray[i].getSheetIndex();
        }

        // Cleared after the page indexes are gathered, so a failed earlier check cannot leak
        // records into this one.
        this.entries.clear();
        int doorsSize = doors.size();

        for (int i = 0; i < doorsSize; ++i) {
            emo.doors.DrawObject door = (emo.doors.DrawObject) doors.elementAt(i);
            int row = door.getStartRow();
            int col = door.getStartColumn();
            int row1 = door.getEndRow();
            int col1 = door.getEndColumn();

            for (int j = 0; j < paraGroupSize; ++j) {
                int pn = paraGroup[j];
                if (!checkRegionStrict(w, sn, pn, row, col, row1, col1)) {
                    MessageBox.show("w10013");
                    this.valid = false;
                    return false;
                }

                if (!checkRangeClear(w, sn, pn, row, col, row1, col1)) {
                    MessageBox.show("w10203");
                    this.valid = false;
                    return false;
                }
            }
        }

        this.valid = true;
        return true;
    }

    public static boolean validateList( AppWindow w, String sn, Vector pages, int row, int col, int row1, int col1) {
        DoorValidator inst = ValidatorRegistry.getValidator(w);
        return inst.validateListInstance(w, sn, pages, row, col, row1, col1);
    }

    /**
     * pages holds page indexes as Integer objects. row, col, row1 and col1 are passed on as the
     * start row, start column, end row and end column.
     */
    private boolean validateListInstance( AppWindow w, String sn, Vector pages, int row, int col, int row1, int col1) {
        int pageCount = pages.size();
        int[] pageIndexes = new int[pageCount];

        for (int i = 0; i < pageCount; ++i) {
            pageIndexes[i] = ((Integer) pages.elementAt(i)).intValue();
        }

        // Each page gets the strict area check, then the door check. A failure stops at once, so
        // pages after it are not examined.
        this.entries.clear();

        for (int i = 0; i < pageCount; ++i) {
            int page = pageIndexes[i];
            if (!checkRegionStrict(w, sn, page, row, col, row1, col1)) {
                MessageBox.show("w10013");
                this.valid = false;
                return false;
            }

            if (!checkRangeClear(w, sn, page, row, col, row1, col1)) {
                MessageBox.show("w10203");
                this.valid = false;
                return false;
            }
        }

        this.valid = true;
        return true;
    }

    public static boolean validateRect( AppWindow w, String sn, int pn, int row, int col, int row1, int col1) {
        DoorValidator inst = ValidatorRegistry.getValidator(w);
        return inst.validateRectInstance(w, sn, pn, row, col, row1, col1);
    }

    /**
     * A single-page form of validateListInstance: it clears entries, then runs the strict area
     * check and the door check, both of which may record.
     */
    private boolean validateRectInstance( AppWindow w, String sn, int pn, int row, int col, int row1, int col1) {
        this.entries.clear();
        if (!checkRegionStrict(w, sn, pn, row, col, row1, col1)) {
            MessageBox.show("w10013");
            this.valid = false;
            return false;
        } else if (!checkRangeClear(w, sn, pn, row, col, row1, col1)) {
            MessageBox.show("w10203");
            this.valid = false;
            return false;
        } else {
            this.valid = true;
            return true;
        }
    }

    /**
     * Drops pending changes on the current window's validator without touching valid.
     */
    public static void reset(ApplicationHost host) {
        DoorValidator inst = ValidatorRegistry.getValidator(AppWindow.current);
        inst.entries.clear();
    }

    /**
     * Lets callers force the flag that takeResults checks.
     */
    public static void setValid(ApplicationHost host, boolean valid) {
        DoorValidator inst = ValidatorRegistry.getValidator(AppWindow.current);
        inst.valid = valid;
    }

    /**
     * Uses edit type 1.
     */
    public static EditLog takeResult(ApplicationHost host) {
        return takeResults(host, 1);
    }

    public static EditLog takeResults(ApplicationHost host, int editType) {
        DoorValidator inst = ValidatorRegistry.getValidator(AppWindow.current);
        return inst.takeResultsInstance(host, editType);
    }

    /**
     * One-shot: a valid call resets valid to false, so a second call without a new check returns
     * null. An invalid state returns null and leaves entries alone. With nothing recorded, the
     * result is null. Otherwise a ChangeApplier is built over entries, entries is cleared, and the
     * applier's result is returned.
     */
    private EditLog takeResultsInstance(ApplicationHost host, int editType) {
        if (this.valid) {
            this.valid = false;
            if (this.entries.size() == 0) {
                return null;
            } else {
                ChangeApplier adr = new ChangeApplier(host, this.entries, editType);
                this.entries.clear();
                return adr.apply();
            }
        } else {
            return null;
        }
    }

    /**
     * Links the doors of the two pages only. connectDetailed also copies the area data.
     */
    public static EditLog connect(DocPage source, DocPage target) {
        return JalsaLioObject.linkPages(source, target);
    }

    /**
     * Links the doors and then copies source's area data to target, so both changes undo as one edit.
     */
    public static EditLog connectDetailed(DocPage source, DocPage target) {
        EditLog edit = new EditLog();
        edit.addEdit(JalsaLioObject.linkPages(source, target));
        edit.addEdit(AreaRules.copyPage(AppWindow.current, source.getHost().getName(), source.getSheetIndex(), target.getHost().getName(), target.getSheetIndex()));
        edit.end();
        return edit;
    }

    /**
     * Starts from empty entries and checks the single door as type 2.
     */
    public static boolean addDoor( AppWindow w, String sn, int[] paralis, emo.doors.DrawObject door) {
        DoorValidator inst = ValidatorRegistry.getValidator(w);
        inst.entries.clear();
        return inst.addChecked(w, 2, sn, paralis, door);
    }

    /**
     * Checks each door as type 1 against all pages. Records accumulate across the doors, and the
     * first failure returns false without checking the rest.
     */
    public static boolean addDoors( AppWindow w, String sn, int[] paralis, Vector doors) {
        DoorValidator inst = ValidatorRegistry.getValidator(w);
        inst.entries.clear();
        int len = doors.size();

        for (int i = 0; i < len; ++i) {
            if (!inst.addChecked(w, 1, sn, paralis, (emo.doors.DrawObject) doors.elementAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * True means the cell is blocked: it lies inside some area or door area, bounds inclusive, and
     * the matching message is shown. A null page gives false with no message.
     */
    public static boolean hitsWall(DocPage doc, int row, int col) {
        if (doc == null) {
            return false;
        } else {
            ProtectedArea[] items = collectItems( AppWindow.current, doc.getHost().getName(), doc.getSheetIndex());

            for (int i = 0; i < items.length; ++i) {
                if (row >= items[i].getFirstRow() && row <= items[i].getLastRow() && col >= items[i].getFirstColumn()
                        && col <= items[i].getLastColumn()) {
                    if (items[i].getType() == 1) {
                        MessageBox.show("w10013");
                        return true;
                    }
                    MessageBox.show("w10203");
                    return true;

                }
            }
            return false;
        }
    }

    /**
     * Same as hitsWall, but for a rectangle: the test is an inclusive overlap, so a shared edge
     * cell already counts as a hit.
     */
    public static boolean intersectsWall(DocPage doc, int row, int col, int row1, int col1) {
        if (doc == null) {
            return false;
        } else {
            ProtectedArea[] items = collectItems( AppWindow.current, doc.getHost().getName(), doc.getSheetIndex());

            for (int i = 0; i < items.length; ++i) {
                if (row <= items[i].getLastRow() && col <= items[i].getLastColumn() && row1 >= items[i].getFirstRow()
                        && col1 >= items[i].getFirstColumn()) {
                    if (items[i].getType() == 1) {
                        MessageBox.show("w10013");
                        return true;
                    }
                    MessageBox.show("w10203");
                    return true;

                }
            }
            return false;
        }
    }

    /**
     * Scans vect from the last element back, so the latest element containing the point wins. If
     * none contains it, rect ends as element 0. vect must not be empty.
     */
    protected static emo.doors.DrawObject pickDoorRect( AppWindow w, String sn, int pn, Vector vect, int val, int val2) {
        DoorValidator inst = ValidatorRegistry.getValidator(w);
        int idx = vect.size() - 1;
        emo.doors.DrawObject rect = null;
        emo.doors.DrawObject result = null;

        int x1;
        for (x1 = idx; x1 >= 0; --x1) {
            rect = (emo.doors.DrawObject) vect.get(x1);
            if (rect.contains(val, val2)) {
                break;
            }
        }

        // x1 now holds the start column and col the end column. If the loop found no match, rect
        // is element 0.
        int row = rect.getStartRow();
        x1 = rect.getStartColumn();
        int row1 = rect.getEndRow();
        int col = rect.getEndColumn();
        // a single selected cell may belong to an existing door
        if (inst.hit && vect.size() == 1 && row == row1 && x1 == col) {
            result = findDoorAt(w, sn, pn, row, x1);
        }

        // A fresh DrawObject with rect's bounds is used when no existing door was picked.
        if (result == null) {
            result = new emo.doors.DrawObject(row, x1, row1, col);
        }

        return result;
    }

    /**
     * Returns the first door, in getDoors order, that contains the cell, or null if none does.
     */
    private static emo.doors.DrawObject findDoorAt( AppWindow w, String sn, int pn, int row, int col) {
        emo.doors.DrawObject[] doors = JalsaLioObject.getDoors( w, sn, pn);
        for (emo.doors.DrawObject door : doors) {
            if (door.contains(row, col)) {
                return door;
            }
        }
        return null;
    }

    /**
     * Checks a new region of type 1 or 2 with the given bounds against every listed page. On each
     * page it stops at the first of these: existing content, a wall, a door starting inside it, a
     * formula (type 1 only), or a partial overlap with an area or door area. Regions that the new
     * one wholly covers are recorded instead. Each conflict uses one message for the active page
     * and a formatted alternate for other pages.
     */
    private boolean addChecked( AppWindow w, int ptype, String sn, int[] virtualPos, emo.doors.DrawObject selectItem) {
        if (ptype != 1 && ptype != 2) {
            this.valid = false;
            return false;
        } else {
            int row = selectItem.getStartRow();
            int col = selectItem.getStartColumn();
            int row1 = selectItem.getEndRow();
            int col1 = selectItem.getEndColumn();

            for (int i = 0; i < virtualPos.length; ++i) {
                int pn = virtualPos[i];
                if (isOccupied( w, sn, pn, row, col, row1, col1)) {
                    reportConflict(w, "w11392", "w10537", sn, pn);
                    this.valid = false;
                    return false;
                }

                if (overlapsWall( w, sn, pn, row, col, row1, col1)) {
                    reportConflict(w, "w10941", "w11131", sn, pn);
                    this.valid = false;
                    return false;
                }

                if (hasDoorIn( w, sn, pn, row, col, row1, col1)) {
                    if (ptype == 2) {
                        reportConflict(w, "w11065", "w11066", sn, pn);
                    } else {
                        reportConflict(w, "w10412", "w10428", sn, pn);
                    }

                    this.valid = false;
                    return false;
                }

                if (ptype == 1 && hasObstacle( w, sn, pn, row, col, row1, col1)) {
                    reportConflict(w, "w10505", "w10522", sn, pn);
                    this.valid = false;
                    return false;
                }

                // The key is built from the stored top and left, before any shift below.
                ProtectedArea[] rects = AreaRules.getAreas(w, sn, pn);
                int count;
                if (rects != null) {
                    count = rects.length;

                    for (int j = 0; j < count; ++j) {
                        int top = rects[j].getFirstRow();
                        int left = rects[j].getFirstColumn();
                        int bottom = rects[j].getLastRow();
                        int right = rects[j].getLastColumn();
                        String key = AreaRules.makeKey(sn, pn, top, left);
                        // For a door, the area's interior is taken to start one row and one column
                        // after its stored corner. Example: an area 2,2 to 5,5 is tested as 3,3 to
                        // 5,5, so a door on rows 3 to 6 and columns 3 to 6 covers it.
                        if (ptype == 2) {
                            ++top;
                            ++left;
                        }

                        // A wholly covered area is recorded for removal, kind 0, and is no
                        // conflict.
                        if (row <= top && row1 >= bottom && col <= left && col1 >= right) {
                            this.recordChange( w, sn, pn, 0, key, j);
                        } else {
                            // Disjoint regions are skipped.
                            if (row > bottom || row1 < top || col > right || col1 < left) {
                                continue;
                            }

                            // For type 1, touching along an edge is allowed. Example: area bottom
                            // 5 and a new region starting at row 5 give row == bottom, so it is
                            // skipped.
                            if (ptype == 1 && (row == bottom || col == right || row1 == top || col1 == left)) {
                                continue;
                            }

                            reportConflict(w, "w10013", "w10251", sn, pn);
                            this.valid = false;
                            return false;
                        }
                    }
                }

                ProtectedArea[] doorAreas = JalsaLioObject.getDoorAreas( w, sn, pn);
                count = doorAreas.length;

                for (int j = 0; j < count; ++j) {
                    int top = doorAreas[j].getFirstRow();
                    int left = doorAreas[j].getFirstColumn();
                    int bottom = doorAreas[j].getLastRow();
                    int right = doorAreas[j].getLastColumn();
                    // The reverse shift: door areas are widened by one row and column for type 1,
                    // so the new region must reach back to top-1 and left-1 to cover them.
                    if (ptype == 1) {
                        --top;
                        --left;
                    }

                    if (row <= top && row1 >= bottom && col <= left && col1 >= right) {
                        // A covered door is recorded as kind 1 with its index in the door area
                        // array.
                        this.recordChange( w, sn, pn, 1, null, j);
                    } else {
                        if (row > bottom || row1 < top || col > right || col1 < left) {
                            continue;
                        }

                        if (ptype == 1
                                && (row == bottom || col == right || row1 == top || col1 == left)) {
                            continue;
                        }

                        reportConflict(w, "w10203", "w10253", sn, pn);
                        this.valid = false;
                        return false;
                    }
                }
            }

            this.valid = true;
            return true;
        }
    }

    /**
     * Only each door's start cell is tested, inclusive, against the rectangle, so a door that
     * begins outside but reaches in does not count. A null door list gives false.
     */
    private static boolean hasDoorIn( AppWindow w, String sn, int pn, int row, int col, int row1, int col1) {
        ApplicationHost d = w.getDoorRegistry().findBook(sn).getFormat();
        DocPage page = d.getSheet(pn);
        Vector doors = page.getDoorList();
        if (doors == null) {
            return false;
        } else {
            int len = doors.size();

            for (int i = 0; i < len; ++i) {
                emo.doors.DrawObject door = (emo.doors.DrawObject) doors.elementAt(i);
                if (door.getStartRow() >= row && door.getStartRow() <= row1 && door.getStartColumn() >= col && door.getStartColumn() <= col1) {
                    return true;
                }
            }

            return false;
        }
    }

    /**
     * Converts inclusive bounds into a height and width, e.g. rows 3 to 5 give 3 rows.
     */
    private static boolean isOccupied( AppWindow w, String sn, int pn, int row, int col, int row1, int col1) {
        ApplicationHost d = w.getDoorRegistry().findBook(sn).getFormat();
        DocPage page = d.getSheet(pn);
        return page.hasContent(row, col, row1 - row + 1, col1 - col + 1);
    }

    private static boolean overlapsWall( AppWindow w, String sn, int virtualPosition, int row, int col, int row1, int col1) {
        ApplicationHost ht = w.getDoorRegistry().findBook(sn).getFormat();
        DocPage page = ht.getSheet(virtualPosition);
        return app.sheet.rule.layout.bounds.WallChecker.intersects(page, row, col, row1, col1);
    }

    /**
     * Builds the intersection of two inclusive rectangles and reports whether it is non-empty.
     * Example: rows 2-4 and 4-7 give sr 4 and er 4, an overlap; rows 2-3 and 4-7 give er 3 < sr 4,
     * no overlap.
     */
    private static boolean overlaps(int top1, int left1, int bottom1, int right1, int top2, int left2, int bottom2, int right2) {
        int sr = Math.max(top1, top2);
        int sc = Math.max(left1, left2);
        int er = Math.min(bottom1, bottom2);
        int ec = Math.min(right1, right2);
        return er - sr < 0 || ec - sc < 0 ? false : true;
    }

    /**
     * A missing page counts as an obstacle. The scan is clipped to the page's last row and column,
     * and it stops at the first cell whose value is a FormulaValue.
     */
    private static boolean hasObstacle( AppWindow w, String sn, int position, int row, int col, int row1, int col1) {
        ApplicationHost d = w.getDoorRegistry().findBook(sn).getFormat();
        DocPage page = d.getSheet(position);
        if (page == null) {
            return true;
        } else {
            int startRow = row;
            int startCol = col;
            int endRow = Math.min(row1, page.getLastRow());
            int endCol = Math.min(col1, page.getLastColumn());

            for (int i = startRow; i <= endRow; ++i) {
                for (int j = startCol; j <= endCol; ++j) {
                    Object cell = page.getCellValue(i, j);
                    if (cell instanceof app.core.model.FormulaValue) {
                        return true;
                    }
                }
            }
            return false;
        }
    }

    /**
     * Example: for book B and sheet S1 that is not active, the alternate message gets the prefix
     * "[B]S1:".
     */
    private static void reportConflict( AppWindow w, String message, String alternateMessage, String sn, int pn) {
        ApplicationHost d = w.getDoorRegistry().findBook(sn).getFormat();
        if (d.getActiveSheetIndex() == pn) {
            MessageBox.show(message);
        } else {
            MessageBox.showFormatted(alternateMessage, "[".concat(d.getName()).concat("]").concat(d.getSheet(pn).getName()).concat(":"), "");
        }
    }

    /**
     * Checks whether rows or columns can be inserted without splitting an area, and records
     * nothing. For a full insertion, row-wise fails when row lies in (top, bottom]. Example: an
     * area on rows 2 to 5 blocks row 3 but not row 2. Column-wise works the same way with col. A
     * partial insertion fails when either column edge of the range falls strictly inside the
     * area's span at or above its bottom row, or when the range spans the area's columns and row
     * is in (top, bottom]. Row-wise and column-wise swap roles.
     */
    private static boolean canInsertWall( AppWindow w, boolean partial, boolean rowWise, String sn, int pn, int row, int col, int row1, int col1) {
        HashMap dataMap = AreaRules.getAreaMap(w, sn, pn);
        int len = dataMap.size();
        if (len == 0) {
            return true;
        }
        for (Object entry : dataMap.entrySet()) {
            AreaBounds data = (AreaBounds) ((Map.Entry) entry).getValue();
            int top = data.getTop();
            int left = data.getLeft();
            int bottom = data.getBottom();
            int right = data.getRight();
            if (partial) {
                if (rowWise) {
                    if ((col > left && col <= right || col1 >= left && col1 < right) && row <= bottom) {
                        return false;
                    }
                    if (col <= left && col1 >= right && row > top && row <= bottom) {
                        return false;
                    }
                } else {
                    if ((row > top && row <= bottom || row1 >= top && row1 < bottom) && col <= right) {
                        return false;
                    }
                    if (row <= top && row1 >= bottom && col > left && col <= right) {
                        return false;
                    }
                }
            } else if (rowWise) {
                if (row > top && row <= bottom) {
                    return false;
                }
            } else if (col > left && col <= right) {
                return false;
            }
        }
        return true;
    }

    /**
     * The move form of canInsertWall: an area that lies wholly within the moved band is allowed
     * and recorded (kind 0, index -1), while a band edge that cuts through an area fails. Because
     * area interiors start one past top and left, the thresholds use top+1 and left+1. Records
     * made for earlier areas stay even if a later area fails.
     */
    private boolean checkAllowed( AppWindow w, boolean partial, boolean rowWise, String sn, int pn, int row, int col, int row1, int col1) {
        HashMap dataMap = AreaRules.getAreaMap(w, sn, pn);
        int len = dataMap.size();
        if (len == 0) {
            return true;
        }
        boolean locked = SheetStatus.isLocked(w.getDoorRegistry().findBook(sn).getFormat());
        for (Object entry : dataMap.entrySet()) {
            AreaBounds data = (AreaBounds) ((Map.Entry) entry).getValue();
            int top = data.getTop();
            int left = data.getLeft();
            int bottom = data.getBottom();
            int right = data.getRight();
            // set when the whole area is covered and has to be recorded
            boolean covered = false;
            // covered cases in partial mode: the range starts on the area's first interior column
            // or row and reaches past its far edge in both directions. A range ending exactly on
            // the area's near edge (col1 == left or row1 == top) with enough extent is tolerated
            // without recording.
            if (partial) {
                if (rowWise) {
                    if ((col > left && col <= right || col1 >= left && col1 < right) && row <= bottom) {
                        if (col == left + 1 && col1 >= right && row <= top + 1 && row1 >= bottom) {
                            covered = true;
                        } else if (col1 != left || row1 < bottom) {
                            return false;
                        }
                    } else if (col <= left && col1 >= right && (row >= top && row <= bottom || row1 >= top && row1 <= bottom)) {
                        if (row > top + 1 || row1 < bottom) {
                            return false;
                        }
                        covered = true;
                    } else if (row <= top + 1 && row1 >= bottom && col <= left + 1 && col1 >= right) {
                        covered = true;
                    }
                } else if ((row > top && row <= bottom || row1 >= top && row1 < bottom) && col <= right) {
                    if (row == top + 1 && row1 >= bottom && col <= left + 1 && col1 >= right) {
                        covered = true;
                    } else if (row1 != top || col1 < right) {
                        return false;
                    }
                } else if (row <= top && row1 >= bottom && (col >= left && col <= right || col1 >= left && col1 <= right)) {
                    if (col > left + 1 || col1 < right) {
                        return false;
                    }
                    covered = true;
                } else if (row <= top + 1 && row1 >= bottom && col <= left + 1 && col1 >= right) {
                    covered = true;
                }
            } else if (rowWise) {
                if (row > top + 1 && row <= bottom) {
                    return false;
                }
                if (row1 >= top && row1 < bottom) {
                    return false;
                }
                if (row <= top + 1 && row1 >= bottom) {
                    covered = true;
                }
            } else {
                if (col > left + 1 && col <= right) {
                    return false;
                }
                if (col1 >= left && col1 < right) {
                    return false;
                }
                if (col <= left + 1 && col1 >= right) {
                    covered = true;
                }
            }
            if (covered) {
                // On a locked sheet, a covered area cannot be taken along, so the move fails.
                if (locked) {
                    return false;
                }
                this.recordChange( w, sn, pn, 0, AreaRules.makeKey(sn, pn, top, left), -1);
            }
        }
        return true;
    }

    /**
     * Every area that overlaps the range must lie inside it, or the check fails. Each one that
     * does is recorded by key. With shifted set, the area's top and left are moved in by one
     * first. Unshifted, an area whose top-left corner is at or beyond the range's bottom-right
     * corner is skipped. A locked sheet fails as soon as any area needs recording.
     */
    public static boolean checkRegion( AppWindow w,
            String sourceSN, int sourceVP, int interestRow,
            int interestCol, int interestRow1, int interestCol1, boolean shifted) {
        DoorValidator inst = ValidatorRegistry.getValidator(w);
        HashMap dataMap = AreaRules.getAreaMap(w, sourceSN, sourceVP);
        int len = dataMap.size();
        if (len == 0) {
            return true;
        } else {
            boolean locked = SheetStatus.isLocked(w.getDoorRegistry().findBook(sourceSN).getFormat());
            int offset = shifted ? 1 : 0;
            for (Object entry : dataMap.entrySet()) {
                AreaBounds data = (AreaBounds) ((Map.Entry) entry).getValue();
                int top = data.getTop();
                int left = data.getLeft();
                int bottom = data.getBottom();
                int right = data.getRight();
                // Example with shifted: area 2,2 to 5,5 is compared as 3,3 to 5,5. Range 3,3 to
                // 8,8 contains it and records it. Range 4,4 to 8,8 overlaps, but 3 < 4, so it
                // fails.
                int shiftedTop = top + offset;
                int shiftedLeft = left + offset;
                if (!overlaps(shiftedTop, shiftedLeft, bottom, right, interestRow, interestCol, interestRow1, interestCol1)) {
                    continue;
                }

                if (shiftedTop < interestRow || bottom > interestRow1 || shiftedLeft < interestCol || right > interestCol1) {
                    if (!shifted && interestRow1 <= shiftedTop && interestCol1 <= shiftedLeft) {
                        continue;
                    }

                    return false;
                }

                if (locked) {
                    return false;
                }

                inst.recordChange( w, sourceSN, sourceVP, 0, AreaRules.makeKey(sourceSN, sourceVP, top, left), -1);
            }
            return true;
        }
    }

    public static boolean checkRegionStrict( AppWindow w,
            String sourceSN, int sourceVP, int interestRow,
            int interestCol, int interestRow1, int interestCol1) {
        // Always uses the shifted comparison.
        return checkRegion(w, sourceSN, sourceVP, interestRow, interestCol, interestRow1, interestCol1, true);
    }

    /**
     * A single-cell range always passes. Otherwise every overlapping area must have top > row,
     * bottom <= row1, left >= col and right <= col1. The top test is strict while the left test is
     * not. Example: for range 2,2 to 8,8, an area with top 2 fails but one with top 3 and left 2
     * passes and is recorded.
     */
    private boolean checkRegionInstance( AppWindow w, String sourceSN, int pn,
            int row, int col, int row1, int col1) {
        if (row == row1 && col == col1) {
            return true;
        } else {
            HashMap dataMap = AreaRules.getAreaMap(w, sourceSN, pn);
            int len = dataMap.size();
            if (len == 0) {
                return true;
            } else {
                for (Object entry : dataMap.entrySet()) {
                    AreaBounds data = (AreaBounds) ((Map.Entry) entry).getValue();
                    int top = data.getTop();
                    int left = data.getLeft();
                    int bottom = data.getBottom();
                    int right = data.getRight();
                    if (!overlaps(top, left, bottom, right, row, col, row1, col1)) {
                        continue;
                    }

                    if (top <= row || bottom > row1 || left < col || right > col1) {
                        return false;
                    }

                    recordChange( w, sourceSN, pn, 0, AreaRules.makeKey(sourceSN, pn, top, left), -1);
                }
                return true;
            }
        }
    }

    /**
     * The door counterpart of canInsertWall, with the same geometry and no recording.
     */
    private static boolean checkDoorsClear( AppWindow ht, boolean partial, boolean rowWise, String sn, int pn, int row, int col, int row1, int col1) {
        emo.doors.DrawObject[] doors = JalsaLioObject.getDoors( ht, sn, pn);
        for (emo.doors.DrawObject drawObj : doors) {
            int top = drawObj.getStartRow();
            int left = drawObj.getStartColumn();
            int bottom = drawObj.getEndRow();
            int right = drawObj.getEndColumn();
            if (partial) {
                if (rowWise) {
                    if ((col > left && col <= right || col1 >= left && col1 < right) && row <= bottom) {
                        return false;
                    }
                    if (col <= left && col1 >= right && row > top && row <= bottom) {
                        return false;
                    }
                } else {
                    if ((row > top && row <= bottom || row1 >= top && row1 < bottom) && col <= right) {
                        return false;
                    }
                    if (row <= top && row1 >= bottom && col > left && col <= right) {
                        return false;
                    }
                }
            } else if (rowWise) {
                if (row > top && row <= bottom) {
                    return false;
                }
            } else if (col > left && col <= right) {
                return false;
            }
        }
        return true;
    }

    /**
     * The door counterpart of checkAllowed, without the +1 offsets because door bounds are used
     * inclusively. Covered doors are recorded as kind 1 by index. A locked sheet rejects a covered
     * door only when the page is left-to-right. Example, full row move: a door on rows 3 to 5 is
     * covered by rows 3 to 5, while rows 4 to 6 fail.
     */
    private boolean checkDoorsInstance( AppWindow w, boolean partial, boolean rowWise, String sn, int pn, int row, int col, int row1, int col1) {
        emo.doors.DrawObject[] doors = JalsaLioObject.getDoors( w, sn, pn);
        boolean leftToRight = !w.getDoorRegistry().findBook(sn).getFormat().getSheet(pn).isRightToLeft();
        boolean locked = SheetStatus.isLocked(w.getDoorRegistry().findBook(sn).getFormat());
        int len = doors.length;
        for (int i = 0; i < len; ++i) {
            emo.doors.DrawObject drawObj = doors[i];
            int top = drawObj.getStartRow();
            int left = drawObj.getStartColumn();
            int bottom = drawObj.getEndRow();
            int right = drawObj.getEndColumn();
            boolean covered = false;
            if (partial) {
                if (rowWise) {
                    if ((col > left && col <= right || col1 >= left && col1 < right) && row <= bottom) {
                        // In partial row-wise mode, a door cut by the range's columns passes only
                        // when the range starts exactly at its left column and spans all of its
                        // rows and columns.
                        if (col != left || col1 < right || row > top || row1 < bottom) {
                            return false;
                        }
                        covered = true;
                    } else if (col <= left && col1 >= right && (row >= top && row <= bottom || row1 >= top && row1 <= bottom)) {
                        if (row > top || row1 < bottom) {
                            return false;
                        }
                        covered = true;
                    } else if (row <= top && row1 >= bottom && col <= left && col1 >= right) {
                        covered = true;
                    }
                } else if ((row > top && row <= bottom || row1 >= top && row1 < bottom) && col <= right) {
                    if (row != top || row1 < bottom || col > left || col1 < right) {
                        return false;
                    }
                    covered = true;
                } else if (row <= top && row1 >= bottom && (col >= left && col <= right || col1 >= left && col1 <= right)) {
                    if (col > left || col1 < right) {
                        return false;
                    }
                    covered = true;
                } else if (row <= top && row1 >= bottom && col <= left && col1 >= right) {
                    covered = true;
                }
            } else if (rowWise) {
                if (row > top && row <= bottom) {
                    return false;
                }

                if (row1 >= top && row1 < bottom) {
                    return false;
                }

                if (row <= top && row1 >= bottom) {
                    covered = true;
                }
            } else {
                if (col > left && col <= right) {
                    return false;
                }

                if (col1 >= left && col1 < right) {
                    return false;
                }

                if (col <= left && col1 >= right) {
                    covered = true;
                }
            }
            if (covered) {
                if (leftToRight && locked) {
                    return false;
                }
                recordChange( w, sn, pn, 1, null, i);
            }
        }

        return true;
    }

    public static boolean checkRangeClear( AppWindow w, String sn, int pn, int row, int col, int row1, int col1) {
        DoorValidator inst = ValidatorRegistry.getValidator(w);
        boolean leftToRight = !w.getDoorRegistry().findBook(sn).getFormat().getSheet(pn).isRightToLeft();
        boolean locked = SheetStatus.isLocked(w.getDoorRegistry().findBook(sn).getFormat());
        // the whole sheet is selected
        if (row == 0 && col == 0 && row1 == 1048575 && col1 == 16383) {
            Object[] obs = JalsaLioObject.getDoors( w, sn, pn);
            // Selecting everything fails only when doors exist on a locked, left-to-right page.
            // Otherwise one kind 1 record with index -1 is added for the page, even when it has no
            // doors.
            if (obs != null && obs.length > 0 && leftToRight && locked) {
                return false;
            } else {
                inst.recordChange( w, sn, pn, 1, null, -1);
                return true;
            }
        } else {
            emo.doors.DrawObject[] doors = JalsaLioObject.getDoors( w, sn, pn);
            int len = doors.length;
            for (int i = 0; i < len; ++i) {
                emo.doors.DrawObject drawObj = doors[i];
                int top = drawObj.getStartRow();
                int left = drawObj.getStartColumn();
                int bottom = drawObj.getEndRow();
                int right = drawObj.getEndColumn();
                // An overlapping door must be wholly inside the range. Each such door fails on a
                // locked, left-to-right page and is otherwise recorded by index.
                if (overlaps(top, left, bottom, right, row, col, row1, col1)) {
                    if (top < row || bottom > row1 || left < col || right > col1) {
                        return false;
                    }

                    if (leftToRight && locked) {
                        return false;
                    }
                    inst.recordChange( w, sn, pn, 1, null, i);
                }
            }
            return true;
        }
    }

    /**
     * Each door that overlaps the range must lie inside it. A door that starts exactly at the
     * range's top-left passes only if it is a single cell, and it is not recorded. A door starting
     * further in is recorded when any cell in the block up-left of it holds a value. When that
     * block is empty, a multi-cell door fails, and a single-cell door is recorded and ends the
     * scan with true.
     */
    private boolean checkCellsInstance( AppWindow w, String sn, DocPage page, int row, int col, int row1, int col1) {
        int pn = page.getSheetIndex();
        emo.doors.DrawObject[] doors = JalsaLioObject.getDoors(w, sn, pn);
        int len = doors.length;
        for (int k = 0; k < len; ++k) {
            emo.doors.DrawObject drawObj = doors[k];
            int top = drawObj.getStartRow();
            int left = drawObj.getStartColumn();
            int bottom = drawObj.getEndRow();
            int right = drawObj.getEndColumn();
            if (overlaps(top, left, bottom, right, row, col, row1, col1)) {
                if (top < row || bottom > row1 || left < col || right > col1) {
                    return false;
                }
                if (top > row || left > col) {
                    boolean fine = true;

                    int i;
                    int j;
                    // Reads cells (i-1, j-1) for i from top down to row and j from left down to
                    // col. Example: range start 2,2 and door at 4,4 read rows 3 to 1 and columns 3
                    // to 1, and stop at the first non-null value.
                    for (i = top; i >= row; --i) {
                        for (j = left; j >= col; --j) {
                            if (page.getCellValue(i - 1, j - 1) != null) {
                                fine = false;
                                break;
                            }
                        }

                        if (!fine) {
                            break;
                        }
                    }

                    if (!fine) {
                        recordChange( AppWindow.current, sn, pn, 1, null, k);
                    } else {
                        if (top != bottom || left != right) {
                            return false;
                        }

                        recordChange( AppWindow.current, sn, pn, 1, null, k);
                        return true;
                    }
                } else if (top != bottom || left != right) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Keeps at most one PendingChange per sheet name and page. The first record for a pair creates
     * the entry. Later records for that pair only change the existing entry: kind 0 adds the key
     * to areaKeys, and any other kind appends the index to doorIndexes.
     */
    private void recordChange( AppWindow w, String sn, int pn, int kind, String key, int index) {
        boolean en = true;
        int len = this.entries.size();

        // Only one entry per pair is ever created, so at most one matches. Repeated keys or
        // indexes are appended again, not merged.
        for (int j = 0; j < len; ++j) {
            PendingChange entry = (PendingChange) this.entries.get(j);
            if (sn.equals(entry.sheetName) && pn == entry.pageIndex) {
                en = false;
                if (kind == 0) {
                    entry.areaKeys.add(key);
                } else {
                    entry.doorIndexes.add(index);
                }
            }
        }

        if (en) {
            this.entries.addElement( new PendingChange(w, sn, pn, kind, key, index));
        }

    }


    /**
     * PendingChange objects waiting for takeResults, at most one per sheet name and page.
     */
    private Vector entries = new Vector(3);
    /**
     * Result of the most recent check. takeResults consumes it and resets it to false.
     */
    private boolean valid;
    /**
     * True when the last checkPoint landed in a door. pickDoorRect reads it.
     */
    private boolean hit;
}
