package app.jalsalio.layout;

import app.sheet.cell.CellRange;
import app.jalsalio.JalsaLioStates;
import app.jalsalio.edit.ActionList;
import app.editor2.EditorView;
import app.editor2.ShapeOperation;
import app.jalsalio.layout.undo.AttributeChange;
import app.model.shape.JalsaLioNode;
import app.model.shape.JalsaLioShape;
import app.text.model.AttributeManager;
import app.text.model.ElementCursor;
import app.text.model.SectionRange;
import app.text.view.AppContext;
import app.text.view.DocumentView;
import app.word.model.doc.DocElement;
import app.word.model.doc.DocumentModel;
import app.word.model.doc.TrackTool;
import app.word.model.pointer.DataPointer;
import emo.doors.table.UndoEdit;
import emo.interfaces.graphics.IShapeMediator;
import emo.interfaces.graphics.ISolidObject;
import emo.interfaces.graphics.SolidContentInterface;
import emo.system.AppWindow;
import java.util.ArrayList;

/**
 * SmartArt图形编辑器，编辑图形之前必须执行 setCurrentJalsaLio 和 setMediator 两个方法
 */
public class JalsaLioEditor implements LayoutListener, LayoutCallback {
    protected static EditHelper helper;
	/** 应用程序窗体 */
	private AppWindow app;
	private IShapeMediator mediator;

	private LayoutNode activeEdit;
	private boolean busy;

	/**
	 * 调整兄弟节点的级别
	 * @param smartType 智能图形的类型
	 * @param select 当前选中的节点
	 * @param start 用于计算最低级别的序号
	 * @param demote true 降一级，false 升一级
	 */
	public void moveSibling(int smartType, ISolidObject select, int start, boolean demote)
	{
		SolidContentInterface sci = select.getDataByPointer();
		if (!(sci instanceof DataPointer))
			return;
		DataPointer pointer = (DataPointer) sci;

		boolean edit = pointer.isEditing();
		DocumentView docView = pointer.getDocumentView();
		DocumentModel content = docView.getDocument();

		long textStart = pointer.getStart();
		long textEnd = pointer.getEnd();
		long startEl = textStart;
		long endEl = textEnd;
		AttributeManager attrs = content.getAttributeManager();
		// While text is being edited, only the selection is changed, not the whole node text. The
		// start moves back to the nearest paragraph that has a level.
		if (edit)
		{
			long start2 = docView.getSelectionStart();
			long end2 = docView.getSelectionEnd();
			DocElement e = content.getElement(start2);
			int smartLevel = attrs.getLevel(e);
			startEl = e.getStartOffset(content);
			// 向前找到第一个带级别的段落
			if (smartLevel == -1)
				while (startEl > textStart)
				{
					e = content.getElement(startEl - 1);
					smartLevel = attrs.getLevel(e);
					startEl = e.getStartOffset(content);
					if (smartLevel != -1)
						break;
				}
			// A collapsed caret covers only its paragraph; a real selection covers up to the
			// selection end.
			endEl = (start2 == end2) ? e.getEndOffset(content) : end2;
		}
		ElementCursor i = content.getCursor(startEl);
		DocElement e1 = i.getElement();
		DocElement e2;
		// 最低的智能级别
		int lowersl = JalsaLioLayout.getMinLevel(smartType, start);
		int smartLevel;
		// 级别的变化量
		int delta = demote ? 1 : -1;
		SectionRange attr = new SectionRange();
		smartLevel = attrs.getLevel(e1);
		// A paragraph without a level (-1) keeps its level unchanged, but the list test below
		// still uses -1 + delta.
		if (smartLevel != -1)
			attrs.setLevel(attr, smartLevel + delta);
		// A level below the type's minimum, or a type with no minimum (-1), drops list membership.
		// Otherwise the paragraph joins the shared list with type 0.
		if (lowersl == -1 || smartLevel + delta < lowersl) {
			attrs.setListIndex(attr, -1);
			attrs.setListType(attr, (byte) -1);
		} else {
			attrs.setListIndex(attr, getOrCreateIndex(content));
			attrs.setListType(attr, (byte) 0);
		}
		// 设置属性
		content.setAttributes(startEl, 1, attr);
		long find = startEl;
		for (i = i.next(); i != null; i = i.next()) {
			e2 = i.getElement();
			if (e2 == null)
				break;
			find = i.getOffset();
			if (find >= endEl)
				break;
			smartLevel = attrs.getLevel(e2);
			attr = new SectionRange();
			if (smartLevel != -1)
				attrs.setLevel(attr, smartLevel + delta);
			if (lowersl == -1 || smartLevel + delta < lowersl) {
				attrs.setListIndex(attr, -1);
				attrs.setListType(attr, (byte) -1);
			} else {
				attrs.setListIndex(attr, getOrCreateIndex(content));
				attrs.setListType(attr, (byte) 0);
			}
			
			content.setAttributes(find, 1, attr);
		}
		// 升级时，调整其后段落的级别
		if (!demote && find < textEnd)
			adjustLevels(content, find, textEnd, smartLevel);
	}

