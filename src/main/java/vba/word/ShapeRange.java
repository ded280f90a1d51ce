/*
 * Wraps one shape handle for macro code and forwards reads and writes to it, converting values on
 * the way. Flags use -1 for true and 0 for false. Lengths pass through unit conversions. Shape
 * type and z-order codes go through fixed switch tables, and the getter and setter tables run in
 * opposite directions. Moving, rotating, scaling and selecting loop over the handle's floating
 * items, while item lookup and counting use its item array; the fill, shadow and group-item
 * wrappers are built on first request and reused, while the line, picture and wrap wrappers are
 * built anew on each call.
 */
package vba.word;

import vba.office.ThreeDFormat;
import vba.office.TextFrame;
import vba.office.TextEffectFormat;
import vba.office.ShapeNodes;
import vba.office.DiagramNode;
import vba.office.Diagram;
import vba.office.CalloutFormat;
import vba.office.Adjustments;
import app.editor.LengthConverter;
import app.drop.ShapeHandle;
import app.text.model.doc.DocElement;
import app.api.shape.FloatingShapeItem;
import app.document.view.DocumentView;
import app.writer.textrange.TextRange2;

import emo.interfaces.graphics.ISolidObject;

import java.awt.geom.Point2D;

import vba.office.MacroRunException;
import vba.office.OfficeBaseImpl;
import vba.office.Utilities;

/**
 * Extends OfficeBaseImpl, whose getApplication and getParent supply the application and parent
 * passed to every child wrapper built here.
 */
public class ShapeRange extends OfficeBaseImpl {
    /**
     * The single handle that every getter, setter and command delegates to; it is set in the
     * constructor and never reassigned.
     */
    private ShapeHandle macroShape;
    /**
     * Built by the first getShadow call and returned by every later call.
     */
    private ShadowFormat shadowForamt;
    /**
     * Built by getFill once the range has items, then reused.
     */
    private FillFormat fill;
    /**
     * Built by the first getGroupItems call and reused afterwards.
     */
    private GroupShapes groupShapes;
    /**
     * The parent goes to the base class; methods that pass getParent to wrappers hand on this
     * value rather than the range itself.
     */
    public ShapeRange(Application appl, Object parent, ShapeHandle shape) {
        super(appl, parent);
        macroShape = shape;
    }
    
    /**
     * Returns the same handle the constructor received; getWrapFormat reaches the handle through
     * this accessor.
     */
    public ShapeHandle getShapeRange() {
        return macroShape;
    }

    public Adjustments getAdjustments() {
        return null;
    }

    /**
     * Reads the text stored by setAlternativeText, which is kept apart from the title used by
     * getTitle and setTitle.
     */
    public String getAlternativeText() {
        return macroShape.getAltText();
    }

    /**
     * Finds the text the shape is anchored to. The anchor point is scaled by the view's zoom and
     * turned into a document offset, and the element at that offset supplies the range's start and
     * end. Example: anchor (100, 40) at zoom 1.5 is looked up at view point (150, 60).
     */
    public Range getAnchor() {
        Point2D point = macroShape.getAnchorPoint();
        double x = point.getX();
        double y = point.getY();
        
        // The document comes from the application's active document, not from the shape handle, so
        // the lookup runs against whichever document is active.
        DocumentView docRef = ((Application)getApplication()).getActiveDocument().getMDocument();
        float factor = docRef.getView().getZoom();
        long positon = docRef.getView().getOffsetAt((float) (x*factor), (float) (y*factor));
        
        // The whole element containing the offset is taken, so the range spans that element from
        // start to end rather than a single position.
        final DocElement element = docRef.getModel().getElementAt(positon);
        TextRange2 range = docRef.getEditor().getRange(element.getStartOffset(docRef.getModel()), element.getEndOffset(docRef.getModel()));
        
        return new Range(getApplication(), getParent(), range);
    }

