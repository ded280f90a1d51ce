/*
 * Worker-thread side of newDoc(int). It queues an AddWorkbookTask for the requested type on the
 * event thread and revalidates the application component; nothing waits for it.
 */
package application.applet;

import application.Application;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;

final class NewDocumentByTypeTask
  implements Runnable
{
  final BaseApplet applet;
  private final int docType;

  NewDocumentByTypeTask(BaseApplet applet, int docType)
  {
    this.applet = applet;
    this.docType = docType;
  }

  public void run() {
    SwingUtilities.invokeLater(new AddWorkbookTask(this, this.docType));
    Application.getInstance().revalidate();
  }
}
