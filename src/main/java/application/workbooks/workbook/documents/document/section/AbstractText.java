package application.workbooks.workbook.documents.document.section;

import app.model.text.AbstractTextCore;

/**
 * A text area of a document: the body, a header or footer, a footnote or an endnote.
 */
public class AbstractText {

    private final AbstractTextCore mtext;

    public AbstractText(AbstractTextCore mtext) {
        this.mtext = mtext;
    }

    public AbstractTextCore getMAbstractText() {
        return mtext;
    }
}
