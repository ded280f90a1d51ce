package app.script.macro;

import emo.macro.model.MacroModule;

import java.util.Map;
import java.util.Vector;
import java.util.WeakHashMap;

/**
 * The macro modules of the open documents: the document's own modules and, for a workbook, one
 * module per sheet, by sheet name. Macros can be switched off for the whole program.
 */
public class MacroManager {
    private static final MacroManager INSTANCE = new MacroManager();
    private static boolean macroEnabled = true;
    private final Map<Object, Vector<MacroModule>> modules = new WeakHashMap<>();

    public static MacroManager getInstance() {
        return INSTANCE;
    }

    public static boolean isMacroEnabled() {
        return macroEnabled;
    }

    public static void setMacroEnabled(boolean enabled) {
        macroEnabled = enabled;
    }

    /** The modules of a document (made empty on first use). */
    public synchronized Vector<MacroModule> getModules(Object document) {
        return modules.computeIfAbsent(document, d -> new Vector<>());
    }

    public Vector<MacroModule> getDocumentModules(Object document) {
        return getModules(document);
    }

    /** The module of a workbook's sheet: the one named like the sheet, or null. */
    public MacroModule getSheetModule(Object document, String sheetName) {
        for (MacroModule m : getModules(document)) {
            if (m.getName().equals(sheetName)) {
                return m;
            }
        }
        return null;
    }

    public void addModule(Object document, MacroModule module) {
        getModules(document).add(module);
    }

    private static final Map<Object, Object> OBJECT_DOCUMENTS = new WeakHashMap<>();

    /** Binds the macros of a drawing object to the document that now holds it. */
    public static synchronized void attach(Object document, Object object) {
        OBJECT_DOCUMENTS.put(object, document);
    }

    /** Unbinds the macros of a drawing object that left its document. */
    public static synchronized void detach(Object object) {
        OBJECT_DOCUMENTS.remove(object);
    }

    /** The document whose macros a drawing object runs, or null. */
    public static synchronized Object getDocument(Object object) {
        return OBJECT_DOCUMENTS.get(object);
    }
}
