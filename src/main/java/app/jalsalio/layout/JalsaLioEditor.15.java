package app.jalsalio.layout;

import app.document.content.DocElement;
import app.document.content.DocumentModel;
import app.document.content.TextSession;
import app.document.data.DataPointer;
import app.editor.input.JalsaLioItem;
import app.ribbon.state.AttributeUtils;
import app.model.StateEvents;
import app.model.edit.ActionList;
import app.editor2.EditorView;
import app.editor2.ShapeOperation;
import app.model.shape.JalsaLioNode;
import app.model.shape.JalsaLioShape;
import app.jalsalio.layout.edit.AssistShapeWrapper;
import app.text.model.ElementCursor;
import app.text.model.SectionRange;
import app.text.model.TextAttributes;
import app.text.view.DocumentView;

import emo.interfaces.graphics.IShapeMediator;
import emo.interfaces.graphics.ISolidObject;
import emo.interfaces.graphics.SolidContentInterface;
import emo.system.AppWindow;
import emo.system.link.ClipItem;

import java.awt.Color;

/**
 * Edits the text of smart art nodes and turns a typed newline into a new or reused node, recording
 * the shape changes as one undoable action.
 */
public class JalsaLioEditor implements LayoutListener, LayoutCallback {
    protected static EditHelper helper = null;
    public static boolean enabled = true;
    private IShapeMediator mediator;
    private String newline = String.valueOf('\n');
    private boolean busy;

    protected void replaceCellText(int jalsaLioType, ISolidObject object, String newText,
                                    boolean value, int employeeIndex, int leaderFlag) {
        SolidContentInterface dataPointer = object.getDataByPointer();
        if (!(dataPointer instanceof DataPointer)) {
            return;
        }
        DataPointer textPointer = (DataPointer) dataPointer;
        DocumentView editor = textPointer.getView();
        DocumentModel m = editor.getModel();
        long beforeEnd = textPointer.getStart();
        long textStart = textPointer.getEnd();
        // beforeEnd holds the pointer's start and textStart its end. A range of length 1 or less
        // is never deleted.
        if (value && textStart - beforeEnd > 1) {
            // Replace mode: remove the existing text first
            m.deleteRange(beforeEnd, textStart - beforeEnd);
            // The deletion moves the end, so it is read again before computing the insert
            // position.
            textStart = textPointer.getEnd();
        }
        // Replace mode inserts at the node start. Otherwise the text goes before the last
        // character, so that character stays last; e.g. start 10, end 15 inserts at 14.
        long insertPos = value ? beforeEnd : (textStart - 1);
        // The new text takes the attributes of the first paragraph
        SectionRange attr = new SectionRange();
        TextAttributes attrs = m.getAttributes();
        // Update lock and change tracking are saved here and restored in the finally block, so an
        // exception leaves the editor as it was.
        boolean enableUpdate = ((EditorView) mediator).isUpdateLocked();
        ((EditorView)mediator).setUpdateLocked(true);
        boolean trackingChanges = attrs.isTrackingChanges();
        attrs.setTrackingChanges(true);
        try {
            // The first paragraph's style is captured before insertion, because the inserted text
            // takes these attributes.
            DocElement paraElement = m.getElement(beforeEnd);
            int styleIndex = attrs.getStyleIndex(paraElement);
            byte flags = attrs.getStyleFlags(paraElement);
            attrs.setValue(attr, attrs.getValue(paraElement));
            // The bookmark at the insert position is restored once all edits are done.
            int mark = m.getBookmarks().mark(insertPos, true);
            if (newText != null && newText.length() > 0) {
                m.insertString(insertPos, newText, new SectionRange());
            }
            // Layout paragraph
            int flagEx = JalsaLioLayout.getNodeSpacing(jalsaLioType, employeeIndex);
            // The first paragraph's style index and flags are kept when leaderFlag is -1 or below
            // the spacing threshold; otherwise both are cleared to -1.
            if (leaderFlag == -1 || (flagEx != -1 && leaderFlag < flagEx)) {
                attrs.setIndex(attr, styleIndex);
                attrs.setFlags(attr, flags);
            } else {
                attrs.setIndex(attr, -1);
                attrs.setFlags(attr, (byte) -1);
            }
            // Attributes cover the insert position up to the end of the element holding it.
            m.applyAttributes(insertPos, m.getCursor(insertPos).getElement().getEndPosition(m) - insertPos ,
                    attr);
            long itemTextPos = m.getLineOffset(beforeEnd);
            editor.getCaret().setPosition(beforeEnd + itemTextPos - 1);
            paraElement = m.getElement(beforeEnd);
            long mainTextStart = paraElement.getStartPosition(m);
            long mainTextEnd = paraElement.getEndPosition(m);
            int tabFlag = attrs.getCount(paraElement);
            // The count attribute is reset only on the first character, and only when the
            // paragraph holds more than one character.
            if ((mainTextEnd - mainTextStart) > 1 && tabFlag != 0) {
                SectionRange attr2 = new SectionRange();
                attrs.setCount(attr2, 0);
                m.applyAttributes(beforeEnd, 1, attr2);
            }
            m.getBookmarks().restore(mark);
        } finally {
            attrs.setTrackingChanges(trackingChanges);
            ((EditorView)mediator).setUpdateLocked(enableUpdate);
        }
        // This is reached only if the edit above did not throw.
        object.setJalsaLioChangeText(true);
    }

