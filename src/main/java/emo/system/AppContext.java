package emo.system;

import app.document.view.DocumentView;
import app.document.model.DocumentRegistry;
import app.core.cell.CellMergeUtil;
import app.editor.DocumentUtil;
import app.ribbon.state.DocumentPane;
import app.ribbon.state.ObjectCatalog;
import app.text.model.data.DataPointer;

import app.core.attrs.AttributeStore;
import app.document.model.DocumentModel;
import emo.doors.DoorRegistry;
import emo.ebeans.data.IResource;

/**
 * The window's context: its resources and the layout flags handed to the parts.
 */
public class AppContext implements IResource {
    private final AppWindow app;
    private final IResource resource;
    private int flags;
    /** Per scheme (0 to 2) the command assigned to each accelerator code (0: none). */
    public int[][] accelerator;
    /** The property byte (flag and id) of each accelerator code. */
    public int[] menuAccelerator;
    /** One bit per accelerator scheme that is switched off. */
    public int schemeDisabledFlag;
    /** Accelerator codes the bars leave alone, one bit each; made on first use. */
    public int[] exceptAcceleratorFlag;

    public AppContext(AppWindow app, IResource resource) {
        this.app = app;
        this.resource = resource;
    }

    /**
     * The document registry of the window.
     */
    public DoorRegistry getDoorRegistry() {
        return app.getDoorRegistry();
    }

    public void updateFlags(int oldFlags, int newFlags) {
        flags = newFlags;
    }

    public void applyLayout(int mode, int viewFlags) {
        flags = viewFlags;
    }

    /** Start-up information for the plug-ins: the window's resources. */
    public Object getDefaultInfo(int kind, int index, Object data) {
        return resource;
    }

    /** Information about an application type, answered by the plug-ins when they are on. */
    public Object getAppInfo(int type, Object data, int id, int index, int kind, Object extra) {
        return app.queryPluginInfo(id, Integer.valueOf(type), data, extra);
    }

    /** What the window's resources answer for a kind (see IResource). */
    public Object getInfo(int kind, Object key, int index) {
        return resource == null ? null : resource.getInfo(kind, key, index);
    }

    /** The menu item data of an item id. */
    public Object getMenuData(short id, int flags) {
        return getInfo(MENU_DATA, null, id);
    }

    public Object getMenuData(int id, int flags) {
        return getMenuData((short) id, flags);
    }

    /** The action of a command id, or null. */
    public javax.swing.Action getAction(short id) {
        Object a = getInfo(ACTION, null, id);
        return a instanceof javax.swing.Action ? (javax.swing.Action) a : null;
    }

    private static java.io.File acceleratorFile() {
        return new java.io.File(SystemPaths.getPath(SystemPaths.USER_CONFIG), "accelerators.properties");
    }

    /** Reads the customised accelerators from the settings the first time they are needed. */
    public void prepareAccelerators() {
        if (accelerator != null) {
            return;
        }
        accelerator = new int[3][2048];
        menuAccelerator = new int[2048];
        java.util.Properties p = new java.util.Properties();
        try (java.io.InputStream in = new java.io.FileInputStream(acceleratorFile())) {
            p.load(in);
        } catch (java.io.IOException e) {
            return;
        }
        for (String key : p.stringPropertyNames()) {
            String[] k = key.split("\\.");
            int v = Integer.parseInt(p.getProperty(key));
            if (k[0].equals("key") && k.length == 3) {
                accelerator[Integer.parseInt(k[1])][Integer.parseInt(k[2])] = v;
            } else if (k[0].equals("prop") && k.length == 2) {
                menuAccelerator[Integer.parseInt(k[1])] = v;
            } else if (k[0].equals("schemes")) {
                schemeDisabledFlag = v;
            }
        }
    }

    /** Sets the property byte of an accelerator code: a flag and an id. */
    public void setProperty(int code, byte flag, int id) {
        prepareAccelerators();
        menuAccelerator[code] = (flag & 0xff) << 8 | (id & 0xff);
    }

