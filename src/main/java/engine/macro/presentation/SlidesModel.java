package engine.macro.presentation;

import app.edit.clipboard.PasteHandler;
import app.text.model.data.DataPointer;

import base.show.text.TextSource;

import emo.interfaces.graphics.ISolidObject;
import emo.interfaces.graphics.SolidContentInterface;

import java.util.IdentityHashMap;
import java.util.Map;

/**
 * The slides of a presentation in show order, as its document keeps them, with what the macro
 * model adds to each slide, and which slide is active. Indexes are 0-based.
 */
public class SlidesModel {

    private final PresentationController controller;
    private final TextSource source;
    private final Map slides = new IdentityHashMap();
    private int active;
    private int lastId = 255;

    SlidesModel(PresentationController controller, TextSource source) {
        this.controller = controller;
        this.source = source;
    }

    public int getCount() {
        return source.getSlideCount();
    }

    public SlideModel getSlide(int index) {
        TextSource.Slide s = source.getSlide(index);
        SlideModel slide = (SlideModel) slides.get(s);
        if (slide == null) {
            slide = new SlideModel(++lastId, s);
            slides.put(s, slide);
        }
        return slide;
    }

    /**
     * The slide's place, or -1 once it is removed.
     */
    public int indexOf(SlideModel slide) {
        return source.indexOf(slide.getSource());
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
        return insertSlide(index, new TextSource.Slide("Slide" + (source.getSlideCount() + 1)));
    }

    /**
     * Puts a slide of the document (one taken out before) back at index; it becomes the active slide.
     */
    public SlideModel insertSlide(int index, TextSource.Slide slide) {
        source.insertSlide(index, slide);
        active = index;
        controller.slidesChanged();
        return getSlide(index);
    }

    /**
     * Inserts a copy of the slide at index right after it, with copies of its text frames and
     * objects; the copy becomes the active slide.
     */
    public SlideModel duplicateSlide(int index) {
        SlideModel original = getSlide(index);
        TextSource.Slide copy = source.insertSlide(index + 1, original.getSource().getName());
        for (int i = 0; i < original.getSource().getFrameCount(); i++) {
            TextSource.Frame f = original.getSource().getFrame(i);
            TextSource.Frame c = copy.addFrame(f.getX(), f.getY(), f.getWidth(), f.getHeight());
            for (int p = 0; p < f.getParagraphs().size(); p++) {
                c.addParagraph(f.getParagraphs().get(p));
            }
        }
        // its objects: copies at their places, each with a copy of its text
        for (ISolidObject shape : original.getSource().getShapes()) {
            SolidContentInterface text = shape.getDataByPointer();
            ISolidObject c = PasteHandler.copyOf(shape, shape.getCellObjectSheet(),
                    text instanceof DataPointer ? ((DataPointer) text).getView() : null, 0);
            if (c != null) {
                copy.getShapes().add(c);
            }
        }
        slides.put(copy, original.copy(++lastId, copy));
        active = index + 1;
        controller.slidesChanged();
        return getSlide(index + 1);
    }

    /**
     * Removes the slide at index. The active slide stays the same slide when it remains, else
     * the one now at its place, or the last.
     */
    public void removeSlide(int index) {
        source.removeSlide(index);
        if (active > index || active >= source.getSlideCount()) {
            active = Math.max(0, active - 1);
        }
        controller.slidesChanged();
    }
}
