package emo.ebeans;

import java.awt.Window;

import javax.swing.JWindow;

/**
 * A window of the program's own popups (tips, drop-downs). Pressing the mouse in one doesn't
 * bring other windows to the front.
 */
public class EPopup extends JWindow {

    public EPopup(Window owner) {
        super(owner);
        setFocusableWindowState(false);
    }
}
