/*
 * Exposes a shape's line settings to macros as Office-style LineFormat values, translating between
 * the caller's constants and the zero-based indices kept by the model's line format handle.
 * Arrowhead length and width for each end share one combined index from 0 to 8: index / 3 gives
 * the width row (narrow, medium, wide) and index % 3 gives the length column (short, medium,
 * long). Each length or width setter reads the current combined index, changes only its own
 * dimension, and writes the result back, so the other dimension is kept. Dash style and line style
 * use fixed lookup tables whose getters and setters are inverses of each other, and visibility
 * acts on the whole shape.
 */
package vba.word;

import app.drop.ShapeHandle;
import app.model.drawing.LineFormatHandle;

import vba.office.MacroRunException;
import vba.office.OfficeBaseImpl;

public class LineFormat extends OfficeBaseImpl {
    /**
     * Shape whose visibility is read and set directly, and on which the fore-colour format is
     * built.
     */
    private ShapeHandle shape;
    /**
     * Line settings taken from the shape once, in the constructor; every arrow, dash, style and
     * weight accessor reads and writes through this handle.
     */
    private LineFormatHandle lineFormat;
    private ColorFormat colorFormat;

    public LineFormat(Application application, Object parent, ShapeHandle shapeHandle) {
        super(application, parent);
        // Calling getLineFormat here means the shape handle must not be null.
        this.lineFormat = shapeHandle.getLineFormat();
        this.shape = shapeHandle;
    }

    /**
     * Builds a new ColorFormat on the shape on every call; no instance is cached in this object.
     */
    public ColorFormat getForeColor() {
        return new ColorFormat((Application) getApplication(), getParent(), shape, 1, 0);
    }

    public void setForeColor(ColorFormat color) {
        // Fetches the fore colour and copies each property of the given colour into it one by one;
        // a null argument fails with a NullPointerException on the first read.
        ColorFormat foreColor = getForeColor();
        foreColor.setRGB(color.getJavaRGB());
        foreColor.setBlack(color.getBlack());
        foreColor.setCyan(color.getCyan());
        foreColor.setInk(color.getInk());
        foreColor.setMagenta(color.getMagenta());
        foreColor.setName(color.getName());
        foreColor.setTintAndShade(color.getTintAndShade());
        foreColor.setYellow(color.getYellow());
    }

    public ColorFormat getBackColor() {
        return null;
    }

    public void setBackColor(ColorFormat color) {

    }

    /**
     * Length is the column of the combined index, so index % 3 of 0, 1, 2 gives 1, 2, 3. For
     * example, index 7 (wide row, middle column) reads as 2. Any index outside 0 to 8 reads as 1.
     */
    public int getBeginArrowheadLength() {//开始箭头长度
        int beginArrowIndex = lineFormat.getBeginArrowIndex();
        if (beginArrowIndex == 0 || beginArrowIndex == 3 || beginArrowIndex == 6) {
            return 1;//短
        } else if (beginArrowIndex == 1 || beginArrowIndex == 4 || beginArrowIndex == 7) {
            return 2;//中
        } else if (beginArrowIndex == 2 || beginArrowIndex == 5 || beginArrowIndex == 8) {
            return 3;//长
        }
        return 1;
    }

    /**
     * Keeps the width row and moves the index to the requested column in that row. Example:
     * current index 5 with length 1 matches the 4-or-5 branch and becomes 3, so the width stays
     * medium. If the index is already in the requested column, no branch matches and it is written
     * back unchanged. The value -2 also writes it back unchanged, and any other value throws
     * before anything is written.
     */
    public void setBeginArrowheadLength(int beginArrowheadLength) {
        int beginArrowIndex = lineFormat.getBeginArrowIndex();
        switch (beginArrowheadLength) {
            case 2://msoArrowheadLengthMedium
                if (beginArrowIndex == 0 || beginArrowIndex == 2) {
                    beginArrowIndex = 1;
                } else if (beginArrowIndex == 3 || beginArrowIndex == 5) {
                    beginArrowIndex = 4;
                } else if (beginArrowIndex == 6 || beginArrowIndex == 8) {
                    beginArrowIndex = 7;
                }
                break;
            case -2: //msoTriStateMixed
                break;//不予处理
            case 1://msoArrowheadShort
                if (beginArrowIndex == 1 || beginArrowIndex == 2) {
                    beginArrowIndex = 0;
                } else if (beginArrowIndex == 4 || beginArrowIndex == 5) {
                    beginArrowIndex = 3;
                } else if (beginArrowIndex == 7 || beginArrowIndex == 8) {
                    beginArrowIndex = 6;
                }
                break;
            case 3://msoArrowheadLong
                if (beginArrowIndex == 0 || beginArrowIndex == 1) {
                    beginArrowIndex = 2;
                } else if (beginArrowIndex == 3 || beginArrowIndex == 4) {
                    beginArrowIndex = 5;
                } else if (beginArrowIndex == 6 || beginArrowIndex == 7) {
                    beginArrowIndex = 8;
                }
                break;
            default:
                throw new MacroRunException("参数越界: " + beginArrowheadLength);
        }
        lineFormat.setBeginArrowIndex(beginArrowIndex);
    }

