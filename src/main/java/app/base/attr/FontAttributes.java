package app.base.attr;

import app.model.attribute.FontData;

/**
 * The font data a text range reads and writes.
 */
public class FontAttributes extends FontData {
    @Override
    public Object clone() {
        FontAttributes c = new FontAttributes();
        c.addAttributes(this);
        if (isDelta()) {
            c.markAsDelta();
        }
        return c;
    }
}
