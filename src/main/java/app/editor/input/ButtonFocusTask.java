/*
 * Deferred task that, if the gallery button is still valid, asks its dialog's current focus owner
 * to take focus.
 */
package app.editor.input;

final class ButtonFocusTask implements Runnable {

	final GalleryButton owner;
	
	ButtonFocusTask(GalleryButton button) {
		owner = button;
	}

	/* (non-Javadoc)
	 * @see java.lang.Runnable#run()
	 */
	public synchronized void run() {
		if (owner.isValid()) owner.owner.focusOwner.requestFocus();
	}
}
