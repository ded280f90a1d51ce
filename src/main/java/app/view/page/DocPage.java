package app.view.page;

import app.chart.model.ChartObject;
import app.core.model.ApplicationHost;
import app.core.model.FormulaValue;
import app.document.model.DocumentModel;
import app.editor.TextMatcher;
import app.format.CellFormat;
import app.sheet.data.area.AreaBounds;
import app.sheet.settings.view.SheetOptions;
import app.sheet.rule.RangeEditHelper.RangeSnapshotUndo;
import app.sheet.rule.CellRange;
import app.sheet.rule.RangeUtils;
import app.sheet.rule.RuleList;
import app.sheet.rule.ValidationRule;
import emo.doors.DrawObject;
import emo.doors.Item;
import emo.doors.StylePool;
import emo.doors.table.EditLog;
import emo.doors.table.UndoEdit;
import emo.ss1.BookEvent;
import emo.ss1.SheetEvent;
import emo.ss1.SheetEventListener;
import emo.doors.overlap.GalleryActions;

import java.awt.Color;
import java.util.ArrayList;
import java.util.BitSet;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.Vector;

/**
 * One sheet of a book: cell values and formats, the validation ranges, merged blocks, hidden rows
 * and columns, protection, a record store for saved rules, and the listeners told of structure
 * changes. Rows and columns are zero-based; a sheet has 1048576 rows and 16384 columns.
 */
public class DocPage extends Item {
    public static final int MAX_ROWS = 1048576;
    public static final int MAX_COLUMNS = 16384;
    /** Width of a column, in pixels, until it is set. */
    public static final int DEFAULT_COLUMN_WIDTH = 80;
    /** Height of a row, in pixels, until it is set. */
    public static final int DEFAULT_ROW_HEIGHT = 20;
    /** markDirty flag: the tab and stripe colours. */
    public static final long DIRTY_TAB = 1L;
    /** markDirty flag: column widths or row heights. */
    public static final long DIRTY_SIZE = 4L;
    /** markDirty flag: the zoom. */
    public static final long DIRTY_SCALE = 2L;
    /** Listener slot of the sheet's conditional-format RuleList. */
    public static final int RULE_SLOT = 1;
    /** Table of the sheet's item holding the objects held in cells, by data pointer. */
    public static final int CELL_OBJECT_TABLE = 47;
    /** Table of the sheet's item holding the contents of its shapes, by data pointer. */
    public static final int SHAPE_CONTENT_TABLE = 48;

    /** True while the view marks the cells that fail their validation rule. */
    public boolean markInvalid;
    /**
     * Where the input message of the sheet's rules shows, relative to the view: x in the low 16
     * bits, y above them; 0 places it under the cell.
     */
    public int tipLocation;

    /**
     * The alternate and main stripes of the sheet's view: the index of the stripe's row or column
     * and its first and last cell; an index of -1 is no stripe.
     */
    public int altIndex = -1;
    public int altStart;
    public int altEnd;
    public int mainIndex = -1;
    public int mainStart;
    public int mainEnd;

    private ApplicationHost host;
    private String name;
    private TreeMap<Long, Object> values = new TreeMap<Long, Object>();
    private TreeMap<Long, CellFormat> formats = new TreeMap<Long, CellFormat>();
    private Vector validationRanges;
    private Vector drawObjects = new Vector();
    private SheetEventListener[] listeners = new SheetEventListener[4];
    private BitSet hiddenRows = new BitSet();
    private BitSet hiddenColumns = new BitSet();
    private boolean protectedSheet;
    private int activeRow;
    private int activeColumn;
    private boolean showFormulas;
    private boolean showZero = true;
    private boolean rightToLeft;
    private final SheetOptions options = new SheetOptions();
    private Color color;
    private int colorIndex;
    private Color altColor;
    private int altColorIndex;
    private byte state;
    private float[] scales = {1f, 1f};
    private long dirtyFlags;
    private DrawObject[] tables;
    private final LinkedHashMap<String, AreaBounds> areas = new LinkedHashMap<String, AreaBounds>();
    private final Vector<DrawObject> doors = new Vector<DrawObject>();
    /** The door objects laid out on the sheet (see emo.doors.overlap.DoorRegistry). */
    private final Vector<GalleryActions> doorObjects = new Vector<GalleryActions>();
    private static int lastSheetId;
    private final int sheetId;
    private final TreeMap<Integer, Integer> columnWidths = new TreeMap<Integer, Integer>();
    private final TreeMap<Integer, Integer> rowHeights = new TreeMap<Integer, Integer>();
    private HashMap<Long, int[]> attributes = new HashMap<Long, int[]>();
    /** The data pointer of the object each cell holds, by cell key. */
    private final HashMap<Long, Integer> objectCells = new HashMap<Long, Integer>();
    private DocumentModel shapeLayer;

    public DocPage(ApplicationHost host, String name) {
        this.host = host;
        this.name = name;
        synchronized (DocPage.class) {
            sheetId = ++lastSheetId;
        }
    }

    static long key(int row, int col) {
        return ((long) row << 16) | col;
    }

    static int rowOf(long key) {
        return (int) (key >> 16);
    }

    static int colOf(long key) {
        return (int) (key & 0xFFFF);
    }

