package emo.system;

import emo.doors.Item;

/**
 * The copying of styles from one document to another: the item of the target document while a
 * copy is under way.
 */
public class StyleSync {
    private Item target;

    public void start(Item target) {
        this.target = target;
    }

    /** The item the styles go to, or null when no copy is under way. */
    public Item getTarget() {
        return target;
    }

    public void finish() {
        target = null;
    }
}
