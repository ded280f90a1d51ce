/*
 * Static helpers that lay out, style and restructure a JalsaLio diagram whose nodes form a tree
 * linked by column numbers, where each node has a leader, an employee list and sometimes
 * assistants or a duty object. Nearly every method branches on the integer JalsaLio type.
 * layoutJalsaLio stores a (branch, level, index) slot on each node, and assignDisplayFlags
 * computes flag arrays from such slots. layoutNodes walks the tree the same way and hands each
 * slot to applyNodeAttributes, which asks a LayoutCalc for fill, line, effect and text values.
 * adjustJalsaLioNodes, removeNodes and the reorder methods add, remove or re-layer nodes and push
 * each step into an EditLog for undo.
 */
package app.jalsalio.layout;

import app.editor.MainFrame;
import app.jalsalio.layout.undo.FillChangeRecord;
import app.model.shape.JalsaLioNode;
import app.model.shape.BaseShape;
import app.model.shape.JalsaLioShape;
import emo.commonkit.image.ImageChooser;
import app.core.attrs.AttributeStore;
import emo.interfaces.graphics.IShapeMediator;
import emo.interfaces.graphics.ISolidObject;
import emo.system.AppWindow;
import java.awt.Color;
import java.util.ArrayList;
import app.editor.PropertyAccessor;
import app.editor.ShapeUtil;
import app.document.model.SectionRange;
import emo.system.AppContext;
import app.document.view.DocumentView;
import app.ribbon.state.FontUtils;
import app.text.model.data.DataPointer;
import app.text.structure.DocumentStructure;
import app.text.model.doc.DocElement;
import app.document.model.DocumentModel;
import app.rich.model.core.EditBuffer;
import app.model.StateEvents;
import app.jalsalio.edit.ActionList;
import app.editor2.EditorView;
import app.editor2.ShapeOperation;
import app.jalsalio.layout.undo.AssistShapeWrapper;
import app.util.text.SelectionAdjuster;
import emo.doors.table.EditLog;
import emo.doors.table.UndoEdit;
import emo.interfaces.graphics.SolidContentInterface;
import app.editor.LineStyles;
import app.jalsalio.editor.ShapeEditor;
import app.jalsalio.effect.LightEffects;
import app.jalsalio.effect.LineFormat;
import app.jalsalio.effect.ShadowEffect;
import app.jalsalio.layout.undo.AttributeChange;
import app.jalsalio.layout.undo.NodeTextEdit;
import app.text.model.style.CharFormat;
import app.text.model.doc.TextDocument;
import emo.doors.Item;
import emo.system.link.ClipItem;
import app.editor.TransformUtil;
import app.jalsalio.edit.SelectionAction;
import app.jalsalio.edit.ShapeAction;
import app.jalsalio.layout.glyph.GlyphUtil;
import app.jalsalio.model.GroupShape;
import app.textedit.clip.transfer.ClipTransfer;
import app.document.model.ElementCursor;
import emo.interfaces.graphics.ShapeModel;
import emo.interfaces.graphics.ShapeView;

/**
 * JalsaLio 布局辅助方法
 *
 * 刷新节点、插入图片、设置节点填充，以及按 JalsaLio 图形类型查询布局参数。
 */
public class JalsaLioLayout {

	
	/**
	 * Refreshes one node through the JalsaLioEditor of the current window when there is one.
	 * Without an editor it falls back to the static JalsaLioEditor.helper, creating a
	 * JalsaLioDefaultLayout on first use. That helper stays in the static field for every later
	 * call that finds no editor, and both paths pass false as the last argument.
	 */
	public static void refreshJalsaLioNode(IShapeMediator shapeMediator, ISolidObject child)
	{
		JalsaLioEditor editor = JalsaLioEditor.getInstance(AppWindow.getInstance(null));
		if(editor!=null)
		{
			editor.refreshObject(shapeMediator, child, false);
		}
		else
		{
			if(JalsaLioEditor.helper==null)JalsaLioEditor.helper = new JalsaLioDefaultLayout();
			JalsaLioEditor.helper.apply(child, shapeMediator, false);
		}
	}

	
	public static void relayoutJalsaLio(JalsaLioShape jalsaLio, AppWindow appWindow)
	{
		// The JalsaLioEditor found for appWindow is handed to adjustJalsaLioNodes, which sets this
		// mediator on it and uses it to create and link nodes whenever the shape has employees.
		IShapeMediator mediator = appWindow.getShapeMediator();
		// Structure comes first and attributes second, because adjustJalsaLioNodes may add or
		// remove nodes and layoutNodes must walk the final tree. No edit log is passed to either
		// call. A pari of 0 makes layoutNodes run applyTypeLayout first, and makes
		// applyNodeAttributes keep each attribute whose changeFlags entry is set.
		adjustJalsaLioNodes(jalsaLio, null, mediator, JalsaLioEditor.getInstance(appWindow));
		layoutNodes(jalsaLio, 0, new LayoutCalc(jalsaLio), mediator, null);
	}

	
	public static JalsaLioShape getJalsaLioCanvas(IShapeMediator shapeMediator)
	{
		ISolidObject canvas = shapeMediator.getCurrentCanvas();
		// When there is no current canvas, this falls back to the selected JalsaLio canvas. It
		// returns null if neither is found or the object is not JalsaLio.
		if(canvas==null)canvas = AppWindow.getInstance(shapeMediator.getView().getComponent()).getAutoShapeManager().objectInfo.getSelectJalsaLioCanvas(null);
		if(canvas!=null)
		{
			// isJalsaLio is checked before the cast, so a canvas of any other kind gives null
			// instead of a ClassCastException.
			if(canvas.isJalsaLio())
				return (JalsaLioShape)canvas;
		}
		return null;
	}

	
	/**
	 * Lets the user pick an image and makes it the node's fill. The node is selected first. child
	 * must be both a JalsaLioNode and a BaseShape, since it is cast to each. The returned
	 * FillChangeRecord pairs the fill library from before the change with the new one, for the
	 * caller to register as an undo step.
	 */
	protected static UndoEdit insertPicture(IShapeMediator shapeMediator, ISolidObject child)
	{
		shapeMediator.select(child, true);
		AppWindow appWindow = AppWindow.getInstance(null);
		String[] files = ImageChooser.chooseFiles(appWindow, appWindow.getFrame(), "插入图片");
		// A cancelled dialog or an empty file list returns null and changes nothing. When several
		// files are chosen, only files[0] is used.
		if(files==null || files.length<1)return null;
		String imgUrl = files[0];
		int fillAttLibPx;
		int newFillAttLib;
		int attLibOfFill = child.getFillAttLib();
		JalsaLioNode csNode = (JalsaLioNode)child;
		// The saved index pair is captured before the fill is rewritten. When it was set (0 or
		// more), restoreSavedIndex puts it back after the first refresh and the fill info is
		// refreshed a second time.
		int savedIndex = csNode.getSavedIndex();
		int savedSubIndex = csNode.getSavedSubIndex();
		// Each MainFrame call and setInt returns a new attribute-library id built from the one
		// passed in. The chain threads that id through three steps, and only the last id is stored
		// on the node. attLibOfFill is not modified, so the undo record can return to it.
		fillAttLibPx = MainFrame.writeNamedImage(child.getShareAttLib(), 268435479, attLibOfFill, imgUrl, -1, 0);
		fillAttLibPx = MainFrame.setLayoutMode(child.getShareAttLib(), 268435479, fillAttLibPx, 1);
		newFillAttLib = child.getShareAttLib().setInt(268435479, fillAttLibPx, -213, 1);
		child.setFillAttLib(newFillAttLib);
		((BaseShape) child).getFillInfo().refresh();
		if(savedIndex>=0)
		{
			csNode.restoreSavedIndex(savedIndex, savedSubIndex);
			csNode.getFillInfo().refresh();
		}
		shapeMediator.fireChangeEvent(new ISolidObject[]{child}, -1);
		shapeMediator.synchronizeState(new ISolidObject[]{child});
		return new FillChangeRecord(shapeMediator, child, attLibOfFill, newFillAttLib);
	}

	
	/**
	 * Rebuilds the fill of a node-type-5 child from LayoutCalc and logs the change. Any other node
	 * type returns false at once and writes nothing. The child's leader is located in employeeCols
	 * and the child in its leader's employee list, and those two positions plus a depth-like value
	 * choose the colours. removeNodes relies on the result: true means the node was refilled and
	 * is not removed.
	 */
	protected static boolean applyNodeFill(IShapeMediator shapeMediator, int[] employeeCols, ISolidObject child, LayoutCalc calc, EditLog recorder)
	{
		if(child.getJalsaLio_NodeType()!=5)return false;
		AttributeStore sharePx = child.getShareAttLib();
		int fillAttLibPx = -1;
		int attLibOfFill = child.getFillAttLib();
		int fillAttRowPx = child.getFillAttRow();
		boolean isLeader = false;
		int employeeIndex = 0;
		int col = child.getColumnNumber();
		int leaderColumn = child.getLeader();
		int leaderIndex = -1;
		// leaderIndex is the position of the leader's column in employeeCols. It is -1 when the
		// column is absent, which is also what makes isLeader false.
		for(int i=0, len=employeeCols.length; i<len; i++)
		{
			if(leaderColumn==employeeCols[i])
			{
				leaderIndex = i;
				break;
			}
		}
		isLeader = leaderIndex<0? false: true;
		// After the search, a missing leader is mapped to position 0 for the LayoutCalc calls,
		// while isLeader keeps the fact that it was missing.
		if(leaderIndex==-1)leaderIndex = 0;
		// The leader object and its employee array are dereferenced without checks, so the child
		// must have a leader whose employee list is not null.
		int[] employee = child.getLeaderObject().getEmployee();
		// employeeIndex is this child's position among the leader's employees. It stays 0 when the column
		// is absent, the same value as the first employee.
		for(int i=0, len=employee.length; i<len; i++)
		{
			if(col==employee[i])
			{
				employeeIndex = i;
				break;
			}
		}
		// scenters is 2 when the leader's column is in employeeCols and 0 otherwise. It is passed
		// to getColorMode, getNodeColor and the gradient getters in the position where
		// applyNodeAttributes passes depth, with leaderIndex and employeeIndex in the globalIndex
		// and index positions.
		int scenters = isLeader? 2: 0;
		// The new fill starts from library -1 with a null image path rather than from
		// attLibOfFill, so it is not built on the child's current fill library. Only the colorMode
		// below 1 branch copies the child's existing fill info into it.
		fillAttLibPx = MainFrame.writeNamedImage(sharePx, 268435479, -1, null, -1, 0);
		int colorMode = calc.getColorMode(child, leaderIndex, scenters, employeeIndex);
		// Below 1 copies the child's current fill info, 1 writes a solid colour, and 2 writes a
		// gradient. Any other value keeps the bare fill written above.
		if(colorMode<1)
		{
			fillAttLibPx = ((BaseShape) child).getFillInfo().writeFill(sharePx, fillAttRowPx, fillAttLibPx, false);
		}
		else if(colorMode==1)
		{
			Color nodeColor = calc.getNodeColor(child, leaderIndex, scenters, employeeIndex);
			fillAttLibPx = MainFrame.setSolidColor(sharePx, fillAttRowPx, fillAttLibPx, nodeColor);
			if(nodeColor!=null)
			{
				// 透明度百分比
				int alpha = (255-nodeColor.getAlpha());
				// An opaque colour (alpha 255) gives 0 and skips setAlpha. Alpha 128 gives 255 -
				// 128 = 127, then (127 / 255) * 100 = 49.8, truncated by the int cast to 49.
				if(alpha!=0)
				{
					alpha = (int)((alpha/(float)0xFF)*100);
					fillAttLibPx = MainFrame.setAlpha(sharePx, fillAttRowPx, fillAttLibPx, alpha);
				}
			}
		}
		else if(colorMode==2)
		{
			// Colours and stop positions come from LayoutCalc for the same slot. The four setters
			// that follow write fixed values (0, a fresh three-element array, 0 and 270) before
			// writeTextureColors adds the two-colour data.
			Color[] colors = calc.getGradientColors(child, leaderIndex, scenters, employeeIndex);
			float[] nums = calc.getGradientPositions(leaderIndex, scenters, employeeIndex);
			int[] st = new int[3];
			fillAttLibPx = MainFrame.setStyleFlag(sharePx, fillAttRowPx, fillAttLibPx, 0);
			fillAttLibPx = MainFrame.setColorStops(sharePx, fillAttRowPx, fillAttLibPx, st);
			fillAttLibPx = MainFrame.setStopCount(sharePx, fillAttRowPx, fillAttLibPx, 0);
			fillAttLibPx = MainFrame.setStopOffset(sharePx, fillAttRowPx, fillAttLibPx, 270);
			fillAttLibPx = MainFrame.writeTextureColors(sharePx, fillAttRowPx, fillAttLibPx, 2, colors, nums, 0, 0, 0, 0);
		}
		// The record keeps the fill library from before this call and the one just built. It is
		// appended to the caller's recorder rather than returned, so removeNodes can collect
		// several nodes' fills in one log.
		child.setFillAttLib(fillAttLibPx);
		recorder.addEdit(new FillChangeRecord(shapeMediator, child, attLibOfFill, fillAttLibPx));
		return true;
	}

	
	/**
	 * For the eleven listed types, only the first node (index 0) counts, and only when remaining
	 * is above 0; type 114 accepts any index below remaining. For example, type 6 with remaining 3
	 * gives true at index 0 and false at index 1, and type 114 with remaining 3 gives true at
	 * index 2 and false at index 3. Every other type gives false.
	 */
	protected static boolean isDirectionalNode(int jalsaLioType, int remaining, int index)
	{
		switch(jalsaLioType)
		{
			case 6:
			case 10:
			case 24:
			case 26:
			case 40:
			case 42:
			case 46:
			case 9:
			case 7:
			case 29:
			case 11:
				return index==0 && remaining>0;
			case 114:
				return index<remaining && remaining>0;
			default:
				return false;
		}
	}

	
	/**
	 * True for the ten gradient types and for 83, 84, 87 and 107. isGradientType is checked first,
	 * so the switch lists only the extra four.
	 */
	protected static boolean isSpecialJalsaLioType(int jalsaLioType)
	{
		if(isGradientType(jalsaLioType))
			return true;
		switch(jalsaLioType)
		{
			case 83:
			case 84:
			case 87:
			case 107:
				return true;
			default:
				return false;
		}
	}

	
	/**
	 * True exactly for the types 88 through 97. The case labels cover that whole range, though not
	 * in numeric order.
	 */
	protected static boolean isGradientType(int jalsaLioType)
	{
		switch(jalsaLioType)
		{
			case 88:
			case 89:
			case 90:
			case 91:
			case 92:
			case 95:
			case 96:
			case 97:
			case 94:
			case 93:
				return true;
			default:
				return false;
		}
	}

	
	/**
	 * The threshold on remaining depends on the type. Most listed types need more than one, 35 and
	 * 87 more than two, and 4 more than three. Type 53 also accepts remaining 1 when index is
	 * above 1, so remaining 1 with index 2 gives true and with index 1 gives false. Types 93 and
	 * 97 need a non-zero index. The remaining gradient types and 36 never need one, and unlisted
	 * types need remaining above 0.
	 */
	protected static boolean needsTextBox(int jalsaLioType, int remaining, int index)
	{
		switch(jalsaLioType)
		{
			case 47:
			case 34:
			case 30:
			case 98:
			case 106:
			case 15:
			case 52:
			case 83:
			case 114:
			case 29:
			case 85:
			case 82:
			case 107:
			case 8:
			case 99:
			case 51:
			case 11:
			case 57:
			case 22:
			case 84:
				return remaining>1;
			case 53:
				return remaining>1 || (remaining==1 && index>1);
			case 35:
			case 87:
				return remaining>2;
			case 4:
				return remaining>3;
			case 93:
			case 97:
				return index!=0 && remaining>0;
			case 89:
			case 88:
			case 91:
			case 90:
			case 96:
			case 95:
			case 94:
			case 92:
			case 36:
				return false;
			default:
				return remaining>0;
		}
	}

	
	/**
	 * The listed types and the gradient types other than 93 and 97 are never fill-capable. For 93
	 * and 97 only a non-zero index counts and remaining is ignored. Every unlisted type is
	 * fill-capable when remaining is above 0.
	 */
	protected static boolean isFillCapable(int jalsaLioType, int remaining, int index)
	{
		switch(jalsaLioType)
		{
			case 47:
			case 34:
			case 22:
			case 57:
			case 52:
			case 8:
			case 35:
			case 4:
				return false;
			case 99:
			case 87:
			case 83:
			case 84:
			case 82:
			case 107:
			case 53:
				return false;
			case 93:
			case 97:
				return index!=0;
			case 96:
			case 95:
			case 94:
			case 92:
			case 91:
			case 90:
			case 89:
			case 88:
				return false;
			default:
				return remaining>0;
		}
	}

	
	/**
	 * Leaf types always give 0. In the default branch, a positive textAt gives 0, otherwise index
	 * 0 gives 2 and any later index gives 1. For type 53, textAt 1 with count 1 gives 3, textAt 1
	 * with count 2 gives 0, and textAt 0 gives 3. For type 87, textAt 3 or more gives 0, textAt 2
	 * gives 4, and smaller values give -1.
	 */
	protected static int resolveTextAnchor(int jalsaLioType, int textAt, int requestedType, int index, int count)
	{
		if(isLeafJalsaLioType(jalsaLioType))
			return 0;
		switch (jalsaLioType) {
			case 4:
				return textAt==3? 0: -1;
			case 8:
				return textAt==0? 2: textAt==1? 3: 0;
			case 11:
			case 15:
			case 22:
			case 29:
			case 30:
			case 34:
			case 51:
			case 52:
			case 54:
			case 57:
			case 62:
			case 82:
			case 83:
			case 84:
			case 85:
			case 98:
			case 101:
			case 106:
			case 107:
			case 114:
				return textAt>0? 0: -1;
			case 35:
			case 47:
				return textAt==2? 0: -1;
			case 36:
			case 88:
			case 89:
			case 90:
			case 91:
			case 92:
			case 94:
			case 95:
			case 96:
			case 99:
				return -1;
			case 53:
				return textAt!=0 && (textAt!=1 || count>=2)? 0: 3;
			case 87:
				return textAt>2? 0: textAt==2? 4: -1;
			case 93:
			case 97:
				return count>0? 0: -1;
			case 105:
			case 110:
			case 113:
			case 115:
				return 0;
			default:
				return textAt>0? 0: index<1? 2: 1;
		}
	}

	
	/**
	 * A requestedType of 0 returns -1 before the type is looked at, and leaf types give 0 above 1
	 * and 1 otherwise. Most branches compare requestedType with a per-type threshold and return 0
	 * above it, 1 or 2 at it, and a type-specific code below it. Types 36 and 88 to 96 always give
	 * 6, and 93 and 97 give 6 when count is 0.
	 */
	protected static int resolveNodeOffset(int jalsaLioType, int requestedType, int childCount, int index, int count)
	{
		if(requestedType==0)
			return -1;
		if(isLeafJalsaLioType(jalsaLioType))
			return requestedType>1 ? 0: 1;
		switch (jalsaLioType) {
			case 4:
			case 35:
			{
				int naturalSize = 1;
				if(jalsaLioType==4)
					naturalSize += 3;
				else
					naturalSize += 2;
				// naturalSize is 4 for type 4 and 3 for type 35. For type 4, requestedType 5 gives
				// 0, 4 gives 1, and 2 gives 5.
				return requestedType>naturalSize? 0: requestedType==naturalSize? 1: 5;
			}
			case 6:
			case 7:
			case 9:
			case 10:
			case 24:
			case 26:
			case 40:
			case 46:
				return requestedType>1 ? 0: 4;
			case 8:
			case 22:
			case 34:
			case 52:
			case 57:
				return requestedType>2 ? 0: requestedType==2 ? 1: 5;
			case 11:
			case 15:
			case 29:
			case 30:
			case 51:
			case 98:
			case 106:
				return requestedType>2 ? 0: requestedType==2 ? 1: 3;
			case 36:
			case 88:
			case 89:
			case 90:
			case 91:
			case 92:
			case 94:
			case 95:
			case 96:
				return 6;
			case 47:
				return requestedType>2 ? 0: requestedType==2 ? 2: 5;
			case 53:
				// For requestedType 1, count 2 gives 2 and count 1 gives 5. For requestedType 2,
				// count 1 gives 1 and count 2 gives 0, and any value above 2 gives 0.
				return requestedType<=2 && (requestedType!=2 || count<=1) ? (requestedType==2 ? 1: requestedType==1 && count>1 ? 2: requestedType==1 ? 5: 5): 0;
			case 62:
				return requestedType>1 ? 0: 2;
			case 82:
			case 83:
			case 84:
			case 85:
			case 107:
				// The trailing 2 in this chain and in the type 87 chain below is reached only for
				// a negative requestedType, because 0 has already returned -1.
				return requestedType>2 ? 0: requestedType==2 ? 1: requestedType==1 ? 5: 2;
			case 87:
				return requestedType>3 ? 0: requestedType==3 ? 1: requestedType==2 ? 3: requestedType==1 ? 5: 2;
			case 93:
			case 97:
				// An empty count gives 6 whatever requestedType is. Otherwise values above 1 give
				// 0 and 1 gives 1.
				if(count==0)
					return 6;
				return requestedType>1 ? 0: 1;
			case 99:
			{
				int naturalSize = 3;
				return requestedType>naturalSize? 0: requestedType==naturalSize? 2: 5;
			}
			case 105:
			case 113:
			case 115:
				return requestedType>1 ? 0: 1;
			case 110:
				return 1;
			case 114:
				return requestedType>2 ? 0: requestedType==2 ? 1: 7;
			default:
				return requestedType>1 ? 0: 2;
		}
	}

	
	/**
	 * The mirror of resolveNodeOffset, except that the early exit is on childCount 0 rather than
	 * on requestedType 0. Most thresholds are one lower, so a requestedType of 0 is a normal input
	 * here. Type 99 joins 4 and 35 in the size-based branch, and 11 and 29 get their own low code
	 * of 8.
	 */
	protected static int resolveNodeOffsetReverse(int jalsaLioType, int requestedType, int childCount, int index, int count)
	{
		if(childCount==0)
			return -1;
		if(isLeafJalsaLioType(jalsaLioType))
			return requestedType>0 ? 0: 1;
		switch (jalsaLioType) {
			case 4:
			case 35:
			case 99:
			{
				// naturalSize is 3 for type 4 and 2 for 35 and 99. For type 4, requestedType 4
				// gives 0, 3 gives 1, and 2 gives 5.
				int naturalSize = jalsaLioType==4 ? 3: 2;
				return requestedType>naturalSize? 0: requestedType==naturalSize? 1: 5;
			}
			case 6:
			case 7:
			case 9:
			case 10:
			case 24:
			case 26:
			case 40:
			case 46:
				return requestedType>=1 ? 0: 4;
			case 8:
			case 22:
			case 34:
			case 52:
			case 57:
				return requestedType>1 ? 0: requestedType==1 ? 1: 5;
			case 11:
			case 29:
				return requestedType>1 ? 0: requestedType==1 ? 1: 8;
			case 15:
			case 30:
			case 51:
			case 98:
			case 106:
				return requestedType>1 ? 0: requestedType==1 ? 1: 3;
			case 36:
			case 88:
			case 89:
			case 90:
			case 91:
			case 92:
			case 94:
			case 95:
			case 96:
				return 6;
			case 47:
				return requestedType>1 ? 0: requestedType==1 ? 2: 5;
			case 53:
				return requestedType<=1 && (requestedType!=1 || count<=1) ? (requestedType==1 ? 1: 5): 0;
			case 62:
				return requestedType>0 ? 0: 2;
			case 82:
			case 83:
			case 84:
			case 85:
			case 107:
				return requestedType>1 ? 0: requestedType==1 ? 1: 5;
			case 87:
				return requestedType>2 ? 0: requestedType==2 ? 1: 5;
			case 93:
			case 97:
				// Count 0 gives 6, and so does count 1 with requestedType 0. Count 1 with
				// requestedType 1 gives 0, and count 2 with requestedType 0 gives 1.
				if(count!=0 && (count!=1 || requestedType!=0))
					return requestedType==0 ? 1: 0;
				return 6;
			case 105:
			case 113:
			case 115:
				return requestedType>0 ? 0: 1;
			case 110:
				return requestedType>0 ? 0: 1;
			case 114:
				// Type 114 maps 0 to 7 and 1 to 1, and every other value, negative ones included,
				// to 0.
				return requestedType==0 ? 7: requestedType==1 ? 1: 0;
			default:
				return requestedType>=1 ? 0: 2;
		}
	}

	
	/**
	 * True only for the listed types.
	 */
	protected static boolean isGroupJalsaLioType(int jalsaLioType)
	{
		switch(jalsaLioType)
		{
			case 23:
			case 6:
			case 26:
			case 46:
			case 42:
			case 3:
			case 61:
			case 71:
			case 63:
			case 11:
			case 16:
			case 12:
			case 116:
			case 117:
			case 131:
			case 119:
			case 123:
			case 124:
			case 125:
			case 129:
			case 126:
			case 121:
			case 132:
			case 118:
			case 110:
			case 122:
				return true;
			default:
				return false;
		}
	}

	
	/**
	 * Gives 1 for the six listed types, 2 for 13 and 130, 3 for 120, and 0 for all others.
	 */
	protected static int getNodeLevel(int jalsaLioType)
	{
		switch(jalsaLioType)
		{
			case 10:
			case 38:
			case 39:
			case 58:
			case 41:
			case 133:
				return 1;
			case 13:
			case 130:
				return 2;
			case 120:
				return 3;
			default:
				return 0;
		}
	}

	
	/**
	 * Returns -1 at the open end of a run: for index 0 when directionFlag is set, and for the last
	 * index (count - 1 or later) when it is not. Otherwise leaf types give 0 for a positive
	 * requestedType and 1 for anything else. The remaining types compare requestedType with a
	 * threshold. level is read only for type 53.
	 */
	protected static int getDirectionOffset(int jalsaLioType, int requestedType, int index, boolean directionFlag, int count, int level)
	{
		if(index==0 && directionFlag)
			return -1;
		else if(index>=count-1 && !directionFlag)
			return -1;
		if(isLeafJalsaLioType(jalsaLioType))
			return requestedType>0 ? 0: 1;
		switch (jalsaLioType) {
			case 53:
				// For type 53, requestedType 1 gives 0 when level is above 1 and 1 at level 1. Any
				// requestedType above 1 gives 0.
				return requestedType>1 || (requestedType==1 && level>1) ? 0: 1;
			case 106:
			case 98:
			case 82:
			case 87:
			case 29:
			case 15:
			case 4:
			case 35:
			case 11:
			case 85:
			case 83:
			case 84:
			case 22:
			case 52:
			case 57:
			case 51:
			case 107:
			case 34:
			case 30:
			case 8:
			case 114:
			case 99:
			{
				// cflg is 3 for type 4, 2 for 35 and 87, and 1 for the rest of this group. So type
				// 4 needs requestedType 4 or more to give 0, and 35 needs 3 or more.
				int cflg = 1;
				switch(jalsaLioType)
				{
					case 4:
						cflg += 2;
						break;
					case 35:
					case 87:
						cflg += 1;
						break;
				}
				return requestedType>cflg? 0: 1;
			}
			case 113:
			case 115:
			case 105:
				return requestedType>0? 0: 1;
			case 47:
				return requestedType>=2? 0: 1;
			case 97:
			case 93:
				return 1;
			case 89:
			case 88:
			case 91:
			case 90:
			case 96:
			case 95:
			case 94:
			case 92:
			case 36:
				return 1;
			default:
				return requestedType>=1? 0: 1;
		}
	}

	
	/**
	 * True only for the listed types. resolveTextAnchor, resolveNodeOffset,
	 * resolveNodeOffsetReverse, getDirectionOffset and getNodeCategory test this first and skip
	 * their per-type switches for these types.
	 */
	protected static boolean isLeafJalsaLioType(int jalsaLioType)
	{
		switch(jalsaLioType)
		{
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
			case 109:
			case 111:
			case 112:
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
				return true;
			default:
				return false;
		}
	}

	
	/**
	 * Returns children ordered by where their columns appear in the shape's employee tree, as the
	 * existing note says. The flag from getNodeFlag with showNumbers true decides whether
	 * reordering happens at all. Inputs whose column is not found in the tree are left out of the
	 * result, so it can be shorter than children.
	 */
	protected static ISolidObject[] getOrderedObjects(ISolidObject[] children, JalsaLioShape jalsaLio)
	{
		int flag = JalsaLioLayout.getNodeFlag(jalsaLio.getJalsaLio_Type(), true);
		// When the flag is 0, the caller's own array is returned as it is, not a copy. Any
		// non-zero flag, -1 included, leads to reordering.
		if(flag==0)
			return children;
		int colNum = children.length;
		
		// 按员工树中的顺序排列给定节点，结果逆序返回
		ArrayList<ISolidObject> childNodes = new ArrayList<ISolidObject>(colNum);
		for(int i=0; i<colNum; i++)
		{
			childNodes.add(children[i]);
		}
		ArrayList<ISolidObject> orderChildren = new ArrayList<ISolidObject>(colNum);
		ISolidObject[] employeeList = jalsaLio.getEmployeeObjects();
		// collectMatching consumes childNodes as it matches, so each input is placed at most once,
		// at the first tree position with its column.
		collectMatching(employeeList, childNodes, orderChildren);
		children = new ISolidObject[orderChildren.size()];
		// The list is read back from its end. A tree order of A, A1, B with inputs [B, A] collects
		// [A, B] and returns [B, A].
		for(int i=0, j=orderChildren.size()-1; j>=0; i++, j--)
		{
			children[i] = orderChildren.get(j);
		}
		return children;
	}

	
	/**
	 * A depth-first walk in which a node is matched before its own employees. A null srcNodes is
	 * treated as empty.
	 */
	private static void collectMatching(ISolidObject[] srcNodes, ArrayList<ISolidObject> columns, ArrayList<ISolidObject> orderChildren)
	{
		int colN = srcNodes==null? 0: srcNodes.length;
		for(int i=0; i<colN; i++)
		{
			int nodeType = srcNodes[i].getJalsaLio_NodeType();
			if(removeMatchingColumn(columns, srcNodes[i].getColumnNumber()))
			{
				orderChildren.add(srcNodes[i]);
			}
			// Only node-type-4 objects are descended into, so columns found only below other node
			// types are never matched.
			if(nodeType==NODE_TYPE_NODE)
			{
				collectMatching(srcNodes[i].getEmployeeObjects(), columns, orderChildren); 
			}
			// The walk stops as soon as every requested column has been matched, which also ends
			// the enclosing recursive calls at their next check.
			if(columns.size()<1)
				break;
		}
	}

	
	/**
	 * Removes the first entry of colNums with column thisCol and reports whether one was found.
	 * This removal is what lets collectMatching stop early and keeps one tree node from matching
	 * two inputs.
	 */
	private static boolean removeMatchingColumn(ArrayList<ISolidObject> colNums, int thisCol)
	{
		boolean matched = false;
		int colNcount = colNums.size();
		for(int colN=0; colN<colNcount; colN++)
		{
			int employeeCol = colNums.get(colN).getColumnNumber();
			if(thisCol==employeeCol)
			{
				matched = true;
				colNums.remove(colN);
				break;
			}
		}
		return matched;
	}

	
	/**
	 * Leaf types give 0. The rest map to categories 1 to 7 by type, and three types depend on
	 * their inputs.
	 */
	protected static int getNodeCategory(int jalsaLioType, int childCount, int index)
	{
		if(isLeafJalsaLioType(jalsaLioType))
			return 0;
		switch(jalsaLioType)
		{
			case 116:
			case 25:
			case 12:
			case 117:
			case 45:
			case 13:
			case 23:
			case 58:
			case 39:
			case 49:
			case 62:
			case 69:
			case 33:
			case 108:
			case 120:
			case 122:
			case 127:
			case 2:
			case 5:
			case 131:
			case 44:
			case 28:
			case 101:
			case 54:
			case 14:
				return 1;
			case 86:
				return 5;
			case 29:
			case 11:
				// Types 29 and 11 give 3 when there are two or more children and 2 otherwise.
				return childCount> 1 ? 3: 2;
			case 98:
				// Type 98 gives 2 only for index 0 with no children, so index 0 with one child
				// gives 3.
				return index==0 && childCount==0 ? 2: 3;
			case 107:
			case 87:
			case 83:
			case 82:
			case 84:
			case 85:
			case 4:
			case 15:
			case 53:
			case 106:
			case 35:
			case 30:
			case 47:
			case 34:
			case 57:
			case 8:
			case 52:
			case 22:
			case 51:
			case 99:
				return 3;
			case 6:
			case 26:
			case 46:
			case 7:
			case 10:
			case 9:
			case 24:
			case 42:
			case 40:
				return 2;
			case 36:
			case 96:
			case 95:
			case 94:
			case 92:
			case 91:
			case 90:
			case 89:
			case 88:
			case 97:
			case 93:
				return 4;
			case 105:
			case 113:
			case 115:
				return 6;
			case 110:
				// Type 110 gives 0 for fewer than five children and 1 from five on.
				return childCount < 5? 0: 1;
			case 114:
				return 7;
			default:
				return 1;
		}
	}
    // === Category: shape manipulation ===

