package emo.dialog.texture;

import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.Timer;

/**
 * Blinks the focus frame of a texture grid: while the grid has the focus its action runs every
 * half second; losing the focus stops it.
 */
public class TextureFocusHandler implements FocusListener {
    private final Timer timer;

    public TextureFocusHandler(ActionListener blink) {
        timer = new Timer(500, blink);
    }

    public void focusGained(FocusEvent e) {
        timer.start();
    }

    public void focusLost(FocusEvent e) {
        timer.stop();
    }
}
