package app.jalsalio.layout;

import app.drop.ArrowShape;
import app.editor2.ActionList;
import app.model.shape.JalsaLioNode;
import app.model.shape.JalsaLioShape;
import app.jalsalio.layout.edit.AssistShapeWrapper;

import emo.doors.Item;
import emo.interfaces.graphics.IShapeMediator;
import emo.interfaces.graphics.ISolidObject;

/**
 * Inserts child nodes into a JalsaLio shape. Each step is recorded in the caller's ActionList, so
 * the whole insert can be undone as one unit.
 */
public class JalsaLioEditor implements LayoutListener, LayoutCallback {

    /**
     * Used to build every new JalsaLioNode and to fetch the active master libraries. It must be
     * set before addChildNode runs, because the method dereferences it without a check.
     */
    private IShapeMediator mediator;

    /**
     * Inserts a new node after the target node and creates the extra child,
     * assistant and connector nodes that the layout type needs.
     */
    protected boolean addChildNode(JalsaLioShape shape, ISolidObject targetNode, ActionList doAct) {
        int jalsaLioType = shape.getJalsaLio_Type();
        int nodeCol0 = shape.getColumnNumber();
        int superRowCol = targetNode.getLeader();
        int nodeCol = targetNode.getColumnNumber();
        // A target whose column equals the shape's own column is the root itself. A top-level node
        // is then chosen as the target, and the new node is attached under the root.
        if (nodeCol == nodeCol0) {
            // the root was targeted: pick a top-level node instead
            ISolidObject[] employees = DesktopWindow.filterDataNodes(shape.getEmployeeObjects());
            // Type 86 takes the first of the first four top-level nodes that has no employees. If
            // all of them have employees, the target stays the root.
            if (jalsaLioType == 86) {
                int len = Math.min(4, employees.length);
                for (int i = 0; i < len; i++) {
                    if (employees[i].getEmployeeCount() == 0) {
                        targetNode = employees[i];
                        break;
                    }
                }
            } else if (jalsaLioType == 36) {
                targetNode = employees[0];
            } else {
                targetNode = employees[employees.length - 1];
            }
            // The new node's leader becomes the root, and nodeCol is re-read from the substitute
            // target so the sibling search below finds it.
            superRowCol = nodeCol0;
            nodeCol = targetNode.getColumnNumber();
        }
        // error counts how many leaders lie between the target's leader and the root. It is 0 when
        // the target's leader is the root and 1 one level further down. The climb ends at the
        // root, so parent is left as the top-level ancestor of the target. The loop relies on
        // every leader chain ending at a node whose column equals nodeCol0.
        int error = 0;
        ISolidObject superRow = targetNode.getLeaderObject();
        ISolidObject parent = null;
        if (nodeCol0 != superRowCol) {
            int col = superRowCol;
            ISolidObject tmp = superRow;
            while (col != nodeCol0) {
                parent = tmp;
                tmp = tmp.getLeaderObject();
                col = tmp.getColumnNumber();
                error++;
            }
        }
        // targetRowchilds keeps every employee of the leader, including unused slots. siblings
        // keeps only data nodes, and a null filter result counts as zero data nodes.
        ISolidObject[] targetRowchilds = superRow.getEmployeeObjects();
        ISolidObject[] siblings = DesktopWindow.filterDataNodes(targetRowchilds);
        int childLength = siblings == null ? 0 : siblings.length;
        int targetIndex = -1;
        for (int i = 0; i < childLength; i++) {
            if (nodeCol == siblings[i].getColumnNumber()) {
                targetIndex = i;
                break;
            }
        }
        // result holds the leader's employee columns, unused slots included. arraySize is
        // therefore the slot count, which may be larger than childLength.
        int[] result = superRow.getEmployee();
        int arraySize = result.length;
        // index defaults to the target's position among its data siblings. For deeper targets it
        // is replaced by the top-level ancestor's position in the shape's employee list. It feeds
        // the level update and some style lookups.
        int index = targetIndex;
        int[] objs = shape.getEmployee();
        int elems = objs.length;
        if (parent != null) {
            for (int i = 0; i < elems; i++) {
                if (parent.getColumnNumber() == objs[i]) {
                    index = i;
                    break;
                }
            }
        }
        // From here targetIndex is the insertion point right after the target. If the target was
        // not found among the data siblings it was -1, so the new node goes to the front.
        targetIndex++;
        // Slot reuse applies to types 113, 115 and 105 at any depth, to types 98 and 86 only for
        // top-level targets, and to type 114 only one level below the root.
        if (jalsaLioType == 113 || jalsaLioType == 115 || jalsaLioType == 105
                || error == 0 && (jalsaLioType == 98 || jalsaLioType == 86)
                || jalsaLioType == 114 && error == 1) {
            // minCount is the number of slots the row keeps: at least 2 for type 98, at least 4
            // for the others, and never fewer than arraySize.
            int minCount = Math.max(arraySize, jalsaLioType == 98 ? 2 : 4);
            if (jalsaLioType == 105) {
                // For type 105 the slot count grows in steps. arraySize 1 gives 1, arraySize 2 to
                // 4 gives 4, and 5 or more gives 9, but never fewer than arraySize.
                minCount = Math.max(arraySize, arraySize > 4 ? 9 : arraySize > 1 ? 4 : 1);
            }
            // When the row holds fewer data nodes than minCount, the entry of targetRowchilds at
            // childLength is taken as the first unused slot. This relies on unused slots coming
            // after all data nodes. The slot is reused instead of adding a node, and the method
            // returns before any clone is made.
            if (childLength < minCount) {
                // an unused slot exists: move it next to the target and edit it
                if (childLength > targetIndex) {
                    // moved rotates the free slot into targetIndex. Entries before targetIndex
                    // stay put, entries from targetIndex to childLength-1 move one place right,
                    // and entries after the free slot stay put. Example: result {a, b, c, F, G}
                    // with childLength 3 and targetIndex 1 gives {a, F, b, c, G} and shift 2.
                    int[] moved = new int[minCount];
                    int shift = childLength - targetIndex;
                    System.arraycopy(result, 0, moved, 0, targetIndex);
                    System.arraycopy(result, childLength + 1, moved, childLength + 1, result.length - childLength - 1);
                    System.arraycopy(result, targetIndex, moved, targetIndex + 1, shift);
                    moved[targetIndex] = targetRowchilds[childLength].getColumnNumber();
                    setEmployees(doAct, superRow, moved);
                    // The reused slot is moved by shift places, the same distance it travelled in
                    // the employee list, so its layer follows its new position.
                    doAct.add(shape.createMoveAction(targetRowchilds[childLength], false, shift));
                }
                beginTextEdit(targetRowchilds[childLength], doAct, false);
                updateJalsaLioLevel(jalsaLioType, targetRowchilds[childLength], childLength, error);
                return true;
            }
        }
        // pos is the target's layer in the shape. Every branch places its new nodes at offsets
        // from it, and etype is the target's child count before any change.
        int pos = shape.getLayer(targetNode);
        int etype = targetNode.getEmployeeCount();
        // The level update receives the insertion index for top-level targets and the top-level
        // ancestor's index for deeper ones.
        int type = error == 0 ? targetIndex : index;
        // temp is the leader's employee list with a gap at targetIndex. For example, {a, b, c}
        // with targetIndex 1 becomes {a, 0, b, c}. Every branch below must store the new node's
        // column in temp[targetIndex] before temp is written with setEmployees, or a zero column
        // ends up in the list.
        int[] temp = new int[result.length + 1];
        System.arraycopy(result, 0, temp, 0, targetIndex);
        System.arraycopy(result, targetIndex, temp, targetIndex + 1, result.length - targetIndex);
        // New helper nodes are built on the shape's sheet, while the clone below keeps the
        // target's own sheet.
        Item sheet = shape.getCellObjectSheet();
        int[] masterTypes = mediator.getActiveMasterLibs();
        // The new node starts as a copy of the target, so targetNode must be a JalsaLioNode. Each
        // branch either clears the copy's employees, replaces them, or passes them to
        // attachEmployees.
        ISolidObject clonenode = (ISolidObject) ((JalsaLioNode) targetNode)
                .clone(targetNode.getCellObjectSheet(), targetNode.getCellObjectSheet(), 0x20000000, false);
        // emps holds the target's children before any change. Branches that take a movedChild from
        // it move that child under the new node.
        ISolidObject[] emps = targetNode.getEmployeeObjects();
        ISolidObject node = clonenode;
        // Fill-capable layouts insert the copy as a plain sibling with no children. Types 93 and
        // 97 put a node appended past the last slot at layer 0 instead of after the target, and
        // they mark it with node type 1.
        if (PointUtil.isFillCapable(jalsaLioType, error, index)) {
            boolean needSymmetric = jalsaLioType == 93 || jalsaLioType == 97;
            addNodeAt(shape, node, needSymmetric && targetIndex >= arraySize ? 0 : pos + 1, doAct);
            temp[targetIndex] = node.getColumnNumber();
            node.setLeader(superRowCol);
            if (needSymmetric) {
                node.setNodeType(1);
            }
            node.setEmployee(null);
            setEmployees(doAct, superRow, temp);
            updateJalsaLioLevel(jalsaLioType, node, type, error);
            selectForEdit(node, false);
            return true;
        }
        // These are declared outside the switch because some cases create them only at certain
        // depths and test them for null afterwards.
        ISolidObject symmetricNode = null;
        ISolidObject extraNode = null;
        // styleId is looked up with the new row length, temp.length, so it reflects the row after
        // insertion.
        int styleId = GalleryPopup.getStyleId(jalsaLioType, targetIndex, error, temp.length);
        // Every branch reads a node's column number only after adding that node to the shape.
        // Every branch also adds an AssistShapeWrapper for an existing node to doAct before
        // changing that node's leader or type. Keep both orders when adding branches.
        switch (jalsaLioType) {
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
                // These types add the copy right after the target as a top-level node. Its leader
                // is the root, and temp is written to the shape itself, not to superRow.
                addNodeAt(shape, node, pos + 1, doAct);
                temp[targetIndex] = node.getColumnNumber();
                node.setLeader(nodeCol0);
                setEmployees(doAct, shape, temp);
                attachEmployees(shape, doAct, clonenode, targetNode);
                updateJalsaLioLevel(jalsaLioType, node, type, error);
                selectForEdit(node, false);
                break;
            case 2:
            case 31:
            case 48:
            case 74:
            case 75:
            case 79:
            case 102:
            case 104:
                {
                    // Type 75 gets child node type 8, types 31 and 104 get 7, and the rest of this
                    // group get 6.
                    int nodeType = jalsaLioType == 75 ? 8
                            : jalsaLioType != 31 && jalsaLioType != 103 && jalsaLioType != 104 ? 6 : 7;
                    int style = GalleryPopup.getStyleAt(jalsaLioType, targetIndex, error + 1, 0, temp.length);
                    ISolidObject movedChild = null;
                    // The first of the target's children with node type 4 is taken from the target
                    // and moved under the new node.
                    int empCount = emps == null ? 0 : emps.length;
                    for (int i = 0; i < empCount; i++) {
                        if (emps[i].getJalsaLio_NodeType() == 4) {
                            movedChild = emps[i];
                            break;
                        }
                    }
                    // The new node goes after the target's children, and its fresh child goes
                    // right after it.
                    int nodePos = pos + empCount;
                    addNodeAt(shape, node, nodePos, doAct);
                    temp[targetIndex] = node.getColumnNumber();
                    node.setLeader(nodeCol0);
                    ISolidObject child = new JalsaLioNode(sheet, 1, style, masterTypes, mediator, 0);
                    addNodeWithType(shape, child, nodePos + 1, doAct, nodeType);
                    child.setLeader(temp[targetIndex]);
                    if (movedChild != null) {
                        // The target keeps only its second employee. The new node lists the moved
                        // child first and its fresh child second.
                        setEmployees(doAct, targetNode, new int[]{targetNode.getEmployee()[1]});
                        node.setEmployee(new int[]{movedChild.getColumnNumber(), child.getColumnNumber()});
                        doAct.add(new AssistShapeWrapper(movedChild));
                        movedChild.setLeader(temp[targetIndex]);
                        // The moved child is shifted two layers, past the new node and its fresh
                        // child.
                        doAct.add(shape.createMoveAction(movedChild, true, 2));
                    } else {
                        node.setEmployee(new int[]{child.getColumnNumber()});
                    }
                    setEmployees(doAct, shape, temp);
                    updateJalsaLioLevel(jalsaLioType, node, type, error);
                    selectForEdit(node, false);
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
                    // In this group the fresh child is added before the new node, which goes right
                    // after it at pos + empCount + 1.
                    int style = GalleryPopup.getStyleAt(jalsaLioType, targetIndex, 1, 0, temp.length);
                    // Types 63 and 71 get child node type 7, type 33 gets 6, and the rest of this
                    // group get 5.
                    int nodeType = jalsaLioType != 63 && jalsaLioType != 71 ? jalsaLioType == 33 ? 6 : 5 : 7;
                    ISolidObject movedChild = null;
                    int empCount = emps == null ? 0 : emps.length;
                    for (int i = 0; i < empCount; i++) {
                        if (emps[i].getJalsaLio_NodeType() == 4) {
                            movedChild = emps[i];
                            break;
                        }
                    }
                    int nodePos = pos + empCount + 1;
                    ISolidObject child;
                    // Type 58 styles its child by position with an alternate style and always uses
                    // child node type 7.
                    if (jalsaLioType == 58) {
                        int alternateStyle = PointUtil.getAlternateStyle(targetIndex, temp.length);
                        child = new JalsaLioNode(sheet, 1, alternateStyle, masterTypes, mediator, 0);
                        addNodeWithType(shape, child, nodePos - 1, doAct, 7);
                    } else {
                        child = new JalsaLioNode(sheet, 1, style, masterTypes, mediator, 0);
                        addNodeWithType(shape, child, nodePos - 1, doAct, nodeType);
                    }
                    addNodeAt(shape, node, nodePos, doAct);
                    temp[targetIndex] = node.getColumnNumber();
                    node.setLeader(nodeCol0);
                    child.setLeader(temp[targetIndex]);
                    if (movedChild != null) {
                        // The target keeps only its first employee. The new node lists its fresh
                        // child first and the moved child second.
                        setEmployees(doAct, targetNode, new int[]{targetNode.getEmployee()[0]});
                        node.setEmployee(new int[]{child.getColumnNumber(), movedChild.getColumnNumber()});
                        doAct.add(new AssistShapeWrapper(movedChild));
                        movedChild.setLeader(temp[targetIndex]);
                        if (jalsaLioType == 58) {
                            doAct.add(shape.createMoveAction(movedChild, true, 2));
                        }
                    } else {
                        node.setEmployee(new int[]{child.getColumnNumber()});
                    }
                    setEmployees(doAct, shape, temp);
                    updateJalsaLioLevel(jalsaLioType, node, type, error);
                    selectForEdit(node, false);
                    // For type 58, the shape types of the row are renumbered from targetIndex,
                    // because inserting shifts every later sibling's position.
                    if (jalsaLioType == 58) {
                        reindexShapeTypes(doAct, targetRowchilds, 2, targetIndex);
                    }
                    break;
                }
            case 4:
                {
                    // For a top-level target the assistant comes before the new node. Deeper down
                    // the node comes first and the assistant after it. In both cases the node
                    // stays a sibling under superRow.
                    ISolidObject assistant = new JalsaLioNode(sheet, 1, 20, masterTypes, mediator, 0);
                    if (error == 0) {
                        addNodeWithType(shape, assistant, pos + 1, doAct, 7);
                        addNodeAt(shape, node, pos + 2, doAct);
                    } else {
                        addNodeAt(shape, node, pos + 2, doAct);
                        addNodeWithType(shape, assistant, pos + 3, doAct, 7);
                    }
                    temp[targetIndex] = node.getColumnNumber();
                    assistant.setLeader(temp[targetIndex]);
                    node.setLeader(superRowCol);
                    attachEmployees(shape, doAct, clonenode, targetNode);
                    node.setAssist(new int[]{assistant.getColumnNumber()});
                    setEmployees(doAct, superRow, temp);
                    updateJalsaLioLevel(jalsaLioType, node, type, error);
                    selectForEdit(node, false);
                    break;
                }
            case 6:
            case 7:
            case 11:
            case 24:
            case 26:
            case 46:
                {
                    // The target's first child moves to the new node, and the target gets an empty
                    // placeholder in its place, so both keep exactly one child. This requires the
                    // target to have at least one employee.
                    int placeholderStyle = GalleryPopup.getStyleId(jalsaLioType, 0, 1, index);
                    ISolidObject movedChild = emps[0];
                    ISolidObject placeholder = new JalsaLioNode(sheet, 7, placeholderStyle, masterTypes, mediator, 0);
                    releaseDataPointer(placeholder);
                    // Types 24 and 7 add the placeholder next to the new node without a move
                    // action. The others put it before the target and shift the moved child one
                    // layer.
                    if (jalsaLioType != 24 && jalsaLioType != 7) {
                        addNodeAt(shape, node, pos + 1, doAct);
                        addNodeAt(shape, placeholder, pos - 1, doAct);
                        doAct.add(shape.createMoveAction(movedChild, true, 1));
                    } else {
                        addNodeAt(shape, node, pos + 1, doAct);
                        addNodeAt(shape, placeholder, pos + 1, doAct);
                    }
                    temp[targetIndex] = node.getColumnNumber();
                    node.setLeader(nodeCol0);
                    placeholder.setLeader(nodeCol);
                    doAct.add(new AssistShapeWrapper(movedChild));
                    movedChild.setLeader(temp[targetIndex]);
                    node.setEmployee(new int[]{movedChild.getColumnNumber()});
                    setEmployees(doAct, targetNode, new int[]{placeholder.getColumnNumber()});
                    setEmployees(doAct, superRow, temp);
                    updateJalsaLioLevel(jalsaLioType, node, type, error);
                    selectForEdit(node, false);
                    break;
                }
            case 8:
                // At the top level the new node gets two assistants and takes the target's
                // children through attachEmployees. Deeper down it gets one node-type-7 child
                // instead.
                if (error == 0) {
                    int firstPos = pos + 1;
                    ISolidObject[] assistants = new ISolidObject[2];
                    int[] assistIds = new int[2];
                    for (int i = 0; i < 2; i++) {
                        assistants[i] = new JalsaLioNode(sheet, 1, 1, masterTypes, mediator, 0);
                        addNodeWithType(shape, assistants[i], firstPos + i, doAct, 7);
                        assistIds[i] = assistants[i].getColumnNumber();
                    }
                    addNodeAt(shape, node, firstPos + 2, doAct);
                    attachEmployees(shape, doAct, clonenode, targetNode);
                    node.setAssist(assistIds);
                    temp[targetIndex] = node.getColumnNumber();
                    for (int i = 0; i < 2; i++) {
                        assistants[i].setLeader(temp[targetIndex]);
                    }
                } else {
                    int childPos = pos + 1;
                    ISolidObject child = new JalsaLioNode(sheet, 1, 1, masterTypes, mediator, 0);
                    addNodeWithType(shape, child, childPos, doAct, 7);
                    addNodeAt(shape, node, childPos + 1, doAct);
                    node.setEmployee(new int[]{child.getColumnNumber()});
                    temp[targetIndex] = node.getColumnNumber();
                    child.setLeader(temp[targetIndex]);
                }
                node.setLeader(superRowCol);
                setEmployees(doAct, superRow, temp);
                updateJalsaLioLevel(jalsaLioType, node, type, error);
                selectForEdit(node, false);
                break;
            case 9:
            case 40:
                {
                    // The target must have at least two employees. Its first child moves to the
                    // new node, and a copy of that child with its data pointer released stays with
                    // the target beside its second employee.
                    ISolidObject movedChild = emps[0];
                    addNodeAt(shape, node, pos + 3, doAct);
                    ISolidObject childCopy = (ISolidObject) ((JalsaLioNode) movedChild)
                            .clone(movedChild.getCellObjectSheet(), movedChild.getCellObjectSheet(), 0x20000000, false);
                    addNodeAt(shape, childCopy, pos + 1, doAct);
                    releaseDataPointer(childCopy);
                    ISolidObject child;
                    // Type 9 uses a shape variant for the new node's second child, and type 40
                    // uses a plain node with style 13.
                    if (jalsaLioType == 9) {
                        child = createShapeVariant(shape, doAct, sheet, masterTypes, targetIndex, pos + 5);
                    } else {
                        child = new JalsaLioNode(sheet, 1, 13, masterTypes, mediator, 0);
                        addNodeWithType(shape, child, pos + 5, doAct, 7);
                    }
                    temp[targetIndex] = node.getColumnNumber();
                    node.setLeader(nodeCol0);
                    childCopy.setLeader(nodeCol);
                    child.setLeader(temp[targetIndex]);
                    doAct.add(shape.createMoveAction(movedChild, true, 2));
                    doAct.add(new AssistShapeWrapper(movedChild));
                    movedChild.setLeader(temp[targetIndex]);
                    node.setEmployee(new int[]{movedChild.getColumnNumber(), child.getColumnNumber()});
                    setEmployees(doAct, targetNode, new int[]{childCopy.getColumnNumber(), targetNode.getEmployee()[1]});
                    setEmployees(doAct, shape, temp);
                    updateJalsaLioLevel(jalsaLioType, node, type, error);
                    selectForEdit(node, false);
                    break;
                }
            case 10:
                {
                    // Like types 9 and 40, except that the copy goes at the target's own layer and
                    // the moved child shifts three layers.
                    ISolidObject movedChild = emps[0];
                    ISolidObject childCopy = (ISolidObject) ((JalsaLioNode) movedChild)
                            .clone(movedChild.getCellObjectSheet(), movedChild.getCellObjectSheet(), 0x20000000, false);
                    addNodeAt(shape, childCopy, pos, doAct);
                    releaseDataPointer(childCopy);
                    addNodeAt(shape, node, pos + 3, doAct);
                    ISolidObject child = createShapeVariant(shape, doAct, sheet, masterTypes, targetIndex, pos + 4);
                    temp[targetIndex] = node.getColumnNumber();
                    node.setLeader(nodeCol0);
                    childCopy.setLeader(nodeCol);
                    child.setLeader(temp[targetIndex]);
                    doAct.add(shape.createMoveAction(movedChild, true, 3));
                    doAct.add(new AssistShapeWrapper(movedChild));
                    movedChild.setLeader(temp[targetIndex]);
                    node.setEmployee(new int[]{movedChild.getColumnNumber(), child.getColumnNumber()});
                    setEmployees(doAct, targetNode, new int[]{childCopy.getColumnNumber(), targetNode.getEmployee()[1]});
                    setEmployees(doAct, shape, temp);
                    updateJalsaLioLevel(jalsaLioType, node, type, error);
                    selectForEdit(node, false);
                    break;
                }
            case 12:
                {
                    // A third child of the target, if there is one, moves to the new node. The
                    // target keeps its first two children, and the new node gets two fresh
                    // children plus the moved one.
                    ISolidObject movedChild = emps != null && emps.length > 2 ? emps[2] : null;
                    int[] styles = {3, 710};
                    JalsaLioNode[] children = new JalsaLioNode[2];
                    for (int i = 0; i < 2; i++) {
                        children[i] = new JalsaLioNode(sheet, 1, styles[i], masterTypes, mediator, 0);
                        addNodeWithType(shape, children[i], pos + 1 + i, doAct, 7);
                    }
                    addNodeAt(shape, node, pos + 3, doAct);
                    temp[targetIndex] = node.getColumnNumber();
                    node.setLeader(nodeCol0);
                    int[] childIds = new int[movedChild == null ? 2 : 3];
                    for (int i = 0; i < 2; i++) {
                        childIds[i] = children[i].getColumnNumber();
                        children[i].setLeader(temp[targetIndex]);
                    }
                    if (movedChild != null) {
                        int[] remaining = new int[2];
                        System.arraycopy(targetNode.getEmployee(), 0, remaining, 0, 2);
                        setEmployees(doAct, targetNode, remaining);
                        childIds[2] = movedChild.getColumnNumber();
                        doAct.add(new AssistShapeWrapper(movedChild));
                        movedChild.setLeader(temp[targetIndex]);
                        doAct.add(shape.createMoveAction(movedChild, true, 3));
                    }
                    node.setEmployee(childIds);
                    setEmployees(doAct, shape, temp);
                    updateJalsaLioLevel(jalsaLioType, node, type, error);
                    selectForEdit(node, false);
                    break;
                }
            case 13:
                {
                    // Same split as type 12 with different child styles and no move action for the
                    // moved child.
                    ISolidObject movedChild = emps != null && emps.length > 2 ? emps[2] : null;
                    int[] styles = {710, 709};
                    JalsaLioNode[] children = new JalsaLioNode[2];
                    for (int i = 0; i < 2; i++) {
                        children[i] = new JalsaLioNode(sheet, 1, styles[i], masterTypes, mediator, 0);
                        addNodeWithType(shape, children[i], pos + 1 + i, doAct, 7);
                    }
                    addNodeAt(shape, node, pos + 3, doAct);
                    temp[targetIndex] = node.getColumnNumber();
                    for (int i = 0; i < 2; i++) {
                        children[i].setLeader(temp[targetIndex]);
                    }
                    node.setLeader(nodeCol0);
                    int[] childIds = new int[movedChild == null ? 2 : 3];
                    for (int i = 0; i < 2; i++) {
                        childIds[i] = children[i].getColumnNumber();
                        children[i].setLeader(temp[targetIndex]);
                    }
                    if (movedChild != null) {
                        int[] remaining = new int[2];
                        System.arraycopy(targetNode.getEmployee(), 0, remaining, 0, 2);
                        setEmployees(doAct, targetNode, remaining);
                        childIds[2] = movedChild.getColumnNumber();
                        doAct.add(new AssistShapeWrapper(movedChild));
                        movedChild.setLeader(temp[targetIndex]);
                    }
                    node.setEmployee(childIds);
                    setEmployees(doAct, shape, temp);
                    updateJalsaLioLevel(jalsaLioType, node, type, error);
                    selectForEdit(node, false);
                    break;
                }
            case 14:
                {
                    // The first child moves only when the target has more than one child, and the
                    // target then keeps its second. addNode takes no layer, so reorderType14 runs
                    // afterwards to set the order.
                    ISolidObject movedChild = emps != null && emps.length > 1 ? emps[0] : null;
                    addNode(shape, node, doAct);
                    temp[targetIndex] = node.getColumnNumber();
                    node.setLeader(nodeCol0);
                    ISolidObject child = new JalsaLioNode(sheet, 1, 127, masterTypes, mediator, 0);
                    addNodeOfType(shape, child, doAct, 7);
                    child.setLeader(temp[targetIndex]);
                    if (movedChild != null) {
                        setEmployees(doAct, targetNode, new int[]{targetNode.getEmployee()[1]});
                        node.setEmployee(new int[]{movedChild.getColumnNumber(), child.getColumnNumber()});
                        doAct.add(new AssistShapeWrapper(movedChild));
                        movedChild.setLeader(temp[targetIndex]);
                    } else {
                        node.setEmployee(new int[]{child.getColumnNumber()});
                    }
                    setEmployees(doAct, shape, temp);
                    PointUtil.reorderType14(shape, doAct);
                    updateJalsaLioLevel(jalsaLioType, node, type, error);
                    selectForEdit(node, false);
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
                    // The second child moves when the target has more than one child, and the
                    // target keeps its first. Types 17 and 21 use child style 3, the others use
                    // styleId.
                    ISolidObject movedChild = etype > 1 ? emps[1] : null;
                    int childStyle = jalsaLioType != 21 && jalsaLioType != 17 ? styleId : 3;
                    addNodeAt(shape, node, pos + 2, doAct);
                    temp[targetIndex] = node.getColumnNumber();
                    node.setLeader(nodeCol0);
                    ISolidObject child = new JalsaLioNode(sheet, 1, childStyle, masterTypes, mediator, 0);
                    addNodeWithType(shape, child, pos + 3, doAct, 5);
                    child.setLeader(temp[targetIndex]);
                    if (movedChild != null) {
                        setEmployees(doAct, targetNode, new int[]{targetNode.getEmployee()[0]});
                        node.setEmployee(new int[]{child.getColumnNumber(), movedChild.getColumnNumber()});
                        doAct.add(new AssistShapeWrapper(movedChild));
                        movedChild.setLeader(temp[targetIndex]);
                    } else {
                        node.setEmployee(new int[]{child.getColumnNumber()});
                    }
                    setEmployees(doAct, shape, temp);
                    updateJalsaLioLevel(jalsaLioType, node, type, error);
                    selectForEdit(node, false);
                    break;
                }
            case 22:
            case 57:
                {
                    boolean useVariant = jalsaLioType == 22;
                    int nodePos = pos + 1;
                    // One level below the root, the new node gets a fresh child placed before it.
                    // At other depths it takes the target's children through attachEmployees.
                    if (error == 1) {
                        if (useVariant) {
                            symmetricNode = createShapeVariant(shape, doAct, sheet, masterTypes, targetIndex, nodePos);
                        } else {
                            symmetricNode = new JalsaLioNode(sheet, 1, 13, masterTypes, mediator, 0);
                            addNodeWithType(shape, symmetricNode, nodePos, doAct, 7);
                        }
                        nodePos++;
                    }
                    addNodeAt(shape, node, nodePos, doAct);
                    temp[targetIndex] = node.getColumnNumber();
                    node.setLeader(superRowCol);
                    if (error == 1) {
                        symmetricNode.setLeader(temp[targetIndex]);
                        setEmployees(null, node, new int[]{symmetricNode.getColumnNumber()});
                    } else {
                        attachEmployees(shape, doAct, clonenode, targetNode);
                    }
                    setEmployees(doAct, superRow, temp);
                    updateJalsaLioLevel(jalsaLioType, node, type, error);
                    selectForEdit(node, false);
                    break;
                }
            case 25:
                {
                    // An eighth child of the target, if there is one, moves to the new node. The
                    // target keeps its first seven children.
                    ISolidObject movedChild = etype > 7 ? emps[7] : null;
                    // The new node goes after all of the target's children. It then gets seven
                    // fresh children, plus the moved one when there is one.
                    int nodePos = pos + etype + 1;
                    addNodeAt(shape, node, nodePos, doAct);
                    temp[targetIndex] = node.getColumnNumber();
                    node.setLeader(nodeCol0);
                    int[] childIds = new int[movedChild != null ? 8 : 7];
                    for (int i = 0; i < 7; i++) {
                        ISolidObject child = new JalsaLioNode(sheet, 1, 55, masterTypes, mediator, 0);
                        addNodeWithType(shape, child, nodePos + i + 1, doAct, 7);
                        child.setLeader(temp[targetIndex]);
                        childIds[i] = child.getColumnNumber();
                    }
                    if (movedChild != null) {
                        int[] remaining = new int[7];
                        System.arraycopy(targetNode.getEmployee(), 0, remaining, 0, 7);
                        setEmployees(doAct, targetNode, remaining);
                        childIds[7] = movedChild.getColumnNumber();
                        doAct.add(new AssistShapeWrapper(movedChild));
                        movedChild.setLeader(temp[targetIndex]);
                        doAct.add(shape.createMoveAction(movedChild, true, 8));
                    }
                    node.setEmployee(childIds);
                    setEmployees(doAct, shape, temp);
                    updateJalsaLioLevel(jalsaLioType, node, type, error);
                    selectForEdit(node, false);
                    break;
                }
            case 29:
            case 85:
                addNodeAt(shape, node, pos + 1, doAct);
                temp[targetIndex] = node.getColumnNumber();
                node.setLeader(superRowCol);
                setEmployees(doAct, superRow, temp);
                attachEmployees(shape, doAct, clonenode, targetNode);
                // For type 29 at the top level, the target's children go to the new node, and the
                // target gets an empty placeholder as its only employee.
                if (jalsaLioType == 29 && error == 0) {
                    ISolidObject placeholder = new JalsaLioNode(sheet, 7, styleId, masterTypes, mediator, 0);
                    releaseDataPointer(placeholder);
                    addNodeAt(shape, placeholder, pos + 1, doAct);
                    placeholder.setLeader(nodeCol);
                    setEmployees(doAct, targetNode, new int[]{placeholder.getColumnNumber()});
                }
                updateJalsaLioLevel(jalsaLioType, node, type, error);
                selectForEdit(node, false);
                break;
            case 30:
                {
                    // The new node takes the target's layer. The target is then moved by its child
                    // count, after the node's block.
                    addNodeAt(shape, node, pos, doAct);
                    temp[targetIndex] = node.getColumnNumber();
                    node.setLeader(nodeCol0);
                    setEmployees(doAct, shape, temp);
                    attachEmployees(shape, doAct, clonenode, targetNode);
                    updateJalsaLioLevel(jalsaLioType, node, type, error);
                    selectForEdit(node, false);
                    // When the node is appended at the end of the row, the previous last sibling's
                    // type changes to 79, and that change is recorded first.
                    if (targetIndex == temp.length - 1) {
                        doAct.add(new AssistShapeWrapper(targetRowchilds[targetIndex - 1]));
                        targetRowchilds[targetIndex - 1].changeType(79);
                        targetRowchilds[targetIndex - 1].setShapeTypeSM(79);
                    }
                    doAct.add(shape.createMoveAction(targetNode, true, etype));
                    break;
                }
            case 34:
            case 83:
            case 84:
            case 87:
            case 107:
                {
                    int nodePos = pos + 1;
                    // Below the top level a connector of node type 8 is placed before the new
                    // node. It hangs from the shared leader and points at the new node.
                    if (error != 0) {
                        int connectorStyle = jalsaLioType == 84 ? 13 : jalsaLioType == 107 ? 66 : 34;
                        extraNode = new JalsaLioNode(sheet, 1, connectorStyle, masterTypes, mediator, 0);
                        addNodeWithType(shape, extraNode, nodePos, doAct, 8);
                        nodePos++;
                    }
                    addNodeAt(shape, node, nodePos, doAct);
                    temp[targetIndex] = node.getColumnNumber();
                    node.setLeader(superRowCol);
                    if (extraNode != null) {
                        extraNode.setLeader(superRowCol);
                        extraNode.setEmployeeTarget(temp[targetIndex]);
                        // Type 83 connectors have no arrowheads at either end.
                        if (jalsaLioType == 83) {
                            ArrowShape line = (ArrowShape) extraNode.getShapeByPointer();
                            line.setBeginArrowStyle(0);
                            line.setEndArrowStyle(0);
                            line.setEndArrowSize(7);
                        }
                    }
                    attachEmployees(shape, doAct, clonenode, targetNode);
                    setEmployees(doAct, superRow, temp);
                    updateJalsaLioLevel(jalsaLioType, node, type, error);
                    selectForEdit(node, false);
                    break;
                }
            case 35:
                {
                    ISolidObject assistant = new JalsaLioNode(sheet, 1, 3, masterTypes, mediator, 0);
                    // Top-level targets give the new node two assistants and deeper ones give it
                    // one. Both assistants of the top-level case are added at pos + 1, ahead of
                    // the node at pos + 3.
                    if (error == 0) {
                        addNodeWithType(shape, assistant, pos + 1, doAct, 7);
                        extraNode = new JalsaLioNode(sheet, 1, 3, masterTypes, mediator, 0);
                        addNodeWithType(shape, extraNode, pos + 1, doAct, 7);
                        addNodeAt(shape, node, pos + 3, doAct);
                        node.setAssist(new int[]{assistant.getColumnNumber(), extraNode.getColumnNumber()});
                    } else {
                        addNodeWithType(shape, assistant, pos + 2, doAct, 7);
                        addNodeAt(shape, node, pos + 2, doAct);
                        node.setAssist(new int[]{assistant.getColumnNumber()});
                    }
                    temp[targetIndex] = node.getColumnNumber();
                    node.setLeader(superRowCol);
                    assistant.setLeader(temp[targetIndex]);
                    if (extraNode != null) {
                        extraNode.setLeader(temp[targetIndex]);
                    }
                    setEmployees(doAct, superRow, temp);
                    attachEmployees(shape, doAct, clonenode, targetNode);
                    updateJalsaLioLevel(jalsaLioType, node, type, error);
                    selectForEdit(node, false);
                    break;
                }
            case 37:
            case 55:
            case 59:
            case 65:
            case 66:
            case 67:
                {
                    // Type 65 uses child style 5, and the rest of this group use 13. The child's
                    // leader is read from the node itself, which is the value just stored in temp.
                    int childStyle = jalsaLioType == 65 ? 5 : 13;
                    addNodeAt(shape, node, pos + 2, doAct);
                    temp[targetIndex] = node.getColumnNumber();
                    node.setLeader(nodeCol0);
                    ISolidObject child = new JalsaLioNode(sheet, 1, childStyle, masterTypes, mediator, 0);
                    addNodeWithType(shape, child, pos + 3, doAct, 6);
                    child.setLeader(node.getColumnNumber());
                    node.setEmployee(new int[]{child.getColumnNumber()});
                    setEmployees(doAct, shape, temp);
                    updateJalsaLioLevel(jalsaLioType, node, type, error);
                    selectForEdit(node, false);
                    break;
                }
            case 38:
                {
                    ISolidObject first = new JalsaLioNode(sheet, 1, 714, masterTypes, mediator, 0);
                    addNodeWithType(shape, first, pos + 2, doAct, 7);
                    addNodeAt(shape, node, pos + 3, doAct);
                    temp[targetIndex] = node.getColumnNumber();
                    node.setLeader(nodeCol0);
                    first.setLeader(temp[targetIndex]);
                    ISolidObject second = new JalsaLioNode(sheet, 1, 5, masterTypes, mediator, 0);
                    addNodeWithType(shape, second, pos + 4, doAct, 7);
                    second.setLeader(temp[targetIndex]);
                    node.setEmployee(new int[]{first.getColumnNumber(), second.getColumnNumber()});
                    setEmployees(doAct, shape, temp);
                    updateJalsaLioLevel(jalsaLioType, node, type, error);
                    selectForEdit(node, false);
                    break;
                }
            case 39:
            case 61:
                {
                    // The target's second child moves when it has more than one, and the target
                    // keeps its first. Type 39 gets child style 740 with node type 7, and type 61
                    // gets style 1 with node type 6.
                    ISolidObject movedChild = emps != null && emps.length > 1 ? emps[1] : null;
                    boolean isType39 = jalsaLioType == 39;
                    int childStyle = isType39 ? 740 : 1;
                    ISolidObject child = new JalsaLioNode(sheet, 1, childStyle, masterTypes, mediator, 0);
                    addNodeWithType(shape, child, pos + 1, doAct, isType39 ? 7 : 6);
                    addNodeAt(shape, node, pos + 2, doAct);
                    temp[targetIndex] = node.getColumnNumber();
                    node.setLeader(nodeCol0);
                    child.setLeader(temp[targetIndex]);
                    if (movedChild != null) {
                        setEmployees(doAct, targetNode, new int[]{targetNode.getEmployee()[0]});
                        doAct.add(new AssistShapeWrapper(movedChild));
                        movedChild.setLeader(temp[targetIndex]);
                        node.setEmployee(new int[]{child.getColumnNumber(), movedChild.getColumnNumber()});
                    } else {
                        node.setEmployee(new int[]{child.getColumnNumber()});
                    }
                    setEmployees(doAct, shape, temp);
                    updateJalsaLioLevel(jalsaLioType, node, type, error);
                    selectForEdit(node, false);
                    break;
                }
            case 41:
                {
                    ISolidObject first = new JalsaLioNode(sheet, 1, styleId, masterTypes, mediator, 0);
                    addNodeWithType(shape, first, pos + 2, doAct, 5);
                    addNodeAt(shape, node, pos + 3, doAct);
                    temp[targetIndex] = node.getColumnNumber();
                    node.setLeader(nodeCol0);
                    first.setLeader(temp[targetIndex]);
                    ISolidObject second = new JalsaLioNode(sheet, 1, 13, masterTypes, mediator, 0);
                    addNodeWithType(shape, second, pos + 4, doAct, 6);
                    second.setLeader(temp[targetIndex]);
                    node.setEmployee(new int[]{first.getColumnNumber(), second.getColumnNumber()});
                    setEmployees(doAct, shape, temp);
                    updateJalsaLioLevel(jalsaLioType, node, type, error);
                    selectForEdit(node, false);
                    break;
                }
            case 42:
                {
                    // The target must have at least two employees. Its second child moves to the
                    // new node, and the target keeps its first child plus a new placeholder. The
                    // move is recorded before any node is added.
                    ISolidObject movedChild = emps[1];
                    doAct.add(shape.createMoveAction(movedChild, true, 1));
                    ISolidObject child = new JalsaLioNode(sheet, 1, 741, masterTypes, mediator, 0);
                    addNodeWithType(shape, child, pos, doAct, 7);
                    ISolidObject placeholder = new JalsaLioNode(sheet, 7, styleId, masterTypes, mediator, 0);
                    addNodeAt(shape, placeholder, pos - 1, doAct);
                    releaseDataPointer(placeholder);
                    addNodeAt(shape, node, pos + 2, doAct);
                    temp[targetIndex] = node.getColumnNumber();
                    node.setLeader(nodeCol0);
                    child.setLeader(temp[targetIndex]);
                    placeholder.setLeader(nodeCol);
                    doAct.add(new AssistShapeWrapper(movedChild));
                    movedChild.setLeader(temp[targetIndex]);
                    node.setEmployee(new int[]{child.getColumnNumber(), movedChild.getColumnNumber()});
                    setEmployees(doAct, targetNode, new int[]{targetNode.getEmployee()[0], placeholder.getColumnNumber()});
                    setEmployees(doAct, shape, temp);
                    updateJalsaLioLevel(jalsaLioType, node, type, error);
                    selectForEdit(node, false);
                    break;
                }
            case 47:
                {
                    // Two levels below the root, the insert is done as a paragraph one level up,
                    // and no node is added here.
                    if (error == 2) {
                        insertParagraph(jalsaLioType, targetNode, doAct, -1, index, error - 1);
                        break;
                    }
                    // Top-level targets get assistant style 23 and deeper ones get style 3.
                    int assistStyle = error == 0 ? 23 : 3;
                    ISolidObject assistant = new JalsaLioNode(sheet, 1, assistStyle, masterTypes, mediator, 0);
                    addNodeWithType(shape, assistant, pos + 1, doAct, 7);
                    addNodeAt(shape, node, pos + 2, doAct);
                    temp[targetIndex] = node.getColumnNumber();
                    node.setLeader(superRowCol);
                    assistant.setLeader(temp[targetIndex]);
                    attachEmployees(shape, doAct, clonenode, targetNode);
                    node.setAssist(new int[]{assistant.getColumnNumber()});
                    setEmployees(doAct, superRow, temp);
                    updateJalsaLioLevel(jalsaLioType, node, type, error);
                    selectForEdit(node, false);
                    break;
                }
            case 52:
                // Below the top level the new node gets four fresh node-type-8 children and none
                // of the target's. At the top level it takes the target's children.
                if (error != 0) {
                    int[] childIds = new int[4];
                    ISolidObject[] children = new ISolidObject[4];
                    for (int i = 0; i < 4; i++) {
                        children[i] = new JalsaLioNode(sheet, 1, 20, masterTypes, mediator, 0);
                        addNodeWithType(shape, children[i], pos + i + 1, doAct, 8);
                        childIds[i] = children[i].getColumnNumber();
                    }
                    addNodeAt(shape, node, pos + 5, doAct);
                    temp[targetIndex] = node.getColumnNumber();
                    node.setLeader(superRowCol);
                    for (int i = 0; i < 4; i++) {
                        children[i].setLeader(temp[targetIndex]);
                    }
                    setEmployees(null, node, childIds);
                } else {
                    addNodeAt(shape, node, pos + 1, doAct);
                    temp[targetIndex] = node.getColumnNumber();
                    node.setLeader(superRowCol);
                    attachEmployees(shape, doAct, clonenode, targetNode);
                }
                setEmployees(doAct, superRow, temp);
                updateJalsaLioLevel(jalsaLioType, node, type, error);
                selectForEdit(node, false);
                break;
            case 53:
                addNode(shape, node, doAct);
                temp[targetIndex] = node.getColumnNumber();
                node.setLeader(superRowCol);
                if (error == 0) {
                    // At the top level only the first two positions get two assistants. Later
                    // positions get none, and their assist list is set to null.
                    int assistCount = targetIndex < 2 ? 2 : 0;
                    int[] assistIds = new int[assistCount];
                    ISolidObject[] assistants = new ISolidObject[assistCount];
                    for (int i = 0; i < assistCount; i++) {
                        assistants[i] = new JalsaLioNode(sheet, 1, 742, masterTypes, mediator, 0);
                        addNodeOfType(shape, assistants[i], doAct, 8);
                        assistIds[i] = assistants[i].getColumnNumber();
                        assistants[i].setLeader(temp[targetIndex]);
                    }
                    attachEmployees(shape, doAct, clonenode, targetNode);
                    node.setAssist(assistCount > 0 ? assistIds : null);
                } else {
                    // parentIndex is superRow's position under its own leader. It stays -1 when
                    // superRow has no leader or is not listed there.
                    int parentIndex = -1;
                    ISolidObject grandParent = superRow.getLeaderObject();
                    int[] assistIds = null;
                    if (grandParent != null) {
                        int[] parentRow = grandParent.getEmployee();
                        for (int i = 0; i < parentRow.length; i++) {
                            if (superRowCol == parentRow[i]) {
                                parentIndex = i;
                                break;
                            }
                        }
                    }
                    // Children are added only when superRow is first or not listed. Insertion
                    // index 0 or 3 gives 2 children, 1 gives 1, and any other index gives 0.
                    int childCount = parentIndex > 0 ? 0
                            : targetIndex != 0 && targetIndex != 3 ? targetIndex == 1 ? 1 : 0 : 2;
                    if (childCount > 0) {
                        int[] childIds = new int[childCount];
                        for (int i = 0; i < childCount; i++) {
                            ISolidObject child = new JalsaLioNode(sheet, 1, 3, masterTypes, mediator, 0);
                            addNodeOfType(shape, child, doAct, 7);
                            childIds[i] = child.getColumnNumber();
                            child.setLeader(temp[targetIndex]);
                        }
                        node.setEmployee(childIds);
                    } else {
                        node.setEmployee(null);
                    }
                }
                setEmployees(doAct, superRow, temp);
                updateJalsaLioLevel(jalsaLioType, node, type, error);
                // addNode and addNodeOfType take no layer, so reorderTopThree runs afterwards to
                // set the order.
                PointUtil.reorderTopThree(shape, doAct);
                selectForEdit(node, false);
                break;
            case 54:
                {
                    ISolidObject movedChild = emps != null && emps.length > 1 ? emps[0] : null;
                    // The second position shifts the new node 18 layers further, and the moved
                    // child is shifted by the same extra amount.
                    int extraLayers = targetIndex == 1 ? 18 : 0;
                    int nodePos = pos + extraLayers + (movedChild == null ? 2 : 3);
                    addNodeAt(shape, node, nodePos, doAct);
                    temp[targetIndex] = node.getColumnNumber();
                    node.setLeader(superRowCol);
                    ISolidObject child = new JalsaLioNode(sheet, 1, 55, masterTypes, mediator, 0);
                    addNodeWithType(shape, child, nodePos + 1, doAct, 7);
                    child.setLeader(temp[targetIndex]);
                    if (movedChild != null) {
                        // The target keeps its second employee, and its first child moves to the
                        // new node ahead of the fresh child.
                        setEmployees(doAct, targetNode, new int[]{targetNode.getEmployee()[1]});
                        setEmployeesAndAssists(doAct, node,
                                new int[]{movedChild.getColumnNumber(), child.getColumnNumber()}, null);
                        doAct.add(new AssistShapeWrapper(movedChild));
                        movedChild.setLeader(temp[targetIndex]);
                        doAct.add(shape.createMoveAction(movedChild, true, 2 + extraLayers));
                    } else {
                        setEmployeesAndAssists(doAct, node, new int[]{child.getColumnNumber()}, null);
                    }
                    setEmployees(doAct, superRow, temp);
                    DesktopWindow.applyTypeRules(doAct, jalsaLioType, temp.length, null, targetIndex, targetNode, error);
                    updateJalsaLioLevel(jalsaLioType, node, type, error);
                    selectForEdit(node, false);
                    break;
                }
            case 56:
            case 80:
            case 103:
                {
                    // The child goes at twice the node's layer, so pos 3 puts the node at 4 and
                    // its child at 8. Type 56 gets node type 6, and the others in this group get
                    // 7.
                    int childStyle = GalleryPopup.getStyleAt(jalsaLioType, 0, 1, 0, index);
                    int childType = jalsaLioType == 56 ? 6 : 7;
                    addNodeAt(shape, node, pos + 1, doAct);
                    temp[targetIndex] = node.getColumnNumber();
                    node.setLeader(nodeCol0);
                    ISolidObject child = new JalsaLioNode(sheet, 1, childStyle, masterTypes, mediator, 0);
                    addNodeWithType(shape, child, 2 * (pos + 1), doAct, childType);
                    child.setLeader(node.getColumnNumber());
                    node.setEmployee(new int[]{child.getColumnNumber()});
                    setEmployees(doAct, shape, temp);
                    updateJalsaLioLevel(jalsaLioType, node, type, error);
                    selectForEdit(node, false);
                    break;
                }
            case 60:
                {
                    addNodeAt(shape, node, pos + 1, doAct);
                    temp[targetIndex] = node.getColumnNumber();
                    node.setLeader(nodeCol0);
                    // The connector hangs from the new node and points at it. Its line has no
                    // begin arrow and end arrow style 2.
                    ISolidObject connector = new JalsaLioNode(sheet, 1, 34, masterTypes, mediator, 0);
                    addNodeWithType(shape, connector, pos + 2, doAct, 8);
                    connector.setLeader(node.getColumnNumber());
                    node.setEmployee(new int[]{connector.getColumnNumber()});
                    connector.setEmployeeTarget(node.getColumnNumber());
                    ArrowShape line = (ArrowShape) connector.getShapeByPointer();
                    line.setBeginArrowStyle(0);
                    line.setEndArrowStyle(2);
                    line.setEndArrowSize(7);
                    setEmployees(doAct, shape, temp);
                    updateJalsaLioLevel(jalsaLioType, node, type, error);
                    selectForEdit(node, false);
                    break;
                }
            case 62:
                {
                    int extraAssists = 0;
                    int[] assistIds = null;
                    // When the new row length is 3 to 7, the shape gets extra assists: 1 for
                    // lengths 4 and 7, and 2 otherwise. They are inserted before the shape's last
                    // seven assists, so the shape must already have at least seven.
                    if (temp.length > 2 && temp.length < 8) {
                        extraAssists = temp.length != 4 && temp.length != 7 ? 2 : 1;
                        int[] assist = shape.getAssist();
                        assistIds = new int[assist.length + extraAssists];
                        // Example: with 10 assists and 2 extras, entries 0 to 2 are kept, the old
                        // last seven move to 5 to 11, and the new assists fill 3 and 4.
                        System.arraycopy(assist, 0, assistIds, 0, assist.length - 7);
                        System.arraycopy(assist, assist.length - 7, assistIds, assist.length - 7 + extraAssists, 7);
                        for (int i = 0; i < extraAssists; i++) {
                            ISolidObject assistant = createChildNode(shape, doAct, sheet, masterTypes, 3,
                                    assist.length - 7 + extraAssists + i);
                            assistIds[assist.length - 7 + i] = assistant.getColumnNumber();
                        }
                    }
                    ISolidObject movedChild = etype > 1 ? emps[1] : null;
                    // The new node and its child shift by the number of assists just added.
                    addNodeAt(shape, node, pos + 2 + extraAssists, doAct);
                    temp[targetIndex] = node.getColumnNumber();
                    node.setLeader(nodeCol0);
                    ISolidObject child = new JalsaLioNode(sheet, 1, 3, masterTypes, mediator, 0);
                    addNodeWithType(shape, child, pos + 3 + extraAssists, doAct, 5);
                    child.setLeader(temp[targetIndex]);
                    if (movedChild != null) {
                        setEmployees(doAct, targetNode, new int[]{targetNode.getEmployee()[0]});
                        node.setEmployee(new int[]{child.getColumnNumber(), movedChild.getColumnNumber()});
                        doAct.add(new AssistShapeWrapper(movedChild));
                        movedChild.setLeader(temp[targetIndex]);
                    } else {
                        node.setEmployee(new int[]{child.getColumnNumber()});
                    }
                    if (assistIds != null) {
                        setEmployeesAndAssists(doAct, shape, temp, assistIds);
                    } else {
                        setEmployees(doAct, shape, temp);
                    }
                    updateJalsaLioLevel(jalsaLioType, node, type, error);
                    selectForEdit(node, false);
                    break;
                }
            case 64:
                {
                    ISolidObject child = new JalsaLioNode(sheet, 1, 3, masterTypes, mediator, 0);
                    // The child is placed by the insertion index, not by the target's layer.
                    addNodeWithType(shape, child, targetIndex + 1, doAct, 7);
                    addNodeAt(shape, node, pos + 2, doAct);
                    temp[targetIndex] = node.getColumnNumber();
                    node.setLeader(nodeCol0);
                    if (child != null) {
                        child.setLeader(temp[targetIndex]);
                        node.setEmployee(new int[]{child.getColumnNumber()});
                    } else {
                        attachEmployees(shape, doAct, clonenode, targetNode);
                    }
                    setEmployees(doAct, shape, temp);
                    updateJalsaLioLevel(jalsaLioType, node, type, error);
                    selectForEdit(node, false);
                    break;
                }
            case 68:
                addNodeAt(shape, node, pos, doAct);
                temp[targetIndex] = node.getColumnNumber();
                node.setLeader(nodeCol0);
                setEmployees(doAct, shape, temp);
                attachEmployees(shape, doAct, clonenode, targetNode);
                updateJalsaLioLevel(jalsaLioType, node, type, error);
                selectForEdit(node, false);
                // When the node is appended as one of the first four, the target changes to type 3
                // and nothing else changes.
                if (targetIndex == temp.length - 1 && targetIndex < 4) {
                    doAct.add(new AssistShapeWrapper(targetNode));
                    targetNode.changeType(3);
                    targetNode.setShapeTypeSM(3);
                    break;
                }
                // When the node is inserted among the first three of a row longer than four, the
                // third sibling changes to type 1.
                if (targetIndex < 3 && temp.length > 4) {
                    doAct.add(new AssistShapeWrapper(targetRowchilds[2]));
                    targetRowchilds[2].changeType(1);
                    targetRowchilds[2].setShapeTypeSM(1);
                }
                break;
            case 69:
                {
                    ISolidObject movedChild = etype > 1 ? emps[0] : null;
                    // The child's layer is counted back from the end of the shape's direct
                    // children. For example, 10 direct children, temp.length 5 and targetIndex 2
                    // give 8.
                    int childPos = shape.getDirectChild().length - temp.length + targetIndex + 1;
                    addNodeAt(shape, node, pos + 1, doAct);
                    temp[targetIndex] = node.getColumnNumber();
                    node.setLeader(nodeCol0);
                    ISolidObject child = new JalsaLioNode(sheet, 1, 741, masterTypes, mediator, 0);
                    addNodeWithType(shape, child, childPos, doAct, 7);
                    child.setLeader(node.getColumnNumber());
                    if (movedChild != null) {
                        setEmployees(doAct, targetNode, new int[]{targetNode.getEmployee()[1]});
                        node.setEmployee(new int[]{movedChild.getColumnNumber(), child.getColumnNumber()});
                        doAct.add(new AssistShapeWrapper(movedChild));
                        movedChild.setLeader(temp[targetIndex]);
                    } else {
                        node.setEmployee(new int[]{child.getColumnNumber()});
                    }
                    setEmployees(doAct, shape, temp);
                    updateJalsaLioLevel(jalsaLioType, node, type, error);
                    selectForEdit(node, false);
                    break;
                }
            case 76:
            case 77:
                {
                    addNodeAt(shape, node, pos + 1, doAct);
                    temp[targetIndex] = node.getColumnNumber();
                    node.setLeader(nodeCol0);
                    // Each node in this type owns a connector as its first employee. Type 76 draws
                    // it with an end arrow.
                    ISolidObject connector = new JalsaLioNode(sheet, 1, 743, masterTypes, mediator, 0);
                    addNodeWithType(shape, connector, pos + 2, doAct, 8);
                    connector.setLeader(temp[targetIndex]);
                    node.setEmployee(new int[]{connector.getColumnNumber()});
                    if (jalsaLioType == 76) {
                        ArrowShape line = (ArrowShape) connector.getShapeByPointer();
                        line.setBeginArrowStyle(0);
                        line.setEndArrowStyle(2);
                        line.setEndArrowSize(7);
                    }
                    // When appending at the end, the previous last node's first child is
                    // redirected to the new node, and the new connector points to the first node
                    // in the row. The previous last node must have an employee for this.
                    if (targetIndex == arraySize) {
                        targetRowchilds[targetIndex - 1].getEmployeeObjects()[0].setEmployeeTarget(temp[targetIndex]);
                        connector.setEmployeeTarget(temp[0]);
                    } else {
                        connector.setEmployeeTarget(temp[targetIndex]);
                    }
                    setEmployees(doAct, shape, temp);
                    updateJalsaLioLevel(jalsaLioType, node, type, error);
                    selectForEdit(node, false);
                    break;
                }
            case 82:
                // Only one level below the root does the new node get a fresh child, added at the
                // insertion index. At other depths it takes the target's children.
                if (error == 1) {
                    extraNode = new JalsaLioNode(sheet, 1, 742, masterTypes, mediator, 0);
                    addNodeWithType(shape, extraNode, targetIndex, doAct, 7);
                }
                addNodeAt(shape, node, pos + 2, doAct);
                temp[targetIndex] = node.getColumnNumber();
                node.setLeader(superRowCol);
                if (extraNode != null) {
                    node.setEmployee(new int[]{extraNode.getColumnNumber()});
                    extraNode.setLeader(temp[targetIndex]);
                } else {
                    attachEmployees(shape, doAct, clonenode, targetNode);
                }
                setEmployees(doAct, superRow, temp);
                updateJalsaLioLevel(jalsaLioType, node, type, error);
                selectForEdit(node, false);
                break;
            case 86:
                addNodeAt(shape, node, pos + 1, doAct);
                temp[targetIndex] = node.getColumnNumber();
                node.setLeader(superRowCol);
                setEmployees(doAct, superRow, temp);
                attachEmployees(shape, doAct, clonenode, targetNode);
                updateJalsaLioLevel(jalsaLioType, node, type, error);
                selectForEdit(node, false);
                break;
            case 88:
            case 89:
            case 90:
            case 91:
            case 92:
            case 94:
            case 95:
            case 96:
                {
                    // Type 89 adds a duty node. Type 90 adds two assistants, 91 and 92 add one,
                    // and the rest add none. Types 90 and 91 link the connector through
                    // assistants.
                    boolean hasDuty = jalsaLioType == 89;
                    int assistCount = jalsaLioType == 90 ? 2 : jalsaLioType != 91 && jalsaLioType != 92 ? 0 : 1;
                    boolean linkToAssist = jalsaLioType == 91 || jalsaLioType == 90;
                    int nodeType = targetNode.getNodeType();
                    // Target node types 2 and 3 add a connector, then assistants, then the node
                    // under superRow. Types 1 and 4 add assistants and the node, and write temp to
                    // the shape. Any other node type adds nothing.
                    if (nodeType != 1 && nodeType != 4) {
                        if (nodeType == 2 || nodeType == 3) {
                            int connectorPos = pos + 1 + (hasDuty ? 1 : 0);
                            ISolidObject connector = new JalsaLioNode(sheet, 1, 34, masterTypes, mediator, 0);
                            addNodeWithType(shape, connector, connectorPos, doAct, 8);
                            int[] assistIds = assistCount == 0 ? null : new int[assistCount];
                            ISolidObject[] assistants = createNodes(shape, jalsaLioType, assistCount, doAct, sheet,
                                    masterTypes, connectorPos + 1);
                            addNodeAt(shape, node, connectorPos + 1 + assistCount, doAct);
                            temp[targetIndex] = node.getColumnNumber();
                            node.setLeader(superRowCol);
                            connector.setNodeType(nodeType);
                            node.setNodeType(nodeType);
                            if (assistCount > 0 && assistants != null) {
                                for (int i = 0; i < assistCount; i++) {
                                    assistants[i].setLeader(temp[targetIndex]);
                                    assistIds[i] = assistants[i].getColumnNumber();
                                }
                                node.setAssist(assistIds);
                            }
                            // Linked connectors run from superRow's first assist to the new node's
                            // first assistant. Types 90 and 91 always create at least one
                            // assistant, but superRow must already have an assist.
                            if (linkToAssist) {
                                connector.setLeader(superRow.getAssist()[0]);
                                connector.setEmployeeTarget(assistIds[0]);
                            } else {
                                connector.setLeader(superRowCol);
                                connector.setEmployeeTarget(temp[targetIndex]);
                            }
                            if (hasDuty) {
                                ISolidObject duty = new JalsaLioNode(sheet, 7, 1, masterTypes, mediator, 0);
                                addNodeWithType(shape, duty, connectorPos + 2, doAct, 9);
                                duty.setLeader(temp[targetIndex]);
                                node.setDuty(duty.getColumnNumber());
                            }
                            attachEmployees(shape, doAct, clonenode, targetNode);
                            setEmployees(doAct, superRow, temp);
                            updateJalsaLioLevel(jalsaLioType, node, type, error);
                            selectForEdit(node, false);
                        }
                    } else {
                        int assistPos = pos + 1 + (hasDuty ? 1 : 0);
                        int[] assistIds = assistCount == 0 ? null : new int[assistCount];
                        ISolidObject[] assistants = createNodes(shape, jalsaLioType, assistCount, doAct, sheet,
                                masterTypes, assistPos);
                        addNodeAt(shape, node, assistPos + assistCount, doAct);
                        temp[targetIndex] = node.getColumnNumber();
                        node.setNodeType(nodeType);
                        node.setLeader(superRowCol);
                        if (assistCount > 0 && assistants != null) {
                            for (int i = 0; i < assistCount; i++) {
                                assistants[i].setLeader(temp[targetIndex]);
                                assistIds[i] = assistants[i].getColumnNumber();
                            }
                            node.setAssist(assistIds);
                        }
                        if (hasDuty) {
                            ISolidObject duty = new JalsaLioNode(sheet, 7, 1, masterTypes, mediator, 0);
                            addNodeWithType(shape, duty, assistPos + 1, doAct, 9);
                            duty.setLeader(temp[targetIndex]);
                            node.setDuty(duty.getColumnNumber());
                        }
                        attachEmployees(shape, doAct, clonenode, targetNode);
                        setEmployees(doAct, shape, temp);
                        updateJalsaLioLevel(jalsaLioType, node, type, error);
                        selectForEdit(node, false);
                    }
                    // The connectors are refreshed even when no node was added.
                    PointUtil.updateConnectors(shape, doAct, linkToAssist);
                    break;
                }
            case 93:
            case 97:
                {
                    int nodeType = targetNode.getNodeType();
                    // Target node types 2 and 3 get a connector before the new node. Types 1 and 4
                    // place the node at elems - 1 in the shape. Any other node type adds nothing.
                    if (nodeType != 1 && nodeType != 4) {
                        if (nodeType != 2 && nodeType != 3) {
                            break;
                        }
                        int connectorPos = pos + 1;
                        ISolidObject connector = new JalsaLioNode(sheet, 1, 34, masterTypes, mediator, 0);
                        addNodeWithType(shape, connector, connectorPos, doAct, 8);
                        connector.setLeader(superRowCol);
                        addNodeAt(shape, node, connectorPos + 1, doAct);
                        temp[targetIndex] = node.getColumnNumber();
                        node.setLeader(superRowCol);
                        connector.setNodeType(nodeType);
                        node.setNodeType(nodeType);
                        connector.setEmployeeTarget(temp[targetIndex]);
                        attachEmployees(shape, doAct, clonenode, targetNode);
                        setEmployees(doAct, superRow, temp);
                        updateJalsaLioLevel(jalsaLioType, node, type, error);
                        selectForEdit(node, false);
                        break;
                    }
                    addNodeAt(shape, node, elems - 1, doAct);
                    temp[targetIndex] = node.getColumnNumber();
                    node.setNodeType(nodeType);
                    node.setLeader(superRowCol);
                    attachEmployees(shape, doAct, clonenode, targetNode);
                    setEmployees(doAct, shape, temp);
                    updateJalsaLioLevel(jalsaLioType, node, type, error);
                    selectForEdit(node, false);
                    break;
                }
            case 99:
                {
                    // The new node goes after the target's assists.
                    int nodePos = pos + 1 + targetNode.getAssistCount();
                    addNodeAt(shape, node, nodePos, doAct);
                    temp[targetIndex] = node.getColumnNumber();
                    node.setLeader(superRowCol);
                    // Top-level nodes get 6 assistants. Deeper down, index 1 gets 3, 0 and 4 get
                    // 2, 2 and 3 get 1, and higher indices get none.
                    int assistCount;
                    if (error == 0) {
                        assistCount = 6;
                    } else {
                        assistCount = targetIndex == 1 ? 3
                                : targetIndex != 0 && targetIndex != 4 ? targetIndex > 4 ? 0 : 1 : 2;
                    }
                    int[] assistIds = new int[assistCount];
                    for (int i = 0; i < assistCount; i++) {
                        ISolidObject assistant = new JalsaLioNode(sheet, 1, 3, masterTypes, mediator, 0);
                        addNodeWithType(shape, assistant, nodePos + i + 1, doAct, 6);
                        assistIds[i] = assistant.getColumnNumber();
                        assistant.setLeader(temp[targetIndex]);
                    }
                    attachEmployees(shape, doAct, clonenode, targetNode);
                    node.setAssist(assistIds);
                    setEmployees(doAct, superRow, temp);
                    updateJalsaLioLevel(jalsaLioType, node, type, error);
                    selectForEdit(node, false);
                    break;
                }
            case 100:
                {
                    addNodeAt(shape, node, pos + 4, doAct);
                    temp[targetIndex] = node.getColumnNumber();
                    node.setLeader(nodeCol0);
                    int[] childIds = new int[3];
                    for (int i = 0; i < 3; i++) {
                        ISolidObject child = new JalsaLioNode(sheet, 1, styleId, masterTypes, mediator, 0);
                        // Of the three children, the middle one is node type 5 and the outer two
                        // are type 7.
                        addNodeWithType(shape, child, pos + 5 + i, doAct, i == 1 ? 5 : 7);
                        childIds[i] = child.getColumnNumber();
                        child.setLeader(temp[targetIndex]);
                    }
                    node.setEmployee(childIds);
                    setEmployees(doAct, superRow, temp);
                    updateJalsaLioLevel(jalsaLioType, node, type, error);
                    selectForEdit(node, false);
                    break;
                }
            case 105:
                {
                    // If the grid still has a free cell and the slot at the insertion index has no
                    // data, that slot is edited instead of adding a node.
                    if (childLength < Math.max(arraySize, arraySize > 4 ? 9 : arraySize > 1 ? 4 : 1)
                            && targetRowchilds[targetIndex].getDataByPointer() == null) {
                        beginTextEdit(targetRowchilds[targetIndex], doAct, true);
                        updateJalsaLioLevel(jalsaLioType, targetRowchilds[targetIndex], targetIndex, error);
                        break;
                    }
                    // The grid capacity is 1 for an empty row, 4 for 1 to 3 slots, and 9 for 4 or
                    // more.
                    int capacity = arraySize >= 4 ? 9 : arraySize >= 1 ? 4 : 1;
                    // A four-slot row that is not full keeps its length, so the last entry drops
                    // off. A row below capacity grows to the capacity.
                    if (childLength < 4 && targetRowchilds.length == 4) {
                        temp = new int[result.length];
                        System.arraycopy(result, 0, temp, 0, targetIndex);
                        System.arraycopy(result, targetIndex, temp, targetIndex + 1, result.length - targetIndex - 1);
                    } else if (childLength < capacity && arraySize < capacity) {
                        temp = new int[capacity];
                        System.arraycopy(result, 0, temp, 0, targetIndex);
                        System.arraycopy(result, targetIndex, temp, targetIndex + 1, result.length - targetIndex);
                    }
                    addNodeAt(shape, node, targetIndex, doAct);
                    temp[targetIndex] = node.getColumnNumber();
                    node.setLeader(nodeCol0);
                    // Cells after the new node up to the capacity are filled with placeholders,
                    // whose data pointers are released.
                    if (childLength < capacity) {
                        // fill the remaining grid cells with placeholders
                        for (int i = childLength + 1; i < capacity; i++) {
                            ISolidObject placeholder = new JalsaLioNode(sheet, 7, styleId, masterTypes, mediator, 0);
                            addNodeAt(shape, placeholder, i, doAct);
                            temp[i] = placeholder.getColumnNumber();
                            placeholder.setLeader(nodeCol0);
                            releaseDataPointer(placeholder);
                        }
                    }
                    setEmployees(doAct, shape, temp);
                    updateJalsaLioLevel(jalsaLioType, node, type, error);
                    selectForEdit(node, false);
                    break;
                }
            case 108:
                {
                    ISolidObject movedChild = etype > 1 ? emps[1] : null;
                    addNodeAt(shape, node, pos + 1, doAct);
                    temp[targetIndex] = node.getColumnNumber();
                    node.setLeader(nodeCol0);
                    int childPos = targetIndex;
                    ISolidObject child = new JalsaLioNode(sheet, 1, 20, masterTypes, mediator, 0);
                    addNodeWithType(shape, child, childPos, doAct, 6);
                    child.setLeader(temp[targetIndex]);
                    if (movedChild != null) {
                        setEmployees(doAct, targetNode, new int[]{targetNode.getEmployee()[0]});
                        node.setEmployee(new int[]{child.getColumnNumber(), movedChild.getColumnNumber()});
                        doAct.add(new AssistShapeWrapper(movedChild));
                        movedChild.setLeader(temp[targetIndex]);
                    } else {
                        node.setEmployee(new int[]{child.getColumnNumber()});
                    }
                    setEmployees(doAct, superRow, temp);
                    updateJalsaLioLevel(jalsaLioType, node, type, error);
                    selectForEdit(node, false);
                    break;
                }
            case 109:
                {
                    int[] childIds = new int[3];
                    ISolidObject[] children = new ISolidObject[3];
                    children[0] = new JalsaLioNode(sheet, 1, 3, masterTypes, mediator, 0);
                    // The first child is placed counting back from the row length. With 5 slots
                    // and targetIndex 2 that is layer 3.
                    addNodeWithType(shape, children[0], result.length - targetIndex, doAct, 7);
                    addNodeAt(shape, node, pos + 3, doAct);
                    temp[targetIndex] = node.getColumnNumber();
                    node.setLeader(nodeCol0);
                    children[1] = new JalsaLioNode(sheet, 1, 20, masterTypes, mediator, 0);
                    addNodeWithType(shape, children[1], pos + 4, doAct, 7);
                    children[2] = new JalsaLioNode(sheet, 1, 20, masterTypes, mediator, 0);
                    addNodeWithType(shape, children[2], pos + 5, doAct, 7);
                    for (int i = 0; i < 3; i++) {
                        childIds[i] = children[i].getColumnNumber();
                        children[i].setLeader(temp[targetIndex]);
                    }
                    node.setEmployee(childIds);
                    setEmployees(doAct, shape, temp);
                    updateJalsaLioLevel(jalsaLioType, node, type, error);
                    selectForEdit(node, false);
                    break;
                }
            case 110:
                {
                    boolean withChild = temp.length > 4;
                    // A row with exactly four data nodes is rebalanced first. That changes layers,
                    // so pos is read again, and the new node then takes styleId as its type.
                    if (childLength == 4) {
                        rebalanceObjects(shape, doAct, sheet, masterTypes, targetRowchilds, true);
                        pos = shape.getLayer(targetNode);
                    }
                    int nodePos = pos + 1;
                    // Once the row exceeds four nodes, the new node gets a fresh child. Otherwise
                    // it takes the target's children.
                    if (withChild) {
                        symmetricNode = new JalsaLioNode(sheet, 1, 3, masterTypes, mediator, 0);
                        addNodeWithType(shape, symmetricNode, nodePos, doAct, 6);
                        nodePos++;
                    }
                    addNodeAt(shape, node, nodePos, doAct);
                    if (childLength == 4) {
                        node.changeType(styleId);
                        node.setShapeTypeSM(styleId);
                    }
                    temp[targetIndex] = node.getColumnNumber();
                    node.setLeader(nodeCol0);
                    if (withChild) {
                        symmetricNode.setLeader(temp[targetIndex]);
                        setEmployees(null, node, new int[]{symmetricNode.getColumnNumber()});
                    } else {
                        attachEmployees(shape, doAct, clonenode, targetNode);
                    }
                    setEmployees(doAct, shape, temp);
                    updateJalsaLioLevel(jalsaLioType, node, type, error);
                    selectForEdit(node, false);
                    break;
                }
            case 114:
                {
                    addNodeAt(shape, node, pos + 1, doAct);
                    temp[targetIndex] = node.getColumnNumber();
                    node.setLeader(superRowCol);
                    attachEmployees(shape, doAct, clonenode, targetNode);
                    // At the top level the target is moved by its child count. It then gets four
                    // placeholders at the four layers before pos, replacing its employees.
                    int placeholderCount = error == 0 ? 4 : 0;
                    if (placeholderCount == 4) {
                        doAct.add(shape.createMoveAction(targetNode, false, etype));
                        ISolidObject[] placeholders = new ISolidObject[placeholderCount];
                        int[] placeholderIds = new int[placeholderCount];
                        for (int i = 0; i < placeholderCount; i++) {
                            placeholders[i] = new JalsaLioNode(sheet, 7, 720, masterTypes, mediator, 0);
                            addNodeAt(shape, placeholders[i], pos - 4 + i, doAct);
                            releaseDataPointer(placeholders[i]);
                            placeholderIds[i] = placeholders[i].getColumnNumber();
                            placeholders[i].setLeader(nodeCol);
                        }
                        setEmployees(doAct, targetNode, placeholderIds);
                    }
                    setEmployees(doAct, superRow, temp);
                    updateJalsaLioLevel(jalsaLioType, node, type, error);
                    selectForEdit(node, false);
                    break;
                }
            case 116:
            case 117:
                {
                    // Any first child of the target moves to the new node, and the target is left
                    // with no employees.
                    ISolidObject movedChild = etype > 0 ? emps[0] : null;
                    addNodeAt(shape, node, pos + 1, doAct);
                    temp[targetIndex] = node.getColumnNumber();
                    node.setLeader(nodeCol0);
                    if (movedChild != null) {
                        setEmployees(doAct, targetNode, null);
                        node.setEmployee(new int[]{movedChild.getColumnNumber()});
                        doAct.add(new AssistShapeWrapper(movedChild));
                        movedChild.setLeader(temp[targetIndex]);
                        doAct.add(shape.createMoveAction(movedChild, true, 1));
                    } else {
                        node.setEmployee(null);
                    }
                    setEmployees(doAct, shape, temp);
                    updateJalsaLioLevel(jalsaLioType, node, type, error);
                    selectForEdit(node, false);
                    break;
                }
            case 119:
                {
                    int[] childIds = new int[2];
                    ISolidObject first = new JalsaLioNode(sheet, 1, 20, masterTypes, mediator, 0);
                    addNodeWithType(shape, first, targetIndex, doAct, 6);
                    ISolidObject variant = createShapeVariant(shape, doAct, sheet, masterTypes, targetIndex, pos + 1);
                    addNodeAt(shape, node, pos + 2, doAct);
                    temp[targetIndex] = node.getColumnNumber();
                    node.setLeader(nodeCol0);
                    childIds[0] = first.getColumnNumber();
                    childIds[1] = variant.getColumnNumber();
                    first.setLeader(temp[targetIndex]);
                    variant.setLeader(temp[targetIndex]);
                    node.setEmployee(childIds);
                    setEmployees(doAct, shape, temp);
                    updateJalsaLioLevel(jalsaLioType, node, type, error);
                    selectForEdit(node, false);
                    break;
                }
            case 120:
                {
                    ISolidObject movedChild = etype > 3 ? emps[3] : null;
                    ISolidObject[] children = new ISolidObject[3];
                    children[0] = new JalsaLioNode(sheet, 1, 712, masterTypes, mediator, 0);
                    addNodeWithType(shape, children[0], pos + 1, doAct, 7);
                    children[1] = new JalsaLioNode(sheet, 1, 1, masterTypes, mediator, 0);
                    addNodeWithType(shape, children[1], pos + 2, doAct, 7);
                    children[2] = createShapeVariant(shape, doAct, sheet, masterTypes, targetIndex, pos + 3);
                    addNodeAt(shape, node, pos + 4, doAct);
                    temp[targetIndex] = node.getColumnNumber();
                    node.setLeader(nodeCol0);
                    int[] childIds = new int[movedChild == null ? 3 : 4];
                    for (int i = 0; i < 3; i++) {
                        childIds[i] = children[i].getColumnNumber();
                        children[i].setLeader(temp[targetIndex]);
                    }
                    if (movedChild != null) {
                        int[] remaining = new int[3];
                        System.arraycopy(targetNode.getEmployee(), 0, remaining, 0, 3);
                        setEmployees(doAct, targetNode, remaining);
                        childIds[3] = movedChild.getColumnNumber();
                        doAct.add(new AssistShapeWrapper(movedChild));
                        movedChild.setLeader(temp[targetIndex]);
                    }
                    node.setEmployee(childIds);
                    setEmployees(doAct, shape, temp);
                    updateJalsaLioLevel(jalsaLioType, node, type, error);
                    selectForEdit(node, false);
                    break;
                }
            case 121:
                {
                    // The child count grows with position: inserting at index 2 gives 3 children.
                    int childCount = targetIndex + 1;
                    int[] childIds = new int[childCount];
                    ISolidObject[] children = new ISolidObject[childCount];
                    for (int i = 0; i < childCount; i++) {
                        children[i] = new JalsaLioNode(sheet, 1, 3, masterTypes, mediator, 0);
                        addNodeWithType(shape, children[i], pos + 1 + i, doAct, 7);
                    }
                    addNodeAt(shape, node, pos + childCount + 1, doAct);
                    temp[targetIndex] = node.getColumnNumber();
                    node.setLeader(nodeCol0);
                    for (int i = 0; i < childCount; i++) {
                        childIds[i] = children[i].getColumnNumber();
                        children[i].setLeader(temp[targetIndex]);
                    }
                    node.setEmployee(childIds);
                    setEmployees(doAct, shape, temp);
                    updateJalsaLioLevel(jalsaLioType, node, type, error);
                    selectForEdit(node, false);
                    break;
                }
            case 122:
            case 131:
                {
                    // childIds is sized by the target's child count, so the target must have at
                    // least two. A third child, if present, moves to the new node.
                    int childCount = targetNode.getEmployeeCount();
                    ISolidObject movedChild = childCount > 2 ? emps[2] : null;
                    ISolidObject[] children = new ISolidObject[2];
                    int firstStyle = jalsaLioType == 122 ? 1 : 20;
                    children[0] = new JalsaLioNode(sheet, 1, firstStyle, masterTypes, mediator, 0);
                    addNodeWithType(shape, children[0], pos + 1, doAct, 7);
                    children[1] = createShapeVariant(shape, doAct, sheet, masterTypes, targetIndex, pos + 2);
                    int[] childIds = new int[childCount];
                    childIds[0] = children[0].getColumnNumber();
                    childIds[1] = children[1].getColumnNumber();
                    addNodeAt(shape, node, pos + 3, doAct);
                    temp[targetIndex] = node.getColumnNumber();
                    node.setLeader(nodeCol0);
                    children[0].setLeader(temp[targetIndex]);
                    children[1].setLeader(temp[targetIndex]);
                    if (movedChild != null) {
                        int[] remaining = new int[2];
                        System.arraycopy(targetNode.getEmployee(), 0, remaining, 0, 2);
                        setEmployees(doAct, targetNode, remaining);
                        childIds[2] = movedChild.getColumnNumber();
                        doAct.add(new AssistShapeWrapper(movedChild));
                        movedChild.setLeader(temp[targetIndex]);
                        doAct.add(shape.createMoveAction(movedChild, true, 3));
                    }
                    node.setEmployee(childIds);
                    setEmployees(doAct, shape, temp);
                    updateJalsaLioLevel(jalsaLioType, node, type, error);
                    selectForEdit(node, false);
                    break;
                }
            case 130:
                {
                    int[] childIds = new int[3];
                    ISolidObject first = new JalsaLioNode(sheet, 1, 23, masterTypes, mediator, 0);
                    addNodeWithType(shape, first, pos + 2, doAct, 6);
                    ISolidObject variant = createShapeVariant(shape, doAct, sheet, masterTypes, targetIndex, pos + 3);
                    addNodeAt(shape, node, pos + 4, doAct);
                    temp[targetIndex] = node.getColumnNumber();
                    node.setLeader(nodeCol0);
                    ISolidObject last = new JalsaLioNode(sheet, 1, 3, masterTypes, mediator, 0);
                    addNodeWithType(shape, last, pos + 5, doAct, 6);
                    childIds[0] = first.getColumnNumber();
                    childIds[1] = variant.getColumnNumber();
                    childIds[2] = last.getColumnNumber();
                    first.setLeader(temp[targetIndex]);
                    variant.setLeader(temp[targetIndex]);
                    last.setLeader(temp[targetIndex]);
                    node.setEmployee(childIds);
                    setEmployees(doAct, shape, temp);
                    updateJalsaLioLevel(jalsaLioType, node, type, error);
                    selectForEdit(node, false);
                    break;
                }
            case 132:
                {
                    // Children are added variant first. The employee list follows that layer
                    // order, with the variant at index 0.
                    int[] childIds = new int[2];
                    ISolidObject variant = createShapeVariant(shape, doAct, sheet, masterTypes, targetIndex, pos + 1);
                    ISolidObject second = new JalsaLioNode(sheet, 1, 20, masterTypes, mediator, 0);
                    addNodeWithType(shape, second, pos + 2, doAct, 6);
                    addNodeAt(shape, node, pos + 3, doAct);
                    temp[targetIndex] = node.getColumnNumber();
                    node.setLeader(nodeCol0);
                    second.setLeader(temp[targetIndex]);
                    variant.setLeader(temp[targetIndex]);
                    childIds[1] = second.getColumnNumber();
                    childIds[0] = variant.getColumnNumber();
                    node.setEmployee(childIds);
                    setEmployees(doAct, shape, temp);
                    updateJalsaLioLevel(jalsaLioType, node, type, error);
                    selectForEdit(node, false);
                    break;
                }
            case 133:
                {
                    int childCount = 5;
                    int[] childIds = new int[childCount];
                    ISolidObject[] children = new JalsaLioNode[childCount];
                    // The variant comes before the new node. The four plain children follow at pos
                    // + 8 to pos + 11.
                    children[0] = createShapeVariant(shape, doAct, sheet, masterTypes, targetIndex, pos + 5);
                    addNodeAt(shape, node, pos + 6, doAct);
                    temp[targetIndex] = node.getColumnNumber();
                    for (int i = 1; i < childCount; i++) {
                        children[i] = new JalsaLioNode(sheet, 1, 713, masterTypes, mediator, 0);
                        addNodeWithType(shape, children[i], pos + 7 + i, doAct, 6);
                    }
                    for (int i = 0; i < childCount; i++) {
                        childIds[i] = children[i].getColumnNumber();
                        children[i].setLeader(temp[targetIndex]);
                    }
                    node.setLeader(nodeCol0);
                    node.setEmployee(childIds);
                    setEmployees(doAct, shape, temp);
                    updateJalsaLioLevel(jalsaLioType, node, type, error);
                    selectForEdit(node, false);
                    break;
                }
            case 134:
                {
                    // The children's layers depend only on the insertion index: index 2 puts them
                    // at 9, 10 and 11.
                    int childPos = 3 * (targetIndex + 1);
                    ISolidObject[] children = new ISolidObject[3];
                    children[0] = new JalsaLioNode(sheet, 1, 23, masterTypes, mediator, 0);
                    addNodeWithType(shape, children[0], childPos, doAct, 6);
                    children[1] = new JalsaLioNode(sheet, 1, 3, masterTypes, mediator, 0);
                    addNodeWithType(shape, children[1], childPos + 1, doAct, 6);
                    children[2] = createShapeVariant(shape, doAct, sheet, masterTypes, targetIndex, childPos + 2);
                    addNodeAt(shape, node, pos + 4, doAct);
                    temp[targetIndex] = node.getColumnNumber();
                    node.setLeader(nodeCol0);
                    children[0].setLeader(temp[targetIndex]);
                    children[1].setLeader(temp[targetIndex]);
                    children[2].setLeader(temp[targetIndex]);
                    setEmployees(null, node,
                            new int[]{children[0].getColumnNumber(), children[1].getColumnNumber(),
                            children[2].getColumnNumber()});
                    setEmployeesAndAssists(doAct, shape, temp, null);
                    updateJalsaLioLevel(jalsaLioType, node, type, error);
                    selectForEdit(node, false);
                    break;
                }
            // Types without a case add nothing. The clone is never added to the shape.
            default:
                break;
        }
        // This runs after every case, including the ones that add nothing. The method returns true
        // on every path.
        PointUtil.adjustJalsaLioNodes(shape, doAct, mediator, this);
        return true;
    }
}
