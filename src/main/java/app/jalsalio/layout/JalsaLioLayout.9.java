package app.jalsalio.layout;

import app.editor.ShapeUtil;
import app.editor.TransformUtil;
import app.rich.model.content.DataPointer;
import app.rich.model.doc.DocElement;
import app.rich.model.doc.DocumentModel;
import app.rich.model.doc.TextBuffer;
import app.jalsalio.StateEventFactory;
import app.jalsalio.edit.ActionList;
import app.editor2.EditorView;
import app.jalsalio.edit.SelectionAction;
import app.jalsalio.edit.ShapeAction;
import app.editor2.ShapeOperation;
import app.jalsalio.layout.glyph.GlyphHelper;
import app.jalsalio.layout.undo.AssistShapeWrapper;
import app.jalsalio.layout.undo.AttributeChange;
import app.jalsalio.model.GroupShape;
import app.model.shape.JalsaLioNode;
import app.model.shape.JalsaLioShape;
import app.textedit.clip.transfer.ClipTransfer;
import app.textedit.table.TableHelper;
import app.word.text.ElementCursor;
import app.word.text.OrderModel;
import app.word.text.SectionRange;
import app.word.view.AppContext;
import app.word.view.DocumentView;
import emo.doors.table.EditLog;
import emo.doors.table.TableOperation;
import emo.interfaces.graphics.IShapeMediator;
import emo.interfaces.graphics.ISolidObject;
import emo.interfaces.graphics.ShapeModel;
import emo.interfaces.graphics.ShapeView;
import emo.interfaces.graphics.SolidContentInterface;
import emo.system.AppWindow;
import emo.system.link.ClipItem;
import java.util.ArrayList;

public class JalsaLioLayout {
    /**
     * Recurses over the whole subtree. Only nodes without a changed layout get a new type: 0 when
     * any direct child has its own employees, otherwise 3. The setter runs while the node's layout
     * lock is true, and the lock is cleared afterwards.
     */
    private static void updateLayoutType(ISolidObject solidObject) {
        ISolidObject[] employeeObjects = solidObject.getEmployeeObjects();
        boolean hasGrandChildren = false;
        int length = employeeObjects == null ? 0 : employeeObjects.length;
        if (!solidObject.hasJalsaLioChangeLayout()) {
            for (int i = 0; i < length; i++) {
                if (employeeObjects[i].getEmployeeCount() > 0) {
                    hasGrandChildren = true;
                    break;
                }
            }
            ((JalsaLioNode) solidObject).setLayoutLocked(true);
            solidObject.setJalsaLioLayoutType(hasGrandChildren ? 0 : 3);
            ((JalsaLioNode) solidObject).setLayoutLocked(false);
        }
        for (int i = 0; i < length; i++) {
            updateLayoutType(employeeObjects[i]);
        }
    }

    /**
     * Only types 88 and 90. Updating starts at the employees of each given object, so the given
     * objects themselves keep their layout type.
     */
    private static void updateLayoutTypes(JalsaLioShape shape, EditLog editLog, ISolidObject[] objects) {
        int length;
        int jalsaLio_Type = shape.getJalsaLio_Type();
        if ((jalsaLio_Type == 88 || jalsaLio_Type == 90) && (length = objects == null ? 0 : objects.length) >= 1) {
            for (int i = 0; i < length; i++) {
                ISolidObject[] employeeObjects = objects[i].getEmployeeObjects();
                int employeeLength = employeeObjects == null ? 0 : employeeObjects.length;
                for (int j = 0; j < employeeLength; j++) {
                    updateLayoutType(employeeObjects[j]);
                }
            }
        }
    }

