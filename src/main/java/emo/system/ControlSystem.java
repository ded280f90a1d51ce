/*
 * Drives start-up, command dispatch and shutdown for one application window, and arranges windows
 * around external helper processes. A launch enters through main and start, and run either
 * reactivates an existing window, hands its arguments to another instance, or builds a new
 * AppWindow. For a new window, initialize sets up the frame, settings and bars, and finishStartup
 * shows the frame and does one-time setup. Command-line and forwarded arguments go through
 * openCommandLineFiles into executeAction, which opens files or creates documents. The static
 * process slots and main-frame bounds are shared by every instance: arrangeWindows squeezes frames
 * to make room and stopProcess restores them, while shutdown saves state and either disposes the
 * frame or only hides it.
 */
package emo.system;

import emo.doors.DocumentContext;
import emo.doors.DoorRegistry;
import emo.doors.settings.DocumentSettings;
import emo.ebeans.EBeanUtilities;
import emo.ebeans.EBorder;
import emo.ebeans.EMenuSelectionManager;
import emo.ebeans.EShortcut;
import emo.ebeans.ScreenUtil;
import emo.ebeans.ToolTip;
import emo.ebeans.UIConstants;
import emo.ebeans.data.PluginUtility;
import emo.enative.EMenus;
import emo.enative.ENativeMethods;
import emo.file.print.PrintLauncher;
import emo.net.SessionRecord;
import emo.net.onlinediscussion.ChatServer;
import emo.net.web.NetClient;
import emo.net.web.NetOptions;
import emo.net.web.NetSession;

import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.Properties;
import java.util.Timer;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JDesktopPane;
import javax.swing.JFrame;

import app.layout.view.LayoutPanel;
import app.office.frame.settings.DocumentFactory;
import app.office.frame.settings.PendingItemsDialog;
import app.settings.store.UserConfigStore;
import app.shell.base.CompactFrame;
import app.shell.base.ToolWindows;
import app.startup.ShellCommands;
import app.startup.StartupHelper;
import app.startup.StartupTimerTask;
import app.editor.TextMatcher;
import app.view.base.layout.PrintHelper;
import app.web.ProtocolModeHandler;

/**
 * The ControlSystem class is core of a control subsystem in the frame. It
 * dispatches the events come from frame or system message pump.
 * 
 */
public class ControlSystem implements ActionListener, Runnable {
	/**
	 * When set, shutdown skips all saving and ends the VM with status -1 right after stopping the
	 * message thread.
	 */
	protected static boolean exitRequested;
	public static final boolean debugFlag = false;
	AppWindow context;
	private String[] args;
	private int pendingCode;
	/**
	 * Last value this class pushed to view check 76; run flips it each time it finds it out of
	 * step with viewManager.isChecked(76) and input isn't locked.
	 */
	private boolean keyToggle;
	/**
	 * Ten ints: two five-int records (x, y, width, height, flag) at offsets 0 and 5, one per
	 * process arrangement; flag 1 means maximized, 0 normal, -1 full screen in multi-instance
	 * mode. Null when nothing is saved.
	 */
	private int[] savedBounds;
	/**
	 * Same ten-int layout as savedBounds, but for AppWindow.mainFrame and shared by all instances.
	 */
	private static int[] savedMainBounds;
	/**
	 * Which slot arrangeWindows filled last; stopProcess restores the offset-5 record only when
	 * the process being stopped is that one.
	 */
	private static boolean lastWasPrimary;
	/**
	 * At most one process of each kind is tracked; arrangeWindows fills a slot and stopProcess
	 * clears it.
	 */
	protected static Process primaryProcess, secondaryProcess;
	/**
	 * Started at most once by run when no network session is connected; shutdown stops it if it is
	 * still alive.
	 */
	private MessageSender netThread;
	/**
	 * Set by main before start and handed to SessionRecord when shutdown disposes the frame.
	 */
	public static long startTime;
	/**
	 * Set only by run, when runMode is 0 and the first argument parses to 201 ("-CORBA").
	 */
	private static boolean corbaMode;

	protected ControlSystem() {
	}

