package app.ribbon.state;

import app.core.attrs.AttributeStore;
import app.document.model.DocumentModel;
import app.document.model.SectionRange;
import app.document.view.DocumentView;
import app.editor.DocumentUtil;
import app.editor.UnitConverter;
import app.format.pane.PairValueHolder;
import app.sheet.model.AttributeHolder;
import app.text.model.doc.DocElement;
import emo.interfaces.graphics.IShapeMediator;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;

/**
 * The edit handler of a text view: paragraph values (indents, first-line and hanging indents,
 * spacing) from a value holder, pasting clipboard content into it, ending its typing and keeping
 * its caret in sight.
 */
public class ParagraphCommand {

    /** Gives the paragraphs of the view's selection the paragraph values the holder sets; one undo step. */
    public void applyParagraphFormat(DocumentView view, IShapeMediator mediator, PairValueHolder values) {
        view.beginEdit();
        apply(view.getDocument(), view.getSelectionRanges(), values, view.getCaretOffset());
        view.endEdit();
        view.refresh();
    }

    /**
     * Gives the selection's paragraphs the values of one holder and the paragraphs of other
     * stretches {count, 0, start, end, ...} those of another, as one undo step.
     */
    public void applyParagraphFormats(DocumentView view, IShapeMediator mediator, PairValueHolder values,
            PairValueHolder otherValues, long[] otherRanges) {
        view.beginEdit();
        apply(view.getDocument(), view.getSelectionRanges(), values, view.getCaretOffset());
        apply(view.getDocument(), otherRanges, otherValues, otherRanges[2]);
        view.endEdit();
        view.refresh();
    }

    private static void apply(DocumentModel doc, long[] ranges, PairValueHolder values, long caret) {
        long[] r = ranges != null ? ranges : new long[] {1L, 0L, caret, caret};
        for (int i = 1; i <= r[0]; i++) {
            for (DocElement p : DocumentUtil.getParagraphs(doc, r[2 * i], r[2 * i + 1])) {
                long start = p.getStartOffset(doc);
                SectionRange range = toParagraphRange(doc.getAttributes(), doc.getParagraphElement(start).getFormat(), values);
                doc.setParagraphAttributes(start, Math.max(0L, p.getEndOffset(doc) - start - 1), range);
            }
        }
    }

    /**
     * The paragraph attributes a holder sets, for a paragraph of a format: indents in characters
     * or layout units, the special indent's kind and size, spacing in lines of the paragraph's
     * font size. The left indent is where the first line starts; a hanging indent sets the other
     * lines that much further in (so the text's own left indent is the sum, its first line indent
     * the hanging amount back).
     */
    public static SectionRange toParagraphRange(AttributeHolder attrs, SectionRange format, PairValueHolder values) {
        SectionRange range = new SectionRange();
        float first = attrs.getFirstIndent(format);
        float left = attrs.getLeftIndent(format) + Math.min(0f, first);
        int type = format.getInt(AttributeStore.SPECIAL_INDENT_TYPE, first < 0f ? 2 : first > 0f ? 1 : 0);
        float special = Math.abs(first);
        if (values.isLeftIndentSet()) {
            boolean chars = values.isLeftIndentInChars();
            left = chars ? UnitConverter.charsToPoints(values.getLeftIndentChars()) : UnitConverter.toPoints(values.getLeftIndent());
            range.put(AttributeStore.INDENT_IN_CHARS, chars ? 1 : 0);
        }
        if (values.isSpecialIndentTypeSet()) {
            type = values.getSpecialIndentType();
        }
        if (values.isSpecialIndentSet()) {
            special = values.isSpecialIndentInChars() ? UnitConverter.charsToPoints(values.getSpecialIndentChars())
                    : UnitConverter.toPoints(values.getSpecialIndent());
        }
        if (values.isLeftIndentSet() || values.isSpecialIndentTypeSet() || values.isSpecialIndentSet()) {
            range.put(AttributeStore.SPECIAL_INDENT_TYPE, type);
            attrs.setLeftIndent(range, type == 2 ? left + special : left);
            attrs.setFirstIndent(range, type == 2 ? -special : type == 1 ? special : 0f);
        }
        if (values.isRightIndentSet()) {
            boolean chars = values.isRightIndentInChars();
            attrs.setRightIndent(range, chars ? UnitConverter.charsToPoints(values.getRightIndentChars())
                    : UnitConverter.toPoints(values.getRightIndent()));
            range.put(AttributeStore.RIGHT_INDENT_IN_CHARS, chars ? 1 : 0);
        }
        float line = attrs.getFontSize(format);
        if (values.isSpaceBeforeSet() && values.isSpaceBeforeInLines()) {
            attrs.setSpaceBefore(range, values.getSpaceBeforeLines() * line);
        }
        if (values.isSpaceAfterSet()) {
            attrs.setSpaceAfter(range, values.isSpaceAfterInLines() ? values.getSpaceAfterLines() * line
                    : values.getSpaceAfter());
        }
        return range;
    }

    /**
     * Pastes the item's text, else its image as a picture, over the stretches of segment ({count,
     * -1, start, end, ...}), the last first so the earlier offsets stay right. False when the item
     * holds neither.
     */
    public boolean pasteItem(DocumentView view, Transferable item, long[] segment) {
        String text = textOf(item);
        Object image = text == null ? dataOf(item, DataFlavor.imageFlavor) : null;
        if (text == null && !(image instanceof java.awt.Image)) {
            return false;
        }
        for (int i = (int) segment[0]; i >= 1; i--) {
            long start = segment[2 * i];
            long end = segment[2 * i + 1];
            if (end > start) {
                view.removeText(start, end - start);
            }
            if (text != null) {
                view.insertText(start, text, null);
            } else {
                new app.writer.feature.picture.PictureInserter().insertAt(view, start, (java.awt.Image) image, "");
            }
        }
        return true;
    }

    private static String textOf(Transferable item) {
        Object text = dataOf(item, DataFlavor.stringFlavor);
        return text instanceof String ? (String) text : null;
    }

    private static Object dataOf(Transferable item, DataFlavor flavor) {
        try {
            return item == null || !item.isDataFlavorSupported(flavor) ? null : item.getTransferData(flavor);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Pastes the text of the primary selection (where the system has one, else of the clipboard)
     * in place of the view's selection.
     */
    public void transferSelection(DocumentView view) {
        java.awt.datatransfer.Clipboard c = java.awt.Toolkit.getDefaultToolkit().getSystemSelection();
        if (c == null) {
            c = java.awt.Toolkit.getDefaultToolkit().getSystemClipboard();
        }
        String text = textOf(c.getContents(view));
        if (text != null) {
            view.replaceSelection(text);
        }
    }

    /** Ends the typing in the view: the input being composed is taken, an embedded editor stops editing. */
    public void commitEdit(DocumentView view, int mode) {
        view.commitInput();
        view.setEditing(false);
    }

    /** Brings the caret into sight and paints the view again after a change. */
    public void updateCaret(DocumentView view, int flags) {
        try {
            java.awt.geom.Rectangle2D r = view.modelToView2D(view.getCaretPosition());
            if (r != null) {
                view.scrollRectToVisible(r.getBounds());
            }
        } catch (javax.swing.text.BadLocationException e) {
            view.scrollRectToVisible(new java.awt.Rectangle());
        }
        view.repaint();
    }

    /** Lays the view's paragraphs out again and shows them (the selection stays as it is). */
    public void reformat(DocumentView view, TextSelection selection, boolean keepCaret, boolean scroll) {
        view.revalidate();
        view.repaint();
        if (scroll) {
            updateCaret(view, 0);
        }
    }
}
