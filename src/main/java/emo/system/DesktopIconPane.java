/*
 * Desktop icon shown for a minimized internal frame: it installs its own DesktopIconUI, takes
 * keyboard focus, and opens the owning frame's window menu from the keyboard.
 */
package emo.system;

import java.awt.Dimension;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.JInternalFrame;
import javax.swing.SwingUtilities;

/**
 * 内部窗口最小化后显示的桌面图标。
 */
class DesktopIconPane extends JInternalFrame.JDesktopIcon {

	DesktopIconPane(MenuItemHandle frame) {
		super(frame);
		// Focusable, with traversal keys disabled, so Tab and similar keys reach processKeyEvent
		// instead of moving focus.
		setFocusable(true);
		ShellMethods.enableInputMethods(this, false);
		setPreferredSize(new Dimension(150, 24));
		setFocusTraversalKeysEnabled(false);
	}

	/* @see javax.swing.JComponent#updateUI() */
	public void updateUI() {
		setUI(new DesktopIconUI());
		invalidate();
		JInternalFrame f = getInternalFrame();
		// Skipped while the frame has no UI yet, so the refresh never runs on a frame whose
		// delegate is not installed.
		if (f != null && f.getUI() != null) {
			SwingUtilities.updateComponentTreeUI(f);
		}
	}

	/* @see javax.swing.JComponent#processKeyEvent(KeyEvent) */
	protected void processKeyEvent(KeyEvent e) {
		int k = e.getKeyCode(), m = e.getModifiers(), id = e.getID();
		// Shift+F10 按下或菜单键释放时弹出窗口菜单
		if (k == KeyEvent.VK_F10 && m == InputEvent.SHIFT_MASK
				&& id == KeyEvent.KEY_PRESSED || k == KeyEvent.VK_CONTEXT_MENU
				&& (m & InputEvent.ALT_MASK) == 0
				&& id == KeyEvent.KEY_RELEASED) {
			e.consume();
			// Assumes the frame is a MenuItemHandle and the delegate is the DesktopIconUI set in
			// updateUI; the event is consumed first so the default key handling never sees it.
			MenuItemHandle.showPopupMenu(((MenuItemHandle) getInternalFrame()).owner,
					((DesktopIconUI) ui).iconPane.host,
					(MenuItemHandle) getInternalFrame(), 127);
			return;
		}
		super.processKeyEvent(e);
	}

}
