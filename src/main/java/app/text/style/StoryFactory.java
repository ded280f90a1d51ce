package app.text.style;

import app.document.model.DocumentModel;
import app.text.model.ErrorValue;

/**
 * Makes room in a document for content to be pasted into: a new story of a kind.
 */
public final class StoryFactory {
    private StoryFactory() {
    }

    /** A new empty story of a kind (5 text box, 14 the text of a diagram pane ...), as a range of it. */
    public static ErrorValue createContent(int kind, DocumentModel doc) {
        long base = doc.createStory(kind);
        return new ErrorValue(doc, base, base);
    }
}
