package app.jalsalio.layout;

import app.base.core.AppContext;
import app.docs.model.core.DocumentModel;
import app.docs.model.core.TextState;
import app.docs.model.data.DataPointer;
import app.jalsalio.ShapeEvents;
import app.jalsalio.editor.ActionList;
import app.editor2.EditorView;
import app.editor2.ShapeOperation;
import app.jalsalio.editor.ShapeRemoval;
import app.jalsalio.layout.glyph.GlyphUtil;
import app.jalsalio.layout.undo.AssistShapeWrapper;
import app.jalsalio.layout.undo.AttributeChange;
import app.jalsalio.model.JalsaLioNode;
import app.model.shape.JalsaLioShape;
import emo.doors.Item;
import emo.doors.table.EditLog;
import emo.doors.table.TableEntry;
import emo.interfaces.graphics.IShapeMediator;
import emo.interfaces.graphics.ISolidObject;
import emo.interfaces.graphics.ShapeModel;
import emo.system.AppWindow;

public class JalsaLioEditor implements LayoutListener, LayoutCallback {

	private IShapeMediator mediator;
	protected static EditHelper helper;
	private AppWindow app;
	private boolean busy;

	protected ISolidObject[] createNodes(JalsaLioShape sourceObject, int type, int nodeCount, EditLog undoLog, Item odItem, int[] idList, int insertIndex) {
		// A count of 0 returns null rather than an empty array, so callers must check for null
		// before indexing.
		if (nodeCount == 0) return null;
		JalsaLioNode[] arr = new JalsaLioNode[nodeCount];
		// Only type 90 fills every slot. Types 91 and 92 set just slot 0 and leave the rest null.
		// Any other type returns an array of nulls.
		switch (type) {
			case 90:
				for (int i = 0; i < nodeCount; i++) {
					arr[i] = new JalsaLioNode(odItem, 1, 744, idList, this.mediator, 0);
					int pos = insertIndex;
					// With a fixed insert index, each node goes one position after the previous
					// one, so the batch stays contiguous and in order. For example, index 4 and
					// three nodes give 4, 5 and 6. Passing -1 appends every node.
					if (pos != -1) pos += i;
					this.addNodeWithType(sourceObject, arr[i], pos, undoLog, 7);
				}
				break;
			case 91:
				arr[0] = new JalsaLioNode(odItem, 1, 3, idList, this.mediator, 0);
				this.addNodeWithType(sourceObject, arr[0], insertIndex, undoLog, 5);
				break;
			case 92:
				arr[0] = new JalsaLioNode(odItem, 1, 2, idList, this.mediator, 0);
				this.addNodeWithType(sourceObject, arr[0], insertIndex, undoLog, 7);
				break;
		}
		return arr;
	}

