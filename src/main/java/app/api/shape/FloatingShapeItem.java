package app.api.shape;

import app.document.model.DocumentModel;

import app.ui.shape.ActionRefreshTask;

import java.awt.Graphics;
import java.awt.geom.Point2D;
import java.awt.image.ImageObserver;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ImageIcon;

/**
 * A shape floating over the text of a document (a text box, a placed text, a picture), anchored
 * at a character of the text. Positions and sizes are in points. The document keeps its shapes in
 * z-order, the first at the back.
 */
public class FloatingShapeItem implements Cloneable {
    public static final int TEXT_BOX = 17;
    public static final int PLACED_TEXT = 136;
    public static final int STYLED_TEXT = 138;
    public static final int PICTURE = 13;
    private static final int SHAPES = -3;
    private static int nextId = 1;

    private final DocumentModel doc;
    private int anchorSlot;
    private int id = nextId++;
    private int shapeType;
    private String name;
    private String text;
    private String title;
    private String alternativeText;
    private float x;
    private float y;
    private float width;
    private float height;
    private float rawWidth;
    private float rawHeight;
    private float rotation;
    private boolean flippedHorizontal;
    private boolean flippedVertical;
    private boolean visible = true;
    private boolean selected;
    private boolean anchorLocked;
    private boolean aspectRatioLocked;
    private int anchorType;
    private int wrapOrder;

    public FloatingShapeItem(DocumentModel doc, long anchor, int shapeType, String text, float x, float y, float width, float height) {
        this.doc = doc;
        this.anchorSlot = doc.getPositionMap().allocate(anchor, false);
        this.shapeType = shapeType;
        this.text = text;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.rawWidth = width;
        this.rawHeight = height;
        this.name = "Shape " + id;
        getShapes(doc).add(this);
    }

    /**
     * A handle over shapes rather than a shape of its own: it is not one of the document's
     * shapes and has no anchor.
     */
    protected FloatingShapeItem(DocumentModel doc) {
        this.doc = doc;
        this.anchorSlot = -1;
    }

    /** The floating shapes of a document, back to front: one list, whichever thread asks first. */
    @SuppressWarnings("unchecked")
    public static synchronized List<FloatingShapeItem> getShapes(DocumentModel doc) {
        Object list = doc.getComponent(SHAPES);
        if (list == null) {
            list = new ArrayList<FloatingShapeItem>();
            doc.setComponent(SHAPES, list);
        }
        return (List<FloatingShapeItem>) list;
    }

    /** Draws the visible floating shapes of a document, back to front, each a point a pixel at its place. */
    public static void paint(Graphics g, DocumentModel doc, ImageObserver observer) {
        for (FloatingShapeItem s : getShapes(doc)) {
            int x = (int) s.getLocation().getX();
            int y = (int) s.getLocation().getY();
            if (!s.isVisible()) {
                continue;
            } else if (s.getShapeType() == PICTURE) {
                g.drawImage(new ImageIcon(s.getText()).getImage(), x, y, (int) s.getWidth(), (int) s.getHeight(), observer);
            } else if (s.getShapeType() == ActionRefreshTask.LINE) {
                g.drawLine(x, y, x + (int) s.getWidth(), y + (int) s.getHeight());
            } else {
                g.drawRect(x, y, (int) s.getWidth(), (int) s.getHeight());
            }
        }
    }

    public int getId() {
        return id;
    }

