package app.ui.button;

import emo.ebeans.EBeanUtilities;
import emo.ebeans.EDialog;

import java.awt.Container;

import javax.swing.JToggleButton;

/**
 * A large picture button of a group of choices (a wrap style, where a summary goes). Its
 * StylePainter draws the picture of its type; the description is its accessible name and tip.
 */
public class StyleButton extends JToggleButton {
    private final int type;

    public StyleButton(char mnemonic, boolean selected, int type) {
        super("", selected);
        this.type = type;
        setMnemonic(mnemonic);
        setFocusPainted(false);
    }

    /** The type of choice the button stands for; its painter draws its picture. */
    public int getType() {
        return type;
    }

    public void setDescription(String description) {
        setToolTipText(description);
        getAccessibleContext().setAccessibleName(description);
    }

    /** Places the button at the bounds; Enter in the dialog is left to the dialog's OK. */
    public void added(Container parent, int x, int y, int width, int height, EDialog dialog) {
        EBeanUtilities.added(this, parent, x, y, width, height);
    }
}
