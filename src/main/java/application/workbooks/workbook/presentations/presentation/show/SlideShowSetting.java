/*
 * Reads the first and last slide a presentation's show runs through from the settings model, and
 * hands out that model for other changes.
 */
package application.workbooks.workbook.presentations.presentation.show;

import application.workbooks.workbook.presentations.Presentation;

import engine.macro.presentation.SlideShowSettingModel;

/**
 * Which slides a presentation's show runs through, as 1-based slide numbers.
 */
public class SlideShowSetting {

    private Presentation presentation;
    private SlideShowSettingModel msetting;

    public SlideShowSetting(Presentation presentation, SlideShowSettingModel msetting) {
        this.presentation = presentation;
        this.msetting = msetting;
    }

    /**
     * The value passes through with no shift, unlike the slide indexes in Slides, which add or
     * subtract one between the model and the caller.
     */
    public int getShowStart() {
        return msetting.getShowStart();
    }

    public int getShowEnd() {
        return msetting.getShowEnd();
    }

    public SlideShowSettingModel getMSlideShowSetting() {
        return msetting;
    }
}
