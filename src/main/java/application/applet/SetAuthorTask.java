/*
 * Writes the author name into the active workbook's file properties on the event thread. With no
 * active workbook it does nothing, and it never touches state.
 */
package application.applet;

import application.workbooks.Workbook;

final class SetAuthorTask
  implements Runnable
{
  final SetAuthorDispatchTask dispatcher;
  private final String author;

  SetAuthorTask(SetAuthorDispatchTask dispatcher, String author)
  {
    this.dispatcher = dispatcher;
    this.author = author;
  }

  public void run() {
    Workbook wb = this.dispatcher.applet.iapp.getWorkbooks().getActiveWorkbook();
    if (wb == null) {
    	return;
    }
    wb.getFileProperties().setFileAuthor(this.author);
  }
}
