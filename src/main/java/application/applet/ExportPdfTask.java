/*
 * Saves the active workbook under a path forced to end in .pdf, clearing state on any failure.
 */
package application.applet;

import application.workbooks.Workbook;

final class ExportPdfTask
  implements Runnable
{
  final ExportPdfDispatchTask dispatcher;
  private final String path;

  ExportPdfTask(ExportPdfDispatchTask dispatcher, String path)
  {
    this.dispatcher = dispatcher;
    this.path = path;
  }

  public void run() {
    try {
      String tempPath = this.path;
      // The check ignores case: "out" becomes "out.pdf", while "OUT.PDF" is kept. A null path
      // throws here and is caught, which clears state.
      if (!this.path.toLowerCase().endsWith(".pdf")) {
        tempPath = tempPath + ".pdf";
      }

      Workbook wb = this.dispatcher.applet.iapp.getWorkbooks().getActiveWorkbook();
      if (wb == null) {
    	  this.dispatcher.applet.state= false;
    	  return;
      }
      wb.saveAs(tempPath);
    }
    catch (Exception e) {
    	this.dispatcher.applet.state = false;
    }
  }
}
