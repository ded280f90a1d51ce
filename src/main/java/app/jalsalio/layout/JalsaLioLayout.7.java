package app.jalsalio.layout;

import app.attribute.core.DocumentModel;
import app.attribute.core.SectionRange;
import app.doc.text.content.DataPointer;
import app.doc.text.model.DocElement;
import app.doc.text.model.TextDocument;
import app.jalsalio.editor.ActionList;
import app.jalsalio.shape.JalsaLioNode;
import app.model.shape.JalsaLioShape;
import emo.doors.Item;
import emo.doors.table.EditLog;
import emo.interfaces.graphics.IShapeMediator;
import emo.interfaces.graphics.ISolidObject;
import emo.interfaces.graphics.SolidContentInterface;

/**
 * Static helpers that set display flags on JalsaLio node objects, pair diagram objects with layout
 * tree nodes, and prune or relink node trees for particular JalsaLio types.
 */
public class JalsaLioLayout {
    // ---- Static constants: node type ----
    private final static int      NODE_TYPE_NODE = 4;

    // ---- Static constants: sibling indices ----
    private final static int      PRI_TREE       = 0;
    /**
     * Negative sibling indices mark connector, assistant and back-tree objects when passed to
     * computeNodeFlags. Real siblings use their position, which is 0 or more, so the two ranges
     * never overlap.
     */
    private final static int      CONN_TREE      = -1;
    private final static int      ASSIST_TREE    = -2;
    private final static int      BACK_TREE      = -3;

    /// <summary>
    /// 节点内各个部件的位置
    /// </summary>
    private static void applyBounds(ISolidObject obj, int level, int compon_level, int siblingindex, int type, JalsaLioShape astshape, LayoutCalc layoutcalc, boolean duty, int subdepth, boolean isleft) {
        // subdepth is passed down unchanged, so assist objects get flags at every level of the
        // subtree or at none.
        if (subdepth > 0) {
            ISolidObject[] astobjs = obj.getAssistObjects();
            int astcount = astobjs == null ? 0 : astobjs.length;
            for (int astidx = 0; astidx < astcount; astidx++) {
                // Each assist object gets its own index below BACK_TREE. For example, astidx 0, 1
                // and 2 give -3, -4 and -5.
                boolean[] flags = layoutcalc.computeNodeFlags(level, compon_level + 1, BACK_TREE - astidx, type, astobjs[astidx]);
                ((JalsaLioNode) astobjs[astidx]).displayFlags = flags;
            }
        }
        boolean[] mainflags = layoutcalc.computeNodeFlags(level, compon_level, siblingindex, type, obj);
        ((JalsaLioNode) obj).displayFlags = mainflags;
        // When duty is true, every node reached through the recursion must return a duty object,
        // because its flags field is written without a null check.
        if (duty) {
            ISolidObject objduty = obj.getDutyObject();
            boolean[] dutyflags = layoutcalc.computeNodeFlags(level, compon_level + 1, ASSIST_TREE, type, objduty);
            ((JalsaLioNode) objduty).displayFlags = dutyflags;
        }

        // ============ 其后继子节点开始遍历 ============
        ISolidObject[] objs = obj.getEmployeeObjects();
        // A null employee array counts as no children, so a leaf ends the recursion here.
        int count = objs == null ? 0 : objs.length;
        for (int idx = 0; idx < count; idx++) {

            // ============ 只处理节点类型 ============
            int childnodetype = objs[idx].getJalsaLio_NodeType();
            // Children that are not nodes get no flags and are not descended into. Their index is
            // still used up, so idx is the raw position in the employee array.
            if (childnodetype != NODE_TYPE_NODE) {
                continue;
            }

            // ============ 找连接节点信息 ============
            ISolidObject conn = JalsaLioLayout2.findMatchingChild(astshape, objs[idx], true, isleft);
            // A child may have no matching connector. In that case only the child itself is
            // processed.
            if (conn != null) {
                boolean[] connflags = layoutcalc.computeNodeFlags(level, compon_level + 1, CONN_TREE, type, conn);
                ((JalsaLioNode) conn).displayFlags = connflags;
            }
            // ============ 递归 ============
            applyBounds(objs[idx], level, compon_level + 1, idx, type, astshape, layoutcalc, duty, subdepth, isleft);
        }
    }

