/*
 * Replaces the basic slider's painting. The track is a 4-pixel-high outlined bar, centred
 * vertically in trackRect and white inside. The thumb is a rectangle inset by 2 pixels, filled
 * with the selection color, or with the disabled text color when the slider is disabled, and
 * outlined.
 */
package app.widgets.plaf;

import emo.ebeans.UIConstants;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.JSlider;
import javax.swing.plaf.basic.BasicSliderUI;

/**
 * The dialogs' slider: a thin sunken track and a small flat thumb.
 */
public class BaseSliderUI extends BasicSliderUI {

    public BaseSliderUI(JSlider slider) {
        super(slider);
    }

    public void paintTrack(Graphics g) {
        Rectangle r = trackRect;
        int y = r.y + r.height / 2 - 2;
        g.setColor(UIConstants.MENU_BORDER_COLOR);
        g.drawRect(r.x, y, r.width - 1, 3);
        g.setColor(Color.WHITE);
        g.fillRect(r.x + 1, y + 1, r.width - 2, 2);
    }

    public void paintThumb(Graphics g) {
        Rectangle r = thumbRect;
        g.setColor(slider.isEnabled() ? UIConstants.SELECTED_BACKCOLOR : UIConstants.DISABLED_TEXT_COLOR);
        g.fillRect(r.x + 2, r.y + 2, r.width - 4, r.height - 4);
        g.setColor(UIConstants.MENU_BORDER_COLOR);
        g.drawRect(r.x + 2, r.y + 2, r.width - 5, r.height - 5);
    }

    /**
     * Left empty so that no focus rectangle is drawn.
     */
    public void paintFocus(Graphics g) {
    }
}
