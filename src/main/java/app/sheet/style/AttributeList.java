package app.sheet.style;

import java.awt.Color;

/**
 * The fill, line and effect settings of the selected shapes as the format dialogs read and write them.
 * A value the selection does not set keeps its unset default (-1, or null); the matching isXSet
 * flag tells whether the value was given.
 */
public class AttributeList {
    private int altIntAttrK = -1;
    private boolean altIntAttrKSet;
    private Color color;
    private Color[] colorArray;
    private boolean colorArraySet;
    private Color[] colorArrayB;
    private boolean colorArrayBSet;
    private Color colorAttr;
    private boolean colorAttrSet;
    private Color colorAttrB;
    private boolean colorAttrBSet;
    private Color colorAttrC;
    private boolean colorAttrCSet;
    private Color colorAttrE;
    private boolean colorAttrESet;
    private float effectFloatA = -1f;
    private boolean effectFloatASet;
    private float effectFloatB = -1f;
    private boolean effectFloatBSet;
    private float effectFloatC = -1f;
    private boolean effectFloatCSet;
    private float effectFloatD = -1f;
    private boolean effectFloatDSet;
    private float effectFloatE = -1f;
    private boolean effectFloatESet;
    private float effectFloatF = -1f;
    private boolean effectFloatFSet;
    private float effectFloatG = -1f;
    private boolean effectFloatGSet;
    private float effectFloatH = -1f;
    private boolean effectFloatHSet;
    private float effectFloatI = -1f;
    private boolean effectFloatISet;
    private int effectIntAttr = -1;
    private boolean effectIntAttrSet;
    private int effectKind = -1;
    private boolean effectKindSet;
    private int effectOption = -1;
    private boolean effectOptionSet;
    private int effectValue = -1;
    private boolean effectValueSet;
    private int fillType = -1;
    private float[] floatArrayAttr;
    private boolean floatArrayAttrSet;
    private float[] floatArrayAttrB;
    private boolean floatArrayAttrBSet;
    private float[] floatArrayAttrC;
    private boolean floatArrayAttrCSet;
    private float[] floatArrayAttrD;
    private boolean floatArrayAttrDSet;
    private float[] floatArrayAttrE;
    private boolean floatArrayAttrESet;
    private float[] floatArrayAttrF;
    private boolean floatArrayAttrFSet;
    private float floatAttr = -1f;
    private boolean floatAttrSet;
    private float floatAttrB = -1f;
    private boolean floatAttrBSet;
    private float floatAttrC = -1f;
    private boolean floatAttrCSet;
    private float floatAttrD = -1f;
    private boolean floatAttrDSet;
    private float floatAttrE = -1f;
    private boolean floatAttrESet;
    private float floatAttrF = -1f;
    private boolean floatAttrFSet;
    private float floatAttrH = -1f;
    private boolean floatAttrHSet;
    private float floatAttrI = -1f;
    private boolean floatAttrISet;
    private float floatAttrJ = -1f;
    private boolean floatAttrJSet;
    private Color glowColor;
    private float glowSize = -1f;
    private int glowTransparency = -1;
    private int glowType = -1;
    private float[] gradientAlphas;
    private float gradientAngle = -1f;
    private Color[] gradientColors;
    private float[] gradientParams;
    private float[] gradientStops;
    private int gradientStyle = -1;
    private int gradientType = -1;
    private String imagePathAttr;
    private boolean imagePathAttrSet;
    private int intAttr = -1;
    private boolean intAttrSet;
    private int intAttrB = -1;
    private boolean intAttrBSet;
    private int intAttrC = -1;
    private boolean intAttrCSet;
    private int intAttrD = -1;
    private boolean intAttrDSet;
    private int intAttrE = -1;
    private boolean intAttrESet;
    private int intAttrF = -1;
    private boolean intAttrFSet;
    private int intAttrG = -1;
    private boolean intAttrGSet;
    private int intAttrH = -1;
    private boolean intAttrHSet;
    private int intAttrI = -1;
    private boolean intAttrISet;
    private int intAttrJ = -1;
    private boolean intAttrJSet;
    private int intAttrK = -1;
    private boolean intAttrKSet;
    private int intAttrM = -1;
    private boolean intAttrMSet;
    private int intAttrN = -1;
    private boolean intAttrNSet;
    private int intAttrO = -1;
    private boolean intAttrOSet;
    private int intAttrP = -1;
    private boolean intAttrPSet;
    private int intAttrQ = -1;
    private boolean intAttrQSet;
    private int intAttrR = -1;
    private boolean intAttrRSet;
    private int intAttrS = -1;
    private boolean intAttrSSet;
    private int intAttrT = -1;
    private boolean intAttrTSet;
    private int lineCap = -1;
    private Color lineColor;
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
    private int lineTransparency = -1;
    private float lineWidth = -1f;
    private Color patternBackground;
    private Color patternForeground;
    private int patternType = -1;
    private int pictureAlignment = -1;
    private float pictureBottom = -1f;
    private int pictureEffect = -1;
    private byte pictureFlip = -1;
    private float pictureLeft = -1f;
    private int pictureMode = -1;
    private String picturePath;
    private float pictureRight = -1f;
    private float pictureTop = -1f;
    private float primaryFloatA = -1f;
    private boolean primaryFloatASet;
    private float primaryFloatB = -1f;
    private boolean primaryFloatBSet;
    private float primaryFloatC = -1f;
    private boolean primaryFloatCSet;
    private int primaryIntAttr = -1;
    private boolean primaryIntAttrSet;
    private int primaryKind = -1;
    private boolean primaryKindSet;
    private float reflectionDistance = -1f;
    private float reflectionSize = -1f;
    private int reflectionStyle = -1;
    private float reflectionTransparency = -1f;
    private int reflectionType = -1;
    private int scheme = -1;
    private float secondaryFloat = -1f;
    private boolean secondaryFloatSet;
    private int secondaryIntAttr = -1;
    private boolean secondaryIntAttrSet;
    private int secondaryKind = -1;
    private boolean secondaryKindSet;
    private int secondaryOption = -1;
    private boolean secondaryOptionSet;
    private int secondaryValue = -1;
    private boolean secondaryValueSet;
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
    private int transparency = -1;
    private boolean solidColorMixed;
    private boolean default_;
    private int glowStyle = -1;
    private boolean gradientMixed;
    private boolean lineGradientMixed;
    private int patternBackgroundIndex = -1;
    private int patternForegroundIndex = -1;
    private int shadowStyle = -1;

