/*
 * Turns on change tracking for the active workbook on the event thread. Failure is reported
 * through the applet's state flag, which beginTrackChange returns.
 */
package application.applet;

import application.workbooks.Workbook;

final class BeginTrackChangeTask
  implements Runnable
{
  final BeginTrackChangeDispatchTask dispatcher;

  BeginTrackChangeTask(BeginTrackChangeDispatchTask dispatcher)
  {
    this.dispatcher = dispatcher;
  }

  public void run() {
    try {
      Workbook wb = this.dispatcher.applet.iapp.getWorkbooks().getActiveWorkbook();
      if (wb == null) {
    	  this.dispatcher.applet.state = false;
    	  return;
      }
      int iAppType = this.dispatcher.applet.iapp.getActiveProductType();
      // Type 1 goes through the active document's track changes, and type 0 goes through the
      // workbook's worksheets. Any other type, a missing workbook or any exception clears state.
      if (iAppType == 1)
      {
        wb.getDocuments().getActiveDocument().getTrackChanges().beginTrackChange();
      }
      else if (iAppType == 0) {
        wb.getWorksheets().setTrackChanges(true, 1, 0, "", false, true);
      }
      else {
    	this.dispatcher.applet.state = false;
      }
    }
    catch (Exception e) {
    	this.dispatcher.applet.state = false;
    }
  }
}