    /**
     * direction 0 styles the caret paragraph or the selection, 2 styles from the start through the
     * following level-less paragraphs, and any other value styles the whole node text.
     */
    protected void applyStyleRange(int jalsaLioType, ISolidObject object, int employeeIndex, int leaderFlag, int direction) {
        SolidContentInterface dataPointer = object.getDataByPointer();
        if (!(dataPointer instanceof DataPointer)) {
            return;
        }
        DataPointer textPointer = (DataPointer) dataPointer;
        DocumentView sel = textPointer.getView();
        DocumentModel m = sel.getModel();
        long beforeEnd = textPointer.getStart();
        long textStart = textPointer.getEnd();
        long startPos = beforeEnd;
        long endPos = textStart;
        TextAttributes attrs = m.getAttributes();
        if (direction == 0) {
            long pos = sel.getCaretPosition();
            long anchor = sel.getAnchorPosition();
            // Paragraph at the caret, or from its start up to the anchor
            DocElement paraElement = m.getElement(pos);
            startPos = paraElement.getStartPosition(m);
            endPos = pos == anchor ? paraElement.getEndPosition(m) : anchor;
        } else if (direction == 2) {
            ElementCursor cursor = m.getCursor(startPos);
            boolean hasNext = true;
            DocElement paraElement = null;
            endPos = cursor.getElement().getEndPosition(m);
            // The range is extended over following paragraphs with a negative level. It stops at
            // the start of the first paragraph with a level, or at the paragraph reaching the node
            // end.
            while (true) {
                cursor = cursor.next();
                hasNext = cursor != null;
                if (!hasNext) {
                    break;
                }
                paraElement = cursor.getElement();
                if (paraElement == null || cursor.getEndOffset() >= textStart) {
                    break;
                }
                if (attrs.getLevel(paraElement) >= 0) {
                    endPos = paraElement.getStartPosition(m);
                    break;
                } else {
                    endPos = paraElement.getEndPosition(m);
                }
            }
        }
        int childFlags = JalsaLioLayout.getNodeSpacing(jalsaLioType, employeeIndex);
        SectionRange attr = new SectionRange();
        DocElement paragraph = m.getElement(startPos);
        int oldLevel = attrs.getLevel(paragraph);
        attrs.setLevel(attr, leaderFlag);
        // This is the same rule as setRangeAttributes: at or above the spacing threshold a shared
        // index with flags 0 is applied, below it -1.
        if (childFlags != -1 && leaderFlag >= childFlags) {
            attrs.setIndex(attr, getOrCreateIndex(m));
            attrs.setFlags(attr, (byte) 0);
        } else {
            attrs.setIndex(attr, -1);
            attrs.setFlags(attr, (byte) -1);
        }
        m.applyAttributes(startPos, endPos - startPos, attr);

        // Promote levels below current paragraph
        if (leaderFlag < oldLevel && endPos < textStart) {
            adjustLevels(m, endPos, textStart, oldLevel);
        }
        object.setJalsaLioChangeText(true);
    }

