/*
 * Adapts an AppWindow to a LayoutPanel view model. Mode, handle and caption calls go straight to
 * the window. The macro flag, the global-info index and the command-bar source live only in this
 * object.
 */
package app.tools.view;

import app.layout.view.LayoutPanel;
import emo.system.AppWindow;
import engine.office.model.SmartArtObject;

/**
 * The view model of a window: it answers from the window itself.
 */
public class DefaultViewModel extends LayoutPanel {
    private final AppWindow app;
    /**
     * Macros count as enabled until setMacroEnabled(false) is called.
     */
    private boolean macroEnabled = true;
    private int globalInfo;
    private SmartArtObject commandBars;

    public DefaultViewModel(AppWindow app) {
        this.app = app;
    }

    public int getMode() {
        return app.getViewMode();
    }

    public void setViewMode(int mode) {
        // Writes the window's viewMode field directly, while getMode reads it back through
        // getViewMode().
        app.viewMode = mode;
    }

    public long getWindowHandle() {
        return app.acquireClientHandle(0);
    }

    public boolean isMacroEnabled() {
        return macroEnabled;
    }

    public void setMacroEnabled(boolean b) {
        macroEnabled = b;
    }

    public void setCaption(String caption) {
        app.getPanelManager().setTitle(caption);
    }

    public void setGlobalInfo(int index) {
        globalInfo = index;
    }

    public SmartArtObject getCommandBarSource() {
        // The command-bar source is built on the first call and the same object is returned on
        // every later call.
        if (commandBars == null) {
            commandBars = new SmartArtObject(app);
        }
        return commandBars;
    }

    public int getGlobalInfo() {
        return globalInfo;
    }
}
