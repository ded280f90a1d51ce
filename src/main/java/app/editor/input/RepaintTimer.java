/*
 * Repeating Swing timer. tick() counts calls, asks for a host view update at most every sixth
 * call, and repaints the popup editor while keepFocus is set.
 */
package app.editor.input;

import java.awt.event.ActionListener;

import javax.swing.Timer;

class RepaintTimer extends Timer {

	int ticks = 0;
	final JalsaLioPopup owner;

	public RepaintTimer(JalsaLioPopup popup, int delay, ActionListener listener) {
		super(delay, listener);
		this.owner = popup;
		this.setRepeats(true);
	}

	public void tick() {
		++ticks;
		// The count resets only after an update runs.
		if (!owner.dragging && owner.pinned && !owner.host.getViewUpdater().getState().isSuspended() && ticks > 5) {
			owner.host.getViewUpdater().update();
			ticks = 0;
		}
		if (ThumbnailManager.keepFocus) {
			JalsaLioPopup.instance.editor.repaint();
		}

	}
}