    /**
     * Per object, its employees are unmarked only up to and including the first flagged one. If
     * any is flagged, every unflagged employee is then marked.
     */
    protected static void syncEmployeeSelection(JalsaLioShape shape, ISolidObject[] objects) {
        int length = objects == null ? 0 : objects.length;
        if (length < 1) {
            return;
        }
        for (int i = 0; i < length; i++) {
            ISolidObject[] employeeObjects = objects[i].getEmployeeObjects();
            int employeeLength = employeeObjects == null ? 0 : employeeObjects.length;
            boolean anyFlagged = false;
            for (int j = 0; j < employeeLength; j++) {
                ((JalsaLioNode) employeeObjects[j]).setMarked(false);
                if (((JalsaLioNode) employeeObjects[j]).hasOverlapFlag()) {
                    anyFlagged = true;
                    break;
                }
            }
            if (anyFlagged) {
                for (int j = 0; j < employeeLength; j++) {
                    if (!((JalsaLioNode) employeeObjects[j]).hasOverlapFlag()) {
                        ((JalsaLioNode) employeeObjects[j]).setMarked(true);
                    }
                }
            }
        }
    }

    protected static void syncObjectSelection(JalsaLioShape shape, ISolidObject[] objects) {
        int length = objects == null ? 0 : objects.length;
        if (length < 1) {
            return;
        }
        boolean anyFlagged = false;
        for (int i = 0; i < length; i++) {
            ((JalsaLioNode) objects[i]).setMarked(false);
            if (((JalsaLioNode) objects[i]).hasOverlapFlag()) {
                anyFlagged = true;
                break;
            }
        }
        if (!anyFlagged) {
            return;
        }
        for (int i = 0; i < length; i++) {
            if (!((JalsaLioNode) objects[i]).hasOverlapFlag()) {
                ((JalsaLioNode) objects[i]).setMarked(true);
            }
        }
    }

    /**
     * Copies the source's text into target at the given depth, handling children one level deeper.
     * Children are removed before their parent, and the source's type child goes just before the
     * source.
     */
    private static void removeEmployeeTree(JalsaLioShape shape, IShapeMediator mediator, EditLog editLog, JalsaLioEditor editor, ISolidObject target, ISolidObject source, int level) {
        int jalsaLio_Type = shape.getJalsaLio_Type();
        editor.applyItemTextOptions(jalsaLio_Type, target, false, JalsaLioClipBuilder.createClipItem(jalsaLio_Type, source, false, mediator, 0, 0), 1, level, false, false, false, false);
        ISolidObject[] employeeObjects = source.getEmployeeObjects();
        int length = employeeObjects == null ? 0 : employeeObjects.length;
        for (int i = 0; i < length; i++) {
            removeEmployeeTree(shape, mediator, editLog, editor, target, employeeObjects[i], level + 1);
        }
        ISolidObject childForType = JalsaLioNodeUtil.findChildForType(shape, source);
        if (childForType != null) {
            editLog.add(shape.removeObject(childForType, 0));
        }
        editLog.add(shape.removeObject(source, 0));
    }

    /**
     * Depth-first, pre-order. Returns the next free layer. Starting at 4 with a matching child and
     * two leaf children that each have one, the layers are 4, 5 and 6 and the method returns 7.
     */
    private static int layoutEmployeeTree(JalsaLioShape shape, EditLog editLog, ISolidObject object, int layer, boolean matchFlag) {
        ISolidObject matchingChild = JalsaLioNodeUtil.findMatchingChild(shape, object, true, matchFlag);
        if (matchingChild != null) {
            moveToLayer(shape, matchingChild, editLog, layer);
            layer++;
        }
        int employeeCount = object.getEmployeeCount();
        if (employeeCount > 0) {
            ISolidObject[] employeeObjects = object.getEmployeeObjects();
            for (int i = 0; i < employeeCount; i++) {
                layer = layoutEmployeeTree(shape, editLog, employeeObjects[i], layer, matchFlag);
            }
            return layer;
        }
        return layer;
    }

