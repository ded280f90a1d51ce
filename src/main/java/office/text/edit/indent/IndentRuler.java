/*
 * Shows an on-canvas editor for one paragraph's spacing and indents, and writes the edited values
 * back as paragraph formatting. onHover hit-tests the handles around the paragraph pieces and
 * stores the matched zone in hitZone. onPress reads that zone and seeds indentValue, deltaValue
 * and deltaType from the current format. onDrag recomputes them from the pointer offset and moves
 * a dashed guide line. onRelease turns them into a PairValueHolder applied through the view's edit
 * handler. paint and paintParagraph draw the shaded overlay, handles, guide and value tooltip, so
 * hover must run before press and press before drag, since moveStartPoint is only set in onPress.
 */
package office.text.edit.indent;

import app.document.view.DocumentView;
import office.shape.search.ShapeFinder;
import app.sheet.model.AttributeHolder;
import app.editor.DocumentUtil;
import office.text.render.paint.RectPainter;
import app.ribbon.layout.BorderInspector;
import office.text.layout.ParagraphNode;
import office.text.layout.SpecialRegionNode;
import app.editor.UnitConverter;
import app.format.pane.PairValueHolder;
import app.text.model.doc.DocElement;
import app.document.model.DocumentModel;
import office.core.tree.node.EditorListener;
import app.core.model.geom.LayoutBox;
import app.ribbon.state.AttributeUtils;
import app.ribbon.state.BaseCellEditor;
import app.ribbon.state.FontUtils;
import app.ribbon.state.ParagraphCommand;
import app.sheet.style.CellStyleReader;

import emo.interfaces.graphics.IShapeMediator;
import emo.system.ResourceImages;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.Stroke;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.text.DecimalFormat;

/**
 * Holds the mouse-driven state for one view: the zone under the pointer, the paragraph being
 * edited, and the values being dragged. nowParagraphID ties hover, press, drag, release and paint
 * to the same paragraph; findParagraph resolves it again on every call instead of caching the
 * node.
 */
public class IndentRuler {

    /**
     * Handle images, loaded lazily by paintParagraph from ResourceImages and replaced by a scaled
     * copy when their width differs from the computed handle size.
     */
    private Image topMark; 
    private Image midMark;
    private Image bottomMark;

    /**
     * Outlines of the first-line and hanging markers, rebuilt each time drawHeads or onHover draws
     * them; both are five-point polygons 4 px wide and 13 px tall.
     */
    private Polygon headDeltaPoly;
    private Polygon tailDeltaPoly;

    /**
     * Created on first use by getUnderlineColor and getHeadColor; drawHeads reads the fields
     * directly for the tail marker, so it sees whatever the getters cached earlier.
     */
    private Color underlineColor;
    private Color headColor;

    /**
     * Written by onHover, or reset to 0 when nothing is hit, and read by onPress, onDrag,
     * onRelease, paint and drawHeads. The values match the ZONE_ constants below, which the
     * switches use as literals 1 to 7.
     */
    private int hitZone;

    /**
     * Cleared by the first setTopGuide or setLeftGuide call and never set again; both branches of
     * those methods set the same guide, so it changes no output.
     */
    private boolean isFirstMove = true;

    /**
     * Set by onDrag once a zone is active and cleared by onRelease. onRelease only writes
     * formatting when this is true, so a press and release without movement changes nothing.
     */
    private boolean isDraging = false;
    /**
     * Set by onPress when a handle is pressed. Together with isDraging it decides whether paint
     * shows the tooltip and guide.
     */
    private boolean isMoving = false;

    private Color fillColor;
    /**
     * Pointer position at press, or the marker position for zones 5 and 6. onDrag measures every
     * offset from it, so onDrag needs an earlier onPress.
     */
    private Point moveStartPoint;

    /**
     * Ends of the guide line in unzoomed units; drawGuides and paint multiply by the view zoom
     * before drawing.
     */
    public Point2D.Float guideStart = new Point2D.Float();
    public Point2D.Float guideEnd = new Point2D.Float();

    public Rectangle2D.Float tmpRect = new Rectangle2D.Float();

    public DocumentView view;

    /**
     * Holds the start offset of the selected paragraph rather than a node. It starts at -1 so the
     * first selectParagraph call always counts as a new paragraph.
     */
    public long nowParagraphID = -1L;

    /**
     * Only paintParagraph checks this; activate and deactivate set it.
     */
    public boolean active = false;

    /**
     * The primary value being edited. Zones 1 and 2 hold it in lines, zones 3 to 6 in characters.
     * For zones 5 and 6, -1 means no second marker exists; onRelease then leaves the left indent
     * untouched and paint skips the left-indent label.
     */
    private float indentValue = 0.0F;
    /**
     * Special first-line indent in characters for zones 5 and 6, written by onRelease as the
     * special indent amount.
     */
    private float deltaValue = 0.0F;
    /**
     * True means hanging indent, written as special indent type 2 on release; false means
     * first-line indent, type 1.
     */
    private boolean deltaType = false;

    private static final float FLOAT_ZERO_HALF = 0.5F;

    /**
     * Zone codes stored in hitZone: 1 space before, 2 space after, 3 left indent, 4 right indent,
     * 5 first-line marker, 6 hanging marker, 7 the stop handle that leaves the mode.
     */
    public final int ZONE_NONE = 0;

    public final int ZONE_TOP = 1;

    public final int ZONE_BOTTOM = 2; 

    public final int ZONE_LEFT = 3; 

    public final int ZONE_RIGHT = 4; 

    public final int ZONE_FIRST_LINE = 5; 

    public final int ZONE_HANGING = 6; 

    public final int ZONE_STOP = 7; 

    /**
     * Dashed one-pixel stroke, 2 px on and 2 px off, with butt caps and miter joins; drawGuides
     * uses it for the guide line.
     */
    private final BasicStroke guideStroke = new BasicStroke(1.0F, 0, 0, 
            10.0F, new float[] { 2.0F, 2.0F }, 0.0F); 

    /**
     * Keeps the view only; nothing is selected or painted until activate is called.
     */
    public IndentRuler(DocumentView me) {
        this.view = me;
    }

    /**
     * Enters the editing mode. It selects the paragraph under the caret so nowParagraphID is set
     * before anything is painted, then hides the caret and turns off actions 864 and 162.
     * deactivate restores all three.
     */
    public void activate() {
        this.active = true;

        long docPos = view.getCaretOffset(); 

        selectParagraph(docPos);

        // The caret is hidden while the paragraph selection stands in for it; deactivate shows it
        // again.
        view.getCaret().setVisible(false);

        view.getController().getActionManager().setEnabled(864, false);

        // The state of 162 is checked before it is switched off, mirroring the check in
        // deactivate, which only turns it back on if it is off.
        if (view.getController().getActionManager().isEnabled(162)) {
            view.getController().getActionManager().setEnabled(162, false);
        }

        // updateView runs before repaint so the overlay is drawn on the refreshed view.
        view.updateView();

        view.repaint();
    }

    /**
     * Leaves the mode, also reached from onPress through the stop handle. paintParagraph then
     * returns at once, so the overlay vanishes on the repaint below.
     */
    public void deactivate() {
        this.active = false;

        view.getCaret().setVisible(true);

        view.getController().getActionManager().setEnabled(864, true);

        if (!view.getController().getActionManager().isEnabled(162)) {
            view.getController().getActionManager().setEnabled(162, true);
        }

        view.updateView();

        view.repaint();
    }

    /**
     * Gives a screen point 20 px left of where the paragraph's text would start with a zero left
     * indent, at half the box height. It returns null when the caret is not in a paragraph.
     */
    public Point getAnchorPoint() {
        long docPos = view.getCaretOffset(); 
        ParagraphNode para = findParagraph(view, docPos);

        if (para == null) return null;

        // Layout is forced first so the bounds below are current for this paragraph.
        para.ensureLayout();
        LayoutBox box = BorderInspector.getBounds(para, new LayoutBox());

        float indent = para.getLeftIndent();

        // Example: box.x 120, left indent 40, box.y 300, height 50 gives the point (60, 325).
        return new Point((int) (box.x - indent) - 20, (int) (box.y + box.height / 2.0F));
    }

    /**
     * Selects the whole paragraph at docPos and reports whether it differs from the one already
     * held. The selection is set even when the paragraph is unchanged; it returns false when no
     * paragraph is found.
     */
    public boolean selectParagraph(long docPos) {
        ParagraphNode paragraphNode = findParagraph(view, docPos);

        if (paragraphNode == null) {
            return false;
        }

        long startDocPos = paragraphNode.getStartOffset(view.getDocumentModel()); 
        long endDocPos = paragraphNode.getEndOffset(view.getDocumentModel()); 

        view.getSelection().setSelectionRange(new long[] { startDocPos, endDocPos });

        // nowParagraphID outside [start, end) means a new paragraph. Example: held 0, new range
        // 120 to 300, and 120 > 0, so 120 is stored and true is returned; a click inside 0 to 119
        // returns false.
        if ((startDocPos > this.nowParagraphID) || (endDocPos <= this.nowParagraphID)) {
            this.nowParagraphID = startDocPos; 
            return true;
        }

        return false;
    }

