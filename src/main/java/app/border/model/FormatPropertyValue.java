package app.border.model;

import app.format.border.BorderItem;

/**
 * The border line the border lists of the ribbon show as chosen, among the lines they offer.
 */
public final class FormatPropertyValue {
    private static final FormatPropertyValue INSTANCE = new FormatPropertyValue();
    private BorderItem[] items = new BorderItem[0];
    private int selected = -1;

    private FormatPropertyValue() {
    }

    public static FormatPropertyValue getInstance() {
        return INSTANCE;
    }

    public synchronized void setItems(BorderItem[] items) {
        this.items = items.clone();
        if (selected >= items.length) {
            selected = -1;
        }
    }

    /** Chooses the line with an index (out of range: none). */
    public synchronized void select(int index) {
        selected = index >= 0 && index < items.length ? index : -1;
    }

    /** The chosen line, or the first one when none is chosen. */
    public synchronized BorderItem getSelected() {
        return selected >= 0 ? items[selected] : items.length > 0 ? items[0] : null;
    }
}
