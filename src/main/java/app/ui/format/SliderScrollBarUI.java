/*
 * Draws a scroll bar as a slider. Both arrow buttons are zero-sized, the track is painted as a
 * thin framed groove, and the thumb is kept about 8 pixels wide. BasicScrollBarUI calls these
 * overrides while laying out and painting.
 */
package app.ui.format;

import emo.ebeans.UIConstants;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.plaf.basic.BasicScrollBarUI;

/**
 * A horizontal scroll bar drawn as a slider: a thin track, a small thumb, no arrow buttons.
 */
public class SliderScrollBarUI extends BasicScrollBarUI {

    protected JButton createDecreaseButton(int orientation) {
        return emptyButton();
    }

    protected JButton createIncreaseButton(int orientation) {
        return emptyButton();
    }

    /**
     * Zero preferred, minimum and maximum sizes leave the arrow buttons no room, so the track
     * fills the bar.
     */
    private static JButton emptyButton() {
        JButton b = new JButton();
        b.setPreferredSize(new Dimension(0, 0));
        b.setMinimumSize(new Dimension(0, 0));
        b.setMaximumSize(new Dimension(0, 0));
        return b;
    }

    protected Dimension getMinimumThumbSize() {
        return new Dimension(8, 12);
    }

    protected Dimension getMaximumThumbSize() {
        return new Dimension(8, 16);
    }

    protected void paintTrack(Graphics g, JComponent c, Rectangle r) {
        // The groove is 4 pixels high and centred: for a track 16 high at y 0, y is 6 and the
        // frame covers rows 6 to 9.
        int y = r.y + r.height / 2 - 2;
        g.setColor(UIConstants.WINDOW_BACKCOLOR);
        g.fillRect(r.x, r.y, r.width, r.height);
        g.setColor(UIConstants.MENU_BORDER_COLOR);
        g.drawRect(r.x, y, r.width - 1, 3);
        g.setColor(Color.WHITE);
        g.fillRect(r.x + 1, y + 1, r.width - 2, 2);
    }

    protected void paintThumb(Graphics g, JComponent c, Rectangle r) {
        if (r.isEmpty()) {
            return;
        }
        // The thumb is at most 8 wide and centred in its bounds; a 20-wide rectangle at x 0 gives
        // x 6.
        int w = Math.min(8, r.width);
        int x = r.x + (r.width - w) / 2;
        g.setColor(c.isEnabled() ? UIConstants.SELECTED_BACKCOLOR : UIConstants.DISABLED_TEXT_COLOR);
        g.fillRect(x, r.y + 1, w, r.height - 2);
        g.setColor(UIConstants.MENU_BORDER_COLOR);
        g.drawRect(x, r.y + 1, w - 1, r.height - 3);
    }
}
