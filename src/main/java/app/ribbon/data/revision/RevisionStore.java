package app.ribbon.data.revision;

import app.core.attrs.AttributeStore;
import app.document.model.DocumentModel;
import app.document.view.DocumentView;
import app.text.model.doc.DocElement;

/**
 * The tracked changes of a document (component 24): runs whose format was changed while changes
 * were tracked keep the format they had before.
 */
public class RevisionStore {
    private final DocumentModel doc;

    public RevisionStore(DocumentModel doc) {
        this.doc = doc;
    }

    /** The changed run at an offset, or null when the text there was not changed. */
    public DocElement find(DocumentView view, long offset) {
        DocElement run = doc.getElement(offset);
        return run != null && run.getFormat().get(AttributeStore.REVISION_FORMAT) != null ? run : null;
    }
}
