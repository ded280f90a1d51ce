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

    /** The story kinds notes are kept in. */
    public static final int FOOTNOTES = 6;
    public static final int ENDNOTES = 7;

    /** Whether the document has footnotes (the stretch given is the text they are read for). */
    public static boolean hasFootnotes(DocumentModel doc, long start, long end) {
        return !doc.getStories(FOOTNOTES).isEmpty();
    }

    public static boolean hasEndnotes(DocumentModel doc, long start, long end) {
        return !doc.getStories(ENDNOTES).isEmpty();
    }

    /** Makes every footnote an endnote. */
    public static void convertFootnotes(DocumentModel doc) {
        moveNotes(doc, FOOTNOTES, ENDNOTES);
    }

    /** Makes every endnote a footnote. */
    public static void convertEndnotes(DocumentModel doc) {
        moveNotes(doc, ENDNOTES, FOOTNOTES);
    }

    /** Swaps footnotes and endnotes. */
    public static void convertAllNotes(DocumentModel doc) {
        java.util.List<Long> foot = doc.getStories(FOOTNOTES);
        moveNotes(doc, ENDNOTES, FOOTNOTES);
        for (Long base : foot) {
            moveStory(doc, base, ENDNOTES);
        }
    }

    private static void moveNotes(DocumentModel doc, int from, int to) {
        for (Long base : doc.getStories(from)) {
            moveStory(doc, base, to);
        }
    }

    private static void moveStory(DocumentModel doc, long base, int kind) {
        long target = doc.createStory(kind);
        doc.insertString(target, doc.getText(base, doc.getLength(base)), null);
        doc.removeStory(base);
    }

    /** Whether an offset holds an object of a kind (104 a table's text, 105 a table) a command can take. */
    public static boolean isValidType(DocumentModel doc, int type, long offset) {
        return app.core.layout.table.TableBlock.find(doc, offset) != null;
    }

    /** The index (row by row) of the table cell at an offset, or -1. */
    public static int getCellIndex(DocumentModel doc, long offset) {
        app.core.layout.table.TableBlock t = app.core.layout.table.TableBlock.find(doc, offset);
        app.core.layout.table.TableCell c = t == null ? null : t.getCellAt(offset, doc);
        return c == null ? -1 : c.getRow() * t.getColumnCount() + c.getColumn();
    }

    private static int storyKey(int section, int which, int kind) {
        int story = kind == 102 ? app.writer.model.ObjectManager.HEADER : app.writer.model.ObjectManager.FOOTER;
        return -100 - (story * 1000 + section * 10 + which);
    }

    /**
     * The story of a section's header (102) or footer (103) of a kind (0 default, 1 first page,
     * 2 even pages): the section's own, else the one of the nearest section before it that has
     * one; the first section gets one made when none has.
     */
    public static long getHeaderFooterId(DocumentModel doc, int section, int which, int kind) {
        for (int s = section; s >= 0; s--) {
            Object base = doc.getComponent(storyKey(s, which, kind));
            if (base instanceof Long) {
                return (Long) base;
            }
        }
        long base = doc.createStory(kind == 102 ? app.writer.model.ObjectManager.HEADER : app.writer.model.ObjectManager.FOOTER);
        doc.setComponent(storyKey(0, which, kind), base);
        return base;
    }

    /** Whether a section shares its header or footer with a section before it. */
    public static boolean canShift(DocumentModel doc, int section, int which, int kind) {
        return section > 0 && !(doc.getComponent(storyKey(section, which, kind)) instanceof Long);
    }

    /** Gives a section a header or footer of its own, a copy of the one it shared. */
    public static void shiftCell(DocumentModel doc, int section, int which, int kind) {
        if (doc.getComponent(storyKey(section, which, kind)) instanceof Long) {
            return;
        }
        long shared = getHeaderFooterId(doc, section, which, kind);
        long base = doc.createStory(kind == 102 ? app.writer.model.ObjectManager.HEADER : app.writer.model.ObjectManager.FOOTER);
        doc.insertString(base, doc.getText(shared, doc.getLength(shared)), null);
        doc.setComponent(storyKey(section, which, kind), base);
    }

    /** The paragraphs from one offset to another. */
    public static DocElement[] getParagraphs(DocumentModel doc, long start, long end) {
        java.util.List<DocElement> r = new java.util.ArrayList<>();
        long at = start;
        do {
            ParagraphElement p = doc.getParagraphElement(at);
            r.add(p);
            at = p.getEnd();
        } while (at < end && at <= doc.getEnd(start));
        return r.toArray(new DocElement[0]);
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

    /** Copies a document item's tables into another item (a copy of the document). */
    public static void copyItem(emo.doors.Item source, emo.doors.Item target) {
        source.copyTo(target);
    }
}
