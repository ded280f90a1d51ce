package emo.system.link;

import core.cell.assist.CellAssistant;

import emo.doors.BinderRegistry;
import emo.doors.DocumentContext;
import emo.system.AppWindow;

import java.awt.Image;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;

import javax.imageio.ImageIO;

/**
 * What was copied, as the clipboard keeps it: its data by flavor, where it came from (a window of
 * this program or the system), and for an item copied here the binder, a document holding the
 * copy, saved to a file so that another instance of the program can paste it too.
 * <p>
 * A flavor whose value is Boolean.TRUE is offered by the system clipboard but not fetched yet;
 * getData fetches it.
 */
public class ClipItem implements Transferable, Cloneable {

    public static final DataFlavor TEXT_DATAFLAVOR = DataFlavor.stringFlavor;

    /** Plain text as a string. */
    public static final DataFlavor STRINGREADER_FLAVOR = flavor("text/plain;class=java.lang.String;charset=UTF-8", "Plain text");

    /** HTML, kept as the file holding it. */
    public static final DataFlavor HTML_DATAFLAVOR = DataFlavor.allHtmlFlavor;

    /** An image, kept as an image or as the file holding it. */
    public static final DataFlavor IMAGE_DATAFLAVOR = DataFlavor.imageFlavor;

    /** A bitmap, kept as the name of the file holding it. */
    public static final DataFlavor BMP_DATAFLAVOR = flavor("image/bmp;class=java.lang.String", "Bitmap file");

    /** The file name of the binder of an item copied in this program. */
    public static final DataFlavor EIO_DATAFLAVOR = flavor("application/x-office-clipitem;class=java.lang.String", "Office clip item");

    private static int lastId;

    protected Hashtable dataTable = new Hashtable();

    protected boolean fromSystem;

    /** The binder: a document holding the copy. */
    protected Object clipBinder;

    protected String binderFileName;

    protected String imgFileName;

    protected int sourceObjectType;

    protected boolean isCopyAotoShape;

    private AppWindow mainControl;

    private DocumentContext source;

    private String sourceBinderName;

    private int sourceApplicationType = -1;

    private CellAssistant assistant;

    private boolean delayFlag;

    private boolean cut;

    private boolean canPasteLink;

    private int shapeType = -1;

    private String info;

    private String tooltip;

    private int id;

    /**
     * An item read from the system clipboard.
     */
    public ClipItem() {
        fromSystem = true;
    }

    /**
     * An item copied in the window; its data goes out to the system clipboard when the window
     * loses the focus.
     */
    public ClipItem(AppWindow window) {
        mainControl = window;
        delayFlag = true;
        if (window != null) {
            sourceApplicationType = window.appType;
            if (window.getDoorRegistry() != null && window.getDoorRegistry().getActiveDocument() != null) {
                source = window.getDoorRegistry().getActiveDocument();
                sourceBinderName = source.getFilePath();
            }
        }
    }

    /**
     * An item copied from the document.
     */
    public ClipItem(DocumentContext document) {
        this(document.getApp());
        source = document;
        sourceBinderName = document.getFilePath();
    }

