package emo.interfaces.ss.ma;

import app.core.model.FormulaValue;
import app.format.CellFormat;
import app.model.format.CellFormatHandle;
import app.sheet.cell.input.InputParser;
import app.sheet.core.render.RenderUtil;
import app.view.page.DocPage;

import emo.doors.DrawObject;

import java.text.DecimalFormat;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import vba.office.MacroRunException;

/**
 * A block of cells of a worksheet as the macro model drives it: its values and formulas, its
 * format, clearing, deleting, merging and selecting. Rows and columns are 0-based. Cells are laid
 * out as wide and high as the sheet's columns and rows.
 */
public class RangeHandle {

    private static final Pattern A1 = Pattern.compile("\"[^\"]*\"|(?<![A-Za-z0-9_.])(\\$?)([A-Z]{1,3})(\\$?)(\\d+)(?![A-Za-z0-9_(])");
    private static final Pattern R1C1 = Pattern.compile("(?<![A-Za-z0-9_.])R(\\[-?\\d+\\]|\\d+)?C(\\[-?\\d+\\]|\\d+)?(?![A-Za-z0-9_(])");

    private final MWorksheet sheet;
    private final int startRow;
    private final int startColumn;
    private final int endRow;
    private final int endColumn;

    RangeHandle(MWorksheet sheet, int startRow, int startColumn, int endRow, int endColumn) {
        this.sheet = sheet;
        this.startRow = startRow;
        this.startColumn = startColumn;
        this.endRow = endRow;
        this.endColumn = endColumn;
    }

    public MWorksheet getSheet() {
        return sheet;
    }

    private DocPage page() {
        return sheet.getPage();
    }

    public int getStartRow() {
        return startRow;
    }

    public int getStartColumn() {
        return startColumn;
    }

    public int getRowCount() {
        return endRow - startRow + 1;
    }

    public int getColumnCount() {
        return endColumn - startColumn + 1;
    }

    /**
     * The absolute A1 address, such as "$B$2" or "$A$1:$C$4".
     */
    public String getAddress() {
        String first = "$" + columnName(startColumn) + "$" + (startRow + 1);
        if (endRow == startRow && endColumn == startColumn) {
            return first;
        }
        return first + ":$" + columnName(endColumn) + "$" + (endRow + 1);
    }

    static String columnName(int column) {
        String letters = "";
        for (int c = column + 1; c > 0; c = (c - 1) / 26) {
            letters = (char) ('A' + (c - 1) % 26) + letters;
        }
        return letters;
    }

    static int columnIndex(String letters) {
        int c = 0;
        for (int i = 0; i < letters.length(); i++) {
            c = c * 26 + (letters.charAt(i) - 'A' + 1);
        }
        return c - 1;
    }

    public RangeHandle getOffset(int rows, int columns) {
        return new RangeHandle(sheet, startRow + rows, startColumn + columns, endRow + rows, endColumn + columns);
    }

    public float getLeft() {
        return size(0, startColumn - 1, false);
    }

    public float getTop() {
        return size(0, startRow - 1, true);
    }

    public float getWidth() {
        return size(startColumn, endColumn, false);
    }

    public float getHeight() {
        return size(startRow, endRow, true);
    }

    /** The sheet's columns (or rows) first to last, as wide (high) as the sheet lays them out. */
    private float size(int first, int last, boolean rows) {
        float size = 0;
        for (int i = first; i <= last; i++) {
            size += rows ? page().getRowHeight(i) : page().getColumnWidth(i);
        }
        return size;
    }

    // ---- values and formulas

    /**
     * The formula of the top-left cell in R1C1 notation, such as "=R1C1*2" or "=R[-1]C", or its
     * value when it holds no formula; "" for an empty cell.
     */
    public Object getFormulaR1C1() {
        Object v = page().getCellValue(startRow, startColumn);
        if (v instanceof FormulaValue) {
            return "=" + toR1C1(((FormulaValue) v).getText(), startRow, startColumn);
        }
        return v == null ? "" : v;
    }