    public int getShapeType() {
        return shapeType;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAlternativeText() {
        return alternativeText;
    }

    public void setAlternativeText(String alternativeText) {
        this.alternativeText = alternativeText;
    }

    public Point2D getLocation() {
        return new Point2D.Float(x, y);
    }

    public double getWidth() {
        return width;
    }

    public double getHeight() {
        return height;
    }

    public void setWidth(float width) {
        if (aspectRatioLocked && this.width != 0) {
            height = height * width / this.width;
        }
        this.width = width;
    }

    public void setHeight(float height) {
        if (aspectRatioLocked && this.height != 0) {
            width = width * height / this.height;
        }
        this.height = height;
    }

    public double getRawWidth() {
        return rawWidth;
    }

    public double getRawHeight() {
        return rawHeight;
    }

    /** Places the shape between two corners. */
    public void setBounds(float x1, float y1, float x2, float y2) {
        x = Math.min(x1, x2);
        y = Math.min(y1, y2);
        width = Math.abs(x2 - x1);
        height = Math.abs(y2 - y1);
    }

    /** Scales a side in percent of its original (or, if not relative, its current) size. */
    public void scaleWidth(int percent, boolean relativeToOriginal) {
        width = (relativeToOriginal ? rawWidth : width) * percent / 100f;
    }

    public void scaleHeight(int percent, boolean relativeToOriginal) {
        height = (relativeToOriginal ? rawHeight : height) * percent / 100f;
    }

    public float getRotation() {
        return rotation;
    }

    public void rotate(float degrees) {
        rotation = ((rotation + degrees) % 360 + 360) % 360;
    }

    public void flipHorizontal() {
        flippedHorizontal = !flippedHorizontal;
    }

    public void flipVertical() {
        flippedVertical = !flippedVertical;
    }

    public boolean isFlippedHorizontal() {
        return flippedHorizontal;
    }

    public boolean isFlippedVertical() {
        return flippedVertical;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setSelected(Boolean selected) {
        this.selected = Boolean.TRUE.equals(selected);
    }

    public boolean isSelected() {
        return selected;
    }

    /** Selects this shape; replacing drops the selection of the other shapes. */
    public void select(boolean replace) {
        if (replace) {
            for (FloatingShapeItem s : getShapes(doc)) {
                s.selected = false;
            }
        }
        selected = true;
    }

    /** The character offset the shape is anchored at. */
    public long getAnchor() {
        return doc.getPositionMap().getOffset(anchorSlot);
    }

    public Point2D getAnchorPoint() {
        return new Point2D.Float(x, y);
    }

    public int getAnchorType() {
        return anchorType;
    }

    public void setAnchorType(int anchorType) {
        this.anchorType = anchorType;
    }

    public boolean isAnchorLocked() {
        return anchorLocked;
    }

    public void setAnchorLocked(boolean locked) {
        this.anchorLocked = locked;
    }

    public boolean isAspectRatioLocked() {
        return aspectRatioLocked;
    }

    public void setAspectRatioLocked(boolean locked) {
        this.aspectRatioLocked = locked;
    }

    public void setTextWrapOrder(int order) {
        this.wrapOrder = order;
    }

    public int getTextWrapOrder() {
        return wrapOrder;
    }

    /** The place in the z-order, 0 at the back. */
    public int getZOrderIndex() {
        return getShapes(doc).indexOf(this);
    }

    /** Moves in the z-order: 0 to the front, 1 to the back, 2 one forward, 3 one back. */
    public void setZOrder(int command) {
        List<FloatingShapeItem> list = getShapes(doc);
        int i = list.indexOf(this);
        list.remove(i);
        int to;
        switch (command) {
            case 0: to = list.size(); break;
            case 1: to = 0; break;
            case 2: to = Math.min(list.size(), i + 1); break;
            default: to = Math.max(0, i - 1);
        }
        list.add(to, this);
    }

    public void moveLayer(int command) {
        setZOrder(command == 5 ? 0 : command);
    }

    public boolean hasChart() {
        return false;
    }

    /** Text boxes and pictures can go into the text flow. */
    public boolean canConvertToInline() {
        return shapeType == PICTURE || shapeType == TEXT_BOX;
    }

    /** Removes the shape and its anchor character from the document. */
    public void delete() {
        getShapes(doc).remove(this);
        long anchor = getAnchor();
        if (doc.getChar(anchor) == '\uFFFC') {
            doc.remove(anchor, 1);
        }
        doc.getPositionMap().release(anchorSlot);
    }

    /** A copy at another place, on top of the others. */
    public FloatingShapeItem duplicateAt(double newX, double newY) {
        FloatingShapeItem c = new FloatingShapeItem(doc, getAnchor(), shapeType, text, (float) newX, (float) newY, width, height);
        c.rotation = rotation;
        c.flippedHorizontal = flippedHorizontal;
        c.flippedVertical = flippedVertical;
        c.title = title;
        c.alternativeText = alternativeText;
        return c;
    }

    /** Sets the width the shape is measured from when scaled, and shows it at that width. */
    public void setRawWidth(float width) {
        rawWidth = width;
        setWidth(width);
    }

    public void setRawHeight(float height) {
        rawHeight = height;
        setHeight(height);
    }

    private app.model.shape.PictureFormatHandle pictureFormat;

    /** The picture settings of the shape (colour mode, transparent colour), made on first use. */
    public app.model.shape.PictureFormatHandle getPictureFormat() {
        if (pictureFormat == null) {
            pictureFormat = new app.model.shape.PictureFormatHandle();
        }
        return pictureFormat;
    }
}
