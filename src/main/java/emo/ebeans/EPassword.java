package emo.ebeans;

import app.ui.text.event.TextChangeListener;

import java.awt.Container;

import javax.swing.JPasswordField;

/**
 * A password input in the dialog font, with a length limit and listeners told of every change.
 */
public class EPassword extends JPasswordField implements ETextComponent {

    private final TextSupport support;

    /**
     * A field width pixels wide when placed with added.
     */
    public EPassword(int width) {
        setFont(UIConstants.FONT);
        support = new TextSupport(this);
        setSize(width, ELabel.ROW_HEIGHT);
    }

    /**
     * Adds the field with its label (see EBeanUtilities.addedWithLabel).
     */
    public void added(Container parent, int x, int y, ELabel label, int position, EDialog dialog) {
        EBeanUtilities.addedWithLabel(this, parent, x, y, label, position, getWidth(), ELabel.ROW_HEIGHT);
    }

    public void setLimit(int limit) {
        support.setLimit(limit);
    }

    /**
     * The characters typed; the caller should clear the array after use.
     */
    public char[] getPasswordChars() {
        return getPassword();
    }

    public void addTextChangeListener(TextChangeListener l) {
        support.addTextChangeListener(l);
    }

    public void removeTextChangeListener(TextChangeListener l) {
        support.removeTextChangeListener(l);
    }

    public void endComposition() {
        TextSupport.endComposition(this);
    }
}
