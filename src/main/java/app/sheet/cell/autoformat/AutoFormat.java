/*
 * Applies one of seventeen preset table styles, numbered 0 to 16, to a rectangular cell block as
 * fills, font colours, font styles, alignments, number formats, borders and underlines.
 * applyAutoFormat checks the active table and the selection, grows a lone cell into its filled
 * neighbourhood with expandRange, and opens the style dialog with this object as its callback.
 * applyStyle, applyOptions and applyStyleToRange pack the chosen index and flags into StyleOptions
 * for drawBorders, which paints each region of the block through drawSegment and
 * buildRangeOperation. Every edit goes into the borderBuilder field that drawBorders creates
 * first, and the whole log is recorded as one edit; execute replays applyOptions for repeat.
 */
package app.sheet.cell.autoformat;

import app.format.CellFormat;
import app.editor.ListBuilder;
import app.print.dialog.view.ViewActions;
import app.sheet.rule.action.Executable;
import app.sheet.rule.action.StyleOptions;
import app.sheet.rule.overlap.finder.RangeOverlap;
import app.core.model.ApplicationHost;
import app.view.page.DocPage;
import app.view.host.Repeatable;
import emo.doors.DrawObject;
import emo.doors.table.EditLog;
import emo.ss.dialog.format.SpAutoFormatDialog;
import emo.system.AppContext;
import emo.system.MessageBox;

import java.awt.Color;
import java.awt.Frame;
import java.util.Vector;

/**
 * Implements Executable and Repeatable; execute takes the Object[] that applyOptions registers. An
 * instance keeps state between calls: status from message boxes, plus selectedRange and
 * singleCell, which applyAutoFormat sets and drawBorders reads. The order of calls therefore
 * matters: the single-cell selection is restored only when drawBorders runs after applyAutoFormat
 * without applyStyle overwriting these fields in between.
 */
public class AutoFormat implements Executable, Repeatable {
    /**
     * The six style flags are reloaded by every drawBorders call: topEdge from isApplyFont,
     * bottomEdge from isApplyAlignment, insideEdges from isApplyPattern, leftEdge from
     * isApplyNumberFormat, rightEdge from isApplyBorders and gridLines from isCarriage. Values
     * from an earlier call never carry into a later one.
     */
    private boolean topEdge = true;
    private boolean bottomEdge = true;
    private boolean insideEdges = true;
    private boolean leftEdge = true;
    private boolean rightEdge = true;
    /**
     * gridLines decides whether drawBorders adds the column and row auto-fit edits to the log
     * after the style regions are painted.
     */
    private boolean gridLines = true;
    /**
     * status holds the last MessageBox.show result and starts at 1. applyAutoFormat does nothing
     * while it is 0 or 2, and applyStyle stops before painting while it is 0. Nothing in this
     * class resets it afterwards, because the messages that set it are only reached past the check
     * in applyAutoFormat.
     */
    private int status = 1;
    /**
     * borderBuilder is the EditLog that drawSegment, drawGridLines and drawFrame all append to.
     * drawBorders replaces it at the start of each run, then ends and records it. Calling those
     * helpers outside drawBorders would add to an old log, or fail on null before the first run.
     */
    private EditLog borderBuilder;
    /**
     * selectedRange keeps the selection as it was before expandRange grew it. applyAutoFormat
     * stores it ahead of the expansion, and drawBorders puts it back as the sole selection when
     * singleCell is set.
     */
    private DrawObject selectedRange;
    /**
     * singleCell is true when the selection being styled was one cell. applyAutoFormat sets it
     * before swapping in the grown block, applyStyle recomputes it from the current selection and
     * returns without painting when it is true, and drawBorders clears it after restoring
     * selectedRange.
     */
    private boolean singleCell;

    /**
     * Entry point for the command. If the active cell lies in a table it hands that table to the
     * table form of the dialog. Otherwise it rejects multiple selections with message w10196,
     * grows a single cell and rejects it with w10197 when nothing around it is filled, and opens
     * the style dialog only for a usable block.
     */
    public void applyAutoFormat(AppContext app, Frame frame) {
        // A previous warning answered with 0 or 2 disables the command for this instance. The
        // check comes first, so no dialog or message appears at all.
        if (this.status == 0 || this.status == 2) {
            return;
        }
        ApplicationHost appView = app.getDoorRegistry().getActiveDocument().getFormat();
        // The table check only runs when the active sheet has at least one table. getTables() is
        // read twice, and a null result short-circuits before length is touched.
        if (appView.getActiveSheet().getTables() != null && appView.getActiveSheet().getTables().length > 0) {
            DocPage doorView = appView.getActiveSheet();
            DrawObject livingWindow;
            // findOverlap is asked about the active row and column only, not the whole selection.
            // A non-null result goes to the three-argument dialog constructor, and the return
            // skips all of the range checks below.
            if ((livingWindow = RangeOverlap.findOverlap(doorView, doorView.getActiveRow(), doorView.getActiveColumn())) != null) {
                SpAutoFormatDialog dialog = new SpAutoFormatDialog(frame, appView, livingWindow);
                dialog.setVisible(true);
                return;
            }
        }

        // The range path needs exactly one selected block: more than one shows w10196 and stores
        // the answer in status. An empty list makes selections.get(0) below throw, since
        // Vector.get checks its index.
        Vector selections = appView.getSelections();
        if (selections.size() > 1) {
            this.status = MessageBox.show("w10196");
            return;
        }

        // selectedRange gets the original selection here, before any expansion, so it still holds
        // the one cell the user picked after the selection is replaced by the grown block.
        DrawObject selectedRangeAux = this.selectedRange = (DrawObject)selections.get(0);
        int startCol = selectedRangeAux.getStartColumn();
        int endCol = selectedRangeAux.getEndColumn();
        int startRow = selectedRangeAux.getStartRow();
        int endRow = selectedRangeAux.getEndRow();
        // A block is one cell when both column bounds and both row bounds match. For example, row
        // 3 column 2 to row 3 column 2 is single, while rows 3 to 4 in column 2 are not and are
        // styled as selected.
        this.singleCell = startCol == endCol && startRow == endRow;
        if (this.singleCell) {
            // expandRange receives the cell's column and row and returns the surrounding filled
            // block. If the result is still one cell, no side or diagonal neighbour was filled, so
            // w10197 is shown and its answer is stored in status.
            selectedRangeAux = this.expandRange(appView, startCol, startRow);
            if (selectedRangeAux.getStartColumn() == selectedRangeAux.getEndColumn() && selectedRangeAux.getStartRow() == selectedRangeAux.getEndRow()) {
                this.status = MessageBox.show("w10197");
                return;
            }

            // The grown block becomes the only selection, so later calls that read element 0, such
            // as applyStyle and applyOptions, see the block. singleCell stays true so that
            // drawBorders can restore the original cell.
            selections.clear();
            selections.add(selectedRangeAux);
            appView.setSelection(selections);
        }

        SpAutoFormatDialog dialog = new SpAutoFormatDialog(app, frame, true, this);
        dialog.show();
    }

    /**
     * Grows a single cell into the surrounding block of filled cells, repeating
     * until no side of the block can grow any further.
     */
    private DrawObject expandRange(ApplicationHost appView, int startCol, int startRow) {
        // The block is tracked as columns startCol1..endCol and rows startRow1..endRow1, all
        // starting at the given cell. Each pass of the loop first tries diagonal corners and then
        // scans the four sides in the order left, top, right, bottom.
        DocPage sheet = appView.getActiveSheet();
        int startCol1 = startCol;
        int endCol = startCol;
        int startRow1 = startRow;
        int endRow1 = startRow;
        int endRowGrew;
        int endColGrew;
        int startRowGrew;
        int startColGrew;
        // Each pass resets the four grew flags to 1. A flag drops to 0 only when its side's scan
        // ran and moved nothing, so a side extended by a diagonal forces another pass. Example:
        // with rows 4 to 6 and columns 2 to 4 filled around cell (5, 3), pass one takes all four
        // diagonals to reach that block. Pass two finds column 1, column 5, row 3 and row 7 empty
        // and stops.
        do {
            endRowGrew = 1;
            endColGrew = 1;
            startRowGrew = 1;
            startColGrew = 1;
            // The probe positions sit one step outside the block as it stood at the start of the
            // pass. They are computed once, so growth earlier in the pass does not move them; only
            // the next pass sees the new edges.
            int topLeftCol = startCol1 - 1;
            int topRightCol = endCol + 1;
            int topEdgeRow = startRow1 - 1;
            int bottomEdgeRow = endRow1 + 1;
            // A filled top-left diagonal grows the block left and up together. The bounds tests
            // skip this check at column 0 or row 0, so the block never reaches negative indices.
            if (topLeftCol >= 0 && topEdgeRow >= 0 && sheet.getCellValue(topEdgeRow, topLeftCol) != null) {
                startCol1 = topLeftCol;
                startRow1 = topEdgeRow;
            }

            // The bottom-left diagonal grows left and down together. Rows past 16383 are never
            // probed; that is the highest row index this method examines.
            if (topLeftCol >= 0 && bottomEdgeRow <= 16383 && sheet.getCellValue(bottomEdgeRow, topLeftCol) != null) {
                startCol1 = topLeftCol;
                endRow1 = bottomEdgeRow;
            }

            // The left side is scanned only if no diagonal already moved startCol1 to topLeftCol
            // in this pass. The first row with a filled neighbour sets the new edge, and later
            // rows are not checked until the next pass. Example: topLeftCol 1 with columns 1 and 0
            // filled in that row stops scan at -1, giving startCol1 0.
            if (startCol1 != topLeftCol) {
                int previous = startCol1;
                int scan = topLeftCol;
                // scan is declared outside the row loop, but it carries into the next row only
                // when it has not moved, because any movement breaks out. Every row therefore
                // starts probing at topLeftCol.
                for (int line = startRow1; line <= endRow1; line++) {
                    for (; scan >= 0 && sheet.getCellValue(line, scan) != null; scan--) {
                    }
                    if (scan < topLeftCol) {
                        startCol1 = scan + 1;
                        break;
                    }
                }

                // previous was taken before the scan, so an equal value means this side found
                // nothing. Clearing startColGrew marks the side as settled for this pass.
                if (previous == startCol1) {
                    startColGrew = 0;
                }
            }

            // The top-right diagonal grows up and right together. Columns past 1048575 are never
            // probed; that is the highest column index this method examines.
            if (topEdgeRow >= 0 && topRightCol <= 1048575 && sheet.getCellValue(topEdgeRow, topRightCol) != null) {
                startRow1 = topEdgeRow;
                endCol = topRightCol;
            }

            // This is the left scan turned upward. Each column from startCol1 to endCol, which
            // already includes any left growth from this pass, is probed from topEdgeRow toward
            // row 0. The first column with a filled cell above moves startRow1 to the top of that
            // filled run.
            if (startRow1 != topEdgeRow) {
                int previous = startRow1;
                int scan = topEdgeRow;
                for (int line = startCol1; line <= endCol; line++) {
                    for (; scan >= 0 && sheet.getCellValue(scan, line) != null; scan--) {
                    }
                    if (scan < topEdgeRow) {
                        startRow1 = scan + 1;
                        break;
                    }
                }

                if (previous == startRow1) {
                    startRowGrew = 0;
                }
            }

            // The bottom-right diagonal is tested after the left and top scans, so those scans
            // only see the growth it causes on the next pass.
            if (bottomEdgeRow <= 16383 && topRightCol <= 1048575 && sheet.getCellValue(bottomEdgeRow, topRightCol) != null) {
                endRow1 = bottomEdgeRow;
                endCol = topRightCol;
            }

            // The right scan mirrors the left one. It walks right from topRightCol, at most to
            // column 1048575, over rows startRow1..endRow1, which by now include any upward growth
            // from this pass.
            if (endCol != topRightCol) {
                int previous = endCol;
                int scan = topRightCol;
                for (int line = startRow1; line <= endRow1; line++) {
                    for (; scan <= 1048575 && sheet.getCellValue(line, scan) != null; scan++) {
                    }
                    if (scan > topRightCol) {
                        endCol = scan - 1;
                        break;
                    }
                }

                if (previous == endCol) {
                    endColGrew = 0;
                }
            }

            // The bottom scan mirrors the top one. It walks down from bottomEdgeRow, at most to
            // row 16383, across every column of the block as widened so far in this pass.
            if (endRow1 != bottomEdgeRow) {
                int previous = endRow1;
                int scan = bottomEdgeRow;
                for (int line = startCol1; line <= endCol; line++) {
                    for (; scan <= 16383 && sheet.getCellValue(scan, line) != null; scan++) {
                    }
                    if (scan > bottomEdgeRow) {
                        endRow1 = scan - 1;
                        break;
                    }
                }

                if (previous == endRow1) {
                    endRowGrew = 0;
                }
            }
        } while (startColGrew != 0 || startRowGrew != 0 || endColGrew != 0 || endRowGrew != 0);

        // A result equal to the
        // starting cell means no neighbour was filled, and applyAutoFormat reports that with a
        // message.
        return new DrawObject(startRow1, startCol1, endRow1, endCol);
    }

    /**
     * Returns a StyleOptions built with the argument 1. applyStyle and applyStyleToRange use the
     * no-argument constructor instead and set every field themselves.
     */
    public StyleOptions createOptions() {
        return new StyleOptions(1);
    }

