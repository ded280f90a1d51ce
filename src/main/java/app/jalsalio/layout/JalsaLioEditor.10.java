package app.jalsalio.layout;

import app.jalsalio.edit.ActionList;
import app.jalsalio.layout.undo.AssistShapeWrapper;
import app.jalsalio.layout.undo.NodeTextEdit;
import app.jalsalio.shape.JalsaLioNode;
import app.model.shape.JalsaLioShape;
import app.text.model.data.DataPointer;
import emo.doors.Item;
import emo.interfaces.graphics.IShapeMediator;
import emo.interfaces.graphics.ISolidObject;
import emo.interfaces.graphics.SolidContentInterface;
import emo.system.link.ClipItem;
import java.util.ArrayList;

/**
 * 编辑智能图形元素
 */
public class JalsaLioEditor implements LayoutListener, LayoutCallback {

	/**
	 * 控制器仲裁对象
	 */
	private IShapeMediator mediator;

	/**
	 * 放入编辑中的树型节点对象
	 */
	private LayoutTree activeEdit;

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
		ISolidObject[] tmpEmployees = leader.getEmployeeObjects();
		int t_Len = tmpEmployees == null ? 0 : tmpEmployees.length;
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
			ISolidObject tmpShape = leader;
			while (preCol != iRootCol) {
				tmpShape = tmpShape.getLeaderObject();
				preCol = tmpShape.getColumnNumber();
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
				rebuildNodes(docShape, actions, docShape.getCellObjectSheet(), mediator.getActiveMasterLibs()
					, tmpEmployees, false);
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
						SolidContentInterface content = tmpEmployees[i].getDataByPointer();
						if (content != null && content instanceof DataPointer) {
							dataCount++;
						}
					}
				} else {
					dataCount = activeEdit.getChildCount();
					activeEdit.remove(iIndex);
				}
				removeColumn(lstNodes, iCurrCol);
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
					resetNodeText(node);
					addNode(docShape, node, actions);
					lstNodes.add(Integer.valueOf(node.getColumnNumber()));
					node.setLeader(iRootCol);
				} else if (type == 105 && minCount > 0 && t_Len - 1 > minCount && minCount < 9) {
					for (int i = t_Len - 1; i > minCount; i--) {
						removeColumn(lstNodes, iEmployee[i]);
						actions.addEdit(docShape.removeObject(tmpEmployees[i], 0));
					}
				} else if (minCount == 0) {
					for (int size = lstNodes.size(); size > 0; size--) {
						removeColumn(lstNodes, iEmployee[size]);
						actions.addEdit(docShape.removeObject(tmpEmployees[size], 0));
					}
				}
				setEmployeeIndexes(docShape, lstNodes, actions);
				if (ifSelect) {
					Object prevNode = null;
					// Select the next sibling. When objEdit was the last one, move back to the
					// previous sibling's last descendant.
					int iPre = iIndex < dataCount - 1 ? iIndex + 1 : iIndex - 1;
					if (iPre != -1) {
						ISolidObject ret = iPre > iIndex ? tmpEmployees[iPre] : findLastDescendant(tmpEmployees[iPre]);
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
						JalsaLioTreeNode tmpNode = (JalsaLioTreeNode) activeEdit.getChildAt(iIndex);
						for (int i = (tmpNode == null ? 0 : tmpNode.getChildCount()) - 1; i >= 0; i--) {
							if (((JalsaLioTreeNode) tmpNode.getChildAt(i)).isJalsaLioRoot()) {
								tmpNode.remove(i);
								break;
							}
						}
					}
					// The leader's whole child list is cleared, not only objEdit's entry, and the
					// leader gets the selection.
					setEmployees(actions, leader, null);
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
					reparentChildren((JalsaLioTreeNode) activeEdit.getChildAt(iIndex), iIndex, de_Len, dataOut);
				}
				int iObjIndex = JalsaLioLayout.indexOfEmployee(docShape, objEdit);
				if (bOrphan) {
					applyItemText(type, objEdit, false, JalsaLioClipBuilder.createClipItem(type, dataObjs[0], true,
							mediator, 3, iObjIndex), iObjIndex, iLayerChild, true);
					applyStyleRange(type, dataObjs[0], iObjIndex, iLayerChild + 1, 2);
					return true;
				}
				ISolidObject[] tmpDataObjs = JalsaLioLayout2.filterDataNodes(tmpEmployees);
				int td_Len = tmpDataObjs == null ? 0 : tmpDataObjs.length;
				ISolidObject ret = null;
				// All children follow objEdit's list into the target. The list is cloned so the
				// two shapes do not share one array.
				if (dataShape != null && de_Len > 0) {
					for (int i = 0; i < ed_Len; i++) {
						actions.addEdit(new AssistShapeWrapper(dEmployees[i]));
						dEmployees[i].setLeader(iMoveLeader);
					}
					setEmployees(actions, dataShape, objEdit.getEmployee().clone());
					removeColumn(lstNodes, iCurrCol);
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
					removeColumn(lstNodes, iCurrCol);
					if ((td_Len > 1 ? 4 : 0) == 0) {
						for (int size = lstNodes.size(); size > 0; size--) {
							removeColumn(lstNodes, iEmployee[size]);
							actions.addEdit(docShape.removeObject(tmpEmployees[size], 0));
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
					resetNodeText(node);
					addNode(docShape, node, actions);
					lstNodes.add(Integer.valueOf(node.getColumnNumber()));
					node.setLeader(iOldLeader);
					actions.addEdit(docShape.shiftLayer(node, false, 2));
				}
				int size = lstNodes.size();
				int[] new_Emps = new int[size];
				for (int i = 0; i < size; i++) {
					new_Emps[i] = lstNodes.get(i);
				}
				setEmployees(actions, leader, new_Emps);
				if (ifSelect && ret == null && size > 0) {
					int iPre = iIndex < td_Len - 1 ? iIndex + 1 : iIndex - 1;
					if (iPre != -1) {
						ret = iPre > iIndex ? tmpEmployees[iPre] : findLastDescendant(tmpEmployees[iPre]);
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
						JalsaLioTreeNode tmpNode = activeEdit.findNode(objEdit, iLayerChild);
						if (tmpNode != null) {
							JalsaLioTreeNode parent = (JalsaLioTreeNode) tmpNode.getParent();
							childCount = parent.getChildCount();
							parent.remove(parent.getIndex(tmpNode));
						}
					}
					if (childCount == -1) {
						childCount = 0;
						for (int i = 0; i < t_Len; i++) {
							SolidContentInterface content = tmpEmployees[i] == null ? null
									: tmpEmployees[i].getDataByPointer();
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
					int tmpIndex = 0;
					for (int i = 0; i < t_Len; i++) {
						if (iEmployee[i] != iCurrCol) {
							new_Emps[tmpIndex] = iEmployee[i];
							tmpIndex++;
						}
					}
					if (ifSelect) {
						int iPre = iIndex < childCount - 1 ? iIndex + 1 : iIndex - 1;
						if (iPre != -1) {
							ret = iPre > iIndex ? tmpEmployees[iPre] : findLastDescendant(tmpEmployees[iPre]);
						}
					}
					if (ifChck && childCount <= 4) {
						// 补充占位元素
						int layer = docShape.getLayer(leader);
						Item cellObjectSheet = docShape.getCellObjectSheet();
						int[] activeMasterLibs = mediator.getActiveMasterLibs();
						ISolidObject node = new JalsaLioNode(cellObjectSheet, 7, objEdit.getShapeType(),
								activeMasterLibs, mediator, 0);
						resetNodeText(node);
						addNodeAtLayer(docShape, node, layer, actions);
						new_Emps[new_Emps.length - 1] = node.getColumnNumber();
						node.setLeader(iOldLeader);
					}
					setEmployees(actions, leader, new_Emps);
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
					reparentChildren((JalsaLioTreeNode) activeEdit.getChildAt(iIndex), iIndex, de_Len, dataOut);
				}
				ISolidObject ret = null;
				if (dataShape != null && de_Len > 0) {
					for (int i = 0; i < ed_Len; i++) {
						actions.addEdit(new AssistShapeWrapper(dEmployees[i]));
						dEmployees[i].setLeader(iMoveLeader);
					}
					// The target's own children are removed before setEmployees replaces its list,
					// because getEmployeeObjects still returns the old ones at this point.
					actions.addEdit(docShape.shiftLayer(dataShape, true, ed_Len));
					actions.addEdit(docShape.removeObjects(dataShape.getEmployeeObjects(), 0));
					setEmployees(actions, dataShape, objEdit.getEmployee().clone());
					removeColumn(lstNodes, iCurrCol);
					ret = dataShape;
				} else if (de_Len > 0) {
					// Passing this registers the editor as the callback for the replacement.
					JalsaLioLayout2.replaceWithChild(docShape, dataObjs[0], mediator, actions, false, this);
					int iDataCol = dataObjs[0].getColumnNumber();
					ret = dataObjs[0];
					// The child's column is inserted at objEdit's position first. Removing
					// objEdit's column by value afterwards leaves the child in that slot.
					lstNodes.add(iIndex, Integer.valueOf(iDataCol));
					removeColumn(lstNodes, iCurrCol);
				} else {
					if (dEmployees != null) {
						actions.addEdit(docShape.removeObjects(dEmployees, 0));
					}
					removeColumn(lstNodes, iCurrCol);
				}
				actions.addEdit(docShape.removeObject(objEdit, 0));
				setEmployeeIndexes(leader, lstNodes, actions);
				// The layout is refreshed once here, after all child lists have changed.
				refreshLayout(docShape, actions);
				if (ifSelect && ret == null) {
					int iPre = iIndex < t_Len - 1 ? iIndex + 1 : iIndex - 1;
					if (iPre != -1) {
						ret = iPre > iIndex ? tmpEmployees[iPre] : findLastDescendant(tmpEmployees[iPre]);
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
							setEmployees(actions, dataShape, objEdit.getEmployee().clone());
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
									addNodeAtLayer(docShape, node, layer, actions);
									ISolidObject assistNode = new JalsaLioNode(cellObjectSheet, 1, 3, activeMasterLibs,
											mediator, 0);
									addNodeWithType(docShape, assistNode, layer, actions, 7);
									int nodeCol = node.getColumnNumber();
									node.setAssist(new int[] { assistNode.getColumnNumber() });
									assistNode.setLeader(nodeCol);
									node.setLeader(iMoveLeader);
									lstNodes.add(0, Integer.valueOf(nodeCol));
									applyClipItem(type, node, clips[i], iLayerChild, true);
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
						removeColumn(lstNodes, iCurrCol);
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
									addNodeAtLayer(docShape, node, layer, actions);
									ISolidObject assistNode = new JalsaLioNode(cellObjectSheet, 1, 3, activeMasterLibs,
											mediator, 0);
									addNodeWithType(docShape, assistNode, layer, actions, 7);
									new_Emps[i] = node.getColumnNumber();
									node.setAssist(new int[] { assistNode.getColumnNumber() });
									assistNode.setLeader(new_Emps[i]);
									node.setLeader(iParentCol);
									applyClipItem(type, node, clips[i], iLayerChild, true);
								}
								actions.addEdit(docShape.removeObject(childObjects[0], 0));
								c_Len = clipLen;
							} else {
								System.arraycopy(childEmployees, 0, new_Emps, 0, c_Len);
							}
						}
						if (ed_Len > 1) {
							int tmpIndex = 0;
							for (int i = 0; i < ed_Len; i++) {
								if (dEmployees[i].getColumnNumber() != iDataCol) {
									new_Emps[tmpIndex + c_Len] = dEmployees[i].getColumnNumber();
									actions.addEdit(new AssistShapeWrapper(dEmployees[i]));
									dEmployees[i].setLeader(iDataCol);
									tmpIndex++;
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
						removeColumn(lstNodes, iCurrCol);
					}
					actions.addEdit(docShape.removeObject(objEdit, 0));
					setEmployeeIndexes(leader, lstNodes, actions);
					if (ifSelect && ret == null) {
						int iPre = iIndex < t_Len - 1 ? iIndex + 1 : iIndex - 1;
						if (iPre != -1) {
							ret = iPre > iIndex ? tmpEmployees[iPre] : findLastDescendant(tmpEmployees[iPre]);
						}
					}
					if (ifSelect && ret != null) {
						mediator.select(ret, true, false, true);
					}
					return true;
				}
				// 删除上级，将对应级别的下级一并删除
				if (activeEdit != null) {
					JalsaLioTreeNode tmpNode = activeEdit.findNode(objEdit, iLayerChild);
					for (int i = (tmpNode == null ? 0 : tmpNode.getChildCount()) - 1; i >= 0; i--) {
						if (((JalsaLioTreeNode) tmpNode.getChildAt(i)).getColumnNumber() == iCurrCol) {
							tmpNode.remove(i);
							break;
						}
					}
				}
				ISolidObject ret = null;
				if (t_Len > 1) {
					int[] new_Emps = new int[t_Len - 1];
					int tmpIndex = 0;
					for (int i_Emp = 0; i_Emp < t_Len; i_Emp++) {
						if (iEmployee[i_Emp] != iCurrCol) {
							new_Emps[tmpIndex] = iEmployee[i_Emp];
							tmpIndex++;
						}
					}
					int iPre = iIndex < iEmployee.length - 1 ? iIndex + 1 : iIndex - 1;
					if (iPre != -1) {
						ret = iPre > iIndex ? tmpEmployees[iPre] : findLastDescendant(tmpEmployees[iPre]);
					}
					// 将添加时改变的朝向还原
					if (type == 30 && iLayerChild == 0 && iIndex == t_Len - 1) {
						// iIndex - 1 is at least 0 here, because t_Len > 1 and iIndex is the last
						// position.
						actions.addEdit(new AssistShapeWrapper(tmpEmployees[iIndex - 1]));
						tmpEmployees[iIndex - 1].changeType(1);
						tmpEmployees[iIndex - 1].setShapeTypeSM(1);
					}
					setEmployees(actions, leader, new_Emps);
				} else {
					setEmployees(actions, leader, null);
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
							: (ISolidObject) docShape.getCellObjectSheet().getObjectById(49, iEmps[iPre]);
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
						setEmployees(actions, dataShape, objEdit.getEmployee().clone());
						removeColumn(lstNodes, iCurrCol);
						ret = dataShape;
					} else if (de_Len > 0) {
						actions.addEdit(new AssistShapeWrapper(dataObjs[0]));
						int iDataCol = dataObjs[0].getColumnNumber();
						int[] new_Emps = ed_Len - 1 == 0 ? null : new int[ed_Len - 1];
						if (ed_Len > 1) {
							int tmpIndex = 0;
							for (int i = 0; i < ed_Len; i++) {
								if (dEmployees[i].getColumnNumber() != iDataCol) {
									new_Emps[tmpIndex] = dEmployees[i].getColumnNumber();
									actions.addEdit(new AssistShapeWrapper(dEmployees[i]));
									dEmployees[i].setLeader(iDataCol);
									tmpIndex++;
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
							actions.addEdit(docShape.shiftLayer(dataObjs[0], false, assist.length));
						}
					} else {
						if (dEmployees != null) {
							actions.addEdit(docShape.removeObjects(dEmployees, 0));
						}
						ISolidObject[] assistObjects = objEdit.getAssistObjects();
						if (assistObjects != null) {
							actions.addEdit(docShape.removeObjects(assistObjects, 0));
						}
						removeColumn(lstNodes, iCurrCol);
					}
					actions.addEdit(docShape.removeObject(objEdit, 0));
					setEmployeeIndexes(leader, lstNodes, actions);
					if (ifSelect && ret == null) {
						int iPre = iIndex < t_Len - 1 ? iIndex + 1 : iIndex - 1;
						if (iPre != -1) {
							ret = iPre > iIndex ? tmpEmployees[iPre] : findLastDescendant(tmpEmployees[iPre]);
						}
					}
					if (ifSelect && ret != null) {
						mediator.select(ret, true, false, true);
					}
					return true;
				}
				// 删除上级，将对应级别的下级一并删除
				if (activeEdit != null) {
					JalsaLioTreeNode tmpNode = activeEdit.findNode(objEdit, iLayerChild);
					for (int i = (tmpNode == null ? 0 : tmpNode.getChildCount()) - 1; i >= 0; i--) {
						if (((JalsaLioTreeNode) tmpNode.getChildAt(i)).getColumnNumber() == iCurrCol) {
							tmpNode.remove(i);
							break;
						}
					}
					// At top level, the tree node that was found is removed as well.
					if (iLayerChild == 0) {
						activeEdit.remove(tmpNode);
					}
				}
				ISolidObject ret = null;
				if (t_Len > 1) {
					int[] new_Emps = new int[t_Len - 1];
					int tmpIndex = 0;
					for (int i_Emp = 0; i_Emp < t_Len; i_Emp++) {
						if (iEmployee[i_Emp] != iCurrCol) {
							new_Emps[tmpIndex] = iEmployee[i_Emp];
							tmpIndex++;
						}
					}
					int iPre = iIndex < iEmployee.length - 1 ? iIndex + 1 : iIndex - 1;
					if (iPre != -1) {
						ret = iPre > iIndex ? tmpEmployees[iPre] : findLastDescendant(tmpEmployees[iPre]);
					}
					// 将添加时改变的朝向还原
					if (type == 30 && iLayerChild == 0 && iIndex == t_Len - 1) {
						actions.addEdit(new AssistShapeWrapper(tmpEmployees[iIndex - 1]));
						tmpEmployees[iIndex - 1].changeType(1);
						tmpEmployees[iIndex - 1].setShapeTypeSM(1);
					}
					setEmployees(actions, leader, new_Emps);
				} else {
					setEmployees(actions, leader, null);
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
							: (ISolidObject) docShape.getCellObjectSheet().getObjectById(49, iEmps[iPre]);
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
				int iNdx = !JalsaLioLayout.keepsNodeIndex(type) && !hasDataEmployee && dEmployees != null && de_Len != 0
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
							setEmployees(actions, dataShape, objEdit.getEmployee().clone());
						}
						removeColumn(lstNodes, iCurrCol);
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
							int tmpIndex = 0;
							for (int i = 0; i < ed_Len; i++) {
								if (dEmployees[i].getColumnNumber() != iDataCol) {
									ISolidObject n_Node = JalsaLioLayout2.findMatchingChild(docShape, dEmployees[i],
											bDepth, isExtract);
									if (n_Node != null) {
										actions.addEdit(new AssistShapeWrapper(n_Node));
										n_Node.setLeader(iAssistLeader);
									}
									new_Emps[tmpIndex + c_Len] = dEmployees[i].getColumnNumber();
									actions.addEdit(new AssistShapeWrapper(dEmployees[i]));
									dEmployees[i].setLeader(iDataCol);
									tmpIndex++;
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
						removeColumn(lstNodes, iCurrCol);
					}
					// Related objects are removed while objEdit still exists.
					removeRelatedObjects(docShape, actions, objEdit, bDepth, isExtract);
					actions.addEdit(docShape.removeObject(objEdit, 0));
					setEmployeeIndexes(leader, lstNodes, actions);
					if (ifSelect && ret == null) {
						int iPre = iIndex < t_Len - 1 ? iIndex + 1 : iIndex - 1;
						if (iPre != -1) {
							ret = iPre > iIndex ? tmpEmployees[iPre] : findLastDescendant(tmpEmployees[iPre]);
						}
					}
					if (ifSelect && ret != null) {
						mediator.select(ret, true, false, true);
					}
					return true;
				}
				// 删除上级，将对应级别的下级一并删除
				if (activeEdit != null) {
					JalsaLioTreeNode tmpNode = activeEdit.findNode(objEdit, iLayerChild);
					for (int i = (tmpNode == null ? 0 : tmpNode.getChildCount()) - 1; i >= 0; i--) {
						if (((JalsaLioTreeNode) tmpNode.getChildAt(i)).getColumnNumber() == iCurrCol) {
							tmpNode.remove(i);
							break;
						}
					}
					if (iLayerChild == 0) {
						activeEdit.remove(tmpNode);
					}
				}
				ISolidObject ret = null;
				if (t_Len > 1) {
					int[] new_Emps = new int[t_Len - 1];
					int tmpIndex = 0;
					for (int i_Emp = 0; i_Emp < t_Len; i_Emp++) {
						if (iEmployee[i_Emp] != iCurrCol) {
							new_Emps[tmpIndex] = iEmployee[i_Emp];
							tmpIndex++;
						}
					}
					int iPre = iIndex < iEmployee.length - 1 ? iIndex + 1 : iIndex - 1;
					if (iPre != -1) {
						ret = iPre > iIndex ? tmpEmployees[iPre] : findLastDescendant(tmpEmployees[iPre]);
					}
					// 将添加时改变的朝向还原
					if (type == 30 && iLayerChild == 0 && iIndex == t_Len - 1) {
						actions.addEdit(new AssistShapeWrapper(tmpEmployees[iIndex - 1]));
						tmpEmployees[iIndex - 1].changeType(1);
						tmpEmployees[iIndex - 1].setShapeTypeSM(1);
					}
					setEmployees(actions, leader, new_Emps);
				} else {
					setEmployees(actions, leader, null);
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
							: (ISolidObject) docShape.getCellObjectSheet().getObjectById(49, iEmps[iPre]);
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
							int tmpIndex = 0;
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
									new_Emps[i] = dataEmployees[tmpIndex];
									tmpIndex++;
									actions.addEdit(docShape.removeObject(dEmployees[i], 0));
								}
							}
							setEmployees(actions, dataShape, new_Emps);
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
								actions.addEdit(docShape.shiftLayer(dataShape, true, ed_Len));
							}
							setEmployees(actions, dataShape, objEdit.getEmployee().clone());
						}
					} else if (ed_Len > 0) {
						for (int i = ed_Len - 1; i >= 0; i--) {
							dEmployees[i].setLeader(iMoveLeader);
							lstNodes.add(0, Integer.valueOf(dEmployees[i].getColumnNumber()));
						}
					}
					removeColumn(lstNodes, iCurrCol);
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
						int tmpIndex = 0;
						for (int i = 0; i < ed_Len; i++) {
							if (dEmployees[i].getColumnNumber() != iDataCol) {
								ISolidObject n_Node = JalsaLioLayout2.findMatchingChild(docShape, dEmployees[i], false,
										false);
								if (n_Node != null) {
									actions.addEdit(new AssistShapeWrapper(n_Node));
									n_Node.setLeader(iAssistLeader);
								}
								new_Emps[tmpIndex + c_Len] = dEmployees[i].getColumnNumber();
								actions.addEdit(new AssistShapeWrapper(dEmployees[i]));
								dEmployees[i].setLeader(iDataCol);
								tmpIndex++;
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
						actions.addEdit(docShape.shiftLayer(dataObjs[0], true, de_Len - 1));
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
					removeColumn(lstNodes, iCurrCol);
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
						ret = iPre > iIndex ? tmpEmployees[iPre] : findLastDescendant(tmpEmployees[iPre]);
					}
				}
				if (ifSelect && ret != null) {
					mediator.select(ret, true, false, true);
				}
				return true;
			}
			// 删除上级，将对应级别的下级一并删除
			if (activeEdit != null) {
				JalsaLioTreeNode tmpNode = activeEdit.findNode(objEdit, iLayerChild);
				for (int i = (tmpNode == null ? 0 : tmpNode.getChildCount()) - 1; i >= 0; i--) {
					if (((JalsaLioTreeNode) tmpNode.getChildAt(i)).getColumnNumber() == iCurrCol) {
						tmpNode.remove(i);
						break;
					}
				}
				if (iLayerChild == 0) {
					activeEdit.remove(tmpNode);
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
					int tmpIndex = 0;
					for (int i_Emp = 0; i_Emp < t_Len; i_Emp++) {
						if (iEmployee[i_Emp] != iCurrCol) {
							new_Emps[tmpIndex] = iEmployee[i_Emp];
							tmpIndex++;
						}
					}
					int iPre = iIndex < iEmployee.length - 1 ? iIndex + 1 : iIndex - 1;
					if (iPre != -1) {
						ret = iPre > iIndex ? tmpEmployees[iPre] : findLastDescendant(tmpEmployees[iPre]);
					}
					// 将添加时改变的朝向还原
					if (type == 30 && iLayerChild == 0 && iIndex == t_Len - 1) {
						actions.addEdit(new AssistShapeWrapper(tmpEmployees[iIndex - 1]));
						tmpEmployees[iIndex - 1].changeType(1);
						tmpEmployees[iIndex - 1].setShapeTypeSM(1);
					}
					setEmployees(actions, leader, new_Emps);
				} else {
					setEmployees(actions, leader, null);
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
						: (ISolidObject) docShape.getCellObjectSheet().getObjectById(49, iEmps[iPre]);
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
				JalsaLioTreeNode tmpNode = (JalsaLioTreeNode) activeEdit.getChildAt(iIndex);
				for (int i = (tmpNode == null ? 0 : tmpNode.getChildCount()) - 1; i >= 0; i--) {
					if (((JalsaLioTreeNode) tmpNode.getChildAt(i)).isJalsaLioRoot()) {
						tmpNode.remove(i);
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
					int tmpIndex = 0;
					for (int i_Emp = 0; i_Emp < t_Len; i_Emp++) {
						if (iEmployee[i_Emp] != iCurrCol) {
							new_Emps[tmpIndex] = iEmployee[i_Emp];
							tmpIndex++;
						}
					}
					setEmployees(actions, leader, new_Emps);
				} else {
					setEmployees(actions, leader, null);
				}
				// Category 1 removes objEdit. Category 2 keeps it and only clears its text.
				actions.addEdit(docShape.removeObject(objEdit, 0));
			} else {
				// The text edit is recorded before the reset so that undo can restore the text.
				actions.addEdit(new NodeTextEdit(objEdit, true));
				resetNodeText(objEdit);
			}
			if (ifSelect) {
				// Selects the next top-level item, or the same position when objEdit's position is
				// the last or only one.
				int iPre = e_Len > 1 && iIndex < e_Len - 1 ? iIndex + 1 : iIndex;
				ISolidObject selObj = (ISolidObject) docShape.getCellObjectSheet().getObjectById(49, iEmployees[iPre]);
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
				reparentChildren((JalsaLioTreeNode) activeEdit.getChildAt(iIndex), iIndex, de_Len, dataOut);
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
				resetNodeText(dataObjs[0]);
			} else if (de_Len == 0 && iNodeType == 2 && iLayerChild == 0 && type == 98 && e_Len < 3
					&& iIndex == e_Len - 1) {
				actions.addEdit(new NodeTextEdit(objEdit, true));
				resetNodeText(objEdit);
				ISolidObject ret = null;
				if (ifSelect) {
					int iPre = iIndex < e_Len - 1 ? iIndex + 1 : iIndex - 1;
					if (iPre != -1) {
						ret = iPre > iIndex ? tmpEmployees[iPre] : findLastDescendant(tmpEmployees[iPre]);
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
						int tmpIndex = 0;
						for (int i = 0; i < ed_Len; i++) {
							if (dEmployees[i].getJalsaLio_NodeType() == 4) {
								actions.addEdit(new AssistShapeWrapper(dEmployees[i]));
								dEmployees[i].setLeader(iMoveLeader);
							} else {
								new_Emps[i] = dataEmployees[tmpIndex];
								tmpIndex++;
								actions.addEdit(docShape.removeObject(dEmployees[i], 0));
							}
						}
						setEmployees(actions, dataShape, new_Emps);
					} else {
						for (int i = 0; i < ed_Len; i++) {
							actions.addEdit(new AssistShapeWrapper(dEmployees[i]));
							dEmployees[i].setLeader(iMoveLeader);
						}
						ISolidObject[] dataChildren = dataShape.getEmployeeObjects();
						if (dataChildren != null) {
							actions.addEdit(docShape.removeObjects(dataChildren, 0));
						}
						setEmployees(actions, dataShape, objEdit.getEmployee().clone());
					}
					removeColumn(lstNodes, iCurrCol);
					ret = dataShape;
				} else if (de_Len > 0) {
					// 首个下级替代当前元素
					actions.addEdit(new AssistShapeWrapper(dataObjs[0]));
					int iDataCol = dataObjs[0].getColumnNumber();
					if (ed_Len > 1) {
						int[] new_Emps = new int[ed_Len - 1];
						int tmpIndex = 0;
						for (int i = 0; i < ed_Len; i++) {
							if (dEmployees[i].getColumnNumber() != iDataCol) {
								new_Emps[tmpIndex] = dEmployees[i].getColumnNumber();
								actions.addEdit(new AssistShapeWrapper(dEmployees[i]));
								dEmployees[i].setLeader(iDataCol);
								tmpIndex++;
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
						actions.addEdit(docShape.shiftLayer(dataObjs[0], false, dataLayer - layer));
					}
				} else {
					if (dEmployees != null) {
						actions.addEdit(docShape.removeObjects(dEmployees, 0));
					}
					ISolidObject[] assistObjects = objEdit.getAssistObjects();
					if (assistObjects != null) {
						actions.addEdit(docShape.removeObjects(assistObjects, 0));
					}
					removeColumn(lstNodes, iCurrCol);
					if (type == 58 && iLayerChild == 0) {
						// For type 58, the remaining siblings are retyped from objEdit's position.
						// For type 54, removing the last item retypes the new last one.
						updateSiblingTypes(actions, tmpEmployees, 1, iIndex);
					} else if (type == 54 && iLayerChild == 0 && iIndex == t_Len - 1) {
						actions.addEdit(new AssistShapeWrapper(tmpEmployees[iIndex - 1]));
						tmpEmployees[iIndex - 1].changeType(3);
						tmpEmployees[iIndex - 1].setShapeTypeSM(3);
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
					resetNodeText(node);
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
						int[] iaRetain = new int[newLen];
						System.arraycopy(newLayout, 0, iaRetain, 0, newLen - 7);
						System.arraycopy(newLayout, newLayout.length - 7, iaRetain, newLen - 7, 7);
						for (int i = newLen; i < len; i++) {
							// newAssists[i - 7] walks exactly the dropped middle positions.
							actions.addEdit(docShape.removeObject(newAssists[i - 7], 0));
						}
						docShape.setAssist(iaRetain);
					}
				}
				if (ifSelect && ret == null) {
					int iPre = iIndex < e_Len - 1 ? iIndex + 1 : iIndex - 1;
					if (iPre != -1) {
						ret = iPre > iIndex ? tmpEmployees[iPre] : findLastDescendant(tmpEmployees[iPre]);
					}
				}
				if (ifSelect && ret != null) {
					mediator.select(ret, true, false, true);
				}
			}
		}
		return true;
	}

}
