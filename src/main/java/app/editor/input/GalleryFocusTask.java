package app.editor.input;

//requests focus for the dialog's current focus owner
final class GalleryFocusTask implements Runnable {

	final JalsaLioDialog owner;
	
	GalleryFocusTask(JalsaLioDialog popup) {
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
