package emo.ebeans.taskpane;

import emo.ebeans.EMenu;

/**
 * A drop-down of the task pane: shows its object's text and opens its items when pressed.
 */
public class ETPMenu extends EMenu {

    /**
     * The object the menu stands for (its text is shown).
     */
    protected Object userObject;
    /**
     * Layout of the face: 0 text only, 1 icon and text.
     */
    protected int layout;
    protected int menuStyle;

    public ETPMenu(Object userObject, int layout, int mask, int menuStyle) {
        super(userObject == null ? null : userObject.toString(), null);
        this.userObject = userObject;
        this.layout = layout;
        this.masks = mask;
        this.menuStyle = menuStyle;
        setFocusable(true);
    }

    public Object getUserObject() {
        return userObject;
    }
}
