package app.model.shape;

import app.ribbon.state.JalsaLioContent;
import app.text.model.data.DataPointer;

import emo.doors.Item;
import emo.interfaces.graphics.IBaseShape;
import emo.interfaces.graphics.IShapeMediator;

import java.awt.geom.Rectangle2D;
import java.util.List;

/**
 * A node of a diagram: one of its boxes, connectors or decorations. Besides what every drawing
 * object has, it knows its place in the diagram's layout (the slot, the depth and the index the
 * layout gave it), the text settings the layout chose, and the marks the editing code leaves on
 * it while it rebuilds the diagram.
 */
public class JalsaLioNode extends BaseShape {

    /** Which properties the layout sets on the node, by property number (see LayoutCalc). */
    public boolean[] displayFlags;

    /** Text settings per slot, filled by the layout. */
    public Object[] textSettings = new Object[8];

    /** The layout position: global index, depth, index among its siblings. */
    private int[] layoutPosition;

    /** The layout slot kept while a picture replaces the fill: index and sub-index. */
    private int savedIndex = -1;
    private int savedSubIndex = -1;

    private int changeKind;
    private boolean overlap;
    private boolean inLayout;
    private boolean layoutPending;
    private boolean locked;
    private boolean marked;
    private boolean pending;
    private boolean pinned;
    private boolean detached;
    private boolean presetShape;
    private boolean rotateAdjusting;
    private boolean paragraphsBuilt;
    private float baseRotateAngle;
    /** Text frame the layout gives the node, in 1/21600 of its frame; null for the whole frame. */
    private int[] customizedTextRect;
    private List paragraphs;

    /**
     * @param doc the sheet of the diagram.
     * @param objectType 7 for a node, 1 for a plain shape of the diagram.
     * @param shapeType the preset geometry.
     * @param attrs the attribute sets to start from.
     * @param mediator the mediator of the view.
     */
    public JalsaLioNode(Item doc, int objectType, int shapeType, int[] attrs, IShapeMediator mediator) {
        super(doc, objectType, shapeType, attrs, mediator);
    }

    /**
     * @param flags kept for the kind of node the layout asks for; 0 for a plain node. A node (7) made in a view
     *              comes with an empty text, which the layout code releases from the nodes it keeps empty.
     */
    public JalsaLioNode(Item doc, int objectType, int shapeType, int[] attrs, IShapeMediator mediator, int flags) {
        super(doc, objectType, shapeType, attrs, mediator);
        changeKind = flags;
        if (objectType == 7 && mediator != null && mediator.getView() != null && mediator.getView().getEditor() != null) {
            DataPointer text = new JalsaLioContent(mediator.getView().getEditor());
            text.setSolidObject(this);
            setDataByPointer(text);
        }
    }

    public JalsaLioNode(Item doc, int objectType, IBaseShape shape, int[] attrs, IShapeMediator mediator) {
        super(doc, objectType, shape, attrs, mediator);
    }

    public JalsaLioNode(Item doc, int objectType, IBaseShape shape, int[] attrs) {
        super(doc, objectType, shape, attrs, null);
    }

    // ---- place in the layout

    /** Records where the layout put the node. */
    public void setLayoutPosition(int index, int depth, int subIndex) {
        layoutPosition = new int[]{index, depth, subIndex};
    }

    /** @return index, depth and index among siblings, null before the layout placed the node. */
    public int[] getSlotIndexes() {
        return layoutPosition == null ? null : layoutPosition.clone();
    }

    public int getSavedIndex() {
        return savedIndex;
    }

    public int getSavedSubIndex() {
        return savedSubIndex;
    }

    /** Puts back the layout slot kept before the fill changed. */
    public void restoreSavedIndex(int index, int subIndex) {
        savedIndex = index;
        savedSubIndex = subIndex;
        if (index >= 0 && layoutPosition != null) {
            layoutPosition[0] = index;
            layoutPosition[2] = subIndex;
        }
    }

    /** @return what kind of change the node last went through. */
    public int getChangeKind() {
        return changeKind;
    }

    /** Marks the node as changed by the user. */
    public void markChanged(boolean changed) {
        changeKind = changed ? 1 : 0;
        setJalsaLioChangeText(changed);
    }

    // ---- look

    /** @return true when the user gave the geometry adjust values of its own. */
    public boolean hasCustomAdjust() {
        return hasJalsaLioChange(15);
    }

    /** @return true when the connector ends in an arrowhead. */
    public boolean hasEndArrow() {
        IBaseShape shape = getShapeByPointer();
        return shape instanceof app.model.draw.AbstractShape
                && ((app.model.draw.AbstractShape) shape).getEndArrowStyle() != 0;
    }

    public boolean hasVerticalText() {
        Object v = textSettings[3];
        return v instanceof Number && ((Number) v).intValue() != 0;
    }

    /** @return true when the text turns with the node. */
    public boolean hasRotatedText() {
        return getRotateAngle() != 0 && !rotateAdjusting;
    }

    public boolean isEmphasized() {
        return getJalsaLio_NodeType() == 4 && getLeader() == -1;
    }

    public boolean isHighlighted() {
        return isSelected();
    }

    public void setCustomizedTextRect(int[] rect) {
        customizedTextRect = rect;
    }

    @Override
    public Rectangle2D getDefaultTextSize() {
        if (customizedTextRect == null) {
            return super.getDefaultTextSize();
        }
        float u = 21600f;
        return new Rectangle2D.Float(getWidth() * customizedTextRect[0] / u, getHeight() * customizedTextRect[1] / u,
                getWidth() * (customizedTextRect[2] - customizedTextRect[0]) / u,
                getHeight() * (customizedTextRect[3] - customizedTextRect[1]) / u);
    }

    public void setPresetShape(boolean preset) {
        presetShape = preset;
    }

    public void setBaseRotateAngle(float angle) {
        baseRotateAngle = angle;
    }

    public float getBaseRotateAngle() {
        return baseRotateAngle;
    }

    public void setRotateAdjusting(boolean adjusting) {
        rotateAdjusting = adjusting;
    }

    // ---- marks of the editing code

    public boolean hasOverlapFlag() {
        return overlap;
    }

    public void setOverlapFlag(boolean overlap) {
        this.overlap = overlap;
    }

    public boolean isInLayout() {
        return inLayout;
    }

    public void setInLayout(boolean inLayout) {
        this.inLayout = inLayout;
    }

    public boolean isLayoutPending() {
        return layoutPending;
    }

    public void setLayoutPending(boolean pending) {
        layoutPending = pending;
    }

    public boolean isLocked() {
        return locked;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public boolean isMarked() {
        return marked;
    }

    public void setMarked(boolean marked) {
        this.marked = marked;
    }

    public boolean isPending() {
        return pending;
    }

    public void setPending(boolean pending) {
        this.pending = pending;
    }

    public boolean isPinned() {
        return pinned;
    }

    public void setPinned(boolean pinned) {
        this.pinned = pinned;
    }

    public boolean isDetached() {
        return detached;
    }

    public void setDetached(boolean detached) {
        this.detached = detached;
    }

    // ---- text

    /** Keeps the paragraphs read for the node's text until the text is built from them. */
    public void setParagraphs(List paragraphs) {
        this.paragraphs = paragraphs;
    }

    public List getParagraphs() {
        return paragraphs;
    }

    public void setParagraphsBuilt(boolean built) {
        paragraphsBuilt = built;
        if (built) {
            paragraphs = null;
        }
    }

    public boolean isParagraphsBuilt() {
        return paragraphsBuilt;
    }
}