    /**
     * Builds a detached node whose spacing is the whole visible gap: its own space before plus the
     * previous paragraph's space after, and likewise below. Drag and paint code measure against
     * these sums. Example: own before 6 and previous after 12 give 18.
     */
    public ParagraphNode cloneParagraph(ParagraphNode para) {
        ParagraphNode cloneParaNode = new ParagraphNode(para.getElement());

        float beforeSpace = para.getSpaceBefore(); 
        float afterSpace = para.getSpaceAfter(); 

        float leftIndent = para.getLeftIndent(); 
        float rightIndent = para.getRightIndent(); 

        // Siblings are cast to ParagraphNode, so a sibling of any other node class throws
        // ClassCastException.
        ParagraphNode nextPara = (ParagraphNode) para.getNextSibling();
        if (nextPara != null) {
            afterSpace += nextPara.getSpaceBefore(); 

        }

        ParagraphNode prevPara = (ParagraphNode) para.getPreviousSibling();
        if (prevPara != null) {
            beforeSpace += prevPara.getSpaceAfter(); 

        }

        cloneParaNode.setSpaceBefore(beforeSpace);
        cloneParaNode.setSpaceAfter(afterSpace);
        cloneParaNode.setLeftIndent(leftIndent);
        cloneParaNode.setRightIndent(rightIndent);

        return cloneParaNode;
    }

    /**
     * Starts a gesture. With no zone under the pointer a click only moves the selection to the
     * paragraph at docPos. Otherwise it reads the held paragraph's format into indentValue,
     * deltaValue and deltaType and places the guide, so the tooltip starts at the current value.
     */
    public void onPress(long docPos, Point mousePt) {
        // The caller's Point is kept, not copied, so the setLocation calls in zones 5 and 6 also
        // change the caller's object.
        this.moveStartPoint = mousePt; 

        int tmpHitZone = getHitZone();
        boolean isHungingIndent = false;

        // Repaint only when selectParagraph reports a different paragraph; a click in the same
        // paragraph returns with no redraw.
        if (tmpHitZone == this.ZONE_NONE) { 
            if (!selectParagraph(docPos)) return; 

            this.view.repaint();
        } else { 
            // Handles act on the held paragraph, found by nowParagraphID, not on the paragraph at
            // the clicked docPos.
            ParagraphNode paragraphNode = findParagraph(this.view, this.nowParagraphID);
            if (paragraphNode == null) return;

            PairValueHolder pvh = CellStyleReader.getParagraphFormat(this.view, 
                    this.view.getTextModel(), paragraphNode.getElement());

            // Without a readable paragraph format, nothing is seeded and isMoving stays false.
            if (pvh == null) return;

            LayoutBox box = BorderInspector.getBounds(paragraphNode, new LayoutBox());

            EditorListener headDelta = paragraphNode.getFirstChild(); 

            float dotX = box.x; 
            float dotY = box.y; 

            // The combined gaps from the clone are what zones 1 and 2 convert to lines below.
            ParagraphNode clonePara = cloneParagraph(paragraphNode);

            // Set before the switch, so even the stop handle leaves it true; deactivate does not
            // clear it.
            this.isMoving = true;

            switch (tmpHitZone) {
                case 1: // 段前的拖拽
                    float theRadio = computeCharWidth(paragraphNode);
                    // Converts the combined gap above to lines by dividing by the font-size-based
                    // character width. Example: a gap of 24 with a width of 12 gives 2.
                    this.indentValue = (clonePara.getSpaceBefore() / theRadio);

                    setTopGuide((int) mousePt.getY());

                    break;
                case 2:
                    // Same conversion for the gap below; the guide is still horizontal, so
                    // setTopGuide is used.
                    float theRatio = computeCharWidth(paragraphNode);
                    this.indentValue = (clonePara.getSpaceAfter() / theRatio);

                    setTopGuide((int) mousePt.getY());

                    break;
                case 3:
                    // The stored value is used as is when the format is already in characters;
                    // otherwise it is converted to characters and rounded by UnitConverter.
                    if (pvh.isLeftIndentInChars()) {
                        this.indentValue = pvh.getLeftIndentChars();
                    } else {
                        this.indentValue = 
                            UnitConverter.toChars(pvh.getLeftIndent());
                        this.indentValue = 
                            UnitConverter.round(this.indentValue);
                    }

                    setLeftGuide((int) mousePt.getX());

                    break;
                // The right indent seeds indentValue in the same way as the left, and the guide is
                // vertical at the pointer x.
                case 4:
                    if (pvh.isRightIndentInChars()) {
                        this.indentValue = pvh.getRightIndentChars();
                    } else {
                        this.indentValue = 
                            UnitConverter.toChars(pvh.getRightIndent());
                        this.indentValue = 
                            UnitConverter.round(this.indentValue);
                    }

                    setLeftGuide((int) mousePt.getX());

                    break;
                // For the first-line marker, the start point moves onto the marker at the
                // paragraph box origin plus the marker offset. onDrag then measures from the
                // marker, not from where the click landed.
                case 5:
                    if (headDelta != null) {
                        int nextDeltaX = (int) (dotX + headDelta 
                                .getX()); 
                        int nextDeltaY = (int) (dotY + headDelta 
                                .getY()); 
                        this.moveStartPoint.setLocation(nextDeltaX, nextDeltaY);
                        setLeftGuide(nextDeltaX);

                        if (pvh.isLeftIndentInChars()) {
                            this.indentValue = pvh.getLeftIndentChars();
                        } else {
                            this.indentValue = 
                                UnitConverter.toChars(pvh.getLeftIndent());
                            this.indentValue = 
                                UnitConverter.round(this.indentValue);
                        }

                        EditorListener tailDelta = headDelta.getNextSibling();

                        // Without a second marker the left indent is not editable here, so
                        // indentValue gets the -1 sentinel after being read.
                        if (tailDelta == null) {
                            this.indentValue = -1.0F;
                        }

                        boolean isSpecialFirstLineRight = pvh.isSpecialIndentInChars();
                        int firstLineType = pvh.getSpecialIndentType();

                        // deltaValue is taken in characters whether it is stored in characters or
                        // as a length.
                        if (isSpecialFirstLineRight) {
                            this.deltaValue = pvh.getSpecialIndentChars();
                        } else {
                            this.deltaValue = 
                                UnitConverter.toChars(pvh.getSpecialIndent());
                            this.deltaValue = 
                                UnitConverter.round(this.deltaValue);
                        }

                        // Special indent type 2 is treated as hanging; every other type, including
                        // none, counts as first-line.
                        if (firstLineType == 2) {
                            isHungingIndent = true;
                        } else {
                            isHungingIndent = false;
                        }

                        this.deltaType = isHungingIndent;
                    }

                    break;
                // For the hanging marker the anchor is the second marker, so nothing is seeded
                // when that marker is missing. headItemX is computed but the seeding below does
                // not use it.
                case 6:
                    if (headDelta != null) {
                        int headItemX = (int) (dotX + headDelta 
                                .getX()); 

                        EditorListener tailDelta = headDelta.getNextSibling();

                        if (tailDelta != null) {
                            int tmpLeftX = (int) (dotX + tailDelta 
                                    .getX());
                            int tmpLeftY = (int) (dotY + tailDelta 
                                    .getY());
                            this.moveStartPoint.setLocation(tmpLeftX, tmpLeftY);

                            setLeftGuide(tmpLeftX);

                            if (pvh.isLeftIndentInChars()) {
                                this.indentValue = pvh.getLeftIndentChars();
                            } else {
                                this.indentValue = 
                                    UnitConverter.toChars(pvh.getLeftIndent());

                                this.indentValue = 
                                    UnitConverter.round(this.indentValue);
                            }

                            boolean isSpecialFirstLineRight = pvh.isSpecialIndentInChars();
                            int firstLineType = pvh.getSpecialIndentType();

                            if (isSpecialFirstLineRight) {
                                this.deltaValue = pvh.getSpecialIndentChars();
                            } else {
                                this.deltaValue = 
                                    UnitConverter.toChars(pvh.getSpecialIndent());

                                this.deltaValue = 
                                    UnitConverter.round(this.deltaValue);
                            }

                            if (firstLineType == 2) {
                                isHungingIndent = true;
                            } else {
                                isHungingIndent = false;
                            }

                            this.deltaType = isHungingIndent;
                        }
                    }

                    break;
                // The stop handle ends the mode at once and skips the repaint below, since
                // deactivate repaints itself.
                case 7:
                    deactivate();
                    return;
            }

            this.view.repaint();
        }
    }

