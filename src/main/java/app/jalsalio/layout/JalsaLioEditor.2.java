package app.jalsalio.layout;

import app.jalsalio.model.JalsaLioNode;
import app.model.shape.JalsaLioShape;
import app.jalsalio.shape.ArrowShape;
import emo.doors.Item;
import emo.doors.table.EditLog;
import emo.interfaces.graphics.IShapeMediator;
import emo.interfaces.graphics.ISolidObject;
import java.util.ArrayList;

public class JalsaLioEditor implements LayoutListener, LayoutCallback
{
    private IShapeMediator mediator;

    /**
     * Builds the node graph for one layout under the JalsaLio shape. Every top-level node takes
     * the shape's column number as its leader, and the shape gets its employee and assist lists
     * through one final setEmployeesAndAssists call that passes editLog. The per-node setEmployees
     * and setEmployeesAndAssists calls pass null instead of editLog. A non-null tree overrides
     * nodeCount for the top-level count, and each tree child's own child count drives the
     * sub-nodes. With no tree, nodeCount > 0 suppresses most default children, and several layouts
     * also treat nodeCount < 0 differently from 0 when deciding placeholders. Layout numbers with
     * no case add nothing.
     */
    private void buildLayoutNodes(int layoutFolder, JalsaLioShape shape, EditLog editLog, int nodeCount, LayoutTree tree)
    {
        Item symbolSet = shape.getCellObjectSheet();
        int[] layouts = mediator.getActiveMasterLibs();
        int parentId = shape.getColumnNumber();
        Object firstObj = null;
        ISolidObject accent = null;
        Object secondObj = null;
        // nodeCount 为正数时表示指定节点数，否则取布局默认值；有树时以树的子节点数为准
        int count = nodeCount > 0 ? nodeCount : LayoutCalc.getDefaultNodeCount(layoutFolder);
        if (tree != null)
        {
            count = tree.getChildCount();
        }
        // The assist count is derived from the final node count, so it is taken after any override
        // from the tree.
        int aCount = LayoutCalc.getAssistCount(layoutFolder, count);

        switch (layoutFolder)
        {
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
            case 111:
            case 112:
            {
                int[] assistIds = null;
                if (aCount > 0)
                {
                    // 有辅助节点
                    int[] assist = shape.getAssist();
                    // Stored assists are reused only when their number equals the expected assist
                    // count. Otherwise new ones are created.
                    if (assist != null && assist.length == aCount)
                    {
                        assistIds = assist;
                    }
                    else if (layoutFolder == 101)
                    {
                        // Layout 101 builds its assists from fixed shape types by position, and
                        // the id order follows the creation order.
                        assistIds = new int[aCount];
                        assistIds[0] = createShapeOfType(shape, editLog, symbolSet, layouts, 722).getColumnNumber();
                        assistIds[1] = createShapeOfType(shape, editLog, symbolSet, layouts, 20).getColumnNumber();
                    }
                    else if (layoutFolder == 102)
                    {
                        // Layout 102 builds four assists from fixed shape types. Positions 0 and 2
                        // share a type, and each id goes into its own slot.
                        assistIds = new int[aCount];
                        assistIds[0] = createShapeOfType(shape, editLog, symbolSet, layouts, 1).getColumnNumber();
                        assistIds[1] = createShapeOfType(shape, editLog, symbolSet, layouts, 11).getColumnNumber();
                        assistIds[2] = createShapeOfType(shape, editLog, symbolSet, layouts, 1).getColumnNumber();
                        assistIds[3] = createShapeOfType(shape, editLog, symbolSet, layouts, 20).getColumnNumber();
                    }
                    else
                    {
                        ISolidObject assistObj = createShape(shape, editLog, symbolSet, layouts);
                        assistIds = new int[] { assistObj.getColumnNumber() };
                    }
                }

                int[] nodes = new int[count];
                boolean hasDefaultChild = layoutFolder == 5 || layoutFolder == 28 || layoutFolder == 44 || layoutFolder == 101;
                boolean childFromTree = hasDefaultChild || layoutFolder == 45 || layoutFolder == 49 || layoutFolder == 116 || layoutFolder == 117;
                int subType = LayoutCalc.getNodeShapeType(layoutFolder, 0, 1, count);
                for (int i = 0; i < count; i++)
                {
                    int topType = LayoutCalc.getNodeShapeType(layoutFolder, i, 0, count);
                    ISolidObject top = new JalsaLioNode(symbolSet, 7, topType, layouts, mediator, 0);
                    addNode(shape, top, editLog);
                    nodes[i] = top.getColumnNumber();
                    top.setLeader(parentId);

                    // Default children come only from the four layouts in hasDefaultChild, and
                    // only when no explicit node count is given. For layouts in childFromTree, a
                    // tree then decides per node instead.
                    boolean hasChild = nodeCount <= 0 && hasDefaultChild;
                    if (tree != null && childFromTree)
                    {
                        // The cast and getChildAt(i) rely on count having been taken from
                        // tree.getChildCount(), so index i always exists.
                        hasChild = ((LayoutNode) tree.getChildAt(i)).getChildCount() > 0;
                    }
                    if (hasChild)
                    {
                        ISolidObject sub = new JalsaLioNode(symbolSet, 7, subType, layouts, mediator, 0);
                        addNode(shape, sub, editLog);
                        sub.setLeader(nodes[i]);
                        setEmployees(null, top, new int[] { sub.getColumnNumber() });
                    }
                }

                setEmployeesAndAssists(editLog, shape, nodes, assistIds);
                break;
            }
            case 2:
            {
                int[] nodes = new int[count];
                int type = LayoutCalc.getNodeShapeType(layoutFolder, 0, 0, count);
                for (int i = 0; i < count; i++)
                {
                    ISolidObject top = new JalsaLioNode(symbolSet, 7, type, layouts, mediator, 0);
                    addNode(shape, top, editLog);
                    nodes[i] = top.getColumnNumber();
                    top.setLeader(parentId);

                    int childNum = nodeCount > 0 ? 0 : 1;
                    if (tree != null)
                    {
                        childNum = ((LayoutNode) tree.getChildAt(i)).getChildCount() > 0 ? 1 : 0;
                    }
                    // The last slot always holds the shape object, and slot 0 holds the sub only
                    // when one exists.
                    int[] subIds = new int[childNum + 1];
                    if (childNum > 0)
                    {
                        ISolidObject sub = new JalsaLioNode(symbolSet, 7, 1, layouts, mediator, 0);
                        addNode(shape, sub, editLog);
                        sub.setLeader(nodes[i]);
                        subIds[0] = sub.getColumnNumber();
                    }
                    ISolidObject shapeObj = new JalsaLioNode(symbolSet, 1, type, layouts, mediator, 0);
                    addNodeOfType(shape, shapeObj, editLog, 6);
                    shapeObj.setLeader(nodes[i]);
                    subIds[childNum] = shapeObj.getColumnNumber();
                    setEmployees(null, top, subIds);
                }

                setEmployeesAndAssists(editLog, shape, nodes, null);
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
                int[] nodes = new int[count];
                int[] assistIds = null;
                if (aCount == 1)
                {
                    int[] assist = shape.getAssist();
                    if (assist != null && assist.length == aCount)
                    {
                        assistIds = assist;
                    }
                    else
                    {
                        ISolidObject assistObj = createShape(shape, editLog, symbolSet, layouts);
                        assistIds = new int[] { assistObj.getColumnNumber() };
                    }
                }

                int type = LayoutCalc.getNodeShapeType(layoutFolder, 0, 0, count);
                for (int i = 0; i < count; i++)
                {
                    ISolidObject text = createShapeVariant(shape, editLog, symbolSet, layouts, i, -1);
                    ISolidObject top = new JalsaLioNode(symbolSet, 7, type, layouts, mediator, 0);
                    addNode(shape, top, editLog);
                    nodes[i] = top.getColumnNumber();
                    top.setLeader(parentId);
                    text.setLeader(nodes[i]);
                    setEmployees(null, top, new int[] { text.getColumnNumber() });
                }

                setEmployeesAndAssists(editLog, shape, nodes, assistIds);
                break;
            }
            case 4:
            {
                int[] nodes = new int[count];
                for (int i = 0; i < count; i++)
                {
                    ISolidObject assistObj = new JalsaLioNode(symbolSet, 1, 20, layouts, mediator, 0);
                    addNodeOfType(shape, assistObj, editLog, 7);
                    ISolidObject top = new JalsaLioNode(symbolSet, 7, 1, layouts, mediator, 0);
                    addNode(shape, top, editLog);
                    nodes[i] = top.getColumnNumber();
                    assistObj.setLeader(nodes[i]);
                    top.setLeader(parentId);

                    int childNum = nodeCount > 0 ? 0 : 3;
                    LayoutNode node = tree == null ? null : (LayoutNode) tree.getChildAt(i);
                    if (node != null)
                    {
                        childNum = node.getChildCount();
                    }
                    top.setAssist(new int[] { assistObj.getColumnNumber() });
                    // Child building starts at level 1, with this top as leader and its tree child
                    // driving the counts.
                    buildChildLevelWithAssist(shape, top, 1, childNum, editLog, symbolSet, layouts, node, 20, 3);
                }

                setEmployeesAndAssists(editLog, shape, nodes, null);
                break;
            }
            case 6:
            case 7:
            case 23:
            case 24:
            case 26:
            case 46:
            {
                int[] nodes = new int[count];
                int topType = LayoutCalc.getNodeShapeType(layoutFolder, 0, 0, count);
                int subType = LayoutCalc.getNodeShapeType(layoutFolder, 0, 1, count);
                for (int i = 0; i < count; i++)
                {
                    ISolidObject top = new JalsaLioNode(symbolSet, 7, topType, layouts, mediator, 0);
                    int childNum = nodeCount > 0 ? 0 : 1;
                    // A placeholder sub is used unless the layout is 23, or unless nodeCount is
                    // negative and the layout is not 6. With nodeCount 0 this means a placeholder
                    // sub under every top except for layout 23. A tree child that has children
                    // always gets a real sub instead.
                    boolean placeholder = !(nodeCount < 0 && layoutFolder != 6 || layoutFolder == 23);
                    if (tree != null && ((LayoutNode) tree.getChildAt(i)).getChildCount() > 0)
                    {
                        childNum = 1;
                        placeholder = false;
                    }

                    ISolidObject sub;
                    // A sub is skipped only when it is neither a placeholder nor a real child. So
                    // with nodeCount > 0, most layouts here still get a placeholder sub.
                    if (!placeholder && childNum <= 0)
                    {
                        sub = null;
                    }
                    else
                    {
                        sub = new JalsaLioNode(symbolSet, 7, subType, layouts, mediator, 0);
                        if (placeholder)
                        {
                            markPlaceholder(sub);
                        }
                    }

                    // Layouts 7 and 24 add the top before its sub, and the others add the sub
                    // first. The add order sets the order of the shape's children.
                    if (layoutFolder != 7 && layoutFolder != 24)
                    {
                        if (sub != null)
                        {
                            addNode(shape, sub, editLog);
                        }
                        addNode(shape, top, editLog);
                    }
                    else
                    {
                        addNode(shape, top, editLog);
                        addNode(shape, sub, editLog);
                    }
                    nodes[i] = top.getColumnNumber();
                    top.setLeader(parentId);
                    if (sub != null)
                    {
                        sub.setLeader(nodes[i]);
                        setEmployees(null, top, new int[] { sub.getColumnNumber() });
                    }
                }

                setEmployeesAndAssists(editLog, shape, nodes, null);
                break;
            }
            case 8:
            {
                int[] nodes = new int[count];
                for (int i = 0; i < count; i++)
                {
                    ISolidObject[] assistObjs = new ISolidObject[2];
                    int[] assistIds = new int[2];
                    for (int j = 0; j < 2; j++)
                    {
                        assistObjs[j] = new JalsaLioNode(symbolSet, 1, 1, layouts, mediator, 0);
                        addNodeOfType(shape, assistObjs[j], editLog, 7);
                        assistIds[j] = assistObjs[j].getColumnNumber();
                    }
                    ISolidObject top = new JalsaLioNode(symbolSet, 7, 1, layouts, mediator, 0);
                    addNode(shape, top, editLog);
                    nodes[i] = top.getColumnNumber();
                    top.setLeader(parentId);
                    for (int j = 0; j < 2; j++)
                    {
                        assistObjs[j].setLeader(nodes[i]);
                    }

                    int childNum = nodeCount > 0 ? 0 : 3;
                    if (tree != null)
                    {
                        childNum = ((LayoutNode) tree.getChildAt(i)).getChildCount();
                    }
                    int[] childIds = new int[childNum];
                    ISolidObject[] children = new ISolidObject[childNum];
                    for (int j = 0; j < childNum; j++)
                    {
                        ISolidObject mark = new JalsaLioNode(symbolSet, 1, 1, layouts, mediator, 0);
                        addNodeOfType(shape, mark, editLog, 7);
                        children[j] = new JalsaLioNode(symbolSet, 7, 1, layouts, mediator, 0);
                        addNode(shape, children[j], editLog);
                        childIds[j] = children[j].getColumnNumber();
                        children[j].setEmployee(new int[] { mark.getColumnNumber() });
                        children[j].setLeader(nodes[i]);
                        mark.setLeader(childIds[j]);
                    }
                    // With no children, null is passed for the employee list. The two assist marks
                    // are always set.
                    setEmployeesAndAssists(null, top, childNum < 1 ? null : childIds, assistIds);
                }

                setEmployeesAndAssists(editLog, shape, nodes, null);
                break;
            }
            case 9:
            case 10:
            case 40:
            {
                int[] nodes = new int[count];
                int topType = LayoutCalc.getNodeShapeType(layoutFolder, 0, 0, count);
                // Layout 10 adds the sub before the top, and the others add the top first.
                boolean subFirst = layoutFolder == 10;
                boolean useVariant = layoutFolder != 40;
                int subType = LayoutCalc.getNodeShapeType(layoutFolder, 0, 1, count);
                for (int i = 0; i < count; i++)
                {
                    ISolidObject top = new JalsaLioNode(symbolSet, 7, topType, layouts, mediator, 0);
                    ISolidObject sub = new JalsaLioNode(symbolSet, 7, subType, layouts, mediator, 0);
                    // The sub is always created here. It is a placeholder unless nodeCount is
                    // negative and the layout is not 10, or unless the tree child has children.
                    boolean placeholder = !(nodeCount < 0 && layoutFolder != 10);
                    if (tree != null && ((LayoutNode) tree.getChildAt(i)).getChildCount() > 0)
                    {
                        placeholder = false;
                    }
                    if (placeholder)
                    {
                        markPlaceholder(sub);
                    }
                    if (!subFirst)
                    {
                        addNode(shape, top, editLog);
                        addNode(shape, sub, editLog);
                    }
                    else
                    {
                        addNode(shape, sub, editLog);
                        addNode(shape, top, editLog);
                    }
                    nodes[i] = top.getColumnNumber();
                    top.setLeader(parentId);
                    sub.setLeader(nodes[i]);

                    ISolidObject text;
                    if (useVariant)
                    {
                        text = createShapeVariant(shape, editLog, symbolSet, layouts, i, -1);
                    }
                    else
                    {
                        text = new JalsaLioNode(symbolSet, 1, 13, layouts, mediator, 0);
                        addNodeOfType(shape, text, editLog, 7);
                    }
                    text.setLeader(nodes[i]);
                    setEmployees(null, top, new int[] { sub.getColumnNumber(), text.getColumnNumber() });
                }

                setEmployeesAndAssists(editLog, shape, nodes, null);
                break;
            }
            case 11:
            {
                int[] nodes = new int[count];
                for (int i = 0; i < count; i++)
                {
                    int childNum = nodeCount > 0 ? 1 : 2;
                    // Without a tree, nodeCount >= 0 makes all children placeholders.
                    boolean placeholder = nodeCount >= 0;
                    if (tree != null)
                    {
                        LayoutNode node = (LayoutNode) tree.getChildAt(i);
                        // Every top keeps at least one child. When the tree child has none, that
                        // child stays a placeholder if nodeCount >= 0.
                        childNum = Math.max(1, node.getChildCount());
                        if (node.getChildCount() > 0)
                        {
                            placeholder = false;
                        }
                    }
                    int[] childIds = new int[childNum];
                    ISolidObject[] children = new ISolidObject[childNum];
                    for (int j = 0; j < childNum; j++)
                    {
                        children[j] = new JalsaLioNode(symbolSet, 7, 1, layouts, mediator, 0);
                        addNode(shape, children[j], editLog);
                        childIds[j] = children[j].getColumnNumber();
                        if (placeholder)
                        {
                            markPlaceholder(children[j]);
                        }
                    }
                    ISolidObject top = new JalsaLioNode(symbolSet, 7, 3, layouts, mediator, 0);
                    addNode(shape, top, editLog);
                    nodes[i] = top.getColumnNumber();
                    top.setLeader(parentId);
                    for (int j = 0; j < childNum; j++)
                    {
                        children[j].setLeader(nodes[i]);
                    }
                    setEmployees(null, top, childIds);
                }

                setEmployeesAndAssists(editLog, shape, nodes, null);
                break;
            }
            case 12:
            case 13:
            {
                int[] nodes = new int[count];
                // The two fixed marks differ by layout, and they take slots 0 and 1 ahead of the
                // optional sub.
                int[] assistTypes = layoutFolder == 12 ? new int[] { 3, 710 } : new int[] { 710, 709 };
                for (int i = 0; i < count; i++)
                {
                    int childNum = nodeCount > 0 ? 0 : 1;
                    if (tree != null)
                    {
                        childNum = ((LayoutNode) tree.getChildAt(i)).getChildCount() > 0 ? 1 : 0;
                    }
                    int total = childNum + 2;
                    int[] subIds = new int[total];
                    ISolidObject[] subs = new ISolidObject[total];
                    for (int j = 0; j < 2; j++)
                    {
                        subs[j] = new JalsaLioNode(symbolSet, 1, assistTypes[j], layouts, mediator, 0);
                        addNodeOfType(shape, subs[j], editLog, 7);
                        subIds[j] = subs[j].getColumnNumber();
                    }
                    if (childNum > 0)
                    {
                        subs[2] = new JalsaLioNode(symbolSet, 7, 1, layouts, mediator, 0);
                    }
                    ISolidObject top = new JalsaLioNode(symbolSet, 7, 1, layouts, mediator, 0);
                    top.setLeader(parentId);
                    // Layout 12 adds the sub before the top, and 13 adds it after. Either way
                    // subIds[2] is filled only once the sub is added.
                    if (layoutFolder == 12)
                    {
                        if (childNum > 0)
                        {
                            addNode(shape, subs[2], editLog);
                            subIds[2] = subs[2].getColumnNumber();
                        }
                        addNode(shape, top, editLog);
                    }
                    else
                    {
                        addNode(shape, top, editLog);
                        if (childNum > 0)
                        {
                            addNode(shape, subs[2], editLog);
                            subIds[2] = subs[2].getColumnNumber();
                        }
                    }
                    nodes[i] = top.getColumnNumber();
                    for (int j = 0; j < total; j++)
                    {
                        subs[j].setLeader(nodes[i]);
                    }
                    setEmployees(null, top, subIds);
                }

                setEmployeesAndAssists(editLog, shape, nodes, null);
                break;
            }
            case 14:
            {
                int[] nodes = new int[count];
                ISolidObject[] tops = new ISolidObject[count];
                ISolidObject[] subs = new ISolidObject[count];
                for (int i = 0; i < count; i++)
                {
                    tops[i] = new JalsaLioNode(symbolSet, 7, 2, layouts, mediator, 0);
                    addNode(shape, tops[i], editLog);
                    nodes[i] = tops[i].getColumnNumber();
                    tops[i].setLeader(parentId);

                    int childNum = nodeCount > 0 ? 0 : 1;
                    if (tree != null)
                    {
                        childNum = ((LayoutNode) tree.getChildAt(i)).getChildCount() > 0 ? 1 : 0;
                    }
                    if (childNum > 0)
                    {
                        subs[i] = new JalsaLioNode(symbolSet, 7, 2, layouts, mediator, 0);
                        addNode(shape, subs[i], editLog);
                        subs[i].setLeader(nodes[i]);
                    }
                    // The arrow for the previous top is made on this iteration. Its employee list
                    // is set once, with that top's sub first when present and the arrow last.
                    if (i > 0)
                    {
                        ISolidObject arrow = new JalsaLioNode(symbolSet, 1, 127, layouts, mediator, 0);
                        addNodeOfType(shape, arrow, editLog, 7);
                        arrow.setLeader(nodes[i - 1]);
                        int[] ids = subs[i - 1] == null ? new int[] { arrow.getColumnNumber() }
                                : new int[] { subs[i - 1].getColumnNumber(), arrow.getColumnNumber() };
                        setEmployees(null, tops[i - 1], ids);
                    }
                    // The last top gets its arrow in the same pass, so every top ends with exactly
                    // one arrow. With count 1, only this branch runs.
                    if (i == count - 1)
                    {
                        ISolidObject arrow = new JalsaLioNode(symbolSet, 1, 127, layouts, mediator, 0);
                        addNodeOfType(shape, arrow, editLog, 7);
                        arrow.setLeader(nodes[i]);
                        int[] ids = subs[i] == null ? new int[] { arrow.getColumnNumber() }
                                : new int[] { subs[i].getColumnNumber(), arrow.getColumnNumber() };
                        setEmployees(null, tops[i], ids);
                    }
                }

                setEmployeesAndAssists(editLog, shape, nodes, null);
                break;
            }
            case 15:
            case 29:
            case 51:
            case 85:
            case 106:
            {
                int[] nodes = new int[count];
                boolean atLeastOne = layoutFolder == 29;
                int type = LayoutCalc.getNodeShapeType(layoutFolder, 0, 0, count);
                for (int i = 0; i < count; i++)
                {
                    ISolidObject top = new JalsaLioNode(symbolSet, 7, type, layouts, mediator, 0);
                    addNode(shape, top, editLog);
                    nodes[i] = top.getColumnNumber();
                    top.setLeader(parentId);

                    // Default child counts when nodeCount is not positive are 3 for layout 29, 4
                    // for 85 and 2 for the others. With nodeCount > 0, only layout 29 keeps one
                    // child.
                    int childNum = nodeCount > 0 ? (atLeastOne ? 1 : 0) : (atLeastOne ? 3 : layoutFolder == 85 ? 4 : 2);
                    // Only layout 29 uses placeholders, and only while nodeCount >= 0. A tree
                    // child with children clears it.
                    boolean placeholder = layoutFolder == 29 && nodeCount >= 0;
                    if (tree != null)
                    {
                        childNum = ((LayoutNode) tree.getChildAt(i)).getChildCount();
                        if (placeholder && childNum > 0)
                        {
                            placeholder = false;
                        }
                        if (atLeastOne)
                        {
                            // Layout 29 always keeps at least one child per top, even when the
                            // tree child is empty.
                            childNum = Math.max(1, childNum);
                        }
                    }
                    int[] childIds = new int[childNum];
                    for (int j = 0; j < childNum; j++)
                    {
                        ISolidObject sub = new JalsaLioNode(symbolSet, 7, type, layouts, mediator, 0);
                        addNode(shape, sub, editLog);
                        childIds[j] = sub.getColumnNumber();
                        sub.setLeader(nodes[i]);
                        if (placeholder)
                        {
                            markPlaceholder(sub);
                        }
                    }
                    // A top with no children keeps its employees unset.
                    if (childNum > 0)
                    {
                        setEmployees(null, top, childIds);
                    }
                }

                int[] assistIds = null;
                if (layoutFolder == 29)
                {
                    int[] assist = shape.getAssist();
                    if (assist != null && assist.length == aCount)
                    {
                        assistIds = assist;
                    }
                    else
                    {
                        ISolidObject assistObj = createShape(shape, editLog, symbolSet, layouts);
                        assistIds = new int[] { assistObj.getColumnNumber() };
                    }
                }

                setEmployeesAndAssists(editLog, shape, nodes, assistIds);
                break;
            }
            case 17:
            case 18:
            case 19:
            case 20:
            case 21:
            case 128:
            {
                int[] nodes = new int[count];
                int[] assistIds = null;
                int type = LayoutCalc.getNodeShapeType(layoutFolder, 0, 0, count);
                for (int i = 0; i < count; i++)
                {
                    ISolidObject top = new JalsaLioNode(symbolSet, 7, type, layouts, mediator, 0);
                    addNode(shape, top, editLog);
                    ISolidObject text = createShapeVariant(shape, editLog, symbolSet, layouts, i, -1);
                    nodes[i] = top.getColumnNumber();
                    top.setLeader(parentId);
                    text.setLeader(nodes[i]);
                    setEmployees(null, top, new int[] { text.getColumnNumber() });
                }

                if (layoutFolder == 17)
                {
                    int[] assist = shape.getAssist();
                    // aCount is compared by absolute value here, so a negative assist count from
                    // LayoutCalc still matches the stored assists.
                    if (assist != null && assist.length == Math.abs(aCount))
                    {
                        int length = shape.getDirectChild().length;
                        // The reused assist is moved to the last direct-child position. The new
                        // tops were added before it, so without this move it would sit ahead of
                        // them.
                        editLog.addEdit(shape.createMoveEdit(shape.getAssistObjects()[0], true, length - 1));
                        assistIds = assist;
                    }
                    else
                    {
                        ISolidObject assistObj = createShape(shape, editLog, symbolSet, layouts);
                        assistIds = new int[] { assistObj.getColumnNumber() };
                    }
                }

                setEmployeesAndAssists(editLog, shape, nodes, assistIds);
                break;
            }
            case 22:
            case 57:
            {
                boolean useVariant = layoutFolder == 22;
                int[] nodes = new int[count];
                for (int i = 0; i < count; i++)
                {
                    ISolidObject top = new JalsaLioNode(symbolSet, 7, 2, layouts, mediator, 0);
                    addNode(shape, top, editLog);
                    nodes[i] = top.getColumnNumber();
                    top.setLeader(parentId);

                    int childNum = nodeCount > 0 ? 0 : 2;
                    if (tree != null)
                    {
                        childNum = ((LayoutNode) tree.getChildAt(i)).getChildCount();
                    }
                    int[] childIds = new int[childNum];
                    for (int j = 0; j < childNum; j++)
                    {
                        ISolidObject text;
                        if (useVariant)
                        {
                            text = createShapeVariant(shape, editLog, symbolSet, layouts, i, -1);
                        }
                        else
                        {
                            text = new JalsaLioNode(symbolSet, 1, 13, layouts, mediator, 0);
                            addNodeOfType(shape, text, editLog, 7);
                        }
                        ISolidObject sub = new JalsaLioNode(symbolSet, 7, 2, layouts, mediator, 0);
                        addNode(shape, sub, editLog);
                        childIds[j] = sub.getColumnNumber();
                        sub.setLeader(nodes[i]);
                        text.setLeader(childIds[j]);
                        setEmployees(null, sub, new int[] { text.getColumnNumber() });
                    }
                    setEmployees(null, top, childNum < 1 ? null : childIds);
                }

                setEmployeesAndAssists(editLog, shape, nodes, null);
                break;
            }
            case 25:
            {
                int[] nodes = new int[count];
                for (int i = 0; i < count; i++)
                {
                    ISolidObject top = new JalsaLioNode(symbolSet, 7, 1, layouts, mediator, 0);
                    addNode(shape, top, editLog);
                    nodes[i] = top.getColumnNumber();
                    top.setLeader(parentId);

                    int childNum = nodeCount > 0 ? 0 : 1;
                    if (tree != null)
                    {
                        childNum = ((LayoutNode) tree.getChildAt(i)).getChildCount() > 0 ? 1 : 0;
                    }
                    int[] subIds = new int[7 + childNum];
                    for (int j = 0; j < 7; j++)
                    {
                        ISolidObject mark = new JalsaLioNode(symbolSet, 1, 55, layouts, mediator, 0);
                        addNodeOfType(shape, mark, editLog, 7);
                        mark.setLeader(nodes[i]);
                        subIds[j] = mark.getColumnNumber();
                    }
                    if (childNum > 0)
                    {
                        ISolidObject sub = new JalsaLioNode(symbolSet, 7, 1, layouts, mediator, 0);
                        addNode(shape, sub, editLog);
                        subIds[7] = sub.getColumnNumber();
                        sub.setLeader(nodes[i]);
                    }
                    setEmployees(null, top, subIds);
                }

                setEmployeesAndAssists(editLog, shape, nodes, null);
                break;
            }
            case 30:
            {
                int[] nodes = new int[count];
                // Tops are added last-first, while nodes[i] keeps the forward order that is passed
                // to the shape.
                for (int i = count - 1; i >= 0; i--)
                {
                    int type = LayoutCalc.getNodeShapeType(layoutFolder, i, 0, count);
                    ISolidObject top = new JalsaLioNode(symbolSet, 7, type, layouts, mediator, 0);
                    addNode(shape, top, editLog);
                    nodes[i] = top.getColumnNumber();
                    top.setLeader(parentId);

                    int childNum = nodeCount > 0 ? 0 : 2;
                    if (tree != null)
                    {
                        childNum = ((LayoutNode) tree.getChildAt(i)).getChildCount();
                    }
                    int[] childIds = new int[childNum];
                    for (int j = 0; j < childNum; j++)
                    {
                        ISolidObject sub = new JalsaLioNode(symbolSet, 7, 1, layouts, mediator, 0);
                        addNode(shape, sub, editLog);
                        childIds[j] = sub.getColumnNumber();
                        sub.setLeader(nodes[i]);
                    }
                    if (childNum > 0)
                    {
                        setEmployees(null, top, childIds);
                    }
                }

                setEmployeesAndAssists(editLog, shape, nodes, null);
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
                int[] nodes = new int[count];
                int[] assistIds = null;
                // Layout 75 uses object kind 8, layouts 31 and 104 use 7, and the rest of this
                // case use 6.
                int objKind = layoutFolder == 75 ? 8 : layoutFolder != 31 && layoutFolder != 103 && layoutFolder != 104 ? 6 : 7;
                if (aCount > 0)
                {
                    int[] assist = shape.getAssist();
                    if (assist != null && assist.length == aCount)
                    {
                        assistIds = assist;
                    }
                    else
                    {
                        ISolidObject assistObj = createShape(shape, editLog, symbolSet, layouts);
                        assistIds = new int[] { assistObj.getColumnNumber() };
                    }
                }

                int type = LayoutCalc.getNodeShapeType(layoutFolder, 0, 0, count);
                for (int i = 0; i < count; i++)
                {
                    int subType = LayoutCalc.getAccessoryShapeType(layoutFolder, i, 1, 0, count);
                    ISolidObject top = new JalsaLioNode(symbolSet, 7, type, layouts, mediator, 0);
                    addNode(shape, top, editLog);
                    nodes[i] = top.getColumnNumber();
                    top.setLeader(parentId);
                    ISolidObject sub = new JalsaLioNode(symbolSet, 1, subType, layouts, mediator, 0);
                    addNodeOfType(shape, sub, editLog, objKind);
                    sub.setLeader(nodes[i]);
                    setEmployees(null, top, new int[] { sub.getColumnNumber() });
                }

                setEmployeesAndAssists(editLog, shape, nodes, assistIds);
                break;
            }
            case 33:
            {
                int[] nodes = new int[count];
                ISolidObject[] tops = new ISolidObject[count];
                ISolidObject[] marks = new ISolidObject[count];
                for (int i = 0; i < count; i++)
                {
                    marks[i] = new JalsaLioNode(symbolSet, 1, 709, layouts, mediator, 0);
                    addNodeOfType(shape, marks[i], editLog, 7);
                    tops[i] = new JalsaLioNode(symbolSet, 7, 1, layouts, mediator, 0);
                    addNode(shape, tops[i], editLog);
                    nodes[i] = tops[i].getColumnNumber();
                    tops[i].setLeader(parentId);
                    marks[i].setLeader(nodes[i]);
                }
                for (int i = 0; i < count; i++)
                {
                    int childNum = nodeCount > 0 ? 0 : 2;
                    if (tree != null)
                    {
                        childNum = ((LayoutNode) tree.getChildAt(i)).getChildCount() > 0 ? 1 : 0;
                    }
                    if (childNum > 0)
                    {
                        ISolidObject sub = new JalsaLioNode(symbolSet, 7, 1, layouts, mediator, 0);
                        addNode(shape, sub, editLog);
                        sub.setLeader(nodes[i]);
                        setEmployees(null, tops[i], new int[] { marks[i].getColumnNumber(), sub.getColumnNumber() });
                    }
                    else
                    {
                        setEmployees(null, tops[i], new int[] { marks[i].getColumnNumber() });
                    }
                }

                setEmployeesAndAssists(editLog, shape, nodes, null);
                break;
            }
            case 34:
            {
                int[] nodes = new int[count];
                for (int i = 0; i < count; i++)
                {
                    ISolidObject top = new JalsaLioNode(symbolSet, 7, 2, layouts, mediator, 0);
                    addNode(shape, top, editLog);
                    nodes[i] = top.getColumnNumber();
                    top.setLeader(parentId);

                    int childNum = nodeCount > 0 ? 0 : 2;
                    if (tree != null)
                    {
                        childNum = ((LayoutNode) tree.getChildAt(i)).getChildCount();
                    }
                    int[] childIds = new int[childNum];
                    for (int j = 0; j < childNum; j++)
                    {
                        ISolidObject line = new JalsaLioNode(symbolSet, 1, 34, layouts, mediator, 0);
                        addNodeOfType(shape, line, editLog, 8);
                        ISolidObject sub = new JalsaLioNode(symbolSet, 7, 2, layouts, mediator, 0);
                        addNode(shape, sub, editLog);
                        childIds[j] = sub.getColumnNumber();
                        sub.setLeader(nodes[i]);
                        line.setLeader(nodes[i]);
                        // Each line is led by the top and targets one child, which ties each
                        // connector to its child.
                        line.setEmployeeTarget(childIds[j]);
                    }
                    setEmployees(null, top, childIds);
                }

                setEmployeesAndAssists(editLog, shape, nodes, null);
                break;
            }
            case 35:
            {
                int[] nodes = new int[count];
                int topType = 1;
                for (int i = 0; i < count; i++)
                {
                    ISolidObject firstMark = new JalsaLioNode(symbolSet, 1, 3, layouts, mediator, 0);
                    addNodeOfType(shape, firstMark, editLog, 7);
                    ISolidObject secondMark = new JalsaLioNode(symbolSet, 1, 3, layouts, mediator, 0);
                    addNodeOfType(shape, secondMark, editLog, 7);
                    ISolidObject top = new JalsaLioNode(symbolSet, 7, topType, layouts, mediator, 0);
                    addNode(shape, top, editLog);
                    nodes[i] = top.getColumnNumber();
                    top.setLeader(parentId);
                    firstMark.setLeader(nodes[i]);
                    secondMark.setLeader(nodes[i]);

                    int childNum = nodeCount > 0 ? 0 : 2;
                    LayoutNode node = null;
                    if (tree != null)
                    {
                        node = (LayoutNode) tree.getChildAt(i);
                        childNum = node.getChildCount();
                    }
                    // Assists are stored with the second mark first.
                    top.setAssist(new int[] { secondMark.getColumnNumber(), firstMark.getColumnNumber() });
                    buildChildLevelWithAssist(shape, top, 1, childNum, editLog, symbolSet, layouts, node, 3, 2);
                }

                setEmployeesAndAssists(editLog, shape, nodes, null);
                break;
            }
            case 36:
            {
                int[] nodes = new int[count];
                for (int i = 0; i < count; i++)
                {
                    ISolidObject top = new JalsaLioNode(symbolSet, 7, 2, layouts, mediator, 0);
                    addNode(shape, top, editLog);
                    nodes[i] = top.getColumnNumber();
                    top.setLeader(parentId);

                    int childNum = nodeCount > 0 ? 0 : 2;
                    LayoutNode node = tree == null ? null : (LayoutNode) tree.getChildAt(i);
                    if (node != null)
                    {
                        childNum = node.getChildCount();
                    }
                    buildNestedChildLevel(shape, top, 1, childNum, editLog, symbolSet, layouts, node);
                }

                setEmployeesAndAssists(editLog, shape, nodes, null);
                break;
            }
            case 38:
            case 41:
            {
                int[] nodes = new int[count];
                boolean useVariant = layoutFolder == 41;
                int type = LayoutCalc.getNodeShapeType(layoutFolder, 0, 0, count);
                for (int i = 0; i < count; i++)
                {
                    ISolidObject text;
                    if (useVariant)
                    {
                        text = createShapeVariant(shape, editLog, symbolSet, layouts, i, -1);
                    }
                    else
                    {
                        text = new JalsaLioNode(symbolSet, 1, 714, layouts, mediator, 0);
                        addNodeOfType(shape, text, editLog, 7);
                    }
                    ISolidObject top = new JalsaLioNode(symbolSet, 7, type, layouts, mediator, 0);
                    addNode(shape, top, editLog);
                    nodes[i] = top.getColumnNumber();
                    top.setLeader(parentId);
                    text.setLeader(nodes[i]);
                    // The variant layout uses mark type 13, and the other uses 5.
                    ISolidObject mark = new JalsaLioNode(symbolSet, 1, useVariant ? 13 : 5, layouts, mediator, 0);
                    addNodeOfType(shape, mark, editLog, 7);
                    mark.setLeader(nodes[i]);
                    setEmployees(null, top, new int[] { text.getColumnNumber(), mark.getColumnNumber() });
                }

                setEmployeesAndAssists(editLog, shape, nodes, null);
                break;
            }
            case 39:
            case 58:
            {
                int[] nodes = new int[count];
                boolean hasDefaultChild = layoutFolder == 39;
                int type = LayoutCalc.getNodeShapeType(layoutFolder, 0, 0, count);
                for (int i = 0; i < count; i++)
                {
                    int markType = LayoutCalc.getAccessoryShapeType(layoutFolder, i, 1, 0, count);
                    ISolidObject mark = new JalsaLioNode(symbolSet, 1, markType, layouts, mediator, 0);
                    addNodeOfType(shape, mark, editLog, 7);
                    ISolidObject top = new JalsaLioNode(symbolSet, 7, type, layouts, mediator, 0);
                    addNode(shape, top, editLog);
                    nodes[i] = top.getColumnNumber();
                    top.setLeader(parentId);

                    // Only layout 39 gets a default child, and only when no explicit node count is
                    // given.
                    int childNum = nodeCount <= 0 && hasDefaultChild ? 1 : 0;
                    if (tree != null)
                    {
                        childNum = ((LayoutNode) tree.getChildAt(i)).getChildCount() > 0 ? 1 : 0;
                    }
                    int markNum = mark == null ? 0 : 1;
                    // Each mark is always created above, so markNum is 1 and the mark always takes
                    // slot 0, ahead of the optional sub.
                    int[] subIds = new int[childNum + markNum];
                    mark.setLeader(nodes[i]);
                    subIds[0] = mark.getColumnNumber();
                    if (childNum > 0)
                    {
                        ISolidObject sub = new JalsaLioNode(symbolSet, 7, 1, layouts, mediator, 0);
                        addNode(shape, sub, editLog);
                        sub.setLeader(nodes[i]);
                        subIds[markNum] = sub.getColumnNumber();
                    }
                    setEmployees(null, top, subIds);
                }

                setEmployeesAndAssists(editLog, shape, nodes, null);
                break;
            }
            case 42:
            {
                int[] nodes = new int[count];
                for (int i = 0; i < count; i++)
                {
                    ISolidObject mark = new JalsaLioNode(symbolSet, 1, 741, layouts, mediator, 0);
                    addNodeOfType(shape, mark, editLog, 7);
                    ISolidObject sub = new JalsaLioNode(symbolSet, 7, 2, layouts, mediator, 0);
                    addNode(shape, sub, editLog);
                    // With negative nodeCount the sub is real; otherwise it stays a placeholder
                    // unless the tree child has children.
                    boolean placeholder = nodeCount >= 0;
                    if (tree != null && ((LayoutNode) tree.getChildAt(i)).getChildCount() > 0)
                    {
                        placeholder = false;
                    }
                    if (placeholder)
                    {
                        markPlaceholder(sub);
                    }
                    ISolidObject top = new JalsaLioNode(symbolSet, 7, 2, layouts, mediator, 0);
                    addNode(shape, top, editLog);
                    nodes[i] = top.getColumnNumber();
                    top.setLeader(parentId);
                    sub.setLeader(nodes[i]);
                    mark.setLeader(nodes[i]);
                    setEmployees(null, top, new int[] { mark.getColumnNumber(), sub.getColumnNumber() });
                }

                setEmployeesAndAssists(editLog, shape, nodes, null);
                break;
            }
            case 47:
            {
                int[] nodes = new int[count];
                for (int i = 0; i < count; i++)
                {
                    ISolidObject mark = new JalsaLioNode(symbolSet, 1, 23, layouts, mediator, 0);
                    addNodeOfType(shape, mark, editLog, 7);
                    ISolidObject top = new JalsaLioNode(symbolSet, 7, 1, layouts, mediator, 0);
                    addNode(shape, top, editLog);
                    nodes[i] = top.getColumnNumber();
                    top.setLeader(parentId);

                    int childNum = nodeCount > 0 ? 0 : 2;
                    if (tree != null)
                    {
                        childNum = ((LayoutNode) tree.getChildAt(i)).getChildCount();
                    }
                    mark.setLeader(nodes[i]);
                    int[] childIds = new int[childNum];
                    for (int j = 0; j < childNum; j++)
                    {
                        ISolidObject childMark = new JalsaLioNode(symbolSet, 1, 3, layouts, mediator, 0);
                        addNodeOfType(shape, childMark, editLog, 7);
                        ISolidObject sub = new JalsaLioNode(symbolSet, 7, 1, layouts, mediator, 0);
                        addNode(shape, sub, editLog);
                        childIds[j] = sub.getColumnNumber();
                        sub.setAssist(new int[] { childMark.getColumnNumber() });
                        sub.setLeader(nodes[i]);
                        childMark.setLeader(childIds[j]);

                        // Grandchildren are created only from a tree, never by default.
                        int grandNum = 0;
                        if (tree != null)
                        {
                            // Only one grandchild is made however many the tree node holds. This
                            // relies on childNum coming from the tree, so child j exists.
                            grandNum = ((LayoutNode) tree.getChildAt(i).getChildAt(j)).getChildCount() > 0 ? 1 : 0;
                        }
                        // With no grandchildren, null is passed as the employee list rather than
                        // an empty array.
                        int[] grandIds = grandNum == 0 ? null : new int[grandNum];
                        for (int k = 0; k < grandNum; k++)
                        {
                            ISolidObject grand = new JalsaLioNode(symbolSet, 7, 1, layouts, mediator, 0);
                            addNode(shape, grand, editLog);
                            grandIds[k] = grand.getColumnNumber();
                            grand.setLeader(childIds[j]);
                        }
                        setEmployees(null, sub, grandIds);
                    }
                    setEmployeesAndAssists(null, top, childIds, new int[] { mark.getColumnNumber() });
                }

                setEmployeesAndAssists(editLog, shape, nodes, null);
                break;
            }
            case 52:
            {
                int[] nodes = new int[count];
                for (int i = 0; i < count; i++)
                {
                    ISolidObject top = new JalsaLioNode(symbolSet, 7, 3, layouts, mediator, 0);
                    addNode(shape, top, editLog);
                    nodes[i] = top.getColumnNumber();
                    top.setLeader(parentId);

                    // By default only the first top gets children, two of them.
                    int childNum = nodeCount > 0 ? 0 : i == 0 ? 2 : 0;
                    if (tree != null)
                    {
                        childNum = ((LayoutNode) tree.getChildAt(i)).getChildCount();
                    }
                    int[] childIds = new int[childNum];
                    for (int j = 0; j < childNum; j++)
                    {
                        int[] markIds = new int[4];
                        ISolidObject[] marks = new ISolidObject[4];
                        for (int k = 0; k < 4; k++)
                        {
                            marks[k] = new JalsaLioNode(symbolSet, 1, 20, layouts, mediator, 0);
                            addNodeOfType(shape, marks[k], editLog, 8);
                            markIds[k] = marks[k].getColumnNumber();
                        }
                        ISolidObject sub = new JalsaLioNode(symbolSet, 7, 1, layouts, mediator, 0);
                        addNode(shape, sub, editLog);
                        childIds[j] = sub.getColumnNumber();
                        sub.setLeader(nodes[i]);
                        for (int k = 0; k < 4; k++)
                        {
                            marks[k].setLeader(childIds[j]);
                        }
                        setEmployees(null, sub, markIds);
                    }
                    if (childNum > 0)
                    {
                        setEmployees(null, top, childIds);
                    }
                }

                setEmployeesAndAssists(editLog, shape, nodes, null);
                break;
            }
            case 53:
            {
                int[] nodes = new int[count];
                for (int i = 0; i < count; i++)
                {
                    ISolidObject top = new JalsaLioNode(symbolSet, 7, 1, layouts, mediator, 0);
                    addNode(shape, top, editLog);
                    nodes[i] = top.getColumnNumber();
                    top.setLeader(parentId);

                    // Only the first two tops carry assist marks, two each.
                    int markNum = i < 2 ? 2 : 0;
                    if (markNum > 0)
                    {
                        int[] markIds = new int[markNum];
                        ISolidObject[] marks = new ISolidObject[markNum];
                        for (int j = 0; j < markNum; j++)
                        {
                            marks[j] = new JalsaLioNode(symbolSet, 1, 742, layouts, mediator, 0);
                            addNodeOfType(shape, marks[j], editLog, 8);
                            markIds[j] = marks[j].getColumnNumber();
                            marks[j].setLeader(nodes[i]);
                        }
                        top.setAssist(markIds);
                    }

                    // The default children taper by position. Top 0 gets 3, top 1 gets 2, top 2
                    // gets 1, and later tops get none. nodeCount > 0 gives none at all.
                    int childNum = nodeCount > 0 ? 0 : i < 3 ? 3 - i : 0;
                    if (tree != null)
                    {
                        childNum = ((LayoutNode) tree.getChildAt(i)).getChildCount();
                        // From the third top on, a tree child with any children is capped at a
                        // single sub-node.
                        if (i > 1 && childNum > 0)
                        {
                            childNum = 1;
                        }
                    }
                    int[] childIds = new int[childNum];
                    for (int j = 0; j < childNum; j++)
                    {
                        // Only children of the first top get grandchild marks: child 0 gets 2,
                        // child 1 gets 1, child 2 gets none and child 3 gets 2. Children of every
                        // later top get none.
                        int grandNum = i > 0 ? 0 : j != 0 && j != 3 ? j == 1 ? 1 : 0 : 2;
                        int[] grandIds = grandNum == 0 ? null : new int[grandNum];
                        ISolidObject[] grands = grandNum == 0 ? null : new ISolidObject[grandIds.length];
                        for (int k = 0; k < grandNum; k++)
                        {
                            grands[k] = new JalsaLioNode(symbolSet, 1, 3, layouts, mediator, 0);
                            addNodeOfType(shape, grands[k], editLog, 7);
                            grandIds[k] = grands[k].getColumnNumber();
                        }
                        ISolidObject sub = new JalsaLioNode(symbolSet, 7, 3, layouts, mediator, 0);
                        addNode(shape, sub, editLog);
                        childIds[j] = sub.getColumnNumber();
                        sub.setLeader(nodes[i]);
                        if (grandNum > 0)
                        {
                            for (int k = 0; k < grandNum; k++)
                            {
                                grands[k].setLeader(childIds[j]);
                            }
                            setEmployees(null, sub, grandIds);
                        }
                    }
                    if (childNum > 0)
                    {
                        setEmployees(null, top, childIds);
                    }
                }

                setEmployeesAndAssists(editLog, shape, nodes, null);
                // This layout gets an extra layout pass once all employees and assists are
                // attached, so it must run after the final setEmployeesAndAssists.
                JalsaLioLayout.adjustLayout(shape, editLog);
                break;
            }
            case 54:
            {
                int[] nodes = new int[count];
                for (int i = 0; i < count; i++)
                {
                    int type = LayoutCalc.getNodeShapeType(layoutFolder, i, 0, count);
                    ISolidObject top = new JalsaLioNode(symbolSet, 7, type, layouts, mediator, 0);
                    addNode(shape, top, editLog);
                    nodes[i] = top.getColumnNumber();
                    top.setLeader(parentId);

                    int childNum = nodeCount > 0 ? 0 : 1;
                    if (tree != null)
                    {
                        childNum = ((LayoutNode) tree.getChildAt(i)).getChildCount() > 0 ? 1 : 0;
                    }
                    int[] subIds = new int[childNum + 1];
                    if (childNum > 0)
                    {
                        ISolidObject sub = new JalsaLioNode(symbolSet, 7, 1, layouts, mediator, 0);
                        addNode(shape, sub, editLog);
                        sub.setLeader(nodes[i]);
                        subIds[0] = sub.getColumnNumber();
                    }
                    // Only the first top gets marks, 18 of them, and they are attached as assists.
                    int markNum = i == 0 ? 18 : 0;
                    int[] markIds = markNum == 0 ? null : new int[markNum];
                    for (int j = 0; j < markNum; j++)
                    {
                        ISolidObject mark = new JalsaLioNode(symbolSet, 1, 3, layouts, mediator, 0);
                        addNodeOfType(shape, mark, editLog, 6);
                        mark.setLeader(nodes[i]);
                        markIds[j] = mark.getColumnNumber();
                    }
                    ISolidObject last = new JalsaLioNode(symbolSet, 1, 55, layouts, mediator, 0);
                    addNodeOfType(shape, last, editLog, 7);
                    last.setLeader(nodes[i]);
                    // The trailing mark always takes the last slot, after the optional sub.
                    subIds[childNum] = last.getColumnNumber();
                    setEmployeesAndAssists(null, top, subIds, markIds);
                }

                setEmployeesAndAssists(editLog, shape, nodes, null);
                break;
            }
            case 56:
            case 80:
            case 103:
            {
                int[] nodes = new int[count];
                ISolidObject[] tops = new ISolidObject[count];
                int type = LayoutCalc.getNodeShapeType(layoutFolder, 0, 0, count);
                int markType = LayoutCalc.getAccessoryShapeType(layoutFolder, 0, 1, 0, count);
                // Layout 56 uses object kind 6, and 80 and 103 use 7.
                int objKind = layoutFolder == 56 ? 6 : 7;
                for (int i = 0; i < count; i++)
                {
                    tops[i] = new JalsaLioNode(symbolSet, 7, type, layouts, mediator, 0);
                    addNode(shape, tops[i], editLog);
                    nodes[i] = tops[i].getColumnNumber();
                    tops[i].setLeader(parentId);
                }
                for (int i = 0; i < count; i++)
                {
                    ISolidObject mark = new JalsaLioNode(symbolSet, 1, markType, layouts, mediator, 0);
                    // The marks are created only after every top exists, so they follow all tops
                    // in child order.
                    addNodeOfType(shape, mark, editLog, objKind);
                    mark.setLeader(nodes[i]);
                    setEmployees(null, tops[i], new int[] { mark.getColumnNumber() });
                }

                setEmployeesAndAssists(editLog, shape, nodes, null);
                break;
            }
            case 60:
            case 76:
            case 77:
            {
                int[] nodes = new int[count];
                int type = LayoutCalc.getNodeShapeType(layoutFolder, 0, 0, count);
                int lineType = layoutFolder == 60 ? 34 : 743;
                ISolidObject[] tops = new ISolidObject[count];
                // The lines are kept so that the second loop can point each one at the next top.
                ISolidObject[] lines = new ISolidObject[count];
                for (int i = 0; i < count; i++)
                {
                    tops[i] = new JalsaLioNode(symbolSet, 7, type, layouts, mediator, 0);
                    addNode(shape, tops[i], editLog);
                    nodes[i] = tops[i].getColumnNumber();
                    tops[i].setLeader(parentId);
                    lines[i] = new JalsaLioNode(symbolSet, 1, lineType, layouts, mediator, 0);
                    addNodeOfType(shape, lines[i], editLog, 8);
                    lines[i].setLeader(nodes[i]);
                    setEmployees(null, tops[i], new int[] { lines[i].getColumnNumber() });
                }
                // 连线首尾相接，最后一个指向第一个
                for (int i = 0; i < count; i++)
                {
                    ISolidObject line = lines[i];
                    if (layoutFolder != 77)
                    {
                        // Line nodes are expected to be backed by ArrowShape, or this cast throws.
                        // Layout 77 keeps the default arrow styling.
                        ArrowShape arrow = (ArrowShape) line.getShapeByPointer();
                        arrow.setBeginArrowStyle(0);
                        arrow.setEndArrowStyle(2);
                        arrow.setEndArrowSize(7);
                    }
                    // The last line points back to the first top. With count 1 the single line
                    // targets its own top.
                    if (i == count - 1)
                    {
                        line.setEmployeeTarget(tops[0].getColumnNumber());
                    }
                    else
                    {
                        line.setEmployeeTarget(tops[i + 1].getColumnNumber());
                    }
                }

                setEmployeesAndAssists(editLog, shape, nodes, null);
                break;
            }
            case 61:
            case 63:
            case 71:
            {
                int[] nodes = new int[count];
                int[] assistIds = null;
                if (aCount == 1)
                {
                    int[] assist = shape.getAssist();
                    if (assist != null && assist.length == aCount)
                    {
                        assistIds = assist;
                    }
                    else
                    {
                        ISolidObject assistObj = createShape(shape, editLog, symbolSet, layouts);
                        assistIds = new int[] { assistObj.getColumnNumber() };
                    }
                }

                // Layout 61 uses object kind 6, and 63 and 71 use 7.
                int objKind = layoutFolder != 61 ? 7 : 6;
                for (int i = 0; i < count; i++)
                {
                    int type = LayoutCalc.getNodeShapeType(layoutFolder, i, 0, count);
                    int markType = LayoutCalc.getAccessoryShapeType(layoutFolder, i, 1, 0, count);
                    ISolidObject mark = new JalsaLioNode(symbolSet, 1, markType, layouts, mediator, 0);
                    addNodeOfType(shape, mark, editLog, objKind);
                    ISolidObject top = new JalsaLioNode(symbolSet, 7, type, layouts, mediator, 0);
                    addNode(shape, top, editLog);
                    nodes[i] = top.getColumnNumber();
                    top.setLeader(parentId);
                    mark.setLeader(nodes[i]);
                    setEmployees(null, top, new int[] { mark.getColumnNumber() });
                }

                setEmployeesAndAssists(editLog, shape, nodes, assistIds);
                break;
            }
            case 62:
            case 127:
            {
                // The assist count depends only on the node count for layout 62, and 127 never
                // gets assists. Worked values: count 1 or 2 gives 10, 3 gives 12, 4 gives 13, 5
                // gives 15, 6 gives 17, and 7 or more gives 18. Existing assists are reused only
                // when their number matches this exactly.
                int assistNum = layoutFolder == 127 ? 0 : 10 + (count < 3 ? 0 : count == 5 ? 5 : count >= 7 ? 8 : count < 5 ? count - 1 : 7);
                int[] assistIds = null;
                if (assistNum > 0)
                {
                    int[] assist = shape.getAssist();
                    if (assist == null || assist.length != assistNum)
                    {
                        assistIds = new int[assistNum];
                        for (int i = 0; i < assistNum; i++)
                        {
                            assistIds[i] = createShapeOfType(shape, editLog, symbolSet, layouts, 3).getColumnNumber();
                        }
                    }
                    else
                    {
                        assistIds = assist;
                    }
                }

                int[] nodes = new int[count];
                int topType = LayoutCalc.getNodeShapeType(layoutFolder, 0, 0, count);
                int subType = LayoutCalc.getNodeShapeType(layoutFolder, 0, 1, count);
                for (int i = 0; i < count; i++)
                {
                    ISolidObject top = new JalsaLioNode(symbolSet, 7, topType, layouts, mediator, 0);
                    addNode(shape, top, editLog);
                    nodes[i] = top.getColumnNumber();
                    top.setLeader(parentId);
                    ISolidObject text = createShapeVariant(shape, editLog, symbolSet, layouts, i, -1);
                    text.setLeader(nodes[i]);

                    int childNum = nodeCount <= 0 && layoutFolder != 62 ? 1 : 0;
                    if (tree != null)
                    {
                        childNum = ((LayoutNode) tree.getChildAt(i)).getChildCount() > 0 ? 1 : 0;
                    }
                    int[] subIds = new int[childNum + 1];
                    subIds[0] = text.getColumnNumber();
                    if (childNum > 0)
                    {
                        ISolidObject sub = new JalsaLioNode(symbolSet, 7, subType, layouts, mediator, 0);
                        addNode(shape, sub, editLog);
                        sub.setLeader(nodes[i]);
                        subIds[1] = sub.getColumnNumber();
                    }
                    setEmployees(null, top, subIds);
                }

                setEmployeesAndAssists(editLog, shape, nodes, assistIds);
                break;
            }
            case 64:
            {
                int[] ids = null;
                int[] assist = shape.getAssist();
                int[] assistIds;
                if (assist != null && assist.length == aCount)
                {
                    assistIds = assist;
                }
                else
                {
                    ISolidObject assistObj = createShape(shape, editLog, symbolSet, layouts);
                    assistIds = new int[] { assistObj.getColumnNumber() };
                }

                int[] nodes = new int[count];
                // Marks are made only for the first five tops. Tops beyond five get no employees.
                int markNum = Math.min(5, count);
                ISolidObject[] marks = new ISolidObject[markNum];
                for (int i = 0; i < markNum; i++)
                {
                    marks[i] = new JalsaLioNode(symbolSet, 1, 3, layouts, mediator, 0);
                    addNodeOfType(shape, marks[i], editLog, 7);
                }
                for (int i = 0; i < count; i++)
                {
                    ISolidObject top = new JalsaLioNode(symbolSet, 7, 1, layouts, mediator, 0);
                    addNode(shape, top, editLog);
                    nodes[i] = top.getColumnNumber();
                    top.setLeader(parentId);
                    if (i < markNum)
                    {
                        marks[i].setLeader(nodes[i]);
                        setEmployees(null, top, new int[] { marks[i].getColumnNumber() });
                    }
                }

                setEmployeesAndAssists(editLog, shape, nodes, assistIds);
                break;
            }
            case 68:
            {
                int[] ids = null;
                int[] assist = shape.getAssist();
                // The stored assists are reused only when their count matches aCount. Otherwise
                // three new ones are made.
                boolean reuseAssist = assist != null && assist.length == aCount;
                int[] assistIds;
                if (reuseAssist)
                {
                    assistIds = assist;
                }
                else
                {
                    assistIds = new int[3];
                    assistIds[0] = createShapeOfType(shape, editLog, symbolSet, layouts, 3).getColumnNumber();
                    assistIds[1] = createShapeOfType(shape, editLog, symbolSet, layouts, 67).getColumnNumber();
                }

                int[] nodes = new int[count];
                // Tops are added in reverse, but each id goes into nodes[i], so the nodes array
                // stays in forward order while the child order is reversed.
                for (int i = count - 1; i >= 0; i--)
                {
                    int type = LayoutCalc.getNodeShapeType(layoutFolder, i, 0, count);
                    ISolidObject top = new JalsaLioNode(symbolSet, 7, type, layouts, mediator, 0);
                    addNode(shape, top, editLog);
                    nodes[i] = top.getColumnNumber();
                    top.setLeader(parentId);
                }
                // The third new assist is created after the tops so that it follows them in child
                // order. The first two were created before the tops.
                if (!reuseAssist)
                {
                    assistIds[2] = createShapeOfType(shape, editLog, symbolSet, layouts, 731).getColumnNumber();
                }

                setEmployeesAndAssists(editLog, shape, nodes, assistIds);
                if (reuseAssist)
                {
                    // When reusing assists, the third one is moved to index count, right after the
                    // newly added tops. This gives the same position a fresh third assist would
                    // get.
                    editLog.addEdit(shape.createMoveEdit(shape.getAssistObjects()[2], true, count));
                }
                break;
            }
            case 69:
            {
                int[] nodes = new int[count];
                ArrayList<int[]> subIdList = new ArrayList<>();
                ISolidObject[] tops = new ISolidObject[count];
                for (int i = 0; i < count; i++)
                {
                    int type = LayoutCalc.getNodeShapeType(layoutFolder, i, 0, count);
                    tops[i] = new JalsaLioNode(symbolSet, 7, type, layouts, mediator, 0);
                    addNode(shape, tops[i], editLog);
                    nodes[i] = tops[i].getColumnNumber();

                    // This layout has no default child, so sub-nodes come only from the tree.
                    int childNum = 0;
                    if (tree != null)
                    {
                        childNum = ((LayoutNode) tree.getChildAt(i)).getChildCount() > 0 ? 1 : 0;
                    }
                    // The last slot is reserved for the mark added in the second loop. Slot 0
                    // holds the sub only when one exists.
                    int[] subIds = new int[childNum + 1];
                    if (childNum > 0)
                    {
                        ISolidObject sub = new JalsaLioNode(symbolSet, 7, 2, layouts, mediator, 0);
                        addNode(shape, sub, editLog);
                        sub.setLeader(nodes[i]);
                        subIds[0] = sub.getColumnNumber();
                    }
                    subIdList.add(subIds);
                    tops[i].setLeader(parentId);
                }
                // The marks are added only after every top and sub, so they come last in child
                // order.
                for (int i = 0; i < count; i++)
                {
                    ISolidObject mark = new JalsaLioNode(symbolSet, 1, 741, layouts, mediator, 0);
                    addNodeOfType(shape, mark, editLog, 7);
                    mark.setLeader(nodes[i]);
                    int[] subIds = subIdList.get(i);
                    // The mark fills the reserved last slot, so the array is complete before it
                    // becomes the top's employees.
                    subIds[subIds.length - 1] = mark.getColumnNumber();
                    setEmployees(null, tops[i], subIds);
                }

                setEmployeesAndAssists(editLog, shape, nodes, null);
                break;
            }
            case 82:
            {
                int[] nodes = new int[count];
                int markTotal = 0;
                for (int i = 0; i < count; i++)
                {
                    // This must match the childNum rule below exactly, or markIndex runs past or
                    // short of the marks created.
                    int childNum = nodeCount > 0 ? 0 : 4;
                    if (tree != null)
                    {
                        childNum = tree.getChildAt(i).getChildCount();
                    }
                    markTotal += childNum;
                }
                // All marks are created up front so they precede every top in the child order.
                // markTotal must equal the sum of the childNum values computed in the second loop,
                // because markIndex walks the marks in that same order.
                ISolidObject[] marks = markTotal == 0 ? null : new ISolidObject[markTotal];
                for (int i = 0; i < markTotal; i++)
                {
                    marks[i] = new JalsaLioNode(symbolSet, 1, 742, layouts, mediator, 0);
                    addNodeOfType(shape, marks[i], editLog, 7);
                }
                int markIndex = 0;
                for (int i = 0; i < count; i++)
                {
                    ISolidObject top = new JalsaLioNode(symbolSet, 7, 3, layouts, mediator, 0);
                    addNode(shape, top, editLog);
                    nodes[i] = top.getColumnNumber();
                    top.setLeader(parentId);

                    int childNum = nodeCount > 0 ? 0 : 4;
                    if (tree != null)
                    {
                        childNum = ((LayoutNode) tree.getChildAt(i)).getChildCount();
                    }
                    int[] childIds = new int[childNum];
                    for (int j = 0; j < childNum; j++)
                    {
                        ISolidObject sub = new JalsaLioNode(symbolSet, 7, 3, layouts, mediator, 0);
                        addNode(shape, sub, editLog);
                        childIds[j] = sub.getColumnNumber();
                        sub.setLeader(nodes[i]);
                        // Each child takes the next unused mark in creation order.
                        sub.setEmployee(new int[] { marks[markIndex].getColumnNumber() });
                        marks[markIndex].setLeader(childIds[j]);
                        markIndex++;
                    }
                    setEmployees(null, top, childNum < 1 ? null : childIds);
                }

                setEmployeesAndAssists(editLog, shape, nodes, null);
                break;
            }
            case 83:
            case 84:
            case 87:
            case 107:
            {
                boolean nested = layoutFolder == 87;
                boolean plainLine = layoutFolder == 83;
                int type = LayoutCalc.getNodeShapeType(layoutFolder, 0, 0, count);
                int[] nodes = new int[count];
                for (int i = 0; i < count; i++)
                {
                    ISolidObject top = new JalsaLioNode(symbolSet, 7, type, layouts, mediator, 0);
                    addNode(shape, top, editLog);
                    nodes[i] = top.getColumnNumber();
                    top.setLeader(parentId);

                    int subType = layoutFolder == 107 ? 2 : type;
                    // Layout 107 uses line type 66 with sub type 2, 84 uses line type 13, and the
                    // others use 34 and keep the top's type.
                    int lineType = layoutFolder == 107 ? 66 : layoutFolder == 84 ? 13 : 34;
                    // By default, layouts 87 and 107 get 3 children per top and the others get 4.
                    int childNum = nodeCount > 0 ? 0 : layoutFolder != 87 && layoutFolder != 107 ? 4 : 3;
                    if (tree != null)
                    {
                        childNum = ((LayoutNode) tree.getChildAt(i)).getChildCount();
                    }
                    int[] childIds = new int[childNum];
                    for (int j = 0; j < childNum; j++)
                    {
                        ISolidObject line = new JalsaLioNode(symbolSet, 1, lineType, layouts, mediator, 0);
                        addNodeOfType(shape, line, editLog, 8);
                        ISolidObject sub = new JalsaLioNode(symbolSet, 7, subType, layouts, mediator, 0);
                        addNode(shape, sub, editLog);
                        childIds[j] = sub.getColumnNumber();
                        sub.setLeader(nodes[i]);
                        line.setLeader(nodes[i]);
                        line.setEmployeeTarget(childIds[j]);
                        // Layout 83 draws lines with no arrowheads at either end.
                        if (plainLine)
                        {
                            ArrowShape arrow = (ArrowShape) line.getShapeByPointer();
                            arrow.setBeginArrowStyle(0);
                            arrow.setEndArrowStyle(0);
                            arrow.setEndArrowSize(7);
                        }

                        int grandNum = 0;
                        // Only layout 87 goes a level deeper, and only when a tree supplies the
                        // grandchildren.
                        if (nested && tree != null)
                        {
                            // getChildAt(j) relies on childNum having come from the same tree
                            // child.
                            grandNum = ((LayoutNode) tree.getChildAt(i).getChildAt(j)).getChildCount();
                        }
                        int[] grandIds = grandNum == 0 ? null : new int[grandNum];
                        for (int k = 0; k < grandNum; k++)
                        {
                            ISolidObject grandLine = new JalsaLioNode(symbolSet, 1, lineType, layouts, mediator, 0);
                            addNodeOfType(shape, grandLine, editLog, 8);
                            ISolidObject grand = new JalsaLioNode(symbolSet, 7, subType, layouts, mediator, 0);
                            addNode(shape, grand, editLog);
                            grandIds[k] = grand.getColumnNumber();
                            grand.setLeader(childIds[j]);
                            grandLine.setLeader(childIds[j]);
                            grandLine.setEmployeeTarget(grandIds[k]);
                        }
                        setEmployees(null, sub, grandIds);
                    }
                    setEmployees(null, top, childNum < 1 ? null : childIds);
                }

                setEmployeesAndAssists(editLog, shape, nodes, null);
                break;
            }
            case 86:
            {
                boolean markEmpty = nodeCount >= 0;
                // Without a tree, nodeCount > 0 requests no extra tops, and nodeCount 1 is treated
                // specially. Either way at least four tops are built below.
                int topNum = nodeCount > 0 ? 0 : 4;
                int subNum = nodeCount > 0 ? 0 : 4;
                int treeCount = nodeCount;
                if (tree != null)
                {
                    treeCount = tree.getChildCount();
                    // With a tree there are at least four tops. subNum counts how many tree
                    // children have their own children.
                    topNum = Math.max(4, treeCount);
                    subNum = 0;
                    for (int i = 0; i < count; i++)
                    {
                        subNum += ((LayoutNode) tree.getChildAt(i)).getChildCount() > 0 ? 1 : 0;
                    }
                }
                else if (nodeCount == 1)
                {
                    topNum = 1;
                }
                // There are never fewer than four tops, so nodes can be longer than count.
                int max = Math.max(4, topNum);
                int[] nodes = new int[max];
                // The subs are added before any top, so they precede the tops in child order.
                ISolidObject[] subs = new ISolidObject[subNum];
                for (int i = 0; i < subNum; i++)
                {
                    subs[i] = new JalsaLioNode(symbolSet, 7, 2, layouts, mediator, 0);
                    addNode(shape, subs[i], editLog);
                }
                int[] assistIds = new int[2];
                int[] employee = shape.getEmployee();
                int[] assist = shape.getAssist();
                // The tops are rebuilt only when the shape does not already have exactly four
                // employees. Otherwise the existing employees and assists are kept.
                if (employee == null || employee.length != 4)
                {
                    ISolidObject[] tops = new ISolidObject[max];
                    int type = LayoutCalc.getNodeShapeType(layoutFolder, 0, 0, count);
                    int subIndex = 0;
                    for (int i = 0; i < max; i++)
                    {
                        tops[i] = new JalsaLioNode(symbolSet, 7, type, layouts, mediator, 0);
                        addNode(shape, tops[i], editLog);
                        nodes[i] = tops[i].getColumnNumber();
                        tops[i].setLeader(parentId);
                        if (markEmpty)
                        {
                            // With nodeCount >= 0, a sub attaches only to a top whose tree child
                            // has children, and the subs are taken in order.
                            if (i < treeCount && tree != null && ((LayoutNode) tree.getChildAt(i)).getChildCount() > 0)
                            {
                                subs[subIndex].setLeader(nodes[i]);
                                setEmployees(null, tops[i], new int[] { subs[subIndex].getColumnNumber() });
                                subIndex++;
                            }
                        }
                        else if (subIndex < subNum)
                        {
                            subs[subIndex].setLeader(nodes[i]);
                            setEmployees(null, tops[i], new int[] { subs[subIndex].getColumnNumber() });
                            subIndex++;
                        }
                    }
                    if (markEmpty)
                    {
                        // Of the first four tops, those past the tree's child count become
                        // placeholders. For example, nodeCount 0 with no tree marks all four, and
                        // a tree of 2 marks tops 2 and 3.
                        for (int i = Math.min(4, treeCount); i < 4; i++)
                        {
                            markPlaceholder(tops[i]);
                        }
                    }
                    for (int i = 0; i < 2; i++)
                    {
                        assistIds[i] = createShape(shape, editLog, symbolSet, layouts).getColumnNumber();
                    }
                }
                else
                {
                    // The existing four employees and stored assists are passed back unchanged.
                    nodes = employee;
                    assistIds = assist;
                }

                setEmployeesAndAssists(editLog, shape, nodes, assistIds);
                break;
            }
            case 88:
            case 89:
            case 90:
            case 94:
            case 95:
            {
                boolean withDuty = layoutFolder == 89;
                // Among the layouts in this case, only 90 gets assists (two per node).
                int assistNum = layoutFolder == 90 ? 2 : layoutFolder == 92 ? 1 : 0;
                boolean cycle = LayoutTraits.isCycle(layoutFolder);
                boolean linkAssist = layoutFolder == 90;
                int[] nodes = new int[count];
                int type = LayoutCalc.getNodeShapeType(layoutFolder, 0, 0, count);
                for (int i = 0; i < count; i++)
                {
                    int[] assistIds = assistNum == 0 ? null : new int[assistNum];
                    ISolidObject[] assists = createAssistShapes(shape, layoutFolder, assistNum, editLog, symbolSet, layouts, -1);
                    ISolidObject top = new JalsaLioNode(symbolSet, 7, type, layouts, mediator, 0);
                    addNode(shape, top, editLog);
                    nodes[i] = top.getColumnNumber();
                    top.setLeader(parentId);
                    top.setNodeType(1);
                    // createAssistShapes may return null, so the assists are linked only when both
                    // the count and the array are present.
                    if (assistNum > 0 && assists != null)
                    {
                        for (int j = 0; j < assistNum; j++)
                        {
                            assists[j].setLeader(nodes[i]);
                            assistIds[j] = assists[j].getColumnNumber();
                        }
                        top.setAssist(assistIds);
                    }
                    // Layout 89 gives each node a duty node with object kind 9, stored through
                    // setDuty rather than as an employee.
                    if (withDuty)
                    {
                        ISolidObject duty = new JalsaLioNode(symbolSet, 7, 1, layouts, mediator, 0);
                        addNodeOfType(shape, duty, editLog, 9);
                        duty.setLeader(nodes[i]);
                        top.setDuty(duty.getColumnNumber());
                    }

                    // With a tree the hierarchy is built from it. Without one, only nodeCount -1
                    // gives default children, and any other value leaves the tops childless.
                    if (tree != null)
                    {
                        buildHierarchyWithDuty(shape, top, editLog, symbolSet, layouts, (LayoutNode) tree.getChildAt(i), cycle, withDuty, assistNum);
                    }
                    else if (nodeCount == -1)
                    {
                        // 闭环额外增加一个节点
                        int extra = cycle ? 1 : 0;
                        // For example, a cycle layout gets 3 + 1 = 4 default children, and any
                        // other layout gets 3.
                        int childNum = 3 + extra;
                        int[] childIds = new int[childNum];
                        for (int j = 0; j < childNum; j++)
                        {
                            ISolidObject line = new JalsaLioNode(symbolSet, 1, 34, layouts, mediator, 0);
                            addNodeOfType(shape, line, editLog, 8);
                            int[] childAssistIds = assistNum == 0 ? null : new int[assistNum];
                            ISolidObject[] childAssists = createAssistShapes(shape, layoutFolder, assistNum, editLog, symbolSet, layouts, -1);
                            ISolidObject sub = new JalsaLioNode(symbolSet, 7, type, layouts, mediator, 0);
                            addNode(shape, sub, editLog);
                            // In a cycle layout the first default child gets node type 3 and the
                            // rest get 2. Together with the extra child this gives four children
                            // instead of three.
                            int nodeType = j < extra ? 3 : 2;
                            line.setNodeType(nodeType);
                            sub.setNodeType(nodeType);
                            childIds[j] = sub.getColumnNumber();
                            sub.setLeader(nodes[i]);
                            if (assistNum > 0 && childAssists != null)
                            {
                                for (int k = 0; k < assistNum; k++)
                                {
                                    childAssists[k].setLeader(childIds[j]);
                                    childAssistIds[k] = childAssists[k].getColumnNumber();
                                }
                                sub.setAssist(childAssistIds);
                            }
                            // Layout 90 connects the line between the two nodes' first assists
                            // rather than between the nodes themselves. This relies on assistNum
                            // being 2 there.
                            if (linkAssist)
                            {
                                line.setLeader(assistIds[0]);
                                line.setEmployeeTarget(childAssistIds[0]);
                            }
                            else
                            {
                                line.setLeader(nodes[i]);
                                line.setEmployeeTarget(childIds[j]);
                            }
                            if (withDuty)
                            {
                                ISolidObject duty = new JalsaLioNode(symbolSet, 7, 1, layouts, mediator, 0);
                                addNodeOfType(shape, duty, editLog, 9);
                                duty.setLeader(childIds[j]);
                                sub.setDuty(duty.getColumnNumber());
                            }
                        }
                        setEmployees(null, top, childIds);
                    }
                }

                setEmployeesAndAssists(editLog, shape, nodes, null);
                // Employees are reordered only after the whole hierarchy is attached. The flag
                // passed is whether lines link assists.
                JalsaLioLayout.reorderAllEmployees(shape, editLog, linkAssist);
                break;
            }
            case 91:
            case 92:
            case 96:
            {
                // Layouts 91 and 92 get one assist per node, and 96 gets none.
                int assistNum = layoutFolder != 91 && layoutFolder != 92 ? 0 : 1;
                boolean isInverse = layoutFolder == 91;
                int[] nodes = new int[count];
                int type = LayoutCalc.getNodeShapeType(layoutFolder, 0, 0, count);
                for (int i = 0; i < count; i++)
                {
                    int[] assistIds = assistNum == 0 ? null : new int[assistNum];
                    ISolidObject[] assists = createAssistShapes(shape, layoutFolder, assistNum, editLog, symbolSet, layouts, -1);
                    ISolidObject top = new JalsaLioNode(symbolSet, 7, type, layouts, mediator, 0);
                    addNode(shape, top, editLog);
                    nodes[i] = top.getColumnNumber();
                    top.setLeader(parentId);
                    top.setNodeType(1);
                    if (assistNum > 0 && assists != null)
                    {
                        for (int j = 0; j < assistNum; j++)
                        {
                            assists[j].setLeader(nodes[i]);
                            assistIds[j] = assists[j].getColumnNumber();
                        }
                        top.setAssist(assistIds);
                    }

                    int childNum = nodeCount > 0 ? 0 : 2;
                    LayoutNode node = null;
                    if (tree != null)
                    {
                        node = (LayoutNode) tree.getChildAt(i);
                        childNum = node.getChildCount();
                    }
                    buildChildLevel(shape, top, 1, childNum, editLog, symbolSet, layouts, node, assistNum);
                }

                setEmployeesAndAssists(editLog, shape, nodes, null);
                // The reorder runs after all children are attached. Only layout 91 passes true.
                JalsaLioLayout.reorderAllEmployees(shape, editLog, isInverse);
                break;
            }
            case 93:
            case 97:
            {
                int[] nodes = new int[count];
                int type = LayoutCalc.getNodeShapeType(layoutFolder, 0, 0, count);
                // Tops 1 through count-1 are added first in reverse order, and top 0 is added
                // last. Only top 0 gets children.
                for (int i = count - 1; i >= 1; i--)
                {
                    ISolidObject top = new JalsaLioNode(symbolSet, 7, type, layouts, mediator, 0);
                    addNode(shape, top, editLog);
                    nodes[i] = top.getColumnNumber();
                    top.setLeader(parentId);
                    top.setNodeType(1);
                }
                // This loop runs exactly once, for index 0.
                for (int i = 0; i < 1; i++)
                {
                    ISolidObject top = new JalsaLioNode(symbolSet, 7, type, layouts, mediator, 0);
                    addNode(shape, top, editLog);
                    nodes[i] = top.getColumnNumber();
                    top.setLeader(parentId);
                    top.setNodeType(1);

                    int childNum = nodeCount > 0 ? 0 : 2;
                    LayoutNode node = null;
                    if (tree != null)
                    {
                        node = (LayoutNode) tree.getChildAt(i);
                        childNum = node.getChildCount();
                    }
                    buildChildLevel(shape, top, 1, childNum, editLog, symbolSet, layouts, node, 0);
                }

                setEmployeesAndAssists(editLog, shape, nodes, null);
                break;
            }
            case 98:
            {
                int[] ids = null;
                int[] assist = shape.getAssist();
                int[] assistIds;
                if (assist != null && assist.length == 2)
                {
                    assistIds = assist;
                }
                else
                {
                    assistIds = new int[2];
                    assistIds[0] = createShapeOfType(shape, editLog, symbolSet, layouts, 5).getColumnNumber();
                    assistIds[1] = createShapeOfType(shape, editLog, symbolSet, layouts, 2).getColumnNumber();
                }

                // At least two tops are created. For example, count 1 gives a second top that is a
                // placeholder with no children.
                int total = Math.max(2, count);
                int[] nodes = new int[total];
                int type = LayoutCalc.getNodeShapeType(layoutFolder, 0, 0, count);
                for (int i = 0; i < total; i++)
                {
                    ISolidObject top = new JalsaLioNode(symbolSet, 7, type, layouts, mediator, 0);
                    addNode(shape, top, editLog);
                    nodes[i] = top.getColumnNumber();
                    top.setLeader(parentId);

                    boolean extra = i >= count;
                    int[] childIds = null;
                    if (!extra)
                    {
                        // By default the first top gets 2 children and each later top gets 3.
                        int childNum = nodeCount > 0 ? 0 : i == 0 ? 2 : 3;
                        if (tree != null)
                        {
                            childNum = ((LayoutNode) tree.getChildAt(i)).getChildCount();
                        }
                        childIds = new int[childNum];
                        for (int j = 0; j < childNum; j++)
                        {
                            ISolidObject sub = new JalsaLioNode(symbolSet, 7, type, layouts, mediator, 0);
                            addNode(shape, sub, editLog);
                            childIds[j] = sub.getColumnNumber();
                            sub.setLeader(nodes[i]);
                        }
                    }
                    else
                    {
                        markPlaceholder(top);
                    }
                    // For the extra placeholder tops, childIds stays null.
                    setEmployees(null, top, childIds);
                }

                setEmployeesAndAssists(editLog, shape, nodes, assistIds);
                break;
            }
            case 99:
            {
                int[] nodes = new int[count];
                for (int i = 0; i < count; i++)
                {
                    ISolidObject top = new JalsaLioNode(symbolSet, 7, 3, layouts, mediator, 0);
                    addNode(shape, top, editLog);
                    nodes[i] = top.getColumnNumber();
                    top.setLeader(parentId);

                    int childNum = nodeCount > 0 ? 0 : 2;
                    if (tree != null)
                    {
                        childNum = ((LayoutNode) tree.getChildAt(i)).getChildCount();
                    }
                    // Six marks are created per top, or five once the top has more than four
                    // children.
                    int markNum = childNum > 4 ? 5 : 6;
                    int[] markIds = new int[markNum];
                    for (int j = 0; j < markNum; j++)
                    {
                        ISolidObject mark = new JalsaLioNode(symbolSet, 1, 3, layouts, mediator, 0);
                        addNodeOfType(shape, mark, editLog, 6);
                        markIds[j] = mark.getColumnNumber();
                        mark.setLeader(nodes[i]);
                    }
                    int[] childIds = new int[childNum];
                    for (int j = 0; j < childNum; j++)
                    {
                        ISolidObject sub = new JalsaLioNode(symbolSet, 7, 3, layouts, mediator, 0);
                        addNode(shape, sub, editLog);
                        childIds[j] = sub.getColumnNumber();
                        sub.setLeader(nodes[i]);

                        // The number of assist marks per child depends on its index. Child 0 gets
                        // 2, child 1 gets 3, children 2 and 3 get 1, child 4 gets 2, and children
                        // from 5 on get none.
                        int subMarkNum = j == 1 ? 3 : j != 0 && j != 4 ? j > 4 ? 0 : 1 : 2;
                        int[] subMarkIds = new int[subMarkNum];
                        for (int k = 0; k < subMarkNum; k++)
                        {
                            ISolidObject subMark = new JalsaLioNode(symbolSet, 1, 3, layouts, mediator, 0);
                            addNodeOfType(shape, subMark, editLog, 6);
                            subMarkIds[k] = subMark.getColumnNumber();
                            subMark.setLeader(childIds[j]);
                        }
                        sub.setAssist(subMarkIds);

                        int grandNum = 0;
                        if (tree != null)
                        {
                            grandNum = ((LayoutNode) tree.getChildAt(i).getChildAt(j)).getChildCount() > 0 ? 1 : 0;
                        }
                        if (grandNum > 0)
                        {
                            ISolidObject grand = new JalsaLioNode(symbolSet, 7, 3, layouts, mediator, 0);
                            addNode(shape, grand, editLog);
                            grand.setLeader(childIds[j]);
                            setEmployees(null, sub, new int[] { grand.getColumnNumber() });
                        }
                    }
                    setEmployeesAndAssists(null, top, childIds, markIds);
                }

                setEmployeesAndAssists(editLog, shape, nodes, null);
                break;
            }
            case 100:
            {
                int[] nodes = new int[count];
                int type = LayoutCalc.getNodeShapeType(layoutFolder, 0, 0, count);
                for (int i = 0; i < count; i++)
                {
                    ISolidObject top = new JalsaLioNode(symbolSet, 7, type, layouts, mediator, 0);
                    addNode(shape, top, editLog);
                    nodes[i] = top.getColumnNumber();
                    top.setLeader(parentId);

                    int[] markIds = new int[3];
                    for (int j = 0; j < 3; j++)
                    {
                        ISolidObject mark = new JalsaLioNode(symbolSet, 1, type, layouts, mediator, 0);
                        // The middle mark of the three uses object kind 5, and the outer two use
                        // 7.
                        addNodeOfType(shape, mark, editLog, j == 1 ? 5 : 7);
                        markIds[j] = mark.getColumnNumber();
                        mark.setLeader(nodes[i]);
                    }
                    setEmployees(null, top, markIds);
                }

                setEmployeesAndAssists(editLog, shape, nodes, null);
                break;
            }
            case 105:
            case 113:
            case 115:
            {
                int[] assistIds = null;
                if (aCount > 0)
                {
                    int[] assist = shape.getAssist();
                    if (assist != null && assist.length == aCount)
                    {
                        assistIds = assist;
                    }
                    else
                    {
                        ISolidObject assistObj = createShape(shape, editLog, symbolSet, layouts);
                        assistIds = new int[] { assistObj.getColumnNumber() };
                    }
                }

                // 固定的格数，不足的格子作为占位
                int slotCount = count > 0 ? 4 : 0;
                if (layoutFolder == 105)
                {
                    // Layout 105 rounds the node count up to a fixed grid: 0 stays 0, 1 gives 1, 2
                    // to 4 give 4, and 5 or more give 9. The other layouts in this case use 4
                    // slots whenever count is positive.
                    slotCount = count > 4 ? 9 : count > 1 ? 4 : count > 0 ? 1 : 0;
                }
                // At least slotCount tops are created. For example, count 3 gives 4 tops and the
                // fourth becomes a placeholder, while count 10 under 105 gives 10 tops and none
                // are placeholders.
                int total = Math.max(slotCount, count);
                int[] nodes = new int[total];
                ISolidObject[] tops = new ISolidObject[total];
                for (int i = 0; i < total; i++)
                {
                    int type = LayoutCalc.getNodeShapeType(layoutFolder, i, 0, count);
                    tops[i] = new JalsaLioNode(symbolSet, 7, type, layouts, mediator, 0);
                    addNode(shape, tops[i], editLog);
                    nodes[i] = tops[i].getColumnNumber();
                    tops[i].setLeader(parentId);
                }
                // Only the slots past the real node count are marked as placeholders. When count
                // is already at least slotCount this loop does nothing.
                for (int i = count; i < slotCount; i++)
                {
                    markPlaceholder(tops[i]);
                }

                setEmployeesAndAssists(editLog, shape, nodes, assistIds);
                break;
            }
            case 108:
            {
                ISolidObject[] marks = new ISolidObject[count];
                for (int i = 0; i < count; i++)
                {
                    marks[i] = new JalsaLioNode(symbolSet, 1, 20, layouts, mediator, 0);
                    // Marks are inserted at index i, so mark i lands at a fixed position ahead of
                    // later nodes.
                    addNodeAt(shape, marks[i], i, editLog, 6);
                }
                int[] ids = null;
                int[] assist = shape.getAssist();
                int[] assistIds;
                if (assist != null && assist.length == aCount)
                {
                    assistIds = assist;
                }
                else
                {
                    // When the stored assists cannot be reused, a single new assist is led
                    // directly by the shape.
                    ISolidObject assistObj = new JalsaLioNode(symbolSet, 1, 3, layouts, mediator, 0);
                    addNodeOfType(shape, assistObj, editLog, 5);
                    assistObj.setLeader(parentId);
                    assistIds = new int[] { assistObj.getColumnNumber() };
                }

                int[] nodes = new int[count];
                for (int i = 0; i < count; i++)
                {
                    ISolidObject top = new JalsaLioNode(symbolSet, 7, 3, layouts, mediator, 0);
                    addNode(shape, top, editLog);
                    nodes[i] = top.getColumnNumber();
                    top.setLeader(parentId);

                    int childNum = nodeCount > 0 ? 0 : 1;
                    if (tree != null)
                    {
                        childNum = ((LayoutNode) tree.getChildAt(i)).getChildCount() > 0 ? 1 : 0;
                    }
                    int[] subIds = new int[childNum + 1];
                    // Mark i, inserted earlier at position i, is linked to its top here and always
                    // takes slot 0.
                    marks[i].setLeader(nodes[i]);
                    subIds[0] = marks[i].getColumnNumber();
                    if (childNum > 0)
                    {
                        ISolidObject sub = new JalsaLioNode(symbolSet, 7, 1, layouts, mediator, 0);
                        addNode(shape, sub, editLog);
                        sub.setLeader(nodes[i]);
                        subIds[1] = sub.getColumnNumber();
                    }
                    setEmployees(null, top, subIds);
                }

                setEmployeesAndAssists(editLog, shape, nodes, assistIds);
                break;
            }
            case 109:
            {
                int[] nodes = new int[count];
                ISolidObject[] marks = new ISolidObject[count];
                // Marks are added in reverse, but each is stored by index, so marks[i] still pairs
                // with top i.
                for (int i = count - 1; i >= 0; i--)
                {
                    marks[i] = new JalsaLioNode(symbolSet, 1, 3, layouts, mediator, 0);
                    addNodeOfType(shape, marks[i], editLog, 7);
                }
                for (int i = 0; i < count; i++)
                {
                    ISolidObject top = new JalsaLioNode(symbolSet, 7, 1, layouts, mediator, 0);
                    addNode(shape, top, editLog);
                    nodes[i] = top.getColumnNumber();
                    top.setLeader(parentId);
                    ISolidObject left = new JalsaLioNode(symbolSet, 1, 20, layouts, mediator, 0);
                    addNodeOfType(shape, left, editLog, 7);
                    ISolidObject right = new JalsaLioNode(symbolSet, 1, 20, layouts, mediator, 0);
                    addNodeOfType(shape, right, editLog, 7);
                    marks[i].setLeader(nodes[i]);
                    left.setLeader(nodes[i]);
                    right.setLeader(nodes[i]);
                    top.setEmployee(new int[] { marks[i].getColumnNumber(), left.getColumnNumber(),
                            right.getColumnNumber() });
                }

                setEmployeesAndAssists(editLog, shape, nodes, null);
                break;
            }
            case 110:
            {
                // Marks are added only when there are more than four nodes. The accent local is
                // overwritten on each pass.
                boolean withMark = count > 4;
                int type = LayoutCalc.getNodeShapeType(layoutFolder, 0, 0, count);
                int[] nodes = new int[count];
                for (int i = 0; i < count; i++)
                {
                    if (withMark)
                    {
                        accent = new JalsaLioNode(symbolSet, 1, 3, layouts, mediator, 0);
                        addNodeOfType(shape, accent, editLog, 6);
                    }
                    ISolidObject top = new JalsaLioNode(symbolSet, 7, type, layouts, mediator, 0);
                    addNode(shape, top, editLog);
                    nodes[i] = top.getColumnNumber();
                    top.setLeader(parentId);
                    if (withMark)
                    {
                        accent.setLeader(nodes[i]);
                        setEmployees(null, top, new int[] { accent.getColumnNumber() });
                    }
                }

                setEmployeesAndAssists(editLog, shape, nodes, null);
                break;
            }
            case 114:
            {
                int[] nodes = new int[count];
                for (int i = 0; i < count; i++)
                {
                    int childNum = nodeCount > 0 ? 0 : 4;
                    boolean placeholder = nodeCount >= 0;
                    if (tree != null)
                    {
                        childNum = ((LayoutNode) tree.getChildAt(i)).getChildCount();
                    }
                    // Each top gets at least four children. For example, a tree child with 2
                    // children yields 4, with the last 2 as placeholders when nodeCount >= 0.
                    int total = Math.max(4, childNum);
                    int[] childIds = new int[total];
                    ISolidObject[] children = new ISolidObject[total];
                    for (int j = 0; j < total; j++)
                    {
                        children[j] = new JalsaLioNode(symbolSet, 7, 720, layouts, mediator, 0);
                        addNode(shape, children[j], editLog);
                        childIds[j] = children[j].getColumnNumber();
                        // With negative nodeCount, none of the children is marked as a
                        // placeholder, even the extra ones.
                        if (placeholder && j >= childNum)
                        {
                            markPlaceholder(children[j]);
                        }
                    }
                    ISolidObject top = new JalsaLioNode(symbolSet, 7, 2, layouts, mediator, 0);
                    addNode(shape, top, editLog);
                    nodes[i] = top.getColumnNumber();
                    top.setLeader(parentId);
                    setEmployees(null, top, childIds);
                    for (int j = 0; j < total; j++)
                    {
                        children[j].setLeader(nodes[i]);
                    }
                }

                setEmployeesAndAssists(editLog, shape, nodes, null);
                break;
            }
            case 116:
            case 117:
            {
                int[] nodes = new int[count];
                int subType = LayoutCalc.getNodeShapeType(layoutFolder, 0, 1, count);
                for (int i = 0; i < count; i++)
                {
                    int topType = LayoutCalc.getNodeShapeType(layoutFolder, i, 0, count);
                    ISolidObject top = new JalsaLioNode(symbolSet, 7, topType, layouts, mediator, 0);
                    int childNum = 0;
                    if (tree != null)
                    {
                        childNum = ((LayoutNode) tree.getChildAt(i)).getChildCount() > 0 ? 1 : 0;
                    }
                    ISolidObject sub;
                    if (childNum > 0)
                    {
                        sub = new JalsaLioNode(symbolSet, 7, subType, layouts, mediator, 0);
                        addNode(shape, sub, editLog);
                    }
                    else
                    {
                        sub = null;
                    }
                    addNode(shape, top, editLog);
                    nodes[i] = top.getColumnNumber();
                    top.setLeader(parentId);
                    if (sub != null)
                    {
                        sub.setLeader(nodes[i]);
                        setEmployees(null, top, new int[] { sub.getColumnNumber() });
                    }
                }

                setEmployeesAndAssists(editLog, shape, nodes, null);
                break;
            }
            case 119:
            {
                ISolidObject[] marks = new ISolidObject[count];
                for (int i = 0; i < count; i++)
                {
                    marks[i] = new JalsaLioNode(symbolSet, 1, 20, layouts, mediator, 0);
                    addNodeOfType(shape, marks[i], editLog, 6);
                }
                int[] nodes = new int[count];
                int type = LayoutCalc.getNodeShapeType(layoutFolder, 0, 0, count);
                for (int i = 0; i < count; i++)
                {
                    ISolidObject text = createShapeVariant(shape, editLog, symbolSet, layouts, i, -1);
                    ISolidObject top = new JalsaLioNode(symbolSet, 7, type, layouts, mediator, 0);
                    addNode(shape, top, editLog);
                    nodes[i] = top.getColumnNumber();
                    top.setLeader(parentId);
                    marks[i].setLeader(nodes[i]);
                    text.setLeader(nodes[i]);
                    setEmployees(null, top, new int[] { marks[i].getColumnNumber(), text.getColumnNumber() });
                }

                setEmployeesAndAssists(editLog, shape, nodes, null);
                break;
            }
            case 120:
            {
                int[] nodes = new int[count];
                int type = LayoutCalc.getNodeShapeType(layoutFolder, 0, 0, count);
                for (int i = 0; i < count; i++)
                {
                    int childNum = nodeCount > 0 ? 0 : 1;
                    if (tree != null)
                    {
                        childNum = ((LayoutNode) tree.getChildAt(i)).getChildCount() > 0 ? 1 : 0;
                    }
                    // The three fixed sub shapes always fill slots 0 to 2, and the optional sub
                    // takes slot 3.
                    int total = 3 + childNum;
                    int[] subIds = new int[total];
                    ISolidObject[] subs = new ISolidObject[total];
                    subs[0] = new JalsaLioNode(symbolSet, 1, 712, layouts, mediator, 0);
                    addNodeOfType(shape, subs[0], editLog, 7);
                    subs[1] = new JalsaLioNode(symbolSet, 1, 1, layouts, mediator, 0);
                    addNodeOfType(shape, subs[1], editLog, 7);
                    subs[2] = createShapeVariant(shape, editLog, symbolSet, layouts, i, -1);
                    ISolidObject top = new JalsaLioNode(symbolSet, 7, type, layouts, mediator, 0);
                    addNode(shape, top, editLog);
                    if (childNum > 0)
                    {
                        subs[3] = new JalsaLioNode(symbolSet, 7, 1, layouts, mediator, 0);
                        addNode(shape, subs[3], editLog);
                    }
                    nodes[i] = top.getColumnNumber();
                    top.setLeader(parentId);
                    for (int j = 0; j < total; j++)
                    {
                        subIds[j] = subs[j].getColumnNumber();
                        subs[j].setLeader(nodes[i]);
                    }
                    setEmployees(null, top, subIds);
                }

                setEmployeesAndAssists(editLog, shape, nodes, null);
                break;
            }
            case 121:
            {
                int[] ids = null;
                int[] assist = shape.getAssist();
                int[] assistIds;
                if (!(assist != null && assist.length == aCount))
                {
                    // Five new assists are built, and assist i gets i + 1 marks, which is 15 marks
                    // in total. They are used only when the stored assists do not match aCount.
                    assistIds = new int[5];
                    for (int i = 0; i < 5; i++)
                    {
                        ISolidObject assistObj = new JalsaLioNode(symbolSet, 1, 1, layouts, mediator, 0);
                        addNodeOfType(shape, assistObj, editLog, 5);
                        assistObj.setLeader(parentId);
                        assistIds[i] = assistObj.getColumnNumber();
                        int markNum = i + 1;
                        int[] markIds = new int[markNum];
                        ISolidObject[] marks = new ISolidObject[markNum];
                        for (int j = 0; j < markNum; j++)
                        {
                            marks[j] = new JalsaLioNode(symbolSet, 1, 3, layouts, mediator, 0);
                            addNodeOfType(shape, marks[j], editLog, 7);
                            markIds[j] = marks[j].getColumnNumber();
                            marks[j].setLeader(assistIds[i]);
                        }
                        setEmployees(null, assistObj, markIds);
                    }
                }
                else
                {
                    assistIds = assist;
                }

                int[] nodes = new int[count];
                int type = LayoutCalc.getNodeShapeType(layoutFolder, 0, 0, count);
                for (int i = 0; i < count; i++)
                {
                    // Top i gets i + 1 marks. For example, count 4 creates 1 + 2 + 3 + 4 = 10
                    // marks.
                    int markNum = i + 1;
                    int[] markIds = new int[markNum];
                    ISolidObject[] marks = new ISolidObject[markNum];
                    for (int j = 0; j < markNum; j++)
                    {
                        marks[j] = new JalsaLioNode(symbolSet, 1, 3, layouts, mediator, 0);
                        addNodeOfType(shape, marks[j], editLog, 7);
                    }
                    ISolidObject top = new JalsaLioNode(symbolSet, 7, type, layouts, mediator, 0);
                    addNode(shape, top, editLog);
                    nodes[i] = top.getColumnNumber();
                    top.setLeader(parentId);
                    for (int j = 0; j < markNum; j++)
                    {
                        markIds[j] = marks[j].getColumnNumber();
                        marks[j].setLeader(nodes[i]);
                    }
                    setEmployees(null, top, markIds);
                }

                setEmployeesAndAssists(editLog, shape, nodes, assistIds);
                break;
            }
            case 122:
            case 131:
            {
                int[] nodes = new int[count];
                int type = LayoutCalc.getNodeShapeType(layoutFolder, 0, 0, count);
                int markType = layoutFolder == 122 ? 1 : 20;
                for (int i = 0; i < count; i++)
                {
                    int childNum = nodeCount > 0 ? 0 : 1;
                    if (tree != null)
                    {
                        childNum = ((LayoutNode) tree.getChildAt(i)).getChildCount() > 0 ? 1 : 0;
                    }
                    int[] subIds = new int[childNum + 2];
                    ISolidObject mark = new JalsaLioNode(symbolSet, 1, markType, layouts, mediator, 0);
                    addNodeOfType(shape, mark, editLog, 7);
                    subIds[0] = mark.getColumnNumber();
                    ISolidObject text = createShapeVariant(shape, editLog, symbolSet, layouts, i, -1);
                    subIds[1] = text.getColumnNumber();
                    // The sub is null when there is no child, and subIds then ends at the text in
                    // slot 1.
                    ISolidObject sub = childNum < 1 ? null
                            : new JalsaLioNode(symbolSet, 7, 1, layouts, mediator, 0);
                    if (childNum > 0)
                    {
                        addNode(shape, sub, editLog);
                        subIds[2] = sub.getColumnNumber();
                    }
                    ISolidObject top = new JalsaLioNode(symbolSet, 7, type, layouts, mediator, 0);
                    addNode(shape, top, editLog);
                    nodes[i] = top.getColumnNumber();
                    top.setLeader(parentId);
                    mark.setLeader(nodes[i]);
                    text.setLeader(nodes[i]);
                    if (childNum > 0)
                    {
                        sub.setLeader(nodes[i]);
                    }
                    setEmployees(null, top, subIds);
                }

                setEmployeesAndAssists(editLog, shape, nodes, null);
                break;
            }
            case 130:
            {
                int[] nodes = new int[count];
                int type = LayoutCalc.getNodeShapeType(layoutFolder, 0, 0, count);
                for (int i = 0; i < count; i++)
                {
                    int[] subIds = new int[3];
                    ISolidObject mark = new JalsaLioNode(symbolSet, 1, 23, layouts, mediator, 0);
                    addNodeOfType(shape, mark, editLog, 6);
                    ISolidObject text = createShapeVariant(shape, editLog, symbolSet, layouts, i, -1);
                    ISolidObject top = new JalsaLioNode(symbolSet, 7, type, layouts, mediator, 0);
                    addNode(shape, top, editLog);
                    nodes[i] = top.getColumnNumber();
                    top.setLeader(parentId);
                    ISolidObject accentMark = new JalsaLioNode(symbolSet, 1, 3, layouts, mediator, 0);
                    addNodeOfType(shape, accentMark, editLog, 6);
                    subIds[0] = mark.getColumnNumber();
                    subIds[1] = text.getColumnNumber();
                    subIds[2] = accentMark.getColumnNumber();
                    mark.setLeader(nodes[i]);
                    text.setLeader(nodes[i]);
                    accentMark.setLeader(nodes[i]);
                    setEmployees(null, top, subIds);
                }

                setEmployeesAndAssists(editLog, shape, nodes, null);
                break;
            }
            case 132:
            {
                int[] nodes = new int[count];
                int type = LayoutCalc.getNodeShapeType(layoutFolder, 0, 0, count);
                for (int i = 0; i < count; i++)
                {
                    int[] subIds = new int[2];
                    ISolidObject text = createShapeVariant(shape, editLog, symbolSet, layouts, i, -1);
                    subIds[0] = text.getColumnNumber();
                    ISolidObject mark = new JalsaLioNode(symbolSet, 1, 20, layouts, mediator, 0);
                    addNodeOfType(shape, mark, editLog, 6);
                    subIds[1] = mark.getColumnNumber();
                    ISolidObject top = new JalsaLioNode(symbolSet, 7, type, layouts, mediator, 0);
                    addNode(shape, top, editLog);
                    nodes[i] = top.getColumnNumber();
                    top.setLeader(parentId);
                    mark.setLeader(nodes[i]);
                    text.setLeader(nodes[i]);
                    setEmployees(null, top, subIds);
                }

                setEmployeesAndAssists(editLog, shape, nodes, null);
                break;
            }
            case 133:
            {
                int[] nodes = new int[count];
                int type = LayoutCalc.getNodeShapeType(layoutFolder, 0, 0, count);
                for (int i = 0; i < count; i++)
                {
                    ISolidObject text = createShapeVariant(shape, editLog, symbolSet, layouts, i, -1);
                    ISolidObject top = new JalsaLioNode(symbolSet, 7, type, layouts, mediator, 0);
                    addNode(shape, top, editLog);
                    nodes[i] = top.getColumnNumber();
                    top.setLeader(parentId);
                    text.setLeader(nodes[i]);
                    // The text takes slot 0 and the four marks take slots 1 to 4.
                    int[] subIds = new int[5];
                    subIds[0] = text.getColumnNumber();
                    for (int j = 0; j < 4; j++)
                    {
                        ISolidObject mark = new JalsaLioNode(symbolSet, 1, 713, layouts, mediator, 0);
                        addNodeOfType(shape, mark, editLog, 6);
                        mark.setLeader(nodes[i]);
                        subIds[j + 1] = mark.getColumnNumber();
                    }
                    setEmployees(null, top, subIds);
                }

                setEmployeesAndAssists(editLog, shape, nodes, null);
                break;
            }
            case 134:
            {
                int[] nodes = new int[count];
                // 每个节点三个子图形：标记、辅助框、文本
                ISolidObject[] subs = new ISolidObject[3 * nodes.length];
                for (int i = 0; i < count; i++)
                {
                    // All sub shapes for every node are added before any top. Node i owns slots 3i
                    // to 3i + 2.
                    subs[3 * i] = new JalsaLioNode(symbolSet, 1, 23, layouts, mediator, 0);
                    addNodeOfType(shape, subs[3 * i], editLog, 6);
                    subs[3 * i + 1] = new JalsaLioNode(symbolSet, 1, 3, layouts, mediator, 0);
                    addNodeOfType(shape, subs[3 * i + 1], editLog, 6);
                    subs[3 * i + 2] = createShapeVariant(shape, editLog, symbolSet, layouts, i, -1);
                }
                for (int i = 0; i < count; i++)
                {
                    ISolidObject top = new JalsaLioNode(symbolSet, 7, 1, layouts, mediator, 0);
                    addNode(shape, top, editLog);
                    nodes[i] = top.getColumnNumber();
                    top.setLeader(parentId);
                    subs[3 * i].setLeader(nodes[i]);
                    subs[3 * i + 1].setLeader(nodes[i]);
                    subs[3 * i + 2].setLeader(nodes[i]);
                    setEmployees(null, top,
                            new int[] { subs[3 * i].getColumnNumber(), subs[3 * i + 1].getColumnNumber(),
                                    subs[3 * i + 2].getColumnNumber() });
                }

                setEmployeesAndAssists(editLog, shape, nodes, null);
                break;
            }
            // Layout numbers with no case leave the shape unchanged.
            default:
            {
                break;
            }
        }
    }
}
