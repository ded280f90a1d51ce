package emo.ebeans;

import java.awt.Container;

import javax.swing.JRadioButton;

/**
 * A radio button in the dialog font; an EButtonGroup keeps one of its buttons selected.
 */
public class ERadioButton extends JRadioButton {

    public ERadioButton(String text, boolean selected, char mnemonic) {
        super(text, selected);
        setFont(UIConstants.FONT);
        setOpaque(false);
        if (mnemonic != '\0') {
            setMnemonic(mnemonic);
        }
    }

    /**
     * Adds the button at x, y in its preferred width, one row high.
     */
    public void added(Container parent, int x, int y) {
        EBeanUtilities.added(this, parent, x, y, getPreferredSize().width, ELabel.ROW_HEIGHT);
    }
}
