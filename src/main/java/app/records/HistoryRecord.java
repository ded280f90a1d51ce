package app.records;

import emo.system.AppWindow;

/**
 * The history settings of a window as one record: how many versions are kept and where.
 */
public class HistoryRecord {
    private int limit;
    private String path;

    /** A record of the window's history settings; the caller fills it in. */
    public HistoryRecord(AppWindow window) {
    }

    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
