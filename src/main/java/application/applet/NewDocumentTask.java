/*
 * Worker-thread side of newDoc(String). It queues a CreateDocumentTask carrying the template name
 * onto the event thread, then revalidates the application component so that finish's join can
 * return.
 */
package application.applet;

import application.Application;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;

final class NewDocumentTask
  implements Runnable
{
  final BaseApplet applet;
  private final String templateName;

  NewDocumentTask(BaseApplet applet, String templateName)
  {
    this.applet = applet;
    this.templateName = templateName;
  }

  public void run() {
    SwingUtilities.invokeLater(new CreateDocumentTask(this, this.templateName));
    Application.getInstance().revalidate();
  }
}