    /**
     * Recomputes the edited value for the zone fixed at hover time, using the pointer offset from
     * moveStartPoint. Values that fall out of range return early and leave the previous value and
     * guide in place.
     */
    public void onDrag(Point mousePt) {
        int hitZone = getHitZone();

        // Drags that began outside every handle do nothing; isDraging stays false, so onRelease
        // writes nothing.
        if (hitZone == this.ZONE_NONE) { 
            return;
        }

        this.isDraging = true;

        ParagraphNode paragraphNode = findParagraph(this.view, this.nowParagraphID);
        if (paragraphNode == null) return;

        // Zones 1 and 2 add the pointer offset to the combined gap from the clone, matching the
        // base that onPress divided.
        ParagraphNode clonePara = cloneParagraph(paragraphNode);

        float lIndent = clonePara.getLeftIndent();
        float beforeSpace = clonePara.getSpaceBefore();
        float rIndent = clonePara.getRightIndent();
        float afterSpace = clonePara.getSpaceAfter();

        DocumentModel docs = paragraphNode.getDocument();
        AttributeHolder docAttr = (AttributeHolder) docs.getAttributeStore();

        PairValueHolder pvh = CellStyleReader.getParagraphFormat(this.view, 
                this.view.getTextModel(), paragraphNode.getElement());

        // Bail-out cases below this line leave isDraging already set true.
        if (pvh == null) return;

        LayoutBox box = BorderInspector.getBounds(paragraphNode, new LayoutBox());

        EditorListener eaDelta = paragraphNode.getFirstChild();

        // Recomputed on every drag event; it is -1 when no element is found for nowParagraphID.
        float charWidth = computeCharWidth(paragraphNode);

        switch (hitZone) {
            case 1: {
                // Dragging up grows the gap above. Example: pressed at y 200, now at 180, combined
                // gap 12 gives 32.
                int theNewTop = (int) (this.moveStartPoint.y - mousePt.y + beforeSpace);

                // A negative result means the gap would be below zero; the event is ignored.
                if (theNewTop < 0) {
                    return;
                }

                int centerTop = (int) (this.guideStart.y + this.guideEnd.y) / 2;
                int centerLeft = (int) (this.guideStart.x + this.guideEnd.x) / 2;

                this.indentValue = (theNewTop / charWidth);

                // tmpIndentInt is the nearest whole number, rounding halves up. Values from n-0.5
                // to n-0.4 snap to n-0.5, from n+0.4 to n+0.5 to n+0.5, and from n-0.1 to n+0.15
                // to n. Examples: 2.58 gives n 3 and snaps to 2.5; 2.93 snaps to 3; 3.45 gives n 3
                // and snaps to 3.5; 2.3 stays.
                int tmpIndentInt = (int) (this.indentValue + 0.5F);

                // 吸附到整行或半行
                if (((this.indentValue + 0.5F) >= tmpIndentInt) && 
                        ((this.indentValue + 0.5F) <= (tmpIndentInt + 0.1F))) {
                    this.indentValue = (tmpIndentInt - 0.5F);
                } else if (((this.indentValue - 0.5F) <= tmpIndentInt) && 
                        ((this.indentValue - 0.4F) >= tmpIndentInt)) {
                    this.indentValue = (tmpIndentInt + 0.5F);
                } else if (((this.indentValue >= tmpIndentInt) && (this.indentValue <= (tmpIndentInt + 0.15F))) || (
                        (this.indentValue < tmpIndentInt) && ((this.indentValue + 0.1F) >= tmpIndentInt))) {
                    this.indentValue = tmpIndentInt;
                }

                // The guide follows the raw pointer, not the snapped value.
                setTopGuide((int) mousePt.getY());

                this.view.repaint();

                break;
            }
            case 2: { // 段后的拖拽

                // Mirrors zone 1 with the sign flipped, so dragging down grows the gap below.
                // Example: pressed at 200, now at 230, combined gap 6 gives 36.
                int tmpY = (int) (mousePt.y - this.moveStartPoint.y + afterSpace);

                if (tmpY < 0) {
                    return;
                }

                this.indentValue = (tmpY / charWidth);

                // Same whole and half line snapping as zone 1, applied to the space below.
                int tmpIndentInt = (int) (this.indentValue + 0.5F);

                // 吸附到整行或半行
                if (((this.indentValue + 0.5F) >= tmpIndentInt) && 
                        ((this.indentValue + 0.5F) <= (tmpIndentInt + 0.1F))) {
                    this.indentValue = (tmpIndentInt - 0.5F);
                } else if (((this.indentValue - 0.5F) <= tmpIndentInt) && 
                        ((this.indentValue - 0.4F) >= tmpIndentInt)) {
                    this.indentValue = (tmpIndentInt + 0.5F);
                } else if (((this.indentValue >= tmpIndentInt) && (this.indentValue <= (tmpIndentInt + 0.15F))) || (
                        (this.indentValue < tmpIndentInt) && ((this.indentValue + 0.1F) >= tmpIndentInt))) {
                    this.indentValue = tmpIndentInt;
                }

                setTopGuide((int) mousePt.getY());

                this.view.repaint();

                break;
            }
            case 3: { 
                // The new left indent is the drag distance added to the node's current left
                // indent, refused below zero. It is then converted to characters and rounded.
                int tmpLeft = (int) (mousePt.x - this.moveStartPoint.x + lIndent);

                if (tmpLeft < 0) {
                    return;
                }

                this.indentValue = UnitConverter.toChars(tmpLeft);
                this.indentValue = UnitConverter.round(this.indentValue);

                setLeftGuide(mousePt.x);

                this.view.repaint();

                break;
            }
            case 4: { 
                // Dragging left grows the right indent, so the offset is start minus current.
                // Example: start 500, pointer 480, indent 30 gives 50.
                int tmpRight = (int) (this.moveStartPoint.x - mousePt.x + rIndent);

                // Only results from 0 to 519 are taken; anything else leaves the value, guide and
                // view unchanged without returning.
                if ((tmpRight >= 0) && (tmpRight < 520)) {
                    this.indentValue = UnitConverter.toChars(tmpRight);
                    this.indentValue = UnitConverter.round(this.indentValue);

                    setLeftGuide(mousePt.x);

                    this.view.repaint();
                }

                break;
            }
            // Works out where the first line would start relative to the left indent. A point at
            // or right of the left indent becomes a first-line indent. A point left of it, but not
            // past zero, becomes a hanging indent with a smaller left indent.
            case 5: 
                if (eaDelta != null) {
                    EditorListener tailDelta = eaDelta.getNextSibling();

                    boolean pocketTailExists = false; 

                    if (tailDelta != null) {
                        pocketTailExists = true;
                    }

                    // Horizontal drag distance from the first-line marker, which onPress stored in
                    // moveStartPoint.
                    float tmpLeftPlaceX = mousePt.x - this.moveStartPoint.x;

                    boolean isSpecialFirstLineRight = pvh.isSpecialIndentInChars();
                    int firstLineType = pvh.getSpecialIndentType();

                    float theDelta = 0.0F;

                    if (isSpecialFirstLineRight) {
                        theDelta = pvh.getSpecialIndentChars();
                    } else {
                        float rawDelta = pvh.getSpecialIndent();
                        rawDelta = UnitConverter.toChars(rawDelta);
                        theDelta = UnitConverter.round(rawDelta);
                    }

                    float theLeft = 0.0F;

                    // theLeft is taken in layout units: stored characters go through points to
                    // layout, and stored lengths are used directly.
                    if (pvh.isLeftIndentInChars()) {
                        theLeft = pvh.getLeftIndentChars();
                        theLeft = UnitConverter.charsToPoints(theLeft);
                        theLeft = UnitConverter.pointsToLayout(theLeft);
                    } else {
                        theLeft = pvh.getLeftIndent();
                    }

                    // A hanging first line starts at the left indent and the other lines that much
                    // further in: the offset is measured back from them.
                    if (firstLineType == 2) {
                        theLeft += UnitConverter.pointsToLayout(UnitConverter.charsToPoints(theDelta));
                        theDelta = -theDelta;
                    }

                    // The current special indent in pixels plus the drag gives the new first-line
                    // offset. Example: a first-line indent equal to 24 px and a drag of -10 gives
                    // 14, which stays a first-line indent.
                    float theDeltaPlaceX = UnitConverter.charsToPoints(theDelta);
                    theDeltaPlaceX = UnitConverter.pointsToPixels(theDeltaPlaceX);
                    float tmpDeltaPlaceX = tmpLeftPlaceX + theDeltaPlaceX;

                    // Offsets wider than the paragraph are refused.
                    if (tmpDeltaPlaceX > paragraphNode.getWidth()) {
                        return;
                    }

                    // A non-negative offset is a first-line indent of that many characters; the
                    // left indent is only converted to characters, not changed.
                    if (tmpDeltaPlaceX >= 0.0F) {
                        this.deltaValue = UnitConverter.round(UnitConverter.toChars(tmpDeltaPlaceX));
                        this.indentValue = UnitConverter.toChars(theLeft);
                        this.indentValue = UnitConverter.round(this.indentValue);
                        this.deltaType = false;
                    } else if (Math.abs(tmpDeltaPlaceX) > theLeft) {
                        this.deltaValue = 0.0F;
                        this.indentValue = 0.0F;

                        if (!pocketTailExists)
                            this.indentValue = -1.0F;
                        this.deltaType = false;
                        break;
                    } else {
                        // Hanging case: the first line moves to theLeft minus the offset and
                        // becomes the new left indent. The old left edge, minus that, is the
                        // hanging amount. Example: theLeft 40 and offset -15 give an indent of
                        // toChars(25) and a hanging amount of toChars(40) minus that.
                        tmpDeltaPlaceX = Math.abs(tmpDeltaPlaceX);
                        this.indentValue = UnitConverter
                            .toChars(theLeft - tmpDeltaPlaceX);
                        this.indentValue = 
                            UnitConverter.round(this.indentValue);

                        this.deltaValue = UnitConverter.round(UnitConverter.toChars(theLeft));
                        this.deltaValue -= this.indentValue;

                        this.deltaType = true;
                    }

                    // Applies the no-second-marker sentinel after every branch that reaches here,
                    // so onRelease keeps the left indent as it is.
                    this.indentValue = (pocketTailExists ? this.indentValue : -1.0F);

                    setLeftGuide(mousePt.x);

                    this.view.repaint();
                }

                break;
            // Places the hanging marker freely. Its distance from the paragraph's zero-indent edge
            // sets the left indent, and its distance from the first-line marker sets the special
            // indent.
            case 6: 
                if (eaDelta != null) {
                    EditorListener tailDelta = eaDelta.getNextSibling();

                    boolean pocketTailExists = false; 

                    if (tailDelta != null) {
                        pocketTailExists = true;
                    }

                    int theX = mousePt.x; 
                    // The x where the left indent would be zero: the paragraph box left edge minus
                    // its current left indent.
                    float theSpaceX = box.x - lIndent; 
                    float subSpaceX = theX - theSpaceX; 
                    // The marker cannot go left of the zero-indent edge, so both the distance and
                    // the guide x are clamped to that edge.
                    if (subSpaceX < 0.0F) {
                        subSpaceX = 0.0F;

                        theX = (int) theSpaceX;
                    }

                    boolean isSpecialFirstLineRight = pvh.isSpecialIndentInChars();
                    int firstLineType = pvh.getSpecialIndentType();

                    float theDelta = 0.0F;

                    if (isSpecialFirstLineRight) {
                        theDelta = pvh.getSpecialIndentChars();
                        theDelta = UnitConverter.charsToPoints(theDelta);
                        theDelta = UnitConverter.pointsToPixels(theDelta);
                    } else {

                        theDelta = pvh.getSpecialIndent();
                    }

                    // Screen x of the first-line marker; the marker's side relative to it decides
                    // the indent type.
                    float pocketX = box.x +

                        eaDelta.getX(); 
                    // At or right of the first-line marker the rest of the lines sit further in
                    // than the first, so the indent is hanging.
                    if (theX >= pocketX)
                        this.deltaType = true;
                    else {
                        this.deltaType = false;
                    }

                    // Example: zero edge 100, first-line marker 140, pointer 120 gives a left
                    // indent of toChars(20) and a first-line indent of toChars(20).
                    if (pocketX - theX > 0.0F) {
                        this.indentValue = UnitConverter.toChars(subSpaceX);
                        this.indentValue = UnitConverter.round(this.indentValue);
                        this.deltaValue = UnitConverter.toChars(pocketX - theX);
                        this.deltaValue = UnitConverter.round(this.deltaValue);
                    } else {
                        // Example: zero edge 100, marker 140, pointer 160 keeps the left indent at
                        // the first line, toChars(40), and hangs the rest by toChars(20).
                        this.indentValue = UnitConverter.toChars(pocketX - theSpaceX);
                        this.indentValue = UnitConverter.round(this.indentValue);
                        this.deltaValue = UnitConverter.toChars(theX - pocketX);
                        this.deltaValue = UnitConverter.round(this.deltaValue);
                    }

                    // As in zone 5, the left indent is marked not editable when the paragraph has
                    // only one marker.
                    this.indentValue = (pocketTailExists ? this.indentValue : -1.0F);

                    setLeftGuide(theX);

                    this.view.repaint();
                }

                break;
        }
    }

