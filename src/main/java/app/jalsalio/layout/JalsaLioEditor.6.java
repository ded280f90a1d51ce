package app.jalsalio.layout;

import app.action.edit.DeleteAction;
import app.doc.model.AttributeTable;
import app.doc.view.DocumentView;
import app.editor.input.JalsaLioItem;
import app.jalsalio.ShapeEvents;
import app.jalsalio.edit.ActionList;
import app.editor2.EditorView;
import app.editor2.ShapeOperation;
import app.jalsalio.shape.JalsaLioNode;
import app.model.shape.JalsaLioShape;
import app.text.editor.data.DataPointer;
import app.text.editor.doc.Paragraph;
import app.text.editor.doc.TextController;
import app.text.editor.doc.TextDocument;
import emo.doors.Item;
import emo.doors.table.EditLog;
import emo.interfaces.graphics.IShapeMediator;
import emo.interfaces.graphics.ISolidObject;
import emo.interfaces.graphics.SolidContentInterface;
import emo.system.AppWindow;
import java.util.ArrayList;

/**
 * SmartArt编辑器
 *
 */
public class JalsaLioEditor implements LayoutListener, LayoutCallback {

	private IShapeMediator mediator;

	private EditHelper editState;

	protected static EditHelper helper;

	private AppWindow app;

	private NodeLayout nodeLayout;

	private boolean busy;

