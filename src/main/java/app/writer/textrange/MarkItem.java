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

    public String getResult() {
        return mark instanceof FieldMark ? ((FieldMark) mark).getResult(doc()) : doc().getText(getStart(), getEnd() - getStart());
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

    /** Works the result out again from the code (a locked field keeps its result). */
    public void update() {
        if (!(mark instanceof FieldMark) || isLocked()) {
            return;
        }
        String result = FileFetcher.evaluate(view, getType(), getCode());
        long s = getStart();
        long len = getEnd() - s - 1;
        if (result != null && !result.equals(getResult())) {
            view.beginEdit();
            try {
                doc().insertString(s + len, result, doc().getElement(s).getAttributes().copy());
                doc().remove(s, len);
            } finally {
                view.endEdit();
            }
        }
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
