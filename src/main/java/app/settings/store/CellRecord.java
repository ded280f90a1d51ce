/*
 * Keeps one stored option value both in the base record and in public fields: set fills both at
 * once, and readRecord refills the public fields from the base record after reading it.
 */
package app.settings.store;

import emo.system.AppWindow;

import java.io.IOException;

/**
 * One stored option value: the item, row and column it belongs to, and the value.
 */
public class CellRecord extends BaseRecord {
    public int itemId;
    public int rowIndex;
    public int columnIndex;
    public Object cellValue;

    public CellRecord(AppWindow window) {
    }

    public void set(int item, int row, int column, Object value) {
        setValues(item, row, column, value);
        itemId = item;
        rowIndex = row;
        columnIndex = column;
        cellValue = value;
    }

    @Override
    public StreamRecord readRecord(RecordFile file) throws IOException {
        // The base read comes first, because the copies below take the fields it has just filled.
        super.readRecord(file);
        itemId = row;
        rowIndex = column;
        columnIndex = index;
        cellValue = value;
        return this;
    }
}
