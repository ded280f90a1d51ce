package emo.ebeans;

import java.awt.Container;
import java.awt.Dimension;

import javax.swing.Icon;
import javax.swing.JLabel;

/**
 * A label in the dialog font. A label with a mnemonic moves the focus to the component set with
 * setLabelFor when its key is pressed with Alt.
 */
public class ELabel extends JLabel {

    /**
     * Height of a row of dialog controls.
     */
    public static final int ROW_HEIGHT = 20;

    public ELabel() {
        this("");
    }

    public ELabel(String text) {
        super(text);
        setFont(UIConstants.FONT);
        setForeground(UIConstants.WINDOW_FONTCOLOR);
    }

    public ELabel(String text, char mnemonic) {
        this(text);
        setDisplayedMnemonic(mnemonic);
    }

    public ELabel(Icon icon) {
        super(icon);
        setFont(UIConstants.FONT);
    }

    /**
     * Adds the label to the container at x, y, as wide as its text and one row high.
     */
    public void added(Container parent, int x, int y) {
        Dimension size = getPreferredSize();
        EBeanUtilities.added(this, parent, x, y, size.width, Math.max(size.height, ROW_HEIGHT));
    }
}
