package app.core.model;

import app.format.CellFormat;
import app.view.host.Repeatable;
import app.view.page.DocPage;
import emo.doors.DrawObject;
import emo.doors.Item;
import emo.doors.StylePool;
import emo.doors.table.EditLog;
import emo.interfaces.ss.ma.MacroHost;
import emo.ss1.BookEvent;
import emo.ss1.BookEventListener;
import emo.ss1.SheetEventListener;
import emo.doors.table.UndoEdit;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

/**
 * A workbook: its sheets in order, the active sheet, the selected blocks of the active sheet and
 * the flags the editing code reads (modified, painting, undoing, updating). It is the root item
 * of its document's items, as its sheets are items of the document's item registry.
 */
public class ApplicationHost extends Item {
    /**
     * Where a book's changes go to be undone: the undo history of the window showing it.
     */
    public interface EditRecorder {
        void record(ApplicationHost book, UndoEdit edit, String name);

        /**
         * Takes back the last steps of the book's changes; false when there was none to take.
         */
        boolean undo(ApplicationHost book, int steps);

        boolean redo(ApplicationHost book, int steps);
    }

    private static int lastId;
    /** The books open in this program, for references from one book to another. */
    private static final List<WeakReference<ApplicationHost>> openBooks = new ArrayList<WeakReference<ApplicationHost>>();

    private final int id;
    private String name;
    private final Vector<DocPage> sheets = new Vector<DocPage>();
    /** The sheets a document's item registry knows by label. */
    private final java.util.Map<Integer, DocPage> labelled = new java.util.HashMap<Integer, DocPage>();
    private int activeSheet;
    private final Vector selections = new Vector();
    private boolean modified;
    private boolean paintEnabled = true;
    private boolean undoing;
    private boolean updating;
    private int calculationMode;
    private boolean readOnly;
    private int[] selectedSheets;
    private EditRecorder recorder;
    private Repeatable repeatable;
    private Object repeatArgs;
    private MacroHost documentContext;
    private final List<BookEventListener> bookListeners = new ArrayList<BookEventListener>();
    private final StylePool stylePool = new StylePool();
    private final app.sheet.settings.view.SheetOptions options = new app.sheet.settings.view.SheetOptions();
    private final Item store = new Item();
    private final EventManager[] eventManagers = {new EventManager(), new EventManager()};
    private final PropertyChangeSupport viewSupport = new PropertyChangeSupport(this);
    private int viewRevision;
    /** The book's handlers by number (6: the registry of the doors of its sheets). */
    private final java.util.Map<Integer, Object> handlers = new java.util.TreeMap<Integer, Object>();
    /** The specs (sources) of the doors of the book's sheets. */
    private final Vector doorSpecs = new Vector();
    private boolean shared;

    public ApplicationHost(String name) {
        this.id = ++lastId;
        this.name = name;
        selections.add(new DrawObject(0, 0, 0, 0));
        store.setDocument(this);
        // Record 0 is the book's header, so saved rules get ids from 1: their classes read 0 as
        // "not saved yet".
        store.add(new Object[]{name});
        synchronized (openBooks) {
            openBooks.add(new WeakReference<ApplicationHost>(this));
        }
    }

    /**
     * The open book of that name, compared without case, or null.
     */
    public static ApplicationHost findBook(String name) {
        synchronized (openBooks) {
            for (Iterator<WeakReference<ApplicationHost>> it = openBooks.iterator(); it.hasNext(); ) {
                ApplicationHost b = it.next().get();
                if (b == null) {
                    it.remove();
                } else if (b.name != null && b.name.equalsIgnoreCase(name)) {
                    return b;
                }
            }
        }
        return null;
    }

    /**
     * Takes the book out of the open books.
     */
    public void close() {
        synchronized (openBooks) {
            openBooks.removeIf(r -> r.get() == null || r.get() == this);
        }
    }

    /**
     * The open document the book is the content of (a DocumentContext of the window), null for a
     * book outside any document. The book keeps it as the macro-host view of it so that the
     * model does not depend on the window; callers get the type they ask for.
     */
    @SuppressWarnings("unchecked")
    public <T extends MacroHost> T getDocumentContext() {
        return (T) documentContext;
    }

    public void setDocumentContext(MacroHost document) {
        this.documentContext = document;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
        fireBookEvent(new BookEvent(BookEvent.RENAMED, this, null), null);
    }

    /**
     * The store the book's sheets save their rules in.
     */
    public Item getStore() {
        return store;
    }

    // ---- sheets

    public DocPage addSheet(String sheetName) {
        DocPage sheet = new DocPage(this, sheetName);
        sheets.add(sheet);
        fireBookEvent(new BookEvent(BookEvent.SHEETS_ADDED, this, new DocPage[]{sheet}), null);
        return sheet;
    }

