package app.drop;

import app.api.shape.FloatingShapeItem;
import app.api.shape.InlineShapeCollection;
import app.api.shape.SolidObjectCollection;
import app.document.model.DocumentModel;
import app.print.dialog.FormatSettings;
import core.doc.graphics.PictureFormatData;
import core.word.shape.LayoutNode;
import engine.word.model.RangeBounds;
import engine.word.model.SectionTable;
import emo.interfaces.graphics.IShapeMediator;
import emo.interfaces.graphics.ISolidObject;
import emo.system.AppWindow;
import app.model.drawing.LineFormatHandle;

import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;

/**
 * A shape of a text document as the macro model drives it: a floating shape with its fill, line,
 * shadow and picture, which may hold other shapes (a group), or a handle over several shapes at
 * once (what a shape range stands for). An inline shape is a shape in the text flow: it sits at
 * its anchor character.
 */
public class ShapeHandle extends FloatingShapeItem implements InlineShapeCollection, SolidObjectCollection {
    /** Shape kinds as the macro model numbers them. */
    public static final int PICTURE = 0;
    public static final int AUTO_SHAPE = 1;
    public static final int TEXT_BOX = 7;
    public static final int GROUP = 22;

    private final DocumentModel doc;
    private final boolean handleOnly;
    private final List<FloatingShapeItem> items = new ArrayList<>();
    private final FormatSettings[] formats = {new FormatSettings(), new FormatSettings()};
    private final LineFormatHandle line = new LineFormatHandle();
    private final LayoutNode shadow = new LayoutNode();
    private PictureFormatData picture;
    private int autoShapeType = 1;
    private boolean inline;
    private List<FloatingShapeItem> lastUngrouped;
    private static FormatSettings pickedUp;

    /** A new shape of a document, on top of the others. */
    public ShapeHandle(DocumentModel doc, long anchor, int kind, String text, float x, float y, float width, float height) {
        super(doc, anchor, kind, text, x, y, width, height);
        this.doc = doc;
        this.handleOnly = false;
        formats[0].setExpanded(true);
        formats[0].setOutlineLevel(-1);
        formats[1].setForegroundColor(java.awt.Color.BLACK);
    }

    /** A handle over shapes of a document. */
    public ShapeHandle(DocumentModel doc, FloatingShapeItem[] shapes) {
        super(doc);
        this.doc = doc;
        this.handleOnly = true;
        items.addAll(Arrays.asList(shapes));
    }

    /** A handle over drawing objects of a window (kind 0 the objects in the text, 1 those given). */
    public ShapeHandle(AppWindow host, IShapeMediator mediator, ISolidObject[] objects, int kind) {
        super((DocumentModel) null);
        this.doc = null;
        this.handleOnly = true;
    }

    // ---- the shapes of the handle ----

    /** The shapes the handle stands for: a handle's shapes, a group's members, else this shape. */
    public FloatingShapeItem[] getItemArray() {
        return handleOnly || !items.isEmpty() ? items.toArray(new FloatingShapeItem[0]) : new FloatingShapeItem[] {this};
    }

    public FloatingShapeItem[] getFloatingItems() {
        return handleOnly ? items.toArray(new FloatingShapeItem[0]) : new FloatingShapeItem[] {this};
    }

    private FloatingShapeItem first() {
        return handleOnly ? (items.isEmpty() ? null : items.get(0)) : this;
    }

    /** Groups the handle's shapes into one shape; a single shape is its own group. */
    public ShapeHandle groupItems() {
        FloatingShapeItem[] members = getFloatingItems();
        if (members.length < 2) {
            return members.length == 1 && members[0] instanceof ShapeHandle ? (ShapeHandle) members[0] : this;
        }
        float x1 = Float.MAX_VALUE, y1 = Float.MAX_VALUE, x2 = -Float.MAX_VALUE, y2 = -Float.MAX_VALUE;
        for (FloatingShapeItem m : members) {
            Point2D p = m.getLocation();
            x1 = Math.min(x1, (float) p.getX());
            y1 = Math.min(y1, (float) p.getY());
            x2 = Math.max(x2, (float) (p.getX() + m.getWidth()));
            y2 = Math.max(y2, (float) (p.getY() + m.getHeight()));
        }
        ShapeHandle group = new ShapeHandle(doc, members[0].getAnchor(), GROUP, null, x1, y1, x2 - x1, y2 - y1);
        for (FloatingShapeItem m : members) {
            getShapes(doc).remove(m);
            group.items.add(m);
        }
        return group;
    }

