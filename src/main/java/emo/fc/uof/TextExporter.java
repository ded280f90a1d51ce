package emo.fc.uof;

import app.drop.line.LineStyleUtil;
import app.editor.MainFrame;
import app.editor2.EditorView;
import app.embed.EmbeddedObject;
import app.jalsalio.model.JalsaLioExporter;
import app.model.shape.JalsaLioShape;
import app.ooxml.PartRegistry;
import app.ooxml.excel.ExcelDiagramContext;
import app.text.model.data.DataPointer;

import base.show.text.TextSource;

import emo.interfaces.graphics.ISolidObject;
import emo.system.AppWindow;

import java.awt.Color;
import java.awt.geom.PathIterator;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;

import org.dom4j.Element;

/**
 * Exports the slides of a presentation as the presentation part of a UOF file: each slide with
 * its text frames, their boxes in points and their paragraphs, and its drawing objects.
 */
final class TextExporter extends ContentExporter {

    private final TextSource source;

    TextExporter(TextSource source, AppWindow application) {
        super(application);
        this.source = source;
    }

    String getMimeType() {
        return "vnd.uof.presentation";
    }

    void buildContent(Element root) {
        Element part = ElementUtils.createChildElement(root, "演示文稿", "u0006");
        Element body = ElementUtils.createChildElement(part, "主体", "g0001");
        Element slides = ElementUtils.createChildElement(body, "幻灯片集", "g0002");
        for (int i = 0; i < source.getSlideCount(); i++) {
            TextSource.Slide slide = source.getSlide(i);
            Element s = ElementUtils.createChildElement(slides, "幻灯片", "g0003");
            ElementUtils.setAttributeIfPresent(s, "g", "名称", slide.getName());
            for (int f = 0; f < slide.getFrameCount(); f++) {
                writeFrame(s, slide.getFrame(f));
            }
            for (ISolidObject shape : slide.getShapes()) {
                writeShape(s, "图片", "g0005", "g", shape);
            }
        }
    }

    private static void writeFrame(Element slide, TextSource.Frame frame) {
        Element box = ElementUtils.createChildElement(slide, "文本框", "g0004");
        ElementUtils.setAttributeIfPresent(box, "g", "x", Float.toString(frame.getX()));
        ElementUtils.setAttributeIfPresent(box, "g", "y", Float.toString(frame.getY()));
        ElementUtils.setAttributeIfPresent(box, "g", "宽度", Float.toString(frame.getWidth()));
        ElementUtils.setAttributeIfPresent(box, "g", "高度", Float.toString(frame.getHeight()));
        for (String text : frame.getParagraphs()) {
            Element p = ElementUtils.createChildElement(box, "段落", "p0002");
            Element run = ElementUtils.createChildElement(p, "句", "p0004");
            ElementUtils.createChildElement(run, "文本串", "p0006").addText(text);
        }
    }

    /**
     * A drawing object of a slide or of a text's page, as a sheet's shape is written: its kind (the
     * preset geometry), place and size in points, its fill colour as a cell style's and its line's
     * colour and width in points, as the page draws them (none written, none drawn), and its text's
     * paragraphs, in an element of the tag under the parent; a pen mark with its colour, width and
     * its line's points (点, x and y of each in turn); a diagram with its parts, as the diagram
     * writer writes them (relIds and the data part), one read and not yet made as it was read. One
     * that is no plain geometry (a group, an equation) is left out.
     */
    static void writeShape(Element parent, String tag, String locId, String ns, ISolidObject shape) {
        if (shape instanceof UofDiagram) {
            parent.add(((UofDiagram) shape).getParts().createCopy());
            return;
        }
        boolean mark = shape instanceof EditorView.InkMark;
        boolean diagram = shape instanceof JalsaLioShape;
        if (!mark && !diagram && shape.getShapeByPointer() == null || !diagram && shape.getDirectChild() != null || shape.getDataByPointer() instanceof EmbeddedObject) {
            return;
        }
        Element e = ElementUtils.createChildElement(parent, tag, locId);
        if (diagram) {
            try {
                java.nio.file.Path parts = Files.createTempDirectory("uof");
                e.add(new JalsaLioExporter(new ExcelDiagramContext(parts.toString()), e, shape, new PartRegistry()).dataModel.createCopy());
                // the parts the writer put in files are in the element: the files go
                try (java.util.stream.Stream<java.nio.file.Path> files = Files.walk(parts)) {
                    files.sorted(java.util.Comparator.reverseOrder()).forEach(f -> f.toFile().delete());
                }
            } catch (IOException ex) {
                throw new UncheckedIOException(ex);
            }
        }
        ElementUtils.setAttributeIfPresent(e, ns, "类型", Integer.toString(shape.getShapeType()));
        ElementUtils.setAttributeIfPresent(e, ns, "位置", shape.getX() + " " + shape.getY() + " " + shape.getWidth() + " " + shape.getHeight());
        Color fill = MainFrame.getSolidColor(shape.getShareAttLib(), shape.getFillAttRow(), shape.getFillAttLib());
        if (fill != null) {
            ElementUtils.setAttributeIfPresent(e, ns, "填充颜色", RangeExporter.hex(fill));
        }
        Color line = mark ? ((EditorView.InkMark) shape).getColor() : MainFrame.getSolidColor(shape.getShareAttLib(), shape.getLineAttRow(), shape.getLineOtherLib());
        if (line != null) {
            // a highlighter's see-through colour keeps its alpha before the colour
            ElementUtils.setAttributeIfPresent(e, ns, "线颜色", line.getAlpha() < 255 ? String.format("#%08x", line.getRGB()) : RangeExporter.hex(line));
        }
        float width = mark ? ((EditorView.InkMark) shape).getStroke().getLineWidth()
                : LineStyleUtil.getLineWidth(shape.getShareAttLib(), shape.getLineAttRow(), shape.getLineAttLib());
        if (width > 0) {
            ElementUtils.setAttributeIfPresent(e, ns, "线粗细", Float.toString(width));
        }
        if (mark) {
            StringBuilder points = new StringBuilder();
            float[] point = new float[6];
            for (PathIterator it = ((EditorView.InkMark) shape).getOutline().getPathIterator(null); !it.isDone(); it.next()) {
                it.currentSegment(point);
                points.append(points.length() > 0 ? " " : "").append(point[0]).append(' ').append(point[1]);
            }
            ElementUtils.setAttributeIfPresent(e, ns, "点", points.toString());
        }
        String text = shape.getDataByPointer() instanceof DataPointer ? ((DataPointer) shape.getDataByPointer()).getText() : "";
        for (String paragraph : text.isEmpty() ? new String[0] : text.split("\n", -1)) {
            Element p = ElementUtils.createChildElement(e, "段落", "p0002");
            Element run = ElementUtils.createChildElement(p, "句", "p0004");
            ElementUtils.createChildElement(run, "文本串", "p0006").addText(paragraph);
        }
    }
}
