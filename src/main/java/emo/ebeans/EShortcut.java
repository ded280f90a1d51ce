/*
 * Routes the application's global AWT input through one object, which installs itself both as an
 * AWT event listener and as a key event post-processor and then filters, swallows or redirects
 * mouse, key, focus and window events. It keeps static tracking state: the component under the
 * mouse and its offset within its window, the pressed component, identity-hash matching of press,
 * release and click, and a packed series of held key characters. Per-frame data lives in a static
 * table of {frame, remembered focus owner, shortcut} rows, kept by search and read by getShortcut,
 * update, close and requestFocus to restore focus after menus, popups and dialogs. Subclasses
 * supply behaviour through hooks that the dispatchers call with numeric ids (checkObject,
 * checkState, processAccelerator, mouseEvent, checkFrameKey), and the base versions do nothing.
 * Deferred work is queued with SwingUtilities.invokeLater, and run picks the task from flags set
 * just before queuing.
 */
package emo.ebeans;

import app.ribbon.state.BaseCellEditor;

import emo.ebeans.data.AcceleratorManager;
import emo.system.AppWindow;
import emo.system.control.EditorControl;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.KeyEventPostProcessor;
import java.awt.KeyboardFocusManager;
import java.awt.MouseInfo;
import java.awt.Point;
import java.awt.Robot;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.AWTEventListener;
import java.awt.event.ComponentEvent;
import java.awt.event.FocusEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.lang.ref.WeakReference;

import javax.swing.DesktopManager;
import javax.swing.JComponent;
import javax.swing.JDesktopPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JWindow;
import javax.swing.SwingUtilities;

public class EShortcut implements AWTEventListener, KeyEventPostProcessor, Runnable {

	/**
	 * When a popup component is set, key dispatch stops running accelerators for this shortcut;
	 * bit 1 of flags makes the block stronger, so Alt mnemonics and the Alt-release menu key are
	 * skipped as well.
	 */
	public JComponent	popupComp;
	public int			flags;
	
    /**
     * Supplies the DesktopManager that processMove and endMove use to drag or resize movedFrame
     * from the keyboard.
     */
    protected javax.swing.JDesktopPane desktop;

    /**
     * Sign picks the keyboard operation: negative drags movedFrame, positive resizes it, and zero
     * means no move is in progress, which is the only state in which checkFrameKey runs.
     */
    protected int type;

    /**
     * Arrow key code of the first horizontal key pressed during a resize, or 0 before any; it
     * fixes which edge moves, and the opposite arrow then shrinks instead of grows.
     */
    protected int directionX;

    protected int directionY;

    /**
     * x, y, width and height are the working bounds passed to dragFrame and resizeFrame; each
     * arrow press adjusts them before the desktop manager is called.
     */
    protected int x;

    protected int y;

    protected int width; 

    protected int height; 

    protected JComponent movedFrame;

    /**
     * While non-null, endMove clears it and the menu selection path.
     */
    protected Object pop;

    protected Frame mainFrame;
    
	/**
	 * One-shot flags that tell run which deferred task to do; run tests dispatchFocus first, then
	 * activateRangeInput, and clears each before acting.
	 */
	private boolean 	dispatchFocus;
	private boolean 	activateRangeInput;
	
	/**
	 * Cursor put back on the frame and its owned windows when a wait ends; it is set through
	 * checkObject with id -2.
	 */
	protected Object 	frameCursor;
	
	/**
	 * Last frame or dialog that gained window focus; modal checks, key routing and focus
	 * restoration all compare against it.
	 */
	static public Component activeWindow;
	static public Object needFocusWindow;
	/**
	 * Time mark used by focus handling: focus gained by a hidden or disabled component within 1000
	 * ms of it is ignored, and systemConfig bit 0x2000 is cleared once 100 ms have passed since
	 * it.
	 */
	static public long skipFocusTime;
	
	public boolean dumb;
	public int		dialogState;
	
    /**
     * Component the mouse is tracked over; absoluteX/absoluteY hold its offset within its window
     * and relativeX/relativeY the last pointer position inside it, and moveMouse adds the two
     * pairs to rebuild the window-relative pointer position.
     */
    static public Component currentMouse;

    static int absoluteX;

    static int absoluteY;

    static int relativeX;

    static int relativeY;
      
    /**
     * Component that received the last mouse press; it is dropped when the buttons are up or it
     * stops showing, and while a button is held on it most keys are swallowed.
     */
    protected static Component pressedComponent;
    
    /**
     * 1 while a wait is active, otherwise the time the wait ended; isWaiting keeps blocking input
     * for 200 ms after that time and then resets this to 0.
     */
    static private long exitWaitTime;
    
    /**
     * Press matching state: 0 means nothing to match, 1 that a press was seen, 2 that the release
     * landed on a matching component so the click may pass.
     */
    static private byte pressed;

    /**
     * doublePressed, firstPressed and secondPressed hold System.identityHashCode values of pressed
     * components, so releases, clicks and drags are matched to the component that took the press.
     */
    static private int doublePressed;

    static private int firstPressed;

    static private int secondPressed;

    /**
     * Number of KEY_PRESSED events since the last release; a value above 1 means auto-repeat,
     * which endDialog handling swallows.
     */
    static private int keyPressedCount;
    
    static private int lastPressedKeyCode;

    static private char lastPressedKeyChar;

    /**
     * Characters of keys still held, one byte each with the newest in the low byte, up to four;
     * releases remove their byte from wherever it sits.
     */
    static private int pressedKeyCharSeries;

    static private byte testKeyCount;

    static private int lastKeyEvent;
    
    /**
     * Last unmodified key pressed on systems other than OS 0, used to drop a stray KEY_TYPED that
     * follows Delete or Escape.
     */
    static private int lastKey;
    
    /**
     * Created lazily by getRobot and left null if creation fails.
     */
    static private Robot robot;
    /**
     * Set when a printable character is released that is not among the held series.
     */
    boolean isTyped;
    /**
     * Escape characters that arrive within 200 ms after this time are swallowed.
     */
    long keyTime;
    
    /**
     * End of the key-blocking window started by disableKey; 0 when none is active.
     */
    static private long endTime;
    
    /**
     * Rows are {frame, remembered focus owner, shortcut}; used rows come first and null slots only
     * trail, since search inserts at the first null and shifts rows left on removal.
     */
    private static Object[][] frameInfos;
    
    /**
     * Weak references to up to three focusable components, from the focus owner of a non-frame
     * window upward, recorded by register(Component) and tried in order by getFocusOnwer.
     */
    static Object[] dialogFocus;

    /**
     * Source passed to register(Component) when it sits in a frame; when update later sees this
     * same component, it moves the frame's previous focus owner into focusOnwer.
     */
    static private Object focusMenu;
    
    /**
     * Focus owner saved when a menu takes over; close uses it once as the focus target and then
     * clears it.
     */
    static Component focusOnwer;
    
	/**
	 * The shortcut whose listener and post-processor are installed; register and registerFrame
	 * install only when it is null, and remove or removeAll detach and clear it.
	 */
	public EShortcut instance;
	/**
	 * When the application loses window focus, a synthetic MOUSE_RELEASED is dispatched to this
	 * component and the field is cleared, so a drag does not stay stuck.
	 */
	protected static java.awt.Component draggingCompnent;

    static int hasMouseDragged;
    
    protected static java.util.HashSet nonModalDialogs = new java.util.HashSet(0, 1f);
	
    // pairs of {window, component under the mouse in that window}
    private Component[] currentComponents = new Component[8];
    
    /**
     * run restores focus only while this field on the running shortcut still points to that
     * shortcut, so clearing it in remove cancels a pending restore.
     */
    private EShortcut dispatchInstance;
    
    protected EShortcut(JDesktopPane desktop) {
		this.desktop = desktop;
	}
	
	public void setDesktopPane(javax.swing.JDesktopPane desktop){
		this.desktop = desktop;
	}
	
    /**
     * Returns the active modal dialog when it is showing and obj is neither that dialog nor
     * another modal dialog, bringing it to the front when obj is non-null; otherwise returns null,
     * meaning obj is not blocked.
     */
    public static Object checkModalDialog(Object obj){
    	Window dialog = (Window)activeWindow;
    	if(!(dialog instanceof Dialog) || !((Dialog)dialog).isModal() || obj == dialog || 
    			!dialog.isShowing() || obj instanceof Dialog && ((Dialog)obj).isModal()){
    		return null;
    	}
		if(obj != null){
			dialog.toFront();
		}
		return dialog;
    }
    
    /**
     * Bit 0x2 of dialogState; many handlers below skip menu, accelerator and focus work while it
     * is set.
     */
    public boolean isInDialog(){
    	return (dialogState & 2) != 0;
    }
    
	/**
	 * Returns true while the window set by disableKey is open and the event is null, not a press,
	 * or from a component that is not showing; a press from a showing component, or the timeout,
	 * closes the window. Example: after disableKey at time t, a KEY_TYPED at t+50 gives true,
	 * while a KEY_PRESSED from a showing field at t+50 gives false and clears endTime.
	 */
	public static boolean endDialog(KeyEvent e){
		if(endTime > 0){
			if(System.currentTimeMillis() < endTime && (e == null
					|| e.getID() != KeyEvent.KEY_PRESSED || !((Component)e.getSource()).isShowing())){
				return true;
			}
			endTime = 0;
		}
		return false;
	}
	
	public static void disableKey(){
		endTime = System.currentTimeMillis() + 200;
	}
	
	/**
	 * Only flag 0 acts: it drops the pressed component and the pressed bit 0x20 set on mouse
	 * press, and on OS 1 lets the menu manager recheck the focused window.
	 */
	public void setFlag(int flag){
		if(flag == 0 && pressedComponent != null){
			pressedComponent = null;
			dialogState &= ~0x20;
			if(UIConstants.OS == 1){
				EMenuSelectionManager.manager.checkGainedWindow();
			}
		}
	}
	
	/**
	 * Base answer to numeric state queries is 0, which callers read as nothing blocking;
	 * subclasses return other values.
	 */
	public int checkState(int flag){
		return 0;
	}
	