    public int getAltIntAttrK() {
        return altIntAttrK;
    }

    public boolean isAltIntAttrKSet() {
        return altIntAttrKSet;
    }

    public Color getColor() {
        return color;
    }

    public void setColor(Color value) {
        this.color = value;
    }

    public Color[] getColorArray() {
        return colorArray;
    }

    public boolean isColorArraySet() {
        return colorArraySet;
    }

    public Color[] getColorArrayB() {
        return colorArrayB;
    }

    public boolean isColorArrayBSet() {
        return colorArrayBSet;
    }

    public Color getColorAttr() {
        return colorAttr;
    }

    public boolean isColorAttrSet() {
        return colorAttrSet;
    }

    public Color getColorAttrB() {
        return colorAttrB;
    }

    public boolean isColorAttrBSet() {
        return colorAttrBSet;
    }

    public Color getColorAttrC() {
        return colorAttrC;
    }

    public boolean isColorAttrCSet() {
        return colorAttrCSet;
    }

    public Color getColorAttrE() {
        return colorAttrE;
    }

    public boolean isColorAttrESet() {
        return colorAttrESet;
    }

    public float getEffectFloatA() {
        return effectFloatA;
    }

    public boolean isEffectFloatASet() {
        return effectFloatASet;
    }

    public float getEffectFloatB() {
        return effectFloatB;
    }

