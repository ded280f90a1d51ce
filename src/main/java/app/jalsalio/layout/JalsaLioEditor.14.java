package app.jalsalio.layout;

import app.editor.PropertyAccessor;
import app.ribbon.state.SymbolInsertHelper;
import app.jalsalio.action.ActionList;
import app.editor2.EditorView;
import app.editor2.ShapeOperation;
import app.jalsalio.layout.undo.AssistShapeWrapper;
import app.jalsalio.layout.undo.AttributeChange;
import app.jalsalio.layout.undo.NodeTextEdit;
import app.model.shape.JalsaLioNode;
import app.model.shape.JalsaLioShape;
import app.text.style.AttributeHelper;
import app.text.style.ElementCursor;
import app.text.style.SectionRange;
import app.text.view.DocumentView;
import app.word.doc.content.DataPointer;
import app.word.doc.text.DocumentElement;
import app.word.doc.text.DocumentModel;
import emo.doors.Item;
import emo.doors.table.EditLog;
import emo.interfaces.graphics.IShapeMediator;
import emo.interfaces.graphics.ISolidObject;
import emo.interfaces.graphics.SolidContentInterface;
import emo.system.link.ClipItem;

import java.awt.Color;

/**
 * JalsaLio 图形编辑器：调整节点结构，并写入节点文本（插入段落、替换文本、着色文本）。
 */
public class JalsaLioEditor implements LayoutListener, LayoutCallback {

    private IShapeMediator mediator;

    /**
     * This is the paragraph separator inserted between existing text and new content.
     */
    private String newline = String.valueOf('\n');

    private void attachEmployees(JalsaLioShape shape, EditLog log, ISolidObject srcShape, ISolidObject layoutData) {
        // A null source, or one without employees, leaves the layout unchanged.
        if ((srcShape == null ? 0 : srcShape.getEmployeeCount()) < 1) {
            return;
        }
        int type = shape.getJalsaLio_Type();
        boolean hasAssist = JalsaLioLayout.isAssistType(type);
        boolean qType = type == 91 || type == 90;
        boolean isCycle = type >= 88 && type <= 97;
        int leader = srcShape.getColumnNumber();
        ISolidObject[] empls = layoutData.getEmployeeObjects();
        int emplCount = empls == null ? 0 : empls.length;
        // For the two qType types, a matched child is led by the source's first assist slot rather
        // than by the leader column.
        int tw = qType ? srcShape.getAssist()[0] : leader;

        for (int i = 0; i < emplCount; ++i) {
            // Each shape is wrapped in the log before setLeader, so undo can restore the previous
            // leader.
            log.addEdit(new AssistShapeWrapper(empls[i]));
            empls[i].setLeader(leader);

            ISolidObject match = null;
            if (hasAssist) {
                match = JalsaLioTypeSupport.findMatchingChild(shape, empls[i], isCycle, qType);
            }

            if (match != null) {
                log.addEdit(new AssistShapeWrapper(match));
                match.setLeader(tw);
            }
        }

        this.setEmployees(log, layoutData, null);
    }

    protected void selectForEdit(ISolidObject shape, boolean edit) {
        this.mediator.select(shape, true, false, false);
        if (edit) {
            this.mediator.getView().beginEdit(shape);
        }
    }

    private void addAssistItem(JalsaLioShape shape, EditLog log, int type, int shapeType) {
        switch (type) {
            // Only this type adds an assist edit, and it uses the shape's first assist object.
            case 17:
                ISolidObject so = shape.getAssistObjects()[0];
                log.addEdit(shape.createAssistEdit(so, true, shapeType));
                break;
            default:
                break;
        }
    }

