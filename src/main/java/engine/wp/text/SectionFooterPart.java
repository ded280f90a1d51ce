package engine.wp.text;

import engine.word.model.SectionTable;

/**
 * A footer of a section: a story of its own, like a header.
 */
public class SectionFooterPart extends SectionHeaderPart {
    public SectionFooterPart(SectionTable table, long base) {
        super(table, base);
    }
}
