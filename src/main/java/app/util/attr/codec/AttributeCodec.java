package app.util.attr.codec;

import app.document.model.SectionRange;

/**
 * Reads single attributes out of the short[] form of an attribute set.
 */
public final class AttributeCodec {
    private AttributeCodec() {
    }

    /** The int value of an attribute, 0 when it is not in the set. */
    public static int getValue(short[] encoded, int id) {
        return new SectionRange(encoded).getInt(id, 0);
    }
}