    /**
     * Styles the first current selection of the active document and, through applyOptions,
     * registers the call for repeat. A one-cell selection, an index outside 0 to 16, or status 0
     * ends the call with no change.
     */
    public void applyStyle(AppContext app, int styleIndex, boolean applyFont, boolean applyAlignment, boolean applyBorders, boolean applyPattern, boolean applyNumberFormat, boolean carriage) {
        // Only element 0 of the selection list is styled. applyAutoFormat refuses to open the
        // dialog when more than one block is selected.
        DrawObject selection = (DrawObject)app.getDoorRegistry().getActiveDocument().getFormat().getSelections().get(0);
        int startCol = selection.getStartColumn();
        int startRow = selection.getEndColumn();
        int endCol = selection.getStartRow();
        int endRow = selection.getEndRow();
        // With the values read above, this test compares getStartColumn with getEndColumn and
        // getStartRow with getEndRow, so it is true exactly for a one-cell selection.
        this.singleCell = startCol == startRow && endCol == endRow;
        // Both fields are overwritten here. After applyAutoFormat has swapped in a grown block,
        // singleCell becomes false and selectedRange becomes that block, so drawBorders will not
        // restore the original cell on this path.
        this.selectedRange = selection;
        if (this.singleCell) {
            return;
        }

        // Indices 0 to 16 match the switch cases in drawBorders. Any other value builds nothing
        // and applies nothing.
        if (styleIndex >= 0 && styleIndex < 17) {
            StyleOptions options = new StyleOptions();
            options.setStyleIndex(styleIndex);
            options.setApplyFont(applyFont);
            options.setApplyAlignment(applyAlignment);
            options.setApplyPattern(applyPattern);
            options.setApplyBorders(applyBorders);
            options.setApplyNumberFormat(applyNumberFormat);
            options.setCarriage(carriage);
            // The status check comes after the options are built, so a disabled instance still
            // checks the index but never paints or registers a repeat.
            if (this.status == 0) {
                return;
            }
            this.applyOptions(app, options);
        }
    }

    /**
     * Paints a style on a given block over the given sheets. It neither reads nor changes the
     * selection, status or singleCell, and it registers no repeat. drawBorders still uses
     * appView's active sheet for its null check, the auto-fit edits and the dirty mark.
     */
    public void applyStyleToRange(DocPage[] ranges, int styleIndex, boolean applyFont, boolean applyAlignment, boolean applyBorders, boolean applyPattern, boolean applyNumberFormat, boolean carriage, DrawObject selection, ApplicationHost appView) {
        // A one-by-one block is skipped. The test uses getColumnCount and getRowCount rather than
        // comparing bounds.
        if (selection.getColumnCount() == 1 && selection.getRowCount() == 1) {
            return;
        }

        if (styleIndex >= 0 && styleIndex < 17) {
            StyleOptions options = new StyleOptions();
            options.setStyleIndex(styleIndex);
            options.setApplyFont(applyFont);
            options.setApplyAlignment(applyAlignment);
            options.setApplyPattern(applyPattern);
            options.setApplyBorders(applyBorders);
            options.setApplyNumberFormat(applyNumberFormat);
            options.setCarriage(carriage);
            // The caller's ranges and selection go straight to drawBorders, so the style lands on
            // whatever block was passed, even if it differs from the current selection.
            this.drawBorders(appView, ranges, options, selection);
        }
    }

    /**
     * Paints options on the first selection across the selected sheets, then registers this object
     * with app and options so that execute can replay the same call. When getSelectedSheets
     * returns null, nothing is painted or registered.
     */
    public void applyOptions(AppContext app, StyleOptions options) {
        ApplicationHost appView = app.getDoorRegistry().getActiveDocument().getFormat();
        // Every non-null sheet in this array receives the same formats in buildRangeOperation, so
        // one call styles the block on all selected sheets.
        DocPage[] undoRanges = appView.getSelectedSheets();
        if (undoRanges != null) {
            this.drawBorders(appView, undoRanges, options, (DrawObject)appView.getSelections().elementAt(0));
            // The array holds app first and options second, the order in which execute casts them
            // back. Changing only one side breaks the replay with a ClassCastException.
            appView.registerRepeat(this, new Object[]{app, options});
        }
    }

