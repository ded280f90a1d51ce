package app.jalsalio.layout;

import app.document.model.EditModel;
import app.document.model.ElementCursor;
import app.document.model.SectionRange;
import app.document.view.DocumentView;
import app.editor.input.JalsaLioItem;
import app.editor.input.JalsaLioPopup;
import app.show.model.ShapeModel;
import app.jalsalio.DropEvents;
import app.jalsalio.edit.ActionList;
import app.editor2.EditorView;
import app.editor2.ShapeOperation;
import app.jalsalio.shape.JalsaLioNode;
import app.model.shape.JalsaLioShape;
import app.text.range.CellRange;
import app.ribbon.state.AttributeUtils;
import app.word.doc.content.DataPointer;
import app.word.doc.model.DocElement;
import app.word.doc.model.DocumentModel;
import app.word.doc.model.TextBuffer;
import app.word.history.command.ShapeCommand;
import emo.doors.table.EditLog;
import emo.interfaces.graphics.IShapeMediator;
import emo.interfaces.graphics.ISolidObject;
import emo.interfaces.graphics.ShapeView;
import emo.interfaces.graphics.SolidContentInterface;
import emo.system.AppWindow;
import emo.system.link.ClipItem;
import java.util.ArrayList;

public class JalsaLioEditor implements LayoutListener, LayoutCallback {

	private IShapeMediator mediator;
	protected static EditHelper helper;
	private AppWindow app;
	private LayoutTree activeEdit;
	private boolean busy;

