/*
 * Presents the floating shapes held by an ActionRefreshTask as Shape objects for macros. Lookups
 * by position or name go through getShape, which wraps each FloatingShapeItem in a new Shape
 * carrying this collection's application and parent, so no wrapper is kept between calls.
 * addPicture converts the caller's coordinates and fills in missing ones from the active cell of
 * the parent or active worksheet before handing edges to the task. addLine adds through the task
 * and resolves the task's return value through getShape.
 */
package vba.excel;

import app.ui.shape.ActionRefreshTask;
import app.api.shape.FloatingShapeItem;

import emo.interfaces.ss.ma.RangeHandle;

import vba.office.FreeformBuilder;
import vba.office.OfficeBaseImpl;
import vba.office.Utilities;
import vba.word.ShapeRange;

public class Shapes extends OfficeBaseImpl {
	
	/**
	 * Source of the shape items; counting, lookup, adding and selection all read from or act on
	 * it.
	 */
	private ActionRefreshTask mShapes;

	public Shapes(Application app, Object parent, ActionRefreshTask shapes) {
		super(app, parent);
		mShapes = shapes;
	}

	public int getCount() {
		// Counts the task's current items, so the value follows shapes as they are added or
		// removed.
		return mShapes.getItems().length;
	}

	public ShapeRange getRange(Object index) {
		return null;
	}

	public Shape addCallout(int Type, float left, float top, float width, float height) {
		return null;
	}

	public Shape addConnector(int Type, float BeginX, float BeginY, float EndX, float EndY) {
		return null;
	}

	public Shape addCurve(Object SafeArrayOfPoints) {
		return null;
	}

	public Shape addDiagram(int Type, float Left, float Top, float Width, float Height) {
		return null;
	}

	public Shape addFormControl(int Type, int Left, int Top, int Width, int Height) {
		return null;
	}

	public Shape addLabel(int Orientation, float Left, float Top, float Width, float Height) {
		return null;
	}

	public Shape addLine(float BeginX, float BeginY, float EndX, float EndY) {
		// The task's return value goes through getShape, so a Shape comes back only when it is an
		// Integer position or a String name; a value of any other type, or null, gives null.
		return getShape(mShapes.addShape(0, BeginX, BeginY, EndX, EndY));
	}

	public Shape addOLEObject(Object ClassType, Object Filename, Object IconFileName, Object IconIndex, Object IconLabel,
			Object Link, Object DisplayAsIcon, float left, float top, float width, float height) {
		return null;
	}

	public Shape addPicture(String Filename, int LinkToFile, int SaveWithDocument, float left, float top,
			float width, float height) {
		// A null or empty file name returns null before any sheet lookup or unit conversion.
		if(Filename == null || Filename.equals(""))
			return null;
		Worksheet sheet = null;
		// The target sheet is the parent when this collection belongs to a worksheet, otherwise
		// the application's active sheet; its active cell supplies the defaults for left and top.
		if (getParent() instanceof Worksheet){
			sheet = (Worksheet) getParent();
		} else {
			Application app = (Application)getApplication();
			sheet = app.getActiveSheet();
		}
		RangeHandle activeCell = sheet.getMWorksheet().getActiveCell();
		// Float.MAX_VALUE means "not given" and falls back to the active cell's left
		// edge. The cell value is used unconverted; only caller values go through changeUnit.
		if(left == Float.MAX_VALUE){
			left = activeCell.getLeft();
		}else {
			left = Utilities.changeUnit(3, 6, left);
		}
		if(top == Float.MAX_VALUE){
			top = activeCell.getTop();
		}else {
			top = Utilities.changeUnit(3, 6, top);
		}
		// Width and height become right and bottom edges, because the converted size is added to
		// the already resolved left or top, so left and top must be settled first. Example: left
		// falls back to an active cell at 100 and width converts to 50, so 150 is passed as width.
		// Float.MAX_VALUE passes through unchanged.
		if(width != Float.MAX_VALUE){
			width = left + Utilities.changeUnit(3, 6, width);
		}
		if(height != Float.MAX_VALUE){
			height = top + Utilities.changeUnit(3, 6, height);
		}
		return getShape(mShapes.addPicture(Filename, left, top, width, height));
	}

	public Shape addPolyline(Object SafeArrayOfPoints) {
		return null;
	}

	public Shape addShape(int Type, float left, float top, float width, float height) {
		return null;
	}

	public Shape addTextbox(int Orientation, float Left, float Top, float Width, float Height) {
		return null;
	}

	public Shape addTextEffect(int PresetTextEffect, String Text, String FontName, float FontSize, int FontBold,
			int FontItalic, float Left, float Top) {
		return null;
	}

	public FreeformBuilder buildFreeform(int EditingType, float X1, float Y1) {
		return null;
	}

	/**
	 * Accepts a 1-based Integer position or a String name, as resolved by getShape.
	 */
	public Shape item(Object index) {
		return getShape(index);
	}

	public void selectAll() {
		mShapes.selectAll();
	}
	
	public Shape[] getAllShapes(){
		// Builds a fresh Shape for each item on every call, in the task's item order, so wrappers
		// from separate calls are distinct objects.
		FloatingShapeItem[] shapes = mShapes.getItems();
		Shape[] shapeArray = new Shape[shapes.length];
		for (int i = 0; i < shapes.length; i++) {
			shapeArray[i] = new Shape((Application)getApplication(), getParent(), shapes[i]);
		}
		return shapeArray;
	}
	
	/**
	 * Returns null for a null index and for any index that is neither an Integer nor a String.
	 */
	private Shape getShape(Object index){
		if(index == null) return null;
		
		int type = -1;	//这两类的类型标识：0-整型索引，1-文本名称
		Shape[] shapes = null;
		if(index instanceof Integer){
			type = 0;
		}else if(index instanceof String){
			type = 1;
		}
		
		if(type == -1) return null;
		
		shapes = getAllShapes();
		if(type == 0){		//按整型索引处理
			// Positions are 1-based, so index 1 maps to element 0. With three shapes, index 0 or 4
			// becomes -1 or 3 and returns null.
			int targetIndex = (Integer)index;
			targetIndex--;
			if(targetIndex < 0 || targetIndex >= shapes.length || shapes.length == 0)
				return null;
			return shapes[targetIndex];
		}
		if(type == 1){		//按名称处理
			// The name is matched by the task's getItem; when nothing matches, null is returned.
			FloatingShapeItem fsi = mShapes.getItem((String)index);
			if(fsi != null){
				return new Shape((Application)this.getApplication(), getParent(), fsi);
			}
		}
		return null;
	}
}
