/*
 * Reads and writes the attributes of a line style in an AttributeStore, each addressed by a master
 * style, a local style and a fixed attribute id. It also derives values from them: colour, x and y
 * offsets, a dash pattern, a direction index and a preset index. Each setter returns the int given
 * back by the store, and callers pass that value on as the local style of the next call, as
 * applyAngle does. createLineStyle writes a whole style at once, and the preset, line and palette
 * methods build on it and on setColor.
 */
package app.editor;

import app.format.theme.ColorScheme;

import app.core.attrs.AttributeStore;
import app.core.attrs.AttrValues;

import java.awt.Color;
import java.util.Arrays;

/**
 * 线条样式的编号为-456 ~ -446，以及102、103
 */
public class LineStyles
{
    /**
     * Four-number patterns that getPattern picks by end-cap index; the same array instances are
     * returned on every call, so a caller that writes into one changes it for all later callers.
     */
    static final float [] blankPattern = new float []{0,0,0,0};
    static final float [] dashPattern = new float []{0.66f,0.3f,0.05f,1};
    static final float [] dashDotPattern = new float []{0.66f,0.4f,2,6};
    static final float [] dotPattern = new float []{0.5f,0.2f,2,10};
    static final float [] defaultPattern = new float []{0.66f,0.3f,0.05f,1};

    /**
     * With no dash array stored, checkPresets chooses between applying preset 0 and returning
     * localStyle untouched. With a dash array present, only attribute -454 is written, as 1 when
     * checkPresets is true and 0 otherwise. Preset 0 does not lead back here, because
     * applyPresetWithColor calls resolveStyle only for index 20, and then with checkPresets false.
     */
    public static int resolveStyle(AttributeStore sources, int masterStyle,int localStyle, boolean checkPresets) {
        if (getDashArray(sources, masterStyle, localStyle) == null) {
            if (checkPresets) localStyle = applyPreset(sources, masterStyle, localStyle, 0);
            else return localStyle;
        } else {
            localStyle = sources.setIntAttribute(masterStyle, localStyle, -454, checkPresets ? 1:0);
        }

        return localStyle;
    }

    public static boolean isLineOn(AttributeStore doc,int masterStyle,int localStyle){
        // Only a stored value of exactly 1 counts as on; any other value reads as off.
        if (doc.getIntAttribute(masterStyle,localStyle,-454) ==1){
            return true;
        }else {
            return false;
        }
    }

    /**
     * Attribute -456 holds the angle in degrees that applyAngle writes and that angleToDirection
     * and both offset getters read.
     */
    public static int setScaleX(AttributeStore doc,int masterStyle,int localStyle,float scalex){
      return doc.setFloatAttribute(masterStyle,localStyle,-456,scalex);
    }

    public static float getScaleX(AttributeStore doc,int masterStyle,int localStyle){
        return doc.getFloatAttribute(masterStyle,localStyle,-456);
    }

    public static int setScaleY(AttributeStore doc,int masterStyle,int localStyle,float scaley){
        return doc.setFloatAttribute(masterStyle,localStyle,-455,scaley);
    }

    public static float getScaleY(AttributeStore doc,int masterStyle,int localStyle){
       return doc.getFloatAttribute(masterStyle,localStyle,-455);
    }

    public static int setDashArray(AttributeStore doc,int masterStyle,int localStyle,float[] dash){
        return doc.setArrayAttribute(masterStyle,localStyle,102,dash,536870968);
    }

    /**
     * Returns null when no dash array is stored; resolveStyle and getDirectionIndex branch on that
     * null.
     */
    public static float[] getDashArray(AttributeStore doc,int masterStyle,int localStyle){
        return (float[]) doc.getArrayAttribute(masterStyle,localStyle,102,536870968);
    }

    public static int setGapArray(AttributeStore doc,int masterStyle,int localStyle,float[] dash){
       return doc.setArrayAttribute(masterStyle,localStyle,103,dash,536870968);
    }

    public static float[] getGapArray(AttributeStore doc,int masterStyle,int localStyle){
       return (float[]) doc.getArrayAttribute(masterStyle,localStyle,103,536870968);
    }

