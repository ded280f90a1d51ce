package app.ui.dialog;

import java.awt.Frame;

import javax.swing.JDialog;

/**
 * The window's modeless dialog window, in which the parts show their panes.
 */
public class DialogWindow extends JDialog {
    public DialogWindow(Frame owner) {
        super(owner, false);
        setDefaultCloseOperation(HIDE_ON_CLOSE);
    }
}
