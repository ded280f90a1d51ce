package emo.ebeans;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.LayoutManager;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

/**
 * A panel whose children are placed at fixed bounds (no layout manager) unless one is given.
 * The titled form is a group frame of a given size.
 */
public class EPanel extends JPanel {

    public EPanel() {
        super(null);
    }

    public EPanel(LayoutManager layout) {
        super(layout);
    }

    /**
     * A group frame with the title, of the given size.
     */
    public EPanel(String title, int width, int height) {
        super(null);
        TitledBorder border = BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), title);
        border.setTitleFont(UIConstants.FONT);
        setBorder(border);
        setOpaque(false);
        setSize(width, height);
        setPreferredSize(new Dimension(width, height));
    }

    /**
     * Adds this panel to the container at x, y in its preferred size.
     */
    public void added(Container parent, int x, int y) {
        EBeanUtilities.added(this, parent, x, y, 0, 0);
    }

    /**
     * Lets go of what the panel holds once its dialog is closed; a page that keeps listeners or
     * fields overrides it.
     */
    public void clearReference() {
    }
}
