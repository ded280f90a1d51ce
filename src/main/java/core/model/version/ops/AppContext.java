package core.model.version.ops;

import app.document.model.DocumentModel;
import emo.doors.DocumentContext;
import emo.interfaces.ss.ma.MacroHost;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The saved versions of a document: each keeps the text as it was, when and by whom it was
 * saved, and a comment. A version reads as "date\nsaved by\ncomment"; numbers count from one.
 */
public final class AppContext {
    private static final int PART = -19;

    private AppContext() {
    }

    @SuppressWarnings("unchecked")
    private static List<String[]> versions(MacroHost host) {
        DocumentModel doc = host.getModel();
        Object v = doc.getComponent(PART);
        if (!(v instanceof List)) {
            v = new ArrayList<String[]>();
            doc.setComponent(PART, v);
        }
        return (List<String[]>) v;
    }

    public static int getVersionCount(MacroHost host) {
        return versions(host).size();
    }

    public static String getVersionInfo(MacroHost host, int number) {
        String[] v = versions(host).get(number - 1);
        return v[0] + "\n" + v[1] + "\n" + v[2];
    }

    /** Keeps the document's text as a new version with a comment. */
    public static void saveVersion(MacroHost host, String comment) {
        DocumentModel doc = host.getModel();
        String date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        versions(host).add(new String[] {date, System.getProperty("user.name", ""), comment == null ? "" : comment,
                doc.getText(0L, doc.getLength(0L))});
    }

    public static void deleteVersion(DocumentContext host, int number) {
        if (number >= 1 && number <= getVersionCount(host)) {
            versions(host).remove(number - 1);
        }
    }

    /** Opens a version as a new document of the window and makes it the active one. */
    public static void openVersion(DocumentContext host, int number) {
        String text = versions(host).get(number - 1)[3];
        DocumentContext opened = host.getApp().getDoorRegistry().createNew(1);
        DocumentModel doc = opened.getModel();
        doc.insertString(0L, text, null);
        doc.setModified(false);
    }
}
