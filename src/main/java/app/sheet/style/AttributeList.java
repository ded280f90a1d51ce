/*
 * Stores each shape property in its own private field, with a getter and a setter. Most setters
 * also add the field's name to the given set, and each isXSet method looks that same name up, so a
 * flag and its value are tied only by a matching string. merge folds a second list into this one
 * through reflection, so every instance field except given takes part without being named there. A
 * value that merge resets also loses its mark in given. The alias getters in the lower half return
 * these same fields under other names, so either name reads one shared value.
 */
package app.sheet.style;

import java.awt.Color;

/**
 * The fill, line and effect settings of the selected shapes as the format dialogs read and write them.
 * A value the selection does not set keeps its unset default (-1, or null); the matching isXSet
 * flag tells whether the value was given.
 */
public class AttributeList {
    /** The values given by a setter: the others keep their unset defaults. */
    private final java.util.Set<String> given = new java.util.HashSet<>();
    /**
     * Only setColor writes this field, and it records nothing in given, so no isXSet method
     * reports on it. merge still compares it and sets it back to null when the two lists hold
     * different colours.
     */
    private Color color;
    /**
     * Every int field starts at -1, and merge writes -1 back when two lists differ. A caller can
     * also set -1 on purpose. Only the given set tells that case apart from an unset value, so
     * check the isXSet method rather than comparing the value with -1.
     */
    private int fillType = -1;
    private Color glowColor;
    private float glowSize = -1f;
    private int glowTransparency = -1;
    private int glowType = -1;
    /**
     * merge compares array fields with Objects.deepEquals, which checks them element by element.
     * Two lists that hold equal contents in separate arrays therefore still agree and keep the
     * value.
     */
    private float[] gradientAlphas;
    private float gradientAngle = -1f;
    private Color[] gradientColors;
    private float[] gradientParams;
    private float[] gradientStops;
    private int gradientStyle = -1;
    private int gradientType = -1;
    private int lineCap = -1;
    private Color lineColor;
    private int lineThemeIndex = -1;
    private int lineDash = -1;
    private int lineFillType = -1;
    private float[] lineGradientAlphas;
    private float lineGradientAngle = -1f;
    private Color[] lineGradientColors;
    private float[] lineGradientParams;
    private float[] lineGradientStops;
    private int lineGradientStyle = -1;
    private int lineGradientType = -1;
    private int lineJoin = -1;
    private int lineStyle = -1;
    /**
     * Held as an int, although getFloatAttrH hands it out widened to float.
     */
    private int lineTransparency = -1;
    private float lineWidth = -1f;
    private Color patternBackground;
    private Color patternForeground;
    private int patternType = -1;
    private int pictureAlignment = -1;
    private float pictureBottom = -1f;
    private int pictureEffect = -1;
    /**
     * The only byte field. merge must reset it with a Byte, because Field.set will not narrow an
     * Integer into a byte field. getIntAttrH widens it to int, so -1 still reads as -1.
     */
    private byte pictureFlip = -1;
    private float pictureLeft = -1f;
    private int pictureMode = -1;
    private String picturePath;
    private float pictureRight = -1f;
    private float pictureTop = -1f;
    /**
     * merge compares float fields as boxed Float objects, whose equals works on the bit pattern.
     * Two NaN values count as equal and are kept. 0.0f and -0.0f count as different, so the field
     * is reset to -1f.
     */
    private float reflectionDistance = -1f;
    private float reflectionSize = -1f;
    private int reflectionStyle = -1;
    private float reflectionTransparency = -1f;
    private int reflectionType = -1;
    /**
     * setScheme records nothing in given, and no alias getter below reads this field, so getScheme
     * is the only way to read it.
     */
    private int scheme = -1;
    private int shadowAlignment = -1;
    private float shadowAngle = -1f;
    private float shadowBlur = -1f;
    private Color shadowColor;
    private float shadowDistance = -1f;
    private float shadowScaleX = -1f;
    private float shadowScaleY = -1f;
    private float shadowSize = -1f;
    private float shadowSkewX = -1f;
    private float shadowSkewY = -1f;
    private float shadowTransparency = -1f;
    private int shadowType = -1;
    private Color solidColor;
    private float solidTransparency = -1f;
    private int textureIndex = -1;
    private int themeColorIndex = -1;
    /**
     * Like scheme, this is written by a setter that records nothing in given, and no alias below
     * reads it. The solid fill's transparency reaches the writer through solidTransparency
     * instead.
     */
    private int transparency = -1;
    /**
     * This is one of the three boolean fields whose names end in Mixed. merge ORs these instead of
     * comparing them: if either list reports mixed, the merged list stays mixed.
     */
    private boolean solidColorMixed;
    /**
     * This boolean's name does not end in Mixed, so merge treats it like any other value. If the
     * two lists disagree, it drops back to false.
     */
    private boolean default_;
    /**
     * glowStyle, patternBackgroundIndex, patternForegroundIndex and shadowStyle have setters but
     * no plain getters. They are read only through getSecondaryOption, getAltIntAttrK, getIntAttrK
     * and getEffectOption.
     */
    private int glowStyle = -1;
    private boolean gradientMixed;
    private boolean lineGradientMixed;
    private int patternBackgroundIndex = -1;
    private int patternForegroundIndex = -1;
    private int shadowStyle = -1;

