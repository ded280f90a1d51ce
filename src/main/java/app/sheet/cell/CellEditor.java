package app.sheet.cell;

import app.core.model.ApplicationHost;
import app.editor.TextMatcher;
import app.format.CellFormat;
import app.sheet.calc.formula.PathShifter;
import app.sheet.calc.formula.FormulaPrinter;
import app.sheet.cell.autoformat.AutoFormat;
import app.sheet.cell.input.InputParser;
import app.core.model.FormulaValue;
import app.sheet.rule.DoorValidator;
import app.sheet.rule.ValidationRule;
import app.sheet.rule.formula.FormulaEvaluator;
import app.sheet.core.render.RenderUtil;
import app.sheet.layout.region.EditorHost;
import app.api.shape.FloatingShapeItem;
import app.ui.shape.ActionRefreshTask;
import app.validation.DataValidator;
import app.ui.kit.SheetView;
import app.validation.DropDown;
import app.view.page.DocPage;

import emo.doors.DocumentContext;
import emo.doors.DrawObject;
import emo.doors.table.EditLog;
import emo.doors.table.UndoEdit;
import emo.system.AppContext;
import emo.system.AppWindow;
import emo.commonkit.image.ImageUtil;
import emo.system.link.ClipItem;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.KeyboardFocusManager;
import java.awt.Rectangle;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.Vector;
import java.util.function.Supplier;

import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;
import javax.swing.JTextField;
import javax.swing.text.JTextComponent;

/**
 * The grid of the active sheet of a book: headers, cells with their formats, the cursor, the
 * selection and the marks of invalid cells, painted at the zoom of the frame it is shown in. A
 * click puts the cursor on a cell, a drag or a Shift+click selects the block from it. Typing opens
 * an editor on the cursor cell; Enter checks the text against the cell's validation rule and
 * stores it.
 */
public class CellEditor extends JComponent implements SheetView {
    /** Height of the column header. */
    static final int ROW_HEIGHT = 20;
    static final int ROW_HEADER_WIDTH = 40;

    private final SheetPane pane;
    private final ApplicationHost host;
    private int firstRow;
    private int firstColumn;
    private int[][] invalidCells;
    private DropDown dropDown;
    private JTextField editField;
    private int editRow = -1;
    private int editColumn = -1;
    private Object currentBean;

    public CellEditor(SheetPane pane, ApplicationHost host) {
        this.pane = pane;
        this.host = host;
        setLayout(null);
        setFocusable(true);
        // Tab moves the cursor (handleKey), it does not take the focus away
        setFocusTraversalKeysEnabled(false);
        setOpaque(true);
        setBackground(Color.white);
        setFont(new Font(Font.DIALOG, Font.PLAIN, 12));
        setPreferredSize(new Dimension(ROW_HEADER_WIDTH + 10 * DocPage.DEFAULT_COLUMN_WIDTH, 25 * DocPage.DEFAULT_ROW_HEIGHT));
        addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent e) {
                handleKey(e);
            }

