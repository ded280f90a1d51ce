package app.jalsalio.layout;

import app.jalsalio.model.JalsaLioObject;
import app.model.shape.JalsaLioShape;
import emo.interfaces.graphics.IShapeMediator;
import emo.interfaces.graphics.ISolidObject;

// Lays out the JalsaLio objects of a shape against its node tree, walking the employee
// objects of each node where the JalsaLio type has nested levels.
public class JalsaLioEditor implements LayoutListener, LayoutCallback {

    private IShapeMediator mediator;

    /**
     * Maps the shape's employee objects onto the children of the given root node, in the way
     * the shape's JalsaLio type requires, then applies the type's layout.
     */
    private void layoutJalsaLioNodes(JalsaLioShape shape, LayoutNode rootNode) {
        // A null shape or a shape with no employee objects returns here, so neither the node text
        // updates nor applyTypeLayout run.
        ISolidObject[] arObjs = shape == null ? null : shape.getEmployeeObjects();
        if (arObjs == null) return;

        JalsaLioClipBuilder layout = shape.getJalsaLioLayout(mediator);
        int jalsaLioType = shape.getJalsaLio_Type();
        int hOrderCount  = arObjs.length;

        switch (jalsaLioType) {
    // One level: every top-level object maps to one node.
    case 1:
    case 3:
    case 16:
    case 17:
    case 18:
    case 19:
    case 20:
    case 21:
    case 27:
    case 31:
    case 32:
    case 37:
    case 38:
    case 41:
    case 43:
    case 48:
    case 50:
    case 55:
    case 56:
    case 59:
    case 60:
    case 61:
    case 63:
    case 64:
    case 65:
    case 66:
    case 67:
    case 68:
    case 70:
    case 71:
    case 72:
    case 73:
    case 74:
    case 75:
    case 76:
    case 77:
    case 78:
    case 79:
    case 80:
    case 81:
    case 100:
    case 102:
    case 103:
    case 104:
    case 105:
    case 109:
    case 110:
    case 111:
    case 112:
    case 113:
    case 115:
    case 118:
    case 119:
    case 121:
    case 123:
    case 124:
    case 125:
    case 126:
    case 128:
    case 129:
    case 130:
    case 132:
    case 133:
    case 134:
    {
        // Objects and root children are paired by index only up to the shorter list. With 5
        // objects and 3 children, only the first 3 objects are updated and the rest keep their
        // state.
        int count = Math.min(hOrderCount, rootNode.getChildCount());
        for (int i = 0; i < count; i++) {
            ISolidObject node = arObjs[i];
            JalsaLioNode sNode = (JalsaLioNode) rootNode.getChildAt(i);
            layout.updateNodeText(node, sNode, true, jalsaLioType, i);
            // The cast requires every top-level employee object of these types to be a
            // JalsaLioObject.
            JalsaLioLayout.refreshOverlapState((JalsaLioObject) node);
        }
        break;
    }
    // Two levels: top-level objects and their employee children.
    case 2:
    case 5:
    case 6:
    case 7:
    case 8:
    case 9:
    case 10:
    case 11:
    case 12:
    case 13:
    case 14:
    case 15:
    case 22:
    case 23:
    case 24:
    case 25:
    case 26:
    case 28:
    case 30:
    case 33:
    case 39:
    case 40:
    case 42:
    case 44:
    case 45:
    case 46:
    case 49:
    case 51:
    case 52:
    case 54:
    case 58:
    case 62:
    case 69:
    case 86:
    case 98:
    case 101:
    case 106:
    case 108:
    case 116:
    case 117:
    case 120:
    case 122:
    case 127:
    case 131:
    {
        boolean isType99 = (jalsaLioType == 99);
        int count = Math.min(hOrderCount, rootNode.getChildCount());
        for (int i = 0; i < count; i++) {
            ISolidObject node = arObjs[i];
            JalsaLioNode sNode = (JalsaLioNode) rootNode.getChildAt(i);
            layout.updateNodeText(node, sNode, false, jalsaLioType, i);

            ISolidObject[] children = node.getEmployeeObjects();
            int childCount = children == null ? 0 : children.length;
            // dsIdx moves forward only for children of node type 4, so other children take no node
            // slot. With child types [4, other, 4] and one node child, only the first child is
            // updated.
            int dsIdx = 0;
            int dsCount = sNode.getChildCount();
            for (int ci = 0; ci < childCount; ci++) {
                // Stops once the node's children run out, so getChildAt is never asked for an
                // index past dsCount.
                if (dsIdx >= dsCount) break;
                if (children[ci].getJalsaLio_NodeType() != 4)
                    continue;
                JalsaLioNode employeeNode = (JalsaLioNode) sNode.getChildAt(dsIdx);
                layout.updateNodeText(children[ci], employeeNode, !isType99, jalsaLioType, i);
                dsIdx++;
            }
        }
        break;
    }
    // Org charts: walk the whole tree, flagging the nodes at the deepest level.
    case 4:
    case 35:
    case 47:
    case 87:
    case 99:
    {
        // Root objects are level 0, so type 4 flags the nodes three levels down and the other org
        // types flag them two levels down.
        final int rootMaxLevel = (jalsaLioType == 4) ? 3 : 2;
        for (int i = 0; i < hOrderCount; i++) {
            ISolidObject child = arObjs[i];
            JalsaLioNode sNode = (JalsaLioNode) rootNode.getChildAt(i);
            layoutChildrenRecursive(child, sNode, layout, jalsaLioType, i, 0, rootMaxLevel);
        }
        break;
    }
    case 29:
    case 34:
    case 57:
    case 82:
    case 83:
    case 84:
    case 85:
    case 107:
    case 114:
                for (int i = 0; i < hOrderCount; i++) {
                    ISolidObject node = arObjs[i];
                    JalsaLioNode sNode = (JalsaLioNode) rootNode.getChildAt(i);
                    // The top-level object is updated with the flag off, and its type 4 employee
                    // children below are updated with it on.
                    layout.updateNodeText(node, sNode, false, jalsaLioType, i);
                    ISolidObject[] managerChildren = node.getEmployeeObjects();
                    int managerChildCount = managerChildren == null ? 0 : managerChildren.length;
                    int directChildCount = sNode.getChildCount();
                    int dsIdx = 0;
                    for (int ci = 0; ci < managerChildCount; ci++) {
                        if (dsIdx >= directChildCount) break;
                        if (managerChildren[ci].getJalsaLio_NodeType() != 4)
                            continue;
                        JalsaLioNode employeeNode = (JalsaLioNode) sNode.getChildAt(dsIdx);
                        layout.updateNodeText(managerChildren[ci], employeeNode, true, jalsaLioType, i);
                        dsIdx++;
                    }
                }
                break;
    case 36:
    case 88:
    case 89:
    case 90:
    case 91:
    case 92:
    case 94:
    case 95:
    case 96:
        for (int i = 0; i < hOrderCount; i++) {
            JalsaLioNode sNode = (JalsaLioNode) rootNode.getChildAt(i);
            applyToDescendants(arObjs[i], sNode, layout, jalsaLioType, i);
        }
        break;
    case 53:
    {
        int count = Math.min(hOrderCount, rootNode.getChildCount());
        for (int i = 0; i < count; i++) {
            ISolidObject node = arObjs[i];
            JalsaLioNode sNode = (JalsaLioNode) rootNode.getChildAt(i);
            layout.updateNodeText(node, sNode, false, jalsaLioType, i);
            ISolidObject[] children = node.getEmployeeObjects();
            int childCount = children == null ? 0 : children.length;
            int dsCount = sNode.getChildCount();
            int dsIdx = 0;
            for (int ci = 0; ci < childCount; ci++) {
                if (dsIdx >= dsCount) break;
                if (children[ci].getJalsaLio_NodeType() != 4)
                    continue;
                JalsaLioNode employeeNode = (JalsaLioNode) sNode.getChildAt(dsIdx);
                layout.updateNodeText(children[ci], employeeNode, true, jalsaLioType, i);
                dsIdx++;
            }
        }
        break;
    }
    case 93:
    case 97:
    {
        // The first object's subtree is walked in full; the remaining objects map individually.
        JalsaLioNode firstSn = (JalsaLioNode) rootNode.getChildAt(0);
        // Every node in the first object's subtree is updated with the flag off. The remaining
        // root objects below get it on.
        applyToDescendants(arObjs[0], firstSn, layout, jalsaLioType, 0);
        for (int i = 1; i < hOrderCount; i++) {
            JalsaLioNode sNode = (JalsaLioNode) rootNode.getChildAt(i);
            layout.updateNodeText(arObjs[i], sNode, true, jalsaLioType, i);
        }
        break;
    }
    default:
        break;
        }
        // This runs after the text updates for every handled type. For types that reach default it
        // also runs, with no node text updated.
        JalsaLioLayout.applyTypeLayout(shape, jalsaLioType, arObjs);
    }

