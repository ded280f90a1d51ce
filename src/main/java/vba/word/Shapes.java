/*
 * Exposes floating shapes to macro code, either limited to a set of text ranges or covering a
 * whole document view. Each add method checks a host setting and its inputs, converts the
 * coordinates with UnitConverter or Utilities.changeUnit, and asks the ShapeCollection to create
 * the shape. The collection returns a name key, which getShape resolves back to a Shape wrapper by
 * searching getAllShapes. Counting, item lookups and name resolution all enumerate shapes through
 * mRanges. In document mode checkDoc rebuilds mRanges to the full current text before each
 * enumeration.
 */
package vba.word;

import engine.word.model.SectionTable;
import vba.office.FreeformBuilder;
import app.drop.ShapeHandle;
import app.editor.UnitConverter;
import app.document.view.DocumentView;
import engine.word.model.RangeBounds;
import app.writer.textrange.TextRange2;
import app.api.shape.FloatingShapeItem;
import engine.word.shape.ShapeCollection;

import emo.interfaces.graphics.ISolidObject;

import java.awt.Point;
import java.util.ArrayList;
import java.util.List;

import vba.office.MacroRunException;
import vba.office.OfficeBaseImpl;
import vba.office.Utilities;

public class Shapes extends OfficeBaseImpl {
	/**
	 * Every add, find, handle and selection call goes through this collection.
	 */
	private ShapeCollection mShapes;
	/**
	 * Text ranges whose shapes this object covers, in order; in document mode checkDoc replaces
	 * this array on each enumeration.
	 */
	private TextRange2[] mRanges;
	private DocumentView mDoc;
	/**
	 * Set only by the document-view constructor; it makes checkDoc rebuild mRanges.
	 */
	boolean isDoc;

	public Shapes(Application application, Object parent, TextRange2[] ranges,
			ShapeCollection shapes) {
		super(application, parent);
		this.mShapes = shapes;
		this.mRanges = ranges;
		// With an empty array mDoc stays null and mRanges is empty, so getCount returns 0.
		if (ranges.length > 0) {
			this.mDoc = ranges[0].getDocument();
		}
	}

	public Shapes(Application application, Object parent,
			DocumentView document, ShapeCollection shapes) {
		super(application, parent);
		this.mShapes = shapes;
		this.mDoc = document;
		// mRanges is left null here, so every enumeration must call checkDoc first to fill it.
		this.isDoc = true;
	}

	protected ShapeCollection getMShapes() {
		return this.mShapes;
	}

	public int getCount() {
		// Fills mRanges in document mode before summing the shapes found in each range.
		checkDoc();
		int cnt = 0;
		for (int i = 0; i < this.mRanges.length; i++) {
			cnt += this.mShapes.shapesIn(this.mRanges[i]).length;
		}
		return cnt;
	}

	public Shape addCallout(int Type, float Left, float Top, float Width,
			float Height, Object Anchor) {
		// A disabled setting makes the method return null instead of throwing.
		if (!this.mShapes.getHost().getSettings().isEnabled(364)) {
			return null;
		}
		// Raw inputs are checked before conversion, so any negative value throws
		// MacroRunException.
		if ((Left < 0.0F) || (Top < 0.0F) || (Width < 0.0F)
				|| (Height < 0.0F)) {
			throw new MacroRunException("输入内容已超出范围");
		}
		float mLeft = UnitConverter.convert(Left);
		float mTop = UnitConverter.convert(Top);
		float mWidth = UnitConverter.convert(Width);
		float mHeight = UnitConverter.convert(Height);
		float mRight = mLeft + mWidth;
		float mBottom = mTop + mHeight;
		int shapeType = 117;
		// Type picks the callout shape, e.g. Type 3 gives 119. Values outside 1..4 keep the
		// default 117, the same as Type 1.
		switch (Type) {
		case 1:
			shapeType = 117;
			break;
		case 2:
			shapeType = 118;
			break;
		case 3:
			shapeType = 119;
			break;
		case 4:
			shapeType = 120;
		}
		// The new shape is looked up through getAllShapes, so a shape that lies outside mRanges
		// resolves to null.
		String key = this.mShapes.addShape(shapeType, mLeft, mTop, mRight,
				mBottom);
		return getShape(key);
	}

	public Shape addCanvas(float Left, float Top, float Width, float Height,
			Object Anchor) {
		if (!this.mShapes.getHost().getSettings().isEnabled(365)) {
			return null;
		}
		if ((Left < 0.0F) || (Top < 0.0F) || (Width < 0.0F)
				|| (Height < 0.0F)) {
			throw new MacroRunException("输入内容已超出范围");
		}
		float mLeft = UnitConverter.convert(Left);
		float mTop = UnitConverter.convert(Top);
		float mWidth = UnitConverter.convert(Width);
		float mHeight = UnitConverter.convert(Height);
		// The canvas is created against mDoc's document, and its name is used for the lookup.
		return getShape(this.mShapes.addCanvasShape(this.mDoc
				.getDocumentRef(), mLeft, mTop, mLeft + mWidth, mTop + mHeight)
				.getName());
	}

