package app.sheet.rule;

import app.core.model.ApplicationHost;
import app.view.page.DocPage;
import emo.doors.DrawObject;
import emo.doors.Item;

import java.awt.Rectangle;

/**
 * A block of cells with its data-validation rule. setRow and setColumn move the block and keep
 * its size; setRowCount and setColumnCount resize it from its first row and column.
 */
public class CellRange extends DrawObject {
    private ValidationRule rule;
    private DocPage sheet;

    public CellRange(int row, int column, int rowCount, int columnCount, ValidationRule rule) {
        super(row, column, row + rowCount - 1, column + columnCount - 1);
        this.rule = rule;
    }

    /**
     * A block of cells of a sheet, with no rule.
     */
    public CellRange(DocPage sheet, int row, int column, int rowCount, int columnCount) {
        this(row, column, rowCount, columnCount, null);
        this.sheet = sheet;
    }

    /**
     * The sheet of the block, or null for a block not tied to one.
     */
    public DocPage getModel() {
        return sheet;
    }

    /**
     * The book of the block's sheet, or null.
     */
    public ApplicationHost getHost() {
        return sheet == null ? null : sheet.getHost();
    }

    /**
     * The block's first cell as a one-cell block, or null for a block not tied to a sheet.
     */
    public DrawObject getStart() {
        return sheet == null ? null : new DrawObject(getStartRow(), getStartColumn(), getStartRow(), getStartColumn());
    }

    /**
     * The block's last cell as a one-cell block, or null for a block not tied to a sheet.
     */
    public DrawObject getEnd() {
        return sheet == null ? null : new DrawObject(getEndRow(), getEndColumn(), getEndRow(), getEndColumn());
    }

    public ValidationRule getRule() {
        return rule;
    }

    public int getRow() {
        return getStartRow();
    }

    public int getColumn() {
        return getStartColumn();
    }

    public void setRow(int row) {
        int count = getRowCount();
        setStartRow(row);
        setEndRow(row + count - 1);
    }

    public void setColumn(int column) {
        int count = getColumnCount();
        setStartColumn(column);
        setEndColumn(column + count - 1);
    }

    public void setRowCount(int count) {
        setEndRow(getStartRow() + count - 1);
    }

    public void setColumnCount(int count) {
        setEndColumn(getStartColumn() + count - 1);
    }

    /**
     * The block as a Rectangle: x and width are columns, y and height rows.
     */
    public Rectangle getBounds() {
        return new Rectangle(getStartColumn(), getStartRow(), getColumnCount(), getRowCount());
    }

    /**
     * Drops the rule and its saved record from store.
     */
    public void releaseRule(Item store) {
        if (rule != null) {
            rule.release(store);
            rule = null;
        }
    }

    @Override
    public Object clone() {
        CellRange r = (CellRange) super.clone();
        if (rule != null) {
            r.rule = (ValidationRule) rule.clone();
        }
        return r;
    }
}