    protected static void removeNodes(IShapeMediator mediator, JalsaLioShape jalsaLioShape, ISolidObject[] nodesToRemove, EditLog undoRecord, LayoutTree layoutTree) {
        // Removes the given nodes from the shape's top level and records every step in undoRecord.
        // A null shape or an empty node list does nothing. Each node is matched by column number
        // against the top-level employee array only, and nodes found nowhere there are skipped.
        // When anything was removed, the next surviving node is selected, the employee array is
        // compacted, and types 118 and 68 get special shape-type fixes.
        int nodeCount = nodesToRemove == null ? 0 : nodesToRemove.length;
        if (jalsaLioShape != null && nodeCount != 0) {
            int[] removeColumnNumbers = new int[nodeCount];
            for (int someIndex = 0; someIndex < nodeCount; ++someIndex) {
                removeColumnNumbers[someIndex] = nodesToRemove[someIndex].getColumnNumber();
            }
            int[] employee = jalsaLioShape.getEmployee();
            int nodeNumber = employee == null ? 0 : employee.length;
            ISolidObject[] employeeObjects = jalsaLioShape.getEmployeeObjects();
            // employeeNodes is a working copy in which removed positions become -1. The shape's
            // own employee array is left alone until setEmployee at the end.
            int[] employeeNodes = employee.clone();
            boolean anyRemoved = false;
            int lastNodeIndex = -1;
            int left = 0;
            LayoutCalc layoutCalculator = new LayoutCalc(jalsaLioShape);
            while (left < nodeCount) {
                // A node-type-5 node is refilled by applyNodeFill and not removed. For every other
                // node, lastNodeIndex is reset and the search starts again.
                if (!applyNodeFill(mediator, employee, nodesToRemove[left], layoutCalculator, undoRecord)) {
                    lastNodeIndex = -1;
                    int target = 0;
                    while (target < nodeNumber) {
                        if (removeColumnNumbers[left] == employee[target]) {
                            lastNodeIndex = target;
                            break;
                        }
                        ++target;
                    }
                    if (lastNodeIndex != -1) {
                        // The node is dropped from the caller's layout tree when one is given. Its
                        // descendants are removed before the node itself, each step going into
                        // undoRecord.
                        if (layoutTree != null) {
                            layoutTree.removeNode(nodesToRemove[left]);
                        }
                        ISolidObject[] descendants = nodesToRemove[left].getEmployeeObjects();
                        if (descendants != null) {
                            undoRecord.addEdit(jalsaLioShape.removeObjects(descendants, 0));
                        }
                        anyRemoved = true;
                        employeeNodes[lastNodeIndex] = -1;
                        undoRecord.addEdit(jalsaLioShape.removeObject(nodesToRemove[left], 0));
                    }
                }
                ++left;
            }
            // The selection prefers the first surviving node after lastNodeIndex and falls back to
            // the nearest survivor before it. With employees [a, b, c, d] and b and c removed,
            // lastNodeIndex is 2, the forward search lands on d, and d is selected. Removing only
            // d gives lastNodeIndex 3, which is the end, so the backward search selects c. When
            // lastNodeIndex ended at -1, the forward search starts from index 0.
            if (anyRemoved) {
                // select the next remaining node after the last removed one, else the previous one
                int target = -1;
                int i = lastNodeIndex;
                if (lastNodeIndex < nodeNumber - 1) {
                    for (i = lastNodeIndex + 1; i < nodeNumber && employeeNodes[i] == -1; ++i) {
                    }
                    if (i != nodeNumber) {
                        target = i;
                    }
                }
                if (target == -1) {
                    i = lastNodeIndex - 1;
                    while (i >= 0 && employeeNodes[i] == -1) {
                        --i;
                    }
                    if (i >= 0) {
                        target = i;
                    }
                }
                if (target != -1) {
                    mediator.select(employeeObjects[target], true, false, false);
                }
                // Surviving columns keep their relative order: [a, -1, -1, d] compacts to [a, d].
                ArrayList<Integer> remainingNodes = new ArrayList<>();
                int someIndex = 0;
                while (someIndex < nodeNumber) {
                    if (employeeNodes[someIndex] != -1) {
                        remainingNodes.add(employeeNodes[someIndex]);
                    }
                    ++someIndex;
                }
                i = remainingNodes.size();
                int[] finalEmployee = new int[i];
                someIndex = 0;
                while (someIndex < i) {
                    finalEmployee[someIndex] = remainingNodes.get(someIndex);
                    ++someIndex;
                }
                // For type 118, when the first top-level node was removed and there were at least
                // two, the first employee of getEmployeeObjects()[1] becomes shape type 2. That
                // array is read before setEmployee installs the compacted list, and the type
                // change is preceded by an AssistShapeWrapper in the log.
                if (jalsaLioShape.getJalsaLio_Type() == 118 && lastNodeIndex == 0 && nodeNumber > 1) {
                    ISolidObject firstSubNode = jalsaLioShape.getEmployeeObjects()[1].getEmployeeObjects()[0];
                    undoRecord.addEdit(new AssistShapeWrapper(firstSubNode));
                    firstSubNode.changeType(2);
                    firstSubNode.setShapeTypeSM(2);
                } else if (jalsaLioShape.getJalsaLio_Type() == 68 && lastNodeIndex <= 3) {
                    if (lastNodeIndex == nodeNumber - 1 && lastNodeIndex > 0) {
                        ISolidObject firstObj = jalsaLioShape.getEmployeeObjects()[lastNodeIndex - 1];
                        undoRecord.addEdit(new AssistShapeWrapper(firstObj));
                        firstObj.changeType(1);
                        firstObj.setShapeTypeSM(1);
                    } else if (lastNodeIndex < nodeNumber - 1 && nodeNumber > 4) {
                        ISolidObject secondObj = jalsaLioShape.getEmployeeObjects()[3];
                        undoRecord.addEdit(new AssistShapeWrapper(secondObj));
                        secondObj.changeType(3);
                        secondObj.setShapeTypeSM(3);
                    }
                }
                // The shape gets an AssistShapeWrapper in the log just before setEmployee, the
                // same wrapper-then-change order used for every type change above.
                undoRecord.addEdit(new AssistShapeWrapper(jalsaLioShape));
                jalsaLioShape.setEmployee(finalEmployee);
            }
        }
    }
    /**
     * Gives 1 for the listed types, 3 for type 4, 2 for 35, 47 and 87, and 0 for every other type.
     */
    protected static int getSubNodeCount(int jalsaLioType) {
        switch (jalsaLioType) {
            case 11: 
            case 15: 
            case 22: 
            case 29: 
            case 30: 
            case 34: 
            case 51: 
            case 52: 
            case 54: 
            case 57: 
            case 62: 
            case 82: 
            case 83: 
            case 84: 
            case 85: 
            case 98: 
            case 101: 
            case 106: 
            case 107: 
            case 114: {
                return 1;
            }
            case 4: {
                return 3;
            }
            case 35: 
            case 47: 
            case 87: {
                return 2;
            }
        }
        return 0;
    }
    // === Category: layout engine and node calculation ===

    protected static int getNodeFlag(int jalsaLioType, boolean showNumbers) {
        // Uses nodeIndex -1 and nodeType 0. So type 53 gives 1, because -1 is below 2, and types
        // 93 and 97 give 0, because -1 is not 0.
        return JalsaLioLayout.getNodeFlagEx(jalsaLioType, showNumbers, -1, 0);
    }
    /**
     * Types in the first group depend on showNumbers, the fixed groups give 1, 2 or 3, and 36 and
     * 88 to 96 except 93 give -1. Type 47 gives 2 with numbers and 1 without. Type 53 gives 0 for
     * nodeIndex 2 or more with a non-zero nodeType, and 1 otherwise. Types 93 and 97 give -1 at
     * nodeIndex 0 and 0 elsewhere. Unlisted types give 0.
     */
    protected static int getNodeFlagEx(int jalsaLioType, boolean showNumbers, int nodeIndex, int nodeType) {
        switch (jalsaLioType) {
            case 2: 
            case 5: 
            case 6: 
            case 7: 
            case 9: 
            case 10: 
            case 12: 
            case 13: 
            case 14: 
            case 23: 
            case 24: 
            case 25: 
            case 26: 
            case 28: 
            case 33: 
            case 39: 
            case 40: 
            case 42: 
            case 44: 
            case 45: 
            case 46: 
            case 49: 
            case 54: 
            case 58: 
            case 62: 
            case 69: 
            case 86: 
            case 101: 
            case 108: 
            case 116: 
            case 117: 
            case 120: 
            case 122: 
            case 127: 
            case 131: {
                return showNumbers ? 1 : 0;
            }
            case 8: 
            case 11: 
            case 15: 
            case 22: 
            case 29: 
            case 30: 
            case 34: 
            case 51: 
            case 52: 
            case 57: 
            case 82: 
            case 83: 
            case 84: 
            case 85: 
            case 98: 
            case 106: 
            case 107: 
            case 114: {
                return 1;
            }
            case 4: {
                return 3;
            }
            case 35: 
            case 87: 
            case 99: {
                return 2;
            }
            case 36: 
            case 88: 
            case 89: 
            case 90: 
            case 91: 
            case 92: 
            case 94: 
            case 95: 
            case 96: {
                return -1;
            }
            case 47: {
                return showNumbers ? 2 : 1;
            }
            case 53: {
                return nodeIndex >= 2 && nodeType != 0 ? 0 : 1;
            }
            case 93: 
            case 97: {
                return nodeIndex == 0 ? -1 : 0;
            }
        }
        return 0;
    }
    /**
     * Gives the first list level that applyNodeAlignment links, or -1 when none is linked. Most
     * listed types give 2, type 4 gives 4, 35 and 87 give 3, and unlisted types give 1. Types 93
     * and 97 give 1 for a positive nodeIndex and -1 at 0.
     */
    protected static int getFirstListLevel(int jalsaLioType, int nodeIndex) {
        switch (jalsaLioType) {
            case 2: 
            case 8: 
            case 11: 
            case 12: 
            case 13: 
            case 14: 
            case 15: 
            case 22: 
            case 25: 
            case 28: 
            case 29: 
            case 30: 
            case 34: 
            case 44: 
            case 47: 
            case 51: 
            case 52: 
            case 53: 
            case 57: 
            case 82: 
            case 83: 
            case 84: 
            case 85: 
            case 98: 
            case 101: 
            case 106: 
            case 107: 
            case 114: 
            case 120: 
            case 122: {
                return 2;
            }
            case 4: {
                return 4;
            }
            case 35: 
            case 87: {
                return 3;
            }
            case 36: 
            case 88: 
            case 89: 
            case 90: 
            case 91: 
            case 92: 
            case 94: 
            case 95: 
            case 96: 
            case 99: {
                return -1;
            }
            case 93: 
            case 97: {
                return nodeIndex > 0 ? 1 : -1;
            }
        }
        return 1;
    }
    protected static boolean isFlagSet(boolean[] flags, int index) {
        // A null array counts as all flags clear. A non-null array must hold more than index
        // elements, because it is read directly.
        if (flags == null) {
            return false;
        }
        return flags[index];
    }
    // === Category: node content and text manipulation ===

    protected static void appendTextBuffer(EditLog undoRecord, EditBuffer range) {
        // Copies the edit the buffer recorded under key 2 into a closed EditLog and appends it to
        // undoRecord. Key 2 is the same key beginNodeTextEdit and groupSelectedObjects pass to
        // startRecording. A null buffer, or a buffer with nothing recorded, adds nothing.
        EditLog sectionBegin;
        if (range != null && (sectionBegin = range.getRecordedEdit(2)) != null) {
            EditLog buffClone = new EditLog();
            buffClone.addEdit(sectionBegin);
            buffClone.end();
            undoRecord.addEdit(buffClone);
        }
    }
    /**
     * Types text into the only selected shape. Nothing happens unless exactly one object is
     * selected and view-manager item 564 is enabled. Shape-drawing mode and format painter are
     * turned off first. A shape not yet being edited goes through beginNodeTextEdit, or plain
     * beginEdit when that declines. The text is then inserted through the shape's DataPointer,
     * unless beginNodeTextEdit already placed it.
     */
    public static void editSelectedText(ISolidObject[] selected, AppWindow window, IShapeMediator mediator, String text) {
        if (selected == null || selected.length != 1) {
            return;
        }
        if (!window.getViewManager().isEnabled(564)) {
            return;
        }
        ISolidObject shape = ShapeUtil.getFirstShape(selected);
        if (shape != null) {
            // restoreFormatPainter is set whenever a shape mode is active. It is cleared again
            // when state 288 was on, because that branch already resets the cursor.
            boolean restoreFormatPainter = false;
            if (window.resolveShapeMode() != 0) {
                restoreFormatPainter = true;
            }
            if (window.resolveShapeMode() == 1) {
                window.cancelShape();
                window.clearDrawComponent();
                window.dirtyFlag = false;
            }
            if (window.getViewManager().getState(288)) {
                window.getViewManager().setState(288, false);
                mediator.setFormatPainterMode(0);
                mediator.resetCursor();
                restoreFormatPainter = false;
            }
            boolean wasEditing = mediator.getView().isEditing();
            boolean handled = false;
            DocumentModel dataModel = null;
            boolean restoreProtectionFilter = false;
            try {
                // In view mode 1 the document's suppression is lifted for the edit, and the
                // finally block puts the old value back even if an exception is thrown.
                if (window.viewMode == 1) {
                    dataModel = EditorView.activeTextView(window).getDocument();
                    restoreProtectionFilter = dataModel.isSuppressed();
                    dataModel.setSuppressed(false);
                }
                if (!wasEditing) {
                    // A shape with no text data yet first gets a copy of its text attributes, so
                    // it has its own text library before editing starts.
                    if (shape.getDataByPointer() == null) {
                        shape.setTextAttLib(PropertyAccessor.copyTextAttributes(shape.getShareAttLib(), shape.getTextAttRow(), shape.getTextAttLib(), true));
                    }
                    handled = JalsaLioLayout.beginNodeTextEdit(shape, window, mediator, text);
                    if (!handled) {
                        mediator.getView().beginEdit(shape);
                    }
                }
                // beginNodeTextEdit inserts the text itself when it returns true, so this step
                // runs only when it declined and the view is in edit mode 1. A fresh edit uses
                // insertInitialText, while a shape already being edited gets insertText at the
                // current position.
                if (!(handled || mediator.getView().getEditMode() != 1)) {
                    DataPointer textPointer = (DataPointer)shape.getDataByPointer();
                    if (!wasEditing) {
                        textPointer.insertInitialText(text);
                    } else {
                        textPointer.insertText(text);
                    }
                }
                if (restoreFormatPainter) {
                    mediator.resetCursor();
                }
            }
            finally {
                if (dataModel != null) {
                    dataModel.setSuppressed(restoreProtectionFilter);
                }
            }
        }
    }
    /**
     * Starts text editing on a diagram node and records it as one undo step. It returns false when
     * there is no mediator or current canvas, when the shape already has text data, or when the
     * shape has no leader. mediator must be an EditorView and the current canvas a JalsaLioShape,
     * since both are cast. On success the node's text settings, attributes and alignment are
     * re-applied, the editor relays out the canvas, and command 12 is dispatched.
     */
    public static boolean beginNodeTextEdit(ISolidObject shape, AppWindow window, IShapeMediator mediator, String text) {
        ISolidObject hostShape;
        boolean hasTextCapability;
        if (mediator == null) {
            hostShape = null;
        } else {
            hostShape = mediator.getCurrentCanvas();
        }
        if (hostShape == null) {
            return false;
        }
        int smartNodeType = shape.getJalsaLio_NodeType();
        JalsaLioShape canvas = (JalsaLioShape)hostShape;
        hasTextCapability = false;
        if (shape.getDataByPointer() == null && (1 != 0 || shape.getObjectType() == 7 && smartNodeType == 4)) {
            hasTextCapability = true;
        }
        if (!hasTextCapability) {
            return false;
        }
        int canvasColumn = canvas.getColumnNumber();
        int leader = shape.getLeader();
        int lev = 0;
        ISolidObject leaderShape = shape.getLeaderObject();
        if (leaderShape == null) {
            return false;
        }
        // depth of the node below the canvas
        if (canvasColumn != leader) {
            // Counts hops up the leader chain until the canvas column is reached. A node whose
            // leader is the canvas gets lev 0, and one whose leader's leader is the canvas gets
            // lev 1.
            int t = leader;
            ISolidObject lobj = leaderShape;
            while (t != canvasColumn) {
                lobj = lobj.getLeaderObject();
                t = lobj.getColumnNumber();
                ++lev;
            }
        }
        ISolidObject[] selected = new ISolidObject[]{shape};
        // The ActionList starts with a ShapeOperation of kind 10, and the edit buffer starts
        // recording under key 2. appendTextBuffer later copies what was recorded into the same
        // list, so text and shape changes undo together.
        ActionList actions = new ActionList(mediator, selected, selected, true);
        actions.addEdit(new ShapeOperation(mediator, selected, 10, true));
        EditBuffer dataBuffer = ((EditorView)mediator).getEditBuffer();
        if (dataBuffer != null) {
            dataBuffer.startRecording(2);
        }
        // When the shape needs resolving, the resolved object replaces it for the rest of the
        // method and takes over the selection.
        if (ShapeUtil.needsResolving(shape)) {
            ISolidObject resolved = AppContext.getInstance().resolveShape(shape);
            if (resolved != shape) {
                mediator.deSelectAll();
                shape = resolved;
                shape.setSelected(mediator.getView(), true);
            }
        }
        mediator.getView().beginEdit(shape);
        JalsaLioEditor artEditor = JalsaLioEditor.getInstance(window);
        JalsaLioLayout.assignDisplayFlags(canvas);
        JalsaLioLayout.applyTextSettingsAt(shape, 1, lev, 0, false, 0);
        actions.addEdit(new NodeTextEdit(shape, true));
        // Typed text replaces the node's current text from its start to one before its end. For a
        // PG free table the end is narrowed with findTextEnd when that finds one, that is, when it
        // does not return -1.
        if (text != null) {
            DataPointer point = (DataPointer)shape.getDataByPointer();
            DocumentView dataDv = point.getDocumentView();
            long start = point.getStartPosition();
            long end = point.getEndPosition() - 1L;
            if (point.getSolidObject() != null && point.getSolidObject().isPGFreeTable()) {
                long testEnd = SelectionAdjuster.findTextEnd(dataDv, start);
                if (testEnd != -1L) {
                    end = testEnd;
                }
            }
            FontUtils.replaceText(text, dataDv, true, false, start, end);
        }
        shape.setJalsaLioChangeText(true);
        LayoutCalc layoutCalculator = new LayoutCalc(canvas);
        // getNodePosition returns the slot as [globalIndex, depth, index, count], which is why
        // index 3 goes in the count position of applyNodeAttributes and the other three follow in
        // order.
        int[] startIndex = layoutCalculator.getNodePosition(shape);
        int artType = canvas.getJalsaLio_Type();
        JalsaLioLayout.applyNodeAttributes(shape, 0, layoutCalculator, startIndex[3], startIndex[0], startIndex[1], startIndex[2], mediator, actions);
        JalsaLioLayout.applyNodeAlignment(artType, shape, LayoutCalc.resolveAlignment(artType, startIndex[3], startIndex[0], startIndex[1], startIndex[2], (JalsaLioNode)shape, canvas.isLayoutFromLeftToRight()), startIndex[0]);
        // The canvas is relaid out once before actions.end() and again after it. The undo label
        // depends on whether text was typed or editing merely began.
        artEditor.applyToObject(canvas, mediator);
        JalsaLioLayout.appendTextBuffer(actions, dataBuffer);
        actions.end();
        artEditor.applyToObject(canvas, mediator);
        if (text == null) {
            mediator.getModel().fireUndoableEditUpdate(actions, "\u6dfb\u52a0\u6587\u672c");
        } else {
            mediator.getModel().fireUndoableEditUpdate(actions, "\u952e\u5165");
        }
        mediator.getModel().fireStateChangeEvent(StateEvents.create(mediator.getView(), selected));
        JalsaLioEditor.dispatchCommand(window, 12, true);
        return true;
    }
    /**
     * Re-applies a node's text style after its overlap state is refreshed. The style slot comes
     * from LayoutCalc for the node's position, and the node counts as marked when it is emphasized
     * or highlighted. A slot of -1 leaves the node untouched. Otherwise the text library is
     * restyled and textSettings entry 4 is recomputed from the full position.
     */
    protected static void refreshTextAttributes(JalsaLioShape canvas, JalsaLioNode node) {
        LayoutCalc calc = new LayoutCalc(canvas);
        JalsaLioLayout.refreshOverlapState(node);
        int[] indices = calc.getNodePosition(node);
        int slot = calc.findTextStyleSlot(indices[0], indices[1], indices[3], node.isEmphasized() || node.isHighlighted());
        if (slot != -1) {
            AttributeStore sal = node.getShareAttLib();
            int attRow = node.getTextAttRow();
            int lastSlot = node.getTextAttLib();
            node.setTextAttLib(PropertyAccessor.applyTextStyle(sal, attRow, lastSlot, slot));
            int txtRow = 4;
            node.textSettings[txtRow] = calc.computeTextSetting(indices[0], indices[1], indices[2], indices[3], txtRow, node);
        }
    }
    /**
     * Sets the list link and, unless textAlignment is -1, the alignment of every paragraph in a
     * node's text. level goes to getFirstListLevel as the node index, which matters only for types
     * 93 and 97. Nodes without a DataPointer are skipped.
     */
    protected static void applyNodeAlignment(int jalsaLioType, ISolidObject node, int textAlignment, int level) {
        SolidContentInterface data = node.getDataByPointer();
        if (data instanceof DataPointer) {
            DataPointer txtObj = (DataPointer)data;
            int seqTxt4Hide = node.getJalsaLio_NodeType() == NODE_TYPE_NODE ? 1 : 0;
            int firstn = JalsaLioLayout.getFirstListLevel(jalsaLioType, level);
            DocumentModel mainDoc = txtObj.getDocumentView().getDocument();
            long start = txtObj.getStartPosition();
            DocElement sectIdx = mainDoc.getParagraph(start);
            DocumentStructure assistDoc = mainDoc.getStructure();
            int cnt = mainDoc.getParagraphCount(start);
            // Internal-edit mode is switched on for the loop and the previous value restored in
            // finally.
            boolean nat = assistDoc.isInternalEdit();
            assistDoc.setInternalEdit(true);
            try {
                for (int i = 0; i < cnt; ++i) {
                    long secStart = sectIdx.getStart(mainDoc);
                    int seq = assistDoc.getSectionType(sectIdx);
                    SectionRange range = new SectionRange();
                    // A paragraph is linked to the shared index only when the node is node type 4,
                    // the type has a first list level, and the paragraph's section type reaches
                    // it. With type 2 (first level 2), a paragraph of type 1 is unlinked and one
                    // of type 2 is linked. Every paragraph of a node of any other type is
                    // unlinked.
                    if (seqTxt4Hide != 0 && firstn != -1 && seq >= firstn) {
                        assistDoc.setSectionLevel(range, JalsaLioEditor.getOrCreateIndex(mainDoc));
                        assistDoc.setSectionFlags(range, (byte)0);
                    } else {
                        assistDoc.setSectionLevel(range, -1);
                        assistDoc.setSectionFlags(range, (byte)-1);
                    }
                    if (textAlignment != -1) {
                        mainDoc.setAlignment(range, textAlignment);
                    }
                    mainDoc.applyAttributes(secStart, 1L, range);
                    sectIdx = mainDoc.getParagraph(sectIdx.getEnd(mainDoc));
                }
            } finally {
                assistDoc.setInternalEdit(nat);
            }
        }
    }
    /**
     * Returns false only while the node is being edited and the caret's paragraph starts after the
     * text's start, meaning the caret is past the first paragraph. A node without a DataPointer
     * always gives true.
     */
    protected static boolean isLatestText(ISolidObject node) {
        SolidContentInterface shapeEdit = node.getDataByPointer();
        if (shapeEdit instanceof DataPointer) {
            DataPointer pointer = (DataPointer)shapeEdit;
            long posptr = pointer.getStartPosition();
            DocumentView subdocument = pointer.getDocumentView();
            DocumentModel buff = subdocument.getDocument();
            if (node.isEditing() && buff.getParagraph(subdocument.getCaretPosition()).getStart(buff) > posptr) {
                return false;
            }
        }
        return true;
    }
    /**
     * Returns the section type of the first paragraph of the node's text, or -1 when the node has
     * no DataPointer.
     */
    protected static int getFirstParagraphLevel(ISolidObject node) {
        DocElement sectIdx;
        SolidContentInterface shapeEdit = node.getDataByPointer();
        if (shapeEdit instanceof DataPointer) {
            DataPointer txtObj = (DataPointer)shapeEdit;
            DocumentModel mainDoc = txtObj.getDocumentView().getDocument();
            long posptr = txtObj.getStartPosition();
            sectIdx = mainDoc.getParagraph(posptr);
            DocumentStructure assistDoc = mainDoc.getStructure();
            return assistDoc.getSectionType(sectIdx);
        }
        return -1;
    }
    // === Category: relayout public entry points ===

    public static void relayoutNodesWithMenu(JalsaLioShape canvas, AppWindow window) {
        // Mode 2 re-levels paragraphs only where their section type is 0 or negative but not -1.
        // It neither pads lines nor relinks tail paragraphs. applyToAllNodes then re-applies text
        // style to every node.
        LayoutCalc calc = new LayoutCalc(canvas);
        JalsaLioLayout.applyLayoutByType(canvas, calc, 2);
        JalsaLioLayout.applyToAllNodes(canvas, calc);
    }
    public static void relayoutNodes(JalsaLioShape canvas) {
        // Only re-applies text style. Paragraph levels are not touched.
        LayoutCalc calc = new LayoutCalc(canvas);
        JalsaLioLayout.applyToAllNodes(canvas, calc);
    }