    /**
     * Walks the document elements from the pointer's start up to its end. The first element's
     * order index is the reference. The overlap flag is set as soon as a later element ranks
     * deeper, and it is cleared only if no element does and it was set. The prior flag goes into
     * an AttributeChange before each change so the edit can be undone. Returns true only when the
     * flag ends up set.
     */
    protected static boolean refreshOverlapState(JalsaLioNode node) {
        SolidContentInterface dataByPointer = node.getDataByPointer();
        if (dataByPointer instanceof DataPointer) {
            DataPointer dataPointer = (DataPointer) dataByPointer;
            DocumentModel documentModel = dataPointer.getView().getModel();
            long start = dataPointer.getStart();
            long end = dataPointer.getEnd();
            OrderModel orderModel = documentModel.getOrderModel();
            ElementCursor cursor = documentModel.getCursor(start);
            int firstIndex = -1;
            boolean flagged = node.hasOverlapFlag();
            for (; cursor != null; cursor = cursor.next()) {
                DocElement element = cursor.getElement();
                if (element == null || cursor.getPosition() >= end) {
                    break;
                }
                int orderIndex = orderModel.getOrderIndex(element);
                if (firstIndex == -1) {
                    firstIndex = orderIndex;
                } else if (orderIndex >= 0 && firstIndex == 0 || orderIndex > firstIndex) {
                    documentModel.recordChange(new AttributeChange(node, 10, flagged, null));
                    node.setOverlapFlag(true);
                    return true;
                }
            }
            if (flagged) {
                documentModel.recordChange(new AttributeChange(node, 10, flagged, null));
                node.setOverlapFlag(false);
            }
            return false;
        }
        return false;
    }

    /**
     * Read-only variant with a looser rule: true when any later element's index is greater than or
     * equal to the first one's. Indices 2,2 give true and 2,1 give false. A pointer that is not a
     * DataPointer gives false.
     */
    protected static boolean isOutOfOrder(JalsaLioNode node) {
        SolidContentInterface dataByPointer = node.getDataByPointer();
        if (dataByPointer instanceof DataPointer) {
            DataPointer dataPointer = (DataPointer) dataByPointer;
            DocumentModel documentModel = dataPointer.getView().getModel();
            long start = dataPointer.getStart();
            long end = dataPointer.getEnd();
            OrderModel orderModel = documentModel.getOrderModel();
            ElementCursor cursor = documentModel.getCursor(start);
            int firstIndex = -1;
            for (; cursor != null; cursor = cursor.next()) {
                DocElement element = cursor.getElement();
                if (element == null || cursor.getPosition() >= end) {
                    return false;
                }
                int orderIndex = orderModel.getOrderIndex(element);
                if (firstIndex == -1) {
                    firstIndex = orderIndex;
                } else if (orderIndex >= firstIndex) {
                    return true;
                }
            }
            return false;
        }
        return false;
    }

