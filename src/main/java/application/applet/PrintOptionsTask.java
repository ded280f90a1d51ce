/*
 * Prints the active document, worksheet or presentation on the event thread with an explicit
 * printer, copy count and page range. The Print object it used is kept in the applet's print
 * field. It reports nothing through state, and with no active workbook it returns silently.
 */
package application.applet;

import application.workbooks.Workbook;

final class PrintOptionsTask
  implements Runnable
{
  final PrintOptionsDispatchTask dispatcher;
  private final String printerName;
  private final int copies;
  private final String pageRange;

  PrintOptionsTask(PrintOptionsDispatchTask dispatcher, String printerName, int copies, String pageRange)
  {
    this.dispatcher = dispatcher;
    this.printerName = printerName;
    this.copies = copies;
    this.pageRange = pageRange;
  }

  public void run() {
	 
    Workbook wb = this.dispatcher.applet.iapp.getWorkbooks().getActiveWorkbook();
    if (wb == null) {
    	return;
    }
    int iAppType = this.dispatcher.applet.iapp.getActiveProductType();

    // Type 1 prints the active document and type 0 the active worksheet; every other type falls
    // through to the active presentation.
    if (iAppType == 1) {
    	this.dispatcher.applet.print = wb.getDocuments().getActiveDocument().getPrint();
    }
    else if (iAppType == 0) {
    	this.dispatcher.applet.print = wb.getWorksheets().getActiveWorksheet().getPrint();
    } else {
    	this.dispatcher.applet.print = wb.getPresentations().getActivePresentation().getPrint();
    }

    this.dispatcher.applet.print.setPrinterName(this.printerName);
    this.dispatcher.applet.print.setCopies(this.copies);
    // "current" in any case selects the current page; a null range throws here, on the event
    // thread.
    if (this.pageRange.equalsIgnoreCase("current")) {
    	this.dispatcher.applet.print.setCurrent();
    }
    else
    {
      // Text without a dash, such as "all" or "5", prints everything.
      int idx = this.pageRange.indexOf('-');
      if (idx < 0) {
    	  this.dispatcher.applet.print.setAll();
      }
      else {
        String strStart = this.pageRange.substring(0, idx);
        String strEnd = this.pageRange.substring(idx + 1);
        // "2-4" yields "2,3,4". A non-numeric side, as in "-3" or "a-4", fails parsing and falls
        // back to all pages.
        try {
          int start = Integer.parseInt(strStart);
          int end = Integer.parseInt(strEnd);
          this.dispatcher.applet.print.setPageNumbers(this.dispatcher.applet.createPages(start, end));
        }
        catch (Exception e) {
        	this.dispatcher.applet.print.setAll();
        }
      }
    }
    this.dispatcher.applet.print.printOut();

  }
}
