package app.jalsalio.layout;

import app.editor.PropertyAccessor;
import app.editor.ShapeUtil;
import app.docs.attr.AttributeManager;
import app.docs.attr.SectionRange;
import app.docs.core.AppContext;
import app.docs.core.DocumentView;
import app.ribbon.state.FontUtils;
import app.rich.model.content.DataPointer;
import app.rich.model.core.DocElement;
import app.rich.model.core.DocumentModel;
import app.rich.model.core.EditBuffer;
import app.jalsalio.SelectionEvents;
import app.jalsalio.edit.ActionList;
import app.editor2.EditorView;
import app.editor2.ShapeOperation;
import app.jalsalio.layout.edits.AssistShapeWrapper;
import app.model.shape.JalsaLioNode;
import app.model.shape.JalsaLioShape;
import app.table.text.SelectionAdjuster;
import emo.doors.SharedAttributes;
import emo.doors.table.EditGroup;
import emo.doors.table.EditLog;
import emo.interfaces.graphics.IShapeMediator;
import emo.interfaces.graphics.ISolidObject;
import emo.interfaces.graphics.SolidContentInterface;
import emo.system.AppWindow;
import java.util.ArrayList;

/**
 * JalsaLioLayout engine tool class
 */
public class JalsaLioLayout {

    // === Category: shape manipulation ===

