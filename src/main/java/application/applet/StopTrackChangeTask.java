/*
 * Turns off change tracking for the active workbook on the event thread, mirroring
 * BeginTrackChangeTask. It clears state on failure, so stopTrackChange then returns false.
 */
package application.applet;

import application.workbooks.Workbook;

final class StopTrackChangeTask
  implements Runnable
{
  final StopTrackChangeDispatchTask dispatcher;

  StopTrackChangeTask(StopTrackChangeDispatchTask dispatcher)
  {
    this.dispatcher = dispatcher;
  }

  public void run() {
    try
    {
      Workbook wb = this.dispatcher.applet.iapp.getWorkbooks().getActiveWorkbook();
      if (wb == null) {
    	  this.dispatcher.applet.state = false;
    	  return;
      }
      int iAppType = this.dispatcher.applet.iapp.getActiveProductType();
      // Type 1 stops tracking on the active document, and type 0 passes tracking false through the
      // worksheets. Any other type, a missing workbook or any exception clears state.
      if (iAppType == 1)
      {
        wb.getDocuments().getActiveDocument().getTrackChanges().stopTrackChange();
      }
      else if (iAppType == 0) {
        wb.getWorksheets().setTrackChanges(false, -1, -1, "", false, true);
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