	private void applyTextEdit(ArrayList items, boolean replaceAll, String nextTypedText,
							   boolean popupMode, boolean wordWise) {
		ISolidObject currentCanvas = mediator.getCurrentCanvas();
		if (currentCanvas == null || !currentCanvas.isJalsaLio()) {
			return;
		}
		JalsaLioShape jalsaLio = (JalsaLioShape) currentCanvas;
		ISolidObject[] selected = jalsaLio.getSelectedObjects();
		setCurrentJalsaLio(jalsaLio);
		// A single active item only clears the employee assignment. This returns before an
		// ActionList exists, so no undo entry is recorded.
		if (!replaceAll && items.size() == 1 && ((JalsaLioItem) items.get(0)).isActive()) {
			clearEmployeeAssignment(jalsaLio, ((JalsaLioItem) items.get(0)).getParentShape());
			return;
		}
		ActionList actionList = new ActionList(mediator, selected, null, true);
		ISolidObject[] children = jalsaLio.getDirectChild();
		// The direct children are recorded in the action list before any edit below.
		actionList.add(new ShapeOperation(mediator, children, 10, true));
		TextBuffer textBuffer = ((EditorView) mediator).getTextBuffer();
		if (textBuffer != null) {
			textBuffer.setMode(2);
		}
		activeEdit = jalsaLio.getJalsaLioLayout(mediator).getLayoutTree();
		JalsaLioLayout.assignDisplayFlags(jalsaLio);
		if (replaceAll) {
			rearrangeObjects(jalsaLio, children, actionList);
			JalsaLioLayout.adjustJalsaLioNodes(jalsaLio, actionList, mediator, this);
			JalsaLioLayout.layoutDiagramObjects(jalsaLio, actionList, mediator, this);
			executeCommand(12, true);
			if (mediator.getView() != null && mediator.getView().isEditing()) {
				mediator.stopAll();
			}
		} else if (items != null) {
			DocumentView view = getTargetEditor();
			DocumentModel model = view.getModel();
			EditModel edit = model.getEditModel();
			ArrayList rows = collectCellRows(jalsaLio, items, false);
			int rowCount = rows.size();
			Object[] primary = (Object[]) rows.get(0);
			long headStart = ((Long) primary[5]).longValue();
			long headEndEx = ((Long) primary[6]).longValue();
			long textEndEx = ((Long) primary[4]).longValue();
			DocElement runElement = model.getElementAt(headStart);
			Object[] last = rowCount > 1 ? (Object[]) rows.get(rowCount - 1) : null;
			LayoutNode leadNode = ((JalsaLioItem) items.get(0)).getSourceNode();
			boolean endWithTextEnd = leadNode.getNextNode() == null
					&& leadNode.getUserObject() != null
					&& headEndEx >= textEndEx - 1 && headStart == headEndEx;
			LayoutNode lastNode = rowCount > 1 ? ((JalsaLioItem) items.get(rowCount - 1)).getSourceNode() : null;
			boolean lastEndWithTextEnd = lastNode != null
					&& lastNode.getNextNode() == null
					&& lastNode.getUserObject() != null;
			// && binds tighter than ||, so this is true in three cases: a non-empty head that
			// starts at primary[3] and passes the text end, a lead node that is last in the
			// layout, or an empty head with several rows or a kind-1 element.
			boolean endElement = headStart != headEndEx
					&& headStart == ((Long) primary[3]).longValue() && headEndEx > textEndEx - 1
					|| endWithTextEnd
					|| headStart == headEndEx && (rowCount > 1 || edit.getElementKind(runElement) == 1);
			boolean mergeLastLine = endElement && items.size() == 1 && nextTypedText != null;
			boolean modified = false;
			if (mergeLastLine) {
				// This removes everything from headStart up to textEndEx - 1 and keeps the
				// character at textEndEx - 1. For example, headStart 10 and textEndEx 15 remove
				// offsets 10 to 13.
				model.removeRange(headStart, textEndEx - 1 - headStart);
				view.getCaret().setPosition(headStart);
				modified = true;
			} else {
				boolean rangeEnd = last != null;
				if (rangeEnd) {
					long lastTextEnd = ((Long) last[5]).longValue();
					long lastTextEndEx = ((Long) last[6]).longValue();
					long lastTextStartEx = ((Long) last[4]).longValue();
					DocElement lastRun = model.getElementAt(lastTextEnd);
					// && binds tighter than ||, so any one of the three tests marks the last row
					// as ending on its range. In that case its text is left in place and only
					// canMove is applied.
					rangeEnd = lastTextEnd == ((Long) last[3]).longValue() && lastTextEndEx >= lastTextStartEx - 1
							|| lastTextEnd == lastTextEndEx && rowCount > 1
							|| edit.getElementKind(lastRun) == 1;
				}
				if (last != null && !rangeEnd) {
					model.removeRange(((Long) last[5]).longValue(),
							((Long) last[6]).longValue() - ((Long) last[5]).longValue());
					modified = true;
				}
				boolean mergedEndPart = last != null && rangeEnd;
				if (mergedEndPart) {
					canMove(jalsaLio, ((ISolidObject) ((Object[]) rows.get(rowCount - 1))[2]), actionList);
				}
				// These are the rows between the first and the last. The loop does nothing with
				// fewer than three rows.
				for (int i = rowCount - 2; i >= 1; i--) {
					canMove(jalsaLio, ((ISolidObject) ((Object[]) rows.get(i))[2]), actionList);
				}
				if (endElement) {
					canMove(jalsaLio, ((ISolidObject) ((Object[]) rows.get(0))[2]), actionList);
				} else if (headStart != headEndEx) {
					int baseLevel = model.getEditModel().getElementLevel(runElement);
					DocElement tracker = runElement;
					long trackPos = model.getPreviousOffset(headStart);
					// walk back to the nearest element that carries a level
					while (baseLevel == -1) {
						long tStart = tracker.getStartPosition(model);
						if (tStart <= trackPos) {
							break;
						}
						tracker = model.getElementAt(tStart - 1);
						baseLevel = model.getEditModel().getElementLevel(tracker);
					}
					// All but the final character of the head span go, so later offsets shift left
					// by removeLen. For example, headStart 20 and headEndEx 25 remove 4
					// characters, and a textEndEx of 40 becomes 36 for the calls below.
					long removeLen = headEndEx - headStart - 1;
					model.removeRange(headStart, removeLen);
					moveNodeText(jalsaLio, ((ISolidObject) ((Object[]) rows.get(0))[2]), headStart,
							textEndEx - removeLen, leadNode, actionList, wordWise);
					adjustLevels(model, headStart, textEndEx - removeLen, baseLevel);
					modified = true;
				} else {
					moveNodeText(jalsaLio, ((ISolidObject) ((Object[]) rows.get(0))[2]), headStart, textEndEx,
							leadNode, actionList, wordWise);
				}
				if (modified) {
					ISolidObject headShape = (ISolidObject) primary[2];
					if (!headShape.isEditing()) {
						mediator.getView().beginEdit(headShape);
					}
					view.getCaret().setPosition(headStart);
				}
				// Editing stops only when the object being edited is one of the removed items, and
				// only when nothing is typed, no popup is open and the diagram has no employees.
				if (nextTypedText == null && !popupMode && jalsaLio.getEmployeeCount() < 1) {
					ShapeView shapeView = mediator.getView();
					if (shapeView.isEditing()) {
						ISolidObject editing = shapeView.getEditObject();
						int count = items.size();
						for (int j = 0; j < count; j++) {
							if (editing == ((JalsaLioItem) items.get(j)).getShape()) {
								shapeView.stopEdit();
							}
						}
					}
				}
			}
			// The closing layout pass runs only when nothing was merged and neither typed text nor
			// a popup already ran its own pass.
			boolean needAdjust = !mergeLastLine;
			if (nextTypedText != null) {
				if (!mergeLastLine) {
					executeCommand(12, true);
				}
				// The caret is read before the insert and advanced by the text length, so it ends
				// just after the inserted text.
				long caret = view.getCaret().getPosition();
				view.insertText(headStart, nextTypedText, view.getDefaultAttributes());
				caret += nextTypedText.length();
				view.getCaret().setPosition(caret);
				executeCommand(12, true);
				needAdjust = false;
			} else if (popupMode) {
				if (!mergeLastLine) {
					JalsaLioLayout.adjustJalsaLioNodes(jalsaLio, actionList, mediator, this);
					JalsaLioLayout.layoutDiagramObjects(jalsaLio, actionList, mediator, this);
					JalsaLioLayout.adjustLevelNodes(jalsaLio);
					executeCommand(12, true);
				}
				ArrayList popupItems = ((JalsaLioPopup) app.getRegistry().getActivePopup()).collectItems();
				handleTyping((JalsaLioItem) popupItems.get(0), false, jalsaLio);
				needAdjust = false;
			} else if (!modified) {
				ShapeView shapeView = mediator.getView();
				ISolidObject[] selection = jalsaLio.getSelectedObjects();
				// When nothing was removed, editing reopens on the first selected shape if its
				// node type is 4. If the last item is the final node, the caret goes to the end of
				// that shape's text.
				if (selection != null && selection[0].getJalsaLio_NodeType() == 4) {
					shapeView.beginEdit(selection[0]);
					if (lastEndWithTextEnd) {
						DataPointer pointer = (DataPointer) selection[0].getDataByPointer();
						DocumentView targetView = pointer.getView();
						long end = pointer.getEnd();
						targetView.getCaret().setPosition(end);
					}
				}
			}
			if (needAdjust) {
				JalsaLioLayout.adjustJalsaLioNodes(jalsaLio, actionList, mediator, this);
				JalsaLioLayout.layoutDiagramObjects(jalsaLio, actionList, mediator, this);
				JalsaLioLayout.adjustLevelNodes(jalsaLio);
				executeCommand(12, true);
			}
		}
		reflow(jalsaLio, mediator);
		if (activeEdit != null) {
			activeEdit.refresh();
		}
		actionList.setSelection(mediator.getSelectedObjects());
		applyToObject(jalsaLio, mediator);
		JalsaLioLayout.appendTextBuffer(actionList, textBuffer);
		actionList.finish();
		// The undo label depends only on whether text was typed.
		mediator.getModel().fireUndoableEditUpdate(actionList,
				nextTypedText != null ? "\u952e\u5165" : "\u6e05\u9664");
		mediator.getModel().fireStateChangeEvent(DropEvents.createEvent(mediator.getView(), jalsaLio));
	}