	/**
	 * 删除节点文本中的一个字符
	 * @param jalsaLio 智能图形
	 * @param select 被选中元素
	 * @param cp 被删除字符的位置
	 * @param mode 删除方式，为2时不删除段落中间的字符
	 * @return 是否已处理
	 */
	public boolean removeShape(JalsaLioShape jalsaLio, ISolidObject select, long cp, int mode) {
		SolidContentInterface sci = select.getDataByPointer();
		if (sci instanceof DataPointer) {
			DataPointer selectPointer = (DataPointer) sci;
			DocumentView docView = selectPointer.getDocumentView();
			DocumentModel content = docView.getDocument();
			AttributeManager attrs = content.getAttributeManager();
			DocElement findE = content.getElement(cp);
			long findEnd = findE.getEndOffset(content);
			long textEnd = selectPointer.getEnd();

			// The last character of the node text is never removed, but the call still counts as
			// handled.
			if (cp + 1 == textEnd)
				return true;
			docView.beginEdit();
			// Document undo is off during the removal and is restored in finally, even on early
			// return.
			boolean suspendUndo = content.isUndoEnabled();
			content.setUndoEnabled(false);
			try {
				int smartLevel = attrs.getLevel(findE);
				// at end
				if (cp + 1 == findEnd) {
					// This requires the document model to also be a CellRange.
					removeCharAt((CellRange) content, cp);
					if (findEnd < textEnd) {
						adjustLevels(content, cp, textEnd - 1, smartLevel);
					}
					JalsaLioLayout.resetNode((JalsaLioNode) select);
					LayoutCalc calc = new LayoutCalc(jalsaLio);
					int[] selectData = calc.getPosition(select);
					JalsaLioLayout.relayoutNode(select, 1, calc, jalsaLio.getEmployeeCount(), selectData[0],
							selectData[1], selectData[2], mediator, null);
				} else {
					// Mode 2 refuses to delete inside a paragraph and reports the call as not
					// handled.
					if (mode == 2)
						return false;
					// 删除一个字符
					content.remove(cp, 1);
				}
				docView.getCaret().moveTo(cp);
				JalsaLioLayout.updateText(jalsaLio);
			} finally {
				content.setUndoEnabled(suspendUndo);
			}
			docView.endEdit();
			docView.getCaret().setVisible(true);
			docView.postEdit("清除");
			return true;
		}
		// Selections whose data is not a DataPointer are reported as handled without any change.
		return true;
	}

	/**
	 * 添加下级节点
	 * @return 本次操作的撤销记录，没有目标对象时为null
	 */
	public UndoEdit addSubordinates(IShapeMediator mediator,
			JalsaLioShape jalsaLio, ISolidObject[] selects) {
		setMediator(mediator != null ? mediator : app.getShapeMediator());

		setCurrentJalsaLio(jalsaLio);

		ISolidObject[] tempS = JalsaLioNodes.getTargets(1, this.mediator, selects, jalsaLio, true);
		if (tempS == null || tempS.length < 1)
			return null;
		ActionList actions = new ActionList(this.mediator, selects, null, true);
		ISolidObject[] children = jalsaLio.getDirectChild();
		ShapeOperation so = new ShapeOperation(this.mediator, children, 10, true);
		actions.add(so);

		// This requires the mediator to be an EditorView, or the cast fails.
		TrackTool tool = ((EditorView) this.mediator).getTrackTool();
		if (tool != null)
			tool.begin(2);

		DocumentModel docModel = null;
		boolean suspendUndo = false;
		// Document undo is suspended only in view type 1, so the action list is the record of the
		// change. It is restored in finally.
		try {
			if (app.viewType == 1) {
				docModel = AppContext.get(app).getActiveView().getDocument();
				suspendUndo = docModel.isUndoEnabled();
				docModel.setUndoEnabled(false);
			}
			addSubordinateNodes(jalsaLio, children, tempS, actions);
		} finally {
			if (docModel != null) {
				docModel.setUndoEnabled(suspendUndo);
			}
		}
		tempS = this.mediator.getSelectedObjects();
		// When no nodes remain, the whole JalsaLio becomes the selection.
		if (jalsaLio.getEmployeeCount() == 0)
			this.mediator.select(jalsaLio, true);
		actions.setSelection(tempS);
		JalsaLioLayout.finishTracking(actions, tool);
		actions.end();
		this.mediator.getModel().fireStateChangeEvent(JalsaLioStates.forShape(this.mediator.getView(), jalsaLio));
		executeCommand(12, false);
		// The list is returned and not fired here. A null return means there was no target.
		return actions;
	}

