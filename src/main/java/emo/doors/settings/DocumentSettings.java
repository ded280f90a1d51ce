/*
 * Reads and writes the window's options through its DoorRegistry. Each getter asks value for the
 * object stored at item 0, row 5 and a fixed column key, and returns it only when it has the
 * expected type; otherwise it returns a built-in default, so an unset or mistyped entry never
 * throws. Setters write the same cell through store. Reads through value accept a missing
 * registry, but store and the few direct registry calls do not. Options of one document go to that
 * document's properties instead, and the master password is stored only as a salted hash.
 */
package emo.doors.settings;

import emo.doors.DocumentContext;
import emo.doors.DoorRegistry;
import core.doc.app.RecentFileList;
import emo.system.AppContext;
import emo.system.AppWindow;

/**
 * The user's options of the window (save, history, view, sheet and upgrade options). Each option
 * is a stored value of the window's registry (item 0, row 5, its own column), so it lasts as long
 * as the user's settings file. Options of one document are kept as properties of that document.
 */
public class DocumentSettings {
    /**
     * The window whose registry holds every option here and whose status bar some of these options
     * drive.
     */
    private final AppWindow app;
    /** The editor mode as read at start (-1 none, 2 a mode without document settings). */
    public int mode;
    /**
     * Created on the first call to getRecentFileList and reused after that.
     */
    private RecentFileList recentFiles;

    public DocumentSettings(AppWindow app) {
        this.app = app;
    }

    /**
     * Returns the stored Boolean at key, or otherwise when the entry is missing, is of another
     * type, or the registry is null.
     */
    private boolean flag(int key, boolean otherwise) {
        Object v = value(key);
        return v instanceof Boolean ? (Boolean) v : otherwise;
    }

    /**
     * Only an Integer counts: a stored Long or the String "5" also yields otherwise.
     */
    private int number(int key, int otherwise) {
        Object v = value(key);
        return v instanceof Integer ? (Integer) v : otherwise;
    }

    /** A stored value of the window's registry. */
    public Object getValue(int item, int row, int column) {
        // With no registry yet, there is no stored value, so this returns null instead of
        // throwing.
        DoorRegistry r = app.getDoorRegistry();
        return r == null ? null : r.readValue(item, row, column);
    }

    /** Whether command id of the window is enabled. */
    public boolean isEnabled(int id) {
        // Without a view manager, every command counts as enabled.
        return app.getViewManager() == null || app.getViewManager().isEnabled(id);
    }

    /** The stored entry of the number (item 0, row 7). */
    public Object getEntry(int index) {
        // Only the low 16 bits of index pick the column, so index 0x10005 reads column 5.
        return getValue(0, 7, index & 0xffff);
    }

    /**
     * All window options share item 0, row 5, and the key is the column. Returns null while the
     * window has no registry.
     */
    private Object value(int key) {
        DoorRegistry r = app.getDoorRegistry();
        return r == null ? null : r.readValue(0, 5, key);
    }

    /**
     * Unlike value, this needs the registry to exist; with none, the call throws
     * NullPointerException.
     */
    private void store(int key, Object value) {
        app.getDoorRegistry().putValue(0, 5, key, value);
    }

    public int getCalcMode() {
        // Keys from 20 onward are read inline with the same instanceof test that number and flag
        // use.
        Object v = value(20);
        return v instanceof Integer ? (Integer) v : 0;
    }

    public void setCalcMode(AppWindow window, int value) {
        store(20, value);
    }

    public int getCommentIndicator() {
        Object v = value(21);
        return v instanceof Integer ? (Integer) v : 1;
    }

    public void setCommentIndicator(AppWindow window, int value) {
        store(21, value);
    }

    public int getEditorMode() {
        Object v = value(22);
        return v instanceof Integer ? (Integer) v : 0;
    }

    public int getFieldShadingMode() {
        Object v = value(23);
        return v instanceof Integer ? (Integer) v : 1;
    }