    /**
     * Translates the handle's internal shape code into the macro type number through the switch
     * below. A code of -1 throws MacroRunException, and codes with no case are returned unchanged.
     * Example: internal 2 reports 5, and setAutoShapeType(5) stores 2 again.
     */
    public int getAutoShapeType() {
        int type = macroShape.getAutoShapeTypeCode();
        if (type == -1) {
            throw new MacroRunException("要求对象");
        } else {
            // This table and the one in setAutoShapeType run in opposite directions, so a new
            // shape needs a case in both for a read after a write to give back the same value.
            // Internal codes 63 and 100 both report 107, and setting 107 stores 63.
            switch (type) {
                case 0:
                    type = 138;
                    break;
                case 1:
                    type = 1;
                    break;
                case 2:
                    type = 5;
                    break;
                case 3:
                    type = 9;
                    break;
                case 4:
                    type = 4;
                    break;
                case 5:
                    type = 7;
                    break;
                case 6:
                    type = 8;
                    break;
                case 7:
                    type = 2;
                    break;
                case 8:
                    type = 3;
                    break;
                case 9:
                    type = 10;
                    break;
                case 10:
                    type = 6;
                    break;
                case 11:
                    type = 11;
                    break;
                case 12:
                    type = 92;
                    break;
                case 13:
                    type = 33;
                    break;
                case 15:
                    type = 51;
                    break;
                case 16:
                    type = 14;
                    break;
                case 17:
                    type = 137;
                    break;
                case 19:
                    type = 25;
                    break;
                case 21:
                    type = 28;
                    break;
                case 22:
                    type = 13;
                    break;
                case 23:
                    type = 18;
                    break;
                case 41:
                    type = 117;
                    break;
                case 42:
                    type = 118;
                    break;
                case 43:
                    type = 119;
                    break;
                case 44:
                    type = 113;
                    break;
                case 45:
                    type = 114;
                    break;
                case 46:
                    type = 115;
                    break;
                case 47:
                    type = 109;
                    break;
                case 48:
                    type = 110;
                    break;
                case 49:
                    type = 111;
                    break;
                case 50:
                    type = 121;
                    break;
                case 51:
                    type = 122;
                    break;
                case 52:
                    type = 123;
                    break;
                case 55:
                    type = 52;
                    break;
                case 56:
                    type = 12;
                    break;
                case 57:
                    type = 19;
                    break;
                case 58:
                    type = 93;
                    break;
                case 59:
                    type = 94;
                    break;
                case 60:
                    type = 96;
                    break;
                case 61:
                    type = 105;
                    break;
                case 62:
                    type = 106;
                    break;
                case 63:
                    type = 107;
                    break;
                case 64:
                    type = 103;
                    break;
                case 65:
                    type = 16;
                    break;
                case 66:
                    type = 34;
                    break;
                case 67:
                    type = 36;
                    break;
                case 68:
                    type = 35;
                    break;
                case 69:
                    type = 37;
                    break;
                case 70:
                    type = 38;
                    break;
                case 71:
                    type = 89;
                    break;
                case 72:
                    type = 90;
                    break;
                case 73:
                    type = 22;
                    break;
                case 74:
                    type = 21;
                    break;
                case 76:
                    type = 39;
                    break;
                case 77:
                    type = 54;
                    break;
                case 78:
                    type = 53;
                    break;
                case 79:
                    type = 55;
                    break;
                case 80:
                    type = 56;
                    break;
                case 81:
                    type = 57;
                    break;
                case 82:
                    type = 58;
                    break;
                case 83:
                    type = 59;
                    break;
                case 84:
                    type = 15;
                    break;
                case 85:
                    type = 29;
                    break;
                case 86:
                    type = 30;
                    break;
                case 87:
                    type = 31;
                    break;
                case 88:
                    type = 32;
                    break;
                case 89:
                    type = 43;
                    break;
                case 90:
                    type = 44;
                    break;
                case 91:
                    type = 41;
                    break;
                case 92:
                    type = 95;
                    break;
                case 94:
                    type = 50;
                    break;
                case 95:
                    type = 20;
                    break;
                case 96:
                    type = 17;
                    break;
                case 97:
                    type = 101;
                    break;
                case 98:
                    type = 102;
                    break;
                case 99:
                    type = 60;
                    break;
                case 100:
                    type = 107;
                    break;
                case 101:
                    type = 42;
                    break;
                case 102:
                    type = 45;
                    break;
                case 103:
                    type = 46;
                    break;
                case 104:
                    type = 47;
                    break;
                case 105:
                    type = 48;
                    break;
                case 106:
                    type = 108;
                    break;
                case 109:
                    type = 61;
                    break;
                case 110:
                    type = 63;
                    break;
                case 111:
                    type = 64;
                    break;
                case 112:
                    type = 65;
                    break;
                case 113:
                    type = 66;
                    break;
                case 114:
                    type = 67;
                    break;
                case 115:
                    type = 68;
                    break;
                case 116:
                    type = 69;
                    break;
                case 117:
                    type = 70;
                    break;
                case 118:
                    type = 71;
                    break;
                case 119:
                    type = 72;
                    break;
                case 120:
                    type = 73;
                    break;
                case 121:
                    type = 75;
                    break;
                case 122:
                    type = 76;
                    break;
                case 123:
                    type = 77;
                    break;
                case 124:
                    type = 78;
                    break;
                case 125:
                    type = 79;
                    break;
                case 126:
                    type = 80;
                    break;
                case 127:
                    type = 81;
                    break;
                case 128:
                    type = 82;
                    break;
                case 130:
                    type = 83;
                    break;
                case 132:
                    type = 86;
                    break;
                case 134:
                    type = 88;
                    break;
                case 135:
                    type = 84;
                    break;
                case 177:
                    type = 74;
                    break;
                case 182:
                    type = 40;
                    break;
                case 183:
                    type = 23;
                    break;
                case 184:
                    type = 24;
                    break;
                case 185:
                    type = 26;
                    break;
                case 186:
                    type = 27;
                    break;
                case 187:
                    type = 91;
                    break;
                case 188:
                    type = 104;
                    break;
                case 189:
                    type = 125;
                    break;
                case 190:
                    type = 126;
                    break;
                case 191:
                    type = 127;
                    break;
                case 192:
                    type = 128;
                    break;
                case 193:
                    type = 130;
                    break;
                case 194:
                    type = 129;
                    break;
                case 195:
                    type = 132;
                    break;
                case 196:
                    type = 131;
                    break;
                case 197:
                    type = 133;
                    break;
                case 198:
                    type = 134;
                    break;
                case 199:
                    type = 135;
                    break;
                case 200:
                    type = 136;
                    break;
            }
            return type;
        }
    }

