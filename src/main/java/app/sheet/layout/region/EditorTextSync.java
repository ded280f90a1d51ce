package app.sheet.layout.region;

import emo.system.AppWindow;

/**
 * Keeps the window's input bar showing the text of the cell being edited.
 */
public final class EditorTextSync {

    private EditorTextSync() {
    }

    public static void setText(AppWindow window, String text) {
        if (window.toolPanel != null) {
            window.toolPanel.setText(text);
        }
    }
}
