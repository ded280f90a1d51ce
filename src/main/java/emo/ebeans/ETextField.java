package emo.ebeans;

import app.text.model.style.CharFormat;
import app.ui.text.event.TextChangeListener;

import java.awt.Container;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;

import javax.swing.JTextField;

/**
 * A one-line input in the dialog font, with an optional length limit and listeners told of every
 * change of its text.
 */
public class ETextField extends JTextField implements ETextComponent {

    /**
     * Mode bit: the whole text is selected when the field gains the focus.
     */
    public static final int SELECT_ON_FOCUS = 0x80;

    final TextSupport support;
    private int mode = -1;

    public ETextField() {
        this("", 0);
    }

    /**
     * A field with the text, width pixels wide when placed with added.
     */
    public ETextField(String text, int width) {
        super(text);
        setFont(UIConstants.FONT);
        support = new TextSupport(this);
        if (width > 0) {
            setSize(width, ELabel.ROW_HEIGHT);
        }
    }

    /**
     * Adds the field at x, y, in the width given to the constructor, one row high.
     */
    public void added(Container parent, int x, int y) {
        EBeanUtilities.added(this, parent, x, y, getWidth(), ELabel.ROW_HEIGHT);
    }

    /**
     * Adds the field with its label (see EBeanUtilities.addedWithLabel).
     */
    public void added(Container parent, int x, int y, ELabel label, int position, EDialog dialog) {
        EBeanUtilities.addedWithLabel(this, parent, x, y, label, position, getWidth(), ELabel.ROW_HEIGHT);
    }

    /**
     * At most limit characters can be entered.
     */
    public void setLimit(int limit) {
        support.setLimit(limit);
    }

    /**
     * Behaviour bits; see SELECT_ON_FOCUS. All are on by default.
     */
    public void setMode(int mode) {
        this.mode = mode;
    }

    public void addTextChangeListener(TextChangeListener l) {
        support.addTextChangeListener(l);
    }

    public void removeTextChangeListener(TextChangeListener l) {
        support.removeTextChangeListener(l);
    }

    /**
     * The listener hears an action on every change of the text, not only on Enter.
     */
    public void setUpdateListener(ActionListener l) {
        support.setUpdateListener(l);
    }

    /**
     * Inserts s at startPos; typed and pasted text comes through here. Returns the offset after
     * the inserted text.
     */
    public long insertString(long startPos, String s, CharFormat attr) {
        return support.insert(startPos, s);
    }

    public void endComposition() {
        TextSupport.endComposition(this);
    }

    protected void processFocusEvent(FocusEvent e) {
        super.processFocusEvent(e);
        if (e.getID() == FocusEvent.FOCUS_GAINED && (mode & SELECT_ON_FOCUS) != 0 && !e.isTemporary()) {
            selectAll();
        }
    }

    /**
     * Drops the listeners so the dialog that used the field can be collected.
     */
    public void clearReference() {
        support.clear();
    }
}
