package application.applet;

import application.Application;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;

/**
 * Opens a document for the applet: called on the applet's thread it hands itself to the event
 * thread, where it opens the file read-only or writable.
 */
final class LoadDocDispatchTask
  implements Runnable
{
  final BaseApplet applet;
  private final String path;
  private final boolean readOnly;

  LoadDocDispatchTask(BaseApplet applet, String path, boolean readOnly)
  {
    this.applet = applet;
    this.path = path;
    this.readOnly = readOnly;
  }

  public void run() {
    if (!SwingUtilities.isEventDispatchThread()) {
      SwingUtilities.invokeLater(this);
      Application.getInstance().revalidate();
      return;
    }
    try {
      if (this.applet.iapp.getWorkbooks().openWorkbook(this.path, this.readOnly) == null) {
        this.applet.state = false;
      }
    }
    catch (Exception e) {
      this.applet.state = false;
    }
  }
}
