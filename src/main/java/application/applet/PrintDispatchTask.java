/*
 * Started by printDoc without waiting. It forwards the dialog choice to a PrintTask queued on the
 * event thread and revalidates the application component from the worker thread.
 */
package application.applet;

import application.Application;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;

final class PrintDispatchTask
  implements Runnable
{
  final BaseApplet applet;
  private final boolean showDialog;

  PrintDispatchTask(BaseApplet applet, boolean showDialog)
  {
    this.applet = applet;
    this.showDialog = showDialog;
  }

  public void run() {
    SwingUtilities.invokeLater(new PrintTask(this, this.showDialog));
    Application.getInstance().revalidate();
  }
}
