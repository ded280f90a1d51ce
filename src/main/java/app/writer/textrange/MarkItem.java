package app.writer.textrange;

import app.api.text.FieldItem;
import app.doc.table.field.FieldMark;
import app.document.model.DocumentModel;
import app.document.view.DocumentView;
import app.writer.feature.mark.MarkReference;

/**
 * A field or mark of a range as the macro API sees it: its place, code and result, and the
 * field commands (update, unlink, lock).
 */
public class MarkItem implements FieldItem {
    private final DocumentView view;
    private final MarkReference mark;

    public MarkItem(DocumentView view, MarkReference mark) {
        this.view = view;
        this.mark = mark;
    }

    private DocumentModel doc() {
        return view.getModel();
    }

    public long getStart() {
        return mark.getStart(doc());
    }

    public long getEnd() {
        return mark.getEnd(doc());
    }

    public long getStartPosition() {
        return getStart();
    }

    public long getEndPosition() {
        return getEnd();
    }

    public int getType() {
        return mark instanceof FieldMark ? ((FieldMark) mark).getFieldType() : -1;
    }

    public String getCode() {
        return mark.getText();
    }

    public void setCode(String code) {
        mark.setText(code);
    }

    private String resultText() {
        return mark instanceof FieldMark ? ((FieldMark) mark).getResult(doc()) : doc().getText(getStart(), getEnd() - getStart());
    }

    /** The result's range in the field's own document (a field's end mark left out). */
    public TextRange2 getResult() {
        return new TextRange2(view, getStart(), getEnd() - (mark instanceof FieldMark ? 1 : 0));
    }

    public boolean isLocked() {
        return mark instanceof FieldMark && ((FieldMark) mark).isLocked();
    }

    public void setLocked(boolean locked) {
        if (mark instanceof FieldMark) {
            ((FieldMark) mark).setLocked(locked);
        }
    }

    public void select() {
        view.select(getStart(), getEnd());
    }

    /** Works the result out again from the code (a locked field keeps its result); whether it changed. */
    public boolean update() {
        if (!(mark instanceof FieldMark) || isLocked()) {
            return false;
        }
        String result = FileFetcher.evaluate(view, getType(), getCode());
        long s = getStart();
        long len = getEnd() - s - 1;
        if (result == null || result.equals(resultText())) {
            return false;
        }
        view.beginEdit();
        try {
            doc().insertString(s + len, result, doc().getElement(s).getAttributes().copy());
            doc().remove(s, len);
        } finally {
            view.endEdit();
        }
        return true;
    }

    /** Turns the field into plain text: its result stays, the field and its end mark go. */
    public void unlink() {
        if (mark instanceof FieldMark) {
            long end = getEnd();
            doc().remove(end - 1, 1);
        }
        ((app.writer.feature.mark.MarkCollection) doc().getHandler(23)).remove(mark);
    }
}
