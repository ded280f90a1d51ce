package app.ooxml.word;

import app.ooxml.DiagramContext;
import app.text.model.ErrorValue;

import org.dom4j.Element;

/** The context of a word processing package: parts go below basePath (the word folder). */
public class WordDiagramContext extends DiagramContext {

    public WordDiagramContext(String basePath) {
        this.docType = 1;
        this.basePath = basePath;
    }

    /** Writes the paragraphs of the text range into t (see TextWriter). */
    public void writeText(Element t, ErrorValue range, int index, int label, boolean keepSize) {
        writeParagraphs(t, range.getDocument(), range.getBase(), index, label, keepSize);
    }
}
