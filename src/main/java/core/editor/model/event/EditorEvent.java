package core.editor.model.event;

import app.document.model.DocumentModel;

/** An edit of a document: its kind, where it happened and how much text it concerns. */
public class EditorEvent {
    /** Kinds: text put in, text taken out, formats changed. */
    public static final int INSERT = 1;
    public static final int REMOVE = 2;
    public static final int CHANGE = 3;

    private final int type;
    private final long pos;
    private final long length;
    private final DocumentModel doc;

    public EditorEvent(int type, long pos, long length, DocumentModel doc) {
        this.type = type;
        this.pos = pos;
        this.length = length;
        this.doc = doc;
    }

    public int getType() {
        return type;
    }

    public long getPos() {
        return pos;
    }

    public long getLength() {
        return length;
    }

    public DocumentModel getDoc() {
        return doc;
    }

    public DocumentModel getDocumentModel() {
        return doc;
    }
}
