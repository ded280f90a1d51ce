/*
 * Prints the active workbook's current document, worksheet or presentation on the event thread, or
 * shows an office dialog instead when requested. Nothing is reported through state.
 */
package application.applet;

import application.util.Macro;
import application.workbooks.Workbook;

final class PrintTask
  implements Runnable
{
  final PrintDispatchTask dispatcher;
  private final boolean showDialog;

  PrintTask(PrintDispatchTask dispatcher, boolean showDialog)
  {
    this.dispatcher = dispatcher;
    this.showDialog = showDialog;
  }

  public void run() {

    Workbook wb = this.dispatcher.applet.iapp.getWorkbooks().getActiveWorkbook();
    if (wb == null) {
    	return;
    }

      // When the dialog is requested, only the dialog is shown and the printOut call below is
      // skipped.
      if (this.showDialog)
      {
        Macro.showOfficeDialog(103);
        return;
      }

      // The product type comes from the workbook itself here, not from iapp as in the other tasks.
      // Type 1 uses the document, type 0 the worksheet, and any other type the presentation.
      int iAppType = wb.getActiveProductType();

      if (iAppType == 1) {
    	  this.dispatcher.applet.print = wb.getDocuments().getActiveDocument().getPrint();
      }
      else
        if (iAppType == 0) {
        	this.dispatcher.applet.print = wb.getWorksheets().getActiveWorksheet().getPrint();
        } else {
        	this.dispatcher.applet.print = wb.getPresentations().getActivePresentation().getPrint();
        }
      this.dispatcher.applet.print.printOut();
    
  }
}
