/*
 * Saves the active workbook on the event thread, clearing state when no workbook is active or
 * saving throws.
 */
package application.applet;

import application.workbooks.Workbook;

final class SaveTask
  implements Runnable
{
  final SaveDispatchTask dispatcher;

  SaveTask(SaveDispatchTask dispatcher)
  {
    this.dispatcher = dispatcher;
  }

  public void run() {
    Workbook wb = this.dispatcher.applet.iapp.getWorkbooks().getActiveWorkbook();
    if (wb == null) {
    	this.dispatcher.applet.state = false;
    	return;
    }
    try
    {
      // Identity check: only the exact workbook recorded by SaveAsTask is written to its
      // remembered path; any other workbook uses its own save.
      if (this.dispatcher.applet.oldBook == wb)
        wb.saveAs(this.dispatcher.applet.fileName);
      else
        wb.save();
    }
    catch (Exception e) {
    	this.dispatcher.applet.state = false;
    }
  }
}
