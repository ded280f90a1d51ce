/*
 * Keeps, for each sheet, the list of door objects placed on it, and mirrors their attach ids in
 * the sheet's int[] property (210, 6) so that the two constructors can rebuild the list from those
 * ids. As a sheet and book listener, it vetoes row, column and range edits that would cut through
 * a door, via accept, and builds undo edits that delete, move or copy doors along with the cells,
 * via handleEvent. Every overlap test works on absolute bounds: each door's ranges are stored
 * relative to its anchor cell and shifted by the anchor's start row and column. Registration in
 * the table, the ids written to the property and handler slot 6 on the host are kept in step by
 * register, removeObject, restoreObjects and removeObjectsOfSheet.
 */
package emo.doors.overlap;

import app.core.model.ApplicationHost;
import app.view.page.DocPage;

import app.sheet.cell.CellEditor;
import app.sheet.rule.JalsaLioObject;
import app.spreadsheet.objects.doors.model.DoorSpec;
import app.spreadsheet.objects.clipboard.Region;

import emo.doors.DrawObject;
import emo.doors.reference.CellReference;
import emo.doors.table.UndoEdit;
import emo.doors.table.EditLog;
import emo.ss1.BookEvent;
import emo.ss1.BookEventListener;
import emo.ss1.SheetEvent;
import emo.ss1.SheetEventListener;
import emo.ss1.util.SheetUtils;
import emo.system.MessageBox;

import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.swing.SwingUtilities;

/**
 * Registered on the host under handler slot 6; the slot is cleared again once the last sheet's
 * list leaves the table.
 */
public class DoorRegistry implements SheetEventListener, BookEventListener {
    /**
     * Maps each DocPage to a List of its doors; created lazily by the first register call and null
     * until then.
     */
    private Hashtable objectsBySheet;
    private int kind = 1;

    /**
     * Puts this instance into handler slot 6 without checking whether another registry is already
     * there.
     */
    DoorRegistry(ApplicationHost host) {
        host.putHandler(6, this);
    }

    /**
     * Reuses the host's existing registry when there is one, so restored doors go into that
     * registry and this instance then holds none of them.
     */
    public DoorRegistry(DocPage docPage) {
        ApplicationHost host = docPage.getHost();
        DoorRegistry existing = (DoorRegistry)host.getHandler(6);
        if (existing == null) {
            host.putHandler(6, this);
        }

        // The stored ids are walked from last to first, so doors are registered in reverse order
        // of the stored array.
        Object stored = docPage.getProperty(210, 6);
        if (stored instanceof int[]) {
            int[] ids = (int[])stored;
            int len = ids.length;

            while(len-- > 0) {
                if (existing != null) {
                    existing.register(new DoorItem(docPage, ids[len], existing), true);
                } else {
                    this.register(new DoorItem(docPage, ids[len], this), true);
                }
            }

        }
    }

    public void add(GalleryActions door) {
        this.register(door, false);
    }

    /**
     * Appends a door to its sheet's list and adds the id returned by attach to the sheet property;
     * a door already in the list is only re-attached and never added twice.
     */
    void register(GalleryActions door, boolean isRestore) {
        DoorSpec state = ((DoorItem)door).getState().getData();
        // A spec with status 0 is initialised before the door is stored.
        if (state.status == 0) {
            JalsaLioObject.initSpec(door.getSheet().getHost(), state);
        }

        // the sheet keeps the ids of its doors in property (210, 6)
        List items;
        // First door in an empty or absent table: a new table with a one-item list replaces
        // whatever was there, and the property is overwritten with just this door's id.
        if (this.objectsBySheet == null || this.objectsBySheet.isEmpty()) {
            items = new ArrayList();
            items.add(door);
            this.objectsBySheet = new Hashtable();
            DocPage sheet = door.getSheet();
            this.objectsBySheet.put(sheet, items);
            sheet.setEntry(210, 6, new int[]{door.attach(sheet)});
            return;
        }

        DocPage sheet = door.getSheet();
        items = (List)this.objectsBySheet.get(sheet);
        if (items != null && !items.isEmpty()) {
            int len = items.size();

            // Identity check, not equals, decides whether the door is already registered.
            while(len-- > 0) {
                if (door == items.get(len)) {
                    door.attach(sheet);
                    return;
                }
            }

            // Extends the stored ids by one: with [4, 7] stored and attach returning 9, the
            // property becomes [4, 7, 9]; a property that is not an int[] is replaced by the new
            // id alone.
            Object stored = sheet.getProperty(210, 6);
            int id = door.attach(sheet);
            if (stored instanceof int[]) {
                int[] ids = (int[])stored;
                int[] newIds = new int[ids.length + 1];
                System.arraycopy(ids, 0, newIds, 0, ids.length);
                newIds[ids.length] = id;
                sheet.setEntry(210, 6, newIds);
            } else {
                sheet.setEntry(210, 6, new int[]{id});
            }
        } else {
            // Reached when the sheet has no list or an empty one; either way a fresh list replaces
            // it and the property holds only this door's id.
            items = new ArrayList();
            this.objectsBySheet.put(sheet, items);
            sheet.setEntry(210, 6, new int[]{door.attach(sheet)});
        }

        items.add(door);
    }

    /**
     * Returns a new array built by toArray, so callers may null out entries without touching the
     * registry; null, not an empty array, means no doors.
     */
    public GalleryActions[] getObjects(DocPage sheet) {
        if (this.objectsBySheet != null && !this.objectsBySheet.isEmpty()) {
            List items = (List)this.objectsBySheet.get(sheet);
            return items != null && items.size() >= 1 ? (GalleryActions[])items.toArray(new GalleryActions[items.size()]) : null;
        } else {
            return null;
        }
    }

