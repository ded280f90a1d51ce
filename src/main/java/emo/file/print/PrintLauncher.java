package emo.file.print;

import emo.system.AppWindow;

/**
 * Prints the file named with /p on the command line, then closes the window.
 */
public class PrintLauncher {
    public static boolean launch(AppWindow app, String path, boolean quit) {
        boolean done = PrintUtil.print(app, path, false);
        if (quit) {
            app.handleClose();
        }
        return done;
    }
}