    protected static void updateJalsaLioLevel(int type, ISolidObject target, int level, int nodeIndex) {
        int editable = 0;
        switch (type) {
            case 5:
            case 7:
            case 9:
            case 23:
            case 24:
            case 26:
            case 33:
            case 39:
            case 40:
            case 42:
            case 46:
            case 86:
                // For these types, only nodes after the first can be edited. All other types
                // compare nodeIndex with the node spacing, and a spacing of -1 never allows
                // editing.
                editable = nodeIndex > 0 ? 1 : 0;
                break;
            case 19:
            case 27:
            case 41:
                if (nodeIndex > 0) {
                    editable = 1;
                }
                break;
            default:
                int step = JalsaLioLayout.getNodeSpacing(type, level);
                editable = step != -1 && nodeIndex >= step ? 1 : 0;
                break;
        }

        JalsaLioLayout.applyTextSettings(0, target, 1, nodeIndex, editable, false);
        target.setJalsaLioChangeText(true);
    }

    protected void beginTextEdit(ISolidObject shape, ActionList actions, boolean editing) {
        ISolidObject it = shape;
        SolidContentInterface data = it.getDataByPointer();
        // Text that already exists only needs the edit session opened; no undo entries are added.
        if (data != null && data instanceof DataPointer) {
            this.mediator.getView().beginEdit(shape);
            return;
        }

        ISolidObject[] actionTargets = new ISolidObject[]{it};
        // The shape operation, the text edit and the attribute change are grouped into one nested
        // list. The whole list is added to the caller's actions as a single undo step.
        ActionList editActions = new ActionList(this.mediator, actions.getUndoContext(), null, true);
        editActions.addEdit(new ShapeOperation(this.mediator, actionTargets, 10, false));
        this.mediator.select(it, true, false, true);
        shape.setTextAttLib(PropertyAccessor.setWrapText(shape.getShareAttLib(), shape.getTextAttRow(),
                                                                      shape.getTextAttLib(), true));

        this.mediator.getView().beginEdit(shape);
        // beginEdit runs even when editing is false, because callers read the node's data pointer
        // after this method. The session is then closed straight away.
        if (!editing) {
            this.mediator.getView().stopEdit(shape);
        }

        editActions.setTargets(actionTargets);
        editActions.addEdit(new NodeTextEdit(shape, false));
        editActions.addEdit(new AttributeChange(shape, 9, true, this.mediator));
        editActions.end();
        actions.addEdit(editActions);
    }

    protected int getDeepestLayer(JalsaLioShape shape, ISolidObject target) {
        ISolidObject[] empls = target.getEmployeeObjects();
        if (empls == null) {
            return shape.getLayer(target);
        } else {
            // The recursion follows the last employee at each level until it reaches a node
            // without employees, and returns that node's layer.
            ISolidObject last = empls[empls.length - 1];
            return this.getDeepestLayer(shape, last);
        }
    }

    protected void padEmployeeSlots(JalsaLioShape shape, EditLog log) {
        ISolidObject[] components = shape.getEmployeeObjects();
        int count = components == null ? 0 : components.length;

        for (int i = 0; i < count; ++i) {
            ISolidObject[] empls = components[i].getEmployeeObjects();
            int emplCount = empls == null ? 0 : empls.length;
            // Every component is padded to exactly four employees. Existing slots keep their order
            // and new nodes fill the rest, each on the next layer. Components with four or more
            // employees are left unchanged.
            if (emplCount < 4) {
                Item cellSheet = shape.getCellObjectSheet();
                int[] masters = this.mediator.getActiveMasterLibs();
                int[] newSlots = new int[4];
                int layer = shape.getLayer(components[i]);
                int leaderCol = components[i].getColumnNumber();

                for (int n = 0; n < 4; ++n) {
                    if (n < emplCount) {
                        newSlots[n] = empls[n].getColumnNumber();
                    } else {
                        ISolidObject newNode = new JalsaLioNode(cellSheet, 7, 720, masters, this.mediator, 0);
                        releaseDataPointer(newNode);
                        addNodeAt(shape, newNode, layer, log);
                        newSlots[n] = newNode.getColumnNumber();
                        newNode.setLeader(leaderCol);
                        ++layer;
                    }
                }

                this.setEmployees(log, components[i], newSlots);
            }
        }
    }

