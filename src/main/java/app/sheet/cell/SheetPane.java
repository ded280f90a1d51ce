package app.sheet.cell;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;

/**
 * The panel a book is shown in: its sheet view, the view that has the input, whether invalid
 * cells are marked, and the log of entries accepted against a rule's warning.
 */
public class SheetPane extends JPanel {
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
