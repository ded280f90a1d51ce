package emo.enative;

import emo.system.SystemPaths;

import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.NetworkInterface;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Entry to the Windows-only native libraries (EClient, EMenus, EPrimary, EVBA, ESystemInfo). A
 * library is loaded only where its file exists; every call here answers from Java as this
 * platform allows: the system clipboard through AWT, files through java.nio, and the window,
 * mail-slot and mutex calls of the Windows shell, which have no counterpart here, do nothing.
 */
public class ENativeMethods {
    /** Handle of the clipboard listener window; -1 when none. */
    public static int eioHwnd = -1;
    /** Hosts of linked objects that could not be reached. */
    public static Vector unconnectHostList;

    private static int runningCount;
    private static long clipboardSequence;
    private static boolean clipboardWatched;
    private static final Map<String, Integer> formats = new HashMap<String, Integer>();

    /** 1 on Windows, 2 on Linux, 0 elsewhere. */
    public static int getOSType() {
        String os = System.getProperty("os.name", "").toLowerCase();
        return os.startsWith("windows") ? 1 : os.contains("linux") ? 2 : 0;
    }

    /** Folder of the native libraries: Lib in the installation folder. */
    public static String getLibHome() {
        return SystemPaths.getHome() + File.separator + "Lib";
    }

    /**
     * Loads lib (a file name under the library folder, such as "/EClient.dll") on Windows when the
     * file exists. Returns whether it was loaded; required makes a missing library an error.
     */
    public static boolean loadLib(String lib, String name, boolean required) {
        File f = new File(getLibHome() + lib);
        if (getOSType() == 1 && f.isFile()) {
            try {
                System.load(f.getAbsolutePath());
                return true;
            } catch (UnsatisfiedLinkError e) {
                if (required) {
                    throw e;
                }
            }
        } else if (required) {
            throw new UnsatisfiedLinkError("no " + name + " on this platform");
        }
        return false;
    }

    public static synchronized void addEIORuningCount() {
        runningCount++;
    }

    // ---- clipboard, through the AWT system clipboard ----

    private static Clipboard clipboard() {
        Clipboard c = Toolkit.getDefaultToolkit().getSystemClipboard();
        synchronized (ENativeMethods.class) {
            if (!clipboardWatched) {
                clipboardWatched = true;
                c.addFlavorListener(e -> {
                    synchronized (ENativeMethods.class) {
                        clipboardSequence++;
                    }
                });
            }
        }
        return c;
    }

    public static boolean clipboardHasData() {
        try {
            return clipboard().getAvailableDataFlavors().length > 0;
        } catch (IllegalStateException e) {
            return false;
        }
    }

    /** Grows each time the clipboard's content changes. */
    public static synchronized long getClipboardSequenceNumber() {
        clipboard();
        return clipboardSequence;
    }

    public static boolean openClipboard() {
        return true;
    }

    public static void closeClipboard() {
    }

    public static boolean emptyClipboard() {
        try {
            clipboard().setContents(new StringSelection(""), null);
            return true;
        } catch (IllegalStateException e) {
            return false;
        }
    }

    public static synchronized int registerClipboardFormat(String name) {
        Integer id = formats.get(name);
        if (id == null) {
            formats.put(name, id = 0xC000 + formats.size());
        }
        return id;
    }

    public static int getClipboardFormatID(String name) {
        return registerClipboardFormat(name);
    }

    /** The registered ids of HTML, text, image and own items found on the clipboard, 0 for absent. */
    public static int[] getFormats() {
        Clipboard c = clipboard();
        int[] r = new int[4];
        try {
            for (DataFlavor f : c.getAvailableDataFlavors()) {
                if ("html".equals(f.getSubType())) {
                    r[0] = registerClipboardFormat("CF_HTML");
                } else if (f.isFlavorTextType()) {
                    r[1] = registerClipboardFormat("CF_TEXT");
                } else if (f.equals(DataFlavor.imageFlavor)) {
                    r[2] = registerClipboardFormat("CF_DIB");
                }
            }
        } catch (IllegalStateException e) {
            // clipboard busy
        }
        return r;
    }

    public static void setStringToClipboard(int format, String text) {
        clipboard().setContents(new StringSelection(text), null);
    }

    /** Text formats are put on the clipboard as a string; other formats have no AWT counterpart. */
    public static void setDataToClipboard(int format, byte[] data) {
        if (format == 1 || format == 13 || format == registerClipboardFormat("CF_TEXT")) {
            setStringToClipboard(format, new String(data, StandardCharsets.UTF_8));
        }
    }

