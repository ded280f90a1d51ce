package app.edit.model;

import base.show.text.TextSource;

import emo.doors.AppDocumentContext;
import emo.doors.table.UndoEdit;
import emo.interfaces.graphics.ShapeModel;

import engine.macro.presentation.PresentationModel;
import engine.macro.presentation.SlidesModel;

/**
 * A presentation as its frame edits it: a document of the window whose slides are its slide list,
 * put in and taken out through the document's presentation model; the undo steps of its objects
 * and slides are kept by its drawing page.
 */
public class PresentationDocument {
    private final AppDocumentContext context;
    private final ShapeModel page;
    private final PresentationModel presentation;

    public PresentationDocument(AppDocumentContext context, ShapeModel page) {
        this.context = context;
        this.page = page;
        presentation = context.getPresentation();
    }

    /** What tells the document from the others: the window's document itself. */
    public AppDocumentContext getDocumentKey() {
        return context;
    }

    /** The document's presentation of its slides (given one slide when it had none). */
    public PresentationModel getPresentation() {
        return presentation;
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

    /**
     * Slides put in (inserted true) or taken out at their indexes, ascending (for slides put in,
     * their places once all are in; for slides taken out, their places before): undo takes out what
     * was put in or puts back each slide taken out (its text frames and objects with it), redo
     * does the change again.
     */
    public class SlideChange extends UndoEdit {
        private final boolean inserted;
        private final int[] indexes;
        private final TextSource.Slide[] slides;

        public SlideChange(boolean inserted, int[] indexes) {
            this.inserted = inserted;
            this.indexes = indexes.clone();
            slides = new TextSource.Slide[indexes.length];
            for (int i = 0; i < indexes.length; i++) {
                slides[i] = context.getSlides().getSlide(indexes[i]);
            }
        }

        /** Does the change the first time: for slides taken out, takes them out. */
        public void apply() {
            change(inserted);
        }

        @Override
        public boolean undo() {
            return super.undo() && change(!inserted);
        }

        @Override
        public boolean redo() {
            return super.redo() && change(inserted);
        }

        private boolean change(boolean putIn) {
            SlidesModel list = presentation.getController().getSlides();
            for (int i = 0; i < indexes.length; i++) {
                if (putIn) {
                    list.insertSlide(indexes[i], slides[i]);
                } else {
                    list.removeSlide(indexes[indexes.length - 1 - i]);
                }
            }
            return true;
        }
    }
}
