package app.plugin;

/**
 * A part of a market page that holds something beyond the page (a timer, a registration with the
 * window); the page calls release when it is disposed.
 */
public interface PluginEventListener {
    void release();
}
