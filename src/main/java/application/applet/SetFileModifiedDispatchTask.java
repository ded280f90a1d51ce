/*
 * Worker-thread side of setFileModified. It passes the flag to a SetFileModifiedTask queued on the
 * event thread and revalidates the application component so that finish's join can return.
 */
package application.applet;

import application.Application;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;

final class SetFileModifiedDispatchTask
  implements Runnable
{
  final BaseApplet applet;
  private final boolean modified;

  SetFileModifiedDispatchTask(BaseApplet applet, boolean modified)
  {
    this.applet = applet;
    this.modified = modified;
  }

  public void run() {
    SwingUtilities.invokeLater(new SetFileModifiedTask(this, this.modified));
    Application.getInstance().revalidate();
  }
}
