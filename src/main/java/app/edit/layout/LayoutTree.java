package app.edit.layout;

import app.edit.model.PresentationDocument;
import app.edit.view.PresentationController;
import app.edit.view.SlidePane;

import base.show.text.TextSource;

import engine.macro.presentation.SlidesModel;

import java.awt.Frame;
import java.util.Arrays;
import java.util.Vector;

/**
 * Puts new slides into a presentation, through the document's presentation model, next to the
 * slides selected in the slide pane; each insertion is one undo step and leaves the new slides
 * selected.
 */
public class LayoutTree {
    private final PresentationController controller;

    public LayoutTree(PresentationController controller) {
        this.controller = controller;
    }

    /** A new slide before the first selected one (at the start when none is). */
    public void insertBefore(Frame owner) {
        int[] range = selectedRange();
        slides().insertSlide(Math.max(range[0], 0));
        done(Math.max(range[0], 0));
    }

    /** A new slide after the last selected one (at the end when none is). */
    public void insertAfter(Frame owner) {
        int[] range = selectedRange();
        SlidesModel slides = slides();
        int index = range[1] < 0 ? slides.getCount() : range[1] + 1;
        slides.insertSlide(index);
        done(index);
    }

    /** A copy of each selected slide, after it. */
    public void insertSpecial(Frame owner) {
        SlidesModel slides = slides();
        TextSource source = controller.getDocument().getDocumentKey().getSlides();
        Vector<TextSource.Slide> selected = new Vector<TextSource.Slide>(pane().getSelectedShapes());
        TextSource.Slide[] copies = new TextSource.Slide[selected.size()];
        for (int i = 0; i < copies.length; i++) {
            copies[i] = slides.duplicateSlide(source.indexOf(selected.get(i))).getSource();
        }
        int[] indexes = new int[copies.length];
        for (int i = 0; i < copies.length; i++) {
            indexes[i] = source.indexOf(copies[i]);
        }
        Arrays.sort(indexes);
        done(indexes);
    }

    /** The indexes of the first and last selected slides, -1 for none. */
    private int[] selectedRange() {
        TextSource source = controller.getDocument().getDocumentKey().getSlides();
        int first = -1;
        int last = -1;
        for (TextSource.Slide slide : pane().getSelectedShapes()) {
            int i = source.indexOf(slide);
            first = first < 0 ? i : Math.min(first, i);
            last = Math.max(last, i);
        }
        return new int[] {first, last};
    }

    private SlidePane pane() {
        return controller.getSlideView().getSlidePane();
    }

    private SlidesModel slides() {
        return controller.getDocument().getPresentation().getController().getSlides();
    }

    /** The slides put in at indexes become one undo step; the pane has the presentation's selection again. */
    private void done(int... indexes) {
        if (indexes.length == 0) {
            return;
        }
        PresentationDocument document = controller.getDocument();
        document.fireUndoableEditUpdate(document.new SlideChange(true, indexes), null);
        pane().getSelectedShapes().clear();
        pane().refresh();
    }
}
