package app.ui.effect;

import app.document.model.SectionRange;
import app.graphics.effect.ShadowAttributes;

import java.awt.Color;

/**
 * Writes a shadow into a format, in the order the format dialog gives it: kind, colour, style,
 * then transparency, blur, angle, size, x and y scale, x and y skew, distance and alignment.
 */
public final class EffectAttributeSupport {
    /**
     * Holds only static setters, so no instance is made.
     */
    private EffectAttributeSupport() {
    }

    public static void setEffectKind(SectionRange r, int kind) {
        r.put(ShadowAttributes.TYPE, kind);
    }

    public static void setEffectValue(SectionRange r, Color color) {
        r.put(ShadowAttributes.COLOR, color);
    }

    public static void setEffectOption(SectionRange r, int style) {
        r.put(ShadowAttributes.STYLE, style);
    }

    public static void setEffectFloatA(SectionRange r, float v) {
        r.put(ShadowAttributes.TRANSPARENCY, v);
    }

    public static void setEffectFloatB(SectionRange r, float v) {
        r.put(ShadowAttributes.BLUR, v);
    }

    public static void setEffectFloatC(SectionRange r, float v) {
        r.put(ShadowAttributes.ANGLE, v);
    }

    public static void setEffectFloatD(SectionRange r, float v) {
        r.put(ShadowAttributes.SIZE, v);
    }

    public static void setEffectFloatE(SectionRange r, float v) {
        r.put(ShadowAttributes.SCALE_X, v);
    }

    public static void setEffectFloatF(SectionRange r, float v) {
        r.put(ShadowAttributes.SCALE_Y, v);
    }

    public static void setEffectFloatG(SectionRange r, float v) {
        r.put(ShadowAttributes.SKEW_X, v);
    }

    public static void setEffectFloatH(SectionRange r, float v) {
        r.put(ShadowAttributes.SKEW_Y, v);
    }

    public static void setEffectFloatI(SectionRange r, float v) {
        r.put(ShadowAttributes.DISTANCE, v);
    }

    /**
     * Despite its generic name, this setter writes the shadow alignment.
     */
    public static void setEffectIntAttr(SectionRange r, int alignment) {
        r.put(ShadowAttributes.ALIGNMENT, alignment);
    }
}
