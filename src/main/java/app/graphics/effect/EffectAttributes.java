/*
 * Reads reflection and glow values of a shape through static methods, each looking up one fixed
 * integer key in the given SectionRange with a fallback for a missing value. None of the methods
 * reads the DocumentModel argument.
 */
package app.graphics.effect;

import app.document.model.DocumentModel;
import app.document.model.SectionRange;

import java.awt.Color;

/**
 * Reads the reflection and glow of a shape from its format. Unset values read as -1 (type 0:
 * none).
 */
public final class EffectAttributes {
    /**
     * Reflection keys run 420 to 424 and glow keys 430 to 434. ShadowAttributes reads keys 400 to
     * 412 from the same kind of format, so a new key here must not reuse any of these numbers.
     */
    public static final int REFLECTION_TYPE = 420;
    public static final int REFLECTION_STYLE = 421;
    public static final int REFLECTION_TRANSPARENCY = 422;
    public static final int REFLECTION_SIZE = 423;
    public static final int REFLECTION_DISTANCE = 424;
    public static final int GLOW_TYPE = 430;
    public static final int GLOW_SIZE = 431;
    public static final int GLOW_COLOR = 432;
    public static final int GLOW_STYLE = 433;
    public static final int GLOW_TRANSPARENCY = 434;

    private EffectAttributes() {
    }

    public static int getReflectionType(DocumentModel doc, SectionRange format) {
        // Type is the one reflection value whose fallback is 0 rather than -1.
        return format.getInt(REFLECTION_TYPE, 0);
    }

    public static int getReflectionStyle(DocumentModel doc, SectionRange format) {
        return format.getInt(REFLECTION_STYLE, -1);
    }

    public static float getReflectionTransparency(DocumentModel doc, SectionRange format) {
        return format.getFloat(REFLECTION_TRANSPARENCY, -1f);
    }

    public static float getReflectionSize(DocumentModel doc, SectionRange format) {
        return format.getFloat(REFLECTION_SIZE, -1f);
    }

    public static float getReflectionDistance(DocumentModel doc, SectionRange format) {
        return format.getFloat(REFLECTION_DISTANCE, -1f);
    }

    public static int getGlowType(DocumentModel doc, SectionRange format) {
        return format.getInt(GLOW_TYPE, 0);
    }

    public static float getGlowSize(DocumentModel doc, SectionRange format) {
        return format.getFloat(GLOW_SIZE, -1f);
    }

    /**
     * Any stored object that is not a Color, such as a number, reads as null, just as an absent
     * key does.
     */
    public static Color getGlowColor(DocumentModel doc, SectionRange format) {
        Object c = format.get(GLOW_COLOR);
        return c instanceof Color ? (Color) c : null;
    }

    public static int getGlowStyle(DocumentModel doc, SectionRange format) {
        return format.getInt(GLOW_STYLE, -1);
    }

    /**
     * Read as an int, unlike reflection transparency, which is read as a float.
     */
    public static int getGlowTransparency(DocumentModel doc, SectionRange format) {
        return format.getInt(GLOW_TRANSPARENCY, -1);
    }
}
