package emo.ebeans.data;

import java.awt.event.InputEvent;

/**
 * Accelerator codes: a key and its modifiers in one number below 2048, the key code in the low
 * byte and Shift (1), Ctrl (2) and Alt (4) in the next three bits. A plain key's code is its key
 * code.
 */
public class AcceleratorManager {

    public static final int SHIFT = 1, CTRL = 2, ALT = 4;

    /**
     * The code of the key with the modifiers (InputEvent masks, old or extended).
     */
    public static int getAcceleratorValue(int keyCode, int modifiers) {
        int mods = 0;
        if ((modifiers & (InputEvent.SHIFT_MASK | InputEvent.SHIFT_DOWN_MASK)) != 0) {
            mods |= SHIFT;
        }
        if ((modifiers & (InputEvent.CTRL_MASK | InputEvent.CTRL_DOWN_MASK)) != 0) {
            mods |= CTRL;
        }
        if ((modifiers & (InputEvent.ALT_MASK | InputEvent.ALT_DOWN_MASK)) != 0) {
            mods |= ALT;
        }
        return (keyCode & 0xff) | mods << 8;
    }

    /** The keys bound to each command (its menu id and action id), as packed key values. */
    private final java.util.Map<Long, int[]> commandKeys = new java.util.HashMap<>();

    private static Long commandKey(int resId, int index) {
        return Long.valueOf((long) resId << 32 | index & 0xffffffffL);
    }

    /**
     * Binds (or, with bound false, unbinds) a packed key value to a command: the key code in the
     * low 8 bits and Alt (1), Shift (2) and Ctrl (4) in bits 8 to 11.
     */
    public void setAccelerator(int resId, int index, int packedKey, boolean bound) {
        int[] keys = commandKeys.getOrDefault(commandKey(resId, index), new int[0]);
        java.util.List<Integer> list = new java.util.ArrayList<>();
        for (int k : keys) {
            if (k != packedKey) {
                list.add(k);
            }
        }
        if (bound) {
            list.add(packedKey);
        }
        commandKeys.put(commandKey(resId, index), list.stream().mapToInt(Integer::intValue).toArray());
    }

    /** The packed keys bound to a command (see setAccelerator), or null when it has none. */
    public Object getAccelearator(int scheme, int resId, int index, String schemeName, int count, int flags) {
        int[] keys = commandKeys.get(commandKey(resId, index));
        return keys == null || keys.length == 0 ? null : keys.clone();
    }
}