	/**
	 * Builds the frame if needed, loads user settings and the door registry, decides hidden mode,
	 * creates the root pane, window manager, status manager and bars, then sets the title and
	 * toolbars; unless state bit 2 is set it also completes startup.
	 */
	protected void initialize(AppWindow app, Container contentPane) {
		
		this.context = app;
		// Outside batch mode the pump is enabled so messages flow during setup; it is disabled
		// again at the end when state bit 2 is clear.
		if (!AppWindow.batchMode) {
            app.eventPump.lock();
            app.eventPump.setEnabled(true); // start message delivery
        }
		Frame frame;
		int mode = app.stateFlags;
        int runMode = AppWindow.runMode;
		// Reuses app.frame when a content pane is supplied, or when runMode isn't 0 and state bit
		// 2 is clear; otherwise a new MainFrame is made and its content pane receives the root
		// pane, and only in runMode 0 is it attached to the pump.
		if (contentPane != null || !(runMode == 0 || (mode & 2) != 0)) {
			frame = app.frame;
		} else {
			frame = new MainFrame(app, 0);
			app.frame = frame;
			contentPane = ((MainFrame) frame).getContentPane();
			if (runMode == 0) {
				app.eventPump.attach(frame);
				frame.setFocusTraversalPolicy(EBeanUtilities
						.getPolicy(2));
			}
		}
		// Resolved once with null; a String result is resolved a second time after plugin setup,
		// and the code below casts any non-null value to Integer as the app type.
		Object value = app.resolveRunMode(null);
		app.settings = new UserConfigStore(app);
        int flags = app.featureFlags;
		// Plugin setup is skipped while bit 1 of systemConfig is set, and the initialize result is
		// OR-ed into it. The version passed is 2 outside runMode 0, 1 when state bit 2 is set,
		// otherwise 4; feature bit 0x20000 passes null instead of the install path.
		if ((UIConstants.systemConfig & 1) == 0) {
			Object info = app.context.getDefaultInfo(1, 0, null);
			Object extra = null;
			Object host = PluginBridge.host;
			int version = (runMode != 0) ? 2 : ((mode & 2) != 0) ? 1 : 4;
			UIConstants.systemConfig |= PluginUtility.initialize(app,
                    UserConfigStore.configDirectory(), (flags & 0x20000) != 0 ? null
							: SystemPaths.getInstallPath(), host, extra, info, version);
		}
		if (value instanceof String) {
			value = app.resolveRunMode(value);
		}
		int viewMode = app.viewFlags;
		// A negative viewFlags (such as the Integer.MIN_VALUE run sets for .pps/.ppsx arguments)
		// marks the view mode as undecided: with no resolved type the app type becomes 2. Type 2
		// adds view bits 0x1114, and any other type only clears the sign bit.
		if (viewMode < 0) {
			if (value == null) {
				app.appType = 2;
				value = 2;
			}
			if (((Integer) value).intValue() != 2) {
				viewMode &= 0x7fffffff;
			} else {
				viewMode |= 0x1114;
				app.featureFlags |= 0x8000; // without main frame
			}
			app.viewFlags = viewMode;
		}
		// A resolved type clears state bit 4 (-5 is ~4), which also stops launchQuickStart from
		// running further down, and it sets view bits 0x20100.
		if (value != null) {
			mode = app.stateFlags &= -5;
			app.viewFlags |= 0x20100;
		}
		app.settings.load(app);
		DoorRegistry registry = app.doorRegistry;
		registry.open();
		registry.loadSettings();
		DocumentSettings documentSettings = app.getDoorHandler();
		UIConstants.initMenuFont(documentSettings.getMenuFontName(), documentSettings.getMenuFontSize());
		boolean hidden = false;
		// With view bit 0x40000 clear, feature bit 0x40000 hides unless feature bit 0x800000 is
		// set. Otherwise stored registry value (0,3,19) decides; if it was never stored, feature
		// bit 0x200000 (again unless 0x800000) or runMode 0 hides.
		if ((viewMode & 0x00040000) == 0) {
			if ((flags & 0x00040000) != 0)
			{
				if ((flags & 0x00800000) == 0) {
					hidden = true;
				}
			} else {
				Object value2 = registry.readValue(0, 3,
						19);
				if (value2 == null) // never set
				{
					if ((flags & 0x00200000) != 0)
					{
						if ((flags & 0x00800000) == 0) {
							hidden = true;
						}
					} else if (AppWindow.runMode == 0)
					{
						hidden = true;
					}
				} else if (Boolean.TRUE.equals(value2)) {
					hidden = true;
				}
			}
			app.hiddenMode = hidden;
		}
		app.commandRouter.sendCommand(0x108f, -1, null, 0);

		// Recomputed after command 0x108f by comparing the current featureFlags with those
		// captured earlier. View bit 0x40000 forces the window visible; otherwise a newly set
		// 0x40000 or 0x200000 makes hidden depend on 0x800000 being clear. Example: flags had
		// neither bit, and current has 0x200000 without 0x800000, so the window is hidden.
		viewMode = app.viewFlags | (viewMode & 0x00040000);
		if ((viewMode & 0x00040000) != 0)
		{
			hidden = false;
			app.viewFlags = viewMode;
		} else if ((flags & 0x00040000) == 0)
		{
			int current = app.featureFlags;
			if ((current & 0x00040000) != 0
					|| (flags & 0x00200000) == 0
					&& (current & 0x00200000) != 0)
			{
				hidden = (current & 0x00800000) == 0;
			}
		}
		app.hiddenMode = hidden;
		// Hidden mode also ORs view bits 0x0400 and 0x10107 into the mode handed to applyLayout
		// and to the frame and pane flags.
		if (hidden)
		{
			app.viewFlags |= 0x0400;
			viewMode |= 0x0400 | 0x10107;
		}
		app.context.applyLayout(-1, viewMode);

		boolean quickstart = (mode & 0x00000004) != 0;
        if (quickstart)
			launchQuickStart(); // launch QuickStart.exe

		RootPane mainPane = new RootPane(app);
		app.rootComponent = mainPane;

		// An existing focus manager is pointed at the desktop pane; otherwise a WindowManager is
		// created.
		JDesktopPane desktopPane = app.desktopPane;
		if (app.focusManager != null) {
			app.focusManager.setDesktopPane(desktopPane);
        } else {
            app.focusManager = new WindowManager(app, desktopPane);
        }
		registry.loadRecentList();

		app.mainComponent = new MainPanel();
		app.viewManager.prepare();
        // One FrameController serves as both barManager and statusManager and is bound to the
        // registry's active document.
        FrameController statusManager = new FrameController(app, mainPane, viewMode);
        app.barManager = app.statusManager = statusManager;
		statusManager.attachDocument(registry.getActiveDocument(), 1,
				false);
		// Registry value (0,3,6) is the panel layout option that shutdown writes back.
		Object obj = registry.readValue(0, 3, 6);
		if (obj == Boolean.TRUE) {
			app.panelManager.layoutOption = true;
		}
		if (frame instanceof MainFrame) {
			((MainFrame) frame).applyFlags(-1, viewMode);
		}
		mainPane.applyFlags(-1, viewMode);
		desktopPane.setBorder(EBorder.LOWER_BORDER);

		// Title for a resolved app type: types 0 to 2 use fixed built-in strings, and higher types
		// ask the context (info 4185) and keep only a String answer. With no title, MessageBox
		// text 6 is used.
		String title = null;
		if (value != null) {
			int mvalue = ((Integer) value).intValue();
			if (mvalue < 3) {
				switch (mvalue) {
				case 0:
					title = "示例表格";
					break;
				case 1:
					title = "示例文字";
					break;
				default:
					title = "示例简报";
					break;
				}
			} else {
				obj = app.context.getAppInfo(mvalue, null, 4185, -1, 0, null);
				if (obj instanceof String) {
					title = (String) obj;
				}
			}
		}
		app.panelManager.setTitle(title == null ? MessageBox.getText(6)
				: title);
		// With state bit 0x2000, toolbars are rebuilt from pendingOp, which shutdown fills when it
		// tears the bars down; otherwise the router is reset and toolbars start from state -3.
		if ((mode & 0x00002000) != 0) {
			app.toolbarManager.setup(-1, viewMode, app.pendingOp);
		} else {
			app.commandRouter.reset(-1, false);
			app.toolbarManager.setup(-1, viewMode, -3);
		}
		if (!AppWindow.batchMode && contentPane != null) {
			contentPane.add(mainPane);
		}
		// With state bit 2 clear, startup completes here. Clearing bit 0x1000 (-0x1001 is ~0x1000)
		// ends the in-startup state that makes shutdown return early.
		if ((mode & 2) == 0) {
			finishStartup();
			app.eventPump.setEnabled(false); // block message delivery
			app.stateFlags &= -0x00001001;
		}
	}

	/**
	 * For a nonzero type or a target, returns false unless the main frame is a showing,
	 * non-iconified MainFrame. On OS 1 it also refuses when systemConfig bit 0x800 is set or the
	 * active window is registered to another frame. On success a negative type shows status 2 and
	 * type 0 posts command 0x1000. A frame that isn't a MainFrame yields true only for a negative
	 * type.
	 */
	protected boolean requestFocus(Object target, int type) {
		Frame win = context.frame;
		if (!(win instanceof MainFrame)) {
            return (type < 0);
        }
		boolean frameActive = (win.isShowing() && (win.getExtendedState() & Frame.ICONIFIED) == 0);
		if ((type != 0) || (target != null)) {
            if (!frameActive || ((type != 0) && (UIConstants.OS == 1)
                    && ((UIConstants.systemConfig & 0x800) != 0 || (WindowManager.activeWindow != null
                    && EShortcut
                    .getRegisterWindow(context.focusManager,
                                    WindowManager.activeWindow, false) != win)))) {
                return false;
            }
			if (type < 0) {
				context.statusManager.show(2);
			} else if (type == 0) {
				context.commandRouter.postCommand(0x1000);
			}
			return true;
		}
		// Type 0 with no target only shows status 0x102 on OS 1 and returns false.
		if (UIConstants.OS == 1) {
			context.statusManager.show(0x102);
		}
		return false;
	}

