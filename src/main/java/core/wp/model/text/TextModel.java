package core.wp.model.text;

import app.doc.table.field.FieldMark;
import app.document.model.DocumentModel;
import app.document.model.SectionRange;
import app.writer.feature.annotation.AnnotationHandler;
import app.writer.feature.mark.MarkReference;
import app.writer.model.WriterDocument;

/**
 * The fields of a document's text: finding the field at an offset and inserting one. A page
 * number field (type 55) shows the number of the section its text is in.
 */
public class TextModel {
    /** The type of the page number field. */
    public static final int PAGE = 55;
    private final DocumentModel document;

    public TextModel(DocumentModel document) {
        this.document = document;
    }

    private AnnotationHandler fields() {
        Object h = document.getHandler(WriterDocument.ANNOTATIONS);
        if (h == null) {
            h = new AnnotationHandler(document);
            document.setComponent(WriterDocument.ANNOTATIONS, h);
        }
        return (AnnotationHandler) h;
    }

    /** The field at an offset (with start, one that starts there), or null. */
    public FieldMark getField(long offset, boolean start) {
        for (MarkReference m : fields().getMarks(offset, offset)) {
            if (m instanceof FieldMark && (!start || m.getStart(document) == offset)) {
                return (FieldMark) m;
            }
        }
        return null;
    }

    /** Inserts a field at an offset: its result and end mark in the attributes given. */
    public FieldMark insertField(long offset, int type, String code, SectionRange attrs, boolean locked) {
        String result = type == PAGE ? String.valueOf(1 + document.getSectionIndex(offset)) : code == null ? "" : code;
        document.insertString(offset, result + FieldMark.END_MARK, attrs);
        FieldMark field = new FieldMark(document, offset, offset + result.length() + 1, type, code);
        field.setLocked(locked);
        fields().add(field);
        return field;
    }
}
