package app.jalsalio.layout;

import app.doc.model.data.DataPointer;
import app.doc.model.text.DocElement;
import app.doc.model.text.DocumentModel;
import app.doc.model.text.EditState;
import app.editor.input.JalsaLioItem;
import app.editor.input.JalsaLioPopup;
import app.ribbon.state.AttributeUtils;
import app.jalsalio.ChangeEvents;
import app.jalsalio.edit.ActionList;
import app.editor2.EditorView;
import app.editor2.ShapeOperation;
import app.model.shape.JalsaLioShape;
import app.text.style.StyleInfo;
import app.text.view.AppContext;
import app.text.view.DocumentView;
import emo.interfaces.graphics.IShapeMediator;
import emo.interfaces.graphics.ISolidObject;
import emo.interfaces.graphics.SolidContentInterface;
import emo.system.AppWindow;
import emo.system.link.ClipItem;
import java.util.ArrayList;

// Paste handling for JalsaLio text nodes.
public class JalsaLioEditor implements LayoutListener, LayoutCallback {

    private IShapeMediator mediator;
    protected static EditHelper helper;
    private AppWindow app;
    private LayoutNode activeEdit;
    private boolean busy;

    /**
     * Pastes the text of a clip item into a JalsaLio, one node per line.
     *
     * @param mediator the shape mediator, or null for the window's one.
     * @param jalsaLio the target JalsaLio shape.
     * @param clip     the clip item to paste.
     * @return true when text was pasted.
     */
    public boolean pasteClipItem(IShapeMediator mediator, JalsaLioShape jalsaLio, ClipItem clip) {
        String clipText = clip.toString();
        // An empty clip pastes nothing and leaves the mediator and current JalsaLio unchanged.
        if (clipText == null || clipText.length() < 1) {
            return false;
        }
        // A null mediator falls back to the window's shape mediator. Every later call uses the
        // field set here.
        setMediator(mediator != null ? mediator : this.app.getShapeMediator());
        setCurrentJalsaLio(jalsaLio);
        int type = jalsaLio.getJalsaLio_Type();
        ISolidObject[] selected = jalsaLio.getSelectedObjects();
        ISolidObject[] affected = JalsaLioLayout2.filterAffected(4, this.mediator, selected, jalsaLio, true);
        // The selection counts as empty when filterAffected gives nothing usable, including a null
        // last entry. The target then falls back to the last selected object, or to the JalsaLio
        // when nothing is selected.
        boolean emptySelection = affected == null
                || affected.length < 1 || affected[affected.length - 1] == null;
        ISolidObject target = emptySelection
                ? (selected == null ? jalsaLio : selected[selected.length - 1])
                : affected[affected.length - 1];
        if (emptySelection) {
            ISolidObject leader;
            if (target == jalsaLio) {
                leader = jalsaLio;
            } else {
                leader = target.getLeaderObject();
            }
            // With no leader below the JalsaLio, a data node is picked by type. Type 36 takes the
            // first node, all other types the last, and no nodes leaves the target null.
            if (leader == null || leader == jalsaLio) {
                ISolidObject[] employees = JalsaLioLayout2.filterDataNodes(jalsaLio.getEmployeeObjects());
                int count = employees == null ? 0 : employees.length;
                if (count == 0) {
                    target = null;
                } else if (type == 86) {
                    target = employees[employees.length - 1];
                } else if (type == 36) {
                    target = employees[0];
                } else {
                    target = employees[employees.length - 1];
                }
            } else {
                target = leader;
            }
        }
        int depth = 0;
        int offset = 0;
        int columnNumber = jalsaLio.getColumnNumber();
        if (target != null) {
            int leaderColumn = target.getLeader();
            ISolidObject leaderObject = target.getLeaderObject();
            ISolidObject cursor = leaderObject;
            int column = leaderColumn;
            // Walks up the leader chain until the column matches the JalsaLio's column number,
            // counting one level per step. A target two leaders below the top ends with depth 2.
            // The JalsaLio itself is never walked.
            if (columnNumber != leaderColumn && target != jalsaLio) {
                for (; column != columnNumber; column = cursor.getColumnNumber()) {
                    cursor = cursor.getLeaderObject();
                    depth++;
                }
            }
            // When getRangeInfo returns a range, its first entry replaces the computed depth. That
            // depth chooses between plain-text insertion and node creation below.
            long[] range = JalsaLioClipBuilder.getRangeInfo(
                    this.mediator, offset, target, false, 1, depth, type);
            if (range != null) {
                depth = (int) range[0];
            }
            offset = JalsaLioLayout.indexOfEmployee(jalsaLio, target);
        }
        DocumentView editor = getTargetEditor();
        boolean editing = this.mediator.getView(editor).isEditing();
        int maxChars = JalsaLioLayout.getNodeFlagEx(type, false, offset, depth);
        // A limit of -1 means no limit. When the depth is past the limit, the clip is inserted as
        // plain text into the current editor and no nodes are created or moved.
        if (maxChars != -1 && depth > maxChars) {
            editor.beginChange();
            if (!editing && target != null) {
                this.mediator.getView().beginEdit(target);
            }
            DocumentModel doc = editor.getModel();
            boolean trackingRestored = false;
            try {
                // In view mode 1, tracking is turned off for the insert and its earlier state is
                // restored in the finally block. The restore runs even if the insert throws.
                if (this.app.viewMode == 1) {
                    trackingRestored = doc.isTracking();
                    doc.setTracking(false);
                }
                AttributeUtils.insertPlainText(clipText, editor, true, false);
            } finally {
                doc.setTracking(trackingRestored);
            }
            // The same label string is passed to fireUndoableEditUpdate for the node paths.
            editor.insertText("粘贴");
            executeCommand(12, true);
            return true;
        }
        ActionList actions = new ActionList(this.mediator, selected, null, true);
        ISolidObject[] directChildren = jalsaLio.getDirectChild();
        if (directChildren != null) {
            actions.add(new ShapeOperation(this.mediator, directChildren, 10, true));
        }
        EditState editState = ((EditorView) this.mediator).getEditState();
        if (editState != null) {
            editState.setMode(2);
        }
        ISolidObject focus = target;
        JalsaLioLayout.assignDisplayFlags(jalsaLio);
        DocumentModel trackingDoc = null;
        boolean trackingState = false;
        try {
            if (this.app.viewMode == 1) {
                trackingDoc = AppContext.forWindow(this.app).getDocumentView().getModel();
                trackingState = trackingDoc.isTracking();
                trackingDoc.setTracking(false);
            }
            String[] lines = splitLines(clipText);
            for (int i = 0; i < lines.length; i++) {
                ISolidObject reused = null;
                if (focus != null && (type == 113
                        || type == 115
                        || type == 105
                        || (type == 98 && depth == 0))) {
                    ISolidObject[] employees = jalsaLio.getEmployeeObjects();
                    int total = employees.length;
                    int filled = 0;
                    for (int j = 0; j < total; j++) {
                        SolidContentInterface content = employees[j].getDataByPointer();
                        if (content != null && (content instanceof DataPointer)) {
                            filled++;
                        }
                    }
                    // Nodes are reused before new ones are created. The threshold is the larger of
                    // the node count and a minimum: 2 for type 98 and 4 otherwise. For type 105 it
                    // is 1, 4 or 9 by node count: 1 node gives 1, 3 nodes give 4, 6 nodes give 9.
                    // While fewer nodes than that hold a DataPointer, the node at index filled is
                    // taken for this line.
                    int threshold = Math.max(total, type == 98 ? 2 : 4);
                    if (type == 105) {
                        threshold = Math.max(total, total > 4 ? 9 : (total > 1 ? 4 : 1));
                    }
                    if (filled < threshold) {
                        beginTextEdit(employees[filled], actions, false);
                        reused = employees[filled];
                        focus = employees[filled];
                    }
                }
                // No node was reused, so one is created. With no focus the JalsaLio text is reset
                // to hold one new node. Otherwise a node is added relative to the focus and placed
                // using slots from LayoutCalc.
                boolean newNode = reused == null;
                if (newNode) {
                    int siblingCount = 0;
                    if (focus == null) {
                        replaceJalsaLioText("", actions, 1);
                    } else {
                        handleObject(jalsaLio, focus, false, actions, 1);
                        siblingCount = 1;
                    }
                    ISolidObject[] current = jalsaLio.getSelectedObjects();
                    // The node just created is expected to be the first selected object, and later
                    // lines are written into it.
                    focus = current[0];
                    if (siblingCount != 0) {
                        LayoutCalc layout = new LayoutCalc(jalsaLio);
                        int[] slots = layout.computeSlots(focus);
                        JalsaLioLayout.placeEmployee(
                                focus, 1, layout, jalsaLio.getEmployeeCount(),
                                slots[0], slots[1], slots[2], this.mediator, actions);
                    }
                }
                if (lines[i] != null) {
                    int employeeIndex = JalsaLioLayout.indexOfEmployee(jalsaLio, focus);
                    replaceCellText(type, focus, lines[i], true, employeeIndex, -1);
                }
            }
            // Nodes and levels are adjusted before reflow, and reflow runs before applyToObject,
            // so the shape is applied with its final layout.
            JalsaLioLayout.adjustJalsaLioNodes(jalsaLio, actions, this.mediator, this);
            JalsaLioLayout.adjustLevelNodes(jalsaLio);
            reflow(jalsaLio, this.mediator);
            applyToObject(jalsaLio, this.mediator);
        } finally {
            if (trackingDoc != null) {
                trackingDoc.setTracking(trackingState);
            }
        }
        // The selection is taken after layout so the undo entry restores the nodes as they end up.
        // finish runs before the edit is fired.
        ISolidObject[] finalSelection = this.mediator.getSelectedObjects();
        actions.setSelection(finalSelection);
        refreshAfterEdit(this.mediator, jalsaLio, 0);
        JalsaLioLayout.appendTextBuffer(actions, editState);
        actions.finish();
        this.mediator.getModel().fireUndoableEditUpdate(actions, "粘贴");
        this.mediator.getModel().fireStateChangeEvent(
                ChangeEvents.buildStateChange(this.mediator.getView(), finalSelection));
        executeCommand(12, true);
        return true;
    }

