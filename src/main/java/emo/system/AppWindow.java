/*
 * Builds and holds the managers of one top-level document window, keeps every live instance in a
 * shared static list, and works out which instance a component, frame or caller belongs to. The
 * usual order is the constructor, then initialize, which records the mode bits and runs run on the
 * event thread to create the managers and the control system. Later initialize calls either push
 * changed view flags to the bars or move the window into another container, which saves, closes
 * and reopens its documents. setActive, dispose and getInstance keep the static primaryInstance,
 * current and activeInstance in step with the instance list. Handler pairs, weak listeners, the
 * shape-drawing state and the native client handle are further shared state that the methods below
 * update.
 */
package emo.system;

import app.editor.DialogFactory;
import base.common.Session;
import app.editor.ShapeUtil;
import app.print.dialog.DialogBuilder;
import app.print.dialog.preview.PreviewSync;
import app.settings.store.FileUtils;
import app.settings.store.UserConfigStore;
import app.jalsalio.layout.LayoutRegistry;
import app.tools.view.DefaultViewModel;
import app.ui.dialog.DialogWindow;
import app.ui.kit.SheetView;
import app.ui.kit.ShellHandler;
import app.ui.kit.ToolPanel;
import app.ui.plugin.PluginHelper;
import app.util.view.ViewModel;
import app.util.view.ViewModelProvider;
import emo.doors.DocumentContext;
import emo.doors.settings.DocumentSettings;
import emo.ebeans.data.AcceleratorManager;
import emo.interfaces.graphics.IAutoShapeManager;
import engine.wp.keys.KeyBindingCollection;
import emo.doors.DoorRegistry;
import emo.equ.navigation.NavigationController;
import emo.system.command.CommandHandler;
import emo.system.listener.AppEvent;
import emo.system.listener.AppHandler;
import emo.system.listener.AppListener;
import emo.system.media.notice.MediaNotifier;

import emo.ebeans.EDesktopPane;
import emo.ebeans.EMenuItem;
import emo.ebeans.PaintGraphics;
import emo.ebeans.UIConstants;
import emo.ebeans.data.IResource;
import emo.ebeans.data.PluginUtility;
import emo.enative.EClient;
import emo.enative.ENativeMethods;
import emo.interfaces.graphics.IShapeMediator;
import emo.system.link.IClipBoard;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Point;
import java.awt.event.ActionListener;
import java.awt.peer.ComponentPeer;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import sun.awt.AWTAccessor;
import sun.awt.windows.WComponentPeer;

/**
 * 应用程序主窗口。
 * 持有各管理器的引用，并管理所有实例的创建、激活与销毁。
 */
public class AppWindow implements Runnable, ViewModelProvider
{
    /**
     * Feature switches; the first initialize call ORs extendFlags into it, and its bit 1 also sets
     * the look-and-feel switch in UIConstants when the run mode is not 0.
     */
    public int featureFlags;
    /**
     * Low byte of the mode given to the first initialize call, shared by all instances; 0 is the
     * stand-alone run, which the exit, close and full-screen checks require.
     */
    public static int runMode;
    /** 应用类型码（calc/writer/impress）。 */
    public int appType = -1;
    /** 应用窗口不可见时是否退出程序。 */
    public boolean quitWhenHidden;
    /**
     * When set before initialize, forces the 0x800 mode bit and the extra view and feature bits
     * added there; handleClose then never takes its multi-window path.
     */
    public static boolean batchMode;
    public static Component lastComponent;
    public static boolean staticReady;
    /**
     * Fallback for getInstance and findInstance; each instance's first run makes it primary, and
     * dispose hands the role to the first remaining instance.
     */
    public static AppWindow primaryInstance;
    /** The window that was made or activated last. */
    public static AppWindow current;
    public boolean closing;
    public boolean needsRefresh;
    public boolean enabledFlag;
    public ActionListener actionListener;
    public boolean active;
    public static JFrame mainFrame;
    public static Frame activeFrame;
    /** The last time a switch was made between normal and full-screen mode. */
    public long lastToggleTime;
    public AppContext context;
    public FrameController barManager;
    public ToolbarManager toolbarManager;
    /** 消息路由器，统一处理各模块之间的命令消息传递。 */
    CommandRouter commandRouter;
    /** 视图管理器。 */
    ViewManager viewManager;
    DoorRegistry documentManager;
    PanelManager panelManager;
    DocumentState documentState;
    DoorRegistry doorRegistry;
    /**
     * The RootPane that getInstance matches components against; dispose detaches it from its
     * parent.
     */
    public RootPane rootComponent;
    private DocumentSettings doorHandler;
    public IAutoShapeManager autoShapeManager;
    WindowController windowManager;
    FrameController statusManager;
    PopupHandler popupHandler;
    private NavigationController navigationController;
    public DialogWindow dialogWindow;
    public ToolPanel toolPanel;
    public EDesktopPane desktopPane;
    public StatusBar statusBar;
    public JPanel auxPanel;
    public MenuPanel menuPanel;
    public JPanel contentPanel;
    protected JComponent activeComponent;
    private Object defaultComponent;
    public MainPanel mainComponent;
    public PaintGraphics paintGraphics;
    public String startupName;
    /**
     * Window-level view mode, used by getViewMode when no document is current and by resolveSlot
     * for negative arguments.
     */
    public int viewMode;
    public CommandHandler commandHandler;
    /** The document type (0 spreadsheet, 1 text, 2 presentation) of the current document frame. */
    public int viewType = -1;
    /** The colours of the window. */
    public final UITheme theme = new UITheme();
    /** Switches the view of documents; the desktop manager does it. */
    public PanelManager viewController;
    public AcceleratorManager acceleratorManager = new AcceleratorManager();
    /** The manager of the auxiliary functions, once they are installed. */
    public Object auxManager;
    public final EditGuard editGuard = new EditGuard();
    private final StyleSync styleSync = new StyleSync();
    private final ViewUpdater viewUpdater = new ViewUpdater(this);
    private KeyBindingCollection keyBindings;
    private int editingCount;
    public static final int TYPE_CALC   = 0;
    public static final int TYPE_WRITER = 1;
    public static final int TYPE_IMPRESS = 2;
    public static final int TYPE_OTHER  = 4;
    public boolean dirtyFlag;
    /**
     * Three entries: the shape type, a value ShapeUtil combines from the two other inputs, and the
     * second input; -1 as type means no shape.
     */
    private int[] shapeParams = {-1, -1, -1};
    /**
     * Bit mask for shape drawing: bit 1 marks a shape waiting to be inserted, bit 2 is tied to
     * view option 353, and bit 4 survives clearShapeMode.
     */
    protected int shapeMode;
    /**
     * -1 means none; only other values are forwarded to the shape mediator.
     */
    private int drawComponent = -1;
    private Container parentContainer;
    /** 主框架（Frame），应用程序顶级窗口。 */
    public Frame frame;
    /** 控制系统：协调所有 AppWindow 的启动关闭流程。 */
    public ControlSystem controlSystem;
    public WindowManager focusManager;
    protected Vector pendingTasks = new Vector(0);
    /**
     * Table behind putProperty, getProperty and putService; dispose clears it and sets it to null.
     */
    protected Hashtable properties;
    protected int cachedCount;
    /** 一些对象已被应用程序缓存。 */
    private Object[] slotValues;
    protected boolean ready;
    /**
     * Bits seen here: 0x800 after the first initialize, 0x2000 while moving to another container,
     * 0x4000 once disposing, 0x400000 while active, 0x100000 and 0x200000 from full-screen
     * switching; the others come from the mode bits above the low byte.
     */
    public int stateFlags;
    protected boolean fullScreen;
    protected int pendingOp;
    private boolean busy;
    private boolean visibleFlag;
    private PluginHelper pluginHelper;
    public static boolean sharedMode;
    private WatchdogThread watchdogThread;
    /**
     * Live instances in creation order; run appends, dispose removes, and most lookups scan from
     * the end so newer windows are found first.
     */
    public static Vector instances = new Vector(5);
    /**
     * Flat list of owner and handler pairs at even and odd indexes; a null owner means the handler
     * receives the events of every instance.
     */
    private static Vector listenerPairs = new Vector(4);
    /**
     * Set by setActive; deactivation does not clear it, only dispose does, so getInstance also
     * checks the disposal bit before returning it.
     */
    private static AppWindow activeInstance;
    /**
     * Media library check result shared by all instances: 0 not yet checked, 1 present, -1
     * missing.
     */
    private static byte checkState;
    private boolean suspended;
    private boolean hasPendingLayout;
    public int viewFlags;
    /**
     * viewFlags as last pushed to the bars, so initialize can compare the 0x400 bit of the old and
     * new values.
     */
    private int lastFlags;
    public boolean hiddenMode;
    /**
     * WeakReference entries; fireListeners drops cleared ones while it scans.
     */
    private Vector weakListeners;
    private String tag = "";
    /**
     * Native client handle from EClient; 0 before registration and after a release with mode 17.
     */
    protected long clientHandle;
    public long lastEventTime;
    public EventPump eventPump;
    public UserConfigStore settings;
    /** 当前用户 ID 字符串。 */
    private String userId;
    {
        userId = "nouser";
    }

