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

    /** Attribute id of a section: whether its header (102) or footer (103) of a kind (1 to 3) is linked. */
    private static int linkKey(int kind, byte part) {
        return 20010 + (part == 103 ? 3 : 0) + kind;
    }

    /** The section whose header or footer is the story of an offset, or 0. */
    public static int getSectionIndex(DocumentModel doc, long offset) {
        long base = DocumentModel.baseOf(offset);
        app.writer.model.ObjectManager m = new app.writer.model.ObjectManager(doc);
        for (int i = 0; i < doc.getSectionCount(); i++) {
            for (int w = 0; w < 3; w++) {
                if (m.getSection(i).getHeader(w).getOffset() == base || m.getSection(i).getFooter(w).getOffset() == base) {
                    return i;
                }
            }
        }
        return 0;
    }

    /** Whether a section's header (part 102) or footer (103) of a kind shows the previous section's. */
    public static boolean isLinkedToPrevious(DocumentModel doc, int kind, int section, byte part) {
        return Boolean.TRUE.equals(doc.getSectionAttributes(section).get(linkKey(kind, part)));
    }

    public static void setLinkedToPrevious(DocumentModel doc, int kind, int section, byte part, boolean linked) {
        doc.getSectionAttributes(section).put(linkKey(kind, part), linked);
    }
}