    public void setFieldShadingMode(int value) {
        store(23, value);
    }

    /**
     * Key 24 is written by setHistorySettingOne. It defaults to 7 when nothing is stored.
     */
    public int getHistoryDays() {
        Object v = value(24);
        return v instanceof Integer ? (Integer) v : 7;
    }

    /**
     * Key 25 is written by setHistorySettingTwo. It defaults to 50.
     */
    public int getHistorySizeMb() {
        Object v = value(25);
        return v instanceof Integer ? (Integer) v : 50;
    }

    public String getHistoryPath() {
        Object v = value(26);
        return v instanceof String ? (String) v : null;
    }

    public void setHistoryPath(String value) {
        store(26, value);
    }

    /**
     * This limit at key 27 and the path at key 28 are written together by setRecordSettings.
     */
    public int getRecordLimit() {
        Object v = value(27);
        return v instanceof Integer ? (Integer) v : 5;
    }

    public String getRecordPath() {
        Object v = value(28);
        return v instanceof String ? (String) v : null;
    }

    public int getSaveType() {
        Object v = value(29);
        return v instanceof Integer ? (Integer) v : 0;
    }

    public void setSaveType(int value) {
        store(29, value);
    }

    public int getSendType() {
        Object v = value(30);
        return v instanceof Integer ? (Integer) v : 0;
    }

    public void setSendType(int value) {
        store(30, value);
    }

    public String getUpgradeAddress() {
        Object v = value(31);
        return v instanceof String ? (String) v : null;
    }

    public void setUpgradeAddress(String value) {
        store(31, value);
    }

    public int getUpgradeFrequency() {
        Object v = value(32);
        return v instanceof Integer ? (Integer) v : 0;
    }

    public void setUpgradeFrequency(int value) {
        store(32, value);
    }

    public String getUserName() {
        Object v = value(33);
        // With no stored name, this returns the user.name system property.
        return v instanceof String ? (String) v : System.getProperty("user.name");
    }

    public void setUserName(AppWindow window, String value) {
        store(33, value);
    }

    public boolean isAlwaysBackup() {
        Object v = value(34);
        // isCreateBackup and setCreateBackup read and write this same key 34.
        return v instanceof Boolean ? (Boolean) v : false;
    }

    public void setAlwaysBackup(boolean value) {
        store(34, value);
    }

    public boolean isAutoCompress() {
        Object v = value(35);
        return v instanceof Boolean ? (Boolean) v : false;
    }

    public void setAutoCompress(boolean value) {
        store(35, value);
    }

    public boolean isAutoUpgrade() {
        Object v = value(36);
        return v instanceof Boolean ? (Boolean) v : false;
    }

    public void setAutoUpgrade(boolean value) {
        store(36, value);
    }

    public boolean isBookmarksVisible() {
        Object v = value(37);
        return v instanceof Boolean ? (Boolean) v : false;
    }

    public void setBookmarksVisible(AppWindow window, boolean value) {
        store(37, value);
    }

    public boolean isCellDragAndDrop() {
        Object v = value(38);
        // Defaults to true, unlike most flags in this block.
        return v instanceof Boolean ? (Boolean) v : true;
    }

    public void setCellDragAndDrop(boolean value) {
        store(38, value);
    }

    public boolean isOfficeFormatDefault() {
        Object v = value(39);
        return v instanceof Boolean ? (Boolean) v : false;
    }

    public void setOfficeFormatDefault(boolean value) {
        store(39, value);
    }

    public boolean isPromptProperties() {
        Object v = value(40);
        return v instanceof Boolean ? (Boolean) v : false;
    }

    public void setPromptProperties(AppWindow window, boolean value) {
        store(40, value);
    }

    public boolean isR1C1Style() {
        Object v = value(41);
        return v instanceof Boolean ? (Boolean) v : false;
    }

    public void setR1C1Style(AppWindow window, boolean value) {
        store(41, value);
    }

