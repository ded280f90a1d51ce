package app.jalsalio.layout;
import app.editor.PaintSupport;
import app.jalsalio.layout.undo.FillChangeRecord;
import app.model.shape.JalsaLioNode;
import app.model.shape.JalsaLioShape;

import emo.commonkit.image.ImageChooser;
import emo.doors.AttributeLibrary;
import emo.doors.table.ChangeRecorder;
import emo.interfaces.graphics.IShapeMediator;
import emo.interfaces.graphics.ISolidObject;
import emo.system.AppWindow;

import java.awt.Color;
import java.util.ArrayList;

/**
 * JalsaLio 布局辅助方法
 *
 * 刷新节点、插入图片、设置节点填充，以及按 JalsaLio 图形类型查询布局参数。
 */
public class JalsaLioLayout {
	
	public static void refreshJalsaLioNode(IShapeMediator shapeMediator, ISolidObject child)
	{
		// Without an editor for this window, the shared static helper is used. It is created on
		// first use and then reused.
		JalsaLioEditor editor = JalsaLioEditor.getInstance(child.getCellObjectSheet().getAppContext().getAppWindow());
		if(editor!=null)
		{
			editor.refreshObject(shapeMediator, child, false);
		}
		else
		{
			if(JalsaLioEditor.helper==null)JalsaLioEditor.helper = new JalsaLioDefaultLayout();
			JalsaLioEditor.helper.refreshLayout(child, shapeMediator, false);
		}
	}
	
	public static void relayoutJalsaLio(JalsaLioShape jalsaLio, AppWindow appWindow)
	{
		IShapeMediator mediator = appWindow.getShapeMediator();
		adjustJalsaLioNodes(jalsaLio, null, mediator, JalsaLioEditor.getInstance(appWindow));
		visitNodes(jalsaLio, 0, new LayoutCalc(jalsaLio), mediator, null);
	}
	
	public static JalsaLioShape getJalsaLioCanvas(IShapeMediator shapeMediator)
	{
		ISolidObject obj = shapeMediator.getCurrentCanvas();
		// When there is no current canvas, this falls back to the selected JalsaLio canvas. It
		// returns null if neither is found or the object is not JalsaLio.
		if(obj==null)obj = shapeMediator.getMainControl().getAutoShapeManager().objectInfo.getSelectJalsaLioCanvas(null);
		if(obj!=null)
		{
			if(obj.isJalsaLio())
				return (JalsaLioShape)obj;
		}
		return null;
	}
	
	protected static ChangeRecorder insertPicture(IShapeMediator shapeMediator, ISolidObject child)
	{
		// The child is selected before the file dialog opens, so it stays selected even if the
		// dialog is cancelled.
		shapeMediator.select(child, true);
		AppWindow appWindow = child.getCellObjectSheet().getAppContext().getAppWindow();
		String[] files = ImageChooser.chooseFiles(appWindow, appWindow.getFrame(), "插入图片");
		// A cancelled or empty choice returns null and leaves the fill untouched, so there is
		// nothing to undo.
		if(files==null || files.length<1)return null;
		// Only the first chosen file is used; any others are ignored.
		String imgUrl = files[0];
		int fillAttLibPx;
		int attkuFillPx;
		int attLibOfFill = child.getFillAttLib();
		JalsaLioNode csNode = (JalsaLioNode)child;
		// The saved indices are read before the fill is replaced, and put back afterwards only
		// when one exists (index >= 0).
		int iC2NbrPx = csNode.getSavedIndex();
		int iC2SbrPx = csNode.getSavedSubIndex();
		// Each call returns a new fill id that feeds the next, so these three steps must run in
		// this order.
		fillAttLibPx = PaintSupport.writeNamedImage(child.getShareAttLib(), 268435479, attLibOfFill, imgUrl, -1, 0);
		fillAttLibPx = PaintSupport.setLayoutMode(child.getShareAttLib(), 268435479, fillAttLibPx, 1);
		attkuFillPx = child.getShareAttLib().addAttribute(268435479, fillAttLibPx, -213, 1);
		child.setFillAttLib(attkuFillPx);
		child.getFillInfo().refresh();
		if(iC2NbrPx>=0)
		{
			csNode.restoreSavedIndex(iC2NbrPx, iC2SbrPx);
			csNode.getFillInfo().refresh();
		}
		shapeMediator.fireChangeEvent(new ISolidObject[]{child}, -1);
		shapeMediator.synchronizeState(new ISolidObject[]{child});
		// The undo record keeps the old and new fill ids, so undo can swap back to attLibOfFill.
		return new FillChangeRecord(shapeMediator, child, attLibOfFill, attkuFillPx);
	}
	