    public ApplicationHost getHost() {
        return host;
    }

    public ApplicationHost getBook() {
        return host;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
        if (host != null && host.indexOf(this) >= 0) {
            host.fireBookEvent(new BookEvent(BookEvent.SHEET_RENAMED, host, new DocPage[]{this}), null);
        }
    }

    /**
     * Position of the sheet in its book, or -1 outside a book.
     */
    /**
     * A number the sheet keeps while it lives, whatever its place in the book; references to its
     * cells name it.
     */
    public int getSheetId() {
        return sheetId;
    }

    /**
     * Whether the sheet's cells may be changed: not when its book is read-only.
     */
    public boolean isEditable() {
        return host == null || !host.isReadOnly();
    }

    public int getSheetIndex() {
        return host == null ? -1 : host.indexOf(this);
    }

    public int getMaxRows() {
        return MAX_ROWS;
    }

    public int getMaxColumns() {
        return MAX_COLUMNS;
    }

    // ---- cells

    public Object getCellValue(int row, int col) {
        return values.get(key(row, col));
    }

    /**
     * Puts a value into the cell; null empties it. The book is marked modified.
     */
    public void setCellValue(int row, int col, Object value) {
        storeCellValue(row, col, value, 0);
        if (host != null) {
            host.setModified(true);
        }
    }

    /**
     * Puts a value into the cell as an edit of the user and returns its undo edit.
     */
    public UndoEdit editCell(int row, int col, Object value) {
        CellSnapshot edit = new CellSnapshot(this, row, row, col, col);
        setCellValue(row, col, value);
        edit.takeAfter();
        return edit;
    }

    /**
     * Puts a value into the cell without marking the book. flags is kept for callers that tell a
     * plain store (1) from an edit (0); both store the same way.
     */
    public void storeCellValue(int row, int col, Object value, int flags) {
        if (value == null) {
            values.remove(key(row, col));
        } else {
            if (value instanceof FormulaValue) {
                ((FormulaValue) value).bindContext(this);
            }
            values.put(key(row, col), value);
        }
    }

    /**
     * Keys (row << 16 | column) of the cells holding formulas.
     */
    public List<Long> getFormulaCells() {
        List<Long> keys = new ArrayList<Long>();
        for (Map.Entry<Long, Object> e : values.entrySet()) {
            if (e.getValue() instanceof FormulaValue) {
                keys.add(e.getKey());
            }
        }
        return keys;
    }

    public CellFormat getCellFormat(int row, int col) {
        return formats.get(key(row, col));
    }

    public void setCellFormat(int row, int col, CellFormat format) {
        if (format == null) {
            formats.remove(key(row, col));
        } else {
            formats.put(key(row, col), format);
        }
    }

    /**
     * Lays the set parts of format over every cell of the block and returns the undo edit.
     */
    public UndoEdit applyFormat(int startRow, int startCol, int endRow, int endCol, CellFormat format) {
        CellSnapshot edit = new CellSnapshot(this, startRow, endRow, startCol, endCol);
        for (int r = startRow; r <= endRow; r++) {
            for (int c = startCol; c <= endCol; c++) {
                setCellFormat(r, c, format.mergeInto(getCellFormat(r, c)));
            }
        }
        edit.takeAfter();
        return edit;
    }

    /**
     * Number of rows up to the last one holding a value.
     */
    public int getRowCount() {
        return values.isEmpty() ? 0 : rowOf(values.lastKey()) + 1;
    }

    /**
     * One past the last column of the row that holds a value, 0 for an empty row.
     */
    public int getLastColumn(int row) {
        Long last = values.floorKey(key(row, 0xFFFF));
        return last == null || rowOf(last) != row ? 0 : colOf(last) + 1;
    }

    /**
     * One-based first column of the row that holds a value, 0 for an empty row.
     */
    public int getFirstColumn(int row) {
        Long first = values.ceilingKey(key(row, 0));
        return first == null || rowOf(first) != row ? 0 : colOf(first) + 1;
    }

    /**
     * Moves the values and formats of the block of rows x cols at (fromRow, fromCol) to (toRow,
     * toCol) of target, which may be this sheet. What the destination block held is overwritten.
     */
    public void moveBlock(DocPage target, int fromRow, int fromCol, int rows, int cols, int toRow, int toCol) {
        int r1 = fromRow + rows - 1;
        int c1 = fromCol + cols - 1;
        TreeMap<Long, Object> vals = copyBlock(values, fromRow, r1, fromCol, c1);
        TreeMap<Long, CellFormat> fmts = copyBlock(formats, fromRow, r1, fromCol, c1);
        values.keySet().removeAll(vals.keySet());
        formats.keySet().removeAll(fmts.keySet());
        int dr = toRow - fromRow;
        int dc = toCol - fromCol;
        target.putBlock(toRow, toRow + rows - 1, toCol, toCol + cols - 1,
                shiftMap(vals, 0, MAX_ROWS - 1, 0, MAX_COLUMNS - 1, dr, dc),
                shiftMap(fmts, 0, MAX_ROWS - 1, 0, MAX_COLUMNS - 1, dr, dc));
    }