    /**
     * Flattens every sheet's list into one array, in the Hashtable's iteration order, which is
     * unspecified; returns null when the table is absent or empty.
     */
    public GalleryActions[] getAllObjects() {
        if (this.objectsBySheet != null && !this.objectsBySheet.isEmpty()) {
            List items = new ArrayList();
            Collection values = this.objectsBySheet.values();
            Iterator it = values.iterator();

            while(true) {
                List sheetDoors;
                do {
                    if (!it.hasNext()) {
                        return (GalleryActions[])items.toArray(new GalleryActions[items.size()]);
                    }

                    sheetDoors = (List)it.next();
                } while(sheetDoors == null);

                int len = sheetDoors.size();
                if (len > 0) {
                    Iterator doorIt = sheetDoors.iterator();

                    while(doorIt.hasNext()) {
                        GalleryActions door = (GalleryActions)doorIt.next();
                        items.add(door);
                    }
                }
            }
        } else {
            return null;
        }
    }

    /**
     * Scans from the end, so when several doors cover the cell the last registered one wins; row
     * and col are absolute sheet coordinates.
     */
    public GalleryActions findObjectAt(DocPage sheet, int row, int col) {
        GalleryActions[] doors = this.getObjects(sheet);
        if (doors != null && doors.length != 0) {
            int len = doors.length;

            do {
                if (len-- <= 0) {
                    return null;
                }
            } while(!this.hitTest(doors[len], row, col));

            return doors[len];
        } else {
            return null;
        }
    }

    public GalleryActions findObjectAtPoint(CellEditor editor) {
        DocPage sheet = editor.getSheet();
        return this.findObjectAt(sheet, sheet.getActiveRow(), sheet.getActiveColumn());
    }

    /**
     * x is the absolute row and y the absolute column; both are made relative to the anchor before
     * testing.
     */
    public boolean hitTest(GalleryActions door, int x, int y) {
        if (door == null) {
            return false;
        } else {
            DrawObject anchor = door.getAnchor();
            int relRow = x - anchor.getStartRow();
            int relCol = y - anchor.getStartColumn();
            DrawObject mainRange = door.getMainRange();
            // Rows above the main range's first row and columns left of the anchor never hit.
            if (mainRange.getStartRow() > relRow) {
                return false;
            } else if (relCol < 0) {
                return false;
            } else {
                DrawObject tail = door.getTailRange();
                if (tail == null) {
                    return false;
                } else if (relRow >= 0 && relRow <= tail.getEndRow() && relCol <= tail.getEndColumn()) {
                    return true;
                } else {
                    int[][] marks;
                    int len;
                    // Rows above the anchor hit only on a cell inside the main range that one of
                    // the marks covers.
                    if (relRow < 0 && mainRange.contains(relRow, relCol)) {
                        marks = door.getMarks();
                        if (marks == null) {
                            return false;
                        } else {
                            len = marks.length;

                            while(len-- > 0) {
                                // A mark covers two side by side cells: row marks[i][1] and columns
                                // marks[i][2] and marks[i][2] + 1, relative to the anchor. With the
                                // anchor at (10, 5) and a mark whose [1] is -2 and [2] is 3, cells
                                // (8, 8) and (8, 9) hit.
                                if (marks[len][1] == relRow && marks[len][2] == relCol || marks[len][1] == relRow && marks[len][2] + 1 == relCol) {
                                    return true;
                                }
                            }

                            return false;
                        }
                    } else {
                        return false;
                    }
                }
            }
        }
    }

    /**
     * Handles only a single sheet; each range adds one sub-edit holding the doors it removed, and
     * the combined edit is closed with end.
     */
    private void collectDoorCells(DocPage[] sheets, DrawObject[] ranges, EditLog edit) {
        if (sheets != null && sheets.length <= 1 && ranges != null) {
            DocPage sheet = sheets[0];
            DrawObject[] all = ranges;
            int len = ranges.length;

            for(int i = 0; i < len; ++i) {
                DrawObject range = all[i];
                UndoEdit sub = this.collectOverlaps(sheet, range);
                edit.addEdit(sub);
            }

            edit.end();
        }
    }

    /**
     * Removes every door whose absolute bounds the area contains, recording an ObjectEdit for it
     * first, while it is still registered; returns null when the sheet has no doors.
     */
    private UndoEdit collectOverlaps(DocPage sheet, DrawObject area) {
        GalleryActions[] doors = this.getObjects(sheet);
        if (doors != null && doors.length >= 1) {
            EditLog edit = new EditLog();
            int len = doors.length;

            while(len-- > 0) {
                if (area.contains(this.getBounds(doors[len]))) {
                    ObjectEdit sub = new ObjectEdit(doors[len], sheet);
                    edit.addEdit(sub);
                    this.removeObject(doors[len]);
                    // Clears only the local copy from getObjects, so the same door is not handled
                    // again.
                    doors[len] = null;
                }
            }

            edit.end();
            return edit;
        } else {
            return null;
        }
    }

    private UndoEdit collectOverlapsInRect(DocPage sheet, int startRow, int startCol, int endRow, int endCol) {
        DrawObject area = new DrawObject(startRow, startCol, endRow, endCol);
        return this.collectOverlaps(sheet, area);
    }

