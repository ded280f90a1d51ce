package emo.system;

import app.core.attrs.AttributeStore;
import app.document.model.DocumentModel;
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

    /** How a document may be edited: 3 freely, 2 only outside locked parts, 6 only outside protection. */
    public static int getEditMode(DocumentModel doc) {
        return doc.getEditMode();
    }

    /** Whether the character at an offset is in a locked part of the document. */
    public static boolean isLocked(DocumentModel doc, long offset) {
        return doc.getElement(offset).getAttributes().getInt(AttributeStore.PROTECTED, 0) != 0;
    }

    /** Hands a menu accelerator (a key code with its modifier bits) to the window's keys. */
    public void fireAccelerator(Object source, int accelerator, int viewMode, int count) {
        WindowManager keys = app.focusManager;
        for (int i = 0; keys != null && i < count; i++) {
            keys.processAccelerator(source instanceof java.awt.Component ? (java.awt.Component) source : null, accelerator, false);
        }
    }
}
