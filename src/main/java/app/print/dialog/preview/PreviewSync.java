package app.print.dialog.preview;

import emo.doors.DocumentContext;
import emo.system.AppWindow;

/**
 * Keeps the print preview in step with the window: which document it shows, the view it was asked
 * for and whether the window is in full screen.
 */
public class PreviewSync {
    private static DocumentContext document;
    private static int view;
    private static boolean fullScreen;

    /** The preview follows the document now shown (doc, else the active one) in view mode cmd. */
    public static void sync(DocumentContext doc, DocumentContext active, int cmd) {
        document = doc != null ? doc : active;
        view = cmd;
    }

    public static void setFullScreen(AppWindow app, boolean on) {
        fullScreen = on;
    }

    public static DocumentContext getDocument() {
        return document;
    }

    public static int getView() {
        return view;
    }

    public static boolean isFullScreen() {
        return fullScreen;
    }
}