    /// <summary>
    /// 节点内各个部件的位置
    /// </summary>
    private static void applyBoundsShallow(ISolidObject obj, int level, int componentlevel, int siblingindex, int type, LayoutCalc layoutcalc) {
        boolean[] mainflags = layoutcalc.computeNodeFlags(level, componentlevel, siblingindex, type, obj);
        ((JalsaLioNode) obj).displayFlags = mainflags;
        // Past component level 3 only the node's own flags are set. Assists and children below
        // that depth are left as they are, which also limits the recursion depth.
        if (componentlevel > 3) {
            return;
        }
        ISolidObject[] astobjs = obj.getAssistObjects();
        if (astobjs != null && astobjs.length > 0) {

            // ASSIST_TREE + 1 is -1, the same value as CONN_TREE. Only the first two assist
            // objects get flags; any further ones are not touched.
            boolean[] flags = layoutcalc.computeNodeFlags(level, componentlevel, ASSIST_TREE + 1, type, astobjs[0]);
            ((JalsaLioNode) astobjs[0]).displayFlags = flags;

            if (astobjs.length > 1) {
                flags = layoutcalc.computeNodeFlags(level, componentlevel, ASSIST_TREE, type, astobjs[1]);
                ((JalsaLioNode) astobjs[1]).displayFlags = flags;
            }
        }

        // ============ 其后继子节点开始遍历 =============
        ISolidObject[] objs = obj.getEmployeeObjects();
        int count = objs == null ? 0 : objs.length;
        for (int idx = 0; idx < count; idx++) {
            int childnodetype = objs[idx].getJalsaLio_NodeType();

            // ============ 递归 ============
            if (childnodetype == NODE_TYPE_NODE) {
                applyBoundsShallow(objs[idx], level, componentlevel + 1, idx, type, layoutcalc);

            } else {
                // Non-node children still get flags at the next component level, but they are not
                // recursed into.
                boolean[] childflags = layoutcalc.computeNodeFlags(level, componentlevel + 1, idx, type, objs[idx]);
                ((JalsaLioNode) objs[idx]).displayFlags = childflags;
            }
        }
    }