    /**
     * The cells of the block that hold a value or a format, each as {this, row, column, value,
     * format}.
     */
    public List<Object[]> saveCells(int r0, int r1, int c0, int c1) {
        TreeMap<Long, Object> cells = copyBlock(values, r0, r1, c0, c1);
        cells.putAll(copyBlock(formats, r0, r1, c0, c1));
        List<Object[]> saved = new ArrayList<Object[]>();
        for (long key : cells.keySet()) {
            saved.add(new Object[]{this, rowOf(key), colOf(key), values.get(key), formats.get(key)});
        }
        return saved;
    }

    // ---- protected areas and doors

    /**
     * The protected areas of the sheet by key (book name, sheet, top and left); the map is live.
     */
    public LinkedHashMap<String, AreaBounds> getAreaMap() {
        return areas;
    }

    /**
     * The doors of the sheet, each a block of cells; the list is live.
     */
    public Vector<DrawObject> getDoorList() {
        return doors;
    }

    /**
     * The door objects of the sheet; the list is live.
     */
    public Vector<GalleryActions> getDoorObjects() {
        return doorObjects;
    }

    public void addDoorObject(GalleryActions door) {
        if (!doorObjects.contains(door)) {
            doorObjects.add(door);
        }
    }

    public void setDoorObjects(GalleryActions[] doors) {
        doorObjects.clear();
        if (doors != null) {
            for (GalleryActions d : doors) {
                addDoorObject(d);
            }
        }
    }

    /**
     * True when a cell of the block of rows x cols at (row, col) holds a value.
     */
    public boolean hasContent(int row, int col, int rows, int cols) {
        for (long k : values.subMap(key(row, 0), true, key(row + rows - 1, 0xFFFF), true).keySet()) {
            int c = colOf(k);
            if (c >= col && c < col + cols) {
                return true;
            }
        }
        return false;
    }

    /**
     * The last row holding a value, -1 on an empty sheet.
     */
    public int getLastRow() {
        return getRowCount() - 1;
    }

    /**
     * The last column holding a value in any row, -1 on an empty sheet.
     */
    public int getLastColumn() {
        int last = -1;
        for (long k : values.keySet()) {
            last = Math.max(last, colOf(k));
        }
        return last;
    }

    /**
     * Moves the areas and doors lying wholly at or after row (rows > 0 inserted, < 0 deleted)
     * within columns col..col1, or after column col within rows row..row1 for a column shift.
     */
    private void shiftBlocks(boolean vertical, int from, int count, int bandStart, int bandEnd) {
        LinkedHashMap<String, AreaBounds> moved = new LinkedHashMap<String, AreaBounds>();
        for (Map.Entry<String, AreaBounds> e : areas.entrySet()) {
            AreaBounds a = e.getValue();
            boolean after = vertical ? a.getTop() >= from && a.getLeft() >= bandStart && a.getRight() <= bandEnd
                    : a.getLeft() >= from && a.getTop() >= bandStart && a.getBottom() <= bandEnd;
            if (after) {
                a = vertical ? a.moved(count, 0) : a.moved(0, count);
                String k = e.getKey();
                moved.put(k.substring(0, k.lastIndexOf(':', k.lastIndexOf(':') - 1) + 1) + a.getTop() + ":" + a.getLeft(), a);
            } else {
                moved.put(e.getKey(), a);
            }
        }
        areas.clear();
        areas.putAll(moved);
        for (DrawObject d : doors) {
            boolean after = vertical ? d.getStartRow() >= from && d.getStartColumn() >= bandStart && d.getEndColumn() <= bandEnd
                    : d.getStartColumn() >= from && d.getStartRow() >= bandStart && d.getEndRow() <= bandEnd;
            if (after) {
                if (vertical) {
                    d.setStartRow(d.getStartRow() + count);
                    d.setEndRow(d.getEndRow() + count);
                } else {
                    d.setStartColumn(d.getStartColumn() + count);
                    d.setEndColumn(d.getEndColumn() + count);
                }
            }
        }
        // A door object goes with the cell it is anchored at.
        for (GalleryActions g : doorObjects) {
            DrawObject a = g.getAnchor();
            boolean after = vertical ? a.getStartRow() >= from && a.getStartColumn() >= bandStart && a.getStartColumn() <= bandEnd
                    : a.getStartColumn() >= from && a.getStartRow() >= bandStart && a.getStartRow() <= bandEnd;
            if (after) {
                int dr = vertical ? count : 0;
                int dc = vertical ? 0 : count;
                a.setBounds(a.getStartRow() + dr, a.getStartColumn() + dc, a.getEndRow() + dr, a.getEndColumn() + dc);
            }
        }
    }

    /**
     * Undo edit of the sheet's protected areas and doors: it keeps them as they were when made and
     * as takeAfter found them.
     */
    public static final class BlocksSnapshot extends UndoEdit {
        private final DocPage sheet;
        private final LinkedHashMap<String, AreaBounds> areasBefore;
        private final Vector<DrawObject> doorsBefore;
        private final Map<GalleryActions, DrawObject> anchorsBefore;
        private LinkedHashMap<String, AreaBounds> areasAfter;
        private Vector<DrawObject> doorsAfter;
        private Map<GalleryActions, DrawObject> anchorsAfter;