    public static int setLead(AttributeStore doc,int masterStyle,int localStyle,float lead){
        return doc.setFloatAttribute(masterStyle,localStyle,-453,lead);
    }

    public static float getLead(AttributeStore doc,int masterStyle,int localStyle){
        return doc.getFloatAttribute(masterStyle,localStyle,-453);
    }

    public static int setTrail(AttributeStore doc,int masterStyle,int localStyle,float trail){
        return doc.setFloatAttribute(masterStyle,localStyle,-452,trail);
    }

    public static float getTrail(AttributeStore doc,int masterStyle,int localStyle){
        return doc.getFloatAttribute(masterStyle,localStyle,-452);
    }

    public static int setSpacing(AttributeStore doc,int masterStyle,int localStyle,float spacing){
        return doc.setFloatAttribute(masterStyle,localStyle,-451,spacing);
    }

    public static float getSpacing(AttributeStore doc,int masterStyle,int localStyle){
        return doc.getFloatAttribute(masterStyle,localStyle,-451);
    }

    /**
     * Attribute -450 also selects the colour source: resolveColor treats 0 to 11 as a scheme
     * index, and setColor writes -1 so that the stored RGB is used.
     */
    public static int setStyleType(AttributeStore doc,int masterStyle,int localStyle,int type){
        return doc.setIntAttribute(masterStyle,localStyle,-450,type);
    }

    public static  int getStyleType(AttributeStore doc,int masterStyle,int localStyle){
        return doc.getIntAttribute(masterStyle,localStyle,-450);
    }

    public static int setThickness(AttributeStore doc,int masterStyle,int localStyle,float thick){
        return doc.setFloatAttribute(masterStyle,localStyle,-449,thick);
    }

    public static float getThickness(AttributeStore doc,int masterStyle,int localStyle){
       return doc.getFloatAttribute(masterStyle,localStyle,-449);
    }

    public static int setRounded(AttributeStore doc,int masterStyle,int localStyle,boolean round){
        return doc.setIntAttribute(masterStyle,localStyle,-448,round?1:0);
    }

    public static  boolean isRounded(AttributeStore doc,int masterStyle,int localStyle){
        if (doc.getIntAttribute(masterStyle,localStyle,-448) ==1){
            return true;
        }else {
            return false;
        }
    }

    /**
     * A null colour removes attribute -447 and sets the type to -1. A non-null colour is put, with
     * type -1, into a style from applyCellStyle(2), and getFontAttributeList takes that together
     * with the given styles to produce the returned value.
     */
    public static int setColor(AttributeStore doc,int masterStyle,int localStyle,Color color){
        int ret;
        if (color == null)
        {
            int lt = doc.removeAttribute(masterStyle, localStyle, -447);
            ret = doc.setIntAttribute(masterStyle, lt, -450, -1);
        }
        else
        {
            int lt = doc.applyCellStyle(2);
            doc.putInt(lt, -450, -1);
            doc.putInt(lt, -447, color.getRGB());
            ret = doc.getFontAttributeList(lt, masterStyle, localStyle);
        }
        return ret;
    }

    public static Color getColor(AttributeStore doc,int masterStyle,int localStyle){
        return resolveColor(doc, masterStyle, localStyle, null);
    }

    /**
     * A type from 0 to 11 with a non-null scheme gives the scheme colour and ignores any stored
     * RGB. Any other type, or the null scheme that getColor passes, falls back to attribute -447.
     */
    public static Color resolveColor(AttributeStore doc,int masterStyle,int localStyle, ColorScheme scheme){
        int type = getStyleType(doc,masterStyle,localStyle);
        if (type >= 0 && type <= 11 && scheme != null) {
            return scheme.getSchemeColor(type);
        } else {
            int color = doc.getIntAttribute(masterStyle, localStyle, -447);
            // An unset RGB value reads as no color (null).
            return !AttrValues.isValid(color) ? null : ListBuilder.toColor(color);
        }
    }

    public static int setEndCap(AttributeStore doc,int masterStyle,int localStyle,int index){
        return doc.setIntAttribute(masterStyle,localStyle,-446,index);
    }