    public void removeAccelerator(int code, int scheme, int count) {
        prepareAccelerators();
        accelerator[scheme][code] = 0;
    }

    /** Assigns a command to an accelerator code in a scheme. */
    public void assignAccelerator(int resId, int index, int commandValue, String schemeName, int scheme, int code) {
        prepareAccelerators();
        accelerator[scheme][code] = commandValue;
    }

    /** Writes the customised accelerators to the settings. */
    public void saveData() {
        prepareAccelerators();
        java.util.Properties p = new java.util.Properties();
        for (int scheme = 0; scheme < accelerator.length; scheme++) {
            for (int code = 0; code < accelerator[scheme].length; code++) {
                if (accelerator[scheme][code] != 0) {
                    p.setProperty("key." + scheme + "." + code, String.valueOf(accelerator[scheme][code]));
                }
            }
        }
        for (int code = 0; code < menuAccelerator.length; code++) {
            if (menuAccelerator[code] != 0) {
                p.setProperty("prop." + code, String.valueOf(menuAccelerator[code]));
            }
        }
        p.setProperty("schemes", String.valueOf(schemeDisabledFlag));
        java.io.File f = acceleratorFile();
        f.getParentFile().mkdirs();
        try (java.io.OutputStream out = new java.io.FileOutputStream(f)) {
            p.store(out, null);
        } catch (java.io.IOException e) {
            ErrorLog.log(e);
        }
    }

    /** How a document may be edited: 3 freely, 2 only outside locked parts, 6 only outside protection. */
    public static int getEditMode(DocumentModel doc) {
        return doc.getEditMode();
    }

    /** Whether the character at an offset is in a locked part of the document. */
    public static boolean isLocked(DocumentModel doc, long offset) {
        return doc.getElement(offset).getAttributes().getInt(AttributeStore.PROTECTED, 0) != 0;
    }

    /** The text view of the document that is active in a window, or null. */
    public static DocumentView getActiveView(AppWindow appWindow) {
        Object view = appWindow == null ? null : appWindow.getDocumentManager().getActiveView();
        if (view instanceof DocumentPane) {
            return ((DocumentPane) view).getView();
        }
        return view instanceof DocumentView ? (DocumentView) view : null;
    }

    /** Whether a language tag is Chinese, Japanese or Korean. */
    public static boolean isCjkLocale(String languageTag) {
        String lang = languageTag == null ? "" : java.util.Locale.forLanguageTag(languageTag).getLanguage();
        return lang.equals("zh") || lang.equals("ja") || lang.equals("ko");
    }

    /** Whether the text of a view may be changed: editable and not protected. */
    public static boolean isEditable(DocumentView view) {
        return view != null && view.isEditable() && !view.isProtected() && view.getDocument().getEditMode() != 6;
    }

    private static boolean recording;

    /** Whether the commands run on a view are being recorded (as a macro is recorded). */
    public static boolean isRecording(DocumentView view) {
        return recording && view != null;
    }

    /** Whether commands are being recorded (as a macro is recorded). */
    public static boolean isRecording() {
        return recording;
    }

    public static void setRecording(boolean on) {
        recording = on;
    }