    public CalloutFormat getCallout() {
        return null;
    }

    public CanvasShapes getCanvasItems() {
        return null;
    }

    public int getChild() {
        return 0;
    }

    /**
     * Counts the entries of getItemArray, and a null array counts as zero. A zero count makes
     * getFill, getLine, getPictureFormat and getWrapFormat return null.
     */
    public int getCount() {
        FloatingShapeItem[] items = macroShape.getItemArray();
        return items == null ? 0 : items.length;
    }

    public Diagram getDiagram() {
        return null;
    }

    public DiagramNode getDiagramNode() {
        return null;
    }

    /**
     * The count is checked on every call before the cache is used, so an empty range returns null
     * even after a FillFormat was cached earlier.
     */
    public FillFormat getFill() {
        if (getCount() == 0)
            return null;
        if (fill == null)
            fill = new FillFormat((Application) getApplication(), ShapeRange.this, macroShape);
        return fill;
    }

    /**
     * Unlike getFill, there is no count check, so the wrapper is built and cached even for an
     * empty range.
     */
    public GroupShapes getGroupItems() {
        if (groupShapes == null) {
            groupShapes = new GroupShapes((Application) getApplication(), ShapeRange.this, macroShape);
        }
        return groupShapes;
    }

    public int getHasDiagram() {
        return 0;
    }

    public int getHasDiagramNode() {
        return 0;
    }

    /**
     * The raw height is converted with LengthConverter.fromLine, while setHeight converts the
     * other way with Utilities.changeUnit.
     */
    public float getHeight() {
        float v = (float) macroShape.getRawHeight();
        v = LengthConverter.fromLine(3, v);
        return v;
    }

    /**
     * Returns -1 when the handle is flipped horizontally and 0 otherwise, the same flag convention
     * as the other flag getters.
     */
    public int getHorizontalFlip() {
        return macroShape.isFlipHorizontal() ? -1 : 0;
    }

    public Hyperlink getHyperlink() {
        return null;
    }

    /**
     * Returns the handle's id as it stands, with no translation.
     */
    public int getID() {
        return macroShape.getId();
    }

    public int getLayoutInCell() {
        return -1;
    }

