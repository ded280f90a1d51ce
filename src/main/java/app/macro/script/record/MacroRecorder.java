package app.macro.script.record;

import emo.system.AppWindow;

/**
 * Stand-in for the macro recorder of the presentation program, which this program does not have:
 * the macro language the steps are written in isn't part of the program, so a recorded command
 * writes nothing.
 */
public final class MacroRecorder {

    private MacroRecorder() {
    }

    public static void recordCopy(AppWindow window) {
    }

    public static void recordCut(AppWindow window) {
    }

    public static void recordPaste(AppWindow window) {
    }

    public static void recordClear() {
    }

    public static void recordSelectAll() {
    }
}
