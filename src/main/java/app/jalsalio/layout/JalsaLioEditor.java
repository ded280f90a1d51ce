package app.jalsalio.layout;

import app.core.main.AppContext;
import app.draw.StateEvents;
import app.draw.edit.ActionList;
import app.model.shape.JalsaLioShape;
import app.draw.jalsalio.undo.AttributeChange;
import app.present.slide.view.ShapeHost;
import app.sheet.shape.WrappedMediator;
import app.text.model.data.DataPointer;
import app.text.model.doc.DocumentModel;
import app.editor.UnitConverter;
import app.wp.view.PageShapeMediator;
import emo.doors.AttributeLibrary;
import emo.doors.Item;
import emo.doors.table.EditLog;
import emo.doors.table.EditRecord;
import emo.interfaces.graphics.IShapeMediator;
import emo.interfaces.graphics.ISolidObject;
import emo.interfaces.graphics.SolidContentInterface;
import emo.system.AppWindow;

public class JalsaLioEditor implements LayoutListener, LayoutCallback {
    public static boolean enabled = true;
    private IShapeMediator mediator;
    private EditHelper editState;
    protected static EditHelper helper;
    private AppWindow app;
    private JalsaLioShape canvas;
    private LayoutTree activeEdit;
    private String newline = String.valueOf((char)10);
    private boolean busy = false;

    /**
     * Constructs a JalsaLioEditor.
     * @param saw the AppWindow
     */
    private JalsaLioEditor(AppWindow saw) {
        this.app = saw;
    }