    /**
     * Puts the value into every cell of the block. Text is read as it would be typed, and a
     * formula in R1C1 notation is moved to each cell it is put in.
     */
    public void setFormulaR1C1(Object value) {
        checkEditable(false);
        for (int r = startRow; r <= endRow; r++) {
            for (int c = startColumn; c <= endColumn; c++) {
                Object v = value;
                if (value instanceof String) {
                    String s = (String) value;
                    v = InputParser.parse(page(), r, c, s.startsWith("=") ? "=" + toA1(s.substring(1), r, c) : s);
                } else if (value instanceof Number) {
                    v = Double.valueOf(((Number) value).doubleValue());
                }
                page().setCellValue(r, c, v);
            }
        }
        recalculate();
    }

    private void recalculate() {
        RenderUtil.refreshCell(page().getBook(), page().getSheetIndex(), startRow, startColumn);
    }

    /**
     * The top-left cell's value as shown: a number in the cell's number format, a formula's
     * result, TRUE or FALSE, or the text.
     */
    public String getText() {
        Object v = page().getCellValue(startRow, startColumn);
        if (v instanceof FormulaValue) {
            v = ((FormulaValue) v).getValue();
        }
        if (v == null) {
            return "";
        }
        if (v instanceof Boolean) {
            return ((Boolean) v).booleanValue() ? "TRUE" : "FALSE";
        }
        if (v instanceof Number) {
            CellFormat f = page().getCellFormat(startRow, startColumn);
            String format = f != null && f.numberFormatSet ? f.numberFormat : "General";
            double d = ((Number) v).doubleValue();
            if (format.equalsIgnoreCase("General") || format.length() == 0) {
                return d == Math.rint(d) && Math.abs(d) < 1e15 ? String.valueOf((long) d)
                        : new DecimalFormat("0.##########").format(d);
            }
            return new DecimalFormat(format).format(d);
        }
        return v.toString();
    }

    static String toR1C1(String formula, int row, int column) {
        Matcher m = A1.matcher(formula);
        StringBuffer sb = new StringBuffer();
        while (m.find()) {
            if (m.group(2) == null) {
                m.appendReplacement(sb, Matcher.quoteReplacement(m.group()));
                continue;
            }
            int r = Integer.parseInt(m.group(4)) - 1;
            int c = columnIndex(m.group(2));
            String rs = m.group(3).length() > 0 ? "R" + (r + 1) : r == row ? "R" : "R[" + (r - row) + "]";
            String cs = m.group(1).length() > 0 ? "C" + (c + 1) : c == column ? "C" : "C[" + (c - column) + "]";
            m.appendReplacement(sb, Matcher.quoteReplacement(rs + cs));
        }
        m.appendTail(sb);
        return sb.toString();
    }

    static String toA1(String formula, int row, int column) {
        Matcher m = R1C1.matcher(formula);
        StringBuffer sb = new StringBuffer();
        while (m.find()) {
            String rs = m.group(1);
            String cs = m.group(2);
            String rowPart = rs == null ? String.valueOf(row + 1)
                    : rs.startsWith("[") ? String.valueOf(row + 1 + Integer.parseInt(rs.substring(1, rs.length() - 1)))
                    : "$" + rs;
            String colPart = cs == null ? columnName(column)
                    : cs.startsWith("[") ? columnName(column + Integer.parseInt(cs.substring(1, cs.length() - 1)))
                    : "$" + columnName(Integer.parseInt(cs) - 1);
            m.appendReplacement(sb, Matcher.quoteReplacement(colPart + rowPart));
        }
        m.appendTail(sb);
        return sb.toString();
    }

    // ---- format

    /**
     * The common format of the block's cells. Whole rows or columns are read as far as the sheet
     * is in use, or 64 rows and columns past the block's start.
     */
    public CellFormatHandle getFormat() {
        int lastRow = Math.min(endRow, Math.max(page().getRowCount() - 1, startRow + 63));
        int lastColumn = Math.min(endColumn, startColumn + 63);
        CellFormat[] cells = new CellFormat[(lastRow - startRow + 1) * (lastColumn - startColumn + 1)];
        int i = 0;
        for (int r = startRow; r <= lastRow; r++) {
            for (int c = startColumn; c <= lastColumn; c++) {
                cells[i++] = page().getCellFormat(r, c);
            }
        }
        return new CellFormatHandle(cells);
    }

    /**
     * An empty partial format to fill and give to setFormat.
     */
    public CellFormatHandle createFormat() {
        return new CellFormatHandle();
    }