	/**
	 * 添加一个节点
	 *
	 * @param mediator 中介，null则为当前mediator
	 * @param jalsaLio 智能图形
	 * @param selects 选中的对象
	 * @param place 添加方式，-1 时按图形类型决定
	 */
	public void addShape(IShapeMediator mediator, JalsaLioShape jalsaLio, ISolidObject[] selects, int place) {
		setMediator(mediator != null ? mediator : app.getShapeMediator());

		setCurrentJalsaLio(jalsaLio);
		int smartType = jalsaLio.getJalsaLio_Type();
		ISolidObject[] tempS = JalsaLioNodes.getTargets(4, this.mediator, selects, jalsaLio,
				JalsaLioNodes.isFlatType(smartType));
		// 没有可用的目标对象
		boolean last = tempS == null || tempS.length < 1 || tempS[tempS.length - 1] == null;
		// Places 2 and 3 need a real target. Without one, nothing has been recorded or tracked
		// yet, so returning is enough.
		if (place > 1 && last) {
			return;
		}
		ActionList actions = new ActionList(this.mediator, selects, null, true);
		ISolidObject[] children = jalsaLio.getDirectChild();
		if (children != null) {
			ShapeOperation so = new ShapeOperation(this.mediator, children, 10, true);
			actions.add(so);
		}
		AttributeChange dataChange = new AttributeChange(jalsaLio, 14, this, this.mediator);
		actions.add(dataChange);

		TrackTool tool = ((EditorView) this.mediator).getTrackTool();
		if (tool != null)
			tool.begin(2);

		JalsaLioLayout.prepareEdit(jalsaLio);
		boolean done = false;
		DocumentModel docModel = null;
		boolean suspendUndo = false;
		try {
			if (app.viewType == 1) {
				docModel = AppContext.get(app).getActiveView().getDocument();
				suspendUndo = docModel.isUndoEnabled();
				// suspend document undo
				docModel.setUndoEnabled(false);
			}
			// 1. add text
			if (jalsaLio.getEmployeeCount() == 0) {
				replaceJalsaLioText("", actions, 1);
				JalsaLioLayout.createDefaultNodes(jalsaLio, actions, this.mediator, this);
				done = true;
			}
			if (smartType == 113 || smartType == 115 || smartType == 105) {
				ISolidObject[] employeeObjects = jalsaLio.getEmployeeObjects();
				int employeeCount = employeeObjects.length;
				int unemployeecount = 0;
				for (int i = 0; i < employeeCount; i++) {
					SolidContentInterface sci = employeeObjects[i].getDataByPointer();
					if (sci != null && sci instanceof DataPointer)
						unemployeecount++;
				}
				// 图形允许的节点个数
				int allowCount = Math.max(employeeCount, 4);
				if (smartType == 105)
					allowCount = Math.max(employeeCount, employeeCount > 4 ? 9 : employeeCount > 1 ? 4 : 1);
				// While below the limit, the object at index unemployeecount is reused as the new
				// node instead of creating one. When the insertion point comes before it, the
				// employee order is rebuilt to move it there.
				if (unemployeecount < allowCount) {
					int[] employees = jalsaLio.getEmployee();
					int index = tempS[tempS.length - 1].getColumnNumber(); // 取后一个对象为基准
					int textIndex = -1;
					for (int i = 0; i < employeeCount; i++)
						if (index == employees[i]) {
							textIndex = i;
							break;
						}
					// Any place other than 1 inserts after the target, so the index moves one step
					// on.
					if (place != 1) {
						textIndex++;
					}
					if (unemployeecount > textIndex)
					{
						// Worked example: with employees [a,b,c,d,e], allowCount 5,
						// unemployeecount 3 and textIndex 1, temp becomes [a, X, b, c, e], where X
						// is the column number of employeeObjects[3]. Slot 3 is overwritten by the
						// shift and the tail after it is copied unchanged. The tail copy fits only
						// while employees.length is at most allowCount.
						int[] temp = new int[allowCount];
						int offset = unemployeecount - textIndex;
						System.arraycopy(employees, 0, temp, 0, textIndex);
						System.arraycopy(employees, unemployeecount + 1, temp, unemployeecount + 1,
								employees.length - unemployeecount - 1);
						// translate
						System.arraycopy(employees, textIndex, temp, textIndex + 1, offset);
						// the employee
						temp[textIndex] = employeeObjects[unemployeecount].getColumnNumber();
						setEmployees(actions, jalsaLio, temp);
						actions.add(jalsaLio.moveEmployee(employeeObjects[unemployeecount], false, offset));
					}
					beginTextEdit(employeeObjects[unemployeecount], actions, false);
					// begin edit
					updateJalsaLioLevel(smartType, employeeObjects[unemployeecount], unemployeecount, 0);
					done = true;
				}
			}
			if (!done) {
				ISolidObject selection;
				// 如果不存在目标对象，使用当前选中
				if (last) {
					selection = selects == null ? jalsaLio : selects[selects.length - 1];
				} else {
					selection = tempS[tempS.length - 1];
				}
				// 没有目标对象时，优先使用上级
				if (last) {
					ISolidObject leader = selection.getLeaderObject();
					if (leader != null && leader != jalsaLio) {
						selection = leader;
					} else {
						ISolidObject[] sorted = JalsaLioNodes.sortByPosition(jalsaLio.getEmployeeObjects());
						if (place == 1) {
							selection = sorted[0];
						} else if (smartType == 86) {
							// Only the first four nodes by position are tried. If all of them have
							// subordinates, the selection is left as it was.
							int allowCount = Math.min(4, sorted.length);
							for (int i = 0; i < allowCount; i++) {
								if (sorted[i].getEmployeeCount() == 0) {
									selection = sorted[i];
									break;
								}
							}
						} else if (smartType == 36) {
							selection = sorted[0];
						} else if (smartType != 93 && smartType != 97) {
							selection = sorted[sorted.length - 1];
						} else {
							selection = place == -1 ? sorted[0] : sorted[sorted.length - 1];
						}
					}
				}
				// 按图形类型决定添加方式
				if (place == -1) {
					if (smartType == 93 || smartType == 97) {
						place = 3;
						selection = pickAssistantTarget(jalsaLio, selection);
					}
					// 如果是下级对象存在
					else if (JalsaLioLayout.isHierarchy(smartType))
						place = selection.getEmployeeCount() > 0 ? 3 : 0;
					else if (smartType == 34) {
						place = selection.getLeader() == jalsaLio.getColumnNumber() ? 3 : 0;
					} else if (smartType == 36) {
						place = 3;
						selection = findAvailableSlot(jalsaLio, selection);
					} else {
						boolean first = app.getViewManager().isChecked(896);
						boolean second = app.getViewManager().isChecked(899);
						if (!first && !second && smartType == 86)
							place = 3;
						else
							place = !first && second ? 3 : 0;
					}
				}
				if (place == 0 || place == 1) {
					done = handleObject(jalsaLio, selection, place == 1, actions, 0);
				} else if (place == 2) {
					// This reads tempS without checking it. The early return for place > 1 with no
					// target guarantees tempS has a last element here.
					done = JalsaLioNodes.addBelow(jalsaLio, tempS[tempS.length - 1], this.mediator, actions, this);
				} else if (place == 3) {
					done = JalsaLioNodes.insertNode(jalsaLio, selection, true, actions, false, 0, this.mediator, this) != null;
				}
			}
			// has add
			if (!done) {
				if (tool != null) {
					tool.cancel(2);
				}
				return;
			}
			reflow(jalsaLio, this.mediator);
			applyToObject(jalsaLio, this.mediator);
		} finally {
			if (docModel != null) {
				docModel.setUndoEnabled(suspendUndo);
			}
		}
		tempS = this.mediator.getSelectedObjects();
		actions.setSelection(tempS);
		updateSelectionState(this.mediator, jalsaLio, 0);
		JalsaLioLayout.finishTracking(actions, tool);
		// 该图形的状态
		AttributeChange dataChange1 = new AttributeChange(jalsaLio, 15, this, this.mediator);
		actions.add(dataChange1);
		actions.end();
		this.mediator.getModel().fireUndoableEditUpdate(actions, "添加形状");
		this.mediator.getModel().fireStateChangeEvent(JalsaLioStates.forSelection(this.mediator.getView(), tempS));
		executeCommand(12, true);
		// sync the state
		this.mediator.synchronizeState(tempS);
	}

