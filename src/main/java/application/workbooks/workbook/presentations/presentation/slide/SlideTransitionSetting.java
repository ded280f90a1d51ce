/*
 * Wraps the transition model of one slide and returns that same object to callers that read or
 * change it.
 */
package application.workbooks.workbook.presentations.presentation.slide;

import engine.macro.presentation.SlideTransitionModel;

/**
 * How a slide comes in during a show.
 */
public class SlideTransitionSetting {

    private SlideTransitionModel mtransition;

    public SlideTransitionSetting(SlideTransitionModel mtransition) {
        this.mtransition = mtransition;
    }

    /**
     * Returns the stored model itself, not a copy.
     */
    public SlideTransitionModel getMSlideTransitionSetting() {
        return mtransition;
    }
}