        public BlocksSnapshot(DocPage sheet) {
            this.sheet = sheet;
            areasBefore = new LinkedHashMap<String, AreaBounds>(sheet.areas);
            doorsBefore = copyDoors(sheet.doors);
            anchorsBefore = copyAnchors(sheet.doorObjects);
        }

        public void takeAfter() {
            areasAfter = new LinkedHashMap<String, AreaBounds>(sheet.areas);
            doorsAfter = copyDoors(sheet.doors);
            anchorsAfter = copyAnchors(sheet.doorObjects);
        }

        private static Map<GalleryActions, DrawObject> copyAnchors(Vector<GalleryActions> doors) {
            Map<GalleryActions, DrawObject> copy = new LinkedHashMap<GalleryActions, DrawObject>();
            for (GalleryActions d : doors) {
                copy.put(d, new DrawObject(d.getAnchor()));
            }
            return copy;
        }

        private void putAnchors(Map<GalleryActions, DrawObject> anchors) {
            for (Map.Entry<GalleryActions, DrawObject> e : anchors.entrySet()) {
                DrawObject a = e.getValue();
                e.getKey().getAnchor().setBounds(a.getStartRow(), a.getStartColumn(), a.getEndRow(), a.getEndColumn());
            }
        }

        private static Vector<DrawObject> copyDoors(Vector<DrawObject> doors) {
            Vector<DrawObject> copy = new Vector<DrawObject>();
            for (DrawObject d : doors) {
                copy.add((DrawObject) d.clone());
            }
            return copy;
        }

        private void put(LinkedHashMap<String, AreaBounds> a, Vector<DrawObject> d) {
            sheet.areas.clear();
            sheet.areas.putAll(a);
            sheet.doors.clear();
            sheet.doors.addAll(copyDoors(d));
        }

        @Override
        public boolean undo() {
            if (!super.undo()) {
                return false;
            }
            put(areasBefore, doorsBefore);
            putAnchors(anchorsBefore);
            return true;
        }

        @Override
        public boolean redo() {
            if (!super.redo()) {
                return false;
            }
            put(areasAfter, doorsAfter);
            putAnchors(anchorsAfter);
            return true;
        }
    }

    // ---- sizes

    public int getColumnWidth(int col) {
        Integer w = columnWidths.get(col);
        return w == null ? DEFAULT_COLUMN_WIDTH : w;
    }

    public void setColumnWidth(int col, int width) {
        columnWidths.put(col, width);
    }

    public int getRowHeight(int row) {
        Integer h = rowHeights.get(row);
        return h == null ? DEFAULT_ROW_HEIGHT : h;
    }

    public void setRowHeight(int row, int height) {
        rowHeights.put(row, height);
    }

    /**
     * Sets columns startCol..endCol as wide as their longest text (about 7 pixels a character),
     * never below the default width; with onlyWider a column only grows. kind is kept as the kind
     * of the returned undo group.
     */
    public EditLog autoFitColumns(int startCol, int endCol, boolean onlyWider, int kind) {
        EditLog log = new EditLog();
        log.setKind(kind);
        SizeEdit edit = new SizeEdit(this, columnWidths, startCol, endCol);
        int[] widest = new int[endCol - startCol + 1];
        for (Map.Entry<Long, Object> e : values.entrySet()) {
            int c = colOf(e.getKey());
            if (c >= startCol && c <= endCol) {
                int r = rowOf(e.getKey());
                for (String line : TextMatcher.getCellText(this, r, c).split("\n")) {
                    widest[c - startCol] = Math.max(widest[c - startCol], line.length() * 7 + 10);
                }
            }
        }
        for (int c = startCol; c <= endCol; c++) {
            int w = Math.max(DEFAULT_COLUMN_WIDTH, widest[c - startCol]);
            if (!onlyWider || w > getColumnWidth(c)) {
                setColumnWidth(c, w);
            }
        }
        edit.takeAfter();
        log.addEdit(edit);
        log.end();
        return log;
    }

    /**
     * Sets rows startRow..endRow as high as the most lines a cell of columns startCol..endCol
     * holds (16 pixels a line), never below the default height. kind is kept as the kind of the
     * returned undo group.
     */
    public EditLog autoFitRows(int startRow, int startCol, int endRow, int endCol, int kind) {
        EditLog log = new EditLog();
        log.setKind(kind);
        SizeEdit edit = new SizeEdit(this, rowHeights, startRow, endRow);
        for (int r = startRow; r <= endRow; r++) {
            int lines = 1;
            for (Map.Entry<Long, Object> e : values.subMap(key(r, startCol), true, key(r, endCol), true).entrySet()) {
                String text = TextMatcher.getCellText(this, r, colOf(e.getKey()));
                lines = Math.max(lines, text.split("\n", -1).length);
            }
            setRowHeight(r, Math.max(DEFAULT_ROW_HEIGHT, lines * 16 + 4));
        }
        edit.takeAfter();
        log.addEdit(edit);
        log.end();
        return log;
    }

    /**
     * Undo edit of the sizes of a run of columns or rows.
     */
    static final class SizeEdit extends UndoEdit {
        private final DocPage sheet;
        private final TreeMap<Integer, Integer> sizes;
        private final int first;
        private final int last;
        private final TreeMap<Integer, Integer> before;
        private TreeMap<Integer, Integer> after;