    /**
     * Splits the string on newline characters, returning at least one line.
     *
     * @param text the text to split.
     * @return the resulting lines.
     */
    private String[] splitLines(String text) {
        String[] result = (String[]) null;
        // An empty input yields a single empty line, so callers always get at least one element.
        if (text.length() < 1) {
            String[] singleton = new String[1];
            singleton[0] = "";
            return singleton;
        }
        // Splits only on '\n'. A trailing newline adds no empty last line, but an empty line
        // between breaks is kept. For example, "a\n\nb\n" gives "a", "", "b", and "\n" gives one
        // empty line.
        String remaining = text;
        remaining.replace('\r', '\n');
        ArrayList lines = new ArrayList();
        int newline = remaining.indexOf(10);
        while (newline >= 0) {
            if (newline == 0) {
                lines.add("");
            } else {
                lines.add(remaining.substring(0, newline));
            }
            remaining = remaining.substring(newline + 1);
            newline = remaining.indexOf(10);
        }
        if (remaining.length() > 0) {
            lines.add(remaining);
        }
        String[] result2 = new String[lines.size()];
        lines.toArray(result2);
        return result2;
    }

    /**
     * Pastes a clip item into the JalsaLio at the given text node item.
     *
     * @param item the target node item, or null.
     * @param clip the clip item to paste.
     * @return true on success.
     */
    private boolean pasteTextAtNode(JalsaLioItem item, ClipItem clip) {
        String clipText = clip.toString();
        if (clipText == null || clipText.length() < 1) {
            return false;
        }
        ISolidObject current = this.mediator == null ? null : this.mediator.getCurrentCanvas();
        // Only a JalsaLio canvas can take a node paste. Any other canvas, or none, returns false.
        if (current == null || !current.isJalsaLio()) {
            return false;
        }
        JalsaLioShape jalsaLio = (JalsaLioShape) current;
        setCurrentJalsaLio(jalsaLio);
        DocumentView editor = getTargetEditor();
        int type = jalsaLio.getJalsaLio_Type();
        int depth = item == null ? 0 : item.getSourceNode().getLevel();
        int maxChars = JalsaLioLayout.getNodeFlag(type, false);
        if (maxChars != -1 && depth > maxChars) {
            editor.beginChange();
            AttributeUtils.insertPlainText(clipText, editor, true, false);
            editor.insertText("粘贴");
            executeCommand(12, true);
            return true;
        }
        ISolidObject[] selected = jalsaLio.getSelectedObjects();
        ActionList actions = new ActionList(this.mediator, selected, null, true);
        ISolidObject[] directChildren = jalsaLio.getDirectChild();
        if (directChildren != null) {
            actions.add(new ShapeOperation(this.mediator, directChildren, 10, true));
        }
        EditState editState = ((EditorView) this.mediator).getEditState();
        if (editState != null) {
            editState.setMode(2);
        }
        JalsaLioLayout.assignDisplayFlags(jalsaLio);
        fillTextNodes(item, jalsaLio, actions, editor, depth, clipText, false);
        reflow(jalsaLio, this.mediator);
        ISolidObject[] finalSelection = this.mediator.getSelectedObjects();
        actions.setSelection(finalSelection);
        applyToObject(jalsaLio, this.mediator);
        refreshAfterEdit(this.mediator, jalsaLio, 0);
        JalsaLioLayout.appendTextBuffer(actions, editState);
        actions.finish();
        this.mediator.getModel().fireUndoableEditUpdate(actions, "粘贴");
        this.mediator.getModel().fireStateChangeEvent(
                ChangeEvents.buildStateChange(this.mediator.getView(), finalSelection));
        executeCommand(12, true);
        return true;
    }

