package application.workbooks.workbook.presentations.presentation;

import application.workbooks.workbook.presentations.Presentation;

import engine.macro.presentation.SlideRangeModel;

/**
 * A set of slides of a presentation, such as the selected ones.
 */
public class SlideRange {

    private Presentation presentation;
    private SlideRangeModel mslideRange;

    public SlideRange(Presentation presentation, SlideRangeModel mslideRange) {
        this.presentation = presentation;
        this.mslideRange = mslideRange;
    }

    public int getCount() {
        return mslideRange.getIndexes().length;
    }

    /**
     * The 1-based index of the n-th slide of the set.
     */
    public int getSlideIndex(int n) {
        return mslideRange.getIndexes()[n - 1] + 1;
    }
}