    // Assigns every node its branch, level and index according to the JalsaLio type.
    public static void layoutJalsaLio(JalsaLioShape jalsaLioShape, IShapeMediator shapeMediator) {
        // Top-level employees get (i, 1, 0) here, the same values layoutNodes passes as
        // globalIndex, depth and index, and assignDisplayFlags passes to computeFlags.
        ISolidObject[] employeeObjects = jalsaLioShape == null ? null : jalsaLioShape.getEmployeeObjects();
        int employeeCount = employeeObjects == null ? 0 : employeeObjects.length;
        int jalsaLioType = jalsaLioShape.getJalsaLio_Type();
        switch(jalsaLioType){
            case 1:
            case 27:
            case 32:
            case 43:
            case 50:
            case 68:
            case 70:
            case 72:
            case 73:
            case 78:
            case 81:
            case 102:
            case 105:
            case 111:
            case 112:
            case 113:
            case 115:
                // Shape-level assistants are placed at (0, 0, i) only when the array exists and
                // its first entry is not null. Employees then take (i, 1, 0) with nothing below
                // them.
                ISolidObject[] shapeAssistObjects = jalsaLioShape.getAssistObjects();
                if(shapeAssistObjects==null||shapeAssistObjects[0]==null){
                }else{
                    int length = shapeAssistObjects == null ? 0 : shapeAssistObjects.length;
                    for (int i = 0; i < length; i++) {
                        ((JalsaLioNode)(shapeAssistObjects[i])).setLayoutPosition(0, 0, i);
                    }
                }
                for (int i = 0; i < employeeCount; i++) {
                    ((JalsaLioNode)(employeeObjects[i])).setLayoutPosition(i, 1, 0);
                }
                return;
            case 2:
            case 5:
            case 6:
            case 7:
            case 9:
            case 10:
            case 14:
            case 40:
            case 69:
            case 101:
            case 110: {
                // Only type 101 places shape-level assistants in this group. Node-type-4 children
                // take their own position j at level 2, while every other child is put at index 1.
                boolean flag = jalsaLioType == 101; 
                if (flag) {
                    ISolidObject[] assistObjects = jalsaLioShape.getAssistObjects();
                    int assistLength = assistObjects == null ? 0 : assistObjects.length;
                    for (int k = 0; k < assistLength; k++) {
                        ((JalsaLioNode)(assistObjects[k])).setLayoutPosition(0, 0, k);
                    }
                }
                for (int i = 0; i < employeeCount; i++) {
                    ((JalsaLioNode)(employeeObjects[i])).setLayoutPosition(i, 1, 0);
                    ISolidObject[] childObjects = employeeObjects[i].getEmployeeObjects();
                    int childLength = childObjects == null ? 0 : childObjects.length;
                    for (int j = 0; j < childLength; j++) {
                        if (childObjects[j].getJalsaLio_NodeType() == NODE_TYPE_NODE) {
                            ((JalsaLioNode)(childObjects[j])).setLayoutPosition(i, 2, j);
                        } else {
                            ((JalsaLioNode)(childObjects[j])).setLayoutPosition(i, 2, 1);
                        }
                    }
                }
                return;
            }
            case 3:
            case 11:
            case 12: 
            case 13:
            case 15:
            case 16:
            case 17:
            case 18:
            case 19:
            case 20:
            case 21:
            case 22:
            case 23: 
            case 24:
            case 25:
            case 26: 
            case 28:
            case 30:
            case 31:
            case 33:
            case 37:
            case 38:
            case 39:
            case 41:
            case 42:
            case 44:
            case 45:
            case 46:
            case 48:
            case 49:
            case 51:
            case 52:
            case 53:
            case 55:
            case 56:
            case 58:
            case 59:
            case 60:
            case 61:
            case 62:
            case 63:
            case 64:
            case 65:
            case 66: 
            case 67:
            case 71:
            case 74:
            case 75:
            case 76:
            case 77:
            case 79:
            case 80:
            case 86:
            case 98:
            case 100:
            case 103: 
            case 104:
            case 106:
            case 108:
            case 109:
            case 116:
            case 117:
            case 118: 
            case 119:
            case 120:
            case 121:
            case 122:
            case 123:
            case 124:
            case 125: 
            case 126:
            case 127:
            case 128:
            case 129:
            case 130:
            case 131:
            case 132: 
            case 133:
            case 134: {
                // The ten listed types place shape-level assistants at (0, 0, n). Each assistant's
                // employees use the assistant's index n as their branch, not an employee index.
                boolean placeShapeAssists = jalsaLioType == 64 
                                || jalsaLioType == 17
                                || jalsaLioType == 86
                                || jalsaLioType == 31
                                || jalsaLioType == 45
                                || jalsaLioType == 48
                                || jalsaLioType == 63
                                || jalsaLioType == 16
                                || jalsaLioType == 62
                                || jalsaLioType == 98;
                if (placeShapeAssists) {
                    ISolidObject[] assistObjects = jalsaLioShape.getAssistObjects();
                    int assistLength = assistObjects == null ? 0 : assistObjects.length;
                    for (int n = 0; n < assistLength; n++) {
                        ((JalsaLioNode)(assistObjects[n])).setLayoutPosition(0, 0, n);
                        ISolidObject[] assistChildObjects = assistObjects[n].getEmployeeObjects();
                        int assistChildLength = assistChildObjects == null ? 0 : assistChildObjects.length;
                        for (int p = 0; p < assistChildLength; p++) {
                            ((JalsaLioNode)(assistChildObjects[p])).setLayoutPosition(n, 2, p);
                        }
                    }
                }
                for (int i = 0; i < employeeCount; i++) {
                    ((JalsaLioNode)(employeeObjects[i])).setLayoutPosition(i, 1, 0);
                    // Per-employee assistants count down from -3. The first is (i, 2, -3) and the
                    // second (i, 2, -4), so they never clash with the matched-connector slot -1 or
                    // the duty slot -2.
                    ISolidObject[] subObjects = employeeObjects[i].getAssistObjects();
                    int subLength = subObjects == null ? 0 : subObjects.length;
                    for (int l = 0; l < subLength; l++) {
                        ((JalsaLioNode)(subObjects[l])).setLayoutPosition(i, 2, -3 - l);
                    }
                    subObjects = employeeObjects[i].getEmployeeObjects();
                    subLength = subObjects == null ? 0 : subObjects.length;
                    for (int j = 0; j < subLength; j++) {
                        ((JalsaLioNode)(subObjects[j])).setLayoutPosition(i, 2, j);
                        ISolidObject[] grandObjects = subObjects[j].getEmployeeObjects();
                        int grandLength = grandObjects == null ? 0 : grandObjects.length;
                        for (int k = 0; k < grandLength; k++) {
                            ((JalsaLioNode)(grandObjects[k])).setLayoutPosition(i, 3, k);
                        }
                    }
                }
                return;
            }
            case 4:
            case 8:
            case 35:
            case 47: {
                // layoutNode recurses through every node-type-4 level, so these types can hold
                // deeper trees than the fixed three-level walks.
                for (int i = 0; i < employeeCount; i++) {
                    layoutNode(employeeObjects[i], i, 1, 0);
                }
                return;
            }
            case 29: 
            case 57:
            case 82: 
            case 85:
            case 114: {
                boolean placeShapeAssist = jalsaLioType == 29; 
                if (placeShapeAssist) {
                    ISolidObject[] assistObjects = jalsaLioShape.getAssistObjects();
                    boolean noAssist = assistObjects == null || assistObjects[0] == null;
                    if (!noAssist) {
                        ((JalsaLioNode)(assistObjects == null ? null : assistObjects[0])).setLayoutPosition(0, 0, 0);
                    }
                }
                // When shareParentIndex is set, that is for
                // type 82, every grandchild takes its parent's index n + 1 instead of its own j +
                // 1, so all children of one level-2 node share one index.
                boolean shareParentIndex = jalsaLioType == 82;
                for (int i = 0; i < employeeCount; i++) {
                    ((JalsaLioNode)(employeeObjects[i])).setLayoutPosition(i, 1, 0);
                    ISolidObject[] childObjects = employeeObjects[i].getEmployeeObjects();
                    int childLength = childObjects == null ? 0 : childObjects.length;
                    for (int n = 0; n < childLength; n++) {
                        ((JalsaLioNode)(childObjects[n])).setLayoutPosition(i, 2, n + 1);
                        ISolidObject[] grandObjects = childObjects[n].getEmployeeObjects();
                        int grandLength = grandObjects == null ? 0 : grandObjects.length;
                        for (int j = 0; j < grandLength; j++) {
                            ((JalsaLioNode)(grandObjects[j])).setLayoutPosition(i, 3, (shareParentIndex ? n : j) + 1);
                        }
                    }
                }
                return;
            }
            case 34: 
            case 83:
            case 84:
            case 87: 
            case 107: {
                // For each child and grandchild, the matching object found by findMatchingChild is
                // placed at index -1 of the same level before the child itself. Children and
                // grandchildren are numbered from 1.
                for (int i = 0; i < employeeCount; i++) {
                    ((JalsaLioNode)(employeeObjects[i])).setLayoutPosition(i, 1, 0);
                    ISolidObject[] childObjects = employeeObjects[i].getEmployeeObjects();
                    int childLength = childObjects == null ? 0 : childObjects.length;
                    for (int n = 0; n < childLength; n++) {
                        ISolidObject matchingChild = JalsaLioLayout2.findMatchingChild(jalsaLioShape, childObjects[n], false, false);
                        if (matchingChild != null) {
                            ((JalsaLioNode)(matchingChild)).setLayoutPosition(i, 2, -1);
                        }
                        ((JalsaLioNode)(childObjects[n])).setLayoutPosition(i, 2, n + 1);
                        ISolidObject[] grandObjects = childObjects[n].getEmployeeObjects();
                        int grandLength = grandObjects == null ? 0 : grandObjects.length;
                        for (int j = 0; j < grandLength; j++) {
                            ISolidObject matchingGrandChild = JalsaLioLayout2.findMatchingChild(jalsaLioShape, grandObjects[j], false, false);
                            if (matchingGrandChild != null) {
                                ((JalsaLioNode)(matchingGrandChild)).setLayoutPosition(i, 3, -1);
                            }
                            ((JalsaLioNode)(grandObjects[j])).setLayoutPosition(i, 3, j + 1);
                        }
                    }
                }
                return;
            }
            case 36: 
            case 88: 
            case 89:
            case 90:
            case 91:
            case 92:
            case 94:
            case 95:
            case 96: {
                // filterAssistType is set for every type in this group except 36. placeDuty holds only for 89,
                // and adds each node's duty object at index -2. assistMode is 2 for type 90, 1 for 91 and
                // 92, and 0 otherwise. layoutSubtree only tests assistMode > 0, so types 90, 91 and 92
                // treat assistants alike.
                boolean filterAssistType = jalsaLioType >= 88; 
                boolean placeDuty = jalsaLioType == 89; 
                int assistMode = jalsaLioType == 90 ? 2
                        : (jalsaLioType == 91 || jalsaLioType == 92?1:0);
                boolean useAssistColumn = jalsaLioType == 91 || jalsaLioType == 90; 
                for (int i = 0; i < employeeCount; i++) {
                    layoutSubtree(employeeObjects[i], i, 1, jalsaLioShape, filterAssistType, placeDuty, assistMode, useAssistColumn);
                }
                return;
            }
            case 54: {
                for (int i = 0; i < employeeCount; i++) {
                    ((JalsaLioNode)(employeeObjects[i])).setLayoutPosition(i, 1, 0);
                    ISolidObject[] subObjects = employeeObjects[i].getEmployeeObjects();
                    int subLength = subObjects == null ? 0 : subObjects.length;
                    for (int l = 0; l < subLength; l++) {
                        if(subObjects[l].getJalsaLio_NodeType() == NODE_TYPE_NODE){
                            ((JalsaLioNode)(subObjects[l])).setLayoutPosition(i, 2, l);
                        }else{
                            ((JalsaLioNode)(subObjects[l])).setLayoutPosition(i, 2, 1);
                        }
                    }
                    subObjects = employeeObjects[i].getAssistObjects();
                    subLength = subObjects == null ? 0 : subObjects.length;
                    for (int j = 0; j < subLength; j++) {
                        ((JalsaLioNode)(subObjects[j])).setLayoutPosition(i, 2, j + 2);
                    }
                }
                return;
            }
            case 93: 
            case 97:
                // Only the first employee carries a subtree. It is walked with filterAssistType on
                // and no duty or assistants, while the other employees get a top-level slot only.
                if (employeeCount > 0) {
                    layoutSubtree(employeeObjects[0], 0, 1, jalsaLioShape, true, false, 0, false);
                }
                for (int i = 1; i < employeeCount; i++) {
                    ((JalsaLioNode)(employeeObjects[i])).setLayoutPosition(i, 1, 0);
                }
                return;
            case 99:
                // Employee assistants take -1, -2 and so on. Grandchild assistants continue a
                // running offset j, so a first child with two assistants uses -1 and -2 and the
                // next child's first assistant uses -3. Grandchildren are placed only under
                // node-type-4 children.
                for (int i = 0; i < employeeCount; i++) {
                    ((JalsaLioNode)(employeeObjects[i])).setLayoutPosition(i, 1, 0);
                    ISolidObject[] subObjects = employeeObjects[i].getAssistObjects();
                    int subLength = subObjects == null ? 0 : subObjects.length;
                    for (int l = 0; l < subLength; l++) {
                        ((JalsaLioNode)(subObjects[l])).setLayoutPosition(i, 2, -1 - l);
                    }
                    subObjects = employeeObjects[i].getEmployeeObjects();
                    subLength = subObjects == null ? 0 : subObjects.length;
                    int j = 1;
                    for (int k = 0; k < subLength; k++) {
                        ((JalsaLioNode)(subObjects[k])).setLayoutPosition(i, 2, k);
                        ISolidObject[] grandAssistObjects = subObjects[k].getAssistObjects();
                        int grandAssistLength = grandAssistObjects == null ? 0 : grandAssistObjects.length;
                        for (int n = 0; n < grandAssistLength; n++) {
                            ((JalsaLioNode)(grandAssistObjects[n])).setLayoutPosition(i, 3, -j - n);
                        }
                        if (subObjects[k].getJalsaLio_NodeType() == NODE_TYPE_NODE) {
                            ISolidObject[] grandObjects = subObjects[k].getEmployeeObjects();
                            int grandLength = grandObjects == null ? 0 : grandObjects.length;
                            for (int n = 0; n < grandLength; n++) {
                                ((JalsaLioNode)(grandObjects[n])).setLayoutPosition(i, 3, n);
                            }
                        }
                        j += grandAssistLength;
                    }
                }
                return;
        }
    }
    
    /**
     * Places the node at index 0 and keeps every descendant on the same branch. Assistants go one
     * level down from -3 (only when assistMode > 0), the duty object to -2 and matching children to -1.
     * Only node-type-4 employees are recursed into; other employees get no position here.
     */
    private static void layoutSubtree(final ISolidObject object, final int branch, final int level,
                                      final JalsaLioShape jalsaLioShape, final boolean filterAssistType, final boolean placeDuty,
                                      final int assistMode, final boolean useAssistColumn) {
        // With assistMode at 0, assistants are skipped entirely at every depth.
        if (assistMode > 0) {
            ISolidObject[] assistObjects = object.getAssistObjects();
            int length = (assistObjects == null) ? 0 : assistObjects.length;
            for (int i = 0; i < length; ++i) {
                ((JalsaLioNode) assistObjects[i]).setLayoutPosition(branch, level + 1, -3 - i);
            }
        }
        ((JalsaLioNode) object).setLayoutPosition(branch, level, 0);
        
        // With placeDuty set, every visited node must have a duty object, since getDutyObject's
        // result is cast and used directly.
        if (placeDuty) {
            ((JalsaLioNode) object.getDutyObject()).setLayoutPosition(branch, level + 1, -2);
        }
        ISolidObject[] employeeObjects = object.getEmployeeObjects();
        int employeeCount = (employeeObjects == null) ? 0 : employeeObjects.length;
        // level grows by one per recursion: a top employee is at 1, its node child at 2, and that
        // child's assistants at 3 when assistMode is above 0.
        for (int j = 0; j < employeeCount; ++j) {
            if (employeeObjects[j].getJalsaLio_NodeType() == NODE_TYPE_NODE) {
                final ISolidObject matchingChild = JalsaLioLayout2.findMatchingChild(jalsaLioShape, employeeObjects[j], filterAssistType, useAssistColumn);
                if (matchingChild != null) {
                    ((JalsaLioNode) matchingChild).setLayoutPosition(branch, level + 1, -1);
                }
                layoutSubtree(employeeObjects[j], branch, level + 1, jalsaLioShape, filterAssistType, placeDuty, assistMode, useAssistColumn);
            }
        }
    }

    /**
     * Places node at (branch, level, index) and its first two assistants at the same level with
     * indices -1 and -2; further assistants get no slot. Node-type-4 employees recurse one level
     * down with their position as index. Other employees are placed at (branch, level + 1, i) and
     * not descended into.
     */
    private static void layoutNode(final ISolidObject node, final int branch, final int level, final int index) {
        ((JalsaLioNode) node).setLayoutPosition(branch, level, index);
        final ISolidObject[] assistObjects = node.getAssistObjects();
        if (assistObjects != null && assistObjects.length > 0) {
            ((JalsaLioNode) assistObjects[0]).setLayoutPosition(branch, level, -1);
            if (assistObjects.length > 1) {
                ((JalsaLioNode) assistObjects[1]).setLayoutPosition(branch, level, -2);
            }
        }
        final ISolidObject[] employeeObjects = node.getEmployeeObjects();
        final int employeeCount = (employeeObjects == null) ? 0 : employeeObjects.length;
        for (int i = 0; i < employeeCount; ++i) {
            if (employeeObjects[i].getJalsaLio_NodeType() == NODE_TYPE_NODE) {
                layoutNode(employeeObjects[i], branch, level + 1, i);
            }
            else {
                ((JalsaLioNode) employeeObjects[i]).setLayoutPosition(branch, level + 1, i);
            }
        }
    }

