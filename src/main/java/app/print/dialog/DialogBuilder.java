package app.print.dialog;

import app.ui.dialog.DialogWindow;
import emo.system.AppWindow;

import java.awt.Frame;

/**
 * Makes the window's dialog window, placed over the window.
 */
public class DialogBuilder {
    public static DialogWindow create(AppWindow app, Frame owner) {
        DialogWindow w = new DialogWindow(owner);
        w.setSize(360, 240);
        w.setLocationRelativeTo(owner);
        return w;
    }
}