    private static DataFlavor flavor(String mime, String name) {
        try {
            return new DataFlavor(mime, name);
        } catch (IllegalArgumentException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    // ---- data

    /**
     * The data of the flavor, fetched first when the system clipboard offers it but it was not
     * fetched yet; null when there is none.
     */
    public Object getData(DataFlavor flavor) {
        if (dataTable.get(flavor) == Boolean.TRUE && fromSystem) {
            IClipBoard.getClipBoard(mainControl).getSystemData(this, flavor);
        }
        return dataTable.get(flavor);
    }

    /**
     * The data of the flavor as stored, without fetching.
     */
    public Object getInnerData(DataFlavor flavor) {
        return dataTable.get(flavor);
    }

    /**
     * The document the item holds: its binder, or the document it was copied from.
     */
    public Object getData() {
        return clipBinder != null ? clipBinder : source;
    }

    public void setData(DataFlavor flavor, Object data) {
        if (data == null) {
            dataTable.remove(flavor);
        } else {
            dataTable.put(flavor, data);
        }
    }

    public void deleteData(DataFlavor flavor) {
        dataTable.remove(flavor);
    }

    /**
     * Keeps the flavor only.
     */
    public void deleteOtherData(DataFlavor flavor) {
        dataTable.keySet().retainAll(java.util.Collections.singleton(flavor));
    }

    public boolean hasContent() {
        return !dataTable.isEmpty();
    }

    // ---- Transferable

    public DataFlavor[] getTransferDataFlavors() {
        return (DataFlavor[]) dataTable.keySet().toArray(new DataFlavor[dataTable.size()]);
    }

    public boolean isDataFlavorSupported(DataFlavor flavor) {
        return dataTable.containsKey(flavor);
    }

    /**
     * The data in the flavor's own form: images and HTML kept as files are read from them.
     */
    public Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException, IOException {
        Object data = getData(flavor);
        if (data == null || data == Boolean.TRUE) {
            throw new UnsupportedFlavorException(flavor);
        }
        if (flavor.equals(IMAGE_DATAFLAVOR) && !(data instanceof Image)) {
            return ImageIO.read(toFile(data));
        }
        if (flavor.equals(HTML_DATAFLAVOR) && data instanceof File) {
            return new String(Files.readAllBytes(((File) data).toPath()), StandardCharsets.UTF_8);
        }
        return data;
    }

    private static File toFile(Object data) {
        return data instanceof File ? (File) data : new File(data.toString());
    }

    // ---- the binder

    /**
     * Makes the binder: a document of the window holding the copy, and a file that holds the
     * item's text, HTML and image so another instance can paste them.
     */
    public void createBinder() {
        if (mainControl != null) {
            clipBinder = BinderRegistry.forWindow(mainControl).createBinder();
        }
        try {
            File f = File.createTempFile("clip", ".eio");
            f.deleteOnExit();
            Properties p = new Properties();
            Object text = dataTable.get(TEXT_DATAFLAVOR);
            if (text instanceof String) {
                p.setProperty("text", (String) text);
            }
            Object html = dataTable.get(HTML_DATAFLAVOR);
            if (html instanceof File || html instanceof String) {
                p.setProperty("html", toFile(html).getPath());
            }
            Object image = dataTable.get(IMAGE_DATAFLAVOR);
            if (image instanceof File || image instanceof String) {
                p.setProperty("image", toFile(image).getPath());
            }
            try (OutputStream out = new FileOutputStream(f)) {
                p.store(out, null);
            }
            binderFileName = f.getPath();
        } catch (IOException e) {
            binderFileName = null;
        }
    }

    /**
     * Takes the copy back from the binder file into the flavors the item does not have yet.
     */
    public void restoreBinder(AppWindow window) {
        if (binderFileName == null || !new File(binderFileName).isFile()) {
            return;
        }
        Properties p = new Properties();
        try (InputStream in = new FileInputStream(binderFileName)) {
            p.load(in);
        } catch (IOException e) {
            return;
        }
        if (p.getProperty("text") != null && !isDataFlavorSupported(TEXT_DATAFLAVOR)) {
            setData(TEXT_DATAFLAVOR, p.getProperty("text"));
        }
        if (p.getProperty("html") != null && !isDataFlavorSupported(HTML_DATAFLAVOR)) {
            setData(HTML_DATAFLAVOR, new File(p.getProperty("html")));
        }
        if (p.getProperty("image") != null && !isDataFlavorSupported(IMAGE_DATAFLAVOR)) {
            setData(IMAGE_DATAFLAVOR, p.getProperty("image"));
        }
        if (window != null) {
            clipBinder = BinderRegistry.forWindow(window).createBinder();
        }
    }

    public Object getDataBinder() {
        return clipBinder;
    }

    public void setDataBinder(AppWindow window, Object binder) {
        clipBinder = binder;
    }

    public String getBinderFileName() {
        return binderFileName;
    }

    public void setBinderFileName(String name) {
        binderFileName = name;
    }

    /**
     * Turns data kept in this program's own form into files other programs read: an image is
     * written to a PNG file whose name becomes the image's data.
     */
    public void convertDalayFlavors() {
        Object image = dataTable.get(IMAGE_DATAFLAVOR);
        if (image instanceof java.awt.image.RenderedImage) {
            try {
                File f = File.createTempFile("image", ".png");
                f.deleteOnExit();
                ImageIO.write((java.awt.image.RenderedImage) image, "png", f);
                imgFileName = f.getPath();
                dataTable.put(IMAGE_DATAFLAVOR, imgFileName);
            } catch (IOException e) {
                dataTable.remove(IMAGE_DATAFLAVOR);
            }
        }
    }

    public boolean getDelayFlag() {
        return delayFlag;
    }

    public void setDelayFlag(boolean delay) {
        delayFlag = delay;
    }

    // ---- where it came from

    public boolean isFromSystem() {
        return fromSystem;
    }

    public AppWindow getMainControl() {
        return mainControl;
    }

    public int getSourceApplicationType() {
        return sourceApplicationType;
    }

    public String getSourceBinderName() {
        return sourceBinderName;
    }

    public void setSourceBinderName(String name) {
        sourceBinderName = name;
    }

    public int getSourceObjectType() {
        return sourceObjectType;
    }

    public void setSourceObjectType(int type) {
        sourceObjectType = type;
    }

    public CellAssistant getAssistant() {
        return assistant;
    }

    public void setAssistant(CellAssistant assistant) {
        this.assistant = assistant;
    }

    // ---- what was copied

    public int getShapeType() {
        return shapeType;
    }

    public void setShapeType(int type) {
        shapeType = type;
    }

    public boolean isCopyAutoShape() {
        return isCopyAotoShape;
    }

    public boolean isCut() {
        return cut;
    }

    public void setCut(boolean cut) {
        this.cut = cut;
    }

    public boolean canPasteLink() {
        return canPasteLink;
    }

    public void setCanPasteLink(boolean b) {
        canPasteLink = b;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getTooltip() {
        return tooltip;
    }

    public void setTooltip(String tooltip) {
        this.tooltip = tooltip;
    }

    /**
     * Gives the item a new id, as it becomes the clipboard's current item.
     */
    public void setID() {
        synchronized (ClipItem.class) {
            id = ++lastId;
        }
    }

    // ---- life

    /**
     * A copy holding the same data, sharing the binder.
     */
    public Object clone() {
        try {
            ClipItem c = (ClipItem) super.clone();
            c.dataTable = (Hashtable) dataTable.clone();
            return c;
        } catch (CloneNotSupportedException e) {
            throw new InternalError(e);
        }
    }

    /**
     * Drops the data and the binder, deleting the binder's file.
     */
    public void dispose() {
        dataTable.clear();
        if (binderFileName != null && !fromSystem) {
            new File(binderFileName).delete();
        }
        clipBinder = null;
    }
}
