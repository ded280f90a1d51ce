package app.api.text;

import app.base.attr.FontAttributes;

/**
 * One level of a bullet or numbering list: its kind (23 is a bullet) and the font of its mark.
 */
public class BulletLevelData implements Cloneable {
    private int type;
    private FontAttributes fontData;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public FontAttributes getFontData() {
        return fontData;
    }

    public void setFontData(FontAttributes fontData) {
        this.fontData = fontData;
    }

    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
