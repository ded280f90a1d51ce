/*
 * Started by closePrintPreview without waiting. It queues ClosePrintPreviewTask on the event
 * thread and revalidates the application component from the worker thread.
 */
package application.applet;

import application.Application;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;

final class ClosePrintPreviewDispatchTask
  implements Runnable
{
  final BaseApplet applet;

  ClosePrintPreviewDispatchTask(BaseApplet applet)
  {
    this.applet = applet;
  }

  public void run() {
    SwingUtilities.invokeLater(new ClosePrintPreviewTask(this));
    Application.getInstance().revalidate();
  }
}
