/*
 * Gives macros a view of the application's recent-file list, which is taken from the main
 * control's settings when this object is constructed. Entries are identified by path string and
 * handed out as new RecentFile objects, each of which reaches the same list through the
 * application.
 */
package vba.word;

import core.doc.app.RecentFileList;

import vba.office.OfficeBaseImpl;

public class RecentFiles extends OfficeBaseImpl {

  private RecentFileList mRecentFiles;

  public RecentFiles(Application application, Object parent) {
    super(application, parent);
    mRecentFiles = application.getMainControl().getSettings().getRecentFileList();
  }

  protected RecentFileList getMRecentFiles() {
    return mRecentFiles;
  }

  public int getCount() {
    return mRecentFiles.size();
  }

  public int getMaximum() {
    return mRecentFiles.getMaximum();
  }

  /**
   * Clamps to 0..9 before storing, so -3 becomes 0 and 12 becomes 9.
   */
  public void setMaximum(int maximum) {
    if(maximum<0)maximum =0;
    else if(maximum > 9) maximum =9;
    mRecentFiles.setMaximum(maximum);
  }


  /**
   * Accepts a Document, using its full name, or a path string. Any other type or a blank name adds
   * nothing and returns null. The read-only flag is kept only on the returned RecentFile, not in
   * the list.
   */
  public RecentFile add(Object fileName, boolean readOnly) {
    String url = null;
    if(fileName instanceof Document) url = ((Document)fileName).getFullName();
    else if(fileName instanceof String) url = (String)fileName;

    if(url == null || url.trim().length() == 0)return null;
    mRecentFiles.add(url);

    RecentFile file = new RecentFile((Application)getApplication(),url);
    file.setReadOnly(readOnly);
    return file;
  }


  /**
   * Converts the 1-based index, so item(1) reads list position 0. Indices below 1, or a null
   * entry, return null.
   */
  public RecentFile item(int index) {
    if(index <1)return null;
    String url =  mRecentFiles.get(index -1);
    if(url == null) return null;
    return new RecentFile((Application)getApplication(),url);
  }


  public void removeAll() {
    mRecentFiles.clear();
  }

}
