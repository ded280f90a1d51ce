package engine.word.shape;

import app.api.shape.FloatingShapeItem;
import app.api.shape.InlineShapeCollection;
import app.document.model.DocumentModel;
import app.document.view.DocumentView;
import app.drop.ShapeHandle;
import app.editor.UnitConverter;
import app.writer.textrange.TextRange2;
import core.doc.graphics.PictureFormatData;
import emo.doors.table.UndoEdit;
import emo.system.AppWindow;
import engine.word.model.RangeBounds;
import engine.word.model.SectionTable;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;

/**
 * The shapes of a stretch of a document (all of it, or a range): the shapes anchored in it, and
 * new shapes, text frames, lines, pictures and objects put in it. A new shape is anchored at the
 * stretch's start and named by the document ("Shape n").
 */
public class ShapeCollection implements InlineShapeCollection {
    /** Kinds of shapes (see ShapeHandle); lines are drawn as freeforms, objects as media. */
    private static final int LINE = 20;
    private static final int OBJECT = 5;
    private static final int LINKED_OBJECT = 17;
    private static final int CANVAS = 21;

    private final DocumentView view;
    private final long start;
    private final long end;

    public ShapeCollection(DocumentView view, long start, long end) {
        this.view = view;
        this.start = start;
        this.end = end;
        ShapeLayer.attach(view);
    }

    /** The shapes of a whole document. */
    public static ShapeCollection of(DocumentView view) {
        return new ShapeCollection(view, 0L, -1L);
    }

    /** The box a view's floating shapes take in it at its zoom, as they are drawn; null when it has none. */
    public static java.awt.Rectangle bounds(DocumentView view) {
        return ShapeLayer.bounds(view);
    }

    private DocumentModel doc() {
        return view.getModel();
    }

    /** The window the document is shown in. */
    public AppWindow getHost() {
        return view.getAppWindow();
    }

    private boolean inScope(FloatingShapeItem s) {
        long a = s.getAnchor();
        return a >= start && (end < 0 || a < Math.max(end, start + 1));
    }

    /** The shapes of the stretch, back to front. */
    public ShapeHandle[] getShapes() {
        List<ShapeHandle> r = new ArrayList<>();
        for (FloatingShapeItem s : FloatingShapeItem.getShapes(doc())) {
            if (s instanceof ShapeHandle && inScope(s) && !((ShapeHandle) s).isInline()) {
                r.add((ShapeHandle) s);
            }
        }
        return r.toArray(new ShapeHandle[0]);
    }

    /** The floating shapes anchored in a range. */
    public ShapeHandle[] shapesIn(TextRange2 range) {
        return new ShapeCollection(view, range.getStartPos(), range.getEndPos()).getShapes();
    }

    /** The stretch's shapes as one handle. */
    public ShapeHandle getHandle() {
        return new ShapeHandle(doc(), getShapes());
    }

    /** Some shapes of the document as one handle. */
    public ShapeHandle getHandle(FloatingShapeItem[] shapes) {
        return new ShapeHandle(doc(), shapes);
    }

    public ShapeHandle getShapeAt(int index) {
        ShapeHandle[] all = getShapes();
        return index >= 0 && index < all.length ? all[index] : null;
    }

    public ShapeHandle findShape(String name) {
        for (ShapeHandle s : getShapes()) {
            if (s.getName().equals(name)) {
                return s;
            }
        }
        return null;
    }

    /** The selected shapes as one handle, or null when none is selected. */
    public ShapeHandle getSelectedShapes() {
        List<FloatingShapeItem> r = new ArrayList<>();
        for (ShapeHandle s : getShapes()) {
            if (s.isSelected()) {
                r.add(s);
            }
        }
        return r.isEmpty() ? null : new ShapeHandle(doc(), r.toArray(new FloatingShapeItem[0]));
    }

    public void selectAll() {
        for (ShapeHandle s : getShapes()) {
            s.setSelected(true);
        }
    }

    /**
     * A new shape; left and top are given from the text area of the anchor's page, as the shape
     * reads them back (its place is kept from the page's corner).
     */
    private ShapeHandle add(int kind, String text, float left, float top, float right, float bottom) {
        RangeBounds page = new SectionTable(view).getPageInfo(start);
        float dx = UnitConverter.convert(page.getLeftOffset());
        float dy = UnitConverter.convert(page.getTopOffset());
        ShapeHandle s = new ShapeHandle(doc(), start, kind, text, left + dx, top + dy, right - left, bottom - top);
        return added(s);
    }

    /** A shape put in is a step of the text's undo, as one put on its page is: undo takes it out again. */
    private ShapeHandle added(ShapeHandle s) {
        doc().setModified(true);
        doc().recordChange(new UndoEdit() {
            @Override
            public boolean undo() {
                boolean ok = super.undo() && FloatingShapeItem.getShapes(doc()).remove(s);
                view.refresh();
                return ok;
            }

            @Override
            public boolean redo() {
                boolean ok = super.redo() && FloatingShapeItem.getShapes(doc()).add(s);
                view.refresh();
                return ok;
            }
        });
        view.refresh();
        return s;
    }