    public boolean isEffectFloatBSet() {
        return effectFloatBSet;
    }

    public float getEffectFloatC() {
        return effectFloatC;
    }

    public boolean isEffectFloatCSet() {
        return effectFloatCSet;
    }

    public float getEffectFloatD() {
        return effectFloatD;
    }

    public boolean isEffectFloatDSet() {
        return effectFloatDSet;
    }

    public float getEffectFloatE() {
        return effectFloatE;
    }

    public boolean isEffectFloatESet() {
        return effectFloatESet;
    }

    public float getEffectFloatF() {
        return effectFloatF;
    }

    public boolean isEffectFloatFSet() {
        return effectFloatFSet;
    }

    public float getEffectFloatG() {
        return effectFloatG;
    }

    public boolean isEffectFloatGSet() {
        return effectFloatGSet;
    }

    public float getEffectFloatH() {
        return effectFloatH;
    }

    public boolean isEffectFloatHSet() {
        return effectFloatHSet;
    }

    public float getEffectFloatI() {
        return effectFloatI;
    }

    public boolean isEffectFloatISet() {
        return effectFloatISet;
    }

    public int getEffectIntAttr() {
        return effectIntAttr;
    }

    public boolean isEffectIntAttrSet() {
        return effectIntAttrSet;
    }

    public int getEffectKind() {
        return effectKind;
    }

    public boolean isEffectKindSet() {
        return effectKindSet;
    }

    public int getEffectOption() {
        return effectOption;
    }

    public boolean isEffectOptionSet() {
        return effectOptionSet;
    }

    public int getEffectValue() {
        return effectValue;
    }

    public boolean isEffectValueSet() {
        return effectValueSet;
    }

    public int getFillType() {
        return fillType;
    }

    public void setFillType(int value) {
        this.fillType = value;
    }

    public float[] getFloatArrayAttr() {
        return floatArrayAttr;
    }

    public boolean isFloatArrayAttrSet() {
        return floatArrayAttrSet;
    }

    public float[] getFloatArrayAttrB() {
        return floatArrayAttrB;
    }

    public boolean isFloatArrayAttrBSet() {
        return floatArrayAttrBSet;
    }

    public float[] getFloatArrayAttrC() {
        return floatArrayAttrC;
    }

    public boolean isFloatArrayAttrCSet() {
        return floatArrayAttrCSet;
    }

    public float[] getFloatArrayAttrD() {
        return floatArrayAttrD;
    }

    public boolean isFloatArrayAttrDSet() {
        return floatArrayAttrDSet;
    }

    public float[] getFloatArrayAttrE() {
        return floatArrayAttrE;
    }

    public boolean isFloatArrayAttrESet() {
        return floatArrayAttrESet;
    }

    public float[] getFloatArrayAttrF() {
        return floatArrayAttrF;
    }

    public boolean isFloatArrayAttrFSet() {
        return floatArrayAttrFSet;
    }

    public float getFloatAttr() {
        return floatAttr;
    }

    public boolean isFloatAttrSet() {
        return floatAttrSet;
    }

    public float getFloatAttrB() {
        return floatAttrB;
    }

    public boolean isFloatAttrBSet() {
        return floatAttrBSet;
    }

    public float getFloatAttrC() {
        return floatAttrC;
    }

    public boolean isFloatAttrCSet() {
        return floatAttrCSet;
    }

    public float getFloatAttrD() {
        return floatAttrD;
    }

    public boolean isFloatAttrDSet() {
        return floatAttrDSet;
    }

    public float getFloatAttrE() {
        return floatAttrE;
    }

    public boolean isFloatAttrESet() {
        return floatAttrESet;
    }

    public float getFloatAttrF() {
        return floatAttrF;
    }

    public boolean isFloatAttrFSet() {
        return floatAttrFSet;
    }

