package app.ui.kit;

/**
 * The window's tool panel (the formula and text input bar): its mode, its text and the view its
 * text belongs to.
 */
public interface ToolPanel {
    void setMode(int mode);

    void setText(String text);

    Object getTargetView();
}