    /** 程序安装目录的环境变量。 */
    private String programFilesDir = System.getenv("ProgramFiles");

    private ShellHandler shellHandler;

    /**
     * Static, so one clipboard is shared by all instances and bound to the first one that asks for
     * it.
     */
    public static IClipBoard clipBoard;

    private boolean auxEnabled;

    private boolean exitAllowed;

    private ViewModel viewModel;

    private String pluginName;

    private String pluginHome;

    private boolean trialMode;
    private boolean menuFlagSet;
    private boolean readOnly;
    private LayoutRegistry registry;

    private boolean saveLocked;

    /**
     * Returns the native client handle. Mode 17 releases the handle,
     * mode 19 registers it and sets status 3.
     * @param mode
     * @return
     */
    public long acquireClientHandle(int mode)
    {
        long h = clientHandle;
        // Mode 0, or any OS value other than 0, only reads the handle. Modes above 1 other than 19
        // set the status of an existing handle to the low four bits of the mode (17 gives 1) and
        // return 0; mode 1 returns an existing handle and registers only when there is none.
        if(mode ==0 || UIConstants.OS!=0)
        {
            return h;
        }
        else if(mode > 1)
        {
            if(h == 0 )
                return 0;
            if(mode!=19)
            {
                EClient.setStatus(h, mode&0xf);
                if(mode == 17)
                    clientHandle = 0;
                return 0;
            }
        }
        else if(h !=0)
        {
            return h;
        }
        long pwnd = 0;
        // Outside the stand-alone run, the first ancestor of rootComponent below the frame that
        // has a native peer supplies the parent window handle.
        if(runMode !=0)
        {
            for(Component sub = rootComponent;sub!=null && sub !=frame ;sub = sub.getParent())
            {
                ComponentPeer peer = AWTAccessor.getComponentAccessor().getPeer(sub);
                if(peer instanceof WComponentPeer)
                {
                    pwnd =((WComponentPeer)peer).getHWnd();
                    break;
                }
            }
        }
        ComponentPeer peer = AWTAccessor.getComponentAccessor().getPeer(frame);
        // Without a native frame peer or window handle nothing is registered and the previous
        // handle comes back unchanged.
        if(!(peer instanceof WComponentPeer))    return h;
        long hwnd = ((WComponentPeer)peer).getHWnd();
        if(hwnd==0) return h;
        // Client kind 4 for a visible stand-alone window, 5 when hidden or hosted.
        h = EClient.setClient(h,hwnd,pwnd,
             !hiddenMode && runMode==0?4:5,this);
        clientHandle = h;
        // Under mode 19 the newly set handle gets status 3; other modes instead query info 4 with
        // the Asian font name.
        if( mode == 19 )
        {
            EClient.setStatus(h,3);
        }
        else
        {
            EClient.getInfo(h,4,UIConstants.ASIAN_FONT_NAME);
        }
        return h;
    }

    /** Set a text tag for the program before running.
     *@param n
     */
    public void setTag(String n)
    {
        tag = n;
    }

    public String getTag()
    {
        return tag;
    }

    /**
     * Get the application's type name.
     */
    public String getAppTypeName()
    {
        int t = appType;
        // Types 0 to 2 map to their digit, e.g. 1 gives "1"; other types come from ProductRegistry
        // or, failing that, from the run mode of the instance getInstance returns, with dots
        // turned into underscores. A negative type or a non-string result gives null.
        if (t >= 0)
        {
            if (t < 3)
                return Integer.toString(t);
            Object n = ProductRegistry.lookup(null,t,0,null);
            if (n == null)
                n = getInstance(null).resolveRunMode(AppWindow.class);
            if (n instanceof String)
                return ((String)n).replace('.', '_');
        }
        return null;
    }

    /** 解析运行模式。
     * @param obj perhaps null; AppWindow.class reads the yozo.run.mode property
     * @return 对象
     **/
    protected Object resolveRunMode(Object obj)
    {
        if (obj != null)
        {
            // The class itself as argument reads the run mode: the system property first, then
            // this instance's properties when the property is missing or cannot be read.
            if (obj == AppWindow.class)
            {
                try
                {
                    String n = System.getProperty("yozo.run.mode");
                    if (n != null) return n;
                }
                catch(Throwable t){}
                return getProperty("yozo.run.mode");
            }
            // Any other object goes through plugin query mode 5, and the Integer it returns
            // becomes appType; null, as when plugins are off, gives -1.
            Object n = queryPluginInfo(5,obj,null,null);
            appType = n != null ? ((Integer) n).intValue() : -1;
            return n;
        }
        int t = appType;
        // With no argument, an appType outside 0..2 is re-derived from the run mode: a string's
        // first character is read as a digit, so "2x" stores and returns 2, while "x" (72 after
        // subtracting '0') sets appType 3 and returns the string itself.
        if (t<0 || t>= 3)
        {
            Object e = resolveRunMode(AppWindow.class);
            if (e instanceof String)
            {
                String n = (String)e;
                if (n.length()>0)
                {
                    t = n.charAt(0) -'0';
                    if (t<0 || t>= 3)
                    {
                        appType = 3;
                        return n;
                    }
                }
            }
            else if (e instanceof Integer)
                t =((Integer) e).intValue();
            // An empty string or a missing run mode leaves the old out-of-range type, so null is
            // returned and appType stays as it was.
            if (t<0 || t>= 3)
            {
                return null;
            }
            appType = t;
        }
        return t;
    }

    /**
     * 获得指定对象对应的 AppWindow 实例。
     * @param obj
     */
    public static synchronized AppWindow getInstance(Object obj)
    {
        Vector v = instances;
        int size = v.size();
        AppWindow f;
        // A non-component argument, null included, prefers activeInstance unless it is disposing
        // (0x4000) or is the argument itself.
        if (!(obj instanceof Component))
        {
            f = activeInstance;
            if (f != null && (f.stateFlags & 0x4000)==0 && (obj == null || f != obj))
                return f;
            // Otherwise the argument is searched from the end and the instance just before it is
            // returned; when it is first or absent the loop reaches index 0 and primaryInstance is
            // returned. Example: with [A, B, C] and obj C, B comes back.
            if (obj != null)
            {
                int i = size;
                do
                {
                    if (--i <= 0)
                        return primaryInstance;
                }
                while (v.get(i) != obj);
                return (AppWindow) v.get(i - 1);
            }
        }
        else if (size > 1)
        {
            // A component is resolved by its nearest RootPane or Frame ancestor, whichever comes
            // first; a frame counts only when that instance's root is showing, and no match falls
            // back to the null rule.
            for (Component c = (Component) obj; c != null; c = c.getParent())
            {
                if (c instanceof RootPane)
                {
                    int i = size;
                    while (i-- >0)
                    {
                        f =(AppWindow) v.get(i);
                        if (c == f.rootComponent)
                            return f;
                    }
                    return getInstance(null);
                }
                if (c instanceof Frame)
                {
                    int i = size;
                    while (i-- >0)
                    {
                        f =(AppWindow) v.get(i);
                        if (c == f.frame && f.rootComponent.isShowing())
                            return f;
                    }
                    return getInstance(null);
                }
            }
            return getInstance(null);
        }
        // Reached for a component when at most one instance exists, and for null when no usable
        // active instance exists.
        return primaryInstance;
    }

    /**
     * Newest instance whose appType equals type, or null.
     */
    static AppWindow findByType(int type)
    {
        for (int i = instances.size() - 1; i >= 0; i--)
        {
            AppWindow f = (AppWindow) instances.get(i);
            if (f.appType == type)
                return f;
        }
        return null;
    }

    /**
     * Enable/disable this AppWindow's event pump thread.
     */
    public void setPumpEnabled(boolean enabled)
    {
        eventPump.setEnabled(enabled);
    }

    /**
     * Pause/resume this AppWindow's event pump thread.
     */
    public void setPumpPaused(boolean paused)
    {
        eventPump.setPaused(paused);
    }

    /**
     * Runs r on the event dispatch thread and waits for it; on that thread it runs inline, and
     * failures of a queued run, interruption included, are logged rather than thrown.
     */
    public static void runOnEdt(Runnable r)
    {
        if (SwingUtilities.isEventDispatchThread())
            r.run();
        else
        {
            try
            {
                SwingUtilities.invokeAndWait(r);
            }
            catch (Throwable t)
            {
                ErrorLog.log(t);
            }
        }
    }

    /**
     * Builds only what is needed before initialize: a desktop pane shared with the toolbar
     * manager, a focus manager without a desktop, and the event pump driven by that focus manager;
     * run creates the other managers.
     */
    public AppWindow()
    {
        visibleFlag = true;
        properties = new Hashtable();
        weakListeners = new Vector();
        toolbarManager = new ToolbarManager(this, desktopPane = new EDesktopPane());
        focusManager = new WindowManager(this, null);
        eventPump = new EventPump(focusManager);
    }

