package app.jalsalio.layout;

import emo.system.AppContext;
import app.model.StateEvents;
import app.jalsalio.edit.ActionList;
import app.model.shape.BaseShape;
import app.model.shape.JalsaLioShape;
import app.jalsalio.layout.undo.AttributeChange;
import app.sheet.shape.WrappedMediator;
import app.text.model.data.DataPointer;
import app.document.model.DocumentModel;
import app.editor.UnitConverter;
import app.core.attrs.AttributeStore;
import emo.doors.Item;
import emo.doors.table.EditLog;
import emo.doors.table.UndoEdit;
import emo.doors.table.EditRecord;
import emo.interfaces.graphics.IShapeMediator;
import emo.interfaces.graphics.ISolidObject;
import emo.interfaces.graphics.SolidContentInterface;
import emo.system.AppWindow;
import app.editor.input.JalsaLioDialog;
import emo.system.MenuItemHandle;
import emo.doors.listener.CommandListener;
import app.model.shape.JalsaLioNode;
import app.model.draw.AbstractShape;
import java.util.ArrayList;
import app.editor2.EditorView;
import app.editor2.ShapeOperation;
import app.jalsalio.editor.ShapeRemoval;
import app.jalsalio.layout.glyph.GlyphUtil;
import app.jalsalio.layout.undo.AssistShapeWrapper;
import emo.interfaces.graphics.ShapeModel;
import app.action.edit.DeleteAction;
import app.document.view.DocumentView;
import app.editor.input.JalsaLioItem;
import app.text.model.ParagraphElement;
import app.text.model.doc.TextDocument;
import app.text.style.StoryFactory;
import app.text.structure.DocumentStructure;
import app.document.model.ElementCursor;
import app.document.model.SectionRange;
import app.editor.input.JalsaLioPopup;
import app.ribbon.state.AttributeUtils;
import app.text.model.doc.DocElement;
import emo.interfaces.graphics.ShapeView;
import emo.system.link.ClipItem;
import app.jalsalio.layout.undo.NodeTextEdit;
import app.editor.PropertyAccessor;
import java.awt.Color;
import app.sheet.model.AttributeHolder;
import app.rich.model.core.EditBuffer;
import app.event.command.notify.CommandNotifier;
import app.ribbon.state.TextSelection;
import emo.ebeans.EMenuItem;
import java.awt.Component;
import app.editor.LineStyles;
import app.editor.MainFrame;
import app.ribbon.state.JalsaLioContent;
import app.jalsalio.effect.LightEffects;
import app.jalsalio.effect.ShadowEffect;
import app.textedit.clip.transfer.ClipTransfer;
import app.jalsalio.layout.style.StyleActions;
import app.text.model.ErrorValue;
import app.wp.util.ShapeModelUtil;

public class JalsaLioEditor implements LayoutListener, LayoutCallback {

    public static boolean enabled = true;
    /**
     * Used to build every new JalsaLioNode and to fetch the active master libraries. It must be
     * set before addChildNode runs, because the method dereferences it without a check.
     */
    private IShapeMediator mediator;

    private JalsaLioDefaultLayout editState;
    protected static JalsaLioDefaultLayout helper;

	/** 应用程序窗体 */
	private AppWindow app;
    /** 当前正在编辑的 JalsaLio 图形对象 */
    private JalsaLioShape canvas;
	/**
	 * 放入编辑中的树型节点对象
	 */
	private LayoutTree activeEdit;

    private String newline = String.valueOf((char)10);

    private boolean busy = false;

    /** Takes the commands the text pane sends through the window's registry. */
    private final CommandListener popupListener = event -> {
        if (event.getSource() instanceof JalsaLioPopup) {
            handleCommand(event.id, event.data);
            return true;
        }
        return false;
    };
    /**
     * Constructs a JalsaLioEditor.
     * @param app the AppWindow
     */
    private JalsaLioEditor(AppWindow app) {
        this.app = app;
    }
    /**
     * The insert-diagram command: the current document page gets a drawing layer when it has
     * none, then the gallery of layouts opens; OK inserts the chosen layout.
     */
    public static void showInsertDialog(AppWindow app) {
        if (app.getShapeMediator() == null) {
            MenuItemHandle frame = app.getCurrentDocument();
            if (frame == null) {
                return;
            }
            Item sheet = app.getDoorRegistry().getActiveItem();
            Object base = frame.view;
            DocumentView text = base instanceof DocumentView ? (DocumentView) base : new DocumentView();
            EditorView page = new EditorView(app, sheet != null ? sheet : new Item(), text, frame.viewType);
            page.setBaseView(base);
            frame.setView(page);
        }
        new JalsaLioDialog(app.frame, true, app, null, false).setVisible(true);
    }
    /**
     * 当前窗口只属于某一个SmartArtEditor
     * @param app : AppWindow
     * @return JalsaLioEditor
     */
    public static JalsaLioEditor getInstance(AppWindow app) {
        LayoutRegistry registry = app.getRegistry();
        // One editor per window: the instance is stored as the registry attachment and created on
        // first request, so later calls for the same window return it.
        JalsaLioEditor editor = (JalsaLioEditor) registry.getAttachment();
        if (editor == null) {
            editor = new JalsaLioEditor(app);
            registry.setAttachment(editor);
            registry.addListener(editor.popupListener);
        }
        return editor;
    }
    /**
     * 当前SmartArtEditor是否处于更新状态
     * @return boolean
     */
    protected boolean isUpdating(){
        return busy;
    }
    /**
	 * 该对象是否正进行更新操作
	 * @param updating boolean
	 */
	protected void setUpdating(boolean updating){
		busy = updating;
	}
	/**
	 * 清除数据
	 */
	public void dispose(){
        mediator = null;
        editState = null;
        canvas = null;
        activeEdit = null;
        // helper is static, so this clears it for every editor, not only this window's.
        helper = null;
	}
    /**
	 * 设置当前的智能艺术字对象
	 * @param shape 当前操作的SmartArt对象ArrowShape
	 */
	public void setCurrentJalsaLio(JalsaLioShape shape){
        this.canvas = shape;
	}
    protected void setMediator(IShapeMediator curMediator) {
        this.mediator = curMediator;
    }
    // Falls back to the JalsaLio's own cell sheet when the mediator has no active one.
    private Item getActiveSheet(IShapeMediator curMediator, JalsaLioShape sa) {
        Item activeCellSheet = curMediator.getActiveCellSheet();
        if (activeCellSheet == null && sa != null) {
            activeCellSheet = sa.getCellObjectSheet();
        }
        return activeCellSheet;
    }
    /**
	 * 获取该类型智能艺术字的辅助类对象EditHelper
	 */
	public JalsaLioDefaultLayout getHelper(){
		// Created on first use; until then every call falls through to the default layout.
		if(editState == null){
			editState = new JalsaLioDefaultLayout();
		}
		return editState;
	}
    /**
     * 给对象Shape重新计算尺寸、
     */
    public void refreshObject(IShapeMediator curMediator, ISolidObject obj, boolean needRefresh) {
        DocumentModel model = null;
        boolean isUndoEnabled = false;
        try {
            // Only in view mode 1 and only when no refresh is requested is document undo switched
            // off. In every other case model stays null and the finally block does nothing.
            if(app.viewMode ==1){
                if(!needRefresh){
                    model = EditorView.activeTextView(app).getDocumentModel();
                    isUndoEnabled = model.isUndoEnabled();
                    model.setUndoEnabled(false);
                }
            }
            applyToObjectWithFlag(obj, curMediator, needRefresh);
        } finally {
            // Restores the previous undo flag even if apply throws.
            if (model != null) {
                model.setUndoEnabled(isUndoEnabled);
            }
        }
    }
    /**
	 * 重新计算Shape对象
	 * @param obj ISolidObject
	 * @param curMediator IShapeMediator
	 */
	protected void applyToObject(ISolidObject obj, IShapeMediator curMediator){
        getHelper().apply(obj, curMediator, false);
	}
    protected void applyToObjectWithFlag(ISolidObject obj, IShapeMediator curMediator, boolean needRefresh) {
        getHelper().apply(obj, curMediator, needRefresh);

    }
    /**
     * 应用颜色类型
     * @param typeID 颜色类型
     */
    public void setJalsaLioColorType(IShapeMediator curMediator, JalsaLioShape sa, int typeID) {
        // A null mediator falls back to the window's own.
        setMediator(curMediator != null ? curMediator : app.getShapeMediator());
        setCurrentJalsaLio(sa);
        int oldTypeID = sa.getJalsaLio_ColorType();
        // An unchanged colour type returns before any undo record is created.
        if(oldTypeID == typeID){
            return;
        }
        ISolidObject[] selobjs = sa.getSelectedObjects();
        EditLog log = new ActionList(this.mediator, selobjs, selobjs, true);
        EditRecord change = new AttributeChange(sa, oldTypeID, typeID, 1);
        // The change is logged with the old value before the shape is updated, so undo can restore
        // it.
        log.addEdit(change);

        sa.setJalsaLio_ColorType(typeID);

        DocumentModel model = null;
        boolean isUndoEnabled = false;
        try {
            // Document-level undo is suspended in view mode 1 so that only the log built above
            // records this edit.
            if(app.viewMode == 1){
                model = EditorView.activeTextView(app).getDocumentModel();
                isUndoEnabled = model.isUndoEnabled();
                model.setUndoEnabled(false);
            }
            applyLayoutWithUndo(sa, log, "应用颜色变体", false);
        } finally {
            if (model != null) {
                model.setUndoEnabled(isUndoEnabled);
            }
        }
    }
    /**
	 * 应用样式
	 * @param styleID int
     * @param sa JalsaLioShape
	 */
	public void setJalsaLioStyle(IShapeMediator curMediator, JalsaLioShape sa, int styleID){
        setMediator(curMediator != null ? curMediator : app.getShapeMediator());
        setCurrentJalsaLio(sa);
        int oldStyleId = sa.getJalsaLio_Style();
        // An unchanged style returns before any undo record is created.
        if(oldStyleId == styleID){
            return;
        }
        ISolidObject[] selobjs = sa.getSelectedObjects();
        EditLog log = new ActionList(this.mediator, selobjs, selobjs, true);
        EditRecord change = new AttributeChange(sa, oldStyleId, styleID, 2);
        log.addEdit(change);

        sa.setJalsaLio_Style(styleID);

        DocumentModel model = null;
        boolean isUndoEnabled = false;
        try {
            if(app.viewMode ==1){
                model = EditorView.activeTextView(app).getDocumentModel();
                isUndoEnabled = model.isUndoEnabled();
                model.setUndoEnabled(false);
            }
            applyLayoutWithUndo(sa, log, "应用样式", false);
        } finally {
            if (model != null) {
                model.setUndoEnabled(isUndoEnabled);
            }
        }
	}
    /**
	 * 插入智能艺术字对象
     * @param direction 方向
     * @param jalsaLioType : 类型
	 */
	public void insertJalsaLio(IShapeMediator curMediator, int direction, int jalsaLioType) {
        setMediator(curMediator != null ? curMediator : app.getShapeMediator());
        // Work against the inner mediator so the shape is created and added there.
        if(mediator instanceof WrappedMediator){
            mediator = ((WrappedMediator)mediator).unwrap();
        }
        JalsaLioShape shape = createJalsaLio(this.mediator, direction, jalsaLioType);
        float width = 0F;
        float height = 0F;
        // default size (given in centimetres) depends on the view mode
        if (app.viewMode == 1) {
            width = (float) (14.65 * UnitConverter.pixelsPerInch / 2.54);
            height = (float) (8.55 * UnitConverter.pixelsPerInch / 2.54);
        }
        else if (app.viewMode == 0) {
        	width = (float) (12.7 * UnitConverter.pixelsPerInch / 2.54);
        	height = (float) (7.62 * UnitConverter.pixelsPerInch / 2.54);
        }
        else if (app.viewMode == 2) {
            width = (float) (16.93 * UnitConverter.pixelsPerInch / 2.54);
            height = (float) (11.29 * UnitConverter.pixelsPerInch / 2.54);
        }
        ISolidObject[] selected = shape.getSelectedObjects();
        ISolidObject selectedObject = null;
        if(selected != null && selected.length == 1){
            selectedObject = selected[0];
        }
        SolidContentInterface preData = null;
        // Text-fitting is only considered when exactly one non-JalsaLio object is selected.
        if(selectedObject!=null && !selectedObject.isJalsaLio()){
            preData = selectedObject.getDataByPointer();
        }

        if(preData != null && preData instanceof DataPointer) {
            DataPointer dataPointer = (DataPointer) selectedObject.getDataByPointer();
            if(dataPointer != null && dataPointer.isEditing()){ //在光标文本中,SmartArt大小已随文字区域而改变.
                // Fits the graphic inside the text area less 26 x 18, keeping the default aspect
                // ratio by taking the smaller ratio. For example, a 400 x 300 area gives ratioW
                // 27.30 and ratioH 35.09, so the result is 400 x 233.4. Only the ratio of the
                // centimetre figures matters here. View mode 2 keeps its pixel default.
                float maxW = (float) selectedObject.getTextSize().getWidth()-26.0F;
                float maxH = (float) selectedObject.getTextSize().getHeight()-18.0F;
                float newW = 0, newH = 0;
                float ratioW = 0, ratioH = 0, ratio = 0;
                if (app.viewMode == 1) {
                    width = 14.65F;
                    height = 8.55F;
                    ratioW = maxW/width;
                    ratioH = maxH/height;
                    ratio = ratioW>ratioH?ratioH:ratioW;
                    width = newW = ratio*width;
                    height = newH = ratio*height;
                }
                else if (app.viewMode == 0) {
                    width = 12.7F;
                    height = 7.62F;
                    ratioW = maxW/width;
                    ratioH = maxH/height;
                    ratio = ratioW>ratioH?ratioH:ratioW;
                    width = newW = ratio*width;
                    height = newH = ratio*height;
                }
            }
        }
        shape.setSize(width, height);
        EditLog log = new ActionList(this.mediator, this.mediator.getSelectedObjects(), new ISolidObject[]{shape});
        EditRecord insertRecord = this.mediator.addJalsaLio(shape);
        if(insertRecord != null){
            log.addEdit(insertRecord);
        }
        applyToObject(shape, this.mediator);
        // In view mode 1 the size chosen above is set again after applyToObject.
        if (app.viewMode == 1) {
        	shape.setSize(width, height);
        } else if (app.viewMode == 0) {
            if (this.mediator instanceof EditorView) {
                ((EditorView) this.mediator).attachShape(shape);
            }
        } else if (app.viewMode == 2) {
        	( (EditorView) this.mediator).applyJalsaLioShape(shape);
        }
        DocumentModel model = null;
        boolean isUndoEnabled = false;
        try {
            if(app.viewMode ==1){
                model = EditorView.activeTextView(app).getDocumentModel();
                isUndoEnabled = model.isUndoEnabled();
                model.setUndoEnabled(false);
            }
            // The nodes must be built before the layout is calculated and visited.
            this.buildLayoutNodes(jalsaLioType, shape, null, -1, null);
            LayoutCalc calc = new LayoutCalc(shape);
            JalsaLioLayout.applyLayoutByType(shape, calc, 1);
            JalsaLioLayout.layoutNodes(shape, 1, calc, this.mediator, null);

            // Every employee and assistant object gets the shape's column count as its leader
            // value. A null assistant array is treated as empty.
            int columns = shape.getColumnNumber();
            ISolidObject[] currObjs = shape.getEmployeeObjects();
            for(ISolidObject employee: currObjs){
                employee.setLeader(columns);
            }

            ISolidObject[] assists =shape.getAssistObjects();
            int assistCount = assists == null?0:assists.length;
            for(int i = 0; i < assistCount; ++i){
                assists[i].setLeader(columns);
            }

            // The log is committed and published as one undoable insertion only when addJalsaLio
            // returned a record.
            if(insertRecord != null){
                log.end();
                this.mediator.getModel().fireUndoableEditUpdate(log, "插入SmartArt图形");
            }

            JalsaLioLayout.refreshJalsaLioNode(this.mediator, shape);
            this.mediator.getModel().fireStateChangeEvent(StateEvents.create(this.mediator.getView(), shape));
            this.applyToObject(shape, this.mediator);
        } finally {
            if (model != null) {
                model.setUndoEnabled(isUndoEnabled);
            }
        }
        executeCommand(12,true);
        if(this.app.auxManager!=null){
            this.app.getCommandRouter().setFlags(25165824);
        }
	}

	
	private JalsaLioShape createJalsaLio(IShapeMediator shapeMediator, int direction, int jalsaLioType) {
        // New graphics start with colour type 10, style 1 and an unlocked aspect ratio.
        int colorID = 10;
        int styleID = 1;
		Item cellObjectSheet = shapeMediator.getActiveCellSheet();
		int[] activeMasterLibs = shapeMediator.getActiveMasterLibs();
		JalsaLioShape shape= new JalsaLioShape(cellObjectSheet, activeMasterLibs, shapeMediator);
		shape.setOrganization(2);
		shape.setLayoutDirection(direction);
        shape.setJalsaLio_Type(jalsaLioType);
        shape.setJalsaLio_ColorType(colorID);
        shape.setJalsaLio_Style(styleID);
        shape.setLockRatio(0);

        //填充
        AttributeStore attrStore = shape.getShareAttLib();
        int fillRow = shape.getFillAttRow();
        int fillLib = shape.getFillAttLib();
        // The fill and line indices are resolved against the shape's shared attribute library from
        // its fill row and fill library.
        shape.setFillAttLib(shape.getFillInfo().resolveIndex(attrStore, fillRow, fillLib, false));
        //线
        shape.setLineOtherLib(shape.getLineInfo().resolveIndex(attrStore, fillRow, fillLib, false));
		return shape;
	}
    /**
     * Builds the node graph for one layout under the JalsaLio shape. Every top-level node takes
     * the shape's column number as its leader, and the shape gets its employee and assist lists
     * through one final setEmployeesAndAssists call that passes editLog. The per-node setEmployees
     * and setEmployeesAndAssists calls pass null instead of editLog. A non-null tree overrides
     * nodeCount for the top-level count, and each tree child's own child count drives the
     * sub-nodes. With no tree, nodeCount > 0 suppresses most default children, and several layouts
     * also treat nodeCount < 0 differently from 0 when deciding placeholders. Layout numbers with
     * no case add nothing.
     */
    private void buildLayoutNodes(int layoutFolder, JalsaLioShape shape, EditLog editLog, int nodeCount, LayoutTree tree)
    {
        Item symbolSet = shape.getCellObjectSheet();
        int[] layouts = mediator.getActiveMasterLibs();
        int parentId = shape.getColumnNumber();
        Object firstObj = null;
        ISolidObject accent = null;
        Object secondObj = null;
        // nodeCount 为正数时表示指定节点数，否则取布局默认值；有树时以树的子节点数为准
        int count = nodeCount > 0 ? nodeCount : LayoutCalc.getDefaultNodeCount(layoutFolder);
        if (tree != null)
        {
            count = tree.getChildCount();
        }
        // The assist count is derived from the final node count, so it is taken after any override
        // from the tree.
        int aCount = LayoutCalc.getAssistCount(layoutFolder, count);

        switch (layoutFolder)
        {
            case 1:
            case 5:
            case 27:
            case 28:
            case 32:
            case 43:
            case 44:
            case 45:
            case 49:
            case 50:
            case 70:
            case 72:
            case 73:
            case 78:
            case 81:
            case 101:
            case 102:
            case 111:
            case 112:
            {
                int[] assistIds = null;
                if (aCount > 0)
                {
                    // 有辅助节点
                    int[] assist = shape.getAssist();
                    // Stored assists are reused only when their number equals the expected assist
                    // count. Otherwise new ones are created.
                    if (assist != null && assist.length == aCount)
                    {
                        assistIds = assist;
                    }
                    else if (layoutFolder == 101)
                    {
                        // Layout 101 builds its assists from fixed shape types by position, and
                        // the id order follows the creation order.
                        assistIds = new int[aCount];
                        assistIds[0] = createShapeOfType(shape, editLog, symbolSet, layouts, 722).getColumnNumber();
                        assistIds[1] = createShapeOfType(shape, editLog, symbolSet, layouts, 20).getColumnNumber();
                    }
                    else if (layoutFolder == 102)
                    {
                        // Layout 102 builds four assists from fixed shape types. Positions 0 and 2
                        // share a type, and each id goes into its own slot.
                        assistIds = new int[aCount];
                        assistIds[0] = createShapeOfType(shape, editLog, symbolSet, layouts, 1).getColumnNumber();
                        assistIds[1] = createShapeOfType(shape, editLog, symbolSet, layouts, 11).getColumnNumber();
                        assistIds[2] = createShapeOfType(shape, editLog, symbolSet, layouts, 1).getColumnNumber();
                        assistIds[3] = createShapeOfType(shape, editLog, symbolSet, layouts, 20).getColumnNumber();
                    }
                    else
                    {
                        ISolidObject assistObj = createShape(shape, editLog, symbolSet, layouts);
                        assistIds = new int[] { assistObj.getColumnNumber() };
                    }
                }

                int[] nodes = new int[count];
                boolean hasDefaultChild = layoutFolder == 5 || layoutFolder == 28 || layoutFolder == 44 || layoutFolder == 101;
                boolean childFromTree = hasDefaultChild || layoutFolder == 45 || layoutFolder == 49 || layoutFolder == 116 || layoutFolder == 117;
                int subType = LayoutCalc.getNodeShapeType(layoutFolder, 0, 1, count);
                for (int i = 0; i < count; i++)
                {
                    int topType = LayoutCalc.getNodeShapeType(layoutFolder, i, 0, count);
                    ISolidObject top = new JalsaLioNode(symbolSet, 7, topType, layouts, mediator, 0);
                    addNode(shape, top, editLog);
                    nodes[i] = top.getColumnNumber();
                    top.setLeader(parentId);

                    // Default children come only from the four layouts in hasDefaultChild, and
                    // only when no explicit node count is given. For layouts in childFromTree, a
                    // tree then decides per node instead.
                    boolean hasChild = nodeCount <= 0 && hasDefaultChild;
                    if (tree != null && childFromTree)
                    {
                        // The cast and getChildAt(i) rely on count having been taken from
                        // tree.getChildCount(), so index i always exists.
                        hasChild = ((app.jalsalio.layout.JalsaLioNode) tree.getChildAt(i)).getChildCount() > 0;
                    }
                    if (hasChild)
                    {
                        ISolidObject sub = new JalsaLioNode(symbolSet, 7, subType, layouts, mediator, 0);
                        addNode(shape, sub, editLog);
                        sub.setLeader(nodes[i]);
                        applyEmployees(null, top, new int[] { sub.getColumnNumber() });
                    }
                }

                applyEmployeesAndAssists(editLog, shape, nodes, assistIds);
                break;
            }
            case 2:
            {
                int[] nodes = new int[count];
                int type = LayoutCalc.getNodeShapeType(layoutFolder, 0, 0, count);
                for (int i = 0; i < count; i++)
                {
                    ISolidObject top = new JalsaLioNode(symbolSet, 7, type, layouts, mediator, 0);
                    addNode(shape, top, editLog);
                    nodes[i] = top.getColumnNumber();
                    top.setLeader(parentId);

                    int childNum = nodeCount > 0 ? 0 : 1;
                    if (tree != null)
                    {
                        childNum = ((app.jalsalio.layout.JalsaLioNode) tree.getChildAt(i)).getChildCount() > 0 ? 1 : 0;
                    }
                    // The last slot always holds the shape object, and slot 0 holds the sub only
                    // when one exists.
                    int[] subIds = new int[childNum + 1];
                    if (childNum > 0)
                    {
                        ISolidObject sub = new JalsaLioNode(symbolSet, 7, 1, layouts, mediator, 0);
                        addNode(shape, sub, editLog);
                        sub.setLeader(nodes[i]);
                        subIds[0] = sub.getColumnNumber();
                    }
                    ISolidObject shapeObj = new JalsaLioNode(symbolSet, 1, type, layouts, mediator, 0);
                    addNodeOfType(shape, shapeObj, editLog, 6);
                    shapeObj.setLeader(nodes[i]);
                    subIds[childNum] = shapeObj.getColumnNumber();
                    applyEmployees(null, top, subIds);
                }

                applyEmployeesAndAssists(editLog, shape, nodes, null);
                break;
            }
            case 3:
            case 16:
            case 118:
            case 123:
            case 124:
            case 125:
            case 126:
            case 129:
            {
                int[] nodes = new int[count];
                int[] assistIds = null;
                if (aCount == 1)
                {
                    int[] assist = shape.getAssist();
                    if (assist != null && assist.length == aCount)
                    {
                        assistIds = assist;
                    }
                    else
                    {
                        ISolidObject assistObj = createShape(shape, editLog, symbolSet, layouts);
                        assistIds = new int[] { assistObj.getColumnNumber() };
                    }
                }

                int type = LayoutCalc.getNodeShapeType(layoutFolder, 0, 0, count);
                for (int i = 0; i < count; i++)
                {
                    ISolidObject text = createShapeVariant(shape, editLog, symbolSet, layouts, i, -1);
                    ISolidObject top = new JalsaLioNode(symbolSet, 7, type, layouts, mediator, 0);
                    addNode(shape, top, editLog);
                    nodes[i] = top.getColumnNumber();
                    top.setLeader(parentId);
                    text.setLeader(nodes[i]);
                    applyEmployees(null, top, new int[] { text.getColumnNumber() });
                }

                applyEmployeesAndAssists(editLog, shape, nodes, assistIds);
                break;
            }
            case 4:
            {
                int[] nodes = new int[count];
                for (int i = 0; i < count; i++)
                {
                    ISolidObject assistObj = new JalsaLioNode(symbolSet, 1, 20, layouts, mediator, 0);
                    addNodeOfType(shape, assistObj, editLog, 7);
                    ISolidObject top = new JalsaLioNode(symbolSet, 7, 1, layouts, mediator, 0);
                    addNode(shape, top, editLog);
                    nodes[i] = top.getColumnNumber();
                    assistObj.setLeader(nodes[i]);
                    top.setLeader(parentId);

                    int childNum = nodeCount > 0 ? 0 : 3;
                    app.jalsalio.layout.JalsaLioNode node = tree == null ? null : (app.jalsalio.layout.JalsaLioNode) tree.getChildAt(i);
                    if (node != null)
                    {
                        childNum = node.getChildCount();
                    }
                    top.setAssist(new int[] { assistObj.getColumnNumber() });
                    // Child building starts at level 1, with this top as leader and its tree child
                    // driving the counts.
                    buildAssistedNodes(shape, top, 1, childNum, editLog, symbolSet, layouts, node, 20, 3);
                }

                applyEmployeesAndAssists(editLog, shape, nodes, null);
                break;
            }
            case 6:
            case 7:
            case 23:
            case 24:
            case 26:
            case 46:
            {
                int[] nodes = new int[count];
                int topType = LayoutCalc.getNodeShapeType(layoutFolder, 0, 0, count);
                int subType = LayoutCalc.getNodeShapeType(layoutFolder, 0, 1, count);
                for (int i = 0; i < count; i++)
                {
                    ISolidObject top = new JalsaLioNode(symbolSet, 7, topType, layouts, mediator, 0);
                    int childNum = nodeCount > 0 ? 0 : 1;
                    // A placeholder sub is used unless the layout is 23, or unless nodeCount is
                    // negative and the layout is not 6. With nodeCount 0 this means a placeholder
                    // sub under every top except for layout 23. A tree child that has children
                    // always gets a real sub instead.
                    boolean placeholder = !(nodeCount < 0 && layoutFolder != 6 || layoutFolder == 23);
                    if (tree != null && ((app.jalsalio.layout.JalsaLioNode) tree.getChildAt(i)).getChildCount() > 0)
                    {
                        childNum = 1;
                        placeholder = false;
                    }

                    ISolidObject sub;
                    // A sub is skipped only when it is neither a placeholder nor a real child. So
                    // with nodeCount > 0, most layouts here still get a placeholder sub.
                    if (!placeholder && childNum <= 0)
                    {
                        sub = null;
                    }
                    else
                    {
                        sub = new JalsaLioNode(symbolSet, 7, subType, layouts, mediator, 0);
                        if (placeholder)
                        {
                            releaseDataPointer(sub);
                        }
                    }

                    // Layouts 7 and 24 add the top before its sub, and the others add the sub
                    // first. The add order sets the order of the shape's children.
                    if (layoutFolder != 7 && layoutFolder != 24)
                    {
                        if (sub != null)
                        {
                            addNode(shape, sub, editLog);
                        }
                        addNode(shape, top, editLog);
                    }
                    else
                    {
                        addNode(shape, top, editLog);
                        addNode(shape, sub, editLog);
                    }
                    nodes[i] = top.getColumnNumber();
                    top.setLeader(parentId);
                    if (sub != null)
                    {
                        sub.setLeader(nodes[i]);
                        applyEmployees(null, top, new int[] { sub.getColumnNumber() });
                    }
                }

                applyEmployeesAndAssists(editLog, shape, nodes, null);
                break;
            }
            case 8:
            {
                int[] nodes = new int[count];
                for (int i = 0; i < count; i++)
                {
                    ISolidObject[] assistObjs = new ISolidObject[2];
                    int[] assistIds = new int[2];
                    for (int j = 0; j < 2; j++)
                    {
                        assistObjs[j] = new JalsaLioNode(symbolSet, 1, 1, layouts, mediator, 0);
                        addNodeOfType(shape, assistObjs[j], editLog, 7);
                        assistIds[j] = assistObjs[j].getColumnNumber();
                    }
                    ISolidObject top = new JalsaLioNode(symbolSet, 7, 1, layouts, mediator, 0);
                    addNode(shape, top, editLog);
                    nodes[i] = top.getColumnNumber();
                    top.setLeader(parentId);
                    for (int j = 0; j < 2; j++)
                    {
                        assistObjs[j].setLeader(nodes[i]);
                    }

                    int childNum = nodeCount > 0 ? 0 : 3;
                    if (tree != null)
                    {
                        childNum = ((app.jalsalio.layout.JalsaLioNode) tree.getChildAt(i)).getChildCount();
                    }
                    int[] childIds = new int[childNum];
                    ISolidObject[] children = new ISolidObject[childNum];
                    for (int j = 0; j < childNum; j++)
                    {
                        ISolidObject mark = new JalsaLioNode(symbolSet, 1, 1, layouts, mediator, 0);
                        addNodeOfType(shape, mark, editLog, 7);
                        children[j] = new JalsaLioNode(symbolSet, 7, 1, layouts, mediator, 0);
                        addNode(shape, children[j], editLog);
                        childIds[j] = children[j].getColumnNumber();
                        children[j].setEmployee(new int[] { mark.getColumnNumber() });
                        children[j].setLeader(nodes[i]);
                        mark.setLeader(childIds[j]);
                    }
                    // With no children, null is passed for the employee list. The two assist marks
                    // are always set.
                    applyEmployeesAndAssists(null, top, childNum < 1 ? null : childIds, assistIds);
                }

                applyEmployeesAndAssists(editLog, shape, nodes, null);
                break;
            }
            case 9:
            case 10:
            case 40:
            {
                int[] nodes = new int[count];
                int topType = LayoutCalc.getNodeShapeType(layoutFolder, 0, 0, count);
                // Layout 10 adds the sub before the top, and the others add the top first.
                boolean subFirst = layoutFolder == 10;
                boolean useVariant = layoutFolder != 40;
                int subType = LayoutCalc.getNodeShapeType(layoutFolder, 0, 1, count);
                for (int i = 0; i < count; i++)
                {
                    ISolidObject top = new JalsaLioNode(symbolSet, 7, topType, layouts, mediator, 0);
                    ISolidObject sub = new JalsaLioNode(symbolSet, 7, subType, layouts, mediator, 0);
                    // The sub is always created here. It is a placeholder unless nodeCount is
                    // negative and the layout is not 10, or unless the tree child has children.
                    boolean placeholder = !(nodeCount < 0 && layoutFolder != 10);
                    if (tree != null && ((app.jalsalio.layout.JalsaLioNode) tree.getChildAt(i)).getChildCount() > 0)
                    {
                        placeholder = false;
                    }
                    if (placeholder)
                    {
                        releaseDataPointer(sub);
                    }
                    if (!subFirst)
                    {
                        addNode(shape, top, editLog);
                        addNode(shape, sub, editLog);
                    }
                    else
                    {
                        addNode(shape, sub, editLog);
                        addNode(shape, top, editLog);
                    }
                    nodes[i] = top.getColumnNumber();
                    top.setLeader(parentId);
                    sub.setLeader(nodes[i]);

                    ISolidObject text;
                    if (useVariant)
                    {
                        text = createShapeVariant(shape, editLog, symbolSet, layouts, i, -1);
                    }
                    else
                    {
                        text = new JalsaLioNode(symbolSet, 1, 13, layouts, mediator, 0);
                        addNodeOfType(shape, text, editLog, 7);
                    }
                    text.setLeader(nodes[i]);
                    applyEmployees(null, top, new int[] { sub.getColumnNumber(), text.getColumnNumber() });
                }

                applyEmployeesAndAssists(editLog, shape, nodes, null);
                break;
            }
            case 11:
            {
                int[] nodes = new int[count];
                for (int i = 0; i < count; i++)
                {
                    int childNum = nodeCount > 0 ? 1 : 2;
                    // Without a tree, nodeCount >= 0 makes all children placeholders.
                    boolean placeholder = nodeCount >= 0;
                    if (tree != null)
                    {
                        app.jalsalio.layout.JalsaLioNode node = (app.jalsalio.layout.JalsaLioNode) tree.getChildAt(i);
                        // Every top keeps at least one child. When the tree child has none, that
                        // child stays a placeholder if nodeCount >= 0.
                        childNum = Math.max(1, node.getChildCount());
                        if (node.getChildCount() > 0)
                        {
                            placeholder = false;
                        }
                    }
                    int[] childIds = new int[childNum];
                    ISolidObject[] children = new ISolidObject[childNum];
                    for (int j = 0; j < childNum; j++)
                    {
                        children[j] = new JalsaLioNode(symbolSet, 7, 1, layouts, mediator, 0);
                        addNode(shape, children[j], editLog);
                        childIds[j] = children[j].getColumnNumber();
                        if (placeholder)
                        {
                            releaseDataPointer(children[j]);
                        }
                    }
                    ISolidObject top = new JalsaLioNode(symbolSet, 7, 3, layouts, mediator, 0);
                    addNode(shape, top, editLog);
                    nodes[i] = top.getColumnNumber();
                    top.setLeader(parentId);
                    for (int j = 0; j < childNum; j++)
                    {
                        children[j].setLeader(nodes[i]);
                    }
                    applyEmployees(null, top, childIds);
                }

                applyEmployeesAndAssists(editLog, shape, nodes, null);
                break;
            }
            case 12:
            case 13:
            {
                int[] nodes = new int[count];
                // The two fixed marks differ by layout, and they take slots 0 and 1 ahead of the
                // optional sub.
                int[] assistTypes = layoutFolder == 12 ? new int[] { 3, 710 } : new int[] { 710, 709 };
                for (int i = 0; i < count; i++)
                {
                    int childNum = nodeCount > 0 ? 0 : 1;
                    if (tree != null)
                    {
                        childNum = ((app.jalsalio.layout.JalsaLioNode) tree.getChildAt(i)).getChildCount() > 0 ? 1 : 0;
                    }
                    int total = childNum + 2;
                    int[] subIds = new int[total];
                    ISolidObject[] subs = new ISolidObject[total];
                    for (int j = 0; j < 2; j++)
                    {
                        subs[j] = new JalsaLioNode(symbolSet, 1, assistTypes[j], layouts, mediator, 0);
                        addNodeOfType(shape, subs[j], editLog, 7);
                        subIds[j] = subs[j].getColumnNumber();
                    }
                    if (childNum > 0)
                    {
                        subs[2] = new JalsaLioNode(symbolSet, 7, 1, layouts, mediator, 0);
                    }
                    ISolidObject top = new JalsaLioNode(symbolSet, 7, 1, layouts, mediator, 0);
                    top.setLeader(parentId);
                    // Layout 12 adds the sub before the top, and 13 adds it after. Either way
                    // subIds[2] is filled only once the sub is added.
                    if (layoutFolder == 12)
                    {
                        if (childNum > 0)
                        {
                            addNode(shape, subs[2], editLog);
                            subIds[2] = subs[2].getColumnNumber();
                        }
                        addNode(shape, top, editLog);
                    }
                    else
                    {
                        addNode(shape, top, editLog);
                        if (childNum > 0)
                        {
                            addNode(shape, subs[2], editLog);
                            subIds[2] = subs[2].getColumnNumber();
                        }
                    }
                    nodes[i] = top.getColumnNumber();
                    for (int j = 0; j < total; j++)
                    {
                        subs[j].setLeader(nodes[i]);
                    }
                    applyEmployees(null, top, subIds);
                }

                applyEmployeesAndAssists(editLog, shape, nodes, null);
                break;
            }
            case 14:
            {
                int[] nodes = new int[count];
                ISolidObject[] tops = new ISolidObject[count];
                ISolidObject[] subs = new ISolidObject[count];
                for (int i = 0; i < count; i++)
                {
                    tops[i] = new JalsaLioNode(symbolSet, 7, 2, layouts, mediator, 0);
                    addNode(shape, tops[i], editLog);
                    nodes[i] = tops[i].getColumnNumber();
                    tops[i].setLeader(parentId);

                    int childNum = nodeCount > 0 ? 0 : 1;
                    if (tree != null)
                    {
                        childNum = ((app.jalsalio.layout.JalsaLioNode) tree.getChildAt(i)).getChildCount() > 0 ? 1 : 0;
                    }
                    if (childNum > 0)
                    {
                        subs[i] = new JalsaLioNode(symbolSet, 7, 2, layouts, mediator, 0);
                        addNode(shape, subs[i], editLog);
                        subs[i].setLeader(nodes[i]);
                    }
                    // The arrow for the previous top is made on this iteration. Its employee list
                    // is set once, with that top's sub first when present and the arrow last.
                    if (i > 0)
                    {
                        ISolidObject arrow = new JalsaLioNode(symbolSet, 1, 127, layouts, mediator, 0);
                        addNodeOfType(shape, arrow, editLog, 7);
                        arrow.setLeader(nodes[i - 1]);
                        int[] ids = subs[i - 1] == null ? new int[] { arrow.getColumnNumber() }
                                : new int[] { subs[i - 1].getColumnNumber(), arrow.getColumnNumber() };
                        applyEmployees(null, tops[i - 1], ids);
                    }
                    // The last top gets its arrow in the same pass, so every top ends with exactly
                    // one arrow. With count 1, only this branch runs.
                    if (i == count - 1)
                    {
                        ISolidObject arrow = new JalsaLioNode(symbolSet, 1, 127, layouts, mediator, 0);
                        addNodeOfType(shape, arrow, editLog, 7);
                        arrow.setLeader(nodes[i]);
                        int[] ids = subs[i] == null ? new int[] { arrow.getColumnNumber() }
                                : new int[] { subs[i].getColumnNumber(), arrow.getColumnNumber() };
                        applyEmployees(null, tops[i], ids);
                    }
                }

                applyEmployeesAndAssists(editLog, shape, nodes, null);
                break;
            }
            case 15:
            case 29:
            case 51:
            case 85:
            case 106:
            {
                int[] nodes = new int[count];
                boolean atLeastOne = layoutFolder == 29;
                int type = LayoutCalc.getNodeShapeType(layoutFolder, 0, 0, count);
                for (int i = 0; i < count; i++)
                {
                    ISolidObject top = new JalsaLioNode(symbolSet, 7, type, layouts, mediator, 0);
                    addNode(shape, top, editLog);
                    nodes[i] = top.getColumnNumber();
                    top.setLeader(parentId);

                    // Default child counts when nodeCount is not positive are 3 for layout 29, 4
                    // for 85 and 2 for the others. With nodeCount > 0, only layout 29 keeps one
                    // child.
                    int childNum = nodeCount > 0 ? (atLeastOne ? 1 : 0) : (atLeastOne ? 3 : layoutFolder == 85 ? 4 : 2);
                    // Only layout 29 uses placeholders, and only while nodeCount >= 0. A tree
                    // child with children clears it.
                    boolean placeholder = layoutFolder == 29 && nodeCount >= 0;
                    if (tree != null)
                    {
                        childNum = ((app.jalsalio.layout.JalsaLioNode) tree.getChildAt(i)).getChildCount();
                        if (placeholder && childNum > 0)
                        {
                            placeholder = false;
                        }
                        if (atLeastOne)
                        {
                            // Layout 29 always keeps at least one child per top, even when the
                            // tree child is empty.
                            childNum = Math.max(1, childNum);
                        }
                    }
                    int[] childIds = new int[childNum];
                    for (int j = 0; j < childNum; j++)
                    {
                        ISolidObject sub = new JalsaLioNode(symbolSet, 7, type, layouts, mediator, 0);
                        addNode(shape, sub, editLog);
                        childIds[j] = sub.getColumnNumber();
                        sub.setLeader(nodes[i]);
                        if (placeholder)
                        {
                            releaseDataPointer(sub);
                        }
                    }
                    // A top with no children keeps its employees unset.
                    if (childNum > 0)
                    {
                        applyEmployees(null, top, childIds);
                    }
                }

                int[] assistIds = null;
                if (layoutFolder == 29)
                {
                    int[] assist = shape.getAssist();
                    if (assist != null && assist.length == aCount)
                    {
                        assistIds = assist;
                    }
                    else
                    {
                        ISolidObject assistObj = createShape(shape, editLog, symbolSet, layouts);
                        assistIds = new int[] { assistObj.getColumnNumber() };
                    }
                }

                applyEmployeesAndAssists(editLog, shape, nodes, assistIds);
                break;
            }
            case 17:
            case 18:
            case 19:
            case 20:
            case 21:
            case 128:
            {
                int[] nodes = new int[count];
                int[] assistIds = null;
                int type = LayoutCalc.getNodeShapeType(layoutFolder, 0, 0, count);
                for (int i = 0; i < count; i++)
                {
                    ISolidObject top = new JalsaLioNode(symbolSet, 7, type, layouts, mediator, 0);
                    addNode(shape, top, editLog);
                    ISolidObject text = createShapeVariant(shape, editLog, symbolSet, layouts, i, -1);
                    nodes[i] = top.getColumnNumber();
                    top.setLeader(parentId);
                    text.setLeader(nodes[i]);
                    applyEmployees(null, top, new int[] { text.getColumnNumber() });
                }

                if (layoutFolder == 17)
                {
                    int[] assist = shape.getAssist();
                    // aCount is compared by absolute value here, so a negative assist count from
                    // LayoutCalc still matches the stored assists.
                    if (assist != null && assist.length == Math.abs(aCount))
                    {
                        int length = shape.getDirectChild().length;
                        // The reused assist is moved to the last direct-child position. The new
                        // tops were added before it, so without this move it would sit ahead of
                        // them.
                        editLog.addEdit(shape.moveLayer(shape.getAssistObjects()[0], true, length - 1));
                        assistIds = assist;
                    }
                    else
                    {
                        ISolidObject assistObj = createShape(shape, editLog, symbolSet, layouts);
                        assistIds = new int[] { assistObj.getColumnNumber() };
                    }
                }

                applyEmployeesAndAssists(editLog, shape, nodes, assistIds);
                break;
            }
            case 22:
            case 57:
            {
                boolean useVariant = layoutFolder == 22;
                int[] nodes = new int[count];
                for (int i = 0; i < count; i++)
                {
                    ISolidObject top = new JalsaLioNode(symbolSet, 7, 2, layouts, mediator, 0);
                    addNode(shape, top, editLog);
                    nodes[i] = top.getColumnNumber();
                    top.setLeader(parentId);

                    int childNum = nodeCount > 0 ? 0 : 2;
                    if (tree != null)
                    {
                        childNum = ((app.jalsalio.layout.JalsaLioNode) tree.getChildAt(i)).getChildCount();
                    }
                    int[] childIds = new int[childNum];
                    for (int j = 0; j < childNum; j++)
                    {
                        ISolidObject text;
                        if (useVariant)
                        {
                            text = createShapeVariant(shape, editLog, symbolSet, layouts, i, -1);
                        }
                        else
                        {
                            text = new JalsaLioNode(symbolSet, 1, 13, layouts, mediator, 0);
                            addNodeOfType(shape, text, editLog, 7);
                        }
                        ISolidObject sub = new JalsaLioNode(symbolSet, 7, 2, layouts, mediator, 0);
                        addNode(shape, sub, editLog);
                        childIds[j] = sub.getColumnNumber();
                        sub.setLeader(nodes[i]);
                        text.setLeader(childIds[j]);
                        applyEmployees(null, sub, new int[] { text.getColumnNumber() });
                    }
                    applyEmployees(null, top, childNum < 1 ? null : childIds);
                }

                applyEmployeesAndAssists(editLog, shape, nodes, null);
                break;
            }
            case 25:
            {
                int[] nodes = new int[count];
                for (int i = 0; i < count; i++)
                {
                    ISolidObject top = new JalsaLioNode(symbolSet, 7, 1, layouts, mediator, 0);
                    addNode(shape, top, editLog);
                    nodes[i] = top.getColumnNumber();
                    top.setLeader(parentId);

                    int childNum = nodeCount > 0 ? 0 : 1;
                    if (tree != null)
                    {
                        childNum = ((app.jalsalio.layout.JalsaLioNode) tree.getChildAt(i)).getChildCount() > 0 ? 1 : 0;
                    }
                    int[] subIds = new int[7 + childNum];
                    for (int j = 0; j < 7; j++)
                    {
                        ISolidObject mark = new JalsaLioNode(symbolSet, 1, 55, layouts, mediator, 0);
                        addNodeOfType(shape, mark, editLog, 7);
                        mark.setLeader(nodes[i]);
                        subIds[j] = mark.getColumnNumber();
                    }
                    if (childNum > 0)
                    {
                        ISolidObject sub = new JalsaLioNode(symbolSet, 7, 1, layouts, mediator, 0);
                        addNode(shape, sub, editLog);
                        subIds[7] = sub.getColumnNumber();
                        sub.setLeader(nodes[i]);
                    }
                    applyEmployees(null, top, subIds);
                }

                applyEmployeesAndAssists(editLog, shape, nodes, null);
                break;
            }
            case 30:
            {
                int[] nodes = new int[count];
                // Tops are added last-first, while nodes[i] keeps the forward order that is passed
                // to the shape.
                for (int i = count - 1; i >= 0; i--)
                {
                    int type = LayoutCalc.getNodeShapeType(layoutFolder, i, 0, count);
                    ISolidObject top = new JalsaLioNode(symbolSet, 7, type, layouts, mediator, 0);
                    addNode(shape, top, editLog);
                    nodes[i] = top.getColumnNumber();
                    top.setLeader(parentId);

                    int childNum = nodeCount > 0 ? 0 : 2;
                    if (tree != null)
                    {
                        childNum = ((app.jalsalio.layout.JalsaLioNode) tree.getChildAt(i)).getChildCount();
                    }
                    int[] childIds = new int[childNum];
                    for (int j = 0; j < childNum; j++)
                    {
                        ISolidObject sub = new JalsaLioNode(symbolSet, 7, 1, layouts, mediator, 0);
                        addNode(shape, sub, editLog);
                        childIds[j] = sub.getColumnNumber();
                        sub.setLeader(nodes[i]);
                    }
                    if (childNum > 0)
                    {
                        applyEmployees(null, top, childIds);
                    }
                }

                applyEmployeesAndAssists(editLog, shape, nodes, null);
                break;
            }
            case 31:
            case 37:
            case 48:
            case 55:
            case 59:
            case 65:
            case 66:
            case 67:
            case 74:
            case 75:
            case 79:
            case 104:
            {
                int[] nodes = new int[count];
                int[] assistIds = null;
                // Layout 75 uses object kind 8, layouts 31 and 104 use 7, and the rest of this
                // case use 6.
                int objKind = layoutFolder == 75 ? 8 : layoutFolder != 31 && layoutFolder != 103 && layoutFolder != 104 ? 6 : 7;
                if (aCount > 0)
                {
                    int[] assist = shape.getAssist();
                    if (assist != null && assist.length == aCount)
                    {
                        assistIds = assist;
                    }
                    else
                    {
                        ISolidObject assistObj = createShape(shape, editLog, symbolSet, layouts);
                        assistIds = new int[] { assistObj.getColumnNumber() };
                    }
                }

                int type = LayoutCalc.getNodeShapeType(layoutFolder, 0, 0, count);
                for (int i = 0; i < count; i++)
                {
                    int subType = LayoutCalc.getNodeShapeType(layoutFolder, i, 1, 0, count);
                    ISolidObject top = new JalsaLioNode(symbolSet, 7, type, layouts, mediator, 0);
                    addNode(shape, top, editLog);
                    nodes[i] = top.getColumnNumber();
                    top.setLeader(parentId);
                    ISolidObject sub = new JalsaLioNode(symbolSet, 1, subType, layouts, mediator, 0);
                    addNodeOfType(shape, sub, editLog, objKind);
                    sub.setLeader(nodes[i]);
                    applyEmployees(null, top, new int[] { sub.getColumnNumber() });
                }

                applyEmployeesAndAssists(editLog, shape, nodes, assistIds);
                break;
            }
            case 33:
            {
                int[] nodes = new int[count];
                ISolidObject[] tops = new ISolidObject[count];
                ISolidObject[] marks = new ISolidObject[count];
                for (int i = 0; i < count; i++)
                {
                    marks[i] = new JalsaLioNode(symbolSet, 1, 709, layouts, mediator, 0);
                    addNodeOfType(shape, marks[i], editLog, 7);
                    tops[i] = new JalsaLioNode(symbolSet, 7, 1, layouts, mediator, 0);
                    addNode(shape, tops[i], editLog);
                    nodes[i] = tops[i].getColumnNumber();
                    tops[i].setLeader(parentId);
                    marks[i].setLeader(nodes[i]);
                }
                for (int i = 0; i < count; i++)
                {
                    int childNum = nodeCount > 0 ? 0 : 2;
                    if (tree != null)
                    {
                        childNum = ((app.jalsalio.layout.JalsaLioNode) tree.getChildAt(i)).getChildCount() > 0 ? 1 : 0;
                    }
                    if (childNum > 0)
                    {
                        ISolidObject sub = new JalsaLioNode(symbolSet, 7, 1, layouts, mediator, 0);
                        addNode(shape, sub, editLog);
                        sub.setLeader(nodes[i]);
                        applyEmployees(null, tops[i], new int[] { marks[i].getColumnNumber(), sub.getColumnNumber() });
                    }
                    else
                    {
                        applyEmployees(null, tops[i], new int[] { marks[i].getColumnNumber() });
                    }
                }

                applyEmployeesAndAssists(editLog, shape, nodes, null);
                break;
            }
            case 34:
            {
                int[] nodes = new int[count];
                for (int i = 0; i < count; i++)
                {
                    ISolidObject top = new JalsaLioNode(symbolSet, 7, 2, layouts, mediator, 0);
                    addNode(shape, top, editLog);
                    nodes[i] = top.getColumnNumber();
                    top.setLeader(parentId);

                    int childNum = nodeCount > 0 ? 0 : 2;
                    if (tree != null)
                    {
                        childNum = ((app.jalsalio.layout.JalsaLioNode) tree.getChildAt(i)).getChildCount();
                    }
                    int[] childIds = new int[childNum];
                    for (int j = 0; j < childNum; j++)
                    {
                        ISolidObject line = new JalsaLioNode(symbolSet, 1, 34, layouts, mediator, 0);
                        addNodeOfType(shape, line, editLog, 8);
                        ISolidObject sub = new JalsaLioNode(symbolSet, 7, 2, layouts, mediator, 0);
                        addNode(shape, sub, editLog);
                        childIds[j] = sub.getColumnNumber();
                        sub.setLeader(nodes[i]);
                        line.setLeader(nodes[i]);
                        // Each line is led by the top and targets one child, which ties each
                        // connector to its child.
                        line.setEmployeeTarget(childIds[j]);
                    }
                    applyEmployees(null, top, childIds);
                }

                applyEmployeesAndAssists(editLog, shape, nodes, null);
                break;
            }
            case 35:
            {
                int[] nodes = new int[count];
                int topType = 1;
                for (int i = 0; i < count; i++)
                {
                    ISolidObject firstMark = new JalsaLioNode(symbolSet, 1, 3, layouts, mediator, 0);
                    addNodeOfType(shape, firstMark, editLog, 7);
                    ISolidObject secondMark = new JalsaLioNode(symbolSet, 1, 3, layouts, mediator, 0);
                    addNodeOfType(shape, secondMark, editLog, 7);
                    ISolidObject top = new JalsaLioNode(symbolSet, 7, topType, layouts, mediator, 0);
                    addNode(shape, top, editLog);
                    nodes[i] = top.getColumnNumber();
                    top.setLeader(parentId);
                    firstMark.setLeader(nodes[i]);
                    secondMark.setLeader(nodes[i]);

                    int childNum = nodeCount > 0 ? 0 : 2;
                    app.jalsalio.layout.JalsaLioNode node = null;
                    if (tree != null)
                    {
                        node = (app.jalsalio.layout.JalsaLioNode) tree.getChildAt(i);
                        childNum = node.getChildCount();
                    }
                    // Assists are stored with the second mark first.
                    top.setAssist(new int[] { secondMark.getColumnNumber(), firstMark.getColumnNumber() });
                    buildAssistedNodes(shape, top, 1, childNum, editLog, symbolSet, layouts, node, 3, 2);
                }

                applyEmployeesAndAssists(editLog, shape, nodes, null);
                break;
            }
            case 36:
            {
                int[] nodes = new int[count];
                for (int i = 0; i < count; i++)
                {
                    ISolidObject top = new JalsaLioNode(symbolSet, 7, 2, layouts, mediator, 0);
                    addNode(shape, top, editLog);
                    nodes[i] = top.getColumnNumber();
                    top.setLeader(parentId);

                    int childNum = nodeCount > 0 ? 0 : 2;
                    app.jalsalio.layout.JalsaLioNode node = tree == null ? null : (app.jalsalio.layout.JalsaLioNode) tree.getChildAt(i);
                    if (node != null)
                    {
                        childNum = node.getChildCount();
                    }
                    buildNodeTree(shape, top, 1, childNum, editLog, symbolSet, layouts, node);
                }

                applyEmployeesAndAssists(editLog, shape, nodes, null);
                break;
            }
            case 38:
            case 41:
            {
                int[] nodes = new int[count];
                boolean useVariant = layoutFolder == 41;
                int type = LayoutCalc.getNodeShapeType(layoutFolder, 0, 0, count);
                for (int i = 0; i < count; i++)
                {
                    ISolidObject text;
                    if (useVariant)
                    {
                        text = createShapeVariant(shape, editLog, symbolSet, layouts, i, -1);
                    }
                    else
                    {
                        text = new JalsaLioNode(symbolSet, 1, 714, layouts, mediator, 0);
                        addNodeOfType(shape, text, editLog, 7);
                    }
                    ISolidObject top = new JalsaLioNode(symbolSet, 7, type, layouts, mediator, 0);
                    addNode(shape, top, editLog);
                    nodes[i] = top.getColumnNumber();
                    top.setLeader(parentId);
                    text.setLeader(nodes[i]);
                    // The variant layout uses mark type 13, and the other uses 5.
                    ISolidObject mark = new JalsaLioNode(symbolSet, 1, useVariant ? 13 : 5, layouts, mediator, 0);
                    addNodeOfType(shape, mark, editLog, 7);
                    mark.setLeader(nodes[i]);
                    applyEmployees(null, top, new int[] { text.getColumnNumber(), mark.getColumnNumber() });
                }

                applyEmployeesAndAssists(editLog, shape, nodes, null);
                break;
            }
            case 39:
            case 58:
            {
                int[] nodes = new int[count];
                boolean hasDefaultChild = layoutFolder == 39;
                int type = LayoutCalc.getNodeShapeType(layoutFolder, 0, 0, count);
                for (int i = 0; i < count; i++)
                {
                    int markType = LayoutCalc.getNodeShapeType(layoutFolder, i, 1, 0, count);
                    ISolidObject mark = new JalsaLioNode(symbolSet, 1, markType, layouts, mediator, 0);
                    addNodeOfType(shape, mark, editLog, 7);
                    ISolidObject top = new JalsaLioNode(symbolSet, 7, type, layouts, mediator, 0);
                    addNode(shape, top, editLog);
                    nodes[i] = top.getColumnNumber();
                    top.setLeader(parentId);

                    // Only layout 39 gets a default child, and only when no explicit node count is
                    // given.
                    int childNum = nodeCount <= 0 && hasDefaultChild ? 1 : 0;
                    if (tree != null)
                    {
                        childNum = ((app.jalsalio.layout.JalsaLioNode) tree.getChildAt(i)).getChildCount() > 0 ? 1 : 0;
                    }
                    int markNum = mark == null ? 0 : 1;
                    // Each mark is always created above, so markNum is 1 and the mark always takes
                    // slot 0, ahead of the optional sub.
                    int[] subIds = new int[childNum + markNum];
                    mark.setLeader(nodes[i]);
                    subIds[0] = mark.getColumnNumber();
                    if (childNum > 0)
                    {
                        ISolidObject sub = new JalsaLioNode(symbolSet, 7, 1, layouts, mediator, 0);
                        addNode(shape, sub, editLog);
                        sub.setLeader(nodes[i]);
                        subIds[markNum] = sub.getColumnNumber();
                    }
                    applyEmployees(null, top, subIds);
                }

                applyEmployeesAndAssists(editLog, shape, nodes, null);
                break;
            }
            case 42:
            {
                int[] nodes = new int[count];
                for (int i = 0; i < count; i++)
                {
                    ISolidObject mark = new JalsaLioNode(symbolSet, 1, 741, layouts, mediator, 0);
                    addNodeOfType(shape, mark, editLog, 7);
                    ISolidObject sub = new JalsaLioNode(symbolSet, 7, 2, layouts, mediator, 0);
                    addNode(shape, sub, editLog);
                    // With negative nodeCount the sub is real; otherwise it stays a placeholder
                    // unless the tree child has children.
                    boolean placeholder = nodeCount >= 0;
                    if (tree != null && ((app.jalsalio.layout.JalsaLioNode) tree.getChildAt(i)).getChildCount() > 0)
                    {
                        placeholder = false;
                    }
                    if (placeholder)
                    {
                        releaseDataPointer(sub);
                    }
                    ISolidObject top = new JalsaLioNode(symbolSet, 7, 2, layouts, mediator, 0);
                    addNode(shape, top, editLog);
                    nodes[i] = top.getColumnNumber();
                    top.setLeader(parentId);
                    sub.setLeader(nodes[i]);
                    mark.setLeader(nodes[i]);
                    applyEmployees(null, top, new int[] { mark.getColumnNumber(), sub.getColumnNumber() });
                }

                applyEmployeesAndAssists(editLog, shape, nodes, null);
                break;
            }
            case 47:
            {
                int[] nodes = new int[count];
                for (int i = 0; i < count; i++)
                {
                    ISolidObject mark = new JalsaLioNode(symbolSet, 1, 23, layouts, mediator, 0);
                    addNodeOfType(shape, mark, editLog, 7);
                    ISolidObject top = new JalsaLioNode(symbolSet, 7, 1, layouts, mediator, 0);
                    addNode(shape, top, editLog);
                    nodes[i] = top.getColumnNumber();
                    top.setLeader(parentId);

                    int childNum = nodeCount > 0 ? 0 : 2;
                    if (tree != null)
                    {
                        childNum = ((app.jalsalio.layout.JalsaLioNode) tree.getChildAt(i)).getChildCount();
                    }
                    mark.setLeader(nodes[i]);
                    int[] childIds = new int[childNum];
                    for (int j = 0; j < childNum; j++)
                    {
                        ISolidObject childMark = new JalsaLioNode(symbolSet, 1, 3, layouts, mediator, 0);
                        addNodeOfType(shape, childMark, editLog, 7);
                        ISolidObject sub = new JalsaLioNode(symbolSet, 7, 1, layouts, mediator, 0);
                        addNode(shape, sub, editLog);
                        childIds[j] = sub.getColumnNumber();
                        sub.setAssist(new int[] { childMark.getColumnNumber() });
                        sub.setLeader(nodes[i]);
                        childMark.setLeader(childIds[j]);

                        // Grandchildren are created only from a tree, never by default.
                        int grandNum = 0;
                        if (tree != null)
                        {
                            // Only one grandchild is made however many the tree node holds. This
                            // relies on childNum coming from the tree, so child j exists.
                            grandNum = ((app.jalsalio.layout.JalsaLioNode) tree.getChildAt(i).getChildAt(j)).getChildCount() > 0 ? 1 : 0;
                        }
                        // With no grandchildren, null is passed as the employee list rather than
                        // an empty array.
                        int[] grandIds = grandNum == 0 ? null : new int[grandNum];
                        for (int k = 0; k < grandNum; k++)
                        {
                            ISolidObject grand = new JalsaLioNode(symbolSet, 7, 1, layouts, mediator, 0);
                            addNode(shape, grand, editLog);
                            grandIds[k] = grand.getColumnNumber();
                            grand.setLeader(childIds[j]);
                        }
                        applyEmployees(null, sub, grandIds);
                    }
                    applyEmployeesAndAssists(null, top, childIds, new int[] { mark.getColumnNumber() });
                }

                applyEmployeesAndAssists(editLog, shape, nodes, null);
                break;
            }
            case 52:
            {
                int[] nodes = new int[count];
                for (int i = 0; i < count; i++)
                {
                    ISolidObject top = new JalsaLioNode(symbolSet, 7, 3, layouts, mediator, 0);
                    addNode(shape, top, editLog);
                    nodes[i] = top.getColumnNumber();
                    top.setLeader(parentId);

                    // By default only the first top gets children, two of them.
                    int childNum = nodeCount > 0 ? 0 : i == 0 ? 2 : 0;
                    if (tree != null)
                    {
                        childNum = ((app.jalsalio.layout.JalsaLioNode) tree.getChildAt(i)).getChildCount();
                    }
                    int[] childIds = new int[childNum];
                    for (int j = 0; j < childNum; j++)
                    {
                        int[] markIds = new int[4];
                        ISolidObject[] marks = new ISolidObject[4];
                        for (int k = 0; k < 4; k++)
                        {
                            marks[k] = new JalsaLioNode(symbolSet, 1, 20, layouts, mediator, 0);
                            addNodeOfType(shape, marks[k], editLog, 8);
                            markIds[k] = marks[k].getColumnNumber();
                        }
                        ISolidObject sub = new JalsaLioNode(symbolSet, 7, 1, layouts, mediator, 0);
                        addNode(shape, sub, editLog);
                        childIds[j] = sub.getColumnNumber();
                        sub.setLeader(nodes[i]);
                        for (int k = 0; k < 4; k++)
                        {
                            marks[k].setLeader(childIds[j]);
                        }
                        applyEmployees(null, sub, markIds);
                    }
                    if (childNum > 0)
                    {
                        applyEmployees(null, top, childIds);
                    }
                }

                applyEmployeesAndAssists(editLog, shape, nodes, null);
                break;
            }
            case 53:
            {
                int[] nodes = new int[count];
                for (int i = 0; i < count; i++)
                {
                    ISolidObject top = new JalsaLioNode(symbolSet, 7, 1, layouts, mediator, 0);
                    addNode(shape, top, editLog);
                    nodes[i] = top.getColumnNumber();
                    top.setLeader(parentId);

                    // Only the first two tops carry assist marks, two each.
                    int markNum = i < 2 ? 2 : 0;
                    if (markNum > 0)
                    {
                        int[] markIds = new int[markNum];
                        ISolidObject[] marks = new ISolidObject[markNum];
                        for (int j = 0; j < markNum; j++)
                        {
                            marks[j] = new JalsaLioNode(symbolSet, 1, 742, layouts, mediator, 0);
                            addNodeOfType(shape, marks[j], editLog, 8);
                            markIds[j] = marks[j].getColumnNumber();
                            marks[j].setLeader(nodes[i]);
                        }
                        top.setAssist(markIds);
                    }

                    // The default children taper by position. Top 0 gets 3, top 1 gets 2, top 2
                    // gets 1, and later tops get none. nodeCount > 0 gives none at all.
                    int childNum = nodeCount > 0 ? 0 : i < 3 ? 3 - i : 0;
                    if (tree != null)
                    {
                        childNum = ((app.jalsalio.layout.JalsaLioNode) tree.getChildAt(i)).getChildCount();
                        // From the third top on, a tree child with any children is capped at a
                        // single sub-node.
                        if (i > 1 && childNum > 0)
                        {
                            childNum = 1;
                        }
                    }
                    int[] childIds = new int[childNum];
                    for (int j = 0; j < childNum; j++)
                    {
                        // Only children of the first top get grandchild marks: child 0 gets 2,
                        // child 1 gets 1, child 2 gets none and child 3 gets 2. Children of every
                        // later top get none.
                        int grandNum = i > 0 ? 0 : j != 0 && j != 3 ? j == 1 ? 1 : 0 : 2;
                        int[] grandIds = grandNum == 0 ? null : new int[grandNum];
                        ISolidObject[] grands = grandNum == 0 ? null : new ISolidObject[grandIds.length];
                        for (int k = 0; k < grandNum; k++)
                        {
                            grands[k] = new JalsaLioNode(symbolSet, 1, 3, layouts, mediator, 0);
                            addNodeOfType(shape, grands[k], editLog, 7);
                            grandIds[k] = grands[k].getColumnNumber();
                        }
                        ISolidObject sub = new JalsaLioNode(symbolSet, 7, 3, layouts, mediator, 0);
                        addNode(shape, sub, editLog);
                        childIds[j] = sub.getColumnNumber();
                        sub.setLeader(nodes[i]);
                        if (grandNum > 0)
                        {
                            for (int k = 0; k < grandNum; k++)
                            {
                                grands[k].setLeader(childIds[j]);
                            }
                            applyEmployees(null, sub, grandIds);
                        }
                    }
                    if (childNum > 0)
                    {
                        applyEmployees(null, top, childIds);
                    }
                }

                applyEmployeesAndAssists(editLog, shape, nodes, null);
                // This layout gets an extra layout pass once all employees and assists are
                // attached, so it must run after the final setEmployeesAndAssists.
                JalsaLioLayout.reorderTopThree(shape, editLog);
                break;
            }
            case 54:
            {
                int[] nodes = new int[count];
                for (int i = 0; i < count; i++)
                {
                    int type = LayoutCalc.getNodeShapeType(layoutFolder, i, 0, count);
                    ISolidObject top = new JalsaLioNode(symbolSet, 7, type, layouts, mediator, 0);
                    addNode(shape, top, editLog);
                    nodes[i] = top.getColumnNumber();
                    top.setLeader(parentId);

                    int childNum = nodeCount > 0 ? 0 : 1;
                    if (tree != null)
                    {
                        childNum = ((app.jalsalio.layout.JalsaLioNode) tree.getChildAt(i)).getChildCount() > 0 ? 1 : 0;
                    }
                    int[] subIds = new int[childNum + 1];
                    if (childNum > 0)
                    {
                        ISolidObject sub = new JalsaLioNode(symbolSet, 7, 1, layouts, mediator, 0);
                        addNode(shape, sub, editLog);
                        sub.setLeader(nodes[i]);
                        subIds[0] = sub.getColumnNumber();
                    }
                    // Only the first top gets marks, 18 of them, and they are attached as assists.
                    int markNum = i == 0 ? 18 : 0;
                    int[] markIds = markNum == 0 ? null : new int[markNum];
                    for (int j = 0; j < markNum; j++)
                    {
                        ISolidObject mark = new JalsaLioNode(symbolSet, 1, 3, layouts, mediator, 0);
                        addNodeOfType(shape, mark, editLog, 6);
                        mark.setLeader(nodes[i]);
                        markIds[j] = mark.getColumnNumber();
                    }
                    ISolidObject last = new JalsaLioNode(symbolSet, 1, 55, layouts, mediator, 0);
                    addNodeOfType(shape, last, editLog, 7);
                    last.setLeader(nodes[i]);
                    // The trailing mark always takes the last slot, after the optional sub.
                    subIds[childNum] = last.getColumnNumber();
                    applyEmployeesAndAssists(null, top, subIds, markIds);
                }

                applyEmployeesAndAssists(editLog, shape, nodes, null);
                break;
            }
            case 56:
            case 80:
            case 103:
            {
                int[] nodes = new int[count];
                ISolidObject[] tops = new ISolidObject[count];
                int type = LayoutCalc.getNodeShapeType(layoutFolder, 0, 0, count);
                int markType = LayoutCalc.getNodeShapeType(layoutFolder, 0, 1, 0, count);
                // Layout 56 uses object kind 6, and 80 and 103 use 7.
                int objKind = layoutFolder == 56 ? 6 : 7;
                for (int i = 0; i < count; i++)
                {
                    tops[i] = new JalsaLioNode(symbolSet, 7, type, layouts, mediator, 0);
                    addNode(shape, tops[i], editLog);
                    nodes[i] = tops[i].getColumnNumber();
                    tops[i].setLeader(parentId);
                }
                for (int i = 0; i < count; i++)
                {
                    ISolidObject mark = new JalsaLioNode(symbolSet, 1, markType, layouts, mediator, 0);
                    // The marks are created only after every top exists, so they follow all tops
                    // in child order.
                    addNodeOfType(shape, mark, editLog, objKind);
                    mark.setLeader(nodes[i]);
                    applyEmployees(null, tops[i], new int[] { mark.getColumnNumber() });
                }

                applyEmployeesAndAssists(editLog, shape, nodes, null);
                break;
            }
            case 60:
            case 76:
            case 77:
            {
                int[] nodes = new int[count];
                int type = LayoutCalc.getNodeShapeType(layoutFolder, 0, 0, count);
                int lineType = layoutFolder == 60 ? 34 : 743;
                ISolidObject[] tops = new ISolidObject[count];
                // The lines are kept so that the second loop can point each one at the next top.
                ISolidObject[] lines = new ISolidObject[count];
                for (int i = 0; i < count; i++)
                {
                    tops[i] = new JalsaLioNode(symbolSet, 7, type, layouts, mediator, 0);
                    addNode(shape, tops[i], editLog);
                    nodes[i] = tops[i].getColumnNumber();
                    tops[i].setLeader(parentId);
                    lines[i] = new JalsaLioNode(symbolSet, 1, lineType, layouts, mediator, 0);
                    addNodeOfType(shape, lines[i], editLog, 8);
                    lines[i].setLeader(nodes[i]);
                    applyEmployees(null, tops[i], new int[] { lines[i].getColumnNumber() });
                }
                // 连线首尾相接，最后一个指向第一个
                for (int i = 0; i < count; i++)
                {
                    ISolidObject line = lines[i];
                    if (layoutFolder != 77)
                    {
                        // Line nodes are expected to be backed by AbstractShape, or this cast throws.
                        // Layout 77 keeps the default arrow styling.
                        AbstractShape arrow = (AbstractShape) line.getShapeByPointer();
                        arrow.setBeginArrowStyle(0);
                        arrow.setEndArrowStyle(2);
                        arrow.setEndArrowSize(7);
                    }
                    // The last line points back to the first top. With count 1 the single line
                    // targets its own top.
                    if (i == count - 1)
                    {
                        line.setEmployeeTarget(tops[0].getColumnNumber());
                    }
                    else
                    {
                        line.setEmployeeTarget(tops[i + 1].getColumnNumber());
                    }
                }

                applyEmployeesAndAssists(editLog, shape, nodes, null);
                break;
            }
            case 61:
            case 63:
            case 71:
            {
                int[] nodes = new int[count];
                int[] assistIds = null;
                if (aCount == 1)
                {
                    int[] assist = shape.getAssist();
                    if (assist != null && assist.length == aCount)
                    {
                        assistIds = assist;
                    }
                    else
                    {
                        ISolidObject assistObj = createShape(shape, editLog, symbolSet, layouts);
                        assistIds = new int[] { assistObj.getColumnNumber() };
                    }
                }

                // Layout 61 uses object kind 6, and 63 and 71 use 7.
                int objKind = layoutFolder != 61 ? 7 : 6;
                for (int i = 0; i < count; i++)
                {
                    int type = LayoutCalc.getNodeShapeType(layoutFolder, i, 0, count);
                    int markType = LayoutCalc.getNodeShapeType(layoutFolder, i, 1, 0, count);
                    ISolidObject mark = new JalsaLioNode(symbolSet, 1, markType, layouts, mediator, 0);
                    addNodeOfType(shape, mark, editLog, objKind);
                    ISolidObject top = new JalsaLioNode(symbolSet, 7, type, layouts, mediator, 0);
                    addNode(shape, top, editLog);
                    nodes[i] = top.getColumnNumber();
                    top.setLeader(parentId);
                    mark.setLeader(nodes[i]);
                    applyEmployees(null, top, new int[] { mark.getColumnNumber() });
                }

                applyEmployeesAndAssists(editLog, shape, nodes, assistIds);
                break;
            }
            case 62:
            case 127:
            {
                // The assist count depends only on the node count for layout 62, and 127 never
                // gets assists. Worked values: count 1 or 2 gives 10, 3 gives 12, 4 gives 13, 5
                // gives 15, 6 gives 17, and 7 or more gives 18. Existing assists are reused only
                // when their number matches this exactly.
                int assistNum = layoutFolder == 127 ? 0 : 10 + (count < 3 ? 0 : count == 5 ? 5 : count >= 7 ? 8 : count < 5 ? count - 1 : 7);
                int[] assistIds = null;
                if (assistNum > 0)
                {
                    int[] assist = shape.getAssist();
                    if (assist == null || assist.length != assistNum)
                    {
                        assistIds = new int[assistNum];
                        for (int i = 0; i < assistNum; i++)
                        {
                            assistIds[i] = createShapeOfType(shape, editLog, symbolSet, layouts, 3).getColumnNumber();
                        }
                    }
                    else
                    {
                        assistIds = assist;
                    }
                }

                int[] nodes = new int[count];
                int topType = LayoutCalc.getNodeShapeType(layoutFolder, 0, 0, count);
                int subType = LayoutCalc.getNodeShapeType(layoutFolder, 0, 1, count);
                for (int i = 0; i < count; i++)
                {
                    ISolidObject top = new JalsaLioNode(symbolSet, 7, topType, layouts, mediator, 0);
                    addNode(shape, top, editLog);
                    nodes[i] = top.getColumnNumber();
                    top.setLeader(parentId);
                    ISolidObject text = createShapeVariant(shape, editLog, symbolSet, layouts, i, -1);
                    text.setLeader(nodes[i]);

                    int childNum = nodeCount <= 0 && layoutFolder != 62 ? 1 : 0;
                    if (tree != null)
                    {
                        childNum = ((app.jalsalio.layout.JalsaLioNode) tree.getChildAt(i)).getChildCount() > 0 ? 1 : 0;
                    }
                    int[] subIds = new int[childNum + 1];
                    subIds[0] = text.getColumnNumber();
                    if (childNum > 0)
                    {
                        ISolidObject sub = new JalsaLioNode(symbolSet, 7, subType, layouts, mediator, 0);
                        addNode(shape, sub, editLog);
                        sub.setLeader(nodes[i]);
                        subIds[1] = sub.getColumnNumber();
                    }
                    applyEmployees(null, top, subIds);
                }

                applyEmployeesAndAssists(editLog, shape, nodes, assistIds);
                break;
            }
            case 64:
            {
                int[] ids = null;
                int[] assist = shape.getAssist();
                int[] assistIds;
                if (assist != null && assist.length == aCount)
                {
                    assistIds = assist;
                }
                else
                {
                    ISolidObject assistObj = createShape(shape, editLog, symbolSet, layouts);
                    assistIds = new int[] { assistObj.getColumnNumber() };
                }

                int[] nodes = new int[count];
                // Marks are made only for the first five tops. Tops beyond five get no employees.
                int markNum = Math.min(5, count);
                ISolidObject[] marks = new ISolidObject[markNum];
                for (int i = 0; i < markNum; i++)
                {
                    marks[i] = new JalsaLioNode(symbolSet, 1, 3, layouts, mediator, 0);
                    addNodeOfType(shape, marks[i], editLog, 7);
                }
                for (int i = 0; i < count; i++)
                {
                    ISolidObject top = new JalsaLioNode(symbolSet, 7, 1, layouts, mediator, 0);
                    addNode(shape, top, editLog);
                    nodes[i] = top.getColumnNumber();
                    top.setLeader(parentId);
                    if (i < markNum)
                    {
                        marks[i].setLeader(nodes[i]);
                        applyEmployees(null, top, new int[] { marks[i].getColumnNumber() });
                    }
                }

                applyEmployeesAndAssists(editLog, shape, nodes, assistIds);
                break;
            }
            case 68:
            {
                int[] ids = null;
                int[] assist = shape.getAssist();
                // The stored assists are reused only when their count matches aCount. Otherwise
                // three new ones are made.
                boolean reuseAssist = assist != null && assist.length == aCount;
                int[] assistIds;
                if (reuseAssist)
                {
                    assistIds = assist;
                }
                else
                {
                    assistIds = new int[3];
                    assistIds[0] = createShapeOfType(shape, editLog, symbolSet, layouts, 3).getColumnNumber();
                    assistIds[1] = createShapeOfType(shape, editLog, symbolSet, layouts, 67).getColumnNumber();
                }

                int[] nodes = new int[count];
                // Tops are added in reverse, but each id goes into nodes[i], so the nodes array
                // stays in forward order while the child order is reversed.
                for (int i = count - 1; i >= 0; i--)
                {
                    int type = LayoutCalc.getNodeShapeType(layoutFolder, i, 0, count);
                    ISolidObject top = new JalsaLioNode(symbolSet, 7, type, layouts, mediator, 0);
                    addNode(shape, top, editLog);
                    nodes[i] = top.getColumnNumber();
                    top.setLeader(parentId);
                }
                // The third new assist is created after the tops so that it follows them in child
                // order. The first two were created before the tops.
                if (!reuseAssist)
                {
                    assistIds[2] = createShapeOfType(shape, editLog, symbolSet, layouts, 731).getColumnNumber();
                }

                applyEmployeesAndAssists(editLog, shape, nodes, assistIds);
                if (reuseAssist)
                {
                    // When reusing assists, the third one is moved to index count, right after the
                    // newly added tops. This gives the same position a fresh third assist would
                    // get.
                    editLog.addEdit(shape.moveLayer(shape.getAssistObjects()[2], true, count));
                }
                break;
            }
            case 69:
            {
                int[] nodes = new int[count];
                ArrayList<int[]> subIdList = new ArrayList<>();
                ISolidObject[] tops = new ISolidObject[count];
                for (int i = 0; i < count; i++)
                {
                    int type = LayoutCalc.getNodeShapeType(layoutFolder, i, 0, count);
                    tops[i] = new JalsaLioNode(symbolSet, 7, type, layouts, mediator, 0);
                    addNode(shape, tops[i], editLog);
                    nodes[i] = tops[i].getColumnNumber();

                    // This layout has no default child, so sub-nodes come only from the tree.
                    int childNum = 0;
                    if (tree != null)
                    {
                        childNum = ((app.jalsalio.layout.JalsaLioNode) tree.getChildAt(i)).getChildCount() > 0 ? 1 : 0;
                    }
                    // The last slot is reserved for the mark added in the second loop. Slot 0
                    // holds the sub only when one exists.
                    int[] subIds = new int[childNum + 1];
                    if (childNum > 0)
                    {
                        ISolidObject sub = new JalsaLioNode(symbolSet, 7, 2, layouts, mediator, 0);
                        addNode(shape, sub, editLog);
                        sub.setLeader(nodes[i]);
                        subIds[0] = sub.getColumnNumber();
                    }
                    subIdList.add(subIds);
                    tops[i].setLeader(parentId);
                }
                // The marks are added only after every top and sub, so they come last in child
                // order.
                for (int i = 0; i < count; i++)
                {
                    ISolidObject mark = new JalsaLioNode(symbolSet, 1, 741, layouts, mediator, 0);
                    addNodeOfType(shape, mark, editLog, 7);
                    mark.setLeader(nodes[i]);
                    int[] subIds = subIdList.get(i);
                    // The mark fills the reserved last slot, so the array is complete before it
                    // becomes the top's employees.
                    subIds[subIds.length - 1] = mark.getColumnNumber();
                    applyEmployees(null, tops[i], subIds);
                }

                applyEmployeesAndAssists(editLog, shape, nodes, null);
                break;
            }
            case 82:
            {
                int[] nodes = new int[count];
                int markTotal = 0;
                for (int i = 0; i < count; i++)
                {
                    // This must match the childNum rule below exactly, or markIndex runs past or
                    // short of the marks created.
                    int childNum = nodeCount > 0 ? 0 : 4;
                    if (tree != null)
                    {
                        childNum = tree.getChildAt(i).getChildCount();
                    }
                    markTotal += childNum;
                }
                // All marks are created up front so they precede every top in the child order.
                // markTotal must equal the sum of the childNum values computed in the second loop,
                // because markIndex walks the marks in that same order.
                ISolidObject[] marks = markTotal == 0 ? null : new ISolidObject[markTotal];
                for (int i = 0; i < markTotal; i++)
                {
                    marks[i] = new JalsaLioNode(symbolSet, 1, 742, layouts, mediator, 0);
                    addNodeOfType(shape, marks[i], editLog, 7);
                }
                int markIndex = 0;
                for (int i = 0; i < count; i++)
                {
                    ISolidObject top = new JalsaLioNode(symbolSet, 7, 3, layouts, mediator, 0);
                    addNode(shape, top, editLog);
                    nodes[i] = top.getColumnNumber();
                    top.setLeader(parentId);

                    int childNum = nodeCount > 0 ? 0 : 4;
                    if (tree != null)
                    {
                        childNum = ((app.jalsalio.layout.JalsaLioNode) tree.getChildAt(i)).getChildCount();
                    }
                    int[] childIds = new int[childNum];
                    for (int j = 0; j < childNum; j++)
                    {
                        ISolidObject sub = new JalsaLioNode(symbolSet, 7, 3, layouts, mediator, 0);
                        addNode(shape, sub, editLog);
                        childIds[j] = sub.getColumnNumber();
                        sub.setLeader(nodes[i]);
                        // Each child takes the next unused mark in creation order.
                        sub.setEmployee(new int[] { marks[markIndex].getColumnNumber() });
                        marks[markIndex].setLeader(childIds[j]);
                        markIndex++;
                    }
                    applyEmployees(null, top, childNum < 1 ? null : childIds);
                }

                applyEmployeesAndAssists(editLog, shape, nodes, null);
                break;
            }
            case 83:
            case 84:
            case 87:
            case 107:
            {
                boolean nested = layoutFolder == 87;
                boolean plainLine = layoutFolder == 83;
                int type = LayoutCalc.getNodeShapeType(layoutFolder, 0, 0, count);
                int[] nodes = new int[count];
                for (int i = 0; i < count; i++)
                {
                    ISolidObject top = new JalsaLioNode(symbolSet, 7, type, layouts, mediator, 0);
                    addNode(shape, top, editLog);
                    nodes[i] = top.getColumnNumber();
                    top.setLeader(parentId);

                    int subType = layoutFolder == 107 ? 2 : type;
                    // Layout 107 uses line type 66 with sub type 2, 84 uses line type 13, and the
                    // others use 34 and keep the top's type.
                    int lineType = layoutFolder == 107 ? 66 : layoutFolder == 84 ? 13 : 34;
                    // By default, layouts 87 and 107 get 3 children per top and the others get 4.
                    int childNum = nodeCount > 0 ? 0 : layoutFolder != 87 && layoutFolder != 107 ? 4 : 3;
                    if (tree != null)
                    {
                        childNum = ((app.jalsalio.layout.JalsaLioNode) tree.getChildAt(i)).getChildCount();
                    }
                    int[] childIds = new int[childNum];
                    for (int j = 0; j < childNum; j++)
                    {
                        ISolidObject line = new JalsaLioNode(symbolSet, 1, lineType, layouts, mediator, 0);
                        addNodeOfType(shape, line, editLog, 8);
                        ISolidObject sub = new JalsaLioNode(symbolSet, 7, subType, layouts, mediator, 0);
                        addNode(shape, sub, editLog);
                        childIds[j] = sub.getColumnNumber();
                        sub.setLeader(nodes[i]);
                        line.setLeader(nodes[i]);
                        line.setEmployeeTarget(childIds[j]);
                        // Layout 83 draws lines with no arrowheads at either end.
                        if (plainLine)
                        {
                            AbstractShape arrow = (AbstractShape) line.getShapeByPointer();
                            arrow.setBeginArrowStyle(0);
                            arrow.setEndArrowStyle(0);
                            arrow.setEndArrowSize(7);
                        }

                        int grandNum = 0;
                        // Only layout 87 goes a level deeper, and only when a tree supplies the
                        // grandchildren.
                        if (nested && tree != null)
                        {
                            // getChildAt(j) relies on childNum having come from the same tree
                            // child.
                            grandNum = ((app.jalsalio.layout.JalsaLioNode) tree.getChildAt(i).getChildAt(j)).getChildCount();
                        }
                        int[] grandIds = grandNum == 0 ? null : new int[grandNum];
                        for (int k = 0; k < grandNum; k++)
                        {
                            ISolidObject grandLine = new JalsaLioNode(symbolSet, 1, lineType, layouts, mediator, 0);
                            addNodeOfType(shape, grandLine, editLog, 8);
                            ISolidObject grand = new JalsaLioNode(symbolSet, 7, subType, layouts, mediator, 0);
                            addNode(shape, grand, editLog);
                            grandIds[k] = grand.getColumnNumber();
                            grand.setLeader(childIds[j]);
                            grandLine.setLeader(childIds[j]);
                            grandLine.setEmployeeTarget(grandIds[k]);
                        }
                        applyEmployees(null, sub, grandIds);
                    }
                    applyEmployees(null, top, childNum < 1 ? null : childIds);
                }

                applyEmployeesAndAssists(editLog, shape, nodes, null);
                break;
            }
            case 86:
            {
                boolean markEmpty = nodeCount >= 0;
                // Without a tree, nodeCount > 0 requests no extra tops, and nodeCount 1 is treated
                // specially. Either way at least four tops are built below.
                int topNum = nodeCount > 0 ? 0 : 4;
                int subNum = nodeCount > 0 ? 0 : 4;
                int treeCount = nodeCount;
                if (tree != null)
                {
                    treeCount = tree.getChildCount();
                    // With a tree there are at least four tops. subNum counts how many tree
                    // children have their own children.
                    topNum = Math.max(4, treeCount);
                    subNum = 0;
                    for (int i = 0; i < count; i++)
                    {
                        subNum += ((app.jalsalio.layout.JalsaLioNode) tree.getChildAt(i)).getChildCount() > 0 ? 1 : 0;
                    }
                }
                else if (nodeCount == 1)
                {
                    topNum = 1;
                }
                // There are never fewer than four tops, so nodes can be longer than count.
                int max = Math.max(4, topNum);
                int[] nodes = new int[max];
                // The subs are added before any top, so they precede the tops in child order.
                ISolidObject[] subs = new ISolidObject[subNum];
                for (int i = 0; i < subNum; i++)
                {
                    subs[i] = new JalsaLioNode(symbolSet, 7, 2, layouts, mediator, 0);
                    addNode(shape, subs[i], editLog);
                }
                int[] assistIds = new int[2];
                int[] employee = shape.getEmployee();
                int[] assist = shape.getAssist();
                // The tops are rebuilt only when the shape does not already have exactly four
                // employees. Otherwise the existing employees and assists are kept.
                if (employee == null || employee.length != 4)
                {
                    ISolidObject[] tops = new ISolidObject[max];
                    int type = LayoutCalc.getNodeShapeType(layoutFolder, 0, 0, count);
                    int subIndex = 0;
                    for (int i = 0; i < max; i++)
                    {
                        tops[i] = new JalsaLioNode(symbolSet, 7, type, layouts, mediator, 0);
                        addNode(shape, tops[i], editLog);
                        nodes[i] = tops[i].getColumnNumber();
                        tops[i].setLeader(parentId);
                        if (markEmpty)
                        {
                            // With nodeCount >= 0, a sub attaches only to a top whose tree child
                            // has children, and the subs are taken in order.
                            if (i < treeCount && tree != null && ((app.jalsalio.layout.JalsaLioNode) tree.getChildAt(i)).getChildCount() > 0)
                            {
                                subs[subIndex].setLeader(nodes[i]);
                                applyEmployees(null, tops[i], new int[] { subs[subIndex].getColumnNumber() });
                                subIndex++;
                            }
                        }
                        else if (subIndex < subNum)
                        {
                            subs[subIndex].setLeader(nodes[i]);
                            applyEmployees(null, tops[i], new int[] { subs[subIndex].getColumnNumber() });
                            subIndex++;
                        }
                    }
                    if (markEmpty)
                    {
                        // Of the first four tops, those past the tree's child count become
                        // placeholders. For example, nodeCount 0 with no tree marks all four, and
                        // a tree of 2 marks tops 2 and 3.
                        for (int i = Math.min(4, treeCount); i < 4; i++)
                        {
                            releaseDataPointer(tops[i]);
                        }
                    }
                    for (int i = 0; i < 2; i++)
                    {
                        assistIds[i] = createShape(shape, editLog, symbolSet, layouts).getColumnNumber();
                    }
                }
                else
                {
                    // The existing four employees and stored assists are passed back unchanged.
                    nodes = employee;
                    assistIds = assist;
                }

                applyEmployeesAndAssists(editLog, shape, nodes, assistIds);
                break;
            }
            case 88:
            case 89:
            case 90:
            case 94:
            case 95:
            {
                boolean withDuty = layoutFolder == 89;
                // Among the layouts in this case, only 90 gets assists (two per node).
                int assistNum = layoutFolder == 90 ? 2 : layoutFolder == 92 ? 1 : 0;
                boolean cycle = JalsaLioLayout2.isCycleType(layoutFolder);
                boolean linkAssist = layoutFolder == 90;
                int[] nodes = new int[count];
                int type = LayoutCalc.getNodeShapeType(layoutFolder, 0, 0, count);
                for (int i = 0; i < count; i++)
                {
                    int[] assistIds = assistNum == 0 ? null : new int[assistNum];
                    ISolidObject[] assists = createNodes(shape, layoutFolder, assistNum, editLog, symbolSet, layouts, -1);
                    ISolidObject top = new JalsaLioNode(symbolSet, 7, type, layouts, mediator, 0);
                    addNode(shape, top, editLog);
                    nodes[i] = top.getColumnNumber();
                    top.setLeader(parentId);
                    top.setNodeType(1);
                    // createAssistShapes may return null, so the assists are linked only when both
                    // the count and the array are present.
                    if (assistNum > 0 && assists != null)
                    {
                        for (int j = 0; j < assistNum; j++)
                        {
                            assists[j].setLeader(nodes[i]);
                            assistIds[j] = assists[j].getColumnNumber();
                        }
                        top.setAssist(assistIds);
                    }
                    // Layout 89 gives each node a duty node with object kind 9, stored through
                    // setDuty rather than as an employee.
                    if (withDuty)
                    {
                        ISolidObject duty = new JalsaLioNode(symbolSet, 7, 1, layouts, mediator, 0);
                        addNodeOfType(shape, duty, editLog, 9);
                        duty.setLeader(nodes[i]);
                        top.setDuty(duty.getColumnNumber());
                    }

                    // With a tree the hierarchy is built from it. Without one, only nodeCount -1
                    // gives default children, and any other value leaves the tops childless.
                    if (tree != null)
                    {
                        buildHierarchyWithDuty(shape, top, editLog, symbolSet, layouts, (app.jalsalio.layout.JalsaLioNode) tree.getChildAt(i), cycle, withDuty, assistNum);
                    }
                    else if (nodeCount == -1)
                    {
                        // 闭环额外增加一个节点
                        int extra = cycle ? 1 : 0;
                        // For example, a cycle layout gets 3 + 1 = 4 default children, and any
                        // other layout gets 3.
                        int childNum = 3 + extra;
                        int[] childIds = new int[childNum];
                        for (int j = 0; j < childNum; j++)
                        {
                            ISolidObject line = new JalsaLioNode(symbolSet, 1, 34, layouts, mediator, 0);
                            addNodeOfType(shape, line, editLog, 8);
                            int[] childAssistIds = assistNum == 0 ? null : new int[assistNum];
                            ISolidObject[] childAssists = createNodes(shape, layoutFolder, assistNum, editLog, symbolSet, layouts, -1);
                            ISolidObject sub = new JalsaLioNode(symbolSet, 7, type, layouts, mediator, 0);
                            addNode(shape, sub, editLog);
                            // In a cycle layout the first default child gets node type 3 and the
                            // rest get 2. Together with the extra child this gives four children
                            // instead of three.
                            int nodeType = j < extra ? 3 : 2;
                            line.setNodeType(nodeType);
                            sub.setNodeType(nodeType);
                            childIds[j] = sub.getColumnNumber();
                            sub.setLeader(nodes[i]);
                            if (assistNum > 0 && childAssists != null)
                            {
                                for (int k = 0; k < assistNum; k++)
                                {
                                    childAssists[k].setLeader(childIds[j]);
                                    childAssistIds[k] = childAssists[k].getColumnNumber();
                                }
                                sub.setAssist(childAssistIds);
                            }
                            // Layout 90 connects the line between the two nodes' first assists
                            // rather than between the nodes themselves. This relies on assistNum
                            // being 2 there.
                            if (linkAssist)
                            {
                                line.setLeader(assistIds[0]);
                                line.setEmployeeTarget(childAssistIds[0]);
                            }
                            else
                            {
                                line.setLeader(nodes[i]);
                                line.setEmployeeTarget(childIds[j]);
                            }
                            if (withDuty)
                            {
                                ISolidObject duty = new JalsaLioNode(symbolSet, 7, 1, layouts, mediator, 0);
                                addNodeOfType(shape, duty, editLog, 9);
                                duty.setLeader(childIds[j]);
                                sub.setDuty(duty.getColumnNumber());
                            }
                        }
                        applyEmployees(null, top, childIds);
                    }
                }

                applyEmployeesAndAssists(editLog, shape, nodes, null);
                // Employees are reordered only after the whole hierarchy is attached. The flag
                // passed is whether lines link assists.
                JalsaLioLayout.reorderAllEmployees(shape, editLog, linkAssist);
                break;
            }
            case 91:
            case 92:
            case 96:
            {
                // Layouts 91 and 92 get one assist per node, and 96 gets none.
                int assistNum = layoutFolder != 91 && layoutFolder != 92 ? 0 : 1;
                boolean isInverse = layoutFolder == 91;
                int[] nodes = new int[count];
                int type = LayoutCalc.getNodeShapeType(layoutFolder, 0, 0, count);
                for (int i = 0; i < count; i++)
                {
                    int[] assistIds = assistNum == 0 ? null : new int[assistNum];
                    ISolidObject[] assists = createNodes(shape, layoutFolder, assistNum, editLog, symbolSet, layouts, -1);
                    ISolidObject top = new JalsaLioNode(symbolSet, 7, type, layouts, mediator, 0);
                    addNode(shape, top, editLog);
                    nodes[i] = top.getColumnNumber();
                    top.setLeader(parentId);
                    top.setNodeType(1);
                    if (assistNum > 0 && assists != null)
                    {
                        for (int j = 0; j < assistNum; j++)
                        {
                            assists[j].setLeader(nodes[i]);
                            assistIds[j] = assists[j].getColumnNumber();
                        }
                        top.setAssist(assistIds);
                    }

                    int childNum = nodeCount > 0 ? 0 : 2;
                    app.jalsalio.layout.JalsaLioNode node = null;
                    if (tree != null)
                    {
                        node = (app.jalsalio.layout.JalsaLioNode) tree.getChildAt(i);
                        childNum = node.getChildCount();
                    }
                    buildHierarchy(shape, top, 1, childNum, editLog, symbolSet, layouts, node, assistNum);
                }

                applyEmployeesAndAssists(editLog, shape, nodes, null);
                // The reorder runs after all children are attached. Only layout 91 passes true.
                JalsaLioLayout.reorderAllEmployees(shape, editLog, isInverse);
                break;
            }
            case 93:
            case 97:
            {
                int[] nodes = new int[count];
                int type = LayoutCalc.getNodeShapeType(layoutFolder, 0, 0, count);
                // Tops 1 through count-1 are added first in reverse order, and top 0 is added
                // last. Only top 0 gets children.
                for (int i = count - 1; i >= 1; i--)
                {
                    ISolidObject top = new JalsaLioNode(symbolSet, 7, type, layouts, mediator, 0);
                    addNode(shape, top, editLog);
                    nodes[i] = top.getColumnNumber();
                    top.setLeader(parentId);
                    top.setNodeType(1);
                }
                // This loop runs exactly once, for index 0.
                for (int i = 0; i < 1; i++)
                {
                    ISolidObject top = new JalsaLioNode(symbolSet, 7, type, layouts, mediator, 0);
                    addNode(shape, top, editLog);
                    nodes[i] = top.getColumnNumber();
                    top.setLeader(parentId);
                    top.setNodeType(1);

                    int childNum = nodeCount > 0 ? 0 : 2;
                    app.jalsalio.layout.JalsaLioNode node = null;
                    if (tree != null)
                    {
                        node = (app.jalsalio.layout.JalsaLioNode) tree.getChildAt(i);
                        childNum = node.getChildCount();
                    }
                    buildHierarchy(shape, top, 1, childNum, editLog, symbolSet, layouts, node, 0);
                }

                applyEmployeesAndAssists(editLog, shape, nodes, null);
                break;
            }
            case 98:
            {
                int[] ids = null;
                int[] assist = shape.getAssist();
                int[] assistIds;
                if (assist != null && assist.length == 2)
                {
                    assistIds = assist;
                }
                else
                {
                    assistIds = new int[2];
                    assistIds[0] = createShapeOfType(shape, editLog, symbolSet, layouts, 5).getColumnNumber();
                    assistIds[1] = createShapeOfType(shape, editLog, symbolSet, layouts, 2).getColumnNumber();
                }

                // At least two tops are created. For example, count 1 gives a second top that is a
                // placeholder with no children.
                int total = Math.max(2, count);
                int[] nodes = new int[total];
                int type = LayoutCalc.getNodeShapeType(layoutFolder, 0, 0, count);
                for (int i = 0; i < total; i++)
                {
                    ISolidObject top = new JalsaLioNode(symbolSet, 7, type, layouts, mediator, 0);
                    addNode(shape, top, editLog);
                    nodes[i] = top.getColumnNumber();
                    top.setLeader(parentId);

                    boolean extra = i >= count;
                    int[] childIds = null;
                    if (!extra)
                    {
                        // By default the first top gets 2 children and each later top gets 3.
                        int childNum = nodeCount > 0 ? 0 : i == 0 ? 2 : 3;
                        if (tree != null)
                        {
                            childNum = ((app.jalsalio.layout.JalsaLioNode) tree.getChildAt(i)).getChildCount();
                        }
                        childIds = new int[childNum];
                        for (int j = 0; j < childNum; j++)
                        {
                            ISolidObject sub = new JalsaLioNode(symbolSet, 7, type, layouts, mediator, 0);
                            addNode(shape, sub, editLog);
                            childIds[j] = sub.getColumnNumber();
                            sub.setLeader(nodes[i]);
                        }
                    }
                    else
                    {
                        releaseDataPointer(top);
                    }
                    // For the extra placeholder tops, childIds stays null.
                    applyEmployees(null, top, childIds);
                }

                applyEmployeesAndAssists(editLog, shape, nodes, assistIds);
                break;
            }
            case 99:
            {
                int[] nodes = new int[count];
                for (int i = 0; i < count; i++)
                {
                    ISolidObject top = new JalsaLioNode(symbolSet, 7, 3, layouts, mediator, 0);
                    addNode(shape, top, editLog);
                    nodes[i] = top.getColumnNumber();
                    top.setLeader(parentId);

                    int childNum = nodeCount > 0 ? 0 : 2;
                    if (tree != null)
                    {
                        childNum = ((app.jalsalio.layout.JalsaLioNode) tree.getChildAt(i)).getChildCount();
                    }
                    // Six marks are created per top, or five once the top has more than four
                    // children.
                    int markNum = childNum > 4 ? 5 : 6;
                    int[] markIds = new int[markNum];
                    for (int j = 0; j < markNum; j++)
                    {
                        ISolidObject mark = new JalsaLioNode(symbolSet, 1, 3, layouts, mediator, 0);
                        addNodeOfType(shape, mark, editLog, 6);
                        markIds[j] = mark.getColumnNumber();
                        mark.setLeader(nodes[i]);
                    }
                    int[] childIds = new int[childNum];
                    for (int j = 0; j < childNum; j++)
                    {
                        ISolidObject sub = new JalsaLioNode(symbolSet, 7, 3, layouts, mediator, 0);
                        addNode(shape, sub, editLog);
                        childIds[j] = sub.getColumnNumber();
                        sub.setLeader(nodes[i]);

                        // The number of assist marks per child depends on its index. Child 0 gets
                        // 2, child 1 gets 3, children 2 and 3 get 1, child 4 gets 2, and children
                        // from 5 on get none.
                        int subMarkNum = j == 1 ? 3 : j != 0 && j != 4 ? j > 4 ? 0 : 1 : 2;
                        int[] subMarkIds = new int[subMarkNum];
                        for (int k = 0; k < subMarkNum; k++)
                        {
                            ISolidObject subMark = new JalsaLioNode(symbolSet, 1, 3, layouts, mediator, 0);
                            addNodeOfType(shape, subMark, editLog, 6);
                            subMarkIds[k] = subMark.getColumnNumber();
                            subMark.setLeader(childIds[j]);
                        }
                        sub.setAssist(subMarkIds);

                        int grandNum = 0;
                        if (tree != null)
                        {
                            grandNum = ((app.jalsalio.layout.JalsaLioNode) tree.getChildAt(i).getChildAt(j)).getChildCount() > 0 ? 1 : 0;
                        }
                        if (grandNum > 0)
                        {
                            ISolidObject grand = new JalsaLioNode(symbolSet, 7, 3, layouts, mediator, 0);
                            addNode(shape, grand, editLog);
                            grand.setLeader(childIds[j]);
                            applyEmployees(null, sub, new int[] { grand.getColumnNumber() });
                        }
                    }
                    applyEmployeesAndAssists(null, top, childIds, markIds);
                }

                applyEmployeesAndAssists(editLog, shape, nodes, null);
                break;
            }
            case 100:
            {
                int[] nodes = new int[count];
                int type = LayoutCalc.getNodeShapeType(layoutFolder, 0, 0, count);
                for (int i = 0; i < count; i++)
                {
                    ISolidObject top = new JalsaLioNode(symbolSet, 7, type, layouts, mediator, 0);
                    addNode(shape, top, editLog);
                    nodes[i] = top.getColumnNumber();
                    top.setLeader(parentId);

                    int[] markIds = new int[3];
                    for (int j = 0; j < 3; j++)
                    {
                        ISolidObject mark = new JalsaLioNode(symbolSet, 1, type, layouts, mediator, 0);
                        // The middle mark of the three uses object kind 5, and the outer two use
                        // 7.
                        addNodeOfType(shape, mark, editLog, j == 1 ? 5 : 7);
                        markIds[j] = mark.getColumnNumber();
                        mark.setLeader(nodes[i]);
                    }
                    applyEmployees(null, top, markIds);
                }

                applyEmployeesAndAssists(editLog, shape, nodes, null);
                break;
            }
            case 105:
            case 113:
            case 115:
            {
                int[] assistIds = null;
                if (aCount > 0)
                {
                    int[] assist = shape.getAssist();
                    if (assist != null && assist.length == aCount)
                    {
                        assistIds = assist;
                    }
                    else
                    {
                        ISolidObject assistObj = createShape(shape, editLog, symbolSet, layouts);
                        assistIds = new int[] { assistObj.getColumnNumber() };
                    }
                }

                // 固定的格数，不足的格子作为占位
                int slotCount = count > 0 ? 4 : 0;
                if (layoutFolder == 105)
                {
                    // Layout 105 rounds the node count up to a fixed grid: 0 stays 0, 1 gives 1, 2
                    // to 4 give 4, and 5 or more give 9. The other layouts in this case use 4
                    // slots whenever count is positive.
                    slotCount = count > 4 ? 9 : count > 1 ? 4 : count > 0 ? 1 : 0;
                }
                // At least slotCount tops are created. For example, count 3 gives 4 tops and the
                // fourth becomes a placeholder, while count 10 under 105 gives 10 tops and none
                // are placeholders.
                int total = Math.max(slotCount, count);
                int[] nodes = new int[total];
                ISolidObject[] tops = new ISolidObject[total];
                for (int i = 0; i < total; i++)
                {
                    int type = LayoutCalc.getNodeShapeType(layoutFolder, i, 0, count);
                    tops[i] = new JalsaLioNode(symbolSet, 7, type, layouts, mediator, 0);
                    addNode(shape, tops[i], editLog);
                    nodes[i] = tops[i].getColumnNumber();
                    tops[i].setLeader(parentId);
                }
                // Only the slots past the real node count are marked as placeholders. When count
                // is already at least slotCount this loop does nothing.
                for (int i = count; i < slotCount; i++)
                {
                    releaseDataPointer(tops[i]);
                }

                applyEmployeesAndAssists(editLog, shape, nodes, assistIds);
                break;
            }
            case 108:
            {
                ISolidObject[] marks = new ISolidObject[count];
                for (int i = 0; i < count; i++)
                {
                    marks[i] = new JalsaLioNode(symbolSet, 1, 20, layouts, mediator, 0);
                    // Marks are inserted at index i, so mark i lands at a fixed position ahead of
                    // later nodes.
                    addNodeWithType(shape, marks[i], i, editLog, 6);
                }
                int[] ids = null;
                int[] assist = shape.getAssist();
                int[] assistIds;
                if (assist != null && assist.length == aCount)
                {
                    assistIds = assist;
                }
                else
                {
                    // When the stored assists cannot be reused, a single new assist is led
                    // directly by the shape.
                    ISolidObject assistObj = new JalsaLioNode(symbolSet, 1, 3, layouts, mediator, 0);
                    addNodeOfType(shape, assistObj, editLog, 5);
                    assistObj.setLeader(parentId);
                    assistIds = new int[] { assistObj.getColumnNumber() };
                }

                int[] nodes = new int[count];
                for (int i = 0; i < count; i++)
                {
                    ISolidObject top = new JalsaLioNode(symbolSet, 7, 3, layouts, mediator, 0);
                    addNode(shape, top, editLog);
                    nodes[i] = top.getColumnNumber();
                    top.setLeader(parentId);

                    int childNum = nodeCount > 0 ? 0 : 1;
                    if (tree != null)
                    {
                        childNum = ((app.jalsalio.layout.JalsaLioNode) tree.getChildAt(i)).getChildCount() > 0 ? 1 : 0;
                    }
                    int[] subIds = new int[childNum + 1];
                    // Mark i, inserted earlier at position i, is linked to its top here and always
                    // takes slot 0.
                    marks[i].setLeader(nodes[i]);
                    subIds[0] = marks[i].getColumnNumber();
                    if (childNum > 0)
                    {
                        ISolidObject sub = new JalsaLioNode(symbolSet, 7, 1, layouts, mediator, 0);
                        addNode(shape, sub, editLog);
                        sub.setLeader(nodes[i]);
                        subIds[1] = sub.getColumnNumber();
                    }
                    applyEmployees(null, top, subIds);
                }

                applyEmployeesAndAssists(editLog, shape, nodes, assistIds);
                break;
            }
            case 109:
            {
                int[] nodes = new int[count];
                ISolidObject[] marks = new ISolidObject[count];
                // Marks are added in reverse, but each is stored by index, so marks[i] still pairs
                // with top i.
                for (int i = count - 1; i >= 0; i--)
                {
                    marks[i] = new JalsaLioNode(symbolSet, 1, 3, layouts, mediator, 0);
                    addNodeOfType(shape, marks[i], editLog, 7);
                }
                for (int i = 0; i < count; i++)
                {
                    ISolidObject top = new JalsaLioNode(symbolSet, 7, 1, layouts, mediator, 0);
                    addNode(shape, top, editLog);
                    nodes[i] = top.getColumnNumber();
                    top.setLeader(parentId);
                    ISolidObject left = new JalsaLioNode(symbolSet, 1, 20, layouts, mediator, 0);
                    addNodeOfType(shape, left, editLog, 7);
                    ISolidObject right = new JalsaLioNode(symbolSet, 1, 20, layouts, mediator, 0);
                    addNodeOfType(shape, right, editLog, 7);
                    marks[i].setLeader(nodes[i]);
                    left.setLeader(nodes[i]);
                    right.setLeader(nodes[i]);
                    top.setEmployee(new int[] { marks[i].getColumnNumber(), left.getColumnNumber(),
                            right.getColumnNumber() });
                }

                applyEmployeesAndAssists(editLog, shape, nodes, null);
                break;
            }
            case 110:
            {
                // Marks are added only when there are more than four nodes. The accent local is
                // overwritten on each pass.
                boolean withMark = count > 4;
                int type = LayoutCalc.getNodeShapeType(layoutFolder, 0, 0, count);
                int[] nodes = new int[count];
                for (int i = 0; i < count; i++)
                {
                    if (withMark)
                    {
                        accent = new JalsaLioNode(symbolSet, 1, 3, layouts, mediator, 0);
                        addNodeOfType(shape, accent, editLog, 6);
                    }
                    ISolidObject top = new JalsaLioNode(symbolSet, 7, type, layouts, mediator, 0);
                    addNode(shape, top, editLog);
                    nodes[i] = top.getColumnNumber();
                    top.setLeader(parentId);
                    if (withMark)
                    {
                        accent.setLeader(nodes[i]);
                        applyEmployees(null, top, new int[] { accent.getColumnNumber() });
                    }
                }

                applyEmployeesAndAssists(editLog, shape, nodes, null);
                break;
            }
            case 114:
            {
                int[] nodes = new int[count];
                for (int i = 0; i < count; i++)
                {
                    int childNum = nodeCount > 0 ? 0 : 4;
                    boolean placeholder = nodeCount >= 0;
                    if (tree != null)
                    {
                        childNum = ((app.jalsalio.layout.JalsaLioNode) tree.getChildAt(i)).getChildCount();
                    }
                    // Each top gets at least four children. For example, a tree child with 2
                    // children yields 4, with the last 2 as placeholders when nodeCount >= 0.
                    int total = Math.max(4, childNum);
                    int[] childIds = new int[total];
                    ISolidObject[] children = new ISolidObject[total];
                    for (int j = 0; j < total; j++)
                    {
                        children[j] = new JalsaLioNode(symbolSet, 7, 720, layouts, mediator, 0);
                        addNode(shape, children[j], editLog);
                        childIds[j] = children[j].getColumnNumber();
                        // With negative nodeCount, none of the children is marked as a
                        // placeholder, even the extra ones.
                        if (placeholder && j >= childNum)
                        {
                            releaseDataPointer(children[j]);
                        }
                    }
                    ISolidObject top = new JalsaLioNode(symbolSet, 7, 2, layouts, mediator, 0);
                    addNode(shape, top, editLog);
                    nodes[i] = top.getColumnNumber();
                    top.setLeader(parentId);
                    applyEmployees(null, top, childIds);
                    for (int j = 0; j < total; j++)
                    {
                        children[j].setLeader(nodes[i]);
                    }
                }

                applyEmployeesAndAssists(editLog, shape, nodes, null);
                break;
            }
            case 116:
            case 117:
            {
                int[] nodes = new int[count];
                int subType = LayoutCalc.getNodeShapeType(layoutFolder, 0, 1, count);
                for (int i = 0; i < count; i++)
                {
                    int topType = LayoutCalc.getNodeShapeType(layoutFolder, i, 0, count);
                    ISolidObject top = new JalsaLioNode(symbolSet, 7, topType, layouts, mediator, 0);
                    int childNum = 0;
                    if (tree != null)
                    {
                        childNum = ((app.jalsalio.layout.JalsaLioNode) tree.getChildAt(i)).getChildCount() > 0 ? 1 : 0;
                    }
                    ISolidObject sub;
                    if (childNum > 0)
                    {
                        sub = new JalsaLioNode(symbolSet, 7, subType, layouts, mediator, 0);
                        addNode(shape, sub, editLog);
                    }
                    else
                    {
                        sub = null;
                    }
                    addNode(shape, top, editLog);
                    nodes[i] = top.getColumnNumber();
                    top.setLeader(parentId);
                    if (sub != null)
                    {
                        sub.setLeader(nodes[i]);
                        applyEmployees(null, top, new int[] { sub.getColumnNumber() });
                    }
                }

                applyEmployeesAndAssists(editLog, shape, nodes, null);
                break;
            }
            case 119:
            {
                ISolidObject[] marks = new ISolidObject[count];
                for (int i = 0; i < count; i++)
                {
                    marks[i] = new JalsaLioNode(symbolSet, 1, 20, layouts, mediator, 0);
                    addNodeOfType(shape, marks[i], editLog, 6);
                }
                int[] nodes = new int[count];
                int type = LayoutCalc.getNodeShapeType(layoutFolder, 0, 0, count);
                for (int i = 0; i < count; i++)
                {
                    ISolidObject text = createShapeVariant(shape, editLog, symbolSet, layouts, i, -1);
                    ISolidObject top = new JalsaLioNode(symbolSet, 7, type, layouts, mediator, 0);
                    addNode(shape, top, editLog);
                    nodes[i] = top.getColumnNumber();
                    top.setLeader(parentId);
                    marks[i].setLeader(nodes[i]);
                    text.setLeader(nodes[i]);
                    applyEmployees(null, top, new int[] { marks[i].getColumnNumber(), text.getColumnNumber() });
                }

                applyEmployeesAndAssists(editLog, shape, nodes, null);
                break;
            }
            case 120:
            {
                int[] nodes = new int[count];
                int type = LayoutCalc.getNodeShapeType(layoutFolder, 0, 0, count);
                for (int i = 0; i < count; i++)
                {
                    int childNum = nodeCount > 0 ? 0 : 1;
                    if (tree != null)
                    {
                        childNum = ((app.jalsalio.layout.JalsaLioNode) tree.getChildAt(i)).getChildCount() > 0 ? 1 : 0;
                    }
                    // The three fixed sub shapes always fill slots 0 to 2, and the optional sub
                    // takes slot 3.
                    int total = 3 + childNum;
                    int[] subIds = new int[total];
                    ISolidObject[] subs = new ISolidObject[total];
                    subs[0] = new JalsaLioNode(symbolSet, 1, 712, layouts, mediator, 0);
                    addNodeOfType(shape, subs[0], editLog, 7);
                    subs[1] = new JalsaLioNode(symbolSet, 1, 1, layouts, mediator, 0);
                    addNodeOfType(shape, subs[1], editLog, 7);
                    subs[2] = createShapeVariant(shape, editLog, symbolSet, layouts, i, -1);
                    ISolidObject top = new JalsaLioNode(symbolSet, 7, type, layouts, mediator, 0);
                    addNode(shape, top, editLog);
                    if (childNum > 0)
                    {
                        subs[3] = new JalsaLioNode(symbolSet, 7, 1, layouts, mediator, 0);
                        addNode(shape, subs[3], editLog);
                    }
                    nodes[i] = top.getColumnNumber();
                    top.setLeader(parentId);
                    for (int j = 0; j < total; j++)
                    {
                        subIds[j] = subs[j].getColumnNumber();
                        subs[j].setLeader(nodes[i]);
                    }
                    applyEmployees(null, top, subIds);
                }

                applyEmployeesAndAssists(editLog, shape, nodes, null);
                break;
            }
            case 121:
            {
                int[] ids = null;
                int[] assist = shape.getAssist();
                int[] assistIds;
                if (!(assist != null && assist.length == aCount))
                {
                    // Five new assists are built, and assist i gets i + 1 marks, which is 15 marks
                    // in total. They are used only when the stored assists do not match aCount.
                    assistIds = new int[5];
                    for (int i = 0; i < 5; i++)
                    {
                        ISolidObject assistObj = new JalsaLioNode(symbolSet, 1, 1, layouts, mediator, 0);
                        addNodeOfType(shape, assistObj, editLog, 5);
                        assistObj.setLeader(parentId);
                        assistIds[i] = assistObj.getColumnNumber();
                        int markNum = i + 1;
                        int[] markIds = new int[markNum];
                        ISolidObject[] marks = new ISolidObject[markNum];
                        for (int j = 0; j < markNum; j++)
                        {
                            marks[j] = new JalsaLioNode(symbolSet, 1, 3, layouts, mediator, 0);
                            addNodeOfType(shape, marks[j], editLog, 7);
                            markIds[j] = marks[j].getColumnNumber();
                            marks[j].setLeader(assistIds[i]);
                        }
                        applyEmployees(null, assistObj, markIds);
                    }
                }
                else
                {
                    assistIds = assist;
                }

                int[] nodes = new int[count];
                int type = LayoutCalc.getNodeShapeType(layoutFolder, 0, 0, count);
                for (int i = 0; i < count; i++)
                {
                    // Top i gets i + 1 marks. For example, count 4 creates 1 + 2 + 3 + 4 = 10
                    // marks.
                    int markNum = i + 1;
                    int[] markIds = new int[markNum];
                    ISolidObject[] marks = new ISolidObject[markNum];
                    for (int j = 0; j < markNum; j++)
                    {
                        marks[j] = new JalsaLioNode(symbolSet, 1, 3, layouts, mediator, 0);
                        addNodeOfType(shape, marks[j], editLog, 7);
                    }
                    ISolidObject top = new JalsaLioNode(symbolSet, 7, type, layouts, mediator, 0);
                    addNode(shape, top, editLog);
                    nodes[i] = top.getColumnNumber();
                    top.setLeader(parentId);
                    for (int j = 0; j < markNum; j++)
                    {
                        markIds[j] = marks[j].getColumnNumber();
                        marks[j].setLeader(nodes[i]);
                    }
                    applyEmployees(null, top, markIds);
                }

                applyEmployeesAndAssists(editLog, shape, nodes, assistIds);
                break;
            }
            case 122:
            case 131:
            {
                int[] nodes = new int[count];
                int type = LayoutCalc.getNodeShapeType(layoutFolder, 0, 0, count);
                int markType = layoutFolder == 122 ? 1 : 20;
                for (int i = 0; i < count; i++)
                {
                    int childNum = nodeCount > 0 ? 0 : 1;
                    if (tree != null)
                    {
                        childNum = ((app.jalsalio.layout.JalsaLioNode) tree.getChildAt(i)).getChildCount() > 0 ? 1 : 0;
                    }
                    int[] subIds = new int[childNum + 2];
                    ISolidObject mark = new JalsaLioNode(symbolSet, 1, markType, layouts, mediator, 0);
                    addNodeOfType(shape, mark, editLog, 7);
                    subIds[0] = mark.getColumnNumber();
                    ISolidObject text = createShapeVariant(shape, editLog, symbolSet, layouts, i, -1);
                    subIds[1] = text.getColumnNumber();
                    // The sub is null when there is no child, and subIds then ends at the text in
                    // slot 1.
                    ISolidObject sub = childNum < 1 ? null
                            : new JalsaLioNode(symbolSet, 7, 1, layouts, mediator, 0);
                    if (childNum > 0)
                    {
                        addNode(shape, sub, editLog);
                        subIds[2] = sub.getColumnNumber();
                    }
                    ISolidObject top = new JalsaLioNode(symbolSet, 7, type, layouts, mediator, 0);
                    addNode(shape, top, editLog);
                    nodes[i] = top.getColumnNumber();
                    top.setLeader(parentId);
                    mark.setLeader(nodes[i]);
                    text.setLeader(nodes[i]);
                    if (childNum > 0)
                    {
                        sub.setLeader(nodes[i]);
                    }
                    applyEmployees(null, top, subIds);
                }

                applyEmployeesAndAssists(editLog, shape, nodes, null);
                break;
            }
            case 130:
            {
                int[] nodes = new int[count];
                int type = LayoutCalc.getNodeShapeType(layoutFolder, 0, 0, count);
                for (int i = 0; i < count; i++)
                {
                    int[] subIds = new int[3];
                    ISolidObject mark = new JalsaLioNode(symbolSet, 1, 23, layouts, mediator, 0);
                    addNodeOfType(shape, mark, editLog, 6);
                    ISolidObject text = createShapeVariant(shape, editLog, symbolSet, layouts, i, -1);
                    ISolidObject top = new JalsaLioNode(symbolSet, 7, type, layouts, mediator, 0);
                    addNode(shape, top, editLog);
                    nodes[i] = top.getColumnNumber();
                    top.setLeader(parentId);
                    ISolidObject accentMark = new JalsaLioNode(symbolSet, 1, 3, layouts, mediator, 0);
                    addNodeOfType(shape, accentMark, editLog, 6);
                    subIds[0] = mark.getColumnNumber();
                    subIds[1] = text.getColumnNumber();
                    subIds[2] = accentMark.getColumnNumber();
                    mark.setLeader(nodes[i]);
                    text.setLeader(nodes[i]);
                    accentMark.setLeader(nodes[i]);
                    applyEmployees(null, top, subIds);
                }

                applyEmployeesAndAssists(editLog, shape, nodes, null);
                break;
            }
            case 132:
            {
                int[] nodes = new int[count];
                int type = LayoutCalc.getNodeShapeType(layoutFolder, 0, 0, count);
                for (int i = 0; i < count; i++)
                {
                    int[] subIds = new int[2];
                    ISolidObject text = createShapeVariant(shape, editLog, symbolSet, layouts, i, -1);
                    subIds[0] = text.getColumnNumber();
                    ISolidObject mark = new JalsaLioNode(symbolSet, 1, 20, layouts, mediator, 0);
                    addNodeOfType(shape, mark, editLog, 6);
                    subIds[1] = mark.getColumnNumber();
                    ISolidObject top = new JalsaLioNode(symbolSet, 7, type, layouts, mediator, 0);
                    addNode(shape, top, editLog);
                    nodes[i] = top.getColumnNumber();
                    top.setLeader(parentId);
                    mark.setLeader(nodes[i]);
                    text.setLeader(nodes[i]);
                    applyEmployees(null, top, subIds);
                }

                applyEmployeesAndAssists(editLog, shape, nodes, null);
                break;
            }
            case 133:
            {
                int[] nodes = new int[count];
                int type = LayoutCalc.getNodeShapeType(layoutFolder, 0, 0, count);
                for (int i = 0; i < count; i++)
                {
                    ISolidObject text = createShapeVariant(shape, editLog, symbolSet, layouts, i, -1);
                    ISolidObject top = new JalsaLioNode(symbolSet, 7, type, layouts, mediator, 0);
                    addNode(shape, top, editLog);
                    nodes[i] = top.getColumnNumber();
                    top.setLeader(parentId);
                    text.setLeader(nodes[i]);
                    // The text takes slot 0 and the four marks take slots 1 to 4.
                    int[] subIds = new int[5];
                    subIds[0] = text.getColumnNumber();
                    for (int j = 0; j < 4; j++)
                    {
                        ISolidObject mark = new JalsaLioNode(symbolSet, 1, 713, layouts, mediator, 0);
                        addNodeOfType(shape, mark, editLog, 6);
                        mark.setLeader(nodes[i]);
                        subIds[j + 1] = mark.getColumnNumber();
                    }
                    applyEmployees(null, top, subIds);
                }

                applyEmployeesAndAssists(editLog, shape, nodes, null);
                break;
            }
            case 134:
            {
                int[] nodes = new int[count];
                // 每个节点三个子图形：标记、辅助框、文本
                ISolidObject[] subs = new ISolidObject[3 * nodes.length];
                for (int i = 0; i < count; i++)
                {
                    // All sub shapes for every node are added before any top. Node i owns slots 3i
                    // to 3i + 2.
                    subs[3 * i] = new JalsaLioNode(symbolSet, 1, 23, layouts, mediator, 0);
                    addNodeOfType(shape, subs[3 * i], editLog, 6);
                    subs[3 * i + 1] = new JalsaLioNode(symbolSet, 1, 3, layouts, mediator, 0);
                    addNodeOfType(shape, subs[3 * i + 1], editLog, 6);
                    subs[3 * i + 2] = createShapeVariant(shape, editLog, symbolSet, layouts, i, -1);
                }
                for (int i = 0; i < count; i++)
                {
                    ISolidObject top = new JalsaLioNode(symbolSet, 7, 1, layouts, mediator, 0);
                    addNode(shape, top, editLog);
                    nodes[i] = top.getColumnNumber();
                    top.setLeader(parentId);
                    subs[3 * i].setLeader(nodes[i]);
                    subs[3 * i + 1].setLeader(nodes[i]);
                    subs[3 * i + 2].setLeader(nodes[i]);
                    applyEmployees(null, top,
                            new int[] { subs[3 * i].getColumnNumber(), subs[3 * i + 1].getColumnNumber(),
                                    subs[3 * i + 2].getColumnNumber() });
                }

                applyEmployeesAndAssists(editLog, shape, nodes, null);
                break;
            }
            // Layout numbers with no case leave the shape unchanged.
            default:
            {
                break;
            }
        }
    }
	protected ISolidObject[] createNodes(JalsaLioShape sourceObject, int type, int nodeCount, EditLog undoLog, Item sheetSource, int[] idList, int insertIndex) {
		// A count of 0 returns null rather than an empty array, so callers must check for null
		// before indexing.
		if (nodeCount == 0) return null;
		JalsaLioNode[] nodes = new JalsaLioNode[nodeCount];
		// Only type 90 fills every slot. Types 91 and 92 set just slot 0 and leave the rest null.
		// Any other type returns an array of nulls.
		switch (type) {
			case 90:
				for (int i = 0; i < nodeCount; i++) {
					nodes[i] = new JalsaLioNode(sheetSource, 1, 744, idList, this.mediator, 0);
					int pos = insertIndex;
					// With a fixed insert index, each node goes one position after the previous
					// one, so the batch stays contiguous and in order. For example, index 4 and
					// three nodes give 4, 5 and 6. Passing -1 appends every node.
					if (pos != -1) pos += i;
					this.addNodeWithType(sourceObject, nodes[i], pos, undoLog, 7);
				}
				break;
			case 91:
				nodes[0] = new JalsaLioNode(sheetSource, 1, 3, idList, this.mediator, 0);
				this.addNodeWithType(sourceObject, nodes[0], insertIndex, undoLog, 5);
				break;
			case 92:
				nodes[0] = new JalsaLioNode(sheetSource, 1, 2, idList, this.mediator, 0);
				this.addNodeWithType(sourceObject, nodes[0], insertIndex, undoLog, 7);
				break;
		}
		return nodes;
	}
	private void buildHierarchy(JalsaLioShape sourceObject, ISolidObject parentNode, int depth, int childCount, EditLog undoLog, Item sheetSource, int[] idList, app.jalsalio.layout.JalsaLioNode layoutParent, int extraParam) {
		int parId = parentNode.getColumnNumber();
		int[] childIds = new int[childCount];
		int jalsaLioType = sourceObject.getJalsaLio_Type();
		// Build smart art nodes
		boolean employeeLevel = jalsaLioType == 91 || jalsaLioType == 90;
		for (int i = 0; i < childCount; ++i) {
			ISolidObject employee = new JalsaLioNode(sheetSource, 1, 34, idList, this.mediator, 0);
			this.addNodeOfType(sourceObject, employee, undoLog, 8);
			employee.setNodeType(2);
			// The assist nodes are created before the child that leads them, because their leader
			// can only be set once the child's column number exists.
			int[] assistIds = extraParam == 0 ? null : new int[extraParam];
			ISolidObject[] assists = this.createNodes(sourceObject, jalsaLioType, extraParam, undoLog, sheetSource, idList, -1);
			ISolidObject childObj = new JalsaLioNode(sheetSource, 7, parentNode.getShapeType(), idList, this.mediator, 0);
			this.addNode(sourceObject, childObj, undoLog);
			childIds[i] = childObj.getColumnNumber();
			childObj.setLeader(parId);
			childObj.setNodeType(2);
			if (extraParam > 0 && assists != null) {
				for (int j = 0; j < extraParam; ++j) {
					assists[j].setLeader(childIds[i]);
					assistIds[j] = assists[j].getColumnNumber();
				}
				childObj.setAssist(assistIds);
			}
			if (employeeLevel) {
				employee.setLeader(parentNode.getAssist()[0]);
				employee.setEmployeeTarget(assistIds[0]);
			} else {
				employee.setLeader(parId);
				employee.setEmployeeTarget(childIds[i]);
			}
			int nextType = 0;
			// Without a layout, the second level gets a default shape: the first child gets 2
			// children and the others get 1. A layout node's child count replaces this default,
			// even when that count is 0.
			if (depth == 1) {
				nextType = i == 0 ? 2 : 1;
			}
			app.jalsalio.layout.JalsaLioNode layoutChild = null;
			if (layoutParent != null) {
				layoutChild = (app.jalsalio.layout.JalsaLioNode)layoutParent.getChildAt(i);
				nextType = layoutChild.getChildCount();
			}
			if (nextType > 0) {
				this.buildHierarchy(sourceObject, childObj, depth + 1, nextType, undoLog, sheetSource, idList, layoutChild, extraParam);
			}
		}
		// Children are built fresh inside this edit, so the employee list is set without an undo
		// record (null log). If childCount is 0, the list becomes empty.
		this.applyEmployees(null, parentNode, childIds);
	}
	private void buildHierarchyWithDuty(JalsaLioShape sourceObject, ISolidObject parentNode, EditLog undoLog, Item sheetSource, int[] idList, app.jalsalio.layout.JalsaLioNode layoutParent, boolean hasNested, boolean hasDuty, int extraParam) {
		// Recursion is driven only by the layout tree and stops when a layout node has no
		// children.
		int childCount = layoutParent == null ? 0 : layoutParent.getChildCount();
		if (childCount < 1) return;
		int parId = parentNode.getColumnNumber();
		int[] childIds = new int[childCount];
		int jalsaLioType = sourceObject.getJalsaLio_Type();
		boolean employeeLevel = jalsaLioType == 91 || jalsaLioType == 90;
		for (int i = 0; i < childCount; ++i) {
			ISolidObject employee = new JalsaLioNode(sheetSource, 1, 34, idList, this.mediator, 0);
			this.addNodeOfType(sourceObject, employee, undoLog, 8);
			int[] assistIds = extraParam == 0 ? null : new int[extraParam];
			ISolidObject[] assists = this.createNodes(sourceObject, jalsaLioType, extraParam, undoLog, sheetSource, idList, -1);
			ISolidObject childObj = new JalsaLioNode(sheetSource, 7, parentNode.getShapeType(), idList, this.mediator, 0);
			this.addNode(sourceObject, childObj, undoLog);
			childIds[i] = childObj.getColumnNumber();
			childObj.setLeader(parId);
			app.jalsalio.layout.JalsaLioNode layoutChild = (app.jalsalio.layout.JalsaLioNode)layoutParent.getChildAt(i);
			// Type 3 marks a nested child and is used only when nesting is enabled. The child and
			// its employee connector always share the same type.
			int nodeType = hasNested && layoutChild.isTextBreak() ? 3 : 2;
			employee.setNodeType(nodeType);
			childObj.setNodeType(nodeType);
			if (extraParam > 0 && assists != null) {
				for (int j = 0; j < extraParam; ++j) {
					assists[j].setLeader(childIds[i]);
					assistIds[j] = assists[j].getColumnNumber();
				}
				childObj.setAssist(assistIds);
			}
			if (employeeLevel) {
				employee.setLeader(parentNode.getAssist()[0]);
				employee.setEmployeeTarget(assistIds[0]);
			} else {
				employee.setLeader(parId);
				employee.setEmployeeTarget(childIds[i]);
			}
			if (hasDuty) {
				ISolidObject dutyNode = new JalsaLioNode(sheetSource, 7, 1, idList, this.mediator, 0);
				this.addNodeOfType(sourceObject, dutyNode, undoLog, 9);
				dutyNode.setLeader(childIds[i]);
				childObj.setDuty(dutyNode.getColumnNumber());
			}
			this.buildHierarchyWithDuty(sourceObject, childObj, undoLog, sheetSource, idList, layoutChild, hasNested, hasDuty, extraParam);
		}
		this.applyEmployees(null, parentNode, childIds);
	}
	private void buildAssistedNodes(JalsaLioShape sourceObject, ISolidObject parentNode, int depth, int childCount, EditLog undoLog, Item sheetSource, int[] idList, app.jalsalio.layout.JalsaLioNode layoutParent, int assistType, int maxDepth) {
		int parId = parentNode.getColumnNumber();
		// When childCount is 0, the parent's employee list is set to null rather than an empty
		// array.
		int[] childIds = childCount == 0 ? null : new int[childCount];
		for (int i = 0; i < childCount; ++i) {
			ISolidObject childObj = new JalsaLioNode(sheetSource, 7, parentNode.getShapeType(), idList, this.mediator, 0);
			this.addNode(sourceObject, childObj, undoLog);
			childIds[i] = childObj.getColumnNumber();
			childObj.setLeader(parId);
			ISolidObject assistObj = new JalsaLioNode(sheetSource, 1, assistType, idList, this.mediator, 0);
			this.addNodeOfType(sourceObject, assistObj, undoLog, 6);
			assistObj.setLeader(childIds[i]);
			childObj.setAssist(new int[]{assistObj.getColumnNumber()});
			int nextType = 0;
			app.jalsalio.layout.JalsaLioNode layoutChild = null;
			if (layoutParent != null) {
				layoutChild = (app.jalsalio.layout.JalsaLioNode)layoutParent.getChildAt(i);
				nextType = layoutChild.getChildCount();
			}
			// Recursion stops at maxDepth even when the layout has deeper levels, so those levels
			// are dropped.
			if (nextType > 0 && depth < maxDepth) {
				this.buildAssistedNodes(sourceObject, childObj, depth + 1, nextType, undoLog, sheetSource, idList, layoutChild, assistType, maxDepth);
			}
		}
		this.applyEmployees(null, parentNode, childIds);
	}
	private void buildNodeTree(JalsaLioShape sourceObject, ISolidObject parentNode, int depth, int childCount, EditLog undoLog, Item sheetSource, int[] idList, app.jalsalio.layout.JalsaLioNode layoutParent) {
		int parId = parentNode.getColumnNumber();
		int[] childIds = childCount == 0 ? null : new int[childCount];
		for (int i = 0; i < childCount; ++i) {
			ISolidObject childObj = new JalsaLioNode(sheetSource, 7, parentNode.getShapeType(), idList, this.mediator, 0);
			this.addNode(sourceObject, childObj, undoLog);
			childIds[i] = childObj.getColumnNumber();
			childObj.setLeader(parId);
			int nextType = 0;
			if (depth == 1) {
				nextType = i == 0 ? 2 : 1;
			}
			app.jalsalio.layout.JalsaLioNode layoutChild = null;
			if (layoutParent != null) {
				layoutChild = (app.jalsalio.layout.JalsaLioNode)layoutParent.getChildAt(i);
				nextType = layoutChild.getChildCount();
			}
			if (nextType > 0) {
				this.buildNodeTree(sourceObject, childObj, depth + 1, nextType, undoLog, sheetSource, idList, layoutChild);
			}
		}
		this.applyEmployees(null, parentNode, childIds);
	}
	private ISolidObject createShape(JalsaLioShape sourceObject, EditLog undoLog, Item sheetSource, int[] idList) {
		return this.createLeaderShape(sourceObject, undoLog, sheetSource, idList, LayoutCalc.defaultShapeType(sourceObject.getJalsaLio_Type()), -1);
	}
	private ISolidObject createShapeOfType(JalsaLioShape sourceObject, EditLog undoLog, Item sheetSource, int[] idList, int type) {
		return this.createLeaderShape(sourceObject, undoLog, sheetSource, idList, type, -1);
	}
	private ISolidObject createLeaderShape(JalsaLioShape sourceObject, EditLog undoLog, Item sheetSource, int[] idList, int type, int index) {
		ISolidObject node = new JalsaLioNode(sheetSource, 1, type, idList, this.mediator, 0);
		this.addNodeWithType(sourceObject, node, index, undoLog, 7);
		node.setLeader(sourceObject.getColumnNumber());
		return node;
	}
	private ISolidObject createShapeVariant(JalsaLioShape sourceObject, EditLog undoLog, Item sheetSource, int[] idList, int variant, int index) {
		int type = LayoutCalc.variantShapeType(sourceObject.getJalsaLio_Type(), variant);
		JalsaLioNode node = new JalsaLioNode(sheetSource, 1, type, idList, this.mediator, 0);
		this.addNodeWithType(sourceObject, node, index, undoLog, 5);
		return node;
	}
	protected void releaseDataPointer(ISolidObject shape) {
		if (shape.getDataByPointer() == null) {
			return;
		}
		DataPointer pointer = (DataPointer)shape.getDataByPointer();
		if (pointer != null) {
			pointer.getDocumentView().getDocModel().removeStory(pointer.getStartPosition());
		}
		// The shape is always detached from its data pointer, even when the store lookup yields
		// nothing.
		shape.setDataPointer(-1);
	}
	private ISolidObject cloneAndAdd(JalsaLioShape parent, ISolidObject node, EditLog log) {
		return this.registerObject(parent, node, -1, true, log);
	}
	private ISolidObject registerObject(JalsaLioShape parent, ISolidObject node, int index, boolean isClone, EditLog log) {
		ISolidObject result = node;
		// The clone is inserted in place of node, which is left out of the tree.
		if (isClone) {
			result = (ISolidObject)((JalsaLioNode)node).clone(node.getCellObjectSheet(), node.getCellObjectSheet(), 536870912, false);
		}
		UndoEdit entry = null;
		// An index of -1 appends. Any other index inserts at that position.
		if (index == -1) {
			entry = parent.appendChild(result, log != null);
		} else {
			entry = parent.insertChild(index, result, 0, log != null);
		}
		result.setSmartHideAdj(true);
		// The object ID is assigned only after insertion into the parent.
		if (this.mediator != null) {
			this.mediator.getModel().setObjectID(result);
		}
		// The table entry is recorded only when a log is given. That is the same condition that
		// made the insert itself loggable.
		if (log != null && entry != null) {
			log.addEdit(entry);
		}
		return result;
	}
	protected void addNode(JalsaLioShape parent, ISolidObject node, EditLog log) {
		this.addNodeWithType(parent, node, -1, log, 4);
	}
	protected void addNodeAt(JalsaLioShape parent, ISolidObject node, int index, EditLog log) {
		this.addNodeWithType(parent, node, index, log, 4);
	}
	protected void addNodeWithType(JalsaLioShape parent, ISolidObject node, int index, EditLog log, int nodeType) {
		// Registration comes first, so the node type is set on an object already inside the
		// parent.
		this.registerObject(parent, node, index, false, log);
		node.setJalsaLio_NodeType(nodeType);
	}
	protected void addNodeOfType(JalsaLioShape parent, ISolidObject node, EditLog log, int nodeType) {
		this.addNodeWithType(parent, node, -1, log, nodeType);
	}
	protected void applyEmployees(EditLog log, ISolidObject parent, int[] children) {
		if (log != null) {
			log.addEdit(new AssistShapeWrapper(parent));
		}
		parent.setEmployee(children);
	}
	private void applyEmployeesAndAssists(EditLog log, ISolidObject parent, int[] children, int[] assists) {
		if (log != null) {
			log.addEdit(new AssistShapeWrapper(parent));
		}
		parent.setEmployee(children);
		parent.setAssist(assists);
	}
	protected void setAssists(EditLog log, ISolidObject parent, int[] assists) {
		if (log != null) {
			log.addEdit(new AssistShapeWrapper(parent));
		}
		parent.setAssist(assists);
	}
	// Re-applies the layout (variant 3 when isTree, else 2) and records it as one undoable edit.
	private void applyLayoutWithUndo(JalsaLioShape root, EditLog log, String undoName, boolean isTree) {
		EditBuffer state = ((EditorView)this.mediator).getEditBuffer();
		if (state != null) {
			state.startRecording(2);
		}
		// Get current node tree
		ISolidObject[] children = root.getDirectChild();
		if (children != null) {
			log.addEdit(new ShapeOperation(this.mediator, children, 10, true));
		}
		// Apply the target layout variant (2 or 3)
		int layoutType = isTree ? 3 : 2;
		LayoutCalc popup = new LayoutCalc(root);
		JalsaLioLayout.layoutNodes(root, layoutType, popup, this.mediator, log);
		GlyphUtil.updateGlyphs(this.mediator, root, GlyphUtil.getGlyphInfo(root), false);
		JalsaLioLayout.appendTextBuffer(log, state);
		log.addEdit(new ShapeRemoval(this.mediator, children));
		// The log is closed before it is broadcast, so listeners receive a complete edit.
		log.end();
		// Broadcast undoable edit
		ShapeModel model = this.mediator.getModel();
		model.fireUndoableEditUpdate(log, undoName);
		model.fireStateChangeEvent(StateEvents.create(this.mediator.getView(), children, true, 147));
		this.mediator.synchronizeState(children);
	}
	public void changeLayout(IShapeMediator mediatorOverride, int newLayoutDirection, JalsaLioShape root, int newJalsaLioType) {
		IShapeMediator resolvedMediator = mediatorOverride != null ? mediatorOverride : this.app.getShapeMediator();
		this.setMediator(resolvedMediator);
		this.setCurrentJalsaLio(root);
		// The old children are read before any change, because the type-change path removes them
		// and later reports them alongside the root.
		ISolidObject[] existingChildren = root.getDirectChild();
		JalsaLioClipBuilder jalsaLioLayout = root.getJalsaLioLayout(this.mediator);
		ShapeModel model = this.mediator.getModel();
		ISolidObject[] selectedObjects = root.getSelectedObjects();
		ISolidObject[] directChildren = root.getDirectChild();
		ActionList actionList = new ActionList(this.mediator, selectedObjects, new ISolidObject[]{root}, true);
		this.mediator.getView().stopEdit();
		boolean hasNestedType = false;
		boolean typeChanged = root.getJalsaLio_Type() != newJalsaLioType;
		if (jalsaLioLayout.hasLayoutFlags(root)) {
			jalsaLioLayout.refreshPrimaryTree();
			hasNestedType = true;
		}
		jalsaLioLayout.refreshSecondaryTree();
		jalsaLioLayout.getSecondaryTree().refresh();
		if (directChildren != null) {
			actionList.addEdit(new ShapeOperation(this.mediator, directChildren, 10, true));
		}
		actionList.addEdit(new AttributeChange(root, root.getLayoutDirection(), newLayoutDirection, 6));
		root.setLayoutDirection(newLayoutDirection);
		DocumentModel documentModel = null;
		boolean wasTrackingChanges = false;
		try {
			// In view mode 1, change tracking is paused so layout rebuilding is not tracked as
			// document revisions. The finally block restores the previous setting even if
			// rebuilding throws.
			if (this.app.viewMode == 1) {
				documentModel = EditorView.activeTextView(this.app).getDocumentModel();
				wasTrackingChanges = documentModel.isTrackingChanges();
				documentModel.setTrackingChanges(false);
			}
			// When the type is unchanged, only the direction change above is recorded and applied.
			if (typeChanged) {
				// --- Type changed path: destroy old content and rebuild ---
				actionList.addEdit(new AttributeChange(root, root.getJalsaLio_Type(), newJalsaLioType, 0));
				root.setJalsaLio_Type(newJalsaLioType);
				if (directChildren != null && directChildren.length > 0) {
					actionList.addEdit(root.removeObjects(directChildren, 0));
				}
				boolean reuseCachedTree = hasNestedType;
				LayoutTree secondaryTree = jalsaLioLayout.getSecondaryTree();
				boolean treeEmpty = secondaryTree.getChildCount() == 0;
				// Reusing the cached tree requires layout flags and a non-empty secondary tree.
				// Otherwise the nodes are rebuilt from scratch.
				if (reuseCachedTree && treeEmpty) {
					reuseCachedTree = false;
				}
				if (reuseCachedTree) {
					LayoutTree cachedTree = jalsaLioLayout.getCachedTree(newJalsaLioType);
					LayoutCalc popup = new LayoutCalc(root);
					// The count is read before applyEmployeesAndAssists clears the root's
					// employees.
					int shapeCount = root.getEmployeeCount();
					this.applyEmployeesAndAssists(actionList, root, null, null);
					if (cachedTree != null) {
						this.layoutNodes(newJalsaLioType, root, actionList, cachedTree, secondaryTree);
						JalsaLioLayout.assignDisplayFlags(root);
					} else {
						this.buildLayoutNodes(newJalsaLioType, root, actionList, shapeCount, secondaryTree);
						JalsaLioLayout.applyLayoutByType(root, popup, 1);
					}
					this.layoutJalsaLioNodes(root, secondaryTree);
					JalsaLioLayout.layoutNodes(root, 1, popup, this.mediator, null);
					JalsaLioLayout.mapChildren(root, jalsaLioLayout);
					JalsaLioLayout.relayoutNodes(root);
				} else {
					this.applyEmployeesAndAssists(actionList, root, null, null);
					if (treeEmpty) {
						this.mediator.select(root, true);
					}
					this.buildLayoutNodes(newJalsaLioType, root, actionList, -1, null);
					LayoutCalc popup = new LayoutCalc(root);
					JalsaLioLayout.applyLayoutByType(root, popup, 1);
					JalsaLioLayout.layoutNodes(root, 1, popup, this.mediator, null);
				}
				this.applyToObject(root, this.mediator);
				boolean hasChildren = existingChildren != null && existingChildren.length > 0;
				// The root goes first, followed by the old children. For example, 3 old children
				// produce an array of 4. With no old children, the array holds only the root.
				ISolidObject[] updatedChildren = new ISolidObject[hasChildren ? existingChildren.length + 1 : 1];
				updatedChildren[0] = root;
				if (hasChildren) {
					System.arraycopy(existingChildren, 0, updatedChildren, 1, existingChildren.length);
				}
				this.postOperation(this.mediator, updatedChildren, 1, actionList);
			}
		} finally {
			if (documentModel != null) {
				documentModel.setTrackingChanges(wasTrackingChanges);
			}
		}
		// The action list is closed before the secondary tree refresh and the undo broadcast.
		actionList.end();
		if (typeChanged) {
			// The secondary tree is refreshed again only after a type change, because the rebuild
			// replaced the nodes it mirrors.
			jalsaLioLayout.refreshSecondaryTree();
		}
		// The label passed here names this edit in the undo history.
		model.fireUndoableEditUpdate(actionList, "\u66f4\u6539JalsaLio\u56fe\u5f62\u7684\u5e03\u5c40");
		model.fireStateChangeEvent(StateEvents.create(this.mediator.getView(), root));
		// The children are read after the rebuild, so synchronization sees the new nodes.
		ISolidObject[] finalChildren = root.getDirectChild();
		this.executeCommand(12, true);
		this.mediator.synchronizeState(finalChildren);
	}
	/**
	 * Re-runs layout variant 0 on the existing nodes. No undo edit is recorded or broadcast.
	 */
	public void reflow(JalsaLioShape root, IShapeMediator mediatorOverride) {
		IShapeMediator resolvedMediator = mediatorOverride != null ? mediatorOverride : this.app.getShapeMediator();
		this.setMediator(resolvedMediator);
		DocumentModel documentModel = null;
		boolean wasTrackingChanges = false;
		try {
			if (this.app.viewMode == 1) {
				documentModel = EditorView.activeTextView(this.app).getDocumentModel();
				wasTrackingChanges = documentModel.isTrackingChanges();
				documentModel.setTrackingChanges(false);
			}
			JalsaLioLayout.layoutNodes(root, 0, new LayoutCalc(root), this.mediator, null);
		} finally {
			if (documentModel != null) {
				documentModel.setTrackingChanges(wasTrackingChanges);
			}
		}
	}
    /**
     * Maps the shape's employee objects onto the children of the given root node, in the way
     * the shape's JalsaLio type requires, then applies the type's layout.
     */
    private void layoutJalsaLioNodes(JalsaLioShape shape, app.jalsalio.layout.JalsaLioNode rootNode) {
        // A null shape or a shape with no employee objects returns here, so neither the node text
        // updates nor applyTypeLayout run.
        ISolidObject[] arObjs = shape == null ? null : shape.getEmployeeObjects();
        if (arObjs == null) return;

        JalsaLioClipBuilder layout = shape.getJalsaLioLayout(mediator);
        int jalsaLioType = shape.getJalsaLio_Type();
        int hOrderCount  = arObjs.length;

        switch (jalsaLioType) {
    // One level: every top-level object maps to one node.
    case 1:
    case 3:
    case 16:
    case 17:
    case 18:
    case 19:
    case 20:
    case 21:
    case 27:
    case 31:
    case 32:
    case 37:
    case 38:
    case 41:
    case 43:
    case 48:
    case 50:
    case 55:
    case 56:
    case 59:
    case 60:
    case 61:
    case 63:
    case 64:
    case 65:
    case 66:
    case 67:
    case 68:
    case 70:
    case 71:
    case 72:
    case 73:
    case 74:
    case 75:
    case 76:
    case 77:
    case 78:
    case 79:
    case 80:
    case 81:
    case 100:
    case 102:
    case 103:
    case 104:
    case 105:
    case 109:
    case 110:
    case 111:
    case 112:
    case 113:
    case 115:
    case 118:
    case 119:
    case 121:
    case 123:
    case 124:
    case 125:
    case 126:
    case 128:
    case 129:
    case 130:
    case 132:
    case 133:
    case 134:
    {
        // Objects and root children are paired by index only up to the shorter list. With 5
        // objects and 3 children, only the first 3 objects are updated and the rest keep their
        // state.
        int count = Math.min(hOrderCount, rootNode.getChildCount());
        for (int i = 0; i < count; i++) {
            ISolidObject node = arObjs[i];
            app.jalsalio.layout.JalsaLioNode sNode = (app.jalsalio.layout.JalsaLioNode) rootNode.getChildAt(i);
            layout.updateNodeText(node, sNode, true, jalsaLioType, i);
            // The cast requires every top-level employee object of these types to be a
            // JalsaLioObject.
            JalsaLioLayout.refreshOverlapState((JalsaLioNode) node);
        }
        break;
    }
    // Two levels: top-level objects and their employee children.
    case 2:
    case 5:
    case 6:
    case 7:
    case 8:
    case 9:
    case 10:
    case 11:
    case 12:
    case 13:
    case 14:
    case 15:
    case 22:
    case 23:
    case 24:
    case 25:
    case 26:
    case 28:
    case 30:
    case 33:
    case 39:
    case 40:
    case 42:
    case 44:
    case 45:
    case 46:
    case 49:
    case 51:
    case 52:
    case 54:
    case 58:
    case 62:
    case 69:
    case 86:
    case 98:
    case 101:
    case 106:
    case 108:
    case 116:
    case 117:
    case 120:
    case 122:
    case 127:
    case 131:
    {
        boolean isType99 = (jalsaLioType == 99);
        int count = Math.min(hOrderCount, rootNode.getChildCount());
        for (int i = 0; i < count; i++) {
            ISolidObject node = arObjs[i];
            app.jalsalio.layout.JalsaLioNode sNode = (app.jalsalio.layout.JalsaLioNode) rootNode.getChildAt(i);
            layout.updateNodeText(node, sNode, false, jalsaLioType, i);

            ISolidObject[] children = node.getEmployeeObjects();
            int childCount = children == null ? 0 : children.length;
            // dsIdx moves forward only for children of node type 4, so other children take no node
            // slot. With child types [4, other, 4] and one node child, only the first child is
            // updated.
            int dsIdx = 0;
            int dsCount = sNode.getChildCount();
            for (int ci = 0; ci < childCount; ci++) {
                // Stops once the node's children run out, so getChildAt is never asked for an
                // index past dsCount.
                if (dsIdx >= dsCount) break;
                if (children[ci].getJalsaLio_NodeType() != 4)
                    continue;
                app.jalsalio.layout.JalsaLioNode employeeNode = (app.jalsalio.layout.JalsaLioNode) sNode.getChildAt(dsIdx);
                layout.updateNodeText(children[ci], employeeNode, !isType99, jalsaLioType, i);
                dsIdx++;
            }
        }
        break;
    }
    // Org charts: walk the whole tree, flagging the nodes at the deepest level.
    case 4:
    case 35:
    case 47:
    case 87:
    case 99:
    {
        // Root objects are level 0, so type 4 flags the nodes three levels down and the other org
        // types flag them two levels down.
        final int rootMaxLevel = (jalsaLioType == 4) ? 3 : 2;
        for (int i = 0; i < hOrderCount; i++) {
            ISolidObject child = arObjs[i];
            app.jalsalio.layout.JalsaLioNode sNode = (app.jalsalio.layout.JalsaLioNode) rootNode.getChildAt(i);
            layoutChildrenRecursive(child, sNode, layout, jalsaLioType, i, 0, rootMaxLevel);
        }
        break;
    }
    case 29:
    case 34:
    case 57:
    case 82:
    case 83:
    case 84:
    case 85:
    case 107:
    case 114:
                for (int i = 0; i < hOrderCount; i++) {
                    ISolidObject node = arObjs[i];
                    app.jalsalio.layout.JalsaLioNode sNode = (app.jalsalio.layout.JalsaLioNode) rootNode.getChildAt(i);
                    // The top-level object is updated with the flag off, and its type 4 employee
                    // children below are updated with it on.
                    layout.updateNodeText(node, sNode, false, jalsaLioType, i);
                    ISolidObject[] managerChildren = node.getEmployeeObjects();
                    int managerChildCount = managerChildren == null ? 0 : managerChildren.length;
                    int directChildCount = sNode.getChildCount();
                    int dsIdx = 0;
                    for (int ci = 0; ci < managerChildCount; ci++) {
                        if (dsIdx >= directChildCount) break;
                        if (managerChildren[ci].getJalsaLio_NodeType() != 4)
                            continue;
                        app.jalsalio.layout.JalsaLioNode employeeNode = (app.jalsalio.layout.JalsaLioNode) sNode.getChildAt(dsIdx);
                        layout.updateNodeText(managerChildren[ci], employeeNode, true, jalsaLioType, i);
                        dsIdx++;
                    }
                }
                break;
    case 36:
    case 88:
    case 89:
    case 90:
    case 91:
    case 92:
    case 94:
    case 95:
    case 96:
        for (int i = 0; i < hOrderCount; i++) {
            app.jalsalio.layout.JalsaLioNode sNode = (app.jalsalio.layout.JalsaLioNode) rootNode.getChildAt(i);
            applyToDescendants(arObjs[i], sNode, layout, jalsaLioType, i);
        }
        break;
    case 53:
    {
        int count = Math.min(hOrderCount, rootNode.getChildCount());
        for (int i = 0; i < count; i++) {
            ISolidObject node = arObjs[i];
            app.jalsalio.layout.JalsaLioNode sNode = (app.jalsalio.layout.JalsaLioNode) rootNode.getChildAt(i);
            layout.updateNodeText(node, sNode, false, jalsaLioType, i);
            ISolidObject[] children = node.getEmployeeObjects();
            int childCount = children == null ? 0 : children.length;
            int dsCount = sNode.getChildCount();
            int dsIdx = 0;
            for (int ci = 0; ci < childCount; ci++) {
                if (dsIdx >= dsCount) break;
                if (children[ci].getJalsaLio_NodeType() != 4)
                    continue;
                app.jalsalio.layout.JalsaLioNode employeeNode = (app.jalsalio.layout.JalsaLioNode) sNode.getChildAt(dsIdx);
                layout.updateNodeText(children[ci], employeeNode, true, jalsaLioType, i);
                dsIdx++;
            }
        }
        break;
    }
    case 93:
    case 97:
    {
        // The first object's subtree is walked in full; the remaining objects map individually.
        app.jalsalio.layout.JalsaLioNode firstSn = (app.jalsalio.layout.JalsaLioNode) rootNode.getChildAt(0);
        // Every node in the first object's subtree is updated with the flag off. The remaining
        // root objects below get it on.
        applyToDescendants(arObjs[0], firstSn, layout, jalsaLioType, 0);
        for (int i = 1; i < hOrderCount; i++) {
            app.jalsalio.layout.JalsaLioNode sNode = (app.jalsalio.layout.JalsaLioNode) rootNode.getChildAt(i);
            layout.updateNodeText(arObjs[i], sNode, true, jalsaLioType, i);
        }
        break;
    }
    default:
        break;
        }
        // This runs after the text updates for every handled type. For types that reach default it
        // also runs, with no node text updated.
        JalsaLioLayout.applyTypeLayout(shape, jalsaLioType, arObjs);
    }
    /**
     * Updates the node for the given object, then recurses into its employee children
     * (node type 4), pairing each child object with the node child at the same index.
     */
    private void applyToDescendants(ISolidObject obj, app.jalsalio.layout.JalsaLioNode treeNode,
            JalsaLioClipBuilder layout, int jalsaLioType, int i) {
        layout.updateNodeText(obj, treeNode, false, jalsaLioType, i);
        ISolidObject[] children = obj.getEmployeeObjects();
        int childCount = children == null ? 0 : children.length;
        for (int ci = 0; ci < childCount; ci++) {
            // Here the node child is picked by the object's own index ci, not by a counter of type
            // 4 children. The node's children therefore have to line up one-to-one with every
            // employee child, including those of other types that are skipped.
            app.jalsalio.layout.JalsaLioNode childTreeNode = (app.jalsalio.layout.JalsaLioNode) treeNode.getChildAt(ci);
            if (children[ci].getJalsaLio_NodeType() == 4) {
                applyToDescendants(children[ci], childTreeNode, layout, jalsaLioType, i);
            }
        }
    }
    /**
     * Updates the node for the given object and recurses into its employee children, mapping
     * them in order onto the node's children. The flag passed on is set only for nodes whose
     * level equals maxLevel; a negative maxLevel never sets it.
     */
    private void layoutChildrenRecursive(ISolidObject obj, app.jalsalio.layout.JalsaLioNode treeNode,
            JalsaLioClipBuilder layout, int jalsaLioType,
            int rootIdx, int currentLevel, int maxLevel) {
        ISolidObject[] objChildren = obj.getEmployeeObjects();
        int objChildCount = objChildren == null ? 0 : objChildren.length;
        int treeChildCount = treeNode.getChildCount();

        // Only nodes exactly at maxLevel get the flag. Shallower and deeper nodes get false.
        boolean isEmployee = (maxLevel < 0) ? false : (currentLevel == maxLevel);
        layout.updateNodeText(obj, treeNode, isEmployee, jalsaLioType, rootIdx);

        int dsIdx = 0;
        for (int ci = 0; ci < objChildCount; ci++) {
            // Remaining type 4 children are dropped once the node has no more children to pair
            // them with.
            if (dsIdx >= treeChildCount) break;
            if (objChildren[ci].getJalsaLio_NodeType() == 4) {
                app.jalsalio.layout.JalsaLioNode childTreeNode = (app.jalsalio.layout.JalsaLioNode) treeNode.getChildAt(dsIdx);
                layoutChildrenRecursive(objChildren[ci], childTreeNode, layout, jalsaLioType,
                        rootIdx, currentLevel + 1, maxLevel);
                dsIdx++;
            }
        }
    }
    /**
     * Rebuilds the nodes of a JalsaLio shape for the given layout type: nodes of the old tree are
     * cloned and reused, the missing ones are created following the new tree.
     */
    private void layoutNodes(int layoutType, JalsaLioShape shape, EditLog log, LayoutTree oldTree, LayoutTree newTree) {
        // Every newly built app.jalsalio.layout.JalsaLioNode is given this sheet.
        Item cellObjectSheet = shape.getCellObjectSheet();
        // Read once per rebuild and passed unchanged to every new app.jalsalio.layout.JalsaLioNode.
        int[] activeMasterLibs = mediator.getActiveMasterLibs();
        // Each top-level, leading and extra node is given the shape's column number as leader.
        int columnNumber = shape.getColumnNumber();
        // Shared by the type 6 group and type 110. In both it is assigned in the same iteration
        // before it is used.
        ISolidObject childObject = null;
        // Number of top-level nodes in the new layout. getChildCount is called on newTree here, so
        // newTree must not be null when this method runs.
        int targetCount = newTree.getChildCount();
        // Copy of targetCount tested by the fallback counts in the cases. Those fallbacks give
        // their non-zero default only when this value is not positive.
        int initialCount = targetCount;
        // Number of old-tree children that are not regular nodes. Cases that offset by
        // leadingCount expect them before the regular nodes, at old indexes 0..leadingCount-1.
        // Cases that read index oldNodeCount (types 17, 29 and 86) expect them after the regular
        // nodes.
        int leadingCount = LayoutCalc.leadingCount(layoutType, targetCount);
        int oldCount = oldTree.getChildCount();
        // For type 62 the value from LayoutCalc is replaced by a count of the front run of old
        // children whose JalsaLio node type is 7. Counting stops at the first child of another
        // type. Example: old types 7, 7, 7, 3, 7 give 3. Type 127 shares the case below but keeps
        // LayoutCalc's value.
        if (layoutType == 62) {
            leadingCount = 0;
            for (int i = 0; i < oldCount && ((app.jalsalio.layout.JalsaLioNode) oldTree.getChildAt(i)).getJalsaLioNodeType() == 7; i++) {
                leadingCount++;
            }
        }
        // Number of regular old nodes, leaving out the non-regular ones counted by leadingCount.
        // Example: oldCount 9 and leadingCount 2 give 7. Math.abs makes a negative leadingCount
        // reduce the count by its magnitude as well. The leadingCount > 0 guards below then skip
        // building leadingIds.
        int oldNodeCount = oldCount - Math.abs(leadingCount);
        // Positions below keptCount reuse old nodes; the rest are built new. Example: 7 regular
        // old nodes and targetCount 5 give keptCount 5, and old nodes 5 and 6 are not copied. With
        // 2 old nodes and targetCount 5, keptCount is 2 and 3 nodes are built.
        int keptCount = Math.min(oldNodeCount, targetCount);
        // Almost every case works in two phases. Positions 0..keptCount-1 clone the old node, and
        // usually its children, from oldTree. Positions keptCount..targetCount-1 are built new,
        // using the child counts of newTree's matching child as the template. A column number is
        // read only after its object has gone through addNode, addNodeOfType or cloneAndAdd. The
        // order of those calls inside a case is the order a subtree is built in, so keep it when
        // editing.
        switch (layoutType) {
            case 1:
            case 5:
            case 27:
            case 28:
            case 32:
            case 43:
            case 44:
            case 45:
            case 49:
            case 50:
            case 70:
            case 72:
            case 73:
            case 78:
            case 81:
            case 101:
            case 102:
            case 105:
            case 111:
            case 112:
            case 113:
            case 115:
                {
                    // Stays null without leading nodes; setEmployeesAndAssists then gets null for
                    // them.
                    int[] leadingIds = null;
                    if (leadingCount > 0) {
                        leadingIds = new int[leadingCount];
                        // Leading nodes are cloned from old indexes 0..leadingCount-1 before any
                        // regular node, and each takes the shape as leader.
                        for (int i = 0; i < leadingCount; i++) {
                            ISolidObject node = cloneAndAdd(shape, (ISolidObject) ((app.jalsalio.layout.JalsaLioNode) oldTree.getChildAt(i)).getUserObject(), log);
                            node.setLeader(columnNumber);
                            leadingIds[i] = node.getColumnNumber();
                        }
                    }
                    // Types 113, 115 and 105 pad the node list with extra slots past targetCount.
                    int padded = layoutType != 113 && layoutType != 115 && layoutType != 105 ? 0 : 1;
                    // Padded types get at least four slots. Example: type 113 with targetCount 2
                    // gives 4 slots, slots 2 and 3 holding nodes past the template.
                    int slotCount = padded != 0 ? Math.max(4, targetCount) : targetCount;
                    if (layoutType == 105) {
                        // Type 105 rounds up to 1, 4 or 9 slots. Examples: targetCount 0 or 1
                        // gives 1, 2-4 gives 4, 5-9 gives 9, and 10 gives 10.
                        slotCount = Math.max(targetCount, targetCount > 4 ? 9 : targetCount > 1 ? 4 : 1);
                    }
                    int[] nodeIds = new int[slotCount];
                    // Types 5, 28, 44 and 101 give a new node a default child when the template
                    // count is not available.
                    int defaultChild = layoutType != 5 && layoutType != 28 && layoutType != 44 && layoutType != 101 ? 0 : 1;
                    // Types with keepsChild let a position carry one child. The padded types 105,
                    // 113 and 115 never get it, so the template lookup at i below stays within
                    // newTree's targetCount children.
                    int keepsChild = defaultChild == 0 && layoutType != 45 && layoutType != 49 && layoutType != 116 && layoutType != 117 ? 0 : 1;
                    int childStyle = LayoutCalc.getNodeShapeType(layoutType, 0, 1, targetCount);
                    for (int i = 0; i < keptCount; i++) {
                        // Regular old nodes follow the leading ones, hence the leadingCount
                        // offset.
                        app.jalsalio.layout.JalsaLioNode oldNode = (app.jalsalio.layout.JalsaLioNode) oldTree.getChildAt(i + leadingCount);
                        ISolidObject node = cloneAndAdd(shape, (ISolidObject) oldNode.getUserObject(), log);
                        nodeIds[i] = node.getColumnNumber();
                        node.setLeader(columnNumber);
                        // A kept node keeps one child only when its template position has
                        // children. Extra old children are dropped.
                        if (keepsChild != 0 && newTree.getChildAt(i).getChildCount() > 0) {
                            ISolidObject child;
                            // The old node's first child is reused when present; otherwise a new
                            // one is built with childStyle.
                            if (oldNode.getChildCount() > 0) {
                                child = cloneAndAdd(shape, (ISolidObject) ((app.jalsalio.layout.JalsaLioNode) oldNode.getChildAt(0)).getUserObject(), log);
                            } else {
                                child = new JalsaLioNode(cellObjectSheet, 7, childStyle, activeMasterLibs, mediator, 0);
                                addNode(shape, child, log);
                            }
                            child.setLeader(nodeIds[i]);
                            applyEmployees(null, node, new int[]{child.getColumnNumber()});
                        }
                    }
                    // Runs up to slotCount, not targetCount, so padded types also create their
                    // padding nodes here.
                    for (int i = keptCount; i < slotCount; i++) {
                        // Node style is computed per position, so new nodes can differ by index.
                        int nodeStyle = LayoutCalc.getNodeShapeType(layoutType, i, 0, targetCount);
                        ISolidObject node = new JalsaLioNode(cellObjectSheet, 7, nodeStyle, activeMasterLibs, mediator, 0);
                        addNode(shape, node, log);
                        nodeIds[i] = node.getColumnNumber();
                        node.setLeader(columnNumber);
                        int hasChild = initialCount <= 0 && defaultChild != 0 ? 1 : 0;
                        if (newTree != null && keepsChild != 0) {
                            // Replaces the default with the template's child count whenever the
                            // type keeps children.
                            hasChild = ((app.jalsalio.layout.JalsaLioNode) newTree.getChildAt(i)).getChildCount() > 0 ? 1 : 0;
                        }
                        if (hasChild > 0) {
                            ISolidObject child = new JalsaLioNode(cellObjectSheet, 7, childStyle, activeMasterLibs, mediator, 0);
                            addNode(shape, child, log);
                            child.setLeader(nodeIds[i]);
                            applyEmployees(null, node, new int[]{child.getColumnNumber()});
                        }
                        // For padded types every node this loop creates gets releaseDataPointer,
                        // including those below targetCount.
                        if (padded != 0) {
                            releaseDataPointer(node);
                        }
                    }
                    // Leading ids go in the second array slot next to the regular node ids.
                    applyEmployeesAndAssists(log, shape, nodeIds, leadingIds);
                    break;
                }
            case 2:
            case 14:
                {
                    int[] nodeIds = new int[targetCount];
                    int nodeStyle = LayoutCalc.getNodeShapeType(layoutType, 0, 0, targetCount);
                    int childStyle = LayoutCalc.getNodeShapeType(layoutType, 0, 1, targetCount);
                    // Type 14 gives the text 127 and kind 7; type 2 uses nodeStyle and kind 6.
                    int textStyle = layoutType == 14 ? 127 : nodeStyle;
                    int textKind = layoutType == 14 ? 7 : 6;
                    for (int i = 0; i < keptCount; i++) {
                        app.jalsalio.layout.JalsaLioNode oldNode = (app.jalsalio.layout.JalsaLioNode) oldTree.getChildAt(i);
                        ISolidObject node = cloneAndAdd(shape, (ISolidObject) oldNode.getUserObject(), log);
                        nodeIds[i] = node.getColumnNumber();
                        node.setLeader(columnNumber);
                        int oldChildCount = oldNode.getChildCount();
                        int hasChild = newTree.getChildAt(i).getChildCount() > 0 ? 1 : 0;
                        // childIds lists the optional child first and the text last. It has two
                        // entries when the template position has children, one otherwise.
                        int[] childIds = new int[hasChild != 0 ? 2 : 1];
                        if (hasChild != 0) {
                            ISolidObject child;
                            // The old node's last child is its text, so a reusable first child
                            // exists only when there are at least two old children.
                            if (oldChildCount > 1) {
                                child = cloneAndAdd(shape, (ISolidObject) ((app.jalsalio.layout.JalsaLioNode) oldNode.getChildAt(0)).getUserObject(), log);
                            } else {
                                child = new JalsaLioNode(cellObjectSheet, 7, 1, activeMasterLibs, mediator, 0);
                                addNode(shape, child, log);
                            }
                            child.setLeader(nodeIds[i]);
                            childIds[0] = child.getColumnNumber();
                        }
                        // The text is always the old node's last child, so a kept old node must
                        // have at least one child.
                        ISolidObject text = cloneAndAdd(shape,
                                (ISolidObject) ((app.jalsalio.layout.JalsaLioNode) oldNode.getChildAt(oldChildCount - 1)).getUserObject(), log);
                        text.setLeader(nodeIds[i]);
                        childIds[childIds.length - 1] = text.getColumnNumber();
                        applyEmployees(null, node, childIds);
                    }
                    for (int i = keptCount; i < targetCount; i++) {
                        ISolidObject node = new JalsaLioNode(cellObjectSheet, 7, nodeStyle, activeMasterLibs, mediator, 0);
                        addNode(shape, node, log);
                        nodeIds[i] = node.getColumnNumber();
                        node.setLeader(columnNumber);
                        // Without a template a new node gets a child only when the new tree
                        // reported no children.
                        int hasChild = initialCount > 0 ? 0 : 1;
                        if (newTree != null) {
                            hasChild = ((app.jalsalio.layout.JalsaLioNode) newTree.getChildAt(i)).getChildCount() > 0 ? 1 : 0;
                        }
                        int[] childIds = new int[hasChild + 1];
                        if (hasChild > 0) {
                            ISolidObject child = new JalsaLioNode(cellObjectSheet, 7, childStyle, activeMasterLibs, mediator, 0);
                            addNode(shape, child, log);
                            child.setLeader(nodeIds[i]);
                            childIds[0] = child.getColumnNumber();
                        }
                        ISolidObject text = new JalsaLioNode(cellObjectSheet, 1, textStyle, activeMasterLibs, mediator, 0);
                        addNodeOfType(shape, text, log, textKind);
                        text.setLeader(nodeIds[i]);
                        // hasChild is the last index: 0 without a child, 1 with one.
                        childIds[hasChild] = text.getColumnNumber();
                        applyEmployees(null, node, childIds);
                    }
                    applyEmployeesAndAssists(log, shape, nodeIds, null);
                    // Runs after setEmployeesAndAssists has wired all top-level nodes.
                    if (layoutType == 14) {
                        JalsaLioLayout.reorderType14(shape, log);
                    }
                    break;
                }
            case 3:
            case 16:
            case 118:
            case 123:
            case 124:
            case 125:
            case 126:
            case 129:
                {
                    int[] leadingIds = null;
                    if (leadingCount > 0) {
                        leadingIds = new int[leadingCount];
                        for (int i = 0; i < leadingCount; i++) {
                            ISolidObject node = cloneAndAdd(shape, (ISolidObject) ((app.jalsalio.layout.JalsaLioNode) oldTree.getChildAt(i)).getUserObject(), log);
                            node.setLeader(columnNumber);
                            leadingIds[i] = node.getColumnNumber();
                        }
                    }
                    int[] nodeIds = new int[targetCount];
                    // getChildAt(0) is read before oldChildCount is checked, so every kept old
                    // node here must have at least one child.
                    for (int i = 0; i < keptCount; i++) {
                        app.jalsalio.layout.JalsaLioNode oldNode = (app.jalsalio.layout.JalsaLioNode) oldTree.getChildAt(i + leadingCount);
                        ISolidObject userObject = (ISolidObject) oldNode.getUserObject();
                        int oldChildCount = oldNode.getChildCount();
                        int[] childIds = new int[oldChildCount];
                        // The first child is cloned before its parent and the others after it. The
                        // employee array keeps the old child order.
                        ISolidObject first = cloneAndAdd(shape, (ISolidObject) ((app.jalsalio.layout.JalsaLioNode) oldNode.getChildAt(0)).getUserObject(), log);
                        childIds[0] = first.getColumnNumber();
                        ISolidObject node = cloneAndAdd(shape, userObject, log);
                        nodeIds[i] = node.getColumnNumber();
                        node.setLeader(columnNumber);
                        if (oldChildCount > 0) {
                            first.setLeader(nodeIds[i]);
                            for (int j = 1; j < oldChildCount; j++) {
                                ISolidObject child = cloneAndAdd(shape,
                                        (ISolidObject) ((app.jalsalio.layout.JalsaLioNode) oldNode.getChildAt(j)).getUserObject(), log);
                                child.setLeader(nodeIds[i]);
                                childIds[j] = child.getColumnNumber();
                            }
                            applyEmployees(null, node, childIds);
                        }
                    }
                    int nodeStyle = LayoutCalc.getNodeShapeType(layoutType, 0, 0, targetCount);
                    for (int i = keptCount; i < targetCount; i++) {
                        // The variant is created before its parent node, and its leader is set
                        // once the parent's column number exists.
                        ISolidObject variant = createShapeVariant(shape, log, cellObjectSheet, activeMasterLibs, i, -1);
                        ISolidObject node = new JalsaLioNode(cellObjectSheet, 7, nodeStyle, activeMasterLibs, mediator, 0);
                        addNode(shape, node, log);
                        nodeIds[i] = node.getColumnNumber();
                        node.setLeader(columnNumber);
                        variant.setLeader(nodeIds[i]);
                        applyEmployees(null, node, new int[]{variant.getColumnNumber()});
                    }
                    applyEmployeesAndAssists(log, shape, nodeIds, leadingIds);
                    break;
                }
            case 4:
                {
                    int[] nodeIds = new int[targetCount];
                    for (int i = 0; i < keptCount; i++) {
                        app.jalsalio.layout.JalsaLioNode oldNode = (app.jalsalio.layout.JalsaLioNode) oldTree.getChildAt(i);
                        ISolidObject userObject = (ISolidObject) oldNode.getUserObject();
                        // An old node's first child is its assistant. It is cloned before the node
                        // and attached with setAssist, not as an employee.
                        ISolidObject assistant = cloneAndAdd(shape, (ISolidObject) ((app.jalsalio.layout.JalsaLioNode) oldNode.getChildAt(0)).getUserObject(), log);
                        ISolidObject node = cloneAndAdd(shape, userObject, log);
                        nodeIds[i] = node.getColumnNumber();
                        assistant.setLeader(nodeIds[i]);
                        node.setLeader(columnNumber);
                        node.setAssist(new int[]{assistant.getColumnNumber()});
                        // The trailing 20 and 3 match the buildAssistedNodes call for new
                        // positions below; keep the two in step.
                        rebuildAssistedHierarchy(shape, node, oldNode, log, cellObjectSheet, activeMasterLibs, 1, (app.jalsalio.layout.JalsaLioNode) newTree.getChildAt(i), 20, 3);
                    }
                    for (int i = keptCount; i < targetCount; i++) {
                        ISolidObject assistant = new JalsaLioNode(cellObjectSheet, 1, 20, activeMasterLibs, mediator, 0);
                        addNodeOfType(shape, assistant, log, 7);
                        ISolidObject node = new JalsaLioNode(cellObjectSheet, 7, 1, activeMasterLibs, mediator, 0);
                        addNode(shape, node, log);
                        nodeIds[i] = node.getColumnNumber();
                        assistant.setLeader(nodeIds[i]);
                        node.setLeader(columnNumber);
                        node.setAssist(new int[]{assistant.getColumnNumber()});
                        // Fallback of three children, used only when the new tree reported no
                        // children.
                        int childCount = initialCount > 0 ? 0 : 3;
                        app.jalsalio.layout.JalsaLioNode template = null;
                        if (newTree != null) {
                            template = (app.jalsalio.layout.JalsaLioNode) newTree.getChildAt(i);
                            childCount = template.getChildCount();
                        }
                        // template stays null only when newTree is null, and childCount then
                        // drives the build.
                        buildAssistedNodes(shape, node, 1, childCount, log, cellObjectSheet, activeMasterLibs, template, 20, 3);
                    }
                    applyEmployeesAndAssists(log, shape, nodeIds, null);
                    break;
                }
            case 6:
            case 7:
            case 23:
            case 24:
            case 26:
            case 46:
                {
                    int[] nodeIds = new int[targetCount];
                    // Types 7 and 24 add the parent before its child; the other types add the
                    // child first.
                    int parentFirst = layoutType != 7 && layoutType != 24 ? 0 : 1;
                    int childStyle = LayoutCalc.getNodeShapeType(layoutType, 0, 1, targetCount);
                    for (int i = 0; i < keptCount; i++) {
                        app.jalsalio.layout.JalsaLioNode oldNode = (app.jalsalio.layout.JalsaLioNode) oldTree.getChildAt(i);
                        ISolidObject userObject = (ISolidObject) oldNode.getUserObject();
                        if (parentFirst != 0) {
                            userObject = cloneAndAdd(shape, userObject, log);
                        }
                        int oldChildCount = oldNode.getChildCount();
                        int newChildCount = newTree.getChildAt(i).getChildCount();
                        // Except for type 23, a position whose template has no children still gets
                        // one child, marked as hidden. Type 23 gets no child in that case.
                        int hidden = layoutType != 23 && newChildCount == 0 ? 1 : 0;
                        // At most one child is wired here: childIds has length 1 whenever
                        // childTotal is positive, even when the template lists several children.
                        int childTotal = hidden != 0 ? 1 : newChildCount;
                        int[] childIds = childTotal < 1 ? null : new int[1];
                        if (childTotal > 0) {
                            // The old first child is reused only when the old node had two or more
                            // children. With exactly one, a new child is built.
                            if (oldChildCount > 1) {
                                childObject = cloneAndAdd(shape, (ISolidObject) ((app.jalsalio.layout.JalsaLioNode) oldNode.getChildAt(0)).getUserObject(), log);
                            } else {
                                childObject = new JalsaLioNode(cellObjectSheet, 7, childStyle, activeMasterLibs, mediator, 0);
                                addNode(shape, childObject, log);
                                // Only a newly built child is marked with releaseDataPointer; a
                                // reused old child is left as it is even when hidden is set.
                                if (hidden != 0) {
                                    releaseDataPointer(childObject);
                                }
                            }
                            childIds[0] = childObject.getColumnNumber();
                        }
                        // The parent clone's place in the add order depends on parentFirst; see
                        // the matching clone above.
                        if (parentFirst == 0) {
                            userObject = cloneAndAdd(shape, userObject, log);
                        }
                        nodeIds[i] = userObject.getColumnNumber();
                        userObject.setLeader(columnNumber);
                        if (childTotal > 0) {
                            childObject.setLeader(nodeIds[i]);
                            applyEmployees(null, userObject, childIds);
                        }
                    }
                    int nodeStyle = LayoutCalc.getNodeShapeType(layoutType, 0, 0, targetCount);
                    for (int i = keptCount; i < targetCount; i++) {
                        ISolidObject node = new JalsaLioNode(cellObjectSheet, 7, nodeStyle, activeMasterLibs, mediator, 0);
                        ISolidObject child = new JalsaLioNode(cellObjectSheet, 7, childStyle, activeMasterLibs, mediator, 0);
                        // New positions always get one child. It is marked with releaseDataPointer
                        // unless the template position has children, or unless this is type 23
                        // with a negative initialCount.
                        int hidden = initialCount < 0 && layoutType == 23 ? 0 : 1;
                        if (newTree != null && ((app.jalsalio.layout.JalsaLioNode) newTree.getChildAt(i)).getChildCount() > 0) {
                            hidden = 0;
                        }
                        if (hidden != 0 && child != null) {
                            releaseDataPointer(child);
                        }
                        // The add order mirrors the kept branch: parent first for types 7 and 24,
                        // child first for the others.
                        if (parentFirst != 0) {
                            addNode(shape, node, log);
                            addNode(shape, child, log);
                        } else {
                            addNode(shape, child, log);
                            addNode(shape, node, log);
                        }
                        nodeIds[i] = node.getColumnNumber();
                        node.setLeader(columnNumber);
                        child.setLeader(nodeIds[i]);
                        applyEmployees(null, node, new int[]{child.getColumnNumber()});
                    }
                    applyEmployeesAndAssists(log, shape, nodeIds, null);
                    break;
                }
            case 8:
                {
                    int[] nodeIds = new int[targetCount];
                    for (int i = 0; i < keptCount; i++) {
                        // Each old node has exactly two assistants as its first two children;
                        // children from index 2 on are sub-nodes.
                        int[] assistIds = new int[2];
                        ISolidObject[] assistants = new ISolidObject[2];
                        app.jalsalio.layout.JalsaLioNode oldNode = (app.jalsalio.layout.JalsaLioNode) oldTree.getChildAt(i);
                        assistants[0] = (ISolidObject) ((app.jalsalio.layout.JalsaLioNode) oldNode.getChildAt(0)).getUserObject();
                        assistants[0] = cloneAndAdd(shape, assistants[0], log);
                        assistIds[0] = assistants[0].getColumnNumber();
                        assistants[1] = (ISolidObject) ((app.jalsalio.layout.JalsaLioNode) oldNode.getChildAt(1)).getUserObject();
                        assistants[1] = cloneAndAdd(shape, assistants[1], log);
                        assistIds[1] = assistants[1].getColumnNumber();
                        ISolidObject node = cloneAndAdd(shape, (ISolidObject) oldNode.getUserObject(), log);
                        nodeIds[i] = node.getColumnNumber();
                        assistants[0].setLeader(nodeIds[i]);
                        assistants[1].setLeader(nodeIds[i]);
                        node.setLeader(columnNumber);
                        node.setAssist(assistIds);
                        // Sub-nodes exclude the two assistants. Example: 5 old children give 3 old
                        // subs.
                        int oldSubCount = oldNode.getChildCount() - 2;
                        int newSubCount = newTree.getChildAt(i).getChildCount();
                        int[] subIds = newSubCount < 1 ? null : new int[newSubCount];
                        for (int j = 0; j < newSubCount; j++) {
                            ISolidObject text;
                            ISolidObject sub;
                            if (j < oldSubCount) {
                                // Old sub j sits at index j + 2, and its own first child is its
                                // text.
                                app.jalsalio.layout.JalsaLioNode oldSub = (app.jalsalio.layout.JalsaLioNode) oldNode.getChildAt(j + 2);
                                ISolidObject subObject = (ISolidObject) oldSub.getUserObject();
                                // The text is cloned before its sub-node.
                                text = cloneAndAdd(shape, (ISolidObject) ((app.jalsalio.layout.JalsaLioNode) oldSub.getChildAt(0)).getUserObject(), log);
                                sub = cloneAndAdd(shape, subObject, log);
                            } else {
                                text = new JalsaLioNode(cellObjectSheet, 1, 1, activeMasterLibs, mediator, 0);
                                addNodeOfType(shape, text, log, 7);
                                sub = new JalsaLioNode(cellObjectSheet, 7, 1, activeMasterLibs, mediator, 0);
                                addNode(shape, sub, log);
                            }
                            subIds[j] = sub.getColumnNumber();
                            sub.setLeader(nodeIds[i]);
                            text.setLeader(subIds[j]);
                            sub.setEmployee(new int[]{text.getColumnNumber()});
                        }
                        applyEmployees(null, node, subIds);
                    }
                    for (int i = keptCount; i < targetCount; i++) {
                        ISolidObject[] assistants = new ISolidObject[2];
                        int[] assistIds = new int[2];
                        // New nodes always get two assistants (1, kind 7), added before the node
                        // itself.
                        for (int j = 0; j < 2; j++) {
                            assistants[j] = new JalsaLioNode(cellObjectSheet, 1, 1, activeMasterLibs, mediator, 0);
                            addNodeOfType(shape, assistants[j], log, 7);
                            assistIds[j] = assistants[j].getColumnNumber();
                        }
                        ISolidObject node = new JalsaLioNode(cellObjectSheet, 7, 1, activeMasterLibs, mediator, 0);
                        addNode(shape, node, log);
                        nodeIds[i] = node.getColumnNumber();
                        node.setLeader(columnNumber);
                        for (int j = 0; j < 2; j++) {
                            assistants[j].setLeader(nodeIds[i]);
                        }
                        // Fallback of three sub-nodes, used only when the new tree reported no
                        // children.
                        int subCount = initialCount > 0 ? 0 : 3;
                        if (newTree != null) {
                            subCount = ((app.jalsalio.layout.JalsaLioNode) newTree.getChildAt(i)).getChildCount();
                        }
                        int[] subIds = new int[subCount];
                        ISolidObject[] subs = new ISolidObject[subCount];
                        for (int j = 0; j < subCount; j++) {
                            ISolidObject text = new JalsaLioNode(cellObjectSheet, 1, 1, activeMasterLibs, mediator, 0);
                            addNodeOfType(shape, text, log, 7);
                            subs[j] = new JalsaLioNode(cellObjectSheet, 7, 1, activeMasterLibs, mediator, 0);
                            addNode(shape, subs[j], log);
                            subIds[j] = subs[j].getColumnNumber();
                            subs[j].setEmployee(new int[]{text.getColumnNumber()});
                            subs[j].setLeader(nodeIds[i]);
                            text.setLeader(subIds[j]);
                        }
                        // Sub ids, or null when there are none, are wired together with the two
                        // assistant ids in one call on the node.
                        applyEmployeesAndAssists(null, node, subCount < 1 ? null : subIds, assistIds);
                    }
                    applyEmployeesAndAssists(log, shape, nodeIds, null);
                    break;
                }
            case 9:
            case 10:
            case 40:
                {
                    int[] nodeIds = new int[targetCount];
                    // Type 10 adds the child before its parent; types 9 and 40 add the parent
                    // first.
                    int childFirst = layoutType == 10 ? 1 : 0;
                    // Types 9 and 10 build the second employee as a shape variant. Type 40 uses a
                    // text (13, kind 7).
                    int useVariant = layoutType != 40 ? 1 : 0;
                    int childStyle = LayoutCalc.getNodeShapeType(layoutType, 0, 1, targetCount);
                    for (int i = 0; i < keptCount; i++) {
                        app.jalsalio.layout.JalsaLioNode oldNode = (app.jalsalio.layout.JalsaLioNode) oldTree.getChildAt(i);
                        ISolidObject userObject = (ISolidObject) oldNode.getUserObject();
                        if (childFirst == 0) {
                            userObject = cloneAndAdd(shape, userObject, log);
                        }
                        int oldChildCount = oldNode.getChildCount();
                        int hidden = newTree.getChildAt(i).getChildCount() == 0 ? 1 : 0;
                        // Every node lists exactly two employees, a child and then the old node's
                        // last child. The child exists even when the template position is empty.
                        int[] childIds = new int[2];
                        ISolidObject child;
                        // The first old child is reused only when there are two or more; otherwise
                        // a new one is built.
                        if (oldChildCount > 1) {
                            child = cloneAndAdd(shape, (ISolidObject) ((app.jalsalio.layout.JalsaLioNode) oldNode.getChildAt(0)).getUserObject(), log);
                        } else {
                            child = new JalsaLioNode(cellObjectSheet, 7, childStyle, activeMasterLibs, mediator, 0);
                            addNode(shape, child, log);
                            if (hidden != 0) {
                                releaseDataPointer(child);
                            }
                        }
                        childIds[0] = child.getColumnNumber();
                        if (childFirst != 0) {
                            userObject = cloneAndAdd(shape, userObject, log);
                        }
                        nodeIds[i] = userObject.getColumnNumber();
                        userObject.setLeader(columnNumber);
                        if (child != null) {
                            child.setLeader(nodeIds[i]);
                        }
                        // Read at oldChildCount - 1. When the old node had one child, that same
                        // child is cloned here, after a new first child was built above.
                        ISolidObject last = cloneAndAdd(shape,
                                (ISolidObject) ((app.jalsalio.layout.JalsaLioNode) oldNode.getChildAt(oldChildCount - 1)).getUserObject(), log);
                        last.setLeader(nodeIds[i]);
                        childIds[1] = last.getColumnNumber();
                        applyEmployees(null, userObject, childIds);
                    }
                    int nodeStyle = LayoutCalc.getNodeShapeType(layoutType, 0, 0, targetCount);
                    for (int i = keptCount; i < targetCount; i++) {
                        ISolidObject node = new JalsaLioNode(cellObjectSheet, 7, nodeStyle, activeMasterLibs, mediator, 0);
                        ISolidObject child = new JalsaLioNode(cellObjectSheet, 7, childStyle, activeMasterLibs, mediator, 0);
                        // A new child is marked with releaseDataPointer unless the template
                        // position has children.
                        int hidden = initialCount >= 0 ? 1 : 0;
                        if (newTree != null && ((app.jalsalio.layout.JalsaLioNode) newTree.getChildAt(i)).getChildCount() > 0) {
                            hidden = 0;
                        }
                        if (hidden != 0) {
                            releaseDataPointer(child);
                        }
                        // Same add order as the kept branch: parent first unless this is type 10.
                        if (childFirst == 0) {
                            addNode(shape, node, log);
                            addNode(shape, child, log);
                        } else {
                            addNode(shape, child, log);
                            addNode(shape, node, log);
                        }
                        nodeIds[i] = node.getColumnNumber();
                        node.setLeader(columnNumber);
                        child.setLeader(nodeIds[i]);
                        ISolidObject extra;
                        if (useVariant != 0) {
                            extra = createShapeVariant(shape, log, cellObjectSheet, activeMasterLibs, i, -1);
                        } else {
                            extra = new JalsaLioNode(cellObjectSheet, 1, 13, activeMasterLibs, mediator, 0);
                            addNodeOfType(shape, extra, log, 7);
                        }
                        extra.setLeader(nodeIds[i]);
                        applyEmployees(null, node, new int[]{child.getColumnNumber(), extra.getColumnNumber()});
                    }
                    applyEmployeesAndAssists(log, shape, nodeIds, null);
                    break;
                }
            case 11:
                {
                    int[] nodeIds = new int[targetCount];
                    for (int i = 0; i < keptCount; i++) {
                        app.jalsalio.layout.JalsaLioNode oldNode = (app.jalsalio.layout.JalsaLioNode) oldTree.getChildAt(i);
                        ISolidObject userObject = (ISolidObject) oldNode.getUserObject();
                        int oldChildCount = oldNode.getChildCount();
                        int newChildCount = newTree.getChildAt(i).getChildCount();
                        // A position whose template has no children still gets one child, built
                        // new and marked with releaseDataPointer.
                        int hidden = newChildCount == 0 ? 1 : 0;
                        // Slot count is max(1, template count). Examples: 0 gives 1 and 3 gives 3.
                        int slotCount = Math.max(1, newChildCount);
                        ISolidObject[] children = new ISolidObject[slotCount];
                        int[] childIds = new int[slotCount];
                        for (int j = 0; j < slotCount; j++) {
                            // Old children are reused only when the template has children. With an
                            // empty template even an existing old child is replaced by a marked
                            // new one.
                            if (newChildCount > 0 && j < oldChildCount) {
                                children[j] = (ISolidObject) ((app.jalsalio.layout.JalsaLioNode) oldNode.getChildAt(j)).getUserObject();
                                children[j] = cloneAndAdd(shape, children[j], log);
                            } else {
                                children[j] = new JalsaLioNode(cellObjectSheet, 7, 1, activeMasterLibs, mediator, 0);
                                addNode(shape, children[j], log);
                                if (hidden != 0) {
                                    releaseDataPointer(children[j]);
                                }
                            }
                            childIds[j] = children[j].getColumnNumber();
                        }
                        // The node is cloned after all of its children.
                        ISolidObject node = cloneAndAdd(shape, userObject, log);
                        nodeIds[i] = node.getColumnNumber();
                        node.setLeader(columnNumber);
                        for (int j = 0; j < slotCount; j++) {
                            children[j].setLeader(nodeIds[i]);
                        }
                        applyEmployees(null, node, childIds);
                    }
                    for (int i = keptCount; i < targetCount; i++) {
                        // Fallback of two children; with a template the count is max(1, template
                        // count).
                        int slotCount = initialCount > 0 ? 0 : 2;
                        int hidden = initialCount >= 0 ? 1 : 0;
                        if (newTree != null) {
                            app.jalsalio.layout.JalsaLioNode template = (app.jalsalio.layout.JalsaLioNode) newTree.getChildAt(i);
                            slotCount = Math.max(1, template.getChildCount());
                            if (template.getChildCount() > 0) {
                                hidden = 0;
                            }
                        }
                        int[] childIds = new int[slotCount];
                        ISolidObject[] children = new ISolidObject[slotCount];
                        for (int j = 0; j < slotCount; j++) {
                            children[j] = new JalsaLioNode(cellObjectSheet, 7, 1, activeMasterLibs, mediator, 0);
                            addNode(shape, children[j], log);
                            childIds[j] = children[j].getColumnNumber();
                            if (hidden != 0) {
                                releaseDataPointer(children[j]);
                            }
                        }
                        // New nodes here use 3 directly instead of a computed node style.
                        ISolidObject node = new JalsaLioNode(cellObjectSheet, 7, 3, activeMasterLibs, mediator, 0);
                        addNode(shape, node, log);
                        nodeIds[i] = node.getColumnNumber();
                        node.setLeader(columnNumber);
                        for (int j = 0; j < slotCount; j++) {
                            children[j].setLeader(nodeIds[i]);
                        }
                        applyEmployees(null, node, childIds);
                    }
                    applyEmployeesAndAssists(log, shape, nodeIds, null);
                    break;
                }
            case 12:
            case 13:
            case 122:
            case 131:
                {
                    int[] nodeIds = new int[targetCount];
                    // First text value per type: 122 gives 1, 131 gives 20, 13 gives 710, and 12
                    // gives 3.
                    int firstStyle = layoutType == 122 ? 1 : layoutType == 131 ? 20 : layoutType == 13 ? 710 : 3;
                    // Second text value: 709 for type 13, 710 otherwise. Types 122 and 131 use a
                    // shape variant instead.
                    int secondStyle = layoutType == 13 ? 709 : 710;
                    int useVariant = layoutType != 122 && layoutType != 131 ? 0 : 1;
                    for (int i = 0; i < keptCount; i++) {
                        app.jalsalio.layout.JalsaLioNode oldNode = (app.jalsalio.layout.JalsaLioNode) oldTree.getChildAt(i);
                        ISolidObject userObject = (ISolidObject) oldNode.getUserObject();
                        int oldChildCount = oldNode.getChildCount();
                        int hasChild = newTree.getChildAt(i).getChildCount() > 0 ? 1 : 0;
                        int slotCount = hasChild != 0 ? 3 : 2;
                        int[] childIds = new int[slotCount];
                        ISolidObject[] children = new ISolidObject[slotCount];
                        // The first two old children are always cloned, so a kept old node needs
                        // at least two children.
                        for (int j = 0; j < 2; j++) {
                            children[j] = (ISolidObject) ((app.jalsalio.layout.JalsaLioNode) oldNode.getChildAt(j)).getUserObject();
                            children[j] = cloneAndAdd(shape, children[j], log);
                        }
                        // Type 13 clones the parent before the optional third child; the other
                        // types clone it after.
                        if (layoutType == 13) {
                            userObject = cloneAndAdd(shape, userObject, log);
                        }
                        if (hasChild != 0) {
                            // A third child is reused only when the old node had more than two.
                            if (oldChildCount > 2) {
                                children[2] = (ISolidObject) ((app.jalsalio.layout.JalsaLioNode) oldNode.getChildAt(2)).getUserObject();
                                children[2] = cloneAndAdd(shape, children[2], log);
                            } else {
                                children[2] = new JalsaLioNode(cellObjectSheet, 7, 1, activeMasterLibs, mediator, 0);
                                addNode(shape, children[2], log);
                            }
                        }
                        if (layoutType != 13) {
                            userObject = cloneAndAdd(shape, userObject, log);
                        }
                        nodeIds[i] = userObject.getColumnNumber();
                        userObject.setLeader(columnNumber);
                        for (int j = 0; j < slotCount; j++) {
                            childIds[j] = children[j].getColumnNumber();
                            children[j].setLeader(nodeIds[i]);
                        }
                        applyEmployees(null, userObject, childIds);
                    }
                    for (int i = keptCount; i < targetCount; i++) {
                        int hasChild = initialCount > 0 ? 0 : 1;
                        if (newTree != null) {
                            hasChild = ((app.jalsalio.layout.JalsaLioNode) newTree.getChildAt(i)).getChildCount() > 0 ? 1 : 0;
                        }
                        int slotCount = hasChild + 2;
                        int[] childIds = new int[slotCount];
                        ISolidObject[] children = new ISolidObject[slotCount];
                        children[0] = new JalsaLioNode(cellObjectSheet, 1, firstStyle, activeMasterLibs, mediator, 0);
                        addNodeOfType(shape, children[0], log, 7);
                        if (useVariant != 0) {
                            children[1] = createShapeVariant(shape, log, cellObjectSheet, activeMasterLibs, i, -1);
                        } else {
                            children[1] = new JalsaLioNode(cellObjectSheet, 1, secondStyle, activeMasterLibs, mediator, 0);
                            addNodeOfType(shape, children[1], log, 7);
                        }
                        if (hasChild > 0) {
                            // children[2] is built here but added below. Like the kept branch, it
                            // goes after the node for type 13 and before it for the other types.
                            children[2] = new JalsaLioNode(cellObjectSheet, 7, 1, activeMasterLibs, mediator, 0);
                        }
                        ISolidObject node = new JalsaLioNode(cellObjectSheet, 7, 1, activeMasterLibs, mediator, 0);
                        // The leader is set before addNode; its value is the shape's column
                        // number, not the node's.
                        node.setLeader(columnNumber);
                        if (layoutType == 13) {
                            addNode(shape, node, log);
                            if (hasChild > 0) {
                                addNode(shape, children[2], log);
                            }
                        } else {
                            if (hasChild > 0) {
                                addNode(shape, children[2], log);
                            }
                            addNode(shape, node, log);
                        }
                        nodeIds[i] = node.getColumnNumber();
                        for (int j = 0; j < slotCount; j++) {
                            childIds[j] = children[j].getColumnNumber();
                            children[j].setLeader(nodeIds[i]);
                        }
                        applyEmployees(null, node, childIds);
                    }
                    applyEmployeesAndAssists(log, shape, nodeIds, null);
                    break;
                }
            case 15:
            case 29:
            case 51:
            case 85:
            case 106:
                {
                    int[] nodeIds = new int[targetCount];
                    int nodeStyle = LayoutCalc.getNodeShapeType(layoutType, 0, 0, targetCount);
                    // Type 29 keeps one child slot even when the template position is empty.
                    int keepsOne = layoutType == 29 ? 1 : 0;
                    for (int i = 0; i < keptCount; i++) {
                        app.jalsalio.layout.JalsaLioNode oldNode = (app.jalsalio.layout.JalsaLioNode) oldTree.getChildAt(i);
                        ISolidObject node = cloneAndAdd(shape, (ISolidObject) oldNode.getUserObject(), log);
                        nodeIds[i] = node.getColumnNumber();
                        node.setLeader(columnNumber);
                        int hidden = 0;
                        int oldChildCount = oldNode.getChildCount();
                        int newChildCount = newTree.getChildAt(i).getChildCount();
                        int slotCount = newChildCount;
                        // Type 29 with an empty template gets one hidden slot. Example: template
                        // count 0 gives one child marked with releaseDataPointer.
                        if (keepsOne != 0 && newChildCount == 0) {
                            slotCount = 1;
                            hidden = 1;
                        }
                        int[] childIds = slotCount < 1 ? null : new int[slotCount];
                        for (int j = 0; j < slotCount; j++) {
                            ISolidObject child;
                            // Old children are reused only when the template has children and an
                            // old child exists at j.
                            if (newChildCount > 0 && j < oldChildCount) {
                                child = cloneAndAdd(shape, (ISolidObject) ((app.jalsalio.layout.JalsaLioNode) oldNode.getChildAt(j)).getUserObject(), log);
                            } else {
                                child = new JalsaLioNode(cellObjectSheet, 7, nodeStyle, activeMasterLibs, mediator, 0);
                                addNode(shape, child, log);
                                if (hidden != 0) {
                                    releaseDataPointer(child);
                                }
                            }
                            child.setLeader(nodeIds[i]);
                            childIds[j] = child.getColumnNumber();
                        }
                        applyEmployees(null, node, childIds);
                    }
                    for (int i = keptCount; i < targetCount; i++) {
                        ISolidObject node = new JalsaLioNode(cellObjectSheet, 7, nodeStyle, activeMasterLibs, mediator, 0);
                        addNode(shape, node, log);
                        nodeIds[i] = node.getColumnNumber();
                        node.setLeader(columnNumber);
                        // Fallback child count per type: 29 gives 3, 85 gives 4, and the others
                        // give 2.
                        int slotCount = initialCount > 0 ? 0 : keepsOne != 0 ? 3 : layoutType == 85 ? 4 : 2;
                        // Only type 29 marks new children, and then only while its template
                        // position is empty.
                        int hidden = layoutType == 29 ? initialCount >= 0 ? 1 : 0 : 0;
                        if (newTree != null) {
                            slotCount = ((app.jalsalio.layout.JalsaLioNode) newTree.getChildAt(i)).getChildCount();
                            if (hidden != 0 && slotCount > 0) {
                                hidden = 0;
                            }
                            if (keepsOne != 0) {
                                slotCount = Math.max(1, slotCount);
                            }
                        }
                        int[] childIds = new int[slotCount];
                        for (int j = 0; j < slotCount; j++) {
                            ISolidObject child = new JalsaLioNode(cellObjectSheet, 7, nodeStyle, activeMasterLibs, mediator, 0);
                            addNode(shape, child, log);
                            childIds[j] = child.getColumnNumber();
                            child.setLeader(nodeIds[i]);
                            if (hidden != 0) {
                                releaseDataPointer(child);
                            }
                        }
                        // A node with no children gets no setEmployees call at all.
                        if (slotCount > 0) {
                            applyEmployees(null, node, childIds);
                        }
                    }
                    int[] extraIds = null;
                    if (layoutType == 29) {
                        // Type 29's extra is the old-tree child right after the oldNodeCount
                        // regular nodes. It is cloned after every regular node and takes the shape
                        // as leader.
                        ISolidObject extra = cloneAndAdd(shape, (ISolidObject) ((app.jalsalio.layout.JalsaLioNode) oldTree.getChildAt(oldNodeCount)).getUserObject(), log);
                        extra.setLeader(columnNumber);
                        extraIds = new int[]{extra.getColumnNumber()};
                    }
                    // The extra id goes in the slot other cases use for leading ids.
                    applyEmployeesAndAssists(log, shape, nodeIds, extraIds);
                    break;
                }
            case 17:
            case 18:
            case 19:
            case 20:
            case 21:
            case 128:
                {
                    int[] nodeIds = new int[targetCount];
                    for (int i = 0; i < keptCount; i++) {
                        app.jalsalio.layout.JalsaLioNode oldNode = (app.jalsalio.layout.JalsaLioNode) oldTree.getChildAt(i);
                        ISolidObject node = cloneAndAdd(shape, (ISolidObject) oldNode.getUserObject(), log);
                        nodeIds[i] = node.getColumnNumber();
                        node.setLeader(columnNumber);
                        int oldChildCount = oldNode.getChildCount();
                        // Kept nodes keep all their old children whatever the template's count.
                        if (oldChildCount > 0) {
                            int[] childIds = new int[oldChildCount];
                            for (int j = 0; j < oldChildCount; j++) {
                                ISolidObject child = cloneAndAdd(shape,
                                        (ISolidObject) ((app.jalsalio.layout.JalsaLioNode) oldNode.getChildAt(j)).getUserObject(), log);
                                child.setLeader(nodeIds[i]);
                                childIds[j] = child.getColumnNumber();
                            }
                            applyEmployees(null, node, childIds);
                        }
                    }
                    int[] extraIds = null;
                    int nodeStyle = LayoutCalc.getNodeShapeType(layoutType, 0, 0, targetCount);
                    for (int i = keptCount; i < targetCount; i++) {
                        ISolidObject node = new JalsaLioNode(cellObjectSheet, 7, nodeStyle, activeMasterLibs, mediator, 0);
                        addNode(shape, node, log);
                        // A new node gets exactly one employee, a shape variant, added after the
                        // node.
                        ISolidObject variant = createShapeVariant(shape, log, cellObjectSheet, activeMasterLibs, i, -1);
                        nodeIds[i] = node.getColumnNumber();
                        node.setLeader(columnNumber);
                        variant.setLeader(nodeIds[i]);
                        applyEmployees(null, node, new int[]{variant.getColumnNumber()});
                    }
                    // Type 17 adds one extra from the old child at oldNodeCount, after all regular
                    // nodes.
                    if (layoutType == 17) {
                        ISolidObject extra = cloneAndAdd(shape, (ISolidObject) ((app.jalsalio.layout.JalsaLioNode) oldTree.getChildAt(oldNodeCount)).getUserObject(), log);
                        extra.setLeader(columnNumber);
                        extraIds = new int[]{extra.getColumnNumber()};
                    }
                    applyEmployeesAndAssists(log, shape, nodeIds, extraIds);
                    break;
                }
            case 22:
            case 57:
                {
                    // Type 22 builds missing texts as shape variants; type 57 uses a text (13,
                    // kind 7).
                    int useVariant = layoutType == 22 ? 1 : 0;
                    int[] nodeIds = new int[targetCount];
                    for (int i = 0; i < keptCount; i++) {
                        app.jalsalio.layout.JalsaLioNode oldNode = (app.jalsalio.layout.JalsaLioNode) oldTree.getChildAt(i);
                        ISolidObject node = cloneAndAdd(shape, (ISolidObject) oldNode.getUserObject(), log);
                        nodeIds[i] = node.getColumnNumber();
                        node.setLeader(columnNumber);
                        int oldChildCount = oldNode.getChildCount();
                        int newChildCount = newTree.getChildAt(i).getChildCount();
                        // Each child carries a text as its own first child. For reused children
                        // both are cloned, text first.
                        int[] childIds = newChildCount < 1 ? null : new int[newChildCount];
                        for (int j = 0; j < newChildCount; j++) {
                            ISolidObject text;
                            ISolidObject child;
                            if (j < oldChildCount) {
                                app.jalsalio.layout.JalsaLioNode oldChild = (app.jalsalio.layout.JalsaLioNode) oldNode.getChildAt(j);
                                text = cloneAndAdd(shape, (ISolidObject) ((app.jalsalio.layout.JalsaLioNode) oldChild.getChildAt(0)).getUserObject(), log);
                                child = cloneAndAdd(shape, (ISolidObject) oldChild.getUserObject(), log);
                            } else {
                                if (useVariant != 0) {
                                    text = createShapeVariant(shape, log, cellObjectSheet, activeMasterLibs, i, -1);
                                } else {
                                    text = new JalsaLioNode(cellObjectSheet, 1, 13, activeMasterLibs, mediator, 0);
                                    addNodeOfType(shape, text, log, 7);
                                }
                                child = new JalsaLioNode(cellObjectSheet, 7, 2, activeMasterLibs, mediator, 0);
                                addNode(shape, child, log);
                            }
                            childIds[j] = child.getColumnNumber();
                            child.setLeader(nodeIds[i]);
                            child.setEmployee(new int[]{text.getColumnNumber()});
                            text.setLeader(childIds[j]);
                        }
                        applyEmployees(null, node, childIds);
                    }
                    for (int i = keptCount; i < targetCount; i++) {
                        ISolidObject node = new JalsaLioNode(cellObjectSheet, 7, 2, activeMasterLibs, mediator, 0);
                        addNode(shape, node, log);
                        nodeIds[i] = node.getColumnNumber();
                        node.setLeader(columnNumber);
                        // Fallback of two children, used only when the new tree reported no
                        // children.
                        int childCount = initialCount > 0 ? 0 : 2;
                        if (newTree != null) {
                            childCount = ((app.jalsalio.layout.JalsaLioNode) newTree.getChildAt(i)).getChildCount();
                        }
                        int[] childIds = new int[childCount];
                        for (int j = 0; j < childCount; j++) {
                            ISolidObject text;
                            if (useVariant != 0) {
                                text = createShapeVariant(shape, log, cellObjectSheet, activeMasterLibs, i, -1);
                            } else {
                                text = new JalsaLioNode(cellObjectSheet, 1, 13, activeMasterLibs, mediator, 0);
                                addNodeOfType(shape, text, log, 7);
                            }
                            ISolidObject child = new JalsaLioNode(cellObjectSheet, 7, 2, activeMasterLibs, mediator, 0);
                            addNode(shape, child, log);
                            childIds[j] = child.getColumnNumber();
                            child.setLeader(nodeIds[i]);
                            text.setLeader(childIds[j]);
                            applyEmployees(null, child, new int[]{text.getColumnNumber()});
                        }
                        // Gets null, not an empty array, when the position has no children.
                        applyEmployees(null, node, childCount < 1 ? null : childIds);
                    }
                    applyEmployeesAndAssists(log, shape, nodeIds, null);
                    break;
                }
            case 25:
                {
                    int[] nodeIds = new int[targetCount];
                    for (int i = 0; i < keptCount; i++) {
                        app.jalsalio.layout.JalsaLioNode oldNode = (app.jalsalio.layout.JalsaLioNode) oldTree.getChildAt(i);
                        ISolidObject node = cloneAndAdd(shape, (ISolidObject) oldNode.getUserObject(), log);
                        nodeIds[i] = node.getColumnNumber();
                        node.setLeader(columnNumber);
                        int oldChildCount = oldNode.getChildCount();
                        int hasChild = newTree.getChildAt(i).getChildCount() > 0 ? 1 : 0;
                        // Seven fixed children plus an optional eighth; with the optional child
                        // the id array has 8 entries.
                        int[] childIds = new int[7 + (hasChild != 0 ? 1 : 0)];
                        // The first seven old children are always cloned, so a kept old node must
                        // have at least seven.
                        for (int j = 0; j < 7; j++) {
                            ISolidObject child = cloneAndAdd(shape, (ISolidObject) ((app.jalsalio.layout.JalsaLioNode) oldNode.getChildAt(j)).getUserObject(),
                                    log);
                            child.setLeader(nodeIds[i]);
                            childIds[j] = child.getColumnNumber();
                        }
                        if (hasChild != 0) {
                            ISolidObject child;
                            // The optional child is reused only when the old node had an eighth
                            // child at index 7.
                            if (oldChildCount > 7) {
                                child = cloneAndAdd(shape, (ISolidObject) ((app.jalsalio.layout.JalsaLioNode) oldNode.getChildAt(7)).getUserObject(), log);
                            } else {
                                child = new JalsaLioNode(cellObjectSheet, 7, 1, activeMasterLibs, mediator, 0);
                                addNode(shape, child, log);
                            }
                            child.setLeader(nodeIds[i]);
                            childIds[7] = child.getColumnNumber();
                        }
                        applyEmployees(null, node, childIds);
                    }
                    for (int i = keptCount; i < targetCount; i++) {
                        ISolidObject node = new JalsaLioNode(cellObjectSheet, 7, 1, activeMasterLibs, mediator, 0);
                        addNode(shape, node, log);
                        nodeIds[i] = node.getColumnNumber();
                        node.setLeader(columnNumber);
                        int hasChild = initialCount > 0 ? 0 : 1;
                        if (newTree != null) {
                            hasChild = ((app.jalsalio.layout.JalsaLioNode) newTree.getChildAt(i)).getChildCount() > 0 ? 1 : 0;
                        }
                        int[] childIds = new int[7 + hasChild];
                        for (int j = 0; j < 7; j++) {
                            // All seven fixed children of a new node are built as 55, kind 7.
                            ISolidObject child = new JalsaLioNode(cellObjectSheet, 1, 55, activeMasterLibs, mediator, 0);
                            addNodeOfType(shape, child, log, 7);
                            child.setLeader(nodeIds[i]);
                            childIds[j] = child.getColumnNumber();
                        }
                        if (hasChild > 0) {
                            ISolidObject child = new JalsaLioNode(cellObjectSheet, 7, 1, activeMasterLibs, mediator, 0);
                            addNode(shape, child, log);
                            childIds[7] = child.getColumnNumber();
                            child.setLeader(nodeIds[i]);
                        }
                        applyEmployees(null, node, childIds);
                    }
                    applyEmployeesAndAssists(log, shape, nodeIds, null);
                    break;
                }
            case 30:
                {
                    int[] nodeIds = new int[targetCount];
                    // New positions are built first, from the last one down, and kept positions
                    // then from keptCount-1 down to 0. Example: keptCount 2 and targetCount 4 add
                    // positions 3, 2, 1, 0 in that order.
                    for (int i = targetCount - 1; i >= keptCount; i--) {
                        int nodeStyle = LayoutCalc.getNodeShapeType(layoutType, i, 0, targetCount);
                        ISolidObject node = new JalsaLioNode(cellObjectSheet, 7, nodeStyle, activeMasterLibs, mediator, 0);
                        addNode(shape, node, log);
                        nodeIds[i] = node.getColumnNumber();
                        node.setLeader(columnNumber);
                        // Fallback of two children, used only when the new tree reported no
                        // children.
                        int childCount = initialCount > 0 ? 0 : 2;
                        if (newTree != null) {
                            childCount = ((app.jalsalio.layout.JalsaLioNode) newTree.getChildAt(i)).getChildCount();
                        }
                        int[] childIds = new int[childCount];
                        for (int j = 0; j < childCount; j++) {
                            ISolidObject child = new JalsaLioNode(cellObjectSheet, 7, 1, activeMasterLibs, mediator, 0);
                            addNode(shape, child, log);
                            childIds[j] = child.getColumnNumber();
                            child.setLeader(nodeIds[i]);
                        }
                        if (childCount > 0) {
                            applyEmployees(null, node, childIds);
                        }
                    }
                    for (int i = keptCount - 1; i >= 0; i--) {
                        app.jalsalio.layout.JalsaLioNode oldNode = (app.jalsalio.layout.JalsaLioNode) oldTree.getChildAt(i);
                        ISolidObject node = cloneAndAdd(shape, (ISolidObject) oldNode.getUserObject(), log);
                        nodeIds[i] = node.getColumnNumber();
                        node.setLeader(columnNumber);
                        int oldChildCount = oldNode.getChildCount();
                        int newChildCount = newTree.getChildAt(i).getChildCount();
                        int[] childIds = newChildCount < 1 ? null : new int[newChildCount];
                        for (int j = 0; j < newChildCount; j++) {
                            ISolidObject child;
                            if (newChildCount > 0 && j < oldChildCount) {
                                child = cloneAndAdd(shape, (ISolidObject) ((app.jalsalio.layout.JalsaLioNode) oldNode.getChildAt(j)).getUserObject(), log);
                            } else {
                                child = new JalsaLioNode(cellObjectSheet, 7, 1, activeMasterLibs, mediator, 0);
                                addNode(shape, child, log);
                            }
                            child.setLeader(nodeIds[i]);
                            childIds[j] = child.getColumnNumber();
                        }
                        applyEmployees(null, node, childIds);
                    }
                    applyEmployeesAndAssists(log, shape, nodeIds, null);
                    break;
                }
            case 31:
            case 37:
            case 48:
            case 55:
            case 59:
            case 65:
            case 66:
            case 67:
            case 74:
            case 75:
            case 79:
            case 104:
                {
                    int[] leadingIds = null;
                    if (leadingCount > 0) {
                        leadingIds = new int[leadingCount];
                        for (int i = 0; i < leadingCount; i++) {
                            ISolidObject node = cloneAndAdd(shape, (ISolidObject) ((app.jalsalio.layout.JalsaLioNode) oldTree.getChildAt(i)).getUserObject(), log);
                            node.setLeader(columnNumber);
                            leadingIds[i] = node.getColumnNumber();
                        }
                    }
                    // Text kind per type: 75 gives 8, 31 and 104 give 7, and the others give 6.
                    int textKind = layoutType == 75 ? 8 : layoutType != 31 && layoutType != 103 && layoutType != 104 ? 6 : 7;
                    int[] nodeIds = new int[targetCount];
                    for (int i = 0; i < keptCount; i++) {
                        app.jalsalio.layout.JalsaLioNode oldNode = (app.jalsalio.layout.JalsaLioNode) oldTree.getChildAt(i + leadingCount);
                        ISolidObject node = cloneAndAdd(shape, (ISolidObject) oldNode.getUserObject(), log);
                        nodeIds[i] = node.getColumnNumber();
                        node.setLeader(columnNumber);
                        int oldChildCount = oldNode.getChildCount();
                        // Kept nodes keep all their old children whatever the template's count.
                        if (oldChildCount > 0) {
                            int[] childIds = new int[oldChildCount];
                            for (int j = 0; j < oldChildCount; j++) {
                                ISolidObject child = cloneAndAdd(shape,
                                        (ISolidObject) ((app.jalsalio.layout.JalsaLioNode) oldNode.getChildAt(j)).getUserObject(), log);
                                child.setLeader(nodeIds[i]);
                                childIds[j] = child.getColumnNumber();
                            }
                            applyEmployees(null, node, childIds);
                        }
                    }
                    int nodeStyle = LayoutCalc.getNodeShapeType(layoutType, 0, 0, targetCount);
                    // Computed once for position 0, so every new text in this case shares it.
                    int textStyle = LayoutCalc.getNodeShapeType(layoutType, 0, 1, 0, targetCount);
                    for (int i = keptCount; i < targetCount; i++) {
                        ISolidObject node = new JalsaLioNode(cellObjectSheet, 7, nodeStyle, activeMasterLibs, mediator, 0);
                        addNode(shape, node, log);
                        nodeIds[i] = node.getColumnNumber();
                        node.setLeader(columnNumber);
                        ISolidObject text = new JalsaLioNode(cellObjectSheet, 1, textStyle, activeMasterLibs, mediator, 0);
                        addNodeOfType(shape, text, log, textKind);
                        text.setLeader(nodeIds[i]);
                        applyEmployees(null, node, new int[]{text.getColumnNumber()});
                    }
                    applyEmployeesAndAssists(log, shape, nodeIds, leadingIds);
                    break;
                }
            case 33:
                {
                    int[] nodeIds = new int[targetCount];
                    ISolidObject[] nodes = new ISolidObject[targetCount];
                    ISolidObject[] texts = new ISolidObject[targetCount];
                    // Texts and nodes are cloned or built for every position first. Optional
                    // children are attached in a second pass, so all texts and nodes precede all
                    // children in add order.
                    for (int i = 0; i < keptCount; i++) {
                        app.jalsalio.layout.JalsaLioNode oldNode = (app.jalsalio.layout.JalsaLioNode) oldTree.getChildAt(i);
                        // The old node's first child is its text, cloned before the node.
                        texts[i] = (ISolidObject) ((app.jalsalio.layout.JalsaLioNode) oldNode.getChildAt(0)).getUserObject();
                        texts[i] = cloneAndAdd(shape, texts[i], log);
                        nodes[i] = (ISolidObject) oldNode.getUserObject();
                        nodes[i] = cloneAndAdd(shape, nodes[i], log);
                        nodeIds[i] = nodes[i].getColumnNumber();
                        nodes[i].setLeader(columnNumber);
                        texts[i].setLeader(nodeIds[i]);
                    }
                    for (int i = keptCount; i < targetCount; i++) {
                        texts[i] = new JalsaLioNode(cellObjectSheet, 1, 709, activeMasterLibs, mediator, 0);
                        addNodeOfType(shape, texts[i], log, 7);
                        nodes[i] = new JalsaLioNode(cellObjectSheet, 7, 1, activeMasterLibs, mediator, 0);
                        addNode(shape, nodes[i], log);
                        nodeIds[i] = nodes[i].getColumnNumber();
                        nodes[i].setLeader(columnNumber);
                        texts[i].setLeader(nodeIds[i]);
                    }
                    for (int i = 0; i < keptCount; i++) {
                        if (newTree.getChildAt(i).getChildCount() > 0) {
                            app.jalsalio.layout.JalsaLioNode oldNode = (app.jalsalio.layout.JalsaLioNode) oldTree.getChildAt(i);
                            ISolidObject child;
                            // A child is reused from old index 1 only when the old node has more
                            // than one child.
                            if (oldNode.getChildCount() > 1) {
                                child = cloneAndAdd(shape, (ISolidObject) ((app.jalsalio.layout.JalsaLioNode) oldNode.getChildAt(1)).getUserObject(), log);
                            } else {
                                child = new JalsaLioNode(cellObjectSheet, 7, 1, activeMasterLibs, mediator, 0);
                                addNode(shape, child, log);
                            }
                            child.setLeader(nodeIds[i]);
                            applyEmployees(null, nodes[i], new int[]{texts[i].getColumnNumber(), child.getColumnNumber()});
                        } else {
                            applyEmployees(null, nodes[i], new int[]{texts[i].getColumnNumber()});
                        }
                    }
                    for (int i = keptCount; i < targetCount; i++) {
                        // Only whether this is positive matters: the 2 is compared with 0 and
                        // never used as a count.
                        int hasChild = initialCount > 0 ? 0 : 2;
                        if (newTree != null) {
                            hasChild = ((app.jalsalio.layout.JalsaLioNode) newTree.getChildAt(i)).getChildCount() > 0 ? 1 : 0;
                        }
                        if (hasChild > 0) {
                            ISolidObject child = new JalsaLioNode(cellObjectSheet, 7, 1, activeMasterLibs, mediator, 0);
                            addNode(shape, child, log);
                            child.setLeader(nodeIds[i]);
                            applyEmployees(null, nodes[i], new int[]{texts[i].getColumnNumber(), child.getColumnNumber()});
                        } else {
                            applyEmployees(null, nodes[i], new int[]{texts[i].getColumnNumber()});
                        }
                    }
                    applyEmployeesAndAssists(log, shape, nodeIds, null);
                    break;
                }
            case 34:
                {
                    int[] nodeIds = new int[targetCount];
                    // Nodes and their children both use 2.
                    int nodeStyle = 2;
                    for (int i = 0; i < keptCount; i++) {
                        app.jalsalio.layout.JalsaLioNode oldNode = (app.jalsalio.layout.JalsaLioNode) oldTree.getChildAt(i);
                        ISolidObject node = cloneAndAdd(shape, (ISolidObject) oldNode.getUserObject(), log);
                        nodeIds[i] = node.getColumnNumber();
                        node.setLeader(columnNumber);
                        // Old children come in pairs, child at 2j and its line at 2j+1. Example: 5
                        // old children give 2 pairs, and the fifth child is not reused.
                        int pairCount = oldNode.getChildCount() / 2;
                        int newChildCount = newTree.getChildAt(i).getChildCount();
                        int[] childIds = newChildCount < 1 ? null : new int[newChildCount];
                        for (int j = 0; j < newChildCount; j++) {
                            ISolidObject line;
                            ISolidObject child;
                            if (j < pairCount) {
                                // The line is cloned before its child.
                                line = cloneAndAdd(shape, (ISolidObject) ((app.jalsalio.layout.JalsaLioNode) oldNode.getChildAt(2 * j + 1)).getUserObject(), log);
                                app.jalsalio.layout.JalsaLioNode oldChild = (app.jalsalio.layout.JalsaLioNode) oldNode.getChildAt(j * 2);
                                child = cloneAndAdd(shape, (ISolidObject) oldChild.getUserObject(), log);
                                // A non-negative node type on the old child is copied to both the
                                // new line and the new child; a negative one leaves both
                                // untouched.
                                if (oldChild.getNodeType() >= 0) {
                                    line.setNodeType(oldChild.getNodeType());
                                    child.setNodeType(oldChild.getNodeType());
                                }
                            } else {
                                line = new JalsaLioNode(cellObjectSheet, 1, 34, activeMasterLibs, mediator, 0);
                                addNodeOfType(shape, line, log, 8);
                                child = new JalsaLioNode(cellObjectSheet, 7, nodeStyle, activeMasterLibs, mediator, 0);
                                addNode(shape, child, log);
                            }
                            childIds[j] = child.getColumnNumber();
                            child.setLeader(nodeIds[i]);
                            line.setLeader(nodeIds[i]);
                            // Each line targets its child. Only children, not lines, are listed as
                            // the node's employees.
                            line.setEmployeeTarget(childIds[j]);
                        }
                        applyEmployees(null, node, childIds);
                    }
                    for (int i = keptCount; i < targetCount; i++) {
                        ISolidObject node = new JalsaLioNode(cellObjectSheet, 7, nodeStyle, activeMasterLibs, mediator, 0);
                        addNode(shape, node, log);
                        nodeIds[i] = node.getColumnNumber();
                        node.setLeader(columnNumber);
                        int childCount = initialCount > 0 ? 0 : 2;
                        if (newTree != null) {
                            childCount = ((app.jalsalio.layout.JalsaLioNode) newTree.getChildAt(i)).getChildCount();
                        }
                        int[] childIds = new int[childCount];
                        for (int j = 0; j < childCount; j++) {
                            ISolidObject line = new JalsaLioNode(cellObjectSheet, 1, 34, activeMasterLibs, mediator, 0);
                            addNodeOfType(shape, line, log, 8);
                            ISolidObject child = new JalsaLioNode(cellObjectSheet, 7, nodeStyle, activeMasterLibs, mediator, 0);
                            addNode(shape, child, log);
                            childIds[j] = child.getColumnNumber();
                            child.setLeader(nodeIds[i]);
                            line.setLeader(nodeIds[i]);
                            line.setEmployeeTarget(childIds[j]);
                        }
                        applyEmployees(null, node, childIds);
                    }
                    applyEmployeesAndAssists(log, shape, nodeIds, null);
                    break;
                }
            case 35:
                {
                    int[] nodeIds = new int[targetCount];
                    for (int i = 0; i < keptCount; i++) {
                        app.jalsalio.layout.JalsaLioNode oldNode = (app.jalsalio.layout.JalsaLioNode) oldTree.getChildAt(i);
                        ISolidObject userObject = (ISolidObject) oldNode.getUserObject();
                        // The first two old children are the assistants, both cloned before the
                        // node.
                        ISolidObject first = cloneAndAdd(shape, (ISolidObject) ((app.jalsalio.layout.JalsaLioNode) oldNode.getChildAt(0)).getUserObject(), log);
                        ISolidObject second = cloneAndAdd(shape, (ISolidObject) ((app.jalsalio.layout.JalsaLioNode) oldNode.getChildAt(1)).getUserObject(), log);
                        ISolidObject node = cloneAndAdd(shape, userObject, log);
                        nodeIds[i] = node.getColumnNumber();
                        node.setLeader(columnNumber);
                        first.setLeader(nodeIds[i]);
                        second.setLeader(nodeIds[i]);
                        // The assist order is second then first, the reverse of the child order.
                        // The new-node branch uses the same reversed order.
                        node.setAssist(new int[]{second.getColumnNumber(), first.getColumnNumber()});
                        // The trailing 3 and 2 match the buildAssistedNodes call for new
                        // positions; keep them in step.
                        rebuildAssistedHierarchy(shape, node, oldNode, log, cellObjectSheet, activeMasterLibs, 2, (app.jalsalio.layout.JalsaLioNode) newTree.getChildAt(i), 3, 2);
                    }
                    int nodeStyle = 1;
                    for (int i = keptCount; i < targetCount; i++) {
                        ISolidObject first = new JalsaLioNode(cellObjectSheet, 1, 3, activeMasterLibs, mediator, 0);
                        addNodeOfType(shape, first, log, 7);
                        ISolidObject second = new JalsaLioNode(cellObjectSheet, 1, 3, activeMasterLibs, mediator, 0);
                        addNodeOfType(shape, second, log, 7);
                        ISolidObject node = new JalsaLioNode(cellObjectSheet, 7, nodeStyle, activeMasterLibs, mediator, 0);
                        addNode(shape, node, log);
                        nodeIds[i] = node.getColumnNumber();
                        node.setLeader(columnNumber);
                        first.setLeader(nodeIds[i]);
                        second.setLeader(nodeIds[i]);
                        // Fallback of two children, used only when the new tree reported no
                        // children.
                        int childCount = initialCount > 0 ? 0 : 2;
                        app.jalsalio.layout.JalsaLioNode template = null;
                        if (newTree != null) {
                            template = (app.jalsalio.layout.JalsaLioNode) newTree.getChildAt(i);
                            childCount = template.getChildCount();
                        }
                        node.setAssist(new int[]{second.getColumnNumber(), first.getColumnNumber()});
                        buildAssistedNodes(shape, node, 1, childCount, log, cellObjectSheet, activeMasterLibs, template, 3, 2);
                    }
                    applyEmployeesAndAssists(log, shape, nodeIds, null);
                    break;
                }
            case 36:
                {
                    int[] nodeIds = new int[targetCount];
                    for (int i = 0; i < keptCount; i++) {
                        app.jalsalio.layout.JalsaLioNode oldNode = (app.jalsalio.layout.JalsaLioNode) oldTree.getChildAt(i);
                        ISolidObject node = cloneAndAdd(shape, (ISolidObject) oldNode.getUserObject(), log);
                        nodeIds[i] = node.getColumnNumber();
                        node.setLeader(columnNumber);
                        // All children of a kept node are rebuilt by layoutPlainNodes from the old
                        // node and its template position.
                        rebuildNodeTree(shape, node, oldNode, log, cellObjectSheet, activeMasterLibs, (app.jalsalio.layout.JalsaLioNode) newTree.getChildAt(i));
                    }
                    int nodeStyle = LayoutCalc.getNodeShapeType(layoutType, 0, 0, targetCount);
                    for (int i = keptCount; i < targetCount; i++) {
                        ISolidObject node = new JalsaLioNode(cellObjectSheet, 7, nodeStyle, activeMasterLibs, mediator, 0);
                        addNode(shape, node, log);
                        nodeIds[i] = node.getColumnNumber();
                        node.setLeader(columnNumber);
                        int childCount = initialCount > 0 ? 0 : 2;
                        app.jalsalio.layout.JalsaLioNode template = null;
                        if (newTree != null) {
                            template = (app.jalsalio.layout.JalsaLioNode) newTree.getChildAt(i);
                            childCount = template.getChildCount();
                        }
                        buildNodeTree(shape, node, 1, childCount, log, cellObjectSheet, activeMasterLibs, template);
                    }
                    applyEmployeesAndAssists(log, shape, nodeIds, null);
                    break;
                }
            case 38:
            case 41:
                {
                    int[] nodeIds = new int[targetCount];
                    for (int i = 0; i < keptCount; i++) {
                        app.jalsalio.layout.JalsaLioNode oldNode = (app.jalsalio.layout.JalsaLioNode) oldTree.getChildAt(i);
                        ISolidObject userObject = (ISolidObject) oldNode.getUserObject();
                        int oldChildCount = oldNode.getChildCount();
                        int[] childIds = new int[oldChildCount];
                        // A kept old node may have no children. It is then cloned alone and gets
                        // no setEmployees call.
                        ISolidObject first = oldChildCount < 1 ? null
                                : (ISolidObject) ((app.jalsalio.layout.JalsaLioNode) oldNode.getChildAt(0)).getUserObject();
                        if (first != null) {
                            // The first child is cloned before its parent and the rest after it,
                            // keeping the old child order in childIds.
                            first = cloneAndAdd(shape, first, log);
                            childIds[0] = first.getColumnNumber();
                        }
                        ISolidObject node = cloneAndAdd(shape, userObject, log);
                        nodeIds[i] = node.getColumnNumber();
                        node.setLeader(columnNumber);
                        if (oldChildCount > 0) {
                            first.setLeader(nodeIds[i]);
                            for (int j = 1; j < oldChildCount; j++) {
                                ISolidObject child = cloneAndAdd(shape,
                                        (ISolidObject) ((app.jalsalio.layout.JalsaLioNode) oldNode.getChildAt(j)).getUserObject(), log);
                                child.setLeader(nodeIds[i]);
                                childIds[j] = child.getColumnNumber();
                            }
                            applyEmployees(null, node, childIds);
                        }
                    }
                    int nodeStyle = LayoutCalc.getNodeShapeType(layoutType, 0, 0, targetCount);
                    // Type 41 builds the first child as a shape variant; type 38 uses a text (714,
                    // kind 7).
                    int useVariant = layoutType == 41 ? 1 : 0;
                    for (int i = keptCount; i < targetCount; i++) {
                        ISolidObject first;
                        if (useVariant != 0) {
                            first = createShapeVariant(shape, log, cellObjectSheet, activeMasterLibs, i, -1);
                        } else {
                            first = new JalsaLioNode(cellObjectSheet, 1, 714, activeMasterLibs, mediator, 0);
                            addNodeOfType(shape, first, log, 7);
                        }
                        ISolidObject node = new JalsaLioNode(cellObjectSheet, 7, nodeStyle, activeMasterLibs, mediator, 0);
                        addNode(shape, node, log);
                        nodeIds[i] = node.getColumnNumber();
                        node.setLeader(columnNumber);
                        first.setLeader(nodeIds[i]);
                        // The second child is built as 13 for type 41 and as 5 for type 38.
                        ISolidObject second = new JalsaLioNode(cellObjectSheet, 1, useVariant != 0 ? 13 : 5, activeMasterLibs, mediator, 0);
                        addNodeOfType(shape, second, log, 7);
                        second.setLeader(nodeIds[i]);
                        applyEmployees(null, node, new int[]{first.getColumnNumber(), second.getColumnNumber()});
                    }
                    applyEmployeesAndAssists(log, shape, nodeIds, null);
                    break;
                }
            case 39:
            case 58:
                {
                    int[] nodeIds = new int[targetCount];
                    for (int i = 0; i < keptCount; i++) {
                        app.jalsalio.layout.JalsaLioNode oldNode = (app.jalsalio.layout.JalsaLioNode) oldTree.getChildAt(i);
                        ISolidObject userObject = (ISolidObject) oldNode.getUserObject();
                        int oldChildCount = oldNode.getChildCount();
                        int hasChild = newTree.getChildAt(i).getChildCount() > 0 ? 1 : 0;
                        int[] childIds = new int[hasChild != 0 ? 2 : 1];
                        // Old child 0 is the text and is always cloned, so a kept node needs at
                        // least one child. An optional child is read from index 1.
                        ISolidObject text = cloneAndAdd(shape, (ISolidObject) ((app.jalsalio.layout.JalsaLioNode) oldNode.getChildAt(0)).getUserObject(), log);
                        ISolidObject node = cloneAndAdd(shape, userObject, log);
                        nodeIds[i] = node.getColumnNumber();
                        node.setLeader(columnNumber);
                        text.setLeader(nodeIds[i]);
                        childIds[0] = text.getColumnNumber();
                        if (hasChild != 0) {
                            ISolidObject child;
                            if (oldChildCount > 1) {
                                child = cloneAndAdd(shape, (ISolidObject) ((app.jalsalio.layout.JalsaLioNode) oldNode.getChildAt(1)).getUserObject(), log);
                            } else {
                                child = new JalsaLioNode(cellObjectSheet, 7, 1, activeMasterLibs, mediator, 0);
                                addNode(shape, child, log);
                            }
                            child.setLeader(nodeIds[i]);
                            childIds[1] = child.getColumnNumber();
                        }
                        applyEmployees(null, node, childIds);
                    }
                    // Only type 39 gives a new node a default child when the template count is not
                    // available.
                    int defaultChild = layoutType == 39 ? 1 : 0;
                    int nodeStyle = LayoutCalc.getNodeShapeType(layoutType, 0, 0, targetCount);
                    for (int i = keptCount; i < targetCount; i++) {
                        // Text style is computed per position.
                        int textStyle = LayoutCalc.getNodeShapeType(layoutType, i, 1, 0, targetCount);
                        ISolidObject text = new JalsaLioNode(cellObjectSheet, 1, textStyle, activeMasterLibs, mediator, 0);
                        addNodeOfType(shape, text, log, 7);
                        ISolidObject node = new JalsaLioNode(cellObjectSheet, 7, nodeStyle, activeMasterLibs, mediator, 0);
                        addNode(shape, node, log);
                        nodeIds[i] = node.getColumnNumber();
                        node.setLeader(columnNumber);
                        int hasChild = initialCount <= 0 && defaultChild != 0 ? 1 : 0;
                        if (newTree != null) {
                            hasChild = ((app.jalsalio.layout.JalsaLioNode) newTree.getChildAt(i)).getChildCount() > 0 ? 1 : 0;
                        }
                        // text was just built and is never null, so textSlot is 1 and the optional
                        // child goes after the text.
                        int textSlot = text == null ? 0 : 1;
                        int[] childIds = new int[hasChild + textSlot];
                        text.setLeader(nodeIds[i]);
                        childIds[0] = text.getColumnNumber();
                        if (hasChild > 0) {
                            ISolidObject child = new JalsaLioNode(cellObjectSheet, 7, 1, activeMasterLibs, mediator, 0);
                            addNode(shape, child, log);
                            child.setLeader(nodeIds[i]);
                            childIds[textSlot] = child.getColumnNumber();
                        }
                        applyEmployees(null, node, childIds);
                    }
                    applyEmployeesAndAssists(log, shape, nodeIds, null);
                    // Checks the shape's own JalsaLio type, not layoutType, and runs after the
                    // shape-level wiring.
                    if (shape.getJalsaLio_Type() == 58) {
                        reindexShapeTypes(log, shape.getEmployeeObjects(), 0, 0);
                    }
                    break;
                }
            case 42:
                {
                    int[] nodeIds = new int[targetCount];
                    for (int i = 0; i < keptCount; i++) {
                        app.jalsalio.layout.JalsaLioNode oldNode = (app.jalsalio.layout.JalsaLioNode) oldTree.getChildAt(i);
                        ISolidObject userObject = (ISolidObject) oldNode.getUserObject();
                        int oldChildCount = oldNode.getChildCount();
                        // Every node lists exactly two employees, text then child. When the
                        // template position is empty the child still exists, and if newly built it
                        // is marked with releaseDataPointer.
                        int hidden = newTree.getChildAt(i).getChildCount() > 0 ? 0 : 1;
                        ISolidObject text = cloneAndAdd(shape, (ISolidObject) ((app.jalsalio.layout.JalsaLioNode) oldNode.getChildAt(0)).getUserObject(), log);
                        ISolidObject child;
                        // The child is reused from old index 1 only when there are more than one
                        // old children.
                        if (oldChildCount > 1) {
                            child = cloneAndAdd(shape, (ISolidObject) ((app.jalsalio.layout.JalsaLioNode) oldNode.getChildAt(1)).getUserObject(), log);
                        } else {
                            child = new JalsaLioNode(cellObjectSheet, 7, 2, activeMasterLibs, mediator, 0);
                            addNode(shape, child, log);
                            if (hidden != 0) {
                                releaseDataPointer(child);
                            }
                        }
                        ISolidObject node = cloneAndAdd(shape, userObject, log);
                        nodeIds[i] = node.getColumnNumber();
                        node.setLeader(columnNumber);
                        text.setLeader(nodeIds[i]);
                        child.setLeader(nodeIds[i]);
                        applyEmployees(null, node, new int[]{text.getColumnNumber(), child.getColumnNumber()});
                    }
                    for (int i = keptCount; i < targetCount; i++) {
                        // New texts use 741; new children and nodes use 2.
                        ISolidObject text = new JalsaLioNode(cellObjectSheet, 1, 741, activeMasterLibs, mediator, 0);
                        addNodeOfType(shape, text, log, 7);
                        ISolidObject child = new JalsaLioNode(cellObjectSheet, 7, 2, activeMasterLibs, mediator, 0);
                        addNode(shape, child, log);
                        int hidden = initialCount >= 0 ? 1 : 0;
                        if (newTree != null && ((app.jalsalio.layout.JalsaLioNode) newTree.getChildAt(i)).getChildCount() > 0) {
                            hidden = 0;
                        }
                        if (hidden != 0) {
                            releaseDataPointer(child);
                        }
                        ISolidObject node = new JalsaLioNode(cellObjectSheet, 7, 2, activeMasterLibs, mediator, 0);
                        addNode(shape, node, log);
                        nodeIds[i] = node.getColumnNumber();
                        node.setLeader(columnNumber);
                        child.setLeader(nodeIds[i]);
                        text.setLeader(nodeIds[i]);
                        applyEmployees(null, node, new int[]{text.getColumnNumber(), child.getColumnNumber()});
                    }
                    applyEmployeesAndAssists(log, shape, nodeIds, null);
                    break;
                }
            case 47:
                {
                    int[] nodeIds = new int[targetCount];
                    for (int i = 0; i < keptCount; i++) {
                        app.jalsalio.layout.JalsaLioNode oldNode = (app.jalsalio.layout.JalsaLioNode) oldTree.getChildAt(i);
                        ISolidObject userObject = (ISolidObject) oldNode.getUserObject();
                        // An old node's first child is its assistant, attached with setAssist.
                        ISolidObject assistant = cloneAndAdd(shape, (ISolidObject) ((app.jalsalio.layout.JalsaLioNode) oldNode.getChildAt(0)).getUserObject(), log);
                        ISolidObject node = cloneAndAdd(shape, userObject, log);
                        nodeIds[i] = node.getColumnNumber();
                        assistant.setLeader(nodeIds[i]);
                        node.setLeader(columnNumber);
                        node.setAssist(new int[]{assistant.getColumnNumber()});
                        app.jalsalio.layout.JalsaLioNode template = (app.jalsalio.layout.JalsaLioNode) newTree.getChildAt(i);
                        // Sub-nodes start at old index 1, so the count excludes the assistant.
                        // Example: 4 old children give 3 subs.
                        int oldSubCount = oldNode.getChildCount() - 1;
                        int newSubCount = template.getChildCount();
                        int[] subIds = newSubCount < 1 ? null : new int[newSubCount];
                        for (int j = 0; j < newSubCount; j++) {
                            app.jalsalio.layout.JalsaLioNode oldSub = null;
                            ISolidObject subAssistant;
                            ISolidObject sub;
                            if (j < oldSubCount) {
                                oldSub = (app.jalsalio.layout.JalsaLioNode) oldNode.getChildAt(j + 1);
                                ISolidObject subObject = (ISolidObject) oldSub.getUserObject();
                                // Each old sub's first child is its own assistant.
                                subAssistant = cloneAndAdd(shape, (ISolidObject) ((app.jalsalio.layout.JalsaLioNode) oldSub.getChildAt(0)).getUserObject(), log);
                                sub = cloneAndAdd(shape, subObject, log);
                            } else {
                                subAssistant = new JalsaLioNode(cellObjectSheet, 1, 3, activeMasterLibs, mediator, 0);
                                addNodeOfType(shape, subAssistant, log, 7);
                                sub = new JalsaLioNode(cellObjectSheet, 7, 1, activeMasterLibs, mediator, 0);
                                addNode(shape, sub, log);
                            }
                            subIds[j] = sub.getColumnNumber();
                            sub.setLeader(nodeIds[i]);
                            subAssistant.setLeader(subIds[j]);
                            sub.setAssist(new int[]{subAssistant.getColumnNumber()});
                            // A newly built sub has no old leaves, so all of its leaves are built.
                            int oldLeafCount = oldSub == null ? 0 : oldSub.getChildCount();
                            int newLeafCount = template.getChildAt(j).getChildCount();
                            // null when the template sub has no children; setEmployees then gets
                            // null.
                            int[] leafIds = newLeafCount == 0 ? null : new int[newLeafCount];
                            for (int k = 0; k < newLeafCount; k++) {
                                ISolidObject leaf;
                                if (k < oldLeafCount) {
                                    leaf = cloneAndAdd(shape, (ISolidObject) ((app.jalsalio.layout.JalsaLioNode) oldSub.getChildAt(k)).getUserObject(), log);
                                } else {
                                    leaf = new JalsaLioNode(cellObjectSheet, 7, 1, activeMasterLibs, mediator, 0);
                                    addNode(shape, leaf, log);
                                }
                                leafIds[k] = leaf.getColumnNumber();
                                leaf.setLeader(subIds[j]);
                            }
                            applyEmployees(null, sub, leafIds);
                        }
                        applyEmployees(null, node, subIds);
                    }
                    for (int i = keptCount; i < targetCount; i++) {
                        // A new node's assistant is built as 23, while sub assistants use 3.
                        ISolidObject assistant = new JalsaLioNode(cellObjectSheet, 1, 23, activeMasterLibs, mediator, 0);
                        addNodeOfType(shape, assistant, log, 7);
                        ISolidObject node = new JalsaLioNode(cellObjectSheet, 7, 1, activeMasterLibs, mediator, 0);
                        addNode(shape, node, log);
                        nodeIds[i] = node.getColumnNumber();
                        node.setLeader(columnNumber);
                        int subCount = initialCount > 0 ? 0 : 2;
                        if (newTree != null) {
                            subCount = ((app.jalsalio.layout.JalsaLioNode) newTree.getChildAt(i)).getChildCount();
                        }
                        int[] subIds = new int[subCount];
                        for (int j = 0; j < subCount; j++) {
                            ISolidObject subAssistant = new JalsaLioNode(cellObjectSheet, 1, 3, activeMasterLibs, mediator, 0);
                            addNodeOfType(shape, subAssistant, log, 7);
                            ISolidObject sub = new JalsaLioNode(cellObjectSheet, 7, 1, activeMasterLibs, mediator, 0);
                            addNode(shape, sub, log);
                            subIds[j] = sub.getColumnNumber();
                            sub.setLeader(nodeIds[i]);
                            sub.setAssist(new int[]{subAssistant.getColumnNumber()});
                            subAssistant.setLeader(subIds[j]);
                            int leafCount = 0;
                            if (newTree != null) {
                                // A new sub gets at most one leaf, whether the template sub has
                                // one child or several.
                                leafCount = ((app.jalsalio.layout.JalsaLioNode) newTree.getChildAt(i).getChildAt(j)).getChildCount() > 0 ? 1 : 0;
                            }
                            int[] leafIds = leafCount == 0 ? null : new int[leafCount];
                            for (int k = 0; k < leafCount; k++) {
                                ISolidObject leaf = new JalsaLioNode(cellObjectSheet, 7, 1, activeMasterLibs, mediator, 0);
                                addNode(shape, leaf, log);
                                leafIds[k] = leaf.getColumnNumber();
                                leaf.setLeader(subIds[j]);
                            }
                            applyEmployees(null, sub, leafIds);
                        }
                        // Here the node's single assistant is passed through
                        // setEmployeesAndAssists instead of setAssist.
                        applyEmployeesAndAssists(null, node, subIds, new int[]{assistant.getColumnNumber()});
                    }
                    applyEmployeesAndAssists(log, shape, nodeIds, null);
                    break;
                }
            case 52:
                {
                    int[] nodeIds = new int[targetCount];
                    for (int i = 0; i < keptCount; i++) {
                        app.jalsalio.layout.JalsaLioNode oldNode = (app.jalsalio.layout.JalsaLioNode) oldTree.getChildAt(i);
                        ISolidObject node = cloneAndAdd(shape, (ISolidObject) oldNode.getUserObject(), log);
                        nodeIds[i] = node.getColumnNumber();
                        node.setLeader(columnNumber);
                        int oldChildCount = oldNode.getChildCount();
                        int newChildCount = newTree.getChildAt(i).getChildCount();
                        int[] childIds = newChildCount < 1 ? null : new int[newChildCount];
                        for (int j = 0; j < newChildCount; j++) {
                            // Every child owns exactly four point nodes (kind 8). All four are
                            // cloned or built before the child itself.
                            int[] pointIds = new int[4];
                            ISolidObject[] points = new ISolidObject[4];
                            ISolidObject child;
                            if (j < oldChildCount) {
                                app.jalsalio.layout.JalsaLioNode oldChild = (app.jalsalio.layout.JalsaLioNode) oldNode.getChildAt(j);
                                for (int k = 0; k < 4; k++) {
                                    // Reads the old child's first four children, so a reused old
                                    // child needs at least four.
                                    points[k] = (ISolidObject) ((app.jalsalio.layout.JalsaLioNode) oldChild.getChildAt(k)).getUserObject();
                                    points[k] = cloneAndAdd(shape, points[k], log);
                                }
                                child = cloneAndAdd(shape, (ISolidObject) oldChild.getUserObject(), log);
                            } else {
                                for (int k = 0; k < 4; k++) {
                                    points[k] = new JalsaLioNode(cellObjectSheet, 1, 20, activeMasterLibs, mediator, 0);
                                    addNodeOfType(shape, points[k], log, 8);
                                }
                                child = new JalsaLioNode(cellObjectSheet, 7, 1, activeMasterLibs, mediator, 0);
                                addNode(shape, child, log);
                            }
                            child.setLeader(nodeIds[i]);
                            childIds[j] = child.getColumnNumber();
                            for (int k = 0; k < 4; k++) {
                                pointIds[k] = points[k].getColumnNumber();
                                points[k].setLeader(childIds[j]);
                            }
                            applyEmployees(null, child, pointIds);
                        }
                        applyEmployees(null, node, childIds);
                    }
                    for (int i = keptCount; i < targetCount; i++) {
                        ISolidObject node = new JalsaLioNode(cellObjectSheet, 7, 3, activeMasterLibs, mediator, 0);
                        addNode(shape, node, log);
                        nodeIds[i] = node.getColumnNumber();
                        node.setLeader(columnNumber);
                        // Without a template only position 0 gets children, two of them; later
                        // positions get none.
                        int childCount = initialCount > 0 ? 0 : i == 0 ? 2 : 0;
                        if (newTree != null) {
                            childCount = ((app.jalsalio.layout.JalsaLioNode) newTree.getChildAt(i)).getChildCount();
                        }
                        int[] childIds = new int[childCount];
                        for (int j = 0; j < childCount; j++) {
                            int[] pointIds = new int[4];
                            ISolidObject[] points = new ISolidObject[4];
                            for (int k = 0; k < 4; k++) {
                                points[k] = new JalsaLioNode(cellObjectSheet, 1, 20, activeMasterLibs, mediator, 0);
                                addNodeOfType(shape, points[k], log, 8);
                                pointIds[k] = points[k].getColumnNumber();
                            }
                            ISolidObject child = new JalsaLioNode(cellObjectSheet, 7, 1, activeMasterLibs, mediator, 0);
                            addNode(shape, child, log);
                            childIds[j] = child.getColumnNumber();
                            child.setLeader(nodeIds[i]);
                            for (int k = 0; k < 4; k++) {
                                points[k].setLeader(childIds[j]);
                            }
                            applyEmployees(null, child, pointIds);
                        }
                        // Nodes without children get no setEmployees call.
                        if (childCount > 0) {
                            applyEmployees(null, node, childIds);
                        }
                    }
                    applyEmployeesAndAssists(log, shape, nodeIds, null);
                    break;
                }
            case 53:
                {
                    int[] nodeIds = new int[targetCount];
                    // At most three positions are assisted. Example: targetCount 2 gives 2, so
                    // from position 2 on only type-4 old children are kept.
                    int assistedCount = Math.min(3, targetCount);
                    for (int i = 0; i < keptCount; i++) {
                        app.jalsalio.layout.JalsaLioNode oldNode = (app.jalsalio.layout.JalsaLioNode) oldTree.getChildAt(i);
                        ISolidObject node = cloneAndAdd(shape, (ISolidObject) oldNode.getUserObject(), log);
                        nodeIds[i] = node.getColumnNumber();
                        node.setLeader(columnNumber);
                        int oldChildCount = oldNode.getChildCount();
                        if (oldChildCount > 0) {
                            ArrayList employeeIds = new ArrayList<>();
                            ArrayList assistIds = new ArrayList<>();
                            for (int j = 0; j < oldChildCount; j++) {
                                app.jalsalio.layout.JalsaLioNode oldChild = (app.jalsalio.layout.JalsaLioNode) oldNode.getChildAt(j);
                                ISolidObject userObject = (ISolidObject) oldChild.getUserObject();
                                int nodeType = userObject.getJalsaLio_NodeType();
                                // Old children of JalsaLio node type 4 become employees. Any other
                                // child becomes an assistant, and only within the first
                                // assistedCount positions; otherwise it is not cloned at all.
                                if (i < assistedCount || nodeType == 4) {
                                    ISolidObject child = cloneAndAdd(shape, userObject, log);
                                    child.setLeader(nodeIds[i]);
                                    if (nodeType == 4) {
                                        employeeIds.add(Integer.valueOf(child.getColumnNumber()));
                                        int grandCount = oldChild.getChildCount();
                                        ArrayList grandIds = new ArrayList<>();
                                        for (int k = 0; k < grandCount; k++) {
                                            ISolidObject grandObject = (ISolidObject) ((app.jalsalio.layout.JalsaLioNode) oldChild.getChildAt(k))
                                                    .getUserObject();
                                            // Grandchildren are kept only under position 0, and
                                            // only those not of type 4.
                                            if (i == 0 && grandObject.getJalsaLio_NodeType() != 4) {
                                                ISolidObject grand = cloneAndAdd(shape, grandObject, log);
                                                grand.setLeader(nodeIds[i]);
                                                grandIds.add(Integer.valueOf(grand.getColumnNumber()));
                                            }
                                        }
                                        int size = grandIds.size();
                                        if (size > 0) {
                                            int[] ids = new int[size];
                                            for (int k = 0; k < size; k++) {
                                                ids[k] = (Integer) grandIds.get(k);
                                            }
                                            applyEmployees(null, child, ids);
                                        }
                                        // continue skips the assistant list, so a type-4 child is
                                        // never both an employee and an assistant.
                                        continue;
                                    }
                                    assistIds.add(Integer.valueOf(child.getColumnNumber()));
                                }
                            }
                            if (assistIds.size() > 0) {
                                // At most two assistants are attached. Extra non-type-4 children
                                // are still cloned but left out of the assist list. Example: three
                                // such children give three clones and two assists.
                                int limit = Math.min(2, assistIds.size());
                                int[] ids = new int[limit];
                                for (int j = 0; j < limit; j++) {
                                    ids[j] = (Integer) assistIds.get(j);
                                }
                                node.setAssist(ids);
                            }
                            int size = employeeIds.size();
                            if (size > 0) {
                                int[] ids = new int[size];
                                for (int j = 0; j < size; j++) {
                                    ids[j] = (Integer) employeeIds.get(j);
                                }
                                applyEmployees(null, node, ids);
                            }
                        }
                    }
                    for (int i = keptCount; i < targetCount; i++) {
                        ISolidObject node = new JalsaLioNode(cellObjectSheet, 7, 1, activeMasterLibs, mediator, 0);
                        addNode(shape, node, log);
                        nodeIds[i] = node.getColumnNumber();
                        node.setLeader(columnNumber);
                        // New positions 0 and 1 each get two assistants (742, kind 8); later
                        // positions get none.
                        int assistCount = i < 2 ? 2 : 0;
                        if (assistCount > 0) {
                            int[] assistIds = new int[assistCount];
                            ISolidObject[] assistants = new ISolidObject[assistCount];
                            for (int j = 0; j < assistCount; j++) {
                                assistants[j] = new JalsaLioNode(cellObjectSheet, 1, 742, activeMasterLibs, mediator, 0);
                                addNodeOfType(shape, assistants[j], log, 8);
                                assistIds[j] = assistants[j].getColumnNumber();
                                assistants[j].setLeader(nodeIds[i]);
                            }
                            node.setAssist(assistIds);
                        }
                        // The fallback child count drops with position: 3 at position 0, 2 at 1, 1
                        // at 2, and 0 after that.
                        int childCount = initialCount > 0 ? 0 : i < 3 ? 3 - i : 0;
                        if (newTree != null) {
                            childCount = ((app.jalsalio.layout.JalsaLioNode) newTree.getChildAt(i)).getChildCount();
                        }
                        int[] childIds = new int[childCount];
                        for (int j = 0; j < childCount; j++) {
                            // Sub counts apply only under position 0. Child 0 gets 2, child 1 gets
                            // 1, child 2 gets 0, child 3 gets 2, and child 4 or later gets 0. All
                            // other positions get none.
                            int subCount = i > 0 ? 0 : j != 0 && j != 3 ? j == 1 ? 1 : 0 : 2;
                            int[] subIds = subCount == 0 ? null : new int[subCount];
                            ISolidObject[] subs = subCount == 0 ? null : new ISolidObject[subIds.length];
                            for (int k = 0; k < subCount; k++) {
                                subs[k] = new JalsaLioNode(cellObjectSheet, 1, 3, activeMasterLibs, mediator, 0);
                                addNodeOfType(shape, subs[k], log, 7);
                                subIds[k] = subs[k].getColumnNumber();
                            }
                            ISolidObject child = new JalsaLioNode(cellObjectSheet, 7, 3, activeMasterLibs, mediator, 0);
                            addNode(shape, child, log);
                            childIds[j] = child.getColumnNumber();
                            child.setLeader(nodeIds[i]);
                            if (subCount > 0) {
                                for (int k = 0; k < subCount; k++) {
                                    subs[k].setLeader(childIds[j]);
                                }
                                applyEmployees(null, child, subIds);
                            }
                        }
                        if (childCount > 0) {
                            applyEmployees(null, node, childIds);
                        }
                    }
                    applyEmployeesAndAssists(log, shape, nodeIds, null);
                    // Runs only after the shape-level wiring has been set.
                    JalsaLioLayout.reorderTopThree(shape, log);
                    break;
                }
            case 54:
                {
                    int[] nodeIds = new int[targetCount];
                    for (int i = 0; i < keptCount; i++) {
                        app.jalsalio.layout.JalsaLioNode oldNode = (app.jalsalio.layout.JalsaLioNode) oldTree.getChildAt(i);
                        ISolidObject userObject = (ISolidObject) oldNode.getUserObject();
                        // Only position 0 carries assistants. The number of old ones comes from
                        // the old node's getAssistCount, not from its child count.
                        int oldAssistCount = i == 0 ? userObject.getAssistCount() : 0;
                        ISolidObject node = cloneAndAdd(shape, userObject, log);
                        nodeIds[i] = node.getColumnNumber();
                        node.setLeader(columnNumber);
                        int hasChild = initialCount > 0 ? 0 : 1;
                        if (newTree != null) {
                            hasChild = newTree.getChildAt(i).getChildCount() > 0 ? 1 : 0;
                        }
                        // Old and new nodes share one child layout: optional child at 0, text at
                        // index hasChild, assistants from hasChild + 1. childIds therefore holds 1
                        // or 2 entries, and the assistants go through the assist list instead.
                        int[] childIds = new int[hasChild + 1];
                        int oldChildCount = oldNode.getChildCount();
                        if (hasChild > 0) {
                            ISolidObject child;
                            // A first old child is reused only when the old node has more children
                            // than assistants.
                            if (oldChildCount > oldAssistCount) {
                                child = cloneAndAdd(shape, (ISolidObject) ((app.jalsalio.layout.JalsaLioNode) oldNode.getChildAt(0)).getUserObject(), log);
                            } else {
                                child = new JalsaLioNode(cellObjectSheet, 7, 1, activeMasterLibs, mediator, 0);
                                addNode(shape, child, log);
                            }
                            child.setLeader(nodeIds[i]);
                            childIds[0] = child.getColumnNumber();
                        }
                        // Position 0 always ends up with exactly 18 assistants. Old ones are
                        // cloned up to oldAssistCount and the rest are built (3, kind 6). Example:
                        // 5 old assists give 5 clones and 13 new ones.
                        int assistCount = i == 0 ? 18 : 0;
                        int[] assistIds = assistCount == 0 ? null : new int[assistCount];
                        for (int j = 0; j < assistCount; j++) {
                            ISolidObject assistant;
                            if (j < oldAssistCount) {
                                // Old assistant j sits after the optional child and the text, at
                                // index hasChild + j + 1.
                                assistant = cloneAndAdd(shape, (ISolidObject) ((app.jalsalio.layout.JalsaLioNode) oldNode.getChildAt(hasChild + j + 1)).getUserObject(),
                                        log);
                            } else {
                                assistant = new JalsaLioNode(cellObjectSheet, 1, 3, activeMasterLibs, mediator, 0);
                                addNodeOfType(shape, assistant, log, 6);
                            }
                            assistant.setLeader(nodeIds[i]);
                            assistIds[j] = assistant.getColumnNumber();
                        }
                        // The text is read at old index hasChild, matching the layout described
                        // above.
                        ISolidObject text = cloneAndAdd(shape, (ISolidObject) ((app.jalsalio.layout.JalsaLioNode) oldNode.getChildAt(hasChild)).getUserObject(), log);
                        text.setLeader(nodeIds[i]);
                        childIds[hasChild] = text.getColumnNumber();
                        applyEmployeesAndAssists(null, node, childIds, assistIds);
                    }
                    for (int i = keptCount; i < targetCount; i++) {
                        int nodeStyle = LayoutCalc.getNodeShapeType(layoutType, i, 0, targetCount);
                        ISolidObject node = new JalsaLioNode(cellObjectSheet, 7, nodeStyle, activeMasterLibs, mediator, 0);
                        addNode(shape, node, log);
                        nodeIds[i] = node.getColumnNumber();
                        node.setLeader(columnNumber);
                        int hasChild = initialCount > 0 ? 0 : 1;
                        if (newTree != null) {
                            hasChild = ((app.jalsalio.layout.JalsaLioNode) newTree.getChildAt(i)).getChildCount() > 0 ? 1 : 0;
                        }
                        int[] childIds = new int[hasChild + 1];
                        if (hasChild > 0) {
                            ISolidObject child = new JalsaLioNode(cellObjectSheet, 7, 1, activeMasterLibs, mediator, 0);
                            addNode(shape, child, log);
                            child.setLeader(nodeIds[i]);
                            childIds[0] = child.getColumnNumber();
                        }
                        int assistCount = i == 0 ? 18 : 0;
                        int[] assistIds = assistCount == 0 ? null : new int[assistCount];
                        for (int j = 0; j < assistCount; j++) {
                            ISolidObject assistant = new JalsaLioNode(cellObjectSheet, 1, 3, activeMasterLibs, mediator, 0);
                            addNodeOfType(shape, assistant, log, 6);
                            assistant.setLeader(nodeIds[i]);
                            assistIds[j] = assistant.getColumnNumber();
                        }
                        ISolidObject text = new JalsaLioNode(cellObjectSheet, 1, 55, activeMasterLibs, mediator, 0);
                        addNodeOfType(shape, text, log, 7);
                        text.setLeader(nodeIds[i]);
                        childIds[hasChild] = text.getColumnNumber();
                        applyEmployeesAndAssists(null, node, childIds, assistIds);
                    }
                    applyEmployeesAndAssists(log, shape, nodeIds, null);
                    break;
                }
            case 56:
            case 80:
            case 103:
                {
                    int[] nodeIds = new int[targetCount];
                    int nodeStyle = LayoutCalc.getNodeShapeType(layoutType, 0, 0, targetCount);
                    int textStyle = LayoutCalc.getNodeShapeType(layoutType, 0, 1, 0, targetCount);
                    // Type 56 adds texts with kind 6; types 80 and 103 use kind 7.
                    int textKind = layoutType == 56 ? 6 : 7;
                    ISolidObject[] nodes = new ISolidObject[targetCount];
                    ISolidObject[] texts = new ISolidObject[targetCount];
                    for (int i = 0; i < keptCount; i++) {
                        app.jalsalio.layout.JalsaLioNode oldNode = (app.jalsalio.layout.JalsaLioNode) oldTree.getChildAt(i);
                        // Texts are only looked up here. They are cloned after every node, kept or
                        // new, has been added.
                        nodes[i] = (ISolidObject) oldNode.getUserObject();
                        texts[i] = (ISolidObject) ((app.jalsalio.layout.JalsaLioNode) oldNode.getChildAt(0)).getUserObject();
                        nodes[i] = cloneAndAdd(shape, nodes[i], log);
                        nodeIds[i] = nodes[i].getColumnNumber();
                        nodes[i].setLeader(columnNumber);
                    }
                    for (int i = keptCount; i < targetCount; i++) {
                        nodes[i] = new JalsaLioNode(cellObjectSheet, 7, nodeStyle, activeMasterLibs, mediator, 0);
                        addNode(shape, nodes[i], log);
                        nodeIds[i] = nodes[i].getColumnNumber();
                        nodes[i].setLeader(columnNumber);
                    }
                    // Text pass: all texts come after all nodes in add order.
                    for (int i = 0; i < keptCount; i++) {
                        texts[i] = cloneAndAdd(shape, texts[i], log);
                        texts[i].setLeader(nodeIds[i]);
                        applyEmployees(null, nodes[i], new int[]{texts[i].getColumnNumber()});
                    }
                    for (int i = keptCount; i < targetCount; i++) {
                        ISolidObject text = new JalsaLioNode(cellObjectSheet, 1, textStyle, activeMasterLibs, mediator, 0);
                        addNodeOfType(shape, text, log, textKind);
                        text.setLeader(nodeIds[i]);
                        applyEmployees(null, nodes[i], new int[]{text.getColumnNumber()});
                    }
                    applyEmployeesAndAssists(log, shape, nodeIds, null);
                    break;
                }
            case 60:
            case 76:
            case 77:
                {
                    int[] nodeIds = new int[targetCount];
                    ISolidObject[] nodes = new ISolidObject[targetCount];
                    ISolidObject[] lines = new ISolidObject[targetCount];
                    for (int i = 0; i < keptCount; i++) {
                        app.jalsalio.layout.JalsaLioNode oldNode = (app.jalsalio.layout.JalsaLioNode) oldTree.getChildAt(i);
                        nodes[i] = (ISolidObject) oldNode.getUserObject();
                        nodes[i] = cloneAndAdd(shape, nodes[i], log);
                        nodeIds[i] = nodes[i].getColumnNumber();
                        nodes[i].setLeader(columnNumber);
                        // A kept node gets a line only when its old node had a child, and the
                        // first old child is taken as the line.
                        int hasLine = oldNode.getChildCount() > 0 ? 1 : 0;
                        if (hasLine > 0) {
                            int[] lineIds = new int[hasLine];
                            lines[i] = (ISolidObject) ((app.jalsalio.layout.JalsaLioNode) oldNode.getChildAt(0)).getUserObject();
                            lines[i] = cloneAndAdd(shape, lines[i], log);
                            lines[i].setLeader(nodeIds[i]);
                            lineIds[0] = lines[i].getColumnNumber();
                            applyEmployees(null, nodes[i], lineIds);
                        }
                    }
                    int nodeStyle = LayoutCalc.getNodeShapeType(layoutType, 0, 0, targetCount);
                    // Type 60 builds lines as 34; types 76 and 77 use 743.
                    int lineStyle = layoutType == 60 ? 34 : 743;
                    for (int i = keptCount; i < targetCount; i++) {
                        nodes[i] = new JalsaLioNode(cellObjectSheet, 7, nodeStyle, activeMasterLibs, mediator, 0);
                        addNode(shape, nodes[i], log);
                        nodeIds[i] = nodes[i].getColumnNumber();
                        nodes[i].setLeader(columnNumber);
                        lines[i] = new JalsaLioNode(cellObjectSheet, 1, lineStyle, activeMasterLibs, mediator, 0);
                        addNodeOfType(shape, lines[i], log, 8);
                        lines[i].setLeader(nodeIds[i]);
                        applyEmployees(null, nodes[i], new int[]{lines[i].getColumnNumber()});
                    }
                    // each line points to the next node, the last one back to the first
                    for (int i = 0; i < targetCount; i++) {
                        ISolidObject line = lines[i];
                        // Type 77 keeps whatever arrow settings its lines already have. The other
                        // types set begin 0, end 2 and end size 7 on cloned and new lines alike.
                        if (layoutType != 77) {
                            // The line's shape must be an AbstractShape, or this cast throws
                            // ClassCastException.
                            AbstractShape arrow = (AbstractShape) line.getShapeByPointer();
                            arrow.setBeginArrowStyle(0);
                            arrow.setEndArrowStyle(2);
                            arrow.setEndArrowSize(7);
                        }
                        // With a single node its line targets that same node.
                        if (i == targetCount - 1) {
                            line.setEmployeeTarget(nodes[0].getColumnNumber());
                        } else {
                            line.setEmployeeTarget(nodes[i + 1].getColumnNumber());
                        }
                    }
                    applyEmployeesAndAssists(log, shape, nodeIds, null);
                    break;
                }
            case 61:
            case 63:
            case 71:
                {
                    int[] leadingIds = null;
                    if (leadingCount > 0) {
                        leadingIds = new int[leadingCount];
                        for (int i = 0; i < leadingCount; i++) {
                            ISolidObject node = cloneAndAdd(shape, (ISolidObject) ((app.jalsalio.layout.JalsaLioNode) oldTree.getChildAt(i)).getUserObject(), log);
                            node.setLeader(columnNumber);
                            leadingIds[i] = node.getColumnNumber();
                        }
                    }
                    int[] nodeIds = new int[targetCount];
                    for (int i = 0; i < keptCount; i++) {
                        app.jalsalio.layout.JalsaLioNode oldNode = (app.jalsalio.layout.JalsaLioNode) oldTree.getChildAt(i + leadingCount);
                        // The text is old child 0, cloned before the node.
                        ISolidObject text = cloneAndAdd(shape, (ISolidObject) ((app.jalsalio.layout.JalsaLioNode) oldNode.getChildAt(0)).getUserObject(), log);
                        ISolidObject node = cloneAndAdd(shape, (ISolidObject) oldNode.getUserObject(), log);
                        nodeIds[i] = node.getColumnNumber();
                        node.setLeader(columnNumber);
                        text.setLeader(nodeIds[i]);
                        applyEmployees(null, node, new int[]{text.getColumnNumber()});
                    }
                    // Type 61 adds texts with kind 6; types 63 and 71 use kind 7.
                    int textKind = layoutType != 61 ? 7 : 6;
                    for (int i = keptCount; i < targetCount; i++) {
                        // Node and text values are computed per position.
                        int nodeStyle = LayoutCalc.getNodeShapeType(layoutType, i, 0, targetCount);
                        int textStyle = LayoutCalc.getNodeShapeType(layoutType, i, 1, 0, targetCount);
                        ISolidObject text = new JalsaLioNode(cellObjectSheet, 1, textStyle, activeMasterLibs, mediator, 0);
                        addNodeOfType(shape, text, log, textKind);
                        ISolidObject node = new JalsaLioNode(cellObjectSheet, 7, nodeStyle, activeMasterLibs, mediator, 0);
                        addNode(shape, node, log);
                        nodeIds[i] = node.getColumnNumber();
                        node.setLeader(columnNumber);
                        text.setLeader(nodeIds[i]);
                        applyEmployees(null, node, new int[]{text.getColumnNumber()});
                    }
                    applyEmployeesAndAssists(log, shape, nodeIds, leadingIds);
                    break;
                }
            case 62:
            case 127:
                {
                    int[] leadingIds = null;
                    if (leadingCount > 0) {
                        // Slot count for the leading nodes of types 62 and 127, from targetCount.
                        // Values: 0-2 give 10, 3 gives 12, 4 gives 13, 5 gives 15, 6 gives 17, and
                        // 7 or more give 18.
                        int slotCount = 10 + (targetCount < 3 ? 0
                                : targetCount == 5 ? 5 : targetCount >= 7 ? 8 : targetCount < 5 ? targetCount - 1 : 7);
                        leadingIds = new int[slotCount];
                        // Number of front slots filled from the old front leaders; the last seven
                        // slots are filled separately below. Example: slotCount 13 and
                        // leadingCount 10 give headCount 3, so old leaders 0-2 go to slots 0-2.
                        // Example: slotCount 13 and leadingCount 15 give headCount 6. Slots 0-5
                        // then come from old leaders 0-5, and old leaders 6 and 7 are not copied.
                        int headCount = Math.min(slotCount, leadingCount) - 7;
                        for (int i = 0; i < headCount; i++) {
                            ISolidObject node = cloneAndAdd(shape, (ISolidObject) ((app.jalsalio.layout.JalsaLioNode) oldTree.getChildAt(i)).getUserObject(), log);
                            node.setLeader(columnNumber);
                            leadingIds[i] = node.getColumnNumber();
                        }
                        // When there are fewer old leaders than slots, the gap between the head
                        // and the last seven is filled with new variants. Example: slotCount 13
                        // and leadingCount 10 fill slots 3-5 here. Old leaders 3-9 then go to
                        // slots 6-12.
                        if (slotCount > leadingCount) {
                            for (int i = headCount; i < slotCount - 7; i++) {
                                // createVariantAt gets the slot index i, so each gap slot is built
                                // for its own position.
                                leadingIds[i] = createShapeVariant(shape, log, cellObjectSheet, activeMasterLibs, 3, i).getColumnNumber();
                            }
                        }
                        // the last seven leading nodes always fill the last seven slots
                        int source = leadingCount - 7;
                        int target = slotCount - 7;
                        while (source < leadingCount) {
                            ISolidObject node = cloneAndAdd(shape, (ISolidObject) ((app.jalsalio.layout.JalsaLioNode) oldTree.getChildAt(source)).getUserObject(), log);
                            node.setLeader(columnNumber);
                            leadingIds[target] = node.getColumnNumber();
                            source++;
                            target++;
                        }
                    }
                    int[] nodeIds = new int[targetCount];
                    int childStyle = LayoutCalc.getNodeShapeType(layoutType, 0, 1, targetCount);
                    for (int i = 0; i < keptCount; i++) {
                        // Regular old nodes are read past leadingCount, the number of old leaders,
                        // not past slotCount, the number of new leading slots.
                        app.jalsalio.layout.JalsaLioNode oldNode = (app.jalsalio.layout.JalsaLioNode) oldTree.getChildAt(i + leadingCount);
                        ISolidObject node = cloneAndAdd(shape, (ISolidObject) oldNode.getUserObject(), log);
                        nodeIds[i] = node.getColumnNumber();
                        node.setLeader(columnNumber);
                        int oldChildCount = oldNode.getChildCount();
                        int hasChild = newTree.getChildAt(i).getChildCount() > 0 ? 1 : 0;
                        int[] childIds = new int[hasChild != 0 ? 2 : 1];
                        // The text is old child 0 and is always cloned. An optional child is read
                        // from index 1 when there are two or more old children.
                        ISolidObject text = cloneAndAdd(shape, (ISolidObject) ((app.jalsalio.layout.JalsaLioNode) oldNode.getChildAt(0)).getUserObject(), log);
                        text.setLeader(nodeIds[i]);
                        childIds[0] = text.getColumnNumber();
                        if (hasChild != 0) {
                            ISolidObject child;
                            if (oldChildCount > 1) {
                                child = cloneAndAdd(shape, (ISolidObject) ((app.jalsalio.layout.JalsaLioNode) oldNode.getChildAt(1)).getUserObject(), log);
                            } else {
                                child = new JalsaLioNode(cellObjectSheet, 7, childStyle, activeMasterLibs, mediator, 0);
                                addNode(shape, child, log);
                            }
                            child.setLeader(nodeIds[i]);
                            childIds[1] = child.getColumnNumber();
                        }
                        applyEmployees(null, node, childIds);
                    }
                    int nodeStyle = LayoutCalc.getNodeShapeType(layoutType, 0, 0, targetCount);
                    for (int i = keptCount; i < targetCount; i++) {
                        ISolidObject node = new JalsaLioNode(cellObjectSheet, 7, nodeStyle, activeMasterLibs, mediator, 0);
                        addNode(shape, node, log);
                        nodeIds[i] = node.getColumnNumber();
                        node.setLeader(columnNumber);
                        // A new node's first employee is a shape variant; the optional child
                        // follows it.
                        ISolidObject variant = createShapeVariant(shape, log, cellObjectSheet, activeMasterLibs, i, -1);
                        variant.setLeader(nodeIds[i]);
                        // Fallback child only for type 127, and only when the new tree reported no
                        // children.
                        int hasChild = initialCount <= 0 && layoutType != 62 ? 1 : 0;
                        if (newTree != null) {
                            hasChild = ((app.jalsalio.layout.JalsaLioNode) newTree.getChildAt(i)).getChildCount() > 0 ? 1 : 0;
                        }
                        int[] childIds = new int[hasChild + 1];
                        childIds[0] = variant.getColumnNumber();
                        if (hasChild > 0) {
                            ISolidObject child = new JalsaLioNode(cellObjectSheet, 7, childStyle, activeMasterLibs, mediator, 0);
                            addNode(shape, child, log);
                            childIds[1] = child.getColumnNumber();
                            child.setLeader(nodeIds[i]);
                        }
                        applyEmployees(null, node, childIds);
                    }
                    applyEmployeesAndAssists(log, shape, nodeIds, leadingIds);
                    break;
                }
            case 64:
                {
                    int[] leadingIds = null;
                    if (leadingCount > 0) {
                        leadingIds = new int[leadingCount];
                        for (int i = 0; i < leadingCount; i++) {
                            ISolidObject node = cloneAndAdd(shape, (ISolidObject) ((app.jalsalio.layout.JalsaLioNode) oldTree.getChildAt(i)).getUserObject(), log);
                            node.setLeader(columnNumber);
                            leadingIds[i] = node.getColumnNumber();
                        }
                    }
                    int[] nodeIds = new int[targetCount];
                    ISolidObject[] nodes = new ISolidObject[targetCount];
                    // Only the first five positions get a text. Example: targetCount 7 gives texts
                    // for positions 0-4, and positions 5 and 6 get no employees.
                    int textCount = Math.min(5, targetCount);
                    ISolidObject[] texts = new ISolidObject[textCount];
                    // Four passes: texts for kept positions, texts for new ones, kept nodes
                    // cloned, new nodes added. All texts therefore come before all nodes in add
                    // order.
                    for (int i = 0; i < keptCount; i++) {
                        app.jalsalio.layout.JalsaLioNode oldNode = (app.jalsalio.layout.JalsaLioNode) oldTree.getChildAt(i + leadingCount);
                        nodes[i] = (ISolidObject) oldNode.getUserObject();
                        if (i < textCount) {
                            texts[i] = (ISolidObject) ((app.jalsalio.layout.JalsaLioNode) oldNode.getChildAt(0)).getUserObject();
                            texts[i] = cloneAndAdd(shape, texts[i], log);
                        }
                    }
                    for (int i = keptCount; i < targetCount; i++) {
                        // New nodes are built here but added only in the last pass.
                        nodes[i] = new JalsaLioNode(cellObjectSheet, 7, 1, activeMasterLibs, mediator, 0);
                        if (i < textCount) {
                            texts[i] = new JalsaLioNode(cellObjectSheet, 1, 3, activeMasterLibs, mediator, 0);
                            addNodeOfType(shape, texts[i], log, 7);
                        }
                    }
                    for (int i = 0; i < keptCount; i++) {
                        nodes[i] = cloneAndAdd(shape, nodes[i], log);
                        nodeIds[i] = nodes[i].getColumnNumber();
                        nodes[i].setLeader(columnNumber);
                        if (i < textCount) {
                            texts[i].setLeader(nodeIds[i]);
                            applyEmployees(null, nodes[i], new int[]{texts[i].getColumnNumber()});
                        }
                    }
                    for (int i = keptCount; i < targetCount; i++) {
                        addNode(shape, nodes[i], log);
                        nodeIds[i] = nodes[i].getColumnNumber();
                        nodes[i].setLeader(columnNumber);
                        if (i < textCount) {
                            texts[i].setLeader(nodeIds[i]);
                            applyEmployees(null, nodes[i], new int[]{texts[i].getColumnNumber()});
                        }
                    }
                    applyEmployeesAndAssists(log, shape, nodeIds, leadingIds);
                    break;
                }
            case 68:
                {
                    // Always allocated, even when leadingCount is 0, so setEmployeesAndAssists
                    // gets an empty array rather than null here.
                    int[] leadingIds = new int[leadingCount];
                    ISolidObject[] leaders = new ISolidObject[leadingCount];
                    for (int i = 0; i < leadingCount; i++) {
                        leaders[i] = (ISolidObject) ((app.jalsalio.layout.JalsaLioNode) oldTree.getChildAt(i)).getUserObject();
                        // The leader is set on the old object itself before any clone is made.
                        leaders[i].setLeader(columnNumber);
                        // Every leader but the last is cloned in this loop. The last is not cloned
                        // here, and its id slot stays 0 until the step below.
                        if (i < leadingCount - 1) {
                            leaders[i] = cloneAndAdd(shape, leaders[i], log);
                            leadingIds[i] = leaders[i].getColumnNumber();
                        }
                    }
                    int[] nodeIds = new int[targetCount];
                    // New positions are added first, from the last one down. Kept positions
                    // follow, from keptCount-1 down to 0. Nodes in this type get no employees.
                    for (int i = targetCount - 1; i >= keptCount; i--) {
                        ISolidObject node = new JalsaLioNode(cellObjectSheet, 7, 1, activeMasterLibs, mediator, 0);
                        addNode(shape, node, log);
                        nodeIds[i] = node.getColumnNumber();
                        node.setLeader(columnNumber);
                    }
                    for (int i = keptCount - 1; i >= 0; i--) {
                        ISolidObject node = cloneAndAdd(shape, (ISolidObject) ((app.jalsalio.layout.JalsaLioNode) oldTree.getChildAt(i + leadingCount)).getUserObject(), log);
                        nodeIds[i] = node.getColumnNumber();
                        node.setLeader(columnNumber);
                    }
                    // Index 2 is cloned only after all regular nodes. It is the leader skipped in
                    // the first loop only when leadingCount is 3.
                    if (leadingCount > 0) {
                        leaders[2] = cloneAndAdd(shape, leaders[2], log);
                        leadingIds[2] = leaders[2].getColumnNumber();
                    }
                    applyEmployeesAndAssists(log, shape, nodeIds, leadingIds);
                    if (leadingCount > 0) {
                        // Appended to the log after the shape-level wiring, carrying that leader
                        // and targetCount.
                        log.addEdit(shape.moveLayer(leaders[2], true, targetCount));
                    }
                    break;
                }
            case 69:
                {
                    int[] nodeIds = new int[targetCount];
                    ISolidObject[] nodes = new ISolidObject[targetCount];
                    // One employee array per position, in position order, with the optional child
                    // at slot 0 and the text in the last slot. Text ids are filled in a later
                    // pass.
                    ArrayList childIdLists = new ArrayList<>();
                    for (int i = 0; i < keptCount; i++) {
                        app.jalsalio.layout.JalsaLioNode oldNode = (app.jalsalio.layout.JalsaLioNode) oldTree.getChildAt(i);
                        nodes[i] = (ISolidObject) oldNode.getUserObject();
                        nodes[i] = cloneAndAdd(shape, nodes[i], log);
                        nodeIds[i] = nodes[i].getColumnNumber();
                        nodes[i].setLeader(columnNumber);
                        int oldChildCount = oldNode.getChildCount();
                        int newChildCount = newTree.getChildAt(i).getChildCount();
                        int[] childIds = new int[1 + (newChildCount > 0 ? 1 : 0)];
                        if (newChildCount > 0) {
                            ISolidObject child;
                            // The old node's last child is its text, so a first child is reused
                            // only when there are two or more old children.
                            if (oldChildCount > 1) {
                                child = cloneAndAdd(shape, (ISolidObject) ((app.jalsalio.layout.JalsaLioNode) oldNode.getChildAt(0)).getUserObject(), log);
                            } else {
                                // A child missing under a kept node is built as 2, while children
                                // of new positions use 1.
                                child = new JalsaLioNode(cellObjectSheet, 7, 2, activeMasterLibs, mediator, 0);
                                addNode(shape, child, log);
                            }
                            child.setLeader(nodeIds[i]);
                            childIds[0] = child.getColumnNumber();
                        }
                        childIdLists.add(childIds);
                    }
                    for (int i = keptCount; i < targetCount; i++) {
                        nodes[i] = new JalsaLioNode(cellObjectSheet, 7, 1, activeMasterLibs, mediator, 0);
                        addNode(shape, nodes[i], log);
                        nodeIds[i] = nodes[i].getColumnNumber();
                        int hasChild = 0;
                        if (newTree != null) {
                            hasChild = ((app.jalsalio.layout.JalsaLioNode) newTree.getChildAt(i)).getChildCount() > 0 ? 1 : 0;
                        }
                        int[] childIds = new int[hasChild + 1];
                        if (hasChild > 0) {
                            ISolidObject child = new JalsaLioNode(cellObjectSheet, 7, 1, activeMasterLibs, mediator, 0);
                            addNode(shape, child, log);
                            child.setLeader(nodeIds[i]);
                            childIds[0] = child.getColumnNumber();
                        }
                        childIdLists.add(childIds);
                        nodes[i].setLeader(columnNumber);
                    }
                    // Texts are cloned after every node. The text is the old node's last child, so
                    // kept old nodes need at least one.
                    for (int i = 0; i < keptCount; i++) {
                        int[] childIds = (int[]) childIdLists.get(i);
                        app.jalsalio.layout.JalsaLioNode oldNode = (app.jalsalio.layout.JalsaLioNode) oldTree.getChildAt(i);
                        ISolidObject text = cloneAndAdd(shape,
                                (ISolidObject) ((app.jalsalio.layout.JalsaLioNode) oldNode.getChildAt(oldNode.getChildCount() - 1)).getUserObject(),
                                log);
                        childIds[childIds.length - 1] = text.getColumnNumber();
                        text.setLeader(nodeIds[i]);
                        applyEmployees(null, nodes[i], childIds);
                    }
                    for (int i = keptCount; i < targetCount; i++) {
                        ISolidObject text = new JalsaLioNode(cellObjectSheet, 1, 741, activeMasterLibs, mediator, 0);
                        addNodeOfType(shape, text, log, 7);
                        text.setLeader(nodeIds[i]);
                        int[] childIds = (int[]) childIdLists.get(i);
                        childIds[childIds.length - 1] = text.getColumnNumber();
                        applyEmployees(null, nodes[i], childIds);
                    }
                    applyEmployeesAndAssists(log, shape, nodeIds, null);
                    break;
                }
            case 82:
                {
                    int[] nodeIds = new int[targetCount];
                    // First pass: counts every text needed so they can all be added before any
                    // child or node. Example: two kept positions whose templates have 2 and 1
                    // children, plus one new position with 3, give textTotal 6.
                    int textTotal = 0;
                    for (int i = 0; i < keptCount; i++) {
                        textTotal += newTree.getChildAt(i).getChildCount();
                    }
                    for (int i = keptCount; i < targetCount; i++) {
                        int childCount = initialCount > 0 ? 0 : 4;
                        if (newTree != null) {
                            childCount = newTree.getChildAt(i).getChildCount();
                        }
                        textTotal += childCount;
                    }
                    // Stays null when no position has children. The loops below then never index
                    // it.
                    ISolidObject[] texts = textTotal == 0 ? null : new ISolidObject[textTotal];
                    int textIndex = 0;
                    for (int i = 0; i < keptCount; i++) {
                        app.jalsalio.layout.JalsaLioNode oldNode = (app.jalsalio.layout.JalsaLioNode) oldTree.getChildAt(i);
                        int oldChildCount = oldNode.getChildCount();
                        int newChildCount = newTree.getChildAt(i).getChildCount();
                        for (int j = 0; j < newChildCount; j++) {
                            if (j < oldChildCount) {
                                // For a kept child, its text is the old child's own first child.
                                texts[textIndex] = (ISolidObject) ((app.jalsalio.layout.JalsaLioNode) ((app.jalsalio.layout.JalsaLioNode) oldNode.getChildAt(j)).getChildAt(0))
                                        .getUserObject();
                                texts[textIndex] = cloneAndAdd(shape, texts[textIndex], log);
                            } else {
                                texts[textIndex] = new JalsaLioNode(cellObjectSheet, 1, 742, activeMasterLibs, mediator, 0);
                                addNodeOfType(shape, texts[textIndex], log, 7);
                            }
                            textIndex++;
                        }
                    }
                    for (int i = keptCount; i < targetCount; i++) {
                        int childCount = initialCount > 0 ? 0 : 4;
                        if (newTree != null) {
                            childCount = newTree.getChildAt(i).getChildCount();
                        }
                        for (int j = 0; j < childCount; j++) {
                            texts[textIndex] = new JalsaLioNode(cellObjectSheet, 1, 742, activeMasterLibs, mediator, 0);
                            addNodeOfType(shape, texts[textIndex], log, 7);
                            textIndex++;
                        }
                    }
                    // usedIndex walks the texts in the same position-then-child order in which
                    // they were filled above. In the example, texts 0-1 go to position 0, text 2
                    // to position 1 and texts 3-5 to position 2. The two passes must loop
                    // identically or texts land on the wrong child.
                    int usedIndex = 0;
                    for (int i = 0; i < keptCount; i++) {
                        app.jalsalio.layout.JalsaLioNode oldNode = (app.jalsalio.layout.JalsaLioNode) oldTree.getChildAt(i);
                        ISolidObject node = cloneAndAdd(shape, (ISolidObject) oldNode.getUserObject(), log);
                        nodeIds[i] = node.getColumnNumber();
                        node.setLeader(columnNumber);
                        int oldChildCount = oldNode.getChildCount();
                        int newChildCount = newTree.getChildAt(i).getChildCount();
                        int[] childIds = newChildCount < 1 ? null : new int[newChildCount];
                        for (int j = 0; j < newChildCount; j++) {
                            ISolidObject child;
                            if (j < oldChildCount) {
                                child = cloneAndAdd(shape, (ISolidObject) ((app.jalsalio.layout.JalsaLioNode) oldNode.getChildAt(j)).getUserObject(), log);
                            } else {
                                child = new JalsaLioNode(cellObjectSheet, 7, 3, activeMasterLibs, mediator, 0);
                                addNode(shape, child, log);
                            }
                            childIds[j] = child.getColumnNumber();
                            child.setLeader(nodeIds[i]);
                            child.setEmployee(new int[]{texts[usedIndex].getColumnNumber()});
                            texts[usedIndex].setLeader(childIds[j]);
                            usedIndex++;
                        }
                        applyEmployees(null, node, childIds);
                    }
                    for (int i = keptCount; i < targetCount; i++) {
                        ISolidObject node = new JalsaLioNode(cellObjectSheet, 7, 3, activeMasterLibs, mediator, 0);
                        addNode(shape, node, log);
                        nodeIds[i] = node.getColumnNumber();
                        node.setLeader(columnNumber);
                        int childCount = initialCount > 0 ? 0 : 4;
                        if (newTree != null) {
                            childCount = ((app.jalsalio.layout.JalsaLioNode) newTree.getChildAt(i)).getChildCount();
                        }
                        int[] childIds = new int[childCount];
                        for (int j = 0; j < childCount; j++) {
                            ISolidObject child = new JalsaLioNode(cellObjectSheet, 7, 3, activeMasterLibs, mediator, 0);
                            addNode(shape, child, log);
                            childIds[j] = child.getColumnNumber();
                            child.setLeader(nodeIds[i]);
                            child.setEmployee(new int[]{texts[usedIndex].getColumnNumber()});
                            texts[usedIndex].setLeader(childIds[j]);
                            usedIndex++;
                        }
                        applyEmployees(null, node, childCount < 1 ? null : childIds);
                    }
                    applyEmployeesAndAssists(log, shape, nodeIds, null);
                    break;
                }
            case 83:
            case 84:
            case 107:
                {
                    int[] nodeIds = new int[targetCount];
                    // Only type 83 resets arrow ends on the lines it builds.
                    int plainArrows = layoutType == 83 ? 1 : 0;
                    int nodeStyle = LayoutCalc.getNodeShapeType(layoutType, 0, 0, targetCount);
                    // Type 107 builds children as 2; 83 and 84 use nodeStyle.
                    int childStyle = layoutType == 107 ? 2 : nodeStyle;
                    // Line value per type: 107 gives 66, 84 gives 13, and 83 gives 34.
                    int lineStyle = layoutType == 107 ? 66 : layoutType == 84 ? 13 : 34;
                    for (int i = 0; i < keptCount; i++) {
                        app.jalsalio.layout.JalsaLioNode oldNode = (app.jalsalio.layout.JalsaLioNode) oldTree.getChildAt(i);
                        ISolidObject node = cloneAndAdd(shape, (ISolidObject) oldNode.getUserObject(), log);
                        nodeIds[i] = node.getColumnNumber();
                        node.setLeader(columnNumber);
                        int newChildCount = newTree.getChildAt(i).getChildCount();
                        int pairCount = oldNode.getChildCount() / 2;
                        int[] childIds = newChildCount < 1 ? null : new int[newChildCount];
                        for (int j = 0; j < newChildCount; j++) {
                            ISolidObject line;
                            ISolidObject child;
                            if (j < pairCount) {
                                app.jalsalio.layout.JalsaLioNode oldLine = (app.jalsalio.layout.JalsaLioNode) oldNode.getChildAt(j * 2 + 1);
                                app.jalsalio.layout.JalsaLioNode oldChild = (app.jalsalio.layout.JalsaLioNode) oldNode.getChildAt(j * 2);
                                // The old line object must be a JalsaLioNode, or the cast throws
                                // ClassCastException.
                                line = (JalsaLioNode) cloneAndAdd(shape, (JalsaLioNode) oldLine.getUserObject(), log);
                                child = cloneAndAdd(shape, (ISolidObject) oldChild.getUserObject(), log);
                                if (oldChild.getNodeType() >= 0) {
                                    line.setNodeType(oldChild.getNodeType());
                                    child.setNodeType(oldChild.getNodeType());
                                }
                            } else {
                                line = new JalsaLioNode(cellObjectSheet, 1, lineStyle, activeMasterLibs, mediator, 0);
                                addNodeOfType(shape, line, log, 8);
                                child = new JalsaLioNode(cellObjectSheet, 7, childStyle, activeMasterLibs, mediator, 0);
                                addNode(shape, child, log);
                                // Only newly built lines get begin and end 0 and end size 7.
                                // Cloned lines keep their arrows.
                                if (plainArrows != 0) {
                                    AbstractShape arrow = (AbstractShape) line.getShapeByPointer();
                                    arrow.setBeginArrowStyle(0);
                                    arrow.setEndArrowStyle(0);
                                    arrow.setEndArrowSize(7);
                                }
                            }
                            childIds[j] = child.getColumnNumber();
                            child.setLeader(nodeIds[i]);
                            line.setLeader(nodeIds[i]);
                            line.setEmployeeTarget(childIds[j]);
                        }
                        applyEmployees(null, node, childIds);
                    }
                    for (int i = keptCount; i < targetCount; i++) {
                        ISolidObject node = new JalsaLioNode(cellObjectSheet, 7, nodeStyle, activeMasterLibs, mediator, 0);
                        addNode(shape, node, log);
                        nodeIds[i] = node.getColumnNumber();
                        node.setLeader(columnNumber);
                        // Fallback of four children for types 83 and 84 and three for 107, used
                        // only when the new tree reported no children.
                        int childCount = initialCount > 0 ? 0 : layoutType != 87 && layoutType != 107 ? 4 : 3;
                        if (newTree != null) {
                            childCount = ((app.jalsalio.layout.JalsaLioNode) newTree.getChildAt(i)).getChildCount();
                        }
                        int[] childIds = new int[childCount];
                        for (int j = 0; j < childCount; j++) {
                            ISolidObject line = new JalsaLioNode(cellObjectSheet, 1, lineStyle, activeMasterLibs, mediator, 0);
                            addNodeOfType(shape, line, log, 8);
                            ISolidObject child = new JalsaLioNode(cellObjectSheet, 7, childStyle, activeMasterLibs, mediator, 0);
                            addNode(shape, child, log);
                            childIds[j] = child.getColumnNumber();
                            child.setLeader(nodeIds[i]);
                            line.setLeader(nodeIds[i]);
                            line.setEmployeeTarget(childIds[j]);
                            if (plainArrows != 0) {
                                AbstractShape arrow = (AbstractShape) line.getShapeByPointer();
                                arrow.setBeginArrowStyle(0);
                                arrow.setEndArrowStyle(0);
                                arrow.setEndArrowSize(7);
                            }
                        }
                        applyEmployees(null, node, childCount < 1 ? null : childIds);
                    }
                    applyEmployeesAndAssists(log, shape, nodeIds, null);
                    break;
                }
            case 86:
                {
                    // keptCount never exceeds targetCount, so fullCount always ends up equal to
                    // targetCount.
                    int fullCount = keptCount;
                    if (keptCount < targetCount) {
                        fullCount = targetCount;
                    }
                    // At least four slots exist. Example: targetCount 2 gives 4 slots; slots 2 and
                    // 3 are padding nodes with no child, and nodeIds holds all four ids.
                    int slotCount = Math.max(4, fullCount);
                    int[] nodeIds = new int[slotCount];
                    ISolidObject[] nodes = new ISolidObject[slotCount];
                    ISolidObject[] children = new ISolidObject[slotCount];
                    int nodeStyle = LayoutCalc.getNodeShapeType(layoutType, 0, 0, targetCount);
                    for (int i = 0; i < keptCount; i++) {
                        app.jalsalio.layout.JalsaLioNode oldNode = (app.jalsalio.layout.JalsaLioNode) oldTree.getChildAt(i);
                        nodes[i] = (ISolidObject) oldNode.getUserObject();
                        if (newTree.getChildAt(i).getChildCount() > 0) {
                            if (oldNode.getChildCount() > 0) {
                                children[i] = (ISolidObject) ((app.jalsalio.layout.JalsaLioNode) oldNode.getChildAt(0)).getUserObject();
                                children[i] = cloneAndAdd(shape, children[i], log);
                            } else {
                                children[i] = new JalsaLioNode(cellObjectSheet, 7, 2, activeMasterLibs, mediator, 0);
                                addNode(shape, children[i], log);
                            }
                        }
                    }
                    for (int i = keptCount; i < slotCount; i++) {
                        nodes[i] = new JalsaLioNode(cellObjectSheet, 7, nodeStyle, activeMasterLibs, mediator, 0);
                        // Slots at or past targetCount are padding. They get releaseDataPointer
                        // and never a child, and no template is read for them.
                        if (i >= targetCount) {
                            releaseDataPointer(nodes[i]);
                        } else {
                            int hasChild = initialCount > 0 ? 0 : 1;
                            if (newTree != null) {
                                hasChild = ((app.jalsalio.layout.JalsaLioNode) newTree.getChildAt(i)).getChildCount() > 0 ? 1 : 0;
                            }
                            if (hasChild > 0) {
                                children[i] = new JalsaLioNode(cellObjectSheet, 7, 2, activeMasterLibs, mediator, 0);
                                addNode(shape, children[i], log);
                            }
                        }
                    }
                    // Add order: all children first, then the kept nodes cloned, then every new
                    // and padding node added.
                    for (int i = 0; i < keptCount; i++) {
                        nodes[i] = cloneAndAdd(shape, nodes[i], log);
                    }
                    for (int i = keptCount; i < slotCount; i++) {
                        addNode(shape, nodes[i], log);
                    }
                    for (int i = 0; i < slotCount; i++) {
                        nodeIds[i] = nodes[i].getColumnNumber();
                        nodes[i].setLeader(columnNumber);
                        if (children[i] != null) {
                            children[i].setLeader(nodeIds[i]);
                            applyEmployees(null, nodes[i], new int[]{children[i].getColumnNumber()});
                        }
                    }
                    // Two extras follow the regular nodes in the old tree, at oldNodeCount and
                    // oldNodeCount + 1. Both indexes exist only when leadingCount accounts for at
                    // least two non-regular children.
                    int[] extraIds = new int[2];
                    for (int i = 0; i < 2; i++) {
                        ISolidObject extra = cloneAndAdd(shape, (ISolidObject) ((app.jalsalio.layout.JalsaLioNode) oldTree.getChildAt(oldNodeCount + i)).getUserObject(), log);
                        extra.setLeader(columnNumber);
                        extraIds[i] = extra.getColumnNumber();
                    }
                    applyEmployeesAndAssists(log, shape, nodeIds, extraIds);
                    break;
                }
            case 87:
                {
                    int[] nodeIds = new int[targetCount];
                    int nodeStyle = LayoutCalc.getNodeShapeType(layoutType, 0, 0, targetCount);
                    // layoutType is 87 in this case, so childStyle equals nodeStyle and lineStyle
                    // is 34.
                    int childStyle = layoutType == 107 ? 2 : nodeStyle;
                    int lineStyle = layoutType == 107 ? 66 : layoutType == 84 ? 13 : 34;
                    for (int i = 0; i < keptCount; i++) {
                        app.jalsalio.layout.JalsaLioNode oldNode = (app.jalsalio.layout.JalsaLioNode) oldTree.getChildAt(i);
                        ISolidObject node = cloneAndAdd(shape, (ISolidObject) oldNode.getUserObject(), log);
                        nodeIds[i] = node.getColumnNumber();
                        node.setLeader(columnNumber);
                        app.jalsalio.layout.JalsaLioNode template = (app.jalsalio.layout.JalsaLioNode) newTree.getChildAt(i);
                        int newChildCount = template.getChildCount();
                        // Children and lines are paired as in type 34: child at 2j, line at 2j+1.
                        int pairCount = oldNode.getChildCount() / 2;
                        int[] childIds = newChildCount < 1 ? null : new int[newChildCount];
                        for (int j = 0; j < newChildCount; j++) {
                            app.jalsalio.layout.JalsaLioNode oldChild = null;
                            ISolidObject line;
                            ISolidObject child;
                            if (j < pairCount) {
                                app.jalsalio.layout.JalsaLioNode oldLine = (app.jalsalio.layout.JalsaLioNode) oldNode.getChildAt(j * 2 + 1);
                                oldChild = (app.jalsalio.layout.JalsaLioNode) oldNode.getChildAt(j * 2);
                                line = (JalsaLioNode) cloneAndAdd(shape, (JalsaLioNode) oldLine.getUserObject(), log);
                                child = cloneAndAdd(shape, (ISolidObject) oldChild.getUserObject(), log);
                                if (oldChild.getNodeType() >= 0) {
                                    line.setNodeType(oldChild.getNodeType());
                                    child.setNodeType(oldChild.getNodeType());
                                }
                            } else {
                                line = new JalsaLioNode(cellObjectSheet, 1, lineStyle, activeMasterLibs, mediator, 0);
                                addNodeOfType(shape, line, log, 8);
                                child = new JalsaLioNode(cellObjectSheet, 7, childStyle, activeMasterLibs, mediator, 0);
                                addNode(shape, child, log);
                            }
                            childIds[j] = child.getColumnNumber();
                            child.setLeader(nodeIds[i]);
                            line.setLeader(nodeIds[i]);
                            line.setEmployeeTarget(childIds[j]);
                            // A reused child's own children follow the same pairing. A new child
                            // has no old pairs.
                            int oldPairCount = oldChild == null ? 0 : oldChild.getChildCount() / 2;
                            int newSubCount = template.getChildAt(j).getChildCount();
                            int[] subIds = newSubCount == 0 ? null : new int[newSubCount];
                            for (int k = 0; k < newSubCount; k++) {
                                ISolidObject subLine;
                                ISolidObject sub;
                                if (k < oldPairCount) {
                                    app.jalsalio.layout.JalsaLioNode oldSubLine = (app.jalsalio.layout.JalsaLioNode) oldChild.getChildAt(k * 2 + 1);
                                    app.jalsalio.layout.JalsaLioNode oldSub = (app.jalsalio.layout.JalsaLioNode) oldChild.getChildAt(k * 2);
                                    subLine = (JalsaLioNode) cloneAndAdd(shape, (JalsaLioNode) oldSubLine.getUserObject(), log);
                                    sub = cloneAndAdd(shape, (ISolidObject) oldSub.getUserObject(), log);
                                    if (oldSub.getNodeType() >= 0) {
                                        subLine.setNodeType(oldSub.getNodeType());
                                        sub.setNodeType(oldSub.getNodeType());
                                    }
                                } else {
                                    subLine = new JalsaLioNode(cellObjectSheet, 1, lineStyle, activeMasterLibs, mediator, 0);
                                    addNodeOfType(shape, subLine, log, 8);
                                    sub = new JalsaLioNode(cellObjectSheet, 7, childStyle, activeMasterLibs, mediator, 0);
                                    addNode(shape, sub, log);
                                }
                                subIds[k] = sub.getColumnNumber();
                                sub.setLeader(childIds[j]);
                                subLine.setLeader(childIds[j]);
                                subLine.setEmployeeTarget(subIds[k]);
                            }
                            applyEmployees(null, child, subIds);
                        }
                        applyEmployees(null, node, childIds);
                    }
                    for (int i = keptCount; i < targetCount; i++) {
                        ISolidObject node = new JalsaLioNode(cellObjectSheet, 7, nodeStyle, activeMasterLibs, mediator, 0);
                        addNode(shape, node, log);
                        nodeIds[i] = node.getColumnNumber();
                        node.setLeader(columnNumber);
                        // Fallback of three children, used only when the new tree reported no
                        // children.
                        int childCount = initialCount > 0 ? 0 : layoutType != 87 && layoutType != 107 ? 4 : 3;
                        if (newTree != null) {
                            childCount = ((app.jalsalio.layout.JalsaLioNode) newTree.getChildAt(i)).getChildCount();
                        }
                        int[] childIds = new int[childCount];
                        for (int j = 0; j < childCount; j++) {
                            ISolidObject line = new JalsaLioNode(cellObjectSheet, 1, lineStyle, activeMasterLibs, mediator, 0);
                            addNodeOfType(shape, line, log, 8);
                            ISolidObject child = new JalsaLioNode(cellObjectSheet, 7, childStyle, activeMasterLibs, mediator, 0);
                            addNode(shape, child, log);
                            childIds[j] = child.getColumnNumber();
                            child.setLeader(nodeIds[i]);
                            line.setLeader(nodeIds[i]);
                            line.setEmployeeTarget(childIds[j]);
                            int subCount = 0;
                            if (newTree != null) {
                                // A new child gets at most one sub, whether the template child has
                                // one child or several.
                                subCount = ((app.jalsalio.layout.JalsaLioNode) newTree.getChildAt(i).getChildAt(j)).getChildCount() > 0 ? 1 : 0;
                            }
                            int[] subIds = subCount == 0 ? null : new int[subCount];
                            for (int k = 0; k < subCount; k++) {
                                ISolidObject subLine = new JalsaLioNode(cellObjectSheet, 1, lineStyle, activeMasterLibs, mediator, 0);
                                addNodeOfType(shape, subLine, log, 8);
                                ISolidObject sub = new JalsaLioNode(cellObjectSheet, 7, 1, activeMasterLibs, mediator, 0);
                                addNode(shape, sub, log);
                                subIds[k] = sub.getColumnNumber();
                                sub.setLeader(childIds[j]);
                                subLine.setLeader(childIds[j]);
                                subLine.setEmployeeTarget(subIds[k]);
                            }
                            applyEmployees(null, child, subIds);
                        }
                        applyEmployees(null, node, childCount < 1 ? null : childIds);
                    }
                    applyEmployeesAndAssists(log, shape, nodeIds, null);
                    break;
                }
            case 88:
            case 89:
            case 90:
            case 91:
            case 92:
            case 94:
            case 95:
            case 96:
                {
                    // Only type 89 has a duty child.
                    boolean hasDuty = layoutType == 89;
                    // Assistant count per type: 90 gives 2, 91 and 92 give 1, and the rest give 0.
                    int assistCount = layoutType == 90 ? 2 : layoutType != 91 && layoutType != 92 ? 0 : 1;
                    // Only type 95 builds flat levels.
                    boolean nestedLevels = layoutType != 95;
                    // Types 90 and 91 ask reorderAllEmployees for paired assistants.
                    boolean pairedAssists = layoutType == 91 || layoutType == 90;
                    int[] nodeIds = new int[targetCount];
                    for (int i = 0; i < keptCount; i++) {
                        app.jalsalio.layout.JalsaLioNode oldNode = (app.jalsalio.layout.JalsaLioNode) oldTree.getChildAt(i);
                        ISolidObject userObject = (ISolidObject) oldNode.getUserObject();
                        ISolidObject duty = null;
                        if (hasDuty) {
                            // With a duty, the duty is old child 0 and the assistants follow from
                            // index 1.
                            duty = (ISolidObject) ((app.jalsalio.layout.JalsaLioNode) oldNode.getChildAt(0)).getUserObject();
                        }
                        int assistOffset = hasDuty ? 1 : 0;
                        int[] assistIds = assistCount == 0 ? null : new int[assistCount];
                        ISolidObject[] assistants = assistCount == 0 ? null : new JalsaLioNode[assistCount];
                        for (int j = 0; j < assistCount; j++) {
                            assistants[j] = cloneAndAdd(shape, (ISolidObject) ((app.jalsalio.layout.JalsaLioNode) oldNode.getChildAt(j + assistOffset)).getUserObject(), log);
                            assistIds[j] = assistants[j].getColumnNumber();
                        }
                        ISolidObject node = cloneAndAdd(shape, userObject, log);
                        nodeIds[i] = node.getColumnNumber();
                        node.setLeader(columnNumber);
                        if (assistCount > 0) {
                            for (int j = 0; j < assistCount; j++) {
                                assistants[j].setLeader(nodeIds[i]);
                            }
                            node.setAssist(assistIds);
                        }
                        if (hasDuty) {
                            // The duty is cloned after its node and attached with setDuty, not as
                            // an employee.
                            ISolidObject dutyNode = cloneAndAdd(shape, duty, log);
                            dutyNode.setLeader(nodeIds[i]);
                            node.setDuty(dutyNode.getColumnNumber());
                        }
                        rebuildPairedHierarchy(shape, node, 1, oldNode, log, cellObjectSheet, activeMasterLibs, nestedLevels, hasDuty, (app.jalsalio.layout.JalsaLioNode) newTree.getChildAt(i),
                                true, assistCount);
                    }
                    int nodeStyle = LayoutCalc.getNodeShapeType(layoutType, 0, 0, targetCount);
                    for (int i = keptCount; i < targetCount; i++) {
                        int[] assistIds = assistCount == 0 ? null : new int[assistCount];
                        // createNodes may return null; the assistant wiring below checks for that.
                        ISolidObject[] assistants = createNodes(shape, layoutType, assistCount, log, cellObjectSheet, activeMasterLibs, -1);
                        ISolidObject node = new JalsaLioNode(cellObjectSheet, 7, nodeStyle, activeMasterLibs, mediator, 0);
                        addNode(shape, node, log);
                        nodeIds[i] = node.getColumnNumber();
                        node.setLeader(columnNumber);
                        // New top-level nodes are given node type 1.
                        node.setNodeType(1);
                        if (assistCount > 0 && assistants != null) {
                            for (int j = 0; j < assistCount; j++) {
                                assistants[j].setLeader(nodeIds[i]);
                                assistIds[j] = assistants[j].getColumnNumber();
                            }
                            node.setAssist(assistIds);
                        }
                        if (hasDuty) {
                            ISolidObject dutyNode = new JalsaLioNode(cellObjectSheet, 7, 1, activeMasterLibs, mediator, 0);
                            // A new duty is added with kind 9.
                            addNodeOfType(shape, dutyNode, log, 9);
                            dutyNode.setLeader(nodeIds[i]);
                            node.setDuty(dutyNode.getColumnNumber());
                        }
                        if (newTree != null) {
                            buildHierarchyWithDuty(shape, node, log, cellObjectSheet, activeMasterLibs, (app.jalsalio.layout.JalsaLioNode) newTree.getChildAt(i), nestedLevels, hasDuty, assistCount);
                        }
                    }
                    applyEmployeesAndAssists(log, shape, nodeIds, null);
                    // Runs after the shape-level wiring.
                    JalsaLioLayout.reorderAllEmployees(shape, log, pairedAssists);
                    break;
                }
            case 93:
            case 97:
                {
                    int[] nodeIds = new int[targetCount];
                    int nodeStyle = LayoutCalc.getNodeShapeType(layoutType, 0, 0, targetCount);
                    // At most the first old node is reused. Example: 3 old nodes and targetCount 4
                    // give reusedCount 1. Positions 3, 2 and 1 are built new and old nodes 1 and 2
                    // are dropped.
                    int reusedCount = Math.min(1, keptCount);
                    // New positions are added from the last one down, then position 0. New nodes
                    // get node type 1 and no children.
                    for (int i = targetCount - 1; i >= reusedCount; i--) {
                        ISolidObject node = new JalsaLioNode(cellObjectSheet, 7, nodeStyle, activeMasterLibs, mediator, 0);
                        addNode(shape, node, log);
                        nodeIds[i] = node.getColumnNumber();
                        node.setLeader(columnNumber);
                        node.setNodeType(1);
                    }
                    for (int i = 0; i < reusedCount; i++) {
                        app.jalsalio.layout.JalsaLioNode oldNode = (app.jalsalio.layout.JalsaLioNode) oldTree.getChildAt(i);
                        ISolidObject node = cloneAndAdd(shape, (ISolidObject) oldNode.getUserObject(), log);
                        nodeIds[i] = node.getColumnNumber();
                        node.setLeader(columnNumber);
                        rebuildPairedHierarchy(shape, node, 1, oldNode, log, cellObjectSheet, activeMasterLibs, false, false,
                                (app.jalsalio.layout.JalsaLioNode) newTree.getChildAt(i), false, 0);
                    }
                    applyEmployeesAndAssists(log, shape, nodeIds, null);
                    break;
                }
            case 98:
                {
                    int[] leadingIds = null;
                    if (leadingCount > 0) {
                        leadingIds = new int[leadingCount];
                        for (int i = 0; i < leadingCount; i++) {
                            ISolidObject node = cloneAndAdd(shape, (ISolidObject) ((app.jalsalio.layout.JalsaLioNode) oldTree.getChildAt(i)).getUserObject(), log);
                            node.setLeader(columnNumber);
                            leadingIds[i] = node.getColumnNumber();
                        }
                    }
                    // At least two slots. Example: targetCount 1 gives 2, and slot 1 is a padding
                    // node.
                    int slotCount = Math.max(2, targetCount);
                    int[] nodeIds = new int[slotCount];
                    int nodeStyle = LayoutCalc.getNodeShapeType(layoutType, 0, 0, targetCount);
                    for (int i = 0; i < keptCount; i++) {
                        app.jalsalio.layout.JalsaLioNode oldNode = (app.jalsalio.layout.JalsaLioNode) oldTree.getChildAt(i + leadingCount);
                        ISolidObject node = cloneAndAdd(shape, (ISolidObject) oldNode.getUserObject(), log);
                        nodeIds[i] = node.getColumnNumber();
                        node.setLeader(columnNumber);
                        int newChildCount = newTree.getChildAt(i).getChildCount();
                        if (newChildCount > 0) {
                            int oldChildCount = oldNode.getChildCount();
                            int[] childIds = new int[newChildCount];
                            for (int j = 0; j < newChildCount; j++) {
                                ISolidObject child;
                                if (j < oldChildCount) {
                                    child = cloneAndAdd(shape, (ISolidObject) ((app.jalsalio.layout.JalsaLioNode) oldNode.getChildAt(j)).getUserObject(), log);
                                } else {
                                    child = new JalsaLioNode(cellObjectSheet, 7, nodeStyle, activeMasterLibs, mediator, 0);
                                    addNode(shape, child, log);
                                }
                                child.setLeader(nodeIds[i]);
                                childIds[j] = child.getColumnNumber();
                            }
                            applyEmployees(null, node, childIds);
                        }
                    }
                    for (int i = keptCount; i < slotCount; i++) {
                        ISolidObject node = new JalsaLioNode(cellObjectSheet, 7, nodeStyle, activeMasterLibs, mediator, 0);
                        addNode(shape, node, log);
                        nodeIds[i] = node.getColumnNumber();
                        node.setLeader(columnNumber);
                        // Slots at or past targetCount are padding nodes. They get
                        // releaseDataPointer and a null employee list, and no template is read for
                        // them.
                        int padding = i >= targetCount ? 1 : 0;
                        int[] childIds = null;
                        if (padding == 0) {
                            // Fallback of two children at position 0 and three at later positions.
                            int childCount = initialCount > 0 ? 0 : i == 0 ? 2 : 3;
                            if (newTree != null) {
                                childCount = ((app.jalsalio.layout.JalsaLioNode) newTree.getChildAt(i)).getChildCount();
                            }
                            childIds = new int[childCount];
                            for (int j = 0; j < childCount; j++) {
                                ISolidObject child = new JalsaLioNode(cellObjectSheet, 7, nodeStyle, activeMasterLibs, mediator, 0);
                                addNode(shape, child, log);
                                childIds[j] = child.getColumnNumber();
                                child.setLeader(nodeIds[i]);
                            }
                        } else {
                            releaseDataPointer(node);
                        }
                        applyEmployees(null, node, childIds);
                    }
                    applyEmployeesAndAssists(log, shape, nodeIds, leadingIds);
                    break;
                }
            case 99:
                {
                    int[] nodeIds = new int[targetCount];
                    for (int i = 0; i < keptCount; i++) {
                        app.jalsalio.layout.JalsaLioNode oldNode = (app.jalsalio.layout.JalsaLioNode) oldTree.getChildAt(i);
                        ISolidObject userObject = (ISolidObject) oldNode.getUserObject();
                        // The number of assistants comes from the old node's getAssistCount. They
                        // are its first children, and sub-nodes follow them.
                        int assistCount = userObject.getAssistCount();
                        ISolidObject node = cloneAndAdd(shape, userObject, log);
                        nodeIds[i] = node.getColumnNumber();
                        node.setLeader(columnNumber);
                        int[] assistIds = new int[assistCount];
                        for (int j = 0; j < assistCount; j++) {
                            ISolidObject assistant = cloneAndAdd(shape, (ISolidObject) ((app.jalsalio.layout.JalsaLioNode) oldNode.getChildAt(j)).getUserObject(),
                                    log);
                            assistant.setLeader(nodeIds[i]);
                            assistIds[j] = assistant.getColumnNumber();
                        }
                        node.setAssist(assistIds);
                        app.jalsalio.layout.JalsaLioNode template = (app.jalsalio.layout.JalsaLioNode) newTree.getChildAt(i);
                        // Example: 6 old children with 2 assistants give 4 old subs.
                        int oldSubCount = oldNode.getChildCount() - assistCount;
                        int newSubCount = template.getChildCount();
                        int[] subIds = newSubCount < 1 ? null : new int[newSubCount];
                        for (int j = 0; j < newSubCount; j++) {
                            app.jalsalio.layout.JalsaLioNode oldSub = null;
                            int subAssistCount;
                            ISolidObject sub;
                            if (j < oldSubCount) {
                                oldSub = (app.jalsalio.layout.JalsaLioNode) oldNode.getChildAt(j + assistCount);
                                ISolidObject subObject = (ISolidObject) oldSub.getUserObject();
                                subAssistCount = subObject.getAssistCount();
                                sub = cloneAndAdd(shape, subObject, log);
                            } else {
                                sub = new JalsaLioNode(cellObjectSheet, 7, 3, activeMasterLibs, mediator, 0);
                                addNode(shape, sub, log);
                                // Assistant count for a new sub by index: 0 gives 2, 1 gives 3, 2
                                // and 3 give 1, 4 gives 2, and 5 or more give 0.
                                subAssistCount = j == 1 ? 3 : j != 0 && j != 4 ? j > 4 ? 0 : 1 : 2;
                            }
                            sub.setLeader(nodeIds[i]);
                            subIds[j] = sub.getColumnNumber();
                            int[] subAssistIds = new int[subAssistCount];
                            for (int k = 0; k < subAssistCount; k++) {
                                // A reused sub keeps copies of its own assistants, its first
                                // children; a new sub gets fresh ones.
                                ISolidObject subAssistant;
                                if (oldSub != null) {
                                    subAssistant = cloneAndAdd(shape,
                                            (ISolidObject) ((app.jalsalio.layout.JalsaLioNode) oldSub.getChildAt(k)).getUserObject(), log);
                                } else {
                                    subAssistant = new JalsaLioNode(cellObjectSheet, 1, 3, activeMasterLibs, mediator, 0);
                                    addNodeOfType(shape, subAssistant, log, 6);
                                }
                                subAssistant.setLeader(subIds[j]);
                                subAssistIds[k] = subAssistant.getColumnNumber();
                            }
                            sub.setAssist(subAssistIds);
                            int oldLeafCount = oldSub == null ? 0 : oldSub.getChildCount();
                            if (template.getChildAt(j).getChildCount() > 0) {
                                ISolidObject leaf;
                                // In a reused sub the leaf sits right after its assistants, at
                                // index subAssistCount.
                                if (subAssistCount < oldLeafCount) {
                                    leaf = cloneAndAdd(shape, (ISolidObject) ((app.jalsalio.layout.JalsaLioNode) oldSub.getChildAt(subAssistCount)).getUserObject(),
                                            log);
                                } else {
                                    leaf = new JalsaLioNode(cellObjectSheet, 7, 1, activeMasterLibs, mediator, 0);
                                    addNode(shape, leaf, log);
                                }
                                leaf.setLeader(subIds[j]);
                                applyEmployees(null, sub, new int[]{leaf.getColumnNumber()});
                            }
                        }
                        applyEmployees(null, node, subIds);
                    }
                    for (int i = keptCount; i < targetCount; i++) {
                        ISolidObject node = new JalsaLioNode(cellObjectSheet, 7, 3, activeMasterLibs, mediator, 0);
                        addNode(shape, node, log);
                        nodeIds[i] = node.getColumnNumber();
                        node.setLeader(columnNumber);
                        int subCount = initialCount > 0 ? 0 : 2;
                        if (newTree != null) {
                            subCount = ((app.jalsalio.layout.JalsaLioNode) newTree.getChildAt(i)).getChildCount();
                        }
                        // A new node gets 5 assistants when it has more than 4 subs, otherwise 6.
                        // Example: 5 subs give 5 and 2 subs give 6.
                        int assistCount = subCount > 4 ? 5 : 6;
                        int[] assistIds = new int[assistCount];
                        for (int j = 0; j < assistCount; j++) {
                            ISolidObject assistant = new JalsaLioNode(cellObjectSheet, 1, 3, activeMasterLibs, mediator, 0);
                            addNodeOfType(shape, assistant, log, 6);
                            assistIds[j] = assistant.getColumnNumber();
                            assistant.setLeader(nodeIds[i]);
                        }
                        int[] subIds = new int[subCount];
                        for (int j = 0; j < subCount; j++) {
                            ISolidObject sub = new JalsaLioNode(cellObjectSheet, 7, 3, activeMasterLibs, mediator, 0);
                            addNode(shape, sub, log);
                            subIds[j] = sub.getColumnNumber();
                            sub.setLeader(nodeIds[i]);
                            int subAssistCount = j == 1 ? 3 : j != 0 && j != 4 ? j > 4 ? 0 : 1 : 2;
                            int[] subAssistIds = new int[subAssistCount];
                            for (int k = 0; k < subAssistCount; k++) {
                                ISolidObject subAssistant = new JalsaLioNode(cellObjectSheet, 1, 3, activeMasterLibs, mediator, 0);
                                addNodeOfType(shape, subAssistant, log, 6);
                                subAssistIds[k] = subAssistant.getColumnNumber();
                                subAssistant.setLeader(subIds[j]);
                            }
                            sub.setAssist(subAssistIds);
                            int leafCount = 0;
                            if (newTree != null) {
                                // A new sub gets at most one leaf.
                                leafCount = ((app.jalsalio.layout.JalsaLioNode) newTree.getChildAt(i).getChildAt(j)).getChildCount() > 0 ? 1 : 0;
                            }
                            int[] leafIds = leafCount == 0 ? null : new int[leafCount];
                            for (int k = 0; k < leafCount; k++) {
                                ISolidObject leaf = new JalsaLioNode(cellObjectSheet, 7, 3, activeMasterLibs, mediator, 0);
                                addNode(shape, leaf, log);
                                leafIds[k] = leaf.getColumnNumber();
                                leaf.setLeader(subIds[j]);
                            }
                            applyEmployees(null, sub, leafIds);
                        }
                        applyEmployeesAndAssists(null, node, subIds, assistIds);
                    }
                    applyEmployeesAndAssists(log, shape, nodeIds, null);
                    break;
                }
            case 100:
                {
                    int[] nodeIds = new int[targetCount];
                    for (int i = 0; i < keptCount; i++) {
                        app.jalsalio.layout.JalsaLioNode oldNode = (app.jalsalio.layout.JalsaLioNode) oldTree.getChildAt(i);
                        ISolidObject node = cloneAndAdd(shape, (ISolidObject) oldNode.getUserObject(), log);
                        nodeIds[i] = node.getColumnNumber();
                        node.setLeader(columnNumber);
                        int oldChildCount = oldNode.getChildCount();
                        if (oldChildCount > 0) {
                            int[] childIds = new int[oldChildCount];
                            for (int j = 0; j < oldChildCount; j++) {
                                ISolidObject child = cloneAndAdd(shape,
                                        (ISolidObject) ((app.jalsalio.layout.JalsaLioNode) oldNode.getChildAt(j)).getUserObject(), log);
                                child.setLeader(nodeIds[i]);
                                childIds[j] = child.getColumnNumber();
                            }
                            applyEmployees(null, node, childIds);
                        }
                    }
                    int nodeStyle = LayoutCalc.getNodeShapeType(layoutType, 0, 0, targetCount);
                    for (int i = keptCount; i < targetCount; i++) {
                        ISolidObject node = new JalsaLioNode(cellObjectSheet, 7, nodeStyle, activeMasterLibs, mediator, 0);
                        addNode(shape, node, log);
                        nodeIds[i] = node.getColumnNumber();
                        node.setLeader(columnNumber);
                        int[] childIds = new int[3];
                        for (int j = 0; j < 3; j++) {
                            ISolidObject child = new JalsaLioNode(cellObjectSheet, 1, nodeStyle, activeMasterLibs, mediator, 0);
                            // New nodes get three children; the middle one is added with kind 5
                            // and the outer two with kind 7.
                            addNodeOfType(shape, child, log, j == 1 ? 5 : 7);
                            childIds[j] = child.getColumnNumber();
                            child.setLeader(nodeIds[i]);
                        }
                        applyEmployees(null, node, childIds);
                    }
                    applyEmployeesAndAssists(log, shape, nodeIds, null);
                    break;
                }
            case 108:
                {
                    int[] nodeIds = new int[targetCount];
                    ISolidObject[] nodes = new ISolidObject[targetCount];
                    ISolidObject[] texts = new ISolidObject[targetCount];
                    for (int i = 0; i < keptCount; i++) {
                        // Regular old nodes are read past leadingCount.
                        app.jalsalio.layout.JalsaLioNode oldNode = (app.jalsalio.layout.JalsaLioNode) oldTree.getChildAt(i + leadingCount);
                        nodes[i] = (ISolidObject) oldNode.getUserObject();
                        texts[i] = (ISolidObject) ((app.jalsalio.layout.JalsaLioNode) oldNode.getChildAt(0)).getUserObject();
                        texts[i] = cloneAndAdd(shape, texts[i], log);
                    }
                    for (int i = keptCount; i < targetCount; i++) {
                        // New nodes are built here but added only after all texts and leaders.
                        texts[i] = new JalsaLioNode(cellObjectSheet, 1, 20, activeMasterLibs, mediator, 0);
                        nodes[i] = new JalsaLioNode(cellObjectSheet, 7, 3, activeMasterLibs, mediator, 0);
                        addNodeOfType(shape, texts[i], log, 6);
                    }
                    int[] leadingIds = null;
                    // Leaders come after every text and before every node in add order.
                    if (leadingCount > 0) {
                        leadingIds = new int[leadingCount];
                        for (int i = 0; i < leadingCount; i++) {
                            ISolidObject userObject = (ISolidObject) ((app.jalsalio.layout.JalsaLioNode) oldTree.getChildAt(i)).getUserObject();
                            userObject = cloneAndAdd(shape, userObject, log);
                            userObject.setLeader(columnNumber);
                            leadingIds[i] = userObject.getColumnNumber();
                        }
                    }
                    for (int i = 0; i < keptCount; i++) {
                        nodes[i] = cloneAndAdd(shape, nodes[i], log);
                        nodeIds[i] = nodes[i].getColumnNumber();
                        nodes[i].setLeader(columnNumber);
                        app.jalsalio.layout.JalsaLioNode oldNode = (app.jalsalio.layout.JalsaLioNode) oldTree.getChildAt(i + leadingCount);
                        int oldChildCount = oldNode.getChildCount();
                        int newChildCount = newTree.getChildAt(i).getChildCount();
                        // Text first; a second slot is added when the template position has
                        // children.
                        int[] childIds = new int[(newChildCount > 0 ? 1 : 0) + 1];
                        texts[i].setLeader(nodeIds[i]);
                        childIds[0] = texts[i].getColumnNumber();
                        if (newChildCount > 0) {
                            ISolidObject child;
                            if (oldChildCount > 1) {
                                child = cloneAndAdd(shape, (ISolidObject) ((app.jalsalio.layout.JalsaLioNode) oldNode.getChildAt(1)).getUserObject(), log);
                            } else {
                                child = new JalsaLioNode(cellObjectSheet, 7, 1, activeMasterLibs, mediator, 0);
                                addNode(shape, child, log);
                            }
                            child.setLeader(nodeIds[i]);
                            childIds[1] = child.getColumnNumber();
                        }
                        applyEmployees(null, nodes[i], childIds);
                    }
                    for (int i = keptCount; i < targetCount; i++) {
                        addNode(shape, nodes[i], log);
                        nodeIds[i] = nodes[i].getColumnNumber();
                        nodes[i].setLeader(columnNumber);
                        int hasChild = initialCount > 0 ? 0 : 1;
                        if (newTree != null) {
                            hasChild = ((app.jalsalio.layout.JalsaLioNode) newTree.getChildAt(i)).getChildCount() > 0 ? 1 : 0;
                        }
                        int[] childIds = new int[hasChild + 1];
                        texts[i].setLeader(nodeIds[i]);
                        childIds[0] = texts[i].getColumnNumber();
                        if (hasChild > 0) {
                            ISolidObject child = new JalsaLioNode(cellObjectSheet, 7, 1, activeMasterLibs, mediator, 0);
                            addNode(shape, child, log);
                            child.setLeader(nodeIds[i]);
                            childIds[1] = child.getColumnNumber();
                        }
                        applyEmployees(null, nodes[i], childIds);
                    }
                    applyEmployeesAndAssists(log, shape, nodeIds, leadingIds);
                    break;
                }
            case 109:
                {
                    int[] nodeIds = new int[targetCount];
                    ISolidObject[] texts = new ISolidObject[targetCount];
                    // New texts are added first, from the last one down. Kept texts follow, also
                    // in reverse.
                    for (int i = targetCount - 1; i >= keptCount; i--) {
                        texts[i] = new JalsaLioNode(cellObjectSheet, 1, 3, activeMasterLibs, mediator, 0);
                        addNodeOfType(shape, texts[i], log, 7);
                    }
                    for (int i = keptCount - 1; i >= 0; i--) {
                        app.jalsalio.layout.JalsaLioNode oldNode = (app.jalsalio.layout.JalsaLioNode) oldTree.getChildAt(i);
                        // A kept old node without children leaves texts[i] null and gets no
                        // employees.
                        if (oldNode.getChildCount() > 0) {
                            texts[i] = (ISolidObject) ((app.jalsalio.layout.JalsaLioNode) oldNode.getChildAt(0)).getUserObject();
                            texts[i] = cloneAndAdd(shape, texts[i], log);
                        }
                    }
                    for (int i = 0; i < keptCount; i++) {
                        app.jalsalio.layout.JalsaLioNode oldNode = (app.jalsalio.layout.JalsaLioNode) oldTree.getChildAt(i);
                        ISolidObject node = cloneAndAdd(shape, (ISolidObject) oldNode.getUserObject(), log);
                        nodeIds[i] = node.getColumnNumber();
                        node.setLeader(columnNumber);
                        int oldChildCount = oldNode.getChildCount();
                        if (oldChildCount > 0) {
                            int[] childIds = new int[oldChildCount];
                            childIds[0] = texts[i].getColumnNumber();
                            texts[i].setLeader(nodeIds[i]);
                            for (int j = 1; j < oldChildCount; j++) {
                                ISolidObject child = cloneAndAdd(shape,
                                        (ISolidObject) ((app.jalsalio.layout.JalsaLioNode) oldNode.getChildAt(j)).getUserObject(), log);
                                child.setLeader(nodeIds[i]);
                                childIds[j] = child.getColumnNumber();
                            }
                            applyEmployees(null, node, childIds);
                        }
                    }
                    for (int i = keptCount; i < targetCount; i++) {
                        ISolidObject node = new JalsaLioNode(cellObjectSheet, 7, 3, activeMasterLibs, mediator, 0);
                        addNode(shape, node, log);
                        nodeIds[i] = node.getColumnNumber();
                        node.setLeader(columnNumber);
                        ISolidObject second = new JalsaLioNode(cellObjectSheet, 1, 20, activeMasterLibs, mediator, 0);
                        addNodeOfType(shape, second, log, 7);
                        ISolidObject third = new JalsaLioNode(cellObjectSheet, 1, 20, activeMasterLibs, mediator, 0);
                        addNodeOfType(shape, third, log, 7);
                        texts[i].setLeader(nodeIds[i]);
                        second.setLeader(nodeIds[i]);
                        third.setLeader(nodeIds[i]);
                        // New nodes list the text and two more children (20, kind 7), in that
                        // order.
                        node.setEmployee(new int[]{texts[i].getColumnNumber(), second.getColumnNumber(),
                                third.getColumnNumber()});
                    }
                    applyEmployeesAndAssists(log, shape, nodeIds, null);
                    break;
                }
            case 110:
                {
                    // Child presence depends only on the node count. Example: targetCount 5 gives
                    // every node one child, while 4 gives none and drops old children.
                    int withChild = targetCount > 4 ? 1 : 0;
                    int nodeStyle = LayoutCalc.getNodeShapeType(layoutType, 0, 0, targetCount);
                    int[] nodeIds = new int[targetCount];
                    for (int i = 0; i < keptCount; i++) {
                        app.jalsalio.layout.JalsaLioNode oldNode = (app.jalsalio.layout.JalsaLioNode) oldTree.getChildAt(i);
                        ISolidObject userObject = (ISolidObject) oldNode.getUserObject();
                        if (withChild != 0) {
                            // The first old child is reused when present; otherwise one is built.
                            if (oldNode.getChildCount() > 0) {
                                childObject = cloneAndAdd(shape, (ISolidObject) ((app.jalsalio.layout.JalsaLioNode) oldNode.getChildAt(0)).getUserObject(), log);
                            } else {
                                childObject = new JalsaLioNode(cellObjectSheet, 1, 1, activeMasterLibs, mediator, 0);
                                addNode(shape, childObject, log);
                            }
                        }
                        ISolidObject node = cloneAndAdd(shape, userObject, log);
                        nodeIds[i] = node.getColumnNumber();
                        node.setLeader(columnNumber);
                        if (withChild != 0) {
                            childObject.setLeader(nodeIds[i]);
                            applyEmployees(null, node, new int[]{childObject.getColumnNumber()});
                        }
                    }
                    for (int i = keptCount; i < targetCount; i++) {
                        ISolidObject node = new JalsaLioNode(cellObjectSheet, 7, nodeStyle, activeMasterLibs, mediator, 0);
                        addNode(shape, node, log);
                        nodeIds[i] = node.getColumnNumber();
                        node.setLeader(columnNumber);
                        if (withChild != 0) {
                            ISolidObject child = new JalsaLioNode(cellObjectSheet, 1, 1, activeMasterLibs, mediator, 0);
                            addNode(shape, child, log);
                            child.setLeader(nodeIds[i]);
                            applyEmployees(null, node, new int[]{child.getColumnNumber()});
                        }
                    }
                    applyEmployeesAndAssists(log, shape, nodeIds, null);
                    break;
                }
            case 114:
                {
                    int[] nodeIds = new int[targetCount];
                    for (int i = 0; i < keptCount; i++) {
                        app.jalsalio.layout.JalsaLioNode oldNode = (app.jalsalio.layout.JalsaLioNode) oldTree.getChildAt(i);
                        ISolidObject userObject = (ISolidObject) oldNode.getUserObject();
                        int oldChildCount = oldNode.getChildCount();
                        int newChildCount = newTree.getChildAt(i).getChildCount();
                        // At least four child slots. Example: template count 2 gives 4 slots.
                        int slotCount = Math.max(4, newChildCount);
                        int[] childIds = slotCount < 1 ? null : new int[slotCount];
                        ISolidObject[] children = slotCount < 1 ? null : new ISolidObject[slotCount];
                        for (int j = 0; j < slotCount; j++) {
                            // Old children are reused up to the slot count even past the template
                            // count, and reused ones are never marked.
                            if (j < oldChildCount) {
                                children[j] = (ISolidObject) ((app.jalsalio.layout.JalsaLioNode) oldNode.getChildAt(j)).getUserObject();
                                children[j] = cloneAndAdd(shape, children[j], log);
                            } else {
                                children[j] = new JalsaLioNode(cellObjectSheet, 7, 720, activeMasterLibs, mediator, 0);
                                addNode(shape, children[j], log);
                                // Only new slots past the template count are marked with
                                // releaseDataPointer.
                                if (j >= newChildCount) {
                                    releaseDataPointer(children[j]);
                                }
                            }
                            childIds[j] = children[j].getColumnNumber();
                        }
                        ISolidObject node = cloneAndAdd(shape, userObject, log);
                        nodeIds[i] = node.getColumnNumber();
                        node.setLeader(columnNumber);
                        for (int j = 0; j < slotCount; j++) {
                            children[j].setLeader(nodeIds[i]);
                        }
                        applyEmployees(null, node, childIds);
                    }
                    for (int i = keptCount; i < targetCount; i++) {
                        int childCount = initialCount > 0 ? 0 : 4;
                        int hidden = initialCount >= 0 ? 1 : 0;
                        if (newTree != null) {
                            childCount = ((app.jalsalio.layout.JalsaLioNode) newTree.getChildAt(i)).getChildCount();
                        }
                        // Only position 0 is padded to four slots. Example: template count 2 gives
                        // 4 slots at position 0, two of them marked, and 2 slots at position 1.
                        int slotCount = i == 0 ? Math.max(4, childCount) : childCount;
                        int[] childIds = new int[slotCount];
                        ISolidObject[] children = new ISolidObject[slotCount];
                        for (int j = 0; j < slotCount; j++) {
                            children[j] = new JalsaLioNode(cellObjectSheet, 7, 720, activeMasterLibs, mediator, 0);
                            addNode(shape, children[j], log);
                            childIds[j] = children[j].getColumnNumber();
                            if (hidden != 0 && j >= childCount) {
                                releaseDataPointer(children[j]);
                            }
                        }
                        ISolidObject node = new JalsaLioNode(cellObjectSheet, 7, 2, activeMasterLibs, mediator, 0);
                        addNode(shape, node, log);
                        nodeIds[i] = node.getColumnNumber();
                        node.setLeader(columnNumber);
                        applyEmployees(null, node, childIds);
                        for (int j = 0; j < slotCount; j++) {
                            children[j].setLeader(nodeIds[i]);
                        }
                    }
                    applyEmployeesAndAssists(log, shape, nodeIds, null);
                    break;
                }
            case 116:
            case 117:
                {
                    int[] nodeIds = new int[targetCount];
                    int childStyle = LayoutCalc.getNodeShapeType(layoutType, 0, 1, targetCount);
                    for (int i = 0; i < keptCount; i++) {
                        app.jalsalio.layout.JalsaLioNode oldNode = (app.jalsalio.layout.JalsaLioNode) oldTree.getChildAt(i);
                        ISolidObject userObject = (ISolidObject) oldNode.getUserObject();
                        ISolidObject child;
                        // One child at most, present only when the template position has children.
                        // The old first child is reused when it exists.
                        if (newTree.getChildAt(i).getChildCount() > 0) {
                            if (oldNode.getChildCount() > 0) {
                                child = cloneAndAdd(shape, (ISolidObject) ((app.jalsalio.layout.JalsaLioNode) oldNode.getChildAt(0)).getUserObject(), log);
                            } else {
                                child = new JalsaLioNode(cellObjectSheet, 7, childStyle, activeMasterLibs, mediator, 0);
                                addNode(shape, child, log);
                            }
                        } else {
                            child = null;
                        }
                        ISolidObject node = cloneAndAdd(shape, userObject, log);
                        nodeIds[i] = node.getColumnNumber();
                        node.setLeader(columnNumber);
                        if (child != null) {
                            child.setLeader(nodeIds[i]);
                            applyEmployees(null, node, new int[]{child.getColumnNumber()});
                        }
                    }
                    for (int i = keptCount; i < targetCount; i++) {
                        int nodeStyle = LayoutCalc.getNodeShapeType(layoutType, i, 0, targetCount);
                        ISolidObject node = new JalsaLioNode(cellObjectSheet, 7, nodeStyle, activeMasterLibs, mediator, 0);
                        int hasChild = initialCount > 0 ? 0 : 1;
                        if (newTree != null) {
                            hasChild = ((app.jalsalio.layout.JalsaLioNode) newTree.getChildAt(i)).getChildCount() > 0 ? 1 : 0;
                        }
                        ISolidObject child;
                        if (hasChild > 0) {
                            child = new JalsaLioNode(cellObjectSheet, 7, childStyle, activeMasterLibs, mediator, 0);
                            addNode(shape, child, log);
                        } else {
                            child = null;
                        }
                        addNode(shape, node, log);
                        nodeIds[i] = node.getColumnNumber();
                        node.setLeader(columnNumber);
                        if (child != null) {
                            child.setLeader(nodeIds[i]);
                            applyEmployees(null, node, new int[]{child.getColumnNumber()});
                        }
                    }
                    applyEmployeesAndAssists(log, shape, nodeIds, null);
                    break;
                }
            case 119:
                {
                    int[] nodeIds = new int[targetCount];
                    ISolidObject[] nodes = new ISolidObject[targetCount];
                    ISolidObject[] texts = new ISolidObject[targetCount];
                    for (int i = 0; i < keptCount; i++) {
                        app.jalsalio.layout.JalsaLioNode oldNode = (app.jalsalio.layout.JalsaLioNode) oldTree.getChildAt(i);
                        nodes[i] = (ISolidObject) oldNode.getUserObject();
                        texts[i] = (ISolidObject) ((app.jalsalio.layout.JalsaLioNode) oldNode.getChildAt(0)).getUserObject();
                        texts[i] = cloneAndAdd(shape, texts[i], log);
                    }
                    int nodeStyle = LayoutCalc.getNodeShapeType(layoutType, 0, 0, targetCount);
                    for (int i = keptCount; i < targetCount; i++) {
                        texts[i] = new JalsaLioNode(cellObjectSheet, 1, 20, activeMasterLibs, mediator, 0);
                        nodes[i] = new JalsaLioNode(cellObjectSheet, 7, nodeStyle, activeMasterLibs, mediator, 0);
                        addNodeOfType(shape, texts[i], log, 6);
                    }
                    for (int i = 0; i < keptCount; i++) {
                        // The second employee is old child 1, cloned before the node; the text is
                        // old child 0.
                        ISolidObject second = cloneAndAdd(shape,
                                (ISolidObject) ((app.jalsalio.layout.JalsaLioNode) ((app.jalsalio.layout.JalsaLioNode) oldTree.getChildAt(i)).getChildAt(1)).getUserObject(), log);
                        nodes[i] = cloneAndAdd(shape, nodes[i], log);
                        nodeIds[i] = nodes[i].getColumnNumber();
                        nodes[i].setLeader(columnNumber);
                        texts[i].setLeader(nodeIds[i]);
                        second.setLeader(nodeIds[i]);
                        applyEmployees(null, nodes[i], new int[]{texts[i].getColumnNumber(), second.getColumnNumber()});
                    }
                    for (int i = keptCount; i < targetCount; i++) {
                        // The variant is created before the node is added.
                        ISolidObject second = createShapeVariant(shape, log, cellObjectSheet, activeMasterLibs, i, -1);
                        addNode(shape, nodes[i], log);
                        nodeIds[i] = nodes[i].getColumnNumber();
                        nodes[i].setLeader(columnNumber);
                        texts[i].setLeader(nodeIds[i]);
                        second.setLeader(nodeIds[i]);
                        applyEmployees(null, nodes[i], new int[]{texts[i].getColumnNumber(), second.getColumnNumber()});
                    }
                    applyEmployeesAndAssists(log, shape, nodeIds, null);
                    break;
                }
            case 120:
                {
                    int[] nodeIds = new int[targetCount];
                    for (int i = 0; i < keptCount; i++) {
                        app.jalsalio.layout.JalsaLioNode oldNode = (app.jalsalio.layout.JalsaLioNode) oldTree.getChildAt(i);
                        ISolidObject userObject = (ISolidObject) oldNode.getUserObject();
                        int oldChildCount = oldNode.getChildCount();
                        int hasChild = newTree.getChildAt(i).getChildCount() > 0 ? 1 : 0;
                        // Three fixed children plus an optional fourth.
                        int slotCount = hasChild != 0 ? 4 : 3;
                        int[] childIds = new int[slotCount];
                        ISolidObject[] children = new ISolidObject[slotCount];
                        // The first three old children are always cloned, so a kept old node needs
                        // at least three.
                        for (int j = 0; j < 3; j++) {
                            children[j] = (ISolidObject) ((app.jalsalio.layout.JalsaLioNode) oldNode.getChildAt(j)).getUserObject();
                            children[j] = cloneAndAdd(shape, children[j], log);
                        }
                        ISolidObject node = cloneAndAdd(shape, userObject, log);
                        nodeIds[i] = node.getColumnNumber();
                        node.setLeader(columnNumber);
                        if (hasChild != 0) {
                            // The fourth child is reused only when the old node had one at index
                            // 3.
                            if (oldChildCount > 3) {
                                children[3] = (ISolidObject) ((app.jalsalio.layout.JalsaLioNode) oldNode.getChildAt(3)).getUserObject();
                                children[3] = cloneAndAdd(shape, children[3], log);
                            } else {
                                children[3] = new JalsaLioNode(cellObjectSheet, 7, 1, activeMasterLibs, mediator, 0);
                                addNode(shape, children[3], log);
                            }
                        }
                        for (int j = 0; j < slotCount; j++) {
                            childIds[j] = children[j].getColumnNumber();
                            children[j].setLeader(nodeIds[i]);
                        }
                        applyEmployees(null, node, childIds);
                    }
                    int nodeStyle = LayoutCalc.getNodeShapeType(layoutType, 0, 0, targetCount);
                    for (int i = keptCount; i < targetCount; i++) {
                        int hasChild = initialCount > 0 ? 0 : 1;
                        if (newTree != null) {
                            hasChild = ((app.jalsalio.layout.JalsaLioNode) newTree.getChildAt(i)).getChildCount() > 0 ? 1 : 0;
                        }
                        int slotCount = 3 + hasChild;
                        int[] childIds = new int[slotCount];
                        ISolidObject[] children = new ISolidObject[slotCount];
                        // New nodes list a 712 text, a 1 text and a shape variant, then the
                        // optional child.
                        children[0] = new JalsaLioNode(cellObjectSheet, 1, 712, activeMasterLibs, mediator, 0);
                        addNodeOfType(shape, children[0], log, 7);
                        children[1] = new JalsaLioNode(cellObjectSheet, 1, 1, activeMasterLibs, mediator, 0);
                        addNodeOfType(shape, children[1], log, 7);
                        children[2] = createShapeVariant(shape, log, cellObjectSheet, activeMasterLibs, i, -1);
                        ISolidObject node = new JalsaLioNode(cellObjectSheet, 7, nodeStyle, activeMasterLibs, mediator, 0);
                        addNode(shape, node, log);
                        if (hasChild > 0) {
                            children[3] = new JalsaLioNode(cellObjectSheet, 7, 1, activeMasterLibs, mediator, 0);
                            addNode(shape, children[3], log);
                        }
                        nodeIds[i] = node.getColumnNumber();
                        node.setLeader(columnNumber);
                        for (int j = 0; j < slotCount; j++) {
                            childIds[j] = children[j].getColumnNumber();
                            children[j].setLeader(nodeIds[i]);
                        }
                        applyEmployees(null, node, childIds);
                    }
                    applyEmployeesAndAssists(log, shape, nodeIds, null);
                    break;
                }
            case 121:
                {
                    int[] leadingIds = null;
                    if (leadingCount > 0) {
                        leadingIds = new int[leadingCount];
                        for (int i = 0; i < leadingCount; i++) {
                            app.jalsalio.layout.JalsaLioNode oldNode = (app.jalsalio.layout.JalsaLioNode) oldTree.getChildAt(i);
                            ISolidObject node = cloneAndAdd(shape, (ISolidObject) oldNode.getUserObject(), log);
                            node.setLeader(columnNumber);
                            leadingIds[i] = node.getColumnNumber();
                            // Leading node i has i + 1 steps cloned from its old children.
                            // Example: leading node 2 has 3.
                            int stepCount = i + 1;
                            int[] stepIds = new int[stepCount];
                            for (int j = 0; j < stepCount; j++) {
                                ISolidObject step = cloneAndAdd(shape,
                                        (ISolidObject) ((app.jalsalio.layout.JalsaLioNode) oldNode.getChildAt(j)).getUserObject(), log);
                                stepIds[j] = step.getColumnNumber();
                                step.setLeader(leadingIds[i]);
                            }
                            applyEmployees(null, node, stepIds);
                        }
                    }
                    int[] nodeIds = new int[targetCount];
                    for (int i = 0; i < keptCount; i++) {
                        app.jalsalio.layout.JalsaLioNode oldNode = (app.jalsalio.layout.JalsaLioNode) oldTree.getChildAt(i + leadingCount);
                        ISolidObject node = cloneAndAdd(shape, (ISolidObject) oldNode.getUserObject(), log);
                        nodeIds[i] = node.getColumnNumber();
                        node.setLeader(columnNumber);
                        int oldChildCount = oldNode.getChildCount();
                        if (oldChildCount > 0) {
                            int[] childIds = new int[oldChildCount];
                            for (int j = 0; j < oldChildCount; j++) {
                                ISolidObject child = cloneAndAdd(shape,
                                        (ISolidObject) ((app.jalsalio.layout.JalsaLioNode) oldNode.getChildAt(j)).getUserObject(), log);
                                child.setLeader(nodeIds[i]);
                                childIds[j] = child.getColumnNumber();
                            }
                            applyEmployees(null, node, childIds);
                        }
                    }
                    int nodeStyle = LayoutCalc.getNodeShapeType(layoutType, 0, 0, targetCount);
                    for (int i = keptCount; i < targetCount; i++) {
                        // Regular positions likewise get i + 1 steps, counted from the first
                        // regular position. Example: position 3 gets 4 steps.
                        int stepCount = i + 1;
                        int[] stepIds = new int[stepCount];
                        ISolidObject[] steps = new ISolidObject[stepCount];
                        for (int j = 0; j < stepCount; j++) {
                            steps[j] = new JalsaLioNode(cellObjectSheet, 1, 3, activeMasterLibs, mediator, 0);
                            addNodeOfType(shape, steps[j], log, 7);
                        }
                        ISolidObject node = new JalsaLioNode(cellObjectSheet, 7, nodeStyle, activeMasterLibs, mediator, 0);
                        addNode(shape, node, log);
                        nodeIds[i] = node.getColumnNumber();
                        node.setLeader(columnNumber);
                        for (int j = 0; j < stepCount; j++) {
                            stepIds[j] = steps[j].getColumnNumber();
                            steps[j].setLeader(nodeIds[i]);
                        }
                        applyEmployees(null, node, stepIds);
                    }
                    applyEmployeesAndAssists(log, shape, nodeIds, leadingIds);
                    break;
                }
            case 130:
                {
                    int[] nodeIds = new int[targetCount];
                    for (int i = 0; i < keptCount; i++) {
                        app.jalsalio.layout.JalsaLioNode oldNode = (app.jalsalio.layout.JalsaLioNode) oldTree.getChildAt(i);
                        ISolidObject userObject = (ISolidObject) oldNode.getUserObject();
                        int oldChildCount = oldNode.getChildCount();
                        ISolidObject[] children = new ISolidObject[oldChildCount];
                        int[] childIds = new int[oldChildCount];
                        // Every old child but the last is cloned before the node and the last one
                        // after it. A kept old node needs at least one child.
                        for (int j = 0; j < oldChildCount - 1; j++) {
                            children[j] = (ISolidObject) ((app.jalsalio.layout.JalsaLioNode) oldNode.getChildAt(j)).getUserObject();
                            children[j] = cloneAndAdd(shape, children[j], log);
                            childIds[j] = children[j].getColumnNumber();
                        }
                        ISolidObject node = cloneAndAdd(shape, userObject, log);
                        nodeIds[i] = node.getColumnNumber();
                        node.setLeader(columnNumber);
                        children[oldChildCount - 1] = (ISolidObject) ((app.jalsalio.layout.JalsaLioNode) oldNode.getChildAt(oldChildCount - 1))
                                .getUserObject();
                        children[oldChildCount - 1] = cloneAndAdd(shape, children[oldChildCount - 1], log);
                        childIds[oldChildCount - 1] = children[oldChildCount - 1].getColumnNumber();
                        for (int j = 0; j < oldChildCount; j++) {
                            children[j].setLeader(nodeIds[i]);
                        }
                        applyEmployees(null, node, childIds);
                    }
                    int nodeStyle = LayoutCalc.getNodeShapeType(layoutType, 0, 0, targetCount);
                    for (int i = keptCount; i < targetCount; i++) {
                        // New nodes list a 23 text, a shape variant and a 3 text, in that order.
                        int[] childIds = new int[3];
                        ISolidObject first = new JalsaLioNode(cellObjectSheet, 1, 23, activeMasterLibs, mediator, 0);
                        addNodeOfType(shape, first, log, 6);
                        ISolidObject variant = createShapeVariant(shape, log, cellObjectSheet, activeMasterLibs, i, -1);
                        ISolidObject node = new JalsaLioNode(cellObjectSheet, 7, nodeStyle, activeMasterLibs, mediator, 0);
                        addNode(shape, node, log);
                        nodeIds[i] = node.getColumnNumber();
                        node.setLeader(columnNumber);
                        ISolidObject last = new JalsaLioNode(cellObjectSheet, 1, 3, activeMasterLibs, mediator, 0);
                        addNodeOfType(shape, last, log, 6);
                        childIds[0] = first.getColumnNumber();
                        childIds[1] = variant.getColumnNumber();
                        childIds[2] = last.getColumnNumber();
                        first.setLeader(nodeIds[i]);
                        variant.setLeader(nodeIds[i]);
                        last.setLeader(nodeIds[i]);
                        applyEmployees(null, node, childIds);
                    }
                    applyEmployeesAndAssists(log, shape, nodeIds, null);
                    break;
                }
            case 132:
                {
                    int[] nodeIds = new int[targetCount];
                    for (int i = 0; i < keptCount; i++) {
                        app.jalsalio.layout.JalsaLioNode oldNode = (app.jalsalio.layout.JalsaLioNode) oldTree.getChildAt(i);
                        ISolidObject userObject = (ISolidObject) oldNode.getUserObject();
                        int oldChildCount = oldNode.getChildCount();
                        ISolidObject[] children = new ISolidObject[oldChildCount];
                        int[] childIds = new int[oldChildCount];
                        for (int j = 0; j < oldChildCount; j++) {
                            children[j] = (ISolidObject) ((app.jalsalio.layout.JalsaLioNode) oldNode.getChildAt(j)).getUserObject();
                            children[j] = cloneAndAdd(shape, children[j], log);
                            childIds[j] = children[j].getColumnNumber();
                        }
                        ISolidObject node = cloneAndAdd(shape, userObject, log);
                        nodeIds[i] = node.getColumnNumber();
                        node.setLeader(columnNumber);
                        for (int j = 0; j < oldChildCount; j++) {
                            children[j].setLeader(nodeIds[i]);
                        }
                        applyEmployees(null, node, childIds);
                    }
                    int nodeStyle = LayoutCalc.getNodeShapeType(layoutType, 0, 0, targetCount);
                    for (int i = keptCount; i < targetCount; i++) {
                        // New nodes list a shape variant and then a text (20, kind 6).
                        int[] childIds = new int[2];
                        ISolidObject variant = createShapeVariant(shape, log, cellObjectSheet, activeMasterLibs, i, -1);
                        childIds[0] = variant.getColumnNumber();
                        ISolidObject text = new JalsaLioNode(cellObjectSheet, 1, 20, activeMasterLibs, mediator, 0);
                        addNodeOfType(shape, text, log, 6);
                        childIds[1] = text.getColumnNumber();
                        ISolidObject node = new JalsaLioNode(cellObjectSheet, 7, nodeStyle, activeMasterLibs, mediator, 0);
                        addNode(shape, node, log);
                        nodeIds[i] = node.getColumnNumber();
                        node.setLeader(columnNumber);
                        text.setLeader(nodeIds[i]);
                        variant.setLeader(nodeIds[i]);
                        applyEmployees(null, node, childIds);
                    }
                    applyEmployeesAndAssists(log, shape, nodeIds, null);
                    break;
                }
            case 133:
                {
                    int[] nodeIds = new int[targetCount];
                    for (int i = 0; i < keptCount; i++) {
                        app.jalsalio.layout.JalsaLioNode oldNode = (app.jalsalio.layout.JalsaLioNode) oldTree.getChildAt(i);
                        ISolidObject userObject = (ISolidObject) oldNode.getUserObject();
                        int oldChildCount = oldNode.getChildCount();
                        int[] childIds = new int[oldChildCount];
                        ISolidObject first = oldChildCount < 1 ? null
                                : (ISolidObject) ((app.jalsalio.layout.JalsaLioNode) oldNode.getChildAt(0)).getUserObject();
                        if (first != null) {
                            first = cloneAndAdd(shape, first, log);
                            childIds[0] = first.getColumnNumber();
                        }
                        ISolidObject node = cloneAndAdd(shape, userObject, log);
                        nodeIds[i] = node.getColumnNumber();
                        node.setLeader(columnNumber);
                        if (oldChildCount > 0) {
                            first.setLeader(nodeIds[i]);
                            for (int j = 1; j < oldChildCount; j++) {
                                ISolidObject child = cloneAndAdd(shape,
                                        (ISolidObject) ((app.jalsalio.layout.JalsaLioNode) oldNode.getChildAt(j)).getUserObject(), log);
                                child.setLeader(nodeIds[i]);
                                childIds[j] = child.getColumnNumber();
                            }
                            applyEmployees(null, node, childIds);
                        }
                    }
                    int nodeStyle = LayoutCalc.getNodeShapeType(layoutType, 0, 0, targetCount);
                    for (int i = keptCount; i < targetCount; i++) {
                        ISolidObject variant = createShapeVariant(shape, log, cellObjectSheet, activeMasterLibs, i, -1);
                        ISolidObject node = new JalsaLioNode(cellObjectSheet, 7, nodeStyle, activeMasterLibs, mediator, 0);
                        addNode(shape, node, log);
                        nodeIds[i] = node.getColumnNumber();
                        node.setLeader(columnNumber);
                        variant.setLeader(nodeIds[i]);
                        // New nodes list a shape variant and then four texts (713, kind 6).
                        int[] childIds = new int[5];
                        childIds[0] = variant.getColumnNumber();
                        for (int j = 0; j < 4; j++) {
                            ISolidObject child = new JalsaLioNode(cellObjectSheet, 1, 713, activeMasterLibs, mediator, 0);
                            addNodeOfType(shape, child, log, 6);
                            child.setLeader(nodeIds[i]);
                            childIds[j + 1] = child.getColumnNumber();
                        }
                        applyEmployees(null, node, childIds);
                    }
                    applyEmployeesAndAssists(log, shape, nodeIds, null);
                    break;
                }
            case 134:
                {
                    int[] nodeIds = new int[targetCount];
                    ISolidObject[] nodes = new ISolidObject[targetCount];
                    // Three children per position, stored at 3i, 3i+1 and 3i+2. Example: position
                    // 2 uses slots 6-8.
                    ISolidObject[] children = new ISolidObject[3 * targetCount];
                    // All children of kept positions are cloned before any kept node, so kept old
                    // nodes need at least three children.
                    for (int i = 0; i < keptCount; i++) {
                        app.jalsalio.layout.JalsaLioNode oldNode = (app.jalsalio.layout.JalsaLioNode) oldTree.getChildAt(i);
                        nodes[i] = (ISolidObject) oldNode.getUserObject();
                        for (int j = 0; j < 3; j++) {
                            children[3 * i + j] = (ISolidObject) ((app.jalsalio.layout.JalsaLioNode) oldNode.getChildAt(j)).getUserObject();
                            children[3 * i + j] = cloneAndAdd(shape, children[3 * i + j], log);
                        }
                    }
                    for (int i = 0; i < keptCount; i++) {
                        nodes[i] = cloneAndAdd(shape, nodes[i], log);
                        nodeIds[i] = nodes[i].getColumnNumber();
                        nodes[i].setLeader(columnNumber);
                        int[] childIds = new int[3];
                        for (int j = 0; j < 3; j++) {
                            children[3 * i + j].setLeader(nodeIds[i]);
                            childIds[j] = children[3 * i + j].getColumnNumber();
                            children[3 * i + j].setLeader(nodeIds[i]);
                        }
                        applyEmployees(null, nodes[i], childIds);
                    }
                    // New children are all built before any new node is added.
                    for (int i = keptCount; i < targetCount; i++) {
                        children[3 * i] = new JalsaLioNode(cellObjectSheet, 1, 23, activeMasterLibs, mediator, 0);
                        addNodeOfType(shape, children[3 * i], log, 6);
                        children[3 * i + 1] = new JalsaLioNode(cellObjectSheet, 1, 3, activeMasterLibs, mediator, 0);
                        addNodeOfType(shape, children[3 * i + 1], log, 6);
                        children[3 * i + 2] = createShapeVariant(shape, log, cellObjectSheet, activeMasterLibs, i, -1);
                    }
                    for (int i = keptCount; i < targetCount; i++) {
                        ISolidObject node = new JalsaLioNode(cellObjectSheet, 7, 1, activeMasterLibs, mediator, 0);
                        addNode(shape, node, log);
                        nodeIds[i] = node.getColumnNumber();
                        node.setLeader(columnNumber);
                        children[3 * i].setLeader(nodeIds[i]);
                        children[3 * i + 1].setLeader(nodeIds[i]);
                        children[3 * i + 2].setLeader(nodeIds[i]);
                        applyEmployees(null, node,
                                new int[]{children[3 * i].getColumnNumber(), children[3 * i + 1].getColumnNumber(),
                                children[3 * i + 2].getColumnNumber()});
                    }
                    applyEmployeesAndAssists(log, shape, nodeIds, null);
                    break;
                }
            // Layout types not listed here build nothing in this method.
            default:
                break;
        }
    }
	private JalsaLioClipBuilder nodeLayout;
	/**
	 * Rebuilds the children of a node whose outline children come in text/shape pairs,
	 * optionally preceded by a duty node and followed by assistant nodes.
	 */
	private void rebuildPairedHierarchy(JalsaLioShape shape, ISolidObject parent, int level, app.jalsalio.layout.JalsaLioNode sourceNode, EditLog log, Item cellSheet, int[] ids, boolean fillText,
			boolean hasDutyNode, app.jalsalio.layout.JalsaLioNode targetNode, boolean withDuty, int assistCount) {
		// the duty node, when present, is the first child of every shape node
		int dutyOffset = hasDutyNode ? 1 : 0;
		// Source children are laid out as [duty?][assists...][shape, text] pairs. For example, 7
		// children with a duty node and 2 assists give (7 - 2 - 1) / 2 = 2 existing pairs. Integer
		// division drops an unpaired trailing child.
		int existingCount = (sourceNode.getChildCount() - assistCount - dutyOffset) / 2;
		int childCount = targetNode.getChildCount();
		int parentColumn = parent.getColumnNumber();
		// With no target children the loop never runs, and setEmployees receives null.
		int[] childColumns = childCount < 1 ? null : new int[childCount];
		int jalsaLioType = shape.getJalsaLio_Type();
		// Only JalsaLio types 91 and 90 set leadByAssist. For those types, each text node reports
		// to the parent's first assistant rather than to the parent, so assistCount must be at
		// least 1.
		int leadByAssist = jalsaLioType != 91 && jalsaLioType != 90 ? 0 : 1;
		for (int i = 0; i < childCount; i++) {
			app.jalsalio.layout.JalsaLioNode existingNode = null;
			// Each child gets a fresh array because setAssist is given a separate array per shape
			// node.
			int[] assistColumns = assistCount == 0 ? null : new int[assistCount];
			ISolidObject textNode;
			ISolidObject shapeNode;
			if (i < existingCount) {
				// The shape node sits at i * 2 + assistCount + dutyOffset and its text node
				// follows it. For example, with i = 1, 2 assists and a duty node, the shape is at
				// 5 and the text at 6.
				existingNode = (app.jalsalio.layout.JalsaLioNode) sourceNode.getChildAt(i * 2 + assistCount + dutyOffset);
				JalsaLioNode textObject = (JalsaLioNode) ((app.jalsalio.layout.JalsaLioNode) sourceNode.getChildAt(i * 2 + 1 + assistCount + dutyOffset)).getUserObject();
				ISolidObject dutyObject = null;
				if (hasDutyNode) {
					// Inside an existing shape node the duty is child 0, and the assists follow it
					// at j + dutyOffset.
					dutyObject = (ISolidObject) ((app.jalsalio.layout.JalsaLioNode) existingNode.getChildAt(0)).getUserObject();
				}
				ISolidObject[] assists = assistCount == 0 ? null : new JalsaLioNode[assistCount];
				for (int j = 0; j < assistCount; j++) {
					assists[j] = cloneAndAdd(shape, (ISolidObject) ((app.jalsalio.layout.JalsaLioNode) existingNode.getChildAt(j + dutyOffset)).getUserObject(), log);
					assistColumns[j] = assists[j].getColumnNumber();
				}
				textNode = (JalsaLioNode) cloneAndAdd(shape, textObject, log);
				shapeNode = cloneAndAdd(shape, (ISolidObject) existingNode.getUserObject(), log);
				// The clone's column is recorded, so leaders and the parent's employee list point
				// at the rebuilt nodes.
				childColumns[i] = shapeNode.getColumnNumber();
				if (assistCount > 0) {
					for (int j = 0; j < assistCount; j++) {
						assists[j].setLeader(childColumns[i]);
					}
					shapeNode.setAssist(assistColumns);
				}
				if (hasDutyNode) {
					ISolidObject dutyNode = cloneAndAdd(shape, dutyObject, log);
					dutyNode.setLeader(childColumns[i]);
					shapeNode.setDuty(dutyNode.getColumnNumber());
				}
			} else {
				textNode = new JalsaLioNode(cellSheet, 1, 34, ids, mediator, 0);
				addNodeOfType(shape, textNode, log, 8);
				ISolidObject[] assists = createNodes(shape, shape.getJalsaLio_Type(), assistCount, log, cellSheet, ids, -1);
				shapeNode = new JalsaLioNode(cellSheet, 7, parent.getShapeType(), ids, mediator, 0);
				addNode(shape, shapeNode, log);
				childColumns[i] = shapeNode.getColumnNumber();
				// A new child gets type 3 only when its target node is an assistant and fillText
				// is set. Otherwise it gets type 2.
				int nodeType = ((app.jalsalio.layout.JalsaLioNode) targetNode.getChildAt(i)).isTextBreak() && fillText ? 3 : 2;
				textNode.setNodeType(nodeType);
				shapeNode.setNodeType(nodeType);
				if (assistCount > 0 && assists != null) {
					for (int j = 0; j < assistCount; j++) {
						assists[j].setLeader(childColumns[i]);
						assistColumns[j] = assists[j].getColumnNumber();
					}
					shapeNode.setAssist(assistColumns);
				}
				if (hasDutyNode) {
					ISolidObject dutyNode = new JalsaLioNode(cellSheet, 7, 1, ids, mediator, 0);
					addNodeOfType(shape, dutyNode, log, 9);
					dutyNode.setLeader(childColumns[i]);
					shapeNode.setDuty(dutyNode.getColumnNumber());
				}
			}
			shapeNode.setLeader(parentColumn);
			// A non-negative type on an existing node overrides the types set above. New children
			// have no existingNode, so they keep the type chosen from the target outline.
			if (existingNode != null && existingNode.getNodeType() >= 0) {
				textNode.setNodeType(existingNode.getNodeType());
				shapeNode.setNodeType(existingNode.getNodeType());
			}
			// assistColumns[0] is read here, so this branch needs assistCount > 0.
			if (leadByAssist != 0) {
				textNode.setLeader(parent.getAssist()[0]);
				textNode.setEmployeeTarget(assistColumns[0]);
			} else {
				textNode.setLeader(parentColumn);
				textNode.setEmployeeTarget(childColumns[i]);
			}
			if (i < existingCount) {
				rebuildPairedHierarchy(shape, shapeNode, level + 1, existingNode, log, cellSheet, ids, fillText, hasDutyNode, (app.jalsalio.layout.JalsaLioNode) targetNode.getChildAt(i), withDuty, assistCount);
			} else {
				app.jalsalio.layout.JalsaLioNode childAt = (app.jalsalio.layout.JalsaLioNode) targetNode.getChildAt(i);
				if (withDuty) {
					buildHierarchyWithDuty(shape, shapeNode, log, cellSheet, ids, childAt, fillText, hasDutyNode, assistCount);
				} else {
					buildHierarchy(shape, shapeNode, level + 1, childAt.getChildCount(), log, cellSheet, ids, childAt, assistCount);
				}
			}
		}
		// The parent's employees are set once, after every child exists, in target order.
		applyEmployees(null, parent, childColumns);
	}
	/**
	 * Rebuilds the children of a node where every shape node carries one assistant node.
	 */
	private void rebuildAssistedHierarchy(JalsaLioShape shape, ISolidObject parent, app.jalsalio.layout.JalsaLioNode sourceNode, EditLog log, Item cellSheet, int[] ids, int firstChild,
			app.jalsalio.layout.JalsaLioNode targetNode, int assistType, int maxLevel) {
		int existingCount = sourceNode.getChildCount() - firstChild;
		int childCount = targetNode.getChildCount();
		int parentColumn = parent.getColumnNumber();
		int[] childColumns = childCount < 1 ? null : new int[childCount];
		for (int i = 0; i < childCount; i++) {
			app.jalsalio.layout.JalsaLioNode existingNode = null;
			ISolidObject shapeNode;
			ISolidObject assistNode;
			if (i < existingCount) {
				existingNode = (app.jalsalio.layout.JalsaLioNode) sourceNode.getChildAt(i + firstChild);
				shapeNode = cloneAndAdd(shape, (ISolidObject) existingNode.getUserObject(), log);
				// In this layout each existing shape node holds its single assistant as child 0.
				// For that reason the recursive call passes firstChild = 1.
				assistNode = cloneAndAdd(shape, (ISolidObject) ((app.jalsalio.layout.JalsaLioNode) existingNode.getChildAt(0)).getUserObject(), log);
			} else {
				shapeNode = new JalsaLioNode(cellSheet, 7, 1, ids, mediator, 0);
				addNode(shape, shapeNode, log);
				assistNode = new JalsaLioNode(cellSheet, 1, assistType, ids, mediator, 0);
				addNodeOfType(shape, assistNode, log, 6);
			}
			childColumns[i] = shapeNode.getColumnNumber();
			shapeNode.setLeader(parentColumn);
			assistNode.setLeader(childColumns[i]);
			// Every shape node here carries exactly one assistant.
			shapeNode.setAssist(new int[]{assistNode.getColumnNumber()});
			// A new child has no old node; its level is that of its place in the new tree.
			if ((existingNode != null ? existingNode : (app.jalsalio.layout.JalsaLioNode) targetNode.getChildAt(i)).getLevel() < maxLevel) {
				if (i < existingCount) {
					rebuildAssistedHierarchy(shape, shapeNode, existingNode, log, cellSheet, ids, 1, (app.jalsalio.layout.JalsaLioNode) targetNode.getChildAt(i), assistType, maxLevel);
				} else {
					app.jalsalio.layout.JalsaLioNode childAt = (app.jalsalio.layout.JalsaLioNode) targetNode.getChildAt(i);
					buildAssistedNodes(shape, shapeNode, 1, childAt.getChildCount(), log, cellSheet, ids, childAt, assistType, maxLevel);
				}
			}
		}
		applyEmployees(null, parent, childColumns);
	}
	/**
	 * Rebuilds a plain node tree, reusing the existing nodes and creating the missing ones.
	 */
	private void rebuildNodeTree(JalsaLioShape shape, ISolidObject parent, app.jalsalio.layout.JalsaLioNode sourceNode, EditLog log, Item cellSheet, int[] ids, app.jalsalio.layout.JalsaLioNode targetNode) {
		int existingCount = sourceNode.getChildCount();
		int childCount = targetNode.getChildCount();
		int parentColumn = parent.getColumnNumber();
		int[] childColumns = childCount < 1 ? null : new int[childCount];
		for (int i = 0; i < childCount; i++) {
			app.jalsalio.layout.JalsaLioNode existingNode = null;
			ISolidObject shapeNode;
			if (i < existingCount) {
				existingNode = (app.jalsalio.layout.JalsaLioNode) sourceNode.getChildAt(i);
				shapeNode = cloneAndAdd(shape, (ISolidObject) existingNode.getUserObject(), log);
			} else {
				shapeNode = new JalsaLioNode(cellSheet, 7, parent.getShapeType(), ids, mediator, 0);
				addNode(shape, shapeNode, log);
			}
			childColumns[i] = shapeNode.getColumnNumber();
			shapeNode.setLeader(parentColumn);
			if (i < existingCount) {
				rebuildNodeTree(shape, shapeNode, existingNode, log, cellSheet, ids, (app.jalsalio.layout.JalsaLioNode) targetNode.getChildAt(i));
			} else {
				app.jalsalio.layout.JalsaLioNode childAt = (app.jalsalio.layout.JalsaLioNode) targetNode.getChildAt(i);
				buildNodeTree(shape, shapeNode, 1, childAt.getChildCount(), log, cellSheet, ids, childAt);
			}
		}
		applyEmployeesAndAssists(null, parent, childColumns, null);
	}
	private ArrayList collectTextRanges(JalsaLioShape shape, ArrayList items, boolean contiguousOnly) {
		TextDocument document = getTargetEditor().getDocument();
		ArrayList shapeIds = new ArrayList<>();
		ArrayList ranges = new ArrayList<>();
		int lastShapeId = -1;
		Item cellSheet = shape.getCellObjectSheet();
		if (contiguousOnly) {
			// keep only the trailing run of items whose sequence numbers have no gap
			int next = -1;
			for (int i = items.size() - 1; i >= 0; i--) {
				int sequence = ((JalsaLioItem) items.get(i)).getPosition();
				if (next != -1 && next - sequence > 1) {
					for (int j = 0; j <= i; j++) {
						items.remove(0);
					}
					break;
				}
				next = sequence;
			}
		}
		int size = items.size();
		for (int i = 0; i < size; i++) {
			JalsaLioItem item = (JalsaLioItem) items.get(i);
			int paragraphIndex = item.getSourceLevel();
			long[] selection = item.getDataPointers();
			long paragraphStart = document.getParagraphTable().getStartOffset(paragraphIndex);
			// Consecutive items of the same shape widen the last range's selection end instead of
			// adding a range.
			if (lastShapeId != -1 && lastShapeId == item.getIndex()) {
				((Object[]) ranges.get(ranges.size() - 1))[6] = paragraphStart + (selection == null ? 0L : selection[3]);
			} else {
				// {shape id, content, shape, text start, text end, selection start, selection end}
				Object[] range = new Object[7];
				range[0] = item.getIndex();
				range[1] = item.getSegment();
				// selection[2] and selection[3] are offsets inside the paragraph. A null selection
				// yields the paragraph start.
				range[5] = paragraphStart + (selection == null ? 0L : selection[2]);
				range[6] = paragraphStart + (selection == null ? 0L : selection[3]);
				ranges.add(range);
				addUnique(shapeIds, item.getIndex());
			}
			lastShapeId = item.getIndex();
		}
		// This branch is taken with zero or several distinct shapes, and each range is resolved on
		// its own. An empty item list returns an empty list. Ranges whose content is not a
		// DataPointer keep null text bounds.
		if (shapeIds.size() != 1) {
			int rangeCount = ranges.size();
			for (int i = 0; i < rangeCount; i++) {
				Object[] range = (Object[]) ranges.get(i);
				Object found = cellSheet.getObject(49, (Integer) range[0]);
				range[2] = found;
				SolidContentInterface content = found == null ? null : ((ISolidObject) found).getDataByPointer();
				if (content instanceof DataPointer) {
					DataPointer pointer = (DataPointer) content;
					range[3] = pointer.getStartPosition();
					range[4] = pointer.getEndPosition();
				}
			}
			return ranges;
		}
		// With a single shape every item merged into one range, so only range 0 needs filling.
		ISolidObject object = (ISolidObject) cellSheet.getObject(49, (Integer) shapeIds.get(0));
		((Object[]) ranges.get(0))[2] = object;
		SolidContentInterface dataByPointer = object.getDataByPointer();
		if (dataByPointer instanceof DataPointer) {
			DataPointer pointer = (DataPointer) dataByPointer;
			((Object[]) ranges.get(0))[3] = pointer.getStartPosition();
			((Object[]) ranges.get(0))[4] = pointer.getEndPosition();
		}
		return ranges;
	}
	/** Adds value to the list unless it holds it already. */
	private static void addUnique(ArrayList list, int value) {
		if (!list.contains(value)) {
			list.add(value);
		}
	}
	/**
	 * The page's buffer records the text of the node being edited; a step that moves text out of
	 * other nodes has all the diagram's node texts recorded, so its undo gives their texts back.
	 * Returns the texts whose recording {@link #stopRecordingNodeTexts} ends.
	 */
	private static ArrayList recordNodeTexts(JalsaLioShape shape, EditBuffer buffer) {
		ArrayList stories = new ArrayList();
		ISolidObject[] nodes = buffer == null ? null : shape.getDirectChild();
		for (int i = 0; nodes != null && i < nodes.length; i++) {
			SolidContentInterface text = nodes[i].getDataByPointer();
			if (text instanceof DataPointer) {
				javax.swing.text.DefaultStyledDocument story = ((DataPointer) text).getDocument().story(((DataPointer) text).getStartPosition());
				if (!stories.contains(story) && !java.util.Arrays.asList(story.getUndoableEditListeners()).contains(buffer)) {
					story.addUndoableEditListener(buffer);
					stories.add(story);
				}
			}
		}
		return stories;
	}
	private static void stopRecordingNodeTexts(ArrayList stories, EditBuffer buffer) {
		for (Object story : stories) {
			((javax.swing.text.DefaultStyledDocument) story).removeUndoableEditListener(buffer);
		}
	}
	/** Adds a subordinate node below each target and lays the JalsaLio out again. */
	private void addSubordinateNodes(JalsaLioShape jalsaLio, ISolidObject[] children, ISolidObject[] targets, ActionList actions) {
		for (ISolidObject target : targets) {
			JalsaLioLayout2.addNode(jalsaLio, target, true, actions, false, 0, this.mediator, this);
		}
		reflow(jalsaLio, this.mediator);
		applyToObject(jalsaLio, this.mediator);
	}
	private void deleteSelection(IShapeMediator activeMediator, JalsaLioItem item, boolean direct) {
		setMediator(activeMediator != null ? activeMediator : app.getActiveMediator());
		ISolidObject canvas = mediator == null ? null : mediator.getCurrentCanvas();
		if (canvas != null && canvas.isJalsaLio()) {
			JalsaLioShape shape = (JalsaLioShape) canvas;
			setCurrentJalsaLio(shape);
			if (item.isChecked()) {
				deleteNode(shape, item.getShape());
				return;
			}
			DocumentView view = getTargetEditor();
			int emptyRange = 0;
			long[] selection = item.getDataPointers();
			// Only a selection whose values 2 and 3 are both zero counts as empty. A null
			// selection goes through DeleteAction.
			if (selection != null && selection[2] == 0L && selection[3] == 0L) {
				emptyRange = 1;
			}
			if (emptyRange == 0) {
				DeleteAction action = new DeleteAction(view, direct ? 2 : 0, 8);
				ActionList edits = new ActionList(mediator, shape.getSelectedObjects(), null, true);
				EditBuffer buffer = ((EditorView) mediator).getEditBuffer();
				ArrayList recorded = new ArrayList();
				if (selection != null) {
					// the node's text is a story of its own, which the text view's caret can't reach
					long start = item.getStartOffset(((DataPointer) item.getShape().getDataByPointer()).getDocumentView().getDocModel());
					action.setRange(start + selection[2], start + selection[3]);
					// nor does the text view's undo: the deletion is a step of the page, as typing is
					if (buffer != null) {
						buffer.startRecording(2);
					}
					recorded = recordNodeTexts(shape, buffer);
				}
				if (direct) {
					action.actionPerformed(null);
				} else {
					// Updating is cleared first, so the check after perform tells whether perform
					// set it again.
					setUpdating(false);
					action.perform(view);
				}
				if (selection != null) {
					stopRecordingNodeTexts(recorded, buffer);
					JalsaLioLayout.appendTextBuffer(edits, buffer);
					edits.end();
					if (!edits.isEmpty()) {
						mediator.getModel().fireUndoableEditUpdate(edits, "\u6e05\u9664");
					}
				}
				if (direct) {
					executeCommand(12, true);
				} else if (!isUpdating()) {
					executeCommand(3, true);
				}
				return;
			}
			ISolidObject[] selectedObjects = shape.getSelectedObjects();
			// When doUpgrade promotes the node of the line, nothing is merged.
			if (doUpgrade(mediator, shape, new ISolidObject[]{item.getShape()}, true, false)) {
				return;
			}
			app.jalsalio.layout.JalsaLioNode node = item.getSourceNode();
			app.jalsalio.layout.JalsaLioNode previousNode = (app.jalsalio.layout.JalsaLioNode) node.getPreviousNode();
			// A merge happens only when a previous node exists and is not the root. Otherwise
			// nothing is done.
			if (previousNode != null && previousNode != node.getRoot()) {
				ActionList edits = new ActionList(mediator, selectedObjects, null, true);
				ISolidObject[] directChild = shape.getDirectChild();
				edits.addEdit(new ShapeOperation(mediator, directChild, 10, true));
				EditBuffer controller = ((EditorView) mediator).getEditBuffer();
				if (controller != null) {
					controller.startRecording(2);
				}
				ArrayList recorded = recordNodeTexts(shape, controller);
				nodeLayout = shape.getJalsaLioLayout(mediator);
				// the node formats as the nodes stand now (a node promoted since the layout was made among them)
				nodeLayout.refreshPrimaryTree();
				JalsaLioLayout.assignDisplayFlags(shape);
				int previousColumn = previousNode.getColumnNumber();
				int previousLevel = previousNode.getLevel();
				int level = node.getLevel();
				ISolidObject previousObject = (ISolidObject) item.getShape().getCellObjectSheet().getObject(49, previousColumn);
				// a node without text gets an empty one, as it does for typing into it
				if (previousObject.getDataByPointer() == null) {
					mediator.getView().beginEdit(previousObject);
				}
				// the closing mark of the previous node's text, a story of its own
				long offset = ((DataPointer) previousObject.getDataByPointer()).getEndPosition() - 1L;
				ISolidObject target;
				// For a shallower previous node in another column, the line's node is the
				// target and no text is moved. Otherwise the text is moved into the previous node.
				if (previousLevel < level && previousColumn != node.getColumnNumber()) {
					target = item.getShape();
				} else {
					target = previousObject;
					moveNodeText(shape, target, offset, ((DataPointer) target.getDataByPointer()).getEndPosition(), previousNode, edits, false);
					JalsaLioLayout.adjustJalsaLioNodes(shape, edits, mediator, this);
					JalsaLioLayout.layoutDiagramObjects(shape, edits, mediator, this);
					JalsaLioLayout.relayoutNodes(shape);
				}
				reflow(shape, mediator);
				// The node layout captured before the edit is applied after the reflow.
				if (nodeLayout != null) {
					JalsaLioLayout.mapChildren(shape, nodeLayout);
				}
				edits.setSelection(mediator.getSelectedObjects());
				stopRecordingNodeTexts(recorded, controller);
				JalsaLioLayout.appendTextBuffer(edits, controller);
				edits.end();
				applyToObject(shape, mediator);
				mediator.getModel().fireUndoableEditUpdate(edits, "\u6e05\u9664");
				mediator.getModel().fireStateChangeEvent(StateEvents.create(mediator.getView(), shape));
				executeCommand(12, true);
			}
		}
	}
	private void deleteNode(JalsaLioShape shape, ISolidObject node) {
		int[] employee = shape.getEmployee();
		LayoutCalc snapshot = new LayoutCalc(shape);
		ISolidObject[] selectedObjects = shape.getSelectedObjects();
		ActionList edits = new ActionList(mediator, selectedObjects, null, true);
		if (selectedObjects != null) {
			edits.addEdit(new ShapeOperation(mediator, selectedObjects, 10, true));
		}
		// When the removal fails, the edit list is neither ended nor fired.
		if (!JalsaLioLayout.applyNodeFill(mediator, employee, node, snapshot, edits)) {
			return;
		}
		edits.setSelection(mediator.getSelectedObjects());
		edits.end();
		mediator.getModel().fireUndoableEditUpdate(edits, "\u6e05\u9664");
		mediator.getModel().fireStateChangeEvent(StateEvents.create(mediator.getView(), node));
		executeCommand(12, true);
	}
	/**
	 * Deletes the character before the given offset, or promotes the paragraph
	 * when the offset is at the start of an indented paragraph.
	 */
	public boolean deleteBackward(IShapeMediator activeMediator, JalsaLioShape shape, ISolidObject object, long offset) {
		SolidContentInterface dataByPointer = object.getDataByPointer();
		if (dataByPointer instanceof DataPointer) {
			DataPointer pointer = (DataPointer) dataByPointer;
			DocumentView view = pointer.getDocumentView();
			long start = pointer.getStartPosition();
			long position = offset;
			DocumentModel document = view.getDocument();
			ParagraphElement paragraph = document.getParagraphAt(offset);
			DocumentStructure attributes = document.getStructure();
			int level = attributes.getSectionType(paragraph);
			// -1 marks the paragraph as a promotion candidate, which only happens for outline
			// levels above 0.
			int upgrade = level <= 0 ? 0 : -1;
			if (upgrade == -1 && position > start) {
				// Inside the paragraph the previous character has the same level, so a plain
				// delete follows. Promotion stays only when the previous paragraph is shallower
				// and the level is at least 2, or when the offset is at the text start.
				if (attributes.getSectionType(document.getParagraphAt(position - 1L)) >= level) {
					upgrade = 0;
				} else if (level <= 1) {
					upgrade = 0;
				}
			}
			if (upgrade == -1 && doUpgrade(activeMediator, shape, new ISolidObject[]{object}, true, true)) {
				setUpdating(true);
				executeCommand(12, true);
				return true;
			}
			// At or before the start of the node's text nothing is deleted.
			if (start >= offset) {
				return true;
			}
		}
		// This is also reached when the content is not a DataPointer. Every path returns true.
		removeShape(shape, object, offset - 1L, 0);
		setUpdating(true);
		executeCommand(12, true);
		return true;
	}
	private void applyTextEdit(ArrayList items, boolean replaceAll, String nextTypedText,
							   boolean popupMode, boolean wordWise) {
		ISolidObject currentCanvas = mediator.getCurrentCanvas();
		if (currentCanvas == null || !currentCanvas.isJalsaLio()) {
			return;
		}
		JalsaLioShape jalsaLio = (JalsaLioShape) currentCanvas;
		ISolidObject[] selected = jalsaLio.getSelectedObjects();
		setCurrentJalsaLio(jalsaLio);
		// A single active item only clears the employee assignment. This returns before an
		// ActionList exists, so no undo entry is recorded.
		if (!replaceAll && items.size() == 1 && ((JalsaLioItem) items.get(0)).isActive()) {
			applyEmployees(null, ((JalsaLioItem) items.get(0)).getParentShape(), null);
			return;
		}
		ActionList actionList = new ActionList(mediator, selected, null, true);
		ISolidObject[] children = jalsaLio.getDirectChild();
		// The direct children are recorded in the action list before any edit below.
		actionList.addEdit(new ShapeOperation(mediator, children, 10, true));
		EditBuffer textBuffer = ((EditorView) mediator).getEditBuffer();
		if (textBuffer != null) {
			textBuffer.startRecording(2);
		}
		activeEdit = jalsaLio.getJalsaLioLayout(mediator).getSecondaryTree();
		JalsaLioLayout.assignDisplayFlags(jalsaLio);
		if (replaceAll) {
			rearrangeObjects(jalsaLio, children, actionList);
			JalsaLioLayout.adjustJalsaLioNodes(jalsaLio, actionList, mediator, this);
			JalsaLioLayout.layoutDiagramObjects(jalsaLio, actionList, mediator, this);
			executeCommand(12, true);
			if (mediator.getView() != null && mediator.getView().isEditing()) {
				mediator.stopAll();
			}
		} else if (items != null) {
			DocumentView view = getTargetEditor();
			DocumentModel model = view.getModel();
			DocumentStructure edit = model.getStructure();
			ArrayList rows = collectTextRanges(jalsaLio, items, false);
			int rowCount = rows.size();
			Object[] primary = (Object[]) rows.get(0);
			long headStart = ((Long) primary[5]).longValue();
			long headEndEx = ((Long) primary[6]).longValue();
			long textEndEx = ((Long) primary[4]).longValue();
			DocElement runElement = model.getElementAt(headStart);
			Object[] last = rowCount > 1 ? (Object[]) rows.get(rowCount - 1) : null;
			app.jalsalio.layout.JalsaLioNode leadNode = ((JalsaLioItem) items.get(0)).getSourceNode();
			boolean endWithTextEnd = leadNode.getNextNode() == null
					&& leadNode.getUserObject() != null
					&& headEndEx >= textEndEx - 1 && headStart == headEndEx;
			app.jalsalio.layout.JalsaLioNode lastNode = rowCount > 1 ? ((JalsaLioItem) items.get(rowCount - 1)).getSourceNode() : null;
			boolean lastEndWithTextEnd = lastNode != null
					&& lastNode.getNextNode() == null
					&& lastNode.getUserObject() != null;
			// && binds tighter than ||, so this is true in three cases: a non-empty head that
			// starts at primary[3] and passes the text end, a lead node that is last in the
			// layout, or an empty head with several rows or a kind-1 element.
			boolean endElement = headStart != headEndEx
					&& headStart == ((Long) primary[3]).longValue() && headEndEx > textEndEx - 1
					|| endWithTextEnd
					|| headStart == headEndEx && (rowCount > 1 || edit.getSectionKind(runElement) == 1);
			boolean mergeLastLine = endElement && items.size() == 1 && nextTypedText != null;
			boolean modified = false;
			if (mergeLastLine) {
				// This removes everything from headStart up to textEndEx - 1 and keeps the
				// character at textEndEx - 1. For example, headStart 10 and textEndEx 15 remove
				// offsets 10 to 13.
				model.removeRange(headStart, textEndEx - 1 - headStart);
				view.getCaret().setCaret(headStart);
				modified = true;
			} else {
				boolean rangeEnd = last != null;
				if (rangeEnd) {
					long lastTextEnd = ((Long) last[5]).longValue();
					long lastTextEndEx = ((Long) last[6]).longValue();
					long lastTextStartEx = ((Long) last[4]).longValue();
					DocElement lastRun = model.getElementAt(lastTextEnd);
					// && binds tighter than ||, so any one of the three tests marks the last row
					// as ending on its range. In that case its text is left in place and only
					// canMove is applied.
					rangeEnd = lastTextEnd == ((Long) last[3]).longValue() && lastTextEndEx >= lastTextStartEx - 1
							|| lastTextEnd == lastTextEndEx && rowCount > 1
							|| edit.getSectionKind(lastRun) == 1;
				}
				if (last != null && !rangeEnd) {
					model.removeRange(((Long) last[5]).longValue(),
							((Long) last[6]).longValue() - ((Long) last[5]).longValue());
					modified = true;
				}
				boolean mergedEndPart = last != null && rangeEnd;
				if (mergedEndPart) {
					canMove(jalsaLio, ((ISolidObject) ((Object[]) rows.get(rowCount - 1))[2]), actionList);
				}
				// These are the rows between the first and the last. The loop does nothing with
				// fewer than three rows.
				for (int i = rowCount - 2; i >= 1; i--) {
					canMove(jalsaLio, ((ISolidObject) ((Object[]) rows.get(i))[2]), actionList);
				}
				if (endElement) {
					canMove(jalsaLio, ((ISolidObject) ((Object[]) rows.get(0))[2]), actionList);
				} else if (headStart != headEndEx) {
					int baseLevel = model.getStructure().getSectionType(runElement);
					DocElement tracker = runElement;
					long trackPos = DocumentModel.baseOf(headStart);
					// walk back to the nearest element that carries a level
					while (baseLevel == -1) {
						long tStart = tracker.getStartPosition(model);
						if (tStart <= trackPos) {
							break;
						}
						tracker = model.getElementAt(tStart - 1);
						baseLevel = model.getStructure().getSectionType(tracker);
					}
					// All but the final character of the head span go, so later offsets shift left
					// by removeLen. For example, headStart 20 and headEndEx 25 remove 4
					// characters, and a textEndEx of 40 becomes 36 for the calls below.
					long removeLen = headEndEx - headStart - 1;
					model.removeRange(headStart, removeLen);
					moveNodeText(jalsaLio, ((ISolidObject) ((Object[]) rows.get(0))[2]), headStart,
							textEndEx - removeLen, leadNode, actionList, wordWise);
					adjustLevels(model, headStart, textEndEx - removeLen, baseLevel);
					modified = true;
				} else {
					moveNodeText(jalsaLio, ((ISolidObject) ((Object[]) rows.get(0))[2]), headStart, textEndEx,
							leadNode, actionList, wordWise);
				}
				if (modified) {
					ISolidObject headShape = (ISolidObject) primary[2];
					if (!headShape.isEditing()) {
						mediator.getView().beginEdit(headShape);
					}
					view.getCaret().setCaret(headStart);
				}
				// Editing stops only when the object being edited is one of the removed items, and
				// only when nothing is typed, no popup is open and the diagram has no employees.
				if (nextTypedText == null && !popupMode && jalsaLio.getEmployeeCount() < 1) {
					ShapeView shapeView = mediator.getView();
					if (shapeView.isEditing()) {
						ISolidObject editing = shapeView.getEditObject();
						int count = items.size();
						for (int j = 0; j < count; j++) {
							if (editing == ((JalsaLioItem) items.get(j)).getShape()) {
								shapeView.stopEdit();
							}
						}
					}
				}
			}
			// The closing layout pass runs only when nothing was merged and neither typed text nor
			// a popup already ran its own pass.
			boolean needAdjust = !mergeLastLine;
			if (nextTypedText != null) {
				if (!mergeLastLine) {
					executeCommand(12, true);
				}
				// The caret is read before the insert and advanced by the text length, so it ends
				// just after the inserted text.
				long caret = view.getCaret().getPosition();
				view.insertText(headStart, nextTypedText, new SectionRange(view.getInputAttributes()));
				caret += nextTypedText.length();
				view.getCaret().setCaret(caret);
				executeCommand(12, true);
				needAdjust = false;
			} else if (popupMode) {
				if (!mergeLastLine) {
					JalsaLioLayout.adjustJalsaLioNodes(jalsaLio, actionList, mediator, this);
					JalsaLioLayout.layoutDiagramObjects(jalsaLio, actionList, mediator, this);
					JalsaLioLayout.adjustLevelNodes(jalsaLio);
					executeCommand(12, true);
				}
				ArrayList popupItems = ((JalsaLioPopup) app.getRegistry().getActivePopup()).collectItems();
				handleTyping((JalsaLioItem) popupItems.get(0), false, jalsaLio);
				needAdjust = false;
			} else if (!modified) {
				ShapeView shapeView = mediator.getView();
				ISolidObject[] selection = jalsaLio.getSelectedObjects();
				// When nothing was removed, editing reopens on the first selected shape if its
				// node type is 4. If the last item is the final node, the caret goes to the end of
				// that shape's text.
				if (selection != null && selection[0].getJalsaLio_NodeType() == 4) {
					shapeView.beginEdit(selection[0]);
					if (lastEndWithTextEnd) {
						DataPointer pointer = (DataPointer) selection[0].getDataByPointer();
						DocumentView targetView = pointer.getDocumentView();
						long end = pointer.getEndPosition();
						targetView.getCaret().setCaret(end);
					}
				}
			}
			if (needAdjust) {
				JalsaLioLayout.adjustJalsaLioNodes(jalsaLio, actionList, mediator, this);
				JalsaLioLayout.layoutDiagramObjects(jalsaLio, actionList, mediator, this);
				JalsaLioLayout.adjustLevelNodes(jalsaLio);
				executeCommand(12, true);
			}
		}
		reflow(jalsaLio, mediator);
		if (activeEdit != null) {
			activeEdit.refresh();
		}
		actionList.setSelection(mediator.getSelectedObjects());
		applyToObject(jalsaLio, mediator);
		JalsaLioLayout.appendTextBuffer(actionList, textBuffer);
		actionList.end();
		// The undo label depends only on whether text was typed.
		mediator.getModel().fireUndoableEditUpdate(actionList,
				nextTypedText != null ? "\u952e\u5165" : "\u6e05\u9664");
		mediator.getModel().fireStateChangeEvent(StateEvents.create(mediator.getView(), jalsaLio));
	}
	public void postJalsaLioOperation(IShapeMediator mediator, JalsaLioShape jalsaLio, int type) {
		postOperation(mediator, new ISolidObject[]{jalsaLio}, type, null);
	}
	/**
	 * Work happens only for app type 2. Op 1 maps to command 204 and any other op to 205. Null
	 * arguments or a missing view return without doing anything.
	 */
	public void postOperation(IShapeMediator mediator, ISolidObject[] shapes, int op, EditLog editLog) {
		if (mediator == null || shapes == null || mediator.getView() == null) {
			return;
		}
		boolean isClient = mediator.getView().getAppType() == 2;
		if (isClient) {
			ShapeModel model = mediator.getModel();
			int commandId = op == 1 ? 204 : 205;
			model.fireUndoableEditUpdate(editLog, String.valueOf(commandId));
		}
	}
	private void applyTextEditSimple(ArrayList items, boolean replaceAll, String nextTypedText,
								   boolean popupMode, boolean wordWise) {
		ISolidObject currentCanvas = mediator.getCurrentCanvas();
		if (currentCanvas == null || !currentCanvas.isJalsaLio()) {
			return;
		}
		JalsaLioShape jalsaLio = (JalsaLioShape) currentCanvas;
		ISolidObject[] selected = jalsaLio.getSelectedObjects();
		setCurrentJalsaLio(jalsaLio);
		if (!replaceAll && items.size() == 1 && ((JalsaLioItem) items.get(0)).isActive()) {
			applyEmployees(null, ((JalsaLioItem) items.get(0)).getParentShape(), null);
			return;
		}
		ActionList actionList = new ActionList(mediator, selected, null, true);
		ISolidObject[] children = jalsaLio.getDirectChild();
		actionList.addEdit(new ShapeOperation(mediator, children, 10, true));
		EditBuffer textBuffer = ((EditorView) mediator).getEditBuffer();
		if (textBuffer != null) {
			textBuffer.startRecording(2);
		}
		activeEdit = jalsaLio.getJalsaLioLayout(mediator).getSecondaryTree();
		JalsaLioLayout.assignDisplayFlags(jalsaLio);
		if (replaceAll) {
			rearrangeObjects(jalsaLio, children, actionList);
			executeCommand(12, true);
		} else if (items != null) {
			DocumentView view = getTargetEditor();
			DocumentModel model = view.getModel();
			DocumentStructure edit = model.getStructure();
			ArrayList rows = collectTextRanges(jalsaLio, items, true);
			int rowCount = rows.size();
			Object[] primary = (Object[]) rows.get(0);
			long headStart = ((Long) primary[5]).longValue();
			long headEndEx = ((Long) primary[6]).longValue();
			long textEndEx = ((Long) primary[4]).longValue();
			DocElement headElement = model.getElementAt(headStart);
			Object[] last = rowCount > 1 ? (Object[]) rows.get(rowCount - 1) : null;
			// && binds tighter than ||, so this is true for a non-empty head starting at
			// primary[3] and reaching textEndEx - 1, or for an empty head with several rows or a
			// kind-1 element.
			boolean endElement = headStart != headEndEx
					&& headStart == ((Long) primary[3]).longValue() && headEndEx >= textEndEx - 1
					|| headStart == headEndEx && (rowCount > 1 || edit.getSectionKind(headElement) == 1);
			boolean mergeLastLine = endElement && items.size() == 1 && nextTypedText != null;
			if (mergeLastLine) {
				model.removeRange(headStart, textEndEx - 1 - headStart);
				view.getCaret().setCaret(headStart);
			} else {
				boolean rangeEnd = last != null;
				if (rangeEnd) {
					long lastTextEnd = ((Long) last[5]).longValue();
					long lastTextEndEx = ((Long) last[6]).longValue();
					long lastTextStartEx = ((Long) last[4]).longValue();
					rangeEnd = lastTextEnd == ((Long) last[3]).longValue() && lastTextEndEx >= lastTextStartEx - 1
							|| lastTextEnd == lastTextEndEx && rowCount > 1;
				}
				if (!rangeEnd && last != null) {
					model.removeRange(((Long) last[5]).longValue(),
							((Long) last[6]).longValue() - ((Long) last[5]).longValue());
				}
				if (last != null && rangeEnd) {
					canMove(jalsaLio, ((ISolidObject) ((Object[]) rows.get(rowCount - 1))[2]), actionList);
				}
				for (int i = rowCount - 2; i >= 1; i--) {
					canMove(jalsaLio, ((ISolidObject) ((Object[]) rows.get(i))[2]), actionList);
				}
				if (endElement) {
					if (nextTypedText != null) {
						model.removeRange(headStart, textEndEx - 1 - headStart);
						selectForEdit(((ISolidObject) ((Object[]) rows.get(0))[2]), true);
					} else {
						canMove(jalsaLio, ((ISolidObject) ((Object[]) rows.get(0))[2]), actionList);
					}
				} else if (headStart == headEndEx) {
					moveNodeText(jalsaLio, ((ISolidObject) ((Object[]) rows.get(0))[2]), headStart, textEndEx,
							((JalsaLioItem) items.get(0)).getSourceNode(), actionList, wordWise);
				} else {
					int savedLevel = model.getStructure().getSectionType(headElement);
					long removeLen = headEndEx - headStart - 1;
					model.removeRange(headStart, removeLen);
					// The offset may move back by one when moveNodeText deletes the character
					// before it, so the caret and any inserted text use the returned value.
					headStart = moveNodeText(jalsaLio, ((ISolidObject) ((Object[]) rows.get(0))[2]), headStart,
							textEndEx - removeLen, ((JalsaLioItem) items.get(0)).getSourceNode(), actionList, wordWise);
					adjustLevels(model, headStart, textEndEx - removeLen, savedLevel);
					selectForEdit(((ISolidObject) ((Object[]) rows.get(0))[2]), true);
				}
				view.getCaret().setCaret(headStart);
				executeCommand(12, true);
			}
			if (nextTypedText != null) {
				long caret = view.getCaret().getPosition();
				view.insertText(headStart, nextTypedText, new SectionRange(view.getInputAttributes()));
				caret += nextTypedText.length();
				view.getCaret().setCaret(caret);
				executeCommand(12, true);
			} else if (popupMode) {
				ArrayList popupItems = ((JalsaLioPopup) app.getRegistry().getActivePopup()).collectItems();
				// Without popup items, the diagram text is replaced with an empty string.
				if (popupItems == null) {
					replaceJalsaLioText("", actionList, 0);
				} else {
					handleTyping((JalsaLioItem) popupItems.get(0), false, jalsaLio);
				}
			}
		}
		JalsaLioLayout.adjustJalsaLioNodes(jalsaLio, actionList, mediator, this);
		JalsaLioLayout.adjustLevelNodes(jalsaLio);
		reflow(jalsaLio, mediator);
		if (activeEdit != null) {
			activeEdit.refresh();
		}
		actionList.setSelection(mediator.getSelectedObjects());
		applyToObject(jalsaLio, mediator);
		postJalsaLioOperation(mediator, jalsaLio, 0);
		JalsaLioLayout.appendTextBuffer(actionList, textBuffer);
		actionList.end();
		mediator.getModel().fireUndoableEditUpdate(actionList,
				nextTypedText != null ? "\u952e\u5165" : "\u6e05\u9664");
		mediator.getModel().fireStateChangeEvent(StateEvents.create(mediator.getView(), jalsaLio));
		executeCommand(12, true);
	}
	/**
	 * This returns the possibly adjusted head offset. It is one less than headStart only when the
	 * character before headStart was removed.
	 */
	private long moveNodeText(JalsaLioShape jalsaLio, ISolidObject shape, long headStart, long headEndEx,
							 app.jalsalio.layout.JalsaLioNode node, ActionList actionList, boolean wordWise) {
		SolidContentInterface data = shape.getDataByPointer();
		if (data instanceof DataPointer) {
			DataPointer pointer = (DataPointer) data;
			DocumentView pointerView = pointer.getDocumentView();
			DocumentModel model = pointerView.getModel();
			DocElement runElement = model.getElementAt(headStart);
			long pointerStart = pointer.getStartPosition();
			long pointerEnd = pointer.getEndPosition();
			long runStart = runElement.getStartPosition(model);
			long runEnd = runElement.getEndPosition(model);
			DocumentStructure edit = model.getStructure();
			boolean atRunStart = runStart == pointerStart
					&& (edit.getSectionKind(runElement) == 1 || pointerStart + 1 == pointerEnd);
			// This branch covers a head at the start of the shape's text or a head exactly one
			// character wide. It merges with, or relevels, the next layout node.
			if (atRunStart || headStart + 1 == headEndEx) {
				int currentLevel = node.getLevel();
				app.jalsalio.layout.JalsaLioNode nextLayoutNode = (app.jalsalio.layout.JalsaLioNode) node.getNextNode();
				// With no next node, nothing is removed.
				if (nextLayoutNode == null) {
					return headStart;
				}
				int jalsaLioType = jalsaLio.getJalsaLio_Type();
				ISolidObject nextShape = (ISolidObject) nextLayoutNode.getUserObject();
				if (nextShape != null) {
					boolean columnValid = false;
					int column = nextShape.getColumnNumber();
					ISolidObject[] allChildren = jalsaLio.getDirectChild();
					for (int i = 0; i < allChildren.length; i++) {
						if (allChildren[i].getColumnNumber() == column) {
							columnValid = true;
							break;
						}
					}
					// If no direct child shares the next shape's column, nothing is removed.
					if (!columnValid) {
						return headStart;
					}
				}
				if (nextShape == null) {
					if (headStart > pointerStart) {
						removeCharAt(model, headStart - 1);
						return headStart - 1;
					}
					return headStart;
				}
				// The next node is at the same level or shallower. Clip mode 0 is used when the
				// target attaches one to one, otherwise mode 3.
				if (currentLevel >= nextLayoutNode.getLevel()) {
					boolean singleLevelOneToOne = !(currentLevel != 0 && nextLayoutNode.isShared()
							&& nextLayoutNode.getSiblingCount() != 1 && nextLayoutNode.getChildCount() != 0);
					int posInLevel = JalsaLioLayout.indexOfEmployee(jalsaLio, nextShape);
					boolean outOfOrder = JalsaLioLayout.isOutOfOrder((JalsaLioNode) nextShape);
					ClipItem clipItem = JalsaLioClipBuilder.createClipItem(jalsaLioType, nextShape, true, mediator,
							singleLevelOneToOne ? 0 : 3, posInLevel);
					boolean attached = true;
					if (singleLevelOneToOne) {
						attached = applyNodeEdit(jalsaLio, nextShape, actionList, outOfOrder, shape, true, true);
					} else {
						DataPointer nextPointer = (DataPointer) nextShape.getDataByPointer();
						adjustLevels(model, nextPointer.getStartPosition(), nextPointer.getEndPosition(), nextLayoutNode.getLevel());
					}
					selectForEdit(shape, true);
					if (attached) {
						applyItemTextOptions(jalsaLioType, shape, false, clipItem,
								JalsaLioLayout.indexOfEmployee(jalsaLio, shape), currentLevel,
								true, false, false, true);
						JalsaLioLayout.refreshOverlapState((JalsaLioNode) shape);
					}
				} else if (headStart == pointerStart && currentLevel == nextLayoutNode.getLevel()) {
					canMove(jalsaLio, shape, actionList);
				} else {
					boolean singleLevelTarget = !(currentLevel != 0 && nextLayoutNode.isShared()
							&& nextLayoutNode.getSiblingCount() != 1);
					int posInLevel = JalsaLioLayout.indexOfEmployee(jalsaLio, nextShape);
					boolean outOfOrder = JalsaLioLayout.isOutOfOrder((JalsaLioNode) nextShape);
					ClipItem clipItem = JalsaLioClipBuilder.createClipItem(jalsaLioType, nextShape, true, mediator,
							3, posInLevel);
					boolean attached = true;
					if (singleLevelTarget) {
						attached = applyNodeEdit(jalsaLio, nextShape, actionList, outOfOrder, shape, true, true);
					} else {
						DataPointer nextPointer = (DataPointer) nextShape.getDataByPointer();
						adjustLevels(model, nextPointer.getStartPosition(), nextPointer.getEndPosition(), nextLayoutNode.getLevel());
					}
					selectForEdit(shape, true);
					if (attached) {
						applyItemTextOptions(jalsaLioType, shape, false, clipItem,
								JalsaLioLayout.indexOfEmployee(jalsaLio, shape), currentLevel,
								true, false, true, true);
						JalsaLioLayout.refreshOverlapState((JalsaLioNode) shape);
					}
				}
			} else {
				// Deleting the run's final character first relevels the nodes after the next one,
				// from the right node's offset up to the pointer end.
				if (runEnd == headStart + 1) {
					long lastGlobal = pointer.getEndPosition();
					int currentLevel = node.getLevel();
					app.jalsalio.layout.JalsaLioNode leftNode = (app.jalsalio.layout.JalsaLioNode) node.getNextNode();
					int leftLevel = leftNode.getLevel();
					app.jalsalio.layout.JalsaLioNode rightNode = (app.jalsalio.layout.JalsaLioNode) leftNode.getNextNode();
					int rightLevel = rightNode != null ? rightNode.getLevel() : -1;
					if (leftLevel != currentLevel && rightNode != null) {
						long leftGlobal = model.getIndexTable().getOffset(rightNode.getIndex());
						if (leftLevel < currentLevel) {
							if (rightLevel > leftLevel) {
								adjustLevels(model, leftGlobal, lastGlobal, leftLevel);
							}
						} else if (rightLevel > currentLevel + 1) {
							adjustLevels(model, leftGlobal, lastGlobal, currentLevel + 1);
						}
					}
					removeCharAt(model, headStart);
				} else if (wordWise) {
					long wordStart = AttributeUtils.findWordStart(pointerView, headStart);
					long wordEnd = AttributeUtils.findWordEnd(pointerView, headStart);
					// The spaces checked are ASCII 32 and the ideographic space U+3000.
					if (wordEnd < wordStart) {
						// also remove the spaces that follow the word
						char ch = model.getCharAt(wordEnd);
						while (ch == 32 || ch == '\u3000') {
							ch = model.getCharAt(++wordEnd);
						}
					} else {
						// The removal length below is wordEnd - headStart. It depends on wordEnd
						// being placed relative to wordStart here.
						wordEnd = wordStart - 1;
					}
					model.removeRange(headStart, wordEnd - headStart);
				} else {
					model.removeRange(headStart, 1);
				}
			}
		}
		return headStart;
	}
	private void removeCharAt(DocumentModel model, long position) {
		DocumentStructure edit = model.getStructure();
		DocElement element = model.getElementAt(position);
		// Paragraph and character attributes are captured before removeRange, because afterwards
		// the element and leaf at this position are different.
		SectionRange paragraphAttrs = new SectionRange(model.getParagraphElement(position).toRange());
		SectionRange charAttrs = new SectionRange(model.getLeafAt(position).toRange());
		SectionRange defaultAttr = new SectionRange();
		edit.applySection(defaultAttr, edit.buildSection(paragraphAttrs));
		model.removeRange(position, 1);
		// All three sections are inserted at the same position, so reordering these calls changes
		// their final order.
		SectionRange newChar = new SectionRange(new short[]{-9, 0, 0});
		model.applyParagraphAttributes(position, 1, newChar);
		model.applyParagraphAttributes(position, 1, defaultAttr);
		model.applyParagraphAttributes(position, 1, paragraphAttrs);
		DocElement newElement = model.getElementAt(position);
		long endPos = newElement.getEndPosition(model);
		if (charAttrs != null && newElement != null && endPos > 0) {
			// The removed character's attributes are reapplied to the last character of the new
			// element.
			model.replaceCharacterAttributes(endPos - 1, 1, charAttrs);
		}
	}
	/**
	 * The first element is only raised to the given level, never lowered to it. Each following
	 * element before end loses exactly one level. The walk stops at the first element at most one
	 * level deeper than level.
	 */
	public void adjustLevels(DocumentModel model, long start, long end, int level) {
		ElementCursor cursor = model.getCursor(start);
		DocumentStructure edit = model.getStructure();
		DocElement element = cursor.getElement();
		SectionRange sectionRange = new SectionRange();
		if (edit.getSectionType(element) > level) {
			edit.setSectionType(sectionRange, level);
			model.applyRange(start, 1, sectionRange);
		}
		ElementCursor next = cursor.getNext();
		while (next != null) {
			DocElement e = next.getElement();
			if (e == null || next.getOffset() >= end) {
				break;
			}
			int curLevel = edit.getSectionType(e);
			// The comparison uses the original level. For example, level 1 and following levels 4,
			// 3, 2 give 3, 2, 2, and the walk stops at the 2.
			if (curLevel - level <= 1) {
				break;
			}
			sectionRange = new SectionRange();
			edit.setSectionType(sectionRange, curLevel - 1);
			model.applyRange(next.getOffset(), 1, sectionRange);
			next = next.getNext();
		}
	}
	/**
	 * 调整兄弟节点的级别
	 * @param smartType 智能图形的类型
	 * @param select 当前选中的节点
	 * @param start 用于计算最低级别的序号
	 * @param demote true 降一级，false 升一级
	 */
	public void moveSibling(int smartType, ISolidObject select, int start, boolean demote)
	{
		SolidContentInterface sci = select.getDataByPointer();
		if (!(sci instanceof DataPointer))
			return;
		DataPointer pointer = (DataPointer) sci;

		boolean edit = pointer.isEditing();
		DocumentView docView = pointer.getDocumentView();
		DocumentModel content = docView.getDocument();

		long textStart = pointer.getStartPosition();
		long textEnd = pointer.getEndPosition();
		long startEl = textStart;
		long endEl = textEnd;
		DocumentStructure attrs = content.getStructure();
		// While text is being edited, only the selection is changed, not the whole node text. The
		// start moves back to the nearest paragraph that has a level.
		if (edit)
		{
			long selStart = docView.getSelectionStart();
			long selEnd = docView.getSelectionEnd();
			DocElement e = content.getElement(selStart);
			int smartLevel = attrs.getSectionType(e);
			startEl = e.getStartOffset(content);
			// 向前找到第一个带级别的段落
			if (smartLevel == -1)
				while (startEl > textStart)
				{
					e = content.getElement(startEl - 1);
					smartLevel = attrs.getSectionType(e);
					startEl = e.getStartOffset(content);
					if (smartLevel != -1)
						break;
				}
			// A collapsed caret covers only its paragraph; a real selection covers up to the
			// selection end.
			endEl = (selStart == selEnd) ? e.getEndOffset(content) : selEnd;
		}
		ElementCursor cursor = content.getCursor(startEl);
		DocElement firstPara = cursor.getElement();
		DocElement para;
		// 最低的智能级别
		int minLevel = JalsaLioLayout.getFirstListLevel(smartType, start);
		int smartLevel;
		// 级别的变化量
		int delta = demote ? 1 : -1;
		SectionRange attr = new SectionRange();
		smartLevel = attrs.getSectionType(firstPara);
		// A paragraph without a level (-1) keeps its level unchanged, but the list test below
		// still uses -1 + delta.
		if (smartLevel != -1)
			attrs.setSectionType(attr, smartLevel + delta);
		// A level below the type's minimum, or a type with no minimum (-1), drops list membership.
		// Otherwise the paragraph joins the shared list with type 0.
		if (minLevel == -1 || smartLevel + delta < minLevel) {
			attrs.setSectionLevel(attr, -1);
			attrs.setSectionFlags(attr, (byte) -1);
		} else {
			attrs.setSectionLevel(attr, getOrCreateIndex(content));
			attrs.setSectionFlags(attr, (byte) 0);
		}
		// 设置属性
		content.setAttributes(startEl, 1, attr);
		long find = startEl;
		for (cursor = cursor.next(); cursor != null; cursor = cursor.next()) {
			para = cursor.getElement();
			if (para == null)
				break;
			find = cursor.getOffset();
			if (find >= endEl)
				break;
			smartLevel = attrs.getSectionType(para);
			attr = new SectionRange();
			if (smartLevel != -1)
				attrs.setSectionType(attr, smartLevel + delta);
			if (minLevel == -1 || smartLevel + delta < minLevel) {
				attrs.setSectionLevel(attr, -1);
				attrs.setSectionFlags(attr, (byte) -1);
			} else {
				attrs.setSectionLevel(attr, getOrCreateIndex(content));
				attrs.setSectionFlags(attr, (byte) 0);
			}
			
			content.setAttributes(find, 1, attr);
		}
		// 升级时，调整其后段落的级别
		if (!demote && find < textEnd)
			adjustLevels(content, find, textEnd, smartLevel);
	}
	/**
	 * 删除节点文本中的一个字符
	 * @param jalsaLio 智能图形
	 * @param select 被选中元素
	 * @param cp 被删除字符的位置
	 * @param mode 删除方式，为2时不删除段落中间的字符
	 * @return 是否已处理
	 */
	public boolean removeShape(JalsaLioShape jalsaLio, ISolidObject select, long cp, int mode) {
		SolidContentInterface sci = select.getDataByPointer();
		if (sci instanceof DataPointer) {
			DataPointer selectPointer = (DataPointer) sci;
			DocumentView docView = selectPointer.getDocumentView();
			DocumentModel content = docView.getDocument();
			DocumentStructure attrs = content.getStructure();
			DocElement paragraph = content.getElement(cp);
			long paragraphEnd = paragraph.getEndOffset(content);
			long textEnd = selectPointer.getEndPosition();

			// The last character of the node text is never removed, but the call still counts as
			// handled.
			if (cp + 1 == textEnd)
				return true;
			docView.beginEdit();
			// Document undo is off during the removal and is restored in finally, even on early
			// return.
			boolean suspendUndo = content.isUndoEnabled();
			content.setUndoEnabled(false);
			try {
				int smartLevel = attrs.getSectionType(paragraph);
				// at end
				if (cp + 1 == paragraphEnd) {
					// content is the text of the node shape.
					removeCharAt(content, cp);
					if (paragraphEnd < textEnd) {
						adjustLevels(content, cp, textEnd - 1, smartLevel);
					}
					JalsaLioLayout.resetNodeType((JalsaLioNode) select);
					LayoutCalc calc = new LayoutCalc(jalsaLio);
					int[] selectData = calc.getNodePosition(select);
					JalsaLioLayout.applyNodeAttributes(select, 1, calc, jalsaLio.getEmployeeCount(), selectData[0],
							selectData[1], selectData[2], mediator, null);
				} else {
					// Mode 2 refuses to delete inside a paragraph and reports the call as not
					// handled.
					if (mode == 2)
						return false;
					// 删除一个字符
					content.remove(cp, 1);
				}
				docView.getCaret().moveTo(cp);
				JalsaLioLayout.relayoutNodes(jalsaLio);
			} finally {
				content.setUndoEnabled(suspendUndo);
			}
			docView.endEdit();
			docView.getCaret().setVisible(true);
			docView.endUndoEdit("清除");
			return true;
		}
		// Selections whose data is not a DataPointer are reported as handled without any change.
		return true;
	}
	/**
	 * 添加下级节点
	 * @return 本次操作的撤销记录，没有目标对象时为null
	 */
	public UndoEdit addSubordinates(IShapeMediator mediator,
			JalsaLioShape jalsaLio, ISolidObject[] selects) {
		setMediator(mediator != null ? mediator : app.getShapeMediator());

		setCurrentJalsaLio(jalsaLio);

		ISolidObject[] affected = JalsaLioLayout2.filterAffected(1, this.mediator, selects, jalsaLio, true);
		if (affected == null || affected.length < 1)
			return null;
		ActionList actions = new ActionList(this.mediator, selects, null, true);
		ISolidObject[] children = jalsaLio.getDirectChild();
		ShapeOperation snapshot = new ShapeOperation(this.mediator, children, 10, true);
		actions.addEdit(snapshot);

		// This requires the mediator to be an EditorView, or the cast fails.
		EditBuffer tool = ((EditorView) this.mediator).getEditBuffer();
		if (tool != null)
			tool.startRecording(2);

		DocumentModel docModel = null;
		boolean suspendUndo = false;
		// Document undo is suspended only in view type 1, so the action list is the record of the
		// change. It is restored in finally.
		try {
			if (app.viewType == 1) {
				docModel = EditorView.activeTextView(app).getDocument();
				suspendUndo = docModel.isUndoEnabled();
				docModel.setUndoEnabled(false);
			}
			addSubordinateNodes(jalsaLio, children, affected, actions);
		} finally {
			if (docModel != null) {
				docModel.setUndoEnabled(suspendUndo);
			}
		}
		affected = this.mediator.getSelectedObjects();
		// When no nodes remain, the whole JalsaLio becomes the selection.
		if (jalsaLio.getEmployeeCount() == 0)
			this.mediator.select(jalsaLio, true);
		actions.setSelection(affected);
		JalsaLioLayout.appendTextBuffer(actions, tool);
		actions.end();
		this.mediator.getModel().fireStateChangeEvent(StateEvents.create(this.mediator.getView(), jalsaLio));
		executeCommand(12, false);
		// The list is returned and not fired here. A null return means there was no target.
		return actions;
	}
	/**
	 * 添加一个节点
	 *
	 * @param mediator 中介，null则为当前mediator
	 * @param jalsaLio 智能图形
	 * @param selects 选中的对象
	 * @param place 添加方式，-1 时按图形类型决定
	 */
	public void addShape(IShapeMediator mediator, JalsaLioShape jalsaLio, ISolidObject[] selects, int place) {
		setMediator(mediator != null ? mediator : app.getShapeMediator());

		setCurrentJalsaLio(jalsaLio);
		int smartType = jalsaLio.getJalsaLio_Type();
		ISolidObject[] affected = JalsaLioLayout2.filterAffected(4, this.mediator, selects, jalsaLio,
				JalsaLioLayout.isAssistType(smartType));
		// 没有可用的目标对象
		boolean last = affected == null || affected.length < 1 || affected[affected.length - 1] == null;
		// Places 2 and 3 need a real target. Without one, nothing has been recorded or tracked
		// yet, so returning is enough.
		if (place > 1 && last) {
			return;
		}
		ActionList actions = new ActionList(this.mediator, selects, null, true);
		ISolidObject[] children = jalsaLio.getDirectChild();
		if (children != null) {
			ShapeOperation snapshot = new ShapeOperation(this.mediator, children, 10, true);
			actions.addEdit(snapshot);
		}
		AttributeChange dataChange = new AttributeChange(jalsaLio, 14, this, this.mediator);
		actions.addEdit(dataChange);

		EditBuffer tool = ((EditorView) this.mediator).getEditBuffer();
		if (tool != null)
			tool.startRecording(2);

		JalsaLioLayout.assignDisplayFlags(jalsaLio);
		boolean done = false;
		DocumentModel docModel = null;
		boolean suspendUndo = false;
		try {
			if (app.viewType == 1) {
				docModel = EditorView.activeTextView(app).getDocument();
				suspendUndo = docModel.isUndoEnabled();
				// suspend document undo
				docModel.setUndoEnabled(false);
			}
			// 1. add text
			if (jalsaLio.getEmployeeCount() == 0) {
				replaceJalsaLioText("", actions, 1);
				JalsaLioLayout.adjustJalsaLioNodes(jalsaLio, actions, this.mediator, this);
				done = true;
			}
			if (smartType == 113 || smartType == 115 || smartType == 105) {
				ISolidObject[] employeeObjects = jalsaLio.getEmployeeObjects();
				int employeeCount = employeeObjects.length;
				int unemployeecount = 0;
				for (int i = 0; i < employeeCount; i++) {
					SolidContentInterface sci = employeeObjects[i].getDataByPointer();
					if (sci != null && sci instanceof DataPointer)
						unemployeecount++;
				}
				// 图形允许的节点个数
				int allowCount = Math.max(employeeCount, 4);
				if (smartType == 105)
					allowCount = Math.max(employeeCount, employeeCount > 4 ? 9 : employeeCount > 1 ? 4 : 1);
				// While below the limit, the object at index unemployeecount is reused as the new
				// node instead of creating one. When the insertion point comes before it, the
				// employee order is rebuilt to move it there.
				if (unemployeecount < allowCount) {
					int[] employees = jalsaLio.getEmployee();
					int index = affected[affected.length - 1].getColumnNumber(); // 取后一个对象为基准
					int textIndex = -1;
					for (int i = 0; i < employeeCount; i++)
						if (index == employees[i]) {
							textIndex = i;
							break;
						}
					// Any place other than 1 inserts after the target, so the index moves one step
					// on.
					if (place != 1) {
						textIndex++;
					}
					if (unemployeecount > textIndex)
					{
						// Worked example: with employees [a,b,c,d,e], allowCount 5,
						// unemployeecount 3 and textIndex 1, newEmployees becomes [a, X, b, c, e], where X
						// is the column number of employeeObjects[3]. Slot 3 is overwritten by the
						// shift and the tail after it is copied unchanged. The tail copy fits only
						// while employees.length is at most allowCount.
						int[] newEmployees = new int[allowCount];
						int offset = unemployeecount - textIndex;
						System.arraycopy(employees, 0, newEmployees, 0, textIndex);
						System.arraycopy(employees, unemployeecount + 1, newEmployees, unemployeecount + 1,
								employees.length - unemployeecount - 1);
						// translate
						System.arraycopy(employees, textIndex, newEmployees, textIndex + 1, offset);
						// the employee
						newEmployees[textIndex] = employeeObjects[unemployeecount].getColumnNumber();
						applyEmployees(actions, jalsaLio, newEmployees);
						actions.addEdit(jalsaLio.moveLayer(employeeObjects[unemployeecount], false, offset));
					}
					beginTextEdit(employeeObjects[unemployeecount], actions, false);
					// begin edit
					updateJalsaLioLevel(smartType, employeeObjects[unemployeecount], unemployeecount, 0);
					done = true;
				}
			}
			if (!done) {
				ISolidObject selection;
				// 如果不存在目标对象，使用当前选中
				if (last) {
					selection = selects == null ? jalsaLio : selects[selects.length - 1];
				} else {
					selection = affected[affected.length - 1];
				}
				// 没有目标对象时，优先使用上级
				if (last) {
					ISolidObject leader = selection.getLeaderObject();
					if (leader != null && leader != jalsaLio) {
						selection = leader;
					} else {
						ISolidObject[] sorted = JalsaLioLayout.getOrderedObjects(jalsaLio.getEmployeeObjects(), jalsaLio);
						if (place == 1) {
							selection = sorted[0];
						} else if (smartType == 86) {
							// Only the first four nodes by position are tried. If all of them have
							// subordinates, the selection is left as it was.
							int allowCount = Math.min(4, sorted.length);
							for (int i = 0; i < allowCount; i++) {
								if (sorted[i].getEmployeeCount() == 0) {
									selection = sorted[i];
									break;
								}
							}
						} else if (smartType == 36) {
							selection = sorted[0];
						} else if (smartType != 93 && smartType != 97) {
							selection = sorted[sorted.length - 1];
						} else {
							selection = place == -1 ? sorted[0] : sorted[sorted.length - 1];
						}
					}
				}
				// 按图形类型决定添加方式
				if (place == -1) {
					if (smartType == 93 || smartType == 97) {
						place = 3;
						selection = pickAssistantTarget(jalsaLio, selection);
					}
					// 如果是下级对象存在
					else if (JalsaLioLayout.isSpecialJalsaLioType(smartType))
						place = selection.getEmployeeCount() > 0 ? 3 : 0;
					else if (smartType == 34) {
						place = selection.getLeader() == jalsaLio.getColumnNumber() ? 3 : 0;
					} else if (smartType == 36) {
						place = 3;
						selection = findAvailableSlot(jalsaLio, selection);
					} else {
						boolean first = app.getViewManager().isChecked(896);
						boolean second = app.getViewManager().isChecked(899);
						if (!first && !second && smartType == 86)
							place = 3;
						else
							place = !first && second ? 3 : 0;
					}
				}
				if (place == 0 || place == 1) {
					done = handleObject(jalsaLio, selection, place == 1, actions, 0);
				} else if (place == 2) {
					// This reads tempS without checking it. The early return for place > 1 with no
					// target guarantees tempS has a last element here.
					done = JalsaLioLayout2.applyLayoutChange(jalsaLio, affected[affected.length - 1], this.mediator, actions, this);
				} else if (place == 3) {
					done = JalsaLioLayout2.addNode(jalsaLio, selection, true, actions, false, 0, this.mediator, this) != null;
				}
			}
			// has add
			if (!done) {
				if (tool != null) {
					tool.cancel(2);
				}
				return;
			}
			reflow(jalsaLio, this.mediator);
			applyToObject(jalsaLio, this.mediator);
		} finally {
			if (docModel != null) {
				docModel.setUndoEnabled(suspendUndo);
			}
		}
		affected = this.mediator.getSelectedObjects();
		actions.setSelection(affected);
		postJalsaLioOperation(this.mediator, jalsaLio, 0);
		JalsaLioLayout.appendTextBuffer(actions, tool);
		// 该图形的状态
		AttributeChange dataChange1 = new AttributeChange(jalsaLio, 15, this, this.mediator);
		actions.addEdit(dataChange1);
		actions.end();
		this.mediator.getModel().fireUndoableEditUpdate(actions, "添加形状");
		this.mediator.getModel().fireStateChangeEvent(StateEvents.create(this.mediator.getView(), affected));
		executeCommand(12, true);
		// sync the state
		this.mediator.synchronizeState(affected);
	}
	private ISolidObject findAvailableSlot(JalsaLioShape jalsaLio, ISolidObject selection) {
		// 选中的不是顶层节点时，先看它的上级
		int count = jalsaLio.getColumnNumber();
		// This is true when the selection is top-level, meaning its leader is the JalsaLio's own
		// column number.
		boolean topLevel = selection.getLeader() == count;
		// A non-top-level node first offers its leader, if that leader has fewer than 3
		// subordinates.
		if (!topLevel) {
			ISolidObject leader = selection.getLeaderObject();
			if (leader.getEmployeeCount() < 3)
				return leader;
		}
		count = selection.getEmployeeCount();
		if (count < 3)
			return selection;
		ISolidObject[] children = selection.getEmployeeObjects();
		// Then the selection's direct subordinates are tried in order, before searching deeper
		// levels.
		for (int i = 0; i < count; i++) {
			if (children[i].getEmployeeCount() < 3) {
				return children[i];
			}
		}
		ArrayList candidates = new ArrayList();
		// 收集下两级的节点
		for (int i = 0; i < count; i++) {
			// get employees
			ISolidObject[] grandChildren = children[i].getEmployeeObjects();
			int grandChildCount = grandChildren == null ? 0 : grandChildren.length;
			for (int j = 0; j < grandChildCount; j++) {
				candidates.add(grandChildren[j]);
			}
		}
		return findAvailableSlotIn(candidates);
	}
	/**
	 * This searches level by level, breadth first. It returns the first node on a level with fewer
	 * than 3 subordinates, and otherwise goes down to the next level.
	 */
	private ISolidObject findAvailableSlotIn(ArrayList nodes) {
		// 在本级中查找下级少于3个的节点
		int nodeCount = nodes.size();
		for (int i = 0; i < nodeCount; i++) {
			ISolidObject candidate = (ISolidObject) nodes.get(i);
			if (candidate.getEmployeeCount() < 3)
				return candidate;
		}
		ArrayList nextLevel = new ArrayList();
		// 收集下一级的节点
		for (int i = 0; i < nodeCount; i++) {
			ISolidObject[] children = ((ISolidObject) nodes.get(i)).getEmployeeObjects();
			int childCount = children == null ? 0 : children.length;
			for (int j = 0; j < childCount; j++) {
				nextLevel.add(children[j]);
			}
		}
		return findAvailableSlotIn(nextLevel);
	}
	private ISolidObject pickAssistantTarget(JalsaLioShape jalsaLio, ISolidObject selection) {
		int count = selection.getEmployeeCount();
		if (count < 3)
			return selection;
		ISolidObject[] children = selection.getEmployeeObjects();
		// When there are 3 or more already, go ahead and grow deeper
		return children[0];
	}
	/**
	 * 添加一个助理节点
	 *
	 * @param mediator 中介，null则为当前
	 * @param jalsaLio 智能图形
	 * @param selects 选中的对象
	 */
	public void addAssistant(IShapeMediator mediator, JalsaLioShape jalsaLio, ISolidObject[] selects) {
		setMediator(mediator != null ? mediator : app.getShapeMediator());
		setCurrentJalsaLio(jalsaLio);
		ISolidObject[] affected = JalsaLioLayout2.filterAffected(5, this.mediator, selects, jalsaLio, true);

		if (affected == null || affected.length < 1)
			return;
		ActionList actions = new ActionList(this.mediator, selects, null, true);
		ISolidObject[] children = jalsaLio.getDirectChild();
		ShapeOperation snapshot = new ShapeOperation(this.mediator, children, 10, true);
		actions.addEdit(snapshot);

		EditBuffer tool = ((EditorView) this.mediator).getEditBuffer();
		if (tool != null)
			tool.startRecording(2);

		JalsaLioLayout.assignDisplayFlags(jalsaLio);

		DocumentModel docModel = null;
		boolean suspendUndo = false;
		try {
			if (app.viewType == 1) {
				docModel = EditorView.activeTextView(app).getDocument();
				suspendUndo = docModel.isUndoEnabled();
				docModel.setUndoEnabled(false);
			}
			// 添加助理
			buildJalsaLioNodes(jalsaLio, affected[affected.length - 1], actions);
			JalsaLioLayout.reorderAllEmployees(jalsaLio, actions, false);
			reflow(jalsaLio, this.mediator);
			applyToObject(jalsaLio, this.mediator);
		} finally {
			if (docModel != null) {
				docModel.setUndoEnabled(suspendUndo);
			}
		}

		affected = this.mediator.getSelectedObjects();
		actions.setSelection(affected);
		postJalsaLioOperation(this.mediator, jalsaLio, 0);
		JalsaLioLayout.appendTextBuffer(actions, tool);
		actions.end();
		this.mediator.getModel().fireUndoableEditUpdate(actions, "添加助理");

		this.mediator.getModel().fireStateChangeEvent(StateEvents.create(this.mediator.getView(), jalsaLio));
		executeCommand(12, true);
		// sync the state
		this.mediator.synchronizeState(affected);
	}
	/**
	 * 添加一个项目符号
	 *
	 * @param mediator 中介，null则为当前
	 * @param jalsaLio 智能图形
	 * @param selects 选中的对象
	 */
	public void addBullet(IShapeMediator mediator, JalsaLioShape jalsaLio, ISolidObject[] selects) {
		setMediator(mediator != null ? mediator : app.getShapeMediator());
		setCurrentJalsaLio(jalsaLio);

		ISolidObject[] affected = JalsaLioLayout2.filterAffected(3, this.mediator, selects, jalsaLio, true);
		if (affected == null || affected.length < 1)
			return;
		ISolidObject selection = affected[affected.length - 1];
		ActionList actions = new ActionList(this.mediator, selects, null, true);
		// tempS now holds the direct children. The target was already saved in selection.
		affected = jalsaLio.getDirectChild();
		ShapeOperation snapshot = new ShapeOperation(this.mediator, affected, 10, true);
		actions.addEdit(snapshot);

		AttributeChange dataChange2 = new AttributeChange(jalsaLio, 14, this, this.mediator);
		actions.addEdit(dataChange2);

		EditBuffer tool = ((EditorView) this.mediator).getEditBuffer();
		if (tool != null)
			tool.startRecording(2);

		JalsaLioLayout.assignDisplayFlags(jalsaLio);

		DocumentModel docModel = null;
		boolean suspendUndo = false;
		try {
			if (app.viewType == 1) {
				docModel = EditorView.activeTextView(app).getDocument();
				suspendUndo = docModel.isUndoEnabled();
				docModel.setUndoEnabled(false);
			}
			long pointer = JalsaLioLayout2.arrangeSubordinates(jalsaLio, selection, this.mediator, actions, this);
			// A negative pointer means no bullet was added. Tracking is cancelled, and the finally
			// block restores undo.
			if (pointer < 0) {
				if (tool != null) {
					tool.cancel(2);
				}
				return;
			}

			reflow(jalsaLio, this.mediator);
			JalsaLioLayout.relayoutNodes(jalsaLio);
			applyToObject(jalsaLio, this.mediator);
		} finally {
			if (docModel != null) {
				docModel.setUndoEnabled(suspendUndo);
			}
		}

		affected = this.mediator.getSelectedObjects();
		actions.setSelection(affected);
		postJalsaLioOperation(this.mediator, jalsaLio, 0);

		// 该图形的状态
		AttributeChange dataChange1 = new AttributeChange(jalsaLio, 15, this, this.mediator);
		actions.addEdit(dataChange1);

		JalsaLioLayout.appendTextBuffer(actions, tool);

		actions.end();
		this.mediator.getModel().fireUndoableEditUpdate(actions, "添加项目符号");
		this.mediator.getModel().fireStateChangeEvent(StateEvents.create(this.mediator.getView(), jalsaLio));
		executeCommand(12, true);
		// sync the state
		this.mediator.synchronizeState(affected);
	}
	/**
	 * 升级选中的节点
	 *
	 */
	public boolean upgrade(IShapeMediator mediator, JalsaLioShape jalsaLioShape, ISolidObject[] select, boolean shift) {
		// Plain upgrade never passes equal-level downgrade to the per-node promotion.
		return doUpgrade(mediator, jalsaLioShape, select, shift, false);
	}
	/**
	 * 升级选中的节点
	 *
	 * @param: mediator 中介，null则为当前
	 * @param: jalsaLioShape 智能图形
	 * @param: select 选中的对象
	 * @param: shift 为false时刷新布局树
	 * @param: equalLevelDowngrade 传给每个节点的升级处理
	 * @return: boolean 是否成功
	 */
	private boolean doUpgrade(IShapeMediator mediator, JalsaLioShape jalsaLioShape, ISolidObject[] select, boolean shift, boolean equalLevelDowngrade)
	{
		setMediator(mediator != null ? mediator : app.getShapeMediator());
		setCurrentJalsaLio(jalsaLioShape);
		ISolidObject[] affected = JalsaLioLayout2.filterAffected(0, this.mediator, select, jalsaLioShape, true);
		if (affected == null || affected.length < 1)
			return false;
		// 过滤要升级的对象
		affected = JalsaLioLayout.getOrderedObjects(affected, jalsaLioShape);
		ISolidObject[] children = jalsaLioShape.getDirectChild();
		ActionList actions = new ActionList(this.mediator, select, null, true);
		ShapeOperation snapshot = new ShapeOperation(this.mediator, children, 10, true);
		actions.addEdit(snapshot);
		AttributeChange dataChange = new AttributeChange(jalsaLioShape, 14, this, this.mediator);
		actions.addEdit(dataChange);

		EditBuffer tool = ((EditorView) this.mediator).getEditBuffer();
		if (tool != null)
			tool.startRecording(2);
		ArrayList recorded = recordNodeTexts(jalsaLioShape, tool);

		JalsaLioClipBuilder layout = jalsaLioShape.getJalsaLioLayout(this.mediator);
		activeEdit = layout.getSecondaryTree();
		// Unless shift is set, the secondary layout tree is refreshed before promoting and
		// refreshed again after the levels change.
		if (!shift && activeEdit != null)
			layout.refreshSecondaryTree();

		JalsaLioLayout.assignDisplayFlags(jalsaLioShape);

		boolean changed = false;
		DocumentModel docModel = null;
		boolean suspendUndo = false;
		try {
			if (app.viewType == 1) {
				docModel = EditorView.activeTextView(app).getDocument();
				suspendUndo = docModel.isUndoEnabled();
				// do suspend undos for document
				docModel.setUndoEnabled(false);
			}
			for (ISolidObject h : affected) {
				// 每一个升级
				long linePointer = JalsaLioLayout2.promoteNode(jalsaLioShape, h, this.mediator, actions, equalLevelDowngrade, this);
				if (linePointer >= 0)
					changed = true;
			}
			// If no node changed, tracking is cancelled, but the shape is still applied so its
			// state stays consistent.
			if (!changed) {
				if (tool != null) {
					tool.cancel(2);
				}
				applyToObject(jalsaLioShape, this.mediator);

				return false;
			}

			JalsaLioLayout.adjustJalsaLioNodes(jalsaLioShape, actions, this.mediator, this);
			// 更新布局树
			if (activeEdit != null)
				activeEdit.refresh();
			reflow(jalsaLioShape, this.mediator);
			applyToObject(jalsaLioShape, this.mediator);
		} finally {
			stopRecordingNodeTexts(recorded, tool);
			if (docModel != null) {
				docModel.setUndoEnabled(suspendUndo);
			}

			// This runs on both the success and failure paths: any text edit still open is stopped
			// once promotion has run.
			if ((this.mediator.getView() != null)
					&& (this.mediator.getView().isEditing())
					&& (this.mediator instanceof EditorView)) {
				((EditorView) this.mediator).stopTextEdit();
			}
		}
		// 取得被选中的节点
		affected = this.mediator.getSelectedObjects();
		actions.setSelection(affected);
		postJalsaLioOperation(this.mediator, jalsaLioShape, 0);
		JalsaLioLayout.appendTextBuffer(actions, tool);

		AttributeChange dataChange1 = new AttributeChange(jalsaLioShape, 15, this, this.mediator);
		actions.addEdit(dataChange1);

		actions.end();
		// 选中的节点已隐藏时结束文本编辑
		if ((affected != null) && (affected.length == 1)
				&& (this.mediator.getView().isEditing())
				&& (affected[0].getHide() != 0)) {
			this.mediator.getView().stopEdit(affected[0]);
		}
		this.mediator.getModel().fireUndoableEditUpdate(actions, "升级");
		this.mediator.getModel().fireStateChangeEvent(StateEvents.create(this.mediator.getView(), jalsaLioShape));

		executeCommand(12, true);

		// sync the state
		this.mediator.synchronizeState(affected);

		return true;
	}
    /**
     * 重新排序
     */
    public void reorderForward(IShapeMediator mediator, JalsaLioShape sa,
                               ISolidObject[] selects) {

        setMediator(mediator != null ? mediator : this.app.getShapeMediator());
        setCurrentJalsaLio(sa);

        // If the filter leaves nothing, the method returns without an undo entry. The mediator and
        // current JalsaLio have already been switched by then.
        ISolidObject[] affected = JalsaLioLayout2.filterAffected(2, this.mediator, selects, sa, true);
        if (affected == null || affected.length < 1)
            return;

        DocumentModel model = null;
        boolean flowed = false;
        try {
            // In view mode 1 the text document's reflow is switched off for the whole edit so it
            // does not reflow after each intermediate change. The earlier state is kept in flowed
            // and restored in finally, not simply set to true.
            if (this.app.viewMode == 1) {
                model = EditorView.activeTextView(this.app).getDocumentModel();
                flowed = model.isReflowEnabled();
                model.setReflowEnabled(false);
            }

            JalsaLioFontScaler.layoutInProgress = true;
            ActionList alist = new ActionList(this.mediator, selects, null, true);
            ISolidObject[] anims = sa.getDirectChild();
            alist.addEdit(new ShapeOperation(this.mediator, anims,
                    10, true));
            // The attribute change with code 14 goes in before any layout edit and the one with
            // code 15 goes in last, so the pair brackets the whole step in the undo list. Keep
            // this order when adding edits.
            alist.addEdit(new AttributeChange(sa, 14, this, this.mediator));

            // The transaction scope is opened before layout so that a negative layout result can
            // roll back everything the layout touched. The undo list built so far is then dropped
            // without being fired.
            EditBuffer buffer = ((EditorView) this.mediator).getEditBuffer();
            if (buffer != null)
                buffer.startRecording(2);
            JalsaLioLayout.assignDisplayFlags(sa);
            if (JalsaLioLayout2.layoutEmployeeNode(sa, affected[0], this.mediator,
                    alist, this) < 0) {
                if (buffer != null)
                    buffer.cancel(2);
                return;
            }

            // Layout may change the selection, so it is read again here and stored as the
            // selection to restore on redo.
            selects = this.mediator.getSelectedObjects();
            alist.setSelection(selects);
            JalsaLioLayout.appendTextBuffer(alist, buffer);

            reflow(sa, this.mediator);
            alist.addEdit(new AttributeChange(sa, 15, this, this.mediator));
            alist.end();
            // Cleared before applyToObject so that applying the result runs without the layout
            // flag. The finally block clears it again for the failure paths.
            JalsaLioFontScaler.layoutInProgress = false;
            applyToObject(sa, this.mediator);
            this.mediator.getModel().fireUndoableEditUpdate(alist,
                    "\u91cd\u65b0\u6392\u5e8f");
            this.mediator.getModel().fireStateChangeEvent(
                    StateEvents.create(this.mediator.getView(), sa));
            executeCommand(12, true);
        } finally {
            // Runs on every exit, including the early return after a failed layout and any
            // exception. It clears the static layout flag and puts reflow back to the value
            // captured before. Without it, the flag or a disabled reflow would leak into later
            // edits.
            JalsaLioFontScaler.layoutInProgress = false;
            if (model != null)
                model.setReflowEnabled(flowed);
            if (this.mediator.getView() != null
                    && this.mediator.getView().isEditing()
                    && this.mediator instanceof EditorView)
                ((EditorView) this.mediator).refreshEditor();
        }
    }
    public void reorderBackward(IShapeMediator mediator, JalsaLioShape sa,
                                ISolidObject[] shapes) {

        setMediator(mediator != null ? mediator : this.app.getShapeMediator());
        setCurrentJalsaLio(sa);
        ISolidObject[] affected = JalsaLioLayout2.filterAffected(2, this.mediator, shapes, sa, true);
        if (affected == null || affected.length < 1)
            return;

        DocumentModel model = null;
        boolean flowed = false;
        try {
            if (this.app.viewMode == 1) {
                model = EditorView.activeTextView(this.app).getDocumentModel();
                flowed = model.isReflowEnabled();
                model.setReflowEnabled(false);
            }

            JalsaLioFontScaler.layoutInProgress = true;
            ActionList alist = new ActionList(this.mediator, shapes, null, true);
            ISolidObject[] observers = sa.getDirectChild();
            alist.addEdit(new ShapeOperation(this.mediator, observers,
                    10, true));
            alist.addEdit(new AttributeChange(sa, 14, this, this.mediator));
            EditBuffer buffer = ((EditorView) this.mediator).getEditBuffer();
            if (buffer != null)
                buffer.startRecording(2);
            JalsaLioLayout.assignDisplayFlags(sa);
            if (JalsaLioLayout2.moveNodeDown(sa, affected[0], this.mediator,
                    alist, this) < 0) {
                if (buffer != null)
                    buffer.cancel(2);
                return;
            }
            shapes = this.mediator.getSelectedObjects();
            alist.setSelection(shapes);
            JalsaLioLayout.appendTextBuffer(alist, buffer);
            reflow(sa, this.mediator);
            alist.addEdit(new AttributeChange(sa, 15, this, this.mediator));
            alist.end();
            JalsaLioFontScaler.layoutInProgress = false;
            applyToObject(sa, this.mediator);
            this.mediator.getModel().fireUndoableEditUpdate(alist,
                    "\u91cd\u65b0\u6392\u5e8f");
            this.mediator.getModel().fireStateChangeEvent(
                    StateEvents.create(this.mediator.getView(), sa));
            executeCommand(12, true);
        } finally {
            JalsaLioFontScaler.layoutInProgress = false;
            if (model != null)
                model.setReflowEnabled(flowed);
            if (this.mediator.getView() != null
                    && this.mediator.getView().isEditing()
                    && this.mediator instanceof EditorView)
                ((EditorView) this.mediator).refreshEditor();
        }
    }
    /**
     * 左右翻转
     */
    public void setLayoutFromLeftToRight(IShapeMediator mediator, JalsaLioShape sa,
                                         boolean isLTR) {
        setMediator(mediator != null ? mediator : this.app.getShapeMediator());
        setCurrentJalsaLio(sa);
        ISolidObject[] selected = sa.getSelectedObjects();
        EditLog edits = new ActionList(this.mediator, selected, selected, true);
        ISolidObject[] children = sa.getDirectChild();
        if (children != null)
            edits.addEdit(new ShapeOperation(this.mediator, children,
                    10, true));

        edits.addEdit(new AttributeChange(sa, 14, this, this.mediator));
        JalsaLioLayout.assignDisplayFlags(sa);
        // The old direction is read before setLayoutFromLeftToRight runs, so undo captures the
        // prior value.
        edits.addEdit(new AttributeChange(sa, sa.isLayoutFromLeftToRight() ? 1 : 0,
                isLTR ? 1 : 0, 12));

        DocumentModel model = null;
        boolean flowed = false;
        try {
            if (this.app.viewMode == 1) {
                model = EditorView.activeTextView(this.app).getDocumentModel();
                flowed = model.isReflowEnabled();
                model.setReflowEnabled(false);
            }

            sa.setLayoutFromLeftToRight(isLTR);
            int jalsaLioType = sa.getJalsaLio_Type();
            // Only types 58 and 110 need their employee nodes reordered by hand. All types are
            // then re-laid out by visitNodes.
            if (jalsaLioType == 58) {
                reindexShapeTypes(edits, sa.getEmployeeObjects(), 0, 0);
            } else if (jalsaLioType == 110) {
                JalsaLioLayout.reorderFiveBranches(sa, edits,
                        sa.getEmployeeObjects(), isLTR);
            }
            edits.addEdit(new AttributeChange(sa, 15, this, this.mediator));
            JalsaLioLayout.layoutNodes(sa, 4, new LayoutCalc(sa), this.mediator,
                    null);
            GlyphUtil.applyDirection(sa, isLTR);
            applyToObject(sa, this.mediator);
        } finally {
            if (model != null)
                model.setReflowEnabled(flowed);
        }

        // The list is ended only after reflow has been restored. The undo and state events are
        // fired from the finished list.
        edits.end();
        this.mediator.getModel().fireUndoableEditUpdate(edits,
                "\u4ece\u53f3\u5230\u5de6");
        this.mediator.getModel().fireStateChangeEvent(
                StateEvents.create(this.mediator.getView(), children,
                        true, 147));
        this.mediator.synchronizeState(children);

        // The editor bounds are reset because the flip moves shapes that an active edit may be
        // sitting on.
        if (this.mediator.getView().isEditing())
            this.mediator.resetEditorBounds();
    }
    public void applyJalsaLioLayout(IShapeMediator mediator, JalsaLioShape sa,
                                    ISolidObject[] shapes, int layoutType) {

        if (shapes == null || shapes.length == 0)
            return;

        int count = 0;
        ArrayList<Object> roots = null;

        int shapeCount = shapes.length;
        for (int i = 0; i < shapeCount; i++) {
            ISolidObject shape = shapes[i];
            if (shape == null)
                continue;

            // Shapes that belong to a different JalsaLio are ignored.
            if (JalsaLioFontScaler.findJalsaLioRoot(shape) != sa)
                continue;

            // A node of type 4 counts as its own root. Any other node climbs its leader chain to
            // the nearest type 4 ancestor. A node with no such ancestor adds nothing.
            if (shape.getJalsaLio_NodeType() == 4) {
                if (roots == null)
                    roots = new ArrayList<Object>(shapeCount);
                // Roots are not de-duplicated. Two selected children under the same type 4 node
                // give count 2 and that node twice, so it gets two attribute changes.
                roots.add(shape);
                ++count;
                continue;
            }

            ISolidObject parent = shape.getLeaderObject();
            while (parent != null && (parent.getJalsaLio_NodeType() != 4)) {
                parent = parent.getLeaderObject();
            }

            if (parent != null) {
                if (roots == null)
                    roots = new ArrayList<Object>(shapeCount);
                roots.add(parent);
                ++count;
            }
        }

        // Returns before the mediator is set, so a call with no matching roots leaves the editor
        // state untouched.
        if (count == 0)
            return;

        setMediator(mediator != null ? mediator : this.app.getShapeMediator());
        setCurrentJalsaLio(sa);

        // roots is non-null here because count > 0 implies at least one add.
        ISolidObject[] dirtyShapes = roots.toArray(new ISolidObject[count]);
        EditLog log = new ActionList(this.mediator, dirtyShapes, dirtyShapes, true);
        log.addEdit(new ShapeOperation(this.mediator, dirtyShapes,
                10, true));

        DocumentModel model = null;
        boolean flowed = false;
        try {
            if (this.app.viewMode == 1) {
                model = EditorView.activeTextView(this.app).getDocumentModel();
                flowed = model.isReflowEnabled();
                model.setReflowEnabled(false);
            }

            for (ISolidObject dirtyShape : dirtyShapes) {
                log.addEdit(new AttributeChange(dirtyShape, ((BaseShape) dirtyShape).getJalsaLioLayoutType(),
                        layoutType, 11));
                dirtyShape.setJalsaLioLayoutType(layoutType);
            }

            JalsaLioLayout.layoutNodes(sa, 2, new LayoutCalc(sa), this.mediator,
                    null);
            GlyphUtil.updateGlyphs(this.mediator, sa,
                    GlyphUtil.getGlyphInfo(sa), false);
            applyToObject(sa, this.mediator);
        } finally {
            if (model != null)
                model.setReflowEnabled(flowed);
        }
        log.end();

        this.mediator.getModel().fireUndoableEditUpdate(log,
                "\u7ec4\u7ec7\u7ed3\u6784\u56fe\u5e03\u5c40");
        this.mediator.getModel()
                .fireStateChangeEvent(
                        StateEvents.create(this.mediator.getView(),
                                dirtyShapes, true, 147));
        this.mediator.synchronizeState(dirtyShapes);
    }
    /**
     * 降级
     */
    public boolean demote(IShapeMediator mediator, JalsaLioShape sa,
                          ISolidObject[] selects, boolean construct) {

        setMediator(mediator != null ? mediator : this.app.getShapeMediator());
        setCurrentJalsaLio(sa);

        ISolidObject[] affected = JalsaLioLayout2.filterAffected(0, this.mediator, selects, sa, true);
        if (affected == null || affected.length < 1)
            return false;

        ISolidObject[] ordered = JalsaLioLayout.getOrderedObjects(affected, sa);
        ISolidObject[] observers = sa.getDirectChild();
        ActionList alist = new ActionList(this.mediator, selects, null, true);
        alist.addEdit(new ShapeOperation(this.mediator, observers,
                10, true));
        alist.addEdit(new AttributeChange(sa, 14, this, this.mediator));
        EditBuffer textBuffer = ((EditorView) this.mediator).getEditBuffer();
        if (textBuffer != null)
            textBuffer.startRecording(2);
        // The secondary tree is refreshed before demoting unless construct is set. It is refreshed
        // again after layout if it exists.
        JalsaLioClipBuilder proxy = sa.getJalsaLioLayout(this.mediator);
        this.activeEdit = proxy.getSecondaryTree();
        if (!construct && this.activeEdit != null)
            proxy.refreshSecondaryTree();
        JalsaLioLayout.assignDisplayFlags(sa);
        boolean changed = false;
        DocumentModel model = null;
        boolean flowed = false;
        try {
            if (this.app.viewMode == 1) {
                model = EditorView.activeTextView(this.app).getDocumentModel();
                flowed = model.isReflowEnabled();
                model.setReflowEnabled(false);
            }

            // Nodes are processed in the order getOrderedObjects returns. One success among them
            // is enough to commit the whole step.
            for (ISolidObject so : ordered) {
                if (JalsaLioLayout2.arrangeNodes(sa, so, this.mediator, alist,
                        this) >= 0)
                    changed = true;
            }

            // When no node could be demoted, the transaction is rolled back and false is returned.
            // The finally block still restores reflow and the editor.
            if (!changed) {
                if (textBuffer != null)
                    textBuffer.cancel(2);
                applyToObject(sa, this.mediator);
                return false;
            }
            JalsaLioLayout.layoutDiagramObjects(sa, alist, this.mediator, this);

            if (this.activeEdit != null)
                this.activeEdit.refresh();
            reflow(sa, this.mediator);
            applyToObject(sa, this.mediator);
        } finally {
            if (model != null)
                model.setReflowEnabled(flowed);

            if (this.mediator.getView() != null
                    && this.mediator.getView().isEditing()
                    && this.mediator instanceof EditorView)
                ((EditorView) this.mediator).refreshEditor();
        }

        // Unlike the reorder methods, the after-selection, text buffer and closing change 15 are
        // recorded after reflow has been restored.
        selects = this.mediator.getSelectedObjects();
        alist.setSelection(selects);
        postJalsaLioOperation(this.mediator, sa, 0);

        JalsaLioLayout.appendTextBuffer(alist, textBuffer);
        alist.addEdit(new AttributeChange(sa, 15, this, this.mediator));
        alist.end();

        // If the single selected node ended up hidden, editing on it is stopped so the editor does
        // not stay on an invisible node.
        if (selects != null && selects.length == 1 && this.mediator.getView().isEditing()) {
            if (selects[0].getHide() != 0)
                this.mediator.getView().stopEdit(selects[0]);
        }

        this.mediator.getModel().fireUndoableEditUpdate(alist, "\u964d\u7ea7");
        this.mediator.getModel().fireStateChangeEvent(
                StateEvents.create(this.mediator.getView(), sa));
        executeCommand(12, true);
        this.mediator.synchronizeState(selects);
        return true;
    }
    protected boolean canMove(JalsaLioShape sa, ISolidObject dropper,
                              ActionList actions) {
        // Same as canMoveWith with both trailing flags set to true.
        return applyNodeEdit(sa, dropper, actions, false, null,
                true, true);
    }
    protected boolean canMoveWith(JalsaLioShape sa, ISolidObject anchor,
                                  ActionList actions, boolean selectAdjacent, boolean checkPlaceholder) {
        return applyNodeEdit(sa, anchor, actions, false, null,
                selectAdjacent, checkPlaceholder);
    }
	/**
	 * 删除当前编辑元素，并按版式调整其上级、同级与下级元素
	 * @param docShape 智能图形
	 * @param objEdit 当前编辑元素
	 * @param actions 撤销记录
	 * @param ifNeed 有目标元素时只刷新样式
	 * @param dataShape 接收下级元素的目标元素
	 * @param ifSelect 是否选中相邻元素
	 * @param ifChck 检查是否需要设置占位符
	 * @return true 已处理，false 未将当前元素排除到智能图形之外
	 */
	private boolean applyNodeEdit(JalsaLioShape docShape, ISolidObject objEdit
			, ActionList actions, boolean ifNeed, ISolidObject dataShape, boolean ifSelect, boolean ifChck) {
		// Without a graphic or an element there is nothing to edit, so the call reports that the
		// element was not taken out.
		if (docShape == null || objEdit == null) {
			return false;
		}
		// Column numbers of the root's direct children. Several branches search this array rather
		// than the leader's, so the index they get is a position among the top-level items.
		int[] iEmployees = docShape.getEmployee();
		int e_Len = iEmployees == null ? 0 : iEmployees.length;

		LayoutCalc layCalc = new LayoutCalc(docShape);
		// When the fill step takes over the edit, nothing is removed here and the method reports
		// false, as the return value describes.
		if (JalsaLioLayout.applyNodeFill(mediator, iEmployees, objEdit, layCalc, actions)) {
			return false;
		}
		int type = docShape.getJalsaLio_Type();

		// objEdit must have a leader, because it is used without a null check. The leader's child
		// list should contain objEdit, so an empty list stops the edit.
		ISolidObject leader = objEdit.getLeaderObject();
		ISolidObject[] siblings = leader.getEmployeeObjects();
		int t_Len = siblings == null ? 0 : siblings.length;
		if (t_Len < 1) {
			return false;
		}
		// bLeader records that a target was passed even if dataShape is cleared below, so the
		// restyle-only checks further down still see it.
		boolean bLeader = dataShape != null;
		int iOldLeader = objEdit.getLeader();
		boolean bRoot = false;
		// iMoveLeader keeps the target's column as the new leader for any children that move.
		int iMoveLeader = bLeader ? dataShape.getColumnNumber() : -1;
		// A target that is objEdit's own leader marks a move up into the parent (bRoot). A target
		// that is neither the parent nor a sibling is dropped, and the children are then handled
		// as if no target was given.
		if (dataShape != null) {
			if (iOldLeader == iMoveLeader) {
				bRoot = true;
			} else if (iOldLeader != dataShape.getLeader()) {
				dataShape = null;
			}
		}
		int iCurrCol = objEdit.getColumnNumber();
		// iLayerChild is how many steps objEdit's leader lies below the root, and 0 for a
		// top-level element. Example: root, A, B, objEdit walks from B to A and from A to the
		// root, giving 2. The walk assumes the leader chain reaches the root.
		int iLayerChild = 0;
		int iRootCol = docShape.getColumnNumber();
		if (iRootCol != iOldLeader) {
			int preCol = iOldLeader;
			ISolidObject ancestor = leader;
			while (preCol != iRootCol) {
				ancestor = ancestor.getLeaderObject();
				preCol = ancestor.getColumnNumber();
				iLayerChild++;
			}
		}
		// ed_Len counts all children of objEdit and de_Len only those filterDataNodes keeps. Most
		// branches move or promote the data children and delete the rest.
		ISolidObject[] dEmployees = objEdit.getEmployeeObjects();
		int ed_Len = dEmployees == null ? 0 : dEmployees.length;
		ISolidObject[] dataObjs = JalsaLioLayout2.filterDataNodes(dEmployees);
		int de_Len = dataObjs == null ? 0 : dataObjs.length;
		// 获取节点数据
		int iNodeType = JalsaLioLayout.getNodeCategory(type, iLayerChild == 0 ? de_Len : t_Len, iLayerChild);
		// Layout type 110 always uses category 1. With exactly five siblings the nodes are rebuilt
		// first, and objEdit is then treated as childless.
		if (type == 110) {
			iNodeType = 1;
			if (t_Len == 5) {
				rebalanceObjects(docShape, actions, docShape.getCellObjectSheet(), mediator.getActiveMasterLibs()
					, siblings, false);
				dEmployees = null;
				ed_Len = 0;
			}
		}

		// 返回为空，删除子节点
		if (iNodeType == 0) {
			// Category 0 drops objEdit in one call and ends the edit.
			JalsaLioLayout.removeNodes(mediator, docShape, new ISolidObject[] { objEdit }, actions, activeEdit);
			return true;
		}
		// 获取同层级的节点
		int[] iEmployee = leader.getEmployee();
		boolean hasDataEmployee = de_Len > 0;

		// Categories 1 and 2 share the block at the end of the method. Every branch inside this
		// block returns true.
		if (iNodeType != 1 && iNodeType != 2) {
			if (iNodeType == 6) {
				// iIndex is objEdit's position among its siblings, or -1 when it is not listed.
				int iIndex = -1;
				for (int i = 0; i < t_Len; i++) {
					if (iCurrCol == iEmployee[i]) {
						iIndex = i;
						break;
					}
				}
				ArrayList<Integer> lstNodes = new ArrayList<Integer>();
				for (int i = 0; i < t_Len; i++) {
					lstNodes.add(Integer.valueOf(iEmployee[i]));
				}
				// 统计带文本数据的元素
				int dataCount = 0;
				// Both counts are taken before objEdit goes away, so it is still included in
				// dataCount.
				if (activeEdit == null) {
					for (int i = 0; i < t_Len; i++) {
						SolidContentInterface content = siblings[i].getDataByPointer();
						if (content != null && content instanceof DataPointer) {
							dataCount++;
						}
					}
				} else {
					dataCount = activeEdit.getChildCount();
					activeEdit.remove(iIndex);
				}
				removeValue(lstNodes, iCurrCol);
				actions.addEdit(docShape.removeObject(objEdit, 0));
				// Below this many data items a placeholder is added back. For type 105, more than
				// 5 gives 9, 3 to 5 give 4, 2 gives 1, and anything else gives 0. Other layouts
				// use 4 once there is more than one. Example: type 105 with dataCount 4 gives 4,
				// so a placeholder is added.
				int minCount = dataCount > 1 ? 4 : 0;
				if (type == 105) {
					minCount = dataCount > 5 ? 9 : dataCount > 2 ? 4 : dataCount > 1 ? 1 : 0;
				}
				// The placeholder hangs under the root, not under leader.
				if (dataCount <= minCount) {
					// 补充占位元素
					Item cellObjectSheet = docShape.getCellObjectSheet();
					int[] activeMasterLibs = mediator.getActiveMasterLibs();
					ISolidObject node = new JalsaLioNode(cellObjectSheet, 7, objEdit.getShapeType(), activeMasterLibs,
							mediator, 0);
					releaseDataPointer(node);
					addNode(docShape, node, actions);
					lstNodes.add(Integer.valueOf(node.getColumnNumber()));
					node.setLeader(iRootCol);
				} else if (type == 105 && minCount > 0 && t_Len - 1 > minCount && minCount < 9) {
					for (int i = t_Len - 1; i > minCount; i--) {
						removeValue(lstNodes, iEmployee[i]);
						actions.addEdit(docShape.removeObject(siblings[i], 0));
					}
				} else if (minCount == 0) {
					for (int size = lstNodes.size(); size > 0; size--) {
						removeValue(lstNodes, iEmployee[size]);
						actions.addEdit(docShape.removeObject(siblings[size], 0));
					}
				}
				setEmployeeIndexes(docShape, lstNodes, actions);
				if (ifSelect) {
					Object prevNode = null;
					// Select the next sibling. When objEdit was the last one, move back to the
					// previous sibling's last descendant.
					int iPre = iIndex < dataCount - 1 ? iIndex + 1 : iIndex - 1;
					if (iPre != -1) {
						ISolidObject ret = iPre > iIndex ? siblings[iPre] : findLastDescendant(siblings[iPre]);
						mediator.select(ret, true, false, true);
						return true;
					}
				}
				return true;
			}
			if (iNodeType == 5) {
				int iIndex = -1;
				// Below the top level with no data children, the search looks for objEdit's leader
				// among the root's children, so iIndex addresses a top-level tree node.
				int iNdx = iLayerChild != 0 && !hasDataEmployee ? iOldLeader : iCurrCol;
				for (int i = 0; i < e_Len; i++) {
					if (iNdx == iEmployees[i]) {
						iIndex = i;
						break;
					}
				}
				if (iLayerChild != 0 && !hasDataEmployee) {
					// 删除父对象，更新树
					if (activeEdit != null) {
						app.jalsalio.layout.JalsaLioNode treeNode = (app.jalsalio.layout.JalsaLioNode) activeEdit.getChildAt(iIndex);
						for (int i = (treeNode == null ? 0 : treeNode.getChildCount()) - 1; i >= 0; i--) {
							if (((app.jalsalio.layout.JalsaLioNode) treeNode.getChildAt(i)).isJalsaLioRoot()) {
								treeNode.remove(i);
								break;
							}
						}
					}
					// The leader's whole child list is cleared, not only objEdit's entry, and the
					// leader gets the selection.
					applyEmployees(actions, leader, null);
					actions.addEdit(docShape.removeObject(objEdit, 0));
					if (ifSelect) {
						mediator.select(leader, true, false, true);
					}
					return true;
				}
				ArrayList<Integer> lstNodes = new ArrayList<Integer>();
				for (int i = 0; i < t_Len; i++) {
					lstNodes.add(Integer.valueOf(iEmployee[i]));
				}
				// 判断是否存在孤立的占位节点
				boolean bOrphan = false;
				// An out-of-order first data child with no target counts as an orphan. Its text is
				// moved into objEdit, which stays, and the child is styled one level deeper.
				if (dataShape == null && de_Len > 0 && JalsaLioLayout.isOutOfOrder((JalsaLioNode) dataObjs[0])) {
					bOrphan = true;
				}
				// The tree is updated before the shapes. dataOut says whether the children leave
				// for a target.
				if (activeEdit != null) {
					boolean dataOut = dataShape != null && de_Len > 0;
					reparentChildren((app.jalsalio.layout.JalsaLioNode) activeEdit.getChildAt(iIndex), iIndex, de_Len, dataOut);
				}
				int iObjIndex = JalsaLioLayout.indexOfEmployee(docShape, objEdit);
				if (bOrphan) {
					applyItemText(type, objEdit, false, JalsaLioClipBuilder.createClipItem(type, dataObjs[0], true,
							mediator, 3, iObjIndex), iObjIndex, iLayerChild, true);
					applyStyleRange(type, dataObjs[0], iObjIndex, iLayerChild + 1, 2);
					return true;
				}
				ISolidObject[] dataSiblings = JalsaLioLayout2.filterDataNodes(siblings);
				int td_Len = dataSiblings == null ? 0 : dataSiblings.length;
				ISolidObject ret = null;
				// All children follow objEdit's list into the target. The list is cloned so the
				// two shapes do not share one array.
				if (dataShape != null && de_Len > 0) {
					for (int i = 0; i < ed_Len; i++) {
						actions.addEdit(new AssistShapeWrapper(dEmployees[i]));
						dEmployees[i].setLeader(iMoveLeader);
					}
					applyEmployees(actions, dataShape, objEdit.getEmployee().clone());
					removeValue(lstNodes, iCurrCol);
					ret = dataShape;
				} else if (de_Len > 0) {
					// The first data child takes objEdit's place: the same slot in lstNodes, the
					// root as leader, and objEdit's shape type.
					actions.addEdit(new AssistShapeWrapper(dataObjs[0]));
					int iDataCol = dataObjs[0].getColumnNumber();
					dataObjs[0].setLeader(iRootCol);
					dataObjs[0].changeType(objEdit.getShapeType());
					dataObjs[0].setShapeTypeSM(objEdit.getShapeType());
					lstNodes.set(iIndex, iDataCol);
					applyStyleRange(type, dataObjs[0], iObjIndex, iLayerChild, 2);
					ret = dataObjs[0];
				} else {
					removeValue(lstNodes, iCurrCol);
					if ((td_Len > 1 ? 4 : 0) == 0) {
						for (int size = lstNodes.size(); size > 0; size--) {
							removeValue(lstNodes, iEmployee[size]);
							actions.addEdit(docShape.removeObject(siblings[size], 0));
						}
					}
				}
				actions.addEdit(docShape.removeObject(objEdit, 0));
				// td_Len counts data siblings before the removal. If more than one sibling had
				// data and fewer than four entries remain, one placeholder is appended and its
				// layer is shifted by 2.
				int minCount = td_Len > 1 ? 4 : 0;
				if (lstNodes.size() < minCount) {
					Item cellObjectSheet = docShape.getCellObjectSheet();
					int[] activeMasterLibs = mediator.getActiveMasterLibs();
					ISolidObject node = new JalsaLioNode(cellObjectSheet, 7, objEdit.getShapeType(), activeMasterLibs,
							mediator, 0);
					releaseDataPointer(node);
					addNode(docShape, node, actions);
					lstNodes.add(Integer.valueOf(node.getColumnNumber()));
					node.setLeader(iOldLeader);
					actions.addEdit(docShape.moveLayer(node, false, 2));
				}
				int size = lstNodes.size();
				int[] new_Emps = new int[size];
				for (int i = 0; i < size; i++) {
					new_Emps[i] = lstNodes.get(i);
				}
				applyEmployees(actions, leader, new_Emps);
				if (ifSelect && ret == null && size > 0) {
					int iPre = iIndex < td_Len - 1 ? iIndex + 1 : iIndex - 1;
					if (iPre != -1) {
						ret = iPre > iIndex ? siblings[iPre] : findLastDescendant(siblings[iPre]);
					}
				}
				if (ifSelect && ret != null) {
					mediator.select(ret, true, false, true);
				}
				return true;
			}
			if (iNodeType == 7) {
				int iIndex = -1;
				for (int i = 0; i < t_Len; i++) {
					if (iCurrCol == iEmployee[i]) {
						iIndex = i;
						break;
					}
				}
				if (iLayerChild != 0 && !hasDataEmployee) {
					// childCount stays -1 until a count is found. The tree parent's count is read
					// before the node is removed; without a tree, the data siblings are counted
					// instead.
					int childCount = -1;
					if (activeEdit != null) {
						app.jalsalio.layout.JalsaLioNode treeNode = activeEdit.findNode(objEdit, iLayerChild);
						if (treeNode != null) {
							app.jalsalio.layout.JalsaLioNode parent = (app.jalsalio.layout.JalsaLioNode) treeNode.getParent();
							childCount = parent.getChildCount();
							parent.remove(parent.getIndex(treeNode));
						}
					}
					if (childCount == -1) {
						childCount = 0;
						for (int i = 0; i < t_Len; i++) {
							SolidContentInterface content = siblings[i] == null ? null
									: siblings[i].getDataByPointer();
							if (content != null && content instanceof DataPointer) {
								childCount++;
							}
						}
					}
					actions.addEdit(docShape.removeObject(objEdit, 0));
					ISolidObject ret = null;
					// With four or fewer counted children the new list has four slots, and the
					// last slot takes the placeholder when ifChck is set. Otherwise it has one
					// entry for each remaining sibling.
					int[] new_Emps = new int[childCount <= 4 ? 4 : t_Len - 1];
					int keptCount = 0;
					for (int i = 0; i < t_Len; i++) {
						if (iEmployee[i] != iCurrCol) {
							new_Emps[keptCount] = iEmployee[i];
							keptCount++;
						}
					}
					if (ifSelect) {
						int iPre = iIndex < childCount - 1 ? iIndex + 1 : iIndex - 1;
						if (iPre != -1) {
							ret = iPre > iIndex ? siblings[iPre] : findLastDescendant(siblings[iPre]);
						}
					}
					if (ifChck && childCount <= 4) {
						// 补充占位元素
						int layer = docShape.getLayer(leader);
						Item cellObjectSheet = docShape.getCellObjectSheet();
						int[] activeMasterLibs = mediator.getActiveMasterLibs();
						ISolidObject node = new JalsaLioNode(cellObjectSheet, 7, objEdit.getShapeType(),
								activeMasterLibs, mediator, 0);
						releaseDataPointer(node);
						addNodeAt(docShape, node, layer, actions);
						new_Emps[new_Emps.length - 1] = node.getColumnNumber();
						node.setLeader(iOldLeader);
					}
					applyEmployees(actions, leader, new_Emps);
					// With no neighbor to select, the leader gets the selection.
					if (ifSelect && ret == null) {
						ret = leader;
					}
					if (ifSelect && ret != null) {
						mediator.select(ret, true, false, true);
					}
					return true;
				}
				ArrayList<Integer> lstNodes = new ArrayList<Integer>();
				for (int i = 0; i < t_Len; i++) {
					lstNodes.add(Integer.valueOf(iEmployee[i]));
				}
				if (activeEdit != null) {
					boolean dataOut = dataShape != null && de_Len > 0;
					reparentChildren((app.jalsalio.layout.JalsaLioNode) activeEdit.getChildAt(iIndex), iIndex, de_Len, dataOut);
				}
				ISolidObject ret = null;
				if (dataShape != null && de_Len > 0) {
					for (int i = 0; i < ed_Len; i++) {
						actions.addEdit(new AssistShapeWrapper(dEmployees[i]));
						dEmployees[i].setLeader(iMoveLeader);
					}
					// The target's own children are removed before setEmployees replaces its list,
					// because getEmployeeObjects still returns the old ones at this point.
					actions.addEdit(docShape.moveLayer(dataShape, true, ed_Len));
					actions.addEdit(docShape.removeObjects(dataShape.getEmployeeObjects(), 0));
					applyEmployees(actions, dataShape, objEdit.getEmployee().clone());
					removeValue(lstNodes, iCurrCol);
					ret = dataShape;
				} else if (de_Len > 0) {
					// Passing this registers the editor as the callback for the replacement.
					JalsaLioLayout2.promoteNode(docShape, dataObjs[0], mediator, actions, false, this);
					int iDataCol = dataObjs[0].getColumnNumber();
					ret = dataObjs[0];
					// The child's column is inserted at objEdit's position first. Removing
					// objEdit's column by value afterwards leaves the child in that slot.
					lstNodes.add(iIndex, Integer.valueOf(iDataCol));
					removeValue(lstNodes, iCurrCol);
				} else {
					if (dEmployees != null) {
						actions.addEdit(docShape.removeObjects(dEmployees, 0));
					}
					removeValue(lstNodes, iCurrCol);
				}
				actions.addEdit(docShape.removeObject(objEdit, 0));
				setEmployeeIndexes(leader, lstNodes, actions);
				// The layout is refreshed once here, after all child lists have changed.
				reflow(docShape, mediator);
				if (ifSelect && ret == null) {
					int iPre = iIndex < t_Len - 1 ? iIndex + 1 : iIndex - 1;
					if (iPre != -1) {
						ret = iPre > iIndex ? siblings[iPre] : findLastDescendant(siblings[iPre]);
					}
				}
				if (ifSelect && ret != null) {
					mediator.select(ret, true, false, true);
				}
				return true;
			}
			if (type == 47) {
				int iIndex = -1;
				int iNdx = !hasDataEmployee && dEmployees != null && de_Len != 0 ? iOldLeader : iCurrCol;
				for (int i = 0; i < t_Len; i++) {
					if (iNdx == iEmployee[i]) {
						iIndex = i;
						break;
					}
				}
				if (hasDataEmployee) {
					ArrayList<Integer> lstNodes = new ArrayList<Integer>();
					for (int i = 0; i < t_Len; i++) {
						lstNodes.add(Integer.valueOf(iEmployee[i]));
					}
					// 判断是否存在孤立的占位节点
					boolean bOrphan = false;
					if (dataShape == null && de_Len > 0 && JalsaLioLayout.isOutOfOrder((JalsaLioNode) dataObjs[0])) {
						bOrphan = true;
					}
					if (activeEdit != null) {
						boolean dataOut = !bOrphan && dataShape != null && de_Len > 0;
						reparentChildren(activeEdit.findNode(objEdit, iLayerChild), iIndex, de_Len, dataOut);
					}
					ISolidObject ret = null;
					int iObjIndex = JalsaLioLayout.indexOfEmployee(docShape, objEdit);
					if (bOrphan) {
						applyItemText(type, objEdit, false, JalsaLioClipBuilder.createClipItem(type, dataObjs[0], true,
								mediator, 3, iObjIndex), iObjIndex, iLayerChild, true);
						applyStyleRange(type, dataObjs[0], iObjIndex, iLayerChild, 2);
						return true;
					}
					if (dataShape != null && de_Len > 0) {
						if (!bRoot) {
							for (int i = 0; i < ed_Len; i++) {
								actions.addEdit(new AssistShapeWrapper(dEmployees[i]));
								dEmployees[i].setLeader(iMoveLeader);
							}
							applyEmployees(actions, dataShape, objEdit.getEmployee().clone());
						} else if (ed_Len > 0) {
							// 按文本段落拆分首个下级元素
							ClipItem[] clips = JalsaLioClipBuilder.createClipItems(dEmployees[0], mediator, 0);
							int c_Len = clips == null ? 0 : clips.length;
							if (c_Len != 1) {
								Item cellObjectSheet = docShape.getCellObjectSheet();
								int[] activeMasterLibs = mediator.getActiveMasterLibs();
								int layer = docShape.getLayer(dEmployees[0]);
								// Walking the clips backwards with add(0) keeps their order: clips
								// A, B, C end up as A, B, C at the front.
								for (int i = c_Len - 1; i >= 0; i--) {
									ISolidObject node = new JalsaLioNode(cellObjectSheet, 7,
											dEmployees[0].getShapeType(), activeMasterLibs, mediator, 0);
									addNodeAt(docShape, node, layer, actions);
									ISolidObject assistNode = new JalsaLioNode(cellObjectSheet, 1, 3, activeMasterLibs,
											mediator, 0);
									addNodeWithType(docShape, assistNode, layer, actions, 7);
									int nodeCol = node.getColumnNumber();
									node.setAssist(new int[] { assistNode.getColumnNumber() });
									assistNode.setLeader(nodeCol);
									node.setLeader(iMoveLeader);
									lstNodes.add(0, Integer.valueOf(nodeCol));
									replaceItemText(type, node, clips[i], iLayerChild, true);
								}
								actions.addEdit(docShape.removeObject(dEmployees[0], 0));
							} else {
								// A single paragraph keeps the child and only moves it to the
								// front of the parent's list.
								dEmployees[0].setLeader(iMoveLeader);
								lstNodes.add(0, Integer.valueOf(dEmployees[0].getColumnNumber()));
								applyStyleRange(type, dEmployees[0], iObjIndex, iLayerChild, 2);
							}
						}
						removeValue(lstNodes, iCurrCol);
						ret = dataShape;
						// objEdit's assist shapes are removed along with it.
						ISolidObject[] assistObjects = objEdit.getAssistObjects();
						if (assistObjects != null) {
							actions.addEdit(docShape.removeObjects(assistObjects, 0));
						}
					} else if (de_Len > 0) {
						actions.addEdit(new AssistShapeWrapper(dataObjs[0]));
						int iDataCol = dataObjs[0].getColumnNumber();
						// The promoted child keeps its own children only at top level.
						boolean keepChildren = iLayerChild == 0;
						int[] childEmployees = keepChildren ? dataObjs[0].getEmployee() : null;
						int c_Len = childEmployees == null ? 0 : childEmployees.length;
						// The new list is the promoted child's own children followed by objEdit's
						// other children. Example: c_Len 2 and ed_Len 3 give four slots, 0 and 1
						// for its own children and 2 and 3 for the two others. The list is null
						// when the total is zero.
						int[] new_Emps = c_Len + ed_Len - 1 == 0 ? null : new int[c_Len + ed_Len - 1];
						if (c_Len > 0) {
							ISolidObject[] childObjects = dataObjs[0].getEmployeeObjects();
							ClipItem[] clips = JalsaLioClipBuilder.createClipItems(childObjects[0], mediator, 0);
							int clipLen = clips == null ? 0 : clips.length;
							// The first grandchild is replaced by one node per paragraph, written
							// from slot 0 upward, and the list grows by clipLen - 1.
							if (clipLen != 1) {
								new_Emps = new int[new_Emps.length + clipLen - 1];
								Item cellObjectSheet = docShape.getCellObjectSheet();
								int[] activeMasterLibs = mediator.getActiveMasterLibs();
								int iParentCol = dataObjs[0].getColumnNumber();
								int layer = docShape.getLayer(childObjects[0]);
								for (int i = clipLen - 1; i >= 0; i--) {
									ISolidObject node = new JalsaLioNode(cellObjectSheet, 7,
											childObjects[0].getShapeType(), activeMasterLibs, mediator, 0);
									addNodeAt(docShape, node, layer, actions);
									ISolidObject assistNode = new JalsaLioNode(cellObjectSheet, 1, 3, activeMasterLibs,
											mediator, 0);
									addNodeWithType(docShape, assistNode, layer, actions, 7);
									new_Emps[i] = node.getColumnNumber();
									node.setAssist(new int[] { assistNode.getColumnNumber() });
									assistNode.setLeader(new_Emps[i]);
									node.setLeader(iParentCol);
									replaceItemText(type, node, clips[i], iLayerChild, true);
								}
								actions.addEdit(docShape.removeObject(childObjects[0], 0));
								c_Len = clipLen;
							} else {
								System.arraycopy(childEmployees, 0, new_Emps, 0, c_Len);
							}
						}
						if (ed_Len > 1) {
							int keptCount = 0;
							for (int i = 0; i < ed_Len; i++) {
								if (dEmployees[i].getColumnNumber() != iDataCol) {
									new_Emps[keptCount + c_Len] = dEmployees[i].getColumnNumber();
									actions.addEdit(new AssistShapeWrapper(dEmployees[i]));
									dEmployees[i].setLeader(iDataCol);
									keptCount++;
								}
							}
						}
						// Below the top level, the promoted child's own children are deleted.
						if (!keepChildren) {
							ISolidObject[] childObjects = dataObjs[0].getEmployeeObjects();
							if (childObjects != null) {
								actions.addEdit(docShape.removeObjects(childObjects, 0));
							}
						}
						dataObjs[0].setEmployee(new_Emps);
						ISolidObject[] assistObjects = dataObjs[0].getAssistObjects();
						if (assistObjects != null) {
							actions.addEdit(docShape.removeObjects(assistObjects, 0));
						}
						dataObjs[0].setLeader(iOldLeader);
						dataObjs[0].changeType(objEdit.getShapeType());
						dataObjs[0].setShapeTypeSM(objEdit.getShapeType());
						lstNodes.set(iIndex, iDataCol);
						ret = dataObjs[0];
						// objEdit's assist shapes are handed to the promoted child rather than
						// deleted.
						int[] assist = objEdit.getAssist();
						if (assist != null) {
							ISolidObject[] editAssists = objEdit.getAssistObjects();
							for (int i = 0; i < assist.length; i++) {
								editAssists[i].setLeader(iDataCol);
							}
							dataObjs[0].setAssist(assist.clone());
						}
					} else {
						if (dEmployees != null) {
							actions.addEdit(docShape.removeObjects(dEmployees, 0));
						}
						ISolidObject[] assistObjects = objEdit.getAssistObjects();
						if (assistObjects != null) {
							actions.addEdit(docShape.removeObjects(assistObjects, 0));
						}
						removeValue(lstNodes, iCurrCol);
					}
					actions.addEdit(docShape.removeObject(objEdit, 0));
					setEmployeeIndexes(leader, lstNodes, actions);
					if (ifSelect && ret == null) {
						int iPre = iIndex < t_Len - 1 ? iIndex + 1 : iIndex - 1;
						if (iPre != -1) {
							ret = iPre > iIndex ? siblings[iPre] : findLastDescendant(siblings[iPre]);
						}
					}
					if (ifSelect && ret != null) {
						mediator.select(ret, true, false, true);
					}
					return true;
				}
				// 删除上级，将对应级别的下级一并删除
				if (activeEdit != null) {
					app.jalsalio.layout.JalsaLioNode treeNode = activeEdit.findNode(objEdit, iLayerChild);
					for (int i = (treeNode == null ? 0 : treeNode.getChildCount()) - 1; i >= 0; i--) {
						if (((app.jalsalio.layout.JalsaLioNode) treeNode.getChildAt(i)).getColumnNumber() == iCurrCol) {
							treeNode.remove(i);
							break;
						}
					}
				}
				ISolidObject ret = null;
				if (t_Len > 1) {
					int[] new_Emps = new int[t_Len - 1];
					int keptCount = 0;
					for (int i_Emp = 0; i_Emp < t_Len; i_Emp++) {
						if (iEmployee[i_Emp] != iCurrCol) {
							new_Emps[keptCount] = iEmployee[i_Emp];
							keptCount++;
						}
					}
					int iPre = iIndex < iEmployee.length - 1 ? iIndex + 1 : iIndex - 1;
					if (iPre != -1) {
						ret = iPre > iIndex ? siblings[iPre] : findLastDescendant(siblings[iPre]);
					}
					// 将添加时改变的朝向还原
					if (type == 30 && iLayerChild == 0 && iIndex == t_Len - 1) {
						// iIndex - 1 is at least 0 here, because t_Len > 1 and iIndex is the last
						// position.
						actions.addEdit(new AssistShapeWrapper(siblings[iIndex - 1]));
						siblings[iIndex - 1].changeType(1);
						siblings[iIndex - 1].setShapeTypeSM(1);
					}
					applyEmployees(actions, leader, new_Emps);
				} else {
					applyEmployees(actions, leader, null);
					ret = leader;
				}
				if (dEmployees != null) {
					actions.addEdit(docShape.removeObjects(dEmployees, 0));
				}
				ISolidObject[] assistObjects = objEdit.getAssistObjects();
				if (assistObjects != null) {
					actions.addEdit(docShape.removeObjects(assistObjects, 0));
				}
				actions.addEdit(docShape.removeObject(objEdit, 0));
				if (ifSelect && ret == null) {
					// If no sibling was selected, fall back to the leader's neighbor under its own
					// leader. Going back picks that neighbor's last descendant.
					int iLeader = -1;
					ISolidObject upper = leader.getLeaderObject();
					int[] iEmps = null;
					if (upper != null) {
						iEmps = upper.getEmployee();
						for (int i = 0; i < iEmps.length; i++) {
							if (iOldLeader == iEmps[i]) {
								iLeader = i;
								break;
							}
						}
					}
					// iEmps is non-null whenever iLeader is 0 or more, so the iLeader check has to
					// come first.
					int iPre = iLeader < 0 ? -1 : iLeader < iEmps.length - 1 ? iLeader + 1 : iLeader - 1;
					ISolidObject prev = iPre == -1 ? null
							: (ISolidObject) docShape.getCellObjectSheet().getObject(49, iEmps[iPre]);
					if (iPre != -1 && iPre < iLeader) {
						ret = findLastDescendant(prev);
					} else {
						ret = iPre == -1 ? null : prev;
					}
				}
				if (ifSelect && ret != null) {
					mediator.select(ret, true, false, true);
				}
				return true;
			}
			if (type == 99) {
				int iIndex = -1;
				int iNdx = !hasDataEmployee && dEmployees != null && de_Len != 0 ? iOldLeader : iCurrCol;
				for (int i = 0; i < t_Len; i++) {
					if (iNdx == iEmployee[i]) {
						iIndex = i;
						break;
					}
				}
				if (hasDataEmployee) {
					ArrayList<Integer> lstNodes = new ArrayList<Integer>();
					for (int i = 0; i < t_Len; i++) {
						lstNodes.add(Integer.valueOf(iEmployee[i]));
					}
					if (activeEdit != null) {
						boolean dataOut = dataShape != null && de_Len > 0;
						reparentChildren(activeEdit.findNode(objEdit, iLayerChild), iIndex, de_Len, dataOut);
					}
					ISolidObject ret = null;
					if (dataShape != null && de_Len > 0) {
						for (int i = 0; i < ed_Len; i++) {
							actions.addEdit(new AssistShapeWrapper(dEmployees[i]));
							dEmployees[i].setLeader(iMoveLeader);
						}
						applyEmployees(actions, dataShape, objEdit.getEmployee().clone());
						removeValue(lstNodes, iCurrCol);
						ret = dataShape;
					} else if (de_Len > 0) {
						actions.addEdit(new AssistShapeWrapper(dataObjs[0]));
						int iDataCol = dataObjs[0].getColumnNumber();
						int[] new_Emps = ed_Len - 1 == 0 ? null : new int[ed_Len - 1];
						if (ed_Len > 1) {
							int keptCount = 0;
							for (int i = 0; i < ed_Len; i++) {
								if (dEmployees[i].getColumnNumber() != iDataCol) {
									new_Emps[keptCount] = dEmployees[i].getColumnNumber();
									actions.addEdit(new AssistShapeWrapper(dEmployees[i]));
									dEmployees[i].setLeader(iDataCol);
									keptCount++;
								}
							}
						}
						dataObjs[0].setEmployee(new_Emps);
						ISolidObject[] assistObjects = dataObjs[0].getAssistObjects();
						if (assistObjects != null) {
							actions.addEdit(docShape.removeObjects(assistObjects, 0));
						}
						dataObjs[0].setLeader(iOldLeader);
						dataObjs[0].changeType(objEdit.getShapeType());
						dataObjs[0].setShapeTypeSM(objEdit.getShapeType());
						lstNodes.set(iIndex, iDataCol);
						ret = dataObjs[0];
						int[] assist = objEdit.getAssist();
						if (assist != null) {
							ISolidObject[] editAssists = objEdit.getAssistObjects();
							for (int i = 0; i < assist.length; i++) {
								editAssists[i].setLeader(iDataCol);
							}
							dataObjs[0].setAssist(assist.clone());
							// The promoted child's layer is shifted by the number of assists it
							// took over.
							actions.addEdit(docShape.moveLayer(dataObjs[0], false, assist.length));
						}
					} else {
						if (dEmployees != null) {
							actions.addEdit(docShape.removeObjects(dEmployees, 0));
						}
						ISolidObject[] assistObjects = objEdit.getAssistObjects();
						if (assistObjects != null) {
							actions.addEdit(docShape.removeObjects(assistObjects, 0));
						}
						removeValue(lstNodes, iCurrCol);
					}
					actions.addEdit(docShape.removeObject(objEdit, 0));
					setEmployeeIndexes(leader, lstNodes, actions);
					if (ifSelect && ret == null) {
						int iPre = iIndex < t_Len - 1 ? iIndex + 1 : iIndex - 1;
						if (iPre != -1) {
							ret = iPre > iIndex ? siblings[iPre] : findLastDescendant(siblings[iPre]);
						}
					}
					if (ifSelect && ret != null) {
						mediator.select(ret, true, false, true);
					}
					return true;
				}
				// 删除上级，将对应级别的下级一并删除
				if (activeEdit != null) {
					app.jalsalio.layout.JalsaLioNode treeNode = activeEdit.findNode(objEdit, iLayerChild);
					for (int i = (treeNode == null ? 0 : treeNode.getChildCount()) - 1; i >= 0; i--) {
						if (((app.jalsalio.layout.JalsaLioNode) treeNode.getChildAt(i)).getColumnNumber() == iCurrCol) {
							treeNode.remove(i);
							break;
						}
					}
					// At top level, the tree node that was found is removed as well.
					if (iLayerChild == 0) {
						activeEdit.remove(treeNode);
					}
				}
				ISolidObject ret = null;
				if (t_Len > 1) {
					int[] new_Emps = new int[t_Len - 1];
					int keptCount = 0;
					for (int i_Emp = 0; i_Emp < t_Len; i_Emp++) {
						if (iEmployee[i_Emp] != iCurrCol) {
							new_Emps[keptCount] = iEmployee[i_Emp];
							keptCount++;
						}
					}
					int iPre = iIndex < iEmployee.length - 1 ? iIndex + 1 : iIndex - 1;
					if (iPre != -1) {
						ret = iPre > iIndex ? siblings[iPre] : findLastDescendant(siblings[iPre]);
					}
					// 将添加时改变的朝向还原
					if (type == 30 && iLayerChild == 0 && iIndex == t_Len - 1) {
						actions.addEdit(new AssistShapeWrapper(siblings[iIndex - 1]));
						siblings[iIndex - 1].changeType(1);
						siblings[iIndex - 1].setShapeTypeSM(1);
					}
					applyEmployees(actions, leader, new_Emps);
				} else {
					applyEmployees(actions, leader, null);
					ret = leader;
				}
				if (dEmployees != null) {
					actions.addEdit(docShape.removeObjects(dEmployees, 0));
				}
				ISolidObject[] assistObjects = objEdit.getAssistObjects();
				if (assistObjects != null) {
					actions.addEdit(docShape.removeObjects(assistObjects, 0));
				}
				actions.addEdit(docShape.removeObject(objEdit, 0));
				if (ifSelect && ret == null) {
					int iLeader = -1;
					ISolidObject upper = leader.getLeaderObject();
					int[] iEmps = null;
					if (upper != null) {
						iEmps = upper.getEmployee();
						for (int i = 0; i < iEmps.length; i++) {
							if (iOldLeader == iEmps[i]) {
								iLeader = i;
								break;
							}
						}
					}
					int iPre = iLeader < 0 ? -1 : iLeader < iEmps.length - 1 ? iLeader + 1 : iLeader - 1;
					ISolidObject prev = iPre == -1 ? null
							: (ISolidObject) docShape.getCellObjectSheet().getObject(49, iEmps[iPre]);
					if (iPre != -1 && iPre < iLeader) {
						ret = findLastDescendant(prev);
					} else {
						ret = iPre == -1 ? null : prev;
					}
				}
				if (ifSelect && ret != null) {
					mediator.select(ret, true, false, true);
				}
				return true;
			}
			if (iNodeType == 4) {
				// Types 90 and 91 attach counterparts to the first assist of the new leader
				// instead of the leader itself. Types 88 to 97 pass bDepth to the counterpart
				// search.
				boolean isExtract = type == 91 || type == 90;
				int iIndex = -1;
				int iNdx = !JalsaLioLayout.isGradientType(type) && !hasDataEmployee && dEmployees != null && de_Len != 0
						? iOldLeader
						: iCurrCol;
				for (int i = 0; i < t_Len; i++) {
					if (iNdx == iEmployee[i]) {
						iIndex = i;
						break;
					}
				}
				boolean bDepth = type >= 88 && type <= 97;
				if (hasDataEmployee) {
					ArrayList<Integer> lstNodes = new ArrayList<Integer>();
					for (int i = 0; i < t_Len; i++) {
						lstNodes.add(Integer.valueOf(iEmployee[i]));
					}
					// 判断是否存在孤立的占位节点
					boolean bOrphan = false;
					if (dataShape == null && de_Len > 0 && JalsaLioLayout.isOutOfOrder((JalsaLioNode) dataObjs[0])) {
						bOrphan = true;
					}
					if (activeEdit != null) {
						boolean dataOut = !bOrphan && dataShape != null && de_Len > 0;
						reparentChildren(activeEdit.findNode(objEdit, iLayerChild), iIndex, de_Len, dataOut);
					}
					ISolidObject ret = null;
					int iObjIndex = JalsaLioLayout.indexOfEmployee(docShape, objEdit);
					if (bOrphan) {
						applyItemText(type, objEdit, false, JalsaLioClipBuilder.createClipItem(type, dataObjs[0], true,
								mediator, 3, iObjIndex), iObjIndex, iLayerChild, true);
						applyStyleRange(type, dataObjs[0], iObjIndex, iLayerChild + 1, 2);
						return true;
					}
					if (dataShape != null && de_Len > 0) {
						if (bRoot) {
							if (ed_Len > 0) {
								int iAssistLeader = isExtract ? dataShape.getAssist()[0] : iMoveLeader;
								// Each child's matching node from findMatchingChild moves with it.
								// The reverse order with add(0) keeps the children's order at the
								// front of the parent's list.
								for (int i = ed_Len - 1; i >= 0; i--) {
									// 移动对应的占位节点
									ISolidObject n_Node = JalsaLioLayout2.findMatchingChild(docShape, dEmployees[i],
											bDepth, isExtract);
									if (n_Node != null) {
										actions.addEdit(new AssistShapeWrapper(n_Node));
										n_Node.setLeader(iAssistLeader);
									}
									actions.addEdit(new AssistShapeWrapper(dEmployees[i]));
									dEmployees[i].setLeader(iMoveLeader);
									lstNodes.add(0, Integer.valueOf(dEmployees[i].getColumnNumber()));
								}
							}
						} else {
							if (ed_Len > 0) {
								int iAssistLeader = isExtract ? dataShape.getAssist()[0] : iMoveLeader;
								for (int i = 0; i < ed_Len; i++) {
									// 移动对应的占位节点
									ISolidObject n_Node = JalsaLioLayout2.findMatchingChild(docShape, dEmployees[i],
											bDepth, isExtract);
									if (n_Node != null) {
										actions.addEdit(new AssistShapeWrapper(n_Node));
										n_Node.setLeader(iAssistLeader);
									}
									actions.addEdit(new AssistShapeWrapper(dEmployees[i]));
									dEmployees[i].setLeader(iMoveLeader);
								}
							}
							applyEmployees(actions, dataShape, objEdit.getEmployee().clone());
						}
						removeValue(lstNodes, iCurrCol);
						ret = dataShape;
					} else if (de_Len > 0) {
						actions.addEdit(new AssistShapeWrapper(dataObjs[0]));
						int iDataCol = dataObjs[0].getColumnNumber();
						int iFlag = JalsaLioLayout.getNodeFlagEx(type, false, iObjIndex, iLayerChild);
						// Children are dropped once iLayerChild reaches getNodeFlagEx's value
						// minus 1, while -1 keeps them. Example: a flag of 2 drops them from level
						// 1 down.
						boolean keepChildren = !(iFlag != -1 && iLayerChild >= iFlag - 1);
						int[] childEmployees = keepChildren ? dataObjs[0].getEmployee() : null;
						int c_Len = childEmployees == null ? 0 : childEmployees.length;
						int[] new_Emps = c_Len + ed_Len - 1 == 0 ? null : new int[c_Len + ed_Len - 1];
						if (c_Len > 0) {
							System.arraycopy(childEmployees, 0, new_Emps, 0, c_Len);
						}
						if (ed_Len > 1) {
							int iAssistLeader = isExtract ? dataObjs[0].getAssist()[0] : iDataCol;
							int keptCount = 0;
							for (int i = 0; i < ed_Len; i++) {
								if (dEmployees[i].getColumnNumber() != iDataCol) {
									ISolidObject n_Node = JalsaLioLayout2.findMatchingChild(docShape, dEmployees[i],
											bDepth, isExtract);
									if (n_Node != null) {
										actions.addEdit(new AssistShapeWrapper(n_Node));
										n_Node.setLeader(iAssistLeader);
									}
									new_Emps[keptCount + c_Len] = dEmployees[i].getColumnNumber();
									actions.addEdit(new AssistShapeWrapper(dEmployees[i]));
									dEmployees[i].setLeader(iDataCol);
									keptCount++;
								}
							}
						}
						if (!keepChildren) {
							ISolidObject[] childObjects = dataObjs[0].getEmployeeObjects();
							if (childObjects != null) {
								actions.addEdit(docShape.removeObjects(childObjects, 0));
							}
						}
						dataObjs[0].setEmployee(new_Emps);
						// 处理原有占位节点
						ISolidObject n_Node = JalsaLioLayout2.findMatchingChild(docShape, dataObjs[0], bDepth, isExtract);
						if (n_Node != null) {
							if (iLayerChild == 0) {
								actions.addEdit(docShape.removeObject(n_Node, 0));
							} else {
								actions.addEdit(new AssistShapeWrapper(n_Node));
								n_Node.setLeader(!isExtract ? iOldLeader : leader.getAssist()[0]);
							}
						}
						dataObjs[0].setLeader(iOldLeader);
						dataObjs[0].changeType(objEdit.getShapeType());
						dataObjs[0].setShapeTypeSM(objEdit.getShapeType());
						lstNodes.set(iIndex, iDataCol);
						ret = dataObjs[0];
					} else {
						removeValue(lstNodes, iCurrCol);
					}
					// Related objects are removed while objEdit still exists.
					removeRelatedObjects(docShape, actions, objEdit, bDepth, isExtract);
					actions.addEdit(docShape.removeObject(objEdit, 0));
					setEmployeeIndexes(leader, lstNodes, actions);
					if (ifSelect && ret == null) {
						int iPre = iIndex < t_Len - 1 ? iIndex + 1 : iIndex - 1;
						if (iPre != -1) {
							ret = iPre > iIndex ? siblings[iPre] : findLastDescendant(siblings[iPre]);
						}
					}
					if (ifSelect && ret != null) {
						mediator.select(ret, true, false, true);
					}
					return true;
				}
				// 删除上级，将对应级别的下级一并删除
				if (activeEdit != null) {
					app.jalsalio.layout.JalsaLioNode treeNode = activeEdit.findNode(objEdit, iLayerChild);
					for (int i = (treeNode == null ? 0 : treeNode.getChildCount()) - 1; i >= 0; i--) {
						if (((app.jalsalio.layout.JalsaLioNode) treeNode.getChildAt(i)).getColumnNumber() == iCurrCol) {
							treeNode.remove(i);
							break;
						}
					}
					if (iLayerChild == 0) {
						activeEdit.remove(treeNode);
					}
				}
				ISolidObject ret = null;
				if (t_Len > 1) {
					int[] new_Emps = new int[t_Len - 1];
					int keptCount = 0;
					for (int i_Emp = 0; i_Emp < t_Len; i_Emp++) {
						if (iEmployee[i_Emp] != iCurrCol) {
							new_Emps[keptCount] = iEmployee[i_Emp];
							keptCount++;
						}
					}
					int iPre = iIndex < iEmployee.length - 1 ? iIndex + 1 : iIndex - 1;
					if (iPre != -1) {
						ret = iPre > iIndex ? siblings[iPre] : findLastDescendant(siblings[iPre]);
					}
					// 将添加时改变的朝向还原
					if (type == 30 && iLayerChild == 0 && iIndex == t_Len - 1) {
						actions.addEdit(new AssistShapeWrapper(siblings[iIndex - 1]));
						siblings[iIndex - 1].changeType(1);
						siblings[iIndex - 1].setShapeTypeSM(1);
					}
					applyEmployees(actions, leader, new_Emps);
				} else {
					applyEmployees(actions, leader, null);
					ret = leader;
				}
				removeRelatedObjects(docShape, actions, objEdit, bDepth, isExtract);
				actions.addEdit(docShape.removeObject(objEdit, 0));
				if (ifSelect && ret == null) {
					int iLeader = -1;
					ISolidObject upper = leader.getLeaderObject();
					int[] iEmps = null;
					if (upper != null) {
						iEmps = upper.getEmployee();
						for (int i = 0; i < iEmps.length; i++) {
							if (iOldLeader == iEmps[i]) {
								iLeader = i;
								break;
							}
						}
					}
					int iPre = iLeader < 0 ? -1 : iLeader < iEmps.length - 1 ? iLeader + 1 : iLeader - 1;
					ISolidObject prev = iPre == -1 ? null
							: (ISolidObject) docShape.getCellObjectSheet().getObject(49, iEmps[iPre]);
					if (iPre != -1 && iPre < iLeader) {
						ret = findLastDescendant(prev);
					} else {
						ret = iPre == -1 ? null : prev;
					}
				}
				if (ifSelect && ret != null) {
					mediator.select(ret, true, false, true);
				}
				return true;
			}
			// 其余版式
			int iIndex = -1;
			int iNdx = !hasDataEmployee && dEmployees != null && de_Len != 0 ? iOldLeader : iCurrCol;
			for (int i = 0; i < t_Len; i++) {
				if (iNdx == iEmployee[i]) {
					iIndex = i;
					break;
				}
			}
			if (hasDataEmployee) {
				ArrayList<Integer> lstNodes = new ArrayList<Integer>();
				for (int i = 0; i < t_Len; i++) {
					lstNodes.add(Integer.valueOf(iEmployee[i]));
				}
				// 判断是否存在孤立的占位节点
				boolean bOrphan = false;
				if (dataShape == null && de_Len > 0 && JalsaLioLayout.isOutOfOrder((JalsaLioNode) dataObjs[0])) {
					bOrphan = true;
				}
				if (activeEdit != null) {
					boolean dataOut = !bOrphan && dataShape != null && de_Len > 0;
					reparentChildren(activeEdit.findNode(objEdit, iLayerChild), iIndex, de_Len, dataOut);
				}
				ISolidObject ret = null;
				int iObjIndex = JalsaLioLayout.indexOfEmployee(docShape, objEdit);
				if (bOrphan) {
					applyItemText(type, objEdit, false, JalsaLioClipBuilder.createClipItem(type, dataObjs[0], true,
							mediator, 3, iObjIndex), iObjIndex, iLayerChild, true);
					applyStyleRange(type, dataObjs[0], iObjIndex, iLayerChild + 1, 2);
					return true;
				}
				boolean bAssistMoved = false;
				if (dataShape != null && de_Len > 0) {
					if (!bRoot) {
						// Here objEdit has children without data. Children of node type 4 move to
						// the target together with their counterparts. Each other child is
						// deleted, and its slot takes the target's next existing child. Example:
						// [d1, p, d2] with target children [t1] gives [d1, t1, d2].
						if (ed_Len != de_Len) {
							int[] dataEmployees = dataShape.getEmployee();
							int[] new_Emps = objEdit.getEmployee().clone();
							int targetChildIndex = 0;
							for (int i = 0; i < ed_Len; i++) {
								if (dEmployees[i].getJalsaLio_NodeType() == 4) {
									ISolidObject n_Node = JalsaLioLayout2.findMatchingChild(docShape, dEmployees[i],
											false, false);
									if (n_Node != null) {
										actions.addEdit(new AssistShapeWrapper(n_Node));
										n_Node.setLeader(iMoveLeader);
									}
									actions.addEdit(new AssistShapeWrapper(dEmployees[i]));
									dEmployees[i].setLeader(iMoveLeader);
								} else {
									new_Emps[i] = dataEmployees[targetChildIndex];
									targetChildIndex++;
									actions.addEdit(docShape.removeObject(dEmployees[i], 0));
								}
							}
							applyEmployees(actions, dataShape, new_Emps);
						} else {
							// When the counts are equal, the target's own children are deleted and
							// it takes objEdit's whole list.
							for (int i = 0; i < ed_Len; i++) {
								actions.addEdit(new AssistShapeWrapper(dEmployees[i]));
								dEmployees[i].setLeader(iMoveLeader);
							}
							ISolidObject[] dataChildren = dataShape.getEmployeeObjects();
							if (dataChildren != null) {
								actions.addEdit(docShape.removeObjects(dataChildren, 0));
							}
							if (type == 11) {
								actions.addEdit(docShape.moveLayer(dataShape, true, ed_Len));
							}
							applyEmployees(actions, dataShape, objEdit.getEmployee().clone());
						}
					} else if (ed_Len > 0) {
						for (int i = ed_Len - 1; i >= 0; i--) {
							dEmployees[i].setLeader(iMoveLeader);
							lstNodes.add(0, Integer.valueOf(dEmployees[i].getColumnNumber()));
						}
					}
					removeValue(lstNodes, iCurrCol);
					ret = dataShape;
				} else if (de_Len > 0) {
					actions.addEdit(new AssistShapeWrapper(dataObjs[0]));
					int iDataCol = dataObjs[0].getColumnNumber();
					int iFlag = JalsaLioLayout.getNodeFlagEx(type, false, iObjIndex, iLayerChild);
					boolean keepChildren = !(iFlag != -1 && iLayerChild >= iFlag - 1);
					int[] childEmployees = keepChildren ? dataObjs[0].getEmployee() : null;
					int c_Len = childEmployees == null ? 0 : childEmployees.length;
					int[] new_Emps = c_Len + ed_Len - 1 == 0 ? null : new int[c_Len + ed_Len - 1];
					if (c_Len > 0) {
						System.arraycopy(childEmployees, 0, new_Emps, 0, c_Len);
					}
					if (ed_Len > 1) {
						int iAssistLeader = iDataCol;
						int keptCount = 0;
						for (int i = 0; i < ed_Len; i++) {
							if (dEmployees[i].getColumnNumber() != iDataCol) {
								ISolidObject n_Node = JalsaLioLayout2.findMatchingChild(docShape, dEmployees[i], false,
										false);
								if (n_Node != null) {
									actions.addEdit(new AssistShapeWrapper(n_Node));
									n_Node.setLeader(iAssistLeader);
								}
								new_Emps[keptCount + c_Len] = dEmployees[i].getColumnNumber();
								actions.addEdit(new AssistShapeWrapper(dEmployees[i]));
								dEmployees[i].setLeader(iDataCol);
								keptCount++;
							}
						}
					}
					if (!keepChildren) {
						ISolidObject[] childObjects = dataObjs[0].getEmployeeObjects();
						if (childObjects != null) {
							actions.addEdit(docShape.removeObjects(childObjects, 0));
						}
					}
					dataObjs[0].setEmployee(new_Emps);
					// 处理原有占位节点
					ISolidObject n_Node = JalsaLioLayout2.findMatchingChild(docShape, dataObjs[0], false, false);
					if (n_Node != null) {
						// For type 34, or at top level, the old counterpart is deleted. Elsewhere
						// it is reattached to objEdit's leader.
						if (type != 34 && iLayerChild != 0) {
							actions.addEdit(new AssistShapeWrapper(n_Node));
							n_Node.setLeader(iOldLeader);
						} else {
							actions.addEdit(docShape.removeObject(n_Node, 0));
						}
					}
					ISolidObject[] assistObjects = dataObjs[0].getAssistObjects();
					if (assistObjects != null) {
						actions.addEdit(docShape.removeObjects(assistObjects, 0));
					}
					dataObjs[0].setLeader(iOldLeader);
					dataObjs[0].changeType(objEdit.getShapeType());
					dataObjs[0].setShapeTypeSM(objEdit.getShapeType());
					lstNodes.set(iIndex, iDataCol);
					ret = dataObjs[0];
					// For type 11, the promoted child's layer is shifted by the number of other
					// data children.
					if (type == 11 && de_Len - 1 > 0) {
						actions.addEdit(docShape.moveLayer(dataObjs[0], true, de_Len - 1));
					}
					int[] assist = objEdit.getAssist();
					if (assist != null) {
						// Set so that the assists handed over are not deleted below.
						bAssistMoved = true;
						ISolidObject[] editAssists = objEdit.getAssistObjects();
						for (int i = 0; i < assist.length; i++) {
							editAssists[i].setLeader(iDataCol);
						}
						dataObjs[0].setAssist(assist.clone());
					}
				} else {
					if (dEmployees != null) {
						actions.addEdit(docShape.removeObjects(dEmployees, 0));
					}
					ISolidObject[] assistObjects = objEdit.getAssistObjects();
					if (assistObjects != null) {
						actions.addEdit(docShape.removeObjects(assistObjects, 0));
					}
					removeValue(lstNodes, iCurrCol);
				}
				// objEdit's own counterpart is removed together with it.
				ISolidObject n_Node = JalsaLioLayout2.findMatchingChild(docShape, objEdit, false, false);
				if (n_Node != null) {
					actions.addEdit(docShape.removeObject(n_Node, 0));
				}
				if (!bAssistMoved) {
					ISolidObject[] assistObjects = objEdit.getAssistObjects();
					if (assistObjects != null) {
						actions.addEdit(docShape.removeObjects(assistObjects, 0));
					}
				}
				actions.addEdit(docShape.removeObject(objEdit, 0));
				setEmployeeIndexes(leader, lstNodes, actions);
				if (ifSelect && ret == null) {
					int iPre = iIndex < t_Len - 1 ? iIndex + 1 : iIndex - 1;
					if (iPre != -1) {
						ret = iPre > iIndex ? siblings[iPre] : findLastDescendant(siblings[iPre]);
					}
				}
				if (ifSelect && ret != null) {
					mediator.select(ret, true, false, true);
				}
				return true;
			}
			// 删除上级，将对应级别的下级一并删除
			if (activeEdit != null) {
				app.jalsalio.layout.JalsaLioNode treeNode = activeEdit.findNode(objEdit, iLayerChild);
				for (int i = (treeNode == null ? 0 : treeNode.getChildCount()) - 1; i >= 0; i--) {
					if (((app.jalsalio.layout.JalsaLioNode) treeNode.getChildAt(i)).getColumnNumber() == iCurrCol) {
						treeNode.remove(i);
						break;
					}
				}
				if (iLayerChild == 0) {
					activeEdit.remove(treeNode);
				}
			}
			ISolidObject ret = null;
			boolean bKeep = false;
			// A target combined with ifNeed only restyles objEdit and leaves the tree unchanged.
			// bLeader still holds even if the target was dropped above.
			if (bLeader && ifNeed) {
				bKeep = true;
			}
			if (bKeep) {
				applyStyleRange(type, objEdit, JalsaLioLayout.indexOfEmployee(docShape, objEdit), iLayerChild, 2);
			} else {
				if (t_Len > 1) {
					int[] new_Emps = new int[t_Len - 1];
					int keptCount = 0;
					for (int i_Emp = 0; i_Emp < t_Len; i_Emp++) {
						if (iEmployee[i_Emp] != iCurrCol) {
							new_Emps[keptCount] = iEmployee[i_Emp];
							keptCount++;
						}
					}
					int iPre = iIndex < iEmployee.length - 1 ? iIndex + 1 : iIndex - 1;
					if (iPre != -1) {
						ret = iPre > iIndex ? siblings[iPre] : findLastDescendant(siblings[iPre]);
					}
					// 将添加时改变的朝向还原
					if (type == 30 && iLayerChild == 0 && iIndex == t_Len - 1) {
						actions.addEdit(new AssistShapeWrapper(siblings[iIndex - 1]));
						siblings[iIndex - 1].changeType(1);
						siblings[iIndex - 1].setShapeTypeSM(1);
					}
					applyEmployees(actions, leader, new_Emps);
				} else {
					applyEmployees(actions, leader, null);
					ret = leader;
				}
				ISolidObject n_Node = JalsaLioLayout2.findMatchingChild(docShape, objEdit, false, false);
				if (n_Node != null) {
					actions.addEdit(docShape.removeObject(n_Node, 0));
				}
				if (dEmployees != null) {
					actions.addEdit(docShape.removeObjects(dEmployees, 0));
				}
				ISolidObject[] assistObjects = objEdit.getAssistObjects();
				if (assistObjects != null) {
					actions.addEdit(docShape.removeObjects(assistObjects, 0));
				}
				actions.addEdit(docShape.removeObject(objEdit, 0));
			}
			if (ifSelect && ret == null) {
				int iLeader = -1;
				ISolidObject upper = leader.getLeaderObject();
				int[] iEmps = null;
				if (upper != null) {
					iEmps = upper.getEmployee();
					for (int i = 0; i < iEmps.length; i++) {
						if (iOldLeader == iEmps[i]) {
							iLeader = i;
							break;
						}
					}
				}
				int iPre = iLeader < 0 ? -1 : iLeader < iEmps.length - 1 ? iLeader + 1 : iLeader - 1;
				ISolidObject prev = iPre == -1 ? null
						: (ISolidObject) docShape.getCellObjectSheet().getObject(49, iEmps[iPre]);
				if (iPre != -1 && iPre < iLeader) {
					ret = findLastDescendant(prev);
				} else {
					ret = iPre == -1 ? null : prev;
				}
			}
			if (ifSelect && ret != null) {
				mediator.select(ret, true, false, true);
			}
			return true;
		}

		// 移动下级级别、或者移动上级级别
		if (iNodeType == 2 && !hasDataEmployee && ed_Len > 0) {
			hasDataEmployee = true;
		}
		int iIndex = -1;
		// 目标索引
		int iNdx = iLayerChild != 0 && !hasDataEmployee ? iOldLeader : iCurrCol;
		for (int i = 0; i < e_Len; i++) {
			if (iNdx == iEmployees[i]) {
				iIndex = i;
				break;
			}
		}
		if (iLayerChild != 0 && !hasDataEmployee) {
			// 删除父对象，更新树
			if (activeEdit != null) {
				app.jalsalio.layout.JalsaLioNode treeNode = (app.jalsalio.layout.JalsaLioNode) activeEdit.getChildAt(iIndex);
				for (int i = (treeNode == null ? 0 : treeNode.getChildCount()) - 1; i >= 0; i--) {
					if (((app.jalsalio.layout.JalsaLioNode) treeNode.getChildAt(i)).isJalsaLioRoot()) {
						treeNode.remove(i);
						break;
					}
				}
			}
			boolean bKeep = false;
			if (bLeader && ifNeed) {
				bKeep = true;
			}
			if (bKeep) {
				applyStyleRange(type, objEdit, JalsaLioLayout.indexOfEmployee(docShape, objEdit), iLayerChild, 2);
			} else if (iNodeType == 1) {
				if (t_Len > 1) {
					int[] new_Emps = new int[t_Len - 1];
					int keptCount = 0;
					for (int i_Emp = 0; i_Emp < t_Len; i_Emp++) {
						if (iEmployee[i_Emp] != iCurrCol) {
							new_Emps[keptCount] = iEmployee[i_Emp];
							keptCount++;
						}
					}
					applyEmployees(actions, leader, new_Emps);
				} else {
					applyEmployees(actions, leader, null);
				}
				// Category 1 removes objEdit. Category 2 keeps it and only clears its text.
				actions.addEdit(docShape.removeObject(objEdit, 0));
			} else {
				// The text edit is recorded before the reset so that undo can restore the text.
				actions.addEdit(new NodeTextEdit(objEdit, true));
				releaseDataPointer(objEdit);
			}
			if (ifSelect) {
				// Selects the next top-level item, or the same position when objEdit's position is
				// the last or only one.
				int iPre = e_Len > 1 && iIndex < e_Len - 1 ? iIndex + 1 : iIndex;
				ISolidObject selObj = (ISolidObject) docShape.getCellObjectSheet().getObject(49, iEmployees[iPre]);
				mediator.select(selObj, true, false, true);
			}
		} else {
			ArrayList<Integer> lstNodes = new ArrayList<Integer>();
			for (int i = 0; i < t_Len; i++) {
				lstNodes.add(Integer.valueOf(iEmployee[i]));
			}
			// 判断是否存在孤立的占位节点
			boolean bOrphan = false;
			if (dataShape == null && de_Len > 0 && JalsaLioLayout.isOutOfOrder((JalsaLioNode) dataObjs[0])) {
				bOrphan = true;
			}
			if (activeEdit != null) {
				// With one data child under category 2 and no target, the text is copied rather
				// than the child moved, so the tree treats the child as not leaving.
				boolean dataOut = !bOrphan && (de_Len != 1 || iNodeType != 2) && dataShape != null && de_Len > 0;
				reparentChildren((app.jalsalio.layout.JalsaLioNode) activeEdit.getChildAt(iIndex), iIndex, de_Len, dataOut);
			}
			int iObjIndex = JalsaLioLayout.indexOfEmployee(docShape, objEdit);
			if (bOrphan) {
				applyItemText(type, objEdit, false, JalsaLioClipBuilder.createClipItem(type, dataObjs[0], true,
						mediator, 3, iObjIndex), iObjIndex, iLayerChild, true);
				applyStyleRange(type, dataObjs[0], iObjIndex, iLayerChild + 1, 2);
			} else if (dataShape == null && de_Len == 1 && iNodeType == 2) {
				applyItemText(type, objEdit, false, JalsaLioClipBuilder.createClipItem(type, dataObjs[0], true,
						mediator, 3, iObjIndex), iObjIndex, iLayerChild, true);
				actions.addEdit(new NodeTextEdit(dataObjs[0], true));
				if (dataObjs[0].isSelected()) {
					mediator.deSelect(dataObjs[0]);
				}
				releaseDataPointer(dataObjs[0]);
			} else if (de_Len == 0 && iNodeType == 2 && iLayerChild == 0 && type == 98 && e_Len < 3
					&& iIndex == e_Len - 1) {
				actions.addEdit(new NodeTextEdit(objEdit, true));
				releaseDataPointer(objEdit);
				ISolidObject ret = null;
				if (ifSelect) {
					int iPre = iIndex < e_Len - 1 ? iIndex + 1 : iIndex - 1;
					if (iPre != -1) {
						ret = iPre > iIndex ? siblings[iPre] : findLastDescendant(siblings[iPre]);
					}
				}
				if (ifSelect && ret != null) {
					mediator.select(ret, true, false, true);
				}
			} else {
				ISolidObject ret = null;
				if (dataShape != null && de_Len > 0) {
					if (ed_Len != de_Len) {
						int[] dataEmployees = dataShape.getEmployee();
						int[] new_Emps = objEdit.getEmployee().clone();
						int targetChildIndex = 0;
						for (int i = 0; i < ed_Len; i++) {
							if (dEmployees[i].getJalsaLio_NodeType() == 4) {
								actions.addEdit(new AssistShapeWrapper(dEmployees[i]));
								dEmployees[i].setLeader(iMoveLeader);
							} else {
								new_Emps[i] = dataEmployees[targetChildIndex];
								targetChildIndex++;
								actions.addEdit(docShape.removeObject(dEmployees[i], 0));
							}
						}
						applyEmployees(actions, dataShape, new_Emps);
					} else {
						for (int i = 0; i < ed_Len; i++) {
							actions.addEdit(new AssistShapeWrapper(dEmployees[i]));
							dEmployees[i].setLeader(iMoveLeader);
						}
						ISolidObject[] dataChildren = dataShape.getEmployeeObjects();
						if (dataChildren != null) {
							actions.addEdit(docShape.removeObjects(dataChildren, 0));
						}
						applyEmployees(actions, dataShape, objEdit.getEmployee().clone());
					}
					removeValue(lstNodes, iCurrCol);
					ret = dataShape;
				} else if (de_Len > 0) {
					// 首个下级替代当前元素
					actions.addEdit(new AssistShapeWrapper(dataObjs[0]));
					int iDataCol = dataObjs[0].getColumnNumber();
					if (ed_Len > 1) {
						int[] new_Emps = new int[ed_Len - 1];
						int keptCount = 0;
						for (int i = 0; i < ed_Len; i++) {
							if (dEmployees[i].getColumnNumber() != iDataCol) {
								new_Emps[keptCount] = dEmployees[i].getColumnNumber();
								actions.addEdit(new AssistShapeWrapper(dEmployees[i]));
								dEmployees[i].setLeader(iDataCol);
								keptCount++;
							}
						}
						dataObjs[0].setEmployee(new_Emps);
					}
					dataObjs[0].setLeader(iRootCol);
					dataObjs[0].changeType(objEdit.getShapeType());
					dataObjs[0].setShapeTypeSM(objEdit.getShapeType());
					lstNodes.set(iIndex, iDataCol);
					applyStyleRange(type, dataObjs[0], iObjIndex, iLayerChild, 2);
					ret = dataObjs[0];
					int[] assist = objEdit.getAssist();
					if (assist != null) {
						ISolidObject[] assistObjects = objEdit.getAssistObjects();
						for (int i = 0; i < assist.length; i++) {
							assistObjects[i].setLeader(iDataCol);
						}
						dataObjs[0].setAssist(assist.clone());
					}
					// For type 33, the promoted child is shifted by the gap between the two layers
					// so that it sits on objEdit's layer.
					if (type == 33 && e_Len > 1) {
						int layer = docShape.getLayer(objEdit);
						int dataLayer = docShape.getLayer(dataObjs[0]);
						actions.addEdit(docShape.moveLayer(dataObjs[0], false, dataLayer - layer));
					}
				} else {
					if (dEmployees != null) {
						actions.addEdit(docShape.removeObjects(dEmployees, 0));
					}
					ISolidObject[] assistObjects = objEdit.getAssistObjects();
					if (assistObjects != null) {
						actions.addEdit(docShape.removeObjects(assistObjects, 0));
					}
					removeValue(lstNodes, iCurrCol);
					if (type == 58 && iLayerChild == 0) {
						// For type 58, the remaining siblings are retyped from objEdit's position.
						// For type 54, removing the last item retypes the new last one.
						reindexShapeTypes(actions, siblings, 1, iIndex);
					} else if (type == 54 && iLayerChild == 0 && iIndex == t_Len - 1) {
						actions.addEdit(new AssistShapeWrapper(siblings[iIndex - 1]));
						siblings[iIndex - 1].changeType(3);
						siblings[iIndex - 1].setShapeTypeSM(3);
					}
				}
				actions.addEdit(docShape.removeObject(objEdit, 0));
				// e_Len counts before the removal. With two top-level items one remains, and the
				// placeholder brings the count back to two.
				if (type == 98 && e_Len == 2) {
					// 补充占位元素
					Item cellObjectSheet = docShape.getCellObjectSheet();
					int[] activeMasterLibs = mediator.getActiveMasterLibs();
					ISolidObject node = new JalsaLioNode(cellObjectSheet, 7, objEdit.getShapeType(), activeMasterLibs,
							mediator, 0);
					releaseDataPointer(node);
					addNode(docShape, node, actions);
					lstNodes.add(Integer.valueOf(node.getColumnNumber()));
					node.setLeader(iRootCol);
				}
				setEmployeeIndexes(docShape, lstNodes, actions);
				if (type == 62) {
					// 按元素数量保留助理元素，末尾 7 个始终保留
					int[] newLayout = docShape.getAssist();
					int len = newLayout == null ? 0 : newLayout.length;
					int cLen = lstNodes.size();
					// Extra assist entries depend on the item count: under 3 gives 0, 3 or 4 give
					// cLen - 1, 5 gives 5, 6 gives 7, and 7 or more give 8. Example: 4 items give
					// 13 and 6 give 17.
					int newLen = 10 + (cLen < 3 ? 0 : cLen == 5 ? 5 : cLen >= 7 ? 8 : cLen < 5 ? cLen - 1 : 7);
					if (len > newLen) {
						ISolidObject[] newAssists = docShape.getAssistObjects();
						// The first newLen - 7 entries and the last 7 are kept, and the middle
						// ones are deleted. Example: len 20 and newLen 13 keep 0 to 5 and 13 to
						// 19, and delete 6 to 12.
						int[] retained = new int[newLen];
						System.arraycopy(newLayout, 0, retained, 0, newLen - 7);
						System.arraycopy(newLayout, newLayout.length - 7, retained, newLen - 7, 7);
						for (int i = newLen; i < len; i++) {
							// newAssists[i - 7] walks exactly the dropped middle positions.
							actions.addEdit(docShape.removeObject(newAssists[i - 7], 0));
						}
						docShape.setAssist(retained);
					}
				}
				if (ifSelect && ret == null) {
					int iPre = iIndex < e_Len - 1 ? iIndex + 1 : iIndex - 1;
					if (iPre != -1) {
						ret = iPre > iIndex ? siblings[iPre] : findLastDescendant(siblings[iPre]);
					}
				}
				if (ifSelect && ret != null) {
					mediator.select(ret, true, false, true);
				}
			}
		}
		return true;
	}

	private boolean editing;

	
	private void removeRelatedObjects( JalsaLioShape jalsaLio, ActionList editLog, ISolidObject object, boolean filterAssistType, boolean useAssistColumn){

		// find employee or assistant
		ISolidObject related = JalsaLioLayout2.findMatchingChild( jalsaLio, object, filterAssistType, useAssistColumn);
		if ( related != null){
			editLog.addEdit( jalsaLio.removeObject( related, 0));
		}

		// find all assistant if any
		ISolidObject[] assists = object.getAssistObjects();
		if ( assists != null){
			editLog.addEdit( jalsaLio.removeObjects( assists, 0));
		}

		// remove the duty object if any
		ISolidObject duty = object.getDutyObject();
		if ( duty != null){
			editLog.addEdit( jalsaLio.removeObject( duty, 0));
		}
	}

	
	
	protected void buildChildLayout( JalsaLioShape jalsaLio, ISolidObject parent,
									 int level, int count, EditLog editLog, Item clip,
									 int[] sharedItems, app.jalsalio.layout.JalsaLioNode layoutNode, JalsaLioClipBuilder builder){

		int parentColumn = parent.getColumnNumber();
		int[] columns = new int[ count];  // child columns

		for ( int i=0; i<count; i++){
			
			// create the assistant shape
			// -------------------------------------
			ISolidObject employee = new JalsaLioNode( clip, 1, 34, sharedItems, mediator, 0);

			addNodeOfType( jalsaLio, employee, editLog, 8);

			employee.setNodeType( 2);

			// create child
			// -----------------------------------
			ISolidObject child = new JalsaLioNode( clip, 7, parent.getShapeType(),
											     sharedItems, mediator, 0);
			addNode( jalsaLio, child, editLog);
			// The column is read after the node is added. It is used both as the employee's target
			// and as the parent's employee list.
			columns[i] = child.getColumnNumber();

			// assign attributes
			child.setLeader( parentColumn);
			child.setNodeType( 2);

			// assistant parent column
			employee.setLeader( parentColumn);

			// assistant targeting this child
			employee.setEmployeeTarget( columns[i]);

			// apply shape type
			JalsaLioLayout.applyToDescendants( child, 1, level);

			int childCount = 0;
			app.jalsalio.layout.JalsaLioNode childNode = null;
			if ( layoutNode != null){
				// layoutNode must have at least count children. Without a layout node, each child
				// is built with no grandchildren.
				childNode = (app.jalsalio.layout.JalsaLioNode) layoutNode.getChildAt(i);
				childCount = childNode.getChildCount();
			}

			// apply the layout node to the child
			builder.updateNodeText( child, childNode, false, jalsaLio.getJalsaLio_Type(), 0);
			
			// recursively build the child's children if any
			if ( childCount > 0){
				// Recursion goes one level deeper for each layout level, so the depth equals the
				// depth of the layout tree.
				buildChildLayout( jalsaLio, child, level+1, childCount, editLog, clip, sharedItems, childNode, builder);
			}
		}

		// register the new children as employees of the parent
		applyEmployees( null, parent, columns);
	}

	
	
	/************************************************************************************************************
	 * Builds the layout children of nodes whose layout is pending, then walks their employees recursively.
	 */
	protected void layoutEmployees( JalsaLioShape jalsaLio, ActionList editLog, JalsaLioNode employee,
								    int level, JalsaLioClipBuilder builder, int jalsaLioType, Item clip, int[] sharedItems){

		// The flag is cleared only after the build, so a later pass does not rebuild this node.
		// The recursion below still descends into all of its employees.
		if ( employee.isLayoutPending()){
			// extract clip for this parent
			DataPointer pointer = (DataPointer) employee.getDataByPointer();

			LayoutTree layout = builder.createTree( jalsaLioType, pointer, level);

			// layout children of this node
			for ( int i=layout.getChildCount()-1; i>=1; i--){
				// Children are handled from the last down to index 1. Index 0 holds the nodes
				// built under the employee itself after the loop.
				app.jalsalio.layout.JalsaLioNode childNode = (app.jalsalio.layout.JalsaLioNode) layout.getChildAt(i);
				int childCount = childNode.getChildCount();

				// create and position this new child
				handleObject( jalsaLio, employee, false, editLog, 3);
				// This relies on handleObject leaving the node it just created as the first
				// selected object.
				ISolidObject parent = jalsaLio.getSelectedObjects()[0];

				// set children for this parent
				buildChildLayout( jalsaLio, parent, level+1, childCount, editLog, clip, sharedItems, childNode, builder);

				builder.updateNodeText( parent, childNode, false, jalsaLioType, 0);
			}

			// apply remaining clip objects
			app.jalsalio.layout.JalsaLioNode childNode = (app.jalsalio.layout.JalsaLioNode) layout.getChildAt(0);
			// The first layout child may be null, which is treated as having no children.
			int childCount = (childNode == null) ? 0 : childNode.getChildCount();
			if ( childCount > 0){
				buildChildLayout( jalsaLio, employee, level+1, childCount, editLog, clip, sharedItems, childNode, builder);
			}

			selectForEdit( employee, false);

			// apply adjacent children
			builder.updateNodeText( employee, childNode, false, jalsaLioType, 0);

			// reset flag
			employee.setLayoutPending( false);
		} 

		// parse children recursively
		int employeeCount = employee.getEmployeeCount();
		// The employee array is fetched only when there is at least one employee, so a zero count
		// never reads it.
		ISolidObject[] groups = (employeeCount == 0) ? null : employee.getEmployeeObjects();
		for ( int j=0; j<employeeCount; j++){
			layoutEmployees( jalsaLio, editLog, (JalsaLioNode) groups[j], level+1, builder, jalsaLioType, clip, sharedItems);
		}
	}
	
	/***************************************************************************
	 *
	 * Assign new Parent to the specified layout node's children
	 */
	private void reparentChildren( app.jalsalio.layout.JalsaLioNode layoutNode, int oldParentIndex, int maxChildren, boolean replace){

		if ( layoutNode == null)
			return;

		// get original parent
		app.jalsalio.layout.JalsaLioNode parentNode = (app.jalsalio.layout.JalsaLioNode) layoutNode.getParent();

		app.jalsalio.layout.JalsaLioNode leader=null;
		int childCount = Math.min( maxChildren, layoutNode.getChildCount());
		// With replace set, leader stays null, so the old parent node is removed below and nothing
		// takes its place.
		if ( !replace && childCount > 0){
			// first child
			leader = (app.jalsalio.layout.JalsaLioNode) layoutNode.getChildAt(0);
			if ( childCount > 1){
				// Inserting children from the last one down to index 1, each at index 0, keeps
				// their original order at the front of the leader: with children A, B, C, C goes
				// in first and then B lands ahead of it, giving B, C followed by the leader's own
				// children.
				for ( int i=childCount-1; i>=1; i--){
					leader.insert( (app.jalsalio.layout.JalsaLioNode) layoutNode.getChildAt(i), 0);
				}
			}
		}
		
		if ( replace){
			// previous sibling may be null
			app.jalsalio.layout.JalsaLioNode previousNode = (app.jalsalio.layout.JalsaLioNode) layoutNode.getPreviousSibling();
			// The loop reads index 0 each time, so it relies on add detaching the child from
			// layoutNode. Without a previous sibling, the children are dropped along with
			// layoutNode.
			if ( previousNode != null){
				for ( int i=0; i<childCount; i++){
					// move the children to the previous sibling
					previousNode.add( (app.jalsalio.layout.JalsaLioNode) layoutNode.getChildAt(0));
				}
			}
		}

		// Removal is by index, so oldParentIndex must be layoutNode's position under parentNode. A
		// layoutNode with no parent fails here.
		parentNode.remove( oldParentIndex);

		// The first child is put back at the same index, so it takes the removed node's place
		// among its siblings.
		if ( leader != null)
			parentNode.insert( leader, oldParentIndex);
	}
	/**
	 * Changes the level of a node
	 *
	 * @param jalsaLio - the whole jalsaLio the object belong to
	 * @param editLog  - log of the changes
	 * @param object   - the node whose level changes
	 * @param dl       - level change; its sign gives the direction
	 */
	protected void applyLevelChange( JalsaLioShape jalsaLio, EditLog editLog, ISolidObject object,
									 int levelDelta){
		
		int jalsaLioType = jalsaLio.getJalsaLio_Type();
		int totalLevel =  Math.abs( levelDelta);
		// Level changes apply only to types 11, 30 and 68. Other types leave the log untouched. A
		// levelDelta of zero passes a level count of 0.
		switch ( jalsaLioType){
			case 11:
			case 30:
			case 68:
				editLog.addEdit( jalsaLio.moveLayer( object, levelDelta > 0, totalLevel));
				break;
		}
	}
	/**************************************************************************
	 * Recomputes the alternating shape types of the leaders' first employees.
	 * 
	 * @param editLog
	 * @param leaders
	 * @param direction
	 * @param position
	 */
	private void reindexShapeTypes( EditLog editLog, ISolidObject[] leaders, int direction, int position){
		
		int totalLeaders = (leaders == null) ? 0 : leaders.length;
		if ( totalLeaders < 1)
			return;

		if ( direction == 2){
			// An insert at the end restyles only the previous last leader, using count
			// totalLeaders+1. An insert in the middle shifts every later leader right by one style
			// index: with 4 leaders and position 1, leaders 1..3 get styles 2..4 out of 5.
			if ( position == totalLeaders){
				// Each leader touched here must have at least one employee, because its first
				// employee is the one restyled.
				ISolidObject assistant = leaders[position-1].getEmployeeObjects()[0];
				
				// backup assistant
				editLog.addEdit( new AssistShapeWrapper( assistant));
				
				position = JalsaLioLayout.getAlternateStyle( position-1, totalLeaders+1);
				assistant.changeType( position);
				assistant.setShapeTypeSM( position);
			} else{
				// change type of objects behind the leader at the position
				for ( int i=position+1; i<=totalLeaders; i++){
					// get related assistant
					ISolidObject assistant = leaders[i-1].getEmployeeObjects()[0];

					// backup before change
					editLog.addEdit( new AssistShapeWrapper( assistant));

					// new index
					int newType = JalsaLioLayout.getAlternateStyle( i, totalLeaders+1);
					// change type
					assistant.changeType( newType);
					// save type
					assistant.setShapeTypeSM( newType);
				}
			}
		} else if ( direction == 0){
			// reindex all leaders
			int totalObjects = totalLeaders;

			for ( int i=0; i<totalObjects; i++){
				ISolidObject assistant = leaders[i].getEmployeeObjects()[0];

				// backup before change
				editLog.addEdit( new AssistShapeWrapper( assistant));

				int newType = JalsaLioLayout.getAlternateStyle( i, totalObjects);
				// change type
				assistant.changeType( newType);
				// save type
				assistant.setShapeTypeSM( newType);
			}
		} else if ( position != totalLeaders - 1){
			// update assistants on the right of the position
			// by redefining their styles with new values
			
			int newLeaderCount = totalLeaders-1;
			// Removing the leader at position shifts the leaders to its right one style slot left:
			// with 5 leaders and position 1, leaders 2..4 get styles 1..3 out of 4.
			for ( int i=position+1; i<totalLeaders; i++){
				ISolidObject destination = leaders[i];
				ISolidObject assistant = destination.getEmployeeObjects()[0];
				
				// backup before change
				editLog.addEdit( new AssistShapeWrapper( assistant));
				
				int newType = JalsaLioLayout.getAlternateStyle( i-1, newLeaderCount);
				// change type
				assistant.changeType( newType);
				// save type
				assistant.setShapeTypeSM( newType);
			}
		} else if ( position > 0){
			// After this step, position names the left neighbour, which is restyled against the
			// reduced count totalLeaders-1.
			position--;

			// update assistant of the left leader
			ISolidObject assistant = leaders[position].getEmployeeObjects()[0];

			// backup before change
			editLog.addEdit( new AssistShapeWrapper( assistant));

			int assistantType = JalsaLioLayout.getAlternateStyle( position, totalLeaders - 1);

			assistant.changeType( assistantType);
			assistant.setShapeTypeSM( assistantType);
		}
	}
	/*****************************************************************************************************
	 * Get the last descendant of the specified object.
	 * Through recursive operation, we can locate the last descendant having no children,
	 * or employees.
	 */
	private ISolidObject findLastDescendant( ISolidObject object){

		// get filtered children
		// ------------------------------------------------------------
		ISolidObject[] groups = JalsaLioLayout2.filterDataNodes( object.getEmployeeObjects());
		// ------------------------------------------------------------

		if ( groups == null || groups.length <= 0)
			return object;

		// The walk follows the last data employee at each level, so a node without data employees
		// is its own last descendant.
		return findLastDescendant( groups[groups.length-1]);
	}

	
	/**
	 * Sets the employee columns of the shape, or clears its employees when the list is empty.
	 *
	 * @param shape
	 * @param indexList
	 * @param editLog
	 */
	private void setEmployeeIndexes( ISolidObject shape, ArrayList indexList, EditLog editLog){
		
		// convert selection to array
		// -------------------------------------
		int totalItems = (indexList == null) ? 0 : indexList.size();
		if ( totalItems > 0){
			// A null list is handled like an empty one. Every element must be an Integer.
			int[] sharedItems = new int[totalItems];
			for ( int i=0; i<totalItems; i++)
				sharedItems[i] = ((Integer) indexList.get(i)).intValue();

			// backup shape and set index
			editLog.addEdit( new AssistShapeWrapper( shape));
			shape.setEmployee( sharedItems);
		} else{
			// only jalsaLio shapes of type 29 or other shapes keep their assistants in view
			boolean useAssistants = !( shape instanceof JalsaLioShape) || ((JalsaLioShape) shape).getJalsaLio_Type() == 29;
			ISolidObject[] assistants = (useAssistants) ? shape.getAssistObjects() : null;
			if ( assistants != null && assistants.length > 0){
				// remove assistants and reset their index
				// ---------------------------------------------------
				if ( shape instanceof JalsaLioShape){
					editLog.addEdit( ((JalsaLioShape) shape).removeObjects( assistants, 0));
				}

				// Assistants are cleared together with the employees only on the path that found
				// assistants. Otherwise only the employees are reset.
				applyEmployeesAndAssists( editLog, shape, null, null);
			} else{
				applyEmployees( editLog, shape, null);
			}
		}
	}

	
	/**
	 * Apply new Clip after Layout change
	 *
	 * @param jalsaLio
	 * @param selection
	 * @param assistants
	 * @param editLog
	 */
	private void applyLayoutChange( JalsaLioShape jalsaLio, ISolidObject[] selection, ISolidObject[] assistants, 
								    ActionList editLog){
		
		// Returning here adds nothing to the log, not even the start marker.
		if ( jalsaLio == null || assistants == null || assistants.length == 0)
			return;

		int jalsaLioType = jalsaLio.getJalsaLio_Type();
		boolean linear = JalsaLioLayout.isLeafJalsaLioType( jalsaLioType);
		
		// record the start of the change
		// ----------------------------------------
		AttributeChange init = new AttributeChange( jalsaLio, 14, this, mediator);
		editLog.addEdit( init);

		JalsaLioClipBuilder builder = jalsaLio.getJalsaLioLayout( mediator);

		// remove any existing clip
		activeEdit = builder.getSecondaryTree();
		// The tree is detached from the builder but kept in activeEdit. It is passed to
		// removeNodes and disposed only after the reflow.
		if ( activeEdit != null)
			builder.clearCurrentTree();

		// modify the isDisplayed attribute currently on use for the clip
		JalsaLioLayout.assignDisplayFlags( jalsaLio);

		// ---------------------------------------------------------
		//  every selected leader is among the target objects
		if ( allNodesInColumns( mediator, jalsaLio, selection, editLog, assistants)){
			// reposition objects
			rearrangeObjects( jalsaLio, selection, editLog);
		}else if ( linear){
			// remove object and it's assistant if any
			JalsaLioLayout.removeNodes( mediator, jalsaLio, assistants, editLog, activeEdit);
		} else{
			if ( assistants.length != 1){
				// sort selection so we can start with ancestor's children
				// followed by connected selection in pre-order
				// -----------------------------------------------------------------
				ISolidObject[] sortedSelection = JalsaLioLayout.getOrderedObjects( assistants, jalsaLio);

				int totalNodes = sortedSelection.length;
				for ( int i=0; i<totalNodes; i++){

					ISolidObject object = sortedSelection[i];

					// put it in the appropriate position.
					canMove( jalsaLio, object, editLog);
				}

			} else{
				canMove( jalsaLio, assistants[0], editLog);
			}
		}

		// place object for the whole layout and adjust the
		// new level to fit the object displayed
		// ---------------------------------------------
		JalsaLioLayout.adjustJalsaLioNodes( jalsaLio, editLog, mediator, this);
		JalsaLioLayout.layoutDiagramObjects( jalsaLio, editLog, mediator, this);
		JalsaLioLayout.adjustLevelNodes( jalsaLio);

		// reflow objects
		reflow( jalsaLio, mediator);

		// delete backup surface
		if ( activeEdit != null)
			activeEdit.dispose();

		// record the end of the change
		// ----------------------------------
		AttributeChange end = new AttributeChange( jalsaLio, 15, this, mediator);
		editLog.addEdit( end);
		
		applyToObject( jalsaLio, mediator);
	}
	/**
	 * @param jalsaLio
	 * @param selection
	 * @param editLog
	 */
	private void rearrangeObjects( JalsaLioShape jalsaLio, ISolidObject[] selection, EditLog editLog){
		
		// leaders only
		// ----------------------------------------------------------------------
		ISolidObject[] nonAssistants = JalsaLioLayout2.excludeAssistants( jalsaLio, selection);
		// ----------------------------------------------------------------------

		int jalsaLioType = jalsaLio.getJalsaLio_Type();
		if ( jalsaLioType == 98){
			// Type 98 expects the jalsaLio to have at least two employees, because the first two
			// are used without a check.
			ISolidObject[] children = jalsaLio.getEmployeeObjects();

			// remove all selection except top objects
			// ---------------------------------------------
			int total = nonAssistants.length;
			// Only when more than two leaders are selected are the extras removed. The two top
			// children are matched by reference and always kept.
			if ( total > 2){
				ArrayList removed = new ArrayList();
				for ( int i=0; i<total; i++){
					if ( nonAssistants[i] != children[0] && nonAssistants[i] != children[1])
						removed.add( nonAssistants[i]);
				}

				// remove other object
				// ---------------------------------
				editLog.addEdit( jalsaLio.removeObjects( (ISolidObject[]) removed.toArray( new ISolidObject[removed.size()]), 0));
			}

			editLog.addEdit( new NodeTextEdit( children[0], true));
			editLog.addEdit( new NodeTextEdit( children[1], true));

			// clear top objects children
			// ---------------------------------------------
			applyEmployees( editLog, children[0], null);
			applyEmployees( editLog, children[1], null);

			releaseDataPointer( children[0]);
			releaseDataPointer( children[1]);

			// The two top children become the jalsaLio's only employees after their own employees
			// are cleared.
			applyEmployees( editLog, jalsaLio, new int[]{ children[0].getColumnNumber(), children[1].getColumnNumber()});
		} else{
			// remove all leaders
			// -----------------------------------------------------------------------
			editLog.addEdit( jalsaLio.removeObjects( nonAssistants, 0));

			// clear the jalsaLio's employees
			// ------------------------------------------
			setEmployeeIndexes( jalsaLio, null, editLog);
		}
	}
	/**
	 * Test whether the column number of each leader node is among the columns of the host objects.
	 * 
	 * @param mediator
	 * @param jalsaLio
	 * @param nodes
	 * @param editLog
	 * @param hostColumns
	 * @return
	 */
	private boolean allNodesInColumns( IShapeMediator mediator, JalsaLioShape jalsaLio, ISolidObject[] nodes, EditLog editLog, ISolidObject[] hostColumns){
		int totalDropPoints = (hostColumns == null) ? 0 : hostColumns.length;
		// Without host objects, the selection is never treated as matching.
		if ( totalDropPoints == 0)
			return false;

		int leaderColumns[] = new int[ totalDropPoints];
		for ( int i=0; i<totalDropPoints; i++)
			leaderColumns[i] = hostColumns[i].getColumnNumber();

		int total = nodes.length;
		for ( int i=0; i<total; i++){
			// a leader object
			if ( nodes[i].getJalsaLio_NodeType() == 4){
				if ( !containsColumn( nodes[i].getColumnNumber(), leaderColumns))
					return false;
			}
		}

		return true;
	}
	/**
	 * @param col
	 * @param cols
	 * @return
	 */
	private boolean containsColumn( int col, int[] cols){
		for ( int i : cols)
			if ( col == i)
				return true;

		return false;
	}

	
	/**
	 * @param data
	 * @param value
	 */
	private void removeValue( ArrayList data, int value){
		int count = data.size();

		for ( int i=0; i<count; i++){
			if ( ((Integer) data.get(i)).intValue() == value){
				data.remove( i);
				// Only the first match is removed. Stopping also matters because count is stale once
				// the list has shrunk.
				break;
			}
		}
	}

	
	/************************************************************************************************************
	 * Places the object in the structure without a reference object.
	 * 
	 * @param jalsaLio
	 * @param object
	 * @param head
	 * @param actionList
	 * @param wrap
	 * @return
	 */
	protected boolean handleObject( JalsaLioShape jalsaLio, ISolidObject object,
								 boolean head, ActionList actionList, int wrap){

		// With no reference object, placement is left to placeEmployee's default position.
		return applyNodeAttributes( jalsaLio, object, head, actionList, wrap, null);
	}
	/**
	 * Inserts a node before or after sibling and creates the assistants, children or connectors
	 * the diagram's layout type calls for. All edits are recorded in actionList. Returns false
	 * only when the placement check rejects the move, and true otherwise, including for layout
	 * types with no case.
	 */
	protected boolean applyNodeAttributes(JalsaLioShape jalsaLioShape, ISolidObject sibling, boolean insertBefore, ActionList actionList, int mode, ISolidObject sourceShape) {
		int layoutType = jalsaLioShape.getJalsaLio_Type();
		int rootNodeId = jalsaLioShape.getColumnNumber();
		int parentNodeId = sibling.getLeader();
		int siblingNodeId = sibling.getColumnNumber();
		// When the root itself is the sibling, a top-level data node stands in for it. The first
		// one is used when inserting before and for layout type 36. Layout type 86 uses the first
		// childless one among the first four, and the root stays if there is none. Every other
		// layout uses the last one. At least one top-level data node must exist.
		if (siblingNodeId == rootNodeId) {
			ISolidObject[] topLevelNodes = JalsaLioLayout2.filterDataNodes(jalsaLioShape.getEmployeeObjects());
			if (insertBefore) {
				sibling = topLevelNodes[0];
			} else if (layoutType == 86) {
				for (int i=0; i<Math.min(4, topLevelNodes.length); i++) {
					if (topLevelNodes[i].getEmployeeCount() == 0) {
						sibling = topLevelNodes[i]; break;
					}
				}
			} else if (layoutType == 36) {
				sibling = topLevelNodes[0];
			} else {
				sibling = topLevelNodes[topLevelNodes.length-1];
			}
			parentNodeId = rootNodeId;
			siblingNodeId = sibling.getColumnNumber();
		}

		// Modes 1 and 3 place the node after the sibling. When no sourceShape is given, this also
		// makes the sibling the clone source.
		boolean placeAfterSibling = mode==1 || mode==3;
		int levelOffset = 0;

		// The sibling's leader. Hierarchical cases write the updated ID list into this node.
		ISolidObject grandParent = sibling.getLeaderObject();
		ISolidObject lastNode = null;
		if (rootNodeId != parentNodeId) {
			// walk up to the root, remembering the ancestor directly below it
			ISolidObject ancestor = grandParent;
			// Counts the leader steps between the sibling's parent and the root, and leaves
			// lastNode on the ancestor directly under the root. Example: root, A, B, sibling gives
			// levelOffset 2 and lastNode A. A sibling whose parent is the root skips the loop and
			// keeps levelOffset 0. The root must lie on the sibling's leader chain.
			for (int cursor = parentNodeId; cursor != rootNodeId; levelOffset++) {
				lastNode = ancestor;
				ancestor = ancestor.getLeaderObject();
				cursor = ancestor.getColumnNumber();
			}
		}
		ISolidObject[] layoutObjects = grandParent.getEmployeeObjects();
		ISolidObject[] validObjects = JalsaLioLayout2.filterDataNodes(layoutObjects);
		// A null result from filterDataNodes counts as no data nodes. nodePos stays -1 when the
		// sibling is not among them.
		int nodeCount = (validObjects == null ? 0 : validObjects.length);
		int nodePos = -1;
		for (int i=0; i<nodeCount; i++) {
			if (siblingNodeId == validObjects[i].getColumnNumber()) {
				nodePos = i; break;
			}
		}
		int[] cellIDs = grandParent.getEmployee();
		int idCount = (cellIDs == null ? 0 : cellIDs.length);
		// Index of the top-level ancestor in the root's ID list. At the top level it stays equal
		// to the sibling's own index.
		int rootLeaderPos = nodePos;
		int[] employees = jalsaLioShape.getEmployee();
		int employeeCount = employees.length;
		if (lastNode != null) {
			for (int i=0; i<employeeCount; i++) {
				if (lastNode.getColumnNumber() == employees[i]) {
					rootLeaderPos = i; break;
				}
			}
		}
		// Mode 2 always skips the placement check, and modes 1 and 3 skip it at the top level.
		// Every other combination asks JalsaLioLayout2.isMoveAllowed. A false result returns
		// before anything is added to actionList.
		if (!(mode != 2 && (levelOffset != 0 || mode != 1 && mode != 3) ? JalsaLioLayout2.isMoveAllowed(layoutType, levelOffset, nodePos, nodeCount, rootLeaderPos, employeeCount, 1) : true)) {
			return false;
		}
		// From here on, nodePos is the index the new ID takes in the parent's list. That is the
		// sibling's own index when inserting before and one past it otherwise.
		if (!insertBefore) nodePos++;

		if (layoutType==113 || layoutType==115 || layoutType==105
				|| ((layoutType==98 || layoutType==86) && levelOffset==0)
				|| (layoutType==114 && levelOffset==1)) {
			// The slot count is the larger of the existing ID count and a per-layout minimum: 2
			// for layout type 98 and 4 otherwise. For layout type 105 the minimum is 1, 4 or 9
			// depending on idCount: idCount 3 gives 4, and idCount 5 gives 9.
			int expectedCount = Math.max(idCount, (layoutType==98 ? 2 : 4));
			if (layoutType == 105) {
				expectedCount = Math.max(idCount, (idCount > 4 ? 9 : (idCount > 1 ? 4 : 1)));
			}
			// These fixed-slot layouts keep unfilled placeholder nodes after their data nodes.
			// While one is left, layoutObjects[nodeCount], the first placeholder, becomes the new
			// node instead of a fresh one. When nodePos is at or past nodeCount, the placeholder
			// already sits in the right slot and the ID list is left as it is.
			if (nodeCount < expectedCount) {
				if (nodeCount > nodePos) {
					// Rebuilds the ID list so the placeholder sits at nodePos. IDs before nodePos
					// stay put, and IDs after the placeholder's old slot stay where they were. The
					// data IDs from nodePos up to nodeCount shift right by one. Example: cellIDs
					// [a,b,c,P,Q] with nodeCount 3 and nodePos 1 gives [a,P,b,c,Q]. The array has
					// expectedCount slots, so any slot past idCount stays 0.
					int[] newEmployees = new int[expectedCount];
					int tailLength = nodeCount - nodePos;
					System.arraycopy(cellIDs, 0, newEmployees, 0, nodePos);
					System.arraycopy(cellIDs, nodeCount+1, newEmployees, nodeCount+1, cellIDs.length-nodeCount-1);
					System.arraycopy(cellIDs, nodePos, newEmployees, nodePos+1, tailLength);
					newEmployees[nodePos] = layoutObjects[nodeCount].getColumnNumber();
					applyEmployees(actionList, grandParent, newEmployees);
					actionList.addEdit(jalsaLioShape.moveLayer(layoutObjects[nodeCount], false, tailLength));
				}
				beginTextEdit(layoutObjects[nodeCount], actionList, false);
				updateJalsaLioLevel(layoutType, layoutObjects[nodeCount], nodeCount, levelOffset);
				// This path returns before the adjust and layout passes at the end of the method,
				// whatever the mode.
				return true;
			}
		}

		int siblingLayer = jalsaLioShape.getLayer(sibling);
		// -1 places the new node at the end
		int layerId = (levelOffset==0 && nodePos>=idCount) ? -1 : siblingLayer;
		// objectCount is the child count of whichever node supplied layerId. Several cases
		// subtract it from layerId to place children.
		int objectCount = sibling.getEmployeeCount();
		// Except for layout types 56 and 80, inserting after a sibling that is not last takes the
		// layer and child count of the node now at nodePos, which currently follows the sibling.
		// layoutObjects has to line up with cellIDs for this lookup.
		if (layoutType != 56 && layoutType != 80 && nodePos != idCount && !insertBefore) {
			layerId = jalsaLioShape.getLayer(layoutObjects[nodePos]);
			objectCount = layoutObjects[nodePos].getEmployeeCount();
		}
		// Level updates use the node's own index at the top level and the top-level ancestor's
		// index below it.
		int levelIndex = levelOffset == 0 ? nodePos : rootLeaderPos;
		// Copy of the parent's IDs with one free slot at nodePos, which each case fills with the
		// new node's ID. Example: [a,b,c] with nodePos 1 gives [a,0,b,c].
		int[] newEmployeeIds = new int[cellIDs.length + 1];
		System.arraycopy(cellIDs, 0, newEmployeeIds, 0, nodePos);
		System.arraycopy(cellIDs, nodePos, newEmployeeIds, nodePos+1, cellIDs.length - nodePos);
		Item sheetSource = jalsaLioShape.getCellObjectSheet();
		int[] assistIds = mediator.getActiveMasterLibs();
		// The clone source is the given sourceShape, else the sibling when placing after it, else
		// none. The source must be a JalsaLioNode. Most cases then reset the clone's type to
		// shapeType, and attachAssistants drops the child IDs it carried over.
		ISolidObject cloneSource = sourceShape != null ? sourceShape :
			(placeAfterSibling ? sibling : null);
		ISolidObject node = (cloneSource != null) ? (ISolidObject)((JalsaLioNode)cloneSource).clone(cloneSource.getCellObjectSheet(), cloneSource.getCellObjectSheet(), 536870912, false) : null;
		boolean needInitLayout = (node!=null);
		Object oldShape = null;
		// The fill-capable path adds one node without children, using the sibling's shape type.
		// For layout types 93 and 97, inserting before adds one to the layer, and an append (-1)
		// becomes layer 0. This path also returns before the final adjust and layout passes.
		if (JalsaLioLayout.isFillCapable(layoutType, levelOffset, rootLeaderPos)) {
			boolean isAutoFit = (layoutType == 93 || layoutType == 97);
			if (isAutoFit) layerId = (insertBefore ? layerId+1 : (layerId==-1 ? 0 : layerId));
			ISolidObject newNode = (needInitLayout ? node : new JalsaLioNode(sheetSource, 7, sibling.getShapeType(), assistIds, mediator, 0));
			addNodeAt(jalsaLioShape, newNode, layerId, actionList);
			newEmployeeIds[nodePos] = newNode.getColumnNumber();
			newNode.setLeader(parentNodeId);
			if (isAutoFit) newNode.setNodeType(1);
			newNode.setEmployee(null);
			applyEmployees(actionList, grandParent, newEmployeeIds);
			updateJalsaLioLevel(layoutType, newNode, levelIndex, levelOffset);
			selectForEdit(newNode, false);
			return true;
		}

		ISolidObject soleChild = null;
		ISolidObject extraNode = null;
		// Shape type from the new node's index and level and the ID count after the insertion.
		int shapeType = LayoutCalc.getNodeShapeType(layoutType, nodePos, levelOffset, newEmployeeIds.length);
		switch (layoutType) {
			case 1:
			case 5:
			case 15:
			case 23:
			case 27:
			case 28:
			case 32:
			case 36:
			case 43:
			case 44:
			case 45:
			case 49:
			case 50:
			case 51:
			case 70:
			case 72:
			case 73:
			case 78:
			case 81:
			case 98:
			case 101:
			case 106:
			case 111:
			case 112:
			case 113:
			case 115:
				{
					// These single-node cases lead the node from the root and write newEmployeeIds,
					// which was built from grandParent's IDs, to the root.
					ISolidObject newNode = needInitLayout ? node : new JalsaLioNode(sheetSource, 7, shapeType, assistIds, mediator, 0);
					addNodeAt(jalsaLioShape, newNode, layerId, actionList);
					newEmployeeIds[nodePos] = newNode.getColumnNumber();
					newNode.setLeader(rootNodeId);
					if (needInitLayout) {
						newNode.changeType(shapeType);
						newNode.setShapeTypeSM(shapeType);
					}
					applyEmployees(actionList, jalsaLioShape, newEmployeeIds);
					attachAssistants(jalsaLioShape, actionList, node);
					updateJalsaLioLevel(layoutType, newNode, levelIndex, levelOffset);
					selectForEdit(newNode, false);
					// Layout type 50 reapplies its type rules when a node goes in at the front.
					if (nodePos==0 && insertBefore && layoutType==50)
						JalsaLioLayout2.applyTypeRules(actionList, layoutType, newEmployeeIds.length, sibling, nodePos, null, levelOffset);
					break;
				}
			case 2:
			case 31:
			case 48:
			case 74:
			case 75:
			case 79:
			case 102:
			case 104:
				{
					// Text edit type for the child: 8 for layout 75, 7 for 31 and 104, and 6 for
					// the rest.
					int dutyTextEdit = layoutType == 75 ? 8
							: layoutType != 31 && layoutType != 103 && layoutType != 104 ? 6 : 7;
					int subnodeShapeType = LayoutCalc.getNodeShapeType(layoutType, nodePos,
							levelOffset + 1, 0, newEmployeeIds.length);
					ISolidObject newNode = needInitLayout ? node : new JalsaLioNode(sheetSource, 7, shapeType, assistIds, mediator, 0);
					addNodeAt(jalsaLioShape, newNode, layerId, actionList);
					newEmployeeIds[nodePos] = newNode.getColumnNumber();
					newNode.setLeader(rootNodeId);
					if (needInitLayout) {
						newNode.changeType(shapeType);
						newNode.setShapeTypeSM(shapeType);
					}
					ISolidObject childNode = new JalsaLioNode(sheetSource, 1, subnodeShapeType, assistIds, mediator, 0);
					// The child takes the layer right after the new node, or the end when
					// appending.
					addNodeWithType(jalsaLioShape, childNode, layerId == -1 ? -1 : layerId + 1, actionList, dutyTextEdit);
					childNode.setLeader(newEmployeeIds[nodePos]);
					newNode.setEmployee(new int[]{ childNode.getColumnNumber() });
					applyEmployees(actionList, jalsaLioShape, newEmployeeIds);
					updateJalsaLioLevel(layoutType, newNode, levelIndex, levelOffset);
					selectForEdit(newNode, false);
					if (nodePos==0 && insertBefore && layoutType==104)
						JalsaLioLayout2.applyTypeRules(actionList, layoutType, newEmployeeIds.length, sibling, nodePos, null, levelOffset);
					break;
				}
			case 3:
			case 16:
			case 33:
			case 58:
			case 63:
			case 71:
			case 118:
			case 123:
			case 124:
			case 125:
			case 126:
			case 129:
				{
					int dutyTextEdit = layoutType != 63 && layoutType != 71 ? (layoutType == 33 ? 6 : 5) : 7;
					ISolidObject childNode;
					// Layout 58 takes the child's shape from getAlternateStyle and uses text edit
					// 7. The others use 7 for 63 and 71, 6 for 33, and 5 otherwise.
					if (layoutType==58) {
						int subnodeShapeType = JalsaLioLayout.getAlternateStyle(nodePos, newEmployeeIds.length);
						childNode = new JalsaLioNode(sheetSource, 1, subnodeShapeType, assistIds, mediator, 0);
						// The child is added at layerId - 1, one layer before the node that is
						// added next.
						addNodeWithType(jalsaLioShape, childNode, layerId == -1 ? -1 : layerId - 1, actionList, 7);
					} else {
						int subnodeShapeType = LayoutCalc.getNodeShapeType(layoutType, nodePos, 1, 0, newEmployeeIds.length);
						childNode = new JalsaLioNode(sheetSource, 1, subnodeShapeType, assistIds, mediator, 0);
						addNodeWithType(jalsaLioShape, childNode, layerId == -1 ? -1 : layerId - 1, actionList, dutyTextEdit);
					}
					ISolidObject newNode = needInitLayout ? node : new JalsaLioNode(sheetSource, 7, shapeType, assistIds, mediator, 0);
					addNodeAt(jalsaLioShape, newNode, layerId == -1 ? -1 : layerId, actionList);
					newEmployeeIds[nodePos] = newNode.getColumnNumber();
					newNode.setLeader(rootNodeId);
					if (needInitLayout) {
						newNode.changeType(shapeType);
						newNode.setShapeTypeSM(shapeType);
					}
					childNode.setLeader(newEmployeeIds[nodePos]);
					newNode.setEmployee(new int[] { childNode.getColumnNumber() });
					applyEmployees(actionList, jalsaLioShape, newEmployeeIds);
					updateJalsaLioLevel(layoutType, newNode, levelIndex, levelOffset);
					selectForEdit(newNode, false);
					// Layout 58 calls reindexShapeTypes from nodePos and skips the type-rule step
					// below.
					if (layoutType==58) {
						reindexShapeTypes(actionList, layoutObjects, 2, nodePos);
						break;
					}
					if (nodePos==0 && insertBefore && (layoutType==71 || layoutType==118)) {
						JalsaLioLayout2.applyTypeRules(actionList, layoutType, newEmployeeIds.length, sibling, nodePos, null, levelOffset);
					}
					break;
				}
			case 4:
				{
					ISolidObject assistNode = new JalsaLioNode(sheetSource, 1, 20, assistIds, mediator, 0);
					ISolidObject newNode = needInitLayout ? node : new JalsaLioNode(sheetSource, 7, 1, assistIds, mediator, 0);
					if (levelOffset==0) {
						// At the top level the assistant comes before the node; below it, the node
						// comes first. Inserting after places the pair two layers past the
						// sibling's deepest layer.
						int newId = insertBefore ? siblingLayer - 1 : getDeepestLayer(jalsaLioShape, sibling) + 2;
						addNodeWithType(jalsaLioShape, assistNode, newId, actionList, 7);
						addNodeAt(jalsaLioShape, newNode, newId + 1, actionList);
					} else {
						int newId = insertBefore ? siblingLayer : getDeepestLayer(jalsaLioShape, sibling) + 2;
						addNodeAt(jalsaLioShape, newNode, newId, actionList);
						addNodeWithType(jalsaLioShape, assistNode, newId + 1, actionList, 7);
					}
					newEmployeeIds[nodePos] = newNode.getColumnNumber();
					assistNode.setLeader(newEmployeeIds[nodePos]);
					newNode.setLeader(parentNodeId);
					attachAssistants(jalsaLioShape, actionList, node);
					newNode.setAssist(new int[] { assistNode.getColumnNumber() });
					applyEmployees(actionList, grandParent, newEmployeeIds);
					updateJalsaLioLevel(layoutType, newNode, levelIndex, levelOffset);
					selectForEdit(newNode, false);
					break;
				}
			case 6:
			case 7:
			case 11:
			case 24:
			case 26:
			case 46:
				{
					// Child shape type computed for index 0 at level 1, with rootLeaderPos as the
					// last argument.
					int subnodeShapeType = LayoutCalc.getNodeShapeType(layoutType, 0, 1, rootLeaderPos);
					ISolidObject newNode = needInitLayout ? node : new JalsaLioNode(sheetSource, 7, shapeType, assistIds, mediator, 0);
					ISolidObject childNode = new JalsaLioNode(sheetSource, 7, subnodeShapeType, assistIds, mediator, 0);
					releaseDataPointer(childNode);
					// Layouts 24 and 7 put the child one layer after the node. The others put it
					// one layer before.
					if (layoutType != 24 && layoutType != 7) {
						addNodeAt(jalsaLioShape, childNode, layerId == -1 ? -1 : layerId - 1, actionList);
						addNodeAt(jalsaLioShape, newNode, layerId == -1 ? -1 : layerId, actionList);
					} else {
						addNodeAt(jalsaLioShape, newNode, layerId == -1 ? -1 : layerId, actionList);
						addNodeAt(jalsaLioShape, childNode, layerId == -1 ? -1 : layerId + 1, actionList);
					}
					newEmployeeIds[nodePos] = newNode.getColumnNumber();
					newNode.setLeader(rootNodeId);
					if (needInitLayout) {
						newNode.changeType(shapeType);
						newNode.setShapeTypeSM(shapeType);
					}
					childNode.setLeader(newEmployeeIds[nodePos]);
					newNode.setEmployee(new int[] { childNode.getColumnNumber() });
					applyEmployees(actionList, grandParent, newEmployeeIds);
					updateJalsaLioLevel(layoutType, newNode, levelIndex, levelOffset);
					selectForEdit(newNode, false);
					break;
				}
			case 8:
				{
					ISolidObject newNode = needInitLayout ? node : new JalsaLioNode(sheetSource, 7, 1, assistIds, mediator, 0);
					if (levelOffset == 0) {
						// At the top level, two assistants come first and the node follows at
						// newId + 2. Inserting before starts two layers under the sibling. Below
						// the top level, one child precedes the node.
						int newId = insertBefore ? siblingLayer - 2 : getDeepestLayer(jalsaLioShape, sibling) + 1;
						ISolidObject[] assistNodes = new ISolidObject[2];
						int[] assists = new int[2];
						for (int i = 0; i < 2; i++) {
							assistNodes[i] = new JalsaLioNode(sheetSource, 1, 1, assistIds, mediator, 0);
							addNodeWithType(jalsaLioShape, assistNodes[i], newId + i, actionList, 7);
							assists[i] = assistNodes[i].getColumnNumber();
						}
						addNodeAt(jalsaLioShape, newNode, newId + 2, actionList);
						attachAssistants(jalsaLioShape, actionList, node);
						newNode.setAssist(assists);
						newEmployeeIds[nodePos] = newNode.getColumnNumber();
						for (int i = 0; i < 2; i++) {
							assistNodes[i].setLeader(newEmployeeIds[nodePos]);
						}
					} else {
						int newId = insertBefore ? siblingLayer - 1 : getDeepestLayer(jalsaLioShape, sibling) + 1;
						ISolidObject childNode = new JalsaLioNode(sheetSource, 1, 1, assistIds, mediator, 0);
						addNodeWithType(jalsaLioShape, childNode, newId, actionList, 7);
						addNodeAt(jalsaLioShape, newNode, newId + 1, actionList);
						newNode.setEmployee(new int[] { childNode.getColumnNumber() });
						newEmployeeIds[nodePos] = newNode.getColumnNumber();
						childNode.setLeader(newEmployeeIds[nodePos]);
					}
					newNode.setLeader(parentNodeId);
					applyEmployees(actionList, grandParent, newEmployeeIds);
					updateJalsaLioLevel(layoutType, newNode, levelIndex, levelOffset);
					selectForEdit(newNode, false);
					break;
				}
			case 9:
				{
					ISolidObject newNode = needInitLayout ? node : new JalsaLioNode(sheetSource, 7, 1, assistIds, mediator, 0);
					addNodeAt(jalsaLioShape, newNode, layerId, actionList);
					ISolidObject childNode;
					if (placeAfterSibling) {
						// Placing after the sibling clones its first child, so the sibling needs
						// at least one child then.
						ISolidObject firstChild = sibling.getEmployeeObjects()[0];
						childNode = (ISolidObject) ((JalsaLioNode) firstChild)
								.clone(firstChild.getCellObjectSheet(), firstChild.getCellObjectSheet(), 536870912, false);
					} else {
						childNode = new JalsaLioNode(sheetSource, 7, 1, assistIds, mediator, 0);
					}
					addNodeAt(jalsaLioShape, childNode, layerId == -1 ? -1 : layerId + 1, actionList);
					releaseDataPointer(childNode);
					ISolidObject variantNode = createShapeVariant(jalsaLioShape, actionList, sheetSource, assistIds, nodePos, layerId == -1 ? -1 : layerId + 2);
					newEmployeeIds[nodePos] = newNode.getColumnNumber();
					newNode.setLeader(rootNodeId);
					childNode.setLeader(newEmployeeIds[nodePos]);
					variantNode.setLeader(newEmployeeIds[nodePos]);
					newNode.setEmployee(new int[] { childNode.getColumnNumber(), variantNode.getColumnNumber() });
					applyEmployees(actionList, jalsaLioShape, newEmployeeIds);
					updateJalsaLioLevel(layoutType, newNode, levelIndex, levelOffset);
					selectForEdit(newNode, false);
					break;
				}
			case 10:
				{
					ISolidObject childNode;
					if (placeAfterSibling) {
						ISolidObject firstChild = sibling.getEmployeeObjects()[0];
						childNode = (ISolidObject) ((JalsaLioNode) firstChild)
								.clone(firstChild.getCellObjectSheet(), firstChild.getCellObjectSheet(), 536870912, false);
					} else {
						childNode = new JalsaLioNode(sheetSource, 7, 721, assistIds, mediator, 0);
					}
					addNodeAt(jalsaLioShape, childNode, layerId == -1 ? -1 : layerId - 1, actionList);
					releaseDataPointer(childNode);
					ISolidObject newNode = needInitLayout ? node : new JalsaLioNode(sheetSource, 7, 1, assistIds, mediator, 0);
					addNodeAt(jalsaLioShape, newNode, layerId == -1 ? -1 : layerId, actionList);
					ISolidObject variantNode = createShapeVariant(jalsaLioShape, actionList, sheetSource, assistIds, nodePos, layerId == -1 ? -1 : layerId + 1);
					newEmployeeIds[nodePos] = newNode.getColumnNumber();
					newNode.setLeader(rootNodeId);
					if (needInitLayout) {
						newNode.changeType(shapeType);
						newNode.setShapeTypeSM(shapeType);
					}
					childNode.setLeader(newEmployeeIds[nodePos]);
					variantNode.setLeader(newEmployeeIds[nodePos]);
					newNode.setEmployee(new int[] { childNode.getColumnNumber(), variantNode.getColumnNumber() });
					applyEmployees(actionList, jalsaLioShape, newEmployeeIds);
					updateJalsaLioLevel(layoutType, newNode, levelIndex, levelOffset);
					selectForEdit(newNode, false);
					break;
				}
			case 12:
				{
					int[] children = new int[2];
					int[] childShapeTypes = {3, 710};
					JalsaLioNode[] childNodes = new JalsaLioNode[2];
					for (int i = 0; i < 2; i++) {
						childNodes[i] = new JalsaLioNode(sheetSource, 1, childShapeTypes[i], assistIds, mediator, 0);
						// Children start objectCount layers under layerId, and the node sits two
						// layers past that start. Example: layerId 10 with objectCount 2 puts the
						// children at 8 and 9 and the node at 10.
						addNodeWithType(jalsaLioShape, childNodes[i], layerId == -1 ? -1 : layerId - objectCount + i, actionList, 7);
						children[i] = childNodes[i].getColumnNumber();
					}
					ISolidObject newNode = needInitLayout ? node : new JalsaLioNode(sheetSource, 7, 1, assistIds, mediator, 0);
					addNodeAt(jalsaLioShape, newNode, layerId == -1 ? -1 : layerId - objectCount + 2, actionList);
					newEmployeeIds[nodePos] = newNode.getColumnNumber();
					for (int i = 0; i < 2; i++) {
						childNodes[i].setLeader(newEmployeeIds[nodePos]);
					}
					newNode.setLeader(rootNodeId);
					newNode.setEmployee(children);
					applyEmployees(actionList, jalsaLioShape, newEmployeeIds);
					updateJalsaLioLevel(layoutType, newNode, levelIndex, levelOffset);
					selectForEdit(newNode, false);
					break;
				}
			case 13:
				{
					int[] children = new int[2];
					int[] childShapeTypes = {710, 709};
					JalsaLioNode[] childNodes = new JalsaLioNode[2];
					for (int i = 0; i < 2; i++) {
						childNodes[i] = new JalsaLioNode(sheetSource, 1, childShapeTypes[i], assistIds, mediator, 0);
						// Both children go before the node, at layerId - 2 and layerId - 1.
						addNodeWithType(jalsaLioShape, childNodes[i], layerId == -1 ? -1 : layerId - 2 + i, actionList, 7);
						children[i] = childNodes[i].getColumnNumber();
					}
					ISolidObject newNode = needInitLayout ? node : new JalsaLioNode(sheetSource, 7, 1, assistIds, mediator, 0);
					addNodeAt(jalsaLioShape, newNode, layerId == -1 ? -1 : layerId, actionList);
					newEmployeeIds[nodePos] = newNode.getColumnNumber();
					for (int i = 0; i < 2; i++) {
						childNodes[i].setLeader(newEmployeeIds[nodePos]);
					}
					newNode.setLeader(rootNodeId);
					newNode.setEmployee(children);
					applyEmployees(actionList, jalsaLioShape, newEmployeeIds);
					updateJalsaLioLevel(layoutType, newNode, levelIndex, levelOffset);
					selectForEdit(newNode, false);
					break;
				}
			case 14:
				{
					ISolidObject newNode = needInitLayout ? node : new JalsaLioNode(sheetSource, 7, 2, assistIds, mediator, 0);
					ISolidObject childNode = new JalsaLioNode(sheetSource, 1, 127, assistIds, mediator, 0);
					// Added without a layer index. reorderType14 settles the order once the ID
					// list is written.
					addNode(jalsaLioShape, newNode, actionList);
					newEmployeeIds[nodePos] = newNode.getColumnNumber();
					newNode.setLeader(rootNodeId);
					if (needInitLayout) {
						newNode.changeType(shapeType);
						newNode.setShapeTypeSM(shapeType);
					}
					addNodeOfType(jalsaLioShape, childNode, actionList, 7);
					childNode.setLeader(newEmployeeIds[nodePos]);
					newNode.setEmployee(new int[] { childNode.getColumnNumber() });
					applyEmployees(actionList, jalsaLioShape, newEmployeeIds);
					JalsaLioLayout.reorderType14(jalsaLioShape, actionList);
					updateJalsaLioLevel(layoutType, newNode, levelIndex, levelOffset);
					selectForEdit(newNode, false);
					break;
				}
			case 17:
			case 18:
			case 19:
			case 20:
			case 21:
			case 127:
			case 128:
				{
					// Layouts 17 and 21 give the child shape type 3. The rest reuse shapeType.
					int subnodeShapeType = (layoutType != 21 && layoutType != 17) ? shapeType : 3;
					ISolidObject newNode = needInitLayout ? node : new JalsaLioNode(sheetSource, 7, shapeType, assistIds, mediator, 0);
					addNodeAt(jalsaLioShape, newNode, layerId, actionList);
					newEmployeeIds[nodePos] = newNode.getColumnNumber();
					newNode.setLeader(rootNodeId);
					if (needInitLayout) {
						newNode.changeType(shapeType);
						newNode.setShapeTypeSM(shapeType);
					}
					ISolidObject childNode = new JalsaLioNode(sheetSource, 1,
							subnodeShapeType, assistIds, mediator, 0);
					addNodeWithType(jalsaLioShape, childNode, layerId == -1 ? -1 : layerId + 1, actionList, 5);
					childNode.setLeader(newEmployeeIds[nodePos]);
					newNode.setEmployee(new int[] { childNode.getColumnNumber() });
					applyEmployees(actionList, jalsaLioShape, newEmployeeIds);
					// Appending at the end also adds an assist item.
					if (layerId==-1) addAssistItem(jalsaLioShape, actionList, layoutType, 2);
					updateJalsaLioLevel(layoutType, newNode, levelIndex, levelOffset);
					selectForEdit(newNode, false);
					break;
				}
			case 22:
			case 57:
				{
					boolean withVariant = layoutType == 22;
					// Below the top level, the node gets one child just before it: a shape variant
					// for layout 22, or a type-13 node otherwise. At the top level no child is
					// made, and cloned children are cleared instead.
					if (levelOffset == 1) {
						if (withVariant) {
							soleChild = createShapeVariant(jalsaLioShape, actionList, sheetSource, assistIds, nodePos, layerId - 1);
						} else {
							soleChild = new JalsaLioNode(sheetSource, 1, 13, assistIds, mediator, 0);
							addNodeWithType(jalsaLioShape, soleChild, layerId - 1, actionList, 7);
						}
					}
					ISolidObject newNode = needInitLayout ? node : new JalsaLioNode(sheetSource, 7, 2, assistIds, mediator, 0);
					addNodeAt(jalsaLioShape, newNode, layerId, actionList);
					newEmployeeIds[nodePos] = newNode.getColumnNumber();
					newNode.setLeader(parentNodeId);
					if (needInitLayout) {
						newNode.changeType(shapeType);
						newNode.setShapeTypeSM(shapeType);
					}
					if (levelOffset == 1) {
						soleChild.setLeader(newEmployeeIds[nodePos]);
						// The child list of this freshly created node is set without an edit log.
						applyEmployees(null, newNode, new int[] { soleChild.getColumnNumber() });
					} else {
						attachAssistants(jalsaLioShape, actionList, node);
					}
					applyEmployees(actionList, grandParent, newEmployeeIds);
					updateJalsaLioLevel(layoutType, newNode, levelIndex, levelOffset);
					selectForEdit(newNode, false);
					break;
				}
			case 25:
				{
					ISolidObject newNode = needInitLayout ? node : new JalsaLioNode(sheetSource, 7, shapeType, assistIds, mediator, 0);
					addNodeAt(jalsaLioShape, newNode, layerId, actionList);
					newEmployeeIds[nodePos] = newNode.getColumnNumber();
					newNode.setLeader(rootNodeId);
					if (needInitLayout) {
						newNode.changeType(shapeType);
						newNode.setShapeTypeSM(shapeType);
					}
					int[] children = new int[7];
					for (int i = 0; i < 7; i++) {
						ISolidObject childNode = new JalsaLioNode(sheetSource, 1, 55, assistIds, mediator, 0);
						addNodeWithType(jalsaLioShape, childNode, layerId == -1 ? -1 : layerId + 1 + i, actionList, 7);
						childNode.setLeader(newEmployeeIds[nodePos]);
						children[i] = childNode.getColumnNumber();
					}
					newNode.setEmployee(children);
					applyEmployees(actionList, jalsaLioShape, newEmployeeIds);
					updateJalsaLioLevel(layoutType, newNode, levelIndex, levelOffset);
					selectForEdit(newNode, false);
					break;
				}
			case 29:
			case 85:
				{
					ISolidObject newNode = needInitLayout ? node : new JalsaLioNode(sheetSource, 7, shapeType, assistIds, mediator, 0);
					addNodeAt(jalsaLioShape, newNode, layerId, actionList);
					newEmployeeIds[nodePos] = newNode.getColumnNumber();
					newNode.setLeader(parentNodeId);
					if (needInitLayout) {
						newNode.changeType(shapeType);
						newNode.setShapeTypeSM(shapeType);
					}
					applyEmployees(actionList, grandParent, newEmployeeIds);
					attachAssistants(jalsaLioShape, actionList, node);
					if (layoutType==29 && levelOffset==0) {
						ISolidObject childNode = new JalsaLioNode(sheetSource, 7, shapeType, assistIds, mediator, 0);
						releaseDataPointer(childNode);
						addNodeAt(jalsaLioShape, childNode, layerId==-1 ? -1 : layerId + 1, actionList);
						childNode.setLeader(newEmployeeIds[nodePos]);
						applyEmployees(actionList, newNode, new int[]{ childNode.getColumnNumber() });
					}
					if (layerId==-1) {
						addAssistItem(jalsaLioShape, actionList, layoutType, 1);
					}
					updateJalsaLioLevel(layoutType, newNode, levelIndex, levelOffset);
					selectForEdit(newNode, false);
					break;
				}
			case 30:
				{
					int childCount = sibling.getEmployeeCount();
					// Inserting after goes one layer under the sibling. Inserting before goes past
					// the sibling and its children.
					int newId = !insertBefore ? siblingLayer - 1 : siblingLayer + childCount + 1;
					ISolidObject newNode = needInitLayout ? node
							: new JalsaLioNode(sheetSource, 7, nodePos == newEmployeeIds.length - 1 ? 1 : 79, assistIds, mediator, 0);
					addNodeAt(jalsaLioShape, newNode, newId, actionList);
					newEmployeeIds[nodePos] = newNode.getColumnNumber();
					newNode.setLeader(rootNodeId);
					if (needInitLayout) {
						newNode.changeType(shapeType);
						newNode.setShapeTypeSM(shapeType);
					}
					applyEmployees(actionList, jalsaLioShape, newEmployeeIds);
					attachAssistants(jalsaLioShape, actionList, node);
					updateJalsaLioLevel(layoutType, newNode, levelIndex, levelOffset);
					selectForEdit(newNode, false);
					if (nodePos == newEmployeeIds.length - 1) {
						actionList.addEdit(new AssistShapeWrapper(layoutObjects[nodePos - 1]));
						layoutObjects[nodePos - 1].changeType(79);
						layoutObjects[nodePos - 1].setShapeTypeSM(79);
					}
					break;
				}
			case 34:
			case 83:
			case 84:
			case 87:
			case 107:
				{
					// Below the top level, a connector with text edit 8 precedes the node. It is
					// led by the parent and targets the new node. Layout 84 uses type 13, 107 uses
					// 66, and the rest use 34. Layout 83 sets both arrow styles to 0 and the end
					// arrow size to 7.
					if (levelOffset != 0) {
						int subnodeShapeType = (layoutType==84 ? 13 :(layoutType==107 ? 66 : 34) );
						extraNode = new JalsaLioNode(sheetSource, 1, subnodeShapeType, assistIds, mediator, 0);
						addNodeWithType(jalsaLioShape, extraNode, layerId==-1 ?-1 : layerId - 1, actionList, 8);
					}
					ISolidObject newNode = needInitLayout ? node : new JalsaLioNode(sheetSource, 7, shapeType, assistIds, mediator, 0);
					addNodeAt(jalsaLioShape, newNode, layerId == -1 ? -1 : layerId, actionList);
					newEmployeeIds[nodePos] = newNode.getColumnNumber();
					newNode.setLeader(parentNodeId);
					if (needInitLayout) {
						newNode.changeType(shapeType);
						newNode.setShapeTypeSM(shapeType);
					}
					if (extraNode != null) {
						extraNode.setLeader(parentNodeId);
						extraNode.setEmployeeTarget(newEmployeeIds[nodePos]);
						if (layoutType==83) {
							AbstractShape arrowShape = (AbstractShape)extraNode.getShapeByPointer();
							arrowShape.setBeginArrowStyle(0);
							arrowShape.setEndArrowStyle(0);
							arrowShape.setEndArrowSize(7);
						}
					}
					attachAssistants(jalsaLioShape, actionList, node);
					applyEmployees(actionList, grandParent, newEmployeeIds);
					updateJalsaLioLevel(layoutType, newNode, levelIndex, levelOffset);
					selectForEdit(newNode, false);
					break;
				}
			case 35:
				{
					ISolidObject assistNode = new JalsaLioNode(sheetSource, 1, 3, assistIds, mediator, 0);
					ISolidObject newNode = needInitLayout ? node : new JalsaLioNode(sheetSource, 7, 1, assistIds, mediator, 0);
					if (levelOffset==0) {
						// At the top level both assistants are added at newId and the node at
						// newId + 2. Below it, the single assistant and the node are both added at
						// newId.
						int newId = insertBefore ? siblingLayer - 2 : getDeepestLayer(jalsaLioShape, sibling)+2;
						addNodeWithType(jalsaLioShape, assistNode, newId, actionList, 7);
						extraNode = new JalsaLioNode(sheetSource, 1, 3, assistIds, mediator, 0);
						addNodeWithType(jalsaLioShape, extraNode, newId, actionList, 7);
						addNodeAt(jalsaLioShape, newNode, newId+2, actionList);
						newNode.setAssist(new int[] { assistNode.getColumnNumber(), extraNode.getColumnNumber() });
					} else {
						int newId = insertBefore ? siblingLayer : getDeepestLayer(jalsaLioShape, sibling)+2;
						addNodeWithType(jalsaLioShape, assistNode, newId, actionList, 7);
						addNodeAt(jalsaLioShape, newNode, newId, actionList);
						newNode.setAssist(new int[] { assistNode.getColumnNumber() });
					}
					newEmployeeIds[nodePos] = newNode.getColumnNumber();
					newNode.setLeader(parentNodeId);
					if (needInitLayout) {
						newNode.changeType(shapeType);
						newNode.setShapeTypeSM(shapeType);
					}
					assistNode.setLeader(newEmployeeIds[nodePos]);
					if (extraNode!=null)
						extraNode.setLeader(newEmployeeIds[nodePos]);
					applyEmployees(actionList, grandParent, newEmployeeIds);
					attachAssistants(jalsaLioShape, actionList, node);
					updateJalsaLioLevel(layoutType, newNode, levelIndex, levelOffset);
					selectForEdit(newNode, false);
					break;
				}
			case 37:
			case 55:
			case 59:
			case 65:
			case 66:
			case 67:
				{
					int subnodeShapeType = (layoutType==65) ? 5 : 13;
					ISolidObject newNode = needInitLayout ? node : new JalsaLioNode(sheetSource, 7, shapeType, assistIds, mediator, 0);
					addNodeAt(jalsaLioShape, newNode, layerId, actionList);
					newEmployeeIds[nodePos] = newNode.getColumnNumber();
					newNode.setLeader(rootNodeId);
					ISolidObject childNode = new JalsaLioNode(sheetSource, 1, subnodeShapeType, assistIds, mediator, 0);
					addNodeWithType(jalsaLioShape, childNode, layerId == -1 ? -1 : layerId + 1, actionList, 6);
					childNode.setLeader(newNode.getColumnNumber());
					newNode.setEmployee(new int[] {childNode.getColumnNumber()});
					applyEmployees(actionList, jalsaLioShape, newEmployeeIds);
					updateJalsaLioLevel(layoutType, newNode, levelIndex, levelOffset);
					selectForEdit(newNode, false);
					break;
				}
			case 38:
				{
					ISolidObject firstChild = new JalsaLioNode(sheetSource, 1, 714, assistIds, mediator, 0);
					addNodeWithType(jalsaLioShape, firstChild, layerId == -1 ? -1 : layerId - 1, actionList, 7);
					ISolidObject newNode = needInitLayout ? node : new JalsaLioNode(sheetSource, 7, shapeType, assistIds, mediator, 0);
					addNodeAt(jalsaLioShape, newNode, layerId == -1 ? -1 : layerId, actionList);
					newEmployeeIds[nodePos] = newNode.getColumnNumber();
					newNode.setLeader(rootNodeId);
					if (needInitLayout) {
						newNode.changeType(shapeType);
						newNode.setShapeTypeSM(shapeType);
					}
					firstChild.setLeader(newEmployeeIds[nodePos]);
					ISolidObject secondChild = new JalsaLioNode(sheetSource, 1, 5, assistIds, mediator, 0);
					addNodeWithType(jalsaLioShape, secondChild, layerId == -1 ? -1 : layerId + 1, actionList, 7);
					secondChild.setLeader(newEmployeeIds[nodePos]);
					newNode.setEmployee(new int[] { firstChild.getColumnNumber(), secondChild.getColumnNumber() });
					applyEmployees(actionList, jalsaLioShape, newEmployeeIds);
					updateJalsaLioLevel(layoutType, newNode, levelIndex, levelOffset);
					selectForEdit(newNode, false);
					break;
				}
			case 39:
			case 61:
				{
					boolean isType39 = layoutType==39;
					int subnodeShapeType = isType39 ? 740 : 1;
					ISolidObject childNode = new JalsaLioNode(sheetSource, 1, subnodeShapeType, assistIds, mediator, 0);
					addNodeWithType(jalsaLioShape, childNode, layerId == -1 ? -1 : layerId - 1, actionList, isType39 ? 7 : 6);
					ISolidObject newNode = needInitLayout ? node : new JalsaLioNode(sheetSource, 7, shapeType, assistIds, mediator, 0);
					addNodeAt(jalsaLioShape, newNode, layerId == -1 ? -1 : layerId, actionList);
					newEmployeeIds[nodePos] = newNode.getColumnNumber();
					newNode.setLeader(rootNodeId);
					if (needInitLayout) {
						newNode.changeType(shapeType);
						newNode.setShapeTypeSM(shapeType);
					}
					childNode.setLeader(newNode.getColumnNumber());
					newNode.setEmployee(new int[] { childNode.getColumnNumber() });
					applyEmployees(actionList, jalsaLioShape, newEmployeeIds);
					updateJalsaLioLevel(layoutType, newNode, levelIndex, levelOffset);
					selectForEdit(newNode, false);
					break;
				}
			case 40:
				{
					ISolidObject newNode = needInitLayout ? node : new JalsaLioNode(sheetSource, 7, shapeType, assistIds, mediator, 0);
					addNodeAt(jalsaLioShape, newNode, layerId, actionList);
					ISolidObject childNode = new JalsaLioNode(sheetSource, 7, shapeType, assistIds, mediator, 0);
					addNodeAt(jalsaLioShape, childNode, layerId == -1 ? -1 : layerId + 1, actionList);
					releaseDataPointer(childNode);
					newEmployeeIds[nodePos] = newNode.getColumnNumber();
					newNode.setLeader(rootNodeId);
					childNode.setLeader(newEmployeeIds[nodePos]);
					ISolidObject textNode = new JalsaLioNode(sheetSource, 1, 13, assistIds, mediator, 0);
					addNodeWithType(jalsaLioShape, textNode, layerId == -1 ? -1 : layerId + 2, actionList, 7);
					textNode.setLeader(newEmployeeIds[nodePos]);
					newNode.setEmployee(new int[] { childNode.getColumnNumber(), textNode.getColumnNumber() });
					applyEmployees(actionList, jalsaLioShape, newEmployeeIds);
					updateJalsaLioLevel(layoutType, newNode, levelIndex, levelOffset);
					selectForEdit(newNode, false);
					break;
				}
			case 41:
				{
					ISolidObject newNode = needInitLayout ? node : new JalsaLioNode(sheetSource, 7, shapeType, assistIds, mediator, 0);
					ISolidObject childNode = new JalsaLioNode(sheetSource, 1, shapeType, assistIds, mediator, 0);
					addNodeWithType(jalsaLioShape, childNode, layerId == -1 ? -1 : layerId - 1, actionList, 5);
					addNodeAt(jalsaLioShape, newNode, layerId == -1 ? -1 : layerId, actionList);
					newEmployeeIds[nodePos] = newNode.getColumnNumber();
					newNode.setLeader(rootNodeId);
					childNode.setLeader(newEmployeeIds[nodePos]);
					ISolidObject textNode = new JalsaLioNode(sheetSource, 1, 13, assistIds, mediator, 0);
					addNodeWithType(jalsaLioShape, textNode, layerId == -1 ? -1 : layerId + 1, actionList, 6);
					textNode.setLeader(newEmployeeIds[nodePos]);
					newNode.setEmployee(new int[] { childNode.getColumnNumber(), textNode.getColumnNumber() });
					applyEmployees(actionList, jalsaLioShape, newEmployeeIds);
					updateJalsaLioLevel(layoutType, newNode, levelIndex, levelOffset);
					selectForEdit(newNode, false);
					break;
				}
			case 42:
				{
					ISolidObject textNode = new JalsaLioNode(sheetSource, 1, 741, assistIds, mediator, 0);
					addNodeWithType(jalsaLioShape, textNode, layerId == -1 ? -1 : layerId - 2, actionList, 7);
					ISolidObject childNode = new JalsaLioNode(sheetSource, 7, shapeType, assistIds, mediator, 0);
					addNodeAt(jalsaLioShape, childNode, layerId == -1 ? -1 : layerId - 1, actionList);
					releaseDataPointer(childNode);
					ISolidObject newNode = needInitLayout ? node : new JalsaLioNode(sheetSource, 7, shapeType, assistIds, mediator, 0);
					addNodeAt(jalsaLioShape, newNode, layerId == -1 ? -1 : layerId, actionList);
					newEmployeeIds[nodePos] = newNode.getColumnNumber();
					newNode.setLeader(rootNodeId);
					textNode.setLeader(newEmployeeIds[nodePos]);
					childNode.setLeader(newEmployeeIds[nodePos]);
					newNode.setEmployee(new int[] { textNode.getColumnNumber(), childNode.getColumnNumber() });
					applyEmployees(actionList, jalsaLioShape, newEmployeeIds);
					updateJalsaLioLevel(layoutType, newNode, levelIndex, levelOffset);
					selectForEdit(newNode, false);
					break;
				}
			case 47:
				{
					// At levelOffset 2, layout 47 adds a paragraph through insertParagraph instead
					// of a node, and newEmployeeIds goes unused.
					if (levelOffset == 2) {
						insertParagraph(layoutType, sibling, actionList, -1, rootLeaderPos, levelOffset - 1);
						break;
					}
					int newId = layerId;
					// At the top level the assistant goes one layer under layerId. Deeper, it goes
					// past the following node and its children. The node takes the layer right
					// after the assistant.
					if (layerId != -1) {
						if (levelOffset == 0) {
							newId = layerId - 1;
						} else {
							newId = layerId + 1 + objectCount;
						}
					}
					int subnodeShapeType = levelOffset == 0 ? 23 : 3;
					ISolidObject assistNode = new JalsaLioNode(sheetSource, 1, subnodeShapeType, assistIds, mediator, 0);
					addNodeWithType(jalsaLioShape, assistNode, newId == -1 ? -1 : newId, actionList, 7);
					ISolidObject newNode = needInitLayout ? node : new JalsaLioNode(sheetSource, 7, shapeType, assistIds, mediator, 0);
					addNodeAt(jalsaLioShape, newNode, newId == -1 ? -1 : newId + 1, actionList);
					newEmployeeIds[nodePos] = newNode.getColumnNumber();
					newNode.setLeader(parentNodeId);
					assistNode.setLeader(newEmployeeIds[nodePos]);
					attachAssistants(jalsaLioShape, actionList, node);
					newNode.setAssist(new int[] { assistNode.getColumnNumber() });
					applyEmployees(actionList, grandParent, newEmployeeIds);
					updateJalsaLioLevel(layoutType, newNode, levelIndex, levelOffset);
					selectForEdit(newNode, false);
					break;
				}
			case 52:
				{
					int newId = siblingLayer;
					ISolidObject newNode;
					if (levelOffset != 0) {
						// Below the top level, four assistants with text edit 8 fill newId to
						// newId + 3, and the node takes newId + 4. Inserting before starts four
						// layers under the sibling.
						if (insertBefore)
							newId = siblingLayer - 4;
						int[] subNodeIds = new int[4];
						ISolidObject[] subNodes = new ISolidObject[4];
						for (int i = 0; i < 4; i++) {
							subNodes[i] = new JalsaLioNode(sheetSource, 1, 20, assistIds, mediator, 0);
							addNodeWithType(jalsaLioShape, subNodes[i], newId + i, actionList, 8);
							subNodeIds[i] = subNodes[i].getColumnNumber();
						}
						newNode = needInitLayout ? node : new JalsaLioNode(sheetSource, 7, shapeType, assistIds, mediator, 0);
						addNodeAt(jalsaLioShape, newNode, newId + 4, actionList);
						newEmployeeIds[nodePos] = newNode.getColumnNumber();
						newNode.setLeader(parentNodeId);
						for (int i = 0; i < 4; i++) {
							subNodes[i].setLeader(newEmployeeIds[nodePos]);
						}
						applyEmployees(null, newNode, subNodeIds);
					} else {
						// Top-level layer: appending uses -1 and inserting before uses the
						// sibling's layer. Inserting after skips five layers per child of the
						// sibling, so a sibling with 2 children gives siblingLayer + 10.
						int layerPos = (nodePos == idCount && !insertBefore) ? -1 : (insertBefore) ? siblingLayer : siblingLayer + 5 * ((nodePos == idCount) ? 0 : sibling.getEmployeeCount());
						newNode = needInitLayout ? node : new JalsaLioNode(sheetSource, 7, shapeType, assistIds, mediator, 0);
						addNodeAt(jalsaLioShape, newNode, layerPos == -1 ? -1 : layerPos, actionList);
						newEmployeeIds[nodePos] = newNode.getColumnNumber();
						newNode.setLeader(parentNodeId);
						attachAssistants(jalsaLioShape, actionList, node);
					}
					if (needInitLayout) {
						newNode.changeType(shapeType);
						newNode.setShapeTypeSM(shapeType);
					}

					applyEmployees(actionList, grandParent, newEmployeeIds);
					updateJalsaLioLevel(layoutType, newNode, levelIndex, levelOffset);
					selectForEdit(newNode, false);
					break;
				}
			case 53:
				{
					ISolidObject newNode = needInitLayout ? node : new JalsaLioNode(sheetSource, 7, 3, assistIds, mediator, 0);
					if (levelOffset==0) {
						addNode(jalsaLioShape, newNode, actionList);
						newEmployeeIds[nodePos] = newNode.getColumnNumber();
						newNode.setLeader(parentNodeId);
						// At the top level, only positions 0 and 1 get two type-742 assistants.
						// Later positions get none, and setAssist is skipped.
						int assistCount = nodePos<2 ? 2 : 0;
						int[] realAssist = new int[assistCount];
						ISolidObject[] subNodes = new ISolidObject[assistCount];
						for (int i = 0; i < assistCount; i++) {
							subNodes[i] = new JalsaLioNode(sheetSource, 1, 742, assistIds, mediator, 0);
							addNodeOfType(jalsaLioShape, subNodes[i], actionList, 8);
							realAssist[i] = subNodes[i].getColumnNumber();
							subNodes[i].setLeader(newEmployeeIds[nodePos]);
						}
						attachAssistants(jalsaLioShape, actionList, node);
						if (assistCount>0) newNode.setAssist(realAssist);
					} else {
						addNode(jalsaLioShape, newNode, actionList);
						newEmployeeIds[nodePos] = newNode.getColumnNumber();
						newNode.setLeader(parentNodeId);
						// The parent's index in its own leader's list. It is -1 when the parent
						// has no leader or is not found.
						int parentIndex = -1;
						ISolidObject outerLeader = grandParent.getLeaderObject();
						if (outerLeader!=null) {
							int[] outerIds = outerLeader.getEmployee();
							for (int i=0; i<outerIds.length; i++) {
								if (parentNodeId==outerIds[i]) {
									parentIndex = i; break;
								}
							}
						}
						// Children are added only when that index is not positive: two at
						// positions 0 and 3, one at position 1, and none elsewhere.
						int childCount = parentIndex > 0 ? 0 : (nodePos != 0 && nodePos != 3 ? (nodePos==1 ? 1 : 0) : 2);
						if (childCount>0) {
							int[] realAssist = new int[childCount];
							for (int i=0; i<childCount; i++) {
								ISolidObject childNode = new JalsaLioNode(sheetSource, 1, 3, assistIds, mediator, 0);
								addNodeOfType(jalsaLioShape, childNode, actionList, 7);
								realAssist[i] = childNode.getColumnNumber();
								childNode.setLeader(newEmployeeIds[nodePos]);
							}
							newNode.setEmployee(realAssist);
						} else newNode.setEmployee(null);
					}
					if (needInitLayout) {
						newNode.changeType(shapeType);
						newNode.setShapeTypeSM(shapeType);

					}
					applyEmployees(actionList, grandParent, newEmployeeIds);
					//更新图形层级属性
					updateJalsaLioLevel(layoutType, newNode, levelIndex, levelOffset);
					JalsaLioLayout.reorderTopThree(jalsaLioShape, actionList);
					selectForEdit(newNode, false);
					break;
				}
			case 54:
				{
					ISolidObject newNode = needInitLayout ? node : new JalsaLioNode(sheetSource, 7, shapeType, assistIds, mediator, 0);
					int[] realAssist = null;
					ISolidObject[] assistObjects = null;
					// Inserting at the front hands the sibling's assistants to the new node. Their
					// leaders are redirected and the sibling's assist list is cleared. Remove
					// commands are then built for the sibling's children, last first, and for the
					// sibling itself. The sibling must have a non-null assist list here.
					if (nodePos == 0) {
						realAssist = sibling.getAssist().clone();
						assistObjects = sibling.getAssistObjects();
						int assistCount = realAssist.length;
						for (int i=0; i<assistCount; i++) {
							actionList.addEdit(new AssistShapeWrapper(assistObjects[i]));
						}
						actionList.addEdit(new AssistShapeWrapper(sibling));
						sibling.setAssist(null);
						ISolidObject[] layerObjects = sibling.getEmployeeObjects();
						for (int i=layerObjects.length-1; i>=0; i--) {
							actionList.addEdit(jalsaLioShape.moveLayer(layerObjects[i], false, assistCount));
						}
						actionList.addEdit(jalsaLioShape.moveLayer(sibling, false, assistCount));
					}
					addNodeAt(jalsaLioShape, newNode, layerId, actionList);
					newEmployeeIds[nodePos] = newNode.getColumnNumber();
					// The assistants taken over get the new node as leader once it has its column.
					for (int i=0; assistObjects != null && i<assistObjects.length; i++) {
						assistObjects[i].setLeader(newEmployeeIds[nodePos]);
					}
					newNode.setLeader(parentNodeId);
					if (needInitLayout) {
						newNode.changeType(shapeType);
						newNode.setShapeTypeSM(shapeType);
					}
					ISolidObject childNode = new JalsaLioNode(sheetSource, 1, 55, assistIds, mediator, 0);
					addNodeWithType(jalsaLioShape, childNode, layerId == -1 ? -1 : layerId + 1, actionList, 7);
					childNode.setLeader(newEmployeeIds[nodePos]);
					// realAssist is null unless the node went in at position 0.
					applyEmployeesAndAssists(actionList, newNode, new int[] { childNode.getColumnNumber() }, realAssist);
					applyEmployees(actionList, grandParent, newEmployeeIds);
					// The type rules run only when inserting after, with the sibling passed in the
					// later argument slot.
					if (!insertBefore) JalsaLioLayout2.applyTypeRules(actionList, layoutType, newEmployeeIds.length, null, nodePos, sibling, levelOffset);
					updateJalsaLioLevel(layoutType, newNode, levelIndex, levelOffset);
					selectForEdit(newNode, false);
					break;
				}
			case 56:
			case 80:
			case 103:
				{
					// Inserting after uses layer + 1 and inserting before uses the layer itself.
					// An append with more than one ID goes to layer newEmployeeIds.length - 1 rather
					// than -1. For 56 and 80, layerId is still the sibling's layer.
					int newId = layerId == -1 ? -1 : !insertBefore ? layerId + 1 : layerId;
					if (newId == -1 && newEmployeeIds.length > 1) {
						newId = newEmployeeIds.length - 1;
					}
					int nodeShapeType = LayoutCalc.getNodeShapeType(layoutType, 0, 0, rootLeaderPos);
					int subnodeShapeType = LayoutCalc.getNodeShapeType(layoutType, 0, 1, 0, rootLeaderPos);
					int dutyTextEdit = layoutType == 56 ? 6 : 7;
					ISolidObject newNode = needInitLayout ? node : new JalsaLioNode(sheetSource, 7, nodeShapeType, assistIds, mediator, 0);
					addNodeAt(jalsaLioShape, newNode, newId, actionList);
					newEmployeeIds[nodePos] = newNode.getColumnNumber();
					newNode.setLeader(rootNodeId);
					// The child sits newEmployeeIds.length layers past the node. Example: newId 2 with
					// 4 IDs puts it at 6.
					int childLayer = newId == -1 ? -1 : newId + newEmployeeIds.length;
					ISolidObject childNode = new JalsaLioNode(sheetSource, 1, subnodeShapeType, assistIds, mediator, 0);
					addNodeWithType(jalsaLioShape, childNode, childLayer, actionList, dutyTextEdit);
					childNode.setLeader(newNode.getColumnNumber());
					newNode.setEmployee(new int[] { childNode.getColumnNumber() });
					applyEmployees(actionList, jalsaLioShape, newEmployeeIds);
					updateJalsaLioLevel(layoutType, newNode, levelIndex, levelOffset);
					selectForEdit(newNode, false);
					break;
				}
			case 60:
				{
					ISolidObject newNode = needInitLayout ? node : new JalsaLioNode(sheetSource, 7, 1, assistIds, mediator, 0);
					addNodeAt(jalsaLioShape, newNode, layerId, actionList);
					newEmployeeIds[nodePos] = newNode.getColumnNumber();
					newNode.setLeader(rootNodeId);
					ISolidObject childNode = new JalsaLioNode(sheetSource, 1, 34, assistIds, mediator, 0);
					addNodeWithType(jalsaLioShape, childNode, layerId == -1 ? -1 : layerId + 1, actionList, 8);
					childNode.setLeader(newNode.getColumnNumber());
					newNode.setEmployee(new int[] { childNode.getColumnNumber() });
					childNode.setEmployeeTarget(newNode.getColumnNumber());
					AbstractShape arrowShape = (AbstractShape)childNode.getShapeByPointer();
					arrowShape.setBeginArrowStyle(0);
					arrowShape.setEndArrowStyle(2);
					arrowShape.setEndArrowSize(7);
					applyEmployees(actionList, jalsaLioShape, newEmployeeIds);
					updateJalsaLioLevel(layoutType, newNode, levelIndex, levelOffset);
					selectForEdit(newNode, false);
					break;
				}
			case 62:
				{
					int extraCount = 0;
					int[] realAssist = null;
					// With 3 to 7 IDs after the insertion, the root gains assist nodes: one at 4
					// or 7 IDs, two otherwise. The last seven entries of the root's assist list
					// stay at the end, and the new assists go just before them. Example: 9 assists
					// with extraCount 2 keep entries 0-1, move 2-8 to 4-10, and put the new ones
					// at 2 and 3. The list needs at least seven entries.
					if (newEmployeeIds.length > 2 && newEmployeeIds.length < 8) {
						extraCount = newEmployeeIds.length != 4 && newEmployeeIds.length != 7 ? 2 : 1;
						int[] assist = jalsaLioShape.getAssist();
						realAssist = new int[assist.length + extraCount];
						System.arraycopy(assist, 0, realAssist, 0, assist.length - 7);
						System.arraycopy(assist, assist.length - 7, realAssist, assist.length - 7 + extraCount, 7);
						for (int i = 0; i < extraCount; i++) {
							ISolidObject assistNode = createShapeVariant(jalsaLioShape, actionList, sheetSource, assistIds, 3,
									assist.length - 7 + extraCount + i);
							realAssist[assist.length - 7 + i] = assistNode.getColumnNumber();
						}
					}
					ISolidObject newNode = needInitLayout ? node : new JalsaLioNode(sheetSource, 7, shapeType, assistIds, mediator, 0);
					// Node and child layers move up by extraCount to make room for the assists
					// just added.
					addNodeAt(jalsaLioShape, newNode, layerId == -1 ? -1 : layerId + extraCount, actionList);
					newEmployeeIds[nodePos] = newNode.getColumnNumber();
					newNode.setLeader(rootNodeId);
					if (needInitLayout) {
						newNode.changeType(shapeType);
						newNode.setShapeTypeSM(shapeType);
					}
					ISolidObject childNode = new JalsaLioNode(sheetSource, 1, 3, assistIds, mediator, 0);
					addNodeWithType(jalsaLioShape, childNode, layerId == -1 ? -1 : layerId + 1 + extraCount, actionList, 5);
					childNode.setLeader(newEmployeeIds[nodePos]);
					newNode.setEmployee(new int[] { childNode.getColumnNumber() });
					if (realAssist != null) {
						applyEmployeesAndAssists(actionList, jalsaLioShape, newEmployeeIds, realAssist);
					} else {
						applyEmployees(actionList, jalsaLioShape, newEmployeeIds);
					}
					updateJalsaLioLevel(layoutType, newNode, levelIndex, levelOffset);
					selectForEdit(newNode, false);
					break;
				}
			case 64:
				{
					ISolidObject childNode = new JalsaLioNode(sheetSource, 1, 3, assistIds, mediator, 0);
					// This child's layer comes from nodePos, not from layerId.
					addNodeWithType(jalsaLioShape, childNode, nodePos + 1, actionList, 7);
					ISolidObject newNode = needInitLayout ? node : new JalsaLioNode(sheetSource, 7, 1, assistIds, mediator, 0);
					addNodeAt(jalsaLioShape, newNode, layerId == -1 ? -1 : layerId + 2, actionList);
					newEmployeeIds[nodePos] = newNode.getColumnNumber();
					newNode.setLeader(rootNodeId);
					if (childNode != null) {
						childNode.setLeader(newEmployeeIds[nodePos]);
						newNode.setEmployee(new int[] { childNode.getColumnNumber() });
					} else {
						attachAssistants(jalsaLioShape, actionList, node);
					}
					applyEmployees(actionList, jalsaLioShape, newEmployeeIds);
					updateJalsaLioLevel(layoutType, newNode, levelIndex, levelOffset);
					selectForEdit(newNode, false);
					break;
				}
			case 68:
				{
					// Inserting before uses siblingLayer + 1, and inserting after uses
					// siblingLayer.
					int newId = insertBefore ? siblingLayer + 1 : siblingLayer;
					int nodeShapeType = LayoutCalc.getNodeShapeType(layoutType, nodePos, 0, rootLeaderPos);
					ISolidObject newNode = needInitLayout ? node : new JalsaLioNode(sheetSource, 7, nodeShapeType, assistIds, mediator, 0);
					addNodeAt(jalsaLioShape, newNode, newId, actionList);
					newEmployeeIds[nodePos] = newNode.getColumnNumber();
					newNode.setLeader(rootNodeId);
					applyEmployees(actionList, jalsaLioShape, newEmployeeIds);
					attachAssistants(jalsaLioShape, actionList, node);
					updateJalsaLioLevel(layoutType, newNode, levelIndex, levelOffset);
					selectForEdit(newNode, false);
					// A new last node within the first four positions turns the sibling into type
					// 3 and ends the case. Otherwise, an insertion in the first three positions
					// with more than four IDs turns the node at old index 2 into type 1. Both
					// record the old properties first.
					if (nodePos == newEmployeeIds.length-1 && nodePos<4) {
						actionList.addEdit(new AssistShapeWrapper(sibling));
						sibling.changeType(3);
						sibling.setShapeTypeSM(3);
						break;
					}
					if (nodePos<3 && newEmployeeIds.length>4) {
						actionList.addEdit(new AssistShapeWrapper(layoutObjects[2]));
						layoutObjects[2].changeType(1);
						layoutObjects[2].setShapeTypeSM(1);
					}
					break;
				}
			case 69:
				{
					int newId = insertBefore ? siblingLayer : siblingLayer + sibling.getEmployeeCount();
					// Child layer counted back from the number of the root's direct children.
					// Example: 8 direct children, 4 IDs and nodePos 1 give 8 - 4 + 1 + 1 = 6.
					int childLayer = jalsaLioShape.getDirectChild().length - newEmployeeIds.length + nodePos + 1;
					int nodeShapeType = LayoutCalc.getNodeShapeType(layoutType, nodePos, 0, rootLeaderPos);
					ISolidObject newNode = needInitLayout ? node : new JalsaLioNode(sheetSource, 7, nodeShapeType, assistIds, mediator, 0);
					addNodeAt(jalsaLioShape, newNode, newId, actionList);
					newEmployeeIds[nodePos] = newNode.getColumnNumber();
					newNode.setLeader(rootNodeId);
					if (needInitLayout) {
						newNode.changeType(shapeType);
						newNode.setShapeTypeSM(shapeType);
					}
					ISolidObject childNode = new JalsaLioNode(sheetSource, 1, 741, assistIds, mediator, 0);
					addNodeWithType(jalsaLioShape, childNode, childLayer, actionList, 7);
					childNode.setLeader(newNode.getColumnNumber());
					newNode.setEmployee(new int[] {childNode.getColumnNumber()});
					applyEmployees(actionList, jalsaLioShape, newEmployeeIds);
					updateJalsaLioLevel(layoutType, newNode, levelIndex, levelOffset);
					selectForEdit(newNode, false);
					// Inserting at the front changes the sibling, the old first node, to type 732.
					if (nodePos==0 && insertBefore) {
						actionList.addEdit(new AssistShapeWrapper(sibling));
						sibling.changeType(732);
						sibling.setShapeTypeSM(732);
					}
					break;
				}
			case 76:
			case 77:
				{
					int nodeShapeType = LayoutCalc.getNodeShapeType(layoutType, nodePos, 0, rootLeaderPos);
					ISolidObject newNode = needInitLayout ? node : new JalsaLioNode(sheetSource, 7, nodeShapeType, assistIds, mediator, 0);
					addNodeAt(jalsaLioShape, newNode, layerId, actionList);
					newEmployeeIds[nodePos] = newNode.getColumnNumber();
					newNode.setLeader(rootNodeId);
					ISolidObject childNode = new JalsaLioNode(sheetSource, 1, 743, assistIds, mediator, 0);
					addNodeWithType(jalsaLioShape, childNode, layerId==-1 ? -1 : layerId + 1, actionList, 8);
					childNode.setLeader(newEmployeeIds[nodePos]);
					newNode.setEmployee(new int[] { childNode.getColumnNumber() });
					// Layout 76 gives the connector an end arrow of style 2 and size 7. Layout 77
					// leaves the arrows as created.
					if (layoutType == 76) {
						AbstractShape arrowShape = (AbstractShape)childNode.getShapeByPointer();
						arrowShape.setBeginArrowStyle(0);
						arrowShape.setEndArrowStyle(2);
						arrowShape.setEndArrowSize(7);
					}
					// Connectors form a ring. When appending, the former last node's first child
					// retargets to the new node, and the new connector targets the first node.
					// Appending needs at least one existing node. In every other position the new
					// connector targets the new node's own ID.
					if (nodePos == idCount){
						layoutObjects[nodePos-1].getEmployeeObjects()[0].setEmployeeTarget(newEmployeeIds[nodePos]);
						childNode.setEmployeeTarget(newEmployeeIds[0]);
					}else
						childNode.setEmployeeTarget(newEmployeeIds[nodePos]);
					applyEmployees(actionList, jalsaLioShape, newEmployeeIds);
					updateJalsaLioLevel(layoutType, newNode, levelIndex, levelOffset);
					selectForEdit(newNode, false);
					break;
				}
			case 82:
				{
					// At levelOffset 1, layout 82 adds a type-742 child at layer nodePos.
					// Otherwise, cloned children are cleared.
					if (levelOffset == 1) {
						extraNode = new JalsaLioNode(sheetSource, 1, 742, assistIds, mediator, 0);
						addNodeWithType(jalsaLioShape, extraNode, nodePos, actionList, 7);
					}
					ISolidObject newNode = needInitLayout ? node : new JalsaLioNode(sheetSource, 7, 3, assistIds, mediator, 0);
					addNodeAt(jalsaLioShape, newNode, layerId, actionList);
					newEmployeeIds[nodePos] = newNode.getColumnNumber();
					newNode.setLeader(parentNodeId);
					if (extraNode != null) {
						newNode.setEmployee(new int[] { extraNode.getColumnNumber() });
						extraNode.setLeader(newEmployeeIds[nodePos]);
					} else {
						attachAssistants(jalsaLioShape, actionList, node);
					}
					applyEmployees(actionList, grandParent, newEmployeeIds);
					updateJalsaLioLevel(layoutType, newNode, levelIndex, levelOffset);
					selectForEdit(newNode, false);
					break;
				}
			case 86:
				{
					ISolidObject newNode = needInitLayout ? node : new JalsaLioNode(sheetSource, 7, shapeType, assistIds, mediator, 0);
					addNodeAt(jalsaLioShape, newNode, layerId, actionList);
					newEmployeeIds[nodePos] = newNode.getColumnNumber();
					newNode.setLeader(parentNodeId);
					if (needInitLayout) {
						newNode.changeType(shapeType);
						newNode.setShapeTypeSM(shapeType);
					}
					applyEmployees(actionList, grandParent, newEmployeeIds);
					attachAssistants(jalsaLioShape, actionList, node);
					if (layerId == -1) {
						addAssistItem(jalsaLioShape, actionList, layoutType, 2);
					}
					updateJalsaLioLevel(layoutType, newNode, levelIndex, levelOffset);
					selectForEdit(newNode, false);
					break;
				}
			case 88:
			case 89:
			case 90:
			case 91:
			case 92:
			case 94:
			case 95:
			case 96:
				{
					// Layout 89 adds a duty node. Layout 90 adds two assistants, 91 and 92 add
					// one, and the rest add none. Links for 90 and 91 start at the parent's first
					// assistant.
					boolean hasDuty = layoutType==89;
					int assistCount = (layoutType==90) ? 2 : ((layoutType==91||layoutType==92) ? 1 : 0);
					boolean isRootNode = layoutType==91 || layoutType==90;
					int siblingShapeType = sibling.getShapeType();
					int nodeType = sibling.getNodeType();
					// The sibling's node type picks the path. Types 1 and 4 add a plain node, and
					// 2 and 3 add a link node plus the node. Any other type adds nothing, but the
					// reorder below still runs.
					if (nodeType != 1 && nodeType != 4) {
						if (nodeType == 2 || nodeType == 3) {
							// Link path layers: link at newId, assistants from newId + 1, the node
							// after them, and the duty node at newId + 2. Inserting before starts
							// assistCount + 1 layers under the sibling. Inserting after goes
							// past the sibling's deepest layer by 2 with a duty node and by 1
							// without.
							int newId = insertBefore ? siblingLayer - assistCount - 1 : getDeepestLayer(jalsaLioShape, sibling) + (hasDuty ? 2 : 1);
							ISolidObject linkNode = new JalsaLioNode(sheetSource, 1, 34, assistIds, mediator, 0);
							addNodeWithType(jalsaLioShape, linkNode, newId, actionList, 8);
							int[] realAssist = (assistCount == 0) ? null : new int[assistCount];
							ISolidObject[] subNodes = createNodes(jalsaLioShape, layoutType, assistCount, actionList, sheetSource, assistIds,
									newId + 1);
							ISolidObject newNode = needInitLayout ? node : new JalsaLioNode(sheetSource, 7, siblingShapeType, assistIds, mediator, 0);
							addNodeAt(jalsaLioShape, newNode, newId + 1 + assistCount, actionList);
							newEmployeeIds[nodePos] = newNode.getColumnNumber();
							newNode.setLeader(parentNodeId);
							linkNode.setNodeType(nodeType);
							newNode.setNodeType(nodeType);
							if (assistCount > 0 && subNodes != null) {
								for (int i = 0; i < assistCount; i++) {
									subNodes[i].setLeader(newEmployeeIds[nodePos]);
									realAssist[i] = subNodes[i].getColumnNumber();
								}
								newNode.setAssist(realAssist);
							}
							if (isRootNode) {
								// For 90 and 91, the link runs from the parent's first assistant
								// to the new node's first assistant, so the parent needs at least
								// one assistant.
								linkNode.setLeader(grandParent.getAssist()[0]);
								linkNode.setEmployeeTarget(realAssist[0]);
							} else {
								linkNode.setLeader(parentNodeId);
								linkNode.setEmployeeTarget(newEmployeeIds[nodePos]);
							}
							if (hasDuty) {
								ISolidObject dutyNode = new JalsaLioNode(sheetSource, 7, 1, assistIds, mediator, 0);
								addNodeWithType(jalsaLioShape, dutyNode, newId + 2, actionList, 9);
								dutyNode.setLeader(newEmployeeIds[nodePos]);
								newNode.setDuty(dutyNode.getColumnNumber());
							}
							newNode.setEmployee(null);
							applyEmployees(actionList, grandParent, newEmployeeIds);
							updateJalsaLioLevel(layoutType, newNode, levelIndex, levelOffset);
							selectForEdit(newNode, false);
						}
					} else {
						// The plain path writes the ID list to the root rather than to
						// grandParent.
						int newId = layerId == -1 ? -1 : (insertBefore ? (layerId - assistCount) : (getDeepestLayer(jalsaLioShape, sibling) + (hasDuty ? 2 : 1)));
						int[] realAssist = (assistCount == 0) ? null : new int[assistCount];
						ISolidObject[] subNodes = createNodes(jalsaLioShape, layoutType, assistCount, actionList, sheetSource, assistIds, newId);
						ISolidObject newNode = needInitLayout ? node : new JalsaLioNode(sheetSource, 7, siblingShapeType, assistIds, mediator, 0);
						addNodeAt(jalsaLioShape, newNode, newId == -1 ? -1 : newId + assistCount, actionList);
						newEmployeeIds[nodePos] = newNode.getColumnNumber();
						newNode.setNodeType(nodeType);
						newNode.setLeader(parentNodeId);
						if (assistCount>0&&(subNodes!=null)) {
							for (int assistIndex = 0; assistIndex < assistCount; assistIndex++) {
								subNodes[assistIndex].setLeader(newEmployeeIds[nodePos]);
								realAssist[assistIndex] = subNodes[assistIndex].getColumnNumber();
							}
							newNode.setAssist(realAssist);
						}
						if (hasDuty) {
							ISolidObject dutyNode = new JalsaLioNode(sheetSource, 7, 1, assistIds, mediator, 0);
							addNodeWithType(jalsaLioShape, dutyNode, newId == -1 ? -1 : newId + 1, actionList, 9);
							dutyNode.setLeader(newEmployeeIds[nodePos]);
							newNode.setDuty(dutyNode.getColumnNumber());
						}
						newNode.setEmployee(null);
						applyEmployees(actionList, jalsaLioShape, newEmployeeIds);
						updateJalsaLioLevel(layoutType, newNode, levelIndex, levelOffset);
						selectForEdit(newNode, false);
					}
					JalsaLioLayout.reorderAllEmployees(jalsaLioShape, actionList, isRootNode);
					break;
				}
			case 93:
			case 97:
				{
					int siblingShapeType = sibling.getShapeType();
					int nodeType = sibling.getNodeType();
					// Node types 2 and 3 take the link path. Any other type outside 1 and 4 adds
					// nothing, though the passes after the switch still run unless mode is 3.
					if (nodeType != 1 && nodeType != 4) {
						if (nodeType != 2 && nodeType != 3) {
							break;
						}
						int newId = insertBefore ? siblingLayer - 1 : getDeepestLayer(jalsaLioShape, sibling) + 1;
						ISolidObject linkNode = new JalsaLioNode(sheetSource, 1, 34, assistIds, mediator, 0);
						addNodeWithType(jalsaLioShape, linkNode, newId, actionList, 8);
						linkNode.setLeader(parentNodeId);
						ISolidObject newNode = needInitLayout ? node : new JalsaLioNode(sheetSource, 7, siblingShapeType, assistIds, mediator, 0);
						addNodeAt(jalsaLioShape, newNode, newId + 1, actionList);
						newEmployeeIds[nodePos] = newNode.getColumnNumber();
						newNode.setLeader(parentNodeId);
						linkNode.setNodeType(nodeType);
						newNode.setNodeType(nodeType);
						linkNode.setEmployeeTarget(newEmployeeIds[nodePos]);
						newNode.setEmployee(null);
						applyEmployees(actionList, grandParent, newEmployeeIds);
						updateJalsaLioLevel(layoutType, newNode, levelIndex, levelOffset);
						selectForEdit(newNode, false);
						break;
					}
					// Plain path: inserting before uses layerId + 1. Inserting after uses the
					// root's ID count from before the insertion, minus one.
					int newId = insertBefore ? layerId + 1 : employeeCount - 1;
					ISolidObject newNode = needInitLayout ? node : new JalsaLioNode(sheetSource, 7, siblingShapeType, assistIds, mediator, 0);
					addNodeAt(jalsaLioShape, newNode, newId, actionList);
					newEmployeeIds[nodePos] = newNode.getColumnNumber();
					newNode.setNodeType(nodeType);
					newNode.setLeader(parentNodeId);
					newNode.setEmployee(null);
					applyEmployees(actionList, jalsaLioShape, newEmployeeIds);
					updateJalsaLioLevel(layoutType, newNode, levelIndex, levelOffset);
					selectForEdit(newNode, false);
					// A front insertion hands the old first node to adjustFirstChild.
					if (nodePos == 0) {
						JalsaLioLayout.splitEmployeeNodes(jalsaLioShape, mediator, actionList, this, layoutObjects[nodePos], rootLeaderPos, levelOffset);
					}
					break;
				}
			case 99:
				{
					int newId = (insertBefore) ? siblingLayer : getDeepestLayer(jalsaLioShape, sibling) + 1;
					ISolidObject newNode = needInitLayout ? node : new JalsaLioNode(sheetSource, 7, 3, assistIds, mediator, 0);
					addNodeAt(jalsaLioShape, newNode, newId, actionList);
					newEmployeeIds[nodePos] = newNode.getColumnNumber();
					newNode.setLeader(parentNodeId);
					int childCount;
					// Top-level nodes get six children. Deeper nodes get 3 at position 1, 2 at
					// positions 0 and 4, 1 at positions 2 and 3, and none past 4. The children
					// follow the node from newId + 1 on.
					if (levelOffset == 0) {
						childCount = 6;
					} else {
						childCount = (nodePos==1 ? 3 : (nodePos!=0 && nodePos!=4 ? (nodePos>4 ? 0 : 1) : 2));
					}
					int[] realAssist = new int[childCount];
					for (int i=0; i<childCount; i++) {
						ISolidObject childNode = new JalsaLioNode(sheetSource, 1, 3, assistIds, mediator, 0);
						addNodeWithType(jalsaLioShape, childNode, newId+i+1, actionList, 6);
						realAssist[i] = childNode.getColumnNumber();
						childNode.setLeader(newEmployeeIds[nodePos]);
					}
					attachAssistants(jalsaLioShape, actionList, node);
					newNode.setAssist(realAssist);
					applyEmployees(actionList, grandParent, newEmployeeIds);
					updateJalsaLioLevel(layoutType, newNode, levelIndex, levelOffset);
					selectForEdit(newNode, false);
					break;
				}
			case 100:
				{
					ISolidObject newNode = needInitLayout ? node : new JalsaLioNode(sheetSource, 7, shapeType, assistIds, mediator, 0);
					addNodeAt(jalsaLioShape, newNode, layerId, actionList);
					newEmployeeIds[nodePos] = newNode.getColumnNumber();
					newNode.setLeader(rootNodeId);
					int[] children = new int[3];

					for (int i = 0; i < 3; i++) {
						ISolidObject childNode = new JalsaLioNode(sheetSource, 1, shapeType, assistIds, mediator, 0);
						// Three children right after the node. The middle one uses text edit 5 and
						// the outer ones use 7.
						addNodeWithType(jalsaLioShape, childNode, layerId == -1 ? -1 : layerId + i + 1, actionList, i == 1 ? 5 : 7);
						children[i] = childNode.getColumnNumber();
						childNode.setLeader(newEmployeeIds[nodePos]);
					}
					newNode.setEmployee(children);
					applyEmployees(actionList, grandParent, newEmployeeIds);
					updateJalsaLioLevel(layoutType, newNode, levelIndex, levelOffset);
					selectForEdit(newNode, false);
					break;
				}
			case 105:
				{
					// While slots remain and the slot at nodePos holds no data, that slot is
					// edited in place instead of a node being added.
					if (nodeCount < Math.max(idCount, (idCount > 4 ? 9 : (idCount > 1 ? 4 : 1))) && layoutObjects[nodePos].getDataByPointer() == null) {
						beginTextEdit(layoutObjects[nodePos], actionList, true);
						updateJalsaLioLevel(layoutType, layoutObjects[nodePos], nodePos, levelOffset);
						break;
					}
					// This slot target uses >= where the earlier placeholder check uses >. So
					// idCount 4 gives 9 here but 4 there.
					int slotCount = (idCount >= 4 ? 9 : (idCount >= 1 ? 4 : 1));
					// With fewer than four data nodes in exactly four objects, the list keeps its
					// length: entries shift right and the last one drops off. Otherwise, while
					// both counts are under slotCount, the list grows to slotCount slots, and the slots
					// after the new node are filled with placeholders below.
					if (nodeCount<4 && layoutObjects.length==4) {
						newEmployeeIds = new int[cellIDs.length];
						System.arraycopy(cellIDs, 0, newEmployeeIds, 0, nodePos);
						System.arraycopy(cellIDs, nodePos, newEmployeeIds, nodePos + 1, cellIDs.length - nodePos - 1);
					} else if (nodeCount < slotCount && idCount<slotCount) {
						newEmployeeIds = new int[slotCount];
						System.arraycopy(cellIDs, 0, newEmployeeIds, 0, nodePos);
						System.arraycopy(cellIDs, nodePos, newEmployeeIds, nodePos + 1, cellIDs.length - nodePos);
					}
					ISolidObject newNode = needInitLayout ? node : new JalsaLioNode(sheetSource, 7, shapeType, assistIds, mediator, 0);
					// For this layout the node's layer is its index.
					addNodeAt(jalsaLioShape, newNode, nodePos, actionList);
					newEmployeeIds[nodePos] = newNode.getColumnNumber();
					newNode.setLeader(rootNodeId);
					if (nodeCount<slotCount) {
						// Placeholders fill slots nodeCount + 1 to slotCount - 1. Each sits on the
						// layer of its index, is led by the root, and has its data released.
						for (int slot=nodeCount + 1; slot<slotCount; slot++) {
							ISolidObject placeholder = new JalsaLioNode(sheetSource, 7, shapeType, assistIds, mediator, 0);
							addNodeAt(jalsaLioShape, placeholder, slot, actionList);
							newEmployeeIds[slot] = placeholder.getColumnNumber();
							placeholder.setLeader(rootNodeId);
							releaseDataPointer(placeholder);
						}
					}
					applyEmployees(actionList, jalsaLioShape, newEmployeeIds);
					updateJalsaLioLevel(layoutType, newNode, levelIndex, levelOffset);
					selectForEdit(newNode, false);
					break;
				}
			case 108:
				{
					ISolidObject newNode = needInitLayout ? node : new JalsaLioNode(sheetSource, 7, 3, assistIds, mediator, 0);
					addNodeAt(jalsaLioShape, newNode, layerId, actionList);
					newEmployeeIds[nodePos] = newNode.getColumnNumber();
					newNode.setLeader(rootNodeId);
					if (needInitLayout) {
						newNode.changeType(shapeType);
						newNode.setShapeTypeSM(shapeType);
					}
					int childLayer = nodePos;
					ISolidObject childNode = new JalsaLioNode(sheetSource, 1, 20, assistIds, mediator, 0);
					addNodeWithType(jalsaLioShape, childNode, childLayer, actionList, 6);
					childNode.setLeader(newEmployeeIds[nodePos]);
					newNode.setEmployee(new int[] { childNode.getColumnNumber() });
					applyEmployees(actionList, grandParent, newEmployeeIds);
					updateJalsaLioLevel(layoutType, newNode, levelIndex, levelOffset);
					selectForEdit(newNode, false);
					break;
				}
			case 109:
				{
					int[] realAssist = new int[3];
					ISolidObject[] subNodes = new ISolidObject[3];
					subNodes[0] = new JalsaLioNode(sheetSource, 1, 3, assistIds, mediator, 0);
					// The first child's layer is cellIDs.length - nodePos. The node and the two
					// other children are placed relative to layerId.
					addNodeWithType(jalsaLioShape, subNodes[0], cellIDs.length - nodePos, actionList, 7);
					ISolidObject newNode = needInitLayout ? node : new JalsaLioNode(sheetSource, 7, 1, assistIds, mediator, 0);
					addNodeAt(jalsaLioShape, newNode, layerId == -1 ? -1 : layerId + 1, actionList);
					newEmployeeIds[nodePos] = newNode.getColumnNumber();
					newNode.setLeader(rootNodeId);
					subNodes[1] = new JalsaLioNode(sheetSource, 1, 20, assistIds, mediator, 0);
					addNodeWithType(jalsaLioShape, subNodes[1], layerId == -1 ? -1 : layerId + 2, actionList, 7);
					subNodes[2] = new JalsaLioNode(sheetSource, 1, 20, assistIds, mediator, 0);
					addNodeWithType(jalsaLioShape, subNodes[2], layerId == -1 ? -1 : layerId + 3, actionList, 7);
					for (int i = 0; i < 3; i++) {
						realAssist[i] = subNodes[i].getColumnNumber();
						subNodes[i].setLeader(newEmployeeIds[nodePos]);
					}
					newNode.setEmployee(realAssist);
					applyEmployees(actionList, jalsaLioShape, newEmployeeIds);
					updateJalsaLioLevel(layoutType, newNode, levelIndex, levelOffset);
					selectForEdit(newNode, false);
					break;
				}
			case 110:
				{
					// More than four IDs after the insertion means every node carries a text
					// child.
					boolean hasTextNode = newEmployeeIds.length > 4;
					// At exactly four data nodes, the existing nodes are first converted to carry
					// a text child. Those added text nodes move layers, so layerId is computed
					// again.
					if (nodeCount==4) {
						rebalanceObjects(jalsaLioShape, actionList, sheetSource, assistIds, layoutObjects, true);
						layerId = (levelOffset==0 && nodePos>=idCount) ? -1 : jalsaLioShape.getLayer(sibling);
						if (nodePos!=idCount && !insertBefore) {
							layerId = jalsaLioShape.getLayer(layoutObjects[nodePos]);
						}
					}
					if (hasTextNode) {
						soleChild = new JalsaLioNode(sheetSource, 1, 3, assistIds, mediator, 0);
						addNodeWithType(jalsaLioShape, soleChild, layerId == -1 ? -1 : layerId - 1, actionList, 6);
					}
					ISolidObject newNode = needInitLayout ? node : new JalsaLioNode(sheetSource, 7, shapeType, assistIds, mediator, 0);
					addNodeAt(jalsaLioShape, newNode, layerId == -1 ? -1 : layerId, actionList);
					// The clone was taken from the sibling before that conversion, so its type is
					// reset here.
					if (nodeCount==4 && placeAfterSibling) {
						newNode.changeType(shapeType);
						newNode.setShapeTypeSM(shapeType);
					}
					newEmployeeIds[nodePos] = newNode.getColumnNumber();
					newNode.setLeader(rootNodeId);
					if (hasTextNode) {
						soleChild.setLeader(newEmployeeIds[nodePos]);
						applyEmployees(null, newNode, new int[] { soleChild.getColumnNumber() });
					}
					else attachAssistants(jalsaLioShape, actionList, node);
					applyEmployees(actionList, jalsaLioShape, newEmployeeIds);
					updateJalsaLioLevel(layoutType, newNode, levelIndex, levelOffset);
					selectForEdit(newNode, false);
					break;
				}
			case 114:
				{
					// At the top level, four childless type-720 children precede the node. Deeper
					// levels get none.
					int childCount = levelOffset == 0 ? 4 : 0;
					ISolidObject[] subNodes = childCount > 0 ? new ISolidObject[childCount] : null;
					for (int i = 0; i < childCount; i++) {
						subNodes[i] = new JalsaLioNode(sheetSource, 7, 720, assistIds, mediator, 0);
						addNodeAt(jalsaLioShape, subNodes[i], layerId == -1 ? -1 : layerId - objectCount + i, actionList);
						releaseDataPointer(subNodes[i]);
					}
					ISolidObject newNode = needInitLayout ? node : new JalsaLioNode(sheetSource, 7, shapeType, assistIds, mediator, 0);
					addNodeAt(jalsaLioShape, newNode, layerId == -1 ? -1 : layerId - objectCount + childCount, actionList);
					newEmployeeIds[nodePos] = newNode.getColumnNumber();
					newNode.setLeader(parentNodeId);
					applyEmployees(actionList, grandParent, newEmployeeIds);
					attachAssistants(jalsaLioShape, actionList, node);
					if (childCount > 0) {
						int[] realAssist = new int[childCount];
						for (int i = 0; i < childCount; i++) {
							realAssist[i] = subNodes[i].getColumnNumber();
							subNodes[i].setLeader(newEmployeeIds[nodePos]);
						}
						newNode.setEmployee(realAssist);
					}
					updateJalsaLioLevel(layoutType, newNode, levelIndex, levelOffset);
					selectForEdit(newNode, false);
					break;
				}
			case 116:
			case 117:
				{
					ISolidObject newNode = needInitLayout ? node : new JalsaLioNode(sheetSource, 7, shapeType, assistIds, mediator, 0);
					addNodeAt(jalsaLioShape, newNode, layerId == -1 ? -1 : layerId - objectCount, actionList);
					newEmployeeIds[nodePos] = newNode.getColumnNumber();
					newNode.setLeader(rootNodeId);
					if (needInitLayout) {
						newNode.changeType(shapeType);
						newNode.setShapeTypeSM(shapeType);
					}
					newNode.setEmployee(null);
					applyEmployees(actionList, jalsaLioShape, newEmployeeIds);
					updateJalsaLioLevel(layoutType, newNode, levelIndex, levelOffset);
					selectForEdit(newNode, false);
					break;
				}
			case 119:
				{
					int[] realAssist = new int[2];
					ISolidObject textNode = new JalsaLioNode(sheetSource, 1, 20, assistIds, mediator, 0);
					addNodeWithType(jalsaLioShape, textNode, nodePos, actionList, 6);
					ISolidObject variantNode = createShapeVariant(jalsaLioShape, actionList, sheetSource, assistIds, nodePos, layerId);
					ISolidObject newNode = needInitLayout ? node : new JalsaLioNode(sheetSource, 7, shapeType, assistIds, mediator, 0);
					addNodeAt(jalsaLioShape, newNode, layerId == -1 ? -1 : layerId + 1, actionList);
					newEmployeeIds[nodePos] = newNode.getColumnNumber();
					newNode.setLeader(rootNodeId);
					realAssist[0] = textNode.getColumnNumber();
					realAssist[1] = variantNode.getColumnNumber();
					textNode.setLeader(newEmployeeIds[nodePos]);
					variantNode.setLeader(newEmployeeIds[nodePos]);
					newNode.setEmployee(realAssist);
					applyEmployees(actionList, jalsaLioShape, newEmployeeIds);
					updateJalsaLioLevel(layoutType, newNode, levelIndex, levelOffset);
					selectForEdit(newNode, false);
					break;
				}
			case 120:
				{
					ISolidObject[] subNodes = new ISolidObject[3];
					subNodes[0] = new JalsaLioNode(sheetSource, 1, 712, assistIds, mediator, 0);
					addNodeWithType(jalsaLioShape, subNodes[0], layerId == -1 ? -1 : layerId - 3, actionList, 7);
					subNodes[1] = new JalsaLioNode(sheetSource, 1, 1, assistIds, mediator, 0);
					addNodeWithType(jalsaLioShape, subNodes[1], layerId == -1 ? -1 : layerId - 2, actionList, 7);
					subNodes[2] = createShapeVariant(jalsaLioShape,actionList,sheetSource,assistIds,nodePos, (layerId == -1 ? -1 : layerId - 1));
					ISolidObject newNode = needInitLayout ? node : new JalsaLioNode(sheetSource, 7, shapeType, assistIds, mediator, 0);
					addNodeAt(jalsaLioShape, newNode, layerId == -1 ? -1 : layerId, actionList);
					newEmployeeIds[nodePos] = newNode.getColumnNumber();
					newNode.setLeader(rootNodeId);
					int[] realAssist = new int[3];
					for (int i = 0; i < 3; i++) {
						realAssist[i] = subNodes[i].getColumnNumber();
						subNodes[i].setLeader(newEmployeeIds[nodePos]);
					}
					newNode.setEmployee(realAssist);
					applyEmployees(actionList, jalsaLioShape, newEmployeeIds);
					updateJalsaLioLevel(layoutType, newNode, levelIndex, levelOffset);
					selectForEdit(newNode, false);
					break;
				}
			case 121:
				{
					// A node at position k gets k + 1 children, so nodePos 2 gives three.
					int childCount = nodePos+1;
					int[] realAssist = new int[childCount];
					ISolidObject[] subNodes = new ISolidObject[childCount];
					for (int i = 0; i < childCount; i++) {
						subNodes[i] = new JalsaLioNode(sheetSource, 1, 3, assistIds, mediator, 0);
						addNodeWithType(jalsaLioShape, subNodes[i], layerId == -1 ? -1 : layerId - objectCount + i, actionList, 7);
					}
					ISolidObject newNode = needInitLayout ? node : new JalsaLioNode(sheetSource, 7, shapeType, assistIds, mediator, 0);
					addNodeAt(jalsaLioShape, newNode, layerId == -1 ? -1 : layerId - objectCount + nodePos + 1, actionList);
					newEmployeeIds[nodePos] = newNode.getColumnNumber();
					newNode.setLeader(rootNodeId);
					for(int i=0;i<childCount;i++) {
						realAssist[i] = subNodes[i].getColumnNumber();
						subNodes[i].setLeader(newEmployeeIds[nodePos]);
					}
					newNode.setEmployee(realAssist);
					applyEmployees(actionList, jalsaLioShape, newEmployeeIds);
					updateJalsaLioLevel(layoutType, newNode, levelIndex, levelOffset);
					selectForEdit(newNode, false);
					break;
				}
			case 122:
			case 131:
				{
					int childCount = sibling.getEmployeeCount();
					ISolidObject[] subNodes = new ISolidObject[2];
					int subnodeShapeType = (layoutType==122) ? 1:20;
					subNodes[0] = new JalsaLioNode(sheetSource, 1, subnodeShapeType, assistIds, mediator, 0);
					// Layers count back from layerId by the sibling's child count: children at
					// layerId - childCount and the next layer, and the node two past that start.
					addNodeWithType(jalsaLioShape, subNodes[0], layerId == -1 ? -1 : layerId - childCount, actionList, 7);
					subNodes[1] = createShapeVariant(jalsaLioShape,actionList,sheetSource,assistIds,nodePos,(layerId==-1 ? -1 : layerId - childCount + 1));
					int[] realAssist = new int[2];
					realAssist[0] = subNodes[0].getColumnNumber();
					realAssist[1] = subNodes[1].getColumnNumber();
					ISolidObject newNode = needInitLayout ? node : new JalsaLioNode(sheetSource, 7, shapeType, assistIds, mediator, 0);
					addNodeAt(jalsaLioShape, newNode, layerId == -1 ? -1 : layerId - childCount + 2, actionList);
					newEmployeeIds[nodePos] = newNode.getColumnNumber();
					newNode.setLeader(rootNodeId);
					subNodes[0].setLeader(newEmployeeIds[nodePos]);
					subNodes[1].setLeader(newEmployeeIds[nodePos]);
					newNode.setEmployee(realAssist);
					applyEmployees(actionList, jalsaLioShape, newEmployeeIds);
					updateJalsaLioLevel(layoutType, newNode, levelIndex, levelOffset);
					selectForEdit(newNode, false);
					break;
				}
			case 130:
				{
					int[] realAssist = new int[3];
					ISolidObject firstChild = new JalsaLioNode(sheetSource, 1, 23, assistIds, mediator, 0);
					addNodeWithType(jalsaLioShape, firstChild, layerId == -1 ? -1 : layerId - 2, actionList, 6);
					ISolidObject variantNode = createShapeVariant(jalsaLioShape,actionList,sheetSource,assistIds,nodePos,(layerId==-1 ? -1 : layerId - 1));
					ISolidObject newNode = needInitLayout ? node : new JalsaLioNode(sheetSource, 7, shapeType, assistIds, mediator, 0);
					addNodeAt(jalsaLioShape, newNode, layerId == -1 ? -1 : layerId, actionList);
					newEmployeeIds[nodePos] = newNode.getColumnNumber();
					newNode.setLeader(rootNodeId);
					ISolidObject textNode = new JalsaLioNode(sheetSource, 1, 3, assistIds, mediator, 0);
					addNodeWithType(jalsaLioShape, textNode, layerId == -1 ? -1 : layerId + 1, actionList, 6);
					realAssist[0] = firstChild.getColumnNumber();
					realAssist[1] = variantNode.getColumnNumber();
					realAssist[2] = textNode.getColumnNumber();
					firstChild.setLeader(newEmployeeIds[nodePos]);
					variantNode.setLeader(newEmployeeIds[nodePos]);
					textNode.setLeader(newEmployeeIds[nodePos]);
					newNode.setEmployee(realAssist);
					applyEmployees(actionList, jalsaLioShape, newEmployeeIds);
					updateJalsaLioLevel(layoutType, newNode, levelIndex, levelOffset);
					selectForEdit(newNode, false);
					break;
				}
			case 132:
				{
					int childCount = 2;
					int[] realAssist = new int[childCount];
					ISolidObject variantNode = createShapeVariant(jalsaLioShape,actionList,sheetSource,assistIds,nodePos,(layerId==-1 ? -1 : layerId - childCount + 1));
					ISolidObject childNode = new JalsaLioNode(sheetSource, 1, 20, assistIds, mediator, 0);
					addNodeWithType(jalsaLioShape, childNode, layerId == -1 ? -1 : layerId - childCount, actionList, 6);
					ISolidObject newNode = needInitLayout ? node : new JalsaLioNode(sheetSource, 7, shapeType, assistIds, mediator, 0);
					addNodeAt(jalsaLioShape, newNode, layerId == -1 ? -1 : layerId, actionList);
					newEmployeeIds[nodePos] = newNode.getColumnNumber();
					newNode.setLeader(rootNodeId);
					childNode.setLeader(newEmployeeIds[nodePos]);
					variantNode.setLeader(newEmployeeIds[nodePos]);
					realAssist[1] = childNode.getColumnNumber();
					realAssist[0] = variantNode.getColumnNumber();
					newNode.setEmployee(realAssist);
					applyEmployees(actionList, jalsaLioShape, newEmployeeIds);
					updateJalsaLioLevel(layoutType, newNode, levelIndex, levelOffset);
					selectForEdit(newNode, false);
					break;
				}
			case 133:
				{
					int childCount = 5;
					int[] realAssist = new int[childCount];
					ISolidObject[] subNodes = new JalsaLioNode[childCount];
					subNodes[0] = createShapeVariant(jalsaLioShape,actionList,sheetSource,assistIds,nodePos,(layerId==-1 ? -1 : layerId - 1));
					ISolidObject newNode = needInitLayout ? node : new JalsaLioNode(sheetSource, 7, 1, assistIds, mediator, 0);
					addNodeAt(jalsaLioShape, newNode, layerId == -1 ? -1 : layerId, actionList);
					newEmployeeIds[nodePos] = newNode.getColumnNumber();
					// Four type-713 children go at layerId + 2 to layerId + 5, after the variant
					// and the node.
					for (int i = 1; i < childCount ; i++) {
						subNodes[i] = new JalsaLioNode(sheetSource, 1, 713, assistIds, mediator, 0);
						addNodeWithType(jalsaLioShape, subNodes[i], layerId == -1 ? -1 : layerId + 1 + i, actionList, 6);
					}
					for (int i = 0; i < childCount; i++) {
						realAssist[i] = subNodes[i].getColumnNumber();
						subNodes[i].setLeader(newEmployeeIds[nodePos]);
					}
					newNode.setLeader(rootNodeId);
					newNode.setEmployee(realAssist);
					applyEmployees(actionList, jalsaLioShape, newEmployeeIds);
					updateJalsaLioLevel(layoutType, newNode, levelIndex, levelOffset);
					selectForEdit(newNode, false);
					break;
				}
			case 134:
				{
					int newId = !insertBefore ? layerId + 1 : layerId;
					// Children are placed three per node: inserting after at nodePos 2 puts them
					// at 9, 10 and 11.
					int childLayer = 3 * (!insertBefore ? nodePos + 1 : nodePos);
					ISolidObject[] subNodes = new ISolidObject[3];
					subNodes[0] = new JalsaLioNode(sheetSource, 1, 23, assistIds, mediator, 0);
					addNodeWithType(jalsaLioShape, subNodes[0], childLayer, actionList, 6);
					subNodes[1] = new JalsaLioNode(sheetSource, 1, 3, assistIds, mediator, 0);
					addNodeWithType(jalsaLioShape, subNodes[1], childLayer+1, actionList, 6);
					subNodes[2] = createShapeVariant(jalsaLioShape,actionList,sheetSource,assistIds,nodePos,( childLayer+2));
					ISolidObject newNode = needInitLayout ? node : new JalsaLioNode(sheetSource, 7, 1, assistIds, mediator, 0);
					addNodeAt(jalsaLioShape, newNode, newId == -1 ? -1 : newId + 3, actionList);
					newEmployeeIds[nodePos] = newNode.getColumnNumber();
					newNode.setLeader(rootNodeId);
					subNodes[0].setLeader(newEmployeeIds[nodePos]);
					subNodes[1].setLeader(newEmployeeIds[nodePos]);
					subNodes[2].setLeader(newEmployeeIds[nodePos]);
					applyEmployees(null, newNode, new int[]{subNodes[0].getColumnNumber(),subNodes[1].getColumnNumber(),subNodes[2].getColumnNumber()});
					applyEmployeesAndAssists(actionList, jalsaLioShape, newEmployeeIds, null);
					updateJalsaLioLevel(layoutType, newNode, levelIndex, levelOffset);
					selectForEdit(newNode, false);
					break;
				}
			default:
				break;
		}
		// Mode 3 leaves out the final adjust and layout passes.
		if (mode != 3) {
			JalsaLioLayout.adjustJalsaLioNodes(jalsaLioShape, actionList, mediator, this);
			JalsaLioLayout.layoutDiagramObjects(jalsaLioShape, actionList, mediator, this);
		}
		return true;
	}
	/**
	 * Clears the children that a cloned node brought along, if it has any.
	 */
	private void attachAssistants(JalsaLioShape jalsaLio, EditLog log, ISolidObject assistShape) {
		// A null or childless node records nothing.
		int assistCount = (assistShape == null ? 0 : assistShape.getEmployeeCount());
		if (assistCount<1) return;
		applyEmployees(log, assistShape, null);
	}
	/**
	 * Converts nodes between a plain form and a form with one text child. Forward, with exactly
	 * four objects, adds a text node with text edit 6 on each node's layer and makes each node
	 * type 1 with that text as its only child. Backward, with exactly five objects, makes each
	 * node type 3, clears its children and removes its first child. Any other length does nothing.
	 */
	private void rebalanceObjects(JalsaLioShape jalsaLio, EditLog log, Item sheetSource, int[] assistIds, ISolidObject[] layoutObjects, boolean forward) {
		if (forward && layoutObjects.length==4) {
			for (int i=0; i<4; i++) {
				int layer = jalsaLio.getLayer(layoutObjects[i]);
				ISolidObject textNode = new JalsaLioNode(sheetSource, 1, 3, assistIds, mediator, 0);
				addNodeWithType(jalsaLio, textNode, layer, log, 6);
				textNode.setLeader(layoutObjects[i].getColumnNumber());
				log.addEdit(new AssistShapeWrapper(layoutObjects[i]));//保存当前图形的属性
				layoutObjects[i].changeType(1);
				layoutObjects[i].setShapeTypeSM(1);
				applyEmployees(log, layoutObjects[i], new int[]{ textNode.getColumnNumber() });
			}
		}
		else if (!forward && layoutObjects.length==5) {
			for (int i=0; i<5; i++) {
				// Going backward, every object needs at least one child.
				ISolidObject textNode = layoutObjects[i].getEmployeeObjects()[0];
				log.addEdit(new AssistShapeWrapper(layoutObjects[i]));//保存当前图形的属性
				layoutObjects[i].changeType(3);
				layoutObjects[i].setShapeTypeSM(3);
				applyEmployees(log, layoutObjects[i], null);
				log.addEdit(jalsaLio.removeObject(textNode, 0));
			}
		}
	}
    /**
     * Inserts a new node after the target node and creates the extra child,
     * assistant and connector nodes that the layout type needs.
     */
    protected boolean addChildNode(JalsaLioShape shape, ISolidObject targetNode, ActionList doAct) {
        int jalsaLioType = shape.getJalsaLio_Type();
        int nodeCol0 = shape.getColumnNumber();
        int superRowCol = targetNode.getLeader();
        int nodeCol = targetNode.getColumnNumber();
        // A target whose column equals the shape's own column is the root itself. A top-level node
        // is then chosen as the target, and the new node is attached under the root.
        if (nodeCol == nodeCol0) {
            // the root was targeted: pick a top-level node instead
            ISolidObject[] employees = JalsaLioLayout2.filterDataNodes(shape.getEmployeeObjects());
            // Type 86 takes the first of the first four top-level nodes that has no employees. If
            // all of them have employees, the target stays the root.
            if (jalsaLioType == 86) {
                int len = Math.min(4, employees.length);
                for (int i = 0; i < len; i++) {
                    if (employees[i].getEmployeeCount() == 0) {
                        targetNode = employees[i];
                        break;
                    }
                }
            } else if (jalsaLioType == 36) {
                targetNode = employees[0];
            } else {
                targetNode = employees[employees.length - 1];
            }
            // The new node's leader becomes the root, and nodeCol is re-read from the substitute
            // target so the sibling search below finds it.
            superRowCol = nodeCol0;
            nodeCol = targetNode.getColumnNumber();
        }
        // levelOffset counts how many leaders lie between the target's leader and the root. It is 0 when
        // the target's leader is the root and 1 one level further down. The climb ends at the
        // root, so parent is left as the top-level ancestor of the target. The loop relies on
        // every leader chain ending at a node whose column equals nodeCol0.
        int levelOffset = 0;
        ISolidObject superRow = targetNode.getLeaderObject();
        ISolidObject parent = null;
        if (nodeCol0 != superRowCol) {
            int col = superRowCol;
            ISolidObject ancestor = superRow;
            while (col != nodeCol0) {
                parent = ancestor;
                ancestor = ancestor.getLeaderObject();
                col = ancestor.getColumnNumber();
                levelOffset++;
            }
        }
        // targetRowchilds keeps every employee of the leader, including unused slots. siblings
        // keeps only data nodes, and a null filter result counts as zero data nodes.
        ISolidObject[] targetRowchilds = superRow.getEmployeeObjects();
        ISolidObject[] siblings = JalsaLioLayout2.filterDataNodes(targetRowchilds);
        int childLength = siblings == null ? 0 : siblings.length;
        int targetIndex = -1;
        for (int i = 0; i < childLength; i++) {
            if (nodeCol == siblings[i].getColumnNumber()) {
                targetIndex = i;
                break;
            }
        }
        // result holds the leader's employee columns, unused slots included. arraySize is
        // therefore the slot count, which may be larger than childLength.
        int[] result = superRow.getEmployee();
        int arraySize = result.length;
        // index defaults to the target's position among its data siblings. For deeper targets it
        // is replaced by the top-level ancestor's position in the shape's employee list. It feeds
        // the level update and some style lookups.
        int index = targetIndex;
        int[] topLevelIds = shape.getEmployee();
        int topLevelCount = topLevelIds.length;
        if (parent != null) {
            for (int i = 0; i < topLevelCount; i++) {
                if (parent.getColumnNumber() == topLevelIds[i]) {
                    index = i;
                    break;
                }
            }
        }
        // From here targetIndex is the insertion point right after the target. If the target was
        // not found among the data siblings it was -1, so the new node goes to the front.
        targetIndex++;
        // Slot reuse applies to types 113, 115 and 105 at any depth, to types 98 and 86 only for
        // top-level targets, and to type 114 only one level below the root.
        if (jalsaLioType == 113 || jalsaLioType == 115 || jalsaLioType == 105
                || levelOffset == 0 && (jalsaLioType == 98 || jalsaLioType == 86)
                || jalsaLioType == 114 && levelOffset == 1) {
            // minCount is the number of slots the row keeps: at least 2 for type 98, at least 4
            // for the others, and never fewer than arraySize.
            int minCount = Math.max(arraySize, jalsaLioType == 98 ? 2 : 4);
            if (jalsaLioType == 105) {
                // For type 105 the slot count grows in steps. arraySize 1 gives 1, arraySize 2 to
                // 4 gives 4, and 5 or more gives 9, but never fewer than arraySize.
                minCount = Math.max(arraySize, arraySize > 4 ? 9 : arraySize > 1 ? 4 : 1);
            }
            // When the row holds fewer data nodes than minCount, the entry of targetRowchilds at
            // childLength is taken as the first unused slot. This relies on unused slots coming
            // after all data nodes. The slot is reused instead of adding a node, and the method
            // returns before any clone is made.
            if (childLength < minCount) {
                // an unused slot exists: move it next to the target and edit it
                if (childLength > targetIndex) {
                    // moved rotates the free slot into targetIndex. Entries before targetIndex
                    // stay put, entries from targetIndex to childLength-1 move one place right,
                    // and entries after the free slot stay put. Example: result {a, b, c, F, G}
                    // with childLength 3 and targetIndex 1 gives {a, F, b, c, G} and shift 2.
                    int[] moved = new int[minCount];
                    int shift = childLength - targetIndex;
                    System.arraycopy(result, 0, moved, 0, targetIndex);
                    System.arraycopy(result, childLength + 1, moved, childLength + 1, result.length - childLength - 1);
                    System.arraycopy(result, targetIndex, moved, targetIndex + 1, shift);
                    moved[targetIndex] = targetRowchilds[childLength].getColumnNumber();
                    applyEmployees(doAct, superRow, moved);
                    // The reused slot is moved by shift places, the same distance it travelled in
                    // the employee list, so its layer follows its new position.
                    doAct.addEdit(shape.moveLayer(targetRowchilds[childLength], false, shift));
                }
                beginTextEdit(targetRowchilds[childLength], doAct, false);
                updateJalsaLioLevel(jalsaLioType, targetRowchilds[childLength], childLength, levelOffset);
                return true;
            }
        }
        // pos is the target's layer in the shape. Every branch places its new nodes at offsets
        // from it, and targetChildCount is the target's child count before any change.
        int pos = shape.getLayer(targetNode);
        int targetChildCount = targetNode.getEmployeeCount();
        // The level update receives the insertion index for top-level targets and the top-level
        // ancestor's index for deeper ones.
        int levelIndex = levelOffset == 0 ? targetIndex : index;
        // temp is the leader's employee list with a gap at targetIndex. For example, {a, b, c}
        // with targetIndex 1 becomes {a, 0, b, c}. Every branch below must store the new node's
        // column in temp[targetIndex] before temp is written with setEmployees, or a zero column
        // ends up in the list.
        int[] temp = new int[result.length + 1];
        System.arraycopy(result, 0, temp, 0, targetIndex);
        System.arraycopy(result, targetIndex, temp, targetIndex + 1, result.length - targetIndex);
        // New helper nodes are built on the shape's sheet, while the clone below keeps the
        // target's own sheet.
        Item sheet = shape.getCellObjectSheet();
        int[] masterTypes = mediator.getActiveMasterLibs();
        // The new node starts as a copy of the target, so targetNode must be a JalsaLioNode. Each
        // branch either clears the copy's employees, replaces them, or passes them to
        // attachEmployees.
        ISolidObject clonenode = (ISolidObject) ((JalsaLioNode) targetNode)
                .clone(targetNode.getCellObjectSheet(), targetNode.getCellObjectSheet(), 0x20000000, false);
        // emps holds the target's children before any change. Branches that take a movedChild from
        // it move that child under the new node.
        ISolidObject[] emps = targetNode.getEmployeeObjects();
        ISolidObject node = clonenode;
        // Fill-capable layouts insert the copy as a plain sibling with no children. Types 93 and
        // 97 put a node appended past the last slot at layer 0 instead of after the target, and
        // they mark it with node type 1.
        if (JalsaLioLayout.isFillCapable(jalsaLioType, levelOffset, index)) {
            boolean needSymmetric = jalsaLioType == 93 || jalsaLioType == 97;
            addNodeAt(shape, node, needSymmetric && targetIndex >= arraySize ? 0 : pos + 1, doAct);
            temp[targetIndex] = node.getColumnNumber();
            node.setLeader(superRowCol);
            if (needSymmetric) {
                node.setNodeType(1);
            }
            node.setEmployee(null);
            applyEmployees(doAct, superRow, temp);
            updateJalsaLioLevel(jalsaLioType, node, levelIndex, levelOffset);
            selectForEdit(node, false);
            return true;
        }
        // These are declared outside the switch because some cases create them only at certain
        // depths and test them for null afterwards.
        ISolidObject symmetricNode = null;
        ISolidObject extraNode = null;
        // styleId is looked up with the new row length, temp.length, so it reflects the row after
        // insertion.
        int styleId = LayoutCalc.getNodeShapeType(jalsaLioType, targetIndex, levelOffset, temp.length);
        // Every branch reads a node's column number only after adding that node to the shape.
        // Every branch also adds an AssistShapeWrapper for an existing node to doAct before
        // changing that node's leader or type. Keep both orders when adding branches.
        switch (jalsaLioType) {
            case 1:
            case 5:
            case 15:
            case 23:
            case 27:
            case 28:
            case 32:
            case 36:
            case 43:
            case 44:
            case 45:
            case 49:
            case 50:
            case 51:
            case 70:
            case 72:
            case 73:
            case 78:
            case 81:
            case 98:
            case 101:
            case 106:
            case 111:
            case 112:
            case 113:
            case 115:
                // These types add the copy right after the target as a top-level node. Its leader
                // is the root, and temp is written to the shape itself, not to superRow.
                addNodeAt(shape, node, pos + 1, doAct);
                temp[targetIndex] = node.getColumnNumber();
                node.setLeader(nodeCol0);
                applyEmployees(doAct, shape, temp);
                attachEmployees(shape, doAct, clonenode, targetNode);
                updateJalsaLioLevel(jalsaLioType, node, levelIndex, levelOffset);
                selectForEdit(node, false);
                break;
            case 2:
            case 31:
            case 48:
            case 74:
            case 75:
            case 79:
            case 102:
            case 104:
                {
                    // Type 75 gets child node type 8, types 31 and 104 get 7, and the rest of this
                    // group get 6.
                    int nodeType = jalsaLioType == 75 ? 8
                            : jalsaLioType != 31 && jalsaLioType != 103 && jalsaLioType != 104 ? 6 : 7;
                    int style = LayoutCalc.getNodeShapeType(jalsaLioType, targetIndex, levelOffset + 1, 0, temp.length);
                    ISolidObject movedChild = null;
                    // The first of the target's children with node type 4 is taken from the target
                    // and moved under the new node.
                    int empCount = emps == null ? 0 : emps.length;
                    for (int i = 0; i < empCount; i++) {
                        if (emps[i].getJalsaLio_NodeType() == 4) {
                            movedChild = emps[i];
                            break;
                        }
                    }
                    // The new node goes after the target's children, and its fresh child goes
                    // right after it.
                    int nodePos = pos + empCount;
                    addNodeAt(shape, node, nodePos, doAct);
                    temp[targetIndex] = node.getColumnNumber();
                    node.setLeader(nodeCol0);
                    ISolidObject child = new JalsaLioNode(sheet, 1, style, masterTypes, mediator, 0);
                    addNodeWithType(shape, child, nodePos + 1, doAct, nodeType);
                    child.setLeader(temp[targetIndex]);
                    if (movedChild != null) {
                        // The target keeps only its second employee. The new node lists the moved
                        // child first and its fresh child second.
                        applyEmployees(doAct, targetNode, new int[]{targetNode.getEmployee()[1]});
                        node.setEmployee(new int[]{movedChild.getColumnNumber(), child.getColumnNumber()});
                        doAct.addEdit(new AssistShapeWrapper(movedChild));
                        movedChild.setLeader(temp[targetIndex]);
                        // The moved child is shifted two layers, past the new node and its fresh
                        // child.
                        doAct.addEdit(shape.moveLayer(movedChild, true, 2));
                    } else {
                        node.setEmployee(new int[]{child.getColumnNumber()});
                    }
                    applyEmployees(doAct, shape, temp);
                    updateJalsaLioLevel(jalsaLioType, node, levelIndex, levelOffset);
                    selectForEdit(node, false);
                    break;
                }
            case 3:
            case 16:
            case 33:
            case 58:
            case 63:
            case 71:
            case 118:
            case 123:
            case 124:
            case 125:
            case 126:
            case 129:
                {
                    // In this group the fresh child is added before the new node, which goes right
                    // after it at pos + empCount + 1.
                    int style = LayoutCalc.getNodeShapeType(jalsaLioType, targetIndex, 1, 0, temp.length);
                    // Types 63 and 71 get child node type 7, type 33 gets 6, and the rest of this
                    // group get 5.
                    int nodeType = jalsaLioType != 63 && jalsaLioType != 71 ? jalsaLioType == 33 ? 6 : 5 : 7;
                    ISolidObject movedChild = null;
                    int empCount = emps == null ? 0 : emps.length;
                    for (int i = 0; i < empCount; i++) {
                        if (emps[i].getJalsaLio_NodeType() == 4) {
                            movedChild = emps[i];
                            break;
                        }
                    }
                    int nodePos = pos + empCount + 1;
                    ISolidObject child;
                    // Type 58 styles its child by position with an alternate style and always uses
                    // child node type 7.
                    if (jalsaLioType == 58) {
                        int alternateStyle = JalsaLioLayout.getAlternateStyle(targetIndex, temp.length);
                        child = new JalsaLioNode(sheet, 1, alternateStyle, masterTypes, mediator, 0);
                        addNodeWithType(shape, child, nodePos - 1, doAct, 7);
                    } else {
                        child = new JalsaLioNode(sheet, 1, style, masterTypes, mediator, 0);
                        addNodeWithType(shape, child, nodePos - 1, doAct, nodeType);
                    }
                    addNodeAt(shape, node, nodePos, doAct);
                    temp[targetIndex] = node.getColumnNumber();
                    node.setLeader(nodeCol0);
                    child.setLeader(temp[targetIndex]);
                    if (movedChild != null) {
                        // The target keeps only its first employee. The new node lists its fresh
                        // child first and the moved child second.
                        applyEmployees(doAct, targetNode, new int[]{targetNode.getEmployee()[0]});
                        node.setEmployee(new int[]{child.getColumnNumber(), movedChild.getColumnNumber()});
                        doAct.addEdit(new AssistShapeWrapper(movedChild));
                        movedChild.setLeader(temp[targetIndex]);
                        if (jalsaLioType == 58) {
                            doAct.addEdit(shape.moveLayer(movedChild, true, 2));
                        }
                    } else {
                        node.setEmployee(new int[]{child.getColumnNumber()});
                    }
                    applyEmployees(doAct, shape, temp);
                    updateJalsaLioLevel(jalsaLioType, node, levelIndex, levelOffset);
                    selectForEdit(node, false);
                    // For type 58, the shape types of the row are renumbered from targetIndex,
                    // because inserting shifts every later sibling's position.
                    if (jalsaLioType == 58) {
                        reindexShapeTypes(doAct, targetRowchilds, 2, targetIndex);
                    }
                    break;
                }
            case 4:
                {
                    // For a top-level target the assistant comes before the new node. Deeper down
                    // the node comes first and the assistant after it. In both cases the node
                    // stays a sibling under superRow.
                    ISolidObject assistant = new JalsaLioNode(sheet, 1, 20, masterTypes, mediator, 0);
                    if (levelOffset == 0) {
                        addNodeWithType(shape, assistant, pos + 1, doAct, 7);
                        addNodeAt(shape, node, pos + 2, doAct);
                    } else {
                        addNodeAt(shape, node, pos + 2, doAct);
                        addNodeWithType(shape, assistant, pos + 3, doAct, 7);
                    }
                    temp[targetIndex] = node.getColumnNumber();
                    assistant.setLeader(temp[targetIndex]);
                    node.setLeader(superRowCol);
                    attachEmployees(shape, doAct, clonenode, targetNode);
                    node.setAssist(new int[]{assistant.getColumnNumber()});
                    applyEmployees(doAct, superRow, temp);
                    updateJalsaLioLevel(jalsaLioType, node, levelIndex, levelOffset);
                    selectForEdit(node, false);
                    break;
                }
            case 6:
            case 7:
            case 11:
            case 24:
            case 26:
            case 46:
                {
                    // The target's first child moves to the new node, and the target gets an empty
                    // placeholder in its place, so both keep exactly one child. This requires the
                    // target to have at least one employee.
                    int placeholderStyle = LayoutCalc.getNodeShapeType(jalsaLioType, 0, 1, index);
                    ISolidObject movedChild = emps[0];
                    ISolidObject placeholder = new JalsaLioNode(sheet, 7, placeholderStyle, masterTypes, mediator, 0);
                    releaseDataPointer(placeholder);
                    // Types 24 and 7 add the placeholder next to the new node without a move
                    // action. The others put it before the target and shift the moved child one
                    // layer.
                    if (jalsaLioType != 24 && jalsaLioType != 7) {
                        addNodeAt(shape, node, pos + 1, doAct);
                        addNodeAt(shape, placeholder, pos - 1, doAct);
                        doAct.addEdit(shape.moveLayer(movedChild, true, 1));
                    } else {
                        addNodeAt(shape, node, pos + 1, doAct);
                        addNodeAt(shape, placeholder, pos + 1, doAct);
                    }
                    temp[targetIndex] = node.getColumnNumber();
                    node.setLeader(nodeCol0);
                    placeholder.setLeader(nodeCol);
                    doAct.addEdit(new AssistShapeWrapper(movedChild));
                    movedChild.setLeader(temp[targetIndex]);
                    node.setEmployee(new int[]{movedChild.getColumnNumber()});
                    applyEmployees(doAct, targetNode, new int[]{placeholder.getColumnNumber()});
                    applyEmployees(doAct, superRow, temp);
                    updateJalsaLioLevel(jalsaLioType, node, levelIndex, levelOffset);
                    selectForEdit(node, false);
                    break;
                }
            case 8:
                // At the top level the new node gets two assistants and takes the target's
                // children through attachEmployees. Deeper down it gets one node-type-7 child
                // instead.
                if (levelOffset == 0) {
                    int firstPos = pos + 1;
                    ISolidObject[] assistants = new ISolidObject[2];
                    int[] assistIds = new int[2];
                    for (int i = 0; i < 2; i++) {
                        assistants[i] = new JalsaLioNode(sheet, 1, 1, masterTypes, mediator, 0);
                        addNodeWithType(shape, assistants[i], firstPos + i, doAct, 7);
                        assistIds[i] = assistants[i].getColumnNumber();
                    }
                    addNodeAt(shape, node, firstPos + 2, doAct);
                    attachEmployees(shape, doAct, clonenode, targetNode);
                    node.setAssist(assistIds);
                    temp[targetIndex] = node.getColumnNumber();
                    for (int i = 0; i < 2; i++) {
                        assistants[i].setLeader(temp[targetIndex]);
                    }
                } else {
                    int childPos = pos + 1;
                    ISolidObject child = new JalsaLioNode(sheet, 1, 1, masterTypes, mediator, 0);
                    addNodeWithType(shape, child, childPos, doAct, 7);
                    addNodeAt(shape, node, childPos + 1, doAct);
                    node.setEmployee(new int[]{child.getColumnNumber()});
                    temp[targetIndex] = node.getColumnNumber();
                    child.setLeader(temp[targetIndex]);
                }
                node.setLeader(superRowCol);
                applyEmployees(doAct, superRow, temp);
                updateJalsaLioLevel(jalsaLioType, node, levelIndex, levelOffset);
                selectForEdit(node, false);
                break;
            case 9:
            case 40:
                {
                    // The target must have at least two employees. Its first child moves to the
                    // new node, and a copy of that child with its data pointer released stays with
                    // the target beside its second employee.
                    ISolidObject movedChild = emps[0];
                    addNodeAt(shape, node, pos + 3, doAct);
                    ISolidObject childCopy = (ISolidObject) ((JalsaLioNode) movedChild)
                            .clone(movedChild.getCellObjectSheet(), movedChild.getCellObjectSheet(), 0x20000000, false);
                    addNodeAt(shape, childCopy, pos + 1, doAct);
                    releaseDataPointer(childCopy);
                    ISolidObject child;
                    // Type 9 uses a shape variant for the new node's second child, and type 40
                    // uses a plain node with style 13.
                    if (jalsaLioType == 9) {
                        child = createShapeVariant(shape, doAct, sheet, masterTypes, targetIndex, pos + 5);
                    } else {
                        child = new JalsaLioNode(sheet, 1, 13, masterTypes, mediator, 0);
                        addNodeWithType(shape, child, pos + 5, doAct, 7);
                    }
                    temp[targetIndex] = node.getColumnNumber();
                    node.setLeader(nodeCol0);
                    childCopy.setLeader(nodeCol);
                    child.setLeader(temp[targetIndex]);
                    doAct.addEdit(shape.moveLayer(movedChild, true, 2));
                    doAct.addEdit(new AssistShapeWrapper(movedChild));
                    movedChild.setLeader(temp[targetIndex]);
                    node.setEmployee(new int[]{movedChild.getColumnNumber(), child.getColumnNumber()});
                    applyEmployees(doAct, targetNode, new int[]{childCopy.getColumnNumber(), targetNode.getEmployee()[1]});
                    applyEmployees(doAct, shape, temp);
                    updateJalsaLioLevel(jalsaLioType, node, levelIndex, levelOffset);
                    selectForEdit(node, false);
                    break;
                }
            case 10:
                {
                    // Like types 9 and 40, except that the copy goes at the target's own layer and
                    // the moved child shifts three layers.
                    ISolidObject movedChild = emps[0];
                    ISolidObject childCopy = (ISolidObject) ((JalsaLioNode) movedChild)
                            .clone(movedChild.getCellObjectSheet(), movedChild.getCellObjectSheet(), 0x20000000, false);
                    addNodeAt(shape, childCopy, pos, doAct);
                    releaseDataPointer(childCopy);
                    addNodeAt(shape, node, pos + 3, doAct);
                    ISolidObject child = createShapeVariant(shape, doAct, sheet, masterTypes, targetIndex, pos + 4);
                    temp[targetIndex] = node.getColumnNumber();
                    node.setLeader(nodeCol0);
                    childCopy.setLeader(nodeCol);
                    child.setLeader(temp[targetIndex]);
                    doAct.addEdit(shape.moveLayer(movedChild, true, 3));
                    doAct.addEdit(new AssistShapeWrapper(movedChild));
                    movedChild.setLeader(temp[targetIndex]);
                    node.setEmployee(new int[]{movedChild.getColumnNumber(), child.getColumnNumber()});
                    applyEmployees(doAct, targetNode, new int[]{childCopy.getColumnNumber(), targetNode.getEmployee()[1]});
                    applyEmployees(doAct, shape, temp);
                    updateJalsaLioLevel(jalsaLioType, node, levelIndex, levelOffset);
                    selectForEdit(node, false);
                    break;
                }
            case 12:
                {
                    // A third child of the target, if there is one, moves to the new node. The
                    // target keeps its first two children, and the new node gets two fresh
                    // children plus the moved one.
                    ISolidObject movedChild = emps != null && emps.length > 2 ? emps[2] : null;
                    int[] styles = {3, 710};
                    JalsaLioNode[] children = new JalsaLioNode[2];
                    for (int i = 0; i < 2; i++) {
                        children[i] = new JalsaLioNode(sheet, 1, styles[i], masterTypes, mediator, 0);
                        addNodeWithType(shape, children[i], pos + 1 + i, doAct, 7);
                    }
                    addNodeAt(shape, node, pos + 3, doAct);
                    temp[targetIndex] = node.getColumnNumber();
                    node.setLeader(nodeCol0);
                    int[] childIds = new int[movedChild == null ? 2 : 3];
                    for (int i = 0; i < 2; i++) {
                        childIds[i] = children[i].getColumnNumber();
                        children[i].setLeader(temp[targetIndex]);
                    }
                    if (movedChild != null) {
                        int[] remaining = new int[2];
                        System.arraycopy(targetNode.getEmployee(), 0, remaining, 0, 2);
                        applyEmployees(doAct, targetNode, remaining);
                        childIds[2] = movedChild.getColumnNumber();
                        doAct.addEdit(new AssistShapeWrapper(movedChild));
                        movedChild.setLeader(temp[targetIndex]);
                        doAct.addEdit(shape.moveLayer(movedChild, true, 3));
                    }
                    node.setEmployee(childIds);
                    applyEmployees(doAct, shape, temp);
                    updateJalsaLioLevel(jalsaLioType, node, levelIndex, levelOffset);
                    selectForEdit(node, false);
                    break;
                }
            case 13:
                {
                    // Same split as type 12 with different child styles and no move action for the
                    // moved child.
                    ISolidObject movedChild = emps != null && emps.length > 2 ? emps[2] : null;
                    int[] styles = {710, 709};
                    JalsaLioNode[] children = new JalsaLioNode[2];
                    for (int i = 0; i < 2; i++) {
                        children[i] = new JalsaLioNode(sheet, 1, styles[i], masterTypes, mediator, 0);
                        addNodeWithType(shape, children[i], pos + 1 + i, doAct, 7);
                    }
                    addNodeAt(shape, node, pos + 3, doAct);
                    temp[targetIndex] = node.getColumnNumber();
                    for (int i = 0; i < 2; i++) {
                        children[i].setLeader(temp[targetIndex]);
                    }
                    node.setLeader(nodeCol0);
                    int[] childIds = new int[movedChild == null ? 2 : 3];
                    for (int i = 0; i < 2; i++) {
                        childIds[i] = children[i].getColumnNumber();
                        children[i].setLeader(temp[targetIndex]);
                    }
                    if (movedChild != null) {
                        int[] remaining = new int[2];
                        System.arraycopy(targetNode.getEmployee(), 0, remaining, 0, 2);
                        applyEmployees(doAct, targetNode, remaining);
                        childIds[2] = movedChild.getColumnNumber();
                        doAct.addEdit(new AssistShapeWrapper(movedChild));
                        movedChild.setLeader(temp[targetIndex]);
                    }
                    node.setEmployee(childIds);
                    applyEmployees(doAct, shape, temp);
                    updateJalsaLioLevel(jalsaLioType, node, levelIndex, levelOffset);
                    selectForEdit(node, false);
                    break;
                }
            case 14:
                {
                    // The first child moves only when the target has more than one child, and the
                    // target then keeps its second. addNode takes no layer, so reorderType14 runs
                    // afterwards to set the order.
                    ISolidObject movedChild = emps != null && emps.length > 1 ? emps[0] : null;
                    addNode(shape, node, doAct);
                    temp[targetIndex] = node.getColumnNumber();
                    node.setLeader(nodeCol0);
                    ISolidObject child = new JalsaLioNode(sheet, 1, 127, masterTypes, mediator, 0);
                    addNodeOfType(shape, child, doAct, 7);
                    child.setLeader(temp[targetIndex]);
                    if (movedChild != null) {
                        applyEmployees(doAct, targetNode, new int[]{targetNode.getEmployee()[1]});
                        node.setEmployee(new int[]{movedChild.getColumnNumber(), child.getColumnNumber()});
                        doAct.addEdit(new AssistShapeWrapper(movedChild));
                        movedChild.setLeader(temp[targetIndex]);
                    } else {
                        node.setEmployee(new int[]{child.getColumnNumber()});
                    }
                    applyEmployees(doAct, shape, temp);
                    JalsaLioLayout.reorderType14(shape, doAct);
                    updateJalsaLioLevel(jalsaLioType, node, levelIndex, levelOffset);
                    selectForEdit(node, false);
                    break;
                }
            case 17:
            case 18:
            case 19:
            case 20:
            case 21:
            case 127:
            case 128:
                {
                    // The second child moves when the target has more than one child, and the
                    // target keeps its first. Types 17 and 21 use child style 3, the others use
                    // styleId.
                    ISolidObject movedChild = targetChildCount > 1 ? emps[1] : null;
                    int childStyle = jalsaLioType != 21 && jalsaLioType != 17 ? styleId : 3;
                    addNodeAt(shape, node, pos + 2, doAct);
                    temp[targetIndex] = node.getColumnNumber();
                    node.setLeader(nodeCol0);
                    ISolidObject child = new JalsaLioNode(sheet, 1, childStyle, masterTypes, mediator, 0);
                    addNodeWithType(shape, child, pos + 3, doAct, 5);
                    child.setLeader(temp[targetIndex]);
                    if (movedChild != null) {
                        applyEmployees(doAct, targetNode, new int[]{targetNode.getEmployee()[0]});
                        node.setEmployee(new int[]{child.getColumnNumber(), movedChild.getColumnNumber()});
                        doAct.addEdit(new AssistShapeWrapper(movedChild));
                        movedChild.setLeader(temp[targetIndex]);
                    } else {
                        node.setEmployee(new int[]{child.getColumnNumber()});
                    }
                    applyEmployees(doAct, shape, temp);
                    updateJalsaLioLevel(jalsaLioType, node, levelIndex, levelOffset);
                    selectForEdit(node, false);
                    break;
                }
            case 22:
            case 57:
                {
                    boolean useVariant = jalsaLioType == 22;
                    int nodePos = pos + 1;
                    // One level below the root, the new node gets a fresh child placed before it.
                    // At other depths it takes the target's children through attachEmployees.
                    if (levelOffset == 1) {
                        if (useVariant) {
                            symmetricNode = createShapeVariant(shape, doAct, sheet, masterTypes, targetIndex, nodePos);
                        } else {
                            symmetricNode = new JalsaLioNode(sheet, 1, 13, masterTypes, mediator, 0);
                            addNodeWithType(shape, symmetricNode, nodePos, doAct, 7);
                        }
                        nodePos++;
                    }
                    addNodeAt(shape, node, nodePos, doAct);
                    temp[targetIndex] = node.getColumnNumber();
                    node.setLeader(superRowCol);
                    if (levelOffset == 1) {
                        symmetricNode.setLeader(temp[targetIndex]);
                        applyEmployees(null, node, new int[]{symmetricNode.getColumnNumber()});
                    } else {
                        attachEmployees(shape, doAct, clonenode, targetNode);
                    }
                    applyEmployees(doAct, superRow, temp);
                    updateJalsaLioLevel(jalsaLioType, node, levelIndex, levelOffset);
                    selectForEdit(node, false);
                    break;
                }
            case 25:
                {
                    // An eighth child of the target, if there is one, moves to the new node. The
                    // target keeps its first seven children.
                    ISolidObject movedChild = targetChildCount > 7 ? emps[7] : null;
                    // The new node goes after all of the target's children. It then gets seven
                    // fresh children, plus the moved one when there is one.
                    int nodePos = pos + targetChildCount + 1;
                    addNodeAt(shape, node, nodePos, doAct);
                    temp[targetIndex] = node.getColumnNumber();
                    node.setLeader(nodeCol0);
                    int[] childIds = new int[movedChild != null ? 8 : 7];
                    for (int i = 0; i < 7; i++) {
                        ISolidObject child = new JalsaLioNode(sheet, 1, 55, masterTypes, mediator, 0);
                        addNodeWithType(shape, child, nodePos + i + 1, doAct, 7);
                        child.setLeader(temp[targetIndex]);
                        childIds[i] = child.getColumnNumber();
                    }
                    if (movedChild != null) {
                        int[] remaining = new int[7];
                        System.arraycopy(targetNode.getEmployee(), 0, remaining, 0, 7);
                        applyEmployees(doAct, targetNode, remaining);
                        childIds[7] = movedChild.getColumnNumber();
                        doAct.addEdit(new AssistShapeWrapper(movedChild));
                        movedChild.setLeader(temp[targetIndex]);
                        doAct.addEdit(shape.moveLayer(movedChild, true, 8));
                    }
                    node.setEmployee(childIds);
                    applyEmployees(doAct, shape, temp);
                    updateJalsaLioLevel(jalsaLioType, node, levelIndex, levelOffset);
                    selectForEdit(node, false);
                    break;
                }
            case 29:
            case 85:
                addNodeAt(shape, node, pos + 1, doAct);
                temp[targetIndex] = node.getColumnNumber();
                node.setLeader(superRowCol);
                applyEmployees(doAct, superRow, temp);
                attachEmployees(shape, doAct, clonenode, targetNode);
                // For type 29 at the top level, the target's children go to the new node, and the
                // target gets an empty placeholder as its only employee.
                if (jalsaLioType == 29 && levelOffset == 0) {
                    ISolidObject placeholder = new JalsaLioNode(sheet, 7, styleId, masterTypes, mediator, 0);
                    releaseDataPointer(placeholder);
                    addNodeAt(shape, placeholder, pos + 1, doAct);
                    placeholder.setLeader(nodeCol);
                    applyEmployees(doAct, targetNode, new int[]{placeholder.getColumnNumber()});
                }
                updateJalsaLioLevel(jalsaLioType, node, levelIndex, levelOffset);
                selectForEdit(node, false);
                break;
            case 30:
                {
                    // The new node takes the target's layer. The target is then moved by its child
                    // count, after the node's block.
                    addNodeAt(shape, node, pos, doAct);
                    temp[targetIndex] = node.getColumnNumber();
                    node.setLeader(nodeCol0);
                    applyEmployees(doAct, shape, temp);
                    attachEmployees(shape, doAct, clonenode, targetNode);
                    updateJalsaLioLevel(jalsaLioType, node, levelIndex, levelOffset);
                    selectForEdit(node, false);
                    // When the node is appended at the end of the row, the previous last sibling's
                    // type changes to 79, and that change is recorded first.
                    if (targetIndex == temp.length - 1) {
                        doAct.addEdit(new AssistShapeWrapper(targetRowchilds[targetIndex - 1]));
                        targetRowchilds[targetIndex - 1].changeType(79);
                        targetRowchilds[targetIndex - 1].setShapeTypeSM(79);
                    }
                    doAct.addEdit(shape.moveLayer(targetNode, true, targetChildCount));
                    break;
                }
            case 34:
            case 83:
            case 84:
            case 87:
            case 107:
                {
                    int nodePos = pos + 1;
                    // Below the top level a connector of node type 8 is placed before the new
                    // node. It hangs from the shared leader and points at the new node.
                    if (levelOffset != 0) {
                        int connectorStyle = jalsaLioType == 84 ? 13 : jalsaLioType == 107 ? 66 : 34;
                        extraNode = new JalsaLioNode(sheet, 1, connectorStyle, masterTypes, mediator, 0);
                        addNodeWithType(shape, extraNode, nodePos, doAct, 8);
                        nodePos++;
                    }
                    addNodeAt(shape, node, nodePos, doAct);
                    temp[targetIndex] = node.getColumnNumber();
                    node.setLeader(superRowCol);
                    if (extraNode != null) {
                        extraNode.setLeader(superRowCol);
                        extraNode.setEmployeeTarget(temp[targetIndex]);
                        // Type 83 connectors have no arrowheads at either end.
                        if (jalsaLioType == 83) {
                            AbstractShape line = (AbstractShape) extraNode.getShapeByPointer();
                            line.setBeginArrowStyle(0);
                            line.setEndArrowStyle(0);
                            line.setEndArrowSize(7);
                        }
                    }
                    attachEmployees(shape, doAct, clonenode, targetNode);
                    applyEmployees(doAct, superRow, temp);
                    updateJalsaLioLevel(jalsaLioType, node, levelIndex, levelOffset);
                    selectForEdit(node, false);
                    break;
                }
            case 35:
                {
                    ISolidObject assistant = new JalsaLioNode(sheet, 1, 3, masterTypes, mediator, 0);
                    // Top-level targets give the new node two assistants and deeper ones give it
                    // one. Both assistants of the top-level case are added at pos + 1, ahead of
                    // the node at pos + 3.
                    if (levelOffset == 0) {
                        addNodeWithType(shape, assistant, pos + 1, doAct, 7);
                        extraNode = new JalsaLioNode(sheet, 1, 3, masterTypes, mediator, 0);
                        addNodeWithType(shape, extraNode, pos + 1, doAct, 7);
                        addNodeAt(shape, node, pos + 3, doAct);
                        node.setAssist(new int[]{assistant.getColumnNumber(), extraNode.getColumnNumber()});
                    } else {
                        addNodeWithType(shape, assistant, pos + 2, doAct, 7);
                        addNodeAt(shape, node, pos + 2, doAct);
                        node.setAssist(new int[]{assistant.getColumnNumber()});
                    }
                    temp[targetIndex] = node.getColumnNumber();
                    node.setLeader(superRowCol);
                    assistant.setLeader(temp[targetIndex]);
                    if (extraNode != null) {
                        extraNode.setLeader(temp[targetIndex]);
                    }
                    applyEmployees(doAct, superRow, temp);
                    attachEmployees(shape, doAct, clonenode, targetNode);
                    updateJalsaLioLevel(jalsaLioType, node, levelIndex, levelOffset);
                    selectForEdit(node, false);
                    break;
                }
            case 37:
            case 55:
            case 59:
            case 65:
            case 66:
            case 67:
                {
                    // Type 65 uses child style 5, and the rest of this group use 13. The child's
                    // leader is read from the node itself, which is the value just stored in temp.
                    int childStyle = jalsaLioType == 65 ? 5 : 13;
                    addNodeAt(shape, node, pos + 2, doAct);
                    temp[targetIndex] = node.getColumnNumber();
                    node.setLeader(nodeCol0);
                    ISolidObject child = new JalsaLioNode(sheet, 1, childStyle, masterTypes, mediator, 0);
                    addNodeWithType(shape, child, pos + 3, doAct, 6);
                    child.setLeader(node.getColumnNumber());
                    node.setEmployee(new int[]{child.getColumnNumber()});
                    applyEmployees(doAct, shape, temp);
                    updateJalsaLioLevel(jalsaLioType, node, levelIndex, levelOffset);
                    selectForEdit(node, false);
                    break;
                }
            case 38:
                {
                    ISolidObject first = new JalsaLioNode(sheet, 1, 714, masterTypes, mediator, 0);
                    addNodeWithType(shape, first, pos + 2, doAct, 7);
                    addNodeAt(shape, node, pos + 3, doAct);
                    temp[targetIndex] = node.getColumnNumber();
                    node.setLeader(nodeCol0);
                    first.setLeader(temp[targetIndex]);
                    ISolidObject second = new JalsaLioNode(sheet, 1, 5, masterTypes, mediator, 0);
                    addNodeWithType(shape, second, pos + 4, doAct, 7);
                    second.setLeader(temp[targetIndex]);
                    node.setEmployee(new int[]{first.getColumnNumber(), second.getColumnNumber()});
                    applyEmployees(doAct, shape, temp);
                    updateJalsaLioLevel(jalsaLioType, node, levelIndex, levelOffset);
                    selectForEdit(node, false);
                    break;
                }
            case 39:
            case 61:
                {
                    // The target's second child moves when it has more than one, and the target
                    // keeps its first. Type 39 gets child style 740 with node type 7, and type 61
                    // gets style 1 with node type 6.
                    ISolidObject movedChild = emps != null && emps.length > 1 ? emps[1] : null;
                    boolean isType39 = jalsaLioType == 39;
                    int childStyle = isType39 ? 740 : 1;
                    ISolidObject child = new JalsaLioNode(sheet, 1, childStyle, masterTypes, mediator, 0);
                    addNodeWithType(shape, child, pos + 1, doAct, isType39 ? 7 : 6);
                    addNodeAt(shape, node, pos + 2, doAct);
                    temp[targetIndex] = node.getColumnNumber();
                    node.setLeader(nodeCol0);
                    child.setLeader(temp[targetIndex]);
                    if (movedChild != null) {
                        applyEmployees(doAct, targetNode, new int[]{targetNode.getEmployee()[0]});
                        doAct.addEdit(new AssistShapeWrapper(movedChild));
                        movedChild.setLeader(temp[targetIndex]);
                        node.setEmployee(new int[]{child.getColumnNumber(), movedChild.getColumnNumber()});
                    } else {
                        node.setEmployee(new int[]{child.getColumnNumber()});
                    }
                    applyEmployees(doAct, shape, temp);
                    updateJalsaLioLevel(jalsaLioType, node, levelIndex, levelOffset);
                    selectForEdit(node, false);
                    break;
                }
            case 41:
                {
                    ISolidObject first = new JalsaLioNode(sheet, 1, styleId, masterTypes, mediator, 0);
                    addNodeWithType(shape, first, pos + 2, doAct, 5);
                    addNodeAt(shape, node, pos + 3, doAct);
                    temp[targetIndex] = node.getColumnNumber();
                    node.setLeader(nodeCol0);
                    first.setLeader(temp[targetIndex]);
                    ISolidObject second = new JalsaLioNode(sheet, 1, 13, masterTypes, mediator, 0);
                    addNodeWithType(shape, second, pos + 4, doAct, 6);
                    second.setLeader(temp[targetIndex]);
                    node.setEmployee(new int[]{first.getColumnNumber(), second.getColumnNumber()});
                    applyEmployees(doAct, shape, temp);
                    updateJalsaLioLevel(jalsaLioType, node, levelIndex, levelOffset);
                    selectForEdit(node, false);
                    break;
                }
            case 42:
                {
                    // The target must have at least two employees. Its second child moves to the
                    // new node, and the target keeps its first child plus a new placeholder. The
                    // move is recorded before any node is added.
                    ISolidObject movedChild = emps[1];
                    doAct.addEdit(shape.moveLayer(movedChild, true, 1));
                    ISolidObject child = new JalsaLioNode(sheet, 1, 741, masterTypes, mediator, 0);
                    addNodeWithType(shape, child, pos, doAct, 7);
                    ISolidObject placeholder = new JalsaLioNode(sheet, 7, styleId, masterTypes, mediator, 0);
                    addNodeAt(shape, placeholder, pos - 1, doAct);
                    releaseDataPointer(placeholder);
                    addNodeAt(shape, node, pos + 2, doAct);
                    temp[targetIndex] = node.getColumnNumber();
                    node.setLeader(nodeCol0);
                    child.setLeader(temp[targetIndex]);
                    placeholder.setLeader(nodeCol);
                    doAct.addEdit(new AssistShapeWrapper(movedChild));
                    movedChild.setLeader(temp[targetIndex]);
                    node.setEmployee(new int[]{child.getColumnNumber(), movedChild.getColumnNumber()});
                    applyEmployees(doAct, targetNode, new int[]{targetNode.getEmployee()[0], placeholder.getColumnNumber()});
                    applyEmployees(doAct, shape, temp);
                    updateJalsaLioLevel(jalsaLioType, node, levelIndex, levelOffset);
                    selectForEdit(node, false);
                    break;
                }
            case 47:
                {
                    // Two levels below the root, the insert is done as a paragraph one level up,
                    // and no node is added here.
                    if (levelOffset == 2) {
                        insertParagraph(jalsaLioType, targetNode, doAct, -1, index, levelOffset - 1);
                        break;
                    }
                    // Top-level targets get assistant style 23 and deeper ones get style 3.
                    int assistStyle = levelOffset == 0 ? 23 : 3;
                    ISolidObject assistant = new JalsaLioNode(sheet, 1, assistStyle, masterTypes, mediator, 0);
                    addNodeWithType(shape, assistant, pos + 1, doAct, 7);
                    addNodeAt(shape, node, pos + 2, doAct);
                    temp[targetIndex] = node.getColumnNumber();
                    node.setLeader(superRowCol);
                    assistant.setLeader(temp[targetIndex]);
                    attachEmployees(shape, doAct, clonenode, targetNode);
                    node.setAssist(new int[]{assistant.getColumnNumber()});
                    applyEmployees(doAct, superRow, temp);
                    updateJalsaLioLevel(jalsaLioType, node, levelIndex, levelOffset);
                    selectForEdit(node, false);
                    break;
                }
            case 52:
                // Below the top level the new node gets four fresh node-type-8 children and none
                // of the target's. At the top level it takes the target's children.
                if (levelOffset != 0) {
                    int[] childIds = new int[4];
                    ISolidObject[] children = new ISolidObject[4];
                    for (int i = 0; i < 4; i++) {
                        children[i] = new JalsaLioNode(sheet, 1, 20, masterTypes, mediator, 0);
                        addNodeWithType(shape, children[i], pos + i + 1, doAct, 8);
                        childIds[i] = children[i].getColumnNumber();
                    }
                    addNodeAt(shape, node, pos + 5, doAct);
                    temp[targetIndex] = node.getColumnNumber();
                    node.setLeader(superRowCol);
                    for (int i = 0; i < 4; i++) {
                        children[i].setLeader(temp[targetIndex]);
                    }
                    applyEmployees(null, node, childIds);
                } else {
                    addNodeAt(shape, node, pos + 1, doAct);
                    temp[targetIndex] = node.getColumnNumber();
                    node.setLeader(superRowCol);
                    attachEmployees(shape, doAct, clonenode, targetNode);
                }
                applyEmployees(doAct, superRow, temp);
                updateJalsaLioLevel(jalsaLioType, node, levelIndex, levelOffset);
                selectForEdit(node, false);
                break;
            case 53:
                addNode(shape, node, doAct);
                temp[targetIndex] = node.getColumnNumber();
                node.setLeader(superRowCol);
                if (levelOffset == 0) {
                    // At the top level only the first two positions get two assistants. Later
                    // positions get none, and their assist list is set to null.
                    int assistCount = targetIndex < 2 ? 2 : 0;
                    int[] assistIds = new int[assistCount];
                    ISolidObject[] assistants = new ISolidObject[assistCount];
                    for (int i = 0; i < assistCount; i++) {
                        assistants[i] = new JalsaLioNode(sheet, 1, 742, masterTypes, mediator, 0);
                        addNodeOfType(shape, assistants[i], doAct, 8);
                        assistIds[i] = assistants[i].getColumnNumber();
                        assistants[i].setLeader(temp[targetIndex]);
                    }
                    attachEmployees(shape, doAct, clonenode, targetNode);
                    node.setAssist(assistCount > 0 ? assistIds : null);
                } else {
                    // parentIndex is superRow's position under its own leader. It stays -1 when
                    // superRow has no leader or is not listed there.
                    int parentIndex = -1;
                    ISolidObject grandParent = superRow.getLeaderObject();
                    int[] assistIds = null;
                    if (grandParent != null) {
                        int[] parentRow = grandParent.getEmployee();
                        for (int i = 0; i < parentRow.length; i++) {
                            if (superRowCol == parentRow[i]) {
                                parentIndex = i;
                                break;
                            }
                        }
                    }
                    // Children are added only when superRow is first or not listed. Insertion
                    // index 0 or 3 gives 2 children, 1 gives 1, and any other index gives 0.
                    int childCount = parentIndex > 0 ? 0
                            : targetIndex != 0 && targetIndex != 3 ? targetIndex == 1 ? 1 : 0 : 2;
                    if (childCount > 0) {
                        int[] childIds = new int[childCount];
                        for (int i = 0; i < childCount; i++) {
                            ISolidObject child = new JalsaLioNode(sheet, 1, 3, masterTypes, mediator, 0);
                            addNodeOfType(shape, child, doAct, 7);
                            childIds[i] = child.getColumnNumber();
                            child.setLeader(temp[targetIndex]);
                        }
                        node.setEmployee(childIds);
                    } else {
                        node.setEmployee(null);
                    }
                }
                applyEmployees(doAct, superRow, temp);
                updateJalsaLioLevel(jalsaLioType, node, levelIndex, levelOffset);
                // addNode and addNodeOfType take no layer, so reorderTopThree runs afterwards to
                // set the order.
                JalsaLioLayout.reorderTopThree(shape, doAct);
                selectForEdit(node, false);
                break;
            case 54:
                {
                    ISolidObject movedChild = emps != null && emps.length > 1 ? emps[0] : null;
                    // The second position shifts the new node 18 layers further, and the moved
                    // child is shifted by the same extra amount.
                    int extraLayers = targetIndex == 1 ? 18 : 0;
                    int nodePos = pos + extraLayers + (movedChild == null ? 2 : 3);
                    addNodeAt(shape, node, nodePos, doAct);
                    temp[targetIndex] = node.getColumnNumber();
                    node.setLeader(superRowCol);
                    ISolidObject child = new JalsaLioNode(sheet, 1, 55, masterTypes, mediator, 0);
                    addNodeWithType(shape, child, nodePos + 1, doAct, 7);
                    child.setLeader(temp[targetIndex]);
                    if (movedChild != null) {
                        // The target keeps its second employee, and its first child moves to the
                        // new node ahead of the fresh child.
                        applyEmployees(doAct, targetNode, new int[]{targetNode.getEmployee()[1]});
                        applyEmployeesAndAssists(doAct, node,
                                new int[]{movedChild.getColumnNumber(), child.getColumnNumber()}, null);
                        doAct.addEdit(new AssistShapeWrapper(movedChild));
                        movedChild.setLeader(temp[targetIndex]);
                        doAct.addEdit(shape.moveLayer(movedChild, true, 2 + extraLayers));
                    } else {
                        applyEmployeesAndAssists(doAct, node, new int[]{child.getColumnNumber()}, null);
                    }
                    applyEmployees(doAct, superRow, temp);
                    JalsaLioLayout2.applyTypeRules(doAct, jalsaLioType, temp.length, null, targetIndex, targetNode, levelOffset);
                    updateJalsaLioLevel(jalsaLioType, node, levelIndex, levelOffset);
                    selectForEdit(node, false);
                    break;
                }
            case 56:
            case 80:
            case 103:
                {
                    // The child goes at twice the node's layer, so pos 3 puts the node at 4 and
                    // its child at 8. Type 56 gets node type 6, and the others in this group get
                    // 7.
                    int childStyle = LayoutCalc.getNodeShapeType(jalsaLioType, 0, 1, 0, index);
                    int childType = jalsaLioType == 56 ? 6 : 7;
                    addNodeAt(shape, node, pos + 1, doAct);
                    temp[targetIndex] = node.getColumnNumber();
                    node.setLeader(nodeCol0);
                    ISolidObject child = new JalsaLioNode(sheet, 1, childStyle, masterTypes, mediator, 0);
                    addNodeWithType(shape, child, 2 * (pos + 1), doAct, childType);
                    child.setLeader(node.getColumnNumber());
                    node.setEmployee(new int[]{child.getColumnNumber()});
                    applyEmployees(doAct, shape, temp);
                    updateJalsaLioLevel(jalsaLioType, node, levelIndex, levelOffset);
                    selectForEdit(node, false);
                    break;
                }
            case 60:
                {
                    addNodeAt(shape, node, pos + 1, doAct);
                    temp[targetIndex] = node.getColumnNumber();
                    node.setLeader(nodeCol0);
                    // The connector hangs from the new node and points at it. Its line has no
                    // begin arrow and end arrow style 2.
                    ISolidObject connector = new JalsaLioNode(sheet, 1, 34, masterTypes, mediator, 0);
                    addNodeWithType(shape, connector, pos + 2, doAct, 8);
                    connector.setLeader(node.getColumnNumber());
                    node.setEmployee(new int[]{connector.getColumnNumber()});
                    connector.setEmployeeTarget(node.getColumnNumber());
                    AbstractShape line = (AbstractShape) connector.getShapeByPointer();
                    line.setBeginArrowStyle(0);
                    line.setEndArrowStyle(2);
                    line.setEndArrowSize(7);
                    applyEmployees(doAct, shape, temp);
                    updateJalsaLioLevel(jalsaLioType, node, levelIndex, levelOffset);
                    selectForEdit(node, false);
                    break;
                }
            case 62:
                {
                    int extraAssists = 0;
                    int[] assistIds = null;
                    // When the new row length is 3 to 7, the shape gets extra assists: 1 for
                    // lengths 4 and 7, and 2 otherwise. They are inserted before the shape's last
                    // seven assists, so the shape must already have at least seven.
                    if (temp.length > 2 && temp.length < 8) {
                        extraAssists = temp.length != 4 && temp.length != 7 ? 2 : 1;
                        int[] assist = shape.getAssist();
                        assistIds = new int[assist.length + extraAssists];
                        // Example: with 10 assists and 2 extras, entries 0 to 2 are kept, the old
                        // last seven move to 5 to 11, and the new assists fill 3 and 4.
                        System.arraycopy(assist, 0, assistIds, 0, assist.length - 7);
                        System.arraycopy(assist, assist.length - 7, assistIds, assist.length - 7 + extraAssists, 7);
                        for (int i = 0; i < extraAssists; i++) {
                            ISolidObject assistant = createShapeVariant(shape, doAct, sheet, masterTypes, 3,
                                    assist.length - 7 + extraAssists + i);
                            assistIds[assist.length - 7 + i] = assistant.getColumnNumber();
                        }
                    }
                    ISolidObject movedChild = targetChildCount > 1 ? emps[1] : null;
                    // The new node and its child shift by the number of assists just added.
                    addNodeAt(shape, node, pos + 2 + extraAssists, doAct);
                    temp[targetIndex] = node.getColumnNumber();
                    node.setLeader(nodeCol0);
                    ISolidObject child = new JalsaLioNode(sheet, 1, 3, masterTypes, mediator, 0);
                    addNodeWithType(shape, child, pos + 3 + extraAssists, doAct, 5);
                    child.setLeader(temp[targetIndex]);
                    if (movedChild != null) {
                        applyEmployees(doAct, targetNode, new int[]{targetNode.getEmployee()[0]});
                        node.setEmployee(new int[]{child.getColumnNumber(), movedChild.getColumnNumber()});
                        doAct.addEdit(new AssistShapeWrapper(movedChild));
                        movedChild.setLeader(temp[targetIndex]);
                    } else {
                        node.setEmployee(new int[]{child.getColumnNumber()});
                    }
                    if (assistIds != null) {
                        applyEmployeesAndAssists(doAct, shape, temp, assistIds);
                    } else {
                        applyEmployees(doAct, shape, temp);
                    }
                    updateJalsaLioLevel(jalsaLioType, node, levelIndex, levelOffset);
                    selectForEdit(node, false);
                    break;
                }
            case 64:
                {
                    ISolidObject child = new JalsaLioNode(sheet, 1, 3, masterTypes, mediator, 0);
                    // The child is placed by the insertion index, not by the target's layer.
                    addNodeWithType(shape, child, targetIndex + 1, doAct, 7);
                    addNodeAt(shape, node, pos + 2, doAct);
                    temp[targetIndex] = node.getColumnNumber();
                    node.setLeader(nodeCol0);
                    if (child != null) {
                        child.setLeader(temp[targetIndex]);
                        node.setEmployee(new int[]{child.getColumnNumber()});
                    } else {
                        attachEmployees(shape, doAct, clonenode, targetNode);
                    }
                    applyEmployees(doAct, shape, temp);
                    updateJalsaLioLevel(jalsaLioType, node, levelIndex, levelOffset);
                    selectForEdit(node, false);
                    break;
                }
            case 68:
                addNodeAt(shape, node, pos, doAct);
                temp[targetIndex] = node.getColumnNumber();
                node.setLeader(nodeCol0);
                applyEmployees(doAct, shape, temp);
                attachEmployees(shape, doAct, clonenode, targetNode);
                updateJalsaLioLevel(jalsaLioType, node, levelIndex, levelOffset);
                selectForEdit(node, false);
                // When the node is appended as one of the first four, the target changes to type 3
                // and nothing else changes.
                if (targetIndex == temp.length - 1 && targetIndex < 4) {
                    doAct.addEdit(new AssistShapeWrapper(targetNode));
                    targetNode.changeType(3);
                    targetNode.setShapeTypeSM(3);
                    break;
                }
                // When the node is inserted among the first three of a row longer than four, the
                // third sibling changes to type 1.
                if (targetIndex < 3 && temp.length > 4) {
                    doAct.addEdit(new AssistShapeWrapper(targetRowchilds[2]));
                    targetRowchilds[2].changeType(1);
                    targetRowchilds[2].setShapeTypeSM(1);
                }
                break;
            case 69:
                {
                    ISolidObject movedChild = targetChildCount > 1 ? emps[0] : null;
                    // The child's layer is counted back from the end of the shape's direct
                    // children. For example, 10 direct children, temp.length 5 and targetIndex 2
                    // give 8.
                    int childPos = shape.getDirectChild().length - temp.length + targetIndex + 1;
                    addNodeAt(shape, node, pos + 1, doAct);
                    temp[targetIndex] = node.getColumnNumber();
                    node.setLeader(nodeCol0);
                    ISolidObject child = new JalsaLioNode(sheet, 1, 741, masterTypes, mediator, 0);
                    addNodeWithType(shape, child, childPos, doAct, 7);
                    child.setLeader(node.getColumnNumber());
                    if (movedChild != null) {
                        applyEmployees(doAct, targetNode, new int[]{targetNode.getEmployee()[1]});
                        node.setEmployee(new int[]{movedChild.getColumnNumber(), child.getColumnNumber()});
                        doAct.addEdit(new AssistShapeWrapper(movedChild));
                        movedChild.setLeader(temp[targetIndex]);
                    } else {
                        node.setEmployee(new int[]{child.getColumnNumber()});
                    }
                    applyEmployees(doAct, shape, temp);
                    updateJalsaLioLevel(jalsaLioType, node, levelIndex, levelOffset);
                    selectForEdit(node, false);
                    break;
                }
            case 76:
            case 77:
                {
                    addNodeAt(shape, node, pos + 1, doAct);
                    temp[targetIndex] = node.getColumnNumber();
                    node.setLeader(nodeCol0);
                    // Each node in this type owns a connector as its first employee. Type 76 draws
                    // it with an end arrow.
                    ISolidObject connector = new JalsaLioNode(sheet, 1, 743, masterTypes, mediator, 0);
                    addNodeWithType(shape, connector, pos + 2, doAct, 8);
                    connector.setLeader(temp[targetIndex]);
                    node.setEmployee(new int[]{connector.getColumnNumber()});
                    if (jalsaLioType == 76) {
                        AbstractShape line = (AbstractShape) connector.getShapeByPointer();
                        line.setBeginArrowStyle(0);
                        line.setEndArrowStyle(2);
                        line.setEndArrowSize(7);
                    }
                    // When appending at the end, the previous last node's first child is
                    // redirected to the new node, and the new connector points to the first node
                    // in the row. The previous last node must have an employee for this.
                    if (targetIndex == arraySize) {
                        targetRowchilds[targetIndex - 1].getEmployeeObjects()[0].setEmployeeTarget(temp[targetIndex]);
                        connector.setEmployeeTarget(temp[0]);
                    } else {
                        connector.setEmployeeTarget(temp[targetIndex]);
                    }
                    applyEmployees(doAct, shape, temp);
                    updateJalsaLioLevel(jalsaLioType, node, levelIndex, levelOffset);
                    selectForEdit(node, false);
                    break;
                }
            case 82:
                // Only one level below the root does the new node get a fresh child, added at the
                // insertion index. At other depths it takes the target's children.
                if (levelOffset == 1) {
                    extraNode = new JalsaLioNode(sheet, 1, 742, masterTypes, mediator, 0);
                    addNodeWithType(shape, extraNode, targetIndex, doAct, 7);
                }
                addNodeAt(shape, node, pos + 2, doAct);
                temp[targetIndex] = node.getColumnNumber();
                node.setLeader(superRowCol);
                if (extraNode != null) {
                    node.setEmployee(new int[]{extraNode.getColumnNumber()});
                    extraNode.setLeader(temp[targetIndex]);
                } else {
                    attachEmployees(shape, doAct, clonenode, targetNode);
                }
                applyEmployees(doAct, superRow, temp);
                updateJalsaLioLevel(jalsaLioType, node, levelIndex, levelOffset);
                selectForEdit(node, false);
                break;
            case 86:
                addNodeAt(shape, node, pos + 1, doAct);
                temp[targetIndex] = node.getColumnNumber();
                node.setLeader(superRowCol);
                applyEmployees(doAct, superRow, temp);
                attachEmployees(shape, doAct, clonenode, targetNode);
                updateJalsaLioLevel(jalsaLioType, node, levelIndex, levelOffset);
                selectForEdit(node, false);
                break;
            case 88:
            case 89:
            case 90:
            case 91:
            case 92:
            case 94:
            case 95:
            case 96:
                {
                    // Type 89 adds a duty node. Type 90 adds two assistants, 91 and 92 add one,
                    // and the rest add none. Types 90 and 91 link the connector through
                    // assistants.
                    boolean hasDuty = jalsaLioType == 89;
                    int assistCount = jalsaLioType == 90 ? 2 : jalsaLioType != 91 && jalsaLioType != 92 ? 0 : 1;
                    boolean linkToAssist = jalsaLioType == 91 || jalsaLioType == 90;
                    int nodeType = targetNode.getNodeType();
                    // Target node types 2 and 3 add a connector, then assistants, then the node
                    // under superRow. Types 1 and 4 add assistants and the node, and write temp to
                    // the shape. Any other node type adds nothing.
                    if (nodeType != 1 && nodeType != 4) {
                        if (nodeType == 2 || nodeType == 3) {
                            int connectorPos = pos + 1 + (hasDuty ? 1 : 0);
                            ISolidObject connector = new JalsaLioNode(sheet, 1, 34, masterTypes, mediator, 0);
                            addNodeWithType(shape, connector, connectorPos, doAct, 8);
                            int[] assistIds = assistCount == 0 ? null : new int[assistCount];
                            ISolidObject[] assistants = createNodes(shape, jalsaLioType, assistCount, doAct, sheet,
                                    masterTypes, connectorPos + 1);
                            addNodeAt(shape, node, connectorPos + 1 + assistCount, doAct);
                            temp[targetIndex] = node.getColumnNumber();
                            node.setLeader(superRowCol);
                            connector.setNodeType(nodeType);
                            node.setNodeType(nodeType);
                            if (assistCount > 0 && assistants != null) {
                                for (int i = 0; i < assistCount; i++) {
                                    assistants[i].setLeader(temp[targetIndex]);
                                    assistIds[i] = assistants[i].getColumnNumber();
                                }
                                node.setAssist(assistIds);
                            }
                            // Linked connectors run from superRow's first assist to the new node's
                            // first assistant. Types 90 and 91 always create at least one
                            // assistant, but superRow must already have an assist.
                            if (linkToAssist) {
                                connector.setLeader(superRow.getAssist()[0]);
                                connector.setEmployeeTarget(assistIds[0]);
                            } else {
                                connector.setLeader(superRowCol);
                                connector.setEmployeeTarget(temp[targetIndex]);
                            }
                            if (hasDuty) {
                                ISolidObject duty = new JalsaLioNode(sheet, 7, 1, masterTypes, mediator, 0);
                                addNodeWithType(shape, duty, connectorPos + 2, doAct, 9);
                                duty.setLeader(temp[targetIndex]);
                                node.setDuty(duty.getColumnNumber());
                            }
                            attachEmployees(shape, doAct, clonenode, targetNode);
                            applyEmployees(doAct, superRow, temp);
                            updateJalsaLioLevel(jalsaLioType, node, levelIndex, levelOffset);
                            selectForEdit(node, false);
                        }
                    } else {
                        int assistPos = pos + 1 + (hasDuty ? 1 : 0);
                        int[] assistIds = assistCount == 0 ? null : new int[assistCount];
                        ISolidObject[] assistants = createNodes(shape, jalsaLioType, assistCount, doAct, sheet,
                                masterTypes, assistPos);
                        addNodeAt(shape, node, assistPos + assistCount, doAct);
                        temp[targetIndex] = node.getColumnNumber();
                        node.setNodeType(nodeType);
                        node.setLeader(superRowCol);
                        if (assistCount > 0 && assistants != null) {
                            for (int i = 0; i < assistCount; i++) {
                                assistants[i].setLeader(temp[targetIndex]);
                                assistIds[i] = assistants[i].getColumnNumber();
                            }
                            node.setAssist(assistIds);
                        }
                        if (hasDuty) {
                            ISolidObject duty = new JalsaLioNode(sheet, 7, 1, masterTypes, mediator, 0);
                            addNodeWithType(shape, duty, assistPos + 1, doAct, 9);
                            duty.setLeader(temp[targetIndex]);
                            node.setDuty(duty.getColumnNumber());
                        }
                        attachEmployees(shape, doAct, clonenode, targetNode);
                        applyEmployees(doAct, shape, temp);
                        updateJalsaLioLevel(jalsaLioType, node, levelIndex, levelOffset);
                        selectForEdit(node, false);
                    }
                    // The connectors are refreshed even when no node was added.
                    JalsaLioLayout.reorderAllEmployees(shape, doAct, linkToAssist);
                    break;
                }
            case 93:
            case 97:
                {
                    int nodeType = targetNode.getNodeType();
                    // Target node types 2 and 3 get a connector before the new node. Types 1 and 4
                    // place the node at topLevelCount - 1 in the shape. Any other node type adds nothing.
                    if (nodeType != 1 && nodeType != 4) {
                        if (nodeType != 2 && nodeType != 3) {
                            break;
                        }
                        int connectorPos = pos + 1;
                        ISolidObject connector = new JalsaLioNode(sheet, 1, 34, masterTypes, mediator, 0);
                        addNodeWithType(shape, connector, connectorPos, doAct, 8);
                        connector.setLeader(superRowCol);
                        addNodeAt(shape, node, connectorPos + 1, doAct);
                        temp[targetIndex] = node.getColumnNumber();
                        node.setLeader(superRowCol);
                        connector.setNodeType(nodeType);
                        node.setNodeType(nodeType);
                        connector.setEmployeeTarget(temp[targetIndex]);
                        attachEmployees(shape, doAct, clonenode, targetNode);
                        applyEmployees(doAct, superRow, temp);
                        updateJalsaLioLevel(jalsaLioType, node, levelIndex, levelOffset);
                        selectForEdit(node, false);
                        break;
                    }
                    addNodeAt(shape, node, topLevelCount - 1, doAct);
                    temp[targetIndex] = node.getColumnNumber();
                    node.setNodeType(nodeType);
                    node.setLeader(superRowCol);
                    attachEmployees(shape, doAct, clonenode, targetNode);
                    applyEmployees(doAct, shape, temp);
                    updateJalsaLioLevel(jalsaLioType, node, levelIndex, levelOffset);
                    selectForEdit(node, false);
                    break;
                }
            case 99:
                {
                    // The new node goes after the target's assists.
                    int nodePos = pos + 1 + targetNode.getAssistCount();
                    addNodeAt(shape, node, nodePos, doAct);
                    temp[targetIndex] = node.getColumnNumber();
                    node.setLeader(superRowCol);
                    // Top-level nodes get 6 assistants. Deeper down, index 1 gets 3, 0 and 4 get
                    // 2, 2 and 3 get 1, and higher indices get none.
                    int assistCount;
                    if (levelOffset == 0) {
                        assistCount = 6;
                    } else {
                        assistCount = targetIndex == 1 ? 3
                                : targetIndex != 0 && targetIndex != 4 ? targetIndex > 4 ? 0 : 1 : 2;
                    }
                    int[] assistIds = new int[assistCount];
                    for (int i = 0; i < assistCount; i++) {
                        ISolidObject assistant = new JalsaLioNode(sheet, 1, 3, masterTypes, mediator, 0);
                        addNodeWithType(shape, assistant, nodePos + i + 1, doAct, 6);
                        assistIds[i] = assistant.getColumnNumber();
                        assistant.setLeader(temp[targetIndex]);
                    }
                    attachEmployees(shape, doAct, clonenode, targetNode);
                    node.setAssist(assistIds);
                    applyEmployees(doAct, superRow, temp);
                    updateJalsaLioLevel(jalsaLioType, node, levelIndex, levelOffset);
                    selectForEdit(node, false);
                    break;
                }
            case 100:
                {
                    addNodeAt(shape, node, pos + 4, doAct);
                    temp[targetIndex] = node.getColumnNumber();
                    node.setLeader(nodeCol0);
                    int[] childIds = new int[3];
                    for (int i = 0; i < 3; i++) {
                        ISolidObject child = new JalsaLioNode(sheet, 1, styleId, masterTypes, mediator, 0);
                        // Of the three children, the middle one is node type 5 and the outer two
                        // are type 7.
                        addNodeWithType(shape, child, pos + 5 + i, doAct, i == 1 ? 5 : 7);
                        childIds[i] = child.getColumnNumber();
                        child.setLeader(temp[targetIndex]);
                    }
                    node.setEmployee(childIds);
                    applyEmployees(doAct, superRow, temp);
                    updateJalsaLioLevel(jalsaLioType, node, levelIndex, levelOffset);
                    selectForEdit(node, false);
                    break;
                }
            case 105:
                {
                    // If the grid still has a free cell and the slot at the insertion index has no
                    // data, that slot is edited instead of adding a node.
                    if (childLength < Math.max(arraySize, arraySize > 4 ? 9 : arraySize > 1 ? 4 : 1)
                            && targetRowchilds[targetIndex].getDataByPointer() == null) {
                        beginTextEdit(targetRowchilds[targetIndex], doAct, true);
                        updateJalsaLioLevel(jalsaLioType, targetRowchilds[targetIndex], targetIndex, levelOffset);
                        break;
                    }
                    // The grid capacity is 1 for an empty row, 4 for 1 to 3 slots, and 9 for 4 or
                    // more.
                    int capacity = arraySize >= 4 ? 9 : arraySize >= 1 ? 4 : 1;
                    // A four-slot row that is not full keeps its length, so the last entry drops
                    // off. A row below capacity grows to the capacity.
                    if (childLength < 4 && targetRowchilds.length == 4) {
                        temp = new int[result.length];
                        System.arraycopy(result, 0, temp, 0, targetIndex);
                        System.arraycopy(result, targetIndex, temp, targetIndex + 1, result.length - targetIndex - 1);
                    } else if (childLength < capacity && arraySize < capacity) {
                        temp = new int[capacity];
                        System.arraycopy(result, 0, temp, 0, targetIndex);
                        System.arraycopy(result, targetIndex, temp, targetIndex + 1, result.length - targetIndex);
                    }
                    addNodeAt(shape, node, targetIndex, doAct);
                    temp[targetIndex] = node.getColumnNumber();
                    node.setLeader(nodeCol0);
                    // Cells after the new node up to the capacity are filled with placeholders,
                    // whose data pointers are released.
                    if (childLength < capacity) {
                        // fill the remaining grid cells with placeholders
                        for (int i = childLength + 1; i < capacity; i++) {
                            ISolidObject placeholder = new JalsaLioNode(sheet, 7, styleId, masterTypes, mediator, 0);
                            addNodeAt(shape, placeholder, i, doAct);
                            temp[i] = placeholder.getColumnNumber();
                            placeholder.setLeader(nodeCol0);
                            releaseDataPointer(placeholder);
                        }
                    }
                    applyEmployees(doAct, shape, temp);
                    updateJalsaLioLevel(jalsaLioType, node, levelIndex, levelOffset);
                    selectForEdit(node, false);
                    break;
                }
            case 108:
                {
                    ISolidObject movedChild = targetChildCount > 1 ? emps[1] : null;
                    addNodeAt(shape, node, pos + 1, doAct);
                    temp[targetIndex] = node.getColumnNumber();
                    node.setLeader(nodeCol0);
                    int childPos = targetIndex;
                    ISolidObject child = new JalsaLioNode(sheet, 1, 20, masterTypes, mediator, 0);
                    addNodeWithType(shape, child, childPos, doAct, 6);
                    child.setLeader(temp[targetIndex]);
                    if (movedChild != null) {
                        applyEmployees(doAct, targetNode, new int[]{targetNode.getEmployee()[0]});
                        node.setEmployee(new int[]{child.getColumnNumber(), movedChild.getColumnNumber()});
                        doAct.addEdit(new AssistShapeWrapper(movedChild));
                        movedChild.setLeader(temp[targetIndex]);
                    } else {
                        node.setEmployee(new int[]{child.getColumnNumber()});
                    }
                    applyEmployees(doAct, superRow, temp);
                    updateJalsaLioLevel(jalsaLioType, node, levelIndex, levelOffset);
                    selectForEdit(node, false);
                    break;
                }
            case 109:
                {
                    int[] childIds = new int[3];
                    ISolidObject[] children = new ISolidObject[3];
                    children[0] = new JalsaLioNode(sheet, 1, 3, masterTypes, mediator, 0);
                    // The first child is placed counting back from the row length. With 5 slots
                    // and targetIndex 2 that is layer 3.
                    addNodeWithType(shape, children[0], result.length - targetIndex, doAct, 7);
                    addNodeAt(shape, node, pos + 3, doAct);
                    temp[targetIndex] = node.getColumnNumber();
                    node.setLeader(nodeCol0);
                    children[1] = new JalsaLioNode(sheet, 1, 20, masterTypes, mediator, 0);
                    addNodeWithType(shape, children[1], pos + 4, doAct, 7);
                    children[2] = new JalsaLioNode(sheet, 1, 20, masterTypes, mediator, 0);
                    addNodeWithType(shape, children[2], pos + 5, doAct, 7);
                    for (int i = 0; i < 3; i++) {
                        childIds[i] = children[i].getColumnNumber();
                        children[i].setLeader(temp[targetIndex]);
                    }
                    node.setEmployee(childIds);
                    applyEmployees(doAct, shape, temp);
                    updateJalsaLioLevel(jalsaLioType, node, levelIndex, levelOffset);
                    selectForEdit(node, false);
                    break;
                }
            case 110:
                {
                    boolean withChild = temp.length > 4;
                    // A row with exactly four data nodes is rebalanced first. That changes layers,
                    // so pos is read again, and the new node then takes styleId as its type.
                    if (childLength == 4) {
                        rebalanceObjects(shape, doAct, sheet, masterTypes, targetRowchilds, true);
                        pos = shape.getLayer(targetNode);
                    }
                    int nodePos = pos + 1;
                    // Once the row exceeds four nodes, the new node gets a fresh child. Otherwise
                    // it takes the target's children.
                    if (withChild) {
                        symmetricNode = new JalsaLioNode(sheet, 1, 3, masterTypes, mediator, 0);
                        addNodeWithType(shape, symmetricNode, nodePos, doAct, 6);
                        nodePos++;
                    }
                    addNodeAt(shape, node, nodePos, doAct);
                    if (childLength == 4) {
                        node.changeType(styleId);
                        node.setShapeTypeSM(styleId);
                    }
                    temp[targetIndex] = node.getColumnNumber();
                    node.setLeader(nodeCol0);
                    if (withChild) {
                        symmetricNode.setLeader(temp[targetIndex]);
                        applyEmployees(null, node, new int[]{symmetricNode.getColumnNumber()});
                    } else {
                        attachEmployees(shape, doAct, clonenode, targetNode);
                    }
                    applyEmployees(doAct, shape, temp);
                    updateJalsaLioLevel(jalsaLioType, node, levelIndex, levelOffset);
                    selectForEdit(node, false);
                    break;
                }
            case 114:
                {
                    addNodeAt(shape, node, pos + 1, doAct);
                    temp[targetIndex] = node.getColumnNumber();
                    node.setLeader(superRowCol);
                    attachEmployees(shape, doAct, clonenode, targetNode);
                    // At the top level the target is moved by its child count. It then gets four
                    // placeholders at the four layers before pos, replacing its employees.
                    int placeholderCount = levelOffset == 0 ? 4 : 0;
                    if (placeholderCount == 4) {
                        doAct.addEdit(shape.moveLayer(targetNode, false, targetChildCount));
                        ISolidObject[] placeholders = new ISolidObject[placeholderCount];
                        int[] placeholderIds = new int[placeholderCount];
                        for (int i = 0; i < placeholderCount; i++) {
                            placeholders[i] = new JalsaLioNode(sheet, 7, 720, masterTypes, mediator, 0);
                            addNodeAt(shape, placeholders[i], pos - 4 + i, doAct);
                            releaseDataPointer(placeholders[i]);
                            placeholderIds[i] = placeholders[i].getColumnNumber();
                            placeholders[i].setLeader(nodeCol);
                        }
                        applyEmployees(doAct, targetNode, placeholderIds);
                    }
                    applyEmployees(doAct, superRow, temp);
                    updateJalsaLioLevel(jalsaLioType, node, levelIndex, levelOffset);
                    selectForEdit(node, false);
                    break;
                }
            case 116:
            case 117:
                {
                    // Any first child of the target moves to the new node, and the target is left
                    // with no employees.
                    ISolidObject movedChild = targetChildCount > 0 ? emps[0] : null;
                    addNodeAt(shape, node, pos + 1, doAct);
                    temp[targetIndex] = node.getColumnNumber();
                    node.setLeader(nodeCol0);
                    if (movedChild != null) {
                        applyEmployees(doAct, targetNode, null);
                        node.setEmployee(new int[]{movedChild.getColumnNumber()});
                        doAct.addEdit(new AssistShapeWrapper(movedChild));
                        movedChild.setLeader(temp[targetIndex]);
                        doAct.addEdit(shape.moveLayer(movedChild, true, 1));
                    } else {
                        node.setEmployee(null);
                    }
                    applyEmployees(doAct, shape, temp);
                    updateJalsaLioLevel(jalsaLioType, node, levelIndex, levelOffset);
                    selectForEdit(node, false);
                    break;
                }
            case 119:
                {
                    int[] childIds = new int[2];
                    ISolidObject first = new JalsaLioNode(sheet, 1, 20, masterTypes, mediator, 0);
                    addNodeWithType(shape, first, targetIndex, doAct, 6);
                    ISolidObject variant = createShapeVariant(shape, doAct, sheet, masterTypes, targetIndex, pos + 1);
                    addNodeAt(shape, node, pos + 2, doAct);
                    temp[targetIndex] = node.getColumnNumber();
                    node.setLeader(nodeCol0);
                    childIds[0] = first.getColumnNumber();
                    childIds[1] = variant.getColumnNumber();
                    first.setLeader(temp[targetIndex]);
                    variant.setLeader(temp[targetIndex]);
                    node.setEmployee(childIds);
                    applyEmployees(doAct, shape, temp);
                    updateJalsaLioLevel(jalsaLioType, node, levelIndex, levelOffset);
                    selectForEdit(node, false);
                    break;
                }
            case 120:
                {
                    ISolidObject movedChild = targetChildCount > 3 ? emps[3] : null;
                    ISolidObject[] children = new ISolidObject[3];
                    children[0] = new JalsaLioNode(sheet, 1, 712, masterTypes, mediator, 0);
                    addNodeWithType(shape, children[0], pos + 1, doAct, 7);
                    children[1] = new JalsaLioNode(sheet, 1, 1, masterTypes, mediator, 0);
                    addNodeWithType(shape, children[1], pos + 2, doAct, 7);
                    children[2] = createShapeVariant(shape, doAct, sheet, masterTypes, targetIndex, pos + 3);
                    addNodeAt(shape, node, pos + 4, doAct);
                    temp[targetIndex] = node.getColumnNumber();
                    node.setLeader(nodeCol0);
                    int[] childIds = new int[movedChild == null ? 3 : 4];
                    for (int i = 0; i < 3; i++) {
                        childIds[i] = children[i].getColumnNumber();
                        children[i].setLeader(temp[targetIndex]);
                    }
                    if (movedChild != null) {
                        int[] remaining = new int[3];
                        System.arraycopy(targetNode.getEmployee(), 0, remaining, 0, 3);
                        applyEmployees(doAct, targetNode, remaining);
                        childIds[3] = movedChild.getColumnNumber();
                        doAct.addEdit(new AssistShapeWrapper(movedChild));
                        movedChild.setLeader(temp[targetIndex]);
                    }
                    node.setEmployee(childIds);
                    applyEmployees(doAct, shape, temp);
                    updateJalsaLioLevel(jalsaLioType, node, levelIndex, levelOffset);
                    selectForEdit(node, false);
                    break;
                }
            case 121:
                {
                    // The child count grows with position: inserting at index 2 gives 3 children.
                    int childCount = targetIndex + 1;
                    int[] childIds = new int[childCount];
                    ISolidObject[] children = new ISolidObject[childCount];
                    for (int i = 0; i < childCount; i++) {
                        children[i] = new JalsaLioNode(sheet, 1, 3, masterTypes, mediator, 0);
                        addNodeWithType(shape, children[i], pos + 1 + i, doAct, 7);
                    }
                    addNodeAt(shape, node, pos + childCount + 1, doAct);
                    temp[targetIndex] = node.getColumnNumber();
                    node.setLeader(nodeCol0);
                    for (int i = 0; i < childCount; i++) {
                        childIds[i] = children[i].getColumnNumber();
                        children[i].setLeader(temp[targetIndex]);
                    }
                    node.setEmployee(childIds);
                    applyEmployees(doAct, shape, temp);
                    updateJalsaLioLevel(jalsaLioType, node, levelIndex, levelOffset);
                    selectForEdit(node, false);
                    break;
                }
            case 122:
            case 131:
                {
                    // childIds is sized by the target's child count, so the target must have at
                    // least two. A third child, if present, moves to the new node.
                    int childCount = targetNode.getEmployeeCount();
                    ISolidObject movedChild = childCount > 2 ? emps[2] : null;
                    ISolidObject[] children = new ISolidObject[2];
                    int firstStyle = jalsaLioType == 122 ? 1 : 20;
                    children[0] = new JalsaLioNode(sheet, 1, firstStyle, masterTypes, mediator, 0);
                    addNodeWithType(shape, children[0], pos + 1, doAct, 7);
                    children[1] = createShapeVariant(shape, doAct, sheet, masterTypes, targetIndex, pos + 2);
                    int[] childIds = new int[childCount];
                    childIds[0] = children[0].getColumnNumber();
                    childIds[1] = children[1].getColumnNumber();
                    addNodeAt(shape, node, pos + 3, doAct);
                    temp[targetIndex] = node.getColumnNumber();
                    node.setLeader(nodeCol0);
                    children[0].setLeader(temp[targetIndex]);
                    children[1].setLeader(temp[targetIndex]);
                    if (movedChild != null) {
                        int[] remaining = new int[2];
                        System.arraycopy(targetNode.getEmployee(), 0, remaining, 0, 2);
                        applyEmployees(doAct, targetNode, remaining);
                        childIds[2] = movedChild.getColumnNumber();
                        doAct.addEdit(new AssistShapeWrapper(movedChild));
                        movedChild.setLeader(temp[targetIndex]);
                        doAct.addEdit(shape.moveLayer(movedChild, true, 3));
                    }
                    node.setEmployee(childIds);
                    applyEmployees(doAct, shape, temp);
                    updateJalsaLioLevel(jalsaLioType, node, levelIndex, levelOffset);
                    selectForEdit(node, false);
                    break;
                }
            case 130:
                {
                    int[] childIds = new int[3];
                    ISolidObject first = new JalsaLioNode(sheet, 1, 23, masterTypes, mediator, 0);
                    addNodeWithType(shape, first, pos + 2, doAct, 6);
                    ISolidObject variant = createShapeVariant(shape, doAct, sheet, masterTypes, targetIndex, pos + 3);
                    addNodeAt(shape, node, pos + 4, doAct);
                    temp[targetIndex] = node.getColumnNumber();
                    node.setLeader(nodeCol0);
                    ISolidObject last = new JalsaLioNode(sheet, 1, 3, masterTypes, mediator, 0);
                    addNodeWithType(shape, last, pos + 5, doAct, 6);
                    childIds[0] = first.getColumnNumber();
                    childIds[1] = variant.getColumnNumber();
                    childIds[2] = last.getColumnNumber();
                    first.setLeader(temp[targetIndex]);
                    variant.setLeader(temp[targetIndex]);
                    last.setLeader(temp[targetIndex]);
                    node.setEmployee(childIds);
                    applyEmployees(doAct, shape, temp);
                    updateJalsaLioLevel(jalsaLioType, node, levelIndex, levelOffset);
                    selectForEdit(node, false);
                    break;
                }
            case 132:
                {
                    // Children are added variant first. The employee list follows that layer
                    // order, with the variant at index 0.
                    int[] childIds = new int[2];
                    ISolidObject variant = createShapeVariant(shape, doAct, sheet, masterTypes, targetIndex, pos + 1);
                    ISolidObject second = new JalsaLioNode(sheet, 1, 20, masterTypes, mediator, 0);
                    addNodeWithType(shape, second, pos + 2, doAct, 6);
                    addNodeAt(shape, node, pos + 3, doAct);
                    temp[targetIndex] = node.getColumnNumber();
                    node.setLeader(nodeCol0);
                    second.setLeader(temp[targetIndex]);
                    variant.setLeader(temp[targetIndex]);
                    childIds[1] = second.getColumnNumber();
                    childIds[0] = variant.getColumnNumber();
                    node.setEmployee(childIds);
                    applyEmployees(doAct, shape, temp);
                    updateJalsaLioLevel(jalsaLioType, node, levelIndex, levelOffset);
                    selectForEdit(node, false);
                    break;
                }
            case 133:
                {
                    int childCount = 5;
                    int[] childIds = new int[childCount];
                    ISolidObject[] children = new JalsaLioNode[childCount];
                    // The variant comes before the new node. The four plain children follow at pos
                    // + 8 to pos + 11.
                    children[0] = createShapeVariant(shape, doAct, sheet, masterTypes, targetIndex, pos + 5);
                    addNodeAt(shape, node, pos + 6, doAct);
                    temp[targetIndex] = node.getColumnNumber();
                    for (int i = 1; i < childCount; i++) {
                        children[i] = new JalsaLioNode(sheet, 1, 713, masterTypes, mediator, 0);
                        addNodeWithType(shape, children[i], pos + 7 + i, doAct, 6);
                    }
                    for (int i = 0; i < childCount; i++) {
                        childIds[i] = children[i].getColumnNumber();
                        children[i].setLeader(temp[targetIndex]);
                    }
                    node.setLeader(nodeCol0);
                    node.setEmployee(childIds);
                    applyEmployees(doAct, shape, temp);
                    updateJalsaLioLevel(jalsaLioType, node, levelIndex, levelOffset);
                    selectForEdit(node, false);
                    break;
                }
            case 134:
                {
                    // The children's layers depend only on the insertion index: index 2 puts them
                    // at 9, 10 and 11.
                    int childPos = 3 * (targetIndex + 1);
                    ISolidObject[] children = new ISolidObject[3];
                    children[0] = new JalsaLioNode(sheet, 1, 23, masterTypes, mediator, 0);
                    addNodeWithType(shape, children[0], childPos, doAct, 6);
                    children[1] = new JalsaLioNode(sheet, 1, 3, masterTypes, mediator, 0);
                    addNodeWithType(shape, children[1], childPos + 1, doAct, 6);
                    children[2] = createShapeVariant(shape, doAct, sheet, masterTypes, targetIndex, childPos + 2);
                    addNodeAt(shape, node, pos + 4, doAct);
                    temp[targetIndex] = node.getColumnNumber();
                    node.setLeader(nodeCol0);
                    children[0].setLeader(temp[targetIndex]);
                    children[1].setLeader(temp[targetIndex]);
                    children[2].setLeader(temp[targetIndex]);
                    applyEmployees(null, node,
                            new int[]{children[0].getColumnNumber(), children[1].getColumnNumber(),
                            children[2].getColumnNumber()});
                    applyEmployeesAndAssists(doAct, shape, temp, null);
                    updateJalsaLioLevel(jalsaLioType, node, levelIndex, levelOffset);
                    selectForEdit(node, false);
                    break;
                }
            // Types without a case add nothing. The clone is never added to the shape.
            default:
                break;
        }
        // This runs after every case, including the ones that add nothing. The method returns true
        // on every path.
        JalsaLioLayout.adjustJalsaLioNodes(shape, doAct, mediator, this);
        return true;
    }
    private void attachEmployees(JalsaLioShape shape, EditLog log, ISolidObject srcShape, ISolidObject layoutData) {
        // A null source, or one without employees, leaves the layout unchanged.
        if ((srcShape == null ? 0 : srcShape.getEmployeeCount()) < 1) {
            return;
        }
        int type = shape.getJalsaLio_Type();
        boolean hasAssist = JalsaLioLayout.isAssistType(type);
        boolean useAssistColumn = type == 91 || type == 90;
        boolean isCycle = type >= 88 && type <= 97;
        int leader = srcShape.getColumnNumber();
        ISolidObject[] empls = layoutData.getEmployeeObjects();
        int emplCount = empls == null ? 0 : empls.length;
        // For types 90 and 91, a matched child is led by the source's first assist slot rather
        // than by the leader column.
        int matchLeader = useAssistColumn ? srcShape.getAssist()[0] : leader;

        for (int i = 0; i < emplCount; ++i) {
            // Each shape is wrapped in the log before setLeader, so undo can restore the previous
            // leader.
            log.addEdit(new AssistShapeWrapper(empls[i]));
            empls[i].setLeader(leader);

            ISolidObject match = null;
            if (hasAssist) {
                match = JalsaLioLayout2.findMatchingChild(shape, empls[i], isCycle, useAssistColumn);
            }

            if (match != null) {
                log.addEdit(new AssistShapeWrapper(match));
                match.setLeader(matchLeader);
            }
        }

        this.applyEmployees(log, layoutData, null);
    }
    protected void selectForEdit(ISolidObject shape, boolean edit) {
        this.mediator.select(shape, true, false, false);
        if (edit) {
            this.mediator.getView().beginEdit(shape);
        }
    }
    private void addAssistItem(JalsaLioShape shape, EditLog log, int type, int shapeType) {
        switch (type) {
            // Only this type adds an assist edit, and it uses the shape's first assist object.
            case 17:
                ISolidObject firstAssist = shape.getAssistObjects()[0];
                log.addEdit(shape.moveLayer(firstAssist, true, shapeType));
                break;
            default:
                break;
        }
    }
    protected static void updateJalsaLioLevel(int type, ISolidObject target, int level, int nodeIndex) {
        int editable = 0;
        switch (type) {
            case 5:
            case 7:
            case 9:
            case 23:
            case 24:
            case 26:
            case 33:
            case 39:
            case 40:
            case 42:
            case 46:
            case 86:
                // For these types, only nodes after the first can be edited. All other types
                // compare nodeIndex with the node spacing, and a spacing of -1 never allows
                // editing.
                editable = nodeIndex > 0 ? 1 : 0;
                break;
            case 19:
            case 27:
            case 41:
                if (nodeIndex > 0) {
                    editable = 1;
                }
                break;
            default:
                int step = JalsaLioLayout.getFirstListLevel(type, level);
                editable = step != -1 && nodeIndex >= step ? 1 : 0;
                break;
        }

        JalsaLioLayout.applyTextSettings(0, target, 1, nodeIndex, editable, false);
        target.setJalsaLioChangeText(true);
    }
    /**
     * The text of a node; a node without one is given its text by the page, as beginTextEdit does,
     * so text moved to it has a place.
     */
    protected SolidContentInterface ensureText(ISolidObject node) {
        if (!(node.getDataByPointer() instanceof DataPointer) && this.mediator.getView() != null) {
            this.mediator.getView().beginEdit(node);
            this.mediator.getView().stopEdit(node);
        }
        return node.getDataByPointer();
    }

    protected void beginTextEdit(ISolidObject shape, ActionList actions, boolean editing) {
        SolidContentInterface data = shape.getDataByPointer();
        // Text that already exists only needs the edit session opened; no undo entries are added.
        if (data != null && data instanceof DataPointer) {
            this.mediator.getView().beginEdit(shape);
            return;
        }

        ISolidObject[] actionTargets = new ISolidObject[]{shape};
        // The shape operation, the text edit and the attribute change are grouped into one nested
        // list. The whole list is added to the caller's actions as a single undo step.
        ActionList editActions = new ActionList(this.mediator, actions.getUndoContext(), null, true);
        editActions.addEdit(new ShapeOperation(this.mediator, actionTargets, 10, false));
        this.mediator.select(shape, true, false, true);
        shape.setTextAttLib(PropertyAccessor.setWrapText(shape.getShareAttLib(), shape.getTextAttRow(),
                                                                      shape.getTextAttLib(), true));

        this.mediator.getView().beginEdit(shape);
        // beginEdit runs even when editing is false, because callers read the node's data pointer
        // after this method. The session is then closed straight away.
        if (!editing) {
            this.mediator.getView().stopEdit(shape);
        }

        editActions.setSelection(actionTargets);
        editActions.addEdit(new NodeTextEdit(shape, false));
        editActions.addEdit(new AttributeChange(shape, 9, true, this.mediator));
        editActions.end();
        actions.addEdit(editActions);
    }
    protected int getDeepestLayer(JalsaLioShape shape, ISolidObject target) {
        ISolidObject[] empls = target.getEmployeeObjects();
        if (empls == null) {
            return shape.getLayer(target);
        } else {
            // The recursion follows the last employee at each level until it reaches a node
            // without employees, and returns that node's layer.
            ISolidObject last = empls[empls.length - 1];
            return this.getDeepestLayer(shape, last);
        }
    }
    protected void padEmployeeSlots(JalsaLioShape shape, EditLog log) {
        ISolidObject[] components = shape.getEmployeeObjects();
        int count = components == null ? 0 : components.length;

        for (int i = 0; i < count; ++i) {
            ISolidObject[] empls = components[i].getEmployeeObjects();
            int emplCount = empls == null ? 0 : empls.length;
            // Every component is padded to exactly four employees. Existing slots keep their order
            // and new nodes fill the rest, each on the next layer. Components with four or more
            // employees are left unchanged.
            if (emplCount < 4) {
                Item cellSheet = shape.getCellObjectSheet();
                int[] masters = this.mediator.getActiveMasterLibs();
                int[] newSlots = new int[4];
                int layer = shape.getLayer(components[i]);
                int leaderCol = components[i].getColumnNumber();

                for (int j = 0; j < 4; ++j) {
                    if (j < emplCount) {
                        newSlots[j] = empls[j].getColumnNumber();
                    } else {
                        ISolidObject newNode = new JalsaLioNode(cellSheet, 7, 720, masters, this.mediator, 0);
                        releaseDataPointer(newNode);
                        addNodeAt(shape, newNode, layer, log);
                        newSlots[j] = newNode.getColumnNumber();
                        newNode.setLeader(leaderCol);
                        ++layer;
                    }
                }

                this.applyEmployees(log, components[i], newSlots);
            }
        }
    }
    private boolean buildJalsaLioNodes(JalsaLioShape shape, ISolidObject node, EditLog log) {
        int type = shape.getJalsaLio_Type();
        if (!JalsaLioLayout2.isCycleType(type)) {
            return false;
        }

        boolean needsDept = false;
        // Only these four types build nodes here; every other cycle type returns false.
        switch (type) {
            case 88:
            case 89:
            case 90:
            case 94:
                break;
            default:
                return false;
        }

        needsDept = type == 89;
        boolean isQSpec = type == 90;
        int assistCount = isQSpec ? 2 : (type != 91 && type != 92 ? 0 : 1);
        boolean needAssist = type == 91 || isQSpec;
        ISolidObject[] empls = node.getEmployeeObjects();
        int emplCount = empls == null ? 0 : empls.length;
        int[] emplSlots = node.getEmployee();
        // The array has one extra slot, which receives the new middle node's column after the
        // existing employee slots.
        int[] updatedSlots = new int[emplCount + 1];
        Item cellSheet = shape.getCellObjectSheet();
        int[] masters = this.mediator.getActiveMasterLibs();
        ISolidObject root = null;
        int nodeSlot = -1;
        int basePos = node.getColumnNumber();
        // New children go one layer below the node, or two when a duty node is needed, which
        // leaves room for it at childLayer + 2. With existing employees they start below the
        // deepest descendant of the last one.
        int childLayer = shape.getLayer(node) + (needsDept ? 2 : 1);
        if (emplCount > 0) {
            System.arraycopy(emplSlots, 0, updatedSlots, 0, emplCount);
            ISolidObject lastEmpl = empls[emplCount - 1];
            int deepLayer = this.getDeepestLayer(shape, lastEmpl);
            childLayer = deepLayer + (needsDept ? 2 : 1);
        }

        int nodeType = node.getShapeType();
        root = new JalsaLioNode(cellSheet, 1, 34, masters, this.mediator, 0);
        this.addNodeWithType(shape, root, childLayer, log, 8);
        int[] assistSlots = assistCount == 0 ? null : new int[assistCount];
        ISolidObject[] assists = this.createNodes(shape, type, assistCount, log, cellSheet, masters, childLayer + 1);
        ISolidObject midNode = new JalsaLioNode(cellSheet, 7, nodeType, masters, this.mediator, 0);
        // The middle node is placed after the assistCount layers reserved for the assists that
        // start at childLayer + 1.
        this.addNodeAt(shape, midNode, childLayer + 1 + assistCount, log);
        nodeSlot = midNode.getColumnNumber();
        updatedSlots[emplCount] = nodeSlot;
        midNode.setLeader(basePos);
        root.setNodeType(3);
        midNode.setNodeType(3);

        if (assistCount > 0 && assists != null) {
            for (int i = 0; i < assistCount; ++i) {
                assists[i].setLeader(nodeSlot);
                assistSlots[i] = assists[i].getColumnNumber();
            }

            midNode.setAssist(assistSlots);
        }

        // In the assist case, the root hangs off the node's first assist and targets the middle
        // node's first assist. Otherwise it hangs off the node itself and targets the middle node.
        if (needAssist) {
            root.setLeader(node.getAssist()[0]);
            root.setEmployeeTarget(assistSlots[0]);
        } else {
            root.setLeader(basePos);
            root.setEmployeeTarget(nodeSlot);
        }

        if (needsDept) {
            ISolidObject leafRole = new JalsaLioNode(cellSheet, 7, 1, masters, this.mediator, 0);
            this.addNodeWithType(shape, leafRole, childLayer + 2, log, 9);
            leafRole.setLeader(nodeSlot);
            midNode.setDuty(leafRole.getColumnNumber());
        }

        this.applyEmployees(log, node, updatedSlots);
        int indentOffset = JalsaLioLayout.getFirstParagraphLevel(node);
        int maxLevel = Math.max(1, indentOffset + 1);
        int idx = JalsaLioLayout.indexOfEmployee(shape, node);
        updateJalsaLioLevel(type, midNode, idx, maxLevel);
        this.mediator.select(midNode, true, false, false);
        return true;
    }
    protected void insertParagraph(int type, ISolidObject node, ActionList actions, int fontSize, int nodeIndex, int state) {
        int stage = JalsaLioLayout.getSubNodeCount(type);
        // While state is at most the sub-node count, the level is shifted by one. For example,
        // with a count of 2, state 1 gives level 2 and state 3 stays level 3.
        int level = state <= stage ? state + 1 : state;
        boolean insertAtBlockStart = state <= stage + 1;
        DataPointer ptr = null;
        DocumentView view = null;
        SolidContentInterface data = node.getDataByPointer();
        boolean newData = data == null;
        if (newData) {
            // beginTextEdit creates the node's text data, so the pointer is read again right after
            // the call.
            this.beginTextEdit(node, actions, true);
            data = node.getDataByPointer();
        }

        if (data instanceof DataPointer) {
            ptr = (DataPointer)data;
            view = ptr.getDocumentView();
        }

        if (view == null) {
            return;
        }

        if (!node.isEditing()) {
            this.mediator.deSelectAll(false);
            if (!node.isSelected()) {
                this.mediator.select(node, true, false, true);
            }

            this.mediator.getView().beginEdit(node);
        }

        DocumentModel docM = view.getModel();
        // By default the insertion point is one before the node's end offset, which is the last
        // position inside its text. When insertAtBlockStart is false, the end of the paragraph
        // holding the caret is used instead.
        long insertPos = ptr.getEndPosition() - 1L;
        if (!insertAtBlockStart) {
            DocElement docE = docM.getParagraph(view.getCaretOffset());
            insertPos = docE.getEndOffset(docM) - 1L;
        }

        // Both the batch-update and the internal-edit flags are saved here and restored in the
        // finally block, so a caller that already had them set keeps its state even if an edit
        // throws. The three text-replacing methods below follow the same pattern.
        boolean wasBatchUpdate = ((EditorView)this.mediator).isBatchUpdate();
        ((EditorView)this.mediator).setBatchUpdate(true);
        DocumentStructure model = docM.getStructure();
        boolean wasInternalEdit = model.isInternalEdit();
        model.setInternalEdit(true);

        try {
            if (!newData) {
                // Freshly created text already has an empty paragraph to fill, so a newline is
                // inserted only for existing text. The newline takes its character attributes from
                // the run just after the insertion point.
                docM.insertString(insertPos, this.newline, docM.getCharacterRun(insertPos + 1L).getAttributes());
                ++insertPos;
            }

            SectionRange attr = new SectionRange();
            int spacing = JalsaLioLayout.getFirstListLevel(type, nodeIndex);
            model.setSectionType(attr, level);
            // Numbering is applied only when the spacing is known (not -1) and the level has
            // reached it. Otherwise the list id and type are both cleared to -1.
            if (spacing != -1 && level >= spacing) {
                model.setSectionLevel(attr, getOrCreateIndex(docM));
                model.setSectionFlags(attr, (byte)0);
            } else {
                model.setSectionLevel(attr, -1);
                model.setSectionFlags(attr, (byte)-1);
            }

            model.setIndent(attr, 0);
            if (fontSize != -1) {
                model.setFontSize(attr, fontSize);
            }

            docM.setParagraphAttributes(insertPos, 1L, attr);
        } finally {
            model.setInternalEdit(wasInternalEdit);
            ((EditorView)this.mediator).setBatchUpdate(wasBatchUpdate);
        }

        node.setJalsaLioChangeText(true);
        view.getCaret().moveTo(insertPos);
        JalsaLioLayout.refreshOverlapState((JalsaLioNode)node);
    }
    protected void replaceItemText(int type, ISolidObject node, ClipItem content, int paraLevel, boolean lineBreak) {
        SolidContentInterface data = ensureText(node);
        if (!(data instanceof DataPointer)) {
            return;
        }

        DataPointer ptr = (DataPointer)data;
        DocumentView view = ptr.getDocumentView();
        DocumentModel docM = view.getModel();
        long start = ptr.getStartPosition();
        long end = ptr.getEndPosition();
        long cursor = end - 1L;
        DocumentStructure model = docM.getStructure();
        boolean wasBatchUpdate = ((EditorView)this.mediator).isBatchUpdate();
        ((EditorView)this.mediator).setBatchUpdate(true);
        boolean wasInternalEdit = model.isInternalEdit();
        model.setInternalEdit(true);

        try {
            if (lineBreak) {
                docM.remove(start, end - start);
                cursor = start;
            } else {
                docM.insertString(cursor, this.newline, docM.getCharacterRun(start).getAttributes());
                ++cursor;
            }

            ClipTransfer.paste(view, content, new long[]{cursor, cursor}, true);
            end = ptr.getEndPosition();
            // The text length from start (to past its closing mark) is taken after the content is
            // inserted. The removal below drops the single character at the end of that length.
            long delta = end - start;
            SectionRange attr = new SectionRange();
            model.setSectionLevel(attr, -1);
            model.setSectionType(attr, paraLevel);
            ElementCursor seq = docM.getElementCursor(cursor);
            long caret = seq.getElement().getEndOffset(docM);

            // 向后查找第一个带大纲级别的段落
            while (seq != null) {
                seq = seq.next();
                if (seq == null) {
                    continue;
                }

                DocElement elem = seq.getElement();
                if (elem == null || seq.getOffset() >= end) {
                    break;
                }

                if (model.getSectionType(elem) >= 0) {
                    caret = elem.getStartOffset(docM);
                    break;
                }

                caret = elem.getEndOffset(docM);
            }

            docM.setParagraphAttributes(cursor, caret - cursor, attr);
            if (caret < end) {
                this.adjustLevels(docM, caret, end, paraLevel + 1);
            }

            docM.remove(start + delta - 1L, 1L);
        } finally {
            model.setInternalEdit(wasInternalEdit);
            ((EditorView)this.mediator).setBatchUpdate(wasBatchUpdate);
        }

        node.setJalsaLioChangeText(true);
    }
    protected void replaceItemTextColored(int type, ISolidObject node, ClipItem content, int level, Color color, int paraLevel, boolean lineBreak) {
        SolidContentInterface data = ensureText(node);
        if (!(data instanceof DataPointer)) {
            return;
        }

        DataPointer ptr = (DataPointer)data;
        DocumentView view = ptr.getDocumentView();
        DocumentModel docM = view.getModel();
        long start = ptr.getStartPosition();
        long end = ptr.getEndPosition();
        long cursor = end - 1L;
        SectionRange attr = new SectionRange();
        DocumentStructure model = docM.getStructure();
        boolean wasBatchUpdate = ((EditorView)this.mediator).isBatchUpdate();
        ((EditorView)this.mediator).setBatchUpdate(true);
        boolean wasInternalEdit = model.isInternalEdit();
        model.setInternalEdit(true);

        try {
            model.setFontSize(attr, level);
            model.setColor(attr, color);
            if (lineBreak) {
                docM.remove(start, end - start);
                cursor = start;
            } else if (end - start > 1L) {
                docM.insertString(cursor, this.newline, docM.getCharacterRun(start).getAttributes());
                ++cursor;
            }

            ClipTransfer.paste(view, content, new long[]{cursor, cursor}, true);
            end = ptr.getEndPosition();
            long delta = end - start;
            // Colour and size apply to the span from the cursor to the end of the text as measured
            // after the insert.
            docM.setParagraphAttributes(cursor, start + delta - cursor, attr);
            SectionRange lvl = new SectionRange();
            model.setSectionLevel(lvl, -1);
            model.setSectionType(lvl, paraLevel);
            model.setIndent(lvl, 0);
            ElementCursor seq = docM.getElementCursor(cursor);
            long caret = seq.getElement().getEndOffset(docM);

            // 向后查找第一个带大纲级别的段落
            while (seq != null) {
                seq = seq.next();
                if (seq == null) {
                    continue;
                }

                DocElement elem = seq.getElement();
                if (elem == null || seq.getOffset() >= end) {
                    break;
                }

                if (model.getSectionType(elem) >= 0) {
                    caret = elem.getStartOffset(docM);
                    break;
                }

                caret = elem.getEndOffset(docM);
            }

            docM.setParagraphAttributes(cursor, caret - cursor, lvl);
            if (caret < end) {
                this.adjustLevels(docM, caret, end, paraLevel + 1);
            }

            docM.remove(start + delta - 1L, 1L);
        } finally {
            model.setInternalEdit(wasInternalEdit);
            ((EditorView)this.mediator).setBatchUpdate(wasBatchUpdate);
        }

        node.setJalsaLioChangeText(true);
    }
    protected void applyItemText(int type, ISolidObject node, boolean flow, ClipItem content, int nodeIndex, int paraLevel, boolean visibility) {
        this.applyItemTextOptions(type, node, flow, content, nodeIndex, paraLevel, visibility, true, false, false);
    }
    protected void applyItemTextOptions(int type, ISolidObject node, boolean sibling, ClipItem content, int nodeIndex, int paraLevel, boolean condition, boolean destructive, boolean containsFmt, boolean hasAttachment) {
        this.applyItemTextFull(type, node, sibling, content, nodeIndex, paraLevel, condition, destructive, containsFmt, hasAttachment, true);
    }
    protected void applyItemTextFull(int type, ISolidObject node, boolean sibling, ClipItem content, int nodeIndex, int paraLevel, boolean condition, boolean destructive, boolean containsFmt, boolean hasAttachment, boolean existence) {
        SolidContentInterface data = ensureText(node);
        if (!(data instanceof DataPointer)) {
            return;
        }

        DataPointer ptr = (DataPointer)data;
        DocumentView view = ptr.getDocumentView();
        DocumentModel docM = view.getModel();
        long start = ptr.getStartPosition();
        long end = ptr.getEndPosition();
        long cursor = end - 1L;
        SectionRange attr = new SectionRange();
        DocumentStructure model = docM.getStructure();
        int indent = JalsaLioLayout.getFirstListLevel(type, nodeIndex);
        boolean wasBatchUpdate = ((EditorView)this.mediator).isBatchUpdate();
        ((EditorView)this.mediator).setBatchUpdate(true);
        boolean wasInternalEdit = model.isInternalEdit();
        model.setInternalEdit(true);

        try {
            // The first paragraph's list, indent and colour are read before the range may be
            // removed, because the destructive branch deletes the paragraph they come from. When
            // condition is true, its level, size and style are copied as well.
            DocElement docE = docM.getParagraph(start);
            int level = model.getSectionLevel(docE);
            byte mark = model.getSectionFlags(docE);
            int margin = model.getIndent(docE);
            model.setColor(attr, model.getColor(docE));
            if (condition) {
                model.setSectionType(attr, model.getSectionType(docE));
                model.setFontSize(attr, model.getFontSize(docE));
                model.setFontStyle(attr, model.getFontStyle(docE));
            }

            if (destructive) {
                docM.remove(start, end - start);
                cursor = start;
            } else if (!hasAttachment && !containsFmt && end - start >= 1L) {
                docM.insertString(cursor, this.newline, new SectionRange());
                ++cursor;
            }

            String text = content == null ? "" : content.toString();
            // With an attachment and no text, only the caret moves. The finally block still
            // restores the flags and marks the text changed. No tracked position has been added
            // yet.
            if (hasAttachment && text.length() < 1) {
                view.getCaret().moveTo(cursor);
                return;
            }

            // This tracked position is registered before the insert, so it can measure the
            // inserted content. sideVer is how far the tracked offset moved from the cursor, and
            // the sibling branch re-indents exactly that span. The entry is removed again before
            // the try ends.
            int undoIndex = docM.getPositionTracker().add(cursor, true);
            ClipTransfer.paste(view, content, new long[]{cursor, cursor}, true);
            // When paraLevel is -1, or lies below a known spacing, the first paragraph's list id and
            // type are kept. Otherwise the list is cleared, except that -2 leaves it unset. Any
            // paraLevel of zero or more is then overridden below: numbering is applied only once the
            // level reaches the spacing.
            if (paraLevel != -1 && (indent == -1 || paraLevel >= indent)) {
                if (paraLevel != -2) {
                    model.setSectionLevel(attr, -1);
                    model.setSectionFlags(attr, (byte)-1);
                }
            } else {
                model.setSectionLevel(attr, level);
                model.setSectionFlags(attr, mark);
            }

            long sideVer = docM.getPositionTracker().getOffset(undoIndex) - cursor;
            if (paraLevel >= 0) {
                model.setSectionType(attr, paraLevel);
                if (paraLevel >= indent && indent != -1) {
                    model.setSectionLevel(attr, getOrCreateIndex(docM));
                    model.setSectionFlags(attr, (byte)0);
                } else {
                    model.setSectionLevel(attr, -1);
                    model.setSectionFlags(attr, (byte)-1);
                }
            }

            ElementCursor seq = docM.getElementCursor(cursor);
            long caret = seq.getElement().getEndOffset(docM);

            // 向后查找第一个带大纲级别的段落
            while (seq != null) {
                seq = seq.next();
                if (seq == null) {
                    continue;
                }

                DocElement elem = seq.getElement();
                if (elem == null || seq.getOffset() >= end) {
                    break;
                }

                if (model.getSectionType(elem) >= 0) {
                    caret = elem.getStartOffset(docM);
                    break;
                }

                caret = elem.getEndOffset(docM);
            }

            docM.setParagraphAttributes(cursor, caret - cursor, attr);
            // the text's length up to past its closing mark
            long slen = ptr.getEndPosition() - start;
            // 仅当末尾前一个字符是换行时才删除多余的换行
            long limit = 1L;
            if (limit >= 1L) {
                // This reads the character just before the node's final character. If that
                // character is not a line break, limit drops to zero and the remove and caret move
                // below use a zero-length tail.
                char ch = docM.charAt(start + slen - limit - 1L);
                if (ch != '\n' && ch != '\r') {
                    limit -= 1L;
                }
            }

            docM.remove(start + slen - limit, limit);
            view.getCaret().moveTo(start + slen - limit - 1L);
            if (sibling) {
                SectionRange lvl = new SectionRange();
                model.setIndent(lvl, 0);
                docM.setParagraphAttributes(cursor, sideVer, lvl);
            } else {
                // Outside the sibling case, a non-empty first paragraph loses any positive indent.
                // An attachment that left the paragraph holding only a line break gets back the
                // margin captured before the edit.
                DocElement dx = docM.getParagraph(start);
                caret = dx.getStartOffset(docM);
                long check = dx.getEndOffset(docM);
                indent = model.getIndent(dx);
                if (check - caret > 1L && indent > 0) {
                    SectionRange as = new SectionRange();
                    model.setIndent(as, 0);
                    docM.setParagraphAttributes(start, 1L, as);
                } else if (hasAttachment && check == caret + 1L && indent <= 0 && margin > 0) {
                    char ch = docM.charAt(caret);
                    if (ch == '\n' || ch == '\r') {
                        SectionRange ssx = new SectionRange();
                        model.setIndent(ssx, margin);
                        docM.setParagraphAttributes(start, 1L, ssx);
                    }
                }
            }

            docM.getPositionTracker().release(undoIndex);
            if (hasAttachment) {
                view.getCaret().moveTo(cursor);
            }
        } finally {
            model.setInternalEdit(wasInternalEdit);
            ((EditorView)this.mediator).setBatchUpdate(wasBatchUpdate);
            // This runs on every exit, including the early return for an empty attachment. A
            // destructive replace rechecks the text; other edits just mark the node as changed.
            if (destructive) {
                JalsaLioLayout.checkTextChange(node);
            } else {
                node.setJalsaLioChangeText(true);
            }

        }

    }
    protected void replaceCellText(int jalsaLioType, ISolidObject object, String newText,
                                    boolean replace, int employeeIndex, int leaderFlag) {
        SolidContentInterface dataPointer = ensureText(object);
        if (!(dataPointer instanceof DataPointer)) {
            return;
        }
        DataPointer textPointer = (DataPointer) dataPointer;
        DocumentView editor = textPointer.getDocumentView();
        DocumentModel model = editor.getModel();
        long textStart = textPointer.getStartPosition();
        long textEnd = textPointer.getEndPosition();
        // textStart holds the pointer's start and textEnd its end. A range of length 1 or less
        // is never deleted.
        if (replace && textEnd - textStart > 1) {
            // Replace mode: remove the existing text first
            model.deleteRange(textStart, textEnd - textStart);
            // The deletion moves the end, so it is read again before computing the insert
            // position.
            textEnd = textPointer.getEndPosition();
        }
        // Replace mode inserts at the node start. Otherwise the text goes before the last
        // character, so that character stays last; e.g. start 10, end 15 inserts at 14.
        long insertPos = replace ? textStart : (textEnd - 1);
        // The new text takes the attributes of the first paragraph
        SectionRange attr = new SectionRange();
        DocumentStructure attrs = model.getStructure();
        // Update lock and change tracking are saved here and restored in the finally block, so an
        // exception leaves the editor as it was.
        boolean enableUpdate = ((EditorView) mediator).isUpdateLocked();
        ((EditorView)mediator).setUpdateLocked(true);
        boolean trackingChanges = model.isTrackingChanges();
        model.setTrackingChanges(true);
        try {
            // The first paragraph's style is captured before insertion, because the inserted text
            // takes these attributes.
            DocElement paraElement = model.getElement(textStart);
            int styleIndex = attrs.getSectionLevel(paraElement);
            byte flags = attrs.getSectionFlags(paraElement);
            attrs.setValue(attr, attrs.getValue(paraElement));
            // The bookmark at the insert position is restored once all edits are done.
            int mark = model.getMarks().mark(insertPos, true);
            if (newText != null && newText.length() > 0) {
                model.insertString(insertPos, newText, new SectionRange());
            }
            // Layout paragraph
            int spacing = JalsaLioLayout.getFirstListLevel(jalsaLioType, employeeIndex);
            // The first paragraph's style index and flags are kept when leaderFlag is -1 or below
            // the spacing threshold; otherwise both are cleared to -1.
            if (leaderFlag == -1 || (spacing != -1 && leaderFlag < spacing)) {
                attrs.setSectionLevel(attr, styleIndex);
                attrs.setSectionFlags(attr, flags);
            } else {
                attrs.setSectionLevel(attr, -1);
                attrs.setSectionFlags(attr, (byte) -1);
            }
            // Attributes cover the insert position up to the end of the element holding it.
            model.applyAttributes(insertPos, model.getCursor(insertPos).getElement().getEndPosition(model) - insertPos ,
                    attr);
            long itemTextPos = model.getParaEnd(textStart) - textStart;
            editor.getCaret().setCaret(textStart + itemTextPos - 1);
            paraElement = model.getElement(textStart);
            long mainTextStart = paraElement.getStartPosition(model);
            long mainTextEnd = paraElement.getEndPosition(model);
            int tabFlag = attrs.getCount(paraElement);
            // The count attribute is reset only on the first character, and only when the
            // paragraph holds more than one character.
            if ((mainTextEnd - mainTextStart) > 1 && tabFlag != 0) {
                SectionRange resetAttr = new SectionRange();
                attrs.setCount(resetAttr, 0);
                model.applyAttributes(textStart, 1, resetAttr);
            }
            model.getMarks().release(mark);
        } finally {
            model.setTrackingChanges(trackingChanges);
            ((EditorView)mediator).setUpdateLocked(enableUpdate);
        }
        // This is reached only if the edit above did not throw.
        object.setJalsaLioChangeText(true);
    }
    /**
     * direction 0 styles the caret paragraph or the selection, 2 styles from the start through the
     * following level-less paragraphs, and any other value styles the whole node text.
     */
    protected void applyStyleRange(int jalsaLioType, ISolidObject object, int employeeIndex, int newLevel, int direction) {
        SolidContentInterface dataPointer = object.getDataByPointer();
        if (!(dataPointer instanceof DataPointer)) {
            return;
        }
        DataPointer textPointer = (DataPointer) dataPointer;
        DocumentView view = textPointer.getDocumentView();
        DocumentModel model = view.getModel();
        long textStart = textPointer.getStartPosition();
        long textEnd = textPointer.getEndPosition();
        long startPos = textStart;
        long endPos = textEnd;
        DocumentStructure attrs = model.getStructure();
        if (direction == 0) {
            long pos = view.getCaretPosition();
            long anchor = view.getAnchorOffset();
            // Paragraph at the caret, or from its start up to the anchor
            DocElement paraElement = model.getElement(pos);
            startPos = paraElement.getStartPosition(model);
            endPos = pos == anchor ? paraElement.getEndPosition(model) : anchor;
        } else if (direction == 2) {
            ElementCursor cursor = model.getCursor(startPos);
            boolean hasNext = true;
            DocElement paraElement = null;
            endPos = cursor.getElement().getEndPosition(model);
            // The range is extended over following paragraphs with a negative level. It stops at
            // the start of the first paragraph with a level, or at the paragraph reaching the node
            // end.
            while (true) {
                cursor = cursor.next();
                hasNext = cursor != null;
                if (!hasNext) {
                    break;
                }
                paraElement = cursor.getElement();
                if (paraElement == null || cursor.getEndOffset() >= textEnd) {
                    break;
                }
                if (attrs.getSectionType(paraElement) >= 0) {
                    endPos = paraElement.getStartPosition(model);
                    break;
                } else {
                    endPos = paraElement.getEndPosition(model);
                }
            }
        }
        int spacing = JalsaLioLayout.getFirstListLevel(jalsaLioType, employeeIndex);
        SectionRange attr = new SectionRange();
        DocElement paragraph = model.getElement(startPos);
        int oldLevel = attrs.getSectionType(paragraph);
        attrs.setSectionType(attr, newLevel);
        // This is the same rule as setRangeAttributes: at or above the spacing threshold a shared
        // index with flags 0 is applied, below it -1.
        if (spacing != -1 && newLevel >= spacing) {
            attrs.setSectionLevel(attr, getOrCreateIndex(model));
            attrs.setSectionFlags(attr, (byte) 0);
        } else {
            attrs.setSectionLevel(attr, -1);
            attrs.setSectionFlags(attr, (byte) -1);
        }
        model.applyAttributes(startPos, endPos - startPos, attr);

        // Promote levels below current paragraph
        if (newLevel < oldLevel && endPos < textEnd) {
            adjustLevels(model, endPos, textEnd, oldLevel);
        }
        object.setJalsaLioChangeText(true);
    }
    public void removeTrailingBreak(IShapeMediator mediator,JalsaLioShape jalsaLio, ISolidObject editObject) {
        int jalsaLioType = jalsaLio.getJalsaLio_Type();

        SolidContentInterface dataPointer = editObject.getDataByPointer();
        if (!(dataPointer instanceof DataPointer)) {
            return;
        }
        DataPointer textPointer = (DataPointer) dataPointer;
        DocumentView view = textPointer.getDocumentView();
        DocumentModel model = view.getModel();

        // Clear the level of the paragraph at the caret
        long caretPos = view.getCaretPosition();
        DocumentStructure structure = model.getStructure();
        DocElement nextParagraph = model.getElement(caretPos);
        int employeeIndex = JalsaLioLayout.indexOfEmployee(jalsaLio, editObject);
        int nextLevel = structure.getSectionType(nextParagraph);
        int levelFlag = JalsaLioLayout.getNodeFlagEx(jalsaLioType, false, employeeIndex, nextLevel);

        // Only levels at or below the node flag are cleared, and only on the single character at
        // the caret.
        if (nextLevel <= levelFlag) {
            SectionRange attr = new SectionRange();
            structure.setSectionType(attr, -1);
            model.applyAttributes(caretPos, 1, attr);
        }
        JalsaLioLayout.adjustLevelNodes(jalsaLio);
        mediator.synchronizeState(editObject);
    }
    /**
     * Format text based on settings of the employee.
     *
     * @param appWindow           Application window
     * @param view                Text view
     * @param parentShape        Current smart art
     * @param editObject          <code>ISolidObject</code> where the text is located
     * @param rangeStart    Starting position
     * @param rangeEnd      Ending position
     */
    public static void formatText(AppWindow appWindow, DocumentView view,
                                   JalsaLioShape parentShape, ISolidObject editObject,
                                   long rangeStart, long rangeEnd) {
        JalsaLioEditor editor = JalsaLioEditor.getInstance(appWindow);
        editor.applyFillColor(parentShape, view, rangeStart, rangeEnd, editObject);
    }
    /**
     * Apply fill color to employee.
     * @param parentShape        Current smart art
     * @param view                Text viewer
     * @param rangeStart    Range start
     * @param rangeEnd      Range end
     * @param editObject          Object being affected
     */
    private void applyFillColor(JalsaLioShape parentShape, DocumentView view, long rangeStart, long rangeEnd, ISolidObject editObject) {
        DocumentModel dm = view.getModel();

        // Drop a trailing line break
        char lastChar = ' ';
        // An empty range keeps the space, so nothing is deleted.
        if (rangeEnd > rangeStart) {
            lastChar = dm.charAt(rangeEnd - 1);
        }
        if (lastChar == '\n' || lastChar == '\r') {
            dm.deleteRange(rangeEnd - 1, 1);
            // The end is pulled back so the color range excludes the deleted break.
            rangeEnd--;
        }
        // Apply color
        LayoutCalc parentCalc = new LayoutCalc(parentShape);
        int jalsaLioType = parentShape.getJalsaLio_Type();
        // The three indexes feed the color. The second, minus one, is the level; e.g. 2 gives
        // level 1.
        int[] posIndex = parentCalc.getNodePosition(editObject);
        Color color = parentCalc.computeColor(editObject, posIndex[0], posIndex[1], posIndex[2]);

        SectionRange attr = new SectionRange();
        DocumentStructure structure = dm.getStructure();
        structure.setValue(attr, color);
        // The color kept here is read from the element at the range end, which is just past the
        // styled text.
        structure.setColor(attr, structure.getColor(dm.getElement(rangeEnd)));
        dm.applyAttributes(rangeStart, rangeEnd - rangeStart, attr);

        int flag = JalsaLioLayout.getNodeFlag(jalsaLioType, false);
        int newLevel = posIndex[1] - 1;
        if (newLevel <= flag) {
            applyParagraphLevels(editObject, jalsaLioType, posIndex[0], rangeStart,
                    rangeEnd, newLevel, false);
        }
        // Layout text
        executeCommand(12, true);
    }
    /**
     * Apply level attributes to the first paragraph of the range and, where needed, to the following ones.
     * @param editObject          Current object
     * @param jalsaLioType        Smart art type
     * @param userIndex           Employee index of the object
     * @param rangeStart    Range start
     * @param rangeEnd      Range end
     * @param newLevel            Level used when the paragraph at the range end has none
     * @param module              Unused
     */
    private void applyParagraphLevels(ISolidObject editObject, int jalsaLioType, int userIndex,
                                long rangeStart, long rangeEnd, int newLevel, boolean module) {
        DataPointer pointer = (DataPointer) editObject.getDataByPointer();
        DocumentModel model = pointer.getDocumentView().getModel();
        DocumentStructure structure = model.getStructure();
        int nextLevel = structure.getSectionType(model.getElement(rangeEnd));
        int spacing = JalsaLioLayout.getFirstListLevel(jalsaLioType, userIndex);
        SectionRange attr = new SectionRange();
        // The level of the paragraph at the range end wins. newLevel is used only when that level
        // is negative.
        setRangeAttributes(model, attr, nextLevel < 0 ? newLevel : nextLevel, spacing, structure);
        DocElement start = model.getElement(rangeStart);
        // Only the first character of the range gets the level attributes here.
        model.applyAttributes(rangeStart, 1, attr);
        long startPos = start.getEndPosition(model);
        long endPos = rangeEnd;
        if (startPos < endPos) {
            // If the next level is not deeper than newLevel, the remaining paragraphs lose their
            // level, index and flags.
            if (nextLevel <= newLevel) {
                attr = new SectionRange();
                structure.setSectionType(attr, -1);
                structure.setSectionLevel(attr, -1);
                structure.setSectionFlags(attr, (byte) -1);
                model.applyAttributes(startPos, endPos - startPos, attr);
            } else {
                // Raise following paragraphs that are below the level
                ElementCursor cursor = model.getCursor(startPos);
                boolean hasNext = cursor != null;
                DocElement paraElement = null;
                // Each paragraph below nextLevel is raised to it through its first character. The
                // loop stops before the paragraph that reaches the range end.
                while (hasNext) {
                    paraElement = cursor.getElement();
                    if (paraElement == null || cursor.getEndOffset() >= rangeEnd)
                        break;
                    if (structure.getSectionType(paraElement) < nextLevel) {
                        attr = new SectionRange();
                        setRangeAttributes(model, attr, nextLevel, spacing, structure);
                        model.applyAttributes(startPos, 1, attr);
                    }
                    startPos = paraElement.getEndPosition(model);
                    cursor = cursor.next();
                    hasNext = cursor != null;
                }
            }
        }
    }
    private void setRangeAttributes(DocumentModel model, SectionRange attr,
                                     int nextLevel, int spacing, DocumentStructure structure) {
        structure.setSectionType(attr, nextLevel);
        // A spacing of -1 means no paragraph gets the shared index.
        if (spacing != -1 && nextLevel >= spacing) {
            structure.setSectionLevel(attr, getOrCreateIndex(model));
            structure.setSectionFlags(attr, (byte) 0);
        } else {
            structure.setSectionLevel(attr, -1);
            structure.setSectionFlags(attr, (byte) -1);
        }
    }
    /**
     * Handles a newline typed in a smart art node. Returns false only when no smart art can be
     * found.
     */
    private boolean handleTyping(JalsaLioItem jalsaLioItem, boolean action, JalsaLioShape parent) {
        DocumentView editor = getTargetEditor();
        if (parent == null) {
            ISolidObject parentObj = mediator == null ? null : mediator.getCurrentCanvas();
            if (parentObj == null || !parentObj.isJalsaLio()) {
                return false;
            }
            parent = (JalsaLioShape) parentObj;
            setCurrentJalsaLio(parent);
        }
        caretAtItem(jalsaLioItem);
        int jalsaLioType = parent.getJalsaLio_Type();
        int nodeLevel = jalsaLioItem.getSourceNode().getNodeLevel();
        boolean editing = mediator.getView().isEditing();
        ISolidObject peer;
        if (editing) {
            peer = mediator.getView().getEditObject();
        } else {
            peer = jalsaLioItem.getShape();
        }
        int employeePos = JalsaLioLayout.indexOfEmployee(parent, peer);
        int maxNodeLevel = JalsaLioLayout.getNodeFlagEx(jalsaLioType, false, employeePos, nodeLevel);
        // Deeper than the node flag, the newline stays inside the text and no node is added.
        if (maxNodeLevel != -1 && nodeLevel > maxNodeLevel) {
            // Below the deepest node level the newline only goes into the text, a step of the page as typing is
            ActionList edits = new ActionList(mediator, parent.getSelectedObjects(), null, true);
            EditBuffer buffer = ((EditorView) mediator).getEditBuffer();
            if (buffer != null) {
                buffer.startRecording(2);
            }
            ArrayList recorded = recordNodeTexts(parent, buffer);
            AttributeUtils.typeText(newline, editor, true, action);
            stopRecordingNodeTexts(recorded, buffer);
            JalsaLioLayout.appendTextBuffer(edits, buffer);
            edits.end();
            mediator.getModel().fireUndoableEditUpdate(edits, "键入");
            JalsaLioLayout.adjustLevelNodes(parent);
            executeCommand(12, true);
            return true;
        }

        ISolidObject[] selectedObjects = parent.getSelectedObjects();
        ActionList edits = new ActionList(mediator, selectedObjects, null, true);
        ISolidObject[] children = parent.getDirectChild();
        // The direct children are recorded before any change, so undo can restore them.
        edits.addEdit(new ShapeOperation(mediator, children, 10, true));

        EditBuffer textSession = ((EditorView) mediator).getEditBuffer();
        if (textSession != null) {
            textSession.startRecording(2);
        }
        // We can type into "thin air", so we need to select and start editing
        if (!editing) {
            mediator.select(peer, true, false, true);
            mediator.getView().beginEdit(peer);
        }
        // Reset flags used for displaying nodes
        JalsaLioLayout.assignDisplayFlags(parent);
        ISolidObject newObject = null;
        ClipItem clipItem = null;

        DataPointer pointer = (DataPointer) peer.getDataByPointer();
        DocumentView textView = pointer.getDocumentView();
        long textStart = pointer.getStartPosition();
        long initialCaretPosition = textView.getCursorPosition();
        // Not editing, or the caret is at the start of the text
        boolean handled = !pointer.isEditing() || textStart == initialCaretPosition;
        boolean columnLayout = nodeLevel == 0 && (jalsaLioType == 98 || jalsaLioType == 86);
        if (jalsaLioType == 113 || jalsaLioType == 115 || jalsaLioType == 105 || columnLayout
                || jalsaLioType == 114 && nodeLevel == 1) {
            ISolidObject root = peer.getLeaderObject();
            ISolidObject[] added = root.getEmployeeObjects();
            int numEmployee = added.length;
            // Number of employees holding text
            int numNonEmptyEmployee = 0;
            for (int i = 0; i < numEmployee; i++) {
                SolidContentInterface dp = added[i].getDataByPointer();
                if (dp != null && dp instanceof DataPointer) {
                    numNonEmptyEmployee++;
                }
            }
            // At least 2 employees are required for type 98 and 4 for the others.
            int numEmployeeReq = Math.max(numEmployee, jalsaLioType == 98 ? 2 : 4);
            if (jalsaLioType == 105) {
                // e.g. 3 employees require 4, 6 require 9, and 1 requires 1.
                numEmployeeReq = Math.max(numEmployee, numEmployee > 4 ? 9 : (numEmployee > 1 ? 4 : 1));
            }
            // Use the next free employee instead of adding a node
            if (numNonEmptyEmployee < numEmployeeReq) {
                clipItem = JalsaLioClipBuilder.createClipItem(jalsaLioType, peer, true,
                        mediator, 5, employeePos);
                int[] users = root.getEmployee();
                int columnNumber = selectedObjects[selectedObjects.length - 1].getColumnNumber();
                int idx = -1;
                for (int i = 0; i < numEmployee; i++) {
                    if (columnNumber == users[i]) {
                        idx = i;
                        break;
                    }
                }

                // Move the free employee right behind the selected one
                if (numNonEmptyEmployee > ++idx || numNonEmptyEmployee == idx && handled) {
                    // Example: users [a,b,c,d], two with text, idx 1. The result is [a, column of
                    // added[2], b, d].
                    int[] newUsers = new int[numEmployeeReq];
                    int bidx = numNonEmptyEmployee - idx;
                    System.arraycopy(users, 0, newUsers, 0, idx);
                    System.arraycopy(users, numNonEmptyEmployee + 1, newUsers,
                            numNonEmptyEmployee + 1, users.length - numNonEmptyEmployee - 1);
                    System.arraycopy(users, idx, newUsers, idx + 1, bidx);
                    newUsers[idx] = added[numNonEmptyEmployee].getColumnNumber();
                    applyEmployees(edits, root, newUsers);
                    edits.addEdit(parent.moveLayer(added[numNonEmptyEmployee],
                            false, bidx));
                }

                // In column layouts, move the child items of the previous employee to the new one
                if (columnLayout) {
                    // idx was incremented above, so idx - 1 is the selected employee.
                    ISolidObject[] prevChildren = added[idx - 1].getEmployeeObjects();
                    int numChildren = prevChildren == null ? 0 : prevChildren.length;
                    if (numChildren > 0) {
                        int newColumn = added[numNonEmptyEmployee].getColumnNumber();
                        for (int i = 0; i < numChildren; i++) {
                            edits.addEdit(new AssistShapeWrapper(prevChildren[i]));
                            prevChildren[i].setLeader(newColumn);
                        }
                        // The new employee gets its own copy of the list before the previous one
                        // is cleared.
                        int[] childIds = added[idx - 1].getEmployee().clone();
                        applyEmployees(edits, added[numNonEmptyEmployee], childIds);
                        applyEmployees(edits, added[idx - 1], null);
                        if (jalsaLioType == 98) {
                            edits.addEdit(parent.moveLayer(added[numNonEmptyEmployee], false, numChildren));
                        }
                    }
                }
                beginTextEdit(added[numNonEmptyEmployee], edits, false);
                newObject = added[numNonEmptyEmployee];
            }
        }
        if (newObject == null) {
            if (handled) {
                // Insert a node before the current one at the same level
                handleObject(parent, peer, true, edits, 1);
                // This relies on handleObject leaving the inserted node first in the selection.
                ISolidObject inserted = parent.getSelectedObjects()[0];
                applyItemText(jalsaLioType, inserted, false, null, employeePos, -1, false);
                // The inserted node is briefly edited so its text is applied, then editing returns
                // to the original node.
                mediator.getView().beginEdit(inserted);
                mediator.getView().stopEdit(inserted);
                JalsaLioLayout.refreshTextAttributes(parent, (JalsaLioNode) peer);
                mediator.select(peer, true, false, true);
                mediator.getView().beginEdit(peer);
            } else {
                // Insert new node below
                ClipItem childItem = JalsaLioClipBuilder.createClipItem(jalsaLioType, peer, true,
                        mediator, 5, employeePos);
                addChildNode(parent, peer, edits);
                ISolidObject newObj = parent.getSelectedObjects()[0];
                applyItemText(jalsaLioType, newObj, false, childItem, employeePos, -1, false);
                JalsaLioLayout.layoutDiagramObjects(parent, edits, mediator, this);
                JalsaLioLayout.refreshTextAttributes(parent, (JalsaLioNode) peer);
                JalsaLioLayout.refreshTextAttributes(parent, (JalsaLioNode) newObj);
                mediator.select(newObj, true, false, true);
                mediator.getView().beginEdit(newObj);
            }
        } else if (clipItem != null) {
            applyItemTextOptions(jalsaLioType, newObject, false, clipItem,
                    JalsaLioLayout.indexOfEmployee(parent, newObject), -1, false, false, true, false);
        }

        JalsaLioLayout.adjustJalsaLioNodes(parent, edits, mediator, this);
        JalsaLioLayout.adjustLevelNodes(parent);
        reflow(parent, mediator);

        applyToObject(parent, mediator);
        // The layout update runs only when action is set.
        if (action) {
            postJalsaLioOperation(mediator, parent, 0);
        }

        // Add shape selection to undo
        ISolidObject[] selected = mediator.getSelectedObjects();
        // The selection is stored after the changes, so undo restores it.
        edits.setSelection(selected);
        JalsaLioLayout.appendTextBuffer(edits, textSession);

        // commit to undo listener
        edits.end();
        mediator.getModel().fireUndoableEditUpdate(edits, "键入");
        mediator.getModel().fireStateChangeEvent(StateEvents.create(mediator.getView(), selected));
        executeCommand(12, true);
        return true;
    }
    /**
     * Pastes the text of a clip item into a JalsaLio, one node per line.
     *
     * @param mediator the shape mediator, or null for the window's one.
     * @param jalsaLio the target JalsaLio shape.
     * @param clip     the clip item to paste.
     * @return true when text was pasted.
     */
    public boolean pasteClipItem(IShapeMediator mediator, JalsaLioShape jalsaLio, ClipItem clip) {
        String clipText = clip.toString();
        // An empty clip pastes nothing and leaves the mediator and current JalsaLio unchanged.
        if (clipText == null || clipText.length() < 1) {
            return false;
        }
        // A null mediator falls back to the window's shape mediator. Every later call uses the
        // field set here.
        setMediator(mediator != null ? mediator : this.app.getShapeMediator());
        setCurrentJalsaLio(jalsaLio);
        int type = jalsaLio.getJalsaLio_Type();
        ISolidObject[] selected = jalsaLio.getSelectedObjects();
        ISolidObject[] affected = JalsaLioLayout2.filterAffected(4, this.mediator, selected, jalsaLio, true);
        // The selection counts as empty when filterAffected gives nothing usable, including a null
        // last entry. The target then falls back to the last selected object, or to the JalsaLio
        // when nothing is selected.
        boolean emptySelection = affected == null
                || affected.length < 1 || affected[affected.length - 1] == null;
        ISolidObject target = emptySelection
                ? (selected == null ? jalsaLio : selected[selected.length - 1])
                : affected[affected.length - 1];
        if (emptySelection) {
            ISolidObject leader;
            if (target == jalsaLio) {
                leader = jalsaLio;
            } else {
                leader = target.getLeaderObject();
            }
            // With no leader below the JalsaLio, a data node is picked by type. Type 36 takes the
            // first node, all other types the last, and no nodes leaves the target null.
            if (leader == null || leader == jalsaLio) {
                ISolidObject[] employees = JalsaLioLayout2.filterDataNodes(jalsaLio.getEmployeeObjects());
                int count = employees == null ? 0 : employees.length;
                if (count == 0) {
                    target = null;
                } else if (type == 86) {
                    target = employees[employees.length - 1];
                } else if (type == 36) {
                    target = employees[0];
                } else {
                    target = employees[employees.length - 1];
                }
            } else {
                target = leader;
            }
        }
        int depth = 0;
        int offset = 0;
        int columnNumber = jalsaLio.getColumnNumber();
        if (target != null) {
            int leaderColumn = target.getLeader();
            ISolidObject leaderObject = target.getLeaderObject();
            ISolidObject cursor = leaderObject;
            int column = leaderColumn;
            // Walks up the leader chain until the column matches the JalsaLio's column number,
            // counting one level per step. A target two leaders below the top ends with depth 2.
            // The JalsaLio itself is never walked.
            if (columnNumber != leaderColumn && target != jalsaLio) {
                for (; column != columnNumber; column = cursor.getColumnNumber()) {
                    cursor = cursor.getLeaderObject();
                    depth++;
                }
            }
            // When getRangeInfo returns a range, its first entry replaces the computed depth. That
            // depth chooses between plain-text insertion and node creation below.
            long[] range = JalsaLioClipBuilder.getRangeInfo(
                    this.mediator, offset, target, false, 1, depth, type);
            if (range != null) {
                depth = (int) range[0];
            }
            offset = JalsaLioLayout.indexOfEmployee(jalsaLio, target);
        }
        DocumentView editor = getTargetEditor();
        boolean editing = this.mediator.getView().isEditing();
        int maxChars = JalsaLioLayout.getNodeFlagEx(type, false, offset, depth);
        // A limit of -1 means no limit. When the depth is past the limit, the clip is inserted as
        // plain text into the current editor and no nodes are created or moved.
        if (maxChars != -1 && depth > maxChars) {
            editor.startUndoEdit();
            if (!editing && target != null) {
                this.mediator.getView().beginEdit(target);
            }
            DocumentModel doc = editor.getModel();
            boolean trackingRestored = doc.isTracking();
            try {
                // In view mode 1, tracking is turned off for the insert and its earlier state is
                // restored in the finally block. The restore runs even if the insert throws.
                if (this.app.viewMode == 1) {
                    trackingRestored = doc.isTracking();
                    doc.setTracking(false);
                }
                AttributeUtils.insertPlainText(clipText, editor, true, false);
            } finally {
                doc.setTracking(trackingRestored);
            }
            // The same label string is passed to fireUndoableEditUpdate for the node paths.
            editor.endUndoEdit("粘贴");
            executeCommand(12, true);
            return true;
        }
        ActionList actions = new ActionList(this.mediator, selected, null, true);
        ISolidObject[] directChildren = jalsaLio.getDirectChild();
        if (directChildren != null) {
            actions.addEdit(new ShapeOperation(this.mediator, directChildren, 10, true));
        }
        EditBuffer editState = ((EditorView) this.mediator).getEditBuffer();
        if (editState != null) {
            editState.startRecording(2);
        }
        ISolidObject focus = target;
        JalsaLioLayout.assignDisplayFlags(jalsaLio);
        DocumentModel trackingDoc = null;
        boolean trackingState = false;
        try {
            if (this.app.viewMode == 1) {
                trackingDoc = EditorView.activeTextView(this.app).getModel();
                trackingState = trackingDoc.isTracking();
                trackingDoc.setTracking(false);
            }
            String[] lines = splitLines(clipText);
            for (int i = 0; i < lines.length; i++) {
                ISolidObject reused = null;
                if (focus != null && (type == 113
                        || type == 115
                        || type == 105
                        || (type == 98 && depth == 0))) {
                    ISolidObject[] employees = jalsaLio.getEmployeeObjects();
                    int total = employees.length;
                    int filled = 0;
                    for (int j = 0; j < total; j++) {
                        SolidContentInterface content = employees[j].getDataByPointer();
                        if (content != null && (content instanceof DataPointer)) {
                            filled++;
                        }
                    }
                    // Nodes are reused before new ones are created. The threshold is the larger of
                    // the node count and a minimum: 2 for type 98 and 4 otherwise. For type 105 it
                    // is 1, 4 or 9 by node count: 1 node gives 1, 3 nodes give 4, 6 nodes give 9.
                    // While fewer nodes than that hold a DataPointer, the node at index filled is
                    // taken for this line.
                    int threshold = Math.max(total, type == 98 ? 2 : 4);
                    if (type == 105) {
                        threshold = Math.max(total, total > 4 ? 9 : (total > 1 ? 4 : 1));
                    }
                    if (filled < threshold) {
                        beginTextEdit(employees[filled], actions, false);
                        reused = employees[filled];
                        focus = employees[filled];
                    }
                }
                // No node was reused, so one is created. With no focus the JalsaLio text is reset
                // to hold one new node. Otherwise a node is added relative to the focus and placed
                // using slots from LayoutCalc.
                boolean newNode = reused == null;
                if (newNode) {
                    int siblingCount = 0;
                    if (focus == null) {
                        replaceJalsaLioText("", actions, 1);
                    } else {
                        handleObject(jalsaLio, focus, false, actions, 1);
                        siblingCount = 1;
                    }
                    ISolidObject[] current = jalsaLio.getSelectedObjects();
                    // The node just created is expected to be the first selected object, and later
                    // lines are written into it.
                    focus = current[0];
                    if (siblingCount != 0) {
                        LayoutCalc layout = new LayoutCalc(jalsaLio);
                        int[] slots = layout.getNodePosition(focus);
                        JalsaLioLayout.applyNodeAttributes(
                                focus, 1, layout, jalsaLio.getEmployeeCount(),
                                slots[0], slots[1], slots[2], this.mediator, actions);
                    }
                }
                if (lines[i] != null) {
                    int employeeIndex = JalsaLioLayout.indexOfEmployee(jalsaLio, focus);
                    replaceCellText(type, focus, lines[i], true, employeeIndex, -1);
                }
            }
            // Nodes and levels are adjusted before reflow, and reflow runs before applyToObject,
            // so the shape is applied with its final layout.
            JalsaLioLayout.adjustJalsaLioNodes(jalsaLio, actions, this.mediator, this);
            JalsaLioLayout.adjustLevelNodes(jalsaLio);
            reflow(jalsaLio, this.mediator);
            applyToObject(jalsaLio, this.mediator);
        } finally {
            if (trackingDoc != null) {
                trackingDoc.setTracking(trackingState);
            }
        }
        // The selection is taken after layout so the undo entry restores the nodes as they end up.
        // finish runs before the edit is fired.
        ISolidObject[] finalSelection = this.mediator.getSelectedObjects();
        actions.setSelection(finalSelection);
        postJalsaLioOperation(this.mediator, jalsaLio, 0);
        JalsaLioLayout.appendTextBuffer(actions, editState);
        actions.end();
        this.mediator.getModel().fireUndoableEditUpdate(actions, "粘贴");
        this.mediator.getModel().fireStateChangeEvent(
                StateEvents.create(this.mediator.getView(), finalSelection));
        executeCommand(12, true);
        return true;
    }
    /**
     * Splits the string on newline characters, returning at least one line.
     *
     * @param text the text to split.
     * @return the resulting lines.
     */
    private String[] splitLines(String text) {
        String[] result = null;
        // An empty input yields a single empty line, so callers always get at least one element.
        if (text.length() < 1) {
            String[] singleton = new String[1];
            singleton[0] = "";
            return singleton;
        }
        // Splits only on '\n'. A trailing newline adds no empty last line, but an empty line
        // between breaks is kept. For example, "a\n\nb\n" gives "a", "", "b", and "\n" gives one
        // empty line.
        String remaining = text;
        remaining.replace('\r', '\n');
        ArrayList lines = new ArrayList();
        int newline = remaining.indexOf(10);
        while (newline >= 0) {
            if (newline == 0) {
                lines.add("");
            } else {
                lines.add(remaining.substring(0, newline));
            }
            remaining = remaining.substring(newline + 1);
            newline = remaining.indexOf(10);
        }
        if (remaining.length() > 0) {
            lines.add(remaining);
        }
        String[] lineArray = new String[lines.size()];
        lines.toArray(lineArray);
        return lineArray;
    }
    /**
     * Pastes a clip item into the JalsaLio at the given text node item.
     *
     * @param item the target node item, or null.
     * @param clip the clip item to paste.
     * @return true on success.
     */
    private boolean pasteTextAtNode(JalsaLioItem item, ClipItem clip) {
        String clipText = clip.toString();
        if (clipText == null || clipText.length() < 1) {
            return false;
        }
        ISolidObject current = this.mediator == null ? null : this.mediator.getCurrentCanvas();
        // Only a JalsaLio canvas can take a node paste. Any other canvas, or none, returns false.
        if (current == null || !current.isJalsaLio()) {
            return false;
        }
        JalsaLioShape jalsaLio = (JalsaLioShape) current;
        setCurrentJalsaLio(jalsaLio);
        caretAtItem(item);
        DocumentView editor = getTargetEditor();
        int type = jalsaLio.getJalsaLio_Type();
        int depth = item == null ? 0 : item.getSourceNode().getLevel();
        int maxChars = JalsaLioLayout.getNodeFlag(type, false);
        if (maxChars != -1 && depth > maxChars) {
            editor.startUndoEdit();
            AttributeUtils.insertPlainText(clipText, editor, true, false);
            editor.endUndoEdit("粘贴");
            executeCommand(12, true);
            return true;
        }
        ISolidObject[] selected = jalsaLio.getSelectedObjects();
        ActionList actions = new ActionList(this.mediator, selected, null, true);
        ISolidObject[] directChildren = jalsaLio.getDirectChild();
        if (directChildren != null) {
            actions.addEdit(new ShapeOperation(this.mediator, directChildren, 10, true));
        }
        EditBuffer editState = ((EditorView) this.mediator).getEditBuffer();
        if (editState != null) {
            editState.startRecording(2);
        }
        JalsaLioLayout.assignDisplayFlags(jalsaLio);
        fillTextNodes(item, jalsaLio, actions, editor, depth, clipText, false);
        reflow(jalsaLio, this.mediator);
        ISolidObject[] finalSelection = this.mediator.getSelectedObjects();
        actions.setSelection(finalSelection);
        applyToObject(jalsaLio, this.mediator);
        postJalsaLioOperation(this.mediator, jalsaLio, 0);
        JalsaLioLayout.appendTextBuffer(actions, editState);
        actions.end();
        this.mediator.getModel().fireUndoableEditUpdate(actions, "粘贴");
        this.mediator.getModel().fireStateChangeEvent(
                StateEvents.create(this.mediator.getView(), finalSelection));
        executeCommand(12, true);
        return true;
    }
    /**
     * From the text pane: the item's node is the one edited (the node in edit takes the key), and
     * the node text's caret, and the text view's, go to the pane's offset in its text.
     */
    private void caretAtItem(JalsaLioItem item) {
        long[] pointers = item == null ? null : item.getDataPointers();
        SolidContentInterface text = pointers == null ? null : item.getShape().getDataByPointer();
        if (text instanceof DataPointer) {
            if (mediator.getView().isEditing() && mediator.getView().getEditObject() != item.getShape()) {
                mediator.select(item.getShape(), true, false, true);
                mediator.getView().beginEdit(item.getShape());
            }
            long caret = item.getStartOffset(((DataPointer) text).getDocumentView().getDocModel()) + pointers[2];
            ((DataPointer) text).setSelection(caret, caret);
            ((DataPointer) text).getDocumentView().getSelection().setCaret(caret);
        }
    }
    /**
     * Fills one or more text nodes with text, line by line, adding
     * new nodes as needed.
     *
     * @param first     the first node item, or null.
     * @param jalsaLio  the JalsaLio shape.
     * @param actions   the action list for undo/redo.
     * @param editor    the document view.
     * @param level     the node level.
     * @param text      the text to insert.
     * @param atEnd     flag passed on when inserting the node and the first line.
     */
    private void fillTextNodes(JalsaLioItem first, JalsaLioShape jalsaLio,
                               ActionList actions, DocumentView editor,
                               int level, String text, boolean atEnd) {
        // A node already in edit takes priority. Otherwise the given item's shape is selected and
        // put into edit so the first line has somewhere to go.
        ISolidObject activeObject = null;
        if (this.mediator.getView().isEditing()) {
            activeObject = this.mediator.getView().getEditObject();
        } else if (first != null) {
            activeObject = first.getShape();
            this.mediator.select(activeObject, true, false, true);
            this.mediator.getView().beginEdit(activeObject);
        }
        int type = jalsaLio.getJalsaLio_Type();
        String[] lines = splitLines(text);
        boolean addedToCanvas = false;
        boolean editingAtEnd = false;
        if (activeObject != null) {
            DataPointer dp = (DataPointer) activeObject.getDataByPointer();
            // Compares the end of the edit range with the text length minus one. If the range does
            // not reach that position, a node is reused or created before the first line is
            // written. Otherwise the first line goes into the node already being edited. The cast
            // assumes the edited object carries a DataPointer.
            editingAtEnd = dp.getRange().getEnd() == dp.getLength() - 1L;
        }
        if (!editingAtEnd) {
            int employeeIndex;
            if (activeObject == null) {
                employeeIndex = 0;
            } else {
                employeeIndex = JalsaLioLayout.indexOfEmployee(jalsaLio, activeObject);
            }
            ISolidObject lastAdded = null;
            ClipItem clip = null;
            if (activeObject != null
                    && (type == 113
                    || type == 115
                    || type == 105
                    || (type == 98 && level == 0))) {
                ISolidObject[] employees = jalsaLio.getEmployeeObjects();
                int total = employees.length;
                int filled = 0;
                for (int i = 0; i < total; i++) {
                    SolidContentInterface content = employees[i].getDataByPointer();
                    if (content != null && (content instanceof DataPointer)) {
                        filled++;
                    }
                }
                int threshold = Math.max(total, type == 98 ? 2 : 4);
                if (type == 105) {
                    threshold = Math.max(total, total > 4 ? 9 : (total > 1 ? 4 : 1));
                }
                if (filled < threshold) {
                    // The children are read before the reused node takes over, because they are
                    // re-parented to it below.
                    ISolidObject[] children = activeObject.getEmployeeObjects();
                    clip = JalsaLioClipBuilder.createClipItem(
                            type, activeObject, true, this.mediator, 5, employeeIndex);
                    beginTextEdit(employees[filled], actions, false);
                    lastAdded = employees[filled];
                    int currentIndex = JalsaLioLayout.indexOfEmployee(jalsaLio, employees[filled]);
                    applyItemTextOptions(type, employees[filled], false, clip, currentIndex, -1, false, addedToCanvas, !addedToCanvas, false);
                    int childCount = children.length;
                    if (childCount > 0) {
                        // Each child's leader is set to the reused node's column and its column is
                        // recorded. The children are then cleared from the old node and assigned
                        // to the reused one through the action list, so undo can restore them.
                        int[] movedColumns = new int[childCount];
                        for (int i = 0; i < childCount; i++) {
                            children[i].setLeader(employees[filled].getColumnNumber());
                            movedColumns[i] = children[i].getColumnNumber();
                        }
                        applyEmployees(actions, activeObject, null);
                        applyEmployees(actions, employees[filled], movedColumns);
                    }
                }
            }
            // True when no existing node was reused, meaning a new node must be created on the
            // canvas. The same flag is passed to applyItemTextOptions as a pair with its negation.
            addedToCanvas = lastAdded == null;
            if (addedToCanvas) {
                boolean needsReflow = false;
                if (activeObject == null) {
                    replaceJalsaLioText("", actions, 1);
                } else {
                    clip = JalsaLioClipBuilder.createClipItem(
                            type, activeObject, true, this.mediator, 4, employeeIndex);
                    handleObject(jalsaLio, activeObject, !atEnd, actions, 1);
                    needsReflow = true;
                }
                ISolidObject[] selected = jalsaLio.getSelectedObjects();
                activeObject = selected[0];
                if (needsReflow) {
                    LayoutCalc layout = new LayoutCalc(jalsaLio);
                    int[] slots = layout.getNodePosition(activeObject);
                    JalsaLioLayout.applyNodeAttributes(
                            activeObject, 1, layout, jalsaLio.getEmployeeCount(),
                            slots[0], slots[1], slots[2], this.mediator, actions);
                }
                if (clip != null) {
                    applyItemTextOptions(type, selected[0], false, clip, employeeIndex, -1, false, addedToCanvas, !addedToCanvas, false);
                }
                this.mediator.select(activeObject, true, false, true);
                this.mediator.getView().beginEdit(activeObject);
            }
        }
        // The first line goes into the active node only when it is non-empty. Later lines are
        // written even when empty.
        if (lines != null && lines.length > 0 && lines[0] != null && lines[0].length() > 0) {
            int employeeIndex = JalsaLioLayout.indexOfEmployee(jalsaLio, activeObject);
            replaceCellText(type, activeObject, lines[0], atEnd, employeeIndex, -1);
        }
        boolean insertAsSibling = false;
        for (int i = 1; i < lines.length; i++) {
            ISolidObject lastAdded = null;
            ClipItem clip = null;
            if (type == 113
                    || type == 115
                    || type == 105
                    || (type == 98 && level == 0)) {
                ISolidObject[] employees = jalsaLio.getEmployeeObjects();
                int total = employees.length;
                int filled = 0;
                for (int j = 0; j < total; j++) {
                    SolidContentInterface content = employees[j].getDataByPointer();
                    if (content != null && (content instanceof DataPointer)) {
                        filled++;
                    }
                }
                int threshold = Math.max(total, type == 98 ? 2 : 4);
                if (type == 105) {
                    threshold = Math.max(total, total > 4 ? 9 : (total > 1 ? 4 : 1));
                }
                if (filled < threshold) {
                    int employeeIndex2 = JalsaLioLayout.indexOfEmployee(jalsaLio, activeObject);
                    clip = JalsaLioClipBuilder.createClipItem(
                            type, activeObject, true, this.mediator, 5, employeeIndex2);
                    beginTextEdit(employees[filled], actions, false);
                    lastAdded = employees[filled];
                    if (insertAsSibling) {
                        int currentIndex = JalsaLioLayout.indexOfEmployee(jalsaLio, employees[filled]);
                        applyItemTextOptions(type, employees[filled], false, clip, currentIndex, -1, false, addedToCanvas, !addedToCanvas, false);
                        ISolidObject[] children = activeObject.getEmployeeObjects();
                        int childCount = children.length;
                        if (childCount > 0) {
                            int[] movedColumns = new int[childCount];
                            for (int j = 0; j < childCount; j++) {
                                children[j].setLeader(employees[filled].getColumnNumber());
                                movedColumns[j] = children[j].getColumnNumber();
                            }
                            applyEmployees(actions, activeObject, null);
                            applyEmployees(actions, employees[filled], movedColumns);
                        }
                    }
                    activeObject = employees[filled];
                }
            }
            addedToCanvas = lastAdded == null;
            if (addedToCanvas) {
                int employeeIndex = JalsaLioLayout.indexOfEmployee(jalsaLio, activeObject);
                // While insertAsSibling is false, each further line becomes a child node of the
                // previous one through addChildNode and addNodeAt. When it is true, a sibling is
                // added with handleObject and given the clip's text options.
                if (insertAsSibling) {
                    clip = JalsaLioClipBuilder.createClipItem(
                            type, activeObject, true, this.mediator, 4, employeeIndex);
                }
                if (insertAsSibling) {
                    handleObject(jalsaLio, activeObject, insertAsSibling, actions, 1);
                } else {
                    addChildNode(jalsaLio, activeObject, actions);
                    JalsaLioLayout.layoutDiagramObjects(jalsaLio, actions, this.mediator, this);
                }
                ISolidObject[] selected = jalsaLio.getSelectedObjects();
                if (insertAsSibling) {
                    applyItemTextOptions(type, selected[0], false, clip, employeeIndex, -1, false, addedToCanvas, !addedToCanvas, false);
                }
                activeObject = selected[0];
            }
            if (lines[i] != null) {
                int employeeIndex2 = JalsaLioLayout.indexOfEmployee(jalsaLio, activeObject);
                replaceCellText(type, activeObject, lines[i], true, employeeIndex2, -1);
            }
        }
        // The last node is left selected and in edit only when the final pass created a node.
        if (addedToCanvas) {
            this.mediator.select(activeObject, true, false, true);
            this.mediator.getView().beginEdit(activeObject);
        }
    }
    /**
     * Pastes over the text of the given node items.
     *
     * @param overItems the node items whose text is replaced.
     * @param plainText text inserted directly at the start of the range, or null.
     * @param left      unused.
     * @param atEnd     flag passed on when moving the first node's text.
     * @param clip      the clip item to paste.
     */
    private void pasteOverNodes(ArrayList overItems, String plainText, boolean left, boolean atEnd, ClipItem clip) {
        if (overItems == null) {
            return;
        }
        ISolidObject current = this.mediator.getCurrentCanvas();
        if (current == null || !current.isJalsaLio()) {
            return;
        }
        JalsaLioShape sa = (JalsaLioShape) current;
        ISolidObject[] selected = sa.getSelectedObjects();
        setCurrentJalsaLio(sa);
        // A single active item only has its employee assignment cleared. No text is pasted and no
        // undo entry is recorded.
        if (overItems.size() == 1 && ((JalsaLioItem) overItems.get(0)).isActive()) {
            applyEmployees(null, ((JalsaLioItem) overItems.get(0)).getParentShape(), null);
            return;
        }
        String text = clip.toString();
        ActionList actions = new ActionList(this.mediator, selected, null, true);
        ISolidObject[] targets = sa.getDirectChild();
        actions.addEdit(new ShapeOperation(this.mediator, targets, 10, true));
        EditBuffer buffer = ((EditorView) this.mediator).getEditBuffer();
        if (buffer != null) {
            buffer.startRecording(2);
        }
        DocumentView editor = getTargetEditor();
        DocumentModel model = editor.getModel();
        this.activeEdit = sa.getJalsaLioLayout(this.mediator).getSecondaryTree();
        JalsaLioLayout.assignDisplayFlags(sa);
        DocumentStructure styles = model.getStructure();
        ArrayList rows = collectTextRanges(sa, overItems, true);
        int count = rows.size();
        // collectCellRows must return at least one row. Each row holds the object at index 2, a
        // start reference at 3, the text length at 4, and the selected range start and end at 5
        // and 6.
        Object[] firstRow = (Object[]) rows.get(0);
        long rangeStart = (Long) firstRow[5];
        long rangeEnd = (Long) firstRow[6];
        long rangeLen = (Long) firstRow[4];
        DocElement element = model.getElement(rangeStart);
        Object[] lastRow = count > 1 ? (Object[]) rows.get(count - 1) : null;
        // singleItem holds when the first row is selected from its start to the end of its text,
        // or when the range is empty and there are further rows or only one related element.
        boolean singleItem = rangeStart != rangeEnd
                && rangeStart == ((Long) firstRow[3]).longValue()
                && rangeEnd >= rangeLen - 1L
                || rangeStart == rangeEnd && (count > 1 || styles.getSectionKind(element) == 1);
        // With exactly one item and plain text to insert over it, its text is cleared up to the
        // final position and the node structure is left alone.
        boolean rowRestore = singleItem && overItems.size() == 1 && plainText != null;
        boolean atLastNode = ((JalsaLioItem) overItems.get(overItems.size() - 1)).getSourceNode().getNextNode() == null;
        if (!rowRestore) {
            boolean multiRow = lastRow != null;
            if (multiRow) {
                long lastStart = (Long) lastRow[5];
                long lastEnd = (Long) lastRow[6];
                long lastLen = (Long) lastRow[4];
                multiRow = lastStart == ((Long) lastRow[3]).longValue() && lastEnd >= lastLen - 1L
                        || lastStart == lastEnd && count > 1;
            }
            // A last row that is only partly selected keeps its node and loses just the selected
            // span. A fully covered last row goes through canMove like the middle rows.
            if (lastRow != null && !multiRow) {
                model.removeRange((Long) lastRow[5], (Long) lastRow[6] - (Long) lastRow[5]);
            }
            if (lastRow != null && multiRow) {
                canMove(sa, (ISolidObject) ((Object[]) rows.get(count - 1))[2], actions);
            }
            // Middle rows run from count-2 down to 1. The first and last rows are handled
            // separately.
            for (int i = count - 2; i >= 1; i--) {
                canMove(sa, (ISolidObject) ((Object[]) rows.get(i))[2], actions);
            }
            if (singleItem) {
                if (plainText != null) {
                    model.removeRange(rangeStart, rangeLen - 1L - rangeStart);
                    selectForEdit((ISolidObject) ((Object[]) rows.get(0))[2], true);
                } else {
                    canMove(sa, (ISolidObject) ((Object[]) rows.get(0))[2], actions);
                }
            } else {
                if (rangeStart == rangeEnd) {
                    moveNodeText(sa, (ISolidObject) ((Object[]) rows.get(0))[2], rangeStart, rangeLen,
                            ((JalsaLioItem) overItems.get(0)).getSourceNode(), actions, atEnd);
                } else {
                    int startPara = model.getStructure().getSectionIndex(element);
                    // One position of the range is left out of the removal. For a start of 10 and
                    // an end of 15, four positions go and the node length passed on drops by four.
                    long removed = rangeEnd - rangeStart - 1L;
                    model.removeRange(rangeStart, removed);
                    rangeStart = moveNodeText(sa, (ISolidObject) ((Object[]) rows.get(0))[2], rangeStart, rangeLen - removed,
                            ((JalsaLioItem) overItems.get(0)).getSourceNode(), actions, atEnd);
                    adjustLevels(model, rangeStart, rangeLen - removed, startPara);
                    selectForEdit((ISolidObject) ((Object[]) rows.get(0))[2], true);
                }
                // After merging into the first node, the fill no longer counts as starting at the
                // last node.
                atLastNode = false;
            }
            editor.getCaret().setCaret(rangeStart);
            executeCommand(12, true);
        } else {
            model.removeRange(rangeStart, rangeLen - 1L - rangeStart);
            editor.getCaret().setCaret(rangeStart);
            atLastNode = false;
        }
        if (plainText != null) {
            long caret = editor.getCaret().getPosition();
            editor.insertText(rangeStart, plainText, new SectionRange(editor.getInputAttributes()));
            // The caret moves forward by the inserted length, so a caret of 12 with "abc" inserted
            // ends at 15.
            long newCaret = caret + plainText.length();
            editor.getCaret().setCaret(newCaret);
            executeCommand(12, true);
        } else if (text != null) {
            // Assumes the current registry entry is a JalsaLioPopup. The first collected item sets
            // the level used for the new nodes.
            ArrayList nodeItems = ((JalsaLioPopup) this.app.getRegistry().getCurrent()).collectItems();
            JalsaLioItem firstItem = nodeItems == null ? null : (JalsaLioItem) nodeItems.get(0);
            fillTextNodes(firstItem, sa, actions, editor, firstItem == null ? 0 : firstItem.getSourceNode().getLevel(), text, atLastNode);
        }
        reflow(sa, this.mediator);
        // The layout root captured before editing is committed once reflow is done.
        if (this.activeEdit != null) {
            this.activeEdit.refresh();
        }
        actions.setSelection(this.mediator.getSelectedObjects());
        applyToObject(sa, this.mediator);
        postJalsaLioOperation(this.mediator, sa, 0);
        JalsaLioLayout.appendTextBuffer(actions, buffer);
        actions.end();
        this.mediator.getModel().fireUndoableEditUpdate(actions, "粘贴");
        this.mediator.getModel().fireStateChangeEvent(
                StateEvents.create(this.mediator.getView(), sa));
        executeCommand(12, true);
    }

	private LayoutTree tree;
	// Tab 键：先尝试升级/降级节点，未处理且为升级方向时插入制表符。
	public boolean insertTab(JalsaLioShape shape, ISolidObject object, boolean promote) {
			SolidContentInterface data = object.getDataByPointer();
			if (data instanceof DataPointer) {
					DataPointer ptr = (DataPointer) data;
					DocumentView view = ptr.getDocumentView();
					DocumentModel doc = view.getModel();
					long pointer = ptr.getStartPosition();
					long cur = view.getCaretOffset();
					DocElement elem = doc.getElement(cur);
					if (pointer != cur && doc.getParaStart(cur) != cur) {
							return false;
						}
					if (promote
							? doUpgrade(this.mediator, shape, new ISolidObject[]{object}, true, true)
							: demote(this.mediator, shape, new ISolidObject[]{object}, true)) {
							return true;
						}
					if (promote) {
							boolean tracking = doc.isTracking();
							doc.setTracking(false);
							AttributeUtils.insertText("\t", view, true);
							doc.setTracking(tracking);
							view.setUndoLabel("插入制表符");
							if (AppContext.isEditable(view)) {
									CommandNotifier.refreshAll(view);
								}
						}
				}
			return false;
		}
	// 复用属性 (1, 8) 中记下的索引，仅当其 (52, 索引) 条目仍存在时有效；否则新建索引并写回。
	protected static int getOrCreateIndex(DocumentModel model) {
			Object stored = model.getSharedPool().get(1, 8);
			if (stored != null) {
					int storedIndex = (Integer) stored;
					if (model.getSharedPool().get(52, storedIndex) != null)
						return storedIndex;
				}
			int newIndex = model.getSharedPool().register(new Object(), 52);
			model.getSharedPool().put(1, 8, newIndex);
			return newIndex;
		}
	private DocumentView getTargetEditor() {
			if (this.canvas == null)
				this.canvas = (JalsaLioShape) this.mediator.getCurrentCanvas();
			if (this.canvas == null)
				return null;
			DocumentView view = getEditingEditor();
			if (view == null)
				view = this.canvas.getJalsaLioLayout(this.mediator).getEditor();
			return view;
		}
	private DocumentView getEditingEditor() {
			ISolidObject editObject = mediator.getView().getEditObject();
			if (editObject == null || !mediator.getView().isEditing())
				return null;
			SolidContentInterface content = editObject.getDataByPointer();
			if (!(content instanceof DataPointer))
				return null;
			return ((DataPointer) content).getDocumentView();
		}
	public void insertPicture(ISolidObject object, IShapeMediator mediator) {
			if (object == null) return;
			mediator.select(object, true);
			ISolidObject[] targets = new ISolidObject[]{object};
			EditLog log = new ActionList(mediator, targets, targets, true);
			ShapeOperation shapeOp = new ShapeOperation(mediator, targets, 10, true);
			log.addEdit(shapeOp);
			UndoEdit pictureEdit = JalsaLioLayout.insertPicture(mediator, object);
			if (pictureEdit == null) return;
			log.addEdit(pictureEdit);
			log.end();
			mediator.fireChangeEvent(object);
			mediator.getModel().fireUndoableEditUpdate(log, "插入图片");
			executeCommand(12, null);
			executeCommand(14, null);
		}
	private void addIndex(ArrayList list, int index) {
			if (index != -1 && (list.size() < 0 || list.indexOf(index) < 0)) {
					list.add(Integer.valueOf(index));
				}
		}
	private void collectIndices(ArrayList list, JalsaLioItem item) {
			if (item.isActive()) {
					addIndex(list, item.getParentShape().getColumnNumber());
				}
			if (item.hasPointers()) {
					addIndex(list, item.getIndex());
				}
		}
	public Object executeCommand(int code, Object arg) {
			LayoutRegistry registry = this.app.getRegistry();
			switch (code) {
				case 0:
					registry.dispatch(this, code, arg, true);
					break;
				case 1:
				case 3:
				case 13:
					registry.dispatch(this, code, arg, true);
					break;
				case 12: {
						setUpdating(true);
						boolean autoCommit = (arg != null && arg instanceof Boolean)
								? ((Boolean) arg).booleanValue() : false;
						executeCommand(16, true);
						registry.dispatch(this, code, arg, false);
						if (autoCommit) {
								this.mediator = this.app.getShapeMediator();
								DocumentView editor = getEditingEditor();
								if (editor == null) editor = EditorView.activeTextView(this.app);
								executeCommand(0, (editor == null) ? null : editor.getHighlightRanges());
							}
						break;
					}
				case 14:
				case 16:
					registry.dispatch(this, code, arg, false);
					break;
				default:
					break;
			}
			return null;
		}
	public Component getEditorComponent() {
			if (mediator == null || mediator.getView() == null)
				return null;
			return mediator.getView().getEditor();
		}
	public static void dispatchCommand(AppWindow app, int code, Object arg) {
			dispatchCommandFiltered(app, code, arg, false, true);
		}
	/**
	 * 转发命令到当前窗口的 JalsaLio 编辑器。
	 * skipIfRunning 为 true 时，注册器正在执行则不转发；skipIfLocked 为 true 时，注册器锁定则不转发。
	 */
	public static void dispatchCommandFiltered(AppWindow app, int code, Object arg,
			boolean skipIfRunning, boolean skipIfLocked) {
			if (!app.getViewManager().isFeatureOn(902)) return;
			if (code == 12 && app.getRegistry().isRunning())
				app.getRegistry().cancelPending();
			if (skipIfRunning && app.getRegistry().isRunning()) return;
			if (skipIfLocked && app.getRegistry().isLockedOut()) return;
			EditorView ev = (EditorView) app.getShapeMediator();
			if (ev != null && !ev.isClosed()) {
					getInstance(app).executeCommand(code, arg);
				}
		}
	public Object handleCommand(int code, Object arg) {
			this.mediator = this.app.getShapeMediator();
			switch (code) {
				case 0: {
						ArrayList items = (ArrayList) arg;
						if (items == null) return null;
						int itemCount = items.size();
						ShapeView sv = this.mediator.getView();
						ArrayList ids = new ArrayList<>();
						for (int i = 0; i < itemCount; ++i) {
								this.collectIndices(ids, (JalsaLioItem) items.get(i));
							}
						JalsaLioItem firstItem = (JalsaLioItem) items.get(0);
						JalsaLioShape jalsaLio = ((LayoutTree) firstItem.getSourceNode().getRoot()).getShape();
						this.setCurrentJalsaLio(jalsaLio);
						Item sheet = this.getActiveSheet(this.mediator, jalsaLio);
						if (ids.size() == 1) {
								boolean wasActive = firstItem.isActive();
								ISolidObject textShape = (ISolidObject) sheet.findByKey(49, (Integer) ids.get(0));
								if (textShape == null) {
										ISolidObject shape = firstItem.getShape();
										if (shape == null)
												return null;
										textShape = shape;
										this.mediator.select(shape, true, false, true);
										sv.beginEdit(shape);
									}
								ISolidObject[] selected = jalsaLio.getSelectedObjects();
								if (selected != null && selected.length > 1)
										this.mediator.deSelectAll(false);
								if (!textShape.isSelected())
										this.mediator.select(textShape, true, false, true);
								if (!wasActive)
										sv.beginEdit(textShape);
							} else {
								this.mediator.deSelectAll(false);
								if (ids.size() > 0) {
										for (int j = 0; j < ids.size(); ++j) {
												Object nodeShape = sheet.findByKey(49, (Integer) ids.get(j));
												this.mediator.select((ISolidObject) nodeShape, false);
											}
									} else
									this.mediator.select(jalsaLio, false);
								this.mediator.synchronizeState(jalsaLio.getSelectedObjects());
							}
						boolean wasEditing = sv.isEditing();
						// 应用类型 0 或 2 时按各节点自身的文本选区处理，否则在目标编辑器内统一选区。
						boolean textMode = sv.getAppType() == 0 || sv.getAppType() == 2;
						boolean multiple = itemCount > 1;
						if (textMode) {
								boolean first = true;
								ISolidObject cur = null;
								for (int idx = 0; idx < itemCount; ++idx) {
										JalsaLioItem item = (JalsaLioItem) items.get(idx);
										ISolidObject target = this.findTargetObject(item, sheet);
										if (target == null) {
												target = cur;
											} else {
												cur = target;
											}
										if (target != null) {
												DataPointer body = (DataPointer) target.getDataByPointer();
												DocumentView doc = body.getDocumentView();
												DocumentModel docModel = this.getTargetEditor().getModel();
												int num = item.getSourceLevel();
												long[] p = item.getDataPointers();
												// p[0] 为区段数，其后每段依次为起点、终点偏移
												if (p != null && !multiple) {
														long offsets = docModel.getOffsets().offsetOf(num);
														for (int k = 0; k < p[0]; ++k) {
																long tableStart = offsets + p[2 * k + 2];
																boolean visible = target.getHide() == 0;
																if (target != null) {
																		if (!visible) {
																				this.mediator.select(target, first, false, true);
																			} else {
																				TextSelection sel = doc.getSelection();
																				long layout = body.getLength();
																				if (first) {
																						if (!wasEditing && visible) {
																								sv.beginEdit(target);
																								sv.stopEdit(target);
																							}
																						sel.setLocked(multiple);
																						doc.setIgnoreRepaint(multiple);
																						sel.setCaret(tableStart);
																						first = false;
																					} else
																					sel.extendTo(tableStart, false);
																				sel.setSelectionEnd(Math.min(layout,
																						offsets + p[2 * k + 3]));
																			}
																	}
															}
														continue;
													}
												this.mediator.select(target, false);
											}
									}
							} else {
								DocumentView doc = this.getTargetEditor();
								TextSelection sel = doc.getSelection();
								sel.setLocked(multiple);
								doc.setIgnoreRepaint(multiple);
								DocumentModel docModel = doc.getModel();
								boolean first = true;
								for (int m = 0; m < itemCount; ++m) {
										JalsaLioItem item = (JalsaLioItem) items.get(m);
										int num = item.getSourceLevel();
										long[] p = item.getDataPointers();
										if (p != null) {
												long offsets = docModel.getOffsets().offsetOf(num);
												for (int k = 0; k < p[0]; ++k) {
														if (first) {
																sel.setCaret(offsets + p[2 * k + 2]);
																first = false;
															} else sel.extendTo(offsets + p[2 * k + 2], false);
														sel.setSelectionEnd(offsets + p[2 * k + 3]);
													}
											}
									}
							}
						ISolidObject[] selectedShapes = this.mediator.getSelectedObjects();
						this.mediator.synchronizeState(selectedShapes);
						break;
					}
				case 1:
				case 4: {
						String text = null;
						DocumentModel trackedDoc = null;
						boolean isTracking = false;
						try {
								if (this.app.viewMode == 1) {
										trackedDoc = EditorView.activeTextView(this.app).getModel();
										isTracking = trackedDoc.isTracking();
										trackedDoc.setTracking(false);
									}
								if (arg instanceof Object[]) {
										Object[] args = (Object[]) arg;
										boolean replaceAll = (Boolean) args[1];
										text = (String) args[2];
										ArrayList selected = (ArrayList) args[0];
										int size = selected.size();
										boolean ranged = size > 1;
										if (size == 1) {
												long[] p = ((JalsaLioItem) selected.get(0)).getDataPointers();
												ranged = p[2] != p[3];
											}
										if (ranged) {
												applyTextEditSimple(selected, replaceAll, text, code == 4, false);
												break;
											}
										JalsaLioItem node = size < 1 ? null : (JalsaLioItem) selected.get(0);
										// a node's text is a story of its own, which the text view's caret can't reach
										if (!this.mediator.getView().isEditing() || node != null) {
												ISolidObject[] selectedShapes = this.canvas.getSelectedObjects();
												ActionList edits = new ActionList(this.mediator, selectedShapes, null, true);
												edits.addEdit(new ShapeOperation(this.mediator, selectedShapes, 10, true));
												EditBuffer buffer = ((EditorView) this.mediator).getEditBuffer();
												if (buffer != null)
													buffer.startRecording(2);
												ISolidObject shape = (node == null)
														? selectedShapes[0]
														: node.getShape();
												this.mediator.select(shape, true, false, true);
												this.beginTextEdit(shape, edits, true);
												DocumentView doc = ((DataPointer) shape
														.getDataByPointer()).getDocumentView();
												long oldCaret = node == null ? doc.getSelection().getPosition()
														: node.getStartOffset(doc.getDocModel()) + node.getDataPointers()[2];
												doc.insertText(oldCaret, text, new SectionRange(doc.getInputAttributes()));
												shape.setJalsaLioChangeText(true);
												long caret = oldCaret + text.length();
												doc.getSelection().setCaret(caret);
												edits.setSelection(this.canvas.getSelectedObjects());
												JalsaLioLayout.appendTextBuffer(edits, buffer);
												edits.end();
												this.mediator.getModel().fireUndoableEditUpdate(
														edits, "键入");
												this.mediator
														.getModel()
														.fireStateChangeEvent(StateEvents.create(this.mediator.getView(), shape));
												this.executeCommand(12, true);
												break;
											}
									} else if (arg instanceof String) {
										text = (String) arg;
									}
								DocumentView editor = this.mediator.getView().getEditor();
								long oldCaret = editor.getSelection().getPosition();
								AttributeUtils.typeText(text, editor, true, true);
								long caret = oldCaret + text.length();
								editor.getSelection().setCaret(caret);
							} finally {
								if (trackedDoc != null)
									trackedDoc.setTracking(isTracking);
							}
						this.executeCommand(12, true);
						break;
					}
				case 2: {
						boolean hide = false;
						ArrayList selected;
						if (arg instanceof Object[]) {
								Object[] args = (Object[]) arg;
								hide = ((Boolean) args[1]).booleanValue();
								selected = (ArrayList) args[0];
							} else
							selected = (ArrayList) arg;
						int count = (selected == null) ? 0 : selected.size();
						boolean ranged = (count > 1);
						if (count == 1) {
								long[] p = ((JalsaLioItem) selected.get(0)).getDataPointers();
								ranged = (p[2] != p[3]);
							}
						if (ranged) {
								if (selected != null)
									applyTextEditSimple(selected, hide, null, true,
											false);
							} else if (count > 0) {
								this.handleTyping((JalsaLioItem) selected.get(0), true, null);
							}
						if (this.mediator.getView() != null
								&& this.mediator.getView()
										.isEditing()
								&& this.mediator instanceof EditorView) {
								((EditorView) this.mediator)
										.refresh();
							}
						break;
					}
				case 3:
				case 17: {
						ArrayList newBasisNodes = (ArrayList) arg;
						if (newBasisNodes != null)
							this.deleteSelection(this.mediator,
									(JalsaLioItem) newBasisNodes.get(0), code == 17);
						if (this.mediator.getView() != null
								&& this.mediator.getView().isEditing()
								&& this.mediator instanceof EditorView) {
								((EditorView) this.mediator).refresh();
							}
						break;
					}
				case 5: {
						boolean isReverse = (Boolean) arg;
						ISolidObject[] selectedShapes = this.canvas.getSelectedObjects();
						if (isReverse)
							this.upgrade(this.mediator, this.canvas,
									selectedShapes, true);
						else
							demote(this.mediator, this.canvas,
									selectedShapes, true);
						break;
					}
				case 6: {
						boolean isForward = (Boolean) arg;
						ISolidObject[] selectedShapes = this.canvas.getSelectedObjects();
						if (isForward)
							reorderForward(this.mediator, this.canvas, selectedShapes);
						else
							reorderBackward(this.mediator, this.canvas, selectedShapes);
						break;
					}
				case 7: {
						ISolidObject parentShape = ((JalsaLioItem) arg).getParentShape();
						DocumentModel trackedDoc = null;
						boolean isTracking = false;
						try {
								if (this.app.viewMode == 1) {
										trackedDoc = EditorView.activeTextView(this.app).getModel();
										isTracking = trackedDoc.isTracking();
										trackedDoc.setTracking(false);
									}
								insertPicture(parentShape, this.mediator);
							} finally {
								if (trackedDoc != null)
									trackedDoc.setTracking(isTracking);
							}
						break;
					}
				case 9: {
						this.app
								.getCommandRouter()
								.perform(1, 20, 0, null, 0, 0);
						break;
					}
				case 10: {
						ArrayList selected = (ArrayList) arg;
						int count = (selected == null) ? 0 : selected.size();
						boolean ranged = (count > 1);
						if (count == 1) {
								long[] p = ((JalsaLioItem) selected.get(0)).getDataPointers();
								ranged = (p[2] != p[3]);
							}
						DocumentView targetEditor = this.getTargetEditor();
						ClipItem item;
						if ("text/plain".equals(targetEditor.getContentType()))
							item = this.app.getClipBoard().getClipString(this.app, 0);
						else
							item = this.app.getClipBoard().getClipItem(this.app, 0);
						DocumentModel trackedDoc = null;
						boolean isTracking = false;
						try {
								if (this.app.viewMode == 1) {
										trackedDoc = EditorView.activeTextView(this.app).getModel();
										isTracking = trackedDoc.isTracking();
										trackedDoc.setTracking(false);
									}
								if (ranged) pasteOverNodes(selected, null, false, false, item);
								else this.pasteTextAtNode((selected == null) ? null : (JalsaLioItem) selected.get(0), item);
								if (this.mediator.getView() != null
										&& this.mediator.getView().isEditing()
										&& this.mediator instanceof EditorView) {
										((EditorView) this.mediator).refresh();
									}
							} finally {
								if (trackedDoc != null)
									trackedDoc.setTracking(isTracking);
							}
						break;
					}
				case 13:
				case 15: {
						boolean replaceAll = false;
						ArrayList selected;
						if (arg instanceof Object[]) {
								Object[] args = (Object[]) arg;
								replaceAll = (Boolean) args[1];
								selected = (ArrayList) args[0];
							} else
							selected = (ArrayList) arg;
						if (selected != null)
							applyTextEdit(selected, replaceAll, null, false, code == 15);
						if (this.mediator.getView() != null
								&& this.mediator.getView().isEditing()
								&& this.mediator instanceof EditorView) {
								((EditorView) this.mediator).refresh();
							}
						break;
					}
				case 18: {
						String content = null;
						if (arg instanceof String) {
								content = (String) arg;
							} else if (arg instanceof int[]) {
								if (((int[]) arg)[1] == 0)
									content = "";
								else
									content = String.valueOf('\u000b');
							}
						if (content != null) {
								ISolidObject[] selectedShapes = this.canvas.getSelectedObjects();
								ActionList edits = new ActionList(this.mediator, selectedShapes,
										null, true);
								if (selectedShapes != null)
									edits.addEdit(new ShapeOperation(this.mediator, selectedShapes, 10,
											true));
								EditBuffer buffer = ((EditorView) this.mediator)
										.getEditBuffer();
								if (buffer != null)
									buffer.startRecording(2);
								DocumentModel trackedDoc = null;
								boolean isTracking = false;
								try {
										if (this.app.viewMode == 1) {
												trackedDoc = EditorView.activeTextView(this.app)
														.getModel();
												isTracking = trackedDoc.isTracking();
												trackedDoc.setTracking(false);
											}
										this.replaceJalsaLioText(content, edits, 1);
										LayoutCalc geo = new LayoutCalc(this.canvas);
										JalsaLioLayout.adjustJalsaLioNodes(this.canvas, edits,
												this.mediator, this);
										JalsaLioLayout.layoutNodes(this.canvas, 1, geo,
												this.mediator, null);
										this.applyToObject(this.canvas, this.mediator);
									} finally {
										if (trackedDoc != null)
											trackedDoc.setTracking(isTracking);
										this.mediator.resetEditorBounds();
									}
								ISolidObject firstEmployee = this.canvas.getEmployeeObjects()[0];
								edits.setSelection(this.canvas.getSelectedObjects());
								this.postJalsaLioOperation(this.mediator, this.canvas, 0);
								JalsaLioLayout.appendTextBuffer(edits, buffer);
								edits.end();
								this.mediator
										.getModel()
										.fireUndoableEditUpdate(edits, "键入");
								this.mediator
										.getModel()
										.fireStateChangeEvent(StateEvents.create(this.mediator.getView(), firstEmployee));
								this.executeCommand(12, true);
							}
						break;
					}
				case 19: {
						Object[] args = (Object[]) arg;
						int kind = (Integer) args[0];
						int commandId = (Integer) args[1];
						int index = (Integer) args[2];
						EMenuItem menuItem = (EMenuItem) args[3];
						int commandArg = (Integer) args[4];
						int value = (Integer) args[5];
						this.app.getCommandRouter().perform(kind, commandId,
								index, menuItem, commandArg, value);
						break;
					}
				default:
					break;
			}
			return null;
		}
	private ISolidObject findTargetObject(JalsaLioItem item, Item sheet) {
			ISolidObject object = item.getShape();
			if (object != null) {
					return object;
				}
			return (ISolidObject) sheet.findByKey(49, item.getIndex());
		}
    private void replaceJalsaLioText(String text, ActionList edits, int i) {
        int jalsaLioType = canvas.getJalsaLio_Type();
        // Type 98 opens a text edit on the first employee object instead of rebuilding layout
        // nodes.
        if (jalsaLioType == 98) {
            beginTextEdit(canvas.getEmployeeObjects()[0], edits, false);
        } else {
            buildLayoutNodes(jalsaLioType, canvas, edits, 1, null);
        }
        ISolidObject solidObject = canvas.getEmployeeObjects()[0];
        updateJalsaLioLevel(jalsaLioType, solidObject, 1, 0);
        mediator.select(solidObject, true, false, true);
        if (text != null && text.length() > 0) {
            mediator.getView().beginEdit(solidObject);
            DataPointer dp = (DataPointer) solidObject.getDataByPointer();
            long start = dp.getStartPosition();
            long end = dp.getEndPosition();
            DocumentView dv = dp.getDocumentView();
            DocumentModel dm = dv.getDocumentModel();
            // The whole text of the object is replaced. For example, with start 10 and end 25, 15
            // characters are deleted, "abc" is inserted at 10, and the caret ends at 13.
            dm.deleteText(start, end - start);
            dv.getCaret().moveTo(start);
            long offset = dv.getCaret().getPosition();
            dv.insertString(offset, text, new SectionRange(dv.getInputAttributes()));
            long newOffset = offset + text.length();
            dv.getCaret().moveTo(newOffset);
            solidObject.setJalsaLioChangeText(true);
        }
    }
    /**
     * This always returns null, whatever the type or value.
     */
    @Override
    public Object getEmptyValue(int type, Object value) {
        return null;
    }
    /**
     * This always returns null, whatever the type or value.
     */
    @Override
    public Object updateValue(int type, Object value) {
        return null;
    }
    /**
     * 尽量改变智能图形中图片的颜色
     */
    public void changePictureColor(final IShapeMediator mediator, final JalsaLioShape jalsaLio) {
        final ISolidObject[] selected = jalsaLio.getSelectedObjects();
        final ISolidObject[] empObjects = jalsaLio.getObjects();
        final ActionList ul = new ActionList(mediator, selected, new ISolidObject[]{jalsaLio}, true);
        if (empObjects != null) {
            // The employee objects are snapshotted before recoloring, so undo can bring back their
            // previous look.
            ul.addEdit(new ShapeOperation(mediator, empObjects,
                    10, true));
        }
        StyleActions.recolorPictures(mediator, jalsaLio,
                app.getViewManager().getString(911)
                , true);
        // The edit must be ended before it is handed to the model's undo listeners.
        ul.end();
        mediator.getModel().fireUndoableEditUpdate(ul, "更改图片颜色");
        mediator.getModel().fireStateChangeEvent(StateEvents.create(mediator.getView(), jalsaLio));
        mediator.synchronizeState(jalsaLio.getDirectChild());
    }
    public void resetToDefaultStyle(IShapeMediator mediator, JalsaLioShape canvas) {
        // When no mediator is passed, the application's shape mediator is used. Later steps read
        // this.mediator, not the parameter.
        setMediator((mediator != null) ? mediator : app.getShapeMediator());
        setCurrentJalsaLio(canvas);

        ISolidObject[] selected = canvas.getSelectedObjects();
        EditLog editLog = new ActionList(this.mediator, selected, selected, true);
        final int colorType = 10;
        final int style = 1;

        int oldStyle = canvas.getJalsaLio_Style();
        int oldColorType = canvas.getJalsaLio_ColorType();
        // Each attribute's old value is logged before the setter overwrites it, so undo can
        // restore it. The left-to-right flag is stored as 1 or 0.
        editLog.addEdit(new AttributeChange(canvas,
                oldStyle, style, 2));
        canvas.setJalsaLio_Style(style);
        editLog.addEdit(new AttributeChange(canvas,
                oldColorType, colorType, 1));
        canvas.setJalsaLio_ColorType(colorType);
        editLog.addEdit(new AttributeChange(canvas,
                (canvas.isLayoutFromLeftToRight()) ? 1 : 0, 1, 12));
        canvas.setLayoutFromLeftToRight(true);
        editLog.addEdit(new ShapeOperation(this.mediator, new ISolidObject[]{canvas},
                10, true));

        DocumentModel textModel = null;
        boolean wasUndoRecording = false;
        try {
            // In view mode 1 the document model's own undo recording is turned off, so these
            // changes are recorded only in editLog. The finally block restores the previous flag
            // even if a reset throws.
            if (app.viewMode == 1) {
                textModel = EditorView.activeTextView(app).getDocumentModel();
                wasUndoRecording = textModel.isUndoRecording();
                textModel.setUndoRecording(false);
            }
            AttributeStore attrLib = canvas.getShareAttLib();
            int cellRow = canvas.getFillAttRow();
            // The fill column is read before setFillAttLib replaces it, so the transparency check
            // below sees the column that was in use before the reset.
            int cellColom = canvas.getFillAttLib();
            int newLib = canvas.getFillInfo().resetToDefault(attrLib, cellRow, -1, false);
            canvas.setFillAttLib(newLib);

            if (MainFrame.isTransparent(attrLib, cellRow, cellColom)) {
                MainFrame.setTransparentFlag(attrLib, cellRow, cellColom, false);
            }

            newLib = canvas.getLineInfo().resetToDefault(attrLib, cellRow, cellColom, false);
            canvas.setLineOtherLib(newLib);

            newLib = ShadowEffect.resetShadow(attrLib, canvas.getShadowAttRow(), canvas.getShadowAttLib(), false);
            canvas.setShadowAttLib(newLib);

            newLib = LightEffects.resetReflection(attrLib, canvas.getReflectAttRow(), canvas.getReflectAttLib(), 0);
            canvas.setReflectAttLib(newLib);

            newLib = LightEffects.resetShine(attrLib, canvas.getShineAttRow(), canvas.getShineAttLib(), 0);
            canvas.setShineAttLib(newLib);

            newLib = LightEffects.resetShineEdge(attrLib, canvas.getShineAttRow(), canvas.getShineAttLib(), 0);
            canvas.setShineAttLib(newLib);

            newLib = LineStyles.resolveStyle(attrLib, canvas.getThreeDAttRow(), canvas.getThreeDAttLib(), false);
            canvas.setThreeDAttLib(newLib);

            applyLayoutWithUndo(canvas, editLog, "还原默认设置", true);

            ISolidObject[] empArray = canvas.getDirectChild();
            int len = (empArray == null) ? 0 : empArray.length;
            if (len > 0) {
                ShapeView view = this.mediator.getView();
                ISolidObject nodeObj = (view.isEditing()) ? view.getEditObject() : null;
                DataPointer pd;
                DocumentView dv = null;
                long bak[] = null;
                long caretPos = 0;
                if (nodeObj != null) {
                    pd = (DataPointer) nodeObj.getDataByPointer();
                    dv = pd.getDocumentView();
                    TextSelection caret = dv.getCaret();
                    bak = caret.getRanges();
                    if (bak != null) {
                        long[] order = dv.getHighlightRanges();
                        // getSelectionArray holds the range count at index 0 and the range pairs
                        // from index 2, so this copies count*2 offsets. For example, {2, x, 5, 9,
                        // 12, 14} becomes {5, 9, 12, 14}.
                        long[] dup = new long[(int) order[0] * 2];
                        for (int i = 0; i < order[0] * 2; i++) {
                            dup[i] = order[i + 2];
                        }
                        bak = dup;
                    }
                    caretPos = (bak == null) ? caret.getPosition() : bak[0];
                    // Editing is stopped so that the font size reset and applyToObject below can
                    // act on the node. The saved caret and selection are put back after beginEdit.
                    view.stopEdit(nodeObj);
                }

                for (int i = 0; i < len; i++) {
                    JalsaLioFontScaler.fitFontSize(empArray[i], this.mediator);
                    if (empArray[i] != null) {
                        empArray[i].resetChangeFontSizeFlag();
                    }
                }
                /*设置canvas属性*/
                applyToObject(canvas, this.mediator);
                if (nodeObj != null) {
                    view.beginEdit(nodeObj);
                    TextSelection sel = dv.getCaret();
                    sel.moveTo(caretPos);
                    // A single collapsed range is already covered by moveTo above, so saved
                    // selections are restored only when there are several ranges or one with
                    // distinct ends.
                    if (bak != null && (bak.length > 2 || bak[0] != bak[1])) {
                        dv.getHighlighter().setRanges(bak);
                    }
                }
            }
        } finally {
            if (textModel != null) {
                textModel.setUndoRecording(wasUndoRecording);
            }
            // This runs in finally, so command 12 is executed even when the reset fails partway.
            executeCommand(12, true);
        }
    }
    public void convertToShape(IShapeMediator mediator, JalsaLioShape canvas) {
        EditLog editLog = new EditLog();
        DocumentModel docModel = null;
        boolean flush = false;
        try {
            // This has the same rule as resetToDefaultStyle: the document model's undo recording
            // is off only during the conversion and is restored before the edit is ended and
            // fired.
            if (app.viewMode == 1) {
                docModel = EditorView.activeTextView(app).getDocumentModel();
                flush = docModel.isUndoRecording();
                docModel.setUndoRecording(false);
            }
            editLog.addEdit(JalsaLioLayout.groupSelectedObjects(mediator, canvas));
        } finally {
            if (docModel != null) {
                docModel.setUndoRecording(flush);
            }
        }
        editLog.end();
        mediator.getModel().fireUndoableEditUpdate(editLog, "将SmartArt图形转换为形状");

        ISolidObject[] empArray = mediator.getSelectedObjects();
        mediator.getModel().fireStateChangeEvent(StateEvents.create(mediator.getView(), empArray));

        if (app.viewMode == 0) {
            app.toolPanel.setMode(0);
        }

        mediator.synchronizeState(empArray);
    }
    public void convertToText(IShapeMediator mediator, JalsaLioShape canvas) {
        // Conversion is done only for app type 2, where the model and the
        // mediator are the page (EditorView). Any other type returns without changes.
        if (mediator.getView().getAppType() != 2) {
            return;
        }
        EditorView wordMediator = (EditorView) mediator;
        ISolidObject[] selected = canvas.getSelectedObjects();
        ActionList ul = new ActionList(mediator, selected, null, true);
        ISolidObject[] empObjects = canvas.getDirectChild();
        if (empObjects != null) {
            ul.addEdit(new ShapeOperation(mediator, empObjects,
                    10, true));
        }
        EditorView model = (EditorView) mediator.getModel();
        Item doors = model.getItem();
        DocumentView textView = model.getEditor();
        DocumentModel docModel = textView.getDocumentModel();
        ErrorValue rt = StoryFactory.createContent(14, docModel);
        DataPointer content = new JalsaLioContent(rt, null, doors.getParent().getHandle(), doors, 14);
        ISolidObject shape = mediator.getSolidObject(content);
        shape.setTextSize(null);
        shape.setBoundsByLayout(canvas.getX(), canvas.getY(), canvas.getWidth(), canvas.getHeight());
        // The new text shape is registered under type 49. The returned column becomes its identity
        // for addObject and later lookups.
        int column = doors.registerObject(49, shape);
        shape.setColumnNumber(column);
        ShapeModelUtil.prepareShape(model, shape);
        ul.addEdit(wordMediator.addObject(column));
        JalsaLioClipBuilder layout = canvas.getJalsaLioLayout(mediator);
        layout.refreshSecondaryTree();
        LayoutTree tree = layout.getSecondaryTree();
        long pointer = content.getStartPosition();
        int count = tree.getChildCount();
        if (count > 0) {
            // The marker tracks the end of the inserted content. Each recursive call inserts at
            // the marker's current offset, so the clips appear in depth-first tree order.
            int section = docModel.getMarkers().addMarker(pointer, true);
            for (int i = 0; i < count; i++) {
                applyClipItemsRecursively((app.jalsalio.layout.JalsaLioNode) tree.getChildAt(i), textView, docModel, section);
            }
            long end = docModel.getMarkers().getOffset(section);

            SectionRange range = new SectionRange();
            // The default attributes are collected, minus the Integer.MIN_VALUE key, and applied
            // over the whole inserted span [pointer, end).
            range.addAttributes(docModel.getStyle(javax.swing.text.StyleContext.DEFAULT_STYLE));
            range.put(Integer.MIN_VALUE, null);
            docModel.setAttributes(pointer, end - pointer, range);
            // This runs only when something was inserted: the single character at the marker end
            // is removed before the marker itself is dropped.
            if (end > pointer) {
                docModel.deleteText(end, 1);
            }
            docModel.getMarkers().release(section);
        }
        // 删除对象
        ul.addEdit(mediator.removeObject(canvas.getColumnNumber()));

        mediator.getView().beginEdit(shape);
        mediator.getView().stopEdit(shape);

        // 设置选择对象
        mediator.select(shape, true, false, false);
        ISolidObject[] objects = new ISolidObject[]{shape};
        ul.setSelection(objects);
        ul.end();
        model.fireUndoableEditUpdate(ul, "将SmartArt图形转换为文本");

        model.fireStateChangeEvent(StateEvents.create(mediator.getView(), objects));
        mediator.synchronizeState(objects);
    }
    private void applyClipItemsRecursively(app.jalsalio.layout.JalsaLioNode node, DocumentView documentView, DocumentModel documentModel, int section) {
        // Excluded nodes are skipped together with their entire subtree. Included children recurse
        // into the same marker. A node with no text of its own (an empty one) gives no line.
        if (node.isJalsaLioRoot()) {
            //获取设置图片
            Object stored = node.getAttributes().get(-2);
            ClipItem pict = ((stored != null) ? (ClipItem) stored : null);
            long offset = documentModel.getMarkers().getOffset(section);
            if (pict != null && node.getTextLength() > 0) {
                ClipTransfer.paste(documentView, pict,
                        new long[]{offset, offset}, true);
            }
            int count = (node == null) ? 0 : node.getChildCount();
            for (int i = 0; i < count; i++) {
                app.jalsalio.layout.JalsaLioNode childNode = (app.jalsalio.layout.JalsaLioNode) node.getChildAt(i);
                if (childNode.isJalsaLioRoot()) {
                    applyClipItemsRecursively(
                            childNode, documentView, documentModel, section);
                }
            }
            return;
        }
    }
    public void convertShapeToJalsaLio(IShapeMediator mediator, ISolidObject src,
            int algorithm, int jalsaLioType) {
        if (mediator.getView().getAppType() != 2) {
            return;
        }
        // this.mediator is set here, so the rest of the method uses the fallback when the argument
        // is null.
        setMediator((mediator != null) ? mediator : app.getShapeMediator());

        // 创建撤销
        ISolidObject[] selected = this.mediator.getSelectedObjects();
        EditLog log = new ActionList(this.mediator, selected, null, true);

        log.addEdit(new ShapeOperation(this.mediator, selected,
                10, true));

        // The converted JalsaLio always starts with style 1, passed both to prepareStyle and to
        // applyStyle.
        int jalsaLioStyle = 1;

        JalsaLioShape canvas = createJalsaLio(this.mediator, algorithm,
                jalsaLioType);
        // 设置新图形的位置和大小
        canvas.setBoundsByLayout(src.getX(), src.getY(),
                src.getWidth(), src.getHeight());

        // 内容存在但不是文本内容时不进行转换
        SolidContentInterface content = src.getDataByPointer();
        if (content != null && !(content instanceof DataPointer)) {
            return;
        }
        DataPointer pointer = (DataPointer) content;

        JalsaLioClipBuilder layout = canvas.getJalsaLioLayout(this.mediator);
        //根据当前类型重建对应的树形结构 (a box with no text gets the layout's default nodes, as insert does)
        LayoutTree tree = (pointer == null || pointer.getText().trim().isEmpty()) ? null
                : layout.createTree(
                jalsaLioType, pointer, 0);

        // The layout is rebuilt from the source text only when a text pointer exists and its tree
        // has children. Otherwise buildLayoutNodes gets -1 and no tree.
        boolean rebuild = (tree == null) ? false
                : (tree.getChildCount() > 0);

        if (rebuild) {
            this.buildLayoutNodes(jalsaLioType, canvas, null, tree.getChildCount(), tree);
        } else {
            this.buildLayoutNodes(jalsaLioType, canvas, null, -1, null);
        }

        LayoutCalc popGallery = new LayoutCalc(canvas);
        JalsaLioLayout.applyLayoutByType(canvas, popGallery, jalsaLioStyle);
        if (rebuild) {
            layoutJalsaLioNodes(canvas, tree);
        }
        layout.refreshSecondaryTree();
        JalsaLioLayout.layoutNodes(canvas, jalsaLioStyle, popGallery, this.mediator, null);
        applyToObject(canvas, this.mediator);

        ((ActionList) log).setSelection(new ISolidObject[]{canvas});

        EditRecord record = this.mediator.addJalsaLio(canvas);
        // The column number is known only after addJalsaLio, so the leader is set on employee and
        // assist objects at this point, not while building.
        int leader = canvas.getColumnNumber();
        ISolidObject[] empObjs = canvas.getEmployeeObjects();
        for (ISolidObject employee : empObjs) {
            employee.setLeader(leader);
        }

        ISolidObject[] astObjs = canvas.getAssistObjects();
        int astLen = (astObjs == null) ? 0 : astObjs.length;
        for (int i = 0; i < astLen; i++) {
            astObjs[i].setLeader(leader);
        }
        // The undo entry and the removal of the source shape both happen only when addJalsaLio
        // returned a record.
        if (record != null) {
            log.addEdit(record);
            log.addEdit(this.mediator.removeObject(src.getColumnNumber()));
            log.end();
            this.mediator.getModel().fireUndoableEditUpdate(log, "转换为SmartArt图形");
        }

        canvas.getJalsaLioLayout(this.mediator);
        this.mediator.getModel().fireStateChangeEvent(StateEvents.create(this.mediator.getView(), canvas));
        applyToObject(canvas, this.mediator);
    }
}
