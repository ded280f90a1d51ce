package app.jalsalio.model;

import app.editor.util.GalleryActions;
import app.model.shape.JalsaLioNode;
import app.jalsalio.load.JalsaLioBuilder;
import app.office.xml.XmlUtil;
import emo.interfaces.graphics.ISolidObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.dom4jyz.Element;

public class LayoutApplier {
	
	
	/**
	 * 创建形状
	 */
	private void buildShapes(DiagramNode2 node, ArrayList shapes){
		// 创建形状
		if(!JalsaLioUtil.isLevelLayout(context.layoutType)){
			JalsaLioNode shape = createShape(node);
			// A node without a visible shape adds nothing here, but its children are still built,
			// so hierarchy and grouping are unaffected.
			if(shape == null){
				// 不影响层级关系和分组
			} else {
				shapes.add(shape);
				// 记录下节点对应的形状
				if(context.shapeInfos == null){
					context.shapeInfos = new HashMap();
				}
				context.shapeInfos.put(shape, node);
				
				// extraMap is optional and is filled by model id only when the caller supplied
				// one.
				if(context.extraMap != null){
					context.extraMap.put(node.modelId, shape);
				}
				// 段落_富文本_颜色
				JalsaLioTextConverter treater = new JalsaLioTextConverter(basePath);
				List paragraphList = new ArrayList();
				Element shapeParagrah0 = treater.createParagraphs(node, shape, paragraphList, context.diagramType == 28);
				// Paragraphs are set only when some were produced; otherwise the shape keeps its
				// own.
				if(paragraphList.size() > 0){
					shape.setParagraphs(paragraphList);
				}
				if(shapeParagrah0 != null){
					if(context.xmlNodes == null){
						context.xmlNodes = new HashMap();
					}
					context.xmlNodes.put(shape, shapeParagrah0);
				}
				// 锁定属性
				JalsaLioUtil.applyLocks(shape, new int[]{
						node.lockMove + node.lockMoveExtra,
						node.lockResize + node.lockResizeExtra,
						node.lockRotate,
						node.lockSelect,
						node.lockTextEdit,
						node.lockGroup
						});
				if(node.rotation != null){
					shape.setJalsaLioChangeRotateAngle(true);
					// The node rotation is stored in 60000ths of a degree, e.g. "5400000" becomes
					// 90. Text that does not parse counts as 0.
					shape.setRotateAngle(GalleryActions.parseFloat(node.rotation, 0f) / 60000f);
				}
				if(node.flipV != null && GalleryActions.parseInt(node.flipV, 0) == 1){
					shape.setVerticalFlip(true);
				}
				if(node.flipH != null && GalleryActions.parseInt(node.flipH, 0) == 1){
					shape.setHorizontalFlip(true);
				}
			}
			if(node == null){
				return;
			}
			List children = node.children;
			if(children == null || children.size() == 0){
				return;
			}
			// Flow containers get a null placeholder ahead of their children's shapes, so anything
			// reading this list must accept null entries.
			if(isFlowNode(node.presName)){
				// 占位
				shapes.add(null);
			}
			for(int i = 0, size = children.size(); i < size; i++){
				buildShapes((DiagramNode2)children.get(i), shapes);
			}
			return;
		}
		// 逐级构建
		levelEntries = new ArrayList();
		buildShapesWithLevel(node, shapes, 0);
	}
	
	private ArrayList levelEntries;
	
