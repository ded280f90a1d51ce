package application.workbooks.workbook.documents.document.paragraphs;

import application.workbooks.workbook.documents.document.section.AbstractText;

import app.model.text.ParagraphIndent;

/**
 * A paragraph of a text area.
 */
public class Paragraph {

    private final AbstractText parent;
    private final ParagraphIndent mparagraph;

    public Paragraph(AbstractText parent, ParagraphIndent mparagraph) {
        this.parent = parent;
        this.mparagraph = mparagraph;
    }

    /**
     * Where the paragraph starts in the document.
     */
    public long getStartoffset() {
        return mparagraph.getStartOffset();
    }

    /**
     * Where the paragraph ends in the document.
     */
    public long getEndOffset() {
        return mparagraph.getEndOffset();
    }
}
