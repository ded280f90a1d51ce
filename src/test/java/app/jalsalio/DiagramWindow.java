package app.jalsalio;

import app.editor2.EditorView;
import app.jalsalio.layout.JalsaLioEditor;
import app.model.shape.JalsaLioShape;

import emo.interfaces.graphics.ISolidObject;
import emo.system.AppWindow;
import emo.system.TestWindow;

import java.awt.event.KeyEvent;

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

    /** A new text document: its drawing page, as the program makes it, is the window's shape mediator. */
    public EditorView newPage() throws Exception {
        window.run(() -> app.commandHandler.newDocument(false, 1, null));
        return (EditorView) app.getShapeMediator();
    }

    /** Inserts a diagram of the layout on the page and gives its nodes the texts (a node whose text is null keeps none). */
    public JalsaLioShape insert(EditorView page, int layout, String... texts) throws Exception {
        window.run(() -> {
            JalsaLioEditor.getInstance(app).insertJalsaLio(page, 0, layout);
            ISolidObject[] nodes = ((JalsaLioShape) page.getCurrentObjects()[0]).getDirectChild();
            for (int i = 0; i < texts.length && i < nodes.length; i++) {
                if (texts[i] != null) {
                    type(page, nodes[i], texts[i]);
                }
            }
        });
        return (JalsaLioShape) page.getCurrentObjects()[0];
    }

    /** Types the text into the node, as the user types it into the node being edited. */
    public static void type(EditorView page, ISolidObject node, String text) {
        page.beginEdit(node);
        for (char c : text.toCharArray()) {
            page.dispatchEvent(new KeyEvent(page, KeyEvent.KEY_TYPED, 0, 0, KeyEvent.VK_UNDEFINED, c));
        }
        page.stopEdit(node);
    }

    public void close() throws Exception {
        window.close();
    }
}