	private ISolidObject findAvailableSlot(JalsaLioShape jalsaLio, ISolidObject selection) {
		// 选中的不是顶层节点时，先看它的上级
		int count = jalsaLio.getColumnNumber();
		// This is true when the selection is top-level, meaning its leader is the JalsaLio's own
		// column number.
		boolean sel = selection.getLeader() == count;
		// A non-top-level node first offers its leader, if that leader has fewer than 3
		// subordinates.
		if (!sel) {
			ISolidObject leader = selection.getLeaderObject();
			if (leader.getEmployeeCount() < 3)
				return leader;
		}
		count = selection.getEmployeeCount();
		if (count < 3)
			return selection;
		ISolidObject[] children = selection.getEmployeeObjects();
		// Then the selection's direct subordinates are tried in order, before searching deeper
		// levels.
		for (int i = 0; i < count; i++) {
			if (children[i].getEmployeeCount() < 3) {
				return children[i];
			}
		}
		ArrayList c = new ArrayList();
		// 收集下两级的节点
		for (int i = 0; i < count; i++) {
			// get employees
			ISolidObject[] grandChildren = children[i].getEmployeeObjects();
			int count1 = grandChildren == null ? 0 : grandChildren.length;
			for (int j = 0; j < count1; j++) {
				c.add(grandChildren[j]);
			}
		}
		return findAvailableSlotIn(c);
	}

