package app.jalsalio.layout;

import app.glyph.ThemeColors;
import app.model.shape.JalsaLioNode;
import app.model.shape.JalsaLioShape;
import app.resource.jalsalio.tables.LayoutStyleTable;

import emo.interfaces.graphics.ISolidObject;

import java.awt.Color;

/**
 * The rules of the diagram layouts: how many nodes a layout starts with, which geometry each node
 * gets, and the look the layout's colour scheme and style give a node at a place of the diagram.
 * A place is given as the index of the node's top-level node, its depth and its index among its
 * siblings ({@link #getNodePosition}).
 * <p>
 * A layout belongs to a category (its family): 0 list, 1 process, 2 cycle, 3 hierarchy,
 * 4 relationship, 5 matrix, 6 pyramid, 7 picture. A diagram keeps the category it was made in; a
 * layout type alone gets the first category of the gallery that shows it.
 */
public class LayoutCalc {

    public static final int LIST = 0;
    public static final int PROCESS = 1;
    public static final int CYCLE = 2;
    public static final int HIERARCHY = 3;
    public static final int RELATIONSHIP = 4;
    public static final int MATRIX = 5;
    public static final int PYRAMID = 6;
    public static final int PICTURE = 7;

    private static final int[][] CATEGORY_VALUES = {
            LayoutStyleTable.group1Values, LayoutStyleTable.group2Values, LayoutStyleTable.group3Values,
            LayoutStyleTable.group4Values, LayoutStyleTable.group5Values, LayoutStyleTable.group6Values,
            LayoutStyleTable.group7Values, LayoutStyleTable.defaultGroupValues
    };

    /** The layout type of the diagram. */
    public int layoutId;

    private final JalsaLioShape shape;

    private final int family;

    private final int colorType;

    private final int style;

    public LayoutCalc(JalsaLioShape shape) {
        this.shape = shape;
        this.layoutId = shape == null ? 0 : shape.getJalsaLio_Type();
        int direction = shape == null ? -1 : shape.getLayoutDirection();
        this.family = direction >= 0 && direction < CATEGORY_VALUES.length ? direction : familyOf(layoutId);
        this.colorType = shape == null ? 10 : shape.getJalsaLio_ColorType();
        this.style = shape == null ? 1 : shape.getJalsaLio_Style();
    }

    public JalsaLioShape getJalsaLio() {
        return shape;
    }

    public int getFamily() {
        return family;
    }

    // ---- layout types

    /** @return the category a layout type is shown in first, {@link #LIST} when none shows it. */
    public static int familyOf(int type) {
        for (int c = 0; c < CATEGORY_VALUES.length; c++) {
            for (int v : CATEGORY_VALUES[c]) {
                if (v == type) {
                    return c;
                }
            }
        }
        return LIST;
    }

    public static int getLayoutKind(int type) {
        return familyOf(type);
    }

    /** @return the number of top-level nodes a new diagram of the layout gets. */
    public static int getDefaultNodeCount(int type) {
        // these hold one top-level node (98 two) with the nodes under it, as their parts are written
        if (type >= 82 && type <= 85 || type == 87 || type == 98 || type == 99) {
            return type == 98 ? 2 : 1;
        }
        switch (familyOf(type)) {
            case CYCLE:
                return 5;
            case MATRIX:
                return 4;
            default:
                return 3;
        }
    }

    /** @return the most top-level nodes the layout shows. */
    public static int getMaxEmployeeCount(int type) {
        switch (type) {
            case 105:
                return 9;
            case 113:
            case 115:
            case 116:
                return 4;
            default:
                return Integer.MAX_VALUE;
        }
    }

    /**
     * @return the number of accessory shapes (assistants of the diagram) the layout keeps beside
     *         {@code count} top-level nodes: a centre, a frame, arrows.
     */
    public static int getAssistCount(int type, int count) {
        switch (type) {
            case 101:
                return 2;
            case 102:
                return 4;
            case 43:
            case 52:
            case 70:
            case 88:
            case 89:
            case 90:
            case 91:
            case 92:
            case 94:
            case 110:
            case 118:
            case 119:
                return 1;
            default:
                return 0;
        }
    }

    /** @return the number of accessory shapes that come before the regular nodes. */
    public static int leadingCount(int type, int count) {
        return familyOf(type) == CYCLE || familyOf(type) == PYRAMID ? getAssistCount(type, count) : 0;
    }