	public Shape addCurve(Object SafeArrayOfPoints, Object Anchor) {
		return null;
	}

	public Shape addDiagram(int Type, float Left, float Top, float Width,
			float Height, Object Anchor) {
		return null;
	}

	public Shape addLabel(int Orientation, float Left, float Top, float Width,
			float Height, Object Anchor) {
		if (!this.mShapes.getHost().getSettings().isEnabled(364)) {
			return null;
		}
		if ((Left < 0.0F) || (Top < 0.0F) || (Width < 0.0F)
				|| (Height < 0.0F)) {
			throw new MacroRunException("输入内容已超出范围");
		}
		float mLeft = UnitConverter.convert(Left);
		float mTop = UnitConverter.convert(Top);
		float mWidth = UnitConverter.convert(Width);
		float mHeight = UnitConverter.convert(Height);
		float mRight = mLeft + mWidth;
		float mBottom = mTop + mHeight;
		int type = 0;
		// Orientation 4 or 5 gives 1, 1 or 6 gives 0, 2 gives 2 and 3 gives 3; any other value
		// keeps 0.
		switch (Orientation) {
		case 4:
		case 5:
			type = 1;
			break;
		case 1:
		case 6:
			type = 0;
			break;
		case 2:
			type = 2;
			break;
		case 3:
			type = 3;
		}
		String key = this.mShapes.addTextFrame(type, mLeft, mTop,
				mRight, mBottom);
		return getShape(key);
	}

	public Shape addLine(float BeginX, float BeginY, float EndX, float EndY,
			Object Anchor) {
		if (!this.mShapes.getHost().getSettings().isEnabled(364)) {
			return null;
		}
		if ((BeginX < 0.0F) || (BeginY < 0.0F) || (EndX < 0.0F)
				|| (EndY < 0.0F)) {
			throw new MacroRunException("输入内容已超出范围");
		}
		// Begin and end points are converted separately and passed as two points; mWidth and
		// mHeigth hold the end coordinates, not sizes.
		float mLeft = UnitConverter.convert(BeginX);
		float mTop = UnitConverter.convert(BeginY);
		float mWidth = UnitConverter.convert(EndX);
		float mHeigth = UnitConverter.convert(EndY);
		String key = this.mShapes.addLineShape(0, mLeft, mTop, mWidth,
				mHeigth);
		return getShape(key);
	}

	private Shape getShape(String name) {
		// A null or empty key returns null without enumerating the shapes.
		if ((name == null) || ("".equals(name))) {
			return null;
		}
		Shape[] shapes = getAllShapes();
		Shape shape = null;
		// This is a linear search; if two shapes share a name, the first in range order wins.
		for (int i = 0; i < shapes.length; i++) {
			if (name.equals(shapes[i].getName())) {
				shape = shapes[i];
				break;
			}
		}
		return shape;
	}

	public Shape addOLEControl(Object FileName, Object ClassName, Object Left,
			Object Top, Object Width, Object Height) {
		return null;
	}

	public Shape addOLEObject(Object FileName, Object ClassName, Object Link,
			Object saveWithDoc, Object IconFileName, Object IconIndex,
			Object IconLabel, Object Left, Object Top, Object Width,
			Object Height, Object Anchor) {
		if (!this.mShapes.getHost().getSettings().isEnabled(571)) {
			return null;
		}
		// Each position is parsed from its string form, so a null argument throws
		// NullPointerException and non-numeric text throws NumberFormatException.
		float ol = Float.valueOf(Left.toString()).floatValue();
		float ot = Float.valueOf(Top.toString()).floatValue();
		float ow = Float.valueOf(Width.toString()).floatValue();
		float oh = Float.valueOf(Height.toString()).floatValue();
		float left = UnitConverter.convert(ol);
		float top = UnitConverter.convert(ot);
		float right = left + UnitConverter.convert(ow);
		float bottom = top + UnitConverter.convert(oh);
		// Unlike the other add methods, this check runs on the converted edges, not on the raw
		// inputs.
		if ((left < 0.0F) || (top < 0.0F) || (right < 0.0F)
				|| (bottom < 0.0F)) {
			throw new MacroRunException("输入内容已超出范围");
		}
		boolean isUseOle = true;
		// A null saveWithDoc keeps true; otherwise only the text "true", in any case, gives true.
		if (saveWithDoc != null) {
			try {
				isUseOle = Boolean.valueOf(saveWithDoc.toString()).booleanValue();
			} catch (Exception e) {
			}

		}
		// A non-empty FileName takes precedence over ClassName; if both are empty the result is
		// null.
		if ((FileName != null) && (FileName.toString().length() > 0)) {
			String key = this.mShapes.addOleObject(FileName.toString(),
					isUseOle, left, top, right, bottom);
			return getShape(key);
		}
		if ((ClassName != null) && (ClassName.toString().length() > 0)) {
			String key = this.mShapes.addOleLink(ClassName.toString(),
					isUseOle, left, top, right, bottom);
			return getShape(key);
		}
		return null;
	}

