package app.startup;

import emo.doors.DocumentContext;
import emo.system.DocumentState;

import java.util.TimerTask;

/**
 * Waits until the document opened from a link is active in the window, then marks it with the
 * link it came from and stops.
 */
public class StartupTimerTask extends TimerTask {
    private final DocumentState state;
    private final String link;

    public StartupTimerTask(DocumentState state, String link) {
        this.state = state;
        this.link = link;
    }

    public void run() {
        DocumentContext doc = state.activeDocument;
        if (doc != null) {
            doc.setProperty("webLink", link);
            cancel();
        }
    }
}