    /**
     * Stored values outside 0 to 3 read as 1, so 7 or -1 both give 1; getPattern, findPresetIndex
     * and sameLineStyle all see this clamped value.
     */
    public static  int getEndCap(AttributeStore doc,int masterStyle,int localStyle){
        int index = doc.getIntAttribute(masterStyle,localStyle,-446);
        if (index <0 || index >3) index = 1;
        return index;
    }

    /**
     * The offset is sin(angle) times the magnitude, with angle 0 giving 0 directly; for angle 90
     * and magnitude 0.5 it is 0.5. When the style is rounded and the offset exceeds 0.0001 in
     * size, it becomes 0.15 with the sign of sin(180 - angle), which equals sin(angle), so angle
     * 90 gives 0.15.
     */
    public static float getOffsetX(AttributeStore doc,int masterStyle,int localStyle){
        float offsetx = getScaleX(doc,masterStyle,localStyle) == 0 ? 0 : (float)(Math.sin(getScaleX(doc,masterStyle,localStyle) / 180 * Math.PI) * getScaleY(doc,masterStyle,localStyle));
        if (isRounded(doc,masterStyle,localStyle) && Math.abs(offsetx) > 0.0001)
        {
            offsetx = (float)(0.1500000059604645 * Math.signum(Math.sin(Math.PI - getScaleX(doc,masterStyle,localStyle) / 180 * Math.PI)));
        }
        return offsetx;
    }

    /**
     * The offset uses cos(180 - angle), which is minus cos(angle): for angle 45 and magnitude 0.5
     * it is about -0.354, or -0.15 when rounded. For angle 90 the cosine is only rounding noise
     * below 0.0001, so even a rounded style keeps that tiny value.
     */
    public static  float getOffsetY(AttributeStore doc,int masterStyle,int localStyle){
        float offsety = getScaleX(doc,masterStyle,localStyle) == 0 ? 0 : (float) (Math.cos(Math.PI - getScaleX(doc,masterStyle,localStyle) / 180 * Math.PI) * getScaleY(doc,masterStyle,localStyle));
        if (isRounded(doc,masterStyle,localStyle) && Math.abs(offsety) > 0.0001)
        {
            offsety = (float) (0.1500000059604645 * Math.signum(Math.cos(Math.PI - getScaleX(doc,masterStyle,localStyle) / 180 * Math.PI)));
        }
        return offsety;
    }

    public static float[] getPattern(AttributeStore doc,int masterStyle,int localStyle){
        switch (getEndCap(doc,masterStyle,localStyle))
        {
            case 0:
                return blankPattern;
            case 1:
                return dashPattern;
            case 2:
                return dashDotPattern;
            case 3:
                return dotPattern;
        }
        return defaultPattern;
    }

    public static int applyPreset(AttributeStore doc, int masterStyle, int localStyle, int presetIndex) {
        return applyPresetWithColor(doc, masterStyle, localStyle, presetIndex, null);
    }

    /**
     * Any index other than 20 reads a row of ShapeUtil.presets as lead, trail, angle, offset,
     * rounded flag and spacing, and writes it as a visible line with type -1 and thickness 1.
     * Index 3 differs in two ways: its first dash value is -50000, and its end cap is 0. With
     * these dash arrays getDirectionIndex gives 3 for index 3 and 5 for every other index.
     */
    public static int applyPresetWithColor(AttributeStore doc, int masterStyle, int localStyle, int presetIndex, Color color) {
        if (presetIndex == 20) {
            return resolveStyle(doc, masterStyle, localStyle, false);
        }
        float[] preset = ShapeUtil.presets[presetIndex];
        return presetIndex != 3 ?
                createLineStyle(doc, masterStyle, localStyle, true, preset[2], preset[3],
                        new float[]{50000.0F, 0.0F, -10000.0F}, new float[]{-50000.0F, 0.0F, -10000.0F},
                        preset[0], preset[1], preset[5], -1, 1.0F, (int) preset[4] == 1,
                        color, 1)
                : createLineStyle(doc, masterStyle, localStyle, true, preset[2], preset[3],
                new float[]{-50000.0F, 0.0F, -10000.0F}, new float[]{-50000.0F, 0.0F, -10000.0F},
                preset[0], preset[1], preset[5], -1, 1.0F, (int) preset[4] == 1,
                color, 0);
    }

