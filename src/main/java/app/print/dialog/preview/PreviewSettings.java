package app.print.dialog.preview;

/**
 * The history settings the preview of a document's earlier versions lists from: how many
 * versions are kept and in which folder.
 */
public class PreviewSettings {
    private static int recordLimit;
    private static String recordPath;

    /** The history settings changed: the preview lists from the new ones. */
    public static synchronized void refreshRecord(int limit, String path) {
        recordLimit = limit;
        recordPath = path;
    }
}