    public static void setDataFromFileToClipboard(int format, String fileName) {
        if (format == registerClipboardFormat("CF_TEXT")) {
            try {
                setStringToClipboard(format, new String(Files.readAllBytes(new File(fileName).toPath()), StandardCharsets.UTF_8));
            } catch (IOException e) {
                // left unchanged
            }
        }
    }

    /** Writes the clipboard's text (CF_TEXT) or HTML (CF_HTML) into the file; false when absent. */
    public static boolean getClipboardContent(String fileName, int format) {
        DataFlavor flavor = format == registerClipboardFormat("CF_HTML") ? htmlFlavor() : DataFlavor.stringFlavor;
        try {
            Object data = clipboard().getData(flavor);
            Files.write(new File(fileName).toPath(), String.valueOf(data).getBytes(StandardCharsets.UTF_8));
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /** Own clipboard items are only kept by the Windows library. */
    public static String getEIOTypeFileName(int format) {
        return null;
    }

    /** Metafile pictures exist only on Windows. */
    public static boolean getClipboardEMFImage(String fileName) {
        return false;
    }

    public static boolean hasExternOleObject() {
        return false;
    }

    public static boolean hasRtfText() {
        try {
            return clipboard().isDataFlavorAvailable(new DataFlavor("text/rtf;class=java.io.InputStream"));
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean hasDropObject() {
        return false;
    }

    /** The HTML of a transfer, or null when it carries none. */
    public static String getHTMLDataForLinux(boolean swt, Transferable content, boolean selection) {
        try {
            DataFlavor f = selection ? DataFlavor.selectionHtmlFlavor : DataFlavor.allHtmlFlavor;
            if (!content.isDataFlavorSupported(f)) {
                f = htmlFlavor();
            }
            return content.isDataFlavorSupported(f) ? String.valueOf(content.getTransferData(f)) : null;
        } catch (Exception e) {
            return null;
        }
    }

    private static DataFlavor htmlFlavor() {
        try {
            return new DataFlavor("text/html;class=java.lang.String");
        } catch (ClassNotFoundException e) {
            return DataFlavor.stringFlavor;
        }
    }

    // ---- clipboard listener window, start image, mutexes: Windows shell only ----

    public static int createClipboardHWD() {
        return 0;
    }

    public static void createClipboardListener(int hwnd) {
        clipboard();
    }

    public static void closeClipboardListener(int hwnd) {
    }

    public static void closeListenerWnd(int hwnd) {
    }

    public static void closeStartImageWin(int hwnd) {
    }

    public static void closeYozoMutex(int handle) {
    }

    /** Mail slots of the Windows shell: no shell listens here, so nothing is delivered. */
    public static boolean sendMsgToShell(int type, String message, String slot) {
        return false;
    }

    /** The process list of Windows; here no program of the suite is seen as running. */
    public static boolean isProgramRun(String program) {
        return false;
    }

    public static boolean isYozoOfficeRuning(int type) {
        return false;
    }

    public static boolean isQuickStartRunFlagSet() {
        return false;
    }

    public static void makeGrabTextEnable() {
    }

    public static void makeGrabTextDisable() {
    }

    public static void makeWin7GestureEnable(Frame frame) {
    }

    public static void setDefaultLoadKeyboardLayouts() {
    }

    public static void unlockMemory() {
    }

    // ---- files and machine ----

    public static boolean copyFile(String from, String to) {
        try {
            Files.copy(new File(from).toPath(), new File(to).toPath(), StandardCopyOption.REPLACE_EXISTING);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** Unpacks the zip archive file into the folder dir. */
    public static void unCompress(String file, String dir) throws IOException {
        try (ZipInputStream in = new ZipInputStream(Files.newInputStream(new File(file).toPath()))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                File out = new File(dir, e.getName());
                String base = new File(dir).getCanonicalPath() + File.separator;
                if (!(out.getCanonicalPath() + File.separator).startsWith(base)) {
                    throw new IOException("entry outside target folder: " + e.getName());
                }
                if (e.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                out.getParentFile().mkdirs();
                try (OutputStream o = new FileOutputStream(out)) {
                    in.transferTo(o);
                }
            }
        }
    }

    /** The hardware address of the first network interface that has one, as hex digits. */
    public static String getNETMAC() {
        try {
            for (Enumeration<NetworkInterface> e = NetworkInterface.getNetworkInterfaces(); e != null && e.hasMoreElements(); ) {
                byte[] mac = e.nextElement().getHardwareAddress();
                if (mac != null && mac.length > 0) {
                    StringBuilder b = new StringBuilder();
                    for (byte x : mac) {
                        b.append(String.format("%02X", x));
                    }
                    return b.toString();
                }
            }
        } catch (Exception e) {
            // no interface readable
        }
        return "";
    }
}