    /**
     * Finds the handle under the pointer for every piece of the held paragraph and highlights it
     * straight onto the view's graphics, outside paint. It sets the cursor type and hitZone; when
     * nothing matches, a repaint clears the earlier highlight and hitZone goes back to 0.
     */
    public void onHover(float x, float y) {
        float zoomScale = view.getZoom();
        // Boxes below are scaled by the zoom too, so every hit test runs in screen units.
        x *= zoomScale;
        y *= zoomScale;

        // Half-width in pixels of the invisible band around each edge that still counts as a hit.
        int invisibleRectWidth = 5;

        ParagraphNode paragraphNode = findParagraph(this.view, 
                this.nowParagraphID);

        boolean hasFound = false;

        boolean isTopParagraph = true;

        boolean isLastParagraph = true;
        // Walks the paragraph and each piece that continues it (getNextInFlow). Later pieces can
        // overwrite a zone set by an earlier piece, except for the marker matches, which break out
        // at once.
        while (paragraphNode != null) {

            // A new graphics context is taken for each piece and disposed on every path out of the
            // loop body.
            Graphics2D g2 = (Graphics2D) view.getGraphics();
            LayoutBox box = BorderInspector.getBounds(paragraphNode, new LayoutBox()); 

            box.setBounds(box.x * zoomScale, box.y * zoomScale, box.width * zoomScale, 
                    box.height * 
                    zoomScale);

            // The parent's bounds give the bottom limit used to clip the paragraph box below.
            LayoutBox otherBox = new LayoutBox();
            otherBox = 
                BorderInspector.getBounds(paragraphNode.getParent(), otherBox); 

            otherBox.setBounds(otherBox.x * zoomScale, otherBox.y * 
                    zoomScale, otherBox.width * zoomScale, otherBox.height * zoomScale);

            Color oldColor = g2.getColor();
            Stroke oldStroke = g2.getStroke();

            BasicStroke tmpBasicStroke = new BasicStroke(2.0F);
            g2.setColor(getHeadColor());
            g2.setStroke(tmpBasicStroke);

            // Combined gaps from the clone place the top and bottom spacing lines where the
            // overlay shows them.
            ParagraphNode clonePara = cloneParagraph(paragraphNode);
            float topGalleyLength = clonePara.getSpaceBefore() * zoomScale;
            float bottomGalleyLength = clonePara.getSpaceAfter() * zoomScale;

            EditorListener headDeltaItem = paragraphNode.getFirstChild();

            // Markers belong to the first piece only, so later pieces skip this test.
            if ((headDeltaItem != null) && (isTopParagraph)) { // 拖拽首行左部和悬挂右部

                BasicStroke bs = new BasicStroke(1.5F);

                float firstNodeRealX = box.x;
                float firstNodeRealY = box.y;

                int tmpHeadDeltaX = (int) (firstNodeRealX + headDeltaItem 
                        .getX() * zoomScale);
                int tmpHeadDeltaY = (int) (firstNodeRealY + headDeltaItem 
                        .getY() * zoomScale);

                // Hit box 12 px wide starting 6 px left of the marker, as tall as the marker's
                // line item.
                Rectangle headDeltaRect = new Rectangle(tmpHeadDeltaX - 
                        invisibleRectWidth - 1, tmpHeadDeltaY, 
                        12, 
                        (int) (headDeltaItem.getHeight() * 
                                zoomScale));

                EditorListener nextItem = headDeltaItem.getNextSibling();

                int tmpTailDeltaX = -1;

                int tmpTailDeltaY = -1;

                Rectangle tailDeltaRect = null;

                if (nextItem != null) {
                    tmpTailDeltaX = (int) (firstNodeRealX + nextItem.getX() * zoomScale);
                    tmpTailDeltaY = (int) (firstNodeRealY + nextItem.getY() * zoomScale);

                    tailDeltaRect = new Rectangle(tmpTailDeltaX - invisibleRectWidth - 1, tmpTailDeltaY, 12, (int) (nextItem.getHeight() * zoomScale));
                }

                // Marker matches are tested first and break out of the loop, so a marker wins over
                // the left edge it usually lies on.
                if (headDeltaRect.contains(x, y)) { // 首行左部

                    g2.setColor(getHeadColor());
                    int[] xPoints = { tmpHeadDeltaX + 2, tmpHeadDeltaX + 2, tmpHeadDeltaX, tmpHeadDeltaX - 2, 
                            tmpHeadDeltaX - 2 };
                    int[] yPoints = { tmpHeadDeltaY, tmpHeadDeltaY + 12, tmpHeadDeltaY + 13, tmpHeadDeltaY + 12, tmpHeadDeltaY };

                    this.headDeltaPoly = new Polygon(xPoints, yPoints, 5);

                    g2.drawLine(tmpHeadDeltaX, tmpHeadDeltaY + 13, tmpHeadDeltaX, tmpHeadDeltaY + (int) (headDeltaItem.getHeight() * zoomScale));

                    g2.draw(this.headDeltaPoly);

                    // Cursor types 100 and 101 mark the first-line and hanging markers; 99 and 98
                    // mark the indent edges and spacing lines; 1 is set when nothing matches.
                    view.setCursorType(100);
                    hasFound = true;
                    setHitZone(5);

                    g2.setColor(oldColor);
                    g2.setStroke(oldStroke);
                    g2.dispose();
                    break;
                }

                if ((tailDeltaRect != null) && (tailDeltaRect.contains(x, y))) { // 悬挂右部

                    g2.setColor(getHeadColor());
                    int[] xPoints = { tmpTailDeltaX + 2, tmpTailDeltaX + 2, tmpTailDeltaX, tmpTailDeltaX - 2, 
                            tmpTailDeltaX - 2 };
                    int[] yPoints = { tmpTailDeltaY, tmpTailDeltaY + 12, tmpTailDeltaY + 13, tmpTailDeltaY + 12, tmpTailDeltaY };

                    this.tailDeltaPoly = new Polygon(xPoints, yPoints, 5);

                    g2.drawLine(tmpTailDeltaX, tmpTailDeltaY + 13, tmpTailDeltaX, tmpTailDeltaY + (int) (nextItem.getHeight() * zoomScale));

                    g2.draw(this.tailDeltaPoly);

                    view.setCursorType(101);
                    hasFound = true;

                    setHitZone(6);

                    g2.setColor(oldColor);
                    g2.setStroke(oldStroke);
                    g2.dispose();
                    break;
                }
            }

            // The next piece is fetched before the edge tests, so isLastParagraph is already known
            // for the space-after test on this piece.
            paragraphNode = (ParagraphNode) paragraphNode.getNextInFlow();

            isLastParagraph = paragraphNode == null;

            // The box is cut so that box, plus the gap below, ends at the parent's bottom edge,
            // keeping the bottom hit line inside the parent.
            if (box.y + box.height + bottomGalleyLength > otherBox.y + otherBox.height) {
                box.height = (otherBox.y + otherBox.height - box.y - bottomGalleyLength);
            }

            // Stop handle: a 24 by 24 square around the top-right corner of the top gap, on the
            // first piece only.
            if ((x >= box.x + box.width - 12.0F) && (x <= box.x + box.width + 12.0F) && 
                    (y >= box.y - topGalleyLength - 12.0F) && 
                    (y <= box.y - topGalleyLength + 12.0F) && (isTopParagraph)) { // 停止键
                view.setCursorType(1);
                setHitZone(7);
                hasFound = true;
            } else if ((x >= box.x - invisibleRectWidth) && (x < box.x + invisibleRectWidth) && (y >= box.y - topGalleyLength) && 
                    (y <= box.y + box.height + bottomGalleyLength)) { // 左缩进

                // Left indent edge: a band 10 px wide over the full height, including both gaps.
                g2.drawLine((int) box.x, (int) (box.y - topGalleyLength), (int) box.x, 
                        (int) (box.y + box.height + bottomGalleyLength));

                view.setCursorType(99);
                hasFound = true;
                setHitZone(3);
            } else if ((x >= box.x) && (x <= box.x + box.width) && 
                    (y >= box.y - invisibleRectWidth - topGalleyLength) && 
                    (y <= box.y + invisibleRectWidth - 
                            topGalleyLength) && (isTopParagraph)) { // 段前拖动点
                // Space-before line: tested only on the first piece; the highlight stops 12 px
                // short of the right end, where the stop handle sits.
                g2.drawLine((int) box.x, (int) (box.y - topGalleyLength), (int) (box.x + box.width) - 12, 
                        (int) (box.y - topGalleyLength));

                view.setCursorType(98);
                setHitZone(1);
                hasFound = true;
            } else if ((x >= box.x + box.width - invisibleRectWidth) && (x < box.x + box.width + invisibleRectWidth) && (y >= box.y - topGalleyLength) && 
                    (y <= box.y + box.height + bottomGalleyLength)) { // 右部

                // Right indent edge, tested after the stop handle; the highlight leaves 12 px free
                // at each end.
                g2.drawLine((int) (box.x + box.width), (int) (box.y - topGalleyLength) + 12, (int) (box.x + box.width), 
                        (int) (box.y + box.height + bottomGalleyLength) - 12);

                view.setCursorType(99);
                setHitZone(4);
                hasFound = true;
            } else if ((x >= box.x) && (x <= box.x + box.width) && (y >= box.y + box.height - invisibleRectWidth + bottomGalleyLength) && 
                    (y <= box.y + box.height + invisibleRectWidth + 
                            bottomGalleyLength) && (isLastParagraph)) { // 段后拖动点

                // Space-after line, only on the last piece, since the gap below belongs to the
                // paragraph's end.
                g2.drawLine((int) box.x, (int) (box.y + box.height + bottomGalleyLength), (int) (box.x + box.width), 
                        (int) (box.y + box.height + bottomGalleyLength));

                view.setCursorType(98);
                setHitZone(2);
                hasFound = true;
            }

            isTopParagraph = false;

            g2.setColor(oldColor);
            g2.setStroke(oldStroke);
            g2.dispose();
        }

        // hasFound is never reset inside the loop, so one match on any piece keeps the zone.
        if (!hasFound) {
            view.repaint();
            view.setCursorType(1);
            setHitZone(0);
        }
    }

