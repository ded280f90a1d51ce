package app.document.view;

/**
 * Which parts of a view's pane are shown: 0 the document settings bar, 1 the ruler of page views.
 * The pane that holds the view shows and hides them by these states.
 */
public class PaneState {
    private final boolean[] shown = {true, true};
    private Runnable onChange;

    public void setShown(DocumentView view, int part, boolean show) {
        if (shown[part] != show) {
            shown[part] = show;
            if (onChange != null) {
                onChange.run();
            }
        }
    }

    public boolean isShown(int part) {
        return shown[part];
    }

    /** What the pane does when a part is shown or hidden. */
    public void setOnChange(Runnable onChange) {
        this.onChange = onChange;
    }
}