	/**
	 * In runMode 0, state bit 0x1000 is raised before the frame is shown, so shutdown returns
	 * early meanwhile; then the splash closes and the frame becomes WindowManager.activeWindow.
	 * Everything under !inited runs once, because app.ready is set inside it, even though
	 * bringToFront and run may both call this method.
	 */
	protected void finishStartup() {
		AppWindow app = context;
		ENativeMethods.addEIORuningCount();
		boolean inited = app.ready;
        Frame frame = app.frame;
        int runMode = AppWindow.runMode;
        if (runMode == 0) {
            app.stateFlags |= 0x1000;
            if (!inited) {
                app.viewManager.setStage(279, 2);
            }
            // The frame stays hidden with feature bit 0x8000 (no main frame) or when the app is
            // embedded.
            if ((app.featureFlags & 0x00008000) == 0 && !app.isEmbedded()) {
                frame.setVisible(true);
            }
            ShellMethods.closeSplash(); // hide splash
            WindowManager.activeWindow = frame;
        }
		// Feature bit 0x1000000 opts out of native gesture setup.
		if (frame != null && (app.featureFlags & 0x1000000) == 0) {
			ENativeMethods.makeWin7GestureEnable(frame);
		}
		if (!inited) {
			ErrorLog.init();
            if (!AppWindow.batchMode) {
                app.getClipBoard().init(app);
            }
			// License registration and drag setup are skipped while a refresh is pending or in
			// batch mode; the drag source is the frame in runMode 0 and the root component
			// otherwise.
			if (!app.needsRefresh && !AppWindow.batchMode) {
				registerLicense(true);
				app.startDrag(runMode == 0 ? frame : app.rootComponent,
						null, null);
			}
			app.desktopPane.setDesktopManager(app.panelManager);
			Object obj;
			// A true registry value (0,35,9) starts the chat server instance, again not in batch
			// mode or with a refresh pending.
			obj = app.doorRegistry.readValue(0, 35, 9);
			if (obj != null && ((Boolean) obj).booleanValue()
					&& !app.needsRefresh && !AppWindow.batchMode) {
				ChatServer.instance(app);
			}
			app.commandRouter.setReady(0);
			app.ready = true;
			if ((app.featureFlags & 0x00400000) == 0) {
				app.getDoorHandler().applyStartupOptions();
			}
			if (runMode == 0) {
				app.viewManager.setStage(279, -3);
			}
		}
		// Sent only on the first call, after ready has been set.
		if (!inited) {
			app.commandRouter.sendCommand(0x108a, 20,
					"init", -1);
		}
	}

	/**
	 * Reads version numbers from MessageBox texts 4 and 5; a text that doesn't parse stays -1.
	 * Nothing is registered when both are negative and no refresh is pending, or when sotr is
	 * false. The feature code keeps only digits, each shifted by 49 so '0'..'9' become 'a'..'j'
	 * ("a1-2" gives "bc"). A subversion takes precedence over the version, and every path returns
	 * true.
	 */
	public boolean registerLicense(boolean sotr) {
		int version = -1, subVersion = -1;
		try {
			version = Integer.parseInt(MessageBox.getText(4));
			subVersion = Integer.parseInt(MessageBox.getText(5));
		} catch (Throwable e) {
		}
		if (version < 0 && subVersion < 0 && !context.needsRefresh) {
            return true;
		}
		if (!sotr) {
            return true;
        }
		String featureCode = MessageBox.getText(7);
		int len = featureCode.length();
		StringBuilder buff = new StringBuilder(len);
		for (int i = 0; i < len; i++) {
			char c = featureCode.charAt(i);
			if (c >= '0' && c <= '9') {
				buff.append((char) (c + 49));
			}
		}
		if (subVersion >= 0) {
			LicenseHelper.register(context,
					buff.toString(), subVersion);
		} else if (version >= 0) {
			LicenseHelper.confirm(context.getFrame(), buff.toString(),
					version);
		}
		return true;
	}

	/**
	 * Codes 3 and up become (value + 16381) << 16, so 3 becomes 0x40000000 and 4 becomes
	 * 0x40010000, the range executeAction accepts as extra document types. A different
	 * non-negative code switches view if canSwitch(code | 0x200) allows, the controller isn't
	 * locked and activatePage succeeds; any failure reselects the current mode on the status bar.
	 */
	public void dispatchCommand(int value) {
		if (value >= 3) {
			value = (value + 16381) << 16;
		}
		int viewMode = context.getViewMode();
		if (value >= 0 && value != viewMode) {
			if (!context.panelManager.canSwitch(value | 0x200)
					|| context.viewController.isLocked(null)
					|| !activatePage(value)) {
				if (context.statusBar != null) {
					context.statusBar.select(viewMode);
				}
			}
		} else {
			// A negative or unchanged code re-activates: with no document it reruns activatePage
			// for the current mode, and an iconified handle is restored.
			MenuItemHandle handle = context.panelManager.getSelected();
			if (handle == null || handle.document == null) {
				activatePage(viewMode);
			} else if (handle.isIcon()) {
				handle.activate();
			}
		}
	}

	/**
	 * A null event acts as a re-activate request; only events whose source is the status bar are
	 * dispatched, with the event ID as the view code, and all others are ignored.
	 */
	public void actionPerformed(ActionEvent e) {
		if (e == null) {
			dispatchCommand(-1);
		} else if (e.getSource() == context.statusBar) {
			dispatchCommand(e.getID());
		}
	}

	/**
	 * With no current handle, a document of the requested type is created through executeAction.
	 * For a different view, an existing handle for the same document is activated; otherwise the
	 * view is converted in place, falling back to a new document when either view is restricted
	 * (check 275). For the same view, the handle is deactivated when a command slot is active and
	 * restored otherwise.
	 */
	public boolean activatePage(int code) {
		AppWindow app = context;
		// A busy state is lowered around frameType.activate, after PrintHelper is applied, and
		// raised again afterwards; in the same-view branch busy is raised before PrintHelper.
		boolean save = app.isBusy();
		
		MenuItemHandle curHandle = app.panelManager.current;
		if (curHandle == null) {
            return executeAction(code, null, null, null);
        }
		int viewMode = curHandle.viewType;
		if (viewMode != code) {
			DocumentContext document = curHandle.document;
			MenuItemHandle frameType = app.panelManager
					.findHandle(document, code);
			if (frameType == null) {
				if (!app.viewManager.canProceed(0)) {
                    return false;
                }

				if (app.viewController.isRestricted(null, code, 275)
						|| app.viewController.isRestricted(null, viewMode,
								275)) {
					return executeAction(code, null, null, null);
				}

				// In-place conversion sets status 32 for code 0 and 64 for code 1 before the
				// refresh; it returns false when the factory doesn't support the view.
				if (DocumentFactory.supportsView(document, code)) {
					app.viewController.switchView(document, code);
					if (code == 0) {
						document.setStatus(32, null);
					} else if (code == 1) {
						document
								.setStatus(64, null);
					}
					document.refresh(true);
				} else {
					return false; // not support
				}
				return true;
			}
			if (save) {
				PrintHelper.apply(app, code);
				app.setBusy(false);
			}
			boolean success = frameType.activate();
			if (save) {
				app.setBusy(true);
			}
			return success;
		}
		if (app.commandRouter.activeSlot != null) {
			curHandle.setActive(false); // deactivate
			curHandle.setFocused(false);
			if (save) {
				app.setBusy(true);
				PrintHelper.apply(app, code);
			}

		} else {
			curHandle.restore(true); // restore
		}
		return true;
	}