    public float getFloatAttrH() {
        return floatAttrH;
    }

    public boolean isFloatAttrHSet() {
        return floatAttrHSet;
    }

    public float getFloatAttrI() {
        return floatAttrI;
    }

    public boolean isFloatAttrISet() {
        return floatAttrISet;
    }

    public float getFloatAttrJ() {
        return floatAttrJ;
    }

    public boolean isFloatAttrJSet() {
        return floatAttrJSet;
    }

    public Color getGlowColor() {
        return glowColor;
    }

    public void setGlowColor(Color value) {
        this.glowColor = value;
    }

    public float getGlowSize() {
        return glowSize;
    }

    public void setGlowSize(float value) {
        this.glowSize = value;
    }

    public int getGlowTransparency() {
        return glowTransparency;
    }

    public void setGlowTransparency(int value) {
        this.glowTransparency = value;
    }

    public int getGlowType() {
        return glowType;
    }

    public void setGlowType(int value) {
        this.glowType = value;
    }

    public float[] getGradientAlphas() {
        return gradientAlphas;
    }

    public void setGradientAlphas(float[] value) {
        this.gradientAlphas = value;
    }

    public float getGradientAngle() {
        return gradientAngle;
    }

    public void setGradientAngle(float value) {
        this.gradientAngle = value;
    }

    public Color[] getGradientColors() {
        return gradientColors;
    }

    public void setGradientColors(Color[] value) {
        this.gradientColors = value;
    }

    public float[] getGradientParams() {
        return gradientParams;
    }

    public void setGradientParams(float[] value) {
        this.gradientParams = value;
    }

    public float[] getGradientStops() {
        return gradientStops;
    }

    public void setGradientStops(float[] value) {
        this.gradientStops = value;
    }

    public int getGradientStyle() {
        return gradientStyle;
    }

    public void setGradientStyle(int value) {
        this.gradientStyle = value;
    }

    public int getGradientType() {
        return gradientType;
    }

    public void setGradientType(int value) {
        this.gradientType = value;
    }

    public String getImagePathAttr() {
        return imagePathAttr;
    }

    public boolean isImagePathAttrSet() {
        return imagePathAttrSet;
    }

    public int getIntAttr() {
        return intAttr;
    }

    public boolean isIntAttrSet() {
        return intAttrSet;
    }

    public int getIntAttrB() {
        return intAttrB;
    }

    public boolean isIntAttrBSet() {
        return intAttrBSet;
    }

    public int getIntAttrC() {
        return intAttrC;
    }

    public boolean isIntAttrCSet() {
        return intAttrCSet;
    }

    public int getIntAttrD() {
        return intAttrD;
    }

    public boolean isIntAttrDSet() {
        return intAttrDSet;
    }

    public int getIntAttrE() {
        return intAttrE;
    }

    public boolean isIntAttrESet() {
        return intAttrESet;
    }

    public int getIntAttrF() {
        return intAttrF;
    }

    public boolean isIntAttrFSet() {
        return intAttrFSet;
    }

    public int getIntAttrG() {
        return intAttrG;
    }

    public boolean isIntAttrGSet() {
        return intAttrGSet;
    }

    public int getIntAttrH() {
        return intAttrH;
    }

    public boolean isIntAttrHSet() {
        return intAttrHSet;
    }

    public int getIntAttrI() {
        return intAttrI;
    }

    public boolean isIntAttrISet() {
        return intAttrISet;
    }

    public int getIntAttrJ() {
        return intAttrJ;
    }

    public boolean isIntAttrJSet() {
        return intAttrJSet;
    }

    public int getIntAttrK() {
        return intAttrK;
    }

    public boolean isIntAttrKSet() {
        return intAttrKSet;
    }

    public int getIntAttrM() {
        return intAttrM;
    }

    public boolean isIntAttrMSet() {
        return intAttrMSet;
    }

