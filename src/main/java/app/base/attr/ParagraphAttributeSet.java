package app.base.attr;

import app.model.attribute.ParagraphAttributes;

/**
 * The paragraph attributes a text range reads and writes.
 */
public class ParagraphAttributeSet extends ParagraphAttributes {
    @Override
    public Object clone() {
        ParagraphAttributeSet c = new ParagraphAttributeSet();
        c.addAttributes(this);
        if (isDelta()) {
            c.markAsDelta();
        }
        return c;
    }
}