    public Color getColor() {
        return color;
    }

    public void setColor(Color value) {
        this.color = value;
    }

    public int getFillType() {
        return fillType;
    }

    public void setFillType(int value) {
        // The key must equal the field name exactly. merge clears a flag by removing the reflected
        // field name, so any other spelling would leave the flag set after the value was reset.
        // Adding a name that is already present changes nothing, so calling a setter twice leaves
        // one entry.
        given.add("fillType");
        this.fillType = value;
    }

    public Color getGlowColor() {
        return glowColor;
    }

    /**
     * Passing null still records glowColor as given. isSecondaryValueSet can then be true while
     * getSecondaryValue returns null.
     */
    public void setGlowColor(Color value) {
        given.add("glowColor");
        this.glowColor = value;
    }

    public float getGlowSize() {
        return glowSize;
    }

    public void setGlowSize(float value) {
        given.add("glowSize");
        this.glowSize = value;
    }

    public int getGlowTransparency() {
        return glowTransparency;
    }

    public void setGlowTransparency(int value) {
        given.add("glowTransparency");
        this.glowTransparency = value;
    }

    public int getGlowType() {
        return glowType;
    }

    public void setGlowType(int value) {
        given.add("glowType");
        this.glowType = value;
    }

    public float[] getGradientAlphas() {
        return gradientAlphas;
    }

    /**
     * Keeps the caller's array itself, not a copy. Later changes the caller makes to its elements
     * show up through getGradientAlphas and getFloatArrayAttrB, and in the next merge comparison.
     */
    public void setGradientAlphas(float[] value) {
        given.add("gradientAlphas");
        this.gradientAlphas = value;
    }

    public float getGradientAngle() {
        return gradientAngle;
    }

    public void setGradientAngle(float value) {
        given.add("gradientAngle");
        this.gradientAngle = value;
    }

    public Color[] getGradientColors() {
        return gradientColors;
    }

    public void setGradientColors(Color[] value) {
        given.add("gradientColors");
        this.gradientColors = value;
    }

    public float[] getGradientParams() {
        return gradientParams;
    }

    public void setGradientParams(float[] value) {
        given.add("gradientParams");
        this.gradientParams = value;
    }

    public float[] getGradientStops() {
        return gradientStops;
    }

    public void setGradientStops(float[] value) {
        given.add("gradientStops");
        this.gradientStops = value;
    }

    public int getGradientStyle() {
        return gradientStyle;
    }

    public void setGradientStyle(int value) {
        given.add("gradientStyle");
        this.gradientStyle = value;
    }

    public int getGradientType() {
        return gradientType;
    }

    public void setGradientType(int value) {
        given.add("gradientType");
        this.gradientType = value;
    }

    public int getLineCap() {
        return lineCap;
    }

    public void setLineCap(int value) {
        given.add("lineCap");
        this.lineCap = value;
    }

    public Color getLineColor() {
        return lineColor;
    }

    public void setLineColor(Color value) {
        given.add("lineColor");
        this.lineColor = value;
    }

    public int getLineThemeIndex() {
        return lineThemeIndex;
    }