	/**
	 * 停止进程
	 * 
	 * @param primary
	 *            是否用在primaryProcess上，其他情况用在secondaryProcess上
	 * @param destory
	 *            是否直接摧毁
	 */
	public void stopProcess(boolean primary, boolean destory) {
		// In runMode 1 this is a no-op.
		if (AppWindow.runMode == 1) {
            return;
		}
		// Errors from destroy are swallowed; the slot is cleared and windows restored even when
		// the process isn't destroyed.
		final Process targetProc = (primary ? primaryProcess
				: secondaryProcess);
		if (destory && targetProc != null) {
			try {
				targetProc.destroy();
			} catch (Exception e) {
			}
		}

		if (targetProc != null)
		{
			if (primary) {
                // 清理子进程变量
				primaryProcess = null;
			} else {
				secondaryProcess = null;
			}

			// Slot 0 holds the bounds from before any process ran; slot 5 holds those from when a
			// second process arrived. While another process is still running, only the process
			// arranged last restores the slot-5 layout, and stopping the earlier one leaves
			// windows as they are.
			int subWinState; // offset into the saved bounds arrays
			if (primaryProcess != null || secondaryProcess != null) // 还有其他子进程存在
			{
				if (ControlSystem.lastWasPrimary != primary) {
					return;
				}
				subWinState = 5;
			} else {
				subWinState = 0;
			}

			// Captured before restoring so that window returns to the front afterwards, unless the
			// focus manager's dialog state bit 2 is set.
			Window activeWin = AppWindow.activeFrame;
			restoreBounds(AppWindow.mainFrame, savedMainBounds,
					subWinState);
			if (subWinState == 0) {
				savedMainBounds = null;
			}

			Vector instances = AppWindow.instances;
			try {
				// Walks instances from last to first: iend runs from size down to 1 and the index
				// used is iend - 1. Any error abandons the rest of the walk silently.
				int istart = instances.size(), iend;
				while ((iend = istart--) > 0) {
					AppWindow app = (AppWindow) instances.get(iend - 1);
					ControlSystem frame = app.controlSystem;
					int[] b = frame.savedBounds;
					if (b == null) {
						continue;
					}

					Frame winFrame = app.frame; // 主框架
					if (winFrame instanceof MainFrame) {
						((MainFrame) winFrame).resizeState = 0;
					}
					// Full-screen frames with a non-negative saved flag leave full screen instead
					// of being re-bounded, while a flag of -1 restores the saved rectangle. Normal
					// frames are re-bounded only for slot 5; for slot 0,
					// MainFrame.restoreState(fs) is called and the record dropped.
					boolean fs = app.fullScreen;
					if (fs) {
						if (b[subWinState + 4] >= 0) {
							app.toggleFullScreen(0);
						} else {
							restoreBounds(winFrame, b,
									subWinState);
						}
					} else if (subWinState != 0) {
						restoreBounds(winFrame, b,
								subWinState);
					}
					if (subWinState == 0) {
						frame.savedBounds = null;
						if (winFrame instanceof MainFrame) {
							((MainFrame) winFrame).restoreState(fs);
						}
					}
				}
			} catch (Throwable t) {
			}

			if (activeWin != null
					&& ((context.focusManager.dialogState & 2) == 0)) {
				activeWin.toFront();
			}
		}
	}

	/** 还原某个窗口的位置大小 */
	private void restoreBounds(Frame frame, int[] areas, int position) {
		// A missing array or a stored width of 0 or less means nothing was saved, and the frame is
		// left alone; a flag above 0 maximizes, and anything else restores normal state.
		int width = (areas != null ? areas[position + 2] : 0);
		if (frame == null || width <= 0) {
            return;
		}
		frame.setBounds(areas[position], areas[position + 1], width,
				areas[position + 3]);
		frame.setExtendedState(areas[position + 4] > 0 ? Frame.MAXIMIZED_BOTH
				: Frame.NORMAL);
	}

	/**
	 * Records the frame's bounds into the five-int record at position, allocating the ten-int
	 * array on first use. It then squeezes the frame so its right edge stays within rightMost = x
	 * + 2 * width, the left two-thirds of screen idx. Frames on another screen or already inside
	 * are only recorded. Example: screen x 0, width 640 (1920 / 3), rightMost 1280; a frame at x
	 * 100 with width 1800 shrinks to width 1180, and one at x 900 moves to x 640 with width 640.
	 */
	private int[] saveBounds(Frame frame, int[] bnds, int position, int idx,
			int x, double width, int top, int bottom, boolean multiInstance,
			boolean filtered) {
		if (frame == null) {
            return bnds;
		}
		if (bnds == null) {
            bnds = new int[10];
		}
		int newX = frame.getX();
		int newY = frame.getY();
		int newWidth = frame.getWidth();
		int newHeight = frame.getHeight();
		boolean isMax = (frame.getExtendedState() == Frame.MAXIMIZED_BOTH);
		int flag = (isMax ? 1 : 0);

		// In multi-instance mode the split state is set, and full-screen frames (filtered) get
		// flag -1, so stopProcess restores their rectangle instead of leaving full screen.
		if (multiInstance) {
			if (frame instanceof MainFrame) {
				((MainFrame) frame).setSplitState(isMax, filtered ? -1 : 0);
            }
			if (filtered) {
				flag = -1;
            }
		}

		// On OS 1 a maximized frame's on-screen location is recorded in place of getX/getY, and
		// the frame is un-maximized before the new bounds are set.
		if (isMax && UIConstants.OS == 1) {
			Point loc = frame.getLocationOnScreen();
			newX = loc.x;
			newY = loc.y;
		}
		bnds[position] = newX;
		bnds[position + 1] = newY;
		bnds[position + 2] = newWidth;
		bnds[position + 3] = newHeight;
		bnds[position + 4] = flag;
		int rightMost = x + (int) (width * 2);
		if (ScreenUtil.getScreen(frame) != idx
				|| (newX + newWidth) <= rightMost) {
            return bnds;
		}

		// Vertical fixes come before squeezing. On OS 1 a frame above the screen moves to y 1,
		// shortened by the overshoot plus one (y -8 takes 9 pixels off). Elsewhere, full-screen
		// frames take top and the work-area height passed as bottom, and maximized frames with
		// negative y lose twice the overshoot.
		if (UIConstants.OS == 1) {
			if (newY < 0) {
				newHeight += newY - 1;
                newY = 1;
			}
		} else {
			if (flag < 0) {
				newY = top;
				newHeight = bottom;
			} else if (flag > 0 && newY < 0) {
				newHeight += newY * 2;
                newY = 0;
			}
		}
		int space = rightMost - newX;
		if (newWidth > space) {
			if (space < (int) width) {
				newX = (int) (rightMost - width);
				newWidth = (int) width;
			} else {
				newWidth = space;
			}
		}
		// Width and height are packed as width | height << 16 for setSplitState; the
		// post-decrement then makes the applied height one less than the packed one.
		if (frame instanceof MainFrame) {
			((MainFrame) frame).setSplitState(isMax, newWidth
					| (newHeight-- << 16));
		}
		if (isMax && UIConstants.OS == 1) {
			frame.setExtendedState(Frame.NORMAL);
		}
		frame.setBounds(newX, newY, newWidth, newHeight);
		return bnds;
	}

