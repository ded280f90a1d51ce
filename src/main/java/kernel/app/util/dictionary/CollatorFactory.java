package kernel.app.util.dictionary;

import emo.system.AppWindow;

import java.text.Collator;
import java.util.Vector;

/**
 * The window's sort order for names and its AutoCorrect list.
 */
public class CollatorFactory {
    private static final Object AUTO_CORRECT = new Object();

    /** The collator of the user's language. */
    public static Collator getCollator(AppWindow app) {
        return Collator.getInstance();
    }

    /**
     * The AutoCorrect entries of the window: rows of the text to replace and its replacement.
     * The list is the window's own; changes to it are changes to the entries.
     */
    public static synchronized Vector getAutoCorrectList(AppWindow app) {
        Vector list = (Vector) app.getProperty(AUTO_CORRECT);
        if (list == null) {
            list = new Vector();
            app.putProperty(AUTO_CORRECT, list);
        }
        return list;
    }
}