    public void setLineThemeIndex(int value) {
        given.add("lineThemeIndex");
        this.lineThemeIndex = value;
    }

    public int getLineDash() {
        return lineDash;
    }

    public void setLineDash(int value) {
        given.add("lineDash");
        this.lineDash = value;
    }

    public int getLineFillType() {
        return lineFillType;
    }

    public void setLineFillType(int value) {
        given.add("lineFillType");
        this.lineFillType = value;
    }

    public float[] getLineGradientAlphas() {
        return lineGradientAlphas;
    }

    public void setLineGradientAlphas(float[] value) {
        given.add("lineGradientAlphas");
        this.lineGradientAlphas = value;
    }

    public float getLineGradientAngle() {
        return lineGradientAngle;
    }

    public void setLineGradientAngle(float value) {
        given.add("lineGradientAngle");
        this.lineGradientAngle = value;
    }

    public Color[] getLineGradientColors() {
        return lineGradientColors;
    }

    public void setLineGradientColors(Color[] value) {
        given.add("lineGradientColors");
        this.lineGradientColors = value;
    }

    public float[] getLineGradientParams() {
        return lineGradientParams;
    }

    public void setLineGradientParams(float[] value) {
        given.add("lineGradientParams");
        this.lineGradientParams = value;
    }

    public float[] getLineGradientStops() {
        return lineGradientStops;
    }

    public void setLineGradientStops(float[] value) {
        given.add("lineGradientStops");
        this.lineGradientStops = value;
    }

    public int getLineGradientStyle() {
        return lineGradientStyle;
    }

    public void setLineGradientStyle(int value) {
        given.add("lineGradientStyle");
        this.lineGradientStyle = value;
    }

    public int getLineGradientType() {
        return lineGradientType;
    }

    public void setLineGradientType(int value) {
        given.add("lineGradientType");
        this.lineGradientType = value;
    }

    public int getLineJoin() {
        return lineJoin;
    }

    public void setLineJoin(int value) {
        given.add("lineJoin");
        this.lineJoin = value;
    }

    public int getLineStyle() {
        return lineStyle;
    }

    public void setLineStyle(int value) {
        given.add("lineStyle");
        this.lineStyle = value;
    }

    public int getLineTransparency() {
        return lineTransparency;
    }

    public void setLineTransparency(int value) {
        given.add("lineTransparency");
        this.lineTransparency = value;
    }

    public float getLineWidth() {
        return lineWidth;
    }

    public void setLineWidth(float value) {
        given.add("lineWidth");
        this.lineWidth = value;
    }

    public Color getPatternBackground() {
        return patternBackground;
    }

    public void setPatternBackground(Color value) {
        given.add("patternBackground");
        this.patternBackground = value;
    }

    public Color getPatternForeground() {
        return patternForeground;
    }

    public void setPatternForeground(Color value) {
        given.add("patternForeground");
        this.patternForeground = value;
    }

    public int getPatternType() {
        return patternType;
    }

    public void setPatternType(int value) {
        given.add("patternType");
        this.patternType = value;
    }

    public int getPictureAlignment() {
        return pictureAlignment;
    }

    public void setPictureAlignment(int value) {
        given.add("pictureAlignment");
        this.pictureAlignment = value;
    }

    public float getPictureBottom() {
        return pictureBottom;
    }

    public void setPictureBottom(float value) {
        given.add("pictureBottom");
        this.pictureBottom = value;
    }

    public int getPictureEffect() {
        return pictureEffect;
    }

    public void setPictureEffect(int value) {
        given.add("pictureEffect");
        this.pictureEffect = value;
    }

    public byte getPictureFlip() {
        return pictureFlip;
    }

    /**
     * Takes a byte, so larger numbers must be cast first and wrap around. For example, (byte) 200
     * is stored as -56 and reads back as -56 through both getPictureFlip and getIntAttrH.
     */
    public void setPictureFlip(byte value) {
        given.add("pictureFlip");
        this.pictureFlip = value;
    }

    public float getPictureLeft() {
        return pictureLeft;
    }

    public void setPictureLeft(float value) {
        given.add("pictureLeft");
        this.pictureLeft = value;
    }

