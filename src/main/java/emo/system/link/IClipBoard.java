/*
 * Keeps the application's clipboard history and keeps it in step with the operating system
 * clipboard. Items are ClipItem objects: the newest sits in tempItem and older ones in
 * clipItemList, and the read methods treat tempItem as index 0. On Windows, native calls read and
 * write formats directly, and a clipboard sequence number tells foreign changes apart from this
 * class's own writes. Elsewhere the AWT system clipboard and primary selection are read, with MD5
 * digests used to skip content already seen. The bit fields copytype and flag control each path,
 * and processAll plus setStatus push the resulting enable states to every open AppWindow. init
 * must run first, and the getters run it lazily.
 */
package emo.system.link;

import emo.system.AppContext;
import app.document.view.DocumentView;
import app.sheet.cell.CellEditor;
import core.sheet.region.util.RegionHelper;
import core.text.range.CellRange;
import app.ribbon.state.BaseCellEditor;
import app.editor.EditorUtils;
import app.pageimage.PageImages;
import emo.commonkit.image.ImageCache;
import core.cell.model.Cell;
import core.cell.assist.CellAssistant;
import app.util.view.ViewModel;
import core.clip.file.ClipFileHelper;
import core.clip.print.dialog.PrintDialogUtil;

import emo.commonkit.image.SmartArtObject;
import emo.doors.AppDocumentContext;
import emo.doors.DocumentContext;
import emo.ebeans.UIConstants;
import emo.enative.ENativeMethods;
import emo.interfaces.graphics.ISolidObject;
import emo.system.SystemPaths;
import emo.system.MessageBox;
import emo.system.AppWindow;
import emo.system.ViewManager;
import emo.system.link.state.ClipStateHelper;

import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.ClipboardOwner;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Vector;

import javax.imageio.ImageIO;

import sun.awt.datatransfer.DataTransferer;

/**
 * 实现剪贴板功能,所有clipboardOwner剪贴板实现只须调用这个类的方法进行支持
 */

public class IClipBoard implements ClipboardOwner, Runnable {
    /**
     * Public paste option. It is set only through pasteWithHtml and read back by isPasteWithHtml;
     * no other method here consults it.
     */
    public boolean isPasteHtml;
    public static final int STANDARD = 0, EDU = 1;
    /**
     * Shared fallback instance that getClipBoard creates lazily when no AppWindow can be found.
     * After that first call it is reused for the rest of the run.
     */
    private static IClipBoard nonOfficeClipBoard;

    //剪贴板内容列表
    private LinkedList clipItemList = new LinkedList();

    //使用状态
    private int useState;
    //标识剪贴板是否已初始化
    private boolean initialized;
    //保存系统剪贴板
    public static Clipboard sysClipboard, priSelection;

    //教育产品中的单个剪贴板
    private ClipItem eduItem, tempItem;

    /**
     * copytype bits as used here: 1 lets addClip accept internal items, 2 allows reading system
     * data, 4 allows writing out, 8 writes only the custom binder flavor, and 16 drops that
     * flavor. init sets copytype to 7, which is bits 1, 2 and 4. systemDataFlavors holds four
     * native format ids in slots 0 to 3. getSystemClip compares those slots against CF_HTML,
     * CF_TEXT, CF_DIB and the custom registered format.
     */
    private int copytype, flag, systemDataFlavors[];
    /**
     * Time in milliseconds of the last accepted add. A new add or change notification that arrives
     * within 300 ms of it is treated as part of that same add.
     */
    private long addClipItemTime;
    public boolean isOleSheetCopy;
    private int clipboardHWND;
    private boolean isWindows;
    private boolean isClipBoardListen;
    /**
     * Last Windows clipboard sequence number this class saw or caused. A different current number
     * means something outside this class has changed the clipboard since then.
     */
    private long sysClipID;
    private DataTransferer dataTransferer;
    /**
     * MD5 digests of the last content read from, or written to, the system clipboard (sysCache)
     * and the primary selection (selCache). compareDigest checks new content against them.
     */
    private byte[] sysCache, selCache;
    /**
     * Applied to every item in the three-argument addClip through setInfo.
     */
    private String infoToClipItem;

    /**
     * isSWTExist is forwarded to getHTMLDataForLinux. selUploaded becomes true after
     * saveToSysSelection and false again when addClip starts a selection upload.
     */
    private boolean isSWTExist, selUploaded;
    /**
     * Created only by the non-Windows branch of init, so on Windows this stays null.
     */
    private MessageDigest msgDigest;

    public IClipBoard() {
        // An OS value of 0 is what selects every Windows-only native path in this class.
        isWindows = UIConstants.OS == 0;
        dataTransferer = DataTransferer.getInstance();
    }

    /**
     * 提供对ribbon产品获取剪贴板对象方法
     *
     * @param context 可以为null，AppWindow为程序内部用，为了提高性能,可以用AppWindow.getClipBoard()获取
     */
    public static IClipBoard getClipBoard(AppWindow context) {
        // A null context falls back to the current AppWindow instance. If there is still none, the
        // shared nonOfficeClipBoard is initialised with a null context and returned.
        if (context == null)
            context = AppWindow.getInstance(null);
        if (context != null) {
            return context.getClipBoard();
        } else {
            if (nonOfficeClipBoard == null) {
                nonOfficeClipBoard = new IClipBoard();
                nonOfficeClipBoard.init(null);
            }
            return nonOfficeClipBoard;
        }
    }

    /**
     * 当剪贴板使用时进行初始化设置
     */
    public void init(AppWindow context) {
        // On a repeat call nothing is set up again; only state is re-broadcast. If copytype is 0,
        // processAll(2) clears every window. If OLE bit 16 is set, processAll(1) is used.
        // Otherwise the status follows tempItem or the list head.
        if (initialized) {
            if (copytype == 0) {
                processAll(2, null, null);
            } else if ((flag & 16) != 0) {
                processAll(1, null, null);
            } else {
                setStatusByItem(context, tempItem != null ? tempItem :
                        clipItemList.size() > 0 ? (ClipItem) clipItemList.getFirst() : null);
            }
            return;
        }
        // First-time setup. It clears all flag bits and enables copytype 7, so internal adds,
        // system reads and system writes are all on.
        flag = 0;
        copytype = 7;
        if (copytype == 0) {
            processAll(2, null, null);
            return;
        }
        initialized = true;
        // initialized is already true at this point, so batch mode never creates the system
        // clipboard references or the native listener.
        if(AppWindow.batchMode){
            return;
        }
        sysClipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
        if (isWindows) {
            // The sequence number is recorded only when the clipboard is empty. When data is
            // already present, sysClipID keeps its earlier value, so the next sequence comparison
            // sees a change and reads that data.
            if (!ENativeMethods.clipboardHasData())
                sysClipID = ENativeMethods.getClipboardSequenceNumber();
            sysClipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
            // Starts a thread running run(), which registers the native listener, and then pauses
            // 10 ms before init returns.
            new Thread(this).start();
            try {
                Thread.sleep(10);
            } catch (Exception e) {
            }
        } else {
            priSelection = Toolkit.getDefaultToolkit().getSystemSelection();
            // The presence of the SWT jar under the home directory decides how getHTMLDataForLinux
            // fetches HTML.
            if (new java.io.File(SystemPaths.getHome() +
                    "/Jre/lib/ext/swt.jar").exists())
                isSWTExist = true;
            if (msgDigest == null)
                try {
                    // The MD5 digest is only used to compare clipboard payloads in compareDigest
                    // and addClip. If the algorithm is missing, the exception is swallowed and
                    // msgDigest stays null.
                    msgDigest = MessageDigest.getInstance("MD5");//用于比较数据
                } catch (NoSuchAlgorithmException e) {

                }
            // Bit 32 means system content is waiting to be read. With a drop object present, 20
            // sets bits 16 and 4, every window gets the disabled-OLE status, and ~35 then clears
            // bits 32, 2 and 1.
            flag |= 32;
            if (ENativeMethods.hasDropObject()) {
                flag |= 20;
                processAll(1, null, null);
                flag &= ~35;
            } else {
                getSystemClip(context);
            }
        }
    }

    public void run() {
        // Does nothing in batch mode or when copytype is 0. The isClipBoardListen check makes sure
        // the native window and listener are registered only once per listen cycle.
        if(AppWindow.batchMode || copytype == 0){
            return;
        }
        if(isWindows && !isClipBoardListen){
            clipboardHWND = ENativeMethods.createClipboardHWD();
            isClipBoardListen = true;
            ENativeMethods.createClipboardListener(clipboardHWND);//注册监听函数
        }
    }

    public void updateHWND(){
        if(AppWindow.batchMode || !isClipBoardListen){
            return;
        }
        // The listening mark is cleared before teardown so that the run() started below passes its
        // guard and creates a fresh window and listener. eioHwnd is reset to -1 and the mutex tied
        // to the old handle is released first.
        isClipBoardListen = false;
        ENativeMethods.closeListenerWnd(clipboardHWND);
        ENativeMethods.eioHwnd = -1;
        ENativeMethods.closeYozoMutex(clipboardHWND);
        if(isWindows) {
            new Thread(this).start();
            try {
                Thread.sleep(10);
            } catch (Exception e) {
            }
        }
    }

    //剪贴板失去所有权时触发的方法
    public void lostOwnership(Clipboard clipboard, Transferable contents) {
        // Used only off Windows, where there is no change notification. Setting bit 32 and
        // clearing bits 4 and 2 (mask ~6) makes the next getClip read the system clipboard again.
        if (!isWindows) {
            flag |= 32;
            flag &= ~6;
        }
    }

    /**
     * 检测是否可做为工作表黏贴
     */
    public boolean canPasteAsWorkTable(AppWindow context) {
        // Only internal content qualifies: the head item's assistant must be a Cell that is not
        // locked.
        if (isFromSystem())
            return false;
        ClipItem item = getClip(context);
        if (item == null)
            return false;
        if (!(item.getAssistant() instanceof Cell))
            return false;
        return !((Cell) item.getAssistant()).isLocked();
    }

    /**
     * 检测是否可做为连接区域黏贴
     */
    public boolean isSingleCopyLinkRange(AppWindow context) {
        // The answer depends on capability 12 of the head item's assistant. System content and
        // items without an assistant give false.
        if (isFromSystem())
            return false;
        ClipItem item = getClip(context);
        if (item == null || item.getAssistant() == null)
            return false;
        return item.getAssistant().supports(12);
    }

