/*
 * Drives the word application's global lists and settings through one shared Global, and runs on
 * the window's event thread through the extension. Because every test shares that state, each one
 * counts a collection before changing it and checks the count or item relative to that number.
 * Options are read first and written back after the check, while several added entries, such as
 * caption labels and exceptions, stay in place. The last test reaches the factory's private init
 * by reflection to read the start flags it builds.
 */
package vba.word;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import vba.office.MacroRunException;

/** The application's lists and settings: AutoCorrect, AutoText, captions, options, keys, dialogs, recent files, task panes, view and panes. */
@org.junit.jupiter.api.extension.ExtendWith(WordWindow.OnEventThread.class)
class ApplicationJobTest {
    /**
     * Set once in start and shared by every test, so documents and entries left by one test are
     * seen by the next.
     */
    static Global word;

    @BeforeAll
    static void start() throws Exception {
        // WordWindow.get supplies the running application that all later calls go through.
        word = WordWindow.get();
    }

    @Test
    void autoCorrectAutoTextAndCaptions() {
        Document d = word.getDocuments().add();
        AutoCorrect ac = word.getAutoCorrect();
        // The entry list may already hold entries from the application or earlier tests, so the
        // checks are relative: n + 1 after add and n after delete.
        int n = ac.getEntries().getCount();
        ac.getEntries().add("teh", "the");
        assertEquals(n + 1, ac.getEntries().getCount());
        d.getContent().insertAfter("teh");
        // Range 0..3 covers exactly the three letters of teh, and applying the entry there swaps
        // them for its replacement, so the trimmed text reads the.
        ac.getEntries().item("teh").apply(d.getRange(0, 3));
        assertEquals("the", d.getContent().getText().trim());
        ac.getEntries().item("teh").delete();
        assertEquals(n, ac.getEntries().getCount());
        int e = ac.getFirstLetterExceptions().getCount();
        ac.getFirstLetterExceptions().add("approx.");
        assertEquals(e + 1, ac.getFirstLetterExceptions().getCount());
        // AutoText is reached through the document's attached template, not through the document
        // itself.
        AutoTextEntries texts = d.getAttachedTemplate().getAutoTextEntries();
        int t = texts.getCount();
        // The entry takes its text from range 0..3, which by now reads the.
        texts.Add("sig", d.getRange(0, 3));
        assertEquals(t + 1, texts.getCount());
        int c = word.getCaptionLabels().getCount();
        word.getCaptionLabels().add("Diagram");
        assertEquals(c + 1, word.getCaptionLabels().getCount());
        assertEquals("Diagram", word.getCaptionLabels().item("Diagram").getName());
        // A label fetched before another add must still report its own name afterwards, so adding
        // Chart must not shift what diagram refers to.
        CaptionLabels labels = word.getCaptionLabels();
        CaptionLabel diagram = labels.item("Diagram");
        labels.add("Chart");
        assertEquals("Diagram", diagram.getName());
    }

    /** A key disabled as one of its command's keys runs nothing, as one disabled among all keys. */
    @Test
    void aKeyDisabledAmongItsCommandsKeysIsUnbound() {
        KeyBindings keys = word.getKeyBindings();
        // 1024 added to a character code gives the Ctrl chord, as the Ctrl+Q check in the next
        // test shows: 1024 + 'J' (74) = 1098, bound to FileOpen in context 1.
        keys.add(1, "FileOpen", 1024 + 'J', 0, null);
        KeysBoundTo bound = word.getKeysBoundTo(1, "FileOpen", null);
        int n = bound.getCount();
        // item(n) is the last of FileOpen's keys, and disabling it drops the count by one. The
        // full key list then gives Ctrl+J an empty command.
        bound.item(n).disable();
        assertEquals(n - 1, bound.getCount());
        assertEquals("", keys.Key(1024 + 'J', 0).getCommand());
    }

