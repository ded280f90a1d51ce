package app.core.cell;

import app.document.model.DocumentModel;
import emo.interfaces.graphics.ISolidObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Checks on the list levels and cell borders a document keeps.
 */
public final class CellMergeUtil {
    private static final int ANCHORED = -5;

    private CellMergeUtil() {
    }

    @SuppressWarnings("unchecked")
    private static List<Object[]> anchored(DocumentModel doc) {
        Object list = doc.getComponent(ANCHORED);
        if (list == null) {
            list = new ArrayList<Object[]>();
            doc.setComponent(ANCHORED, list);
        }
        return (List<Object[]>) list;
    }

    /** Anchors a drawing object at a character of the text; the anchor follows edits. */
    public static void anchor(DocumentModel doc, ISolidObject object, long offset) {
        anchored(doc).add(new Object[] {object, doc.getPositionMap().allocate(offset, false)});
    }

    /** The drawing objects anchored in a stretch of the text, in the order they were anchored. */
    public static ISolidObject[] getSolidObjects(DocumentModel doc, long start, long end) {
        List<ISolidObject> r = new ArrayList<>();
        for (Object[] a : anchored(doc)) {
            long at = doc.getPositionMap().getOffset((Integer) a[1]);
            if (at >= start && at < end) {
                r.add((ISolidObject) a[0]);
            }
        }
        return r.toArray(new ISolidObject[0]);
    }

    /** Whether a list exists in the document's list table and the level is one of its nine. */
    public static boolean isValidLevel(DocumentModel doc, int listId, byte level) {
        return listId >= 0 && level >= 0 && level < 9 && doc.getAttributeTable().get(52, listId) != null;
    }

    /**
     * The drawing object anchored at the character at offset, or null; first takes the first
     * anchored there, else the last.
     */
    public static ISolidObject findShape(DocumentModel doc, long offset, boolean first) {
        ISolidObject[] found = getSolidObjects(doc, offset, offset + 1);
        return found.length == 0 ? null : found[first ? 0 : found.length - 1];
    }
}
