/*
 * Sets the active workbook's modified flag on the event thread. Only a missing workbook clears
 * state; an exception from setModifiedFlag is not caught, so state stays true and the exception
 * propagates on the event thread.
 */
package application.applet;

import application.workbooks.Workbook;

final class SetFileModifiedTask
  implements Runnable
{
  final SetFileModifiedDispatchTask dispatcher;
  private final boolean modified;

  SetFileModifiedTask(SetFileModifiedDispatchTask dispatcher, boolean modified)
  {
    this.dispatcher = dispatcher;
    this.modified = modified;
  }

  public void run() {
    Workbook wb = this.dispatcher.applet.iapp.getWorkbooks().getActiveWorkbook();
    if (wb == null) {
    	this.dispatcher.applet.state = false;
    	return;
    }
    wb.setModifiedFlag(this.modified);
  }
}
