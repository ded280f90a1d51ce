package app.jalsalio;

import app.document.view.DocumentView;
import app.editor2.EditorView;
import app.jalsalio.layout.JalsaLioEditor;
import app.model.shape.JalsaLioShape;
import app.text.model.data.DataPointer;

import emo.doors.Item;
import emo.interfaces.graphics.ISolidObject;
import emo.system.AppWindow;
import emo.system.MenuItemHandle;
import emo.system.TestWindow;

/** A window with a text document whose page holds a diagram, for the diagram tests. */
public final class DiagramWindow {
    public final TestWindow window;
    public final AppWindow app;

    private DiagramWindow(TestWindow window) {
        this.window = window;
        this.app = window.app;
    }

    public static DiagramWindow open() throws Exception {
        return new DiagramWindow(TestWindow.open(null));
    }

    /** A new text document with a page, as the insert-diagram command gives it. */
    public EditorView newPage() throws Exception {
        EditorView[] page = new EditorView[1];
        window.run(() -> {
            app.commandHandler.newDocument(false, 1, null);
            MenuItemHandle frame = app.getCurrentDocument();
            Item sheet = app.getDoorRegistry().getActiveItem();
            page[0] = new EditorView(app, sheet != null ? sheet : new Item(), new DocumentView(), frame.viewType);
            page[0].setBaseView(frame.view);
            frame.setView(page[0]);
        });
        return page[0];
    }

    /** Inserts a diagram of the layout on the page and gives its nodes the texts. */
    public JalsaLioShape insert(EditorView page, int layout, String... texts) throws Exception {
        window.run(() -> {
            JalsaLioEditor.getInstance(app).insertJalsaLio(page, 0, layout);
            ISolidObject[] nodes = ((JalsaLioShape) page.getCurrentObjects()[0]).getDirectChild();
            for (int i = 0; i < texts.length && i < nodes.length; i++) {
                page.beginEdit(nodes[i]);
                ((DataPointer) nodes[i].getDataByPointer()).insertInitialText(texts[i]);
                page.stopEdit(nodes[i]);
            }
        });
        return (JalsaLioShape) page.getCurrentObjects()[0];
    }

    public void close() throws Exception {
        window.close();
    }
}
