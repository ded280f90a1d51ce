package app.ribbon.data.clip;

import app.document.model.DocumentModel;

/**
 * Whether the clipboard's content may go into a document (component 16 of a text document).
 */
public class ClipboardSupport {
    private final DocumentModel doc;

    public ClipboardSupport(DocumentModel doc) {
        this.doc = doc;
    }

    /** Pasting is possible unless the document is protected against every change. */
    public boolean canPaste() {
        return doc.getProtectionType() != 6;
    }
}
