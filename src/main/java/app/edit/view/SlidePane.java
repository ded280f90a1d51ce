package app.edit.view;

import app.edit.model.PresentationDocument;
import app.slide.view.SlideEditor;

import base.show.text.TextSource;

import engine.macro.presentation.PresentationController;

import java.util.Vector;

/**
 * The list of slides of a presentation (the slide pane of its normal view and the one of its notes
 * view): the presentation's slides, some of them selected; without a choice of its own the pane
 * has the slides the presentation has selected (its active slide), and it drops its choice when
 * the presentation's selection changes (in the frame or through the macro model). The slide shown
 * is the presentation's active one.
 */
public class SlidePane {
    private final PresentationDocument document;
    private final SlideEditor view;
    private final Vector<TextSource.Slide> selected = new Vector<TextSource.Slide>();

    public SlidePane(PresentationDocument document, SlideEditor view) {
        this.document = document;
        this.view = view;
        PresentationController presentation = document.getPresentation().getController();
        presentation.addListener(e -> {
            selected.clear();
            view.setCurrentSlide(presentation.getSlides().getActiveIndex());
        });
    }

    /** The selected slides. */
    public Vector<TextSource.Slide> getSelectedShapes() {
        Vector<TextSource.Slide> all = slides();
        selected.retainAll(all);
        if (selected.isEmpty()) {
            for (int i : document.getPresentation().getController().getSelectedRange().getIndexes()) {
                if (i < all.size()) {
                    selected.add(all.get(i));
                }
            }
        }
        return selected;
    }

    public void selectAll() {
        selected.clear();
        selected.addAll(slides());
    }

    /** Takes the selected slides out of the presentation, as one undo step. */
    public void deleteSelected() {
        TextSource source = document.getDocumentKey().getSlides();
        int[] indexes = getSelectedShapes().stream().mapToInt(source::indexOf).sorted().toArray();
        if (indexes.length == 0) {
            return;
        }
        PresentationDocument.SlideChange change = document.new SlideChange(false, indexes);
        selected.clear();
        change.apply();
        document.fireUndoableEditUpdate(change, null);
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
