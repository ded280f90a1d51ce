/*
 * Each test builds a `DocumentView`, fills its model with `insertString`, drives `TextRange2`
 * ranges over it and reads the text back from the model. Ranges are made afresh with new offsets
 * between steps, except in the `setRange` case, which checks that a reset range acts on its new
 * span.
 */
package app.writer.textrange;

import static org.junit.jupiter.api.Assertions.assertEquals;

import app.document.model.DocumentModel;
import app.document.view.DocumentView;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The text range API over a document: finding and replacing, moving paragraphs, taking a file's
 * text in, reading the text of a range.
 */
class TextRange2Test {

    @Test
    void findReplaceMoveAParagraphAndCopyAFileIn(@TempDir Path dir) throws Exception {
        DocumentView view = new DocumentView();
        DocumentModel doc = view.getDocument();
        doc.insertString(0L, "one beta\ntwo beta\n", null);

        TextRange2 head = new TextRange2(view, 0L, 0L);
        // The find moves the view's selection to the first match: "beta" at offsets 4 to 8.
        head.findTextAtCursor("beta", false, false, null);
        assertEquals(4, view.getSelectionStart());
        assertEquals(8, view.getSelectionEnd());
        // Replace-all from the same range reaches both lines, not just the selected match.
        head.replaceAllAtCursor("gamma", false, false, null);
        assertEquals("one gamma\ntwo gamma\n", doc.getText(0L, doc.getLength()));

        new TextRange2(view, 0L, 3L).moveParagraphDown();
        assertEquals("two gamma\none gamma\n", doc.getText(0L, doc.getLength()));
        // A range from 0 to 9 reads "two gamma" without the line break at offset 9.
        assertEquals("two gamma", new TextRange2(view, 0L, 9L).getText());

        // Dropping the trailing break leaves the second paragraph as the last one with no break,
        // the case the next move must handle.
        doc.remove(doc.getLength() - 1L, 1L);
        new TextRange2(view, 0L, 3L).moveParagraphDown();
        assertEquals("one gamma\ntwo gamma", doc.getText(0L, doc.getLength()), "moved below the last paragraph");

        Path file = dir.resolve("tail.txt");
        Files.writeString(file, "tail");
        long end = doc.getLength();
        // An empty range at the end takes in the file's text with no separator added.
        new TextRange2(view, end, end).insertFile(file.toString());
        assertEquals("one gamma\ntwo gammatail", doc.getText(0L, doc.getLength()));
    }

    @Test
    void aRangeSetAnewDeletesItsNewSpan() {
        DocumentView view = new DocumentView();
        DocumentModel doc = view.getDocument();
        doc.insertString(0L, "one gamma", null);
        TextRange2 range = new TextRange2(view, 0L, 3L);
        range.setRange(4L, 9L);
        range.delete();
        assertEquals("one ", doc.getText(0L, doc.getLength()));
    }

    @Test
    void textInsertedAtAnOffsetNearOrPastTheEndLandsThere() {
        DocumentView view = new DocumentView();
        DocumentModel doc = view.getDocument();
        doc.insertString(0L, "abcdefghij", null);
        // Offsets count from the range start: 2 + 3 puts X at offset 5.
        new TextRange2(view, 2L, 6L).insertAt(3L, "X", null);
        assertEquals("abcdeXfghij", doc.getText(0L, doc.getLength()));
        // Here 2 + 9 = 11 lies past the range end of 7, and Y lands at 7.
        new TextRange2(view, 2L, 7L).insertAt(9L, "Y", null);
        assertEquals("abcdeXfYghij", doc.getText(0L, doc.getLength()));
    }
}
