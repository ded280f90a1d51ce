package app.core.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands the events of a book to its listeners, in the order they were added.
 */
public class EventManager {
    /**
     * Told of each event fired on the manager.
     */
    public interface Listener {
        void eventFired(int type, Object data, Object context);
    }

    private final List<Listener> listeners = new ArrayList<Listener>();

    public void addListener(Listener l) {
        listeners.add(l);
    }

    public void removeListener(Listener l) {
        listeners.remove(l);
    }

    public void fireEvent(int type, Object data, Object context) {
        for (Listener l : new ArrayList<Listener>(listeners)) {
            l.eventFired(type, data, context);
        }
    }
}