    @Test
    void optionsKeysDialogsRecentFilesAndPanes() {
        Document d = word.getDocuments().add();
        Options o = word.getOptions();
        // The original value is kept so it can be written back after the check.
        boolean replace = o.isReplaceSelection();
        o.setReplaceSelection(!replace);
        assertEquals(!replace, word.getOptions().isReplaceSelection());
        o.setReplaceSelection(replace);
        KeyBindings keys = word.getKeyBindings();
        int k = keys.getCount();
        keys.add(1, "FileSave", 1024 + 'Q', 0, null);
        assertEquals(k + 1, keys.getCount());
        // The new binding is last in the list, at k + 1, and the 1024 + 'Q' code reads back as
        // Ctrl+Q.
        assertEquals("Ctrl+Q", keys.item(k + 1).getKeyString());
        // The stored command is not the name FileSave but element 1 of the array WPUtil maps that
        // name to, as a string.
        assertEquals(String.valueOf(WPUtil.getIDMs2Yozo("FileSave")[1]), keys.item(k + 1).getCommand());
        KeysBoundTo bound = word.getKeysBoundTo(1, "FileSave", null);
        int n = bound.getCount();
        // The key is disabled through the full list, yet bound's count still falls by one, so both
        // lists read the same bindings.
        keys.item(k + 1).disable();
        assertEquals(n - 1, bound.getCount(), "a disabled key is bound to nothing");
        // Dialogs are looked up by type number: item 80 reports type 80.
        assertEquals(80, word.getDialogs().item(80).getType());
        RecentFiles recent = word.getRecentFiles();
        // The recent file's name is the last path segment with its extension, and the file just
        // added is item 1.
        recent.add("/tmp/x.uof", false);
        assertEquals("x.uof", recent.item(1).getName());
        // Item 3 is refused with a MacroRunException while item 0 works.
        assertThrows(MacroRunException.class, () -> word.getTaskPanes().item(3));
        word.getTaskPanes().item(0).setVisible(true);
        assertTrue(word.getTaskPanes().item(0).isVisible());
        View view = d.getActiveWindow().getView();
        view.setShowAll(true);
        assertTrue(d.getActiveWindow().getView().isShowAll());
        // A fresh document's window has a single pane.
        assertEquals(1, d.getActiveWindow().getPanes().getCount());
        // the zoom is the window's own for the view's document, though another one is in front
        Zoom zoom = view.getZoom();
        word.getDocuments().add();
        // The zoom is set after a second document is added, so the change must reach d's own
        // window; the panel manager's current zoom reads 150 as well.
        zoom.setPercentage(150);
        assertEquals(150, d.getActiveWindow().getActivePane().getZooms().item(1).getPercentage());
        assertEquals(150, word.getMainControl().getPanelManager().current.zoom);
        zoom.setPercentage(75);
        assertEquals(75, view.getZoom().getPercentage());
        // 5 percent is refused, and the zoom keeps its last value, 75.
        assertThrows(MacroRunException.class, () -> zoom.setPercentage(5));
        assertEquals(75, zoom.getPercentage());
    }

    @Test
    void anAutoCorrectExceptionKeepsItsNameAndOptionsHoldWithNoDocumentOpen() {
        AutoCorrect ac = word.getAutoCorrect();
        // add returns the entry itself, so first can delete itself even after viz. has been added
        // behind it.
        FirstLetterException first = ac.getFirstLetterExceptions().add("cf.");
        ac.getFirstLetterExceptions().add("viz.");
        first.delete();
        // After a delete, looking the name up gives null rather than throwing.
        assertNull(ac.getFirstLetterExceptions().item("cf."));
        assertNotNull(ac.getFirstLetterExceptions().item("viz."));
        // Each exception keeps its own name after another is added to the same list, as caps and
        // other show.
        TwoInitialCapsException caps = ac.getTwoInitialCapsExceptions().add("IDs");
        ac.getTwoInitialCapsExceptions().add("CDs");
        assertEquals("IDs", caps.getName());
        OtherCorrectionsException other = ac.getOtherCorrectionsExceptions().add("teh");
        ac.getOtherCorrectionsExceptions().add("adn");
        assertEquals("teh", other.getName());
        Options o = word.getOptions();
        // Print hidden text is only read and restored here, around the print comments change.
        boolean hidden = o.isPrintHiddenText();
        o.setPrintComments(true);
        assertTrue(o.isPrintComments());
        o.setPrintHiddenText(hidden);
        // All documents are closed without saving, so the option changes that follow happen with
        // no document open.
        word.getDocuments().close(0, 0, false);
        o.setAllowClickAndTypeMouse(true);
        assertTrue(o.isAllowClickAndTypeMouse());
    }

    /**
     * The configuration flags a caller sets go, with those of its other settings, into the flags
     * createWord starts the window with (the start itself stops at the licence check).
     */
    @Test
    void theCallersConfigFlagsReachTheStart() throws Exception {
        vba.office.AppParameters param = vba.office.AppParameters.getInstance();
        param.setConfigFlags(0x1);
        // init is looked up by reflection and made accessible, then invoked with a null target,
        // which works only because it is static; it returns the combined start flags.
        java.lang.reflect.Method init = vba.office.ApplicationFactory.class.getDeclaredMethod("init", vba.office.AppParameters.class);
        init.setAccessible(true);
        // 0x1 | 0x80 = 0x81 (129): the caller's bit is kept beside the one the other settings add.
        assertEquals(0x1 | 0x80, init.invoke(null, param));
    }
}