    /**
     * Resolves the shortcut owning comp, or the application's focus manager when comp is null, and
     * asks it; with no shortcut the answer is 0.
     */
    public static int checkState(Component comp, int flag){
    	EShortcut focus;
    	
    	if(comp == null){
    		AppWindow app = AppWindow.getInstance(comp);
    		focus = app != null ? app.focusManager : null;
    	}
    	else {
    		focus = getShortcut(comp);
    	}
    	return focus != null ? focus.checkState(flag) : 0;
    }
    
    /**
     * Allowed at once while the caller is in a dialog; otherwise the shortcut of comp's frame or
     * modal dialog answers state query 68: 0 allows, 1 allows only when menu is a child of the
     * object returned by checkObject(1), and any other value refuses.
     */
    public static boolean canProcessMenu(EShortcut focus, Component comp, Component menu){    	
    	if(focus != null && (focus.dialogState & 0x2) != 0){
    		return true;
    	}
    	focus = getShortcut(getRegisterWindow(focus, comp, false));
		int state = focus == null ? 0 : focus.checkState(68);
		if(state != 0){
			if(state != 1 || !EMenuSelectionManager.isChild(focus.checkObject(1, null), menu)){
				return false;
			}
		}
    	return true;
    }
    
	public void setWait(boolean wait) {
		EShortcut focus = instance;
		if(focus != null && dumb != wait){
			if(wait && activeWindow instanceof Dialog && ((Dialog)activeWindow).isModal() && ((Dialog)activeWindow).isShowing()){
				return;
			}
			
			dumb = wait;
        	Cursor c;
        	if (wait) {
        		exitWaitTime = 1;
            	c = Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR);
        	} else {
    			if(exitWaitTime > 1){
    				processCurrentComponent(null, null, -1);
    			}
        		exitWaitTime = System.currentTimeMillis();
            	c = (Cursor)focus.frameCursor;
            }
        	focus.checkObject(54, c);
        	
    	    Frame frame = focus.mainFrame;
    	    if (frame != null) {
    	    	frame.setCursor(c);
				Window[] list = frame.getOwnedWindows();
				// When leaving a wait, hidden JWindows are reset too, so their cursor matches when
				// they appear later.
				for (int i = list.length; i-- > 0; ) {            
				    Window window = list[i];
				    if(window!= null && (!(window instanceof Dialog) || !((Dialog)window).isModal()) 
				    		&& (window.isShowing() || !wait && window instanceof javax.swing.JWindow)){

				    	window.setCursor(c);
				    }
				}
			}
		}
	}

	/**
	 * True while waiting, and for 200 ms after the wait ended; on OS 0 an event stamped after the
	 * end time passes. Example: wait ended at 1000, event handled at 1150 gives delay 150, so true
	 * unless OS 0 and getWhen() is above 1000. A delay of 200 or more, or a negative one from a
	 * clock change, resets the mark.
	 */
	public boolean isWaiting(InputEvent e) {
		if(exitWaitTime > 0){
			if(dumb){
				return true;
			}
			long delay = System.currentTimeMillis() - exitWaitTime;
			if(delay < 200 && delay >= 0) {
				if (UIConstants.OS == 0 && e != null && e.getWhen() > exitWaitTime) {
					return false;
				}
				return true;
			}
			exitWaitTime = 0;
		}
		return false;
	}
    
    /**
     * Consumed events count at once; with no event, a waiting shortcut counts. Otherwise the walk
     * up stops at the first frame, answering true only when that frame's registered shortcut
     * reports state 4 as 2, and it stops with false at a modal dialog or, when fireable is 0, at
     * an enclosing JDesktopPane other than comp itself.
     */
    public static boolean isConsumed(Component comp, MouseEvent e, int fireable){
    	Component target;
    	EShortcut registry, focus;
    	Object[] obj;
    	
        focus = getShortcut(target = comp);

    	if(e != null ? e.isConsumed() : (focus != null && focus.dumb)){
    		return true;
    	}
		while(comp != null){
			if(comp instanceof Frame){
				obj = search(focus, comp, 0);
				if(obj != null && (registry = (EShortcut)obj[2]) != null && registry.checkState(4) == 2){
					return true;
				}
				return false;
			}
			else if(fireable == 0 && comp != target && comp instanceof JDesktopPane 
					|| (comp instanceof Dialog && ((Dialog)comp).isModal())){
				return false;
			}
			comp = comp.getParent();
		}
		return false;
    }
    
    /**
     * For an event, resolves its source and falls back to the focus manager's checkObject(62)
     * answer. For a component, walks to the first frame and returns the shortcut in its table row;
     * a dialog ends the search with null, while other windows such as JWindow continue to their
     * owner, since a Window's parent is its owner.
     */
    public static EShortcut getShortcut(Object obj){
    	if(!(obj instanceof Component)){
    		if(obj instanceof AWTEvent){
    			EShortcut focus = AppWindow.getInstance(obj).focusManager, r;
    			
    			obj = ((AWTEvent)obj).getSource();
    			r = getShortcut(obj);
    			return r == null && focus != null ? (EShortcut)focus.checkObject(62, null) : r;
    		}
    		return null;
    	}
        for(Component comp = (Component)obj; comp != null; comp = comp.getParent()){
            if(comp instanceof Window){
            	if(comp instanceof Frame){
            		AppWindow app = AppWindow.getInstance(comp);
					Object[] objs = search(app != null ? app.focusManager : null, comp, 0);
					if(objs != null){
						return (EShortcut)objs[2];
					}
            	}
            	if(comp instanceof Dialog){
            		return null;
            	}
            }
		}
        return null;
    }

    /**
     * Returns true when state query 55 is 0 and no dialog is active, and only then runs
     * checkFrameKey, and only when no keyboard move is active.
     */
    public final boolean processFrameKey(int keyCode) {
    	if(checkState(55) == 0 && (dialogState & 0x2) == 0){
	    	if (type == 0) {
	    		checkFrameKey(keyCode);
	    	}
	    	return true;
    	}
        return false;
    }

    protected void checkFrameKey(int keyCode) {
    }

    /**
     * Escape sends the frame back to its own current bounds before the drag or resize is ended;
     * Enter keeps the moved bounds. Afterwards hook 42 is told about the frame and the move state
     * is reset, so type must be set again before another move.
     */
    public void endMove(int keyCode) {
        if (pop != null) {
        	pop = null;
        	EMenuSelectionManager.clearPath();
        }
        if(type != 0){
            JComponent frame = movedFrame;
            DesktopManager dm = desktop.getDesktopManager();
            
            if (keyCode == KeyEvent.VK_ESCAPE) {
                if (type < 0) {
                    dm.dragFrame(frame, frame.getX(), frame.getY());
                } else {
                    dm.resizeFrame(frame, frame.getX(), frame.getY(), frame.getWidth(), frame.getHeight());
                }
            }
            if (type < 0) {
            	dm.endDraggingFrame(frame);
            } else {
            	dm.endResizingFrame(frame);
            }
            checkObject(42, frame);
            movedFrame = null;
            type = 0;
        }
    }

    /**
     * Any modifier gives 1-pixel steps, none gives 10. Drag: Up/Down/Left adjust y or x, and any
     * other key moves right. Resize: the first arrow on an axis fixes the moving edge; e.g. first
     * Down gives height+10 with y unchanged, a later Up then gives height-10; first Up gives
     * height+10 and y-10. Height stays in (60, screen height) and width in (150, screen width].
     * Always returns true.
     */
    protected boolean processMove(KeyEvent event, int keyCode) {
        if (type != 0) {
            DesktopManager dm = desktop.getDesktopManager();            
            int delta = event.getModifiers() == 0 ? 10 : 1;
            if (keyCode == KeyEvent.VK_ESCAPE || keyCode == KeyEvent.VK_ENTER) {
                endMove(keyCode);
                return true;
            } 
            if (type < 0) {
                if (keyCode == KeyEvent.VK_UP) {
                    y -= delta;
                } else if (keyCode == KeyEvent.VK_DOWN) {
                	y += delta;
                } else if (keyCode == KeyEvent.VK_LEFT) {
                	x -= delta;
                } else {
                	x += delta;
                }
                dm.dragFrame(movedFrame, x, y);
            } else {
                Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
                if (keyCode == KeyEvent.VK_DOWN || keyCode == KeyEvent.VK_UP) {
                    int direction = directionY == 0 ? keyCode : directionY;
                    directionY = direction;
                    if (direction != keyCode) {
                        delta = -delta;
                    }
                    int h = height + delta;
                    if (h > 60 && h < d.height) {
                        if (direction != KeyEvent.VK_DOWN) {
                        	y -= delta;
                        }
                        height = h;
                    }
                } else {
                    int direction = directionX == 0 ? keyCode : directionX;
                    directionX = direction;
                    if (direction != keyCode) {
                        delta = -delta;
                    }
                    int w = width + delta;
                    if (w > 150 && w <= d.width) {
                        if (direction != KeyEvent.VK_RIGHT) {
                        	x -= delta;
                        }
                        width = w;
                    }
                }
                dm.resizeFrame(movedFrame, x, y, width, height);
            }
        }
        return true;
    }

    /**
     * For a non-frame window returns the first still-showing component recorded in dialogFocus, or
     * null; for a frame returns the remembered owner from its row, falling back to the window's
     * current focus owner.
     */
    protected static Component getFocusOnwer(EShortcut registry, Component comp){
    	
    	while(comp != null && !(comp instanceof Window)){
    		comp = comp.getParent();
    	}
    	if(comp == null){
    		return null;
    	}
    	if(!(comp instanceof Frame)){
			int length = dialogFocus != null ? dialogFocus.length : 0;
			
			for(int i = 0; i < length; i++){
				comp = (Component)EBeanUtilities.getReference((WeakReference)dialogFocus[i]);
				if(comp != null && comp.isShowing()){
					return comp;
				}
			}
			return null;
    	}
		Object[] objs = search(registry, comp, 0);
    	if(objs != null && objs[1] != null){
    		return (Component)objs[1];
    	}
    	return ((Window)comp).getFocusOwner();
    }
    
    /**
     * Picks where focus goes after a menu or popup closes: the saved focusOnwer first, else the
     * frame's remembered or current owner, else its default traversal component, else the frame;
     * obj is never chosen. A component target is recorded and focused; the frame target clears the
     * remembered owner and lets its shortcut handle hook 43. If hook 34 then answers non-null, run
     * is queued with activateRangeInput.
     */
    static void close(EShortcut registry, Frame frame, Object obj){
		Component focus = focusOnwer;
		EShortcut focusRegistry = null;	
		
		if(focus != null){
			focusOnwer = null;
		}
		else {
			if((focus = getFocusOnwer(registry, frame)) == null || focus == frame || focus == obj){
				if((focus = frame.getFocusTraversalPolicy().getDefaultComponent(frame)) == null || focus == obj){
					focus = frame;
				}
			}
		}
		if(focus != frame){
			update(registry, frame, focus);
			focus.requestFocusInWindow();
			focusRegistry = getShortcut(frame);
		}
		else {
			Object[] objects = search(registry, frame, 0);
			if(objects != null){
				objects[1] = null;
				if((focusRegistry = (EShortcut)objects[2]) != null){
					focusRegistry.checkObject(43, null);
				}
				else {
					frame.requestFocusInWindow();
				}
			}
		}
		if(focusRegistry != null && focusRegistry.checkObject(34, frame) != null){
			focusRegistry.activateRangeInput = true;
			SwingUtilities.invokeLater(focusRegistry);
		}
    }
    
	/**
	 * Clears saved focus, then finds source's window. In a frame, source is remembered as
	 * focusMenu and the frame is returned. In another window with a focus owner, up to three
	 * focusable components from that owner upward are recorded and the owner is returned.
	 * Otherwise the window, or null when source has no window, is returned.
	 */
	static Component register(Component source){
		Component comp;
		
		focusOnwer = null;
		dialogFocus = null;
		for(comp = source; comp != null; comp = comp.getParent()){
			if(comp instanceof Window){
				if(comp instanceof Frame){
	    			focusMenu = source;
	    		}
				else {
					Component focus = ((Window)comp).getFocusOwner();
	    			
	    			if(focus != null){
	    				dialogFocus = new Object[3];
	    				int length = 0;
	    				
	    				for(Component parent = focus; parent != null && length < 3; parent = parent.getParent()){
	    					if(parent.isFocusable()){
	    						dialogFocus[length++] = EBeanUtilities.weakReference(parent);
	    					}
	    				}
	    				return focus;
	    			}
				}
	    		break;
			}
		}
		return comp;
	}
	
    /**
     * Records menu as the remembered focus owner of comp's frame, creating the row if needed; a
     * non-frame window ends the call without change, as does an unselected EMenu on OS 1. A null
     * menu also drops focusOnwer, and a menu equal to focusMenu first moves the old remembered
     * owner into focusOnwer. The frame itself is never stored as its own focus owner.
     */
    public static void update(EShortcut registry, Component comp, Component menu) {
    	Object[] objs;
    	
        while (comp != null) {
        	if (comp instanceof Window) {
        		if(!(comp instanceof Frame)){
        			return;
        		}
        		if(UIConstants.OS == 1 && menu instanceof EMenu && !((EMenu)menu).isSelected()){
        			//menu inactived.
        			return;
        		}
        		objs = search(registry, comp, 1);
        		if(menu == null){
        			focusOnwer = null;
        		}
        		else if(menu == focusMenu){
        			focusOnwer = (Component)objs[1];
        			focusMenu = null;
        		}
        		if (comp != menu) {
            		objs[1] = menu;
        		}
            	return;
            }
            comp = comp.getParent();
        }
    }

    /**
     * Drops the main frame's row and its hover pair; listeners are detached only when this is the
     * installed instance, and only then is true returned.
     */
    public boolean remove() {
    	if(dispatchInstance == this){
    		dispatchInstance = null;
    	}
    	search(this, mainFrame, -2);
		processCurrentComponent(mainFrame, null, -202);
    	
    	if (instance == this) {
    		instance = null;
    		Toolkit toolkit = Toolkit.getDefaultToolkit();
    		
    		toolkit.removeAWTEventListener(this);
    		KeyboardFocusManager.getCurrentKeyboardFocusManager().removeKeyEventPostProcessor(this);
    		return true;
    	}
    	return false;
	}

	/**
	 * Installs once per instance: later calls do nothing until remove or removeAll clear instance.
	 */
	public void register() {
    	if (instance == null) {
    		instance = this;
    		KeyboardFocusManager.getCurrentKeyboardFocusManager().addKeyEventPostProcessor(this);
    		Toolkit.getDefaultToolkit().addAWTEventListener(this, AWTEvent.MOUSE_EVENT_MASK | 
					AWTEvent.MOUSE_MOTION_EVENT_MASK | AWTEvent.KEY_EVENT_MASK | AWTEvent.FOCUS_EVENT_MASK | AWTEvent.WINDOW_EVENT_MASK
					| AWTEvent.INPUT_METHOD_EVENT_MASK | AWTEvent.MOUSE_WHEEL_EVENT_MASK);
    	}
	}

    /**
     * Besides detaching, clears the menu item cache and the whole frame table, so every frame must
     * be registered again.
     */
    protected void removeAll() {
    	if(instance != null){
    		Toolkit.getDefaultToolkit().removeAWTEventListener(instance);
    		KeyboardFocusManager.getCurrentKeyboardFocusManager().removeKeyEventPostProcessor(instance);
    		instance = null;
    	}
    	EMenuItem.cashSize = 0;
    	EMenuItem.itemCash = null;
    	frameInfos = null;
	}
    
	/**
	 * Returns early when the frame's shortcut is in a dialog or hook 18 claims the frame. A
	 * negative mode defers to the shortcut's run. Otherwise the frame may be raised, and focus
	 * goes to the remembered owner, the default component or the frame. A showing, enabled target
	 * is focused unless it already has focus, or mode is nonzero while a menu holds focus.
	 */
	public static void requestFocus(EShortcut registry, Container frame, int mode) {
		Object[] objs = search(registry, frame, 0);
		EShortcut r;
		
		if (objs != null) {
			if((r = (EShortcut)objs[2]) != null && (r.dialogState & 0x2) != 0){
				return;
			}
			if(r != null && r.checkObject(18, frame) != null){
				return;
			}
			if(mode < 0 && (r = (EShortcut)objs[2]) != null ){
				registry.dispatchInstance = r;
				r.dispatchFocus = true;
	            SwingUtilities.invokeLater(r);
	            return;
			}
			if((UIConstants.systemConfig & 2) == 0){
				((Frame)frame).toFront();
			}
			Component focus;
			if((focus = (Component)objs[1]) == null){
				focus = frame.getFocusTraversalPolicy().getDefaultComponent(frame);
				if(focus == null){
					focus = frame;
				}
			}
			if(focus != frame && focus.isShowing() && focus.isEnabled()){
				if(mode != 0 && EMenuSelectionManager.hasFocus()){
					return;
				}
				if(focus.hasFocus()){
					return;
				}
				focus.requestFocus();
			}
			else if(mode != 0 && !EMenuSelectionManager.hasFocus()){
				if((focus = KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner()) 
							instanceof JWindow && focus.getParent() == frame){
					frame.requestFocus();
				}
				if(r != null){
					r.checkObject(43, null);
				}
			}
		}
	}

    // entries are {frame, focus owner, shortcut}; readIndex > 0 adds a missing entry, < 0 removes the found one
    private static  Object[] search(EShortcut shortcut, Component component, int readIndex) {
    	int index;
        Object[][] list = frameInfos;
        int length = (list != null ? list.length : 0);

        // index starts past the end; the scan moves it to the first null slot, which is where a
        // new row goes, and a full table grows by five, e.g. length 5 becomes 10 with the new row
        // at index 5. The row itself is returned, so callers write slots 1 and 2 directly.
        index = length;
        for (int i = 0; i < length; i++) {
            Object[] obj = list[i];

            if(obj == null){
            	index = i;
            	break;
            }
			if (component == obj[0]) {
				if(readIndex < 0){
					int size = length - i - 1;
					if(size > 0){
						System.arraycopy(list, i + 1, list, i, size);
					}
	    			list[length - 1] = null;
	    		}
				return obj;
			}
        }
        if(readIndex > 0){
        	Object[] entry;

			entry = new Object[3];
            entry[0] = component;
            if(index == length){
            	Object[][] old = list;
				list = new Object[length + 5][];
				frameInfos = list;
				if(length > 0){
					System.arraycopy(old, 0, list, 0, length);
				}
            }
            list[index] = entry;
            return entry;
        }
        return null;
    }

	/**
	 * The first call installs the listeners and seeds the hover table with the frame in the first
	 * window slot; every call makes sure the frame has a row and stores this shortcut in it.
	 */
	public final void registerFrame(Frame frame){	
		if (instance == null) {
			instance = this;
			currentComponents[0] = frame;
			KeyboardFocusManager.getCurrentKeyboardFocusManager().addKeyEventPostProcessor(this);
			Toolkit.getDefaultToolkit().addAWTEventListener(this, AWTEvent.MOUSE_EVENT_MASK | 
					AWTEvent.MOUSE_MOTION_EVENT_MASK | AWTEvent.KEY_EVENT_MASK | AWTEvent.FOCUS_EVENT_MASK | AWTEvent.WINDOW_EVENT_MASK
					| AWTEvent.INPUT_METHOD_EVENT_MASK | AWTEvent.MOUSE_WHEEL_EVENT_MASK);
		}
		search(this, frame, 1)[2] = this;
		mainFrame = frame;
	}
	
	/**
	 * Key events aimed at the main frame itself get the same handling as other key events if
	 * nothing consumed them yet; returning true for consumed ones stops further key processing.
	 */
	public boolean postProcessKeyEvent(KeyEvent event) {
		if(event.getSource() == mainFrame){
			if(!event.isConsumed()){
				eventDispatched(event);
			}
			if(event.isConsumed()) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Events from components of another application window are ignored, so each window's focus
	 * manager only sees its own input.
	 */
	public void eventDispatched(AWTEvent event) {
		int eventID = event.getID();
		Object source = event.getSource();
		
		if(!(source instanceof Component)){
			return;
		}
		Component component = (Component)source;
		AppWindow app = AppWindow.getInstance(component);
		if(app != null && app.focusManager != this){
			return;
		}
		int mask, extModifiers, modifiers;
		if(event instanceof MouseEvent){
			int x, y, scrollX, scrollY;
			Component focus, comp;

			registerEvent(eventID, event);		
			MouseEvent e = (MouseEvent)event;
			focus = null;
			// Only the three mouse button bits are kept, so extModifiers is nonzero exactly while
			// a button is held.
			extModifiers = (e.getModifiersEx() & (MouseEvent.BUTTON1_DOWN_MASK | MouseEvent.BUTTON2_DOWN_MASK | MouseEvent.BUTTON3_DOWN_MASK));
			mask = dialogState;
			// Bit 0x100, set when window focus moves between registered windows, makes the first
			// enter afterwards clear that window's hover pairs. mask is a local copy, so the final
			// store also drops 0x100 and possibly 0x20 while setting 0x10 for mouse inside.
			if(eventID == MouseEvent.MOUSE_ENTERED){
				if((mask & 0x100) != 0){
					mask &= ~0x100;
					processCurrentComponent(getRegisterWindow(this, component, false), null, -504);
				}
				else if(currentMouse instanceof EMenuItem){
					((EMenuItem)currentMouse).setMasks(-3);
					if(currentMouse != component && (((EMenuItem)currentMouse).flag & 8) != 0
							&& !((EMenuItem)currentMouse).isShowing()){
						ToolTip.processMouse(null, (EMenuItem)currentMouse);
					}
				}
				else if(currentMouse instanceof Groupable){
					((Groupable)currentMouse).setGroup(null, null);
				}
				if(component instanceof EMenuItem){
					((EMenuItem)component).masks |= 0x42;
					if((UIConstants.systemConfig & 0x800) != 0 || (extModifiers != 0 && activeWindow instanceof Dialog)){
						processCurrentComponent(null, component, 0);
					}
				}
				focus = component;
				if(pressedComponent != null){
					if(extModifiers == 0 || !pressedComponent.isShowing()){						
						pressedComponent = null;
						mask &= ~0x20;
					}
				}
				dialogState = mask | 0x10;
			}
			else if(eventID == MouseEvent.MOUSE_EXITED){
				dialogState &= ~0x10;
				if(component instanceof EMenuItem){
					((EMenuItem)component).setMasks(-7);
				}
				currentMouse = null;
			}
			else if(eventID == MouseEvent.MOUSE_PRESSED){
				int code = System.identityHashCode(component);
				
				UIConstants.systemConfig &= ~0x1000;
	            dialogState |= 0x20;
				stopInputMethod(null);
				// With bit 0x40 set, hook 53 on the pressed component may claim the press, which
				// is then swallowed.
				if((mask & 0x40) != 0 && checkObject(component, 53, component) != null){
					e.consume();
					return;
				}
				else if(pressed == 1){
					if(doublePressed != 0){
						firstPressed = doublePressed;
					}
					secondPressed = doublePressed = code;
				}
				else {
					if(e.getClickCount() == 2 && firstPressed != code && secondPressed != code){
						
						UIConstants.systemConfig |= 0x1000;
						int parentCode = System.identityHashCode(component.getParent());
						if(parentCode != firstPressed && parentCode != secondPressed){
							pressed = 0;
							e.consume();
							return;
						}
					}
					pressed = 1;
					secondPressed = 0;
					if(doublePressed != (firstPressed = code)){
						doublePressed = 0;
					}
				}
				pressedComponent = component;
				EMenuSelectionManager.clearPath(event, 0);
				// Pressing inside a showing JWindow owned by a frame, other than an EPopup, raises
				// it when it overlaps another showing owned window (both axis intervals
				// intersect), and activates the frame unless systemConfig bit 2 is set.
				for(comp = component; comp != null; comp = comp.getParent()){
					if(comp instanceof Window){
						if(comp instanceof javax.swing.JWindow && !(comp instanceof EPopup) && comp.isShowing()){
							Container parent;
					
							if((parent = comp.getParent()) instanceof Frame){
								Window w;

								Window[] objs = ((Window)parent).getOwnedWindows();
								for(int i = objs.length; i--> 0; ){
									if((w = objs[i]) != comp && w != null && w.isShowing() && 
											comp.getX() + comp.getWidth() > w.getX()
											&& w.getX() + w.getWidth() > comp.getX()
											&& comp.getY() + comp.getHeight() > w.getY()
											&& w.getY() + w.getHeight() > comp.getY()){
										((Window)comp).toFront();
										break;
									}
								}
								if((UIConstants.systemConfig & 2) == 0){
									if(!((Frame)parent).isActive()){
										((Frame)parent).toFront();
									}
								}
							}
						}
						break;
					}
				}
				
			}
			else if(eventID == MouseEvent.MOUSE_RELEASED){
				int code = System.identityHashCode(component);
				Component mouse = currentMouse;
				boolean menuSelected = (EMenuItem.menuFlag & 0x80) != 0 && !(component instanceof EMenuItem)
						&& mouse != null;
				if(menuSelected || component != mouse){
					Component window = getRegisterWindow(this, component, false);
					if(window != null){
						if(window != getRegisterWindow(this, mouse, false)){
							if(window instanceof Dialog){
								processCurrentComponent(window, null, -502);
							}
						}
						else if(!menuSelected && !(mouse instanceof EMenuItem)){
							if(extModifiers == 0){
								dialogState |= 0x2000;
								SwingUtilities.invokeLater(this);
							}
						}
						else {
							EMenuItem item = (menuSelected ? null : (EMenuItem)mouse);
							if(!dumb && canProcessMenu(this, window, item) && (menuSelected || EMenuSelectionManager.manager.canEnter(item))){
								if(item != null){
									item.setMasks(-65);
								}
								if(menuSelected){
									EMenuSelectionManager.checkMouseReleased(null, e, false);
								}
							}
						}
					}
				}
				if(extModifiers == 0){
					setFlag(0);
				}
				// Releases with no pending press are swallowed over menu items and frame content
				// unless they match doublePressed; releases on a component that did not take the
				// press are swallowed likewise; a matching release sets pressed to 2 so the click
				// passes.
				if(pressed != 1){
					if((pressed == 0 || doublePressed != code) && (component instanceof EMenuItem
							|| getRegisterWindow(this, component, false) instanceof Frame)){
						e.consume();
						pressed = 0;
						return;
					}
					doublePressed = 0;
				}
				else if(code != firstPressed && code != secondPressed){
					if(component instanceof EMenuItem || getRegisterWindow(this, component, false) instanceof Frame){
						e.consume();
						return;
					}
				}
				else {
					pressed = 2;
				}
			}
			else if(eventID == MouseEvent.MOUSE_CLICKED){
				int code = System.identityHashCode(component);
				// A click passes only after a matching release, or, while a press is still
				// pending, on the component of the second press.
				if(pressed != 2 && (pressed == 0 || code != secondPressed)) {
					pressed = 0;
					e.consume();
					return;
				}
			}
			else if(eventID == MouseEvent.MOUSE_DRAGGED){
				// extModifiers is reused to hold the hash; drags reach only the component that
				// took the press and are swallowed elsewhere.
				if((extModifiers = System.identityHashCode(component)) == firstPressed || extModifiers == secondPressed){
					focus = component;
				}
				else {
					e.consume();
					return;
				}
			}
			else if(eventID == MouseEvent.MOUSE_MOVED){
				// Moves over a component other than the tracked one return here, so only ENTERED,
				// PRESSED, DRAGGED and WHEEL events change the tracked component, and the
				// mouseEvent hook is skipped for such moves.
				focus = component;
				dialogState &= ~0x2000;
				if(focus != currentMouse){
					return;
				}
			}
			else if(eventID == MouseEvent.MOUSE_WHEEL){
				EMenuSelectionManager.clearPath(component, -1);
				stopInputMethod(null);
				if(!component.isEnabled()){
					e.consume();
					return;
				}
			}
			// When the component changes, or bit 0x80 asks for it, its offset within the window is
			// summed again. Drags keep the tracked component and turn x and y into its
			// coordinates: tracked offset (100,50), drag over a component at (120,60) with x=5
			// gives x=25.
			if(focus != null){
				x = e.getX();
				y = e.getY();
				extModifiers = this.dialogState & 0x80;
				if(focus != currentMouse || extModifiers != 0){
					scrollX = 0;
					scrollY = 0;
					comp = focus;
					while(focus != null){
						scrollX += focus.getX();
						scrollY += focus.getY();
						if(focus instanceof Window){
							break;
						}
						focus = focus.getParent();
					}
					if(eventID == MouseEvent.MOUSE_DRAGGED && extModifiers == 0){
						x += scrollX - absoluteX;
						y += scrollY - absoluteY;
					}
					else {
						this.dialogState &= ~0x80;
						currentMouse = comp;
						absoluteX = scrollX;
						absoluteY = scrollY;
					}
				}
				relativeX = x;
				relativeY = y;
			}
			mouseEvent(eventID, e, component);
			// Bit 0x4000 makes the release stop after the hook and is cleared; while waiting,
			// events other than exits are swallowed unless a dialog is active, and exits over
			// Fireable components return untouched.
			if(eventID == MouseEvent.MOUSE_RELEASED && (this.dialogState & 0x4000) != 0){
	            this.dialogState &= ~0x4000;
	            return;
			}
			if(isWaiting(e)){
				if(eventID == MouseEvent.MOUSE_EXITED && (component instanceof Fireable)){
		            return;
		        }
				else if(eventID != MouseEvent.MOUSE_EXITED && (this.dialogState & 0x2) == 0){
					e.consume();
				}
			}
		}
		else if(event instanceof KeyEvent){
			KeyEvent e = (KeyEvent)event;
			char chartStr = e.getKeyChar();
			int i, keyCode = e.getKeyCode();
			
			// The character is compared with the Escape key code, so an Escape typed within 200 ms
			// after keyTime is dropped.
			if(chartStr == KeyEvent.VK_ESCAPE && System.currentTimeMillis() - keyTime < 200){
				e.consume();
				return;
			}
			EShortcut r, focus;
			Component dialog, comp;
			
            modifiers = e.getModifiers();
			focus = null;
			dialog = null;
			int oldKeyChar = pressedKeyCharSeries;
			if(eventID == KeyEvent.KEY_PRESSED){
				extModifiers = e.getModifiersEx() & (MouseEvent.BUTTON1_DOWN_MASK | MouseEvent.BUTTON2_DOWN_MASK | MouseEvent.BUTTON3_DOWN_MASK);
				// Alt pressed while a mouse button is held sets bit 0x400, so its release will not
				// open the menu bar; Alt, F2, F3 and F11 also end input method composition first.
				if(keyCode == KeyEvent.VK_ALT || keyCode == KeyEvent.VK_F2 || keyCode == KeyEvent.VK_F3 || keyCode == KeyEvent.VK_F11) {
					if (keyCode == KeyEvent.VK_ALT && extModifiers != 0){
						this.dialogState |= 0x400;
					}
					stopInputMethod(component);
				}
				lastPressedKeyCode = keyCode;
				// A new character byte is appended above the held ones: holding 'a' then pressing
				// 'b' turns 0x61 into 0x6162. Auto-repeat of the newest byte leaves the series
				// unchanged, and a zero low byte left by a release is reused without shifting.
				if((byte)oldKeyChar != (byte)chartStr){
					if((byte)oldKeyChar != 0){
						oldKeyChar <<= 8; 
					}
					pressedKeyCharSeries = oldKeyChar | chartStr & 0xff;
				} 
				lastPressedKeyChar = chartStr;
				EMenuSelectionManager.consumeKeyTyped = false;
				keyPressedCount++;
				switch(keyCode){
				case KeyEvent.VK_CONTROL:
				case KeyEvent.VK_SHIFT:
					break;
				case KeyEvent.VK_ALT:
					if(EMenuSelectionManager.count > 0){
						ToolTip.close();
					}
					break;
				case KeyEvent.VK_CAPS_LOCK:	
				case KeyEvent.VK_NUM_LOCK:
				case KeyEvent.VK_SCROLL_LOCK:
					checkObject(22, e);
					break;
				default:
					if(extModifiers == 0){
						ToolTip.close();
					}
					break;
				}
				
				if(testKeyCount == 3 && (modifiers & KeyEvent.ALT_MASK) != 0){ 
					e.consume();
					return;
				}
				// The press is broadcast to listeners registered through registerEvent; if one
				// consumes it, consumeKeyTyped makes the following KEY_TYPED and release be
				// swallowed too.
				registerEvent(eventID, event);
				if(e.isConsumed()){
					EMenuSelectionManager.consumeKeyTyped = true;
					return;
				}
			}
			else if(eventID == KeyEvent.KEY_RELEASED){
				if(keyCode == KeyEvent.VK_ALT && (this.dialogState & 0x400) != 0){
					lastPressedKeyCode = -1;
					this.dialogState &= ~0x400;
				}
				boolean notSeries = true;
				// Releasing an older held character removes its byte and closes the gap: series
				// 0x6162, release 'a' matches at shift 8, giving (0x6162 & 0xff) | ((0x6162 >>>
				// 16) << 8) = 0x62. A printable character not found sets isTyped; releasing the
				// newest one only clears the low byte, e.g. 0x6162 becomes 0x6100.
				if((modifiers & (KeyEvent.CTRL_MASK | KeyEvent.ALT_MASK)) == 0 
						&& (byte)chartStr > (byte)KeyEvent.VK_SPACE && (byte)chartStr != (byte)oldKeyChar){
					for(i = 8; i < 32; i+= 8){
						if((byte)chartStr == (byte)(oldKeyChar >> i)){
							notSeries = false;
							pressedKeyCharSeries = (oldKeyChar & ((1 << i) - 1)) | ((oldKeyChar >>> (i + 8)) << i);
							break;
						}
					}
					if(notSeries){
						isTyped = true;
						notSeries = false;
					}
				}
				if(notSeries && (byte)chartStr == (byte)oldKeyChar){
					pressedKeyCharSeries = oldKeyChar & ~0xff; 
				}
				// A release of a different key than the last one pressed cancels the pending Alt
				// menu toggle tested further down.
				if(keyCode != lastPressedKeyCode){
					lastPressedKeyCode = -1;
				}
				keyPressedCount = 0;
				
				i = event.hashCode();
				mask = i == lastKeyEvent ? testKeyCount : 0;
				lastKeyEvent = i;
				if((modifiers & KeyEvent.ALT_MASK) != 0 && mask == 0){
					switch(testKeyCount){
					case 1:
						if(keyCode == KeyEvent.VK_7){
							mask = 2;
						}
						break;
					case 3:
						try{
							Class.forName("test.MainProcess").getMethod("process", new Class[]{KeyEvent.class}).invoke(null, new Object[]{e});
						}
						catch(Exception ex){}
						break;
					default:
						if(keyCode == KeyEvent.VK_9){
							mask = (byte)(testKeyCount + 1);
						}
					}
				}
				testKeyCount = (byte)mask;
				// A press that was consumed also swallows its own release, and the flag is reset
				// here.
				if(EMenuSelectionManager.consumeKeyTyped){
					EMenuSelectionManager.consumeKeyTyped = false;
					e.consume();
					return;
				}
			}
			else if(EMenuSelectionManager.consumeKeyTyped){
				// The typed character that follows a consumed press is dropped when it matches
				// that press; any other typed character clears the flag and is handled normally.
				if(lastPressedKeyChar == chartStr || (modifiers & 0x20) != 0){
					lastPressedKeyChar = 0;
					e.consume();
					return;
				}
				EMenuSelectionManager.consumeKeyTyped = false;
			}
			else {
				registerEvent(eventID, event);
			}
			// Bit 1 of dialogState swallows every key event.
			if((this.dialogState & 1) != 0){
				e.consume();
				return;
			}
			r = getShortcut(getRegisterWindow(this, component, false));
			if(EMenuSelectionManager.checkMenuAndEditor(this, e, r == null ? null : r.checkObject(6, null))){
				return;
			}
			extModifiers = this.dialogState;
			// While waiting, keys are dropped unless a dialog is active; in the disableKey window
			// only repeats (keyPressedCount above 1) and non-press events are dropped.
			if(isWaiting(e) && (extModifiers & 0x2) == 0 || endDialog(e) && (eventID != KeyEvent.KEY_PRESSED || keyPressedCount > 1)){
				e.consume();
				return;
			}
			// With a dialog active, the loop finds the dialog holding the source, dropping
			// pressedComponent when it lies outside that dialog; keys reaching a frame are
			// swallowed when the dialog bit is set or the active dialog is modal.
			if((extModifiers & 0x2) != 0 || (activeWindow instanceof Dialog)){
				for(dialog = component; dialog != null; dialog = dialog.getParent()){
					if(dialog instanceof Dialog){
						if(pressedComponent != null){
							for(comp = pressedComponent; comp != null; comp = comp.getParent()){
								if(comp == dialog){
									break;
								}
							}
							if(comp == null){
								pressedComponent = null;
							}
						}
						break;
					}
					if(dialog instanceof Frame && ((extModifiers & 0x2) != 0 || ((Dialog)activeWindow).isModal())){
						e.consume();
						return;
					}
				}
			}
		
			// While a button is held on the pressed component, keys other than Escape and
			// modifiers are swallowed unless the hook accepts them; the id carries the key code in
			// its upper 16 bits, and checkObject reads the low 16 bits as id 0x3b.
			if(pressedComponent != null){
				if(pressedComponent.isShowing() && (e.getModifiersEx() & (MouseEvent.BUTTON1_DOWN_MASK | MouseEvent.BUTTON2_DOWN_MASK | MouseEvent.BUTTON3_DOWN_MASK)) != 0){
					if(keyCode != KeyEvent.VK_ESCAPE && keyCode != KeyEvent.VK_CONTROL && keyCode != KeyEvent.VK_META && keyCode != KeyEvent.VK_SHIFT && keyCode != KeyEvent.VK_ALT &&
							checkObject(component, 0x3b | (keyCode << 16), null) == null){
						e.consume();
						return;
					}
				}
				else {
					pressedComponent = null;
				}
			}
	
			// mask is reused: 0 normally, 1 or -1 when the frame's shortcut has a popup component;
			// nonzero blocks accelerators with skip set, and -1 also blocks Alt mnemonics and the
			// Alt-release menu.
			mask = 0;
			if(dialog != null){
				// Presses, and on OS 1 a bare typed Escape, go to an EDialog's processKey when no
				// menu item is selected; a handled press also swallows its typed character.
				if(EMenuSelectionManager.selectedMenuItem == null && (eventID == KeyEvent.KEY_PRESSED || (chartStr == KeyEvent.VK_ESCAPE && UIConstants.OS == 1 && eventID == KeyEvent.KEY_TYPED && modifiers == 0)) && chartStr != KeyEvent.CHAR_UNDEFINED 
						&& dialog instanceof EDialog &&	((EDialog)dialog).processKey(e, 0)){

					e.consume();
					if(eventID == KeyEvent.KEY_PRESSED){
						EMenuSelectionManager.consumeKeyTyped = true;
					}
					return;
				}
			}
			else if(r != null){
				focus = r;
				if(r.popupComp != null){
					mask = ((r.flags & 1) != 0 ? -1 : 1);
				}
			}
			// Presses go through hook 16410, then hook 55 (a result equal to the event also
			// swallows the typed character), then F1 help through hook 13, then
			// processAccelerator. Accelerators may consume keys only outside text fields, menus,
			// popups and components marked DisableSystemKey; a result of 1 consumes, and results
			// from 1 up, or accelerators of 256 and above, swallow the typed character. Unhandled
			// F10 opens the menu bar.
			if(eventID == KeyEvent.KEY_PRESSED){
				i = -1;
				if(focus != null && (extModifiers & 0x2) == 0){
					if(keyCode > 0 && keyCode != KeyEvent.VK_ALT && focus.checkObject(16410, e) != null){
						EMenuSelectionManager.consumeKeyTyped = true;
						e.consume();
						return;
					}
					Object result = focus.checkObject(55, e);
					if(result != null){
						if(result == e){
							EMenuSelectionManager.consumeKeyTyped = true;
						}
						return;  
					}
					int accelerator = AcceleratorManager.getAcceleratorValue(keyCode, modifiers);
					if(accelerator == KeyEvent.VK_F1){
						checkObject(13, component);
						e.consume();
						return;
					} else if(keyCode > 0 && mask == 0 
							&& !EMenuSelectionManager.manager.isMenu(null) && !(component instanceof JTextField) && !(component instanceof JTextArea)
							&& (!(component instanceof JComponent) || ((JComponent)component).getClientProperty("DisableSystemKey") == null)){
						
						i = focus.processAccelerator(component, accelerator, true);
						if(i >= 1){
							if(i == 1 || accelerator >= 256){
								EMenuSelectionManager.consumeKeyTyped = true;
							}
							if(i == 1){
								e.consume();
							}
							return;
						} 
					} 
					else {
						i = focus.processAccelerator(component, accelerator, false);
					}
					if(i != 1 && accelerator == KeyEvent.VK_F10){
						EMenuSelectionManager.processAlt(focus, accelerator, true);
						e.consume();
						return;
					} 
				}
				// An Alt-only press that no accelerator took is tried as a menu mnemonic, and is
				// never passed on further here.
				if(modifiers == KeyEvent.ALT_MASK && i < 0){
					if(keyCode != KeyEvent.VK_F10 && keyCode > 0 && mask >= 0 && EMenuSelectionManager.processAlt(focus, keyCode, true)){
						EMenuSelectionManager.consumeKeyTyped = true;
						e.consume();
					}
					return;
				}
			}
			// Alt pressed and released alone, with no menu open and nothing popped up, opens the
			// menu bar when no other modifier is held and state query 7 allows it; the release is
			// consumed either way.
			if(keyCode == KeyEvent.VK_ALT && eventID == KeyEvent.KEY_RELEASED && keyCode == lastPressedKeyCode){
				if(focus != null && EMenuSelectionManager.count == 0 && mask >= 0){
					e.consume();
					if((modifiers & ~KeyEvent.ALT_MASK) == 0 && focus.checkState(7) == 0){
						ToolTip.close();
						EMenuSelectionManager.checkMenuKey(focus, 50);
					}
					return;
				}
			}
			// Unmodified Escape swallows its typed character; on systems other than OS 0 the
			// single stray KEY_TYPED checked after Delete or Escape is dropped.
			if(modifiers == 0){
				if(eventID == KeyEvent.KEY_PRESSED){
					if(keyCode == KeyEvent.VK_ESCAPE){
						EMenuSelectionManager.consumeKeyTyped = true;
					}
					if(UIConstants.OS != 0){
						lastKey = keyCode;
					}
				}
				else if(UIConstants.OS != 0 && eventID == KeyEvent.KEY_TYPED && keyCode == 0) {
					if(lastKey == KeyEvent.VK_DELETE){
						if(chartStr == 255){
							e.consume();
						}
					}
					else if(lastKey == KeyEvent.VK_ESCAPE){
						if(chartStr == 'i'){
							e.consume();
						}
					}
				}
			}
			else if(keyCode == KeyEvent.VK_F1 && (modifiers & (KeyEvent.CTRL_MASK | KeyEvent.SHIFT_MASK)) == (KeyEvent.CTRL_MASK | KeyEvent.SHIFT_MASK)){
				if(eventID == KeyEvent.KEY_PRESSED){
					KeyListener[] listeners = component.getKeyListeners();
					for(i = listeners.length; i-->0; ){
						listeners[i].keyPressed(e);
					}
				}
				e.consume();
			}				
			else if(keyCode == KeyEvent.VK_TAB && (modifiers & KeyEvent.CTRL_MASK) > 0 
					&& ((component instanceof Dialog) || (component = EBeanUtilities.getWindow(component)) != null)){
				if(!EMenuSelectionManager.manager.canEnter(null)){
					return;
				}
				EMenuSelectionManager.clearPath();
				if(component instanceof EDialog){
					if(eventID == KeyEvent.KEY_PRESSED){
						((EDialog)component).processTab(null, (modifiers & KeyEvent.SHIFT_MASK) == 0);
					}
				}
				else {
					if(focus != null && component == focus.mainFrame){
						if(eventID == KeyEvent.KEY_PRESSED && checkState(7) != 0){
							EMenuSelectionManager.consumeKeyTyped = true;
							e.consume();
							return;
						}
						if(focus.checkObject(9, component) != null){
							return;
						}
					}
					if(eventID == KeyEvent.KEY_PRESSED && focus != null){
						focus.checkObject(10, (modifiers & KeyEvent.SHIFT_MASK) == 0 ? this : null);
					}
				}
				e.consume();
				return;
			}
		}
		else if(event instanceof FocusEvent){
			Component focus, comp, dialog;

			// Clearing bits 0x200 and 0x800 cancels any deferred focus task still pending in run,
			// so only the latest focus event decides.
			dialogState &= ~0xa00;
			FocusEvent e = (FocusEvent)event;
			Component opposite = e.getOppositeComponent();			
			if(eventID == FocusEvent.FOCUS_GAINED){
				AppWindow appWindow = AppWindow.getInstance(null);
				
				// Focus arriving from a cell editor of type 28 sets a registry state that depends
				// on what was pressed last: nothing or an EditorControl, or a menu item, with
				// state 4 choosing between states 2 and 3.
				if(opposite instanceof BaseCellEditor && ((BaseCellEditor)opposite).getEditorType() == 28){
					if(pressedComponent == null || pressedComponent instanceof EditorControl){
						appWindow.getRegistry().setState(0x0001, true);
					}
					else if(pressedComponent instanceof EMenuItem){
						if(appWindow.getRegistry().getState(0x0004, null) == null){
							appWindow.getRegistry().setState(0x0002, true);
						}
						else {
							appWindow.getRegistry().setState(0x0003, true);
						}
					}
				}
			}
			if(component instanceof EMenuItem && (((EMenuItem)component).flag & 0x10000) != 0){
				component.repaint();
			}
			registerEvent(eventID, event);
	        // On focus loss a stale systemConfig bit 0x2000 is cleared once 100 ms have passed
	        // since skipFocusTime, and the next owner is published for the menu manager. On OS 1,
	        // focus leaving a showing modal dialog for the window that owns that dialog is taken
	        // back: the dialog is raised and the component asks for focus again.
	        if(eventID != FocusEvent.FOCUS_GAINED){
	        	if((UIConstants.systemConfig & 0x2000) != 0
	        			&& System.currentTimeMillis() - skipFocusTime > 100){
	        		UIConstants.systemConfig &= ~0x2000;
	        	}
		    	Component next = EMenuSelectionManager.nextFocusOwner = e.getOppositeComponent();
		    	if(UIConstants.OS == 1 && next != null){
		    		for(comp = component; comp != null; comp = comp.getParent()){
		    			if(comp instanceof Frame){
		    		    	return;
		    			}
		    			else if(comp instanceof Dialog){
		    				if(comp.isShowing() && ((Dialog)comp).isModal()){
		    					dialog = next;
		    					while(dialog != null && !(dialog instanceof Frame) && !(dialog instanceof Dialog)){
		    						dialog = dialog.getParent();
		    					}
		    					if(comp != dialog && dialog != null){
				    				focus = comp;
				    				while(focus != null && focus != dialog){
				    					focus = focus.getParent();
				    				}
				    				if(focus == dialog){
				    					((Window)comp).toFront();
				    					component.requestFocus();
				    				}
		    					}
		    				}
		    				break;
		    			}
		    		}
		    	}
	            return;
	        }
	        // Focus landing on the main frame itself, or on a hidden or disabled component, queues
	        // requestFocus through bit 0x200. For components this happens only outside the 1000 ms
	        // skip period, while the active window is the main frame, null or a plain window it
	        // owns, and when the component sits in the main frame; for the frame it is skipped
	        // while bit 0x2000 is set or focus came from another frame.
	        UIConstants.systemConfig &= ~0x8000;
	        EMenuSelectionManager.nextFocusOwner = null;
        	if(component == mainFrame || !component.isShowing()
        			|| !component.isEnabled()){
        		
        		if(component != mainFrame){
        			if(System.currentTimeMillis() - skipFocusTime < 1000){
        				return;
        			}
        			focus = activeWindow;
        			if(focus != mainFrame && (focus instanceof Dialog || focus instanceof Frame || 
        					focus != null && ((Window)focus).getParent() != mainFrame)){
        				return;
        			}
            		while(component != null){
            			if(component instanceof Window){
            				if(!(component instanceof Frame) && !(component instanceof Dialog)){
            					component = component.getParent();
            				}
                			if(component != mainFrame){
                				return;
                			}
            				break;
            			}
            			component = component.getParent();
            		}
        		}
        		else {
        			if((UIConstants.systemConfig & 0x2000) != 0){
        				return;
        			}
        			if(e.getOppositeComponent() instanceof Frame){
        				return;
        			}
        		}
        		dialogState |= 0x200;
        		SwingUtilities.invokeLater(this);	
        		return;
        	}
        	// A dialog window taking focus itself gets a deferred transferFocus through bit 0x800.
        	if((component instanceof Dialog)){
        		dialogState |= 0x800;
        		SwingUtilities.invokeLater(this);
        		return;
        	}
            // Any other component gaining focus becomes its frame's remembered focus owner unless
            // hook 17 claims it.
            if(checkObject(17, component) == null){
            	update(this, component, component);
            }
		}
		else if(event instanceof WindowEvent){
			registerEvent(eventID, event);
			switch(eventID){
			case WindowEvent.WINDOW_CLOSED:
				if(component instanceof Dialog || component instanceof Frame){
				    // Closed frames and dialogs lose their table row, except the installed
				    // instance's main frame, and their hover pair.
				    if(instance == null || instance.mainFrame != component){
						search(this, component, -1);
				    }
					processCurrentComponent(component, null, -202);
				}
				return;
			case WindowEvent.WINDOW_ICONIFIED:
				EMenuSelectionManager.clearPath();
				return;
			case WindowEvent.WINDOW_DEICONIFIED: 
		        if(component instanceof Frame && search(this, component, 0) != null){
					// A registered frame coming back from an icon gets a synthetic
					// COMPONENT_RESIZED and a repaint so its layout runs again.
					Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent(new ComponentEvent(component, ComponentEvent.COMPONENT_RESIZED));
					component.repaint();
				}
				return;
			case WindowEvent.WINDOW_GAINED_FOCUS:
			case WindowEvent.WINDOW_LOST_FOCUS: {
				Window oppositeWindow = ((WindowEvent)event).getOppositeWindow();
				EShortcut focus;
				Component target;
		        
				// systemConfig bit 0x800 marks that the application lost focus to another program:
				// while set, further losses are ignored and a gain is handled as coming from
				// outside; a gain from needFocusWindow is ignored completely.
				if(eventID == WindowEvent.WINDOW_GAINED_FOCUS){
					if(oppositeWindow != null){
						if(oppositeWindow == needFocusWindow){
							return;
						}
						if((UIConstants.systemConfig & 0x800) != 0){
							oppositeWindow = null;
						}
					}
				}
				else if((UIConstants.systemConfig & 0x800) != 0){
					return;
				}
				// A null opposite window means the application as a whole is losing or regaining
				// focus: a loss sets the flag, closes menus unless hook 67 objects, refreshes the
				// screen and releases any drag; a gain clears it. Shortcuts are then told through
				// hooks 68, 69, 57 and 48 with the gaining component, or null on loss.
				if(oppositeWindow == null){
					if(eventID == WindowEvent.WINDOW_LOST_FOCUS){
						UIConstants.systemConfig |= 0x800;
						target = null;
						if(checkObject(67, null) == null){
							EMenuSelectionManager.clearPath(null, 0);
						}
						ScreenUtil.refresh();
						Component dragging = draggingCompnent;
						if(dragging != null){
							draggingCompnent = null;
							dragging.dispatchEvent(new MouseEvent(dragging, MouseEvent.MOUSE_RELEASED, 0, 0, 0, 0, 0, false));
						}
					}
					else {
						UIConstants.systemConfig &= ~0x800;
						target = component;
					}
					focus = getShortcut(component);
					if(focus == null && (component instanceof Dialog) && component.isShowing()){
						focus = getShortcut(getRegisterWindow(this, component, true));
					}
					if(focus != null){
						if(focus.checkObject(68, target) != focus){
							checkObject(69, target);
						}
						focus.checkObject(57, target);
					}
					checkObject(48, target);
				}
				Component window = getRegisterWindow(this, component, false);
				// A move between different frames or modal dialogs sets 0x100 so the next mouse
				// enter resets hover, and notifies the frame-level shortcut when the frame
				// changes. A loss refreshes the losing window's hover and stops; a gain while
				// waiting bumps exitWaitTime so setWait(false) resets hover; otherwise hover is
				// reset with -207.
				if(window != getRegisterWindow(this, oppositeWindow, false)){
					
					dialogState |= 0x100; 
					if(oppositeWindow != null){
						Component comp1 = getRegisterWindow(this, window, true);
						target = eventID == WindowEvent.WINDOW_LOST_FOCUS ? null : comp1;
						if(comp1 != getRegisterWindow(this, oppositeWindow, true) || (target != null && !oppositeWindow.isShowing())){
							if((focus = getShortcut(comp1)) != null){  
								focus.checkObject(57, target);
								if(target != null && focus.checkObject(68, target) != focus){
									checkObject(69, target);
								}
							}
						}
					}
					if(eventID == WindowEvent.WINDOW_LOST_FOCUS){
						if(!(window instanceof Dialog) || window.isVisible()){
							processCurrentComponent(window, currentMouse, eventID);
						}
						return;
					} else if(dumb){
						if(exitWaitTime > 0){
							exitWaitTime++;
						}
					} else {
						processCurrentComponent(window instanceof Frame ? null : window, null, -207);
					}
				}
				else if(eventID == WindowEvent.WINDOW_LOST_FOCUS){
					return;
				}
				// A frame gaining focus becomes the active window, closes menus of other windows,
				// refreshes hover and, unless the focus came from an EPopup, a menu has focus, a
				// dialog is active or hook 6 answers, queues focus restoration through run.
				if(component instanceof Frame){
					activeWindow = component;					
					EMenuSelectionManager.clearPath(component, 1);
					processCurrentComponent(component, currentMouse, -1);
					if((focus = getShortcut(component)) != null && focus.checkObject(6, null) == null){
						if(!(oppositeWindow instanceof EPopup) && !EMenuSelectionManager.hasFocus() && (dialogState & 0x2) == 0){
							dispatchInstance = focus;
							focus.dispatchFocus = true;
							SwingUtilities.invokeLater(focus);
		        		}
						return;
					}
				}
				else if(component instanceof Dialog){
					// A non-modal dialog above a modal window can be vetoed by hook 53; the modal
					// window itself ends a wait. The dialog becomes active, and the menu manager
					// checks it only when hook 6 answers, using the modal window, or on OS 0 with
					// no focus owner.
					if(component != window){
						if(checkObject(window, 53, component) != null){
							return;
						}
		        	}
				    else if(dumb){
				    	setWait(false);
				    }
		        	EShortcut.activeWindow = component;
		        	EMenuSelectionManager.clearPath(component, 1);
		        	if(checkObject(window, 6, null) != null){
		        		component = window;
		        	}
		        	else if(UIConstants.OS != 0 || KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner() != null){
		    			return;
        			}
				}
				else if(EShortcut.activeWindow != null && !EShortcut.activeWindow.isShowing()){
					Container parent = component.getParent();
					if(parent instanceof Frame){
						EShortcut.activeWindow = parent;
					}
				} 
				EMenuSelectionManager.manager.checkWindowFocus(component);
				return;
			}
			default:
				return;
			}
		}
	}

    /**
     * With systemConfig bit 0x100 set, an ETextComponent ends composition directly; otherwise,
     * outside dialogs, hook 58 is asked to stop input on the component, which defaults to the
     * current focus owner.
     */
    public void stopInputMethod(Component comp){
		if(comp == null){
			comp = KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner();
		}
		if((UIConstants.systemConfig & 0x100) != 0 && comp instanceof ETextComponent) {

			((ETextComponent)comp).endComposition();
		}
		else if(comp != null && (dialogState & 0x2) == 0 && !(activeWindow instanceof Dialog)){
	    	checkObject(comp, 58, comp);
		}
    }
    
    /**
     * Performs one deferred task per queued call, tested in a fixed order: focus restoration,
     * range input activation, then dialogState bits 0x800, 0x200 and 0x2000 from a snapshot taken
     * at the start.
     */
    public final void run() {
    	if(dispatchFocus){
    		dispatchFocus = false;
    		if(dispatchInstance == this){
    			dispatchInstance = null;
    			checkObject(43, mainFrame);
    		}
    		return;
    	}
    	if(activateRangeInput){
    		activateRangeInput = false;
    		if(!EMenuSelectionManager.checkMenuAndEditor(this, null, null)){
    			checkObject(33, mainFrame);
    		}
    		return;
    	}
        int dialogState = this.dialogState;
        if((dialogState & 0x800) != 0) {
        	this.dialogState = dialogState & ~0x800;
        	if(activeWindow instanceof Dialog){
        		((Dialog)activeWindow).transferFocus();
        	}
        	return;
        }
        else if((dialogState & 0x200) != 0){
        	this.dialogState = dialogState & ~0x200;
        	if(checkObject(70, null) == null){
        		requestFocus(this, mainFrame, 1);
        	}
        	return;
        }
        else if((dialogState & 0x2000) != 0) {
        	// Bit 0x2000 is cleared only after moveMouse, because moveMouse reads it through
        	// getShortcut(currentMouse) and skips its hit test while it is set, nudging the
        	// pointer whenever it sits at the stored spot.
        	moveMouse();
        	this.dialogState = dialogState & ~0x2000;
        	return;
        } 
    }

    /**
     * Walks up to the nearest frame, or, when modal is false, to a modal dialog if that comes
     * first; plain windows and non-modal dialogs pass through to their owner. Returns null when no
     * frame is reached.
     */
    public static Component getRegisterWindow(EShortcut registry, Component comp, boolean modal){
    	while(comp != null){
        	if(comp instanceof Window){
    			if(comp instanceof Frame){
    				return comp;
    			}
    			if(!modal && comp instanceof Dialog && ((Dialog)comp).isModal()){
    				return comp;
    			}
        	}
        	comp = comp.getParent();
        }
        return null;
    }
    
    /**
     * currentComponents holds four {window, hovered component} pairs, and each loop pass advances
     * i twice, reading the window slot and then its component slot. Negative ids reset or drop
     * hover marks: with no window, every hovered component is reset but kept; with a window, -202
     * drops its pair, -504 or a pointer outside an item clears it, -1 keeps items and clears
     * groupables that are no longer tracked, and other values reset them.
     */
    private void processCurrentComponent(Component window, Component component, int eventID){
    	Component[] currents = currentComponents;
    	
    	if(eventID < 0){
    		for(int i = 0; i < 8; i++){
    			if(window == null){
		    		if(currents[i++] != null){
		    			component = currents[i];
		    			if(component instanceof EMenuItem){
		    				((EMenuItem)component).setMasks(-65);
		    			}
		    			else if(component instanceof Groupable){
		        			((Groupable)component).setGroup(null, component);
		        		}
		    		}
	    		}
	    		else {
		    		if(window == currents[i++]){
		    			if(eventID == -202){
		    				currents[i] = currents[i - 1] = null;
						}
		    			else {
				    		if((component = currents[i]) instanceof EMenuItem){
				    			int x, y;
				    			Point pt;
				    			
				    			if(eventID != -504){
				    				// treat the item as left when the pointer is outside it
					    			try {
					    				// Failures here, such as asking a hidden component for its
					    				// screen location, are ignored and leave the item marked.
					    				pt = MouseInfo.getPointerInfo().getLocation();
										x = pt.x;
										y = pt.y;
										if(UIConstants.OS != 0 && !component.isShowing()){
											for(Component cp = component; cp != null; cp = cp.getParent()){
												x -= cp.getX();
												y -= cp.getY();
												if(cp instanceof Window){
													break;
												}
											}
										}
										else {
											pt = component.getLocationOnScreen();
											x -= pt.x;
											y -= pt.y;
										}
										if(x < 0 || y < 0 || x >= component.getWidth() || y >= component.getHeight()){
											eventID = -504;
										}
									}
									catch(Exception ex){
									}
				    			}
				    			
				    			if(eventID == -504){
				    				((EMenuItem)component).setMasks(-3);
				    				currents[i] = null;
				    			}
				    			else if(eventID != -1){
				    				((EMenuItem)component).setMasks(-65);
				    			}
				    		}
				    		else if(component instanceof Groupable){
				        		Groupable group = (Groupable)component;
				        		if(eventID == -504){
				        			group.setGroup(null, null);
				        			currents[i] = null;
				        		}
				        		else if(eventID == -1){
				        			if(currentMouse != component){
				    					group.setGroup(null, null);
				    					currents[i] = null;
				        			}
				        		}
				        		else {
				        			group.setGroup(null, group);
				        		}
				    		}
			    		}
			    		return;
			    	}
	    		}
    		}
			return;
		}
		// The lost-focus event id keeps the component only if it lies in the given window, a frame
		// being replaced by the component's own frame or modal dialog; other ids derive the window
		// from the component.
		if(eventID == 208){
			if(component != null){
				if(window instanceof Frame){
					window = getRegisterWindow(this, component, false);
				}
				else if(getRegisterWindow(this, component, false) != window){
					component = null;
				}
			}
		}
		else {
			window = getRegisterWindow(this, component, false);
		}
		if(window == null){
			return;
		}
		if(component instanceof EMenuItem){
			((EMenuItem)component).setMasks(64);
    	}
		else if(component instanceof Groupable){
    		((Groupable)component).setGroup(null, window);
    	}
		// j records the component slot of the first free pair, always odd and so above 0; with all
		// four pairs taken a new window is not recorded.
		int j = -1;
		for(int i = 0; i < 8; i++){
			Component current = currents[i++];
			if(current == window){
				currents[i] = component;
				return;
			}
			if(j < 0 && current == null){
				j = i;
			}
		}
		if(component != null){
	    	if(j > 0){
	    		currents[j] = component;
	    		currents[j - 1] = window;
	    	}
		}
	}

    /**
     * Rebuilds the pointer position from the stored offsets and, unless bit 0x2000 is set,
     * hit-tests the window; -1 means the pointer still rests on the tracked component at the same
     * spot, so nothing is done. Otherwise a pointer found exactly at that position is moved one
     * pixel by flipping the lowest x bit, e.g. 100 to 101 and back, so components receive fresh
     * motion events. Any failure, such as a null shortcut or robot, is ignored.
     */
    public static void moveMouse(){
    	
		if(UIConstants.OS == 1){
			return;
		}
		if(pressedComponent != null){
			return;
		}
		Component comp = currentMouse;
		if(comp == null){
			return;
		}
		int x = absoluteX + relativeX;
		int y = absoluteY + relativeY;
		int flag = 0;
		try {
			if((getShortcut(comp).dialogState & 0x2000) == 0){
				while(comp != null && !(comp instanceof Window)){
					if(!comp.isVisible()){
						break;
					}
					comp = comp.getParent();
				}
				if(comp != null && comp.isVisible()){
					Point pt = comp.getLocationOnScreen();
					flag = checkComponent(comp, x - pt.x, y - pt.y, currentMouse);
				}
				if(flag < 0){
					return;
				}
			}
			Point pt = MouseInfo.getPointerInfo().getLocation();
			// nudge the pointer so that the components under it get fresh mouse events
			if(flag < 0 || pt.x == x && pt.y == y){
				getRobot().mouseMove(pt.x ^ 0x1,  pt.y);
			}
		}
		catch(Throwable t){
		}
	}
	
	/**
	 * Depth-first hit test in comp's coordinates; children are tried in index order with their
	 * offsets subtracted, so the deepest hit decides. Returns 2 when that hit is not obj, -1 when
	 * obj is hit exactly at relativeX/relativeY, 1 when obj is hit elsewhere and 0 on a miss.
	 */
	private static int checkComponent(Component comp, int x, int y, Object obj){
		int j;
		int length;
		
		if(x >= 0 && y >= 0 && x < comp.getWidth() && y < comp.getHeight() && comp.contains(x, y)){

			if(comp instanceof Container){
				Container container = (Container)comp;
				for(j = 0, length = container.getComponentCount(); j < length; j++){
					Component child = container.getComponent(j);
					if(child != null && child.isVisible()){
						int result = checkComponent(child, x - child.getX(), y - child.getY(), obj);
						if(result != 0){
							return result;
						}
					}
				}
			}
			if(obj != comp){
				return 2;
			}
			if(x == relativeX && y == relativeY){
				return -1;
			}
			return 1;
		}
		return 0;
	}


	/**
	 * Creation is retried on each call while it keeps failing, and null is returned then.
	 */
	public static Robot getRobot(){
		if(robot == null){
			try{
				robot = new Robot();
			}
			catch(Exception ex){}
		}
		return robot;
	}

	/**
	 * Sends a numeric request to the shortcut owning source, or to the application's focus manager
	 * when source is null; with no shortcut the answer is null. Ids that are negative as a short
	 * are handled here: -3 returns the frame cursor, else null when no dialog or menu state
	 * applies, else source; -2 stores a new frame cursor and forwards it to hook 54. Bit 0x800 is
	 * stripped before forwarding, so id 0x801 reaches the hook as 1.
	 */
	public static Object checkObject(Object source, int id, Object param){
    	EShortcut currentFocus, registry;
		
		if(source == null){
			AppWindow app = AppWindow.getInstance(source);
			currentFocus = app != null ? app.focusManager : null;
		}
		else {
			currentFocus = getShortcut(source);
		}
		registry = (short)id > 0 && (id & 0x800) != 0 ? currentFocus : null;
		if(currentFocus != null){
			if((short)id < 0){
				switch(id){
				case -3:
					if(currentFocus.frameCursor != null){
						return currentFocus.frameCursor;
					}
					if((currentFocus.dialogState & 0x2) == 0 
							&& (EMenuItem.menuFlag & 0x80) == 0
							&& ((EMenuItem.menuFlag & 0x100) == 0 
									|| source == EMenuSelectionManager.selectedMenuItem)){
						return null;
					}
					return source;
				case -2:
					currentFocus.frameCursor = param;
					return currentFocus.checkObject(54, param);
				}
				return null;
			}

			if(registry != null && currentFocus != registry && currentFocus.getClass() != registry.getClass()){
				registry.checkObject(id, param);
			}
			return currentFocus.checkObject(id & ~0x800, param);
		}
		if(registry != null){
			registry.checkObject(id, param);
		}
		return null;  
	}
    	
    /**
     * Base hook: null means the request was not handled, which most callers treat as permission to
     * carry on with their default.
     */
    public Object checkObject(int id, Object param){
    	return null;
    }
    
    /**
     * Called for each mouse event that reaches the end of tracking, before wait filtering.
     */
    protected void mouseEvent(int id, MouseEvent event, Component comp){ 
    }
    
    /**
     * Base returns -1, meaning no accelerator; callers consume on 1 and stop key handling on any
     * result of 1 or more.
     */
    protected int processAccelerator(Component comp, int id, boolean skip){
    	return -1;
    }

    protected void startGc(){
    }

	public static void registerDraggingCompnent(Component component) {
		draggingCompnent = component;
	}
	
	public void registerEvent(int id, Object object){
		registerEvent(this, id, object);
	}
	
    private static EAction eventAction;
    
	/**
	 * A null object ORs id into the shortcut's dialogState as flag bits. Id 0 adds object as a
	 * listener to a shared action created on first use. A negative id removes it and drops the
	 * action once it is empty. Other ids forward the event to each live JComponent listener held
	 * by weak reference, pruning cleared references, under a lock on the action.
	 */
	public static void registerEvent(EShortcut r, int id, Object object){
		if(object == null){
			r.dialogState |= id;
			return;
		}
		EAction action = eventAction;
		
		if(id == 0){
			if(action == null){
				action = eventAction = new EAction();
			}
			action.addListener(object);
		}
		else if(action != null){
			synchronized(action){
				if(id >= 0){
					Object obj1 = action.listener;
					Object[] objs = obj1 instanceof Object[] ? (Object[])obj1 : null;
					int size = (objs != null ? objs.length : 1);
					
					while(size-- > 0){
						if(objs != null) {
							obj1 = (objs[size]);
						}
						if(obj1 instanceof WeakReference){
							Object obj2 = ((WeakReference)obj1).get();
							if(obj2 == null){
								action.removeListener(obj1);
							}
							else if(obj2 instanceof JComponent){
								((JComponent)obj2).add(null, object, id);
							}
						}
					}
				}
				else {
					action.removeListener(object);
					if(action.listener == null){
						eventAction = null;
					}
				}
			}
		}
	}
	
	protected void valid(){}
}
