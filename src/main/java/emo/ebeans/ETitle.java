package emo.ebeans;

import java.awt.Container;
import java.awt.Graphics;

import javax.swing.JLabel;

/**
 * A section title of a dialog: its text followed by a line to the right end.
 */
public class ETitle extends JLabel {

    private final int width;

    public ETitle(String text, int width) {
        super(text);
        this.width = width;
        setFont(UIConstants.FONT);
        setForeground(UIConstants.WINDOW_FONTCOLOR);
    }

    /**
     * Adds the title at x, y, as wide as given to the constructor and one row high.
     */
    public void added(Container parent, int x, int y) {
        EBeanUtilities.added(this, parent, x, y, width, ELabel.ROW_HEIGHT);
    }

    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        String text = getText();
        int start = text == null || text.length() == 0 ? 0
                : getFontMetrics(getFont()).stringWidth(text) + 4;
        if (start < getWidth()) {
            int y = getHeight() / 2;
            g.setColor(RUIConstants.STANDARD_LINE_COLOR);
            g.drawLine(start, y, getWidth() - 1, y);
            g.setColor(java.awt.Color.WHITE);
            g.drawLine(start, y + 1, getWidth() - 1, y + 1);
        }
    }
}
