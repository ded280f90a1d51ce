/*
 * RecordFile.writeObject calls writeHeader, writeRecord and writeFooter in that order, and
 * readObject calls readRecord and then seeks past the body, whatever the record consumed.
 */
package app.settings.store;

import app.view.page.DocPage;

import java.io.IOException;

/**
 * A record that writes itself to a RecordFile and reads itself back.
 */
public interface StreamRecord {
    void writeRecord(RecordFile file) throws IOException;

    StreamRecord readRecord(RecordFile file) throws IOException;

    StreamRecord readWithPage(RecordFile file, DocPage sheet, int n) throws IOException;

    void writeHeader(RecordFile file) throws IOException;

    StreamRecord readRange(RecordFile file, DocPage sheet, int n, int n2) throws IOException;

    StreamRecord readFormatRange(RecordFile file, DocPage sheet, int n, int n2) throws IOException;

    void writeFooter(RecordFile file) throws IOException;
}
