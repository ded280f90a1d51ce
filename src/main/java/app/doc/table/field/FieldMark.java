package app.doc.table.field;

import app.document.model.DocumentModel;
import app.writer.feature.mark.MarkCollection;
import app.writer.feature.mark.MarkReference;

/**
 * A field in the text: its code (the field name and arguments) and its result, which is the text
 * it spans followed by one field-end mark.
 */
public class FieldMark extends MarkReference {
    public static final char END_MARK = '\u200B';
    private final int fieldType;
    private boolean locked;

    public FieldMark(DocumentModel doc, long start, long end, int fieldType, String code) {
        super(doc, start, end, MarkCollection.FIELD, code);
        this.fieldType = fieldType;
        setText(code);
    }

    public int getFieldType() {
        return fieldType;
    }

    public String getCode() {
        return getText();
    }

    public boolean isLocked() {
        return locked;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    /** The result text: what the field spans, without its end mark. */
    public String getResult(DocumentModel doc) {
        long s = getStart(doc);
        return doc.getText(s, Math.max(0, getEnd(doc) - s - 1));
    }
}
