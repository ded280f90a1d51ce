package emo.system;

import emo.ebeans.EAction;

import java.util.BitSet;
import java.util.HashMap;
import java.util.Map;

/**
 * State of the window's commands: which are on (switches), checked and enabled, their actions,
 * texts and values.
 */
public class ViewManager {
    private final AppWindow app;
    private final BitSet on = new BitSet();
    private final BitSet disabled = new BitSet();
    /** Commands turned off through setActionState (a bar, the macro model, the host): they don't run. */
    private final BitSet off = new BitSet();
    private final Map<Integer, EAction> actions = new HashMap<Integer, EAction>();
    private final Map<Integer, Object> values = new HashMap<Integer, Object>();
    private int stage;

    /** first and count: the range of command ids of the window. */
    public ViewManager(AppWindow app, int first, int count) {
        this.app = app;
    }

    /** Sets the defaults: the content (76) is shown. */
    public void prepare() {
        on.set(76);
    }

    public void setStage(int id, int value) {
        stage = value;
        values.put(id, value);
    }

    /** Whether an operation may go on now: not while a dialog is open or the window is busy. */
    public boolean canProceed(int op) {
        return (app.focusManager == null || !app.focusManager.isInDialog()) && !app.isBusy();
    }

    public boolean isOn(int id) {
        return on.get(id & 0xffff);
    }

    public void setOn(int id, boolean b) {
        on.set(id & 0xffff, b);
    }

    public boolean isChecked(int id) {
        return isOn(id);
    }

    public boolean isFeatureOn(int id) {
        return isOn(id);
    }

    public boolean isFlagSet(int id) {
        return isOn(id);
    }

    public void setFlag(int id, boolean b) {
        setOn(id, b);
    }

    public boolean getState(int id) {
        return isOn(id);
    }

    public void setState(int id, boolean b) {
        setOn(id, b);
    }

    public boolean isEnabled(int id) {
        return !disabled.get(id & 0xffff) && !isOff(id);
    }

    /** Whether command id is turned off through setActionState; the selection's states leave it off. */
    public boolean isOff(int id) {
        return off.get(id & 0xffff);
    }

    /**
     * The state's bit 0x800 turns the command and its action off (2048); a state with it clear
     * (-2049) turns them on.
     */
    public void setActionState(int id, int state) {
        off.set(id & 0xffff, (state & 0x800) != 0);
        getAction(id).setEnabled(state);
    }

    public void setActionStatus(short id, int state) {
        setActionState(id, state);
    }

    /** The action of command id; made on first use. */
    public EAction getAction(int id) {
        EAction a = actions.get(id);
        if (a == null) {
            actions.put(id, a = new EAction());
        }
        return a;
    }

    public Object getProperty(int id, String name) {
        if (id == 0x129 && "recentList".equals(name)) {
            return app.getDoorRegistry().getRecentText();
        }
        return values.get(id);
    }

    public void setProperty(int id, int value) {
        values.put(id, value);
    }

    public int getIntValue(int id) {
        Object v = values.get(id);
        return v instanceof Integer ? (Integer) v : 0;
    }

    public String getString(int id) {
        Object v = values.get(id);
        return v instanceof String ? (String) v : null;
    }

    public void setCommandText(int id, String text) {
        values.put(id, text);
    }

    /** The data of command id; the font name command (297) lists the system's fonts and the host's. */
    public Object getResource(int id, String name) {
        Object v = values.get(id);
        if (v == null && id == 297 && "data".equals(name)) {
            java.util.List<String> fonts = new java.util.ArrayList<String>(java.util.Arrays.asList(
                    java.awt.GraphicsEnvironment.getLocalGraphicsEnvironment().getAvailableFontFamilyNames()));
            fonts.addAll(java.util.Arrays.asList(base.font.list.FontNames.getUserFonts()));
            return fonts.toArray();
        }
        return v;
    }

    public void setValue(int id, int kind, int index, Boolean b) {
        setOn(id, b.booleanValue());
    }

    public void setAttribute(int id, int kind, int index, int value) {
        values.put(id, value);
    }

    public void dispatch(int id, int arg) {
        app.getCommandRouter().perform(0, id, -1, null, 0, arg);
    }

    public void setEnabled(int id, boolean b) {
        disabled.set(id & 0xffff, !b);
    }

    /** The int value of command id, or the default when it has none. */
    public int getValue(int id, int otherwise) {
        Object v = values.get(id);
        return v instanceof Integer ? (Integer) v : otherwise;
    }

    /** 1 while command id is on (an operation of that id is under way), else 0. */
    public int checkState(int id) {
        return isOn(id) ? 1 : 0;
    }

    /** The item command id's control shows (a border, a colour set). */
    public void setItem(int id, Object item) {
        values.put(id, item);
    }

    /** The colour command id's control shows (kind and state tell how it was picked). */
    public void setColor(int id, int kind, int state, java.awt.Color color) {
        values.put(id, color);
    }
}