	/**
	 * This searches level by level, breadth first. It returns the first node on a level with fewer
	 * than 3 subordinates, and otherwise goes down to the next level.
	 */
	private ISolidObject findAvailableSlotIn(ArrayList c) {
		// 在本级中查找下级少于3个的节点
		int numbers = c.size();
		for (int i = 0; i < numbers; i++) {
			ISolidObject obj = (ISolidObject) c.get(i);
			if (obj.getEmployeeCount() < 3)
				return obj;
		}
		ArrayList cc = new ArrayList();
		// 收集下一级的节点
		for (int i = 0; i < numbers; i++) {
			ISolidObject[] siblings = ((ISolidObject) c.get(i)).getEmployeeObjects();
			int count1 = siblings == null ? 0 : siblings.length;
			for (int j = 0; j < count1; j++) {
				cc.add(siblings[j]);
			}
		}
		return findAvailableSlotIn(cc);
	}

	private ISolidObject pickAssistantTarget(JalsaLioShape jalsaLio, ISolidObject selection) {
		int count = selection.getEmployeeCount();
		if (count < 3)
			return selection;
		ISolidObject[] children = selection.getEmployeeObjects();
		// When there are 3 or more already, go ahead and grow deeper
		return children[0];
	}

	/**
	 * 添加一个助理节点
	 *
	 * @param mediator 中介，null则为当前
	 * @param jalsaLio 智能图形
	 * @param selects 选中的对象
	 */
	public void addAssistant(IShapeMediator mediator, JalsaLioShape jalsaLio, ISolidObject[] selects) {
		setMediator(mediator != null ? mediator : app.getShapeMediator());
		setCurrentJalsaLio(jalsaLio);
		ISolidObject[] tempS = JalsaLioNodes.getTargets(5, this.mediator, selects, jalsaLio, true);

		if (tempS == null || tempS.length < 1)
			return;
		ActionList actions = new ActionList(this.mediator, selects, null, true);
		ISolidObject[] children = jalsaLio.getDirectChild();
		ShapeOperation so = new ShapeOperation(this.mediator, children, 10, true);
		actions.add(so);

		TrackTool tool = ((EditorView) this.mediator).getTrackTool();
		if (tool != null)
			tool.begin(2);

		JalsaLioLayout.prepareEdit(jalsaLio);

		DocumentModel docModel = null;
		boolean suspendUndo = false;
		try {
			if (app.viewType == 1) {
				docModel = AppContext.get(app).getActiveView().getDocument();
				suspendUndo = docModel.isUndoEnabled();
				docModel.setUndoEnabled(false);
			}
			// 添加助理
			buildJalsaLioNodes(jalsaLio, tempS[tempS.length - 1], actions);
			JalsaLioLayout.rebuildLayout(jalsaLio, actions, false);
			reflow(jalsaLio, this.mediator);
			applyToObject(jalsaLio, this.mediator);
		} finally {
			if (docModel != null) {
				docModel.setUndoEnabled(suspendUndo);
			}
		}

		tempS = this.mediator.getSelectedObjects();
		actions.setSelection(tempS);
		updateSelectionState(this.mediator, jalsaLio, 0);
		JalsaLioLayout.finishTracking(actions, tool);
		actions.end();
		this.mediator.getModel().fireUndoableEditUpdate(actions, "添加助理");

		this.mediator.getModel().fireStateChangeEvent(JalsaLioStates.forShape(this.mediator.getView(), jalsaLio));
		executeCommand(12, true);
		// sync the state
		this.mediator.synchronizeState(tempS);
	}