	public void postJalsaLioOperation(IShapeMediator mediator, JalsaLioShape jalsaLio, int type) {
		postOperation(mediator, new ISolidObject[]{jalsaLio}, type, null);
	}

	/**
	 * Work happens only for app type 2. Op 1 maps to command 204 and any other op to 205. Null
	 * arguments or a missing view return without doing anything.
	 */
	public void postOperation(IShapeMediator mediator, ISolidObject[] shapes, int op, EditLog editLog) {
		if (mediator == null || shapes == null || mediator.getView() == null) {
			return;
		}
		boolean isClient = mediator.getView().getAppType() == 2;
		if (isClient) {
			ShapeModel model = (ShapeModel) mediator.getModel();
			int commandId = op == 1 ? 204 : 205;
			ShapeCommand command = new ShapeCommand(model.getUndoManager(), commandId, shapes, editLog);
			model.execute(command);
		}
	}

	private void applyTextEditSimple(ArrayList items, boolean replaceAll, String nextTypedText,
								   boolean popupMode, boolean wordWise) {
		ISolidObject currentCanvas = mediator.getCurrentCanvas();
		if (currentCanvas == null || !currentCanvas.isJalsaLio()) {
			return;
		}
		JalsaLioShape jalsaLio = (JalsaLioShape) currentCanvas;
		ISolidObject[] selected = jalsaLio.getSelectedObjects();
		setCurrentJalsaLio(jalsaLio);
		if (!replaceAll && items.size() == 1 && ((JalsaLioItem) items.get(0)).isActive()) {
			clearEmployeeAssignment(jalsaLio, ((JalsaLioItem) items.get(0)).getParentShape());
			return;
		}
		ActionList actionList = new ActionList(mediator, selected, null, true);
		ISolidObject[] children = jalsaLio.getDirectChild();
		actionList.add(new ShapeOperation(mediator, children, 10, true));
		TextBuffer textBuffer = ((EditorView) mediator).getTextBuffer();
		if (textBuffer != null) {
			textBuffer.setMode(2);
		}
		activeEdit = jalsaLio.getJalsaLioLayout(mediator).getLayoutTree();
		JalsaLioLayout.assignDisplayFlags(jalsaLio);
		if (replaceAll) {
			rearrangeObjects(jalsaLio, children, actionList);
			executeCommand(12, true);
		} else if (items != null) {
			DocumentView view = getTargetEditor();
			DocumentModel model = view.getModel();
			EditModel edit = model.getEditModel();
			ArrayList rows = collectCellRows(jalsaLio, items, true);
			int rowCount = rows.size();
			Object[] primary = (Object[]) rows.get(0);
			long headStart = ((Long) primary[5]).longValue();
			long headEndEx = ((Long) primary[6]).longValue();
			long textEndEx = ((Long) primary[4]).longValue();
			DocElement headElement = model.getElementAt(headStart);
			Object[] last = rowCount > 1 ? (Object[]) rows.get(rowCount - 1) : null;
			// && binds tighter than ||, so this is true for a non-empty head starting at
			// primary[3] and reaching textEndEx - 1, or for an empty head with several rows or a
			// kind-1 element.
			boolean endElement = headStart != headEndEx
					&& headStart == ((Long) primary[3]).longValue() && headEndEx >= textEndEx - 1
					|| headStart == headEndEx && (rowCount > 1 || edit.getElementKind(headElement) == 1);
			boolean mergeLastLine = endElement && items.size() == 1 && nextTypedText != null;
			if (mergeLastLine) {
				model.removeRange(headStart, textEndEx - 1 - headStart);
				view.getCaret().setPosition(headStart);
			} else {
				boolean rangeEnd = last != null;
				if (rangeEnd) {
					long lastTextEnd = ((Long) last[5]).longValue();
					long lastTextEndEx = ((Long) last[6]).longValue();
					long lastTextStartEx = ((Long) last[4]).longValue();
					rangeEnd = lastTextEnd == ((Long) last[3]).longValue() && lastTextEndEx >= lastTextStartEx - 1
							|| lastTextEnd == lastTextEndEx && rowCount > 1;
				}
				if (!rangeEnd && last != null) {
					model.removeRange(((Long) last[5]).longValue(),
							((Long) last[6]).longValue() - ((Long) last[5]).longValue());
				}
				if (last != null && rangeEnd) {
					canMove(jalsaLio, ((ISolidObject) ((Object[]) rows.get(rowCount - 1))[2]), actionList);
				}
				for (int i = rowCount - 2; i >= 1; i--) {
					canMove(jalsaLio, ((ISolidObject) ((Object[]) rows.get(i))[2]), actionList);
				}
				if (endElement) {
					if (nextTypedText != null) {
						model.removeRange(headStart, textEndEx - 1 - headStart);
						selectForEdit(((ISolidObject) ((Object[]) rows.get(0))[2]), true);
					} else {
						canMove(jalsaLio, ((ISolidObject) ((Object[]) rows.get(0))[2]), actionList);
					}
				} else if (headStart == headEndEx) {
					moveNodeText(jalsaLio, ((ISolidObject) ((Object[]) rows.get(0))[2]), headStart, textEndEx,
							((JalsaLioItem) items.get(0)).getSourceNode(), actionList, wordWise);
				} else {
					int savedLevel = model.getEditModel().getElementLevel(headElement);
					long removeLen = headEndEx - headStart - 1;
					model.removeRange(headStart, removeLen);
					// The offset may move back by one when moveNodeText deletes the character
					// before it, so the caret and any inserted text use the returned value.
					headStart = moveNodeText(jalsaLio, ((ISolidObject) ((Object[]) rows.get(0))[2]), headStart,
							textEndEx - removeLen, ((JalsaLioItem) items.get(0)).getSourceNode(), actionList, wordWise);
					adjustLevels(model, headStart, textEndEx - removeLen, savedLevel);
					selectForEdit(((ISolidObject) ((Object[]) rows.get(0))[2]), true);
				}
				view.getCaret().setPosition(headStart);
				executeCommand(12, true);
			}
			if (nextTypedText != null) {
				long caret = view.getCaret().getPosition();
				view.insertText(headStart, nextTypedText, view.getDefaultAttributes());
				caret += nextTypedText.length();
				view.getCaret().setPosition(caret);
				executeCommand(12, true);
			} else if (popupMode) {
				ArrayList popupItems = ((JalsaLioPopup) app.getRegistry().getActivePopup()).collectItems();
				// Without popup items, the diagram text is replaced with an empty string.
				if (popupItems == null) {
					replaceJalsaLioText("", actionList, 0);
				} else {
					handleTyping((JalsaLioItem) popupItems.get(0), false, jalsaLio);
				}
			}
		}
		JalsaLioLayout.adjustJalsaLioNodes(jalsaLio, actionList, mediator, this);
		JalsaLioLayout.adjustLevelNodes(jalsaLio);
		reflow(jalsaLio, mediator);
		if (activeEdit != null) {
			activeEdit.refresh();
		}
		actionList.setSelection(mediator.getSelectedObjects());
		applyToObject(jalsaLio, mediator);
		postJalsaLioOperation(mediator, jalsaLio, 0);
		JalsaLioLayout.appendTextBuffer(actionList, textBuffer);
		actionList.finish();
		mediator.getModel().fireUndoableEditUpdate(actionList,
				nextTypedText != null ? "\u952e\u5165" : "\u6e05\u9664");
		mediator.getModel().fireStateChangeEvent(DropEvents.createEvent(mediator.getView(), jalsaLio));
		executeCommand(12, true);
	}

