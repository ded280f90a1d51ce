package app.startup;

import emo.doors.DocumentContext;
import emo.system.AppWindow;
import emo.system.SystemPaths;

import java.io.File;
import java.util.Properties;

/**
 * Commands of the program's shell: opening a document for it, and clearing up after the last
 * window closes.
 */
public class ShellCommands {
    /**
     * Opens the document at path (a file, or a template to make a new document from) with the
     * given properties; a template's copy gets no file name of its own.
     */
    public static DocumentContext openDocument(AppWindow app, String path, int mode, boolean readOnly, Object props) {
        if (path == null) {
            return null;
        }
        DocumentContext doc = app.commandHandler.openFile(path, mode, 1, "");
        if (doc != null) {
            if (props instanceof Properties) {
                app.getDocumentState().setWebProperties((Properties) props);
            }
            if (path.toLowerCase().endsWith(".eit")) {
                doc.setPath(null);
            }
        }
        return doc;
    }

    /** Removes the temporary files the documents left in the user data folder. */
    public static void cleanup() {
        File[] files = new File(SystemPaths.getPath(SystemPaths.USER_DATA), "Temp").listFiles();
        if (files != null) {
            for (File f : files) {
                f.delete();
            }
        }
    }
}
