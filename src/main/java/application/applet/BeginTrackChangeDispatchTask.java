/*
 * Worker-thread side of beginTrackChange, which joins this thread through finish. It queues
 * BeginTrackChangeTask on the event thread and revalidates the application component.
 */
package application.applet;

import application.Application;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;

final class BeginTrackChangeDispatchTask
  implements Runnable
{
  final BaseApplet applet;

  BeginTrackChangeDispatchTask(BaseApplet applet)
  {
    this.applet = applet;
  }

  public void run() {
    SwingUtilities.invokeLater(new BeginTrackChangeTask(this));
    Application.getInstance().revalidate();
  }
}
