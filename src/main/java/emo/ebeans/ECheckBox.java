package emo.ebeans;

import java.awt.Component;
import java.awt.Container;
import java.awt.Graphics;
import java.awt.event.ActionListener;

import javax.swing.Icon;
import javax.swing.JCheckBox;
import javax.swing.UIManager;

/**
 * A check box in the dialog font. A three-state box can also show the mixed state (for a
 * selection whose parts differ): getState gives 0 off, 1 mixed, 2 on. Clicking a mixed box
 * turns it on.
 */
public class ECheckBox extends JCheckBox {

    private boolean threeState;
    private boolean mixed;

    public ECheckBox() {
        this("", false, '\0');
    }

    public ECheckBox(String text, boolean selected, char mnemonic) {
        super(text, selected);
        setFont(UIConstants.FONT);
        setOpaque(false);
        if (mnemonic != '\0') {
            setMnemonic(mnemonic);
        }
        setIcon(new StateIcon());
        // a click leaves the mixed state
        getModel().addItemListener(e -> mixed = false);
    }

    public ECheckBox(String text, boolean selected, char mnemonic, EDialog dialog) {
        this(text, selected, mnemonic);
    }

    /**
     * A box whose clicks go to the listener.
     */
    public ECheckBox(String text, boolean selected, char mnemonic, EDialog dialog, ActionListener listener) {
        this(text, selected, mnemonic, dialog);
        addActionListener(listener);
    }

    /**
     * Adds the box at x, y in its preferred width, one row high.
     */
    public void added(Container parent, int x, int y) {
        EBeanUtilities.added(this, parent, x, y, getPreferredSize().width, ELabel.ROW_HEIGHT);
    }

    public void setThreeState(boolean threeState) {
        this.threeState = threeState;
        if (!threeState && mixed) {
            mixed = false;
            repaint();
        }
    }

    /**
     * 0 off, 1 mixed (only for a three-state box), 2 on.
     */
    public int getState() {
        return mixed ? 1 : isSelected() ? 2 : 0;
    }

    public void setState(int state) {
        setSelected(state == 2);
        mixed = state == 1 && threeState;
        repaint();
    }

    /**
     * The look and feel's check box icon, with a filled square on it in the mixed state.
     */
    private class StateIcon implements Icon {

        private Icon base() {
            return UIManager.getIcon("CheckBox.icon");
        }

        public void paintIcon(Component c, Graphics g, int x, int y) {
            base().paintIcon(c, g, x, y);
            if (mixed) {
                int w = getIconWidth(), h = getIconHeight();
                g.setColor(isEnabled() ? UIConstants.WINDOW_FONTCOLOR : UIConstants.DISABLED_TEXT_COLOR);
                g.fillRect(x + w / 4 + 1, y + h / 4 + 1, w / 2 - 1, h / 2 - 1);
            }
        }

        public int getIconWidth() {
            return base().getIconWidth();
        }

        public int getIconHeight() {
            return base().getIconHeight();
        }
    }
}