    /**
     * The anchor X is converted with changeUnit(6, 3) and the frame's X offset is then subtracted.
     * Example: a converted anchor X of 72 with an offset of 12 gives a Left of 60.
     */
    public float getLeft() {
        float off_x = macroShape.getFrame().getOffsetX();
        Point2D point = macroShape.getAnchorPoint();
        float left = (float) point.getX();
        left = Utilities.changeUnit(6, 3, left);
        return left - off_x;
    }

    /**
     * A new LineFormat is built on each call, and it receives this range's parent rather than the
     * range, unlike the cached fill and shadow wrappers.
     */
    public LineFormat getLine() {
        if (getCount() == 0) {
            return null;
        }
        return new LineFormat((Application) getApplication(), getParent(), macroShape);
    }

    /**
     * -1 when the anchor is locked, 0 when it is not.
     */
    public int getLockAnchor() {
        return macroShape.isLockAnchor() ? -1 : 0;
    }

    public int getLockAspectRatio() {
        return macroShape.isLockAspectRatio() ? -1 : 0;
    }

    /**
     * Returns the handle's name, the same name that item matches against when given a String.
     */
    public String getName() {
        return macroShape.getName();
    }

    public ShapeNodes getNodes() {
        return null;
    }

    public Shape getParentGroup() {
        return null;
    }

    /**
     * The picture wrapper receives the handle's picture object instead of the handle, and it is
     * rebuilt on each call.
     */
    public PictureFormat getPictureFormat() {
        if (getCount() == 0)
            return null;
        return new PictureFormat((Application) getApplication(), getParent(), macroShape.getPicture());
    }

    public int getRelativeHorizontalPosition() {
        return 0;
    }

    public int getRelativeVerticalPosition() {
        return 0;
    }

    public float getRotation() {
        return 0F;
    }

    /**
     * There is no count check here, so the cached wrapper is returned even for an empty range.
     */
    public ShadowFormat getShadow() {
        if (shadowForamt == null) {
            shadowForamt = new ShadowFormat((Application) getApplication(), ShapeRange.this, macroShape);
        }
        return shadowForamt;
    }

    public TextEffectFormat getTextEffect() {
        return null;
    }

    public TextFrame getTextFrame() {
        return null;
    }

    public ThreeDFormat getThreeD() {
        return null;
    }

    /**
     * Mirrors getLeft on the Y axis: the anchor Y is converted with changeUnit(6, 3) and the
     * frame's Y offset is subtracted.
     */
    public float getTop() {
        float off_y = macroShape.getFrame().getOffsetY();
        Point2D point = macroShape.getAnchorPoint();
        float top = (float) point.getY();
        top = Utilities.changeUnit(6, 3, top);
        return top - off_y;
    }

    public int getType() {
        return 0;
    }

    public int getVerticalFlip() {
        return 0;
    }

    public Object getVertices() {
        return null;
    }

    /**
     * -1 means the handle reports itself visible.
     */
    public int getVisible() {
        return macroShape.isVisible() ? -1 : 0;
    }

    /**
     * Uses the same conversion as getHeight, applied to the raw width.
     */
    public float getWidth() {
        float v = (float) macroShape.getRawWidth();
        v = LengthConverter.fromLine(3, v);
        return v;
    }

    /**
     * Passes the handle through getShapeRange, which is the same object as macroShape, and builds
     * a new wrapper on each call.
     */
    public WrapFormat getWrapFormat() {
        if (getCount() == 0)
            return null;
        return new WrapFormat((Application) getApplication(), getParent(), getShapeRange());
    }

    /**
     * Shape kinds 5 and 4 return the fixed positions 4 and 5. Other shapes map the handle's
     * z-order index 1 to 4 onto 3 down to 0, and any other index gives 0. This reverses zOrder
     * commands 0 to 3: zOrder(0) sets index 4, which is read back here as 0.
     */
    public int getZOrderPosition() {
        ShapeHandle shape = macroShape;
        int kind = shape.getShapeKind();
        if (kind == 5) {
            return 4;
        } else if (kind == 4) {
            return 5;
        } else {
            switch (shape.getZOrderIndex()) {
                case 1:
                    return 3;
                case 2:
                    return 2;
                case 3:
                    return 1;
                case 4:
                    return 0;
            }
            return 0;
        }
    }

    /**
     * Stores the text as the handle's alternative text, kept apart from the title set by setTitle.
     */
    public void setAlternativeText(String text) {
        macroShape.setAltText(text);
    }

