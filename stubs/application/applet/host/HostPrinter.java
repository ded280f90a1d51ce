/*
 * Stand-in for a printer, a device that can't be had here. The program finds it where the
 * machine has no printer: its lookup (HostPrinter.Lookup) is the one print-service registration,
 * in META-INF/services/javax.print.PrintServiceLookup, and offers it only while the machine's own
 * lookups have none. Each printed page becomes a PNG file in the folder named by the system
 * property host.print.dir (the temporary folder when it is unset), named after the job, the copy
 * and the page.
 */
package application.applet.host;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Pageable;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.print.Doc;
import javax.print.DocFlavor;
import javax.print.DocPrintJob;
import javax.print.MultiDocPrintService;
import javax.print.PrintException;
import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.print.ServiceUIFactory;
import javax.print.attribute.Attribute;
import javax.print.attribute.AttributeSet;
import javax.print.attribute.HashAttributeSet;
import javax.print.attribute.HashPrintJobAttributeSet;
import javax.print.attribute.HashPrintServiceAttributeSet;
import javax.print.attribute.PrintJobAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.PrintServiceAttribute;
import javax.print.attribute.PrintServiceAttributeSet;
import javax.print.attribute.standard.Copies;
import javax.print.attribute.standard.JobName;
import javax.print.attribute.standard.PrinterName;
import javax.print.event.PrintJobAttributeListener;
import javax.print.event.PrintJobListener;
import javax.print.event.PrintServiceAttributeListener;

public class HostPrinter implements PrintService {

    private static final DocFlavor[] FLAVORS = {DocFlavor.SERVICE_FORMATTED.PAGEABLE, DocFlavor.SERVICE_FORMATTED.PRINTABLE};

    public String getName() {
        return "Host printer";
    }

    public DocPrintJob createPrintJob() {
        return new Job();
    }

    /**
     * Attribute listeners are ignored, so nothing is ever sent to them.
     */
    public void addPrintServiceAttributeListener(PrintServiceAttributeListener listener) {
    }

    public void removePrintServiceAttributeListener(PrintServiceAttributeListener listener) {
    }

    public PrintServiceAttributeSet getAttributes() {
        return new HashPrintServiceAttributeSet(new PrinterName(getName(), null));
    }

    public <T extends PrintServiceAttribute> T getAttribute(Class<T> category) {
        return category == PrinterName.class ? category.cast(new PrinterName(getName(), null)) : null;
    }

    public DocFlavor[] getSupportedDocFlavors() {
        return FLAVORS.clone();
    }

    public boolean isDocFlavorSupported(DocFlavor flavor) {
        return flavor.equals(FLAVORS[0]) || flavor.equals(FLAVORS[1]);
    }

    public Class<?>[] getSupportedAttributeCategories() {
        return new Class<?>[] {Copies.class, JobName.class};
    }

    public boolean isAttributeCategorySupported(Class<? extends Attribute> category) {
        return category == Copies.class || category == JobName.class;
    }

    public Object getDefaultAttributeValue(Class<? extends Attribute> category) {
        return category == Copies.class ? new Copies(1) : category == JobName.class ? new JobName("print", null) : null;
    }

    /**
     * The category's default value is returned for any flavor and any attribute set, not a set of
     * supported values.
     */
    public Object getSupportedAttributeValues(Class<? extends Attribute> category, DocFlavor flavor, AttributeSet attributes) {
        return getDefaultAttributeValue(category);
    }

    /**
     * Any attribute value is accepted, whatever the flavor.
     */
    public boolean isAttributeValueSupported(Attribute attribute, DocFlavor flavor, AttributeSet attributes) {
        return true;
    }

    public AttributeSet getUnsupportedAttributes(DocFlavor flavor, AttributeSet attributes) {
        return null;
    }

    public ServiceUIFactory getServiceUIFactory() {
        return null;
    }

