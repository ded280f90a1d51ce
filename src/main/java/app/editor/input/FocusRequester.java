/*
 * Runnable that, when run, gives keyboard focus to the editor of the static popup instance, doing
 * nothing if either is null.
 */
package app.editor.input;

final class FocusRequester implements Runnable {
    final JalsaLioPopup popup;

    FocusRequester(JalsaLioPopup popup) {
        this.popup = popup;
    }

    public synchronized void run() {
        if (JalsaLioPopup.instance != null && JalsaLioPopup.instance.editor != null) {
            JalsaLioPopup.instance.editor.requestFocus();
        }

    }
}
