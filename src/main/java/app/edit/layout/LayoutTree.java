package app.edit.layout;

import app.edit.view.PresentationController;

import base.show.text.TextSource;

import emo.doors.AppDocumentContext;

import engine.macro.presentation.PresentationModel;
import engine.macro.presentation.SlidesModel;

import java.awt.Frame;
import java.util.Vector;

/**
 * Stand-in for the presentation program's slide insertion (new slides with their layouts), which
 * this program does not have beyond the slide list: slides are put in through the presentation's
 * slide model, next to the slides selected in the slide pane.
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
        refresh();
    }

    /** A new slide after the last selected one (at the end when none is). */
    public void insertAfter(Frame owner) {
        int[] range = selectedRange();
        SlidesModel slides = slides();
        slides.insertSlide(range[1] < 0 ? slides.getCount() : range[1] + 1);
        refresh();
    }

    /** A copy of each selected slide, after it. */
    public void insertSpecial(Frame owner) {
        SlidesModel slides = slides();
        TextSource source = controller.getDocument().getDocumentKey().getSlides();
        Vector<TextSource.Slide> selected = new Vector<TextSource.Slide>(controller.getSlideView().getSlidePane().getSelectedShapes());
        for (TextSource.Slide slide : selected) {
            slides.duplicateSlide(source.indexOf(slide));
        }
        refresh();
    }

    /** The indexes of the first and last selected slides, -1 for none. */
    private int[] selectedRange() {
        TextSource source = controller.getDocument().getDocumentKey().getSlides();
        int first = -1;
        int last = -1;
        for (TextSource.Slide slide : controller.getSlideView().getSlidePane().getSelectedShapes()) {
            int i = source.indexOf(slide);
            first = first < 0 ? i : Math.min(first, i);
            last = Math.max(last, i);
        }
        return new int[] {first, last};
    }

    private SlidesModel slides() {
        AppDocumentContext doc = controller.getDocument().getDocumentKey();
        return new PresentationModel(doc.getBaseName(), Integer.parseInt(doc.getId()), doc.getSlides()).getController().getSlides();
    }

    private void refresh() {
        controller.getSlideView().getSlidePane().refresh();
    }
}
