package emo.doors;

/**
 * An item that stands for a group of parts of a document (a book's sheets, a page's objects); it
 * is reached through its handle, which is cached under its label plus 100000.
 */
public class ItemGroup extends Item {
    private final DocumentContext session;
    private ItemHandle handle;

    public ItemGroup(DocumentContext session, int type, int label) {
        super(null, type);
        this.session = session;
        setId(label);
    }

    public DocumentContext getSession() {
        return session;
    }

    public void setHandle(ItemHandle handle) {
        this.handle = handle;
        if (handle != null) {
            handle.setGroup(this);
        }
    }

    @Override
    public Item getHandle() {
        return handle;
    }
}