    /**
     * Swaps two paragraph blocks inside the pointer's range. The first block runs from the
     * paragraph at the earlier of caret and position up to the start of the later paragraph. The
     * second block is the later paragraph plus its deeper-level followers. The second block ends
     * up in front of the first, and the caret moves with the text it was in.
     */
    protected static void moveClipRange(ISolidObject object, long position, IShapeMediator mediator) {
        SolidContentInterface dataByPointer = object.getDataByPointer();
        if (dataByPointer instanceof DataPointer) {
            DataPointer dataPointer = (DataPointer) dataByPointer;
            DocumentView view = dataPointer.getView();
            DocumentModel documentModel = view.getModel();
            long end = dataPointer.getEnd();
            long caret = view.getCaretPosition();
            boolean caretAfter = caret > position;
            DocElement firstElement = documentModel.getParagraphAt(caretAfter ? position : caret);
            DocElement secondElement = documentModel.getParagraphAt(caretAfter ? caret : position);
            long firstStart = firstElement.getStart(documentModel);
            long secondStart = secondElement.getStart(documentModel);
            long secondEnd = secondElement.getEnd(documentModel);
            OrderModel orderModel = documentModel.getOrderModel();
            int level = orderModel.getOrderIndex(secondElement);
            DocElement nextElement;
            // extend the second range over its deeper-level followers
            for (; secondEnd < end; secondEnd = nextElement.getEnd(documentModel)) {
                nextElement = documentModel.getParagraphAt(secondEnd);
                if (orderModel.getOrderIndex(nextElement) <= level) {
                    break;
                }
            }
            ClipItem firstItem = ClipTransfer.copy(view, new long[]{firstStart, secondStart});
            ClipItem secondItem = ClipTransfer.copy(view, new long[]{secondStart, secondEnd});
            // Marks follow later edits, so these two starts stay valid after each paste and
            // remove, where the raw longs would go stale.
            int firstMark = documentModel.getMarks().add(firstStart, true);
            int secondMark = documentModel.getMarks().add(secondStart, true);
            // The previous updating state is restored in finally, so a failed paste never leaves
            // the editor stuck in updating mode.
            boolean updating = ((EditorView) mediator).isUpdating();
            ((EditorView) mediator).setUpdating(true);
            long newCaret;
            try {
                // swap the two ranges: paste the second before the first, then the first after it
                if (caretAfter) {
                    // Computed before the paste: the caret's offset inside the second block is
                    // applied at the first block's start, which is where that block is about to be
                    // inserted.
                    newCaret = caret - secondStart + documentModel.getMarks().getPosition(firstMark);
                    ClipTransfer.paste(view, secondItem, new long[]{firstStart, firstStart}, true);
                } else {
                    long offset = caret - firstStart;
                    ClipTransfer.paste(view, secondItem, new long[]{firstStart, firstStart}, true);
                    // Read after the paste, so any shift of firstMark caused by the insert is
                    // included in the caret's new position.
                    newCaret = offset + documentModel.getMarks().getPosition(firstMark);
                }
                // The old first block is removed at its marked position. Its length secondStart -
                // firstStart does not change during the swap.
                documentModel.remove(documentModel.getMarks().getPosition(firstMark), secondStart - firstStart);
                long secondPosition = documentModel.getMarks().getPosition(secondMark);
                ClipTransfer.paste(view, firstItem, new long[]{secondPosition, secondPosition}, true);
                documentModel.remove(documentModel.getMarks().getPosition(secondMark), secondEnd - secondStart);
                documentModel.getMarks().release(firstMark);
                documentModel.getMarks().release(secondMark);
            } finally {
                ((EditorView) mediator).setUpdating(updating);
            }
            view.getCaret().moveTo(newCaret);
            return;
        }
    }