    protected static void removeNodes(IShapeMediator mediator, JalsaLioShape jalsaLioShape, ISolidObject[] nodesToRemove, EditGroup undoRecord, LayoutTree layoutTree) {
        // A null array counts as empty; with no shape or no nodes nothing changes.
        int nodeCount = nodesToRemove == null ? 0 : nodesToRemove.length;
        if (jalsaLioShape != null && nodeCount != 0) {
            // Column numbers are taken before any removal so matching uses the values the nodes
            // had on entry.
            int[] removeColumnNumbers = new int[nodeCount];
            for (int someIndex = 0; someIndex < nodeCount; ++someIndex) {
                removeColumnNumbers[someIndex] = nodesToRemove[someIndex].getColumnNumber();
            }
            int[] employee = jalsaLioShape.getEmployee();
            int nodeNumber = employee == null ? 0 : employee.length;
            ISolidObject[] employeeObjects = jalsaLioShape.getEmployeeObjects();
            // employeeNodes is the working copy: removed slots become -1 here, while employee
            // keeps its original values for the column-number search in the loop.
            int[] employeeNodes = (int[])employee.clone();
            boolean anyRemoved = false;
            int lastNodeIndex = -1;
            int left = 0;
            LayoutCalc layoutCalculator = new LayoutCalc(jalsaLioShape);
            while (left < nodeCount) {
                // A node that applyNodeFill handles is left in place; only when it returns false
                // is the node looked up and removed.
                if (!applyNodeFill(mediator, employee, nodesToRemove[left], layoutCalculator, undoRecord)) {
                    // Reset for each node, so after the loop this holds the employee position of
                    // the last node searched, or -1 if that node was not in employee.
                    lastNodeIndex = -1;
                    int target = 0;
                    while (target < nodeNumber) {
                        if (removeColumnNumbers[left] == employee[target]) {
                            lastNodeIndex = target;
                            break;
                        }
                        ++target;
                    }
                    if (lastNodeIndex != -1) {
                        if (layoutTree != null) {
                            layoutTree.removeNode(nodesToRemove[left]);
                        }
                        // Descendants are added to the undo record before the node itself.
                        ISolidObject[] descendants = nodesToRemove[left].getEmployeeObjects();
                        if (descendants != null) {
                            undoRecord.addEdit(jalsaLioShape.removeObjects(descendants, 0));
                        }
                        anyRemoved = true;
                        employeeNodes[lastNodeIndex] = -1;
                        undoRecord.addEdit(jalsaLioShape.removeObject(nodesToRemove[left], 0));
                    }
                }
                ++left;
            }
            if (anyRemoved) {
                // select the next remaining node after the last removed one, else the previous one
                int target = -1;
                int i = lastNodeIndex;
                // Example: five nodes, positions 2 and 3 removed, lastNodeIndex 3 selects position
                // 4; if 4 was removed too, the backward scan passes 2 and selects 1.
                if (lastNodeIndex < nodeNumber - 1) {
                    for (i = lastNodeIndex + 1; i < nodeNumber && employeeNodes[i] == -1; ++i) {
                    }
                    if (i != nodeNumber) {
                        target = i;
                    }
                }
                if (target == -1) {
                    i = lastNodeIndex - 1;
                    while (i >= 0 && employeeNodes[i] == -1) {
                        --i;
                    }
                    if (i >= 0) {
                        target = i;
                    }
                }
                if (target != -1) {
                    // employeeObjects was read before any removal, so target indexes it in the
                    // original employee order.
                    mediator.select(employeeObjects[target], true, false, false);
                }
                // Rebuilds employee from the remaining slots in order, e.g. {7, 9, 12} with 9
                // removed gives {7, 12}.
                ArrayList<Integer> remainingNodes = new ArrayList<>();
                int someIndex = 0;
                while (someIndex < nodeNumber) {
                    if (employeeNodes[someIndex] != -1) {
                        remainingNodes.add(employeeNodes[someIndex]);
                    }
                    ++someIndex;
                }
                i = remainingNodes.size();
                int[] finalEmployee = new int[i];
                someIndex = 0;
                while (someIndex < i) {
                    finalEmployee[someIndex] = remainingNodes.get(someIndex);
                    ++someIndex;
                }
                // Unlike employeeObjects, the objects here are read from the shape after the
                // removals above. Each type change is added to undoRecord before the shape is
                // changed.
                if (jalsaLioShape.getJalsaLio_Type() == 118 && lastNodeIndex == 0 && nodeNumber > 1) {
                    ISolidObject firstSubNode = jalsaLioShape.getEmployeeObjects()[1].getEmployeeObjects()[0];
                    undoRecord.addEdit(new AssistShapeWrapper(firstSubNode));
                    firstSubNode.changeType(2);
                    firstSubNode.setShapeTypeSM(2);
                } else if (jalsaLioShape.getJalsaLio_Type() == 68 && lastNodeIndex <= 3) {
                    if (lastNodeIndex == nodeNumber - 1 && lastNodeIndex > 0) {
                        ISolidObject firstObj = jalsaLioShape.getEmployeeObjects()[lastNodeIndex - 1];
                        undoRecord.addEdit(new AssistShapeWrapper(firstObj));
                        firstObj.changeType(1);
                        firstObj.setShapeTypeSM(1);
                    } else if (lastNodeIndex < nodeNumber - 1 && nodeNumber > 4) {
                        ISolidObject secondObj = jalsaLioShape.getEmployeeObjects()[3];
                        undoRecord.addEdit(new AssistShapeWrapper(secondObj));
                        secondObj.changeType(3);
                        secondObj.setShapeTypeSM(3);
                    }
                }
                // setEmployee comes last because the selection search and the type adjustments
                // above index by the original order.
                undoRecord.addEdit(new AssistShapeWrapper(jalsaLioShape));
                jalsaLioShape.setEmployee(finalEmployee);
            }
        }
    }

    /**
     * Returns 3, 2 or 1 for the listed types and 0 for any other. Differs from getNodeFlagEx: 54,
     * 62 and 101 give 1 here but depend on showNumbers there, and 8 gives 0 here.
     */
    protected static int getSubNodeCount(int jalsaLioType) {
        switch (jalsaLioType) {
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
            case 114: {
                return 1;
            }
            case 4: {
                return 3;
            }
            case 35: 
            case 47: 
            case 87: {
                return 2;
            }
        }
        return 0;
    }

    // === Category: layout engine and node calculation ===

    protected static int getNodeFlag(int jalsaLioType, boolean showNumbers) {
        // With nodeIndex -1, type 53 yields 1 and types 93 and 97 yield 0.
        return JalsaLioLayout.getNodeFlagEx(jalsaLioType, showNumbers, -1, 0);
    }

