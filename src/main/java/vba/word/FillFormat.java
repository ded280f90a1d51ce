/*
 * Exposes the fill settings of one shape through a VBA-style property and method surface. Every
 * member reads the shape's FormatSettings at index 0 and, where apply is called, writes it back at
 * the same index. The fill kind is held in outlineLevel: -1 solid, 0 gradient, 2 pattern, 3
 * picture or texture; getType translates it into the macro-facing constants. Many macro properties
 * are stored in FormatSettings fields with unrelated names, such as zoom for the gradient angle
 * and leftIndent for transparency. The fore and back ColorFormat objects are built lazily and feed
 * the gradient builders.
 */
package vba.word;

import app.print.dialog.FormatSettings;
import app.drop.ShapeHandle;

import java.awt.Color;

import vba.office.MacroRunException;
import vba.office.OfficeBaseImpl;
import vba.office.PictureEffects;
import vba.office.Utilities;

public class FillFormat extends OfficeBaseImpl {
    /**
     * The shape whose index-0 FormatSettings every accessor reads and, through apply, replaces.
     */
    private ShapeHandle shape;
    /**
     * Built once on first access and reused afterwards, so later fill changes on the shape do not
     * refresh it.
     */
    private ColorFormat foreColor;
    /**
     * Lazily built like foreColor, and likewise never rebuilt once set.
     */
    private ColorFormat backColor;

    /**
     * 创建一个新的实例 FillFormat.
     * 
     * @param app
     *            所属 Application
     * @param parent
     *            所属的父对象
     * @param shape
     *            所属的图形
     */
    public FillFormat(Application app, Object parent, ShapeHandle shape) {
        super(app, parent);
        this.shape = shape;
    }

    /**
     * Same lookup the other members make inline: the fill settings live at attribute index 0 of
     * the shape.
     */
    protected FormatSettings getFillAttribute() {
        return shape.getAttribute(0);
    }

    /**
     * 返回或设置一个 ColorFormat 对象，表示填充的背景颜色。
     */
    public ColorFormat getBackColor() {
        // Only the first call derives the color; later calls return the cached object even if the
        // fill type has changed since.
        if (backColor == null) {
            // White is kept for solid and picture fills, and when the gradient or pattern field is
            // null.
            int color = Color.WHITE.getRGB();
            FormatSettings fa = shape.getAttribute(0);
            if (fa.outlineLevel == 0) {
                // gradient
                Color c = fa.shadowColor;
                if (c != null) {
                    color = c.getRGB();
                }
            } else if (fa.outlineLevel == 2) {
                // pattern
                Color c = fa.shadingColor;
                if (c != null) {
                    color = c.getRGB();
                }
            }
            // Unlike the fore color, this ColorFormat gets no shape reference and is built with a
            // final argument of 1 instead of 0.
            backColor = new ColorFormat((Application) getApplication(), getParent(), null, color, 0, 1);
        }
        return backColor;
    }

    /**
     * 返回或设置填充区域的前景色的 ForeColor。
     */
    public ColorFormat getForeColor() {
        // Chooses the source field by fill kind: foregroundColor for solid, highlightColor for
        // gradient, borderColor for pattern.
        if (foreColor == null) {
            // foreColor 的颜色依赖于填充的颜色类型
            // 缺省颜色
            int color = Color.WHITE.getRGB();
            FormatSettings fa = shape.getAttribute(0);
            // A null settings object keeps the white default instead of failing, a guard
            // getBackColor does not have.
            if (fa != null) {
                if (fa.outlineLevel == -1) {
                    // solid
                    Color c = fa.foregroundColor;
                    if (c != null) {
                        color = c.getRGB();
                    } else {
                        // Solid and gradient fills without a stored color fall back to this fixed
                        // RGB. Pattern fills fall back to white.
                        color = new Color(0x9A, 0xB5, 0xE4).getRGB();
                    }
                } else if (fa.outlineLevel == 0) {
                    // gradient
                    Color c = fa.highlightColor;
                    if (c != null) {
                        color = c.getRGB();
                    } else {
                        color = new Color(0x9A, 0xB5, 0xE4).getRGB();
                    }
                } else if (fa.outlineLevel == 2) {
                    // pattern
                    Color c = fa.borderColor;
                    if (c != null) {
                        color = c.getRGB();
                    }
                }
            }
            foreColor = new ColorFormat((Application) getApplication(), getParent(), shape, color, 0, 0);
        }
        return foreColor;
    }