    /**
     * 检测复制的内容是否为单个幻灯片
     */
    public boolean isSingleCopySlide(AppWindow context) {
        // True when the head item's assistant reports capability 8 or 10.
        if (isFromSystem())
            return false;
        ClipItem item = getClip(context);
        if (item == null || item.getAssistant() == null)
            return false;
        CellAssistant ca = item.getAssistant();
        return (ca.supports(8) || ca.supports(10));
    }

    /**
     * 表格插件拷贝工作表时用来标记当前的操作
     */
    public boolean isOleSheetCopy() {
        return isOleSheetCopy;
    }

    /**
     * 表格插件拷贝工作表时用来标记当前的操作
     */
    public void setOleSheetCopy(boolean oleSheetCopy) {
        isOleSheetCopy = oleSheetCopy;
    }

    /**
     * 设置剪贴板对象的类型
     */
    public void setCopyObjectType(ClipItem item, ISolidObject[] copyObject, int type) {
        // Uses the object-based mapping when there is at least one object. A null or empty array
        // falls back to the explicit type.
        if(copyObject != null && copyObject.length != 0){
            setCopyObjectType(item, copyObject);
        } else{
            item.setShapeType(type);
        }
    }

    /**
     * 根据复制的对象数组设置剪贴板对象的类型
     */
    public void setCopyObjectType(ClipItem item, ISolidObject[] copyObject) {
        // An empty array leaves the shape type unchanged. Two or more objects give 1. A single
        // object is mapped by its object type, and any type not listed gives 4. For example, a
        // single object of type 14 gives shape type 5, and type 26 gives 14.
        if(copyObject.length == 0){
            return;
        } else if(copyObject.length > 1){
            item.setShapeType(1);
        } else {
            switch (copyObject[0].getObjectType()) {
                case 0:
                    item.setShapeType(3);
                    break;
                case 3:
                case 14:
                    item.setShapeType(5);
                    break;
                case 5:
                case 6:
                case 12:
                    item.setShapeType(6);
                    break;
                case 8:
                    item.setShapeType(7);
                    break;
                case 11:
                    item.setShapeType(8);
                    break;
                case 13:
                    item.setShapeType(9);
                    break;
                case 15:
                    item.setShapeType(10);
                    break;
                case 16:
                    item.setShapeType(11);
                    break;
                case 17:
                    item.setShapeType(12);
                    break;
                case 24:
                    item.setShapeType(13);
                    break;
                case 25:
                case 26:
                case 27:
                    item.setShapeType(14);
                    break;
                default:
                    item.setShapeType(4);
                    break;
            }
        }
    }

    public void pasteWithHtml(boolean pasteHtml){
        this.isPasteHtml = pasteHtml;
    }

    public boolean isPasteWithHtml(){
        return this.isPasteHtml;
    }

    public int getCopyShapeType(AppWindow context, ClipItem item) {
        // The result is -1 when there is no item or no assistant. setStatus relies on that -1 to
        // spot system content that has no shape.
        if (item == null || item.getAssistant() == null)
            return -1;
        return item.getShapeType();
    }

    public boolean isHasSystemImage(AppWindow context) {
        // True only when the current source is the system, the item's payload is not a
        // DocumentContext, and an image flavor is present.
        if (!isFromSystem())
            return false;
        ClipItem item = getClip(context);
        if (item == null)
            return false;
        if (!(item.getData() instanceof DocumentContext)) {
            if (item.getData(ClipItem.IMAGE_DATAFLAVOR) != null) {
                return true;
            }
        }
        return false;
    }

    /**
     * 当剪贴板内容改变时触发的方法
     */
    public void dataChanged(AppWindow context, int[] formats) {
        // Notifications are ignored before init, when system reading (copytype bit 2) is off, and
        // while bit 1 is set by focusChanged.
        if (!initialized) return;
        if ((copytype & 2) == 0 || (flag & 1) != 0)
            return;
        // Bit 64 marks that a notification is being handled, and focusChanged returns early while
        // it is set. Both exits of this method clear it again.
        flag |= 64;
        // Work is done only when the clipboard holds data under a sequence number not seen before.
        // Clearing bit 4 reopens getSystemClip, which refuses to run while that bit is set.
        if (ENativeMethods.clipboardHasData() && sysClipID != ENativeMethods.getClipboardSequenceNumber()) {
            flag &= ~4;
            // An external OLE object without RTF text sets bits 16 and 4 and disables paste in
            // every window. If the previous source application type was 0, the region highlight is
            // cleared, cell editing is cancelled, and tempItem is dropped. ~66 then clears bits 64
            // and 2.
            if (ENativeMethods.hasExternOleObject() && !ENativeMethods.hasRtfText()) {
                flag |= 20;
                sysClipID = ENativeMethods.getClipboardSequenceNumber();
                processAll(1, null, null);
                if (tempItem != null) {
                    if (tempItem.getSourceApplicationType() == 0) {
                        RegionHelper.clearRegion(context);
                    }
                    if(context.getSheetView() instanceof CellEditor){//当前为单元格编辑状态取消公式编辑
                        CellEditor editor = (CellEditor) context.getSheetView();
                        if(editor != null){
                            editor.cancelEditing();
                        }
                    }
                    tempItem = null;
                } else if (clipItemList.size() > 0 && clipItemList.get(0) != null
                        && ((ClipItem) clipItemList.get(0)).getSourceApplicationType() == 0) {
                    RegionHelper.clearRegion(context);
                }
                flag &= ~66;
            } else {
                flag &= ~16;
                long t = System.currentTimeMillis();
                // A notification within 300 ms of the last add is taken as this class's own write.
                // For example, an add at 5000 ms and a notification at 5200 ms take this branch.
                // The sequence number is recorded, bits 64, 32 and 2 are cleared (mask ~98), and
                // bit 4 is set.
                if (t - addClipItemTime <= 300) {
                    addClipItemTime = t;
                    sysClipID = ENativeMethods.getClipboardSequenceNumber();
                    flag &= ~98;
                    flag |= 4;
                    return;
                }
                systemDataFlavors = formats;
                // Any non-zero slot among the four format ids sets bit 32 and clears bit 2. That
                // meets the Windows precondition of getSystemClip: bit 32 set and bit 4 clear.
                if (systemDataFlavors != null &&
                        (systemDataFlavors[0] != 0 || systemDataFlavors[1] != 0 ||
                                systemDataFlavors[2] != 0 || systemDataFlavors[3] != 0)) {
                    flag |= 32;
                    flag &= ~2;
                }
                if (getSystemClip(context)) {
                    addClipItemTime = t;
                }
            }
        } else {
            // The clipboard is empty while OLE bit 16 is still set. The bit is cleared, the
            // sequence number is resynced, and the status reverts to the stored items.
            if (!ENativeMethods.clipboardHasData() && (flag & 16) != 0) {
                sysClipID = ENativeMethods.getClipboardSequenceNumber();
                flag &= ~16;
                setStatusByItem(context, tempItem != null ? tempItem :
                        clipItemList.size() > 0 ? (ClipItem) clipItemList.getFirst() : null);
            }
            flag &= ~32;
        }
        flag &= ~64;
    }

    private void setStatusByItem(AppWindow context, ClipItem eduItem) {
        // With no item, both status values are 3. With an item, the first is -4 and the second is
        // 3 for auto-shape copies, otherwise -4.
        if (eduItem == null) {
            setStatus(context, null, 3, 3);
        } else {
            setStatus(context, eduItem, -4, eduItem.isCopyAutoShape() ? 3 : -4);
        }
    }

