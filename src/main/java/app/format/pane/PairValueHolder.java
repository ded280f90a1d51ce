/*
 * Holds a mutable set of display values for a selection. Each numeric value has its own field with
 * a plain getter and setter that store or return it without checks. Beside it sit boolean
 * companions (Default, Changed, Set, Exact, InChars, InLines), which are separate fields too.
 * Numeric fields start at -1 and booleans at false, so a fresh holder reads -1 for every number.
 * No setter touches any other field, so a caller filling the holder must write each value and each
 * of its flags itself, in any order. A separate set records integer ids through setChanged and
 * answers isChanged; ids are only ever added.
 */
package app.format.pane;

import java.util.HashSet;
import java.util.Set;

/**
 * The text values of a selection (paragraphs, text boxes, shapes) as the paragraph dialog and
 * the ribbon show them: for each value what the selection has, the value of the style it falls
 * back to where it sets none, whether the runs differ (changed, or a sentinel: -1, or 1585 for
 * sizes and spacing), whether it is given in characters or lines; the sixteen character flags
 * (0 off, 2 on, 1 mixed); and the ids of the attributes the selection sets.
 */
public class PairValueHolder {
    /**
     * border1 to border15 are bytes and border16 is an int, each starting at -1. A byte setter
     * takes only -128 to 127, so a caller holding an int must cast it, and a large value wraps:
     * (byte) 200 is stored and read back as -56.
     */
    private byte border1 = -1;
    private byte border2 = -1;
    private byte border3 = -1;
    private byte border4 = -1;
    private byte border5 = -1;
    private byte border6 = -1;
    private byte border7 = -1;
    private byte border8 = -1;
    private byte border9 = -1;
    private byte border10 = -1;
    private byte border11 = -1;
    private byte border12 = -1;
    private byte border13 = -1;
    private byte border14 = -1;
    private byte border15 = -1;
    /**
     * Being an int, border16 keeps values outside the byte range, which the fifteen fields before
     * it would wrap.
     */
    private int border16 = -1;
    /**
     * Each of the three font sizes is a quartet of value, Default, Changed and Set, all
     * independent. For example, setFontSize1(12f) leaves fontSize1Set false and fontSize1Default
     * at -1f until they are written too, so a reader relying on the Set flag sees nothing until
     * the caller sets it.
     */
    private float fontSize1 = -1f;
    private float fontSize1Default = -1f;
    private boolean fontSize1Changed;
    private boolean fontSize1Set;
    private float fontSize2 = -1f;
    private float fontSize2Default = -1f;
    private boolean fontSize2Changed;
    private boolean fontSize2Set;
    private float fontSize3 = -1f;
    private float fontSize3Default = -1f;
    private boolean fontSize3Changed;
    private boolean fontSize3Set;
    /**
     * Alignments and wrap mode are plain ints with no companion flag; they hold -1 until written,
     * and any int is stored as given.
     */
    private int hAlign = -1;
    private int vAlign = -1;
    private int wrapMode = -1;
    /**
     * Line spacing carries a Default value and two flags; Exact and Set start false and change
     * only through their own setters.
     */
    private float lineSpacing = -1f;
    private float lineSpacingDefault = -1f;
    private boolean lineSpacingSet;
    private boolean lineSpacingExact;
    /**
     * Space after in points has the same shape as line spacing. The count in lines, kept further
     * down in spaceAfterLines with spaceAfterInLines, is a separate pair, and writing one form
     * never updates the other.
     */
    private float spaceAfter = -1f;
    private float spaceAfterDefault = -1f;
    private boolean spaceAfterSet;
    private boolean spaceAfterExact;
    /**
     * The margins have no Set flag, so -1f is the only mark that they were never written.
     */
    private float topMargin = -1f;
    private float leftMargin = -1f;
    /**
     * Kept as a byte starting at -1 and read back exactly as stored.
     */
    private byte styleFlags = -1;
    /**
     * Each indent keeps two numbers, the value and a Chars value, plus an InChars flag and a Set
     * flag. The holder never converts between the two numbers, so a caller that changes the unit
     * must write both the matching number and the flag.
     */
    private float leftIndent = -1f;
    private float leftIndentChars = -1f;
    private boolean leftIndentInChars;
    private boolean leftIndentSet;
    /**
     * Same four-field shape as the left indent.
     */
    private float rightIndent = -1f;
    private float rightIndentChars = -1f;
    private boolean rightIndentInChars;
    private boolean rightIndentSet;
    /**
     * Same shape again, with the type of the special indent kept beside it.
     */
    private float specialIndent = -1f;
    private float specialIndentChars = -1f;
    private boolean specialIndentInChars;
    private boolean specialIndentSet;
    /**
     * The type has its own Set flag, separate from specialIndentSet, so the amount and the type
     * can each be marked as set without the other.
     */
    private int specialIndentType = -1;
    private boolean specialIndentTypeSet;
    /**
     * Both spacing-in-lines numbers start at -1f with false flags. Space before is held here only
     * as a count of lines, with its InLines and Set flags.
     */
    private float spaceAfterLines = -1f;
    private boolean spaceAfterInLines;
    private float spaceBeforeLines = -1f;
    private boolean spaceBeforeInLines;
    private boolean spaceBeforeSet;
    /**
     * Starts false and changes only through setParagraphFormat.
     */
    private boolean paragraphFormat;
    /**
     * Ids are boxed to Integer on insert, and a HashSet keeps each id once, so calling setChanged
     * twice with the same id has the same effect as calling it once. The set is final and never
     * cleared, so a reused holder still reports every id added before.
     */
    private final Set<Integer> changed = new HashSet<>();