    /**
     * Paints the style numbered by options onto selection in each of ranges. The block is split
     * into regions such as the top-left cell, the first column below it, the header cells between
     * the corners, the body and the last column. Each region gets its own CellFormat through
     * drawSegment. Afterwards the method restores a grown single-cell selection, optionally
     * auto-fits, and records the log.
     */
    public void drawBorders(ApplicationHost appView, DocPage[] ranges, StyleOptions options, DrawObject selection) {
        DocPage sheet = appView.getActiveSheet();
        // With no options or no active sheet it returns before replacing borderBuilder, so the
        // previous log is left untouched.
        if (options == null || sheet == null) {
            return;
        }

        // A fresh log per call makes each application its own recorded edit; every helper below
        // appends to this field.
        this.borderBuilder = new EditLog();
        int startCol = selection.getStartColumn();
        int startRow = selection.getStartRow();
        int endCol = selection.getEndColumn();
        int endRow = selection.getEndRow();
        // width and height are counts, not end indices. A block from column 2 to column 6 gives
        // width 5, and regions sized width - 2 then cover the 3 middle columns, 3 to 5.
        int width = selection.getColumnCount();
        int height = selection.getRowCount();
        int styleIndex = options.getStyleIndex();
        // Updating is switched off for the whole run, and the saved value is put back in finally,
        // so an exception from any edit still restores it.
        boolean updating = appView.isUpdating();
        appView.setUpdating(false);
        try {
            // currency holds the single character that cases 5 to 8 splice into the last column's
            // number format pattern.
            String currency = "\uffe5";
            // By position in every drawSegment call below, leftEdge gates the fill colour;
            // bottomEdge gates the font colour, the font style and the underline; rightEdge gates
            // the align value; topEdge gates the number format; and insideEdges gates the border
            // sides.
            this.topEdge = options.isApplyFont();
            this.bottomEdge = options.isApplyAlignment();
            this.insideEdges = options.isApplyPattern();
            this.leftEdge = options.isApplyNumberFormat();
            this.rightEdge = options.isApplyBorders();
            this.gridLines = options.isCarriage();
            // format serves the first region of each case. Most later regions get a new tmpFormat,
            // because drawSegment writes into the object it is given, and a reused object keeps
            // whatever fields the earlier call set.
            CellFormat format = new CellFormat();
            CellFormat tmpFormat;
            // Each case places regions by offsets from the corners. A region whose width or height
            // works out to 0 or less is skipped by drawSegment, so small blocks get only the
            // regions that fit. For example, with height 1, height - 1 is 0 and every
            // below-the-header region adds no edit.
            switch(styleIndex) {
                // Style 0 is a single call over the whole block. When insideEdges is true, every
                // side, left included, is written with type -1, width 0 and no colour.
                case 0:
                    this.drawSegment(appView, ranges, startCol, startRow, width, height, this.leftEdge, (Color)null, this.bottomEdge, (Color)null, this.bottomEdge, 0, this.rightEdge, 0, this.topEdge, 0, "General", this.insideEdges, -1, 0.0F, (Color)null, -1, 0.0F, (Color)null, -1, 0.0F, (Color)null, -1, 0.0F, (Color)null, this.bottomEdge, 0, format, true);
                    break;
                // Style 1 draws black vertical lines: the first column has 1.5 on its left and 1.0
                // on its right, and below the header it takes fontStyle 1 and align 2. The last
                // column mirrors this with 1.0 left and 1.5 right. For width >= 3, the middle
                // columns get a header strip and then a full-height region, both with applyTimes
                // false, so their left side is left unchanged.
                case 1:
                    this.drawSegment(appView, ranges, startCol, startRow, 1, 1, this.leftEdge, (Color)null, this.bottomEdge, (Color)null, this.bottomEdge, 0, this.rightEdge, 0, this.topEdge, 0, "General", this.insideEdges, 0, 1.5F, Color.black, -1, 0.0F, (Color)null, 0, 1.0F, Color.black, -1, 0.0F, (Color)null, this.bottomEdge, 0, format, true);
                    if (height >= 2) {
                        tmpFormat = new CellFormat();
                        this.drawSegment(appView, ranges, startCol, startRow + 1, 1, height - 1, this.leftEdge, (Color)null, this.bottomEdge, (Color)null, this.bottomEdge, 1, this.rightEdge, 2, this.topEdge, 0, "General", this.insideEdges, 0, 1.5F, Color.black, -1, 0.0F, (Color)null, 0, 1.0F, Color.black, -1, 0.0F, (Color)null, this.bottomEdge, 0, tmpFormat, true);
                    }

                    if (width >= 2) {
                        tmpFormat = new CellFormat();
                        this.drawSegment(appView, ranges, endCol, startRow, 1, 1, this.leftEdge, (Color)null, this.bottomEdge, (Color)null, this.bottomEdge, 1, this.rightEdge, 0, this.topEdge, 0, "General", this.insideEdges, 0, 1.0F, Color.black, -1, 0.0F, (Color)null, 0, 1.5F, Color.black, -1, 0.0F, (Color)null, this.bottomEdge, 0, tmpFormat, true);
                        tmpFormat = new CellFormat();
                        this.drawSegment(appView, ranges, endCol, startRow + 1, 1, height - 1, this.leftEdge, (Color)null, this.bottomEdge, (Color)null, this.bottomEdge, 0, this.rightEdge, 0, this.topEdge, 0, "General", this.insideEdges, 0, 1.0F, (Color)null, -1, 0.0F, (Color)null, 0, 1.5F, Color.black, -1, 0.0F, (Color)null, this.bottomEdge, 0, tmpFormat, true);
                    }

                    if (width >= 3) {
                        tmpFormat = new CellFormat();
                        this.drawSegment(appView, ranges, startCol + 1, startRow, width - 2, 1, this.leftEdge, (Color)null, this.bottomEdge, (Color)null, this.bottomEdge, 0, this.rightEdge, 0, this.topEdge, 0, "General", this.insideEdges, -1, 0.0F, (Color)null, -1, 0.0F, (Color)null, -1, 0.0F, (Color)null, -1, 0.0F, (Color)null, this.bottomEdge, 0, tmpFormat, false);
                        tmpFormat = new CellFormat();
                        // This region starts at startRow again, so it covers the header strip
                        // painted just before as well as every body row of the middle columns.
                        this.drawSegment(appView, ranges, startCol + 1, startRow, width - 2, height, this.leftEdge, (Color)null, this.bottomEdge, (Color)null, this.bottomEdge, 0, this.rightEdge, 0, this.topEdge, 0, "General", this.insideEdges, -1, 0.0F, (Color)null, -1, 0.0F, (Color)null, -1, 0.0F, (Color)null, -1, 0.0F, (Color)null, this.bottomEdge, 0, tmpFormat, false);
                    }
                    break;
                // In style 2 the top-left cell gets black lines: 1.5 left, 1.0 bottom and 1.0
                // right. The bottom-left cell is drawn before the first-column rows between, which
                // need height >= 3 and span height - 2 rows, so height 2 gets only the two corner
                // cells. The last column and, for width >= 3, a header strip with a bottom line
                // and a body from startRow + 1 follow.
                case 2:
                    this.drawSegment(appView, ranges, startCol, startRow, 1, 1, this.leftEdge, (Color)null, this.bottomEdge, (Color)null, this.bottomEdge, 0, this.rightEdge, 0, this.topEdge, 0, "General", this.insideEdges, 0, 1.5F, Color.black, 0, 1.0F, Color.black, 0, 1.0F, Color.black, -1, 0.0F, (Color)null, this.bottomEdge, 0, format, true);
                    if (height >= 2) {
                        tmpFormat = new CellFormat();
                        this.drawSegment(appView, ranges, startCol, endRow, 1, 1, this.leftEdge, (Color)null, this.bottomEdge, (Color)null, this.bottomEdge, 1, this.rightEdge, 2, this.topEdge, 0, "General", this.insideEdges, 0, 1.5F, Color.black, -1, 0.0F, (Color)null, 0, 1.0F, Color.black, -1, 0.0F, (Color)null, this.bottomEdge, 0, tmpFormat, true);
                    }

                    if (height >= 3) {
                        tmpFormat = new CellFormat();
                        this.drawSegment(appView, ranges, startCol, startRow + 1, 1, height - 2, this.leftEdge, (Color)null, this.bottomEdge, (Color)null, this.bottomEdge, 0, this.rightEdge, 2, this.topEdge, 0, "General", this.insideEdges, 0, 1.5F, Color.black, -1, 0.0F, (Color)null, 0, 1.0F, Color.black, -1, 0.0F, (Color)null, this.bottomEdge, 0, tmpFormat, true);
                    }

                    if (width >= 2) {
                        tmpFormat = new CellFormat();
                        this.drawSegment(appView, ranges, endCol, startRow, 1, 1, this.leftEdge, (Color)null, this.bottomEdge, (Color)null, this.bottomEdge, 1, this.rightEdge, 0, this.topEdge, 0, "General", this.insideEdges, 0, 1.0F, Color.black, 0, 1.0F, Color.black, 0, 1.5F, Color.black, -1, 0.0F, (Color)null, this.bottomEdge, 0, tmpFormat, true);
                        tmpFormat = new CellFormat();
                        this.drawSegment(appView, ranges, endCol, startRow + 1, 1, height - 1, this.leftEdge, (Color)null, this.bottomEdge, (Color)null, this.bottomEdge, 0, this.rightEdge, 0, this.topEdge, 0, "General", this.insideEdges, 0, 1.0F, (Color)null, -1, 0.0F, (Color)null, 0, 1.5F, Color.black, -1, 0.0F, (Color)null, this.bottomEdge, 0, tmpFormat, true);
                        if (width >= 3) {
                            tmpFormat = new CellFormat();
                            this.drawSegment(appView, ranges, startCol + 1, startRow, width - 2, 1, this.leftEdge, (Color)null, this.bottomEdge, (Color)null, this.bottomEdge, 0, this.rightEdge, 0, this.topEdge, 0, "General", this.insideEdges, -1, 0.0F, (Color)null, 0, 1.0F, Color.black, -1, 0.0F, (Color)null, -1, 0.0F, (Color)null, this.bottomEdge, 0, tmpFormat, false);
                            tmpFormat = new CellFormat();
                            this.drawSegment(appView, ranges, startCol + 1, startRow + 1, width - 2, height - 1, this.leftEdge, (Color)null, this.bottomEdge, (Color)null, this.bottomEdge, 0, this.rightEdge, 0, this.topEdge, 0, "General", this.insideEdges, -1, 0.0F, (Color)null, -1, 0.0F, (Color)null, -1, 0.0F, (Color)null, -1, 0.0F, (Color)null, this.bottomEdge, 0, tmpFormat, false);
                        }
                    }
                    break;
                // Style 3 paints the last column and the header before the top-left cell. The last
                // column below the header gets a 1.5 right line, and the top-right cell gets fill
                // rgb(198, 207, 156) with Color.blue font. For width >= 3, the header middle gets
                // the same fill with black font, and the body gets null fill and font.
                case 3:
                    if (width >= 2) {
                        tmpFormat = new CellFormat();
                        this.drawSegment(appView, ranges, endCol, startRow + 1, 1, height - 1, this.leftEdge, (Color)null, this.bottomEdge, (Color)null, this.bottomEdge, 0, this.rightEdge, 0, this.topEdge, 0, "General", this.insideEdges, 0, 1.0F, Color.black, -1, 0.0F, (Color)null, 0, 1.5F, Color.black, -1, 0.0F, (Color)null, this.bottomEdge, 0, tmpFormat, true);
                        format = new CellFormat();
                        this.drawSegment(appView, ranges, endCol, startRow, 1, 1, this.leftEdge, ListBuilder.rgb(198, 207, 156), this.bottomEdge, Color.blue, this.bottomEdge, 1, this.rightEdge, 0, this.topEdge, 0, "General", this.insideEdges, 0, 1.0F, Color.black, -1, 0.0F, (Color)null, 0, 1.5F, Color.black, -1, 0.0F, (Color)null, this.bottomEdge, 0, format, true);
                        if (width >= 3) {
                            tmpFormat = new CellFormat();
                            this.drawSegment(appView, ranges, startCol + 1, startRow, width - 2, 1, this.leftEdge, ListBuilder.rgb(198, 207, 156), this.bottomEdge, Color.black, this.bottomEdge, 1, this.rightEdge, 0, this.topEdge, 0, "General", this.insideEdges, -1, 0.0F, (Color)null, -1, 0.0F, (Color)null, -1, 0.0F, (Color)null, -1, 0.0F, (Color)null, this.bottomEdge, 0, tmpFormat, false);
                            format = new CellFormat();
                            this.drawSegment(appView, ranges, startCol + 1, startRow + 1, width - 2, height - 1, this.leftEdge, (Color)null, this.bottomEdge, (Color)null, this.bottomEdge, 0, this.rightEdge, 0, this.topEdge, 0, "General", this.insideEdges, -1, 0.0F, (Color)null, -1, 0.0F, (Color)null, -1, 0.0F, (Color)null, -1, 0.0F, (Color)null, this.bottomEdge, 0, format, false);
                        }
                    }

                    // format here is the object last assigned above: the initial one for width 1,
                    // the top-right cell's for width 2, or the body's for width >= 3. This call
                    // sets every field group those calls set, under the same flags, so none of
                    // their values survives.
                    this.drawSegment(appView, ranges, startCol, startRow, 1, 1, this.leftEdge, ListBuilder.rgb(148, 134, 82), this.bottomEdge, Color.black, this.bottomEdge, 0, this.rightEdge, 0, this.topEdge, 0, "General", this.insideEdges, 0, 1.5F, Color.black, -1, 0.0F, (Color)null, 0, 1.0F, Color.black, -1, 0.0F, (Color)null, this.bottomEdge, 0, format, true);
                    if (height >= 2) {
                        tmpFormat = new CellFormat();
                        // The first column uses fill rgb(148, 134, 82) with white font for its
                        // height - 2 middle rows and align 3. The bottom-left cell then gets
                        // fontStyle 1 and align 2, so with height 2 only the corner cells change.
                        this.drawSegment(appView, ranges, startCol, startRow + 1, 1, height - 2, this.leftEdge, ListBuilder.rgb(148, 134, 82), this.bottomEdge, Color.white, this.bottomEdge, 0, this.rightEdge, 3, this.topEdge, 0, "General", this.insideEdges, 0, 1.5F, Color.black, -1, 0.0F, (Color)null, 0, 1.0F, Color.black, -1, 0.0F, (Color)null, this.bottomEdge, 0, tmpFormat, true);
                        tmpFormat = new CellFormat();
                        this.drawSegment(appView, ranges, startCol, endRow, 1, 1, this.leftEdge, ListBuilder.rgb(148, 134, 82), this.bottomEdge, Color.white, this.bottomEdge, 1, this.rightEdge, 2, this.topEdge, 0, "General", this.insideEdges, 0, 1.5F, Color.black, -1, 0.0F, (Color)null, 0, 1.0F, Color.black, -1, 0.0F, (Color)null, this.bottomEdge, 0, tmpFormat, true);
                    }
                    break;
                // Style 4 chooses the top-left cell's lines by height. With several rows it gets
                // 1.5 left, 1.0 right and a 1.5 top line with no colour; with one row it also gets
                // a 1.5 bottom line. Both variants use fill rgb(115, 105, 156) and white font.
                case 4:
                    if (height > 1) {
                        this.drawSegment(appView, ranges, startCol, startRow, 1, 1, this.leftEdge, ListBuilder.rgb(115, 105, 156), this.bottomEdge, Color.white, this.bottomEdge, 0, this.rightEdge, 0, this.topEdge, 0, "General", this.insideEdges, 0, 1.5F, Color.black, -1, 0.0F, (Color)null, 0, 1.0F, Color.black, 0, 1.5F, (Color)null, this.bottomEdge, 0, format, true);
                    } else {
                        this.drawSegment(appView, ranges, startCol, startRow, 1, 1, this.leftEdge, ListBuilder.rgb(115, 105, 156), this.bottomEdge, Color.white, this.bottomEdge, 0, this.rightEdge, 0, this.topEdge, 0, "General", this.insideEdges, 0, 1.5F, Color.black, 0, 1.5F, Color.black, 0, 1.0F, Color.black, 0, 1.5F, (Color)null, this.bottomEdge, 0, format, true);
                    }

                    // With height 2, height - 2 is 0, so the middle-rows call adds nothing and
                    // only the bottom-left cell, which gets a 1.5 bottom line, is painted. Height
                    // 1 skips both calls.
                    if (height >= 2) {
                        tmpFormat = new CellFormat();
                        this.drawSegment(appView, ranges, startCol, startRow + 1, 1, height - 2, this.leftEdge, ListBuilder.rgb(115, 105, 156), this.bottomEdge, Color.white, this.bottomEdge, 1, this.rightEdge, 3, this.topEdge, 0, "General", this.insideEdges, 0, 1.5F, Color.black, -1, 0.0F, (Color)null, 0, 1.0F, Color.black, -1, 0.0F, (Color)null, this.bottomEdge, 0, tmpFormat, true);
                        tmpFormat = new CellFormat();
                        this.drawSegment(appView, ranges, startCol, endRow, 1, 1, this.leftEdge, ListBuilder.rgb(115, 105, 156), this.bottomEdge, Color.white, this.bottomEdge, 1, this.rightEdge, 3, this.topEdge, 0, "General", this.insideEdges, 0, 1.5F, Color.black, 0, 1.5F, Color.black, 0, 1.0F, Color.black, -1, 0.0F, (Color)null, this.bottomEdge, 0, tmpFormat, true);
                    }

                    if (width >= 2) {
                        tmpFormat = new CellFormat();
                        // The header middle gets fill rgb(189, 190, 214) and a 1.5 top line, and
                        // spans width - 2 columns, so width 2 paints only the two corner cells.
                        this.drawSegment(appView, ranges, startCol + 1, startRow, width - 2, 1, this.leftEdge, ListBuilder.rgb(189, 190, 214), this.bottomEdge, Color.black, this.bottomEdge, 1, this.rightEdge, 0, this.topEdge, 0, "General", this.insideEdges, -1, 0.0F, (Color)null, -1, 0.0F, (Color)null, -1, 0.0F, (Color)null, 0, 1.5F, Color.black, this.bottomEdge, 0, tmpFormat, false);
                        tmpFormat = new CellFormat();
                        // As with the top-left cell, the top-right cell gets its own bottom line
                        // only when the block has a single row.
                        if (height > 1) {
                            this.drawSegment(appView, ranges, endCol, startRow, 1, 1, this.leftEdge, (Color)null, this.bottomEdge, Color.black, this.bottomEdge, 1, this.rightEdge, 0, this.topEdge, 0, "General", this.insideEdges, 0, 1.5F, Color.black, -1, 0.0F, (Color)null, 0, 1.5F, Color.black, 0, 1.5F, Color.black, this.bottomEdge, 0, tmpFormat, true);
                        } else {
                            this.drawSegment(appView, ranges, endCol, startRow, 1, 1, this.leftEdge, (Color)null, this.bottomEdge, Color.black, this.bottomEdge, 1, this.rightEdge, 0, this.topEdge, 0, "General", this.insideEdges, 0, 1.5F, Color.black, 0, 1.5F, Color.black, 0, 1.5F, Color.black, 0, 1.5F, Color.black, this.bottomEdge, 0, tmpFormat, true);
                        }

                        tmpFormat = new CellFormat();
                        // The last column's middle rows take font rgb(0, 0, 128) with 1.5 lines on
                        // both sides. With height 1 the count is -1 and nothing is added.
                        this.drawSegment(appView, ranges, endCol, startRow + 1, 1, height - 2, this.leftEdge, (Color)null, this.bottomEdge, ListBuilder.rgb(0, 0, 128), this.bottomEdge, 0, this.rightEdge, 0, this.topEdge, 0, "General", this.insideEdges, 0, 1.5F, Color.black, -1, 0.0F, (Color)null, 0, 1.5F, Color.black, -1, 0.0F, (Color)null, this.bottomEdge, 0, tmpFormat, true);
                        // The body, bottom-row middle and bottom-right cell exist only for height
                        // > 1. With height 2 the body call gets height - 2 = 0 and is skipped,
                        // leaving the bottom row and its corner.
                        if (height > 1) {
                            tmpFormat = new CellFormat();
                            this.drawSegment(appView, ranges, startCol + 1, startRow + 1, width - 2, height - 2, this.leftEdge, ListBuilder.rgb(189, 190, 214), this.bottomEdge, ListBuilder.rgb(0, 0, 128), this.bottomEdge, 0, this.rightEdge, 0, this.topEdge, 0, "General", this.insideEdges, -1, 0.0F, (Color)null, -1, 0.0F, (Color)null, -1, 0.0F, (Color)null, -1, 0.0F, (Color)null, this.bottomEdge, 0, tmpFormat, false);
                            if (width > 1) {
                                tmpFormat = new CellFormat();
                                this.drawSegment(appView, ranges, startCol + 1, endRow, width - 2, 1, this.leftEdge, ListBuilder.rgb(189, 190, 214), this.bottomEdge, ListBuilder.rgb(0, 0, 128), this.bottomEdge, 0, this.rightEdge, 0, this.topEdge, 0, "General", this.insideEdges, -1, 0.0F, (Color)null, 0, 1.5F, Color.black, -1, 0.0F, (Color)null, -1, 0.0F, (Color)null, this.bottomEdge, 0, tmpFormat, false);
                                tmpFormat = new CellFormat();
                                this.drawSegment(appView, ranges, endCol, endRow, 1, 1, this.leftEdge, (Color)null, this.bottomEdge, ListBuilder.rgb(0, 0, 128), this.bottomEdge, 0, this.rightEdge, 0, this.topEdge, 0, "General", this.insideEdges, 0, 1.5F, Color.black, 0, 1.5F, Color.black, 0, 1.5F, Color.black, -1, 0.0F, (Color)null, this.bottomEdge, 0, tmpFormat, true);
                            }
                        }
                    }
                    break;
                // Style 5 sets only thin black right lines on the first column: the top-left cell
                // plainly, the bottom-left cell with fontStyle 1 and align 3, and the rows between
                // with Color.gray font. Those middle rows require height >= 3 and span height - 2
                // rows.
                case 5:
                    this.drawSegment(appView, ranges, startCol, startRow, 1, 1, this.leftEdge, (Color)null, this.bottomEdge, (Color)null, this.bottomEdge, 0, this.rightEdge, 0, this.topEdge, 0, "General", this.insideEdges, -1, 0.0F, (Color)null, -1, 0.0F, (Color)null, 0, 1.0F, Color.black, -1, 0.0F, (Color)null, this.bottomEdge, 0, format, true);
                    if (height >= 2) {
                        tmpFormat = new CellFormat();
                        this.drawSegment(appView, ranges, startCol, endRow, 1, 1, this.leftEdge, (Color)null, this.bottomEdge, (Color)null, this.bottomEdge, 1, this.rightEdge, 3, this.topEdge, 0, "General", this.insideEdges, -1, 0.0F, (Color)null, -1, 0.0F, (Color)null, 0, 1.0F, Color.black, -1, 0.0F, (Color)null, this.bottomEdge, 0, tmpFormat, true);
                        if (height >= 3) {
                            tmpFormat = new CellFormat();
                            this.drawSegment(appView, ranges, startCol, startRow + 1, 1, height - 2, this.leftEdge, (Color)null, this.bottomEdge, Color.gray, this.bottomEdge, 1, this.rightEdge, 3, this.topEdge, 0, "General", this.insideEdges, -1, 0.0F, (Color)null, -1, 0.0F, (Color)null, 0, 1.0F, Color.black, -1, 0.0F, (Color)null, this.bottomEdge, 0, tmpFormat, true);
                        }
                    }

                    if (width >= 2) {
                        tmpFormat = new CellFormat();
                        // The last column below the header takes numberFormatType 3 with the
                        // currency-marked pattern and a right line of type 6. The top-right cell
                        // and the header middle get align 1.
                        this.drawSegment(appView, ranges, endCol, startRow + 1, 1, height - 1, this.leftEdge, (Color)null, this.bottomEdge, (Color)null, this.bottomEdge, 0, this.rightEdge, 0, this.topEdge, 3, "_(" + currency + "* #,##0.00_);_(" + currency + "* -#,##0.00_);_(" + currency + "* \"-\"??_);_(@_)", this.insideEdges, 0, 1.0F, Color.black, -1, 0.0F, (Color)null, 6, 1.0F, Color.black, -1, 0.0F, (Color)null, this.bottomEdge, 0, tmpFormat, true);
                        tmpFormat = new CellFormat();
                        this.drawSegment(appView, ranges, endCol, startRow, 1, 1, this.leftEdge, (Color)null, this.bottomEdge, (Color)null, this.bottomEdge, 0, this.rightEdge, 1, this.topEdge, 0, "General", this.insideEdges, 0, 1.0F, Color.black, -1, 0.0F, (Color)null, 6, 1.0F, Color.black, -1, 0.0F, (Color)null, this.bottomEdge, 0, tmpFormat, true);
                        if (width >= 3) {
                            tmpFormat = new CellFormat();
                            this.drawSegment(appView, ranges, startCol + 1, startRow, width - 2, 1, this.leftEdge, (Color)null, this.bottomEdge, (Color)null, this.bottomEdge, 0, this.rightEdge, 1, this.topEdge, 0, "General", this.insideEdges, -1, 0.0F, (Color)null, -1, 0.0F, (Color)null, -1, 0.0F, (Color)null, -1, 0.0F, (Color)null, this.bottomEdge, 0, tmpFormat, false);
                            tmpFormat = new CellFormat();
                            // The body uses the same number pattern without the currency mark,
                            // with negatives in parentheses; its left side is left unchanged
                            // because applyTimes is false.
                            this.drawSegment(appView, ranges, startCol + 1, startRow + 1, width - 2, height - 1, this.leftEdge, (Color)null, this.bottomEdge, (Color)null, this.bottomEdge, 0, this.rightEdge, 0, this.topEdge, 3, " _(* #,##0.00_);_(* (#,##0.00);_(* \"-\"??_);_(@_)", this.insideEdges, -1, 0.0F, (Color)null, -1, 0.0F, (Color)null, -1, 0.0F, (Color)null, -1, 0.0F, (Color)null, this.bottomEdge, 0, tmpFormat, false);
                        }
                    }
                    break;
                // Style 6 follows style 5's layout with rgb(128, 0, 128) lines: 3.0 on the outer
                // left of the first column and the outer right of the last column, 1.0 on the
                // inner sides. Here the first column below the header takes align 3 for all height
                // - 1 rows, with no separate bottom-left cell.
                case 6:
                    this.drawSegment(appView, ranges, startCol, startRow, 1, 1, this.leftEdge, (Color)null, this.bottomEdge, (Color)null, this.bottomEdge, 0, this.rightEdge, 0, this.topEdge, 0, "General", this.insideEdges, 0, 3.0F, ListBuilder.rgb(128, 0, 128), -1, 0.0F, (Color)null, 0, 1.0F, ListBuilder.rgb(128, 0, 128), -1, 0.0F, (Color)null, this.bottomEdge, 0, format, true);
                    if (height >= 2) {
                        tmpFormat = new CellFormat();
                        this.drawSegment(appView, ranges, startCol, startRow + 1, 1, height - 1, this.leftEdge, (Color)null, this.bottomEdge, (Color)null, this.bottomEdge, 0, this.rightEdge, 3, this.topEdge, 0, "General", this.insideEdges, 0, 3.0F, ListBuilder.rgb(128, 0, 128), -1, 0.0F, (Color)null, 0, 1.0F, ListBuilder.rgb(128, 0, 128), -1, 0.0F, (Color)null, this.bottomEdge, 0, tmpFormat, true);
                    }

                    if (width >= 2) {
                        tmpFormat = new CellFormat();
                        this.drawSegment(appView, ranges, endCol, startRow + 1, 1, height - 1, this.leftEdge, (Color)null, this.bottomEdge, (Color)null, this.bottomEdge, 0, this.rightEdge, 0, this.topEdge, 3, "_(" + currency + "* #,##0.00_);_(" + currency + "* -#,##0.00_);_(" + currency + "* \"-\"??_);_(@_)", this.insideEdges, 0, 1.0F, ListBuilder.rgb(128, 0, 128), -1, 0.0F, (Color)null, 0, 3.0F, ListBuilder.rgb(128, 0, 128), -1, 0.0F, (Color)null, this.bottomEdge, 0, tmpFormat, true);
                        tmpFormat = new CellFormat();
                        this.drawSegment(appView, ranges, endCol, startRow, 1, 1, this.leftEdge, (Color)null, this.bottomEdge, (Color)null, this.bottomEdge, 0, this.rightEdge, 1, this.topEdge, 0, "General", this.insideEdges, 0, 1.0F, ListBuilder.rgb(128, 0, 128), -1, 0.0F, (Color)null, 0, 3.0F, ListBuilder.rgb(128, 0, 128), -1, 0.0F, (Color)null, this.bottomEdge, 0, tmpFormat, true);
                        if (width >= 3) {
                            tmpFormat = new CellFormat();
                            this.drawSegment(appView, ranges, startCol + 1, startRow, width - 2, 1, this.leftEdge, (Color)null, this.bottomEdge, (Color)null, this.bottomEdge, 0, this.rightEdge, 1, this.topEdge, 0, "General", this.insideEdges, -1, 0.0F, (Color)null, -1, 0.0F, (Color)null, -1, 0.0F, (Color)null, -1, 0.0F, (Color)null, this.bottomEdge, 0, tmpFormat, false);
                            tmpFormat = new CellFormat();
                            this.drawSegment(appView, ranges, startCol + 1, startRow + 1, width - 2, height - 1, this.leftEdge, (Color)null, this.bottomEdge, (Color)null, this.bottomEdge, 0, this.rightEdge, 0, this.topEdge, 3, " _(* #,##0.00_);_(* (#,##0.00);_(* \"-\"??_);_(@_)", this.insideEdges, -1, 0.0F, (Color)null, -1, 0.0F, (Color)null, -1, 0.0F, (Color)null, -1, 0.0F, (Color)null, this.bottomEdge, 0, tmpFormat, false);
                        }
                    }
                    break;
                // Style 7 gives the first column a 1.5 right line in rgb(0, 0, 128). Its middle
                // rows take the number pattern without the currency mark and align 3, and its
                // bottom-left cell takes fontStyle 1 and align 3.
                case 7:
                    this.drawSegment(appView, ranges, startCol, startRow, 1, 1, this.leftEdge, (Color)null, this.bottomEdge, (Color)null, this.bottomEdge, 0, this.rightEdge, 0, this.topEdge, 0, "General", this.insideEdges, -1, 0.0F, (Color)null, -1, 0.0F, (Color)null, 0, 1.5F, ListBuilder.rgb(0, 0, 128), -1, 0.0F, (Color)null, this.bottomEdge, 0, format, true);
                    if (height >= 2) {
                        tmpFormat = new CellFormat();
                        this.drawSegment(appView, ranges, startCol, startRow + 1, 1, height - 2, this.leftEdge, (Color)null, this.bottomEdge, (Color)null, this.bottomEdge, 0, this.rightEdge, 3, this.topEdge, 0, " _(* #,##0.00_);_(* (#,##0.00);_(* \"-\"??_);_(@_)", this.insideEdges, -1, 0.0F, (Color)null, -1, 0.0F, (Color)null, 0, 1.5F, ListBuilder.rgb(0, 0, 128), -1, 0.0F, (Color)null, this.bottomEdge, 0, tmpFormat, true);
                        // The tmpFormat from the call above is reused. Every field group set there
                        // is set again here under the same flags, so the number format goes back
                        // to General for the bottom-left cell.
                        this.drawSegment(appView, ranges, startCol, endRow, 1, 1, this.leftEdge, (Color)null, this.bottomEdge, (Color)null, this.bottomEdge, 1, this.rightEdge, 3, this.topEdge, 0, "General", this.insideEdges, -1, 0.0F, (Color)null, -1, 0.0F, (Color)null, 0, 1.5F, ListBuilder.rgb(0, 0, 128), -1, 0.0F, (Color)null, this.bottomEdge, 0, tmpFormat, true);
                    }

                    if (width >= 2) {
                        tmpFormat = new CellFormat();
                        this.drawSegment(appView, ranges, endCol, startRow + 1, 1, height - 1, this.leftEdge, (Color)null, this.bottomEdge, (Color)null, this.bottomEdge, 0, this.rightEdge, 0, this.topEdge, 3, "_(" + currency + "* #,##0.00_);_(" + currency + "* -#,##0.00_);_(" + currency + "* \"-\"??_);_(@_)", this.insideEdges, 0, 1.0F, Color.black, -1, 0.0F, (Color)null, 6, 1.0F, Color.black, -1, 0.0F, (Color)null, this.bottomEdge, 0, tmpFormat, true);
                        tmpFormat = new CellFormat();
                        this.drawSegment(appView, ranges, endCol, startRow, 1, 1, this.leftEdge, (Color)null, this.bottomEdge, (Color)null, this.bottomEdge, 1, this.rightEdge, 1, this.topEdge, 0, "General", this.insideEdges, -1, 0.0F, (Color)null, -1, 0.0F, (Color)null, -1, 0.0F, (Color)null, -1, 0.0F, (Color)null, this.bottomEdge, 0, tmpFormat, true);
                        if (width >= 3) {
                            tmpFormat = new CellFormat();
                            this.drawSegment(appView, ranges, startCol + 1, startRow, width - 2, 1, this.leftEdge, (Color)null, this.bottomEdge, (Color)null, this.bottomEdge, 0, this.rightEdge, 1, this.topEdge, 0, "General", this.insideEdges, -1, 0.0F, (Color)null, -1, 0.0F, (Color)null, -1, 0.0F, (Color)null, -1, 0.0F, (Color)null, this.bottomEdge, 0, tmpFormat, true);
                            tmpFormat = new CellFormat();
                            // Unlike styles 5 and 6, this body pattern writes negatives with a
                            // leading minus instead of parentheses; the header middle above it
                            // gets align 1 with no lines.
                            this.drawSegment(appView, ranges, startCol + 1, startRow + 1, width - 2, height - 1, this.leftEdge, (Color)null, this.bottomEdge, (Color)null, this.bottomEdge, 0, this.rightEdge, 0, this.topEdge, 3, " _(* #,##0.00_);_(* -#,##0.00_);_(* \"-\"??_);_(@_)", this.insideEdges, -1, 0.0F, (Color)null, -1, 0.0F, (Color)null, -1, 0.0F, (Color)null, -1, 0.0F, (Color)null, this.bottomEdge, 0, tmpFormat, false);
                        }
                    }
                    break;
                // Style 8 sets no lines of its own; when insideEdges is true, sides are written as
                // type -1. Underlines come from the dash argument, gated by bottomEdge: type 2 on
                // the first column below the header, type 3 on the last column below it.
                case 8:
                    this.drawSegment(appView, ranges, startCol, startRow, 1, 1, this.leftEdge, (Color)null, this.bottomEdge, (Color)null, this.bottomEdge, 0, this.rightEdge, 0, this.topEdge, 0, "General", this.insideEdges, -1, 0.0F, (Color)null, -1, 0.0F, (Color)null, -1, 0.0F, (Color)null, -1, 0.0F, (Color)null, this.bottomEdge, 0, format, true);
                    if (height >= 2) {
                        tmpFormat = new CellFormat();
                        this.drawSegment(appView, ranges, startCol, startRow + 1, 1, height - 1, this.leftEdge, (Color)null, this.bottomEdge, (Color)null, this.bottomEdge, 0, this.rightEdge, 2, this.topEdge, 0, "General", this.insideEdges, -1, 0.0F, (Color)null, -1, 0.0F, (Color)null, -1, 0.0F, (Color)null, -1, 0.0F, (Color)null, this.bottomEdge, 2, tmpFormat, true);
                    }

                    if (width >= 2) {
                        tmpFormat = new CellFormat();
                        this.drawSegment(appView, ranges, endCol, startRow + 1, 1, height - 1, this.leftEdge, (Color)null, this.bottomEdge, (Color)null, this.bottomEdge, 0, this.rightEdge, 0, this.topEdge, 3, "_(" + currency + "* #,##0.00_);_(" + currency + "* -#,##0.00_);_(" + currency + "* \"-\"??_);_(@_)", this.insideEdges, -1, 0.0F, (Color)null, -1, 0.0F, (Color)null, -1, 0.0F, (Color)null, -1, 0.0F, (Color)null, this.bottomEdge, 3, tmpFormat, true);
                        tmpFormat = new CellFormat();
                        // The header spans width - 1 columns from startCol + 1, so it includes the
                        // top-right cell. Example with width 5 from column 0: the header covers
                        // columns 1 to 4, the body columns 1 to 2, and column 3 is painted
                        // separately with underline 2.
                        this.drawSegment(appView, ranges, startCol + 1, startRow, width - 1, 1, this.leftEdge, (Color)null, this.bottomEdge, (Color)null, this.bottomEdge, 0, this.rightEdge, 1, this.topEdge, 0, "General", this.insideEdges, -1, 0.0F, (Color)null, -1, 0.0F, (Color)null, -1, 0.0F, (Color)null, -1, 0.0F, (Color)null, this.bottomEdge, 0, tmpFormat, true);
                        if (width >= 3) {
                            tmpFormat = new CellFormat();
                            this.drawSegment(appView, ranges, startCol + 1, startRow + 1, width - 3, height - 1, this.leftEdge, (Color)null, this.bottomEdge, (Color)null, this.bottomEdge, 0, this.rightEdge, 0, this.topEdge, 3, " _(* #,##0.00_);_(* (#,##0.00);_(* \"-\"??_);_(@_)", this.insideEdges, -1, 0.0F, (Color)null, -1, 0.0F, (Color)null, -1, 0.0F, (Color)null, -1, 0.0F, (Color)null, this.bottomEdge, 0, tmpFormat, false);
                            tmpFormat = new CellFormat();
                            this.drawSegment(appView, ranges, endCol - 1, startRow + 1, 1, height - 1, this.leftEdge, (Color)null, this.bottomEdge, (Color)null, this.bottomEdge, 0, this.rightEdge, 0, this.topEdge, 3, " _(* #,##0.00_);_(* (#,##0.00);_(* \"-\"??_);_(@_)", this.insideEdges, -1, 0.0F, (Color)null, -1, 0.0F, (Color)null, -1, 0.0F, (Color)null, -1, 0.0F, (Color)null, this.bottomEdge, 2, tmpFormat, true);
                        }
                    }
                    break;
                // Style 9 starts at the bottom-right corner and works back. It paints the last
                // column's middle rows, the top-right cell with fill rgb(0, 0, 128), and the body
                // and header middle for width >= 3. The bottom-row strip and the first column come
                // last. The local colour names are used as they stand.
                case 9: {
                    Color color = ListBuilder.rgb(231, 190, 198);
                    Color OK_BUTTON = ListBuilder.rgb(231, 166, 181);
                    Color INSIDE_BOTTOM_FG = ListBuilder.rgb(189, 89, 148);
                    tmpFormat = new CellFormat();
                    this.drawSegment(appView, ranges, endCol, endRow, 1, 1, this.leftEdge, OK_BUTTON, this.bottomEdge, Color.white, this.bottomEdge, 0, this.rightEdge, 0, this.topEdge, 0, "General", this.insideEdges, 0, 0.5F, INSIDE_BOTTOM_FG, 0, 1.0F, color, 0, 1.0F, color, -1, 0.0F, (Color)null, this.bottomEdge, 0, tmpFormat, true);
                    if (width >= 2) {
                        tmpFormat = new CellFormat();
                        this.drawSegment(appView, ranges, endCol, startRow + 1, 1, height - 2, this.leftEdge, OK_BUTTON, this.bottomEdge, Color.white, this.bottomEdge, 0, this.rightEdge, 0, this.topEdge, 0, "General", this.insideEdges, 0, 0.5F, INSIDE_BOTTOM_FG, -1, 0.0F, (Color)null, 0, 1.0F, color, -1, 0.0F, (Color)null, this.bottomEdge, 0, tmpFormat, true);
                        tmpFormat = new CellFormat();
                        this.drawSegment(appView, ranges, endCol, startRow, 1, 1, this.leftEdge, ListBuilder.rgb(0, 0, 128), this.bottomEdge, Color.white, this.bottomEdge, 1, this.rightEdge, 0, this.topEdge, 0, "General", this.insideEdges, 0, 0.5F, INSIDE_BOTTOM_FG, -1, 0.0F, (Color)null, 0, 1.0F, color, 0, 1.0F, color, this.bottomEdge, 0, tmpFormat, true);
                        if (width >= 3) {
                            tmpFormat = new CellFormat();
                            // The body covers width - 2 columns from startRow + 1 down to endRow,
                            // including the bottom row, with 0.5 lines on both sides. The strip
                            // after it then writes the bottom row's lines last.
                            this.drawSegment(appView, ranges, startCol + 1, startRow + 1, width - 2, height - 1, this.leftEdge, OK_BUTTON, this.bottomEdge, Color.white, this.bottomEdge, 0, this.rightEdge, 0, this.topEdge, 0, "General", this.insideEdges, 0, 0.5F, INSIDE_BOTTOM_FG, -1, 0.0F, (Color)null, 0, 0.5F, INSIDE_BOTTOM_FG, -1, 0.0F, (Color)null, this.bottomEdge, 0, tmpFormat, true);
                            tmpFormat = new CellFormat();
                            this.drawSegment(appView, ranges, startCol + 1, startRow, width - 2, 1, this.leftEdge, ListBuilder.rgb(0, 0, 128), this.bottomEdge, Color.white, this.bottomEdge, 1, this.rightEdge, 0, this.topEdge, 0, "General", this.insideEdges, 0, 0.5F, INSIDE_BOTTOM_FG, -1, 0.0F, (Color)null, 0, 0.5F, INSIDE_BOTTOM_FG, 0, 1.0F, color, this.bottomEdge, 0, tmpFormat, true);
                        }

                        tmpFormat = new CellFormat();
                        // This strip covers row endRow for width - 1 columns from startCol. It
                        // passes false for fill, font, font style, number format and underline, so
                        // it writes only align, under rightEdge, and, under insideEdges, a 1.0
                        // bottom line with the other sides set to -1. Left is untouched because
                        // applyTimes is false.
                        this.drawSegment(appView, ranges, startCol, endRow, width - 1, 1, false, (Color)null, false, (Color)null, false, 1, this.rightEdge, 0, false, 0, "General", this.insideEdges, -1, 0.0F, (Color)null, 0, 1.0F, color, -1, 0.0F, (Color)null, -1, 0.0F, (Color)null, false, 0, tmpFormat, false);
                    }

                    // The top-left cell reuses tmpFormat, either from the strip when width >= 2 or
                    // from the bottom-right call. This call sets every group those calls set,
                    // under the same flags: black fill, white font, fontStyle 1, align 2, and
                    // lines on the left, right and top.
                    this.drawSegment(appView, ranges, startCol, startRow, 1, 1, this.leftEdge, Color.black, this.bottomEdge, Color.white, this.bottomEdge, 1, this.rightEdge, 2, this.topEdge, 0, "General", this.insideEdges, 0, 1.0F, color, -1, 0.0F, (Color)null, 0, 0.5F, ListBuilder.BORDER_COLOR, 0, 1.0F, color, this.bottomEdge, 0, tmpFormat, true);
                    if (height >= 2) {
                        tmpFormat = new CellFormat();
                        this.drawSegment(appView, ranges, startCol, startRow + 1, 1, height - 1, this.leftEdge, Color.black, this.bottomEdge, Color.white, this.bottomEdge, 1, this.rightEdge, 2, this.topEdge, 0, "General", this.insideEdges, 0, 1.0F, color, -1, 0.0F, (Color)null, 0, 0.5F, ListBuilder.BORDER_COLOR, -1, 0.0F, (Color)null, this.bottomEdge, 0, tmpFormat, true);
                    }
                    break;
                }
                // Style 10 gives the first column fill rgb(57, 97, 156), white font, fontStyle 1
                // and a 1.5 black right line; below the header it also takes align 3. The last
                // column's middle rows use fill rgb(239, 231, 222) with black font, the
                // bottom-right cell rgb(198, 207, 222), and the top-right cell align 1.
                case 10:
                    this.drawSegment(appView, ranges, startCol, startRow, 1, 1, this.leftEdge, ListBuilder.rgb(57, 97, 156), this.bottomEdge, Color.white, this.bottomEdge, 1, this.rightEdge, 0, this.topEdge, 0, "General", this.insideEdges, -1, 0.0F, (Color)null, -1, 0.0F, (Color)null, 0, 1.5F, Color.black, -1, 0.0F, (Color)null, this.bottomEdge, 0, format, true);
                    if (height >= 2) {
                        tmpFormat = new CellFormat();
                        this.drawSegment(appView, ranges, startCol, startRow + 1, 1, height - 1, this.leftEdge, ListBuilder.rgb(57, 97, 156), this.bottomEdge, Color.white, this.bottomEdge, 1, this.rightEdge, 3, this.topEdge, 0, "General", this.insideEdges, -1, 0.0F, (Color)null, -1, 0.0F, (Color)null, 0, 1.5F, Color.black, -1, 0.0F, (Color)null, this.bottomEdge, 0, tmpFormat, true);
                    }

                    if (width >= 2) {
                        tmpFormat = new CellFormat();
                        this.drawSegment(appView, ranges, endCol, startRow + 1, 1, height - 2, this.leftEdge, ListBuilder.rgb(239, 231, 222), this.bottomEdge, Color.black, this.bottomEdge, 0, this.rightEdge, 0, this.topEdge, 0, "General", this.insideEdges, 0, 1.0F, Color.black, -1, 0.0F, (Color)null, 0, 1.5F, Color.black, -1, 0.0F, (Color)null, this.bottomEdge, 0, tmpFormat, true);
                        tmpFormat = new CellFormat();
                        this.drawSegment(appView, ranges, endCol, endRow, 1, 1, this.leftEdge, ListBuilder.rgb(198, 207, 222), this.bottomEdge, (Color)null, this.bottomEdge, 0, this.rightEdge, 0, this.topEdge, 0, "General", this.insideEdges, 0, 1.0F, Color.black, -1, 0.0F, (Color)null, 0, 1.5F, Color.black, -1, 0.0F, (Color)null, this.bottomEdge, 0, tmpFormat, true);
                        tmpFormat = new CellFormat();
                        this.drawSegment(appView, ranges, endCol, startRow, 1, 1, this.leftEdge, ListBuilder.rgb(239, 231, 222), this.bottomEdge, Color.black, this.bottomEdge, 1, this.rightEdge, 1, this.topEdge, 0, "General", this.insideEdges, 0, 1.0F, Color.black, -1, 0.0F, (Color)null, 0, 1.5F, Color.black, -1, 0.0F, (Color)null, this.bottomEdge, 0, tmpFormat, true);
                    }

                    // For width >= 3, the body spans the middle rows only, height - 2 of them. The
                    // bottom row middle takes rgb(198, 207, 222), and the header middle takes
                    // rgb(239, 231, 222) with fontStyle 1 and align 1, all with type -1 sides.
                    if (width >= 3) {
                        tmpFormat = new CellFormat();
                        this.drawSegment(appView, ranges, startCol + 1, startRow + 1, width - 2, height - 2, this.leftEdge, ListBuilder.rgb(239, 231, 222), this.bottomEdge, (Color)null, this.bottomEdge, 0, this.rightEdge, 0, this.topEdge, 0, "General", this.insideEdges, -1, 0.0F, (Color)null, -1, 0.0F, (Color)null, -1, 0.0F, (Color)null, -1, 0.0F, (Color)null, this.bottomEdge, 0, tmpFormat, false);
                        tmpFormat = new CellFormat();
                        this.drawSegment(appView, ranges, startCol + 1, endRow, width - 2, 1, this.leftEdge, ListBuilder.rgb(198, 207, 222), this.bottomEdge, (Color)null, this.bottomEdge, 0, this.rightEdge, 0, this.topEdge, 0, "General", this.insideEdges, -1, 0.0F, (Color)null, -1, 0.0F, (Color)null, -1, 0.0F, (Color)null, -1, 0.0F, (Color)null, this.bottomEdge, 0, tmpFormat, false);
                        tmpFormat = new CellFormat();
                        this.drawSegment(appView, ranges, startCol + 1, startRow, width - 2, 1, this.leftEdge, ListBuilder.rgb(239, 231, 222), this.bottomEdge, (Color)null, this.bottomEdge, 1, this.rightEdge, 1, this.topEdge, 0, "General", this.insideEdges, -1, 0.0F, (Color)null, -1, 0.0F, (Color)null, -1, 0.0F, (Color)null, -1, 0.0F, (Color)null, this.bottomEdge, 0, tmpFormat, false);
                    }
                    break;
                // Style 11 fills the first column and, for height >= 2, the rest of the block with
                // the local BORDER_BOTTOM_BG colour. Font colours mark positions: white on the
                // top-left cell and body, Color.lightGray on the middle rows and top-right cell,
                // rgb(0, 255, 255) on the bottom-left cell, and rgb(255, 0, 255) on the header
                // middle.
                case 11: {
                    Color BORDER_BOTTOM_BG = ListBuilder.rgb(66, 48, 123);
                    this.drawSegment(appView, ranges, startCol, startRow, 1, 1, this.leftEdge, BORDER_BOTTOM_BG, this.bottomEdge, Color.white, this.bottomEdge, 0, this.rightEdge, 0, this.topEdge, 0, "General", this.insideEdges, -1, 0.0F, (Color)null, -1, 0.0F, (Color)null, -1, 0.0F, (Color)null, -1, 0.0F, (Color)null, this.bottomEdge, 0, format, true);
                    if (height >= 2) {
                        tmpFormat = new CellFormat();
                        this.drawSegment(appView, ranges, startCol, startRow + 1, 1, height - 2, this.leftEdge, BORDER_BOTTOM_BG, this.bottomEdge, Color.lightGray, this.bottomEdge, 1, this.rightEdge, 3, this.topEdge, 0, "General", this.insideEdges, -1, 0.0F, (Color)null, -1, 0.0F, (Color)null, -1, 0.0F, (Color)null, -1, 1.0F, (Color)null, this.bottomEdge, 0, tmpFormat, true);
                        tmpFormat = new CellFormat();
                        this.drawSegment(appView, ranges, startCol, endRow, 1, 1, this.leftEdge, BORDER_BOTTOM_BG, this.bottomEdge, ListBuilder.rgb(0, 255, 255), this.bottomEdge, 1, this.rightEdge, 3, this.topEdge, 0, "General", this.insideEdges, -1, 0.0F, (Color)null, -1, 0.0F, (Color)null, -1, 0.0F, (Color)null, -1, 0.0F, (Color)null, this.bottomEdge, 0, tmpFormat, true);
                        tmpFormat = new CellFormat();
                        // This body covers width - 1 columns from startCol + 1, which takes in the
                        // last column, and height - 1 rows from startRow + 1. It is drawn only
                        // when height >= 2.
                        this.drawSegment(appView, ranges, startCol + 1, startRow + 1, width - 1, height - 1, this.leftEdge, BORDER_BOTTOM_BG, this.bottomEdge, Color.white, this.bottomEdge, 0, this.rightEdge, 0, this.topEdge, 0, "General", this.insideEdges, -1, 0.0F, (Color)null, -1, 0.0F, (Color)null, -1, 0.0F, (Color)null, -1, 0.0F, (Color)null, this.bottomEdge, 0, tmpFormat, true);
                    }

                    if (width >= 2) {
                        tmpFormat = new CellFormat();
                        this.drawSegment(appView, ranges, startCol + 1, startRow, width - 2, 1, this.leftEdge, BORDER_BOTTOM_BG, this.bottomEdge, ListBuilder.rgb(255, 0, 255), this.bottomEdge, 1, this.rightEdge, 1, this.topEdge, 0, "General", this.insideEdges, -1, 0.0F, (Color)null, -1, 0.0F, (Color)null, -1, 0.0F, (Color)null, -1, 0.0F, (Color)null, this.bottomEdge, 0, tmpFormat, true);
                        tmpFormat = new CellFormat();
                        this.drawSegment(appView, ranges, endCol, startRow, 1, 1, this.leftEdge, BORDER_BOTTOM_BG, this.bottomEdge, Color.lightGray, this.bottomEdge, 1, this.rightEdge, 1, this.topEdge, 0, "General", this.insideEdges, -1, 0.0F, (Color)null, -1, 0.0F, (Color)null, -1, 0.0F, (Color)null, -1, 0.0F, (Color)null, this.bottomEdge, 0, tmpFormat, true);
                    }
                    break;
                }
                // Style 12 needs width >= 2 for its column bands and right-hand pieces, then
                // paints the first column in either a multi-row or a single-row form. The colours
                // named BORDER_RIGHT_FG and INSIDE_LEFT_FG are a font colour and a fill
                // respectively.
                case 12: {
                    Color BORDER_RIGHT_FG = ListBuilder.rgb(189, 105, 99);
                    Color INSIDE_LEFT_FG = ListBuilder.rgb(189, 223, 231);
                    if (width >= 2) {
                        tmpFormat = new CellFormat();
                        // The last column's middle rows get white fill with a 1.0 black left line
                        // and a 1.5 right line in rgb(66, 134, 99); with height 2 the count is 0
                        // and nothing is added.
                        this.drawSegment(appView, ranges, endCol, startRow + 1, 1, height - 2, this.leftEdge, Color.white, this.bottomEdge, (Color)null, this.bottomEdge, 0, this.rightEdge, 0, this.topEdge, 0, "General", this.insideEdges, 0, 1.0F, Color.black, -1, 0.0F, (Color)null, 0, 1.5F, ListBuilder.rgb(66, 134, 99), -1, 0.0F, (Color)null, this.bottomEdge, 0, tmpFormat, true);
                        // banded stripes: every second line starting one after the header
                        int col = startCol - 1;
                        // Example with startCol 0 and endCol 6: col starts at -1, 1 < 6 passes,
                        // and column 1 is painted with fill INSIDE_LEFT_FG over all rows. The loop
                        // then adds columns 3 and 5 with the same format.
                        if (col + 2 < endCol && height > 0) {
                            tmpFormat = new CellFormat();
                            col += 2;
                            this.drawSegment(appView, ranges, col, startRow, 1, height, this.leftEdge, INSIDE_LEFT_FG, this.bottomEdge, (Color)null, this.bottomEdge, 0, this.rightEdge, 0, this.topEdge, 0, "General", this.insideEdges, -1, 0.0F, (Color)null, -1, 0.0F, (Color)null, -1, 0.0F, (Color)null, -1, 0.0F, (Color)null, this.bottomEdge, 0, tmpFormat, true);
                        }

                        // Once col reaches endCol, col restarts at startCol and a second set of
                        // bands, white fill with black font, begins at startCol + 2. For startCol
                        // 0 and endCol 6 that is column 2, then column 4. At 6 the closing pieces
                        // are painted and both loops exit.
                        while (true) {
                            col += 2;
                            if (col >= endCol) {
                                // Each set of bands repeats the col + 2 < endCol test before its
                                // first band. When that band is not drawn, the next col + 2
                                // already reaches endCol, so no band edit ever runs with an
                                // unprepared format.
                                col = startCol;
                                if (col + 2 < endCol && height > 0) {
                                    tmpFormat = new CellFormat();
                                    col += 2;
                                    this.drawSegment(appView, ranges, col, startRow, 1, height, this.leftEdge, Color.white, this.bottomEdge, Color.black, this.bottomEdge, 0, this.rightEdge, 0, this.topEdge, 0, "General", this.insideEdges, -1, 0.0F, (Color)null, -1, 0.0F, (Color)null, -1, 0.0F, (Color)null, -1, 0.0F, (Color)null, this.bottomEdge, 0, tmpFormat, true);
                                }

                                while (true) {
                                    col += 2;
                                    if (col >= endCol) {
                                        // The closing pieces are the bottom-right cell, the
                                        // bottom-row middle and header middle with fill gated off,
                                        // so the band fills stay, and the top-right cell. With a
                                        // single row, the header middle and top-right cell also
                                        // carry the bottom line that the bottom-row calls would
                                        // otherwise supply.
                                        tmpFormat = new CellFormat();
                                        this.drawSegment(appView, ranges, endCol, endRow, 1, 1, this.leftEdge, Color.white, this.bottomEdge, (Color)null, this.bottomEdge, 0, this.rightEdge, 0, this.topEdge, 0, "General", this.insideEdges, 0, 1.0F, Color.black, 0, 1.0F, ListBuilder.rgb(66, 134, 99), 0, 1.5F, ListBuilder.rgb(66, 134, 99), -1, 0.0F, (Color)null, this.bottomEdge, 0, tmpFormat, true);
                                        tmpFormat = new CellFormat();
                                        this.drawSegment(appView, ranges, startCol + 1, endRow, width - 2, 1, false, Color.white, this.bottomEdge, (Color)null, this.bottomEdge, 0, this.rightEdge, 0, this.topEdge, 0, "General", this.insideEdges, -1, 0.0F, (Color)null, 0, 1.0F, ListBuilder.rgb(66, 134, 99), -1, 0.0F, (Color)null, -1, 0.0F, (Color)null, this.bottomEdge, 0, tmpFormat, true);
                                        if (height > 1) {
                                            tmpFormat = new CellFormat();
                                            this.drawSegment(appView, ranges, startCol + 1, startRow, width - 2, 1, false, Color.white, this.bottomEdge, (Color)null, this.bottomEdge, 0, this.rightEdge, 1, this.topEdge, 0, "General", this.insideEdges, -1, 0.0F, (Color)null, -1, 0.0F, (Color)null, -1, 0.0F, (Color)null, 0, 1.0F, ListBuilder.rgb(66, 134, 99), this.bottomEdge, 0, tmpFormat, true);
                                            format = new CellFormat();
                                            this.drawSegment(appView, ranges, endCol, startRow, 1, 1, this.leftEdge, Color.white, this.bottomEdge, (Color)null, this.bottomEdge, 1, this.rightEdge, 1, this.topEdge, 0, "General", this.insideEdges, 0, 1.0F, Color.black, -1, 0.0F, (Color)null, 0, 1.5F, ListBuilder.rgb(66, 134, 99), 0, 1.0F, ListBuilder.rgb(66, 134, 99), this.bottomEdge, 0, format, true);
                                        } else {
                                            tmpFormat = new CellFormat();
                                            this.drawSegment(appView, ranges, startCol + 1, startRow, width - 2, 1, false, Color.white, this.bottomEdge, (Color)null, this.bottomEdge, 0, this.rightEdge, 1, this.topEdge, 0, "General", this.insideEdges, -1, 0.0F, (Color)null, 0, 1.0F, ListBuilder.rgb(66, 134, 99), -1, 0.0F, (Color)null, 0, 1.0F, ListBuilder.rgb(66, 134, 99), this.bottomEdge, 0, tmpFormat, true);
                                            format = new CellFormat();
                                            this.drawSegment(appView, ranges, endCol, startRow, 1, 1, this.leftEdge, Color.white, this.bottomEdge, (Color)null, this.bottomEdge, 1, this.rightEdge, 1, this.topEdge, 0, "General", this.insideEdges, 0, 1.0F, Color.black, 0, 1.0F, ListBuilder.rgb(66, 134, 99), 0, 1.5F, ListBuilder.rgb(66, 134, 99), 0, 1.0F, ListBuilder.rgb(66, 134, 99), this.bottomEdge, 0, format, true);
                                        }
                                        break;
                                    }

                                    // Later white bands reuse the tmpFormat built for the first
                                    // one, each spanning rows startRow to startRow + height - 1 of
                                    // column col.
                                    this.borderBuilder.addEdit(this.buildRangeOperation(appView, ranges, col, startRow, col, startRow + height - 1, tmpFormat, 4195589));
                                }
                                break;
                            }

                            // Later INSIDE_LEFT_FG bands reuse the format from the first band's
                            // drawSegment call, one edit per column.
                            this.borderBuilder.addEdit(this.buildRangeOperation(appView, ranges, col, startRow, col, startRow + height - 1, tmpFormat, 4195589));
                        }
                    }

                    // With more than one row, the first column is painted as its top-left cell,
                    // its height - 2 middle rows and its bottom-left cell. The break leaves the
                    // switch so that the single-row form after it is skipped.
                    if (height > 1) {
                        this.drawSegment(appView, ranges, startCol, startRow, 1, 1, this.leftEdge, INSIDE_LEFT_FG, this.bottomEdge, Color.black, this.bottomEdge, 0, this.rightEdge, 0, this.topEdge, 0, "General", this.insideEdges, 0, 1.5F, ListBuilder.rgb(66, 134, 99), -1, 0.0F, (Color)null, 0, 1.0F, Color.black, 0, 1.0F, ListBuilder.rgb(66, 134, 99), this.bottomEdge, 0, format, true);
                        if (height >= 2) {
                            tmpFormat = new CellFormat();
                            this.drawSegment(appView, ranges, startCol, startRow + 1, 1, height - 2, this.leftEdge, INSIDE_LEFT_FG, this.bottomEdge, BORDER_RIGHT_FG, this.bottomEdge, 1, this.rightEdge, 2, this.topEdge, 0, "General", this.insideEdges, 0, 1.5F, ListBuilder.rgb(66, 134, 99), -1, 0.0F, (Color)null, 0, 1.0F, Color.black, -1, 0.0F, (Color)null, this.bottomEdge, 0, tmpFormat, true);
                            tmpFormat = new CellFormat();
                            this.drawSegment(appView, ranges, startCol, endRow, 1, 1, this.leftEdge, INSIDE_LEFT_FG, this.bottomEdge, BORDER_RIGHT_FG, this.bottomEdge, 1, this.rightEdge, 2, this.topEdge, 0, "General", this.insideEdges, 0, 1.5F, ListBuilder.rgb(66, 134, 99), 0, 1.0F, ListBuilder.rgb(66, 134, 99), 0, 1.0F, Color.black, -1, 0.0F, (Color)null, this.bottomEdge, 0, tmpFormat, true);
                        }
                        break;
                    }

                    // With a single row, the top-left cell is also the bottom-left cell, so it
                    // gets all four lines in one call.
                    this.drawSegment(appView, ranges, startCol, startRow, 1, 1, this.leftEdge, INSIDE_LEFT_FG, this.bottomEdge, Color.black, this.bottomEdge, 0, this.rightEdge, 0, this.topEdge, 0, "General", this.insideEdges, 0, 1.5F, ListBuilder.rgb(66, 134, 99), 0, 1.0F, ListBuilder.rgb(66, 134, 99), 0, 1.0F, Color.black, 0, 1.0F, ListBuilder.rgb(66, 134, 99), this.bottomEdge, 0, format, true);
                    break;
                }
                // Style 13 paints the bottom-right cell first, at startRow + height - 1, which is
                // endRow for a block of height rows. The first column follows with fill color1 and
                // white font: fontStyle 1 on the top cell, and align 2 added below it.
                case 13: {
                    Color color1 = ListBuilder.rgb(189, 150, 189);
                    Color color2 = ListBuilder.rgb(214, 207, 214);
                    Color BORDER_TOP_FG = ListBuilder.rgb(165, 65, 57);
                    this.drawSegment(appView, ranges, endCol, startRow + height - 1, 1, 1, this.leftEdge, Color.white, this.bottomEdge, (Color)null, this.bottomEdge, 1, this.rightEdge, 1, this.topEdge, 0, "General", this.insideEdges, 0, 1.0F, BORDER_TOP_FG, -1, 0.0F, (Color)null, 0, 1.5F, BORDER_TOP_FG, -1, 0.0F, (Color)null, this.bottomEdge, 0, format, true);
                    tmpFormat = new CellFormat();
                    this.drawSegment(appView, ranges, startCol, startRow, 1, 1, this.leftEdge, color1, this.bottomEdge, Color.white, this.bottomEdge, 1, this.rightEdge, 0, this.topEdge, 0, "General", this.insideEdges, -1, 0.0F, (Color)null, -1, 0.0F, (Color)null, -1, 0.0F, (Color)null, -1, 0.0F, (Color)null, this.bottomEdge, 0, tmpFormat, true);
                    if (height >= 2) {
                        tmpFormat = new CellFormat();
                        this.drawSegment(appView, ranges, startCol, startRow + 1, 1, height - 1, this.leftEdge, color1, this.bottomEdge, Color.white, this.bottomEdge, 1, this.rightEdge, 2, this.topEdge, 0, "General", this.insideEdges, -1, 0.0F, (Color)null, -1, 0.0F, (Color)null, -1, 0.0F, (Color)null, -1, 0.0F, (Color)null, this.bottomEdge, 0, tmpFormat, true);
                    }

                    if (width >= 2) {
                        // two-line bands, alternating every four lines
                        int col = startCol - 3;
                        // Bands are two columns wide and repeat every four. Example with startCol
                        // 0 and endCol 9: color2 goes to columns 1-2 and 5-6, white to 3-4 and
                        // 7-8. With endCol 6, the color2 band at 5-6 reaches endCol, which the
                        // last-column calls after the bands paint again.
                        if (col + 4 < endCol && height > 0) {
                            tmpFormat = new CellFormat();
                            col += 4;
                            this.drawSegment(appView, ranges, col, startRow, 2, height, this.leftEdge, color2, this.bottomEdge, (Color)null, this.bottomEdge, 0, this.rightEdge, 0, this.topEdge, 0, "General", this.insideEdges, -1, 0.0F, (Color)null, -1, 0.0F, (Color)null, -1, 0.0F, (Color)null, -1, 0.0F, (Color)null, this.bottomEdge, 0, tmpFormat, true);
                        }

                        // The height > 0 condition matches the guard on the first band; col grows
                        // by 4 each round, so the loop always reaches endCol and exits.
                        while (height > 0) {
                            col += 4;
                            if (col >= endCol) {
                                break;
                            }

                            this.borderBuilder.addEdit(this.buildRangeOperation(appView, ranges, col, startRow, col + 1, startRow + height - 1, tmpFormat, 4195589));
                        }

                        col = startCol - 1;
                        if (col + 4 < endCol && height > 0) {
                            tmpFormat = new CellFormat();
                            col += 4;
                            this.drawSegment(appView, ranges, col, startRow, 2, height, this.leftEdge, Color.white, this.bottomEdge, (Color)null, this.bottomEdge, 0, this.rightEdge, 0, this.topEdge, 0, "General", this.insideEdges, -1, 0.0F, (Color)null, -1, 0.0F, (Color)null, -1, 0.0F, (Color)null, -1, 0.0F, (Color)null, this.bottomEdge, 0, tmpFormat, true);
                        }

                        while (height > 0) {
                            col += 4;
                            if (col >= endCol) {
                                break;
                            }

                            this.borderBuilder.addEdit(this.buildRangeOperation(appView, ranges, col, startRow, col + 1, startRow + height - 1, tmpFormat, 4195589));
                        }

                        // The header middle passes false for fill so the band fills stay, and adds
                        // only align 1. The last column's rows below and the top-right cell then
                        // get white fill with 1.0 left and 1.5 right lines in BORDER_TOP_FG.
                        tmpFormat = new CellFormat();
                        this.drawSegment(appView, ranges, startCol + 1, startRow, width - 2, 1, false, (Color)null, this.bottomEdge, (Color)null, this.bottomEdge, 0, this.rightEdge, 1, this.topEdge, 0, "General", this.insideEdges, -1, 0.0F, (Color)null, -1, 0.0F, (Color)null, -1, 0.0F, (Color)null, -1, 0.0F, (Color)null, this.bottomEdge, 0, tmpFormat, true);
                        tmpFormat = new CellFormat();
                        this.drawSegment(appView, ranges, endCol, startRow + 1, 1, height - 1, this.leftEdge, Color.white, this.bottomEdge, (Color)null, this.bottomEdge, 0, this.rightEdge, 0, this.topEdge, 0, "General", this.insideEdges, 0, 1.0F, BORDER_TOP_FG, -1, 0.0F, (Color)null, 0, 1.5F, BORDER_TOP_FG, -1, 0.0F, (Color)null, this.bottomEdge, 0, tmpFormat, true);
                        tmpFormat = new CellFormat();
                        this.drawSegment(appView, ranges, endCol, startRow, 1, 1, this.leftEdge, Color.white, this.bottomEdge, (Color)null, this.bottomEdge, 1, this.rightEdge, 1, this.topEdge, 0, "General", this.insideEdges, 0, 1.0F, BORDER_TOP_FG, -1, 0.0F, (Color)null, 0, 1.5F, BORDER_TOP_FG, -1, 0.0F, (Color)null, this.bottomEdge, 0, tmpFormat, true);
                    }
                    break;
                }
                // Style 14 uses Color.gray lines: 1.5 on both sides of the first column, 1.0 on
                // both sides of the middle columns for the full height, and 1.0 left with 1.5
                // right on the last column. Fonts are black on the top-left cell and Color.blue on
                // the first column below it and on the top-right cell.
                case 14:
                    this.drawSegment(appView, ranges, startCol, startRow, 1, 1, this.leftEdge, (Color)null, this.bottomEdge, Color.black, this.bottomEdge, 0, this.rightEdge, 0, this.topEdge, 0, "General", this.insideEdges, 0, 1.5F, Color.gray, -1, 0.0F, (Color)null, 0, 1.5F, Color.gray, -1, 0.0F, (Color)null, this.bottomEdge, 0, format, true);
                    if (height >= 2) {
                        tmpFormat = new CellFormat();
                        this.drawSegment(appView, ranges, startCol, startRow + 1, 1, height - 1, this.leftEdge, (Color)null, this.bottomEdge, Color.blue, this.bottomEdge, 1, this.rightEdge, 2, this.topEdge, 0, "General", this.insideEdges, 0, 1.5F, Color.gray, -1, 0.0F, (Color)null, 0, 1.5F, Color.gray, -1, 0.0F, (Color)null, this.bottomEdge, 0, tmpFormat, true);
                    }

                    if (width >= 2) {
                        tmpFormat = new CellFormat();
                        this.drawSegment(appView, ranges, startCol + 1, startRow, width - 2, height, this.leftEdge, (Color)null, this.bottomEdge, (Color)null, this.bottomEdge, 0, this.rightEdge, 0, this.topEdge, 0, "General", this.insideEdges, 0, 1.0F, Color.gray, -1, 0.0F, (Color)null, 0, 1.0F, Color.gray, -1, 0.0F, (Color)null, this.bottomEdge, 0, tmpFormat, true);
                        tmpFormat = new CellFormat();
                        this.drawSegment(appView, ranges, endCol, startRow + 1, 1, height - 1, this.leftEdge, (Color)null, this.bottomEdge, (Color)null, this.bottomEdge, 0, this.rightEdge, 0, this.topEdge, 0, "General", this.insideEdges, 0, 1.0F, Color.gray, -1, 0.0F, (Color)null, 0, 1.5F, Color.gray, -1, 0.0F, (Color)null, this.bottomEdge, 0, tmpFormat, true);
                        tmpFormat = new CellFormat();
                        this.drawSegment(appView, ranges, endCol, startRow, 1, 1, this.leftEdge, (Color)null, this.bottomEdge, Color.blue, this.bottomEdge, 0, this.rightEdge, 1, this.topEdge, 0, "General", this.insideEdges, 0, 1.0F, Color.gray, -1, 0.0F, (Color)null, 0, 1.5F, Color.gray, -1, 0.0F, (Color)null, this.bottomEdge, 0, tmpFormat, true);
                    }
                    break;
                // Style 15 first paints the whole last column with fill INSIDE_RIGHT_COLOR and a
                // 1.0 gray right line. The top-left cell gets font TABLE_LEFT_FG and fontStyle 1,
                // and the rows below take align 2. The header middle and top-right cell take align
                // 1, the latter with Color.blue font.
                case 15: {
                    Color TABLE_LEFT_FG = ListBuilder.rgb(128, 0, 128);
                    Color INSIDE_RIGHT_COLOR = ListBuilder.rgb(189, 215, 222);
                    tmpFormat = new CellFormat();
                    this.drawSegment(appView, ranges, endCol, startRow, 1, height, this.leftEdge, INSIDE_RIGHT_COLOR, this.bottomEdge, (Color)null, this.bottomEdge, 0, this.rightEdge, 0, this.topEdge, 0, "General", this.insideEdges, -1, 0.0F, (Color)null, -1, 0.0F, (Color)null, 0, 1.0F, Color.gray, -1, 0.0F, (Color)null, this.bottomEdge, 0, tmpFormat, true);
                    tmpFormat = new CellFormat();
                    this.drawSegment(appView, ranges, startCol, startRow, 1, 1, this.leftEdge, INSIDE_RIGHT_COLOR, this.bottomEdge, TABLE_LEFT_FG, this.bottomEdge, 1, this.rightEdge, 0, this.topEdge, 0, "General", this.insideEdges, -1, 0.0F, (Color)null, -1, 0.0F, (Color)null, -1, 0.0F, (Color)null, -1, 0.0F, (Color)null, this.bottomEdge, 0, tmpFormat, true);
                    if (height >= 2) {
                        tmpFormat = new CellFormat();
                        this.drawSegment(appView, ranges, startCol, startRow + 1, 1, height - 1, this.leftEdge, INSIDE_RIGHT_COLOR, this.bottomEdge, TABLE_LEFT_FG, this.bottomEdge, 1, this.rightEdge, 2, this.topEdge, 0, "General", this.insideEdges, -1, 0.0F, (Color)null, -1, 0.0F, (Color)null, -1, 0.0F, (Color)null, -1, 0.0F, (Color)null, this.bottomEdge, 0, tmpFormat, true);
                    }

                    if (width >= 2) {
                        if (width >= 3) {
                            tmpFormat = new CellFormat();
                            this.drawSegment(appView, ranges, startCol + 1, startRow, width - 2, 1, this.leftEdge, INSIDE_RIGHT_COLOR, this.bottomEdge, (Color)null, this.bottomEdge, 1, this.rightEdge, 1, this.topEdge, 0, "General", this.insideEdges, -1, 0.0F, (Color)null, -1, 0.0F, (Color)null, -1, 0.0F, (Color)null, -1, 0.0F, (Color)null, this.bottomEdge, 0, tmpFormat, true);
                            tmpFormat = new CellFormat();
                            this.drawSegment(appView, ranges, startCol + 1, startRow + 1, width - 2, height - 1, this.leftEdge, INSIDE_RIGHT_COLOR, this.bottomEdge, (Color)null, this.bottomEdge, 0, this.rightEdge, 0, this.topEdge, 0, "General", this.insideEdges, -1, 0.0F, (Color)null, -1, 0.0F, (Color)null, -1, 0.0F, (Color)null, -1, 0.0F, (Color)null, this.bottomEdge, 0, tmpFormat, true);
                        }

                        tmpFormat = new CellFormat();
                        this.drawSegment(appView, ranges, endCol, startRow, 1, 1, this.leftEdge, INSIDE_RIGHT_COLOR, this.bottomEdge, Color.blue, this.bottomEdge, 1, this.rightEdge, 1, this.topEdge, 0, "General", this.insideEdges, -1, 0.0F, (Color)null, -1, 0.0F, (Color)null, 0, 1.0F, Color.gray, -1, 0.0F, (Color)null, this.bottomEdge, 0, tmpFormat, true);
                    }

                    // An inner frame is drawn only for blocks at least 3 by 3 with insideEdges
                    // set. Example with columns 0-4 and rows 0-3: the interior is columns 1-3 and
                    // rows 1-2, with white lines on row 2's bottom and column 3's right, then gray
                    // on column 1's left and row 1's top.
                    if (height >= 3 && width >= 3 && this.insideEdges) {
                        this.drawFrame(appView, 0, Color.white, startCol + 1, startRow + 1, endCol - 1, endRow - 1, 1.0F, 1.0F);
                        this.drawFrame(appView, 1, Color.gray, startCol + 1, startRow + 1, endCol - 1, endRow - 1, 1.0F, 1.0F);
                    }

                    // The closing gray bottom line across the whole last row is added whatever
                    // insideEdges holds.
                    tmpFormat = new CellFormat();
                    tmpFormat.bottomBorderSet = true;
                    tmpFormat.bottomBorderStyle = 0;
                    tmpFormat.bottomBorderWidth = 1.0F;
                    tmpFormat.bottomBorderColor = Color.gray;
                    this.borderBuilder.addEdit(appView.formatArea(startCol, endRow, endCol, endRow, tmpFormat, 4));
                    break;
                }
                // Style 16 fills the top-left cell, the first column, the middle block and the
                // last column with INSIDE_RIGHT_RIGHT_COLOR. The first column below the header
                // takes the local BORDER_COLOR, black, as font with fontStyle 1 and align 2.
                case 16: {
                    Color BORDER_COLOR = Color.black;
                    Color INSIDE_RIGHT_RIGHT_COLOR = ListBuilder.rgb(189, 215, 222);
                    this.drawSegment(appView, ranges, startCol, startRow, 1, 1, this.leftEdge, INSIDE_RIGHT_RIGHT_COLOR, this.bottomEdge, (Color)null, this.bottomEdge, 1, this.rightEdge, 0, this.topEdge, 0, "General", this.insideEdges, -1, 0.0F, (Color)null, -1, 0.0F, (Color)null, -1, 0.0F, (Color)null, -1, 0.0F, (Color)null, this.bottomEdge, 0, format, true);
                    if (height >= 2) {
                        format = new CellFormat();
                        this.drawSegment(appView, ranges, startCol, startRow + 1, 1, height - 1, this.leftEdge, INSIDE_RIGHT_RIGHT_COLOR, this.bottomEdge, BORDER_COLOR, this.bottomEdge, 1, this.rightEdge, 2, this.topEdge, 0, "General", this.insideEdges, -1, 0.0F, (Color)null, -1, 0.0F, (Color)null, -1, 0.0F, (Color)null, -1, 0.0F, (Color)null, this.bottomEdge, 0, format, true);
                    }

                    if (width >= 2) {
                        tmpFormat = new CellFormat();
                        this.drawSegment(appView, ranges, startCol + 1, startRow, width - 2, height, this.leftEdge, INSIDE_RIGHT_RIGHT_COLOR, this.bottomEdge, (Color)null, this.bottomEdge, 0, this.rightEdge, 0, this.topEdge, 0, "General", this.insideEdges, -1, 0.0F, (Color)null, -1, 0.0F, (Color)null, -1, 0.0F, (Color)null, -1, 0.0F, (Color)null, this.bottomEdge, 0, tmpFormat, true);
                        tmpFormat = new CellFormat();
                        // The header middle passes false for fill, so the fill from the
                        // full-height middle block painted just before stays, and align 1 is
                        // added.
                        this.drawSegment(appView, ranges, startCol + 1, startRow, width - 2, 1, false, INSIDE_RIGHT_RIGHT_COLOR, this.bottomEdge, (Color)null, this.bottomEdge, 0, this.rightEdge, 1, this.topEdge, 0, "General", this.insideEdges, -1, 0.0F, (Color)null, -1, 0.0F, (Color)null, -1, 0.0F, (Color)null, -1, 0.0F, (Color)null, this.bottomEdge, 0, tmpFormat, true);
                        tmpFormat = new CellFormat();
                        this.drawSegment(appView, ranges, endCol, startRow + 1, 1, height - 1, this.leftEdge, INSIDE_RIGHT_RIGHT_COLOR, this.bottomEdge, (Color)null, this.bottomEdge, 0, this.rightEdge, 0, this.topEdge, 0, "General", this.insideEdges, -1, 0.0F, (Color)null, -1, 0.0F, (Color)null, -1, 0.0F, (Color)null, -1, 0.0F, (Color)null, this.bottomEdge, 0, tmpFormat, true);
                        format = new CellFormat();
                        this.drawSegment(appView, ranges, endCol, startRow, 1, 1, this.leftEdge, INSIDE_RIGHT_RIGHT_COLOR, this.bottomEdge, (Color)null, this.bottomEdge, 1, this.rightEdge, 1, this.topEdge, 0, "General", this.insideEdges, -1, 0.0F, (Color)null, -1, 0.0F, (Color)null, -1, 0.0F, (Color)null, -1, 0.0F, (Color)null, this.bottomEdge, 0, format, true);
                    }

                    // Vertical rules go on every second middle column. Example with width 6: col
                    // takes 1 and 3, and 5 fails col < width - 1, so columns startCol + 1 and
                    // startCol + 3 get rules from startRow + 1 for height - 1 rows.
                    if (width >= 3 && height >= 2 && this.insideEdges) {
                        int col = 1;
                        int[] lines = new int[]{startCol + col, startRow + 1, 1, height - 1};

                        // Only lines[0] changes per pass; the starting row and row count stay as
                        // set when the array was built.
                        for (; col < width - 1; col += 2) {
                            lines[0] = startCol + col;
                            this.drawGridLines(format, appView, lines);
                        }
                    }
                    break;
                }
                // applyStyle and applyStyleToRange never pass other indices, but applyOptions does
                // not check. An unknown index paints nothing, yet still reaches the auto-fit,
                // recording and saving steps.
                default:
                    break;
            }

            // This reads state left behind by applyAutoFormat or applyStyle; applyStyleToRange and
            // execute do not set it. When it is true, the selection is put back to the original
            // single cell after the grown block has been formatted, and the flag is cleared.
            if (this.singleCell) {
                Vector selections = appView.getSelections();
                selections.clear();
                selections.add(this.selectedRange);
                appView.setSelection(selections);
                this.singleCell = false;
            }

            // When gridLines is set, column and row auto-fit edits go into the same log and are
            // recorded together with the style edits.
            if (this.gridLines) {
                this.borderBuilder.addEdit(sheet.autoFitColumns(startCol, endCol, false, 5));
                this.borderBuilder.addEdit(sheet.autoFitRows(startRow, startCol, endRow, endCol, 4));
            }

            // The log is ended before recordEdit receives it, the same order buildRangeOperation
            // uses for each per-sheet log.
            this.borderBuilder.end();
            appView.recordEdit(this.borderBuilder, "\u81ea\u52a8\u5957\u7528\u683c\u5f0f");
            // saveAutoFormat receives the flags in the order topEdge, bottomEdge, rightEdge,
            // insideEdges, leftEdge, gridLines. It runs even when the index painted nothing.
            ViewActions.saveAutoFormat(appView, styleIndex, this.topEdge, this.bottomEdge, this.rightEdge, this.insideEdges, this.leftEdge, this.gridLines);
            sheet.markDirty(16777216L);
            appView.setModified(true);
            appView.refreshView();
            appView.fireViewChange("state", Boolean.FALSE, Boolean.TRUE);
        } finally {
            // This restore runs on every exit from the try block, including the early-recorded and
            // exception paths.
            appView.setUpdating(updating);
        }

    }

