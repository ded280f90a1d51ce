/*
 * Adds a new workbook of the requested type on the event thread, reaching the application through
 * the dispatching task's applet; it never sets state.
 */
package application.applet;

final class AddWorkbookTask
  implements Runnable
{
  final NewDocumentByTypeTask dispatcher;
  private final int docType;

  AddWorkbookTask(NewDocumentByTypeTask dispatcher, int docType)
  {
    this.dispatcher = dispatcher;
    this.docType = docType;
  }

  public void run() {
    this.dispatcher.applet.iapp.getWorkbooks().addWorkbook(this.docType);
  }
}