    /** Takes a group apart; returns a handle over its members. */
    public ShapeHandle ungroupItems() {
        if (items.isEmpty() || handleOnly) {
            return this;
        }
        List<FloatingShapeItem> members = new ArrayList<>(items);
        List<FloatingShapeItem> all = getShapes(doc);
        int at = Math.max(0, all.indexOf(this));
        all.addAll(at, members);
        items.clear();
        super.delete();
        ShapeHandle handle = new ShapeHandle(doc, members.toArray(new FloatingShapeItem[0]));
        handle.lastUngrouped = members;
        return handle;
    }

    public ShapeHandle ungroup() {
        return ungroupItems();
    }

    /** Groups again the shapes last taken out of a group through this handle. */
    public ShapeHandle regroupItems() {
        return lastUngrouped == null ? this : new ShapeHandle(doc, lastUngrouped.toArray(new FloatingShapeItem[0])).groupItems();
    }

    // ---- formats ----

    /** The fill (0) or the line colour (1) settings. */
    public FormatSettings getAttribute(int kind) {
        ShapeHandle target = target();
        return target.formats[kind == 1 ? 1 : 0];
    }

    /** Gives each shape its own copy of the settings. */
    public void setAttribute(FormatSettings settings, int kind) {
        each(s -> s.formats[kind == 1 ? 1 : 0] = settings.copy());
    }

    /** Does a job to each shape of the handle (to this shape if it is no handle). */
    private void each(Consumer<ShapeHandle> job) {
        for (FloatingShapeItem s : getFloatingItems()) {
            if (s instanceof ShapeHandle) {
                job.accept((ShapeHandle) s);
            }
        }
    }

    private ShapeHandle target() {
        FloatingShapeItem f = first();
        return f instanceof ShapeHandle ? (ShapeHandle) f : this;
    }

    /** The line: a handle's reads its first shape's and sets each of its shapes'. */
    public LineFormatHandle getLineFormat() {
        LineFormatHandle first = target().line;
        return !handleOnly ? first : new LineFormatHandle() {
            @Override public float getWeight() { return first.getWeight(); }
            @Override public void setWeight(float weight) { each(s -> s.line.setWeight(weight)); }
            @Override public int getStyleIndex() { return first.getStyleIndex(); }
            @Override public void setStyleIndex(int index) { each(s -> s.line.setStyleIndex(index)); }
            @Override public int getDashStyleIndex() { return first.getDashStyleIndex(); }
            @Override public void setDashStyleIndex(int index) { each(s -> s.line.setDashStyleIndex(index)); }
            @Override public int getBeginArrowIndex() { return first.getBeginArrowIndex(); }
            @Override public void setBeginArrowIndex(int index) { each(s -> s.line.setBeginArrowIndex(index)); }
            @Override public int getBeginArrowStyleIndex() { return first.getBeginArrowStyleIndex(); }
            @Override public void setBeginArrowStyleIndex(int index) { each(s -> s.line.setBeginArrowStyleIndex(index)); }
            @Override public int getEndArrowIndex() { return first.getEndArrowIndex(); }
            @Override public void setEndArrowIndex(int index) { each(s -> s.line.setEndArrowIndex(index)); }
            @Override public int getEndArrowStyleIndex() { return first.getEndArrowStyleIndex(); }
            @Override public void setEndArrowStyleIndex(int index) { each(s -> s.line.setEndArrowStyleIndex(index)); }
        };
    }

    /** The shadow: a handle's reads its first shape's and sets each of its shapes'. */
    public LayoutNode getShadow() {
        LayoutNode first = target().shadow;
        return !handleOnly ? first : new LayoutNode() {
            @Override public int getType() { return first.getType(); }
            @Override public void setType(int type) { each(s -> s.shadow.setType(type)); }
            @Override public int getTransparency() { return first.getTransparency(); }
            @Override public void setTransparency(int value) { each(s -> s.shadow.setTransparency(value)); }
            @Override public int getOffsetX() { return first.getOffsetX(); }
            @Override public int getOffsetY() { return first.getOffsetY(); }
            @Override public void setOffset(int x, int y) { each(s -> s.shadow.setOffset(x, y)); }
            @Override public float getBlur() { return first.getBlur(); }
            @Override public void setBlur(float blur) { each(s -> s.shadow.setBlur(blur)); }
            @Override public float getSizeRatio() { return first.getSizeRatio(); }
            @Override public void setSizeRatio(float ratio) { each(s -> s.shadow.setSizeRatio(ratio)); }
        };
    }