    /**
     * Stores a property; a null value removes it.
     */
    public Object putProperty(Object key, Object value)
    {
        // Returns the removed value for a null value, otherwise the stored value; Hashtable
        // rejects a null key.
        if (value == null)
            return properties.remove(key);
        properties.put(key, value);
        return value;
    }

    public Object getProperty(Object key)
    {
        return properties.get(key);
    }


    /**
     * initialize the AppWindow.
     * After the first call only mode updates and container moves are handled.
     * @param container
     * the root container.
     * @param resource
     * resource instance.
     * @param mode
     * running mode, the lowest byte is the run mode.
     * @param extendFlags
     * extended switches.
     */
    public void initialize(Container container, IResource resource, int mode,int extendFlags)
    {
        // The low byte read as signed is the run mode; values 128 to 255 come out negative, e.g.
        // 0xFE gives -2, which after the first call selects the flag update path.
        byte  a = (byte) mode;

        int func = viewFlags;
        // After the first call 0x800 is set, and only flag updates (negative low byte) or
        // container moves (positive low byte) are handled.
        if ((stateFlags & 0x800) != 0)
        {
            if (a < 0)
            {
                // -2 leaves full screen, calls stopProcess with exit true and then false, and
                // flips the 0x400 bit of viewFlags before the update.
                if (a == -2)
                {
                    toggleFullScreen(0);
                    applyControlState(true,true);
                    applyControlState(false,true);
                    func = (viewFlags ^= 0x400);
                }
                // The old and new flag sets are compared on the 0x400 bit; the old set gets
                // 0x10107 added when that bit was set, and the new set when the bit turns on,
                // together with a change of hiddenMode.
                int xxx = lastFlags;
                int x = xxx&0x400;
                int y = func&0x400;
                if (x != 0)     xxx |= 0x10107;
                if (x != y)
                {
                    hiddenMode = y != 0;
                    if (hiddenMode)
                    {
                        func |= 0x10107;
                    }
                    // The hidden state is written to registry option (0, 3, 19) only when the
                    // 0x400 bit changed.
                    doorRegistry.setOption(0, 3, 19, hiddenMode);
                }
                context.updateFlags(xxx,func);
                barManager.updateFlags(xxx,func);
                toolbarManager.updateFlags(xxx,func,-3);
                if (frame instanceof MainFrame)
                    ((MainFrame)frame).updateFlags(xxx,func);
                rootComponent.updateFlags(xxx, func);
                // Recorded after every owner is updated, so the next call compares against these
                // flags.
                lastFlags = func;
                commandRouter.refreshState(1051719);
                if(a==-2)   dispatchEvent(3846, null, null);
                return;
            }
            else if (a!=0 && (stateFlags & 0x2000) == 0 )
            {
                stateFlags |= 0x2000;
                // A different Frame replaces frame and gets a fresh focus manager bound to the
                // desktop pane, while the same frame changes nothing; any other container goes
                // through run, which saves, closes and reopens the documents.
                if (container instanceof Frame)
                {
                    if (container != frame)
                    {
                        frame = (Frame)container;
                        focusManager = new WindowManager(this,desktopPane);
                        barManager.show(259);
                        toolbarManager.refresh(-1, -3, null);
                    }
                }
                else
                {
                    parentContainer = container;
                    runOnEdt(this);
                }
                // Cleared after the move so later calls and run return to their normal paths.
                stateFlags &=~0x2000;
            }
            return;
        }
        // Batch runs force the 0x800 mode bit, which becomes stateFlags bit 8 after the shift, and
        // add fixed view and feature bits.
        if (batchMode || (mode & 0x800)!=0)
        {
            mode |= 0x800;
            func |= 0x1014;
            extendFlags |= 0x9074;
        }
        // Mode bits above the low byte become stateFlags, e.g. mode 0x0501 gives run mode 1 and
        // stateFlags 0x805.
        stateFlags = mode >> 8 | 0x800;
        int s;
        // Mode bit 0x100 sets view flag 0x20, registers the license at the end, and sets the media
        // check state to 1, so isXuggleAvailable then reports true without looking for the files.
        if ((mode & 0x100) != 0)
        {
            needsRefresh = true;
            func |= 0x20;
            checkState = 1;
        }

        featureFlags |= extendFlags;
        viewFlags = func;
        runMode = a;
        // Keeps config bit 0x01 and bits 0x10 to 0x80, the plugin and slot switches among them,
        // and clears 0x02 to 0x08; a non-zero run mode sets 0x02 again.
        s = UIConstants.systemConfig & 0xf1;
        if (a!=0)
        {
            s|=2;
            if ((featureFlags & 1)!=0)
            {
                UIConstants.disableEIOLAF = true;
            }
        }
        UIConstants.systemConfig = s;
        // The context must exist before run builds the other managers on the event thread.
        context = new AppContext(this, resource);
        if (container != null)
        {
            parentContainer = container;
            // The frame is the container's window ancestor; with a null container frame keeps its
            // current value.
            frame = (Frame)SwingUtilities.getWindowAncestor(container);
        }
        // Blocks until run has created the managers and the control system.
        runOnEdt(this);
        // 0x800000 is set unless stateFlags bit 2 came from the mode.
        if ((stateFlags & 2) == 0)
            stateFlags |= 0x800000;
        if (needsRefresh) controlSystem.registerLicense(true);
    }

    /**
     * Set current document active state.
     * @param f non-null to activate this instance, null to deactivate
     */
    public void setActive(Object f)
    {
        if (f != null)
        {
            // Activating an instance that is already active does nothing, so the broadcasts below
            // go out only on a real change.
            if ((stateFlags & 0x400000) != 0) return;
            AppWindow a;
            // The previously active instance is deactivated first, so its deactivation broadcasts
            // go out before this instance's activation.
            if ((a = activeInstance) != null && a != this)
                a.setActive(null);
            activeInstance = current = this;
            stateFlags |= 0x400000;
        }
        else if ((stateFlags&0x400000) ==0)
            return;
        else stateFlags &=~0x400000;
        // Commands 26 and 21018 carry the argument: non-null on activation, null on deactivation.
        commandRouter.broadcast(26, f);
        commandRouter.broadcast(21018, f);
    }

    /**
     * Dispose this AppWindow.
     */
    public void dispose()
    {
        ControlSystem cs = controlSystem;
        // The 0x4000 bit is set before exitApp so getInstance stops returning this instance as the
        // active one; exitApp runs only when the bit was not yet set.
        if ((stateFlags & 0x4000) == 0)
        {
            stateFlags |= 0x4000;
            cs.exitApp(false);
        }
        // Under the same lock as getInstance, the first remaining instance becomes primary and
        // current where this one held those roles, and registers its focus manager when this one's
        // remove reports true.
        synchronized(AppWindow.class)
        {
            instances.remove(this);
            AppWindow tmp = null;
            if (instances.size()>0) tmp = (AppWindow) instances.get(0);
            if (primaryInstance == this)
                AppWindow.primaryInstance = tmp;
            if (activeInstance == this)
                AppWindow.activeInstance = null;
            if (current == this)
                current = tmp;
            if (focusManager.remove()&&tmp!= null)
                tmp.focusManager.register();
        }
        // Plugin query mode 138 runs after the instance has left the list.
        queryPluginInfo(138,null,null,null);
        if (properties != null) {
            properties.clear();
            properties = null;
        }
        Container parent = rootComponent.getParent();
        if (parent != null)
            parent.remove(rootComponent);

        // Pairs are scanned from the end two at a time, so removing one never shifts a pair not
        // yet visited; pairs with a null owner stay.
        Vector v = listenerPairs;
        synchronized(v)
        {
            int i = v.size();
            while ((i -= 2) >= 0)
            {
                if (v.get(i) == this)
                {
                    v.remove(i + 1);
                    v.remove(i);
                }
            }
        }

        // From here on the getters of the cleared managers return null.
        controlSystem = null;
        rootComponent = null;
        doorRegistry = null;
        doorHandler = null;
        navigationController = null;
        commandRouter = null;
        viewManager = null;
        barManager = null;
        parentContainer = null;
        windowManager = null;
        desktopPane = null;
        statusManager = null;
        toolPanel = null;
        if (frame == activeFrame)
            activeFrame = null;
        frame = null;
        context = null;
        documentManager = null;
        mainComponent = null;
        dialogWindow = null;
        focusManager = null;
        toolbarManager = null;
        documentState = null;
        autoShapeManager = null;
        actionListener = null;
        activeComponent = null;
        defaultComponent = null;
        slotValues = null;
        auxPanel = null;
        contentPanel = null;
        statusBar = null;
        panelManager = null;
        if (popupHandler != null)
        {
            popupHandler.setComponent(null);
            popupHandler = null;
        }
        commandHandler = null;
        weakListeners.clear();
        paintGraphics = null;
        watchdogThread = null;
    }