	public Shape addPicture(String FileName, Object LinkToFile,
			Object SaveWithDocument, float Left, float Top, float Width,
			float Height, Object Anchor) {
		if ((FileName == null) || (FileName.equals(""))) {
			return null;
		}

		Point p = null;
		TextRange2 range = null;
		// A Range anchor supplies the default point at its start. A non-empty anchor range is
		// replaced by the first character of its document before the page bounds are read.
		if (Anchor instanceof Range) {
			range = ((Range) Anchor).getMRange();
			long start = range.getStart();
			p = this.mDoc.getEditor().pointAt(start);
			if (range.getSpan() != 0) {
				range = ((Range) Anchor).getDocument().getRange(0L, 1L)
						.getMRange();
			}
		} else if (this.isDoc) {
			SectionTable tb = this.mDoc.getEditor();
			p = tb.getOrigin();
			range = tb.getRange(tb.getStartPos(), tb.getEndPos());
			if (range.getSpan() != 0) {
				range = tb.getRange(0L, 1L);
			}
		} else if (this.mRanges.length > 0) {
			long start = this.mRanges[0].getStart();
			SectionTable tb = this.mDoc.getEditor();
			p = tb.pointAt(start);
			if (this.mRanges[0].getSpan() != 0) {
				range = tb.getRange(0L, 1L);
			} else {
				range = this.mRanges[0];
			}
		}
		// If none of the branches above ran, range is still null and this line throws
		// NullPointerException.
		RangeBounds bounds = range.getEditor().getPageInfo(range.getStartPos());
		float leftOffset = bounds.getLeftOffset();
		float topOffset = bounds.getTopOffset();

		float left;
		// A Left of 0 or Float.MAX_VALUE falls back to the anchor point. Otherwise the page left
		// offset is added before conversion, e.g. Left 72 with an offset of 10 converts 82.
		if ((Left != Float.MAX_VALUE) && (Left != 0.0F)) {
			left = Utilities.changeUnit(3, 6, leftOffset + Left);
		} else {
			left = p.x;
		}
		float top;
		if ((Top != Float.MAX_VALUE) && (Top != 0.0F)) {
			top = Utilities.changeUnit(3, 6, topOffset + Top);
		} else {
			top = p.y;
		}

		// A Width of Float.MAX_VALUE is passed through unchanged as the right edge; Height works
		// the same way for the bottom edge.
		float right = Width == Float.MAX_VALUE ? Float.MAX_VALUE : left
				+ Utilities.changeUnit(3, 6, Width);

		float bottom = Height == Float.MAX_VALUE ? Float.MAX_VALUE : top
				+ Utilities.changeUnit(3, 6, Height);

		String key = this.mShapes.addPicture(FileName, left, top,
				right, bottom);
		return getShape(key);
	}

	public Shape addPolyline(Object SafeArrayOfPoints, Object Anchor) {
		return null;
	}

	public Shape addShape(int Type, float Left, float Top, float Width,
			float Height, Object Anchor) {
		// There is no setting or range check here, and right and bottom convert the summed
		// Left+Width and Top+Height rather than adding a converted size.
		float left = UnitConverter.convert(Left);
		float top = UnitConverter.convert(Top);
		float right = UnitConverter.convert(Left + Width);
		float bottom = UnitConverter.convert(Top + Height);
		String key = this.mShapes.addShape(Type, left, top, right, bottom);
		return getShape(key);
	}

	public Shape addTextbox(int Orientation, float Left, float Top,
			float Width, float Height, Object Anchor) {
		if (!this.mShapes.getHost().getSettings().isEnabled(364)) {
			return null;
		}
		if ((Left < 0.0F) || (Top < 0.0F) || (Width < 0.0F)
				|| (Height < 0.0F)) {
			throw new MacroRunException("输入内容已超出范围");
		}
		float mLeft = UnitConverter.convert(Left);
		float mTop = UnitConverter.convert(Top);
		float mWidth = UnitConverter.convert(Width);
		float mHeight = UnitConverter.convert(Height);
		float mRight = mLeft + mWidth;
		float mBottom = mTop + mHeight;
		int type = 0;
		switch (Orientation) {
		case 4:
		case 5:
			type = 1;
			break;
		case 1:
		case 6:
			type = 0;
			break;
		case 2:
			type = 2;
			break;
		case 3:
			type = 3;
		}
		String key = this.mShapes.addTextFrame(type, mLeft, mTop,
				mRight, mBottom);
		return getShape(key);
	}