    /**
     * 设置渐变填充的角度。
     * 
     * @param value
     */
    public void setGradientAngle(float value) {
        // Type 3 means outlineLevel 0, so the angle can only be set while the fill is already a
        // gradient. Any other fill kind raises a macro error.
        if (getType() != 3) {
            throw new MacroRunException("方法 GradientAngle作用于“FillFormat”时失败 ");
        }
        FormatSettings fa = shape.getAttribute(0);
        // The gradient angle is stored in the zoom field, which getGradientAngle reads back
        // unchanged.
        fa.setZoom(value);
        apply(fa);
    }

    /**
     * 返回渐变填充的角度。
     */
    public float getGradientAngle() {
        FormatSettings fa = shape.getAttribute(0);
        return fa.getZoom();
    }

    /**
     * 设置渐变颜色的类型。
     * 
     * @param value
     *            色彩类型
     */
    public void SetGradientColorType(int value) {
        FormatSettings fa = shape.getAttribute(0);
        // Stored in backgroundIndex, the same field presetGradient sets to 2 and the one- and
        // two-color builders set to 1.
        fa.setBackgroundIndex(value);
        apply(fa);
    }

    /**
     * 返回渐变颜色的类型。
     */
    public int getGradientColorType() {
        FormatSettings fa = shape.getAttribute(0);
        return fa.getBackgroundIndex();
    }

    /**
     * 返回渐变样式。
     */
    public int getGradientStyle() {
        FormatSettings fa = shape.getAttribute(0);
        // The gradient style shares the rotation field with setGradientStyle, and neither converts
        // the value.
        return fa.getRotation();
    }

    /**
     * 设置渐变样式。
     * 
     * @param value
     *            渐变样式
     */
    public void setGradientStyle(int value) {
        FormatSettings fa = shape.getAttribute(0);
        fa.setRotation(value);
        apply(fa);
    }

    /**
     * 返回填充模式的数字。
     */
    public int getPattern() {
        FormatSettings fa = shape.getAttribute(0);
        // Converts the internal numberingType back to the macro numbering. Internal values outside
        // 0 to 47 come back as 0.
        return changeYzoTypeToMsType(fa.numberingType);
    }

    /**
     * 指定图形对象的填充类型。
     * 
     * @param patternNumber
     *            填充类型编号
     */
    public void patterned(int patternNumber) {
        // Numbers below 1 are ignored with no change. Numbers above 48 pass this check and map to
        // internal 0, the same as pattern 1.
        if (patternNumber < 1) {
            return;
        }
        FormatSettings fa = shape.getAttribute(0);
        // 设置为填充模式
        fa.setOutlineLevel(2);
        fa.setNumberingType(changeMSTypeToYzoType(patternNumber));
        apply(fa);
    }

    /**
     * 指定在渐变填充中使用的预设颜色集。
     * 
     * @param presetGradientType
     * @param presetGradientStyle
     * @param colorNumber
     */
    public void presetGradient(int presetGradientType, int presetGradientStyle, int colorNumber) {
        FormatSettings fa = shape.getAttribute(0);
        // 设置为渐变填充
        fa.setOutlineLevel(0);
        // Index 2 is the preset marker, as opposed to the 1 written by oneColorGradient and
        // twoColorGradient.
        fa.setBackgroundIndex(2);
        // The preset type goes into indentFirstLine, where getPresetGradientType reads it back.
        fa.setIndentFirstLine(presetGradientType);
        apply(fa);
    }

    /**
     * 返回渐变填充的预定义渐变类型。
     */
    public int getPresetGradientType() {
        FormatSettings fa = shape.getAttribute(0);
        return fa.indentFirstLine;
    }

    /**
     * 返回应用于填充的预定义纹理类型。
     */
    public int getPresetTexture() {
        FormatSettings fa = shape.getAttribute(0);
        // The preset texture shares the indentRight field, which both gradient builders reset to
        // 0.
        return fa.indentRight;
    }

    /**
     * 设置预定义纹理。
     * 
     * @param presetTexture
     */
    public void presetTextured(int presetTexture) {
        FormatSettings fa = shape.getAttribute(0);
        fa.setIndentRight(presetTexture);
        apply(fa);
    }

    public float getTextureHorizontalScale() {
        // Texture and offset properties map onto text-layout fields: horizontal scale to
        // lineHeight, vertical scale to letterSpacing, X offset to wordSpacing, Y offset to
        // baseline.
        return shape.getAttribute(0).getLineHeight();
    }

    public float getFillLayXOff() {
        return shape.getAttribute(0).getWordSpacing();
    }

    public void setFillLayXOff(float value) {
        shape.getAttribute(0).setWordSpacing(value);
    }

