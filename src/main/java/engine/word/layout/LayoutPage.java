package engine.word.layout;

import app.document.model.DocumentModel;
import app.writer.textrange.TextRange2;
import engine.word.model.RangeBounds;
import engine.word.model.SectionTable;

import java.util.ArrayList;
import java.util.List;

/**
 * A page of a document as laid out: its place and size, and the breaks (page, column and
 * section breaks) on it.
 */
public class LayoutPage {
    private final SectionTable editor;
    private final int index;

    LayoutPage(SectionTable editor, int index) {
        this.editor = editor;
        this.index = index;
    }

    public int getPageIndex() {
        return index;
    }

    /** The page's box in points; pages lie one below the other. */
    public RangeBounds getBounds() {
        RangeBounds first = editor.getPageInfo(0L);
        return new RangeBounds(0, index * first.height, first.width, first.height);
    }

    private List<Long> breaks() {
        DocumentModel doc = editor.getView().getModel();
        String text = doc.getText(0L, doc.getLength(0L));
        List<Long> r = new ArrayList<>();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if ((c == SectionTable.PAGE_BREAK || c == SectionTable.SECTION_BREAK || c == SectionTable.COLUMN_BREAK)
                    && editor.getPageAt(i) == index + 1) {
                r.add((long) i);
            }
        }
        return r;
    }

    public int getBreakCount() {
        return breaks().size();
    }

    public TextRange2 getBreakRange(int i) {
        List<Long> b = breaks();
        return i >= 0 && i < b.size() ? editor.getRange(b.get(i), b.get(i) + 1) : null;
    }
}