    /**
     * Model style indices 0 to 5 map to constants 1 to 6 by adding one; any other index reads as
     * 0.
     */
    public int getBeginArrowheadStyle() {
        int beginArrowStyleIndex = lineFormat.getBeginArrowStyleIndex();
        switch (beginArrowStyleIndex) {
            case 0:
                return 1;
            case 1:
                return 2;
            case 2:
                return 3;
            case 3:
                return 4;
            case 4:
                return 5;
            case 5:
                return 6;
        }
        return 0;
    }

    /**
     * Inverse of the getter: constants 1 to 6 become indices 0 to 5. Values other than those and
     * -2 throw before the handle is touched.
     */
    public void setBeginArrowheadStyle(int beginArrowStyleIndex) {
        int styleIndex = 0;
        switch (beginArrowStyleIndex) {
            case 1:
                styleIndex = 0;
                break;
            case 2:
                styleIndex = 1;
                break;
            case 3:
                styleIndex = 2;
                break;
            case 4:
                styleIndex = 3;
                break;
            case 5:
                styleIndex = 4;
                break;
            case 6:
                styleIndex = 5;
                break;
            case -2://msoTriStateMixed
                break;//不予处理
            default:
                throw new MacroRunException("参数越界: " + beginArrowStyleIndex);
        }
        lineFormat.setBeginArrowStyleIndex(styleIndex);
    }

    /**
     * Width is the row of the combined index: 0 to 2 gives 1, 3 to 5 gives 2, 6 to 8 gives 3, and
     * anything else reads as 1. Index 7, for instance, reads as width 3.
     */
    public int getBeginArrowheadWidth() {
        int beginArrowIndex = lineFormat.getBeginArrowIndex();
        if (beginArrowIndex >= 0 && beginArrowIndex <= 2)
            return 1;
        if (beginArrowIndex >= 3 && beginArrowIndex <= 5)
            return 2;
        if (beginArrowIndex >= 6 && beginArrowIndex <= 8)
            return 3;
        return 1;

    }

    /**
     * Keeps the length column and moves the index to the requested row. Example: index 4 with
     * width 1 becomes 1, still medium length. An index already in the target row, or a width of
     * -2, is written back unchanged, and other values throw.
     */
    public void setBeginArrowheadWidth(int beginArrowheadWidth) {
        int beginArrowIndex = lineFormat.getBeginArrowIndex();
        switch (beginArrowheadWidth) {
            case 1://msoArrowheadNarrow
                if (beginArrowIndex == 3 || beginArrowIndex == 6)
                    beginArrowIndex = 0;
                else if (beginArrowIndex == 4 || beginArrowIndex == 7) {
                    beginArrowIndex = 1;
                } else if (beginArrowIndex == 5 || beginArrowIndex == 8) {
                    beginArrowIndex = 2;
                }
                break;
            case 2://msoArrowheadWidthMedium
                if (beginArrowIndex == 0 || beginArrowIndex == 6)
                    beginArrowIndex = 3;
                else if (beginArrowIndex == 1 || beginArrowIndex == 7) {
                    beginArrowIndex = 4;
                } else if (beginArrowIndex == 2 || beginArrowIndex == 8) {
                    beginArrowIndex = 5;
                }
                break;
            case -2://msoTriStateMixed
                break;//不予处理
            case 3://msoArrowheadWide
                if (beginArrowIndex == 0 || beginArrowIndex == 3) {
                    beginArrowIndex = 6;
                }
                // Unlike the other branches these are separate ifs, but their results 6, 7 and 8
                // never match a later test, so at most one assignment happens.
                if (beginArrowIndex == 1 || beginArrowIndex == 4) {
                    beginArrowIndex = 7;
                }
                if (beginArrowIndex == 2 || beginArrowIndex == 5) {
                    beginArrowIndex = 8;
                }
                break;
            default:
                throw new MacroRunException("参数越界: " + beginArrowheadWidth);
        }
        lineFormat.setBeginArrowIndex(beginArrowIndex);
    }

    /**
     * Model dash indices do not follow constant order: indices 0 to 7 read as 1, 3, 2, 4, 5, 7, 8,
     * 6. An index outside 0 to 7 reads as 1, which the trailing comment marks as solid.
     */
    public int getDashStyle() {
        int dashStyleIndex = lineFormat.getDashStyleIndex();
        switch (dashStyleIndex) {
            case 0:
                return 1;
            case 1:
                return 3;
            case 2:
                return 2;
            case 3:
                return 4;
            case 4:
                return 5;
            case 5:
                return 7;
            case 6:
                return 8;
            case 7:
                return 6;
        }

        return 1;//msoLineSolid实线
    }

