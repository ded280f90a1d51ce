package emo.system.link;

import core.cell.assist.CellAssistant;

import emo.doors.DocumentContext;
import emo.system.AppWindow;

import java.awt.Image;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * What was copied: the data in each flavour it is offered in, the document it came from and the
 * binder (a saved copy of that document) that pastes it back in full. Data may be delayed: the
 * flavour then holds the name of a file the data is read from when it is asked for.
 */
public class ClipItem implements Transferable, Cloneable {
    /** The program's own format: the name of the binder file. */
    public static final DataFlavor EIO_DATAFLAVOR = flavor("application/x-eio;class=java.lang.String", "EIO");
    public static final DataFlavor HTML_DATAFLAVOR = flavor("text/html;class=java.lang.String", "HTML");
    public static final DataFlavor TEXT_DATAFLAVOR = DataFlavor.stringFlavor;
    public static final DataFlavor IMAGE_DATAFLAVOR = DataFlavor.imageFlavor;
    public static final DataFlavor BMP_DATAFLAVOR = flavor("image/bmp;class=java.awt.Image", "BMP");
    public static final DataFlavor STRINGREADER_FLAVOR = flavor("text/plain;class=java.io.Reader", "Plain text");

    private static DataFlavor flavor(String mime, String name) {
        try {
            return new DataFlavor(mime, name);
        } catch (IllegalArgumentException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The data of each flavour, in the order it was put in. */
    public Map<DataFlavor, Object> dataTable = new LinkedHashMap<>();
    /** The saved copy of the source document, when there is one. */
    public Object clipBinder;
    /** Whether the data came from the system clipboard rather than from this program. */
    public boolean fromSystem;

    private AppWindow mainControl;
    private DocumentContext source;
    private CellAssistant assistant;
    protected String binderFileName;
    /** A picture file made for the item, deleted with it. */
    protected String imgFileName;
    private String sourceBinderName;
    private int sourceApplicationType = -1;
    protected int sourceObjectType = -1;
    private int shapeType = -1;
    private boolean delayFlag;
    /** Whether drawing objects were copied. */
    protected boolean isCopyAotoShape;
    private boolean canPasteLink;
    private boolean cut;
    private String info;
    private long id;

    /**
     * An item read from the system clipboard.
     */
    public ClipItem() {
        fromSystem = true;
    }

    /**
     * An item copied in the window. Its data is delayed: it goes out to the system clipboard when
     * another program may want it.
     */
    public ClipItem(AppWindow mainControl) {
        this.mainControl = mainControl;
        delayFlag = true;
    }

    /**
     * An item copied from the document; its data is delayed too.
     */
    public ClipItem(DocumentContext source) {
        this.source = source;
        delayFlag = true;
    }

    public AppWindow getMainControl() {
        return mainControl;
    }

    /** The document the data came from. */
    public Object getData() {
        return source;
    }

    public void setData(DataFlavor flavor, Object data) {
        dataTable.put(flavor, data);
    }

    public Object getData(DataFlavor flavor) {
        return dataTable.get(flavor);
    }

    public void deleteData(DataFlavor flavor) {
        dataTable.remove(flavor);
    }

    /** Keeps the data of the flavour only. */
    public void deleteOtherData(DataFlavor flavor) {
        dataTable.keySet().retainAll(java.util.Collections.singleton(flavor));
    }

    /**
     * The data of a flavour, read from its file when it is delayed (the binder's file name of the
     * program's own flavour is its data); null when the file can't be read.
     */
    public Object getInnerData(DataFlavor flavor) {
        Object data = dataTable.get(flavor);
        if (delayFlag && data instanceof String && !TEXT_DATAFLAVOR.equals(flavor) && !EIO_DATAFLAVOR.equals(flavor)) {
            try {
                return read(flavor, new File((String) data));
            } catch (IOException e) {
                return null;
            }
        }
        return data;
    }

    private static Object read(DataFlavor flavor, File file) throws IOException {
        if (Image.class.isAssignableFrom(flavor.getRepresentationClass())) {
            return ImageIO.read(file);
        }
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    @Override
    public DataFlavor[] getTransferDataFlavors() {
        return dataTable.keySet().toArray(new DataFlavor[0]);
    }

    @Override
    public boolean isDataFlavorSupported(DataFlavor flavor) {
        return dataTable.containsKey(flavor);
    }

    @Override
    public Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException, IOException {
        if (!isDataFlavorSupported(flavor)) {
            throw new UnsupportedFlavorException(flavor);
        }
        return getInnerData(flavor);
    }

    /** Reads the delayed flavours in: afterwards every flavour holds its data. */
    public void convertDalayFlavors() {
        if (!delayFlag) {
            return;
        }
        for (Map.Entry<DataFlavor, Object> e : dataTable.entrySet()) {
            if (e.getValue() instanceof String && !TEXT_DATAFLAVOR.equals(e.getKey())
                    && !EIO_DATAFLAVOR.equals(e.getKey()) && !HTML_DATAFLAVOR.equals(e.getKey())) {
                try {
                    e.setValue(read(e.getKey(), new File((String) e.getValue())));
                } catch (IOException ex) {
                    e.setValue(null);
                }
            }
        }
        delayFlag = false;
    }

    public boolean hasContent() {
        return !dataTable.isEmpty();
    }

    /** The cell or object the data was copied from, which is asked what it lets be pasted. */
    public CellAssistant getAssistant() {
        return assistant;
    }

    public void setAssistant(CellAssistant assistant) {
        this.assistant = assistant;
    }

    /**
     * Makes the binder file the copied document is saved to; the item's data is delayed from then
     * on, given out when another program asks for it.
     */
    public void createBinder() {
        try {
            File f = File.createTempFile("clip", ".eio");
            f.deleteOnExit();
            binderFileName = f.getPath();
            delayFlag = true;
        } catch (IOException e) {
            binderFileName = null;
        }
    }

    /** Takes the binder of the window back from the binder file. */
    public void restoreBinder(AppWindow window) {
        mainControl = window;
        if (binderFileName != null && new File(binderFileName).exists()) {
            clipBinder = binderFileName;
        }
    }

    public Object getDataBinder() {
        return clipBinder;
    }

    public void setDataBinder(AppWindow window, Object binder) {
        mainControl = window;
        clipBinder = binder;
    }

    public String getBinderFileName() {
        return binderFileName;
    }

    public void setBinderFileName(String name) {
        binderFileName = name;
    }

    public String getSourceBinderName() {
        return sourceBinderName;
    }

    public void setSourceBinderName(String name) {
        sourceBinderName = name;
    }

    /** The kind of program part the data came from: 0 sheets, 1 texts, 2 slides, -1 outside. */
    public int getSourceApplicationType() {
        return sourceApplicationType;
    }

    public void setSourceApplicationType(int type) {
        sourceApplicationType = type;
    }

    public int getSourceObjectType() {
        return sourceObjectType;
    }

    public void setSourceObjectType(int type) {
        sourceObjectType = type;
    }

    public int getShapeType() {
        return shapeType;
    }

    public void setShapeType(int type) {
        shapeType = type;
        isCopyAotoShape = type >= 0;
    }

    /** Whether drawing objects were copied. */
    public boolean isCopyAutoShape() {
        return isCopyAotoShape;
    }

    public boolean getDelayFlag() {
        return delayFlag;
    }

    public void setDelayFlag(boolean delay) {
        delayFlag = delay;
    }

    public boolean canPasteLink() {
        return canPasteLink;
    }

    public void setCanPasteLink(boolean can) {
        canPasteLink = can;
    }

    public boolean isCut() {
        return cut;
    }

    public void setCut(boolean cut) {
        this.cut = cut;
    }

    public boolean isFromSystem() {
        return fromSystem;
    }

    /** What the copy is, shown as the tip of the clipboard entry. */
    public String getTooltip() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public void setTooltip(String tooltip) {
        this.info = tooltip;
    }

    /** Gives the item the time it was made as its id, so that copies can be told apart. */
    public void setID() {
        id = System.nanoTime();
    }

    public long getID() {
        return id;
    }

    /** The item's plain text, empty when it has none. */
    @Override
    public String toString() {
        Object text = getInnerData(TEXT_DATAFLAVOR);
        return text instanceof String ? (String) text : "";
    }

    /** A copy of the item with its own table of the same data. */
    @Override
    public Object clone() {
        try {
            ClipItem c = (ClipItem) super.clone();
            c.dataTable = new LinkedHashMap<>(dataTable);
            return c;
        } catch (CloneNotSupportedException e) {
            throw new InternalError(e);
        }
    }

    /** Lets the data and the binder go. */
    public void dispose() {
        dataTable.clear();
        clipBinder = null;
        assistant = null;
        delayFlag = false;
    }
}
