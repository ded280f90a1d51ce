package emo.system;

import java.awt.Component;
import java.awt.im.InputContext;

/**
 * Hands the input method the event that tells it where the caret is, on the event thread.
 */
public class SpotEventDispatcher implements Runnable {
    private final Component base;

    public SpotEventDispatcher(Component base) {
        this.base = base;
    }

    public void run() {
        InputContext ic = base.getInputContext();
        if (ic != null && ShellMethods.informSpotEvent != null) {
            ic.dispatchEvent(ShellMethods.informSpotEvent);
        }
    }
}
