package app.jalsalio.layout;

import app.model.shape.JalsaLioShape;
import emo.interfaces.graphics.IShapeMediator;
import emo.interfaces.graphics.ISolidObject;

public class JalsaLioLayout2 {

    /**
     * 是否可将所有图形应用操作
     * @param state 为 true 时逐个检测右移，否则逐个检测回退
     */
	public static boolean canApplyToAll(JalsaLioShape sa, IShapeMediator sm, ISolidObject[] objects, boolean state) {
		// Nothing selected, or only the jalsalio itself, means there is nothing to apply to.
		if (objects == null || objects.length == 0 || (objects.length == 1 && objects[0] == sa))
			return false;

		objects = filterAffected(2, sm, objects, sa, true);
		// A null or empty filtered result is treated as nothing to check.
		int len = objects == null ? 0 : objects.length;
		if (len < 1)
			return false;

		// All-or-nothing: the first object that cannot move makes the whole request fail.
		if (state) {
			for (int i = 0; i < len; i++) {
				if (!canMoveRight(sa, sm, objects[i]))
					return false;
			}
		} else {
			for (int i = 0; i < len; i++) {
				if (!canMoveBack(sa, sm, objects[i]))
					return false;
			}
		}

		return true;
	}

    /**
     * 检测对象所处位置是否允许移动
     */
	private static boolean isValidMove(JalsaLioShape sa, IShapeMediator sm, ISolidObject supObject) {
		// smartart类型
		int type = sa.getJalsaLio_Type();
		// smartart中的列索引
		int column1 = sa.getColumnNumber();
        // 目标对象的父对象列索引
        int supObjectColumn = supObject.getLeader();
        // 目标对象的列索引
        int objectColumn = supObject.getColumnNumber();

        // The target is the jalsalio itself, so it is checked as level 0. The employee count
        // serves as both the sibling count and the top-level count. With no children, the move is
        // refused.
        if (objectColumn == column1) {
			int len = sa.getEmployeeCount();
			if (len < 1)
				return false;
			return JalsaLioLayout2.isMoveAllowed(type, 0, 0, len, 0, len, 0);
		}

		int leaderGap = 0;
		ISolidObject leaderPredecessor = null;
		ISolidObject leaderObject = supObject.getLeaderObject();
		// 沿父对象链向上查找，直到到达 jalsalio 本身
		if (column1 != supObjectColumn) {
			ISolidObject lo = leaderObject;
			// Walks up the leader chain until it reaches the jalsalio's column. leaderPredecessor
			// ends as the ancestor directly under the jalsalio, and leaderGap counts the steps.
			// For a grandchild the gap is 1. The loop assumes every chain reaches the jalsalio.
			while (supObjectColumn != column1) {
				leaderPredecessor = lo;
				lo = leaderPredecessor.getLeaderObject();
				supObjectColumn = lo.getColumnNumber();
				leaderGap++;
			}
		}

		ISolidObject[] subordinates = filterDataNodes(leaderObject.getEmployeeObjects());
		int len0 = subordinates == null ? 0 : subordinates.length;
		// Stays -1 when the target's column is not among the leader's data nodes.
		int leaderItemIndex = -1; // 在父项中的索引
		for (int i = 0; i < len0; i++) {
			if (objectColumn == subordinates[i].getColumnNumber()) {
				leaderItemIndex = i;
				break;
			}
		}

		// For a direct child, leaderPredecessor stays null, so its own sibling index doubles as
		// the top-level index.
		int leaderIndex2 = leaderItemIndex;
		int[] employeeColumns = sa.getEmployee();
		int len1 = employeeColumns.length;
		// 查找顶层祖先在 jalsalio 子项中的索引
		if (leaderPredecessor != null) {
			for (int i = 0; i < len1; i++) {
				if (leaderPredecessor.getColumnNumber() == employeeColumns[i]) {
					leaderIndex2 = i;
					break;
				}
			}
		}

		// flag 0 means the flag 1 and 3 exemptions in isMoveAllowed never apply on this path.
		boolean bool = JalsaLioLayout2.isMoveAllowed(type, leaderGap, leaderItemIndex, len0, leaderIndex2, len1, 0);
		// Type 87 is relaxed for a node one level below a top-level child: when the table rejects
		// it, the move is still allowed if the diagram is more than two levels deep, as measured
		// by maxDepth.
		if (!bool && leaderGap == 1 && type == 87) {
			if (maxDepth(sa, 0) > 2)
				return true;
		}

		return bool;
	}

	private static boolean checkObject(JalsaLioShape sa, ISolidObject obj) {
		return JalsaLioLayout2.applyLayoutChange(sa, obj, null, null, null);
	}

	private static boolean canResolve(JalsaLioShape sa, ISolidObject obj) {
		ISolidObject ret = JalsaLioLayout2.addNode(sa, obj, true, null, false, 0, null, null);
		if (ret != null)
			return true;
		return false;
	}

