package core.ui.border.notify;

import app.document.view.DocumentView;

import java.awt.Color;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Tells those recording the commands run (a macro recorder) that a border was set: its type,
 * style, colour, width and sides.
 */
public final class BorderNotifier {
    /** A recorder of border commands. */
    public interface Listener {
        void borderSet(DocumentView view, int type, int style, Color color, float width, int sides);
    }

    private static final List<Listener> LISTENERS = new CopyOnWriteArrayList<>();

    private BorderNotifier() {
    }

    public static void addListener(Listener l) {
        LISTENERS.add(l);
    }

    public static void removeListener(Listener l) {
        LISTENERS.remove(l);
    }

    public static void notifyBorder(DocumentView view, int type, int style, Color color, float width, int sides) {
        for (Listener l : LISTENERS) {
            l.borderSet(view, type, style, color, width, sides);
        }
    }
}
