package emo.system;

import java.util.HashMap;
import java.util.Map;

/**
 * The states of the window's menu commands as the selection sets them: which are switched off,
 * the menu context (which kind of selection the context menus are for) and a word of flags. The
 * window's action of an id follows its state.
 */
public class MenuState {
    private final AppWindow app;
    private final Map<Integer, Boolean> enabled = new HashMap<>();
    private int context;
    private int flags;

    public MenuState(AppWindow app) {
        this.app = app;
    }

    public void disable(int id) {
        setEnabled(id, false);
    }

    public void enable(int id) {
        setEnabled(id, true);
    }

    public void setEnabled(int id, boolean on) {
        enabled.put(id, on);
        apply(id, on);
    }

    /** Gives the command back its default state: enabled. */
    public void reset(int id) {
        enabled.remove(id);
        apply(id, true);
    }

    public boolean isEnabled(int id) {
        return enabled.getOrDefault(id, true);
    }

    /** The kind of selection the menus are for (1 text, 2 a shape, 3 a picture ...). */
    public void setContext(int context) {
        this.context = context;
    }

    public int getContext() {
        return context;
    }

    public void setFlag(int bits) {
        flags |= bits;
    }

    public void clearFlag(int bits) {
        flags &= ~bits;
    }

    public boolean isFlagSet(int bits) {
        return (flags & bits) == bits;
    }

    /** Sets the window's actions to the states kept here again. */
    public void refresh() {
        for (Map.Entry<Integer, Boolean> e : enabled.entrySet()) {
            apply(e.getKey(), e.getValue());
        }
    }

    private void apply(int id, boolean on) {
        app.getCommandState().setEnabled(id, on);
        app.getCommandState().getAction(id).setEnabled(on);
    }
}
