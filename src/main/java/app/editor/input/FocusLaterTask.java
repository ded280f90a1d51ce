/*
 * Runnable that requests focus for the popup's editor, skipped while the editor is null.
 */
package app.editor.input;

final class FocusLaterTask implements Runnable {

	final JalsaLioPopup owner;

	FocusLaterTask(JalsaLioPopup popup) {
		owner = popup;
	}

	public synchronized void run() {
		if (owner.editor != null) {
			owner.editor.requestFocus();
		}

	}
}