    /** @return how the accessory shapes are placed: 1 around the nodes, 0 beside them. */
    public static int getAssistLayoutMode(int type, int count) {
        return familyOf(type) == CYCLE ? 1 : 0;
    }

    // ---- geometries

    /**
     * @param index the index of the node among its siblings.
     * @param depth its depth below the diagram (0 for top-level nodes).
     * @param count the number of top-level nodes.
     * @return the preset geometry of a node.
     */
    public static int getNodeShapeType(int type, int index, int depth, int count) {
        return getNodeShapeType(type, index, depth, 0, count);
    }

    /** @param accessory 1 for an accessory shape (arrow, connector), 0 for a node. */
    public static int getNodeShapeType(int type, int index, int depth, int accessory, int count) {
        int family = familyOf(type);
        if (accessory != 0) {
            switch (family) {
                case PROCESS:
                case CYCLE:
                    return 13;
                case HIERARCHY:
                    return 32;
                case RELATIONSHIP:
                    return 3;
                default:
                    return 1;
            }
        }
        if (depth > 0) {
            return family == CYCLE || family == HIERARCHY ? 2 : 1;
        }
        switch (family) {
            case PROCESS:
                return type % 3 == 0 ? 55 : type % 3 == 1 ? 2 : 15;
            case CYCLE:
            case RELATIONSHIP:
                return 3;
            case PYRAMID:
                return 8;
            case PICTURE:
                return 1;
            case LIST:
                return type % 2 == 0 ? 1 : 2;
            default:
                return 2;
        }
    }

    /** @return the geometry of the first accessory shape of the layout. */
    public static int defaultShapeType(int type) {
        return getNodeShapeType(type, 0, 0, 1, 1);
    }

    /** @return the geometry of the accessory shape {@code variant} of the layout. */
    public static int variantShapeType(int type, int variant) {
        return getNodeShapeType(type, variant, 0, 1, 1);
    }

    // ---- places

    /**
     * @return the place of {@code node} in the diagram: the index of its top-level node, its
     *         depth, its index among its siblings and the number of top-level nodes; null when it
     *         is not in the diagram.
     */
    public int[] getNodePosition(ISolidObject node) {
        if (shape == null || node == null) {
            return null;
        }
        ISolidObject[] tops = shape.getEmployeeObjects();
        int count = tops == null ? 0 : tops.length;
        int diagram = shape.getColumnNumber();
        int depth = 0;
        ISolidObject top = node;
        for (ISolidObject up = node.getLeaderObject(); up != null && up.getColumnNumber() != diagram;
             up = up.getLeaderObject()) {
            top = up;
            depth++;
            if (depth > 64) {
                return null;
            }
        }
        int global = indexOf(tops, top);
        ISolidObject leader = node.getLeaderObject();
        int index = leader == null ? global : indexOf(leader.getEmployeeObjects(), node);
        if (index < 0 && leader != null) {
            index = indexOf(leader.getAssistObjects(), node);
        }
        return new int[]{global, depth, index, count};
    }

    private static int indexOf(ISolidObject[] objects, ISolidObject object) {
        if (objects != null) {
            for (int i = 0; i < objects.length; i++) {
                if (objects[i] == object) {
                    return i;
                }
            }
        }
        return -1;
    }

    /** Records the place the layout gives a node. */
    public void layoutNode(int globalIndex, int depth, int index, JalsaLioNode node) {
        node.setLayoutPosition(globalIndex, depth, index);
    }

    /** @return where a new node goes among the siblings after {@code last}. */
    public static int getInsertPosition(int type, int count, int last, int depth, int start, JalsaLioNode node,
                                        boolean leftToRight) {
        return last + 1;
    }

    // ---- what the layout sets

    /**
     * @return for each property (0 dash, 1 cap, 2 join, 3 compound, 4 text anchor, 5 fill, 6 line
     *         colour, 7 line width, 8 shadow, 9 text direction, 10 picture, 11 insets, 12
     *         reflection, 13 glow, 14 3-D), whether the layout sets it on the node at that place.
     */
    public boolean[] computeFlags(int globalIndex, int depth, int index, int count, ISolidObject node) {
        boolean[] flags = new boolean[15];
        boolean accessory = node != null && node.getJalsaLio_NodeType() != 4 && node.getJalsaLio_NodeType() != 7;
        flags[5] = true;
        flags[6] = true;
        flags[7] = true;
        if (!accessory) {
            flags[0] = flags[1] = flags[2] = flags[3] = true;
            flags[4] = true;
            flags[9] = true;
            flags[11] = true;
            flags[8] = style > 5;
            flags[14] = style > 5;
            flags[10] = family == PICTURE && depth == 0;
        }
        return flags;
    }

