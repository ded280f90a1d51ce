/*
 * Saves the active workbook under a new path on the event thread, clearing state on a missing
 * workbook or any exception. It also records the workbook and path that SaveTask later reuses.
 */
package application.applet;

import application.workbooks.Workbook;

final class SaveAsTask
  implements Runnable
{
  final SaveAsDispatchTask dispatcher;
  private final String path;

  SaveAsTask(SaveAsDispatchTask dispatcher, String path)
  {
    this.dispatcher = dispatcher;
    this.path = path;
  }

  public void run() {
    Workbook wb = this.dispatcher.applet.iapp.getWorkbooks().getActiveWorkbook();
    if (wb == null) {
    	this.dispatcher.applet.state = false;
    	return;
    }
    try
    {
      String tempPath = this.path;

      String lowerPath = this.path.toLowerCase();
      // The extensions are compared in lower case: "report.txt" becomes "report.txt.eio", while
      // "Plan.XLS" is kept.
      if ((!lowerPath.endsWith(".doc")) && (!lowerPath.endsWith(".xls")) && 
        (!lowerPath.endsWith(".ppt")) && (!lowerPath.endsWith(".htm")) && 
        (!lowerPath.endsWith(".html")) && (!lowerPath.endsWith(".pdf")) && (
        (!lowerPath.endsWith(".rtf")) && (!lowerPath.endsWith(".eio"))))
      {
        tempPath = tempPath + ".eio";
      }
      // A path with a listed extension is remembered so that a later saveDoc writes to the same
      // path. A path ending in ".eio" leaves oldBook and fileName unchanged.
      if (!tempPath.endsWith(".eio"))
      {
        this.dispatcher.applet.oldBook = wb;
        this.dispatcher.applet.fileName = tempPath;
      }

      wb.saveAs(tempPath);
    }
    catch (Exception e) {
    	this.dispatcher.applet.state = false;
    }
  }
}
