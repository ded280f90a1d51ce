/*
 * On the event thread, asks the applet's api object to open print preview; no result is recorded.
 */
package application.applet;

final class PrintPreviewTask
  implements Runnable
{
  final PrintPreviewDispatchTask dispatcher;

  PrintPreviewTask(PrintPreviewDispatchTask dispatcher)
  {
    this.dispatcher = dispatcher;
  }

  public void run() {
    this.dispatcher.applet.api.printPreview();
  }
}