    public int getPictureMode() {
        return pictureMode;
    }

    public void setPictureMode(int value) {
        given.add("pictureMode");
        this.pictureMode = value;
    }

    public String getPicturePath() {
        return picturePath;
    }

    public void setPicturePath(String value) {
        given.add("picturePath");
        this.picturePath = value;
    }

    public float getPictureRight() {
        return pictureRight;
    }

    public void setPictureRight(float value) {
        given.add("pictureRight");
        this.pictureRight = value;
    }

    public float getPictureTop() {
        return pictureTop;
    }

    public void setPictureTop(float value) {
        given.add("pictureTop");
        this.pictureTop = value;
    }

    public float getReflectionDistance() {
        return reflectionDistance;
    }

    public void setReflectionDistance(float value) {
        given.add("reflectionDistance");
        this.reflectionDistance = value;
    }

    public float getReflectionSize() {
        return reflectionSize;
    }

    public void setReflectionSize(float value) {
        given.add("reflectionSize");
        this.reflectionSize = value;
    }

    public int getReflectionStyle() {
        return reflectionStyle;
    }

    public void setReflectionStyle(int value) {
        given.add("reflectionStyle");
        this.reflectionStyle = value;
    }

    public float getReflectionTransparency() {
        return reflectionTransparency;
    }

    public void setReflectionTransparency(float value) {
        given.add("reflectionTransparency");
        this.reflectionTransparency = value;
    }

    public int getReflectionType() {
        return reflectionType;
    }

    public void setReflectionType(int value) {
        given.add("reflectionType");
        this.reflectionType = value;
    }

    public int getScheme() {
        return scheme;
    }

    public void setScheme(int value) {
        this.scheme = value;
    }

    public int getShadowAlignment() {
        return shadowAlignment;
    }

    public void setShadowAlignment(int value) {
        given.add("shadowAlignment");
        this.shadowAlignment = value;
    }

    public float getShadowAngle() {
        return shadowAngle;
    }

    public void setShadowAngle(float value) {
        given.add("shadowAngle");
        this.shadowAngle = value;
    }

    public float getShadowBlur() {
        return shadowBlur;
    }

    public void setShadowBlur(float value) {
        given.add("shadowBlur");
        this.shadowBlur = value;
    }

    public Color getShadowColor() {
        return shadowColor;
    }

    public void setShadowColor(Color value) {
        given.add("shadowColor");
        this.shadowColor = value;
    }

    public float getShadowDistance() {
        return shadowDistance;
    }

    public void setShadowDistance(float value) {
        given.add("shadowDistance");
        this.shadowDistance = value;
    }

    public float getShadowScaleX() {
        return shadowScaleX;
    }

    public void setShadowScaleX(float value) {
        given.add("shadowScaleX");
        this.shadowScaleX = value;
    }

    public float getShadowScaleY() {
        return shadowScaleY;
    }

    public void setShadowScaleY(float value) {
        given.add("shadowScaleY");
        this.shadowScaleY = value;
    }

    public float getShadowSize() {
        return shadowSize;
    }

    public void setShadowSize(float value) {
        given.add("shadowSize");
        this.shadowSize = value;
    }

    public float getShadowSkewX() {
        return shadowSkewX;
    }

    public void setShadowSkewX(float value) {
        given.add("shadowSkewX");
        this.shadowSkewX = value;
    }

    public float getShadowSkewY() {
        return shadowSkewY;
    }

    public void setShadowSkewY(float value) {
        given.add("shadowSkewY");
        this.shadowSkewY = value;
    }

    public float getShadowTransparency() {
        return shadowTransparency;
    }

    public void setShadowTransparency(float value) {
        given.add("shadowTransparency");
        this.shadowTransparency = value;
    }

    public int getShadowType() {
        return shadowType;
    }

    public void setShadowType(int value) {
        given.add("shadowType");
        this.shadowType = value;
    }

    public Color getSolidColor() {
        return solidColor;
    }

    public void setSolidColor(Color value) {
        given.add("solidColor");
        this.solidColor = value;
    }

    public float getSolidTransparency() {
        return solidTransparency;
    }

    public void setSolidTransparency(float value) {
        given.add("solidTransparency");
        this.solidTransparency = value;
    }