    /**
     * 对于系统要求延时获取内容，提供方法，进行获取
     */
    void getSystemData(ClipItem eduItem, Object key) {
        // Fills the Boolean.TRUE placeholders that getSystemClip puts on Windows system items with
        // real data: a file name for the custom flavor, or temp files for HTML and text. A null
        // key fetches every flavor, otherwise only the matching one. A failed fetch deletes that
        // flavor, and any exception is swallowed.
        if ((copytype & 2) == 0 || !isWindows || eduItem == null || !eduItem.isFromSystem())
            return;
        try {
            Object eio = eduItem.getInnerData(ClipItem.EIO_DATAFLAVOR);
            if (eio == Boolean.TRUE && (key == null || key == ClipItem.EIO_DATAFLAVOR)) {
                String eioFileName = ENativeMethods.getEIOTypeFileName(ENativeMethods.registerClipboardFormat("CF_YOZO_CLIPITEM"));
                if (eioFileName != null && eioFileName.length() > 0 && new File(eioFileName).exists())
                    eduItem.setData(ClipItem.EIO_DATAFLAVOR, eioFileName);
                else eduItem.deleteData(ClipItem.EIO_DATAFLAVOR);
            }
            Object htmlType = eduItem.getInnerData(ClipItem.HTML_DATAFLAVOR);
            if (htmlType == Boolean.TRUE && (key == null || key == ClipItem.HTML_DATAFLAVOR)) {
                java.io.File myFile = File.createTempFile("html", ".dat");
                String fileName = myFile.getCanonicalPath();
                if (ENativeMethods.getClipboardContent(fileName,
                        ENativeMethods.registerClipboardFormat("CF_HTML")))
                    eduItem.setData(ClipItem.HTML_DATAFLAVOR, myFile);
                else eduItem.deleteData(ClipItem.HTML_DATAFLAVOR);
                myFile.deleteOnExit();
            }
            Object textType = eduItem.getInnerData(ClipItem.TEXT_DATAFLAVOR);
            if (textType == Boolean.TRUE && (key == null || key == ClipItem.TEXT_DATAFLAVOR)) {
                java.io.File myFile = File.createTempFile("text", ".dat");
                String fileName = myFile.getCanonicalPath();
                if (ENativeMethods.getClipboardContent(fileName,
                        ENativeMethods.registerClipboardFormat("CF_TEXT")))
                    eduItem.setData(ClipItem.TEXT_DATAFLAVOR, myFile);
                else eduItem.deleteData(ClipItem.TEXT_DATAFLAVOR);
                myFile.deleteOnExit();
            }
            // Once an HTML or text placeholder exists, the image is fetched only when the caller
            // asked for it with key IMAGE_DATAFLAVOR. A null key therefore returns here before the
            // image step.
            if (htmlType != null || textType != null) {
                if (key != ClipItem.IMAGE_DATAFLAVOR) return;
            }
            Object imageType = eduItem.getInnerData(ClipItem.IMAGE_DATAFLAVOR);
            if (imageType == Boolean.TRUE) {
                java.io.File myFile = File.createTempFile("image", ".emf");
                String fileName = myFile.getCanonicalPath();
                // The EMF is exported to the temp file, and a PNG sibling is used instead when one
                // appears. For example, image123.emf is checked as image123.png, because the last
                // "emf" in the path is replaced.
                if (ENativeMethods.getClipboardEMFImage(fileName)) {
                    StringBuilder newFile = new StringBuilder(myFile.getCanonicalPath());
                    newFile.replace(newFile.lastIndexOf("emf"), newFile.length(), "png");
                    java.io.File file = new java.io.File(newFile.toString());
                    if (file.exists()) {
                        eduItem.setData(ClipItem.IMAGE_DATAFLAVOR, file);
                        file.deleteOnExit();
                    } else {
                        eduItem.setData(ClipItem.IMAGE_DATAFLAVOR, myFile);
                        myFile.deleteOnExit();
                    }
                } else {
                    // When the native EMF export fails, the image is taken through AWT after a 300
                    // ms pause. If that also fails and the item is left with no content, it is
                    // removed, and every window is updated with the new list head.
                    Transferable content = sysClipboard.getContents(null);
                    Thread.sleep(300);
                    try {
                        eduItem.setData(ClipItem.IMAGE_DATAFLAVOR, content.getTransferData(ClipItem.IMAGE_DATAFLAVOR));
                    } catch (Exception ex) {
                        eduItem.deleteData(ClipItem.IMAGE_DATAFLAVOR);
                        if(!eduItem.hasContent()){
                            clipItemList.remove(eduItem);
                            processAll(2, clipItemList.size() > 0 ? (ClipItem) clipItemList.get(0) : null, null);
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    //获取系统剪贴板的数据，如果成功及改变持有人向量
    private synchronized boolean getSystemClip(AppWindow context) {
        // On Windows this runs only while bit 32 is set and bit 4 is clear. It is synchronized
        // because the native listener, focus handling and the getters can all reach it.
        if (isWindows && ((flag & 32) == 0 || (flag & 4) != 0))
            return false;
        if ((copytype & 2) == 0)
            return false;
        try {
            if (isWindows) {
                if (systemDataFlavors != null && (systemDataFlavors[0] != 0 || systemDataFlavors[1] != 0 ||
                        systemDataFlavors[2] != 0 || systemDataFlavors[3] != 0)) {
                    // Only placeholders are stored here. The real data is fetched later by
                    // getSystemData. Setting bit 4 and clearing bit 32 stops a second read of the
                    // same clipboard content.
                    ClipItem sysItem = createSystemClipItem();
                    if (systemDataFlavors[0] == ENativeMethods.registerClipboardFormat("CF_HTML"))
                        sysItem.setData(ClipItem.HTML_DATAFLAVOR, Boolean.TRUE);
                    if (systemDataFlavors[1] == ENativeMethods.registerClipboardFormat("CF_TEXT"))
                        sysItem.setData(ClipItem.TEXT_DATAFLAVOR, Boolean.TRUE);
                    if (systemDataFlavors[2] == ENativeMethods.registerClipboardFormat("CF_DIB"))
                        sysItem.setData(ClipItem.IMAGE_DATAFLAVOR, Boolean.TRUE);
                    if (systemDataFlavors[3] == ENativeMethods.registerClipboardFormat("CF_YOZO_CLIPITEM"))
                        sysItem.setData(ClipItem.EIO_DATAFLAVOR, Boolean.TRUE);
                    addSysClip(context, sysItem);
                    sysClipID = ENativeMethods.getClipboardSequenceNumber();
                    flag |= 4;
                    flag &= ~32;
                    return true;
                } else {
                    flag &= ~32;
                    sysClipID = ENativeMethods.getClipboardSequenceNumber();
                    return false;
                }
            } else {
                // Off Windows the content is read directly. addDataFromSys returns false when the
                // digests show nothing new. In that case no item is added and bit 32 stays set, so
                // the next getClip checks again.
                SystemClipItem.loadFromSystemClipboard();
                Transferable content = sysClipboard.getContents(null);
                Thread.sleep(30);
                if (content == null || content.getTransferDataFlavors().length == 0) {
                    flag &= ~32;
                    return false;
                } else {
                    ClipItem eduItem = createSystemClipItem();
                    if (!addDataFromSys(content, eduItem, false))
                        return false;
                    addClip(context, eduItem);
                    // After adding the read item, bit 4 is set and ~34 clears bits 32 and 2.
                    flag |= 4;
                    flag &= ~34;
                    return true;
                }
            }
        } catch (Exception e) {
            // Any failure clears bits 32 and 4 (mask ~36), so neither the Windows guard nor the
            // pending-read mark stays stuck.
            flag &= ~36;
            return false;
        }
    }

    /**
     * 当其所在窗口的焦点变化时调用
     *
     * @param gained 是否得到焦点
     */
    public void focusChanged(AppWindow context, boolean gained) {
        if (!initialized) return;
        // Gaining focus pulls in system changes, and losing focus pushes this class's delayed
        // content out. The pull is skipped while dataChanged is running, which it shows by setting
        // bit 64.
        if (gained) {
            if ((copytype & 2) == 0) return;
            if ((flag & 64) != 0) return;
            // Bit 1 makes dataChanged ignore notifications while this pull runs. Every branch
            // below clears it again.
            flag |= 1;
            if (!isWindows) {
                if (ENativeMethods.hasDropObject()) {
                    flag |= 20;
                    processAll(1, null, null);
                    if (tempItem != null) {
                        if (tempItem.getSourceApplicationType() == 0) {
                            RegionHelper.clearRegion(context);
                        }
                        tempItem = null;
                    } else if (clipItemList.size() > 0 && clipItemList.get(0) != null
                            && ((ClipItem) clipItemList.get(0)).getSourceApplicationType() == 0) {
                        RegionHelper.clearRegion(context);
                    }
                    flag &= ~35;
                } else {
                    getSystemClip(context);
                    flag &= ~1;
                }
            } else {
                try {
                    // This mirrors dataChanged but reads the formats itself through getFormats,
                    // since no notification supplied them. It has no 300 ms own-write check.
                    if (isWindows && ENativeMethods.clipboardHasData() && sysClipID != ENativeMethods.getClipboardSequenceNumber()) {
                        flag &= ~4;
                        if (ENativeMethods.hasExternOleObject() && !ENativeMethods.hasRtfText()) {
                            flag |= 20;
                            sysClipID = ENativeMethods.getClipboardSequenceNumber();
                            processAll(1, null, null);
                            if (tempItem != null) {
                                if (tempItem.getSourceApplicationType() == 0) {
                                    RegionHelper.clearRegion(context);
                                }
                                tempItem = null;
                            } else if (clipItemList.size() > 0 && clipItemList.get(0) != null
                                    && ((ClipItem) clipItemList.get(0)).getSourceApplicationType() == 0) {
                                RegionHelper.clearRegion(context);
                            }
                            flag &= ~3;
                        } else {
                            flag &= ~16;
                            systemDataFlavors = ENativeMethods.getFormats();
                            if (systemDataFlavors != null && (systemDataFlavors[0] != 0 || systemDataFlavors[1] != 0 ||
                                    systemDataFlavors[2] != 0 || systemDataFlavors[3] != 0)) {
                                flag |= 32;
                                flag &= ~2;
                                if (getSystemClip(context)) {
                                    addClipItemTime = System.currentTimeMillis();
                                }
                            }

                            // ~33 clears bits 32 and 1, both when the read succeeds and when it
                            // does not.
                            flag &= ~33;
                        }
                    } else {
                        flag &= ~33;
                    }
                } catch (Exception e) {
                    flag &= ~33;
                }
            }
        } else {
            saveToSysClipboard();
        }
    }

    /*
     * 失去焦点后也应该将自带的相关数据放入剪贴板
     */
    private void saveToSysClipboard() {
        // Nothing is written when write-out (copytype bit 4) is off or nothing is stored. It also
        // returns when any of bits 16, 4 or 2 is set without bit 8. For example, flag 4 returns
        // here, while flag 12 goes on.
        if ((copytype & 4) == 0) return;
        if (clipItemList.size() == 0 && tempItem == null) return;
        if ((flag & 22) != 0 && (flag & 8) == 0) return;
        try {
            Thread.sleep(10);
        } catch (Exception e) {
        }
        ClipItem item = clipItemList.size() == 0 ? null : (ClipItem) clipItemList.get(0);
        if (tempItem != null)
            item = tempItem;
        // Only items with the delay flag are written. The image, bitmap and binder file names are
        // read before convertDalayFlavors runs and are used after it.
        if (item != null && item.getDelayFlag()) {
            flag &= ~8;
            flag |= 2;
            String imgName = null;
            if (item.isDataFlavorSupported(ClipItem.IMAGE_DATAFLAVOR))
                imgName = (String) item.getData(ClipItem.IMAGE_DATAFLAVOR);
            String bmpName = null;
            if (item.isDataFlavorSupported(ClipItem.BMP_DATAFLAVOR))
                bmpName = (String) item.getData(ClipItem.BMP_DATAFLAVOR);
            String eioName = null;
            if (item.isDataFlavorSupported(ClipItem.EIO_DATAFLAVOR))
                eioName = (String) item.getData(ClipItem.EIO_DATAFLAVOR);
            item.convertDalayFlavors();
            try {
                if (!isWindows) {
                    // Off Windows the copy handed to AWT depends on copytype: bit 8 keeps only the
                    // binder flavor, bit 16 strips it, and otherwise the item itself is handed
                    // over.
                    if ((copytype & 8) != 0) {
                        //复制一份剪贴板对象
                        ClipItem editor = (ClipItem) item.clone();
                        editor.deleteOtherData(ClipItem.EIO_DATAFLAVOR);
                        sysClipboard.setContents(editor, this);
                    } else if ((copytype & 16) != 0) {
                        ClipItem editor = (ClipItem) item.clone();
                        editor.deleteData(ClipItem.EIO_DATAFLAVOR);
                        sysClipboard.setContents(editor, this);
                    } else {
                        sysClipboard.setContents(item, this);
                    }
                } else {
                    if (ENativeMethods.openClipboard()) {
                        try {
                        if (ENativeMethods.emptyClipboard()) {
                            if ((copytype & 8) == 0) {
                                if (item.isDataFlavorSupported(ClipItem.TEXT_DATAFLAVOR)) {
                                    // Each "\r" first becomes "\n", then each "\n" becomes "\r\n".
                                    // For example, "a\nb" is written as "a\r\nb".
                                    String s = ((String) item.getData(ClipItem.TEXT_DATAFLAVOR)).replace('\r', '\n').replaceAll("\n", "\r\n");
                                    // The bytes are UTF-16 little-endian with a trailing zero
                                    // character. For example, "ab" gives 6 bytes: 'a', 0, 'b', 0,
                                    // 0, 0.
                                    byte bytes[] = new byte[(s.length() + 1) << 1];
                                    for (int i = 0; i < s.length(); i++) {
                                        char c = s.charAt(i);
                                        bytes[i << 1] = (byte) c;
                                        bytes[(i << 1) + 1] = (byte) (c >> 8);
                                    }
                                    ENativeMethods.setDataToClipboard(13, bytes);
                                    ENativeMethods.setStringToClipboard(1, s);
                                }
                                if (imgName != null) {
                                    int imgType = ENativeMethods.getClipboardFormatID("PNG");
                                    ENativeMethods.setDataFromFileToClipboard(imgType, imgName);
                                }
                                if (item.isDataFlavorSupported(ClipItem.HTML_DATAFLAVOR)) {
                                    int htmlType = ENativeMethods.getClipboardFormatID("HTML Format");
                                    ENativeMethods.setDataFromFileToClipboard(htmlType,
                                            (String) item.getData(ClipItem.HTML_DATAFLAVOR));
                                }
                                if (bmpName != null) {
                                    int bmpType = 2;
                                    ENativeMethods.setDataFromFileToClipboard(bmpType, bmpName);
                                }
                            }
                            // The binder file name is written under the custom registered format
                            // unless copytype bit 16 is set. With bit 8 set, this is the only
                            // format written.
                            if ((copytype & 16) == 0 && item.isDataFlavorSupported(ClipItem.EIO_DATAFLAVOR) && eioName != null) {
                                int type = ENativeMethods.registerClipboardFormat("CF_YOZO_CLIPITEM");
                                ENativeMethods.setDataToClipboard(type, eioName.getBytes());
                            }
                        }
                        } finally {
                            ENativeMethods.closeClipboard();
                        }
                    }
                    if (isWindows) {
                        // Recording the sequence number after this write keeps the next change
                        // check from treating this class's own write as foreign content.
                        sysClipID = ENativeMethods.getClipboardSequenceNumber();
                    }
                }
            } catch (Exception e) {
            }
        }
    }

    /*
     * 单击某些对话框时，需要在显示前更新内容
     */
    void refreshDataBeforeShowPanel() {
        // The staged item becomes the list head, and then every delayed flavor of the head is
        // fetched with a null key, so the panel shows complete data.
        if (tempItem != null) {
            clipItemList.addFirst(tempItem);
            tempItem = null;
        }
        if (clipItemList.size() > 0) {
            getSystemData((ClipItem) clipItemList.get(0), null);
        }
    }

    private void setClipboardStatus(AppWindow context, ClipItem eduItem, int key) {
        // key is 0 from addClip and exit(DocumentContext), and equals the window index when called
        // from processAll(2). The one-time work below therefore runs only for the window at index
        // 0.
        context.getCommandRouter().dispatch(4236, null);
        int v1, v2;
        if (eduItem != null) {
            if (key == 0) {
                eduItem.setID();
                flag &= ~8;
                // Internal items that lack a binder flavor and are not source object type 4 get a
                // binder file created. Its name becomes their binder flavor. The message pump is
                // enabled only for the duration of that step.
                if (!eduItem.isFromSystem() && !eduItem.isDataFlavorSupported(ClipItem.EIO_DATAFLAVOR) && eduItem.getSourceObjectType() != 4) {
                    try {
                        context.setPumpEnabled(true);
                        if (eduItem.getBinderFileName() == null) {
                            eduItem.createBinder();
                        }
                        eduItem.setData(ClipItem.EIO_DATAFLAVOR,
                                eduItem.getBinderFileName());
                        context.setPumpEnabled(false);
                    } finally {
                        context.setPumpEnabled(false);
                    }
                }
                // The data binder of the current list head that carries the binder flavor is set
                // to null.
                if (clipItemList.size() >= 1) {
                    ClipItem clipItem = (ClipItem) clipItemList.get(0);
                    if (clipItem.isDataFlavorSupported(ClipItem.EIO_DATAFLAVOR)) {
                        clipItem.setDataBinder(context, null);
                    }
                }
                // Only one tail item is removed and disposed per call, so a list of 26 still has
                // 25 afterwards.
                if (clipItemList.size() > 24) {
                    ClipItem item = (ClipItem) clipItemList.removeLast();
                    item.dispose();
                }
            }
            v1 = -4;
            v2 = (eduItem.isCopyAutoShape() ? 3 : -4);
        } else {
            // Without an item, the first value depends on OLE bit 16 (-4 when set, 3 when clear),
            // and the second is 3.
            v1 = (hasOleObjectInSystem() ? -4 : 3);
            v2 = 3;
        }

        setStatus(context, eduItem, v1, v2);

        // When the window's toolbar flag 4 is set, every delayed flavor of the item is fetched and
        // then toolbar flag 4 is updated.
        if (context.toolbarManager.isFlagSet(4)) {
            getSystemData(eduItem, null);
            context.toolbarManager.setFlag(4, 16386, null);
        }
    }

    /**
     * 对所有窗口进行处理
     */
    protected Object processAll(int flag, ClipItem item, AppWindow Jcontext) {
        // The parameter flag is a mode and shadows the field, so mode 5 writes this.flag
        // explicitly. One try surrounds the whole loop, so any Throwable ends the loop for all
        // remaining windows and is swallowed.
        Object ret = null;
        Vector handleList = AppWindow.instances;
        try {
            int bodyUICount = handleList.size();
            for (int i = 0; i < bodyUICount; i++) {
                AppWindow context = (AppWindow) handleList.get(i);
                switch (flag) {
                    case 0://check至少有一个有效
                        // Mode 0 returns this as soon as any window has toolbar flag 4 set, and
                        // null otherwise. addClip and exit(DocumentContext) use it as a yes or no
                        // test.
                        if (context.toolbarManager.isFlagSet(4)) ret = this;
                        break;
                    case 1:
                        setStatus(context, null, -4, 3);
                        break;
                    case 2://剪贴板内容改变
                        setClipboardStatus(context, item, i);
                        break;
                    case 3://不改变剪贴板内容改变状态
                        ClipStateHelper.update(context, item);
                        break;
                    case 4:
                        if (context != Jcontext) {
                            context.toolbarManager.setFlag(4, 16386, null);
                        }
                        break;
                    case 5:
                        // Mode 5 asks the native clipboard directly. Data that is not an OLE
                        // object clears bit 4 and sets bit 32, so a following getSystemClip reads
                        // it.
                        boolean hasData = ENativeMethods.clipboardHasData();
                        boolean hasOleObject = (ENativeMethods.hasExternOleObject() && !ENativeMethods.hasRtfText());
                        if (hasData && !hasOleObject) {
                            this.flag &= ~4;
                            this.flag |= 32;
                        }
                        setStatus(context, null, hasData ? -4 : 3, hasOleObject ? 3 : -4);
                        break;
                    default:
                        break;
                }
            }
        } catch (Throwable ex) {
        }
        return ret;
    }

    //属性方法
    private void setStatus(AppWindow context, ClipItem item, int status, int status2) {
        if(context == null) return;
        // Both values start from status2. value1 feeds properties 285 and 286, and value2 feeds
        // 287. status sets properties 22 and 24 unchanged.
        int value1 = status2, value2 = status2;
        Object text = item != null ? item.getData(ClipItem.TEXT_DATAFLAVOR) : null;
        if (item != null && text == null)
            text = item.getData(ClipItem.STRINGREADER_FLAVOR);
        // Text, or the string-reader flavor when plain text is missing, turns a second status of 3
        // into -4 for value2.
        if (status2 == 3) {
            if (text != null)
                value2 = -4;
        }
        // For system content without text, value2 becomes 3. If the item has no shape type (-1)
        // and the image type is 2 (OLE), or 1 with no text, both values become 3. For example, an
        // image-only system item ends with 3 and 3.
        if (isFromSystem()) {
            int flag = getSystemImageType(context, item);
            if (text == null)
                value2 = 3;
            if (getCopyShapeType(context, item) == -1 &&
                    (flag == 2 || (flag == 1 && text == null))) {
                value1 = 3;
                value2 = 3;
            }
        }

        ViewManager viewManager = context.getViewManager();
        viewManager.setProperty(22, status);
        viewManager.setProperty(24, status);
        ClipStateHelper.update(context, item);
        viewManager.setProperty(285, value1);
        viewManager.setProperty(286, value1);
        viewManager.setProperty(287, value2);
        // Property 575 gets status2 only for items of source object type 0 whose source
        // application type is not -1. Every other case, and a null item, gives 3.
        viewManager.setProperty(575, item == null ? 3 :
                item.getSourceObjectType() != 0 ? 3 :
                        item.getSourceApplicationType() == -1 ? 3 : status2);
        // The three properties get -4 while anything is stored and 3 when both the list and
        // tempItem are empty.
        int undor = clipItemList.size() == 0 && tempItem == null ? 3 : -4;
        viewManager.setProperty(338, undor);
        viewManager.setProperty(340, undor);
        viewManager.setProperty(339, undor);
    }

    /**
     * 将剪贴板内容加入到剪贴板列表的第一位
     */
    public void addClip(AppWindow context, ClipItem eduItem) {
        // With copytype bit 1 off, only system items are accepted.
        if ((copytype & 1) == 0&&!eduItem.isFromSystem())
            return;
        // In selection mode the item never enters the history. It gets a binder file, its digest
        // seeds selCache, and when write-out is on it is pushed to the primary selection.
        if (SystemClipItem.operating) {
            selUploaded = false;
            selCache = null;
            if (!eduItem.isFromSystem() && !eduItem.isDataFlavorSupported(ClipItem.EIO_DATAFLAVOR) && eduItem.getSourceObjectType() != 4) {
                try {
                    context.setPumpEnabled(true);
                    if (eduItem.getBinderFileName() == null) {
                        eduItem.createBinder();
                    }
                    eduItem.setData(ClipItem.EIO_DATAFLAVOR,
                            eduItem.getBinderFileName());
                    selCache = msgDigest.digest(eduItem.getBinderFileName().getBytes());
                    context.setPumpEnabled(false);
                } finally {
                    context.setPumpEnabled(false);
                }
            }
            if ((copytype & 4) != 0) {
                saveToSysSelection();
            }
            return;
        }
        long t = System.currentTimeMillis();
        // An add within 300 ms of the previous one replaces the head instead of stacking. For
        // example, adds at 1000 ms and 1250 ms differ by 250 ms, so the second replaces the first.
        // ~20 clears bits 16 and 4.
        boolean addToHead = t - addClipItemTime <= 300;
        flag &= ~20;
        addClip(context, eduItem, addToHead);
        // Off Windows, the digest of the binder file name is stored in sysCache. When the same
        // name is read back from the system clipboard, compareDigest treats it as unchanged.
        if (!isWindows && eduItem.isDataFlavorSupported(ClipItem.EIO_DATAFLAVOR))
            sysCache = msgDigest.digest(eduItem.getBinderFileName().getBytes());
    }

    /**
     * Same gate and 300 ms rule as addClip, but used by getSystemClip on Windows. It has no
     * selection-mode branch and does not clear bits 16 and 4.
     */
    private void addSysClip(AppWindow context, ClipItem eduItem) {
        if ((copytype & 1) == 0&&!eduItem.isFromSystem())
            return;
        long t = System.currentTimeMillis();
        boolean addToHead = t - addClipItemTime <= 300;
        addClip(context, eduItem, addToHead);
    }

    /**
     * 将剪贴板内容加入到剪贴板列表的第一位
     */
    public void addClip(AppWindow appContext, ClipItem eduItem, boolean setToHead) {
        if (appContext == null) {
            appContext = AppWindow.getInstance(null);
        }
        AppWindow context = appContext;
        // Internal items are recorded in the document state before anything else, so deleteClip
        // and clear can later record their removal.
        eduItem.setInfo(infoToClipItem);
        DocumentView dv = AppContext.getActiveView(context);
        if (dv != null && dv instanceof BaseCellEditor) {
            ((BaseCellEditor) dv).setCurrentTab(-1);
        }
        //将当前对象存放到文档结构中
        if (!eduItem.isFromSystem()) {
            context.getDocumentState().record(false, eduItem);
        }
        // In single-item mode the item simply replaces eduItem. No state is broadcast.
        if (useState == 1) {//直接覆盖对象
            this.eduItem = eduItem;
            return;
        }

        if (!initialized) {
            if (copytype == 0) return;
            init(context);
        }

        addClipItemTime = System.currentTimeMillis();
        // A new internal item clears bits 16, 4 and 2 (mask ~22), so its own content takes over
        // from any system or OLE state.
        if (!eduItem.isFromSystem())
            flag &= ~22;
        // Head replacement: when any window has toolbar flag 4 set, the list head is disposed. The
        // item becomes tempItem and only the given window is updated. Toolbar flag 4 is then set
        // for internal items, unless this item or the previous tempItem is a cut.
        if (setToHead && context != null) {
            if (processAll(0, null, null) != null) {
                if (clipItemList.size() > 0) {
                    ClipItem item = (ClipItem) clipItemList.removeFirst();
                    item.dispose();
                }
            }
            int cutFlag = 0;
            if (eduItem.isCut() || (tempItem != null && tempItem.isCut()))
                cutFlag = 1;
            tempItem = eduItem;
            setClipboardStatus(context, eduItem, 0);
            if (!eduItem.isFromSystem() && cutFlag == 0 &&
                    !context.toolbarManager.isFlagSet(4)) {
                context.toolbarManager.setFlagValue(4, true);
            }
            return;
        }

        // Immediate write of plain text to the Windows clipboard. It happens only when write-out
        // is on, bit 4 is clear, and the item is not delayed; delayed items are written later by
        // saveToSysClipboard. Setting bit 2 happens on every platform.
        if ((copytype & 4) != 0 && (flag & 4) == 0 && !eduItem.getDelayFlag()) {
            flag |= 2;
            if (isWindows && ENativeMethods.openClipboard()) {
                boolean ret = false;
                if (ENativeMethods.emptyClipboard()) {
                    if (eduItem.isDataFlavorSupported(ClipItem.TEXT_DATAFLAVOR)) {
                        try {
                            String s = ((String) eduItem.getData(ClipItem.TEXT_DATAFLAVOR)).replace('\r', '\n').replaceAll("\n", "\r\n");
                            byte bytes[] = new byte[(s.length() + 1) << 1];
                            for (int i = 0; i < s.length(); i++) {
                                char c = s.charAt(i);
                                bytes[i << 1] = (byte) c;
                                bytes[(i << 1) + 1] = (byte) (c >> 8);
                            }
                            ENativeMethods.setDataToClipboard(13, bytes);
                            ENativeMethods.setStringToClipboard(1, s);
                            ret = true;
                        } catch (Exception e) {
                            ret = false;
                        }
                    }
                }
                ENativeMethods.closeClipboard();
                // The sequence number is recorded only when text was actually written, so an empty
                // write does not hide a later foreign change.
                if (ret) {//系统变化才更新sysclipid
                    sysClipID = ENativeMethods.getClipboardSequenceNumber();
                }
            }
        }

        // An item without a data binder gets one rebuilt from its binder flavor file name, when it
        // has one, before it is shown.
        if (eduItem.getDataBinder() == null) {
            if (eduItem.getData(ClipItem.EIO_DATAFLAVOR) != null) {
                eduItem.setBinderFileName((String) eduItem.getData(ClipItem.EIO_DATAFLAVOR));
            }
            eduItem.restoreBinder(context);
        }

        tempItem = eduItem;
        processAll(2, eduItem, null);
    }

    /**
     * 删除剪贴板列表中指定位置的剪贴板内容
     */
    public void deleteClip(AppWindow context, int index) {
        // Index 0 with a staged item drops only tempItem. It is neither recorded nor disposed
        // here. Other indexes address clipItemList directly, with no shift for tempItem.
        if (index == 0 && tempItem != null) {
            tempItem = null;
            return;
        }
        // With one item or none left, deleting falls through to clear, which also wipes the system
        // clipboard.
        if (clipItemList.size() > 1) {
            context.getDocumentState().record(true, (ClipItem) clipItemList.get(index));
            ClipItem item = (ClipItem) clipItemList.remove(index);
            item.dispose();
            // After the head is removed, the new head gets its binder restored and state is
            // re-broadcast. processAll(4) then updates toolbar flag 4 in every window except the
            // calling one.
            if (index == 0) {
                ClipItem firstItem = (ClipItem) clipItemList.getFirst();
                if (firstItem.isDataFlavorSupported(ClipItem.EIO_DATAFLAVOR)
                        && firstItem.getDataBinder() == null) {
                    firstItem.restoreBinder(context);
                }
                processAll(3, firstItem, null);
            }
            processAll(4, null, context);
        } else {
            clear(context);
        }
    }

    /**
     * tempItem is recorded and then cleared, and the first list item then becomes the state
     * shown in every window.
     */
    public void deleteTempItem(AppWindow context) {
        context.getDocumentState().record(true, tempItem);
        tempItem = null;
        ClipItem item = null;
        if (clipItemList.size() > 0) {
            item = (ClipItem) clipItemList.getFirst();
            // The new head's binder is rebuilt before processAll(2) and (3) broadcast it, so paste
            // in every window reads live data.
            if (item.isDataFlavorSupported(ClipItem.EIO_DATAFLAVOR)
                    && item.getDataBinder() == null) {
                item.restoreBinder(context);
            }
        }
        processAll(2, item, null);
        processAll(3, item, null);
    }

    //创建剪贴板对象
    public ClipItem createClipItem(AppWindow context) {
        // In single-item mode every new item also replaces eduItem and gets source object type -1.
        if (useState == 1) {
            eduItem = new ClipItem(new AppDocumentContext(context));
            eduItem.setSourceObjectType(-1);
            return eduItem;
        }
        // While a selection operation is running but not yet active, a SystemClipItem built for
        // the document is returned instead of a plain item.
        if (SystemClipItem.operating && !SystemClipItem.active)
            return SystemClipItem.createForDocument(context);
        return new ClipItem(context);
    }

    //创建剪贴板对象
    public ClipItem createClipItem(DocumentContext dc) {
        if (useState == 1) {
            eduItem = new ClipItem(dc);
            eduItem.setSourceObjectType(-1);
            return eduItem;
        }
        return new ClipItem(dc);
    }

    //创建剪贴板对象,此方法适用于当系统剪贴板有主动通知时,在有剪贴板内容时才创建
    public ClipItem createSystemClipItem() {
        // During a selection operation the shared SystemClipItem is reset instead. Otherwise bit 4
        // is set, which blocks getSystemClip on Windows, and bit 2 is cleared.
        if (SystemClipItem.operating)
            return SystemClipItem.resetInstance();
        flag |= 4;
        flag &= ~2;
        return new ClipItem();
    }

    /**
     * 获得最先粘贴的内容
     */
    public ClipItem getClip(AppWindow context) {
        ViewModel vi = context == null ? null : context.getViewModel();
        // In view mode 2 nothing is pasteable unless the native clipboard has data. An external
        // OLE object also hides stored items.
        if (vi != null && vi.getMode() == 2 && !ENativeMethods.clipboardHasData())
            return null;
        if (useState == 1) return eduItem;
        if(hasOleObjectInSystem())
            return null;
        return getClipItem(context, 0);
    }

    /**
     * 判断当前用于粘贴的数据是否来自于系统
     * 如果当前存在暂存对象，则通过暂存对象判断
     * 否则通过首条剪切对象
     */
    public boolean isFromSystem(){
        if(tempItem != null) return tempItem.isFromSystem();
        else if(clipItemList.size() > 0 && ((ClipItem)clipItemList.getFirst()).isFromSystem())
            return true;
        // OLE bit 16 makes the source count as the system even when both the list and tempItem are
        // empty.
        if(hasOleObjectInSystem())
            return true;
        return false;
    }

    /**
     * 获得指定位置的剪贴内容
     */
    public ClipItem getClip(AppWindow context, int index) {
        ViewModel vi = context == null ? null : context.getViewModel();
        if (vi != null && vi.getMode() == 2 && !ENativeMethods.clipboardHasData())
            return null;
        if (useState == 1)
            return eduItem;
        if (!initialized) {
            if (copytype == 0) return null;
            this.init(context);
        }
        // Off Windows there is no change notification, so each call re-reads the system clipboard
        // while bit 32 is set.
        if ((flag & 32) != 0 && !isWindows)//linux系统内部剪贴板没有用户通知，每次返回时判断，会影响效率
            getSystemClip(context);
        // An internal tempItem at index 0 is returned as it is. Any other index is shifted down by
        // one when tempItem exists. For example, index 2 reads clipItemList.get(1).
        ClipItem clipItem = this.tempItem != null && index == 0 && !tempItem.isFromSystem() ?
                this.tempItem : null;
        if (clipItem != null)
            return clipItem;
        if (this.tempItem != null && index == 0)
            clipItem = this.tempItem;
        else {
            if (this.tempItem != null)
                index--;
            if (index < 0 || index >= clipItemList.size()) {
                return null;
            }
            clipItem = (ClipItem) clipItemList.get(index);
        }
        // A system item whose binder flavor already holds a real value, not the TRUE placeholder,
        // is returned unchanged. Otherwise HTML held as a File, or as the path of an existing
        // file, is turned into an item by ClipFileHelper.
        if (clipItem.isFromSystem()) {
            Object eio = clipItem.getData(ClipItem.EIO_DATAFLAVOR);
            if (eio != null && eio != Boolean.TRUE) return clipItem;
            Object html = clipItem.getData(ClipItem.HTML_DATAFLAVOR);
            if (html != null && html instanceof File) {
                return ClipFileHelper.fromHtmlFile(context, clipItem, (File) html);
            } else if (html instanceof String) {
                java.io.File file = new File((String) html);
                if (file.exists()) {
                    return ClipFileHelper.fromHtmlFile(context, clipItem, file);
                }
            }
        }
        return clipItem;
    }

    /**
     * 获取指定位置的剪切板数据
     */
    public ClipItem getClipString(AppWindow context, int index){
        ViewModel vi = context == null ? null : context.getViewModel();
        if (vi != null && vi.getMode() == 2 && !ENativeMethods.clipboardHasData())
            return null;
        if (useState == 1)
            return eduItem;
        if (!initialized) {
            if (copytype == 0) return null;
            this.init(context);
        }
        // A running selection operation overrides the history and returns the current
        // SystemClipItem.
        if (SystemClipItem.operating) return SystemClipItem.getCurrent();
        if ((flag & 32) != 0 && !isWindows)//linux系统内部剪贴板没有用户通知，每次返回时判断，会影响效率
            getSystemClip(context);
        if (tempItem != null) {
            if (index == 0) {
                return tempItem;
            } else {
                index--;
            }
        }
        // An index past the end falls back to tempItem. For example, with tempItem and 2 list
        // items, index 5 becomes 4, which is out of range, so tempItem is returned.
        if (index >= 0 && index < clipItemList.size()) {
            ClipItem item = (ClipItem) clipItemList.get(index);
            return item;
        } else {
            if (tempItem != null) {
                return tempItem;
            }
        }
        return null;
    }

    /**
     * 获得指定位置的剪贴内容
     */
    public ClipItem getClipItem(AppWindow context, int index) {
        ViewModel vi = context == null ? null : context.getViewModel();
        if (vi != null && vi.getMode() == 2 && !ENativeMethods.clipboardHasData())
            return null;
        if (useState == 1)
            return eduItem;
        if (!initialized) {
            if (copytype == 0) return null;
            this.init(context);
        }
        // On Windows a changed sequence number triggers a fresh read. Plain data clears bit 4 and
        // sets bit 32 so getSystemClip is allowed to run.
        if (isWindows && sysClipID != ENativeMethods.getClipboardSequenceNumber()) {
            boolean hasData = ENativeMethods.clipboardHasData();
            boolean hasOleObject = (ENativeMethods.hasExternOleObject() && !ENativeMethods.hasRtfText());
            if (hasData && !hasOleObject) {
                flag &= ~4;
                flag |= 32;
            }
            systemDataFlavors = ENativeMethods.getFormats();
            getSystemClip(context);
        }
        ClipItem clipItem;
        // During a selection operation the current SystemClipItem is returned and marked active.
        // Once active, createClipItem no longer creates SystemClipItems.
        if (SystemClipItem.operating) {
            clipItem = SystemClipItem.getCurrent();
            SystemClipItem.active = true;
        } else if (this.tempItem != null && index == 0)
            clipItem = this.tempItem;
        else {
            if (this.tempItem != null)
                index--;
            if (index < 0 || index >= clipItemList.size()) {
                return null;
            }
            clipItem = (ClipItem) clipItemList.get(index);
        }
        // The binder is rebuilt from the binder flavor file name when it is missing, before the
        // item is handed to a paste.
        if (clipItem.isDataFlavorSupported(ClipItem.EIO_DATAFLAVOR) && clipItem.getDataBinder() == null) {
            if (clipItem.getData(ClipItem.EIO_DATAFLAVOR) != null)
                clipItem.setBinderFileName((String) clipItem.getData(ClipItem.EIO_DATAFLAVOR));
            clipItem.restoreBinder(context);
        }
        if (clipItem.isFromSystem()) {
            Object eio = clipItem.getData(ClipItem.EIO_DATAFLAVOR);
            if (eio != null && eio != Boolean.TRUE) return clipItem;
            Object html = clipItem.getData(ClipItem.HTML_DATAFLAVOR);
            if (html != null && html instanceof File) {
                return ClipFileHelper.fromHtmlFile(context, clipItem, (File) html);
            } else if (html instanceof String) {
                java.io.File file = new File((String) html);
                if (file.exists()) {
                    return ClipFileHelper.fromHtmlFile(context, clipItem, file);
                }
            }
        }
        return clipItem;
    }

    /**
     * PPT专用，剪贴板对象只有html而没有图片时，生成图片
     */
    public static void getClipItemToPic(AppWindow context, ClipItem clipItem) {
        // Runs only for source object type 1 in view mode 1, and only when there is HTML but no
        // image.
        if (clipItem.getSourceObjectType() != 1) {
            return;
        }
        if(context.viewMode != 1) {
            return;
        }

        Object html = clipItem.getData(ClipItem.HTML_DATAFLAVOR);
        Object osImg = clipItem.getData(ClipItem.IMAGE_DATAFLAVOR);
        if (html != null && osImg == null) {
            DocumentContext dc = new AppDocumentContext(context);
            CellRange range = new CellRange(dc.getRange(1));
            // The HTML is rendered into an off-screen, non-editable editor with zero margins and
            // padding. If rendering fails, the item is left unchanged.
            BaseCellEditor textEditor = new BaseCellEditor(range, 0);
            textEditor.setEditable(false);
            textEditor.setAlignment(0);
            textEditor.setMarginTop(0);
            textEditor.setMarginLeft(0);
            textEditor.setMarginRight(0);
            textEditor.setMarginBottom(0);
            textEditor.setPadding(0);
            if (!textEditor.getRenderer().render(textEditor, clipItem, textEditor.getContainer())) {
                return;
            }
            textEditor.doLayout();
            textEditor.refresh();
            //生成到图片，可以预览并粘贴
            String fileName = EditorUtils.getResourceString(SmartArtObject.labels[11]);
            // The layout is exported as EMF to the file name taken from SmartArt label 11. That
            // name then becomes the image flavor, so the item can be previewed and pasted as a
            // picture.
            PageImages.exportToEmf(textEditor, 0, fileName);
            //使用生成的图片作为OS_IMAGE
            clipItem.setData(ClipItem.IMAGE_DATAFLAVOR, fileName);

        } else {
            return;
        }
    }

    //获得剪贴板中的OLE类型的剪贴板对象
    public ClipItem getOleClipItem(AppWindow context) {
        ViewModel vi = context == null ? null : context.getViewModel();
        if (vi != null && vi.getMode() == 2 && !ENativeMethods.clipboardHasData())
            return null;
        // Windows only. A new system item is returned even when the EMF export fails, in which
        // case it has no image flavor.
        if (!isWindows) return null;
        ClipItem eduItem = createSystemClipItem();
        try {
            File myFile = File.createTempFile("image", ".emf");
            String fileName = myFile.getCanonicalPath();
            // The same EMF-then-PNG sibling rule as getSystemData: the PNG replaces the EMF
            // whenever the export produced one.
            if (ENativeMethods.getClipboardEMFImage(fileName)) {
                StringBuilder newFile = new StringBuilder(myFile.getCanonicalPath());
                newFile.replace(newFile.lastIndexOf("emf"), newFile.length(), "png");
                java.io.File file = new java.io.File(newFile.toString());
                if (file.exists()) {
                    eduItem.setData(ClipItem.IMAGE_DATAFLAVOR, file);
                    file.deleteOnExit();
                } else {
                    eduItem.setData(ClipItem.IMAGE_DATAFLAVOR, myFile);
                    myFile.deleteOnExit();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return eduItem;
    }

    /**
     * 清空剪贴板
     */
    public void clear(AppWindow context) {
        // tempItem is recorded before everything is dropped. Every list item is disposed from the
        // tail. Bit 2 is set and bits 16 and 4 are cleared.
        context.getDocumentState().record(true, tempItem);
        eduItem = null;
        tempItem = null;
        for (int i = clipItemList.size() - 1; i >= 0; i--) {
            ClipItem item = (ClipItem) clipItemList.remove(i);
            item.dispose();
        }
        flag |= 2;
        flag &= ~20;
        // An empty system item owned by this class replaces the system clipboard contents. The new
        // sequence number is stored so this write is not read back as foreign data.
        ClipItem item = createSystemClipItem();
        sysClipboard.setContents(item, this);
        if (isWindows) {
            sysClipID = ENativeMethods.getClipboardSequenceNumber();
        }
        // After the broadcast, the file helper and the shared image cache are reset. The print
        // dialog is refreshed only while the window is busy.
        processAll(2, null, null);
        ClipFileHelper.reset();
        ImageCache.cached = null;
        if(context.isBusy()){
            PrintDialogUtil.refresh(context);
        }
    }

    public boolean canPasteLink() {
        // Asks the staged item first, then the list head. With nothing stored the answer is false.
        if (tempItem != null)
            return tempItem.canPasteLink();
        return clipItemList.size() > 0 ? ((ClipItem) clipItemList.get(0)).canPasteLink() : false;
    }

    public int getClipAmount() {
        // Getting the count moves tempItem into the list and removes at most one tail item beyond
        // 24.
        if (tempItem != null) {
            clipItemList.addFirst(tempItem);
            tempItem = null;
        }
        if (clipItemList.size() > 24) {
            ClipItem item = (ClipItem) clipItemList.removeLast();
            item.dispose();
        }
        return clipItemList.size();
    }

    /*
     * 作为剪切板对象以是否有效进行过虑
     */
    public boolean checkClipType(AppWindow context, int type) {
        // True only when the current paste item exists and its source object type equals type.
        if (clipItemList == null || (clipItemList.size() == 0 && tempItem == null)) return false;
        ClipItem eduItem = getClip(context);
        if (eduItem == null) return false;
        if (eduItem.getSourceObjectType() == type)
            return true;
        return false;
    }

    public void setUseState(int state) {
        useState = state;
    }

    public int getUseState() {
        return useState;
    }

    //软件关闭时调用
    public void exit() {
        // Application shutdown: the current item is published so it survives the process. Off
        // Windows, an internal item that is not delayed is simply dropped.
        if (clipItemList.size() > 0 || tempItem != null) {
            ClipItem item = tempItem != null ? tempItem : (ClipItem) clipItemList.getFirst();
            if (!isWindows && !item.isFromSystem() && !item.getDelayFlag()) {
                clipItemList.clear();
                initialized = false;
                return;
            }
            // A system item is published again only when bit 8 is set and OLE bit 16 is clear.
            // Otherwise the empty statement skips the write.
            if (item.isFromSystem() && ((flag & 8) == 0 || (flag & 16) != 0))
                ;
            else {
                flag &= ~8;
                String imgName = null;
                if (item.isDataFlavorSupported(ClipItem.IMAGE_DATAFLAVOR))
                    imgName = (String) item.getData(ClipItem.IMAGE_DATAFLAVOR);
                String bmpName = null;
                if (item.isDataFlavorSupported(ClipItem.BMP_DATAFLAVOR))
                    bmpName = (String) item.getData(ClipItem.BMP_DATAFLAVOR);
                String eioName = null;
                if (item.isDataFlavorSupported(ClipItem.EIO_DATAFLAVOR))
                    eioName = (String) item.getData(ClipItem.EIO_DATAFLAVOR);
                item.convertDalayFlavors();
                // Writes like saveToSysClipboard, with the same copytype bit 8 and 16 rules. Items
                // of source object type -1 are not handed to AWT.
                if ((copytype & 4) != 0) {
                    flag |= 2;
                    flag &= ~4;
                    if (!isWindows) {
                        if (item.getSourceObjectType() != -1) {
                            if ((copytype & 8) != 0) {
                                //复制一份剪贴板对象
                                ClipItem editor = (ClipItem) item.clone();
                                editor.deleteOtherData(ClipItem.EIO_DATAFLAVOR);
                                sysClipboard.setContents(editor, this);
                            } else if ((copytype & 16) != 0) {
                                ClipItem editor = (ClipItem) item.clone();
                                editor.deleteData(ClipItem.EIO_DATAFLAVOR);
                                sysClipboard.setContents(editor, this);
                            } else {
                                sysClipboard.setContents(item, this);
                            }
                        }
                    } else {//为windows系统生成数据
                        if (ENativeMethods.openClipboard()) {
                            if (ENativeMethods.emptyClipboard()) {
                                try {
                                    if ((copytype & 8) == 0) {
                                        if (item.isDataFlavorSupported(ClipItem.TEXT_DATAFLAVOR)) {
                                            String s = ((String) item.getData(ClipItem.TEXT_DATAFLAVOR)).replace('\r', '\n').replaceAll("\n", "\r\n");
                                            byte bytes[] = new byte[(s.length() + 1) << 1];
                                            for (int i = 0; i < s.length(); i++) {
                                                char c = s.charAt(i);
                                                bytes[i << 1] = (byte) c;
                                                bytes[(i << 1) + 1] = (byte) (c >> 8);
                                            }
                                            ENativeMethods.setDataToClipboard(13, bytes);//Text format.
                                            ENativeMethods.setStringToClipboard(1, s);
                                        }
                                        if (imgName != null) {
                                            int imgType = ENativeMethods.getClipboardFormatID("PNG");
                                            ENativeMethods.setDataFromFileToClipboard(imgType,
                                                    imgName);
                                        }
                                        if (item.isDataFlavorSupported(ClipItem.HTML_DATAFLAVOR)) {
                                            int htmlType = ENativeMethods.getClipboardFormatID("HTML Format");
                                            ENativeMethods.setDataFromFileToClipboard(htmlType,
                                                    (String) item.getData(ClipItem.HTML_DATAFLAVOR));
                                        }
                                        if (bmpName != null) {
                                            int bmpType = 2;
                                            ENativeMethods.setDataFromFileToClipboard(bmpType,
                                                    bmpName);
                                        }
                                    }
                                    if ((copytype & 16) == 0 && item.isDataFlavorSupported(ClipItem.EIO_DATAFLAVOR) && eioName != null) {
                                        int type = ENativeMethods.registerClipboardFormat("CF_YOZO_CLIPITEM");
                                        ENativeMethods.setDataToClipboard(type, eioName.getBytes());
                                    }
                                } catch (Exception ex) {
                                }
                            }
                            ENativeMethods.closeClipboard();
                            sysClipID = ENativeMethods.getClipboardSequenceNumber();
                        }
                    }
                }
            }
        }

        // The list is emptied and initialized is cleared, and on Windows the native listener is
        // closed, on every path that reaches this point.
        clipItemList.clear();
        initialized = false;
        if (isWindows) {
            ENativeMethods.closeClipboardListener(clipboardHWND);
        }
    }

    /**
     * 退出时刻支持
     */
    public void exit(AppWindow appWindow) {
        // A window is closing. Its stored items are turned into system items so they stay
        // pasteable after the window is gone.
        if (appWindow == null) {
            return;
        }
        AppWindow context = appWindow;
        if (tempItem != null) {
            clipItemList.addFirst(tempItem);
            tempItem = null;
        }
        if (clipItemList.size() > 0) {
            int check = 1;
            // Bit 8 is allowed only when none of bits 16, 4 or 2 is set.
            if ((flag & 22) != 0) {
                check = 0;
            }
            int i = clipItemList.size();
            // The loop walks from the tail so that removing an item does not shift the ones still
            // to visit. For size 3 it visits 2, 1, then 0.
            while (i > 0) {
                ClipItem eduItem = (ClipItem) clipItemList.get(i - 1);
                if (eduItem.isFromSystem() || eduItem.getMainControl() != context) {
                    i--;
                    continue;
                }
                // The assistant is notified with code 5 before the item's flavors are copied into
                // the new system item.
                if (eduItem.getAssistant() != null) {
                    eduItem.getAssistant().notify(5, eduItem);
                }
                ClipItem item = this.createSystemClipItem();
                if (eduItem.isDataFlavorSupported(ClipItem.HTML_DATAFLAVOR))
                    item.setData(ClipItem.HTML_DATAFLAVOR, eduItem.getData(ClipItem.HTML_DATAFLAVOR));
                if (eduItem.isDataFlavorSupported(ClipItem.IMAGE_DATAFLAVOR))
                    item.setData(ClipItem.IMAGE_DATAFLAVOR, eduItem.getData(ClipItem.IMAGE_DATAFLAVOR));
                if (eduItem.isDataFlavorSupported(ClipItem.TEXT_DATAFLAVOR))
                    item.setData(ClipItem.TEXT_DATAFLAVOR, eduItem.getData(ClipItem.TEXT_DATAFLAVOR));
                if (eduItem.isDataFlavorSupported(ClipItem.STRINGREADER_FLAVOR))
                    item.setData(ClipItem.STRINGREADER_FLAVOR, eduItem.getData(ClipItem.STRINGREADER_FLAVOR));
                if (eduItem.isDataFlavorSupported(ClipItem.EIO_DATAFLAVOR))
                    item.setData(ClipItem.EIO_DATAFLAVOR, eduItem.getData(ClipItem.EIO_DATAFLAVOR));
                item.setTooltip(eduItem.getTooltip());
                // An empty copy is removed instead of stored. A non-empty copy at the head sets
                // bit 8 when allowed, which lets exit() and saveToSysClipboard publish it later.
                if (item.hasContent()) {
                    clipItemList.set(i - 1, item);
                    if ((i - 1) == 0 && check != 0) {
                        flag |= 8;
                    }
                } else {
                    clipItemList.remove(i - 1);
                }
                eduItem.dispose();
                i--;
            }
            processAll(2, clipItemList.size() > 0 ? (ClipItem) clipItemList.get(0) : null, null);
        }
    }

    public void exit(DocumentContext context) {
        AppWindow appWindow = context.getApp();
        ClipItem item;
        // A document is closing. Only a staged internal item from this file is handled, and it can
        // no longer be pasted as a link.
        flag &= ~8;
        if (tempItem != null) {
            item = tempItem;
            if (item.isFromSystem())
                return;
            if (!context.getFilePath().equals(item.getSourceBinderName())) return;
            item.setCanPasteLink(false);
            ClipStateHelper.update(appWindow, item);
            // When no window has toolbar flag 4 set and the assistant state is 0, the block size
            // is checked. For example, 20 by 10 gives 200, which is over 100. If the message
            // option then returns non-zero, the item is discarded and bit 8 is set.
            if (processAll(0, null, null) == null) {
                CellAssistant ca = item.getAssistant();
                if (ca.getState() != 0) return;
                Integer w = (Integer) ca.getParam(2), h = (Integer) ca.getParam(3);
                int size = w * h;
                if (size > 100 && MessageBox.getOption("w51269") != 0) {
                    flag |= 8;
                    this.tempItem.dispose();
                    this.tempItem = null;
                    return;
                } else {
                    ClipItem sysClip = null;
                    // For source object type 0 from this file that is not an auto shape, every
                    // flavor is copied into a delayed system item. That item goes on the list head
                    // with bit 8 set, so losing focus or exiting writes it out.
                    if (item.getSourceObjectType() == 0 && context.getFilePath().equals(item.getSourceBinderName()) && !item.isCopyAutoShape()) {
                        item.convertDalayFlavors();
                        DataFlavor[] array = item.getTransferDataFlavors();
                        sysClip = createSystemClipItem();
                        for (DataFlavor flavor : array) {
                            sysClip.setData(flavor, item.getInnerData(flavor));
                        }
                    }
                    if (this.tempItem != null) {
                        this.tempItem.dispose();
                        this.tempItem = null;
                    }
                    if (sysClip != null) {
                        flag |= 8;
                        sysClip.setDelayFlag(true);
                        clipItemList.addFirst(sysClip);
                        setStatus(appWindow, sysClip, -4,
                                item.isCopyAutoShape() ? 3 : -4);
                    } else {
                        setClipboardStatus(appWindow, null, 0);
                    }
                }
            }
        }
        // Every remaining internal item whose assistant has state 0 is notified with code 2, along
        // with its binder and the closing document.
        for (int i = 0; i < clipItemList.size(); i++) {
            item = (ClipItem) clipItemList.get(i);
            if (item.isFromSystem()) continue;
            CellAssistant ca = item.getAssistant();
            if (ca == null || ca.getState() != 0) continue;
            ca.notify(2, item.getDataBinder(), context);
        }
    }

    /**
     * 删除工作表之后，通知相关assistant更新ClipItem中的数据
     */
    public void deleteSheetUpdate(DocumentContext context) {
        ClipItem item;
        // Same notification loop as the end of exit(DocumentContext). System items and assistants
        // whose state is not 0 are skipped.
        for (int i = 0; i < clipItemList.size(); i++) {
            item = (ClipItem) clipItemList.get(i);
            if (item.isFromSystem()) {
                continue;
            }
            CellAssistant ca = item.getAssistant();
            if (ca == null || ca.getState() != 0) {
                continue;
            }
            ca.notify(2, item.getDataBinder(), context);
        }
    }

    /**
     * 关闭剪贴板监听
     */
    public void closeClipBoardListener() {
        if (isWindows) {
            // Clearing initialized makes the next getter call run init again, which registers a
            // new listener.
            initialized = false;//关闭监听
            ENativeMethods.closeClipboardListener(clipboardHWND);
            isClipBoardListen = false;
        }
    }

    /**
     * 更新剪贴板列表中对象的源文件名
     */
    public void updateSourceBinderNameInItems(String oldName, String newName) {
        // Renames only list items. tempItem is left as it is, unlike updateItemBinderName.
        if (newName == null || oldName == null)
            return;
        ClipItem item;
        for (Iterator iterator = clipItemList.iterator(); iterator.hasNext(); ) {
            item = (ClipItem) iterator.next();
            String key = item.getSourceBinderName();
            if(key == null)
                continue;
            if (key.equals(oldName)) {
                item.setSourceBinderName(newName);
            }
        }
    }

    public int getSystemImageType(AppWindow context, ClipItem item){
        // Codes: -1 for internal content without an image, 1 for an image, 2 when an OLE object is
        // on the system clipboard, and 0 otherwise. For example, system content with a null item
        // and bit 16 set gives 2.
        if (!isFromSystem()) {
            if (item != null && item.getData(ClipItem.IMAGE_DATAFLAVOR) != null)
                return 1;
            return -1;
        }
        if (item == null) {
            if(hasOleObjectInSystem())
                return 2;
            else
                return 0;
        }
        if (!(item.getData() instanceof DocumentContext)) {
            if (hasOleObjectInSystem())
                return 2;
            if (item.getData(ClipItem.IMAGE_DATAFLAVOR) != null) {
                return 1;
            }
        }

        return 0;
    }

    public boolean hasOleObjectInSystem() {
        // Bit 16 is set by dataChanged, focusChanged and init when an external OLE object without
        // RTF is seen, and cleared by dataChanged, addClip and clear.
        return ((flag & 16) != 0);
    }

    /**
     * 主要是放置粘贴时防止切换状态
     */
    public void upStateBeforePaste() {
        // Runs only when nothing is stored and the Windows clipboard changed, so the buttons show
        // the system state before a paste.
        if (tempItem != null || clipItemList.size() > 0)
            return;
        if (isWindows && ENativeMethods.clipboardHasData() && sysClipID != ENativeMethods.getClipboardSequenceNumber())
            processAll(5, null, null);
    }

    /**
     * 更换剪切板中对象的源文件名
     */
    private void updateItemBinderName(String oldName, String newName) {
        // Unlike updateSourceBinderNameInItems, this also renames the staged item.
        if (tempItem != null && tempItem.getSourceBinderName() != null) {
            if (tempItem.getSourceBinderName().equals(oldName))
                tempItem.setSourceBinderName(newName);
        }
        ClipItem item;
        for (Iterator iterator = clipItemList.iterator(); iterator.hasNext(); ) {
            item = (ClipItem) iterator.next();
            if (item.getSourceBinderName() != null)
                if (item.getSourceBinderName().equals(oldName))
                    item.setSourceBinderName(newName);
        }
    }

    public void setInfoToClipItem(String info) {
        this.infoToClipItem = info;
    }

    public int getCopyType() {
        return copytype;
    }

    public void setCopyType(int type) {
        copytype = type;
    }

    private boolean compareDigest(byte[] binaryData, boolean standard) {
        // Returns true when the payload matches the cached digest, and otherwise caches the new
        // one. For example, the same text read twice gives false, then true. A match on the system
        // side also sets bit 32 again.
        byte[] mdbytes = msgDigest.digest(binaryData);
        boolean ret = false;
        if (standard) {
            if (selCache != null &&
                    MessageDigest.isEqual(selCache, mdbytes)) ret = true;
            else selCache = mdbytes;
        } else {
            if (sysCache != null &&
                    MessageDigest.isEqual(sysCache, mdbytes)) {
                ret = true;
                flag |= 32;
            } else sysCache = mdbytes;
        }
        return ret;
    }

    public boolean addDataFromSys(Transferable content, ClipItem eduItem, boolean isSelection) throws Exception {
        // Priority is the binder file, then HTML, then image. Text is always copied. The result is
        // true when any checked payload differs from the cached digest.
        boolean checkMark = false, hasData = false, excOnce = false;
        if (content.isDataFlavorSupported(ClipItem.EIO_DATAFLAVOR)) {
            Object eioObj = content.getTransferData(ClipItem.EIO_DATAFLAVOR);
            // The binder flavor counts only when it is a path to an existing file. When it is new
            // and comes from a selection, the shared selection item is disposed first and marked
            // as having no system data.
            if (eioObj != null && eioObj instanceof String &&
                    new File((String) eioObj).exists()) {
                hasData = true;
                if (!compareDigest(((String) eioObj).getBytes(), isSelection)) {
                    checkMark = true;
                    if (isSelection) {
                        SystemClipItem.hasSysData = false;
                        eduItem.dispose();
                        excOnce = true;
                    }
                    eduItem.setData(ClipItem.EIO_DATAFLAVOR, eioObj);
                }
            }
        }
        if (!hasData && content.isDataFlavorSupported(ClipItem.HTML_DATAFLAVOR)) {
            String htmlData = ENativeMethods.getHTMLDataForLinux(isSWTExist, content, isSelection);
            if (htmlData != null) {
                byte[] binaryData = htmlData.getBytes();
                if (!hasData) {
                    hasData = true;
                    if (!compareDigest(binaryData, isSelection)) {
                        checkMark = true;
                        if (isSelection) {
                            if (!excOnce) {
                                SystemClipItem.hasSysData = false;
                                eduItem.dispose();
                                excOnce = true;
                            }
                        }
                        // New HTML is written to a temp file that is deleted on exit, and the item
                        // stores the File rather than the string.
                        File file = File.createTempFile("html", ".dat");
                        FileOutputStream out = new FileOutputStream(file);
                        out.write(binaryData);
                        eduItem.setData(ClipItem.HTML_DATAFLAVOR, file);
                        out.close();
                        file.deleteOnExit();
                    }
                }
            }
        }
        if (!hasData && content.isDataFlavorSupported(ClipItem.IMAGE_DATAFLAVOR)) {
            Object imgObj = content.getTransferData(ClipItem.IMAGE_DATAFLAVOR);
            if (imgObj instanceof BufferedImage) {
                ByteArrayOutputStream bs = new ByteArrayOutputStream();
                // The image is encoded as PNG only to compute its digest. The item keeps the
                // original BufferedImage.
                ImageIO.write((BufferedImage) imgObj, "png", bs);
                if (!compareDigest(bs.toByteArray(), isSelection)) {
                    checkMark = true;
                    if (isSelection) {
                        if (!excOnce) {
                            SystemClipItem.hasSysData = false;
                            eduItem.dispose();
                            excOnce = true;
                        }
                    }
                    eduItem.setData(ClipItem.IMAGE_DATAFLAVOR, imgObj);
                }
                bs.close();
            }
        }
        if (content.isDataFlavorSupported(ClipItem.TEXT_DATAFLAVOR)) {
            Object textObj = content.getTransferData(ClipItem.TEXT_DATAFLAVOR);
            if (textObj instanceof String) {
                if (!hasData) {
                    hasData = true;
                    if (!compareDigest(((String) textObj).getBytes(), isSelection)) {
                        checkMark = true;
                        if (isSelection) {
                            if (!excOnce) {
                                SystemClipItem.hasSysData = false;
                                eduItem.dispose();
                            }
                        }
                    }
                }
                // Text is stored even when its digest is unchanged. "\r\n" is normalised to "\n",
                // and a non-string value is stored as it is.
                eduItem.setData(ClipItem.TEXT_DATAFLAVOR, ((String) textObj).replaceAll("\r\n", "\n"));
            } else {
                eduItem.setData(ClipItem.TEXT_DATAFLAVOR, textObj);
            }
        }
        return checkMark;
    }

    private void saveToSysSelection() {
        // Publishes the current SystemClipItem to the primary selection, with the same copytype
        // bit 8 and 16 rules. The item also acts as its own owner.
        ClipItem item = SystemClipItem.getCurrent();
        item.convertDalayFlavors();
        // When no digest is cached yet, it is seeded from the string-reader flavor. If that flavor
        // cannot be read, the exception is swallowed and the cache stays empty.
        if (selCache == null) {
            try {
                selCache = msgDigest.digest(((String) item.getTransferData(ClipItem.
                        STRINGREADER_FLAVOR)).getBytes());
            } catch (Exception e) {
            }
        }
        if ((copytype & 8) != 0) {
            //复制一份剪贴板对象
            ClipItem editor = (ClipItem) item.clone();
            editor.deleteOtherData(ClipItem.EIO_DATAFLAVOR);
            priSelection.setContents(editor, (SystemClipItem) editor);
        } else if ((copytype & 16) != 0) {
            ClipItem editor = (ClipItem) item.clone();
            editor.deleteData(ClipItem.EIO_DATAFLAVOR);
            priSelection.setContents(editor, (SystemClipItem) editor);
        } else {
            priSelection.setContents(item, (SystemClipItem) item);
        }
        selUploaded = true;
    }

    public void setSelCache(byte[] selCache) {
        this.selCache = selCache;
    }

    public boolean isSelUploaded() {
        return selUploaded;
    }
}
