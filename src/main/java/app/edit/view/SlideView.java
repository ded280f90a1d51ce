package app.edit.view;

/**
 * Stand-in for the presentation program's normal view: its slide pane.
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
