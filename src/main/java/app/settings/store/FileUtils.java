package app.settings.store;

import emo.doors.AppDocumentContext;
import emo.doors.DocumentContext;
import emo.system.AppWindow;
import emo.system.SystemPaths;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;

/**
 * The file state of an open document (its format, whether it is open, closing or disposed, whether
 * a history copy is being made, the export rights read from its keys), and the file helpers the
 * settings and history code share.
 */
public class FileUtils {
    /** The document was read from a format of another program. */
    public boolean external;
    /** History copies are made of this document whatever its format. */
    public boolean historyEnabled;
    private final DocumentContext doc;
    private int format;
    private boolean opened;
    private boolean closing;
    private boolean disposed;
    private boolean historyBusy;
    private int permissions;
    private int restrictions;
    private int options;

    public FileUtils(DocumentContext doc) {
        this.doc = doc;
    }

    public int getFormat() {
        return format;
    }

    public void setFormat(int format) {
        this.format = format;
    }

    public boolean isOpened() {
        return opened;
    }

    public void setOpened(boolean opened) {
        this.opened = opened;
    }

    public boolean isClosing() {
        return closing;
    }

    public void setClosing(boolean closing) {
        this.closing = closing;
    }

    public boolean isDisposed() {
        return disposed;
    }

    public void dispose() {
        disposed = true;
        opened = false;
    }

    public boolean isHistoryBusy() {
        return historyBusy;
    }

    public void setHistoryBusy(boolean busy) {
        historyBusy = busy;
    }

    public int getPermissions() {
        return permissions;
    }

    public void setPermissions(int permissions) {
        this.permissions = permissions;
    }

    public int getRestrictions() {
        return restrictions;
    }

    public void setRestrictions(int restrictions) {
        this.restrictions = restrictions;
    }

    public int getOptions() {
        return options;
    }

    public void setOptions(int options) {
        this.options = options;
    }

    /**
     * Writes the document to the file. A spreadsheet given a .txt name is written as text: its
     * active sheet, tab-separated (TextExporter). Otherwise the file it was read from is copied
     * there; a document made in the window has no such file, and the program has no writer of its
     * own format here (UOF is written by the document itself), so nothing is written. Returns
     * whether the file was written.
     *
     * @param password the password to keep with the document, "" for none
     */
    public boolean saveTo(File file, DocumentContext doc, String password, int type, int mode, boolean quiet) {
        if (password != null && password.length() > 0) {
            doc.setPassword(password);
        }
        if (doc instanceof AppDocumentContext && ((AppDocumentContext) doc).getKind() == 0
                && file.getName().toLowerCase(Locale.ROOT).endsWith(".txt")) {
            TextExporter.exportToStream(doc.getFormat().getActiveSheet(), file, "Text");
            return file.isFile();
        }
        String from = doc.getFilePath();
        File source = from == null ? null : new File(from);
        if (source != null && source.isFile()) {
            return source.getAbsoluteFile().equals(file.getAbsoluteFile()) || copyFile(source, file, 0, -1);
        }
        return false;
    }

    /** Whether a view action may be applied to the document: not while it closes or after it is disposed. */
    public static boolean canOpen(DocumentContext doc, int action) {
        FileUtils s = doc.getState();
        return s == null || !(s.isClosing() || s.isDisposed());
    }

    /** The file a stored name stands for: the name itself when absolute, else under the user data folder. */
    public static File resolveFile(AppWindow window, int docType, String name) {
        File f = new File(name);
        return f.isAbsolute() ? f : new File(SystemPaths.getPath(SystemPaths.USER_DATA), name);
    }

    /** A file that cannot be opened: missing, a folder or unreadable. */
    public static boolean isInvalid(File file) {
        return !file.isFile() || !file.canRead();
    }

    /** Copies the first length bytes (all for a negative length) of src over dst. */
    public static boolean copyFile(File src, File dst, int mode, long length) {
        try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(dst)) {
            byte[] buf = new byte[8192];
            long left = length < 0 ? Long.MAX_VALUE : length;
            int n;
            while (left > 0 && (n = in.read(buf, 0, (int) Math.min(buf.length, left))) > 0) {
                out.write(buf, 0, n);
                left -= n;
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public static boolean copyFileContents(File src, File dst, int mode, int length) {
        return copyFile(src, dst, mode, length);
    }

    /** Copies the file into the folder under its own name. */
    public static boolean copyIntoFolder(File file, File dir, int mode, long length) {
        return copyFile(file, new File(dir, file.getName()), mode, length);
    }
}