    /** Writes the set values of a cell style (not -1 or null) into a range and returns it. */
    public static app.document.model.SectionRange createRange(app.sheet.model.AttributeHolder holder,
            app.document.model.SectionRange range, app.format.attr.CellStyleAttr attr) {
        if (attr.getFontName() != null && !attr.getFontName().isEmpty()) {
            holder.setFontName(range, attr.getFontName());
        }
        if (attr.getFontEastAsia() != null && !attr.getFontEastAsia().isEmpty()) {
            holder.setEastAsianFont(range, attr.getFontEastAsia());
        }
        if (attr.getFontComplex() != null && !attr.getFontComplex().isEmpty()) {
            holder.setComplexFont(range, attr.getFontComplex());
        }
        if (attr.getHAlign() != -1) {
            holder.setHAlign(range, attr.getHAlign());
        }
        if (attr.getVAlign() != -1) {
            holder.setVAlign(range, attr.getVAlign());
        }
        if (attr.getFontSize() > 0) {
            holder.setFontSize(range, attr.getFontSize());
        }
        if (attr.getFontSizeCs() > 0) {
            holder.setFontSize3(range, attr.getFontSizeCs());
        }
        if (attr.getFillColor() != null) {
            holder.setFillColor(range, attr.getFillColor());
        }
        if (attr.getFillTheme() != -1) {
            holder.setFillTheme(range, attr.getFillTheme());
        }
        if (attr.getFontColor() != null) {
            holder.setFontColor(range, attr.getFontColor());
        }
        if (attr.getFontTheme() != -1) {
            holder.setFontTheme(range, attr.getFontTheme());
        }
        if (attr.getBulletType() != -1) {
            holder.setBulletType(range, attr.getBulletType());
        }
        if (attr.getNumberingType() != -1) {
            holder.setNumberingType(range, attr.getNumberingType());
        }
        if (attr.getBorderTop() != -1 && attr.getBorderTop() != 1 && attr.getBorderBottom() != 1) {
            holder.setTopBottomSide(range, attr.getBorderTop() == 2 ? 1 : attr.getBorderBottom() == 2 ? 2 : 0);
        }
        if (attr.getBorderLeft() != -1 && attr.getBorderLeft() != 1 && attr.getBorderRight() != 1) {
            holder.setLeftRightSide(range, attr.getBorderLeft() == 2 ? 1 : attr.getBorderRight() == 2 ? 2 : 0);
        }
        if (attr.getInsideVertical() == 0 || attr.getInsideVertical() == 2) {
            holder.setInsideVertical(range, attr.getInsideVertical() == 2);
        }
        if (attr.getInsideHorizontal() == 0 || attr.getInsideHorizontal() == 2) {
            holder.setInsideHorizontal(range, attr.getInsideHorizontal() == 2);
        }
        if (attr.getDiagonalDown() == 2 || attr.getDiagonalUp() == 2) {
            holder.setDiagonal(range, attr.getDiagonalUp() == 2 ? 8 : 4);
        }
        if (attr.getBorderRowStart() != -1 && attr.getBorderRowStart() != 1 && attr.getBorderRowEnd() != 1) {
            holder.setRowSide(range, attr.getBorderRowStart() == 2 ? 1 : attr.getBorderRowEnd() == 2 ? 2 : 0);
        }
        if (attr.getWrapMode() == 0 || attr.getWrapMode() == 2) {
            holder.setWrap(range, attr.getWrapMode() == 2);
        }
        if (attr.getRowHeight() > 0) {
            holder.setRowHeight(range, attr.getRowHeight());
        }
        if (attr.getColumnWidth() > 0 && attr.getColumnCount() != -1) {
            holder.setColumnWidth(range, attr.getColumnWidth());
            holder.setColumnCount(range, attr.getColumnCount());
        }
        if (attr.getRowWidth() > 0 && attr.getRowCount() != -1) {
            holder.setRowWidth(range, attr.getRowWidth());
            holder.setRowCount(range, attr.getRowCount());
        }
        if (attr.getShapeScale() > 0) {
            holder.setShapeScale(range, attr.getShapeScale());
        }
        if (attr.getMergeMode() == 0 || attr.getMergeMode() == 2) {
            holder.setMerged(range, attr.getMergeMode() == 2);
        }
        return range;
    }

    /** Whether lists and their numbers show in a view mode: normal (0), page (1), web (2), reading (3), outline (4). */
    public static boolean isSupportedMode(int viewMode) {
        return viewMode >= 0 && viewMode <= 4;
    }

    /** Whether the document of a view is shared with others editing it at the same time. */
    public static boolean isCollaborating(DocumentView view) {
        return view != null && emo.net.co.ClipboardBridge.isConnected(view.getDocument().getHandle());
    }

    /** Hands a menu accelerator (a key code with its modifier bits) to the window's keys. */
    public void fireAccelerator(Object source, int accelerator, int viewMode, int count) {
        WindowManager keys = app.focusManager;
        for (int i = 0; keys != null && i < count; i++) {
            keys.processAccelerator(source instanceof java.awt.Component ? (java.awt.Component) source : null, accelerator, false);
        }
    }

