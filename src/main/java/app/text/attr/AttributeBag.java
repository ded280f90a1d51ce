/*
 * Holds the font and wrap settings for table-cell text, each read through its own getter, together
 * with flags recording whether a selection mixes differing font colours, names, sizes or wrap
 * values.
 */
package app.text.attr;

import java.awt.Color;

/**
 * Font and wrap settings applied to the text of table cells, with the mixed flags of a selection.
 */
public class AttributeBag {
    private String asianFontName;
    private Color fontColor;
    private String fontName;
    /**
     * Starts at -1 rather than 0, as latinFont and type do, while the name and colour fields start
     * null and every boolean starts false.
     */
    private float fontSize = -1f;
    private int latinFont = -1;
    private int type = -1;
    private boolean fontColorMixed;
    private boolean fontNameMixed;
    private boolean fontSizeMixed;
    private boolean lineBreak;
    private boolean wrapMixed;
    private boolean wrapText;

    public String getAsianFontName() {
        return asianFontName;
    }

    public Color getFontColor() {
        return fontColor;
    }

    public String getFontName() {
        return fontName;
    }

    /**
     * Returns -1 until a value has been assigned.
     */
    public float getFontSize() {
        return fontSize;
    }

    public int getLatinFont() {
        return latinFont;
    }

    public int getType() {
        return type;
    }

    public boolean isFontColorMixed() {
        return fontColorMixed;
    }

    public boolean isFontNameMixed() {
        return fontNameMixed;
    }

    public boolean isFontSizeMixed() {
        return fontSizeMixed;
    }

    public boolean isLineBreak() {
        return lineBreak;
    }

    public boolean isWrapMixed() {
        return wrapMixed;
    }

    public boolean isWrapText() {
        return wrapText;
    }

}
