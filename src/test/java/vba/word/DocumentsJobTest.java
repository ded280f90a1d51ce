/*
 * Works through the document lifecycle on the shared application: saving to a temporary folder,
 * closing, reopening and finding by name, activation, protection and properties. Each result is
 * read back through the same macro objects or through the window's panel manager and selection.
 * The save test deletes its own folder to make a later save fail, then checks that the failure
 * throws and the text formatting survives.
 */
package vba.word;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import vba.office.DocumentProperties;
import vba.office.MacroRunException;

/** Documents through the word application the factory makes: add, save as, close, open, protect, properties. */
@org.junit.jupiter.api.extension.ExtendWith(WordWindow.OnEventThread.class)
class DocumentsJobTest {
    static Global word;

    @BeforeAll
    static void start() throws Exception {
        word = WordWindow.get();
    }

    @Test
    void savedDocumentOpensAgainWithItsText() throws Exception {
        Documents docs = word.getDocuments();
        Document d = docs.add();
        d.getContent().insertAfter("Saved text");
        // Bold is set as -1, and the reads below compare with -1 for on and 0 for off.
        d.getRange(0, 5).getFont().setBold(-1);
        File f = new File(Files.createTempDirectory("word").toFile(), "a.uof");
        d.saveAs(f.getPath());
        // A non-empty file shows that saveAs wrote to disk.
        assertTrue(f.length() > 0);
        d.getContent().insertAfter(" again");
        // save after saveAs writes to a.uof, so the reopened text includes again.
        d.save();
        int n = docs.getCount();
        d.close(0, 0, false);
        // n - 1 confirms the document left the collection before it is reopened from the file.
        assertEquals(n - 1, docs.getCount());
        Document again = docs.open(f.getPath());
        assertNotNull(again);
        assertEquals("Saved text again", again.getContent().getText().trim());
        // The name drops the .uof extension.
        assertEquals("a", again.getName());
        // found by its name, its file name, not at all
        Document b = docs.add();
        b.getContent().insertAfter("second");
        b.saveAs(new File(f.getParentFile(), "props.uof").getPath());
        // item matches the bare name, the file name with its extension and, as Props.uof and A
        // show, either case.
        assertEquals("second", docs.item("props").getContent().getText().trim());
        assertEquals("second", docs.item("Props.uof").getContent().getText().trim());
        assertEquals("Saved text again", docs.item("A").getContent().getText().trim());
        assertThrows(MacroRunException.class, () -> docs.item("nothing open"));
        b.close(0, 0, false);
        // a save that can't be written is an error, not a silent loss
        again.getContent().insertAfter(" lost");
        // The folder and its files are removed, so the next save has nowhere to write.
        for (File x : f.getParentFile().listFiles()) x.delete();
        assertTrue(f.getParentFile().delete());
        assertThrows(MacroRunException.class, again::save);
        // The failed save leaves the formatting as it was: the first five characters bold, 6..10
        // not.
        assertEquals(-1, again.getRange(0, 5).getFont().getBold());
        assertEquals(0, again.getRange(6, 10).getFont().getBold());
    }

    @Test
    void activateBringsADocumentBehindAnotherForward() {
        Document first = word.getDocuments().add();
        Document second = word.getDocuments().add();
        first.activate();
        // activate makes first the panel manager's current document and the selection's document,
        // even though second was added after it.
        assertSame(first.getMWorkbook(), word.getMainControl().getPanelManager().current.document);
        assertEquals(first.getName(), word.getSelection().getDocument().getName());
        first.close(0, 0, false);
        second.close(0, 0, false);
    }

    @Test
    void protectionRefusesASecondProtectAndLiftsWithThePassword() {
        Document d = word.getDocuments().add();
        // Type 3 with password pw; while it holds, a second protect of any type throws and so does
        // editing.
        d.protect(3, false, "pw", false, false);
        assertEquals(3, d.getProtectionType());
        assertThrows(MacroRunException.class, () -> d.protect(1, false, "", false, false));
        assertThrows(MacroRunException.class, () -> d.getContent().insertAfter("not allowed"));
        // A wrong password leaves the protection in place without throwing; the right one sets the
        // type to -1.
        d.unprotect("wrong");
        assertEquals(3, d.getProtectionType());
        d.unprotect("pw");
        assertEquals(-1, d.getProtectionType());
        d.getContent().insertAfter("allowed");
        assertEquals("allowed", d.getContent().getText().trim());
    }

    @Test
    void builtInAndCustomProperties() {
        Document d = word.getDocuments().add();
        DocumentProperties builtIn = d.getBuiltInDocumentProperties();
        builtIn.item("Title").setValue("Report");
        assertEquals("Report", builtIn.item("Title").getValue());
        DocumentProperties custom = (DocumentProperties) d.getCustomDocumentProperties();
        // Client is added with type 4 and value ACME, and since a new document holds no other
        // custom properties the count is 1.
        custom.add("Client", false, 4, "ACME", false);
        assertEquals("ACME", custom.item("Client").getValue());
        assertEquals(1, custom.getCount());
    }
}
