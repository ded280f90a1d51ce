package emo.ebeans;

import javax.swing.JDesktopPane;

/**
 * The desktop of the main window that holds the document frames.
 */
public class EDesktopPane extends JDesktopPane {

    public EDesktopPane() {
        setBackground(UIConstants.APP_BACKCOLOR);
    }
}
