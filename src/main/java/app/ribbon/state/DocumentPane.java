package app.ribbon.state;

import app.common.TextEditors;
import app.document.model.DocumentModel;
import app.document.view.ActionHandler;
import app.document.view.DocumentView;
import app.editor2.EditorView;
import app.model.shape.BaseShape;
import app.writer.model.WriterDocument;
import emo.doors.Item;
import emo.fc.uof.UofDiagram;
import emo.system.AppContext;
import emo.system.AppWindow;
import emo.system.ServiceLocator;
import emo.system.link.ClipItem;
import emo.system.link.IClipBoard;
import engine.word.view.ViewPane;
import office.text.edit.indent.RulerBar;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.KeyboardFocusManager;
import java.awt.Toolkit;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.text.JTextComponent;

/**
 * The pane of a text document in a window: the view of the item's document in a scroll pane,
 * with the ruler bar above it, which page views show (the view's pane state, part 1). As the view
 * of a document frame it is the frame's command target: it shows its component (query 1) and
 * hands the rest to the window's text controller, which brings the command states up to the
 * view's selection whenever the caret moves, a command changes the text or the objects selected
 * on the page change.
 */
public class DocumentPane extends ViewPane implements ServiceLocator {
    private static final Map<DocumentView, WeakReference<DocumentPane>> PANES = new WeakHashMap<>();
    private static final Map<AppWindow, List<WeakReference<DocumentPane>>> BY_WINDOW = new WeakHashMap<>();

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
        // the objects the text's item keeps (those read from its file) lie on the page; a diagram's parts are made on it
        for (int key = 0, count = item.getCount(BaseShape.OBJECT_TABLE); key < count; key++) {
            Object read = item.getObject(BaseShape.OBJECT_TABLE, key);
            if (read instanceof UofDiagram) {
                page.insertObject(-1, ((UofDiagram) read).build(page), 0);
            } else {
                page.addObject(key);
            }
        }
        page.setLayout(new BorderLayout());
        page.add(component, BorderLayout.CENTER);
        getView().setShapeMediator(page);
        // the document's floating shapes are drawn over its text, and printed with it
        engine.word.shape.ShapeCollection.of(getView());
        if (controller != null) {
            page.addStateChangeListener(event -> refresh());
        }
        getView().getPaneState().setOnChange(() -> toolbar.setVisible(getView().getPaneState().isShown(1)));
        PANES.put(getView(), new WeakReference<>(this));
        if (window != null && !BY_WINDOW.containsKey(window)) {
            // Copy (20), Cut (21), Paste (22) and Select All (40) go through the window's clipboard to the text shown;
            // they and Delete (38) act on the text of a box edited on its page
            for (int id : new int[] {20, 21, 22, 38, 40}) {
                window.getCommandRouter().addListener(id, e -> window.getDispatcher() instanceof DocumentPane
                        && ((DocumentPane) window.getDispatcher()).clipboardCommand(window, e.id));
            }
        }
        BY_WINDOW.computeIfAbsent(window, w -> new ArrayList<>()).add(new WeakReference<>(this));
    }

    /**
     * Carries out the window's Copy (20), Cut (21), Paste (22) or Select All (40) on the text,
     * through the window's clipboard: a copy puts the selected text on it (and on the system
     * clipboard, as a presentation takes only that: IClipBoard.getClipItem), a cut takes the text
     * out after; a paste puts the clipboard item's text, else its image as a picture, in place of
     * the selection, as one undo step. False when there is nothing to do (no selection to copy,
     * nothing to paste) or the text may not change; and while another text field has the
     * focus (a diagram's text pane), which keeps its keys. While a box on the page is edited they,
     * and Delete (38), act on the box's text at its caret or selection, each a step of the page.
     */
    public boolean clipboardCommand(AppWindow window, int id) {
        DocumentView view = getView();
        Component focus = KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner();
        if (focus instanceof JTextComponent && focus != view) {
            return false;
        }
        boolean box = TextEditors.getTextEditor(window) == view && view.getActiveEditor() != null;
        if (id == 40) {
            view.getActionHandler().selectAll(view);
            return true;
        }
        long[] range = box ? ActionHandler.getSelection(view) : new long[] {view.getSelectionStart(), view.getSelectionEnd()};
        long start = range[0];
        long end = range[1];
        boolean editable = AppContext.isEditable(view);
        IClipBoard clipBoard = window.getClipBoard();
        if (id == 38) {
            // with nothing selected in the box Delete takes the character after its caret; the text's own Delete is its key's
            if (box && start == end && end < view.getActiveEditor().getEndPosition() - 1) {
                view.getActiveEditor().setSelection(start, end + 1);
            }
            if (box) {
                page.editText(() -> view.getActionHandler().clear(view));
            }
            return box;
        }
        if (id == 22) {
            ClipItem item = editable ? clipBoard.getClipItem(window, 0) : null;
            if (item == null) {
                return false;
            }
            boolean[] pasted = new boolean[1];
            page.editText(() -> {
                view.startUndoEdit();
                pasted[0] = view.getEditHandler().pasteItem(view, item, new long[] {1, -1, start, end});
                view.endUndoEdit("粘贴");
            });
            return pasted[0];
        }
        if (start == end || id == 21 && !editable) {
            return false;
        }
        ClipItem item = clipBoard.createClipItem(window);
        item.setData(ClipItem.TEXT_DATAFLAVOR, view.getText(start, end - start));
        item.setSourceApplicationType(1);
        item.setCut(id == 21);
        clipBoard.addClip(window, item);
        Toolkit.getDefaultToolkit().getSystemClipboard().setContents(item, clipBoard);
        if (id == 21) {
            page.editText(() -> {
                view.startUndoEdit();
                view.removeText(start, end - start);
                view.endUndoEdit("剪切");
            });
        }
        return true;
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
        WeakReference<DocumentPane> ref = PANES.get(view);
        return ref == null ? null : ref.get();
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
        for (WeakReference<DocumentPane> ref : BY_WINDOW.getOrDefault(window, new ArrayList<>())) {
            DocumentPane p = ref.get();
            if (p == null) {
                continue;
            }
            p.getView().refresh();
            p.toolbar.repaint();
        }
    }
}
