/*
 * Fills a three-paragraph `WriterDocument` and registers one border set and level through
 * `CellPainter.addAttributes`. It then applies a new bullet level to the second paragraph alone
 * through `AbstractTextCore`. The asserts read the paragraph formats, the attribute table and
 * `CellMergeUtil.hasBorder` to see that the new list took index 1 and the first paragraph kept no
 * index.
 */
package app.word.render.border;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import app.api.text.BulletLevelData;
import app.core.attrs.AttributeStore;
import app.core.cell.CellMergeUtil;
import app.core.cell.border.CellBorderLine;
import app.document.model.DocumentModel;
import app.model.text.AbstractTextCore;
import app.writer.model.WriterDocument;

import org.junit.jupiter.api.Test;

/**
 * Bullet lists: a list applied to paragraphs is defined under a free index of the document's
 * attribute table and the paragraphs name it and their level.
 */
class CellPainterTest {

    @Test
    void bulletLevelPutsTheParagraphsInANewListAndLeavesTheOthers() {
        DocumentModel doc = new WriterDocument();
        doc.insertString(0L, "one\ntwo\nthree", null);
        CellPainter.addAttributes(doc, new app.core.cell.border.CellBorderSet(), new BulletLevelData[] {new CellBorderLine()});
        CellBorderLine level = new CellBorderLine();

        // Offset 4 is the start of "two", right after the first line break, so the range 4 to 4
        // covers only the second paragraph.
        new AbstractTextCore(doc, 0L).applyBulletLevel(4L, 4L, level, false, 1);

        assertEquals(1, doc.getParagraphElement(4L).getFormat().getInt(AttributeStore.BORDER_INDEX, -1));
        assertEquals(1, doc.getParagraphElement(4L).getFormat().getInt(AttributeStore.BORDER_TYPE, -1));
        assertEquals(-1, doc.getParagraphElement(0L).getFormat().getInt(AttributeStore.BORDER_INDEX, -1));
        // The level object itself, not a copy, is held in the table under key 53 and the new index
        // 1.
        assertSame(level, doc.getAttributeTable().get(53, 1));
        assertTrue(CellMergeUtil.hasBorder(doc, 1, (byte) 0));
        assertTrue(!CellMergeUtil.hasBorder(doc, 2, (byte) 0));
    }
}
