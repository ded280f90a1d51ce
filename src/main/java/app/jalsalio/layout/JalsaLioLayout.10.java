package app.jalsalio.layout;

import app.editor2.EditorView;
import app.model.shape.JalsaLioShape;
import emo.interfaces.graphics.ISolidObject;
import emo.system.AppWindow;

public class JalsaLioLayout {

    /**
     * 取出当前选中的智能图形画布.
     *
     * @param appWindow AppWindow
     * @return JalsaLioShape
     */
    public static JalsaLioShape findJalsaLioCanvas(AppWindow appWindow) {
        // The mediator must be an EditorView or null, because this cast throws for any other
        // mediator type.
        EditorView editor = (EditorView) appWindow.getShapeMediator();
        ISolidObject canvas = (editor == null) ? null : editor.getCurrentCanvas();
        if (canvas == null) {
            // When the editor has no current canvas, the selected smart art canvas is used
            // instead.
            canvas = appWindow.getAutoShapeManager().objectInfo.getSelectJalsaLioCanvas(null);
        }
        // The cast happens only after isJalsaLio confirms the type. Any other canvas yields null.
        return (canvas != null && canvas.isJalsaLio()) ? (JalsaLioShape) canvas : null;
    }

    /**
     * 移除辅助子对象.
     */
    protected static ISolidObject[] removeAssistChildren(JalsaLioShape pObj) {
        ISolidObject[] child = pObj.getDirectChild();
        if (child == null) {
            return null;
        }
        int[] assist = pObj.getAssist();
        int aLen = (assist == null) ? 0 : assist.length;

        // 没有辅助子对象
        if (aLen == 0) {
            // With no assist columns the array from getDirectChild is returned as is, not a
            // filtered copy.
            return child;
        }

        // 找到有效对象
        boolean[] effect;
        int i, j, len, count, col;
        // A child is an assist when its column number appears anywhere in the assist array. Null
        // entries stay false and are dropped. With child columns 3, 5, 7 and assist {5}, the
        // result holds the children in columns 3 and 7, in their original order.
        for (i = 0, len = child.length, count = 0, effect = new boolean[len]; i < len; i++) {
            ISolidObject so = child[i];
            if (so == null) {
                continue;
            }
            // 判断是否为辅助子对象
            for (j = 0, effect[i] = false, col = so.getColumnNumber(); j < aLen; j++) {
                if (assist[j] == col) {
                    effect[i] = true;
                    break;
                }
            }
            // 非辅助子对象为有效对象
            effect[i] = !effect[i];
            // 有效对象数量
            if (effect[i]) {
                count++;
            }
        }
        // Null is returned both when there are no direct children and when every non-null child is
        // an assist, so callers must handle null for either case.
        if (count < 1) {
            return null;
        }
        // 新建并赋值对象
        ISolidObject[] rc = new ISolidObject[count];
        // The second pass must use the same null and flag tests as the counting pass, or rc will
        // be over- or under-filled.
        for (i = 0, j = 0; i < len; i++) {
            if (child[i] != null && effect[i]) {
                rc[j] = child[i];
                j++;
            }
        }
        return rc;
    }

