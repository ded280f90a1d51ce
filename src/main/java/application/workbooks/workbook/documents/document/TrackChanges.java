package application.workbooks.workbook.documents.document;

import application.workbooks.workbook.documents.Document;

/**
 * Keeping track of the changes made to a text document.
 */
public class TrackChanges {

    private final Document doc;

    public TrackChanges(Document doc) {
        this.doc = doc;
    }

    public void beginTrackChange() {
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
        doc.getMDocument().acceptAllRevisions();
    }
}
