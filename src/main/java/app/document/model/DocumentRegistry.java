package app.document.model;

import app.document.view.DocumentView;
import emo.doors.Item;

/**
 * The text models of the program's document items, and the views that show them.
 */
public final class DocumentRegistry {
    public static final DocumentRegistry INSTANCE = new DocumentRegistry();

    private DocumentRegistry() {
    }

    /** The model of an item, or null when it has none. */
    public DocumentModel getModel(Item item) {
        return DocumentModel.forItem(item);
    }

    public DocumentModel lookupModel(Item item) {
        return DocumentModel.forItem(item);
    }

    public void removeModel(Item item) {
        DocumentModel.unregister(item);
    }

    public void putModel(DocumentModel model, Item item) {
        model.setItem(item);
    }

    /** The view the model shows in, or null. */
    public DocumentView findView(DocumentModel model) {
        return model.getAttributes().getOwner();
    }
}