    /**
     * Puts a new sheet of that name at index (the end for an index past it).
     */
    public DocPage insertSheet(int index, String sheetName) {
        DocPage sheet = new DocPage(this, sheetName);
        sheets.add(Math.max(0, Math.min(index, sheets.size())), sheet);
        fireBookEvent(new BookEvent(BookEvent.SHEETS_ADDED, this, new DocPage[]{sheet}), null);
        return sheet;
    }

    /**
     * Takes the sheets at those positions out of the book through removeSheet, unless no sheet
     * would be left. Returns whether all were taken out.
     */
    public boolean deleteSheets(int[] indexes) {
        int[] sorted = indexes.clone();
        Arrays.sort(sorted);
        if (sorted.length >= sheets.size()) {
            return false;
        }
        boolean all = true;
        for (int i = sorted.length - 1; i >= 0; i--) {
            all &= removeSheet(sorted[i], null);
        }
        return all;
    }

    /**
     * Takes the sheet out of the book unless a listener refuses; the listeners' undo of what they
     * drop for it goes into edit, which may be null.
     */
    public boolean removeSheet(int index, EditLog edit) {
        DocPage sheet = getSheet(index);
        if (sheet == null || !fireBookEvent(new BookEvent(BookEvent.BEFORE_SHEET_DELETE, this, new DocPage[]{sheet}), null)) {
            return false;
        }
        fireBookEvent(new BookEvent(BookEvent.SHEETS_REMOVED, this, new DocPage[]{sheet}), edit);
        sheets.remove(index);
        labelled.values().removeIf(p -> p == sheet);
        if (index < activeSheet) {
            activeSheet--;
        } else if (activeSheet >= sheets.size()) {
            activeSheet = Math.max(0, sheets.size() - 1);
        }
        if (selectedSheets != null) {
            int[] kept = new int[selectedSheets.length];
            int n = 0;
            for (int s : selectedSheets) {
                if (s != index) {
                    kept[n++] = s > index ? s - 1 : s;
                }
            }
            selectedSheets = n == 0 ? null : Arrays.copyOf(kept, n);
        }
        return true;
    }

    public int getSheetCount() {
        return sheets.size();
    }

    /**
     * Puts an object into a table of the item of the sheet of that index, as the book saves it.
     */
    public void putObject(int sheetIndex, int table, int key, Object value) {
        getSheet(sheetIndex).setEntry(table, key, value);
    }

    public DocPage getSheet(int index) {
        return index >= 0 && index < sheets.size() ? sheets.get(index) : null;
    }

    /**
     * The sheet of that name, compared without case, or null.
     */
    public DocPage getSheet(String sheetName) {
        for (DocPage s : sheets) {
            if (s.getName().equalsIgnoreCase(sheetName)) {
                return s;
            }
        }
        return null;
    }

    public int indexOf(DocPage sheet) {
        return sheets.indexOf(sheet);
    }

    public int getActiveSheetIndex() {
        return activeSheet;
    }

    public DocPage getActiveSheet() {
        return getSheet(activeSheet);
    }

    public void setActiveSheet(int index) {
        if (index == activeSheet) {
            return;
        }
        DocPage old = getActiveSheet();
        activeSheet = index;
        if (old != null) {
            fireBookEvent(new BookEvent(BookEvent.SHEET_DEACTIVATED, this, new DocPage[]{old}), null);
        }
        fireBookEvent(new BookEvent(BookEvent.SHEET_ACTIVATED, this, new DocPage[]{getActiveSheet()}), null);
        // the book's views show the sheet now active
        refreshView();
    }

    public void addBookListener(BookEventListener l) {
        bookListeners.add(l);
    }

    public void removeBookListener(BookEventListener l) {
        bookListeners.remove(l);
    }

    // ---- handlers

    public Object getHandler(int id) {
        return handlers.get(id);
    }

    /**
     * Installs a handler under its number. A handler that follows sheet edits (a
     * SheetEventListener) is asked about each structure change of the book's sheets; one that is
     * a BookEventListener is told of the book's events.
     */
    public void putHandler(int id, Object handler) {
        removeHandler(id);
        handlers.put(id, handler);
        if (handler instanceof BookEventListener) {
            addBookListener((BookEventListener) handler);
        }
    }

    public void removeHandler(int id) {
        Object old = handlers.remove(id);
        if (old instanceof BookEventListener) {
            removeBookListener((BookEventListener) old);
        }
    }

    /**
     * The handlers that follow the edits of the book's sheets, in the order of their numbers.
     */
    public List<SheetEventListener> getEditHandlers() {
        List<SheetEventListener> out = new ArrayList<SheetEventListener>();
        for (Object h : handlers.values()) {
            if (h instanceof SheetEventListener) {
                out.add((SheetEventListener) h);
            }
        }
        return out;
    }