    /**
     * Returns -1 for some types and 0 to 3 otherwise; unlisted types give 0.
     */
    protected static int getNodeFlagEx(int jalsaLioType, boolean showNumbers, int nodeIndex, int nodeType) {
        switch (jalsaLioType) {
            case 2: 
            case 5: 
            case 6: 
            case 7: 
            case 9: 
            case 10: 
            case 12: 
            case 13: 
            case 14: 
            case 23: 
            case 24: 
            case 25: 
            case 26: 
            case 28: 
            case 33: 
            case 39: 
            case 40: 
            case 42: 
            case 44: 
            case 45: 
            case 46: 
            case 49: 
            case 54: 
            case 58: 
            case 62: 
            case 69: 
            case 86: 
            case 101: 
            case 108: 
            case 116: 
            case 117: 
            case 120: 
            case 122: 
            case 127: 
            case 131: {
                return showNumbers ? 1 : 0;
            }
            case 8: 
            case 11: 
            case 15: 
            case 22: 
            case 29: 
            case 30: 
            case 34: 
            case 51: 
            case 52: 
            case 57: 
            case 82: 
            case 83: 
            case 84: 
            case 85: 
            case 98: 
            case 106: 
            case 107: 
            case 114: {
                return 1;
            }
            case 4: {
                return 3;
            }
            case 35: 
            case 87: 
            case 99: {
                return 2;
            }
            case 36: 
            case 88: 
            case 89: 
            case 90: 
            case 91: 
            case 92: 
            case 94: 
            case 95: 
            case 96: {
                return -1;
            }
            case 47: {
                return showNumbers ? 2 : 1;
            }
            case 53: {
                // 0 only from the third node onward when nodeType is non-zero.
                return nodeIndex >= 2 && nodeType != 0 ? 0 : 1;
            }
            case 93: 
            case 97: {
                return nodeIndex == 0 ? -1 : 0;
            }
        }
        return 0;
    }

    /**
     * Unlisted types give 1. A result of -1 turns list numbering off in applyNodeAlignment.
     */
    protected static int getNodeSpacing(int jalsaLioType, int nodeIndex) {
        switch (jalsaLioType) {
            case 2: 
            case 8: 
            case 11: 
            case 12: 
            case 13: 
            case 14: 
            case 15: 
            case 22: 
            case 25: 
            case 28: 
            case 29: 
            case 30: 
            case 34: 
            case 44: 
            case 47: 
            case 51: 
            case 52: 
            case 53: 
            case 57: 
            case 82: 
            case 83: 
            case 84: 
            case 85: 
            case 98: 
            case 101: 
            case 106: 
            case 107: 
            case 114: 
            case 120: 
            case 122: {
                return 2;
            }
            case 4: {
                return 4;
            }
            case 35: 
            case 87: {
                return 3;
            }
            case 36: 
            case 88: 
            case 89: 
            case 90: 
            case 91: 
            case 92: 
            case 94: 
            case 95: 
            case 96: 
            case 99: {
                return -1;
            }
            case 93: 
            case 97: {
                // The first node gives -1, every later one 1.
                return nodeIndex > 0 ? 1 : -1;
            }
        }
        return 1;
    }

    /**
     * A null array reads as all false; index is not range-checked.
     */
    protected static boolean isFlagSet(boolean[] flags, int index) {
        if (flags == null) {
            return false;
        }
        return flags[index];
    }

    // === Category: node content and text manipulation ===

    protected static void appendTextBuffer(EditLog undoRecord, EditBuffer range) {
        EditLog sectionBegin;
        // No-op when there is no buffer or nothing was recorded in slot 2. The recorded edit is
        // closed into its own log so it undoes as one step.
        if (range != null && (sectionBegin = range.getRecordedEdit(2)) != null) {
            EditLog buffClone = new EditLog();
            buffClone.addEdit(sectionBegin);
            buffClone.end();
            undoRecord.addEdit(buffClone);
        }
    }