	/**
	 * 添加一个项目符号
	 *
	 * @param mediator 中介，null则为当前
	 * @param jalsaLio 智能图形
	 * @param selects 选中的对象
	 */
	public void addProjectCode(IShapeMediator mediator, JalsaLioShape jalsaLio, ISolidObject[] selects) {
		setMediator(mediator != null ? mediator : app.getShapeMediator());
		setCurrentJalsaLio(jalsaLio);

		ISolidObject[] tempS = JalsaLioNodes.getTargets(3, this.mediator, selects, jalsaLio, true);
		if (tempS == null || tempS.length < 1)
			return;
		ISolidObject selection = tempS[tempS.length - 1];
		ActionList actions = new ActionList(this.mediator, selects, null, true);
		// tempS now holds the direct children. The target was already saved in selection.
		tempS = jalsaLio.getDirectChild();
		ShapeOperation so = new ShapeOperation(this.mediator, tempS, 10, true);
		actions.add(so);

		AttributeChange dataChange2 = new AttributeChange(jalsaLio, 14, this, this.mediator);
		actions.add(dataChange2);

		TrackTool tool = ((EditorView) this.mediator).getTrackTool();
		if (tool != null)
			tool.begin(2);

		JalsaLioLayout.prepareEdit(jalsaLio);

		DocumentModel docModel = null;
		boolean suspendUndo = false;
		try {
			if (app.viewType == 1) {
				docModel = AppContext.get(app).getActiveView().getDocument();
				suspendUndo = docModel.isUndoEnabled();
				docModel.setUndoEnabled(false);
			}
			long pointer = JalsaLioNodes.addBullet(jalsaLio, selection, this.mediator, actions, this);
			// A negative pointer means no bullet was added. Tracking is cancelled, and the finally
			// block restores undo.
			if (pointer < 0) {
				if (tool != null) {
					tool.cancel(2);
				}
				return;
			}

			reflow(jalsaLio, this.mediator);
			JalsaLioLayout.updateText(jalsaLio);
			applyToObject(jalsaLio, this.mediator);
		} finally {
			if (docModel != null) {
				docModel.setUndoEnabled(suspendUndo);
			}
		}

		tempS = this.mediator.getSelectedObjects();
		actions.setSelection(tempS);
		updateSelectionState(this.mediator, jalsaLio, 0);

		// 该图形的状态
		AttributeChange dataChange1 = new AttributeChange(jalsaLio, 15, this, this.mediator);
		actions.add(dataChange1);

		JalsaLioLayout.finishTracking(actions, tool);

		actions.end();
		this.mediator.getModel().fireUndoableEditUpdate(actions, "添加项目符号");
		this.mediator.getModel().fireStateChangeEvent(JalsaLioStates.forShape(this.mediator.getView(), jalsaLio));
		executeCommand(12, true);
		// sync the state
		this.mediator.synchronizeState(tempS);
	}

	/**
	 * 升级选中的节点
	 *
	 */
	public boolean upgrade(IShapeMediator mediator, JalsaLioShape jalsaLioShape, ISolidObject[] select, boolean shift) {
		// Plain upgrade never passes equal-level downgrade to the per-node promotion.
		return doUpgrade(mediator, jalsaLioShape, select, shift, false);
	}