    /**
     * Creates the managers, or rebuilds them and reopens the documents when the window is moved.
     */
    public void run()
    {
        String[] open = null;
        ControlSystem cs = controlSystem;

        // When moving to another container, each open document is saved to its own path and
        // then closed; a document whose save fails stays open. The paths are kept so the
        // documents can be reopened after the control system is rebuilt.
        if ((stateFlags&0x2000) != 0)
        {
            Vector v = doorRegistry.getDocuments();
            int size = v.size();
            open = new String[size];
            for (int i = 0; i < size; ++i)
            {
                DocumentContext d = (DocumentContext)v.get(i);
                String p = open[i] = d.getFilePath();
                try
                {
                    if (!d.getState().saveTo(new File(p), d, "", 1, 1, true))
                        throw new IOException(p);
                }
                catch(Throwable t)
                {
                    open[i] = null;
                    continue;
                }
                documentState.closeDocument(d,false,false);
            }
            // After the documents are handled the old control system exits and the root is
            // detached; clearing cs makes a new ControlSystem be created below.
            cs.exitApp(false);
            Container parent = rootComponent.getParent();
            if (parent != null)
                parent.remove(rootComponent);
            cs = null;
            // A fresh desktop pane and toolbar manager replace the old ones, and ready is cleared
            // so updateComponent and checkControl do nothing while it stays false.
            toolbarManager = new ToolbarManager(this, desktopPane = new EDesktopPane());
            if (parentContainer != null)
                frame = (Frame)SwingUtilities.getWindowAncestor(parentContainer);
            ready = false;
        }
        else
        {
            // First run: the instance joins the list and becomes primary and current, then the
            // managers are built; one DoorRegistry serves as both documentManager and
            // doorRegistry, and one PanelManager as both viewController and panelManager.
            instances.add(this);
            primaryInstance = current = this;
            windowManager = new WindowController(this);
            documentManager = doorRegistry = new DoorRegistry(this);
            commandRouter = new CommandRouter(this);
            // These objects are built with this window as argument and not stored in any field
            // here.
            new app.plugin.PluginAdapter(this);
            new app.dialog.DialogCommands(this);
            viewManager = new ViewManager(this, 926, 89);
            viewController = panelManager = new PanelManager(this);
            documentState = new DocumentState(this);
            doorHandler = new DocumentSettings(this);
            autoShapeManager = new IAutoShapeManager(this);
            commandHandler = new CommandHandler(this);
        }
        // Both branches end with a control system initialised against parentContainer; on the
        // first run it is created here.
        if (cs == null)
            cs = controlSystem = new ControlSystem();
        cs.initialize(this, parentContainer);
        // Baseline for the flag comparison in later initialize calls.
        lastFlags = viewFlags;
        // Only documents whose save succeeded are reopened, in their old order, once the new
        // control system is ready.
        if (open != null)
            for (int i = 0; i < open.length; ++i)
                if (open[i] != null)
                    commandHandler.open(open[i], 0, 1, null);
    }


    /** 得到计算画板命令控制器。
    */
    public NavigationController getNavigationController()
    {
        // Created on first use: a class named by a string is loaded reflectively with this window
        // as constructor argument, and any failure to find or build it falls back to the base
        // NavigationController.
        if (navigationController == null)
        {
            try
            {
                navigationController =
                    (NavigationController)Class.forName("emo.equ.navigation.c").
                        getConstructor(AppWindow.class).
                        newInstance(this);
            }
            catch (Exception ex)
            {
                navigationController = new NavigationController(this);
            }
        }
        return navigationController;
    }

    /** Get the window manager. */
    public WindowController getWindowManager()
    {
        return windowManager;
    }

    /**
     * Returns the focus window manager.
     */
    public WindowManager getFocusManager()
    {
        return focusManager;
    }

    /** Gets the status manager, creating it on first use. */
    public FrameController getStatusManager()
    {
        if (statusManager == null)
            statusManager = new FrameController(this);
        return this.statusManager;
    }

    /** Get command router. */
    public CommandRouter getCommandRouter()
    {
        return commandRouter;
    }

    public ViewManager getViewManager()
    {
        return viewManager;
    }

    public DoorRegistry getDocumentManager()
    {
        return documentManager;
    }

    public PanelManager getPanelManager()
    {
        return this.panelManager;
    }

    public ToolbarManager getToolbarManager()
    {
        return toolbarManager;
    }

    public DocumentState getDocumentState()
    {
        return documentState;
    }

    public DoorRegistry getDoorRegistry()
    {
        return doorRegistry;
    }

    public DocumentSettings getDoorHandler()
    {
        return doorHandler;
    }

    public IAutoShapeManager getAutoShapeManager()
    {
        return autoShapeManager;
    }

    /** 刷新内容面板中的组件。
    * @param force true 时切换到主组件。
    */
    public void updateComponent(boolean force)
    {
        // Does nothing until ready; force shows mainComponent, otherwise switchComponent(this)
        // restores the default component.
        if (ready)
        {
            switchComponent(force ? mainComponent : this);
        }
    }

    /**
     * Switches the component in the content panel.
    * @param component the new component, a service locator supplying it, or this to restore the default
     */
    public void switchComponent(Object component)
    {
        // this stands for the saved default; while mainComponent is showing, other requests only
        // remember a ServiceLocator as the next default and leave mainComponent in place.
        if (component == this)
            component = defaultComponent;
        else if (activeComponent == mainComponent)
        {
            if (component instanceof ServiceLocator)
                defaultComponent = component;
            return;
        }
        JComponent com;
        if (component == mainComponent)
            com = mainComponent;
        else
        {
            // Components are cached per view-mode slot: a ServiceLocator is asked with query 1 for
            // its component, which is stored at the slot of the current view mode, e.g. view mode
            // 2 uses slot 2.
            int index = resolveSlot(-1);
            Object[] tmp = slotValues;
            Object ob = component;
            if (component == null)
                component = defaultComponent;
            else if (component instanceof ServiceLocator)
            {
                component = ((ServiceLocator)component).query(1,null);
                if (component != null)
                {
                    if (tmp == null)
                        tmp = slotValues = new Object[getSlotCount()];
                    tmp[index] = component;
                }
            }
            if (component instanceof JComponent)
                com = (JComponent) component;
            else if (!(ob instanceof ServiceLocator) && ob != this)
            {
                Object inheritedValue = null;
                if (tmp != null)
                {
                    inheritedValue = tmp[index];
                }
                if (inheritedValue != null)
                    com = (JComponent) inheritedValue;
                else
                {
                    com = new EmptyPanel(this);
                    com.setPreferredSize(new Dimension(0, 20));
                }
            }
            else
                com = null;
            // With no open documents, cached components of other slots are dropped and only the
            // current slot's entry stays.
            if (tmp != null && documentState.openDocs.length == 0)
            {
                int i = tmp.length;
                while (i-- > 0)
                    if (i != index)
                        tmp[i] = null;
            }
        }
        JComponent oldcomponent = activeComponent;
        // When the same component is already attached, only its visibility is refreshed from view
        // option 76.
        if (oldcomponent == com && (com == null || com.getParent() != null))
        {
            if (com != null)
                com.setVisible(viewManager.isOn(76));
            return;
        }
        if (oldcomponent != null)
            contentPanel.remove(oldcomponent);
        // An empty area makes this the default, so a later restore again yields no component.
        if (com == null)
        {
            activeComponent = null;
            defaultComponent = this;
            contentPanel.revalidate();
        }
        else
        {
            if (mainComponent != com)
                defaultComponent = com;
            com.setVisible(viewManager.isOn(76));
            // Added at index 2 of the content panel; mainComponent also forces an immediate
            // validate.
            contentPanel.add(activeComponent = com, 2);
            if (oldcomponent == null)
            {
                contentPanel.revalidate();
            }
            else if (mainComponent == com)
            {
                contentPanel.revalidate();
                contentPanel.validate();
            }
            // The command router learns the new component, and a component that replaced another
            // is then revalidated and repainted.
            commandRouter.attachComponent(-1,com);
            if (oldcomponent != null)
            {
                com.revalidate();
                com.repaint();
            }
        }
    }

    /** Obtain the document of the current view. */
    public MenuItemHandle getCurrentDocument()
    {
        return documentState.current;
    }

    /** Get the view mode of the current document, or the window's own mode. */
    public int getViewMode()
    {
        MenuItemHandle tmp = documentState.current;
        // A current handle without a document also falls back to the window's own viewMode.
        return tmp == null || tmp.document == null ? viewMode : tmp.viewMode;
    }


    /** 获取当前视图的表格视图。 */
    public SheetView getSheetView()
    {
        ServiceLocator x = commandRouter != null ? commandRouter.getTarget() : null;
        // Query 3 on the command target; null without a router or a target.
        return x == null ? null :(SheetView)x.query(3, null);
    }

    public Frame getFrame()
    {
        return frame;
    }


    /** Restores the current document window if it is not iconified. */
    public void restoreWindow()
    {
        MenuItemHandle dc = documentState.current;
        if (dc != null && !dc.isIcon())
        {
            boolean b = isBusy();
            if (b)
                setBusy(false);
            documentManager.showDocument(dc.document, dc.view, dc.viewMode, dc.getState(), false);
            if (b)
                setBusy(true);
        }
    }


