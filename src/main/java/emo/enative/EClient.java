package emo.enative;

import app.ole.EmfOleObject;
import app.ole.OleContent;

import emo.ebeans.EMenuItem;
import emo.ebeans.EMenuSelectionManager;
import emo.system.AppWindow;
import emo.system.FrameController;
import emo.system.MenuItemHandle;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.event.KeyEvent;
import java.util.HashMap;
import java.util.Map;

import javax.swing.SwingUtilities;

/**
 * Stands in for the native client library (EClient.dll), which can't be had off Windows: its
 * methods here keep the embedded objects themselves as shapes under handles they give out, getInfo
 * answers from those objects what it can, and the window calls do nothing.
 * <p>
 * Bridges callbacks from the native client library: call() answers what it can at once and hands
 * the rest to run() on the event dispatch thread.
 */
public class EClient implements Runnable {
    protected AppWindow frame;
    protected int type;
    protected int flags;
    protected Object view;
    protected Object shape;
    protected Object payload;
    protected long argLow;
    protected long argHigh;

    static {
        ENativeMethods.loadLib("/EClient.dll", "EClient", false);
    }

    /** The stand-in's shapes by handle: the embedded objects themselves. */
    private static final Map<Long, OleContent> shapes = new HashMap<Long, OleContent>();
    private static long lastHandle;

    // -----------------------------------------------------------------------------
    public static long setClient(long view, long shape, long flags, int hdpi, Object icon) {
        return view;
    }

    public static long createView(AppWindow frame, Object context) {
        long handle = frame.acquireClientHandle(1);
        return createView(handle, context);
    }

    public static void setBorderSpace(long view, int x, int y, int width, int height) {
    }

    private static long createView(long frame, Object context) {
        return newHandle(null);
    }

    public static void setStatus(long view, int flags) {
    }

    /** A shape for the object; the stand-in keeps the object (icon) itself under a new handle. */
    public static long createShape(long view, String progId, String fileName, Object context, int argv, Object icon) {
        return newHandle(icon);
    }

    public static long insertShape(long view, int left, int top, int width, int height, String progId, String fileName, Object icon, int shapeID, Object context) {
        return newHandle(icon);
    }

    /** Moves the shape; a stand-in shape is the object itself, which has the bounds already. */
    public static void setShapeBounds(long view, int x, int y, int width, int height) {
    }

    // -----------------------------------------------------------------------------
    public static void doVerb(long view, int verb) {
    }

    // -----------------------------------------------------------------------------
    /**
     * Information about a shape. The stand-in has no control behind an object, so no named
     * properties (71) and nothing to set on one; it answers 65 and 79 with the object's label and
     * 70 with its shape type (as text); anything else has no answer.
     */
    public static Object getInfo(long view, int argv, Object context) {
        OleContent shape;
        synchronized (shapes) {
            shape = shapes.get(view);
        }
        if (shape == null) {
            return null;
        }
        switch (argv) {
            case 65:
            case 79:
                return shape.getLabel();
            case 70:
                return String.valueOf(shape.getShapeType());
            default:
                return null;
        }
    }

    public static void setViewBounds(long view, int left, int top, int min_cx, int min_cy, int total_cx, int total_cy, float zoom) {
    }

    /** A new stand-in handle, for the object when it is an embedded one. */
    private static long newHandle(Object object) {
        synchronized (shapes) {
            long h = ++lastHandle;
            if (object instanceof OleContent) {
                shapes.put(h, (OleContent) object);
            }
            return h;
        }
    }

