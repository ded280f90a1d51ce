/*
 * Reads the shadow of a shape through static methods, one per property. Each looks up a fixed key
 * from 400 to 412 in the given SectionRange, with a fallback for a missing value. None of them
 * reads the DocumentModel argument.
 */
package app.graphics.effect;

import app.document.model.DocumentModel;
import app.document.model.SectionRange;

import java.awt.Color;

/**
 * Reads the shadow of a shape from its format. Unset values read as -1 (type 0: no shadow).
 */
public final class ShadowAttributes {
    /**
     * Each constant is the key of one shadow property. These keys must stay distinct from the
     * ranges starting at 420 and 430 that EffectAttributes reads from the same kind of format, or
     * the two readers would pick up each other's values.
     */
    public static final int TYPE = 400;
    public static final int COLOR = 401;
    public static final int STYLE = 402;
    public static final int TRANSPARENCY = 403;
    public static final int BLUR = 404;
    public static final int ANGLE = 405;
    public static final int SIZE = 406;
    public static final int SCALE_X = 407;
    public static final int SCALE_Y = 408;
    public static final int SKEW_X = 409;
    public static final int SKEW_Y = 410;
    public static final int DISTANCE = 411;
    public static final int ALIGNMENT = 412;

    private ShadowAttributes() {
    }

    public static int getType(DocumentModel doc, SectionRange format) {
        // Only the type falls back to 0; every other number here falls back to -1.
        return format.getInt(TYPE, 0);
    }

    /**
     * A stored object of another class reads as null, the same as an absent colour.
     */
    public static Color getColor(DocumentModel doc, SectionRange format) {
        Object c = format.get(COLOR);
        return c instanceof Color ? (Color) c : null;
    }

    public static int getStyle(DocumentModel doc, SectionRange format) {
        return format.getInt(STYLE, -1);
    }

    /**
     * With a -1f fallback, a value stored as -1 cannot be told apart from one never stored.
     */
    public static float getTransparency(DocumentModel doc, SectionRange format) {
        return format.getFloat(TRANSPARENCY, -1f);
    }

    public static float getBlur(DocumentModel doc, SectionRange format) {
        return format.getFloat(BLUR, -1f);
    }

    public static float getAngle(DocumentModel doc, SectionRange format) {
        return format.getFloat(ANGLE, -1f);
    }

    public static float getSize(DocumentModel doc, SectionRange format) {
        return format.getFloat(SIZE, -1f);
    }

    public static float getScaleX(DocumentModel doc, SectionRange format) {
        return format.getFloat(SCALE_X, -1f);
    }

    public static float getScaleY(DocumentModel doc, SectionRange format) {
        return format.getFloat(SCALE_Y, -1f);
    }

    public static float getSkewX(DocumentModel doc, SectionRange format) {
        return format.getFloat(SKEW_X, -1f);
    }

    public static float getSkewY(DocumentModel doc, SectionRange format) {
        return format.getFloat(SKEW_Y, -1f);
    }

    public static float getDistance(DocumentModel doc, SectionRange format) {
        return format.getFloat(DISTANCE, -1f);
    }

    /**
     * Alignment, like style and type, is read as an int; the other numbers are floats.
     */
    public static int getAlignment(DocumentModel doc, SectionRange format) {
        return format.getInt(ALIGNMENT, -1);
    }
}