    private boolean buildJalsaLioNodes(JalsaLioShape shape, ISolidObject node, EditLog log) {
        int type = shape.getJalsaLio_Type();
        if (!JalsaLioTypeSupport.isCycleType(type)) {
            return false;
        }

        boolean needsDept = false;
        // Only these four types build nodes here; every other cycle type returns false.
        switch (type) {
            case 88:
            case 89:
            case 90:
            case 94:
                break;
            default:
                return false;
        }

        needsDept = type == 89;
        boolean isQSpec = type == 90;
        int assistCount = isQSpec ? 2 : (type != 91 && type != 92 ? 0 : 1);
        boolean needAssist = type == 91 || isQSpec;
        ISolidObject[] empls = node.getEmployeeObjects();
        int emplCount = empls == null ? 0 : empls.length;
        int[] emplSlots = node.getEmployee();
        // The array has one extra slot, which receives the new middle node's column after the
        // existing employee slots.
        int[] updatedSlots = new int[emplCount + 1];
        Item cellSheet = shape.getCellObjectSheet();
        int[] masters = this.mediator.getActiveMasterLibs();
        ISolidObject root = null;
        int nodeSlot = -1;
        int basePos = node.getColumnNumber();
        // New children go one layer below the node, or two when a duty node is needed, which
        // leaves room for it at childLayer + 2. With existing employees they start below the
        // deepest descendant of the last one.
        int childLayer = shape.getLayer(node) + (needsDept ? 2 : 1);
        if (emplCount > 0) {
            System.arraycopy(emplSlots, 0, updatedSlots, 0, emplCount);
            ISolidObject lastEmpl = empls[emplCount - 1];
            int deepLayer = this.getDeepestLayer(shape, lastEmpl);
            childLayer = deepLayer + (needsDept ? 2 : 1);
        }

        int nodeType = node.getShapeType();
        root = new JalsaLioNode(cellSheet, 1, 34, masters, this.mediator, 0);
        this.addNodeWithType(shape, root, childLayer, log, 8);
        int[] assistSlots = assistCount == 0 ? null : new int[assistCount];
        ISolidObject[] assists = this.createNodes(shape, type, assistCount, log, cellSheet, masters, childLayer + 1);
        ISolidObject midNode = new JalsaLioNode(cellSheet, 7, nodeType, masters, this.mediator, 0);
        // The middle node is placed after the assistCount layers reserved for the assists that
        // start at childLayer + 1.
        this.addNodeAt(shape, midNode, childLayer + 1 + assistCount, log);
        nodeSlot = midNode.getColumnNumber();
        updatedSlots[emplCount] = nodeSlot;
        midNode.setLeader(basePos);
        root.setNodeType(3);
        midNode.setNodeType(3);

        if (assistCount > 0 && assists != null) {
            for (int i = 0; i < assistCount; ++i) {
                assists[i].setLeader(nodeSlot);
                assistSlots[i] = assists[i].getColumnNumber();
            }

            midNode.setAssist(assistSlots);
        }

        // In the assist case, the root hangs off the node's first assist and targets the middle
        // node's first assist. Otherwise it hangs off the node itself and targets the middle node.
        if (needAssist) {
            root.setLeader(node.getAssist()[0]);
            root.setEmployeeTarget(assistSlots[0]);
        } else {
            root.setLeader(basePos);
            root.setEmployeeTarget(nodeSlot);
        }

        if (needsDept) {
            ISolidObject leafRole = new JalsaLioNode(cellSheet, 7, 1, masters, this.mediator, 0);
            this.addNodeWithType(shape, leafRole, childLayer + 2, log, 9);
            leafRole.setLeader(nodeSlot);
            midNode.setDuty(leafRole.getColumnNumber());
        }

        this.setEmployees(log, node, updatedSlots);
        int indentOffset = JalsaLioLayout.getTextPosition(node);
        int maxLevel = Math.max(1, indentOffset + 1);
        int idx = JalsaLioLayout.indexOfEmployee(shape, node);
        updateJalsaLioLevel(type, midNode, idx, maxLevel);
        this.mediator.select(midNode, true, false, false);
        return true;
    }

