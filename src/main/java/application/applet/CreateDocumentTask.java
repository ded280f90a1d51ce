/*
 * Asks the applet's application, reached through the dispatcher, to add a workbook from the
 * template name; a null result or any exception clears the applet's state flag.
 */
package application.applet;

/**
 * Makes a new document from a template on the event thread.
 */
final class CreateDocumentTask
  implements Runnable
{
  final NewDocumentTask dispatcher;
  private final String templateName;

  CreateDocumentTask(NewDocumentTask dispatcher, String templateName)
  {
    this.dispatcher = dispatcher;
    this.templateName = templateName;
  }

  public void run() {
    try {
      if (this.dispatcher.applet.iapp.getWorkbooks().addWorkbook(this.templateName) == null) {
        this.dispatcher.applet.state = false;
      }
    }
    catch (Exception e) {
      this.dispatcher.applet.state = false;
    }
  }
}