    public static int findPresetIndex(AttributeStore doc,int masterStyle,int localStyle){
        float [] [] preset = ShapeUtil.presets;
        // Rows are tried in order and the first full match wins. Floats are compared exactly, and
        // the fourth column is only tested for not being NaN. The end cap must be non-zero except
        // for row 0, and a row 0 match with end cap 0 is reported as 3, the end cap that
        // applyPresetWithColor writes for index 3.
        for (int i=0,count=preset.length;i<count;i++){
            int  index = 0;
            if (getLead(doc,masterStyle,localStyle) == preset[i][index++] &&
                getTrail(doc,masterStyle,localStyle) == preset[i][index++] &&
                getScaleX(doc,masterStyle,localStyle) == preset[i][index++] &&
                !Float.isNaN(preset[i][index++]) &&
               (isRounded(doc,masterStyle,localStyle) ? 1:0) == preset[i][index++] &&
                getSpacing(doc,masterStyle,localStyle) == preset[i][index++] &&
                (getEndCap(doc,masterStyle,localStyle) != 0 || (i == 0 && getEndCap(doc,masterStyle,localStyle) == 0))){
                return (i == 0 && getEndCap(doc,masterStyle,localStyle) == 0) ? 3 : i;
            }
        }
        return -1;
    }

    public static int applyAngle(AttributeStore doc, int masterStyle, int localStyle, int direction) {
        float angle;
        // Directions 0..2 map to 135, 90, 45 and 6..8 to -135, -90, -45. Direction 3 maps to 180,
        // 4 to 0 and 5 to -360.
        if (direction < 3) angle = (3 - direction) * 45;
        else if (direction > 5) angle = -(9 - direction) * 45;
        else if (direction == 5) angle = -360.0F;
        else if (direction == 4) angle = 0.0F;
        else angle = 180.0F;

        // The value returned by the angle write is passed as the local style for the fixed 0.5
        // magnitude, so both writes land in the returned style; outside 0 to 8 the same arithmetic
        // still runs, so 9 gives 0 and -1 gives 180.
        int lt = setScaleX(doc, masterStyle, localStyle,angle);
        return setScaleY(doc, masterStyle, lt, 0.5F);
    }

    public static int getDirectionIndex(AttributeStore doc,int masterStyle,int localStyle){

        float[] dashs = LineStyles.getDashArray(doc, masterStyle, localStyle);
        if(dashs == null) {
            return -1;
        }
        // Encodes the signs of the first two dash values as an index from 0 to 8. For {50000, 0,
        // -10000} it is 2 + 3 = 5, and for {-50000, 0, -10000} it is 0 + 3 = 3. The array needs at
        // least two values.
        return (int)Math.signum(dashs[0])+1+3*((int)Math.signum(dashs[1])+1);
    }

    public static int angleToDirection(AttributeStore doc,int masterStyle,int localStyle){
        // Inverts applyAngle for its nine angles; the angle is truncated first, so 135.7 still
        // gives 0, and any other angle gives -1.
        switch ((int)getScaleX(doc,masterStyle,localStyle)){
            case 135:
              return 0;
            case 45:
             return 2;
            case 0:
                return 4;
            case 180:
                return 3;
            case 90:
                return 1;
            case -360:
                return 5;
            case -45:
                return 8;
            case -90:
                return 7;
            case -135:
                return 6;
        }
        return -1;
    }

    public static int applyLine(AttributeStore doc, int masterStyle, boolean isShow, float angle, float offset,
                float[] dashArray, float[] gapArray, float lead, float trail,
                float space, int headTailId, float vSize, boolean rounded, Color color, int endCapId) {
        return createLineStyle(doc, masterStyle, -1, isShow, angle, offset,
                dashArray, gapArray, lead, trail, space,
                headTailId, vSize, rounded, color, endCapId);
    }