	protected static boolean applyNodeFill(IShapeMediator shapeMediator, int[] employeeCols, ISolidObject child, LayoutCalc calc, ChangeRecorder recorder)
	{
		// Only node type 5 is filled; other types return false and add nothing to the recorder.
		if(child.getJalsaLio_NodeType()!=5)return false;
		AttributeLibrary sharePx = child.getShareAttLib();
		int fillAttLibPx = -1;
		int attLibOfFill = child.getFillAttLib();
		int fillAttRowPx = child.getFillAttRow();
		boolean isLeader = false;
		int offs = 0;
		int col = child.getColumnNumber();
		int leaderColumn = child.getLeader();
		int leaderStyle = -1;
		// leaderStyle is the position of the leader's column in employeeCols. It is -1 when the
		// column is absent, which is also what makes isLeader false.
		for(int i=0, len=employeeCols.length; i<len; i++)
		{
			if(leaderColumn==employeeCols[i])
			{
				leaderStyle = i;
				break;
			}
		}
		isLeader = leaderStyle<0? false: true;
		// An unmatched leader falls back to index 0, so the calc lookups still get a valid index.
		if(leaderStyle==-1)leaderStyle = 0;
		int[] employee = child.getLeaderObject().getEmployee();
		// offs is this child's position among the leader's employees. It stays 0 when the column
		// is absent, the same value as the first employee.
		for(int i=0, len=employee.length; i<len; i++)
		{
			if(col==employee[i])
			{
				offs = i;
				break;
			}
		}
		int scenters = isLeader? 2: 0;
		// The new fill starts from an entry built with no base and no image, not from
		// attLibOfFill, so no old settings carry over.
		fillAttLibPx = PaintSupport.writeNamedImage(sharePx, 268435479, -1, null, -1, 0);
		int tctl = calc.getColorMode(child, leaderStyle, scenters, offs);
		// Below 1 copies the child's current fill info, 1 writes a solid colour, and 2 writes a
		// gradient. Any other value keeps the bare fill from line 118.
		if(tctl<1)
		{
			fillAttLibPx = child.getFillInfo().applyTo(sharePx, fillAttRowPx, fillAttLibPx, false);
		}
		else if(tctl==1)
		{
			Color nodeColor = calc.getNodeColor(child, leaderStyle, scenters, offs);
			fillAttLibPx = PaintSupport.setSolidColor(sharePx, fillAttRowPx, fillAttLibPx, nodeColor);
			if(nodeColor!=null)
			{
				// 透明度百分比
				int alpha = (255-nodeColor.getAlpha());
				// Fully opaque colours (alpha 255) skip setAlpha entirely.
				if(alpha!=0)
				{
					// Worked example: alpha 191 gives 255-191 = 64, then 64/255*100 = 25.1,
					// truncated to 25.
					alpha = (int)((alpha/(float)0xFF)*100);
					fillAttLibPx = PaintSupport.setAlpha(sharePx, fillAttRowPx, fillAttLibPx, alpha);
				}
			}
		}
		else if(tctl==2)
		{
			Color[] colors = calc.getGradientColors(child, leaderStyle, scenters, offs);
			float[] nums = calc.getGradientPositions(leaderStyle, scenters, offs);
			int[] st = new int[3];
			fillAttLibPx = PaintSupport.setStyleFlag(sharePx, fillAttRowPx, fillAttLibPx, 0);
			fillAttLibPx = PaintSupport.setColorStops(sharePx, fillAttRowPx, fillAttLibPx, st);
			fillAttLibPx = PaintSupport.setStopCount(sharePx, fillAttRowPx, fillAttLibPx, 0);
			fillAttLibPx = PaintSupport.setStopOffset(sharePx, fillAttRowPx, fillAttLibPx, 270);
			fillAttLibPx = PaintSupport.writeTextureColors(sharePx, fillAttRowPx, fillAttLibPx, 2, colors, nums, 0, 0, 0, 0);
		}
		child.setFillAttLib(fillAttLibPx);
		// The recorder must be non-null; it receives the old id so the change can be undone.
		recorder.add(new FillChangeRecord(shapeMediator, child, attLibOfFill, fillAttLibPx));
		return true;
	}
	
