package app.writer.feature.style;

import app.document.model.DocumentModel;
import app.document.model.SectionRange;
import app.text.model.ParagraphElement;

/**
 * Applies a document's named styles to its paragraphs: the style's attributes (with those it is
 * based on) are written into each paragraph and its text, and the paragraph remembers the style.
 */
public class StyleHandler {
    private final DocumentModel doc;

    public StyleHandler(DocumentModel doc) {
        this.doc = doc;
    }

    public String[] getStyleNames() {
        return doc.getAttributes().getParagraphStyleNames();
    }

    /** Applies the style with the given index to every paragraph the range touches. */
    public void applyStyle(long start, long end, int styleIndex) {
        SectionRange attrs = doc.getAttributes().getStyleRange(styleIndex);
        doc.getAttributes().setBasedOn(attrs, styleIndex);
        long s = doc.getParagraphElement(start).getStart();
        ParagraphElement last = doc.getParagraphElement(Math.max(start, end - 1));
        doc.setParagraphAttributes(s, last.getEnd() - s, attrs);
        doc.setCharacterAttributes(s, Math.min(last.getEnd(), doc.getEnd(s)) - s, attrs);
    }
}
