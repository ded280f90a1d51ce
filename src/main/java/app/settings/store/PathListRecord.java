/*
 * Holds a list of file paths as a record body: a count, then one modified-UTF string per path,
 * read back in the same order into a fresh array.
 */
package app.settings.store;

import app.view.page.DocPage;

import java.io.IOException;

/**
 * A list of file paths kept in the settings file.
 */
public class PathListRecord implements StreamRecord {
    private String[] paths;

    public PathListRecord() {
        this(new String[0]);
    }

    public PathListRecord(String[] paths) {
        this.paths = paths;
    }

    public String[] getPaths() {
        return paths;
    }

    public void writeRecord(RecordFile file) throws IOException {
        file.writeInt(paths.length);
        for (String p : paths) {
            // A null path is written as an empty string, so after a read that entry is no longer
            // null.
            file.writeUTF(p == null ? "" : p);
        }
    }

    public StreamRecord readRecord(RecordFile file) throws IOException {
        // The count comes first; a negative count makes the array allocation throw
        // NegativeArraySizeException.
        String[] p = new String[file.readInt()];
        for (int i = 0; i < p.length; i++) {
            p[i] = file.readUTF();
        }
        paths = p;
        return this;
    }

    /**
     * These page-based reads return null and the header and footer write nothing, although
     * RecordFile.writeObject still calls the header and footer around writeRecord.
     */
    public StreamRecord readWithPage(RecordFile file, DocPage sheet, int n) {
        return null;
    }

    public void writeHeader(RecordFile file) {
    }

    public StreamRecord readRange(RecordFile file, DocPage sheet, int n, int n2) {
        return null;
    }

    public StreamRecord readFormatRange(RecordFile file, DocPage sheet, int n, int n2) {
        return null;
    }

    public void writeFooter(RecordFile file) {
    }
}