    /**
     * Writes one region's settings into format and, if the region is not empty, adds an edit
     * applying it. Going by what each parameter sets: endCol and endRow are width and height,
     * alignment goes to fontStyle, innerType to align, and pattern to numberFormatType.
     * applyNumberFormat gates the border sides, with the innerDash values as the left side.
     * applyDash gates the underline, and applyTimes decides whether left is written.
     */
    private void drawSegment(ApplicationHost appView, DocPage[] ranges, int startCol, int startRow, int endCol, int endRow, boolean applyFill, Color fillColor, boolean applyFont, Color fontColor, boolean applyAlignment, int alignment, boolean applyBorders, int innerType, boolean applyPattern, int pattern, String numberFormat, boolean applyNumberFormat, int innerDashType, float innerDashWidth, Color innerDashColor, int bottomType, float bottomWidth, Color bottomColor, int rightType, float rightWidth, Color rightColor, int topType, float topWidth, Color topColor, boolean applyDash, int dashType, CellFormat format, boolean applyTimes) {
        // When every gate is false, the method returns without touching format or the log, even
        // for a non-empty region; applyDash alone cannot trigger any writing.
        if (applyFill || applyFont || applyAlignment || applyBorders || applyPattern || applyNumberFormat) {
            if (applyFill) {
                // The colour is passed on exactly as given, null included, whenever the fill gate
                // is true.
                format.setFillColor(fillColor);
            }

            if (applyFont) {
                format.fontColorSet = true;
                format.fontColor = fontColor;
                // updateFontColor runs after fontColor is stored and fontColorSet is raised, so it
                // works from the new value.
                format.updateFontColor();
            }

            if (applyAlignment) {
                format.fontStyleSet = true;
                format.fontStyle = alignment;
            }

            if (applyBorders) {
                format.alignSet = true;
                format.align = innerType;
            }

            if (applyPattern) {
                format.numberFormatSet = true;
                format.numberFormatType = pattern;
                format.numberFormat = numberFormat;
            }

            // Bottom, right and top are always written together. Left is written only when
            // applyTimes is true, so calls with applyTimes false leave the left side of the object
            // as it was.
            if (applyNumberFormat) {
                if (applyTimes) {
                    format.leftBorderSet = true;
                    format.leftBorderStyle = innerDashType;
                    format.leftBorderWidth = innerDashWidth;
                    format.leftBorderColor = innerDashColor;
                }

                format.bottomBorderSet = true;
                format.bottomBorderStyle = bottomType;
                format.bottomBorderWidth = bottomWidth;
                format.bottomBorderColor = bottomColor;
                format.rightBorderSet = true;
                format.rightBorderStyle = rightType;
                format.rightBorderWidth = rightWidth;
                format.rightBorderColor = rightColor;
                format.topBorderSet = true;
                format.topBorderStyle = topType;
                format.topBorderWidth = topWidth;
                format.topBorderColor = topColor;
            }

            if (applyDash) {
                format.underlineSet = true;
                format.underline = dashType;
            }

            // Example: startCol 2 with width 3 and startRow 5 with height 1 covers columns 2 to 4
            // on row 5. A width or height of 0 or less, such as height - 2 with height 2, adds no
            // edit, though format has already been changed.
            if (endCol >= 1 && endRow >= 1) {
                this.borderBuilder.addEdit(this.buildRangeOperation(appView, ranges, startCol, startRow, startCol + endCol - 1, startRow + endRow - 1, format, 4195589));
            }

        }
    }