    /**
     * 根据智能图形类型及节点信息取得连接线类型.
     */
    private static int getConnLineType(int type, int max, int pos, int node, int child) {

        // Maps a layout type and node data to a connector line code. Any type not listed falls
        // back to 1. Types 30, 54, 66, 67 and 69 depend on pos relative to max, so max must be the
        // node count for pos to be measured against it.
        switch (type) {
            case 2:
                return (node == 2 && child == 0) ? 1 : 9;
            case 3:
                return (node == 1) ? 1 : 2;
            case 4:
                return (child == -1) ? 20 : 1;
            case 5:
            case 6:
                return (node > 1) ? 1 : 2;
            case 10:
                return (node == 1) ? 1 : ((child == 1) ? 3 : 721);
            case 11:
                return (node > 1) ? 1 : 3;
            case 12:
                return (node == 2 && child == 0) ? 3 : ((node == 2 && child == 1) ? 710 : 1);
            case 13:
                return (node == 2 && child == 0) ? 710 : ((node == 2 && child == 1) ? 709 : 1);
            case 14:
                return (node == 2 && child == 1) ? 127 : 2;
            case 15:
            case 19:
            case 22:
            case 36:
            case 106:
                return 2;
            case 16:
                return (node == 1) ? 721 : 2;
            case 17:
                return (node == 0) ? 69 : ((node > 1) ? 3 : 2);
            case 21:
                return (node == 1) ? 15 : 3;
            case 23:
                return (node > 1) ? 721 : 2;
            case 24:
                return (node > 1) ? 721 : 55;
            case 25:
                return (node == 2 && child < 7) ? 55 : 1;
            case 26:
                return (node > 1) ? 13 : 2;
            case 27:
                return 119;
            case 30:
                return (node > 1) ? 1 : ((pos == max - 1) ? 1 : 79);
            case 31:
                return (node == 0) ? 739 : ((node > 1) ? 3 : 1);
            case 32:
                return (node == 0) ? 5 : 2;
            case 33:
                return (node == 2 && child == 0) ? 709 : 1;
            case 34:
                return (child == -1) ? 34 : 2;
            case 35:
                return (child < 0) ? 3 : 1;
            case 37:
            case 55:
            case 59:
                return (node == 1) ? 2 : 13;
            case 38:
                return (node == 1) ? 1 : ((child == 0) ? 714 : 5);
            case 39:
                if (node == 1) {
                    return 2;
                } else {
                    return (child == 0) ? 740 : 1;
                }
            case 40:
                return (child == 0) ? 2 : 13;
            case 41:
                return (child == 0) ? 2 : 13;
            case 42:
                return (node == 2 && child == 0) ? 741 : 2;
            case 43:
            case 45:
                return (node == 0) ? 13 : 2;
            case 44:
                return (node > 1) ? 1 : 13;
            case 46:
                return (node > 1) ? 13 : 3;
            case 47:
                if (node == 1) {
                    return (child < 0) ? 23 : 1;
                } else {
                    return (child < 0) ? 3 : 1;
                }
            case 48:
                if (node == 0) {
                    return 94;
                } else {
                    return (node == 1) ? 1 : 3;
                }
            case 49:
                return (node > 1) ? 1 : 55;
            case 50:
                return (pos == 0) ? 15 : 55;
            case 51:
                return 55;
            case 52:
                return (node == 1) ? 3 : ((child < 4) ? 20 : 1);
            case 53:
                return (child < 0) ? 742 : ((node == 1) ? 1 : 3);
            case 54:
                if (node == 1) {
                    return (pos == max - 1) ? 3 : 1;
                } else {
                    return (child == 0) ? 1 : ((child == 1) ? 55 : 3);
                }
            case 56:
                return (node == 1) ? 2 : 67;
            case 57:
                return (node == 3) ? 13 : 2;
            case 58:
                // Only type 58 delegates to getAlternateStyle, which varies by position and by
                // whether the node is the last one.
                return (node == 1) ? 1 : getAlternateStyle(pos, max);
            case 60:
                return (node == 1) ? 1 : 34;
            case 61:
                return (node == 2) ? 1 : 2;
            case 62:
                return (node == 1) ? 2 : ((node == 2 && child == 1) ? 1 : 3);
            case 63:
            case 64:
                return (node == 0) ? 729 : ((node == 1) ? 1 : 3);
            case 65:
                return (node == 1) ? 3 : 5;
            case 66:
                return (node == 1) ? 3 : ((pos == max - 2) ? 704 : 700);
            case 67:
                return (node == 1) ? 3 : ((pos == max - 2) ? 13 : 700);
            case 68:
                // For non-zero node, 3 is returned only when pos is below 3 and either max exceeds
                // 4 or pos is not the last one. For example, pos 2 with max 3 gives 1, and pos 2
                // with max 5 gives 3.
                return (node != 0) ? (
                        ((pos < 3) && ((max > 4) || (pos < max - 1)))
                                ? 3 : 1) :
                        ((child == 0) ? 3 : (
                                (child == 1) ? 67 :
                                        731));
            case 69:
                return (node > 1) ? ((child == 0) ? 2 : 741) : ((pos == max - 1) ? 733 : 732);
            case 70:
                return (node == 0) ? 734 : 1;
            case 71:
                return (node == 1) ? 1 : (
                        (pos == 0) ? 68 : 67);
            case 72:
                return 67;
            case 73:
                return 68;
            case 74:
                return (node > 1) ? 13 : 3;
            case 75:
                return (node == 1) ? 1 : 741;
            case 76:
            case 77:
                return (node == 1) ? 2 : 743;
            case 78:
                return (node == 0) ? 741 : 2;
            case 79:
                return (node == 1) ? 2 : 69;
            case 80:
                return (node == 1) ? 709 : 741;
            case 81:
                return 709;
            case 82:
                return (node == 3) ? 742 : 3;
            case 83:
                return (child < 0) ? 34 : 3;
            case 84:
                return (child < 0) ? 13 : 3;
            case 85:
            case 99:
            case 111:
            case 112:
                return 3;
            case 86:
                return (node == 0) ? 741 : ((node > 1) ? 2 : 730);
            case 87:
                return (child < 0) ? 34 : 2;
            case 88:
            case 89:
            case 90:
            case 94:
            case 95:
                // Child values -1, -2 and -3 or below each map differently here: -1 gives 34, -2
                // gives 1, and -3 or lower gives 744.
                return (child == -1) ? 34 : ((child <= -3) ? 744 : 1);
            case 91:
                return (child == -1) ? 34 : ((child == -3) ? 3 : 1);
            case 92:
            case 93:
            case 96:
            case 97:
                return (child == -1) ? 34 : 2;
            case 98:
                return (node == 0 && child == 0) ? 5 : 2;
            case 100:
                return 9;
            case 101:
                if (node == 0) {
                    return (child == 0) ? 722 : 20;
                }
                return (node > 1) ? 1 : 13;
            case 102:
                if (node == 0) {
                    return (child == 1) ? 11 : ((child == 3) ? 20 : 1);
                } else {
                    return 1;
                }
            case 103:
                return (node == 1) ? 721 : 741;
            case 104:
                if (node == 0) {
                    return 701;
                } else if (node == 1) {
                    return 1;
                } else {
                    return (pos == 0) ? 67 : 68;
                }
            case 105:
                return 5;
            case 107:
                return (node == 1) ? 3 : ((child < 0) ? 66 : 2);
            case 108:
                if (node == 0 || node == 1) {
                    return 3;
                }
                return (child < 1) ? 20 : 1;
            case 109:
                return (node == 1) ? 1 : (
                        (child == 0) ? 3 : 20);
            case 110:
                return (node == 1 && max > 4 ? 1 : 3);
            case 113:
                return (node == 0) ? 4 : 2;
            case 114:
                return (node > 1) ? 720 : 2;
            case 115:
                return (node == 0) ? 76 : 2;
            case 116:
            case 117:
                return (node > 1) ? 1 : 723;
            case 118:
                return (node == 1) ? 1 : ((pos == 0) ? 2 : 3);
            case 119:
                return (node == 1) ? 1 : ((child == 0) ? 20 : 3);
            case 120:
                if (node == 2) {
                    return (child == 0) ? 712 : 1;
                } else {
                    return 1;
                }
            case 121:
                // Any node other than 0 or 1, negative ones included, gives 3.
                return (node < 0) ? 3 : (
                        (node != 0 && node != 1) ? 3 : 1);
            case 126:
                return (node == 1) ? 61 : 1;
            case 127:
                return (node == 2 && child == 1) ? 2 : 1;
            case 130:
                return ((node == 2 && child == 0) ? 23 :
                        ((node == 2 && child == 1) ? 1 : 3));
            case 131:
                if ((node == 2) && (child == 0)) {
                    return 20;
                }
                return 1;
            case 132:
                return (node == 2 && child == 1) ? 20 : 1;
            case 133:
                if (node != 1 && child != 0) {
                    return 713;
                }
                return 1;
            case 134:
                return (node == 1) ? 1 : ((child == 0) ? 23 : 3);
            default:
                return 1;

        }
    }

