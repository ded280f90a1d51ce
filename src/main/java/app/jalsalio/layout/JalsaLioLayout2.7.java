package app.jalsalio.layout;

import app.render.model.data.DataPointer;
import app.jalsalio.edit.ActionList;
import app.jalsalio.layout.undo.AssistShapeWrapper;
import app.jalsalio.shape.JalsaLioNode;
import app.model.shape.JalsaLioShape;
import app.text.view.DocumentCanvas;
import emo.doors.Item;
import emo.interfaces.graphics.IShapeMediator;
import emo.interfaces.graphics.ISolidObject;
import emo.system.link.ClipItem;

public class JalsaLioLayout2 {

	// Moves the node under its previous sibling and rebuilds the employee lists of the nodes
	// involved, recording each change in the action list. Returns the resolved move mode, or a
	// negative value when the move cannot be done.
	protected static int arrangeNodes(JalsaLioShape shape, ISolidObject node, IShapeMediator mediator, ActionList actions, JalsaLioEditor editor) {
		int type = shape.getJalsaLio_Type();
		int rootColumn = shape.getColumnNumber();
		int leader = node.getLeader();
		int depth = 0;
		ISolidObject leaderObject = node.getLeaderObject();
		ISolidObject topAncestor = null;
		// Walk the leader chain up to the root column. Afterwards topAncestor is the ancestor
		// directly under the root, and depth counts the steps taken. When the leader is the root
		// itself, depth stays 0 and topAncestor stays null. The chain must reach rootColumn,
		// otherwise getLeaderObject eventually fails on a missing leader.
		if (rootColumn != leader) {
			int chainColumn = leader;
			ISolidObject chainObject = leaderObject;
			while (chainColumn != rootColumn) {
				topAncestor = chainObject;
				chainObject = chainObject.getLeaderObject();
				chainColumn = chainObject.getColumnNumber();
				depth++;
			}
		}
		int nodeColumn = node.getColumnNumber();
		ISolidObject[] siblings = leaderObject.getEmployeeObjects();
		ISolidObject[] dataSiblings = filterDataNodes(siblings);
		int siblingCount = (dataSiblings == null) ? 0 : dataSiblings.length;
		// nodeIndex stays -1 when the node is not among the data siblings. The editing branches
		// below read siblings[nodeIndex - 1], so they need nodeIndex >= 1. They also use this
		// index on the unfiltered siblings and siblingColumns arrays, so data siblings must keep
		// the same positions there.
		int nodeIndex = -1;
		for (int index = 0; index < siblingCount; index++) {
			if (nodeColumn == dataSiblings[index].getColumnNumber()) {
				nodeIndex = index;
				break;
			}
		}
		int[] siblingColumns = leaderObject.getEmployee();
		// When the node hangs directly under the root, topIndex is the node's own position.
		// Otherwise it becomes the position of topAncestor among the root's employees.
		int topIndex = nodeIndex;
		int[] rootEmployees = shape.getEmployee();
		int rootEmployeeCount = rootEmployees.length;
		if (topAncestor != null)
			for (int index = 0; index < rootEmployeeCount; index++) {
				if (topAncestor.getColumnNumber() == rootEmployees[index]) {
					topIndex = index;
					break;
				}
			}
		ISolidObject[] children = node.getEmployeeObjects();
		ISolidObject[] dataChildren = filterDataNodes(children);
		int childCount = (dataChildren == null) ? 0 : dataChildren.length;
		int rangeIndex = nodeIndex;
		// rangeInfo, when present, replaces depth. rangeIndex takes rangeInfo[1] outright only
		// when the flag is non-negative and the new depth is past it. Otherwise rangeIndex keeps
		// the larger of the two.
		long[] rangeInfo = JalsaLioClipBuilder.getRangeInfo(mediator, topIndex, node, true, -1, depth, type);
		if (rangeInfo != null) {
			depth = (int)rangeInfo[0];
			int flag = JalsaLioLayout.getNodeFlagEx(type, false, topIndex, depth);
			if (flag >= 0 && depth > flag) {
				rangeIndex = (int)rangeInfo[1];
			} else {
				rangeIndex = Math.max(rangeIndex, (int)rangeInfo[1]);
			}
		}
		int mode = JalsaLioLayout.resolveNodeOffsetReverse(type, depth, rangeIndex, childCount, topIndex);
		// Without an action list or editor this is only a query: the mode is returned and nothing
		// is changed.
		if (actions == null || editor == null)
			return mode;
		if (mode < 0)
			return mode;
		if (mode == 0) {
			editor.moveSibling(type, node, topIndex, true);
			return mode;
		}
		// At depth 0 the node ends up under its previous root-level sibling, so its level is one
		// before topIndex. For example, a node at topIndex 3 gets levelIndex 2.
		int levelIndex = (depth == 0) ? (topIndex - 1) : topIndex;
		Item sheet = shape.getCellObjectSheet();
		int[] activeMasterLibs = mediator.getActiveMasterLibs();
		if (mode == 1) {
			// The sibling move comes before the clip is built. If createClipItem fails, -1 is
			// returned after the move has already been made.
			editor.moveSibling(type, node, topIndex, true);
			ClipItem clipItem = JalsaLioClipBuilder.createClipItem(type,
						node, false,
						mediator, 0, topIndex);
			if (clipItem == null)
				return -1;
			editor.canMoveWith(shape, node, actions, false, true);
			ISolidObject previous = siblings[nodeIndex - 1];
			editor.selectForEdit(previous, true);
			DataPointer dataPointer = (DataPointer)previous.getDataByPointer();
			DocumentCanvas canvas = dataPointer.getDocumentCanvas();
			// The caret position is saved before the text is applied and restored afterwards, so
			// merging the text does not move the caret.
			long position = dataPointer.getCaretPosition();
			editor.applyItemTextOptions(type, previous, true, clipItem, levelIndex, -2, false, false, false, false);
			canvas.getSelectionModel().setPosition(position);
			JalsaLioLayout.refreshOverlapState((JalsaLioNode)previous);
			JalsaLioLayout.applyNodeAlignment(type, previous,
					LayoutCalc.getNodeAlignment(type, rootEmployeeCount, levelIndex, depth + 1, 0, (JalsaLioNode)previous, shape.isLayoutFromLeftToRight()), levelIndex);
		} else if (mode == 2 || mode == 4) {
			// In this branch the clip is built before any edit, so a null clip returns -1 with
			// nothing changed.
			ClipItem clipItem = JalsaLioClipBuilder.createClipItem(type,
						node, false,
						mediator, 0, topIndex);
			if (clipItem == null)
				return -1;
			ISolidObject previous = siblings[nodeIndex - 1];
			ISolidObject[] previousChildren = filterDataNodes(previous.getEmployeeObjects());
			boolean created = false;
			// If the previous sibling has no data child, one is added and the list is read again.
			// The created flag tells applyItemTextOptions that the target is new.
			if (previousChildren == null || previousChildren.length == 0) {
				addNode(shape, previous, false, actions, false, 1, mediator, editor);
				previousChildren = filterDataNodes(previous.getEmployeeObjects());
				created = true;
			}
			ISolidObject target = previousChildren[0];
			editor.selectForEdit(target, true);
			editor.applyItemTextOptions(type, target, true, clipItem, levelIndex, depth + 1, false, created, false, false);
			DocumentCanvas canvas = ((DataPointer)target.getDataByPointer()).getDocumentCanvas();
			// The position is read after the node's own text is applied but before its children's
			// text is appended. The caret is therefore restored to the end of the node's text.
			long position = canvas.getSelectionModel().getPosition();
			for (int index = 0; index < childCount; index++) {
				ClipItem childItem = JalsaLioClipBuilder.createClipItem(type, dataChildren[index], false, mediator, 0, levelIndex);
				if (childItem != null) {
					editor.applyItemTextOptions(type, target, false, childItem, levelIndex, depth + 1, false, false, false, false);
					editor.canMoveWith(shape, dataChildren[index], actions, false, true);
				}
			}
			editor.canMoveWith(shape, node, actions, false, true);
			if (type == 62) {
				// The number of assists to keep depends on siblingCount. Counts 0–2 give 10, 3
				// gives 12, 4 gives 13, 5 gives 15, 6 gives 17, and 7 or more give 18.
				int keptCount = 10 + ((siblingCount < 3) ? 0 : ((siblingCount == 5) ? 5 : ((siblingCount >= 7) ? 8 : ((siblingCount < 5) ? (siblingCount - 1) : 7))));
				int[] assist = shape.getAssist();
				int assistCount = assist.length;
				if (keptCount < assistCount) {
					ISolidObject[] assistObjects = shape.getAssistObjects();
					int[] keptAssists = new int[keptCount];
					// The first keptCount - 7 assists and the last seven are copied; the ones in
					// between are removed. For example, with 20 assists and keptCount 13, indices
					// 6..12 are removed and 13..19 land in slots 6..12.
					int headCount = keptCount - 7;
					for (int index = 0; index < headCount; index++)
						keptAssists[index] = assist[index];
					for (int index = headCount; index < assistCount - 7; index++)
						actions.addEdit(shape.removeObject(assistObjects[index], 0));
					int from = assistCount - 7;
					int to = keptCount - 7;
					while (from < assistCount) {
						keptAssists[to] = assist[from];
						from++;
						to++;
					}
				}
			}
			JalsaLioLayout.refreshOverlapState((JalsaLioNode)target);
			JalsaLioLayout.applyNodeAlignment(type, target,
					LayoutCalc.getNodeAlignment(type, rootEmployeeCount, levelIndex, depth + 1, 0, (JalsaLioNode)target, shape.isLayoutFromLeftToRight()), levelIndex);
			canvas.getSelectionModel().setPosition(position);
		} else {
			int[] remaining;
			if (mode == 7) {
				// remaining is the sibling column list without the node. For example, [a, b, c, d]
				// with nodeIndex 2 becomes [a, b, d].
				remaining = new int[siblingCount - 1];
				System.arraycopy(siblingColumns, 0, remaining, 0, nodeIndex);
				System.arraycopy(siblingColumns, nodeIndex + 1, remaining, nodeIndex, siblingCount - nodeIndex - 1);
				ISolidObject previous = siblings[nodeIndex - 1];
				int previousColumn = previous.getColumnNumber();
				ISolidObject[] previousChildren = previous.getEmployeeObjects();
				ISolidObject[] previousDataChildren = filterDataNodes(previousChildren);
				int previousChildCount = (previousChildren == null) ? 0 : previousChildren.length;
				int previousDataCount = (previousDataChildren == null) ? 0 : previousDataChildren.length;
				// merged is never shorter than 4. Slots past the previous sibling's data children,
				// the node and the node's data children are filled from previousChildren at the
				// same index, so previousChildren must reach index 3.
				int[] merged = new int[Math.max(4, 1 + previousDataCount + childCount)];
				for (int index = 0; index < previousDataCount; index++)
					merged[index] = previousDataChildren[index].getColumnNumber();
				merged[previousDataCount] = nodeColumn;
				// A non-data child of the previous sibling that sits in a slot now taken by the
				// node is passed to canMoveWith.
				if (previousDataCount < previousChildCount)
					editor.canMoveWith(shape, previousChildren[previousDataCount], actions, false, false);
				if (childCount > 0) {
					for (int index = 0; index < childCount; index++) {
						dataChildren[index].setLeader(previousColumn);
						if (previousDataCount + 1 + index < previousChildCount)
							editor.canMoveWith(shape, previousChildren[previousDataCount + 1 + index], actions, false, false);
						merged[previousDataCount + 1 + index] = dataChildren[index].getColumnNumber();
					}
					int allChildCount = children.length;
					for (int index = childCount; index < allChildCount; index++)
						editor.canMoveWith(shape, children[index], actions, false, false);
				}
				// Example: one previous data child and no node children give [p0, node, prev[2],
				// prev[3]].
				for (int index = 1 + previousDataCount + childCount; index < 4; index++)
					merged[index] = previousChildren[index].getColumnNumber();
				// The layer moves are recorded before any employee list changes.
				actions.addEdit(shape.moveLayer(node, false, childCount));
				actions.addEdit(shape.moveLayer(previous, true, merged.length - previousDataCount));
				// The node's own list is cleared first, then it is re-parented. The previous
				// sibling receives merged, and the old leader's list is shrunk last.
				editor.setEmployees(actions, node, null);
				node.setLeader(previousColumn);
				int shapeType = LayoutCalc.getNodeShapeType(type, nodeIndex - 1, depth + 1, remaining.length);
				node.changeType(shapeType);
				node.setShapeTypeSM(shapeType);
				JalsaLioEditor.updateJalsaLioLevel(type, node, levelIndex, depth + 1);
				editor.setEmployees(actions, previous, merged);
				editor.setEmployees(actions, leaderObject, remaining);
			} else if (mode == 3) {
				remaining = new int[siblingCount - 1];
				System.arraycopy(siblingColumns, 0, remaining, 0, nodeIndex);
				System.arraycopy(siblingColumns, nodeIndex + 1, remaining, nodeIndex, siblingCount - nodeIndex - 1);
				ISolidObject previous = siblings[nodeIndex - 1];
				int previousColumn = previous.getColumnNumber();
				int[] previousEmployees = previous.getEmployee();
				int[] nodeEmployees = node.getEmployee();
				int previousCount = (previousEmployees == null) ? 0 : previousEmployees.length;
				int nodeEmployeeCount = (nodeEmployees == null) ? 0 : nodeEmployees.length;
				int[] merged = new int[1 + previousCount + nodeEmployeeCount];
				if (previousCount > 0)
					System.arraycopy(previousEmployees, 0, merged, 0, previousCount);
				merged[previousCount] = nodeColumn;
				if (nodeEmployeeCount > 0) {
					// children is indexed by the employee count here, so it must line up with
					// node.getEmployee().
					for (int index = 0; index < nodeEmployeeCount; index++)
						children[index].setLeader(previousColumn);
					System.arraycopy(nodeEmployees, 0, merged, previousCount + 1, nodeEmployeeCount);
				}
				if (type == 30) {
					// For type 30 the level offset is previousCount + 1, applied to the children
					// from last to first and then to the node. Other types shift only the node, by
					// minus its employee count.
					int levelOffset = previousCount + 1;
					if (nodeEmployeeCount > 0)
						for (int index = nodeEmployeeCount - 1; index >= 0; index--)
							editor.applyLevelChange(shape, actions, children[index], levelOffset);
					editor.applyLevelChange(shape, actions, node, levelOffset);
				} else {
					editor.applyLevelChange(shape, actions, node, -nodeEmployeeCount);
				}
				editor.setEmployees(actions, node, null);
				node.setLeader(previousColumn);
				int shapeType = LayoutCalc.getNodeShapeType(type, nodeIndex - 1, depth + 1, remaining.length);
				node.changeType(shapeType);
				node.setShapeTypeSM(shapeType);
				JalsaLioEditor.updateJalsaLioLevel(type, node, levelIndex, depth + 1);
				editor.setEmployees(actions, previous, merged);
				// With two siblings, type 98 keeps two entries. A new placeholder takes slot 1
				// instead of the list shrinking to one. Since nodeIndex must be 1 here,
				// newSiblings becomes [first sibling, placeholder].
				if (type == 98 && siblingCount == 2) {
					int[] newSiblings = new int[siblingCount];
					System.arraycopy(siblingColumns, 0, newSiblings, 0, nodeIndex);
					ISolidObject placeholder = new JalsaLioNode(sheet, 7, node.getShapeType(), activeMasterLibs, mediator, 0);
					editor.releaseDataPointer(placeholder);
					editor.addNode(shape, placeholder, actions);
					newSiblings[1] = placeholder.getColumnNumber();
					placeholder.setLeader(rootColumn);
					editor.setEmployees(actions, leaderObject, newSiblings);
				} else {
					editor.setEmployees(actions, leaderObject, remaining);
				}
			} else if (mode == 8) {
				remaining = new int[siblingCount - 1];
				System.arraycopy(siblingColumns, 0, remaining, 0, nodeIndex);
				System.arraycopy(siblingColumns, nodeIndex + 1, remaining, nodeIndex, siblingCount - nodeIndex - 1);
				ISolidObject previous = siblings[nodeIndex - 1];
				int previousColumn = previous.getColumnNumber();
				ISolidObject[] previousChildren = previous.getEmployeeObjects();
				ISolidObject[] previousDataChildren = filterDataNodes(previousChildren);
				int[] nodeEmployees = node.getEmployee();
				int previousDataCount = (previousDataChildren == null) ? 0 : previousDataChildren.length;
				int nodeEmployeeCount = (nodeEmployees == null) ? 0 : nodeEmployees.length;
				int[] merged = new int[1 + previousDataCount + childCount];
				for (int index = 0; index < previousDataCount; index++)
					merged[index] = previousDataChildren[index].getColumnNumber();
				merged[previousDataCount] = nodeColumn;
				if (childCount > 0)
					for (int index = 0; index < childCount; index++) {
						dataChildren[index].setLeader(previousColumn);
						merged[previousDataCount + 1 + index] = dataChildren[index].getColumnNumber();
						if (type == 11)
							actions.addEdit(shape.moveLayer(dataChildren[index], false, 1));
					}
				if (type == 11)
					actions.addEdit(shape.moveLayer(node, false, nodeEmployeeCount + 1));
				// A previous sibling whose children are all non-data has them removed. Likewise,
				// the node's non-data children are removed when it has no data children.
				if (previousDataCount == 0 && previousChildren != null && previousChildren.length > 0)
					actions.addEdit(shape.removeObjects(previousChildren, 0));
				int allChildCount = (children == null) ? 0 : children.length;
				if (childCount == 0 && allChildCount > 0)
					actions.addEdit(shape.removeObjects(children, 0));
				editor.setEmployees(actions, node, null);
				node.setLeader(previousColumn);
				int shapeType = LayoutCalc.getNodeShapeType(type, nodeIndex - 1, depth + 1, remaining.length);
				node.changeType(shapeType);
				node.setShapeTypeSM(shapeType);
				JalsaLioEditor.updateJalsaLioLevel(type, node, levelIndex, depth + 1);
				editor.setEmployees(actions, previous, merged);
				editor.setEmployees(actions, leaderObject, remaining);
			} else if (type == 8 || type == 22 || type == 52) {
				remaining = new int[siblingCount - 1];
				System.arraycopy(siblingColumns, 0, remaining, 0, nodeIndex);
				System.arraycopy(siblingColumns, nodeIndex + 1, remaining, nodeIndex, siblingCount - nodeIndex - 1);
				ISolidObject previous = siblings[nodeIndex - 1];
				int previousColumn = previous.getColumnNumber();
				int[] previousEmployees = previous.getEmployee();
				int[] nodeEmployees = node.getEmployee();
				int previousCount = (previousEmployees == null) ? 0 : previousEmployees.length;
				int nodeEmployeeCount = (nodeEmployees == null) ? 0 : nodeEmployees.length;
				int[] merged = new int[1 + previousCount + nodeEmployeeCount];
				if (previousCount > 0)
					System.arraycopy(previousEmployees, 0, merged, 0, previousCount);
				merged[previousCount] = nodeColumn;
				// Each AssistShapeWrapper is added to the action list before the matching
				// setLeader call, so the edit is listed ahead of the change.
				actions.addEdit(new AssistShapeWrapper(node));
				node.setLeader(previousColumn);
				int shapeType = LayoutCalc.getNodeShapeType(type, nodeIndex - 1, depth + 1, remaining.length);
				if (nodeEmployeeCount > 0) {
					for (int index = 0; index < nodeEmployeeCount; index++) {
						actions.addEdit(new AssistShapeWrapper(children[index]));
						children[index].setLeader(previousColumn);
					}
					System.arraycopy(nodeEmployees, 0, merged, previousCount + 1, nodeEmployeeCount);
				}
				if (type == 52) {
					// Type 52 gives the node four fresh children at consecutive layers starting at
					// its own layer. All of them are led by the node.
					int layer = shape.getLayer(node);
					int[] newColumns = new int[4];
					ISolidObject[] newNodes = new ISolidObject[4];
					for (int index = 0; index < 4; index++) {
						newNodes[index] = new JalsaLioNode(sheet, 1, 20, activeMasterLibs, mediator, 0);
						editor.addNodeWithType(shape, newNodes[index], layer + index, actions, 8);
						newColumns[index] = newNodes[index].getColumnNumber();
						newNodes[index].setLeader(nodeColumn);
					}
					editor.setEmployees(actions, node, newColumns);
				} else {
					int layer = shape.getLayer(node);
					// Type 8 adds its new child with kind 6 and type 22 with kind 5. Only type 8
					// also drops the node's assists.
					int nodeKind = (type == 8) ? 6 : 5;
					ISolidObject child = new JalsaLioNode(sheet, 1, shapeType, activeMasterLibs, mediator, 0);
					editor.addNodeWithType(shape, child, layer, actions, nodeKind);
					child.setLeader(nodeColumn);
					editor.setEmployees(actions, node, new int[] { child.getColumnNumber() });
					int assistCount = node.getAssistCount();
					if (type == 8 && assistCount > 0) {
						actions.addEdit(shape.removeObjects(node.getAssistObjects(), 0));
						node.setAssist(null);
					}
				}
				node.changeType(shapeType);
				node.setShapeTypeSM(shapeType);
				JalsaLioEditor.updateJalsaLioLevel(type, node, levelIndex, depth + 1);
				editor.setEmployees(actions, previous, merged);
				editor.setEmployees(actions, leaderObject, remaining);
			} else if (type == 53) {
				remaining = new int[siblingCount - 1];
				System.arraycopy(siblingColumns, 0, remaining, 0, nodeIndex);
				System.arraycopy(siblingColumns, nodeIndex + 1, remaining, nodeIndex, siblingCount - nodeIndex - 1);
				ISolidObject previous = siblings[nodeIndex - 1];
				int previousColumn = previous.getColumnNumber();
				int[] previousEmployees = previous.getEmployee();
				int[] nodeEmployees = node.getEmployee();
				int previousCount = (previousEmployees == null) ? 0 : previousEmployees.length;
				int nodeEmployeeCount = (nodeEmployees == null) ? 0 : nodeEmployees.length;
				int[] merged = new int[1 + previousCount + nodeEmployeeCount];
				if (previousCount > 0)
					System.arraycopy(previousEmployees, 0, merged, 0, previousCount);
				merged[previousCount] = nodeColumn;
				int shapeType = LayoutCalc.getNodeShapeType(type, nodeIndex - 1, depth + 1, remaining.length);
				if (nodeEmployeeCount > 0) {
					for (int index = 0; index < nodeEmployeeCount; index++) {
						actions.addEdit(new AssistShapeWrapper(children[index]));
						children[index].setLeader(previousColumn);
					}
					System.arraycopy(nodeEmployees, 0, merged, previousCount + 1, nodeEmployeeCount);
				}
				// Placeholder count from previousCount: 0 or 3 gives 2, 1 gives 1, and any other
				// count gives 0. Placeholders are added only when the node was the second sibling.
				int placeholderCount = (previousCount != 0 && previousCount != 3) ? ((previousCount == 1) ? 1 : 0) : 2;
				if (nodeIndex == 1 && placeholderCount > 0) {
					int[] newColumns = new int[placeholderCount];
					for (int index = 0; index < placeholderCount; index++) {
						ISolidObject placeholder = new JalsaLioNode(sheet, 1, shapeType, activeMasterLibs, mediator, 0);
						editor.addNodeOfType(shape, placeholder, actions, 7);
						placeholder.setLeader(nodeColumn);
						newColumns[index] = placeholder.getColumnNumber();
					}
					editor.setEmployees(actions, node, newColumns);
				} else {
					editor.setEmployees(actions, node, null);
				}
				node.setLeader(previousColumn);
				node.changeType(shapeType);
				node.setShapeTypeSM(shapeType);
				// When the node was the second sibling and at least two siblings remain, its
				// assists move to its former next sibling. After removal that sibling is
				// remaining[1], which is siblings[2]. A clone is passed so the two nodes do not
				// share one array. In every other case the node's assists are removed.
				if (nodeIndex == 1 && remaining.length >= 2) {
					int[] assist = node.getAssist();
					ISolidObject[] assistObjects = node.getAssistObjects();
					for (int index = 0; index < assist.length; index++)
						assistObjects[index].setLeader(remaining[nodeIndex]);
					editor.setAssists(actions, siblings[nodeIndex + 1], (int[])assist.clone());
				} else {
					ISolidObject[] assistObjects = node.getAssistObjects();
					if (((assistObjects == null) ? 0 : assistObjects.length) > 0) {
						actions.addEdit(shape.removeObjects(assistObjects, 0));
						node.setAssist(null);
					}
				}
				JalsaLioEditor.updateJalsaLioLevel(type, node, levelIndex, depth + 1);
				editor.setEmployees(actions, previous, merged);
				editor.setEmployees(actions, leaderObject, remaining);
			} else if (type == 82) {
				remaining = new int[siblingCount - 1];
				System.arraycopy(siblingColumns, 0, remaining, 0, nodeIndex);
				System.arraycopy(siblingColumns, nodeIndex + 1, remaining, nodeIndex, siblingCount - nodeIndex - 1);
				ISolidObject previous = siblings[nodeIndex - 1];
				int previousColumn = previous.getColumnNumber();
				int[] previousEmployees = previous.getEmployee();
				int[] nodeEmployees = node.getEmployee();
				int previousCount = (previousEmployees == null) ? 0 : previousEmployees.length;
				int nodeEmployeeCount = (nodeEmployees == null) ? 0 : nodeEmployees.length;
				int[] merged = new int[1 + previousCount + nodeEmployeeCount];
				if (previousCount > 0)
					System.arraycopy(previousEmployees, 0, merged, 0, previousCount);
				merged[previousCount] = nodeColumn;
				actions.addEdit(new AssistShapeWrapper(node));
				node.setLeader(previousColumn);
				if (nodeEmployeeCount > 0) {
					for (int index = 0; index < nodeEmployeeCount; index++) {
						actions.addEdit(new AssistShapeWrapper(children[index]));
						children[index].setLeader(previousColumn);
					}
					System.arraycopy(nodeEmployees, 0, merged, previousCount + 1, nodeEmployeeCount);
				}
				// The new child's layer is the sum of the employee counts of all siblings before
				// the node.
				int layer = 0;
				for (int index = 0; index < nodeIndex; index++)
					layer += siblings[index].getEmployeeCount();
				int childType = LayoutCalc.getAssistShapeType(type, nodeIndex - 1, depth + 2, 0, remaining.length);
				ISolidObject child = new JalsaLioNode(sheet, 1, childType, activeMasterLibs, mediator, 0);
				editor.addNodeWithType(shape, child, layer, actions, 7);
				child.setLeader(nodeColumn);
				editor.setEmployees(actions, node, new int[] { child.getColumnNumber() });
				JalsaLioEditor.updateJalsaLioLevel(type, node, levelIndex, depth + 1);
				editor.setEmployees(actions, previous, merged);
				editor.setEmployees(actions, leaderObject, remaining);
			} else {
				if (type == 93 || type == 97) {
					remaining = new int[siblingCount - 1];
					System.arraycopy(siblingColumns, 0, remaining, 0, nodeIndex);
					System.arraycopy(siblingColumns, nodeIndex + 1, remaining, nodeIndex, siblingCount - nodeIndex - 1);
					ISolidObject previous = siblings[nodeIndex - 1];
					int previousColumn = previous.getColumnNumber();
					int[] previousEmployees = previous.getEmployee();
					int[] nodeEmployees = node.getEmployee();
					int previousCount = (previousEmployees == null) ? 0 : previousEmployees.length;
					int nodeEmployeeCount = (nodeEmployees == null) ? 0 : nodeEmployees.length;
					int[] merged = new int[1 + previousCount + nodeEmployeeCount];
					if (previousCount > 0)
						System.arraycopy(previousEmployees, 0, merged, 0, previousCount);
					merged[previousCount] = nodeColumn;
					ISolidObject connector = findMatchingChild(shape, node, true, false);
					// Only a node that was the second child directly under the root changes layer.
					// The shift is 1, plus 1 for an existing connector, plus the assists counted
					// on each of the previous sibling's children.
					if (topIndex == 1 && depth == 0) {
						int layerShift = 1 + ((connector == null) ? 0 : 1);
						if (previousCount > 0) {
							ISolidObject[] previousChildren = previous.getEmployeeObjects();
							for (int index = 0; index < previousCount; index++)
								layerShift += countAssists(previousChildren[index], 2);
						}
						actions.addEdit(shape.moveLayer(node, true, layerShift));
					}
					int nodeType = node.getNodeType();
					if (connector != null) {
						actions.addEdit(new AssistShapeWrapper(connector));
						connector.setLeader(previousColumn);
					} else {
						int connectorType = 34;
						int layer = shape.getLayer(node);
						connector = new JalsaLioNode(sheet, 1, connectorType, activeMasterLibs, mediator, 0);
						editor.addNodeWithType(shape, connector, layer, actions, 8);
						connector.setLeader(previousColumn);
						// A new connector gets node type 3 when the node's type is 4, otherwise 2.
						connector.setNodeType((nodeType == 4) ? 3 : 2);
						connector.setEmployeeTarget(nodeColumn);
					}
					// Node types 1 and 4 always take the connector's type, falling back to 3 or 2
					// as above. Type 0 takes it only when a connector exists, and any other type
					// is left as it is.
					if (nodeType != 1 && nodeType != 4) {
						if (connector != null && nodeType == 0)
							node.setNodeType(connector.getNodeType());
					} else {
						node.setNodeType((connector != null) ? connector.getNodeType() : ((nodeType == 4) ? 3 : 2));
					}
					editor.setEmployees(actions, node, null);
					node.setLeader(previousColumn);
					if (nodeEmployeeCount > 0) {
						for (int index = 0; index < nodeEmployeeCount; index++) {
							ISolidObject childConnector = findMatchingChild(shape, children[index], true, false);
							if (childConnector != null) {
								actions.addEdit(new AssistShapeWrapper(childConnector));
								childConnector.setLeader(previousColumn);
							}
							actions.addEdit(new AssistShapeWrapper(children[index]));
							children[index].setLeader(previousColumn);
						}
						System.arraycopy(nodeEmployees, 0, merged, previousCount + 1, nodeEmployeeCount);
					}
					int shapeType = LayoutCalc.getNodeShapeType(type, nodeIndex - 1, depth + 1, remaining.length);
					node.changeType(shapeType);
					node.setShapeTypeSM(shapeType);
					editor.moveSibling(type, node, levelIndex, true);
					editor.setEmployees(actions, previous, merged);
					editor.setEmployees(actions, leaderObject, remaining);
				} else {
					// A connector is created, when none is found, for mode 6 except type 36 and
					// for types 34, 83, 84, 87 and 107.
					boolean needsConnector = (mode == 6 && type != 36) || type == 34 || type == 83 || type == 84 || type == 87 || type == 107;
					remaining = new int[siblingCount - 1];
					System.arraycopy(siblingColumns, 0, remaining, 0, nodeIndex);
					System.arraycopy(siblingColumns, nodeIndex + 1, remaining, nodeIndex, siblingCount - nodeIndex - 1);
					ISolidObject previous = siblings[nodeIndex - 1];
					int previousColumn = previous.getColumnNumber();
					int[] previousEmployees = previous.getEmployee();
					int[] nodeEmployees = node.getEmployee();
					int previousCount = (previousEmployees == null) ? 0 : previousEmployees.length;
					int nodeEmployeeCount = (nodeEmployees == null) ? 0 : nodeEmployees.length;
					int[] merged = new int[1 + previousCount + nodeEmployeeCount];
					if (previousCount > 0)
						System.arraycopy(previousEmployees, 0, merged, 0, previousCount);
					merged[previousCount] = nodeColumn;
					// Types 88 to 97 look for the connector among assists. For types 90 and 91 the
					// connector is led by the previous sibling's first assist and targets the
					// node's first assist, so both sides need at least one assist.
					boolean inAssists = type >= 88 && type <= 97;
					boolean assistLeader = type == 91 || type == 90;
					ISolidObject connector = findMatchingChild(shape, node, inAssists, assistLeader);
					int nodeType = node.getNodeType();
					boolean keepEmployees = false;
					actions.addEdit(new AssistShapeWrapper(node));
					if (connector != null) {
						actions.addEdit(new AssistShapeWrapper(connector));
						connector.setLeader(assistLeader ? previous.getAssist()[0] : previousColumn);
					} else if (needsConnector) {
						int connectorType = (type == 107) ? 66 : ((type == 84) ? 13 : 34);
						int layer = shape.getLayer(node);
						connector = new JalsaLioNode(sheet, 1, connectorType, activeMasterLibs, mediator, 0);
						editor.addNodeWithType(shape, connector, layer, actions, 8);
						connector.setLeader(assistLeader ? previous.getAssist()[0] : previousColumn);
						connector.setNodeType((nodeType == 4) ? 3 : 2);
						connector.setEmployeeTarget(assistLeader ? node.getAssist()[0] : nodeColumn);
					} else if (depth == 0 && type == 57) {
						int layer = shape.getLayer(node);
						ISolidObject child = new JalsaLioNode(sheet, 1, 13, activeMasterLibs, mediator, 0);
						editor.addNodeWithType(shape, child, layer, actions, 7);
						child.setLeader(nodeColumn);
						node.setEmployee(new int[] { child.getColumnNumber() });
						keepEmployees = true;
					}
					if (nodeType != 1 && nodeType != 4) {
						if (connector != null && nodeType == 0)
							node.setNodeType(connector.getNodeType());
					} else {
						node.setNodeType((connector != null) ? connector.getNodeType() : ((nodeType == 4) ? 3 : 2));
					}
					node.setLeader(previousColumn);
					if (!keepEmployees)
						node.setEmployee(null);
					if (nodeEmployeeCount > 0) {
						for (int index = 0; index < nodeEmployeeCount; index++) {
							ISolidObject childConnector = findMatchingChild(shape, children[index], inAssists, assistLeader);
							if (childConnector != null) {
								actions.addEdit(new AssistShapeWrapper(childConnector));
								childConnector.setLeader(assistLeader ? previous.getAssist()[0] : previousColumn);
							}
							actions.addEdit(new AssistShapeWrapper(children[index]));
							children[index].setLeader(previousColumn);
						}
						System.arraycopy(nodeEmployees, 0, merged, previousCount + 1, nodeEmployeeCount);
					}
					if (depth == 0 && type == 4)
						actions.addEdit(shape.moveLayer(node, false, 1));
					int shapeType = LayoutCalc.getNodeShapeType(type, nodeIndex - 1, depth + 1, remaining.length);
					node.changeType(shapeType);
					node.setShapeTypeSM(shapeType);
					// Types 88 to 97 leave the node's assists untouched.
					ISolidObject[] assistObjects = inAssists ? null : node.getAssistObjects();
					int assistCount = (assistObjects == null) ? 0 : assistObjects.length;
					if (assistCount > 0) {
						// This needs at least two assists. The second is removed, the first kept,
						// and the first's layer moved.
						if (type == 35 && depth == 0) {
							actions.addEdit(shape.removeObject(assistObjects[1], 0));
							node.setAssist(new int[] { assistObjects[0].getColumnNumber() });
							actions.addEdit(shape.moveLayer(assistObjects[0], true, 1));
						} else if (type != 99) {
							for (int index = 0; index < assistCount; index++) {
								int assistType = LayoutCalc.getAssistShapeType(type, nodeIndex - 1, depth + 2, index, remaining.length);
								assistObjects[index].changeType(assistType);
								assistObjects[index].setShapeTypeSM(assistType);
							}
						} else if (depth == 0) {
							// Type 99 at depth 0 keeps a number of assists that depends on
							// previousCount. 0 or 4 keep 2, 1 keeps 3, 2 or 3 keep 1, and more
							// than 4 keep none. The leading assists are kept and the rest removed.
							int keptCount = (previousCount == 1) ? 3 : ((previousCount != 0 && previousCount != 4) ? ((previousCount > 4) ? 0 : 1) : 2);
							if (assistCount > keptCount) {
								int[] keptAssists = new int[keptCount];
								System.arraycopy(node.getAssist(), 0, keptAssists, 0, keptCount);
								for (int index = keptCount; index < assistCount; index++)
									actions.addEdit(shape.removeObject(assistObjects[index], 0));
								node.setAssist(keptAssists);
							}
						} else {
							actions.addEdit(shape.removeObjects(assistObjects, 0));
							node.setAssist(null);
						}
					}
					JalsaLioEditor.updateJalsaLioLevel(type, node, levelIndex, depth + 1);
					editor.setEmployees(actions, previous, merged);
					editor.setEmployees(actions, leaderObject, remaining);
				}
			}
		}
		// Reached only by modes that edited the tree; negative modes, mode 0 and query calls
		// return before this. Node adjustment runs before the level pass.
		JalsaLioLayout.adjustJalsaLioNodes(shape, actions, mediator, editor);
		JalsaLioLayout.adjustLevelNodes(shape);
		return mode;
	}

}
