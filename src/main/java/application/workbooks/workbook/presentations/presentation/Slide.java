package application.workbooks.workbook.presentations.presentation;

import engine.macro.presentation.SlideModel;

/**
 * One slide of a presentation.
 */
public class Slide {

    private Slides slides;
    private SlideModel mslide;

    public Slide(Slides slides, SlideModel mslide) {
        this.slides = slides;
        this.mslide = mslide;
    }

    /**
     * The slide's current 1-based place in the presentation, or 0 once it is removed.
     */
    public int getSlideIndex() {
        return slides.indexOf(mslide);
    }

    public int getSlideID() {
        return mslide.getId();
    }

    public ColorSchemes getColorSchemes() {
        return new ColorSchemes(mslide);
    }
}