    /**
     * 是否可上移
     */
	private static boolean canMoveUp(JalsaLioShape sa, IShapeMediator pm, ISolidObject obj) {
		int ret = JalsaLioLayout2.arrangeNodes(sa, obj, pm, null, null);
		if (ret >= 0)
			return true;
		return false;
	}

    /**
     * 是否可下移
     */
	private static boolean canMoveDown(JalsaLioShape sa, IShapeMediator pm, ISolidObject obj) {
		int ret = JalsaLioLayout2.reparentShape(sa, obj, pm, null, false, null);
		if (ret >= 0)
			return true;
		return false;
	}

    /**
     * 是否可左移
     */
	private static boolean canMoveLeft(JalsaLioShape sa, IShapeMediator pm, ISolidObject obj) {
		int ret = JalsaLioLayout2.arrangeSubordinates(sa, obj, pm, null, null);
		if (ret >= 0)
			return true;
		return false;
	}

    /**
     * 是否可右移
     */
	private static boolean canMoveRight(JalsaLioShape sa, IShapeMediator pm, ISolidObject obj) {
		// Only the sign is used: any result of 0 or more counts as movable.
		int ret = JalsaLioLayout2.layoutEmployeeNode(sa, obj, pm, null, null);
		if (ret >= 0)
			return true;
		return false;
	}

    /**
     * 是否可回退
     */
	private static boolean canMoveBack(JalsaLioShape sa, IShapeMediator pm, ISolidObject obj) {
		int ret = JalsaLioLayout2.arrangeSiblings(sa, obj, pm, null, null);
		if (ret >= 0)
			return true;
		return false;
	}

    /**
     * 移动后是否允许
     * @param type smartart类型
     * @param levelGap 与 jalsalio 之间相隔的层级
     * @param index 在父项中的索引
     * @param count 父项中的子项数
     * @param topIndex 顶层祖先在 jalsalio 子项中的索引
     * @param topCount jalsalio 的子项数
     */
	protected static boolean isMoveAllowed(int type, int levelGap, int index, int count, int topIndex, int topCount, int flag) {
		// Listed types return true unconditionally. Types 86, 113 and 115 never allow a move.
		// Unlisted types allow it only at level 0. Flags 1 and 3 lift the limits for types 53, 87,
		// 93, 97, 98, 99 and 114.
		switch (type) {
		case 4:
		case 8:
		case 11:
		case 15:
		case 22:
		case 30:
		case 34:
		case 35:
		case 36:
		case 47:
		case 51:
		case 57:
		case 88:
		case 89:
		case 90:
		case 91:
		case 92:
		case 94:
		case 95:
		case 96:
			return true;
		case 12:
		case 13:
		case 28:
		case 31:
		case 33:
		case 58:
		case 62:
		case 80:
		case 81:
		case 110:
		case 112:
		case 119:
			if (levelGap < 1 && topCount < 7)
				return true;
			break;
		case 29:
		case 82:
		case 83:
		case 84:
		case 85:
		case 107:
			if (topIndex == 0 && levelGap > 0)
				return true;
			break;
		case 44:
		case 56:
		case 63:
		case 64:
		case 108:
		case 109:
		case 121:
			if (levelGap == 0 && topCount < 5)
				return true;
			break;
		case 52:
			if (levelGap <= 1 && topCount < 7)
				return true;
			break;
		case 53:
			// At level 0 the jalsalio may have at most 2 children. Below that, the first two
			// branches allow up to 2 siblings and later branches allow none. For example, topCount
			// 3 at level 0 gives false.
			if (flag != 1 && flag != 3
					&& (levelGap == 0 ? topCount >= 3 : topIndex < 2 ? count >= 3 : count >= 1))
				return false;
			return true;
		case 68:
			if (count < 4)
				return true;
			break;
		case 69:
			if (count < 3 && levelGap == 0)
				return true;
			break;
		case 70:
		case 71:
		case 101:
		case 102:
		case 103:
		case 104:
			if (levelGap < 1 && topCount < 2)
				return true;
			break;
		case 86:
		case 113:
		case 115:
			return false;
		case 87:
			// With levelGap 1, topIndex 0 and count 3, this condition is false, so the move is
			// allowed. With count 7 it is refused.
			if (flag != 1 && flag != 3 && (topIndex != 0 || levelGap <= 1) && (levelGap <= 0 || count >= 7))
				return false;
			return true;
		case 93:
		case 97:
			if (flag != 1 && flag != 3 && levelGap <= 0 && index != 0)
				return false;
			return true;
		case 98:
			if (flag != 1 && flag != 3 && (levelGap == 0 ? topCount >= 2 : count >= 4))
				return false;
			return true;
		case 99:
			if (flag != 1 && flag != 3 && (topIndex != 0 || levelGap <= 0 || count >= 5))
				return false;
			return true;
		case 105:
			if (count < 9)
				return true;
			break;
		case 106:
			if (levelGap == 0 && topCount < 3 || levelGap > 0)
				return true;
			break;
		case 114:
			if (flag != 1 && flag != 3)
				return false;
			return true;
		default:
			if (levelGap < 1)
				return true;
			break;
		}

		return false;
	}