    public byte getBorder1() {
        return border1;
    }

    /**
     * Like every setter here, stores the value as given, with no range check and no effect on
     * other fields.
     */
    public void setBorder1(byte value) {
        this.border1 = value;
    }

    public byte getBorder2() {
        return border2;
    }

    public void setBorder2(byte value) {
        this.border2 = value;
    }

    public byte getBorder3() {
        return border3;
    }

    public void setBorder3(byte value) {
        this.border3 = value;
    }

    public byte getBorder4() {
        return border4;
    }

    public void setBorder4(byte value) {
        this.border4 = value;
    }

    public byte getBorder5() {
        return border5;
    }

    public void setBorder5(byte value) {
        this.border5 = value;
    }

    public byte getBorder6() {
        return border6;
    }

    public void setBorder6(byte value) {
        this.border6 = value;
    }

    public byte getBorder7() {
        return border7;
    }

    public void setBorder7(byte value) {
        this.border7 = value;
    }

    public byte getBorder8() {
        return border8;
    }

    public void setBorder8(byte value) {
        this.border8 = value;
    }

    public byte getBorder9() {
        return border9;
    }

    public void setBorder9(byte value) {
        this.border9 = value;
    }

    public byte getBorder10() {
        return border10;
    }

    public void setBorder10(byte value) {
        this.border10 = value;
    }

    public byte getBorder11() {
        return border11;
    }

    public void setBorder11(byte value) {
        this.border11 = value;
    }

    public byte getBorder12() {
        return border12;
    }

    public void setBorder12(byte value) {
        this.border12 = value;
    }

    public byte getBorder13() {
        return border13;
    }

    public void setBorder13(byte value) {
        this.border13 = value;
    }

    public byte getBorder14() {
        return border14;
    }

    public void setBorder14(byte value) {
        this.border14 = value;
    }

    public byte getBorder15() {
        return border15;
    }

    public void setBorder15(byte value) {
        this.border15 = value;
    }

    public int getBorder16() {
        return border16;
    }

    public void setBorder16(int value) {
        this.border16 = value;
    }

    /**
     * Returns -1f until setFontSize1 is called, whatever fontSize1Set holds.
     */
    public float getFontSize1() {
        return fontSize1;
    }

    public void setFontSize1(float value) {
        this.fontSize1 = value;
    }

