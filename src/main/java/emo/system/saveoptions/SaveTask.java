package emo.system.saveoptions;

import javax.swing.SwingUtilities;

/**
 * Applies a save type picked while the type list was open, once the list has closed: started on
 * its own thread, it hands the work back to the event thread behind the events of the closing.
 */
class SaveTask implements Runnable {
    private final SaveOptionsPanel panel;

    SaveTask(SaveOptionsPanel panel) {
        this.panel = panel;
    }

    public void run() {
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                panel.applySaveType();
            }
        });
    }
}
