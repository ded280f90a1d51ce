package app.api.text;

import app.document.view.DocumentView;

/**
 * The view a text range is shown in, with the span it covers.
 */
public class TextView {
    private final DocumentView documentView;

    public TextView(DocumentView documentView) {
        this.documentView = documentView;
    }

    public DocumentView getDocumentView() {
        return documentView;
    }
}