    public void removeTrailingBreak(IShapeMediator mediator,JalsaLioShape jalsaLio, ISolidObject editObject) {
        int jalsaLioType = jalsaLio.getJalsaLio_Type();

        SolidContentInterface dataPointer = editObject.getDataByPointer();
        if (!(dataPointer instanceof DataPointer)) {
            return;
        }
        DataPointer textPointer = (DataPointer) dataPointer;
        DocumentView sel = textPointer.getView();
        DocumentModel dm = sel.getModel();

        // Clear the level of the paragraph at the caret
        long caretPos = sel.getCaretPosition();
        TextAttributes dma = dm.getAttributes();
        DocElement nextParagraph = dm.getElement(caretPos);
        int employeeIndex = JalsaLioLayout.indexOfEmployee(jalsaLio, editObject);
        int nextLevel = dma.getLevel(nextParagraph);
        int levelFlag = JalsaLioLayout.getNodeFlagEx(jalsaLioType, false, employeeIndex, nextLevel);

        // Only levels at or below the node flag are cleared, and only on the single character at
        // the caret.
        if (nextLevel <= levelFlag) {
            SectionRange attr = new SectionRange();
            dma.setLevel(attr, -1);
            dm.applyAttributes(caretPos, 1, attr);
        }
        JalsaLioLayout.adjustLevelNodes(jalsaLio);
        mediator.synchronizeState(editObject);
    }

    /**
     * Format text based on settings of the employee.
     *
     * @param appWindow           Application window
     * @param view                Text view
     * @param parentShape        Current smart art
     * @param editObject          <code>ISolidObject</code> where the text is located
     * @param rangeStart    Starting position
     * @param rangeEnd      Ending position
     */
    public static void formatText(AppWindow appWindow, DocumentView view,
                                   JalsaLioShape parentShape, ISolidObject editObject,
                                   long rangeStart, long rangeEnd) {
        JalsaLioEditor editor = JalsaLioEditor.getInstance(appWindow);
        editor.applyFillColor(parentShape, view, rangeStart, rangeEnd, editObject);
    }

    /**
     * Apply fill color to employee.
     * @param parentShape        Current smart art
     * @param view                Text viewer
     * @param rangeStart    Range start
     * @param rangeEnd      Range end
     * @param editObject          Object being affected
     */
    private void applyFillColor(JalsaLioShape parentShape, DocumentView view, long rangeStart, long rangeEnd, ISolidObject editObject) {
        DocumentModel dm = view.getModel();

        // Drop a trailing line break
        char lastChar = ' ';
        // An empty range keeps the space, so nothing is deleted.
        if (rangeEnd > rangeStart) {
            lastChar = dm.charAt(rangeEnd - 1);
        }
        if (lastChar == '\n' || lastChar == '\r') {
            dm.deleteRange(rangeEnd - 1, 1);
            // The end is pulled back so the color range excludes the deleted break.
            rangeEnd--;
        }
        // Apply color
        LayoutCalc parentCalc = new LayoutCalc(parentShape);
        int jalsaLioType = parentShape.getJalsaLio_Type();
        // The three indexes feed the color. The second, minus one, is the level; e.g. 2 gives
        // level 1.
        int[] posIndex = parentCalc.computeIndexes(editObject);
        Color color = parentCalc.computeColor(editObject, posIndex[0], posIndex[1], posIndex[2]);

        SectionRange attr = new SectionRange();
        TextAttributes dmm = dm.getAttributes();
        dmm.setValue(attr, color);
        // The color kept here is read from the element at the range end, which is just past the
        // styled text.
        dmm.setColor(attr, dmm.getColor(dm.getElement(rangeEnd)));
        dm.applyAttributes(rangeStart, rangeEnd - rangeStart, attr);

        int flag = JalsaLioLayout.getNodeFlag(jalsaLioType, false);
        int newLevel = posIndex[1] - 1;
        if (newLevel <= flag) {
            propagateColor(editObject, jalsaLioType, posIndex[0], rangeStart,
                    rangeEnd, newLevel, false);
        }
        // Layout text
        executeCommand(12, true);
    }

