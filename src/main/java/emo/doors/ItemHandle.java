package emo.doors;

/**
 * The handle of an item: it stands in the cache under its own label and leads to its group, or,
 * for a page, to the page it was linked to.
 */
public class ItemHandle extends Item {
    private final DocumentContext session;
    private Item page;
    private int first;
    private int second;

    public ItemHandle(DocumentContext session, ItemGroup group, int type, int label) {
        super(null, type);
        this.session = session;
        setId(label);
        if (group != null) {
            setGroup(group);
        }
    }

    /** A handle that also carries the two values of a tagged page (b and c of createTagged). */
    public ItemHandle(DocumentContext session, ItemGroup group, int type, int label, int first, int second) {
        this(session, group, type, label);
        this.first = first;
        this.second = second;
    }

    @Override
    public int getRole() {
        return 1;
    }

    public DocumentContext getSession() {
        return session;
    }

    /** Links the handle to the page made for its label. */
    public void attachPage(Object page) {
        this.page = page instanceof Item ? (Item) page : null;
        setLinkedItem(this.page);
    }

    public Item getPage() {
        return page;
    }

    public int getFirst() {
        return first;
    }

    public int getSecond() {
        return second;
    }
}
