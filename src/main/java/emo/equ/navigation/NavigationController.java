package emo.equ.navigation;

import emo.system.AppWindow;

/**
 * Command controller of the window's calculation board (the formula navigation pane).
 */
public class NavigationController {
    protected final AppWindow app;

    public NavigationController(AppWindow app) {
        this.app = app;
    }

    public AppWindow getApp() {
        return app;
    }
}