    public boolean[] computeFlags(int[] place, ISolidObject node) {
        return computeFlags(place[0], place[1], place[2], place[3], node);
    }

    /** @return true when the user changed property {@code which}, which the layout sets. */
    public boolean checkLayoutIndex(int[] place, int which, ISolidObject node) {
        return computeFlags(place, node)[which] && node.hasJalsaLioChange(which);
    }

    // ---- colours

    /** @return the colour variant of the scheme: 1 outline, 2 filled, 3 shades, 4 range, 5 tints. */
    private int variant() {
        return colorType >= 9 ? (colorType - 9) % 5 + 1 : colorType <= 3 ? colorType : 2;
    }

    /** @return the accent colour of the scheme for the node of top-level index {@code index}. */
    private Color accent(int index, int count) {
        if (colorType >= 4 && colorType <= 8) {
            Color[] seq = ThemeColors.getAccentSequence(Math.max(count, 1) + colorType - 4);
            return seq[Math.max(0, index) + colorType - 4];
        }
        if (colorType <= 3) {
            return ThemeColors.getDarkColor(2);
        }
        return ThemeColors.getAccentColor((colorType - 9) / 5 + 1);
    }

    private int count() {
        return shape == null ? 1 : Math.max(1, shape.getEmployeeCount());
    }

    /** @return 0 no fill, 1 a colour, 2 a gradient. */
    public int getFillType(ISolidObject node, int globalIndex, int depth, int index) {
        if (variant() == 1 && depth == 0) {
            return 1;
        }
        return style > 5 && depth == 0 ? 2 : 1;
    }

    public int getColorMode(ISolidObject node, int globalIndex, int depth, int index) {
        return getFillType(node, globalIndex, depth, index);
    }

    public Color getFillColor(ISolidObject node, int globalIndex, int depth, int index) {
        Color accent = accent(globalIndex, count());
        if (depth > 0) {
            return ThemeColors.blendWithWhite(accent, 60);
        }
        switch (variant()) {
            case 1:
                return ThemeColors.getLightColor(1);
            case 3: {
                Color[] shades = ThemeColors.createShadeSet(accent, count(), 0);
                return shades[Math.max(0, Math.min(globalIndex, shades.length - 1))];
            }
            case 4: {
                Color[] range = ThemeColors.createGradient(accent, ThemeColors.blendWithWhite(accent, 120), count());
                return range[Math.max(0, Math.min(globalIndex, range.length - 1))];
            }
            case 5: {
                Color[] tints = ThemeColors.createShadeSet(accent, count(), 2);
                return tints[Math.max(0, Math.min(globalIndex, tints.length - 1))];
            }
            default:
                return accent;
        }
    }

    public Color getNodeColor(ISolidObject node, int globalIndex, int depth, int index) {
        return getFillColor(node, globalIndex, depth, index);
    }

    public Color computeColor(ISolidObject node, int globalIndex, int depth, int index) {
        return getFillColor(node, globalIndex, depth, index);
    }

    public Color[] getGradientColors(ISolidObject node, int globalIndex, int depth, int index) {
        Color base = getFillColor(node, globalIndex, depth, index);
        return new Color[]{ThemeColors.lightenColor(base), base};
    }

    public float[] getGradientPositions(int globalIndex, int depth, int index) {
        return new float[]{0f, 1f};
    }

    /** @return 1 when the outline is painted, 0 when it is not. */
    public int getLineFillType(ISolidObject node, int globalIndex, int depth, int index) {
        return variant() == 1 || depth > 0 || style > 1 ? 1 : 0;
    }

    public Color getLineColor(ISolidObject node, int globalIndex, int depth, int index) {
        return variant() == 1 || depth > 0 ? accent(globalIndex, count()) : ThemeColors.getLightColor(1);
    }

