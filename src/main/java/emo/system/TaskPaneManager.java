package emo.system;

import java.util.BitSet;

/**
 * Which task panes of the window are shown, by pane id.
 */
public class TaskPaneManager {
    private final BitSet visible = new BitSet();

    public boolean isPaneVisible(int id) {
        return visible.get(id);
    }

    public void setPaneVisible(int id, boolean b) {
        visible.set(id, b);
    }
}
