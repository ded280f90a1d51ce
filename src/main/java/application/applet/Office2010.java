/*
 * Keeps at most one print model with an open preview: printPreview closes any earlier preview
 * before taking the active workbook's print model and showing its preview over the window that
 * holds the office pane, and isPreviewShown asks that model.
 */
package application.applet;

import application.Application;
import application.IApplication;
import application.workbooks.Workbook;

import engine.macro.print.PrintModel;

import javax.swing.SwingUtilities;

/**
 * What the applet offers beyond the office's own objects: the print preview of the active
 * document.
 */
final class Office2010
{
  private final IApplication iapp;
  private PrintModel previewed;

  Office2010(IApplication iapp)
  {
    this.iapp = iapp;
  }

  public void printPreview() {
    Workbook wb = this.iapp.getWorkbooks().getActiveWorkbook();
    // With no active workbook, an open preview stays as it is.
    if (wb == null) {
      return;
    }
    closePrintPreview();
    this.previewed = wb.getPrint().getMPrint();
    this.previewed.showPreview(SwingUtilities.getWindowAncestor(Application.getInstance()));
  }

  public void closePrintPreview() {
    if (this.previewed != null) {
      this.previewed.closePreview();
      this.previewed = null;
    }
  }

  boolean isPreviewShown() {
    return this.previewed != null && this.previewed.isPreviewShown();
  }
}
