package app.ribbon.state;

import app.core.attrs.AttributeStore;
import app.core.layout.table.TableBlock;
import app.core.layout.table.TableCell;
import app.document.model.DocumentModel;
import app.document.model.SectionRange;
import app.document.view.DocumentView;
import app.text.model.ParagraphElement;
import app.text.model.doc.DocElement;
import app.util.text.ParagraphLocator;

import java.awt.Dimension;
import java.text.BreakIterator;

/**
 * Helpers for the text and attributes around a position of a text view.
 */
public final class AttributeUtils {
    /** Where the last text put in through these helpers ended. */
    public static long lastPosition;

    private AttributeUtils() {
    }

    /** The kind of story an offset is in: 0 main text, 3 header, 4 footer, 5 text box ... */
    public static int getStoryKind(long offset) {
        return DocumentModel.kindOf(offset);
    }

    public static int getType(long offset) {
        return getStoryKind(offset);
    }

    public static int getPositionType(long offset) {
        return getStoryKind(offset);
    }

    public static int getPartType(long offset) {
        return getStoryKind(offset);
    }

    public static long getLayoutFlags(DocumentView view, long offset) {
        return DocumentModel.baseOf(offset);
    }

    /** Whether the stretch starts at a paragraph start and ends at a paragraph end. */
    public static boolean isFullParagraphs(DocumentModel doc, long start, long end) {
        return doc.getParagraphElement(start).getStart() == start
                && (end >= doc.getEnd(start) || doc.getParagraphElement(end - 1).getEnd() == end);
    }

    /** Gives a stretch the character format of a style: its own formats are taken off. */
    public static void resetFormat(DocumentView view, long start, long end, int styleIndex) {
        if (end > start) {
            view.getModel().replaceCharacterAttributes(start, end - start, view.getModel().getAttributes().getStyleRange(styleIndex));
        }
    }

    /** Whether any character of the stretch is protected from editing. */
    public static boolean isProtected(DocumentModel doc, long start, long length) {
        for (long p = start; p < start + Math.max(1, length); p++) {
            if (doc.getElement(p).getAttributes().getInt(AttributeStore.PROTECTED, 0) != 0) {
                return true;
            }
        }
        return false;
    }

    public static boolean isParagraphEnd(char c) {
        return c == '\n' || c == '\r' || c == '\f';
    }

    public static boolean isCellEnd(DocumentView view, long offset) {
        return ParagraphLocator.isCellEnd(offset, view.getModel());
    }

    /** The start of the table cell at an offset, or the offset itself outside tables. */
    public static long getCellStart(DocumentView view, long offset) {
        TableBlock t = TableBlock.find(view.getModel(), offset);
        TableCell c = t == null ? null : t.getCellAt(offset, view.getModel());
        return c == null ? offset : c.getStart();
    }

    public static long getRangeStart(DocumentView view, long offset) {
        return view.getModel().getParagraphElement(offset).getStart();
    }

    public static long getRangeEnd(DocumentView view, long offset) {
        ParagraphElement p = view.getModel().getParagraphElement(offset);
        return Math.min(p.getEnd(), view.getModel().getEnd(offset));
    }

    public static DocElement getObjectLeaf(DocumentView view, long offset) {
        return view.getModel().getElement(offset);
    }

    /** 0 for a caret, 1 for selected text, 2 for a selection inside a table. */
    public static int getSelectionType(DocumentView view) {
        if (view.getSelectionStart() == view.getSelectionEnd()) {
            return 0;
        }
        return TableBlock.find(view.getModel(), view.getSelectionStart()) != null ? 2 : 1;
    }

