/*
 * Started by printPreview without waiting. It queues PrintPreviewTask on the event thread and
 * revalidates the application component from the worker thread.
 */
package application.applet;

import application.Application;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;

final class PrintPreviewDispatchTask
  implements Runnable
{
  final BaseApplet applet;

  PrintPreviewDispatchTask(BaseApplet applet)
  {
    this.applet = applet;
  }

  public void run() {
    SwingUtilities.invokeLater(new PrintPreviewTask(this));
    Application.getInstance().revalidate();
  }
}
