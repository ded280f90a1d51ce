package app.jalsalio.layout.glyph;

import app.jalsalio.layout.LayoutCalc;
import app.model.shape.JalsaLioShape;

import emo.interfaces.graphics.IShapeMediator;
import emo.interfaces.graphics.ISolidObject;

/**
 * The glyphs of a diagram: the preset geometry its layout gives each shape (a node by its place,
 * an arrow or connector by the layout's accessory shape), and the direction they point in.
 */
public final class GlyphUtil {

    private GlyphUtil() {
    }

    /** @return whether the shape joins two nodes (an arrow or connector) rather than being a node. */
    private static boolean isAccessory(ISolidObject shape) {
        return shape.getEmployeeTarget() >= 0;
    }

    /**
     * @return the geometry the layout gives each child shape of the diagram, in the order of
     *         {@link JalsaLioShape#getDirectChild()}; -1 for a shape that is not in the layout.
     */
    public static int[] getGlyphInfo(JalsaLioShape shape) {
        ISolidObject[] children = shape.getDirectChild();
        int[] glyphs = new int[children == null ? 0 : children.length];
        LayoutCalc calc = new LayoutCalc(shape);
        int type = shape.getJalsaLio_Type();
        for (int i = 0; i < glyphs.length; i++) {
            int[] place = calc.getNodePosition(children[i]);
            if (place == null) {
                glyphs[i] = -1;
            } else if (isAccessory(children[i])) {
                glyphs[i] = LayoutCalc.getNodeShapeType(type, place[2], place[1], 1, place[3]);
            } else {
                glyphs[i] = LayoutCalc.getNodeShapeType(type, place[2], place[1], place[3]);
            }
        }
        return glyphs;
    }

    /**
     * Gives the child shapes of the diagram the geometry of glyphs (as {@link #getGlyphInfo}
     * returns it). A shape whose geometry the user changed keeps it unless force is set.
     */
    public static void updateGlyphs(IShapeMediator mediator, JalsaLioShape shape, int[] glyphs, boolean force) {
        ISolidObject[] children = shape.getDirectChild();
        int count = children == null || glyphs == null ? 0 : Math.min(children.length, glyphs.length);
        for (int i = 0; i < count; i++) {
            if (glyphs[i] < 0 || !force && children[i].isChangeShapeTypeSM()) {
                continue;
            }
            if (children[i].getShapeType() != glyphs[i]) {
                children[i].setShapeType(glyphs[i], true);
            }
            children[i].setShapeTypeSM(glyphs[i]);
        }
        applyDirection(shape, shape.isLayoutFromLeftToRight());
        if (mediator != null) {
            mediator.fireChangeEvent(children, 0);
        }
    }

    /** Gives the shapes back the geometry of the layout, whatever the user made of it. */
    public static void updateGlyphs(IShapeMediator mediator, JalsaLioShape shape, ISolidObject[] shapes) {
        int[] glyphs = getGlyphInfo(shape);
        ISolidObject[] children = shape.getDirectChild();
        if (shapes == null || children == null) {
            return;
        }
        for (ISolidObject s : shapes) {
            for (int i = 0; i < children.length; i++) {
                if (children[i] == s && glyphs[i] >= 0) {
                    s.setShapeType(glyphs[i], false);
                    s.setShapeTypeSM(glyphs[i]);
                }
            }
        }
        applyDirection(shape, shape.isLayoutFromLeftToRight());
    }

    /** Points the arrows and connectors of the diagram right (leftToRight) or left. */
    public static void applyDirection(JalsaLioShape shape, boolean leftToRight) {
        ISolidObject[] children = shape.getDirectChild();
        if (children == null) {
            return;
        }
        for (ISolidObject child : children) {
            if (isAccessory(child)) {
                child.setHorizontalFlip(!leftToRight);
            }
        }
    }
}
