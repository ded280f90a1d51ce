/*
 * Static setters each put one value into a SectionRange under one EffectAttributes key. Primary
 * methods write the REFLECTION_ keys and Secondary methods write the GLOW_ keys.
 */
package app.ui.effect;

import app.document.model.SectionRange;
import app.graphics.effect.EffectAttributes;

import java.awt.Color;

/**
 * Writes the reflection (the primary effect: kind, style, transparency, size, distance) and the
 * glow (the secondary effect: kind, size, colour, style, transparency) into a format.
 */
public final class ShapeAttributeSupport {
    private ShapeAttributeSupport() {
    }

    public static void setPrimaryKind(SectionRange r, int kind) {
        r.put(EffectAttributes.REFLECTION_TYPE, kind);
    }

    /**
     * The int the primary effect takes is the reflection style.
     */
    public static void setPrimaryIntAttr(SectionRange r, int style) {
        r.put(EffectAttributes.REFLECTION_STYLE, style);
    }

    /**
     * Primary floats A, B and C are reflection transparency, size and distance, in that order.
     */
    public static void setPrimaryFloatA(SectionRange r, float v) {
        r.put(EffectAttributes.REFLECTION_TRANSPARENCY, v);
    }

    public static void setPrimaryFloatB(SectionRange r, float v) {
        r.put(EffectAttributes.REFLECTION_SIZE, v);
    }

    public static void setPrimaryFloatC(SectionRange r, float v) {
        r.put(EffectAttributes.REFLECTION_DISTANCE, v);
    }

    public static void setSecondaryKind(SectionRange r, int kind) {
        r.put(EffectAttributes.GLOW_TYPE, kind);
    }

    public static void setSecondaryFloat(SectionRange r, float size) {
        r.put(EffectAttributes.GLOW_SIZE, size);
    }

    public static void setSecondaryValue(SectionRange r, Color color) {
        r.put(EffectAttributes.GLOW_COLOR, color);
    }

    public static void setSecondaryOption(SectionRange r, int style) {
        r.put(EffectAttributes.GLOW_STYLE, style);
    }

    /**
     * Glow transparency is stored as an int, while reflection transparency (setPrimaryFloatA) is
     * stored as a float.
     */
    public static void setSecondaryIntAttr(SectionRange r, int transparency) {
        r.put(EffectAttributes.GLOW_TRANSPARENCY, transparency);
    }
}