	private void buildShapesWithLevel(DiagramNode2 node, ArrayList shapes, int level){
		// 创建形状
		JalsaLioNode shape = createShape(node);
		if(shape == null){
			// 不影响层级关系和分组
		} else {
			levelEntries.add(new NodeShape(context.layoutType, level, node, shape));
			shapes.add(shape);
			// 记录下节点对应的形状
			if(context.shapeInfos == null){
				context.shapeInfos = new HashMap();
			}
			context.shapeInfos.put(shape, node);
			
			if(context.extraMap != null){
				context.extraMap.put(node.modelId, shape);
			}
			// 段落_富文本_颜色
			JalsaLioTextConverter treater = new JalsaLioTextConverter(basePath);
			List paragraphList = new ArrayList();
			Element shapeParagrah0 = treater.createParagraphs(node, shape, paragraphList, context.diagramType == 28);
			if(paragraphList.size() > 0){
				shape.setParagraphs(paragraphList);
			}
			if(shapeParagrah0 != null){
				if(context.xmlNodes == null){
					context.xmlNodes = new HashMap();
				}
				context.xmlNodes.put(shape, shapeParagrah0);
			}
			// 锁定属性
			JalsaLioUtil.applyLocks(shape, new int[]{
					node.lockMove + node.lockMoveExtra,
					node.lockResize + node.lockResizeExtra,
					node.lockRotate,
					node.lockSelect,
					node.lockTextEdit,
					node.lockGroup
					});
			if(node.rotation != null){
				shape.setJalsaLioChangeRotateAngle(true);
				shape.setRotateAngle(GalleryActions.parseFloat(node.rotation, 0f) / 60000f);
			}
			final int layoutType = layout.getLayoutType(node);
			// -1 means the layout gives no type for this node, so the shape keeps its default.
			if(layoutType != -1){
				shape.setJalsaLioLayoutType(layoutType);
			}
		}
		List children = node.children;
		if(children == null || children.size() == 0){
			return;
		}
		// Raised once before the loop, so every child sits one level below its parent, even when
		// the parent had no shape.
		level ++;
		for(int i = 0, size = children.size(); i < size; i++){
			buildShapesWithLevel((DiagramNode2)children.get(i), shapes, level);
		}
		return;
	}
	
	/**
	 * 是否是用于布局的节点
	 */
	private boolean isFlowNode(String name){
		switch(context.layoutType){
		case 11:
			if("vertFlow".equals(name)){
				return true;
			}
			break;
		case 15:
			if("compNode".equals(name)){
				return true;
			}
			break;
		case 23:
			if("linNode".equals(name)){
				return true;
			}
			break;
		case 30:
			if("boxAndChildren".equals(name) || "arrowAndChildren".equals(name)){
				return true;
			}
			break;
		}
		return false;
	}
	
	/**
	 * 创建形状
	 */
	private JalsaLioNode createShape(DiagramNode2 node){
		final Element shape = layout.getShapeElement(node);
		if(shape == null || !isGeometryVisible(shape, node)){
			return null;
		}
		Element prstGeom = node.spPr != null ? node.spPr.element("prstGeom") : null;
		// A preset geometry in spPr takes precedence over the layout's shape type and skips the
		// layout rotation.
		if(prstGeom != null){
			int type = JalsaLioUtil.getPresetType(prstGeom.attributeValue("prst"));
			if(type != -1){
				JalsaLioNode shape2 = new JalsaLioNode(context.sheet, 1, type, null, null);
				context.initShape(shape2);
				shape2.setPresetShape(true);
				return shape2;
			}
		}
		int type = JalsaLioUtil.getShapeType(shape.attributeValue("type"), context.layoutType);
		// An unknown layout shape type falls back to type 1.
		if(type == -1){
			type = 1;
		}
		JalsaLioNode shape2 = new JalsaLioNode(context.sheet, 1, type, null, null);
		context.initShape(shape2);
		
		String angle = shape.attributeValue("rot");
		if(angle != null){
			// The layout's own "rot" value is applied as it stands, without the 60000 scaling used
			// for node rotation.
			shape2.setRotateAngle(GalleryActions.parseFloat(angle, 0f));
		}
		
		return shape2;
	}
	
