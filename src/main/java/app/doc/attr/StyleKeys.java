package app.doc.attr;

import app.document.model.DocumentModel;

/**
 * Keys of format properties by group: property id (negative) and group (13 the text frame of a
 * drawing object) give one attribute key, distinct from the character and paragraph keys.
 */
public final class StyleKeys {

    private StyleKeys() {
    }

    public static int getKey(int id, int group) {
        return -(group * 1000 + Math.abs(id));
    }

    /** The key in a document; documents keep the keys of all groups. */
    public static int getKeyFor(int id, int group, DocumentModel doc) {
        return getKey(id, group);
    }

    /** Whether an element of the type is the kind the key names. */
    public static boolean matches(int type, int key, DocumentModel doc) {
        return type == key;
    }
}
