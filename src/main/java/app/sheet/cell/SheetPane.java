package app.sheet.cell;

import app.core.model.ApplicationHost;

import emo.system.MenuItemHandle;
import emo.system.ServiceLocator;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * The panel a book is shown in: its sheet view, the view that has the input, whether invalid
 * cells are marked, and the log of entries accepted against a rule's warning.
 */
public class SheetPane extends JPanel implements ServiceLocator {
    /**
     * Texts typed into cells and kept although their rule warned against them.
     */
    public static class InputLog {
        private final List<Object[]> entries = new ArrayList<Object[]>();

        public void record(int row, int col, String text) {
            entries.add(new Object[]{row, col, text});
        }

        /**
         * The entries as {row, column, text}, oldest first.
         */
        public List<Object[]> getEntries() {
            return entries;
        }
    }

    public final InputLog inputLog = new InputLog();
    private CellEditor activeEditor;
    private boolean markMode;

    public SheetPane() {
        super(new BorderLayout());
    }

    /**
     * The pane of a book, showing its active sheet; a book without sheets gets one.
     */
    public SheetPane(ApplicationHost book) {
        this();
        if (book.getSheetCount() == 0) {
            book.addSheet("Sheet1");
        }
        setActiveEditor(new CellEditor(this, book));
    }

    /**
     * 1 gives the pane as the document frame's component, 3 the sheet view.
     */
    @Override
    public Object query(int id, Object arg) {
        switch (id) {
            case 1:
                return this;
            case 3:
                return activeEditor;
            default:
                return null;
        }
    }

    @Override
    public void put(int id, Object value) {
    }

    @Override
    public Object getService(int id, ServiceLocator from) {
        return query(id, null);
    }

    public CellEditor getActiveEditor() {
        return activeEditor;
    }

    public void setActiveEditor(CellEditor editor) {
        if (activeEditor != null) {
            remove(activeEditor);
        }
        activeEditor = editor;
        add(editor, BorderLayout.CENTER);
        revalidate();
    }

    /**
     * The zoom of the document frame the pane is shown in, 1 outside a frame.
     */
    public float getZoom() {
        MenuItemHandle frame = (MenuItemHandle) SwingUtilities.getAncestorOfClass(MenuItemHandle.class, this);
        return frame == null ? 1f : frame.zoom / 100f;
    }

    public boolean isMarkMode() {
        return markMode;
    }

    public void setMarkMode(boolean markMode) {
        this.markMode = markMode;
    }

    /**
     * Paints the sheet again when the pane shows sheet sheetIndex of book bookId.
     */
    public void repaint(int bookId, int sheetIndex) {
        if (activeEditor != null && activeEditor.getHost().getId() == bookId
                && activeEditor.getHost().indexOf(activeEditor.getSheet()) == sheetIndex) {
            activeEditor.repaint();
        }
    }
}
