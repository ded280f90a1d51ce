/*
 * Wraps the engine's layout page list as a 1-based collection in which item() builds a new Page
 * for a valid index and returns null for any other index.
 */
package vba.word;

import engine.word.layout.LayoutPage;
import engine.word.layout.LayoutPageList;

import vba.office.OfficeBaseImpl;

public class Pages extends OfficeBaseImpl {

    private LayoutPageList mPages;

    public Pages(Application app, Object parent, LayoutPageList pages) {
        super(app, parent);
        this.mPages = pages;
    }

    public int getCount() {
        return mPages.getPageCount(true);
    }

    public Page item(int index) {
        int count = getCount();
        // With 3 pages, item(0) and item(4) return null and item(1) reads engine page 0.
        if (index < 1 || index > count) {
            return null;
        }

        LayoutPage page = mPages.getPage(index - 1);
        return new Page((Application) getApplication(), getParent(), page);
    }

}