	/**
	 * This returns the possibly adjusted head offset. It is one less than headStart only when the
	 * character before headStart was removed.
	 */
	private long moveNodeText(JalsaLioShape jalsaLio, ISolidObject shape, long headStart, long headEndEx,
							 LayoutNode node, ActionList actionList, boolean wordWise) {
		SolidContentInterface data = shape.getDataByPointer();
		if (data instanceof DataPointer) {
			DataPointer pointer = (DataPointer) data;
			DocumentView pointerView = pointer.getView();
			DocumentModel model = pointerView.getModel();
			DocElement runElement = model.getElementAt(headStart);
			long pointerStart = pointer.getStart();
			long pointerEnd = pointer.getEnd();
			long runStart = runElement.getStartPosition(model);
			long runEnd = runElement.getEndPosition(model);
			EditModel edit = model.getEditModel();
			boolean atRunStart = runStart == pointerStart
					&& (edit.getElementKind(runElement) == 1 || pointerStart + 1 == pointerEnd);
			// This branch covers a head at the start of the shape's text or a head exactly one
			// character wide. It merges with, or relevels, the next layout node.
			if (atRunStart || headStart + 1 == headEndEx) {
				int currentLevel = node.getLevel();
				LayoutNode nextLayoutNode = (LayoutNode) node.getNextNode();
				// With no next node, nothing is removed.
				if (nextLayoutNode == null) {
					return headStart;
				}
				int jalsaLioType = jalsaLio.getJalsaLio_Type();
				ISolidObject nextShape = (ISolidObject) nextLayoutNode.getUserObject();
				if (nextShape != null) {
					boolean columnValid = false;
					int column = nextShape.getColumnNumber();
					ISolidObject[] allChildren = jalsaLio.getDirectChild();
					for (int i = 0; i < allChildren.length; i++) {
						if (allChildren[i].getColumnNumber() == column) {
							columnValid = true;
							break;
						}
					}
					// If no direct child shares the next shape's column, nothing is removed.
					if (!columnValid) {
						return headStart;
					}
				}
				if (nextShape == null) {
					if (headStart > pointerStart) {
						removeCharAt((CellRange) model, headStart - 1);
						return headStart - 1;
					}
					return headStart;
				}
				// The next node is at the same level or shallower. Clip mode 0 is used when the
				// target attaches one to one, otherwise mode 3.
				if (currentLevel >= nextLayoutNode.getLevel()) {
					boolean singleLevelOneToOne = !(currentLevel != 0 && nextLayoutNode.isShared()
							&& nextLayoutNode.getSiblingCount() != 1 && nextLayoutNode.getChildCount() != 0);
					int posInLevel = JalsaLioLayout.indexOfEmployee(jalsaLio, nextShape);
					boolean outOfOrder = JalsaLioLayout.isOutOfOrder((JalsaLioNode) nextShape);
					ClipItem clipItem = JalsaLioClipBuilder.createClipItem(jalsaLioType, nextShape, true, mediator,
							singleLevelOneToOne ? 0 : 3, posInLevel);
					boolean attached = true;
					if (singleLevelOneToOne) {
						attached = applyNodeEdit(jalsaLio, nextShape, actionList, outOfOrder, shape, true, true);
					} else {
						DataPointer nextPointer = (DataPointer) nextShape.getDataByPointer();
						adjustLevels(model, nextPointer.getStart(), nextPointer.getEnd(), nextLayoutNode.getLevel());
					}
					selectForEdit(shape, true);
					if (attached) {
						applyItemTextOptions(jalsaLioType, shape, false, clipItem,
								JalsaLioLayout.indexOfEmployee(jalsaLio, shape), currentLevel,
								true, false, false, true);
						JalsaLioLayout.refreshOverlapState((JalsaLioNode) shape);
					}
				} else if (headStart == pointerStart && currentLevel == nextLayoutNode.getLevel()) {
					canMove(jalsaLio, shape, actionList);
				} else {
					boolean singleLevelTarget = !(currentLevel != 0 && nextLayoutNode.isShared()
							&& nextLayoutNode.getSiblingCount() != 1);
					int posInLevel = JalsaLioLayout.indexOfEmployee(jalsaLio, nextShape);
					boolean outOfOrder = JalsaLioLayout.isOutOfOrder((JalsaLioNode) nextShape);
					ClipItem clipItem = JalsaLioClipBuilder.createClipItem(jalsaLioType, nextShape, true, mediator,
							3, posInLevel);
					boolean attached = true;
					if (singleLevelTarget) {
						attached = applyNodeEdit(jalsaLio, nextShape, actionList, outOfOrder, shape, true, true);
					} else {
						DataPointer nextPointer = (DataPointer) nextShape.getDataByPointer();
						adjustLevels(model, nextPointer.getStart(), nextPointer.getEnd(), nextLayoutNode.getLevel());
					}
					selectForEdit(shape, true);
					if (attached) {
						applyItemTextOptions(jalsaLioType, shape, false, clipItem,
								JalsaLioLayout.indexOfEmployee(jalsaLio, shape), currentLevel,
								true, false, true, true);
						JalsaLioLayout.refreshOverlapState((JalsaLioNode) shape);
					}
				}
			} else {
				// Deleting the run's final character first relevels the nodes after the next one,
				// from the right node's offset up to the pointer end.
				if (runEnd == headStart + 1) {
					long lastGlobal = pointer.getEnd();
					int currentLevel = node.getLevel();
					LayoutNode leftNode = (LayoutNode) node.getNextNode();
					int leftLevel = leftNode.getLevel();
					LayoutNode rightNode = (LayoutNode) leftNode.getNextNode();
					int rightLevel = rightNode != null ? rightNode.getLevel() : -1;
					if (leftLevel != currentLevel && rightNode != null) {
						long leftGlobal = model.getIndexTable().getOffset(rightNode.getIndex());
						if (leftLevel < currentLevel) {
							if (rightLevel > leftLevel) {
								adjustLevels(model, leftGlobal, lastGlobal, leftLevel);
							}
						} else if (rightLevel > currentLevel + 1) {
							adjustLevels(model, leftGlobal, lastGlobal, currentLevel + 1);
						}
					}
					removeCharAt((CellRange) model, headStart);
				} else if (wordWise) {
					long wordStart = AttributeUtils.findWordStart(pointerView, headStart);
					long wordEnd = AttributeUtils.findWordEnd(pointerView, headStart);
					// The spaces checked are ASCII 32 and the ideographic space U+3000.
					if (wordEnd < wordStart) {
						// also remove the spaces that follow the word
						char ch = model.getCharAt(wordEnd);
						while (ch == 32 || ch == '\u3000') {
							ch = model.getCharAt(++wordEnd);
						}
					} else {
						// The removal length below is wordEnd - headStart. It depends on wordEnd
						// being placed relative to wordStart here.
						wordEnd = wordStart - 1;
					}
					model.removeRange(headStart, wordEnd - headStart);
				} else {
					model.removeRange(headStart, 1);
				}
			}
		}
		return headStart;
	}

