package app.document.view;

import app.core.layout.table.TableBlock;
import app.document.model.DocumentModel;
import core.text.attr.BorderData;
import engine.doc.model.TableFormat;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Shape;

import javax.swing.SizeRequirements;
import javax.swing.text.BoxView;
import javax.swing.text.Element;
import javax.swing.text.View;

/**
 * The view of a document's body: its paragraphs stand one below the other, but the cells of a
 * table stand side by side, row by row, each row as high as its highest cell. Each cell is a box
 * of its column's width with the table's padding inside, drawn with the table's borders.
 */
class SectionView extends BoxView {
    private String tables = "";

    SectionView(Element section) {
        super(section, Y_AXIS);
    }

    /** The table a child view is a cell of, or null. */
    private TableBlock tableOf(int index) {
        TableBlock t = TableBlock.find((DocumentModel) getDocument(), getView(index).getStartOffset());
        return t != null && index - firstCell(t) < t.getRowCount() * t.getColumnCount() ? t : null;
    }

    private int firstCell(TableBlock t) {
        return getElement().getElementIndex((int) t.getStart());
    }

    /** A cell's {x, width, row, column}, x from the table's left. */
    private int[] cellOf(TableBlock t, int index) {
        int k = index - firstCell(t);
        int row = k / t.getColumnCount();
        int column = k % t.getColumnCount();
        int x = 0;
        for (int c = 0; c < column; c++) {
            x += Math.round(t.getColumnRangeModel(row, c, row, c).getPreferredWidth());
        }
        return new int[] {x, Math.round(t.getColumnRangeModel(row, column, row, column).getPreferredWidth()), row, column};
    }

    /** A table made or taken away after its text changed lays the body out again. */
    @Override
    public void setSize(float width, float height) {
        StringBuilder now = new StringBuilder();
        for (TableBlock t : TableBlock.getTables((DocumentModel) getDocument())) {
            now.append(t.getStart()).append(',').append(t.getRowCount()).append(',').append(t.getColumnCount()).append(';');
        }
        if (!tables.contentEquals(now)) {
            tables = now.toString();
            preferenceChanged(null, true, true);
        }
        super.setSize(width, height);
    }

    @Override
    protected void layoutMinorAxis(int targetSpan, int axis, int[] offsets, int[] spans) {
        super.layoutMinorAxis(targetSpan, axis, offsets, spans);
        for (int i = 0; i < offsets.length; i++) {
            TableBlock t = tableOf(i);
            if (t != null) {
                int[] cell = cellOf(t, i);
                TableFormat format = t.getTableFormat();
                offsets[i] = cell[0] + Math.round(format.getLeftPadding());
                spans[i] = Math.max(1, cell[1] - Math.round(format.getLeftPadding() + format.getRightPadding()));
            }
        }
    }

    @Override
    protected void layoutMajorAxis(int targetSpan, int axis, int[] offsets, int[] spans) {
        int y = 0;
        for (int i = 0; i < offsets.length;) {
            TableBlock t = tableOf(i);
            int n = t == null ? 1 : Math.min(offsets.length - i, t.getColumnCount() - (i - firstCell(t)) % t.getColumnCount());
            int height = 0;
            for (int j = i; j < i + n; j++) {
                height = Math.max(height, (int) getView(j).getPreferredSpan(axis));
            }
            for (int j = i; j < i + n; j++) {
                offsets[j] = y;
                spans[j] = height;
            }
            y += height;
            i += n;
        }
    }

    @Override
    protected SizeRequirements calculateMajorAxisRequirements(int axis, SizeRequirements r) {
        r = super.calculateMajorAxisRequirements(axis, r);
        int n = getViewCount();
        int[] offsets = new int[n];
        int[] spans = new int[n];
        layoutMajorAxis(0, axis, offsets, spans);
        r.minimum = r.preferred = n == 0 ? 0 : offsets[n - 1] + spans[n - 1];
        return r;
    }

    /** The child under a point: a row's cells stand side by side. */
    @Override
    protected View getViewAtPoint(int x, int y, Rectangle alloc) {
        int hit = 0;
        Rectangle r = new Rectangle();
        for (int i = 0; i < getViewCount(); i++) {
            r.setBounds(alloc);
            childAllocation(i, r);
            if (r.y > y) {
                break;
            }
            hit = i;
            if (y < r.y + r.height && x < r.x + r.width) {
                break;
            }
        }
        childAllocation(hit, alloc);
        return getView(hit);
    }

    @Override
    public void paint(Graphics g, Shape allocation) {
        super.paint(g, allocation);
        Rectangle inside = new Rectangle(getInsideAllocation(allocation).getBounds());
        Graphics2D g2 = (Graphics2D) g.create();
        for (int i = 0; i < getViewCount(); i++) {
            TableBlock t = tableOf(i);
            if (t != null) {
                int[] cell = cellOf(t, i);
                Rectangle r = new Rectangle(inside);
                childAllocation(i, r);
                int left = inside.x + cell[0];
                int right = left + cell[1];
                int bottom = r.y + r.height;
                BorderData borders = t.getTableFormat().getBorders();
                line(g2, borders, cell[2] == 0 ? BorderData.TOP : BorderData.HORIZONTAL, left, r.y, right, r.y);
                line(g2, borders, cell[2] == t.getRowCount() - 1 ? BorderData.BOTTOM : BorderData.HORIZONTAL, left, bottom, right, bottom);
                line(g2, borders, cell[3] == 0 ? BorderData.LEFT : BorderData.VERTICAL, left, r.y, left, bottom);
                line(g2, borders, cell[3] == t.getColumnCount() - 1 ? BorderData.RIGHT : BorderData.VERTICAL, right, r.y, right, bottom);
            }
        }
        g2.dispose();
    }

    /** Draws one side of a cell as the border data says (its style -1: no line), at least a pixel wide. */
    private static void line(Graphics2D g, BorderData b, int side, int x1, int y1, int x2, int y2) {
        if (b.getStyle(side) == -1) {
            return;
        }
        g.setStroke(new BasicStroke(Math.max(1f, b.getWidth(side))));
        g.setColor(b.getColor(side) == null ? Color.BLACK : b.getColor(side));
        g.drawLine(x1, y1, x2, y2);
    }
}