	/**
	 * Rebuilds the children of a node whose outline children come in text/shape pairs,
	 * optionally preceded by a duty node and followed by assistant nodes.
	 */
	private void rebuildPairedHierarchy(JalsaLioShape shape, ISolidObject parent, int level, OutlineNode sourceNode, EditLog log, Item cellSheet, int[] ids, boolean fillText,
			boolean hasDutyNode, OutlineNode targetNode, boolean withDuty, int assistCount) {
		// the duty node, when present, is the first child of every shape node
		int dutyOffset = hasDutyNode ? 1 : 0;
		// Source children are laid out as [duty?][assists...][shape, text] pairs. For example, 7
		// children with a duty node and 2 assists give (7 - 2 - 1) / 2 = 2 existing pairs. Integer
		// division drops an unpaired trailing child.
		int existingCount = (sourceNode.getChildCount() - assistCount - dutyOffset) / 2;
		int childCount = targetNode.getChildCount();
		int parentColumn = parent.getColumnNumber();
		// With no target children the loop never runs, and setEmployees receives null.
		int[] childColumns = childCount < 1 ? null : new int[childCount];
		int jalsaLioType = shape.getJalsaLio_Type();
		// Only JalsaLio types 91 and 90 set leadByAssist. For those types, each text node reports
		// to the parent's first assistant rather than to the parent, so assistCount must be at
		// least 1.
		int leadByAssist = jalsaLioType != 91 && jalsaLioType != 90 ? 0 : 1;
		for (int i = 0; i < childCount; i++) {
			OutlineNode existingNode = null;
			// Each child gets a fresh array because setAssist is given a separate array per shape
			// node.
			int[] assistColumns = assistCount == 0 ? null : new int[assistCount];
			ISolidObject textNode;
			ISolidObject shapeNode;
			if (i < existingCount) {
				// The shape node sits at i * 2 + assistCount + dutyOffset and its text node
				// follows it. For example, with i = 1, 2 assists and a duty node, the shape is at
				// 5 and the text at 6.
				existingNode = (OutlineNode) sourceNode.getChildAt(i * 2 + assistCount + dutyOffset);
				JalsaLioNode textObject = (JalsaLioNode) ((OutlineNode) sourceNode.getChildAt(i * 2 + 1 + assistCount + dutyOffset)).getUserObject();
				ISolidObject dutyObject = null;
				if (hasDutyNode) {
					// Inside an existing shape node the duty is child 0, and the assists follow it
					// at j + dutyOffset.
					dutyObject = (ISolidObject) ((OutlineNode) existingNode.getChildAt(0)).getUserObject();
				}
				ISolidObject[] assists = assistCount == 0 ? null : new JalsaLioNode[assistCount];
				for (int j = 0; j < assistCount; j++) {
					assists[j] = cloneAndAdd(shape, (ISolidObject) ((OutlineNode) existingNode.getChildAt(j + dutyOffset)).getUserObject(), log);
					assistColumns[j] = assists[j].getColumnNumber();
				}
				textNode = (JalsaLioNode) cloneAndAdd(shape, textObject, log);
				shapeNode = cloneAndAdd(shape, (ISolidObject) existingNode.getUserObject(), log);
				// The clone's column is recorded, so leaders and the parent's employee list point
				// at the rebuilt nodes.
				childColumns[i] = shapeNode.getColumnNumber();
				if (assistCount > 0) {
					for (int j = 0; j < assistCount; j++) {
						assists[j].setLeader(childColumns[i]);
					}
					shapeNode.setAssist(assistColumns);
				}
				if (hasDutyNode) {
					ISolidObject dutyNode = cloneAndAdd(shape, dutyObject, log);
					dutyNode.setLeader(childColumns[i]);
					shapeNode.setDuty(dutyNode.getColumnNumber());
				}
			} else {
				textNode = new JalsaLioNode(cellSheet, 1, 34, ids, mediator, 0);
				addNodeOfType(shape, textNode, log, 8);
				ISolidObject[] assists = createNodes(shape, shape.getJalsaLio_Type(), assistCount, log, cellSheet, ids, -1);
				shapeNode = new JalsaLioNode(cellSheet, 7, parent.getShapeType(), ids, mediator, 0);
				addNode(shape, shapeNode, log);
				childColumns[i] = shapeNode.getColumnNumber();
				// A new child gets type 3 only when its target node is an assistant and fillText
				// is set. Otherwise it gets type 2.
				int nodeType = ((OutlineNode) targetNode.getChildAt(i)).isAssistant() && fillText ? 3 : 2;
				textNode.setNodeType(nodeType);
				shapeNode.setNodeType(nodeType);
				if (assistCount > 0 && assists != null) {
					for (int j = 0; j < assistCount; j++) {
						assists[j].setLeader(childColumns[i]);
						assistColumns[j] = assists[j].getColumnNumber();
					}
					shapeNode.setAssist(assistColumns);
				}
				if (hasDutyNode) {
					ISolidObject dutyNode = new JalsaLioNode(cellSheet, 7, 1, ids, mediator, 0);
					addNodeOfType(shape, dutyNode, log, 9);
					dutyNode.setLeader(childColumns[i]);
					shapeNode.setDuty(dutyNode.getColumnNumber());
				}
			}
			shapeNode.setLeader(parentColumn);
			// A non-negative type on an existing node overrides the types set above. New children
			// have no existingNode, so they keep the type chosen from the target outline.
			if (existingNode != null && existingNode.getNodeType() >= 0) {
				textNode.setNodeType(existingNode.getNodeType());
				shapeNode.setNodeType(existingNode.getNodeType());
			}
			// assistColumns[0] is read here, so this branch needs assistCount > 0.
			if (leadByAssist != 0) {
				textNode.setLeader(parent.getAssist()[0]);
				textNode.setEmployeeTarget(assistColumns[0]);
			} else {
				textNode.setLeader(parentColumn);
				textNode.setEmployeeTarget(childColumns[i]);
			}
			if (i < existingCount) {
				rebuildPairedHierarchy(shape, shapeNode, level + 1, existingNode, log, cellSheet, ids, fillText, hasDutyNode, (OutlineNode) targetNode.getChildAt(i), withDuty, assistCount);
			} else {
				OutlineNode childAt = (OutlineNode) targetNode.getChildAt(i);
				if (withDuty) {
					buildHierarchyWithDuty(shape, shapeNode, log, cellSheet, ids, childAt, fillText, hasDutyNode, assistCount);
				} else {
					buildHierarchy(shape, shapeNode, level + 1, childAt.getChildCount(), log, cellSheet, ids, childAt, assistCount);
				}
			}
		}
		// The parent's employees are set once, after every child exists, in target order.
		setEmployees(null, parent, childColumns);
	}

