package office.layout.content;

/**
 * A tag's reference to a graphic object and the page it is on.
 */
public class ObjectRefEntry {

    private final LayoutItem page;

    private final StrokeSink object;

    public ObjectRefEntry(LayoutItem page, StrokeSink object) {
        this.page = page;
        this.object = object;
    }

    public LayoutItem getPage() {
        return page;
    }

    public StrokeSink getObject() {
        return object;
    }
}
