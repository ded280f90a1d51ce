package app.doc.model;

import app.document.model.DocumentModel;
import app.document.model.SectionRange;
import app.document.view.DocumentView;
import app.writer.feature.mark.MarkCollection;
import app.writer.feature.mark.MarkReference;
import app.writer.textrange.TextRange2;

import java.util.List;

/**
 * A form field: a stretch of the text a user fills in (131 a text input), ticks (132 a check
 * box) or picks (133 a drop-down), with its name, help text and settings. Its result is the text
 * it spans.
 */
public class FormFieldData extends MarkReference {
    public static final int TEXT_INPUT = 131;
    public static final int CHECK_BOX = 132;
    public static final int DROP_DOWN = 133;

    private final FormFieldList owner;
    private final DocumentView view;
    private final int type;
    private String statusText = "";
    private boolean enabled = true;
    private boolean calculateOnExit;
    private int width;

    FormFieldData(FormFieldList owner, DocumentView view, long start, long end, int type) {
        super(view.getModel(), start, start + placeholder(view.getModel(), start, end, type), MarkCollection.BOOKMARK, "");
        this.owner = owner;
        this.view = view;
        this.type = type;
        setName(defaultName(type, owner.count() + 1));
    }

    /** Puts the field's first result in: an empty range gets blanks, or a box for a check box. */
    private static int placeholder(DocumentModel doc, long start, long end, int type) {
        if (end > start) {
            return (int) (end - start);
        }
        String text = type == CHECK_BOX ? "\u2610" : "\u2002\u2002\u2002\u2002\u2002";
        doc.insertString(start, text, null);
        return text.length();
    }

    private static String defaultName(int type, int n) {
        return (type == CHECK_BOX ? "Check" : type == DROP_DOWN ? "Dropdown" : "Text") + n;
    }

    private DocumentModel doc() {
        return view.getModel();
    }

    public int getFieldType() {
        return type;
    }

    /** Whether the field is still in the text. */
    public boolean isValid() {
        return getEnd(doc()) > getStart(doc());
    }

    public TextRange2 getRange() {
        return new TextRange2(view, getStart(doc()), getEnd(doc()));
    }

    public String getResult() {
        return doc().getText(getStart(doc()), getEnd(doc()) - getStart(doc()));
    }

    public void select() {
        view.select(getStart(doc()), getEnd(doc()));
    }

    public void copyField() {
        getRange().copy();
    }

    /** Copies the field to the clipboard and takes it out of the text. */
    public void cutField() {
        getRange().cut();
        owner.remove(this);
    }

    public FormFieldData next() {
        List<FormFieldData> all = owner.sorted();
        int i = all.indexOf(this);
        return i >= 0 && i + 1 < all.size() ? all.get(i + 1) : null;
    }

    public FormFieldData previous() {
        List<FormFieldData> all = owner.sorted();
        int i = all.indexOf(this);
        return i > 0 ? all.get(i - 1) : null;
    }

    public String getStatusText() {
        return statusText;
    }

    public void setStatusText(String statusText) {
        this.statusText = statusText;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isCalculateOnExit() {
        return calculateOnExit;
    }

    public void setCalculateOnExit(boolean calculateOnExit) {
        this.calculateOnExit = calculateOnExit;
    }

    /** The most characters a text input takes, 0 for no limit. */
    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }
}
