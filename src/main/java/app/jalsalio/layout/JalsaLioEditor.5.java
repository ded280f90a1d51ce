package app.jalsalio.layout;

import app.jalsalio.line.ArrowShape;
import app.jalsalio.shape.JalsaLioNode;
import app.model.shape.JalsaLioShape;
import emo.doors.Item;
import emo.doors.table.EditLog;
import emo.interfaces.graphics.IShapeMediator;
import emo.interfaces.graphics.ISolidObject;
import java.util.ArrayList;

/**
 * Rebuilds JalsaLio node trees for a new layout type. layoutNodes keeps one wiring scheme in every
 * case. Top-level nodes take the shape's column number as leader, and children as a rule take the
 * column number of the node they are attached to. Each case ends with a single
 * setEmployeesAndAssists call on the shape, given the top-level ids in position order.
 */
public class JalsaLioEditor implements LayoutListener, LayoutCallback {
    /**
     * Passed to every JalsaLioNode built here, and asked once per rebuild for the active master
     * libraries.
     */
    private IShapeMediator mediator;

    /**
     * Rebuilds the nodes of a JalsaLio shape for the given layout type: nodes of the old tree are
     * cloned and reused, the missing ones are created following the new tree.
     */
    private void layoutNodes(int layoutType, JalsaLioShape shape, EditLog log, LayoutTree oldTree, LayoutTree newTree) {
        // Every newly built JalsaLioNode is given this sheet.
        Item cellObjectSheet = shape.getCellObjectSheet();
        // Read once per rebuild and passed unchanged to every new JalsaLioNode.
        int[] activeMasterLibs = mediator.getActiveMasterLibs();
        // Each top-level, leading and extra node is given the shape's column number as leader.
        int columnNumber = shape.getColumnNumber();
        // Shared by the type 6 group and type 110. In both it is assigned in the same iteration
        // before it is used.
        ISolidObject childObject = null;
        // Number of top-level nodes in the new layout. getChildCount is called on newTree here, so
        // newTree must not be null when this method runs.
        int targetCount = newTree.getChildCount();
        // Copy of targetCount tested by the fallback counts in the cases. Those fallbacks give
        // their non-zero default only when this value is not positive.
        int initialCount = targetCount;
        // Number of old-tree children that are not regular nodes. Cases that offset by
        // leadingCount expect them before the regular nodes, at old indexes 0..leadingCount-1.
        // Cases that read index oldNodeCount (types 17, 29 and 86) expect them after the regular
        // nodes.
        int leadingCount = LayoutCalc.leadingCount(layoutType, targetCount);
        int oldCount = oldTree.getChildCount();
        // For type 62 the value from LayoutCalc is replaced by a count of the front run of old
        // children whose JalsaLio node type is 7. Counting stops at the first child of another
        // type. Example: old types 7, 7, 7, 3, 7 give 3. Type 127 shares the case below but keeps
        // LayoutCalc's value.
        if (layoutType == 62) {
            leadingCount = 0;
            for (int i = 0; i < oldCount && ((LayoutNode) oldTree.getChildAt(i)).getJalsaLioNodeType() == 7; i++) {
                leadingCount++;
            }
        }
        // Number of regular old nodes, leaving out the non-regular ones counted by leadingCount.
        // Example: oldCount 9 and leadingCount 2 give 7. Math.abs makes a negative leadingCount
        // reduce the count by its magnitude as well. The leadingCount > 0 guards below then skip
        // building leadingIds.
        int oldNodeCount = oldCount - Math.abs(leadingCount);
        // Positions below keptCount reuse old nodes; the rest are built new. Example: 7 regular
        // old nodes and targetCount 5 give keptCount 5, and old nodes 5 and 6 are not copied. With
        // 2 old nodes and targetCount 5, keptCount is 2 and 3 nodes are built.
        int keptCount = Math.min(oldNodeCount, targetCount);
        // Almost every case works in two phases. Positions 0..keptCount-1 clone the old node, and
        // usually its children, from oldTree. Positions keptCount..targetCount-1 are built new,
        // using the child counts of newTree's matching child as the template. A column number is
        // read only after its object has gone through addNode, addNodeOfType or cloneAndAdd. The
        // order of those calls inside a case is the order a subtree is built in, so keep it when
        // editing.
        switch (layoutType) {
            case 1:
            case 5:
            case 27:
            case 28:
            case 32:
            case 43:
            case 44:
            case 45:
            case 49:
            case 50:
            case 70:
            case 72:
            case 73:
            case 78:
            case 81:
            case 101:
            case 102:
            case 105:
            case 111:
            case 112:
            case 113:
            case 115:
                {
                    // Stays null without leading nodes; setEmployeesAndAssists then gets null for
                    // them.
                    int[] leadingIds = (int[]) null;
                    if (leadingCount > 0) {
                        leadingIds = new int[leadingCount];
                        // Leading nodes are cloned from old indexes 0..leadingCount-1 before any
                        // regular node, and each takes the shape as leader.
                        for (int i = 0; i < leadingCount; i++) {
                            ISolidObject node = cloneAndAdd(shape, (ISolidObject) ((LayoutNode) oldTree.getChildAt(i)).getUserObject(), log);
                            node.setLeader(columnNumber);
                            leadingIds[i] = node.getColumnNumber();
                        }
                    }
                    // Types 113, 115 and 105 pad the node list with extra slots past targetCount.
                    int padded = layoutType != 113 && layoutType != 115 && layoutType != 105 ? 0 : 1;
                    // Padded types get at least four slots. Example: type 113 with targetCount 2
                    // gives 4 slots, slots 2 and 3 holding nodes past the template.
                    int slotCount = padded != 0 ? Math.max(4, targetCount) : targetCount;
                    if (layoutType == 105) {
                        // Type 105 rounds up to 1, 4 or 9 slots. Examples: targetCount 0 or 1
                        // gives 1, 2-4 gives 4, 5-9 gives 9, and 10 gives 10.
                        slotCount = Math.max(targetCount, targetCount > 4 ? 9 : targetCount > 1 ? 4 : 1);
                    }
                    int[] nodeIds = new int[slotCount];
                    // Types 5, 28, 44 and 101 give a new node a default child when the template
                    // count is not available.
                    int defaultChild = layoutType != 5 && layoutType != 28 && layoutType != 44 && layoutType != 101 ? 0 : 1;
                    // Types with keepsChild let a position carry one child. The padded types 105,
                    // 113 and 115 never get it, so the template lookup at i below stays within
                    // newTree's targetCount children.
                    int keepsChild = defaultChild == 0 && layoutType != 45 && layoutType != 49 && layoutType != 116 && layoutType != 117 ? 0 : 1;
                    int childStyle = LayoutCalc.typeFor(layoutType, 0, 1, targetCount);
                    for (int i = 0; i < keptCount; i++) {
                        // Regular old nodes follow the leading ones, hence the leadingCount
                        // offset.
                        LayoutNode oldNode = (LayoutNode) oldTree.getChildAt(i + leadingCount);
                        ISolidObject node = cloneAndAdd(shape, (ISolidObject) oldNode.getUserObject(), log);
                        nodeIds[i] = node.getColumnNumber();
                        node.setLeader(columnNumber);
                        // A kept node keeps one child only when its template position has
                        // children. Extra old children are dropped.
                        if (keepsChild != 0 && newTree.getChildAt(i).getChildCount() > 0) {
                            ISolidObject child;
                            // The old node's first child is reused when present; otherwise a new
                            // one is built with childStyle.
                            if (oldNode.getChildCount() > 0) {
                                child = cloneAndAdd(shape, (ISolidObject) ((LayoutNode) oldNode.getChildAt(0)).getUserObject(), log);
                            } else {
                                child = new JalsaLioNode(cellObjectSheet, 7, childStyle, activeMasterLibs, mediator, 0);
                                addNode(shape, child, log);
                            }
                            child.setLeader(nodeIds[i]);
                            setEmployees(null, node, new int[]{child.getColumnNumber()});
                        }
                    }
                    // Runs up to slotCount, not targetCount, so padded types also create their
                    // padding nodes here.
                    for (int i = keptCount; i < slotCount; i++) {
                        // Node style is computed per position, so new nodes can differ by index.
                        int nodeStyle = LayoutCalc.typeFor(layoutType, i, 0, targetCount);
                        ISolidObject node = new JalsaLioNode(cellObjectSheet, 7, nodeStyle, activeMasterLibs, mediator, 0);
                        addNode(shape, node, log);
                        nodeIds[i] = node.getColumnNumber();
                        node.setLeader(columnNumber);
                        int hasChild = initialCount <= 0 && defaultChild != 0 ? 1 : 0;
                        if (newTree != null && keepsChild != 0) {
                            // Replaces the default with the template's child count whenever the
                            // type keeps children.
                            hasChild = ((LayoutNode) newTree.getChildAt(i)).getChildCount() > 0 ? 1 : 0;
                        }
                        if (hasChild > 0) {
                            ISolidObject child = new JalsaLioNode(cellObjectSheet, 7, childStyle, activeMasterLibs, mediator, 0);
                            addNode(shape, child, log);
                            child.setLeader(nodeIds[i]);
                            setEmployees(null, node, new int[]{child.getColumnNumber()});
                        }
                        // For padded types every node this loop creates gets releaseDataPointer,
                        // including those below targetCount.
                        if (padded != 0) {
                            releaseDataPointer(node);
                        }
                    }
                    // Leading ids go in the second array slot next to the regular node ids.
                    setEmployeesAndAssists(log, shape, nodeIds, leadingIds);
                    break;
                }
            case 2:
            case 14:
                {
                    int[] nodeIds = new int[targetCount];
                    int nodeStyle = LayoutCalc.typeFor(layoutType, 0, 0, targetCount);
                    int childStyle = LayoutCalc.typeFor(layoutType, 0, 1, targetCount);
                    // Type 14 gives the text 127 and kind 7; type 2 uses nodeStyle and kind 6.
                    int textStyle = layoutType == 14 ? 127 : nodeStyle;
                    int textKind = layoutType == 14 ? 7 : 6;
                    for (int i = 0; i < keptCount; i++) {
                        LayoutNode oldNode = (LayoutNode) oldTree.getChildAt(i);
                        ISolidObject node = cloneAndAdd(shape, (ISolidObject) oldNode.getUserObject(), log);
                        nodeIds[i] = node.getColumnNumber();
                        node.setLeader(columnNumber);
                        int oldChildCount = oldNode.getChildCount();
                        int hasChild = newTree.getChildAt(i).getChildCount() > 0 ? 1 : 0;
                        // childIds lists the optional child first and the text last. It has two
                        // entries when the template position has children, one otherwise.
                        int[] childIds = new int[hasChild != 0 ? 2 : 1];
                        if (hasChild != 0) {
                            ISolidObject child;
                            // The old node's last child is its text, so a reusable first child
                            // exists only when there are at least two old children.
                            if (oldChildCount > 1) {
                                child = cloneAndAdd(shape, (ISolidObject) ((LayoutNode) oldNode.getChildAt(0)).getUserObject(), log);
                            } else {
                                child = new JalsaLioNode(cellObjectSheet, 7, 1, activeMasterLibs, mediator, 0);
                                addNode(shape, child, log);
                            }
                            child.setLeader(nodeIds[i]);
                            childIds[0] = child.getColumnNumber();
                        }
                        // The text is always the old node's last child, so a kept old node must
                        // have at least one child.
                        ISolidObject text = cloneAndAdd(shape,
                                (ISolidObject) ((LayoutNode) oldNode.getChildAt(oldChildCount - 1)).getUserObject(), log);
                        text.setLeader(nodeIds[i]);
                        childIds[childIds.length - 1] = text.getColumnNumber();
                        setEmployees(null, node, childIds);
                    }
                    for (int i = keptCount; i < targetCount; i++) {
                        ISolidObject node = new JalsaLioNode(cellObjectSheet, 7, nodeStyle, activeMasterLibs, mediator, 0);
                        addNode(shape, node, log);
                        nodeIds[i] = node.getColumnNumber();
                        node.setLeader(columnNumber);
                        // Without a template a new node gets a child only when the new tree
                        // reported no children.
                        int hasChild = initialCount > 0 ? 0 : 1;
                        if (newTree != null) {
                            hasChild = ((LayoutNode) newTree.getChildAt(i)).getChildCount() > 0 ? 1 : 0;
                        }
                        int[] childIds = new int[hasChild + 1];
                        if (hasChild > 0) {
                            ISolidObject child = new JalsaLioNode(cellObjectSheet, 7, childStyle, activeMasterLibs, mediator, 0);
                            addNode(shape, child, log);
                            child.setLeader(nodeIds[i]);
                            childIds[0] = child.getColumnNumber();
                        }
                        ISolidObject text = new JalsaLioNode(cellObjectSheet, 1, textStyle, activeMasterLibs, mediator, 0);
                        addNodeOfType(shape, text, log, textKind);
                        text.setLeader(nodeIds[i]);
                        // hasChild is the last index: 0 without a child, 1 with one.
                        childIds[hasChild] = text.getColumnNumber();
                        setEmployees(null, node, childIds);
                    }
                    setEmployeesAndAssists(log, shape, nodeIds, null);
                    // Runs after setEmployeesAndAssists has wired all top-level nodes.
                    if (layoutType == 14) {
                        JalsaLioLayout.reorderType14(shape, log);
                    }
                    break;
                }
            case 3:
            case 16:
            case 118:
            case 123:
            case 124:
            case 125:
            case 126:
            case 129:
                {
                    int[] leadingIds = (int[]) null;
                    if (leadingCount > 0) {
                        leadingIds = new int[leadingCount];
                        for (int i = 0; i < leadingCount; i++) {
                            ISolidObject node = cloneAndAdd(shape, (ISolidObject) ((LayoutNode) oldTree.getChildAt(i)).getUserObject(), log);
                            node.setLeader(columnNumber);
                            leadingIds[i] = node.getColumnNumber();
                        }
                    }
                    int[] nodeIds = new int[targetCount];
                    // getChildAt(0) is read before oldChildCount is checked, so every kept old
                    // node here must have at least one child.
                    for (int i = 0; i < keptCount; i++) {
                        LayoutNode oldNode = (LayoutNode) oldTree.getChildAt(i + leadingCount);
                        ISolidObject userObject = (ISolidObject) oldNode.getUserObject();
                        int oldChildCount = oldNode.getChildCount();
                        int[] childIds = new int[oldChildCount];
                        // The first child is cloned before its parent and the others after it. The
                        // employee array keeps the old child order.
                        ISolidObject first = cloneAndAdd(shape, (ISolidObject) ((LayoutNode) oldNode.getChildAt(0)).getUserObject(), log);
                        childIds[0] = first.getColumnNumber();
                        ISolidObject node = cloneAndAdd(shape, userObject, log);
                        nodeIds[i] = node.getColumnNumber();
                        node.setLeader(columnNumber);
                        if (oldChildCount > 0) {
                            first.setLeader(nodeIds[i]);
                            for (int j = 1; j < oldChildCount; j++) {
                                ISolidObject child = cloneAndAdd(shape,
                                        (ISolidObject) ((LayoutNode) oldNode.getChildAt(j)).getUserObject(), log);
                                child.setLeader(nodeIds[i]);
                                childIds[j] = child.getColumnNumber();
                            }
                            setEmployees(null, node, childIds);
                        }
                    }
                    int nodeStyle = LayoutCalc.typeFor(layoutType, 0, 0, targetCount);
                    for (int i = keptCount; i < targetCount; i++) {
                        // The variant is created before its parent node, and its leader is set
                        // once the parent's column number exists.
                        ISolidObject variant = createShapeVariant(shape, log, cellObjectSheet, activeMasterLibs, i, -1);
                        ISolidObject node = new JalsaLioNode(cellObjectSheet, 7, nodeStyle, activeMasterLibs, mediator, 0);
                        addNode(shape, node, log);
                        nodeIds[i] = node.getColumnNumber();
                        node.setLeader(columnNumber);
                        variant.setLeader(nodeIds[i]);
                        setEmployees(null, node, new int[]{variant.getColumnNumber()});
                    }
                    setEmployeesAndAssists(log, shape, nodeIds, leadingIds);
                    break;
                }
            case 4:
                {
                    int[] nodeIds = new int[targetCount];
                    for (int i = 0; i < keptCount; i++) {
                        LayoutNode oldNode = (LayoutNode) oldTree.getChildAt(i);
                        ISolidObject userObject = (ISolidObject) oldNode.getUserObject();
                        // An old node's first child is its assistant. It is cloned before the node
                        // and attached with setAssist, not as an employee.
                        ISolidObject assistant = cloneAndAdd(shape, (ISolidObject) ((LayoutNode) oldNode.getChildAt(0)).getUserObject(), log);
                        ISolidObject node = cloneAndAdd(shape, userObject, log);
                        nodeIds[i] = node.getColumnNumber();
                        assistant.setLeader(nodeIds[i]);
                        node.setLeader(columnNumber);
                        node.setAssist(new int[]{assistant.getColumnNumber()});
                        // The trailing 20 and 3 match the buildAssistedNodes call for new
                        // positions below; keep the two in step.
                        layoutChildNodes(shape, node, oldNode, log, cellObjectSheet, activeMasterLibs, 1, (LayoutNode) newTree.getChildAt(i), 20, 3);
                    }
                    for (int i = keptCount; i < targetCount; i++) {
                        ISolidObject assistant = new JalsaLioNode(cellObjectSheet, 1, 20, activeMasterLibs, mediator, 0);
                        addNodeOfType(shape, assistant, log, 7);
                        ISolidObject node = new JalsaLioNode(cellObjectSheet, 7, 1, activeMasterLibs, mediator, 0);
                        addNode(shape, node, log);
                        nodeIds[i] = node.getColumnNumber();
                        assistant.setLeader(nodeIds[i]);
                        node.setLeader(columnNumber);
                        node.setAssist(new int[]{assistant.getColumnNumber()});
                        // Fallback of three children, used only when the new tree reported no
                        // children.
                        int childCount = initialCount > 0 ? 0 : 3;
                        LayoutNode template = null;
                        if (newTree != null) {
                            template = (LayoutNode) newTree.getChildAt(i);
                            childCount = template.getChildCount();
                        }
                        // template stays null only when newTree is null, and childCount then
                        // drives the build.
                        buildAssistedNodes(shape, node, 1, childCount, log, cellObjectSheet, activeMasterLibs, template, 20, 3);
                    }
                    setEmployeesAndAssists(log, shape, nodeIds, null);
                    break;
                }
            case 6:
            case 7:
            case 23:
            case 24:
            case 26:
            case 46:
                {
                    int[] nodeIds = new int[targetCount];
                    // Types 7 and 24 add the parent before its child; the other types add the
                    // child first.
                    int parentFirst = layoutType != 7 && layoutType != 24 ? 0 : 1;
                    int childStyle = LayoutCalc.typeFor(layoutType, 0, 1, targetCount);
                    for (int i = 0; i < keptCount; i++) {
                        LayoutNode oldNode = (LayoutNode) oldTree.getChildAt(i);
                        ISolidObject userObject = (ISolidObject) oldNode.getUserObject();
                        if (parentFirst != 0) {
                            userObject = cloneAndAdd(shape, userObject, log);
                        }
                        int oldChildCount = oldNode.getChildCount();
                        int newChildCount = newTree.getChildAt(i).getChildCount();
                        // Except for type 23, a position whose template has no children still gets
                        // one child, marked as hidden. Type 23 gets no child in that case.
                        int hidden = layoutType != 23 && newChildCount == 0 ? 1 : 0;
                        // At most one child is wired here: childIds has length 1 whenever
                        // childTotal is positive, even when the template lists several children.
                        int childTotal = hidden != 0 ? 1 : newChildCount;
                        int[] childIds = childTotal < 1 ? null : new int[1];
                        if (childTotal > 0) {
                            // The old first child is reused only when the old node had two or more
                            // children. With exactly one, a new child is built.
                            if (oldChildCount > 1) {
                                childObject = cloneAndAdd(shape, (ISolidObject) ((LayoutNode) oldNode.getChildAt(0)).getUserObject(), log);
                            } else {
                                childObject = new JalsaLioNode(cellObjectSheet, 7, childStyle, activeMasterLibs, mediator, 0);
                                addNode(shape, childObject, log);
                                // Only a newly built child is marked with releaseDataPointer; a
                                // reused old child is left as it is even when hidden is set.
                                if (hidden != 0) {
                                    releaseDataPointer(childObject);
                                }
                            }
                            childIds[0] = childObject.getColumnNumber();
                        }
                        // The parent clone's place in the add order depends on parentFirst; see
                        // the matching clone above.
                        if (parentFirst == 0) {
                            userObject = cloneAndAdd(shape, userObject, log);
                        }
                        nodeIds[i] = userObject.getColumnNumber();
                        userObject.setLeader(columnNumber);
                        if (childTotal > 0) {
                            childObject.setLeader(nodeIds[i]);
                            setEmployees(null, userObject, childIds);
                        }
                    }
                    int nodeStyle = LayoutCalc.typeFor(layoutType, 0, 0, targetCount);
                    for (int i = keptCount; i < targetCount; i++) {
                        ISolidObject node = new JalsaLioNode(cellObjectSheet, 7, nodeStyle, activeMasterLibs, mediator, 0);
                        ISolidObject child = new JalsaLioNode(cellObjectSheet, 7, childStyle, activeMasterLibs, mediator, 0);
                        // New positions always get one child. It is marked with releaseDataPointer
                        // unless the template position has children, or unless this is type 23
                        // with a negative initialCount.
                        int hidden = initialCount < 0 && layoutType == 23 ? 0 : 1;
                        if (newTree != null && ((LayoutNode) newTree.getChildAt(i)).getChildCount() > 0) {
                            hidden = 0;
                        }
                        if (hidden != 0 && child != null) {
                            releaseDataPointer(child);
                        }
                        // The add order mirrors the kept branch: parent first for types 7 and 24,
                        // child first for the others.
                        if (parentFirst != 0) {
                            addNode(shape, node, log);
                            addNode(shape, child, log);
                        } else {
                            addNode(shape, child, log);
                            addNode(shape, node, log);
                        }
                        nodeIds[i] = node.getColumnNumber();
                        node.setLeader(columnNumber);
                        child.setLeader(nodeIds[i]);
                        setEmployees(null, node, new int[]{child.getColumnNumber()});
                    }
                    setEmployeesAndAssists(log, shape, nodeIds, null);
                    break;
                }
            case 8:
                {
                    int[] nodeIds = new int[targetCount];
                    for (int i = 0; i < keptCount; i++) {
                        // Each old node has exactly two assistants as its first two children;
                        // children from index 2 on are sub-nodes.
                        int[] assistIds = new int[2];
                        ISolidObject[] assistants = new ISolidObject[2];
                        LayoutNode oldNode = (LayoutNode) oldTree.getChildAt(i);
                        assistants[0] = (ISolidObject) ((LayoutNode) oldNode.getChildAt(0)).getUserObject();
                        assistants[0] = cloneAndAdd(shape, assistants[0], log);
                        assistIds[0] = assistants[0].getColumnNumber();
                        assistants[1] = (ISolidObject) ((LayoutNode) oldNode.getChildAt(1)).getUserObject();
                        assistants[1] = cloneAndAdd(shape, assistants[1], log);
                        assistIds[1] = assistants[1].getColumnNumber();
                        ISolidObject node = cloneAndAdd(shape, (ISolidObject) oldNode.getUserObject(), log);
                        nodeIds[i] = node.getColumnNumber();
                        assistants[0].setLeader(nodeIds[i]);
                        assistants[1].setLeader(nodeIds[i]);
                        node.setLeader(columnNumber);
                        node.setAssist(assistIds);
                        // Sub-nodes exclude the two assistants. Example: 5 old children give 3 old
                        // subs.
                        int oldSubCount = oldNode.getChildCount() - 2;
                        int newSubCount = newTree.getChildAt(i).getChildCount();
                        int[] subIds = newSubCount < 1 ? null : new int[newSubCount];
                        for (int j = 0; j < newSubCount; j++) {
                            ISolidObject text;
                            ISolidObject sub;
                            if (j < oldSubCount) {
                                // Old sub j sits at index j + 2, and its own first child is its
                                // text.
                                LayoutNode oldSub = (LayoutNode) oldNode.getChildAt(j + 2);
                                ISolidObject subObject = (ISolidObject) oldSub.getUserObject();
                                // The text is cloned before its sub-node.
                                text = cloneAndAdd(shape, (ISolidObject) ((LayoutNode) oldSub.getChildAt(0)).getUserObject(), log);
                                sub = cloneAndAdd(shape, subObject, log);
                            } else {
                                text = new JalsaLioNode(cellObjectSheet, 1, 1, activeMasterLibs, mediator, 0);
                                addNodeOfType(shape, text, log, 7);
                                sub = new JalsaLioNode(cellObjectSheet, 7, 1, activeMasterLibs, mediator, 0);
                                addNode(shape, sub, log);
                            }
                            subIds[j] = sub.getColumnNumber();
                            sub.setLeader(nodeIds[i]);
                            text.setLeader(subIds[j]);
                            sub.setEmployee(new int[]{text.getColumnNumber()});
                        }
                        setEmployees(null, node, subIds);
                    }
                    for (int i = keptCount; i < targetCount; i++) {
                        ISolidObject[] assistants = new ISolidObject[2];
                        int[] assistIds = new int[2];
                        // New nodes always get two assistants (1, kind 7), added before the node
                        // itself.
                        for (int j = 0; j < 2; j++) {
                            assistants[j] = new JalsaLioNode(cellObjectSheet, 1, 1, activeMasterLibs, mediator, 0);
                            addNodeOfType(shape, assistants[j], log, 7);
                            assistIds[j] = assistants[j].getColumnNumber();
                        }
                        ISolidObject node = new JalsaLioNode(cellObjectSheet, 7, 1, activeMasterLibs, mediator, 0);
                        addNode(shape, node, log);
                        nodeIds[i] = node.getColumnNumber();
                        node.setLeader(columnNumber);
                        for (int j = 0; j < 2; j++) {
                            assistants[j].setLeader(nodeIds[i]);
                        }
                        // Fallback of three sub-nodes, used only when the new tree reported no
                        // children.
                        int subCount = initialCount > 0 ? 0 : 3;
                        if (newTree != null) {
                            subCount = ((LayoutNode) newTree.getChildAt(i)).getChildCount();
                        }
                        int[] subIds = new int[subCount];
                        ISolidObject[] subs = new ISolidObject[subCount];
                        for (int j = 0; j < subCount; j++) {
                            ISolidObject text = new JalsaLioNode(cellObjectSheet, 1, 1, activeMasterLibs, mediator, 0);
                            addNodeOfType(shape, text, log, 7);
                            subs[j] = new JalsaLioNode(cellObjectSheet, 7, 1, activeMasterLibs, mediator, 0);
                            addNode(shape, subs[j], log);
                            subIds[j] = subs[j].getColumnNumber();
                            subs[j].setEmployee(new int[]{text.getColumnNumber()});
                            subs[j].setLeader(nodeIds[i]);
                            text.setLeader(subIds[j]);
                        }
                        // Sub ids, or null when there are none, are wired together with the two
                        // assistant ids in one call on the node.
                        setEmployeesAndAssists(null, node, subCount < 1 ? null : subIds, assistIds);
                    }
                    setEmployeesAndAssists(log, shape, nodeIds, null);
                    break;
                }
            case 9:
            case 10:
            case 40:
                {
                    int[] nodeIds = new int[targetCount];
                    // Type 10 adds the child before its parent; types 9 and 40 add the parent
                    // first.
                    int childFirst = layoutType == 10 ? 1 : 0;
                    // Types 9 and 10 build the second employee as a shape variant. Type 40 uses a
                    // text (13, kind 7).
                    int useVariant = layoutType != 40 ? 1 : 0;
                    int childStyle = LayoutCalc.typeFor(layoutType, 0, 1, targetCount);
                    for (int i = 0; i < keptCount; i++) {
                        LayoutNode oldNode = (LayoutNode) oldTree.getChildAt(i);
                        ISolidObject userObject = (ISolidObject) oldNode.getUserObject();
                        if (childFirst == 0) {
                            userObject = cloneAndAdd(shape, userObject, log);
                        }
                        int oldChildCount = oldNode.getChildCount();
                        int hidden = newTree.getChildAt(i).getChildCount() == 0 ? 1 : 0;
                        // Every node lists exactly two employees, a child and then the old node's
                        // last child. The child exists even when the template position is empty.
                        int[] childIds = new int[2];
                        ISolidObject child;
                        // The first old child is reused only when there are two or more; otherwise
                        // a new one is built.
                        if (oldChildCount > 1) {
                            child = cloneAndAdd(shape, (ISolidObject) ((LayoutNode) oldNode.getChildAt(0)).getUserObject(), log);
                        } else {
                            child = new JalsaLioNode(cellObjectSheet, 7, childStyle, activeMasterLibs, mediator, 0);
                            addNode(shape, child, log);
                            if (hidden != 0) {
                                releaseDataPointer(child);
                            }
                        }
                        childIds[0] = child.getColumnNumber();
                        if (childFirst != 0) {
                            userObject = cloneAndAdd(shape, userObject, log);
                        }
                        nodeIds[i] = userObject.getColumnNumber();
                        userObject.setLeader(columnNumber);
                        if (child != null) {
                            child.setLeader(nodeIds[i]);
                        }
                        // Read at oldChildCount - 1. When the old node had one child, that same
                        // child is cloned here, after a new first child was built above.
                        ISolidObject last = cloneAndAdd(shape,
                                (ISolidObject) ((LayoutNode) oldNode.getChildAt(oldChildCount - 1)).getUserObject(), log);
                        last.setLeader(nodeIds[i]);
                        childIds[1] = last.getColumnNumber();
                        setEmployees(null, userObject, childIds);
                    }
                    int nodeStyle = LayoutCalc.typeFor(layoutType, 0, 0, targetCount);
                    for (int i = keptCount; i < targetCount; i++) {
                        ISolidObject node = new JalsaLioNode(cellObjectSheet, 7, nodeStyle, activeMasterLibs, mediator, 0);
                        ISolidObject child = new JalsaLioNode(cellObjectSheet, 7, childStyle, activeMasterLibs, mediator, 0);
                        // A new child is marked with releaseDataPointer unless the template
                        // position has children.
                        int hidden = initialCount >= 0 ? 1 : 0;
                        if (newTree != null && ((LayoutNode) newTree.getChildAt(i)).getChildCount() > 0) {
                            hidden = 0;
                        }
                        if (hidden != 0) {
                            releaseDataPointer(child);
                        }
                        // Same add order as the kept branch: parent first unless this is type 10.
                        if (childFirst == 0) {
                            addNode(shape, node, log);
                            addNode(shape, child, log);
                        } else {
                            addNode(shape, child, log);
                            addNode(shape, node, log);
                        }
                        nodeIds[i] = node.getColumnNumber();
                        node.setLeader(columnNumber);
                        child.setLeader(nodeIds[i]);
                        ISolidObject extra;
                        if (useVariant != 0) {
                            extra = createShapeVariant(shape, log, cellObjectSheet, activeMasterLibs, i, -1);
                        } else {
                            extra = new JalsaLioNode(cellObjectSheet, 1, 13, activeMasterLibs, mediator, 0);
                            addNodeOfType(shape, extra, log, 7);
                        }
                        extra.setLeader(nodeIds[i]);
                        setEmployees(null, node, new int[]{child.getColumnNumber(), extra.getColumnNumber()});
                    }
                    setEmployeesAndAssists(log, shape, nodeIds, null);
                    break;
                }
            case 11:
                {
                    int[] nodeIds = new int[targetCount];
                    for (int i = 0; i < keptCount; i++) {
                        LayoutNode oldNode = (LayoutNode) oldTree.getChildAt(i);
                        ISolidObject userObject = (ISolidObject) oldNode.getUserObject();
                        int oldChildCount = oldNode.getChildCount();
                        int newChildCount = newTree.getChildAt(i).getChildCount();
                        // A position whose template has no children still gets one child, built
                        // new and marked with releaseDataPointer.
                        int hidden = newChildCount == 0 ? 1 : 0;
                        // Slot count is max(1, template count). Examples: 0 gives 1 and 3 gives 3.
                        int slotCount = Math.max(1, newChildCount);
                        ISolidObject[] children = new ISolidObject[slotCount];
                        int[] childIds = new int[slotCount];
                        for (int j = 0; j < slotCount; j++) {
                            // Old children are reused only when the template has children. With an
                            // empty template even an existing old child is replaced by a marked
                            // new one.
                            if (newChildCount > 0 && j < oldChildCount) {
                                children[j] = (ISolidObject) ((LayoutNode) oldNode.getChildAt(j)).getUserObject();
                                children[j] = cloneAndAdd(shape, children[j], log);
                            } else {
                                children[j] = new JalsaLioNode(cellObjectSheet, 7, 1, activeMasterLibs, mediator, 0);
                                addNode(shape, children[j], log);
                                if (hidden != 0) {
                                    releaseDataPointer(children[j]);
                                }
                            }
                            childIds[j] = children[j].getColumnNumber();
                        }
                        // The node is cloned after all of its children.
                        ISolidObject node = cloneAndAdd(shape, userObject, log);
                        nodeIds[i] = node.getColumnNumber();
                        node.setLeader(columnNumber);
                        for (int j = 0; j < slotCount; j++) {
                            children[j].setLeader(nodeIds[i]);
                        }
                        setEmployees(null, node, childIds);
                    }
                    for (int i = keptCount; i < targetCount; i++) {
                        // Fallback of two children; with a template the count is max(1, template
                        // count).
                        int slotCount = initialCount > 0 ? 0 : 2;
                        int hidden = initialCount >= 0 ? 1 : 0;
                        if (newTree != null) {
                            LayoutNode template = (LayoutNode) newTree.getChildAt(i);
                            slotCount = Math.max(1, template.getChildCount());
                            if (template.getChildCount() > 0) {
                                hidden = 0;
                            }
                        }
                        int[] childIds = new int[slotCount];
                        ISolidObject[] children = new ISolidObject[slotCount];
                        for (int j = 0; j < slotCount; j++) {
                            children[j] = new JalsaLioNode(cellObjectSheet, 7, 1, activeMasterLibs, mediator, 0);
                            addNode(shape, children[j], log);
                            childIds[j] = children[j].getColumnNumber();
                            if (hidden != 0) {
                                releaseDataPointer(children[j]);
                            }
                        }
                        // New nodes here use 3 directly instead of a computed node style.
                        ISolidObject node = new JalsaLioNode(cellObjectSheet, 7, 3, activeMasterLibs, mediator, 0);
                        addNode(shape, node, log);
                        nodeIds[i] = node.getColumnNumber();
                        node.setLeader(columnNumber);
                        for (int j = 0; j < slotCount; j++) {
                            children[j].setLeader(nodeIds[i]);
                        }
                        setEmployees(null, node, childIds);
                    }
                    setEmployeesAndAssists(log, shape, nodeIds, null);
                    break;
                }
            case 12:
            case 13:
            case 122:
            case 131:
                {
                    int[] nodeIds = new int[targetCount];
                    // First text value per type: 122 gives 1, 131 gives 20, 13 gives 710, and 12
                    // gives 3.
                    int firstStyle = layoutType == 122 ? 1 : layoutType == 131 ? 20 : layoutType == 13 ? 710 : 3;
                    // Second text value: 709 for type 13, 710 otherwise. Types 122 and 131 use a
                    // shape variant instead.
                    int secondStyle = layoutType == 13 ? 709 : 710;
                    int useVariant = layoutType != 122 && layoutType != 131 ? 0 : 1;
                    for (int i = 0; i < keptCount; i++) {
                        LayoutNode oldNode = (LayoutNode) oldTree.getChildAt(i);
                        ISolidObject userObject = (ISolidObject) oldNode.getUserObject();
                        int oldChildCount = oldNode.getChildCount();
                        int hasChild = newTree.getChildAt(i).getChildCount() > 0 ? 1 : 0;
                        int slotCount = hasChild != 0 ? 3 : 2;
                        int[] childIds = new int[slotCount];
                        ISolidObject[] children = new ISolidObject[slotCount];
                        // The first two old children are always cloned, so a kept old node needs
                        // at least two children.
                        for (int j = 0; j < 2; j++) {
                            children[j] = (ISolidObject) ((LayoutNode) oldNode.getChildAt(j)).getUserObject();
                            children[j] = cloneAndAdd(shape, children[j], log);
                        }
                        // Type 13 clones the parent before the optional third child; the other
                        // types clone it after.
                        if (layoutType == 13) {
                            userObject = cloneAndAdd(shape, userObject, log);
                        }
                        if (hasChild != 0) {
                            // A third child is reused only when the old node had more than two.
                            if (oldChildCount > 2) {
                                children[2] = (ISolidObject) ((LayoutNode) oldNode.getChildAt(2)).getUserObject();
                                children[2] = cloneAndAdd(shape, children[2], log);
                            } else {
                                children[2] = new JalsaLioNode(cellObjectSheet, 7, 1, activeMasterLibs, mediator, 0);
                                addNode(shape, children[2], log);
                            }
                        }
                        if (layoutType != 13) {
                            userObject = cloneAndAdd(shape, userObject, log);
                        }
                        nodeIds[i] = userObject.getColumnNumber();
                        userObject.setLeader(columnNumber);
                        for (int j = 0; j < slotCount; j++) {
                            childIds[j] = children[j].getColumnNumber();
                            children[j].setLeader(nodeIds[i]);
                        }
                        setEmployees(null, userObject, childIds);
                    }
                    for (int i = keptCount; i < targetCount; i++) {
                        int hasChild = initialCount > 0 ? 0 : 1;
                        if (newTree != null) {
                            hasChild = ((LayoutNode) newTree.getChildAt(i)).getChildCount() > 0 ? 1 : 0;
                        }
                        int slotCount = hasChild + 2;
                        int[] childIds = new int[slotCount];
                        ISolidObject[] children = new ISolidObject[slotCount];
                        children[0] = new JalsaLioNode(cellObjectSheet, 1, firstStyle, activeMasterLibs, mediator, 0);
                        addNodeOfType(shape, children[0], log, 7);
                        if (useVariant != 0) {
                            children[1] = createShapeVariant(shape, log, cellObjectSheet, activeMasterLibs, i, -1);
                        } else {
                            children[1] = new JalsaLioNode(cellObjectSheet, 1, secondStyle, activeMasterLibs, mediator, 0);
                            addNodeOfType(shape, children[1], log, 7);
                        }
                        if (hasChild > 0) {
                            // children[2] is built here but added below. Like the kept branch, it
                            // goes after the node for type 13 and before it for the other types.
                            children[2] = new JalsaLioNode(cellObjectSheet, 7, 1, activeMasterLibs, mediator, 0);
                        }
                        ISolidObject node = new JalsaLioNode(cellObjectSheet, 7, 1, activeMasterLibs, mediator, 0);
                        // The leader is set before addNode; its value is the shape's column
                        // number, not the node's.
                        node.setLeader(columnNumber);
                        if (layoutType == 13) {
                            addNode(shape, node, log);
                            if (hasChild > 0) {
                                addNode(shape, children[2], log);
                            }
                        } else {
                            if (hasChild > 0) {
                                addNode(shape, children[2], log);
                            }
                            addNode(shape, node, log);
                        }
                        nodeIds[i] = node.getColumnNumber();
                        for (int j = 0; j < slotCount; j++) {
                            childIds[j] = children[j].getColumnNumber();
                            children[j].setLeader(nodeIds[i]);
                        }
                        setEmployees(null, node, childIds);
                    }
                    setEmployeesAndAssists(log, shape, nodeIds, null);
                    break;
                }
            case 15:
            case 29:
            case 51:
            case 85:
            case 106:
                {
                    int[] nodeIds = new int[targetCount];
                    int nodeStyle = LayoutCalc.typeFor(layoutType, 0, 0, targetCount);
                    // Type 29 keeps one child slot even when the template position is empty.
                    int keepsOne = layoutType == 29 ? 1 : 0;
                    for (int i = 0; i < keptCount; i++) {
                        LayoutNode oldNode = (LayoutNode) oldTree.getChildAt(i);
                        ISolidObject node = cloneAndAdd(shape, (ISolidObject) oldNode.getUserObject(), log);
                        nodeIds[i] = node.getColumnNumber();
                        node.setLeader(columnNumber);
                        int hidden = 0;
                        int oldChildCount = oldNode.getChildCount();
                        int newChildCount = newTree.getChildAt(i).getChildCount();
                        int slotCount = newChildCount;
                        // Type 29 with an empty template gets one hidden slot. Example: template
                        // count 0 gives one child marked with releaseDataPointer.
                        if (keepsOne != 0 && newChildCount == 0) {
                            slotCount = 1;
                            hidden = 1;
                        }
                        int[] childIds = slotCount < 1 ? null : new int[slotCount];
                        for (int j = 0; j < slotCount; j++) {
                            ISolidObject child;
                            // Old children are reused only when the template has children and an
                            // old child exists at j.
                            if (newChildCount > 0 && j < oldChildCount) {
                                child = cloneAndAdd(shape, (ISolidObject) ((LayoutNode) oldNode.getChildAt(j)).getUserObject(), log);
                            } else {
                                child = new JalsaLioNode(cellObjectSheet, 7, nodeStyle, activeMasterLibs, mediator, 0);
                                addNode(shape, child, log);
                                if (hidden != 0) {
                                    releaseDataPointer(child);
                                }
                            }
                            child.setLeader(nodeIds[i]);
                            childIds[j] = child.getColumnNumber();
                        }
                        setEmployees(null, node, childIds);
                    }
                    for (int i = keptCount; i < targetCount; i++) {
                        ISolidObject node = new JalsaLioNode(cellObjectSheet, 7, nodeStyle, activeMasterLibs, mediator, 0);
                        addNode(shape, node, log);
                        nodeIds[i] = node.getColumnNumber();
                        node.setLeader(columnNumber);
                        // Fallback child count per type: 29 gives 3, 85 gives 4, and the others
                        // give 2.
                        int slotCount = initialCount > 0 ? 0 : keepsOne != 0 ? 3 : layoutType == 85 ? 4 : 2;
                        // Only type 29 marks new children, and then only while its template
                        // position is empty.
                        int hidden = layoutType == 29 ? initialCount >= 0 ? 1 : 0 : 0;
                        if (newTree != null) {
                            slotCount = ((LayoutNode) newTree.getChildAt(i)).getChildCount();
                            if (hidden != 0 && slotCount > 0) {
                                hidden = 0;
                            }
                            if (keepsOne != 0) {
                                slotCount = Math.max(1, slotCount);
                            }
                        }
                        int[] childIds = new int[slotCount];
                        for (int j = 0; j < slotCount; j++) {
                            ISolidObject child = new JalsaLioNode(cellObjectSheet, 7, nodeStyle, activeMasterLibs, mediator, 0);
                            addNode(shape, child, log);
                            childIds[j] = child.getColumnNumber();
                            child.setLeader(nodeIds[i]);
                            if (hidden != 0) {
                                releaseDataPointer(child);
                            }
                        }
                        // A node with no children gets no setEmployees call at all.
                        if (slotCount > 0) {
                            setEmployees(null, node, childIds);
                        }
                    }
                    int[] extraIds = (int[]) null;
                    if (layoutType == 29) {
                        // Type 29's extra is the old-tree child right after the oldNodeCount
                        // regular nodes. It is cloned after every regular node and takes the shape
                        // as leader.
                        ISolidObject extra = cloneAndAdd(shape, (ISolidObject) ((LayoutNode) oldTree.getChildAt(oldNodeCount)).getUserObject(), log);
                        extra.setLeader(columnNumber);
                        extraIds = new int[]{extra.getColumnNumber()};
                    }
                    // The extra id goes in the slot other cases use for leading ids.
                    setEmployeesAndAssists(log, shape, nodeIds, extraIds);
                    break;
                }
            case 17:
            case 18:
            case 19:
            case 20:
            case 21:
            case 128:
                {
                    int[] nodeIds = new int[targetCount];
                    for (int i = 0; i < keptCount; i++) {
                        LayoutNode oldNode = (LayoutNode) oldTree.getChildAt(i);
                        ISolidObject node = cloneAndAdd(shape, (ISolidObject) oldNode.getUserObject(), log);
                        nodeIds[i] = node.getColumnNumber();
                        node.setLeader(columnNumber);
                        int oldChildCount = oldNode.getChildCount();
                        // Kept nodes keep all their old children whatever the template's count.
                        if (oldChildCount > 0) {
                            int[] childIds = new int[oldChildCount];
                            for (int j = 0; j < oldChildCount; j++) {
                                ISolidObject child = cloneAndAdd(shape,
                                        (ISolidObject) ((LayoutNode) oldNode.getChildAt(j)).getUserObject(), log);
                                child.setLeader(nodeIds[i]);
                                childIds[j] = child.getColumnNumber();
                            }
                            setEmployees(null, node, childIds);
                        }
                    }
                    int[] extraIds = (int[]) null;
                    int nodeStyle = LayoutCalc.typeFor(layoutType, 0, 0, targetCount);
                    for (int i = keptCount; i < targetCount; i++) {
                        ISolidObject node = new JalsaLioNode(cellObjectSheet, 7, nodeStyle, activeMasterLibs, mediator, 0);
                        addNode(shape, node, log);
                        // A new node gets exactly one employee, a shape variant, added after the
                        // node.
                        ISolidObject variant = createShapeVariant(shape, log, cellObjectSheet, activeMasterLibs, i, -1);
                        nodeIds[i] = node.getColumnNumber();
                        node.setLeader(columnNumber);
                        variant.setLeader(nodeIds[i]);
                        setEmployees(null, node, new int[]{variant.getColumnNumber()});
                    }
                    // Type 17 adds one extra from the old child at oldNodeCount, after all regular
                    // nodes.
                    if (layoutType == 17) {
                        ISolidObject extra = cloneAndAdd(shape, (ISolidObject) ((LayoutNode) oldTree.getChildAt(oldNodeCount)).getUserObject(), log);
                        extra.setLeader(columnNumber);
                        extraIds = new int[]{extra.getColumnNumber()};
                    }
                    setEmployeesAndAssists(log, shape, nodeIds, extraIds);
                    break;
                }
            case 22:
            case 57:
                {
                    // Type 22 builds missing texts as shape variants; type 57 uses a text (13,
                    // kind 7).
                    int useVariant = layoutType == 22 ? 1 : 0;
                    int[] nodeIds = new int[targetCount];
                    for (int i = 0; i < keptCount; i++) {
                        LayoutNode oldNode = (LayoutNode) oldTree.getChildAt(i);
                        ISolidObject node = cloneAndAdd(shape, (ISolidObject) oldNode.getUserObject(), log);
                        nodeIds[i] = node.getColumnNumber();
                        node.setLeader(columnNumber);
                        int oldChildCount = oldNode.getChildCount();
                        int newChildCount = newTree.getChildAt(i).getChildCount();
                        // Each child carries a text as its own first child. For reused children
                        // both are cloned, text first.
                        int[] childIds = newChildCount < 1 ? null : new int[newChildCount];
                        for (int j = 0; j < newChildCount; j++) {
                            ISolidObject text;
                            ISolidObject child;
                            if (j < oldChildCount) {
                                LayoutNode oldChild = (LayoutNode) oldNode.getChildAt(j);
                                text = cloneAndAdd(shape, (ISolidObject) ((LayoutNode) oldChild.getChildAt(0)).getUserObject(), log);
                                child = cloneAndAdd(shape, (ISolidObject) oldChild.getUserObject(), log);
                            } else {
                                if (useVariant != 0) {
                                    text = createShapeVariant(shape, log, cellObjectSheet, activeMasterLibs, i, -1);
                                } else {
                                    text = new JalsaLioNode(cellObjectSheet, 1, 13, activeMasterLibs, mediator, 0);
                                    addNodeOfType(shape, text, log, 7);
                                }
                                child = new JalsaLioNode(cellObjectSheet, 7, 2, activeMasterLibs, mediator, 0);
                                addNode(shape, child, log);
                            }
                            childIds[j] = child.getColumnNumber();
                            child.setLeader(nodeIds[i]);
                            child.setEmployee(new int[]{text.getColumnNumber()});
                            text.setLeader(childIds[j]);
                        }
                        setEmployees(null, node, childIds);
                    }
                    for (int i = keptCount; i < targetCount; i++) {
                        ISolidObject node = new JalsaLioNode(cellObjectSheet, 7, 2, activeMasterLibs, mediator, 0);
                        addNode(shape, node, log);
                        nodeIds[i] = node.getColumnNumber();
                        node.setLeader(columnNumber);
                        // Fallback of two children, used only when the new tree reported no
                        // children.
                        int childCount = initialCount > 0 ? 0 : 2;
                        if (newTree != null) {
                            childCount = ((LayoutNode) newTree.getChildAt(i)).getChildCount();
                        }
                        int[] childIds = new int[childCount];
                        for (int j = 0; j < childCount; j++) {
                            ISolidObject text;
                            if (useVariant != 0) {
                                text = createShapeVariant(shape, log, cellObjectSheet, activeMasterLibs, i, -1);
                            } else {
                                text = new JalsaLioNode(cellObjectSheet, 1, 13, activeMasterLibs, mediator, 0);
                                addNodeOfType(shape, text, log, 7);
                            }
                            ISolidObject child = new JalsaLioNode(cellObjectSheet, 7, 2, activeMasterLibs, mediator, 0);
                            addNode(shape, child, log);
                            childIds[j] = child.getColumnNumber();
                            child.setLeader(nodeIds[i]);
                            text.setLeader(childIds[j]);
                            setEmployees(null, child, new int[]{text.getColumnNumber()});
                        }
                        // Gets null, not an empty array, when the position has no children.
                        setEmployees(null, node, childCount < 1 ? null : childIds);
                    }
                    setEmployeesAndAssists(log, shape, nodeIds, null);
                    break;
                }
            case 25:
                {
                    int[] nodeIds = new int[targetCount];
                    for (int i = 0; i < keptCount; i++) {
                        LayoutNode oldNode = (LayoutNode) oldTree.getChildAt(i);
                        ISolidObject node = cloneAndAdd(shape, (ISolidObject) oldNode.getUserObject(), log);
                        nodeIds[i] = node.getColumnNumber();
                        node.setLeader(columnNumber);
                        int oldChildCount = oldNode.getChildCount();
                        int hasChild = newTree.getChildAt(i).getChildCount() > 0 ? 1 : 0;
                        // Seven fixed children plus an optional eighth; with the optional child
                        // the id array has 8 entries.
                        int[] childIds = new int[7 + (hasChild != 0 ? 1 : 0)];
                        // The first seven old children are always cloned, so a kept old node must
                        // have at least seven.
                        for (int j = 0; j < 7; j++) {
                            ISolidObject child = cloneAndAdd(shape, (ISolidObject) ((LayoutNode) oldNode.getChildAt(j)).getUserObject(),
                                    log);
                            child.setLeader(nodeIds[i]);
                            childIds[j] = child.getColumnNumber();
                        }
                        if (hasChild != 0) {
                            ISolidObject child;
                            // The optional child is reused only when the old node had an eighth
                            // child at index 7.
                            if (oldChildCount > 7) {
                                child = cloneAndAdd(shape, (ISolidObject) ((LayoutNode) oldNode.getChildAt(7)).getUserObject(), log);
                            } else {
                                child = new JalsaLioNode(cellObjectSheet, 7, 1, activeMasterLibs, mediator, 0);
                                addNode(shape, child, log);
                            }
                            child.setLeader(nodeIds[i]);
                            childIds[7] = child.getColumnNumber();
                        }
                        setEmployees(null, node, childIds);
                    }
                    for (int i = keptCount; i < targetCount; i++) {
                        ISolidObject node = new JalsaLioNode(cellObjectSheet, 7, 1, activeMasterLibs, mediator, 0);
                        addNode(shape, node, log);
                        nodeIds[i] = node.getColumnNumber();
                        node.setLeader(columnNumber);
                        int hasChild = initialCount > 0 ? 0 : 1;
                        if (newTree != null) {
                            hasChild = ((LayoutNode) newTree.getChildAt(i)).getChildCount() > 0 ? 1 : 0;
                        }
                        int[] childIds = new int[7 + hasChild];
                        for (int j = 0; j < 7; j++) {
                            // All seven fixed children of a new node are built as 55, kind 7.
                            ISolidObject child = new JalsaLioNode(cellObjectSheet, 1, 55, activeMasterLibs, mediator, 0);
                            addNodeOfType(shape, child, log, 7);
                            child.setLeader(nodeIds[i]);
                            childIds[j] = child.getColumnNumber();
                        }
                        if (hasChild > 0) {
                            ISolidObject child = new JalsaLioNode(cellObjectSheet, 7, 1, activeMasterLibs, mediator, 0);
                            addNode(shape, child, log);
                            childIds[7] = child.getColumnNumber();
                            child.setLeader(nodeIds[i]);
                        }
                        setEmployees(null, node, childIds);
                    }
                    setEmployeesAndAssists(log, shape, nodeIds, null);
                    break;
                }
            case 30:
                {
                    int[] nodeIds = new int[targetCount];
                    // New positions are built first, from the last one down, and kept positions
                    // then from keptCount-1 down to 0. Example: keptCount 2 and targetCount 4 add
                    // positions 3, 2, 1, 0 in that order.
                    for (int i = targetCount - 1; i >= keptCount; i--) {
                        int nodeStyle = LayoutCalc.typeFor(layoutType, i, 0, targetCount);
                        ISolidObject node = new JalsaLioNode(cellObjectSheet, 7, nodeStyle, activeMasterLibs, mediator, 0);
                        addNode(shape, node, log);
                        nodeIds[i] = node.getColumnNumber();
                        node.setLeader(columnNumber);
                        // Fallback of two children, used only when the new tree reported no
                        // children.
                        int childCount = initialCount > 0 ? 0 : 2;
                        if (newTree != null) {
                            childCount = ((LayoutNode) newTree.getChildAt(i)).getChildCount();
                        }
                        int[] childIds = new int[childCount];
                        for (int j = 0; j < childCount; j++) {
                            ISolidObject child = new JalsaLioNode(cellObjectSheet, 7, 1, activeMasterLibs, mediator, 0);
                            addNode(shape, child, log);
                            childIds[j] = child.getColumnNumber();
                            child.setLeader(nodeIds[i]);
                        }
                        if (childCount > 0) {
                            setEmployees(null, node, childIds);
                        }
                    }
                    for (int i = keptCount - 1; i >= 0; i--) {
                        LayoutNode oldNode = (LayoutNode) oldTree.getChildAt(i);
                        ISolidObject node = cloneAndAdd(shape, (ISolidObject) oldNode.getUserObject(), log);
                        nodeIds[i] = node.getColumnNumber();
                        node.setLeader(columnNumber);
                        int oldChildCount = oldNode.getChildCount();
                        int newChildCount = newTree.getChildAt(i).getChildCount();
                        int[] childIds = newChildCount < 1 ? null : new int[newChildCount];
                        for (int j = 0; j < newChildCount; j++) {
                            ISolidObject child;
                            if (newChildCount > 0 && j < oldChildCount) {
                                child = cloneAndAdd(shape, (ISolidObject) ((LayoutNode) oldNode.getChildAt(j)).getUserObject(), log);
                            } else {
                                child = new JalsaLioNode(cellObjectSheet, 7, 1, activeMasterLibs, mediator, 0);
                                addNode(shape, child, log);
                            }
                            child.setLeader(nodeIds[i]);
                            childIds[j] = child.getColumnNumber();
                        }
                        setEmployees(null, node, childIds);
                    }
                    setEmployeesAndAssists(log, shape, nodeIds, null);
                    break;
                }
            case 31:
            case 37:
            case 48:
            case 55:
            case 59:
            case 65:
            case 66:
            case 67:
            case 74:
            case 75:
            case 79:
            case 104:
                {
                    int[] leadingIds = (int[]) null;
                    if (leadingCount > 0) {
                        leadingIds = new int[leadingCount];
                        for (int i = 0; i < leadingCount; i++) {
                            ISolidObject node = cloneAndAdd(shape, (ISolidObject) ((LayoutNode) oldTree.getChildAt(i)).getUserObject(), log);
                            node.setLeader(columnNumber);
                            leadingIds[i] = node.getColumnNumber();
                        }
                    }
                    // Text kind per type: 75 gives 8, 31 and 104 give 7, and the others give 6.
                    int textKind = layoutType == 75 ? 8 : layoutType != 31 && layoutType != 103 && layoutType != 104 ? 6 : 7;
                    int[] nodeIds = new int[targetCount];
                    for (int i = 0; i < keptCount; i++) {
                        LayoutNode oldNode = (LayoutNode) oldTree.getChildAt(i + leadingCount);
                        ISolidObject node = cloneAndAdd(shape, (ISolidObject) oldNode.getUserObject(), log);
                        nodeIds[i] = node.getColumnNumber();
                        node.setLeader(columnNumber);
                        int oldChildCount = oldNode.getChildCount();
                        // Kept nodes keep all their old children whatever the template's count.
                        if (oldChildCount > 0) {
                            int[] childIds = new int[oldChildCount];
                            for (int j = 0; j < oldChildCount; j++) {
                                ISolidObject child = cloneAndAdd(shape,
                                        (ISolidObject) ((LayoutNode) oldNode.getChildAt(j)).getUserObject(), log);
                                child.setLeader(nodeIds[i]);
                                childIds[j] = child.getColumnNumber();
                            }
                            setEmployees(null, node, childIds);
                        }
                    }
                    int nodeStyle = LayoutCalc.typeFor(layoutType, 0, 0, targetCount);
                    // Computed once for position 0, so every new text in this case shares it.
                    int textStyle = LayoutCalc.subTypeFor(layoutType, 0, 1, 0, targetCount);
                    for (int i = keptCount; i < targetCount; i++) {
                        ISolidObject node = new JalsaLioNode(cellObjectSheet, 7, nodeStyle, activeMasterLibs, mediator, 0);
                        addNode(shape, node, log);
                        nodeIds[i] = node.getColumnNumber();
                        node.setLeader(columnNumber);
                        ISolidObject text = new JalsaLioNode(cellObjectSheet, 1, textStyle, activeMasterLibs, mediator, 0);
                        addNodeOfType(shape, text, log, textKind);
                        text.setLeader(nodeIds[i]);
                        setEmployees(null, node, new int[]{text.getColumnNumber()});
                    }
                    setEmployeesAndAssists(log, shape, nodeIds, leadingIds);
                    break;
                }
            case 33:
                {
                    int[] nodeIds = new int[targetCount];
                    ISolidObject[] nodes = new ISolidObject[targetCount];
                    ISolidObject[] texts = new ISolidObject[targetCount];
                    // Texts and nodes are cloned or built for every position first. Optional
                    // children are attached in a second pass, so all texts and nodes precede all
                    // children in add order.
                    for (int i = 0; i < keptCount; i++) {
                        LayoutNode oldNode = (LayoutNode) oldTree.getChildAt(i);
                        // The old node's first child is its text, cloned before the node.
                        texts[i] = (ISolidObject) ((LayoutNode) oldNode.getChildAt(0)).getUserObject();
                        texts[i] = cloneAndAdd(shape, texts[i], log);
                        nodes[i] = (ISolidObject) oldNode.getUserObject();
                        nodes[i] = cloneAndAdd(shape, nodes[i], log);
                        nodeIds[i] = nodes[i].getColumnNumber();
                        nodes[i].setLeader(columnNumber);
                        texts[i].setLeader(nodeIds[i]);
                    }
                    for (int i = keptCount; i < targetCount; i++) {
                        texts[i] = new JalsaLioNode(cellObjectSheet, 1, 709, activeMasterLibs, mediator, 0);
                        addNodeOfType(shape, texts[i], log, 7);
                        nodes[i] = new JalsaLioNode(cellObjectSheet, 7, 1, activeMasterLibs, mediator, 0);
                        addNode(shape, nodes[i], log);
                        nodeIds[i] = nodes[i].getColumnNumber();
                        nodes[i].setLeader(columnNumber);
                        texts[i].setLeader(nodeIds[i]);
                    }
                    for (int i = 0; i < keptCount; i++) {
                        if (newTree.getChildAt(i).getChildCount() > 0) {
                            LayoutNode oldNode = (LayoutNode) oldTree.getChildAt(i);
                            ISolidObject child;
                            // A child is reused from old index 1 only when the old node has more
                            // than one child.
                            if (oldNode.getChildCount() > 1) {
                                child = cloneAndAdd(shape, (ISolidObject) ((LayoutNode) oldNode.getChildAt(1)).getUserObject(), log);
                            } else {
                                child = new JalsaLioNode(cellObjectSheet, 7, 1, activeMasterLibs, mediator, 0);
                                addNode(shape, child, log);
                            }
                            child.setLeader(nodeIds[i]);
                            setEmployees(null, nodes[i], new int[]{texts[i].getColumnNumber(), child.getColumnNumber()});
                        } else {
                            setEmployees(null, nodes[i], new int[]{texts[i].getColumnNumber()});
                        }
                    }
                    for (int i = keptCount; i < targetCount; i++) {
                        // Only whether this is positive matters: the 2 is compared with 0 and
                        // never used as a count.
                        int hasChild = initialCount > 0 ? 0 : 2;
                        if (newTree != null) {
                            hasChild = ((LayoutNode) newTree.getChildAt(i)).getChildCount() > 0 ? 1 : 0;
                        }
                        if (hasChild > 0) {
                            ISolidObject child = new JalsaLioNode(cellObjectSheet, 7, 1, activeMasterLibs, mediator, 0);
                            addNode(shape, child, log);
                            child.setLeader(nodeIds[i]);
                            setEmployees(null, nodes[i], new int[]{texts[i].getColumnNumber(), child.getColumnNumber()});
                        } else {
                            setEmployees(null, nodes[i], new int[]{texts[i].getColumnNumber()});
                        }
                    }
                    setEmployeesAndAssists(log, shape, nodeIds, null);
                    break;
                }
            case 34:
                {
                    int[] nodeIds = new int[targetCount];
                    // Nodes and their children both use 2.
                    int nodeStyle = 2;
                    for (int i = 0; i < keptCount; i++) {
                        LayoutNode oldNode = (LayoutNode) oldTree.getChildAt(i);
                        ISolidObject node = cloneAndAdd(shape, (ISolidObject) oldNode.getUserObject(), log);
                        nodeIds[i] = node.getColumnNumber();
                        node.setLeader(columnNumber);
                        // Old children come in pairs, child at 2j and its line at 2j+1. Example: 5
                        // old children give 2 pairs, and the fifth child is not reused.
                        int pairCount = oldNode.getChildCount() / 2;
                        int newChildCount = newTree.getChildAt(i).getChildCount();
                        int[] childIds = newChildCount < 1 ? null : new int[newChildCount];
                        for (int j = 0; j < newChildCount; j++) {
                            ISolidObject line;
                            ISolidObject child;
                            if (j < pairCount) {
                                // The line is cloned before its child.
                                line = cloneAndAdd(shape, (ISolidObject) ((LayoutNode) oldNode.getChildAt(2 * j + 1)).getUserObject(), log);
                                LayoutNode oldChild = (LayoutNode) oldNode.getChildAt(j * 2);
                                child = cloneAndAdd(shape, (ISolidObject) oldChild.getUserObject(), log);
                                // A non-negative node type on the old child is copied to both the
                                // new line and the new child; a negative one leaves both
                                // untouched.
                                if (oldChild.getNodeType() >= 0) {
                                    line.setNodeType(oldChild.getNodeType());
                                    child.setNodeType(oldChild.getNodeType());
                                }
                            } else {
                                line = new JalsaLioNode(cellObjectSheet, 1, 34, activeMasterLibs, mediator, 0);
                                addNodeOfType(shape, line, log, 8);
                                child = new JalsaLioNode(cellObjectSheet, 7, nodeStyle, activeMasterLibs, mediator, 0);
                                addNode(shape, child, log);
                            }
                            childIds[j] = child.getColumnNumber();
                            child.setLeader(nodeIds[i]);
                            line.setLeader(nodeIds[i]);
                            // Each line targets its child. Only children, not lines, are listed as
                            // the node's employees.
                            line.setEmployeeTarget(childIds[j]);
                        }
                        setEmployees(null, node, childIds);
                    }
                    for (int i = keptCount; i < targetCount; i++) {
                        ISolidObject node = new JalsaLioNode(cellObjectSheet, 7, nodeStyle, activeMasterLibs, mediator, 0);
                        addNode(shape, node, log);
                        nodeIds[i] = node.getColumnNumber();
                        node.setLeader(columnNumber);
                        int childCount = initialCount > 0 ? 0 : 2;
                        if (newTree != null) {
                            childCount = ((LayoutNode) newTree.getChildAt(i)).getChildCount();
                        }
                        int[] childIds = new int[childCount];
                        for (int j = 0; j < childCount; j++) {
                            ISolidObject line = new JalsaLioNode(cellObjectSheet, 1, 34, activeMasterLibs, mediator, 0);
                            addNodeOfType(shape, line, log, 8);
                            ISolidObject child = new JalsaLioNode(cellObjectSheet, 7, nodeStyle, activeMasterLibs, mediator, 0);
                            addNode(shape, child, log);
                            childIds[j] = child.getColumnNumber();
                            child.setLeader(nodeIds[i]);
                            line.setLeader(nodeIds[i]);
                            line.setEmployeeTarget(childIds[j]);
                        }
                        setEmployees(null, node, childIds);
                    }
                    setEmployeesAndAssists(log, shape, nodeIds, null);
                    break;
                }
            case 35:
                {
                    int[] nodeIds = new int[targetCount];
                    for (int i = 0; i < keptCount; i++) {
                        LayoutNode oldNode = (LayoutNode) oldTree.getChildAt(i);
                        ISolidObject userObject = (ISolidObject) oldNode.getUserObject();
                        // The first two old children are the assistants, both cloned before the
                        // node.
                        ISolidObject first = cloneAndAdd(shape, (ISolidObject) ((LayoutNode) oldNode.getChildAt(0)).getUserObject(), log);
                        ISolidObject second = cloneAndAdd(shape, (ISolidObject) ((LayoutNode) oldNode.getChildAt(1)).getUserObject(), log);
                        ISolidObject node = cloneAndAdd(shape, userObject, log);
                        nodeIds[i] = node.getColumnNumber();
                        node.setLeader(columnNumber);
                        first.setLeader(nodeIds[i]);
                        second.setLeader(nodeIds[i]);
                        // The assist order is second then first, the reverse of the child order.
                        // The new-node branch uses the same reversed order.
                        node.setAssist(new int[]{second.getColumnNumber(), first.getColumnNumber()});
                        // The trailing 3 and 2 match the buildAssistedNodes call for new
                        // positions; keep them in step.
                        layoutChildNodes(shape, node, oldNode, log, cellObjectSheet, activeMasterLibs, 2, (LayoutNode) newTree.getChildAt(i), 3, 2);
                    }
                    int nodeStyle = 1;
                    for (int i = keptCount; i < targetCount; i++) {
                        ISolidObject first = new JalsaLioNode(cellObjectSheet, 1, 3, activeMasterLibs, mediator, 0);
                        addNodeOfType(shape, first, log, 7);
                        ISolidObject second = new JalsaLioNode(cellObjectSheet, 1, 3, activeMasterLibs, mediator, 0);
                        addNodeOfType(shape, second, log, 7);
                        ISolidObject node = new JalsaLioNode(cellObjectSheet, 7, nodeStyle, activeMasterLibs, mediator, 0);
                        addNode(shape, node, log);
                        nodeIds[i] = node.getColumnNumber();
                        node.setLeader(columnNumber);
                        first.setLeader(nodeIds[i]);
                        second.setLeader(nodeIds[i]);
                        // Fallback of two children, used only when the new tree reported no
                        // children.
                        int childCount = initialCount > 0 ? 0 : 2;
                        LayoutNode template = null;
                        if (newTree != null) {
                            template = (LayoutNode) newTree.getChildAt(i);
                            childCount = template.getChildCount();
                        }
                        node.setAssist(new int[]{second.getColumnNumber(), first.getColumnNumber()});
                        buildAssistedNodes(shape, node, 1, childCount, log, cellObjectSheet, activeMasterLibs, template, 3, 2);
                    }
                    setEmployeesAndAssists(log, shape, nodeIds, null);
                    break;
                }
            case 36:
                {
                    int[] nodeIds = new int[targetCount];
                    for (int i = 0; i < keptCount; i++) {
                        LayoutNode oldNode = (LayoutNode) oldTree.getChildAt(i);
                        ISolidObject node = cloneAndAdd(shape, (ISolidObject) oldNode.getUserObject(), log);
                        nodeIds[i] = node.getColumnNumber();
                        node.setLeader(columnNumber);
                        // All children of a kept node are rebuilt by layoutPlainNodes from the old
                        // node and its template position.
                        layoutPlainNodes(shape, node, oldNode, log, cellObjectSheet, activeMasterLibs, (LayoutNode) newTree.getChildAt(i));
                    }
                    int nodeStyle = LayoutCalc.typeFor(layoutType, 0, 0, targetCount);
                    for (int i = keptCount; i < targetCount; i++) {
                        ISolidObject node = new JalsaLioNode(cellObjectSheet, 7, nodeStyle, activeMasterLibs, mediator, 0);
                        addNode(shape, node, log);
                        nodeIds[i] = node.getColumnNumber();
                        node.setLeader(columnNumber);
                        int childCount = initialCount > 0 ? 0 : 2;
                        LayoutNode template = null;
                        if (newTree != null) {
                            template = (LayoutNode) newTree.getChildAt(i);
                            childCount = template.getChildCount();
                        }
                        buildNodeTree(shape, node, 1, childCount, log, cellObjectSheet, activeMasterLibs, template);
                    }
                    setEmployeesAndAssists(log, shape, nodeIds, null);
                    break;
                }
            case 38:
            case 41:
                {
                    int[] nodeIds = new int[targetCount];
                    for (int i = 0; i < keptCount; i++) {
                        LayoutNode oldNode = (LayoutNode) oldTree.getChildAt(i);
                        ISolidObject userObject = (ISolidObject) oldNode.getUserObject();
                        int oldChildCount = oldNode.getChildCount();
                        int[] childIds = new int[oldChildCount];
                        // A kept old node may have no children. It is then cloned alone and gets
                        // no setEmployees call.
                        ISolidObject first = oldChildCount < 1 ? null
                                : (ISolidObject) ((LayoutNode) oldNode.getChildAt(0)).getUserObject();
                        if (first != null) {
                            // The first child is cloned before its parent and the rest after it,
                            // keeping the old child order in childIds.
                            first = cloneAndAdd(shape, first, log);
                            childIds[0] = first.getColumnNumber();
                        }
                        ISolidObject node = cloneAndAdd(shape, userObject, log);
                        nodeIds[i] = node.getColumnNumber();
                        node.setLeader(columnNumber);
                        if (oldChildCount > 0) {
                            first.setLeader(nodeIds[i]);
                            for (int j = 1; j < oldChildCount; j++) {
                                ISolidObject child = cloneAndAdd(shape,
                                        (ISolidObject) ((LayoutNode) oldNode.getChildAt(j)).getUserObject(), log);
                                child.setLeader(nodeIds[i]);
                                childIds[j] = child.getColumnNumber();
                            }
                            setEmployees(null, node, childIds);
                        }
                    }
                    int nodeStyle = LayoutCalc.typeFor(layoutType, 0, 0, targetCount);
                    // Type 41 builds the first child as a shape variant; type 38 uses a text (714,
                    // kind 7).
                    int useVariant = layoutType == 41 ? 1 : 0;
                    for (int i = keptCount; i < targetCount; i++) {
                        ISolidObject first;
                        if (useVariant != 0) {
                            first = createShapeVariant(shape, log, cellObjectSheet, activeMasterLibs, i, -1);
                        } else {
                            first = new JalsaLioNode(cellObjectSheet, 1, 714, activeMasterLibs, mediator, 0);
                            addNodeOfType(shape, first, log, 7);
                        }
                        ISolidObject node = new JalsaLioNode(cellObjectSheet, 7, nodeStyle, activeMasterLibs, mediator, 0);
                        addNode(shape, node, log);
                        nodeIds[i] = node.getColumnNumber();
                        node.setLeader(columnNumber);
                        first.setLeader(nodeIds[i]);
                        // The second child is built as 13 for type 41 and as 5 for type 38.
                        ISolidObject second = new JalsaLioNode(cellObjectSheet, 1, useVariant != 0 ? 13 : 5, activeMasterLibs, mediator, 0);
                        addNodeOfType(shape, second, log, 7);
                        second.setLeader(nodeIds[i]);
                        setEmployees(null, node, new int[]{first.getColumnNumber(), second.getColumnNumber()});
                    }
                    setEmployeesAndAssists(log, shape, nodeIds, null);
                    break;
                }
            case 39:
            case 58:
                {
                    int[] nodeIds = new int[targetCount];
                    for (int i = 0; i < keptCount; i++) {
                        LayoutNode oldNode = (LayoutNode) oldTree.getChildAt(i);
                        ISolidObject userObject = (ISolidObject) oldNode.getUserObject();
                        int oldChildCount = oldNode.getChildCount();
                        int hasChild = newTree.getChildAt(i).getChildCount() > 0 ? 1 : 0;
                        int[] childIds = new int[hasChild != 0 ? 2 : 1];
                        // Old child 0 is the text and is always cloned, so a kept node needs at
                        // least one child. An optional child is read from index 1.
                        ISolidObject text = cloneAndAdd(shape, (ISolidObject) ((LayoutNode) oldNode.getChildAt(0)).getUserObject(), log);
                        ISolidObject node = cloneAndAdd(shape, userObject, log);
                        nodeIds[i] = node.getColumnNumber();
                        node.setLeader(columnNumber);
                        text.setLeader(nodeIds[i]);
                        childIds[0] = text.getColumnNumber();
                        if (hasChild != 0) {
                            ISolidObject child;
                            if (oldChildCount > 1) {
                                child = cloneAndAdd(shape, (ISolidObject) ((LayoutNode) oldNode.getChildAt(1)).getUserObject(), log);
                            } else {
                                child = new JalsaLioNode(cellObjectSheet, 7, 1, activeMasterLibs, mediator, 0);
                                addNode(shape, child, log);
                            }
                            child.setLeader(nodeIds[i]);
                            childIds[1] = child.getColumnNumber();
                        }
                        setEmployees(null, node, childIds);
                    }
                    // Only type 39 gives a new node a default child when the template count is not
                    // available.
                    int defaultChild = layoutType == 39 ? 1 : 0;
                    int nodeStyle = LayoutCalc.typeFor(layoutType, 0, 0, targetCount);
                    for (int i = keptCount; i < targetCount; i++) {
                        // Text style is computed per position.
                        int textStyle = LayoutCalc.subTypeFor(layoutType, i, 1, 0, targetCount);
                        ISolidObject text = new JalsaLioNode(cellObjectSheet, 1, textStyle, activeMasterLibs, mediator, 0);
                        addNodeOfType(shape, text, log, 7);
                        ISolidObject node = new JalsaLioNode(cellObjectSheet, 7, nodeStyle, activeMasterLibs, mediator, 0);
                        addNode(shape, node, log);
                        nodeIds[i] = node.getColumnNumber();
                        node.setLeader(columnNumber);
                        int hasChild = initialCount <= 0 && defaultChild != 0 ? 1 : 0;
                        if (newTree != null) {
                            hasChild = ((LayoutNode) newTree.getChildAt(i)).getChildCount() > 0 ? 1 : 0;
                        }
                        // text was just built and is never null, so textSlot is 1 and the optional
                        // child goes after the text.
                        int textSlot = text == null ? 0 : 1;
                        int[] childIds = new int[hasChild + textSlot];
                        text.setLeader(nodeIds[i]);
                        childIds[0] = text.getColumnNumber();
                        if (hasChild > 0) {
                            ISolidObject child = new JalsaLioNode(cellObjectSheet, 7, 1, activeMasterLibs, mediator, 0);
                            addNode(shape, child, log);
                            child.setLeader(nodeIds[i]);
                            childIds[textSlot] = child.getColumnNumber();
                        }
                        setEmployees(null, node, childIds);
                    }
                    setEmployeesAndAssists(log, shape, nodeIds, null);
                    // Checks the shape's own JalsaLio type, not layoutType, and runs after the
                    // shape-level wiring.
                    if (shape.getJalsaLio_Type() == 58) {
                        reindexShapeTypes(log, shape.getEmployeeObjects(), 0, 0);
                    }
                    break;
                }
            case 42:
                {
                    int[] nodeIds = new int[targetCount];
                    for (int i = 0; i < keptCount; i++) {
                        LayoutNode oldNode = (LayoutNode) oldTree.getChildAt(i);
                        ISolidObject userObject = (ISolidObject) oldNode.getUserObject();
                        int oldChildCount = oldNode.getChildCount();
                        // Every node lists exactly two employees, text then child. When the
                        // template position is empty the child still exists, and if newly built it
                        // is marked with releaseDataPointer.
                        int hidden = newTree.getChildAt(i).getChildCount() > 0 ? 0 : 1;
                        ISolidObject text = cloneAndAdd(shape, (ISolidObject) ((LayoutNode) oldNode.getChildAt(0)).getUserObject(), log);
                        ISolidObject child;
                        // The child is reused from old index 1 only when there are more than one
                        // old children.
                        if (oldChildCount > 1) {
                            child = cloneAndAdd(shape, (ISolidObject) ((LayoutNode) oldNode.getChildAt(1)).getUserObject(), log);
                        } else {
                            child = new JalsaLioNode(cellObjectSheet, 7, 2, activeMasterLibs, mediator, 0);
                            addNode(shape, child, log);
                            if (hidden != 0) {
                                releaseDataPointer(child);
                            }
                        }
                        ISolidObject node = cloneAndAdd(shape, userObject, log);
                        nodeIds[i] = node.getColumnNumber();
                        node.setLeader(columnNumber);
                        text.setLeader(nodeIds[i]);
                        child.setLeader(nodeIds[i]);
                        setEmployees(null, node, new int[]{text.getColumnNumber(), child.getColumnNumber()});
                    }
                    for (int i = keptCount; i < targetCount; i++) {
                        // New texts use 741; new children and nodes use 2.
                        ISolidObject text = new JalsaLioNode(cellObjectSheet, 1, 741, activeMasterLibs, mediator, 0);
                        addNodeOfType(shape, text, log, 7);
                        ISolidObject child = new JalsaLioNode(cellObjectSheet, 7, 2, activeMasterLibs, mediator, 0);
                        addNode(shape, child, log);
                        int hidden = initialCount >= 0 ? 1 : 0;
                        if (newTree != null && ((LayoutNode) newTree.getChildAt(i)).getChildCount() > 0) {
                            hidden = 0;
                        }
                        if (hidden != 0) {
                            releaseDataPointer(child);
                        }
                        ISolidObject node = new JalsaLioNode(cellObjectSheet, 7, 2, activeMasterLibs, mediator, 0);
                        addNode(shape, node, log);
                        nodeIds[i] = node.getColumnNumber();
                        node.setLeader(columnNumber);
                        child.setLeader(nodeIds[i]);
                        text.setLeader(nodeIds[i]);
                        setEmployees(null, node, new int[]{text.getColumnNumber(), child.getColumnNumber()});
                    }
                    setEmployeesAndAssists(log, shape, nodeIds, null);
                    break;
                }
            case 47:
                {
                    int[] nodeIds = new int[targetCount];
                    for (int i = 0; i < keptCount; i++) {
                        LayoutNode oldNode = (LayoutNode) oldTree.getChildAt(i);
                        ISolidObject userObject = (ISolidObject) oldNode.getUserObject();
                        // An old node's first child is its assistant, attached with setAssist.
                        ISolidObject assistant = cloneAndAdd(shape, (ISolidObject) ((LayoutNode) oldNode.getChildAt(0)).getUserObject(), log);
                        ISolidObject node = cloneAndAdd(shape, userObject, log);
                        nodeIds[i] = node.getColumnNumber();
                        assistant.setLeader(nodeIds[i]);
                        node.setLeader(columnNumber);
                        node.setAssist(new int[]{assistant.getColumnNumber()});
                        LayoutNode template = (LayoutNode) newTree.getChildAt(i);
                        // Sub-nodes start at old index 1, so the count excludes the assistant.
                        // Example: 4 old children give 3 subs.
                        int oldSubCount = oldNode.getChildCount() - 1;
                        int newSubCount = template.getChildCount();
                        int[] subIds = newSubCount < 1 ? null : new int[newSubCount];
                        for (int j = 0; j < newSubCount; j++) {
                            LayoutNode oldSub = null;
                            ISolidObject subAssistant;
                            ISolidObject sub;
                            if (j < oldSubCount) {
                                oldSub = (LayoutNode) oldNode.getChildAt(j + 1);
                                ISolidObject subObject = (ISolidObject) oldSub.getUserObject();
                                // Each old sub's first child is its own assistant.
                                subAssistant = cloneAndAdd(shape, (ISolidObject) ((LayoutNode) oldSub.getChildAt(0)).getUserObject(), log);
                                sub = cloneAndAdd(shape, subObject, log);
                            } else {
                                subAssistant = new JalsaLioNode(cellObjectSheet, 1, 3, activeMasterLibs, mediator, 0);
                                addNodeOfType(shape, subAssistant, log, 7);
                                sub = new JalsaLioNode(cellObjectSheet, 7, 1, activeMasterLibs, mediator, 0);
                                addNode(shape, sub, log);
                            }
                            subIds[j] = sub.getColumnNumber();
                            sub.setLeader(nodeIds[i]);
                            subAssistant.setLeader(subIds[j]);
                            sub.setAssist(new int[]{subAssistant.getColumnNumber()});
                            // A newly built sub has no old leaves, so all of its leaves are built.
                            int oldLeafCount = oldSub == null ? 0 : oldSub.getChildCount();
                            int newLeafCount = template.getChildAt(j).getChildCount();
                            // null when the template sub has no children; setEmployees then gets
                            // null.
                            int[] leafIds = newLeafCount == 0 ? null : new int[newLeafCount];
                            for (int k = 0; k < newLeafCount; k++) {
                                ISolidObject leaf;
                                if (k < oldLeafCount) {
                                    leaf = cloneAndAdd(shape, (ISolidObject) ((LayoutNode) oldSub.getChildAt(k)).getUserObject(), log);
                                } else {
                                    leaf = new JalsaLioNode(cellObjectSheet, 7, 1, activeMasterLibs, mediator, 0);
                                    addNode(shape, leaf, log);
                                }
                                leafIds[k] = leaf.getColumnNumber();
                                leaf.setLeader(subIds[j]);
                            }
                            setEmployees(null, sub, leafIds);
                        }
                        setEmployees(null, node, subIds);
                    }
                    for (int i = keptCount; i < targetCount; i++) {
                        // A new node's assistant is built as 23, while sub assistants use 3.
                        ISolidObject assistant = new JalsaLioNode(cellObjectSheet, 1, 23, activeMasterLibs, mediator, 0);
                        addNodeOfType(shape, assistant, log, 7);
                        ISolidObject node = new JalsaLioNode(cellObjectSheet, 7, 1, activeMasterLibs, mediator, 0);
                        addNode(shape, node, log);
                        nodeIds[i] = node.getColumnNumber();
                        node.setLeader(columnNumber);
                        int subCount = initialCount > 0 ? 0 : 2;
                        if (newTree != null) {
                            subCount = ((LayoutNode) newTree.getChildAt(i)).getChildCount();
                        }
                        int[] subIds = new int[subCount];
                        for (int j = 0; j < subCount; j++) {
                            ISolidObject subAssistant = new JalsaLioNode(cellObjectSheet, 1, 3, activeMasterLibs, mediator, 0);
                            addNodeOfType(shape, subAssistant, log, 7);
                            ISolidObject sub = new JalsaLioNode(cellObjectSheet, 7, 1, activeMasterLibs, mediator, 0);
                            addNode(shape, sub, log);
                            subIds[j] = sub.getColumnNumber();
                            sub.setLeader(nodeIds[i]);
                            sub.setAssist(new int[]{subAssistant.getColumnNumber()});
                            subAssistant.setLeader(subIds[j]);
                            int leafCount = 0;
                            if (newTree != null) {
                                // A new sub gets at most one leaf, whether the template sub has
                                // one child or several.
                                leafCount = ((LayoutNode) newTree.getChildAt(i).getChildAt(j)).getChildCount() > 0 ? 1 : 0;
                            }
                            int[] leafIds = leafCount == 0 ? null : new int[leafCount];
                            for (int k = 0; k < leafCount; k++) {
                                ISolidObject leaf = new JalsaLioNode(cellObjectSheet, 7, 1, activeMasterLibs, mediator, 0);
                                addNode(shape, leaf, log);
                                leafIds[k] = leaf.getColumnNumber();
                                leaf.setLeader(subIds[j]);
                            }
                            setEmployees(null, sub, leafIds);
                        }
                        // Here the node's single assistant is passed through
                        // setEmployeesAndAssists instead of setAssist.
                        setEmployeesAndAssists(null, node, subIds, new int[]{assistant.getColumnNumber()});
                    }
                    setEmployeesAndAssists(log, shape, nodeIds, null);
                    break;
                }
            case 52:
                {
                    int[] nodeIds = new int[targetCount];
                    for (int i = 0; i < keptCount; i++) {
                        LayoutNode oldNode = (LayoutNode) oldTree.getChildAt(i);
                        ISolidObject node = cloneAndAdd(shape, (ISolidObject) oldNode.getUserObject(), log);
                        nodeIds[i] = node.getColumnNumber();
                        node.setLeader(columnNumber);
                        int oldChildCount = oldNode.getChildCount();
                        int newChildCount = newTree.getChildAt(i).getChildCount();
                        int[] childIds = newChildCount < 1 ? null : new int[newChildCount];
                        for (int j = 0; j < newChildCount; j++) {
                            // Every child owns exactly four point nodes (kind 8). All four are
                            // cloned or built before the child itself.
                            int[] pointIds = new int[4];
                            ISolidObject[] points = new ISolidObject[4];
                            ISolidObject child;
                            if (j < oldChildCount) {
                                LayoutNode oldChild = (LayoutNode) oldNode.getChildAt(j);
                                for (int k = 0; k < 4; k++) {
                                    // Reads the old child's first four children, so a reused old
                                    // child needs at least four.
                                    points[k] = (ISolidObject) ((LayoutNode) oldChild.getChildAt(k)).getUserObject();
                                    points[k] = cloneAndAdd(shape, points[k], log);
                                }
                                child = cloneAndAdd(shape, (ISolidObject) oldChild.getUserObject(), log);
                            } else {
                                for (int k = 0; k < 4; k++) {
                                    points[k] = new JalsaLioNode(cellObjectSheet, 1, 20, activeMasterLibs, mediator, 0);
                                    addNodeOfType(shape, points[k], log, 8);
                                }
                                child = new JalsaLioNode(cellObjectSheet, 7, 1, activeMasterLibs, mediator, 0);
                                addNode(shape, child, log);
                            }
                            child.setLeader(nodeIds[i]);
                            childIds[j] = child.getColumnNumber();
                            for (int k = 0; k < 4; k++) {
                                pointIds[k] = points[k].getColumnNumber();
                                points[k].setLeader(childIds[j]);
                            }
                            setEmployees(null, child, pointIds);
                        }
                        setEmployees(null, node, childIds);
                    }
                    for (int i = keptCount; i < targetCount; i++) {
                        ISolidObject node = new JalsaLioNode(cellObjectSheet, 7, 3, activeMasterLibs, mediator, 0);
                        addNode(shape, node, log);
                        nodeIds[i] = node.getColumnNumber();
                        node.setLeader(columnNumber);
                        // Without a template only position 0 gets children, two of them; later
                        // positions get none.
                        int childCount = initialCount > 0 ? 0 : i == 0 ? 2 : 0;
                        if (newTree != null) {
                            childCount = ((LayoutNode) newTree.getChildAt(i)).getChildCount();
                        }
                        int[] childIds = new int[childCount];
                        for (int j = 0; j < childCount; j++) {
                            int[] pointIds = new int[4];
                            ISolidObject[] points = new ISolidObject[4];
                            for (int k = 0; k < 4; k++) {
                                points[k] = new JalsaLioNode(cellObjectSheet, 1, 20, activeMasterLibs, mediator, 0);
                                addNodeOfType(shape, points[k], log, 8);
                                pointIds[k] = points[k].getColumnNumber();
                            }
                            ISolidObject child = new JalsaLioNode(cellObjectSheet, 7, 1, activeMasterLibs, mediator, 0);
                            addNode(shape, child, log);
                            childIds[j] = child.getColumnNumber();
                            child.setLeader(nodeIds[i]);
                            for (int k = 0; k < 4; k++) {
                                points[k].setLeader(childIds[j]);
                            }
                            setEmployees(null, child, pointIds);
                        }
                        // Nodes without children get no setEmployees call.
                        if (childCount > 0) {
                            setEmployees(null, node, childIds);
                        }
                    }
                    setEmployeesAndAssists(log, shape, nodeIds, null);
                    break;
                }
            case 53:
                {
                    int[] nodeIds = new int[targetCount];
                    // At most three positions are assisted. Example: targetCount 2 gives 2, so
                    // from position 2 on only type-4 old children are kept.
                    int assistedCount = Math.min(3, targetCount);
                    for (int i = 0; i < keptCount; i++) {
                        LayoutNode oldNode = (LayoutNode) oldTree.getChildAt(i);
                        ISolidObject node = cloneAndAdd(shape, (ISolidObject) oldNode.getUserObject(), log);
                        nodeIds[i] = node.getColumnNumber();
                        node.setLeader(columnNumber);
                        int oldChildCount = oldNode.getChildCount();
                        if (oldChildCount > 0) {
                            ArrayList employeeIds = new ArrayList<>();
                            ArrayList assistIds = new ArrayList<>();
                            for (int j = 0; j < oldChildCount; j++) {
                                LayoutNode oldChild = (LayoutNode) oldNode.getChildAt(j);
                                ISolidObject userObject = (ISolidObject) oldChild.getUserObject();
                                int nodeType = userObject.getJalsaLio_NodeType();
                                // Old children of JalsaLio node type 4 become employees. Any other
                                // child becomes an assistant, and only within the first
                                // assistedCount positions; otherwise it is not cloned at all.
                                if (i < assistedCount || nodeType == 4) {
                                    ISolidObject child = cloneAndAdd(shape, userObject, log);
                                    child.setLeader(nodeIds[i]);
                                    if (nodeType == 4) {
                                        employeeIds.add(Integer.valueOf(child.getColumnNumber()));
                                        int grandCount = oldChild.getChildCount();
                                        ArrayList grandIds = new ArrayList<>();
                                        for (int k = 0; k < grandCount; k++) {
                                            ISolidObject grandObject = (ISolidObject) ((LayoutNode) oldChild.getChildAt(k))
                                                    .getUserObject();
                                            // Grandchildren are kept only under position 0, and
                                            // only those not of type 4.
                                            if (i == 0 && grandObject.getJalsaLio_NodeType() != 4) {
                                                ISolidObject grand = cloneAndAdd(shape, grandObject, log);
                                                grand.setLeader(nodeIds[i]);
                                                grandIds.add(Integer.valueOf(grand.getColumnNumber()));
                                            }
                                        }
                                        int size = grandIds.size();
                                        if (size > 0) {
                                            int[] ids = new int[size];
                                            for (int k = 0; k < size; k++) {
                                                ids[k] = (Integer) grandIds.get(k);
                                            }
                                            setEmployees(null, child, ids);
                                        }
                                        // continue skips the assistant list, so a type-4 child is
                                        // never both an employee and an assistant.
                                        continue;
                                    }
                                    assistIds.add(Integer.valueOf(child.getColumnNumber()));
                                }
                            }
                            if (assistIds.size() > 0) {
                                // At most two assistants are attached. Extra non-type-4 children
                                // are still cloned but left out of the assist list. Example: three
                                // such children give three clones and two assists.
                                int limit = Math.min(2, assistIds.size());
                                int[] ids = new int[limit];
                                for (int j = 0; j < limit; j++) {
                                    ids[j] = (Integer) assistIds.get(j);
                                }
                                node.setAssist(ids);
                            }
                            int size = employeeIds.size();
                            if (size > 0) {
                                int[] ids = new int[size];
                                for (int j = 0; j < size; j++) {
                                    ids[j] = (Integer) employeeIds.get(j);
                                }
                                setEmployees(null, node, ids);
                            }
                        }
                    }
                    for (int i = keptCount; i < targetCount; i++) {
                        ISolidObject node = new JalsaLioNode(cellObjectSheet, 7, 1, activeMasterLibs, mediator, 0);
                        addNode(shape, node, log);
                        nodeIds[i] = node.getColumnNumber();
                        node.setLeader(columnNumber);
                        // New positions 0 and 1 each get two assistants (742, kind 8); later
                        // positions get none.
                        int assistCount = i < 2 ? 2 : 0;
                        if (assistCount > 0) {
                            int[] assistIds = new int[assistCount];
                            ISolidObject[] assistants = new ISolidObject[assistCount];
                            for (int j = 0; j < assistCount; j++) {
                                assistants[j] = new JalsaLioNode(cellObjectSheet, 1, 742, activeMasterLibs, mediator, 0);
                                addNodeOfType(shape, assistants[j], log, 8);
                                assistIds[j] = assistants[j].getColumnNumber();
                                assistants[j].setLeader(nodeIds[i]);
                            }
                            node.setAssist(assistIds);
                        }
                        // The fallback child count drops with position: 3 at position 0, 2 at 1, 1
                        // at 2, and 0 after that.
                        int childCount = initialCount > 0 ? 0 : i < 3 ? 3 - i : 0;
                        if (newTree != null) {
                            childCount = ((LayoutNode) newTree.getChildAt(i)).getChildCount();
                        }
                        int[] childIds = new int[childCount];
                        for (int j = 0; j < childCount; j++) {
                            // Sub counts apply only under position 0. Child 0 gets 2, child 1 gets
                            // 1, child 2 gets 0, child 3 gets 2, and child 4 or later gets 0. All
                            // other positions get none.
                            int subCount = i > 0 ? 0 : j != 0 && j != 3 ? j == 1 ? 1 : 0 : 2;
                            int[] subIds = subCount == 0 ? null : new int[subCount];
                            ISolidObject[] subs = subCount == 0 ? null : new ISolidObject[subIds.length];
                            for (int k = 0; k < subCount; k++) {
                                subs[k] = new JalsaLioNode(cellObjectSheet, 1, 3, activeMasterLibs, mediator, 0);
                                addNodeOfType(shape, subs[k], log, 7);
                                subIds[k] = subs[k].getColumnNumber();
                            }
                            ISolidObject child = new JalsaLioNode(cellObjectSheet, 7, 3, activeMasterLibs, mediator, 0);
                            addNode(shape, child, log);
                            childIds[j] = child.getColumnNumber();
                            child.setLeader(nodeIds[i]);
                            if (subCount > 0) {
                                for (int k = 0; k < subCount; k++) {
                                    subs[k].setLeader(childIds[j]);
                                }
                                setEmployees(null, child, subIds);
                            }
                        }
                        if (childCount > 0) {
                            setEmployees(null, node, childIds);
                        }
                    }
                    setEmployeesAndAssists(log, shape, nodeIds, null);
                    // Runs only after the shape-level wiring has been set.
                    JalsaLioLayout.arrangeType53(shape, log);
                    break;
                }
            case 54:
                {
                    int[] nodeIds = new int[targetCount];
                    for (int i = 0; i < keptCount; i++) {
                        LayoutNode oldNode = (LayoutNode) oldTree.getChildAt(i);
                        ISolidObject userObject = (ISolidObject) oldNode.getUserObject();
                        // Only position 0 carries assistants. The number of old ones comes from
                        // the old node's getAssistCount, not from its child count.
                        int oldAssistCount = i == 0 ? userObject.getAssistCount() : 0;
                        ISolidObject node = cloneAndAdd(shape, userObject, log);
                        nodeIds[i] = node.getColumnNumber();
                        node.setLeader(columnNumber);
                        int hasChild = initialCount > 0 ? 0 : 1;
                        if (newTree != null) {
                            hasChild = newTree.getChildAt(i).getChildCount() > 0 ? 1 : 0;
                        }
                        // Old and new nodes share one child layout: optional child at 0, text at
                        // index hasChild, assistants from hasChild + 1. childIds therefore holds 1
                        // or 2 entries, and the assistants go through the assist list instead.
                        int[] childIds = new int[hasChild + 1];
                        int oldChildCount = oldNode.getChildCount();
                        if (hasChild > 0) {
                            ISolidObject child;
                            // A first old child is reused only when the old node has more children
                            // than assistants.
                            if (oldChildCount > oldAssistCount) {
                                child = cloneAndAdd(shape, (ISolidObject) ((LayoutNode) oldNode.getChildAt(0)).getUserObject(), log);
                            } else {
                                child = new JalsaLioNode(cellObjectSheet, 7, 1, activeMasterLibs, mediator, 0);
                                addNode(shape, child, log);
                            }
                            child.setLeader(nodeIds[i]);
                            childIds[0] = child.getColumnNumber();
                        }
                        // Position 0 always ends up with exactly 18 assistants. Old ones are
                        // cloned up to oldAssistCount and the rest are built (3, kind 6). Example:
                        // 5 old assists give 5 clones and 13 new ones.
                        int assistCount = i == 0 ? 18 : 0;
                        int[] assistIds = assistCount == 0 ? null : new int[assistCount];
                        for (int j = 0; j < assistCount; j++) {
                            ISolidObject assistant;
                            if (j < oldAssistCount) {
                                // Old assistant j sits after the optional child and the text, at
                                // index hasChild + j + 1.
                                assistant = cloneAndAdd(shape, (ISolidObject) ((LayoutNode) oldNode.getChildAt(hasChild + j + 1)).getUserObject(),
                                        log);
                            } else {
                                assistant = new JalsaLioNode(cellObjectSheet, 1, 3, activeMasterLibs, mediator, 0);
                                addNodeOfType(shape, assistant, log, 6);
                            }
                            assistant.setLeader(nodeIds[i]);
                            assistIds[j] = assistant.getColumnNumber();
                        }
                        // The text is read at old index hasChild, matching the layout described
                        // above.
                        ISolidObject text = cloneAndAdd(shape, (ISolidObject) ((LayoutNode) oldNode.getChildAt(hasChild)).getUserObject(), log);
                        text.setLeader(nodeIds[i]);
                        childIds[hasChild] = text.getColumnNumber();
                        setEmployeesAndAssists(null, node, childIds, assistIds);
                    }
                    for (int i = keptCount; i < targetCount; i++) {
                        int nodeStyle = LayoutCalc.typeFor(layoutType, i, 0, targetCount);
                        ISolidObject node = new JalsaLioNode(cellObjectSheet, 7, nodeStyle, activeMasterLibs, mediator, 0);
                        addNode(shape, node, log);
                        nodeIds[i] = node.getColumnNumber();
                        node.setLeader(columnNumber);
                        int hasChild = initialCount > 0 ? 0 : 1;
                        if (newTree != null) {
                            hasChild = ((LayoutNode) newTree.getChildAt(i)).getChildCount() > 0 ? 1 : 0;
                        }
                        int[] childIds = new int[hasChild + 1];
                        if (hasChild > 0) {
                            ISolidObject child = new JalsaLioNode(cellObjectSheet, 7, 1, activeMasterLibs, mediator, 0);
                            addNode(shape, child, log);
                            child.setLeader(nodeIds[i]);
                            childIds[0] = child.getColumnNumber();
                        }
                        int assistCount = i == 0 ? 18 : 0;
                        int[] assistIds = assistCount == 0 ? null : new int[assistCount];
                        for (int j = 0; j < assistCount; j++) {
                            ISolidObject assistant = new JalsaLioNode(cellObjectSheet, 1, 3, activeMasterLibs, mediator, 0);
                            addNodeOfType(shape, assistant, log, 6);
                            assistant.setLeader(nodeIds[i]);
                            assistIds[j] = assistant.getColumnNumber();
                        }
                        ISolidObject text = new JalsaLioNode(cellObjectSheet, 1, 55, activeMasterLibs, mediator, 0);
                        addNodeOfType(shape, text, log, 7);
                        text.setLeader(nodeIds[i]);
                        childIds[hasChild] = text.getColumnNumber();
                        setEmployeesAndAssists(null, node, childIds, assistIds);
                    }
                    setEmployeesAndAssists(log, shape, nodeIds, null);
                    break;
                }
            case 56:
            case 80:
            case 103:
                {
                    int[] nodeIds = new int[targetCount];
                    int nodeStyle = LayoutCalc.typeFor(layoutType, 0, 0, targetCount);
                    int textStyle = LayoutCalc.subTypeFor(layoutType, 0, 1, 0, targetCount);
                    // Type 56 adds texts with kind 6; types 80 and 103 use kind 7.
                    int textKind = layoutType == 56 ? 6 : 7;
                    ISolidObject[] nodes = new ISolidObject[targetCount];
                    ISolidObject[] texts = new ISolidObject[targetCount];
                    for (int i = 0; i < keptCount; i++) {
                        LayoutNode oldNode = (LayoutNode) oldTree.getChildAt(i);
                        // Texts are only looked up here. They are cloned after every node, kept or
                        // new, has been added.
                        nodes[i] = (ISolidObject) oldNode.getUserObject();
                        texts[i] = (ISolidObject) ((LayoutNode) oldNode.getChildAt(0)).getUserObject();
                        nodes[i] = cloneAndAdd(shape, nodes[i], log);
                        nodeIds[i] = nodes[i].getColumnNumber();
                        nodes[i].setLeader(columnNumber);
                    }
                    for (int i = keptCount; i < targetCount; i++) {
                        nodes[i] = new JalsaLioNode(cellObjectSheet, 7, nodeStyle, activeMasterLibs, mediator, 0);
                        addNode(shape, nodes[i], log);
                        nodeIds[i] = nodes[i].getColumnNumber();
                        nodes[i].setLeader(columnNumber);
                    }
                    // Text pass: all texts come after all nodes in add order.
                    for (int i = 0; i < keptCount; i++) {
                        texts[i] = cloneAndAdd(shape, texts[i], log);
                        texts[i].setLeader(nodeIds[i]);
                        setEmployees(null, nodes[i], new int[]{texts[i].getColumnNumber()});
                    }
                    for (int i = keptCount; i < targetCount; i++) {
                        ISolidObject text = new JalsaLioNode(cellObjectSheet, 1, textStyle, activeMasterLibs, mediator, 0);
                        addNodeOfType(shape, text, log, textKind);
                        text.setLeader(nodeIds[i]);
                        setEmployees(null, nodes[i], new int[]{text.getColumnNumber()});
                    }
                    setEmployeesAndAssists(log, shape, nodeIds, null);
                    break;
                }
            case 60:
            case 76:
            case 77:
                {
                    int[] nodeIds = new int[targetCount];
                    ISolidObject[] nodes = new ISolidObject[targetCount];
                    ISolidObject[] lines = new ISolidObject[targetCount];
                    for (int i = 0; i < keptCount; i++) {
                        LayoutNode oldNode = (LayoutNode) oldTree.getChildAt(i);
                        nodes[i] = (ISolidObject) oldNode.getUserObject();
                        nodes[i] = cloneAndAdd(shape, nodes[i], log);
                        nodeIds[i] = nodes[i].getColumnNumber();
                        nodes[i].setLeader(columnNumber);
                        // A kept node gets a line only when its old node had a child, and the
                        // first old child is taken as the line.
                        int hasLine = oldNode.getChildCount() > 0 ? 1 : 0;
                        if (hasLine > 0) {
                            int[] lineIds = new int[hasLine];
                            lines[i] = (ISolidObject) ((LayoutNode) oldNode.getChildAt(0)).getUserObject();
                            lines[i] = cloneAndAdd(shape, lines[i], log);
                            lines[i].setLeader(nodeIds[i]);
                            lineIds[0] = lines[i].getColumnNumber();
                            setEmployees(null, nodes[i], lineIds);
                        }
                    }
                    int nodeStyle = LayoutCalc.typeFor(layoutType, 0, 0, targetCount);
                    // Type 60 builds lines as 34; types 76 and 77 use 743.
                    int lineStyle = layoutType == 60 ? 34 : 743;
                    for (int i = keptCount; i < targetCount; i++) {
                        nodes[i] = new JalsaLioNode(cellObjectSheet, 7, nodeStyle, activeMasterLibs, mediator, 0);
                        addNode(shape, nodes[i], log);
                        nodeIds[i] = nodes[i].getColumnNumber();
                        nodes[i].setLeader(columnNumber);
                        lines[i] = new JalsaLioNode(cellObjectSheet, 1, lineStyle, activeMasterLibs, mediator, 0);
                        addNodeOfType(shape, lines[i], log, 8);
                        lines[i].setLeader(nodeIds[i]);
                        setEmployees(null, nodes[i], new int[]{lines[i].getColumnNumber()});
                    }
                    // each line points to the next node, the last one back to the first
                    for (int i = 0; i < targetCount; i++) {
                        ISolidObject line = lines[i];
                        // Type 77 keeps whatever arrow settings its lines already have. The other
                        // types set begin 0, end 2 and end size 7 on cloned and new lines alike.
                        if (layoutType != 77) {
                            // The line's shape must be an ArrowShape, or this cast throws
                            // ClassCastException.
                            ArrowShape arrow = (ArrowShape) line.getShapeByPointer();
                            arrow.setBeginArrowStyle(0);
                            arrow.setEndArrowStyle(2);
                            arrow.setEndArrowSize(7);
                        }
                        // With a single node its line targets that same node.
                        if (i == targetCount - 1) {
                            line.setEmployeeTarget(nodes[0].getColumnNumber());
                        } else {
                            line.setEmployeeTarget(nodes[i + 1].getColumnNumber());
                        }
                    }
                    setEmployeesAndAssists(log, shape, nodeIds, null);
                    break;
                }
            case 61:
            case 63:
            case 71:
                {
                    int[] leadingIds = (int[]) null;
                    if (leadingCount > 0) {
                        leadingIds = new int[leadingCount];
                        for (int i = 0; i < leadingCount; i++) {
                            ISolidObject node = cloneAndAdd(shape, (ISolidObject) ((LayoutNode) oldTree.getChildAt(i)).getUserObject(), log);
                            node.setLeader(columnNumber);
                            leadingIds[i] = node.getColumnNumber();
                        }
                    }
                    int[] nodeIds = new int[targetCount];
                    for (int i = 0; i < keptCount; i++) {
                        LayoutNode oldNode = (LayoutNode) oldTree.getChildAt(i + leadingCount);
                        // The text is old child 0, cloned before the node.
                        ISolidObject text = cloneAndAdd(shape, (ISolidObject) ((LayoutNode) oldNode.getChildAt(0)).getUserObject(), log);
                        ISolidObject node = cloneAndAdd(shape, (ISolidObject) oldNode.getUserObject(), log);
                        nodeIds[i] = node.getColumnNumber();
                        node.setLeader(columnNumber);
                        text.setLeader(nodeIds[i]);
                        setEmployees(null, node, new int[]{text.getColumnNumber()});
                    }
                    // Type 61 adds texts with kind 6; types 63 and 71 use kind 7.
                    int textKind = layoutType != 61 ? 7 : 6;
                    for (int i = keptCount; i < targetCount; i++) {
                        // Node and text values are computed per position.
                        int nodeStyle = LayoutCalc.typeFor(layoutType, i, 0, targetCount);
                        int textStyle = LayoutCalc.subTypeFor(layoutType, i, 1, 0, targetCount);
                        ISolidObject text = new JalsaLioNode(cellObjectSheet, 1, textStyle, activeMasterLibs, mediator, 0);
                        addNodeOfType(shape, text, log, textKind);
                        ISolidObject node = new JalsaLioNode(cellObjectSheet, 7, nodeStyle, activeMasterLibs, mediator, 0);
                        addNode(shape, node, log);
                        nodeIds[i] = node.getColumnNumber();
                        node.setLeader(columnNumber);
                        text.setLeader(nodeIds[i]);
                        setEmployees(null, node, new int[]{text.getColumnNumber()});
                    }
                    setEmployeesAndAssists(log, shape, nodeIds, leadingIds);
                    break;
                }
            case 62:
            case 127:
                {
                    int[] leadingIds = (int[]) null;
                    if (leadingCount > 0) {
                        // Slot count for the leading nodes of types 62 and 127, from targetCount.
                        // Values: 0-2 give 10, 3 gives 12, 4 gives 13, 5 gives 15, 6 gives 17, and
                        // 7 or more give 18.
                        int slotCount = 10 + (targetCount < 3 ? 0
                                : targetCount == 5 ? 5 : targetCount >= 7 ? 8 : targetCount < 5 ? targetCount - 1 : 7);
                        leadingIds = new int[slotCount];
                        // Number of front slots filled from the old front leaders; the last seven
                        // slots are filled separately below. Example: slotCount 13 and
                        // leadingCount 10 give headCount 3, so old leaders 0-2 go to slots 0-2.
                        // Example: slotCount 13 and leadingCount 15 give headCount 6. Slots 0-5
                        // then come from old leaders 0-5, and old leaders 6 and 7 are not copied.
                        int headCount = Math.min(slotCount, leadingCount) - 7;
                        for (int i = 0; i < headCount; i++) {
                            ISolidObject node = cloneAndAdd(shape, (ISolidObject) ((LayoutNode) oldTree.getChildAt(i)).getUserObject(), log);
                            node.setLeader(columnNumber);
                            leadingIds[i] = node.getColumnNumber();
                        }
                        // When there are fewer old leaders than slots, the gap between the head
                        // and the last seven is filled with new variants. Example: slotCount 13
                        // and leadingCount 10 fill slots 3-5 here. Old leaders 3-9 then go to
                        // slots 6-12.
                        if (slotCount > leadingCount) {
                            for (int i = headCount; i < slotCount - 7; i++) {
                                // createVariantAt gets the slot index i, so each gap slot is built
                                // for its own position.
                                leadingIds[i] = createVariantAt(shape, log, cellObjectSheet, activeMasterLibs, 3, i).getColumnNumber();
                            }
                        }
                        // the last seven leading nodes always fill the last seven slots
                        int source = leadingCount - 7;
                        int target = slotCount - 7;
                        while (source < leadingCount) {
                            ISolidObject node = cloneAndAdd(shape, (ISolidObject) ((LayoutNode) oldTree.getChildAt(source)).getUserObject(), log);
                            node.setLeader(columnNumber);
                            leadingIds[target] = node.getColumnNumber();
                            source++;
                            target++;
                        }
                    }
                    int[] nodeIds = new int[targetCount];
                    int childStyle = LayoutCalc.typeFor(layoutType, 0, 1, targetCount);
                    for (int i = 0; i < keptCount; i++) {
                        // Regular old nodes are read past leadingCount, the number of old leaders,
                        // not past slotCount, the number of new leading slots.
                        LayoutNode oldNode = (LayoutNode) oldTree.getChildAt(i + leadingCount);
                        ISolidObject node = cloneAndAdd(shape, (ISolidObject) oldNode.getUserObject(), log);
                        nodeIds[i] = node.getColumnNumber();
                        node.setLeader(columnNumber);
                        int oldChildCount = oldNode.getChildCount();
                        int hasChild = newTree.getChildAt(i).getChildCount() > 0 ? 1 : 0;
                        int[] childIds = new int[hasChild != 0 ? 2 : 1];
                        // The text is old child 0 and is always cloned. An optional child is read
                        // from index 1 when there are two or more old children.
                        ISolidObject text = cloneAndAdd(shape, (ISolidObject) ((LayoutNode) oldNode.getChildAt(0)).getUserObject(), log);
                        text.setLeader(nodeIds[i]);
                        childIds[0] = text.getColumnNumber();
                        if (hasChild != 0) {
                            ISolidObject child;
                            if (oldChildCount > 1) {
                                child = cloneAndAdd(shape, (ISolidObject) ((LayoutNode) oldNode.getChildAt(1)).getUserObject(), log);
                            } else {
                                child = new JalsaLioNode(cellObjectSheet, 7, childStyle, activeMasterLibs, mediator, 0);
                                addNode(shape, child, log);
                            }
                            child.setLeader(nodeIds[i]);
                            childIds[1] = child.getColumnNumber();
                        }
                        setEmployees(null, node, childIds);
                    }
                    int nodeStyle = LayoutCalc.typeFor(layoutType, 0, 0, targetCount);
                    for (int i = keptCount; i < targetCount; i++) {
                        ISolidObject node = new JalsaLioNode(cellObjectSheet, 7, nodeStyle, activeMasterLibs, mediator, 0);
                        addNode(shape, node, log);
                        nodeIds[i] = node.getColumnNumber();
                        node.setLeader(columnNumber);
                        // A new node's first employee is a shape variant; the optional child
                        // follows it.
                        ISolidObject variant = createShapeVariant(shape, log, cellObjectSheet, activeMasterLibs, i, -1);
                        variant.setLeader(nodeIds[i]);
                        // Fallback child only for type 127, and only when the new tree reported no
                        // children.
                        int hasChild = initialCount <= 0 && layoutType != 62 ? 1 : 0;
                        if (newTree != null) {
                            hasChild = ((LayoutNode) newTree.getChildAt(i)).getChildCount() > 0 ? 1 : 0;
                        }
                        int[] childIds = new int[hasChild + 1];
                        childIds[0] = variant.getColumnNumber();
                        if (hasChild > 0) {
                            ISolidObject child = new JalsaLioNode(cellObjectSheet, 7, childStyle, activeMasterLibs, mediator, 0);
                            addNode(shape, child, log);
                            childIds[1] = child.getColumnNumber();
                            child.setLeader(nodeIds[i]);
                        }
                        setEmployees(null, node, childIds);
                    }
                    setEmployeesAndAssists(log, shape, nodeIds, leadingIds);
                    break;
                }
            case 64:
                {
                    int[] leadingIds = (int[]) null;
                    if (leadingCount > 0) {
                        leadingIds = new int[leadingCount];
                        for (int i = 0; i < leadingCount; i++) {
                            ISolidObject node = cloneAndAdd(shape, (ISolidObject) ((LayoutNode) oldTree.getChildAt(i)).getUserObject(), log);
                            node.setLeader(columnNumber);
                            leadingIds[i] = node.getColumnNumber();
                        }
                    }
                    int[] nodeIds = new int[targetCount];
                    ISolidObject[] nodes = new ISolidObject[targetCount];
                    // Only the first five positions get a text. Example: targetCount 7 gives texts
                    // for positions 0-4, and positions 5 and 6 get no employees.
                    int textCount = Math.min(5, targetCount);
                    ISolidObject[] texts = new ISolidObject[textCount];
                    // Four passes: texts for kept positions, texts for new ones, kept nodes
                    // cloned, new nodes added. All texts therefore come before all nodes in add
                    // order.
                    for (int i = 0; i < keptCount; i++) {
                        LayoutNode oldNode = (LayoutNode) oldTree.getChildAt(i + leadingCount);
                        nodes[i] = (ISolidObject) oldNode.getUserObject();
                        if (i < textCount) {
                            texts[i] = (ISolidObject) ((LayoutNode) oldNode.getChildAt(0)).getUserObject();
                            texts[i] = cloneAndAdd(shape, texts[i], log);
                        }
                    }
                    for (int i = keptCount; i < targetCount; i++) {
                        // New nodes are built here but added only in the last pass.
                        nodes[i] = new JalsaLioNode(cellObjectSheet, 7, 1, activeMasterLibs, mediator, 0);
                        if (i < textCount) {
                            texts[i] = new JalsaLioNode(cellObjectSheet, 1, 3, activeMasterLibs, mediator, 0);
                            addNodeOfType(shape, texts[i], log, 7);
                        }
                    }
                    for (int i = 0; i < keptCount; i++) {
                        nodes[i] = cloneAndAdd(shape, nodes[i], log);
                        nodeIds[i] = nodes[i].getColumnNumber();
                        nodes[i].setLeader(columnNumber);
                        if (i < textCount) {
                            texts[i].setLeader(nodeIds[i]);
                            setEmployees(null, nodes[i], new int[]{texts[i].getColumnNumber()});
                        }
                    }
                    for (int i = keptCount; i < targetCount; i++) {
                        addNode(shape, nodes[i], log);
                        nodeIds[i] = nodes[i].getColumnNumber();
                        nodes[i].setLeader(columnNumber);
                        if (i < textCount) {
                            texts[i].setLeader(nodeIds[i]);
                            setEmployees(null, nodes[i], new int[]{texts[i].getColumnNumber()});
                        }
                    }
                    setEmployeesAndAssists(log, shape, nodeIds, leadingIds);
                    break;
                }
            case 68:
                {
                    // Always allocated, even when leadingCount is 0, so setEmployeesAndAssists
                    // gets an empty array rather than null here.
                    int[] leadingIds = new int[leadingCount];
                    ISolidObject[] leaders = new ISolidObject[leadingCount];
                    for (int i = 0; i < leadingCount; i++) {
                        leaders[i] = (ISolidObject) ((LayoutNode) oldTree.getChildAt(i)).getUserObject();
                        // The leader is set on the old object itself before any clone is made.
                        leaders[i].setLeader(columnNumber);
                        // Every leader but the last is cloned in this loop. The last is not cloned
                        // here, and its id slot stays 0 until the step below.
                        if (i < leadingCount - 1) {
                            leaders[i] = cloneAndAdd(shape, leaders[i], log);
                            leadingIds[i] = leaders[i].getColumnNumber();
                        }
                    }
                    int[] nodeIds = new int[targetCount];
                    // New positions are added first, from the last one down. Kept positions
                    // follow, from keptCount-1 down to 0. Nodes in this type get no employees.
                    for (int i = targetCount - 1; i >= keptCount; i--) {
                        ISolidObject node = new JalsaLioNode(cellObjectSheet, 7, 1, activeMasterLibs, mediator, 0);
                        addNode(shape, node, log);
                        nodeIds[i] = node.getColumnNumber();
                        node.setLeader(columnNumber);
                    }
                    for (int i = keptCount - 1; i >= 0; i--) {
                        ISolidObject node = cloneAndAdd(shape, (ISolidObject) ((LayoutNode) oldTree.getChildAt(i + leadingCount)).getUserObject(), log);
                        nodeIds[i] = node.getColumnNumber();
                        node.setLeader(columnNumber);
                    }
                    // Index 2 is cloned only after all regular nodes. It is the leader skipped in
                    // the first loop only when leadingCount is 3.
                    if (leadingCount > 0) {
                        leaders[2] = cloneAndAdd(shape, leaders[2], log);
                        leadingIds[2] = leaders[2].getColumnNumber();
                    }
                    setEmployeesAndAssists(log, shape, nodeIds, leadingIds);
                    if (leadingCount > 0) {
                        // Appended to the log after the shape-level wiring, carrying that leader
                        // and targetCount.
                        log.addEdit(shape.createLayoutEdit(leaders[2], true, targetCount));
                    }
                    break;
                }
            case 69:
                {
                    int[] nodeIds = new int[targetCount];
                    ISolidObject[] nodes = new ISolidObject[targetCount];
                    // One employee array per position, in position order, with the optional child
                    // at slot 0 and the text in the last slot. Text ids are filled in a later
                    // pass.
                    ArrayList childIdLists = new ArrayList<>();
                    for (int i = 0; i < keptCount; i++) {
                        LayoutNode oldNode = (LayoutNode) oldTree.getChildAt(i);
                        nodes[i] = (ISolidObject) oldNode.getUserObject();
                        nodes[i] = cloneAndAdd(shape, nodes[i], log);
                        nodeIds[i] = nodes[i].getColumnNumber();
                        nodes[i].setLeader(columnNumber);
                        int oldChildCount = oldNode.getChildCount();
                        int newChildCount = newTree.getChildAt(i).getChildCount();
                        int[] childIds = new int[1 + (newChildCount > 0 ? 1 : 0)];
                        if (newChildCount > 0) {
                            ISolidObject child;
                            // The old node's last child is its text, so a first child is reused
                            // only when there are two or more old children.
                            if (oldChildCount > 1) {
                                child = cloneAndAdd(shape, (ISolidObject) ((LayoutNode) oldNode.getChildAt(0)).getUserObject(), log);
                            } else {
                                // A child missing under a kept node is built as 2, while children
                                // of new positions use 1.
                                child = new JalsaLioNode(cellObjectSheet, 7, 2, activeMasterLibs, mediator, 0);
                                addNode(shape, child, log);
                            }
                            child.setLeader(nodeIds[i]);
                            childIds[0] = child.getColumnNumber();
                        }
                        childIdLists.add(childIds);
                    }
                    for (int i = keptCount; i < targetCount; i++) {
                        nodes[i] = new JalsaLioNode(cellObjectSheet, 7, 1, activeMasterLibs, mediator, 0);
                        addNode(shape, nodes[i], log);
                        nodeIds[i] = nodes[i].getColumnNumber();
                        int hasChild = 0;
                        if (newTree != null) {
                            hasChild = ((LayoutNode) newTree.getChildAt(i)).getChildCount() > 0 ? 1 : 0;
                        }
                        int[] childIds = new int[hasChild + 1];
                        if (hasChild > 0) {
                            ISolidObject child = new JalsaLioNode(cellObjectSheet, 7, 1, activeMasterLibs, mediator, 0);
                            addNode(shape, child, log);
                            child.setLeader(nodeIds[i]);
                            childIds[0] = child.getColumnNumber();
                        }
                        childIdLists.add(childIds);
                        nodes[i].setLeader(columnNumber);
                    }
                    // Texts are cloned after every node. The text is the old node's last child, so
                    // kept old nodes need at least one.
                    for (int i = 0; i < keptCount; i++) {
                        int[] childIds = (int[]) childIdLists.get(i);
                        LayoutNode oldNode = (LayoutNode) oldTree.getChildAt(i);
                        ISolidObject text = cloneAndAdd(shape,
                                (ISolidObject) ((LayoutNode) oldNode.getChildAt(oldNode.getChildCount() - 1)).getUserObject(),
                                log);
                        childIds[childIds.length - 1] = text.getColumnNumber();
                        text.setLeader(nodeIds[i]);
                        setEmployees(null, nodes[i], childIds);
                    }
                    for (int i = keptCount; i < targetCount; i++) {
                        ISolidObject text = new JalsaLioNode(cellObjectSheet, 1, 741, activeMasterLibs, mediator, 0);
                        addNodeOfType(shape, text, log, 7);
                        text.setLeader(nodeIds[i]);
                        int[] childIds = (int[]) childIdLists.get(i);
                        childIds[childIds.length - 1] = text.getColumnNumber();
                        setEmployees(null, nodes[i], childIds);
                    }
                    setEmployeesAndAssists(log, shape, nodeIds, null);
                    break;
                }
            case 82:
                {
                    int[] nodeIds = new int[targetCount];
                    // First pass: counts every text needed so they can all be added before any
                    // child or node. Example: two kept positions whose templates have 2 and 1
                    // children, plus one new position with 3, give textTotal 6.
                    int textTotal = 0;
                    for (int i = 0; i < keptCount; i++) {
                        textTotal += newTree.getChildAt(i).getChildCount();
                    }
                    for (int i = keptCount; i < targetCount; i++) {
                        int childCount = initialCount > 0 ? 0 : 4;
                        if (newTree != null) {
                            childCount = newTree.getChildAt(i).getChildCount();
                        }
                        textTotal += childCount;
                    }
                    // Stays null when no position has children. The loops below then never index
                    // it.
                    ISolidObject[] texts = textTotal == 0 ? null : new ISolidObject[textTotal];
                    int textIndex = 0;
                    for (int i = 0; i < keptCount; i++) {
                        LayoutNode oldNode = (LayoutNode) oldTree.getChildAt(i);
                        int oldChildCount = oldNode.getChildCount();
                        int newChildCount = newTree.getChildAt(i).getChildCount();
                        for (int j = 0; j < newChildCount; j++) {
                            if (j < oldChildCount) {
                                // For a kept child, its text is the old child's own first child.
                                texts[textIndex] = (ISolidObject) ((LayoutNode) ((LayoutNode) oldNode.getChildAt(j)).getChildAt(0))
                                        .getUserObject();
                                texts[textIndex] = cloneAndAdd(shape, texts[textIndex], log);
                            } else {
                                texts[textIndex] = new JalsaLioNode(cellObjectSheet, 1, 742, activeMasterLibs, mediator, 0);
                                addNodeOfType(shape, texts[textIndex], log, 7);
                            }
                            textIndex++;
                        }
                    }
                    for (int i = keptCount; i < targetCount; i++) {
                        int childCount = initialCount > 0 ? 0 : 4;
                        if (newTree != null) {
                            childCount = newTree.getChildAt(i).getChildCount();
                        }
                        for (int j = 0; j < childCount; j++) {
                            texts[textIndex] = new JalsaLioNode(cellObjectSheet, 1, 742, activeMasterLibs, mediator, 0);
                            addNodeOfType(shape, texts[textIndex], log, 7);
                            textIndex++;
                        }
                    }
                    // usedIndex walks the texts in the same position-then-child order in which
                    // they were filled above. In the example, texts 0-1 go to position 0, text 2
                    // to position 1 and texts 3-5 to position 2. The two passes must loop
                    // identically or texts land on the wrong child.
                    int usedIndex = 0;
                    for (int i = 0; i < keptCount; i++) {
                        LayoutNode oldNode = (LayoutNode) oldTree.getChildAt(i);
                        ISolidObject node = cloneAndAdd(shape, (ISolidObject) oldNode.getUserObject(), log);
                        nodeIds[i] = node.getColumnNumber();
                        node.setLeader(columnNumber);
                        int oldChildCount = oldNode.getChildCount();
                        int newChildCount = newTree.getChildAt(i).getChildCount();
                        int[] childIds = newChildCount < 1 ? null : new int[newChildCount];
                        for (int j = 0; j < newChildCount; j++) {
                            ISolidObject child;
                            if (j < oldChildCount) {
                                child = cloneAndAdd(shape, (ISolidObject) ((LayoutNode) oldNode.getChildAt(j)).getUserObject(), log);
                            } else {
                                child = new JalsaLioNode(cellObjectSheet, 7, 3, activeMasterLibs, mediator, 0);
                                addNode(shape, child, log);
                            }
                            childIds[j] = child.getColumnNumber();
                            child.setLeader(nodeIds[i]);
                            child.setEmployee(new int[]{texts[usedIndex].getColumnNumber()});
                            texts[usedIndex].setLeader(childIds[j]);
                            usedIndex++;
                        }
                        setEmployees(null, node, childIds);
                    }
                    for (int i = keptCount; i < targetCount; i++) {
                        ISolidObject node = new JalsaLioNode(cellObjectSheet, 7, 3, activeMasterLibs, mediator, 0);
                        addNode(shape, node, log);
                        nodeIds[i] = node.getColumnNumber();
                        node.setLeader(columnNumber);
                        int childCount = initialCount > 0 ? 0 : 4;
                        if (newTree != null) {
                            childCount = ((LayoutNode) newTree.getChildAt(i)).getChildCount();
                        }
                        int[] childIds = new int[childCount];
                        for (int j = 0; j < childCount; j++) {
                            ISolidObject child = new JalsaLioNode(cellObjectSheet, 7, 3, activeMasterLibs, mediator, 0);
                            addNode(shape, child, log);
                            childIds[j] = child.getColumnNumber();
                            child.setLeader(nodeIds[i]);
                            child.setEmployee(new int[]{texts[usedIndex].getColumnNumber()});
                            texts[usedIndex].setLeader(childIds[j]);
                            usedIndex++;
                        }
                        setEmployees(null, node, childCount < 1 ? null : childIds);
                    }
                    setEmployeesAndAssists(log, shape, nodeIds, null);
                    break;
                }
            case 83:
            case 84:
            case 107:
                {
                    int[] nodeIds = new int[targetCount];
                    // Only type 83 resets arrow ends on the lines it builds.
                    int plainArrows = layoutType == 83 ? 1 : 0;
                    int nodeStyle = LayoutCalc.typeFor(layoutType, 0, 0, targetCount);
                    // Type 107 builds children as 2; 83 and 84 use nodeStyle.
                    int childStyle = layoutType == 107 ? 2 : nodeStyle;
                    // Line value per type: 107 gives 66, 84 gives 13, and 83 gives 34.
                    int lineStyle = layoutType == 107 ? 66 : layoutType == 84 ? 13 : 34;
                    for (int i = 0; i < keptCount; i++) {
                        LayoutNode oldNode = (LayoutNode) oldTree.getChildAt(i);
                        ISolidObject node = cloneAndAdd(shape, (ISolidObject) oldNode.getUserObject(), log);
                        nodeIds[i] = node.getColumnNumber();
                        node.setLeader(columnNumber);
                        int newChildCount = newTree.getChildAt(i).getChildCount();
                        int pairCount = oldNode.getChildCount() / 2;
                        int[] childIds = newChildCount < 1 ? null : new int[newChildCount];
                        for (int j = 0; j < newChildCount; j++) {
                            ISolidObject line;
                            ISolidObject child;
                            if (j < pairCount) {
                                LayoutNode oldLine = (LayoutNode) oldNode.getChildAt(j * 2 + 1);
                                LayoutNode oldChild = (LayoutNode) oldNode.getChildAt(j * 2);
                                // The old line object must be a JalsaLioNode, or the cast throws
                                // ClassCastException.
                                line = (JalsaLioNode) cloneAndAdd(shape, (JalsaLioNode) oldLine.getUserObject(), log);
                                child = cloneAndAdd(shape, (ISolidObject) oldChild.getUserObject(), log);
                                if (oldChild.getNodeType() >= 0) {
                                    line.setNodeType(oldChild.getNodeType());
                                    child.setNodeType(oldChild.getNodeType());
                                }
                            } else {
                                line = new JalsaLioNode(cellObjectSheet, 1, lineStyle, activeMasterLibs, mediator, 0);
                                addNodeOfType(shape, line, log, 8);
                                child = new JalsaLioNode(cellObjectSheet, 7, childStyle, activeMasterLibs, mediator, 0);
                                addNode(shape, child, log);
                                // Only newly built lines get begin and end 0 and end size 7.
                                // Cloned lines keep their arrows.
                                if (plainArrows != 0) {
                                    ArrowShape arrow = (ArrowShape) line.getShapeByPointer();
                                    arrow.setBeginArrowStyle(0);
                                    arrow.setEndArrowStyle(0);
                                    arrow.setEndArrowSize(7);
                                }
                            }
                            childIds[j] = child.getColumnNumber();
                            child.setLeader(nodeIds[i]);
                            line.setLeader(nodeIds[i]);
                            line.setEmployeeTarget(childIds[j]);
                        }
                        setEmployees(null, node, childIds);
                    }
                    for (int i = keptCount; i < targetCount; i++) {
                        ISolidObject node = new JalsaLioNode(cellObjectSheet, 7, nodeStyle, activeMasterLibs, mediator, 0);
                        addNode(shape, node, log);
                        nodeIds[i] = node.getColumnNumber();
                        node.setLeader(columnNumber);
                        // Fallback of four children for types 83 and 84 and three for 107, used
                        // only when the new tree reported no children.
                        int childCount = initialCount > 0 ? 0 : layoutType != 87 && layoutType != 107 ? 4 : 3;
                        if (newTree != null) {
                            childCount = ((LayoutNode) newTree.getChildAt(i)).getChildCount();
                        }
                        int[] childIds = new int[childCount];
                        for (int j = 0; j < childCount; j++) {
                            ISolidObject line = new JalsaLioNode(cellObjectSheet, 1, lineStyle, activeMasterLibs, mediator, 0);
                            addNodeOfType(shape, line, log, 8);
                            ISolidObject child = new JalsaLioNode(cellObjectSheet, 7, childStyle, activeMasterLibs, mediator, 0);
                            addNode(shape, child, log);
                            childIds[j] = child.getColumnNumber();
                            child.setLeader(nodeIds[i]);
                            line.setLeader(nodeIds[i]);
                            line.setEmployeeTarget(childIds[j]);
                            if (plainArrows != 0) {
                                ArrowShape arrow = (ArrowShape) line.getShapeByPointer();
                                arrow.setBeginArrowStyle(0);
                                arrow.setEndArrowStyle(0);
                                arrow.setEndArrowSize(7);
                            }
                        }
                        setEmployees(null, node, childCount < 1 ? null : childIds);
                    }
                    setEmployeesAndAssists(log, shape, nodeIds, null);
                    break;
                }
            case 86:
                {
                    // keptCount never exceeds targetCount, so fullCount always ends up equal to
                    // targetCount.
                    int fullCount = keptCount;
                    if (keptCount < targetCount) {
                        fullCount = targetCount;
                    }
                    // At least four slots exist. Example: targetCount 2 gives 4 slots; slots 2 and
                    // 3 are padding nodes with no child, and nodeIds holds all four ids.
                    int slotCount = Math.max(4, fullCount);
                    int[] nodeIds = new int[slotCount];
                    ISolidObject[] nodes = new ISolidObject[slotCount];
                    ISolidObject[] children = new ISolidObject[slotCount];
                    int nodeStyle = LayoutCalc.typeFor(layoutType, 0, 0, targetCount);
                    for (int i = 0; i < keptCount; i++) {
                        LayoutNode oldNode = (LayoutNode) oldTree.getChildAt(i);
                        nodes[i] = (ISolidObject) oldNode.getUserObject();
                        if (newTree.getChildAt(i).getChildCount() > 0) {
                            if (oldNode.getChildCount() > 0) {
                                children[i] = (ISolidObject) ((LayoutNode) oldNode.getChildAt(0)).getUserObject();
                                children[i] = cloneAndAdd(shape, children[i], log);
                            } else {
                                children[i] = new JalsaLioNode(cellObjectSheet, 7, 2, activeMasterLibs, mediator, 0);
                                addNode(shape, children[i], log);
                            }
                        }
                    }
                    for (int i = keptCount; i < slotCount; i++) {
                        nodes[i] = new JalsaLioNode(cellObjectSheet, 7, nodeStyle, activeMasterLibs, mediator, 0);
                        // Slots at or past targetCount are padding. They get releaseDataPointer
                        // and never a child, and no template is read for them.
                        if (i >= targetCount) {
                            releaseDataPointer(nodes[i]);
                        } else {
                            int hasChild = initialCount > 0 ? 0 : 1;
                            if (newTree != null) {
                                hasChild = ((LayoutNode) newTree.getChildAt(i)).getChildCount() > 0 ? 1 : 0;
                            }
                            if (hasChild > 0) {
                                children[i] = new JalsaLioNode(cellObjectSheet, 7, 2, activeMasterLibs, mediator, 0);
                                addNode(shape, children[i], log);
                            }
                        }
                    }
                    // Add order: all children first, then the kept nodes cloned, then every new
                    // and padding node added.
                    for (int i = 0; i < keptCount; i++) {
                        nodes[i] = cloneAndAdd(shape, nodes[i], log);
                    }
                    for (int i = keptCount; i < slotCount; i++) {
                        addNode(shape, nodes[i], log);
                    }
                    for (int i = 0; i < slotCount; i++) {
                        nodeIds[i] = nodes[i].getColumnNumber();
                        nodes[i].setLeader(columnNumber);
                        if (children[i] != null) {
                            children[i].setLeader(nodeIds[i]);
                            setEmployees(null, nodes[i], new int[]{children[i].getColumnNumber()});
                        }
                    }
                    // Two extras follow the regular nodes in the old tree, at oldNodeCount and
                    // oldNodeCount + 1. Both indexes exist only when leadingCount accounts for at
                    // least two non-regular children.
                    int[] extraIds = new int[2];
                    for (int i = 0; i < 2; i++) {
                        ISolidObject extra = cloneAndAdd(shape, (ISolidObject) ((LayoutNode) oldTree.getChildAt(oldNodeCount + i)).getUserObject(), log);
                        extra.setLeader(columnNumber);
                        extraIds[i] = extra.getColumnNumber();
                    }
                    setEmployeesAndAssists(log, shape, nodeIds, extraIds);
                    break;
                }
            case 87:
                {
                    int[] nodeIds = new int[targetCount];
                    int nodeStyle = LayoutCalc.typeFor(layoutType, 0, 0, targetCount);
                    // layoutType is 87 in this case, so childStyle equals nodeStyle and lineStyle
                    // is 34.
                    int childStyle = layoutType == 107 ? 2 : nodeStyle;
                    int lineStyle = layoutType == 107 ? 66 : layoutType == 84 ? 13 : 34;
                    for (int i = 0; i < keptCount; i++) {
                        LayoutNode oldNode = (LayoutNode) oldTree.getChildAt(i);
                        ISolidObject node = cloneAndAdd(shape, (ISolidObject) oldNode.getUserObject(), log);
                        nodeIds[i] = node.getColumnNumber();
                        node.setLeader(columnNumber);
                        LayoutNode template = (LayoutNode) newTree.getChildAt(i);
                        int newChildCount = template.getChildCount();
                        // Children and lines are paired as in type 34: child at 2j, line at 2j+1.
                        int pairCount = oldNode.getChildCount() / 2;
                        int[] childIds = newChildCount < 1 ? null : new int[newChildCount];
                        for (int j = 0; j < newChildCount; j++) {
                            LayoutNode oldChild = null;
                            ISolidObject line;
                            ISolidObject child;
                            if (j < pairCount) {
                                LayoutNode oldLine = (LayoutNode) oldNode.getChildAt(j * 2 + 1);
                                oldChild = (LayoutNode) oldNode.getChildAt(j * 2);
                                line = (JalsaLioNode) cloneAndAdd(shape, (JalsaLioNode) oldLine.getUserObject(), log);
                                child = cloneAndAdd(shape, (ISolidObject) oldChild.getUserObject(), log);
                                if (oldChild.getNodeType() >= 0) {
                                    line.setNodeType(oldChild.getNodeType());
                                    child.setNodeType(oldChild.getNodeType());
                                }
                            } else {
                                line = new JalsaLioNode(cellObjectSheet, 1, lineStyle, activeMasterLibs, mediator, 0);
                                addNodeOfType(shape, line, log, 8);
                                child = new JalsaLioNode(cellObjectSheet, 7, childStyle, activeMasterLibs, mediator, 0);
                                addNode(shape, child, log);
                            }
                            childIds[j] = child.getColumnNumber();
                            child.setLeader(nodeIds[i]);
                            line.setLeader(nodeIds[i]);
                            line.setEmployeeTarget(childIds[j]);
                            // A reused child's own children follow the same pairing. A new child
                            // has no old pairs.
                            int oldPairCount = oldChild == null ? 0 : oldChild.getChildCount() / 2;
                            int newSubCount = template.getChildAt(j).getChildCount();
                            int[] subIds = newSubCount == 0 ? null : new int[newSubCount];
                            for (int k = 0; k < newSubCount; k++) {
                                ISolidObject subLine;
                                ISolidObject sub;
                                if (k < oldPairCount) {
                                    LayoutNode oldSubLine = (LayoutNode) oldChild.getChildAt(k * 2 + 1);
                                    LayoutNode oldSub = (LayoutNode) oldChild.getChildAt(k * 2);
                                    subLine = (JalsaLioNode) cloneAndAdd(shape, (JalsaLioNode) oldSubLine.getUserObject(), log);
                                    sub = cloneAndAdd(shape, (ISolidObject) oldSub.getUserObject(), log);
                                    if (oldSub.getNodeType() >= 0) {
                                        subLine.setNodeType(oldSub.getNodeType());
                                        sub.setNodeType(oldSub.getNodeType());
                                    }
                                } else {
                                    subLine = new JalsaLioNode(cellObjectSheet, 1, lineStyle, activeMasterLibs, mediator, 0);
                                    addNodeOfType(shape, subLine, log, 8);
                                    sub = new JalsaLioNode(cellObjectSheet, 7, childStyle, activeMasterLibs, mediator, 0);
                                    addNode(shape, sub, log);
                                }
                                subIds[k] = sub.getColumnNumber();
                                sub.setLeader(childIds[j]);
                                subLine.setLeader(childIds[j]);
                                subLine.setEmployeeTarget(subIds[k]);
                            }
                            setEmployees(null, child, subIds);
                        }
                        setEmployees(null, node, childIds);
                    }
                    for (int i = keptCount; i < targetCount; i++) {
                        ISolidObject node = new JalsaLioNode(cellObjectSheet, 7, nodeStyle, activeMasterLibs, mediator, 0);
                        addNode(shape, node, log);
                        nodeIds[i] = node.getColumnNumber();
                        node.setLeader(columnNumber);
                        // Fallback of three children, used only when the new tree reported no
                        // children.
                        int childCount = initialCount > 0 ? 0 : layoutType != 87 && layoutType != 107 ? 4 : 3;
                        if (newTree != null) {
                            childCount = ((LayoutNode) newTree.getChildAt(i)).getChildCount();
                        }
                        int[] childIds = new int[childCount];
                        for (int j = 0; j < childCount; j++) {
                            ISolidObject line = new JalsaLioNode(cellObjectSheet, 1, lineStyle, activeMasterLibs, mediator, 0);
                            addNodeOfType(shape, line, log, 8);
                            ISolidObject child = new JalsaLioNode(cellObjectSheet, 7, childStyle, activeMasterLibs, mediator, 0);
                            addNode(shape, child, log);
                            childIds[j] = child.getColumnNumber();
                            child.setLeader(nodeIds[i]);
                            line.setLeader(nodeIds[i]);
                            line.setEmployeeTarget(childIds[j]);
                            int subCount = 0;
                            if (newTree != null) {
                                // A new child gets at most one sub, whether the template child has
                                // one child or several.
                                subCount = ((LayoutNode) newTree.getChildAt(i).getChildAt(j)).getChildCount() > 0 ? 1 : 0;
                            }
                            int[] subIds = subCount == 0 ? null : new int[subCount];
                            for (int k = 0; k < subCount; k++) {
                                ISolidObject subLine = new JalsaLioNode(cellObjectSheet, 1, lineStyle, activeMasterLibs, mediator, 0);
                                addNodeOfType(shape, subLine, log, 8);
                                ISolidObject sub = new JalsaLioNode(cellObjectSheet, 7, 1, activeMasterLibs, mediator, 0);
                                addNode(shape, sub, log);
                                subIds[k] = sub.getColumnNumber();
                                sub.setLeader(childIds[j]);
                                subLine.setLeader(childIds[j]);
                                subLine.setEmployeeTarget(subIds[k]);
                            }
                            setEmployees(null, child, subIds);
                        }
                        setEmployees(null, node, childCount < 1 ? null : childIds);
                    }
                    setEmployeesAndAssists(log, shape, nodeIds, null);
                    break;
                }
            case 88:
            case 89:
            case 90:
            case 91:
            case 92:
            case 94:
            case 95:
            case 96:
                {
                    // Only type 89 has a duty child.
                    boolean hasDuty = layoutType == 89;
                    // Assistant count per type: 90 gives 2, 91 and 92 give 1, and the rest give 0.
                    int assistCount = layoutType == 90 ? 2 : layoutType != 91 && layoutType != 92 ? 0 : 1;
                    // Only type 95 builds flat levels.
                    boolean nestedLevels = layoutType != 95;
                    // Types 90 and 91 ask reorderAllEmployees for paired assistants.
                    boolean pairedAssists = layoutType == 91 || layoutType == 90;
                    int[] nodeIds = new int[targetCount];
                    for (int i = 0; i < keptCount; i++) {
                        LayoutNode oldNode = (LayoutNode) oldTree.getChildAt(i);
                        ISolidObject userObject = (ISolidObject) oldNode.getUserObject();
                        ISolidObject duty = null;
                        if (hasDuty) {
                            // With a duty, the duty is old child 0 and the assistants follow from
                            // index 1.
                            duty = (ISolidObject) ((LayoutNode) oldNode.getChildAt(0)).getUserObject();
                        }
                        int assistOffset = hasDuty ? 1 : 0;
                        int[] assistIds = assistCount == 0 ? null : new int[assistCount];
                        ISolidObject[] assistants = assistCount == 0 ? null : new JalsaLioNode[assistCount];
                        for (int j = 0; j < assistCount; j++) {
                            assistants[j] = cloneAndAdd(shape, (ISolidObject) ((LayoutNode) oldNode.getChildAt(j + assistOffset)).getUserObject(), log);
                            assistIds[j] = assistants[j].getColumnNumber();
                        }
                        ISolidObject node = cloneAndAdd(shape, userObject, log);
                        nodeIds[i] = node.getColumnNumber();
                        node.setLeader(columnNumber);
                        if (assistCount > 0) {
                            for (int j = 0; j < assistCount; j++) {
                                assistants[j].setLeader(nodeIds[i]);
                            }
                            node.setAssist(assistIds);
                        }
                        if (hasDuty) {
                            // The duty is cloned after its node and attached with setDuty, not as
                            // an employee.
                            ISolidObject dutyNode = cloneAndAdd(shape, duty, log);
                            dutyNode.setLeader(nodeIds[i]);
                            node.setDuty(dutyNode.getColumnNumber());
                        }
                        layoutLevelNodes(shape, node, 1, oldNode, log, cellObjectSheet, activeMasterLibs, nestedLevels, hasDuty, (LayoutNode) newTree.getChildAt(i),
                                true, assistCount);
                    }
                    int nodeStyle = LayoutCalc.typeFor(layoutType, 0, 0, targetCount);
                    for (int i = keptCount; i < targetCount; i++) {
                        int[] assistIds = assistCount == 0 ? null : new int[assistCount];
                        // createNodes may return null; the assistant wiring below checks for that.
                        ISolidObject[] assistants = createNodes(shape, layoutType, assistCount, log, cellObjectSheet, activeMasterLibs, -1);
                        ISolidObject node = new JalsaLioNode(cellObjectSheet, 7, nodeStyle, activeMasterLibs, mediator, 0);
                        addNode(shape, node, log);
                        nodeIds[i] = node.getColumnNumber();
                        node.setLeader(columnNumber);
                        // New top-level nodes are given node type 1.
                        node.setNodeType(1);
                        if (assistCount > 0 && assistants != null) {
                            for (int j = 0; j < assistCount; j++) {
                                assistants[j].setLeader(nodeIds[i]);
                                assistIds[j] = assistants[j].getColumnNumber();
                            }
                            node.setAssist(assistIds);
                        }
                        if (hasDuty) {
                            ISolidObject dutyNode = new JalsaLioNode(cellObjectSheet, 7, 1, activeMasterLibs, mediator, 0);
                            // A new duty is added with kind 9.
                            addNodeOfType(shape, dutyNode, log, 9);
                            dutyNode.setLeader(nodeIds[i]);
                            node.setDuty(dutyNode.getColumnNumber());
                        }
                        if (newTree != null) {
                            buildHierarchyWithDuty(shape, node, log, cellObjectSheet, activeMasterLibs, (LayoutNode) newTree.getChildAt(i), nestedLevels, hasDuty, assistCount);
                        }
                    }
                    setEmployeesAndAssists(log, shape, nodeIds, null);
                    // Runs after the shape-level wiring.
                    JalsaLioLayout.reorderAllEmployees(shape, log, pairedAssists);
                    break;
                }
            case 93:
            case 97:
                {
                    int[] nodeIds = new int[targetCount];
                    int nodeStyle = LayoutCalc.typeFor(layoutType, 0, 0, targetCount);
                    // At most the first old node is reused. Example: 3 old nodes and targetCount 4
                    // give reusedCount 1. Positions 3, 2 and 1 are built new and old nodes 1 and 2
                    // are dropped.
                    int reusedCount = Math.min(1, keptCount);
                    // New positions are added from the last one down, then position 0. New nodes
                    // get node type 1 and no children.
                    for (int i = targetCount - 1; i >= reusedCount; i--) {
                        ISolidObject node = new JalsaLioNode(cellObjectSheet, 7, nodeStyle, activeMasterLibs, mediator, 0);
                        addNode(shape, node, log);
                        nodeIds[i] = node.getColumnNumber();
                        node.setLeader(columnNumber);
                        node.setNodeType(1);
                    }
                    for (int i = 0; i < reusedCount; i++) {
                        LayoutNode oldNode = (LayoutNode) oldTree.getChildAt(i);
                        ISolidObject node = cloneAndAdd(shape, (ISolidObject) oldNode.getUserObject(), log);
                        nodeIds[i] = node.getColumnNumber();
                        node.setLeader(columnNumber);
                        layoutLevelNodes(shape, node, 1, oldNode, log, cellObjectSheet, activeMasterLibs, false, false,
                                (LayoutNode) newTree.getChildAt(i), false, 0);
                    }
                    setEmployeesAndAssists(log, shape, nodeIds, null);
                    break;
                }
            case 98:
                {
                    int[] leadingIds = (int[]) null;
                    if (leadingCount > 0) {
                        leadingIds = new int[leadingCount];
                        for (int i = 0; i < leadingCount; i++) {
                            ISolidObject node = cloneAndAdd(shape, (ISolidObject) ((LayoutNode) oldTree.getChildAt(i)).getUserObject(), log);
                            node.setLeader(columnNumber);
                            leadingIds[i] = node.getColumnNumber();
                        }
                    }
                    // At least two slots. Example: targetCount 1 gives 2, and slot 1 is a padding
                    // node.
                    int slotCount = Math.max(2, targetCount);
                    int[] nodeIds = new int[slotCount];
                    int nodeStyle = LayoutCalc.typeFor(layoutType, 0, 0, targetCount);
                    for (int i = 0; i < keptCount; i++) {
                        LayoutNode oldNode = (LayoutNode) oldTree.getChildAt(i + leadingCount);
                        ISolidObject node = cloneAndAdd(shape, (ISolidObject) oldNode.getUserObject(), log);
                        nodeIds[i] = node.getColumnNumber();
                        node.setLeader(columnNumber);
                        int newChildCount = newTree.getChildAt(i).getChildCount();
                        if (newChildCount > 0) {
                            int oldChildCount = oldNode.getChildCount();
                            int[] childIds = new int[newChildCount];
                            for (int j = 0; j < newChildCount; j++) {
                                ISolidObject child;
                                if (j < oldChildCount) {
                                    child = cloneAndAdd(shape, (ISolidObject) ((LayoutNode) oldNode.getChildAt(j)).getUserObject(), log);
                                } else {
                                    child = new JalsaLioNode(cellObjectSheet, 7, nodeStyle, activeMasterLibs, mediator, 0);
                                    addNode(shape, child, log);
                                }
                                child.setLeader(nodeIds[i]);
                                childIds[j] = child.getColumnNumber();
                            }
                            setEmployees(null, node, childIds);
                        }
                    }
                    for (int i = keptCount; i < slotCount; i++) {
                        ISolidObject node = new JalsaLioNode(cellObjectSheet, 7, nodeStyle, activeMasterLibs, mediator, 0);
                        addNode(shape, node, log);
                        nodeIds[i] = node.getColumnNumber();
                        node.setLeader(columnNumber);
                        // Slots at or past targetCount are padding nodes. They get
                        // releaseDataPointer and a null employee list, and no template is read for
                        // them.
                        int padding = i >= targetCount ? 1 : 0;
                        int[] childIds = (int[]) null;
                        if (padding == 0) {
                            // Fallback of two children at position 0 and three at later positions.
                            int childCount = initialCount > 0 ? 0 : i == 0 ? 2 : 3;
                            if (newTree != null) {
                                childCount = ((LayoutNode) newTree.getChildAt(i)).getChildCount();
                            }
                            childIds = new int[childCount];
                            for (int j = 0; j < childCount; j++) {
                                ISolidObject child = new JalsaLioNode(cellObjectSheet, 7, nodeStyle, activeMasterLibs, mediator, 0);
                                addNode(shape, child, log);
                                childIds[j] = child.getColumnNumber();
                                child.setLeader(nodeIds[i]);
                            }
                        } else {
                            releaseDataPointer(node);
                        }
                        setEmployees(null, node, childIds);
                    }
                    setEmployeesAndAssists(log, shape, nodeIds, leadingIds);
                    break;
                }
            case 99:
                {
                    int[] nodeIds = new int[targetCount];
                    for (int i = 0; i < keptCount; i++) {
                        LayoutNode oldNode = (LayoutNode) oldTree.getChildAt(i);
                        ISolidObject userObject = (ISolidObject) oldNode.getUserObject();
                        // The number of assistants comes from the old node's getAssistCount. They
                        // are its first children, and sub-nodes follow them.
                        int assistCount = userObject.getAssistCount();
                        ISolidObject node = cloneAndAdd(shape, userObject, log);
                        nodeIds[i] = node.getColumnNumber();
                        node.setLeader(columnNumber);
                        int[] assistIds = new int[assistCount];
                        for (int j = 0; j < assistCount; j++) {
                            ISolidObject assistant = cloneAndAdd(shape, (ISolidObject) ((LayoutNode) oldNode.getChildAt(j)).getUserObject(),
                                    log);
                            assistant.setLeader(nodeIds[i]);
                            assistIds[j] = assistant.getColumnNumber();
                        }
                        node.setAssist(assistIds);
                        LayoutNode template = (LayoutNode) newTree.getChildAt(i);
                        // Example: 6 old children with 2 assistants give 4 old subs.
                        int oldSubCount = oldNode.getChildCount() - assistCount;
                        int newSubCount = template.getChildCount();
                        int[] subIds = newSubCount < 1 ? null : new int[newSubCount];
                        for (int j = 0; j < newSubCount; j++) {
                            LayoutNode oldSub = null;
                            int subAssistCount;
                            ISolidObject sub;
                            if (j < oldSubCount) {
                                oldSub = (LayoutNode) oldNode.getChildAt(j + assistCount);
                                ISolidObject subObject = (ISolidObject) oldSub.getUserObject();
                                subAssistCount = subObject.getAssistCount();
                                sub = cloneAndAdd(shape, subObject, log);
                            } else {
                                sub = new JalsaLioNode(cellObjectSheet, 7, 3, activeMasterLibs, mediator, 0);
                                addNode(shape, sub, log);
                                // Assistant count for a new sub by index: 0 gives 2, 1 gives 3, 2
                                // and 3 give 1, 4 gives 2, and 5 or more give 0.
                                subAssistCount = j == 1 ? 3 : j != 0 && j != 4 ? j > 4 ? 0 : 1 : 2;
                            }
                            sub.setLeader(nodeIds[i]);
                            subIds[j] = sub.getColumnNumber();
                            int[] subAssistIds = new int[subAssistCount];
                            for (int k = 0; k < subAssistCount; k++) {
                                ISolidObject subAssistant = cloneAndAdd(shape,
                                        (ISolidObject) ((LayoutNode) oldNode.getChildAt(k)).getUserObject(), log);
                                subAssistant.setLeader(subIds[j]);
                                subAssistIds[k] = subAssistant.getColumnNumber();
                            }
                            sub.setAssist(subAssistIds);
                            int oldLeafCount = oldSub == null ? 0 : oldSub.getChildCount();
                            if (template.getChildAt(j).getChildCount() > 0) {
                                ISolidObject leaf;
                                // In a reused sub the leaf sits right after its assistants, at
                                // index subAssistCount.
                                if (subAssistCount < oldLeafCount) {
                                    leaf = cloneAndAdd(shape, (ISolidObject) ((LayoutNode) oldSub.getChildAt(subAssistCount)).getUserObject(),
                                            log);
                                } else {
                                    leaf = new JalsaLioNode(cellObjectSheet, 7, 1, activeMasterLibs, mediator, 0);
                                    addNode(shape, leaf, log);
                                }
                                leaf.setLeader(subIds[j]);
                                setEmployees(null, sub, new int[]{leaf.getColumnNumber()});
                            }
                        }
                        setEmployees(null, node, subIds);
                    }
                    for (int i = keptCount; i < targetCount; i++) {
                        ISolidObject node = new JalsaLioNode(cellObjectSheet, 7, 3, activeMasterLibs, mediator, 0);
                        addNode(shape, node, log);
                        nodeIds[i] = node.getColumnNumber();
                        node.setLeader(columnNumber);
                        int subCount = initialCount > 0 ? 0 : 2;
                        if (newTree != null) {
                            subCount = ((LayoutNode) newTree.getChildAt(i)).getChildCount();
                        }
                        // A new node gets 5 assistants when it has more than 4 subs, otherwise 6.
                        // Example: 5 subs give 5 and 2 subs give 6.
                        int assistCount = subCount > 4 ? 5 : 6;
                        int[] assistIds = new int[assistCount];
                        for (int j = 0; j < assistCount; j++) {
                            ISolidObject assistant = new JalsaLioNode(cellObjectSheet, 1, 3, activeMasterLibs, mediator, 0);
                            addNodeOfType(shape, assistant, log, 6);
                            assistIds[j] = assistant.getColumnNumber();
                            assistant.setLeader(nodeIds[i]);
                        }
                        int[] subIds = new int[subCount];
                        for (int j = 0; j < subCount; j++) {
                            ISolidObject sub = new JalsaLioNode(cellObjectSheet, 7, 3, activeMasterLibs, mediator, 0);
                            addNode(shape, sub, log);
                            subIds[j] = sub.getColumnNumber();
                            sub.setLeader(nodeIds[i]);
                            int subAssistCount = j == 1 ? 3 : j != 0 && j != 4 ? j > 4 ? 0 : 1 : 2;
                            int[] subAssistIds = new int[subAssistCount];
                            for (int k = 0; k < subAssistCount; k++) {
                                ISolidObject subAssistant = new JalsaLioNode(cellObjectSheet, 1, 3, activeMasterLibs, mediator, 0);
                                addNodeOfType(shape, subAssistant, log, 6);
                                subAssistIds[k] = subAssistant.getColumnNumber();
                                subAssistant.setLeader(subIds[j]);
                            }
                            sub.setAssist(subAssistIds);
                            int leafCount = 0;
                            if (newTree != null) {
                                // A new sub gets at most one leaf.
                                leafCount = ((LayoutNode) newTree.getChildAt(i).getChildAt(j)).getChildCount() > 0 ? 1 : 0;
                            }
                            int[] leafIds = leafCount == 0 ? null : new int[leafCount];
                            for (int k = 0; k < leafCount; k++) {
                                ISolidObject leaf = new JalsaLioNode(cellObjectSheet, 7, 3, activeMasterLibs, mediator, 0);
                                addNode(shape, leaf, log);
                                leafIds[k] = leaf.getColumnNumber();
                                leaf.setLeader(subIds[j]);
                            }
                            setEmployees(null, sub, leafIds);
                        }
                        setEmployeesAndAssists(null, node, subIds, assistIds);
                    }
                    setEmployeesAndAssists(log, shape, nodeIds, null);
                    break;
                }
            case 100:
                {
                    int[] nodeIds = new int[targetCount];
                    for (int i = 0; i < keptCount; i++) {
                        LayoutNode oldNode = (LayoutNode) oldTree.getChildAt(i);
                        ISolidObject node = cloneAndAdd(shape, (ISolidObject) oldNode.getUserObject(), log);
                        nodeIds[i] = node.getColumnNumber();
                        node.setLeader(columnNumber);
                        int oldChildCount = oldNode.getChildCount();
                        if (oldChildCount > 0) {
                            int[] childIds = new int[oldChildCount];
                            for (int j = 0; j < oldChildCount; j++) {
                                ISolidObject child = cloneAndAdd(shape,
                                        (ISolidObject) ((LayoutNode) oldNode.getChildAt(j)).getUserObject(), log);
                                child.setLeader(nodeIds[i]);
                                childIds[j] = child.getColumnNumber();
                            }
                            setEmployees(null, node, childIds);
                        }
                    }
                    int nodeStyle = LayoutCalc.typeFor(layoutType, 0, 0, targetCount);
                    for (int i = keptCount; i < targetCount; i++) {
                        ISolidObject node = new JalsaLioNode(cellObjectSheet, 7, nodeStyle, activeMasterLibs, mediator, 0);
                        addNode(shape, node, log);
                        nodeIds[i] = node.getColumnNumber();
                        node.setLeader(columnNumber);
                        int[] childIds = new int[3];
                        for (int j = 0; j < 3; j++) {
                            ISolidObject child = new JalsaLioNode(cellObjectSheet, 1, nodeStyle, activeMasterLibs, mediator, 0);
                            // New nodes get three children; the middle one is added with kind 5
                            // and the outer two with kind 7.
                            addNodeOfType(shape, child, log, j == 1 ? 5 : 7);
                            childIds[j] = child.getColumnNumber();
                            child.setLeader(nodeIds[i]);
                        }
                        setEmployees(null, node, childIds);
                    }
                    setEmployeesAndAssists(log, shape, nodeIds, null);
                    break;
                }
            case 108:
                {
                    int[] nodeIds = new int[targetCount];
                    ISolidObject[] nodes = new ISolidObject[targetCount];
                    ISolidObject[] texts = new ISolidObject[targetCount];
                    for (int i = 0; i < keptCount; i++) {
                        // Regular old nodes are read past leadingCount.
                        LayoutNode oldNode = (LayoutNode) oldTree.getChildAt(i + leadingCount);
                        nodes[i] = (ISolidObject) oldNode.getUserObject();
                        texts[i] = (ISolidObject) ((LayoutNode) oldNode.getChildAt(0)).getUserObject();
                        texts[i] = cloneAndAdd(shape, texts[i], log);
                    }
                    for (int i = keptCount; i < targetCount; i++) {
                        // New nodes are built here but added only after all texts and leaders.
                        texts[i] = new JalsaLioNode(cellObjectSheet, 1, 20, activeMasterLibs, mediator, 0);
                        nodes[i] = new JalsaLioNode(cellObjectSheet, 7, 3, activeMasterLibs, mediator, 0);
                        addNodeOfType(shape, texts[i], log, 6);
                    }
                    int[] leadingIds = (int[]) null;
                    // Leaders come after every text and before every node in add order.
                    if (leadingCount > 0) {
                        leadingIds = new int[leadingCount];
                        for (int i = 0; i < leadingCount; i++) {
                            ISolidObject userObject = (ISolidObject) ((LayoutNode) oldTree.getChildAt(i)).getUserObject();
                            cloneAndAdd(shape, userObject, log);
                            userObject.setLeader(columnNumber);
                            leadingIds[i] = userObject.getColumnNumber();
                        }
                    }
                    for (int i = 0; i < keptCount; i++) {
                        nodes[i] = cloneAndAdd(shape, nodes[i], log);
                        nodeIds[i] = nodes[i].getColumnNumber();
                        nodes[i].setLeader(columnNumber);
                        LayoutNode oldNode = (LayoutNode) oldTree.getChildAt(i + leadingCount);
                        int oldChildCount = oldNode.getChildCount();
                        int newChildCount = newTree.getChildAt(i).getChildCount();
                        // Text first; a second slot is added when the template position has
                        // children.
                        int[] childIds = new int[(newChildCount > 0 ? 1 : 0) + 1];
                        texts[i].setLeader(nodeIds[i]);
                        childIds[0] = texts[i].getColumnNumber();
                        if (newChildCount > 0) {
                            ISolidObject child;
                            if (oldChildCount > 1) {
                                child = cloneAndAdd(shape, (ISolidObject) ((LayoutNode) oldNode.getChildAt(1)).getUserObject(), log);
                            } else {
                                child = new JalsaLioNode(cellObjectSheet, 7, 1, activeMasterLibs, mediator, 0);
                                addNode(shape, child, log);
                            }
                            child.setLeader(nodeIds[i]);
                            childIds[1] = child.getColumnNumber();
                        }
                        setEmployees(null, nodes[i], childIds);
                    }
                    for (int i = keptCount; i < targetCount; i++) {
                        addNode(shape, nodes[i], log);
                        nodeIds[i] = nodes[i].getColumnNumber();
                        nodes[i].setLeader(columnNumber);
                        int hasChild = initialCount > 0 ? 0 : 1;
                        if (newTree != null) {
                            hasChild = ((LayoutNode) newTree.getChildAt(i)).getChildCount() > 0 ? 1 : 0;
                        }
                        int[] childIds = new int[hasChild + 1];
                        texts[i].setLeader(nodeIds[i]);
                        childIds[0] = texts[i].getColumnNumber();
                        if (hasChild > 0) {
                            ISolidObject child = new JalsaLioNode(cellObjectSheet, 7, 1, activeMasterLibs, mediator, 0);
                            addNode(shape, child, log);
                            child.setLeader(nodeIds[i]);
                            childIds[1] = child.getColumnNumber();
                        }
                        setEmployees(null, nodes[i], childIds);
                    }
                    setEmployeesAndAssists(log, shape, nodeIds, leadingIds);
                    break;
                }
            case 109:
                {
                    int[] nodeIds = new int[targetCount];
                    ISolidObject[] texts = new ISolidObject[targetCount];
                    // New texts are added first, from the last one down. Kept texts follow, also
                    // in reverse.
                    for (int i = targetCount - 1; i >= keptCount; i--) {
                        texts[i] = new JalsaLioNode(cellObjectSheet, 1, 3, activeMasterLibs, mediator, 0);
                        addNodeOfType(shape, texts[i], log, 7);
                    }
                    for (int i = keptCount - 1; i >= 0; i--) {
                        LayoutNode oldNode = (LayoutNode) oldTree.getChildAt(i);
                        // A kept old node without children leaves texts[i] null and gets no
                        // employees.
                        if (oldNode.getChildCount() > 0) {
                            texts[i] = (ISolidObject) ((LayoutNode) oldNode.getChildAt(0)).getUserObject();
                            texts[i] = cloneAndAdd(shape, texts[i], log);
                        }
                    }
                    for (int i = 0; i < keptCount; i++) {
                        LayoutNode oldNode = (LayoutNode) oldTree.getChildAt(i);
                        ISolidObject node = cloneAndAdd(shape, (ISolidObject) oldNode.getUserObject(), log);
                        nodeIds[i] = node.getColumnNumber();
                        node.setLeader(columnNumber);
                        int oldChildCount = oldNode.getChildCount();
                        if (oldChildCount > 0) {
                            int[] childIds = new int[oldChildCount];
                            childIds[0] = texts[i].getColumnNumber();
                            texts[i].setLeader(nodeIds[i]);
                            for (int j = 1; j < oldChildCount; j++) {
                                ISolidObject child = cloneAndAdd(shape,
                                        (ISolidObject) ((LayoutNode) oldNode.getChildAt(j)).getUserObject(), log);
                                child.setLeader(nodeIds[i]);
                                childIds[j] = child.getColumnNumber();
                            }
                            setEmployees(null, node, childIds);
                        }
                    }
                    for (int i = keptCount; i < targetCount; i++) {
                        ISolidObject node = new JalsaLioNode(cellObjectSheet, 7, 3, activeMasterLibs, mediator, 0);
                        addNode(shape, node, log);
                        nodeIds[i] = node.getColumnNumber();
                        node.setLeader(columnNumber);
                        ISolidObject second = new JalsaLioNode(cellObjectSheet, 1, 20, activeMasterLibs, mediator, 0);
                        addNodeOfType(shape, second, log, 7);
                        ISolidObject third = new JalsaLioNode(cellObjectSheet, 1, 20, activeMasterLibs, mediator, 0);
                        addNodeOfType(shape, third, log, 7);
                        texts[i].setLeader(nodeIds[i]);
                        second.setLeader(nodeIds[i]);
                        third.setLeader(nodeIds[i]);
                        // New nodes list the text and two more children (20, kind 7), in that
                        // order.
                        node.setEmployee(new int[]{texts[i].getColumnNumber(), second.getColumnNumber(),
                                third.getColumnNumber()});
                    }
                    setEmployeesAndAssists(log, shape, nodeIds, null);
                    break;
                }
            case 110:
                {
                    // Child presence depends only on the node count. Example: targetCount 5 gives
                    // every node one child, while 4 gives none and drops old children.
                    int withChild = targetCount > 4 ? 1 : 0;
                    int nodeStyle = LayoutCalc.typeFor(layoutType, 0, 0, targetCount);
                    int[] nodeIds = new int[targetCount];
                    for (int i = 0; i < keptCount; i++) {
                        LayoutNode oldNode = (LayoutNode) oldTree.getChildAt(i);
                        ISolidObject userObject = (ISolidObject) oldNode.getUserObject();
                        if (withChild != 0) {
                            // The first old child is reused when present; otherwise one is built.
                            if (oldNode.getChildCount() > 0) {
                                childObject = cloneAndAdd(shape, (ISolidObject) ((LayoutNode) oldNode.getChildAt(0)).getUserObject(), log);
                            } else {
                                childObject = new JalsaLioNode(cellObjectSheet, 1, 1, activeMasterLibs, mediator, 0);
                                cloneAndAdd(shape, childObject, log);
                            }
                        }
                        ISolidObject node = cloneAndAdd(shape, userObject, log);
                        nodeIds[i] = node.getColumnNumber();
                        node.setLeader(columnNumber);
                        if (withChild != 0) {
                            childObject.setLeader(nodeIds[i]);
                            setEmployees(null, node, new int[]{childObject.getColumnNumber()});
                        }
                    }
                    for (int i = keptCount; i < targetCount; i++) {
                        ISolidObject node = new JalsaLioNode(cellObjectSheet, 7, nodeStyle, activeMasterLibs, mediator, 0);
                        addNode(shape, node, log);
                        nodeIds[i] = node.getColumnNumber();
                        node.setLeader(columnNumber);
                        if (withChild != 0) {
                            ISolidObject child = new JalsaLioNode(cellObjectSheet, 1, 1, activeMasterLibs, mediator, 0);
                            addNode(shape, child, log);
                            child.setLeader(nodeIds[i]);
                            setEmployees(null, node, new int[]{child.getColumnNumber()});
                        }
                    }
                    setEmployeesAndAssists(log, shape, nodeIds, null);
                    break;
                }
            case 114:
                {
                    int[] nodeIds = new int[targetCount];
                    for (int i = 0; i < keptCount; i++) {
                        LayoutNode oldNode = (LayoutNode) oldTree.getChildAt(i);
                        ISolidObject userObject = (ISolidObject) oldNode.getUserObject();
                        int oldChildCount = oldNode.getChildCount();
                        int newChildCount = newTree.getChildAt(i).getChildCount();
                        // At least four child slots. Example: template count 2 gives 4 slots.
                        int slotCount = Math.max(4, newChildCount);
                        int[] childIds = slotCount < 1 ? null : new int[slotCount];
                        ISolidObject[] children = slotCount < 1 ? null : new ISolidObject[slotCount];
                        for (int j = 0; j < slotCount; j++) {
                            // Old children are reused up to the slot count even past the template
                            // count, and reused ones are never marked.
                            if (j < oldChildCount) {
                                children[j] = (ISolidObject) ((LayoutNode) oldNode.getChildAt(j)).getUserObject();
                                children[j] = cloneAndAdd(shape, children[j], log);
                            } else {
                                children[j] = new JalsaLioNode(cellObjectSheet, 7, 720, activeMasterLibs, mediator, 0);
                                addNode(shape, children[j], log);
                                // Only new slots past the template count are marked with
                                // releaseDataPointer.
                                if (j >= newChildCount) {
                                    releaseDataPointer(children[j]);
                                }
                            }
                            childIds[j] = children[j].getColumnNumber();
                        }
                        ISolidObject node = cloneAndAdd(shape, userObject, log);
                        nodeIds[i] = node.getColumnNumber();
                        node.setLeader(columnNumber);
                        for (int j = 0; j < slotCount; j++) {
                            children[j].setLeader(nodeIds[i]);
                        }
                        setEmployees(null, node, childIds);
                    }
                    for (int i = keptCount; i < targetCount; i++) {
                        int childCount = initialCount > 0 ? 0 : 4;
                        int hidden = initialCount >= 0 ? 1 : 0;
                        if (newTree != null) {
                            childCount = ((LayoutNode) newTree.getChildAt(i)).getChildCount();
                        }
                        // Only position 0 is padded to four slots. Example: template count 2 gives
                        // 4 slots at position 0, two of them marked, and 2 slots at position 1.
                        int slotCount = i == 0 ? Math.max(4, childCount) : childCount;
                        int[] childIds = new int[slotCount];
                        ISolidObject[] children = new ISolidObject[slotCount];
                        for (int j = 0; j < slotCount; j++) {
                            children[j] = new JalsaLioNode(cellObjectSheet, 7, 720, activeMasterLibs, mediator, 0);
                            addNode(shape, children[j], log);
                            childIds[j] = children[j].getColumnNumber();
                            if (hidden != 0 && j >= childCount) {
                                releaseDataPointer(children[j]);
                            }
                        }
                        ISolidObject node = new JalsaLioNode(cellObjectSheet, 7, 2, activeMasterLibs, mediator, 0);
                        addNode(shape, node, log);
                        nodeIds[i] = node.getColumnNumber();
                        node.setLeader(columnNumber);
                        setEmployees(null, node, childIds);
                        for (int j = 0; j < slotCount; j++) {
                            children[j].setLeader(nodeIds[i]);
                        }
                    }
                    setEmployeesAndAssists(log, shape, nodeIds, null);
                    break;
                }
            case 116:
            case 117:
                {
                    int[] nodeIds = new int[targetCount];
                    int childStyle = LayoutCalc.typeFor(layoutType, 0, 1, targetCount);
                    for (int i = 0; i < keptCount; i++) {
                        LayoutNode oldNode = (LayoutNode) oldTree.getChildAt(i);
                        ISolidObject userObject = (ISolidObject) oldNode.getUserObject();
                        ISolidObject child;
                        // One child at most, present only when the template position has children.
                        // The old first child is reused when it exists.
                        if (newTree.getChildAt(i).getChildCount() > 0) {
                            if (oldNode.getChildCount() > 0) {
                                child = cloneAndAdd(shape, (ISolidObject) ((LayoutNode) oldNode.getChildAt(0)).getUserObject(), log);
                            } else {
                                child = new JalsaLioNode(cellObjectSheet, 7, childStyle, activeMasterLibs, mediator, 0);
                                addNode(shape, child, log);
                            }
                        } else {
                            child = null;
                        }
                        ISolidObject node = cloneAndAdd(shape, userObject, log);
                        nodeIds[i] = node.getColumnNumber();
                        node.setLeader(columnNumber);
                        if (child != null) {
                            child.setLeader(nodeIds[i]);
                            setEmployees(null, node, new int[]{child.getColumnNumber()});
                        }
                    }
                    for (int i = keptCount; i < targetCount; i++) {
                        int nodeStyle = LayoutCalc.typeFor(layoutType, i, 0, targetCount);
                        ISolidObject node = new JalsaLioNode(cellObjectSheet, 7, nodeStyle, activeMasterLibs, mediator, 0);
                        int hasChild = initialCount > 0 ? 0 : 1;
                        if (newTree != null) {
                            hasChild = ((LayoutNode) newTree.getChildAt(i)).getChildCount() > 0 ? 1 : 0;
                        }
                        ISolidObject child;
                        if (hasChild > 0) {
                            child = new JalsaLioNode(cellObjectSheet, 7, childStyle, activeMasterLibs, mediator, 0);
                            addNode(shape, child, log);
                        } else {
                            child = null;
                        }
                        addNode(shape, node, log);
                        nodeIds[i] = node.getColumnNumber();
                        node.setLeader(columnNumber);
                        if (child != null) {
                            child.setLeader(nodeIds[i]);
                            setEmployees(null, node, new int[]{child.getColumnNumber()});
                        }
                    }
                    setEmployeesAndAssists(log, shape, nodeIds, null);
                    break;
                }
            case 119:
                {
                    int[] nodeIds = new int[targetCount];
                    ISolidObject[] nodes = new ISolidObject[targetCount];
                    ISolidObject[] texts = new ISolidObject[targetCount];
                    for (int i = 0; i < keptCount; i++) {
                        LayoutNode oldNode = (LayoutNode) oldTree.getChildAt(i);
                        nodes[i] = (ISolidObject) oldNode.getUserObject();
                        texts[i] = (ISolidObject) ((LayoutNode) oldNode.getChildAt(0)).getUserObject();
                        texts[i] = cloneAndAdd(shape, texts[i], log);
                    }
                    int nodeStyle = LayoutCalc.typeFor(layoutType, 0, 0, targetCount);
                    for (int i = keptCount; i < targetCount; i++) {
                        texts[i] = new JalsaLioNode(cellObjectSheet, 1, 20, activeMasterLibs, mediator, 0);
                        nodes[i] = new JalsaLioNode(cellObjectSheet, 7, nodeStyle, activeMasterLibs, mediator, 0);
                        addNodeOfType(shape, texts[i], log, 6);
                    }
                    for (int i = 0; i < keptCount; i++) {
                        // The second employee is old child 1, cloned before the node; the text is
                        // old child 0.
                        ISolidObject second = cloneAndAdd(shape,
                                (ISolidObject) ((LayoutNode) ((LayoutNode) oldTree.getChildAt(i)).getChildAt(1)).getUserObject(), log);
                        nodes[i] = cloneAndAdd(shape, nodes[i], log);
                        nodeIds[i] = nodes[i].getColumnNumber();
                        nodes[i].setLeader(columnNumber);
                        texts[i].setLeader(nodeIds[i]);
                        second.setLeader(nodeIds[i]);
                        setEmployees(null, nodes[i], new int[]{texts[i].getColumnNumber(), second.getColumnNumber()});
                    }
                    for (int i = keptCount; i < targetCount; i++) {
                        // The variant is created before the node is added.
                        ISolidObject second = createShapeVariant(shape, log, cellObjectSheet, activeMasterLibs, i, -1);
                        addNode(shape, nodes[i], log);
                        nodeIds[i] = nodes[i].getColumnNumber();
                        nodes[i].setLeader(columnNumber);
                        texts[i].setLeader(nodeIds[i]);
                        second.setLeader(nodeIds[i]);
                        setEmployees(null, nodes[i], new int[]{texts[i].getColumnNumber(), second.getColumnNumber()});
                    }
                    setEmployeesAndAssists(log, shape, nodeIds, null);
                    break;
                }
            case 120:
                {
                    int[] nodeIds = new int[targetCount];
                    for (int i = 0; i < keptCount; i++) {
                        LayoutNode oldNode = (LayoutNode) oldTree.getChildAt(i);
                        ISolidObject userObject = (ISolidObject) oldNode.getUserObject();
                        int oldChildCount = oldNode.getChildCount();
                        int hasChild = newTree.getChildAt(i).getChildCount() > 0 ? 1 : 0;
                        // Three fixed children plus an optional fourth.
                        int slotCount = hasChild != 0 ? 4 : 3;
                        int[] childIds = new int[slotCount];
                        ISolidObject[] children = new ISolidObject[slotCount];
                        // The first three old children are always cloned, so a kept old node needs
                        // at least three.
                        for (int j = 0; j < 3; j++) {
                            children[j] = (ISolidObject) ((LayoutNode) oldNode.getChildAt(j)).getUserObject();
                            children[j] = cloneAndAdd(shape, children[j], log);
                        }
                        ISolidObject node = cloneAndAdd(shape, userObject, log);
                        nodeIds[i] = node.getColumnNumber();
                        node.setLeader(columnNumber);
                        if (hasChild != 0) {
                            // The fourth child is reused only when the old node had one at index
                            // 3.
                            if (oldChildCount > 3) {
                                children[3] = (ISolidObject) ((LayoutNode) oldNode.getChildAt(3)).getUserObject();
                                children[3] = cloneAndAdd(shape, children[3], log);
                            } else {
                                children[3] = new JalsaLioNode(cellObjectSheet, 7, 1, activeMasterLibs, mediator, 0);
                                addNode(shape, children[3], log);
                            }
                        }
                        for (int j = 0; j < slotCount; j++) {
                            childIds[j] = children[j].getColumnNumber();
                            children[j].setLeader(nodeIds[i]);
                        }
                        setEmployees(null, node, childIds);
                    }
                    int nodeStyle = LayoutCalc.typeFor(layoutType, 0, 0, targetCount);
                    for (int i = keptCount; i < targetCount; i++) {
                        int hasChild = initialCount > 0 ? 0 : 1;
                        if (newTree != null) {
                            hasChild = ((LayoutNode) newTree.getChildAt(i)).getChildCount() > 0 ? 1 : 0;
                        }
                        int slotCount = 3 + hasChild;
                        int[] childIds = new int[slotCount];
                        ISolidObject[] children = new ISolidObject[slotCount];
                        // New nodes list a 712 text, a 1 text and a shape variant, then the
                        // optional child.
                        children[0] = new JalsaLioNode(cellObjectSheet, 1, 712, activeMasterLibs, mediator, 0);
                        addNodeOfType(shape, children[0], log, 7);
                        children[1] = new JalsaLioNode(cellObjectSheet, 1, 1, activeMasterLibs, mediator, 0);
                        addNodeOfType(shape, children[1], log, 7);
                        children[2] = createShapeVariant(shape, log, cellObjectSheet, activeMasterLibs, i, -1);
                        ISolidObject node = new JalsaLioNode(cellObjectSheet, 7, nodeStyle, activeMasterLibs, mediator, 0);
                        addNode(shape, node, log);
                        if (hasChild > 0) {
                            children[3] = new JalsaLioNode(cellObjectSheet, 7, 1, activeMasterLibs, mediator, 0);
                            addNode(shape, children[3], log);
                        }
                        nodeIds[i] = node.getColumnNumber();
                        node.setLeader(columnNumber);
                        for (int j = 0; j < slotCount; j++) {
                            childIds[j] = children[j].getColumnNumber();
                            children[j].setLeader(nodeIds[i]);
                        }
                        setEmployees(null, node, childIds);
                    }
                    setEmployeesAndAssists(log, shape, nodeIds, null);
                    break;
                }
            case 121:
                {
                    int[] leadingIds = (int[]) null;
                    if (leadingCount > 0) {
                        leadingIds = new int[leadingCount];
                        for (int i = 0; i < leadingCount; i++) {
                            LayoutNode oldNode = (LayoutNode) oldTree.getChildAt(i);
                            ISolidObject node = cloneAndAdd(shape, (ISolidObject) oldNode.getUserObject(), log);
                            node.setLeader(columnNumber);
                            leadingIds[i] = node.getColumnNumber();
                            // Leading node i has i + 1 steps cloned from its old children.
                            // Example: leading node 2 has 3.
                            int stepCount = i + 1;
                            int[] stepIds = new int[stepCount];
                            for (int j = 0; j < stepCount; j++) {
                                ISolidObject step = cloneAndAdd(shape,
                                        (ISolidObject) ((LayoutNode) oldNode.getChildAt(j)).getUserObject(), log);
                                stepIds[j] = step.getColumnNumber();
                                step.setLeader(leadingIds[i]);
                            }
                            setEmployees(null, node, stepIds);
                        }
                    }
                    int[] nodeIds = new int[targetCount];
                    for (int i = 0; i < keptCount; i++) {
                        LayoutNode oldNode = (LayoutNode) oldTree.getChildAt(i + leadingCount);
                        ISolidObject node = cloneAndAdd(shape, (ISolidObject) oldNode.getUserObject(), log);
                        nodeIds[i] = node.getColumnNumber();
                        node.setLeader(columnNumber);
                        int oldChildCount = oldNode.getChildCount();
                        if (oldChildCount > 0) {
                            int[] childIds = new int[oldChildCount];
                            for (int j = 0; j < oldChildCount; j++) {
                                ISolidObject child = cloneAndAdd(shape,
                                        (ISolidObject) ((LayoutNode) oldNode.getChildAt(j)).getUserObject(), log);
                                child.setLeader(nodeIds[i]);
                                childIds[j] = child.getColumnNumber();
                            }
                            setEmployees(null, node, childIds);
                        }
                    }
                    int nodeStyle = LayoutCalc.typeFor(layoutType, 0, 0, targetCount);
                    for (int i = keptCount; i < targetCount; i++) {
                        // Regular positions likewise get i + 1 steps, counted from the first
                        // regular position. Example: position 3 gets 4 steps.
                        int stepCount = i + 1;
                        int[] stepIds = new int[stepCount];
                        ISolidObject[] steps = new ISolidObject[stepCount];
                        for (int j = 0; j < stepCount; j++) {
                            steps[j] = new JalsaLioNode(cellObjectSheet, 1, 3, activeMasterLibs, mediator, 0);
                            addNodeOfType(shape, steps[j], log, 7);
                        }
                        ISolidObject node = new JalsaLioNode(cellObjectSheet, 7, nodeStyle, activeMasterLibs, mediator, 0);
                        addNode(shape, node, log);
                        nodeIds[i] = node.getColumnNumber();
                        node.setLeader(columnNumber);
                        for (int j = 0; j < stepCount; j++) {
                            stepIds[j] = steps[j].getColumnNumber();
                            steps[j].setLeader(nodeIds[i]);
                        }
                        setEmployees(null, node, stepIds);
                    }
                    setEmployeesAndAssists(log, shape, nodeIds, leadingIds);
                    break;
                }
            case 130:
                {
                    int[] nodeIds = new int[targetCount];
                    for (int i = 0; i < keptCount; i++) {
                        LayoutNode oldNode = (LayoutNode) oldTree.getChildAt(i);
                        ISolidObject userObject = (ISolidObject) oldNode.getUserObject();
                        int oldChildCount = oldNode.getChildCount();
                        ISolidObject[] children = new ISolidObject[oldChildCount];
                        int[] childIds = new int[oldChildCount];
                        // Every old child but the last is cloned before the node and the last one
                        // after it. A kept old node needs at least one child.
                        for (int j = 0; j < oldChildCount - 1; j++) {
                            children[j] = (ISolidObject) ((LayoutNode) oldNode.getChildAt(j)).getUserObject();
                            children[j] = cloneAndAdd(shape, children[j], log);
                            childIds[j] = children[j].getColumnNumber();
                        }
                        ISolidObject node = cloneAndAdd(shape, userObject, log);
                        nodeIds[i] = node.getColumnNumber();
                        node.setLeader(columnNumber);
                        children[oldChildCount - 1] = (ISolidObject) ((LayoutNode) oldNode.getChildAt(oldChildCount - 1))
                                .getUserObject();
                        children[oldChildCount - 1] = cloneAndAdd(shape, children[oldChildCount - 1], log);
                        childIds[oldChildCount - 1] = children[oldChildCount - 1].getColumnNumber();
                        for (int j = 0; j < oldChildCount; j++) {
                            children[j].setLeader(nodeIds[i]);
                        }
                        setEmployees(null, node, childIds);
                    }
                    int nodeStyle = LayoutCalc.typeFor(layoutType, 0, 0, targetCount);
                    for (int i = keptCount; i < targetCount; i++) {
                        // New nodes list a 23 text, a shape variant and a 3 text, in that order.
                        int[] childIds = new int[3];
                        ISolidObject first = new JalsaLioNode(cellObjectSheet, 1, 23, activeMasterLibs, mediator, 0);
                        addNodeOfType(shape, first, log, 6);
                        ISolidObject variant = createShapeVariant(shape, log, cellObjectSheet, activeMasterLibs, i, -1);
                        ISolidObject node = new JalsaLioNode(cellObjectSheet, 7, nodeStyle, activeMasterLibs, mediator, 0);
                        addNode(shape, node, log);
                        nodeIds[i] = node.getColumnNumber();
                        node.setLeader(columnNumber);
                        ISolidObject last = new JalsaLioNode(cellObjectSheet, 1, 3, activeMasterLibs, mediator, 0);
                        addNodeOfType(shape, last, log, 6);
                        childIds[0] = first.getColumnNumber();
                        childIds[1] = variant.getColumnNumber();
                        childIds[2] = last.getColumnNumber();
                        first.setLeader(nodeIds[i]);
                        variant.setLeader(nodeIds[i]);
                        last.setLeader(nodeIds[i]);
                        setEmployees(null, node, childIds);
                    }
                    setEmployeesAndAssists(log, shape, nodeIds, null);
                    break;
                }
            case 132:
                {
                    int[] nodeIds = new int[targetCount];
                    for (int i = 0; i < keptCount; i++) {
                        LayoutNode oldNode = (LayoutNode) oldTree.getChildAt(i);
                        ISolidObject userObject = (ISolidObject) oldNode.getUserObject();
                        int oldChildCount = oldNode.getChildCount();
                        ISolidObject[] children = new ISolidObject[oldChildCount];
                        int[] childIds = new int[oldChildCount];
                        for (int j = 0; j < oldChildCount; j++) {
                            children[j] = (ISolidObject) ((LayoutNode) oldNode.getChildAt(j)).getUserObject();
                            children[j] = cloneAndAdd(shape, children[j], log);
                            childIds[j] = children[j].getColumnNumber();
                        }
                        ISolidObject node = cloneAndAdd(shape, userObject, log);
                        nodeIds[i] = node.getColumnNumber();
                        node.setLeader(columnNumber);
                        for (int j = 0; j < oldChildCount; j++) {
                            children[j].setLeader(nodeIds[i]);
                        }
                        setEmployees(null, node, childIds);
                    }
                    int nodeStyle = LayoutCalc.typeFor(layoutType, 0, 0, targetCount);
                    for (int i = keptCount; i < targetCount; i++) {
                        // New nodes list a shape variant and then a text (20, kind 6).
                        int[] childIds = new int[2];
                        ISolidObject variant = createShapeVariant(shape, log, cellObjectSheet, activeMasterLibs, i, -1);
                        childIds[0] = variant.getColumnNumber();
                        ISolidObject text = new JalsaLioNode(cellObjectSheet, 1, 20, activeMasterLibs, mediator, 0);
                        addNodeOfType(shape, text, log, 6);
                        childIds[1] = text.getColumnNumber();
                        ISolidObject node = new JalsaLioNode(cellObjectSheet, 7, nodeStyle, activeMasterLibs, mediator, 0);
                        addNode(shape, node, log);
                        nodeIds[i] = node.getColumnNumber();
                        node.setLeader(columnNumber);
                        text.setLeader(nodeIds[i]);
                        variant.setLeader(nodeIds[i]);
                        setEmployees(null, node, childIds);
                    }
                    setEmployeesAndAssists(log, shape, nodeIds, null);
                    break;
                }
            case 133:
                {
                    int[] nodeIds = new int[targetCount];
                    for (int i = 0; i < keptCount; i++) {
                        LayoutNode oldNode = (LayoutNode) oldTree.getChildAt(i);
                        ISolidObject userObject = (ISolidObject) oldNode.getUserObject();
                        int oldChildCount = oldNode.getChildCount();
                        int[] childIds = new int[oldChildCount];
                        ISolidObject first = oldChildCount < 1 ? null
                                : (ISolidObject) ((LayoutNode) oldNode.getChildAt(0)).getUserObject();
                        if (first != null) {
                            first = cloneAndAdd(shape, first, log);
                            childIds[0] = first.getColumnNumber();
                        }
                        ISolidObject node = cloneAndAdd(shape, userObject, log);
                        nodeIds[i] = node.getColumnNumber();
                        node.setLeader(columnNumber);
                        if (oldChildCount > 0) {
                            first.setLeader(nodeIds[i]);
                            for (int j = 1; j < oldChildCount; j++) {
                                ISolidObject child = cloneAndAdd(shape,
                                        (ISolidObject) ((LayoutNode) oldNode.getChildAt(j)).getUserObject(), log);
                                child.setLeader(nodeIds[i]);
                                childIds[j] = child.getColumnNumber();
                            }
                            setEmployees(null, node, childIds);
                        }
                    }
                    int nodeStyle = LayoutCalc.typeFor(layoutType, 0, 0, targetCount);
                    for (int i = keptCount; i < targetCount; i++) {
                        ISolidObject variant = createShapeVariant(shape, log, cellObjectSheet, activeMasterLibs, i, -1);
                        ISolidObject node = new JalsaLioNode(cellObjectSheet, 7, nodeStyle, activeMasterLibs, mediator, 0);
                        addNode(shape, node, log);
                        nodeIds[i] = node.getColumnNumber();
                        node.setLeader(columnNumber);
                        variant.setLeader(nodeIds[i]);
                        // New nodes list a shape variant and then four texts (713, kind 6).
                        int[] childIds = new int[5];
                        childIds[0] = variant.getColumnNumber();
                        for (int j = 0; j < 4; j++) {
                            ISolidObject child = new JalsaLioNode(cellObjectSheet, 1, 713, activeMasterLibs, mediator, 0);
                            addNodeOfType(shape, child, log, 6);
                            child.setLeader(nodeIds[i]);
                            childIds[j + 1] = child.getColumnNumber();
                        }
                        setEmployees(null, node, childIds);
                    }
                    setEmployeesAndAssists(log, shape, nodeIds, null);
                    break;
                }
            case 134:
                {
                    int[] nodeIds = new int[targetCount];
                    ISolidObject[] nodes = new ISolidObject[targetCount];
                    // Three children per position, stored at 3i, 3i+1 and 3i+2. Example: position
                    // 2 uses slots 6-8.
                    ISolidObject[] children = new ISolidObject[3 * targetCount];
                    // All children of kept positions are cloned before any kept node, so kept old
                    // nodes need at least three children.
                    for (int i = 0; i < keptCount; i++) {
                        LayoutNode oldNode = (LayoutNode) oldTree.getChildAt(i);
                        nodes[i] = (ISolidObject) oldNode.getUserObject();
                        for (int j = 0; j < 3; j++) {
                            children[3 * i + j] = (ISolidObject) ((LayoutNode) oldNode.getChildAt(j)).getUserObject();
                            children[3 * i + j] = cloneAndAdd(shape, children[3 * i + j], log);
                        }
                    }
                    for (int i = 0; i < keptCount; i++) {
                        nodes[i] = cloneAndAdd(shape, nodes[i], log);
                        nodeIds[i] = nodes[i].getColumnNumber();
                        nodes[i].setLeader(columnNumber);
                        int[] childIds = new int[3];
                        for (int j = 0; j < 3; j++) {
                            children[3 * i + j].setLeader(nodeIds[i]);
                            childIds[j] = children[3 * i + j].getColumnNumber();
                            children[3 * i + j].setLeader(nodeIds[i]);
                        }
                        setEmployees(null, nodes[i], childIds);
                    }
                    // New children are all built before any new node is added.
                    for (int i = keptCount; i < targetCount; i++) {
                        children[3 * i] = new JalsaLioNode(cellObjectSheet, 1, 23, activeMasterLibs, mediator, 0);
                        addNodeOfType(shape, children[3 * i], log, 6);
                        children[3 * i + 1] = new JalsaLioNode(cellObjectSheet, 1, 3, activeMasterLibs, mediator, 0);
                        addNodeOfType(shape, children[3 * i + 1], log, 6);
                        children[3 * i + 2] = createShapeVariant(shape, log, cellObjectSheet, activeMasterLibs, i, -1);
                    }
                    for (int i = keptCount; i < targetCount; i++) {
                        ISolidObject node = new JalsaLioNode(cellObjectSheet, 7, 1, activeMasterLibs, mediator, 0);
                        addNode(shape, node, log);
                        nodeIds[i] = node.getColumnNumber();
                        node.setLeader(columnNumber);
                        children[3 * i].setLeader(nodeIds[i]);
                        children[3 * i + 1].setLeader(nodeIds[i]);
                        children[3 * i + 2].setLeader(nodeIds[i]);
                        setEmployees(null, node,
                                new int[]{children[3 * i].getColumnNumber(), children[3 * i + 1].getColumnNumber(),
                                children[3 * i + 2].getColumnNumber()});
                    }
                    setEmployeesAndAssists(log, shape, nodeIds, null);
                    break;
                }
            // Layout types not listed here build nothing in this method.
            default:
                break;
        }
    }
}