    /**
     * Applies a view command to a document, or to the active document when doc is null.
     */
    public void applyCommand(DocumentContext doc, int cmd)
    {
        // Commands are ignored unless the document state allows process 767.
        if (!documentState.canProcess(767))
            return;
        // action clears bits 0x20 to 0x4000; those bits select extra handling, and 0x1000 among
        // them sends the action to commandHandler instead of a document. Example: 0x1002 gives
        // action 2 handled by commandHandler.apply.
        int action = cmd & ~0x7fe0;
        if ((cmd & 0x1000) == 0 && (doc != null || (doc = documentState.activeDocument) != null))
        {
            // The open check uses action with bit 1 added from 3 upward, e.g. action 4 is checked
            // as 5 while 3 stays 3.
            if (doc != null && !FileUtils.canOpen(doc, action >= 3 ? action | 1 : action))
                return;
            boolean b = isBusy();
            if (action != cmd)
            {
                int ext = cmd - action;
                // Extension bits other than exactly 32 hand a non-zero action to the dispatcher
                // (query 50) in view mode 0, and extensions from 96 up need canApply first, e.g.
                // 0x62 gives action 2 and ext 96; otherwise the extension is dropped and the plain
                // action continues.
                if (action != 0 && doc!=null &&
                    viewMode==0 &&
                    ext != 32 &&
                    (ext < 96 || getDoorHandler().canApply(this,doc)))
                {
                    if (b) setBusy(false);
                    getDispatcher().query(50, action);
                    if (b) setBusy(true);
                    return;
                }
                cmd = action;
            }
            if (b)
                setBusy(false);
            // Non-zero actions set the tool and show the document in that mode; action 1 first
            // lets the registry handle the document, and action 3 resets the scale to 1.
            if (cmd != 0)
            {
                toolbarManager.setTool(cmd);
                if (cmd == 1)
                {
                    if (!doorRegistry.handleDocument(doc))
                        documentManager.showDocument(doc, null, cmd, 0, false);
                }
                else
                {
                    if (cmd == 3) doc.setScale(1);
                    documentManager.showDocument(doc, null, cmd, 0, false);
                }
                // A window that was busy gets busy back and its preview synced to the new mode.
                if (b)
                {
                    setBusy(true);
                    PreviewSync.sync(doc,documentState.activeDocument,cmd);
                }
                return;
            }
            // Action 0 restores the document; one not yet open also resets the tool to 0 and syncs
            // the preview, while an open one sends update 2 to the sheet view.
            boolean b1 = documentManager.isDocumentOpen(doc);
            if (!b1)
                toolbarManager.setTool(0);
            documentManager.restoreDocument(doc, null);
            if(!b1 && getSheetView()!=null)
                PreviewSync.sync(doc,documentState.activeDocument,0);
            if (b)
                setBusy(true);
            if (b1)
            {
                SheetView sv = getSheetView();
                if (sv != null) sv.update(2,null);
            }
            return;
        }
        // Reached for bit 0x1000, or when neither an argument nor an active document exists.
        commandHandler.apply(false, action);
    }

    /**
     * get command target object
     */
    public ServiceLocator getDispatcher()
    {
        return commandRouter != null ? commandRouter.getTarget() : null;
    }

    public Object queryDocument(int op, Object param)
    {
        MenuItemHandle dc = documentState.current;
        return dc == null ? null : dc.query(op, param);
    }

    public int findIndex(Object ref, boolean file, boolean open)
    {
        return findIndexFlags(ref, file, open, false);
    }

    public int findIndexFlags(Object ref, boolean file, boolean open, boolean doc)
    {
        return documentState.findIndex(ref, file, open, doc);
    }

    public void applyControlState(boolean exit, boolean broadcast)
    {
        controlSystem.stopProcess(exit, broadcast);
    }

    public int[] getProcessInfo(Process proc, boolean show)
    {
        return controlSystem.arrangeWindows(proc, show);
    }

    /**
     * 根据情况决定退出应用程序或者隐藏窗口。
     */
    public void handleClose()
    {
        // b decides whether the shell is closed: true unless the type -1 instance quits when
        // hidden, in which case it follows whether the named program is running.
        AppWindow w = findByType(-1);
        boolean b = w!=null && w.quitWhenHidden ? ShellMethods.isProgramRun(getAppName()) : true;

        // Stand-alone, not batch, several windows and this one not quitting when hidden: shutdown
        // with true, and when that leaves the 0x4000 bit set the instance is disposed and the
        // process may exit.
        if(runMode == 0 && !batchMode && instances.size() > 1 && !this.quitWhenHidden)
        {
            controlSystem.shutdown(true,b);
            if((stateFlags & 0x4000) !=0)
            {
                if(b) closeShell();
                dispose();
                exitIfIdle();
            }
            return;
        }
        // Otherwise shutdown with false; when this instance quits when hidden and its frame is
        // hidden, the shell is closed and exit is checked.
        try
        {
            controlSystem.shutdown(false,b);
            if(this.quitWhenHidden && !frame.isVisible())
            {
                if(b) closeShell();
                exitIfIdle();
            }
        }
        catch (Throwable ex)
        {
            // A failure is logged, and a stand-alone run then ends with status -1.
            ErrorLog.log(ex);
            if(runMode==0) System.exit(-1);
        }
    }


    /** Exits the process when the last hidden instance is idle, long-running or short of memory. */
    private void exitIfIdle()
    {
        AppWindow w = findByType(-1);
        if(w==null)
        {
            return;
        }
        // Only a stand-alone run with a single instance, hidden and set to quit when hidden, may
        // exit.
        if(runMode!=0 || instances.size() > 1 || !w.quitWhenHidden
               || w.frame.isVisible()) return;


        // A logged failure ends the process with status -1 after session cleanup.
        if(ErrorLog.failed)
        {
            Session.cleanup();
            System.exit(-1);
        }

        // The limit is 2*60*60*1000 = 7,200,000 ms since ControlSystem.startTime; the exit status
        // is 0 after session cleanup.
        if (System.currentTimeMillis()-ControlSystem.startTime >= 2*60*60*1000L)
        {//已大于两小时则退出

            Session.cleanup();
            System.exit(0);
        }
        {
            Runtime r = Runtime.getRuntime();
            long m = r.maxMemory();
            // l is the heap still obtainable: max minus used, used being total minus free.
            // Example: max 1024 MB, total 800 MB, free 100 MB gives l = 324 MB, and 648 < 1024
            // ends the process.
            long l = m - r.totalMemory() + r.freeMemory();

            if(2l * l < m)
            {

                Session.cleanup();
                System.exit(0);
            }
        }
    }

    /**
     * 得到当前应用的名称。
     */
    private String getAppName()
    {
        // A fixed name for each of the three types, one for -1 and null for any other value;
        // closeShell and startShell do nothing on null.
        if(this.appType==TYPE_CALC)
            return "Yozo_Calc";
        else if(appType==TYPE_WRITER)
            return "Yozo_Writer";
        else if(appType==TYPE_IMPRESS)
            return "Yozo_Impress";
        else if(appType==-1)
            return "Yozo_Office";
        else
            return null;
    }

    private void closeShell()
    {
        // The watchdog is told to stop first; the shell is closed only when the named program is
        // running.
        if(watchdogThread !=null)
            watchdogThread.running = false;
        String name = getAppName();
        if(name==null) return;
        if(ShellMethods.isProgramRun(name))
                    ShellMethods.closeShell(this);
    }

    /**
     * 启动监控线程。
     */
    public void startShell()
    {
        String name = getAppName();
        if(name==null) return;

        // Each call starts a new watchdog thread and replaces the reference to the previous one.
        watchdogThread = new WatchdogThread(this,name);
        watchdogThread.start();
    }

    /** Return whether current application is in full-screen mode.
     * @return
     */
    public boolean getFullScreen()
    {
        return fullScreen;
    }

    /** Switches between normal and full-screen mode.
    * @param mode negative to toggle, otherwise the requested state (1 = full screen)
    * @return whether the switch was made
    */
    public boolean toggleFullScreen(int mode)
    {
        // Every call clears readOnly, even when no switch is made.
        readOnly = false;
        // ps is the target state, the opposite of the current one while isLegacyMode returns
        // false.
        boolean ps = !isLegacyMode() ? !fullScreen : fullScreen;
        // A negative mode always toggles, while 0 or 1 acts only when it equals the target: mode 1
        // while windowed switches on, mode 1 in full screen does nothing. A stand-alone run, a
        // MainFrame and a clear 0x100000 bit are also required.
        if ((mode < 0 || mode == (ps?1:0)) &&
            (stateFlags & 0x100000) ==0 &&
            runMode == 0 && frame instanceof MainFrame)
        {
            fullScreen = ps;
            // A busy window has its preview put into the new state and busy lowered, and 0x200000
            // records that.
            if (isBusy())
            {
                PreviewSync.setFullScreen(this,ps);
                setBusy(false);
                stateFlags |= 0x200000;
            }
            toolbarManager.reset(true, true);
            ((MainFrame)frame).setFullScreen(ps);
            viewManager.setOn(84,ps);
            lastToggleTime = System.currentTimeMillis();
            // The frame is marked for focus, 0x100000 is set, and after the bars change mode the
            // control system is queued on the event thread.
            WindowManager.needFocusWindow = frame;
            stateFlags |= 0x100000;
            barManager.setMode(ps?1:-2);
            SwingUtilities.invokeLater(controlSystem);
            return true;
        }
        return false;
    }

