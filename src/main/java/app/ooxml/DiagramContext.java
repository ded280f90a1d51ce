package app.ooxml;

import app.document.model.DocumentModel;
import app.jalsalio.load.ShapeStyleWriter;
import app.text.model.ParagraphElement;
import app.text.model.data.DataPointer;
import app.text.model.doc.DocElement;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Vector;

import javax.swing.text.StyleConstants;

import org.dom4j.Document;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.dom4j.Namespace;
import org.dom4j.QName;
import org.dom4j.io.OutputFormat;
import org.dom4j.io.XMLWriter;

/**
 * What a package writer hands to the writers of the parts of one host part (a sheet, a document,
 * a slide): the kind of package (0 spreadsheet, 1 word processing, 2 presentation), the DrawingML
 * and relationship namespaces, the content types of the parts written, the relationships of the
 * part being written, and the writing of XML parts and their relationships to the package folder.
 */
public class DiagramContext {
    public static final String RELATIONSHIPS = "http://schemas.openxmlformats.org/package/2006/relationships";

    /** The kind of package: 0 spreadsheet, 1 word processing, 2 presentation. */
    public int docType;
    public Namespace drawingNs = new Namespace("a", "http://schemas.openxmlformats.org/drawingml/2006/main");
    public Namespace relNs = new Namespace("r", "http://schemas.openxmlformats.org/officeDocument/2006/relationships");
    /** The content types of the parts written, by part name. */
    public final ContentTypes packageWriter = new ContentTypes();
    /** The folder of the package's main part (word for a word processing package). */
    public String basePath;
    /** The relationships that parts written now go to. */
    public PartRegistry currentParts;
    /** Tells which paragraphs are empty placeholders (their point is written with placeholder text). */
    public PlaceholderPolicy placeholderPolicy = element -> {
        String text = element.getText();
        return text == null || text.replace("\n", "").isEmpty() ? 1 : 0;
    };
    /** Set while a fill is written that must not become a group fill. */
    public boolean suppressGroup;
    private ShapeStyleWriter shapeWriter;

    /** The content type overrides of the package. */
    public static class ContentTypes {
        private final Map<String, String> overrides = new LinkedHashMap<>();

        public void addOverride(String partName, String contentType) {
            overrides.put(partName, contentType);
        }

        public Map<String, String> getOverrides() {
            return overrides;
        }
    }

    /** Whether the paragraph of a text is an empty placeholder: 1 it is, 0 it is not. */
    public interface PlaceholderPolicy {
        int isEmptyPlaceholder(DocElement paragraph);
    }

    /**
     * Writes the paragraphs of a diagram node's text into a t element: paragraphs from index up to
     * label (all to the end when label is 0), each with its runs; keepSize writes the font sizes.
     */
    public static class TextWriter {
        private final DiagramContext context;

        public TextWriter(DiagramContext context) {
            this.context = context;
        }

        public void writeText(Element t, DataPointer text, int index, int label, boolean keepSize) {
            context.writeParagraphs(t, text.getDocument(), text.getStartPosition(), index, label, keepSize);
        }
    }

    /** The writer of the shape properties of the host's shapes. */
    public ShapeStyleWriter getShapeWriter() {
        if (shapeWriter == null) {
            shapeWriter = new ShapeStyleWriter(this, 27 + docType);
        }
        return shapeWriter;
    }

    /** Writes an XML part to a file of the package folder. */
    public void writeXml(String path, Document document) {
        try (OutputStream out = new FileOutputStream(path)) {
            XMLWriter writer = new XMLWriter(out, OutputFormat.createCompactFormat());
            writer.write(document);
            writer.flush();
        } catch (IOException e) {
            throw new IllegalStateException("cannot write " + path, e);
        }
    }

    /** Writes the relationships of the part fileName of folder to folder/_rels/fileName.rels. */
    public void writeParts(String folder, String fileName, PartRegistry parts) {
        Document doc = DocumentHelper.createDocument();
        Element root = doc.addElement(new QName("Relationships", new Namespace("", RELATIONSHIPS)));
        for (Object o : parts.getParts()) {
            String[] rel = (String[]) o;
            Element r = root.addElement(new QName("Relationship", root.getNamespace()));
            r.addAttribute("Id", rel[0]);
            r.addAttribute("Type", rel[1]);
            r.addAttribute("Target", rel[2]);
            if (rel[3] != null) {
                r.addAttribute("TargetMode", rel[3]);
            }
        }
        File rels = new File(folder, "_rels");
        rels.mkdirs();
        writeXml(new File(rels, fileName + ".rels").getPath(), doc);
    }

    /** Adds a DrawingML element to parent. */
    public Element addChild(Element parent, String name) {
        return parent.addElement(new QName(name, drawingNs));
    }

    /** The DrawingML child of parent with the name, added when there is none. */
    public Element ensureChild(Element parent, String name) {
        Element child = parent.element(new QName(name, drawingNs));
        return child != null ? child : addChild(parent, name);
    }

    /** Writes paragraphs [index, label) of the story at base (label 0: to the end) into t. */
    protected void writeParagraphs(Element t, DocumentModel doc, long base, int index, int label, boolean keepSize) {
        ensureChild(t, "bodyPr");
        ensureChild(t, "lstStyle");
        int count = doc.getParagraphCount(base);
        int end = label > 0 ? Math.min(label, count) : count;
        for (int i = Math.max(0, index); i < end; i++) {
            ParagraphElement p = doc.getParagraph(base, i);
            Element para = addChild(t, "p");
            long ps = p.getStartOffset(doc);
            long pe = p.getEndOffset(doc);
            long at = ps;
            while (at < pe) {
                DocElement run = doc.getCharacterRun(at);
                long runEnd = Math.min(pe, Math.max(at + 1, run.getEnd(doc)));
                String s = doc.getText(at, runEnd - at).replace("\n", "");
                if (!s.isEmpty()) {
                    Element r = addChild(para, "r");
                    Element rPr = addChild(r, "rPr");
                    rPr.addAttribute("lang", "zh-CN");
                    if (keepSize) {
                        rPr.addAttribute("sz", Integer.toString(Math.round(StyleConstants.getFontSize(run.toRange()) * 100)));
                    }
                    addChild(r, "t").setText(s);
                }
                at = runEnd;
            }
            if (para.elements().isEmpty()) {
                addChild(para, "endParaRPr").addAttribute("lang", "zh-CN");
            }
        }
    }
}