    /**
     * Fills one or more text nodes with text, line by line, adding
     * new nodes as needed.
     *
     * @param first     the first node item, or null.
     * @param jalsaLio  the JalsaLio shape.
     * @param actions   the action list for undo/redo.
     * @param editor    the document view.
     * @param level     the node level.
     * @param text      the text to insert.
     * @param atEnd     flag passed on when inserting the node and the first line.
     */
    private void fillTextNodes(JalsaLioItem first, JalsaLioShape jalsaLio,
                               ActionList actions, DocumentView editor,
                               int level, String text, boolean atEnd) {
        // A node already in edit takes priority. Otherwise the given item's shape is selected and
        // put into edit so the first line has somewhere to go.
        ISolidObject activeObject = null;
        if (this.mediator.getView(editor).isEditing()) {
            activeObject = this.mediator.getView(editor).getEditObject();
        } else if (first != null) {
            activeObject = first.getShape();
            this.mediator.select(activeObject, true, false, true);
            this.mediator.getView().beginEdit(activeObject);
        }
        int type = jalsaLio.getJalsaLio_Type();
        String[] lines = splitLines(text);
        boolean addedToCanvas = false;
        boolean editingAtEnd = false;
        if (activeObject != null) {
            DataPointer dp = (DataPointer) activeObject.getDataByPointer();
            // Compares the end of the edit range with the text length minus one. If the range does
            // not reach that position, a node is reused or created before the first line is
            // written. Otherwise the first line goes into the node already being edited. The cast
            // assumes the edited object carries a DataPointer.
            editingAtEnd = dp.getRange().getEnd() == dp.getLength() - 1L;
        }
        if (!editingAtEnd) {
            int employeeIndex;
            if (activeObject == null) {
                employeeIndex = 0;
            } else {
                employeeIndex = JalsaLioLayout.indexOfEmployee(jalsaLio, activeObject);
            }
            ISolidObject lastAdded = null;
            ClipItem clip = null;
            if (activeObject != null
                    && (type == 113
                    || type == 115
                    || type == 105
                    || (type == 98 && level == 0))) {
                ISolidObject[] employees = jalsaLio.getEmployeeObjects();
                int total = employees.length;
                int filled = 0;
                for (int i = 0; i < total; i++) {
                    SolidContentInterface content = employees[i].getDataByPointer();
                    if (content != null && (content instanceof DataPointer)) {
                        filled++;
                    }
                }
                int threshold = Math.max(total, type == 98 ? 2 : 4);
                if (type == 105) {
                    threshold = Math.max(total, total > 4 ? 9 : (total > 1 ? 4 : 1));
                }
                if (filled < threshold) {
                    // The children are read before the reused node takes over, because they are
                    // re-parented to it below.
                    ISolidObject[] children = activeObject.getEmployeeObjects();
                    clip = JalsaLioClipBuilder.createClipItem(
                            type, activeObject, true, this.mediator, 5, employeeIndex);
                    beginTextEdit(employees[filled], actions, false);
                    lastAdded = employees[filled];
                    int currentIndex = JalsaLioLayout.indexOfEmployee(jalsaLio, employees[filled]);
                    applyItemTextOptions(type, employees[filled], false, clip, currentIndex, -1, false, addedToCanvas, !addedToCanvas, false);
                    int childCount = children.length;
                    if (childCount > 0) {
                        // Each child's leader is set to the reused node's column and its column is
                        // recorded. The children are then cleared from the old node and assigned
                        // to the reused one through the action list, so undo can restore them.
                        int[] movedColumns = new int[childCount];
                        for (int i = 0; i < childCount; i++) {
                            children[i].setLeader(employees[filled].getColumnNumber());
                            movedColumns[i] = children[i].getColumnNumber();
                        }
                        setEmployees(actions, activeObject, null);
                        setEmployees(actions, employees[filled], movedColumns);
                    }
                }
            }
            // True when no existing node was reused, meaning a new node must be created on the
            // canvas. The same flag is passed to applyItemTextOptions as a pair with its negation.
            addedToCanvas = lastAdded == null;
            if (addedToCanvas) {
                boolean needsReflow = false;
                if (activeObject == null) {
                    replaceJalsaLioText("", actions, 1);
                } else {
                    clip = JalsaLioClipBuilder.createClipItem(
                            type, activeObject, true, this.mediator, 4, employeeIndex);
                    handleObject(jalsaLio, activeObject, !atEnd, actions, 1);
                    needsReflow = true;
                }
                ISolidObject[] selected = jalsaLio.getSelectedObjects();
                activeObject = selected[0];
                if (needsReflow) {
                    LayoutCalc layout = new LayoutCalc(jalsaLio);
                    int[] slots = layout.computeSlots(activeObject);
                    JalsaLioLayout.placeEmployee(
                            activeObject, 1, layout, jalsaLio.getEmployeeCount(),
                            slots[0], slots[1], slots[2], this.mediator, actions);
                }
                if (clip != null) {
                    applyItemTextOptions(type, selected[0], false, clip, employeeIndex, -1, false, addedToCanvas, !addedToCanvas, false);
                }
                this.mediator.select(activeObject, true, false, true);
                this.mediator.getView().beginEdit(activeObject);
            }
        }
        // The first line goes into the active node only when it is non-empty. Later lines are
        // written even when empty.
        if (lines != null && lines.length > 0 && lines[0] != null && lines[0].length() > 0) {
            int employeeIndex = JalsaLioLayout.indexOfEmployee(jalsaLio, activeObject);
            replaceCellText(type, activeObject, lines[0], atEnd, employeeIndex, -1);
        }
        boolean insertAsSibling = false;
        for (int i = 1; i < lines.length; i++) {
            ISolidObject lastAdded = null;
            ClipItem clip = null;
            if (type == 113
                    || type == 115
                    || type == 105
                    || (type == 98 && level == 0)) {
                ISolidObject[] employees = jalsaLio.getEmployeeObjects();
                int total = employees.length;
                int filled = 0;
                for (int j = 0; j < total; j++) {
                    SolidContentInterface content = employees[j].getDataByPointer();
                    if (content != null && (content instanceof DataPointer)) {
                        filled++;
                    }
                }
                int threshold = Math.max(total, type == 98 ? 2 : 4);
                if (type == 105) {
                    threshold = Math.max(total, total > 4 ? 9 : (total > 1 ? 4 : 1));
                }
                if (filled < threshold) {
                    int employeeIndex2 = JalsaLioLayout.indexOfEmployee(jalsaLio, activeObject);
                    clip = JalsaLioClipBuilder.createClipItem(
                            type, activeObject, true, this.mediator, 5, employeeIndex2);
                    beginTextEdit(employees[filled], actions, false);
                    lastAdded = employees[filled];
                    if (insertAsSibling) {
                        int currentIndex = JalsaLioLayout.indexOfEmployee(jalsaLio, employees[filled]);
                        applyItemTextOptions(type, employees[filled], false, clip, currentIndex, -1, false, addedToCanvas, !addedToCanvas, false);
                        ISolidObject[] children = activeObject.getEmployeeObjects();
                        int childCount = children.length;
                        if (childCount > 0) {
                            int[] movedColumns = new int[childCount];
                            for (int j = 0; j < childCount; j++) {
                                children[j].setLeader(employees[filled].getColumnNumber());
                                movedColumns[j] = children[j].getColumnNumber();
                            }
                            setEmployees(actions, activeObject, null);
                            setEmployees(actions, employees[filled], movedColumns);
                        }
                    }
                    activeObject = employees[filled];
                }
            }
            addedToCanvas = lastAdded == null;
            if (addedToCanvas) {
                int employeeIndex = JalsaLioLayout.indexOfEmployee(jalsaLio, activeObject);
                // While insertAsSibling is false, each further line becomes a child node of the
                // previous one through addChildNode and addNodeAt. When it is true, a sibling is
                // added with handleObject and given the clip's text options.
                if (insertAsSibling) {
                    clip = JalsaLioClipBuilder.createClipItem(
                            type, activeObject, true, this.mediator, 4, employeeIndex);
                }
                if (insertAsSibling) {
                    handleObject(jalsaLio, activeObject, insertAsSibling, actions, 1);
                } else {
                    addChildNode(jalsaLio, activeObject, actions);
                    JalsaLioLayout.addNodeAt(jalsaLio, actions, this.mediator, this);
                }
                ISolidObject[] selected = jalsaLio.getSelectedObjects();
                if (insertAsSibling) {
                    applyItemTextOptions(type, selected[0], false, clip, employeeIndex, -1, false, addedToCanvas, !addedToCanvas, false);
                }
                activeObject = selected[0];
            }
            if (lines[i] != null) {
                int employeeIndex2 = JalsaLioLayout.indexOfEmployee(jalsaLio, activeObject);
                replaceCellText(type, activeObject, lines[i], true, employeeIndex2, -1);
            }
        }
        // The last node is left selected and in edit only when the final pass created a node.
        if (addedToCanvas) {
            this.mediator.select(activeObject, true, false, true);
            this.mediator.getView().beginEdit(activeObject);
        }
    }

