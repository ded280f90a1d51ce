package app.text.model;

import app.document.model.DocumentModel;
import app.text.model.doc.DocElement;

import javax.swing.text.Element;

/**
 * A paragraph of a text document: from its first character to its paragraph mark, inclusive.
 */
public class ParagraphElement extends DocElement {
    public ParagraphElement(DocumentModel doc, long base, Element e) {
        super(doc, base, e);
    }

    public long getStart() {
        return start;
    }

    public long getEnd() {
        return end;
    }

    public String getText() {
        return doc.getText(start, end - start);
    }
}