	/**
	 * Registers process in the primary or secondary slot and records and squeezes every visible
	 * instance frame and the main frame. Slot 5 is used when the other kind of process is already
	 * running, slot 0 otherwise. Returns the rectangle offered to the process: the right third of
	 * the screen at full height from y 0, or, when the active instance is hidden and not a
	 * CompactFrame, a centered box half the screen wide and three quarters of the work-area
	 * height.
	 */
	public int[] arrangeWindows(Process process, boolean primary) {
		int winState = ((primary ? secondaryProcess : primaryProcess) != null) ? 5
				: 0;

		int screennum = ScreenUtil
				.getScreen(AppWindow.activeFrame);
		Rectangle screen = ScreenUtil.getBounds(screennum);
		Insets insets = ScreenUtil.getScreenInsets(screennum,
				null);

		// A 1920-pixel screen gives width 640.0; height is the work-area height, without the top
		// and bottom insets.
		double width = screen.width / 3D; // 每个窗口占屏幕宽度的 1/3
		int top = insets.top;
		int height = screen.height - (top + insets.bottom);

		Vector instances = AppWindow.instances;
		try {
			int istart = instances.size(), iend;
			while ((iend = istart--) > 0) {
				AppWindow app = (AppWindow) instances.get(iend - 1);
				// Hidden instances are neither recorded nor moved; an error skips the remaining
				// instances.
				if (app.hiddenMode) {
					continue;
				}
				ControlSystem frame = app.controlSystem;
				frame.savedBounds = saveBounds(app.frame,
						frame.savedBounds, winState, screennum, screen.x,
						width, top, height, true, app.fullScreen);
			}
		} catch (Throwable t) {
		}
		savedMainBounds = saveBounds(AppWindow.mainFrame,
				savedMainBounds, winState, screennum, screen.x, width, top,
				height, false, false);

		lastWasPrimary = primary;

		if (primary) {
            primaryProcess = process;
		} else {
			secondaryProcess = process;
		}
		AppWindow w = AppWindow.findInstance(AppWindow.activeFrame);
		if (!w.hiddenMode || (AppWindow.activeFrame instanceof CompactFrame)) {
			return new int[] { (int) (screen.x + screen.width - width), 0,
					(int) width, screen.height };
		} else {
			return new int[] { screen.x + screen.width / 4, top + height / 8,
					screen.width / 2, height * 6 / 8 };
		}
	}

	/**
	 * Always saves; load is passed on as quit.
	 */
	protected void exitApp(boolean load) {
		shutdown(load, true);
	}

	/**
	 * 关闭程序并且释放所有窗口资源
	 */
	protected void shutdown(boolean quit, boolean save) {
		// A negative viewFlags marks a non-instance window and forces state bit 0x20000, so it is
		// always disposed. Pending command bits (0x7000) equal to 0x1000 cancel the shutdown, and
		// other pending bits proceed and mark saveFlag 0x2000. With none pending, a dumb focus
		// manager, a refused canProceed(0x11) or a nonzero checkState(15) cancels.
		AppWindow app = context;
		boolean instance = app.viewFlags >= 0;
		int mode = app.stateFlags;
		int cmd = (mode & 0x7000);
		if (!instance) {
			app.stateFlags = mode |= 0x20000;
		} else if (cmd != 0) {
			if (cmd == 0x1000) {
				return;
			}
			app.statusManager.saveFlag |= 0x2000;
		} else if (app.focusManager.dumb || !app.viewManager
				.canProceed(0x11)) {
			return;
		}
		if (app.focusManager.checkState(15) != 0
				&& cmd == 0 && instance) {
            return;
		}
		if (netThread != null && netThread.isAlive()) {
            netThread.stop();
            netThread = null;
		}
		if (exitRequested) {
			ENativeMethods.makeGrabTextDisable();
			System.exit(-1);
		}
		EMenuSelectionManager.clearPath();
		// A failed closeAll cancels only an ordinary close; pending commands and non-instance
		// windows carry on.
		if (!app.panelManager.closeAll(true, save)) {
			if (cmd == 0 && instance) {
				return; // save interrupt
			}
		}
		// On OS 0 only, keyboard layouts are reset, the native menu freed and resources released
		// with 0x11.
		if (UIConstants.OS == 0) {
			ENativeMethods.setDefaultLoadKeyboardLayouts();
			if (app.menuHandle != 0L) {
				EMenus.free(app.menuHandle);
			}
			app.release(0x11);
		}
		app.toggleFullScreen(0);
		stopProcess(true, true);
		stopProcess(false, true);
		app.toolbarManager.close(false, false);
		DoorRegistry registry = app.doorRegistry;
		// The recent list goes to registry key (0,3,11), the layout option to (0,3,6), and the
		// status bar position to (0,3,8), packed as y << 16 | low 16 bits of x; x 10, y 700 gives
		// 45875210.
		Object str = app.viewManager.getProperty(
				0x129, "recentList");
		registry.putValue(0, 3, 11, str);
		Frame frame = app.frame;
		if (frame instanceof MainFrame) {
			if ((app.viewFlags & 0x00000001) == 0) {
				((MainFrame) frame).saveState();
			}
		}
		registry.putBoolean(0, 3, 6, app.panelManager.layoutOption);
		StatusBar sbar = app.statusBar;
		if (sbar != null) {
			Integer size = new Integer((sbar.getY() << 16)
					| (char) sbar.getX());
			registry.putValue(0, 3, 8, size);
		}
		app.statusManager.storeState();
		app.commandRouter.sendCommand(0x1092, -1, null, 0);
		app.settings.saveAll(app); // Save the last states
		// Shared shell cleanup runs only when this is the last instance and quitWhenHidden is off.
		if (AppWindow.instances.size() <= 1) {
			if (!app.quitWhenHidden) {
				ShellCommands.cleanup();
			}
		}
		app.statusManager.saveBarCompose(-1, null);

		// For pending commands or quit, the toolbar state is kept in pendingOp and the bars torn
		// down; initialize reuses it when state bit 0x2000 is set.
		if (cmd != 0 || quit) {
			app.pendingOp = app.toolbarManager.getState();
			app.statusManager.closeToolBar(0);
			app.rootComponent.removeAll();
		}
		// The app stays resident when quitWhenHidden or feature bit 0x100 is set, or when state
		// bit 4 and the quick-start flag are set and the quick-start program is running (not on
		// Windows 98 or Me). A resident app leaves the active document open and only hides its
		// frame.
		boolean emb = (mode & 0x00000004) != 0
				&& ENativeMethods.isQuickStartRunFlagSet();
		if (emb) {
			if (emb && !ShellMethods.isProgramRun("QuickStart")
					|| System.getProperty("os.name").equalsIgnoreCase(
							"Windows 98")
					|| System.getProperty("os.name").equalsIgnoreCase(
							"Windows Me")) {
                emb = false;
			}
		}
		boolean keep = (app.quitWhenHidden || emb || (app.featureFlags & 0x100) != 0);
		DocumentContext document = registry.getActiveDocument();
		// The active file is added to the recent list by its canonical path, or by the path as
		// given if canonicalization fails.
		if (document != null && document.hasFile()) {
			File lnk = new File(document.getFilePath());
			try {
				lnk = lnk.getCanonicalFile();
			} catch (Throwable t) {
			}
			document.getOwner().registerRecent(lnk, document);
			if (!keep) {
				document.close();
			}
		}

		// Disposal path: a session record is written and the frame disposed. With quit, it stops
		// after detaching the pump and clipboard and sending 0x108e. Otherwise runMode 0 closes
		// native handles and exits with status 0 outside batch mode, and runMode 1 only closes the
		// shared clipboard.
		if ((!keep && cmd == 0)
				|| (mode & 0x20000) != 0 || quit || !instance) {
			new SessionRecord(startTime,
					app.getDoorHandler().getSessionInfo());
			frame.dispose();
			if (quit) {
				app.statusManager.saveFlag |= 0x2000;
				app.stateFlags |= 0x4000;
				app.eventPump.detach(frame);
				app.getClipBoard().exit(app);
				app.commandRouter.sendCommand(0x108e, -1,
						null, 0);
				return;
			}
			if (AppWindow.runMode == 0) {
				ENativeMethods.makeGrabTextDisable();
				if (!AppWindow.batchMode) {
					if (AppWindow.clipBoard != null) {
						AppWindow.clipBoard.exit();
					}
					ENativeMethods.closeYozoMutex(ShellMethods.mutexHandle);
					ENativeMethods.closeYozoMutex(ShellMethods.mailsoltHandle);
					app.commandRouter.sendCommand(0x108e, 0, app, 0);
					System.exit(0);
				}
			} else if (AppWindow.runMode == 1) {
				if (AppWindow.clipBoard != null) {
					AppWindow.clipBoard.exit();
				}
			}
		} else {
			// Resident path: the window stays in the process, tooltips and tool windows close, and
			// eventPump.schedule(1) is called.
			pendingCode = 0;
			ToolTip.close();
			app.commandRouter.queryState(0, 0);
			if (keep) {
				ENativeMethods.unlockMemory();
				frame.setVisible(false);
			}
			ToolWindows.hideAll();
			app.eventPump.schedule(1);
		}
	}