    public boolean isRenameOnSave() {
        Object v = value(42);
        return v instanceof Boolean ? (Boolean) v : false;
    }

    public void setRenameOnSave(boolean value) {
        store(42, value);
    }

    public boolean isSaveOfficeWarn() {
        Object v = value(43);
        return v instanceof Boolean ? (Boolean) v : true;
    }

    public void setSaveOfficeWarn(boolean value) {
        store(43, value);
    }

    public boolean isSaveRunFile() {
        Object v = value(44);
        return v instanceof Boolean ? (Boolean) v : false;
    }

    public void setSaveRunFile(boolean value) {
        store(44, value);
    }

    public boolean isSendCurrentOnly() {
        Object v = value(45);
        return v instanceof Boolean ? (Boolean) v : false;
    }

    public void setSendCurrentOnly(boolean value) {
        store(45, value);
    }

    public void setShowHiddenText(AppWindow window, boolean value) {
        // Key 46 is read back by isShowHiddenText further down.
        store(46, value);
    }

    public boolean isShowParagraphs() {
        Object v = value(47);
        return v instanceof Boolean ? (Boolean) v : false;
    }

    public void setShowParagraphs(AppWindow window, boolean value) {
        store(47, value);
    }

    public boolean isShowSpaces() {
        Object v = value(48);
        return v instanceof Boolean ? (Boolean) v : false;
    }

    public void setShowSpaces(AppWindow window, boolean value) {
        store(48, value);
    }

    public boolean isShowTabs() {
        Object v = value(49);
        return v instanceof Boolean ? (Boolean) v : false;
    }

    public void setShowTabs(AppWindow window, boolean value) {
        store(49, value);
    }

    public boolean isTextSave() {
        Object v = value(51);
        return v instanceof Boolean ? (Boolean) v : false;
    }

    public void setTextSave(boolean value) {
        store(51, value);
    }

    public void setShowAllMarks(AppWindow window, boolean value) {
        // Key 53 is read by isShowAllMarks, which answers for the whole window whatever document
        // it is given.
        store(53, value);
    }

    public boolean isShowHiddenText(AppWindow window) {
        Object v = value(46);
        // A missing or non-Boolean entry gives false, matching the false default of its
        // neighbours.
        return v instanceof Boolean && (Boolean) v;
    }

    public int getHistoryInterval(DoorRegistry registry) {
        // Reads the registry passed in, not the window's, so a null registry throws. The value is
        // written by setHistorySettingThree and defaults to 10.
        Object v = registry.readValue(0, 5, 52);
        return v instanceof Integer ? (Integer) v : 10;
    }

    public boolean isStatusBarShown() {
        Object v = value(50);
        // A missing or non-Boolean entry counts as shown, so only a stored false hides the bar.
        return !(v instanceof Boolean) || (Boolean) v;
    }

    /** Shows or hides the status bar; the sheet caller passes its view mode, unused here. */
    public void setStatusBarShown(AppWindow window, boolean shown, int mode) {
        // The value is stored first and then applied to the live bar, when the window has one.
        store(50, shown);
        if (app.statusBar != null) {
            app.statusBar.setVisible(shown);
        }
    }

    public boolean isHorizontalScrollBarShown(AppWindow window, int mode) {
        // Each mode has two keys: horizontal at 60 + 2 * mode and vertical one above it. Mode 0
        // uses 60 and 61, mode 1 uses 62 and 63, and modes 0 to 4 stay below key 70, where
        // getFilePath starts.
        Object v = value(60 + mode * 2);
        return !(v instanceof Boolean) || (Boolean) v;
    }

    public void setHorizontalScrollBarShown(AppWindow window, boolean shown, int mode) {
        store(60 + mode * 2, shown);
    }

    public boolean isVerticalScrollBarShown(AppWindow window, int mode) {
        Object v = value(61 + mode * 2);
        return !(v instanceof Boolean) || (Boolean) v;
    }