    /** @return the outline width in points. */
    public float getLineWidth(ISolidObject node, int globalIndex, int depth, int index) {
        return style == 2 || style == 4 ? 2f : 1f;
    }

    public int getLineDashStyle(int globalIndex, int depth, int index) {
        return 0;
    }

    public int getLineCapStyle(int globalIndex, int depth, int index) {
        return 0;
    }

    public int getLineJoinStyle(int globalIndex, int depth, int index) {
        return 1;
    }

    /** @return the arrowhead at the end of a connector: 1 for the hierarchies' flows, 0 none. */
    public int getLineEndStyle(int globalIndex, int depth, int index) {
        return family == PROCESS && depth > 0 ? 1 : 0;
    }

    public Color getFontColor(ISolidObject node, int globalIndex, int depth, int index) {
        if (depth > 0 || variant() == 1) {
            return ThemeColors.getDarkColor(1);
        }
        return ThemeColors.getLightColor(1);
    }

    /** @return distance, angle, blur and colour of the shadow, null for no shadow. */
    public Object[] getShadowSettings(ISolidObject node, int globalIndex, int depth, int index) {
        if (style <= 5 || depth > 0) {
            return null;
        }
        return new Object[]{3f, 45f, 4f, new Color(0, 0, 0, 90)};
    }

    // ---- text

    /** @return left, top, right and bottom text insets in points. */
    public float[] getTextInsets(int globalIndex, int depth, int index) {
        float inset = depth == 0 ? 3.6f : 1.8f;
        return new float[]{inset, inset, inset, inset};
    }

    public float[] getStartInsets(int layoutType, int globalIndex, int depth, int index) {
        return getTextInsets(globalIndex, depth, index);
    }

    public float[] getEndInsets(int globalIndex, int depth, int index) {
        return getTextInsets(globalIndex, depth, index);
    }

    /** @return the part of the frame for text, in 1/21600 of the frame, null for the whole frame. */
    public int[] getTextRect(int globalIndex, int depth, int index) {
        return family == PICTURE && depth == 0 ? new int[]{0, 14018, 21600, 21600} : null;
    }

    public float getTextScale(int globalIndex, int depth, int index) {
        return depth == 0 ? 1f : 0.8f;
    }

    /**
     * @return the font size (points) of the text of a node at {@code level} (1 for top-level
     *         nodes): the base size of 18 points times the text scale of its depth.
     */
    public static int getNodeStyle(int type, int count, int position, int level, int start, JalsaLioNode node,
                                   boolean leftToRight) {
        return Math.round(18f * (level <= 1 ? 1f : 0.8f));
    }

    public float getLineSpacing(int globalIndex, int depth, int index) {
        return 0.9f;
    }

    /** @return 1 to wrap the text. */
    public int getTextWrap(int globalIndex, int depth, int index) {
        return 1;
    }

    /** @return the vertical anchor: 1 the middle, 0 the top. */
    public int getTextAlignment(int globalIndex, int depth, int count, boolean vertical) {
        return depth == 0 || vertical ? 1 : 0;
    }

    /** @return the paragraph alignment (Swing codes): centre for top-level nodes, else the start. */
    public int getParagraphAlignment(int globalIndex, int count, int depth, int index, JalsaLioNode node,
                                     boolean leftToRight) {
        return resolveAlignment(layoutId, count, globalIndex, depth, index, node, leftToRight);
    }

    public static int resolveAlignment(int type, int count, int globalIndex, int depth, int index, JalsaLioNode node,
                                       boolean leftToRight) {
        if (depth == 0) {
            return 1;
        }
        return leftToRight ? 0 : 2;
    }

    /** @return the text style the node takes, -1 for none: emphasised top-level nodes take 0. */
    public int findTextStyleSlot(int globalIndex, int depth, int count, boolean emphasized) {
        return emphasized && depth == 0 ? 0 : -1;
    }

    /** @return the text setting of {@code row} the layout gives the node: its text scale. */
    public Object computeTextSetting(int globalIndex, int depth, int index, int count, int row, JalsaLioNode node) {
        return getTextScale(globalIndex, depth, index);
    }

    /** Gives a node the text colour of its place. */
    public void applyDefaultTextFormat(JalsaLioNode node, int globalIndex, int depth, int index) {
        node.textSettings[0] = getFontColor(node, globalIndex, depth, index);
    }
}
