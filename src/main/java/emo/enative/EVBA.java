package emo.enative;

import emo.doors.DocumentContext;

import java.awt.peer.ComponentPeer;

import sun.awt.AWTAccessor;
import sun.awt.windows.WComponentPeer;

public class EVBA {
    static {
        ENativeMethods.loadLib("/EVBA.dll", "EVBA", false);
    }

    /**
     * Type 0 yields the product name. Type 1 yields the frame's native window handle as a
     * one-element array, but only for a Windows peer with a nonzero handle. Anything else yields
     * null.
     */
    public static Object getInfo(int type, Object context) {
        switch (type) {
            case 0:
                return "Acme Suite";
            case 1:
                ComponentPeer peer = AWTAccessor.getComponentAccessor().getPeer(((DocumentContext) context).getApp().frame);
                if (peer instanceof WComponentPeer) {
                    long hWnd = ((WComponentPeer) peer).getHWnd();
                    if (hWnd != 0) {
                        return new long[]{hWnd};
                    }
                }
                break;
        }
        return null;
    }

    public static void errMsg(Object code, Object module, int row, int col, int errCode, String arg) {
        // Row 0 marks a compile error, which is reported with its row and column. Any other row is
        // a run-time error, and its message leaves the row out.
        if (row == 0) {
            String errName = null;
            switch (errCode) {
                case -10:
                    errName = "DUPLICATE_V_DEFINE";
                    break;
                case -12:
                    errName = "NOT_DATA_TYPE";
                    break;
                case -14:
                    errName = "ERR_MISMATCH_END";
                    break;
                case -20:
                    errName = "SYNTAX";
                    break;
            }
            if (errName == null) {
                // Unlisted codes are shown with their number, so -7 gives "SYNTAX-7".
                errName = "SYNTAX".concat(String.valueOf(errCode));
            }
            System.out.println("Error:" + module + "  " + row + "  " + col + " : " + errName + ", " + arg);
        } else {
            String errName = null;
            switch (errCode) {
                case -60:
                    errName = "ERR_CALL_METHOD";
                    break;
                case -61:
                    errName = "ERR_INVALID_OBJECT";
                    break;
                default:
                    // For example, -5 gives "Run -5".
                    errName = "Run ".concat(String.valueOf(errCode));
                    break;
            }
            System.out.println("Run Error:" + module + "  " + col + " : " + errName + ", " + arg);

        }
    }

    public static native long createProject(int nId, String prjName, long hPrj, Object context);

    public static native void closeProject(long hPrj);

    public static native void renameProject(long hPrj, String tileName);

    public static native void setModule(long hPrj, int code, long hModule, String moduleName, char[] script, Object context);

    public static native void compile(long hPrj, String context);

    public static native Object[] getMacros(long hPrj);

    public static native void run(long hProj, String curContext, String name, Object sent);

    public static native void bindView(long hPrj, String modlueName, long view);
    // -----------------------------------------------------------------------------
}
