/*
 * Wraps a FloatingShapeItem as a scripting Shape object. Name and alternative text pass straight
 * through to the item. Fill and picture settings are handed out as new FillFormat and
 * PictureFormat wrappers on each call. Selection and stacking order translate script arguments
 * into the item's select, setZOrder and moveLayer calls.
 */
package vba.excel;

import app.drop.ShapeHandle;
import app.api.shape.FloatingShapeItem;

import vba.office.Adjustments;
import vba.office.CalloutFormat;
import vba.office.Diagram;
import vba.office.DiagramNode;
import vba.office.LinkFormat;
import vba.office.OfficeBaseImpl;
import vba.office.Script;
import vba.office.ShapeNodes;
import vba.office.TextEffectFormat;
import vba.office.TextFrame;
import vba.office.ThreeDFormat;
import vba.word.GroupShapes;
import vba.word.Hyperlink;
import vba.word.LineFormat;
import vba.word.OLEFormat;
import vba.word.ShadowFormat;
import vba.word.ShapeRange;

public class Shape extends OfficeBaseImpl {

	/**
	 * The wrapped item, set once in the constructor; getFill also needs it to implement
	 * ShapeHandle.
	 */
	private FloatingShapeItem mShape;
	
	/**
	 * App and parent arrive as plain Objects; getFill and getPictureFormat cast the application to
	 * Application.
	 */
	public Shape(Object app, Object parent, FloatingShapeItem shape) {
		super(app, parent);
		mShape = shape;
	}

	public Adjustments getAdjustments() {
		return null;
	}

	public String getAlternativeText() {
		// Alternative text is read from and written to the item directly, with no conversion.
		return mShape.getAlternativeText();
	}

	public void setAlternativeText(String alternativeText) {
		mShape.setAlternativeText(alternativeText);
	}

	public int getAutoShapeType() {
		return 0;
	}

	public void setAutoShapeType(int type) {
	}

	public int getBlackWhiteMode() {
		return 0;
	}

	public void setBlackWhiteMode(int blackWhiteMode) {
	}

	public Range getBottomRightCell() {
		return null;
	}

	public CalloutFormat getCallout() {
		return null;
	}

	public int getChild() {
		return 0;
	}

	public int getConnectionSiteCount() {
		return 0;
	}

	public int getConnector() {
		return 0;
	}

	public ConnectorFormat getConnectorFormat() {
		return null;
	}

	public ControlFormat getControlFormat() {
		return null;
	}

	public Diagram getDiagram() {
		return null;
	}

	public DiagramNode getDiagramNode() {
		return null;
	}

	public FillFormat getFill() {
		// The cast requires the item to implement ShapeHandle as well, or it throws
		// ClassCastException. The FillFormat takes this shape as its parent and reads the settings
		// through the handle each time it is asked, so a wrapper kept by the caller keeps showing
		// the current state.
		return new FillFormat((Application)getApplication(), this, (ShapeHandle)mShape);
	}

	public int getFormControlType() {
		return 0;
	}

	public GroupShapes getGroupItems() {
		return null;
	}

	public int getHasDiagram() {
		return 0;
	}

	public int getHasDiagramNode() {
		return 0;
	}

	public float getHeight() {
		return 0;
	}

	public void setHeight(float height) {
	}

	public int getHorizontalFlip() {
		return 0;
	}

	public Hyperlink getHyperlink() {
		return null;
	}

	public int getID() {
		return 0;
	}

	public float getLeft() {
		return 0;
	}

	public void setLeft(float left) {
	}

	public LineFormat getLine() {
		return null;
	}

	public LinkFormat getLinkFormat() {
		return null;
	}

	public int getLockAspectRatio() {
		return 0;
	}

	public void setLockAspectRatio(int lockAspectRatio) {
	}

	public boolean isLocked() {
		return true;
	}

	public void setLocked(boolean locked) {
	}

	public String getName() {
		return mShape.getName();
	}

	public void setName(String String) {
	}

	public ShapeNodes getNodes() {
		return null;
	}

	public OLEFormat getOLEFormat() {
		return null;
	}

	public String getOnAction() {
		return null;
	}

	public void setOnAction(String onAction) {
	}

	public Shape getParentGroup() {
		return null;
	}

	public PictureFormat getPictureFormat() {
		// Unlike getFill, the returned PictureFormat is parented to this shape's parent, not to
		// the shape, and wraps whatever PictureFormatHandle the item returns.
		return new PictureFormat((Application)getApplication(), getParent(), mShape.getPictureFormat());
	}

	public int getPlacement() {
		return 0;
	}

	public void setPlacement(int placement) {
	}

	public float getRotation() {
		return 0;
	}

	public void setRotation(float rotation) {
	}

	public Script getScript() {
		return null;
	}

	public ShadowFormat getShadow() {
		return null;
	}

	public TextEffectFormat getTextEffect() {
		return null;
	}

	public TextFrame getTextFrame() {
		return null;
	}

	public ThreeDFormat getThreeD() {
		return null;
	}

	public float getTop() {
		return 0;
	}

	public void setTop(float top) {
	}

	public Range getTopLeftCell() {
		return null;
	}

	public int getType() {
		return 0;
	}

	public int getVerticalFlip() {
		return 0;
	}

	public Object getVertices() {
		return null;
	}

	public int getVisible() {
		return 0;
	}

	public void setVisible(int visible) {
	}

	public float getWidth() {
		return 0;
	}

	public void setWidth(float width) {
	}

	public int getZOrderPosition() {
		return 0;
	}

	public void apply() {
	}

	public void copy() {
	}

	public void copyPicture(int appearance, int format) {
	}

	public void cut() {
	}

	public void delete() {
	}

	public Shape duplicate() {
		return null;
	}

	public void flip(int orientation) {
	}

	public void incrementLeft(float increment) {
	}

	public void incrementRotation(float increment) {
	}

	public void incrementTop(float increment) {
	}

	public void pickUp() {
	}

	public void rerouteConnections() {
	}

	public void scaleHeight(float factor, int relativeToOriginalSize,
			int scaleFrom) {
	}

	public void scaleWidth(float factor, int relativeToOriginalSize,
			int scaleFrom) {
	}

	public void select(Object replace) {
		// A missing argument defaults to true, so select(null) calls the item's select with true.
		// A non-Boolean argument, such as an Integer, does nothing.
		if (replace == null) {
			replace = true;
		}
		if (replace instanceof Boolean) {
			this.mShape.select(((Boolean) replace).booleanValue());
		}
	}

	public void setShapesDefaultProperties() {
	}

	public ShapeRange ungroup() {
		return null;
	}

	public void zOrder(int zOrderCmd) {
		// Commands 0 to 3 map to setZOrder values 4, 3, 2 and 1, so zOrder(1) calls setZOrder(3).
		// Commands 4 and 5 go to moveLayer with 5 and 4 instead and return early. Any other
		// command keeps the initial op of 1 and so acts like command 3.
		int op = 1;
		switch (zOrderCmd) {
		case 0:
			op = 4;
			break;
		case 1:
			op = 3;
			break;
		case 2:
			op = 2;
			break;
		case 3:
			op = 1;
			break;
		case 4:
			mShape.moveLayer(5);
			return;
		case 5:
			mShape.moveLayer(4);
			return;
		}
		// Reached for every command except 4 and 5.
		mShape.setZOrder(op);
	}
}
