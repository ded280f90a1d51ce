package app.slide.action;

import app.slide.view.SlideEditor;

import base.show.text.TextSource;

import emo.system.link.ClipItem;
import emo.system.link.IClipBoard;

/**
 * Pastes the clipboard's text on the current slide of a presentation view, as a new text frame.
 */
public final class SlideClipAction {

    private static final SlideClipAction instance = new SlideClipAction();

    private SlideClipAction() {
    }

    public static SlideClipAction getInstance() {
        return instance;
    }

    /**
     * Pastes the text of the clipboard's item at index on the view's current slide.
     */
    public void execute(int index, SlideEditor view) {
        ClipItem item = IClipBoard.getClipBoard(null).getClipString(null, index);
        Object text = item == null ? null : item.getData(ClipItem.TEXT_DATAFLAVOR);
        TextSource slides = view.getSlides();
        if (!(text instanceof String) || view.getCurrentSlide() >= slides.getSlideCount()) {
            return;
        }
        TextSource.Frame frame = slides.getSlide(view.getCurrentSlide()).addFrame(36, 36, view.getWidth() - 72, 72);
        for (String p : ((String) text).split("\n")) {
            frame.addParagraph(p);
        }
        view.repaint();
    }
}