	private void buildHierarchy(JalsaLioShape sourceObject, ISolidObject parentNode, int depth, int childCount, EditLog undoLog, Item odItem, int[] idList, LayoutNode layoutParent, int extraParam) {
		int parId = parentNode.getColumnNumber();
		int[] childIds = new int[childCount];
		int jalsaLioType = sourceObject.getJalsaLio_Type();
		// Build smart art nodes
		boolean employeeLevel = jalsaLioType == 91 || jalsaLioType == 90;
		for (int i = 0; i < childCount; ++i) {
			ISolidObject employee = new JalsaLioNode(odItem, 1, 34, idList, this.mediator, 0);
			this.addNodeOfType(sourceObject, employee, undoLog, 8);
			employee.setNodeType(2);
			// The assist nodes are created before the child that leads them, because their leader
			// can only be set once the child's column number exists.
			int[] assistIds = extraParam == 0 ? null : new int[extraParam];
			ISolidObject[] assists = this.createNodes(sourceObject, jalsaLioType, extraParam, undoLog, odItem, idList, -1);
			ISolidObject childObj = new JalsaLioNode(odItem, 7, parentNode.getShapeType(), idList, this.mediator, 0);
			this.addNode(sourceObject, childObj, undoLog);
			childIds[i] = childObj.getColumnNumber();
			childObj.setLeader(parId);
			childObj.setNodeType(2);
			if (extraParam > 0 && assists != null) {
				for (int j = 0; j < extraParam; ++j) {
					assists[j].setLeader(childIds[i]);
					assistIds[j] = assists[j].getColumnNumber();
				}
				childObj.setAssist(assistIds);
			}
			if (employeeLevel) {
				employee.setLeader(parentNode.getAssist()[0]);
				employee.setEmployeeTarget(assistIds[0]);
			} else {
				employee.setLeader(parId);
				employee.setEmployeeTarget(childIds[i]);
			}
			int nextType = 0;
			// Without a layout, the second level gets a default shape: the first child gets 2
			// children and the others get 1. A layout node's child count replaces this default,
			// even when that count is 0.
			if (depth == 1) {
				nextType = i == 0 ? 2 : 1;
			}
			LayoutNode layoutChild = null;
			if (layoutParent != null) {
				layoutChild = (LayoutNode)layoutParent.getChildAt(i);
				nextType = layoutChild.getChildCount();
			}
			if (nextType > 0) {
				this.buildHierarchy(sourceObject, childObj, depth + 1, nextType, undoLog, odItem, idList, layoutChild, extraParam);
			}
		}
		// Children are built fresh inside this edit, so the employee list is set without an undo
		// record (null log). If childCount is 0, the list becomes empty.
		this.applyEmployees(null, parentNode, childIds);
	}

	private void buildHierarchyWithDuty(JalsaLioShape sourceObject, ISolidObject parentNode, EditLog undoLog, Item odItem, int[] idList, LayoutNode layoutParent, boolean hasNested, boolean hasDuty, int extraParam) {
		// Recursion is driven only by the layout tree and stops when a layout node has no
		// children.
		int childCount = layoutParent == null ? 0 : layoutParent.getChildCount();
		if (childCount < 1) return;
		int parId = parentNode.getColumnNumber();
		int[] childIds = new int[childCount];
		int jalsaLioType = sourceObject.getJalsaLio_Type();
		boolean employeeLevel = jalsaLioType == 91 || jalsaLioType == 90;
		for (int i = 0; i < childCount; ++i) {
			ISolidObject employee = new JalsaLioNode(odItem, 1, 34, idList, this.mediator, 0);
			this.addNodeOfType(sourceObject, employee, undoLog, 8);
			int[] assistIds = extraParam == 0 ? null : new int[extraParam];
			ISolidObject[] assists = this.createNodes(sourceObject, jalsaLioType, extraParam, undoLog, odItem, idList, -1);
			ISolidObject childObj = new JalsaLioNode(odItem, 7, parentNode.getShapeType(), idList, this.mediator, 0);
			this.addNode(sourceObject, childObj, undoLog);
			childIds[i] = childObj.getColumnNumber();
			childObj.setLeader(parId);
			LayoutNode layoutChild = (LayoutNode)layoutParent.getChildAt(i);
			// Type 3 marks a nested child and is used only when nesting is enabled. The child and
			// its employee connector always share the same type.
			int nodeType = hasNested && layoutChild.isNested() ? 3 : 2;
			employee.setNodeType(nodeType);
			childObj.setNodeType(nodeType);
			if (extraParam > 0 && assists != null) {
				for (int j = 0; j < extraParam; ++j) {
					assists[j].setLeader(childIds[i]);
					assistIds[j] = assists[j].getColumnNumber();
				}
				childObj.setAssist(assistIds);
			}
			if (employeeLevel) {
				employee.setLeader(parentNode.getAssist()[0]);
				employee.setEmployeeTarget(assistIds[0]);
			} else {
				employee.setLeader(parId);
				employee.setEmployeeTarget(childIds[i]);
			}
			if (hasDuty) {
				ISolidObject dutyNode = new JalsaLioNode(odItem, 7, 1, idList, this.mediator, 0);
				this.addNodeOfType(sourceObject, dutyNode, undoLog, 9);
				dutyNode.setLeader(childIds[i]);
				childObj.setDuty(dutyNode.getColumnNumber());
			}
			this.buildHierarchyWithDuty(sourceObject, childObj, undoLog, odItem, idList, layoutChild, hasNested, hasDuty, extraParam);
		}
		this.applyEmployees(null, parentNode, childIds);
	}