    /**
     * Like collectDoorCells, only one sheet is checked; any other shape of input passes.
     */
    private boolean checkDoorsFree(DocPage[] sheets, DrawObject[] ranges) {
        if (sheets != null && sheets.length <= 1 && ranges != null) {
            DocPage sheet = sheets[0];

            for(int i = 0; i < ranges.length; ++i) {
                DrawObject range = ranges[i];
                if (!this.checkRectFree(sheet, range.getStartRow(), range.getStartColumn(), range.getEndRow(), range.getEndColumn())) {
                    return false;
                }
            }

            return true;
        } else {
            return true;
        }
    }

    /**
     * Stops at the first door that blocks the rectangle and shows the matching message; true means
     * no door objects to the edit.
     */
    private boolean checkRectFree(DocPage sheet, int startRow, int startCol, int endRow, int endCol) {
        GalleryActions[] doors = this.getObjects(sheet);
        if (doors != null && doors.length != 0) {
            int len = doors.length;

            while(true) {
                while(len-- > 0) {
                    int rv = this.classifyOverlap(doors[len], startRow, startCol, endRow, endCol);
                    if (rv == 3) {
                        MessageBox.show("w10941");
                        return false;
                    }

                    // A door lying wholly inside the range blocks the edit only when the host is
                    // shared.
                    if (rv == 2 && sheet.getHost().isShared()) {
                        MessageBox.show("w11126");
                        return false;
                    }
                }

                return true;
            }
        } else {
            return true;
        }
    }

    // 1: no conflict, 2: the door lies wholly inside the range, 3: the range cuts through the door
    private int classifyOverlap(GalleryActions door, int startRow, int startCol, int endRow, int endCol) {
        // With bounds rows 5-8 and columns 2-4, range rows 0-10 and columns 0-10 gives 2; range
        // row 6, columns 0-10 meets the box without enclosing it, so it gives 3 only if
        // overlapsAnyDoor finds a real part there, and otherwise 1.
        if (door == null) {
            return 1;
        } else {
            DrawObject bounds = this.getBounds(door);
            int ax = bounds.getStartRow();
            int ay = bounds.getStartColumn();
            int bx = bounds.getEndRow();
            int by = bounds.getEndColumn();
            if (bounds.intersects(startRow, startCol, endRow, endCol)) {
                if (ax >= startRow && bx <= endRow && ay >= startCol && by <= endCol) {
                    return 2;
                }

                if (this.overlapsAnyDoor(door, startRow, startCol, endRow, endCol)) {
                    return 3;
                }
            }

            return 1;
        }
    }

    /**
     * Tests the door's parts in turn, stopping at the first that meets the range: marked cells,
     * then left, right, tail and corner rectangles.
     */
    public boolean overlapsAnyDoor(GalleryActions door, int startRow, int startCol, int endRow, int endCol) {
        return this.overlapsInnerSegment(door, startRow, startCol, endRow, endCol) || this.overlapsLeftRect(door, startRow, startCol, endRow, endCol) || this.overlapsRightRect(door, startRow, startCol, endRow, endCol) || overlapsTailRect(door, startRow, startCol, endRow, endCol) || overlapsCornerRect(door, startRow, startCol, endRow, endCol);
    }

    /**
     * Each mark's column slot [2] and the next column, at row slot [1], are shifted by the anchor:
     * anchor (10, 5) with a mark holding -2 and 3 gives row 8, columns 8-9, so range row 8,
     * columns 9-12 meets it.
     */
    public boolean overlapsInnerSegment(GalleryActions door, int startRow, int startCol, int endRow, int endCol) {
        int[][] marks = door.getMarks();
        if (marks != null && marks.length != 0) {
            DrawObject anchor = door.getAnchor();

            int len;
            for(len = marks.length - 1; len >= 0; --len) {
                // Slot 0 of a mark is never read; a range meets the mark when its row lies in the
                // range's rows and the two-column span overlaps the range's columns.
                if (startRow <= marks[len][1] + anchor.getStartRow() && endRow >= marks[len][1] + anchor.getStartRow() && startCol <= marks[len][2] + 1 + anchor.getStartColumn() && endCol >= marks[len][2] + anchor.getStartColumn()) {
                    return true;
                }
            }

            return false;
        } else {
            return false;
        }
    }

    /**
     * A door without a left range never overlaps through it.
     */
    public boolean overlapsLeftRect(GalleryActions door, int startRow, int startCol, int endRow, int endCol) {
        DrawObject area = getLeftBounds(door);
        if (area == null) {
            return false;
        } else {
            return area.intersects(startRow, startCol, endRow, endCol);
        }
    }

    public boolean overlapsRightRect(GalleryActions door, int startRow, int startCol, int endRow, int endCol) {
        DrawObject area = getRightBounds(door);
        if (area == null) {
            return false;
        } else {
            return area.intersects(startRow, startCol, endRow, endCol);
        }
    }

    /**
     * Static because it reads nothing from the registry, only the door's tail range and anchor.
     */
    public static boolean overlapsTailRect(GalleryActions door, int startRow, int startCol, int endRow, int endCol) {
        DrawObject area = getTailBounds(door);
        if (area == null) {
            return false;
        } else {
            return area.intersects(startRow, startCol, endRow, endCol);
        }
    }

    /**
     * Needs both left and right ranges; missing either means no corner to test.
     */
    public static boolean overlapsCornerRect(GalleryActions door, int startRow, int startCol, int endRow, int endCol) {
        DrawObject area = getCornerBounds(door);
        if (area == null) {
            return false;
        } else {
            return area.intersects(startRow, startCol, endRow, endCol);
        }
    }