    protected void insertParagraph(int type, ISolidObject node, ActionList actions, int a, int b, int state) {
        int stage = JalsaLioLayout.getSubNodeCount(type);
        // While state is at most the sub-node count, the level is shifted by one. For example,
        // with a count of 2, state 1 gives level 2 and state 3 stays level 3.
        int level = state <= stage ? state + 1 : state;
        boolean insertAtBlockStart = state <= stage + 1;
        DataPointer ptr = null;
        DocumentView view = null;
        SolidContentInterface data = node.getDataByPointer();
        boolean newData = data == null;
        if (newData) {
            // beginTextEdit creates the node's text data, so the pointer is read again right after
            // the call.
            this.beginTextEdit(node, actions, true);
            data = node.getDataByPointer();
        }

        if (data instanceof DataPointer) {
            ptr = (DataPointer)data;
            view = ptr.getView();
        }

        if (view == null) {
            return;
        }

        if (!node.isEditing()) {
            this.mediator.deSelectAll(false);
            if (!node.isSelected()) {
                this.mediator.select(node, true, false, true);
            }

            this.mediator.getView().beginEdit(node);
        }

        DocumentModel docM = view.getModel();
        // By default the insertion point is one before the node's end offset, which is the last
        // position inside its text. When insertAtBlockStart is false, the end of the paragraph
        // holding the caret is used instead.
        long insertPos = ptr.getEndOffset() - 1L;
        if (!insertAtBlockStart) {
            DocumentElement docE = docM.getParagraph(view.getCaretOffset());
            insertPos = docE.getEndOffset(docM) - 1L;
        }

        // Both the batch-update and the internal-edit flags are saved here and restored in the
        // finally block, so a caller that already had them set keeps its state even if an edit
        // throws. The three text-replacing methods below follow the same pattern.
        boolean d = ((EditorView)this.mediator).isBatchUpdate();
        ((EditorView)this.mediator).setBatchUpdate(true);
        AttributeHelper model = docM.getAttributeHelper();
        boolean u = model.isInternalEdit();
        model.setInternalEdit(true);

        try {
            if (!newData) {
                // Freshly created text already has an empty paragraph to fill, so a newline is
                // inserted only for existing text. The newline takes its character attributes from
                // the run just after the insertion point.
                docM.insertString(insertPos, this.newline, docM.getCharacterRun(insertPos + 1L).getAttributes());
                ++insertPos;
            }

            SectionRange attr = new SectionRange();
            int spacing = JalsaLioLayout.getNodeSpacing(type, b);
            model.setOutlineLevel(attr, level);
            // Numbering is applied only when the spacing is known (not -1) and the level has
            // reached it. Otherwise the list id and type are both cleared to -1.
            if (spacing != -1 && level >= spacing) {
                model.setListId(attr, getOrCreateIndex(docM));
                model.setListType(attr, (byte)0);
            } else {
                model.setListId(attr, -1);
                model.setListType(attr, (byte)-1);
            }

            model.setIndent(attr, 0);
            if (a != -1) {
                model.setFontSize(attr, a);
            }

            docM.setParagraphAttributes(insertPos, 1L, attr);
        } finally {
            model.setInternalEdit(u);
            ((EditorView)this.mediator).setBatchUpdate(d);
        }

        node.setJalsaLioChangeText(true);
        view.getCaret().moveTo(insertPos);
        JalsaLioLayout.refreshOverlapState((JalsaLioNode)node);
    }

