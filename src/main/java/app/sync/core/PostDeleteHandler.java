package app.sync.core;

import emo.system.AppWindow;

/**
 * What a window has done after each delete command (a part that keeps other copies of the
 * document in step registers it with the window under this type).
 */
public interface PostDeleteHandler {

    void run();

    /** The handler registered with the window, or null. */
    static PostDeleteHandler getInstance(AppWindow window) {
        return (PostDeleteHandler) window.getProperty(PostDeleteHandler.class);
    }
}
