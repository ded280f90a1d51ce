/*
 * Wraps calls to app.editor.DialogFactory.create, each passing a fixed key string followed by the
 * caller's arguments, so callers get typed entry points instead of building those calls
 * themselves. The void methods discard whatever create returns. The others cast it to the expected
 * interface, which throws ClassCastException if create yields another type. No state is kept
 * between calls.
 */
package app.print.dialog;

import app.api.service.DocumentOptions;
import application.util.Macro;
import app.api.service.PageSetupDialog;
import core.doc.app.PrintSettings;
import app.api.service.PrintSetupDialog;

import emo.file.print.PrintDocument;
import emo.system.AppWindow;

import vba.word.Frame;

public final class DialogFactory {

    /**
     * openSelectionDialog, openTitledDialog and openDialog pass the same key and differ only in
     * their trailing arguments. After the tab index they add an element type and a value, a title,
     * or nothing.
     */
    public static void openSelectionDialog(AppWindow editor, Frame owner,
                                           boolean modal, int mode,
                                           int tabIndex, int elementType,
                                           String value) {
        app.editor.DialogFactory.create(
                "b.s.d.b.b",
                editor, owner, modal, mode, tabIndex, elementType, value
        );
    }

    public static void openTitledDialog(AppWindow editor, Frame owner,
                                        boolean modal, int mode,
                                        int tabIndex, String title) {
        app.editor.DialogFactory.create(
                "b.s.d.b.b",
                editor, owner, modal, mode, tabIndex, title
        );
    }

    public static void openDialog(AppWindow editor, Frame owner,
                                  boolean modal, int mode, int tabIndex) {
        app.editor.DialogFactory.create(
                "b.s.d.b.b",
                editor, owner, modal, mode, tabIndex
        );
    }

    /**
     * Takes the window from the static AppWindow.current rather than from a parameter, so the
     * result depends on which window is current at call time.
     */
    public static PrintSettings getPrintSettings() {
        return (PrintSettings) app.editor.DialogFactory.create(
                "b.s.b.t",
                AppWindow.current
        );
    }

    public static DocumentOptions getDocumentOptions(PrintDocument doc) {
        return (DocumentOptions) app.editor.DialogFactory.create(
                "b.s.b.a3",
                doc
        );
    }

    /**
     * Unlike the other methods, the key here is a dotted type name, and the call receives only the
     * name and value, with no window or owner.
     */
    public static Macro createMacroBean(String name, Object value) {
        return (Macro) app.editor.DialogFactory.create(
                "emo.macro.model.MacroBean",
                name, value
        );
    }

    public static void openConfirmDialog(
            AppWindow editor, Frame owner, boolean modal
    ) {
        app.editor.DialogFactory.create(
                "b.s.d.b.m",
                editor, owner, modal
        );
    }

    public static PrintSetupDialog createPrintSetupDialog(
            AppWindow editor, Frame owner, boolean modal
    ) {
        return (PrintSetupDialog) app.editor.DialogFactory.create(
                "b.s.d.b.u",
                editor, owner, modal
        );
    }

    public static PageSetupDialog createPageSetupDialog(
            AppWindow editor, Frame owner
    ) {
        return (PageSetupDialog) app.editor.DialogFactory.create(
                "b.j.a5",
                editor, owner
        );
    }
}