	/**
	 * 计算子节点是父节点的第几个子形状
	 */
	private int findChildIndex(ISolidObject p, ISolidObject c){
		if(p == null || c == null){
			return -1;
		}
		final int type = c.getNodeType();
		if(type == 2){
			return -1;
		}
		if(type == 3){
			// Both p and c must already be keys in shapeInfos. The id comes from the first
			// nodeType 6 entry in c's other child nodes. The result is its index inside the
			// children of one of p's other child nodes. If no such entry exists, id stays null and
			// -1 is returned.
			List children = ((DiagramNode2)context.shapeInfos.get(p)).otherChildNodes;
			if(children != null){
				String id;
				DiagramNode2 node;
				List children2 = ((DiagramNode2)context.shapeInfos.get(c)).otherChildNodes;
				id = null;
				for(int i0 = 0, size0 = children2.size(); i0 < size0; i0++){
					node = (DiagramNode2)children2.get(i0);
					if(node != null && node.nodeType == 6){
						id = node.modelId;
						break;
					}
				}
				List temp;
				for(int i0 = 0, size0 = children.size(); i0 < size0; i0++){
					node = (DiagramNode2)children.get(i0);
					if(node != null){
						temp = node.children;
						if(temp != null){
							for(int i1 = 0, size1 = temp.size(); i1 < size1; i1++){
								node = (DiagramNode2)temp.get(i1);
								if(node != null && node.modelId.equals(id)){
									return i1;
								}
							}
						}
					}
				}
			}
		}
		return -1;
	}
	
	/**
	 * 几何图形是否可见
	 */
	private boolean isGeometryVisible(Element shape0, DiagramNode2 node){
		String type = shape0.attributeValue("type");
		if(type == null || "none".equals(type)){
			return false;
		}
		// hideGeom="1" hides a shape only when the node is not a text child, so text children keep
		// a shape to carry their text.
		if(!isTextChild(node) && "1".equals(shape0.attributeValue("hideGeom"))){
			return false;
		}
		return true;
	}
	
	private boolean isTextChild(DiagramNode2 node){
		String name = node.presName;
		switch(context.layoutType){
		case 14:
			if("childNode".equals(name)){
				return true;
			}
			return false;
		case 28:
			if("childText_1".equals(name) || "childText_2".equals(name)
					|| "childText_3".equals(name) || "childText_4".equals(name)
					|| "childText_5".equals(name) || "childText_6".equals(name)
					|| "childText_7".equals(name)){
				return true;
			}
			break;
		// Cases 28 and 33 fall through to the rect*ChTx check, which needs a non-empty
		// otherChildNodes list.
		case 33:
			break;
		case 52:
			if("desTx1".equals(name) || "desTx2".equals(name)
					|| "desTx3".equals(name) || "desTx4".equals(name)
					|| "desTx5".equals(name) || "desTx6".equals(name)
					|| "desTx7".equals(name)){
				return true;
			}
			return false;
		case 70:
			if("leftArrowText".equals(name) || "rightArrowText".equals(name)){
				return true;
			}
			return false;
		case 90:
			if("rootText1".equals(name) || "rootText2".equals(name)
					|| "rootText3".equals(name)){
				return true;
			}
			return false;
		case 101:
			if("ChildText1".equals(name) || "ChildText2".equals(name)){
				return true;
			}
			return false;
		case 110:
			if("circ1Tx".equals(name) || "circ2Tx".equals(name)
					|| "circ3Tx".equals(name) || "circ4Tx".equals(name)
					|| "circ5Tx".equals(name) || "circ6Tx".equals(name)
					|| "circ7Tx".equals(name)){
				return true;
			}
			return false;
		case 118:
			if("text_1".equals(name)){
				return true;
			}
			return false;
		case 119:
			if("text_1".equals(name)){
				return true;
			}
			return false;
		default:
			return false;
		}
		List others = node.otherChildNodes;
		if(others != null && others.size() > 0
				&& ("rect1ChTx".equals(name) || "rect2ChTx".equals(name)
						|| "rect3ChTx".equals(name) || "rect4ChTx".equals(name)
						|| "rect5ChTx".equals(name) || "rect6ChTx".equals(name)
						|| "rect7ChTx".equals(name))){
			return true;
		}
		return false;
	}
	