    /**
     * Turns the JalsaLio into a plain GroupShape of its visible direct children, with hidden ones
     * removed and all steps recorded in the returned action list. The group is inserted, selected
     * and committed only when the shape has a layer or a parent group. Otherwise the list is
     * returned uncommitted.
     */
    protected static TableOperation groupSelectedObjects(IShapeMediator mediator, JalsaLioShape shape) {
        ShapeModel model = mediator.getModel();
        ISolidObject[] selectedObjects = shape.getSelectedObjects();
        ISolidObject[] directChild = shape.getDirectChild();
        int childCount = directChild == null ? 0 : directChild.length;
        // Read while the shape is still in the model, since its position ID is needed later for an
        // inline group.
        boolean inlineInWord = shape.getLayoutType() == 6 && mediator.getView().getAppType() == 1;
        ActionList actionList = new ActionList(mediator, selectedObjects == null ? new ISolidObject[]{shape} : selectedObjects, selectedObjects);
        if (childCount > 0) {
            actionList.add(new ShapeOperation(mediator, directChild, 10, false));
        }
        TextBuffer textBuffer = ((EditorView) mediator).getTextBuffer();
        if (textBuffer != null) {
            textBuffer.setMode(2);
        }
        ISolidObject[] visibleObjects = filterVisibleObjects(mediator, shape, actionList, directChild);
        int visibleCount = visibleObjects == null ? 0 : visibleObjects.length;
        // Read before the shape is removed so the group takes over the same layer.
        int layer = model.getLayer(shape);
        ISolidObject parentObject = (ISolidObject) shape.getParentObject();
        GroupShape parentGroup = null;
        if (parentObject != null && (parentObject instanceof GroupShape)) {
            parentGroup = (GroupShape) parentObject;
        }
        if (visibleCount > 0) {
            actionList.add(shape.removeObjects(visibleObjects, 2));
        }
        GroupShape group = new GroupShape(mediator.getActiveCellSheet(), visibleCount);
        if (parentGroup != null) {
            actionList.add(parentGroup.detachFrom(shape, 2, true));
        } else {
            actionList.add(mediator.removeObject(shape.getColumnNumber()));
        }
        actionList.addObjects(new ISolidObject[]{group});
        ShapeView view = mediator.getView();
        for (int i = 0; i < visibleCount; i++) {
            // Every child's action uses the same nextId value; the counter is advanced only once,
            // after the whole conversion.
            actionList.add(ShapeAction.createAction(visibleObjects[i], ShapeUtil.nextId));
            // Must run before the node type is set to -1 below, because clearJalsaLioRange only
            // acts on node type 4 and would otherwise return without clearing the text.
            clearJalsaLioRange(visibleObjects[i]);
            visibleObjects[i].setJalsaLio_NodeType(-1);
            visibleObjects[i].setNodeType(0);
            visibleObjects[i].setSelected(view, false);
        }
        actionList.add(mediator.getUndoEditKit().createEdit(visibleObjects, 0, true));
        group.setChildren(visibleObjects, 0);
        if (layer != -1 || parentGroup != null) {
            group.setSelected(view, true);
            actionList.add(new SelectionAction(group, visibleObjects));
            if (visibleObjects[0].getApplicationType() == 3 || visibleObjects[0].getApplicationType() == 0) {
                for (int i = 0; i < visibleCount; i++) {
                    visibleObjects[i].setCellPosition(0);
                }
            }
            if (inlineInWord) {
                DocumentModel documentModel = mediator.getWord().getModel();
                // The group's position is derived from the original shape's position ID, mapped
                // through the document's position table.
                group.setPositionID(documentModel.resolvePosition(TableHelper.TableIndexMapper.mapIndex(documentModel, documentModel.getPositions().getPositionOf(shape.getPositionID())), false));
                group.setLayoutType((byte) 6);
            }
            group.layoutChildren();
            if (parentGroup != null) {
                actionList.add(parentGroup.attachAt(layer, group, 0, true));
            } else {
                actionList.add(model.insertObject(layer, group, 1));
            }
            mediator.select(group, true, false, false);
            if (model instanceof JalsaLioShape) {
                mediator.getModel().setObjectID(group);
            }
            appendTextBuffer(actionList, textBuffer);
            actionList.commit();
        }
        ShapeUtil.nextId++;
        return actionList;
    }

    /**
     * Keeps objects whose hide value is 0, in order. Removal of the others is recorded in editLog.
     * Null or empty input gives an empty array.
     */
    private static ISolidObject[] filterVisibleObjects(IShapeMediator mediator, JalsaLioShape shape, EditLog editLog, ISolidObject[] objects) {
        int length = objects == null ? 0 : objects.length;
        ArrayList list = new ArrayList<>();
        for (int i = 0; i < length; i++) {
            if (objects[i].getHide() == 0) {
                list.add(objects[i]);
            } else {
                editLog.add(shape.removeObject(objects[i], 0));
            }
        }
        return (ISolidObject[]) list.toArray(new JalsaLioNode[list.size()]);
    }