    /**
     * Returns null when format or ranges is null. Otherwise it returns an ended EditLog holding
     * one applyFormat edit per non-null sheet; null entries in ranges are skipped.
     */
    private EditLog buildRangeOperation(ApplicationHost appView, DocPage[] ranges, int startCol, int startRow, int endCol, int endRow, CellFormat format, int tag) {
        if (format != null && ranges != null) {
            EditLog editLog = new EditLog();

            for (int i = 0; i < ranges.length; ++i) {
                if (ranges[i] != null) {
                    // right-to-left sheets get the alignment mirrored
                    CellFormat sheetFormat = format;
                    // Example: a format with align 1 is cloned with align 3 for a right-to-left
                    // sheet, and 3 becomes 1. Any other value, such as 2, is kept.
                    if (ranges[i].isRightToLeft()) {
                        // The clone leaves the caller's format unchanged for the remaining sheets
                        // in this loop and for any later use of the same object.
                        sheetFormat = (CellFormat)format.clone();
                        if (sheetFormat.align == 1) {
                            sheetFormat.align = 3;
                        } else if (sheetFormat.align == 3) {
                            sheetFormat.align = 1;
                        }
                    }

                    // applyFormat takes rows first, startRow, startCol, endRow, endCol, while this
                    // method's own parameters take columns first.
                    editLog.addEdit(ranges[i].applyFormat(startRow, startCol, endRow, endCol, sheetFormat));
                }
            }

            editLog.end();
            return editLog;
        } else {
            return null;
        }
    }

