package app.ribbon.state;

import app.core.model.geom.LayoutBox;
import app.document.view.DocumentView;
import app.writer.edit.CaretController;

import emo.system.link.SystemClipItem;

import java.awt.event.MouseEvent;
import java.awt.geom.Rectangle2D;

import javax.swing.SwingUtilities;

import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultCaret;
import javax.swing.text.Position;

/**
 * The caret and selection of a text view: the dot is where the caret is, the mark the other end
 * of the selection. A locked selection ignores moves until it is unlocked.
 */
public class TextSelection extends DefaultCaret implements CaretController {
    private boolean dirty;
    private boolean locked;
    private boolean editorOnly;
    private boolean syncEnabled = true;
    /**
     * The caret in a story of its own (the text of a drawing object or a diagram node, at offsets
     * of 2^32 and above), which the component's caret over the main text can't hold; -1 for none.
     */
    private long storyDot = -1;
    private long storyMark = -1;

    public void setDot(long offset) {
        if (!locked) {
            if (offset > 0xFFFFFFFFL) {
                storyDot = storyMark = offset;
            } else {
                setDot(clamp(offset));
            }
        }
    }

    /** Moves the dot and keeps the mark. */
    public void moveDot(long offset) {
        if (!locked) {
            if (offset > 0xFFFFFFFFL && storyDot >= 0) {
                storyDot = offset;
            } else {
                moveDot(clamp(offset));
            }
        }
    }

    /** A caret moved in the main text (by a command, the mouse, a key or an edit there) leaves the story. */
    @Override
    protected void fireStateChanged() {
        storyDot = storyMark = -1;
        super.fireStateChanged();
    }

    /** The middle button pastes the system's selection where it is pressed (SystemClipItem). */
    @Override
    public void mousePressed(MouseEvent e) {
        if (getComponent() instanceof DocumentView && SystemClipItem.isMousePasteRequest(e)) {
            SystemClipItem.pasteAtPointer((DocumentView) getComponent());
        } else {
            super.mousePressed(e);
        }
    }

    /** The middle click's own paste of the system's selection is left out: the press pasted it. */
    @Override
    public void mouseClicked(MouseEvent e) {
        if (!SwingUtilities.isMiddleMouseButton(e)) {
            super.mouseClicked(e);
        }
    }

    private long dot() {
        return storyDot >= 0 ? storyDot : getDot();
    }

    private long mark() {
        return storyDot >= 0 ? storyMark : getMark();
    }

    public void setChanged(boolean changed) {
        setDirty(changed);
    }

    public void moveTo(long offset) {
        setDot(offset);
    }

    public void setCaret(long offset) {
        setDot(offset);
    }

    /** Moves the dot and keeps the mark, extending (or with reset, restarting) the selection. */
    public void extendTo(long offset, boolean reset) {
        if (reset) {
            setDot(offset);
        } else if (!locked) {
            moveDot(offset);
        }
    }

    public void setSelectionEnd(long offset) {
        extendTo(offset, false);
    }

    public long getPosition() {
        return dot();
    }

    public boolean getBias() {
        return getDotBias() == Position.Bias.Forward;
    }

    /** The selection as {count, 0, start, end}, the form text ranges use. */
    public long[] getRanges() {
        long a = Math.min(dot(), mark());
        long b = Math.max(dot(), mark());
        return new long[] {1L, 0L, a, b};
    }

    public boolean isEmpty() {
        return dot() == mark();
    }

    public boolean isDirty() {
        return dirty;
    }

    public void setDirty(boolean dirty) {
        this.dirty = dirty;
        if (dirty && getComponent() != null) {
            getComponent().repaint();
        }
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public void setEditorOnly(boolean editorOnly) {
        this.editorOnly = editorOnly;
    }

    public boolean isEditorOnly() {
        return editorOnly;
    }

    public void setSyncEnabled(boolean enabled) {
        this.syncEnabled = enabled;
    }

    public boolean isSyncEnabled() {
        return syncEnabled;
    }

    @Override
    public Object getPageView() {
        return getComponent();
    }

    @Override
    public LayoutBox modelToView(long offset, Object pageView, LayoutBox box) {
        try {
            Rectangle2D r = getComponent().modelToView2D(clamp(offset));
            if (r != null) {
                box.set((float) r.getX(), (float) r.getY(), (float) r.getWidth(), (float) r.getHeight());
            }
        } catch (BadLocationException e) {
            box.set(0, 0, 0, 0);
        }
        return box;
    }

    private int clamp(long offset) {
        int len = getComponent() == null ? 0 : getComponent().getDocument().getLength();
        return (int) Math.max(0, Math.min(offset, len));
    }

    /** Whether a painter is the one the selection is painted with. */
    public boolean paintsSelectionWith(javax.swing.text.Highlighter.HighlightPainter painter) {
        return painter == getSelectionPainter();
    }

    /** Where the selection starts (its lower end). */
    public long getStart() {
        return Math.min(dot(), mark());
    }

    public long getEnd() {
        return Math.max(dot(), mark());
    }

    /** Moves the start of the selection, keeping its end. */
    public void setStart(long start) {
        long end = getEnd();
        setDot(start);
        moveDot(Math.max(start, end));
    }

    /** Moves the end of the selection, keeping its start. */
    public void setEnd(long end) {
        long start = getStart();
        setDot(start);
        moveDot(end);
    }

    public void moveStart(long start) {
        setStart(start);
    }

    /** Puts the mark (the other end of the selection) at an offset, keeping the dot. */
    public void setMark(long offset) {
        long dot = dot();
        setDot(offset);
        moveDot(dot);
    }

    /** Moves the dot keeping the mark; the bias says which side of the offset the caret is drawn on. */
    public void moveDot(long offset, boolean forward) {
        moveDot(offset);
    }

    /** Whether the caret is being moved by a command; it is not shown moving until done. */
    public void setUpdating(boolean updating) {
        setVisible(!updating && getComponent() != null && getComponent().hasFocus());
    }

    public long getOffset() {
        return dot();
    }

    /** Selects from the first offset of {start, end} to the second. */
    public void setSelectionRange(long[] range) {
        setDot(range[0]);
        moveDot(range[1]);
    }

}