    /**
     * Pairs each diagram object under astshape with its layout tree node, so the builder can copy
     * attributes or fill text. The pairing rule depends on the JalsaLio type, and types not listed
     * here map nothing.
     */
    protected static void mapChildren(JalsaLioShape astshape, JalsaLioClipBuilder builder) {
        ISolidObject[] children = astshape == null ? null : astshape.getEmployeeObjects();
        if (children == null) {
            return;
        }

        LayoutNode root = builder.getPrimaryTree();
        int type = astshape.getJalsaLio_Type();
        int childcount = children == null ? 0 : children.length;

        switch (type) {
            case 1:
            case 27:
            case 32:
            case 43:
            case 50:
            case 68:
            case 70:
            case 72:
            case 73:
            case 78:
            case 81:
            case 102:
            case 105:
            case 111:
            case 112:
            case 113:
            case 115: {
                // Taking the minimum keeps both arrays in bounds when diagram objects and layout
                // children differ in count.
                int listcount = Math.min(childcount, root.getChildCount());
                for (int idx = 0; idx < listcount; idx++) {
                    LayoutTreeNode treenode = (LayoutTreeNode) root.getChildAt(idx);
                    builder.applyAttributes(children[idx], treenode);
                }
                break;
            }

            case 2:
            case 5:
            case 6:
            case 7:
            case 9:
            case 10:
            case 11:
            case 14:
            case 15:
            case 23:
            case 24:
            case 26:
            case 28:
            case 30:
            case 37:
            case 40:
            case 41:
            case 42:
            case 44:
            case 45:
            case 46:
            case 49:
            case 51:
            case 55:
            case 56:
            case 59:
            case 60:
            case 61:
            case 65:
            case 66:
            case 67:
            case 69:
            case 74:
            case 75:
            case 76:
            case 77:
            case 79:
            case 86:
            case 98:
            case 106:
            case 116:
            case 117: {
                int listcount = Math.min(childcount, root.getChildCount());
                for (int idx = 0; idx < listcount; idx++) {
                    LayoutTreeNode treenode = (LayoutTreeNode) root.getChildAt(idx);
                    builder.applyAttributes(children[idx], treenode);

                    // ================ 处理子对象 ================
                    ISolidObject[] subchildren = children[idx].getEmployeeObjects();
                    int subcount = subchildren == null ? 0 : subchildren.length;
                    int start = 0;
                    for (int subidx = 0; subidx < subcount; subidx++) {

                        // ================= 可对应的节点类型 =================
                        int subtype = subchildren[subidx].getJalsaLio_NodeType();
                        // Fill text (node type 5) is always searched from the first layout child.
                        // Every other type is searched from just past the previous match, so
                        // repeated types pair up in order.
                        boolean skipindex = subtype == 5;

                        // ================= 取对应数据类型 =================
                        int foundidx = LayoutNode.findChildIndex(treenode, subtype, skipindex ? PRI_TREE : start);
                        LayoutTreeNode childnode = foundidx == -1 ? null : (LayoutTreeNode) treenode.getChildAt(foundidx);
                        if (childnode == null) {
                            continue;
                        }

                        // ================= 对应关系链接 =================
                        if (subtype == 5) {
                            builder.applyFillText(subchildren[subidx], childnode);
                        } else {
                            builder.applyAttributes(subchildren[subidx], childnode);
                        }

                        // ================= 完成形状顺序定位 =================
                        start = foundidx >= 0 ? foundidx + 1 : start + 1;
                    }
                }
                break;
            }

            case 3:
            case 12:
            case 13:
            case 16:
            case 17:
            case 18:
            case 19:
            case 20:
            case 21:
            case 25:
            case 31:
            case 33:
            case 38:
            case 39:
            case 48:
            case 52:
            case 53:
            case 54:
            case 58:
            case 62:
            case 63:
            case 64:
            case 71:
            case 80:
            case 99:
            case 100:
            case 101:
            case 103:
            case 104:
            case 108:
            case 109:
            case 110:
            case 118:
            case 119:
            case 120:
            case 121:
            case 122:
            case 123:
            case 124:
            case 125:
            case 126:
            case 127:
            case 128:
            case 129:
            case 130:
            case 131:
            case 132:
            case 133:
            case 134: {
                // This loop does not cap the count at root.getChildCount(). The layout root must
                // have at least as many children as there are diagram objects.
                for (int idx = 0; idx < childcount; idx++) {
                    LayoutTreeNode treenode = (LayoutTreeNode) root.getChildAt(idx);
                    builder.applyAttributes(children[idx], treenode);

                    // ================ 处理子对象 ================
                    ISolidObject[] subchildren = children[idx].getEmployeeObjects();
                    int subcount = subchildren == null ? 0 : subchildren.length;

                    int forward = 0;
                    for (int subidx = 0; subidx < subcount; subidx++) {

                        // ================= 可对应的节点类型 =================
                        int subtype = subchildren[subidx].getJalsaLio_NodeType();
                        boolean searchfront = false;
                        switch (subtype) {
                            // Type 5 falls through into case 4, so both go on to the lookup. Any
                            // other type reaches the default branch, whose continue skips to the
                            // next sub-child.
                            case 5: {
                                searchfront = true;
                            }
                            case 4:
                                break;

                            default:
                                continue;
                        }

                        // ================= 取对应数据类型 =================    
                        int foundidx = LayoutNode.findChildIndex(treenode, subtype, searchfront ? PRI_TREE : forward);
                        LayoutTreeNode childnode = foundidx == -1 ? null : (LayoutTreeNode) treenode.getChildAt(foundidx);
                        if (childnode == null) {
                            continue;
                        }

                        // ================= 对应关系链接 =================
                        if (subtype == 5) {
                            builder.applyFillText(subchildren[subidx], childnode);
                        } else {
                            builder.applyAttributes(subchildren[subidx], childnode);

                            ISolidObject[] relationslisten = subchildren[subidx].getEmployeeObjects();
                            int relationscount = relationslisten == null ? 0 : relationslisten.length;
                            // Only the first relation child is ever linked. acceptcount just
                            // checks that both the diagram side and the layout side have at least
                            // one.
                            int acceptcount = Math.min(childnode.getChildCount(), relationscount);

                            if (acceptcount > 0 && type != 114 && relationslisten != null && relationslisten[0] != null
                                    && relationslisten[0].getJalsaLio_NodeType() == 4) {
                                LayoutTreeNode nodenode = (LayoutTreeNode) childnode.getChildAt(0);
                                builder.applyAttributes(relationslisten[0], nodenode);
                            }
                        }

                        // ================= 完成形状顺序定位 =================
                        forward = foundidx >= 0 ? foundidx + 1 : forward + 1;
                    }
                }
                break;
            }

            case 4:
            case 8:
            case 35:
            case 47: {

                for (int idx = 0; idx < childcount; idx++) {
                    LayoutTreeNode treenode = (LayoutTreeNode) root.getChildAt(idx);
                    mapNestedChildren(children[idx], treenode, builder, 0);
                }
                break;
            }

            case 22:
            case 29:
            case 57:
            case 82:
            case 85:
            case 114: {
                for (int idx = 0; idx < childcount; idx++) {
                    LayoutTreeNode treenode = (LayoutTreeNode) root.getChildAt(idx);
                    builder.applyAttributes(children[idx], treenode);

                    // ================ 处理子对象 ================
                    ISolidObject[] subchildren = children[idx].getEmployeeObjects();
                    int subcount = subchildren == null ? 0 : subchildren.length;

                    int forward = 0;
                    for (int subidx = 0; subidx < subcount; subidx++) {

                        // ================= 可对应的节点类型 =================
                        int subtype = subchildren[subidx].getJalsaLio_NodeType();

                        // ================= 取对应数据类型 =================    
                        int foundidx = LayoutNode.findChildIndex(treenode, subtype, forward);
                        LayoutTreeNode childnode = foundidx == -1 ? null : (LayoutTreeNode) treenode.getChildAt(foundidx);
                        if (childnode == null) {
                            continue;
                        }

                        // ================= 完成形状顺序定位 =================
                        treenode.insert(childnode, forward);

                        // ================= 对应关系链接 =================
                        if (subtype == 5) {
                            builder.applyFillText(subchildren[subidx], childnode);

                        } else {
                            builder.applyAttributes(subchildren[subidx], childnode);

                            ISolidObject[] relationslisten = subchildren[subidx].getEmployeeObjects();
                            int relationscount = relationslisten == null ? 0 : relationslisten.length;
                            int acceptcount = Math.min(childnode.getChildCount(), relationscount);

                            // Unlike the group above, this branch does not check the node type of
                            // the first relation child. For type 114 the relation child is never
                            // linked.
                            if (acceptcount > 0 && type != 114 && relationslisten != null && relationslisten[0] != null) {
                                LayoutTreeNode nodenode = (LayoutTreeNode) childnode.getChildAt(0);
                                builder.applyAttributes(relationslisten[0], nodenode);
                            }
                        }

                        // ================= 完成形状顺序定位 =================
                        forward = foundidx >= 0 ? foundidx + 1 : forward + 1;
                    }
                }
                break;
            }

            case 34:
            case 83:
            case 84:
            case 87:
            case 107: {
                for (int idx = 0; idx < childcount; idx++) {
                    LayoutTreeNode treenode = (LayoutTreeNode) root.getChildAt(idx);
                    mapAssistChildren(children[idx], treenode, astshape, builder, false, false);
                }
                break;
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

                // In this group duty is true for 88 through 96 and false only for 36. isleft is
                // true only for 90 and 91.
                boolean duty = (type >= 88);
                boolean isleft = (type == 91 || type == 90);

                for (int idx = 0; idx < childcount; idx++) {
                    LayoutTreeNode treenode = (LayoutTreeNode) root.getChildAt(idx);
                    mapAssistChildren(children[idx], treenode, astshape, builder, duty, isleft);
                }
                break;
            }

            case 93:
            case 97: {

                // Only the first root is mapped with its assistants and connectors, with duty
                // forced on. This needs at least one root, because children[0] is read even when
                // the array is empty.
                LayoutTreeNode treenode = (LayoutTreeNode) root.getChildAt(0);
                mapAssistChildren(children[0], treenode, astshape, builder, true, false);

                for (int idx = 1; idx < childcount; idx++) {
                    treenode = (LayoutTreeNode) root.getChildAt(idx);
                    builder.applyAttributes(children[idx], treenode);
                }
                break;
            }
        }
    }

