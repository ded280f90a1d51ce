package app.editor.input;

/**
 * Return focus to editor
 */
final class ThumbnailFocusTask implements Runnable {

	final ThumbnailLabel thumbnail;
	
	ThumbnailFocusTask(ThumbnailLabel thumb) {
		this.thumbnail = thumb;
	}

	/* (non-Javadoc)
	 * @see java.lang.Runnable#run()
	 */
	public synchronized void run() {
		// Queued from mouseClicked, so focus returns after the click is handled.
		thumbnail.owner.editor.requestFocus();
	}
}
