/*
 * Holds one set of text and paragraph format values for the FormatAttributes interface, and pairs
 * most values with a public boolean recording that a setter changed it. Each flagged setter
 * compares the new value with the stored one, and only when they differ does it store the value
 * and raise the flag. No method here lowers a flag, so a flag stays true after a later call
 * restores the earlier value. The constructor seeds most ints at -1, so a first real value
 * registers as a change. copy() gives a field-by-field duplicate, flags included.
 */
package app.print.dialog;

import app.editor.ListBuilder;
import app.format.model.FormatAttributes;

import java.awt.Color;

/**
 * Format settings; each setter records whether its value changed.
 */
public class FormatSettings implements FormatAttributes, Cloneable {

    /**
     * A value with a matching ...Changed boolean is tracked only by its setter. Writing the public
     * field directly skips the comparison and leaves the flag as it was.
     */
    public int alignment;
    public boolean alignmentChanged;
    public boolean bold;
    public boolean boldChanged;
    public int outlineLevel;
    public boolean outlineLevelChanged;
    public boolean strikethrough;
    public boolean strikethroughChanged;
    public int leftIndent;
    public boolean leftIndentChanged;
    public Color foregroundColor;
    public boolean foregroundColorChanged;
    public int fontSize;
    public boolean fontSizeChanged;
    /**
     * zoom and rotation have no change flags; their setters store every value.
     */
    public float zoom;
    public int rotation;
    public boolean italic;
    public boolean italicChanged;
    public boolean underline;
    public boolean underlineChanged;
    public int backgroundIndex;
    public boolean backgroundIndexChanged;
    public int charSpacing;
    public boolean charSpacingChanged;
    public Color highlightColor;
    public boolean highlightColorChanged;
    public int horizontalAlign;
    public boolean horizontalAlignChanged;
    public int verticalAlign;
    public boolean verticalAlignChanged;
    public Color shadowColor;
    public boolean shadowColorChanged;
    /**
     * These four start at -1, while the similarly named leftIndent starts at 0. They are separate
     * fields with separate flags.
     */
    public int indentFirstLine;
    public int indentLeft;
    public int indentRight;
    public int spaceBefore;
    public String fontName;
    public boolean fontNameChanged;
    public String caption;
    public boolean captionChanged;
    public int columnCount;
    public boolean columnCountChanged;
    public Color borderColor;
    public boolean borderColorChanged;
    public int borderWidth;
    public boolean borderWidthChanged;
    public Color shadingColor;
    public boolean shadingColorChanged;
    public int numberingType;
    public boolean numberingTypeChanged;
    public String numberingFormat;
    public boolean numberingFormatChanged;
    public boolean wrapText;
    public boolean wrapTextChanged;
    public boolean indentFirstLineChanged;
    public boolean indentRightChanged;
    public boolean indentLeftChanged;
    public boolean spaceBeforeChanged;
    public int gapWidth;
    /**
     * Set true by setOutlineLevel and cleared by setBold(false). setExpanded raises no flag for
     * it.
     */
    public boolean expanded;
    public int textDirection;

    /**
     * lineHeight, letterSpacing, wordSpacing and baseline have no flags and keep the float default
     * 0 until set.
     */
    public float lineHeight;

    public float letterSpacing;

    public float wordSpacing;

    public float baseline;

    /**
     * printable has no setter here; the constructor sets it false.
     */
    public boolean printable;

    public void setZoom(float zoom) {
        this.zoom = zoom;
    }

    public float getZoom() {
        return this.zoom;
    }

    public int getRotation() {
        return rotation;
    }

    public void setRotation(int rotation) {
        this.rotation = rotation;
    }