    /**
     * Ends a gesture. After a real drag it writes the edited values for the zone as a paragraph
     * format through the view's edit handler, then sends the format notifier a change of kind 2.
     * In every case isDraging and isMoving end up false.
     */
    public void onRelease(Point mousePt) {
        int hitZone = getHitZone();

        // Without an actual drag (isDraging false) nothing is written.
        if ((hitZone != this.ZONE_NONE) && (this.isDraging)) {
            ParagraphNode paragraphNode = findParagraph(this.view, this.nowParagraphID);
            if (paragraphNode == null) return;

            int lIndent = (int) paragraphNode.getLeftIndent();
            int beforeSpace = (int) paragraphNode.getSpaceBefore();
            int rIndent = (int) paragraphNode.getRightIndent();
            int afterSpace = (int) paragraphNode.getSpaceAfter();

            DocumentModel docs = paragraphNode.getDocument();

            switch (hitZone) {
                case 1: {
                    // Space before is written in lines, with the format's set flag, so the edit
                    // handler applies only this field.
                    PairValueHolder pvh = new PairValueHolder();
                    pvh.setParagraphFormat(true); 

                    pvh.setSpaceBeforeLines(this.indentValue);
                    pvh.setSpaceBeforeInLines(true); 

                    pvh.setSpaceBeforeSet(true); 

                    // The drag measured the gap as own space before plus the previous paragraph's
                    // space after. Zeroing the previous space after makes the visible gap equal
                    // the new value. Example: a drag to 2 lines writes before 2 and previous after
                    // 0.
                    if (paragraphNode.getPreviousSibling() != null) {
                        DocElement elem = paragraphNode.getPreviousSibling().getElement();
                        long posMin = elem.getStartOffset(docs);
                        long posMax = elem.getEndOffset(docs);
                        PairValueHolder tmpPvh = new PairValueHolder();
                        tmpPvh.setParagraphFormat(true); 

                        tmpPvh.setSpaceAfterLines(0.0F);
                        tmpPvh.setSpaceAfterInLines(true); 

                        tmpPvh.setSpaceAfterSet(true); 

                        // Both formats go in one call; the array holds 1, 0 and the previous
                        // paragraph's offsets, passed as given.
                        this.view.getEditHandler().applyParagraphFormats(

                                this.view, 
                                this.view.getMediator(), 
                                pvh, tmpPvh, 
                                new long[] { 1L, 0L, posMin, posMax });

                    } else {
                        this.view.getEditHandler().applyParagraphFormat(this.view, 
                                this.view.getMediator(), 
                                pvh);
                    }

                    ((BaseCellEditor) this.view).getFormatNotifier().notifyFormatChanged(2, pvh);

                    // Flags are cleared here, so the check after the switch falls to its else
                    // branch and resets the cursor.
                    this.isDraging = false;
                    this.isMoving = false;

                    this.view.repaint();

                    break;
                }
                case 2: {
                    // The change flag is set on the node before formatting, for this zone only.
                    paragraphNode.setChangeFlag((byte) 1);

                    PairValueHolder pvh = new PairValueHolder();
                    pvh.setParagraphFormat(true); 

                    pvh.setSpaceAfterLines(this.indentValue);
                    pvh.setSpaceAfterInLines(true); 

                    pvh.setSpaceAfterSet(true); 

                    // Mirror of zone 1: the next paragraph's space before is zeroed so the gap
                    // below equals the dragged value.
                    if (paragraphNode.getNextSibling() != null) {
                        DocElement elem = paragraphNode.getNextSibling().getElement();

                        long posMin = elem.getStartOffset(docs);
                        long posMax = elem.getEndOffset(docs);

                        PairValueHolder tmpPvh = new PairValueHolder();
                        tmpPvh.setParagraphFormat(true); 

                        tmpPvh.setSpaceBeforeLines(0.0F);
                        tmpPvh.setSpaceBeforeInLines(true); 

                        tmpPvh.setSpaceBeforeSet(true); 

                        this.view.getEditHandler().applyParagraphFormats(

                                this.view, 
                                this.view.getMediator(), 
                                pvh, 
                                tmpPvh, 
                                new long[] { 1L, 0L, posMin, posMax });

                    } else {
                        this.view.getEditHandler().applyParagraphFormat(this.view, 
                                this.view.getMediator(), 
                                pvh);
                    }

                    ((BaseCellEditor) this.view).getFormatNotifier().notifyFormatChanged(2, pvh);

                    this.isDraging = false;
                    this.isMoving = false;

                    this.view.repaint();

                    break;
                }
                case 3: { 
                    PairValueHolder pvh = new PairValueHolder();
                    pvh.setParagraphFormat(true); 

                    // The left indent is always written in characters, whatever unit the paragraph
                    // had before.
                    pvh.setLeftIndentInChars(true); 

                    pvh.setLeftIndentSet(true); 

                    pvh.setLeftIndentChars(this.indentValue);

                    this.view.getEditHandler().applyParagraphFormat(this.view, 
                            this.view.getMediator(), 
                            pvh);

                    ((BaseCellEditor) this.view).getFormatNotifier().notifyFormatChanged(2, pvh);

                    this.isDraging = false;
                    this.isMoving = false;

                    this.view.repaint();

                    break;
                }
                case 4: { 
                    PairValueHolder pvh = new PairValueHolder();
                    pvh.setParagraphFormat(true); 

                    // The right indent is likewise rewritten in characters.
                    pvh.setRightIndentInChars(true); 

                    pvh.setRightIndentSet(true); 

                    pvh.setRightIndentChars(this.indentValue);

                    this.view.getEditHandler().applyParagraphFormat(this.view, 
                            this.view.getMediator(), 
                            pvh);

                    ((BaseCellEditor) this.view).getFormatNotifier().notifyFormatChanged(2, pvh);

                    this.isDraging = false;
                    this.isMoving = false;

                    this.view.repaint();

                    break;
                }
                // Both markers write the same fields: the left indent when it is not the -1
                // sentinel, then the special indent amount and type.
                case 5: 
                case 6: { 
                    PairValueHolder pvh = new PairValueHolder();
                    pvh.setParagraphFormat(true); 

                    if (this.indentValue >= 0.0F) {
                        pvh.setLeftIndentInChars(true); 

                        pvh.setLeftIndentSet(true); 

                        pvh.setLeftIndentChars(this.indentValue);
                    }

                    pvh.setSpecialIndentInChars(true); 

                    pvh.setSpecialIndentSet(true); 

                    pvh.setSpecialIndentChars(this.deltaValue);

                    pvh.setSpecialIndentTypeSet(true); 

                    // Type 2 for hanging, 1 for first-line, the same mapping onPress reads.
                    pvh.setSpecialIndentType(this.deltaType ? 2 : 1);

                    this.view.getEditHandler().applyParagraphFormat(this.view, 
                            this.view.getMediator(), 
                            pvh);

                    ((BaseCellEditor) this.view).getFormatNotifier().notifyFormatChanged(2, pvh);

                    this.isDraging = false;
                    this.isMoving = false;
                }
            }
        }

        // Still true only when a handle was pressed without a drag being written, for example a
        // press and release in place; then the flags clear and the view redraws.
        if ((hitZone != this.ZONE_NONE) && (this.isMoving)) {
            this.isDraging = false;
            this.isMoving = false;

            this.view.repaint();
        } else {
            // Reached after every written drag and after clicks with no zone: the cursor goes back
            // to type 1.
            this.view.setCursorType(1);
        }
    }

