/*
 * Represents one recent-file entry by the full path string it was created with, parented to the
 * application. Its index, deletion and opening all look up that path in the application's shared
 * recent-file list. Its read-only flag is held only here and used when opening.
 */
package vba.word;

import core.doc.app.RecentFileList;

import java.io.File;

import vba.office.OfficeBaseImpl;

public class RecentFile extends OfficeBaseImpl {

  private RecentFileList files;

  private String fullName;
  private boolean readOnly;

  public RecentFile(Application application,String fullName) {
    super(application, application);
    this.fullName = fullName;

    files = ((Application)getApplication()).getRecentFiles().getMRecentFiles();
  }

  /**
   * Returns the 1-based position of the first exact string match, so the third name gives 3;
   * returns -1 when the name is absent.
   */
  public int getIndex() {
    String list[] = files.getFileNames(false);

    for (int i = 0; i < list.length; i++) {
      if (list[i].equals(fullName)) return i+1;
    }

    return -1;
  }

  /**
   * Returns the text after the last platform separator, or the whole name when there is none; with
   * '/' as separator, "docs/a.doc" gives "a.doc".
   */
  public String getName() {
    int index = fullName.lastIndexOf(File.separator);
    if(index>-1)return fullName.substring(index+1);
    return fullName;
  }

  /**
   * Returns the text before the last separator, or "" when the name has no separator.
   */
  public String getPath() {
    int index = fullName.lastIndexOf(File.separator);
    if(index>-1)return fullName.substring(0,index);
    return "";
  }

  public boolean isReadOnly() {
    return readOnly;
  }

  public void setReadOnly(boolean readOnly) {
    this.readOnly = readOnly;
  }


  public void delete() {
    files.remove(fullName);
  }

  public Document open() {
    Documents docs = ((Application)getApplication()).getDocuments();

    // Opens through the application's Documents using the stored path and read-only flag, with
    // fixed values for every other option.
    return docs.open(fullName,false,readOnly,false, "", "", false, "", "",
              1,1,true,true,1,
              false,false);
  }


}
