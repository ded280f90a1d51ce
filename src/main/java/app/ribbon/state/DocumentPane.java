package app.ribbon.state;

import app.document.model.DocumentModel;
import app.document.view.DocumentView;
import app.writer.model.WriterDocument;
import emo.doors.Item;
import emo.system.AppWindow;
import engine.word.view.ViewPane;
import office.text.edit.indent.RulerBar;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * The pane of a text document in a window: the view of the item's document in a scroll pane,
 * with the ruler bar above it, which page views show (the view's pane state, part 1).
 */
public class DocumentPane extends ViewPane {
    private static final Map<DocumentView, DocumentPane> PANES = new WeakHashMap<>();
    private static final Map<AppWindow, List<DocumentPane>> BY_WINDOW = new WeakHashMap<>();

    private final JPanel component = new JPanel(new BorderLayout());
    private final JComponent toolbar;

    public DocumentPane(Item item, AppWindow window) {
        super(createView(item, window));
        toolbar = new RulerBar(getView());
        component.add(toolbar, BorderLayout.NORTH);
        component.add(new JScrollPane(getView()), BorderLayout.CENTER);
        getView().getPaneState().setOnChange(() -> toolbar.setVisible(getView().getPaneState().isShown(1)));
        PANES.put(getView(), this);
        BY_WINDOW.computeIfAbsent(window, w -> new ArrayList<>()).add(this);
    }

    private static DocumentView createView(Item item, AppWindow window) {
        DocumentModel doc = DocumentModel.forItem(item);
        if (doc == null) {
            doc = new WriterDocument();
            doc.setItem(item);
        }
        return new BaseCellEditor(doc, 0, window);
    }

    /** The pane that holds a view, or null. */
    public static DocumentPane forView(DocumentView view) {
        return PANES.get(view);
    }

    /** The component the window puts in the document's frame. */
    public JComponent getComponent() {
        return component;
    }

    /** The bar above the text: the ruler. */
    public JComponent getToolbar() {
        return toolbar;
    }

    /** Lays out and paints again the text of every pane of a window (after the text caches were cleared). */
    public static void resetAll(AppWindow window) {
        for (DocumentPane p : BY_WINDOW.getOrDefault(window, new ArrayList<>())) {
            p.getView().refresh();
            p.toolbar.repaint();
        }
    }
}