    /**
     * Apply level attributes to the first paragraph of the range and, where needed, to the following ones.
     * @param editObject          Current object
     * @param jalsaLioType        Smart art type
     * @param userIndex           Employee index of the object
     * @param rangeStart    Range start
     * @param rangeEnd      Range end
     * @param newLevel            Level used when the paragraph at the range end has none
     * @param module              Unused
     */
    private void propagateColor(ISolidObject editObject, int jalsaLioType, int userIndex,
                                long rangeStart, long rangeEnd, int newLevel, boolean module) {
        DataPointer p = (DataPointer) editObject.getDataByPointer();
        DocumentModel d = p.getView().getModel();
        TextAttributes a = d.getAttributes();
        int nextLevel = a.getLevel(d.getElement(rangeEnd));
        int spacing = JalsaLioLayout.getNodeSpacing(jalsaLioType, userIndex);
        SectionRange attr = new SectionRange();
        // The level of the paragraph at the range end wins. newLevel is used only when that level
        // is negative.
        setRangeAttributes(d, attr, nextLevel < 0 ? newLevel : nextLevel, spacing, a);
        DocElement start = d.getElement(rangeStart);
        // Only the first character of the range gets the level attributes here.
        d.applyAttributes(rangeStart, 1, attr);
        long startPos = start.getEndPosition(d);
        long endPos = rangeEnd;
        if (startPos < endPos) {
            // If the next level is not deeper than newLevel, the remaining paragraphs lose their
            // level, index and flags.
            if (nextLevel <= newLevel) {
                attr = new SectionRange();
                a.setLevel(attr, -1);
                a.setIndex(attr, -1);
                a.setFlags(attr, (byte) -1);
                d.applyAttributes(startPos, endPos - startPos, attr);
            } else {
                // Raise following paragraphs that are below the level
                ElementCursor cursor = d.getCursor(startPos);
                boolean hasNext = cursor != null;
                DocElement paraElement = null;
                // Each paragraph below nextLevel is raised to it through its first character. The
                // loop stops before the paragraph that reaches the range end.
                while (hasNext) {
                    paraElement = cursor.getElement();
                    if (paraElement == null || cursor.getEndOffset() >= rangeEnd)
                        break;
                    if (a.getLevel(paraElement) < nextLevel) {
                        attr = new SectionRange();
                        setRangeAttributes(d, attr, nextLevel, spacing, a);
                        d.applyAttributes(startPos, 1, attr);
                    }
                    startPos = paraElement.getEndPosition(d);
                    cursor = cursor.next();
                    hasNext = cursor != null;
                }
            }
        }
    }

    private void setRangeAttributes(DocumentModel dm, SectionRange attr,
                                     int nextLevel, int spacing, TextAttributes a) {
        a.setLevel(attr, nextLevel);
        // A spacing of -1 means no paragraph gets the shared index.
        if (spacing != -1 && nextLevel >= spacing) {
            a.setIndex(attr, getOrCreateIndex(dm));
            a.setFlags(attr, (byte) 0);
        } else {
            a.setIndex(attr, -1);
            a.setFlags(attr, (byte) -1);
        }
    }