    public static int createLineStyle(AttributeStore doc,
                                      int masterStyle,
                                      int localStyle,
                                      boolean isShow,
                                      float angle,
                                      float offset,
                                      float[] dashArray,
                                      float[] gapArray,
                                      float lead,
                                      float trail,
                                      float space,
                                      int headTailId,
                                      float vSize,
                                      boolean rounded,
                                      Color color,
                                      int endCapId){
        // Style 13 is used only when an explicit colour applies, 12 otherwise; when headTailId is
        // not -1, the colour argument has no effect at all.
        int style = doc.applyCellStyle((headTailId == -1 && color != null) ? 13 : 12);
        doc.putInt(style, -454, isShow ? 1 : 0);
        doc.putFloat(style, -456, angle);
        doc.putFloat(style, -455, offset);

        doc.putObject(style, 102, dashArray,536870968);
        doc.putObject(style, 103, gapArray,536870968);

        doc.putFloat(style, -453, lead);
        doc.putFloat(style, -452, trail);

        doc.putFloat(style, -451, space);
        doc.putInt(style, -450, headTailId);
        doc.putFloat(style, -449, vSize);

        doc.putInt(style, -448, rounded ? 1 : 0);

        if (headTailId == -1 && color != null)
        {
            doc.putInt(style, -447, color.getRGB());
        }

        doc.putInt(style, -446, endCapId);
        int ret = doc.getFontAttributeList(style, masterStyle, localStyle);
        // This works on the value getFontAttributeList returned, so it must follow that call; a
        // null colour with headTailId -1 leaves the result without attribute -447.
        if (headTailId == -1 && color == null)
        {
            ret = doc.removeAttribute(masterStyle, ret, -447);
        }
        return ret;
    }

    public static boolean sameLineStyle(AttributeStore doc, int masterStyle1, int localStyle1, int masterStyle2, int localStyle2) {
        if (isLineOn(doc,masterStyle1,localStyle1) != isLineOn(doc,masterStyle2,localStyle2)) {
            return false;
        }
        // End caps go through getEndCap, so stored values 5 and 1 compare equal; dash and gap
        // arrays are compared element by element, and two nulls count as equal.
        if ((getScaleX(doc,masterStyle1,localStyle1) != getScaleX(doc,masterStyle2,localStyle2)) ||
         (getScaleY(doc,masterStyle1,localStyle1) != getScaleY(doc,masterStyle2,localStyle2)) ||
         !Arrays.equals(getDashArray(doc,masterStyle1,localStyle1), getDashArray(doc,masterStyle2,localStyle2)) ||
         !Arrays.equals(getGapArray(doc,masterStyle1,localStyle1), getGapArray(doc,masterStyle2,localStyle2)) ||
         (getLead(doc,masterStyle1,localStyle1) != getLead(doc,masterStyle2,localStyle2)) ||
          (getTrail(doc,masterStyle1,localStyle1) != getTrail(doc,masterStyle2,localStyle2)) ||
         (getSpacing(doc,masterStyle1,localStyle1) != getSpacing(doc,masterStyle2,localStyle2)) ||
         (getStyleType(doc,masterStyle1,localStyle1) != getStyleType(doc,masterStyle2,localStyle2)) ||
         (getThickness(doc,masterStyle1,localStyle1) != getThickness(doc,masterStyle2,localStyle2)) ||
         (isRounded(doc,masterStyle1,localStyle1) != isRounded(doc,masterStyle2,localStyle2)) ||
          getEndCap(doc,masterStyle1,localStyle1) != getEndCap(doc,masterStyle2,localStyle2)) {
            return false;
        }
        // Colours are read without a scheme, so only stored RGB values are compared.
        Color color1 = getColor(doc,masterStyle1,localStyle1);
        Color color2 = getColor(doc,masterStyle2,localStyle2);
        return (color1 == null && color2 == null) || (color1 != null && color2 != null && color1.equals(color2));
    }

    public static int applyPaletteColor(AttributeStore sources, int masterStyle, int localStyle, ColorScheme scheme) {
        // When a colour resolves and the type is a scheme index from 0 to 11, setColor stores that
        // scheme colour as plain RGB and sets the type to -1, so later reads stop depending on the
        // scheme.
        if (resolveColor(sources, masterStyle, localStyle, scheme) != null) {
            int type = getStyleType(sources, masterStyle, localStyle);
            if(type >= 0 && type <= 11) {
                localStyle = setColor(sources, masterStyle, localStyle, scheme.getSchemeColor(type));
            }
        }
        return localStyle;
    }
}
