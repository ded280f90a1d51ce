package app.jalsalio.layout;

import app.jalsalio.drawing.ArrowShape;
import app.jalsalio.edit.ActionList;
import app.jalsalio.layout.undo.AssistShapeWrapper;
import app.model.shape.JalsaLioNode;
import app.model.shape.JalsaLioShape;
import emo.doors.Item;
import emo.doors.table.EditLog;
import emo.interfaces.graphics.IShapeMediator;
import emo.interfaces.graphics.ISolidObject;

/**
 * Edits JalsaLio diagrams by inserting nodes together with the shapes each layout type needs.
 */
public class JalsaLioEditor implements LayoutListener, LayoutCallback {

	/** Shape mediator handed to the nodes this class creates. */
	private IShapeMediator mediator;


	/**
	 * Inserts a node before or after sibling and creates the assistants, children or connectors
	 * the diagram's layout type calls for. All edits are recorded in actionList. Returns false
	 * only when the placement check rejects the move, and true otherwise, including for layout
	 * types with no case.
	 */
	protected boolean placeEmployee(JalsaLioShape jalsaLioShape, ISolidObject sibling, boolean insertBefore, ActionList actionList, int mode, ISolidObject sourceShape) {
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
					setEmployees(actionList, grandParent, newEmployees);
					actionList.add(jalsaLioShape.buildRemoveCommand(layoutObjects[nodeCount], false, tailLength));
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
		int[] employee2s = new int[cellIDs.length + 1];
		System.arraycopy(cellIDs, 0, employee2s, 0, nodePos);
		System.arraycopy(cellIDs, nodePos, employee2s, nodePos+1, cellIDs.length - nodePos);
		Item sheetSource = jalsaLioShape.getCellObjectSheet();
		int[] assistIds = mediator.getActiveMasterLibs();
		// The clone source is the given sourceShape, else the sibling when placing after it, else
		// none. The source must be a JalsaLioNode. Most cases then reset the clone's type to
		// shapeType, and attachAssistants drops the child IDs it carried over.
		ISolidObject sourceShape2 = sourceShape != null ? sourceShape :
			(placeAfterSibling ? sibling : null);
		ISolidObject node = (sourceShape2 != null) ? (ISolidObject)((JalsaLioNode)sourceShape2).clone(sourceShape2.getCellObjectSheet(), sourceShape2.getCellObjectSheet(), 536870912, false) : null;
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
			employee2s[nodePos] = newNode.getColumnNumber();
			newNode.setLeader(parentNodeId);
			if (isAutoFit) newNode.setNodeType(1);
			newNode.setEmployee(null);
			setEmployees(actionList, grandParent, employee2s);
			updateJalsaLioLevel(layoutType, newNode, levelIndex, levelOffset);
			selectForEdit(newNode, false);
			return true;
		}

