package emo.system;

import emo.ebeans.EDesktopPane;

import java.util.BitSet;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * The window's tool state: the active drawing or editing tool, tool flags and the task panels
 * shown beside the desktop pane.
 */
public class ToolbarManager {
    private final AppWindow app;
    private final EDesktopPane desktop;
    private int tool = -1;
    private int state;
    private final BitSet flags = new BitSet();
    private final BitSet disabled = new BitSet();
    private final BitSet shown = new BitSet();
    private final Map<Integer, Object> panels = new HashMap<Integer, Object>();

    public ToolbarManager(AppWindow app, EDesktopPane desktop) {
        this.app = app;
        this.desktop = desktop;
    }

    public void setTool(int t) {
        tool = t;
    }

    public boolean isToolActive(int t) {
        return tool == t;
    }

    public boolean isEnabled(int id) {
        return !disabled.get(id);
    }

    public void setPaneEnabled(int id, boolean b) {
        disabled.set(id, !b);
    }

    /** Whether the bar of id (23: the outline bar of the text views) is shown. */
    public boolean isVisible(int id) {
        return shown.get(id);
    }

    public void setVisible(int id, boolean b) {
        shown.set(id, b);
    }

    public boolean isFlagSet(int id) {
        return flags.get(id);
    }

    public void setFlagValue(int id, boolean b) {
        flags.set(id, b);
    }

    public void setFlag(int id, int value, Object data) {
        flags.set(id, value != 0);
    }

    /** The task panel of id, as registered by its part with putPanel. */
    public Object getPanel(int id) {
        return panels.get(id);
    }

    public Object getTaskPanel(int id) {
        return getPanel(id);
    }

    /** The registered task panels. */
    public Collection<Object> getPanels() {
        return panels.values();
    }

    public void putPanel(int id, Object panel) {
        panels.put(id, panel);
    }

    public int getState() {
        return state;
    }

    public void setup(int mode, int viewFlags, int state) {
        if (state >= 0) {
            this.state = state;
        }
    }

    public void updateFlags(int oldFlags, int newFlags, int mode) {
        state = newFlags;
    }

    public void updateState(int s) {
        state = s;
    }

    public void refresh(int mode, int flags, Object data) {
        desktop.revalidate();
        desktop.repaint();
    }

    /** Ends the active tool. */
    public void reset(boolean tools, boolean panels) {
        tool = -1;
    }

    public void close(boolean save, boolean all) {
        tool = -1;
        panels.clear();
    }
}
