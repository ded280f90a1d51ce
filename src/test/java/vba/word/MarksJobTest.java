/*
 * Exercises the bookmark, hyperlink, field, form-field and table-of-contents collections of
 * documents made through one shared application object. Each test adds a fresh document, writes
 * plain text into it, attaches marks at character offsets and checks what the marks read back.
 * Many checks come after the text around a mark has changed, or after another document has been
 * made active. Offsets count characters from the start of the content, so a mark on "two" in "one
 * two three" covers 4 to 7.
 */
package vba.word;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import vba.office.MacroRunException;

/** Bookmarks, fields, hyperlinks, form fields and tables of contents of a document. */
@org.junit.jupiter.api.extension.ExtendWith(WordWindow.OnEventThread.class)
class MarksJobTest {
    /**
     * Set once before any test runs and shared by all of them, so a test must not depend on which
     * documents earlier tests left open.
     */
    static Global word;

    @BeforeAll
    static void start() throws Exception {
        word = WordWindow.get();
    }

    @Test
    void bookmarksAreAddedFoundFollowEditsAndDeleted() {
        Document d = word.getDocuments().add();
        d.getContent().insertAfter("one two three");
        Bookmarks marks = d.getBookmarks();
        // Offsets 4 to 7 cover "two" in "one two three".
        marks.add("second", d.getRange(4, 7));
        assertTrue(marks.exists("second"));
        // A name that starts with a digit, or one with a space in it (next line), is rejected with
        // MacroRunException instead of being added.
        assertThrows(MacroRunException.class, () -> marks.add("2nd", d.getRange(0, 1)));
        assertThrows(MacroRunException.class, () -> marks.add("a b", d.getRange(0, 1)));
        // Five characters inserted before the bookmark shift it to 9..12, and it still reads
        // "two", so the bookmark follows the edit.
        d.getRange(0, 0).insertBefore("zero ");
        assertEquals("two", marks.item("second").getRange().getText());
        marks.item("second").delete();
        assertFalse(marks.exists("second"));
    }

    @Test
    void aHyperlinkMailSubjectWithAQuestionMarkReadsBack() {
        Document d = word.getDocuments().add();
        d.getContent().insertAfter("write to us");
        // Offsets 0 to 5 cover "write"; the four trailing nulls pass no value for the remaining
        // link arguments.
        Hyperlink link = d.getHyperlinks().add(d.getRange(0, 5), "mailto:a@localhost", null, null, null, null);
        // The question mark stays part of the subject instead of being taken as the start of a
        // query.
        link.setEmailSubject("Lunch?");
        assertEquals("Lunch?", link.getEmailSubject());
    }

    @Test
    void aHyperlinkMailSubjectEndsWhereTheNextParameterStarts() {
        Document d = word.getDocuments().add();
        d.getContent().insertAfter("write to us");
        Hyperlink link = d.getHyperlinks().add(d.getRange(0, 5), "mailto:a@localhost", null, null, null, null);
        // The value set is a whole mailto address; the subject read back is the text after
        // "subject=" up to the "&" that opens "cc=", so it reads "Lunch".
        link.setEmailSubject("mailto:a@localhost?subject=Lunch&cc=b@localhost");
        assertEquals("Lunch", link.getEmailSubject());
    }

    @Test
    void aBookmarkAtAPlaceIsEmptyAndARangesBookmarksRemoveIt() {
        Document d = word.getDocuments().add();
        d.getContent().insertAfter("one two");
        // A start equal to its end makes a bookmark at a place with no text, which isEmpty
        // reports; "word" at 4..7 covers "two".
        d.getBookmarks().add("here", d.getRange(3, 3));
        d.getBookmarks().add("word", d.getRange(4, 7));
        assertTrue(d.getBookmarks().item("here").isEmpty());
        assertFalse(d.getBookmarks().item("word").isEmpty());
        // Removing through the content range's bookmarks also removes it from the document's own
        // collection.
        d.getContent().getBookmarks().remove("here");
        assertFalse(d.getBookmarks().exists("here"));
    }

