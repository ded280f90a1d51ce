package app.gui.style.font;

import java.awt.Font;

/**
 * Fonts the sheet's pop-ups use.
 */
public class FontSettings {
    public static final Font DEFAULT_FONT = new Font(Font.DIALOG, Font.PLAIN, 12);

    private FontSettings() {
    }
}