	/**
	 * Rebuilds the children of a node where every shape node carries one assistant node.
	 */
	private void rebuildAssistedHierarchy(JalsaLioShape shape, ISolidObject parent, OutlineNode sourceNode, EditLog log, Item cellSheet, int[] ids, int firstChild,
			OutlineNode targetNode, int assistType, int maxLevel) {
		int existingCount = sourceNode.getChildCount() - firstChild;
		int childCount = targetNode.getChildCount();
		int parentColumn = parent.getColumnNumber();
		int[] childColumns = childCount < 1 ? null : new int[childCount];
		for (int i = 0; i < childCount; i++) {
			OutlineNode existingNode = null;
			ISolidObject shapeNode;
			ISolidObject assistNode;
			if (i < existingCount) {
				existingNode = (OutlineNode) sourceNode.getChildAt(i + firstChild);
				shapeNode = cloneAndAdd(shape, (ISolidObject) existingNode.getUserObject(), log);
				// In this layout each existing shape node holds its single assistant as child 0.
				// For that reason the recursive call passes firstChild = 1.
				assistNode = cloneAndAdd(shape, (ISolidObject) ((OutlineNode) existingNode.getChildAt(0)).getUserObject(), log);
			} else {
				shapeNode = new JalsaLioNode(cellSheet, 7, 1, ids, mediator, 0);
				addNode(shape, shapeNode, log);
				assistNode = new JalsaLioNode(cellSheet, 1, assistType, ids, mediator, 0);
				addNodeOfType(shape, assistNode, log, 6);
			}
			childColumns[i] = shapeNode.getColumnNumber();
			shapeNode.setLeader(parentColumn);
			assistNode.setLeader(childColumns[i]);
			// Every shape node here carries exactly one assistant.
			shapeNode.setAssist(new int[]{assistNode.getColumnNumber()});
			if (existingNode.getLevel() < maxLevel) {
				if (i < existingCount) {
					rebuildAssistedHierarchy(shape, shapeNode, existingNode, log, cellSheet, ids, 1, (OutlineNode) targetNode.getChildAt(i), assistType, maxLevel);
				} else {
					OutlineNode childAt = (OutlineNode) targetNode.getChildAt(i);
					buildAssistedNodes(shape, parent, 1, childAt.getChildCount(), log, cellSheet, ids, childAt, assistType, maxLevel);
				}
			}
		}
		setEmployees(null, parent, childColumns);
	}

	/**
	 * Rebuilds a plain node tree, reusing the existing nodes and creating the missing ones.
	 */
	private void rebuildNodeTree(JalsaLioShape shape, ISolidObject parent, OutlineNode sourceNode, EditLog log, Item cellSheet, int[] ids, OutlineNode targetNode) {
		int existingCount = sourceNode.getChildCount();
		int childCount = targetNode.getChildCount();
		int parentColumn = parent.getColumnNumber();
		int[] childColumns = childCount < 1 ? null : new int[childCount];
		for (int i = 0; i < childCount; i++) {
			OutlineNode existingNode = null;
			ISolidObject shapeNode;
			if (i < existingCount) {
				existingNode = (OutlineNode) sourceNode.getChildAt(i);
				shapeNode = cloneAndAdd(shape, (ISolidObject) existingNode.getUserObject(), log);
			} else {
				shapeNode = new JalsaLioNode(cellSheet, 7, parent.getShapeType(), ids, mediator, 0);
				addNode(shape, shapeNode, log);
			}
			childColumns[i] = shapeNode.getColumnNumber();
			shapeNode.setLeader(parentColumn);
			if (i < existingCount) {
				rebuildNodeTree(shape, shapeNode, existingNode, log, cellSheet, ids, (OutlineNode) targetNode.getChildAt(i));
			} else {
				OutlineNode childAt = (OutlineNode) targetNode.getChildAt(i);
				buildNodeTree(shape, parent, 1, childAt.getChildCount(), log, cellSheet, ids, childAt);
			}
		}
		setEmployeesAndAssists(null, parent, childColumns, null);
	}