    public int getTextureIndex() {
        return textureIndex;
    }

    public void setTextureIndex(int value) {
        given.add("textureIndex");
        this.textureIndex = value;
    }

    public int getThemeColorIndex() {
        return themeColorIndex;
    }

    public void setThemeColorIndex(int value) {
        given.add("themeColorIndex");
        this.themeColorIndex = value;
    }

    public int getTransparency() {
        return transparency;
    }

    public void setTransparency(int value) {
        this.transparency = value;
    }

    public boolean isSolidColorMixed() {
        return solidColorMixed;
    }

    /**
     * The three Mixed setters and setDefault record nothing in given. Their state lives only in
     * the boolean fields, which merge combines by its own rules.
     */
    public void setSolidColorMixed(boolean value) {
        this.solidColorMixed = value;
    }

    public void setDefault(boolean value) {
        this.default_ = value;
    }

    public void setGlowStyle(int value) {
        given.add("glowStyle");
        this.glowStyle = value;
    }

    public void setGradientMixed(boolean value) {
        this.gradientMixed = value;
    }

    public void setLineGradientMixed(boolean value) {
        this.lineGradientMixed = value;
    }

    public void setPatternBackgroundIndex(int value) {
        given.add("patternBackgroundIndex");
        this.patternBackgroundIndex = value;
    }

    public void setPatternForegroundIndex(int value) {
        given.add("patternForegroundIndex");
        this.patternForegroundIndex = value;
    }

    public void setShadowStyle(int value) {
        given.add("shadowStyle");
        this.shadowStyle = value;
    }

    /**
     * Keeps only what this list and another agree on: a value that differs goes back to its
     * unset default, a mixed flag set in either stays set.
     */
    public void merge(AttributeList other) {
        // The fields are read and written from inside AttributeList, so Java's access check lets
        // reflection reach the private fields without setAccessible.
        try {
            // getDeclaredFields returns this class's own fields in no fixed order. Each field is
            // merged on its own, so the result does not depend on that order. other must not be
            // null, because f.get(other) would throw NullPointerException on the first instance
            // field.
            for (java.lang.reflect.Field f : AttributeList.class.getDeclaredFields()) {
                // given is skipped so that the set itself is not compared and replaced with null.
                // Its entries are instead removed one at a time in the reset branch below. No
                // static fields are declared here, so the static test passes every field through.
                if (java.lang.reflect.Modifier.isStatic(f.getModifiers()) || f.getName().equals("given")) {
                    continue;
                }
                // Primitive fields come back boxed, so the tests below work on Integer, Float,
                // Byte and Boolean objects. The Boolean casts on the next lines rely on this.
                Object mine = f.get(this);
                Object theirs = f.get(other);
                // Example: this list has gradientMixed false and other has it true, so the result
                // is true. The flag goes back to false only when both are false.
                if (f.getName().endsWith("Mixed") && f.getType() == boolean.class) {
                    f.setBoolean(this, (Boolean) mine || (Boolean) theirs);
                } else if (!f.getName().endsWith("Set") && !java.util.Objects.deepEquals(mine, theirs)) {
                    // The reset value follows the field's declared type: -1 for int, -1f for
                    // float, -1 for byte, false for boolean, and null for Color, String and array
                    // fields, which matches the starting defaults above. No declared field name
                    // ends in Set, so the name test leaves every remaining field in play. Example:
                    // this has fillType 2 and other has 5, so fillType becomes -1. If both hold 2,
                    // the field stays untouched.
                    f.set(this, f.getType() == int.class ? Integer.valueOf(-1) : f.getType() == float.class ? Float.valueOf(-1f)
                            : f.getType() == byte.class ? Byte.valueOf((byte) -1) : f.getType() == boolean.class ? Boolean.FALSE : null);
                    // Only this list's given set changes, and other's set is never read. A mark
                    // that only other holds is therefore not copied in. Removing a name that was
                    // never added does nothing: an unset -1 here against a set 4 in other just
                    // stays -1 and unmarked.
                    given.remove(f.getName());
                }
            }
        } catch (IllegalAccessException e) {
            // IllegalAccessException is a checked exception, so it is rethrown unchecked. If it is
            // thrown, merge stops part way, and the fields already visited keep their merged
            // values.
            throw new IllegalStateException(e);
        }
    }