    /**
     * 当前窗口只属于某一个SmartArtEditor
     * @param saw : AppWindow
     * @return JalsaLioEditor
     */
    public static JalsaLioEditor getInstance(AppWindow saw) {
        ComponentRegistry reg = saw.getRegistry();
        // One editor per window: the instance is stored as the registry attachment and created on
        // first request, so later calls for the same window return it.
        JalsaLioEditor gle = (JalsaLioEditor) reg.getAttachment();
        if (gle == null) {
            gle = new JalsaLioEditor(saw);
            reg.setAttachment(gle);
        }
        return gle;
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
	 * @param b boolean
	 */
	protected void setUpdating(boolean b){
		busy = b;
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
	 * @param shape 当前操作的SmartArt对象AbstractShape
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
	public EditHelper getHelper(){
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
                    model = AppContext.forWindow(app).getSession().getDocumentModel();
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
        log.addChange(change);

        sa.setJalsaLio_ColorType(typeID);

        DocumentModel model = null;
        boolean isUndoEnabled = false;
        try {
            // Document-level undo is suspended in view mode 1 so that only the log built above
            // records this edit.
            if(app.viewMode == 1){
                model = AppContext.forWindow(app).getSession().getDocumentModel();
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
        log.addChange(change);

        sa.setJalsaLio_Style(styleID);

        DocumentModel model = null;
        boolean isUndoEnabled = false;
        try {
            if(app.viewMode ==1){
                model = AppContext.forWindow(app).getSession().getDocumentModel();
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
     * @param JalsaLioType : 类型
	 */
	public void insertJalsaLio(IShapeMediator curMediator, int direction, int JalsaLioType) {
        setMediator(curMediator != null ? curMediator : app.getShapeMediator());
        // Work against the inner mediator so the shape is created and added there.
        if(mediator instanceof WrappedMediator){
            mediator = ((WrappedMediator)mediator).unwrap();
        }
        JalsaLioShape shape = createJalsaLio(this.mediator, direction, JalsaLioType);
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
        ISolidObject[] preSl = shape.getSelectedObjects();
        ISolidObject preOb = null;
        if(preSl != null && preSl.length == 1){
            preOb = preSl[0];
        }
        SolidContentInterface preData = null;
        // Text-fitting is only considered when exactly one non-JalsaLio object is selected.
        if(preOb!=null && !preOb.isJalsaLio()){
            preData = preOb.getDataByPointer();
        }

        if(preData != null && preData instanceof DataPointer) {
            DataPointer dataPointer = (DataPointer) preOb.getDataByPointer();
            if(dataPointer != null && dataPointer.isEditing()){ //在光标文本中,SmartArt大小已随文字区域而改变.
                // Fits the graphic inside the text area less 26 x 18, keeping the default aspect
                // ratio by taking the smaller ratio. For example, a 400 x 300 area gives ratioW
                // 27.30 and ratioH 35.09, so the result is 400 x 233.4. Only the ratio of the
                // centimetre figures matters here. View mode 2 keeps its pixel default.
                float maxW = (float) preOb.getTextSize().getWidth()-26.0F;
                float maxH = (float) preOb.getTextSize().getHeight()-18.0F;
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
        EditRecord erd = this.mediator.addJalsaLio(shape);
        if(erd != null){
            log.addChange(erd);
        }
        applyToObject(shape, this.mediator);
        // In view mode 1 the size chosen above is set again after applyToObject.
        if (app.viewMode == 1) {
        	shape.setSize(width, height);
        } else if (app.viewMode == 0) {
            if (this.mediator instanceof ShapeHost) {
                ((ShapeHost) this.mediator).attachShape(shape);
            }
        } else if (app.viewMode == 2) {
        	( (PageShapeMediator) this.mediator).applyJalsaLioShape(shape);
        }
        DocumentModel model = null;
        boolean isUndoEnabled = false;
        try {
            if(app.viewMode ==1){
                model = AppContext.forWindow(app).getSession().getDocumentModel();
                isUndoEnabled = model.isUndoEnabled();
                model.setUndoEnabled(false);
            }
            // The nodes must be built before the layout is calculated and visited.
            this.buildLayoutNodes(JalsaLioType, shape, null, -1, null);
            LayoutCalc lm = new LayoutCalc(shape);
            JalsaLioLayout.applyLayoutByType(shape, lm, 1);
            JalsaLioLayout.visitNodes(shape, 1, lm, this.mediator, null);

            // Every employee and assistant object gets the shape's column count as its leader
            // value. A null assistant array is treated as empty.
            int columns = shape.getColumnNumber();
            ISolidObject[] currObjs = shape.getEmployeeObjects();
            for(ISolidObject tem: currObjs){
                tem.setLeader(columns);
            }

            ISolidObject[] assOjbs =shape.getAssistObjects();
            int temj = assOjbs == null?0:assOjbs.length;
            for(int tmj = 0; tmj < temj; ++tmj){
                assOjbs[tmj].setLeader(columns);
            }

            // The log is committed and published as one undoable insertion only when addJalsaLio
            // returned a record.
            if(erd != null){
                log.commit();
                this.mediator.fireUndoableEditUpdate(log, "插入SmartArt图形");
            }

            shape.updateLayout(this.mediator);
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
	
	private JalsaLioShape createJalsaLio(IShapeMediator shapeMediator, int direction, int JalsaLioType) {
        // New graphics start with colour type 10, style 1 and an unlocked aspect ratio.
        int colorID = 10;
        int styleID = 1;
		Item cellObjectSheet = shapeMediator.getActiveCellSheet();
		int[] activeMasterLibs = shapeMediator.getActiveMasterLibs();
		JalsaLioShape shape= new JalsaLioShape(cellObjectSheet, activeMasterLibs, shapeMediator);
		shape.setOrganization(2);
		shape.setLayoutDirection(direction);
        shape.setJalsaLio_Type(JalsaLioType);
        shape.setJalsaLio_ColorType(colorID);
        shape.setJalsaLio_Style(styleID);
        shape.setLockRatio(0);

        //填充
        AttributeLibrary sal = shape.getShareAttLib();
        int fillRow = shape.getFillAttRow();
        int fillLib = shape.getFillAttLib();
        // The fill and line indices are resolved against the shape's shared attribute library from
        // its fill row and fill library.
        shape.setFillAttLib(shape.getFillInfo().resolveIndex(sal, fillRow, fillLib, false));
        //线
        shape.setLineOtherLib(shape.getLineInfo().resolveIndex(sal, fillRow, fillLib, false));
		return shape;
	}
}