    /** Whether texts of an application (0 text, 1 sheet, 2 slides) take theme colours: sheets and slides. */
    public static boolean supportsThemeColors(int appType) {
        return appType == 1 || appType == 2;
    }

    /** Whether a document of a type (DocumentModel.getDocumentType) is plain: one of page images, with no drawing objects text styles go to. */
    public static boolean isPlainKind(int documentType) {
        return documentType == 5;
    }

    /** The model of the texts of the drawing objects of a mediator, or null. */
    public static app.document.model.DocumentModel getTextModel(AppWindow window, emo.interfaces.graphics.IShapeMediator mediator) {
        DocumentView v = mediator == null || mediator.getView() == null ? null : mediator.getView().getEditor();
        return v == null ? null : v.getDocument();
    }

    /** The view whose undo history takes changes to drawing objects: the window's active text view, else the objects' text view. */
    public static DocumentView getEditTarget(AppWindow window, emo.interfaces.graphics.IShapeMediator mediator) {
        DocumentView v = getActiveView(window);
        return v != null || mediator == null || mediator.getView() == null ? v : mediator.getView().getEditor();
    }

    /**
     * Merges attributes into the texts of objects (kind 1 their paragraphs, else their characters);
     * with an undo target, the change is one step there named undoName.
     */
    public static void applyToShapes(DocumentView target, emo.interfaces.graphics.ISolidObject[] objects,
            app.document.model.SectionRange attrs, int kind, DocumentView undoTarget, String undoName) {
        if (target == null) {
            return;
        }
        if (undoTarget != null) {
            undoTarget.startUndoEdit();
        }
        target.applyToObjects(objects, attrs, kind);
        if (undoTarget != null) {
            undoTarget.endUndoEdit(undoName);
        }
    }

    /** Whether text styles go to the objects: there are some and each holds a text. */
    public static boolean canApplyToObjects(AppWindow window, emo.interfaces.graphics.ISolidObject[] objects) {
        if (objects == null || objects.length == 0) {
            return false;
        }
        for (emo.interfaces.graphics.ISolidObject o : objects) {
            if (o == null || !(o.getDataByPointer() instanceof app.text.model.data.DataPointer)) {
                return false;
            }
        }
        return true;
    }

    /** The text view that edits the texts of a mediator's objects, or null. */
    public static app.document.view.DocumentView getShapeTarget(AppWindow window, emo.interfaces.graphics.IShapeMediator mediator) {
        return mediator == null || mediator.getView() == null ? null : mediator.getView().getEditor();
    }

    /** The drawing objects of the documents' items. */
    public static app.ribbon.state.ObjectCatalog getObjectManager() {
        return ObjectCatalog.INSTANCE;
    }

    /** The text models of the document items and their views. */
    public static app.document.model.DocumentRegistry getDocumentManager() {
        return DocumentRegistry.INSTANCE;
    }

    /** Whether an offset is in the text of a drawing object (a text box story). */
    public static boolean isInCell(long offset) {
        return DocumentUtil.getStoryType(offset) == DataPointer.TEXT_BOX;
    }

    /**
     * What may be edited in a document: 0 everything, 4 only tracked changes, 2 only comments, 3 only
     * form fields, 6 nothing (the document's protection).
     */
    public static int getEditState(DocumentModel doc) {
        int protection = doc.getProtectionType();
        return protection == 1 ? 4 : protection;
    }

    /** The pane a view is shown in, or null. */
    public static engine.word.view.ViewPane getPane(DocumentView view) {
        return DocumentPane.forView(view);
    }

    /** A value with its unit, parted by a separator ("10" "pt" " " gives "10 pt"). */
    public static String joinUnit(String value, String unit, String separator) {
        return unit == null || unit.isEmpty() ? value : value + separator + unit;
    }