	/** 打开命令行中的参数文件 */
	public boolean openCommandLineFiles(String[] args) {
		// Returns true when at least one file or protocol link was handled. Arguments are
		// normalized first, and "-eio_plugin_force_restart" restarts plugin 0x14 instead of
		// opening anything. An exception is logged and the loop moves on to the next argument.
		boolean ret = false;
		String target = null;
		int len = (args != null ? args.length : 0);
		for (int i = 0; i < len; i++) {
			String cmd = args[i];
			if (cmd == null || cmd.length() == 0) {
				continue;
			}
			cmd = StartupHelper.normalizeArgument(cmd);
			if(cmd.equals("-eio_plugin_force_restart")){
				context.runPlugin(0x14,null,"start",null);
			}else{
				if (UIConstants.OS == 1) {
					if (cmd.toLowerCase().startsWith("file://")) {
						cmd = cmd.substring("file://".length());
					}
				}
				try {
					//直接打开协议文件
					if(StartupHelper.isProtocolLink(cmd)){
						target = cmd;
						Object[][] openInfo = StartupHelper
								.parseProtocolLink(context, cmd);
						if (openInfo != null) {
                            ret = true;
							for (int j = 0; j < openInfo.length; j++) {
								executeAction(((Integer) openInfo[j][0])
										.intValue(), openInfo[j][1],
										(String) openInfo[j][2],
										openInfo[j][3]);
							}
							// For exactly two rows whose first properties need a follow-up, the
							// current document's web properties are copied for the second document
							// with type web_wp, permission -1, net path "<webSpaceUID>/Document"
							// and no file name. A version-compare command becomes web_new, and
							// prompts are switched off.
							if (openInfo.length == 2 && openInfo[0][3] != null
									&& StartupHelper.needsFollowUp(openInfo[0][3])) {
								StartupHelper.applyFollowUp(context,
										openInfo[0][3]);
								Properties p = context.getDocumentState()
										.getWebProperties();
								if (p != null) {// 把openSecond的属性传给新文档
									NetOptions.promptEnabled = false;
									Properties p2 = new Properties();
									p2.putAll(p);
									if ("web_version_compare".equals(p.getProperty("commandType"))) {
										p2.put("commandType", "web_new");
									}
									p2.put("applicationType", "web_wp");
									p2.put("webPermission", "-1");
									p2.put("webNetPath", p.getProperty("webSpaceUID")+"/"+"Document");
									p2.remove("webFileName");
									context.getDocumentState().setWebProperties(p2);
								}
							}
						}
					}else{
						// A plain path that isn't a file is first resolved through TextMatcher; if
						// it is still not a file, message w10729 names it.
						File file = new File(cmd);
						if (!file.isFile()) {
							file = TextMatcher.resolveFile(file);
							cmd = file.getPath();
						}
						if (file.isFile()) {
							executeAction(-1, cmd, null, null);
                            ret = true;
						} else {
							MessageBox.show("w10729", cmd, "");
						}
					}

				} catch (Exception e) {
					ErrorLog.log(e);
				}
			}
		}
		// A single protocol argument lets ProtocolModeHandler adjust view mode 1 or 0 when mode
		// switching is on. With a monitor present, a StartupTimerTask watches the link, first
		// after 200 ms and then every 100 ms.
		if (args != null && args.length == 1 && target != null && StartupHelper.isProtocolLink(target)
				&& StartupHelper.modeSwitchEnabled) {
			int mode = context.viewMode;
			ProtocolModeHandler handler = new ProtocolModeHandler(context);
			if (mode == 1) {
				handler.applyModeOne();
			} else if (mode == 0) {
				handler.applyModeZero();
			}
		}
		if (ret && target != null && StartupHelper.isProtocolLink(target) && StartupHelper.monitor != null) {
			StartupTimerTask task = new StartupTimerTask(context
					.getDocumentState(), target);
			Timer timer = new Timer();
			timer.schedule(task, 200, 100);
		}
		// The monitor is started when absent, so later calls find it running.
		if (StartupHelper.monitor == null) {
            StartupHelper.startMonitor();
		}
		// An undecided (negative) view mode triggers command 60 when a view model exists, or a
		// layout refresh otherwise.
		if (context.viewFlags < 0) {
			if (context.getViewModel() != null) {
				context.commandRouter.perform(0x00000008, 60, -1, null, 0,
						0);
			} else {
				context.refreshLayout();
			}
		}
		return ret;

	}

	/**
	 * exitValue throws while the process still runs, so a live process is returned unchanged. A
	 * finished one is cleared through stopProcess without destroying, the active window is brought
	 * back to front, and null is returned; null also means the slot was empty.
	 */
	protected Process checkProcessAlive(boolean primary) {
		Process b = (primary ? primaryProcess : secondaryProcess);
		if (b != null) {
			Component top = WindowManager.activeWindow;
			try {
				b.exitValue();
				stopProcess(primary, false);
			} catch (Exception e) {
				return b;
			}
			if (top != null && top.isShowing()) {
                ((Window) top).toFront();
			}
		}
		return null;
	}

