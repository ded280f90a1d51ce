package emo.system;

import emo.doors.DocumentContext;

import java.awt.BorderLayout;

/**
 * Manages the window's bars: it builds the status bar, shows and stores the bar states and tells
 * the status bar which document is active.
 */
public class FrameController {
    private final AppWindow app;
    /** Bit 0x2000: the window is closing and bar states are not saved again. */
    public int saveFlag;
    public Object acceleratorState = new AcceleratorState();
    private int mode;
    private int shown;
    private boolean formulaBar = true;
    private boolean statusBarHidden;

    public FrameController(AppWindow app) {
        this.app = app;
    }

    public FrameController(AppWindow app, RootPane root, int viewFlags) {
        this(app);
        app.statusBar = new StatusBar(app);
        app.statusBar.addActionListener(app.controlSystem);
        root.add(app.statusBar, BorderLayout.SOUTH);
        app.statusBar.setVisible((viewFlags & 0x400) == 0);
    }

    public void attachDocument(DocumentContext doc, int mode, boolean select) {
        if (app.statusBar != null) {
            app.statusBar.refresh();
        }
    }

    /** Shows bars by mask: 2 brings the status bar up to date. */
    public void show(int mask) {
        shown |= mask;
        if (app.statusBar != null) {
            app.statusBar.refresh();
        }
    }

    public boolean isVisible(int id) {
        return id == 37 ? app.statusBar != null && app.statusBar.isVisible() : (shown & id) != 0;
    }

    /** Mode 1 for full screen (bars hidden), -2 back to normal. */
    public void setMode(int m) {
        if (app.statusBar != null && m == 1 && mode != 1) {
            // the status bar's state before full screen, given back on return
            statusBarHidden = !app.statusBar.isVisible();
        }
        mode = m;
        if (app.statusBar != null) {
            app.statusBar.setVisible(m != 1 && !statusBarHidden);
        }
    }

    public void updateFlags(int oldFlags, int flags) {
        if (app.statusBar != null) {
            statusBarHidden = (flags & 0x400) != 0;
            app.statusBar.setVisible(!statusBarHidden && mode != 1);
        }
    }

    /** Stores whether the status bar is shown. */
    public void storeState() {
        if ((saveFlag & 0x2000) == 0 && app.statusBar != null && mode != 1) {
            app.getDoorHandler().setStatusBarShown(app, app.statusBar.isVisible(), 0);
        }
    }

    public void saveBarCompose(int mode, Object data) {
        storeState();
    }

    public void closeToolBar(int id) {
        shown = 0;
    }

    public javax.swing.JComponent getBarDock(int id) {
        return app.rootComponent;
    }

    /** The menu data of the window for the menu type. */
    public Object getMenuData(int type, int index, int mode) {
        return app.getWindowManager().getMenuData(type);
    }

    /** The data of the extended bars for the type. */
    public Object getExtendData(int type, int index, int mode) {
        return app.getWindowManager().getExtendData(type);
    }

    /** Shows (1) or hides (0) the formula bar of the spreadsheets. */
    public void setFormulaBarShown(int shown) {
        formulaBar = shown != 0;
        app.getCommandRouter().refreshState(-1);
    }

    public boolean isFormulaBarShown() {
        return formulaBar;
    }
}
