package emo.fc.uof;

import emo.doors.DocumentContext;
import emo.doors.props.DocumentPropertyAccessor;
import emo.system.AppWindow;

import org.dom4j.Document;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;

/**
 * Builds the UOF XML of one kind of content. prepare gathers what is exported, buildDocument
 * writes it and release lets it go again.
 */
abstract class ContentExporter {

    /** The name the output is written under. */
    String fileName;

    final AppWindow application;

    /** The document the content comes from, for the metadata; null when not known. */
    DocumentContext sourceDocument;

    ContentExporter(AppWindow application) {
        this.application = application;
    }

    void prepare() {
    }

    /**
     * The UOF element of the content (文字处理, 电子表格 or 演示文稿), added to the root.
     */
    abstract void buildContent(Element root);

    /**
     * The UOF MIME type of the content, such as vnd.uof.text.
     */
    abstract String getMimeType();


    Document buildDocument() {
        Document doc = DocumentHelper.createDocument();
        Element root = ElementUtils.createChildElement(null, "UOF", "u0000");
        doc.setRootElement(root);
        root.add(UofSheet.NS_CORE);
        root.add(UofSheet.NS_SS);
        root.add(UofSheet.NS_WP);
        root.add(UofSheet.NS_SYS);
        root.add(UofSheet.NS_PG);
        ElementUtils.setAttributeIfPresent(root, "uof:", "language", "cn");
        ElementUtils.setAttributeIfPresent(root, "uof:", "version", "1.0");
        ElementUtils.setAttributeIfPresent(root, "uof:", "mimetype", getMimeType());
        Element meta = ElementUtils.createChildElement(root, "元数据", "u0001");
        if (sourceDocument != null) {
            ElementUtils.replaceTextOrRemove(meta, ElementUtils.createChildElement(meta, "标题", "u0002"),
                    DocumentPropertyAccessor.getTitle(sourceDocument));
            ElementUtils.replaceTextOrRemove(meta, ElementUtils.createChildElement(meta, "创建者", "u0003"),
                    DocumentPropertyAccessor.getAuthor(sourceDocument));
        }
        buildContent(root);
        return doc;
    }

    void release() {
    }
}