    /**
     * Draws a vertical rule in column lines[0] starting at row lines[1]: gray left and white right
     * lines over the band, a gray top line on its first cell, and a white bottom line on row
     * lines[1] + lines[3] - 1. With lines = {3, 5, 1, 4}, that bottom line goes on row 8.
     */
    private void drawGridLines(CellFormat format, ApplicationHost appView, int[] lines) {
        CellFormat format1 = new CellFormat();
        format1.leftBorderSet = true;
        format1.leftBorderStyle = 0;
        format1.leftBorderWidth = 1.0F;
        format1.leftBorderColor = Color.gray;
        format1.rightBorderSet = true;
        format1.rightBorderStyle = 0;
        format1.rightBorderWidth = 1.0F;
        format1.rightBorderColor = Color.white;
        this.borderBuilder.addEdit(appView.formatBlock(lines[0], lines[1], 1, lines[3], format1));
        format1 = new CellFormat();
        format1.topBorderSet = true;
        format1.topBorderStyle = 0;
        format1.topBorderWidth = 1.0F;
        format1.topBorderColor = Color.gray;
        this.borderBuilder.addEdit(appView.formatBlock(lines[0], lines[1], 1, 1, format1));
        format1 = new CellFormat();
        format1.bottomBorderSet = true;
        format1.bottomBorderStyle = 0;
        format1.bottomBorderWidth = 1.0F;
        format1.bottomBorderColor = Color.white;
        this.borderBuilder.addEdit(appView.formatBlock(lines[0], lines[1] + lines[3] - 1, 1, 1, format1));
    }

