package emo.ebeans.data;

import java.awt.event.InputEvent;

/**
 * Accelerator codes: a key and its modifiers in one number below 2048, the key code in the low
 * byte and Shift (1), Ctrl (2) and Alt (4) in the next three bits. A plain key's code is its key
 * code.
 */
public class AcceleratorManager {

    public static final int SHIFT = 1, CTRL = 2, ALT = 4;

    /**
     * The code of the key with the modifiers (InputEvent masks, old or extended).
     */
    public static int getAcceleratorValue(int keyCode, int modifiers) {
        int mods = 0;
        if ((modifiers & (InputEvent.SHIFT_MASK | InputEvent.SHIFT_DOWN_MASK)) != 0) {
            mods |= SHIFT;
        }
        if ((modifiers & (InputEvent.CTRL_MASK | InputEvent.CTRL_DOWN_MASK)) != 0) {
            mods |= CTRL;
        }
        if ((modifiers & (InputEvent.ALT_MASK | InputEvent.ALT_DOWN_MASK)) != 0) {
            mods |= ALT;
        }
        return (keyCode & 0xff) | mods << 8;
    }
}