    /** Switches a window's print preview on or off. */
    public static void setPreviewMode(AppWindow window, boolean on) {
        window.getDocumentState().setPrintPreview(on);
    }

    // ---- the context of a window as the parts ask it ----

    /** The context of a window, or null for no window. */
    public static AppContext forWindow(AppWindow window) {
        return window == null ? null : window.getContext();
    }

    /** The context of the current window, or null. */
    public static AppContext getInstance() {
        return forWindow(AppWindow.current);
    }

    private app.ribbon.state.RibbonStateController textController;

    /** The controller of the window's text documents: it makes their panes and keeps the command states in step with them. */
    public app.ribbon.state.RibbonStateController getTextController() {
        if (textController == null) {
            textController = new app.ribbon.state.RibbonStateController(app);
        }
        return textController;
    }

    /** The window's active text view, or null. */
    public DocumentView getActiveView() {
        return getActiveView(app);
    }

    /** The model of the window's active text view, or null. */
    public DocumentModel getDocumentModel() {
        DocumentView v = getActiveView();
        return v == null ? null : v.getDocument();
    }

    public DocumentModel getModel() {
        return getDocumentModel();
    }

    public DocumentModel getDocument() {
        return getDocumentModel();
    }

    /** Whether the window is the context's window and the current one. */
    public boolean isActive(AppWindow window) {
        return window == app && isActive();
    }

    /** Whether the context's window is the current one. */
    public boolean isActive() {
        return AppWindow.current == app;
    }

    /** A view of a document item (its model, made when it has none) in the window; kind is the editor type. */
    public DocumentView createView(emo.doors.Item item, int kind) {
        DocumentModel doc = DocumentModel.forItem(item);
        if (doc == null) {
            doc = new app.writer.model.WriterDocument();
            doc.setItem(item);
        }
        return new app.ribbon.state.BaseCellEditor(doc, kind, app);
    }

    /** The icon of a resource image, or null. */
    public javax.swing.Icon getIcon(int id) {
        java.awt.Image image = ResourceImages.getImage(id);
        return image == null ? null : new javax.swing.ImageIcon(image);
    }

    /** The top object an object belongs to (itself when it is in no group). */
    public emo.interfaces.graphics.ISolidObject resolveShape(emo.interfaces.graphics.ISolidObject shape) {
        emo.interfaces.graphics.ISolidObject s = shape;
        while (s != null && s.getParentObject() instanceof emo.interfaces.graphics.ISolidObject) {
            s = (emo.interfaces.graphics.ISolidObject) s.getParentObject();
        }
        return s;
    }

    /** Adds what is selected in a view to a list: its text stretches {count, 0, start, end ...} and its objects. */
    public void collectSelection(DocumentView view, java.util.List<Object> selection) {
        selection.add(view.getSelectionRanges());
        emo.interfaces.graphics.ISolidObject[] objects = view.getMediator() == null ? null : view.getMediator().getSelectedObjects();
        if (objects != null) {
            selection.addAll(java.util.Arrays.asList(objects));
        }
    }

    /** Where an object is anchored in a view's text. */
    public static long findAnchor(DocumentView view, emo.interfaces.graphics.ISolidObject object) {
        return CellMergeUtil.getAnchor(view.getDocument(), object);
    }

    /** The kind of text an anchor is in: 0 the main text, 3 a header, 4 a footer, 5 a text box, 6 and 7 notes. */
    public static int getAnchorType(long anchor) {
        return DocumentModel.kindOf(anchor);
    }

    /** The tooltip of the window. */
    public static Tip getToolTip() {
        return Tip.TOOL_TIP;
    }

    /** The tip in the status bar. */
    public static Tip getStatusTip() {
        return Tip.STATUS_TIP;
    }

    /** A tip shown over the window; hiding it takes it off the screen until it is shown again. */
    public enum Tip {
        TOOL_TIP, STATUS_TIP;

        public void hide() {
            javax.swing.ToolTipManager m = javax.swing.ToolTipManager.sharedInstance();
            boolean on = m.isEnabled();
            m.setEnabled(false);
            m.setEnabled(on);
        }
    }
}