    /**
     * Arrays.equals returns true when both arrays are null, or when they have the same length and
     * equal Colors at each index. It returns false when only one is null. Color.equals compares
     * the packed RGB and alpha value.
     */
    public static boolean sameColors(Color[] a, Color[] b) {
        return java.util.Arrays.equals(a, b);
    }

    /**
     * Arrays.equals on float arrays compares elements as Float.equals does, by bit pattern. NaN
     * matches NaN, while 0.0f does not match -0.0f, the same rule merge applies through
     * deepEquals.
     */
    public static boolean sameFloats(float[] a, float[] b) {
        return java.util.Arrays.equals(a, b);
    }

    // ---- the same values under the names the writer (applyTextStyle) reads them by ----

    public int getIntAttr() {
        // This alias and its isIntAttrSet partner read fillType and its given entry. The flag is
        // true once setFillType has run, and it becomes false again only if a merge resets
        // fillType.
        return fillType;
    }

    public boolean isIntAttrSet() {
        return given.contains("fillType");
    }

    public Color getColorAttr() {
        return solidColor;
    }

    public boolean isColorAttrSet() {
        return given.contains("solidColor");
    }

    public int getIntAttrB() {
        return themeColorIndex;
    }

    public boolean isIntAttrBSet() {
        return given.contains("themeColorIndex");
    }

    /**
     * Reads solidTransparency, a float. It does not read the int transparency field, which has no
     * alias here.
     */
    public float getFloatAttr() {
        return solidTransparency;
    }

    public boolean isFloatAttrSet() {
        return given.contains("solidTransparency");
    }

    public int getIntAttrC() {
        return gradientType;
    }

    public boolean isIntAttrCSet() {
        return given.contains("gradientType");
    }

    public int getIntAttrD() {
        return gradientStyle;
    }

    public boolean isIntAttrDSet() {
        return given.contains("gradientStyle");
    }

    public float getFloatAttrB() {
        return gradientAngle;
    }

    public boolean isFloatAttrBSet() {
        return given.contains("gradientAngle");
    }

    public Color[] getColorArray() {
        return gradientColors;
    }

    public boolean isColorArraySet() {
        return given.contains("gradientColors");
    }

    public float[] getFloatArrayAttr() {
        return gradientStops;
    }

    public boolean isFloatArrayAttrSet() {
        return given.contains("gradientStops");
    }

    public float[] getFloatArrayAttrB() {
        return gradientAlphas;
    }

    public boolean isFloatArrayAttrBSet() {
        return given.contains("gradientAlphas");
    }

    public float[] getFloatArrayAttrC() {
        return gradientParams;
    }

    public boolean isFloatArrayAttrCSet() {
        return given.contains("gradientParams");
    }

    public int getIntAttrE() {
        return textureIndex;
    }

    public boolean isIntAttrESet() {
        return given.contains("textureIndex");
    }

    public int getIntAttrF() {
        return pictureMode;
    }

    public boolean isIntAttrFSet() {
        return given.contains("pictureMode");
    }

    public int getIntAttrG() {
        return pictureAlignment;
    }

    public boolean isIntAttrGSet() {
        return given.contains("pictureAlignment");
    }

    public float getFloatAttrC() {
        return pictureLeft;
    }

    public boolean isFloatAttrCSet() {
        return given.contains("pictureLeft");
    }

    public float getFloatAttrD() {
        return pictureTop;
    }

    public boolean isFloatAttrDSet() {
        return given.contains("pictureTop");
    }

    public float getFloatAttrE() {
        return pictureRight;
    }

    public boolean isFloatAttrESet() {
        return given.contains("pictureRight");
    }

    public float getFloatAttrF() {
        return pictureBottom;
    }

    public boolean isFloatAttrFSet() {
        return given.contains("pictureBottom");
    }

    /**
     * pictureFlip is widened from byte to int on return, keeping its sign: a stored -56 comes back
     * as -56, not 200.
     */
    public int getIntAttrH() {
        return pictureFlip;
    }

    public boolean isIntAttrHSet() {
        return given.contains("pictureFlip");
    }

