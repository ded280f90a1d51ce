package app.office.util;

import emo.interfaces.graphics.ISolidObject;

/** Steps common to the readers of office packages. */
public final class OfficeUtil {

    private OfficeUtil() {
    }

    /** Marks a shape as read from a file: its layout is what the file says until it is edited. */
    public static void prepareShape(ISolidObject shape) {
        shape.setFCReadFlag(true);
    }
}
