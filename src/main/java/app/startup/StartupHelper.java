package app.startup;

import emo.system.AppWindow;
import emo.system.ErrorLog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Properties;
import java.util.Timer;

/**
 * Start-up arguments: plain files and links of the program's protocol. A link
 * "yozo://open?webFileName=a.docx&webNetPath=http://host/dir" names a network document: its bytes
 * are loaded from webNetPath/webFileName and opened as a document of the file's type; the other
 * parameters become the document's web properties.
 */
public class StartupHelper {
    public static final String PROTOCOL = "yozo://";
    /** Set when the program was started by a link. */
    public static boolean protocolStart;
    /** Whether a single link switches the window into the link's mode. */
    public static boolean modeSwitchEnabled = true;
    /** The timer that watches the documents opened from links. */
    public static Timer monitor;

    /** An argument without surrounding quotes and blanks. */
    public static String normalizeArgument(String arg) {
        String s = arg.trim();
        if (s.length() > 1 && s.charAt(0) == '"' && s.charAt(s.length() - 1) == '"') {
            s = s.substring(1, s.length() - 1).trim();
        }
        return s;
    }

    public static boolean isProtocolLink(String s) {
        return s != null && s.regionMatches(true, 0, PROTOCOL, 0, PROTOCOL.length());
    }

    /** The parameters of the link. */
    public static Properties parseParameters(String link) {
        Properties p = new Properties();
        int q = link.indexOf('?');
        if (q >= 0) {
            for (String pair : link.substring(q + 1).split("&")) {
                int e = pair.indexOf('=');
                if (e > 0) {
                    p.put(URLDecoder.decode(pair.substring(0, e), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(e + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return p;
    }

    /**
     * What the link asks to open: one row per document, {command, name, type, properties}, with
     * command -1 (open bytes of the type). Null when the link names no document.
     */
    public static Object[][] parseProtocolLink(AppWindow app, String link) {
        Properties p = parseParameters(link);
        String name = p.getProperty("webFileName");
        if (name == null || p.getProperty("webNetPath") == null) {
            return null;
        }
        int dot = name.lastIndexOf('.');
        String type = dot < 0 ? "" : name.substring(dot + 1);
        return new Object[][] {{Integer.valueOf(-1), name, type, p}};
    }

    /** Whether the document opened from these properties asks for a second one to compare with. */
    public static boolean needsFollowUp(Object props) {
        return props instanceof Properties && "web_version_compare".equals(((Properties) props).getProperty("commandType"));
    }

    /** Keeps the properties of the first document as the window's web properties. */
    public static void applyFollowUp(AppWindow app, Object props) {
        app.getDocumentState().setWebProperties((Properties) props);
    }

    /** The bytes of the network document the properties name; null when they can't be had. */
    public static byte[] loadBytes(AppWindow app, Object props, String type, int command) {
        Properties p = (Properties) props;
        String base = p.getProperty("webNetPath");
        String name = p.getProperty("webFileName");
        try (InputStream in = openWeb(new URL(base.endsWith("/") ? base + name : base + "/" + name))) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            app.getDocumentState().setWebProperties(p);
            return out.toByteArray();
        } catch (Exception e) {
            ErrorLog.log(e);
            return null;
        }
    }

    /** Opens a network document; only http and https addresses are read. */
    private static InputStream openWeb(URL url) throws IOException {
        String scheme = url.getProtocol();
        if (!"http".equalsIgnoreCase(scheme) && !"https".equalsIgnoreCase(scheme)) {
            throw new IOException("Unsupported scheme: " + scheme);
        }
        return url.openStream();
    }

    /**
     * Handles arguments that ask for no window work of their own; true when they were all handled.
     * A lone link of the protocol that names no document is such an argument.
     */
    public static boolean handleArguments(String[] args) {
        if (args == null || args.length == 0) {
            return false;
        }
        for (String a : args) {
            if (a == null || !isProtocolLink(a) || parseParameters(a).getProperty("webFileName") != null) {
                return false;
            }
        }
        return true;
    }

    /** Starts the timer that watches the documents opened from links. */
    public static synchronized void startMonitor() {
        if (monitor == null) {
            monitor = new Timer("link monitor", true);
        }
    }
}