    public int getIntAttrI() {
        return pictureEffect;
    }

    public boolean isIntAttrISet() {
        return given.contains("pictureEffect");
    }

    public String getImagePathAttr() {
        return picturePath;
    }

    public boolean isImagePathAttrSet() {
        return given.contains("picturePath");
    }

    public int getIntAttrJ() {
        return patternType;
    }

    public boolean isIntAttrJSet() {
        return given.contains("patternType");
    }

    public Color getColorAttrB() {
        return patternForeground;
    }

    public boolean isColorAttrBSet() {
        return given.contains("patternForeground");
    }

    public int getIntAttrK() {
        return patternForegroundIndex;
    }

    public boolean isIntAttrKSet() {
        return given.contains("patternForegroundIndex");
    }

    public Color getColorAttrC() {
        return patternBackground;
    }

    public boolean isColorAttrCSet() {
        return given.contains("patternBackground");
    }

    /**
     * Reads patternBackgroundIndex, the counterpart of getIntAttrK, which reads
     * patternForegroundIndex.
     */
    public int getAltIntAttrK() {
        return patternBackgroundIndex;
    }

    public boolean isAltIntAttrKSet() {
        return given.contains("patternBackgroundIndex");
    }

    /**
     * The Effect aliases from here to isEffectIntAttrSet read the shadow fields, each paired with
     * the given entry of the field it returns.
     */
    public int getEffectKind() {
        return shadowType;
    }

    public boolean isEffectKindSet() {
        return given.contains("shadowType");
    }

    public Color getEffectValue() {
        return shadowColor;
    }

    public boolean isEffectValueSet() {
        return given.contains("shadowColor");
    }

    public int getEffectOption() {
        return shadowStyle;
    }

    public boolean isEffectOptionSet() {
        return given.contains("shadowStyle");
    }

    public float getEffectFloatA() {
        return shadowTransparency;
    }

    public boolean isEffectFloatASet() {
        return given.contains("shadowTransparency");
    }

    public float getEffectFloatB() {
        return shadowBlur;
    }

    public boolean isEffectFloatBSet() {
        return given.contains("shadowBlur");
    }

    public float getEffectFloatC() {
        return shadowAngle;
    }

    public boolean isEffectFloatCSet() {
        return given.contains("shadowAngle");
    }

    public float getEffectFloatD() {
        return shadowSize;
    }

    public boolean isEffectFloatDSet() {
        return given.contains("shadowSize");
    }

    public float getEffectFloatE() {
        return shadowScaleX;
    }

    public boolean isEffectFloatESet() {
        return given.contains("shadowScaleX");
    }

    public float getEffectFloatF() {
        return shadowScaleY;
    }

    public boolean isEffectFloatFSet() {
        return given.contains("shadowScaleY");
    }

    public float getEffectFloatG() {
        return shadowSkewX;
    }

    public boolean isEffectFloatGSet() {
        return given.contains("shadowSkewX");
    }

    public float getEffectFloatH() {
        return shadowSkewY;
    }

    public boolean isEffectFloatHSet() {
        return given.contains("shadowSkewY");
    }

    public float getEffectFloatI() {
        return shadowDistance;
    }

    public boolean isEffectFloatISet() {
        return given.contains("shadowDistance");
    }

    public int getEffectIntAttr() {
        return shadowAlignment;
    }

    public boolean isEffectIntAttrSet() {
        return given.contains("shadowAlignment");
    }

    /**
     * The Primary aliases read the reflection fields.
     */
    public int getPrimaryKind() {
        return reflectionType;
    }

    public boolean isPrimaryKindSet() {
        return given.contains("reflectionType");
    }

    public int getPrimaryIntAttr() {
        return reflectionStyle;
    }

    public boolean isPrimaryIntAttrSet() {
        return given.contains("reflectionStyle");
    }

    public float getPrimaryFloatA() {
        return reflectionTransparency;
    }

    public boolean isPrimaryFloatASet() {
        return given.contains("reflectionTransparency");
    }

    public float getPrimaryFloatB() {
        return reflectionSize;
    }

    public boolean isPrimaryFloatBSet() {
        return given.contains("reflectionSize");
    }

    public float getPrimaryFloatC() {
        return reflectionDistance;
    }

