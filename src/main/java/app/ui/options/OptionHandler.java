package app.ui.options;

import app.records.HistoryRecord;

import emo.system.AppWindow;

import java.awt.Dialog;

/**
 * Moves one group of options between a record and a window's settings, and opens the dialog
 * that edits them.
 */
public interface OptionHandler {

    /** Reads the window's current values into a new record. */
    HistoryRecord captureRecord(AppWindow window);

    /** Writes the record's values to the window's settings. */
    void applySettings(AppWindow window, HistoryRecord record);

    /** Opens the dialog of these options over other. */
    void showDialog(Dialog other);

    /** Drops the record last captured. */
    void clear();
}