    /**
     * Absolute bounding box of the main, left and right ranges; the tail range is not part of it.
     */
    public DrawObject getBounds(GalleryActions door) {
        Object mainRange = null;
        // Without segments the main range is skipped and a 0,0,0,0 box stands in, which after the
        // shift puts the anchor cell itself inside the bounds.
        if (((DoorItem)door).getSegments().size() > 0) {
            mainRange = door.getMainRange();
        }

        if (mainRange == null) {
            mainRange = new DrawObject(0, 0, 0, 0);
        }

        DrawObject place = ((DrawObject)mainRange).union(door.getLeftRange()).union(door.getRightRange());
        DrawObject anchor = door.getAnchor();
        int anchorRow = anchor.getStartRow();
        int anchorCol = anchor.getStartColumn();
        DrawObject bounds = new DrawObject(place);
        // Shifts the relative box by the anchor: relative rows -2..3 with the anchor at row 10
        // become rows 8..13.
        bounds.setBounds(bounds.getStartRow() + anchorRow, bounds.getStartColumn() + anchorCol, bounds.getEndRow() + anchorRow, bounds.getEndColumn() + anchorCol);
        return bounds;
    }

    public DrawObject getLeftBounds(GalleryActions door) {
        DrawObject anchor = door.getAnchor();
        DrawObject place = door.getLeftRange();
        if (place == null) {
            return null;
        } else {
            // setBounds is applied to the new object built from the range, not to the range the
            // door returned.
            DrawObject bounds = new DrawObject(place);
            int anchorRow = anchor.getStartRow();
            int anchorCol = anchor.getStartColumn();
            bounds.setBounds(bounds.getStartRow() + anchorRow, bounds.getStartColumn() + anchorCol, bounds.getEndRow() + anchorRow, bounds.getEndColumn() + anchorCol);
            return bounds;
        }
    }

    public DrawObject getRightBounds(GalleryActions door) {
        DrawObject anchor = door.getAnchor();
        DrawObject place = door.getRightRange();
        if (place == null) {
            return null;
        } else {
            DrawObject bounds = new DrawObject(place);
            int anchorRow = anchor.getStartRow();
            int anchorCol = anchor.getStartColumn();
            bounds.setBounds(bounds.getStartRow() + anchorRow, bounds.getStartColumn() + anchorCol, bounds.getEndRow() + anchorRow, bounds.getEndColumn() + anchorCol);
            return bounds;
        }
    }

    public static DrawObject getTailBounds(GalleryActions door) {
        DrawObject anchor = door.getAnchor();
        DrawObject place = door.getTailRange();
        if (place == null) {
            return null;
        } else {
            DrawObject bounds = new DrawObject(place);
            int anchorRow = anchor.getStartRow();
            int anchorCol = anchor.getStartColumn();
            bounds.setBounds(bounds.getStartRow() + anchorRow, bounds.getStartColumn() + anchorCol, bounds.getEndRow() + anchorRow, bounds.getEndColumn() + anchorCol);
            return bounds;
        }
    }

    /**
     * The corner spans rows from the right range's start row to the left range's start row, across
     * the left range's columns, then is shifted by the anchor.
     */
    public static DrawObject getCornerBounds(GalleryActions door) {
        DrawObject anchor = door.getAnchor();
        DrawObject left = door.getLeftRange();
        DrawObject right = door.getRightRange();
        if (left != null && right != null) {
            DrawObject bounds = new DrawObject(right.getStartRow(), left.getStartColumn(), left.getStartRow(), left.getEndColumn());
            int anchorRow = anchor.getStartRow();
            int anchorCol = anchor.getStartColumn();
            bounds.setBounds(bounds.getStartRow() + anchorRow, bounds.getStartColumn() + anchorCol, bounds.getEndRow() + anchorRow, bounds.getEndColumn() + anchorCol);
            return bounds;
        } else {
            return null;
        }
    }

    /**
     * This checks only one range on one sheet; anything else passes. source is the source block,
     * ranges[0] the destination, and the move is never treated as a copy here.
     */
    private boolean checkMoveAllowed(DocPage[] sheets, DrawObject[] ranges, Region source) {
        if (sheets != null && sheets.length <= 1 && ranges != null && ranges.length <= 1) {
            DocPage sheet = sheets[0];
            DrawObject range = ranges[0];
            return this.canMove(source.getSheet(), sheet, source.getStartRow(), source.getStartColumn(), range.getStartRow(), range.getStartColumn(), range.getRowCount(), range.getColumnCount(), false);
        } else {
            return true;
        }
    }

