package app.office.jalsalio;

import app.document.view.DocumentView;
import app.editor.MainFrame;
import app.editor.util.GalleryActions;
import app.jalsalio.effect.ShadowEffect;
import app.ribbon.state.JalsaLioContent;
import app.office.ooxml.DocumentReader;
import app.text.model.data.DataPointer;

import emo.interfaces.graphics.ISolidObject;

import java.awt.Color;
import java.util.List;

import javax.swing.text.StyleConstants;

import org.dom4j.Element;

/**
 * What the readers of one host part (a sheet, a document, a slide) share: the package reader, the
 * host part's name (its relationships name the diagram parts), the theme part, and the view whose
 * document model takes the texts of the shapes read.
 */
public class LoadContext {
    public DocumentReader reader;
    public String partName;
    public DiagramPart theme;
    private final DocumentView textView;
    private final TextReader textReader = new TextReader();
    private final ShapePropertyReader propertyReader = new ShapePropertyReader();

    public LoadContext(DocumentReader reader, String partName, DocumentView textView) {
        this.reader = reader;
        this.partName = partName;
        this.textView = textView;
    }

    public TextReader getTextReader() {
        return textReader;
    }

    public ShapePropertyReader getShapePropertyReader() {
        return propertyReader;
    }

    /** The part that holds the default formats of new shapes: the theme. */
    public DiagramPart getDefaults() {
        return theme;
    }

    /** @return the colour of a DrawingML colour element (srgbClr), or null. */
    public static Color readColor(Element parent) {
        Element rgb = parent == null ? null : parent.element("srgbClr");
        String val = rgb == null ? null : rgb.attributeValue("val");
        if (val == null) {
            return null;
        }
        try {
            return new Color(Integer.parseInt(val, 16));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** Reads the text of a shape: the paragraphs (a:p) of a text body. */
    public class TextReader {
        /**
         * Puts the paragraphs below text into the shape's text, one line each, with the font size
         * of their first run; a shape with no text is given one in the context's view.
         */
        public void readText(ISolidObject shape, Element text, Object listStyle, DiagramPart styles,
                             boolean vertical, Object fonts, boolean placeholder, int level) {
            if (text == null || textView == null) {
                return;
            }
            StringBuilder all = new StringBuilder();
            float size = -1f;
            List<Element> paras = text.elements("p");
            for (int i = 0; i < paras.size(); i++) {
                if (i > 0) {
                    all.append('\n');
                }
                for (Element run : paras.get(i).elements()) {
                    if ("r".equals(run.getName()) || "fld".equals(run.getName())) {
                        Element t = run.element("t");
                        if (t != null) {
                            all.append(t.getText());
                        }
                        Element rPr = run.element("rPr");
                        if (size < 0 && rPr != null && rPr.attributeValue("sz") != null) {
                            size = GalleryActions.parseInt(rPr.attributeValue("sz"), 1800) / 100f;
                        }
                    }
                }
            }
            DataPointer content = shape.getDataByPointer() instanceof DataPointer
                    ? (DataPointer) shape.getDataByPointer() : null;
            if (content == null) {
                Object parent = shape.getParentObject();
                boolean node = shape.isJalsaLio() || shape.getJalsaLio_NodeType() > 0
                        || parent instanceof ISolidObject && ((ISolidObject) parent).isJalsaLio();
                content = node ? new JalsaLioContent(textView) : new DataPointer(textView);
                content.setSolidObject(shape);
                shape.setDataByPointer(content);
            }
            content.insertInitialText(all.toString());
            if (size > 0) {
                app.document.model.SectionRange attrs = new app.document.model.SectionRange();
                StyleConstants.setFontSize(attrs, Math.round(size));
                content.getDocument().setCharacterAttributes(content.getStartPosition(), content.getLength(), attrs);
            }
        }
    }

    /** Reads fills and effects of shape properties onto a shape's attribute sets. */
    public class ShapePropertyReader {
        /** @return whether the fill element was read (a solid or no fill). */
        public boolean readFill(Element fill, ISolidObject shape, DiagramPart styles, int kind) {
            if ("solidFill".equals(fill.getName())) {
                Color c = readColor(fill);
                if (c == null) {
                    return false;
                }
                shape.setFillAttLib(MainFrame.setSolidColor(shape.getShareAttLib(), shape.getFillAttRow(), shape.getFillAttLib(), c));
                return true;
            }
            if ("noFill".equals(fill.getName())) {
                shape.setFillAttLib(MainFrame.setSolidColor(shape.getShareAttLib(), shape.getFillAttRow(), shape.getFillAttLib(), null));
                return true;
            }
            return false;
        }

        /** The outer shadow of an effect list: distance, direction and blur (EMU, 60000ths of a degree), colour. */
        public void readEffects(ISolidObject shape, Element effects) {
            Element shadow = effects == null ? null : effects.element("outerShdw");
            if (shadow == null) {
                return;
            }
            float dist = GalleryActions.parseFloat(shadow.attributeValue("dist"), 0f) / 12700f;
            float dir = GalleryActions.parseFloat(shadow.attributeValue("dir"), 0f) / 60000f;
            float blur = GalleryActions.parseFloat(shadow.attributeValue("blurRad"), 0f) / 12700f;
            Color c = readColor(shadow);
            shape.setShadowAttLib(ShadowEffect.setShadow(shape.getShareAttLib(), shape.getShadowAttRow(),
                    shape.getShadowAttLib(), dist, dir, blur, c == null ? Color.black : c));
        }
    }
}
