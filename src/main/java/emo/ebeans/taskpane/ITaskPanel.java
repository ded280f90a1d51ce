package emo.ebeans.taskpane;

/**
 * A panel shown in the task pane at the side of the main window (styles, borders, page
 * previews); the tool bar manager hands panels out by number under this type.
 */
public interface ITaskPanel {
}
