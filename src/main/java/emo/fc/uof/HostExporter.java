/*
 * Writes a document's main text, its header and footer, and its objects as the text part of the
 * UOF tree that buildDocument of ContentExporter builds. prepare keeps the document's model and
 * read-locks it, buildContent reads from that model, and release unlocks it, so buildContent needs
 * prepare to have run first (model is null otherwise) and release must follow it. Paragraphs and
 * runs come from the model's Swing element tree, with their alignment and character attributes
 * read from Swing attribute sets. The object set is written under the root after the header and
 * footer.
 */
package emo.fc.uof;

import app.api.shape.FloatingShapeItem;
import app.core.model.ApplicationHost;
import app.document.model.DocumentModel;
import app.document.view.DocumentView;
import app.drop.ShapeHandle;

import emo.doors.AppDocumentContext;
import emo.interfaces.graphics.ISolidObject;
import emo.system.AppWindow;

import java.awt.Color;
import java.util.List;

import javax.swing.text.AttributeSet;
import javax.swing.text.StyleConstants;

import org.dom4j.Element;

/**
 * Exports the text of a document as the text part of a UOF file: the main text's paragraphs, each
 * run with its font, size, bold, italic, underline and colour, section breaks, and the header and
 * footer.
 */
final class HostExporter extends ContentExporter {

    /**
     * The host's document context is cast here, so a host whose context is not an
     * AppDocumentContext fails in the constructor.
     */
    private final AppDocumentContext document;

    /**
     * Set only between prepare and release, and null otherwise.
     */
    private DocumentModel model;

    HostExporter(ApplicationHost host, AppWindow application) {
        super(application);
        this.document = (AppDocumentContext) host.getDocumentContext();
        // Giving the exporter a source document makes buildDocument write the title and creator
        // metadata.
        this.sourceDocument = document;
    }

    String getMimeType() {
        return "vnd.uof.text";
    }

    /**
     * Holds the text still while it is written.
     */
    void prepare() {
        // The model is kept in a field so that release unlocks the same model this call locks.
        model = document.getModel();
        model.readLock();
    }

    void release() {
        // The null check makes release do nothing when prepare never ran or release already ran,
        // so the read lock is released at most once.
        if (model != null) {
            model.readUnlock();
            model = null;
        }
    }

    void buildContent(Element root) {
        // The paragraphs go into the body, but the header and footer go under the text part and
        // the object set under the root, after all the text.
        Element part = ElementUtils.createChildElement(root, "文字处理", "u0004");
        Element body = ElementUtils.createChildElement(part, "主体", "p0001");
        javax.swing.text.Element text = model.getDefaultRootElement();
        // Each child of the model's default root element is taken as one paragraph.
        for (int i = 0; i < text.getElementCount(); i++) {
            javax.swing.text.Element paragraph = text.getElement(i);
            boolean sectionEnd = writeParagraph(body, paragraph);
            // The section break is written after the paragraph that ends the section, as its
            // sibling in the body.
            if (sectionEnd) {
                ElementUtils.createChildElement(body, "分节", "p0007");
            }
        }
        writeStory(part, "页眉", "p0011", WordProcessor.HEADER_STORY);
        writeStory(part, "页脚", "p0012", WordProcessor.FOOTER_STORY);
        writeObjects(root);
    }

