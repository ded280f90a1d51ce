/*
 * Stores a character format as key/value attributes in the inherited range map and turns them into
 * tri-state answers for the macro and range APIs. Flags are stored as Booleans under either the
 * shared AttributeStore keys or the local keys 200 to 213, and each flag getter reads through
 * state, which maps the MIXED marker to 1. Some setters write a second key to keep pairs
 * consistent: superscript clears subscript, auto colour clears the colour, an explicit colour
 * clears auto colour, and an underline style sets the underline flag. toApply yields what can be
 * written back, with the mixed slots left out.
 */
package app.model.attribute;

import app.core.attrs.AttributeStore;
import app.document.model.SectionRange;

import java.awt.Color;

/**
 * The character format of a text range as the macro and range APIs see it. Read from a range, an
 * attribute the runs disagree on holds {@link #MIXED}. The state getters answer 0 for off, 1 for
 * mixed and 2 for on; {@link #styleState()} packs bold (1) and italic (2), -1 when mixed.
 */
public class FontData extends SectionRange {
    /**
     * Matched by identity only, so no stored Boolean or other value can be taken for it; toString
     * gives it a readable form when printed.
     */
    public static final Object MIXED = new Object() {
        @Override
        public String toString() {
            return "mixed";
        }
    };
    /**
     * Keys for attributes that have no AttributeStore key, used with the inherited get and put
     * just as the AttributeStore keys are.
     */
    public static final int ALL_CAPS = 200;
    public static final int DOUBLE_STRIKE = 201;
    public static final int EMBOSS = 202;
    public static final int ENGRAVE = 203;
    public static final int EMPHASIS_MARK = 204;
    public static final int OUTLINE = 205;
    public static final int SHADOW = 206;
    public static final int SMALL_CAPS = 207;
    public static final int KERNING = 208;
    public static final int SPACING = 209;
    public static final int SPACING_RULE = 210;
    public static final int POSITION_TYPE = 211;
    public static final int POSITION = 212;
    public static final int AUTO_COLOR = 213;
    /**
     * Set only by markAsDelta and never cleared; toApply does not pass it on to the range it
     * builds.
     */
    private boolean delta;

    public FontData() {
    }

    /** Only the attributes set on a delta are applied; the others keep the range's values. */
    public void markAsDelta() {
        delta = true;
    }

    public boolean isDelta() {
        return delta;
    }

    protected int state(int key) {
        // Any value other than MIXED or Boolean.TRUE, a missing or non-Boolean one included, reads
        // as 0 (off).
        Object v = get(key);
        if (v == MIXED) {
            return 1;
        }
        return Boolean.TRUE.equals(v) ? 2 : 0;
    }

    protected void flag(int key, boolean on) {
        put(key, on);
    }

    public int styleState() {
        // Bold gives bit 1 and italic bit 2, so bold alone is 1 and both are 3; a mixed value in
        // either one makes the whole answer -1.
        Object b = get(AttributeStore.BOLD);
        Object i = get(AttributeStore.ITALIC);
        if (b == MIXED || i == MIXED) {
            return -1;
        }
        return (Boolean.TRUE.equals(b) ? 1 : 0) | (Boolean.TRUE.equals(i) ? 2 : 0);
    }

    public void setStyle(int style) {
        // Only the two low bits are read: style 3 sets both, 2 sets italic only, and higher bits
        // are ignored.
        put(AttributeStore.BOLD, (style & 1) != 0);
        put(AttributeStore.ITALIC, (style & 2) != 0);
    }

    public int allCapsState() {
        return state(ALL_CAPS);
    }

    public void setAllCapsEnabled(boolean on) {
        flag(ALL_CAPS, on);
    }

    public int smallCapsState() {
        return state(SMALL_CAPS);
    }

    public void setSmallCaps(boolean on) {
        flag(SMALL_CAPS, on);
    }

    public int doubleStrikeState() {
        return state(DOUBLE_STRIKE);
    }

    public void setDoubleStrike(boolean on) {
        flag(DOUBLE_STRIKE, on);
    }

    public int strikeThroughState() {
        return state(AttributeStore.STRIKE);
    }

    public void setStrikeThrough(boolean on) {
        flag(AttributeStore.STRIKE, on);
    }

    public int embossState() {
        return state(EMBOSS);
    }

    public void setEmboss(boolean on) {
        flag(EMBOSS, on);
    }

    public int engraveState() {
        return state(ENGRAVE);
    }

    public void setEngrave(boolean on) {
        flag(ENGRAVE, on);
    }

    public int emphasisMarkState() {
        return state(EMPHASIS_MARK);
    }

    public void setEmphasisMark(boolean on) {
        flag(EMPHASIS_MARK, on);
    }

    public int outlineState() {
        return state(OUTLINE);
    }

    public void setOutline(boolean on) {
        flag(OUTLINE, on);
    }

