/*
 * Accepts all tracked revisions in the active document on the event thread. With no active
 * workbook, or with any product type other than 1, nothing happens.
 */
package application.applet;

import application.workbooks.Workbook;
import application.workbooks.workbook.documents.Document;

final class AcceptChangesTask
  implements Runnable
{
  final AcceptChangesDispatchTask dispatcher;

  AcceptChangesTask(AcceptChangesDispatchTask dispatcher)
  {
    this.dispatcher = dispatcher;
  }

  public void run() {
    Workbook wb = this.dispatcher.applet.iapp.getWorkbooks().getActiveWorkbook();
    if (wb == null) {
    	return;
    }

    int iAppType = this.dispatcher.applet.iapp.getActiveProductType();
    // Only type 1 reaches a document through getDocuments. State is never touched, since
    // acceptTraceChange does not wait for a result.
    if (iAppType == 1)
    {
      Document doc = wb.getDocuments().getActiveDocument();
      doc.getTrackChanges().acceptAllRevisions();
    } else if (iAppType == 0) {
      return;
    }
  }
}
