package emo.fc.uof;

import app.document.model.DocumentModel;
import app.document.model.SectionRange;
import app.drop.ShapeHandle;
import app.model.shape.BaseShape;
import base.tree.TreeNode;
import core.doc.graphics.PictureFormatData;
import emo.interfaces.graphics.ISolidObject;
import engine.word.shape.ShapeCollection;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import org.dom4j.Element;
import org.dom4j.ElementPath;
import org.dom4jyz.ElementHandler;
import org.dom4jyz.io.ESAXReader;

/**
 * Reads the text part of a UOF file into the document's text: the body's paragraphs with their
 * runs, section breaks and tables, the header and footer, and the embedded objects.
 */
final class WordProcessor extends LayoutTree {

    /** The story kinds the header and footer text is kept in. */
    static final int HEADER_STORY = 1;

    static final int FOOTER_STORY = 2;

    static final String PART = ROOT + "文字处理";

    static final String BODY = PART + "/主体";

    PropertyHelper propertyHelper = new PropertyHelper();

    /** The object being read. */
    TreeNode currentNode;

    /** The objects read, kept as the document's items. */
    Vector nodes;

    /** The object of the text's page being read, whose paragraphs are its text. */
    private ISolidObject pageObject;

    private final List<Element> runElements = new ArrayList<Element>();

    private final List<SectionRange> runAttributes = new ArrayList<SectionRange>();

    private DocumentModel model;

    private boolean paragraphRead;

    WordProcessor() {
        super(21);
    }

    void registerHandlers(ESAXReader reader) {
        model = document.getModel();
        nodes = document.getItems();
        reader.addHandler(BODY, new BodyEndHandler(this));
        reader.addHandler(BODY + "/段落", new ParagraphEndHandler(this));
        reader.addHandler(BODY + "/段落/段落属性", new PropertyStartHandler(this));
        reader.addHandler(BODY + "/段落/句", new RunStartHandler(this));
        reader.addHandler(BODY + "/段落/句/句属性", new PropertyStartHandler(this));
        reader.addHandler(BODY + "/分节", new SectionEndHandler(this));
        reader.addHandler(BODY + "/文字表", new TableEndHandler(this));
        reader.addHandler(PART + "/页眉", new HeaderEndHandler(this));
        reader.addHandler(PART + "/页脚", new TailEndHandler(this));
        reader.addHandler(ROOT + "对象集/对象数据", new ObjectStartHandler(this));
        reader.addHandler(ROOT + "对象集/对象数据/段落", new ElementHandler() {
            public boolean onStart(ElementPath path) {
                return false;
            }

            public boolean onEnd(ElementPath path) {
                if (pageObject != null) {
                    PresentationProcessor.readText(pageObject, path.getCurrent().getParent(), model);
                }
                return false;
            }
        });
        // a diagram's parts wait in its place for the text's page
        reader.addHandler(ROOT + "对象集/对象数据/dataModel", new ElementHandler() {
            public boolean onStart(ElementPath path) {
                return false;
            }

            public boolean onEnd(ElementPath path) {
                model.getDataItem().setEntry(BaseShape.OBJECT_TABLE, pageObject.getColumnNumber(), new UofDiagram(model.getDataItem(), path.getCurrent().getParent()));
                return false;
            }
        });
    }

    /**
     * A run has opened: its text is read when its paragraph closes, its properties as they open.
     */
    void startRun(Element run) {
        SectionRange attributes = new SectionRange();
        runElements.add(run);
        runAttributes.add(attributes);
        propertyHelper.run = attributes;
    }

    /**
     * Appends the paragraph's runs, each with its attributes, as a new paragraph of the text.
     */
    void endParagraph(Element paragraph) {
        long start = startParagraph();
        for (int i = 0; i < runElements.size(); i++) {
            insert(textOf(runElements.get(i)), runAttributes.get(i));
        }
        if (propertyHelper.paragraph != null) {
            model.setParagraphAttributes(start, model.getLength() - start, propertyHelper.paragraph);
        }
        runElements.clear();
        runAttributes.clear();
        propertyHelper.run = null;
        propertyHelper.paragraph = null;
    }

    /**
     * Ends the section: a section break closes it in the story whose base offset is given, and
     * attributes, when given, become the section's.
     */
    void endSection(Element section, int story, SectionRange attributes) {
        model.insertString(model.getEnd(story), "\f", new SectionRange());
        if (attributes != null) {
            model.getSectionAttributes(model.getSectionCount() - 2).addAttributes(attributes);
        }
    }