	private int [] toIntArray(ArrayList values){
		 final int size = values.size();
		 int[] result = new int[size];
		 for(int i = 0; i < size; i++){
			 // Every element must be a non-null Integer.
			 result[i] = ((Integer)values.get(i)).intValue();
		 }
		 return result;
	}
	
	private void applyAssist(final int shapeId, final int[] assist){
		if(context.objectsById == null){
			return;
		}
		// The id is boxed to Integer for the lookup. A missing map or an unknown id leaves
		// everything unchanged.
		ISolidObject shape = (ISolidObject)context.objectsById.get(shapeId);
		if(shape != null){
			shape.setAssist(assist);
		}
	}
	
	private void applyEmployee(final int shapeId, final int[] employee){
		if(context.objectsById == null){
			return;
		}
		ISolidObject shape = (ISolidObject)context.objectsById.get(shapeId);
		if(shape != null){
			shape.setEmployee(employee);
		}
	}
	
	// 以 Integer.MIN_VALUE 为分隔符，拆分出各组 id
	private ArrayList splitGroups(final int[] ids){
		// Each Integer.MIN_VALUE starts a group that runs to the next separator or the end, e.g.
		// [MIN,1,2,MIN,3] gives [[1,2],[3]]. Values before the first separator are dropped. A
		// trailing separator adds an empty array. Returns null for empty input or when there is no
		// separator.
		final int lastIndex = ids.length;
		if(lastIndex > 0){
			ArrayList result = new ArrayList();
			int end = -1;
			int start = 0;
			final int size = ids.length;
			while(start < size){
				if(ids[start] == Integer.MIN_VALUE){
					for(int i = start + 1; i <= size; i++){
						if(i == size || ids[i] == Integer.MIN_VALUE){
							end = i;
							break;
						}
					}
					int[] ids2 = new int[end - start - 1];
					System.arraycopy(ids, start + 1, ids2, 0, ids2.length);
					result.add(ids2);
					start = end;
					continue;
				}
				start++;
			}
			return result.size() > 0 ? result : null;
		}
		return null;
	}
	
	
	
	
	
	/*********************
	 * 资源管理
	 *********************/
	
	
	public Element lookupElement(String name){
		return layout.findElement(name);
	}
	
	
	private String basePath;
	private JalsaLioBuilder context;
	private JalsaLioLayout layout;
	public boolean active;
	
	public List getShapeList(){
		return layout.shapeList;
	}
	
	public HashMap getNodeMap(){
		return layout.nodeMap;
	}
	
	public int getDirection(){
		return JalsaLioUtil.toDirection(layout.getDefinition().direction);
	}
	
	public int getStyleIndex(){
		return JalsaLioUtil.toStyleIndex(layout.getDefinition().quickStyle);
	}
	
	/**
	 * 是否可编辑
	 */
	public boolean isEditable(){
		return !layout.locked;
	}
	
	/**
	 * 线方案对应的索引
	 */
	public int getLineStyle(){
		return JalsaLioUtil.toLineStyle(layout.getDefinition().lineStyle);
	}
	
	/**
	 * 获取对象的扩展属性
	 * 
	 * @return extLst对应的Element
	 */
	public Element getExtensionList(){
		return (Element)XmlUtil.findChild(layout.getDefinition().element, "extLst");
	}
	
	public Element getStyleElement(){
		return layout.getDefinition().style;
	}
	
	public Element getColorsElement(){
		return layout.getDefinition().colors;
	}
	
	/**
	 * 释放资源
	 */
	public void release(){
		// Can be called more than once; later calls do nothing.
		if(layout != null){
			layout.dispose();
			layout = null;
		}
	}
	
}