    @Test
    void fieldsUpdateAndUnlink() {
        Document d = word.getDocuments().add();
        d.getContent().insertAfter("Date: ");
        // The first field goes at the very end, after "Date: ".
        long end = d.getContent().getEnd();
        // The field added with type 31 later reads as today's date in yyyy-MM-dd form; the type-3
        // field goes at offset 0, before all the text.
        Field f = d.getFields().add(d.getRange(end, end), 31, " ", false);
        Field ref = d.getFields().add(d.getRange(0, 0), 3, " ", false);
        assertEquals(2, d.getFields().getCount());
        // Only two fields exist, so index 3 is out of range.
        assertThrows(MacroRunException.class, () -> d.getFields().item(3));
        // update answers whether the result changed
        assertFalse(f.update());
        // The code becomes the four characters just past the reference field's result; after that
        // the field's result reads "Date", so the first update reports a change and a second one,
        // with nothing new, reports none.
        ref.setCode(d.getRange(ref.getResult().getEnd() + 1, ref.getResult().getEnd() + 5));
        assertTrue(ref.update());
        assertFalse(ref.update());
        String today = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date());
        // the result is the field's own, with another document active
        Document other = word.getDocuments().add();
        other.getContent().insertAfter("another document entirely");
        other.activate();
        // The date field's result comes from d's own text even though other is the active
        // document.
        assertEquals(today, f.getResult().getText());
        assertEquals("Date", ref.getResult().getText());
        other.close(0, 0, false);
        d.getContent().select();
        // Unlinking turns the fields into their plain result text, so the count drops to zero and
        // "Date" stays before "Date: " with today's date after it.
        d.getFields().unlink();
        assertEquals(0, d.getFields().getCount());
        assertEquals("DateDate: " + today, d.getContent().getText().trim());
    }

    @Test
    void fieldsAndFormFieldsAreWalkedOneByOne() {
        Document d = word.getDocuments().add();
        d.getContent().insertAfter("a b");
        // The type-31 field goes at offset 0 and the type-29 field at the end, so walking order
        // follows text position.
        d.getFields().add(d.getRange(0, 0), 31, " ", false);
        d.getFields().add(d.getRange(d.getContent().getEnd(), d.getContent().getEnd()), 29, " ", false);
        // Index 1 is the field at offset 0: its next is the type-29 field at the end, whose next
        // is null.
        Field first = d.getFields().item(1);
        assertEquals(29, first.getNext().getType());
        assertNull(first.getNext().getNext());
        assertEquals(31, d.getFields().item(2).getPrevious().getType());
        // Form fields go at the start (type 70) and the end (type 71); next from index 1 reaches
        // the end one, which has a check box.
        d.getFormFields().Add(d.getRange(0, 0), 70);
        d.getFormFields().Add(d.getRange(d.getContent().getEnd(), d.getContent().getEnd()), 71);
        assertNotNull(d.getFormFields().item(1).next().getCheckBox());
    }

    @Test
    void fileNameFieldIsTheDocumentsFileName(@org.junit.jupiter.api.io.TempDir java.io.File dir) throws Exception {
        Document d = word.getDocuments().add();
        // While the document is unsaved the type-29 field's result starts with the document's
        // name; the message shows the actual result on failure.
        Field name = d.getFields().add(d.getRange(0, 0), 29, " ", false);
        assertTrue(name.getResult().getText().startsWith(d.getName()), name.getResult().getText());
        // Saving under a new name changes what the field shows, so update reports a change and the
        // result becomes the bare file name without its folder.
        d.saveAs(new java.io.File(dir, "Letter.uof").getPath());
        assertTrue(name.update());
        assertEquals("Letter.uof", name.getResult().getText());
    }

    @Test
    void hyperlinksFormFieldsAndTablesOfContents() {
        Document d = word.getDocuments().add();
        d.getContent().insertAfter("Heading");
        d.getContent().insertParagraphAfter();
        d.getContent().insertAfter("see the site");
        // Giving the first paragraph outline level 1 is what makes "Heading" an entry of the table
        // of contents built below.
        d.getParagraphs().item(1).getRange().getParagraphFormat().setOutlineLevel(1);
        // Offsets 12 to 16 lie in the second paragraph, after "Heading" and its paragraph mark.
        Hyperlink link = d.getHyperlinks().add(d.getRange(12, 16), "http://localhost/", null, null, null, null);
        assertEquals("http://localhost/", link.getAddress());
        // A web address carries no mail subject, so the reading is null rather than an empty
        // string.
        assertNull(link.getEmailSubject());
        assertEquals(1, d.getHyperlinks().getCount());
        FormField box = d.getFormFields().Add(d.getRange(0, 0), 71);
        assertEquals(71, box.getType());
        assertEquals(1, d.getFormFields().getCount());
        // The type-13 field counts as a table of contents once updated, and its result lists
        // "Heading", a tab and page 1.
        Field toc = d.getFields().add(d.getRange(0, 0), 13, " ", false);
        toc.update();
        assertEquals(1, d.getTablesOfContents().getCount());
        assertNotNull(d.getTablesOfContents().item(1));
        assertTrue(toc.getResult().getText().contains("Heading\t1"), toc.getResult().getText());
    }

    @Test
    void aHyperlinkIsDeletedAndItsTextStays() {
        Document d = word.getDocuments().add();
        d.getContent().insertAfter("see the site and the shop");
        // Offsets 8 to 12 cover "site"; the link is deleted straight after it is made.
        d.getHyperlinks().add(d.getRange(8, 12), "http://localhost/", null, null, null, null).delete();
        assertEquals(0, d.getHyperlinks().getCount());
        d.getHyperlinks().add(d.getRange(21, 25), "http://localhost/shop", null, null, null, null);
        // Index 0 reaches the only remaining link, on "shop" at 21..25; the check after shows
        // deleting links leaves their text in place.
        d.getHyperlinks().item(0).delete();
        assertEquals(0, d.getHyperlinks().getCount());
        assertEquals("see the site and the shop", d.getContent().getText().trim());
    }

    @Test
    void aFieldAddedBeforeTheOthersHasTheFirstIndex() {
        Document d = word.getDocuments().add();
        d.getContent().insertAfter("a b");
        d.getFields().add(d.getRange(d.getContent().getEnd(), d.getContent().getEnd()), 29, " ", false);
        // Fields are numbered by position in the text, not by order of adding: the one added
        // second, at offset 0, comes before the one at the end and gets index 1.
        assertEquals(1, d.getFields().add(d.getRange(0, 0), 31, " ", false).getIndex());
    }

    @Test
    void aFieldIsFoundByIndexWithAShorterDocumentActive() {
        Document d = word.getDocuments().add();
        // The long text puts both fields well past the end of the one-character document made
        // active below, so lookups that used the active document's text would miss them.
        d.getContent().insertAfter("a text long enough to put the field far along");
        d.getFields().add(d.getRange(d.getContent().getEnd(), d.getContent().getEnd()), 29, " ", false);
        d.getFields().add(d.getRange(d.getContent().getEnd(), d.getContent().getEnd()), 29, " ", false);
        Document other = word.getDocuments().add();
        other.getContent().insertAfter("x");
        other.activate();
        // Index, next and previous all resolve against d's text while other is active.
        assertEquals(29, d.getFields().item(1).getType());
        assertEquals(29, d.getFields().item(1).getNext().getType());
        assertEquals(29, d.getFields().item(2).getPrevious().getType());
        other.close(0, 0, false);
    }
}