    /**
     * Lays the set parts of the format over every cell of the block.
     */
    public void setFormat(CellFormatHandle format) {
        checkEditable(true);
        page().applyFormat(startRow, startColumn, endRow, endColumn, format.getCellFormat());
        page().getBook().setModified(true);
    }

    private void align(int horizontal, int vertical) {
        CellFormatHandle f = createFormat();
        if (horizontal >= 0) {
            f.setHorizontalAlignment(horizontal);
        }
        if (vertical >= 0) {
            f.setVerticalAlignment(vertical);
        }
        setFormat(f);
    }

    public void alignLeft() {
        align(1, -1);
    }

    public void alignCenter() {
        align(2, -1);
    }

    public void alignRight() {
        align(3, -1);
    }

    public void alignJustify() {
        align(5, -1);
    }

    public void alignDistributed() {
        align(7, -1);
    }

    public void alignTop() {
        align(-1, 0);
    }

    public void alignMiddle() {
        align(-1, 1);
    }

    public void alignBottom() {
        align(-1, 2);
    }

    public void alignVerticalJustify() {
        align(-1, 3);
    }

    /**
     * On a protected sheet, cells that are locked can't be changed; their format can when the
     * protection allows formatting cells.
     */
    private void checkEditable(boolean format) {
        if (!page().isProtected() || format && sheet.getProtectProperties().isAllowFormatCells()) {
            return;
        }
        if (getFormat().getLocked() != 0) {
            throw new MacroRunException("该文档处于保护状态，请先取消文档保护");
        }
    }

    // ---- clear, delete, merge

    /**
     * 0 clears everything, 1 the formats, 2 the contents, 3 the comments (which cells here don't
     * hold).
     */
    public void clear(int what) {
        if (what == 3) {
            return;
        }
        checkEditable(what == 1);
        // Whole rows or columns are walked only as far as the sheet is in use, or 1024 rows and
        // 256 columns past the block's start.
        int lastRow = Math.min(endRow, Math.max(page().getRowCount(), startRow + 1024));
        for (int r = startRow; r <= lastRow; r++) {
            int lastColumn = Math.min(endColumn, Math.max(page().getLastColumn(r), startColumn + 256));
            for (int c = startColumn; c <= lastColumn; c++) {
                if (what != 1) {
                    page().setCellValue(r, c, null);
                }
                if (what != 2) {
                    page().setCellFormat(r, c, null);
                }
            }
        }
        recalculate();
    }

    /**
     * 0 shifts the cells on the right to the left, 1 the cells below up; 2 deletes the block's
     * columns, 3 its rows.
     */
    public void delete(int shift) {
        checkEditable(false);
        if (shift == 2) {
            page().deleteColumns(startColumn, getColumnCount());
        } else if (shift == 3) {
            page().deleteRows(startRow, getRowCount());
        } else {
            page().deleteCells(new DrawObject(startRow, startColumn, endRow, endColumn), shift == 1);
        }
        recalculate();
    }

    /**
     * Merges the block into one cell; merged blocks it overlaps are taken apart first.
     */
    public void merge(boolean whole) {
        mergeRows(startRow, endRow);
    }

    /**
     * Merges each row of the block on its own.
     */
    public void mergeAcross() {
        for (int r = startRow; r <= endRow; r++) {
            mergeRows(r, r);
        }
    }

    private void mergeRows(int fromRow, int toRow) {
        checkEditable(true);
        Vector merged = page().getDrawObjects();
        for (int i = merged.size() - 1; i >= 0; i--) {
            DrawObject d = (DrawObject) merged.get(i);
            if (d.intersects(fromRow, startColumn, toRow, endColumn)) {
                merged.remove(i);
            }
        }
        if (toRow > fromRow || endColumn > startColumn) {
            merged.add(new DrawObject(fromRow, startColumn, toRow, endColumn));
        }
        page().getBook().setModified(true);
    }

    // ---- selection

    /**
     * Selects the block, its top-left cell becoming the active cell.
     */
    public void select() {
        activate(startRow, startColumn);
    }

    /**
     * Selects the block with the active cell at (row, column), and shows its sheet.
     */
    public void activate(int row, int column) {
        sheet.activate();
        page().setActiveCell(row, column);
        Vector selections = page().getBook().getSelections();
        selections.clear();
        selections.add(new DrawObject(startRow, startColumn, endRow, endColumn));
    }
}
