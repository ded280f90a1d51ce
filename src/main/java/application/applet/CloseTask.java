/*
 * Closes the active workbook on the event thread. closeDoc returns false when no workbook is
 * active or close throws, because state is cleared in both cases.
 */
package application.applet;

import application.workbooks.Workbook;

final class CloseTask
  implements Runnable
{
  final CloseDispatchTask dispatcher;

  CloseTask(CloseDispatchTask dispatcher)
  {
    this.dispatcher = dispatcher;
  }

  public void run() {
    Workbook wb = this.dispatcher.applet.iapp.getWorkbooks().getActiveWorkbook();
    if (wb == null) {
    	this.dispatcher.applet.state = false;
    	return;
    }
    try {
      wb.close();
    }
    catch (Exception e) {
    	this.dispatcher.applet.state = false;
    }
  }
}