    public int getIntAttrN() {
        return intAttrN;
    }

    public boolean isIntAttrNSet() {
        return intAttrNSet;
    }

    public int getIntAttrO() {
        return intAttrO;
    }

    public boolean isIntAttrOSet() {
        return intAttrOSet;
    }

    public int getIntAttrP() {
        return intAttrP;
    }

    public boolean isIntAttrPSet() {
        return intAttrPSet;
    }

    public int getIntAttrQ() {
        return intAttrQ;
    }

    public boolean isIntAttrQSet() {
        return intAttrQSet;
    }

    public int getIntAttrR() {
        return intAttrR;
    }

    public boolean isIntAttrRSet() {
        return intAttrRSet;
    }

    public int getIntAttrS() {
        return intAttrS;
    }

    public boolean isIntAttrSSet() {
        return intAttrSSet;
    }

    public int getIntAttrT() {
        return intAttrT;
    }

    public boolean isIntAttrTSet() {
        return intAttrTSet;
    }

    public int getLineCap() {
        return lineCap;
    }

    public void setLineCap(int value) {
        this.lineCap = value;
    }

    public Color getLineColor() {
        return lineColor;
    }

    public void setLineColor(Color value) {
        this.lineColor = value;
    }

    public int getLineDash() {
        return lineDash;
    }

    public void setLineDash(int value) {
        this.lineDash = value;
    }

    public int getLineFillType() {
        return lineFillType;
    }

    public void setLineFillType(int value) {
        this.lineFillType = value;
    }

    public float[] getLineGradientAlphas() {
        return lineGradientAlphas;
    }

    public void setLineGradientAlphas(float[] value) {
        this.lineGradientAlphas = value;
    }

    public float getLineGradientAngle() {
        return lineGradientAngle;
    }

    public void setLineGradientAngle(float value) {
        this.lineGradientAngle = value;
    }

    public Color[] getLineGradientColors() {
        return lineGradientColors;
    }

    public void setLineGradientColors(Color[] value) {
        this.lineGradientColors = value;
    }

    public float[] getLineGradientParams() {
        return lineGradientParams;
    }

    public void setLineGradientParams(float[] value) {
        this.lineGradientParams = value;
    }

    public float[] getLineGradientStops() {
        return lineGradientStops;
    }

    public void setLineGradientStops(float[] value) {
        this.lineGradientStops = value;
    }

    public int getLineGradientStyle() {
        return lineGradientStyle;
    }

    public void setLineGradientStyle(int value) {
        this.lineGradientStyle = value;
    }

    public int getLineGradientType() {
        return lineGradientType;
    }

    public void setLineGradientType(int value) {
        this.lineGradientType = value;
    }

    public int getLineJoin() {
        return lineJoin;
    }

    public void setLineJoin(int value) {
        this.lineJoin = value;
    }

    public int getLineStyle() {
        return lineStyle;
    }

    public void setLineStyle(int value) {
        this.lineStyle = value;
    }

    public int getLineTransparency() {
        return lineTransparency;
    }

    public void setLineTransparency(int value) {
        this.lineTransparency = value;
    }

    public float getLineWidth() {
        return lineWidth;
    }

    public void setLineWidth(float value) {
        this.lineWidth = value;
    }

    public Color getPatternBackground() {
        return patternBackground;
    }

    public void setPatternBackground(Color value) {
        this.patternBackground = value;
    }

    public Color getPatternForeground() {
        return patternForeground;
    }

    public void setPatternForeground(Color value) {
        this.patternForeground = value;
    }

    public int getPatternType() {
        return patternType;
    }

    public void setPatternType(int value) {
        this.patternType = value;
    }

    public int getPictureAlignment() {
        return pictureAlignment;
    }

    public void setPictureAlignment(int value) {
        this.pictureAlignment = value;
    }

    public float getPictureBottom() {
        return pictureBottom;
    }

    public void setPictureBottom(float value) {
        this.pictureBottom = value;
    }