    /**
     * Draws the overlay for every piece of the held paragraph. While a handle is being pressed or
     * dragged it adds a tooltip with the current value near the guide, then the guide itself.
     */
    public void paint(Graphics g) {
        ParagraphNode paragraphNode = findParagraph(this.view, this.nowParagraphID);

        boolean isTopParagraph = true;

        boolean isLastParagraph = true;
        // isTopParagraph is true only for the first piece, and isLastParagraph is worked out
        // before painting each piece, because paintParagraph draws different handles on the first
        // and last pieces.
        while (paragraphNode != null) {
            EditorListener nextParagraphNode = paragraphNode.getNextInFlow();
            isLastParagraph = nextParagraphNode == null;

            paintParagraph(g, paragraphNode, isTopParagraph, isLastParagraph);

            isTopParagraph = false;

            paragraphNode = (ParagraphNode) nextParagraphNode;
        }

        if (getHitZone() == this.ZONE_NONE) {
            return;
        }

        // The tooltip and guide appear only between press and release of a handle.
        if (!((this.isDraging) || (this.isMoving))) {
            return;
        }

        float zoomScale = view.getZoom();

        Color oldColor = g.getColor();
        Color drawingColor = new Color(52, 57, 53);

        g.setColor(drawingColor);

        String tipper = "";

        int tmpHitZone = getHitZone();

        // The guide midpoint in screen units anchors each tooltip; its rounding differs from
        // drawGuides, which scales each end on its own.
        int centerTop = (int) ((this.guideStart.y + this.guideEnd.y) * 
            zoomScale) / 2;

        int centerLeft = (int) ((this.guideStart.x + this.guideEnd.x) * 
            zoomScale) / 2;

        // Two decimals, so 1.5 shows as 1.50; the same string serves every zone.
        DecimalFormat df = new DecimalFormat("0.00");
        String dfStrVal = df.format(this.indentValue);

        if (tmpHitZone == 1) {
            // Keeps the label text before the opening parenthesis, dropping the mnemonic in
            // parentheses.
            String item = "段前(B)".substring(0, "段前(B)".indexOf("("));
            item = item + "间距" + ":" +

                dfStrVal + " 行";
            item = tipper + item;

            Rectangle r = 
                g.getFontMetrics().getStringBounds(item, null).getBounds();

            // The dark box sits 15 px above the guide midpoint, centred on it, with 5 px padding.
            g.fillRect(centerLeft - r.width / 2 - 5, centerTop - r.height - 15, r.width + 10, r.height + 10);

            g.setColor(new Color(203, 198, 202));

            g.drawString(item, centerLeft - r.width / 2, centerTop - 15);

            g.setColor(oldColor);
        } else if (tmpHitZone == 2) {
            String item = "段后(E)".substring(0, "段前(B)".indexOf("("));
            item = item + "间距" + ":" +

                dfStrVal + " 行";
            item = tipper + item;

            Rectangle r = 
                g.getFontMetrics().getStringBounds(item, null).getBounds();

            // The space-after tooltip sits below the guide instead, so it does not cover the line
            // being dragged.
            g.fillRect(centerLeft - r.width / 2 - 5, centerTop + 5, r.width + 10, r.height + 10);

            g.setColor(new Color(203, 198, 202));

            g.drawString(item, centerLeft - r.width / 2, centerTop + r.height + 6);

            g.setColor(oldColor);
        } else if (tmpHitZone == 3) {
            ParagraphNode para = findParagraph(this.view, this.nowParagraphID);

            if (para == null) return;

            LayoutBox box = BorderInspector.getBounds(para, new LayoutBox());
            box.setBounds(box.x * zoomScale, box.y * 
                    zoomScale, box.width * zoomScale, 
                    box.height * zoomScale);

            String item = "左(L)".substring(0, "左(L)".indexOf("("));
            item = item + "缩进" + ":" +

                dfStrVal + "字符";
            item = tipper + item;

            Rectangle r = 
                g.getFontMetrics().getStringBounds(item, null).getBounds();

            // The left-indent tooltip goes left of the guide, centred on the paragraph's height.
            g.fillRect(centerLeft - r.width - 15, (int) (box.y +

                    box.height / 2.0F) - r.height / 2 - 5, r.width + 10, r.height + 10);

            g.setColor(new Color(203, 198, 202));

            g.drawString(item, centerLeft - r.width - 10, 
                    (int) (box.y + box.height / 2.0F) - r.height / 2 + 10);

            g.setColor(oldColor);
        } else if (tmpHitZone == 4) {
            ParagraphNode para = findParagraph(this.view, this.nowParagraphID);

            if (para == null) {
                return;
            }

            LayoutBox box = BorderInspector.getBounds(para, new LayoutBox());
            box.setBounds(box.x * zoomScale, box.y * 
                    zoomScale, box.width * zoomScale, 
                    box.height * zoomScale);

            String item = "右(R)".substring(0, "右(R)".indexOf("("));
            item = item + "缩进" + ":" +

                dfStrVal + "字符";
            item = tipper + item;

            Rectangle r = 
                g.getFontMetrics().getStringBounds(item, null).getBounds();

            // The right-indent tooltip goes right of the guide, at the same height.
            g.fillRect(centerLeft + 5, (int) (box.y + box.height / 2.0F) - r.height / 2 - 5, r.width + 10, 
                    r.height + 10);

            g.setColor(new Color(203, 198, 202));

            g.drawString(item, centerLeft + 10, (int) (box.y + box.height / 2.0F) - r.height / 2 + 10);

            g.setColor(oldColor);
        } else if ((tmpHitZone == 5) || (tmpHitZone == 6)) {
            ParagraphNode para = findParagraph(this.view, this.nowParagraphID);

            if (para == null) return;

            LayoutBox box = BorderInspector.getBounds(para, new LayoutBox());
            box.setBounds(box.x * zoomScale, box.y * 
                    zoomScale, box.width * zoomScale, 
                    box.height * zoomScale);

            String item = null;

            // The label wording follows deltaType as last set by onPress or onDrag.
            if (this.deltaType) {
                item = "悬挂缩进";
            } else {
                item = "首行缩进";
            }

            // The special-indent tooltip is centred above the paragraph on the guide; negative
            // values are not shown.
            if (this.deltaValue >= 0.0F) {
                String tailDeluxeDataStr = df.format(this.deltaValue);
                item = item + ": " +

                    tailDeluxeDataStr + "字符";
                item = tipper + item;

                Rectangle r = 
                    g.getFontMetrics().getStringBounds(item, null).getBounds();

                g.fillRect(centerLeft - r.width / 2 - 5, (int) box.y - r.height - 15, r.width + 10, r.height + 10);

                g.setColor(new Color(203, 198, 202));

                g.drawString(item, centerLeft - r.width / 2, (int) box.y - 15);
            }

            // Picks where the left-indent tooltip ends. In zone 6 with hanging indent it sits at
            // the first-line marker, in zone 5 with first-line indent at the paragraph's left
            // edge, otherwise at the guide.
            int labelposx = centerLeft;

            if (tmpHitZone == 6) {
                if (this.deltaType)
                    labelposx = (int) (box.x + para.getFirstChild() 
                            .getX() * zoomScale);
                else
                    labelposx = centerLeft;
            } else if (this.deltaType)
                labelposx = centerLeft;
            else {
                labelposx = (int) box.x;
            }

            // Skipped for the -1 sentinel, since the left indent is not being edited then.
            if (this.indentValue >= 0.0F) {
                String item2 = "左(L)".substring(0, "左(L)".indexOf("("));
                item2 = item2 + "缩进" + ":" +

                    dfStrVal + "字符";
                item2 = tipper + item2;

                Rectangle r2 = 
                    g.getFontMetrics().getStringBounds(item2, null).getBounds();

                g.setColor(drawingColor);

                g.fillRect(labelposx - r2.width - 15, (int) (box.y + box.height / 2.0F) - r2.height / 2 - 5, r2.width + 10, 
                        r2.height + 10);

                g.setColor(new Color(203, 198, 202));

                g.drawString(item2, labelposx - r2.width - 10, 
                        (int) (box.y + box.height / 2.0F) - r2.height / 2 + 10);
            }

            g.setColor(oldColor);
        }

        // The guide is drawn last, over the tooltip and shading.
        drawGuides(g);
    }

