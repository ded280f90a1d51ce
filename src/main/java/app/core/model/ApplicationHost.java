package app.core.model;

import app.view.page.DocPage;
import emo.doors.DrawObject;
import emo.doors.Item;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

/**
 * A workbook: its sheets in order, the active sheet, the selected blocks of the active sheet and
 * the flags the editing code reads (modified, painting, undoing, updating).
 */
public class ApplicationHost {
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
    private final Item store = new Item();
    private final EventManager[] eventManagers = {new EventManager(), new EventManager()};
    private final PropertyChangeSupport viewSupport = new PropertyChangeSupport(this);
    private int viewRevision;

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

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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
        return sheet;
    }

    public int getSheetCount() {
        return sheets.size();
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

    public DocPage getActiveSheet() {
        return getSheet(activeSheet);
    }

    public void setActiveSheet(int index) {
        activeSheet = index;
    }

    /**
     * The selected blocks of the active sheet, as DrawObjects. The list is live.
     */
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

    // ---- state flags

    public boolean isModified() {
        return modified;
    }

    public void setModified(boolean modified) {
        this.modified = modified;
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
}
