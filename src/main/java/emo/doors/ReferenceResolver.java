package emo.doors;

import app.document.model.DocumentModel;

/**
 * Carries encoded attribute sets from one document to another: a set is kept in the shared pool
 * of the document it belongs to under a kind (such as 268435470, the formats of cells), and is
 * referred to there by its index.
 */
public class ReferenceResolver {
    private final DocumentModel document;

    public ReferenceResolver(DocumentModel document) {
        this.document = document;
    }

    /** Keeps an encoded set in this document's pool and returns its index there. */
    public int fromAttributes(short[] attributes, int kind) {
        return document.getSharedPool().register(attributes.clone(), kind);
    }

    /** The encoded set with an index in this document's pool, or an empty set. */
    public short[] toAttributes(int kind, int index) {
        Object value = document.getSharedPool().get(kind, index);
        return value instanceof short[] ? ((short[]) value).clone() : new short[1];
    }

    /** The index a set of one document gets in the pool of another (the ids name the two documents). */
    public static int translate(ReferenceResolver from, ReferenceResolver to, int kind, int index, int fromId, int toId) {
        if (fromId == toId && from.document == to.document) {
            return index;
        }
        return to.fromAttributes(from.toAttributes(kind, index), kind);
    }
}
