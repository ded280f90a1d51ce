package app.ribbon.state;

import app.sheet.model.AttributeHolder;

import app.core.layout.table.TableBlock;
import app.core.layout.table.TableCell;
import app.document.model.DocumentModel;
import app.document.view.DocumentView;
import app.text.model.doc.TextDocument;
import app.util.text.ParagraphLocator;

import java.text.BreakIterator;

/**
 * Helpers for paragraph and story bounds around a position.
 */
public final class FontUtils {
    private FontUtils() {
    }

    /** The start of the paragraph after the one at an offset. */
    public static long nextParagraphStart(DocumentView view, long offset) {
        DocumentModel doc = view.getModel();
        return Math.min(doc.getParagraphElement(offset).getEnd(), doc.getEnd(offset));
    }

    /** The start of the paragraph at an offset. */
    public static long previousParagraphStart(DocumentView view, long offset) {
        return view.getModel().getParagraphElement(Math.max(DocumentModel.baseOf(offset), offset)).getStart();
    }

    /** The end of the table at an offset, else of its story (after the final mark). */
    public static long getBlockEnd(TextDocument doc, long offset) {
        DocumentModel m = doc.getDocumentModel();
        TableBlock t = TableBlock.find(m, offset);
        return t != null ? t.getEnd() : m.getEnd(offset) + 1;
    }

    public static long getRangeEnd(TextDocument doc, long offset) {
        return doc.getParagraphElement(offset).getEnd();
    }

    public static long getTextEnd(DocumentModel doc, long offset) {
        return doc.getEnd(offset);
    }

    public static long getStart(DocumentModel doc, long storyOffset) {
        return DocumentModel.baseOf(storyOffset);
    }

    public static long getEnd(DocumentModel doc, long storyOffset) {
        return doc.getEnd(storyOffset);
    }

    /** The end of the word at an offset. */
    public static long getBoundaryOffset(DocumentModel doc, long offset) {
        String text = doc.getText(DocumentModel.baseOf(offset), doc.getLength(offset));
        int at = DocumentModel.localOf(offset);
        if (at >= text.length()) {
            return offset;
        }
        BreakIterator it = BreakIterator.getWordInstance();
        it.setText(text);
        return DocumentModel.baseOf(offset) + it.following(at);
    }

    public static float getDefaultFontSize(DocumentModel doc) {
        return doc.getAttributes().getFontSize(0);
    }

    /** The number of words in a stretch. */
    public static Integer countInRange(DocumentView view, long start, long end) {
        String text = view.getModel().getText(start, end - start);
        BreakIterator it = BreakIterator.getWordInstance();
        it.setText(text);
        int n = 0;
        for (int s = it.first(), e = it.next(); e != BreakIterator.DONE; s = e, e = it.next()) {
            if (text.substring(s, e).codePoints().anyMatch(Character::isLetterOrDigit)) {
                n++;
            }
        }
        return n;
    }

    /** An insertion point that is not inside a field or object mark: moved after it. */
    public static long adjustInsertPosition(DocumentView view, long offset) {
        char c = view.getModel().getChar(offset);
        return c == '\uFFFC' || c == '\u200B' ? offset + 1 : offset;
    }

    /** Selects the next (or previous) table cell's text. */
    public static void moveToCell(DocumentView view, boolean forward) {
        DocumentModel doc = view.getModel();
        TableBlock t = TableBlock.find(doc, view.getCaretPosition());
        if (t == null) {
            return;
        }
        TableCell next = ParagraphLocator.adjacentCell(t.getCellAt(view.getCaretPosition(), doc), !forward);
        if (next != null) {
            view.select(next.getStart(), next.getEnd() - 1);
        }
    }

    public static void refreshFontState(DocumentView view) {
        view.refresh();
    }

    /** Replaces a stretch with text, keeping the format at its start. */
    public static void replaceText(String text, DocumentView view, boolean undoable, boolean select, long start, long end) {
        DocumentModel doc = view.getModel();
        view.beginEdit();
        try {
            app.document.model.SectionRange a = doc.getElement(start).getAttributes().copy();
            doc.remove(start, end - start);
            doc.insertString(start, text, a);
        } finally {
            view.endEdit();
        }
        if (select) {
            view.select(start, start + text.length());
        }
    }

    /** The font sizes grow and shrink steps through. */
    private static final float[] SIZES = {5, 5.5f, 6.5f, 7.5f, 8, 9, 10, 10.5f, 11, 12, 14, 16, 18, 20, 22, 24, 26, 28, 36, 42, 48, 72};

    /** Makes each run of a stretch one font size step bigger (or smaller). */
    public static void resizeFont(DocumentView view, long start, long end, boolean grow) {
        DocumentModel doc = view.getModel();
        AttributeHolder attrs = doc.getAttributes();
        long p = start;
        while (p < end) {
            app.text.model.doc.DocElement run = doc.getElement(p);
            long runEnd = Math.min(end, run.getEndOffset(doc));
            float size = attrs.getFontSize(run.getAttributes());
            float next = size;
            // sizes are kept in whole points, so a step is one that changes the whole size
            for (float s : SIZES) {
                if (grow && Math.round(s) > size) {
                    next = s;
                    break;
                }
                if (!grow && Math.round(s) < size) {
                    next = s;
                }
            }
            app.document.model.SectionRange r = new app.document.model.SectionRange();
            attrs.setFontSize(r, next);
            doc.setCharacterAttributes(p, runEnd - p, r);
            p = Math.max(runEnd, p + 1);
        }
    }
}
