package emo.ebeans;

import app.data.AreaRef;
import app.document.model.DocumentModel;
import app.editor.ReferenceParser;

import emo.system.MessageBox;

import java.awt.Container;

import javax.swing.text.Document;

/**
 * An input of a cell range of a sheet, typed as a reference ("Sheet1!$A$1:$B$2", with or without
 * the leading "="). Its editor's text is a document model, so a dialog can listen to its edits.
 */
public class ERange extends EPanel {
    /** The error of a reference into another book (a range of a dialog is in the book itself). */
    public static final int OTHER_BOOK = 1;

    /** The field the reference is typed in. */
    public final Field editor;

    /** A range input showing text, width pixels wide, taking at most limit characters. */
    public ERange(String text, int width, int limit) {
        editor = new Field(text, width, limit);
        editor.setBounds(0, 0, width, ELabel.ROW_HEIGHT);
        add(editor);
        setSize(width, ELabel.ROW_HEIGHT);
    }

    /** Adds the range with its label (see EBeanUtilities.addedWithLabel). */
    public void added(Container parent, int x, int y, ELabel label, int position, EDialog dialog) {
        EBeanUtilities.addedWithLabel(this, parent, x, y, label, position, getWidth(), ELabel.ROW_HEIGHT);
    }

    public String getText() {
        return editor.getText();
    }

    /** The reference typed, or null when the text is not one. */
    public AreaRef getCellAddress() {
        String s = getText().trim();
        if (s.startsWith("=")) {
            s = s.substring(1);
        }
        return ReferenceParser.parse(s, null, 0, 0);
    }

    /** 0 when the reference typed can be taken, else the error (OTHER_BOOK). */
    public int getErrorType() {
        AreaRef ref = getCellAddress();
        return ref != null && ref.bookName.length() > 0 ? OTHER_BOOK : 0;
    }

    /** Tells the user of the error and leaves the reference selected to be typed again. */
    public void showError(int errorType) {
        editor.selectAll();
        editor.requestFocus();
        MessageBox.showMessage("w10111");
    }

    public void clearReference() {
        editor.clearReference();
    }

    /** A one-line field whose text is a document model, so its edits can be listened to. */
    public static class Field extends ETextField {

        public Field(String text, int width, int limit) {
            super(text, width);
            setLimit(limit);
        }

        /** Any other document (the look's default, the field's own) is given as a document model. */
        public void setDocument(Document doc) {
            super.setDocument(doc instanceof DocumentModel ? doc : new DocumentModel());
        }

        public DocumentModel getDocument() {
            return (DocumentModel) super.getDocument();
        }
    }
}
