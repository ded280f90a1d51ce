package app.ribbon.state;

import app.document.model.DocumentModel;
import app.document.model.ElementCursor;
import app.document.model.SectionRange;
import app.document.view.DocumentView;

import java.util.ArrayList;
import java.util.List;

/**
 * Takes formatted text out of a document, run by run, so that it can be sent to or put into
 * another one. Forced takes the runs even of an empty stretch (the run at it); active says a
 * collection for a shared document is under way.
 */
public final class SymbolInsertHelper {
    public static final SymbolInsertHelper INSTANCE = new SymbolInsertHelper();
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
}
