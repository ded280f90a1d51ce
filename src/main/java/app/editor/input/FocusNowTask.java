/*
 * Runnable that requests focus for the popup's editor unconditionally.
 */
package app.editor.input;

final class FocusNowTask implements Runnable {

	final JalsaLioPopup owner;

	FocusNowTask(JalsaLioPopup popup) {
		owner = popup;
	}

	public synchronized void run() {
		owner.editor.requestFocus();
	}
}
