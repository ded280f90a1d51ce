package app.ribbon.state;

import app.document.model.DocumentModel;
import app.document.model.SectionRange;
import app.document.view.DocumentView;
import app.editor2.EditorView;
import app.text.model.ParagraphElement;

import javax.swing.text.StyleConstants;

/** Paragraph commands of a text view: indent steps. */
public final class ParagraphOps {
    /** One indent step, in points. */
    public static final float INDENT_STEP = 18f;

    private ParagraphOps() {
    }

    /**
     * Moves each paragraph of [start, end) one indent step right (increase) or left, never left
     * of the margin; withFirstLine moves the first line's own indent along.
     */
    public static void shiftIndent(DocumentView view, long start, long end, boolean increase, boolean withFirstLine) {
        DocumentModel doc = view.getDocModel();
        long at = start;
        do {
            ParagraphElement p = doc.getParagraphAt(at);
            long pStart = p.getStartOffset(doc);
            long pEnd = p.getEndOffset(doc);
            SectionRange attrs = p.toRange();
            float left = StyleConstants.getLeftIndent(attrs);
            float next = Math.max(0f, left + (increase ? INDENT_STEP : -INDENT_STEP));
            SectionRange change = new SectionRange();
            StyleConstants.setLeftIndent(change, next);
            if (withFirstLine) {
                StyleConstants.setFirstLineIndent(change, StyleConstants.getFirstLineIndent(attrs) + next - left);
            }
            doc.setParagraphAttributes(pStart, Math.max(1, pEnd - pStart), change);
            if (pEnd <= at) {
                break;
            }
            at = pEnd;
        } while (at < end);
    }

    /** Shows the page's texts anew after its objects changed. */
    public static void update(EditorView page) {
        page.refreshEditor();
    }
}
