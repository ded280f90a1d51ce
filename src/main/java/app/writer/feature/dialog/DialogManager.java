/*
 * Keeps one manager per document view in a weak map, so an entry goes away once its view is no
 * longer reachable elsewhere. Every shown text is recorded in a list that getShown returns as is.
 */
package app.writer.feature.dialog;

import app.document.view.DocumentView;

import java.awt.GraphicsEnvironment;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Shows messages over a document view and remembers what it showed.
 */
public class DialogManager {
    private static final Map<DocumentView, DialogManager> managers = new WeakHashMap<>();
    private final List<String> shown = new ArrayList<>();

    public static synchronized DialogManager getInstance(DocumentView view) {
        return managers.computeIfAbsent(view, v -> new DialogManager());
    }

    public DialogManager getDialogs() {
        return this;
    }

    /** Shows a message; type is a JOptionPane message type (3 plain question... 1 information). */
    public void show(DocumentView view, String text, String title, int type) {
        shown.add(text);
        // When headless, the text is only recorded. Otherwise the dialog is queued on the event
        // thread, with type 3 shown as a plain message and other types passed through.
        if (!GraphicsEnvironment.isHeadless()) {
            SwingUtilities.invokeLater(() -> JOptionPane.showMessageDialog(
                    SwingUtilities.getWindowAncestor(view), text, title, type == 3 ? JOptionPane.PLAIN_MESSAGE : type));
        }
    }

    public List<String> getShown() {
        return shown;
    }
}
