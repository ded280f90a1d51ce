package app.dialog.background;

import app.format.BackgroundSetting;

/**
 * Whoever opens the background dialog: it gives the background to start from and takes the one
 * chosen.
 */
public interface BackgroundListener {

    /** The background shown when the dialog opens; null for none. */
    BackgroundSetting getBackgroundSetting();

    /** The background chosen (OK or apply to all). */
    void applyBackground(BackgroundSetting setting);
}
