/*
 * Tracks whether the popup's editor has focus. Gaining and losing focus run the same steps:
 * optionally refresh ThumbnailManager items, reapply the selection state, then repaint the editor.
 * Only the stored flag differs.
 */
package app.editor.input;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

class FocusHandler implements FocusListener {

	boolean focused;
	final JalsaLioPopup owner;

	public FocusHandler(JalsaLioPopup popup) {
		owner = popup;
		focused = true;
	}

	public void focusGained(FocusEvent event) {
		focused = true;
		// Items are refreshed only when levels exist and bit 0 of updateMode is clear.
		if (ThumbnailManager.hasLevels() && (ThumbnailManager.updateMode & 1) == 0) {
			ThumbnailManager.refreshItems(owner.editor);
		}
		ThumbnailManager.applySelectionState(owner.editor, true, false);
		owner.editor.repaint();
	}

	public void focusLost(FocusEvent event) {
		focused = false;
		if (ThumbnailManager.hasLevels() && (ThumbnailManager.updateMode & 1) == 0) {
			ThumbnailManager.refreshItems(owner.editor);
		}
		ThumbnailManager.applySelectionState(owner.editor, true, false);
		owner.editor.repaint();
	}
}
