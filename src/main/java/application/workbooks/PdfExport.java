package application.workbooks;

import app.view.page.DocPage;

import base.calc.model.SheetPrinter;

import emo.doors.DocumentContext;
import emo.file.print.PrintUtil;
import emo.system.AppWindow;
import emo.system.ErrorLog;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.print.PageFormat;
import java.awt.print.Pageable;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import org.freehep.graphicsio.AbstractVectorGraphicsIO;
import org.freehep.graphicsio.pdf.PDFGraphics2D;

/**
 * Writes the pages a document prints as a PDF file (FreeHEP's PDF output): a text document's
 * pages, each sheet's pages of a spreadsheet in turn, or a presentation's slides, each drawn by
 * its printable on a page of its format, with its text kept as text.
 */
public final class PdfExport {

    private PdfExport() {
    }

    /**
     * The pages of the document of that kind, in print order: each sheet's, the text's or the
     * presentation's.
     */
    public static List<Pageable> parts(DocumentContext doc, int kind) {
        List<Pageable> parts = new ArrayList<Pageable>();
        if (kind == 0) {
            for (int i = 0; i < doc.getFormat().getSheetCount(); i++) {
                DocPage sheet = doc.getFormat().getSheet(i);
                parts.add(new SheetPrinter(sheet));
            }
        } else if (kind == 1) {
            // a text shown in the window gives the pages its view prints
            Pageable shown = PrintUtil.textPages(doc, new PageFormat());
            parts.add(shown != null ? shown : new Workbook(null, doc, 1).getDocuments().getActiveDocument());
        } else {
            parts.add(doc.getPresentation().getController());
        }
        return parts;
    }

    /**
     * Writes the pages of the document of that kind (0 spreadsheet, 1 text, 2 presentation);
     * false when the file could not be written.
     */
    public static boolean write(DocumentContext doc, int kind, File file) {
        boolean[] done = new boolean[1];
        // the window's views are laid out and painted on the event thread only
        AppWindow.runOnEdt(() -> done[0] = writeNow(doc, kind, file));
        return done[0];
    }

    private static boolean writeNow(DocumentContext doc, int kind, File file) {
        List<Pageable> parts = parts(doc, kind);
        PageFormat first = parts.get(0).getPageFormat(0);
        Dimension size = new Dimension((int) first.getWidth(), (int) first.getHeight());
        PDFGraphics2D pdf = null;
        try {
            pdf = new PDFGraphics2D(file, size);
            Properties p = new Properties();
            p.setProperty(PDFGraphics2D.PAGE_SIZE, PDFGraphics2D.CUSTOM_PAGE_SIZE);
            p.setProperty(PDFGraphics2D.CUSTOM_PAGE_SIZE, size.width + ", " + size.height);
            p.setProperty(PDFGraphics2D.PAGE_MARGINS, "0, 0, 0, 0");
            p.setProperty(PDFGraphics2D.FIT_TO_PAGE, "false");
            p.setProperty(AbstractVectorGraphicsIO.TEXT_AS_SHAPES, "false");
            pdf.setProperties(p);
            pdf.setMultiPage(true);
            pdf.startExport();
            for (Pageable part : parts) {
                for (int i = 0; i < part.getNumberOfPages(); i++) {
                    PageFormat format = part.getPageFormat(i);
                    pdf.openPage(new Dimension((int) format.getWidth(), (int) format.getHeight()), null);
                    Graphics2D page = (Graphics2D) pdf.create();
                    page.setColor(Color.BLACK);
                    page.setFont(new Font(Font.DIALOG, Font.PLAIN, 12));
                    part.getPrintable(i).print(page, format, i);
                    page.dispose();
                    pdf.closePage();
                }
            }
            pdf.endExport();
            return true;
        } catch (Exception e) {
            ErrorLog.log(e);
            if (pdf != null) {
                try {
                    pdf.endExport();
                } catch (Exception ignored) {
                    // the stream is being given up in any case
                }
                file.delete();
            }
            return false;
        }
    }
}