    public int getPictureEffect() {
        return pictureEffect;
    }

    public void setPictureEffect(int value) {
        this.pictureEffect = value;
    }

    public byte getPictureFlip() {
        return pictureFlip;
    }

    public void setPictureFlip(byte value) {
        this.pictureFlip = value;
    }

    public float getPictureLeft() {
        return pictureLeft;
    }

    public void setPictureLeft(float value) {
        this.pictureLeft = value;
    }

    public int getPictureMode() {
        return pictureMode;
    }

    public void setPictureMode(int value) {
        this.pictureMode = value;
    }

    public String getPicturePath() {
        return picturePath;
    }

    public void setPicturePath(String value) {
        this.picturePath = value;
    }

    public float getPictureRight() {
        return pictureRight;
    }

    public void setPictureRight(float value) {
        this.pictureRight = value;
    }

    public float getPictureTop() {
        return pictureTop;
    }

    public void setPictureTop(float value) {
        this.pictureTop = value;
    }

    public float getPrimaryFloatA() {
        return primaryFloatA;
    }

    public boolean isPrimaryFloatASet() {
        return primaryFloatASet;
    }

    public float getPrimaryFloatB() {
        return primaryFloatB;
    }

    public boolean isPrimaryFloatBSet() {
        return primaryFloatBSet;
    }

    public float getPrimaryFloatC() {
        return primaryFloatC;
    }

    public boolean isPrimaryFloatCSet() {
        return primaryFloatCSet;
    }

    public int getPrimaryIntAttr() {
        return primaryIntAttr;
    }

    public boolean isPrimaryIntAttrSet() {
        return primaryIntAttrSet;
    }

    public int getPrimaryKind() {
        return primaryKind;
    }

    public boolean isPrimaryKindSet() {
        return primaryKindSet;
    }

    public float getReflectionDistance() {
        return reflectionDistance;
    }

    public void setReflectionDistance(float value) {
        this.reflectionDistance = value;
    }

    public float getReflectionSize() {
        return reflectionSize;
    }

    public void setReflectionSize(float value) {
        this.reflectionSize = value;
    }

    public int getReflectionStyle() {
        return reflectionStyle;
    }

    public void setReflectionStyle(int value) {
        this.reflectionStyle = value;
    }

    public float getReflectionTransparency() {
        return reflectionTransparency;
    }

    public void setReflectionTransparency(float value) {
        this.reflectionTransparency = value;
    }

    public int getReflectionType() {
        return reflectionType;
    }

    public void setReflectionType(int value) {
        this.reflectionType = value;
    }

    public int getScheme() {
        return scheme;
    }

    public void setScheme(int value) {
        this.scheme = value;
    }

    public float getSecondaryFloat() {
        return secondaryFloat;
    }

    public boolean isSecondaryFloatSet() {
        return secondaryFloatSet;
    }

    public int getSecondaryIntAttr() {
        return secondaryIntAttr;
    }

    public boolean isSecondaryIntAttrSet() {
        return secondaryIntAttrSet;
    }

    public int getSecondaryKind() {
        return secondaryKind;
    }

    public boolean isSecondaryKindSet() {
        return secondaryKindSet;
    }

    public int getSecondaryOption() {
        return secondaryOption;
    }

    public boolean isSecondaryOptionSet() {
        return secondaryOptionSet;
    }

    public int getSecondaryValue() {
        return secondaryValue;
    }

    public boolean isSecondaryValueSet() {
        return secondaryValueSet;
    }

    public int getShadowAlignment() {
        return shadowAlignment;
    }

    public void setShadowAlignment(int value) {
        this.shadowAlignment = value;
    }

    public float getShadowAngle() {
        return shadowAngle;
    }

    public void setShadowAngle(float value) {
        this.shadowAngle = value;
    }

    public float getShadowBlur() {
        return shadowBlur;
    }

