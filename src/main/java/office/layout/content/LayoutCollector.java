package office.layout.content;

import office.layout.res.ResourceSet;
import office.layout.res.TagSource;

import java.util.ArrayList;
import java.util.List;

/**
 * What a document is laid out into for export: its pages in order, the fonts their text uses and,
 * for a tagged document, its tags.
 */
public class LayoutCollector {

    private final List<LayoutItem> pages = new ArrayList<LayoutItem>();

    private final ResourceSet resources = new ResourceSet();

    private TagSource tagSource;

    public void addPage(LayoutItem page) {
        pages.add(page);
    }

    public LayoutItem[] getPages() {
        return pages.toArray(new LayoutItem[pages.size()]);
    }

    public ResourceSet getResources() {
        return resources;
    }

    /**
     * The document's tags, or null when it has none.
     */
    public TagSource getTagSource() {
        return tagSource;
    }

    /** The pages, as the layouts that show them read them. */
    public LayoutItem[] getItems() {
        return getPages();
    }
}
