package y8.plugin.callback;

/**
 * Receives the answers of a command sent to the market service, and the service's events when it
 * is registered as a listener. A receiver is pending while it waits for a cancel it has asked
 * for: the service sends it nothing meanwhile and calls clearPending once the cancel is done.
 */
public interface CommandCallback {
    /**
     * An answer or an event. type is the command's code; data is the answer (an array of apps, a
     * progress pair, the app that finished) or a PluginEvent.
     */
    void onEvent(int type, Object data);

    boolean isPending();

    void clearPending();
}