        SizeEdit(DocPage sheet, TreeMap<Integer, Integer> sizes, int first, int last) {
            this.sheet = sheet;
            this.sizes = sizes;
            this.first = first;
            this.last = last;
            this.before = new TreeMap<Integer, Integer>(sizes.subMap(first, true, last, true));
        }

        void takeAfter() {
            after = new TreeMap<Integer, Integer>(sizes.subMap(first, true, last, true));
        }

        private void put(TreeMap<Integer, Integer> part) {
            sizes.subMap(first, true, last, true).clear();
            sizes.putAll(part);
            sheet.markDirty(DIRTY_SIZE);
        }

        @Override
        public boolean undo() {
            if (!super.undo()) {
                return false;
            }
            put(before);
            return true;
        }

        @Override
        public boolean redo() {
            if (!super.redo()) {
                return false;
            }
            put(after);
            return true;
        }
    }

    /**
     * The blocks of the sheet's tables, or null.
     */
    public DrawObject[] getTables() {
        return tables;
    }

    public void setTables(DrawObject[] tables) {
        this.tables = tables;
    }

    // ---- view state

    /**
     * The active cell, as a one-cell block.
     */
    public DrawObject getCellPosition() {
        return new DrawObject(getActiveRow(), getActiveColumn(), getActiveRow(), getActiveColumn());
    }

    public int getActiveRow() {
        return activeRow;
    }

    // ---- objects held in cells (charts)

    /**
     * The item the sheet's stored parts are kept in: the sheet itself.
     */
    public DocPage getSheetItem() {
        return this;
    }

    /**
     * The sheet's drawing layer: it keeps the shapes floating over the sheet (lines, pictures),
     * back to front, placed in points from the sheet's top left corner (FloatingShapeItem.getShapes).
     */
    public synchronized DocumentModel getShapeLayer() {
        if (shapeLayer == null) {
            shapeLayer = new DocumentModel();
        }
        return shapeLayer;
    }

    /**
     * The index of the book's active sheet; 0 outside a book.
     */
    public int getActiveSheetIndex() {
        return host == null ? 0 : host.getActiveSheetIndex();
    }

    private DocPage sheetAt(int sheetIndex) {
        return host == null ? this : host.getSheet(sheetIndex);
    }

    /**
     * The object held in a cell of the book's sheet of that index, under its data pointer.
     */
    public Object getCellObject(int sheetIndex, int dataPointer) {
        return sheetAt(sheetIndex).getObject(CELL_OBJECT_TABLE, dataPointer);
    }

    /**
     * Puts an object into the active cell of the book's sheet of that index, under its data
     * pointer; null takes it out. flags is kept for callers that tell a plain store (1) from an
     * edit (0); both store the same way.
     */
    public void setCellObject(int sheetIndex, int dataPointer, Object object, int flags) {
        DocPage sheet = sheetAt(sheetIndex);
        sheet.setEntry(CELL_OBJECT_TABLE, dataPointer, object);
        sheet.objectCells.values().remove(Integer.valueOf(dataPointer));
        if (object != null) {
            sheet.objectCells.put(key(sheet.activeRow, sheet.activeColumn), Integer.valueOf(dataPointer));
        }
    }

    /**
     * The data pointer of the object held in the active cell, -1 when it holds none.
     */
    public int getActiveDataPointer() {
        Integer p = objectCells.get(key(activeRow, activeColumn));
        return p == null ? -1 : p.intValue();
    }

    /**
     * How many charts of that id the sheet holds, in its cells and in its shapes.
     */
    public int getObjectCount(int objectId) {
        int n = 0;
        for (int table : new int[] {CELL_OBJECT_TABLE, SHAPE_CONTENT_TABLE}) {
            for (int k = 0; k < getCount(table); k++) {
                Object o = getObject(table, k);
                if (o instanceof ChartObject && ((ChartObject) o).getObjectId() == objectId) {
                    n++;
                }
            }
        }
        return n;
    }

    public int getActiveColumn() {
        return activeColumn;
    }

    public void setActiveCell(int row, int col) {
        activeRow = row;
        activeColumn = col;
    }

    public boolean isRowHidden(int row) {
        return hiddenRows.get(row);
    }

    public boolean isColumnHidden(int col) {
        return hiddenColumns.get(col);
    }

    public void setRowHidden(int row, boolean hidden) {
        hiddenRows.set(row, hidden);
    }

    public void setColumnHidden(int col, boolean hidden) {
        hiddenColumns.set(col, hidden);
    }

    public boolean showsFormulas() {
        return showFormulas;
    }

    public void setShowFormulas(boolean show) {
        showFormulas = show;
    }

    /**
     * False when the sheet shows zero values as empty cells.
     */
    public boolean isShowZero() {
        return showZero;
    }

    public void setShowZero(boolean showZero) {
        this.showZero = showZero;
    }

    /** The colour of the sheet's tab, null for none. */
    public Color getColor() {
        return color;
    }

    /**
     * Sets the tab colour; index is its place in the book's palette, -1 for a colour outside it.
     */
    public void setColor(Color color, int index) {
        this.color = color;
        this.colorIndex = index;
        markDirty(DIRTY_TAB);
    }