    /**
     * Pastes over the text of the given node items.
     *
     * @param overItems the node items whose text is replaced.
     * @param plainText text inserted directly at the start of the range, or null.
     * @param left      unused.
     * @param atEnd     flag passed on when moving the first node's text.
     * @param clip      the clip item to paste.
     */
    private void pasteOverNodes(ArrayList overItems, String plainText, boolean left, boolean atEnd, ClipItem clip) {
        if (overItems == null) {
            return;
        }
        ISolidObject current = this.mediator.getCurrentCanvas();
        if (current == null || !current.isJalsaLio()) {
            return;
        }
        JalsaLioShape sa = (JalsaLioShape) current;
        ISolidObject[] selected = sa.getSelectedObjects();
        setCurrentJalsaLio(sa);
        // A single active item only has its employee assignment cleared. No text is pasted and no
        // undo entry is recorded.
        if (overItems.size() == 1 && ((JalsaLioItem) overItems.get(0)).isActive()) {
            clearEmployeeAssignment(sa, ((JalsaLioItem) overItems.get(0)).getParentShape());
            return;
        }
        String text = clip.toString();
        ActionList actions = new ActionList(this.mediator, selected, null, true);
        ISolidObject[] targets = sa.getDirectChild();
        actions.add(new ShapeOperation(this.mediator, targets, 10, true));
        EditState es = ((EditorView) this.mediator).getEditState();
        if (es != null) {
            es.setMode(2);
        }
        DocumentView editor = getTargetEditor();
        DocumentModel model = editor.getModel();
        this.activeEdit = sa.getJalsaLioLayout(this.mediator).getRoot();
        JalsaLioLayout.assignDisplayFlags(sa);
        StyleInfo styles = model.getStyleInfo();
        ArrayList rows = collectCellRows(sa, overItems, true);
        int count = rows.size();
        // collectCellRows must return at least one row. Each row holds the object at index 2, a
        // start reference at 3, the text length at 4, and the selected range start and end at 5
        // and 6.
        Object[] objs = (Object[]) rows.get(0);
        long rangeStart = (Long) objs[5];
        long rangeEnd = (Long) objs[6];
        long rangeLen = (Long) objs[4];
        DocElement element = model.getElement(rangeStart);
        Object[] objs2 = count > 1 ? (Object[]) rows.get(count - 1) : null;
        // singleItem holds when the first row is selected from its start to the end of its text,
        // or when the range is empty and there are further rows or only one related element.
        boolean singleItem = rangeStart != rangeEnd
                && rangeStart == ((Long) objs[3]).longValue()
                && rangeEnd >= rangeLen - 1L
                || rangeStart == rangeEnd && (count > 1 || styles.countRelated(element) == 1);
        // With exactly one item and plain text to insert over it, its text is cleared up to the
        // final position and the node structure is left alone.
        boolean rowRestore = singleItem && overItems.size() == 1 && plainText != null;
        boolean atLastNode = ((JalsaLioItem) overItems.get(overItems.size() - 1)).getSourceNode().getNextNode() == null;
        if (!rowRestore) {
            boolean multiRow = objs2 != null;
            if (multiRow) {
                long lastStart = (Long) objs2[5];
                long lastEnd = (Long) objs2[6];
                long lastLen = (Long) objs2[4];
                multiRow = lastStart == ((Long) objs2[3]).longValue() && lastEnd >= lastLen - 1L
                        || lastStart == lastEnd && count > 1;
            }
            // A last row that is only partly selected keeps its node and loses just the selected
            // span. A fully covered last row goes through canMove like the middle rows.
            if (objs2 != null && !multiRow) {
                model.removeRange((Long) objs2[5], (Long) objs2[6] - (Long) objs2[5]);
            }
            if (objs2 != null && multiRow) {
                canMove(sa, (ISolidObject) ((Object[]) rows.get(count - 1))[2], actions);
            }
            // Middle rows run from count-2 down to 1. The first and last rows are handled
            // separately.
            for (int i = count - 2; i >= 1; i--) {
                canMove(sa, (ISolidObject) ((Object[]) rows.get(i))[2], actions);
            }
            if (singleItem) {
                if (plainText != null) {
                    model.removeRange(rangeStart, rangeLen - 1L - rangeStart);
                    selectForEdit((ISolidObject) ((Object[]) rows.get(0))[2], true);
                } else {
                    canMove(sa, (ISolidObject) ((Object[]) rows.get(0))[2], actions);
                }
            } else {
                if (rangeStart == rangeEnd) {
                    moveNodeText(sa, (ISolidObject) ((Object[]) rows.get(0))[2], rangeStart, rangeLen,
                            ((JalsaLioItem) overItems.get(0)).getSourceNode(), actions, atEnd);
                } else {
                    int startPara = model.getStyleInfo().indexOf(element);
                    // One position of the range is left out of the removal. For a start of 10 and
                    // an end of 15, four positions go and the node length passed on drops by four.
                    long removed = rangeEnd - rangeStart - 1L;
                    model.removeRange(rangeStart, removed);
                    rangeStart = moveNodeText(sa, (ISolidObject) ((Object[]) rows.get(0))[2], rangeStart, rangeLen - removed,
                            ((JalsaLioItem) overItems.get(0)).getSourceNode(), actions, atEnd);
                    adjustLevels(model, rangeStart, rangeLen - removed, startPara);
                    selectForEdit((ISolidObject) ((Object[]) rows.get(0))[2], true);
                }
                // After merging into the first node, the fill no longer counts as starting at the
                // last node.
                atLastNode = false;
            }
            editor.getCaret().setCaret(rangeStart);
            executeCommand(12, true);
        } else {
            model.removeRange(rangeStart, rangeLen - 1L - rangeStart);
            editor.getCaret().setCaret(rangeStart);
            atLastNode = false;
        }
        if (plainText != null) {
            long caret = editor.getCaret().getPosition();
            editor.insertAt(rangeStart, plainText, editor.getStyle());
            // The caret moves forward by the inserted length, so a caret of 12 with "abc" inserted
            // ends at 15.
            long newCaret = caret + plainText.length();
            editor.getCaret().setCaret(newCaret);
            executeCommand(12, true);
        } else if (text != null) {
            // Assumes the current registry entry is a JalsaLioPopup. The first collected item sets
            // the level used for the new nodes.
            ArrayList nodeItems = ((JalsaLioPopup) this.app.getRegistry().getCurrent()).collectItems();
            JalsaLioItem item1 = nodeItems == null ? null : (JalsaLioItem) nodeItems.get(0);
            fillTextNodes(item1, sa, actions, editor, item1 == null ? 0 : item1.getSourceNode().getLevel(), text, atLastNode);
        }
        reflow(sa, this.mediator);
        // The layout root captured before editing is committed once reflow is done.
        if (this.activeEdit != null) {
            this.activeEdit.commit();
        }
        actions.setSelection(this.mediator.getSelectedObjects());
        applyToObject(sa, this.mediator);
        refreshAfterEdit(this.mediator, sa, 0);
        JalsaLioLayout.appendTextBuffer(actions, es);
        actions.finish();
        this.mediator.getModel().fireUndoableEditUpdate(actions, "粘贴");
        this.mediator.getModel().fireStateChangeEvent(
                ChangeEvents.buildViewChange(this.mediator.getView(), sa));
        executeCommand(12, true);
    }
}
