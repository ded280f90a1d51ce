/*
 * Stores a paragraph format as key/value attributes in the inherited range map: alignment, indents
 * and spacing under the shared AttributeStore keys, and the East Asian layout, pagination and
 * line-unit values under the local keys 300 to 323. The byte setters store their value widened to
 * an int, and every getter falls back to 0 when the attribute is absent. A few setters derive what
 * they store, such as a hanging indent kept as a negative first-line indent and an indent level
 * turned into a left indent. markAsDelta marks a format of which only the set attributes are meant
 * to apply.
 */
package app.model.attribute;

import app.core.attrs.AttributeStore;
import app.document.model.SectionRange;

/**
 * The paragraph format of a text range as the macro and range APIs see it: alignment, indents,
 * spacing and the paragraph flags. Indents and spacing are in points.
 */
public class ParagraphAttributes extends SectionRange {
    /**
     * Keys for the values that have no AttributeStore key, read and written through the inherited
     * getInt, getFloat and put.
     */
    public static final int ADD_SPACE_FAR_EAST_ALPHA = 300;
    public static final int ADD_SPACE_FAR_EAST_DIGIT = 301;
    public static final int AUTO_ADJUST_RIGHT_INDENT = 302;
    public static final int DISABLE_LINE_HEIGHT_GRID = 303;
    public static final int FAR_EAST_LINE_BREAK_CONTROL = 304;
    public static final int HALF_WIDTH_PUNCTUATION_ON_TOP = 305;
    public static final int HANGING_PUNCTUATION = 306;
    public static final int HYPHENATION = 307;
    public static final int KEEP_TOGETHER = 308;
    public static final int KEEP_WITH_NEXT = 309;
    public static final int NO_LINE_NUMBER = 310;
    public static final int PAGE_BREAK_BEFORE = 311;
    public static final int WIDOW_CONTROL = 312;
    public static final int WORD_WRAP = 313;
    public static final int SNAP_TO_GRID = 314;
    public static final int BASELINE_ALIGNMENT = 320;
    public static final int LINE_UNIT_BEFORE = 321;
    public static final int LINE_UNIT_AFTER = 322;
    public static final int CHARACTER_SPACING = 323;
    /**
     * Set only through markAsDelta and never cleared, so a format once marked stays a delta.
     */
    private boolean delta;

    public void markAsDelta() {
        delta = true;
    }

    public boolean isDelta() {
        return delta;
    }

    public int getAddSpaceFarEastAlpha() {
        // Read as an int with 0 when the attribute has not been set, so an unset flag and one set
        // to 0 look alike to callers.
        return getInt(ADD_SPACE_FAR_EAST_ALPHA, 0);
    }

    public void setAddSpaceFarEastAlpha(byte value) {
        // The byte is widened before it is stored and keeps its sign: (byte) -1 is stored as -1,
        // not 255.
        put(ADD_SPACE_FAR_EAST_ALPHA, (int) value);
    }

    public int getAddSpaceFarEastDigit() {
        return getInt(ADD_SPACE_FAR_EAST_DIGIT, 0);
    }

    public void setAddSpaceFarEastDigit(byte value) {
        put(ADD_SPACE_FAR_EAST_DIGIT, (int) value);
    }

    public int getAutoAdjustRightIndent() {
        return getInt(AUTO_ADJUST_RIGHT_INDENT, 0);
    }

    public void setAutoAdjustRightIndent(byte value) {
        put(AUTO_ADJUST_RIGHT_INDENT, (int) value);
    }

    public int getDisableLineHeightGrid() {
        return getInt(DISABLE_LINE_HEIGHT_GRID, 0);
    }

    public void setDisableLineHeightGrid(byte value) {
        put(DISABLE_LINE_HEIGHT_GRID, (int) value);
    }

    public int getFarEastLineBreakControl() {
        return getInt(FAR_EAST_LINE_BREAK_CONTROL, 0);
    }

    public void setFarEastLineBreakControl(byte value) {
        put(FAR_EAST_LINE_BREAK_CONTROL, (int) value);
    }

    public int getHalfWidthPunctuationOnTop() {
        return getInt(HALF_WIDTH_PUNCTUATION_ON_TOP, 0);
    }

    public void setHalfWidthPunctuationOnTop(byte value) {
        put(HALF_WIDTH_PUNCTUATION_ON_TOP, (int) value);
    }

    public int getHangingPunctuation() {
        return getInt(HANGING_PUNCTUATION, 0);
    }

    public void setHangingPunctuation(byte value) {
        put(HANGING_PUNCTUATION, (int) value);
    }

    public int getHyphenation() {
        return getInt(HYPHENATION, 0);
    }

    public void setHyphenation(byte value) {
        put(HYPHENATION, (int) value);
    }

    public int getKeepTogether() {
        return getInt(KEEP_TOGETHER, 0);
    }

    public void setKeepTogether(byte value) {
        put(KEEP_TOGETHER, (int) value);
    }

    public int getKeepWithNext() {
        return getInt(KEEP_WITH_NEXT, 0);
    }

    public void setKeepWithNext(byte value) {
        put(KEEP_WITH_NEXT, (int) value);
    }

    public int getNoLineNumber() {
        return getInt(NO_LINE_NUMBER, 0);
    }

    public void setNoLineNumber(byte value) {
        put(NO_LINE_NUMBER, (int) value);
    }