            @Override
            public void keyTyped(KeyEvent e) {
                // a character typed on the sheet opens the cell's editor with it; the editor takes
                // the focus, so the characters after it are typed there
                char c = e.getKeyChar();
                if (c != KeyEvent.CHAR_UNDEFINED && !Character.isISOControl(c) && !e.isControlDown() && !e.isAltDown()) {
                    startEditing(String.valueOf(c));
                }
            }
        });
        MouseAdapter mouse = new MouseAdapter() {
            @Override
            public void mousePressed(MouseEvent e) {
                requestFocusInWindow();
                int row = rowAt((int) (e.getY() / pane.getZoom()));
                int col = columnAt((int) (e.getX() / pane.getZoom()));
                if (e.isShiftDown() && SwingUtilities.isLeftMouseButton(e)) {
                    selectTo(row, col);
                } else if (row >= 0 && col >= 0) {
                    moveCursor(row, col);
                }
                if (e.isPopupTrigger() || SwingUtilities.isRightMouseButton(e)) {
                    menu().show(CellEditor.this, e.getX(), e.getY());
                }
            }

            @Override
            public void mouseDragged(MouseEvent e) {
                if (SwingUtilities.isLeftMouseButton(e)) {
                    selectTo(rowAt((int) (e.getY() / pane.getZoom())), columnAt((int) (e.getX() / pane.getZoom())));
                }
            }
        };
        addMouseListener(mouse);
        addMouseMotionListener(mouse);
        host.addViewListener(evt -> {
            if ("active".equals(evt.getPropertyName())) {
                java.awt.Window w = javax.swing.SwingUtilities.getWindowAncestor(this);
                if (w != null) {
                    w.toFront();
                }
                requestFocusInWindow();
            }
            repaint();
        });
    }

    /**
     * The window tells the view of a change: it paints again.
     */
    @Override
    public void update(int kind, Object data) {
        repaint();
    }

    public SheetPane getPane() {
        return pane;
    }

    public ApplicationHost getHost() {
        return host;
    }

    public DocPage getSheet() {
        return host.getActiveSheet();
    }

    public int getCursorRow() {
        return getSheet().getActiveRow();
    }

    public int getCursorColumn() {
        return getSheet().getActiveColumn();
    }

    // ---- editing

    public boolean isEditing() {
        return editField != null;
    }

    public int getEditRow() {
        return editRow;
    }

    public int getEditColumn() {
        return editColumn;
    }

    /**
     * The text field of the running edit, null when the value does not come from typing.
     */
    public JTextField getEditSource() {
        return editField;
    }

    /**
     * Opens the editor on the cursor cell with text in it.
     */
    public void startEditing(String text) {
        if (editField != null) {
            return;
        }
        editRow = getCursorRow();
        editColumn = getCursorColumn();
        editField = new JTextField(text);
        editField.setBorder(null);
        editField.setFont(getFont().deriveFont(getFont().getSize2D() * pane.getZoom()));
        editField.setBounds(zoomed(getBlockBounds(getBlock(editRow, editColumn))));
        editField.setFocusTraversalKeysEnabled(false);
        editField.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent e) {
                if (e.getKeyCode() == KeyEvent.VK_ENTER) {
                    e.consume();
                    if (commitEditing()) {
                        moveCursor(editRowAfterCommit + 1, getCursorColumn());
                    }
                } else if (e.getKeyCode() == KeyEvent.VK_TAB) {
                    e.consume();
                    if (commitEditing()) {
                        moveCursor(editRowAfterCommit, getCursorColumn() + 1);
                    }
                } else if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
                    e.consume();
                    cancelEditing();
                }
            }
        });
        add(editField);
        editField.requestFocusInWindow();
        repaint();
    }

    private int editRowAfterCommit;

    /**
     * Checks the typed text against the cell's rule and stores it. The rule's error box can send
     * the user back into the cell (false is returned and the editor stays open), drop the entry,
     * or let it in.
     */
    public boolean commitEditing() {
        if (editField == null) {
            return true;
        }
        String text = editField.getText();
        DocPage sheet = getSheet();
        int result = DataValidator.commitEdit(this, sheet, text, -1, -1);
        Object value = text.isEmpty() ? null : InputParser.parse(sheet, editRow, editColumn, text);
        if (result == 0) {
            ValidationRule rule = DataValidator.findRule(sheet, editRow, editColumn, false);
            if (rule != null && rule.isShowErrorAlert() && !DataValidator.isValidValue(sheet, value, editRow, editColumn, rule)) {
                // try again
                editField.selectAll();
                editField.requestFocusInWindow();
                return false;
            }
        }
        editRowAfterCommit = editRow;
        // a cell of a protected block keeps its value: the block's message says why
        if (result >= 0 && canChange(editRow, editColumn, editRow, editColumn)) {
            host.recordEdit(sheet.editCell(editRow, editColumn, value), text);
            RenderUtil.refreshBook(host);
        }
        closeEditor();
        return true;
    }

    public void cancelEditing() {
        editRowAfterCommit = editRow;
        closeEditor();
    }

    private void closeEditor() {
        if (editField != null) {
            remove(editField);
            editField = null;
            editRow = -1;
            editColumn = -1;
        }
        requestFocusInWindow();
        repaint();
    }

    /**
     * Puts text into the cursor cell the way typing it would, with the rule check.
     */
    public void enterText(String text) {
        startEditing(text);
        if (commitEditing()) {
            moveCursor(getCursorRow(), getCursorColumn());
        }
    }

    private void handleKey(KeyEvent e) {
        int row = getCursorRow();
        int col = getCursorColumn();
        if (e.isAltDown() && e.getKeyCode() == KeyEvent.VK_DOWN) {
            DataValidator.openDropDown(this);
            return;
        }
        switch (e.getKeyCode()) {
            case KeyEvent.VK_UP:
                moveCursor(row - 1, col);
                return;
            case KeyEvent.VK_DOWN:
            case KeyEvent.VK_ENTER:
                moveCursor(row + 1, col);
                return;
            case KeyEvent.VK_LEFT:
                moveCursor(row, col - 1);
                return;
            case KeyEvent.VK_RIGHT:
            case KeyEvent.VK_TAB:
                moveCursor(row, col + 1);
                return;
            case KeyEvent.VK_F2:
                startEditing(editText(row, col));
                return;
            case KeyEvent.VK_DELETE:
                DrawObject block = host.getSelectedRange() != null ? host.getSelectedRange() : getSheet().getCellPosition();
                if (canChange(block.getStartRow(), block.getStartColumn(), block.getEndRow(), block.getEndColumn())) {
                    empty(block, null);
                }
                repaint();
                return;
            default:
                break;
        }
        if (e.isControlDown() && e.getKeyCode() == KeyEvent.VK_Z) {
            undo();
            return;
        }
        if (e.isControlDown() && e.getKeyCode() == KeyEvent.VK_Y) {
            host.redo(1);
            refresh();
            return;
        }
    }

    /**
     * The name of the book in the window's registry (the protected blocks are kept by it), or
     * null for a book the window does not hold.
     */
    private String bookName(AppWindow w) {
        String book = null;
        for (Object o : w == null ? new Vector() : w.getDoorRegistry().getDocuments()) {
            if (((DocumentContext) o).getFormat() == host) {
                book = ((DocumentContext) o).getFileName();
            }
        }
        return book;
    }

    /**
     * Whether the cells from (row, col) to (row1, col1) may take new values: not when they reach
     * into a protected area or a door of the sheet, which shows its message.
     */
    private boolean canChange(int row, int col, int row1, int col1) {
        AppWindow w = AppWindow.current;
        String book = bookName(w);
        return book == null || DoorValidator.checkBlocking(w, book, host.indexOf(getSheet()), row, col, row1, col1);
    }

    // ---- the window's clipboard commands

    /**
     * Carries out the window's Copy (20), Cut (21), Paste (22) or Select All (40) on the sheet,
     * through the window's clipboard. A copy takes the selected block's cells as they show, a row
     * a line, the cells of a row separated by tabs; a cut empties them after; a paste puts such a
     * text into the cells from the cursor on, as typing would, and selects them, and an image as a
     * picture at the cursor. False when there is nothing to do: nothing on the clipboard, neither
     * text nor image in its item; and while a text field has the focus (the cell's editor, a
     * diagram's text pane), which keeps its keys.
     */
    public boolean clipboardCommand(AppWindow w, int id) {
        if (isEditing() || KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner() instanceof JTextComponent) {
            return false;
        }
        DocPage sheet = getSheet();
        DrawObject block = host.getSelectedRange() != null ? host.getSelectedRange() : sheet.getCellPosition();
        int row = block.getStartRow();
        int col = block.getStartColumn();
        if (id == 40) {
            int lastRow = Math.max(0, sheet.getRowCount() - 1);
            int lastCol = 0;
            for (int r = 0; r <= lastRow; r++) {
                lastCol = Math.max(lastCol, sheet.getLastColumn(r) - 1);
            }
            setSelection(new Vector(Collections.singleton(new DrawObject(0, 0, lastRow, lastCol))));
            return true;
        }
        if (id == 20 || id == 21) {
            if (id == 21 && !canChange(row, col, block.getEndRow(), block.getEndColumn())) {
                return true;
            }
            ClipItem item = EditorHost.copy(host, sheet, block, null, -1);
            if (id == 21) {
                item.setCut(true);
                empty(block, "剪切");
            }
            return true;
        }
        ClipItem item = w.getClipBoard().getClipItem(w, 0);
        Object text = item == null ? null : item.getData(ClipItem.TEXT_DATAFLAVOR);
        Object image = item == null || text instanceof String ? null : item.getData(ClipItem.IMAGE_DATAFLAVOR);
        if (image instanceof Image) {
            // an image goes onto the sheet as a picture, its top left corner at the cursor cell's
            try {
                File file = File.createTempFile("picture", ".png");
                file.deleteOnExit();
                return ImageUtil.write((Image) image, file.getPath()) && new ActionRefreshTask(sheet).addPicture(file.getPath(),
                        columnsWidth(0, col - 1), rowsHeight(0, row - 1), Float.MAX_VALUE, Float.MAX_VALUE) != null;
            } catch (IOException e) {
                return false;
            }
        }
        if (!(text instanceof String)) {
            return false;
        }
        String[][] cells = EditorHost.cells((String) text);
        int cols = 1;
        for (String[] r : cells) {
            cols = Math.max(cols, r.length);
        }
        DrawObject to = new DrawObject(row, col, row + cells.length - 1, col + cols - 1);
        if (canChange(row, col, to.getEndRow(), to.getEndColumn())) {
            host.recordEdit(EditorHost.paste(sheet, row, col, cells), "粘贴");
            FormulaEvaluator.refresh(sheet);
            setSelection(new Vector(Collections.singleton(to)));
            refresh();
        }
        return true;
    }

    /** Empties the cells of the block of the active sheet as one step of the book's history. */
    private void empty(DrawObject block, String name) {
        String[][] none = new String[block.getRowCount()][block.getColumnCount()];
        for (String[] r : none) {
            Arrays.fill(r, "");
        }
        host.recordEdit(EditorHost.paste(getSheet(), block.getStartRow(), block.getStartColumn(), none), name);
        refresh();
    }

    private String editText(int row, int col) {
        Object v = getSheet().getCellValue(row, col);
        if (v instanceof FormulaValue) {
            return FormulaPrinter.print((FormulaValue) v, getSheet(), row, col);
        }
        return TextMatcher.getCellText(getSheet(), row, col);
    }

    /**
     * Puts the cursor on (row, col), scrolls it into view, selects the cell and shows the
     * cell's input message and drop-down.
     */
    public void moveCursor(int row, int col) {
        if (isEditing() && !commitEditing()) {
            return;
        }
        row = Math.max(0, Math.min(row, DocPage.MAX_ROWS - 1));
        col = Math.max(0, Math.min(col, DocPage.MAX_COLUMNS - 1));
        getSheet().setActiveCell(row, col);
        Vector sel = host.getSelections();
        sel.clear();
        sel.add(new DrawObject(row, col, row, col));
        if (row < firstRow) {
            firstRow = row;
        }
        int height = (int) (getHeight() / pane.getZoom());
        int width = (int) (getWidth() / pane.getZoom());
        while (row > firstRow && height > 0 && rowY(row) + getSheet().getRowHeight(row) > height) {
            firstRow++;
        }
        if (col < firstColumn) {
            firstColumn = col;
        }
        while (col > firstColumn && width > 0 && columnX(col) + getSheet().getColumnWidth(col) > width) {
            firstColumn++;
        }
        DataValidator.refreshValidationTip(this);
        DataValidator.clearDropDown(this);
        repaint();
    }

    /**
     * Selects the block from the cursor cell to (row, col), as a drag or a Shift+click does; the
     * cursor stays. A point off the cells (-1) keeps the selection.
     */
    public void selectTo(int row, int col) {
        if (row < 0 || col < 0 || isEditing() && !commitEditing()) {
            return;
        }
        Vector sel = host.getSelections();
        sel.clear();
        sel.add(new DrawObject(Math.min(row, getCursorRow()), Math.min(col, getCursorColumn()),
                Math.max(row, getCursorRow()), Math.max(col, getCursorColumn())));
        repaint();
    }

    /**
     * Makes the selection the given blocks, the first one's top-left cell the cursor.
     */
    public void setSelection(Vector selections) {
        Vector sel = host.getSelections();
        if (sel != selections) {
            sel.clear();
            sel.addAll(selections);
        }
        if (!sel.isEmpty()) {
            DrawObject first = (DrawObject) sel.get(0);
            getSheet().setActiveCell(first.getStartRow(), first.getStartColumn());
        }
        repaint();
    }

    /**
     * The menu of the view: rows and columns inserted or deleted at the cursor, and the marks of
     * invalid cells.
     */
    JPopupMenu menu() {
        JPopupMenu m = new JPopupMenu();
        m.add(item("插入行", () -> change(true, true)));
        m.add(item("删除行", () -> change(true, false)));
        m.add(item("插入列", () -> change(false, true)));
        m.add(item("删除列", () -> change(false, false)));
        m.addSeparator();
        JMenuItem mark = new JMenuItem("圈释无效数据");
        mark.addActionListener(e -> DataValidator.updateInvalidCells(this, host, getSheet(), true, true));
        m.add(mark);
        JMenuItem clear = new JMenuItem("清除无效数据标识圈");
        clear.addActionListener(e -> DataValidator.updateInvalidCells(this, host, getSheet(), false, true));
        m.add(clear);
        m.addSeparator();
        JMenuItem format = new JMenuItem("自动套用格式...");
        format.addActionListener(e -> new AutoFormat().applyAutoFormat(AppContext.getInstance(), (Frame) SwingUtilities.getWindowAncestor(this)));
        m.add(format);
        m.add(item("重复", () -> {
            host.repeatLast();
            return null;
        }));
        return m;
    }

    /**
     * Inserts or deletes the cursor's row (rows) or column when the sheet's protected areas and
     * doors let it; doors wholly in a deleted row or column go with it, in the same step.
     */
    private UndoEdit change(boolean rows, boolean insert) {
        int row = rows ? getCursorRow() : 0;
        int col = rows ? 0 : getCursorColumn();
        int row1 = rows ? row : DocPage.MAX_ROWS - 1;
        int col1 = rows ? DocPage.MAX_COLUMNS - 1 : col;
        AppWindow w = AppWindow.current;
        String book = bookName(w);
        int pn = host.indexOf(getSheet());
        if (book != null && !(insert ? DoorValidator.validateAdd(w, false, rows, book, pn, row, col, row1, col1)
                : DoorValidator.validateRect(w, book, pn, row, col, row1, col1))) {
            return null;
        }
        EditLog step = new EditLog();
        step.addEdit(book == null || insert ? null : DoorValidator.takeResults(host, 1));
        EditLog cells = insert ? (rows ? getSheet().insertRows(row, 1) : getSheet().insertColumns(col, 1))
                : (rows ? getSheet().deleteRows(row, 1) : getSheet().deleteColumns(col, 1));
        if (cells == null) {
            step.undo();
            return null;
        }
        step.addEdit(cells);
        step.end();
        return step;
    }

    private JMenuItem item(String text, Supplier<UndoEdit> change) {
        JMenuItem item = new JMenuItem(text);
        item.addActionListener(e -> {
            UndoEdit edit = change.get();
            if (edit != null) {
                host.recordEdit(edit, text);
            }
            refresh();
        });
        return item;
    }

    /**
     * Takes back the book's last step.
     */
    public boolean undo() {
        boolean done = host.undo(1);
        refresh();
        return done;
    }

    /**
     * Paints the sheet again after its cells moved; the book's formulas, marked invalid cells, the
     * input message and the drop-down of the cursor cell are found anew.
     */
    private void refresh() {
        RenderUtil.refreshBook(host);
        if (getSheet().markInvalid) {
            DataValidator.updateInvalidCells(this, host, getSheet(), true, false);
        }
        DataValidator.refreshValidationTip(this);
        DataValidator.clearDropDown(this);
        repaint();
    }

    // ---- invalid cells and pop-ups

    public int[][] getInvalidCells() {
        return invalidCells;
    }

    public void setInvalidCells(int[][] cells) {
        invalidCells = cells;
        repaint();
    }

    public void addInvalidCell(int[] cell) {
        int n = invalidCells == null ? 0 : invalidCells.length;
        int[][] grown = new int[n + 1][];
        if (n > 0) {
            System.arraycopy(invalidCells, 0, grown, 0, n);
        }
        grown[n] = cell;
        invalidCells = grown;
        repaint();
    }

    public void removeInvalidCell(int row, int col) {
        if (invalidCells == null) {
            return;
        }
        int n = 0;
        int[][] kept = new int[invalidCells.length][];
        for (int[] c : invalidCells) {
            if (c[0] != row || c[1] != col) {
                kept[n++] = c;
            }
        }
        if (n != invalidCells.length) {
            int[][] out = new int[n][];
            System.arraycopy(kept, 0, out, 0, n);
            invalidCells = n == 0 ? null : out;
            repaint();
        }
    }

    public DropDown getDropDown() {
        return dropDown;
    }

    public void setDropDown(DropDown dropDown) {
        this.dropDown = dropDown;
    }

    /**
     * The floating objects of the view; its current bean is the selected one.
     */
    public CellEditor getBeanContext() {
        return this;
    }

    public Object getCurrentBean() {
        return currentBean;
    }

    public void setCurrentBean(Object bean) {
        currentBean = bean;
    }

    // ---- geometry

    public int getHeaderHeight() {
        return ROW_HEIGHT;
    }

    public boolean isRightToLeft() {
        return getSheet().isRightToLeft();
    }

    /**
     * Bounds of the cell in the view, at the view's zoom; a cell scrolled out of view lies outside
     * it.
     */
    public Rectangle getCellBounds(int row, int col) {
        return zoomed(cellBounds(row, col));
    }

    /**
     * Bounds of the cell in the sheet's own pixels, which the view paints at its zoom.
     */
    private Rectangle cellBounds(int row, int col) {
        return new Rectangle(columnX(col), rowY(row), getSheet().getColumnWidth(col), getSheet().getRowHeight(row));
    }

    private Rectangle zoomed(Rectangle r) {
        float z = pane.getZoom();
        return new Rectangle(Math.round(r.x * z), Math.round(r.y * z), Math.round(r.width * z), Math.round(r.height * z));
    }

    /**
     * The merged block of the sheet that holds the cell, else the cell alone.
     */
    private DrawObject getBlock(int row, int col) {
        for (Object o : getSheet().getDrawObjects()) {
            if (((DrawObject) o).contains(row, col)) {
                return (DrawObject) o;
            }
        }
        return new DrawObject(row, col, row, col);
    }

    /**
     * Bounds of the block in the view: from its top-left cell across all its columns and rows.
     */
    private Rectangle getBlockBounds(DrawObject block) {
        Rectangle b = cellBounds(block.getStartRow(), block.getStartColumn());
        b.setSize(columnsWidth(block.getStartColumn(), block.getEndColumn()), rowsHeight(block.getStartRow(), block.getEndRow()));
        return b;
    }

    /** Width of the columns in the view, at the view's zoom, as getCellBounds gives a cell's. */
    public int getColumnsWidth(int startCol, int endCol) {
        return Math.round(columnsWidth(startCol, endCol) * pane.getZoom());
    }

    /** Height of the rows in the view, at the view's zoom. */
    public int getRowsHeight(int startRow, int endRow) {
        return Math.round(rowsHeight(startRow, endRow) * pane.getZoom());
    }

    private int columnsWidth(int startCol, int endCol) {
        int w = 0;
        for (int c = startCol; c <= endCol; c++) {
            w += getSheet().getColumnWidth(c);
        }
        return w;
    }

    private int rowsHeight(int startRow, int endRow) {
        int h = 0;
        for (int r = startRow; r <= endRow; r++) {
            h += getSheet().getRowHeight(r);
        }
        return h;
    }

    private int columnX(int col) {
        return col >= firstColumn ? ROW_HEADER_WIDTH + columnsWidth(firstColumn, col - 1)
                : ROW_HEADER_WIDTH - columnsWidth(col, firstColumn - 1);
    }

    private int rowY(int row) {
        return row >= firstRow ? ROW_HEIGHT + rowsHeight(firstRow, row - 1) : ROW_HEIGHT - rowsHeight(row, firstRow - 1);
    }

    int rowAt(int y) {
        if (y < ROW_HEIGHT) {
            return -1;
        }
        int r = firstRow;
        for (int top = ROW_HEIGHT + getSheet().getRowHeight(r); top <= y; top += getSheet().getRowHeight(r)) {
            r++;
        }
        return r;
    }

    int columnAt(int x) {
        if (x < ROW_HEADER_WIDTH) {
            return -1;
        }
        int c = firstColumn;
        for (int left = ROW_HEADER_WIDTH + getSheet().getColumnWidth(c); left <= x; left += getSheet().getColumnWidth(c)) {
            c++;
        }
        return c;
    }

    // ---- painting

    @Override
    protected void paintComponent(Graphics g0) {
        // the sheet is painted in its own pixels, at the zoom of the frame it is shown in
        Graphics2D g = (Graphics2D) g0.create();
        float z = pane.getZoom();
        g.scale(z, z);
        int w = (int) Math.ceil(getWidth() / z);
        int h = (int) Math.ceil(getHeight() / z);
        g.setColor(Color.white);
        g.fillRect(0, 0, w, h);
        DocPage sheet = getSheet();
        if (sheet == null) {
            // a closed book's view, repainted before it leaves the window
            g.dispose();
            return;
        }
        FontMetrics fm = g.getFontMetrics(getFont());
        int lastRow = rowAt(h - 1);
        int lastCol = columnAt(w - 1);
        for (DrawObject sel : (Vector<DrawObject>) host.getSelections()) {
            g.setColor(new Color(210, 225, 245));
            Rectangle a = cellBounds(sel.getStartRow(), sel.getStartColumn());
            g.fillRect(a.x, a.y, columnsWidth(sel.getStartColumn(), sel.getEndColumn()), rowsHeight(sel.getStartRow(), sel.getEndRow()));
        }
        // a merged block is painted once, as one cell, from its first cell in view
        Vector<DrawObject> blocks = new Vector<DrawObject>();
        for (int r = firstRow; r <= lastRow; r++) {
            for (int c = firstColumn; c <= lastCol; c++) {
                DrawObject b = getBlock(r, c);
                if (r == Math.max(b.getStartRow(), firstRow) && c == Math.max(b.getStartColumn(), firstColumn)) {
                    blocks.add(b);
                    paintCell(g, fm, sheet, b);
                }
            }
        }
        // the borders go over every cell's fill and grid, so a neighbour does not cover them
        for (DrawObject b : blocks) {
            paintBorders(g, sheet, b);
        }
        // the shapes floating over the sheet, back to front, a point of their place a pixel
        g.setColor(Color.black);
        g.setStroke(new BasicStroke(1f));
        g.translate(columnX(0), rowY(0));
        FloatingShapeItem.paint(g, sheet.getShapeLayer(), this);
        g.translate(-columnX(0), -rowY(0));
        g.setColor(new Color(230, 230, 230));
        g.fillRect(0, 0, w, ROW_HEIGHT);
        g.fillRect(0, 0, ROW_HEADER_WIDTH, h);
        g.setColor(Color.gray);
        g.setFont(getFont());
        for (int c = firstColumn; c <= lastCol; c++) {
            int x = columnX(c);
            int cw = sheet.getColumnWidth(c);
            g.drawLine(x, 0, x, ROW_HEIGHT);
            String name = PathShifter.columnName(c);
            g.setColor(Color.darkGray);
            g.drawString(name, x + (cw - fm.stringWidth(name)) / 2, ROW_HEIGHT - 5);
            g.setColor(Color.gray);
        }
        for (int r = firstRow; r <= lastRow; r++) {
            int y = rowY(r);
            int rh = sheet.getRowHeight(r);
            g.drawLine(0, y, ROW_HEADER_WIDTH, y);
            String name = Integer.toString(r + 1);
            g.setColor(Color.darkGray);
            g.drawString(name, (ROW_HEADER_WIDTH - fm.stringWidth(name)) / 2, y + rh - 5);
            g.setColor(Color.gray);
        }
        if (invalidCells != null) {
            g.setColor(Color.red);
            g.setStroke(new BasicStroke(2f));
            for (int[] cell : invalidCells) {
                Rectangle b = cellBounds(cell[0], cell[1]);
                g.drawOval(b.x + 1, b.y + 1, b.width - 3, b.height - 3);
            }
        }
        Rectangle cur = getBlockBounds(getBlock(getCursorRow(), getCursorColumn()));
        g.setColor(Color.black);
        g.setStroke(new BasicStroke(2f));
        g.drawRect(cur.x, cur.y, cur.width, cur.height);
        g.dispose();
    }

    private void paintCell(Graphics2D g, FontMetrics fm, DocPage sheet, DrawObject block) {
        int r = block.getStartRow();
        int c = block.getStartColumn();
        Rectangle b = getBlockBounds(block);
        CellFormat f = sheet.getCellFormat(r, c);
        if (f != null && f.fillColorSet && f.fillColor != null) {
            g.setColor(f.fillColor);
            g.fillRect(b.x, b.y, b.width, b.height);
        }
        g.setColor(new Color(218, 220, 224));
        g.setStroke(new BasicStroke(1f));
        g.drawRect(b.x, b.y, b.width, b.height);
        Object v = sheet.getCellValue(r, c);
        if (v == null || (r == editRow && c == editColumn)) {
            return;
        }
        String text = TextMatcher.getCellText(sheet, r, c);
        Font font = getFont();
        if (f != null && f.fontStyleSet) {
            font = font.deriveFont(f.fontStyle & (Font.BOLD | Font.ITALIC));
        }
        g.setFont(font);
        FontMetrics m = g.getFontMetrics(font);
        g.setColor(f != null && f.fontColorSet && f.fontColor != null ? f.fontColor : Color.black);
        int tx;
        boolean number = v instanceof Number || (v instanceof FormulaValue && ((FormulaValue) v).getValue() instanceof Number);
        int align = f != null && f.alignSet ? f.align : (number ? 3 : 1);
        if (align == 2) {
            tx = b.x + (b.width - m.stringWidth(text)) / 2;
        } else if (align == 3) {
            tx = b.x + b.width - m.stringWidth(text) - 3;
        } else {
            tx = b.x + 3;
        }
        Graphics2D cg = (Graphics2D) g.create(b.x, b.y, b.width, b.height);
        cg.setFont(font);
        cg.setColor(g.getColor());
        cg.drawString(text, tx - b.x, b.height - 5);
        if (f != null && f.underlineSet && f.underline > 0) {
            cg.drawLine(tx - b.x, b.height - 4, tx - b.x + m.stringWidth(text), b.height - 4);
        }
        cg.dispose();
    }

    private void paintBorders(Graphics2D g, DocPage sheet, DrawObject block) {
        CellFormat f = sheet.getCellFormat(block.getStartRow(), block.getStartColumn());
        if (f != null) {
            Rectangle b = getBlockBounds(block);
            paintBorder(g, f.leftBorderSet, f.leftBorderStyle, f.leftBorderWidth, f.leftBorderColor, b.x, b.y, b.x, b.y + b.height);
            paintBorder(g, f.rightBorderSet, f.rightBorderStyle, f.rightBorderWidth, f.rightBorderColor, b.x + b.width, b.y, b.x + b.width, b.y + b.height);
            paintBorder(g, f.topBorderSet, f.topBorderStyle, f.topBorderWidth, f.topBorderColor, b.x, b.y, b.x + b.width, b.y);
            paintBorder(g, f.bottomBorderSet, f.bottomBorderStyle, f.bottomBorderWidth, f.bottomBorderColor, b.x, b.y + b.height, b.x + b.width, b.y + b.height);
        }
    }

    private static void paintBorder(Graphics2D g, boolean set, int style, float width, Color color, int x1, int y1, int x2, int y2) {
        if (!set || style < 0 || width <= 0) {
            return;
        }
        g.setColor(color == null ? Color.black : color);
        g.setStroke(new BasicStroke(width));
        g.drawLine(x1, y1, x2, y2);
    }
}