    public void setVerticalScrollBarShown(AppWindow window, boolean shown, int mode) {
        store(61 + mode * 2, shown);
    }

    public void setHistorySettingOne(int value) {
        store(24, value);
    }

    public void setHistorySettingTwo(int value) {
        store(25, value);
    }

    public void setRecordSettings(int limit, String path) {
        store(27, limit);
        store(28, path);
    }

    public String getHistoryDirectory() {
        // Reads the same key 26 as getHistoryPath, so it is null when no path was stored.
        return getHistoryPath();
    }

    /** Default folders by kind: 0 documents, 1 templates, 2 pictures. */
    public String getFilePath(int kind) {
        // kind is added to 70, so kinds 0, 1 and 2 use keys 70 to 72. With nothing stored, the
        // user's home folder is returned.
        Object v = value(70 + kind);
        return v instanceof String ? (String) v : System.getProperty("user.home");
    }

    public void setFilePath(String path, int kind) {
        store(70 + kind, path);
    }

    /** The document type to create when none is asked for, one-based; 0 means none. */
    public int getDefaultIndex() {
        // Reads key 8 of the same row directly instead of through value, so it needs the registry
        // to exist.
        Object v = app.getDoorRegistry().readValue(0, 5, 8);
        return v instanceof Integer ? (Integer) v : 0;
    }

    public String getMenuFontName() {
        Object v = value(80);
        // Dialog is a logical Java font name that the platform maps to a real font.
        return v instanceof String ? (String) v : "Dialog";
    }

    public int getMenuFontSize() {
        Object v = value(81);
        return v instanceof Integer ? (Integer) v : 12;
    }

    public String getSessionInfo() {
        // Joins the user name and the number of open documents with a semicolon; a user called
        // name with two documents gives "name;2".
        return getUserName() + ";" + app.getDoorRegistry().getDocuments().size();
    }

    /** Options are applied at start: the editor mode and the stored visibility of the status bar. */
    public void applyStartupOptions() {
        // mode is read only here, so later changes to key 22 do not reach it until this runs
        // again.
        mode = getEditorMode();
        if (app.statusBar != null) {
            app.statusBar.setVisible(isStatusBarShown());
        }
    }

    /** A change may be applied to a document that is not read-only. */
    public boolean canApply(AppWindow window, DocumentContext doc) {
        // A null document counts as changeable, so window-wide changes always pass.
        return doc == null || !doc.isReadOnly();
    }

    public boolean canApply(AppWindow window) {
        // Tests the registry's active document; with no active document, the answer is true.
        return canApply(window, app.getDoorRegistry().getActiveDocument());
    }

    // ---- options of one document ----

    public String getPassword(AppWindow window, DocumentContext doc) {
        // doc must not be null. The cast expects a String property, and an unset property gives
        // null.
        return (String) doc.getProperty("settings.password");
    }

    public void setPassword(AppWindow window, DocumentContext doc, String password) {
        doc.setProperty("settings.password", password);
    }

    public String getWritePassword(AppWindow window, DocumentContext doc) {
        return (String) doc.getProperty("settings.writePassword");
    }

    public void setWritePassword(AppWindow window, DocumentContext doc, String password) {
        doc.setProperty("settings.writePassword", password);
    }

    public boolean isReadOnlyRecommended(AppWindow window, DocumentContext doc) {
        // Boolean.TRUE.equals gives false for a missing or non-Boolean property.
        return Boolean.TRUE.equals(doc.getProperty("settings.readOnlyRecommended"));
    }

    public void setReadOnlyRecommended(AppWindow window, DocumentContext doc, boolean value) {
        doc.setProperty("settings.readOnlyRecommended", value);
    }