    public float getFillLayYOff() {
        return shape.getAttribute(0).getBaseline();
    }

    public void setFillLayYOff(float value) {
        shape.getAttribute(0).setBaseline(value);
    }

    public void setTextureHorizontalScale(float value) {
        shape.getAttribute(0).setLineHeight(value);
    }

    public float getTextureVerticalScale() {
        return shape.getAttribute(0).getLetterSpacing();
    }

    public void setTextureVerticalScale(float value) {
        shape.getAttribute(0).setLetterSpacing(value);
    }

    public int getTextureAlignment() {
        // Alignment is kept in textDirection and returned as stored.
        return shape.getAttribute(0).getTextDirection();
    }

    public void setTextureAlignment(int value) {
        FormatSettings fa = shape.getAttribute(0);
        fa.setTextDirection(value);
        apply(fa);
    }

    /**
     * 返回纹理的名称。
     */
    public String getTextureName() {
        FormatSettings fa = shape.getAttribute(0);
        return fa.caption;
    }

    public void setTextureName(String value) {
        // Null or whitespace-only names are ignored, so an existing caption stays in place.
        if (value == null || value.trim().length() == 0) {
            return;
        }
        FormatSettings fa = shape.getAttribute(0);
        fa.setCaption(value);
        apply(fa);
    }

    public void solid() {
    }

    public int getTextureType() {
        return 0;
    }

    public float getTransparency() {
        // leftIndent holds transparency as a whole percentage, with -1 passed through unchanged.
        int shi = shape
                .getAttribute(0).getLeftIndent();
        if (shi == -1) {
            return shi;
        } else {
            // A stored 50 is returned as 0.5.
            return shi / 100f;
        }
    }

    public void setTransparency(float value) {
        // Clamps to the 0 to 1 range before scaling: 1.7 becomes 1 and stored as 100, while -0.2
        // becomes 0.
        if (value < 0) {
            value = 0;
        }
        if (value > 1) {
            value = 1;
        }
        FormatSettings fa = shape.getAttribute(0);
        // The cast truncates, so 0.337 is stored as 33 and reads back as 0.33.
        fa.setLeftIndent((int) (value * 100));
        apply(fa);
    }

    /**
     * 返回 FillType 属性中构成了填充类型的设置值。
     */
    public int getType() {
        FormatSettings fa = shape.getAttribute(0);
        // Maps the internal fill level to the macro constant. Unknown levels give -2.
        switch (fa.outlineLevel) {
        case -1:
            return 1;
        case 0:
            return 3;
        case 1:
            return 4;
        case 2:
            return 2;
        case 3:
            return 6;
        default:
            return -2;
        }
    }

    /**
     * 使用名为 pictFile 的图片填充指定的图形。
     * 
     * @param pictFile
     */
    public void userPicture(String pictFile) {
        // Null or blank file names leave the fill untouched.
        if (pictFile == null || pictFile.trim().length() == 0) {
            return;
        }
        // The path returned by Utilities.download is stored, not the argument, unlike
        // userTextured.
        String path = Utilities.download(pictFile);
        FormatSettings fa = shape.getAttribute(0);
        // 设置为图形填充
        fa.setOutlineLevel(3);
        fa.setNumberingFormat(path);
        apply(fa);
    }

    /**
     * 用名为TextureFile的图片作为纹理填充指定的图形。
     * 
     * @param textureFile
     */
    public void userTextured(String textureFile) {
        if (textureFile == null || textureFile.trim().length() == 0) {
            return;
        }
        FormatSettings fa = shape.getAttribute(0);
        // 设置为图形填充
        fa.setOutlineLevel(3);
        // The texture name is stored as given, and wrapText set to true makes getTextureTile
        // report -1.
        fa.setNumberingFormat(textureFile);
        fa.setWrapText(true);
        apply(fa);
    }

    /**
     * 返回或设置填充区域是否可视
     */
    public int getVisible() {
        FormatSettings fa = shape.getAttribute(0);
        // Uses the macro convention of -1 for true and 0 for false.
        if (fa.isExpanded()) {
            return -1;
        }
        return 0;
    }

    public void setVisible(int visible) {
        FormatSettings fa = shape.getAttribute(0);
        // Only -1 turns the fill on. Every other value, 1 included, turns it off.
        fa.setExpanded(visible == -1);
        apply(fa);

    }

    /**
     * 指定是否将填充纹理拉伸以填充指定的图形。
     * 
     * @param tile
     */
    public void setTextureTile(int tile) {
        FormatSettings fa = shape.getAttribute(0);
        // Same convention as setVisible: only -1 sets wrapText, every other value clears it.
        fa.setWrapText(tile == -1);
        apply(fa);

    }

