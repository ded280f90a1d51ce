package emo.enative;

import emo.doors.DocumentContext;

import java.awt.peer.ComponentPeer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import sun.awt.AWTAccessor;
import sun.awt.windows.WComponentPeer;

/**
 * Stands in for the macro engine of the documents' VBA projects (EVBA.dll), which can't be had off
 * Windows: it keeps the projects and the code of their modules and lists the Sub and Function
 * procedures the code declares, but it compiles and runs nothing; a macro run is reported as the
 * engine reports a run error (errMsg), a method it could not call.
 */
public class EVBA {
    static {
        ENativeMethods.loadLib("/EVBA.dll", "EVBA", false);
    }

    /** The stand-in's projects by handle: name, then the modules' code by module name. */
    private static final Map<Long, Object[]> projects = new HashMap<Long, Object[]>();
    private static long lastHandle;
    private static final Pattern PROCEDURE = Pattern.compile(
            "^\\s*(?:(?:Public|Private|Friend)\\s+)?(?:Static\\s+)?(?:Sub|Function)\\s+(\\w+)",
            Pattern.CASE_INSENSITIVE | Pattern.MULTILINE);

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

    public static long createProject(int nId, String prjName, long hPrj, Object context) {
        synchronized (projects) {
            projects.put(++lastHandle, new Object[] {prjName, new LinkedHashMap<String, String>()});
            return lastHandle;
        }
    }

    public static void closeProject(long hPrj) {
        synchronized (projects) {
            projects.remove(hPrj);
        }
    }

    public static void renameProject(long hPrj, String tileName) {
        Object[] p = project(hPrj);
        if (p != null) {
            p[0] = tileName;
        }
    }

    /** Gives a module its code (script), or names it only (no script and no text). */
    @SuppressWarnings("unchecked")
    public static void setModule(long hPrj, int code, long hModule, String moduleName, char[] script, Object context) {
        Object[] p = project(hPrj);
        if (p != null) {
            Map<String, String> modules = (Map<String, String>) p[1];
            if (script != null) {
                modules.put(moduleName, new String(script));
            } else if (context == null) {
                modules.putIfAbsent(moduleName, "");
            }
        }
    }

    /** The stand-in has no compiler: the code is kept as it was given. */
    public static void compile(long hPrj, String context) {
    }

    /** The macros of the project: {null, module name, procedure name} for each procedure of the code. */
    @SuppressWarnings("unchecked")
    public static Object[] getMacros(long hPrj) {
        List<Object[]> macros = new ArrayList<Object[]>();
        Object[] p = project(hPrj);
        if (p != null) {
            for (Map.Entry<String, String> m : ((Map<String, String>) p[1]).entrySet()) {
                Matcher procedure = PROCEDURE.matcher(m.getValue());
                while (procedure.find()) {
                    macros.add(new Object[] {null, m.getKey(), procedure.group(1)});
                }
            }
        }
        return macros.toArray();
    }

    /** Runs a macro; the stand-in has no engine, so the macro is a method it cannot call. */
    public static void run(long hProj, String curContext, String name, Object sent) {
        errMsg(null, curContext, 1, 0, -60, name);
    }

    public static void bindView(long hPrj, String modlueName, long view) {
    }

    private static Object[] project(long hPrj) {
        synchronized (projects) {
            return projects.get(hPrj);
        }
    }
    // -----------------------------------------------------------------------------
}
