package app.action.edit;

import app.document.model.DocumentModel;
import app.document.view.DocumentView;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Deletes in a text view: the selection when there is one, else one character at the caret
 * (mode 2 the one after it, as the Delete key does; any other mode the one before it, as
 * Backspace does). The deletion is one undo step of the view.
 */
public class DeleteAction extends AbstractAction {
    private static final long serialVersionUID = 1L;

    private final DocumentView view;
    private final int mode;
    private final int flags;
    private long dot = -1;
    private long mark;

    /** @param flags the kind of text the view edits (8 the text of a drawing object). */
    public DeleteAction(DocumentView view, int mode, int flags) {
        super("delete");
        this.view = view;
        this.mode = mode;
        this.flags = flags;
    }

    public int getFlags() {
        return flags;
    }

    /** Deletes at these offsets of the model (in a story of its own, such as a node's text) instead of at the caret. */
    public void setRange(long dot, long mark) {
        this.dot = dot;
        this.mark = mark;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        perform(view);
    }

    public void perform(DocumentView target) {
        if (target == null) {
            return;
        }
        DocumentModel doc = target.getDocModel();
        long dot = this.dot < 0 ? target.getCaretOffset() : this.dot;
        long mark = this.dot < 0 ? target.getAnchorOffset() : this.mark;
        long start = Math.min(dot, mark);
        long length = Math.abs(dot - mark);
        if (length == 0) {
            if (mode == 2) {
                length = start < doc.getEnd(start) ? 1 : 0;
            } else if (start > 0) {
                start--;
                length = 1;
            }
        }
        if (length == 0) {
            return;
        }
        target.beginEdit();
        try {
            doc.remove(start, length);
        } finally {
            target.endEdit();
        }
        if (this.dot < 0) {
            target.select(start, start);
        }
    }
}
