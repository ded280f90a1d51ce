package emo.fc.uof;

import app.document.model.DocumentModel;
import app.editor.MainFrame;
import app.editor2.EditorView;
import app.model.shape.BaseShape;
import app.text.model.data.DataPointer;

import base.show.text.TextSource;

import emo.interfaces.graphics.ISolidObject;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.geom.Path2D;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.dom4j.Element;
import org.dom4j.ElementPath;
import org.dom4jyz.ElementHandler;
import org.dom4jyz.io.ESAXReader;

/**
 * Reads the presentation part of a UOF file into the document's slides: each slide with its text
 * frames and its drawing objects. A group's frames are placed relative to the group.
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

    /** The drawing objects of the slide being read. */
    private final List<ISolidObject> shapes = new ArrayList<ISolidObject>();

    PresentationProcessor() {
        super(23);
    }

    void registerHandlers(ESAXReader reader) {
        slides = document.getSlides();
        reader.addHandler(SLIDE, new FrameEndHandler(this));
        reader.addHandler(SLIDE + "/文本框", new TextEndHandler(this));
        reader.addHandler(SLIDE + "/组合", new NestedEndHandler(this));
        reader.addHandler(SLIDE + "/组合/文本框", new TextEndHandler(this));
        reader.addHandler(SLIDE + "/图片", new ElementHandler() {
            public boolean onStart(ElementPath path) {
                return false;
            }

            public boolean onEnd(ElementPath path) {
                endImage(path.getCurrent());
                return true;
            }
        });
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
     * A drawing object has closed: one of its kind, at its place and size, with its fill and line,
     * waits for its slide. It is kept in the document's item, which the slides' page hangs under. A
     * diagram's parts wait there for the page that shows the slide.
     */
    void endImage(Element image) {
        shapes.add(image.element("dataModel") != null ? new UofDiagram(document.getRange(1).getDataItem(), image) : readShape(image, document.getRange(1)));
    }

    /**
     * A drawing object of its kind, at its place and size, with its fill colour and its line's
     * colour and width (without them, none) and its text's paragraphs, as writeShape of TextExporter
     * writes it; its geometry kept in the text's item, its text a story of the text. One with
     * points is a pen mark along them, in its colour and width.
     */
    static ISolidObject readShape(Element image, DocumentModel text) {
        String[] place = image.attributeValue("位置").split(" ");
        if (image.attributeValue("点") != null) {
            String[] p = image.attributeValue("点").split(" ");
            Path2D.Float line = new Path2D.Float();
            line.moveTo(Float.parseFloat(p[0]), Float.parseFloat(p[1]));
            for (int i = 2; i + 1 < p.length; i += 2) {
                line.lineTo(Float.parseFloat(p[i]), Float.parseFloat(p[i + 1]));
            }
            String width = image.attributeValue("线粗细");
            String colour = image.attributeValue("线颜色");
            return new EditorView.InkMark(text.getDataItem(), null, line, colour == null ? new Color(0, true) : new Color((int) Long.parseLong(colour.substring(1), 16), colour.length() > 7),
                    new BasicStroke(width == null ? 0f : Float.parseFloat(width), BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
        }
        ISolidObject shape = new BaseShape(text.getDataItem(), 1, Integer.parseInt(image.attributeValue("类型")));
        shape.setBounds(Float.parseFloat(place[0]), Float.parseFloat(place[1]), Float.parseFloat(place[2]), Float.parseFloat(place[3]));
        String fill = image.attributeValue("填充颜色");
        if (fill != null) {
            shape.setFillAttLib(MainFrame.setSolidColor(shape.getShareAttLib(), shape.getFillAttRow(), -1, Color.decode(fill)));
        }
        String line = image.attributeValue("线颜色");
        if (line != null) {
            shape.setLineOtherLib(MainFrame.setSolidColor(shape.getShareAttLib(), shape.getLineAttRow(), -1, Color.decode(line)));
        }
        String width = image.attributeValue("线粗细");
        if (width != null) {
            shape.setLineAttLib(shape.getShareAttLib().setFloat(shape.getLineAttRow(), -1, -200, Float.parseFloat(width)));
        }
        readText(shape, image, text);
        return shape;
    }

    /**
     * The paragraphs in the object's element read so far, one a line, are the object's text: a
     * story of the text (none read, none made).
     */
    static void readText(ISolidObject shape, Element image, DocumentModel text) {
        if (image.element("段落") == null) {
            return;
        }
        if (!(shape.getDataByPointer() instanceof DataPointer)) {
            DataPointer content = new DataPointer(text, text.createStory(DataPointer.TEXT_BOX));
            content.setSolidObject(shape);
            shape.setDataByPointer(content);
        }
        ((DataPointer) shape.getDataByPointer()).insertInitialText(WordProcessor.paragraphsOf(image, "\n"));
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
     * A slide has closed: it is added with the frames and objects read in it.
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
        s.getShapes().addAll(shapes);
        frames.clear();
        texts.clear();
        shapes.clear();
    }

    private static float number(Element e, String attribute) {
        String v = e.attributeValue(attribute);
        return v == null ? 0f : Float.parseFloat(v);
    }
}
