package app.jalsalio.layout;

import app.jalsalio.edit.ActionList;
import app.jalsalio.layout.undo.AssistShapeWrapper;
import app.model.shape.JalsaLioShape;
import emo.interfaces.graphics.IShapeMediator;
import emo.interfaces.graphics.ISolidObject;

public class JalsaLioLayout2 {

    // Adds up the assistant counts of a node and its whole subtree, each node adding depth.
    private static int countAssists(ISolidObject obj, int depth) {
        // Each node adds the same depth plus its own assist count. For example, depth 1 with
        // assist count 2 and one child with 0 gives (1+2)+(1+0) = 4.
        int assist = depth + obj.getAssistCount();
        ISolidObject[] emp = obj.getEmployeeObjects();
        // A null employee array counts as no children.
        int size = emp != null ? emp.length : 0;
        for (int i = 0; i < size; i++) {
            // The depth is passed on unchanged, so it does not grow with nesting.
            assist += countAssists(emp[i], depth);
        }

        return assist;
    }

    // Moves a node one place down among its siblings. Without an action list or editor only
    // the direction check is returned; otherwise the edits are recorded and 1 is returned.
    protected static int moveNodeDown(JalsaLioShape jalsalio,
            ISolidObject crtPanel, IShapeMediator page,
            ActionList undo, JalsaLioEditor dml) {
        int sa_type = jalsalio.getJalsaLio_Type();
        int columnIndex = jalsalio.getColumnNumber();
        int leader = crtPanel.getLeader();

        int level = 0;
        ISolidObject leadobj = crtPanel.getLeaderObject();
        ISolidObject prevnode = null;
        // When the leader is the diagram's own column, level stays 0 and prevnode stays null.
        // Otherwise the loop climbs the leader chain until it reaches that column. It counts the
        // steps in level and leaves prevnode on the ancestor just below the top.
        if (columnIndex != leader) {
            int ucfirst = leader;
            ISolidObject ancestor = leadobj;
            while (ucfirst != columnIndex) {
                prevnode = ancestor;
                ancestor = ancestor.getLeaderObject();
                ucfirst = ancestor.getColumnNumber();
                level++;
            }
        }

        int column = crtPanel.getColumnNumber();
        ISolidObject[] allEmp = leadobj.getEmployeeObjects();
        ISolidObject[] emp = filterDataNodes(allEmp);
        int size = emp != null ? emp.length : 0;
        int point = -1;
        // point is the node's position among the filtered siblings, or -1 if its column is not
        // among them.
        for (int i = 0; i < size; i++) {
            if (column == emp[i].getColumnNumber()) {
                point = i;
                break;
            }
        }

        int[] columns = leadobj.getEmployee();
        int rangeIndex = point;
        int[] mx = jalsalio.getEmployee();
        int mxsize = mx.length;
        // For a nested node, rangeIndex becomes the top-level ancestor's position in the diagram's
        // employees instead of the node's own sibling position.
        if (prevnode != null) {
            for (int i = 0; i < mxsize; i++) {
                if (prevnode.getColumnNumber() == mx[i]) {
                    rangeIndex = i;
                    break;
                }
            }
        }

        int lastIndex = point;
        long[] range = JalsaLioRanges.getRangeInfo(page, rangeIndex, crtPanel, true, 1, level, sa_type);
        long clipOffset = 0L;
        int startLevel = level;
        // range holds the resolved level in [0], the last index in [1] and the clip offset in [2].
        // A null range keeps the sibling position, sibling count and a zero offset.
        if (range != null) {
            level = (int) range[0];
            int nodeFlag = JalsaLioLayout.getNodeFlagEx(sa_type, false, rangeIndex, level);
            // Only below a non-negative flag level is the range's last index taken outright.
            // Otherwise the node's own position still counts.
            if (nodeFlag >= 0 && level > nodeFlag) {
                lastIndex = (int) range[1];
            } else {
                lastIndex = Math.max(lastIndex, (int) range[1]);
            }
            clipOffset = range[2];
            // A positive clip offset adds one extra slot. For example, lastIndex 3 with an offset
            // gives a count of 5.
            int count = lastIndex + 1 + (clipOffset > 0L ? 1 : 0);
            // At an unchanged level the sibling count is kept if it is larger. At a different
            // level the range count replaces it.
            size = startLevel == level ? Math.max(size, count) : count;
        }

        int direction = JalsaLioLayout.getDirectionOffset(sa_type, level, lastIndex, false, size, rangeIndex);
        // Without both an action list and an editor, nothing is changed and the raw direction is
        // returned.
        if (undo != null && dml != null) {
            if (direction < 0) {
                return -1;
            }
            // A zero direction only shifts the clip range. No siblings are reordered and no edits
            // are recorded.
            if (direction == 0) {
                JalsaLioLayout.moveClipRange(crtPanel, clipOffset, page);
                return 0;
            }

            ISolidObject[] objs = crtPanel.getEmployeeObjects();
            // The swap is done on a copy. The leader's own order changes only through
            // applyEmployeeOrder below.
            int[] swapEmp = columns.clone();
            int t = swapEmp[point + 1];
            swapEmp[point + 1] = swapEmp[point];
            swapEmp[point] = t;

            ISolidObject detail = allEmp[point + 1];
            int type = detail.getEmployeeCount();
            ISolidObject[] crtNode = type > 0 ? detail.getEmployeeObjects() : null;

            final boolean isRecursive = sa_type >= 88 && sa_type <= 97;
            final boolean isSubDuty = sa_type == 89;
            final boolean isType444 = sa_type == 91 || sa_type == 90;

            ISolidObject matchdetail = findMatchingChild(jalsalio, crtPanel, isRecursive, isType444);

            // Both values start at 1, plus 1 for type 89 and plus 1 when a matching child exists.
            // For example, type 89 with a match gives 3.
            int speed = 1 + (isSubDuty ? 1 : 0) + (matchdetail != null ? 1 : 0);
            int nextDirDepth = 1 + (isSubDuty ? 1 : 0) + (matchdetail != null ? 1 : 0);
            if (type > 0) {
                for (int i = 0; i < type; i++) {
                    // Each node in the next sibling's subtree adds nextDirDepth plus its assist
                    // count.
                    speed += countAssists(crtNode[i], nextDirDepth);
                }
            }

            int assists = detail.getAssistCount();

            int speed2 = 0;
            if (sa_type == 33 || sa_type == 69 || sa_type == 103 ||
                    sa_type == 108 || sa_type == 109 || sa_type == 119) {
                speed2 = 1;
            }

            // The next sibling's assists are added, and 1 is taken off for the listed types.
            speed += assists - speed2;

            int newlen = objs == null ? 0 : objs.length;
            switch (sa_type) {
                case 30: {
                    undo.addEdit(jalsalio.createNodeEdit(crtPanel, level == 1, speed));
                    if (newlen > 0) {
                        for (int i = 0; i < newlen; i++) {
                            undo.addEdit(jalsalio.createNodeEdit(objs[i], false, speed));
                        }
                    }
                    break;
                }
                case 33: {
                    if (newlen > 1) {
                        undo.addEdit(jalsalio.createNodeEdit(objs[1], true, 1));
                    }

                    undo.addEdit(jalsalio.createNodeEdit(crtPanel, true, speed));
                    undo.addEdit(jalsalio.createNodeEdit(objs[0], true, speed));
                    break;
                }
                case 53: {
                    if (level == 1) {
                        int index = -1;
                        ISolidObject grandLeader = leadobj.getLeaderObject();
                        if (grandLeader != null) {
                            int[] adjust = grandLeader.getEmployee();

                            for (int i = 0; i < adjust.length; i++) {
                                if (leader == adjust[i]) {
                                    index = i;
                                    break;
                                }
                            }
                        }

                        // Employees are swapped only when the leader is the first child of its own
                        // leader.
                        if (index == 0) {
                            swapEmployees(crtPanel, detail, undo);
                        }
                    } else {
                        swapAssists(crtPanel, detail, undo);
                    }
                    break;
                }
                case 54: {
                    int m = 0;
                    // Assistants move from this node to the next sibling only when this node is
                    // the first sibling. Otherwise m stays 0.
                    if (point == 0) {
                        int detailColumn = detail.getColumnNumber();
                        // The array is copied before this node's assists are cleared, so the
                        // sibling receives the original list.
                        int[] assist2 = crtPanel.getAssist().clone();
                        ISolidObject[] assist = crtPanel.getAssistObjects();
                        m = assist2.length;

                        for (int i = 0; i < m; i++) {
                            // Each wrapper is added before the change it covers, the same order
                            // used in swapEmployees.
                            undo.addEdit(new AssistShapeWrapper(assist[i]));
                            assist[i].setLeader(detailColumn);
                            undo.addEdit(jalsalio.createNodeEdit(assist[i], false, newlen));
                        }

                        undo.addEdit(new AssistShapeWrapper(crtPanel));
                        crtPanel.setAssist(null);

                        undo.addEdit(new AssistShapeWrapper(detail));
                        detail.setAssist(assist2);
                    }

                    undo.addEdit(jalsalio.createNodeEdit(detail, false, newlen + m + 1));

                    if (type > 1) {
                        undo.addEdit(jalsalio.createNodeEdit(crtNode[0], false, newlen + m));
                    }

                    undo.addEdit(jalsalio.createNodeEdit(crtNode[type - 1], false, newlen + 1));
                    break;
                }
                case 56:
                case 80: {
                    undo.addEdit(jalsalio.createNodeEdit(objs[0], true, 1));
                    undo.addEdit(jalsalio.createNodeEdit(crtPanel, true, 1));
                    break;
                }
                case 64:
                case 86: {
                    undo.addEdit(jalsalio.createNodeEdit(crtPanel, true, 1));
                    if (newlen > 0) {
                        undo.addEdit(jalsalio.createNodeEdit(objs[0], true, 1));
                    }
                    break;
                }
                case 68: {
                    undo.addEdit(jalsalio.createNodeEdit(crtPanel, false, speed));
                    break;
                }
                case 69: {
                    undo.addEdit(jalsalio.createNodeEdit(objs[newlen - 1], true, 1));
                    if (newlen > 1) {
                        undo.addEdit(jalsalio.createNodeEdit(objs[0], true, speed));
                    }
                    undo.addEdit(jalsalio.createNodeEdit(crtPanel, true, speed));
                    break;
                }
                case 82: {
                    if (level == 1) {
                        undo.addEdit(jalsalio.createNodeEdit(crtPanel, true, 1));
                        undo.addEdit(jalsalio.createNodeEdit(objs[0], true, 1));
                        break;
                    }

                    for (int i = newlen - 1; i >= 0; i--) {
                        undo.addEdit(jalsalio.createNodeEdit(objs[i], true, speed));
                    }

                    undo.addEdit(jalsalio.createNodeEdit(crtPanel, true, speed));

                    for (int i = newlen - 1; i >= 0; i--) {
                        undo.addEdit(jalsalio.createNodeEdit(objs[i].getEmployeeObjects()[0], true, speed));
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
                case 96: {
                    appendSubtreeActions(jalsalio, undo, crtPanel,
                            speed, true, objs, matchdetail, isType444, isSubDuty);
                    break;
                }
                case 93:
                case 97: {
                    // Subtree actions are recorded only for a nested node under the first
                    // top-level branch.
                    if (rangeIndex == 0 && level > 0) {
                        appendSubtreeActions(jalsalio, undo, crtPanel,
                                speed, true, objs, matchdetail, isType444, isSubDuty);
                    }

                    undo.addEdit(jalsalio.createNodeEdit(crtPanel, false, 1));
                    break;
                }
                case 99: {
                    for (int i = newlen - 1; i >= 0; i--) {
                        ISolidObject[] data = objs[i].getAssistObjects();
                        int n = data == null ? 0 : data.length;
                        if (n > 0) {
                            for (int j = n - 1; j >= 0; j--) {
                                undo.addEdit(jalsalio.createNodeEdit(data[j], true, speed));
                            }
                        }
                        undo.addEdit(jalsalio.createNodeEdit(objs[i], true, speed));
                    }

                    ISolidObject[] data = crtPanel.getAssistObjects();
                    int n = data == null ? 0 : data.length;
                    if (n > 0) {
                        for (int j = n - 1; j >= 0; j--) {
                            undo.addEdit(jalsalio.createNodeEdit(data[j], true, speed));
                        }
                    }
                    undo.addEdit(jalsalio.createNodeEdit(crtPanel, true, speed));
                    break;
                }
                case 108: {
                    if (newlen > 1) {
                        undo.addEdit(jalsalio.createNodeEdit(objs[1], true, speed));
                    }

                    undo.addEdit(jalsalio.createNodeEdit(crtPanel, true, speed));
                    undo.addEdit(jalsalio.createNodeEdit(objs[0], true, 1));
                    break;
                }
                case 134: {
                    undo.addEdit(jalsalio.createNodeEdit(crtPanel, true, 1));
                    for (int i = newlen - 1; i >= 0; i--) {
                        undo.addEdit(jalsalio.createNodeEdit(objs[i], true, newlen));
                    }
                    break;
                }
                default: {
                    if (JalsaLioLayout.isGroupNodeType(sa_type)) {
                        undo.addEdit(jalsalio.createNodeEdit(crtPanel, true, speed));
                        // The first speed2 children, zero or one, are recorded with speed2 instead
                        // of speed.
                        for (int i = newlen - 1; i >= speed2; i--) {
                            undo.addEdit(jalsalio.createNodeEdit(objs[i], true, speed));
                        }

                        for (int i = speed2 - 1; i >= 0; i--) {
                            undo.addEdit(jalsalio.createNodeEdit(objs[i], true, speed2));
                        }
                        break;
                    }

                    int para = JalsaLioLayout.getNodeLevel(sa_type);
                    // For type 52 each child is recorded before its employees. For the other types
                    // it is recorded after them.
                    boolean needPromoteEmployee = sa_type == 52;
                    // Leading children below this index are skipped here and recorded by the two
                    // loops after the node itself.
                    int idx = Math.max(para, speed2);

                    // Children beyond the leading ones are recorded with their own employees.
                    for (int i = newlen - 1; i >= idx; i--) {
                        if (needPromoteEmployee) {
                            undo.addEdit(jalsalio.createNodeEdit(objs[i], true, speed));
                        }

                        int childCount = objs[i].getEmployeeCount();
                        if (childCount > 0) {
                            ISolidObject[] children = objs[i].getEmployeeObjects();
                            for (int j = 0; j < childCount; j++) {
                                undo.addEdit(jalsalio.createNodeEdit(children[j], true, speed));
                            }
                        }

                        if (!needPromoteEmployee) {
                            undo.addEdit(jalsalio.createNodeEdit(objs[i], true, speed));
                        }
                    }

                    if (isSubDuty) {
                        undo.addEdit(jalsalio.createNodeEdit(crtPanel.getDutyObject(), true, speed));
                    }

                    undo.addEdit(jalsalio.createNodeEdit(crtPanel, true, speed));
                    if (matchdetail != null) {
                        undo.addEdit(jalsalio.createNodeEdit(matchdetail, true, speed));
                    }

                    for (int j = para - 1; j >= 0; j--) {
                        undo.addEdit(jalsalio.createNodeEdit(objs[j], true, speed));
                    }

                    for (int j = speed2 - 1; j >= 0; j--) {
                        undo.addEdit(jalsalio.createNodeEdit(objs[j], sa_type != 109, speed2));
                    }

                    ISolidObject[] assist = crtPanel.getAssistObjects();
                    int n = assist == null ? 0 : assist.length;
                    if (n > 0) {
                        for (int j = n - 1; j >= 0; j--) {
                            undo.addEdit(jalsalio.createNodeEdit(assist[j], true, speed));
                        }
                    }
                    break;
                }
            }

            // The new order is applied first, then the type rules. Adjusting and layout come last,
            // so they work on the reordered nodes.
            dml.applyEmployeeOrder(undo, leadobj, swapEmp);

            applyTypeRules(undo, sa_type, swapEmp.length, crtPanel, point, detail, level);

            JalsaLioLayout.adjustJalsaLioNodes(jalsalio, undo, page, dml);
            JalsaLioLayout.layoutDiagramObjects(jalsalio, undo, page, dml);

            // Any positive direction yields 1, whatever its size.
            return 1;
        }

        return direction;
    }

    // Exchanges the employees of two nodes, re-pointing each employee at its new leader.
    private static void swapEmployees(ISolidObject parent, ISolidObject node, ActionList undo) {
        // Both wrappers are added before either node changes.
        undo.addEdit(new AssistShapeWrapper(parent));
        undo.addEdit(new AssistShapeWrapper(node));

        // Both employee lists are read before any setEmployee call. The second half therefore uses
        // the node's original employees, not the ones just moved onto it.
        int size = parent.getEmployeeCount();

        ISolidObject[] ep = size > 0 ? parent.getEmployeeObjects() : null;
        int[] ip = size > 0 ? parent.getEmployee() : null;

        int size2 = node.getEmployeeCount();
        ISolidObject[] ep2 = size2 > 0 ? node.getEmployeeObjects() : null;
        int[] ip2 = size2 > 0 ? node.getEmployee() : null;

        if (size > 0) {
            // The node gets its own copy of the array. An empty side leaves the other node with
            // null employees.
            node.setEmployee(ip.clone());
            for (int i = 0; i < size; i++) {
                // Every moved employee now points at the node's column as its leader.
                ep[i].setLeader(node.getColumnNumber());
            }
        } else {
            node.setEmployee(null);
        }

        if (size2 > 0) {
            parent.setEmployee(ip2.clone());
            for (int i = 0; i < size2; i++) {
                ep2[i].setLeader(parent.getColumnNumber());
            }
        } else {
            parent.setEmployee(null);
        }
    }

}