    public void setShadowBlur(float value) {
        this.shadowBlur = value;
    }

    public Color getShadowColor() {
        return shadowColor;
    }

    public void setShadowColor(Color value) {
        this.shadowColor = value;
    }

    public float getShadowDistance() {
        return shadowDistance;
    }

    public void setShadowDistance(float value) {
        this.shadowDistance = value;
    }

    public float getShadowScaleX() {
        return shadowScaleX;
    }

    public void setShadowScaleX(float value) {
        this.shadowScaleX = value;
    }

    public float getShadowScaleY() {
        return shadowScaleY;
    }

    public void setShadowScaleY(float value) {
        this.shadowScaleY = value;
    }

    public float getShadowSize() {
        return shadowSize;
    }

    public void setShadowSize(float value) {
        this.shadowSize = value;
    }

    public float getShadowSkewX() {
        return shadowSkewX;
    }

    public void setShadowSkewX(float value) {
        this.shadowSkewX = value;
    }

    public float getShadowSkewY() {
        return shadowSkewY;
    }

    public void setShadowSkewY(float value) {
        this.shadowSkewY = value;
    }

    public float getShadowTransparency() {
        return shadowTransparency;
    }

    public void setShadowTransparency(float value) {
        this.shadowTransparency = value;
    }

    public int getShadowType() {
        return shadowType;
    }

    public void setShadowType(int value) {
        this.shadowType = value;
    }

    public Color getSolidColor() {
        return solidColor;
    }

    public void setSolidColor(Color value) {
        this.solidColor = value;
    }

    public float getSolidTransparency() {
        return solidTransparency;
    }

    public void setSolidTransparency(float value) {
        this.solidTransparency = value;
    }

    public int getTextureIndex() {
        return textureIndex;
    }

    public void setTextureIndex(int value) {
        this.textureIndex = value;
    }

    public int getThemeColorIndex() {
        return themeColorIndex;
    }

    public void setThemeColorIndex(int value) {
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

    public void setSolidColorMixed(boolean value) {
        this.solidColorMixed = value;
    }

    public void setDefault(boolean value) {
        this.default_ = value;
    }

    public void setGlowStyle(int value) {
        this.glowStyle = value;
    }

    public void setGradientMixed(boolean value) {
        this.gradientMixed = value;
    }

    public void setLineGradientMixed(boolean value) {
        this.lineGradientMixed = value;
    }

    public void setPatternBackgroundIndex(int value) {
        this.patternBackgroundIndex = value;
    }

    public void setPatternForegroundIndex(int value) {
        this.patternForegroundIndex = value;
    }

    public void setShadowStyle(int value) {
        this.shadowStyle = value;
    }

    /**
     * Keeps only what this list and another agree on: a value that differs goes back to its
     * unset default, a mixed flag set in either stays set.
     */
    public void merge(AttributeList other) {
        try {
            for (java.lang.reflect.Field f : AttributeList.class.getDeclaredFields()) {
                if (java.lang.reflect.Modifier.isStatic(f.getModifiers())) {
                    continue;
                }
                Object mine = f.get(this);
                Object theirs = f.get(other);
                if (f.getName().endsWith("Mixed") && f.getType() == boolean.class) {
                    f.setBoolean(this, (Boolean) mine || (Boolean) theirs);
                } else if (!f.getName().endsWith("Set") && !java.util.Objects.deepEquals(mine, theirs)) {
                    f.set(this, f.getType() == int.class ? Integer.valueOf(-1) : f.getType() == float.class ? Float.valueOf(-1f)
                            : f.getType() == byte.class ? Byte.valueOf((byte) -1) : f.getType() == boolean.class ? Boolean.FALSE : null);
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    public static boolean sameColors(Color[] a, Color[] b) {
        return java.util.Arrays.equals(a, b);
    }

    public static boolean sameFloats(float[] a, float[] b) {
        return java.util.Arrays.equals(a, b);
    }
}
