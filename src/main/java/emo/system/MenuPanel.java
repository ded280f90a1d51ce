package emo.system;

import javax.swing.JPanel;

/**
 * The panel of the window that holds its menu bar.
 */
public class MenuPanel extends JPanel {
}
