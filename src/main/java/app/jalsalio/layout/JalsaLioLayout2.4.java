package app.jalsalio.layout;

import app.model.draw.AbstractShape;
import app.model.edit.ActionList;
import app.model.shape.JalsaLioNode;
import app.model.shape.JalsaLioShape;
import emo.doors.Item;
import emo.interfaces.graphics.IShapeMediator;
import emo.interfaces.graphics.ISolidObject;

public class JalsaLioLayout2
{


	/**
	 * 在当前节点下添加一个子节点，返回新添加的节点。
	 */
	protected static ISolidObject addNode(JalsaLioShape jalsalio,
			ISolidObject srcNode, boolean insertIfPossible, ActionList list,
			boolean beforeLeaderRelationshipSet, int type, IShapeMediator doc,
			JalsaLioEditor operator)
	{
		// Returns one of: the new node, a reused background node, an edited existing child,
		// srcNode when the call only checks permission, or null when nothing may be added.
		int style = jalsalio.getJalsaLio_Type();
		int prev = jalsalio.getColumnNumber();
		int ld = srcNode.getLeader();
		int curr = srcNode.getColumnNumber();
		// A node whose column equals the JalsaLio's own column gets no child here.
		if (curr == prev)
		{
			return null;
		}

		// 计算level
		int level = 0;
		ISolidObject root = srcNode.getLeaderObject();
		ISolidObject parent = null;
		// Walks the leader chain up from srcNode's leader until it reaches the JalsaLio itself.
		// level counts the hops, and parent ends as the ancestor directly under the JalsaLio.
		// Example: leader -> top node -> JalsaLio gives level 1 and parent = top node. When the
		// leader already is the JalsaLio, level stays 0 and parent stays null. The loop assumes
		// the chain reaches the JalsaLio's column.
		if (prev != ld)
		{
			ISolidObject node = root;
			int key = ld;
			while (key != prev)
			{
				parent = node;
				node = node.getLeaderObject();
				key = node.getColumnNumber();
				level++;
			}
		}
		ISolidObject[] allBros = root.getEmployeeObjects();
		ISolidObject[] bros = filterDataNodes(allBros);//得到兄弟节点
		int num = bros == null ? 0:bros.length; //兄弟数量
		
		int order = -1;
		for (int i = 0; i < num; i++)
		{
			if (curr == bros[i].getColumnNumber())
			{
				order = i;
				break;
			}
		}
		// index is srcNode's position among its data siblings. When srcNode sits deeper, it
		// becomes the position of its top-level ancestor among the JalsaLio's direct employees.
		int index = order;
		int[] clds = jalsalio.getEmployee(); //得到所有子节点
		int childNum = clds.length; //总子数
		if (parent != null)
		{
			for (int i = 0; i < childNum; i++)
			{
				if (parent.getColumnNumber() == clds[i])
				{
					index = i;
					break;
				}
			}
		}
		ISolidObject[] allChildren = srcNode.getEmployeeObjects();//得到当前节点的子节点
		ISolidObject[] children = filterDataNodes(allChildren);
		int childrenCount = children == null ? 0:children.length; //子节点数量
		
		//是否允许插入
		boolean allowInsertNode = !insertIfPossible || isInsertAllowed(style,
				level, order, childrenCount, index, childNum);
		
		// For style 87, manual adds at level 0 or 1 are refused once the tree is already two
		// levels deep.
		if (type == 0 && allowInsertNode && level <= 1
				&& style == 87)
		{
			if (maxDepth(jalsalio, 0) == 2)
			{
				allowInsertNode = false;
			}
		}
		// count includes non-data children, while childrenCount covers data children only; layer
		// offsets and array copies use count.
		int count = allChildren == null ? 0 : allChildren.length;
		boolean directionalForm = JalsaLioLayout.isDirectionalNode(style,
				count, childrenCount);
		if (allowInsertNode || directionalForm)
		{
			// Without an action list and an editor nothing is created: the call only reports
			// whether insertion is allowed.
			if (list != null && operator != null)
			{
				if (directionalForm)
				{
					// found starts at count to mean "no reusable background". Only a type-4 child
					// without a data pointer qualifies, and the first one wins. No node is created
					// on this path, and the returned node may be null.
					int found = count;
					for (int i = 0; i < count; i++)
					{
						int nt = allChildren[i].getJalsaLio_NodeType();
						if (nt == 4) //找到已存在的背景
						{
							if (allChildren[i].getDataByPointer() == null)
							{
								found = i;
								break;
							}
						}
					}
					ISolidObject bgNode = count == 0 ? null
							: (count != found ? allChildren[found] : null); //有就加上，没有拉倒
					operator.beginTextEdit(bgNode, list, false);
					JalsaLioEditor.updateJalsaLioLevel(style, bgNode, index,
							level + 1);
					return bgNode;
				}
				// nodeItems holds the existing child columns plus one slot for the new node.
				// arraycopy takes count entries from ch, so getEmployee must list at least as many
				// columns as getEmployeeObjects returns objects.
				int[] ch = srcNode.getEmployee();
				int chCount = count + 1;
				int[] nodeItems = new int[chCount];
				Item cs = jalsalio.getCellObjectSheet();
				int[] mastLib = doc.getActiveMasterLibs();
				ISolidObject added = null;
				int last = jalsalio.getLayer(srcNode);
				// Only manual adds (type 0) select the new node and readjust levels.
				boolean select = type == 0;
				switch (style)
				{
				case 2:
				case 5:
				case 9:
				case 10:
				case 13:
				case 14:
				case 24:
				case 28:
				case 39:
				case 40:
				case 44:
				case 45:
				case 49:
				case 58:
				case 101:
				{
					// oft is the slot the new node takes in the employee list: 0 puts it first, 1
					// second, 2 third. Example with count 3 and oft 2: ch[0] and ch[1] stay, the
					// new node goes to 2, and ch[2] moves to 3.
					int oft = 0;
					switch (style)
					{
					case 13:
						oft = 2;
						break;
					case 39:
					case 58:
						oft = 1;
						break;
					}
					// The new node goes right after srcNode's layer, except for style 10, which
					// takes srcNode's own layer.
					int offset = last + (style == 10 ? 0
							: 1);
					int sze = LayoutCalc.calcSize(style, 0, level + 1, 1);
					added = new JalsaLioNode(cs, 7,
							sze, mastLib, doc, 0);
					operator.addNodeAt(jalsalio, added, offset, list);
					if (count > 0)
					{
						if (oft == 0)
						{
							System.arraycopy(ch, 0, nodeItems, 1, count);
						} else
						{
							System.arraycopy(ch, 0, nodeItems, 0, oft);
							System.arraycopy(ch, oft, nodeItems, oft + 1, count
									- oft);
						}
					}
					// Styles 9 and 10 release the new node's data pointer.
					if (style == 9
							|| style == 10)
					{
						operator.releaseDataPointer(added);
					}
					nodeItems[oft] = added.getColumnNumber();
					added.setLeader(curr);
					operator.setEmployees(list, srcNode, nodeItems);
					JalsaLioEditor.updateJalsaLioLevel(style, added, index,
							level + 1);
				}
					break;
				case 4:
				case 35:
				{
					int sz = style == 4 ? 20
							: 3;
					int pos = operator.getDeepestLayer(jalsalio, srcNode) + 1;
					boolean noAssist = style == 4 && level == 2;
					added = new JalsaLioNode(cs, 7,
							1, mastLib, doc, 0);//创建一个节点
					operator.addNodeAt(jalsalio, added, pos, list);
					if (count > 0)
					{
						System.arraycopy(ch, 0, nodeItems, 0, count);//复制数组
					}
					added.setLeader(curr);//设置领导节点
					nodeItems[count] = added.getColumnNumber();
					ISolidObject assist = noAssist ? null
							: new JalsaLioNode(cs,
									1, sz, mastLib,
									doc, 0);
					if (assist != null)
					{
						operator.addNodeWithType(jalsalio, assist, pos + 1,
								list,7);
						assist.setLeader(nodeItems[count]);
						added.setAssist(new int[]
						{ assist.getColumnNumber() });
					}
					operator.setEmployees(list, srcNode, nodeItems);
					JalsaLioEditor.updateJalsaLioLevel(style, added, index,
							level + 1);
				}
					break;
				case 8:
				case 22:
				case 57:
				{
					int calcOffset = LayoutCalc.calcOffset(style, 0, 2, 0, index);
					int af = style == 22 ? 5
							: 7;
					// Each existing child occupies two layers, itself and its pre node, so the new
					// pair goes after all of them. Example: last 4, count 2 puts pre at 9 and the
					// new node at 10. A layer of -1 is passed on unchanged.
					int off = last == -1 ? -1 : last + 1 + 2 * count;
					ISolidObject pre = new JalsaLioNode(cs,
							1, calcOffset,
							mastLib, doc, 0);
					operator.addNodeWithType(jalsalio, pre, off, list,af);
					off = off == -1 ? -1 : off + 1;

					added = new JalsaLioNode(cs, 7,
							srcNode.getShapeType(), mastLib, doc, 0);
					operator.addNodeAt(jalsalio, added, off, list);
					if (count > 0)
					{
						System.arraycopy(ch, 0, nodeItems, 0, count);
					}
					nodeItems[count] = added.getColumnNumber();
					pre.setLeader(nodeItems[count]);
					added.setLeader(curr);
					added.setEmployee(new int[]
					{ pre.getColumnNumber() });
					operator.setEmployees(list, srcNode, nodeItems);
					JalsaLioEditor.updateJalsaLioLevel(style, added, index,
							level + 1);
				}
					break;

				case 11:
				case 12:
				case 15:
				case 23:
				case 29:
				case 30:
				case 36:
				case 46:
				case 51:
				case 85:
				case 98:
				case 106:
				case 114:
				case 116:
				case 117:
				case 120:
				case 122:
				case 127:
				{
					int size = LayoutCalc.calcSize(style, 0, level + 1, 1);
					added = new JalsaLioNode(cs, 7,
							size, mastLib, doc, 0);
					int idx = last;
					int offset;
					// 处理不同的添加规则
					if (style != 15 && style != 36 && style != 29
							&& style != 30 && style != 51 && style != 85
							&& style != 98 && style != 106)
					{
						offset = idx + (style == 127 ? 2 : style == 120 ? 1 : 0);
					} else
					{
						offset = idx + count + 1;
					}
					operator.addNodeAt(jalsalio, added, offset, list);
					if (count > 0)
					{
						System.arraycopy(ch, 0, nodeItems, 0, count);
					}
					// For 11 and 29, a first child added with type 2 has its data pointer
					// released.
					if ((style == 11
							|| style == 29) && count == 0
							&& type == 2)
					{
						operator.releaseDataPointer(added);
					}
					nodeItems[count] = added.getColumnNumber();
					added.setLeader(curr);
					operator.setEmployees(list, srcNode, nodeItems);
					JalsaLioEditor.updateJalsaLioLevel(style, added, index,
							level + 1);
				}
					break;

				case 25:
				case 54:
				case 62:
				case 131:
				{
					// When data children exist, no node is created: a paragraph goes into the last
					// data child and that child is returned.
					if (childrenCount > 0)
					{
						int lastIdx = childrenCount - 1;
						int offset = LayoutCalc.calcInsert(style, childNum, index,
								level + 2, 0, (JalsaLioNode) children[lastIdx],
								jalsalio.isLayoutFromLeftToRight());
						operator.insertParagraph(style, children[lastIdx], list,
								offset, index, level);
						JalsaLioLayout.adjustLevelNodes(jalsalio);
						return children[lastIdx];
					}
					int sze = LayoutCalc.calcSize(style, 0, level + 1, 1);
					added = new JalsaLioNode(cs, 7,
							sze, mastLib, doc, 0);
					int idx = last;
					int offset = idx + (style == 25 ? 8
							: (style == 62 ? 2
									: (style == 54 ? 1 : 0)));
					operator.addNodeAt(jalsalio, added, offset, list);
					// Style 54 puts the new node first in the employee list; the others append it.
					int sort = style == 54 ? 0
							: count;
					if (count > 0)
					{
						if (sort == 0)
						{
							System.arraycopy(ch, 0, nodeItems, 1, count);
						} else
						{
							System.arraycopy(ch, 0, nodeItems, 0, count);
						}
					}
					nodeItems[sort] = added.getColumnNumber();
					added.setLeader(curr);
					operator.setEmployees(list, srcNode, nodeItems);
					JalsaLioEditor.updateJalsaLioLevel(style, added, index,
							level + 1);
				}
					break;
				case 26:
				{
					// Expects at least one data child, since it always edits
					// children[childrenCount - 1].
					int lastIdx = childrenCount - 1;
					int offset = LayoutCalc.calcInsert(style, childNum, index,
							level + 2, 0, (JalsaLioNode) children[lastIdx],
							jalsalio.isLayoutFromLeftToRight());
					operator.insertParagraph(style, children[lastIdx], list,
							offset, index, level);
					return children[lastIdx];
				}
				case 33:
				{
					added = new JalsaLioNode(cs, 7, 1,
							mastLib, doc, 0);
					int offset = -1;
					// 取后面兄弟节点中第二个子节点的层作为插入位置
					for (int i = order + 1; i < num; i++)
					{
						ISolidObject[] list2 = allBros[i].getEmployeeObjects();
						if (list2.length > 1)
						{
							offset = jalsalio.getLayer(list2[1]);
							break;
						}
					}
					operator.addNodeAt(jalsalio, added, offset, list);
					if (count > 0)
					{
						System.arraycopy(ch, 0, nodeItems, 0, count);
					}
					nodeItems[count] = added.getColumnNumber();
					added.setLeader(curr);
					operator.setEmployees(list, srcNode, nodeItems);
					JalsaLioEditor.updateJalsaLioLevel(style, added, index,
							level + 1);
				}
					break;
				case 34:
				{
					int off = last == -1 ? -1 : last + 1 + 2 * count;
					ISolidObject assist = new JalsaLioNode(cs,
							1, 34, mastLib, doc, 0);
					operator.addNodeWithType(jalsalio, assist, off, list,8);
					added = new JalsaLioNode(cs, 7, 2,
							mastLib, doc, 0);
					operator.addNodeAt(jalsalio, added, off == -1 ? -1 : off + 1, list);
					if (count > 0)
					{
						System.arraycopy(ch, 0, nodeItems, 0, count);
					}
					nodeItems[count] = added.getColumnNumber();
					added.setLeader(curr);
					assist.setLeader(curr);
					assist.setEmployeeTarget(nodeItems[count]);
					operator.setEmployees(list, srcNode, nodeItems);
					JalsaLioEditor.updateJalsaLioLevel(style, added, index,
							level + 1);
				}
					break;
				case 47:
				{
					if (level == 1 && childrenCount > 0)
					{
						int lastIdx = childrenCount - 1;
						int offset = LayoutCalc.calcInsert(style, childNum, index,
								level + 2, 0, (JalsaLioNode) children[lastIdx],
								jalsalio.isLayoutFromLeftToRight());
						operator.insertParagraph(style, children[lastIdx], list,
								offset, index, level);
						return children[lastIdx];
					}
					// At level 1 the node goes right after srcNode; otherwise it goes past two
					// layers per earlier child. Example: level 0, last 2, count 3 puts the assist
					// at 7 and the new node at 8. Only level 0 gets an assist, placed before the
					// node.
					int pos = last + 1 + (level == 1 ? 0 : 2 * (count - 1));
					ISolidObject assist = level > 0 ? null
							: new JalsaLioNode(cs,
									1, 3, mastLib,
									doc, 0);
					if (assist != null)
					{
						operator.addNodeWithType(jalsalio, assist, pos,
								list,7);
						pos++;
					}
					added = new JalsaLioNode(cs, 7,
							1, mastLib, doc, 0);
					operator.addNodeAt(jalsalio, added, pos, list);
					if (count > 0)
					{
						System.arraycopy(ch, 0, nodeItems, 0, count);
					}
					added.setLeader(curr);
					nodeItems[count] = added.getColumnNumber();
					if (assist != null)
					{
						assist.setLeader(nodeItems[count]);
						added.setAssist(new int[]
						{ assist.getColumnNumber() });
					}
					operator.setEmployees(list, srcNode, nodeItems);
					JalsaLioEditor.updateJalsaLioLevel(style, added, index,
							level + 1);
				}
					break;
				case 52:
				{
					// Each existing child takes five layers, itself and four sub nodes. The four
					// type-8 nodes go to offset..offset+3, the new node to offset+4, and the four
					// become its employees.
					int offset = last + 1 + 5 * count;
					int[] locals = new int[4];
					ISolidObject[] list2 = new ISolidObject[4];
					for (int i = 0; i < 4; i++)
					{
						list2[i] = new JalsaLioNode(cs,
								1,
								20, mastLib,
								doc, 0);
						operator.addNodeWithType(jalsalio, list2[i], offset + i, list,8);
						locals[i] = list2[i].getColumnNumber();
					}
					added = new JalsaLioNode(cs, 7, 1,
							mastLib, doc, 0);
					operator.addNodeAt(jalsalio, added, offset + 4, list);
					if (count > 0)
					{
						System.arraycopy(ch, 0, nodeItems, 0, count);
					}
					nodeItems[count] = added.getColumnNumber();
					added.setLeader(curr);
					for (int i = 0; i < 4; i++)
					{
						list2[i].setLeader(nodeItems[count]);
					}
					operator.setEmployees(null, added, locals);
					operator.setEmployees(list, srcNode, nodeItems);
					JalsaLioEditor.updateJalsaLioLevel(style, added, index,
							level + 1);
				}
					break;
				case 53:
				{
					added = new JalsaLioNode(cs, 7, 3,
							mastLib, doc, 0);
					// Children take two layers each when srcNode is the first sibling, one
					// otherwise. Example: order 0, last 1, count 3 gives offset 8.
					int offset = last + 1 + (1 + (order == 0 ? 1 : 0)) * count;
					operator.addNodeAt(jalsalio, added, offset, list);
					if (count > 0)
					{
						System.arraycopy(ch, 0, nodeItems, 0, count);
					}
					nodeItems[count] = added.getColumnNumber();
					if (order == 0)
					{
						int mx = 0;
						// For the first sibling, count 0 or 3 gets two assists, count 1 gets one,
						// and any other count gets none.
						if(count != 0 && count != 3)
						{
							mx = count == 1 ? 1 : 0;
						}
						else
						{
							mx = 2;
						}
						int[] cust = new int[mx];
						for (int i = 0; i < mx; i++)
						{
							ISolidObject assist = new JalsaLioNode(cs,
									1,
									3,
									mastLib, doc, 0);
							operator.addNodeWithType(jalsalio, assist, offset + i,
									list,7);
							cust[i] = assist.getColumnNumber();
							assist.setLeader(nodeItems[count]);
						}
						added.setEmployee(cust);
					}
					added.setLeader(curr);
					operator.setEmployees(list, srcNode, nodeItems);
					JalsaLioEditor.updateJalsaLioLevel(style, added, index,
							level + 1);
				}
					break;
				case 69:
				{
					added = new JalsaLioNode(cs, 7, 2,
							mastLib, doc, 0);
					operator.addNodeAt(jalsalio, added, last == -1 ? -1 : last + 1, list);
					if (count > 0)
					{
						System.arraycopy(ch, 0, nodeItems, 1, count);
					}
					nodeItems[0] = added.getColumnNumber();
					added.setLeader(curr);
					operator.setEmployees(list, srcNode, nodeItems);
					JalsaLioEditor.updateJalsaLioLevel(style, added, index,
							level + 1);
				}
					break;
				case 82:
				{
					ISolidObject assist = new JalsaLioNode(cs,
							1, 742, mastLib, doc, 0);
					int sze = LayoutCalc.calcSize(style, 0, level + 1, 1);
					added = new JalsaLioNode(cs, 7,
							sze, mastLib, doc, 0);
					// The assist goes to layer count itself, not relative to srcNode, and the new
					// node to -1.
					operator.addNodeWithType(jalsalio, assist, count, list,7);
					operator.addNodeAt(jalsalio, added, -1, list);
					if (count > 0)
					{
						System.arraycopy(ch, 0, nodeItems, 0, count);
					}
					nodeItems[count] = added.getColumnNumber();
					added.setLeader(curr);
					added.setEmployee(new int[]
					{ assist.getColumnNumber() });
					assist.setLeader(nodeItems[count]);
					operator.setEmployees(list, srcNode, nodeItems);
					JalsaLioEditor.updateJalsaLioLevel(style, added, index,
							level + 1);
				}
					break;
				case 83:
				case 84:
				case 87:
				case 107:
				{
					boolean b1 = style == 83;
					int t = 13;
					if (style == 83 || style == 87)
					{
						t = 34;
					} else if (style == 107)
					{
						t = 66;
					}
					ISolidObject assist = new JalsaLioNode(cs,
							1, t, mastLib, doc, 0);
					int sze = LayoutCalc.calcSize(style, 0, level + 1, 1);
					added = new JalsaLioNode(cs, 7,
							sze, mastLib, doc, 0);
					// Both go just past srcNode's deepest layer, assist first. The assist hangs on
					// srcNode and targets the new node.
					int ind = operator.getDeepestLayer(jalsalio, srcNode);
					operator.addNodeWithType(jalsalio, assist, ind + 1, list,8);
					operator.addNodeAt(jalsalio, added, ind + 2, list);
					if (count > 0)
					{
						System.arraycopy(ch, 0, nodeItems, 0, count);
					}
					nodeItems[count] = added.getColumnNumber();
					added.setLeader(curr);
					assist.setLeader(curr);
					assist.setEmployeeTarget(nodeItems[count]);

					if (b1)
					{
						// Style 83 removes both arrowheads from the assist's shape. The cast
						// assumes the shape is an AbstractShape.
						AbstractShape developed = (AbstractShape) assist
								.getShapeByPointer();
						developed.setBeginArrowStyle(0);
						developed.setEndArrowStyle(0);
						developed.setEndArrowSize(7);
					}

					operator.setEmployees(list, srcNode, nodeItems);
					JalsaLioEditor.updateJalsaLioLevel(style, added, index,
							level + 1);
				}
					break;
				case 86:
				{
					int ind = -1;
					// 取前面兄弟节点中第一个子节点的层作为插入位置
					for (int i = order - 1; i >= 0; i--)
					{
						ISolidObject[] list2 = allBros[i].getEmployeeObjects();
						if (list2 != null && list2.length > 0)
						{
							ind = jalsalio.getLayer(list2[0]);
							break;
						}
					}
					int size = LayoutCalc.calcSize(style, 0, level + 1, 1);
					added = new JalsaLioNode(cs, 7,
							size, mastLib, doc, 0);
					// Falls back to layer 0 when no earlier sibling has children.
					operator.addNodeAt(jalsalio, added, ind != -1 ? ind + 1 : 0,
							list);
					if (count > 0)
					{
						System.arraycopy(ch, 0, nodeItems, 0, count);
					}
					nodeItems[count] = added.getColumnNumber();
					added.setLeader(curr);
					operator.setEmployees(list, srcNode, nodeItems);
					JalsaLioEditor.updateJalsaLioLevel(style, added, index,
							level + 1);
				}
					break;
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
				{
					// Style 89 adds a type-9 node at offset + 2. Style 90 gets two assists, 91 and
					// 92 get one, and the rest get none.
					int bg = style == 89 ? 1
							: 0;
					int assistCount = style == 90 ? 2
							: (style != 91 && style != 92 ? 0 : 1);
					boolean targetAssist = style == 91 || style == 90;
					// Layout: the connector goes at offset, assists from offset + 1, and the new
					// node at offset + 1 + assistCount. When children exist, offset is taken past
					// the deepest layer of the last child instead of srcNode's.
					int offset = last + (bg != 0 ? 2 : 1);
					if (count > 0)
					{
						System.arraycopy(ch, 0, nodeItems, 0, count);
						offset = operator.getDeepestLayer(jalsalio, allChildren[count - 1])
								+ (bg != 0 ? 2 : 1);
					}
					int shapeType = srcNode.getShapeType();
					ISolidObject assist = new JalsaLioNode(cs,
							1, 34, mastLib, doc, 0);
					operator.addNodeWithType(jalsalio, assist, offset,
							list,8);
					int[] assistItems = assistCount == 0 ? null : new int[assistCount];
					ISolidObject[] assists = operator.createAssistNodes(jalsalio, style,
							assistCount, list, cs, mastLib, offset + 1);
					added = new JalsaLioNode(cs, 7,
							shapeType, mastLib, doc, 0);
					operator.addNodeAt(jalsalio, added, offset + 1 + assistCount, list);
					int addedColumn = added.getColumnNumber();
					nodeItems[count] = addedColumn;
					added.setLeader(curr);
					assist.setNodeType(2);
					added.setNodeType(2);
					if (assistCount > 0 && assists != null)
					{
						for (int i = 0; i < assistCount; i++)
						{
							assists[i].setLeader(addedColumn);
							assistItems[i] = assists[i].getColumnNumber();
						}
						added.setAssist(assistItems);
					}
					// For 90 and 91 the connector runs from srcNode's first assist to the new
					// node's first assist, so srcNode must already have an assist.
					if (targetAssist)
					{
						assist.setLeader(srcNode.getAssist()[0]);
						assist.setEmployeeTarget(assistItems[0]);
					} else
					{
						assist.setLeader(curr);
						assist.setEmployeeTarget(addedColumn);
					}
					if ( bg != 0)
					{
						ISolidObject assist2 = new JalsaLioNode(cs,
								7, 1, mastLib, doc,
								0);
						operator.addNodeWithType(jalsalio, assist2, offset + 2, list,9);
						assist2.setLeader(addedColumn);
						added.setDuty(assist2.getColumnNumber());
					}
					operator.setEmployees(list, srcNode, nodeItems);
					JalsaLioEditor.updateJalsaLioLevel(style, added, index,
							level + 1);
					// Styles 93 and 97 keep the employee order as built.
					if (style != 93 && style != 97)
					{
						JalsaLioLayout.reorderAllEmployees(jalsalio, list,
								targetAssist);
					}
				}
					break;
				case 99:
				{
					int offset;
					// Skips srcNode and its assists when there are no children; otherwise it skips
					// the last child and its assists.
					if (count == 0)
					{
						offset = last + srcNode.getAssistCount() + 1;
					} else
					{
						offset = jalsalio.getLayer(allChildren[count - 1]) + 1
								+ allChildren[count - 1].getAssistCount();
					}
					added = new JalsaLioNode(cs, 7, 3,
							mastLib, doc, 0);
					operator.addNodeAt(jalsalio, added, offset, list);
					if (count > 0)
					{
						System.arraycopy(ch, 0, nodeItems, 0, count);
					}
					nodeItems[count] = added.getColumnNumber();
					added.setLeader(curr);
					int ct;
					// Assist count by sibling position: position 1 gets three, 0 and 4 get two, 2,
					// 3 and -1 get one, and anything past 4 gets none.
					if (order == 1)
					{
						ct = 3;
					} else
					{
						ct = (order == 0 || order == 4) ? 2
								: order > 4 ? 0 : 1;
					}

					int[] tra = new int[ct];
					for (int i = 0; i < ct; i++)
					{
						ISolidObject assist2 = new JalsaLioNode(cs,
								1, 3, mastLib, doc, 0);
						operator.addNodeWithType(jalsalio, assist2, offset + i + 1, list,6);
						tra[i] = assist2.getColumnNumber();
						assist2.setLeader(nodeItems[count]);
					}
					added.setAssist(tra);
					operator.setEmployees(list, srcNode, nodeItems);
					JalsaLioEditor.updateJalsaLioLevel(style, added, index,
							level + 1);
				}
					break;
				case 108:
				{
					int offset = last + 1;
					added = new JalsaLioNode(cs, 7, 1,
							mastLib, doc, 0);
					operator.addNodeAt(jalsalio, added, offset, list);
					if (count > 0)
					{
						System.arraycopy(ch, 0, nodeItems, 0, count);
					}
					added.setLeader(curr);
					nodeItems[count] = added.getColumnNumber();
					operator.setEmployees(list, srcNode, nodeItems);
					JalsaLioEditor.updateJalsaLioLevel(style, added, index,
							level + 1);
				}
					break;
				// Styles not listed create nothing, so the method returns null.
				default:
					break;
				}

				if (select && added != null)
				{
					doc.select(added, true, false, false);
				}

				// 手工添加节点，要更新层级
				if (added != null)
				{
					if (type == 0)
					{
						JalsaLioLayout.adjustLevelNodes(jalsalio);
					}
				}
				return added;

			} else
			{
				if (allowInsertNode)
				{
					return srcNode;
				} else
				{
					return null;
				}
			}
		} else
		{
			return null;
		}
	}

}