    /**
     * The specs of the doors of the book's sheets; the list is live.
     */
    public Vector getDoorSpecs() {
        return doorSpecs;
    }

    /**
     * Whether the book is shared for editing by several users; whole doors may then not be
     * cleared or moved over.
     */
    public boolean isShared() {
        return shared;
    }

    public void setShared(boolean shared) {
        this.shared = shared;
    }

    /**
     * Tells the book's listeners of the event, in the order they were added. A before... event
     * stops at the first listener that refuses, and false is returned.
     */
    public boolean fireBookEvent(BookEvent e, EditLog edit) {
        for (BookEventListener l : new ArrayList<BookEventListener>(bookListeners)) {
            boolean go = true;
            switch (e.getType()) {
                case BookEvent.OPENED: l.bookOpened(e); break;
                case BookEvent.CREATED: l.bookCreated(e); break;
                case BookEvent.SHEETS_ADDED: l.sheetAdded(e); break;
                case BookEvent.SHEETS_REMOVED: l.clearSheets(e, edit); l.sheetRemoved(e); break;
                case BookEvent.SHEET_ACTIVATED: l.sheetActivated(e); break;
                case BookEvent.SHEET_DEACTIVATED: l.sheetDeactivated(e); break;
                case BookEvent.SHEET_RENAMED: l.sheetRenamed(e); break;
                case BookEvent.SELECTION_CHANGED: l.selectionChanged(e); break;
                case BookEvent.RENAMED: l.bookRenamed(e); break;
                case BookEvent.MODIFIED: l.bookModified(e); break;
                case BookEvent.BEFORE_SAVE: go = l.beforeSave(e); break;
                case BookEvent.SAVED: l.afterSave(e); l.bookSaved(e); break;
                case BookEvent.BEFORE_PRINT: go = l.beforePrint(e); break;
                case BookEvent.PRINTED: l.afterPrint(e); break;
                case BookEvent.BEFORE_CLOSE: go = l.beforeClose(e); break;
                case BookEvent.CLOSED: l.bookClosed(e); break;
                case BookEvent.ACTIVATED: l.bookActivated(e); break;
                case BookEvent.DEACTIVATED: l.bookDeactivated(e); break;
                case BookEvent.BEFORE_SHEET_DELETE: go = l.beforeSheetDelete(e); break;
                case BookEvent.BEFORE_NEW: go = l.beforeNew(e); break;
                case BookEvent.BEFORE_QUIT: go = l.beforeQuit(e); break;
                default: break;
            }
            if (!go) {
                return false;
            }
        }
        return true;
    }

    /**
     * The selected blocks of the active sheet, as DrawObjects. The list is live.
     */
    /**
     * The first selected block of the active sheet, or null when nothing is selected.
     */
    public DrawObject getSelectedRange() {
        return selections.isEmpty() ? null : (DrawObject) selections.get(0);
    }

    public Vector getSelections() {
        return selections;
    }

    /**
     * The event manager of the given channel: 0 for edits of the book's cells, 1 for the book's
     * own events.
     */
    public EventManager getEventManager(int channel) {
        return eventManagers[channel];
    }

    /**
     * Tells the views of the book to paint it again, through the "view" property.
     */
    public void refreshView() {
        if (paintEnabled) {
            viewSupport.firePropertyChange("view", viewRevision, ++viewRevision);
        }
    }

    /**
     * Tells the views of the book that one of its view properties changed.
     */
    public void fireViewChange(String property, Object oldValue, Object newValue) {
        viewSupport.firePropertyChange(property, oldValue, newValue);
    }

    /**
     * Listens to the view properties: "view" when the book is to be painted again, "tip" for the
     * input message of the cell under the cursor.
     */
    public void addViewListener(PropertyChangeListener l) {
        viewSupport.addPropertyChangeListener(l);
    }

    public void removeViewListener(PropertyChangeListener l) {
        viewSupport.removePropertyChangeListener(l);
    }

    /**
     * Makes the selection of the active sheet the given blocks; the first one's top-left cell
     * becomes the active cell.
     */
    public void setSelection(Vector blocks) {
        if (blocks != selections) {
            selections.clear();
            selections.addAll(blocks);
        }
        DocPage sheet = getActiveSheet();
        if (sheet != null && !selections.isEmpty()) {
            DrawObject first = (DrawObject) selections.get(0);
            sheet.setActiveCell(first.getStartRow(), first.getStartColumn());
        }
        fireBookEvent(new BookEvent(BookEvent.SELECTION_CHANGED, this, sheet == null ? null : new DocPage[]{sheet}), null);
        refreshView();
    }