	public Shape addTextEffect(int PresetTextEffect, String Text,
			String FontName, float FontSize, int FontBold, int FontItalic,
			float Left, float Top, Object Anchor) {
		return null;
	}

	public FreeformBuilder buildFreeform(int EditingType, float X1, float Y1) {
		return null;
	}

	public Shape item(Object index) {
		// A String is looked up by name. An Integer is a 1-based position in getAllShapes, and
		// values below 1 clamp to the first shape, so 0 or -5 both give shapes[0].
		if ((index instanceof String)) {
			return getShape((String) index);
		}
		if ((index instanceof Integer)) {
			int ind = ((Integer) index).intValue() - 1;
			if (ind < 0) {
				ind = 0;
			}
			Shape[] shapes = getAllShapes();
			// A position past the end, or an index of any other type, returns null.
			if (shapes.length > ind) {
				return shapes[ind];
			}
		}
		return null;
	}

	public ShapeRange range(Object Index) {
		// Integer and String indexes go straight to the whole collection, not to mRanges as item
		// does, and a miss throws MacroRunException instead of returning null.
		if ((Index instanceof Integer)) {
			FloatingShapeItem item = this.mShapes.getShapeAt(((Integer)Index)
					.intValue() - 1);
			if (item == null) {
				throw new MacroRunException("不允许进入指定汇编中的索引");
			}
			return new ShapeRange((Application) getApplication(), getParent(),
					(ShapeHandle) item);
		}
		if ((Index instanceof String)) {
			FloatingShapeItem item = this.mShapes.findShape((String) Index);
			if (item == null) {
				throw new MacroRunException("未找到以指定名称命名的项目");
			}
			return new ShapeRange((Application) getApplication(), getParent(),
					(ShapeHandle) item);
		}
		// Elements that are neither Integer nor String are skipped. Every matched shape goes into
		// one handle, so an empty array yields a handle with no shapes.
		if ((Index instanceof Object[])) {
			Object[] names = (Object[]) Index;
			List<FloatingShapeItem> list = new ArrayList();
			for (Object object : names) {
				FloatingShapeItem shape = null;
				if ((object instanceof Integer)) {
					shape = this.mShapes.getShapeAt(((Integer)object)
							.intValue() - 1);
					if (shape == null) {
						throw new MacroRunException("不允许进入指定汇编中的索引");
					}
				} else if ((object instanceof String)) {
					shape = this.mShapes.findShape((String) object);
					if (shape == null) {
						throw new MacroRunException("未找到以指定名称命名的项目");
					}
				}
				if (shape != null) {
					list.add(shape);
				}
			}
			// All matched items are wrapped in a single handle, in the order they were given.
			ShapeHandle handle = this.mShapes.getHandle(list.toArray(new FloatingShapeItem[0]));
			return new ShapeRange((Application) getApplication(), getParent(), handle);
		}

		return null;
	}

	public void selectAll() {
		// This acts on the whole collection, not only on the shapes in mRanges.
		this.mShapes.selectAll();
	}

	public Shape[] getAllShapes() {
		// checkDoc must run first so that mRanges is set in document mode.
		checkDoc();
		FloatingShapeItem[] items = new FloatingShapeItem[0];
		for (int i = 0; i < this.mRanges.length; i++) {
			FloatingShapeItem[] tem = this.mShapes.shapesIn(this.mRanges[i]);
			// Each range's shapes are appended after the previous ones, so the result keeps range
			// order; new Shape wrappers are built on every call.
			FloatingShapeItem[] newItems = new FloatingShapeItem[items.length
					+ tem.length];
			java.lang.System.arraycopy(items, 0, newItems, 0, items.length);
			java.lang.System.arraycopy(tem, 0, newItems, items.length, tem.length);
			items = newItems;
		}
		Shape[] shapes = new Shape[items.length];
		for (int i = 0; i < shapes.length; i++) {
			shapes[i] = new Shape((Application) getApplication(), getParent(),
					items[i]);
		}
		return shapes;
	}

	// In whole-document mode the ranges are rebuilt to span the full text.
	private void checkDoc() {
		if (this.isDoc) {
			// The range runs from 0 to the current text length, so text added since the last call
			// is included.
			TextRange2 range = this.mDoc.getEditor().getRange(0L,
					this.mDoc.getEditor().getTextLength());
			this.mRanges = new TextRange2[] { range };
		}
	}
}
