package app.office.frame.settings;

import emo.doors.AppDocumentContext;
import emo.doors.DocumentContext;
import emo.system.AppWindow;
import emo.system.ErrorLog;

import java.util.Locale;

/**
 * Makes the documents of a window and tells a file's document type from its name.
 */
public class DocumentFactory {
    private static final String[][] EXTENSIONS = {
        {"xls", "xlsx", "xlsm", "csv", "eis", "et"},
        {"doc", "docx", "txt", "rtf", "eio", "wps", "uof", "uot"},
        {"ppt", "pptx", "pps", "ppsx", "dps"},
    };
    private final AppWindow app;
    private static int counter;

    public DocumentFactory(AppWindow app) {
        this.app = app;
    }

    /**
     * A new document of the window; source is the file it is read from, or null. A file the
     * program can't read (missing, or of a format it has no reader for) gives null.
     */
    public DocumentContext createDocument(Object source) {
        if (source instanceof String) {
            try {
                return AppDocumentContext.read(app, (String) source);
            } catch (Exception e) {
                ErrorLog.log(e);
                return null;
            }
        }
        return new AppDocumentContext(app);
    }

    /** 0 spreadsheet, 1 text, 2 presentation; text for unknown names. */
    public static int typeOf(String name) {
        int dot = name.lastIndexOf('.');
        String ext = dot < 0 ? "" : name.substring(dot + 1).toLowerCase(Locale.ROOT);
        for (int t = 0; t < EXTENSIONS.length; t++) {
            for (String e : EXTENSIONS[t]) {
                if (e.equals(ext)) {
                    return t;
                }
            }
        }
        return 1;
    }

    /** The name of a new document: its type's second extension (xlsx, docx, pptx) after a running number. */
    public static synchronized String newName(AppWindow app, int type) {
        return "Document" + ++counter + "." + EXTENSIONS[type < 0 || type > 2 ? 1 : type][1];
    }

    /** Whether a document can be shown in a view of type code (0..2): the view of its own kind. */
    public static boolean supportsView(DocumentContext doc, int code) {
        return doc instanceof AppDocumentContext && ((AppDocumentContext) doc).getKind() == code;
    }
}
