package app.office.main.control;

import emo.system.AppWindow;

/**
 * The controller of a document that carries out what its dialogs hand back: an event of a type
 * with its data (4 a border setting, 5 a background colour, 24 the auto summary) and an action
 * code (0 apply; 1 apply before the dialog closes; 8 only work out the result and return it).
 */
public interface DocumentController {

    /** Carries out the event; the result is what the action asks for, or null. */
    Object handleEvent(Object data, int eventType, int action);

    /** The window of the document. */
    AppWindow getIMainControl();
}