    /**
     * Paints the shaded overlay and handles for one piece of the paragraph, in screen units scaled
     * by the view zoom. The first piece gets the markers, the stop handle and the top handle; the
     * last piece gets the bottom handle; every piece gets the side handles.
     */
    public void paintParagraph(Graphics g, ParagraphNode paragraphNode, boolean isTopParagraph, boolean isLastParagraph) {
        if (!this.active) { 
            return;
        }

        // Pieces without a readable paragraph format are not painted.
        PairValueHolder pvh = CellStyleReader.getParagraphFormat(this.view, 
                this.view.getTextModel(), paragraphNode.getElement());

        if (pvh == null) { 
            return;
        }

        LayoutBox box = new LayoutBox();
        box = BorderInspector.getBounds(paragraphNode, box);
        EditorListener parentItem = paragraphNode.getParent();

        LayoutBox otherBox = new LayoutBox();
        otherBox = BorderInspector.getBounds(parentItem, otherBox);

        float zoomscale = this.view.getZoom();

        Color oldColor = g.getColor();
        Color drawingColor = new Color(140, 140, 140, 128);

        // The combined gaps make the light shading cover the space shared with the neighbouring
        // paragraphs.
        ParagraphNode clonePara = cloneParagraph(paragraphNode);
        float topGalleyLength = clonePara.getSpaceBefore();
        float bottomGalleyLength = clonePara.getSpaceAfter();

        float firstNodeRealX = box.x;
        float firstNodeRealY = box.y;

        // Handles are 20 px unless the piece is too small; see clampHandleSize.
        int size = 20;
        size = (int) clampHandleSize(box.width, box.height, size);

        if (this.topMark == null) {
            this.topMark = ResourceImages.getImage(4703); 
        }

        if (this.midMark == null) {
            this.midMark = ResourceImages.getImage(4704); 
        }

        if (this.bottomMark == null) {
            this.bottomMark = ResourceImages.getImage(4705); 
        }

        // The light area spans the paragraph plus both combined gaps; the darker fill below covers
        // the paragraph alone.
        LayoutBox fillRect = new LayoutBox(firstNodeRealX, firstNodeRealY - topGalleyLength, paragraphNode.getWidth(), 
                paragraphNode.getHeight() + 
                topGalleyLength + bottomGalleyLength);

        // A height rule of 0 allows the area to be cut at the parent's bottom; for other rules it
        // may run past it.
        boolean heightAllow = (AttributeUtils.getHeightRule(paragraphNode.getAttributeKey(paragraphNode.getDocument())) == 0L);

        if ((fillRect.y + fillRect.height > otherBox.y + parentItem.getHeight()) && (heightAllow)) {
            fillRect.height = (otherBox.y + parentItem.getHeight() - fillRect.y);
        }

        // RectPainter is given unscaled values plus the zoom.
        RectPainter.fillBox(g, fillRect.x, fillRect.y, 
                fillRect.width, fillRect.height, zoomscale, 
                drawingColor);

        Color semiTransparentBlack = new Color(0, 0, 0, 100);

        RectPainter.fillBox(g, firstNodeRealX, firstNodeRealY, paragraphNode.getWidth(), paragraphNode.getHeight(), 
                zoomscale, semiTransparentBlack);

        // Markers are drawn over both fills so they stay visible.
        drawHeads((Graphics2D) g, paragraphNode, box.x, 
                box.y, isTopParagraph, isLastParagraph);

        // The stop handle image sits centred on the top-right corner of the light area, first
        // piece only.
        if ((this.topMark != null) && (isTopParagraph)) {
            int markHeight = this.topMark.getHeight(null);
            int markWidth = this.topMark.getWidth(null);

            // An image whose width is not yet known (0 or less) uses its height instead.
            markWidth = markWidth <= 0 ? markHeight : markWidth;

            // When the cached size differs, the original is reloaded and smoothly scaled to a
            // square; this draw still uses the earlier dimensions read above.
            if (size != markWidth) {
                this.topMark = ResourceImages.getImage(4703);
                this.topMark = this.topMark.getScaledInstance(size, size, 4);
            }

            g.drawImage(this.topMark, (int) ((fillRect.x + fillRect.width) * 
                    zoomscale) - markWidth / 2, (int) (fillRect.y * 
                    zoomscale - markHeight / 2), null);
        }

        if (this.midMark != null) {
            int markHeight = this.midMark.getHeight(null);
            int markWidth = this.midMark.getWidth(null);

            markWidth = markWidth <= 0 ? markHeight : markWidth;

            // Rescaling happens only on the first piece. Dimensions not yet known after scaling
            // fall back to the target size, so centring still works.
            if (size != markWidth && isTopParagraph) { 
                this.midMark = ResourceImages.getImage(4704);
                this.midMark = this.midMark.getScaledInstance(size, size, 4);

                markHeight = this.midMark.getHeight(null);
                markWidth = this.midMark.getWidth(null);

                if ((markWidth <= 0) || (markHeight <= 0)) {
                    markWidth = size;
                    markHeight = size;
                }
            }

            // The mid image marks the top gap at the centre of the first piece and the bottom gap
            // at the centre of the last piece.
            if (isTopParagraph) {
                g.drawImage(this.midMark, (int) ((fillRect.x + fillRect.width / 2.0F) * 
                        zoomscale) - markWidth / 2, (int) (fillRect.y * 
                        zoomscale) - markHeight / 2, null);
            }

            if (isLastParagraph) {
                g.drawImage(this.midMark, (int) ((fillRect.x + fillRect.width / 2.0F) * 
                        zoomscale) - markWidth / 2, (int) ((fillRect.y + fillRect.height) * 
                        zoomscale) - markHeight / 2, null);
            }
        }

        // The bottom image is drawn at the mid-height of both side edges of every piece, marking
        // the indent handles.
        if (this.bottomMark != null) {
            int markHeight = this.bottomMark.getHeight(null);
            int markWidth = this.bottomMark.getWidth(null);

            markWidth = markWidth <= 0 ? markHeight : markWidth;

            if (size != markWidth && isTopParagraph) {
                this.bottomMark = ResourceImages.getImage(4705);
                this.bottomMark = this.bottomMark.getScaledInstance(size, size, 4);

                markHeight = this.bottomMark.getHeight(null);
                markWidth = this.bottomMark.getWidth(null);

                if ((markWidth <= 0) || (markHeight <= 0)) {
                    markWidth = size;
                    markHeight = size;
                }
            }

            g.drawImage(this.bottomMark, (int) (fillRect.x * zoomscale) - markWidth / 2, (int) ((fillRect.y + fillRect.height / 2.0F) * 
                    zoomscale) - markHeight / 2, null);

            g.drawImage(this.bottomMark, (int) ((fillRect.x + fillRect.width) * zoomscale) - markWidth / 2, (int) ((fillRect.y + fillRect.height / 2.0F) * 
                    zoomscale) - markHeight / 2, null);
        }

        g.setColor(oldColor);
    }

