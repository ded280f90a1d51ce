package application.workbooks.workbook.style.paragraph;

import app.model.attribute.ParagraphAttributes;

/**
 * The format of paragraphs as the macro interface sees it, with the protection and the start
 * offset of the text it was read from.
 */
public class ParagraphAttribute {

    private final ParagraphAttributes mattributes;
    private final boolean protection;
    private final long start;

    public ParagraphAttribute(ParagraphAttributes mattributes, boolean protection, long start) {
        this.mattributes = mattributes;
        this.protection = protection;
        this.start = start;
    }

    public ParagraphAttributes getMParagraphAttribute() {
        return mattributes;
    }
}