    /**
     * The master password guards the stored passwords; it is set for the window (doc null). Only a
     * salted hash of it is kept ("salt:hash" in hex, PBKDF2 with HMAC-SHA256), not the password.
     */
    public void setMasterPassword(AppWindow window, DocumentContext doc, String password) {
        // A fresh random 16-byte salt is used on each call, so the same password stores a
        // different value every time.
        byte[] salt = new byte[16];
        new java.security.SecureRandom().nextBytes(salt);
        try {
            // password must not be null. With 65536 iterations and a 256-bit key, the stored text
            // is 32 hex characters of salt, a colon and 64 hex characters of hash, 97 characters
            // in all.
            byte[] hash = javax.crypto.SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256").generateSecret(
                    new javax.crypto.spec.PBEKeySpec(password.toCharArray(), salt, 65536, 256)).getEncoded();
            // Goes to window key 90 whatever document is passed.
            store(90, java.util.HexFormat.of().formatHex(salt) + ":" + java.util.HexFormat.of().formatHex(hash));
        } catch (java.security.GeneralSecurityException e) {
            // A failure is rethrown unchecked and nothing is stored.
            throw new IllegalStateException(e);
        }
    }

    // ---- save and history options (the context is the window's) ----

    public boolean isTimedSave(AppContext context) {
        // Timed save is on by default. flag reads the window's registry, not one taken from
        // context.
        return flag(100, true);
    }

    public void setTimedSave(AppContext context, boolean value) {
        store(100, value);
    }

    /** Minutes between timed saves. */
    public int getSaveInterval(AppContext context) {
        // Defaults to 10 minutes when unset.
        return number(101, 10);
    }

    public void setSaveInterval(AppContext context, int minutes) {
        store(101, minutes);
    }

    public boolean isHistoryEnabled(AppContext context) {
        return flag(102, true);
    }

    public void setHistoryEnabled(AppContext context, boolean value) {
        store(102, value);
    }

    /** Minutes between history saves, kept where getHistoryInterval reads them. */
    public void setHistorySettingThree(AppContext context, int value) {
        // Unlike the other setters, this writes through the context's registry, to key 52, which
        // getHistoryInterval reads.
        context.getDoorRegistry().putValue(0, 5, 52, value);
    }

    /** Seconds a linked picture may take to load. */
    public int getTimeoutSeconds() {
        return number(103, 30);
    }

    // ---- view options ----

    public boolean isRulerShown(int mode) {
        // The key is 104 + mode, so modes 0 to 3 use keys 104 to 107, just below the grid-lines
        // key 108.
        return flag(104 + mode, true);
    }

    public void setRulerShown(AppWindow window, boolean shown, int mode) {
        store(104 + mode, shown);
    }

    public boolean isShowAllMarks(Object document) {
        return flag(53, false);
    }

    public boolean isDisplayGridLines() {
        return flag(108, true);
    }

    public void setDisplayGridLines(boolean value) {
        store(108, value);
    }

    public boolean isDisplayPasteOptions() {
        return flag(109, true);
    }

    public void setDisplayPasteOptions(boolean value) {
        store(109, value);
    }

    // ---- editing options ----

    public boolean isAllowDragAndDrop() {
        return flag(110, true);
    }

    public void setAllowDragAndDrop(boolean value) {
        store(110, value);
    }

    public boolean isAllowPixelUnits() {
        return flag(111, false);
    }

    public void setAllowPixelUnits(boolean value) {
        store(111, value);
    }

    public boolean isAutoCreateNewDrawings() {
        return flag(112, false);
    }

    public void setAutoCreateNewDrawings(boolean value) {
        store(112, value);
    }

    public boolean isReplaceSelection() {
        return flag(113, true);
    }

    public void setReplaceSelection(boolean value) {
        store(113, value);
    }

    public boolean isUseCharacterUnit(AppWindow window) {
        return flag(114, true);
    }

    public void setUseCharacterUnit(boolean value) {
        store(114, value);
    }

    /** The unit of measurement (0 inches, 1 centimetres, 2 millimetres, 3 points, 4 picas). */
    public int getMeasurementUnit() {
        // Defaults to 1, centimetres.
        return number(115, 1);
    }

    public void setMeasurementUnit(AppWindow window, int kind, int unit) {
        // Only unit is stored; kind does not select a key.
        store(115, unit);
    }

    public boolean isCreateBackup() {
        // Shares key 34 with isAlwaysBackup.
        return isAlwaysBackup();
    }

    public void setCreateBackup(boolean value) {
        setAlwaysBackup(value);
    }

    // ---- spelling and grammar ----

    public boolean isCheckSpellingAsYouType() {
        return flag(116, true);
    }

    public void setCheckSpellingAsYouType(AppWindow window, boolean value, int kind) {
        // kind does not select a key, so every kind shares key 116.
        store(116, value);
    }

    public boolean isCheckGrammarAsYouType() {
        return flag(117, false);
    }

    public void setCheckGrammarAsYouType(boolean value, int kind) {
        store(117, value);
    }

    public boolean isCheckGrammarWithSpelling() {
        return flag(118, false);
    }

    public void setCheckGrammarWithSpelling(boolean value, int kind) {
        store(118, value);
    }

    public boolean isIgnoreUppercase() {
        return flag(119, true);
    }

    public void setIgnoreUppercase(boolean value) {
        store(119, value);
    }

    public boolean isIgnoreMixedDigits() {
        return flag(120, true);
    }

    public void setIgnoreMixedDigits(boolean value) {
        store(120, value);
    }

    public boolean isIgnoreInternetAndFileAddresses() {
        return flag(121, true);
    }

    public void setIgnoreInternetAndFileAddresses(boolean value) {
        store(121, value);
    }

    // ---- print options ----

    public boolean isPrintBackgrounds() {
        return flag(122, false);
    }

    public void setPrintBackgrounds(AppWindow window, boolean value) {
        store(122, value);
    }

    public boolean isPrintHiddenText() {
        return flag(123, false);
    }

    public void setPrintHiddenText(AppWindow window, boolean value) {
        store(123, value);
    }

    public boolean isPrintProperties() {
        return flag(124, false);
    }

    public void setPrintProperties(boolean value) {
        store(124, value);
    }

    public boolean isPrintReverse() {
        return flag(125, false);
    }

    public void setPrintReverse(boolean value) {
        store(125, value);
    }

    public boolean isUpdateFieldsAtPrint() {
        return flag(126, false);
    }

    public void setUpdateFieldsAtPrint(boolean value) {
        store(126, value);
    }

    /** 1 when drawing objects are printed. */
    public int getPrintDrawingObjects() {
        // The boolean setter stores 1 or 0; any other stored Integer is returned as it is.
        return number(127, 1);
    }

    public void setPrintDrawingObjects(boolean value) {
        store(127, value ? 1 : 0);
    }

    /** The default track-change options (15 values) used when no document is open. */
    public int[] getTrackChangeSettings() {
        Object v = value(128);
        // A missing or non-array entry gives a new array of 15 zeros on each call.
        return v instanceof int[] ? (int[]) v : new int[15];
    }

    /** The files used last, kept in the user's settings file. */
    public RecentFileList getRecentFileList() {
        if (recentFiles == null) {
            // Built once, on the first call, from the window's settings and the window itself.
            recentFiles = new RecentFileList(app.settings, app);
        }
        return recentFiles;
    }

    /**
     * Whether a document is edited in compatibility mode: it was read from a file of an older,
     * binary format (.doc, .wps), whose layout rules it keeps.
     */
    public boolean isCompatible(String documentName) {
        // A null name counts as empty and so is not compatible. The test uses the name lower-cased
        // with the root locale, so "Report.DOC" matches, as do names ending in .dot.
        String n = documentName == null ? "" : documentName.toLowerCase(java.util.Locale.ROOT);
        return n.endsWith(".doc") || n.endsWith(".wps") || n.endsWith(".dot");
    }
}