    public int shadowState() {
        return state(SHADOW);
    }

    public void setShadow(boolean on) {
        flag(SHADOW, on);
    }

    public int hiddenState() {
        return state(AttributeStore.HIDDEN);
    }

    public void setHidden(boolean on) {
        flag(AttributeStore.HIDDEN, on);
    }

    public int superscriptState() {
        return state(AttributeStore.SUPERSCRIPT);
    }

    public void setSuperscript(boolean on) {
        // Turning superscript on clears subscript so the two are never on together through these
        // setters; turning it off leaves subscript as it is.
        flag(AttributeStore.SUPERSCRIPT, on);
        if (on) {
            flag(AttributeStore.SUBSCRIPT, false);
        }
    }

    public int subscriptState() {
        return state(AttributeStore.SUBSCRIPT);
    }

    public void setSubscript(boolean on) {
        // Same rule as setSuperscript, the other way round.
        flag(AttributeStore.SUBSCRIPT, on);
        if (on) {
            flag(AttributeStore.SUPERSCRIPT, false);
        }
    }

    public String getNameValue() {
        Object v = get(AttributeStore.FONT_NAME);
        return v instanceof String ? (String) v : null;
    }

    public void setNameValue(String name) {
        put(AttributeStore.FONT_NAME, name);
    }

    /** The size in points, 0 when mixed. */
    public float getSizeValue() {
        return getFloat(AttributeStore.FONT_SIZE, 0f);
    }

    public void setSizeValue(float size) {
        // The size is stored rounded to a whole number: 10.5 is kept as 11 and 10.4 as 10.
        put(AttributeStore.FONT_SIZE, Math.round(size));
    }

    public boolean isAutoColor() {
        return Boolean.TRUE.equals(get(AUTO_COLOR));
    }

    public void setAutoColor(boolean auto) {
        // Switching auto colour on also removes the explicit colour; switching it off keeps
        // whatever colour is stored.
        put(AUTO_COLOR, auto);
        if (auto) {
            put(AttributeStore.COLOR, null);
        }
    }

    public Color getColorValue() {
        Object v = get(AttributeStore.COLOR);
        return v instanceof Color ? (Color) v : null;
    }

    public void setColorValue(Color c) {
        // The auto flag is cleared first so the explicit colour is the one that counts.
        put(AUTO_COLOR, false);
        put(AttributeStore.COLOR, c);
    }

    public Color getColorIndexValue() {
        // Reads the same slot as getColorValue.
        return getColorValue();
    }

    public void setColorIndexValue(Color c) {
        setColorValue(c);
    }

    public int underlineStyleState() {
        // A mixed underline type gives -1; otherwise a stored type is read, and with none the
        // plain underline flag gives 1 for on and 0 for off.
        Object v = get(AttributeStore.UNDERLINE_TYPE);
        return v == MIXED ? -1 : getInt(AttributeStore.UNDERLINE_TYPE, Boolean.TRUE.equals(get(AttributeStore.UNDERLINE)) ? 1 : 0);
    }

    public void setUnderlineStyle(int style) {
        // Style 0 turns the underline flag off and any other style turns it on, keeping the flag
        // in step with the type.
        put(AttributeStore.UNDERLINE_TYPE, style);
        put(AttributeStore.UNDERLINE, style != 0);
    }

    public Color underlineColorValue() {
        Object v = get(AttributeStore.UNDERLINE_COLOR);
        return v instanceof Color ? (Color) v : null;
    }

    public void setUnderlineColorValue(Color c) {
        put(AttributeStore.UNDERLINE_COLOR, c);
    }

    public float getKerningValue() {
        return getFloat(KERNING, 0f);
    }

    public void setKerningValue(float kerning) {
        put(KERNING, kerning);
    }

    public float spacingValue() {
        return getFloat(SPACING, 0f);
    }

    public void setSpacingValue(float spacing) {
        put(SPACING, spacing);
    }

    public int spacingRuleState() {
        return getInt(SPACING_RULE, 0);
    }

    public void setSpacingRule(int rule) {
        put(SPACING_RULE, rule);
    }

    public int positionTypeState() {
        return getInt(POSITION_TYPE, 0);
    }

    public void setPositionType(int type) {
        put(POSITION_TYPE, type);
    }

    public float positionValue() {
        return getFloat(POSITION, 0f);
    }

    public void setPositionValue(float value) {
        put(POSITION, value);
    }

    /** The attributes to write into a range: every set one except the mixed ones. */
    public SectionRange toApply() {
        // A fresh range is built rather than this one returned, so the MIXED marker does not reach
        // the text it is applied to.
        SectionRange r = new SectionRange();
        for (int key : getKeys()) {
            Object v = get(key);
            if (v != MIXED) {
                r.put(key, v);
            }
        }
        return r;
    }
}
