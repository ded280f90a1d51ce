/*
 * Worker-thread side of saveDocAs. It passes the path to a SaveAsTask queued on the event thread
 * and revalidates the application component so that finish's join can return.
 */
package application.applet;

import application.Application;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;

final class SaveAsDispatchTask
  implements Runnable
{
  final BaseApplet applet;
  private final String path;

  SaveAsDispatchTask(BaseApplet applet, String path)
  {
    this.applet = applet;
    this.path = path;
  }

  public void run() {
    SwingUtilities.invokeLater(new SaveAsTask(this, this.path));
    Application.getInstance().revalidate();
  }
}
