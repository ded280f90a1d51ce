package core.autotext.data;

import core.model.autotext.AutoTextStore;

import emo.system.AppWindow;

/**
 * The AutoText entries of a template attached in one main window.
 */
public class MainControlWrapper extends AutoTextStore {

    public MainControlWrapper(AppWindow mainControl) {
    }
}