    /** The picture of a picture shape (an empty picture format for other shapes). */
    public PictureFormatData getPicture() {
        ShapeHandle t = target();
        if (t.picture == null) {
            t.picture = new PictureFormatData(null);
        }
        return t.picture;
    }

    public void setPicture(PictureFormatData picture) {
        each(s -> s.picture = picture);
    }

    /** Keeps this shape's fill and line to be given to other shapes. */
    public void pickUpFormat() {
        pickedUp = getAttribute(0).copy();
    }

    /** Gives this shape the fill last picked up. */
    public void applyFormat() {
        if (pickedUp != null) {
            setAttribute(pickedUp, 0);
        }
    }

    public int getAutoShapeTypeCode() {
        return target().autoShapeType;
    }

    public void setAutoShapeTypeCode(int type) {
        for (FloatingShapeItem s : getFloatingItems()) {
            if (s instanceof ShapeHandle) {
                ((ShapeHandle) s).autoShapeType = type;
            }
        }
    }

    /** The kind of shape (see the constants). */
    public int getShapeKind() {
        FloatingShapeItem f = first();
        return f == null ? -1 : f.getShapeType();
    }

    // ---- the handle's shapes all at once ----

    @Override
    public void setSelected(boolean selected) {
        if (handleOnly) {
            for (FloatingShapeItem s : items) {
                s.setSelected(selected);
            }
        } else {
            super.setSelected(selected);
        }
    }

    @Override
    public void setVisible(boolean visible) {
        if (handleOnly) {
            for (FloatingShapeItem s : items) {
                s.setVisible(visible);
            }
        } else {
            super.setVisible(visible);
        }
    }

    @Override
    public boolean isVisible() {
        FloatingShapeItem f = first();
        return f == this ? super.isVisible() : f != null && f.isVisible();
    }

    @Override
    public void flipHorizontal() {
        if (handleOnly) {
            items.forEach(FloatingShapeItem::flipHorizontal);
        } else {
            super.flipHorizontal();
        }
    }

    @Override
    public void flipVertical() {
        if (handleOnly) {
            items.forEach(FloatingShapeItem::flipVertical);
        } else {
            super.flipVertical();
        }
    }

    /** Removes the shapes from the document. */
    public void remove() {
        if (handleOnly) {
            for (FloatingShapeItem s : new ArrayList<>(items)) {
                s.delete();
            }
            items.clear();
        } else {
            delete();
        }
    }

    @Override
    public Point2D getAnchorPoint() {
        FloatingShapeItem f = first();
        return f == this ? super.getAnchorPoint() : f == null ? null : f.getAnchorPoint();
    }

    @Override
    public String getName() {
        FloatingShapeItem f = first();
        return f == this ? super.getName() : f == null ? "" : f.getName();
    }

    @Override
    public void setName(String name) {
        FloatingShapeItem f = first();
        if (f == this) {
            super.setName(name);
        } else if (f != null) {
            f.setName(name);
        }
    }

    public String getAltText() {
        FloatingShapeItem f = first();
        return f == null ? null : f.getAlternativeText();
    }

    public void setAltText(String text) {
        for (FloatingShapeItem s : getFloatingItems()) {
            s.setAlternativeText(text);
        }
    }

    public String getTitleText() {
        FloatingShapeItem f = first();
        return f == null ? null : f.getTitle();
    }

    public void setTitleText(String text) {
        for (FloatingShapeItem s : getFloatingItems()) {
            s.setTitle(text);
        }
    }

    public boolean isFlipHorizontal() {
        FloatingShapeItem f = first();
        return f != null && f.isFlippedHorizontal();
    }

    public boolean isLockAnchor() {
        FloatingShapeItem f = first();
        return f != null && f.isAnchorLocked();
    }

    public void setLockAnchor(boolean locked) {
        for (FloatingShapeItem s : getFloatingItems()) {
            s.setAnchorLocked(locked);
        }
    }

    public boolean isLockAspectRatio() {
        FloatingShapeItem f = first();
        return f != null && f.isAspectRatioLocked();
    }

