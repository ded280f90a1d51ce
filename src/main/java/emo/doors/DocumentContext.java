package emo.doors;

import core.app.registry.RegistryEntry;
import app.settings.store.FileUtils;
import app.core.edit.ItemEntries;
import app.core.model.ApplicationHost;
import app.view.page.DocPage;
import base.show.text.TextSource;

import emo.commonkit.image.ImageData;
import emo.doors.listener.CommandListener;
import emo.doors.settings.DocumentSettings;
import emo.interfaces.ss.ma.MacroHost;
import emo.interfaces.ss.ma.SheetCollection;
import emo.system.AppWindow;
import emo.system.link.core.LinkConnection;
import emo.system.link.core.LinkManager;

import engine.macro.presentation.PresentationModel;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Vector;

/**
 * An open document as used by the application and the history saver.
 */
public interface DocumentContext extends ItemEntries, MacroHost {
    /**
     * This names the Java charset for little-endian UTF-16, which encodes without a byte order
     * mark.
     */
    public static final String ENCODING_UTF16LE = "UTF-16LE";

    /**
     * The history code treats null or a disposed state as a reason to skip the document.
     */
    FileUtils getState();

    /**
     * The history task copies the file at this path, and no copy is made if the file does not
     * exist.
     */
    String getFilePath();

    void setFileName(String fileName);

    DocumentSettings getSettings();

    Item getElementAt(int index);

    int getCount();

    int getIndexOf(int index);

    ApplicationHost getFormat();

    void setFormat(ApplicationHost format);

    void refresh();

    String getSummary();

    void setCell(int sheet, int row, int column, Object value);

    Object getCell(int sheet, int row, int column);

    void putCell(int sheet, int row, int column, Object value);

    Item getRowAt(int index);

    Vector getItems();

    DocPage getStyleAt(int index);

    int getVersion();

    /**
     * The history saver checks this name's extension and reuses the part from the last "." in the
     * copy's name.
     */
    String getFileName();

    String getAuthor();

    String getTitle();

    boolean isDirty();

    boolean isReadOnly();

    void insertText(String text, int position);

    void insertArgs(String text, int position, Object[] args);

    Vector getSelection();

    int getSelectionCount();

    void setCursor(int position);

    void close();

    LinkConnection getConnection();

    LinkManager getLinkManager();

    void flush();

    void setModified(boolean modified);

    boolean isModified();

    void setLocked(boolean locked);

    boolean isLockedState();

    void addListener(CommandListener commandListener);

    void removeListener(CommandListener commandListener);

    boolean handleEvent(int type, Object argument);

    void undo();

    void redo();

    void setPage(int page);

    void setPageIndex(int index);

    /**
     * The history timer treats a nonzero result for index 1 as a reason to save.
     */
    int getPageNumber(int index);

    int getColumnCount(int index);

    void clearSelection();

    void setVisible(boolean visible);

    boolean isVisible();

    boolean isEnabled();

    boolean isActive();

    void setAutoSave(boolean autoSave);

    boolean isAutoSave();

    void setBackup(boolean backup);

    void setPassword(String password);

    boolean hasPassword();

    String getPassword();

    int getMode();

    void setPrintable(boolean printable);

    boolean isPrintable();

    boolean isBusy();

    void setLastSaved(long time);

    long getLastSaved();

    byte[] encodeText(String text);

    String decodeText(byte[] bytes);

    String decodeRange(byte[] bytes, int offset, int length);

    Object[][] getTableData();

    void setTableData(Object[][] tableData);

    void setTracking(boolean tracking);

    int getOption(int key);

    void resetOptions();

    String getId();

    DocumentContext getParent();

    DocumentContext getChild();

    int[] getIds();

    DocumentContext copy();

    boolean isNew();

    boolean isEmpty();

    boolean isChanged();

    boolean isSaved();

    void setUserData(Object userData);

    Object getUserData();

