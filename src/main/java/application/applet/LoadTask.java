/*
 * Creates the office application inside the applet's panel and places its component in the center.
 * This work must run on the event thread, so a run from any other thread just re-queues itself
 * there.
 */
package application.applet;

import vba.office.AppParameters;
import application.Application;
import vba.office.ApplicationFactory;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;

final class LoadTask
  implements Runnable
{
  final BaseApplet applet;

  LoadTask(BaseApplet applet)
  {
    this.applet = applet;
  }

  public void run() {
    if (!SwingUtilities.isEventDispatchThread()) {
      SwingUtilities.invokeLater(this);
      return;
    }
    this.applet.officeContainer.removeAll();
    AppParameters parameters = AppParameters.getInstance();
    parameters.setContainer(this.applet.officeContainer);
    // iapp must exist before api, which wraps it, and before any operation that goes through it.
    this.applet.iapp = ApplicationFactory.createInstance(parameters);
    this.applet.iapp.setTaskPanelVisible(-1, false);
    this.applet.api = new Office2010(this.applet.iapp);
    this.applet.officeContainer.add("Center", Application.getInstance());
    // Queued rather than called, so the hook runs only after this setup and the revalidate below
    // have completed.
    SwingUtilities.invokeLater(new DoSomethingElseTask(this));
    Application.getInstance().revalidate();
  }
}