	private ArrayList collectTextRanges(JalsaLioShape shape, ArrayList items, boolean contiguousOnly) {
		TextDocument document = getTargetEditor().getDocument();
		ArrayList shapeIds = new ArrayList<>();
		ArrayList ranges = new ArrayList<>();
		int lastShapeId = -1;
		Item cellSheet = shape.getCellObjectSheet();
		if (contiguousOnly) {
			// keep only the trailing run of items whose sequence numbers have no gap
			int next = -1;
			for (int i = items.size() - 1; i >= 0; i--) {
				int sequence = ((JalsaLioItem) items.get(i)).getSequence();
				if (next != -1 && next - sequence > 1) {
					for (int j = 0; j <= i; j++) {
						items.remove(0);
					}
					break;
				}
				next = sequence;
			}
		}
		int size = items.size();
		for (int i = 0; i < size; i++) {
			JalsaLioItem item = (JalsaLioItem) items.get(i);
			int paragraphIndex = item.getParagraphIndex();
			long[] selection = item.getSelection();
			long paragraphStart = document.getParagraphTable().getStartOffset(paragraphIndex);
			// Consecutive items of the same shape widen the last range's selection end instead of
			// adding a range.
			if (lastShapeId != -1 && lastShapeId == item.getShapeId()) {
				((Object[]) ranges.get(ranges.size() - 1))[6] = paragraphStart + (selection == null ? 0L : selection[3]);
			} else {
				// {shape id, content, shape, text start, text end, selection start, selection end}
				Object[] range = new Object[7];
				range[0] = item.getShapeId();
				range[1] = item.getContent();
				// selection[2] and selection[3] are offsets inside the paragraph. A null selection
				// yields the paragraph start.
				range[5] = paragraphStart + (selection == null ? 0L : selection[2]);
				range[6] = paragraphStart + (selection == null ? 0L : selection[3]);
				ranges.add(range);
				addUnique(shapeIds, item.getShapeId());
			}
			lastShapeId = item.getShapeId();
		}
		// This branch is taken with zero or several distinct shapes, and each range is resolved on
		// its own. An empty item list returns an empty list. Ranges whose content is not a
		// DataPointer keep null text bounds.
		if (shapeIds.size() != 1) {
			int rangeCount = ranges.size();
			for (int i = 0; i < rangeCount; i++) {
				Object[] range = (Object[]) ranges.get(i);
				Object found = cellSheet.getObject(49, (Integer) range[0]);
				range[2] = found;
				SolidContentInterface content = found == null ? null : ((ISolidObject) found).getDataByPointer();
				if (content instanceof DataPointer) {
					DataPointer pointer = (DataPointer) content;
					range[3] = pointer.getStartOffset();
					range[4] = pointer.getEndOffset();
				}
			}
			return ranges;
		}
		// With a single shape every item merged into one range, so only range 0 needs filling.
		ISolidObject object = (ISolidObject) cellSheet.getObject(49, (Integer) shapeIds.get(0));
		((Object[]) ranges.get(0))[2] = object;
		SolidContentInterface dataByPointer = object.getDataByPointer();
		if (dataByPointer instanceof DataPointer) {
			DataPointer pointer = (DataPointer) dataByPointer;
			((Object[]) ranges.get(0))[3] = pointer.getStartOffset();
			((Object[]) ranges.get(0))[4] = pointer.getEndOffset();
		}
		return ranges;
	}

	private void deleteSelection(IShapeMediator activeMediator, JalsaLioItem item, boolean direct) {
		setMediator(activeMediator != null ? activeMediator : app.getActiveMediator());
		ISolidObject canvas = mediator == null ? null : mediator.getCurrentCanvas();
		if (canvas != null && canvas.isJalsaLio()) {
			JalsaLioShape shape = (JalsaLioShape) canvas;
			setCurrentJalsaLio(shape);
			if (item.isWholeNode()) {
				deleteNode(shape, item.getShape());
				return;
			}
			DocumentView view = getTargetEditor();
			int emptyRange = 0;
			long[] selection = item.getSelection();
			// Only a selection whose values 2 and 3 are both zero counts as empty. A null
			// selection goes through DeleteAction.
			if (selection != null && selection[2] == 0L && selection[3] == 0L) {
				emptyRange = 1;
			}
			if (emptyRange == 0) {
				DeleteAction action = new DeleteAction(view.getComponent(), direct ? 2 : 0, 8);
				if (direct) {
					action.actionPerformed(null);
					doAction(12, true);
				} else {
					// Updating is cleared first, so the check after perform tells whether perform
					// set it again.
					setUpdating(false);
					action.perform(view);
					if (!isUpdating()) {
						doAction(3, true);
					}
				}
				return;
			}
			ISolidObject[] selectedObjects = shape.getSelectedObjects();
			// When doUpgrade handles the selection, nothing is merged.
			if (doUpgrade(mediator, shape, new ISolidObject[]{selectedObjects[0]}, true, false)) {
				return;
			}
			OutlineNode node = item.getOutlineNode();
			OutlineNode previousNode = (OutlineNode) node.getPreviousNode();
			// A merge happens only when a previous node exists and is not the root. Otherwise
			// nothing is done.
			if (previousNode != null && previousNode != node.getRoot()) {
				ActionList edits = new ActionList(mediator, selectedObjects, null, true);
				ISolidObject[] directChild = shape.getDirectChild();
				edits.add(new ShapeOperation(mediator, directChild, 10, true));
				TextController controller = ((EditorView) mediator).getTextController();
				if (controller != null) {
					controller.setMode(2);
				}
				nodeLayout = shape.getLayoutContext(mediator).getNodeLayout();
				JalsaLioEdits.prepare(shape);
				// This points one before the end of the previous paragraph's text. For example,
				// start 100 with length 6 gives 105.
				long offset = view.getDocument().getParagraphTable().getStartOffset(previousNode.getParagraphIndex()) + previousNode.getTextLength() - 1L;
				int previousColumn = previousNode.getColumnNumber();
				int previousLevel = previousNode.getLevel();
				int level = node.getLevel();
				ISolidObject previousObject = (ISolidObject) selectedObjects[0].getCellObjectSheet().getObject(49, previousColumn);
				ISolidObject target;
				// For a shallower previous node in another column, the selected object is the
				// target and no text is moved. Otherwise the text is moved into the previous node.
				if (previousLevel < level && previousColumn != node.getColumnNumber()) {
					target = selectedObjects[0];
				} else {
					target = previousObject;
					moveNodeText(shape, target, offset, ((DataPointer) target.getDataByPointer()).getEndOffset(), previousNode, edits, false);
					JalsaLioEdits.updateConnectors(shape, edits, mediator, this);
					JalsaLioEdits.updateLayout(shape, edits, mediator, this);
					JalsaLioEdits.finish(shape);
				}
				reflow(shape, mediator);
				// The node layout captured before the edit is applied after the reflow.
				if (nodeLayout != null) {
					nodeLayout.apply();
				}
				edits.setSelection(mediator.getSelectedObjects());
				JalsaLioEdits.commitText(edits, controller);
				edits.end();
				applyToObject(shape, mediator);
				mediator.getModel().fireUndoableEditUpdate(edits, "\u6e05\u9664");
				mediator.getModel().fireStateChangeEvent(ShapeEvents.createStateEvent(mediator.getView(), shape));
				doAction(12, true);
			}
		}
	}