    /**
     * Reverses the getAutoShapeType table. A value of -2 returns without touching the shape, and
     * unlisted values are stored unchanged. Example: 92 stores 12, which getAutoShapeType reports
     * as 92 again.
     */
    public void setAutoShapeType(int type) {
        // Some macro values share an internal code: 61 and 62 both store 109, 115 and 116 both
        // store 46, and 119 and 120 both store 43. Reading any of these back can give a different
        // number from the one that was set.
        switch (type) {
            case -2:
                return;
            case 1:
                type = 1;
                break;
            case 2:
                type = 7;
                break;
            case 3:
                type = 8;
                break;
            case 4:
                type = 4;
                break;
            case 5:
                type = 2;
                break;
            case 6:
                type = 10;
                break;
            case 7:
                type = 5;
                break;
            case 8:
                type = 6;
                break;
            case 9:
                type = 3;
                break;
            case 10:
                type = 9;
                break;
            case 11:
                type = 11;
                break;
            case 12:
                type = 56;
                break;
            case 13:
                type = 22;
                break;
            case 14:
                type = 16;
                break;
            case 15:
                type = 84;
                break;
            case 16:
                type = 65;
                break;
            case 17:
                type = 96;
                break;
            case 18:
                type = 23;
                break;
            case 19:
                type = 57;
                break;
            case 20:
                type = 95;
                break;
            case 21:
                type = 74;
                break;
            case 22:
                type = 73;
                break;
            case 23:
                type = 183;
                break;
            case 24:
                type = 184;
                break;
            case 25:
                type = 19;
                break;
            case 26:
                type = 185;
                break;
            case 27:
                type = 186;
                break;
            case 28:
                type = 21;
                break;
            case 29:
                type = 85;
                break;
            case 30:
                type = 86;
                break;
            case 31:
                type = 87;
                break;
            case 32:
                type = 88;
                break;
            case 33:
                type = 13;
                break;
            case 34:
                type = 66;
                break;
            case 35:
                type = 68;
                break;
            case 36:
                type = 67;
                break;
            case 37:
                type = 69;
                break;
            case 38:
                type = 70;
                break;
            case 39:
                type = 76;
                break;
            case 40:
                type = 182;
                break;
            case 41:
                type = 91;
                break;
            case 42:
                type = 101;
                break;
            case 43:
                type = 89;
                break;
            case 44:
                type = 90;
                break;
            case 45:
                type = 102;
                break;
            case 46:
                type = 103;
                break;
            case 47:
                type = 104;
                break;
            case 48:
                type = 105;
                break;
            case 50:
                type = 94;
                break;
            case 51:
                type = 15;
                break;
            case 52:
                type = 55;
                break;
            case 53:
                type = 78;
                break;
            case 54:
                type = 77;
                break;
            case 55:
                type = 79;
                break;
            case 56:
                type = 80;
                break;
            case 57:
                type = 81;
                break;
            case 58:
                type = 82;
                break;
            case 59:
                type = 83;
                break;
            case 60:
                type = 99;
                break;
            case 61:
                type = 109;
                break;
            case 62:
                type = 109;
                break;
            case 63:
                type = 110;
                break;
            case 64:
                type = 111;
                break;
            case 65:
                type = 112;
                break;
            case 66:
                type = 113;
                break;
            case 67:
                type = 114;
                break;
            case 68:
                type = 115;
                break;
            case 69:
                type = 116;
                break;
            case 70:
                type = 117;
                break;
            case 71:
                type = 118;
                break;
            case 72:
                type = 119;
                break;
            case 73:
                type = 120;
                break;
            case 74:
                type = 177;
                break;
            case 75:
                type = 122;
                break;
            case 76:
                type = 122;
                break;
            case 77:
                type = 123;
                break;
            case 78:
                type = 124;
                break;
            case 79:
                type = 125;
                break;
            case 80:
                type = 126;
                break;
            case 81:
                type = 127;
                break;
            case 82:
                type = 128;
                break;
            case 83:
                type = 130;
                break;
            case 84:
                type = 135;
                break;
            case 86:
                type = 132;
                break;
            case 88:
                type = 134;
                break;
            case 89:
                type = 71;
                break;
            case 90:
                type = 72;
                break;
            case 91:
                type = 187;
                break;
            case 92:
                type = 12;
                break;
            case 93:
                type = 58;
                break;
            case 94:
                type = 59;
                break;
            case 95:
                type = 92;
                break;
            case 96:
                type = 60;
                break;
            case 99:
                type = 108;
                break;
            case 100:
                type = 107;
                break;
            case 101:
                type = 97;
                break;
            case 102:
                type = 98;
                break;
            case 103:
                type = 64;
                break;
            case 104:
                type = 188;
                break;
            case 105:
                type = 61;
                break;
            case 106:
                type = 62;
                break;
            case 107:
                type = 63;
                break;
            case 108:
                type = 106;
                break;
            case 109:
                type = 47;
                break;
            case 110:
                type = 48;
                break;
            case 111:
                type = 49;
                break;
            case 112:
                type = 43;
                break;
            case 113:
                type = 44;
                break;
            case 114:
                type = 45;
                break;
            case 115:
                type = 46;
                break;
            case 116:
                type = 46;
                break;
            case 117:
                type = 41;
                break;
            case 118:
                type = 42;
                break;
            case 119:
                type = 43;
                break;
            case 120:
                type = 43;
                break;
            case 121:
                type = 50;
                break;
            case 122:
                type = 51;
                break;
            case 123:
                type = 52;
                break;
            case 124:
                type = 52;
                break;
            case 125:
                type = 189;
                break;
            case 126:
                type = 190;
                break;
            case 127:
                type = 191;
                break;
            case 128:
                type = 192;
                break;
            case 129:
                type = 194;
                break;
            case 130:
                type = 193;
                break;
            case 131:
                type = 196;
                break;
            case 132:
                type = 195;
                break;
            case 133:
                type = 197;
                break;
            case 134:
                type = 198;
                break;
            case 135:
                type = 199;
                break;
            case 136:
                type = 200;
                break;
            case 137:
                type = 17;
                break;
            case 138:
                type = 0;
                break;
        }

        macroShape.setAutoShapeTypeCode(type);
    }

