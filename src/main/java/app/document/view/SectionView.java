package app.document.view;

import app.core.layout.table.TableBlock;
import app.document.model.DocumentModel;
import core.text.attr.BorderData;
import engine.doc.model.TableFormat;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Shape;

import javax.swing.SizeRequirements;
import javax.swing.event.DocumentEvent;
import javax.swing.text.BadLocationException;
import javax.swing.text.BoxView;
import javax.swing.text.Element;
import javax.swing.text.JTextComponent;
import javax.swing.text.Position;
import javax.swing.text.Utilities;
import javax.swing.text.View;
import javax.swing.text.ViewFactory;

/**
 * The view of a document's body: its paragraphs stand one below the other, but the cells of a
 * table stand side by side, row by row, each row as high as its highest cell. Each cell is a box
 * of its column's width with the table's padding inside, drawn with the table's borders. The body
 * is laid out at its own size and shown at the zoom of its view: it is drawn, measured and hit
 * there, from the corner of its allocation.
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
        super.setSize(width / zoom(), height / zoom());
    }

    /** The zoom of the view the body is shown in (1 outside a DocumentView). */
    private float zoom() {
        float z = getContainer() instanceof DocumentView ? ((DocumentView) getContainer()).getZoom() : 1f;
        return z > 0 ? z : 1f;
    }

    /** The allocation at the body's own size. */
    private Rectangle body(Shape a) {
        Rectangle r = a.getBounds();
        return new Rectangle(r.x, r.y, (int) Math.ceil(r.width / zoom()), (int) Math.ceil(r.height / zoom()));
    }

    /** A box of the body as it is shown at the zoom in allocation a. */
    private Rectangle shown(Shape s, Shape a) {
        Rectangle b = s.getBounds();
        Rectangle r = a.getBounds();
        float z = zoom();
        return new Rectangle(Math.round(r.x + (b.x - r.x) * z), Math.round(r.y + (b.y - r.y) * z),
            Math.round(b.width * z), Math.round(b.height * z));
    }

    @Override
    public float getPreferredSpan(int axis) {
        return super.getPreferredSpan(axis) * zoom();
    }

    @Override
    public float getMinimumSpan(int axis) {
        return super.getMinimumSpan(axis) * zoom();
    }

    @Override
    public float getMaximumSpan(int axis) {
        return super.getMaximumSpan(axis) * zoom();
    }

    @Override
    public Shape modelToView(int pos, Shape a, Position.Bias b) throws BadLocationException {
        return shown(super.modelToView(pos, body(a), b), a);
    }

    @Override
    public Shape modelToView(int p0, Position.Bias b0, int p1, Position.Bias b1, Shape a) throws BadLocationException {
        return shown(super.modelToView(p0, b0, p1, b1, body(a)), a);
    }

    @Override
    public int viewToModel(float x, float y, Shape a, Position.Bias[] bias) {
        Rectangle r = a.getBounds();
        return super.viewToModel(r.x + (x - r.x) / zoom(), r.y + (y - r.y) / zoom(), body(a), bias);
    }

    /** A change the parts mark at their own size is painted again over the whole zoomed view. */
    private void repaintZoomed() {
        if (zoom() != 1f && getContainer() != null) {
            getContainer().repaint();
        }
    }

    @Override
    public void insertUpdate(DocumentEvent e, Shape a, ViewFactory f) {
        super.insertUpdate(e, a, f);
        repaintZoomed();
    }

    @Override
    public void removeUpdate(DocumentEvent e, Shape a, ViewFactory f) {
        super.removeUpdate(e, a, f);
        repaintZoomed();
    }

    @Override
    public void changedUpdate(DocumentEvent e, Shape a, ViewFactory f) {
        super.changedUpdate(e, a, f);
        repaintZoomed();
    }

    /** Up and down go to the row above or below at the caret's x as shown, at any zoom. */
    @Override
    public int getNextVisualPositionFrom(int pos, Position.Bias b, Shape a, int direction, Position.Bias[] biasRet)
            throws BadLocationException {
        if (zoom() == 1f || pos < 0 || direction != NORTH && direction != SOUTH) {
            return super.getNextVisualPositionFrom(pos, b, body(a), direction, biasRet);
        }
        JTextComponent text = (JTextComponent) getContainer();
        Point magic = text.getCaret() == null ? null : text.getCaret().getMagicCaretPosition();
        int x = magic != null ? magic.x : modelToView(pos, a, b).getBounds().x;
        int next = direction == NORTH ? Utilities.getPositionAbove(text, pos, x) : Utilities.getPositionBelow(text, pos, x);
        biasRet[0] = Position.Bias.Forward;
        return next < 0 ? pos : next;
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
        Rectangle r = allocation.getBounds();
        Graphics2D g2 = (Graphics2D) g.create();
        g2.translate(r.x, r.y);
        g2.scale(zoom(), zoom());
        g2.translate(-r.x, -r.y);
        paintBody(g2, body(allocation));
        g2.dispose();
    }

    private void paintBody(Graphics g, Shape allocation) {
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