    public int getColorIndex() {
        return colorIndex;
    }

    /** The colour of the alternate stripes, null for none. */
    public Color getAltColor() {
        return altColor;
    }

    public void setAltColor(Color color, int index) {
        this.altColor = color;
        this.altColorIndex = index;
        markDirty(DIRTY_TAB);
    }

    public int getAltColorIndex() {
        return altColorIndex;
    }

    /** The view state of the sheet (shown, hidden, very hidden ...). */
    public byte getState() {
        return state;
    }

    public void setState(byte state) {
        this.state = state;
    }

    /** The zoom of the view layer (0 normal, 1 page break preview); 1 is 100%. */
    public float getScale(int layer) {
        return scales[layer];
    }

    public void setScale(float scale, int layer) {
        scales[layer] = scale;
        markDirty(DIRTY_SCALE);
    }

    /**
     * Notes the parts of the view that must be built again (flags such as 16 alternate stripes,
     * 32 main stripes) and asks the book's views to paint.
     */
    public void markDirty(long flags) {
        dirtyFlags |= flags;
        if (host != null) {
            host.refreshView();
        }
    }

    /**
     * The parts noted by markDirty since the last call, cleared by reading.
     */
    public long takeDirtyFlags() {
        long f = dirtyFlags;
        dirtyFlags = 0;
        return f;
    }

    public SheetOptions getOptions() {
        return options;
    }

    public boolean isRightToLeft() {
        return rightToLeft;
    }

    public void setRightToLeft(boolean rightToLeft) {
        this.rightToLeft = rightToLeft;
    }

    public boolean isProtected() {
        return protectedSheet;
    }

    public void setProtected(boolean protectedSheet) {
        this.protectedSheet = protectedSheet;
    }

    /**
     * Merged blocks of the sheet, as DrawObjects.
     */
    public Vector getDrawObjects() {
        return drawObjects;
    }

    // ---- validation and rules

    public Vector getValidationRanges() {
        return validationRanges;
    }

    public void setValidationRanges(Vector ranges) {
        validationRanges = ranges;
    }

    /**
     * Gives the block of rows x cols at (row, col) the rule; the parts of other ranges there are
     * cut away. The book is marked modified.
     */
    public void putValidation(int row, int col, int rows, int cols, ValidationRule rule) {
        putValidationQuietly(row, col, rows, cols, rule);
        if (host != null) {
            host.setModified(true);
        }
    }

    /**
     * As putValidation, without marking the book.
     */
    public void putValidationQuietly(int row, int col, int rows, int cols, ValidationRule rule) {
        if (validationRanges == null) {
            validationRanges = new Vector();
        }
        RangeUtils.insertRange(validationRanges, this, new CellRange(row, col, rows, cols, rule));
    }

    /**
     * Takes the validation rules off the block of rows x cols at (row, col) and returns the undo
     * edit.
     */
    public UndoEdit clearRegion(int row, int col, int rows, int cols) {
        UndoEdit undo = new RangeSnapshotUndo(this, validationRanges, 0);
        if (validationRanges != null) {
            RangeUtils.removeRange(validationRanges, this, row, col, rows, cols);
        }
        return undo;
    }

    /**
     * The conditional-format rules of the sheet's RuleList, or null.
     */
    public Vector getRules() {
        SheetEventListener l = listeners[RULE_SLOT];
        return l instanceof RuleList ? ((RuleList) l).getRules() : null;
    }

    public void addListener(int slot, SheetEventListener listener) {
        listeners[slot] = listener;
    }

    public SheetEventListener getListener(int slot) {
        return listeners[slot];
    }

    /**
     * Asks every listener to accept the event first; when all do, each handles it and adds its
     * undo edits to log. Returns false when one refuses.
     */
    public boolean fireEvent(SheetEvent evt, EditLog log) {
        for (SheetEventListener l : listeners) {
            if (l != null && !l.accept(evt, 0)) {
                return false;
            }
        }
        for (SheetEventListener l : listeners) {
            if (l != null) {
                l.handleEvent(evt, log);
            }
        }
        return true;
    }

    // ---- record store

    /**
     * The store the sheet's validation and conditional-format rules are saved in.
     */
    public Item getStore() {
        return host.getStore();
    }

    public Object[] getRecord(int id) {
        return getStore().getData(id);
    }

    public void removeRecord(int id) {
        getStore().remove(id);
    }

    /**
     * The book's pool of the formats conditional-format items point at.
     */
    public StylePool getStylePool() {
        return host.getStylePool();
    }

    public Object getAttribute(int group, int key) {
        return attributes.get(((long) group << 32) | key);
    }

    public void setAttribute(int group, int key, int[] value) {
        attributes.put(((long) group << 32) | key, value);
    }

    // ---- structure changes

    public EditLog insertRows(int row, int count) {
        return changeStructure(SheetEvent.INSERT_ROWS, new DrawObject(row, 0, row + count - 1, MAX_COLUMNS - 1));
    }

    public EditLog deleteRows(int row, int count) {
        return changeStructure(SheetEvent.DELETE_ROWS, new DrawObject(row, 0, row + count - 1, MAX_COLUMNS - 1));
    }

