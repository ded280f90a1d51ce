package emo.ss1;

import emo.doors.table.EditLog;

/**
 * Told of each structure change of a sheet it is registered on. accept may refuse the change
 * before it is made; handleEvent adds its own undo edits to log, which may be null.
 */
public interface SheetEventListener {
    boolean accept(SheetEvent evt, int auth);

    void handleEvent(SheetEvent evt, EditLog log);
}
