package emo.ebeans;

import app.text.model.style.CharFormat;

import java.awt.Container;

import javax.swing.JTextArea;

/**
 * A multi-line text in the dialog font that wraps at word ends. Placed with a text on a
 * container it is a read-only, transparent multi-line label.
 */
public class ETextArea extends JTextArea implements ETextComponent {

    private final TextSupport support;

    public ETextArea() {
        this("", 0, 0, true);
    }

    /**
     * An area width x height; wrap breaks lines at word ends.
     */
    public ETextArea(int width, int height, boolean wrap) {
        this("", width, height, wrap);
    }

    public ETextArea(String text, int width, int height, boolean wrap) {
        super(text);
        setFont(UIConstants.FONT);
        setLineWrap(wrap);
        setWrapStyleWord(wrap);
        support = new TextSupport(this);
        if (width > 0 && height > 0) {
            setSize(width, height);
        }
    }

    /**
     * A read-only text placed on the container at the bounds.
     */
    public ETextArea(String text, Container parent, int x, int y, int width, int height) {
        this(text, width, height, true);
        setEditable(false);
        setFocusable(false);
        setOpaque(false);
        setBorder(null);
        EBeanUtilities.added(this, parent, x, y, width, height);
    }

    /**
     * Adds the area at x, y in the size given to the constructor.
     */
    public void added(Container parent, int x, int y) {
        EBeanUtilities.added(this, parent, x, y, getWidth(), getHeight());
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

    /**
     * Takes the area off its container, so the dialog that placed it can be collected.
     */
    public void clearReference() {
        Container parent = getParent();
        if (parent != null) {
            parent.remove(this);
        }
    }

    /**
     * Takes the area off its container and empties it.
     */
    public void dispose() {
        clearReference();
        setText("");
    }
}
