package emo.ebeans;

/**
 * A component that shows a hover state shared with the components of its group (the buttons of
 * a split button, say). The key dispatcher sets the group while the mouse is over it and clears it
 * with null when the mouse leaves.
 */
public interface Groupable {

    /**
     * group: the group now hovered, null for none; owner: the window or component that set it.
     */
    void setGroup(Object group, Object owner);
}
