package app.sheet.style;

import app.editor.render.refresh.StyleRefresher;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A part that wants to hear when a document's styles or notes were laid out again, with what it
 * runs then. The parts register themselves; a refresher is given to each of them.
 */
public class ListenerPair {
    private static final List<ListenerPair> ALL = new CopyOnWriteArrayList<>();
    private final Runnable action;

    public ListenerPair(Runnable action) {
        this.action = action;
    }

    public static void register(ListenerPair pair) {
        ALL.add(pair);
    }

    public static void unregister(ListenerPair pair) {
        ALL.remove(pair);
    }

    public static ListenerPair[] getAll() {
        return ALL.toArray(new ListenerPair[0]);
    }

    /** Has the refresher run this pair's action once it has laid the document out. */
    public void attach(StyleRefresher refresher) {
        refresher.addListener(action);
    }
}
