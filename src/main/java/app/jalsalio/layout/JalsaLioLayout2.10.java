package app.jalsalio.layout;

import app.editor.PaintSupport;
import app.jalsalio.edit.ActionList;
import app.jalsalio.layout.undo.AssistShapeWrapper;
import app.model.shape.JalsaLioNode;
import app.model.shape.JalsaLioShape;
import emo.doors.AttributeUtil;
import emo.doors.table.EditLog;
import emo.interfaces.graphics.IShapeMediator;
import emo.interfaces.graphics.ISolidObject;
import java.util.ArrayList;
import java.util.List;

public class JalsaLioLayout2 {

	/**
	 * 交换两个形状的辅助形状。<br>
	 * 交换辅助形状索引，leader。
	 */
	private static void swapAssists(ISolidObject a, ISolidObject b, ActionList q) {

		// Both shapes are recorded before either is changed, so that undo can restore their assist
		// indexes and leaders.
		q.f(new AssistShapeWrapper(a));
		q.f(new AssistShapeWrapper(b));

		// 交换连续性辅助形状索引。
		int c1 = a.getAssistCount(), c2 = b.getAssistCount();
		ISolidObject[] a1 = c1 > 0 ? a.getAssistObjects() : null, a2 = c2 > 0 ? b.getAssistObjects() : null;
		int[] i1 = c1 > 0 ? a.getAssist() : null, i2 = c2 > 0 ? b.getAssist() : null;
		if (c1 > 0) {
			// The array is cloned so the two shapes never share one index array that later edits
			// to either shape would change.
			b.setAssist(i1.clone());
			for (int k = 0; k < c1; k++)
				a1[k].setLeader(b.getColumnNumber());
		} else {
			b.setAssist(null);
		}

		if (c2 > 0) {
			a.setAssist(i2.clone());
			for (int k = 0; k < c2; k++)
				a2[k].setLeader(a.getColumnNumber());
		} else {
			a.setAssist(null);
		}
	}

	/**
	 * 类型规则：根据布局类型修改相邻两个形状的类型。<br>
	 * bi不为0时，只有分段类型（58）会修改。
	 */
	protected static void applyTypeRules(EditLog q, int type, int grpLastIndex, ISolidObject a, int ai, ISolidObject b, int bi) {
		// Only case 58 ignores bi. Every other case changes types only when bi is 0.
		switch (type) {
		case 30:
		case 54:
		case 68:
			if (bi == 0) {
				if (ai == grpLastIndex - 2
						|| (a == null && ai == grpLastIndex - 1)) {
					changeTypePair(q, b, a,
							type == 30 ? 79 : type == 68 ? 3 : 1,
							type == 54 ? 3 : 1);
				}
			}
			break;
		case 50:
			if (bi == 0) {
				if (ai == 0)
					changeTypePair(q, b, a, 15, 55);
			}
			break;
		case 58:
			{
				// Border types are taken for positions ai and ai + 1, so the pair shows where the
				// two shapes sit in the group.
				int at = LM.getBorderType(ai, grpLastIndex), bt = LM.getBorderType(ai + 1, grpLastIndex);
				changeTypePair(q, b == null ? null : b.getEmployeeObjects()[0], a == null ? null : a.getEmployeeObjects()[0], at, bt);
			}
			break;
		case 66:
		case 67:
			if (bi == 0) {
				if (ai == grpLastIndex - 3) {
					// 1、类型不同。
					int at = 700, bt = (type == 66) ? 704 : 13;
					changeTypePair(q, b == null ? null : b.getEmployeeObjects()[0], a == null ? null : a.getEmployeeObjects()[0], at, bt);
				}
			}
			break;
		case 69:
			if (bi == 0) {
				if (ai == 0) {
					int at = 732, bt = 733;
					changeTypePair(q, b, a, at, bt);
				}
			}
			break;
		case 71:
		case 104:
		case 118:
			if (bi == 0) {
				if (ai == 0) {
					int at = (type == 71 ? 68
							: (type == 104 ? 67 : 2)), bt = (type == 71 ? 67
							: type == 104 ? 68 : 3);
					changeTypePair(q, b == null ? null : b.getEmployeeObjects()[0], a == null ? null : a.getEmployeeObjects()[0], at, bt);
				}
			}
			break;
		default:
			break;
		}
	}

