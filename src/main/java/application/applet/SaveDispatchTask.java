/*
 * Worker-thread side of saveDoc. It queues SaveTask on the event thread and revalidates the
 * application component, which lets finish's join return.
 */
package application.applet;

import application.Application;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;

final class SaveDispatchTask
  implements Runnable
{
  final BaseApplet applet;

  SaveDispatchTask(BaseApplet applet)
  {
    this.applet = applet;
  }

  public void run() {
    SwingUtilities.invokeLater(new SaveTask(this));
    Application.getInstance().revalidate();
  }
}