    /**
     * Converts with changeUnit(3, 6), the reverse argument order of the changeUnit(6, 3) calls in
     * getLeft and getTop.
     */
    public void setHeight(float h) {
        macroShape.setRawHeight(Utilities.changeUnit(3, 6, h));
    }

    public void setLayoutInCell(int isInCell) {
    }

    public void setLeft(float left) {
    }

    /**
     * Only -1 sets the lock; 0, 1 or any other value clears it.
     */
    public void setLockAnchor(int anchor) {
        macroShape.setLockAnchor(anchor == -1 ? true : false);
    }

    /**
     * Follows the same rule as setLockAnchor: only -1 turns the lock on.
     */
    public void setLockAspectRatio(int ratio) {
        macroShape.setLockAspectRatio(ratio == -1 ? true : false);
    }

    /**
     * Renames the handle, which changes the name that item finds by String.
     */
    public void setName(String name) {
        macroShape.setName(name);
    }

    public void setRelativeHorizontalPosition(int relativeTo) {
    }

    public void setRelativeVerticalPosition(int relativeTo) {
    }

    public void setRotation(float rotation) {
    }

    /**
     * Shapes of kind 6 are left untouched. For other shapes the box is rebuilt from the current
     * anchor X, the new top and the unchanged raw width and height, so only the vertical position
     * moves. The frame's Y offset is added before conversion, reversing the subtraction in getTop.
     */
    public void setTop(float top) {
        if (macroShape.getShapeKind() != 6) {
            float off_y = macroShape.getFrame().getOffsetY();
            Point2D point = macroShape.getAnchorPoint();
            float tag = Utilities.changeUnit(3, 6, top + off_y);
            macroShape.setBounds((float) point.getX(), tag, (float) (point.getX() + macroShape.getRawWidth()),
                    (float) (tag + macroShape.getRawHeight()));
        }
    }

    /**
     * Only -1 shows the shape; any other value hides it.
     */
    public void setVisible(int visible) {
        macroShape.setVisible(visible == -1 ? true : false);
    }

    /**
     * Uses the same changeUnit(3, 6) conversion as setHeight.
     */
    public void setWidth(float w) {
        macroShape.setRawWidth(Utilities.changeUnit(3, 6, w));
    }