    /**
     * Despite the names, cols is the block's row count and rows its column count, as
     * computeMoveCommand passes them; the source block covers rows startRowSrc to startRowSrc +
     * cols - 1.
     */
    private EditLog computeMoveCommands(DocPage sheetSrc, DocPage sheetDst, int startRowSrc, int startColSrc, int startRowDst, int startColDst, int cols, int rows, boolean isCopy) {
        // A protected or shared destination yields no edit at all.
        if (!sheetDst.isProtected() && !sheetDst.getHost().isShared()) {
            GalleryActions[] srcDoors = this.getObjects(sheetSrc);
            ApplicationHost host = sheetSrc.getHost();
            Vector doors = host.getDoorSpecs();
            // Skipped, returning null, only when the source has no doors, the destination has some
            // and the host has no spec vector.
            if (srcDoors != null || this.getObjects(sheetDst) == null || doors != null) {
                EditLog edit = new EditLog();
                int len;
                if (sheetSrc == sheetDst && srcDoors != null) {
                    // Rectangles use x for rows and y for columns; with source rows 0-4, columns
                    // 0-2 and destination starting at row 2, the difference is rows 5-6, columns
                    // 0-2, where doors are removed because the moved cells overwrite them.
                    Rectangle area = new Rectangle(startRowSrc, startColSrc, cols, rows);
                    Rectangle dst = new Rectangle(startRowDst, startColDst, cols, rows);
                    Rectangle[] uncovered = SwingUtilities.computeDifference(dst, area);
                    if (uncovered.length != 0) {
                        len = uncovered.length;

                        while(len-- > 0) {
                            // getMaxX and getMaxY are exclusive, hence the - 1 to get the last row
                            // and column.
                            UndoEdit sub = this.collectOverlapsInRect(sheetDst, (int)uncovered[len].getX(), (int)uncovered[len].getY(), (int)uncovered[len].getMaxX() - 1, (int)uncovered[len].getMaxY() - 1);
                            edit.addEdit(sub);
                        }
                    } else {
                        // An empty difference means the destination lies within the source, so the
                        // whole destination block is cleared.
                        edit.addEdit(this.collectOverlapsInRect(sheetDst, startRowDst, startColDst, startRowDst + cols - 1, startColDst + rows - 1));
                    }
                }

                if (srcDoors != null) {
                    len = srcDoors.length;

                    label61:
                    while(true) {
                        while(true) {
                            if (len-- <= 0) {
                                break label61;
                            }

                            if (srcDoors[len] != null) {
                                DrawObject bounds = this.getBounds(srcDoors[len]);
                                // Only doors whose bounds lie wholly inside the source block
                                // travel with it; the offsets are destination start minus source
                                // start.
                                if (bounds.getStartRow() >= startRowSrc && bounds.getStartColumn() >= startColSrc && bounds.getEndRow() < startRowSrc + cols && bounds.getEndColumn() < startColSrc + rows) {
                                    this.moveObject(srcDoors[len], sheetSrc, sheetDst, startRowDst - startRowSrc, startColDst - startColSrc, isCopy, edit);
                                }
                            }
                        }
                    }
                }

                if (doors != null && doors.size() > 0) {
                    len = doors.size();

                    while(len-- > 0) {
                        if (doors.get(len) == null) {
                            continue;
                        }

                        DrawObject bounds = ((DoorSpec)doors.get(len)).getTargetRange();
                        if (bounds == null) {
                            continue;
                        }

                        // A spec target moves only on a move, not a copy, when it lies inside the
                        // source block and its sheet index resolves to the source sheet.
                        if (bounds.getStartRow() >= startRowSrc && bounds.getStartColumn() >= startColSrc && bounds.getEndRow() < startRowSrc + cols && bounds.getEndColumn() < startColSrc + rows
                                && sheetSrc.getHost().getSheet(((DoorSpec)doors.get(len)).getTargetRange().getSheetIndex(sheetSrc.getBook())) == sheetSrc && !isCopy) {
                            // The clone is the undo copy; when sheets differ it also takes the
                            // destination sheet id before the CellEdit is recorded.
                            CellReference oldTarget = (CellReference)((DoorSpec)doors.get(len)).getTargetRange().clone();
                            if (sheetSrc != sheetDst) {
                                oldTarget.setSheetId(sheetDst.getSheetId());
                                ((DoorSpec)doors.get(len)).getTargetRange().setSheetId(sheetDst.getSheetId());
                            }

                            int sax = oldTarget.getStartRow();
                            int say = oldTarget.getStartColumn();
                            int eax = oldTarget.getEndRow();
                            int eay = oldTarget.getEndColumn();
                            // Shifts the live target by the block offset: a target at rows 3-4,
                            // column 1 with source start (2, 0) and destination (10, 5) ends at
                            // rows 11-12, column 6.
                            edit.addEdit(new CellEdit((DoorSpec)doors.get(len), oldTarget));
                            ((DoorSpec)doors.get(len)).getTargetRange().setStartRow(startRowDst - startRowSrc + sax);
                            ((DoorSpec)doors.get(len)).getTargetRange().setStartColumn(startColDst - startColSrc + say);
                            ((DoorSpec)doors.get(len)).getTargetRange().setEndRow(startRowDst + eax - startRowSrc);
                            ((DoorSpec)doors.get(len)).getTargetRange().setEndColumn(startColDst - startColSrc + eay);
                        }
                    }
                }

                // The log is closed even when no sub-edit was added.
                edit.end();
                return edit;
            } else {
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * A move within one sheet shifts the door in place and clears its snapshot; everything else
     * places a copy on the destination.
     */
    private void moveObject(GalleryActions door, DocPage sheetSrc, DocPage sheetDst, int offsetRow, int offsetCol, boolean isCopy, EditLog edit) {
        if (!isCopy && sheetSrc == sheetDst) {
            edit.addEdit(door.moveBy(offsetRow, offsetCol, true));
            ((DoorItem)door).getState().setSnapshot(null);
        } else {
            GalleryActions doorDst = door.copyTo(sheetDst);
            // The copy is shifted by the same offsets before its anchor is read, so the ObjectEdit
            // records the new position.
            doorDst.moveBy(offsetRow, offsetCol, false);
            DrawObject bounds = doorDst.getAnchor();
            ObjectEdit sub = new ObjectEdit(doorDst, ((DoorItem)doorDst).getState(), sheetDst, bounds.getStartRow(), bounds.getStartColumn(), true);
            edit.addEdit(sub);
            // The copy is registered here and also handed to the destination sheet.
            this.add(doorDst);
            sheetDst.addDoorObject(doorDst);
            if (isCopy) {
                return;
            }

            // For a move across sheets the original gets its own ObjectEdit and the source sheet
            // is given every other door.
            sub = new ObjectEdit(door, sheetSrc);
            edit.addEdit(sub);
            Vector remaining = new Vector();
            GalleryActions[] srcDoors = this.getObjects(sheetSrc);
            int len = srcDoors.length;

            // Walks backwards, so the array handed to setDoorObjects lists the remaining doors in
            // reverse registry order.
            while(len-- > 0) {
                if (srcDoors[len] != null && srcDoors[len] != door) {
                    remaining.add(srcDoors[len]);
                }
            }

            sheetSrc.setDoorObjects((GalleryActions[])remaining.toArray(new GalleryActions[remaining.size()]));
        }

    }

    /**
     * cols is the row count and rows the column count, so the end row adds cols - 1 and the end
     * column rows - 1.
     */
    private boolean canMove(DocPage sheetSrc, DocPage sheetDst, int startRowSrc, int startColSrc, int startRowDst, int startColDst, int cols, int rows, boolean isCopy) {
        int endRowSrc = startRowSrc + cols - 1;
        int endColSrc = startColSrc + rows - 1;
        int endRowDst = startRowDst + cols - 1;
        int endColDst = startColDst + rows - 1;
        // A copy leaves the source alone, so only the destination must be free.
        if (isCopy) {
            return this.checkRectFree(sheetDst, startRowDst, startColDst, endRowDst, endColDst);
        } else {
            if (sheetSrc != sheetDst) {
                // Across sheets both blocks must be free; a refusal has already shown its message
                // inside checkRectFree.
                if (this.checkRectFree(sheetDst, startRowDst, startColDst, endRowDst, endColDst) && this.checkRectFree(sheetSrc, startRowSrc, startColSrc, endRowSrc, endColSrc)) {
                    return true;
                }
            } else {
                GalleryActions[] doors = this.getObjects(sheetSrc);
                if (doors == null || doors.length == 0) {
                    return true;
                }

                // Within one sheet the source must not cut through a door either.
                if (!this.checkRectFree(sheetSrc, startRowSrc, startColSrc, endRowSrc, endColSrc)) {
                    return false;
                }

                int len = doors.length;

                // A door that the destination cuts through is allowed only if it lies wholly in
                // the source, since it travels with the block; any other such door shows w10941.
                do {
                    if (len-- <= 0) {
                        return true;
                    }
                } while(this.classifyOverlap(doors[len], startRowDst, startColDst, endRowDst, endColDst) != 3 || this.classifyOverlap(doors[len], startRowSrc, startColSrc, endRowSrc, endColSrc) == 2);

                MessageBox.show("w10941");
            }

            return false;
        }
    }

    /**
     * edge 0 and 1 test column and row bands, 2 and 3 cell ranges; a sheet neither editable nor
     * protected, or a range with a negative coordinate, fails at once.
     */
    private boolean checkEdgeFree(DocPage[] sheets, DrawObject[] ranges, int edge) {
        int len = sheets.length;

        while(len-- > 0) {
            DocPage sheet = sheets[len];
            if (!sheet.isEditable() && !sheet.isProtected()) {
                return false;
            }

            for(int i = 0; i < ranges.length; ++i) {
                DrawObject range = ranges[i];
                int ax = range.getStartRow();
                int ay = range.getStartColumn();
                // cols holds the row count and rows the column count, matching the names used by
                // canMove.
                int cols = range.getRowCount();
                int rows = range.getColumnCount();
                if (ax < 0 || ay < 0 || range.getEndRow() < 0 || range.getEndColumn() < 0) {
                    return false;
                }

                label77:
                switch(edge) {
                case 0:
                    // Edge 0 checks the range's columns from ay to ay + rows - 1 along row 0.
                    if (!this.checkLineFree(false, false, sheet, 0, ay, 0, ay + rows - 1)) {
                        return false;
                    }
                    break;
                case 1:
                    // Edge 1 checks the range's rows from ax to ax + cols - 1 along column 0.
                    if (this.checkLineFree(false, true, sheet, ax, 0, ax + cols - 1, 0)) {
                        break;
                    }

                    return false;
                case 2:
                    if (!this.checkLineFree(true, false, sheet, ax, ay, ax + cols - 1, ay + rows - 1)) {
                        return false;
                    }
                    break label77;
                case 3:
                    if (this.checkLineFree(true, true, sheet, ax, ay, ax + cols - 1, ay + rows - 1)) {
                        break label77;
                    }

                    return false;
                }
            }
        }

        return true;
    }

    /**
     * Vertical checks reuse checkRectFree on a rectangle stretched to row 1048575 when isFront is
     * set, or to column 16383 otherwise; horizontal checks compare a single row or column with
     * each door.
     */
    private boolean checkLineFree(boolean isVertical, boolean isFront, DocPage sheet, int startRow, int startCol, int endRow, int endCol) {
        GalleryActions[] doors = this.getObjects(sheet);
        if (doors != null && doors.length != 0) {
            if (isVertical) {
                return isFront ? this.checkRectFree(sheet, startRow, startCol, 1048575, endCol) : this.checkRectFree(sheet, startRow, startCol, endRow, 16383);
            } else {
                // endRow and endCol are not read here; only startRow for rows or startCol for
                // columns matters.
                for(int i = doors.length - 1; i >= 0; --i) {
                    DoorItem doorItem = (DoorItem)doors[i];
                    DrawObject anchor = doorItem.getAnchor();
                    int ax = anchor.getStartRow();
                    int ay = anchor.getStartColumn();
                    int bx = ax;
                    // bx is the absolute top row, where the main range starts, or the anchor row
                    // without segments; cx and cy are the tail's absolute last row and column.
                    if (doorItem.getSegments().size() > 0) {
                        bx = ax + doorItem.getMainRange().getStartRow();
                    }

                    int by = ay;
                    int cx = doorItem.getTailRange().getEndRow() + ax;
                    int cy = doorItem.getTailRange().getEndColumn() + ay;
                    if (isFront) {
                        // A row line cuts the door when it lies below the top row and no lower
                        // than the last row: with anchor row 10, main start -2 and tail end row 3,
                        // rows 9 to 13 are refused and row 8 passes.
                        if (startRow > bx && startRow <= cx) {
                            MessageBox.show("w10941");
                            return false;
                        }
                    } else if (startCol > by && startCol <= cy) {
                        MessageBox.show("w10941");
                        return false;
                    }
                }

                return true;
            }
        } else {
            return true;
        }
    }

    /**
     * Checks the given rectangle first, then the same start stretched to the far edges, so both
     * tests must pass.
     */
    private boolean checkLineFreeStrict(boolean isVertical, boolean isFront, DocPage sheet, int startRow, int startCol, int endRow, int endCol) {
        GalleryActions[] doors = this.getObjects(sheet);
        if (doors != null && doors.length != 0) {
            if (!this.checkRectFree(sheet, startRow, startCol, endRow, endCol)) {
                return false;
            } else {
                if (isVertical) {
                    if (isFront) {
                        if (!this.checkRectFree(sheet, startRow, startCol, 1048575, endCol)) {
                            return false;
                        }
                    } else if (!this.checkRectFree(sheet, startRow, startCol, endRow, 16383)) {
                        return false;
                    }
                } else if (isFront) {
                    if (!this.checkRectFree(sheet, startRow, startCol, 1048575, 16383)) {
                        return false;
                    }
                } else if (!this.checkRectFree(sheet, startRow, startCol, 1048575, 16383)) {
                    return false;
                }

                return true;
            }
        } else {
            return true;
        }
    }

    /**
     * This has the same contract as checkEdgeFree, with the ranges first passed through
     * SheetUtils.adjustRanges. ranges is reassigned, so each later sheet starts from the array
     * adjusted for the one before.
     */
    private boolean checkEdgeFreeStrict(DocPage[] sheets, DrawObject[] ranges, int edge) {
        for(int j = 0; j < sheets.length; ++j) {
            DocPage sheet = sheets[j];
            if (!sheet.isEditable() && !sheet.isProtected()) {
                return false;
            }

            ranges = SheetUtils.adjustRanges(sheet, ranges);
            int len = ranges.length;

            while(len-- > 0) {
                DrawObject range = ranges[len];
                int ax = range.getStartRow();
                int ay = range.getStartColumn();
                int cols = range.getRowCount();
                int rows = range.getColumnCount();
                switch(edge) {
                case 0:
                    // Edge 0 checks the range's columns over every row.
                    if (this.checkLineFreeStrict(false, false, sheet, 0, ay, 1048575, ay + rows - 1)) {
                        break;
                    }

                    return false;
                case 1:
                    // Edge 1 checks the range's rows over every column.
                    if (this.checkLineFreeStrict(false, true, sheet, ax, 0, ax + cols - 1, 16383)) {
                        break;
                    }

                    return false;
                case 2:
                    if (this.checkLineFreeStrict(true, false, sheet, ax, ay, ax + cols - 1, ay + rows - 1)) {
                        break;
                    }

                    return false;
                case 3:
                    if (this.checkLineFreeStrict(true, true, sheet, ax, ay, ax + cols - 1, ay + rows - 1)) {
                        break;
                    }

                    return false;
                }
            }
        }

        return true;
    }

    /**
     * Acts only when destination and source each have one sheet and one range; the row count goes
     * in as cols and the column count as rows.
     */
    private void computeMoveCommand(DocPage[] sheetsDst, DrawObject[] rangesDst, DocPage[] sheetsSrc, DrawObject[] rangesSrc, boolean isCopy, EditLog edit) {
        if (sheetsDst != null && sheetsDst.length <= 1 && rangesDst != null && rangesDst.length <= 1 && sheetsSrc != null && sheetsSrc.length <= 1 && rangesSrc != null && rangesSrc.length <= 1) {
            DocPage sheetSrc = sheetsSrc[0];
            DocPage sheetDst = sheetsDst[0];
            DrawObject rangeSrc = rangesSrc[0];
            DrawObject rangeDst = rangesDst[0];
            UndoEdit sub = this.computeMoveCommands(sheetSrc, sheetDst, rangeSrc.getStartRow(), rangeSrc.getStartColumn(), rangeDst.getStartRow(), rangeDst.getStartColumn(), rangeSrc.getRowCount(), rangeSrc.getColumnCount(), isCopy);
            edit.addEdit(sub);
        }
    }

    /**
     * Type 10 deletes doors inside the ranges, 14 copies and 15 moves; events already consumed are
     * left alone.
     */
    public void handleEvent(SheetEvent event, EditLog edit) {
        switch(event.getType()) {
        case 10:
            DocPage[] sheets = event.getSheets();
            DrawObject[] ranges = event.getRanges();
            this.collectDoorCells(sheets, ranges, edit);
            break;
        case 14:
            if (!event.isConsumed()) {
                // For 14 the event's sheets and ranges are the destination and the peer ones the
                // source.
                this.computeMoveCommand(event.getSheets(), event.getRanges(), event.getPeerSheets(), event.getPeerRanges(), true, edit);
            }
            break;
        case 15:
            if (!event.isConsumed()) {
                // For 15 the roles swap: the peer sheets and ranges are the destination.
                this.computeMoveCommand(event.getPeerSheets(), event.getPeerRanges(), event.getSheets(), event.getRanges(), false, edit);
            }
        }

    }

    /**
     * Even types 2 to 8 use checkEdgeFree, odd types 3 to 9 the strict form, mapping 2/3 to edge
     * 1, 4/5 to edge 0, 6/7 to edge 3 and 8/9 to edge 2; 11, 13 and unknown types pass.
     */
    public boolean accept(SheetEvent event, int state) {
        switch(event.getType()) {
        case 2:
            return this.checkEdgeFree(event.getSheets(), event.getRanges(), 1);
        case 3:
            return this.checkEdgeFreeStrict(event.getSheets(), event.getRanges(), 1);
        case 4:
            return this.checkEdgeFree(event.getSheets(), event.getRanges(), 0);
        case 5:
            return this.checkEdgeFreeStrict(event.getSheets(), event.getRanges(), 0);
        case 6:
            return this.checkEdgeFree(event.getSheets(), event.getRanges(), 3);
        case 7:
            return this.checkEdgeFreeStrict(event.getSheets(), event.getRanges(), 3);
        case 8:
            return this.checkEdgeFree(event.getSheets(), event.getRanges(), 2);
        case 9:
            return this.checkEdgeFreeStrict(event.getSheets(), event.getRanges(), 2);
        case 10:
        case 12:
        case 14:
            return this.checkDoorsFree(event.getSheets(), event.getRanges());
        case 15:
            return this.checkMoveAllowed(event.getSheets(), event.getRanges(), (Region)event.getSource());
        case 11:
        case 13:
        default:
            return true;
        }
    }

    public void reset() {
    }

    /**
     * Disposes every door on every sheet but leaves the table and the sheet properties as they
     * are.
     */
    public void dispose() {
        if (this.objectsBySheet != null && !this.objectsBySheet.isEmpty()) {
            Collection values = this.objectsBySheet.values();
            Iterator it = values.iterator();

            while(true) {
                List sheetDoors;
                do {
                    if (!it.hasNext()) {
                        return;
                    }

                    sheetDoors = (List)it.next();
                } while(sheetDoors == null);

                int len = sheetDoors.size();
                if (len > 0) {
                    Iterator doorIt = sheetDoors.iterator();

                    while(doorIt.hasNext()) {
                        GalleryActions door = (GalleryActions)doorIt.next();
                        door.dispose();
                    }
                }
            }
        }
    }

    /**
     * Replaces the sheet's list with the given doors and rebuilds the property; a non-empty array
     * needs the table and the sheet's list to exist.
     */
    public void restoreObjects(GalleryActions[] doors, DocPage sheet) {
        if (doors != null && doors.length != 0) {
            List items = (List)this.objectsBySheet.get(sheet);
            items.clear();
            int[] ids = new int[doors.length];
            int len = doors.length;

            // ids[i] pairs with doors[i], but the list is filled from the end, so it holds the
            // doors in reverse order.
            while(len-- > 0) {
                ids[len] = doors[len].attach(sheet);
                items.add(doors[len]);
            }

            sheet.setEntry(210, 6, ids);
        } else {
            // An empty or null array drops the sheet entirely and frees handler slot 6 when no
            // sheet is left.
            this.objectsBySheet.remove(sheet);
            sheet.setEntry(210, 6, null);
            if (this.objectsBySheet.isEmpty()) {
                sheet.getHost().removeHandler(6);
            }
        }

    }

    /**
     * Removing a door from a sheet with no list does nothing.
     */
    public void removeObject(GalleryActions door) {
        if (this.objectsBySheet == null) {
            return;
        }

        DocPage sheet = door.getSheet();
        List items = (List)this.objectsBySheet.get(sheet);
        if (items != null) {
            ((List)this.objectsBySheet.get(sheet)).remove(door);
            door.detach(sheet);
            if (items.isEmpty()) {
                this.objectsBySheet.remove(sheet);
                sheet.setEntry(210, 6, null);
                if (this.objectsBySheet.isEmpty()) {
                    sheet.getHost().removeHandler(6);
                }

            } else {
                int[] ids = new int[items.size()];
                int len = items.size();

                // Every remaining door is re-attached, so the property is rebuilt from fresh ids
                // in list order.
                while(len-- > 0) {
                    ids[len] = ((GalleryActions)items.get(len)).attach(sheet);
                }

                sheet.setEntry(210, 6, ids);
            }
        }
    }

    /**
     * This detaches every door of the sheet and drops its entry and property; null doors does
     * nothing. The table must exist.
     */
    private void removeObjectsOfSheet(GalleryActions[] doors, DocPage sheet) {
        if (doors != null) {
            GalleryActions[] all = doors;
            int count = doors.length;

            for(int i = 0; i < count; ++i) {
                GalleryActions door = all[i];
                door.detach(sheet);
            }

            this.objectsBySheet.remove(sheet);
            sheet.setEntry(210, 6, null);
            if (this.objectsBySheet.isEmpty()) {
                sheet.getHost().removeHandler(6);
            }

        }
    }

    /**
     * Only book events of type 3 clear doors, walking the event's sheets from last to first.
     */
    public void clearSheets(BookEvent event, EditLog edit) {
        if (this.objectsBySheet != null && !this.objectsBySheet.isEmpty()) {
            int type = event.getType();
            if (type == 3) {
                DocPage[] sheets = event.getSheets();

                for(int i = sheets.length - 1; i >= 0; --i) {
                    DocPage sheet = sheets[i];
                    GalleryActions[] doors = this.getObjects(sheet);
                    this.removeObjectsOfSheet(doors, sheet);
                }
            }

        }
    }
}
