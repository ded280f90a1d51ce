package app.base.shape;

import emo.interfaces.graphics.ISolidObject;

/**
 * What may be done to drawing objects the document protects.
 */
public final class ShapeRules {
    private ShapeRules() {
    }

    /** Whether a protected object may still be edited: its content is not locked. */
    public static boolean isEditable(ISolidObject object) {
        return object.getContentLock() != 1;
    }
}
