package engine.word.shape;

import app.api.shape.FloatingShapeItem;
import app.document.view.DocumentView;
import app.drop.ShapeHandle;
import app.editor.UnitConverter;
import app.print.dialog.FormatSettings;
import core.doc.graphics.PictureFormatData;
import engine.word.model.RangeBounds;
import engine.word.model.SectionTable;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.function.Consumer;

import javax.imageio.ImageIO;
import javax.swing.Icon;

/**
 * Draws the floating shapes of a document over its view's text, back to front. A shape's place is
 * kept from its page's corner; the view shows the page's text area, so the page's margins are
 * taken off. An inline picture is drawn by its object character in the text (see icon).
 */
final class ShapeLayer implements Consumer<Graphics> {
    /** The msoShape type of an oval; the other autoshapes are drawn as their box. */
    private static final int OVAL = 9;
    private static final int LINE = 20;

    /** The images of the pictures drawn, read once. */
    private static final Map<PictureFormatData, Image> IMAGES = new WeakHashMap<>();

    private final DocumentView view;

    private ShapeLayer(DocumentView view) {
        this.view = view;
    }

    /** Puts the layer over a view's text once. */
    static void attach(DocumentView view) {
        if (view.getClientProperty(ShapeLayer.class) == null) {
            view.putClientProperty(ShapeLayer.class, Boolean.TRUE);
            view.addOverlay(new ShapeLayer(view));
        }
    }

    @Override
    public void accept(Graphics g) {
        Graphics2D g2 = (Graphics2D) g.create();
        try {
            Insets in = view.getInsets();
            // the shapes are shown at the view's zoom, as its text is
            float zoom = view.getZoom() > 0 ? view.getZoom() : 1f;
            g2.translate(in.left, in.top);
            g2.scale(zoom, zoom);
            for (FloatingShapeItem s : new ArrayList<>(FloatingShapeItem.getShapes(view.getModel()))) {
                if (s instanceof ShapeHandle && !((ShapeHandle) s).isInline() && s.isVisible()) {
                    RangeBounds page = new SectionTable(view).getPageInfo(s.getAnchor());
                    draw(g2, (ShapeHandle) s, -UnitConverter.convert(page.getLeftOffset()), -UnitConverter.convert(page.getTopOffset()));
                }
            }
        } finally {
            g2.dispose();
        }
    }

    /**
     * The box the floating shapes take in a view, their lines included, at its zoom as they are
     * drawn; null when it has none.
     */
    static Rectangle bounds(DocumentView view) {
        Rectangle2D r = null;
        for (FloatingShapeItem s : new ArrayList<>(FloatingShapeItem.getShapes(view.getModel()))) {
            if (s instanceof ShapeHandle && !((ShapeHandle) s).isInline() && s.isVisible()) {
                RangeBounds page = new SectionTable(view).getPageInfo(s.getAnchor());
                r = box((ShapeHandle) s, -UnitConverter.convert(page.getLeftOffset()), -UnitConverter.convert(page.getTopOffset()), r);
            }
        }
        if (r == null) {
            return null;
        }
        Insets in = view.getInsets();
        float zoom = view.getZoom() > 0 ? view.getZoom() : 1f;
        Rectangle b = new Rectangle2D.Double(in.left + r.getX() * zoom, in.top + r.getY() * zoom, r.getWidth() * zoom, r.getHeight() * zoom).getBounds();
        b.width += in.right;
        b.height += in.bottom;
        return b;
    }

    /** Adds the box a shape (each of a group's) is drawn in, half its line around it, to r (null: none yet). */
    private static Rectangle2D box(ShapeHandle s, float dx, float dy, Rectangle2D r) {
        if (s.getShapeType() == ShapeHandle.GROUP) {
            for (FloatingShapeItem m : s.getItemArray()) {
                if (m instanceof ShapeHandle && m != s) {
                    r = box((ShapeHandle) m, dx, dy, r);
                }
            }
            return r;
        }
        float line = Math.max(1f, UnitConverter.convert(s.getLineFormat().getWeight())) / 2;
        Rectangle2D b = new Rectangle2D.Double(s.getLocation().getX() + dx - line, s.getLocation().getY() + dy - line,
                s.getWidth() + 2 * line, s.getHeight() + 2 * line);
        if (r != null) {
            b.add(r);
        }
        return b;
    }

    private static void draw(Graphics2D g, ShapeHandle s, float dx, float dy) {
        if (s.getShapeType() == ShapeHandle.GROUP) {
            for (FloatingShapeItem m : s.getItemArray()) {
                if (m instanceof ShapeHandle && m != s) {
                    draw(g, (ShapeHandle) m, dx, dy);
                }
            }
            return;
        }
        float x = (float) s.getLocation().getX() + dx;
        float y = (float) s.getLocation().getY() + dy;
        float w = (float) s.getWidth();
        float h = (float) s.getHeight();
        Image image = image(s.getPicture());
        if (image != null) {
            g.drawImage(image, Math.round(x), Math.round(y), Math.round(w), Math.round(h), null);
            return;
        }
        // a line flipped one way only runs from the bottom-left corner to the top-right one
        boolean rising = s.isFlippedHorizontal() != s.isFlippedVertical();
        Shape outline = s.getShapeType() == LINE ? new Line2D.Float(x, rising ? y + h : y, x + w, rising ? y : y + h)
                : s.getAutoShapeTypeCode() == OVAL ? new Ellipse2D.Float(x, y, w, h) : new Rectangle2D.Float(x, y, w, h);
        FormatSettings fill = s.getAttribute(0);
        if (fill.isExpanded() && s.getShapeType() != LINE) {
            Color c = fill.outlineLevel == 0 ? fill.highlightColor : fill.foregroundColor;
            g.setColor(c != null ? c : new Color(0x9A, 0xB5, 0xE4));
            g.fill(outline);
        }
        Color line = s.getAttribute(1).foregroundColor;
        g.setColor(line != null ? line : Color.BLACK);
        g.setStroke(new BasicStroke(Math.max(1f, UnitConverter.convert(s.getLineFormat().getWeight()))));
        g.draw(outline);
        if (s.getText() != null && !s.getText().isEmpty() && s.getShapeType() == ShapeHandle.TEXT_BOX) {
            g.drawString(s.getText(), x + 4, y + g.getFontMetrics().getAscent() + 2);
        }
    }

    private static Image image(PictureFormatData picture) {
        if (picture == null || picture.getFile() == null) {
            return null;
        }
        return IMAGES.computeIfAbsent(picture, p -> {
            try {
                return ImageIO.read(new File(p.getFile()));
            } catch (IOException e) {
                return null;
            }
        });
    }

    /** How an inline picture stands in the text: its picture at the shape's size. */
    static Icon icon(ShapeHandle s) {
        return new Icon() {
            @Override
            public void paintIcon(Component c, Graphics g, int x, int y) {
                Image image = image(s.getPicture());
                if (image != null) {
                    g.drawImage(image, x, y, getIconWidth(), getIconHeight(), null);
                }
            }

            @Override
            public int getIconWidth() {
                return Math.max(1, (int) Math.round(s.getWidth()));
            }

            @Override
            public int getIconHeight() {
                return Math.max(1, (int) Math.round(s.getHeight()));
            }
        };
    }
}