    public void showPopup(Component component, Point point, Object data)
    {
        // Null data only binds a new handler to the component; otherwise a handler, created
        // without a component when missing, shows the popup.
        if (data == null)
        {
            popupHandler = new PopupHandler(this, component);
            return;
        }
        if (popupHandler == null)
            popupHandler = new PopupHandler(this, null);
        popupHandler.show(component, point, data);
    }

    public void setShapeParams(int[] params)
    {
        // params needs three entries; for a real type (not -1) bit 1 of shapeMode is set only when
        // both other entries are given, and the mediator learns the type.
        int type = shapeParams[0] = params[0];
        shapeParams[1] = ShapeUtil.combine(params[1], params[2]);
        shapeParams[2] = params[2];
        if (type != -1)
        {
            if (params[1] != -1 && params[2] != -1)
                shapeMode |= 1;
            IShapeMediator mediator = getShapeMediator();
            if (mediator != null)
                mediator.setShapeType(type);
        }
    }

    public void resetShapeParams()
    {
        shapeParams = new int[]{-1, -1, -1};
    }

    /**
     * Returns the array held by this window, not a copy.
     */
    public int[] getShapeParams()
    {
        return shapeParams;
    }

    /** Sets the shape mode; a negative value keeps only the given bits of the current mode. */
    public void setShapeMode(int mode)
    {
        // A negative mode masks the current one, read from the mediator when there is one: old 7
        // with mode ~2 (-3) gives 5, and an unchanged result returns early.
        int old = this.shapeMode;
        IShapeMediator mediator = getShapeMediator();
        if (mode < 0)
        {
            if (mediator != null)
                old = getShapeMode();
            mode &= old;
            if (mode == old)
                return;
        }
        this.shapeMode = mode;
        if (mediator != null)
        {
            mediator.setShapeMode(mode, old);
            // Going from 4 to 1 through the mediator keeps bit 4, leaving 5.
            if (mode == 1 && old == 4)
                this.shapeMode = mode | 4;
        }
    }

    public int getShapeMode()
    {
        IShapeMediator mediator = getShapeMediator();
        if (mediator != null)
        {
            int yutongMode = mediator.getYutongMode();
            // Mediator modes 1, 3, 5 or 7 while bit 1 is clear force shape mode 1 and params {1,
            // 0, 5}, so a shape of type 1 is pending.
            if ((yutongMode == 1 || yutongMode == 3 || yutongMode == 5 || yutongMode == 7) && (shapeMode & 1) == 0)
            {
                shapeMode = 1;
                int[] params = new int[3];
                params[0] = 1;
                params[2] = 5;
                shapeParams = params;
            }
        }
        return shapeMode;
    }

    public void applyShape(Object target)
    {
        // Only with bit 1 set: a null target runs special command 361 for shape type 19 and
        // nothing else, while a real target ends the mode, refreshes state and runs command 110
        // when 361 is enabled.
        if ((shapeMode & 1) != 0)
        {
            if (target == null)
            {
                if (shapeParams[0] == 19)
                    commandRouter.doSpecial(11, 361, 0, null);
                return;
            }
            clearShapeMode(false);
            commandRouter.refreshState(1064960);
            if (viewManager.isEnabled(361))
                commandRouter.doSpecial(3, 110, 0, target);
        }
    }

    public void clearShapeMode(boolean notify)
    {
        // Keeps only bit 4, resets the params, turns off option 353 when bit 2 was set, and passes
        // the old mode to the mediator; the target's key 16 gets TRUE when notify is set and null
        // otherwise.
        int mode = this.shapeMode;
        if (mode == 0)
            return;
        this.shapeMode = mode & 4;
        resetShapeParams();
        if ((mode & 2) != 0)
            viewManager.setOn(353, false);
        IShapeMediator mediator = getShapeMediator();
        if (mediator != null)
            mediator.resetShapeMode(mode);
        ServiceLocator target = commandRouter.getTarget();
        if (target != null)
            target.put(16, notify ? Boolean.TRUE : null);
    }

    public void cancelShapeDrawing()
    {
        IShapeMediator mediator = getShapeMediator();
        // Skipped while the mediator is in mode 2 or 6, or while selectedState is 2; the shape
        // manager is reset unless view mode 1 has option 288 on.
        if (mediator != null && (mediator.getYutongMode() == 2 || mediator.getYutongMode() == 6))
            return;
        if (autoShapeManager.selectedState == 2)
            return;
        clearShapeMode(true);
        if (viewMode != 1 || !viewManager.isOn(288))
            autoShapeManager.reset();
    }

    public IShapeMediator getShapeMediator()
    {
        ServiceLocator target = commandRouter != null ? commandRouter.getTarget() : null;
        // Query 18 on the command target; null without a router or a target.
        return target == null ? null : (IShapeMediator) target.query(18, null);
    }

    public void setDrawComponent(int drawComponent)
    {
        this.drawComponent = drawComponent;
        // -1 is only stored; other values also go to the mediator.
        if (drawComponent != -1)
        {
            IShapeMediator mediator = getShapeMediator();
            if (mediator != null)
                mediator.setDrawComponent(drawComponent);
        }
    }

    public int getDrawComponent()
    {
        return drawComponent;
    }

    public void clearDrawComponent()
    {
        drawComponent = -1;
    }

    public void showDialogWindow(boolean show)
    {
        // true builds the dialog when needed, shows it and broadcasts 13; false only drops the
        // reference.
        if (show)
        {
            getDialogWindow().show();
            commandRouter.broadcast(13, dialogWindow);
            return;
        }
        dialogWindow = null;
    }

    public boolean isDialogVisible()
    {
        if (dialogWindow != null && dialogWindow.isVisible())
            return true;
        return false;
    }

    public DialogWindow getDialogWindow()
    {
        // Built on first use for the current frame.
        if (dialogWindow == null)
            dialogWindow = DialogBuilder.create(this, frame);
        return dialogWindow;
    }

    public void addListener(AppListener listener)
    {
        fireListeners(-1, listener);
    }

    public void removeListener(AppListener listener)
    {
        fireListeners(-2, listener);
    }

    /** Notifies the weakly held listeners; id -1 adds arg, -2 removes it. */
    public void fireListeners(int id, Object arg)
    {
        // Scanned from the end so cleared references can be removed in place, and events reach the
        // newest listener first.
        Vector list = this.weakListeners;
        int size = list.size();
        while (size-- > 0)
        {
            Object o = ((WeakReference) list.get(size)).get();
            if (o == null)
            {
                list.remove(size);
                continue;
            }
            // Ids negative in their low 16 bits are list operations, not events, and only look for
            // arg: -1 stops at an existing entry, so a listener is added once, and -2 removes it.
            if ((short) id < 0)
            {
                if (arg == o)
                {
                    if (id < -1)
                        list.remove(size);
                    return;
                }
                continue;
            }
            ((AppListener) o).handle(id, arg);
        }
        // An arg already present returned above, so only a new listener is appended.
        if (id == -1)
            list.add(new WeakReference(arg));
    }

    /** Registers a handler for this instance (scope 0) or for all instances; a negative scope removes it. */
    public void registerHandler(AppHandler handler, int scope)
    {
        Vector pairs = listenerPairs;
        synchronized (pairs)
        {
            int size = pairs.size();
            for (int i = 0; i < size; i += 2)
            {
                // A handler already registered keeps its first owner, so a non-negative scope then
                // changes nothing.
                if (pairs.get(i + 1) == handler)
                {
                    if (scope < 0)
                    {
                        pairs.remove(i + 1);
                        pairs.remove(i);
                    }
                    return;
                }
            }
            if (scope >= 0)
            {
                // Scope 0 stores this instance as owner; a positive scope stores null, so the
                // handler receives events of all instances.
                pairs.add(scope == 0 ? this : null);
                pairs.add(handler);
            }
        }
    }

    public void unregisterHandler(AppHandler handler)
    {
        registerHandler(handler, -1);
    }

    /** Passes an event to the registered handlers; returns false when one of them rejects it. */
    public boolean dispatchEvent(int id, DocumentContext doc, MenuItemHandle view)
    {
        Vector pairs = listenerPairs;
        synchronized (pairs)
        {
            int size = pairs.size();
            AppEvent event = null;
            // One AppEvent, made at the first matching pair, is shared by all handlers; an
            // exception is logged and the next handler still runs, while a false result stops the
            // dispatch. The list stays locked throughout.
            for (int i = 0; i < size; i += 2)
            {
                Object owner = pairs.get(i);
                if (owner == null || owner == this)
                {
                    AppHandler handler = (AppHandler) pairs.get(i + 1);
                    if (event == null)
                        event = new AppEvent(frame, id, doc, view);
                    try
                    {
                        if (!event.dispatchTo(handler))
                            return false;
                    }
                    catch (Throwable t)
                    {
                        ErrorLog.log(t);
                    }
                }
            }
            return true;
        }
    }

