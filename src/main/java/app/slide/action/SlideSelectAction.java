package app.slide.action;

import app.slide.view.SlideEditor;

import emo.system.AppWindow;

/**
 * Selects in the presentation view of a window.
 */
public final class SlideSelectAction {

    private static final SlideSelectAction instance = new SlideSelectAction();

    private SlideSelectAction() {
    }

    public static SlideSelectAction getInstance() {
        return instance;
    }

    /**
     * Makes the slide current in the window's presentation view; -1 keeps the current one. frame
     * and mode name a frame of the slide and how it is selected, -1 for none.
     */
    public void select(AppWindow window, int slide, int frame, int mode) {
        Object view = window.getDispatcher();
        if (view instanceof SlideEditor && slide >= 0) {
            ((SlideEditor) view).setCurrentSlide(slide);
        }
    }
}
