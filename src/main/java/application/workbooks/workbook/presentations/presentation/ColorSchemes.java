/*
 * Gives the macro interface the number of colour schemes one slide offers, by asking that slide's
 * model.
 */
package application.workbooks.workbook.presentations.presentation;

import engine.macro.presentation.SlideModel;

/**
 * The colour schemes a slide offers.
 */
public class ColorSchemes {

    private SlideModel mslide;

    public ColorSchemes(SlideModel mslide) {
        this.mslide = mslide;
    }

    /**
     * The count is read from the model on each call, never cached here.
     */
    public int getColorSchemeCount() {
        return mslide.getColorSchemeCount();
    }
}
