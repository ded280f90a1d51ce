/*
 * Worker-thread side of closeDoc. It queues CloseTask on the event thread, revalidates the
 * application component and ends, which lets finish's join return.
 */
package application.applet;

import application.Application;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;

final class CloseDispatchTask
  implements Runnable
{
  final BaseApplet applet;

  CloseDispatchTask(BaseApplet applet)
  {
    this.applet = applet;
  }

  public void run() {
    SwingUtilities.invokeLater(new CloseTask(this));
    Application.getInstance().revalidate();
  }
}
