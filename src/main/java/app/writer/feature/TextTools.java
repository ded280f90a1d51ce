package app.writer.feature;

import app.document.model.DocumentModel;

/**
 * Small helpers over a text document.
 */
public final class TextTools {
    private TextTools() {
    }

    /** The document part with the given handler id. */
    public static Object getHandler(int id, DocumentModel doc) {
        return doc.getHandler(id);
    }

    /** Puts the caret where text is to be inserted (with select, the stretch up to it stays selected). */
    public static void prepareInsert(app.document.view.DocumentView view, long offset, boolean select) {
        if (select) {
            view.getCaret().moveDot(offset);
        } else {
            view.getCaret().setDot(offset);
        }
    }

    /** Whether a field of the document overlaps start..end. */
    public static boolean containsField(DocumentModel doc, long start, long end) {
        Object h = doc.getHandler(app.writer.model.WriterDocument.ANNOTATIONS);
        if (h instanceof app.writer.feature.mark.MarkCollection) {
            for (app.writer.feature.mark.MarkReference m : ((app.writer.feature.mark.MarkCollection) h).getMarks(start, end)) {
                if (m instanceof app.doc.table.field.FieldMark) {
                    return true;
                }
            }
        }
        return false;
    }
}