    /**
     * The sheets a format change applies to: the selected ones, else the active one.
     */
    public DocPage[] getSelectedSheets() {
        if (selectedSheets == null) {
            DocPage active = getActiveSheet();
            return active == null ? null : new DocPage[]{active};
        }
        DocPage[] out = new DocPage[selectedSheets.length];
        for (int i = 0; i < out.length; i++) {
            out[i] = getSheet(selectedSheets[i]);
        }
        return out;
    }

    /**
     * The numbers of the sheets a change applies to: the selected ones, else the active one.
     */
    public int[] getSelectedPages() {
        return selectedSheets != null ? selectedSheets.clone() : new int[]{activeSheet};
    }

    /**
     * Selects the sheets of the indexes together; null selects the active sheet alone.
     */
    public void setSelectedSheets(int[] indexes) {
        selectedSheets = indexes == null ? null : indexes.clone();
    }

    /**
     * Lays format over columns startCol..endCol of rows startRow..endRow (columns first) on the
     * selected sheets. kind is kept as the kind of the returned undo group.
     */
    public EditLog formatArea(int startCol, int startRow, int endCol, int endRow, CellFormat format, int kind) {
        EditLog log = new EditLog();
        log.setKind(kind);
        DocPage[] sheets = getSelectedSheets();
        if (sheets != null) {
            for (DocPage s : sheets) {
                log.addEdit(s.applyFormat(startRow, startCol, endRow, endCol, format));
            }
        }
        log.end();
        return log;
    }

    /**
     * formatArea over cols x rows cells from (col, row).
     */
    public EditLog formatBlock(int col, int row, int cols, int rows, CellFormat format) {
        return formatArea(col, row, col + cols - 1, row + rows - 1, format, 0);
    }

    public EditRecorder getEditRecorder() {
        return recorder;
    }

    public void setEditRecorder(EditRecorder recorder) {
        this.recorder = recorder;
    }

    /**
     * Hands a change of the book to its undo history, under the name the Undo command shows.
     */
    public void recordEdit(UndoEdit edit, String name) {
        if (recorder != null && edit != null) {
            recorder.record(this, edit, name);
        }
    }

    /**
     * Takes back the last steps of the book's history; false without a history or a step.
     */
    public boolean undo(int steps) {
        return recorder != null && recorder.undo(this, steps);
    }

    public boolean redo(int steps) {
        return recorder != null && recorder.redo(this, steps);
    }

    /**
     * Keeps the action the Repeat command runs again, with its arguments.
     */
    public void registerRepeat(Repeatable action, Object args) {
        repeatable = action;
        repeatArgs = args;
    }

    /**
     * Runs the last registered action again; false when there is none.
     */
    public boolean repeatLast() {
        if (repeatable == null) {
            return false;
        }
        repeatable.execute(repeatArgs);
        return true;
    }

    // ---- state flags

    public boolean isModified() {
        return modified;
    }

    public void setModified(boolean modified) {
        boolean changed = modified && !this.modified;
        this.modified = modified;
        if (changed) {
            fireBookEvent(new BookEvent(BookEvent.MODIFIED, this, null), null);
        }
    }

    public boolean isPaintEnabled() {
        return paintEnabled;
    }

    public void setPaintEnabled(boolean paintEnabled) {
        this.paintEnabled = paintEnabled;
    }

    public boolean isUndoing() {
        return undoing;
    }

    public void setUndoing(boolean undoing) {
        this.undoing = undoing;
    }

    /**
     * The formats the book's conditional-format items point at.
     */
    public StylePool getStylePool() {
        return stylePool;
    }

    public boolean isReadOnly() {
        return readOnly;
    }

    public void setReadOnly(boolean readOnly) {
        this.readOnly = readOnly;
    }

    /**
     * 0 when formulas are computed as cells change, non-zero when they are computed on request.
     */
    public int getCalculationMode() {
        return calculationMode;
    }

    public void setCalculationMode(int calculationMode) {
        this.calculationMode = calculationMode;
    }

    public boolean isUpdating() {
        return updating;
    }

    public void setUpdating(boolean updating) {
        this.updating = updating;
    }

    /** The sheet registered under the item label, or null. */
    public DocPage findPage(int label) {
        return labelled.get(label);
    }

    /**
     * The sheet of the item label, added to the book when the label has none yet; the handle
     * is linked to it.
     */
    public DocPage registerPage(int label, Item handle) {
        DocPage page = labelled.get(label);
        if (page == null) {
            page = addSheet("Sheet" + (sheets.size() + 1));
            page.setId(label);
            labelled.put(label, page);
        }
        if (handle != null) {
            handle.setLinkedItem(page);
        }
        return page;
    }

    /** The options of the book's view (the automatic line colour among them). */
    public app.sheet.settings.view.SheetOptions getOptions() {
        return options;
    }

    /** Whether the sheet's cells may be changed: the book is not read-only and the sheet not protected. */
    public boolean isEditable(DocPage sheet) {
        return !readOnly && !sheet.isProtected();
    }
}