    protected void replaceItemText(int type, ISolidObject node, ClipItem content, int sound, boolean lineBreak) {
        SolidContentInterface data = node.getDataByPointer();
        if (!(data instanceof DataPointer)) {
            return;
        }

        DataPointer ptr = (DataPointer)data;
        DocumentView view = ptr.getView();
        DocumentModel docM = view.getModel();
        long start = ptr.getStartOffset();
        long end = ptr.getEndOffset();
        long cursor = end - 1L;
        AttributeHelper model = docM.getAttributeHelper();
        boolean d = ((EditorView)this.mediator).isBatchUpdate();
        ((EditorView)this.mediator).setBatchUpdate(true);
        boolean u = model.isInternalEdit();
        model.setInternalEdit(true);

        try {
            if (lineBreak) {
                docM.remove(start, end - start);
                cursor = start;
            } else {
                docM.insertString(cursor, this.newline, docM.getCharacterRun(start).getAttributes());
                ++cursor;
            }

            SymbolInsertHelper.helper.apply(view, content, new long[]{cursor, cursor}, true);
            end = ptr.getEndOffset();
            // The text length from start is taken after the content is inserted. The removal below
            // drops the single character at the end of that length.
            long delta = docM.getTextLength(start);
            SectionRange attr = new SectionRange();
            model.setListId(attr, -1);
            model.setOutlineLevel(attr, sound);
            ElementCursor seq = docM.getElementCursor(cursor);
            long caret = seq.getElement().getEndOffset(docM);

            // 向后查找第一个带大纲级别的段落
            while (seq != null) {
                seq = seq.next();
                if (seq == null) {
                    continue;
                }

                DocumentElement elem = seq.getElement();
                if (elem == null || seq.getOffset() >= end) {
                    break;
                }

                if (model.getOutlineLevel(elem) >= 0) {
                    caret = elem.getStartOffset(docM);
                    break;
                }

                caret = elem.getEndOffset(docM);
            }

            docM.setParagraphAttributes(cursor, caret - cursor, attr);
            if (caret < end) {
                this.adjustLevels(docM, caret, end, sound + 1);
            }

            docM.remove(start + delta - 1L, 1L);
        } finally {
            model.setInternalEdit(u);
            ((EditorView)this.mediator).setBatchUpdate(d);
        }

        node.setJalsaLioChangeText(true);
    }

    protected void replaceItemTextColored(int type, ISolidObject node, ClipItem content, int level, Color color, int sound, boolean lineBreak) {
        SolidContentInterface data = node.getDataByPointer();
        if (!(data instanceof DataPointer)) {
            return;
        }

        DataPointer ptr = (DataPointer)data;
        DocumentView view = ptr.getView();
        DocumentModel docM = view.getModel();
        long start = ptr.getStartOffset();
        long end = ptr.getEndOffset();
        long cursor = end - 1L;
        SectionRange attr = new SectionRange();
        AttributeHelper model = docM.getAttributeHelper();
        boolean d = ((EditorView)this.mediator).isBatchUpdate();
        ((EditorView)this.mediator).setBatchUpdate(true);
        boolean u = model.isInternalEdit();
        model.setInternalEdit(true);

        try {
            model.setFontSize(attr, level);
            model.setColor(attr, color);
            if (lineBreak) {
                docM.remove(start, end - start);
                cursor = start;
            } else if (end - start > 1L) {
                docM.insertString(cursor, this.newline, docM.getCharacterRun(start).getAttributes());
                ++cursor;
            }

            SymbolInsertHelper.helper.apply(view, content, new long[]{cursor, cursor}, true);
            end = ptr.getEndOffset();
            long delta = docM.getTextLength(start);
            // Colour and size apply to the span from the cursor to the end of the text as measured
            // after the insert.
            docM.setParagraphAttributes(cursor, start + delta - cursor, attr);
            SectionRange lvl = new SectionRange();
            model.setListId(lvl, -1);
            model.setOutlineLevel(lvl, sound);
            model.setIndent(lvl, 0);
            ElementCursor seq = docM.getElementCursor(cursor);
            long caret = seq.getElement().getEndOffset(docM);

            // 向后查找第一个带大纲级别的段落
            while (seq != null) {
                seq = seq.next();
                if (seq == null) {
                    continue;
                }

                DocumentElement elem = seq.getElement();
                if (elem == null || seq.getOffset() >= end) {
                    break;
                }

                if (model.getOutlineLevel(elem) >= 0) {
                    caret = elem.getStartOffset(docM);
                    break;
                }

                caret = elem.getEndOffset(docM);
            }

            docM.setParagraphAttributes(cursor, caret - cursor, lvl);
            if (caret < end) {
                this.adjustLevels(docM, caret, end, sound + 1);
            }

            docM.remove(start + delta - 1L, 1L);
        } finally {
            model.setInternalEdit(u);
            ((EditorView)this.mediator).setBatchUpdate(d);
        }

        node.setJalsaLioChangeText(true);
    }

