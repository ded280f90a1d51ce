package emo.ebeans;

import java.awt.Container;
import java.awt.Graphics;
import java.awt.Image;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JToggleButton;

/**
 * A toggle button in the dialog font; setType makes it a flat tool button.
 */
public class EToggleButton extends JToggleButton {

    private boolean flat;

    public EToggleButton(String text, Icon icon, boolean selected) {
        super(text, icon, selected);
        setFont(UIConstants.FONT);
    }

    public EToggleButton(Image image, String text) {
        this(text, image == null ? null : new ImageIcon(image), false);
    }

    /**
     * Adds the button at x, y in its preferred size.
     */
    public void added(Container parent, int x, int y) {
        EBeanUtilities.added(this, parent, x, y, 0, 0);
    }

    /**
     * flat: the button is a tool button, shaded and framed only while hovered or selected.
     */
    public void setType(boolean flat, char mnemonic) {
        this.flat = flat;
        setRolloverEnabled(true);
        setFocusPainted(!flat);
        setContentAreaFilled(!flat);
        if (mnemonic != '\0') {
            setMnemonic(mnemonic);
        }
        repaint();
    }

    protected void paintBorder(Graphics g) {
        if (!flat || getModel().isSelected() || getModel().isRollover()) {
            super.paintBorder(g);
        }
    }

    protected void paintComponent(Graphics g) {
        if (flat && (getModel().isSelected() || getModel().isRollover())) {
            g.setColor(getModel().isSelected() ? UIConstants.TABBEDPANE_NORMAL_COLOR_3 : UIConstants.TABBEDPANE_NORMAL_COLOR_1);
            g.fillRect(0, 0, getWidth(), getHeight());
        }
        super.paintComponent(g);
    }
}
