package app.editor.input;

//requests focus for the dialog's current focus owner
final class DialogFocusTask implements Runnable {

	final JalsaLioDialog owner;
	
	DialogFocusTask(JalsaLioDialog popup) {
		owner = popup;
	}

	/* (non-Javadoc)
	 * @see java.lang.Runnable#run()
	 */
	public synchronized void run() {
		// Skips the request if the dialog is not valid when this runs.
		if (owner.isValid()) owner.focusOwner.requestFocus();
	}
}
