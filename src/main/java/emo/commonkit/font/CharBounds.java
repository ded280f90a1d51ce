package emo.commonkit.font;

/**
 * The line space that the characters at a text position take: the ascent and descent of the taller
 * of the fonts on either side of it.
 */
public class CharBounds {

    public final int ascent;
    public final int descent;

    public CharBounds(int ascent, int descent) {
        this.ascent = ascent;
        this.descent = descent;
    }

    public int getHeight() {
        return ascent + descent;
    }
}
