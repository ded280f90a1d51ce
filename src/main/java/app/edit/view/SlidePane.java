package app.edit.view;

import app.edit.model.PresentationDocument;
import app.slide.view.SlideEditor;

import base.show.text.TextSource;

import java.util.Vector;

/**
 * Stand-in for the presentation program's list of slides (the slide pane of its normal view and
 * the one of its notes view): the presentation's slides, some of them selected.
 */
public class SlidePane {
    private final PresentationDocument document;
    private final SlideEditor view;
    private final Vector<TextSource.Slide> selected = new Vector<TextSource.Slide>();

    public SlidePane(PresentationDocument document, SlideEditor view) {
        this.document = document;
        this.view = view;
    }

    /** The selected slides. */
    public Vector<TextSource.Slide> getSelectedShapes() {
        selected.retainAll(slides());
        return selected;
    }

    public void selectAll() {
        selected.clear();
        selected.addAll(slides());
    }

    /** Takes the selected slides out of the presentation. */
    public void deleteSelected() {
        TextSource source = document.getDocumentKey().getSlides();
        for (TextSource.Slide slide : getSelectedShapes()) {
            source.removeSlide(source.indexOf(slide));
        }
        selected.clear();
        view.setCurrentSlide(Math.max(0, Math.min(view.getCurrentSlide(), source.getSlideCount() - 1)));
    }

    /** Shows the slides anew. */
    public void refresh() {
        view.repaint();
    }

    private Vector<TextSource.Slide> slides() {
        TextSource source = document.getDocumentKey().getSlides();
        Vector<TextSource.Slide> all = new Vector<TextSource.Slide>();
        for (int i = 0; i < source.getSlideCount(); i++) {
            all.add(source.getSlide(i));
        }
        return all;
    }
}