    public static void editSelectedText(ISolidObject[] selected, AppWindow window, IShapeMediator mediator, String text) {
        // Acts only on exactly one selected object.
        if (selected == null || selected.length != 1) {
            return;
        }
        if (!window.getViewManager().isEnabled(564)) {
            return;
        }
        ISolidObject shape = ShapeUtil.getFirstShape(selected);
        if (shape != null) {
            boolean restoreFormatPainter = false;
            if (window.resolveShapeMode() != 0) {
                restoreFormatPainter = true;
            }
            if (window.resolveShapeMode() == 1) {
                window.cancelShape();
                window.clearDrawComponent();
                window.dirtyFlag = false;
            }
            if (window.getViewManager().getState(288)) {
                window.getViewManager().setState(288, false);
                mediator.setFormatPainterMode(0);
                mediator.resetCursor();
                // Resetting the painter here already restores the cursor, so the later reset is
                // skipped.
                restoreFormatPainter = false;
            }
            boolean wasEditing = mediator.getView().isEditing();
            boolean handled = false;
            DocumentModel dataModel = null;
            boolean restoreProtectionFilter = false;
            try {
                // In view mode 1 the protection filter is off only while text is inserted; finally
                // restores its previous value.
                if (window.viewMode == 1) {
                    dataModel = AppContext.forWindow(window).getDocumentView().getDocument();
                    restoreProtectionFilter = dataModel.isProtectionFilterEnabled();
                    dataModel.setProtectionFilterEnabled(false);
                }
                if (!wasEditing) {
                    if (shape.getDataByPointer() == null) {
                        // With no text yet, the node gets its own copy of the text attributes
                        // before editing begins.
                        shape.setTextAttLib(PropertyAccessor.copyTextAttributes(shape.getShareAttLib(), shape.getTextAttRow(), shape.getTextAttLib(), true));
                    }
                    handled = JalsaLioLayout.beginNodeTextEdit(shape, window, mediator, text);
                    if (!handled) {
                        mediator.getView().beginEdit(shape);
                    }
                }
                // Insertion runs only when beginNodeTextEdit did not take over and the view is in
                // edit mode 1. Initial text is used only when editing was not already under way.
                if (!(handled || mediator.getView().getEditMode() != 1)) {
                    DataPointer textPointer = (DataPointer)shape.getDataByPointer();
                    if (!wasEditing) {
                        textPointer.insertInitialText(text);
                    } else {
                        textPointer.insertText(text);
                    }
                }
                if (restoreFormatPainter) {
                    mediator.resetCursor();
                }
            }
            finally {
                if (dataModel != null) {
                    dataModel.setProtectionFilterEnabled(restoreProtectionFilter);
                }
            }
        }
    }

