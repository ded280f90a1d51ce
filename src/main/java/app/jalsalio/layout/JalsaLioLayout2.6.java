package app.jalsalio.layout;

import app.editor2.ActionList;
import app.model.shape.JalsaLioNode;
import app.model.shape.JalsaLioShape;
import app.jalsalio.layout.edit.AssistShapeWrapper;
import app.jalsalio.layout.edit.NodeTextEdit;
import emo.doors.Item;
import emo.interfaces.graphics.IShapeMediator;
import emo.interfaces.graphics.ISolidObject;
import emo.system.link.ClipItem;

import java.awt.Color;

/**
 * Static helpers that restructure a JalsaLio node hierarchy. Promotion rewrites leader and
 * employee links and records its steps in the given action list.
 */
public class JalsaLioLayout2 {

    /**
     * Promotes {@code node} one level: it moves under its leader's leader, right after its old
     * leader, and the siblings that followed it become its employees.
     *
     * @return the kind of promotion, or a negative value when it cannot be done
     */
    protected static int promoteNode(JalsaLioShape shape, ISolidObject node, IShapeMediator mediator, ActionList actions, boolean requireSimple, JalsaLioEditor editor) {
        int jalsaLio_Type = shape.getJalsaLio_Type();
        int columnNumber = shape.getColumnNumber();
        int leader = node.getLeader();
        // level ends as the depth of the old leader below the shape root. A leader that is a
        // direct child of the root gives level 1, with topNode equal to that leader. A node
        // directly under the root leaves level 0 and topNode null.
        int level = 0;
        ISolidObject leaderObject = node.getLeaderObject();
        ISolidObject topNode = null;
        // Walk up to the shape root; topNode ends as the ancestor right below it.
        if (columnNumber != leader) {
            int ancestorColumn = leader;
            ISolidObject ancestor = leaderObject;
            // The loop ends only when a column equal to the shape's own column number is reached,
            // one leader step per turn.
            while (ancestorColumn != columnNumber) {
                topNode = ancestor;
                ancestor = ancestor.getLeaderObject();
                ancestorColumn = ancestor.getColumnNumber();
                level++;
            }
        }
        int nodeColumn = node.getColumnNumber();
        ISolidObject[] employeeObjects = leaderObject.getEmployeeObjects();
        // siblings is employeeObjects passed through filterDataNodes, and nodeIndex and
        // siblingCount below come from it.
        ISolidObject[] siblings = filterDataNodes(employeeObjects);
        int siblingCount = siblings == null ? 0 : siblings.length;
        // Stays -1 when the node's column is not among the filtered siblings. It is an index into
        // that filtered list.
        int nodeIndex = -1;
        for (int i = 0; i < siblingCount; i++) {
            if (nodeColumn == siblings[i].getColumnNumber()) {
                nodeIndex = i;
                break;
            }
        }
        int[] employee = leaderObject.getEmployee();
        // When the node hangs directly under the root (topNode null), its own index stands in for
        // the branch index. It also stays nodeIndex if topNode's column is not in the root list.
        int topIndex = nodeIndex;
        int[] rootEmployees = shape.getEmployee();
        int rootCount = rootEmployees.length;
        if (topNode != null) {
            for (int i = 0; i < rootCount; i++) {
                if (topNode.getColumnNumber() == rootEmployees[i]) {
                    topIndex = i;
                    break;
                }
            }
        }
        // children is the node's employee objects passed through the same filter. childCount is 0
        // when that yields null.
        ISolidObject[] childObjects = node.getEmployeeObjects();
        ISolidObject[] children = filterDataNodes(childObjects);
        int childCount = children == null ? 0 : children.length;
        long[] range = NodeClipHelper.getLevelRange(mediator, topIndex, node, false, -1, level, jalsaLio_Type);
        if (range != null) {
            // The range can only raise level, never lower it.
            level = Math.max(level, (int) range[0]);
        }
        int kind = LayoutSupport.getPromoteKind(jalsaLio_Type, level, nodeIndex, childCount, topIndex);
        // With no action list or no editor, nothing is changed and only the promotion kind is
        // returned.
        if (actions != null && editor != null) {
            if (kind < 0) {
                return kind;
            }
            // requireSimple accepts only kind 0, which refreshes the node in place. Every
            // restructuring kind gives -1 here.
            if (requireSimple && kind != 0) {
                return -1;
            }
            // Kind 0 keeps the structure and only refreshes the node.
            if (kind == 0) {
                editor.refreshNode(jalsaLio_Type, node, topIndex, false);
                return kind;
            }
            // A node promoted from level 1 becomes a root child placed after its old branch, so
            // the root gains one slot. For example, level 1, topIndex 2 and 4 root employees give
            // position 3 of 5. Deeper promotions keep the branch's own position and count.
            int position = level == 1 ? topIndex + 1 : topIndex;
            int positionCount = level == 1 ? rootCount + 1 : rootCount;
            Item cellObjectSheet = shape.getCellObjectSheet();
            int[] activeMasterLibs = mediator.getActiveMasterLibs();
            if (kind == 1) {
                // Returning here, before prepareNode, leaves the node untouched when there is
                // nothing to insert.
                ClipItem[] items = NodeClipHelper.getClipItems(node, mediator, 7);
                if (items == null) {
                    return -1;
                }
                LayoutSupport.prepareNode((JalsaLioNode) node);
                int itemCount = items == null ? 0 : items.length;
                NodeStyler styler = new NodeStyler(shape);
                // Each insert lands directly after the node and pushes earlier inserts right.
                // Walking the items backwards therefore leaves them in their original order: for
                // items A, B, C the list grows as C, then B C, then A B C.
                for (int i = itemCount - 1; i >= 0; i--) {
                    editor.insertNodeAfter(shape, node, false, actions, 2, node);
                    // The freshly inserted node is always read back from the slot right after the
                    // promoted node in the leader's list.
                    ISolidObject newNode = leaderObject.getEmployeeObjects()[nodeIndex + 1];
                    Color color = styler.getNodeColor(newNode, position, level - 1, 0);
                    int style = NodeStyler.getNodeStyle(jalsaLio_Type, positionCount, position, level, 0, (JalsaLioNode) newNode, shape.isLayoutFromLeftToRight());
                    editor.applyClipItem(jalsaLio_Type, newNode, items[i], style, color, level - 1, true);
                    mediator.deSelectAll(false);
                }
                if (itemCount == 1) {
                    editor.selectForEdit(leaderObject.getEmployeeObjects()[nodeIndex + 1], true);
                } else {
                    ISolidObject[] newSiblings = leaderObject.getEmployeeObjects();
                    for (int i = 0; i < itemCount; i++) {
                        mediator.select(newSiblings[nodeIndex + 1 + i], i == 0, false, false);
                    }
                }
            } else if (kind != 2 && kind != 4) {
                // Kind 3 keeps the node itself and moves it under the grand leader, next to its
                // old leader.
                if (kind == 3) {
                    ISolidObject grandLeader = leaderObject.getLeaderObject();
                    int[] grandEmployees = grandLeader.getEmployee();
                    int grandCount = grandEmployees.length;
                    int leaderIndex = -1;
                    for (int i = 0; i < grandCount; i++) {
                        if (leader == grandEmployees[i]) {
                            leaderIndex = i;
                            break;
                        }
                    }
                    int[] newGrandEmployees = new int[grandCount + 1];
                    // Inserts the node's id right after its old leader. For example, [a, L, b]
                    // with leaderIndex 1 gives [a, L, n, b]. If the leader is not found
                    // (leaderIndex -1), the first copy moves nothing, the second shifts the whole
                    // list right by one, and n ends at index 0.
                    System.arraycopy(grandEmployees, 0, newGrandEmployees, 0, leaderIndex + 1);
                    System.arraycopy(grandEmployees, leaderIndex + 1, newGrandEmployees, leaderIndex + 2, grandCount - leaderIndex - 1);
                    newGrandEmployees[leaderIndex + 1] = nodeColumn;
                    node.setLeader(grandLeader.getColumnNumber());
                    // The new shape type depends on the node's slot after the old leader and on
                    // its new level.
                    int shapeType = NodeStyler.getShapeType(jalsaLio_Type, leaderIndex + 1, level - 1, siblingCount);
                    actions.addAction(new AssistShapeWrapper(node));
                    node.changeType(shapeType);
                    node.setShapeTypeSM(shapeType);
                    editor.setEmployees(actions, grandLeader, newGrandEmployees);
                    // Siblings after the node move under it. For example, 5 siblings with
                    // nodeIndex 2 give followingCount 2.
                    int followingCount = siblingCount - nodeIndex - 1;
                    if (followingCount > 0) {
                        ClipItem item = NodeClipHelper.getClipItem(jalsaLio_Type, node, true, mediator, 1, topIndex);
                        if (item != null) {
                            ISolidObject child = addNode(shape, node, false, actions, false, 1, mediator, editor);
                            if (child != null && item != null) {
                                editor.applyItemText(jalsaLio_Type, child, false, item, topIndex, -1, false);
                            }
                            // Re-read so childObjects includes the child just added. nodeEmployees
                            // below is also read after the add, so ownCount counts that child and
                            // the shiftLevel loop indexes line up.
                            childObjects = node.getEmployeeObjects();
                        }
                        int[] nodeEmployees = node.getEmployee();
                        int ownCount = nodeEmployees == null ? 0 : nodeEmployees.length;
                        // The node's own employees come first and the moved siblings follow in
                        // their old order. For example, 1 own employee and 2 following siblings
                        // give [own0, s3, s4].
                        int[] newEmployees = new int[ownCount + siblingCount - nodeIndex - 1];
                        for (int i = siblingCount - 1; i > nodeIndex; i--) {
                            employeeObjects[i].setLeader(nodeColumn);
                            if (jalsaLio_Type == 11) {
                                actions.addAction(shape.moveLayer(employeeObjects[i], true, 1));
                            }
                        }
                        if (ownCount > 0) {
                            System.arraycopy(nodeEmployees, 0, newEmployees, 0, nodeEmployees.length);
                        }
                        System.arraycopy(employee, nodeIndex + 1, newEmployees, ownCount, followingCount);
                        editor.setEmployees(actions, node, newEmployees);
                        if (jalsaLio_Type == 11) {
                            actions.addAction(shape.moveLayer(node, true, followingCount + 1));
                        } else if (jalsaLio_Type != 30) {
                            // Each existing child of the node is shifted by followingCount + 1 and
                            // the node itself by followingCount. Types 11 and 30 skip this: type
                            // 11 moves layers instead, and type 30 shifts below.
                            if (ownCount > 0) {
                                for (int i = ownCount - 1; i >= 0; i--) {
                                    editor.shiftLevel(shape, actions, childObjects[i], followingCount + 1);
                                }
                            }
                            editor.shiftLevel(shape, actions, node, followingCount);
                        }
                    } else {
                        if (jalsaLio_Type == 11) {
                            actions.addAction(shape.moveLayer(node, true, 1));
                        }
                        ClipItem item = NodeClipHelper.getClipItem(jalsaLio_Type, node, true, mediator, 1, topIndex);
                        ISolidObject child = null;
                        if (jalsaLio_Type == 11 || jalsaLio_Type == 29 || item != null) {
                            // Mode 1 is used when a child clip item exists, otherwise mode 2.
                            child = addNode(shape, node, false, actions, false, item != null ? 1 : 2, mediator, editor);
                            if (child != null && item != null) {
                                editor.applyItemText(jalsaLio_Type, child, false, item, topIndex, -1, false);
                            }
                        }
                        if (child != null) {
                            // The node's employee list becomes the new child alone, or null when
                            // no child was added.
                            editor.setEmployees(actions, node, new int[]{child.getColumnNumber()});
                        } else {
                            editor.setEmployees(actions, node, null);
                        }
                    }
                    if (jalsaLio_Type == 30) {
                        // Type 30 shifts the node and every sibling that followed it back by
                        // nodeIndex + 1. For example, nodeIndex 2 gives a shift of -3.
                        int shift = nodeIndex + 1;
                        editor.shiftLevel(shape, actions, node, -shift);
                        for (int i = nodeIndex + 1; i < siblingCount; i++) {
                            editor.shiftLevel(shape, actions, employeeObjects[i], -shift);
                        }
                    }
                    // The old leader keeps only the siblings before the node. For example, [s0,
                    // s1, n, s3] with nodeIndex 2 leaves [s0, s1]. With nodeIndex 0 every sibling
                    // has moved, so the leader is left with no employees.
                    if (nodeIndex > 0) {
                        int[] remaining = new int[nodeIndex];
                        System.arraycopy(employee, 0, remaining, 0, nodeIndex);
                        editor.setEmployees(actions, leaderObject, remaining);
                    } else {
                        editor.setEmployees(actions, leaderObject, null);
                        // Types 11 and 29 give the emptied leader a new child rather than leaving
                        // it bare.
                        if (jalsaLio_Type == 11 || jalsaLio_Type == 29) {
                            addNode(shape, leaderObject, false, actions, false, 2, mediator, editor);
                        }
                    }
                    // The node now sits one level higher, hence level - 1.
                    JalsaLioEditor.updateNodeLevel(jalsaLio_Type, node, position, level - 1);
                    editor.selectForEdit(node, true);
                } else if (level == 1 && (jalsaLio_Type == 8 || jalsaLio_Type == 22)) {
                    ISolidObject grandLeader = leaderObject.getLeaderObject();
                    int[] grandEmployees = grandLeader.getEmployee();
                    int grandCount = grandEmployees.length;
                    int leaderIndex = -1;
                    for (int i = 0; i < grandCount; i++) {
                        if (leader == grandEmployees[i]) {
                            leaderIndex = i;
                            break;
                        }
                    }
                    int[] newGrandEmployees = new int[grandCount + 1];
                    System.arraycopy(grandEmployees, 0, newGrandEmployees, 0, leaderIndex + 1);
                    System.arraycopy(grandEmployees, leaderIndex + 1, newGrandEmployees, leaderIndex + 2, grandCount - leaderIndex - 1);
                    newGrandEmployees[leaderIndex + 1] = nodeColumn;
                    actions.addAction(new AssistShapeWrapper(node));
                    node.setLeader(grandLeader.getColumnNumber());
                    editor.setEmployees(actions, grandLeader, newGrandEmployees);
                    if (childObjects != null) {
                        // For types 8 and 22 the node's existing children are removed, and the
                        // following siblings become its only employees.
                        actions.addAction(shape.removeObjects(childObjects, 0));
                    }
                    int followingCount = siblingCount - nodeIndex - 1;
                    if (followingCount > 0) {
                        int[] newEmployees = new int[siblingCount - nodeIndex - 1];
                        // Following siblings are re-led to the node before it takes their ids.
                        for (int i = nodeIndex + 1; i < siblingCount; i++) {
                            employeeObjects[i].setLeader(nodeColumn);
                        }
                        System.arraycopy(employee, nodeIndex + 1, newEmployees, 0, followingCount);
                        // Set directly on the node, unlike the grand leader's list, which goes
                        // through editor.setEmployees.
                        node.setEmployee(newEmployees);
                        actions.addAction(shape.moveLayer(node, true, followingCount));
                    } else {
                        node.setEmployee(null);
                    }
                    if (nodeIndex > 0) {
                        int[] remaining = new int[nodeIndex];
                        System.arraycopy(employee, 0, remaining, 0, nodeIndex);
                        editor.setEmployees(actions, leaderObject, remaining);
                    } else {
                        editor.setEmployees(actions, leaderObject, null);
                    }
                    int assistCount = node.getAssistCount();
                    // A promoted type-8 node without assists gets two new ones.
                    if (jalsaLio_Type == 8 && assistCount == 0) {
                        int shapeType = node.getShapeType();
                        int layer = shape.getLayer(node);
                        int[] assists = new int[2];
                        for (int i = 0; i < 2; i++) {
                            // Both assists take the node's shape type. They are placed at the
                            // node's layer and the one after it, and each is led by the node.
                            ISolidObject assist = new JalsaLioNode(cellObjectSheet, 1, shapeType, activeMasterLibs,
                                    mediator, 0);
                            editor.addShape(shape, assist, layer + i, actions, 6);
                            assists[i] = assist.getColumnNumber();
                            assist.setLeader(nodeColumn);
                        }
                        node.setAssist(assists);
                    }
                    JalsaLioEditor.updateNodeLevel(jalsaLio_Type, node, position, level - 1);
                    editor.selectForEdit(node, true);
                } else if (jalsaLio_Type == 53) {
                    ISolidObject grandLeader = leaderObject.getLeaderObject();
                    int[] grandEmployees = grandLeader.getEmployee();
                    int grandCount = grandEmployees.length;
                    int leaderIndex = -1;
                    for (int i = 0; i < grandCount; i++) {
                        if (leader == grandEmployees[i]) {
                            leaderIndex = i;
                            break;
                        }
                    }
                    int[] newGrandEmployees = new int[grandCount + 1];
                    System.arraycopy(grandEmployees, 0, newGrandEmployees, 0, leaderIndex + 1);
                    System.arraycopy(grandEmployees, leaderIndex + 1, newGrandEmployees, leaderIndex + 2, grandCount - leaderIndex - 1);
                    newGrandEmployees[leaderIndex + 1] = nodeColumn;
                    actions.addAction(new AssistShapeWrapper(node));
                    node.setLeader(grandLeader.getColumnNumber());
                    editor.setEmployees(actions, grandLeader, newGrandEmployees);
                    ClipItem item = NodeClipHelper.getClipItem(jalsaLio_Type, node, true, mediator, 1, position);
                    ISolidObject child = null;
                    if (item != null) {
                        child = addNode(shape, node, false, actions, false, 1, mediator, editor);
                    }
                    if (child != null && item != null) {
                        editor.applyItemText(jalsaLio_Type, child, false, item, position, -1, false);
                    }
                    // An added child takes slot 0 and the following siblings come after it. For
                    // example, a child plus nodeIndex 1 of 4 siblings gives [child, s2, s3].
                    int employeeCount = siblingCount - nodeIndex - 1 + (child != null ? 1 : 0);
                    if (employeeCount > 0) {
                        int[] newEmployees = new int[employeeCount];
                        int start = 0;
                        if (child != null) {
                            newEmployees[0] = child.getColumnNumber();
                            start = 1;
                        }
                        if (siblingCount - nodeIndex - 1 > 0) {
                            for (int i = nodeIndex + 1; i < siblingCount; i++) {
                                employeeObjects[i].setLeader(nodeColumn);
                            }
                            System.arraycopy(employee, nodeIndex + 1, newEmployees, start, siblingCount - nodeIndex - 1);
                        }
                        if (childObjects != null) {
                            actions.addAction(shape.removeObjects(childObjects, 0));
                        }
                        node.setEmployee(newEmployees);
                    } else if (level == 1) {
                        if (childObjects != null) {
                            actions.addAction(shape.removeObjects(childObjects, 0));
                        }
                        node.setEmployee(null);
                    }
                    if (nodeIndex > 0) {
                        int[] remaining = new int[nodeIndex];
                        System.arraycopy(employee, 0, remaining, 0, nodeIndex);
                        editor.setEmployees(actions, leaderObject, remaining);
                    } else {
                        editor.setEmployees(actions, leaderObject, null);
                    }
                    JalsaLioEditor.updateNodeLevel(jalsaLio_Type, node, position, level - 1);
                    editor.selectForEdit(node, true);
                } else if (jalsaLio_Type == 82) {
                    ClipItem item = NodeClipHelper.getClipItem(jalsaLio_Type, node, true, mediator, 0, topIndex);
                    if (item == null) {
                        return -1;
                    }
                    LayoutSupport.prepareNode((JalsaLioNode) node);
                    ISolidObject grandLeader = leaderObject.getLeaderObject();
                    int[] grandEmployees = grandLeader.getEmployee();
                    int grandCount = grandEmployees.length;
                    int leaderIndex = -1;
                    for (int i = 0; i < grandCount; i++) {
                        if (leader == grandEmployees[i]) {
                            leaderIndex = i;
                            break;
                        }
                    }
                    // The node is not moved itself. A new node is inserted after the old leader,
                    // takes the clip content, and receives the moved employees. The old node and
                    // its children are removed below.
                    editor.insertNodeAfter(shape, leaderObject, false, actions, 2, node);
                    ISolidObject newNode = grandLeader.getEmployeeObjects()[leaderIndex + 1];
                    Color color = new NodeStyler(shape).getNodeColor(newNode, position, level - 1, 0);
                    editor.applyClipItem(jalsaLio_Type, newNode, item,
                            NodeStyler.getNodeStyle(jalsaLio_Type, positionCount, position, level, 0, (JalsaLioNode) newNode, shape.isLayoutFromLeftToRight()), color,
                            level - 1, false);
                    ClipItem childItem = NodeClipHelper.getClipItem(jalsaLio_Type, newNode, true, mediator, 1, position);
                    ISolidObject child = null;
                    if (childItem != null) {
                        child = addNode(shape, newNode, false, actions, false, 1, mediator, editor);
                    }
                    if (child != null && childItem != null) {
                        editor.applyItemText(jalsaLio_Type, child, false, childItem, position, -1, false);
                    }
                    int childSlot = child != null ? 1 : 0;
                    int followingCount = siblingCount - nodeIndex - 1;
                    int total = childSlot + followingCount;
                    if (total > 0) {
                        int newColumn = newNode.getColumnNumber();
                        int[] newEmployees = new int[total];
                        // The new child goes into slot 0 only when the old node had no data
                        // children.
                        if (childCount == 0 && child != null) {
                            newEmployees[0] = child.getColumnNumber();
                        }
                        if (followingCount > 0) {
                            for (int i = siblingCount - 1; i > nodeIndex; i--) {
                                actions.addAction(new AssistShapeWrapper(employeeObjects[i]));
                                employeeObjects[i].setLeader(newColumn);
                                // Requires each following sibling to have at least one employee
                                // object. The first of these is moved by nodeIndex + 1 layers.
                                actions.addAction(shape.moveLayer(employeeObjects[i].getEmployeeObjects()[0], true, nodeIndex + 1));
                            }
                            System.arraycopy(employee, nodeIndex + 1, newEmployees, childSlot, followingCount);
                            actions.addAction(shape.moveLayer(newNode, false, followingCount));
                        }
                        editor.setEmployees(actions, newNode, newEmployees);
                    }
                    if (childObjects != null) {
                        actions.addAction(shape.removeObjects(childObjects, 0));
                    }
                    // Removed after its children and its employee ids have been handled.
                    actions.addAction(shape.removeObject(node, 0));
                    if (nodeIndex > 0) {
                        int[] remaining = new int[nodeIndex];
                        System.arraycopy(employee, 0, remaining, 0, nodeIndex);
                        editor.setEmployees(actions, leaderObject, remaining);
                    } else {
                        editor.setEmployees(actions, leaderObject, null);
                    }
                    editor.selectForEdit(newNode, true);
                } else if (kind == 7) {
                    ISolidObject grandLeader = leaderObject.getLeaderObject();
                    // The clip items and the node's own restyle apply only when prepareNode
                    // reports true. Otherwise the lists read earlier stay in use.
                    if (LayoutSupport.prepareNode((JalsaLioNode) node)) {
                        ClipItem item = NodeClipHelper.getClipItem(jalsaLio_Type, node, true, mediator, 3, topIndex);
                        ClipItem[] items = NodeClipHelper.getClipItems(node, mediator, 3);
                        int itemCount = items == null ? 0 : items.length;
                        NodeStyler styler = new NodeStyler(shape);
                        // Reverse order for the same reason as in kind 1: every insert goes
                        // straight after the node, so the last item must go in first.
                        for (int i = itemCount - 1; i >= 0; i--) {
                            editor.insertNodeAfter(shape, node, false, actions, 2, node);
                            ISolidObject newNode = leaderObject.getEmployeeObjects()[nodeIndex + 1];
                            Color color = styler.getNodeColor(newNode, 0, level, 0);
                            int style = NodeStyler.getNodeStyle(jalsaLio_Type, positionCount, position, level, 0, (JalsaLioNode) newNode, shape.isLayoutFromLeftToRight());
                            editor.applyClipItem(jalsaLio_Type, newNode, items[i], style, color, level, true);
                        }
                        editor.applyClipItem(jalsaLio_Type, node, item, 0, styler.getNodeColor(node, nodeIndex + 1, level - 1, 0), level - 1, true);
                        ((JalsaLioNode) node).setPending(false);
                        // The inserts above added siblings to the leader, so its employee ids,
                        // objects and siblingCount are read again. The new nodes then count as
                        // following siblings and move under the promoted node with the rest. From
                        // here on, siblingCount is the length of the unfiltered id list, not of
                        // the filtered list.
                        employee = leaderObject.getEmployee();
                        siblingCount = employee.length;
                        employeeObjects = leaderObject.getEmployeeObjects();
                    }
                    int[] grandEmployees = grandLeader.getEmployee();
                    int grandCount = grandEmployees.length;
                    int leaderIndex = -1;
                    for (int i = 0; i < grandCount; i++) {
                        if (leader == grandEmployees[i]) {
                            leaderIndex = i;
                            break;
                        }
                    }
                    int[] newGrandEmployees = new int[grandCount + 1];
                    System.arraycopy(grandEmployees, 0, newGrandEmployees, 0, leaderIndex + 1);
                    System.arraycopy(grandEmployees, leaderIndex + 1, newGrandEmployees, leaderIndex + 2, grandCount - leaderIndex - 1);
                    newGrandEmployees[leaderIndex + 1] = nodeColumn;
                    actions.addAction(new AssistShapeWrapper(node));
                    node.setLeader(grandLeader.getColumnNumber());
                    int shapeType = NodeStyler.getShapeType(jalsaLio_Type, leaderIndex + 1, level - 1, siblingCount);
                    node.changeType(shapeType);
                    node.setShapeTypeSM(shapeType);
                    editor.setEmployees(actions, grandLeader, newGrandEmployees);
                    int followingCount = siblingCount - nodeIndex - 1;
                    if (followingCount > 0) {
                        int[] nodeEmployees = node.getEmployee();
                        int ownCount = nodeEmployees == null ? 0 : nodeEmployees.length;
                        // Moves the old leader by siblingCount - nodeIndex layers, which is
                        // followingCount + 1.
                        actions.addAction(shape.moveLayer(leaderObject, false, siblingCount - nodeIndex));
                        int[] newEmployees = new int[ownCount + siblingCount - nodeIndex - 1];
                        for (int i = nodeIndex + 1; i < siblingCount; i++) {
                            employeeObjects[i].setLeader(nodeColumn);
                        }
                        if (ownCount > 0) {
                            System.arraycopy(nodeEmployees, 0, newEmployees, 0, ownCount);
                        }
                        System.arraycopy(employee, nodeIndex + 1, newEmployees, ownCount, followingCount);
                        editor.setEmployees(actions, node, newEmployees);
                        actions.addAction(shape.moveLayer(node, true, followingCount));
                    }
                    if (nodeIndex > 0) {
                        int[] remaining = new int[nodeIndex];
                        System.arraycopy(employee, 0, remaining, 0, nodeIndex);
                        editor.setEmployees(actions, leaderObject, remaining);
                    } else {
                        editor.setEmployees(actions, leaderObject, null);
                    }
                    // Kind 7 runs a full layout update before the level refresh.
                    editor.updateLayout(shape, actions);
                    JalsaLioEditor.updateNodeLevel(jalsaLio_Type, node, position, level - 1);
                    editor.selectForEdit(node, true);
                } else if (kind == 6) {
                    LayoutSupport.prepareNode((JalsaLioNode) node);
                    ISolidObject grandLeader = leaderObject.getLeaderObject();
                    int[] grandEmployees = grandLeader.getEmployee();
                    int grandCount = grandEmployees.length;
                    int leaderIndex = -1;
                    for (int i = 0; i < grandCount; i++) {
                        if (leader == grandEmployees[i]) {
                            leaderIndex = i;
                            break;
                        }
                    }
                    int[] newGrandEmployees = new int[grandCount + 1];
                    System.arraycopy(grandEmployees, 0, newGrandEmployees, 0, leaderIndex + 1);
                    System.arraycopy(grandEmployees, leaderIndex + 1, newGrandEmployees, leaderIndex + 2, grandCount - leaderIndex - 1);
                    newGrandEmployees[leaderIndex + 1] = nodeColumn;
                    actions.addAction(new AssistShapeWrapper(node));
                    node.setLeader(grandLeader.getColumnNumber());
                    editor.setEmployees(actions, grandLeader, newGrandEmployees);
                    // Types 88 to 97 are passed as inRange, and types 90 and 91 re-lead matches to
                    // the first assist instead of the node.
                    boolean inRange = jalsaLio_Type >= 88 && jalsaLio_Type <= 97;
                    boolean useAssist = jalsaLio_Type == 91 || jalsaLio_Type == 90;
                    if ((jalsaLio_Type == 93 || jalsaLio_Type == 97) && level == 1) {
                        // Moves the node by the layer distance to its old leader. For example,
                        // node layer 9 and leader layer 4 give 5.
                        actions.addAction(shape.moveLayer(node, false, shape.getLayer(node) - shape.getLayer(leaderObject)));
                    }
                    ISolidObject match = findMatchingChild(shape, node, inRange, useAssist);
                    if (match != null) {
                        if (level == 1) {
                            // At level 1 the node's match is removed. Deeper, it is re-led to the
                            // grand leader, or to the grand leader's first assist, which must then
                            // exist.
                            actions.addAction(shape.removeObject(match, 0));
                        } else {
                            match.setLeader(useAssist ? grandLeader.getAssist()[0] : grandLeader.getColumnNumber());
                        }
                    }
                    // The node's filtered children come first, then the following siblings. For
                    // example, 2 children with nodeIndex 1 of 4 siblings give 4 employees.
                    int employeeCount = childCount + siblingCount - nodeIndex - 1;
                    if (employeeCount > 0) {
                        int[] newEmployees = new int[employeeCount];
                        for (int i = 0; i < childCount; i++) {
                            newEmployees[i] = children[i].getColumnNumber();
                        }
                        if (siblingCount - nodeIndex - 1 > 0) {
                            for (int i = nodeIndex + 1; i < siblingCount; i++) {
                                ISolidObject siblingMatch = findMatchingChild(shape, employeeObjects[i], inRange, useAssist);
                                if (siblingMatch != null) {
                                    actions.addAction(new AssistShapeWrapper(siblingMatch));
                                    // With useAssist the node must already have at least one
                                    // assist.
                                    siblingMatch.setLeader(useAssist ? node.getAssist()[0] : nodeColumn);
                                }
                                actions.addAction(new AssistShapeWrapper(employeeObjects[i]));
                                employeeObjects[i].setLeader(nodeColumn);
                            }
                            System.arraycopy(employee, nodeIndex + 1, newEmployees, childCount, siblingCount - nodeIndex - 1);
                        }
                        editor.setEmployees(actions, node, newEmployees);
                    }
                    if (level == 1) {
                        // At level 1, node type 3 becomes 4 and any other type becomes 1.
                        node.setNodeType(node.getNodeType() == 3 ? 4 : 1);
                    }
                    if (nodeIndex > 0) {
                        int[] remaining = new int[nodeIndex];
                        System.arraycopy(employee, 0, remaining, 0, nodeIndex);
                        editor.setEmployees(actions, leaderObject, remaining);
                    } else {
                        editor.setEmployees(actions, leaderObject, null);
                    }
                    JalsaLioEditor.updateNodeLevel(jalsaLio_Type, node, position, level - 1);
                    editor.selectForEdit(node, true);
                } else if (jalsaLio_Type == 47) {
                    ClipItem item = NodeClipHelper.getClipItem(jalsaLio_Type, node, true, mediator, 0, topIndex);
                    if (item == null) {
                        return -1;
                    }
                    LayoutSupport.prepareNode((JalsaLioNode) node);
                    ISolidObject grandLeader = leaderObject.getLeaderObject();
                    int[] grandEmployees = grandLeader.getEmployee();
                    int grandCount = grandEmployees.length;
                    int leaderIndex = -1;
                    for (int i = 0; i < grandCount; i++) {
                        if (leader == grandEmployees[i]) {
                            leaderIndex = i;
                            break;
                        }
                    }
                    editor.insertNodeAfter(shape, leaderObject, false, actions, 2, node);
                    ISolidObject newNode = grandLeader.getEmployeeObjects()[leaderIndex + 1];
                    Color color = new NodeStyler(shape).getNodeColor(newNode, position, level - 1, 0);
                    editor.applyClipItem(jalsaLio_Type, newNode, item,
                            NodeStyler.getNodeStyle(jalsaLio_Type, positionCount, position, level, 0, (JalsaLioNode) newNode, shape.isLayoutFromLeftToRight()), color,
                            level - 1, false);
                    int layer = shape.getLayer(node);
                    int newLayer = shape.getLayer(newNode);
                    // Requires the new node to have at least one assist. The assist and the new
                    // node move by the same layer distance.
                    actions.addAction(shape.moveLayer(newNode.getAssistObjects()[0], false, newLayer - layer));
                    actions.addAction(shape.moveLayer(newNode, false, newLayer - layer));
                    int offset = childCount;
                    int total = offset + siblingCount - nodeIndex - 1;
                    if (total > 0) {
                        int newColumn = newNode.getColumnNumber();
                        ClipItem[] items = childCount < 1 ? null : NodeClipHelper.getClipItems(children[0], mediator, 0);
                        int itemCount = items == null ? 0 : items.length;
                        int[] newEmployees = new int[total + (itemCount > 1 ? itemCount - 1 : 0)];
                        // The first child's text items become separate nodes, each with its own assist.
                        if (itemCount > 0) {
                            int childLayer = shape.getLayer(children[0]);
                            // Each item node is inserted at the first child's layer, and the items
                            // run backwards for their order. Each item node gets one new assist
                            // led by it and is led by the new node itself.
                            for (int i = itemCount - 1; i >= 0; i--) {
                                ISolidObject itemNode = new JalsaLioNode(cellObjectSheet, 7, children[0].getShapeType(),
                                        activeMasterLibs, mediator, 0);
                                editor.insertShape(shape, itemNode, childLayer, actions);
                                ISolidObject assist = new JalsaLioNode(cellObjectSheet, 1, 3, activeMasterLibs, mediator, 0);
                                editor.addShape(shape, assist, childLayer, actions, 7);
                                newEmployees[i] = itemNode.getColumnNumber();
                                itemNode.setAssist(new int[]{assist.getColumnNumber()});
                                assist.setLeader(newEmployees[i]);
                                itemNode.setLeader(newColumn);
                                editor.applyClipText(jalsaLio_Type, itemNode, items[i], level, true);
                            }
                            // The first child is removed once its items have become separate
                            // nodes.
                            actions.addAction(shape.removeObject(children[0], 0));
                        }
                        if (siblingCount - nodeIndex - 1 > 0) {
                            for (int i = nodeIndex + 1; i < siblingCount; i++) {
                                actions.addAction(new AssistShapeWrapper(employeeObjects[i]));
                                employeeObjects[i].setLeader(newColumn);
                            }
                            System.arraycopy(employee, nodeIndex + 1, newEmployees, offset, siblingCount - nodeIndex - 1);
                        }
                        editor.setEmployees(actions, newNode, newEmployees);
                    }
                    ISolidObject[] assistObjects = node.getAssistObjects();
                    if (assistObjects != null) {
                        actions.addAction(shape.removeObjects(assistObjects, 0));
                    }
                    // The node's assists are removed first, then the node itself, which the new
                    // node replaces.
                    actions.addAction(shape.removeObject(node, 0));
                    if (nodeIndex > 0) {
                        int[] remaining = new int[nodeIndex];
                        System.arraycopy(employee, 0, remaining, 0, nodeIndex);
                        editor.setEmployees(actions, leaderObject, remaining);
                    } else {
                        editor.setEmployees(actions, leaderObject, null);
                    }
                    editor.selectForEdit(newNode, true);
                } else if (jalsaLio_Type != 4 && jalsaLio_Type != 99) {
                    ClipItem item = NodeClipHelper.getClipItem(jalsaLio_Type, node, true, mediator, 0, topIndex);
                    if (item == null) {
                        return -1;
                    }
                    LayoutSupport.prepareNode((JalsaLioNode) node);
                    ISolidObject grandLeader = leaderObject.getLeaderObject();
                    int[] grandEmployees = grandLeader.getEmployee();
                    int grandCount = grandEmployees.length;
                    int leaderIndex = -1;
                    for (int i = 0; i < grandCount; i++) {
                        if (leader == grandEmployees[i]) {
                            leaderIndex = i;
                            break;
                        }
                    }
                    editor.insertNodeAfter(shape, leaderObject, false, actions, 2, node);
                    ISolidObject newNode = grandLeader.getEmployeeObjects()[leaderIndex + 1];
                    Color color = new NodeStyler(shape).getNodeColor(newNode, position, level - 1, 0);
                    editor.applyClipItem(jalsaLio_Type, newNode, item,
                            NodeStyler.getNodeStyle(jalsaLio_Type, positionCount, position, level, 0, (JalsaLioNode) newNode, shape.isLayoutFromLeftToRight()), color,
                            level - 1, false);
                    ClipItem childItem = NodeClipHelper.getClipItem(jalsaLio_Type, newNode, true, mediator, 1, position);
                    ISolidObject child = null;
                    if (childItem != null) {
                        child = addNode(shape, newNode, false, actions, false, 1, mediator, editor);
                    }
                    if (child != null && childItem != null) {
                        editor.applyItemText(jalsaLio_Type, child, false, childItem, position, -1, false);
                    }
                    ISolidObject oldMatch = findMatchingChild(shape, node, false, false);
                    // When the node had no data children but a child was just added, that child
                    // takes slot 0 and the siblings start at 1. Otherwise the moved children fill
                    // the leading slots.
                    int offset = childCount + (childCount == 0 && child != null ? 1 : 0);
                    int total = offset + siblingCount - nodeIndex - 1;
                    if (total > 0) {
                        // Objects per moved node: the node, its match if one exists, and the old
                        // node's assists. For example, a match and 2 assists give 4, so 3 children
                        // give moved 12 before the siblings are counted.
                        int perNode = 1 + (oldMatch != null ? 1 : 0) + node.getAssistCount();
                        int moved = childCount * perNode;
                        int newColumn = newNode.getColumnNumber();
                        int[] newEmployees = new int[total];
                        for (int i = 0; i < childCount; i++) {
                            actions.addAction(new AssistShapeWrapper(children[i]));
                            children[i].setLeader(newColumn);
                            newEmployees[i] = children[i].getColumnNumber();
                            ISolidObject childMatch = findMatchingChild(shape, children[i], false, false);
                            if (childMatch != null) {
                                actions.addAction(new AssistShapeWrapper(childMatch));
                                childMatch.setLeader(newColumn);
                            }
                        }
                        if (childCount == 0 && child != null) {
                            newEmployees[0] = child.getColumnNumber();
                        }
                        if (siblingCount - nodeIndex - 1 > 0) {
                            for (int i = nodeIndex + 1; i < siblingCount; i++) {
                                ISolidObject siblingMatch = findMatchingChild(shape, employeeObjects[i], false, false);
                                if (siblingMatch != null) {
                                    actions.addAction(new AssistShapeWrapper(siblingMatch));
                                    siblingMatch.setLeader(newColumn);
                                }
                                actions.addAction(new AssistShapeWrapper(employeeObjects[i]));
                                employeeObjects[i].setLeader(newColumn);
                                // moved grows by the count returned for each following sibling.
                                moved += countAssists(employeeObjects[i], perNode);
                            }
                            System.arraycopy(employee, nodeIndex + 1, newEmployees, offset, siblingCount - nodeIndex - 1);
                        }
                        appendSubtreeActions(shape, actions, newNode, moved, false, null, findMatchingChild(shape, newNode, false, false), false, false);
                        editor.setEmployees(actions, newNode, newEmployees);
                    }
                    if (oldMatch != null) {
                        actions.addAction(shape.removeObject(oldMatch, 0));
                    }
                    ISolidObject[] assistObjects = node.getAssistObjects();
                    if (assistObjects != null) {
                        actions.addAction(shape.removeObjects(assistObjects, 0));
                    }
                    // When data children were moved to the new node they stay. Only when none
                    // were, the remaining child objects are removed along with the node.
                    if (childCount == 0 && childObjects != null) {
                        actions.addAction(shape.removeObjects(childObjects, 0));
                    }
                    actions.addAction(shape.removeObject(node, 0));
                    if (nodeIndex > 0) {
                        int[] remaining = new int[nodeIndex];
                        System.arraycopy(employee, 0, remaining, 0, nodeIndex);
                        editor.setEmployees(actions, leaderObject, remaining);
                    } else {
                        editor.setEmployees(actions, leaderObject, null);
                    }
                    editor.selectForEdit(newNode, true);
                } else {
                    ClipItem item = NodeClipHelper.getClipItem(jalsaLio_Type, node, true, mediator, 0, topIndex);
                    if (item == null) {
                        return -1;
                    }
                    LayoutSupport.prepareNode((JalsaLioNode) node);
                    ISolidObject grandLeader = leaderObject.getLeaderObject();
                    int[] grandEmployees = grandLeader.getEmployee();
                    int grandCount = grandEmployees.length;
                    int leaderIndex = -1;
                    for (int i = 0; i < grandCount; i++) {
                        if (leader == grandEmployees[i]) {
                            leaderIndex = i;
                            break;
                        }
                    }
                    editor.insertNodeAfter(shape, leaderObject, false, actions, 2, node);
                    ISolidObject newNode = grandLeader.getEmployeeObjects()[leaderIndex + 1];
                    Color color = new NodeStyler(shape).getNodeColor(newNode, position, level - 1, 0);
                    editor.applyClipItem(jalsaLio_Type, newNode, item,
                            NodeStyler.getNodeStyle(jalsaLio_Type, positionCount, position, level, 0, (JalsaLioNode) newNode, shape.isLayoutFromLeftToRight()), color,
                            level - 1, true);
                    ClipItem childItem = NodeClipHelper.getClipItem(jalsaLio_Type, newNode, true, mediator, 1, position);
                    ISolidObject child = null;
                    if (childItem != null) {
                        child = addNode(shape, newNode, false, actions, false, 1, mediator, editor);
                    }
                    if (child != null && childItem != null) {
                        editor.applyItemText(jalsaLio_Type, child, false, childItem, position, -1, false);
                    }
                    if (jalsaLio_Type == 4) {
                        int layer = shape.getLayer(node);
                        // At level 1 the shift is one layer shorter. For example, node layer 3 and
                        // new node layer 8 give 4 at level 1 and 5 deeper.
                        int layerShift = shape.getLayer(newNode) - layer - (level == 1 ? 1 : 0);
                        ISolidObject[] assistObjects = newNode.getAssistObjects();
                        if (assistObjects != null) {
                            actions.addAction(shape.moveLayer(assistObjects[0], false, layerShift));
                        }
                        actions.addAction(shape.moveLayer(newNode, false, layerShift));
                    }
                    int offset = childCount + (childCount == 0 && child != null ? 1 : 0);
                    int total = offset + siblingCount - nodeIndex - 1;
                    if (total > 0) {
                        int newColumn = newNode.getColumnNumber();
                        int[] newEmployees = new int[total];
                        for (int i = 0; i < childCount; i++) {
                            actions.addAction(new AssistShapeWrapper(children[i]));
                            children[i].setLeader(newColumn);
                            newEmployees[i] = children[i].getColumnNumber();
                        }
                        if (childCount == 0 && child != null) {
                            newEmployees[0] = child.getColumnNumber();
                        }
                        if (siblingCount - nodeIndex - 1 > 0) {
                            for (int i = nodeIndex + 1; i < siblingCount; i++) {
                                actions.addAction(new AssistShapeWrapper(employeeObjects[i]));
                                employeeObjects[i].setLeader(newColumn);
                            }
                            System.arraycopy(employee, nodeIndex + 1, newEmployees, offset, siblingCount - nodeIndex - 1);
                        }
                        editor.setEmployees(actions, newNode, newEmployees);
                    }
                    ISolidObject[] assistObjects = node.getAssistObjects();
                    if (assistObjects != null) {
                        actions.addAction(shape.removeObjects(assistObjects, 0));
                    }
                    actions.addAction(shape.removeObject(node, 0));
                    if (nodeIndex > 0) {
                        int[] remaining = new int[nodeIndex];
                        System.arraycopy(employee, 0, remaining, 0, nodeIndex);
                        editor.setEmployees(actions, leaderObject, remaining);
                    } else {
                        editor.setEmployees(actions, leaderObject, null);
                    }
                    editor.selectForEdit(newNode, true);
                }
            } else {
                // Read before prepareNode and the inserts, which run before the text is updated
                // below.
                boolean hasText = LayoutSupport.hasText(node);
                ClipItem[] items = NodeClipHelper.getClipItems(node, mediator, 0);
                if (items == null) {
                    return -1;
                }
                LayoutSupport.prepareNode((JalsaLioNode) node);
                ISolidObject grandLeader = leaderObject.getLeaderObject();
                int[] grandEmployees = grandLeader.getEmployee();
                int grandCount = grandEmployees.length;
                int leaderIndex = -1;
                for (int i = 0; i < grandCount; i++) {
                    if (leader == grandEmployees[i]) {
                        leaderIndex = i;
                        break;
                    }
                }
                int itemCount = items == null ? 0 : items.length;
                // Each text item becomes a new node placed right after the old leader.
                for (int i = itemCount - 1; i >= 0; i--) {
                    editor.insertNodeAfter(shape, leaderObject, false, actions, 2, node);
                    ISolidObject newNode = grandLeader.getEmployeeObjects()[leaderIndex + 1];
                    Color color = new NodeStyler(shape).getNodeColor(newNode, position, level - 1, 0);
                    int style = NodeStyler.getNodeStyle(jalsaLio_Type, positionCount, position, level, 0, (JalsaLioNode) newNode, shape.isLayoutFromLeftToRight());
                    editor.applyClipItem(jalsaLio_Type, newNode, items[i], style, color, level - 1, true);
                    mediator.deSelectAll(false);
                    // Each new node sits at its own index, so the child clip item is fetched per
                    // node rather than by position.
                    int newIndex = LayoutSupport.getNodeIndex(shape, newNode);
                    ClipItem childItem = NodeClipHelper.getClipItem(jalsaLio_Type, newNode, true, mediator, 1, newIndex);
                    ISolidObject child = null;
                    if (childItem != null) {
                        child = addNode(shape, newNode, false, actions, false, 1, mediator, editor);
                    }
                    if (child != null && childItem != null) {
                        editor.applyItemText(jalsaLio_Type, child, false, childItem, newIndex, -1, false);
                    }
                }
                if (hasText) {
                    // Kind 4 records a text edit and refreshes the node's text. Kind 2 updates the
                    // node text through the editor.
                    if (kind == 4) {
                        actions.addAction(new NodeTextEdit(node, true));
                        editor.refreshText(node);
                    } else {
                        editor.updateNodeText(shape, node, actions, false, true);
                    }
                }
                // A single new node is opened for editing. Several are selected together, the
                // first replacing the current selection.
                if (itemCount == 1) {
                    editor.selectForEdit(grandLeader.getEmployeeObjects()[leaderIndex + 1], true);
                } else {
                    ISolidObject[] newSiblings = grandLeader.getEmployeeObjects();
                    for (int i = 0; i < itemCount; i++) {
                        mediator.select(newSiblings[leaderIndex + 1 + i], i == 0, false, false);
                    }
                }
            }
            // Every path that changed the structure ends here. The early -1 returns and kind 0 do
            // not.
            LayoutSupport.finishPromotion(shape, actions, mediator, editor);
            LayoutSupport.refreshLayout(shape);
            return kind;
        }
        return kind;
    }
}