    public boolean isProcessAlive(boolean wait)
    {
        if (controlSystem.checkProcessAlive(wait) != null)
            return true;
        return false;
    }

    public void sendMessage(int id, String message)
    {
        controlSystem.sendMessage(id, message);
    }

    /** Handles a startup argument passed to the running instance. */
    public void handleCommand(String a)
    {
        // -4 closes the window after clearing stateFlags bit 4.
        int flag = ControlSystem.parseStartupArg(a);
        if(flag == -4)
        {
            stateFlags &= ~4;
            handleClose();
            return;
        }
        // Visibility is read before the window is brought to the front.
        boolean hidden = !frame.isVisible();

        stopControlSystem();
        // Unless the flag is 100 or process 1535 is refused: 101 activates the command handler,
        // and other non-negative flags go out with bit 0x1000, so applyCommand passes them to
        // commandHandler.apply; negative flags do nothing.
        if(flag != 100 &&
            documentState.canProcess(1535))
        {
            if(flag == 101)
            {
                commandHandler.activate();
            }
            else if(flag>=0)
            {
                applyCommand(null,flag | 0x1000);
            }
            return;
        }
        // Otherwise a window that was hidden opens its default view (stored index minus one; a
        // stored 0 means none), takes focus and runs command 4240.
        if(hidden)
        {
            int idx = getDoorHandler().getDefaultIndex()-1;
            if(idx!=-1)
            {
                applyCommand(null,idx);
            }
            commandRouter.setFocus(-1, false);
            commandRouter.execute(4240, -1, null, 0);
        }
    }

    public void stopControlSystem()
    {
        controlSystem.bringToFront();
    }

    public boolean isBusy()
    {
        return busy;
    }

    public void setBusy(boolean f)
    {
        busy = f;
    }

    public boolean getVisibleFlag()
    {
        return visibleFlag;
    }

    public void setVisibleFlag(boolean f)
    {
        visibleFlag = f;
    }


    boolean checkControl(Object cpt, int mode)
    {
        // Before ready, or without a control system, focus is always allowed.
        if (ready && controlSystem!=null)
        {
            if(!controlSystem.requestFocus(cpt, mode))
                return false;
        }
        return true;
    }


    public PluginHelper getPluginHelper()
    {
        // Built once on first use by DialogFactory from a class name string.
        if (pluginHelper==null)
            pluginHelper = (PluginHelper) DialogFactory.create("b.k.a.k", this);
        return pluginHelper;
    }

    /**
     * Returns the shell handler once auxiliary functions are enabled.
     */
    public ShellHandler getShellHandler()
    {
        // Stays null until enableAux has been called; then built once.
        if (auxEnabled && shellHandler==null)
        {
            shellHandler = (ShellHandler) DialogFactory.create("b.a3.f.f", this);
        }
        return shellHandler;
    }

    public void enableAux()
    {
        auxEnabled = true;
    }

    public IClipBoard getClipBoard()
    {
        // Static, so the first instance that asks initialises it and all instances share it.
        if (clipBoard == null)
        {
            clipBoard = new IClipBoard();
            clipBoard.init(this);
        }
        return clipBoard;
    }

    public void setUserId(String userId)
    {
        this.userId = userId;
    }

    public String getUserId()
    {
        return userId;
    }

    public void setProgramFilesDir(String programFilesDir)
    {
        this.programFilesDir = programFilesDir;
    }

    public String getProgramFilesDir()
    {
        return this.programFilesDir;
    }

    public void setExitAllowed(boolean r)
    {
        exitAllowed = r;
    }

    public boolean getExitAllowed()
    {
        return exitAllowed;
    }

    public void clearStateFlag()
    {
        stateFlags &= ~4;
    }

    /** Checks whether the Xuggler library is installed; shows a notice when it is missing.
     */
    public boolean checkXuggleInstalled()
    {
        // Sets the shared state to 1 first and to -1 when the file is missing; each call checks
        // again.
        checkState = 1;
        String xuggleInstallPath;
        // OS value 0 looks for a native library under ENativeMethods.getLibHome(); other systems
        // look for a jar under the program home.
        if(UIConstants.OS == 0)
        {
            xuggleInstallPath = ENativeMethods.getLibHome() + "\\xuggler\\bin\\libxuggle-xuggler-io-4.dll";
            if(!new File(xuggleInstallPath).exists())
            {
                checkState = -1;
            }
        }
        else
        {
            xuggleInstallPath = SystemPaths.getHome() + "/Jre/lib/ext/xuggle-xuggler.jar";
            if(!new File(xuggleInstallPath).exists())
            {
                checkState = -1;
            }
        }
        if(checkState < 0)
        {
            // Every failed check shows the missing-media notice.
            MediaNotifier.getInstance().show(this, MediaNotifier.MEDIA_MISSING);
            return false;
        }
        else
        {
            return true;
        }
    }


    public boolean isXuggleAvailable()
    {
        // Checks only while no result exists (state 0), so the notice can appear on that first
        // check alone.
        if(checkState == 0)
        {
            checkXuggleInstalled();
        }
        if(checkState > 0)
        {
            return true;
        }
        return false;
    }

    /** Queries the plugin information when plugins are enabled; otherwise returns null. */
    public Object queryPluginInfo(int mode,Object param,Object oldval,Object newval)
    {

        // Plugins are on when systemConfig bit 0x10 is set; initialize keeps that bit.
        if((UIConstants.systemConfig & 0x10) != 0)
            return PluginUtility.getPluginInfo(this,mode,param,oldval,newval);
        else
            return null;
    }

    /** Number of cached component slots. */
    public int getSlotCount()
    {
        // With config bit 0x40, three base slots plus one per registered product, e.g. 2 products
        // give 5; the count is cached once non-zero. Without the bit, 3.
        if ((UIConstants.systemConfig & 0x40) != 0)
        {
            int n = cachedCount;
            if (n == 0)
                cachedCount = n =  ProductRegistry.getCount();
            return n+3;
        }
        return 3;
    }

    /** Maps a view mode (the current one when negative) to a slot index. */
    public int resolveSlot(int mode)
    {
        if (mode < 0)
            mode = viewMode;
        // Modes 0 to 2 are their own slot; larger modes carry their slot in the upper 16 bits
        // offset by 16381, e.g. 16384 << 16 gives slot 3, the first beyond the base slots.
        return  mode < 3 ? mode : (mode >> 16) - 16381;
    }


    public String getStoredString(int id)
    {
        // The id packs a key above the low 4 bits and a sub-index in them, e.g. 0x53 reads (0, 5,
        // 3); a non-string value gives an empty string.
        Object obj = doorRegistry.getValue(0,id>>4,id&0xf);
        return obj instanceof String ? (String)obj : "";
    }

    public OutputStream getProcessOutput(boolean bWait)
    {
        // null when no process is alive or any step fails.
        try
        {
            Process proc = controlSystem.checkProcessAlive(bWait);
            if(proc == null) return null;
            return proc.getOutputStream();
        }
        catch(Throwable t)
        {
            return null;
        }
    }


    public ViewModel getViewModel()
    {
        // Built on first use.
        if(viewModel==null)
                viewModel = new DefaultViewModel(this);
        return viewModel;
    }


    public boolean isEmbedded()
    {
        return false;
    }

    public boolean isLegacyMode()
    {
        // Fixed false here; toggleFullScreen picks its target from this value.
        return false;
    }


    public void onFocusChanged(boolean focused)
    {
        getClipBoard().focusChanged(this, focused);
    }

    public boolean getHasPendingLayout()
    {
        return hasPendingLayout;
    }

    public void setHasPendingLayout(boolean f)
    {
        hasPendingLayout = f;
    }

    public void setPluginName(String pluginName)
    {
        this.pluginName = pluginName;
    }

    public String getPluginName()
    {
        return this.pluginName;
    }


    public void setPluginHome(String path)
    {
        this.pluginHome = path;
    }

    /** 获取插件目录名称。
     * @return
     */
    public String getPluginHome()
    {
        return this.pluginHome;
    }

    public void setTrialMode(boolean b)
    {
        this.trialMode = b;
    }

    public boolean getTrialMode()
    {
        return this.trialMode;
    }

    public void setMenuFlagSet(boolean b)
    {
        this.menuFlagSet = b;
        // EMenuItem.menuFlag is static, so bit 0x1000 is shared by all windows while menuFlagSet
        // is per instance.
        if(b)
        {
            EMenuItem.menuFlag |= 0x1000;
        }
        else
        {
            EMenuItem.menuFlag &= ~0x1000;
        }
    }

    public boolean getMenuFlagSet()
    {
        return this.menuFlagSet;
    }

