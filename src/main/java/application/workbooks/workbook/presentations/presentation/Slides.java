package application.workbooks.workbook.presentations.presentation;

import vba.office.MacroRunException;
import application.workbooks.workbook.presentations.Presentation;

import engine.macro.presentation.SlideModel;
import engine.macro.presentation.SlidesModel;

/**
 * The slides of a presentation. Slide indexes are 1-based here and 0-based in the model.
 */
public class Slides {

    private Presentation presentation;
    private SlidesModel mslides;

    public Slides(Presentation presentation, SlidesModel mslides) {
        this.presentation = presentation;
        this.mslides = mslides;
    }

    public Slide getSlide(int index) {
        checkIndex(index, mslides.getCount());
        return new Slide(this, mslides.getSlide(index - 1));
    }

    public Slide getActiveSlide() {
        if (mslides.getCount() == 0) {
            return null;
        }
        return new Slide(this, mslides.getSlide(mslides.getActiveIndex()));
    }

    /**
     * The 1-based index of the slide with that id, or 0 when there is none.
     */
    public int getSlideIndex(int slideId) {
        for (int i = 0; i < mslides.getCount(); i++) {
            if (mslides.getSlide(i).getId() == slideId) {
                return i + 1;
            }
        }
        return 0;
    }

    int indexOf(SlideModel slide) {
        return mslides.indexOf(slide) + 1;
    }

    public Slide appendSlide() {
        return new Slide(this, mslides.insertSlide(mslides.getCount()));
    }

    /**
     * Inserts a new slide so that it gets the given index, from 1 to the count plus one.
     */
    public void insertSlide(int index) {
        checkIndex(index, mslides.getCount() + 1);
        mslides.insertSlide(index - 1);
    }

    public void removeSlide(int index) {
        checkIndex(index, mslides.getCount());
        mslides.removeSlide(index - 1);
    }

    /**
     * Inserts a copy of the slide right after it.
     */
    public void duplicateSlide(int index) {
        checkIndex(index, mslides.getCount());
        mslides.duplicateSlide(index - 1);
    }

    private void checkIndex(int index, int max) {
        if (index < 1 || index > max) {
            throw new MacroRunException("你指定的幻灯片不存在 : " + index);
        }
    }
}
