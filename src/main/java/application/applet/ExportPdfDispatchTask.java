/*
 * Worker-thread side of exportPDF. It passes the target path to an ExportPdfTask queued on the
 * event thread, then revalidates the application component so that finish's join can return.
 */
package application.applet;

import application.Application;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;

final class ExportPdfDispatchTask
  implements Runnable
{
  final BaseApplet applet;
  private final String path;

  ExportPdfDispatchTask(BaseApplet applet, String path)
  {
    this.applet = applet;
    this.path = path;
  }

  public void run() {
    SwingUtilities.invokeLater(new ExportPdfTask(this, this.path));
    Application.getInstance().revalidate();
  }
}