    /**
     * 获取交替模式
     * @param pos  结点位置
     * @param count 结点数量
     * @return 交替后的结点模式
     */
    protected static int getAlternateStyle(int pos, int count) {
        // 交替模式
        if (pos > 6) {
            pos = 6;
        }
        // Positions are clamped at 6 first, so every position from 6 upward returns 735. Below 6,
        // a position that is not the last one alternates 736 (even) and 737 (odd), and the last
        // one takes 735 (even) or 746 (odd). With count 4, positions 0..3 give 736, 737, 736, 746.
        return ((pos != count - 1) && (pos < 6)) ?
                ((pos % 2 == 0) ? 736 : 737) :
                ((pos % 2 == 0) ? 735 : 746);
    }

    /**
     * 决定对象位于哪一列中
     */
    protected static int indexOfEmployee(JalsaLioShape pObj, ISolidObject e) {
        // 检测
        ISolidObject[] chd = pObj.getEmployeeObjects();
        int len = (chd == null) ? 0 : chd.length;
        // Gives -1 when pObj has no employees or e's node type is not 4. The node type is read
        // from e itself, so e must not be null.
        if (len < 1 || e.getJalsaLio_NodeType() != 4) {
            return -1;
        }

        // 准备
        int type = pObj.getJalsaLio_Type();
        int col = pObj.getColumnNumber();
        int belong = e.getLeader();
        int level = 0;
        ISolidObject pf = e.getLeaderObject();

        // Walks up the leader chain while the column reached differs from pObj's column, stopping
        // at that column or when the chain ends.
        if (col != belong && pf != null) {
            do {
                if (belong == col) {
                    break;
                }
                pf = pf.getLeaderObject();
                belong = (pf == null) ? -1 : pf.getColumnNumber();
                level++;
            } while (belong != -1);
        }

        // 匹配列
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
                for (int i = 0; i < len; i++) {
                    if (e == chd[i]) {
                        return i;
                    }
                }
                break;
            }

