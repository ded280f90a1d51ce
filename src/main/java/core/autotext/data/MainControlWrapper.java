package core.autotext.data;

import core.model.autotext.AutoTextStore;

import emo.system.AppWindow;

/**
 * The AutoText entries of a template attached in one main window.
 */
public class MainControlWrapper extends AutoTextStore {

    private final AppWindow mainControl;

    public MainControlWrapper(AppWindow mainControl) {
        this.mainControl = mainControl;
    }
}