	private static void changeTypePair(EditLog q, ISolidObject b1, ISolidObject b2, int b1Type, int b2Type) {
		// A shape whose type was already changed through sm keeps that type. It is neither
		// recorded for undo nor changed here.
		if (b1 != null && !b1.isChangeShapeTypeSM()) { // sm修改。
			// The shape is recorded for undo before changeType so its old type can be restored.
			q.f(new AssistShapeWrapper(b1));
			b1.changeType(b1Type);
			b1.setShapeTypeSM(b1Type);
		}

		if (b2 != null && !b2.isChangeShapeTypeSM()) {
			q.f(new AssistShapeWrapper(b2));
			b2.changeType(b2Type);
			b2.setShapeTypeSM(b2Type);
		}
	}

	/** 只保留数据形状。 */
	protected static ISolidObject[] filterDataNodes(ISolidObject[] data) {
		if (data == null)
			return null;
		List<ISolidObject> result = new ArrayList<ISolidObject>();
		for (int i = 0, n = data.length; i < n; i++)
			if (data[i].getJalsaLio_NodeType() == 4
					&& data[i].getDataByPointer() != null)
				result.add(data[i]);
		// An input with no matching nodes gives an empty array. Null is returned only for a null
		// input.
		return result.toArray(new ISolidObject[0]);
	}

	
	/**
	 * 判断列号是否包含在集合中，{@link #filterAffected(int, IShapeMediator, ISolidObject[], JalsaLioShape, boolean)}使用。
	 */
	private static boolean containsColumn(int col, ISolidObject[] list) {
		// A null list counts as containing no columns.
		for (int i = 0, l = list == null ? 0 : list.length; i < l; i++)
			if (col == list[i].getColumnNumber())
				return true;
		return false;
	}

	/**
	 * 过滤多选操作的受影响形状。<br>
	 * 辅助形状由其leader（或targetObject）代替，同一leader只保留一个。
	 */
	@SuppressWarnings("unused")
	protected static ISolidObject[] filterAffected(int dragType, IShapeMediator sm, ISolidObject[] objs, JalsaLioShape owner, boolean isEdit) {

		if (objs == null)
			return null;
		int[] assists = !isEdit ? null : owner.getAssist();
		// 1、形状情况。
		int shapeType = owner.getJalsaLio_Type();
		boolean isFlow = (shapeType == 14 || shapeType == 53 || shapeType == 54 || shapeType == 64
				|| shapeType == 68 || shapeType == 70 || shapeType == 80 || shapeType == 100
				|| shapeType == 103 || shapeType == 104 || shapeType == 121);
		boolean isSSpring = (shapeType == 52);
		boolean isSymFX = (shapeType == 91 || shapeType == 90);
		int assistN = assists == null ? 0 : assists.length;
		// 2、标记每个形状的列号，不可用的标记为-1。
		int n = objs.length;
		ISolidObject[] tmp = new ISolidObject[n];
		int[] flags = new int[n];
		for (int so = 0; so < n; so++) {
			tmp[so] = objs[so];
			int nt = tmp[so].getJalsaLio_NodeType();
			int col = tmp[so].getColumnNumber();
			// 2.1 条目节点（类型4）。
			if (nt == 4)
				flags[so] = (dragType != 3 && tmp[so].getDataByPointer() == null) ? -1 : col;
			// 2.2 类型5以外的形状。
			else if (nt != 5) {
				// 2.3 辅助形状判断。
				for (int j = 0; j < assistN; j++)
					if (assists[j] == col) {
						flags[so] = -1;
						break;
					}
			}
		}
		// 3、确定结果形状。
		int count = 0;
		boolean f[] = new boolean[n];
		for (int so = 0; so < n; so++) {
			int nt = tmp[so].getJalsaLio_NodeType();
			if (nt == 4) {
				if (flags[so] != -1) {
					f[so] = true;
					count++;
				}
				continue;
			}
			if (flags[so] == -1)
				continue;
			ISolidObject leaderHolder = tmp[so].getLeaderObject();
			// A shape without a leader makes the whole selection unusable, so null is returned
			// instead of a partial result.
			if (leaderHolder == null)
				return null;
			Object sr = null;
			// 3.1 类型5的形状根据拖动类型处理。
			if (nt == 5) {
				if (dragType == 0) {
					flags[so] = -1;
					continue;
				}
				if (dragType == 1) {
					// With drag type 1, a type 5 shape counts only if it has a fill. Even then it
					// is dropped when its leader's column is already in tmp.
					if (PaintSupport.getFill(tmp[so].getCellObjectSheet().getBook().getSharedAttrLib(), tmp[so].getFillAttRow(),
							tmp[so].getPaintFillLib()) != null) {
						f[so] = !containsColumn(leaderHolder.getColumnNumber(), tmp);
						if (f[so])
							count++;
					}
					// The flag is set to -1 so this shape never claims a leader column in the
					// deduplication below.
					flags[so] = -1;
					continue;
				}
			}
			// 3.2 其它辅助形状根据targetObject直接比较。
			else {
				if ((isFlow && nt == 7) || (isSSpring && nt == 8)) {
					flags[so] = -1;
					continue;
				}
				ISolidObject target = tmp[so].getTargetObject();
				if (target != null)
					leaderHolder = isSymFX ? target.getLeaderObject() : target;
				else if (dragType != 4 && dragType != 5) {
					flags[so] = -1;
					continue;
				}
			}
			// 3.3 同一leader只保留一个。
			int col = leaderHolder.getColumnNumber();
			int j = 0;
			// The first shape that claims a leader column wins. Later shapes with the same leader
			// are dropped.
			for (; j < n; j++) {
				if (flags[j] == col)
					break;
			}
			boolean noAssist = (j == n);
			f[so] = noAssist;
			if (noAssist) {
				flags[so] = col;
				// The result holds the leader in place of the selected assist shape.
				tmp[so] = leaderHolder;
				count++;
			} else
				flags[so] = -1;
		}
		// Unlike filterDataNodes, this method never returns an empty array. When nothing is
		// selected it returns null.
		if (count < 1)
			return null;
		// 4、创建结果。
		ISolidObject[] determine = new ISolidObject[count];
		for (int so = 0, p = 0; so < n; so++)
			if (tmp[so] != null && f[so])
				determine[p++] = tmp[so];
		return determine;
	}

