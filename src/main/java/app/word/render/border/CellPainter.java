package app.word.render.border;

import app.core.attrs.AttributeStore;
import app.api.text.BulletLevelData;
import app.core.cell.border.CellBorderSet;
import app.document.model.DocumentModel;
import app.document.model.SectionRange;
import app.document.model.SharedPool;
import app.document.view.DocumentView;
import app.editor.DocumentUtil;
import app.text.model.doc.DocElement;

/**
 * The bullet and numbering lists of a document (its handler 6): a list is a set with its levels,
 * kept in the document's attribute table under the list's index (table 52 the set, 53 on the
 * levels); a paragraph of a list names the list's index and its level.
 */
public class CellPainter {
    private static final int SETS = 52;
    private static final int LEVELS = 53;

    private final DocumentModel doc;

    public CellPainter(DocumentModel doc) {
        this.doc = doc;
    }

    /** Defines the list of an index: its set and levels. */
    public static void setAttributes(DocumentModel doc, int index, CellBorderSet set, BulletLevelData[] levels) {
        SharedPool pool = doc.getAttributeTable();
        pool.put(SETS, index, set);
        for (int i = 0; levels != null && i < levels.length; i++) {
            pool.put(LEVELS + i, index, levels[i]);
        }
        doc.setModified(true);
    }

    public static void createBorders(DocumentModel doc, int index, CellBorderSet set, BulletLevelData[] levels) {
        setAttributes(doc, index, set, levels);
    }

    /** Defines a list under the first free index and returns the index. */
    public static int addAttributes(DocumentModel doc, CellBorderSet set, BulletLevelData[] levels) {
        int index = 0;
        while (doc.getAttributeTable().get(SETS, index) != null) {
            index++;
        }
        setAttributes(doc, index, set, levels);
        return index;
    }

    /** Puts the paragraphs of the stretches {count, 0, start, end, ...} in the list of an index, at a level. */
    public void applyAttributes(long[] ranges, Object change, CellBorderSet set, BulletLevelData[] levels, int index,
            boolean define, int level) {
        if (define) {
            setAttributes(doc, index, set, levels);
        }
        SectionRange attrs = new SectionRange();
        attrs.put(AttributeStore.BORDER_INDEX, index);
        attrs.put(AttributeStore.BORDER_TYPE, level);
        for (int i = 1; i <= ranges[0]; i++) {
            for (DocElement p : DocumentUtil.getParagraphs(doc, ranges[2 * i], ranges[2 * i + 1])) {
                long start = p.getStartOffset(doc);
                doc.setParagraphAttributes(start, Math.max(0L, p.getEndOffset(doc) - start - 1), attrs);
            }
        }
    }

    /** Makes a new list of the set and levels and puts the paragraphs of the stretches of a view in it, at a level. */
    public void applyBorders(DocumentView view, byte level, long[] ranges, CellBorderSet set, BulletLevelData[] levels) {
        int index = addAttributes(view.getDocument(), set, levels);
        new CellPainter(view.getDocument()).applyAttributes(ranges, null, set, levels, index, false, level);
        view.refresh();
    }

    public void paintBorders(DocumentView view, byte level, long[] ranges, CellBorderSet set, BulletLevelData[] levels) {
        applyBorders(view, level, ranges, set, levels);
    }
}
