package app.editor;

import app.document.model.DocumentModel;
import app.text.model.ParagraphElement;
import app.text.model.doc.DocElement;

/**
 * Helpers over the stories and paragraphs of a text document.
 */
public final class DocumentUtil {
    private DocumentUtil() {
    }

    /** The story kind bits of an offset (the top four bits; 0 for the main text). */
    public static long getStoryType(long offset) {
        return offset & (0xFL << DocumentModel.KIND_SHIFT);
    }

    /** The story an offset is in: its kind and number bits. */
    public static long getRegion(long offset) {
        return DocumentModel.baseOf(offset);
    }

    public static String getText(DocumentModel doc, long start, long length) {
        return doc.getText(start, length);
    }

    public static ParagraphElement getParagraphElement(DocumentModel doc, long offset) {
        return doc.getParagraphElement(offset);
    }

    public static ParagraphElement getParagraph(DocumentModel doc, long storyOffset, int index) {
        return doc.getParagraph(storyOffset, index);
    }

    public static ParagraphElement findParagraph(DocumentModel doc, long storyOffset, int index) {
        return doc.getParagraph(storyOffset, index);
    }

    public static int countParagraphs(DocumentModel doc, long storyOffset) {
        return doc.getParagraphCount(storyOffset);
    }

    /** The index of the paragraph holding an offset. */
    public static int indexOf(DocumentModel doc, long offset) {
        return doc.getParagraphIndex(offset);
    }

    /** The character run just before an offset (the one at it for the story's first offset). */
    public static DocElement getLeafBefore(DocumentModel doc, long offset) {
        return doc.getElement(offset > DocumentModel.baseOf(offset) ? offset - 1 : offset);
    }
}
