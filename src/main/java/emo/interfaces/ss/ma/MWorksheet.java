package emo.interfaces.ss.ma;

import app.core.model.ApplicationHost;
import app.editor.ReferenceParser;
import app.data.AreaRef;
import app.sheet.rule.formula.FormulaEvaluator;
import app.ui.shape.ActionRefreshTask;
import app.view.page.DocPage;

import base.calc.model.SheetPrinter;

import core.model.chart.PointUtil;

import emo.doors.DrawObject;

import vba.office.MacroRunException;

/**
 * A worksheet as the macro model drives it: its ranges, the active cell, activation,
 * calculation, hiding and protection.
 */
public class MWorksheet {

    private final SheetCollection book;
    private final DocPage page;
    private DesktopWindow protectProperties = new DesktopWindow();
    private String password = "";
    private boolean hidden;
    private int sheetInfo;
    private SheetPrinter print;
    private ActionRefreshTask shapes;

    MWorksheet(SheetCollection book, DocPage page) {
        this.book = book;
        this.page = page;
    }

    DocPage getPage() {
        return page;
    }

    public String getName() {
        return page.getName();
    }

    /**
     * The sheet's position in its book, by which the book deletes it.
     */
    public int getID() {
        return page.getSheetIndex();
    }

    public MacroHost getParent() {
        return book.getDocument();
    }

    public ApplicationHost getWorkBook() {
        return page.getBook();
    }

    public void activate() {
        page.getBook().setActiveSheet(page.getSheetIndex());
    }

    /**
     * Computes the sheet's formulas again.
     */
    public void caclulate() {
        FormulaEvaluator.refresh(page);
    }

    public RangeHandle getActiveCell() {
        return getRange(page.getActiveRow(), page.getActiveColumn(), page.getActiveRow(), page.getActiveColumn());
    }

    /**
     * The selected block when this is the active sheet, else its active cell.
     */
    public RangeHandle getActiveRange() {
        if (page.getBook().getActiveSheet() == page && !page.getBook().getSelections().isEmpty()) {
            DrawObject d = (DrawObject) page.getBook().getSelections().get(0);
            return getRange(d.getStartRow(), d.getStartColumn(), d.getEndRow(), d.getEndColumn());
        }
        return getActiveCell();
    }

    public RangeHandle getRange(int startRow, int startColumn, int endRow, int endColumn) {
        return new RangeHandle(this, startRow, startColumn, endRow, endColumn);
    }

    /**
     * The block the two references span: "B2", "A1:C3", whole columns "A:XFD" or whole rows
     * "1:1048576"; the second reference may be null. Null when a reference can't be read.
     */
    public RangeHandle getRange(String cell1, String cell2) {
        int[] a = parse(cell1);
        int[] b = cell2 == null ? a : parse(cell2);
        if (a == null || b == null) {
            return null;
        }
        return getRange(Math.min(a[0], b[0]), Math.min(a[1], b[1]), Math.max(a[2], b[2]), Math.max(a[3], b[3]));
    }

    private int[] parse(String ref) {
        String s = ref.trim().toUpperCase().replace("$", "");
        if (s.matches("[A-Z]{1,3}:[A-Z]{1,3}")) {
            int c1 = RangeHandle.columnIndex(s.substring(0, s.indexOf(':')));
            int c2 = RangeHandle.columnIndex(s.substring(s.indexOf(':') + 1));
            return new int[] {0, Math.min(c1, c2), DocPage.MAX_ROWS - 1, Math.max(c1, c2)};
        }
        if (s.matches("\\d+:\\d+")) {
            int r1 = Integer.parseInt(s.substring(0, s.indexOf(':'))) - 1;
            int r2 = Integer.parseInt(s.substring(s.indexOf(':') + 1)) - 1;
            return new int[] {Math.min(r1, r2), 0, Math.max(r1, r2), DocPage.MAX_COLUMNS - 1};
        }
        AreaRef r = ReferenceParser.parse(s, page.getBook(), 0, 0);
        return r == null ? null : new int[] {r.startRow, r.startColumn, r.endRow, r.endColumn};
    }

    /**
     * From A1 to the last row and column holding a value.
     */
    public RangeHandle getUsedRange() {
        int rows = Math.max(1, page.getRowCount());
        int columns = 1;
        for (int r = 0; r < page.getRowCount(); r++) {
            columns = Math.max(columns, page.getLastColumn(r));
        }
        return getRange(0, 0, rows - 1, columns - 1);
    }

    public boolean isHide() {
        return hidden;
    }

    public void setHide(boolean hide) {
        hidden = hide;
    }

    public boolean isProtected() {
        return page.isProtected();
    }

    public DesktopWindow getProtectProperties() {
        return protectProperties;
    }

    /**
     * Protects the sheet with the password ("" for none) and what the properties allow.
     */
    public void protectWorksheet(String password, DesktopWindow properties) {
        this.password = password;
        protectProperties = properties;
        page.setProtected(true);
        page.getBook().setModified(true);
    }

    /**
     * Takes the protection off when the password is the one it was set with.
     */
    public void unProtect(String password) {
        if (!page.isProtected()) {
            return;
        }
        if (!this.password.equals(password)) {
            throw new MacroRunException("密码不正确");
        }
        page.setProtected(false);
        page.getBook().setModified(true);
    }

    public SheetPrinter getPrint() {
        if (print == null) {
            print = new SheetPrinter(page);
        }
        return print;
    }

    /**
     * Shows the preview of the sheet's printed pages.
     */
    public void printPreview() {
        getPrint().getPrintModel().showPreview(null);
    }

    public void showPreview() {
        printPreview();
    }

    /**
     * The charts standing on the sheet, in the order they were put there: the sheet's chart
     * objects kept with the contents of its shapes, a deleted one left out.
     */
    public PointUtil[] getCharts() {
        java.util.List<PointUtil> charts = new java.util.ArrayList<PointUtil>();
        for (int k = 0; k < page.getCount(DocPage.SHAPE_CONTENT_TABLE); k++) {
            Object o = page.getObject(DocPage.SHAPE_CONTENT_TABLE, k);
            if (o instanceof PointUtil && !((PointUtil) o).isDeleted()) {
                charts.add((PointUtil) o);
            }
        }
        return charts.toArray(new PointUtil[0]);
    }

    /**
     * The shapes floating over the sheet, kept on the sheet.
     */
    public ActionRefreshTask getShapes() {
        if (shapes == null) {
            shapes = new ActionRefreshTask(page);
        }
        return shapes;
    }

    /**
     * Keeps the information the program attaches to the sheet for its objects.
     */
    public void setSheetInfo(int info) {
        sheetInfo = info;
    }
}