    /** The lookup that offers the printer while the machine's own lookups find none. */
    public static class Lookup extends PrintServiceLookup {

        private static final PrintService PRINTER = new HostPrinter();
        /** Set while the other lookups are asked, which asks this one again. */
        private static final ThreadLocal<Boolean> ASKING = new ThreadLocal<Boolean>();

        public PrintService[] getPrintServices(DocFlavor flavor, AttributeSet attributes) {
            return flavor == null || PRINTER.isDocFlavorSupported(flavor) ? getPrintServices() : new PrintService[0];
        }

        public PrintService[] getPrintServices() {
            if (ASKING.get() != null) {
                return new PrintService[0];
            }
            ASKING.set(Boolean.TRUE);
            try {
                return lookupPrintServices(null, null).length == 0 ? new PrintService[] {PRINTER} : new PrintService[0];
            } finally {
                ASKING.remove();
            }
        }

        public MultiDocPrintService[] getMultiDocPrintServices(DocFlavor[] flavors, AttributeSet attributes) {
            return new MultiDocPrintService[0];
        }

        public PrintService getDefaultPrintService() {
            PrintService[] services = getPrintServices();
            return services.length == 0 ? null : services[0];
        }
    }

    /** A print of the host printer: the pages of a pageable or a printable, drawn to PNG files. */
    private final class Job implements DocPrintJob {

        public PrintService getPrintService() {
            return HostPrinter.this;
        }

        public PrintJobAttributeSet getAttributes() {
            return new HashPrintJobAttributeSet();
        }

        /**
         * Job listeners are ignored, so no print job events reach them, not even the end of the
         * job, where a print service's jobs report their progress to these listeners.
         */
        public void addPrintJobListener(PrintJobListener listener) {
        }

        public void removePrintJobListener(PrintJobListener listener) {
        }

        public void addPrintJobAttributeListener(PrintJobAttributeListener listener, PrintJobAttributeSet attributes) {
        }

        public void removePrintJobAttributeListener(PrintJobAttributeListener listener) {
        }

        /**
         * The attribute set's Copies and JobName are honoured, and pages are drawn to PNG files
         * instead of going to a device. For a job named report with two copies of a one-page doc,
         * the files are report-1-1.png and report-2-1.png.
         */
        public void print(Doc doc, PrintRequestAttributeSet attributes) throws PrintException {
            AttributeSet set = attributes == null ? new HashAttributeSet() : attributes;
            Copies c = (Copies) set.get(Copies.class);
            JobName n = (JobName) set.get(JobName.class);
            int copies = c == null ? 1 : c.getValue();
            String name = n == null ? "print" : n.getValue();
            Object data;
            try {
                data = doc.getPrintData();
            } catch (IOException e) {
                throw new PrintException(e);
            }
            File dir = new File(System.getProperty("host.print.dir", System.getProperty("java.io.tmpdir")));
            dir.mkdirs();
            try {
                for (int copy = 1; copy <= copies; copy++) {
                    for (int page = 0;; page++) {
                        Pageable pages = data instanceof Pageable ? (Pageable) data : null;
                        // a pageable of an unknown number of pages prints until its printable has no more
                        if (pages != null && pages.getNumberOfPages() != Pageable.UNKNOWN_NUMBER_OF_PAGES
                                && page >= pages.getNumberOfPages()) {
                            break;
                        }
                        // A plain printable gets a new PageFormat, which is letter-sized paper by
                        // default, so its pages come out as 612 by 792 pixels.
                        PageFormat pf = pages != null ? pages.getPageFormat(page) : new PageFormat();
                        Printable painter = pages != null ? pages.getPrintable(page) : (Printable) data;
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
                        ImageIO.write(image, "png", new File(dir, name + "-" + copy + "-" + (page + 1) + ".png"));
                    }
                }
            } catch (PrinterException | IOException e) {
                throw new PrintException(e);
            }
        }
    }
}
