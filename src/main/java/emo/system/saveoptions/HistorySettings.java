/*
 * Moves the history record settings, a limit and a path, between a HistoryRecord and the window's
 * handler. captureRecord reads the handler's current values into a new record, and applySettings
 * writes a record's values back to the handler. The record from the last capture is cached until
 * clear drops it.
 */
package emo.system.saveoptions;

import app.editor.DialogFactory;
import app.print.dialog.preview.PreviewSettings;
import app.records.HistoryRecord;
import app.ui.options.OptionHandler;

import emo.ebeans.EDialog;
import emo.system.AppWindow;

import java.awt.Dialog;

public class HistorySettings implements OptionHandler {
    private HistoryRecord record;
    private int limit;
    private String path;
    private AppWindow app;

    public HistorySettings(AppWindow window) {
        this.app = window;
    }

    public void applyRecord(HistoryRecord settingsrecord) {
        applySettings(null, settingsrecord);
    }

    /**
     * The new dialog gets this object as its handler, together with the active view.
     */
    public void showDialog(Dialog other) {
        EDialog dialog = (EDialog) DialogFactory.createDialog("emo.ss.dialog.format.f", other,
                this.app.getDoorRegistry().getActiveView(), this, 2);
        dialog.show();
    }

    /**
     * Creates a new record each time, replacing the cached one, and fills it from the handler's
     * current limit and path.
     */
    public HistoryRecord captureRecord(AppWindow window) {
        this.record = new HistoryRecord(window);
        this.limit = window.getDoorHandler().getRecordLimit();
        this.path = window.getDoorHandler().getRecordPath();
        this.record.setLimit(this.limit);
        this.record.setPath(this.path);
        return this.record;
    }

    public void applySettings(AppWindow window, HistoryRecord settingsrecord) {
        // A null record changes nothing.
        if (settingsrecord == null) return;
        // without a given window the owning one is used
        if (window == null) {
            window = this.app;
        }
        this.path = settingsrecord.getPath();
        this.limit = settingsrecord.getLimit();
        window.getDoorHandler().setRecordSettings(this.limit, this.path);
        // When the window is busy, the preview is also refreshed with the new limit and path.
        if (window.isBusy()) {
            PreviewSettings.refreshRecord(this.limit, this.path);
        }

    }

    public void clear() {
        this.record = null;
    }

}
