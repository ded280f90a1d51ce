/*
 * Describes a text object's font by name, family, java.awt.Font style bits and charset;
 * ContentBuilder fills it from the Font it drew with.
 */
package office.layout.content;

import java.awt.Font;

/**
 * The font a text object is drawn with.
 */
public class FontSpec {
    private String name;
    private String family;
    private int style;
    private String charset;

    public String getFontName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFamilyName() {
        return family;
    }

    public void setFamily(String family) {
        this.family = family;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    /**
     * Both tests read bits of the same style, so Font.BOLD | Font.ITALIC (3) answers true to each.
     */
    public boolean isBold() {
        return (style & Font.BOLD) != 0;
    }

    public boolean isItalic() {
        return (style & Font.ITALIC) != 0;
    }

    public String getCharset() {
        return charset;
    }

    public void setCharset(String charset) {
        this.charset = charset;
    }
}