    /**
     * The objects of the text in the object set, one object data each, as the text's import reads
     * them: each shape floating over the text (a group's members) or in its line (an inline
     * picture) with its name, kind, anchor, whether it is inline, preset geometry, place and size
     * in points, fill colour (and no fill), line colour and weight and a picture's file; then each
     * object of the text's page, as a slide's.
     */
    private void writeObjects(Element root) {
        Element set = ElementUtils.createChildElement(root, "对象集", "u0007");
        for (FloatingShapeItem shape : FloatingShapeItem.getShapes(model)) {
            // Only a ShapeHandle is opened into its item array; for any other shape the empty
            // array writes nothing, and only members that are themselves ShapeHandles are written.
            for (FloatingShapeItem s : shape instanceof ShapeHandle ? ((ShapeHandle) shape).getItemArray() : new FloatingShapeItem[0]) {
                if (s instanceof ShapeHandle) {
                    writeShape(set, (ShapeHandle) s);
                }
            }
        }
        DocumentView view = model.getAttributes().getOwner();
        // The page's objects are skipped when the model has no owning view or the view has no
        // shape mediator.
        if (view != null && view.getShapeMediator() != null) {
            for (ISolidObject o : view.getShapeMediator().getModel().getCurrentObjects()) {
                TextExporter.writeShape(set, "对象数据", "u0008", "p", o);
            }
        }
    }

    /**
     * Writes a paragraph of the main text; true when it ends its section.
     */
    private boolean writeParagraph(Element body, javax.swing.text.Element paragraph) {
        Element p = ElementUtils.createChildElement(body, "段落", "p0002");
        // getAlignment gives left (0) when no alignment is set, so the isDefined check keeps every
        // unaligned paragraph from being written as left-aligned; values outside 0 to 3 write no
        // paragraph properties.
        int align = StyleConstants.getAlignment(paragraph.getAttributes());
        if (paragraph.getAttributes().isDefined(StyleConstants.Alignment)
                && align >= 0 && align < PropertyHelper.ALIGNMENTS.length) {
            Element props = ElementUtils.createChildElement(p, "段落属性", "p0003");
            ElementUtils.setAttributeIfPresent(props, "p", "对齐", PropertyHelper.ALIGNMENTS[align]);
        }
        boolean sectionEnd = false;
        for (int r = 0; r < paragraph.getElementCount(); r++) {
            javax.swing.text.Element run = paragraph.getElement(r);
            // The run's text spans from its start offset to its end offset, and the model's
            // getText takes the offset as a long.
            String s = model.getText((long) run.getStartOffset(), run.getEndOffset() - run.getStartOffset());
            // The newline is stripped before the form feed, so a run "abc\f\n" becomes "abc" and
            // marks the section end; any run of the paragraph, not just the last, can set it.
            if (s.endsWith("\n")) {
                s = s.substring(0, s.length() - 1);
            }
            if (s.endsWith("\f")) {
                s = s.substring(0, s.length() - 1);
                sectionEnd = true;
            }
            // A run left empty, such as one holding only the paragraph's newline, writes no 句, so
            // an empty paragraph is a bare 段落.
            if (s.length() > 0) {
                writeRun(p, s, run.getAttributes());
            }
        }
        return sectionEnd;
    }

    private static void writeShape(Element set, ShapeHandle s) {
        Element e = ElementUtils.createChildElement(set, "对象数据", "u0008");
        ElementUtils.setAttributeIfPresent(e, "u", "标识符", s.getName());
        ElementUtils.setAttributeIfPresent(e, "u", "公共类型", Integer.toString(s.getShapeType()));
        // getPicture is called only for picture shapes; other kinds pass null for the path.
        ElementUtils.setAttributeIfPresent(e, "u", "路径", s.getShapeType() == ShapeHandle.PICTURE ? s.getPicture().getFile() : null);
        ElementUtils.setAttributeIfPresent(e, "p", "锚点", Long.toString(s.getAnchor()));
        // Only inline shapes carry 嵌入, as "true".
        ElementUtils.setAttributeIfPresent(e, "p", "嵌入", s.isInline() ? "true" : null);
        ElementUtils.setAttributeIfPresent(e, "p", "类型", Integer.toString(s.getAutoShapeTypeCode()));
        // Place and size form one space-separated "x y width height" string, the form readShape of
        // PresentationProcessor splits on spaces.
        ElementUtils.setAttributeIfPresent(e, "p", "位置", s.getLocation().getX() + " " + s.getLocation().getY() + " " + s.getWidth() + " " + s.getHeight());
        ElementUtils.setAttributeIfPresent(e, "p", "文本", s.getText());
        // Attribute 0 supplies the fill colour and, through isExpanded, whether to write 填充 as
        // "false"; attribute 1 supplies the line colour.
        Color fill = s.getAttribute(0).foregroundColor;
        ElementUtils.setAttributeIfPresent(e, "p", "填充颜色", fill == null ? null : RangeExporter.hex(fill));
        ElementUtils.setAttributeIfPresent(e, "p", "填充", s.getAttribute(0).isExpanded() ? null : "false");
        Color line = s.getAttribute(1).foregroundColor;
        ElementUtils.setAttributeIfPresent(e, "p", "线颜色", line == null ? null : RangeExporter.hex(line));
        ElementUtils.setAttributeIfPresent(e, "p", "线粗细", Float.toString(s.getLineFormat().getWeight()));
    }

