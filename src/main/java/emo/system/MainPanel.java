package emo.system;

import java.awt.BorderLayout;

import javax.swing.JPanel;

/**
 * The main component that the content panel shows in place of the active one when asked to.
 */
public class MainPanel extends JPanel {

    public MainPanel() {
        super(new BorderLayout());
    }
}