    public float getFontSize1Default() {
        return fontSize1Default;
    }

    public void setFontSize1Default(float value) {
        this.fontSize1Default = value;
    }

    public boolean isFontSize1Changed() {
        return fontSize1Changed;
    }

    public void setFontSize1Changed(boolean value) {
        this.fontSize1Changed = value;
    }

    public boolean isFontSize1Set() {
        return fontSize1Set;
    }

    public void setFontSize1Set(boolean value) {
        this.fontSize1Set = value;
    }

    public float getFontSize2() {
        return fontSize2;
    }

    public void setFontSize2(float value) {
        this.fontSize2 = value;
    }

    public float getFontSize2Default() {
        return fontSize2Default;
    }

    public void setFontSize2Default(float value) {
        this.fontSize2Default = value;
    }

    public boolean isFontSize2Changed() {
        return fontSize2Changed;
    }

    public void setFontSize2Changed(boolean value) {
        this.fontSize2Changed = value;
    }

    public boolean isFontSize2Set() {
        return fontSize2Set;
    }

    public void setFontSize2Set(boolean value) {
        this.fontSize2Set = value;
    }

    public float getFontSize3() {
        return fontSize3;
    }

    public void setFontSize3(float value) {
        this.fontSize3 = value;
    }

    public float getFontSize3Default() {
        return fontSize3Default;
    }

    public void setFontSize3Default(float value) {
        this.fontSize3Default = value;
    }

    public boolean isFontSize3Changed() {
        return fontSize3Changed;
    }

    public void setFontSize3Changed(boolean value) {
        this.fontSize3Changed = value;
    }

    public boolean isFontSize3Set() {
        return fontSize3Set;
    }

    public void setFontSize3Set(boolean value) {
        this.fontSize3Set = value;
    }

    public int getHAlign() {
        return hAlign;
    }

    public void setHAlign(int value) {
        this.hAlign = value;
    }

    public int getVAlign() {
        return vAlign;
    }

    public void setVAlign(int value) {
        this.vAlign = value;
    }

    public int getWrapMode() {
        return wrapMode;
    }

    public void setWrapMode(int value) {
        this.wrapMode = value;
    }

    public float getLineSpacing() {
        return lineSpacing;
    }

    public void setLineSpacing(float value) {
        this.lineSpacing = value;
    }

    public float getLineSpacingDefault() {
        return lineSpacingDefault;
    }

    public void setLineSpacingDefault(float value) {
        this.lineSpacingDefault = value;
    }

    public boolean isLineSpacingSet() {
        return lineSpacingSet;
    }

    public void setLineSpacingSet(boolean value) {
        this.lineSpacingSet = value;
    }

    public boolean isLineSpacingExact() {
        return lineSpacingExact;
    }

    public void setLineSpacingExact(boolean value) {
        this.lineSpacingExact = value;
    }

    public float getSpaceAfter() {
        return spaceAfter;
    }

    public void setSpaceAfter(float value) {
        this.spaceAfter = value;
    }

    public float getSpaceAfterDefault() {
        return spaceAfterDefault;
    }

    public void setSpaceAfterDefault(float value) {
        this.spaceAfterDefault = value;
    }

    public boolean isSpaceAfterSet() {
        return spaceAfterSet;
    }

    public void setSpaceAfterSet(boolean value) {
        this.spaceAfterSet = value;
    }

    public boolean isSpaceAfterExact() {
        return spaceAfterExact;
    }

    public void setSpaceAfterExact(boolean value) {
        this.spaceAfterExact = value;
    }

    public float getTopMargin() {
        return topMargin;
    }

    public void setTopMargin(float value) {
        this.topMargin = value;
    }

    public float getLeftMargin() {
        return leftMargin;
    }

    public void setLeftMargin(float value) {
        this.leftMargin = value;
    }

    public byte getStyleFlags() {
        return styleFlags;
    }

    public void setStyleFlags(byte value) {
        this.styleFlags = value;
    }

