/*
 * Adds, rejects and deletes entries in an AutoTextEntries over a fresh AutoTextStore, and inserts
 * one entry into a DocumentView holding "Dear Sir". The index checks show entries keep the order
 * they were added in: Regards at 0, Greetings at 1.
 */
package application.workbooks.workbook.autotext;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import application.workbooks.workbook.documents.document.TextRange;
import application.workbooks.workbook.documents.document.section.AbstractText;

import app.document.view.DocumentView;
import app.model.text.AbstractTextCore;
import app.writer.textrange.TextRange2;

import core.model.autotext.AutoTextStore;

import org.junit.jupiter.api.Test;

import vba.office.MacroRunException;

/**
 * The AutoText list as the API keeps it: entries added once by name, read by a clamped index,
 * deleted, and put into the text before a range.
 */
class AutoTextEntriesTest {

    @Test
    void entriesAddedReadDeletedAndInserted() {
        AutoTextEntries entries = new AutoTextEntries(new AutoTextStore());
        entries.addAutoTextEntry("Regards");
        entries.addAutoTextEntry("Greetings");
        // A second add of an existing name is ignored, so the count stays at two.
        entries.addAutoTextEntry("Regards");
        assertThrows(MacroRunException.class, () -> entries.addAutoTextEntry(" "));
        assertEquals(2, entries.getCount());
        // With two entries, index 7 clamps to the last index 1 (Greetings) and -1 clamps to 0
        // (Regards).
        assertEquals("Greetings", entries.getItem(7).getValue());
        assertEquals("Regards", entries.getItem(-1).getValue());

        DocumentView view = new DocumentView();
        view.getDocument().insertString(0L, "Dear Sir", null);
        TextRange range = new TextRange(new AbstractText(new AbstractTextCore(view.getModel(), 0)),
                new TextRange2(view, 5L, 5L));
        entries.getItem(1).insert(range);
        assertEquals("Dear GreetingsSir", view.getModel().getText(0L, 17L));

        // Deleting index 0 removes Regards and moves Greetings to index 0.
        entries.getItem(0).delete();
        assertEquals(1, entries.getCount());
        assertEquals("Greetings", entries.getItem(0).getValue());
    }
}
