/*
 * Started by setReadOnly without waiting. It forwards the read-only choice to a SetReadOnlyTask
 * queued on the event thread and revalidates the application component from the worker thread.
 */
package application.applet;

import application.Application;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;

final class SetReadOnlyDispatchTask
  implements Runnable
{
  final BaseApplet applet;
  private final boolean readOnly;

  SetReadOnlyDispatchTask(BaseApplet applet, boolean readOnly)
  {
    this.applet = applet;
    this.readOnly = readOnly;
  }

  public void run() {
    SwingUtilities.invokeLater(new SetReadOnlyTask(this, this.readOnly));
    Application.getInstance().revalidate();
  }
}