    public EditLog insertColumns(int col, int count) {
        return changeStructure(SheetEvent.INSERT_COLUMNS, new DrawObject(0, col, MAX_ROWS - 1, col + count - 1));
    }

    public EditLog deleteColumns(int col, int count) {
        return changeStructure(SheetEvent.DELETE_COLUMNS, new DrawObject(0, col, MAX_ROWS - 1, col + count - 1));
    }

    /**
     * Inserts the block's cells; down moves the cells below it down, otherwise the cells to its
     * right move right.
     */
    public EditLog insertCells(DrawObject block, boolean down) {
        return changeStructure(down ? SheetEvent.INSERT_CELLS_DOWN : SheetEvent.INSERT_CELLS_RIGHT, block);
    }

    /**
     * Deletes the block's cells; up moves the cells below it up, otherwise the cells to its right
     * move left.
     */
    public EditLog deleteCells(DrawObject block, boolean up) {
        return changeStructure(up ? SheetEvent.DELETE_CELLS_UP : SheetEvent.DELETE_CELLS_LEFT, block);
    }

    /**
     * Moves the cells, the validation ranges and, through the listeners, the rules; the book's
     * edit handlers follow too (a deleted block is first taken away as cleared cells, so what lies
     * wholly in it goes). Returns the finished undo group, or null when a listener or a
     * handler refused the change.
     */
    private EditLog changeStructure(int type, DrawObject block) {
        SheetEvent evt = new SheetEvent(type, new DocPage[]{this}, new DrawObject[]{block});
        EditLog log = new EditLog();
        int sr = block.getStartRow();
        int sc = block.getStartColumn();
        int rows = block.getRowCount();
        int cols = block.getColumnCount();
        boolean vertical = type == SheetEvent.INSERT_ROWS || type == SheetEvent.DELETE_ROWS
                || type == SheetEvent.INSERT_CELLS_DOWN || type == SheetEvent.DELETE_CELLS_UP;
        // The cells that can move: from the block to the sheet's end in the direction of the shift.
        CellSnapshot cells = vertical
                ? new CellSnapshot(this, sr, MAX_ROWS - 1, sc, block.getEndColumn())
                : new CellSnapshot(this, sr, block.getEndRow(), sc, MAX_COLUMNS - 1);
        UndoEdit ranges = new RangeSnapshotUndo(this, validationRanges, 0);
        for (SheetEventListener l : listeners) {
            if (l != null && !l.accept(evt, 0)) {
                return null;
            }
        }
        List<SheetEventListener> handlers = host == null ? new ArrayList<SheetEventListener>() : host.getEditHandlers();
        for (SheetEventListener h : handlers) {
            if (!h.accept(evt, 0)) {
                return null;
            }
        }
        log.addEdit(cells);
        if (type == SheetEvent.DELETE_ROWS || type == SheetEvent.DELETE_COLUMNS
                || type == SheetEvent.DELETE_CELLS_UP || type == SheetEvent.DELETE_CELLS_LEFT) {
            for (SheetEventListener h : handlers) {
                EditLog cleared = new EditLog();
                h.handleEvent(new SheetEvent(SheetEvent.CLEAR_CELLS, evt.getSheets(), evt.getRanges()), cleared);
                log.addEdit(cleared);
            }
        }
        BlocksSnapshot blocks = new BlocksSnapshot(this);
        switch (type) {
            case SheetEvent.INSERT_ROWS:
                shiftCells(sr, MAX_ROWS - 1, 0, MAX_COLUMNS - 1, rows, 0);
                setRangesIfAny(RangeUtils.insertRows(this, sr, rows));
                shiftBlocks(true, sr, rows, 0, MAX_COLUMNS - 1);
                break;
            case SheetEvent.DELETE_ROWS:
                shiftCells(sr, MAX_ROWS - 1, 0, MAX_COLUMNS - 1, -rows, 0);
                setRangesIfAny(RangeUtils.deleteRows(this, sr, rows));
                shiftBlocks(true, sr + rows, -rows, 0, MAX_COLUMNS - 1);
                break;
            case SheetEvent.INSERT_COLUMNS:
                shiftCells(0, MAX_ROWS - 1, sc, MAX_COLUMNS - 1, 0, cols);
                setRangesIfAny(RangeUtils.insertColumns(this, sc, cols));
                shiftBlocks(false, sc, cols, 0, MAX_ROWS - 1);
                break;
            case SheetEvent.DELETE_COLUMNS:
                shiftCells(0, MAX_ROWS - 1, sc, MAX_COLUMNS - 1, 0, -cols);
                setRangesIfAny(RangeUtils.deleteColumns(this, sc, cols));
                shiftBlocks(false, sc + cols, -cols, 0, MAX_ROWS - 1);
                break;
            case SheetEvent.INSERT_CELLS_DOWN:
                shiftCells(sr, MAX_ROWS - 1, sc, block.getEndColumn(), rows, 0);
                setRangesIfAny(RangeUtils.insertRowRange(this, sr, sc, rows, cols));
                shiftBlocks(true, sr, rows, sc, block.getEndColumn());
                break;
            case SheetEvent.DELETE_CELLS_UP:
                shiftCells(sr, MAX_ROWS - 1, sc, block.getEndColumn(), -rows, 0);
                setRangesIfAny(RangeUtils.deleteColumnRange(this, sr, sc, rows, cols));
                shiftBlocks(true, sr + rows, -rows, sc, block.getEndColumn());
                break;
            case SheetEvent.INSERT_CELLS_RIGHT:
                shiftCells(sr, block.getEndRow(), sc, MAX_COLUMNS - 1, 0, cols);
                setRangesIfAny(RangeUtils.insertColumnRange(this, sr, sc, rows, cols));
                shiftBlocks(false, sc, cols, sr, block.getEndRow());
                break;
            case SheetEvent.DELETE_CELLS_LEFT:
                shiftCells(sr, block.getEndRow(), sc, MAX_COLUMNS - 1, 0, -cols);
                setRangesIfAny(RangeUtils.deleteRowRange(this, sr, sc, rows, cols));
                shiftBlocks(false, sc + cols, -cols, sr, block.getEndRow());
                break;
            default:
                break;
        }
        cells.takeAfter();
        blocks.takeAfter();
        log.addEdit(blocks);
        log.addEdit(ranges);
        for (SheetEventListener l : listeners) {
            if (l != null) {
                l.handleEvent(evt, log);
            }
        }
        for (SheetEventListener h : handlers) {
            h.handleEvent(evt, log);
        }
        log.end();
        if (host != null) {
            host.setModified(true);
        }
        return log;
    }