    /**
     * Only marks the handle as selected; nothing else about the selection is changed here.
     */
    public void activate() {
        macroShape.setSelected(true);
    }

    /**
     * Commands 0 to 5 pick left, center, right, top, middle and bottom alignment; any other value
     * does nothing.
     */
    public void align(int alignCmd, int relativeTo) {
        switch (alignCmd) {
            case 0:
                macroShape.alignLeft();
                break;
            case 1:
                macroShape.alignCenter();
                break;
            case 2:
                macroShape.alignRight();
                break;
            case 3:
                macroShape.alignTop();
                break;
            case 4:
                macroShape.alignMiddle();
                break;
            case 5:
                macroShape.alignBottom();
                break;
        }
    }

    /**
     * Forwards to commitChanges on the handle.
     */
    public void apply() {
        macroShape.commitChanges();
    }

    public void canvasCropBottom(float increment) {
    }

    public void canvasCropLeft(float increment) {
    }

    public void canvasCropRight(float increment) {
    }

    public void canvasCropTop(float increment) {
    }

    public Frame convertToFrame() {
        return null;
    }

    /**
     * Throws MacroRunException when the handle reports it cannot be converted; otherwise it wraps
     * the inline item that is returned. macroShape is not replaced, so this range still holds the
     * original handle afterwards.
     */
    public InlineShape convertToInlineShape() {
        if (!macroShape.isInlineConvertible())
            throw new MacroRunException("参数无效");
        ShapeHandle in = macroShape.toInlineItem();
        return new InlineShape(getApplication(), getParent(), in);
    }

    /**
     * Removes the shape through the handle; this object keeps its reference to the handle.
     */
    public void delete() {
        macroShape.remove();
    }

    public void distribute(int distributeCmd, int relativeTo) {
    }

    public ShapeRange duplicate() {
        return null;
    }

    /**
     * 0 flips horizontally and 1 flips vertically; any other value throws MacroRunException with
     * the value appended to the message.
     */
    public void flip(int flipCmd) {
        switch (flipCmd) {
            case 0:
                macroShape.flipHorizontal();
                break;
            case 1:
                macroShape.flipVertical();
                break;
            default:
                throw new MacroRunException("参数越界: " + (flipCmd));
        }
    }

    /**
     * The new group is wrapped as a Shape whose parent is this range.
     */
    public Shape group() {
        ShapeHandle group = macroShape.groupItems();
        return new Shape((Application) getApplication(), this, group);
    }

    /**
     * The increment is converted once, outside the loop, and added to each floating item's anchor
     * X. Width and height are passed to setBounds unchanged, so each item moves without resizing.
     * Example: an item at (10, 20) sized 30 by 5, with a converted increment of 4, gets bounds
     * (14, 20, 44, 25).
     */
    public void incrementLeft(float increment) {
        increment = Utilities.changeUnit(3, 6, increment);
        FloatingShapeItem[] items = macroShape.getFloatingItems();
        for (int i = 0; i < items.length; i++) {
            Point2D point = items[i].getAnchorPoint();
            float x = (float) (point.getX() + increment);
            float y = (float) point.getY();
            items[i].setBounds(x, y, (float) (x + items[i].getRawWidth()), (float) (y + items[i].getRawHeight()));
        }
    }

    /**
     * The increment goes to each item's rotate with no unit conversion.
     */
    public void incrementRotation(float increment) {
        FloatingShapeItem[] items = macroShape.getFloatingItems();
        for (int i = 0; i < items.length; i++)
            items[i].rotate(increment);
    }

    /**
     * Works like incrementLeft, but the converted increment is added to each item's anchor Y.
     */
    public void incrementTop(float increment) {
        increment = Utilities.changeUnit(3, 6, increment);
        FloatingShapeItem[] items = macroShape.getFloatingItems();
        for (int i = 0; i < items.length; i++) {
            Point2D point = items[i].getAnchorPoint();
            float x = (float) point.getX();
            float y = (float) (point.getY() + increment);
            items[i].setBounds(x, y, (float) (x + items[i].getRawWidth()), (float) (y + items[i].getRawHeight()));
        }
    }