	/**
	 * On OS 0 only, launches the helper executable in the install directory's System folder,
	 * adding a separator when the install path lacks a trailing one; any failure is ignored.
	 */
	private static void launchQuickStart() {
		try {
			if (UIConstants.OS == 0) {
				StringBuffer strb = new StringBuffer(SystemPaths
						.getInstallPath());
				if (strb.charAt(strb.length() - 1) != File.separatorChar) {
					strb.append(File.separatorChar);
				}
				strb.append("System").append(File.separatorChar);

				strb.append("QuickStart.exe");

				Runtime.getRuntime().exec(strb.toString()); // quick start

			}
		} catch (Exception exc) {
		}
	}

	/**
	 * Forwards to executeAction with no command type or properties.
	 */
	protected boolean runCommand(int command, String extra) {
		return executeAction(command, extra, null, null);
	}

	/**
	 * Returns true only when data was opened or newDocument succeeded; codes 49, 50, 51 and 101
	 * act but return false, as do codes that match nothing.
	 */
	protected boolean executeAction(int command, Object theData, String cmdType,
			Object addProp) {
		AppWindow app = context;
		// Command -1 with data opens it, holding state bit 0x1000 during the open so shutdown
		// returns early meanwhile. Before opening into a visible JFrame, command 0x4000 is posted
		// and the root component painted immediately.
		if (command == -1) {
			if (theData != null) {
				if (((app.featureFlags & 0x8000) == 0)
						&& (app.frame instanceof JFrame)) {
					app.commandRouter.postCommand(0x4000);
					app.frame.validate();
					JComponent comp = app.rootComponent;
					comp.paintImmediately(0, 0, comp.getWidth(), comp.getHeight());
				}
				app.stateFlags |= 0x1000;
				// A null cmdType opens the data as a local path; otherwise StartupHelper fetches
				// the bytes, which are opened with cmdType and the properties.
				if (cmdType == null) {// 直接打开文档
					app.commandHandler.openFile(String.valueOf(theData),
							1, 1,
							"");
				} else {// 网络文档
					byte[] b = StartupHelper.loadBytes(app, addProp,
							cmdType, command);
					app.commandHandler.openBytes(b, cmdType,
							1, 1,
							"", addProp);
				}
				app.stateFlags &= -0x00001001;
				return true;
			}
			// Command -1 without data falls back to the app type, then, if that is negative, to
			// registry value (0,5,8) minus one; a stored 2 gives type 1.
			command = app.appType;
			if (command < 0) {
				Object result = app.doorRegistry.readValue(0, 5, 8);
				if (result instanceof Integer) {
					command = ((Integer) result).intValue() - 1;
				}
			}
		}
		// Types 0 to 2 and the high codes from dispatchCommand, unless restricted by check 531,
		// create a new document; an exception is logged and false returned.
		if ((command >= 0 && command < 3)
				|| (command >= 0x40000000
						&& !app.viewController.isRestricted(null, command,
								531))) {
			try {
				app.commandHandler.newDocument(false, command, addProp);
				return true;
			} catch (Exception e) {
				ErrorLog.log(e);
			}
		} else {
			// Code 49 expects addProp to be a Properties and opens its webNetPath; code 51 opens a
			// template file from the template directory.
			if (command == 49) {
				ShellCommands.openDocument(app, ((Properties) addProp)
						.getProperty("webNetPath"),
						1, false, addProp);
			} else if (command == 50) {// 新建空白文档
				DocumentContext doc = new DocumentFactory(app)
						.createDocument(null);
				if (doc != null) {
					app.dispatchEvent(247, doc, null);
				}
			} else if (command == 51) // 从模板新建
			{
				String fileName = app.getDocumentState().getTemplateInfo().getDirectory()
						+ File.separator + "GovBlank.eit";
				ShellCommands.openDocument(app, fileName,
						1, false, addProp);
			} else if (command == 101) {
				app.commandHandler.openDefault();
			}
		}
		return false;
	}

	private static void setCorbaMode() {
		corbaMode = true;
	}

	/**
	 * A three-character "?c?" argument maps '0' to -4, 'q' or '?' to -2, '1' to 100, '9' to 3 and
	 * '2' to 101, and maps '3', '4', '5' to 0, 1, 2 via value - 51 ('3' is 51). "hid" gives -3 and
	 * "-CORBA" gives 201; anything else, including other "?c?" characters, gives -1.
	 */
	static int parseStartupArg(String cmd) {
		if (cmd.length() == 3) {
			if (cmd.charAt(0) == '?' && cmd.charAt(2) == '?') {
				char value = cmd.charAt(1);
				switch (value) {
				case '0':
					return -4;
				case 'q':
				case '?':
					return -2;
				case '1':
					return 100;
				case '9':
					return 3;
				case '5':
				case '4':
				case '3':
					return value - 51;
				case '2':
					return 101;
				}
			} else if (cmd.equals("hid")) {
				return -3;
			}
		} else if (cmd.equals("-CORBA")) {
			return 201;
		}
		return -1;
	}

	protected void bringToFront() {
		// Does nothing outside runMode 0 or without a main frame. A frame not yet shown is
		// finished like a normal start, with focusManager.dumb set first, which makes an ordinary
		// shutdown return early; then the pump is closed and bit 0x1000 cleared. An iconified
		// frame is restored, and a visible active dialog takes the front instead of the frame.
		if (AppWindow.runMode != 0 || (context.featureFlags & 0x00008000) != 0) {
            return;
		}
		Frame frame = context.frame;
		if (!frame.isVisible()) {
			context.focusManager.dumb = true;
			finishStartup();
			EMenuSelectionManager.clearPath();
			context.eventPump.setEnabled(false);
			frame.setCursor(Cursor.getDefaultCursor());
			context.stateFlags &= -0x00001001;
			context.getClipBoard().updateHWND();
			ENativeMethods.makeGrabTextEnable();
		}
		if (frame.getState() == Frame.ICONIFIED) {
			frame.setState(Frame.NORMAL);
			frame.repaint();
		}
		if (WindowManager.activeWindow instanceof Dialog
				&& (WindowManager.activeWindow.isVisible())) {
			((Window) WindowManager.activeWindow).toFront();
		} else {
			frame.toFront();
		}
	}

	/**
	 * Entrance of application.
	 */
	public static void main(String[] args) {
		startTime = System.currentTimeMillis();
		start(args);
	}

	public static void start(String[] args) {
		if (args != null && args.length > 1 && args[0].equalsIgnoreCase("/p")) {
			AppWindow app = new AppWindow();
			app.eventPump.lock();
			app.initialize(null, null, 0, 0);
			PrintLauncher.launch(app, args[1], true);
			return;
		}
		String argsFlag = null;
		if (args != null && args.length > 0) {
			String[] argsArr = args[0].split(",");
			if (argsArr.length > 1) {
				args[0] = argsArr[0];
				argsFlag = argsArr[1];
			}
		}
		ControlSystem system = new ControlSystem();
		system.args = args;
		AppWindow.register(system);
		system.context.stateFlags |= 0x800000;
		if (argsFlag != null && argsFlag.equals("?50?")) {
			system.context.featureFlags |= 0x00008000;
			system.runCommand(50, null);
			system.context.getDocumentState().commit();
			system.context.featureFlags &= -0x00008001;
		}
	}