    /**
     * Walks the layout children of shape with one cursor, forward. Assist objects are taken first,
     * then each employee, followed by its connector when there is one.
     */
    private static void mapAssistChildren(ISolidObject diagramobj, LayoutTreeNode shape, JalsaLioShape astshape, JalsaLioClipBuilder builder, boolean duty, boolean isleft) {
        builder.applyAttributes(diagramobj, shape);

        int forward = 0;

        // =============== 辅助节点对象 ================
        ISolidObject[] assistobjs = diagramobj.getAssistObjects();
        int assistcount = assistobjs == null ? 0 : assistobjs.length;
        for (int idx = 0; idx < assistcount; idx++) {
            // Once the cursor has run past the last layout child, the remaining assist objects are
            // skipped.
            if (forward > shape.getChildCount()) {
                continue;
            }

            // =============== 取对应数据类型 ================
            int foundidx = LayoutNode.findChildIndex(shape, assistobjs[idx].getJalsaLio_NodeType(), forward);
            LayoutTreeNode childnode = foundidx == -1 ? null : (LayoutTreeNode) shape.getChildAt(foundidx);
            if (childnode == null) {
                continue;
            }

            // ============ 完成形状顺序定位 ============
            forward = foundidx >= 0 ? foundidx : forward;

            // ============ 对应关系链接 ============
            builder.applyAttributes(assistobjs[idx], childnode);

            // =============== 后向索引前进 ===============
            forward = forward + 1;
        }

        // ============ 其后继子节点开始遍历 =============
        ISolidObject[] objs = diagramobj.getEmployeeObjects();
        int count = objs == null ? 0 : objs.length;
        for (int idx = 0; idx < count; idx++) {
            ISolidObject obj = objs[idx];

            // ============ 找连接节点信息 ============
            ISolidObject conn = JalsaLioLayout2.findMatchingChild(astshape, obj, duty, isleft);

            // wrid reserves one extra layout slot after the employee for its connector.
            int wrid = conn == null ? 0 : 1;
            // The employee is skipped when the layout has no room left for it plus its connector.
            if (forward + wrid > shape.getChildCount()) {
                continue;
            }

            // ============ 取对应数据类型 ============
            int foundidx = LayoutNode.findChildIndex(shape, obj.getJalsaLio_NodeType(), forward);
            LayoutTreeNode childnode = foundidx == -1 ? null : (LayoutTreeNode) shape.getChildAt(foundidx);

            // ============ 子节点递归 ============
            if (childnode != null && obj.getJalsaLio_NodeType() == NODE_TYPE_NODE) {
                mapAssistChildren(obj, childnode, astshape, builder, duty, isleft);
                // forward is set to the node's own slot here. The step at the end then moves past
                // both it and the connector slot. For example, with forward 2, the node found at 3
                // and a connector present: the connector is searched from 4 and forward ends at 5.
                forward = foundidx >= 0 ? foundidx : forward;
            }

            // =============== 连接节点 ===============
            if (conn != null) {
                // The connector is searched from the slot after the node.
                foundidx = LayoutNode.findChildIndex(shape, conn.getJalsaLio_NodeType(), forward + wrid);
                childnode = foundidx == -1 ? null : (LayoutTreeNode) shape.getChildAt(foundidx);
                if (childnode != null) {

                    // ============ 对应关系链接 ============
                    builder.applyAttributes(conn, childnode);
                }
            }

            // =============== 前进节点 ===============
            forward += 1 + wrid;
        }
    }

