package app.office.vba;

import emo.doors.DocumentContext;

/**
 * Keeps the macro project of each open document and hands its macros to the macro engine.
 */
public interface VBAProjectManager {
    /** The project of a document, made when there is none; 0 when macros cannot run. */
    long getOrCreateProject(int type, Object document);

    void closeProject(Object document);

    boolean compileModule(DocumentContext document, String module);

    void runMacro(DocumentContext document, String macroName, String input, Object event);

    Object[] getMacros(DocumentContext document);

    /** The macros of a document's project, as getMacros gives them. */
    Object[] getMacroList(DocumentContext document);

    /** Hands a module of the document (by name) to its project. */
    void loadModule(DocumentContext document, String moduleName);
}
