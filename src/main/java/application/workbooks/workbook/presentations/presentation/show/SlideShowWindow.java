/*
 * Pairs a presentation with the model of the window its slide show runs in, for the macro
 * interface.
 */
package application.workbooks.workbook.presentations.presentation.show;

import application.workbooks.workbook.presentations.Presentation;

import engine.macro.presentation.SlideShowWindowModel;

/**
 * The window a presentation's slide show runs in.
 */
public class SlideShowWindow {

    private Presentation presentation;
    private SlideShowWindowModel mwindow;

    /**
     * Both references are kept as given; no window is opened or created here.
     */
    public SlideShowWindow(Presentation presentation, SlideShowWindowModel mwindow) {
        this.presentation = presentation;
        this.mwindow = mwindow;
    }
}