    public int getTextureTile() {
        return shape.getAttribute(0).wrapText ? -1 : 0;

    }

    /**
     * 返回此对象的 PictureEffects。
     */
    public PictureEffects getPictureEffects() {
        // Makes a new PictureEffects each call with this fill as its parent.
        return new PictureEffects(getApplication(), this);
    }

    public int getGradientVariant() {
        FormatSettings fa = shape.getAttribute(0);
        // Reports 1 for any gradient and 0 otherwise. The stored variant is not consulted.
        if (fa.outlineLevel == 0) {
            return 1;
        }
        return 0;
    }

    public void oneColorGradient(int Style, int Variant, float Degree) {
        FormatSettings fa = shape.getAttribute(0);
        // 设置为渐变填充
        fa.setOutlineLevel(0);
        // Index 1 marks a non-preset gradient, distinct from presetGradient's 2.
        fa.setBackgroundIndex(1);
        // 设置颜色
        Color color = new Color(getForeColor().getJavaRGB());
        fa.setHighlightColor(color.getRed(), color.getGreen(), color.getBlue());
        fa.setCharSpacing(-1);
        color = new Color(getBackColor().getJavaRGB());
        fa.setShadowColor(color.getRed(), color.getGreen(), color.getBlue());
        // 设置方向
        fa.setVerticalAlign(-1);
        // Degree is scaled to hundredths: 0.25 is stored as 25.
        fa.setHorizontalAlign((int) (Degree * 100));
        // 设置渐变模式
        int d = 0;
        // Styles 1 to 5 map to 0 to 4 and style 7 to 5. Any other style, 6 included, falls through
        // to 0.
        switch (Style) {
        case 1:
            d = 0;
            break;
        case 2:
            d = 1;
            break;
        case 3:
            d = 2;
            break;
        case 4:
            d = 3;
            break;
        case 5:
            d = 4;
            break;
        case 7:
            d = 5;
            break;
        }
        fa.setIndentLeft(d);
        // 设置渐变角度
        fa.setZoom(getAngleFromMsStyle(Style));
        // Clears the preset texture field so it does not carry over into the gradient.
        fa.setIndentRight(0);
        apply(fa);
    }

    /**
     * Same steps as oneColorGradient except that no degree is written to horizontalAlign.
     */
    public void twoColorGradient(int Style, int Variant) {
        FormatSettings fa = shape.getAttribute(0);
        // 设置为渐变填充
        fa.setOutlineLevel(0);
        fa.setBackgroundIndex(1);
        // 设置颜色
        Color color = new Color(getForeColor().getJavaRGB());
        if (color == null) {
            color = new Color(0x9A, 0xB5, 0xE4);
        }
        fa.setHighlightColor(color.getRed(), color.getGreen(), color.getBlue());
        fa.setCharSpacing(-1);
        color = new Color(getBackColor().getJavaRGB());
        fa.setShadowColor(color.getRed(), color.getGreen(), color.getBlue());
        // 设置方向
        fa.setVerticalAlign(-1);
        // 设置渐变模式
        int d = 0;
        // Same style-to-mode mapping as in oneColorGradient, with unlisted styles giving 0.
        switch (Style) {
        case 1:
            d = 0;
            break;
        case 2:
            d = 1;
            break;
        case 3:
            d = 2;
            break;
        case 4:
            d = 3;
            break;
        case 5:
            d = 4;
            break;
        case 7:
            d = 5;
            break;
        }
        fa.setIndentLeft(d);
        // 设置渐变角度
        fa.setZoom(getAngleFromMsStyle(Style));
        fa.setIndentRight(0);
        apply(fa);
    }

    /**
     * Commits a modified settings object back to the shape at index 0. Setters that skip this only
     * touch the object returned by getAttribute.
     */
    private void apply(FormatSettings fa) {
        shape.setAttribute(fa, 0);
    }