    /**
     * Exact inverse of getDashStyle, so constant 3 stores index 1 and constant 6 stores index 7.
     * Unlike the arrowhead setters, -2 is not accepted and throws along with any other unlisted
     * value.
     */
    public void setDashStyle(int dashStyle) {
        int dashStyleIndex = 0;
        switch (dashStyle) {
            case 1:
                dashStyleIndex = 0;
                break;
            case 3:
                dashStyleIndex = 1;
                break;
            case 2:
                dashStyleIndex = 2;
                break;
            case 4:
                dashStyleIndex = 3;
                break;
            case 5:
                dashStyleIndex = 4;
                break;
            case 7:
                dashStyleIndex = 5;
                break;
            case 8:
                dashStyleIndex = 6;
                break;
            case 6:
                dashStyleIndex = 7;
                break;
            default:
                throw new MacroRunException("参数越界: " + dashStyle);
        }
        lineFormat.setDashStyleIndex(dashStyleIndex);
    }

    /**
     * Same column rule as getBeginArrowheadLength, applied to the end arrow's combined index.
     */
    public int getEndArrowheadLength() {
        int endArrowIndex = lineFormat.getEndArrowIndex();
        if (endArrowIndex == 0 || endArrowIndex == 3 || endArrowIndex == 6) {
            return 1;//短
        } else if (endArrowIndex == 1 || endArrowIndex == 4 || endArrowIndex == 7) {
            return 2;//中
        } else if (endArrowIndex == 2 || endArrowIndex == 5 || endArrowIndex == 8) {
            return 3;//长
        }
        return 1;
    }

    /**
     * Mirrors setBeginArrowheadLength on the end arrow: the width row is kept and only the length
     * column changes. For example, index 2 with length 2 becomes 1.
     */
    public void setEndArrowheadLength(int endArrowheadLength) {
        int endArrowIndex = lineFormat.getEndArrowIndex();
        switch (endArrowheadLength) {
            case 2://msoArrowheadLengthMedium
                if (endArrowIndex == 0 || endArrowIndex == 2) {
                    endArrowIndex = 1;
                } else if (endArrowIndex == 3 || endArrowIndex == 5) {
                    endArrowIndex = 4;
                } else if (endArrowIndex == 6 || endArrowIndex == 8) {
                    endArrowIndex = 7;
                }
                break;
            case -2: //msoTriStateMixed
                break;//不予处理
            case 1://msoArrowheadShort
                if (endArrowIndex == 1 || endArrowIndex == 2) {
                    endArrowIndex = 0;
                } else if (endArrowIndex == 4 || endArrowIndex == 5) {
                    endArrowIndex = 3;
                } else if (endArrowIndex == 7 || endArrowIndex == 8) {
                    endArrowIndex = 6;
                }
                break;
            case 3://msoArrowheadLong
                if (endArrowIndex == 0 || endArrowIndex == 1) {
                    endArrowIndex = 2;
                } else if (endArrowIndex == 3 || endArrowIndex == 4) {
                    endArrowIndex = 5;
                } else if (endArrowIndex == 6 || endArrowIndex == 7) {
                    endArrowIndex = 8;
                }
                break;
            default:
                throw new MacroRunException("参数越界: " + endArrowheadLength);
        }
        lineFormat.setEndArrowIndex(endArrowIndex);
    }

    /**
     * Indices 0 to 5 read as 1 to 6; an unknown index reads as 1.
     */
    public int getEndArrowheadStyle() {
        int endArrowStyleIndex = lineFormat.getEndArrowStyleIndex();

        switch (endArrowStyleIndex) {
            case 0:
                return 1;
            case 1:
                return 2;
            case 2:
                return 3;
            case 3:
                return 4;
            case 4:
                return 5;
            case 5:
                return 6;
        }

        return 1;
    }

    /**
     * Constants 1 to 6 store indices 0 to 5; values other than those and -2 throw before the
     * handle is written.
     */
    public void setEndArrowheadStyle(int endArrowStyleIndex) {
        int arrowStyleIndex = 0;
        switch (endArrowStyleIndex) {
            case 1:
                arrowStyleIndex = 0;
                break;
            case 2:
                arrowStyleIndex = 1;
                break;
            case 3:
                arrowStyleIndex = 2;
                break;
            case 4:
                arrowStyleIndex = 3;
                break;
            case 5:
                arrowStyleIndex = 4;
                break;
            case 6:
                arrowStyleIndex = 5;
                break;
            case -2://msoTriStateMixed
                break;//不予处理
            default:
                throw new MacroRunException("参数越界: " + endArrowStyleIndex);

        }
        lineFormat.setEndArrowStyleIndex(arrowStyleIndex);
    }

