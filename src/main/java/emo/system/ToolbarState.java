package emo.system;

import emo.ebeans.EAction;

import java.awt.Color;
import java.util.HashMap;
import java.util.Map;

/**
 * The states of the window's toolbar and ribbon commands as the selection sets them. Each command
 * id keeps a word of blocking bits, each bit a reason to grey it out (the kind of selection, a
 * locked object, protection, the view mode ...): a positive value passed to setFlag adds bits, a
 * negative one (the complement of bits) takes them away. A command is enabled while no bit blocks
 * it and it was not switched off with setEnabled; the window's action for the id follows.
 * Switch commands keep a state (checked, a numbered state, a value, a list selection).
 */
public class ToolbarState {
    private final AppWindow app;
    private final Map<Integer, Integer> flags = new HashMap<>();
    private final Map<Integer, Integer> groupFlags = new HashMap<>();
    private final Map<Integer, Boolean> switchedOff = new HashMap<>();
    private final Map<Integer, Boolean> checked = new HashMap<>();
    private final Map<Integer, Integer> states = new HashMap<>();
    private final Map<Integer, Object> values = new HashMap<>();

    /** The colour the font colour command applies; null for the automatic colour. */
    public Color textColor;

    public ToolbarState(AppWindow app) {
        this.app = app;
    }

    private static int apply(int word, int value) {
        return value >= 0 ? word | value : word & value;
    }

    /** Adds the bits of a positive value to the command's blocking word, or keeps only the bits of a negative one. */
    public void setFlag(int id, int value) {
        flags.put(id, apply(flags.getOrDefault(id, 0), value));
        update(id);
    }

    /** setFlag for every command whose id is a character of ids. */
    public void setFlags(String ids, int value) {
        for (int i = 0; i < ids.length(); i++) {
            setFlag(ids.charAt(i), value);
        }
    }

    /** Adds bits to the commands whose ids are the characters of ids. */
    public void markFlags(String ids, int bits) {
        setFlags(ids, bits >= 0 ? bits : ~bits);
    }

    /** Keeps only the bits of mask in the words of all commands and groups (maskAll(~bit) clears bit everywhere). */
    public void maskAll(int mask) {
        for (Map.Entry<Integer, Integer> e : flags.entrySet()) {
            e.setValue(e.getValue() & mask);
            update(e.getKey());
        }
        for (Map.Entry<Integer, Integer> e : groupFlags.entrySet()) {
            e.setValue(e.getValue() & mask);
            update(e.getKey());
        }
    }

    /** The blocking word of a group of commands (a ribbon group); the commands of the group follow it. */
    public void setGroupFlag(int group, int value) {
        groupFlags.put(group, apply(groupFlags.getOrDefault(group, 0), value));
        update(group);
    }

    public int getFlag(int id) {
        return flags.getOrDefault(id, 0) | groupFlags.getOrDefault(id, 0);
    }

    public void setEnabled(int id, boolean enabled) {
        switchedOff.put(id, !enabled);
        update(id);
    }

    public boolean isEnabled(int id) {
        return getFlag(id) == 0 && !switchedOff.getOrDefault(id, false);
    }

    public void setChecked(int id, boolean on) {
        checked.put(id, on);
        app.getCommandState().setOn(id, on);
    }

    public boolean isChecked(int id) {
        return checked.getOrDefault(id, false);
    }

    public void setState(int id, int state) {
        states.put(id, state);
        app.getCommandState().setProperty(id, state);
    }

    public int getState(int id, int otherwise) {
        return states.getOrDefault(id, otherwise);
    }

    /** The text a command's control shows (a font name, a size). */
    public void setValue(int id, String value) {
        values.put(id, value);
        app.getCommandState().setCommandText(id, value);
    }

    public Object getValue(int id) {
        return values.get(id);
    }

    public void setSelectedIndex(int id, int index) {
        setState(id, index);
    }

    /** The items of a list command, with the label of the list. */
    public void setItems(int id, String label, String[] items) {
        values.put(id, items);
        app.getCommandState().setItem(id, items);
        if (label != null) {
            app.getCommandState().setCommandText(id, label);
        }
    }

    /** A spinner command's value and its bounds and step. */
    public void setSpinValue(int id, int value, int min, int max) {
        values.put(id, new int[] {value, min, max});
        app.getCommandState().setProperty(id, value);
    }

    /** Checks the layout command id of the view modes (16 to 19) and unchecks the others. */
    public void selectLayout(int id) {
        for (int i = 16; i <= 19; i++) {
            setChecked(i, i == id);
        }
    }

    /** The window's action of a command. */
    public EAction getAction(int id) {
        return app.getCommandState().getAction(id);
    }

    private void update(int id) {
        boolean enabled = isEnabled(id);
        app.getCommandState().setEnabled(id, enabled);
        app.getCommandState().getAction(id).setEnabled(enabled);
    }
}
