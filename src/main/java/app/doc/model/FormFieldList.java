/*
 * Keeps one list of form fields per document, stored as a document component and reached through
 * of(). addField appends fields in creation order; sorted() rebuilds text order on each call and
 * drops fields whose span is empty, so count, item, next and previous see only fields still in the
 * text.
 */
package app.doc.model;

import app.document.model.DocumentModel;
import app.writer.textrange.TextRange2;

import java.util.ArrayList;
import java.util.List;

/**
 * The form fields of a document (text inputs, check boxes, drop-downs) in text order, and
 * whether they are shown shaded.
 */
public class FormFieldList {
    private static final int PART = -15;
    private final DocumentModel doc;
    private final List<FormFieldData> fields = new ArrayList<>();
    private boolean shaded = true;

    private FormFieldList(DocumentModel doc) {
        this.doc = doc;
    }

    public static FormFieldList of(DocumentModel doc) {
        // Anything else stored under this id is replaced, so repeated calls share one list.
        Object c = doc.getComponent(PART);
        if (!(c instanceof FormFieldList)) {
            c = new FormFieldList(doc);
            doc.setComponent(PART, c);
        }
        return (FormFieldList) c;
    }

    DocumentModel getDocument() {
        return doc;
    }

    /** Puts a form field of a kind (131 text, 132 check box, 133 drop-down) over a range. */
    public FormFieldData addField(TextRange2 range, int type) {
        // The field takes its default name from count() before being appended, so with two live
        // text fields it becomes Text3.
        FormFieldData f = new FormFieldData(this, range.getDocumentApp(), range.getStartPos(), range.getEndPos(), type);
        fields.add(f);
        return f;
    }

    List<FormFieldData> sorted() {
        List<FormFieldData> r = new ArrayList<>();
        for (FormFieldData f : fields) {
            if (f.isValid()) {
                r.add(f);
            }
        }
        r.sort((a, b) -> Long.compare(a.getStart(doc), b.getStart(doc)));
        return r;
    }

    public int count() {
        return sorted().size();
    }

    public FormFieldData item(int index) {
        List<FormFieldData> r = sorted();
        // An index outside 0 to count() minus 1 gives null.
        return index >= 0 && index < r.size() ? r.get(index) : null;
    }

    void remove(FormFieldData field) {
        fields.remove(field);
    }

    public boolean isShaded() {
        return shaded;
    }

    public void setShaded(boolean shaded) {
        this.shaded = shaded;
    }
}
