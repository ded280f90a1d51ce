package engine.wp.text;

import app.document.model.DocumentModel;
import app.writer.textrange.TextRange2;
import engine.word.model.SectionTable;

/**
 * A header of a section: a story of its own, whose offsets start at its base.
 */
public class SectionHeaderPart {
    private final SectionTable table;
    private final long base;

    public SectionHeaderPart(SectionTable table, long base) {
        this.table = table;
        this.base = DocumentModel.baseOf(base);
    }

    public long getStart() {
        return base;
    }

    public long getEnd() {
        return base + table.getLength(base);
    }

    /** A range of the story, by offsets from its start. */
    public TextRange2 getRange(long start, long end) {
        return table.getRange(base + start, base + end);
    }
}