    /** A copy of these settings, to be kept apart from them. */
    public FormatSettings copy() {
        // Object.clone copies every field, flags included, so a copy taken after edits still
        // reports those edits, and Color and String fields end up shared by reference. clone does
        // not throw here because the class implements Cloneable. The catch only turns the checked
        // exception into an unchecked one.
        try {
            return (FormatSettings) clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Most int values start at -1 and outlineLevel at -2, with every flag false. For example, a
     * fresh object given setFontSize(12) stores 12 and sets fontSizeChanged, while setFontSize(-1)
     * matches the start value and changes nothing.
     */
    public FormatSettings() {
        zoom = 0.0F;
        alignment = -1;
        alignmentChanged = false;
        outlineLevel = -2;
        fontSize = -1;
        fontSizeChanged = false;
        backgroundIndex = -1;
        charSpacing = -1;
        horizontalAlign = -1;
        verticalAlign = -1;
        fontName = null;
        caption = null;
        columnCount = -1;
        borderWidth = -1;
        numberingType = -1;
        gapWidth = 0;
        leftIndent = 0;
        boldChanged = false;
        outlineLevelChanged = false;
        strikethroughChanged = false;
        leftIndentChanged = false;
        foregroundColorChanged = false;
        italicChanged = false;
        underlineChanged = false;
        backgroundIndexChanged = false;
        charSpacingChanged = false;
        horizontalAlignChanged = false;
        verticalAlignChanged = false;
        indentFirstLine = -1;
        indentLeft = -1;
        indentRight = -1;
        spaceBefore = -1;
        captionChanged = false;
        fontNameChanged = false;
        columnCountChanged = false;
        indentFirstLineChanged = false;
        indentRightChanged = false;
        indentLeftChanged = false;
        spaceBeforeChanged = false;
        expanded = false;
        wrapText = false;
        wrapTextChanged = false;
        rotation = 0;
        printable = false;
    }

    /**
     * Clearing bold also clears expanded, even when bold was already false. Setting bold true
     * leaves expanded untouched, and boldChanged is raised only when the value actually differs.
     */
    public void setBold(boolean bold) {
        if (!bold && expanded) {
            this.setExpanded(false);
        }
        if (this.bold != bold) {
            this.bold = bold;
            this.boldChanged = true;
        }
    }

    public void setAlignment(int alignment) {
        if (this.alignment != alignment) {
            this.alignment = alignment;
            this.alignmentChanged = true;
        }
    }

    /**
     * On a fresh object, setOutlineLevel(-2) matches the start value, so outlineLevelChanged stays
     * false, yet expanded still becomes true.
     */
    public void setOutlineLevel(int outlineLevel) {
        if (this.outlineLevel != outlineLevel) {
            this.outlineLevel = outlineLevel;
            this.outlineLevelChanged = true;
        }
        // marks the settings as expanded even when the level is unchanged
        this.setExpanded(true);
    }

    public void setStrikethrough(boolean strikethrough) {
        if (this.strikethrough != strikethrough) {
            this.strikethrough = strikethrough;
            this.strikethroughChanged = true;
        }
    }

    /**
     * Compares only red, green and blue, so alpha is ignored, and a null current color always
     * counts as a change. Example: with (255,0,0) stored, a call with (255,0,0) keeps the color
     * and the flag as they are. A call with (255,0,1) stores what ListBuilder.getColor returns and
     * raises the flag.
     */
    public void setForegroundColor(int red, int green, int blue) {
        if (this.foregroundColor == null || this.foregroundColor.getRed() != red || this.foregroundColor.getGreen() != green || this.foregroundColor.getBlue() != blue) {
            this.foregroundColor = ListBuilder.getColor(red, green, blue);
            this.foregroundColorChanged = true;
        }
    }

    /**
     * Two nulls count as equal, while a null on only one side counts as a change. getRGB includes
     * alpha, so unlike the int overload, a color with the same red, green and blue but another
     * alpha is treated as different. The given object is stored as is, null included.
     */
    public void setForegroundColor(Color color) {
        if ((this.foregroundColor != null || color != null) && (this.foregroundColor == null || color == null || this.foregroundColor.getRGB() != color.getRGB())) {
            this.foregroundColor = color;
            this.foregroundColorChanged = true;
        }
    }

    /**
     * No method here lowers fontSizeChanged, so a later call setting the size back to its first
     * value leaves the flag true.
     */
    public void setFontSize(int size) {
        if (this.fontSize != size) {
            this.fontSize = size;
            this.fontSizeChanged = true;
        }
    }

    /**
     * leftIndent and indentLeft are distinct fields. This setter and getLeftIndent touch only
     * leftIndent and leftIndentChanged.
     */
    public void setLeftIndent(int indent) {
        if (this.leftIndent != indent) {
            this.leftIndent = indent;
            this.leftIndentChanged = true;
        }
    }

    public int getLeftIndent() {
        return this.leftIndent;
    }

    public void setUnderline(boolean underline) {
        if (this.underline != underline) {
            this.underline = underline;
            this.underlineChanged = true;
        }
    }

    public void setItalic(boolean italic) {
        if (this.italic != italic) {
            this.italic = italic;
            this.italicChanged = true;
        }
    }

    /**
     * backgroundIndex starts at -1, so getBackgroundIndex returns -1 until a different index is
     * set.
     */
    public void setBackgroundIndex(int index) {
        if (this.backgroundIndex != index) {
            this.backgroundIndex = index;
            this.backgroundIndexChanged = true;
        }
    }

    public int getBackgroundIndex() {
        return this.backgroundIndex;
    }

    public void setCharSpacing(int spacing) {
        if (this.charSpacing != spacing) {
            this.charSpacing = spacing;
            this.charSpacingChanged = true;
        }
    }

    /**
     * Same comparison rules as setForegroundColor(int, int, int), applied to highlightColor.
     */
    public void setHighlightColor(int red, int green, int blue) {
        if (this.highlightColor == null || this.highlightColor.getRed() != red || this.highlightColor.getGreen() != green || this.highlightColor.getBlue() != blue) {
            this.highlightColor = ListBuilder.getColor(red, green, blue);
            this.highlightColorChanged = true;
        }
    }

    /**
     * Same null and getRGB rules as setForegroundColor(Color).
     */
    public void setHighlightColor(Color color) {
        if ((this.highlightColor != null || color != null) && (this.highlightColor == null || color == null || this.highlightColor.getRGB() != color.getRGB())) {
            this.highlightColor = color;
            this.highlightColorChanged = true;
        }
    }

    public void setHorizontalAlign(int align) {
        if (this.horizontalAlign != align) {
            this.horizontalAlign = align;
            this.horizontalAlignChanged = true;
        }
    }

    public void setVerticalAlign(int align) {
        if (this.verticalAlign != align) {
            this.verticalAlign = align;
            this.verticalAlignChanged = true;
        }
    }

    /**
     * The shadow color setters follow the foreground rules: a component comparison for ints, and
     * getRGB with null handling for Color.
     */
    public void setShadowColor(int red, int green, int blue) {
        if (this.shadowColor == null || this.shadowColor.getRed() != red || this.shadowColor.getGreen() != green || this.shadowColor.getBlue() != blue) {
            this.shadowColor = ListBuilder.getColor(red, green, blue);
            this.shadowColorChanged = true;
        }
    }

    public void setShadowColor(Color color) {
        if ((this.shadowColor != null || color != null) && (this.shadowColor == null || color == null || this.shadowColor.getRGB() != color.getRGB())) {
            this.shadowColor = color;
            this.shadowColorChanged = true;
        }
    }

    public void setIndentFirstLine(int indent) {
        if (this.indentFirstLine != indent) {
            this.indentFirstLine = indent;
            this.indentFirstLineChanged = true;
        }
    }

    public void setIndentLeft(int indent) {
        if (this.indentLeft != indent) {
            this.indentLeft = indent;
            this.indentLeftChanged = true;
        }
    }

    public void setIndentRight(int indent) {
        if (this.indentRight != indent) {
            this.indentRight = indent;
            this.indentRightChanged = true;
        }
    }

    /**
     * As with the other int setters, repeating the current value, including the starting -1,
     * leaves spaceBeforeChanged alone.
     */
    public void setSpaceBefore(int height) {
        if (this.spaceBefore != height) {
            this.spaceBefore = height;
            this.spaceBeforeChanged = true;
        }
    }

    /**
     * Compares references with != rather than equals. An equal string held in a different object
     * therefore still counts as a change and sets captionChanged, while setting null over null
     * does nothing.
     */
    public void setCaption(String name) {
        if (this.caption != name) {
            this.caption = name;
            this.captionChanged = true;
        }
    }

    /**
     * Uses the same reference comparison as setCaption.
     */
    public void setFontName(String name) {
        if (this.fontName != name) {
            this.fontName = name;
            this.fontNameChanged = true;
        }
    }

    /**
     * The shading and border color setters use the same rules as the foreground color ones.
     */
    public void setShadingColor(int red, int green, int blue) {
        if (this.shadingColor == null || this.shadingColor.getRed() != red || this.shadingColor.getGreen() != green || this.shadingColor.getBlue() != blue) {
            this.shadingColor = ListBuilder.getColor(red, green, blue);
            this.shadingColorChanged = true;
        }
    }

    public void setShadingColor(Color color) {
        if ((this.shadingColor != null || color != null) && (this.shadingColor == null || color == null || this.shadingColor.getRGB() != color.getRGB())) {
            this.shadingColor = color;
            this.shadingColorChanged = true;
        }
    }

    /**
     * borderWidth starts at -1, so setBorderWidth(0) on a fresh object counts as a change.
     */
    public void setBorderWidth(int width) {
        if (this.borderWidth != width) {
            this.borderWidth = width;
            this.borderWidthChanged = true;
        }
    }

    /**
     * borderColor gets no constructor value and so starts null. The first int call therefore
     * always stores a color and raises the flag.
     */
    public void setBorderColor(int red, int green, int blue) {
        if (this.borderColor == null || this.borderColor.getRed() != red || this.borderColor.getGreen() != green || this.borderColor.getBlue() != blue) {
            this.borderColor = ListBuilder.getColor(red, green, blue);
            this.borderColorChanged = true;
        }
    }

    public void setBorderColor(Color color) {
        if ((this.borderColor != null || color != null) && (this.borderColor == null || color == null || this.borderColor.getRGB() != color.getRGB())) {
            this.borderColor = color;
            this.borderColorChanged = true;
        }
    }

    public void setColumnCount(int count) {
        if (this.columnCount != count) {
            this.columnCount = count;
            this.columnCountChanged = true;
        }
    }

    public void setNumberingType(int type) {
        if (this.numberingType != type) {
            this.numberingType = type;
            this.numberingTypeChanged = true;
        }
    }

    /**
     * numberingFormat starts null and uses the same reference comparison as setCaption.
     */
    public void setNumberingFormat(String name) {
        if (this.numberingFormat != name) {
            this.numberingFormat = name;
            this.numberingFormatChanged = true;
        }
    }

    /**
     * wrapText starts false, so setWrapText(false) on a fresh object leaves wrapTextChanged false.
     */
    public void setWrapText(boolean wrap) {
        if (this.wrapText != wrap) {
            this.wrapText = wrap;
            this.wrapTextChanged = true;
        }
    }

    /**
     * Only stores the value; with no expandedChanged flag, toggling expanded is not recorded as an
     * edit.
     */
    public void setExpanded(boolean expanded) {
        if (this.expanded != expanded) {
            this.expanded = expanded;
        }
    }

    public boolean isExpanded() {
        return this.expanded;
    }

    public int getTextDirection() {
        return this.textDirection;
    }

    /**
     * textDirection starts at 0 and, like the float settings below, is stored without any change
     * flag.
     */
    public void setTextDirection(int i) {
        this.textDirection = i;
    }

    public float getLineHeight() {
        return lineHeight;
    }

    public void setLineHeight(float s) {
        this.lineHeight = s;
    }

    public float getLetterSpacing() {
        return letterSpacing;
    }

    public void setLetterSpacing(float s) {
        this.letterSpacing = s;
    }

    public float getWordSpacing() {
        return wordSpacing;
    }

    public void setWordSpacing(float s) {
        this.wordSpacing = s;
    }

    public float getBaseline() {
        return baseline;
    }

    public void setBaseline(float s) {
        this.baseline = s;
    }

    /**
     * Writes the same baseline field as setBaseline, so whichever of the two is called last
     * decides the value.
     */
    public void setBaselineOffset(float offset) {
        this.baseline = offset;

    }
}
