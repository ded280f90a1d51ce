package emo.system.command;

import app.edit.view.PresentationController;
import app.editor.EditController;
import app.office.frame.settings.DocumentFactory;
import app.sheet.cell.SheetPane;
import emo.doors.AppDocumentContext;
import emo.doors.DocumentContext;
import emo.system.AppContext;
import emo.system.AppWindow;
import emo.system.MenuItemHandle;
import emo.system.MessageBox;

import java.io.File;

/**
 * New and open: makes the document through DocumentFactory and shows it in a document frame of
 * its type (0 spreadsheet, 1 text, 2 presentation).
 */
public class CommandHandler {
    private final AppWindow app;

    public CommandHandler(AppWindow app) {
        this.app = app;
    }

    /** A new blank document of the given type. */
    public DocumentContext newDocument(boolean template, int type, Object properties) {
        DocumentContext doc = new DocumentFactory(app).createDocument(null);
        if (doc != null) {
            doc.setFileName(DocumentFactory.newName(app, type));
            show(doc, type);
        }
        return doc;
    }

    /** Opens the file, or activates it when it is open already. */
    public DocumentContext openFile(String path, int mode, int state, String password) {
        File f = new File(path);
        int i = app.getDocumentState().findIndex(f.getPath(), true, true, false);
        if (i >= 0) {
            DocumentContext d = app.getDocumentState().openDocs[i];
            show(d, DocumentFactory.typeOf(path));
            return d;
        }
        DocumentContext doc = new DocumentFactory(app).createDocument(path);
        if (doc == null) {
            // a file the program can't read is refused as a missing one is, and is not listed as recent
            MessageBox.show("w10729", path, "");
            return null;
        }
        doc.setPath(f.getPath());
        doc.setFileName(f.getName());
        // a file read in a format of several kinds (UOF) is shown as the kind it was read as
        show(doc, doc instanceof AppDocumentContext ? ((AppDocumentContext) doc).getKind() : DocumentFactory.typeOf(path));
        app.getDoorRegistry().registerRecent(f.getAbsoluteFile(), doc);
        return doc;
    }

    public DocumentContext open(String path, int mode, int state, Object password) {
        return openFile(path, mode, state, (String) password);
    }

    /** Opens a document received as bytes: they are kept in a temporary file named after it. */
    public DocumentContext openBytes(byte[] data, String type, int mode, int state, String password, Object properties) {
        if (data == null) {
            return null;
        }
        try {
            File f = File.createTempFile("doc", "." + type);
            f.deleteOnExit();
            java.nio.file.Files.write(f.toPath(), data);
            return openFile(f.getPath(), mode, state, password);
        } catch (java.io.IOException e) {
            return null;
        }
    }

    /** A new document of the stored default type (a text document when none is stored). */
    public DocumentContext openDefault() {
        int idx = app.getDoorHandler().getDefaultIndex() - 1;
        return newDocument(false, idx < 0 ? 1 : idx, null);
    }

    /** Brings the current document frame to front, or makes a new document when there is none. */
    public void activate() {
        MenuItemHandle h = app.getCurrentDocument();
        if (h != null) {
            h.activate();
        } else {
            openDefault();
        }
    }

    /** Applies view action to the active document's frame: 1..3 switch its view mode. */
    public void apply(boolean all, int action) {
        MenuItemHandle h = app.getCurrentDocument();
        if (h != null && action >= 0 && action < 3) {
            h.viewMode = action;
        }
    }

    private void show(DocumentContext doc, int type) {
        // a spreadsheet shows its book in the sheet view, its changes kept in the window's history
        Object view = null;
        if (type == 0) {
            view = new SheetPane(doc.getFormat());
            EditController.attach(app, doc.getFormat());
        } else if (type == 1 && app.getPanelManager().findHandle(doc, -1) == null) {
            // a text document shows its text in a pane with its ruler, made by the window's text controller
            view = AppContext.forWindow(app).getTextController().query(4096, doc.getRange(1).getDataItem());
        } else if (type == 2 && app.getPanelManager().findHandle(doc, -1) == null) {
            // a presentation shows its slides under a drawing page; the edit commands go to it
            view = new PresentationController(app, (AppDocumentContext) doc);
        }
        app.getDocumentManager().showDocument(doc, view, type, 0, true);
        // shown in the window, the document is open: the history saver copies open documents only
        doc.getState().setOpened(true);
        app.getDocumentState().commit();
    }
}
