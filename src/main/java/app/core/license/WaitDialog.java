package app.core.license;

import java.awt.Frame;

import javax.swing.JDialog;
import javax.swing.JProgressBar;

/**
 * Shows a running progress bar while the registration is sent.
 */
class WaitDialog extends JDialog {

    WaitDialog(Frame owner, boolean modal) {
        super(owner, modal);
        JProgressBar bar = new JProgressBar();
        bar.setIndeterminate(true);
        getContentPane().add(bar);
        setUndecorated(true);
        pack();
        setLocationRelativeTo(owner);
    }
}