    void setExtras(Object[] extras);

    Object[] getExtras();

    boolean isOpen();

    void setTimestamp(long timestamp);

    long getTimestamp();

    void setNames(String[] names);

    String[] getNames();

    Object getProperty(String key);

    void removeProperty(String key);

    void setProperty(String key, Object value);

    void setTag(String tag);

    String getTag();

    String getDescription();

    void setDescription(String description);

    /**
     * This is the prefix of history file names, followed by "_" and the time in milliseconds.
     */
    String getBaseName();

    void setSilent(boolean silent);

    boolean isSilent();

    void setDpi(int dpi);

    int getDpi();

    Hashtable getSettingsMap();

    int[] remapIndexes(int[] indexes);

    int getScale();

    void setScale(int scale);

    String getNameAt(int index);

    ImageData getImage();

    void setPriority(int priority);

    void setCompact(boolean compact);

    boolean isCompact();

    /**
     * The history code reaches the door handler and the pump through this.
     */
    AppWindow getApp();

    void setPath(String path);

    String getDirectory();

    Vector getWarnings();

    void setWarnings(Vector warnings);

    boolean hasWarnings();

    boolean isRegistered(RegistryEntry entry);

    RegistryEntry getRegistry();

    RegistryEntry getRegistryEntry(String key);

    void lock();

    void unlock();

    void setOwner(String owner);

    boolean isOwned();

    void setHidden(boolean hidden);

    void beginUpdate();

    void endUpdate();

    int getUpdateCount();

    int getRevision();

    /** The slides of the document. */
    TextSource getSlides();

    /** The presentation of the document's slides, one for the document. */
    PresentationModel getPresentation();

    void setChanges(Vector changes);

    Vector getChanges();

    boolean isDirtyRange();

    boolean isProcessing();

    void setProcessing(boolean processing);

    boolean isReady();

    ArrayList getPending();

    boolean isOwnedBy(AppWindow appWindow);

    /** Whether the document has a file on disk. */
    default boolean hasFile() {
        String p = getFilePath();
        return p != null && new java.io.File(p).isFile();
    }

    /** The registry of the window the document is open in. */
    default DoorRegistry getOwner() {
        return getApp().getDoorRegistry();
    }

    /**
     * Sets the status bits (32: shown as a spreadsheet, 64: shown as text) with their data; the
     * bits are kept as the document's property "status".
     */
    default void setStatus(int status, Object data) {
        Object old = getProperty("status");
        setProperty("status", Integer.valueOf((old instanceof Integer ? (Integer) old : 0) | status));
    }

    /** Brings the document's views up to date; all of them when all is set. */
    default void refresh(boolean all) {
        refresh();
    }

    /** The part (sheet or page) of the number. */
    default Item getItem(int index) {
        return index >= 0 && index < getCount() ? getElementAt(index) : null;
    }

    /** The file state of the document (its format, whether it was read from another program's format). */
    default FileUtils getFileInfo() {
        return getState();
    }

    /** The book of a spreadsheet document. */
    default ApplicationHost getApplicationHost() {
        return getFormat();
    }

    /** The worksheets of the document's book. */
    default SheetCollection getWorksheets() {
        return SheetCollection.of(this, getFormat());
    }

    /** The key the document is known by in the window: its id. */
    default String getKey() {
        return getId();
    }

    /** Saves the changes when save is set and the document has a file and changes. */
    default void saveChanges(boolean save) throws core.model.io.SaveException, java.io.IOException {
        if (save && isModified() && getFilePath() != null) {
            save();
        }
    }

    /** Closes the document, asking first when prompt is set; 1 when it was saved before closing. */
    default int closeWithResult(boolean prompt) {
        closeWithPrompt(prompt);
        return isSaved() ? 1 : 0;
    }

    /** The text of a story of the document (1 the main text). */
    app.document.model.DocumentModel getRange(int story);
}
