package application.applet;

import application.Application;
import application.IApplication;
import application.workbooks.Workbook;
import application.workbooks.workbook.print.Print;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Window;
import java.awt.print.PageFormat;
import java.awt.print.Pageable;
import java.awt.print.PrinterException;

import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

/**
 * What the applet offers beyond the office's own objects: the print preview of the active
 * document, its pages shown one under the other at half size.
 */
final class Office2010
{
  private final IApplication iapp;
  private JDialog preview;

  Office2010(IApplication iapp)
  {
    this.iapp = iapp;
  }

  public void printPreview() {
    Workbook wb = this.iapp.getWorkbooks().getActiveWorkbook();
    if (wb == null) {
      return;
    }
    Print print = wb.getPrint();
    closePrintPreview();
    final Pageable pages = print.getMPrint().getDocument();
    JPanel sheet = new JPanel() {
      protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        Graphics2D g2 = (Graphics2D) g.create();
        g2.scale(0.5, 0.5);
        int y = 20;
        for (int i = 0; i < pages.getNumberOfPages(); i++) {
          PageFormat pf = pages.getPageFormat(i);
          g2.setColor(Color.WHITE);
          g2.fillRect(20, y, (int) pf.getWidth(), (int) pf.getHeight());
          g2.setColor(Color.GRAY);
          g2.drawRect(20, y, (int) pf.getWidth(), (int) pf.getHeight());
          Graphics2D page = (Graphics2D) g2.create();
          page.translate(20, y);
          try {
            pages.getPrintable(i).print(page, pf, i);
          }
          catch (PrinterException e) {
            // a page that can't be drawn stays blank
          }
          page.dispose();
          y += (int) pf.getHeight() + 20;
        }
        g2.dispose();
      }
    };
    int height = 20;
    int width = 0;
    for (int i = 0; i < pages.getNumberOfPages(); i++) {
      height += (int) pages.getPageFormat(i).getHeight() + 20;
      width = Math.max(width, (int) pages.getPageFormat(i).getWidth() + 40);
    }
    sheet.setBackground(Color.LIGHT_GRAY);
    sheet.setPreferredSize(new Dimension(width / 2, height / 2));
    Window owner = SwingUtilities.getWindowAncestor(Application.getInstance());
    this.preview = new JDialog(owner);
    this.preview.getContentPane().add(new JScrollPane(sheet));
    this.preview.setSize(Math.min(width / 2 + 40, 700), Math.min(height / 2 + 60, 600));
    this.preview.setLocationRelativeTo(owner);
    this.preview.setVisible(true);
  }

  public void closePrintPreview() {
    if (this.preview != null) {
      this.preview.dispose();
      this.preview = null;
    }
  }

  boolean isPreviewShown() {
    return this.preview != null && this.preview.isShowing();
  }
}
