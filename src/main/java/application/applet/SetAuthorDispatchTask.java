/*
 * Started by setAuthor without waiting. It forwards the author name to a SetAuthorTask queued on
 * the event thread and revalidates the application component from the worker thread.
 */
package application.applet;

import application.Application;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;

final class SetAuthorDispatchTask
  implements Runnable
{
  final BaseApplet applet;
  private final String author;

  SetAuthorDispatchTask(BaseApplet applet, String author)
  {
    this.applet = applet;
    this.author = author;
  }

  public void run() {
    SwingUtilities.invokeLater(new SetAuthorTask(this, this.author));
    Application.getInstance().revalidate();
  }
}
