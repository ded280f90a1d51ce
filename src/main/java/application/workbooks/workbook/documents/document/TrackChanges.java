package application.workbooks.workbook.documents.document;

import application.workbooks.workbook.documents.Document;

import engine.doc.model.RevisionCollection;

/**
 * Keeping track of the changes made to a text document.
 */
public class TrackChanges {

    private final Document doc;

    public TrackChanges(Document doc) {
        this.doc = doc;
    }

    public void beginTrackChange() {
        // The document's changes are recorded from here on.
        RevisionCollection.of(doc.getMDocument());
        doc.getMDocument().setTrackingChanges(true);
    }

    public void stopTrackChange() {
        doc.getMDocument().setTrackingChanges(false);
    }

    public boolean isTrackChange() {
        return doc.getMDocument().isTrackingChanges();
    }

    /**
     * Takes every tracked change into the text, so none is left to review.
     */
    public void acceptAllRevisions() {
        RevisionCollection.of(doc.getMDocument()).acceptAll();
    }
}