    /**
     * Returns false with nothing changed when there is no current canvas, the node has no text
     * capability or it has no leader. Otherwise the whole change goes into one undoable action.
     */
    public static boolean beginNodeTextEdit(ISolidObject shape, AppWindow window, IShapeMediator mediator, String text) {
        ISolidObject hostShape;
        boolean hasTextCapability;
        if (mediator == null) {
            hostShape = null;
        } else {
            hostShape = mediator.getCurrentCanvas();
        }
        if (hostShape == null) {
            return false;
        }
        int smartNodeType = shape.getJalsaLio_NodeType();
        JalsaLioShape canvas = (JalsaLioShape)hostShape;
        hasTextCapability = false;
        if (shape.getDataByPointer() == null && (1 != 0 || shape.getObjectType() == 7 && smartNodeType == 4)) {
            hasTextCapability = true;
        }
        if (!hasTextCapability) {
            return false;
        }
        int mainm = canvas.getColumnNumber();
        int leader = shape.getLeader();
        int lev = 0;
        ISolidObject leaderShape = shape.getLeaderObject();
        if (leaderShape == null) {
            return false;
        }
        // depth of the node below the canvas
        if (mainm != leader) {
            int t = leader;
            ISolidObject lobj = leaderShape;
            // Example: node, then leader A, then the canvas gives lev 1; a node whose leader is
            // the canvas keeps lev 0. Every leader in the chain must lead up to the canvas column
            // number.
            while (t != mainm) {
                lobj = lobj.getLeaderObject();
                t = lobj.getColumnNumber();
                ++lev;
            }
        }
        ISolidObject[] selected = new ISolidObject[]{shape};
        ActionList actions = new ActionList(mediator, selected, selected, true);
        actions.addEdit(new ShapeOperation(mediator, selected, 10, true));
        EditBuffer dataBuffer = ((EditorView)mediator).getEditBuffer();
        if (dataBuffer != null) {
            // Recording starts before the edit begins so that the text changes can be wrapped into
            // actions by appendTextBuffer further down.
            dataBuffer.startRecording(2);
        }
        if (ShapeUtil.needsResolving(shape)) {
            ISolidObject new_s = AppContext.getInstance().resolveShape(shape);
            // selected and actions were built from the shape as it was before this step; later
            // steps use the resolved shape.
            if (new_s != shape) {
                mediator.deSelectAll();
                shape = new_s;
                shape.setSelected(mediator.getView(), true);
            }
        }
        mediator.getView().beginEdit(shape);
        JalsaLioEditor artEditor = JalsaLioEditor.getInstance(window);
        JalsaLioLayout.assignDisplayFlags(canvas);
        JalsaLioLayout.applyTextSettingsAt(shape, 1, lev, 0, false, 0);
        actions.addEdit(mediator.getAddTextUndo(shape));
        if (text != null) {
            DataPointer point = (DataPointer)shape.getDataByPointer();
            DocumentView dataDv = point.getDocumentView();
            long beign = point.getStartOffset();
            // The range ends one before the end offset; for a PG-free table, findTextEnd replaces
            // it unless it returns -1.
            long end = point.getEndOffset() - 1L;
            if (point.getSolidObject() != null && point.getSolidObject().isPGFreeTable()) {
                long testEnd = SelectionAdjuster.findTextEnd(dataDv, beign);
                if (testEnd != -1L) {
                    end = testEnd;
                }
            }
            FontUtils.replaceText(text, dataDv, true, false, beign, end);
        }
        shape.setJalsaLioChangeText(true);
        LayoutCalc layoutCalculator = new LayoutCalc(canvas);
        int[] startIndex = layoutCalculator.getNodePosition(shape);
        int artType = canvas.getJalsaLio_Type();
        JalsaLioLayout.layoutNode(shape, 0, layoutCalculator, startIndex[3], startIndex[0], startIndex[1], startIndex[2], mediator, actions);
        JalsaLioLayout.applyNodeAlignment(artType, shape, LayoutCalc.resolveAlignment(artType, startIndex[3], startIndex[0], startIndex[1], startIndex[2], (JalsaLioNode)shape, canvas.isLayoutFromLeftToRight()), startIndex[0]);
        artEditor.applyToObject(canvas, mediator);
        JalsaLioLayout.appendTextBuffer(actions, dataBuffer);
        actions.end();
        artEditor.applyToObject(canvas, mediator);
        // The undo label depends on whether text was supplied.
        if (text == null) {
            mediator.fireUndoableEditUpdate(actions, "\u6dfb\u52a0\u6587\u672c");
        } else {
            mediator.fireUndoableEditUpdate(actions, "\u952e\u5165");
        }
        mediator.getModel().fireStateChangeEvent(SelectionEvents.create(mediator.getView(), selected));
        JalsaLioEditor.dispatchCommand(window, 12, true);
        return true;
    }

    protected static void refreshTextAttributes(JalsaLioShape canvas, JalsaLioNode node) {
        LayoutCalc calc = new LayoutCalc(canvas);
        JalsaLioLayout.refreshOverlapState(node);
        int[] indices = calc.getNodePosition(node);
        // -1 means no style slot applies and the attributes stay as they are.
        int slot = calc.findTextStyleSlot(indices[0], indices[1], indices[3], node.isEmphasized() || node.isHighlighted());
        if (slot != -1) {
            SharedAttributes sal = node.getShareAttLib();
            int attRow = node.getTextAttRow();
            int lastSlot = node.getTextAttLib();
            // The old row is released before the new style is applied to the same row.
            sal.releaseRow(attRow, lastSlot, false);
            node.setTextAttLib(PropertyAccessor.applyTextStyle(sal, attRow, lastSlot, slot));
            int txtRow = 4;
            node.textSettings[txtRow] = calc.computeTextSetting(indices[0], indices[1], indices[2], indices[3], txtRow, node);
        }
    }