    private static void mapNestedChildren(ISolidObject diagramobj, LayoutTreeNode shape, JalsaLioClipBuilder builder, int level) {
        builder.applyAttributes(diagramobj, shape);

        // =============== 当前节点信息中的子节点对象 ================
        ISolidObject[] objs = diagramobj.getEmployeeObjects();
        int count = objs == null ? 0 : objs.length;
        // The cursor moves only when a node child is matched. Other types neither move it nor
        // recurse.
        int start = PRI_TREE;

        // =============== 遍历子对象 ================
        for (int idx = 0; idx < count; idx++) {
            int subtype = objs[idx].getJalsaLio_NodeType();
            int foundidx = LayoutNode.findChildIndex(shape, subtype, start);
            LayoutTreeNode childnode = foundidx == -1 ? null : (LayoutTreeNode) shape.getChildAt(foundidx);

            // =============== 递归 ===============
            if (childnode != null && subtype == NODE_TYPE_NODE) {
                mapNestedChildren(objs[idx], childnode, builder, level + 1);

                // =============== 顺序定位 ===============
                start = foundidx >= 0 ? foundidx + 1 : start + 1;
            }
        }
    }

    protected static void layoutDiagramObjects(JalsaLioShape astshape, ActionList actionlist, IShapeMediator mediator, JalsaLioEditor diagramoperation) {
        ISolidObject[] objs = astshape.getEmployeeObjects();
        int rootcount = objs == null ? 0 : objs.length;
        // With no roots there is nothing to lay out.
        if (rootcount < 1) {
            return;
        }

        int astype = astshape.getJalsaLio_Type();
        // Only types 93 and 97 are handled. The first root is laid out, and every later root has
        // its tree removed.
        switch (astype) {
            case 93:
            case 97:
                break;
            default:
                return;
        }

        diagramoperation.setMediator(mediator);
        Item sheet = astshape.getCellObjectSheet();
        int[] docparams = mediator == null ? null : mediator.getActiveMasterLibs();

        // =============== 第一棵树 ===============
        int start = 0;
        JalsaLioClipBuilder clips = astshape.getJalsaLioLayout(mediator);
        // Only the first root is laid out with the clip builder, using the sheet and master
        // libraries from the mediator.
        diagramoperation.layoutEmployees(astshape, actionlist, (JalsaLioNode) objs[start], start, clips, astype, sheet, docparams);

        // =============== 第一棵树之后 ===============
        for (int idx = start + 1; idx < rootcount; idx++) {
            if (objs[idx].getEmployeeCount() > 0) {
                // Removals go into actionlist, which is passed as the edit log. Roots without
                // employees are left as they are.
                removeObjectTree(astshape, mediator, actionlist, diagramoperation, objs[idx], rootcount, 0);
            }
        }
    }

