package emo.ebeans;

import java.awt.Container;
import java.awt.Image;
import java.awt.event.ActionEvent;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;

/**
 * A push button in the dialog font. A button placed on a dialog knows it: pressing the dialog's
 * Cancel button closes the dialog after the button's listeners ran.
 */
public class EButton extends JButton {

    /**
     * Size of a dialog button.
     */
    public static final int WIDTH = 74, HEIGHT = 22;

    /**
     * Style bits given by the subclasses that paint themselves.
     */
    public int flags;

    protected EDialog dialog;

    public EButton() {
        this((String) null);
    }

    public EButton(String text) {
        super(text);
        setFont(UIConstants.FONT);
        setMargin(new java.awt.Insets(0, 2, 0, 2));
    }

    public EButton(int flags) {
        this((String) null);
        this.flags = flags;
    }

    public EButton(String text, char mnemonic) {
        this(text);
        setMnemonic(mnemonic);
    }

    /**
     * A dialog button of the standard size at x, y on the container.
     */
    public EButton(String text, Container parent, int x, int y, EDialog dialog) {
        this(text);
        added(parent, x, y, dialog);
    }

    public EButton(String text, char mnemonic, Container parent, int x, int y, EDialog dialog) {
        this(text, mnemonic);
        added(parent, x, y, dialog);
    }

    public EButton(String text, char mnemonic, Container parent, int x, int y, int width, EDialog dialog) {
        this(text, mnemonic);
        added(parent, x, y, width, dialog);
    }

    /**
     * Adds the button at x, y in its preferred size.
     */
    public void added(Container parent, int x, int y) {
        EBeanUtilities.added(this, parent, x, y, 0, 0);
    }

    /**
     * Adds the button to the dialog's container at x, y in the standard size.
     */
    public void added(Container parent, int x, int y, EDialog dialog) {
        added(parent, x, y, WIDTH, dialog);
    }

    public void added(Container parent, int x, int y, int width, EDialog dialog) {
        setDialog(dialog);
        EBeanUtilities.added(this, parent, x, y, width, HEIGHT);
    }

    public void setDialog(EDialog dialog) {
        this.dialog = dialog;
    }

    public void setIcon(Image image) {
        setIcon(image == null ? null : (Icon) new ImageIcon(image));
    }

    /**
     * Runs the listeners; the dialog's Cancel button then closes its dialog.
     */
    public void fireActionPerformed(ActionEvent e) {
        EDialog d = dialog;
        if (d != null) {
            d.lastButton = this;
        }
        super.fireActionPerformed(e);
        if (d != null && d.cancel == this && !d.isClosed()) {
            d.close();
        }
    }
}