    public float getLeftIndent() {
        return leftIndent;
    }

    public float getLeftIndentChars() {
        return leftIndentChars;
    }

    public void setLeftIndentChars(float value) {
        this.leftIndentChars = value;
    }

    public boolean isLeftIndentInChars() {
        return leftIndentInChars;
    }

    public void setLeftIndentInChars(boolean value) {
        this.leftIndentInChars = value;
    }

    public void setLeftIndentSet(boolean value) {
        this.leftIndentSet = value;
    }

    public float getRightIndent() {
        return rightIndent;
    }

    public float getRightIndentChars() {
        return rightIndentChars;
    }

    public void setRightIndentChars(float value) {
        this.rightIndentChars = value;
    }

    public boolean isRightIndentInChars() {
        return rightIndentInChars;
    }

    public void setRightIndentInChars(boolean value) {
        this.rightIndentInChars = value;
    }

    public void setRightIndentSet(boolean value) {
        this.rightIndentSet = value;
    }

    public float getSpecialIndent() {
        return specialIndent;
    }

    public float getSpecialIndentChars() {
        return specialIndentChars;
    }

    public void setSpecialIndentChars(float value) {
        this.specialIndentChars = value;
    }

    public boolean isSpecialIndentInChars() {
        return specialIndentInChars;
    }

    public void setSpecialIndentInChars(boolean value) {
        this.specialIndentInChars = value;
    }

    public void setSpecialIndentSet(boolean value) {
        this.specialIndentSet = value;
    }

    public int getSpecialIndentType() {
        return specialIndentType;
    }

    public void setSpecialIndentType(int value) {
        this.specialIndentType = value;
    }

    public void setSpecialIndentTypeSet(boolean value) {
        this.specialIndentTypeSet = value;
    }

    public void setSpaceAfterLines(float value) {
        this.spaceAfterLines = value;
    }

    public void setSpaceAfterInLines(boolean value) {
        this.spaceAfterInLines = value;
    }

    public void setSpaceBeforeLines(float value) {
        this.spaceBeforeLines = value;
    }

    public void setSpaceBeforeInLines(boolean value) {
        this.spaceBeforeInLines = value;
    }

    public void setSpaceBeforeSet(boolean value) {
        this.spaceBeforeSet = value;
    }

    public void setParagraphFormat(boolean value) {
        this.paragraphFormat = value;
    }

    /**
     * Sets only the number; leftIndentSet and leftIndentInChars keep what they held.
     */
    public void setLeftIndent(float value) {
        this.leftIndent = value;
    }

    public boolean isLeftIndentSet() {
        return leftIndentSet;
    }

    public void setRightIndent(float value) {
        this.rightIndent = value;
    }

    public boolean isRightIndentSet() {
        return rightIndentSet;
    }

    public void setSpecialIndent(float value) {
        this.specialIndent = value;
    }

    public boolean isSpecialIndentSet() {
        return specialIndentSet;
    }

    public boolean isSpecialIndentTypeSet() {
        return specialIndentTypeSet;
    }

    public float getSpaceBeforeLines() {
        return spaceBeforeLines;
    }

    public boolean isSpaceBeforeInLines() {
        return spaceBeforeInLines;
    }

    public boolean isSpaceBeforeSet() {
        return spaceBeforeSet;
    }

    public float getSpaceAfterLines() {
        return spaceAfterLines;
    }

    public boolean isSpaceAfterInLines() {
        return spaceAfterInLines;
    }

    /** Whether the holder carries paragraph values (indents and spacing) to apply. */
    public boolean isParagraphFormat() {
        return paragraphFormat;
    }

    /** Records that the selection sets the attribute with an id. */
    public void setChanged(int id) {
        // No method removes an id, so once added it reports true for the life of the holder.
        changed.add(id);
    }

    /**
     * False for any id never passed to setChanged, so every id is false on a fresh holder.
     */
    public boolean isChanged(int id) {
        return changed.contains(id);
    }
}