            case 2:
            case 5:
            case 6:
            case 7:
            case 9:
            case 10:
            case 14:
            case 40:
            case 69:
            case 101:
            case 110: {
                // Searches one level below each column, and a nested match counts only if its node
                // type is 4.
                for (int i = 0; i < len; i++) {
                    if (e == chd[i]) {
                        return i;
                    }
                    ISolidObject[] cch = chd[i].getEmployeeObjects();
                    int clen = (cch == null) ? 0 : cch.length;
                    for (int j = 0; j < clen; j++) {
                        int nodeType = cch[j].getJalsaLio_NodeType();
                        if (e == cch[j] && nodeType == 4) {
                            return i;
                        }
                    }
                }
                break;
            }

            case 3:
            case 11:
            case 12:
            case 13:
            case 15:
            case 16:
            case 17:
            case 18:
            case 19:
            case 20:
            case 21:
            case 22:
            case 23:
            case 24:
            case 25:
            case 26:
            case 28:
            case 30:
            case 31:
            case 33:
            case 37:
            case 38:
            case 39:
            case 41:
            case 42:
            case 44:
            case 45:
            case 46:
            case 48:
            case 49:
            case 51:
            case 52:
            case 53:
            case 55:
            case 56:
            case 58:
            case 59:
            case 60:
            case 61:
            case 62:
            case 63:
            case 64:
            case 65:
            case 66:
            case 67:
            case 71:
            case 74:
            case 75:
            case 76:
            case 77:
            case 79:
            case 80:
            case 86:
            case 98:
            case 100:
            case 103:
            case 104:
            case 106:
            case 108:
            case 109:
            case 116:
            case 117:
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
                // Searches two levels below each column with no node-type filter. Every employee
                // reached is dereferenced, so the employee arrays must not contain null entries.
                for (int i = 0; i < len; i++) {
                    if (e == chd[i]) {
                        return i;
                    }
                    ISolidObject[] cch = chd[i].getEmployeeObjects();
                    int clen = (cch == null) ? 0 : cch.length;
                    for (int j = 0; j < clen; j++) {
                        if (e == cch[j]) {
                            return i;
                        }
                        ISolidObject[] cch2 = cch[j].getEmployeeObjects();
                        int clen2 = (cch2 == null) ? 0 : cch2.length;
                        for (int k = 0; k < clen2; k++) {
                            if (e == cch2[k]) {
                                return i;
                            }
                        }
                    }
                }
                break;
            }

            case 4:
            case 8:
            case 35:
            case 47:
                // Searches recursively, but only through children whose node type is 4.
                for (int i = 0; i < len; i++) {
                    int r = findChildIndex(chd[i], i, e);
                    if (r != -1) {
                        return r;
                    }
                }
                break;

            case 29:
            case 34:
            case 57:
            case 82:
            case 83:
            case 84:
            case 85:
            case 87:
            case 107:
            case 114: {
                for (int i = 0; i < len; i++) {
                    if (e == chd[i]) {
                        return i;
                    }
                    ISolidObject[] cch = chd[i].getEmployeeObjects();
                    int clen = (cch == null) ? 0 : cch.length;
                    for (int j = 0; j < clen; j++) {
                        if (e == cch[j]) {
                            return i;
                        }
                        ISolidObject[] cch2 = cch[j].getEmployeeObjects();
                        int clen2 = (cch2 == null) ? 0 : cch2.length;
                        for (int k = 0; k < clen2; k++) {
                            if (e == cch2[k]) {
                                return i;
                            }
                        }
                    }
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
            case 96:
                for (int i = 0; i < len; i++) {
                    int r = findDescendantIndex(chd[i], i, e);
                    if (r != -1) {
                        return r;
                    }
                }
                break;

            case 54: {
                for (int i = 0; i < len; i++) {
                    if (e == chd[i]) {
                        return i;
                    }
                    ISolidObject[] cch = chd[i].getEmployeeObjects();
                    int clen = (cch == null) ? 0 : cch.length;
                    for (int j = 0; j < clen; j++) {
                        int nodeType = cch[j].getJalsaLio_NodeType();
                        if (e == cch[j] && nodeType == 4) {
                            return i;
                        }
                    }
                }
                break;
            }

            case 93:
            case 97: {
                // 第一列按子孙节点查找，其余列只比较自身
                if (len > 0) {
                    int r = findDescendantIndex(chd[0], 0, e);
                    if (r != -1) {
                        return r;
                    }
                }
                for (int i = 1; i < len; i++) {
                    if (e == chd[i]) {
                        return i;
                    }
                }
                break;
            }

            case 99:
                for (int i = 0; i < len; i++) {
                    if (e == chd[i]) {
                        return i;
                    }
                    // Assist objects of a column are checked before its employees. Either kind of
                    // match returns that column's index.
                    ISolidObject[] zh = chd[i].getAssistObjects();    // 助手先
                    int zlen = (zh == null) ? 0 : zh.length;
                    for (int k = 0; k < zlen; k++) {
                        if (e == zh[k]) {
                            return i;
                        }
                    }
                    ISolidObject[] chd2 = chd[i].getEmployeeObjects();
                    int len2 = (chd2 == null) ? 0 : chd2.length;
                    for (int m = 0; m < len2; m++) {
                        if (e == chd2[m]) {
                            return i;
                        }
                    }
                }
                break;

            default:
                return -1;

        }
        return -1;
    }


    /**
     * Returns nodeIndex when target is node or any descendant reached through node-type-4
     * children, and -1 otherwise. A child of another type is skipped together with its whole
     * subtree. The recursion goes as deep as the tree does.
     */
    private static int findDescendantIndex(ISolidObject node, int nodeIndex, ISolidObject target) {
        if (target == node) {
            return nodeIndex;
        }
        ISolidObject[] childEmployees = node.getEmployeeObjects();
        int childEmployeesLen = (childEmployees == null) ? 0 : childEmployees.length;
        for (int i = 0; i < childEmployeesLen; i++) {
            if (childEmployees[i].getJalsaLio_NodeType() != 4) {
                continue;
            }
            int r = findDescendantIndex(childEmployees[i], nodeIndex, target);
            if (r != -1) {
                return r;
            }
        }
        return -1;
    }

    /**
     * Same rule as findDescendantIndex: only node-type-4 children are followed, and a match
     * anywhere below yields the top-level index passed in.
     */
    private static int findChildIndex(ISolidObject node, int nodeIndex, ISolidObject target) {
        if (target == node) {
            return nodeIndex;
        }
        ISolidObject[] childEmployees = node.getEmployeeObjects();
        int childEmployeesLen = (childEmployees == null) ? 0 : childEmployees.length;
        for (int i = 0; i < childEmployeesLen; i++) {
            // 子对象类型非子节点
            if (childEmployees[i].getJalsaLio_NodeType() != 4) {
                continue;
            }
            int r = findChildIndex(childEmployees[i], nodeIndex, target);
            if (r != -1) {
                return r;
            }
        }
        return -1;
    }

    /**
     * 判断是否为助手类型.
     *
     * @param type 图形类型
     * @return true表示是
     */
    public static boolean isAssistType(int type) {
        // Only the listed types count as assist types. Every other value, including negative
        // values, gives false.
        switch (type) {
            case 34:
            case 83:
            case 84:
            case 87:
            case 88:
            case 89:
            case 90:
            case 91:
            case 92:
            case 93:
            case 94:
            case 95:
            case 96:
            case 97:
            case 107:
                return true;
        }
        return false;
    }

    /**
     * reset nodeType.
     *
     * @param obj SolidObject
     */
    public static void resetNodeType(ISolidObject obj) {
        final int nodetype = obj.getJalsaLio_NodeType();
        // A negative node type is left as it is, so only non-negative values are cleared to -1. A
        // second call does nothing.
        if (nodetype < 0) {
            return;
        }

        obj.setJalsaLio_NodeType(-1);
    }

}