	/**
	 * 插入后是否为合法结构
	 * 
	 * @param type 类型
	 */
	protected static boolean isInsertAllowed(int type, int amount, int index,
			int ld, int nodeIndex, int nodeCount) {
		// Unlike isMoveAllowed, any type not listed here rejects the insert.
		switch (type) {
		case 2:
		case 12:
		case 13:
		case 23:
		case 24:
		case 28:
		case 33:
		case 39:
		case 40:
		case 42:
		case 45:
		case 46:
		case 49:
		case 58:
		case 69:
		case 86:
		case 108:
		case 116:
		case 117:
		case 120:
		case 122:
		case 127:
			if (amount == 0 && ld == 0)
				return true;
			break;
		case 4:
			if (amount < 3)
				return true;
			break;
		case 8:
		case 11:
		case 15:
		case 22:
		case 25:
		case 26:
		case 30:
		case 34:
		case 51:
		case 52:
		case 54:
		case 57:
		case 62:
		case 131:
			if (amount == 0)
				return true;
			break;
		case 29:
		case 82:
		case 83:
		case 84:
		case 85:
		case 107:
			if (amount == 0 && nodeIndex == 0)
				return true;
			break;
		case 35:
		case 47:
			if (amount < 2)
				return true;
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
			return true;
		case 44:
			if (amount == 0 && ld == 0 && nodeIndex < 5)
				return true;
			break;
		case 53:
			if (nodeIndex < 3 && amount == 0 && (nodeIndex < 2 ? ld < 3 : ld < 1))
				return true;
			break;
		case 87:
			if (nodeIndex == 0 && amount < 2)
				return true;
			break;
		case 93:
		case 97:
			// For types 93 and 97, only amount <= 0 with a non-zero index is rejected. Every other
			// combination passes.
			if (amount <= 0 && index != 0)
				return false;
			return true;
		case 98:
			if (nodeIndex < 2 && amount == 0 && ld < 4)
				return true;
			break;
		case 99:
			if (amount == 0 && nodeIndex == 0 && ld < 5)
				return true;
			break;
		case 101:
			if (amount == 0 && ld == 0 && nodeIndex < 2)
				return true;
			break;
		case 106:
			if (amount == 0 && nodeIndex < 3)
				return true;
			break;
		}
		return false;
	}

	/**
	 * 删除后是否为合法结构
	 * 
	 * @param type 类型
	 */
	protected static boolean isDeleteAllowed(int type, int amount, int index,
			int ld, int nodeIndex, int nodeCount) {
		// As with inserts, unlisted types reject deletion.
		switch (type) {
		case 2:
		case 8:
		case 11:
		case 12:
		case 13:
		case 15:
		case 22:
		case 23:
		case 24:
		case 25:
		case 26:
		case 28:
		case 30:
		case 33:
		case 34:
		case 39:
		case 42:
		case 46:
		case 51:
		case 52:
		case 54:
		case 57:
		case 58:
		case 62:
		case 69:
		case 86:
		case 108:
		case 116:
		case 117:
		case 120:
		case 122:
		case 127:
		case 131:
			if (amount == 0 && ld == 0)
				return true;
			break;
		case 4:
			if (amount < 3)
				return true;
			break;
		case 29:
		case 82:
		case 83:
		case 84:
		case 85:
		case 99:
		case 107:
			if (amount == 0 && nodeIndex == 0 && ld == 0)
				return true;
			break;
		case 35:
		case 47:
			if (amount < 2)
				return true;
			break;
		case 36:
		case 88:
		case 90:
		case 91:
		case 92:
		case 94:
		case 95:
		case 96:
			return true;
		case 44:
			if (amount == 0 && ld == 0 && nodeIndex < 5)
				return true;
			break;
		case 53:
			if (nodeIndex < 3 && amount == 0 && ld == 0)
				return true;
			break;
		case 87:
			if (amount <= 1 && nodeIndex == 0 && ld == 0)
				return true;
			break;
		// Type 89 is separated from the unconditional group: deletion needs amount above 0.
		case 89:
			if (amount > 0)
				return true;
			break;
		case 93:
		case 97:
			if (amount <= 0 && index != 0)
				return false;
			return true;
		case 98:
			if (nodeIndex < 2 && amount == 0 && ld == 0)
				return true;
			break;
		case 101:
			if (amount == 0 && ld == 0 && nodeIndex < 2)
				return true;
			break;
		case 106:
			if (amount == 0 && ld == 0 && nodeIndex < 3)
				return true;
			break;
		}
		return false;
	}
}
