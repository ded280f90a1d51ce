package emo.doors;

import emo.system.AppWindow;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * The binders of a window: the documents that hold what was copied in it.
 */
public final class BinderRegistry {

    private static final Map<AppWindow, WeakReference<BinderRegistry>> registries = new WeakHashMap<AppWindow, WeakReference<BinderRegistry>>();

    private final AppWindow window;

    private BinderRegistry(AppWindow window) {
        this.window = window;
    }

    public static synchronized BinderRegistry forWindow(AppWindow window) {
        WeakReference<BinderRegistry> ref = registries.get(window);
        BinderRegistry r = ref == null ? null : ref.get();
        if (r == null) {
            r = new BinderRegistry(window);
            registries.put(window, new WeakReference<BinderRegistry>(r));
        }
        return r;
    }

    /**
     * A new empty document of the window, not shown, to hold a copy.
     */
    public DocumentContext createBinder() {
        AppDocumentContext binder = new AppDocumentContext(window);
        binder.setHidden(true);
        return binder;
    }
}
