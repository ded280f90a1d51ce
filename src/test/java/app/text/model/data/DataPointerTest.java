package app.text.model.data;

import static org.junit.jupiter.api.Assertions.assertEquals;

import app.document.view.DocumentView;

import org.junit.jupiter.api.Test;

class DataPointerTest {

    /** Each node's text is a story of its own: typing into one leaves the other and the page text alone. */
    @Test
    void nodeTextsAreSeparateStories() {
        DocumentView view = new DocumentView();
        DataPointer first = new DataPointer(view);
        DataPointer second = new DataPointer(view);
        first.insertInitialText("Alpha");
        second.insertInitialText("Beta");
        first.insertText(" one");
        first.insertInitialText("Gamma");
        assertEquals("Gamma", first.getText());
        assertEquals("Beta", second.getText());
        assertEquals(0, view.getDocModel().getLength(0L));
        // the end lies past the closing paragraph mark, as a paragraph's end offset does
        assertEquals(first.getStartPosition() + 6, first.getEndPosition());
    }

    /** The edit range is the selection, counted in the text and ending at its last character. */
    @Test
    void rangeFollowsSelection() {
        DataPointer text = new DataPointer(new DocumentView());
        text.insertInitialText("abcdef");
        assertEquals(5, text.getRange().getEnd());
        text.setSelection(text.getStartPosition() + 2, text.getStartPosition() + 4);
        assertEquals(text.getStartPosition() + 2, text.getRange().getStart(null));
        assertEquals(3, text.getRange().getEnd());
    }
}
