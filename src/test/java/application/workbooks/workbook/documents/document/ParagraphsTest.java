/*
 * Builds a DocumentView from plain text and wraps it in an AbstractText over an AbstractTextCore
 * and a Paragraphs. The first test checks insert and append, a left-indent change and its undo, a
 * bullet on one paragraph, and case changes over paragraph ranges. The next tests turn protection
 * on through the core and show that both indexed edits and whole-text edits throw
 * MacroRunException and leave the text as it was. The last test checks that Replacement hands back
 * the paragraph format set on it.
 */
package application.workbooks.workbook.documents.document;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import application.workbooks.workbook.documents.document.section.AbstractText;
import application.workbooks.workbook.style.paragraph.ParagraphAttribute;

import app.api.text.BulletLevelData;
import app.core.attrs.AttributeStore;
import app.document.model.DocumentModel;
import app.document.view.DocumentView;
import app.model.attribute.ParagraphAttributes;
import app.model.text.AbstractTextCore;

import org.junit.jupiter.api.Test;

import vba.office.MacroRunException;

/**
 * The paragraphs of a text area as the API edits them: insert, indent, bullets, case, and the
 * index and protection checks before each edit.
 */
class ParagraphsTest {

    /**
     * The document holds the text from offset 0, and each newline in it starts a new paragraph.
     */
    private static DocumentView view(String text) {
        DocumentView view = new DocumentView();
        view.getDocument().insertString(0L, text, null);
        return view;
    }

    /**
     * Paragraphs needs both the API text wrapper and the view's paragraph list; the core passed in
     * is also where tests switch protection.
     */
    private static Paragraphs paragraphs(DocumentView view, AbstractTextCore core) {
        return new Paragraphs(new AbstractText(core), view.getParagraphs());
    }

    @Test
    void insertIndentBulletAndChangeCase() {
        DocumentView view = view("alpha beta\ngamma");
        DocumentModel doc = view.getModel();
        Paragraphs ps = paragraphs(view, new AbstractTextCore(doc, 0));
        assertEquals(2, ps.getCount());

        ps.insertParagraph(1, "inserted");
        // Four paragraphs now: the insert at index 1 put "inserted" between the two originals, and
        // addParagraph appended "last".
        ps.addParagraph("last");
        assertEquals(4, ps.getCount());
        // 25 characters cover the first three paragraphs: 10 + 1 + 8 + 1 + 5, with the appended
        // one after them.
        assertEquals("alpha beta\ninserted\ngamma", doc.getText(0L, 25L));

        float before = doc.getAttributes().getLeftIndent(doc.getParagraphElement(0L).getAttributes());
        // Both indices are 0, so only the first paragraph moves; its indent is read back from the
        // paragraph element at offset 0.
        ps.increaseIndent(0, 0);
        assertTrue(doc.getAttributes().getLeftIndent(doc.getParagraphElement(0L).getAttributes()) > before);
        ps.decreaseIndent(0, 0);
        // The decrease undoes the increase to within 0.01.
        assertEquals(before, doc.getAttributes().getLeftIndent(doc.getParagraphElement(0L).getAttributes()), 0.01f);

        BulletLevelData level = new BulletLevelData();
        level.setType(23);
        // Offset 12 lies inside "inserted", the paragraph at index 1, and offset 0 lies in the
        // first paragraph, which must stay out of any list.
        ps.setBulletedNumber(1, 2, new WordBulletLevel(level), true);
        // The list a paragraph is in is kept under BORDER_INDEX of its format.
        assertTrue(doc.getParagraphElement(12L).getAttributes().getInt(AttributeStore.BORDER_INDEX, -1) >= 0,
                "the second paragraph is in a list");
        assertEquals(-1, doc.getParagraphElement(0L).getAttributes().getInt(AttributeStore.BORDER_INDEX, -1));

        // Kind 2 capitalises each word of paragraph 0 and kind 1 upper-cases paragraph 1, as the
        // text read back shows.
        ps.changeCase(0, 0, 2);
        assertEquals("Alpha Beta", doc.getText(0L, 10L));
        ps.changeCase(1, 1, 1);
        // Offset 11 is just past the first paragraph's 10 characters and its newline.
        assertEquals("INSERTED", doc.getText(11L, 8L));
    }

    @Test
    void editsAreCheckedFirst() {
        DocumentView view = view("one\ntwo");
        AbstractTextCore core = new AbstractTextCore(view.getModel(), 0);
        Paragraphs ps = paragraphs(view, core);
        // Start index 1 after end index 0 is refused, with no protection yet set.
        assertThrows(MacroRunException.class, () -> ps.increaseIndent(1, 0));
        // Case kind 5 is refused, while kinds 1 and 2 were accepted above.
        assertThrows(MacroRunException.class, () -> ps.changeCase(0, 1, 5));
        core.setProtection(true);
        // With protection on, even a valid insert at index 0 is refused; the text read back shows
        // that none of the refused calls changed it.
        assertThrows(MacroRunException.class, () -> ps.insertParagraph(0, "x"));
        assertEquals("one\ntwo", view.getModel().getText(0L, 7L));
    }

    @Test
    void wholeTextEditsAreCheckedForProtection() {
        DocumentView view = view("one\ntwo");
        AbstractTextCore core = new AbstractTextCore(view.getModel(), 0);
        Paragraphs ps = paragraphs(view, core);
        core.setProtection(true);
        // These calls act on the whole text, not on a paragraph range, and still check protection
        // before editing.
        assertThrows(MacroRunException.class, () -> ps.changeCase(1));
        assertThrows(MacroRunException.class, () -> ps.tcscConverter(true));
        assertThrows(MacroRunException.class, () -> ps.clearFormats());
        assertEquals("one\ntwo", view.getModel().getText(0L, 7L));
    }

    /** The paragraph format a replacement is given is the one it hands back. */
    @Test
    void replacementKeepsItsParagraphFormat() {
        ParagraphAttributes attrs = new ParagraphAttributes();
        attrs.setWordWrap((byte) 1);
        Replacement replacement = new Replacement();
        replacement.setParagraph(new ParagraphAttribute(attrs, false, 0));
        assertEquals(1, replacement.getParagraph().getMParagraphAttribute().getWordWrap());
    }
}
