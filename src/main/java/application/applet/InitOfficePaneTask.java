/*
 * Runs on the event thread from start. It creates a BorderLayout panel, adds it to the applet's
 * content pane, and then calls load, which needs this panel to exist.
 */
package application.applet;

import java.awt.BorderLayout;

import javax.swing.JPanel;

final class InitOfficePaneTask
  implements Runnable
{
  final BaseApplet applet;

  InitOfficePaneTask(BaseApplet applet)
  {
    this.applet = applet;
  }

  public void run() {
    this.applet.officeContainer = new JPanel();
    this.applet.officeContainer.setLayout(new BorderLayout());
    this.applet.getContentPane().add(this.applet.officeContainer);
    this.applet.load();
  }
}