    private static long wordBoundary(DocumentView view, long offset, boolean end) {
        DocumentModel doc = view.getModel();
        long base = DocumentModel.baseOf(offset);
        String text = doc.getText(base, doc.getLength(offset));
        int at = Math.max(0, Math.min(DocumentModel.localOf(offset), text.length()));
        BreakIterator it = BreakIterator.getWordInstance();
        it.setText(text);
        int b;
        if (end) {
            b = at >= text.length() ? text.length() : it.following(at);
        } else {
            b = at == 0 ? 0 : it.isBoundary(at) ? at : it.preceding(at);
        }
        return base + (b == BreakIterator.DONE ? at : b);
    }

    public static long getWordStart(DocumentView view, long offset) {
        return wordBoundary(view, offset, false);
    }

    public static long getWordEnd(DocumentView view, long offset) {
        return wordBoundary(view, offset, true);
    }

    public static long findWordStart(DocumentView view, long offset) {
        return getWordStart(view, offset);
    }

    public static long findWordEnd(DocumentView view, long offset) {
        return getWordEnd(view, offset);
    }

    /** Puts text in at the caret as typing does, replacing any selection. */
    public static void insertText(String text, DocumentView view, boolean undoable) {
        TextSelection caret = view.getCaret();
        if (caret.getPosition() > 0xFFFFFFFFL) {
            // the caret is in a story of its own (a drawing object's text), beyond the component's text
            long start = caret.getStart();
            view.removeText(start, caret.getEnd() - start);
            view.insertText(start, text, new SectionRange(view.getInputAttributes()));
            caret.setCaret(start + text.length());
        } else {
            view.replaceSelection(text);
        }
        lastPosition = view.getCaretOffset();
    }

    public static void insertText(String text, DocumentView view, boolean undoable, boolean keepFormat) {
        insertText(text, view, undoable);
    }

    public static void insertPlainText(String text, DocumentView view, boolean undoable, boolean keepFormat) {
        insertText(text, view, undoable);
    }

    public static void typeText(String text, DocumentView view, boolean undoable, boolean keepFormat) {
        insertText(text, view, undoable);
    }

    public static void refreshAttributes(DocumentView view) {
        view.refresh();
    }

    public static void refreshCaret(DocumentView view) {
        view.getCaret().setDirty(true);
    }

    public static void refreshView(DocumentView view) {
        view.refresh();
    }

    public static void updateView(DocumentView view, long start, long end) {
        view.refresh();
    }

    public static void setPageSize(DocumentView view, long storyOffset, int width, int height) {
        view.setPreferredSize(new Dimension(width, height));
        view.refresh();
    }

    public static void setViewSize(DocumentView view, long storyOffset, int width, int height) {
        view.setSize(width, height);
        view.refresh();
    }

    /** Whether a run is left out when a selection's formats are read: hidden text that is not shown. */
    public static boolean isSkippable(DocumentView view, DocElement run, int length) {
        return length <= 0 || run.getFormat().getInt(app.core.attrs.AttributeStore.HIDDEN, 0) != 0;
    }

    /** The diagram texts of objects, one for each (null where an object holds none). */
    public static JalsaLioContent[] getContents(emo.interfaces.graphics.ISolidObject[] objects) {
        JalsaLioContent[] r = new JalsaLioContent[objects.length];
        for (int i = 0; i < objects.length; i++) {
            Object c = objects[i] == null ? null : objects[i].getDataByPointer();
            r[i] = c instanceof JalsaLioContent ? (JalsaLioContent) c : null;
        }
        return r;
    }

    /** The line height rule of a paragraph format: 0 a multiple of single spacing, 1 exact, 2 at least. */
    public static long getHeightRule(app.document.model.SectionRange paragraph) {
        return paragraph.getInt(app.core.attrs.AttributeStore.LINE_SPACING_RULE, 0);
    }

    /** Puts the selection of an editor's view back: from one offset to another. */
    public static void restoreSelection(engine.word.model.SectionTable editor, long mark, long dot, boolean scroll) {
        editor.getView().getCaret().setDot(mark);
        editor.getView().getCaret().moveDot(dot);
    }
}