    /**
     * Outlines the first-line marker and, if present, the hanging marker of the first piece, in
     * the highlight colour when their zone is active. The stroke is restored afterwards, but the
     * colour is left as set.
     */
    private void drawHeads(Graphics2D g2d, ParagraphNode paragraphNode, float paintDotX, float paintDotY, boolean isTopParagraph, boolean isLastParagraph) {
        EditorListener headDeltaItem = paragraphNode.getFirstChild();

        if ((headDeltaItem != null) && (isTopParagraph)) {
            Stroke oldStroke = g2d.getStroke();

            BasicStroke bs = new BasicStroke(1.5F);

            // Zone 5 highlights the first marker and zone 6 the second, matching what onHover
            // drew.
            int state = getHitZone(); 

            if (state == 5)
                g2d.setColor(getHeadColor());
            else {
                g2d.setColor(getUnderlineColor());
            }

            float zoomScale = this.view.getZoom();

            g2d.setStroke(bs);

            // Unlike onHover, the origin and the offset are added before scaling.
            int tmpHeadDeltaX = (int) ((paintDotX + headDeltaItem.getX()) * zoomScale);
            int tmpHeadDeltaY = (int) ((paintDotY + headDeltaItem.getY()) * zoomScale);

            // Points run down the right side, to a tip 1 px below, and back up the left, forming a
            // downward-pointing tag 4 px wide.
            int[] xPoints = { tmpHeadDeltaX + 2, tmpHeadDeltaX + 2, tmpHeadDeltaX, tmpHeadDeltaX - 2, 
                    tmpHeadDeltaX - 2 };
            int[] yPoints = { tmpHeadDeltaY, tmpHeadDeltaY + 12, tmpHeadDeltaY + 13, tmpHeadDeltaY + 12, tmpHeadDeltaY };

            this.headDeltaPoly = new Polygon(xPoints, yPoints, 5);

            g2d.draw(this.headDeltaPoly);

            EditorListener tailDeltaItem = headDeltaItem.getNextSibling();

            // The second marker exists only when the paragraph's first child has a sibling; the
            // same check marks the left indent editable in onPress and onDrag.
            if (tailDeltaItem != null) {
                if (state == 6) {
                    g2d.setColor(this.headColor);
                } else {
                    g2d.setColor(this.underlineColor);
                }

                int tmpTailDeltaX = (int) ((paintDotX + tailDeltaItem.getX()) * zoomScale);
                int tmpTailDeltaY = (int) ((paintDotY + tailDeltaItem.getY()) * zoomScale);

                xPoints = new int[] { tmpTailDeltaX + 2, tmpTailDeltaX + 2, tmpTailDeltaX, tmpTailDeltaX - 2, 
                        tmpTailDeltaX - 2 };

                yPoints = new int[] { tmpTailDeltaY, tmpTailDeltaY + 12, tmpTailDeltaY + 13, tmpTailDeltaY + 12, 
                        tmpTailDeltaY };

                this.tailDeltaPoly = new Polygon(xPoints, yPoints, 5);

                g2d.draw(this.tailDeltaPoly);
            }

            g2d.setStroke(oldStroke);
        }
    }

    // 段落过小时缩小控制点尺寸
    private float clampHandleSize(float pw, float ph, float handleSize) {
        float hSize = handleSize;

        int twice = 1;

        float result = hSize;

        // The handle shrinks to half the smaller cramped side minus 1. Example: width 15 and
        // height 100 with size 20, since 15 < 22, give 6.5; the caller casts that to 6.
        if ((pw < hSize + 2 * twice) || (ph < hSize + 2 * twice)) {
            if (pw < hSize + 2 * twice) {
                result = pw / 2.0F - twice;
            }

            if (ph < hSize + 2 * twice) {
                result = Math.min(result, ph / 2.0F - twice);
            }
        }

        return result;
    }

    public void setHitZone(int v) {
        this.hitZone = v;
    }

    /**
     * Finds the paragraph node at docPos and looks inside it. Type code 4 is searched again
     * through ShapeFinder; type code 66 is searched among its children. May return null when no
     * node is found at all.
     */
    public ParagraphNode findParagraph(DocumentView me, long docPos) {
        ParagraphNode paragraphNode = BorderInspector.findParagraphNode(me, docPos, false);

        if (paragraphNode == null) {
            return null;
        }

        // The ShapeFinder result replaces the node even if it is null, so callers must check
        // again.
        if (paragraphNode.getType() == 4) {
            paragraphNode = (ParagraphNode) ShapeFinder.findParagraphInShape((BaseCellEditor) me, docPos, false);

        } else if (paragraphNode.getType() == 66) {
            paragraphNode = findNestedParagraph(paragraphNode, docPos);
        }

        return paragraphNode;
    }

    /**
     * Returns the first child of type code 3 whose range contains docPos. If none does, the outer
     * node is returned unchanged, so the caller always gets a node.
     */
    private ParagraphNode findNestedParagraph(ParagraphNode paragraphNode, long docPos) {
        EditorListener inner = paragraphNode.getFirstChild();
        while (inner != null) {
            if ((inner.getType() == 3) && 
                    (inner.containsOffset(docPos, false))) {
                return (ParagraphNode) inner;
            }

            inner = inner.getNextSibling();
        }
        return paragraphNode;
    }

    /**
     * Gives the node's box in document coordinates by adding the x and y of each ancestor up to
     * the root; width and height are the node's own. It returns null for a null node.
     */
    public LayoutBox computeBounds(ParagraphNode paragraphNode) {
        if (paragraphNode == null) {
            return null;
        }

        EditorListener parentItem = paragraphNode.getParent();
        float newX = paragraphNode.getX();
        float newY = paragraphNode.getY();

        while (parentItem != null) {
            newX += parentItem.getX();
            newY += parentItem.getY();
            parentItem = parentItem.getParent();
        }

        return new LayoutBox(newX, newY, paragraphNode.getWidth(), paragraphNode.getHeight());
    }

    public int getHitZone() {
        return this.hitZone;
    }

    /**
     * Gives the width of one character: the paragraph's font size times UnitConverter.SIZE_RATIO.
     * It uses the element at nowParagraphID rather than the node passed in, and returns -1 when
     * that element is missing.
     */
    private float computeCharWidth(ParagraphNode paragraphNode) {
        SpecialRegionNode srn = null;

        EditorListener ea = paragraphNode.getParent();

        // Looks for the nearest ancestor of type code 10; the result is not used further in this
        // method.
        while (ea != null) {
            if (ea.getType() == 10) {
                srn = (SpecialRegionNode) ea;

                break;
            }
            ea = ea.getParent();
        }

        DocumentModel docs = paragraphNode.getDocument();
        AttributeHolder docAttr = (AttributeHolder) docs.getAttributeStore();

        float theRadio = -1.0F;

        DocElement opasDocElem = DocumentUtil.getParagraphElement(
                docs, this.nowParagraphID);

        if (opasDocElem != null) {
            int targetAttrSid = opasDocElem.getAttributeIndex(); 

            // The raw attribute index is resolved through the document's attribute store before
            // the font size is read.
            targetAttrSid = docAttr.resolveAttributeIndex(targetAttrSid);

            float fontSize = docAttr.getFontSize(targetAttrSid);

            // Float.MIN_VALUE marks a font size that is not set, so the document default is used;
            // the ratio is applied in both branches.
            if (fontSize == Float.MIN_VALUE) {
                fontSize = FontUtils.getDefaultFontSize(docs);
                theRadio = fontSize * UnitConverter.SIZE_RATIO;
            } else {
                theRadio = fontSize * UnitConverter.SIZE_RATIO;
            }
        }

        return theRadio;
    }

    /**
     * Sets a horizontal guide at y across the whole view. The width is divided by the zoom because
     * drawGuides scales it back up.
     */
    public void setTopGuide(int value) {
        if (this.isFirstMove) {
            setGuidePoints(0.0F, value, 

                (int) (this.view.getWidth() / this.view.getZoom()), 
                value);

            this.isFirstMove = false;
        } else {
            setGuidePoints(0.0F, value, 

                (int) (this.view.getWidth() / this.view.getZoom()), 
                value);
        }
    }

    /**
     * Sets a vertical guide at x over the whole view height, in the same unzoomed units.
     */
    public void setLeftGuide(int value) {
        if (this.isFirstMove) {
            setGuidePoints(value, 0.0F, value, 

                (int) (this.view.getHeight() / 
                        this.view.getZoom()));

            this.isFirstMove = false;
        } else {
            setGuidePoints(value, 0.0F, value, 

                (int) (this.view.getHeight() / 
                        this.view.getZoom()));
        }
    }

    private void setGuidePoints(float x1, float y1, float x2, float y2) {
        this.guideStart.setLocation(x1, y1);
        this.guideEnd.setLocation(x2, y2);
    }

    /**
     * Draws the guide in XOR mode against white, so drawing the same line twice restores the
     * pixels under it. The stroke and mode stay set on the passed Graphics.
     */
    private void drawGuides(Graphics g) {
        float theScale = this.view.getZoom();

        int tmpTop = (int) (this.guideStart.y * theScale);
        int tmpDown = (int) (this.guideEnd.y * theScale);
        int tmpLeft = (int) (this.guideStart.x * theScale);
        int tmpRight = (int) (this.guideEnd.x * theScale);

        Graphics2D g2d = (Graphics2D) g;
        g2d.setStroke(this.guideStroke);

        g2d.setXORMode(Color.white);

        g2d.drawLine(tmpLeft, tmpTop, tmpRight, tmpDown);
    }

    /**
     * Created on first call and reused; drawHeads reads the field directly for the second marker.
     */
    private Color getHeadColor() {
        if (this.headColor == null) {
            this.headColor = new Color(0, 128, 255);
        }

        return this.headColor;
    }

    private Color getUnderlineColor() {
        if (this.underlineColor == null) {
            this.underlineColor = new Color(108, 143, 177);
        }

        return this.underlineColor;
    }

    /**
     * Drops every held reference. Any later call touching view or guideStart throws NullPointerException.
     */
    public void reset() {
        // paintParagraph reloads these images through its null checks on its next call.
        this.topMark = null;
        this.midMark = null;
        this.bottomMark = null;
        this.headDeltaPoly = null;
        this.tailDeltaPoly = null;
        this.underlineColor = null;
        this.headColor = null;
        this.fillColor = null;
        this.moveStartPoint = null;
        this.guideStart = null;
        this.tmpRect = null;

        this.view = null;
    }
}