    /**
     * Detaches diagramobj from the tree, recording each removal in log. A node with no employees
     * returns early, so it is neither detached nor loses its connector.
     */
    protected static void removeObjectTree(JalsaLioShape astshape, IShapeMediator mediator, EditLog log, JalsaLioEditor diagramoperation, ISolidObject diagramobj, int index, int level) {
        ISolidObject[] objs = diagramobj.getEmployeeObjects();
        int count = objs == null ? 0 : objs.length;
        if (count < 1) {
            return;
        }

        // =============== 返回一张对应的辅助形状 ===============
        ISolidObject conn = JalsaLioLayout2.findMatchingChild(astshape, diagramobj, true, false);

        // =============== 删除这张形状 ===============
        if (conn != null) {
            // The connector is looked up with duty true and isleft false, the same way mapChildren
            // pairs type 93 and 97.
            log.record(astshape.removeObject(conn, 0));
        }

        // =============== 标准为脱离形状 ===============
        ((JalsaLioNode) diagramobj).setDetached(true);

        // =============== 继续移除其它 ===============
        for (int idx = 0; idx < count; idx++) {
            // objs was read before the employee list is cleared below, so every child is still
            // visited.
            removeEmployeeTree(astshape, mediator, log, diagramoperation, diagramobj, objs[idx], level + 1);
        }

        diagramoperation.setEmployees(log, diagramobj, null);
    }


