package engine.wp.model;

import app.document.model.DocumentModel;
import engine.common.options.BookmarkOptions;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

/**
 * The bookmarks of a document.
 */
public class BookmarkContainer {
    /** The document part id the bookmarks are kept under. */
    private static final int PART = -10;

    private final DocumentModel doc;
    private final ArrayList bookmarks = new ArrayList();

    private BookmarkContainer(DocumentModel doc) {
        this.doc = doc;
    }

    /** The bookmarks of a document, made on first use. */
    public static BookmarkContainer of(DocumentModel doc) {
        Object c = doc.getComponent(PART);
        if (!(c instanceof BookmarkContainer)) {
            c = new BookmarkContainer(doc);
            doc.setComponent(PART, c);
        }
        return (BookmarkContainer) c;
    }

    /**
     * Adds a bookmark over start..end; the kind is 0 for one the user made.
     */
    public BookmarkData addBookmark(long start, long end, String name, int kind) {
        BookmarkData b = new BookmarkData(doc, name, start, end);
        bookmarks.add(b);
        return b;
    }

    /**
     * The bookmark of that name (case ignored), or null.
     */
    public BookmarkData findBookmark(String name) {
        for (int i = 0; i < bookmarks.size(); i++) {
            BookmarkData b = (BookmarkData) bookmarks.get(i);
            if (b.getName().equalsIgnoreCase(name)) {
                return b;
            }
        }
        return null;
    }

    public void removeBookmark(String name) {
        BookmarkData b = findBookmark(name);
        if (b != null) {
            bookmarks.remove(b);
            b.release();
        }
    }

    /**
     * The bookmarks in the order the options ask for (by place or by name); hidden ones only when
     * showHidden.
     */
    public BookmarkData[] getBookmarks(boolean showHidden) {
        ArrayList list = new ArrayList();
        for (int i = 0; i < bookmarks.size(); i++) {
            BookmarkData b = (BookmarkData) bookmarks.get(i);
            if (showHidden || !b.isHidden()) {
                list.add(b);
            }
        }
        BookmarkData[] result = (BookmarkData[]) list.toArray(new BookmarkData[0]);
        Comparator byPlace = Comparator.comparingLong(b -> ((BookmarkData) b).getStart(0));
        Comparator byName = Comparator.comparing(b -> ((BookmarkData) b).getName().toLowerCase());
        Arrays.sort(result, BookmarkOptions.getDefaultSorting() == 1 ? byName : byPlace);
        return result;
    }

    /**
     * The bookmark at the 0-based place in that order, or null past the end.
     */
    public BookmarkData getBookmarkAt(int index, boolean showHidden) {
        BookmarkData[] all = getBookmarks(showHidden);
        return index < all.length ? all[index] : null;
    }
}