    /**
     * Only types 114 and 55 do anything here. Type 114 syncs marks among each top-level employee's
     * employees, and type 55 among the top-level objects themselves.
     */
    protected static void applyTypeLayout(final JalsaLioShape jalsaLioShape, final int jalsaLioType, final ISolidObject[] objects) {
        if (jalsaLioType == 114) {
            syncEmployeeSelection(jalsaLioShape, objects);
        }
        if (jalsaLioType == 55) {
            syncObjectSelection(jalsaLioShape, objects);
        }
    }

	
	/**
	 * Walks the tree in the same order and with the same slots as layoutJalsaLio and applies
	 * attributes through applyNodeAttributes. pari is passed on as applyNodeAttributes' type: 0
	 * and 4 keep attributes flagged in changeFlags, 3 also sets connection shape types, and 1
	 * forces alignment. count is the top-level employee count for the flat walks and -1 inside the
	 * recursive branch helpers.
	 */
	protected static void layoutNodes(JalsaLioShape seg, int pari, LayoutCalc layoutCalc, IShapeMediator sm, EditLog op){
		ISolidObject[] nodes = seg == null? null: seg.getEmployeeObjects();
		int len = nodes == null? 0: nodes.length;
		int type = seg.getJalsaLio_Type();
		if(pari == 0) {
			applyTypeLayout(seg, type, nodes);
		}
		// dv is computed for every type but is read only in the large third group. A non-zero
		// value applies attributes to the shape's own assistants and their employees before the
		// top-level employees.
		int dv = LayoutCalc.getAssistLayoutMode(type, len);
		switch(type){
		case 1:
		case 27:
		case 32:
		case 43:
		case 50:
		case 68:
		case 70:
		case 72:
		case 73:
		case 78:
		case 81:
		case 102:
		case 105:
		case 111:
		case 112:
		case 113:
		case 115:
			final ISolidObject[] topAssistNodes = seg.getAssistObjects();
			// As in layoutJalsaLio, shape assistants are styled only when the array exists and its
			// first entry is not null.
			if(topAssistNodes != null && topAssistNodes[0] != null) {
		        final int assistLen = topAssistNodes == null? 0: topAssistNodes.length;
				for(int j=0; j<assistLen; j++){
					applyNodeAttributes(topAssistNodes[j], pari, layoutCalc, len, 0, 0, j, sm, op);
				}
			}
			for(int i=0; i<len; i++) {
				applyNodeAttributes(nodes[i], pari, layoutCalc, len, i, 1, 0, sm, op);
			}
			break;
			
		case 2:
		case 5:
		case 6:
		case 7:
		case 9:
		case 10:
		case 14:
		case 40:
		case 69:
		case 101:
		case 110:
			boolean placeShapeAssists = (type == 101)? true: false;
			if(placeShapeAssists) {
				final ISolidObject[] assistNodes = seg.getAssistObjects();
		        final int alen = assistNodes == null? 0: assistNodes.length;
				for(int j=0; j<alen; j++){
					applyNodeAttributes(assistNodes[j], pari, layoutCalc, len, 0, 0, j, sm, op);
				}
			}
			for(int i=0; i<len; i++) {
				applyNodeAttributes(nodes[i], pari, layoutCalc, len, i, 1, 0, sm, op);
				final ISolidObject[] subNodes = nodes[i].getEmployeeObjects();
				final int sublen = subNodes == null? 0: subNodes.length;
				for(int j=0; j<sublen; j++){
					final int nodeType = subNodes[j].getJalsaLio_NodeType();
					if(nodeType == NODE_TYPE_NODE){
						applyNodeAttributes(subNodes[j], pari, layoutCalc, len, i, 2, j, sm, op);
					} else {
						applyNodeAttributes(subNodes[j], pari, layoutCalc, len, i, 2, 1, sm, op);
					}
				}
			}
			break;
			
		case 3:
		case 11:
		case 12:
		case 13:
		case 15:
		case 16:
		case 17:
		case 18:
		case 19:
		case 20:
		case 21:
		case 22:
		case 23:
		case 24:
		case 25:
		case 26:
		case 28:
		case 30:
		case 31:
		case 33:
		case 37:
		case 38:
		case 39:
		case 41:
		case 42:
		case 44:
		case 45:
		case 46:
		case 48:
		case 49:
		case 51:
		case 52:
		case 53:
		case 55:
		case 56:
		case 58:
		case 59:
		case 60:
		case 61:
		case 62:
		case 63:
		case 64:
		case 65:
		case 66:
		case 67:
		case 71:
		case 74:
		case 75:
		case 76:
		case 77:
		case 79:
		case 80:
		case 86:
		case 98:
		case 100:
		case 103:
		case 104:
		case 106:
		case 108:
		case 109:
		case 116:
		case 117:
		case 118:
		case 119:
		case 120:
		case 121:
		case 122:
		case 123:
		case 124:
		case 125:
		case 126:
		case 127:
		case 128:
		case 129:
		case 130:
		case 131:
		case 132:
		case 133:
		case 134:
			// top-level assistants and their employees are placed first when the layout asks for it
			if(dv != 0) {
				final ISolidObject[] assistNodes = seg.getAssistObjects();
		        final int alen = assistNodes == null? 0: assistNodes.length;
				for(int j=0; j<alen; j++){
					applyNodeAttributes(assistNodes[j], pari, layoutCalc, len, 0, 0, j, sm, op);
					final ISolidObject[] subNodes = assistNodes[j].getEmployeeObjects();
					final int sublen = subNodes == null? 0: subNodes.length;
					for(int k=0; k<sublen; k++){
						applyNodeAttributes(subNodes[k], pari, layoutCalc, len, j, 2, k, sm, op);
					}
				}
			}
			for(int i=0; i<len; i++){
				applyNodeAttributes(nodes[i], pari, layoutCalc, len, i, 1, 0, sm, op);
				final ISolidObject[] subAssistNodes = nodes[i].getAssistObjects();
				final int subAssistLen = subAssistNodes == null? 0: subAssistNodes.length;
				for(int k=0; k<subAssistLen; k++){
					// Employee assistants use -3 - k, matching the slots layoutJalsaLio assigned,
					// so LayoutCalc sees the same index for layout and attributes.
					applyNodeAttributes(subAssistNodes[k], pari, layoutCalc, len, i, 2, -3 - k, sm, op);
				}
				final ISolidObject[] subNodes = nodes[i].getEmployeeObjects();
				final int sublen = subNodes == null? 0: subNodes.length;
				for(int j=0; j<sublen; j++){
					applyNodeAttributes(subNodes[j], pari, layoutCalc, len, i, 2, j, sm, op);
					final ISolidObject[] grandNodes = subNodes[j].getEmployeeObjects();
					final int grandLen = grandNodes == null? 0: grandNodes.length;
					for(int k=0; k<grandLen; k++){
						applyNodeAttributes(grandNodes[k], pari, layoutCalc, len, i, 3, k, sm, op);
					}
				}
			}
			break;

		case 4:
		case 8:
		case 35:
		case 47:
			for(int i=0; i<len; i++) {
				// layoutNestedBranch passes count as -1 at every depth.
				layoutNestedBranch(nodes[i], pari, i, 1, 0, layoutCalc, sm, op);
			}
			break;

		case 54:
			for(int i=0; i<len; i++) {
				applyNodeAttributes(nodes[i], pari, layoutCalc, len, i, 1, 0, sm, op);
				final ISolidObject[] subNodes = nodes[i].getEmployeeObjects();
				final int sublen = subNodes == null? 0: subNodes.length;
				for(int j=0; j<sublen; j++){
					final int nodeType = subNodes[j].getJalsaLio_NodeType();
					if(nodeType == NODE_TYPE_NODE){
						applyNodeAttributes(subNodes[j], pari, layoutCalc, len, i, 2, j, sm, op);
					} else {
						applyNodeAttributes(subNodes[j], pari, layoutCalc, len, i, 2, 1, sm, op);
					}
				}
				final ISolidObject[] assistNodes = nodes[i].getAssistObjects();
				final int alen = assistNodes == null? 0: assistNodes.length;
				for(int j=0; j<alen; j++){
					applyNodeAttributes(assistNodes[j], pari, layoutCalc, len, i, 2, j+2, sm, op);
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
		{
			// Within this group, only type 36 leaves filterAssistType false.
			final boolean filterAssistType = type >= 88;
			final boolean placeDuty = type == 89? true: false;
			// assistMode is 2 for type 90, 1 for types 91 and 92, and 0 otherwise. layoutOrgBranch
			// places assistants only when this value is above 0.
			int assistMode = (type == 90)? 2: 0;
			assistMode = (type == 91 || type == 92)? 1: assistMode;
			final boolean useAssistColumn = (type == 91 || type == 90)? true: false;
			for(int i=0; i<len; i++) {
				// The flags come from the type exactly as in layoutJalsaLio, so layoutOrgBranch
				// visits the same assistant, duty and connector slots that layoutSubtree assigned.
				layoutOrgBranch(nodes[i], pari, i, 1, 0, layoutCalc, seg, sm, filterAssistType, placeDuty, assistMode, useAssistColumn, op);
			}
			break;
		}

		case 29:
		case 57:
		case 82:
		case 85:
		case 114:
			if(type == 29) {
				final ISolidObject[] assistNodes = seg.getAssistObjects();
				if(assistNodes != null && assistNodes[0] != null) {
					applyNodeAttributes(assistNodes[0], pari, layoutCalc, len, 0, 0, 0, sm, op);
				}
			}
			boolean shareParentIndex = type == 82? true: false;
			for(int i=0; i<len; i++) {
				applyNodeAttributes(nodes[i], pari, layoutCalc, len, i, 1, 0, sm, op);
				final ISolidObject[] subNodes = nodes[i].getEmployeeObjects();
				final int sublen = subNodes == null? 0: subNodes.length;
				for(int j=0; j<sublen; j++){
					applyNodeAttributes(subNodes[j], pari, layoutCalc, len, i, 2, j+1, sm, op);
					final ISolidObject[] grandNodes = subNodes[j].getEmployeeObjects();
					final int grandLen = grandNodes == null? 0: grandNodes.length;
					for(int k=0; k<grandLen; k++){
						// For type 82, each grandchild's index is its parent's position j + 1.
						// Grandchildren of the second child therefore all get index 2 instead of
						// 1, 2, 3.
						int layer = shareParentIndex? j: k;
						applyNodeAttributes(grandNodes[k], pari, layoutCalc, len, i, 3, layer+1, sm, op);
					}
				}
			}
			break;

		case 34:
		case 83:
		case 84:
		case 87:
		case 107:
			for(int i=0; i<len; i++) {
				applyNodeAttributes(nodes[i], pari, layoutCalc, len, i, 1, 0, sm, op);
				final ISolidObject[] subNodes = nodes[i].getEmployeeObjects();
				final int sublen = subNodes == null? 0: subNodes.length;
				for(int j=0; j<sublen; j++){
					// findMatchingChild may return null, and applyNodeAttributes ignores a null
					// object, so a child without a match styles only itself.
					final ISolidObject assist = JalsaLioLayout2.findMatchingChild(seg, subNodes[j], false, false);
					applyNodeAttributes(assist, pari, layoutCalc, len, i, 2, -1, sm, op);
					applyNodeAttributes(subNodes[j], pari, layoutCalc, len, i, 2, j+1, sm, op);
					final ISolidObject[] grandNodes = subNodes[j].getEmployeeObjects();
					final int grandLen = grandNodes == null? 0: grandNodes.length;
					for(int k=0; k<grandLen; k++){
						final ISolidObject grandAssist = JalsaLioLayout2.findMatchingChild(seg, grandNodes[k], false, false);
						applyNodeAttributes(grandAssist, pari, layoutCalc, len, i, 3, -1, sm, op);
						applyNodeAttributes(grandNodes[k], pari, layoutCalc, len, i, 3, k+1, sm, op);
					}
				}
			}
			break;
			
			
		case 99:
			for(int i=0; i<len; i++) {
				applyNodeAttributes(nodes[i], pari, layoutCalc, len, i, 1, 0, sm, op);
				
				final ISolidObject[] subAssistNodes = nodes[i].getAssistObjects();
				final int subAssistLen = subAssistNodes == null? 0: subAssistNodes.length;
				for(int k=0; k<subAssistLen; k++){
					applyNodeAttributes(subAssistNodes[k], pari, layoutCalc, len, i, 2, -1 -k, sm, op);
				}
				
				final ISolidObject[] subNodes = nodes[i].getEmployeeObjects();
				final int sublen = subNodes == null? 0: subNodes.length;
				// tt is the running negative offset for grandchild assistants, the same scheme as
				// the j counter in layoutJalsaLio's type 99 branch.
				int tt = 1;
				for(int j=0; j<sublen; j++){
					applyNodeAttributes(subNodes[j], pari, layoutCalc, len, i, 2, j, sm, op);
					
					final ISolidObject[] grandAssistNodes = subNodes[j].getAssistObjects();
					final int grandAssistLen = grandAssistNodes == null? 0: grandAssistNodes.length;
					for(int k=0; k<grandAssistLen; k++){
						applyNodeAttributes(grandAssistNodes[k], pari, layoutCalc, len, i, 3, -tt-k, sm, op);
					}
					tt += grandAssistLen;
				}
			}
			break;
			
		case 93:
		case 97:
			if(len <= 0) {
				break;
			}
			// Only the first node gets a full branch walk, with filterAssistType on and no duty or
			// assistants. The others get top-level attributes only.
			layoutOrgBranch(nodes[0], pari, 0, 1, 0, layoutCalc, seg, sm, true, false, 0, false, op);
			for(int i=1; i<len; i++) {
				applyNodeAttributes(nodes[i], pari, layoutCalc, len, i, 1, 0, sm, op);
			}
			break;
		}
	}

	
	/**
	 * Applies attributes to parent and, recursively, its node-type-4 employees, using the same
	 * slots as layoutSubtree. Every call passes count -1. gid stays the top-level branch
	 * throughout, enclosureLayer is the depth, and enclosureRayer the index among siblings.
	 */
	private static void layoutOrgBranch(ISolidObject parent, int pari, int gid, int enclosureLayer, int enclosureRayer, LayoutCalc lc,
			JalsaLioShape seg, IShapeMediator sm, boolean filterAssistType, boolean placeDuty, int assistMode, boolean useAssistColumn, EditLog op){
		if(assistMode > 0){
			final ISolidObject[] assistNodes = parent.getAssistObjects();
			final int alen = assistNodes == null? 0: assistNodes.length;
			for(int i=0; i<alen; i++) {
				applyNodeAttributes(assistNodes[i], pari, lc, -1, gid, enclosureLayer + 1, -3 - i, sm, op);
			}
		}
		applyNodeAttributes(parent, pari, lc, -1, gid, enclosureLayer, enclosureRayer, sm, op);
		
		if(placeDuty) {
			final ISolidObject dutyNode = parent.getDutyObject();
			applyNodeAttributes(dutyNode, pari, lc, -1, gid, enclosureLayer + 1, -2, sm, op);
		}
		
		final ISolidObject[] employees = parent.getEmployeeObjects();
		final int len = employees == null? 0: employees.length;
		for(int i=0; i<len; i++){
			final int nodeType = employees[i].getJalsaLio_NodeType();
			if(nodeType == NODE_TYPE_NODE){
				final ISolidObject assist = JalsaLioLayout2.findMatchingChild(seg, employees[i], filterAssistType, useAssistColumn);
				if(assist != null){
					applyNodeAttributes(assist, pari, lc, -1, gid, enclosureLayer + 1, -1 , sm, op);
				}
				layoutOrgBranch(employees[i], pari, gid, enclosureLayer + 1, i, lc, seg, sm, filterAssistType, placeDuty, assistMode, useAssistColumn, op);
			}
		}
	}

	
	/**
	 * Applies attributes to a nested branch with the same slots as layoutNode: two assistants at
	 * -1 and -2 on the parent's level, node children recursed, and other children styled one level
	 * down. count is -1 throughout.
	 */
	private static void layoutNestedBranch(ISolidObject parent, int pari, int gid, int enclosureLayer, int enclosureRayer, LayoutCalc lc,
			IShapeMediator sm, EditLog op){
		applyNodeAttributes(parent, pari, lc, -1, gid, enclosureLayer, enclosureRayer, sm, op);
		
		final ISolidObject[] assistNodes = parent.getAssistObjects();
		if(assistNodes != null && assistNodes.length > 0) {
			applyNodeAttributes(assistNodes[0], pari, lc, -1, gid, enclosureLayer, -1, sm, op);
			if(assistNodes.length > 1) {
				applyNodeAttributes(assistNodes[1], pari, lc, -1, gid, enclosureLayer, -2, sm, op);
			}
		}
		
		final ISolidObject[] employees = parent.getEmployeeObjects();
		final int len = employees == null? 0: employees.length;
		for(int i=0; i<len; i++){
			final int nodeType = employees[i].getJalsaLio_NodeType();
			if(nodeType == NODE_TYPE_NODE){
				layoutNestedBranch(employees[i], pari, gid, enclosureLayer + 1, i, lc, sm, op);
			} else {
				applyNodeAttributes(employees[i], pari, lc, -1, gid, enclosureLayer + 1, i, sm, op);
			}
		}
	}
    /**
     * Applies fill, shadow, reflection, shine, 3-D, line, text rectangle, layout position and text
     * formatting to one node from LayoutCalc values for its slot. For type 0 or 4, each attribute
     * is rewritten only while its changeFlags entry is clear, or the array is null; any other type
     * rewrites them all. The flag indices are fill 5, shadow 8, reflection 12, shine 13, 3-D 14,
     * line width 7, dash 0, cap 1, join 2, line end 3, line colour 6, wrap 9, alignment 4 and
     * insets 11. Text scale and spacing check hasJalsaLioChange 6 and 7 instead.
     */
    protected static void applyNodeAttributes(ISolidObject obj, int type, LayoutCalc cal, int count, int globalIndex, int depth, int index, IShapeMediator me, EditLog log) {
        // A null object is ignored. Any other object must be a JalsaLioNode, or the cast throws
        // before the lock is touched.
        if (obj == null) {
            return;
        }
        JalsaLioNode node = (JalsaLioNode)obj;
        boolean[] updates = node.changeFlags;
        // The node is locked while attributes change, and the previous lock state is restored in
        // finally even on failure.
        boolean lock = node.isLocked();
        // ret marks node type 5. Only such nodes have their picture path read, re-applied after
        // the colour fill, and given the mask step.
        boolean ret = node.getJalsaLio_NodeType() == 5;
        try {
            node.setLocked(true);
            if (type == 3) {
                // getConnLineType takes the layout id, count, globalIndex, depth and index, in
                // that order. The shape type changes only when it differs, and the old state is
                // logged first when a log is given.
                int connType = getConnLineType(cal.layoutId, count, globalIndex, depth, index);
                if (node.getShapeType() != connType) {
                    if (log != null) {
                        log.addEdit(new AssistShapeWrapper(node));
                    }
                    node.changeType(connType);
                    node.setShapeTypeSM(connType);
                }
                // A pending rotate-angle change flag is cleared by zeroing both the base and the
                // current rotation.
                if (node.hasJalsaLioChangeRotateAngle()) {
                    node.setJalsaLioChangeRotateAngle(false);
                    node.setBaseRotateAngle(0.0f);
                    node.setRotateAngle(0.0f);
                }
            }
            AttributeStore pal = node.getShareAttLib();
            int fillAttRow = node.getFillAttRow();
            String picFill = ret ? MainFrame.getImagePath(pal, fillAttRow, node.getPaintFillLib()) : null;
            // The test reads (type is neither 0 nor 4) or (fill flag 5 clear), and every block
            // below uses the same pattern with its own flag.
            if (type != 0 && type != 4 || !isFlagSet(updates, 5)) {
                int lib = -1;
                int fillType = cal.getFillType(obj, globalIndex, depth, index);
                if (fillType < 1) {
                    lib = node.getFillInfo().writeFill(pal, fillAttRow, lib, false);
                } else if (fillType == 1) {
                    Color color = cal.getFillColor(obj, globalIndex, depth, index);
                    Color fillColor = color;
                    // Pure white of any alpha is written as Color.white, which is opaque. The
                    // transparency below is still computed from the original colour's alpha, so
                    // (255, 255, 255, 128) becomes white with transparency 49.
                    if (color != null && color.getRed() == 255 && color.getGreen() == 255 && color.getBlue() == 255) {
                        fillColor = Color.white;
                    }
                    lib = MainFrame.setSolidColor(pal, fillAttRow, lib, fillColor);
                    if (color != null && color.getAlpha() != 255) {
                        // Transparency is (255 - alpha) / 255 * 100, truncated. Alpha 191 gives 64
                        // / 255 * 100 = 25.1, so 25.
                        int transparency = (int)((float)(255 - color.getAlpha()) / 255.0f * 100.0f);
                        lib = MainFrame.setAlpha(pal, fillAttRow, lib, transparency);
                    }
                } else if (fillType == 2) {
                    int influence = 0;
                    Color[] colors = cal.getGradientColors(obj, globalIndex, depth, index);
                    float[] ratios = cal.getGradientPositions(globalIndex, depth, index);
                    lib = MainFrame.setGradientInfluence(pal, fillAttRow, lib, influence);
                    int[] fillRGB = new int[3];
                    lib = MainFrame.setGradientRgb(pal, fillAttRow, lib, fillRGB);
                    lib = MainFrame.setGradientFocus(pal, fillAttRow, lib, influence);
                    lib = MainFrame.setGradientAngle(pal, fillAttRow, lib, 270);
                    lib = MainFrame.writeTextureColors(pal, fillAttRow, lib, 2, colors, ratios, 0, 0, 0, 0);
                }
                if (picFill != null) {
                    lib = MainFrame.writeNamedImage(pal, fillAttRow, lib, picFill, -1, 0);
                }
                if (ret) {
                    // This step applies to node type 5 only.
                    int masklib = MainFrame.setFillMask(pal, 268435479, lib, 1);
                    lib = pal.setInt(268435479, masklib, -213, 1);
                }
                node.setFillAttLib(lib);
            }
            if (type != 0 && type != 4 || !isFlagSet(updates, 8)) {
                Object[] set = cal.getShadowSettings(node, globalIndex, depth, index);
                // When LayoutCalc has no shadow settings, the node's shadow is reset instead of
                // left as it was.
                if (set != null) {
                    ShapeEditor.applyShadow(me, new JalsaLioNode[]{node}, set);
                } else {
                    int shadowRow = node.getShadowAttRow();
                    int shadowLib = node.getShadowAttLib();
                    shadowLib = ShadowEffect.resetShadow(pal, shadowRow, shadowLib, false);
                    node.setShadowAttLib(shadowLib);
                }
            }
            if (type != 0 && type != 4 || !isFlagSet(updates, 12)) {
                int refRow = node.getReflectAttRow();
                int refLib = node.getReflectAttLib();
                node.setReflectAttLib(LightEffects.resetReflection(pal, refRow, refLib, 0));
            }
            if (type != 0 && type != 4 || !isFlagSet(updates, 13)) {
                int shineRow = node.getShineAttRow();
                int shineLib = node.getShineAttLib();
                shineLib = LightEffects.resetShineSize(pal, shineRow, shineLib, 0);
                shineLib = LightEffects.resetShineTransparency(pal, shineRow, shineLib, 0);
                node.setShineAttLib(shineLib);
            }
            if (type != 0 && type != 4 || !isFlagSet(updates, 14)) {
                int threeDRow = node.getThreeDAttRow();
                int threeDLib = node.getThreeDAttLib();
                threeDLib = LineStyles.resolveStyle(pal, threeDRow, threeDLib, false);
                node.setThreeDAttLib(threeDLib);
            }
            // connIntType decides the line colour path below: under 1, the node's current line
            // info is rewritten; otherwise a solid LayoutCalc colour is used. For types 0 and 4 it
            // also gates the line end.
            int connIntType = cal.getLineFillType(node, globalIndex, depth, index);
            int lineLib = node.getLineAttLib();
            int lineRow = node.getLineAttRow();
            if (type != 0 && type != 4 || !isFlagSet(updates, 7)) {
                float lineWidth = cal.getLineWidth(obj, globalIndex, depth, index);
                lineLib = pal.setFloat(lineRow, lineLib, -200, lineWidth);
            }
            if (type != 0 && type != 4 || !isFlagSet(updates, 0)) {
                int lineDash = cal.getLineDashStyle(globalIndex, depth, index);
                lineLib = pal.setInt(lineRow, lineLib, -201, lineDash);
            }
            if (type != 0 && type != 4 || !isFlagSet(updates, 1)) {
                lineLib = pal.setInt(lineRow, lineLib, -202, cal.getLineCapStyle(globalIndex, depth, index));
            }
            if (type != 0 && type != 4 || !isFlagSet(updates, 2)) {
                lineLib = pal.setInt(lineRow, lineLib, -49, cal.getLineJoinStyle(globalIndex, depth, index));
            }
            // Precedence makes this (type is neither 0 nor 4) or (connIntType at least 1 and flag
            // 3 clear). So for types 0 and 4 the line end changes only on connector-filled lines.
            if (type != 0 && type != 4 || connIntType >= 1 && !isFlagSet(updates, 3)) {
                int endLinkType = cal.getLineEndStyle(globalIndex, depth, index);
                lineLib = LineFormat.setLineEnd(pal, lineRow, lineLib, endLinkType);
            }
            // Width, dash, cap, join and end all thread one lineLib value, which is stored once
            // after the last of them.
            node.setLineAttLib(lineLib);
            if (type != 0 && type != 4 || !isFlagSet(updates, 6)) {
                Color lineColor = cal.getLineColor(obj, globalIndex, depth, index);
                int influence = -1;
                int fillLib;
                if (connIntType < 1) {
                    fillLib = node.getLineInfo().writeLine(pal, fillAttRow, influence, false);
                } else {
                    fillLib = MainFrame.setSolidColor(pal, fillAttRow, influence, lineColor);
                    if (lineColor != null && lineColor.getAlpha() != 255) {
                        int lineTrans = (int)((float)(255 - lineColor.getAlpha()) / 255.0f * 100.0f);
                        fillLib = MainFrame.setAlpha(pal, fillAttRow, fillLib, lineTrans);
                    }
                }
                node.setLineOtherLib(fillLib);
            }
            // The rectangle from LayoutCalc is set first, and the type 30 block below may replace
            // it.
            int[] custRect = cal.getTextRect(globalIndex, depth, index);
            node.setCustomizedTextRect(custRect);
            ISolidObject root;
            // For a level-1 node under a type 30 root, one of four fixed rectangles replaces the
            // LayoutCalc one. The choice depends on whether the node has employees and whether
            // globalIndex is the root's last employee position. With three root employees,
            // globalIndex 2 is the last.
            if (depth == 1 && (root = JalsaLioFontScaler.findJalsaLioRoot(node)) != null && root.getJalsaLio_Type() == 30) {
                int rootEmployeeCount = root.getEmployeeCount();
                if (node.getEmployeeCount() == 0) {
                    if (globalIndex == rootEmployeeCount - 1) {
                        int[] rect = new int[4];
                        rect[2] = 21600;
                        rect[3] = 21600;
                        node.setCustomizedTextRect(rect);
                    } else {
                        int[] rect = new int[4];
                        rect[1] = 7559;
                        rect[2] = 21600;
                        rect[3] = 21600;
                        node.setCustomizedTextRect(rect);
                    }
                } else if (globalIndex == rootEmployeeCount - 1) {
                    int[] rect = new int[4];
                    rect[2] = 21600;
                    rect[3] = 11664;
                    node.setCustomizedTextRect(rect);
                } else {
                    int[] rect = new int[4];
                    rect[1] = 14018;
                    rect[2] = 21600;
                    rect[3] = 21600;
                    node.setCustomizedTextRect(rect);
                }
            }
            // LayoutCalc lays the node out only after the shape type and text rectangle are final,
            // and before isFrameRequired is checked.
            cal.layoutNode(globalIndex, depth, index, node);
            boolean needReset = JalsaLioLayout2.isFrameRequired(cal.getJalsaLio(), node);
            int temRow = node.getTextAttRow();
            int temLib = node.getTextAttLib();
            // preserve protects text scale, line spacing and wrap for types 0 and 4 when the node
            // records its own change.
            boolean preserve = type == 0 || type == 4;
            if (!preserve || !node.hasJalsaLioChange(6)) {
                float factor = cal.getTextScale(globalIndex, depth, 0);
                temLib = PropertyAccessor.setTextScale(pal, temRow, temLib, factor);
            }
            if (!preserve || !node.hasJalsaLioChange(7)) {
                float factor = cal.getLineSpacing(globalIndex, depth, 0);
                temLib = PropertyAccessor.setLineSpacing(pal, temRow, temLib, factor);
            }
            if (!preserve || !isFlagSet(updates, 9)) {
                int wo = cal.getTextWrap(globalIndex, depth, 0);
                temLib = PropertyAccessor.setTextWrap(pal, temRow, temLib, wo);
            }
            // The run-level text style for the same slot is applied before the paragraph
            // attributes below are stored.
            JalsaLioLayout.applyTextStyle(cal, type, node, count, globalIndex, depth, index);
            DataPointer dp = (DataPointer)node.getDataByPointer();
            // Non-node nodes just take the scaled library, unless a frame is required and they
            // have text. Node-type-4 nodes, and that frame case, also get alignment: always for
            // type 1, otherwise only with flag 4 clear, and never when LayoutCalc returns -1. Type
            // 4 then applies the default text format, while a positive type or a clear flag 11
            // sets insets.
            if (node.getJalsaLio_NodeType() != NODE_TYPE_NODE && !(needReset && dp != null)) {
                node.setTextAttLib(temLib);
            } else {
                if (type == 1 || !isFlagSet(updates, 4)) {
                    int lineType = cal.getTextAlignment(globalIndex, depth, count, node.hasVerticalText() || node.hasRotatedText());
                    if (lineType != -1) {
                        temLib = PropertyAccessor.setAlignment(pal, temRow, temLib, lineType);
                    }
                }
                node.setTextAttLib(temLib);
                if (type == 4) {
                    cal.applyDefaultTextFormat(node, globalIndex, depth, index);
                } else if (type > 0 || !isFlagSet(updates, 11)) {
                    temLib = node.getTextAttLib();
                    float[] insets = cal.getTextInsets(globalIndex, depth, index);
                    // When all four insets are negative, attribute -623 is removed first.
                    // setInsets then writes the four values.
                    if (insets[0] < 0.0f && insets[1] < 0.0f && insets[2] < 0.0f && insets[3] < 0.0f) {
                        temLib = pal.removeAttr(temRow, temLib, -623);
                    }
                    node.setTextAttLib(PropertyAccessor.setInsets(pal, temRow, temLib, insets[0], insets[1], insets[2], insets[3]));
                }
            }
            // The text view is refreshed only when a frame was required and the node has a
            // DataPointer.
            if (needReset && dp != null) {
                dp.refresh();
            }
        }
        finally {
            node.setLocked(lock);
        }
    }
    /**
     * Applies run and paragraph styling from LayoutCalc to a node's whole text range. Nodes
     * without a DataPointer are skipped. Undo recording on the format model is switched off for
     * the duration and restored in finally. The selection is cleared at the end. Type 3 first
     * strips the range and rebuilds each paragraph's list settings, type 1 forces alignment and
     * turns auto-align off, and type 5 ends with checkTextChange.
     */
    protected static void applyTextStyle(LayoutCalc cal, int type, ISolidObject obj, int count, int globalIndex, int depth, int index) {
        JalsaLioNode node = (JalsaLioNode)obj;
        DataPointer dp = (DataPointer)node.getDataByPointer();
        if (dp == null) {
            return;
        }
        DocumentModel doc = dp.getDocumentView().getDocument();
        long cursor = dp.getStartPosition();
        long end = dp.getEndPosition();
        DocumentModel um = doc.getFormatModel();
        boolean oldValue = um.isUndoDisabled();
        um.setUndoDisabled(true);
        try {
            if (type == 3) {
                // Type 3 clears the whole range with a fixed SectionRange. Each paragraph then
                // gets back only its own indent level, bullet type, bullet style, list level and
                // bulleted state.
                doc.clearRange(cursor, end - cursor, new SectionRange(new short[]{-9, 0, 0}));
                int paragraphCount = doc.getParagraphCount(cursor);
                DocElement element = doc.getParagraph(cursor);
                int i = 0;
                while (i < paragraphCount) {
                    long l = element.getStartOffset(doc);
                    long r = element.getEndOffset(doc);
                    int af = um.getIndentLevel(element);
                    int lb = um.getBulletType(element);
                    byte pointer = um.getBulletStyle(element);
                    int tag = um.getListLevel(element);
                    boolean written = um.isBulleted(element);
                    SectionRange actionAtta = new SectionRange(new short[]{-9, 0, 0});
                    doc.clearRange(l, 1L, actionAtta);
                    SectionRange actionAtt = new SectionRange();
                    // Only non-negative values are written back, and the bulleted flag only when
                    // true. A paragraph with bullet type 2 and indent -1 gets the bullet type
                    // alone.
                    if (lb >= 0) {
                        um.setBulletType(actionAtt, lb);
                    }
                    if (pointer >= 0) {
                        um.setBulletStyle(actionAtt, pointer);
                    }
                    if (af >= 0) {
                        um.setIndentLevel(actionAtt, af);
                    }
                    if (tag >= 0) {
                        um.setListLevel(actionAtt, tag);
                    }
                    if (written) {
                        um.setBulleted(actionAtt, written);
                    }
                    doc.setAttributes(l, 1L, actionAtt);
                    element = doc.getParagraph(r);
                    ++i;
                }
            }
            Color fontColor = cal.getFontColor(obj, globalIndex, depth, index);
            SectionRange actionAtt = new SectionRange();
            um.setFontColor(actionAtt, fontColor);
            // Whether the first paragraph is auto-aligned decides alignment for the whole range:
            // alignment is written only when it is not, or when type 1 forces it.
            boolean hasSub = um.getStructure().isAutoAlign(doc.getParagraph(cursor));
            if (type == 1) {
                um.getStructure().setAutoAlign(actionAtt, false);
            }
            if (!hasSub || type == 1) {
                int alignment = cal.getParagraphAlignment(globalIndex, count, depth, index, node, cal.getJalsaLio().isLayoutFromLeftToRight());
                um.setAlignment(actionAtt, alignment);
            }
            um.getStructure().setAutoFit(actionAtt, false);
            doc.setAttributes(cursor, end - cursor, actionAtt);
            if (type == 5) {
                JalsaLioLayout.checkTextChange(obj);
            }
        }
        finally {
            um.setUndoDisabled(oldValue);
        }
        dp.setSelection(-1, -1);
    }
    /**
     * Sets the node's text-change flag when any paragraph has list level 0 or below. A node whose
     * paragraphs all have positive levels keeps its flag as it was, so this only ever sets the
     * flag.
     */
    protected static void checkTextChange(ISolidObject obj) {
        DataPointer dp = (DataPointer)obj.getDataByPointer();
        if (dp == null) {
            return;
        }
        DocumentModel doc = dp.getDocumentView().getDocument();
        long cursor = dp.getStartPosition();
        int count = doc.getParagraphCount(cursor);
        DocElement element = doc.getParagraph(cursor);
        boolean changed = false;
        DocumentModel um = doc.getFormatModel();
        for (int i = 0; i < count; ++i) {
            if (um.getListLevel(element) <= 0) {
                changed = true;
                break;
            }
            element = doc.getParagraph(element.getEndOffset(doc));
        }
        if (changed) {
            obj.setJalsaLioChangeText(true);
        }
    }
    /**
     * Re-applies text style to every node with applyTextStyle type 5, so checkTextChange runs for
     * each. The slots follow each type's layout walk. A shape with no employees returns at once,
     * and unlisted types do nothing.
     */
    protected static void applyToAllNodes(JalsaLioShape sh, LayoutCalc cal) {
        ISolidObject[] objs = sh == null ? null : sh.getEmployeeObjects();
        int count = objs == null ? 0 : objs.length;
        if (count < 1) {
            return;
        }
        int type = sh.getJalsaLio_Type();
        switch (type) {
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
            case 38: 
            case 43: 
            case 48: 
            case 50: 
            case 60: 
            case 63: 
            case 64: 
            case 68: 
            case 70: 
            case 71: 
            case 72: 
            case 73: 
            case 76: 
            case 77: 
            case 78: 
            case 80: 
            case 81: 
            case 102: 
            case 103: 
            case 104: 
            case 105: 
            case 109: 
            case 111: 
            case 112: 
            case 113: 
            case 114: 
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
            case 134: {
                int i = 0;
                while (i < count) {
                    JalsaLioLayout.applyTextStyle(cal, 5, objs[i], count, i, 1, 0);
                    ++i;
                }
                break;
            }
            case 4: 
            case 35: 
            case 36: 
            case 47: 
            case 87: 
            case 88: 
            case 89: 
            case 90: 
            case 91: 
            case 92: 
            case 94: 
            case 95: 
            case 96: {
                int i = 0;
                while (i < count) {
                    JalsaLioLayout.applyToChildNodes(objs[i], 5, cal, count, i, 1, 0);
                    ++i;
                }
                break;
            }
            case 2: 
            case 5: 
            case 6: 
            case 7: 
            case 9: 
            case 10: 
            case 14: 
            case 40: 
            case 69: 
            case 101: 
            case 110: {
                int i = 0;
                while (i < count) {
                    JalsaLioLayout.applyTextStyle(cal, 5, objs[i], count, i, 1, 0);
                    ISolidObject[] subs = objs[i].getEmployeeObjects();
                    int subcount = subs == null ? 0 : subs.length;
                    int j = 0;
                    while (j < subcount) {
                        if (subs[j].getJalsaLio_NodeType() == NODE_TYPE_NODE) {
                            JalsaLioLayout.applyTextStyle(cal, 5, subs[j], count, i, 2, j);
                        } else {
                            JalsaLioLayout.applyTextStyle(cal, 5, subs[j], count, i, 2, 1);
                        }
                        ++j;
                    }
                    ++i;
                }
                break;
            }
            case 93: 
            case 97: {
                int i;
                // The first tree of types 93 and 97 is styled with type 0 rather than 5, so
                // checkTextChange does not run for it. The other top-level nodes use type 5.
                JalsaLioLayout.applyToChildNodes(objs[0], 0, cal, count, 0, 1, 0);
                for (i = 1; i < count; ++i) {
                    JalsaLioLayout.applyTextStyle(cal, 5, objs[i], count, i, 1, 0);
                }
                break;
            }
            case 8: 
            case 11: 
            case 12: 
            case 13: 
            case 15: 
            case 22: 
            case 23: 
            case 24: 
            case 25: 
            case 26: 
            case 28: 
            case 29: 
            case 30: 
            case 33: 
            case 34: 
            case 37: 
            case 39: 
            case 41: 
            case 42: 
            case 44: 
            case 45: 
            case 46: 
            case 49: 
            case 51: 
            case 52: 
            case 53: 
            case 54: 
            case 55: 
            case 56: 
            case 57: 
            case 58: 
            case 59: 
            case 61: 
            case 62: 
            case 65: 
            case 66: 
            case 67: 
            case 74: 
            case 75: 
            case 79: 
            case 83: 
            case 85: 
            case 86: 
            case 98: 
            case 99: 
            case 100: 
            case 106: 
            case 108: 
            case 116: 
            case 117: 
            case 120: 
            case 122: 
            case 127: 
            case 131: {
                int i = 0;
                while (i < count) {
                    JalsaLioLayout.applyTextStyle(cal, 5, objs[i], count, i, 1, 0);
                    ISolidObject[] subs = objs[i].getEmployeeObjects();
                    int subcount = subs == null ? 0 : subs.length;
                    int j = 0;
                    while (j < subcount) {
                        JalsaLioLayout.applyTextStyle(cal, 5, subs[j], count, i, 2, j);
                        ++j;
                    }
                    ++i;
                }
                break;
            }
            case 82: 
            case 84: 
            case 107: {
                // For type 82 third-level nodes are numbered by their parent's position.
                boolean byParent = type == 82;
                int i = 0;
                while (i < count) {
                    JalsaLioLayout.applyTextStyle(cal, 5, objs[i], count, i, 1, 0);
                    ISolidObject[] subs = objs[i].getEmployeeObjects();
                    int subcount = subs == null ? 0 : subs.length;
                    int j = 0;
                    while (j < subcount) {
                        JalsaLioLayout.applyTextStyle(cal, 5, subs[j], count, i, 2, j + 1);
                        ISolidObject[] grandSubs = subs[j].getEmployeeObjects();
                        int grandCount = grandSubs == null ? 0 : grandSubs.length;
                        int k = 0;
                        while (k < grandCount) {
                            // For type 82, grandchildren use their parent's position plus 1, as in
                            // layoutNodes.
                            JalsaLioLayout.applyTextStyle(cal, 5, grandSubs[k], count, i, 3, (byParent ? j : k) + 1);
                            ++k;
                        }
                        ++j;
                    }
                    ++i;
                }
                break;
            }
            default:
                break;
        }
    }
    /**
     * Styles obj and recurses into node-type-4 employees one depth deeper, passing count -1.
     * Non-node employees are skipped entirely and get no style.
     */
    private static void applyToChildNodes(ISolidObject obj, int type, LayoutCalc cal, int count, int globalIndex, int depth, int index) {
        JalsaLioLayout.applyTextStyle(cal, type, obj, -1, globalIndex, depth, index);
        ISolidObject[] subs = obj.getEmployeeObjects();
        int subcount = subs == null ? 0 : subs.length;
        int i = 0;
        while (i < subcount) {
            if (subs[i].getJalsaLio_NodeType() == NODE_TYPE_NODE) {
                JalsaLioLayout.applyToChildNodes(subs[i], type, cal, count, globalIndex, depth + 1, i);
            }
            ++i;
        }
    }
    /**
     * Sets paragraph levels and values for the text of every node in the shape. The rule used
     * depends on the JalsaLio type. It does nothing when the shape is null or has no top-level
     * objects, which also keeps the objects[0] accesses below in bounds.
     */
    protected static void applyLayoutByType(JalsaLioShape shape, LayoutCalc layoutCalc, int mode) {
        ISolidObject[] objects = shape == null ? null : shape.getEmployeeObjects();
        int count = objects == null ? 0 : objects.length;
        if (count < 1) {
            return;
        }
        int jalsaLioType = shape.getJalsaLio_Type();
        switch (jalsaLioType) {
            case 1:
            case 3:
            case 16:
            case 17:
            case 18:
            case 20:
            case 21:
            case 31:
            case 32:
            case 37:
            case 38:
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
                // Each top-level node gets one line at level 0 with tail bumping on. Nothing below
                // the top level is touched.
                for (int i = 0; i < count; i++) {
                    applyTextSettings(mode, objects[i], 1, 0, 0, true);
                }
                break;
            case 2:
            case 6:
            case 8:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
            case 22:
            case 25:
            case 29:
            case 30:
            case 34:
            case 44:
            case 45:
            case 49:
            case 51:
            case 52:
            case 53:
            case 54:
            case 57:
            case 58:
            case 62:
            case 69:
            case 82:
            case 83:
            case 84:
            case 85:
            case 98:
            case 101:
            case 106:
            case 107:
            case 114:
            case 116:
            case 117:
            case 120:
            case 122:
            case 127:
            case 131:
                // Top-level nodes keep their own values. Only children with JalsaLio node type 4
                // get level 1 and the tail bump.
                for (int i = 0; i < count; i++) {
                    applyTextSettings(mode, objects[i], 1, 0, 0, false);
                    ISolidObject[] employeeObjects = objects[i].getEmployeeObjects();
                    int childCount = employeeObjects == null ? 0 : employeeObjects.length;
                    for (int j = 0; j < childCount; j++) {
                        if (employeeObjects[j].getJalsaLio_NodeType() == NODE_TYPE_NODE) {
                            applyTextSettings(mode, employeeObjects[j], 1, 1, 0, true);
                        }
                    }
                }
                break;
            case 4:
            case 35:
            case 47:
            case 87:
            case 99: {
                // targetLevel is 3 for type 4 and 2 for the others, and only nodes at that depth
                // get bumpTail true.
                int targetLevel = jalsaLioType == 4 ? 3 : 2;
                for (int i = 0; i < count; i++) {
                    applyToDescendantsLevel(objects[i], mode, 0, targetLevel);
                }
                break;
            }
            case 5:
            case 7:
            case 9:
            case 23:
            case 24:
            case 26:
            case 28:
            case 33:
            case 39:
            case 40:
            case 42:
            case 46:
            case 86:
            case 108: {
                // tailCount is 0 for type 28, 1 for types 5, 39, 40 and 86, and 2 for the rest,
                // and lineCount is 1 only when tailCount is 1. So type 7 gives two lines with a
                // two-paragraph tail, type 40 one line with a one-paragraph tail, and type 28 two
                // lines with no tail.
                int tailCount = jalsaLioType == 28 ? 0
                        : jalsaLioType != 5 && jalsaLioType != 39 && jalsaLioType != 40 && jalsaLioType != 86
                        ? 2 : 1;
                int lineCount = tailCount == 1 ? 1 : 2;
                for (int i = 0; i < count; i++) {
                    applyTextSettings(mode, objects[i], 1, 0, 0, false);
                    ISolidObject[] employeeObjects = objects[i].getEmployeeObjects();
                    int childCount = employeeObjects == null ? 0 : employeeObjects.length;
                    for (int j = 0; j < childCount; j++) {
                        if (employeeObjects[j].getJalsaLio_NodeType() == NODE_TYPE_NODE) {
                            applyTextSettings(mode, employeeObjects[j], lineCount, 1, tailCount, true);
                        }
                    }
                }
                break;
            }
            case 19:
            case 27:
            case 41:
                for (int i = 0; i < count; i++) {
                    // Three lines at level 0 with tailCount 2: mode 1 inserts two line breaks,
                    // paragraph 0 keeps level 0, and paragraphs 1 and 2 are bumped to 1. In modes
                    // 0 and 1, paragraphs from index 1 on are also linked to the shared index.
                    applyTextSettings(mode, objects[i], 3, 0, 2, true);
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
                for (int i = 0; i < count; i++) {
                    applyToDescendants(objects[i], mode, 0);
                }
                break;
            case 93:
            case 97:
                applyToDescendants(objects[0], mode, 0);
                for (int i = 1; i < count; i++) {
                    applyTextSettings(mode, objects[i], 1, 0, 0, false);
                }
                break;
            case 119:
                // The first object differs from the others only in defaultLevel 0, so a paragraph
                // without a depth gets 0 instead of 1 in mode 1.
                applyTextSettingsToObject(objects[0], 1, 0, 0, true, mode, 0);
                for (int i = 1; i < count; i++) {
                    applyTextSettings(mode, objects[i], 1, 0, 0, true);
                }
                break;
            default:
                break;
        }
    }
    /**
     * Applies level settings down a node-type-4 subtree: the top node at the given level, and each
     * deeper generation one more. bumpTail is always false.
     */
    protected static void applyToDescendants(ISolidObject solidObject, int mode, int level) {
        applyTextSettings(mode, solidObject, 1, level, 0, false);
        ISolidObject[] children = solidObject.getEmployeeObjects();
        int childCount = (children == null) ? 0 : children.length;
        for (int i = 0; i < childCount; ++i) {
            if (children[i].getJalsaLio_NodeType() == NODE_TYPE_NODE) {
                applyToDescendants(children[i], mode, level + 1);
            }
        }
    }
    private static void applyToDescendantsLevel(ISolidObject solidObject, int mode, int level, int targetLevel) {
        // bumpTail is true only for nodes exactly at targetLevel and never when targetLevel is
        // negative.
        applyTextSettings(mode, solidObject, 1, level, 0, (targetLevel < 0) ? false : (level == targetLevel));
        ISolidObject[] children = solidObject.getEmployeeObjects();
        int childCount = (children == null) ? 0 : children.length;
        for (int i = 0; i < childCount; ++i) {
            if (children[i].getJalsaLio_NodeType() == NODE_TYPE_NODE) {
                applyToDescendantsLevel(children[i], mode, level + 1, targetLevel);
            }
        }
    }
    /**
     * Forwards to applyTextSettingsAt with the same values, moving mode from the first argument
     * position to the last.
     */
    protected static void applyTextSettings(int mode, ISolidObject solidObject, int lineCount, int level, int tailCount, boolean bumpTail) {
        applyTextSettingsAt(solidObject, lineCount, level, tailCount, bumpTail, mode);
    }
    /**
     * Uses defaultLevel 1, the depth given to paragraphs that have none in mode 1.
     */
    protected static void applyTextSettingsAt(ISolidObject solidObject, int lineCount, int level, int tailCount, boolean bumpTail, int mode) {
        applyTextSettingsToObject(solidObject, lineCount, level, tailCount, bumpTail, mode, 1);
    }
    /**
     * Sets paragraph depth, section type, kind and tail linking for every paragraph of a node's
     * text. In mode 1 the text is first padded to lineCount paragraphs and paragraphs without
     * depth get defaultLevel. Mode 2 changes only section types that are 0 or below but not -1.
     * Tail linking runs only in modes 0 and 1. Nodes without a DataPointer are skipped.
     */
    protected static void applyTextSettingsToObject(ISolidObject solidObject, int lineCount, int level, int tailCount, boolean bumpTail, int mode, int defaultLevel) {
        SolidContentInterface dataByPointer = solidObject.getDataByPointer();
        if (dataByPointer instanceof DataPointer) {
            DataPointer dataPointer = (DataPointer) dataByPointer;
            DocumentModel model = dataPointer.getDocumentView().getModel();
            long pos = dataPointer.getStartPosition();
            Object element = null;
            if (mode == 1) {
                // pad the text with line breaks so it holds lineCount paragraphs
                CharFormat charFormat = model.getRun(pos).getCharAttr();
                // lineCount 3 inserts two newline characters at the text start, each with the
                // character format of the run found there.
                for (int n = 1; n < lineCount; ++n) {
                    model.insertString(pos, String.valueOf('\n'), charFormat);
                }
            }
            DocElement current = model.getElement(pos);
            DocumentModel formatModel = model.getFormatModel();
            // This uses getNodeType, not getJalsaLio_NodeType.
            boolean childNode = solidObject.getNodeType() == 3 || solidObject.getNodeType() == 4;
            // The element count is read after padding, so the inserted paragraphs are included in
            // the loop.
            int elementCount = model.getElementCount(pos);
            for (int i = 0; i < elementCount; ++i) {
                long firstPos = current.getFirstPos(model);
                SectionRange range = new SectionRange();
                if (mode == 1 && formatModel.getStructure().getDepth(current) == Integer.MIN_VALUE) {
                    formatModel.getStructure().setDepth(range, defaultLevel);
                }
                if (level != -1) {
                    boolean apply = true;
                    if (mode == 2) {
                        int existing = formatModel.getStructure().getSectionType(current);
                        apply = existing <= 0 && existing != -1;
                    }
                    if (apply) {
                        int value = level;
                        // Only at level 0 with bumpTail set, a paragraph after the first gets
                        // level + 1 once i reaches tailCount - 1. With tailCount 2, paragraph 1
                        // onward is bumped. With tailCount 0 the limit is -1, so every paragraph
                        // after the first is bumped.
                        if (level == 0 && bumpTail && i > 0 && i >= tailCount - 1) {
                            ++value;
                        }
                        formatModel.getStructure().setSectionType(range, value);
                        // A changed value is recorded as an attribute change and the node is
                        // marked as changed. The cast means any node that reaches this point must
                        // be a JalsaLioNode.
                        if (value != level) {
                            model.recordChange(new AttributeChange(solidObject, 10, ((JalsaLioNode) solidObject).getChangeKind(), null));
                            ((JalsaLioNode) solidObject).markChanged(true);
                        }
                    }
                }
                if (childNode) {
                    formatModel.getStructure().setSectionKind(range, childNode);
                }
                // The tail is the last tailCount of lineCount paragraphs. lineCount 3 with
                // tailCount 2 links paragraphs 1 and 2, and lineCount 1 with tailCount 1 links
                // paragraph 0.
                if ((mode == 0 || mode == 1) && tailCount > 0 && i >= lineCount - tailCount) {
                    formatModel.getStructure().setSectionLevel(range, JalsaLioEditor.getOrCreateIndex(model));
                    formatModel.getStructure().setSectionFlags(range, (byte) 0);
                }
                model.applyRange(firstPos, 1L, range);
                current = model.getElement(current.getNextPos(model));
            }
        }
    }
    /**
     * Computes display flags for every node and stores them in displayFlags. computeFlags receives
     * the slot as (globalIndex, depth, index) followed by the top-level count and the node, with
     * the same slot layout as layoutJalsaLio. Unlisted types leave flags as they were.
     */
    public static void assignDisplayFlags(JalsaLioShape jalsaLioShape) {
        LayoutCalc layoutCalc = new LayoutCalc(jalsaLioShape);
        ISolidObject[] employees = jalsaLioShape == null ? null : jalsaLioShape.getEmployeeObjects();
        int count = (employees == null) ? 0 : employees.length;
        int jalsaLioType = jalsaLioShape.getJalsaLio_Type();
        switch (jalsaLioType) {
            case 1:
            case 27:
            case 32:
            case 43:
            case 50:
            case 68:
            case 70:
            case 72:
            case 73:
            case 78:
            case 81:
            case 102:
            case 105:
            case 111:
            case 112:
            case 113:
            case 115: {
                ISolidObject[] assistObjects = jalsaLioShape.getAssistObjects();
                // Shape assistants in this group all get index 0 here, whereas layoutJalsaLio
                // places them at index i.
                if (assistObjects != null && assistObjects[0] != null) {
                    int assistCount = (assistObjects == null) ? 0 : assistObjects.length;
                    for (int i = 0; i < assistCount; ++i) {
                        boolean[] flags = layoutCalc.computeFlags(0, 0, 0, count, assistObjects[i]);
                        ((JalsaLioNode) assistObjects[i]).displayFlags = flags;
                    }
                }
                for (int i = 0; i < count; ++i) {
                    boolean[] flags = layoutCalc.computeFlags(i, 1, 0, count, employees[i]);
                    ((JalsaLioNode) employees[i]).displayFlags = flags;
                }
                break;
            }
            case 2:
            case 5:
            case 6:
            case 7:
            case 9:
            case 10:
            case 14:
            case 40:
            case 69:
            case 101:
            case 110:
                if (jalsaLioType == 101) {
                    ISolidObject[] assistObjects = jalsaLioShape.getAssistObjects();
                    int assistCount = (assistObjects == null) ? 0 : assistObjects.length;
                    for (int i = 0; i < assistCount; ++i) {
                        boolean[] flags = layoutCalc.computeFlags(0, 0, i, count, assistObjects[i]);
                        ((JalsaLioNode) assistObjects[i]).displayFlags = flags;
                    }
                }
                for (int i = 0; i < count; ++i) {
                    boolean[] flags = layoutCalc.computeFlags(i, 1, 0, count, employees[i]);
                    ((JalsaLioNode) employees[i]).displayFlags = flags;
                    ISolidObject[] employeeObjects = employees[i].getEmployeeObjects();
                    int childCount = (employeeObjects == null) ? 0 : employeeObjects.length;
                    for (int j = 0; j < childCount; ++j) {
                        if (employeeObjects[j].getJalsaLio_NodeType() == NODE_TYPE_NODE) {
                            boolean[] childFlags = layoutCalc.computeFlags(i, 2, j, count, employeeObjects[j]);
                            ((JalsaLioNode) employeeObjects[j]).displayFlags = childFlags;
                        } else {
                            boolean[] childFlags = layoutCalc.computeFlags(i, 2, 1, count, employeeObjects[j]);
                            ((JalsaLioNode) employeeObjects[j]).displayFlags = childFlags;
                        }
                    }
                }
                break;
            case 3:
            case 11:
            case 12:
            case 13:
            case 15:
            case 16:
            case 17:
            case 18:
            case 19:
            case 20:
            case 21:
            case 22:
            case 23:
            case 24:
            case 25:
            case 26:
            case 28:
            case 30:
            case 31:
            case 33:
            case 37:
            case 38:
            case 39:
            case 41:
            case 42:
            case 44:
            case 45:
            case 46:
            case 48:
            case 49:
            case 51:
            case 52:
            case 53:
            case 55:
            case 56:
            case 58:
            case 59:
            case 60:
            case 61:
            case 62:
            case 63:
            case 64:
            case 65:
            case 66:
            case 67:
            case 71:
            case 74:
            case 75:
            case 76:
            case 77:
            case 79:
            case 80:
            case 86:
            case 98:
            case 100:
            case 103:
            case 104:
            case 106:
            case 108:
            case 109:
            case 116:
            case 117:
            case 118:
            case 119:
            case 120:
            case 121:
            case 122:
            case 123:
            case 124:
            case 125:
            case 126:
            case 127:
            case 128:
            case 129:
            case 130:
            case 131:
            case 132:
            case 133:
            case 134:
                // Thirteen types compute flags for shape-level assistants at (0, 0, i) and for the
                // assistants' employees at (i, 2, j), with the assistant index as branch.
                if (jalsaLioType == 64 || jalsaLioType == 17 || jalsaLioType == 86 || jalsaLioType == 31
                        || jalsaLioType == 45 || jalsaLioType == 48 || jalsaLioType == 108 || jalsaLioType == 98
                        || jalsaLioType == 104 || jalsaLioType == 121 || jalsaLioType == 62 || jalsaLioType == 63
                        || jalsaLioType == 16) {
                    ISolidObject[] assistObjects = jalsaLioShape.getAssistObjects();
                    int assistCount = (assistObjects == null) ? 0 : assistObjects.length;
                    for (int i = 0; i < assistCount; ++i) {
                        boolean[] flags = layoutCalc.computeFlags(0, 0, i, count, assistObjects[i]);
                        ((JalsaLioNode) assistObjects[i]).displayFlags = flags;
                        ISolidObject[] employeeObjects = assistObjects[i].getEmployeeObjects();
                        int childCount = (employeeObjects == null) ? 0 : employeeObjects.length;
                        for (int j = 0; j < childCount; ++j) {
                            boolean[] childFlags = layoutCalc.computeFlags(i, 2, j, count, employeeObjects[j]);
                            ((JalsaLioNode) employeeObjects[j]).displayFlags = childFlags;
                        }
                    }
                }
                for (int i = 0; i < count; ++i) {
                    boolean[] flags = layoutCalc.computeFlags(i, 1, 0, count, employees[i]);
                    ((JalsaLioNode) employees[i]).displayFlags = flags;
                    ISolidObject[] assistObjects = employees[i].getAssistObjects();
                    int assistCount = (assistObjects == null) ? 0 : assistObjects.length;
                    for (int j = 0; j < assistCount; ++j) {
                        boolean[] assistFlags = layoutCalc.computeFlags(i, 2, -3 - j, count, assistObjects[j]);
                        ((JalsaLioNode) assistObjects[j]).displayFlags = assistFlags;
                    }
                    ISolidObject[] employeeObjects = employees[i].getEmployeeObjects();
                    int childCount = (employeeObjects == null) ? 0 : employeeObjects.length;
                    for (int j = 0; j < childCount; ++j) {
                        boolean[] childFlags = layoutCalc.computeFlags(i, 2, j, count, employeeObjects[j]);
                        ((JalsaLioNode) employeeObjects[j]).displayFlags = childFlags;
                        ISolidObject[] grandChildren = employeeObjects[j].getEmployeeObjects();
                        int grandChildCount = (grandChildren == null) ? 0 : grandChildren.length;
                        for (int k = 0; k < grandChildCount; ++k) {
                            boolean[] grandChildFlags = layoutCalc.computeFlags(i, 3, k, count, grandChildren[k]);
                            ((JalsaLioNode) grandChildren[k]).displayFlags = grandChildFlags;
                        }
                    }
                }
                break;
            case 4:
            case 8:
            case 35:
            case 47:
                for (int i = 0; i < count; ++i) {
                    // applyBoundsShallow stops descending past depth 3 for these nested types.
                    applyBoundsShallow(employees[i], i, 1, 0, count, layoutCalc);
                }
                break;
            case 29:
            case 57:
            case 82:
            case 85:
            case 114: {
                if (jalsaLioType == 29) {
                    ISolidObject[] assistObjects = jalsaLioShape.getAssistObjects();
                    if (assistObjects != null && assistObjects[0] != null) {
                        boolean[] flags = layoutCalc.computeFlags(0, 0, 0, count, assistObjects[0]);
                        ((JalsaLioNode) assistObjects[0]).displayFlags = flags;
                    }
                }
                // type 82 numbers grandchildren by their parent's position
                boolean indexByParent = jalsaLioType == 82;
                for (int i = 0; i < count; ++i) {
                    boolean[] flags = layoutCalc.computeFlags(i, 1, 0, count, employees[i]);
                    ((JalsaLioNode) employees[i]).displayFlags = flags;
                    ISolidObject[] employeeObjects = employees[i].getEmployeeObjects();
                    int childCount = (employeeObjects == null) ? 0 : employeeObjects.length;
                    for (int j = 0; j < childCount; ++j) {
                        boolean[] childFlags = layoutCalc.computeFlags(i, 2, j + 1, count, employeeObjects[j]);
                        ((JalsaLioNode) employeeObjects[j]).displayFlags = childFlags;
                        ISolidObject[] grandChildren = employeeObjects[j].getEmployeeObjects();
                        int grandChildCount = (grandChildren == null) ? 0 : grandChildren.length;
                        for (int k = 0; k < grandChildCount; ++k) {
                            boolean[] grandChildFlags = layoutCalc.computeFlags(i, 3, (indexByParent ? j : k) + 1, count, grandChildren[k]);
                            ((JalsaLioNode) grandChildren[k]).displayFlags = grandChildFlags;
                        }
                    }
                }
                break;
            }
            case 34:
            case 83:
            case 84:
            case 87:
            case 107:
                for (int i = 0; i < count; ++i) {
                    boolean[] flags = layoutCalc.computeFlags(i, 1, 0, count, employees[i]);
                    ((JalsaLioNode) employees[i]).displayFlags = flags;
                    ISolidObject[] employeeObjects = employees[i].getEmployeeObjects();
                    int childCount = (employeeObjects == null) ? 0 : employeeObjects.length;
                    for (int j = 0; j < childCount; ++j) {
                        ISolidObject linked = JalsaLioLayout2.findMatchingChild(jalsaLioShape, employeeObjects[j], false, false);
                        if (linked != null) {
                            boolean[] linkedFlags = layoutCalc.computeFlags(i, 2, -1, count, linked);
                            ((JalsaLioNode) linked).displayFlags = linkedFlags;
                        }
                        boolean[] childFlags = layoutCalc.computeFlags(i, 2, j + 1, count, employeeObjects[j]);
                        ((JalsaLioNode) employeeObjects[j]).displayFlags = childFlags;
                        ISolidObject[] grandChildren = employeeObjects[j].getEmployeeObjects();
                        int grandChildCount = (grandChildren == null) ? 0 : grandChildren.length;
                        for (int k = 0; k < grandChildCount; ++k) {
                            ISolidObject linkedGrandChild = JalsaLioLayout2.findMatchingChild(jalsaLioShape, grandChildren[k], false, false);
                            if (linkedGrandChild != null) {
                                boolean[] linkedFlags = layoutCalc.computeFlags(i, 3, -1, count, linkedGrandChild);
                                ((JalsaLioNode) linkedGrandChild).displayFlags = linkedFlags;
                            }
                            boolean[] grandChildFlags = layoutCalc.computeFlags(i, 3, k + 1, count, grandChildren[k]);
                            ((JalsaLioNode) grandChildren[k]).displayFlags = grandChildFlags;
                        }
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
            case 96: {
                boolean alternate = jalsaLioType == 89;
                int variant = jalsaLioType == 90 ? 2 : jalsaLioType != 91 && jalsaLioType != 92 ? 0 : 1;
                boolean extended = jalsaLioType == 91 || jalsaLioType == 90;
                for (int i = 0; i < count; ++i) {
                    // The three values mirror layoutJalsaLio's placeDuty, assistMode and
                    // useAssistColumn: 89 adds the duty object, 90 gives variant 2, 91 and 92 give
                    // 1, and 90 and 91 set the extended connector search.
                    applyBounds(employees[i], i, 1, 0, count, jalsaLioShape, layoutCalc, alternate, variant, extended);
                }
                break;
            }
            case 54:
                for (int i = 0; i < count; ++i) {
                    boolean[] flags = layoutCalc.computeFlags(i, 1, 0, count, employees[i]);
                    ((JalsaLioNode) employees[i]).displayFlags = flags;
                    ISolidObject[] employeeObjects = employees[i].getEmployeeObjects();
                    int childCount = (employeeObjects == null) ? 0 : employeeObjects.length;
                    for (int j = 0; j < childCount; ++j) {
                        if (employeeObjects[j].getJalsaLio_NodeType() == NODE_TYPE_NODE) {
                            boolean[] childFlags = layoutCalc.computeFlags(i, 2, j, count, employeeObjects[j]);
                            ((JalsaLioNode) employeeObjects[j]).displayFlags = childFlags;
                        } else {
                            boolean[] childFlags = layoutCalc.computeFlags(i, 2, 1, count, employeeObjects[j]);
                            ((JalsaLioNode) employeeObjects[j]).displayFlags = childFlags;
                        }
                    }
                    ISolidObject[] assistObjects = employees[i].getAssistObjects();
                    int assistCount = (assistObjects == null) ? 0 : assistObjects.length;
                    for (int j = 0; j < assistCount; ++j) {
                        boolean[] assistFlags = layoutCalc.computeFlags(i, 2, j + 2, count, assistObjects[j]);
                        ((JalsaLioNode) assistObjects[j]).displayFlags = assistFlags;
                    }
                }
                break;
            case 93:
            case 97:
                // The first employee's tree is walked with no duty, no assistants and the plain
                // connector search, and the rest get top-level flags only.
                applyBounds(employees[0], 0, 1, 0, count, jalsaLioShape, layoutCalc, false, 0, false);
                for (int i = 1; i < count; ++i) {
                    boolean[] flags = layoutCalc.computeFlags(i, 1, 0, count, employees[i]);
                    ((JalsaLioNode) employees[i]).displayFlags = flags;
                }
                break;
            case 99:
                for (int i = 0; i < count; ++i) {
                    boolean[] flags = layoutCalc.computeFlags(i, 1, 0, count, employees[i]);
                    ((JalsaLioNode) employees[i]).displayFlags = flags;
                    ISolidObject[] assistObjects = employees[i].getAssistObjects();
                    int assistCount = (assistObjects == null) ? 0 : assistObjects.length;
                    for (int j = 0; j < assistCount; ++j) {
                        boolean[] assistFlags = layoutCalc.computeFlags(i, 2, -1 - j, count, assistObjects[j]);
                        ((JalsaLioNode) assistObjects[j]).displayFlags = assistFlags;
                    }
                    ISolidObject[] employeeObjects = employees[i].getEmployeeObjects();
                    int childCount = (employeeObjects == null) ? 0 : employeeObjects.length;
                    // running offset so assistants of all children get distinct negative indices
                    int assistOffset = 1;
                    for (int j = 0; j < childCount; ++j) {
                        boolean[] childFlags = layoutCalc.computeFlags(i, 2, j, count, employeeObjects[j]);
                        ((JalsaLioNode) employeeObjects[j]).displayFlags = childFlags;
                        ISolidObject[] childAssists = employeeObjects[j].getAssistObjects();
                        int childAssistCount = (childAssists == null) ? 0 : childAssists.length;
                        for (int k = 0; k < childAssistCount; ++k) {
                            boolean[] assistFlags = layoutCalc.computeFlags(i, 3, -assistOffset - k, count, childAssists[k]);
                            ((JalsaLioNode) childAssists[k]).displayFlags = assistFlags;
                        }
                        assistOffset += childAssistCount;
                    }
                }
                break;
            default:
                break;
        }
    }

    // ---- Static constants: node type ----
    private final static int      NODE_TYPE_NODE = 4;
    // ---- Static constants: sibling indices ----
    private final static int      PRI_TREE       = 0;

    /**
     * Index slot for the connector object that findMatchingChild pairs with an employee, one level
     * below its leader. The layout walks use the same -1.
     */
    private final static int      CONN_TREE      = -1;

    /**
     * Index slot for the duty object. applyBoundsShallow also gives it to a node's second
     * assistant.
     */
    private final static int      ASSIST_TREE    = -2;

    /**
     * First assistant slot below a node. Further assistants count down from here, -3, -4 and so
     * on, below the -1 and -2 slots.
     */
    private final static int      BACK_TREE      = -3;
    /// <summary>
    /// 节点内各个部件的位置
    /// </summary>
    private static void applyBounds(ISolidObject obj, int level, int compon_level, int siblingindex, int type, JalsaLioShape astshape, LayoutCalc layoutcalc, boolean duty, int subdepth, boolean isleft) {
        if (subdepth > 0) {
            ISolidObject[] astobjs = obj.getAssistObjects();
            int astcount = astobjs == null ? 0 : astobjs.length;
            for (int astidx = 0; astidx < astcount; astidx++) {
                boolean[] flags = layoutcalc.computeFlags(level, compon_level + 1, BACK_TREE - astidx, type, astobjs[astidx]);
                ((JalsaLioNode) astobjs[astidx]).displayFlags = flags;
            }
        }
        boolean[] mainflags = layoutcalc.computeFlags(level, compon_level, siblingindex, type, obj);
        ((JalsaLioNode) obj).displayFlags = mainflags;
        if (duty) {
            ISolidObject objduty = obj.getDutyObject();
            boolean[] dutyflags = layoutcalc.computeFlags(level, compon_level + 1, ASSIST_TREE, type, objduty);
            ((JalsaLioNode) objduty).displayFlags = dutyflags;
        }

        // ============ 其后继子节点开始遍历 ============
        ISolidObject[] objs = obj.getEmployeeObjects();
        int count = objs == null ? 0 : objs.length;
        for (int idx = 0; idx < count; idx++) {

            // ============ 只处理节点类型 ============
            int childnodetype = objs[idx].getJalsaLio_NodeType();
            if (childnodetype != NODE_TYPE_NODE) {
                continue;
            }

            // ============ 找连接节点信息 ============
            ISolidObject conn = JalsaLioLayout2.findMatchingChild(astshape, objs[idx], true, isleft);
            if (conn != null) {
                boolean[] connflags = layoutcalc.computeFlags(level, compon_level + 1, CONN_TREE, type, conn);
                ((JalsaLioNode) conn).displayFlags = connflags;
            }
            // ============ 递归 ============
            applyBounds(objs[idx], level, compon_level + 1, idx, type, astshape, layoutcalc, duty, subdepth, isleft);
        }
    }
    /// <summary>
    /// 节点内各个部件的位置
    /// </summary>
    private static void applyBoundsShallow(ISolidObject obj, int level, int componentlevel, int siblingindex, int type, LayoutCalc layoutcalc) {
        boolean[] mainflags = layoutcalc.computeFlags(level, componentlevel, siblingindex, type, obj);
        ((JalsaLioNode) obj).displayFlags = mainflags;
        if (componentlevel > 3) {
            return;
        }
        ISolidObject[] astobjs = obj.getAssistObjects();
        if (astobjs != null && astobjs.length > 0) {

            boolean[] flags = layoutcalc.computeFlags(level, componentlevel, ASSIST_TREE + 1, type, astobjs[0]);
            ((JalsaLioNode) astobjs[0]).displayFlags = flags;

            if (astobjs.length > 1) {
                flags = layoutcalc.computeFlags(level, componentlevel, ASSIST_TREE, type, astobjs[1]);
                ((JalsaLioNode) astobjs[1]).displayFlags = flags;
            }
        }

        // ============ 其后继子节点开始遍历 =============
        ISolidObject[] objs = obj.getEmployeeObjects();
        int count = objs == null ? 0 : objs.length;
        for (int idx = 0; idx < count; idx++) {
            int childnodetype = objs[idx].getJalsaLio_NodeType();

            // ============ 递归 ============
            if (childnodetype == NODE_TYPE_NODE) {
                applyBoundsShallow(objs[idx], level, componentlevel + 1, idx, type, layoutcalc);

            } else {
                boolean[] childflags = layoutcalc.computeFlags(level, componentlevel + 1, idx, type, objs[idx]);
                ((JalsaLioNode) objs[idx]).displayFlags = childflags;
            }
        }
    }
    /**
     * Pairs each diagram object under astshape with its layout tree node, so the builder can copy
     * attributes or fill text. The pairing rule depends on the JalsaLio type, and types not listed
     * here map nothing.
     */
    protected static void mapChildren(JalsaLioShape astshape, JalsaLioClipBuilder builder) {
        ISolidObject[] children = astshape == null ? null : astshape.getEmployeeObjects();
        if (children == null) {
            return;
        }

        // The tree nodes here are app.jalsalio.layout.JalsaLioNode, written in full because the
        // single-type import makes the bare name JalsaLioNode mean app.model.shape.JalsaLioNode,
        // the diagram class cast to elsewhere in this file.
        app.jalsalio.layout.JalsaLioNode root = builder.getPrimaryTree();
        int type = astshape.getJalsaLio_Type();
        int childcount = children == null ? 0 : children.length;

        switch (type) {
            case 1:
            case 27:
            case 32:
            case 43:
            case 50:
            case 68:
            case 70:
            case 72:
            case 73:
            case 78:
            case 81:
            case 102:
            case 105:
            case 111:
            case 112:
            case 113:
            case 115: {
                // Only positions present in both lists are mapped. Extra diagram objects or extra
                // tree children are ignored.
                int listcount = Math.min(childcount, root.getChildCount());
                for (int idx = 0; idx < listcount; idx++) {
                    app.jalsalio.layout.JalsaLioNode treenode = (app.jalsalio.layout.JalsaLioNode) root.getChildAt(idx);
                    builder.applyAttributes(children[idx], treenode);
                }
                break;
            }

            case 2:
            case 5:
            case 6:
            case 7:
            case 9:
            case 10:
            case 11:
            case 14:
            case 15:
            case 23:
            case 24:
            case 26:
            case 28:
            case 30:
            case 37:
            case 40:
            case 41:
            case 42:
            case 44:
            case 45:
            case 46:
            case 49:
            case 51:
            case 55:
            case 56:
            case 59:
            case 60:
            case 61:
            case 65:
            case 66:
            case 67:
            case 69:
            case 74:
            case 75:
            case 76:
            case 77:
            case 79:
            case 86:
            case 98:
            case 106:
            case 116:
            case 117: {
                int listcount = Math.min(childcount, root.getChildCount());
                for (int idx = 0; idx < listcount; idx++) {
                    app.jalsalio.layout.JalsaLioNode treenode = (app.jalsalio.layout.JalsaLioNode) root.getChildAt(idx);
                    builder.applyAttributes(children[idx], treenode);

                    // ================ 处理子对象 ================
                    ISolidObject[] subchildren = children[idx].getEmployeeObjects();
                    int subcount = subchildren == null ? 0 : subchildren.length;
                    int start = 0;
                    for (int subidx = 0; subidx < subcount; subidx++) {

                        // ================= 可对应的节点类型 =================
                        int subtype = subchildren[subidx].getJalsaLio_NodeType();
                        boolean skipindex = subtype == 5;

                        // ================= 取对应数据类型 =================
                        int foundidx = app.jalsalio.layout.JalsaLioNode.findChildIndex(treenode, subtype, skipindex ? PRI_TREE : start);
                        app.jalsalio.layout.JalsaLioNode childnode = foundidx == -1 ? null : (app.jalsalio.layout.JalsaLioNode) treenode.getChildAt(foundidx);
                        if (childnode == null) {
                            continue;
                        }

                        // ================= 对应关系链接 =================
                        if (subtype == 5) {
                            builder.applyFillText(subchildren[subidx], childnode);
                        } else {
                            builder.applyAttributes(subchildren[subidx], childnode);
                        }

                        // ================= 完成形状顺序定位 =================
                        start = foundidx >= 0 ? foundidx + 1 : start + 1;
                    }
                }
                break;
            }

            case 3:
            case 12:
            case 13:
            case 16:
            case 17:
            case 18:
            case 19:
            case 20:
            case 21:
            case 25:
            case 31:
            case 33:
            case 38:
            case 39:
            case 48:
            case 52:
            case 53:
            case 54:
            case 58:
            case 62:
            case 63:
            case 64:
            case 71:
            case 80:
            case 99:
            case 100:
            case 101:
            case 103:
            case 104:
            case 108:
            case 109:
            case 110:
            case 118:
            case 119:
            case 120:
            case 121:
            case 122:
            case 123:
            case 124:
            case 125:
            case 126:
            case 127:
            case 128:
            case 129:
            case 130:
            case 131:
            case 132:
            case 133:
            case 134: {
                for (int idx = 0; idx < childcount; idx++) {
                    // Here idx runs over every diagram child, not capped by root.getChildCount()
                    // as in the two groups above.
                    app.jalsalio.layout.JalsaLioNode treenode = (app.jalsalio.layout.JalsaLioNode) root.getChildAt(idx);
                    builder.applyAttributes(children[idx], treenode);

                    // ================ 处理子对象 ================
                    ISolidObject[] subchildren = children[idx].getEmployeeObjects();
                    int subcount = subchildren == null ? 0 : subchildren.length;

                    int forward = 0;
                    for (int subidx = 0; subidx < subcount; subidx++) {

                        // ================= 可对应的节点类型 =================
                        int subtype = subchildren[subidx].getJalsaLio_NodeType();
                        boolean searchfront = false;
                        switch (subtype) {
                            // Subtype 5 sets searchfront and falls through to the break of case 4.
                            // Every other subtype hits the default continue and is not mapped.
                            case 5: {
                                searchfront = true;
                            }
                            case 4:
                                break;

                            default:
                                continue;
                        }

                        // ================= 取对应数据类型 =================    
                        int foundidx = app.jalsalio.layout.JalsaLioNode.findChildIndex(treenode, subtype, searchfront ? PRI_TREE : forward);
                        app.jalsalio.layout.JalsaLioNode childnode = foundidx == -1 ? null : (app.jalsalio.layout.JalsaLioNode) treenode.getChildAt(foundidx);
                        if (childnode == null) {
                            continue;
                        }

                        // ================= 对应关系链接 =================
                        if (subtype == 5) {
                            builder.applyFillText(subchildren[subidx], childnode);
                        } else {
                            builder.applyAttributes(subchildren[subidx], childnode);

                            ISolidObject[] relations = subchildren[subidx].getEmployeeObjects();
                            int relationscount = relations == null ? 0 : relations.length;
                            int acceptcount = Math.min(childnode.getChildCount(), relationscount);

                            // Only the first relation is mapped, to the first child of the matched
                            // tree node, and only when it is node type 4 and the tree node has at
                            // least one child.
                            if (acceptcount > 0 && type != 114 && relations != null && relations[0] != null
                                    && relations[0].getJalsaLio_NodeType() == NODE_TYPE_NODE) {
                                app.jalsalio.layout.JalsaLioNode firstChildNode = (app.jalsalio.layout.JalsaLioNode) childnode.getChildAt(0);
                                builder.applyAttributes(relations[0], firstChildNode);
                            }
                        }

                        // ================= 完成形状顺序定位 =================
                        forward = foundidx >= 0 ? foundidx + 1 : forward + 1;
                    }
                }
                break;
            }

            case 4:
            case 8:
            case 35:
            case 47: {

                for (int idx = 0; idx < childcount; idx++) {
                    app.jalsalio.layout.JalsaLioNode treenode = (app.jalsalio.layout.JalsaLioNode) root.getChildAt(idx);
                    mapNestedChildren(children[idx], treenode, builder, 0);
                }
                break;
            }

            case 22:
            case 29:
            case 57:
            case 82:
            case 85:
            case 114: {
                for (int idx = 0; idx < childcount; idx++) {
                    app.jalsalio.layout.JalsaLioNode treenode = (app.jalsalio.layout.JalsaLioNode) root.getChildAt(idx);
                    builder.applyAttributes(children[idx], treenode);

                    // ================ 处理子对象 ================
                    ISolidObject[] subchildren = children[idx].getEmployeeObjects();
                    int subcount = subchildren == null ? 0 : subchildren.length;

                    int forward = 0;
                    for (int subidx = 0; subidx < subcount; subidx++) {

                        // ================= 可对应的节点类型 =================
                        int subtype = subchildren[subidx].getJalsaLio_NodeType();

                        // ================= 取对应数据类型 =================    
                        int foundidx = app.jalsalio.layout.JalsaLioNode.findChildIndex(treenode, subtype, forward);
                        // The matched tree child is re-inserted at position forward, so the tree's
                        // children are brought into the diagram's order as the loop advances one
                        // position per diagram object.
                        app.jalsalio.layout.JalsaLioNode childnode = foundidx == -1 ? null : (app.jalsalio.layout.JalsaLioNode) treenode.getChildAt(foundidx);
                        if (childnode == null) {
                            continue;
                        }

                        // ================= 完成形状顺序定位 =================
                        treenode.insert(childnode, forward);

                        // ================= 对应关系链接 =================
                        if (subtype == 5) {
                            builder.applyFillText(subchildren[subidx], childnode);

                        } else {
                            builder.applyAttributes(subchildren[subidx], childnode);

                            ISolidObject[] relations = subchildren[subidx].getEmployeeObjects();
                            int relationscount = relations == null ? 0 : relations.length;
                            int acceptcount = Math.min(childnode.getChildCount(), relationscount);

                            if (acceptcount > 0 && type != 114 && relations != null && relations[0] != null) {
                                app.jalsalio.layout.JalsaLioNode firstChildNode = (app.jalsalio.layout.JalsaLioNode) childnode.getChildAt(0);
                                builder.applyAttributes(relations[0], firstChildNode);
                            }
                        }

                        // ================= 完成形状顺序定位 =================
                        forward = forward + 1;
                    }
                }
                break;
            }

            case 34:
            case 83:
            case 84:
            case 87:
            case 107: {
                for (int idx = 0; idx < childcount; idx++) {
                    app.jalsalio.layout.JalsaLioNode treenode = (app.jalsalio.layout.JalsaLioNode) root.getChildAt(idx);
                    mapAssistChildren(children[idx], treenode, astshape, builder, false, false);
                }
                break;
            }

            case 36:
            case 88:
            case 89:
            case 90:
            case 91:
            case 92:
            case 94:
            case 95:
            case 96: {

                // duty is set for types 88 and above, and isleft for 90 and 91. Both are passed to
                // findMatchingChild for every employee in the branch.
                boolean duty = (type >= 88);
                boolean isleft = (type == 91 || type == 90);

                for (int idx = 0; idx < childcount; idx++) {
                    app.jalsalio.layout.JalsaLioNode treenode = (app.jalsalio.layout.JalsaLioNode) root.getChildAt(idx);
                    mapAssistChildren(children[idx], treenode, astshape, builder, duty, isleft);
                }
                break;
            }

            case 93:
            case 97: {

                app.jalsalio.layout.JalsaLioNode treenode = (app.jalsalio.layout.JalsaLioNode) root.getChildAt(0);
                // The first tree is mapped with duty true and isleft false. The other top-level
                // objects only get their own attributes.
                mapAssistChildren(children[0], treenode, astshape, builder, true, false);

                for (int idx = 1; idx < childcount; idx++) {
                    treenode = (app.jalsalio.layout.JalsaLioNode) root.getChildAt(idx);
                    builder.applyAttributes(children[idx], treenode);
                }
                break;
            }
        }
    }
    /**
     * Maps diagramobj to shape, then its assistants and employees to shape's children in order,
     * tracking a moving search start forward. Assistants are matched first. Each employee is
     * followed by its connector, and one extra slot is reserved after the employee when a
     * connector exists. Node-type-4 employees recurse. A non-node employee is looked up but not
     * mapped, and only advances forward.
     */
    private static void mapAssistChildren(ISolidObject diagramobj, app.jalsalio.layout.JalsaLioNode shape, JalsaLioShape astshape, JalsaLioClipBuilder builder, boolean duty, boolean isleft) {
        builder.applyAttributes(diagramobj, shape);

        int forward = 0;

        // =============== 辅助节点对象 ================
        ISolidObject[] assistobjs = diagramobj.getAssistObjects();
        int assistcount = assistobjs == null ? 0 : assistobjs.length;
        for (int idx = 0; idx < assistcount; idx++) {
            // An assistant is skipped, not the loop ended, once forward passes the child count.
            // forward never decreases, so every later assistant is skipped as well.
            if (forward > shape.getChildCount()) {
                continue;
            }

            // =============== 取对应数据类型 ================
            int foundidx = app.jalsalio.layout.JalsaLioNode.findChildIndex(shape, assistobjs[idx].getJalsaLio_NodeType(), forward);
            app.jalsalio.layout.JalsaLioNode childnode = foundidx == -1 ? null : (app.jalsalio.layout.JalsaLioNode) shape.getChildAt(foundidx);
            if (childnode == null) {
                continue;
            }

            // ============ 完成形状顺序定位 ============
            forward = foundidx >= 0 ? foundidx : forward;

            // ============ 对应关系链接 ============
            builder.applyAttributes(assistobjs[idx], childnode);

            // =============== 后向索引前进 ===============
            forward = forward + 1;
        }

        // ============ 其后继子节点开始遍历 =============
        ISolidObject[] objs = diagramobj.getEmployeeObjects();
        int count = objs == null ? 0 : objs.length;
        for (int idx = 0; idx < count; idx++) {
            ISolidObject obj = objs[idx];

            // ============ 找连接节点信息 ============
            ISolidObject conn = JalsaLioLayout2.findMatchingChild(astshape, obj, duty, isleft);

            // connectorSlots reserves one extra layout slot after the employee for its connector.
            int connectorSlots = conn == null ? 0 : 1;
            if (forward + connectorSlots > shape.getChildCount()) {
                continue;
            }

            // ============ 取对应数据类型 ============
            int foundidx = app.jalsalio.layout.JalsaLioNode.findChildIndex(shape, obj.getJalsaLio_NodeType(), forward);
            app.jalsalio.layout.JalsaLioNode childnode = foundidx == -1 ? null : (app.jalsalio.layout.JalsaLioNode) shape.getChildAt(foundidx);

            // ============ 子节点递归 ============
            if (childnode != null && obj.getJalsaLio_NodeType() == NODE_TYPE_NODE) {
                // After recursion forward points at the employee's own tree child, not one past
                // it. The connector search then starts connectorSlots further on, and the final
                // step moves past both.
                mapAssistChildren(obj, childnode, astshape, builder, duty, isleft);
                forward = foundidx >= 0 ? foundidx : forward;
            }

            // =============== 连接节点 ===============
            if (conn != null) {
                foundidx = app.jalsalio.layout.JalsaLioNode.findChildIndex(shape, conn.getJalsaLio_NodeType(), forward + connectorSlots);
                childnode = foundidx == -1 ? null : (app.jalsalio.layout.JalsaLioNode) shape.getChildAt(foundidx);
                if (childnode != null) {

                    // ============ 对应关系链接 ============
                    builder.applyAttributes(conn, childnode);
                }
            }

            // =============== 前进节点 ===============
            forward += 1 + connectorSlots;
        }
    }
    /**
     * Maps a nested branch onto the tree for types 4, 8, 35 and 47. Only node-type-4 employees are
     * mapped and recursed into. start moves past each match, so same-type siblings pair with tree
     * children in order. Employees of other types are looked up but not mapped.
     */
    private static void mapNestedChildren(ISolidObject diagramobj, app.jalsalio.layout.JalsaLioNode shape, JalsaLioClipBuilder builder, int level) {
        builder.applyAttributes(diagramobj, shape);

        // =============== 当前节点信息中的子节点对象 ================
        ISolidObject[] objs = diagramobj.getEmployeeObjects();
        int count = objs == null ? 0 : objs.length;
        int start = PRI_TREE;

        // =============== 遍历子对象 ================
        for (int idx = 0; idx < count; idx++) {
            int subtype = objs[idx].getJalsaLio_NodeType();
            int foundidx = app.jalsalio.layout.JalsaLioNode.findChildIndex(shape, subtype, start);
            app.jalsalio.layout.JalsaLioNode childnode = foundidx == -1 ? null : (app.jalsalio.layout.JalsaLioNode) shape.getChildAt(foundidx);

            // =============== 递归 ===============
            if (childnode != null && subtype == NODE_TYPE_NODE) {
                mapNestedChildren(objs[idx], childnode, builder, level + 1);

                // =============== 顺序定位 ===============
                start = foundidx >= 0 ? foundidx + 1 : start + 1;
            }
        }
    }
    /**
     * Only types 93 and 97 with at least one top-level object get past the checks. The first
     * top-level object is laid out through the editor with the clip builder from
     * getJalsaLioLayout. Every later top-level object that has employees is collapsed by
     * removeObjectTree, which receives rootcount in its index position and level 0.
     */
    protected static void layoutDiagramObjects(JalsaLioShape astshape, ActionList actionlist, IShapeMediator mediator, JalsaLioEditor diagramoperation) {
        ISolidObject[] objs = astshape.getEmployeeObjects();
        int rootcount = objs == null ? 0 : objs.length;
        if (rootcount < 1) {
            return;
        }

        int astype = astshape.getJalsaLio_Type();
        switch (astype) {
            case 93:
            case 97:
                break;
            default:
                return;
        }

        diagramoperation.setMediator(mediator);
        Item sheet = astshape.getCellObjectSheet();
        int[] docparams = mediator == null ? null : mediator.getActiveMasterLibs();

        // =============== 第一棵树 ===============
        int start = 0;
        JalsaLioClipBuilder clips = astshape.getJalsaLioLayout(mediator);
        diagramoperation.layoutEmployees(astshape, actionlist, (JalsaLioNode) objs[start], start, clips, astype, sheet, docparams);

        // =============== 第一棵树之后 ===============
        for (int idx = start + 1; idx < rootcount; idx++) {
            if (objs[idx].getEmployeeCount() > 0) {
                removeObjectTree(astshape, mediator, actionlist, diagramoperation, objs[idx], rootcount, 0);
            }
        }
    }
    /**
     * Collapses diagramobj's subtree into diagramobj itself. Its connector is removed and it is
     * marked detached. Every descendant's text is written into diagramobj and the descendant
     * removed. Finally its employee list is cleared. A node without employees returns before
     * anything changes.
     */
    protected static void removeObjectTree(JalsaLioShape astshape, IShapeMediator mediator, EditLog log, JalsaLioEditor diagramoperation, ISolidObject diagramobj, int index, int level) {
        ISolidObject[] objs = diagramobj.getEmployeeObjects();
        int count = objs == null ? 0 : objs.length;
        if (count < 1) {
            return;
        }

        // =============== 返回一张对应的辅助形状 ===============
        ISolidObject conn = JalsaLioLayout2.findMatchingChild(astshape, diagramobj, true, false);

        // =============== 删除这张形状 ===============
        if (conn != null) {
            log.addEdit(astshape.removeObject(conn, 0));
        }

        // =============== 标准为脱离形状 ===============
        ((JalsaLioNode) diagramobj).setDetached(true);

        // =============== 继续移除其它 ===============
        for (int idx = 0; idx < count; idx++) {
            removeEmployeeTree(astshape, mediator, log, diagramoperation, diagramobj, objs[idx], level + 1);
        }

        diagramoperation.applyEmployees(log, diagramobj, null);
    }
    /**
     * Relinks the list text of second-level objects for types 46, 54, 62, 127 and 131. The level
     * comes from getFirstListLevel.
     */
    protected static void adjustLevelNodes(JalsaLioShape astshape) {
        ISolidObject[] objs = astshape.getEmployeeObjects();
        int rootcount = objs == null ? 0 : objs.length;
        int atype = astshape.getJalsaLio_Type();

        if (rootcount < 1) {
            return;
        }
        switch (atype) {
            case 46:
            case 54:
            case 62:
            case 127:
            case 131:
                break;

            default:
                return;
        }

        // getFirstListLevel gives its default of 1 for all five accepted types, so level is always
        // 1 here.
        int level = getFirstListLevel(atype, 0);
        for (int rootidx = 0; rootidx < rootcount; rootidx++) {

            ISolidObject[] lsts = objs[rootidx].getEmployeeObjects();
            int lstcount = lsts == null ? 0 : lsts.length;
            for (int lstidx = 0; lstidx < lstcount; lstidx++) {
                relinkCellReferences(lsts[lstidx], level);
            }
        }
    }
    /**
     * Relinks the paragraphs at exactly the given level in a node-type-4 node's text. When two or
     * more paragraphs sit at that level, acceptlevel equals level and each of them is linked to
     * the shared index. With just one, acceptlevel is level + 1, so that paragraph is unlinked.
     * Paragraphs at other levels are not touched. Non-node objects, level -1 and objects without a
     * DataPointer return at once.
     */
    private static void relinkCellReferences(ISolidObject lstobj, int level) {
        int type = lstobj.getJalsaLio_NodeType();
        boolean skipindex = type == NODE_TYPE_NODE;

        SolidContentInterface linkobj = lstobj.getDataByPointer();
        if (!skipindex || level == -1 || !(linkobj instanceof DataPointer)) {
            return;
        }

        DataPointer pointer = (DataPointer) linkobj;
        DocumentModel doc = pointer.getDocumentView().getDocument();

        long lstid = pointer.getStartPosition();
        DocElement lstelem = doc.getElement(lstid);

        DocumentModel model = doc.getModel();
        int cellcount = doc.getCount(lstid);

        //=============== 取到一级的个数 ===============
        int childcount = 0;
        for (int cellidx = 0; cellidx < cellcount; cellidx++) {
            int cellleve = model.getLevel(lstelem);
            if (cellleve == level) {
                childcount++;
            }
            lstelem = doc.getElement(lstelem.getNext(doc));
        }

        int acceptlevel = childcount > 1 ? level : level + 1;
        //=============== 进行链接操作 ===============
        lstelem = doc.getElement(lstid);
        for (int cellidx = 0; cellidx < cellcount; cellidx++) {
            int cellleve = model.getLevel(lstelem);

            if (cellleve == level) {
                SectionRange range = new SectionRange();
                if (acceptlevel == -1 || cellleve < acceptlevel) {
                    model.getStructure().setSectionLevel(range, -1);
                    model.getStructure().setSectionFlags(range, (byte) -1);
                } else {
                    int secidx = JalsaLioEditor.getOrCreateIndex(doc);
                    model.getStructure().setSectionLevel(range, secidx);
                    model.getStructure().setSectionFlags(range, (byte) 0);
                }
                // =================== 应用对象链接 ===================
                doc.applyRange(lstelem.getPosition(doc), 1L, range);
            }

            //=============== 下一个 ===============
            lstelem = doc.getElement(lstelem.getNext(doc));
        }
    }
    // Adds or removes nodes so that each JalsaLio type keeps the node structure its layout needs.
    protected static void adjustJalsaLioNodes(JalsaLioShape sa, ActionList actionList,
            IShapeMediator picture, JalsaLioEditor proxy) {
        ISolidObject[] nodes = sa.getEmployeeObjects();
        int numberOfNodes = nodes == null ? 0 : nodes.length;
        int saType = sa.getJalsaLio_Type();
        // if no employee, only react for assist layout.
        if (numberOfNodes < 1) {
            // With no employees, only type 121 does anything: each shape assistant gets its four
            // options set to 100000, 100000, 0 and 0.
            if (saType == 121) {
                ISolidObject[] assists = sa.getAssistObjects();
                int numberOfAssists = assists == null ? 0 : assists.length;
                for (int i = 0; i < numberOfAssists; i++) {
                    ISolidObject as = assists[i];
                    JalsaLioLayout2.setOption1(as, 100000);
                    JalsaLioLayout2.setOption2(as, 100000);
                    JalsaLioLayout2.setOption3(as, 0);
                    JalsaLioLayout2.setOption4(as, 0);
                }
            }
            return;
        }
        // The editor gets the mediator before any JalsaLioNode is created with the sheet and
        // master libraries read below.
        proxy.setMediator(picture);
        Item itemsh = sa.getCellObjectSheet();
        int libs[] = picture == null ? null : picture.getActiveMasterLibs();

        switch (saType) {
            case 4:
                for (int i = 0; i < numberOfNodes; i++) {
                    ISolidObject[] level2Nodes = nodes[i].getEmployeeObjects();
                    int level2Count = level2Nodes == null ? 0 : level2Nodes.length;
                    for (int j = 0; j < level2Count; j++) {
                        ISolidObject[] level3Nodes = level2Nodes[j].getEmployeeObjects();
                        int level3Count = level3Nodes == null ? 0 : level3Nodes.length;
                        for (int k = 0; k < level3Count; k++) {
                            // Every fourth-level node is offered to createClipItem. Only when an
                            // item comes back is a node added through JalsaLioLayout2.addNode, and
                            // then its text is applied from that item.
                            ClipItem it = JalsaLioClipBuilder.createClipItem(saType, level3Nodes[k], true, picture, 1, numberOfNodes);

                            ISolidObject node = null;
                            if (it != null) {
                                node = JalsaLioLayout2.addNode(sa, level3Nodes[k], false, actionList, false, 1, picture, proxy);
                            }
                            if ((node != null) && (it != null)) {
                                proxy.applyItemText(saType, node, false, it, numberOfNodes, -1, false);
                            }
                        }
                    }
                }
                break;
            case 14: {
                // The last top-level employee should end with two employees. A new node of shape
                // type 127 is added when it has none, or when its single employee is node type 4,
                // and it is appended after the existing one. reorderType14 then runs whether or
                // not a node was added.
                int cnt = numberOfNodes;
                ISolidObject bo = nodes[cnt - 1];
                ISolidObject[] subNodes = bo.getEmployeeObjects();
                int subCnt = subNodes == null ? 0 : subNodes.length;
                int newCnt = subCnt;
                boolean toAdd = newCnt < 2;
                if (toAdd && (subCnt == 1)) {
                    int st = subNodes[0].getJalsaLio_NodeType();
                    toAdd = (st == 4);
                }
                if (toAdd) {
                    ISolidObject node = new JalsaLioNode(itemsh, 1, 127, libs, picture, 0);
                    proxy.addNodeOfType(sa, node, actionList, 7);
                    node.setLeader(bo.getColumnNumber());
                    int[] newEmps = null;
                    if (subCnt == 0) {
                        newEmps = new int[]{node.getColumnNumber()};
                    } else {
                        newEmps = new int[]{subNodes[0].getColumnNumber(), node.getColumnNumber()};
                    }
                    proxy.applyEmployees(actionList, bo, newEmps);
                }
                //reorder all EMPLOYEE Nodes.
                reorderType14(sa, actionList);
                break;
            }
            case 35:
            case 47:
            case 87: {
                // Only type 35 adds assistants. A top-level node with exactly one assistant gets a
                // second one at the first one's layer. Then, when the node has level-2 nodes, the
                // last of them (or that node's own last employee) gets one assistant if it has
                // none.
                boolean toAdd = saType == 35;
                for (int i = 0; i < numberOfNodes; i++) {
                    ISolidObject[] level2Nodes = nodes[i].getEmployeeObjects();
                    int level2Count = level2Nodes == null ? 0 : level2Nodes.length;
                    for (int k = 0; k < level2Count; k++) {
                        ClipItem it = JalsaLioClipBuilder.createClipItem(saType, level2Nodes[k], true, picture, 1, numberOfNodes);

                        ISolidObject node = null;
                        if (it != null) {
                            node = JalsaLioLayout2.addNode(sa, level2Nodes[k], false, actionList, false, 1, picture, proxy);
                        }
                        if ((node != null) && (it != null)) {
                            proxy.applyItemText(saType, node, false, it, numberOfNodes, -1, false);
                        }
                    }

                    int numberOfAssists = nodes[i].getAssistCount();
                    if (toAdd && (numberOfAssists == 1)) {
                        int[] assistIds = new int[2];
                        ISolidObject node = nodes[i].getAssistObjects()[0];
                        assistIds[0] = node.getColumnNumber();
                        int alayer = sa.getLayer(node);
                        node = new JalsaLioNode(itemsh, 1, 3, libs, picture, 0);
                        proxy.addNodeWithType(sa, node, alayer, actionList, 7);
                        node.setLeader(nodes[i].getColumnNumber());
                        assistIds[1] = node.getColumnNumber();
                        proxy.setAssists(actionList, nodes[i], assistIds);

                        if (level2Count > 0) {
                            ISolidObject ch = level2Nodes[level2Count - 1];
                            int count = ch.getEmployeeCount();
                            if (count > 0) {
                                ch = ch.getEmployeeObjects()[count - 1];
                            }
                            count = ch.getAssistCount();
                            if (count == 0) {
                                alayer = sa.getLayer(ch);
                                node = new JalsaLioNode(itemsh, 1, 3, libs, picture, 0);
                                proxy.addNodeWithType(sa, node, alayer, actionList, 7);
                                node.setLeader(ch.getColumnNumber());
                                assistIds = new int[1];
                                assistIds[0] = node.getColumnNumber();
                                proxy.setAssists(actionList, ch, assistIds);
                            }
                        }
                    }

                }

                break;
            }
            case 37:
            case 55:
            case 56:
            case 59:
            case 60:
            case 61:
            case 65:
            case 66:
            case 67: {
                // The last top-level employee gets one employee when it has none. The insertion
                // layer is numberOfNodes - 1 for type 56, the node's own layer for type 61, and
                // the layer after it for the rest.
                ISolidObject node = nodes[numberOfNodes - 1];
                if (node.getEmployeeCount() == 0) {
                    int nodetype = LayoutCalc.getNodeShapeType(saType, numberOfNodes - 1, 1, 0, numberOfNodes);
                    ISolidObject na = new JalsaLioNode(itemsh, 1, nodetype, libs, picture, 0);
                    int order = saType == 56 ? numberOfNodes - 1 : (sa.getLayer(node) + (saType == 61 ? 0 : 1));
                    proxy.addNodeWithType(sa, na, order, actionList, 6);
                    na.setLeader(node.getColumnNumber());
                    int[] newEmps = new int[1];
                    newEmps[0] = na.getColumnNumber();
                    proxy.applyEmployees(actionList, node, newEmps);
                }
                break;
            }
            case 38:
            case 39:
            case 40:
            case 41:
            case 42: {
                ISolidObject node = nodes[numberOfNodes - 1];
                ISolidObject[] subNds = node.getEmployeeObjects();
                int cnt = subNds == null ? 0 : subNds.length;
                // The last top-level employee should have two employees. For type 39, a single
                // non-node employee stops the addition. The layer offset from the node is +2 for
                // type 40, 0 for 39, -1 for 42 and +1 otherwise. Type 41 passes 6 to
                // addNodeWithType where the others pass 7.
                boolean toAdd = cnt < 2;
                if (toAdd && saType == 39 && cnt == 1) {
                    if (subNds[0].getJalsaLio_NodeType() != NODE_TYPE_NODE) {
                        toAdd = false;
                    }
                }
                if (toAdd) {
                    int order = sa.getLayer(node) + (saType == 40 ? 2 : saType == 39 ? 0 : saType == 42 ? -1 : 1);
                    int nodetype = LayoutCalc.getNodeShapeType(saType, numberOfNodes - 1, 1, 0, numberOfNodes);
                    int level = saType == 41 ? 6 : 7;
                    ISolidObject na = new JalsaLioNode(itemsh, 1, nodetype, libs, picture, 0);
                    proxy.addNodeWithType(sa, na, order, actionList, level);
                    na.setLeader(node.getColumnNumber());
                    if (cnt == 0) {
                        int[] newEmps = new int[1];
                        newEmps[0] = na.getColumnNumber();
                        proxy.applyEmployees(actionList, node, newEmps);
                    } else {
                        int[] newEmps;
                        // The new node goes after the existing employee, except for types 39 and
                        // 42, where it goes first.
                        if (saType != 39 && saType != 42) {
                            newEmps = new int[]{subNds[0].getColumnNumber(), na.getColumnNumber()};
                        } else {
                            newEmps = new int[]{na.getColumnNumber(), subNds[0].getColumnNumber()};
                        }
                        proxy.applyEmployees(actionList, node, newEmps);
                    }
                }
                break;
            }
            case 53: {
                int count = Math.min(3, numberOfNodes);
                for (int i = 0; i < count; i++) {
                    int numberOfAssists = nodes[i].getAssistCount();
                    // Each of the first two top-level nodes gets two new assistants of shape type
                    // 742 when it has none.
                    if (i < 2 && numberOfAssists < 1) {
                        int[] assistIds = new int[2];
                        ISolidObject[] assists = new ISolidObject[2];
                        for (int j = 0; j < 2; j++) {
                            assists[j] = new JalsaLioNode(itemsh, 1, 742, libs, picture, 0);
                            proxy.addNodeOfType(sa, assists[j], actionList, 8);
                            assistIds[j] = assists[j].getColumnNumber();
                            assists[j].setLeader(nodes[i].getColumnNumber());
                        }
                        proxy.setAssists(actionList, nodes[i], assistIds);
                    }
                    int numberOfLevel2Nodes = nodes[i].getEmployeeCount();
                    if (i == 0 && numberOfLevel2Nodes > 0) {
                        ISolidObject[] level2Nodes = nodes[i].getEmployeeObjects();
                        for (int k = 0; k < numberOfLevel2Nodes; k++) {
                            // For the first top-level node, level-2 node k needs 2 employees at k
                            // 0 and 3, 1 at k 1, and 0 elsewhere. Missing ones are created with
                            // shape type 3. Extra ones are removed from the end, and the kept
                            // columns stay in front.
                            int needCount = i > 0 ? 0 : (k == 0 || k == 3 ? 2 : (k == 1 ? 1 : 0));
                            int numberOfEmployees = level2Nodes[k].getEmployeeCount();
                            if (needCount == 0) {
                                if (numberOfEmployees > 0) {
                                    UndoEdit objectGroup = sa.removeObjects(level2Nodes[k].getEmployeeObjects(), 0);
                                    if (actionList != null && objectGroup != null) {
                                        actionList.addEdit(objectGroup);
                                    }
                                    proxy.applyEmployees(actionList, level2Nodes[k], null);
                                }
                            } else if (numberOfEmployees < needCount) {
                                int[] newNodes = new int[needCount];
                                if (numberOfEmployees > 0) {
                                    System.arraycopy(level2Nodes[k].getEmployee(), 0, newNodes, 0, numberOfEmployees);
                                }
                                for (int j = numberOfEmployees; j < needCount; j++) {
                                    ISolidObject node = new JalsaLioNode(itemsh, 1, 3, libs, picture, 0);
                                    proxy.addNodeOfType(sa, node, actionList, 7);
                                    newNodes[j] = node.getColumnNumber();
                                    node.setLeader(level2Nodes[k].getColumnNumber());
                                }
                                proxy.applyEmployees(actionList, level2Nodes[k], newNodes);
                            } else if (numberOfEmployees > needCount) {
                                ISolidObject[] level3Nodes = level2Nodes[k].getEmployeeObjects();
                                int[] newNodes = new int[needCount];
                                System.arraycopy(level2Nodes[k].getEmployee(), 0, newNodes, 0, needCount);
                                for (int j = needCount; j < numberOfEmployees; j++) {
                                    UndoEdit removed = sa.removeObject(level3Nodes[j], 0);
                                    if (actionList != null) {
                                        actionList.addEdit(removed);
                                    }
                                }
                                proxy.applyEmployees(actionList, level2Nodes[k], newNodes);
                            }
                        }
                    } else if (i == 1 && numberOfLevel2Nodes > 0) {
                        ISolidObject[] level2Nodes = nodes[i].getEmployeeObjects();
                        for (int k = 0; k < numberOfLevel2Nodes; k++) {
                            if (level2Nodes[k].getEmployeeCount() > 0) {
                                if (actionList != null) {
                                    actionList.addEdit(sa.removeObjects(level2Nodes[k].getEmployeeObjects(), 0));
                                }
                                proxy.applyEmployees(actionList, level2Nodes[k], null);
                            }
                        }
                        splitEmployeeNodes(sa, picture, actionList, proxy, nodes[i], numberOfNodes, 1);
                    } else if (i == 2 && numberOfLevel2Nodes > 1) {
                        mergeEmployeeNodes(sa, picture, actionList, proxy, nodes[i], numberOfNodes, 1);
                    }
                }
                // Layers are rebuilt after all three top-level nodes are fixed, so new and removed
                // nodes are accounted for.
                reorderTopThree(sa, actionList);
                break;
            }
            case 54: {
                ISolidObject node = nodes[0];
                int numberOfAssists = node.getAssistCount();
                int leader = node.getColumnNumber();
                if (numberOfAssists < 1) {
                    // The eighteen assistants take consecutive layers starting right after the
                    // first node and its employees, and are created only when the node has no
                    // assistant.
                    int order = sa.getLayer(node) + node.getEmployeeCount() + 1;
                    int[] assistIds = new int[18];
                    for (int j = 0; j < 18; j++) {
                        ISolidObject as = new JalsaLioNode(itemsh, 1, 3, libs, picture, 0);
                        proxy.addNodeWithType(sa, as, order + j, actionList, 6);
                        as.setLeader(leader);
                        assistIds[j] = as.getColumnNumber();
                    }
                    proxy.setAssists(actionList, node, assistIds);
                }
                break;
            }
            case 64: {
                // Each of the first three top-level nodes gets one employee of shape type 3, at
                // layer i + 1, when it has none.
                int count = Math.min(3, numberOfNodes);
                for (int i = 0; i < count; i++) {
                    if (nodes[i].getEmployeeCount() < 1) {
                        ISolidObject node = new JalsaLioNode(itemsh, 1, 3, libs, picture, 0);
                        proxy.addNodeWithType(sa, node, i + 1, actionList, 7);
                        node.setLeader(nodes[i].getColumnNumber());
                        proxy.applyEmployees(actionList, nodes[i], new int[]{node.getColumnNumber()});
                    }
                }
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
                reorderAllEmployees(sa, actionList, saType == 91 || saType == 90);
                break;
            case 99:
                for (int i = 0; i < numberOfNodes; i++) {
                    int numberOfLevel2Nodes = nodes[
                            i].getEmployeeCount();

                    if (numberOfLevel2Nodes > 0) {
                        ISolidObject[] level2Nodes = nodes[
                                i].getEmployeeObjects();
                        for (int k = 0; k < numberOfLevel2Nodes; k++) {
                            // Level-2 node k needs 3 assistants at k 1, 2 at k 0 and 4, 1 at k 2
                            // and 3, and none from k 5 on. Missing ones are created, extras are
                            // removed from the end, and the assistant list is rewritten to match.
                            int needCount = k == 1 ? 3 : (k == 0 || k == 4 ? 2 : (k > 4 ? 0 : 1));
                            int numberOfAssists = level2Nodes[
                                    k].getAssistCount();
                            if (needCount == 0) {
                                if (numberOfAssists > 0) {
                                    ISolidObject[] assists;
                                    UndoEdit objectGroup;

                                    assists = level2Nodes[
                                            k].getAssistObjects();
                                    objectGroup = sa.removeObjects(assists, 0);
                                    if (actionList != null && objectGroup != null) {
                                        actionList.addEdit(objectGroup);
                                    }
                                    proxy.setAssists(actionList, level2Nodes[k], null);
                                }
                            } else if (numberOfAssists < needCount) {
                                int[] newNodes = new int[needCount];
                                if (numberOfAssists > 0) {
                                    System.arraycopy(level2Nodes[k].getAssist(), 0, newNodes, 0, numberOfAssists);
                                }
                                for (int j = numberOfAssists; j < needCount; j++) {
                                    ISolidObject node = new JalsaLioNode(itemsh, 1, 3, libs, picture, 0);
                                    proxy.addNodeOfType(sa, node, actionList, 7);
                                    newNodes[j] = node.getColumnNumber();
                                    node.setLeader(level2Nodes[k].getColumnNumber());
                                }
                                proxy.setAssists(actionList, level2Nodes[k], newNodes);
                            } else if (numberOfAssists > needCount) {
                                int[] newNodes;
                                ISolidObject[] assists;
                                assists = level2Nodes[
                                        k].getAssistObjects();
                                newNodes = new int[needCount];
                                System.arraycopy(level2Nodes[k].getAssist(), 0, newNodes, 0, needCount);
                                //need remove the needless assistants.
                                for (int j = needCount; j < numberOfAssists; j++) {
                                    ISolidObject node = assists[j];
                                    UndoEdit objectGroup = sa.removeObject(node, 0);
                                    if (actionList != null) {
                                        actionList.addEdit(objectGroup);
                                    }
                                }
                                proxy.setAssists(actionList, level2Nodes[k], newNodes);
                            }
                        }
                    }
                }
                break;
            case 101: {
                int asc = sa.getAssistCount();
                // The shape needs two assistants. With none, a first one of shape type 722 is
                // created at order 0, while with one, that one keeps slot 0. A second one of shape
                // type 20 is always created at order 1, and setAssists installs exactly these two.
                if (asc < 2) {
                    int[] newItems = new int[2];
                    ISolidObject node;
                    int order = 0;
                    if (asc == 0) {
                        node = new JalsaLioNode(itemsh, 1, 722, libs, picture, 0);
                        proxy.addNodeWithType(sa, node, order, actionList, 7);
                        node.setLeader(sa.getColumnNumber());
                    } else {
                        node = sa.getAssistObjects()[order];
                    }
                    newItems[order] = node.getColumnNumber();

                    order++;

                    node = new JalsaLioNode(itemsh, 1, 20, libs, picture, 0);
                    proxy.addNodeWithType(sa, node, order, actionList, 7);
                    node.setLeader(sa.getColumnNumber());
                    newItems[order] = node.getColumnNumber();
                    proxy.setAssists(actionList, sa, newItems);
                }
                break;
            }
            case 121: {
                // Only the first five top-level nodes are handled, and node i must end with
                // exactly i + 1 employees, so the third node needs three. Extra employees are
                // removed from the end. Missing ones are created at one precomputed layer, filling
                // their slots from the last backwards.
                int maxLayerCount = 5;
                int jalsaLioCount;
                if (numberOfNodes > maxLayerCount) {
                    jalsaLioCount = maxLayerCount;
                } else {
                    jalsaLioCount = numberOfNodes;
                }
                for (int i = 0; i < jalsaLioCount; i++) {
                    int[] emps = nodes[i].getEmployee();
                    int employeeCount = emps == null ? 0 : emps.length;
                    int needCount = i + 1;
                    if (employeeCount > needCount) {
                        int[] newEmps = new int[needCount];
                        System.arraycopy(emps, 0, newEmps, 0, needCount);
                        int order = 0;
                        ISolidObject[] bns = nodes[i].getEmployeeObjects();
                        for (int j = needCount; j < employeeCount; j++) {
                            ISolidObject node = bns[j];
                            UndoEdit actions = sa.removeObject(node, order);
                            if (actionList != null) {
                                actionList.addEdit(actions);
                            }
                        }
                        proxy.applyEmployees(actionList, nodes[i], newEmps);
                    } else if (employeeCount < needCount) {
                        int[] newNodes = new int[needCount];
                        if (employeeCount > 0) {
                            System.arraycopy(emps, 0, newNodes, 0, employeeCount);
                        }
                        // The insertion layer follows the last existing employee, or the node
                        // itself when it has none.
                        int order = employeeCount > 0 ? sa.getLayer(nodes[i].getEmployeeObjects()[employeeCount - 1]) + 1 : sa.getLayer(nodes[i]) + 1;
                        for (int j = needCount - 1; j >= employeeCount; j--) {
                            ISolidObject node = new JalsaLioNode(itemsh, 1, 3, libs, picture, 0);
                            proxy.addNodeWithType(sa, node, order, actionList, 7);
                            node.setLeader(nodes[i].getColumnNumber());
                            newNodes[j] = node.getColumnNumber();
                        }
                        proxy.applyEmployees(actionList, nodes[i], newNodes);
                    }
                }
                break;
            }
            default:
                break;
        }

    }
    // Merges the text of all employee nodes into the first one and removes the others.
    protected static void mergeEmployeeNodes(JalsaLioShape ths, IShapeMediator picture, EditLog vec,
            JalsaLioEditor proxy, ISolidObject bn, int cntTop, int colCount) {

        // With one or no employee nothing happens. Each later employee's text is appended into the
        // first through a clip item, then that employee and its assistants are removed. The first
        // employee is pinned and becomes the only one. cntTop goes to createClipItem and colCount
        // to replaceItemText.
        int saType = ths.getJalsaLio_Type();
        ISolidObject[] nodes = bn.getEmployeeObjects();

        int numNodes = nodes == null ? 0 : nodes.length;
        if (numNodes > 1) {
            for (int i = 1; i < numNodes; i++) {
                ClipItem itemx = JalsaLioClipBuilder.createClipItem(saType, nodes[i], false, picture, 0, cntTop);
                proxy.replaceItemText(saType, nodes[0], itemx, colCount, false);

                ISolidObject[] as = nodes[i].getAssistObjects();
                if (as != null) {
                    UndoEdit actions = ths.removeObjects(as, 0);
                    vec.addEdit(actions);
                }

                UndoEdit actions = ths.removeObject(nodes[i], 0);
                vec.addEdit(actions);
            }
            // The first employee is cast to JalsaLioNode, so it must be one.
            JalsaLioNode firstnode = (JalsaLioNode) nodes[0];
            firstnode.setPinned(true);
            int[] newEmps = new int[1];
            newEmps[0] = nodes[0].getColumnNumber();
            proxy.applyEmployees(vec, bn, newEmps);
        }
    }
    // 拆分--组织结构图中节点中有回车自动分成多个节点并把文本写入对应的分好的新节点
    protected static void splitEmployeeNodes(JalsaLioShape sa, IShapeMediator picture, EditLog vec, JalsaLioEditor proxy, ISolidObject bn, int cntTop, int colCount) {
        // An employee whose text yields more than one clip item is replaced, in place, by one new
        // node per item. Employees [A, B] with A giving three items become [A1, A2, A3, B]. The
        // employee list is rewritten only when it grew, and with no employees nothing changes.
        int saType = sa.getJalsaLio_Type();
        ISolidObject[] nodes = bn.getEmployeeObjects();
        int numNodes = nodes == null ? 0 : nodes.length;

        int leader = bn.getColumnNumber();

        if (numNodes != 1) {
            ArrayList<Integer> nds = new ArrayList<>();
            for (int i = 0; i < numNodes; i++) {
                ClipItem[] items = JalsaLioClipBuilder.createClipItems(nodes[i], picture, 6);
                int numdData = items == null ? 0 : items.length;

                if (numdData > 1) // we can split it.
                {
                    Item itemsh = sa.getCellObjectSheet();
                    int libs[] = picture.getActiveMasterLibs();
                    for (int j = 0; j < numdData; j++) {
                        ISolidObject node = new JalsaLioNode(itemsh, 7, nodes[i].getShapeType(), libs, picture, 0);

                        proxy.addNode(sa, node, vec);

                        nds.add(Integer.valueOf(node.getColumnNumber()));

                        node.setLeader(leader);
                        proxy.replaceItemText(saType, node, items[j], colCount, true);
                    }

                    UndoEdit actions = sa.removeObject(nodes[i], 0);
                    vec.addEdit(actions);
                } else {
                    nds.add(Integer.valueOf(nodes[i].getColumnNumber()));
                }
            }

            int newCount = nds.size();
            if (newCount > numNodes) {
                int[] newEmps = new int[newCount];
                for (int i = 0; i < newCount; i++) {
                    newEmps[i] = nds.get(i);
                }
                proxy.applyEmployees(vec, bn, newEmps);
            }
        } else {
            // A single employee is split only when it yields more than one item. The new nodes
            // then replace it completely.
            ClipItem[] items = JalsaLioClipBuilder.createClipItems(nodes[0], picture, 6);
            int numData = items == null ? 0 : items.length;
            if (numData > numNodes) {
                Item itemsh = sa.getCellObjectSheet();
                int libs[] = picture.getActiveMasterLibs();
                int[] newEmps = new int[numData];
                UndoEdit actions = null;
                for (int j = 0; j < numData; j++) {
                    ISolidObject node = new JalsaLioNode(itemsh, 7, nodes[0].getShapeType(), libs, picture, 0);

                    proxy.addNode(sa, node, vec);

                    newEmps[j] = node.getColumnNumber();

                    node.setLeader(leader);
                    proxy.replaceItemText(saType, node, items[j], colCount, true);
                }

                actions = sa.removeObject(nodes[0], 0);
                vec.addEdit(actions);

                proxy.applyEmployees(vec, bn, newEmps);
            }
        }
    }

    /**
     * Sets a node's layout type to 0 when any employee has employees of its own, and to 3
     * otherwise, unless the node already records a layout change. The layout lock is held only
     * around that one set. Recursion reaches every employee, including those whose own type was
     * kept.
     */
    private static void updateLayoutType(ISolidObject solidObject) {
        ISolidObject[] employeeObjects = solidObject.getEmployeeObjects();
        boolean hasGrandChildren = false;
        int length = employeeObjects == null ? 0 : employeeObjects.length;
        if (!solidObject.hasJalsaLioChangeLayout()) {
            for (int i = 0; i < length; i++) {
                if (employeeObjects[i].getEmployeeCount() > 0) {
                    hasGrandChildren = true;
                    break;
                }
            }
            ((JalsaLioNode) solidObject).setLayoutLocked(true);
            solidObject.setJalsaLioLayoutType(hasGrandChildren ? 0 : 3);
            ((JalsaLioNode) solidObject).setLayoutLocked(false);
        }
        for (int i = 0; i < length; i++) {
            updateLayoutType(employeeObjects[i]);
        }
    }
    /**
     * Only types 88 and 90 are affected. The given objects keep their layout type, and
     * updateLayoutType starts at their employees.
     */
    private static void updateLayoutTypes(JalsaLioShape shape, EditLog editLog, ISolidObject[] objects) {
        int length;
        int jalsaLio_Type = shape.getJalsaLio_Type();
        if ((jalsaLio_Type == 88 || jalsaLio_Type == 90) && (length = objects == null ? 0 : objects.length) >= 1) {
            for (int i = 0; i < length; i++) {
                ISolidObject[] employeeObjects = objects[i].getEmployeeObjects();
                int employeeLength = employeeObjects == null ? 0 : employeeObjects.length;
                for (int j = 0; j < employeeLength; j++) {
                    updateLayoutType(employeeObjects[j]);
                }
            }
        }
    }
    /**
     * For each top-level object, the first loop clears marks on its employees only up to and
     * including the first one with the overlap flag. When such a flag exists, every employee
     * without the flag is then marked. With [a, b*, c], a and b* are cleared, then a and c are
     * marked while b* stays unmarked.
     */
    protected static void syncEmployeeSelection(JalsaLioShape shape, ISolidObject[] objects) {
        int length = objects == null ? 0 : objects.length;
        if (length < 1) {
            return;
        }
        for (int i = 0; i < length; i++) {
            ISolidObject[] employeeObjects = objects[i].getEmployeeObjects();
            int employeeLength = employeeObjects == null ? 0 : employeeObjects.length;
            boolean anyFlagged = false;
            for (int j = 0; j < employeeLength; j++) {
                ((JalsaLioNode) employeeObjects[j]).setMarked(false);
                if (((JalsaLioNode) employeeObjects[j]).hasOverlapFlag()) {
                    anyFlagged = true;
                    break;
                }
            }
            if (anyFlagged) {
                for (int j = 0; j < employeeLength; j++) {
                    if (!((JalsaLioNode) employeeObjects[j]).hasOverlapFlag()) {
                        ((JalsaLioNode) employeeObjects[j]).setMarked(true);
                    }
                }
            }
        }
    }
    /**
     * The same marking as syncEmployeeSelection, applied to the given objects themselves rather
     * than to their employees. When no object has the overlap flag, the method stops after the
     * first loop.
     */
    protected static void syncObjectSelection(JalsaLioShape shape, ISolidObject[] objects) {
        int length = objects == null ? 0 : objects.length;
        if (length < 1) {
            return;
        }
        boolean anyFlagged = false;
        for (int i = 0; i < length; i++) {
            ((JalsaLioNode) objects[i]).setMarked(false);
            if (((JalsaLioNode) objects[i]).hasOverlapFlag()) {
                anyFlagged = true;
                break;
            }
        }
        if (!anyFlagged) {
            return;
        }
        for (int i = 0; i < length; i++) {
            if (!((JalsaLioNode) objects[i]).hasOverlapFlag()) {
                ((JalsaLioNode) objects[i]).setMarked(true);
            }
        }
    }
    /**
     * Writes source's text into target at the given level, then does the same for each descendant
     * one level deeper before removing it. The object findChildForType returns for source is
     * removed next, and source itself last. For S with child C, S's text goes in at level 1 and
     * C's at level 2, then C is removed, then S.
     */
    private static void removeEmployeeTree(JalsaLioShape shape, IShapeMediator mediator, EditLog editLog, JalsaLioEditor editor, ISolidObject target, ISolidObject source, int level) {
        int jalsaLio_Type = shape.getJalsaLio_Type();
        editor.applyItemTextOptions(jalsaLio_Type, target, false, JalsaLioClipBuilder.createClipItem(jalsaLio_Type, source, false, mediator, 0, 0), 1, level, false, false, false, false);
        ISolidObject[] employeeObjects = source.getEmployeeObjects();
        int length = employeeObjects == null ? 0 : employeeObjects.length;
        for (int i = 0; i < length; i++) {
            removeEmployeeTree(shape, mediator, editLog, editor, target, employeeObjects[i], level + 1);
        }
        ISolidObject childForType = JalsaLioLayout2.findChildForType(shape, source);
        if (childForType != null) {
            editLog.addEdit(shape.removeObject(childForType, 0));
        }
        editLog.addEdit(shape.removeObject(source, 0));
    }
    /**
     * Gives consecutive layers, in pre-order, to the connectors findMatchingChild finds for object
     * and its descendants. Objects without a connector consume no layer, and the employees
     * themselves are not moved. Returns the next free layer.
     */
    private static int layoutEmployeeTree(JalsaLioShape shape, EditLog editLog, ISolidObject object, int layer, boolean matchFlag) {
        ISolidObject matchingChild = JalsaLioLayout2.findMatchingChild(shape, object, true, matchFlag);
        if (matchingChild != null) {
            moveToLayer(shape, matchingChild, editLog, layer);
            layer++;
        }
        int employeeCount = object.getEmployeeCount();
        if (employeeCount > 0) {
            ISolidObject[] employeeObjects = object.getEmployeeObjects();
            for (int i = 0; i < employeeCount; i++) {
                layer = layoutEmployeeTree(shape, editLog, employeeObjects[i], layer, matchFlag);
            }
            return layer;
        }
        return layer;
    }
    /**
     * Compares each later paragraph's section type with the first one's. It sets the overlap flag
     * when a later one is deeper, or when the first is 0 and a later one is 0 or more. Types [1,
     * 2] and [0, 0] set it, while [1, 1] clears a flag that was set. Each change is recorded with
     * the old flag. Returns the resulting flag.
     */
    protected static boolean refreshOverlapState(JalsaLioNode node) {
        SolidContentInterface dataByPointer = node.getDataByPointer();
        if (dataByPointer instanceof DataPointer) {
            DataPointer dataPointer = (DataPointer) dataByPointer;
            DocumentModel documentModel = dataPointer.getDocumentView().getModel();
            long start = dataPointer.getStartPosition();
            long end = dataPointer.getEndPosition();
            DocumentStructure orderModel = documentModel.getStructure();
            ElementCursor cursor = documentModel.getCursor(start);
            int firstIndex = -1;
            boolean flagged = node.hasOverlapFlag();
            for (; cursor != null; cursor = cursor.next()) {
                DocElement element = cursor.getElement();
                if (element == null || cursor.getPosition() >= end) {
                    break;
                }
                int orderIndex = orderModel.getSectionType(element);
                // A first paragraph of type -1 leaves firstIndex at -1, so the next paragraph's
                // type becomes the reference instead.
                if (firstIndex == -1) {
                    firstIndex = orderIndex;
                } else if (orderIndex >= 0 && firstIndex == 0 || orderIndex > firstIndex) {
                    documentModel.recordChange(new AttributeChange(node, 10, flagged, null));
                    node.setOverlapFlag(true);
                    return true;
                }
            }
            if (flagged) {
                documentModel.recordChange(new AttributeChange(node, 10, flagged, null));
                node.setOverlapFlag(false);
            }
            return false;
        }
        return false;
    }
    /**
     * True when any later paragraph's section type is at least the first paragraph's. [2, 1] gives
     * false and [2, 2] gives true. A node without a DataPointer gives false, and a first type of
     * -1 is replaced as in refreshOverlapState.
     */
    protected static boolean isOutOfOrder(JalsaLioNode node) {
        SolidContentInterface dataByPointer = node.getDataByPointer();
        if (dataByPointer instanceof DataPointer) {
            DataPointer dataPointer = (DataPointer) dataByPointer;
            DocumentModel documentModel = dataPointer.getDocumentView().getModel();
            long start = dataPointer.getStartPosition();
            long end = dataPointer.getEndPosition();
            DocumentStructure orderModel = documentModel.getStructure();
            ElementCursor cursor = documentModel.getCursor(start);
            int firstIndex = -1;
            for (; cursor != null; cursor = cursor.next()) {
                DocElement element = cursor.getElement();
                if (element == null || cursor.getPosition() >= end) {
                    return false;
                }
                int orderIndex = orderModel.getSectionType(element);
                if (firstIndex == -1) {
                    firstIndex = orderIndex;
                } else if (orderIndex >= firstIndex) {
                    return true;
                }
            }
            return false;
        }
        return false;
    }
    /**
     * Swaps two blocks of the node's text, one at the caret's paragraph and one at the paragraph
     * of position. The first block runs from the earlier paragraph's start to the later one's
     * start. The second is the later paragraph plus the deeper paragraphs that follow it. Marks
     * track both starts while text is pasted and removed. The caret keeps its offset within the
     * block it was in.
     */
    protected static void moveClipRange(ISolidObject object, long position, IShapeMediator mediator) {
        SolidContentInterface dataByPointer = object.getDataByPointer();
        if (dataByPointer instanceof DataPointer) {
            DataPointer dataPointer = (DataPointer) dataByPointer;
            DocumentView view = dataPointer.getDocumentView();
            DocumentModel documentModel = view.getModel();
            long end = dataPointer.getEndPosition();
            long caret = view.getCaretPosition();
            boolean caretAfter = caret > position;
            DocElement firstElement = documentModel.getParagraphAt(caretAfter ? position : caret);
            DocElement secondElement = documentModel.getParagraphAt(caretAfter ? caret : position);
            long firstStart = firstElement.getStart(documentModel);
            long secondStart = secondElement.getStart(documentModel);
            long secondEnd = secondElement.getEnd(documentModel);
            DocumentStructure orderModel = documentModel.getStructure();
            int level = orderModel.getSectionType(secondElement);
            DocElement nextElement;
            // extend the second range over its deeper-level followers
            for (; secondEnd < end; secondEnd = nextElement.getEnd(documentModel)) {
                nextElement = documentModel.getParagraphAt(secondEnd);
                if (orderModel.getSectionType(nextElement) <= level) {
                    break;
                }
            }
            ClipItem firstItem = ClipTransfer.copy(view, new long[]{firstStart, secondStart});
            ClipItem secondItem = ClipTransfer.copy(view, new long[]{secondStart, secondEnd});
            // Marks are added before any text changes, because each paste and remove shifts
            // offsets. Both marks are released once the swap is done.
            int firstMark = documentModel.getMarks().add(firstStart, true);
            int secondMark = documentModel.getMarks().add(secondStart, true);
            // The EditorView's updating flag is forced on during the swap and restored in finally.
            // The caret move happens only after that.
            boolean updating = ((EditorView) mediator).isUpdating();
            ((EditorView) mediator).setUpdating(true);
            long newCaret;
            try {
                // swap the two ranges: paste the second before the first, then the first after it
                if (caretAfter) {
                    newCaret = caret - secondStart + documentModel.getMarks().getOffset(firstMark);
                    ClipTransfer.paste(view, secondItem, new long[]{firstStart, firstStart}, true);
                } else {
                    long offset = caret - firstStart;
                    ClipTransfer.paste(view, secondItem, new long[]{firstStart, firstStart}, true);
                    newCaret = offset + documentModel.getMarks().getOffset(firstMark);
                }
                documentModel.remove(documentModel.getMarks().getOffset(firstMark), secondStart - firstStart);
                long secondPosition = documentModel.getMarks().getOffset(secondMark);
                ClipTransfer.paste(view, firstItem, new long[]{secondPosition, secondPosition}, true);
                documentModel.remove(documentModel.getMarks().getOffset(secondMark), secondEnd - secondStart);
                documentModel.getMarks().release(firstMark);
                documentModel.getMarks().release(secondMark);
            } finally {
                ((EditorView) mediator).setUpdating(updating);
            }
            view.getCaret().moveTo(newCaret);
            return;
        }
    }
    /**
     * Turns the JalsaLio into a plain GroupShape of its visible direct children, with hidden ones
     * removed and all steps recorded in the returned action list. The group is inserted, selected
     * and committed only when the shape has a layer or a parent group. Otherwise the list is
     * returned uncommitted.
     */
    protected static UndoEdit groupSelectedObjects(IShapeMediator mediator, JalsaLioShape shape) {
        ShapeModel model = mediator.getModel();
        ISolidObject[] selectedObjects = shape.getSelectedObjects();
        ISolidObject[] directChild = shape.getDirectChild();
        int childCount = directChild == null ? 0 : directChild.length;
        // The inline case (layout type 6 with app type 1) later gives the new group its own
        // position, allocated at the shape's position, and layout type 6.
        boolean inlineInWord = shape.getLayoutType() == 6 && mediator.getView().getAppType() == 1;
        ActionList actionList = new ActionList(mediator, selectedObjects == null ? new ISolidObject[]{shape} : selectedObjects, selectedObjects);
        if (childCount > 0) {
            actionList.addEdit(new ShapeOperation(mediator, directChild, 10, false));
        }
        EditBuffer textBuffer = ((EditorView) mediator).getEditBuffer();
        if (textBuffer != null) {
            textBuffer.startRecording(2);
        }
        // Hidden children are removed from the shape inside filterVisibleObjects, and those
        // removals go into the same action list.
        ISolidObject[] visibleObjects = filterVisibleObjects(mediator, shape, actionList, directChild);
        int visibleCount = visibleObjects == null ? 0 : visibleObjects.length;
        int layer = model.getLayer(shape);
        ISolidObject parentObject = (ISolidObject) shape.getParentObject();
        GroupShape parentGroup = null;
        if (parentObject != null && (parentObject instanceof GroupShape)) {
            parentGroup = (GroupShape) parentObject;
        }
        if (visibleCount > 0) {
            // The visible children leave the diagram before the diagram itself is removed from its
            // parent group or from the mediator.
            actionList.addEdit(shape.removeObjects(visibleObjects, 2));
        }
        GroupShape group = new GroupShape(mediator.getActiveCellSheet(), visibleCount);
        if (parentGroup != null) {
            actionList.addEdit(parentGroup.removeChild(shape, 2, true));
        } else {
            actionList.addEdit(mediator.removeObject(shape.getColumnNumber()));
        }
        actionList.setSelection(new ISolidObject[]{group});
        ShapeView view = mediator.getView();
        for (int i = 0; i < visibleCount; i++) {
            // Every child's action uses the current ShapeUtil.nextId, which is incremented once
            // after the loop.
            actionList.addEdit(ShapeAction.createAction(visibleObjects[i], ShapeUtil.nextId));
            // Must run before the node type is set to -1 below, because clearJalsaLioRange only
            // acts on node type 4 and would otherwise return without clearing the text.
            clearJalsaLioRange(visibleObjects[i]);
            visibleObjects[i].setJalsaLio_NodeType(-1);
            visibleObjects[i].setNodeType(0);
            visibleObjects[i].setSelected(view, false);
        }
        actionList.addEdit(new ShapeOperation(mediator, visibleObjects, 0, true));
        group.setChildren(visibleObjects, 0);
        if (layer != -1 || parentGroup != null) {
            group.setSelected(view, true);
            actionList.addEdit(new SelectionAction(group, visibleObjects));
            // When the first child's application type is 3 or 0, every child's cell position is
            // reset to 0.
            if (visibleObjects[0].getApplicationType() == 3 || visibleObjects[0].getApplicationType() == 0) {
                for (int i = 0; i < visibleCount; i++) {
                    visibleObjects[i].setCellPosition(0);
                }
            }
            if (inlineInWord) {
                DocumentModel documentModel = mediator.getView().getEditor().getModel();
                group.setPositionID(documentModel.getPositions().allocate(documentModel.getPositions().getOffset(shape.getPositionID()), false));
                group.setLayoutType((byte) 6);
            }
            group.layoutChildren();
            if (parentGroup != null) {
                actionList.addEdit(parentGroup.insertChild(layer, group, 0, true));
            } else {
                actionList.addEdit(model.insertObject(layer, group, 1));
            }
            mediator.select(group, true, false, false);
            if (model instanceof JalsaLioShape) {
                mediator.getModel().setObjectID(group);
            }
            appendTextBuffer(actionList, textBuffer);
            actionList.end();
        }
        ShapeUtil.nextId++;
        return actionList;
    }
    /**
     * Keeps children whose hide value is 0 and logs the removal of all others. The result array's
     * runtime type is JalsaLioNode[], so every visible object must be an
     * app.model.shape.JalsaLioNode, or toArray throws ArrayStoreException.
     */
    private static ISolidObject[] filterVisibleObjects(IShapeMediator mediator, JalsaLioShape shape, EditLog editLog, ISolidObject[] objects) {
        int length = objects == null ? 0 : objects.length;
        ArrayList list = new ArrayList<>();
        for (int i = 0; i < length; i++) {
            if (objects[i].getHide() == 0) {
                list.add(objects[i]);
            } else {
                editLog.addEdit(shape.removeObject(objects[i], 0));
            }
        }
        return (ISolidObject[]) list.toArray(new JalsaLioNode[list.size()]);
    }
    /**
     * Clears the structure attributes over a node-type-4 object's whole text range with a range
     * from initRange(..., 0). Other node types and objects without a DataPointer are untouched.
     */
    private static void clearJalsaLioRange(ISolidObject object) {
        if (object.getJalsaLio_NodeType() != NODE_TYPE_NODE) {
            return;
        }
        SolidContentInterface dataByPointer = object.getDataByPointer();
        if (!(dataByPointer instanceof DataPointer)) {
            return;
        }
        DataPointer dataPointer = (DataPointer) dataByPointer;
        DocumentModel documentModel = dataPointer.getDocumentView().getModel();
        long start = dataPointer.getStartPosition();
        long end = dataPointer.getEndPosition();
        SectionRange sectionRange = new SectionRange();
        documentModel.getStructure().initRange(sectionRange, 0);
        documentModel.clearRange(start, end - start, sectionRange);
    }
    /**
     * Restores default formatting for the selected nodes as one undo step. Positions are
     * recomputed by layoutJalsaLio. Every node then gets applyNodeAttributes type 3, which
     * rewrites all attributes regardless of changeFlags and also resets shape types. Glyphs are
     * updated, per-node options cleared, the shape refreshed, and state events fired. Document
     * suppression is lifted in view mode 1 and restored in finally.
     */
    public static void resetToDefault(IShapeMediator shapeMediator, JalsaLioShape shape) {
        ISolidObject[] copyObjects = TransformUtil.copyObjects(TransformUtil.copyObjects(shape.getSelectedObjects()));
        EditLog editLog = new ActionList(shapeMediator, copyObjects, copyObjects, true);
        if (copyObjects != null) {
            editLog.addEdit(new ShapeOperation(shapeMediator, copyObjects, 10, true));
        }
        int length = copyObjects == null ? 0 : copyObjects.length;
        DocumentModel documentModel = null;
        boolean suppressed = false;
        try {
            AppWindow appWindow = AppWindow.getInstance(null);
            if (appWindow.viewMode == 1) {
                documentModel = EditorView.activeTextView(appWindow).getModel();
                suppressed = documentModel.isSuppressed();
                documentModel.setSuppressed(false);
            }
            layoutJalsaLio(shape, shapeMediator);
            LayoutCalc layoutCalc = new LayoutCalc(shape);
            // Read after layoutJalsaLio so the counts match the fresh layout.
            int employeeCount = shape.getEmployeeCount();
            for (int i = 0; i < length; i++) {
                int[] slotIndexes = ((JalsaLioNode) copyObjects[i]).getSlotIndexes();
                // getSlotIndexes gives the node's slot as [globalIndex, depth, index], the order
                // applyNodeAttributes expects after count.
                applyNodeAttributes(copyObjects[i], 3, layoutCalc, employeeCount, slotIndexes[0], slotIndexes[1], slotIndexes[2], shapeMediator, editLog);
            }
            GlyphUtil.updateGlyphs(shapeMediator, shape, copyObjects);
            for (int i = 0; i < length; i++) {
                JalsaLioLayout2.clearAllOptions(copyObjects[i]);
            }
            refreshJalsaLioNode(shapeMediator, shape);
            editLog.end();
            ShapeModel model = shapeMediator.getModel();
            model.fireUndoableEditUpdate(editLog, "\u8fd8\u539f\u9ed8\u8ba4\u8bbe\u7f6e");
            model.fireStateChangeEvent(StateEvents.create(shapeMediator.getView(), copyObjects, true, 147));
            shapeMediator.synchronizeState(copyObjects);
            return;
        } finally {
            if (documentModel != null) {
                documentModel.setSuppressed(suppressed);
            }
        }
    }
    /**
     * Only type 53 with at least one employee. Layers are reassigned from 0 in a fixed order: the
     * assistants of the first three employees; the second and third employees; the second's
     * employees; the first's employees, each followed by its own employees; the third's employees;
     * and the first employee last, on top of the others.
     */
    protected static void reorderTopThree(JalsaLioShape shape, EditLog editLog) {
        if (shape.getJalsaLio_Type() != 53) {
            return;
        }
        int min = Math.min(3, shape.getEmployeeCount());
        if (min < 1) {
            return;
        }
        ISolidObject[] employeeObjects = shape.getEmployeeObjects();
        ISolidObject[] topObjects = new ISolidObject[min];
        int layer = 0;
        for (int i = 0; i < min; i++) {
            topObjects[i] = employeeObjects[i];
            ISolidObject[] assistObjects = topObjects[i].getAssistObjects();
            int assistLength = assistObjects == null ? 0 : assistObjects.length;
            for (int j = 0; j < assistLength; j++) {
                moveToLayer(shape, assistObjects[j], editLog, layer);
                layer++;
            }
        }
        if (min > 1) {
            moveToLayer(shape, topObjects[1], editLog, layer);
            layer++;
            if (min > 2) {
                moveToLayer(shape, topObjects[2], editLog, layer);
                layer++;
            }
            ISolidObject[] secondEmployees = topObjects[1].getEmployeeObjects();
            int secondLength = secondEmployees == null ? 0 : secondEmployees.length;
            for (int i = 0; i < secondLength; i++) {
                moveToLayer(shape, secondEmployees[i], editLog, layer);
                layer++;
            }
        }
        ISolidObject[] firstEmployees = topObjects[0].getEmployeeObjects();
        int firstLength = firstEmployees == null ? 0 : firstEmployees.length;
        for (int i = 0; i < firstLength; i++) {
            moveToLayer(shape, firstEmployees[i], editLog, layer);
            layer++;
            ISolidObject[] subEmployees = firstEmployees[i].getEmployeeObjects();
            int subLength = subEmployees == null ? 0 : subEmployees.length;
            for (int j = 0; j < subLength; j++) {
                moveToLayer(shape, subEmployees[j], editLog, layer);
                layer++;
            }
        }
        if (min > 2) {
            ISolidObject[] thirdEmployees = topObjects[2].getEmployeeObjects();
            int thirdLength = thirdEmployees == null ? 0 : thirdEmployees.length;
            for (int i = 0; i < thirdLength; i++) {
                moveToLayer(shape, thirdEmployees[i], editLog, layer);
                layer++;
            }
        }
        moveToLayer(shape, topObjects[0], editLog, layer);
        layer++;
    }
    /**
     * Moves object from its current layer to targetLayer as a relative step. From layer 5 to 2
     * this calls moveLayer(object, false, 3). Nothing happens when the layers match, and the move
     * is logged only when moveLayer returns an edit and a log is given.
     */
    private static void moveToLayer(JalsaLioShape shape, ISolidObject object, EditLog editLog, int targetLayer) {
        UndoEdit layerMove;
        int layer = shape.getLayer(object);
        if (targetLayer != layer && (layerMove = shape.moveLayer(object, targetLayer > layer, Math.abs(targetLayer - layer))) != null && editLog != null) {
            editLog.addEdit(layerMove);
        }
    }
    /**
     * Only type 14. Each employee's last child lands after the next employee's first child. Two
     * employees A and B with children a1,a2 and b1,b2 give A 0, a1 1, B 2, b1 3, a2 4, b2 5. An
     * employee with no children adds no child layers.
     */
    protected static void reorderType14(JalsaLioShape shape, EditLog editLog) {
        if (shape.getJalsaLio_Type() != 14) {
            return;
        }
        int employeeCount = shape.getEmployeeCount();
        if (employeeCount < 1) {
            return;
        }
        ISolidObject[] employeeObjects = shape.getEmployeeObjects();
        int layer = 0;
        for (int i = 0; i < employeeCount; i++) {
            moveToLayer(shape, employeeObjects[i], editLog, layer);
            layer++;
            ISolidObject[] childEmployees = employeeObjects[i].getEmployeeObjects();
            int length = childEmployees == null ? 0 : childEmployees.length;
            // The first child sits right after its employee only when there are two or more
            // children. A single child is layered only as the previous employee's last child, or,
            // for the final employee, by the last step.
            if (length > 1) {
                moveToLayer(shape, childEmployees[0], editLog, layer);
                layer++;
            }
            if (i > 0) {
                ISolidObject[] previousEmployees = employeeObjects[i - 1].getEmployeeObjects();
                if (previousEmployees != null && previousEmployees.length > 0) {
                    moveToLayer(shape, previousEmployees[previousEmployees.length - 1], editLog, layer);
                    layer++;
                }
            }
            if (i == employeeCount - 1 && length > 0) {
                moveToLayer(shape, childEmployees[length - 1], editLog, layer);
                layer++;
            }
        }
    }
    /**
     * Layers the connectors of each top-level employee and of all their descendants, in pre-order
     * from layer 0. The employees themselves are not moved. matchFlag goes to findMatchingChild.
     * The employees' layout types are then refreshed.
     */
    protected static void reorderAllEmployees(JalsaLioShape shape, EditLog editLog, boolean matchFlag) {
        int employeeCount = shape.getEmployeeCount();
        if (employeeCount < 1) {
            return;
        }
        ISolidObject[] employeeObjects = shape.getEmployeeObjects();
        int layer = 0;
        for (int i = 0; i < employeeCount; i++) {
            ISolidObject matchingChild = JalsaLioLayout2.findMatchingChild(shape, employeeObjects[i], true, matchFlag);
            if (matchingChild != null) {
                moveToLayer(shape, matchingChild, editLog, layer);
                layer++;
            }
            int childCount = employeeObjects[i].getEmployeeCount();
            if (childCount > 0) {
                ISolidObject[] childEmployees = employeeObjects[i].getEmployeeObjects();
                for (int j = 0; j < childCount; j++) {
                    layer = layoutEmployeeTree(shape, editLog, childEmployees[j], layer, matchFlag);
                }
            }
        }
        updateLayoutTypes(shape, editLog, employeeObjects);
    }
    /**
     * With more than four objects, the first employees of objects 1 and 4, and of 2 and 3, are
     * swapped between them, each step logged. Each of the first five objects must then have at
     * least one employee. Layers start with object 0's first employee (when swapping) and object
     * 0. The next four come forward or backward, each after its first employee, and any objects
     * past five follow in order.
     */
    protected static void reorderFiveBranches(JalsaLioShape shape, EditLog editLog, ISolidObject[] objects, boolean forward) {
        int length = objects == null ? 0 : objects.length;
        if (length < 1) {
            return;
        }
        boolean swapLeaders = length > 4;
        int layer = 0;
        if (swapLeaders) {
            // cross-link the first employees of opposite branches
            for (int i = 1; i < 3; i++) {
                ISolidObject child = objects[i].getEmployeeObjects()[0];
                ISolidObject oppositeChild = objects[5 - i].getEmployeeObjects()[0];
                editLog.addEdit(new AssistShapeWrapper(child));
                child.setLeader(objects[5 - i].getColumnNumber());
                editLog.addEdit(new AssistShapeWrapper(objects[5 - i]));
                objects[5 - i].setEmployee(new int[]{child.getColumnNumber()});
                editLog.addEdit(new AssistShapeWrapper(oppositeChild));
                oppositeChild.setLeader(objects[i].getColumnNumber());
                editLog.addEdit(new AssistShapeWrapper(objects[i]));
                objects[i].setEmployee(new int[]{oppositeChild.getColumnNumber()});
            }
            moveToLayer(shape, objects[0].getEmployeeObjects()[0], editLog, layer);
            layer++;
        }
        moveToLayer(shape, objects[0], editLog, layer);
        layer++;
        int min = Math.min(5, length);
        if (forward) {
            for (int i = 1; i < min; i++) {
                if (swapLeaders) {
                    moveToLayer(shape, objects[i].getEmployeeObjects()[0], editLog, layer);
                    layer++;
                }
                moveToLayer(shape, objects[i], editLog, layer);
                layer++;
            }
        } else {
            for (int i = min - 1; i >= 1; i--) {
                if (swapLeaders) {
                    moveToLayer(shape, objects[i].getEmployeeObjects()[0], editLog, layer);
                    layer++;
                }
                moveToLayer(shape, objects[i], editLog, layer);
                layer++;
            }
        }
        for (int i = min; i < length; i++) {
            moveToLayer(shape, objects[i], editLog, layer);
            layer++;
        }
    }
    /**
     * 取出当前选中的智能图形画布.
     *
     * @param appWindow AppWindow
     * @return JalsaLioShape
     */
    public static JalsaLioShape findJalsaLioCanvas(AppWindow appWindow) {
        // The shape mediator must be an EditorView or null, since it is cast before the null
        // check.
        EditorView editor = (EditorView) appWindow.getShapeMediator();
        ISolidObject canvas = (editor == null) ? null : editor.getCurrentCanvas();
        if (canvas == null) {
            canvas = appWindow.getAutoShapeManager().objectInfo.getSelectJalsaLioCanvas(null);
        }
        // The cast happens only after isJalsaLio confirms the type. Any other canvas yields null.
        return (canvas != null && canvas.isJalsaLio()) ? (JalsaLioShape) canvas : null;
    }
    /**
     * 移除辅助子对象.
     */
    protected static ISolidObject[] removeAssistChildren(JalsaLioShape pObj) {
        // Returns the direct children that are not assistants. Null entries are skipped. With no
        // assistants the original array is returned unchanged. When every non-null child is an
        // assistant, or child is null, the result is null.
        ISolidObject[] child = pObj.getDirectChild();
        if (child == null) {
            return null;
        }
        int[] assist = pObj.getAssist();
        int aLen = (assist == null) ? 0 : assist.length;

        // 没有辅助子对象
        if (aLen == 0) {
            return child;
        }

        // 找到有效对象
        boolean[] effect;
        int i, j, len, count, col;
        for (i = 0, len = child.length, count = 0, effect = new boolean[len]; i < len; i++) {
            ISolidObject so = child[i];
            if (so == null) {
                continue;
            }
            // 判断是否为辅助子对象
            for (j = 0, effect[i] = false, col = so.getColumnNumber(); j < aLen; j++) {
                if (assist[j] == col) {
                    effect[i] = true;
                    break;
                }
            }
            // 非辅助子对象为有效对象
            effect[i] = !effect[i];
            // 有效对象数量
            if (effect[i]) {
                count++;
            }
        }
        if (count < 1) {
            return null;
        }
        // 新建并赋值对象
        ISolidObject[] rc = new ISolidObject[count];
        for (i = 0, j = 0; i < len; i++) {
            if (child[i] != null && effect[i]) {
                rc[j] = child[i];
                j++;
            }
        }
        return rc;
    }
    /**
     * 根据智能图形类型及节点信息取得连接线类型.
     */
    private static int getConnLineType(int type, int max, int pos, int node, int child) {

        switch (type) {
            case 2:
                return (node == 2 && child == 0) ? 1 : 9;
            case 3:
                return (node == 1) ? 1 : 2;
            case 4:
                return (child == -1) ? 20 : 1;
            case 5:
            case 6:
                return (node > 1) ? 1 : 2;
            case 10:
                return (node == 1) ? 1 : ((child == 1) ? 3 : 721);
            case 11:
                return (node > 1) ? 1 : 3;
            case 12:
                return (node == 2 && child == 0) ? 3 : ((node == 2 && child == 1) ? 710 : 1);
            case 13:
                return (node == 2 && child == 0) ? 710 : ((node == 2 && child == 1) ? 709 : 1);
            case 14:
                return (node == 2 && child == 1) ? 127 : 2;
            case 15:
            case 19:
            case 22:
            case 36:
            case 106:
                return 2;
            case 16:
                return (node == 1) ? 721 : 2;
            case 17:
                return (node == 0) ? 69 : ((node > 1) ? 3 : 2);
            case 21:
                return (node == 1) ? 15 : 3;
            case 23:
                return (node > 1) ? 721 : 2;
            case 24:
                return (node > 1) ? 721 : 55;
            case 25:
                return (node == 2 && child < 7) ? 55 : 1;
            case 26:
                return (node > 1) ? 13 : 2;
            case 27:
                return 119;
            case 30:
                // For type 30, depth 1 gives 79 except at the last top-level position, which gives
                // 1, like every deeper node.
                return (node > 1) ? 1 : ((pos == max - 1) ? 1 : 79);
            case 31:
                return (node == 0) ? 739 : ((node > 1) ? 3 : 1);
            case 32:
                return (node == 0) ? 5 : 2;
            case 33:
                return (node == 2 && child == 0) ? 709 : 1;
            case 34:
                return (child == -1) ? 34 : 2;
            case 35:
                return (child < 0) ? 3 : 1;
            case 37:
            case 55:
            case 59:
                return (node == 1) ? 2 : 13;
            case 38:
                return (node == 1) ? 1 : ((child == 0) ? 714 : 5);
            case 39:
                if (node == 1) {
                    return 2;
                } else {
                    return (child == 0) ? 740 : 1;
                }
            case 40:
                return (child == 0) ? 2 : 13;
            case 41:
                return (child == 0) ? 2 : 13;
            case 42:
                return (node == 2 && child == 0) ? 741 : 2;
            case 43:
            case 45:
                return (node == 0) ? 13 : 2;
            case 44:
                return (node > 1) ? 1 : 13;
            case 46:
                return (node > 1) ? 13 : 3;
            case 47:
                if (node == 1) {
                    return (child < 0) ? 23 : 1;
                } else {
                    return (child < 0) ? 3 : 1;
                }
            case 48:
                if (node == 0) {
                    return 94;
                } else {
                    return (node == 1) ? 1 : 3;
                }
            case 49:
                return (node > 1) ? 1 : 55;
            case 50:
                return (pos == 0) ? 15 : 55;
            case 51:
                return 55;
            case 52:
                return (node == 1) ? 3 : ((child < 4) ? 20 : 1);
            case 53:
                return (child < 0) ? 742 : ((node == 1) ? 1 : 3);
            case 54:
                if (node == 1) {
                    return (pos == max - 1) ? 3 : 1;
                } else {
                    return (child == 0) ? 1 : ((child == 1) ? 55 : 3);
                }
            case 56:
                return (node == 1) ? 2 : 67;
            case 57:
                return (node == 3) ? 13 : 2;
            case 58:
                return (node == 1) ? 1 : getAlternateStyle(pos, max);
            case 60:
                return (node == 1) ? 1 : 34;
            case 61:
                return (node == 2) ? 1 : 2;
            case 62:
                return (node == 1) ? 2 : ((node == 2 && child == 1) ? 1 : 3);
            case 63:
            case 64:
                return (node == 0) ? 729 : ((node == 1) ? 1 : 3);
            case 65:
                return (node == 1) ? 3 : 5;
            case 66:
                return (node == 1) ? 3 : ((pos == max - 2) ? 704 : 700);
            case 67:
                return (node == 1) ? 3 : ((pos == max - 2) ? 13 : 700);
            case 68:
                // For type 68, a non-zero depth gives 3 for positions 0 to 2 when there are more
                // than four nodes or the position is not the last; otherwise 1. At depth 0, index
                // 0 gives 3, index 1 gives 67, and others 731. So depth 1, position 2 of 5 gives
                // 3, and position 3 gives 1.
                return (node != 0) ? (
                        ((pos < 3) && ((max > 4) || (pos < max - 1)))
                                ? 3 : 1) :
                        ((child == 0) ? 3 : (
                                (child == 1) ? 67 :
                                        731));
            case 69:
                return (node > 1) ? ((child == 0) ? 2 : 741) : ((pos == max - 1) ? 733 : 732);
            case 70:
                return (node == 0) ? 734 : 1;
            case 71:
                return (node == 1) ? 1 : (
                        (pos == 0) ? 68 : 67);
            case 72:
                return 67;
            case 73:
                return 68;
            case 74:
                return (node > 1) ? 13 : 3;
            case 75:
                return (node == 1) ? 1 : 741;
            case 76:
            case 77:
                return (node == 1) ? 2 : 743;
            case 78:
                return (node == 0) ? 741 : 2;
            case 79:
                return (node == 1) ? 2 : 69;
            case 80:
                return (node == 1) ? 709 : 741;
            case 81:
                return 709;
            case 82:
                return (node == 3) ? 742 : 3;
            case 83:
                return (child < 0) ? 34 : 3;
            case 84:
                return (child < 0) ? 13 : 3;
            case 85:
            case 99:
            case 111:
            case 112:
                return 3;
            case 86:
                return (node == 0) ? 741 : ((node > 1) ? 2 : 730);
            case 87:
                return (child < 0) ? 34 : 2;
            case 88:
            case 89:
            case 90:
            case 94:
            case 95:
                return (child == -1) ? 34 : ((child <= -3) ? 744 : 1);
            case 91:
                return (child == -1) ? 34 : ((child == -3) ? 3 : 1);
            case 92:
            case 93:
            case 96:
            case 97:
                return (child == -1) ? 34 : 2;
            case 98:
                return (node == 0 && child == 0) ? 5 : 2;
            case 100:
                return 9;
            case 101:
                if (node == 0) {
                    return (child == 0) ? 722 : 20;
                }
                return (node > 1) ? 1 : 13;
            case 102:
                if (node == 0) {
                    return (child == 1) ? 11 : ((child == 3) ? 20 : 1);
                } else {
                    return 1;
                }
            case 103:
                return (node == 1) ? 721 : 741;
            case 104:
                if (node == 0) {
                    return 701;
                } else if (node == 1) {
                    return 1;
                } else {
                    return (pos == 0) ? 67 : 68;
                }
            case 105:
                return 5;
            case 107:
                return (node == 1) ? 3 : ((child < 0) ? 66 : 2);
            case 108:
                if (node == 0 || node == 1) {
                    return 3;
                }
                return (child < 1) ? 20 : 1;
            case 109:
                return (node == 1) ? 1 : (
                        (child == 0) ? 3 : 20);
            case 110:
                return (node == 1 && max > 4 ? 1 : 3);
            case 113:
                return (node == 0) ? 4 : 2;
            case 114:
                return (node > 1) ? 720 : 2;
            case 115:
                return (node == 0) ? 76 : 2;
            case 116:
            case 117:
                return (node > 1) ? 1 : 723;
            case 118:
                return (node == 1) ? 1 : ((pos == 0) ? 2 : 3);
            case 119:
                return (node == 1) ? 1 : ((child == 0) ? 20 : 3);
            case 120:
                if (node == 2) {
                    return (child == 0) ? 712 : 1;
                } else {
                    return 1;
                }
            case 121:
                // A negative depth gives 3, depth 0 or 1 gives 1, and deeper ones 3.
                return (node < 0) ? 3 : (
                        (node != 0 && node != 1) ? 3 : 1);
            case 126:
                return (node == 1) ? 61 : 1;
            case 127:
                return (node == 2 && child == 1) ? 2 : 1;
            case 130:
                return ((node == 2 && child == 0) ? 23 :
                        ((node == 2 && child == 1) ? 1 : 3));
            case 131:
                if ((node == 2) && (child == 0)) {
                    return 20;
                }
                return 1;
            case 132:
                return (node == 2 && child == 1) ? 20 : 1;
            case 133:
                if (node != 1 && child != 0) {
                    return 713;
                }
                return 1;
            case 134:
                return (node == 1) ? 1 : ((child == 0) ? 23 : 3);
            default:
                return 1;

        }
    }
    /**
     * 获取交替模式
     * @param pos  结点位置
     * @param count 结点数量
     * @return 交替后的结点模式
     */
    protected static int getAlternateStyle(int pos, int count) {
        // 交替模式
        if (pos > 6) {
            pos = 6;
        }
        // Positions above 6 are clamped to 6. Below 6 and not last, even positions give 736 and
        // odd 737. The last position, or 6 and beyond, gives 735 when even and 746 when odd. With
        // four nodes, 0 gives 736, 1 gives 737, and 3, the last, gives 746.
        return ((pos != count - 1) && (pos < 6)) ?
                ((pos % 2 == 0) ? 736 : 737) :
                ((pos % 2 == 0) ? 735 : 746);
    }
    /**
     * 决定对象位于哪一列中
     */
    protected static int indexOfEmployee(JalsaLioShape pObj, ISolidObject e) {
        // 检测
        ISolidObject[] chd = pObj.getEmployeeObjects();
        int len = (chd == null) ? 0 : chd.length;
        if (len < 1 || e.getJalsaLio_NodeType() != NODE_TYPE_NODE) {
            return -1;
        }

        // 准备
        int type = pObj.getJalsaLio_Type();
        int col = pObj.getColumnNumber();
        int leaderColumn = e.getLeader();
        int level = 0;
        ISolidObject leader = e.getLeaderObject();

        // Climbs e's leader chain until the shape's column or a missing leader is reached,
        // counting the steps in level.
        if (col != leaderColumn && leader != null) {
            do {
                if (leaderColumn == col) {
                    break;
                }
                leader = leader.getLeaderObject();
                leaderColumn = (leader == null) ? -1 : leader.getColumnNumber();
                level++;
            } while (leaderColumn != -1);
        }

        // 匹配列
        switch (type) {
            case 1:
            case 27:
            case 32:
            case 43:
            case 50:
            case 68:
            case 70:
            case 72:
            case 73:
            case 78:
            case 81:
            case 102:
            case 105:
            case 111:
            case 112:
            case 113:
            case 115: {
                for (int i = 0; i < len; i++) {
                    if (e == chd[i]) {
                        return i;
                    }
                }
                break;
            }

            case 2:
            case 5:
            case 6:
            case 7:
            case 9:
            case 10:
            case 14:
            case 40:
            case 69:
            case 101:
            case 110: {
                for (int i = 0; i < len; i++) {
                    if (e == chd[i]) {
                        return i;
                    }
                    ISolidObject[] cch = chd[i].getEmployeeObjects();
                    int clen = (cch == null) ? 0 : cch.length;
                    for (int j = 0; j < clen; j++) {
                        int nodeType = cch[j].getJalsaLio_NodeType();
                        // At the second level only node-type-4 children count, so another object
                        // at that level gives -1.
                        if (e == cch[j] && nodeType == NODE_TYPE_NODE) {
                            return i;
                        }
                    }
                }
                break;
            }

            case 3:
            case 11:
            case 12:
            case 13:
            case 15:
            case 16:
            case 17:
            case 18:
            case 19:
            case 20:
            case 21:
            case 22:
            case 23:
            case 24:
            case 25:
            case 26:
            case 28:
            case 30:
            case 31:
            case 33:
            case 37:
            case 38:
            case 39:
            case 41:
            case 42:
            case 44:
            case 45:
            case 46:
            case 48:
            case 49:
            case 51:
            case 52:
            case 53:
            case 55:
            case 56:
            case 58:
            case 59:
            case 60:
            case 61:
            case 62:
            case 63:
            case 64:
            case 65:
            case 66:
            case 67:
            case 71:
            case 74:
            case 75:
            case 76:
            case 77:
            case 79:
            case 80:
            case 86:
            case 98:
            case 100:
            case 103:
            case 104:
            case 106:
            case 108:
            case 109:
            case 116:
            case 117:
            case 118:
            case 119:
            case 120:
            case 121:
            case 122:
            case 123:
            case 124:
            case 125:
            case 126:
            case 127:
            case 128:
            case 129:
            case 130:
            case 131:
            case 132:
            case 133:
            case 134: {
                for (int i = 0; i < len; i++) {
                    if (e == chd[i]) {
                        return i;
                    }
                    ISolidObject[] cch = chd[i].getEmployeeObjects();
                    int clen = (cch == null) ? 0 : cch.length;
                    for (int j = 0; j < clen; j++) {
                        if (e == cch[j]) {
                            return i;
                        }
                        ISolidObject[] grandChildren = cch[j].getEmployeeObjects();
                        int grandLen = (grandChildren == null) ? 0 : grandChildren.length;
                        for (int k = 0; k < grandLen; k++) {
                            if (e == grandChildren[k]) {
                                return i;
                            }
                        }
                    }
                }
                break;
            }

            case 4:
            case 8:
            case 35:
            case 47:
                for (int i = 0; i < len; i++) {
                    int r = findChildIndex(chd[i], i, e);
                    if (r != -1) {
                        return r;
                    }
                }
                break;

            case 29:
            case 34:
            case 57:
            case 82:
            case 83:
            case 84:
            case 85:
            case 87:
            case 107:
            case 114: {
                for (int i = 0; i < len; i++) {
                    if (e == chd[i]) {
                        return i;
                    }
                    ISolidObject[] cch = chd[i].getEmployeeObjects();
                    int clen = (cch == null) ? 0 : cch.length;
                    for (int j = 0; j < clen; j++) {
                        if (e == cch[j]) {
                            return i;
                        }
                        ISolidObject[] grandChildren = cch[j].getEmployeeObjects();
                        int grandLen = (grandChildren == null) ? 0 : grandChildren.length;
                        for (int k = 0; k < grandLen; k++) {
                            if (e == grandChildren[k]) {
                                return i;
                            }
                        }
                    }
                }
                break;
            }

            case 36:
            case 88:
            case 89:
            case 90:
            case 91:
            case 92:
            case 94:
            case 95:
            case 96:
                for (int i = 0; i < len; i++) {
                    int r = findDescendantIndex(chd[i], i, e);
                    if (r != -1) {
                        return r;
                    }
                }
                break;

            case 54: {
                for (int i = 0; i < len; i++) {
                    if (e == chd[i]) {
                        return i;
                    }
                    ISolidObject[] cch = chd[i].getEmployeeObjects();
                    int clen = (cch == null) ? 0 : cch.length;
                    for (int j = 0; j < clen; j++) {
                        int nodeType = cch[j].getJalsaLio_NodeType();
                        if (e == cch[j] && nodeType == NODE_TYPE_NODE) {
                            return i;
                        }
                    }
                }
                break;
            }

            case 93:
            case 97: {
                // 第一列按子孙节点查找，其余列只比较自身
                if (len > 0) {
                    int r = findDescendantIndex(chd[0], 0, e);
                    if (r != -1) {
                        return r;
                    }
                }
                for (int i = 1; i < len; i++) {
                    if (e == chd[i]) {
                        return i;
                    }
                }
                break;
            }

            case 99:
                for (int i = 0; i < len; i++) {
                    if (e == chd[i]) {
                        return i;
                    }
                    ISolidObject[] zh = chd[i].getAssistObjects();    // 助手先
                    int zlen = (zh == null) ? 0 : zh.length;
                    for (int k = 0; k < zlen; k++) {
                        if (e == zh[k]) {
                            return i;
                        }
                    }
                    ISolidObject[] employees = chd[i].getEmployeeObjects();
                    int employeeLen = (employees == null) ? 0 : employees.length;
                    for (int m = 0; m < employeeLen; m++) {
                        if (e == employees[m]) {
                            return i;
                        }
                    }
                }
                break;

            default:
                return -1;

        }
        return -1;
    }
    /**
     * Returns nodeIndex when target is node or lies anywhere in its node-type-4 subtree, searching
     * depth-first. Otherwise it returns -1. Other employees are neither matched nor descended
     * into.
     */
    private static int findDescendantIndex(ISolidObject node, int nodeIndex, ISolidObject target) {
        if (target == node) {
            return nodeIndex;
        }
        ISolidObject[] childEmployees = node.getEmployeeObjects();
        int childEmployeesLen = (childEmployees == null) ? 0 : childEmployees.length;
        for (int i = 0; i < childEmployeesLen; i++) {
            if (childEmployees[i].getJalsaLio_NodeType() != NODE_TYPE_NODE) {
                continue;
            }
            int r = findDescendantIndex(childEmployees[i], nodeIndex, target);
            if (r != -1) {
                return r;
            }
        }
        return -1;
    }
    /**
     * Same search as findDescendantIndex: returns nodeIndex when target is node or in its
     * node-type-4 subtree, and -1 otherwise.
     */
    private static int findChildIndex(ISolidObject node, int nodeIndex, ISolidObject target) {
        if (target == node) {
            return nodeIndex;
        }
        ISolidObject[] childEmployees = node.getEmployeeObjects();
        int childEmployeesLen = (childEmployees == null) ? 0 : childEmployees.length;
        for (int i = 0; i < childEmployeesLen; i++) {
            // 子对象类型非子节点
            if (childEmployees[i].getJalsaLio_NodeType() != NODE_TYPE_NODE) {
                continue;
            }
            int r = findChildIndex(childEmployees[i], nodeIndex, target);
            if (r != -1) {
                return r;
            }
        }
        return -1;
    }
    /**
     * 判断是否为助手类型.
     *
     * @param type 图形类型
     * @return true表示是
     */
    public static boolean isAssistType(int type) {
        // True for 34, 83, 84, 87, 88 through 97 and 107, the types whose layout walks pair nodes
        // with findMatchingChild connectors.
        switch (type) {
            case 34:
            case 83:
            case 84:
            case 87:
            case 88:
            case 89:
            case 90:
            case 91:
            case 92:
            case 93:
            case 94:
            case 95:
            case 96:
            case 97:
            case 107:
                return true;
        }
        return false;
    }
    /**
     * reset nodeType.
     *
     * @param obj SolidObject
     */
    public static void resetNodeType(ISolidObject obj) {
        final int nodetype = obj.getJalsaLio_NodeType();
        // Any non-negative node type becomes -1, and negative ones keep their value.
        if (nodetype < 0) {
            return;
        }

        obj.setJalsaLio_NodeType(-1);
    }
}
