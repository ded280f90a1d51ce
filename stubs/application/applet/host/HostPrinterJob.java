/*
 * Stand-in for the printer of the applet's host. In a browser the Java plug-in hands printing to
 * the printers of the machine; here there is none, so this printer job stands for it: the host
 * example installs it (system property java.awt.printerjob) and each printed page becomes a PNG
 * file in the folder named by the system property host.print.dir (the temporary folder when it
 * is unset), named after the job, the copy and the page.
 */
package application.applet.host;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Pageable;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.print.PrintService;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.standard.Copies;

public class HostPrinterJob extends PrinterJob {

    private Pageable pageable;
    private Printable printable;
    private PageFormat format = new PageFormat();
    private int copies = 1;
    private String jobName = "print";
    private boolean cancelled;

    public void setPrintable(Printable painter) {
        setPrintable(painter, new PageFormat());
    }

    public void setPrintable(Printable painter, PageFormat format) {
        this.printable = painter;
        this.format = format;
        this.pageable = null;
    }

    public void setPageable(Pageable document) {
        this.pageable = document;
        this.printable = null;
    }

    /** The host prints without asking. */
    public boolean printDialog() {
        return true;
    }

    public PageFormat pageDialog(PageFormat page) {
        return page;
    }

    public PageFormat defaultPage(PageFormat page) {
        return (PageFormat) page.clone();
    }

    public PageFormat validatePage(PageFormat page) {
        return page;
    }

    /** Any printer the program names is taken to be the host's. */
    public void setPrintService(PrintService service) {
    }

    public void print(PrintRequestAttributeSet attributes) throws PrinterException {
        Copies c = (Copies) attributes.get(Copies.class);
        if (c != null) {
            copies = c.getValue();
        }
        print();
    }

    public void print() throws PrinterException {
        File dir = new File(System.getProperty("host.print.dir", System.getProperty("java.io.tmpdir")));
        dir.mkdirs();
        for (int copy = 1; copy <= copies && !cancelled; copy++) {
            for (int page = 0; !cancelled; page++) {
                PageFormat pf = pageable != null ? (page < pageable.getNumberOfPages() ? pageable.getPageFormat(page) : null) : format;
                Printable painter = pageable != null ? (pf == null ? null : pageable.getPrintable(page)) : printable;
                if (painter == null) {
                    break;
                }
                BufferedImage image = new BufferedImage((int) pf.getWidth(), (int) pf.getHeight(), BufferedImage.TYPE_INT_RGB);
                Graphics2D g = image.createGraphics();
                g.setColor(Color.WHITE);
                g.fillRect(0, 0, image.getWidth(), image.getHeight());
                g.setColor(Color.BLACK);
                int result = painter.print(g, pf, page);
                g.dispose();
                if (result != Printable.PAGE_EXISTS) {
                    break;
                }
                try {
                    ImageIO.write(image, "png", new File(dir, jobName + "-" + copy + "-" + (page + 1) + ".png"));
                } catch (IOException e) {
                    throw new PrinterException(e.getMessage());
                }
            }
        }
    }

    public void setCopies(int copies) {
        this.copies = copies;
    }

    public int getCopies() {
        return copies;
    }

    public String getUserName() {
        return System.getProperty("user.name");
    }

    public void setJobName(String jobName) {
        this.jobName = jobName;
    }

    public String getJobName() {
        return jobName;
    }

    public void cancel() {
        cancelled = true;
    }

    public boolean isCancelled() {
        return cancelled;
    }
}