	/**
	 * 升级选中的节点
	 *
	 * @param: mediator 中介，null则为当前
	 * @param: jalsaLioShape 智能图形
	 * @param: select 选中的对象
	 * @param: shift 为false时刷新布局树
	 * @param: equalLevelDowngrade 传给每个节点的升级处理
	 * @return: boolean 是否成功
	 */
	private boolean doUpgrade(IShapeMediator mediator, JalsaLioShape jalsaLioShape, ISolidObject[] select, boolean shift, boolean equalLevelDowngrade)
	{
		setMediator(mediator != null ? mediator : app.getShapeMediator());
		setCurrentJalsaLio(jalsaLioShape);
		ISolidObject[] tempS = JalsaLioNodes.getTargets(0, this.mediator, select, jalsaLioShape, true);
		if (tempS == null || tempS.length < 1)
			return false;
		// 过滤要升级的对象
		tempS = JalsaLioLayout.filterSelection(tempS, jalsaLioShape);
		ISolidObject[] pointerstring = jalsaLioShape.getDirectChild();
		ActionList actions = new ActionList(this.mediator, select, null, true);
		ShapeOperation so = new ShapeOperation(this.mediator, pointerstring, 10, true);
		actions.add(so);
		AttributeChange dataChange = new AttributeChange(jalsaLioShape, 14, this, this.mediator);
		actions.add(dataChange);

		TrackTool tool = ((EditorView) this.mediator).getTrackTool();
		if (tool != null)
			tool.begin(2);

		JalsaLioClipBuilder layout = jalsaLioShape.getJalsaLioLayout(this.mediator);
		activeEdit = layout.getSecondaryTree();
		// Unless shift is set, the secondary layout tree is refreshed before promoting and
		// refreshed again after the levels change.
		if (!shift && activeEdit != null)
			layout.refreshSecondaryTree();

		JalsaLioLayout.prepareEdit(jalsaLioShape);

		boolean changed = false;
		DocumentModel docModel = null;
		boolean suspendUndo = false;
		try {
			if (app.viewType == 1) {
				docModel = AppContext.get(app).getActiveView().getDocument();
				suspendUndo = docModel.isUndoEnabled();
				// do suspend undos for document
				docModel.setUndoEnabled(false);
			}
			for (ISolidObject h : tempS) {
				// 每一个升级
				long linePointer = JalsaLioNodes.promote(jalsaLioShape, h, this.mediator, actions, equalLevelDowngrade, this);
				if (linePointer >= 0)
					changed = true;
			}
			// If no node changed, tracking is cancelled, but the shape is still applied so its
			// state stays consistent.
			if (!changed) {
				if (tool != null) {
					tool.cancel(2);
				}
				applyToObject(jalsaLioShape, this.mediator);

				return false;
			}

			JalsaLioLayout.updateLevels(jalsaLioShape, actions, this.mediator, this);
			// 更新布局树
			if (activeEdit != null)
				activeEdit.refresh();
			reflow(jalsaLioShape, this.mediator);
			applyToObject(jalsaLioShape, this.mediator);
		} finally {
			if (docModel != null) {
				docModel.setUndoEnabled(suspendUndo);
			}

			// This runs on both the success and failure paths: any text edit still open is stopped
			// once promotion has run.
			if ((this.mediator.getView() != null)
					&& (this.mediator.getView().isEditing())
					&& (this.mediator instanceof EditorView)) {
				((EditorView) this.mediator).stopTextEdit();
			}
		}
		// 取得被选中的节点
		tempS = this.mediator.getSelectedObjects();
		actions.setSelection(tempS);
		updateSelectionState(this.mediator, jalsaLioShape, 0);
		JalsaLioLayout.finishTracking(actions, tool);

		AttributeChange dataChange1 = new AttributeChange(jalsaLioShape, 15, this, this.mediator);
		actions.add(dataChange1);

		actions.end();
		// 选中的节点已隐藏时结束文本编辑
		if ((tempS != null) && (tempS.length == 1)
				&& (this.mediator.getView().isEditing())
				&& (tempS[0].getHide() != 0)) {
			this.mediator.getView().stopEdit(tempS[0]);
		}
		this.mediator.getModel().fireUndoableEditUpdate(actions, "升级");
		this.mediator.getModel().fireStateChangeEvent(JalsaLioStates.forShape(this.mediator.getView(), jalsaLioShape));

		executeCommand(12, true);

		// sync the state
		this.mediator.synchronizeState(tempS);

		return true;
	}
}
