package engine.wp.keys;

import emo.system.AppWindow;

import java.util.ArrayList;

/**
 * The keys the user has bound to commands in one main window.
 */
public class KeyBindingCollection {

    private final AppWindow mainControl;
    private final ArrayList items = new ArrayList();

    public KeyBindingCollection(AppWindow mainControl) {
        this.mainControl = mainControl;
    }

    public int getCount() {
        return items.size();
    }

    public KeyBindingItem[] getKeyBindings() {
        return (KeyBindingItem[]) items.toArray(new KeyBindingItem[0]);
    }

    /**
     * Binds the key (a key code and a modifier mask); a binding it had before is replaced.
     */
    public KeyBindingItem add(int keyCode, int modifiers) {
        for (int i = items.size() - 1; i >= 0; i--) {
            KeyBindingItem k = (KeyBindingItem) items.get(i);
            if (k.getKeyCode() == keyCode && k.getModifiers() == modifiers) {
                k.clear();
            }
        }
        KeyBindingItem item = new KeyBindingItem(this, keyCode, modifiers, 1, mainControl);
        items.add(item);
        return item;
    }

    void remove(KeyBindingItem item) {
        items.remove(item);
    }

    public void clearAll() {
        for (KeyBindingItem k : getKeyBindings()) {
            k.clear();
        }
    }
}
