package base.gui.util;

import java.awt.Cursor;

/**
 * Cursors of the controls that act like links.
 */
public class Cursors {
    public static final Cursor linkCursor = Cursor.getPredefinedCursor(Cursor.HAND_CURSOR);
}