    /**
     * Handles a newline typed in a smart art node. Returns false only when no smart art can be
     * found.
     */
    private boolean handleTyping(JalsaLioItem jalsaLioItem, boolean action, JalsaLioShape parent) {
        DocumentView editor = getTargetEditor();
        if (parent == null) {
            ISolidObject parentObj = mediator == null ? null : mediator.getCurrentCanvas();
            if (parentObj == null || !parentObj.isJalsaLio()) {
                return false;
            }
            parent = (JalsaLioShape) parentObj;
            setCurrentJalsaLio(parent);
        }
        int jalsaLioType = parent.getJalsaLio_Type();
        int nodeLevel = jalsaLioItem.getSourceNode().getSourceLevel();
        boolean editing = mediator.getView(editor).isEditing();
        ISolidObject peer;
        if (editing) {
            peer = mediator.getView(editor).getEditObject();
        } else {
            peer = jalsaLioItem.getShape();
        }
        int employeePos = JalsaLioLayout.indexOfEmployee(parent, peer);
        int flag2 = JalsaLioLayout.getNodeFlagEx(jalsaLioType, false, employeePos, nodeLevel);
        // Deeper than the node flag, the newline stays inside the text and no node is added.
        if (flag2 != -1 && nodeLevel > flag2) {
            // Below the deepest node level the newline only goes into the text
            AttributeUtils.typeText(newline, editor, true, action);
            JalsaLioLayout.adjustLevelNodes(parent);
            executeCommand(12, true);
            return true;
        }

        ISolidObject[] selectedObjects = parent.getSelectedObjects();
        ActionList psi = new ActionList(mediator, selectedObjects, null, true);
        ISolidObject[] children = parent.getDirectChild();
        // The direct children are recorded before any change, so undo can restore them.
        psi.add(new ShapeOperation(mediator, children, 10, true));

        TextSession textSession = ((EditorView) mediator).getTextSession();
        if (textSession != null) {
            textSession.setState(2);
        }
        // We can type into "thin air", so we need to select and start editing
        if (!editing) {
            mediator.select(peer, true, false, true);
            mediator.getView().beginEdit(peer);
        }
        // Reset flags used for displaying nodes
        JalsaLioLayout.assignDisplayFlags(parent);
        ISolidObject newObject = null;
        ClipItem clpItm = null;

        DataPointer eOldPtr = (DataPointer) peer.getDataByPointer();
        DocumentView eOld = eOldPtr.getView();
        long eOldStart = eOldPtr.getStart();
        long initialCaretPosition = eOld.getCaretPosition();
        // Not editing, or the caret is at the start of the text
        boolean handled = !eOldPtr.isEditing() || eOldStart == initialCaretPosition;
        boolean columnLayout = nodeLevel == 0 && (jalsaLioType == 98 || jalsaLioType == 86);
        if (jalsaLioType == 113 || jalsaLioType == 115 || jalsaLioType == 105 || columnLayout
                || jalsaLioType == 114 && nodeLevel == 1) {
            ISolidObject root = peer.getLeaderObject();
            ISolidObject[] added = root.getEmployeeObjects();
            int numEmployee = added.length;
            // Number of employees holding text
            int numNonEmptyEmployee = 0;
            for (int i = 0; i < numEmployee; i++) {
                SolidContentInterface dp = added[i].getDataByPointer();
                if (dp != null && dp instanceof DataPointer) {
                    numNonEmptyEmployee++;
                }
            }
            // At least 2 employees are required for type 98 and 4 for the others.
            int numEmployeeReq = Math.max(numEmployee, jalsaLioType == 98 ? 2 : 4);
            if (jalsaLioType == 105) {
                // e.g. 3 employees require 4, 6 require 9, and 1 requires 1.
                numEmployeeReq = Math.max(numEmployee, numEmployee > 4 ? 9 : (numEmployee > 1 ? 4 : 1));
            }
            // Use the next free employee instead of adding a node
            if (numNonEmptyEmployee < numEmployeeReq) {
                clpItm = JalsaLioClipBuilder.createClipItem(jalsaLioType, peer, true,
                        mediator, 5, employeePos);
                int[] users = root.getEmployee();
                int columnNumber = selectedObjects[selectedObjects.length - 1].getColumnNumber();
                int idx = -1;
                for (int i = 0; i < numEmployee; i++) {
                    if (columnNumber == users[i]) {
                        idx = i;
                        break;
                    }
                }

                // Move the free employee right behind the selected one
                if (numNonEmptyEmployee > ++idx || numNonEmptyEmployee == idx && handled) {
                    // Example: users [a,b,c,d], two with text, idx 1. The result is [a, column of
                    // added[2], b, d].
                    int[] array = new int[numEmployeeReq];
                    int bidx = numNonEmptyEmployee - idx;
                    System.arraycopy(users, 0, array, 0, idx);
                    System.arraycopy(users, numNonEmptyEmployee + 1, array,
                            numNonEmptyEmployee + 1, users.length - numNonEmptyEmployee - 1);
                    System.arraycopy(users, idx, array, idx + 1, bidx);
                    array[idx] = added[numNonEmptyEmployee].getColumnNumber();
                    setEmployees(psi, root, array);
                    psi.add(parent.createEmployeeOperation(added[numNonEmptyEmployee],
                            false, bidx));
                }

                // In column layouts, move the child items of the previous employee to the new one
                if (columnLayout) {
                    // idx was incremented above, so idx - 1 is the selected employee.
                    ISolidObject[] children2 = added[idx - 1].getEmployeeObjects();
                    int numChildren = children2 == null ? 0 : children2.length;
                    if (numChildren > 0) {
                        int newColumn = added[numNonEmptyEmployee].getColumnNumber();
                        for (int i = 0; i < numChildren; i++) {
                            psi.add(new AssistShapeWrapper(children2[i]));
                            children2[i].setLeader(newColumn);
                        }
                        // The new employee gets its own copy of the list before the previous one
                        // is cleared.
                        int[] arr3 = (int[]) added[idx - 1].getEmployee().clone();
                        setEmployees(psi, added[numNonEmptyEmployee], arr3);
                        setEmployees(psi, added[idx - 1], null);
                        if (jalsaLioType == 98) {
                            psi.add(parent.createEmployeeOperation(added[numNonEmptyEmployee], false, numChildren));
                        }
                    }
                }
                recordObjectChange(added[numNonEmptyEmployee], psi, false);
                newObject = added[numNonEmptyEmployee];
            }
        }
        if (newObject == null) {
            if (handled) {
                // Insert a node before the current one at the same level
                handleObject(parent, peer, true, psi, 1);
                // This relies on handleObject leaving the inserted node first in the selection.
                ISolidObject inserted = parent.getSelectedObjects()[0];
                applyItemText(jalsaLioType, inserted, false, null, employeePos, -1, false);
                // The inserted node is briefly edited so its text is applied, then editing returns
                // to the original node.
                mediator.getView().beginEdit(inserted);
                mediator.getView().stopEdit(inserted);
                JalsaLioLayout.refreshTextAttributes(parent, (JalsaLioNode) peer);
                mediator.select(peer, true, false, true);
                mediator.getView().beginEdit(peer);
            } else {
                // Insert new node below
                ClipItem childItem = JalsaLioClipBuilder.createClipItem(jalsaLioType, peer, true,
                        mediator, 5, employeePos);
                addChildNode(parent, peer, psi);
                ISolidObject newObj = parent.getSelectedObjects()[0];
                applyItemText(jalsaLioType, newObj, false, childItem, employeePos, -1, false);
                JalsaLioLayout.layoutDiagramObjects(parent, psi, mediator, this);
                JalsaLioLayout.refreshTextAttributes(parent, (JalsaLioNode) peer);
                JalsaLioLayout.refreshTextAttributes(parent, (JalsaLioNode) newObj);
                mediator.select(newObj, true, false, true);
                mediator.getView().beginEdit(newObj);
            }
        } else if (clpItm != null) {
            applyItemTextOptions(jalsaLioType, newObject, false, clpItm,
                    JalsaLioLayout.indexOfEmployee(parent, newObject), -1, false, false, true, false);
        }

        JalsaLioLayout.adjustJalsaLioNodes(parent, psi, mediator, this);
        JalsaLioLayout.adjustLevelNodes(parent);
        reflow(parent, mediator);

        applyToObject(parent, mediator);
        // The layout update runs only when action is set.
        if (action) {
            updateLayout(mediator, parent, 0);
        }

        // Add shape selection to undo
        ISolidObject[] selected = mediator.getSelectedObjects();
        // The selection is stored after the changes, so undo restores it.
        psi.setSelection(selected);
        JalsaLioLayout.appendTextBuffer(psi, textSession);

        // commit to undo listener
        psi.commit();
        mediator.getModel().fireUndoableEditUpdate(psi, "键入");
        mediator.getModel().fireStateChangeEvent(StateEvents.createStateEvent(mediator.getView(), selected));
        executeCommand(12, true);
        return true;
    }
}
