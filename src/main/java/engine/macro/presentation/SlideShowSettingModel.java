package engine.macro.presentation;

/**
 * The slides a show runs through, as 1-based first and last slide numbers.
 */
public class SlideShowSettingModel {

    private final int showStart;
    private final int showEnd;

    public SlideShowSettingModel(int showStart, int showEnd) {
        this.showStart = showStart;
        this.showEnd = showEnd;
    }

    public int getShowStart() {
        return showStart;
    }

    public int getShowEnd() {
        return showEnd;
    }
}