		ISolidObject obj = null;
		ISolidObject obj2 = null;
		// Shape type from the new node's index and level and the ID count after the insertion.
		int shapeType = LayoutCalc.getLayoutShapeType(layoutType, nodePos, levelOffset, employee2s.length);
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
					// These single-node cases lead the node from the root and write employee2s,
					// which was built from grandParent's IDs, to the root.
					ISolidObject newNode = needInitLayout ? node : new JalsaLioNode(sheetSource, 7, shapeType, assistIds, mediator, 0);
					addNodeAt(jalsaLioShape, newNode, layerId, actionList);
					employee2s[nodePos] = newNode.getColumnNumber();
					newNode.setLeader(rootNodeId);
					if (needInitLayout) {
						newNode.changeType(shapeType);
						newNode.setShapeTypeSM(shapeType);
					}
					setEmployees(actionList, jalsaLioShape, employee2s);
					attachAssistants(jalsaLioShape, actionList, node);
					updateJalsaLioLevel(layoutType, newNode, levelIndex, levelOffset);
					selectForEdit(newNode, false);
					// Layout type 50 reapplies its type rules when a node goes in at the front.
					if (nodePos==0 && insertBefore && layoutType==50)
						JalsaLioLayout2.applyTypeRules(actionList, layoutType, employee2s.length, sibling, nodePos, null, levelOffset);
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
					int subnodeShapeType = LayoutCalc.getChildShapeType(layoutType, nodePos,
							levelOffset + 1, 0, employee2s.length);
					ISolidObject newNode = needInitLayout ? node : new JalsaLioNode(sheetSource, 7, shapeType, assistIds, mediator, 0);
					addNodeAt(jalsaLioShape, newNode, layerId, actionList);
					employee2s[nodePos] = newNode.getColumnNumber();
					newNode.setLeader(rootNodeId);
					if (needInitLayout) {
						newNode.changeType(shapeType);
						newNode.setShapeTypeSM(shapeType);
					}
					ISolidObject childNode = new JalsaLioNode(sheetSource, 1, subnodeShapeType, assistIds, mediator, 0);
					// The child takes the layer right after the new node, or the end when
					// appending.
					addNodeWithType(jalsaLioShape, childNode, layerId == -1 ? -1 : layerId + 1, actionList, dutyTextEdit);
					childNode.setLeader(employee2s[nodePos]);
					newNode.setEmployee(new int[]{ childNode.getColumnNumber() });
					setEmployees(actionList, jalsaLioShape, employee2s);
					updateJalsaLioLevel(layoutType, newNode, levelIndex, levelOffset);
					selectForEdit(newNode, false);
					if (nodePos==0 && insertBefore && layoutType==104)
						JalsaLioLayout2.applyTypeRules(actionList, layoutType, employee2s.length, sibling, nodePos, null, levelOffset);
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
						int subnodeShapeType = JalsaLioLayout.getAlternateStyle(nodePos, employee2s.length);
						childNode = new JalsaLioNode(sheetSource, 1, subnodeShapeType, assistIds, mediator, 0);
						// The child is added at layerId - 1, one layer before the node that is
						// added next.
						addNodeWithType(jalsaLioShape, childNode, layerId == -1 ? -1 : layerId - 1, actionList, 7);
					} else {
						int subnodeShapeType = LayoutCalc.getChildShapeType(layoutType, nodePos, 1, 0, employee2s.length);
						childNode = new JalsaLioNode(sheetSource, 1, subnodeShapeType, assistIds, mediator, 0);
						addNodeWithType(jalsaLioShape, childNode, layerId == -1 ? -1 : layerId - 1, actionList, dutyTextEdit);
					}
					ISolidObject newNode = needInitLayout ? node : new JalsaLioNode(sheetSource, 7, shapeType, assistIds, mediator, 0);
					addNodeAt(jalsaLioShape, newNode, layerId == -1 ? -1 : layerId, actionList);
					employee2s[nodePos] = newNode.getColumnNumber();
					newNode.setLeader(rootNodeId);
					if (needInitLayout) {
						newNode.changeType(shapeType);
						newNode.setShapeTypeSM(shapeType);
					}
					childNode.setLeader(employee2s[nodePos]);
					newNode.setEmployee(new int[] { childNode.getColumnNumber() });
					setEmployees(actionList, jalsaLioShape, employee2s);
					updateJalsaLioLevel(layoutType, newNode, levelIndex, levelOffset);
					selectForEdit(newNode, false);
					// Layout 58 calls reindexShapeTypes from nodePos and skips the type-rule step
					// below.
					if (layoutType==58) {
						reindexShapeTypes(actionList, layoutObjects, 2, nodePos);
						break;
					}
					if (nodePos==0 && insertBefore && (layoutType==71 || layoutType==118)) {
						JalsaLioLayout2.applyTypeRules(actionList, layoutType, employee2s.length, sibling, nodePos, null, levelOffset);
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
					employee2s[nodePos] = newNode.getColumnNumber();
					assistNode.setLeader(employee2s[nodePos]);
					newNode.setLeader(parentNodeId);
					attachAssistants(jalsaLioShape, actionList, node);
					newNode.setAssist(new int[] { assistNode.getColumnNumber() });
					setEmployees(actionList, grandParent, employee2s);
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
					int subnodeShapeType = LayoutCalc.getLayoutShapeType(layoutType, 0, 1, rootLeaderPos);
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
					employee2s[nodePos] = newNode.getColumnNumber();
					newNode.setLeader(rootNodeId);
					if (needInitLayout) {
						newNode.changeType(shapeType);
						newNode.setShapeTypeSM(shapeType);
					}
					childNode.setLeader(employee2s[nodePos]);
					newNode.setEmployee(new int[] { childNode.getColumnNumber() });
					setEmployees(actionList, grandParent, employee2s);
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
						employee2s[nodePos] = newNode.getColumnNumber();
						for (int i = 0; i < 2; i++) {
							assistNodes[i].setLeader(employee2s[nodePos]);
						}
					} else {
						int newId = insertBefore ? siblingLayer - 1 : getDeepestLayer(jalsaLioShape, sibling) + 1;
						ISolidObject childNode = new JalsaLioNode(sheetSource, 1, 1, assistIds, mediator, 0);
						addNodeWithType(jalsaLioShape, childNode, newId, actionList, 7);
						addNodeAt(jalsaLioShape, newNode, newId + 1, actionList);
						newNode.setEmployee(new int[] { childNode.getColumnNumber() });
						employee2s[nodePos] = newNode.getColumnNumber();
						childNode.setLeader(employee2s[nodePos]);
					}
					newNode.setLeader(parentNodeId);
					setEmployees(actionList, grandParent, employee2s);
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
					employee2s[nodePos] = newNode.getColumnNumber();
					newNode.setLeader(rootNodeId);
					childNode.setLeader(employee2s[nodePos]);
					variantNode.setLeader(employee2s[nodePos]);
					newNode.setEmployee(new int[] { childNode.getColumnNumber(), variantNode.getColumnNumber() });
					setEmployees(actionList, jalsaLioShape, employee2s);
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
					employee2s[nodePos] = newNode.getColumnNumber();
					newNode.setLeader(rootNodeId);
					if (needInitLayout) {
						newNode.changeType(shapeType);
						newNode.setShapeTypeSM(shapeType);
					}
					childNode.setLeader(employee2s[nodePos]);
					variantNode.setLeader(employee2s[nodePos]);
					newNode.setEmployee(new int[] { childNode.getColumnNumber(), variantNode.getColumnNumber() });
					setEmployees(actionList, jalsaLioShape, employee2s);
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
					employee2s[nodePos] = newNode.getColumnNumber();
					for (int i = 0; i < 2; i++) {
						childNodes[i].setLeader(employee2s[nodePos]);
					}
					newNode.setLeader(rootNodeId);
					newNode.setEmployee(children);
					setEmployees(actionList, jalsaLioShape, employee2s);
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
					employee2s[nodePos] = newNode.getColumnNumber();
					for (int i = 0; i < 2; i++) {
						childNodes[i].setLeader(employee2s[nodePos]);
					}
					newNode.setLeader(rootNodeId);
					newNode.setEmployee(children);
					setEmployees(actionList, jalsaLioShape, employee2s);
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
					employee2s[nodePos] = newNode.getColumnNumber();
					newNode.setLeader(rootNodeId);
					if (needInitLayout) {
						newNode.changeType(shapeType);
						newNode.setShapeTypeSM(shapeType);
					}
					addNodeOfType(jalsaLioShape, childNode, actionList, 7);
					childNode.setLeader(employee2s[nodePos]);
					newNode.setEmployee(new int[] { childNode.getColumnNumber() });
					setEmployees(actionList, jalsaLioShape, employee2s);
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
					employee2s[nodePos] = newNode.getColumnNumber();
					newNode.setLeader(rootNodeId);
					if (needInitLayout) {
						newNode.changeType(shapeType);
						newNode.setShapeTypeSM(shapeType);
					}
					ISolidObject childNode = new JalsaLioNode(sheetSource, 1,
							subnodeShapeType, assistIds, mediator, 0);
					addNodeWithType(jalsaLioShape, childNode, layerId == -1 ? -1 : layerId + 1, actionList, 5);
					childNode.setLeader(employee2s[nodePos]);
					newNode.setEmployee(new int[] { childNode.getColumnNumber() });
					setEmployees(actionList, jalsaLioShape, employee2s);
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
							obj = createShapeVariant(jalsaLioShape, actionList, sheetSource, assistIds, nodePos, layerId - 1);
						} else {
							obj = new JalsaLioNode(sheetSource, 1, 13, assistIds, mediator, 0);
							addNodeWithType(jalsaLioShape, obj, layerId - 1, actionList, 7);
						}
					}
					ISolidObject newNode = needInitLayout ? node : new JalsaLioNode(sheetSource, 7, 2, assistIds, mediator, 0);
					addNodeAt(jalsaLioShape, newNode, layerId, actionList);
					employee2s[nodePos] = newNode.getColumnNumber();
					newNode.setLeader(parentNodeId);
					if (needInitLayout) {
						newNode.changeType(shapeType);
						newNode.setShapeTypeSM(shapeType);
					}
					if (levelOffset == 1) {
						obj.setLeader(employee2s[nodePos]);
						// The child list of this freshly created node is set without an edit log.
						setEmployees(null, newNode, new int[] { obj.getColumnNumber() });
					} else {
						attachAssistants(jalsaLioShape, actionList, node);
					}
					setEmployees(actionList, grandParent, employee2s);
					updateJalsaLioLevel(layoutType, newNode, levelIndex, levelOffset);
					selectForEdit(newNode, false);
					break;
				}
			case 25:
				{
					ISolidObject newNode = needInitLayout ? node : new JalsaLioNode(sheetSource, 7, shapeType, assistIds, mediator, 0);
					addNodeAt(jalsaLioShape, newNode, layerId, actionList);
					employee2s[nodePos] = newNode.getColumnNumber();
					newNode.setLeader(rootNodeId);
					if (needInitLayout) {
						newNode.changeType(shapeType);
						newNode.setShapeTypeSM(shapeType);
					}
					int[] children = new int[7];
					for (int i = 0; i < 7; i++) {
						ISolidObject childNode = new JalsaLioNode(sheetSource, 1, 55, assistIds, mediator, 0);
						addNodeWithType(jalsaLioShape, childNode, layerId == -1 ? -1 : layerId + 1 + i, actionList, 7);
						childNode.setLeader(employee2s[nodePos]);
						children[i] = childNode.getColumnNumber();
					}
					newNode.setEmployee(children);
					setEmployees(actionList, jalsaLioShape, employee2s);
					updateJalsaLioLevel(layoutType, newNode, levelIndex, levelOffset);
					selectForEdit(newNode, false);
					break;
				}
			case 29:
			case 85:
				{
					ISolidObject newNode = needInitLayout ? node : new JalsaLioNode(sheetSource, 7, shapeType, assistIds, mediator, 0);
					addNodeAt(jalsaLioShape, newNode, layerId, actionList);
					employee2s[nodePos] = newNode.getColumnNumber();
					newNode.setLeader(parentNodeId);
					if (needInitLayout) {
						newNode.changeType(shapeType);
						newNode.setShapeTypeSM(shapeType);
					}
					setEmployees(actionList, grandParent, employee2s);
					attachAssistants(jalsaLioShape, actionList, node);
					if (layoutType==29 && levelOffset==0) {
						ISolidObject childNode = new JalsaLioNode(sheetSource, 7, shapeType, assistIds, mediator, 0);
						releaseDataPointer(childNode);
						addNodeAt(jalsaLioShape, childNode, layerId==-1 ? -1 : layerId + 1, actionList);
						childNode.setLeader(employee2s[nodePos]);
						setEmployees(actionList, newNode, new int[]{ childNode.getColumnNumber() });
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
							: new JalsaLioNode(sheetSource, 7, nodePos == employee2s.length - 1 ? 1 : 79, assistIds, mediator, 0);
					addNodeAt(jalsaLioShape, newNode, newId, actionList);
					employee2s[nodePos] = newNode.getColumnNumber();
					newNode.setLeader(rootNodeId);
					if (needInitLayout) {
						newNode.changeType(shapeType);
						newNode.setShapeTypeSM(shapeType);
					}
					setEmployees(actionList, jalsaLioShape, employee2s);
					attachAssistants(jalsaLioShape, actionList, node);
					updateJalsaLioLevel(layoutType, newNode, levelIndex, levelOffset);
					selectForEdit(newNode, false);
					if (nodePos == employee2s.length - 1) {
						actionList.add(new AssistShapeWrapper(layoutObjects[nodePos - 1]));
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
						obj2 = new JalsaLioNode(sheetSource, 1, subnodeShapeType, assistIds, mediator, 0);
						addNodeWithType(jalsaLioShape, obj2, layerId==-1 ?-1 : layerId - 1, actionList, 8);
					}
					ISolidObject newNode = needInitLayout ? node : new JalsaLioNode(sheetSource, 7, shapeType, assistIds, mediator, 0);
					addNodeAt(jalsaLioShape, newNode, layerId == -1 ? -1 : layerId, actionList);
					employee2s[nodePos] = newNode.getColumnNumber();
					newNode.setLeader(parentNodeId);
					if (needInitLayout) {
						newNode.changeType(shapeType);
						newNode.setShapeTypeSM(shapeType);
					}
					if (obj2 != null) {
						obj2.setLeader(parentNodeId);
						obj2.setEmployeeTarget(employee2s[nodePos]);
						if (layoutType==83) {
							ArrowShape arrowShape = (ArrowShape)obj2.getShapeByPointer();
							arrowShape.setBeginArrowStyle(0);
							arrowShape.setEndArrowStyle(0);
							arrowShape.setEndArrowSize(7);
						}
					}
					attachAssistants(jalsaLioShape, actionList, node);
					setEmployees(actionList, grandParent, employee2s);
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
						obj2 = new JalsaLioNode(sheetSource, 1, 3, assistIds, mediator, 0);
						addNodeWithType(jalsaLioShape, obj2, newId, actionList, 7);
						addNodeAt(jalsaLioShape, newNode, newId+2, actionList);
						newNode.setAssist(new int[] { assistNode.getColumnNumber(), obj2.getColumnNumber() });
					} else {
						int newId = insertBefore ? siblingLayer : getDeepestLayer(jalsaLioShape, sibling)+2;
						addNodeWithType(jalsaLioShape, assistNode, newId, actionList, 7);
						addNodeAt(jalsaLioShape, newNode, newId, actionList);
						newNode.setAssist(new int[] { assistNode.getColumnNumber() });
					}
					employee2s[nodePos] = newNode.getColumnNumber();
					newNode.setLeader(parentNodeId);
					if (needInitLayout) {
						newNode.changeType(shapeType);
						newNode.setShapeTypeSM(shapeType);
					}
					assistNode.setLeader(employee2s[nodePos]);
					if (obj2!=null)
						obj2.setLeader(employee2s[nodePos]);
					setEmployees(actionList, grandParent, employee2s);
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
					employee2s[nodePos] = newNode.getColumnNumber();
					newNode.setLeader(rootNodeId);
					ISolidObject childNode = new JalsaLioNode(sheetSource, 1, subnodeShapeType, assistIds, mediator, 0);
					addNodeWithType(jalsaLioShape, childNode, layerId == -1 ? -1 : layerId + 1, actionList, 6);
					childNode.setLeader(newNode.getColumnNumber());
					newNode.setEmployee(new int[] {childNode.getColumnNumber()});
					setEmployees(actionList, jalsaLioShape, employee2s);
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
					employee2s[nodePos] = newNode.getColumnNumber();
					newNode.setLeader(rootNodeId);
					if (needInitLayout) {
						newNode.changeType(shapeType);
						newNode.setShapeTypeSM(shapeType);
					}
					firstChild.setLeader(employee2s[nodePos]);
					ISolidObject secondChild = new JalsaLioNode(sheetSource, 1, 5, assistIds, mediator, 0);
					addNodeWithType(jalsaLioShape, secondChild, layerId == -1 ? -1 : layerId + 1, actionList, 7);
					secondChild.setLeader(employee2s[nodePos]);
					newNode.setEmployee(new int[] { firstChild.getColumnNumber(), secondChild.getColumnNumber() });
					setEmployees(actionList, jalsaLioShape, employee2s);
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
					employee2s[nodePos] = newNode.getColumnNumber();
					newNode.setLeader(rootNodeId);
					if (needInitLayout) {
						newNode.changeType(shapeType);
						newNode.setShapeTypeSM(shapeType);
					}
					childNode.setLeader(newNode.getColumnNumber());
					newNode.setEmployee(new int[] { childNode.getColumnNumber() });
					setEmployees(actionList, jalsaLioShape, employee2s);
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
					employee2s[nodePos] = newNode.getColumnNumber();
					newNode.setLeader(rootNodeId);
					childNode.setLeader(employee2s[nodePos]);
					ISolidObject textNode = new JalsaLioNode(sheetSource, 1, 13, assistIds, mediator, 0);
					addNodeWithType(jalsaLioShape, textNode, layerId == -1 ? -1 : layerId + 2, actionList, 7);
					textNode.setLeader(employee2s[nodePos]);
					newNode.setEmployee(new int[] { childNode.getColumnNumber(), textNode.getColumnNumber() });
					setEmployees(actionList, jalsaLioShape, employee2s);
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
					employee2s[nodePos] = newNode.getColumnNumber();
					newNode.setLeader(rootNodeId);
					childNode.setLeader(employee2s[nodePos]);
					ISolidObject textNode = new JalsaLioNode(sheetSource, 1, 13, assistIds, mediator, 0);
					addNodeWithType(jalsaLioShape, textNode, layerId == -1 ? -1 : layerId + 1, actionList, 6);
					textNode.setLeader(employee2s[nodePos]);
					newNode.setEmployee(new int[] { childNode.getColumnNumber(), textNode.getColumnNumber() });
					setEmployees(actionList, jalsaLioShape, employee2s);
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
					employee2s[nodePos] = newNode.getColumnNumber();
					newNode.setLeader(rootNodeId);
					textNode.setLeader(employee2s[nodePos]);
					childNode.setLeader(employee2s[nodePos]);
					newNode.setEmployee(new int[] { textNode.getColumnNumber(), childNode.getColumnNumber() });
					setEmployees(actionList, jalsaLioShape, employee2s);
					updateJalsaLioLevel(layoutType, newNode, levelIndex, levelOffset);
					selectForEdit(newNode, false);
					break;
				}
			case 47:
				{
					// At levelOffset 2, layout 47 adds a paragraph through insertParagraph instead
					// of a node, and employee2s goes unused.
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
					employee2s[nodePos] = newNode.getColumnNumber();
					newNode.setLeader(parentNodeId);
					assistNode.setLeader(employee2s[nodePos]);
					attachAssistants(jalsaLioShape, actionList, node);
					newNode.setAssist(new int[] { assistNode.getColumnNumber() });
					setEmployees(actionList, grandParent, employee2s);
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
						int[] assists2 = new int[4];
						ISolidObject[] employees2 = new ISolidObject[4];
						for (int assitIndex5 = 0; assitIndex5 < 4; assitIndex5++) {
							employees2[assitIndex5] = new JalsaLioNode(sheetSource, 1, 20, assistIds, mediator, 0);
							addNodeWithType(jalsaLioShape, employees2[assitIndex5], newId + assitIndex5, actionList, 8);
							assists2[assitIndex5] = employees2[assitIndex5].getColumnNumber();
						}
						newNode = needInitLayout ? node : new JalsaLioNode(sheetSource, 7, shapeType, assistIds, mediator, 0);
						addNodeAt(jalsaLioShape, newNode, newId + 4, actionList);
						employee2s[nodePos] = newNode.getColumnNumber();
						newNode.setLeader(parentNodeId);
						for (int assitIndex5 = 0; assitIndex5 < 4; assitIndex5++) {
							employees2[assitIndex5].setLeader(employee2s[nodePos]);
						}
						setEmployees(null, newNode, assists2);
					} else {
						// Top-level layer: appending uses -1 and inserting before uses the
						// sibling's layer. Inserting after skips five layers per child of the
						// sibling, so a sibling with 2 children gives siblingLayer + 10.
						int layerPos = (nodePos == idCount && !insertBefore) ? -1 : (insertBefore) ? siblingLayer : siblingLayer + 5 * ((nodePos == idCount) ? 0 : sibling.getEmployeeCount());
						newNode = needInitLayout ? node : new JalsaLioNode(sheetSource, 7, shapeType, assistIds, mediator, 0);
						addNodeAt(jalsaLioShape, newNode, layerPos == -1 ? -1 : layerPos, actionList);
						employee2s[nodePos] = newNode.getColumnNumber();
						newNode.setLeader(parentNodeId);
						attachAssistants(jalsaLioShape, actionList, node);
					}
					if (needInitLayout) {
						newNode.changeType(shapeType);
						newNode.setShapeTypeSM(shapeType);
					}

					setEmployees(actionList, grandParent, employee2s);
					updateJalsaLioLevel(layoutType, newNode, levelIndex, levelOffset);
					selectForEdit(newNode, false);
					break;
				}
			case 53:
				{
					ISolidObject newNode = needInitLayout ? node : new JalsaLioNode(sheetSource, 7, 3, assistIds, mediator, 0);
					if (levelOffset==0) {
						addNode(jalsaLioShape, newNode, actionList);
						employee2s[nodePos] = newNode.getColumnNumber();
						newNode.setLeader(parentNodeId);
						// At the top level, only positions 0 and 1 get two type-742 assistants.
						// Later positions get none, and setAssist is skipped.
						int assistCount = nodePos<2 ? 2 : 0;
						int[] realAssist = new int[assistCount];
						ISolidObject[] employees2 = new ISolidObject[assistCount];
						for (int assitIndex5 = 0; assitIndex5 < assistCount; assitIndex5++) {
							employees2[assitIndex5] = new JalsaLioNode(sheetSource, 1, 742, assistIds, mediator, 0);
							addNodeOfType(jalsaLioShape, employees2[assitIndex5], actionList, 8);
							realAssist[assitIndex5] = employees2[assitIndex5].getColumnNumber();
							employees2[assitIndex5].setLeader(employee2s[nodePos]);
						}
						attachAssistants(jalsaLioShape, actionList, node);
						if (assistCount>0) newNode.setAssist(realAssist);
					} else {
						addNode(jalsaLioShape, newNode, actionList);
						employee2s[nodePos] = newNode.getColumnNumber();
						newNode.setLeader(parentNodeId);
						// The parent's index in its own leader's list. It is -1 when the parent
						// has no leader or is not found.
						int leaderId = -1;
						ISolidObject employee9 = grandParent.getLeaderObject();
						if (employee9!=null) {
							int[] employees7 = employee9.getEmployee();
							for (int i=0; i<employees7.length; i++) {
								if (parentNodeId==employees7[i]) {
									leaderId = i; break;
								}
							}
						}
						// Children are added only when that index is not positive: two at
						// positions 0 and 3, one at position 1, and none elsewhere.
						int count3 = leaderId > 0 ? 0 : (nodePos != 0 && nodePos != 3 ? (nodePos==1 ? 1 : 0) : 2);
						if (count3>0) {
							int[] realAssist = new int[count3];
							for (int count2=0; count2<count3; count2++) {
								ISolidObject childNode = new JalsaLioNode(sheetSource, 1, 3, assistIds, mediator, 0);
								addNodeOfType(jalsaLioShape, childNode, actionList, 7);
								realAssist[count2] = childNode.getColumnNumber();
								childNode.setLeader(employee2s[nodePos]);
							}
							newNode.setEmployee(realAssist);
						} else newNode.setEmployee(null);
					}
					if (needInitLayout) {
						newNode.changeType(shapeType);
						newNode.setShapeTypeSM(shapeType);

					}
					setEmployees(actionList, grandParent, employee2s);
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
					// Inserting at the front hands the sibling's assistants to the new node. Their
					// leaders are redirected and the sibling's assist list is cleared. Remove
					// commands are then built for the sibling's children, last first, and for the
					// sibling itself. The sibling must have a non-null assist list here.
					if (nodePos == 0) {
						realAssist = sibling.getAssist().clone();
						ISolidObject[] assistObjects = sibling.getAssistObjects();
						int assistCount = realAssist.length;
						for (int i=0; i<assistCount; i++) {
							actionList.add(new AssistShapeWrapper(assistObjects[i]));
							assistObjects[i].setLeader(employee2s[nodePos]);
						}
						actionList.add(new AssistShapeWrapper(sibling));
						sibling.setAssist(null);
						ISolidObject[] layerObjects = sibling.getEmployeeObjects();
						for (int i=layerObjects.length-1; i>=0; i--) {
							actionList.add(jalsaLioShape.buildRemoveCommand(layerObjects[i], false, assistCount));
						}
						actionList.add(jalsaLioShape.buildRemoveCommand(sibling, false, assistCount));
					}
					addNodeAt(jalsaLioShape, newNode, layerId, actionList);
					employee2s[nodePos] = newNode.getColumnNumber();
					newNode.setLeader(parentNodeId);
					if (needInitLayout) {
						newNode.changeType(shapeType);
						newNode.setShapeTypeSM(shapeType);
					}
					ISolidObject childNode = new JalsaLioNode(sheetSource, 1, 55, assistIds, mediator, 0);
					addNodeWithType(jalsaLioShape, childNode, layerId == -1 ? -1 : layerId + 1, actionList, 7);
					childNode.setLeader(employee2s[nodePos]);
					// realAssist is null unless the node went in at position 0.
					setEmployeesAndAssists(actionList, newNode, new int[] { childNode.getColumnNumber() }, realAssist);
					setEmployees(actionList, grandParent, employee2s);
					// The type rules run only when inserting after, with the sibling passed in the
					// later argument slot.
					if (!insertBefore) JalsaLioLayout2.applyTypeRules(actionList, layoutType, employee2s.length, null, nodePos, sibling, levelOffset);
					updateJalsaLioLevel(layoutType, newNode, levelIndex, levelOffset);
					selectForEdit(newNode, false);
					break;
				}
			case 56:
			case 80:
			case 103:
				{
					// Inserting after uses layer + 1 and inserting before uses the layer itself.
					// An append with more than one ID goes to layer employee2s.length - 1 rather
					// than -1. For 56 and 80, layerId is still the sibling's layer.
					int newId = layerId == -1 ? -1 : !insertBefore ? layerId + 1 : layerId;
					if (newId == -1 && employee2s.length > 1) {
						newId = employee2s.length - 1;
					}
					int nodeShapeType = LayoutCalc.getLayoutShapeType(layoutType, 0, 0, rootLeaderPos);
					int subnodeShapeType = LayoutCalc.getChildShapeType(layoutType, 0, 1, 0, rootLeaderPos);
					int dutyTextEdit = layoutType == 56 ? 6 : 7;
					ISolidObject newNode = needInitLayout ? node : new JalsaLioNode(sheetSource, 7, nodeShapeType, assistIds, mediator, 0);
					addNodeAt(jalsaLioShape, newNode, newId, actionList);
					employee2s[nodePos] = newNode.getColumnNumber();
					newNode.setLeader(rootNodeId);
					// The child sits employee2s.length layers past the node. Example: newId 2 with
					// 4 IDs puts it at 6.
					int childLayer = newId == -1 ? -1 : newId + employee2s.length;
					ISolidObject childNode = new JalsaLioNode(sheetSource, 1, subnodeShapeType, assistIds, mediator, 0);
					addNodeWithType(jalsaLioShape, childNode, childLayer, actionList, dutyTextEdit);
					childNode.setLeader(newNode.getColumnNumber());
					newNode.setEmployee(new int[] { childNode.getColumnNumber() });
					setEmployees(actionList, jalsaLioShape, employee2s);
					updateJalsaLioLevel(layoutType, newNode, levelIndex, levelOffset);
					selectForEdit(newNode, false);
					break;
				}
			case 60:
				{
					ISolidObject newNode = needInitLayout ? node : new JalsaLioNode(sheetSource, 7, 1, assistIds, mediator, 0);
					addNodeAt(jalsaLioShape, newNode, layerId, actionList);
					employee2s[nodePos] = newNode.getColumnNumber();
					newNode.setLeader(rootNodeId);
					ISolidObject childNode = new JalsaLioNode(sheetSource, 1, 34, assistIds, mediator, 0);
					addNodeWithType(jalsaLioShape, childNode, layerId == -1 ? -1 : layerId + 1, actionList, 8);
					childNode.setLeader(newNode.getColumnNumber());
					newNode.setEmployee(new int[] { childNode.getColumnNumber() });
					childNode.setEmployeeTarget(newNode.getColumnNumber());
					ArrowShape arrowShape = (ArrowShape)childNode.getShapeByPointer();
					arrowShape.setBeginArrowStyle(0);
					arrowShape.setEndArrowStyle(2);
					arrowShape.setEndArrowSize(7);
					setEmployees(actionList, jalsaLioShape, employee2s);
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
					if (employee2s.length > 2 && employee2s.length < 8) {
						extraCount = employee2s.length != 4 && employee2s.length != 7 ? 2 : 1;
						int[] assist = jalsaLioShape.getAssist();
						realAssist = new int[assist.length + extraCount];
						System.arraycopy(assist, 0, realAssist, 0, assist.length - 7);
						System.arraycopy(assist, assist.length - 7, realAssist, assist.length - 7 + extraCount, 7);
						for (int i = 0; i < extraCount; i++) {
							ISolidObject assistNode = createAssistNode(jalsaLioShape, actionList, sheetSource, assistIds, 3,
									assist.length - 7 + extraCount + i);
							realAssist[assist.length - 7 + i] = assistNode.getColumnNumber();
						}
					}
					ISolidObject newNode = needInitLayout ? node : new JalsaLioNode(sheetSource, 7, shapeType, assistIds, mediator, 0);
					// Node and child layers move up by extraCount to make room for the assists
					// just added.
					addNodeAt(jalsaLioShape, newNode, layerId == -1 ? -1 : layerId + extraCount, actionList);
					employee2s[nodePos] = newNode.getColumnNumber();
					newNode.setLeader(rootNodeId);
					if (needInitLayout) {
						newNode.changeType(shapeType);
						newNode.setShapeTypeSM(shapeType);
					}
					ISolidObject childNode = new JalsaLioNode(sheetSource, 1, 3, assistIds, mediator, 0);
					addNodeWithType(jalsaLioShape, childNode, layerId == -1 ? -1 : layerId + 1 + extraCount, actionList, 5);
					childNode.setLeader(employee2s[nodePos]);
					newNode.setEmployee(new int[] { childNode.getColumnNumber() });
					if (realAssist != null) {
						setEmployeesAndAssists(actionList, jalsaLioShape, employee2s, realAssist);
					} else {
						setEmployees(actionList, jalsaLioShape, employee2s);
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
					employee2s[nodePos] = newNode.getColumnNumber();
					newNode.setLeader(rootNodeId);
					if (childNode != null) {
						childNode.setLeader(employee2s[nodePos]);
						newNode.setEmployee(new int[] { childNode.getColumnNumber() });
					} else {
						attachAssistants(jalsaLioShape, actionList, node);
					}
					setEmployees(actionList, jalsaLioShape, employee2s);
					updateJalsaLioLevel(layoutType, newNode, levelIndex, levelOffset);
					selectForEdit(newNode, false);
					break;
				}
			case 68:
				{
					// Inserting before uses siblingLayer + 1, and inserting after uses
					// siblingLayer.
					int newId = insertBefore ? siblingLayer + 1 : siblingLayer;
					int nodeShapeType = LayoutCalc.getLayoutShapeType(layoutType, nodePos, 0, rootLeaderPos);
					ISolidObject newNode = needInitLayout ? node : new JalsaLioNode(sheetSource, 7, nodeShapeType, assistIds, mediator, 0);
					addNodeAt(jalsaLioShape, newNode, newId, actionList);
					employee2s[nodePos] = newNode.getColumnNumber();
					newNode.setLeader(rootNodeId);
					setEmployees(actionList, jalsaLioShape, employee2s);
					attachAssistants(jalsaLioShape, actionList, node);
					updateJalsaLioLevel(layoutType, newNode, levelIndex, levelOffset);
					selectForEdit(newNode, false);
					// A new last node within the first four positions turns the sibling into type
					// 3 and ends the case. Otherwise, an insertion in the first three positions
					// with more than four IDs turns the node at old index 2 into type 1. Both
					// record the old properties first.
					if (nodePos == employee2s.length-1 && nodePos<4) {
						actionList.add(new AssistShapeWrapper(sibling));
						sibling.changeType(3);
						sibling.setShapeTypeSM(3);
						break;
					}
					if (nodePos<3 && employee2s.length>4) {
						actionList.add(new AssistShapeWrapper(layoutObjects[2]));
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
					int index3 = jalsaLioShape.getDirectChild().length - employee2s.length + nodePos + 1;
					int nodeShapeType = LayoutCalc.getLayoutShapeType(layoutType, nodePos, 0, rootLeaderPos);
					ISolidObject newNode = needInitLayout ? node : new JalsaLioNode(sheetSource, 7, nodeShapeType, assistIds, mediator, 0);
					addNodeAt(jalsaLioShape, newNode, newId, actionList);
					employee2s[nodePos] = newNode.getColumnNumber();
					newNode.setLeader(rootNodeId);
					if (needInitLayout) {
						newNode.changeType(shapeType);
						newNode.setShapeTypeSM(shapeType);
					}
					ISolidObject childNode = new JalsaLioNode(sheetSource, 1, 741, assistIds, mediator, 0);
					addNodeWithType(jalsaLioShape, childNode, index3, actionList, 7);
					childNode.setLeader(newNode.getColumnNumber());
					newNode.setEmployee(new int[] {childNode.getColumnNumber()});
					setEmployees(actionList, jalsaLioShape, employee2s);
					updateJalsaLioLevel(layoutType, newNode, levelIndex, levelOffset);
					selectForEdit(newNode, false);
					// Inserting at the front changes the sibling, the old first node, to type 732.
					if (nodePos==0 && insertBefore) {
						actionList.add(new AssistShapeWrapper(sibling));
						sibling.changeType(732);
						sibling.setShapeTypeSM(732);
					}
					break;
				}
			case 76:
			case 77:
				{
					int nodeShapeType = LayoutCalc.getLayoutShapeType(layoutType, nodePos, 0, rootLeaderPos);
					ISolidObject newNode = needInitLayout ? node : new JalsaLioNode(sheetSource, 7, nodeShapeType, assistIds, mediator, 0);
					addNodeAt(jalsaLioShape, newNode, layerId, actionList);
					employee2s[nodePos] = newNode.getColumnNumber();
					newNode.setLeader(rootNodeId);
					ISolidObject childNode = new JalsaLioNode(sheetSource, 1, 743, assistIds, mediator, 0);
					addNodeWithType(jalsaLioShape, childNode, layerId==-1 ? -1 : layerId + 1, actionList, 8);
					childNode.setLeader(employee2s[nodePos]);
					newNode.setEmployee(new int[] { childNode.getColumnNumber() });
					// Layout 76 gives the connector an end arrow of style 2 and size 7. Layout 77
					// leaves the arrows as created.
					if (layoutType == 76) {
						ArrowShape arrowShape = (ArrowShape)childNode.getShapeByPointer();
						arrowShape.setBeginArrowStyle(0);
						arrowShape.setEndArrowStyle(2);
						arrowShape.setEndArrowSize(7);
					}
					// Connectors form a ring. When appending, the former last node's first child
					// retargets to the new node, and the new connector targets the first node.
					// Appending needs at least one existing node. In every other position the new
					// connector targets the new node's own ID.
					if (nodePos == idCount){
						layoutObjects[nodePos-1].getEmployeeObjects()[0].setEmployeeTarget(employee2s[nodePos]);
						childNode.setEmployeeTarget(employee2s[0]);
					}else
						childNode.setEmployeeTarget(employee2s[nodePos]);
					setEmployees(actionList, jalsaLioShape, employee2s);
					updateJalsaLioLevel(layoutType, newNode, levelIndex, levelOffset);
					selectForEdit(newNode, false);
					break;
				}
			case 82:
				{
					// At levelOffset 1, layout 82 adds a type-742 child at layer nodePos.
					// Otherwise, cloned children are cleared.
					if (levelOffset == 1) {
						obj2 = new JalsaLioNode(sheetSource, 1, 742, assistIds, mediator, 0);
						addNodeWithType(jalsaLioShape, obj2, nodePos, actionList, 7);
					}
					ISolidObject newNode = needInitLayout ? node : new JalsaLioNode(sheetSource, 7, 3, assistIds, mediator, 0);
					addNodeAt(jalsaLioShape, newNode, layerId, actionList);
					employee2s[nodePos] = newNode.getColumnNumber();
					newNode.setLeader(parentNodeId);
					if (obj2 != null) {
						newNode.setEmployee(new int[] { obj2.getColumnNumber() });
						obj2.setLeader(employee2s[nodePos]);
					} else {
						attachAssistants(jalsaLioShape, actionList, node);
					}
					setEmployees(actionList, grandParent, employee2s);
					updateJalsaLioLevel(layoutType, newNode, levelIndex, levelOffset);
					selectForEdit(newNode, false);
					break;
				}
			case 86:
				{
					ISolidObject newNode = needInitLayout ? node : new JalsaLioNode(sheetSource, 7, shapeType, assistIds, mediator, 0);
					addNodeAt(jalsaLioShape, newNode, layerId, actionList);
					employee2s[nodePos] = newNode.getColumnNumber();
					newNode.setLeader(parentNodeId);
					if (needInitLayout) {
						newNode.changeType(shapeType);
						newNode.setShapeTypeSM(shapeType);
					}
					setEmployees(actionList, grandParent, employee2s);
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
					int dutyTextEdit3 = (layoutType==90) ? 2 : ((layoutType==91||layoutType==92) ? 1 : 0);
					boolean isRootNode = layoutType==91 || layoutType==90;
					int shapeType3 = sibling.getShapeType();
					int nodeType = sibling.getNodeType();
					// The sibling's node type picks the path. Types 1 and 4 add a plain node, and
					// 2 and 3 add a link node plus the node. Any other type adds nothing, but the
					// reorder below still runs.
					if (nodeType != 1 && nodeType != 4) {
						if (nodeType == 2 || nodeType == 3) {
							// Link path layers: link at newId, assistants from newId + 1, the node
							// after them, and the duty node at newId + 2. Inserting before starts
							// dutyTextEdit3 + 1 layers under the sibling. Inserting after goes
							// past the sibling's deepest layer by 2 with a duty node and by 1
							// without.
							int newId = insertBefore ? siblingLayer - dutyTextEdit3 - 1 : getDeepestLayer(jalsaLioShape, sibling) + (hasDuty ? 2 : 1);
							ISolidObject linkNode = new JalsaLioNode(sheetSource, 1, 34, assistIds, mediator, 0);
							addNodeWithType(jalsaLioShape, linkNode, newId, actionList, 8);
							int[] realAssist = (dutyTextEdit3 == 0) ? null : new int[dutyTextEdit3];
							ISolidObject[] employees2 = createNodes(jalsaLioShape, layoutType, dutyTextEdit3, actionList, sheetSource, assistIds,
									newId + 1);
							ISolidObject newNode = needInitLayout ? node : new JalsaLioNode(sheetSource, 7, shapeType3, assistIds, mediator, 0);
							addNodeAt(jalsaLioShape, newNode, newId + 1 + dutyTextEdit3, actionList);
							employee2s[nodePos] = newNode.getColumnNumber();
							newNode.setLeader(parentNodeId);
							linkNode.setNodeType(nodeType);
							newNode.setNodeType(nodeType);
							if (dutyTextEdit3 > 0 && employees2 != null) {
								for (int assistIndex2 = 0; assistIndex2 < dutyTextEdit3; assistIndex2++) {
									employees2[assistIndex2].setLeader(employee2s[nodePos]);
									realAssist[assistIndex2] = employees2[assistIndex2].getColumnNumber();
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
								linkNode.setEmployeeTarget(employee2s[nodePos]);
							}
							if (hasDuty) {
								ISolidObject dutyNode = new JalsaLioNode(sheetSource, 7, 1, assistIds, mediator, 0);
								addNodeWithType(jalsaLioShape, dutyNode, newId + 2, actionList, 9);
								dutyNode.setLeader(employee2s[nodePos]);
								newNode.setDuty(dutyNode.getColumnNumber());
							}
							newNode.setEmployee(null);
							setEmployees(actionList, grandParent, employee2s);
							updateJalsaLioLevel(layoutType, newNode, levelIndex, levelOffset);
							selectForEdit(newNode, false);
						}
					} else {
						// The plain path writes the ID list to the root rather than to
						// grandParent.
						int newId = layerId == -1 ? -1 : (insertBefore ? (layerId - dutyTextEdit3) : (getDeepestLayer(jalsaLioShape, sibling) + (hasDuty ? 2 : 1)));
						int[] realAssist = (dutyTextEdit3 == 0) ? null : new int[dutyTextEdit3];
						ISolidObject[] employees2 = createNodes(jalsaLioShape, layoutType, dutyTextEdit3, actionList, sheetSource, assistIds, newId);
						ISolidObject newNode = needInitLayout ? node : new JalsaLioNode(sheetSource, 7, shapeType3, assistIds, mediator, 0);
						addNodeAt(jalsaLioShape, newNode, newId == -1 ? -1 : newId + dutyTextEdit3, actionList);
						employee2s[nodePos] = newNode.getColumnNumber();
						newNode.setNodeType(nodeType);
						newNode.setLeader(parentNodeId);
						if (dutyTextEdit3>0&&(employees2!=null)) {
							for (int assistIndex = 0; assistIndex < dutyTextEdit3; assistIndex++) {
								employees2[assistIndex].setLeader(employee2s[nodePos]);
								realAssist[assistIndex] = employees2[assistIndex].getColumnNumber();
							}
							newNode.setAssist(realAssist);
						}
						if (hasDuty) {
							ISolidObject dutyNode = new JalsaLioNode(sheetSource, 7, 1, assistIds, mediator, 0);
							addNodeWithType(jalsaLioShape, dutyNode, newId == -1 ? -1 : newId + 1, actionList, 9);
							dutyNode.setLeader(employee2s[nodePos]);
							newNode.setDuty(dutyNode.getColumnNumber());
						}
						newNode.setEmployee(null);
						setEmployees(actionList, jalsaLioShape, employee2s);
						updateJalsaLioLevel(layoutType, newNode, levelIndex, levelOffset);
						selectForEdit(newNode, false);
					}
					JalsaLioLayout.reorderAllEmployees(jalsaLioShape, actionList, isRootNode);
					break;
				}
			case 93:
			case 97:
				{
					int shapeType3 = sibling.getShapeType();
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
						ISolidObject newNode = needInitLayout ? node : new JalsaLioNode(sheetSource, 7, shapeType3, assistIds, mediator, 0);
						addNodeAt(jalsaLioShape, newNode, newId + 1, actionList);
						employee2s[nodePos] = newNode.getColumnNumber();
						newNode.setLeader(parentNodeId);
						linkNode.setNodeType(nodeType);
						newNode.setNodeType(nodeType);
						linkNode.setEmployeeTarget(employee2s[nodePos]);
						newNode.setEmployee(null);
						setEmployees(actionList, grandParent, employee2s);
						updateJalsaLioLevel(layoutType, newNode, levelIndex, levelOffset);
						selectForEdit(newNode, false);
						break;
					}
					// Plain path: inserting before uses layerId + 1. Inserting after uses the
					// root's ID count from before the insertion, minus one.
					int newId = insertBefore ? layerId + 1 : employeeCount - 1;
					ISolidObject newNode = needInitLayout ? node : new JalsaLioNode(sheetSource, 7, shapeType3, assistIds, mediator, 0);
					addNodeAt(jalsaLioShape, newNode, newId, actionList);
					employee2s[nodePos] = newNode.getColumnNumber();
					newNode.setNodeType(nodeType);
					newNode.setLeader(parentNodeId);
					newNode.setEmployee(null);
					setEmployees(actionList, jalsaLioShape, employee2s);
					updateJalsaLioLevel(layoutType, newNode, levelIndex, levelOffset);
					selectForEdit(newNode, false);
					// A front insertion hands the old first node to adjustFirstChild.
					if (nodePos == 0) {
						JalsaLioLayout.adjustFirstChild(jalsaLioShape, mediator, actionList, this, layoutObjects[nodePos], rootLeaderPos, levelOffset);
					}
					break;
				}
			case 99:
				{
					int newId = (insertBefore) ? siblingLayer : getDeepestLayer(jalsaLioShape, sibling) + 1;
					ISolidObject newNode = needInitLayout ? node : new JalsaLioNode(sheetSource, 7, 3, assistIds, mediator, 0);
					addNodeAt(jalsaLioShape, newNode, newId, actionList);
					employee2s[nodePos] = newNode.getColumnNumber();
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
					for (int count2=0; count2<childCount; count2++) {
						ISolidObject childNode = new JalsaLioNode(sheetSource, 1, 3, assistIds, mediator, 0);
						addNodeWithType(jalsaLioShape, childNode, newId+count2+1, actionList, 6);
						realAssist[count2] = childNode.getColumnNumber();
						childNode.setLeader(employee2s[nodePos]);
					}
					attachAssistants(jalsaLioShape, actionList, node);
					newNode.setAssist(realAssist);
					setEmployees(actionList, grandParent, employee2s);
					updateJalsaLioLevel(layoutType, newNode, levelIndex, levelOffset);
					selectForEdit(newNode, false);
					break;
				}
			case 100:
				{
					ISolidObject newNode = needInitLayout ? node : new JalsaLioNode(sheetSource, 7, shapeType, assistIds, mediator, 0);
					addNodeAt(jalsaLioShape, newNode, layerId, actionList);
					employee2s[nodePos] = newNode.getColumnNumber();
					newNode.setLeader(rootNodeId);
					int[] realEmployee5 = new int[3];

					for (int assistIndex6 = 0; assistIndex6 < 3; assistIndex6++) {
						ISolidObject childNode = new JalsaLioNode(sheetSource, 1, shapeType, assistIds, mediator, 0);
						// Three children right after the node. The middle one uses text edit 5 and
						// the outer ones use 7.
						addNodeWithType(jalsaLioShape, childNode, layerId == -1 ? -1 : layerId + assistIndex6 + 1, actionList, assistIndex6 == 1 ? 5 : 7);
						realEmployee5[assistIndex6] = childNode.getColumnNumber();
						childNode.setLeader(employee2s[nodePos]);
					}
					newNode.setEmployee(realEmployee5);
					setEmployees(actionList, grandParent, employee2s);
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
					int count2 = (idCount >= 4 ? 9 : (idCount >= 1 ? 4 : 1));
					// With fewer than four data nodes in exactly four objects, the list keeps its
					// length: entries shift right and the last one drops off. Otherwise, while
					// both counts are under count2, the list grows to count2 slots, and the slots
					// after the new node are filled with placeholders below.
					if (nodeCount<4 && layoutObjects.length==4) {
						employee2s = new int[cellIDs.length];
						System.arraycopy(cellIDs, 0, employee2s, 0, nodePos);
						System.arraycopy(cellIDs, nodePos, employee2s, nodePos + 1, cellIDs.length - nodePos - 1);
					} else if (nodeCount < count2 && idCount<count2) {
						employee2s = new int[count2];
						System.arraycopy(cellIDs, 0, employee2s, 0, nodePos);
						System.arraycopy(cellIDs, nodePos, employee2s, nodePos + 1, cellIDs.length - nodePos);
					}
					ISolidObject newNode = needInitLayout ? node : new JalsaLioNode(sheetSource, 7, shapeType, assistIds, mediator, 0);
					// For this layout the node's layer is its index.
					addNodeAt(jalsaLioShape, newNode, nodePos, actionList);
					employee2s[nodePos] = newNode.getColumnNumber();
					newNode.setLeader(rootNodeId);
					if (nodeCount<count2) {
						// Placeholders fill slots nodeCount + 1 to count2 - 1. Each sits on the
						// layer of its index, is led by the root, and has its data released.
						for (int assitIndex5=nodeCount + 1; assitIndex5<count2; assitIndex5++) {
							ISolidObject placeholder = new JalsaLioNode(sheetSource, 7, shapeType, assistIds, mediator, 0);
							addNodeAt(jalsaLioShape, placeholder, assitIndex5, actionList);
							employee2s[assitIndex5] = placeholder.getColumnNumber();
							placeholder.setLeader(rootNodeId);
							releaseDataPointer(placeholder);
						}
					}
					setEmployees(actionList, jalsaLioShape, employee2s);
					updateJalsaLioLevel(layoutType, newNode, levelIndex, levelOffset);
					selectForEdit(newNode, false);
					break;
				}
			case 108:
				{
					ISolidObject newNode = needInitLayout ? node : new JalsaLioNode(sheetSource, 7, 3, assistIds, mediator, 0);
					addNodeAt(jalsaLioShape, newNode, layerId, actionList);
					employee2s[nodePos] = newNode.getColumnNumber();
					newNode.setLeader(rootNodeId);
					if (needInitLayout) {
						newNode.changeType(shapeType);
						newNode.setShapeTypeSM(shapeType);
					}
					int childLayer = nodePos;
					ISolidObject childNode = new JalsaLioNode(sheetSource, 1, 20, assistIds, mediator, 0);
					addNodeWithType(jalsaLioShape, childNode, childLayer, actionList, 6);
					childNode.setLeader(employee2s[nodePos]);
					newNode.setEmployee(new int[] { childNode.getColumnNumber() });
					setEmployees(actionList, grandParent, employee2s);
					updateJalsaLioLevel(layoutType, newNode, levelIndex, levelOffset);
					selectForEdit(newNode, false);
					break;
				}
			case 109:
				{
					int[] realAssist = new int[3];
					ISolidObject[] employees2 = new ISolidObject[3];
					employees2[0] = new JalsaLioNode(sheetSource, 1, 3, assistIds, mediator, 0);
					// The first child's layer is cellIDs.length - nodePos. The node and the two
					// other children are placed relative to layerId.
					addNodeWithType(jalsaLioShape, employees2[0], cellIDs.length - nodePos, actionList, 7);
					ISolidObject newNode = needInitLayout ? node : new JalsaLioNode(sheetSource, 7, 1, assistIds, mediator, 0);
					addNodeAt(jalsaLioShape, newNode, layerId == -1 ? -1 : layerId + 1, actionList);
					employee2s[nodePos] = newNode.getColumnNumber();
					newNode.setLeader(rootNodeId);
					employees2[1] = new JalsaLioNode(sheetSource, 1, 20, assistIds, mediator, 0);
					addNodeWithType(jalsaLioShape, employees2[1], layerId == -1 ? -1 : layerId + 2, actionList, 7);
					employees2[2] = new JalsaLioNode(sheetSource, 1, 20, assistIds, mediator, 0);
					addNodeWithType(jalsaLioShape, employees2[2], layerId == -1 ? -1 : layerId + 3, actionList, 7);
					for (int assitIndex5 = 0; assitIndex5 < 3; assitIndex5++) {
						realAssist[assitIndex5] = employees2[assitIndex5].getColumnNumber();
						employees2[assitIndex5].setLeader(employee2s[nodePos]);
					}
					newNode.setEmployee(realAssist);
					setEmployees(actionList, jalsaLioShape, employee2s);
					updateJalsaLioLevel(layoutType, newNode, levelIndex, levelOffset);
					selectForEdit(newNode, false);
					break;
				}
			case 110:
				{
					// More than four IDs after the insertion means every node carries a text
					// child.
					boolean hasTextNode = employee2s.length > 4;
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
						obj = new JalsaLioNode(sheetSource, 1, 3, assistIds, mediator, 0);
						addNodeWithType(jalsaLioShape, obj, layerId == -1 ? -1 : layerId - 1, actionList, 6);
					}
					ISolidObject newNode = needInitLayout ? node : new JalsaLioNode(sheetSource, 7, shapeType, assistIds, mediator, 0);
					addNodeAt(jalsaLioShape, newNode, layerId == -1 ? -1 : layerId, actionList);
					// The clone was taken from the sibling before that conversion, so its type is
					// reset here.
					if (nodeCount==4 && placeAfterSibling) {
						newNode.changeType(shapeType);
						newNode.setShapeTypeSM(shapeType);
					}
					employee2s[nodePos] = newNode.getColumnNumber();
					newNode.setLeader(rootNodeId);
					if (hasTextNode) {
						obj.setLeader(employee2s[nodePos]);
						setEmployees(null, newNode, new int[] { obj.getColumnNumber() });
					}
					else attachAssistants(jalsaLioShape, actionList, node);
					setEmployees(actionList, jalsaLioShape, employee2s);
					updateJalsaLioLevel(layoutType, newNode, levelIndex, levelOffset);
					selectForEdit(newNode, false);
					break;
				}
			case 114:
				{
					// At the top level, four childless type-720 children precede the node. Deeper
					// levels get none.
					int childCount = levelOffset == 0 ? 4 : 0;
					ISolidObject[] employees2 = childCount > 0 ? new ISolidObject[childCount] : null;
					for (int i = 0; i < childCount; i++) {
						employees2[i] = new JalsaLioNode(sheetSource, 7, 720, assistIds, mediator, 0);
						addNodeAt(jalsaLioShape, employees2[i], layerId == -1 ? -1 : layerId - objectCount + i, actionList);
						releaseDataPointer(employees2[i]);
					}
					ISolidObject newNode = needInitLayout ? node : new JalsaLioNode(sheetSource, 7, shapeType, assistIds, mediator, 0);
					addNodeAt(jalsaLioShape, newNode, layerId == -1 ? -1 : layerId - objectCount + childCount, actionList);
					employee2s[nodePos] = newNode.getColumnNumber();
					newNode.setLeader(parentNodeId);
					setEmployees(actionList, grandParent, employee2s);
					attachAssistants(jalsaLioShape, actionList, node);
					if (childCount > 0) {
						int[] realAssist = new int[childCount];
						for (int i = 0; i < childCount; i++) {
							realAssist[i] = employees2[i].getColumnNumber();
							employees2[i].setLeader(employee2s[nodePos]);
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
					employee2s[nodePos] = newNode.getColumnNumber();
					newNode.setLeader(rootNodeId);
					if (needInitLayout) {
						newNode.changeType(shapeType);
						newNode.setShapeTypeSM(shapeType);
					}
					newNode.setEmployee(null);
					setEmployees(actionList, jalsaLioShape, employee2s);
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
					employee2s[nodePos] = newNode.getColumnNumber();
					newNode.setLeader(rootNodeId);
					realAssist[0] = textNode.getColumnNumber();
					realAssist[1] = variantNode.getColumnNumber();
					textNode.setLeader(employee2s[nodePos]);
					variantNode.setLeader(employee2s[nodePos]);
					newNode.setEmployee(realAssist);
					setEmployees(actionList, jalsaLioShape, employee2s);
					updateJalsaLioLevel(layoutType, newNode, levelIndex, levelOffset);
					selectForEdit(newNode, false);
					break;
				}
			case 120:
				{
					ISolidObject[] employees2 = new ISolidObject[3];
					employees2[0] = new JalsaLioNode(sheetSource, 1, 712, assistIds, mediator, 0);
					addNodeWithType(jalsaLioShape, employees2[0], layerId == -1 ? -1 : layerId - 3, actionList, 7);
					employees2[1] = new JalsaLioNode(sheetSource, 1, 1, assistIds, mediator, 0);
					addNodeWithType(jalsaLioShape, employees2[1], layerId == -1 ? -1 : layerId - 2, actionList, 7);
					employees2[2] = createShapeVariant(jalsaLioShape,actionList,sheetSource,assistIds,nodePos, (layerId == -1 ? -1 : layerId - 1));
					ISolidObject newNode = needInitLayout ? node : new JalsaLioNode(sheetSource, 7, shapeType, assistIds, mediator, 0);
					addNodeAt(jalsaLioShape, newNode, layerId == -1 ? -1 : layerId, actionList);
					employee2s[nodePos] = newNode.getColumnNumber();
					newNode.setLeader(rootNodeId);
					int[] realAssist = new int[3];
					for (int assitIndex5 = 0; assitIndex5 < 3; assitIndex5++) {
						realAssist[assitIndex5] = employees2[assitIndex5].getColumnNumber();
						employees2[assitIndex5].setLeader(employee2s[nodePos]);
					}
					newNode.setEmployee(realAssist);
					setEmployees(actionList, jalsaLioShape, employee2s);
					updateJalsaLioLevel(layoutType, newNode, levelIndex, levelOffset);
					selectForEdit(newNode, false);
					break;
				}
			case 121:
				{
					// A node at position k gets k + 1 children, so nodePos 2 gives three.
					int childCount = nodePos+1;
					int[] realAssist = new int[childCount];
					ISolidObject[] employees2 = new ISolidObject[childCount];
					for (int assitIndex6 = 0; assitIndex6 < childCount; assitIndex6++) {
						employees2[assitIndex6] = new JalsaLioNode(sheetSource, 1, 3, assistIds, mediator, 0);
						addNodeWithType(jalsaLioShape, employees2[assitIndex6], layerId == -1 ? -1 : layerId - objectCount + assitIndex6, actionList, 7);
					}
					ISolidObject newNode = needInitLayout ? node : new JalsaLioNode(sheetSource, 7, shapeType, assistIds, mediator, 0);
					addNodeAt(jalsaLioShape, newNode, layerId == -1 ? -1 : layerId - objectCount + nodePos + 1, actionList);
					employee2s[nodePos] = newNode.getColumnNumber();
					newNode.setLeader(rootNodeId);
					for(int assitIndex5=0;assitIndex5<childCount;assitIndex5++) {
						realAssist[assitIndex5] = employees2[assitIndex5].getColumnNumber();
						employees2[assitIndex5].setLeader(employee2s[nodePos]);
					}
					newNode.setEmployee(realAssist);
					setEmployees(actionList, jalsaLioShape, employee2s);
					updateJalsaLioLevel(layoutType, newNode, levelIndex, levelOffset);
					selectForEdit(newNode, false);
					break;
				}
			case 122:
			case 131:
				{
					int childCount = sibling.getEmployeeCount();
					ISolidObject[] employees2 = new ISolidObject[2];
					int shapeType3 = (layoutType==122) ? 1:20;
					employees2[0] = new JalsaLioNode(sheetSource, 1, shapeType3, assistIds, mediator, 0);
					// Layers count back from layerId by the sibling's child count: children at
					// layerId - childCount and the next layer, and the node two past that start.
					addNodeWithType(jalsaLioShape, employees2[0], layerId == -1 ? -1 : layerId - childCount, actionList, 7);
					employees2[1] = createShapeVariant(jalsaLioShape,actionList,sheetSource,assistIds,nodePos,(layerId==-1 ? -1 : layerId - childCount + 1));
					int[] realAssist = new int[2];
					realAssist[0] = employees2[0].getColumnNumber();
					realAssist[1] = employees2[1].getColumnNumber();
					ISolidObject newNode = needInitLayout ? node : new JalsaLioNode(sheetSource, 7, shapeType, assistIds, mediator, 0);
					addNodeAt(jalsaLioShape, newNode, layerId == -1 ? -1 : layerId - childCount + 2, actionList);
					employee2s[nodePos] = newNode.getColumnNumber();
					newNode.setLeader(rootNodeId);
					employees2[0].setLeader(employee2s[nodePos]);
					employees2[1].setLeader(employee2s[nodePos]);
					newNode.setEmployee(realAssist);
					setEmployees(actionList, jalsaLioShape, employee2s);
					updateJalsaLioLevel(layoutType, newNode, levelIndex, levelOffset);
					selectForEdit(newNode, false);
					break;
				}
			case 130:
				{
					int[] realAssist = new int[3];
					ISolidObject object6 = new JalsaLioNode(sheetSource, 1, 23, assistIds, mediator, 0);
					addNodeWithType(jalsaLioShape, object6, layerId == -1 ? -1 : layerId - 2, actionList, 6);
					ISolidObject employee2 = createShapeVariant(jalsaLioShape,actionList,sheetSource,assistIds,nodePos,(layerId==-1 ? -1 : layerId - 1));
					ISolidObject newNode = needInitLayout ? node : new JalsaLioNode(sheetSource, 7, shapeType, assistIds, mediator, 0);
					addNodeAt(jalsaLioShape, newNode, layerId == -1 ? -1 : layerId, actionList);
					employee2s[nodePos] = newNode.getColumnNumber();
					newNode.setLeader(rootNodeId);
					ISolidObject employee3 = new JalsaLioNode(sheetSource, 1, 3, assistIds, mediator, 0);
					addNodeWithType(jalsaLioShape, employee3, layerId == -1 ? -1 : layerId + 1, actionList, 6);
					realAssist[0] = object6.getColumnNumber();
					realAssist[1] = employee2.getColumnNumber();
					realAssist[2] = employee3.getColumnNumber();
					object6.setLeader(employee2s[nodePos]);
					employee2.setLeader(employee2s[nodePos]);
					employee3.setLeader(employee2s[nodePos]);
					newNode.setEmployee(realAssist);
					setEmployees(actionList, jalsaLioShape, employee2s);
					updateJalsaLioLevel(layoutType, newNode, levelIndex, levelOffset);
					selectForEdit(newNode, false);
					break;
				}
			case 132:
				{
					int childCount = 2;
					int[] realAssist = new int[childCount];
					ISolidObject employee2 = createShapeVariant(jalsaLioShape,actionList,sheetSource,assistIds,nodePos,(layerId==-1 ? -1 : layerId - childCount + 1));
					ISolidObject employee3 = new JalsaLioNode(sheetSource, 1, 20, assistIds, mediator, 0);
					addNodeWithType(jalsaLioShape, employee3, layerId == -1 ? -1 : layerId - childCount, actionList, 6);
					ISolidObject newNode = needInitLayout ? node : new JalsaLioNode(sheetSource, 7, shapeType, assistIds, mediator, 0);
					addNodeAt(jalsaLioShape, newNode, layerId == -1 ? -1 : layerId, actionList);
					employee2s[nodePos] = newNode.getColumnNumber();
					newNode.setLeader(rootNodeId);
					employee3.setLeader(employee2s[nodePos]);
					employee2.setLeader(employee2s[nodePos]);
					realAssist[1] = employee3.getColumnNumber();
					realAssist[0] = employee2.getColumnNumber();
					newNode.setEmployee(realAssist);
					setEmployees(actionList, jalsaLioShape, employee2s);
					updateJalsaLioLevel(layoutType, newNode, levelIndex, levelOffset);
					selectForEdit(newNode, false);
					break;
				}
			case 133:
				{
					int childCount = 5;
					int[] realAssist = new int[childCount];
					ISolidObject[] employees2 = new JalsaLioNode[childCount];
					employees2[0] = createShapeVariant(jalsaLioShape,actionList,sheetSource,assistIds,nodePos,(layerId==-1 ? -1 : layerId - 1));
					ISolidObject newNode = needInitLayout ? node : new JalsaLioNode(sheetSource, 7, 1, assistIds, mediator, 0);
					addNodeAt(jalsaLioShape, newNode, layerId == -1 ? -1 : layerId, actionList);
					employee2s[nodePos] = newNode.getColumnNumber();
					// Four type-713 children go at layerId + 2 to layerId + 5, after the variant
					// and the node.
					for (int assitIndex5 = 1; assitIndex5 < childCount ; assitIndex5++) {
						employees2[assitIndex5] = new JalsaLioNode(sheetSource, 1, 713, assistIds, mediator, 0);
						addNodeWithType(jalsaLioShape, employees2[assitIndex5], layerId == -1 ? -1 : layerId + 1 + assitIndex5, actionList, 6);
					}
					for (int assitIndex5 = 0; assitIndex5 < childCount; assitIndex5++) {
						realAssist[assitIndex5] = employees2[assitIndex5].getColumnNumber();
						employees2[assitIndex5].setLeader(employee2s[nodePos]);
					}
					newNode.setLeader(rootNodeId);
					newNode.setEmployee(realAssist);
					setEmployees(actionList, jalsaLioShape, employee2s);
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
					ISolidObject[] employees2 = new ISolidObject[3];
					employees2[0] = new JalsaLioNode(sheetSource, 1, 23, assistIds, mediator, 0);
					addNodeWithType(jalsaLioShape, employees2[0], childLayer, actionList, 6);
					employees2[1] = new JalsaLioNode(sheetSource, 1, 3, assistIds, mediator, 0);
					addNodeWithType(jalsaLioShape, employees2[1], childLayer+1, actionList, 6);
					employees2[2] = createShapeVariant(jalsaLioShape,actionList,sheetSource,assistIds,nodePos,( childLayer+2));
					ISolidObject newNode = needInitLayout ? node : new JalsaLioNode(sheetSource, 7, 1, assistIds, mediator, 0);
					addNodeAt(jalsaLioShape, newNode, newId == -1 ? -1 : newId + 3, actionList);
					employee2s[nodePos] = newNode.getColumnNumber();
					newNode.setLeader(rootNodeId);
					employees2[0].setLeader(employee2s[nodePos]);
					employees2[1].setLeader(employee2s[nodePos]);
					employees2[2].setLeader(employee2s[nodePos]);
					setEmployees(null, newNode, new int[]{employees2[0].getColumnNumber(),employees2[1].getColumnNumber(),employees2[2].getColumnNumber()});
					setEmployeesAndAssists(actionList, jalsaLioShape, employee2s, null);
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
		setEmployees(log, assistShape, null);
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
				int id = jalsaLio.getLayer(layoutObjects[i]);
				ISolidObject textNode = new JalsaLioNode(sheetSource, 1, 3, assistIds, mediator, 0);
				addNodeWithType(jalsaLio, textNode, id, log, 6);
				textNode.setLeader(layoutObjects[i].getColumnNumber());
				log.add(new AssistShapeWrapper(layoutObjects[i]));//保存当前图形的属性
				layoutObjects[i].changeType(1);
				layoutObjects[i].setShapeTypeSM(1);
				setEmployees(log, layoutObjects[i], new int[]{ textNode.getColumnNumber() });
			}
		}
		else if (!forward && layoutObjects.length==5) {
			for (int i=0; i<5; i++) {
				// Going backward, every object needs at least one child.
				ISolidObject textNode = layoutObjects[i].getEmployeeObjects()[0];
				log.add(new AssistShapeWrapper(layoutObjects[i]));//保存当前图形的属性
				layoutObjects[i].changeType(3);
				layoutObjects[i].setShapeTypeSM(3);
				setEmployees(log, layoutObjects[i], null);
				log.add(jalsaLio.removeObject(textNode, 0));
			}
		}
	}

}