    private static void writeRun(Element paragraph, String s, AttributeSet a) {
        Element run = ElementUtils.createChildElement(paragraph, "句", "p0004");
        // The run properties element is made only when at least one of the six checks below would
        // write something; isBold, isItalic and isUnderline give false when unset, so those
        // attributes are only ever "true".
        if (a.isDefined(StyleConstants.FontFamily) || a.isDefined(StyleConstants.FontSize) || StyleConstants.isBold(a)
                || StyleConstants.isItalic(a) || StyleConstants.isUnderline(a) || a.isDefined(StyleConstants.Foreground)) {
            Element props = ElementUtils.createChildElement(run, "句属性", "p0005");
            if (a.isDefined(StyleConstants.FontFamily)) {
                ElementUtils.setAttributeIfPresent(props, "p", "字体", StyleConstants.getFontFamily(a));
            }
            if (a.isDefined(StyleConstants.FontSize)) {
                ElementUtils.setAttributeIfPresent(props, "p", "字号", Integer.toString(StyleConstants.getFontSize(a)));
            }
            if (StyleConstants.isBold(a)) {
                ElementUtils.setAttributeIfPresent(props, "p", "粗体", "true");
            }
            if (StyleConstants.isItalic(a)) {
                ElementUtils.setAttributeIfPresent(props, "p", "斜体", "true");
            }
            if (StyleConstants.isUnderline(a)) {
                ElementUtils.setAttributeIfPresent(props, "p", "下划线", "true");
            }
            if (a.isDefined(StyleConstants.Foreground)) {
                Color c = StyleConstants.getForeground(a);
                // The mask drops the alpha byte and %06x pads to six lower-case digits: Color(255,
                // 128, 0) has getRGB 0xffff8000, giving "#ff8000".
                ElementUtils.setAttributeIfPresent(props, "p", "颜色", String.format("#%06x", c.getRGB() & 0xffffff));
            }
        }
        ElementUtils.createChildElement(run, "文本串", "p0006").addText(s);
    }

    /**
     * Writes the first story of the kind, when the text has one, as paragraphs of plain runs.
     */
    private void writeStory(Element part, String tag, String locId, int kind) {
        // Only the first story of the kind is written; with none, no header or footer element is
        // made.
        List<Long> stories = model.getStories(kind);
        if (stories.isEmpty()) {
            return;
        }
        long base = stories.get(0);
        Element story = ElementUtils.createChildElement(part, tag, locId);
        // The limit of -1 keeps trailing empty pieces, so "a\nb\n" gives three paragraphs, the
        // last empty, and an empty story gives one empty paragraph.
        for (String line : model.getText(base, model.getLength(base)).split("\n", -1)) {
            Element p = ElementUtils.createChildElement(story, "段落", "p0002");
            Element run = ElementUtils.createChildElement(p, "句", "p0004");
            ElementUtils.createChildElement(run, "文本串", "p0006").addText(line);
        }
    }
}
