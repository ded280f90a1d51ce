package application.workbooks.workbook.documents.document.section;

import app.model.text.AbstractTextCore;

/**
 * The text area of a footnote.
 */
public class FootNote extends AbstractText {

    public FootNote(AbstractTextCore mtext) {
        super(mtext);
    }
}
