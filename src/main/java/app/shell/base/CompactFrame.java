package app.shell.base;

import javax.swing.JFrame;

/**
 * The small frame of the program's shell that stands in for the main window while it is hidden.
 */
public class CompactFrame extends JFrame {
    public CompactFrame(String title) {
        super(title);
    }
}
