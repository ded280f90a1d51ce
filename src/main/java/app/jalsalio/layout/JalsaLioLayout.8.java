package app.jalsalio.layout;

import app.jalsalio.edit.ActionList;
import app.model.shape.JalsaLioNode;
import app.model.shape.JalsaLioShape;
import emo.doors.Item;
import emo.doors.table.EditLog;
import emo.doors.table.ObjectGroup;
import emo.interfaces.graphics.IShapeMediator;
import emo.interfaces.graphics.ISolidObject;
import emo.system.link.ClipItem;
import java.util.ArrayList;

/*
 * Routines that adjust, merge and split the employee and assistant nodes
 * of a JalsaLio shape.
 */
public class JalsaLioLayout {

    // Adds or removes nodes so that each JalsaLio type keeps the node structure its layout needs.
    protected static void adjustJalsaLioNodes(JalsaLioShape sa, ActionList actionList,
            IShapeMediator picture, JalsaLioEditor proxy) {
        ISolidObject[] nodes = sa.getEmployeeObjects();
        int numberOfNodes = nodes == null ? 0 : nodes.length;
        int saType = sa.getJalsaLio_Type();
        // if no employee, only react for assist layout.
        if (numberOfNodes < 1) {
            // With no employees, only type 121 reacts, by resetting its assistants' scale to
            // 100000 and their offsets to 0. Every other type returns unchanged.
            if (saType == 121) {
                ISolidObject[] assists = sa.getAssistObjects();
                int numberOfAssists = assists == null ? 0 : assists.length;
                for (int i = 0; i < numberOfAssists; i++) {
                    ISolidObject as = assists[i];
                    JalsaLioLayout2.setScaleX(as, 100000);
                    JalsaLioLayout2.setScaleY(as, 100000);
                    JalsaLioLayout2.setOffsetX(as, 0);
                    JalsaLioLayout2.setOffsetY(as, 0);
                }
            }
            return;
        }
        // The mediator is set before any node is created or given text, so the proxy calls below
        // work against this picture.
        proxy.setMediator(picture);
        Item itemsh = sa.getCellObjectSheet();
        // This is null when there is no picture, and it is passed to every new node.
        int libs[] = picture == null ? null : picture.getActiveMasterLibs();

        switch (saType) {
            case 4:
                for (int i = 0; i < numberOfNodes; i++) {
                    ISolidObject[] level2Nodes = nodes[i].getEmployeeObjects();
                    int cnt2 = level2Nodes == null ? 0 : level2Nodes.length;
                    for (int j = 0; j < cnt2; j++) {
                        ISolidObject[] level3Nodes = level2Nodes[j].getEmployeeObjects();
                        int cnt3 = level3Nodes == null ? 0 : level3Nodes.length;
                        for (int k = 0; k < cnt3; k++) {
                            // A node is added only for a level-3 node that yields a clip item, and
                            // text is applied only when both the clip item and the node exist.
                            ClipItem it = JalsaLioClipBuilder.createClipItem(saType, level3Nodes[k], true, picture, 1, numberOfNodes);

                            ISolidObject node = null;
                            if (it != null) {
                                node = JalsaLioLayout2.addNode(sa, level3Nodes[k], false, actionList, false, 1, picture, proxy);
                            }
                            if ((node != null) && (it != null)) {
                                proxy.applyItemText(saType, node, false, it, numberOfNodes, -1, false);
                            }
                        }
                    }
                }
                break;
            case 14: {
                int cnt = numberOfNodes;
                ISolidObject bo = nodes[cnt - 1];
                ISolidObject[] subNodes = bo.getEmployeeObjects();
                int subCnt = subNodes == null ? 0 : subNodes.length;
                int newCnt = subCnt;
                // The last top node needs at least two sub-nodes. With exactly one, a second is
                // added only when the existing one has node type 4.
                boolean toAdd = newCnt < 2;
                if (toAdd && (subCnt == 1)) {
                    int st = subNodes[0].getJalsaLio_NodeType();
                    toAdd = (st == 4);
                }
                if (toAdd) {
                    ISolidObject node = new JalsaLioNode(itemsh, 1, 127, libs, picture, 0);
                    proxy.addNodeOfType(sa, node, actionList, 7);
                    node.setLeader(bo.getColumnNumber());
                    int[] newEmps = null;
                    if (subCnt == 0) {
                        newEmps = new int[]{node.getColumnNumber()};
                    } else {
                        // The new node is placed after the existing sub-node.
                        newEmps = new int[]{subNodes[0].getColumnNumber(), node.getColumnNumber()};
                    }
                    proxy.setEmployees(actionList, bo, newEmps);
                }
                //reorder all EMPLOYEE Nodes.
                reorderType14(sa, actionList);
                break;
            }
            case 35:
            case 47:
            case 87: {
                // Only type 35 adds assistants. Types 47 and 87 only rebuild the level-2 nodes.
                boolean toAdd = saType == 35;
                for (int i = 0; i < numberOfNodes; i++) {
                    ISolidObject[] level2Nodes = nodes[i].getEmployeeObjects();
                    int cnt2 = level2Nodes == null ? 0 : level2Nodes.length;
                    for (int k = 0; k < cnt2; k++) {
                        // A node is added only for a level-2 node that yields a clip item, and
                        // text is applied only when both exist.
                        ClipItem it = JalsaLioClipBuilder.createClipItem(saType, level2Nodes[k], true, picture, 1, numberOfNodes);

                        ISolidObject node = null;
                        if (it != null) {
                            node = JalsaLioLayout2.addNode(sa, level2Nodes[k], false, actionList, false, 1, picture, proxy);
                        }
                        if ((node != null) && (it != null)) {
                            proxy.applyItemText(saType, node, false, it, numberOfNodes, -1, false);
                        }
                    }

                    int numberOfAssists = nodes[i].getAssistCount();
                    // A top node with exactly one assistant gets a second one at the first one's
                    // layer. Then the last level-2 node, or that node's last employee if it has
                    // any, gets one assistant if it has none.
                    if (toAdd && (numberOfAssists == 1)) {
                        int[] assistIds = new int[2];
                        ISolidObject node = nodes[i].getAssistObjects()[0];
                        assistIds[0] = node.getColumnNumber();
                        int alayer = sa.getLayer(node);
                        node = new JalsaLioNode(itemsh, 1, 3, libs, picture, 0);
                        // Each node i among the first five needs i + 1 employees, so the counts
                        // run 1, 2, 3, 4, 5. Extra employees are removed from the end, and missing
                        // ones are added after the last existing employee.
                        proxy.addNodeWithType(sa, node, alayer, actionList, 7);
                        node.setLeader(nodes[i].getColumnNumber());
                        assistIds[1] = node.getColumnNumber();
                        proxy.setAssists(actionList, nodes[i], assistIds);

                        if (cnt2 > 0) {
                            ISolidObject ch = level2Nodes[cnt2 - 1];
                            int c1 = ch.getEmployeeCount();
                            if (c1 > 0) {
                                ch = ch.getEmployeeObjects()[c1 - 1];
                            }
                            c1 = ch.getAssistCount();
                            if (c1 == 0) {
                                alayer = sa.getLayer(ch);
                                node = new JalsaLioNode(itemsh, 1, 3, libs, picture, 0);
                                proxy.addNodeWithType(sa, node, alayer, actionList, 7);
                                node.setLeader(ch.getColumnNumber());
                                assistIds = new int[1];
                                assistIds[0] = node.getColumnNumber();
                                proxy.setAssists(actionList, ch, assistIds);
                            }
                        }
                    }

                }

                break;
            }
            case 37:
            case 55:
            case 56:
            case 59:
            case 60:
            case 61:
            case 65:
            case 66:
            case 67: {
                ISolidObject node = nodes[numberOfNodes - 1];
                if (node.getEmployeeCount() == 0) {
                    int nodetype = JalsaLioNodeTypes.nodeTypeFor(saType, numberOfNodes - 1, 1, 0, numberOfNodes);
                    ISolidObject na = new JalsaLioNode(itemsh, 1, nodetype, libs, picture, 0);
                    // This is where the new employee is inserted. Type 56 uses the absolute
                    // position numberOfNodes - 1, type 61 uses the leader's own layer, and the
                    // others go right after the leader. For a leader on layer 4, types 37 and 61
                    // insert at 5 and 4.
                    int order = saType == 56 ? numberOfNodes - 1 : (sa.getLayer(node) + (saType == 61 ? 0 : 1));
                    proxy.addNodeWithType(sa, na, order, actionList, 6);
                    na.setLeader(node.getColumnNumber());
                    int[] newEmps = new int[1];
                    newEmps[0] = na.getColumnNumber();
                    proxy.setEmployees(actionList, node, newEmps);
                }
                break;
            }
            case 38:
            case 39:
            case 40:
            case 41:
            case 42: {
                ISolidObject node = nodes[numberOfNodes - 1];
                ISolidObject[] subNds = node.getEmployeeObjects();
                int cnt = subNds == null ? 0 : subNds.length;
                boolean toAdd = cnt < 2;
                // For type 39 with one sub-node, a second is added only when the existing one has
                // node type 4. The other types in this group add one whenever there are fewer than
                // two.
                if (toAdd && saType == 39 && cnt == 1) {
                    if (subNds[0].getJalsaLio_NodeType() != 4) {
                        toAdd = false;
                    }
                }
                if (toAdd) {
                    // This offset from the leader's layer is where the second sub-node is
                    // inserted: type 40 uses +2, 39 uses 0, 42 uses -1, and the rest use +1. For a
                    // leader on layer 3, type 40 inserts at 5 and type 42 at 2.
                    int order = sa.getLayer(node) + (saType == 40 ? 2 : saType == 39 ? 0 : saType == 42 ? -1 : 1);
                    int nodetype = JalsaLioNodeTypes.nodeTypeFor(saType, numberOfNodes - 1, 1, 0, numberOfNodes);
                    // Type 41 adds at level 6, and the others at level 7.
                    int level = saType == 41 ? 6 : 7;
                    ISolidObject na = new JalsaLioNode(itemsh, 1, nodetype, libs, picture, 0);
                    proxy.addNodeWithType(sa, na, order, actionList, level);
                    na.setLeader(node.getColumnNumber());
                    if (cnt == 0) {
                        int[] newEmps = new int[1];
                        newEmps[0] = na.getColumnNumber();
                        proxy.setEmployees(actionList, node, newEmps);
                    } else {
                        int[] newEmps;
                        // Types 39 and 42 put the new node before the existing one; the other
                        // types append it.
                        if (saType != 39 && saType != 42) {
                            newEmps = new int[]{subNds[0].getColumnNumber(), na.getColumnNumber()};
                        } else {
                            newEmps = new int[]{na.getColumnNumber(), subNds[0].getColumnNumber()};
                        }
                        proxy.setEmployees(actionList, node, newEmps);
                    }
                }
                break;
            }
            case 53: {
                // Only the first three top nodes are adjusted.
                int count = Math.min(3, numberOfNodes);
                for (int i = 0; i < count; i++) {
                    int numberOfAssists = nodes[i].getAssistCount();
                    // Only the first two top nodes get assistants, two each, when they have none.
                    // The third never gets any here.
                    if (i < 2 && numberOfAssists < 1) {
                        int[] assistIds = new int[2];
                        ISolidObject[] assists = new ISolidObject[2];
                        for (int j = 0; j < 2; j++) {
                            assists[j] = new JalsaLioNode(itemsh, 1, 742, libs, picture, 0);
                            proxy.addNodeOfType(sa, assists[j], actionList, 8);
                            assistIds[j] = assists[j].getColumnNumber();
                            assists[j].setLeader(nodes[i].getColumnNumber());
                        }
                        proxy.setAssists(actionList, nodes[i], assistIds);
                    }
                    int numberOfLevel2Nodes = nodes[i].getEmployeeCount();
                    if (i == 0 && numberOfLevel2Nodes > 0) {
                        ISolidObject[] level2Nodes = nodes[i].getEmployeeObjects();
                        for (int k = 0; k < numberOfLevel2Nodes; k++) {
                            // This is the number of level-3 employees required under each child of
                            // the first top node, by index. Index 0 needs 2, index 1 needs 1,
                            // index 3 needs 2, and every other index needs 0.
                            int needCount = i > 0 ? 0 : (k == 0 || k == 3 ? 2 : (k == 1 ? 1 : 0));
                            int numberOfEmployees = level2Nodes[k].getEmployeeCount();
                            if (needCount == 0) {
                                if (numberOfEmployees > 0) {
                                    ObjectGroup objectGroup = sa.removeObjects(level2Nodes[k].getEmployeeObjects(), 0);
                                    if (actionList != null && objectGroup != null) {
                                        actionList.add(objectGroup);
                                    }
                                    proxy.setEmployees(actionList, level2Nodes[k], null);
                                }
                            } else if (numberOfEmployees < needCount) {
                                int[] newNodes = new int[needCount];
                                if (numberOfEmployees > 0) {
                                    // Existing employee ids keep their leading slots, and the new
                                    // ids fill the rest.
                                    System.arraycopy(level2Nodes[k].getEmployee(), 0, newNodes, 0, numberOfEmployees);
                                }
                                for (int j = numberOfEmployees; j < needCount; j++) {
                                    ISolidObject node = new JalsaLioNode(itemsh, 1, 3, libs, picture, 0);
                                    proxy.addNodeOfType(sa, node, actionList, 7);
                                    newNodes[j] = node.getColumnNumber();
                                    node.setLeader(level2Nodes[k].getColumnNumber());
                                }
                                proxy.setEmployees(actionList, level2Nodes[k], newNodes);
                            } else if (numberOfEmployees > needCount) {
                                ISolidObject[] level3Nodes = level2Nodes[k].getEmployeeObjects();
                                int[] newNodes = new int[needCount];
                                // The first needCount employees are kept, and the rest are removed
                                // below.
                                System.arraycopy(level2Nodes[k].getEmployee(), 0, newNodes, 0, needCount);
                                for (int j = needCount; j < numberOfEmployees; j++) {
                                    actionList.add(sa.removeObject(level3Nodes[j], 0));
                                }
                                proxy.setEmployees(actionList, level2Nodes[k], newNodes);
                            }
                        }
                    } else if (i == 1 && numberOfLevel2Nodes > 0) {
                        ISolidObject[] level2Nodes = nodes[i].getEmployeeObjects();
                        for (int k = 0; k < numberOfLevel2Nodes; k++) {
                            if (level2Nodes[k].getEmployeeCount() > 0) {
                                if (actionList != null) {
                                    actionList.add(sa.removeObjects(level2Nodes[k].getEmployeeObjects(), 0));
                                }
                                proxy.setEmployees(actionList, level2Nodes[k], null);
                            }
                        }
                        // The second top node is flattened, with its level-3 nodes removed, before
                        // its employees are split by their text items.
                        splitEmployeeNodes(sa, picture, actionList, proxy, nodes[i], numberOfNodes, 1);
                    } else if (i == 2 && numberOfLevel2Nodes > 1) {
                        // The third top node's employees are merged into one when there is more
                        // than one.
                        mergeEmployeeNodes(sa, picture, actionList, proxy, nodes[i], numberOfNodes, 1);
                    }
                }
                // Reordering runs after all three nodes are adjusted.
                reorderTopThree(sa, actionList);
                break;
            }
            case 54: {
                ISolidObject node = nodes[0];
                int numberOfAssists = node.getAssistCount();
                int leader = node.getColumnNumber();
                if (numberOfAssists < 1) {
                    // The 18 assistants take consecutive layers just after the node and its
                    // employees. For a node on layer 2 with 3 employees, the assistants take
                    // layers 6 through 23.
                    int order = sa.getLayer(node) + node.getEmployeeCount() + 1;
                    int[] assistIds = new int[18];
                    for (int j = 0; j < 18; j++) {
                        ISolidObject as = new JalsaLioNode(itemsh, 1, 3, libs, picture, 0);
                        proxy.addNodeWithType(sa, as, order + j, actionList, 6);
                        as.setLeader(leader);
                        assistIds[j] = as.getColumnNumber();
                    }
                    proxy.setAssists(actionList, node, assistIds);
                }
                break;
            }
            case 64: {
                // Only the first three top nodes are adjusted, and each gets one employee if it
                // has none.
                int count = Math.min(3, numberOfNodes);
                for (int i = 0; i < count; i++) {
                    if (nodes[i].getEmployeeCount() < 1) {
                        ISolidObject node = new JalsaLioNode(itemsh, 1, 3, libs, picture, 0);
                        // The new employee of top node i is inserted at order i + 1.
                        proxy.addNodeWithType(sa, node, i + 1, actionList, 7);
                        node.setLeader(nodes[i].getColumnNumber());
                        proxy.setEmployees(actionList, nodes[i], new int[]{node.getColumnNumber()});
                    }
                }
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
                // The flag is true only for types 90 and 91.
                reorderAllEmployees(sa, actionList, saType == 91 || saType == 90);
                break;
            case 99:
                for (int i = 0; i < numberOfNodes; i++) {
                    int numberOfLevel2Nodes = nodes[
                            i].getEmployeeCount();

                    if (numberOfLevel2Nodes > 0) {
                        ISolidObject[] level2Nodes = nodes[
                                i].getEmployeeObjects();
                        for (int k = 0; k < numberOfLevel2Nodes; k++) {
                            // This is the number of assistants required under each level-2 node,
                            // by index. Index 0 needs 2, index 1 needs 3, indexes 2 and 3 need 1,
                            // index 4 needs 2, and indexes beyond 4 need 0. The rule applies under
                            // every top node.
                            int needCount = k == 1 ? 3 : (k == 0 || k == 4 ? 2 : (k > 4 ? 0 : 1));
                            int numberOfAssists = level2Nodes[
                                    k].getAssistCount();
                            if (needCount == 0) {
                                if (numberOfAssists > 0) {
                                    ISolidObject[] assists;
                                    ObjectGroup objectGroup;

                                    assists = level2Nodes[
                                            k].getAssistObjects();
                                    objectGroup = sa.removeObjects(assists, 0);
                                    if (actionList != null && objectGroup != null) {
                                        actionList.add(objectGroup);
                                    }
                                    proxy.setAssists(actionList, level2Nodes[k], null);
                                }
                            } else if (numberOfAssists < needCount) {
                                int[] newNodes = new int[needCount];
                                if (numberOfAssists > 0) {
                                    // Existing assistant ids stay first, and the new assistants
                                    // are appended.
                                    System.arraycopy(level2Nodes[k].getAssist(), 0, newNodes, 0, numberOfAssists);
                                }
                                for (int j = numberOfAssists; j < needCount; j++) {
                                    ISolidObject node = new JalsaLioNode(itemsh, 1, 3, libs, picture, 0);
                                    proxy.addNodeOfType(sa, node, actionList, 7);
                                    newNodes[j] = node.getColumnNumber();
                                    node.setLeader(level2Nodes[k].getColumnNumber());
                                }
                                proxy.setAssists(actionList, level2Nodes[k], newNodes);
                            } else if (numberOfAssists > needCount) {
                                int[] newNodes;
                                ISolidObject[] assists;
                                assists = level2Nodes[
                                        k].getAssistObjects();
                                newNodes = new int[needCount];
                                // The leading assistants are kept, and the trailing ones are
                                // removed.
                                System.arraycopy(level2Nodes[k].getAssist(), 0, newNodes, 0, needCount);
                                //need remove the needless assistants.
                                for (int j = needCount; j < numberOfAssists; j++) {
                                    ISolidObject node = assists[j];
                                    ObjectGroup objectGroup = sa.removeObject(node, 0);
                                    actionList.add(objectGroup);
                                }
                                proxy.setAssists(actionList, level2Nodes[k], newNodes);
                            }
                        }
                    }
                }
                break;
            case 101: {
                // These are assistants of the shape itself, not of a node, and it keeps exactly
                // two. With none, a new first assistant is created at order 0; with one, it is
                // reused. The second one is always newly created at order 1.
                int asc = sa.getAssistCount();
                if (asc < 2) {
                    int[] newItems = new int[2];
                    ISolidObject node;
                    int order = 0;
                    if (asc == 0) {
                        node = new JalsaLioNode(itemsh, 1, 722, libs, picture, 0);
                        proxy.addNodeWithType(sa, node, order, actionList, 7);
                        node.setLeader(sa.getColumnNumber());
                    } else {
                        node = sa.getAssistObjects()[order];
                    }
                    newItems[order] = node.getColumnNumber();

                    order++;

                    node = new JalsaLioNode(itemsh, 1, 20, libs, picture, 0);
                    proxy.addNodeWithType(sa, node, order, actionList, 7);
                    node.setLeader(sa.getColumnNumber());
                    newItems[order] = node.getColumnNumber();
                    proxy.setAssists(actionList, sa, newItems);
                }
                break;
            }
            case 121: {
                int maxLayerCount = 5;
                int jalsaLioCount;
                if (numberOfNodes > maxLayerCount) {
                    jalsaLioCount = maxLayerCount;
                } else {
                    jalsaLioCount = numberOfNodes;
                }
                for (int i = 0; i < jalsaLioCount; i++) {
                    int[] emps = nodes[i].getEmployee();
                    int cnt3 = emps == null ? 0 : emps.length;
                    int needCount = i + 1;
                    if (cnt3 > needCount) {
                        int[] newEmps = new int[needCount];
                        System.arraycopy(emps, 0, newEmps, 0, needCount);
                        int order = 0;
                        ISolidObject[] bns = nodes[i].getEmployeeObjects();
                        for (int j = needCount; j < cnt3; j++) {
                            ISolidObject node = bns[j];
                            ObjectGroup actions = sa.removeObject(node, order);
                            actionList.add(actions);
                        }
                        proxy.setEmployees(actionList, nodes[i], newEmps);
                    } else if (cnt3 < needCount) {
                        int[] newNodes = new int[needCount];
                        System.arraycopy(emps, 0, newNodes, 0, cnt3);
                        // Finding the insertion layer needs at least one existing employee on this
                        // node.
                        int order = sa.getLayer(nodes[i].getEmployeeObjects()[cnt3 - 1]) + 1;
                        // Slots are filled from the last one down while every new node goes to the
                        // same order. The node created last takes the lowest new slot and ends up
                        // first at that position, so layer order follows employee order.
                        for (int j = needCount - 1; j >= cnt3; j--) {
                            ISolidObject node = new JalsaLioNode(itemsh, 1, 3, libs, picture, 0);
                            proxy.addNodeWithType(sa, node, order, actionList, 7);
                            node.setLeader(nodes[i].getColumnNumber());
                            newNodes[j] = node.getColumnNumber();
                        }
                        proxy.setEmployees(actionList, nodes[i], newNodes);
                    }
                }
                break;
            }
            default:
                break;
        }

    }

    // Merges the text of all employee nodes into the first one and removes the others.
    protected static void mergeEmployeeNodes(JalsaLioShape ths, IShapeMediator picture, EditLog vec,
            JalsaLioEditor proxy, ISolidObject bn, int cntTop, int colCount) {

        // This does nothing unless the leader has more than one employee. Afterwards the leader
        // has only the first employee, which carries the merged text and is pinned.
        int saType = ths.getJalsaLio_Type();
        ISolidObject[] nodes = bn.getEmployeeObjects();

        int numNodes = nodes == null ? 0 : nodes.length;
        if (numNodes > 1) {
            for (int i = 1; i < numNodes; i++) {
                ClipItem itemx = JalsaLioClipBuilder.createClipItem(saType, nodes[i], false, picture, 0, cntTop);
                // Each later node's text goes into the first node before the later node is
                // removed. Its assistants are removed before the node itself.
                proxy.replaceItemText(saType, nodes[0], itemx, colCount, false);

                ISolidObject[] as = nodes[i].getAssistObjects();
                if (as != null) {
                    ObjectGroup actions = ths.removeObjects(as, 0);
                    vec.add(actions);
                }

                ObjectGroup actions = ths.removeObject(nodes[i], 0);
                vec.add(actions);
            }
            // The first employee is cast to JalsaLioNode, so it must be one.
            JalsaLioNode firstnode = (JalsaLioNode) nodes[0];
            firstnode.setPinned(true);
            int[] newEmps = new int[1];
            newEmps[0] = nodes[0].getColumnNumber();
            proxy.setEmployees(vec, bn, newEmps);
        }
    }

    // 拆分--组织结构图中节点中有回车自动分成多个节点并把文本写入对应的分好的新节点
    protected static void splitEmployeeNodes(JalsaLioShape sa, IShapeMediator picture, EditLog vec, JalsaLioEditor proxy, ISolidObject bn, int cntTop, int colCount) {
        // With zero or several employees, each employee that yields more than one clip item is
        // replaced by one new node per item. The new ids go in item order at that employee's
        // place. A single employee is split the same way when it yields more than one item.
        int saType = sa.getJalsaLio_Type();
        ISolidObject[] nodes = bn.getEmployeeObjects();
        int numNodes = nodes == null ? 0 : nodes.length;

        int leader = bn.getColumnNumber();

        if (numNodes != 1) {
            ArrayList<Integer> nds = new ArrayList<>();
            for (int i = 0; i < numNodes; i++) {
                ClipItem[] items = JalsaLioClipBuilder.createClipItems(nodes[i], picture, 6);
                int numdData = items == null ? 0 : items.length;

                if (numdData > 1) // we can split it.
                {
                    Item itemsh = sa.getCellObjectSheet();
                    // A split needs a non-null picture to get the master libs.
                    int libs[] = picture.getActiveMasterLibs();
                    for (int j = 0; j < numdData; j++) {
                        ISolidObject node = new JalsaLioNode(itemsh, 7, nodes[i].getShapeType(), libs, picture, 0);

                        proxy.addNode(sa, node, vec);

                        nds.add(Integer.valueOf(node.getColumnNumber()));

                        node.setLeader(leader);
                        proxy.replaceItemText(saType, node, items[j], colCount, true);
                    }

                    ObjectGroup actions = sa.removeObject(nodes[i], 0);
                    vec.add(actions);
                } else {
                    nds.add(Integer.valueOf(nodes[i].getColumnNumber()));
                }
            }

            int newCount = nds.size();
            // The employee list changes only when some node was split, because each split adds at
            // least one net node.
            if (newCount > numNodes) {
                int[] newEmps = new int[newCount];
                for (int i = 0; i < newCount; i++) {
                    newEmps[i] = nds.get(i);
                }
                proxy.setEmployees(vec, bn, newEmps);
            }
        } else {
            ClipItem[] items = JalsaLioClipBuilder.createClipItems(nodes[0], picture, 6);
            int numData = items == null ? 0 : items.length;
            if (numData > numNodes) {
                Item itemsh = sa.getCellObjectSheet();
                int libs[] = picture.getActiveMasterLibs();
                int[] newEmps = new int[numData];
                ObjectGroup actions = null;
                for (int j = 0; j < numData; j++) {
                    ISolidObject node = new JalsaLioNode(itemsh, 7, nodes[0].getShapeType(), libs, picture, 0);

                    proxy.addNode(sa, node, vec);

                    newEmps[j] = node.getColumnNumber();

                    node.setLeader(leader);
                    proxy.replaceItemText(saType, node, items[j], colCount, true);
                }

                actions = sa.removeObject(nodes[0], 0);
                vec.add(actions);

                // The original employee is removed, and the new nodes replace it as the leader's
                // only employees.
                proxy.setEmployees(vec, bn, newEmps);
            }
        }
    }
}
