package app.ribbon.state;

import app.document.model.DocumentModel;
import app.document.view.DocumentView;
import app.editor2.EditorView;
import app.writer.model.WriterDocument;
import emo.doors.Item;
import emo.system.AppContext;
import emo.system.AppWindow;
import emo.system.ServiceLocator;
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
 * with the ruler bar above it, which page views show (the view's pane state, part 1). As the view
 * of a document frame it is the frame's command target: it shows its component (query 1) and
 * hands the rest to the window's text controller, which brings the command states up to the
 * view's selection whenever the caret moves, a command changes the text or the objects selected
 * on the page change.
 */
public class DocumentPane extends ViewPane implements ServiceLocator {
    private static final Map<DocumentView, DocumentPane> PANES = new WeakHashMap<>();
    private static final Map<AppWindow, List<DocumentPane>> BY_WINDOW = new WeakHashMap<>();

    private final JPanel component = new JPanel(new BorderLayout());
    private final JComponent toolbar;
    private final RibbonStateController controller;
    private final EditorView page;
    private boolean refreshing;

    public DocumentPane(Item item, AppWindow window) {
        super(createView(item, window));
        AppContext context = AppContext.forWindow(window);
        controller = context == null ? null : context.getTextController();
        if (controller != null) {
            getView().addCaretListener(e -> refresh());
            getView().getActionHandler().addListener(event -> refresh());
        }
        toolbar = new RulerBar(getView());
        component.add(toolbar, BorderLayout.NORTH);
        component.add(new JScrollPane(getView()), BorderLayout.CENTER);
        // the drawing page of the document's objects lies over the text and is its shape mediator
        page = new EditorView(window, item, getView(), 1);
        page.setLayout(new BorderLayout());
        page.add(component, BorderLayout.CENTER);
        getView().setShapeMediator(page);
        if (controller != null) {
            page.addStateChangeListener(event -> refresh());
        }
        getView().getPaneState().setOnChange(() -> toolbar.setVisible(getView().getPaneState().isShown(1)));
        PANES.put(getView(), this);
        BY_WINDOW.computeIfAbsent(window, w -> new ArrayList<>()).add(this);
    }

    /** Brings the command states up to the view; the state updates that refresh tells the view's handler start no other. */
    private void refresh() {
        if (!refreshing) {
            refreshing = true;
            try {
                controller.refresh(false, getView());
            } finally {
                refreshing = false;
            }
        }
    }

    private static DocumentView createView(Item item, AppWindow window) {
        DocumentModel doc = DocumentModel.forItem(item);
        if (doc == null) {
            doc = new WriterDocument();
            doc.setItem(item);
        }
        return new BaseCellEditor(doc, 0, window);
    }

    /** The component (1: the drawing page over the ruler and text), the shape mediator (18), else the window's text controller's answer. */
    @Override
    public Object query(int id, Object arg) {
        if (id == 1 || id == 18) {
            return page;
        }
        return controller == null ? null : controller.query(id, arg);
    }

    @Override
    public void put(int id, Object value) {
        if (controller != null) {
            controller.put(id, value);
        }
    }

    @Override
    public Object getService(int id, ServiceLocator from) {
        return controller == null ? null : controller.getService(id, from);
    }

    /** The pane that holds a view, or null. */
    public static DocumentPane forView(DocumentView view) {
        return PANES.get(view);
    }

    /** The component the window puts in the document's frame. */
    public JComponent getComponent() {
        return page;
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