    public LayoutRegistry getRegistry()
    {
        if(registry==null)
        {
            registry = new LayoutRegistry();
        }
        return registry;
    }

    public void setReadOnly(boolean r)
    {
        this.readOnly = r;
    }

    public boolean getReadOnly()
    {
        return this.readOnly;
    }

    public boolean getSaveLocked()
    {
        return saveLocked;
    }

    public void setSaveLocked(boolean lockFlag)
    {
        saveLocked = lockFlag;
    }


    /** 判断工具栏上是否有处于活动状态的工具。
     */
    public boolean hasPendingToolAction()
    {
        // True when any of twelve tool ids is active: 0 to 4, 6, and 512 to 517.
        return toolbarManager.isToolActive(2) ||toolbarManager.isToolActive(3)
            ||toolbarManager.isToolActive(0)
            ||toolbarManager.isToolActive(1)
            ||toolbarManager.isToolActive(4)
            ||toolbarManager.isToolActive(6)
            ||toolbarManager.isToolActive(512)
            ||toolbarManager.isToolActive(513)
            ||toolbarManager.isToolActive(514)
            ||toolbarManager.isToolActive(515)
            ||toolbarManager.isToolActive(516)
            ||toolbarManager.isToolActive(517);
    }

    /** Native menu handle of the window; 0 when it has none. */
    public long menuHandle;

    /** Starts the control system's window on the event thread. */
    public static void register(ControlSystem cs)
    {
        // Blocks until the control system has run on the event thread.
        runOnEdt(cs);
    }

    /** The instance whose frame is f; the primary instance for null or an unknown frame. */
    public static synchronized AppWindow findInstance(Frame f)
    {
        // Newest instance with that frame; a null frame skips the loop.
        for (int i = instances.size() - 1; f != null && i >= 0; i--)
        {
            AppWindow a = (AppWindow) instances.get(i);
            if (a.frame == f)
                return a;
        }
        return primaryInstance;
    }

    /** Input is held back while the event pump blocks it. */
    public boolean isInputLocked()
    {
        return eventPump != null && eventPump.isBlocking();
    }

    public void putService(Class type, Object service)
    {
        // Stored in the same table as the properties, keyed by the class.
        putProperty(type, service);
    }

    public void refreshLayout()
    {
        if (rootComponent != null)
        {
            rootComponent.revalidate();
            rootComponent.repaint();
        }
    }

    /** Releases the native client handle (mode 0x11). */
    public void release(int mode)
    {
        acquireClientHandle(mode);
    }

    public Object runPlugin(int id, Object param, String command, Object data)
    {
        // Arguments are reordered: command becomes the query parameter, param the old value and
        // data the new value.
        return queryPluginInfo(id, command, param, data);
    }

    /** Files dropped on the component are opened. */
    public void startDrag(Component target, Object source, Object data)
    {
        // Only file lists are accepted; files open one by one, and a failure part way leaves
        // earlier ones open and reports the drop as incomplete.
        new java.awt.dnd.DropTarget(target, new java.awt.dnd.DropTargetAdapter()
        {
            public void drop(java.awt.dnd.DropTargetDropEvent e)
            {
                try
                {
                    e.acceptDrop(java.awt.dnd.DnDConstants.ACTION_COPY);
                    java.util.List files = (java.util.List) e.getTransferable()
                        .getTransferData(java.awt.datatransfer.DataFlavor.javaFileListFlavor);
                    for (Object f : files)
                        commandHandler.openFile(((File) f).getPath(), 1, 1, "");
                    e.dropComplete(true);
                }
                catch (Exception ex)
                {
                    e.dropComplete(false);
                }
            }
        });
    }

    /** Suffix of the settings file: none for the stand-alone program. */
    public String getConfigSuffix()
    {
        // Example: run mode 2 gives "_2".
        return runMode == 0 ? null : "_" + runMode;
    }

    // ---- the window's managers under the names the parts use ----

    /** The user's options of the window. */
    public DocumentSettings getSettings()
    {
        // Same object as getDoorHandler and getViewState.
        return doorHandler;
    }

    /** The options of what the window shows (rulers, bars). */
    public DocumentSettings getViewState()
    {
        return doorHandler;
    }

    public AppContext getContext()
    {
        return context;
    }

    public FrameController getBarManager()
    {
        return barManager;
    }

    public IClipBoard getClipboard()
    {
        return getClipBoard();
    }

    /** The state of the window's commands (enabled, values). */
    public ViewManager getCommandState()
    {
        // Same ViewManager as getViewManager and getComponentManager.
        return viewManager;
    }

    /** The values the window's command controls show. */
    public ViewManager getComponentManager()
    {
        return viewManager;
    }

    /** The stored values and resources of the window. */
    public DoorRegistry getResources()
    {
        // Same DoorRegistry as getDoorRegistry and getLanguageSupport, which run also stores as
        // documentManager.
        return doorRegistry;
    }

    /** Which languages the window's resources are for. */
    public DoorRegistry getLanguageSupport()
    {
        return doorRegistry;
    }

    /** What is selected among the drawing objects. */
    public IAutoShapeManager getEditorView()
    {
        return autoShapeManager;
    }

    public IAutoShapeManager getShapeContext()
    {
        return autoShapeManager;
    }

    public IShapeMediator getMediator()
    {
        return getShapeMediator();
    }

    public IShapeMediator getActiveMediator()
    {
        return getShapeMediator();
    }

    /** The edit session of the current document: its command target. */
    public Object getActiveSession()
    {
        return getDispatcher();
    }

    public DocumentState getState()
    {
        return documentState;
    }

    /** The desktop manager, which knows the flags of the document frames. */
    public PanelManager getManager()
    {
        return panelManager;
    }

    public Frame getOwnerFrame()
    {
        return frame;
    }

    /** The main frame of the window; null when the window lives in another program's frame. */
    public MainFrame getWindow()
    {
        // Another frame type, or none after dispose, gives null.
        return frame instanceof MainFrame ? (MainFrame) frame : null;
    }

    /** The window a component (or dialog) belongs to. */
    public static AppWindow getWindow(Object component)
    {
        return getInstance(component);
    }

    private ToolbarState toolbarState;
    private MenuState menuState;

    /** The states of the window's toolbar and ribbon commands, as the active document's selection sets them. */
    public ToolbarState getToolbarState()
    {
        // Built on first use and kept.
        if (toolbarState == null)
            toolbarState = new ToolbarState(this);
        return toolbarState;
    }

    /** The states of the window's menu commands, as the active document's selection sets them. */
    public MenuState getMenuState()
    {
        if (menuState == null)
            menuState = new MenuState(this);
        return menuState;
    }

    public StyleSync getStyleSync()
    {
        return styleSync;
    }

    public ViewUpdater getViewUpdater()
    {
        return viewUpdater;
    }

    /** The keyboard settings: the window, which holds the key bindings. */
    public AppWindow getKeyboardSettings()
    {
        return this;
    }

    public KeyBindingCollection getKeyBindings()
    {
        // Built on first use and kept.
        if (keyBindings == null)
            keyBindings = new KeyBindingCollection(this);
        return keyBindings;
    }

    public int resolveShapeMode()
    {
        return getShapeMode();
    }

    public void cancelShape()
    {
        cancelShapeDrawing();
    }

    /** Registers a handler for this window (scope 0) or all windows; a negative scope removes it. */
    public void updateListenerPair(AppHandler handler, int scope)
    {
        registerHandler(handler, scope);
    }

    /** How many edits in place (a cell, a text box) are open in the window. */
    public int getEditingCount()
    {
        return editingCount;
    }

    public void beginEditing()
    {
        editingCount++;
    }

    public void endEditing()
    {
        // Never goes below zero, so extra end calls are ignored.
        if (editingCount > 0)
            editingCount--;
    }

    /** Drops what the window caches for its documents while it stays open. */
    public void releaseResources()
    {
        // Unlike clearShapeMode, shapeMode itself is left as it is; only the params, draw
        // component, slot cache and shape manager are reset.
        slotValues = null;
        resetShapeParams();
        clearDrawComponent();
        if (autoShapeManager != null)
            autoShapeManager.reset();
        styleSync.finish();
    }

    /** The kind of the current document frame: 0 spreadsheet, 1 text, 2 presentation; -1 none. */
    public int getViewType()
    {
        return viewType;
    }

    /** Whether the window's commands are being recorded as a macro. */
    public boolean isRecording()
    {
        // Goes through static methods of AppContext, not this window's context.
        return AppContext.isRecording();
    }

    public void setRecording(boolean on)
    {
        AppContext.setRecording(on);
    }

    /** Whether a recorded step may be written now: not into a read-only window. */
    public boolean canRecord()
    {
        return !readOnly;
    }

    /** Whether something is registered to run after each delete command. */
    public boolean hasPostDeleteHandler()
    {
        return app.sync.core.PostDeleteHandler.getInstance(this) != null;
    }

    /** The equation being edited in the window, with its edit commands. */
    public app.equation.action.EquationSelection getEquationHandler()
    {
        return app.equation.action.EquationSelection.of(this);
    }

}
