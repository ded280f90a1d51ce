/*
 * Worker-thread side of stopTrackChange, which joins this thread through finish. It queues
 * StopTrackChangeTask on the event thread and revalidates the application component.
 */
package application.applet;

import application.Application;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;

final class StopTrackChangeDispatchTask
  implements Runnable
{
  final BaseApplet applet;

  StopTrackChangeDispatchTask(BaseApplet applet)
  {
    this.applet = applet;
  }

  public void run() {
    SwingUtilities.invokeLater(new StopTrackChangeTask(this));
    Application.getInstance().revalidate();
  }
}