    /**
     * Relinks the list text of second-level objects for types 46, 54, 62, 127 and 131. The level
     * comes from getNodeSpacing.
     */
    protected static void adjustLevelNodes(JalsaLioShape astshape) {
        ISolidObject[] objs = astshape.getEmployeeObjects();
        int rootcount = objs == null ? 0 : objs.length;
        int atype = astshape.getJalsaLio_Type();

        if (rootcount < 1) {
            return;
        }
        switch (atype) {
            case 46:
            case 54:
            case 62:
            case 127:
            case 131:
                break;

            default:
                return;
        }

        int level = getNodeSpacing(atype, 0);
        for (int rootidx = 0; rootidx < rootcount; rootidx++) {

            ISolidObject[] lsts = objs[rootidx].getEmployeeObjects();
            int lstcount = lsts == null ? 0 : lsts.length;
            for (int lstidx = 0; lstidx < lstcount; lstidx++) {
                relinkCellReferences(lsts[lstidx], level);
            }
        }
    }

    private static void relinkCellReferences(ISolidObject lstobj, int level) {
        int type = lstobj.getJalsaLio_NodeType();
        boolean skipindex = type == NODE_TYPE_NODE;

        SolidContentInterface linkobj = lstobj.getDataByPointer();
        // Only node objects bound through a DataPointer are relinked. A level of -1 turns
        // relinking off.
        if (!skipindex || level == -1 || !(linkobj instanceof DataPointer)) {
            return;
        }

        DataPointer pointer = (DataPointer) linkobj;
        TextDocument doc2 = pointer.getOwner().getDocument();

        long lstid = pointer.getStartId();
        DocElement lstelem = doc2.getElement(lstid);

        DocumentModel model2 = doc2.getModel();
        int cellcount = doc2.getCount(lstid);

        //=============== 取到一级的个数 ===============
        int childcount = 0;
        // Counts how many of the cellcount elements after the start element sit exactly at level.
        for (int cellidx = 0; cellidx < cellcount; cellidx++) {
            int cellleve = model2.getLevel(lstelem);
            if (cellleve == level) {
                childcount++;
            }
            lstelem = doc2.getElement(lstelem.getNext(doc2));
        }

        // If two or more cells share the level, each gets its own section index. If there is only
        // one, or none, it is cleared to -1. For example, three cells at level 1 are each linked,
        // while a single cell at level 1 is unlinked.
        int acceptlevel = childcount > 1 ? level : level + 1;
        //=============== 进行链接操作 ===============
        lstelem = doc2.getElement(lstid);
        for (int cellidx = 0; cellidx < cellcount; cellidx++) {
            int cellleve = model2.getLevel(lstelem);

            // Only cells exactly at level are changed; deeper or shallower cells are only stepped
            // over.
            if (cellleve == level) {
                SectionRange rang2 = new SectionRange();
                if (acceptlevel == -1 || cellleve < acceptlevel) {
                    model2.setIndex(rang2, -1);
                    model2.setType(rang2, (byte) -1);
                } else {
                    int secidx = JalsaLioEditor.getOrCreateIndex(doc2);
                    model2.setIndex(rang2, secidx);
                    model2.setType(rang2, (byte) 0);
                }
                // =================== 应用对象链接 ===================
                doc2.applyRange(lstelem.getPosition(doc2), 1L, rang2);
            }

            //=============== 下一个 ===============
            lstelem = doc2.getElement(lstelem.getNext(doc2));
        }
    }


}