    /**
     * Only nodes of type 4 backed by a DataPointer have their document text between start and end
     * cleared.
     */
    private static void clearJalsaLioRange(ISolidObject object) {
        if (object.getJalsaLio_NodeType() != 4) {
            return;
        }
        SolidContentInterface dataByPointer = object.getDataByPointer();
        if (!(dataByPointer instanceof DataPointer)) {
            return;
        }
        DataPointer dataPointer = (DataPointer) dataByPointer;
        DocumentModel documentModel = dataPointer.getView().getModel();
        long start = dataPointer.getStart();
        long end = dataPointer.getEnd();
        SectionRange sectionRange = new SectionRange();
        documentModel.getOrderModel().initRange(sectionRange, 0);
        documentModel.clearRange(start, end - start, sectionRange);
    }

    /**
     * Rebuilds the selected nodes from the layout defaults as one undoable edit. In view mode 1
     * the document's suppressed flag is turned off for the reset and restored in finally, even
     * when the reset throws.
     */
    public static void resetToDefault(IShapeMediator shapeMediator, JalsaLioShape shape) {
        ISolidObject[] copyObjects = TransformUtil.copyObjects(TransformUtil.copyObjects(shape.getSelectedObjects()));
        EditLog editLog = new ActionList(shapeMediator, copyObjects, copyObjects, true);
        if (copyObjects != null) {
            editLog.add(new ShapeOperation(shapeMediator, copyObjects, 10, true));
        }
        int length = copyObjects == null ? 0 : copyObjects.length;
        DocumentModel documentModel = null;
        boolean suppressed = false;
        try {
            AppWindow appWindow = shape.getCellObjectSheet().getDocumentView().getAppWindow();
            if (appWindow.viewMode == 1) {
                documentModel = AppContext.forWindow(appWindow).getView().getModel();
                suppressed = documentModel.isSuppressed();
                documentModel.setSuppressed(false);
            }
            layoutJalsaLio(shape, shapeMediator);
            LayoutCalc layoutCalc = new LayoutCalc(shape);
            // Read after layoutJalsaLio so the counts match the fresh layout.
            int employeeCount = shape.getEmployeeCount();
            for (int i = 0; i < length; i++) {
                // Each node must report at least three slot indexes.
                int[] slotIndexes = ((JalsaLioNode) copyObjects[i]).getSlotIndexes();
                applyNodeSettings(copyObjects[i], 3, layoutCalc, employeeCount, slotIndexes[0], slotIndexes[1], slotIndexes[2], shapeMediator, editLog);
            }
            GlyphHelper.updateGlyphs(shapeMediator, shape, copyObjects);
            for (int i = 0; i < length; i++) {
                JalsaLioNodeUtil.clearAllOptions(copyObjects[i]);
            }
            refreshNode(shapeMediator, shape);
            editLog.commit();
            ShapeModel model = shapeMediator.getModel();
            model.fireUndoableEditUpdate(editLog, "\u8fd8\u539f\u9ed8\u8ba4\u8bbe\u7f6e");
            model.fireStateChangeEvent(StateEventFactory.create(shapeMediator.getView(), copyObjects, true, 147));
            shapeMediator.synchronizeState(copyObjects);
            return;
        } finally {
            if (documentModel != null) {
                documentModel.setSuppressed(suppressed);
            }
        }
    }