	private void removeCharAt(CellRange model, long position) {
		EditModel edit = model.getEditModel();
		DocElement element = model.getElementAt(position);
		// Paragraph and character attributes are captured before removeRange, because afterwards
		// the element and leaf at this position are different.
		SectionRange paragraphAttrs = new SectionRange(element.getOwner().getRange(model));
		SectionRange charAttrs = new SectionRange(model.getLeafAt(position).getRange(model));
		SectionRange defaultAttr = new SectionRange();
		edit.applySection(defaultAttr, edit.buildSection(paragraphAttrs));
		model.removeRange(position, 1);
		// All three sections are inserted at the same position, so reordering these calls changes
		// their final order.
		SectionRange newChar = new SectionRange(new short[]{-9, 0, 0});
		model.insertSection(position, 1, newChar);
		model.insertSection(position, 1, defaultAttr);
		model.insertSection(position, 1, paragraphAttrs);
		DocElement newElement = model.getElementAt(position);
		long endPos = newElement.getEndPosition(model);
		if (charAttrs != null && newElement != null && endPos > 0) {
			// The removed character's attributes are reapplied to the last character of the new
			// element.
			model.replaceRangeWith(endPos - 1, 1, charAttrs);
		}
	}

	/**
	 * The first element is only raised to the given level, never lowered to it. Each following
	 * element before end loses exactly one level. The walk stops at the first element at most one
	 * level deeper than level.
	 */
	public void adjustLevels(DocumentModel model, long start, long end, int level) {
		ElementCursor cursor = model.getCursor(start);
		EditModel edit = model.getEditModel();
		DocElement element = cursor.getElement();
		SectionRange sectionRange = new SectionRange();
		if (edit.getElementLevel(element) > level) {
			edit.fillLevel(sectionRange, level);
			model.applyRange(start, 1, sectionRange);
		}
		ElementCursor next = cursor.getNext();
		while (next != null) {
			DocElement e = next.getElement();
			if (e == null || next.getOffset() >= end) {
				break;
			}
			int curLevel = edit.getElementLevel(e);
			// The comparison uses the original level. For example, level 1 and following levels 4,
			// 3, 2 give 3, 2, 2, and the walk stops at the 2.
			if (curLevel - level <= 1) {
				break;
			}
			sectionRange = new SectionRange();
			edit.fillLevel(sectionRange, curLevel - 1);
			model.applyRange(next.getOffset(), 1, sectionRange);
			next = next.getNext();
		}
	}

}