	/**
	 * Three routes, chosen by flags: state bit 0x100000 reactivates this window, feature bit 0x100
	 * hands the arguments to another registered instance, and otherwise a fresh AppWindow is built
	 * and started from args.
	 */
	public void run() {
		AppWindow app = context;
		if (app != null
				&& (app.stateFlags & 0x100000) != 0) {
			app.eventPump.lock();
			int state = app.stateFlags;
			// Both request bits are cleared at once (-0x300001 is ~0x300000); bit 0x200000 of the
			// saved state raises busy at the end.
			app.stateFlags &= -0x300001;

			if ((state & 0x4000) == 0) {
				PanelManager pmgr = app.panelManager;
				// Query mask bit 2 is set when panels are arranged and bit 1 when not full screen;
				// the second argument flips bit 1.
				int requireMask = (pmgr.arrangeMode == 0 ? 0 : 2);
				if (!app.fullScreen) {
                    requireMask |= 1;
				}
				int mask = app.commandRouter.queryState(
						requireMask, (requireMask ^ 1));
				if (keyToggle != app.viewManager.isChecked(76)
						&& !app.isInputLocked()) {
					app.commandRouter.perform(2, 76, 0, null, 0,
					        keyToggle ? 1 : 0);
					keyToggle = !keyToggle;
				}
				// Counts panels that are neither hidden nor iconified. With exactly one, the
				// current handle is de-iconified and then either all panels are arranged (query
				// result bit 0x10, not full screen) or the handle is selected.
				int total = 0;
				int index = pmgr.handles.length;
				while (index-- > 0) {
					MenuItemHandle handle = pmgr.handles[index];
					if (handle.hidden || handle.isIcon()) {
						continue;
					}
					++total;
				}
				// View mode 2 in hidden mode with save locked returns before the frame is shown,
				// skipping the rest, including the busy restore.
				if (app.getViewMode() == 2
						&& app.hiddenMode && app.getSaveLocked()) {
					return;
				}
                if ((app.featureFlags & 0x00008000) == 0) {
                    app.frame.setVisible(true);
                    app.frame.toFront();
                    app.getClipBoard().updateHWND();
                }
				MenuItemHandle handle = pmgr.current;
				if (total == 1) {
					if (handle.isIcon()) {
						handle.activate();
					}
					if (!app.fullScreen) {
						if ((mask & 0x10) != 0) {
							pmgr.arrangeAll();
						} else {
							handle.select(true);
						}
					} else {
						handle.select(true);
					}

				}
			}
			WindowManager.needFocusWindow = null;
			if ((state & 0x200000) != 0) {
				app.setBusy(true);
			}
			// In view mode 2 with input locked, a loaded layout panel and its content view are
			// repainted.
			if (app.getViewMode() == 2
					&& app.isInputLocked()) {
				LayoutPanel panel = (LayoutPanel) app.getViewModel();
				if (panel != null && panel.isLoaded()) {
					panel.getContentView().repaint();
					panel.revalidate();
					panel.repaint();
				}
			}
			return;
		} else if (app != null
				&& (app.featureFlags & 0x100) != 0) {
			app = AppWindow.findInstance(null);
			if (app != null) {
				app.eventPump.lock();
				app.controlSystem.bringToFront();
				app.controlSystem.openCommandLineFiles(args);
				return;
			}
		}
		String[] extra = args;
		int mode = -1;
		int runMode = AppWindow.runMode;
		app = new AppWindow();
		app.eventPump.lock(); // keep the input queue
		app.controlSystem = this;
		context = app;
		// Only runMode 0 parses the first argument: -2 sets quit-when-hidden, and a .pps or .ppsx
		// path makes viewFlags negative so initialize treats the view mode as undecided.
		if (runMode == 0 && extra != null && extra.length != 0) {
			mode = parseStartupArg(extra[0]);
			if (mode == -2) {
				app.quitWhenHidden = true;
			}
			String value = extra[0].toLowerCase();
			if (value.endsWith(".pps") || value.endsWith(".ppsx")) {
                app.viewFlags = Integer.MIN_VALUE;
            }
		}
		// Init flags are 2, plus 4 in runMode 0 outside batch mode when OS isn't 1; they are
		// passed shifted 8 bits, with runMode in the low bits.
		int flags = 2;
		if (!AppWindow.batchMode) {
			if (runMode == 0) {
				if (UIConstants.OS != 1) {
					flags |= 4;
				}
			}
		}

		if (extra != null && extra.length > 0 && extra[0] != null) {
			if (StartupHelper.isProtocolLink(extra[0])
					|| extra[0].startsWith("yozosoft://")) {
				StartupHelper.protocolStart = true;
			}
		}

		app.initialize(null, null, runMode | (flags << 8), 0);
		// Modes -2 and -3 stop right after initialize with the pump closed, without finishStartup.
		if (mode == -2 || mode == -3) {
			app.eventPump.setEnabled(false);
			return;
		}
		// When StartupHelper doesn't take the arguments, startup finishes, and in runMode 0 a
		// dialog may offer existing files. If nothing opened, executeAction(mode) creates the
		// default document, with state bit 4 cleared during the call. openCommandLineFiles runs
		// only when mode is -1, because a parsed mode short-circuits the call.
		if (!StartupHelper.handleArguments(extra)) {
			finishStartup();
			boolean opened = false;
			String[] keys = app.settings.getExistingFileNames(
					app);
			if (runMode == 0 && keys.length > 0) {
				PendingItemsDialog dialog = new PendingItemsDialog(
						app, true, keys);
				ShellMethods.closeSplash();
				dialog.show();
				opened = dialog.isConfirmed();
			}
			if ((mode != -1 || !openCommandLineFiles(extra))
					&& !opened) {
				int emb = (app.stateFlags & 0x00000004);
				app.stateFlags &= -5;
				executeAction(mode, null, null, null);
				app.stateFlags |= emb;
			}

			// A connected client session is registered as a service; otherwise a single
			// MessageSender thread is started with the MAC string.
			if (NetClient.getInstance().isConnected()) {
				NetSession netSession = NetClient.getInstance().getSession();
				app.putService(NetSession.class, netSession);
				app.rootComponent.setConnected(true);
			} else {
				String id = ENativeMethods.getNETMAC();
				// 开启线程发送信息
				if (netThread == null) {
					netThread = new MessageSender(this, id);
					netThread.start();
				}
			}
		}
		// Reached on both the argument and fallback routes: the pump is closed and startup bit
		// 0x1000 cleared.
		app.commandRouter.sendCommand(0x1090, -1, null, 0);
		app.eventPump.setEnabled(false); // block message delivery
		app.stateFlags &= -0x00001001;

		if (runMode == 0 && mode == 201) {
			setCorbaMode();
		}
		ENativeMethods.makeGrabTextEnable();
		
		app.viewManager.setValue(0x291, 0xA,
				-1, Boolean.TRUE);
		app.viewManager.setValue(0x119, 0xA,
                -1, Boolean.TRUE);
	}

	/** A message from another start of the program: the file it names is opened. */
	public void sendMessage(int id, String message) {
		// Null or empty messages are ignored.
		if (message != null && message.length() > 0) {
			openCommandLineFiles(new String[] { message });
		}
	}

	public void handleEvent(int eventId, String[] msgs) {
	}
}