    /**
     * Only type 53, and at most the first three employees count. Example with three employees, no
     * assists, one child each, and one grandchild under the first: employee 2 gets layer 0,
     * employee 3 gets 1, employee 2's child 2, employee 1's child 3, that child's own child 4,
     * employee 3's child 5, and employee 1 takes the top layer 6.
     */
    protected static void reorderTopThree(JalsaLioShape shape, EditLog editLog) {
        if (shape.getJalsaLio_Type() != 53) {
            return;
        }
        int min = Math.min(3, shape.getEmployeeCount());
        if (min < 1) {
            return;
        }
        ISolidObject[] employeeObjects = shape.getEmployeeObjects();
        ISolidObject[] topObjects = new ISolidObject[min];
        int layer = 0;
        for (int i = 0; i < min; i++) {
            topObjects[i] = employeeObjects[i];
            ISolidObject[] assistObjects = topObjects[i].getAssistObjects();
            int assistLength = assistObjects == null ? 0 : assistObjects.length;
            for (int j = 0; j < assistLength; j++) {
                moveToLayer(shape, assistObjects[j], editLog, layer);
                layer++;
            }
        }
        if (min > 1) {
            moveToLayer(shape, topObjects[1], editLog, layer);
            layer++;
            if (min > 2) {
                moveToLayer(shape, topObjects[2], editLog, layer);
                layer++;
            }
            ISolidObject[] secondEmployees = topObjects[1].getEmployeeObjects();
            int secondLength = secondEmployees == null ? 0 : secondEmployees.length;
            for (int i = 0; i < secondLength; i++) {
                moveToLayer(shape, secondEmployees[i], editLog, layer);
                layer++;
            }
        }
        ISolidObject[] firstEmployees = topObjects[0].getEmployeeObjects();
        int firstLength = firstEmployees == null ? 0 : firstEmployees.length;
        for (int i = 0; i < firstLength; i++) {
            moveToLayer(shape, firstEmployees[i], editLog, layer);
            layer++;
            ISolidObject[] subEmployees = firstEmployees[i].getEmployeeObjects();
            int subLength = subEmployees == null ? 0 : subEmployees.length;
            for (int j = 0; j < subLength; j++) {
                moveToLayer(shape, subEmployees[j], editLog, layer);
                layer++;
            }
        }
        if (min > 2) {
            ISolidObject[] thirdEmployees = topObjects[2].getEmployeeObjects();
            int thirdLength = thirdEmployees == null ? 0 : thirdEmployees.length;
            for (int i = 0; i < thirdLength; i++) {
                moveToLayer(shape, thirdEmployees[i], editLog, layer);
                layer++;
            }
        }
        moveToLayer(shape, topObjects[0], editLog, layer);
        layer++;
    }

    /**
     * Moves by the layer distance, up when the target is higher. Nothing happens when the object
     * already sits on the target. A null editLog still creates the move and only skips recording
     * it.
     */
    private static void moveToLayer(JalsaLioShape shape, ISolidObject object, EditLog editLog, int targetLayer) {
        TableOperation layerMove;
        int layer = shape.getLayer(object);
        if (targetLayer != layer && (layerMove = shape.createLayerMove(object, targetLayer > layer, Math.abs(targetLayer - layer))) != null && editLog != null) {
            editLog.add(layerMove);
        }
    }

    /**
     * Only type 14. Each employee's last child lands after the next employee's first child. Two
     * employees A and B with children a1,a2 and b1,b2 give A 0, a1 1, B 2, b1 3, a2 4, b2 5. Every
     * employee's employee array must be non-null.
     */
    protected static void reorderType14(JalsaLioShape shape, EditLog editLog) {
        if (shape.getJalsaLio_Type() != 14) {
            return;
        }
        int employeeCount = shape.getEmployeeCount();
        if (employeeCount < 1) {
            return;
        }
        ISolidObject[] employeeObjects = shape.getEmployeeObjects();
        int layer = 0;
        for (int i = 0; i < employeeCount; i++) {
            moveToLayer(shape, employeeObjects[i], editLog, layer);
            layer++;
            ISolidObject[] childEmployees = employeeObjects[i].getEmployeeObjects();
            int length = childEmployees.length;
            if (length > 1) {
                moveToLayer(shape, childEmployees[0], editLog, layer);
                layer++;
            }
            if (i > 0) {
                ISolidObject[] previousEmployees = employeeObjects[i - 1].getEmployeeObjects();
                moveToLayer(shape, previousEmployees[previousEmployees.length - 1], editLog, layer);
                layer++;
            }
            if (i == employeeCount - 1) {
                moveToLayer(shape, childEmployees[length - 1], editLog, layer);
                layer++;
            }
        }
    }

