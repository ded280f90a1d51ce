package emo.system;

import emo.ebeans.data.IResource;

/**
 * The window's context: its resources and the layout flags handed to the parts.
 */
public class AppContext {
    private final AppWindow app;
    private final IResource resource;
    private int flags;

    public AppContext(AppWindow app, IResource resource) {
        this.app = app;
        this.resource = resource;
    }

    public void updateFlags(int oldFlags, int newFlags) {
        flags = newFlags;
    }

    public void applyLayout(int mode, int viewFlags) {
        flags = viewFlags;
    }

    /** Start-up information for the plug-ins: the window's resources. */
    public Object getDefaultInfo(int kind, int index, Object data) {
        return resource;
    }

    /** Information about an application type, answered by the plug-ins when they are on. */
    public Object getAppInfo(int type, Object data, int id, int index, int kind, Object extra) {
        return app.queryPluginInfo(id, Integer.valueOf(type), data, extra);
    }
}