    protected void applyItemText(int type, ISolidObject node, boolean flow, ClipItem content, int sound, int checkSs, boolean visibility) {
        this.applyItemTextOptions(type, node, flow, content, sound, checkSs, visibility, true, false, false);
    }

    protected void applyItemTextOptions(int type, ISolidObject node, boolean sibling, ClipItem content, int sound, int checkSs, boolean condition, boolean destructive, boolean containsFmt, boolean hasAttachment) {
        this.applyItemTextFull(type, node, sibling, content, sound, checkSs, condition, destructive, containsFmt, hasAttachment, true);
    }

    protected void applyItemTextFull(int type, ISolidObject node, boolean sibling, ClipItem content, int sound, int checkSs, boolean condition, boolean destructive, boolean containsFmt, boolean hasAttachment, boolean existence) {
        SolidContentInterface data = node.getDataByPointer();
        if (!(data instanceof DataPointer)) {
            return;
        }

        DataPointer ptr = (DataPointer)data;
        DocumentView view = ptr.getView();
        DocumentModel docM = view.getModel();
        long start = ptr.getStartOffset();
        long end = ptr.getEndOffset();
        long cursor = end - 1L;
        SectionRange attr = new SectionRange();
        AttributeHelper model = docM.getAttributeHelper();
        int indent = JalsaLioLayout.getNodeSpacing(type, sound);
        boolean d = ((EditorView)this.mediator).isBatchUpdate();
        ((EditorView)this.mediator).setBatchUpdate(true);
        boolean u = model.isInternalEdit();
        model.setInternalEdit(true);

        try {
            // The first paragraph's list, indent and colour are read before the range may be
            // removed, because the destructive branch deletes the paragraph they come from. When
            // condition is true, its level, size and style are copied as well.
            DocumentElement docE = docM.getParagraph(start);
            int level = model.getListId(docE);
            byte mark = model.getListType(docE);
            int margin = model.getIndent(docE);
            model.setColor(attr, model.getColor(docE));
            if (condition) {
                model.setOutlineLevel(attr, model.getOutlineLevel(docE));
                model.setFontSize(attr, model.getFontSize(docE));
                model.setFontStyle(attr, model.getFontStyle(docE));
            }

            if (destructive) {
                docM.remove(start, end - start);
                cursor = start;
            } else if (!hasAttachment && !containsFmt && end - start >= 1L) {
                docM.insertString(cursor, this.newline, new SectionRange());
                ++cursor;
            }

            String text = content == null ? "" : content.toString();
            // With an attachment and no text, only the caret moves. The finally block still
            // restores the flags and marks the text changed. No tracked position has been added
            // yet.
            if (hasAttachment && text.length() < 1) {
                view.getCaret().moveTo(cursor);
                return;
            }

            // This tracked position is registered before the insert, so it can measure the
            // inserted content. sideVer is how far the tracked offset moved from the cursor, and
            // the sibling branch re-indents exactly that span. The entry is removed again before
            // the try ends.
            int undoIndex = docM.getPositionTracker().add(cursor, true);
            SymbolInsertHelper.helper.apply(view, content, new long[]{cursor, cursor}, true);
            // When checkSs is -1, or lies below a known spacing, the first paragraph's list id and
            // type are kept. Otherwise the list is cleared, except that -2 leaves it unset. Any
            // checkSs of zero or more is then overridden below: numbering is applied only once the
            // level reaches the spacing.
            if (checkSs != -1 && (indent == -1 || checkSs >= indent)) {
                if (checkSs != -2) {
                    model.setListId(attr, -1);
                    model.setListType(attr, (byte)-1);
                }
            } else {
                model.setListId(attr, level);
                model.setListType(attr, mark);
            }

            long sideVer = docM.getPositionTracker().getPosition(undoIndex) - cursor;
            if (checkSs >= 0) {
                model.setOutlineLevel(attr, checkSs);
                if (checkSs >= indent && indent != -1) {
                    model.setListId(attr, getOrCreateIndex(docM));
                    model.setListType(attr, (byte)0);
                } else {
                    model.setListId(attr, -1);
                    model.setListType(attr, (byte)-1);
                }
            }

            ElementCursor seq = docM.getElementCursor(cursor);
            long caret = seq.getElement().getEndOffset(docM);

            // 向后查找第一个带大纲级别的段落
            while (seq != null) {
                seq = seq.next();
                if (seq == null) {
                    continue;
                }

                DocumentElement elem = seq.getElement();
                if (elem == null || seq.getOffset() >= end) {
                    break;
                }

                if (model.getOutlineLevel(elem) >= 0) {
                    caret = elem.getStartOffset(docM);
                    break;
                }

                caret = elem.getEndOffset(docM);
            }

            docM.setParagraphAttributes(cursor, caret - cursor, attr);
            long slen = docM.getTextLength(start);
            // 仅当末尾前一个字符是换行时才删除多余的换行
            long limit = 1L;
            if (limit >= 1L) {
                // This reads the character just before the node's final character. If that
                // character is not a line break, limit drops to zero and the remove and caret move
                // below use a zero-length tail.
                char ch = docM.charAt(start + slen - limit - 1L);
                if (ch != '\n' && ch != '\r') {
                    limit -= 1L;
                }
            }

            docM.remove(start + slen - limit, limit);
            view.getCaret().moveTo(start + slen - limit - 1L);
            if (sibling) {
                SectionRange lvl = new SectionRange();
                model.setIndent(lvl, 0);
                docM.setParagraphAttributes(cursor, sideVer, lvl);
            } else {
                // Outside the sibling case, a non-empty first paragraph loses any positive indent.
                // An attachment that left the paragraph holding only a line break gets back the
                // margin captured before the edit.
                DocumentElement dx = docM.getParagraph(start);
                caret = dx.getStartOffset(docM);
                long check = dx.getEndOffset(docM);
                indent = model.getIndent(dx);
                if (check - caret > 1L && indent > 0) {
                    SectionRange as = new SectionRange();
                    model.setIndent(as, 0);
                    docM.setParagraphAttributes(start, 1L, as);
                } else if (hasAttachment && check == caret + 1L && indent <= 0 && margin > 0) {
                    char ch = docM.charAt(caret);
                    if (ch == '\n' || ch == '\r') {
                        SectionRange ssx = new SectionRange();
                        model.setIndent(ssx, margin);
                        docM.setParagraphAttributes(start, 1L, ssx);
                    }
                }
            }

            docM.getPositionTracker().remove(undoIndex);
            if (hasAttachment) {
                view.getCaret().moveTo(cursor);
            }
        } finally {
            model.setInternalEdit(u);
            ((EditorView)this.mediator).setBatchUpdate(d);
            // This runs on every exit, including the early return for an empty attachment. A
            // destructive replace rechecks the text; other edits just mark the node as changed.
            if (destructive) {
                JalsaLioLayout.checkTextChange(node);
            } else {
                node.setJalsaLioChangeText(true);
            }

        }

    }
}
