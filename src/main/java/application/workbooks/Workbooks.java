package application.workbooks;

import application.IApplication;

import app.office.frame.settings.DocumentFactory;

import emo.doors.AppDocumentContext;
import emo.doors.DocumentContext;
import emo.system.AppWindow;
import emo.system.MenuItemHandle;
import emo.system.PanelManager;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * The documents open in the office's window, each as a Workbook. One Workbook stands for each
 * document, so lookups of the same document give the same object.
 */
public class Workbooks {

    private final IApplication application;
    private final AppWindow mainControl;
    private final Map books = new WeakHashMap();

    public Workbooks(IApplication application, AppWindow mainControl) {
        this.application = application;
        this.mainControl = mainControl;
    }

    IApplication getApplication() {
        return application;
    }

    AppWindow getMainControl() {
        return mainControl;
    }

    Workbook wrap(DocumentContext doc) {
        if (doc == null) {
            return null;
        }
        // a document closed from the window is let go with its Workbook
        books.keySet().removeIf(d -> d != doc && !mainControl.getDoorRegistry().getDocuments().contains(d));
        Workbook wb = (Workbook) books.get(doc);
        if (wb == null) {
            // the kind the document was read or made as: a UOF file's name doesn't tell it
            wb = new Workbook(this, doc, doc instanceof AppDocumentContext ? ((AppDocumentContext) doc).getKind()
                    : DocumentFactory.typeOf(doc.getFileName()));
            books.put(doc, wb);
        }
        return wb;
    }

    public Workbook getActiveWorkbook() {
        return wrap(mainControl.getDoorRegistry().getActiveDocument());
    }

    public int getCount() {
        return mainControl.getDoorRegistry().getCount();
    }

    /**
     * A new blank document: 0 a spreadsheet, 1 a text document, 2 a presentation.
     */
    public Workbook addWorkbook(int type) {
        return wrap(mainControl.getDoorRegistry().createNew(type));
    }

    /**
     * A new document made from the template file.
     */
    public Workbook addWorkbook(String templateName) {
        return wrap(mainControl.getDoorRegistry().createFromTemplate(templateName));
    }

    /**
     * Opens the file; a document opened read-only can't be saved over it.
     */
    public Workbook openWorkbook(String path, boolean readOnly) {
        DocumentContext doc = mainControl.getDoorRegistry().openContext(path, 0, 0);
        if (doc != null) {
            doc.setLocked(readOnly);
        }
        return wrap(doc);
    }

    /**
     * Closes the document with its frame, without saving it.
     */
    void close(Workbook workbook) {
        DocumentContext doc = workbook.getDocument();
        PanelManager panels = mainControl.getPanelManager();
        MenuItemHandle frame = panels.findHandle(doc, -1);
        if (frame != null) {
            panels.close(frame, false);
        } else {
            doc.close(false, true);
        }
        books.remove(doc);
    }

    public void closeAll() {
        mainControl.getPanelManager().closeAll(false, false);
        books.clear();
    }
}
