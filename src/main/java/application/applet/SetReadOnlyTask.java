/*
 * Protects or unprotects the active document or worksheet on the event thread according to
 * readOnly. Other product types and a missing workbook are ignored, and state is never set.
 */
package application.applet;

import application.workbooks.Workbook;
import application.workbooks.workbook.documents.Document;
import application.workbooks.workbook.worksheets.ProtectProperties;
import application.workbooks.workbook.worksheets.Worksheet;

final class SetReadOnlyTask
  implements Runnable
{
  final SetReadOnlyDispatchTask dispatcher;
  private final boolean readOnly;

  SetReadOnlyTask(SetReadOnlyDispatchTask dispatcher, boolean readOnly)
  {
    this.dispatcher = dispatcher;
    this.readOnly = readOnly;
  }

  public void run() {
    Workbook wb = this.dispatcher.applet.iapp.getWorkbooks().getActiveWorkbook();
    if (wb == null) {
    	return;
    }

    int iAppType = this.dispatcher.applet.iapp.getActiveProductType();
    if (iAppType == 1)
    {
      Document doc = wb.getDocuments().getActiveDocument();
      if (this.readOnly) {
        doc.setProtect(2, "");
      }
      else
        doc.unprotect("");
    }
    else if (iAppType == 0)
    {
      Worksheet sheet = wb.getWorksheets().getActiveWorksheet();
      if (this.readOnly)
      {
        // The sheet's current protection properties are reused, with only the selection style
        // changed before protecting.
        ProtectProperties protection = sheet.getProtectProperties();
        protection.setSelectionStyle(1);
        sheet.protect("", protection);
      }
      else {
        sheet.unprotect();
      }
      // Runs after both protecting and unprotecting, so cell A1 ends up selected either way.
      sheet.select("A1");
    }
  }
}
