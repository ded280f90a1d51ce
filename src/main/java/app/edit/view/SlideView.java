package app.edit.view;

/**
 * The normal view of a presentation: its slide pane.
 */
public class SlideView {
    private final SlidePane slidePane;

    public SlideView(SlidePane slidePane) {
        this.slidePane = slidePane;
    }

    public SlidePane getSlidePane() {
        return slidePane;
    }
}
