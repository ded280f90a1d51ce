package emo.fc.uof;

import emo.doors.AppDocumentContext;
import emo.doors.DocumentContext;
import emo.doors.Item;
import emo.doors.props.DocumentPropertyAccessor;
import emo.system.AppWindow;

import java.io.File;

import org.dom4j.Element;
import org.dom4j.ElementPath;
import org.dom4jyz.ElementHandler;
import org.dom4jyz.io.ESAXReader;
import org.html.sax.IProcessor;

/**
 * What the processors of the three kinds of UOF file share: the document they read into, made
 * when parsing starts, and the count of parsed steps.
 */
public abstract class LayoutTree implements IProcessor {

    /** The root of every element path the processors register. */
    static final String ROOT = "/UOF/";

    private final int parsingFileType;

    AppWindow app;

    AppDocumentContext document;

    /** Incremented by the handlers as they finish parts of the file. */
    int stepCounter;

    private int reportedSteps;

    LayoutTree(int parsingFileType) {
        this.parsingFileType = parsingFileType;
    }

    public int getParsingFileType() {
        return parsingFileType;
    }

    public void startParsing(AppWindow app, String sourcePath, ESAXReader reader) {
        this.app = app;
        document = new AppDocumentContext(app);
        if (sourcePath != null) {
            document.setFileName(sourcePath);
            document.setPath(new File(sourcePath).getPath());
        }
        reader.addHandler(ROOT + "元数据", new ElementHandler() {
            public boolean onStart(ElementPath path) {
                return false;
            }

            public boolean onEnd(ElementPath path) {
                endMetadata(path.getCurrent());
                return true;
            }
        });
        registerHandlers(reader);
    }

    /**
     * Registers the handlers of the elements this processor reads.
     */
    abstract void registerHandlers(ESAXReader reader);

    /**
     * Takes the document's title and author from the metadata element.
     */
    void endMetadata(Element metadata) {
        String title = metadata.elementText("标题");
        if (title != null) {
            DocumentPropertyAccessor.setTitle(document, title);
        }
        String author = metadata.elementText("创建者");
        if (author != null) {
            DocumentPropertyAccessor.setAuthor(document, author);
        }
    }

    /**
     * Records how many steps of the file have been parsed.
     */
    void reportStep(int step) {
        reportedSteps = step;
    }

    /**
     * Ends parsing: the document read is taken as unchanged.
     */
    public void close() {
        document.setSaved(true);
    }

    public DocumentContext getDocument() {
        return document;
    }

    public Item[] getItems() {
        return (Item[]) document.getItems().toArray(new Item[document.getItems().size()]);
    }

    public void release() {
        document = null;
        app = null;
    }
}