	private void buildAssistedNodes(JalsaLioShape sourceObject, ISolidObject parentNode, int depth, int childCount, EditLog undoLog, Item odItem, int[] idList, LayoutNode layoutParent, int assistType, int maxDepth) {
		int parId = parentNode.getColumnNumber();
		// When childCount is 0, the parent's employee list is set to null rather than an empty
		// array.
		int[] childIds = childCount == 0 ? null : new int[childCount];
		for (int i = 0; i < childCount; ++i) {
			ISolidObject childObj = new JalsaLioNode(odItem, 7, parentNode.getShapeType(), idList, this.mediator, 0);
			this.addNode(sourceObject, childObj, undoLog);
			childIds[i] = childObj.getColumnNumber();
			childObj.setLeader(parId);
			ISolidObject assistObj = new JalsaLioNode(odItem, 1, assistType, idList, this.mediator, 0);
			this.addNodeOfType(sourceObject, assistObj, undoLog, 6);
			assistObj.setLeader(childIds[i]);
			childObj.setAssist(new int[]{assistObj.getColumnNumber()});
			int nextType = 0;
			LayoutNode layoutChild = null;
			if (layoutParent != null) {
				layoutChild = (LayoutNode)layoutParent.getChildAt(i);
				nextType = layoutChild.getChildCount();
			}
			// Recursion stops at maxDepth even when the layout has deeper levels, so those levels
			// are dropped.
			if (nextType > 0 && depth < maxDepth) {
				this.buildAssistedNodes(sourceObject, childObj, depth + 1, nextType, undoLog, odItem, idList, layoutChild, assistType, maxDepth);
			}
		}
		this.applyEmployees(null, parentNode, childIds);
	}

	private void buildNodeTree(JalsaLioShape sourceObject, ISolidObject parentNode, int depth, int childCount, EditLog undoLog, Item odItem, int[] idList, LayoutNode layoutParent) {
		int parId = parentNode.getColumnNumber();
		int[] childIds = childCount == 0 ? null : new int[childCount];
		for (int i = 0; i < childCount; ++i) {
			ISolidObject childObj = new JalsaLioNode(odItem, 7, parentNode.getShapeType(), idList, this.mediator, 0);
			this.addNode(sourceObject, childObj, undoLog);
			childIds[i] = childObj.getColumnNumber();
			childObj.setLeader(parId);
			int nextType = 0;
			if (depth == 1) {
				nextType = i == 0 ? 2 : 1;
			}
			LayoutNode layoutChild = null;
			if (layoutParent != null) {
				layoutChild = (LayoutNode)layoutParent.getChildAt(i);
				nextType = layoutChild.getChildCount();
			}
			if (nextType > 0) {
				this.buildNodeTree(sourceObject, childObj, depth + 1, nextType, undoLog, odItem, idList, layoutChild);
			}
		}
		this.applyEmployees(null, parentNode, childIds);
	}

	private ISolidObject createShape(JalsaLioShape sourceObject, EditLog undoLog, Item odItem, int[] idList) {
		return this.createLeaderShape(sourceObject, undoLog, odItem, idList, GalleryPopup.defaultShapeType(sourceObject.getJalsaLio_Type()), -1);
	}

	private ISolidObject createShapeOfType(JalsaLioShape sourceObject, EditLog undoLog, Item odItem, int[] idList, int type) {
		return this.createLeaderShape(sourceObject, undoLog, odItem, idList, type, -1);
	}

	private ISolidObject createLeaderShape(JalsaLioShape sourceObject, EditLog undoLog, Item odItem, int[] idList, int type, int n) {
		ISolidObject node = new JalsaLioNode(odItem, 1, type, idList, this.mediator, 0);
		this.addNodeWithType(sourceObject, node, n, undoLog, 7);
		node.setLeader(sourceObject.getColumnNumber());
		return node;
	}