	private void deleteNode(JalsaLioShape shape, ISolidObject node) {
		int[] employee = shape.getEmployee();
		ShapeSnapshot snapshot = new ShapeSnapshot(shape);
		ISolidObject[] selectedObjects = shape.getSelectedObjects();
		ActionList edits = new ActionList(mediator, selectedObjects, null, true);
		if (selectedObjects != null) {
			edits.add(new ShapeOperation(mediator, selectedObjects, 10, true));
		}
		// When the removal fails, the edit list is neither ended nor fired.
		if (!JalsaLioEdits.removeNode(mediator, employee, node, snapshot, edits)) {
			return;
		}
		edits.setSelection(mediator.getSelectedObjects());
		edits.end();
		mediator.getModel().fireUndoableEditUpdate(edits, "\u6e05\u9664");
		mediator.getModel().fireStateChangeEvent(ShapeEvents.createStateEvent(mediator.getView(), node));
		doAction(12, true);
	}

	/**
	 * Deletes the character before the given offset, or promotes the paragraph
	 * when the offset is at the start of an indented paragraph.
	 */
	public boolean deleteBackward(IShapeMediator activeMediator, JalsaLioShape shape, ISolidObject object, long offset) {
		SolidContentInterface dataByPointer = object.getDataByPointer();
		if (dataByPointer instanceof DataPointer) {
			DataPointer pointer = (DataPointer) dataByPointer;
			DocumentView view = pointer.getView();
			long start = pointer.getStartOffset();
			long position = offset;
			TextDocument document = view.getDocument();
			Paragraph paragraph = document.getParagraphAt(offset);
			AttributeTable attributes = document.getAttributeTable();
			int level = attributes.getOutlineLevel(paragraph);
			// -1 marks the paragraph as a promotion candidate, which only happens for outline
			// levels above 0.
			int upgrade = level <= 0 ? 0 : -1;
			if (upgrade == -1 && position > start) {
				// Inside the paragraph the previous character has the same level, so a plain
				// delete follows. Promotion stays only when the previous paragraph is shallower
				// and the level is at least 2, or when the offset is at the text start.
				if (attributes.getOutlineLevel(document.getParagraphAt(position - 1L)) >= level) {
					upgrade = 0;
				} else if (level <= 1) {
					upgrade = 0;
				}
			}
			if (upgrade == -1 && doUpgrade(activeMediator, shape, new ISolidObject[]{object}, true, true)) {
				setUpdating(true);
				doAction(12, true);
				return true;
			}
			// At or before the start of the node's text nothing is deleted.
			if (start >= offset) {
				return true;
			}
		}
		// This is also reached when the content is not a DataPointer. Every path returns true.
		removeShape(shape, object, offset - 1L, 0);
		setUpdating(true);
		doAction(12, true);
		return true;
	}
}