    private void setRangesIfAny(Vector ranges) {
        if (ranges != null) {
            validationRanges = ranges;
        }
    }

    /**
     * Moves the values and formats of rows r0..r1, columns c0..c1 by (dr, dc). With a negative
     * shift the cells that would land before the block's start are the deleted ones and go.
     */
    private void shiftCells(int r0, int r1, int c0, int c1, int dr, int dc) {
        values = shiftMap(values, r0, r1, c0, c1, dr, dc);
        formats = shiftMap(formats, r0, r1, c0, c1, dr, dc);
    }

    private static <T> TreeMap<Long, T> shiftMap(TreeMap<Long, T> map, int r0, int r1, int c0, int c1, int dr, int dc) {
        TreeMap<Long, T> out = new TreeMap<Long, T>();
        for (Map.Entry<Long, T> e : map.entrySet()) {
            int r = rowOf(e.getKey());
            int c = colOf(e.getKey());
            if (r < r0 || r > r1 || c < c0 || c > c1) {
                out.put(e.getKey(), e.getValue());
                continue;
            }
            int nr = r + dr;
            int nc = c + dc;
            // Deleted cells: those inside the removed band.
            if ((dr < 0 && r < r0 - dr) || (dc < 0 && c < c0 - dc)) {
                continue;
            }
            if (nr < 0 || nr >= MAX_ROWS || nc < 0 || nc >= MAX_COLUMNS) {
                continue;
            }
            out.put(key(nr, nc), e.getValue());
        }
        return out;
    }

    /**
     * Undo edit holding the values and formats of a block before and after a change.
     */
    static final class CellSnapshot extends UndoEdit {
        private final DocPage sheet;
        private final int r0, r1, c0, c1;
        private final TreeMap<Long, Object> beforeValues;
        private final TreeMap<Long, CellFormat> beforeFormats;
        private TreeMap<Long, Object> afterValues;
        private TreeMap<Long, CellFormat> afterFormats;

        CellSnapshot(DocPage sheet, int r0, int r1, int c0, int c1) {
            this.sheet = sheet;
            this.r0 = r0;
            this.r1 = r1;
            this.c0 = c0;
            this.c1 = c1;
            beforeValues = sheet.copyBlock(sheet.values, r0, r1, c0, c1);
            beforeFormats = sheet.copyBlock(sheet.formats, r0, r1, c0, c1);
        }

        void takeAfter() {
            afterValues = sheet.copyBlock(sheet.values, r0, r1, c0, c1);
            afterFormats = sheet.copyBlock(sheet.formats, r0, r1, c0, c1);
        }

        @Override
        public boolean undo() {
            if (!super.undo()) {
                return false;
            }
            sheet.putBlock(r0, r1, c0, c1, beforeValues, beforeFormats);
            return true;
        }

        @Override
        public boolean redo() {
            if (!super.redo()) {
                return false;
            }
            sheet.putBlock(r0, r1, c0, c1, afterValues, afterFormats);
            return true;
        }
    }

    private <T> TreeMap<Long, T> copyBlock(TreeMap<Long, T> map, int r0, int r1, int c0, int c1) {
        TreeMap<Long, T> out = new TreeMap<Long, T>();
        for (Map.Entry<Long, T> e : map.subMap(key(r0, 0), true, key(r1, 0xFFFF), true).entrySet()) {
            int c = colOf(e.getKey());
            if (c >= c0 && c <= c1) {
                out.put(e.getKey(), e.getValue());
            }
        }
        return out;
    }

    private void putBlock(int r0, int r1, int c0, int c1, TreeMap<Long, Object> vals, TreeMap<Long, CellFormat> fmts) {
        values.keySet().removeAll(copyBlock(values, r0, r1, c0, c1).keySet());
        formats.keySet().removeAll(copyBlock(formats, r0, r1, c0, c1).keySet());
        values.putAll(vals);
        formats.putAll(fmts);
    }
}
