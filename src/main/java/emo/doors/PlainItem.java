package emo.doors;

/**
 * An item that is a plain table of values of a document (number formats, names, fonts ...), or,
 * with type -2, one whose label lies outside every type's range (the window's option values).
 */
public class PlainItem extends Item {
    private final DocumentContext session;
    /** How many fields a record of the item has at least. */
    private final int fields;

    public PlainItem(DocumentContext session, int type, int label, int fields) {
        super(null, type);
        this.session = session;
        this.fields = fields;
        setId(label);
    }

    public PlainItem(DocumentContext session, int type, int label) {
        this(session, type, label, 1);
    }

    public DocumentContext getSession() {
        return session;
    }

    @Override
    public int getColumnCount() {
        return Math.max(fields, super.getColumnCount());
    }
}