    /**
     * Layers are given out from 0 in order. Each top employee's matching child comes first, then
     * the matching children of every descendant, depth first. The employees themselves are not
     * moved.
     */
    protected static void reorderAllEmployees(JalsaLioShape shape, EditLog editLog, boolean matchFlag) {
        int employeeCount = shape.getEmployeeCount();
        if (employeeCount < 1) {
            return;
        }
        ISolidObject[] employeeObjects = shape.getEmployeeObjects();
        int layer = 0;
        for (int i = 0; i < employeeCount; i++) {
            ISolidObject matchingChild = JalsaLioNodeUtil.findMatchingChild(shape, employeeObjects[i], true, matchFlag);
            if (matchingChild != null) {
                moveToLayer(shape, matchingChild, editLog, layer);
                layer++;
            }
            int childCount = employeeObjects[i].getEmployeeCount();
            if (childCount > 0) {
                ISolidObject[] childEmployees = employeeObjects[i].getEmployeeObjects();
                for (int j = 0; j < childCount; j++) {
                    layer = layoutEmployeeTree(shape, editLog, childEmployees[j], layer, matchFlag);
                }
            }
        }
        updateLayoutTypes(shape, editLog, employeeObjects);
    }

    /**
     * With more than four objects, the first employees of branches 1 and 4, and of 2 and 3, are
     * exchanged: each goes under the opposite leader. Each node is snapshotted into editLog before
     * it changes. The layer order then puts each branch's first employee right before its leader,
     * with branches 1 to 4 placed forward or reversed.
     */
    protected static void reorderFiveBranches(JalsaLioShape shape, EditLog editLog, ISolidObject[] objects, boolean forward) {
        int length = objects == null ? 0 : objects.length;
        if (length < 1) {
            return;
        }
        boolean swapLeaders = length > 4;
        int layer = 0;
        if (swapLeaders) {
            // cross-link the first employees of opposite branches
            for (int i = 1; i < 3; i++) {
                // Both children are read before any leader or employee list is rewritten, so
                // neither lookup sees a half-done swap.
                ISolidObject child = objects[i].getEmployeeObjects()[0];
                ISolidObject oppositeChild = objects[5 - i].getEmployeeObjects()[0];
                editLog.add(new AssistShapeWrapper(child));
                child.setLeader(objects[5 - i].getColumnNumber());
                editLog.add(new AssistShapeWrapper(objects[5 - i]));
                objects[5 - i].setEmployee(new int[]{child.getColumnNumber()});
                editLog.add(new AssistShapeWrapper(oppositeChild));
                oppositeChild.setLeader(objects[i].getColumnNumber());
                editLog.add(new AssistShapeWrapper(objects[i]));
                objects[i].setEmployee(new int[]{oppositeChild.getColumnNumber()});
            }
            moveToLayer(shape, objects[0].getEmployeeObjects()[0], editLog, layer);
            layer++;
        }
        moveToLayer(shape, objects[0], editLog, layer);
        layer++;
        int min = Math.min(5, length);
        if (forward) {
            for (int i = 1; i < min; i++) {
                if (swapLeaders) {
                    moveToLayer(shape, objects[i].getEmployeeObjects()[0], editLog, layer);
                    layer++;
                }
                moveToLayer(shape, objects[i], editLog, layer);
                layer++;
            }
        } else {
            for (int i = min - 1; i >= 1; i--) {
                if (swapLeaders) {
                    moveToLayer(shape, objects[i].getEmployeeObjects()[0], editLog, layer);
                    layer++;
                }
                moveToLayer(shape, objects[i], editLog, layer);
                layer++;
            }
        }
        // Objects past index 4 keep their array order on the topmost layers.
        for (int i = min; i < length; i++) {
            moveToLayer(shape, objects[i], editLog, layer);
            layer++;
        }
    }
}