    public boolean isPrimaryFloatCSet() {
        return given.contains("reflectionDistance");
    }

    /**
     * The Secondary aliases read the glow fields, including glowStyle, which has no plain getter.
     */
    public int getSecondaryKind() {
        return glowType;
    }

    public boolean isSecondaryKindSet() {
        return given.contains("glowType");
    }

    public float getSecondaryFloat() {
        return glowSize;
    }

    public boolean isSecondaryFloatSet() {
        return given.contains("glowSize");
    }

    public Color getSecondaryValue() {
        return glowColor;
    }

    public boolean isSecondaryValueSet() {
        return given.contains("glowColor");
    }

    public int getSecondaryOption() {
        return glowStyle;
    }

    public boolean isSecondaryOptionSet() {
        return given.contains("glowStyle");
    }

    public int getSecondaryIntAttr() {
        return glowTransparency;
    }

    public boolean isSecondaryIntAttrSet() {
        return given.contains("glowTransparency");
    }

    /**
     * The aliases from here to the end read the line fields, in the same order as the fill aliases
     * above: fill type, colour, theme index, transparency, then the gradient values.
     */
    public int getIntAttrM() {
        return lineFillType;
    }

    public boolean isIntAttrMSet() {
        return given.contains("lineFillType");
    }

    public Color getColorAttrE() {
        return lineColor;
    }

    public boolean isColorAttrESet() {
        return given.contains("lineColor");
    }

    public int getIntAttrN() {
        return lineThemeIndex;
    }

    public boolean isIntAttrNSet() {
        return given.contains("lineThemeIndex");
    }

    /**
     * lineTransparency is an int widened to float on return. For example, a stored 50 reads back
     * as 50.0f, and the unset -1 reads back as -1.0f.
     */
    public float getFloatAttrH() {
        return lineTransparency;
    }

    public boolean isFloatAttrHSet() {
        return given.contains("lineTransparency");
    }

    public int getIntAttrO() {
        return lineGradientType;
    }

    public boolean isIntAttrOSet() {
        return given.contains("lineGradientType");
    }

    public int getIntAttrP() {
        return lineGradientStyle;
    }

    public boolean isIntAttrPSet() {
        return given.contains("lineGradientStyle");
    }

    public float getFloatAttrI() {
        return lineGradientAngle;
    }

    public boolean isFloatAttrISet() {
        return given.contains("lineGradientAngle");
    }

    public Color[] getColorArrayB() {
        return lineGradientColors;
    }

    public boolean isColorArrayBSet() {
        return given.contains("lineGradientColors");
    }

    public float[] getFloatArrayAttrD() {
        return lineGradientStops;
    }

    public boolean isFloatArrayAttrDSet() {
        return given.contains("lineGradientStops");
    }

    /**
     * Returns the stored lineGradientAlphas array itself, the same reference getLineGradientAlphas
     * returns, so changing its elements affects both readers.
     */
    public float[] getFloatArrayAttrE() {
        return lineGradientAlphas;
    }

    public boolean isFloatArrayAttrESet() {
        return given.contains("lineGradientAlphas");
    }

    public float[] getFloatArrayAttrF() {
        return lineGradientParams;
    }

    public boolean isFloatArrayAttrFSet() {
        return given.contains("lineGradientParams");
    }

    public float getFloatAttrJ() {
        return lineWidth;
    }

    public boolean isFloatAttrJSet() {
        return given.contains("lineWidth");
    }

    public int getIntAttrQ() {
        return lineStyle;
    }

    public boolean isIntAttrQSet() {
        return given.contains("lineStyle");
    }

    public int getIntAttrR() {
        return lineDash;
    }

    public boolean isIntAttrRSet() {
        return given.contains("lineDash");
    }

    public int getIntAttrS() {
        return lineCap;
    }

    public boolean isIntAttrSSet() {
        return given.contains("lineCap");
    }

    /**
     * Reads lineJoin, which is reset to -1 by merge whenever two lists disagree; isIntAttrTSet
     * then reports false.
     */
    public int getIntAttrT() {
        return lineJoin;
    }

    public boolean isIntAttrTSet() {
        return given.contains("lineJoin");
    }
}
