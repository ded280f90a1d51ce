package app.api.format;

import app.base.attr.FontAttributes;

/**
 * The character style of a range: its font data and the name of the character style, if any.
 */
public class CharStyleData extends FontAttributes {
    private String styleName;

    public String getStyleName() {
        return styleName;
    }

    public void setStyleName(String styleName) {
        this.styleName = styleName;
    }
}
