package engine.macro.presentation;

import java.util.ArrayList;

/**
 * The slides of a presentation in show order and which one is active. Indexes are 0-based.
 */
public class SlidesModel {

    private final PresentationController controller;
    private final ArrayList slides = new ArrayList();
    private int active;
    private int lastId = 255;

    SlidesModel(PresentationController controller) {
        this.controller = controller;
    }

    public int getCount() {
        return slides.size();
    }

    public SlideModel getSlide(int index) {
        return (SlideModel) slides.get(index);
    }

    public int indexOf(SlideModel slide) {
        return slides.indexOf(slide);
    }

    public int getActiveIndex() {
        return active;
    }

    void setActiveIndex(int index) {
        active = index;
    }

    /**
     * Inserts a new slide at index, which becomes the active slide.
     */
    public SlideModel insertSlide(int index) {
        SlideModel slide = new SlideModel(++lastId);
        slides.add(index, slide);
        active = index;
        controller.slidesChanged();
        return slide;
    }

    /**
     * Inserts a copy of the slide at index right after it; the copy becomes the active slide.
     */
    public SlideModel duplicateSlide(int index) {
        SlideModel slide = getSlide(index).copy(++lastId);
        slides.add(index + 1, slide);
        active = index + 1;
        controller.slidesChanged();
        return slide;
    }

    /**
     * Removes the slide at index. The active slide stays the same slide when it remains, else
     * the one now at its place, or the last.
     */
    public void removeSlide(int index) {
        slides.remove(index);
        if (active > index || active >= slides.size()) {
            active = Math.max(0, active - 1);
        }
        controller.slidesChanged();
    }
}
