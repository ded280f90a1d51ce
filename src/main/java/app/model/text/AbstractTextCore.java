package app.model.text;

import app.document.model.DocumentModel;
import app.document.model.SectionRange;
import app.model.attribute.ParagraphAttributes;

/**
 * One story of a document (the main text, a header, a footer, a note, a text box): where its
 * offsets start, whether it is protected, and paragraph formatting by paragraph index.
 */
public class AbstractTextCore {
    private final DocumentModel doc;
    private final long offset;
    private boolean protection;

    public AbstractTextCore(DocumentModel doc, long offset) {
        this.doc = doc;
        this.offset = DocumentModel.baseOf(offset);
    }

    /** The offset of the story's first character. */
    public long getOffset() {
        return offset;
    }

    public boolean getProtection() {
        return protection;
    }

    public void setProtection(boolean protection) {
        this.protection = protection;
    }

    public String getText() {
        return doc.getText(offset, doc.getLength(offset));
    }

    /** Applies paragraph attributes to the paragraphs with indices first to last. */
    public void applyParagraphAttributes(int first, int last, ParagraphAttributes attrs, boolean delta) {
        long s = doc.getParagraph(offset, Math.max(0, first)).getStart();
        long e = doc.getParagraph(offset, Math.min(last, doc.getParagraphCount(offset) - 1)).getEnd();
        SectionRange r = new SectionRange();
        for (int key : attrs.getKeys()) {
            r.put(key, attrs.get(key));
        }
        doc.setParagraphAttributes(s, e - s, r);
    }

    /** Puts the paragraphs of start..start+length in a new bulleted list of one level, at a level index. */
    public void applyBulletLevel(long start, long length, app.api.text.BulletLevelData level, boolean override, int levelIndex) {
        app.core.cell.border.CellBorderSet set = new app.core.cell.border.CellBorderSet();
        set.setSingle(true);
        applyList(start, length, set, new app.api.text.BulletLevelData[] {level}, levelIndex);
    }

    /** Puts the paragraphs in a new numbered list of the levels and kind, at a level index. */
    public void applyListNumber(long start, long length, app.api.text.BulletLevelData[] levels, boolean override, int applyTo,
            byte listType, int levelIndex) {
        app.core.cell.border.CellBorderSet set = new app.core.cell.border.CellBorderSet();
        set.setSingle(levels.length == 1);
        set.setListType(listType);
        applyList(start, length, set, levels, Math.max(0, levelIndex));
    }

    private void applyList(long start, long length, app.core.cell.border.CellBorderSet set, app.api.text.BulletLevelData[] levels,
            int levelIndex) {
        int index = app.word.render.border.CellPainter.addAttributes(doc, set, levels);
        new app.word.render.border.CellPainter(doc).applyAttributes(new long[] {1L, 0L, start, start + length}, null, set, levels,
                index, false, levelIndex);
    }
}
