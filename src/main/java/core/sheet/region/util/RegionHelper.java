package core.sheet.region.util;

import app.ui.kit.SheetView;

import emo.system.AppWindow;

/**
 * The region of cells marked as copied in a sheet view.
 */
public final class RegionHelper {

    /** The kind of view update that drops the copy mark. */
    public static final int COPY_MARK_CLEARED = 12;

    private RegionHelper() {
    }

    /**
     * Drops the copy mark of the window's sheet view, the clipboard holding something else now.
     */
    public static void clearRegion(AppWindow window) {
        SheetView view = window == null ? null : window.getSheetView();
        if (view != null) {
            view.update(COPY_MARK_CLEARED, null);
        }
    }
}
