package core.editor.model.event;

import app.document.model.DocumentModel;

import java.util.EventObject;

/**
 * An edit of a document model's text, as its editor listeners hear it.
 */
public class EditorEvent extends EventObject {

    public EditorEvent(DocumentModel document) {
        super(document);
    }

    /** The document whose text changed. */
    public DocumentModel getDocumentModel() {
        return (DocumentModel) getSource();
    }
}