	private ISolidObject createShapeVariant(JalsaLioShape sourceObject, EditLog undoLog, Item odItem, int[] idList, int variant, int n) {
		int type = GalleryPopup.variantShapeType(sourceObject.getJalsaLio_Type(), variant);
		JalsaLioNode node = new JalsaLioNode(odItem, 1, type, idList, this.mediator, 0);
		this.addNodeWithType(sourceObject, node, n, undoLog, 5);
		return node;
	}

	protected void releaseDataPointer(ISolidObject shape) {
		if (shape.getDataByPointer() == null) {
			return;
		}
		DataPointer pointer = (DataPointer)shape.getDataByPointer();
		if (pointer != null) {
			pointer.getOwner().getManager().getDataStore().removeObject(shape);
		}
		// The shape is always detached from its data pointer, even when the store lookup yields
		// nothing.
		shape.setDataPointer(-1);
	}

	private ISolidObject cloneAndAdd(JalsaLioShape parent, ISolidObject obj, EditLog log) {
		return this.registerObject(parent, obj, -1, true, log);
	}

	private ISolidObject registerObject(JalsaLioShape parent, ISolidObject obj, int index, boolean isClone, EditLog log) {
		ISolidObject result = obj;
		// The clone is inserted in place of obj, which is left out of the tree.
		if (isClone) {
			result = (ISolidObject)((JalsaLioNode)obj).clone(obj.getCellObjectSheet(), obj.getCellObjectSheet(), 536870912, false);
		}
		TableEntry entry = null;
		// An index of -1 appends. Any other index inserts at that position.
		if (index == -1) {
			entry = parent.appendChild(result, log != null);
		} else {
			entry = parent.insertChild(index, result, 0, log != null);
		}
		result.setSmartHideAdj(true);
		// The object ID is assigned only after insertion into the parent.
		if (this.mediator != null) {
			this.mediator.getModel().setObjectID(result);
		}
		// The table entry is recorded only when a log is given. That is the same condition that
		// made the insert itself loggable.
		if (log != null && entry != null) {
			log.addEdit(entry);
		}
		return result;
	}

	protected void addNode(JalsaLioShape parent, ISolidObject obj, EditLog log) {
		this.addNodeWithType(parent, obj, -1, log, 4);
	}

	protected void addNodeAt(JalsaLioShape parent, ISolidObject obj, int index, EditLog log) {
		this.addNodeWithType(parent, obj, index, log, 4);
	}

	protected void addNodeWithType(JalsaLioShape parent, ISolidObject obj, int index, EditLog log, int nodeType) {
		// Registration comes first, so the node type is set on an object already inside the
		// parent.
		this.registerObject(parent, obj, index, false, log);
		obj.setJalsaLio_NodeType(nodeType);
	}

	protected void addNodeOfType(JalsaLioShape parent, ISolidObject obj, EditLog log, int nodeType) {
		this.addNodeWithType(parent, obj, -1, log, nodeType);
	}

	protected void applyEmployees(EditLog log, ISolidObject parent, int[] children) {
		if (log != null) {
			log.addEdit(new AssistShapeWrapper(parent));
		}
		parent.setEmployee(children);
	}

	private void applyEmployeesAndAssists(EditLog log, ISolidObject parent, int[] children, int[] assists) {
		if (log != null) {
			log.addEdit(new AssistShapeWrapper(parent));
		}
		parent.setEmployee(children);
		parent.setAssist(assists);
	}

	protected void setAssists(EditLog log, ISolidObject parent, int[] assists) {
		if (log != null) {
			log.addEdit(new AssistShapeWrapper(parent));
		}
		parent.setAssist(assists);
	}