	protected static boolean isDirectionalNode(int nodeType, int remaining, int index)
	{
		switch(nodeType)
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
				// These types are directional only at index 0, and only when remaining > 0.
				return index==0 && remaining>0;
			case 114:
				// Type 114 is directional for every index below remaining.
				return index<remaining && remaining>0;
			default:
				return false;
		}
	}
	
	protected static boolean isSpecialNodeType(int nodeType)
	{
		if(isGradientType(nodeType))
			return true;
		switch(nodeType)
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
	
	protected static boolean isGradientType(int nodeType)
	{
		switch(nodeType)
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
	
	protected static boolean needsTextBox(int nodeType, int remaining, int index)
	{
		switch(nodeType)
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
				// Types 93 and 97 need a text box for every node except index 0.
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
				// By default a text box is needed whenever anything remains.
				return remaining>0;
		}
	}
	
	protected static boolean isFillCapable(int nodeType, int remaining, int index)
	{
		switch(nodeType)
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
				// Types 93 and 97 depend only on index, ignoring remaining.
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
	
	protected static int resolveTextAnchor(int nodeType, int textAt, int requestedType, int index, int count)
	{
		// Leaf types always anchor at 0, ahead of every per-type rule.
		if(isLeafNodeType(nodeType))
			return 0;
		switch (nodeType) {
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
				// By default, textAt > 0 gives 0; otherwise index 0 gives 2 and later indices give
				// 1.
				return textAt>0? 0: index<1? 2: 1;
		}
	}
	
	protected static int resolveNodeOffset(int nodeType, int requestedType, int childCount, int index, int count)
	{
		// requestedType 0 returns -1 before any type check.
		if(requestedType==0)
			return -1;
		if(isLeafNodeType(nodeType))
			return requestedType>1 ? 0: 1;
		switch (nodeType) {
			case 4:
			case 35:
			{
				int naturalSize = 1;
				if(nodeType==4)
					naturalSize += 3;
				else
					naturalSize += 2;
				// naturalSize is 4 for type 4 and 3 for type 35. For type 4, a request of 5 gives
				// 0, 4 gives 1, and 3 gives 5.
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
				return requestedType<=2 && (requestedType!=2 || count<=1) ? (requestedType==2 ? 1: requestedType==1 && count>1 ? 2: requestedType==1 ? 5: 5): 0;
			case 62:
				return requestedType>1 ? 0: 2;
			case 82:
			case 83:
			case 84:
			case 85:
			case 107:
				return requestedType>2 ? 0: requestedType==2 ? 1: requestedType==1 ? 5: 2;
			case 87:
				return requestedType>3 ? 0: requestedType==3 ? 1: requestedType==2 ? 3: requestedType==1 ? 5: 2;
			case 93:
			case 97:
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
	
	protected static int resolveNodeOffsetReverse(int nodeType, int requestedType, int childCount, int index, int count)
	{
		// This variant returns -1 on an empty child count rather than on requestedType 0.
		if(childCount==0)
			return -1;
		if(isLeafNodeType(nodeType))
			return requestedType>0 ? 0: 1;
		switch (nodeType) {
			case 4:
			case 35:
			case 99:
			{
				int naturalSize = nodeType==4 ? 3: 2;
				// Thresholds here are one lower than in resolveNodeOffset: 3 for type 4, and 2 for
				// types 35 and 99.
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
				return requestedType==0 ? 7: requestedType==1 ? 1: 0;
			default:
				return requestedType>=1 ? 0: 2;
		}
	}
	
	protected static boolean isGroupNodeType(int nodeType)
	{
		switch(nodeType)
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
	
	protected static int getNodeLevel(int nodeType)
	{
		switch(nodeType)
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
	
	protected static int getDirectionOffset(int nodeType, int requestedType, int index, boolean directionFlag, int count, int level)
	{
		// The first index moving with directionFlag, or the last moving without it, has no
		// neighbour and gives -1. With count 0 and no flag, every index gives -1.
		if(index==0 && directionFlag)
			return -1;
		else if(index>=count-1 && !directionFlag)
			return -1;
		if(isLeafNodeType(nodeType))
			return requestedType>0 ? 0: 1;
		switch (nodeType) {
			case 53:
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
				// cflg is 3 for type 4, 2 for types 35 and 87, and 1 otherwise; requests above it
				// give 0.
				int cflg = 1;
				switch(nodeType)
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
	
	protected static boolean isLeafNodeType(int nodeType)
	{
		switch(nodeType)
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
	
	protected static ISolidObject[] getOrderedObjects(ISolidObject[] children, JalsaLioShape jalsaLio)
	{
		int flag = JalsaLioLayout.getNodeFlag(jalsaLio.getJalsaLio_Type(), true);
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
		collectMatching(employeeList, childNodes, orderChildren);
		// Children whose column matches no employee node are dropped, so the result can be shorter
		// than the input.
		children = new ISolidObject[orderChildren.size()];
		// This fills the array in reverse; collected [a, b, c] becomes [c, b, a].
		for(int i=0, j=orderChildren.size()-1; j>=0; i++, j--)
		{
			children[i] = orderChildren.get(j);
		}
		return children;
	}
	
	private static void collectMatching(ISolidObject[] srcNodes, ArrayList<ISolidObject> columns, ArrayList<ISolidObject> orderChildren)
	{
		// A null employee list is treated as empty.
		int colN = srcNodes==null? 0: srcNodes.length;
		for(int i=0; i<colN; i++)
		{
			int nodeType = srcNodes[i].getJalsaLio_NodeType();
			// The array gets the employee-tree object, not the passed child; the two are matched
			// only by column number. Each match removes one column entry, so a column is claimed
			// at most once.
			if(removeMatchingColumn(columns, srcNodes[i].getColumnNumber()))
			{
				orderChildren.add(srcNodes[i]);
			}
			// Type 4 nodes are searched depth-first, with the parent placed before its employees.
			if(nodeType==4)
			{
				collectMatching(srcNodes[i].getEmployeeObjects(), columns, orderChildren); 
			}
			// The search stops early once every requested column has been matched.
			if(columns.size()<1)
				break;
		}
	}
	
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
	
	protected static int getNodeCategory(int nodeType, int childCount, int index)
	{
		if(isLeafNodeType(nodeType))
			return 0;
		switch(nodeType)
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
				return childCount> 1 ? 3: 2;
			case 98:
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
				// Type 110 falls into category 0 below five children and category 1 from five up.
				return childCount < 5? 0: 1;
			case 114:
				return 7;
			default:
				return 1;
		}
	}
	
}
