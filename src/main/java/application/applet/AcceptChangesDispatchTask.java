/*
 * Runs on a worker thread started by acceptTraceChange. It queues an AcceptChangesTask on the
 * Swing event thread and revalidates the application component without waiting for that task.
 */
package application.applet;

import application.Application;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;

final class AcceptChangesDispatchTask
  implements Runnable
{
  final BaseApplet applet;

  AcceptChangesDispatchTask(BaseApplet applet)
  {
    this.applet = applet;
  }

  public void run() {
    SwingUtilities.invokeLater(new AcceptChangesTask(this));
    Application.getInstance().revalidate();
  }
}
