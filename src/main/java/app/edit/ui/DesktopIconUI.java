package app.edit.ui;

/**
 * Stand-in for the caption editor of an object shown as an icon in the presentation program,
 * which this program does not have: no icon caption is ever edited here (state 0), so there is
 * no editing to stop.
 */
public class DesktopIconUI {
    /** 1 while a caption is edited, 0 otherwise. */
    private int state;

    public int getState() {
        return state;
    }

    public void stopEditing() {
        state = 0;
    }
}