    /**
     * Type 0 draws the bottom and right edges of the rectangle; any other type draws its left and
     * top edges. Each edge is a separate formatArea edit on the one-row or one-column strip along
     * it. outerWidth sets the vertical lines and innerWidth the horizontal ones.
     */
    private void drawFrame(ApplicationHost appView, int type, Color color, int startCol, int startRow, int endCol, int endRow, float outerWidth, float innerWidth) {
        CellFormat format;
        if (type == 0) {
            format = new CellFormat();
            format.bottomBorderSet = true;
            format.bottomBorderStyle = 0;
            format.bottomBorderWidth = innerWidth;
            format.bottomBorderColor = color;
            this.borderBuilder.addEdit(appView.formatArea(startCol, endRow, endCol, endRow, format, 4));
            format = new CellFormat();
            format.rightBorderSet = true;
            format.rightBorderStyle = 0;
            format.rightBorderWidth = outerWidth;
            format.rightBorderColor = color;
            this.borderBuilder.addEdit(appView.formatArea(endCol, startRow, endCol, endRow, format, 4));
        } else {
            format = new CellFormat();
            format.leftBorderSet = true;
            format.leftBorderStyle = 0;
            format.leftBorderWidth = outerWidth;
            format.leftBorderColor = color;
            this.borderBuilder.addEdit(appView.formatArea(startCol, startRow, startCol, endRow, format, 4));
            format = new CellFormat();
            format.topBorderSet = true;
            format.topBorderStyle = 0;
            format.topBorderWidth = innerWidth;
            format.topBorderColor = color;
            this.borderBuilder.addEdit(appView.formatArea(startCol, startRow, endCol, startRow, format, 4));
        }

    }

    /**
     * Replays the call that applyOptions registered. The replay goes through applyOptions again,
     * so it paints the current first selection on the currently selected sheets and registers
     * itself once more.
     */
    public void execute(Object object) {
        Object[] args = (Object[])object;
        this.applyOptions((AppContext)args[0], (StyleOptions)args[1]);
    }
}
