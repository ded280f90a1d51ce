package application.workbooks.workbook.documents.document.section;

import app.model.text.AbstractTextCore;

/**
 * The text area of an endnote.
 */
public class EndNote extends AbstractText {

    public EndNote(AbstractTextCore mtext) {
        super(mtext);
    }
}
