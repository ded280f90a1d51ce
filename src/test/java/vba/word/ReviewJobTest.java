/*
 * Covers comments, tracked changes, saved versions and the reviewer list on fresh documents of the
 * shared application. Each test changes the document through these collections and checks counts
 * and text afterwards, mostly through fresh lookups from the document.
 */
package vba.word;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import vba.office.MacroRunException;

/** Comments, tracked changes accepted and rejected, versions and reviewers of a document. */
@org.junit.jupiter.api.extension.ExtendWith(WordWindow.OnEventThread.class)
class ReviewJobTest {
    /**
     * Set once before any test runs and shared by all tests of the class.
     */
    static Global word;

    @BeforeAll
    static void start() throws Exception {
        word = WordWindow.get();
    }

    @Test
    void commentsAreAddedReadAndDeleted() {
        Document d = word.getDocuments().add();
        d.getContent().insertAfter("Check this word");
        // Offsets 11 to 15 cover "word"; the comment's own range holds "Spelling?", not the
        // commented word.
        Comment c = d.getComments().add(d.getRange(11, 15), "Spelling?");
        assertEquals(1, d.getComments().getCount());
        assertEquals("Spelling?", d.getComments().item(1).getRange().getText().trim());
        // Setting the initials leaves its index and text unchanged.
        c.setInitial("C++");
        assertEquals(1, c.getIndex());
        assertEquals("Spelling?", c.getRange().getText().trim());
        c.delete();
        assertEquals(0, d.getComments().getCount());
        // Deleting the comment leaves the document text as it was.
        assertEquals("Check this word", d.getContent().getText().trim());
    }

    @Test
    void trackedChangesAreAcceptedOrRejected() {
        Document d = word.getDocuments().add();
        d.getContent().insertAfter("keep drop");
        d.setTrackRevisions(true);
        // With tracking on, deleting "drop" (5..9) and appending " add" are recorded as two
        // revisions.
        d.getRange(5, 9).delete(null, null);
        d.getContent().insertAfter(" add");
        assertEquals(2, d.getRevisions().getCount());
        // Rejecting all undoes both: "drop" comes back and " add" goes.
        d.rejectAllRevisions();
        assertEquals("keep drop", d.getContent().getText().trim());
        assertEquals(0, d.getRevisions().getCount());
        // Tracking is still on, so this insert is a revision, which accepting keeps as text.
        d.getContent().insertAfter(" more");
        d.acceptAllRevisions();
        assertEquals(0, d.getRevisions().getCount());
        assertEquals("keep drop more", d.getContent().getText().trim());
    }

    @Test
    void versionsAndReviewers() {
        Document d = word.getDocuments().add();
        d.getContent().insertAfter("first");
        d.getVersions().save("draft");
        assertEquals(1, d.getVersions().getCount());
        assertEquals("draft", d.getVersions().item(1).getComment());
        // Only one version has been saved, so index 2 is out of range.
        assertThrows(MacroRunException.class, () -> d.getVersions().item(2));
        d.setTrackRevisions(true);
        d.getContent().insertAfter(" second");
        // The tracked insert of " second" gives the window's view one reviewer.
        Reviewers reviewers = d.getActiveWindow().getView().getReviewers();
        assertEquals(1, reviewers.getCount());
        Reviewer r = reviewers.item(1);
        r.setVisible(false);
        // Read through a fresh lookup, so the hidden state is held by the reviewer itself and not
        // only by r.
        assertFalse(d.getActiveWindow().getView().getReviewers().item(1).isVisible());
    }
}
