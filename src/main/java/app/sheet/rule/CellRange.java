package app.sheet.rule;

import emo.doors.DrawObject;
import emo.doors.Item;

import java.awt.Rectangle;

/**
 * A block of cells with its data-validation rule. setRow and setColumn move the block and keep
 * its size; setRowCount and setColumnCount resize it from its first row and column.
 */
public class CellRange extends DrawObject {
    private ValidationRule rule;

    public CellRange(int row, int column, int rowCount, int columnCount, ValidationRule rule) {
        super(row, column, row + rowCount - 1, column + columnCount - 1);
        this.rule = rule;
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
