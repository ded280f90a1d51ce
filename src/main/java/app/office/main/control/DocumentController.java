package app.office.main.control;

import emo.system.AppWindow;

/**
 * The side of a document's commands that dialogs call back: a dialog hands its result to the
 * document as an event (a kind and an action with the event's data), and finds the window the
 * document is shown in.
 */
public interface DocumentController {

    /**
     * Carries out what a dialog asks for.
     *
     * @param data the dialog's result (settings, a list, a vector of values).
     * @param eventType the kind of event.
     * @param action what to do with it.
     * @return the answer the dialog waits for, or null.
     */
    Object handleEvent(Object data, int eventType, int action);

    /** @return the window the document is shown in. */
    AppWindow getIMainControl();
}
