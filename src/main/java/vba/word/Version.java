/*
 * Wraps one saved document version for macros. The constructor splits the version's text record
 * into date, author and comment, and keeps the whole record. Each call to getIndex looks the
 * position up again by comparing that record with the ones AppContext returns, and delete and open
 * act on whatever position that search gives.
 */
package vba.word;

import core.model.version.ops.AppContext;

import emo.doors.DocumentContext;

import vba.office.OfficeBaseImpl;


public class Version extends OfficeBaseImpl
{

    private String versionInfo;
    private Versions versions;

    private String date;

    private String savedBy;

    private String comment;

    public Version(Application app, Object parent, Versions versions,
                   String infoStr) {
        super(app, parent);
        this.versions = versions;
        versionInfo = infoStr;
        this.initInfo(infoStr);
    }

    // The version info is laid out as "date\nsavedBy\ncomment".
    private void initInfo(String infoStr) {
        int offset = 0;
        String str = infoStr;

        // With fewer than two newlines, indexOf returns -1 and substring throws
        // StringIndexOutOfBoundsException, so construction fails.
        int endl = str.indexOf('\n');
        date = str.substring(offset, endl);

        offset = endl + 1;
        endl = str.indexOf('\n', offset);
        savedBy = str.substring(offset, endl);

        offset = endl + 1;
        comment = str.substring(offset);
    }

    public String getComment() {
        return comment;
    }

    public String getDate() {
        return date;
    }

    /**
     * Scans positions 1 to count and returns the first whose record equals the stored one, or -1
     * when none does; if two records are identical, the first one wins.
     */
    public int getIndex() {
        DocumentContext wb = (DocumentContext)versions.getMWorkbook();
        int count = versions.getCount();

        int index = -1;
        String verStr;
        for (int i = 1; i <= count; i++) {
            index = i;
            verStr = AppContext.getVersionInfo(wb, i);

            if (verStr.equals(versionInfo)) {
                break;
            }

            index = -1;
        }
        return index;
    }

    public String getSavedBy() {
        return savedBy;
    }

    public void delete() {
        DocumentContext wb = (DocumentContext)versions.getMWorkbook();
        AppContext.deleteVersion(wb, getIndex());
    }

    public Document open() {
        DocumentContext wb = (DocumentContext)versions.getMWorkbook();
        AppContext.openVersion(wb, getIndex());
        return ((Application)getApplication()).getActiveDocument();
    }
}
