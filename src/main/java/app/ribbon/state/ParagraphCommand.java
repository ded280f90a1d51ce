package app.ribbon.state;

import app.document.view.DocumentView;

import emo.system.AppWindow;
import emo.system.link.ClipItem;
import emo.system.link.IClipBoard;

import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;

import javax.swing.text.BadLocationException;

/**
 * The edit handler of a text view: pastes clipboard content into it, ends its typing and keeps its
 * caret in sight.
 */
public class ParagraphCommand {

    /**
     * Pastes the text of the clipboard's current item in place of the view's selection. While the
     * primary selection is handled, that item is the selection's.
     */
    public void transferSelection(DocumentView view) {
        AppWindow window = view.getWindow();
        ClipItem item = IClipBoard.getClipBoard(window).getClipString(window, 0);
        Object text = item == null ? null : item.getData(ClipItem.TEXT_DATAFLAVOR);
        if (text instanceof String) {
            view.replaceSelection((String) text);
        }
    }

    /**
     * Pastes the item's text over the stretches of segment ({count, -1, start, end, ...}), the last
     * first so the earlier offsets stay right. False when the item holds no text.
     */
    public boolean pasteItem(DocumentView view, ClipItem item, long[] segment) {
        Object text = item == null ? null : item.getData(ClipItem.TEXT_DATAFLAVOR);
        if (!(text instanceof String)) {
            return false;
        }
        for (int i = (int) segment[0]; i >= 1; i--) {
            long start = segment[2 * i];
            long end = segment[2 * i + 1];
            if (end > start) {
                view.removeText(start, end - start);
            }
            view.insertText(start, (String) text, null);
        }
        return true;
    }

    /**
     * Ends the typing in the view: an embedded editor stops editing.
     */
    public void commitEdit(DocumentView view, int mode) {
        if (view instanceof BaseCellEditor) {
            ((BaseCellEditor) view).setEditing(false);
        }
    }

    /**
     * Brings the caret into sight and paints the view again after a change.
     */
    public void updateCaret(DocumentView view, int flags) {
        try {
            Rectangle2D r = view.modelToView2D(view.getCaretPosition());
            if (r != null) {
                view.scrollRectToVisible(r.getBounds());
            }
        } catch (BadLocationException e) {
            view.scrollRectToVisible(new Rectangle());
        }
        view.repaint();
    }
}
