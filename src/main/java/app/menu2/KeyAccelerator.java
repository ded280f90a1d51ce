package app.menu2;

import emo.system.AppWindow;

import engine.wp.keys.KeyBindingItem;

/**
 * A key the program itself binds to a command (a menu accelerator), seen as a key binding.
 */
public class KeyAccelerator extends KeyBindingItem {

    public KeyAccelerator(int keyCode, int modifiers, int category, AppWindow mainControl) {
        super(keyCode, modifiers, category, mainControl);
    }
}
