/*
 * Extends the graphic object with text: an array of characters, an array of advances from each
 * character to the next, and the font, given by a size and an int id rather than a font object.
 * Availability of that font is a separate flag, true until cleared.
 */
package office.layout.content;

/**
 * A text object: its characters, where the first one sits in the object's box, the advance of
 * each character to the next, and the font.
 */
public class TextContent extends StrokeSink {
    /**
     * Starts as an empty array, not null, so a new text object reports zero characters.
     */
    private char[] chars = new char[0];
    private float[] advances;
    private float[] deltaY;
    private float fontSize;
    private int fontId;
    /**
     * Counted as available until setFontAvailable(false) is called.
     */
    private boolean fontAvailable = true;
    private float textX;
    private float textY;

    public char[] getChars() {
        return chars;
    }

    public void setChars(char[] chars) {
        this.chars = chars;
    }

    /**
     * Returns the array stored by setAdvances; the two names read and write the same field.
     */
    public float[] getDeltaX() {
        return advances;
    }

    public void setAdvances(float[] advances) {
        this.advances = advances;
    }

    public float[] getDeltaY() {
        return deltaY;
    }

    public float getFontSize() {
        return fontSize;
    }

    public void setFontSize(float fontSize) {
        this.fontSize = fontSize;
    }

    public int getFontId() {
        return fontId;
    }

    public void setFontId(int fontId) {
        this.fontId = fontId;
    }

    public boolean isFontAvailable() {
        return fontAvailable;
    }

    public void setFontAvailable(boolean available) {
        this.fontAvailable = available;
    }

    public float getX() {
        return textX;
    }

    public void setTextX(float x) {
        this.textX = x;
    }

    public float getY() {
        return textY;
    }

    public void setTextY(float y) {
        this.textY = y;
    }
}