	// 枚举属性1～6的设置、清除和读取，未设置时读取结果为Integer.MAX_VALUE。

	public static void setOption1(ISolidObject oval

	, int paramEnumeration) {
		if (oval != null) {
			// oval must be a JalsaLioNode, or the cast fails. setAttribute returns a new array
			// that has to be stored back on the node.
			short[] st = AttributeUtil.setAttribute(((JalsaLioNode) oval).getAttributes(), 16639

			, paramEnumeration, false);
			((JalsaLioNode) oval).setAttributes(st);
		}
	}

	protected static void clearOption1(ISolidObject oval) {
		if (oval != null) {
			short[] st = AttributeUtil.removeAttribute(((JalsaLioNode) oval).getAttributes(), 16639);
			((JalsaLioNode) oval).setAttributes(st);
		}
	}
	
	protected static int getOption1(ISolidObject oval) {
		if (oval != null) {
			// Integer.MAX_VALUE means "not set". It is returned both for a null shape and for an
			// invalid attribute value.
			int h = AttributeUtil.getAttribute(((JalsaLioNode) oval).getAttributes(), 16639);
			if (AttributeUtil.isValid(h))
				return h;
		}
		return Integer.MAX_VALUE;
	}
	
	public static void setOption2(ISolidObject oval, int paramEnumeration) {
		if (oval != null) {
			short[] st = AttributeUtil.setAttribute(((JalsaLioNode) oval).getAttributes(), 16640, paramEnumeration, false);
			((JalsaLioNode) oval).setAttributes(st);
		}
	}
	
	protected static void clearOption2(ISolidObject oval) {
		if (oval != null) {
			short[] st = AttributeUtil.removeAttribute(((JalsaLioNode) oval).getAttributes(), 16640);
			((JalsaLioNode) oval).setAttributes(st);
		}
	}
	