    // -----------------------------------------------------------------------------
    public static Object call(Object frame, Object view, Object shape, int cmd, int flags, Object icon, long args, long extArgs) {
        // frame is either the window itself or an array whose first element is the window.
        AppWindow ap = (AppWindow) (frame instanceof AppWindow ? frame : ((Object[]) frame)[0]);
        boolean flag = false;
        // These commands give the native caller no result and are only queued for run(), with the
        // flag off.
        switch (cmd) {
            case 0:
            case 4:
            case 10:
            case 11:
            case 12:
            case 15:
            case 17:
                break;
            case 1:
                // args packs x in its low 32 bits and y in its high 32 bits, and extArgs packs
                // width and height the same way. For example, args 0x000000140000000A gives x 10
                // and y 20.
                if (shape instanceof EmfOleObject) {
                    ((EmfOleObject) shape).setSolidBounds(
                            (int) args, (int) (args >> 32),
                            (int) extArgs, (int) (extArgs >> 32)
                    );
                }
                return null;
            case 2:
                if (flags == 0 || flags == 1) {
                    flag = true;
                }
                break;
            case 3:
                return null;
            case 5:
                if (flags != 0 && flags != 1) {
                    return null;
                }
                flag = true;
                break;
            case 6:
                return null;
            case 7:
                return new long[]{EMenus.getMenu(ap, args, flags, flags)};
            case 8: {
                MenuItemHandle node = ap.getDocumentState().findMenuItem(ap.getDispatcher(), -1, false);
                if (node == null) {
                    return null;
                }
                return node.getNativeHandle();
            }
            case 9:
                EMenus.fillAccelerator(ap, args);
                return null;
            case 13:
                // The window is returned only while menu bits 0x180 are clear, dialog bit 0x10000
                // is clear and checkState(63) reports 0.
                if ((EMenuItem.menuFlag & 0x180) == 0
                        && (ap.focusManager.dialogState & 0x10000) == 0
                        && ap.focusManager.checkState(63) == 0) {
                    return ap;
                }
                return null;
            case 14:
                switch (flags) {
                    case 1:
                        return ap;
                    default:
                        return null;
                }
            case 16:
                // Here frame may be the AppWindow itself or an array, so the unwrapped window is
                // used.
                return ap.getDocumentState().locked ? null : ap;
            default:
                return null;
        }

        // the low byte of type holds the command, the higher bits its sub code
        EClient ec = new EClient();
        ec.frame = ap;
        // Example: cmd 11 with flags 1 gives type 0x10B. run() reads the command back with a byte
        // cast and the sub code with a signed shift, so a negative flags value comes back
        // negative.
        ec.type = cmd | (flags << 8);
        ec.flags = flag ? 1 : 0;
        ec.view = view;
        ec.shape = shape;
        ec.payload = icon;
        ec.argLow = args;
        ec.argHigh = extArgs;

        // The native caller gets null at once, and the queued work runs later on the event
        // dispatch thread.
        SwingUtilities.invokeLater(ec);
        return null;
    }

    // -----------------------------------------------------------------------------
    public void run() {
        AppWindow f = frame;
        FrameController cm = f.barManager;
        int cmd = (byte) type;
        int nv = type >> 8;
        // Only commands 2 and 5 with sub code 0 or 1 set this flag. Sub code 0 clears state bit
        // 0x02000000 and save bit 0x40, and any other sub code sets both. The four bar docks are
        // then revalidated, index 3 down to 0.
        if ((flags & 1) != 0) {
            if (nv == 0) {
                f.stateFlags &= 0xfdffffff;
                cm.saveFlag &= ~0x40;
            } else {
                cm.saveFlag |= 0x40;
                f.stateFlags |= 0x02000000;
            }
            for (int i = 4; i-- > 0; ) {
                cm.getBarDock(i).revalidate();
            }
        }

        switch (cmd) {
            case 0:
                if (shape instanceof EmfOleObject) {
                    ((EmfOleObject) shape).regenerateImage();
                }
                break;
            case 2:
                f.contentPanel.revalidate();
                break;
            case 4:
                break;
            case 5:
                if (nv == 0) {
                    cm.show(-1);
                    f.toolbarManager.updateState(4095);
                } else {
                    f.toolbarManager.updateState(4096);
                    cm.show(515);
                }
                break;
            case 10:
                f.focusManager.checkState(3);
                EMenuSelectionManager.clearPath();
                break;
            case 11:
                Component msgSrc = f.getFrame();
                // argHigh carries the modifier mask and argLow the key code. Adding mask & 4 moves
                // bit 4 up to 8, so mask 5 becomes 9; if bit 8 is already set, the sum carries
                // into 16.
                int mask = (int) argHigh;
                AWTEvent e = new KeyEvent(msgSrc,
                        nv == 0 ? KeyEvent.KEY_PRESSED : KeyEvent.KEY_RELEASED,
                        0L, mask + (mask & 4), (int) argLow, (char) 0);// Key
                msgSrc.dispatchEvent(e);
                break;
            case 12:
                break;
            case 15:
                switch (nv) {
                    case 1:
                        f.getViewManager().dispatch(1, 2);
                        break;
                }
                break;
            case 17:
                // Sub codes up to 2, including negative ones, set the document state directly.
                // Larger ones refresh from the current document.
                if (nv <= 2) {
                    f.getDocumentState().setState(nv);
                } else {
                    f.getDocumentState().refresh(f.getCurrentDocument());
                }
                break;
        }
    }

}
