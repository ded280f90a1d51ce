package emo.system.listener;

/**
 * Told of the window's notifications by AppWindow.fireListeners.
 */
public interface AppListener {

    void handle(int id, Object arg);
}
