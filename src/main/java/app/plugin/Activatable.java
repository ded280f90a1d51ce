package app.plugin;

/**
 * A plug-in's window: activate shows it and brings it to the front.
 */
public interface Activatable {
    void activate();
}
