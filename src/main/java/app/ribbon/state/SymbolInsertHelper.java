package app.ribbon.state;

import app.document.model.DocumentModel;
import app.document.model.ElementCursor;
import app.document.model.SectionRange;
import app.document.view.DocumentView;
import emo.system.link.ClipItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Takes formatted text out of a document, run by run, so that it can be sent to or put into
 * another one: as lists of runs, or as clipboard items that carry the runs (EIO flavour) and the
 * plain text. Forced takes the runs even of an empty stretch (the run at it); active says a
 * collection for a shared document is under way.
 */
public final class SymbolInsertHelper {
    public static final SymbolInsertHelper INSTANCE = new SymbolInsertHelper();
    /** The same helper, under the names the diagram code uses. */
    public static final SymbolInsertHelper helper = INSTANCE;
    public static final SymbolInsertHelper instance = INSTANCE;
    private boolean forced;
    private boolean active;

    private SymbolInsertHelper() {
    }

    public void setForced(boolean forced) {
        this.forced = forced;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public boolean isActive() {
        return active;
    }

    /** The runs of a stretch {start, end}: each as {text, attributes}. */
    public List<Object[]> captureAttributes(DocumentView view, long[] range) {
        DocumentModel doc = view.getDocument();
        List<Object[]> runs = new ArrayList<>();
        long start = range[0];
        long end = range[1];
        if (start == end && forced) {
            runs.add(new Object[] {"", doc.getElement(start).getFormat().copy()});
            return runs;
        }
        for (ElementCursor c = doc.getCursor(start); c != null && c.getStart() < end; c = c.next()) {
            long s = Math.max(start, c.getStart());
            long e = Math.min(end, c.getEnd());
            if (e > s) {
                SectionRange attrs = c.getElement().getFormat().copy();
                runs.add(new Object[] {doc.getText(s, e - s), attrs});
            }
        }
        return runs;
    }

    /** The runs of each stretch of {start, end, start, end ...}, one list after another. */
    public List<Object[]> collectRanges(DocumentView view, long[] segments) {
        List<Object[]> runs = new ArrayList<>();
        for (int i = 0; i + 1 < segments.length; i += 2) {
            runs.addAll(captureAttributes(view, new long[] {segments[i], segments[i + 1]}));
        }
        return runs;
    }

    /** A clipboard item of the runs and the text of a stretch {start, end} of a view. */
    public ClipItem createClip(DocumentView view, long[] range) {
        ClipItem item = new ClipItem();
        StringBuilder text = new StringBuilder();
        List<Object[]> runs = captureAttributes(view, range);
        for (Object[] run : runs) {
            text.append(run[0]);
        }
        item.setData(ClipItem.EIO_DATAFLAVOR, runs);
        item.setData(ClipItem.TEXT_DATAFLAVOR, text.toString());
        return item;
    }

    public ClipItem copyClip(DocumentView view, long[] range) {
        return createClip(view, range);
    }

    /** As copyClip, and the stretch is taken out of the text. */
    public ClipItem cutClip(DocumentView view, long[] range) {
        ClipItem item = createClip(view, range);
        if (range[1] > range[0]) {
            view.getDocument().remove(range[0], range[1] - range[0]);
        }
        return item;
    }

    /**
     * Puts a clipboard item's content at the start of a stretch {at, ...}: its runs with their
     * formats when it carries runs and keepFormat is set, else its text in the format at that place.
     * Returns the offset after the content.
     */
    @SuppressWarnings("unchecked")
    public long insertClip(DocumentView view, ClipItem item, long[] range, boolean keepFormat) {
        DocumentModel doc = view.getDocument();
        long at = range[0];
        Object runs = item == null ? null : item.getData(ClipItem.EIO_DATAFLAVOR);
        if (keepFormat && runs instanceof List) {
            for (Object[] run : (List<Object[]>) runs) {
                String text = (String) run[0];
                doc.insertString(at, text, (SectionRange) run[1]);
                at += text.length();
            }
            return at;
        }
        Object text = item == null ? null : item.getData(ClipItem.TEXT_DATAFLAVOR);
        if (text instanceof String) {
            doc.insertString(at, (String) text, doc.getElement(Math.max(0L, at - 1)).getFormat());
            at += ((String) text).length();
        }
        return at;
    }

    public long apply(DocumentView view, ClipItem item, long[] range, boolean keepFormat) {
        return insertClip(view, item, range, keepFormat);
    }
}
