package app.event.command.notify;

import app.document.view.DocumentView;

/**
 * Tells the listeners of a text view (its action handler) that a command changed the document:
 * each kind of command has its event id; 15 is a format change, as the ribbon reads it.
 */
public final class CommandNotifier {
    public static final int REFRESH = 0;
    public static final int FORMAT = 15;
    public static final int STYLE = 16;
    public static final int BORDERS = 17;
    public static final int BREAK = 18;
    public static final int NOTES = 19;
    public static final int SYMBOL = 20;

    private CommandNotifier() {
    }

    private static void fire(DocumentView view, int event) {
        if (view != null && view.getActionHandler() != null) {
            view.getActionHandler().fireEvent(view, event);
        }
    }

    /** The whole view changed: its listeners read their state again. */
    public static void refreshAll(DocumentView view) {
        fire(view, REFRESH);
    }

    /** A pair of format values was applied. */
    public static void notifyPairApplied(DocumentView view, Object values) {
        fire(view, FORMAT);
    }

    /** A document style was applied under its name. */
    public static void notifyDocumentStyleApplied(DocumentView view, String style, Object task) {
        fire(view, STYLE);
    }

    public static void notifyBorders(DocumentView view, Object setting, Object state, Object options) {
        fire(view, BORDERS);
    }

    public static void notifyBreak(DocumentView view, int kind, int flags) {
        fire(view, BREAK);
    }

    public static void notifyFormatApplied(DocumentView view, Object attributes) {
        fire(view, FORMAT);
    }

    /** The values of the font and paragraph dialogs were applied to the selection. */
    public static void notifyUpdate(DocumentView view, Object attributes) {
        fire(view, FORMAT);
    }

    public static void notifyNoteConversion(DocumentView view, int style) {
        fire(view, NOTES);
    }

    public static void notifyNoteSettings(DocumentView view, Object settings) {
        fire(view, NOTES);
    }

    public static void notifyStyleApplied(DocumentView view, String style, Object values) {
        fire(view, STYLE);
    }

    public static void notifySymbol(DocumentView view, String font, String symbol, boolean mark) {
        fire(view, SYMBOL);
    }
}
