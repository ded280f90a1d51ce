package app.macro.script.record;

import app.edit.view.PresentationController;

import emo.system.AppWindow;

/**
 * Records the edit commands carried out in a presentation while a macro is recorded: as their
 * command numbers, into the recording the presentation's frame keeps (its paste recorder).
 */
public final class MacroRecorder {

    private MacroRecorder() {
    }

    public static void recordCopy(AppWindow window) {
        record(window, 20);
    }

    public static void recordCut(AppWindow window) {
        record(window, 21);
    }

    public static void recordPaste(AppWindow window) {
        record(window, 22);
    }

    public static void recordClear() {
        record(AppWindow.current, 38);
    }

    public static void recordSelectAll() {
        record(AppWindow.current, 40);
    }

    private static void record(AppWindow window, int command) {
        if (window != null && window.getDispatcher() instanceof PresentationController) {
            ((PresentationController) window.getDispatcher()).getPasteRecorder().recordAction(command);
        }
    }
}
