package engine.wp.keys;

import emo.system.AppWindow;

import java.awt.event.KeyEvent;

/**
 * One key of the keyboard bound to a command of the program. The modifiers are a mask: 8 Ctrl,
 * 2 Shift, 1 Alt.
 */
public class KeyBindingItem {

    private final KeyBindingCollection owner;
    protected final AppWindow mainControl;
    private final int keyCode;
    private final int modifiers;
    private final int category;
    private int commandId;
    private int commandIndex;
    private boolean disabled;

    public KeyBindingItem(int keyCode, int modifiers, int category, AppWindow mainControl) {
        this(null, keyCode, modifiers, category, mainControl);
    }

    KeyBindingItem(KeyBindingCollection owner, int keyCode, int modifiers, int category, AppWindow mainControl) {
        this.owner = owner;
        this.keyCode = keyCode;
        this.modifiers = modifiers;
        this.category = category;
        this.mainControl = mainControl;
    }

    public int getKeyCode() {
        return keyCode;
    }

    public int getModifiers() {
        return modifiers;
    }

    public int getKeyCategory() {
        return category;
    }

    /**
     * Binds the key to the command with the given menu id and action id.
     */
    public void setCommand(int commandId, int commandIndex) {
        mainControl.acceleratorManager.setAccelerator(this.commandId, this.commandIndex, packed(), false);
        this.commandId = commandId;
        this.commandIndex = commandIndex;
        this.disabled = false;
        mainControl.acceleratorManager.setAccelerator(commandId, commandIndex, packed(), true);
    }

    /** The key as one value: the key code in the low 8 bits, Alt 1, Shift 2 and Ctrl 4 in bits 8 to 11. */
    private int packed() {
        return keyCode & 255 | ((modifiers & 8) != 0 ? 4 : 0) << 8 | (modifiers & 3) << 8;
    }

    /**
     * The command the key runs, as its action id; empty when it runs none.
     */
    public String getCommand() {
        return disabled || commandIndex == 0 ? "" : String.valueOf(commandIndex);
    }

    /**
     * "Ctrl+Shift+A" and the like.
     */
    public String getKeyString() {
        StringBuilder sb = new StringBuilder();
        if ((modifiers & 8) != 0) {
            sb.append("Ctrl+");
        }
        if ((modifiers & 2) != 0) {
            sb.append("Shift+");
        }
        if ((modifiers & 1) != 0) {
            sb.append("Alt+");
        }
        return sb.append(KeyEvent.getKeyText(keyCode)).toString();
    }

    public boolean isProtected() {
        return false;
    }

    /**
     * Removes the binding, so the key does what it did before.
     */
    public void clear() {
        if (owner != null) {
            owner.remove(this);
        }
        mainControl.acceleratorManager.setAccelerator(commandId, commandIndex, packed(), false);
    }

    /**
     * Keeps the key bound to nothing, so it does nothing.
     */
    public void disable() {
        disabled = true;
        mainControl.acceleratorManager.setAccelerator(commandId, commandIndex, packed(), false);
    }

    /**
     * Runs what the key is bound to, as pressing it would.
     */
    public void execute() {
        if (!disabled) {
            mainControl.context.fireAccelerator(null, packed(), mainControl.viewMode, 1);
        }
    }
}
