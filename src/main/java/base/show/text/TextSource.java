package base.show.text;

import emo.interfaces.graphics.ISolidObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The slides of a presentation with the text frames on each: where a frame sits on its slide and
 * the paragraphs of its text, and the drawing objects on each.
 */
public class TextSource {

    private final List<Slide> slides = new ArrayList<Slide>();

    public Slide addSlide(String name) {
        Slide s = new Slide(name);
        slides.add(s);
        return s;
    }

    /**
     * Puts a new slide at index (the end for an index past it).
     */
    public Slide insertSlide(int index, String name) {
        return insertSlide(index, new Slide(name));
    }

    /**
     * Puts a slide (one taken out before) at index (the end for an index past it).
     */
    public Slide insertSlide(int index, Slide s) {
        slides.add(Math.max(0, Math.min(index, slides.size())), s);
        return s;
    }

    public void removeSlide(int index) {
        slides.remove(index);
    }

    public int indexOf(Slide slide) {
        return slides.indexOf(slide);
    }

    public int getSlideCount() {
        return slides.size();
    }

    public Slide getSlide(int index) {
        return slides.get(index);
    }

    /**
     * A slide: its name, its text frames and its drawing objects, in the order they are drawn.
     */
    public static class Slide {

        private String name;

        private final List<Frame> frames = new ArrayList<Frame>();

        private final List<ISolidObject> shapes = new ArrayList<ISolidObject>();

        public Slide(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public Frame addFrame(float x, float y, float width, float height) {
            Frame f = new Frame(x, y, width, height);
            frames.add(f);
            return f;
        }

        public int getFrameCount() {
            return frames.size();
        }

        public Frame getFrame(int index) {
            return frames.get(index);
        }

        /**
         * The drawing objects on the slide, bottom first.
         */
        public List<ISolidObject> getShapes() {
            return shapes;
        }
    }

    /**
     * A text frame: its box on the slide in points and its paragraphs.
     */
    public static class Frame {

        private final float x;

        private final float y;

        private final float width;

        private final float height;

        private final List<String> paragraphs = new ArrayList<String>();

        Frame(float x, float y, float width, float height) {
            this.x = x;
            this.y = y;
            this.width = width;
            this.height = height;
        }

        public float getX() {
            return x;
        }

        public float getY() {
            return y;
        }

        public float getWidth() {
            return width;
        }

        public float getHeight() {
            return height;
        }

        public void addParagraph(String text) {
            paragraphs.add(text);
        }

        public List<String> getParagraphs() {
            return paragraphs;
        }

        /**
         * The paragraphs joined by new lines.
         */
        public String getText() {
            return String.join("\n", paragraphs);
        }
    }
}
