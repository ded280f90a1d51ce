/*
 * Keeps a native VBA project handle for each DocumentContext in projects, creating the project
 * through EVBA on first request and sending the document's macro modules into it.
 * getOrCreateProject has to run first. Every other method finds the handle through getProjectId
 * and returns early, or returns false or an empty array, when it gets -1. closeProject ends the
 * native project and drops the mapping, so a later getOrCreateProject builds a fresh one.
 * Exceptions are printed and swallowed, so callers only see the fallback result.
 */
package app.menu2;

import core.text.model.Page;
import app.office.vba.VBAProjectManager;
import app.script.macro.MacroManager;
import emo.doors.DocumentContext;
import emo.enative.EVBA;
import emo.interfaces.ss.ma.MWorksheet;
import emo.interfaces.ss.ma.SheetCollection;
import emo.macro.model.MacroModule;
import emo.system.AppWindow;
import emo.system.DebugLog;

import java.util.HashMap;
import java.util.Vector;

/**
 * Keeps one native VBA project per document.
 */
public class MacroBridge implements VBAProjectManager {
    /**
     * Window whose view model supplies the native window handle and the switch that says whether
     * macros are enabled.
     */
    private AppWindow context;

    /**
     * Keys are DocumentContext objects and values are boxed Long project handles, so lookups rely
     * on the document's equals and hashCode.
     */
    private HashMap projects = new HashMap();

    public MacroBridge(AppWindow context) {
        this.context = context;
    }