    /** Adds an autoshape of a type between two corners; returns its name. */
    public String addShape(int type, float left, float top, float right, float bottom) {
        ShapeHandle s = add(ShapeHandle.AUTO_SHAPE, null, left, top, right, bottom);
        s.setAutoShapeTypeCode(type);
        return s.getName();
    }

    /** Adds a text frame; the orientation is kept as the frame's text direction. */
    public String addTextFrame(int orientation, float left, float top, float right, float bottom) {
        ShapeHandle s = add(ShapeHandle.TEXT_BOX, "", left, top, right, bottom);
        s.getAttribute(0).setTextDirection(orientation);
        return s.getName();
    }

    /** Adds a line from one point to another (flipped where it runs left or up); returns its name. */
    public String addLineShape(int type, float x1, float y1, float x2, float y2) {
        ShapeHandle s = add(LINE, null, Math.min(x1, x2), Math.min(y1, y2), Math.max(x1, x2), Math.max(y1, y2));
        if (x2 < x1) {
            s.flipHorizontal();
        }
        if (y2 < y1) {
            s.flipVertical();
        }
        s.setAutoShapeTypeCode(type);
        return s.getName();
    }

    /** Adds a drawing canvas. */
    public ShapeHandle addCanvasShape(DocumentModel doc, float left, float top, float right, float bottom) {
        return add(CANVAS, null, left, top, right, bottom);
    }

    /**
     * Adds a picture from a file; a right or bottom of Float.MAX_VALUE takes the picture's own
     * width or height. Returns its name, or null when the file is no picture.
     */
    public String addPicture(String file, float left, float top, float right, float bottom) {
        ShapeHandle s = picture(file, start, left, top, right, bottom);
        return s == null ? null : s.getName();
    }

    private ShapeHandle picture(String file, long anchor, float left, float top, float right, float bottom) {
        BufferedImage image;
        try {
            image = ImageIO.read(new File(file));
        } catch (IOException e) {
            return null;
        }
        if (image == null) {
            return null;
        }
        float r = right == Float.MAX_VALUE ? left + image.getWidth() * 0.75f : right;
        float b = bottom == Float.MAX_VALUE ? top + image.getHeight() * 0.75f : bottom;
        ShapeHandle s = new ShapeHandle(doc(), anchor, ShapeHandle.PICTURE, null, left, top, r - left, b - top);
        s.setPicture(new PictureFormatData(file));
        return added(s);
    }

    /** Adds an object from a file, kept in the document or linked to it. */
    public String addOleObject(String file, boolean keep, float left, float top, float right, float bottom) {
        if (!new File(file).isFile()) {
            return null;
        }
        ShapeHandle s = add(keep ? OBJECT : LINKED_OBJECT, new File(file).getName(), left, top, right, bottom);
        s.setAlternativeText(file);
        return s.getName();
    }

    /** Adds an object of a class, kept in the document or linked. */
    public String addOleLink(String className, boolean keep, float left, float top, float right, float bottom) {
        ShapeHandle s = add(keep ? OBJECT : LINKED_OBJECT, className, left, top, right, bottom);
        s.setAlternativeText(className);
        return s.getName();
    }

    // ---- inline shapes ----

    private List<ShapeHandle> inlineIn(TextRange2 range) {
        List<ShapeHandle> r = new ArrayList<>();
        for (FloatingShapeItem s : FloatingShapeItem.getShapes(doc())) {
            if (s instanceof ShapeHandle && ((ShapeHandle) s).isInline() && s.getAnchor() >= range.getStartPos()
                    && s.getAnchor() <= range.getEndPos()) {
                r.add((ShapeHandle) s);
            }
        }
        r.sort((a, b) -> Long.compare(a.getAnchor(), b.getAnchor()));
        return r;
    }

    /** Puts a picture into the text at a range's start: an object character the picture sits on. */
    public ShapeHandle addPicture(String file, TextRange2 range) {
        long at = range.getStartPos();
        // the character and the picture are one step of the text's undo
        doc().beginCompound();
        try {
            doc().insertString(at, "\uFFFC", null);
            ShapeHandle s = picture(file, at, 0, 0, Float.MAX_VALUE, Float.MAX_VALUE);
            if (s == null) {
                doc().remove(at, 1);
                return null;
            }
            return inline(doc(), s);
        } finally {
            doc().endCompound(null);
        }
    }

    /** Puts a picture into the text flow: the object character at its anchor shows it. */
    public static ShapeHandle inline(DocumentModel doc, ShapeHandle s) {
        SimpleAttributeSet picture = new SimpleAttributeSet();
        StyleConstants.setIcon(picture, ShapeLayer.icon(s));
        doc.setCharacterAttributes((int) s.getAnchor(), 1, picture, false);
        return s.toInlineItem();
    }

    public int getCount(TextRange2 range) {
        return inlineIn(range).size();
    }

    public ShapeHandle getItem(TextRange2 range, int index) {
        List<ShapeHandle> r = inlineIn(range);
        return index >= 0 && index < r.size() ? r.get(index) : null;
    }
}
