/*
 * Holds one stored entry of row, column, index and value, and writes it to a RecordFile as three
 * ints followed by the value. ValueFormats.optionValues encodes and decodes the value, with this
 * record passed along. Reading refills the same object in the same order. The page-based reads
 * return null, and the header and footer writers do nothing.
 */
package app.settings.store;

import app.view.page.DocPage;
import emo.doors.DocumentContext;
import emo.doors.Item;

import java.io.IOException;

class BaseRecord
implements StreamRecord {
    /**
     * These four fields are set together by the four-argument constructor, setValues or
     * readRecord, so one instance can be refilled for many records.
     */
    protected int row;
    protected int column;
    protected int index;
    protected Object value;

    /**
     * Leaves the ints at zero and value null until setValues or readRecord fills them.
     */
    protected BaseRecord() {
    }

    protected BaseRecord(int row, int column, int index, Object value) {
        this.row = row;
        this.column = column;
        this.index = index;
        this.value = value;
    }

    public int getRow() {
        return this.row;
    }

    /**
     * Only row is passed to getItem, so column and index play no part in the lookup; a null
     * context gives null.
     */
    public Item findCell(DocumentContext documentContext) {
        if (documentContext != null) {
            return documentContext.getItem(this.row);
        }
        return null;
    }

    public int getColumn() {
        return this.column;
    }

    public int getIndex() {
        return this.index;
    }

    public Object getValue() {
        return this.value;
    }

    public void setValues(int row, int column, int index, Object value) {
        this.row = row;
        this.column = column;
        this.index = index;
        this.value = value;
    }

    /**
     * readRecord mirrors this order exactly: row, column and index as ints, then the value through
     * optionValues with this record as the second argument.
     */
    public void writeRecord(RecordFile randomAccessFile) throws IOException {
        randomAccessFile.writeInt(this.row);
        randomAccessFile.writeInt(this.column);
        randomAccessFile.writeInt(this.index);
        ValueFormats.optionValues.write(this.value, randomAccessFile, this);
    }

    /**
     * Fields are read back in the order writeRecord writes them: row, column, index, then the
     * value through the same optionValues. Changing one order without the other misaligns every
     * later record. The same instance is refilled and returned.
     */
    public StreamRecord readRecord(RecordFile randomAccessFile) throws IOException {
        this.row = randomAccessFile.readInt();
        this.column = randomAccessFile.readInt();
        this.index = randomAccessFile.readInt();
        this.value = ValueFormats.optionValues.read(randomAccessFile, this);
        return this;
    }

    /**
     * Returns null, as readRange and readFormatRange do, so a plain BaseRecord gives no record
     * through the page-based reads.
     */
    public StreamRecord readWithPage(RecordFile randomAccessFile, DocPage sheet, int n) throws IOException {
        return null;
    }

    /**
     * Writes nothing, like writeFooter, so a plain BaseRecord adds no bytes around its records.
     */
    public void writeHeader(RecordFile randomAccessFile) throws IOException {
    }

    public StreamRecord readRange(RecordFile randomAccessFile, DocPage sheet, int n, int n2) throws IOException {
        return null;
    }

    public StreamRecord readFormatRange(RecordFile randomAccessFile, DocPage sheet, int n, int n2) throws IOException {
        return null;
    }

    public void writeFooter(RecordFile randomAccessFile) throws IOException {
    }
}