	protected static int getOption2(ISolidObject oval) {
		if (oval != null) {
			int h = AttributeUtil.getAttribute(((JalsaLioNode) oval).getAttributes(), 16640);
			if (AttributeUtil.isValid(h))
				return h;
		}
		return Integer.MAX_VALUE;
	}

	public static void setOption3(ISolidObject oval

	, int paramEnumeration) {
	if (oval != null) {
	// Unlike the other setters, this one passes true as the last argument of setAttribute.
	short[] st = AttributeUtil.setAttribute(((JalsaLioNode) oval).getAttributes(), 16641
	, paramEnumeration, true);
	((JalsaLioNode) oval).setAttributes(st);
	}
	}

	
	protected static void clearOption3(ISolidObject oval) {
		if (oval != null) {
			short[] st = AttributeUtil.removeAttribute(((JalsaLioNode) oval).getAttributes(), 16641);
			((JalsaLioNode) oval).setAttributes(st);
		}
	}
	
	public static int getOption3(ISolidObject oval) {
		if (oval != null) {
			int h = AttributeUtil.getAttribute(((JalsaLioNode) oval).getAttributes(), 16641);
			if (AttributeUtil.isValid(h)) {
				return h;
			}
		}
		return Integer.MAX_VALUE;
	}
	
	public static void setOption4(ISolidObject oval, int paramEnumeration) {
		if (oval != null) {
			short[] st = AttributeUtil.setAttribute(((JalsaLioNode) oval)
					.getAttributes(), 16642, paramEnumeration, false);
			((JalsaLioNode) oval).setAttributes(st);
		}
	}
	
	protected static void clearOption4(ISolidObject oval) {
		if (oval != null) {
			short[] st = AttributeUtil.removeAttribute(((JalsaLioNode) oval).getAttributes(), 16642);
			((JalsaLioNode) oval).setAttributes(st);
		}
	}
	
	public static int getOption4(ISolidObject oval) {
		if (oval != null) {
			int h = AttributeUtil.getAttribute(((JalsaLioNode) oval).getAttributes(),
					16642);
			if (AttributeUtil.isValid(h))
				return h;
		}
		return Integer.MAX_VALUE;
	}
	

	
	public static void setOption5(ISolidObject oval, int paramEnumeration) {
		if (oval != null) {
			short[] st = AttributeUtil.setAttribute(((JalsaLioNode) oval).getAttributes(),
					16643, paramEnumeration, false);
			((JalsaLioNode) oval).setAttributes(st);
		}
	}
	
	protected static void clearOption5(ISolidObject oval) {
		if (oval != null) {
			short[] st = AttributeUtil.removeAttribute(((JalsaLioNode) oval).getAttributes(),
					16643);
			((JalsaLioNode) oval).setAttributes(st);
		}
	}
	
	protected static int getOption5(ISolidObject oval) {
		if (oval != null) {
			int h = AttributeUtil.getAttribute(((JalsaLioNode) oval).getAttributes(),
					16643);
			if (AttributeUtil.isValid(h))
				return h;
		}
		return Integer.MAX_VALUE;
	}

	public static void setOption6(ISolidObject oval, int paramEnumeration) {
		if (oval != null) {
			short[] st = AttributeUtil.setAttribute(((JalsaLioNode) oval).getAttributes()
					, 16644, paramEnumeration, false);
			((JalsaLioNode) oval).setAttributes(st);
		}
	}
	
	protected static void clearOption6(ISolidObject oval) {
		if (oval != null) {
			short[] st = AttributeUtil.removeAttribute(((JalsaLioNode) oval).getAttributes(),
					16644);
			((JalsaLioNode) oval).setAttributes(st);
		}
	}
	
	protected static int getOption6(ISolidObject oval) {
		if (oval != null) {
			int h = AttributeUtil.getAttribute(((JalsaLioNode) oval).getAttributes(),
					16644);
			if (AttributeUtil.isValid(h))
				return h;
		}
		return Integer.MAX_VALUE;
	}

	/**
	 * 将所有枚举取值设置为初始值。
	 */
	protected static void clearAllOptions(ISolidObject oval) {
		clearOption1(oval);
		clearOption2(oval);
		clearOption3(oval);
		clearOption4(oval);
		clearOption5(oval);
		clearOption6(oval);
	}
	
	
}