    /**
     * Macro pattern numbers 1 to 48 map one to one onto internal values 0 to 47, and
     * changeYzoTypeToMsType undoes each entry exactly, e.g. 2 goes to 8 and 8 back to 2.
     */
    private int changeMSTypeToYzoType(int msType) {
        // Unlisted inputs keep this 0, the internal value that also stands for pattern 1.
        int type = 0;
        switch (msType) {
        case 1:
            type = 0;
            break;
        case 2:
            type = 8;
            break;
        case 3:
            type = 16;
            break;
        case 4:
            type = 24;
            break;
        case 5:
            type = 32;
            break;
        case 6:
            type = 40;
            break;
        case 7:
            type = 1;
            break;
        case 8:
            type = 9;
            break;
        case 9:
            type = 17;
            break;
        case 10:
            type = 25;
            break;
        case 11:
            type = 33;
            break;
        case 12:
            type = 41;
            break;
        case 13:
            type = 43;
            break;
        case 14:
            type = 35;
            break;
        case 15:
            type = 18;
            break;
        case 16:
            type = 26;
            break;
        case 17:
            type = 23;
            break;
        case 18:
            type = 38;
            break;
        case 19:
            type = 11;
            break;
        case 20:
            type = 3;
            break;
        case 21:
            type = 2;
            break;
        case 22:
            type = 10;
            break;
        case 23:
            type = 7;
            break;
        case 24:
            type = 22;
            break;
        case 25:
            type = 34;
            break;
        case 26:
            type = 42;
            break;
        case 27:
            type = 12;
            break;
        case 28:
            type = 4;
            break;
        case 29:
            type = 19;
            break;
        case 30:
            type = 27;
            break;
        case 31:
            type = 28;
            break;
        case 32:
            type = 20;
            break;
        case 33:
            type = 44;
            break;
        case 34:
            type = 15;
            break;
        case 35:
            type = 29;
            break;
        case 36:
            type = 31;
            break;
        case 37:
            type = 36;
            break;
        case 38:
            type = 5;
            break;
        case 39:
            type = 47;
            break;
        case 40:
            type = 21;
            break;
        case 41:
            type = 39;
            break;
        case 42:
            type = 45;
            break;
        case 43:
            type = 46;
            break;
        case 44:
            type = 37;
            break;
        case 45:
            type = 14;
            break;
        case 46:
            type = 6;
            break;
        case 47:
            type = 30;
            break;
        case 48:
            type = 13;
            break;
        }
        return type;
    }

    private int changeYzoTypeToMsType(int yzoType) {
        // Internal values 0 to 47 map back to 1 to 48. Anything else yields 0, which no macro
        // pattern uses.
        int type = 0;
        switch (yzoType) {
        case 0:
            type = 1;
            break;
        case 1:
            type = 7;
            break;
        case 2:
            type = 21;
            break;
        case 3:
            type = 20;
            break;
        case 4:
            type = 28;
            break;
        case 5:
            type = 38;
            break;
        case 6:
            type = 46;
            break;
        case 7:
            type = 23;
            break;
        case 8:
            type = 2;
            break;
        case 9:
            type = 8;
            break;
        case 10:
            type = 22;
            break;
        case 11:
            type = 19;
            break;
        case 12:
            type = 27;
            break;
        case 13:
            type = 48;
            break;
        case 14:
            type = 45;
            break;
        case 15:
            type = 34;
            break;
        case 16:
            type = 3;
            break;
        case 17:
            type = 9;
            break;
        case 18:
            type = 15;
            break;
        case 19:
            type = 29;
            break;
        case 20:
            type = 32;
            break;
        case 21:
            type = 40;
            break;
        case 22:
            type = 24;
            break;
        case 23:
            type = 17;
            break;
        case 24:
            type = 4;
            break;
        case 25:
            type = 10;
            break;
        case 26:
            type = 16;
            break;
        case 27:
            type = 30;
            break;
        case 28:
            type = 31;
            break;
        case 29:
            type = 35;
            break;
        case 30:
            type = 47;
            break;
        case 31:
            type = 36;
            break;
        case 32:
            type = 5;
            break;
        case 33:
            type = 11;
            break;
        case 34:
            type = 25;
            break;
        case 35:
            type = 14;
            break;
        case 36:
            type = 37;
            break;
        case 37:
            type = 44;
            break;
        case 38:
            type = 18;
            break;
        case 39:
            type = 41;
            break;
        case 40:
            type = 6;
            break;
        case 41:
            type = 12;
            break;
        case 42:
            type = 26;
            break;
        case 43:
            type = 13;
            break;
        case 44:
            type = 33;
            break;
        case 45:
            type = 42;
            break;
        case 46:
            type = 43;
            break;
        case 47:
            type = 39;
            break;
        }
        return type;
    }

    private int getAngleFromMsStyle(int style) {
        // Only styles 1, 3 and 4 give a nonzero angle (90, 45 and 135). All other styles, listed
        // or not, give 0.
        switch (style) {
        case -2:
            return 0;
        case 1:
            return 90;
        case 2:
            return 0;
        case 3:
            return 45;
        case 4:
            return 135;
        case 5:
            return 0;
        case 7:
            return 0;
        }
        return 0;
    }
}