    /**
     * Same row rule as getBeginArrowheadWidth for the end arrow: 0 to 2, 3 to 5 and 6 to 8 give 1,
     * 2 and 3.
     */
    public int getEndArrowheadWidth() {
        int endArrowIndex = lineFormat.getEndArrowIndex();
        if (endArrowIndex >= 0 && endArrowIndex <= 2)
            return 1;
        if (endArrowIndex >= 3 && endArrowIndex <= 5)
            return 2;
        if (endArrowIndex >= 6 && endArrowIndex <= 8)
            return 3;
        return 1;
    }

    /**
     * Mirrors setBeginArrowheadWidth on the end arrow; for example, index 8 with width 2 becomes
     * 5, keeping the long column.
     */
    public void setEndArrowheadWidth(int endArrowheadWidth) {
        int endArrowIndex = lineFormat.getEndArrowIndex();
        switch (endArrowheadWidth) {
            case 1://msoArrowheadNarrow
                if (endArrowIndex == 3 || endArrowIndex == 6)
                    endArrowIndex = 0;
                else if (endArrowIndex == 4 || endArrowIndex == 7) {
                    endArrowIndex = 1;
                } else if (endArrowIndex == 5 || endArrowIndex == 8) {
                    endArrowIndex = 2;
                }
                break;
            case 2://msoArrowheadWidthMedium
                if (endArrowIndex == 0 || endArrowIndex == 6)
                    endArrowIndex = 3;
                else if (endArrowIndex == 1 || endArrowIndex == 7) {
                    endArrowIndex = 4;
                } else if (endArrowIndex == 2 || endArrowIndex == 8) {
                    endArrowIndex = 5;
                }
                break;
            case -2://msoTriStateMixed
                break;//不予处理
            case 3://msoArrowheadWide
                if (endArrowIndex == 0 || endArrowIndex == 3) {
                    endArrowIndex = 6;
                }
                // As in the begin-arrow setter, these independent ifs cannot chain, since 6, 7 and
                // 8 are not tested again.
                if (endArrowIndex == 1 || endArrowIndex == 4) {
                    endArrowIndex = 7;
                }
                if (endArrowIndex == 2 || endArrowIndex == 5) {
                    endArrowIndex = 8;
                }
                break;
            default:
                throw new MacroRunException("参数越界: " + endArrowheadWidth);
        }
        lineFormat.setEndArrowIndex(endArrowIndex);
    }

    public int getInsetPen() {
        return 0;
    }

    public void setInsetPen(int insetPen) {

    }

    public int getPattern() {
        return 0;
    }

    public void setPattern(int pattern) {

    }

    /**
     * Model indices 0 to 4 read as constants 1, 2, 4, 3, 5, so indices 2 and 3 swap order; any
     * other index reads as 0.
     */
    public int getStyle() {
        int styleIndex = lineFormat.getStyleIndex();
        switch (styleIndex) {
            case 0:
                return 1;//单型
            case 1:
                return 2;
            case 2:
                return 4;
            case 3:
                return 3;
            case 4:
                return 5;
        }

        return 0;
    }

    /**
     * Inverse of getStyle, with constants 3 and 4 stored as indices 3 and 2. Every value outside 1
     * to 5, -2 included, throws a "constant does not exist" error.
     */
    public void setStyle(int style) {
        int styleIndex;
        switch (style) {
            case 1:
                styleIndex = 0;
                break;
            case 2:
                styleIndex = 1;
                break;
            case 3:
                styleIndex = 3;
                break;
            case 4:
                styleIndex = 2;
                break;
            case 5:
                styleIndex = 4;
                break;
            default:
                throw new MacroRunException("常量不存在: " + style);
        }
        lineFormat.setStyleIndex(styleIndex);
    }

    public float getTransparency() {
        return 0;
    }

    public void setTransparency(float transparency) {

    }

    /**
     * Reports the whole shape's visibility using the VBA boolean convention of -1 for true and 0
     * for false.
     */
    public int getVisible() {
        return shape.isVisible() ? -1 : 0;
    }

    public void setVisible(int visible) {
        // Only -1 shows the shape; 0, 1 or any other value hides it.
        shape.setVisible(visible == -1);
    }

    public float getWeight() {
        return lineFormat.getWeight();
    }

    public void setWeight(float weight) {
        // Accepts 0 to 1584 inclusive (396 * 4). A negative or larger weight throws, and the
        // handle keeps its old value.
        if (weight < 0 || weight > 396 * 4f)
            throw new MacroRunException("参数越界: " + weight);
        lineFormat.setWeight(weight);
    }
}
