package emo.system.listener;

/**
 * Handles the window's events (AppWindow.dispatchEvent); false stops the event.
 */
public interface AppHandler {

    boolean handle(AppEvent event);
}
