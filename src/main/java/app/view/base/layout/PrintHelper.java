package app.view.base.layout;

import app.print.dialog.preview.PreviewSync;
import emo.system.AppWindow;

/**
 * Keeps the print preview on the page type the window switches to while the preview is shown.
 */
public class PrintHelper {
    public static void apply(AppWindow app, int code) {
        PreviewSync.sync(null, app.getDocumentState().activeDocument, code);
    }
}
