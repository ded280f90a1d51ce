package app.edit.model;

import emo.doors.AppDocumentContext;
import emo.doors.table.UndoEdit;
import emo.interfaces.graphics.ShapeModel;

/**
 * Stand-in for the presentation program's document, which this program does not have: a
 * presentation is a document of the window whose slides are its slide list; the undo steps of its
 * objects are kept by its drawing page.
 */
public class PresentationDocument {
    private final AppDocumentContext context;
    private final ShapeModel page;

    public PresentationDocument(AppDocumentContext context, ShapeModel page) {
        this.context = context;
        this.page = page;
    }

    /** What tells the document from the others: the window's document itself. */
    public AppDocumentContext getDocumentKey() {
        return context;
    }

    /** Keeps an edit of the presentation as its next undo step. */
    public void fireUndoableEditUpdate(UndoEdit edit, String name) {
        page.fireUndoableEditUpdate(edit, name);
    }

    public int getSlideCount() {
        return context.getSlides().getSlideCount();
    }

    public boolean isBusy() {
        return context.isBusy();
    }
}
