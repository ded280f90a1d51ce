/*
 * Keeps the paragraph collection it is given, but reports a count of zero and returns null from
 * item for any index.
 */
package vba.word;

import app.model.text.ParagraphCollection;

import vba.office.OfficeBaseImpl;

public class ListParagraphs extends OfficeBaseImpl {
    private ParagraphCollection mParagraphs;

    public ListParagraphs(Application application, Object parent, ParagraphCollection paragraphs) {
        super(application, parent);
        this.mParagraphs = paragraphs;
    }

    public int getCount() {
        return 0;
    }

    public Paragraph item(int index) {
        return null;
    }
}
