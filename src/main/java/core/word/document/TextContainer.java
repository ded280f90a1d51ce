package core.word.document;

import app.writer.textrange.TextRange2;
import engine.word.attribute.PageBorderAttribute;

/**
 * The text of a section: where it starts, how long it is, ranges in it (offsets from the
 * section's start) and the page border of its pages.
 */
public class TextContainer {
    private final Section section;

    TextContainer(Section section) {
        this.section = section;
    }

    public long getStartOffset() {
        return section.getStartOffset();
    }

    public long getLength() {
        return section.getEndOffset() - section.getStartOffset();
    }

    public TextRange2 getTextRange(long start, long end) {
        long base = section.getStartOffset();
        return section.getTable().getRange(base + start, base + end);
    }

    /** The page border of the section holding an offset. */
    public PageBorderAttribute getPageBorder(long offset) {
        return section.getPageBorder();
    }

    public void setPageBorder(PageBorderAttribute border) {
        section.setPageBorder(border);
    }
}
