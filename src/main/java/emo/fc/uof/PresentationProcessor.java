package emo.fc.uof;

import base.show.text.TextSource;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.dom4j.Element;
import org.dom4jyz.io.ESAXReader;

/**
 * Reads the presentation part of a UOF file into the document's slides: each slide with its text
 * frames. A group's frames are placed relative to the group.
 */
final class PresentationProcessor extends LayoutTree {

    static final String SLIDE = ROOT + "演示文稿/主体/幻灯片集/幻灯片";

    /** Raised while a group's element is processed. */
    boolean nested;

    private TextSource slides;

    /** The frames of the slide being read, and those of the group being read. */
    private final List<float[]> frames = new ArrayList<float[]>();

    private final List<List<String>> texts = new ArrayList<List<String>>();

    private final List<float[]> groupFrames = new ArrayList<float[]>();

    PresentationProcessor() {
        super(23);
    }

    void registerHandlers(ESAXReader reader) {
        slides = document.getSlides();
        reader.addHandler(SLIDE, new FrameEndHandler(this));
        reader.addHandler(SLIDE + "/文本框", new TextEndHandler(this));
        reader.addHandler(SLIDE + "/组合", new NestedEndHandler(this));
        reader.addHandler(SLIDE + "/组合/文本框", new TextEndHandler(this));
    }

    /**
     * A text frame has closed: its box and paragraphs wait for its slide.
     */
    void endText(Element box) {
        float[] bounds = {number(box, "x"), number(box, "y"), number(box, "宽度"), number(box, "高度")};
        List<String> paragraphs = new ArrayList<String>();
        for (Iterator it = box.elementIterator("段落"); it.hasNext();) {
            paragraphs.add(((Element) it.next()).getStringValue());
        }
        frames.add(bounds);
        texts.add(paragraphs);
        if ("组合".equals(box.getParent().getName())) {
            groupFrames.add(bounds);
        }
    }

    /**
     * Processes a slide's element. A nested one is a group: the frames read inside it are moved by
     * the group's position, theirs being relative to it.
     */
    void processElement(Element element) {
        if (nested) {
            float dx = number(element, "x");
            float dy = number(element, "y");
            for (float[] b : groupFrames) {
                b[0] += dx;
                b[1] += dy;
            }
        }
        groupFrames.clear();
    }

    /**
     * A slide has closed: it is added with the frames read in it.
     */
    void endFrame(Element slide) {
        TextSource.Slide s = slides.addSlide(slide.attributeValue("名称"));
        for (int i = 0; i < frames.size(); i++) {
            float[] b = frames.get(i);
            TextSource.Frame f = s.addFrame(b[0], b[1], b[2], b[3]);
            for (String p : texts.get(i)) {
                f.addParagraph(p);
            }
        }
        frames.clear();
        texts.clear();
    }

    private static float number(Element e, String attribute) {
        String v = e.attributeValue(attribute);
        return v == null ? 0f : Float.parseFloat(v);
    }
}