    protected static void applyNodeAlignment(int jalsaLioType, ISolidObject node, int textAlignment, int level) {
        SolidContentInterface obj = node.getDataByPointer();
        if (obj instanceof DataPointer) {
            DataPointer txtObj = (DataPointer)obj;
            int seqTxt4Hide = node.getJalsaLio_NodeType() == 4 ? 1 : 0;
            int firstn = JalsaLioLayout.getNodeSpacing(jalsaLioType, level);
            DocumentModel mainDoc = txtObj.getDocumentView().getDocument();
            long start = txtObj.getStartOffset();
            DocElement sectIdx = mainDoc.getParagraph(start);
            AttributeManager assistDoc = mainDoc.getAttributeManager();
            int cnt = mainDoc.getParagraphCount(start);
            boolean nat = assistDoc.isBatchMode();
            assistDoc.setBatchMode(true);
            try {
                for (int i = 0; i < cnt; ++i) {
                    long secStart = sectIdx.getStart(mainDoc);
                    int seq = assistDoc.getLevel(sectIdx);
                    SectionRange range = new SectionRange();
                    // Numbering applies only to node type 4 and paragraphs at or below the spacing
                    // level. Example: spacing 2 gives levels 0 and 1 no list and level 2 onward
                    // the shared list index. A spacing of -1 leaves every paragraph unnumbered.
                    if (seqTxt4Hide != 0 && firstn != -1 && seq >= firstn) {
                        assistDoc.setListIndex(range, JalsaLioEditor.getOrCreateIndex(mainDoc));
                        assistDoc.setListType(range, (byte)0);
                    } else {
                        assistDoc.setListIndex(range, -1);
                        assistDoc.setListType(range, (byte)-1);
                    }
                    // -1 keeps each paragraph's current alignment.
                    if (textAlignment != -1) {
                        assistDoc.setAlignment(range, textAlignment);
                    }
                    mainDoc.applyAttributes(secStart, 1L, range);
                    // Moves to the paragraph that starts at the end of this one, so cnt paragraphs
                    // are visited in order.
                    sectIdx = mainDoc.getParagraph(sectIdx.getEnd(mainDoc));
                }
            } finally {
                // The previous batch mode is restored even if applying attributes throws.
                assistDoc.setBatchMode(nat);
            }
        }
    }

    protected static boolean isLatestText(ISolidObject node) {
        SolidContentInterface shapeEdit = node.getDataByPointer();
        if (shapeEdit instanceof DataPointer) {
            DataPointer pointer = (DataPointer)shapeEdit;
            long posptr = pointer.getStartOffset();
            DocumentView subdocument = pointer.getDocumentView();
            DocumentModel buff = subdocument.getDocument();
            // False only while editing with the caret in a paragraph that starts after the text
            // start; other content counts as latest.
            if (node.isEditing() && buff.getParagraph(subdocument.getCaretPosition()).getStart(buff) > posptr) {
                return false;
            }
        }
        return true;
    }

    /**
     * Level of the first paragraph of the text, or -1 when the content is not a DataPointer.
     */
    protected static int getTextPosition(ISolidObject node) {
        DocElement sectIdx;
        SolidContentInterface shapeEdit = node.getDataByPointer();
        if (shapeEdit instanceof DataPointer) {
            DataPointer txtObj = (DataPointer)shapeEdit;
            DocumentModel mainDoc = txtObj.getDocumentView().getDocument();
            long posptr = txtObj.getStartOffset();
            sectIdx = mainDoc.getParagraph(posptr);
            AttributeManager assistDoc = mainDoc.getAttributeManager();
            return assistDoc.getLevel(sectIdx);
        }
        return -1;
    }

    // === Category: relayout public entry points ===

    public static void relayoutNodesWithMenu(JalsaLioShape canvas, AppWindow window) {
        LayoutCalc calc = new LayoutCalc(canvas);
        // Layout type 2 is applied before every node is updated; relayoutNodes skips this step.
        JalsaLioLayout.applyLayoutByType(canvas, calc, 2);
        JalsaLioLayout.applyToAllNodes(canvas, calc);
    }

    public static void relayoutNodes(JalsaLioShape canvas) {
        LayoutCalc calc = new LayoutCalc(canvas);
        JalsaLioLayout.applyToAllNodes(canvas, calc);
    }

}
