/*
 * Started by printDocEx without waiting. It carries the printer name, copy count and page-range
 * text to a PrintOptionsTask queued on the event thread, then revalidates the application
 * component. The constructor takes copies before the page range, the reverse of printDocEx's
 * order.
 */
package application.applet;

import application.Application;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;

final class PrintOptionsDispatchTask
  implements Runnable
{
  final BaseApplet applet;
  private final String printerName;
  private final int copies;
  private final String pageRange;

  PrintOptionsDispatchTask(BaseApplet applet, String printerName, int copies, String pageRange)
  {
    this.applet = applet;
    this.printerName = printerName;
    this.copies = copies;
    this.pageRange = pageRange;
  }

  public void run() {
    SwingUtilities.invokeLater(new PrintOptionsTask(this, this.printerName, this.copies, this.pageRange));
    Application.getInstance().revalidate();
  }
}
