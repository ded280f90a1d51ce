/*
 * On the event thread, asks the applet's api object to close print preview; nothing is reported
 * back through state.
 */
package application.applet;

final class ClosePrintPreviewTask
  implements Runnable
{
  final ClosePrintPreviewDispatchTask dispatcher;

  ClosePrintPreviewTask(ClosePrintPreviewDispatchTask dispatcher)
  {
    this.dispatcher = dispatcher;
  }

  public void run() {
    this.dispatcher.applet.api.closePrintPreview();
  }
}
