package office.text.edit.indent;

import app.document.view.DocumentView;
import app.editor.UnitConverter;
import app.ribbon.layout.BorderInspector;
import app.core.model.geom.LayoutBox;
import office.text.layout.ParagraphNode;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;

/**
 * The ruler above a text view: a scale in centimetres with the left and right indents of the
 * paragraph at the caret marked on it. A click on the ruler switches the indent ruler of the
 * view on or off; while it is on, the view's mouse moves, presses and drags go to it, and it paints
 * its handles over the text.
 */
public class RulerBar extends JComponent {
    private final DocumentView view;
    private final IndentRuler ruler;

    public RulerBar(DocumentView view) {
        this.view = view;
        this.ruler = new IndentRuler(view);
        setPreferredSize(new Dimension(100, 20));
        setToolTipText("段落布局");
        addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                toggle();
            }
        });
        view.addCaretListener(e -> repaint());
        view.addOverlay(g -> {
            if (ruler.active) {
                ruler.paint(g);
            }
        });
        MouseAdapter forward = new MouseAdapter() {
            private Point unzoomed(MouseEvent e) {
                float z = view.getZoom() <= 0f ? 1f : view.getZoom();
                return new Point(Math.round(e.getX() / z), Math.round(e.getY() / z));
            }

            @Override
            public void mouseMoved(MouseEvent e) {
                if (ruler.active) {
                    Point p = unzoomed(e);
                    ruler.onHover(p.x, p.y);
                }
            }

            @Override
            public void mousePressed(MouseEvent e) {
                if (ruler.active) {
                    ruler.onPress(view.viewToModel2D(e.getPoint()), unzoomed(e));
                }
            }

            @Override
            public void mouseDragged(MouseEvent e) {
                if (ruler.active) {
                    ruler.onDrag(unzoomed(e));
                }
            }

            @Override
            public void mouseReleased(MouseEvent e) {
                if (ruler.active) {
                    ruler.onRelease(unzoomed(e));
                    repaint();
                }
            }
        };
        view.addMouseListener(forward);
        view.addMouseMotionListener(forward);
    }

    /** The indent ruler the bar switches. */
    public IndentRuler getIndentRuler() {
        return ruler;
    }

    /**
     * Switches the indent ruler on (for the paragraph at the caret) or off; while it is on, the
     * mouse moves its handles instead of the caret.
     */
    public void toggle() {
        javax.swing.text.Caret caret = view.getCaret();
        if (ruler.active) {
            ruler.deactivate();
            view.addMouseListener((java.awt.event.MouseListener) caret);
            view.addMouseMotionListener((java.awt.event.MouseMotionListener) caret);
        } else {
            view.removeMouseListener((java.awt.event.MouseListener) caret);
            view.removeMouseMotionListener((java.awt.event.MouseMotionListener) caret);
            ruler.activate();
        }
        repaint();
    }

    @Override
    protected void paintComponent(Graphics g) {
        g.setColor(ruler.active ? new Color(220, 230, 245) : Color.white);
        g.fillRect(0, 0, getWidth(), getHeight());
        g.setColor(Color.gray);
        float z = view.getZoom() <= 0f ? 1f : view.getZoom();
        int left = view.getInsets().left;
        float cm = UnitConverter.resolution * z;
        for (int i = 0; left + i * cm / 2 < getWidth(); i++) {
            int x = Math.round(left + i * cm / 2);
            g.drawLine(x, getHeight() - (i % 2 == 0 ? 8 : 4), x, getHeight());
            if (i % 2 == 0 && i > 0) {
                g.drawString(String.valueOf(i / 2), x - 3, getHeight() - 9);
            }
        }
        ParagraphNode p = BorderInspector.findParagraphNode(view, view.getCaretPosition(), false);
        if (p != null) {
            LayoutBox box = BorderInspector.getBounds(p, new LayoutBox());
            g.setColor(Color.darkGray);
            int lx = Math.round(box.x * z);
            int rx = Math.round((box.x + box.width) * z);
            g.fillPolygon(new int[] {lx - 4, lx + 4, lx}, new int[] {getHeight() - 6, getHeight() - 6, getHeight()}, 3);
            g.fillPolygon(new int[] {rx - 4, rx + 4, rx}, new int[] {getHeight() - 6, getHeight() - 6, getHeight()}, 3);
        }
    }
}
