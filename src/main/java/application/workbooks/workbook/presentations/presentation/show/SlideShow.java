/*
 * Keeps a presentation's slide show model together with the presentation it belongs to, for the
 * macro interface.
 */
package application.workbooks.workbook.presentations.presentation.show;

import application.workbooks.workbook.presentations.Presentation;

import engine.macro.presentation.SlideShowModel;

/**
 * The slide show of a presentation.
 */
public class SlideShow {

    private SlideShowModel mslideShow;
    private Presentation presentation;

    /**
     * Takes the model before the presentation, the reverse of the order the other show classes
     * here use.
     */
    public SlideShow(SlideShowModel mslideShow, Presentation presentation) {
        this.mslideShow = mslideShow;
        this.presentation = presentation;
    }
}
