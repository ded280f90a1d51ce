package app.sheet.edit.marks;

import app.core.attrs.AttributeStore;
import app.document.model.DocumentModel;
import app.document.model.ElementCursor;
import app.document.model.SectionRange;
import app.document.view.DocumentView;
import app.format.attr.CellStyleAttr;
import app.sheet.style.CellStyleReader;
import app.text.model.doc.DocElement;
import app.text.model.style.CharFormat;

/**
 * The revision marks of a document's text (handler 21): while changes are tracked, a run whose
 * format changes keeps the format it had before. Reading a selection's formats takes those
 * earlier formats in, so a tracked change shows as mixed; paragraph values are set on stretches
 * through it as one step.
 */
public class MarkHelper {
    private final DocumentModel document;

    public MarkHelper(DocumentModel document) {
        this.document = document;
    }

    /** The format a run had before its tracked changes, or null when it has none. */
    public static CharFormat getFormerFormat(DocElement run) {
        Object f = run.getFormat().get(AttributeStore.REVISION_FORMAT);
        return f instanceof SectionRange ? new CharFormat((SectionRange) f) : null;
    }

    /** Takes the former formats of the runs between start and end into the context. */
    public void collectRangeMarks(DocumentView view, CellStyleAttr context, long start, long end, boolean first) {
        for (ElementCursor c = document.getCursor(start); c != null && c.getStart() < end; c = c.next()) {
            collect(context, c.getElement());
        }
    }

    /** Takes the former format of the run at an offset into the context. */
    public void collectPointMarks(DocumentView view, CellStyleAttr context, long offset, boolean first) {
        collect(context, document.getElement(offset));
    }

    private void collect(CellStyleAttr context, DocElement run) {
        CharFormat former = getFormerFormat(run);
        if (former != null) {
            CellStyleReader.syncAttributes(document, context, former,
                    document.getParagraphElement(run.getStartOffset(document)).getFormat(), true);
        }
    }

    /**
     * Sets a paragraph value on the paragraphs between start and end as one undo step: kind 2
     * sets the paragraph kind to the value.
     */
    public void applyRange(DocumentView view, long start, long end, Object undo, short value, int kind) {
        SectionRange attrs = new SectionRange();
        if (kind == 2) {
            attrs.put(AttributeStore.PARAGRAPH_KIND, (int) value);
        }
        view.beginEdit();
        document.setParagraphAttributes(start, end - start, attrs);
        view.endEdit();
    }
}