	// Re-applies the layout (variant 3 when isTree, else 2) and records it as one undoable edit.
	private void applyLayoutWithUndo(JalsaLioShape root, EditLog log, String undoName, boolean isTree) {
		TextState state = ((EditorView)this.mediator).getTextState();
		if (state != null) {
			state.setMode(2);
		}
		// Get current node tree
		ISolidObject[] children = root.getDirectChild();
		if (children != null) {
			log.addEdit(new ShapeOperation(this.mediator, children, 10, true));
		}
		// Apply the target layout variant (2 or 3)
		int layoutType = isTree ? 3 : 2;
		GalleryPopup popup = new GalleryPopup(root);
		PointUtil.applyLayout(root, layoutType, popup, this.mediator, log);
		GlyphUtil.updateGlyphs(this.mediator, root, GlyphUtil.getGlyphInfo(root), false);
		PointUtil.updateTextState(log, state);
		log.addEdit(new ShapeRemoval(this.mediator, children));
		// The log is closed before it is broadcast, so listeners receive a complete edit.
		log.end();
		// Broadcast undoable edit
		ShapeModel model = this.mediator.getModel();
		model.fireUndoableEditUpdate(log, undoName);
		model.fireStateChangeEvent(ShapeEvents.createStateEvent(this.mediator.getView(), children, true, 147));
		this.mediator.synchronizeState(children);
	}