    public void setLockAspectRatio(boolean locked) {
        for (FloatingShapeItem s : getFloatingItems()) {
            s.setAspectRatioLocked(locked);
        }
    }

    public void scaleHeightTo(int percent, boolean relativeToOriginal) {
        for (FloatingShapeItem s : getFloatingItems()) {
            s.scaleHeight(percent, relativeToOriginal);
        }
    }

    public void scaleWidthTo(int percent, boolean relativeToOriginal) {
        for (FloatingShapeItem s : getFloatingItems()) {
            s.scaleWidth(percent, relativeToOriginal);
        }
    }

    public void setScaleHeight(int percent, boolean relativeToOriginal) {
        scaleHeightTo(percent, relativeToOriginal);
    }

    public void setScaleWidth(int percent, boolean relativeToOriginal) {
        scaleWidthTo(percent, relativeToOriginal);
    }

    /** Moves in the z-order: 4 to the front, 3 to the back, 2 one forward, 1 one back. */
    public void setZOrderIndex(int command) {
        int order = command == 4 ? 0 : command == 3 ? 1 : command == 2 ? 2 : 3;
        for (FloatingShapeItem s : getFloatingItems()) {
            s.setZOrder(order);
        }
    }

    /** Moves in front of (5) or behind (4) the text. */
    public void moveZOrder(int command) {
        for (FloatingShapeItem s : getFloatingItems()) {
            s.moveLayer(command);
        }
    }

    /** The shapes are laid out by the edge or middle of the first one. */
    public void alignLeft() {
        align(0);
    }

    public void alignCenter() {
        align(1);
    }

    public void alignRight() {
        align(2);
    }

    public void alignTop() {
        align(3);
    }

    public void alignMiddle() {
        align(4);
    }

    public void alignBottom() {
        align(5);
    }

    private void align(int how) {
        FloatingShapeItem[] shapes = getFloatingItems();
        if (shapes.length == 0) {
            return;
        }
        Point2D r = shapes[0].getLocation();
        double rw = shapes[0].getWidth();
        double rh = shapes[0].getHeight();
        for (FloatingShapeItem s : shapes) {
            Point2D p = s.getLocation();
            double x = p.getX();
            double y = p.getY();
            switch (how) {
                case 0: x = r.getX(); break;
                case 1: x = r.getX() + (rw - s.getWidth()) / 2; break;
                case 2: x = r.getX() + rw - s.getWidth(); break;
                case 3: y = r.getY(); break;
                case 4: y = r.getY() + (rh - s.getHeight()) / 2; break;
                default: y = r.getY() + rh - s.getHeight();
            }
            s.setBounds((float) x, (float) y, (float) (x + s.getWidth()), (float) (y + s.getHeight()));
        }
    }

    /** Shows the changes made to the shapes. */
    public void commitChanges() {
        if (doc != null) {
            doc.setModified(true);
            if (doc.getAttributes().getOwner() != null) {
                doc.getAttributes().getOwner().refresh();
            }
        }
    }

    /** The frame a shape sits in: its own box. */
    public ShapeHandle getFrame() {
        return target();
    }

    /** How far the text area of the shape's page is from the page's left edge, in points. */
    public float getOffsetX() {
        return getPageInfo().getLeftOffset();
    }

    public float getOffsetY() {
        return getPageInfo().getTopOffset();
    }

    /** The page box the shape is placed from. */
    public RangeBounds getPageInfo() {
        return new SectionTable(doc.getAttributes().getOwner()).getPageInfo(getAnchor());
    }

    // ---- inline shapes ----

    public boolean isInline() {
        return inline;
    }

    public boolean isInlineConvertible() {
        FloatingShapeItem f = first();
        return f != null && f.canConvertToInline();
    }

    /** Puts the shape into the text flow at its anchor. */
    public ShapeHandle toInlineItem() {
        ShapeHandle t = target();
        t.inline = true;
        return t;
    }

    public ShapeHandle toInlineShape() {
        return toInlineItem();
    }

    /** Takes an inline shape out of the text flow: it floats at its place. */
    public ShapeHandle convertToShape() {
        inline = false;
        return this;
    }

    /** Where an inline shape sits in the text. */
    public long getOffset() {
        return getAnchor();
    }

    /** The kind of inline shape: 3 a picture, 1 anything else. */
    public int getType() {
        return getShapeType() == PICTURE ? 3 : 1;
    }
}
