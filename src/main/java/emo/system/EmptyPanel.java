package emo.system;

import javax.swing.JComponent;

/**
 * The blank bar shown in the content panel when the current view mode has no bar of its own.
 */
public class EmptyPanel extends JComponent {
    final AppWindow app;

    public EmptyPanel(AppWindow app) {
        this.app = app;
    }
}
