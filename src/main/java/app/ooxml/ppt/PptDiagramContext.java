/*
 * Sets up the diagram context of a presentation package with document type 2 and its base path at
 * the root folder, and passes text writing straight on to a TextWriter built on this context.
 */
package app.ooxml.ppt;

import app.ooxml.DiagramContext;
import app.text.model.data.DataPointer;

import org.dom4j.Element;

/** The context of a presentation package: parts go below its root folder (ppt). */
public class PptDiagramContext extends DiagramContext {
    /**
     * Built from this context while the field initialisers run, so before the constructor body
     * sets docType and rootPath.
     */
    private final TextWriter texts = new TextWriter(this);
    private final String rootPath;

    public PptDiagramContext(String rootPath) {
        this.docType = 2;
        this.rootPath = rootPath;
        this.basePath = rootPath;
    }

    public String getRootPath() {
        return rootPath;
    }

    public void writeText(Element t, DataPointer text, int index, int label, boolean keepSize) {
        texts.writeText(t, text, index, label, keepSize);
    }
}
