package core.clip.print.dialog;

import emo.system.AppWindow;

import java.awt.Component;

/**
 * Keeps the print preview of a window up to date.
 */
public final class PrintDialogUtil {

    private PrintDialogUtil() {
    }

    /**
     * Repaints the window's print preview, when one is shown.
     */
    public static void refresh(AppWindow window) {
        Object preview = window.getDocumentState().getPrintPreview();
        if (preview instanceof Component) {
            ((Component) preview).repaint();
        }
    }
}
