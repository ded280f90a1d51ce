package core.doc.app;

import app.document.view.DocumentView;

/**
 * What to print: a view's document, and how many copies.
 */
public class PrintRequest {
    private final DocumentView view;
    private int copies = 1;

    public PrintRequest(DocumentView view) {
        this.view = view;
    }

    public DocumentView getView() {
        return view;
    }

    public int getCopies() {
        return copies;
    }

    public void setCopies(int copies) {
        this.copies = copies;
    }
}