	public void changeLayout(IShapeMediator mediatorOverride, int newLayoutDirection, JalsaLioShape root, int newJalsaLioType) {
		IShapeMediator resolvedMediator = mediatorOverride != null ? mediatorOverride : this.app.getShapeMediator();
		this.setMediator(resolvedMediator);
		this.setCurrentJalsaLio(root);
		// The old children are read before any change, because the type-change path removes them
		// and later reports them alongside the root.
		ISolidObject[] existingChildren = root.getDirectChild();
		JalsaLioLayout jalsaLioLayout = root.getJalsaLioLayout(this.mediator);
		ShapeModel model = this.mediator.getModel();
		ISolidObject[] selectedObjects = root.getSelectedObjects();
		ISolidObject[] directChildren1 = root.getDirectChild();
		ActionList actionList = new ActionList(this.mediator, selectedObjects, new ISolidObject[]{root}, true);
		this.mediator.getView().stopEdit();
		boolean hasNestedType = false;
		boolean typeChanged = root.getJalsaLio_Type() != newJalsaLioType;
		if (jalsaLioLayout.hasLayoutFlags(root)) {
			jalsaLioLayout.refreshPrimaryTree();
			hasNestedType = true;
		}
		jalsaLioLayout.refreshSecondaryTree();
		jalsaLioLayout.getSecondaryTree().refresh();
		if (directChildren1 != null) {
			actionList.addEdit(new ShapeOperation(this.mediator, directChildren1, 10, true));
		}
		actionList.addEdit(new AttributeChange(root, root.getLayoutDirection(), newLayoutDirection, 6));
		root.setLayoutDirection(newLayoutDirection);
		DocumentModel documentModel = null;
		boolean wasTrackingChanges = false;
		try {
			// In view mode 1, change tracking is paused so layout rebuilding is not tracked as
			// document revisions. The finally block restores the previous setting even if
			// rebuilding throws.
			if (this.app.viewMode == 1) {
				documentModel = AppContext.forWindow(this.app).getEditor().getDocumentModel();
				wasTrackingChanges = documentModel.isTrackingChanges();
				documentModel.setTrackingChanges(false);
			}
			// When the type is unchanged, only the direction change above is recorded and applied.
			if (typeChanged) {
				// --- Type changed path: destroy old content and rebuild ---
				actionList.addEdit(new AttributeChange(root, root.getJalsaLio_Type(), newJalsaLioType, 0));
				root.setJalsaLio_Type(newJalsaLioType);
				if (directChildren1 != null && directChildren1.length > 0) {
					actionList.addEdit(root.removeObjects(directChildren1, 0));
				}
				boolean reuseCachedTree = hasNestedType;
				LayoutTree secondaryTree = jalsaLioLayout.getSecondaryTree();
				boolean treeEmpty = secondaryTree.getChildCount() == 0;
				// Reusing the cached tree requires layout flags and a non-empty secondary tree.
				// Otherwise the nodes are rebuilt from scratch.
				if (reuseCachedTree && treeEmpty) {
					reuseCachedTree = false;
				}
				if (reuseCachedTree) {
					LayoutTree cachedTree = jalsaLioLayout.getCachedTree(newJalsaLioType);
					GalleryPopup popup = new GalleryPopup(root);
					// The count is read before applyEmployeesAndAssists clears the root's
					// employees.
					int shapeCount = root.getEmployeeCount();
					this.applyEmployeesAndAssists(actionList, root, null, null);
					if (cachedTree != null) {
						this.layoutNodes(newJalsaLioType, root, actionList, cachedTree, secondaryTree);
						PointUtil.restoreLayout(root);
					} else {
						this.buildLayoutNodes(newJalsaLioType, root, actionList, shapeCount, secondaryTree);
						PointUtil.prepareLayout(root, popup, 1);
					}
					this.layoutJalsaLioNodes(root, secondaryTree);
					PointUtil.applyLayout(root, 1, popup, this.mediator, null);
					PointUtil.copyLayoutData(root, jalsaLioLayout);
					PointUtil.refreshConnectors(root);
				} else {
					this.applyEmployeesAndAssists(actionList, root, null, null);
					if (treeEmpty) {
						this.mediator.select(root, true);
					}
					this.buildLayoutNodes(newJalsaLioType, root, actionList, -1, null);
					GalleryPopup popup = new GalleryPopup(root);
					PointUtil.prepareLayout(root, popup, 1);
					PointUtil.applyLayout(root, 1, popup, this.mediator, null);
				}
				this.applyToObject(root, this.mediator);
				boolean hasChildren = existingChildren != null && existingChildren.length > 0;
				// The root goes first, followed by the old children. For example, 3 old children
				// produce an array of 4. With no old children, the array holds only the root.
				ISolidObject[] updatedChildren = new ISolidObject[hasChildren ? existingChildren.length + 1 : 1];
				updatedChildren[0] = root;
				if (hasChildren) {
					System.arraycopy(existingChildren, 0, updatedChildren, 1, existingChildren.length);
				}
				this.postOperation(this.mediator, updatedChildren, 1, actionList);
			}
		} finally {
			if (documentModel != null) {
				documentModel.setTrackingChanges(wasTrackingChanges);
			}
		}
		// The action list is closed before the secondary tree refresh and the undo broadcast.
		actionList.end();
		if (typeChanged) {
			// The secondary tree is refreshed again only after a type change, because the rebuild
			// replaced the nodes it mirrors.
			jalsaLioLayout.refreshSecondaryTree();
		}
		// The label passed here names this edit in the undo history.
		model.fireUndoableEditUpdate(actionList, "\u66f4\u6539JalsaLio\u56fe\u5f62\u7684\u5e03\u5c40");
		model.fireStateChangeEvent(ShapeEvents.createObjectEvent(this.mediator.getView(), root));
		// The children are read after the rebuild, so synchronization sees the new nodes.
		ISolidObject[] finalChildren = root.getDirectChild();
		this.executeCommand(12, true);
		this.mediator.synchronizeState(finalChildren);
	}

	/**
	 * Re-runs layout variant 0 on the existing nodes. No undo edit is recorded or broadcast.
	 */
	public void reflow(JalsaLioShape root, IShapeMediator mediatorOverride) {
		IShapeMediator resolvedMediator = mediatorOverride != null ? mediatorOverride : this.app.getShapeMediator();
		this.setMediator(resolvedMediator);
		DocumentModel documentModel = null;
		boolean wasTrackingChanges = false;
		try {
			if (this.app.viewMode == 1) {
				documentModel = AppContext.forWindow(this.app).getEditor().getDocumentModel();
				wasTrackingChanges = documentModel.isTrackingChanges();
				documentModel.setTrackingChanges(false);
			}
			PointUtil.applyLayout(root, 0, new GalleryPopup(root), this.mediator, null);
		} finally {
			if (documentModel != null) {
				documentModel.setTrackingChanges(wasTrackingChanges);
			}
		}
	}

}