    @Override
    public long getOrCreateProject(int type, Object object) {
        // When macros are disabled no project is created and 0 comes back, the same result as for
        // a non-document argument or a thrown exception.
        if (!isAvailable()) {
            return 0;
        }
        try {
            if (!(object instanceof DocumentContext)) {
                return 0;
            }
            if (!projects.containsKey(object)) {
                DocumentContext document = (DocumentContext) object;
                long windowHandle = context.getViewModel().getWindowHandle();
                // The native project gets the document's file name, the window handle and the
                // document itself.
                long projectId = EVBA.createProject(type, document.getFileName(), windowHandle, document);
                // The handle must be stored before syncModules runs, because syncModules finds the
                // project through getProjectId and would otherwise return at once.
                projects.put(document, Long.valueOf(projectId));
                // With forceFlag set to true, every module that has code is sent, not just the
                // changed ones.
                syncModules(type, document, true);
                return projectId;
            } else {
                return ((Long) projects.get(object)).longValue();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    @Override
    public void closeProject(Object object) {
        try {
            if (!(object instanceof DocumentContext)) {
                return;
            }
            DocumentContext document = (DocumentContext) object;
            // A result of -1 means no project was ever created for this document, so there is
            // nothing to close.
            long projectId = getProjectId(document);
            if (projectId == -1) {
                return;
            }
            EVBA.closeProject(projectId);
            // The entry is removed only after the native close returns, so if closeProject throws,
            // the mapping stays.
            projects.remove(document);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Passes the macro modules of the document to its native project.
     */
    public void syncModules(int type, DocumentContext document, boolean forceFlag) {
        try {
            long projectId = getProjectId(document);
            if (projectId == -1) {
                return;
            }
            // Type 0 walks the document's sheets and looks up each sheet's module by sheet name,
            // while type 1 handles the document's own modules.
            if (type == 0) {
                MWorksheet[] sheets = SheetCollection.of(document, document.getFormat()).getAllSheets();
                for (int i = 0; i < sheets.length; i++) {
                    MWorksheet sheet = sheets[i];
                    MacroModule module = MacroManager.getInstance().getSheetModule(document, sheet.getName());
                    if (module != null) {
                        if (module.hasCode()) {
                            String text = module.getSource();
                            char[] temp = text.toCharArray();
                        }
                    }
                }
            } else if (type == 1) {
                Page[] pages = document.getRange(1).getPages();
                if (pages == null || pages.length == 0) {
                    return;
                }
                // Only the first page of range 1 is used, and its view handle ties force-sent
                // modules to that page.
                Page page = pages[0];
                Vector docMacros = MacroManager.getInstance().getDocumentModules(document);
                for (int j = 0; j < docMacros.size(); j++) {
                    MacroModule module = (MacroModule) docMacros.get(j);
                    if (!module.hasCode()) {
                        continue;
                    }
                    // On a forced sync each module with code is sent with kind 2 and the page
                    // handle. Otherwise only modules whose changed field is set are sent, with
                    // kind 0 and handle 0. Modules without code are skipped either way.
                    if (forceFlag) {
                        long pageId = page.getView().getHandle();
                        char[] temp = module.getSource().toCharArray();
                        EVBA.setModule(projectId, 2, pageId, module.getName(), temp, module.getText());
                    } else if (module.changed) {
                        char[] temp = module.getSource().toCharArray();
                        EVBA.setModule(projectId, 0, 0, module.getName(), temp, module.getText());
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets a module of the document's project without code or text.
     */
    public void setModuleName(DocumentContext document, String macroName) {
        long projectId = getProjectId(document);
        if (projectId == -1) {
            return;
        }
        // Code and text are both passed as null, so only the module name reaches the project.
        EVBA.setModule(projectId, 0, 0, macroName, null, null);
    }

    /**
     * Sets the text of a module of the document's project.
     */
    public void setModuleText(DocumentContext documentContext, String macroname, String text) {
        long projectId = getProjectId(documentContext);
        if (projectId == -1) {
            return;
        }
        // Only the text is passed and the code stays null.
        EVBA.setModule(projectId, 0, 0, macroname, null, text);
    }

    @Override
    public boolean compileModule(DocumentContext document, String module) {
        try {
            long projectId = getProjectId(document);
            if (projectId == -1) {
                return false;
            }
            // A true result only means compile returned without throwing. A document without a
            // project gets false.
            EVBA.compile(projectId, module);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public void runMacro(DocumentContext document, String macroName, String macroInput, Object msgEvent) {
        try {
            long projectId = getProjectId(document);
            if (projectId == -1) {
                return;
            }
            // macroInput and msgEvent reach the native run as given.
            EVBA.run(projectId, macroName, macroInput, msgEvent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public Object[] getMacros(DocumentContext document) {
        try {
            long projectId = getProjectId(document);
            if (projectId == -1) {
                return new Object[0];
            }
            // Each entry is an Object array. An entry whose first element is a Throwable is logged
            // together with the file name, but it is still returned with the rest.
            Object[] macros = EVBA.getMacros(projectId);
            for (int i = 0; i < macros.length; i++) {
                Object[] entry = (Object[]) macros[i];
                if (entry[0] instanceof Throwable) {
                    DebugLog.print(document.getFileName());
                    DebugLog.print(entry[0]);
                }
            }
            return macros;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns the native project of the document, or -1 if there is none.
     */
    private long getProjectId(DocumentContext document) {
        if (projects == null) {
            return -1L;
        }
        Object handle = projects.get(document);
        // The stored Long is read back through its string form, and a missing entry gives -1.
        return handle == null ? -1 : Long.parseLong(handle.toString());
    }

    /**
     * Tells whether macros can be used.
     */
    private boolean isAvailable() {
        return context.getViewModel().isMacroEnabled();
    }

    @Override
    public Object[] getMacroList(DocumentContext document) {
        // Returns exactly what getMacros returns, including null after an exception.
        return getMacros(document);
    }

    /** Sends the code of the document's module of that name to its project. */
    @Override
    public void loadModule(DocumentContext document, String moduleName) {
        long projectId = getProjectId(document);
        if (projectId == -1) {
            return;
        }
        // Every module whose name matches exactly and that has code is sent, so several matches
        // are each sent in turn.
        for (Object o : MacroManager.getInstance().getDocumentModules(document)) {
            MacroModule module = (MacroModule) o;
            if (module.getName().equals(moduleName) && module.hasCode()) {
                EVBA.setModule(projectId, 0, 0, moduleName, module.getSource().toCharArray(), module.getText());
            }
        }
    }
}