    /**
     * Updates the node for the given object, then recurses into its employee children
     * (node type 4), pairing each child object with the node child at the same index.
     */
    private void applyToDescendants(ISolidObject obj, JalsaLioNode dn,
            JalsaLioClipBuilder layout, int jalsaLioType, int i) {
        layout.updateNodeText(obj, dn, false, jalsaLioType, i);
        ISolidObject[] children = obj.getEmployeeObjects();
        int childCount = children == null ? 0 : children.length;
        for (int ci = 0; ci < childCount; ci++) {
            // Here the node child is picked by the object's own index ci, not by a counter of type
            // 4 children. The node's children therefore have to line up one-to-one with every
            // employee child, including those of other types that are skipped.
            JalsaLioNode childDn = (JalsaLioNode) dn.getChildAt(ci);
            if (children[ci].getJalsaLio_NodeType() == 4) {
                applyToDescendants(children[ci], childDn, layout, jalsaLioType, i);
            }
        }
    }

    /**
     * Updates the node for the given object and recurses into its employee children, mapping
     * them in order onto the node's children. The flag passed on is set only for nodes whose
     * level equals maxLevel; a negative maxLevel never sets it.
     */
    private void layoutChildrenRecursive(ISolidObject obj, JalsaLioNode dn,
            JalsaLioClipBuilder layout, int jalsaLioType,
            int rootIdx, int currentLevel, int maxLevel) {
        ISolidObject[] objChildren = obj.getEmployeeObjects();
        int objChildCount = objChildren == null ? 0 : objChildren.length;
        int dnChildCount = dn.getChildCount();

        // Only nodes exactly at maxLevel get the flag. Shallower and deeper nodes get false.
        boolean isEmployee = (maxLevel < 0) ? false : (currentLevel == maxLevel);
        layout.updateNodeText(obj, dn, isEmployee, jalsaLioType, rootIdx);

        int dsIdx = 0;
        for (int ci = 0; ci < objChildCount; ci++) {
            // Remaining type 4 children are dropped once the node has no more children to pair
            // them with.
            if (dsIdx >= dnChildCount) break;
            if (objChildren[ci].getJalsaLio_NodeType() == 4) {
                JalsaLioNode childDn = (JalsaLioNode) dn.getChildAt(dsIdx);
                layoutChildrenRecursive(objChildren[ci], childDn, layout, jalsaLioType,
                        rootIdx, currentLevel + 1, maxLevel);
                dsIdx++;
            }
        }
    }

}
