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

    /** The offset a drawing object is anchored at, or -1 when it is not anchored in the text. */
    public static long getAnchor(DocumentModel doc, ISolidObject object) {
        for (Object[] a : anchored(doc)) {
            if (a[0] == object) {
                return doc.getPositionMap().getOffset((Integer) a[1]);
            }
        }
        return -1L;
    }

    /** The first drawing object anchored at an offset, or null. */
    public static ISolidObject getObjectAt(DocumentModel doc, long offset) {
        ISolidObject[] objects = getSolidObjects(doc, offset, offset + 1);
        return objects.length == 0 ? null : objects[0];
    }

    /** The drawing object of a view whose text (a text box's story) holds an offset, or null. */
    public static ISolidObject findObject(app.document.view.DocumentView view, long offset) {
        ISolidObject[] objects = view.getMediator() == null ? null : view.getMediator().getSelectedObjects();
        for (ISolidObject o : objects == null ? new ISolidObject[0] : objects) {
            if (o.getDataByPointer() instanceof app.text.model.data.DataPointer) {
                app.text.model.data.DataPointer p = (app.text.model.data.DataPointer) o.getDataByPointer();
                if (offset >= p.getStart() && offset <= p.getEnd()) {
                    return o;
                }
            }
        }
        return null;
    }


    /** Whether a list is defined under an index (the kind of list aside). */
    public static boolean hasBorder(DocumentModel doc, int index, byte kind) {
        return index >= 0 && doc.getAttributeTable().get(52, index) != null;
    }

    /** Gives a list level whose font is named only the font attributes the store writes for it. */
    public static void register(app.sheet.model.AttributeHolder holder, app.core.cell.border.CellBorderLine level) {
        if (level.getFontAttributes() == null && level.getFontName() != null) {
            app.document.model.SectionRange r = new app.document.model.SectionRange();
            holder.setFontName(r, level.getFontName());
            level.setFontAttributes(r.toAttributes(null));
        }
    }

    /** Whether a list is defined under an index (as hasBorder). */
    public static boolean isMerged(DocumentModel doc, int index, byte kind) {
        return hasBorder(doc, index, kind);
    }

    /** The drawing object whose text (or, with anchored, whose anchor) is at an offset, or null. */
    public static ISolidObject findShape(DocumentModel doc, long offset, boolean anchored) {
        for (ISolidObject o : getSolidObjects(doc, 0L, doc.getLength() + 1)) {
            Object text = o.getDataByPointer();
            if (text instanceof app.text.model.data.DataPointer) {
                app.text.model.data.DataPointer p = (app.text.model.data.DataPointer) text;
                if (offset >= p.getStart() && offset <= p.getEnd()) {
                    return o;
                }
            }
            if (anchored && getAnchor(doc, o) == offset) {
                return o;
            }
        }
        return null;
    }
}