    /**
     * Integer indexes are 1-based and must lie within 1 to count. String indexes match the first
     * item whose name is equal, case-sensitively. Null, out-of-range, unmatched or other types
     * return null. Example: index 1 returns the first item, and 0 returns null.
     */
    public Shape item(Object index) {
        if (index == null)
            return null;
        // Lookup uses getItemArray, the same source as getCount, so valid indexes agree with
        // Count.
        FloatingShapeItem[] items = macroShape.getItemArray();
        if (items == null)
            return null;
        if (index instanceof Integer) {
            int i = ((Integer) index).intValue();
            if (i >= 1 && i <= items.length)
                return new Shape((Application) getApplication(), this, items[i - 1]);
            return null;
        } else if (index instanceof String) {
            String name = index.toString();
            for (int i = 0; i < items.length; i++) {
                if (name.equals(items[i].getName()))
                    return new Shape((Application) getApplication(), this, items[i]);
            }
            return null;
        }
        return null;
    }

    public void pickUp() {
    }

    /**
     * Works like group, but goes through regroupItems.
     */
    public Shape regroup() {
        ShapeHandle group = macroShape.regroupItems();
        return new Shape((Application) getApplication(), this, group);
    }

    /**
     * The factor is rounded to a whole percentage, so 1.5 gives 150 and 0.29 gives 29. Only -1
     * in relativeToOriginalSize selects scaling against the original size. Each shape keeps its
     * scale origin in place, as in Shape.scaleHeight.
     */
    public void scaleHeight(float factor, int relativeToOriginalSize, int scale) {
        for (FloatingShapeItem s : macroShape.getFloatingItems()) {
            // The height is read before scaling so that the difference can be passed on. Example:
            // 100 scaled by 1.5 becomes 150, which passes a height change of -50 and no width
            // change.
            double old = s.getHeight();
            s.scaleHeight(Math.round(factor * 100), relativeToOriginalSize == -1);
            Shape.keepScaleOrigin(s, 0, old - s.getHeight(), scale);
        }
    }

    /**
     * Same percentage and origin rules as scaleHeight, applied to the width.
     */
    public void scaleWidth(float factor, int relativeToOriginalSize, int scale) {
        for (FloatingShapeItem s : macroShape.getFloatingItems()) {
            // The width change goes in the first slot of keepScaleOrigin, and the height change is
            // zero.
            double old = s.getWidth();
            s.scaleWidth(Math.round(factor * 100), relativeToOriginalSize == -1);
            Shape.keepScaleOrigin(s, old - s.getWidth(), 0, scale);
        }
    }

    /**
     * Only a Boolean argument changes the selection. Anything else, including null, is ignored.
     * True replaces the selection with the range's shapes; false adds them to it.
     */
    public void select(Object replace) {
        if (replace instanceof Boolean) {
            boolean r = ((Boolean) replace).booleanValue();
            for (FloatingShapeItem s : macroShape.getFloatingItems()) {
                s.select(r);
                // r is cleared after the first item, so only the first call can carry true; every
                // later item is added to the selection that the first one started.
                r = false;
            }
        }
    }

    public void setShapesDefaultProperties() {
    }

    /**
     * The handle returned by ungroupItems is wrapped in a new ShapeRange whose parent is this
     * range.
     */
    public ShapeRange ungroup() {
        ShapeHandle sh = macroShape.ungroupItems();
        return new ShapeRange((Application) getApplication(), this, sh);
    }

    /**
     * Commands 0 to 3 set z-order indexes 4 down to 1, which getZOrderPosition reads back as 0 to
     * 3. Commands 4 and 5 call moveZOrder with 5 and 4 instead. Any other command sets index 1,
     * the same as command 3.
     */
    public void zOrder(int zOrderCmd) {
        ShapeHandle shape = macroShape;
        switch (zOrderCmd) {
            case 0:
                shape.setZOrderIndex(4);
                break;
            case 1:
                shape.setZOrderIndex(3);
                break;
            case 2:
                shape.setZOrderIndex(2);
                break;
            case 3:
                shape.setZOrderIndex(1);
                break;
            case 4:
                shape.moveZOrder(5);
                break;
            case 5:
                shape.moveZOrder(4);
                break;
            default:
                shape.setZOrderIndex(1);
                break;
        }
    }

    /**
     * Goes through setTitleText on the handle, separately from the alternative text.
     */
    public void setTitle(String value) {
        macroShape.setTitleText(value);
    }

    public String getTitle() {
        return macroShape.getTitleText();
    }
}