    public int getPageBreakBefore() {
        return getInt(PAGE_BREAK_BEFORE, 0);
    }

    public void setPageBreakBefore(byte value) {
        put(PAGE_BREAK_BEFORE, (int) value);
    }

    public int getWidowControl() {
        return getInt(WIDOW_CONTROL, 0);
    }

    public void setWidowControl(byte value) {
        put(WIDOW_CONTROL, (int) value);
    }

    public int getWordWrap() {
        return getInt(WORD_WRAP, 0);
    }

    public void setWordWrap(byte value) {
        put(WORD_WRAP, (int) value);
    }

    public void setSnapToGrid(byte value) {
        put(SNAP_TO_GRID, (int) value);
    }

    public int getAlignment() {
        // Uses the shared AttributeStore key, so this is the same slot any other code reading
        // AttributeStore.ALIGNMENT from the range sees.
        return getInt(AttributeStore.ALIGNMENT, 0);
    }

    public void setAlignment(int alignment) {
        put(AttributeStore.ALIGNMENT, alignment);
    }

    public int getBaselineAlignment() {
        return getInt(BASELINE_ALIGNMENT, 0);
    }

    public void setBaselineAlignment(int alignment) {
        put(BASELINE_ALIGNMENT, alignment);
    }

    public float getLeftIndent() {
        return getFloat(AttributeStore.LEFT_INDENT, 0f);
    }

    public void setLeftIndent(float indent) {
        put(AttributeStore.LEFT_INDENT, indent);
    }

    public float getRightIndent() {
        return getFloat(AttributeStore.RIGHT_INDENT, 0f);
    }

    public void setRightIndent(float indent) {
        put(AttributeStore.RIGHT_INDENT, indent);
    }

    public float getFirstLineIndent() {
        // Comes back in points as stored, 0 when none is set; a hanging indent set through
        // setHangingIndent is returned here as a negative number.
        return getFloat(AttributeStore.FIRST_INDENT, 0f);
    }

    public void setFirstLineIndent(float indent) {
        put(AttributeStore.FIRST_INDENT, indent);
    }

    /** A hanging indent is a negative first-line indent. */
    public void setHangingIndent(float indent) {
        // An indent of 18 points is stored as -18 and getFirstLineIndent then returns -18; no
        // separate hanging value is kept, so this overwrites any first-line indent set before.
        put(AttributeStore.FIRST_INDENT, -indent);
    }

    public void setIndentLevel(int level) {
        // Each level is 24 points of left indent, so level 2 stores 48; it writes the same key as
        // setLeftIndent, so whichever of the two is called last wins.
        put(AttributeStore.LEFT_INDENT, level * 24f);
    }

    public float getLineSpacing() {
        return getFloat(AttributeStore.LINE_SPACING, 0f);
    }

    public void setLineSpacing(float spacing) {
        put(AttributeStore.LINE_SPACING, spacing);
    }

    public int getLineSpacingRule() {
        // The rule is kept under its own key apart from the spacing amount and reads as 0 when
        // unset.
        return getInt(AttributeStore.LINE_SPACING_RULE, 0);
    }

    public void setLineSpacingRule(int rule) {
        put(AttributeStore.LINE_SPACING_RULE, rule);
    }

    public float getLineUnitBefore() {
        // Spacing counted in lines, under its own key apart from the point values of
        // getSpaceBefore and getSpaceAfter; setting one does not change the other.
        return getFloat(LINE_UNIT_BEFORE, 0f);
    }

    public void setLineUnitBefore(float lines) {
        put(LINE_UNIT_BEFORE, lines);
    }

    public float getLineUnitAfter() {
        return getFloat(LINE_UNIT_AFTER, 0f);
    }

    public void setLineUnitAfter(float lines) {
        put(LINE_UNIT_AFTER, lines);
    }

    public float getSpaceBefore() {
        return getFloat(AttributeStore.SPACE_BEFORE, 0f);
    }

    public void setSpaceBefore(float space) {
        put(AttributeStore.SPACE_BEFORE, space);
    }

    public float getSpaceAfter() {
        return getFloat(AttributeStore.SPACE_AFTER, 0f);
    }

    public void setSpaceAfter(float space) {
        put(AttributeStore.SPACE_AFTER, space);
    }

    public boolean isSpaceBeforeAuto() {
        // An absent key reads as false through the 0 default; any stored value that reads as a
        // nonzero int reads as true.
        return getInt(AttributeStore.AUTO_SPACE_BEFORE, 0) != 0;
    }

    public void setSpaceBeforeAuto(boolean auto) {
        put(AttributeStore.AUTO_SPACE_BEFORE, auto);
    }

    public boolean isSpaceAfterAuto() {
        return getInt(AttributeStore.AUTO_SPACE_AFTER, 0) != 0;
    }

    public void setSpaceAfterAuto(boolean auto) {
        put(AttributeStore.AUTO_SPACE_AFTER, auto);
    }

    public int getOutlineLevel() {
        // An unset outline level reads as 0.
        return getInt(AttributeStore.OUTLINE_LEVEL, 0);
    }

    public void setOutlineLevel(int level) {
        put(AttributeStore.OUTLINE_LEVEL, level);
    }

    public void setCharacterSpacing(float spacing) {
        put(CHARACTER_SPACING, spacing);
    }
}