    /**
     * Appends a table as one paragraph a row, its cells' text separated by tabs.
     */
    void endTable(Element table) {
        for (Iterator rows = table.elementIterator("行"); rows.hasNext();) {
            StringBuilder row = new StringBuilder();
            for (Iterator cells = ((Element) rows.next()).elementIterator("单元格"); cells.hasNext();) {
                if (row.length() > 0) {
                    row.append('\t');
                }
                row.append(paragraphsOf((Element) cells.next(), " "));
            }
            startParagraph();
            insert(row.toString(), new SectionRange());
        }
    }

    void endHeader(Element header) {
        long base = model.createStory(HEADER_STORY);
        model.insertString(base, paragraphsOf(header, "\n"), new SectionRange());
    }

    void endTail(Element footer) {
        long base = model.createStory(FOOTER_STORY);
        model.insertString(base, paragraphsOf(footer, "\n"), new SectionRange());
    }

    /**
     * The body is read: its reading is not a change to be undone.
     */
    void endBody(Element body) {
        document.clearUndo();
    }

    /**
     * Takes the object's id, type and file from the attributes of its element. One with a place
     * is put back: with an anchor, a shape floating over the text (its kind the type, a picture
     * the file, its fill and line as written) or one inline, shown by the object character at its
     * anchor; else an object of the text's page, kept in the text's item, whose page shows it, its
     * text read as its paragraphs close.
     */
    void processElement(Element object) {
        currentNode.setName(object.attributeValue("标识符"));
        currentNode.setLabel(object.attributeValue("公共类型"));
        currentNode.setLocation(object.attributeValue("路径"));
        String anchor = object.attributeValue("锚点");
        pageObject = null;
        if (object.attributeValue("位置") == null) {
            return;
        } else if (anchor == null) {
            pageObject = PresentationProcessor.readShape(object, model);
            pageObject.setColumnNumber(model.getDataItem().storeObject(BaseShape.OBJECT_TABLE, pageObject));
            return;
        }
        String[] place = object.attributeValue("位置").split(" ");
        ShapeHandle s = new ShapeHandle(model, Long.parseLong(anchor), Integer.parseInt(currentNode.getLabel()), object.attributeValue("文本"),
                Float.parseFloat(place[0]), Float.parseFloat(place[1]), Float.parseFloat(place[2]), Float.parseFloat(place[3]));
        s.setName(currentNode.getName());
        s.setAutoShapeTypeCode(Integer.parseInt(object.attributeValue("类型")));
        if (currentNode.getFile() != null) {
            s.setPicture(new PictureFormatData(currentNode.getFile().getPath()));
        }
        String fill = object.attributeValue("填充颜色");
        if (fill != null) {
            s.getAttribute(0).setForegroundColor(Color.decode(fill));
        }
        if ("false".equals(object.attributeValue("填充"))) {
            s.getAttribute(0).setExpanded(false);
        }
        String line = object.attributeValue("线颜色");
        if (line != null) {
            s.getAttribute(1).setForegroundColor(Color.decode(line));
        }
        String weight = object.attributeValue("线粗细");
        if (weight != null) {
            s.getLineFormat().setWeight(Float.parseFloat(weight));
        }
        if ("true".equals(object.attributeValue("嵌入"))) {
            ShapeCollection.inline(model, s);
            // shown in its line as it is read: no change to be undone
            document.clearUndo();
        }
    }

    /**
     * Opens a new paragraph at the end of the text and returns where it starts.
     */
    private long startParagraph() {
        if (paragraphRead) {
            model.insertString(model.getLength(), "\n", new SectionRange());
        }
        paragraphRead = true;
        return model.getLength();
    }

    private void insert(String s, SectionRange attributes) {
        model.insertString(model.getLength(), s, attributes);
    }

    private static String textOf(Element run) {
        StringBuilder s = new StringBuilder();
        for (Iterator it = run.elementIterator("文本串"); it.hasNext();) {
            s.append(((Element) it.next()).getText());
        }
        return s.toString();
    }

    /**
     * The text of the paragraphs in the element, joined by the separator.
     */
    static String paragraphsOf(Element parent, String separator) {
        StringBuilder s = new StringBuilder();
        for (Iterator it = parent.elementIterator("段落"); it.hasNext();) {
            for (Iterator runs = ((Element) it.next()).elementIterator("句"); runs.hasNext();) {
                s.append(textOf((Element) runs.next()));
            }
            if (it.hasNext()) {
                s.append(separator);
            }
        }
        return s.toString();
    }
}
