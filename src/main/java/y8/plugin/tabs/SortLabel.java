package y8.plugin.tabs;

import emo.ebeans.ELabel;

import java.awt.Cursor;

/**
 * A sort order of a list, chosen by clicking it.
 */
public class SortLabel extends ELabel {

    public SortLabel(String text) {
        super(text);
        setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
    }
}
