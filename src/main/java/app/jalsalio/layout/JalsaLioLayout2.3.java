package app.jalsalio.layout;

import app.jalsalio.editor.ActionList;
import app.jalsalio.layout.undo.AssistShapeWrapper;
import app.jalsalio.layout.undo.AttributeChange;
import app.model.shape.JalsaLioNode;
import app.model.shape.JalsaLioShape;
import emo.doors.Item;
import emo.interfaces.graphics.IShapeMediator;
import emo.interfaces.graphics.ISolidObject;
import emo.system.link.ClipItem;

/**
 * Static helpers that insert a new parent above a diagram node, placing extra nodes per diagram
 * type.
 */
public class JalsaLioLayout2 {
    // Inserts a new parent node above the given node. Without an action list or editor it only
    // reports whether that change is allowed.
    protected static boolean applyLayoutChange(JalsaLioShape shape, ISolidObject node, IShapeMediator mediator, ActionList actionList, JalsaLioEditor editor) {
        int diagramType = shape.getJalsaLio_Type();
        int shTypeInParent = shape.getColumnNumber();
        int parentNum = node.getLeader();
        int generation = 0;
        ISolidObject parentNode = node.getLeaderObject();
        ISolidObject topNode = null;

        // walk up the leader chain to the node directly below the diagram root
        if (shTypeInParent != parentNum) {
            int theOtherLeader = parentNum;
            ISolidObject currNode = parentNode;

            // The loop stops only when a leader's column number equals the shape's own column
            // number, so every leader chain must end at the shape. For node → P → Q → shape it
            // runs twice, leaving topNode at Q and generation at 2. A node whose leader is the
            // shape itself skips the loop with generation 0 and topNode null.
            while(theOtherLeader != shTypeInParent) {
                topNode = currNode;
                currNode = currNode.getLeaderObject();
                theOtherLeader = currNode.getColumnNumber();
                ++generation;
            }
        }

        int currNodeNum = node.getColumnNumber();
        ISolidObject[] brothers = parentNode.getEmployeeObjects();
        ISolidObject[] dataBrothers = filterDataNodes(brothers);
        int assistantNum = dataBrothers == null ? 0 : dataBrothers.length;
        // currIdx is the node's index among its parent's data children only, and stays -1 when no
        // filtered sibling has the node's column number. Later it indexes the raw employee copy
        // and the unfiltered brothers array.
        int currIdx = -1;

        int childIdx;
        for(childIdx = 0; childIdx < assistantNum; ++childIdx) {
            if (currNodeNum == dataBrothers[childIdx].getColumnNumber()) {
                currIdx = childIdx;
                break;
            }
        }

        int[] employee = parentNode.getEmployee();
        // From here childIdx no longer indexes the loop above. It holds the parent's raw employee
        // count, which sizes the parent's new employee array and feeds layer offsets below.
        childIdx = employee == null ? 0 : employee.length;
        // formerChildIndex identifies the top-level branch the node sits in. When the parent is
        // the shape it is the node's own sibling index; otherwise it is the index of topNode among
        // the shape's children.
        int formerChildIndex = currIdx;
        int[] children = shape.getEmployee();
        // The shape must have an employee array, since its length bounds the search for topNode.
        int childrenNum = children.length;
        if (topNode != null) {
            for(int ic = 0; ic < childrenNum; ++ic) {
                if (topNode.getColumnNumber() == children[ic]) {
                    formerChildIndex = ic;
                    break;
                }
            }
        }

        ISolidObject[] employee4node = node.getEmployeeObjects();
        ISolidObject[] dataEmployee4node = filterDataNodes(employee4node);
        int circleOfemployee = dataEmployee4node == null ? 0 : dataEmployee4node.length;
        boolean allowed = isDeleteAllowed(diagramType, generation, currIdx, circleOfemployee, formerChildIndex, childrenNum);
        int maxLevel = JalsaLioLayout.getMaxLevel(diagramType, false, formerChildIndex, generation);
        // Inserting a parent pushes the node and its subtree one level down, so the subtree's new
        // bottom is generation + 1 + maxDepth(node). With maxLevel 3 and generation 1, a node with
        // children gives 1 + 1 = 2 and is allowed, while one with grandchildren gives 1 + 2 = 3
        // and is refused. A maxLevel of 1 or less skips this check.
        if (allowed && maxLevel > 1 && generation + maxDepth(node, 0) >= maxLevel) {
            allowed = false;
        }

        // Type 87 refuses a node at generation 1 when the whole diagram is at most two levels deep
        // below the shape.
        if (allowed && generation == 1 && diagramType == 87 && maxDepth(shape, 0) <= 2) {
            allowed = false;
        }

        // Changes are made only when both actionList and editor are given. A refused change then
        // returns false before anything is modified.
        if (actionList != null && editor != null) {
            if (!allowed) {
                return false;
            } else {
                // This is a fresh copy of the parent's employee ids with only slot currIdx
                // replaced, so the new node takes the node's place and every other sibling keeps
                // its order. The parent's own array is left untouched until setEmployees records
                // the change.
                int[] newEmployee_oldParent = new int[childIdx];
                System.arraycopy(employee, 0, newEmployee_oldParent, 0, childIdx);
                int[] nodeDwarf_whichAreNotOfficial = node.getEmployee();
                int oldNodeEmployee = nodeDwarf_whichAreNotOfficial == null ? 0 : nodeDwarf_whichAreNotOfficial.length;
                // There is one slot for the node plus one per former child, since several layouts
                // move the node's children under the new node beside it. Three former children
                // give length 4.
                int[] newEmployee_node = new int[1 + oldNodeEmployee];
                Item shInfo = shape.getCellObjectSheet();
                int[] activeMasterLib = mediator.getActiveMasterLibs();
                Object newNode2 = null;
                // This is the base layer for the insert positions used by most branches.
                int layer = shape.getLayer(node);
                switch (diagramType) {
                    case 2:
                    case 5:
                    case 11:
                    case 12:
                    case 13:
                    case 15:
                    case 23:
                    case 24:
                    case 25:
                    case 26:
                    case 28:
                    case 29:
                    case 30:
                    case 39:
                    case 42:
                    case 44:
                    case 45:
                    case 46:
                    case 49:
                    case 51:
                    case 54:
                    case 58:
                    case 62:
                    case 85:
                    case 98:
                    case 101:
                    case 106:
                    case 116:
                    case 117:
                    case 120:
                    case 122:
                    case 127:
                    case 131:
                        // For these four types a node without data children gets no new parent.
                        // Instead, the text of one of its raw children is replaced: index 1 for
                        // type 42 and index 0 otherwise. This relies on employee4node holding that
                        // index even though the filtered count is zero.
                        if (circleOfemployee == 0 && (diagramType == 11 || diagramType == 24 || diagramType == 26 || diagramType == 42)) {
                            int tar = diagramType == 42 ? 1 : 0;
                            ClipItem clipImg = JalsaLioClipBuilder.createClipItem(diagramType, node, true, mediator, 3, formerChildIndex);
                            editor.beginTextEdit(employee4node[tar], actionList, false);
                            editor.applyItemText(diagramType, employee4node[tar], false, clipImg, formerChildIndex, -1, true);
                            mediator.select(node, true, false, false);
                        } else {
                            // These types insert the new node at layer + 1 instead of at the
                            // node's own layer.
                            int off = 0;
                            if (diagramType == 12 || diagramType == 23 || diagramType == 46 || diagramType == 122 || diagramType == 131 || diagramType == 116 || diagramType == 117 || diagramType == 11) {
                                off = 1;
                            }

                            ISolidObject newNode = new JalsaLioNode(shInfo, 7, node.getShapeType(), activeMasterLib, mediator, 0);
                            editor.addNodeAt(shape, newNode, layer + off, actionList);
                            newEmployee_oldParent[currIdx] = newNode.getColumnNumber();
                            // Listed types put the node last in the new parent's employee list,
                            // after its former children; all others put it first. With two former
                            // children the array has length 3: listed types get children at 0 and
                            // 1 and the node at 2, the rest get the node at 0 and children at 1
                            // and 2.
                            int num_2 = (diagramType == 39 || diagramType == 12 || diagramType == 13 || diagramType == 25 || diagramType == 58 || diagramType == 62 || diagramType == 120 || diagramType == 122 || diagramType == 131 || diagramType == 127) ? 1 : 0;
                            num_2 = num_2 != 0 ? newEmployee_node.length - 1 : 0;
                            int exchange_to = LayoutCalc.getNodeShapeType(diagramType, currIdx, generation + 1, assistantNum);
                            // The undo wrapper is added before changeType and setLeader alter the
                            // node, so it precedes those changes in the action list.
                            actionList.addEdit(new AssistShapeWrapper(node));
                            node.changeType(exchange_to);
                            node.setShapeTypeSM(exchange_to);
                            // The node's former children move under the new node and become the
                            // node's siblings, leaving the node with no employees. Types 11 and
                            // 25, 54, 62, 127 also shift the node by its former child count, in
                            // opposite directions.
                            if (oldNodeEmployee > 0) {
                                if (diagramType == 11) {
                                    actionList.addEdit(shape.moveLayer(node, false, oldNodeEmployee));
                                } else if (diagramType == 25 || diagramType == 54 || diagramType == 62 || diagramType == 127) {
                                    actionList.addEdit(shape.moveLayer(node, true, oldNodeEmployee));
                                }

                                System.arraycopy(nodeDwarf_whichAreNotOfficial, 0, newEmployee_node, num_2 == 0 ? 1 : 0, oldNodeEmployee);

                                // This assumes the employee objects line up with the employee ids,
                                // as both are walked with the same index.
                                for(int ic = 0; ic < oldNodeEmployee; ++ic) {
                                    employee4node[ic].setLeader(newEmployee_oldParent[currIdx]);
                                }

                                node.setEmployee(null);
                            }

                            newEmployee_node[num_2] = currNodeNum;
                            newNode.setEmployee(newEmployee_node);
                            // Leaders are rewired both ways: the node goes under the new node, and
                            // the new node goes under the old parent.
                            node.setLeader(newEmployee_oldParent[currIdx]);
                            newNode.setLeader(parentNum);
                            // The parent's list goes through the editor so the change is recorded
                            // in the action list; the leader and employee setters above are
                            // applied directly.
                            editor.setEmployees(actionList, parentNode, newEmployee_oldParent);
                            // Only the new node and the node get new levels here, at generation
                            // and generation + 1.
                            JalsaLioEditor.updateJalsaLioLevel(diagramType, newNode, formerChildIndex, generation);
                            JalsaLioEditor.updateJalsaLioLevel(diagramType, node, formerChildIndex, generation + 1);
                            mediator.select(newNode, true, false, false);
                        }

                        return true;
                    case 4: {
                        int assistType = 20;
                        ISolidObject newNode = new JalsaLioNode(shInfo, 7, 1, activeMasterLib, mediator, 0);
                        ISolidObject assistant = new JalsaLioNode(shInfo, 1, assistType, activeMasterLib, mediator, 0);
                        // Insertion order depends on depth. Below the top level, the new node goes
                        // in at the node's layer and the node shifts by one before the type 20
                        // assistant is added. At the top level, the assistant goes in first and
                        // the new node after it.
                        if (generation > 0) {
                            editor.addNodeAt(shape, newNode, layer, actionList);
                            actionList.addEdit(shape.moveLayer(node, true, 1));
                            editor.addNodeWithType(shape, assistant, layer + 1, actionList, 6);
                        } else {
                            editor.addNodeWithType(shape, assistant, layer, actionList, 6);
                            editor.addNodeAt(shape, newNode, layer + 1, actionList);
                        }

                        newEmployee_oldParent[currIdx] = newNode.getColumnNumber();
                        actionList.addEdit(new AssistShapeWrapper(node));
                        node.setLeader(newEmployee_oldParent[currIdx]);
                        assistant.setLeader(newEmployee_oldParent[currIdx]);
                        newNode.setLeader(parentNum);
                        newNode.setEmployee(new int[]{currNodeNum});
                        newNode.setAssist(new int[]{assistant.getColumnNumber()});
                        JalsaLioEditor.updateJalsaLioLevel(diagramType, newNode, formerChildIndex, generation);
                        // The node keeps its whole subtree, so every descendant drops one level
                        // and needs updating, not just the node.
                        updateLevelRecursively(diagramType, node, formerChildIndex, generation + 1);
                        editor.setEmployees(actionList, parentNode, newEmployee_oldParent);
                        mediator.select(newNode, true, false, false);
                        return true;
                    }
                    case 8: {
                        ISolidObject newNode = new JalsaLioNode(shInfo, 7, node.getShapeType(), activeMasterLib, mediator, 0);
                        editor.addNodeAt(shape, newNode, layer, actionList);
                        newEmployee_oldParent[currIdx] = newNode.getColumnNumber();
                        ISolidObject qAssistant = new JalsaLioNode(shInfo, 1, 1, activeMasterLib, mediator, 0);
                        editor.addNodeWithType(shape, qAssistant, layer + 1, actionList, 6);
                        // The new node gets its own copy of the node's assist ids, since the
                        // node's assists are cleared below. getAssist must be non-null here even
                        // though the object array is null-checked.
                        int[] assistant = (int[])node.getAssist().clone();
                        ISolidObject[] assistants = node.getAssistObjects();
                        int assistantLen = assistants == null ? 0 : assistants.length;

                        for(int ic = 0; ic < assistantLen; ++ic) {
                            assistants[ic].setLeader(newEmployee_oldParent[currIdx]);
                        }

                        newEmployee_node[0] = currNodeNum;
                        newNode.setEmployee(newEmployee_node);
                        newNode.setAssist(assistant);
                        newNode.setLeader(parentNum);
                        // The node's former employees are replaced by the single new assistant
                        // rather than carried over.
                        editor.setEmployees(actionList, node, new int[]{qAssistant.getColumnNumber()});
                        node.setAssist(null);
                        node.setLeader(newEmployee_oldParent[currIdx]);
                        qAssistant.setLeader(currNodeNum);
                        JalsaLioEditor.updateJalsaLioLevel(diagramType, newNode, formerChildIndex, generation);
                        JalsaLioEditor.updateJalsaLioLevel(diagramType, node, formerChildIndex, generation + 1);
                        editor.setEmployees(actionList, parentNode, newEmployee_oldParent);
                        mediator.select(newNode, true, false, false);
                        return true;
                    }
                    case 22:
                    case 57: {
                        int exchange_to = LayoutCalc.getAssistShapeType(diagramType, 0, 2, 0, formerChildIndex);
                        // This is the level passed to addNodeWithType: 5 for type 22 and 7 for
                        // type 57.
                        int assistantLevel = diagramType == 22 ? 5 : 7;
                        ISolidObject newNode = new JalsaLioNode(shInfo, 7, node.getShapeType(), activeMasterLib, mediator, 0);
                        editor.addNodeAt(shape, newNode, layer, actionList);
                        newEmployee_oldParent[currIdx] = newNode.getColumnNumber();
                        ISolidObject assistant2 = new JalsaLioNode(shInfo, 1, exchange_to, activeMasterLib, mediator, 0);
                        editor.addNodeWithType(shape, assistant2, layer + 1, actionList, assistantLevel);
                        newEmployee_node[0] = currNodeNum;
                        newNode.setEmployee(newEmployee_node);
                        editor.setEmployees(actionList, node, new int[]{assistant2.getColumnNumber()});
                        node.setLeader(newEmployee_oldParent[currIdx]);
                        assistant2.setLeader(currNodeNum);
                        newNode.setLeader(parentNum);
                        JalsaLioEditor.updateJalsaLioLevel(diagramType, newNode, formerChildIndex, generation);
                        JalsaLioEditor.updateJalsaLioLevel(diagramType, node, formerChildIndex, generation + 1);
                        editor.setEmployees(actionList, parentNode, newEmployee_oldParent);
                        mediator.select(newNode, true, false, false);
                        return true;
                    }
                    case 33: {
                        ISolidObject newNode = new JalsaLioNode(shInfo, 7, node.getShapeType(), activeMasterLib, mediator, 0);
                        editor.addNodeAt(shape, newNode, layer, actionList);
                        newEmployee_oldParent[currIdx] = newNode.getColumnNumber();
                        // group equals the node's former child count, so the node goes last when
                        // it had children and at index 0 when it had none. The former children
                        // fill slots 0 to group - 1.
                        int group = newEmployee_node.length - 1;
                        int initialHead = childIdx;
                        int instead_of = LayoutCalc.getNodeShapeType(diagramType, currIdx, generation + 1, initialHead);
                        actionList.addEdit(new AssistShapeWrapper(node));
                        node.changeType(instead_of);
                        node.setShapeTypeSM(instead_of);
                        // This is the layer distance the node is moved: two layers per sibling
                        // after it, plus one less than the employee count of each earlier sibling.
                        // With four siblings, the node at index 1 and sibling 0 owning three
                        // employees, this is 2 * 2 + 2 = 6.
                        int offset = 2 * (childIdx - currIdx - 1);

                        for(int i = 0; i < currIdx; ++i) {
                            offset += brothers[i].getEmployeeCount() - 1;
                        }

                        actionList.addEdit(shape.moveLayer(node, true, offset));
                        if (nodeDwarf_whichAreNotOfficial != null) {
                            System.arraycopy(nodeDwarf_whichAreNotOfficial, 0, newEmployee_node, group == 0 ? 1 : 0, oldNodeEmployee);

                            for(int ic = 0; ic < oldNodeEmployee; ++ic) {
                                employee4node[ic].setLeader(newEmployee_oldParent[currIdx]);
                            }

                            node.setEmployee(null);
                        }

                        newEmployee_node[group] = currNodeNum;
                        newNode.setEmployee(newEmployee_node);
                        node.setLeader(newEmployee_oldParent[currIdx]);
                        newNode.setLeader(parentNum);
                        editor.setEmployees(actionList, parentNode, newEmployee_oldParent);
                        JalsaLioEditor.updateJalsaLioLevel(diagramType, newNode, formerChildIndex, generation);
                        JalsaLioEditor.updateJalsaLioLevel(diagramType, node, formerChildIndex, generation + 1);
                        mediator.select(newNode, true, false, false);
                        return true;
                    }
                    case 34:
                    case 69: {
                        ISolidObject newNode = new JalsaLioNode(shInfo, 7, node.getShapeType(), activeMasterLib, mediator, 0);
                        editor.addNodeAt(shape, newNode, layer, actionList);
                        newEmployee_oldParent[currIdx] = newNode.getColumnNumber();
                        int instead_of = LayoutCalc.getNodeShapeType(diagramType, currIdx, generation + 1, childIdx);
                        if (nodeDwarf_whichAreNotOfficial != null) {
                            System.arraycopy(nodeDwarf_whichAreNotOfficial, 0, newEmployee_node, 1, oldNodeEmployee);

                            for(int ic = 0; ic < oldNodeEmployee; ++ic) {
                                employee4node[ic].setLeader(newEmployee_oldParent[currIdx]);
                            }
                        }

                        if (diagramType == 34) {
                            ISolidObject qAssistant2 = new JalsaLioNode(shInfo, 1, 34, activeMasterLib, mediator, 0);
                            editor.addNodeWithType(shape, qAssistant2, layer + 1, actionList, 8);
                            qAssistant2.setLeader(newEmployee_oldParent[currIdx]);
                            qAssistant2.setEmployeeTarget(currNodeNum);
                        }

                        newEmployee_node[0] = currNodeNum;
                        newNode.setEmployee(newEmployee_node);
                        newNode.setLeader(parentNum);
                        editor.setEmployees(actionList, node, null);
                        node.changeType(instead_of);
                        node.setShapeTypeSM(instead_of);
                        // Only nodes without a changed rotate angle are reset to zero rotation,
                        // and rotate adjusting is switched on just around setRotateAngle. Both
                        // casts require node to be a JalsaLioNode.
                        if (!node.hasJalsaLioChangeRotateAngle()) {
                            node.setJalsaLioChangeRotateAngle(false);
                            ((JalsaLioNode)node).setBaseRotateAngle(0.0F);
                            ((JalsaLioNode)node).setRotateAdjusting(true);
                            node.setRotateAngle(0.0F);
                            ((JalsaLioNode)node).setRotateAdjusting(false);
                        }

                        node.setLeader(newEmployee_oldParent[currIdx]);
                        JalsaLioEditor.updateJalsaLioLevel(diagramType, newNode, formerChildIndex, generation);
                        JalsaLioEditor.updateJalsaLioLevel(diagramType, node, formerChildIndex, generation + 1);
                        editor.setEmployees(actionList, parentNode, newEmployee_oldParent);
                        mediator.select(newNode, true, false, false);
                        return true;
                    }
                    case 35: {
                        ISolidObject newNode = new JalsaLioNode(shInfo, 7, 1, activeMasterLib, mediator, 0);
                        ISolidObject assistNode = new JalsaLioNode(shInfo, 1, 3, activeMasterLib, mediator, 0);
                        ISolidObject bag_assistant = null;
                        actionList.addEdit(new AssistShapeWrapper(node));
                        if (generation > 0) {
                            editor.addNodeAt(shape, newNode, layer, actionList);
                            editor.addNodeWithType(shape, assistNode, layer + 1, actionList, 6);
                        } else {
                            ISolidObject[] bag_assistants = node.getAssistObjects();
                            int num = bag_assistants == null ? 0 : bag_assistants.length;
                            // At the top level only the first existing assistant is kept. A second
                            // one is removed and recorded in the action list before the node's
                            // assist list is cut to one entry.
                            if (num > 1) {
                                actionList.addEdit(shape.removeObject(bag_assistants[1], 0));
                                node.setAssist(new int[]{bag_assistants[0].getColumnNumber()});
                            }

                            // After the node moves one layer, both new assistants are inserted at
                            // its new layer and the new node two layers past it.
                            actionList.addEdit(shape.moveLayer(node, false, 1));
                            int off = shape.getLayer(node);
                            editor.addNodeWithType(shape, assistNode, off, actionList, 6);
                            bag_assistant = new JalsaLioNode(shInfo, 1, 3, activeMasterLib, mediator, 0);
                            editor.addNodeWithType(shape, bag_assistant, off, actionList, 6);
                            editor.addNodeAt(shape, newNode, off + 2, actionList);
                        }

                        newEmployee_oldParent[currIdx] = newNode.getColumnNumber();
                        newNode.setLeader(parentNum);
                        newNode.setEmployee(new int[]{currNodeNum});
                        node.setLeader(newEmployee_oldParent[currIdx]);
                        assistNode.setLeader(newEmployee_oldParent[currIdx]);
                        if (bag_assistant != null) {
                            bag_assistant.setLeader(newEmployee_oldParent[currIdx]);
                            newNode.setAssist(new int[]{assistNode.getColumnNumber(), bag_assistant.getColumnNumber()});
                        } else {
                            newNode.setAssist(new int[]{assistNode.getColumnNumber()});
                        }

                        JalsaLioEditor.updateJalsaLioLevel(diagramType, newNode, formerChildIndex, generation);
                        updateLevelRecursively(diagramType, node, formerChildIndex, generation + 1);
                        editor.setEmployees(actionList, parentNode, newEmployee_oldParent);
                        mediator.select(newNode, true, false, false);
                        return true;
                    }
                    case 36: {
                        int vicePoint = 2;
                        ISolidObject newNode = new JalsaLioNode(shInfo, 7, vicePoint, activeMasterLib, mediator, 0);
                        editor.addNodeAt(shape, newNode, layer, actionList);
                        newEmployee_oldParent[currIdx] = newNode.getColumnNumber();
                        actionList.addEdit(new AssistShapeWrapper(node));
                        node.setLeader(newEmployee_oldParent[currIdx]);
                        newNode.setLeader(parentNum);
                        newNode.setEmployee(new int[]{currNodeNum});
                        JalsaLioEditor.updateJalsaLioLevel(diagramType, newNode, formerChildIndex, generation);
                        JalsaLioEditor.updateJalsaLioLevel(diagramType, node, formerChildIndex, generation + 1);
                        editor.setEmployees(actionList, parentNode, newEmployee_oldParent);
                        mediator.select(newNode, true, false, false);
                        return true;
                    }
                    case 47: {
                        ISolidObject newNode = new JalsaLioNode(shInfo, 7, 1, activeMasterLib, mediator, 0);
                        ISolidObject assistNode = null;
                        // Only a top-level node gets a new type 23 assistant, inserted one layer
                        // before the node.
                        if (generation == 0) {
                            assistNode = new JalsaLioNode(shInfo, 1, 23, activeMasterLib, mediator, 0);
                            editor.addNodeWithType(shape, assistNode, layer - 1, actionList, 6);
                        }

                        editor.addNodeAt(shape, newNode, layer, actionList);
                        newEmployee_oldParent[currIdx] = newNode.getColumnNumber();
                        actionList.addEdit(new AssistShapeWrapper(node));
                        newNode.setLeader(parentNum);
                        newNode.setEmployee(new int[]{currNodeNum});
                        node.setLeader(newEmployee_oldParent[currIdx]);
                        ISolidObject[] assistants = node.getAssistObjects();
                        // assistants[0] is read unguarded, so the node must already have at least
                        // one assistant.
                        actionList.addEdit(new AssistShapeWrapper(assistants[0]));
                        // With a new assistant, the node keeps its old one, changed to type 3, and
                        // its employees are merged two levels below the new node's generation.
                        // Otherwise the node's assistant moves over to the new node.
                        if (assistNode != null) {
                            assistNode.setLeader(newEmployee_oldParent[currIdx]);
                            newNode.setAssist(new int[]{assistNode.getColumnNumber()});
                            assistants[0].changeType(3);
                            assistants[0].setShapeTypeSM(3);
                            JalsaLioLayout.mergeEmployeeNodes(shape, mediator, actionList, editor, node, formerChildIndex, generation + 2);
                        } else {
                            assistants[0].setLeader(newEmployee_oldParent[currIdx]);
                            newNode.setAssist(new int[]{assistants[0].getColumnNumber()});
                            actionList.addEdit(new AssistShapeWrapper(node));
                            node.setAssist(null);
                        }

                        JalsaLioEditor.updateJalsaLioLevel(diagramType, newNode, formerChildIndex, generation);
                        updateLevelRecursively(diagramType, node, formerChildIndex, generation + 1);
                        editor.setEmployees(actionList, parentNode, newEmployee_oldParent);
                        mediator.select(newNode, true, false, false);
                        return true;
                    }
                    case 52: {
                        ISolidObject newNode = new JalsaLioNode(shInfo, 7, node.getShapeType(), activeMasterLib, mediator, 0);
                        editor.addNodeAt(shape, newNode, layer, actionList);
                        newEmployee_oldParent[currIdx] = newNode.getColumnNumber();
                        int exchange_to = LayoutCalc.getNodeShapeType(diagramType, currIdx, generation + 1, childIdx);
                        int[] employees = new int[4];
                        ISolidObject[] sparefoot = new ISolidObject[4];

                        // Four fresh type 20 nodes at the four layers after the node replace the
                        // node's employees.
                        for(int ic = 0; ic < 4; ++ic) {
                            sparefoot[ic] = new JalsaLioNode(shInfo, 1, 20, activeMasterLib, mediator, 0);
                            editor.addNodeWithType(shape, sparefoot[ic], layer + 1 + ic, actionList, 8);
                            employees[ic] = sparefoot[ic].getColumnNumber();
                            sparefoot[ic].setLeader(currNodeNum);
                        }

                        editor.setEmployees(actionList, node, employees);
                        node.changeType(exchange_to);
                        node.setShapeTypeSM(exchange_to);
                        newEmployee_node[0] = currNodeNum;
                        newNode.setEmployee(newEmployee_node);
                        node.setLeader(newEmployee_oldParent[currIdx]);
                        newNode.setLeader(parentNum);
                        JalsaLioEditor.updateJalsaLioLevel(diagramType, newNode, formerChildIndex, generation);
                        JalsaLioEditor.updateJalsaLioLevel(diagramType, node, formerChildIndex, generation + 1);
                        editor.setEmployees(actionList, parentNode, newEmployee_oldParent);
                        mediator.select(newNode, true, false, false);
                        return true;
                    }
                    case 53: {
                        ISolidObject newNode = new JalsaLioNode(shInfo, 7, 1, activeMasterLib, mediator, 0);
                        editor.addNodeAt(shape, newNode, layer, actionList);
                        newEmployee_oldParent[currIdx] = newNode.getColumnNumber();
                        actionList.addEdit(new AssistShapeWrapper(node));
                        node.changeType(3);
                        node.setShapeTypeSM(3);
                        ISolidObject[] assistants = node.getAssistObjects();
                        int assistantLen = assistants == null ? 0 : assistants.length;
                        if (assistantLen > 0) {
                            for(int ic = 0; ic < assistantLen; ++ic) {
                                assistants[ic].setLeader(newEmployee_oldParent[currIdx]);
                            }

                            newNode.setAssist((int[])node.getAssist().clone());
                            node.setAssist(null);
                        }

                        newNode.setLeader(parentNum);
                        newNode.setEmployee(new int[]{currNodeNum});
                        // Only the first sibling gets two new type 3 employees, inserted at the
                        // node's current layer. setEmployee replaces the node's list directly
                        // rather than through the editor.
                        if (currIdx == 0) {
                            int[] quantity2_emp = new int[2];
                            int off = shape.getLayer(node);

                            for(int ic = 0; ic < 2; ++ic) {
                                ISolidObject qAssistant3 = new JalsaLioNode(shInfo, 1, 3, activeMasterLib, mediator, 0);
                                editor.addNodeWithType(shape, qAssistant3, off + ic, actionList, 7);
                                quantity2_emp[ic] = qAssistant3.getColumnNumber();
                                qAssistant3.setLeader(currNodeNum);
                            }

                            node.setEmployee(quantity2_emp);
                        }

                        node.setLeader(newEmployee_oldParent[currIdx]);
                        JalsaLioEditor.updateJalsaLioLevel(diagramType, newNode, formerChildIndex, generation);
                        updateLevelRecursively(diagramType, node, formerChildIndex, generation + 1);
                        editor.setEmployees(actionList, parentNode, newEmployee_oldParent);
                        // This is called only after the parent's employee list holds the new node.
                        JalsaLioLayout.reorderTopThree(shape, actionList);
                        mediator.select(newNode, true, false, false);
                        return true;
                    }
                    case 82: {
                        ISolidObject assistNode = new JalsaLioNode(shInfo, 1, 13, activeMasterLib, mediator, 0);
                        // Positions 0 and 1 are absolute, not relative to the node's layer.
                        editor.addNodeWithType(shape, assistNode, 0, actionList, 7);
                        int type = node.getShapeType();
                        ISolidObject newNode = new JalsaLioNode(shInfo, 7, type, activeMasterLib, mediator, 0);
                        editor.addNodeAt(shape, newNode, 1, actionList);
                        newEmployee_oldParent[currIdx] = newNode.getColumnNumber();
                        editor.setEmployees(actionList, node, new int[]{assistNode.getColumnNumber()});
                        newEmployee_node[0] = currNodeNum;
                        newNode.setEmployee(newEmployee_node);
                        node.setLeader(newEmployee_oldParent[currIdx]);
                        newNode.setLeader(parentNum);
                        assistNode.setLeader(currNodeNum);
                        JalsaLioEditor.updateJalsaLioLevel(diagramType, newNode, formerChildIndex, generation);
                        JalsaLioEditor.updateJalsaLioLevel(diagramType, node, formerChildIndex, generation + 1);
                        editor.setEmployees(actionList, parentNode, newEmployee_oldParent);
                        mediator.select(newNode, true, false, false);
                        return true;
                    }
                    case 86: {
                        ISolidObject newNode = new JalsaLioNode(shInfo, 7, node.getShapeType(), activeMasterLib, mediator, 0);
                        editor.addNodeAt(shape, newNode, layer + 1, actionList);
                        newEmployee_oldParent[currIdx] = newNode.getColumnNumber();
                        actionList.addEdit(new AssistShapeWrapper(node));
                        node.changeType(2);
                        node.setShapeTypeSM(2);
                        int off = 0;

                        // off counts all employees of the siblings before the node, and the node
                        // is then moved by its layer minus that count. At layer 5 with earlier
                        // siblings owning 1 and 2 employees, off is 3 and the move is 2.
                        for(int i = 0; i < currIdx; ++i) {
                            off += brothers[i].getEmployeeCount();
                        }

                        actionList.addEdit(shape.moveLayer(node, false, layer - off));
                        newEmployee_node[0] = currNodeNum;
                        newNode.setEmployee(newEmployee_node);
                        node.setLeader(newEmployee_oldParent[currIdx]);
                        newNode.setLeader(parentNum);
                        editor.setEmployees(actionList, parentNode, newEmployee_oldParent);
                        JalsaLioEditor.updateJalsaLioLevel(diagramType, newNode, formerChildIndex, generation);
                        JalsaLioEditor.updateJalsaLioLevel(diagramType, node, formerChildIndex, generation + 1);
                        mediator.select(newNode, true, false, false);
                        return true;
                    }
                    case 87: {
                        ISolidObject assistNode = new JalsaLioNode(shInfo, 1, 34, activeMasterLib, mediator, 0);
                        ISolidObject newNode3 = new JalsaLioNode(shInfo, 7, 2, activeMasterLib, mediator, 0);
                        // At generation 0 the new node goes in before the type 34 node. Deeper
                        // down, the type 34 node is placed one layer before the node first.
                        if (generation == 0) {
                            editor.addNodeAt(shape, newNode3, layer, actionList);
                            editor.addNodeWithType(shape, assistNode, layer + 1, actionList, 8);
                        } else {
                            editor.addNodeWithType(shape, assistNode, layer - 1, actionList, 8);
                            editor.addNodeAt(shape, newNode3, layer, actionList);
                        }

                        newEmployee_oldParent[currIdx] = newNode3.getColumnNumber();
                        newNode3.setLeader(parentNum);
                        newNode3.setEmployee(new int[]{currNodeNum});
                        actionList.addEdit(new AssistShapeWrapper(node));
                        node.setLeader(newEmployee_oldParent[currIdx]);
                        // At the top level the assist node hangs from the new node and targets the
                        // node. Deeper down, an existing matching child moves under the new node,
                        // while the assist node hangs from the old parent and targets the new
                        // node.
                        if (generation == 0) {
                            assistNode.setLeader(newEmployee_oldParent[currIdx]);
                            assistNode.setEmployeeTarget(currNodeNum);
                        } else {
                            ISolidObject bagchar2 = findMatchingChild(shape, node, false, false);
                            actionList.addEdit(new AssistShapeWrapper(bagchar2));
                            bagchar2.setLeader(newEmployee_oldParent[currIdx]);
                            assistNode.setLeader(parentNum);
                            assistNode.setEmployeeTarget(newEmployee_oldParent[currIdx]);
                        }

                        JalsaLioEditor.updateJalsaLioLevel(diagramType, newNode3, formerChildIndex, generation);
                        updateLevelRecursively(diagramType, node, formerChildIndex, generation + 1);
                        editor.setEmployees(actionList, parentNode, newEmployee_oldParent);
                        mediator.select(newNode3, true, false, false);
                        return true;
                    }
                    case 88:
                    case 89:
                    case 90:
                    case 92:
                    case 93:
                    case 94:
                    case 95:
                    case 96:
                    case 97: {
                        boolean bag_char2;
                        boolean bag_char3;
                        // Type 89 additionally gets a duty node under the new parent.
                        if (diagramType == 89) {
                            bag_char3 = true;
                        } else {
                            bag_char3 = false;
                        }

                        int instead_of;
                        // instead_of is the number of vice nodes created and assigned to the new
                        // node as assistants: 2 for type 90, 1 for type 92, and none for the
                        // others.
                        if (diagramType == 90) {
                            instead_of = 2;
                        } else if (diagramType == 92) {
                            instead_of = 1;
                        } else {
                            instead_of = 0;
                        }

                        // Within this branch only type 90 sets bag_char2. It links dest_newNode
                        // and the matching child through the first vice node and assist ids
                        // instead of through the new node itself.
                        if (diagramType == 91 || diagramType == 90) {
                            bag_char2 = true;
                        } else {
                            bag_char2 = false;
                        }

                        int type = node.getShapeType();
                        // The insertion base sits below the node's layer by the number of vice
                        // nodes. For type 90 at layer 6 it is 4, so at generation 0 the vice nodes
                        // go in at 4, the new node at 5 and dest_newNode at 7.
                        int srcAssistantsNum = layer - instead_of;
                        int[] assistantsDestIndex = instead_of == 0 ? null : new int[instead_of];
                        ISolidObject newNode = new JalsaLioNode(shInfo, 7, type, activeMasterLib, mediator, 0);
                        ISolidObject dest_newNode = new JalsaLioNode(shInfo, 1, 34, activeMasterLib, mediator, 0);
                        ISolidObject[] vice;
                        if (generation == 0) {
                            vice = editor.createNodes(shape, diagramType, instead_of, actionList, shInfo, activeMasterLib, srcAssistantsNum);
                            editor.addNodeAt(shape, newNode, srcAssistantsNum + 1, actionList);
                            editor.addNodeWithType(shape, dest_newNode, srcAssistantsNum + 1 + instead_of, actionList, 8);
                        } else {
                            editor.addNodeWithType(shape, dest_newNode, srcAssistantsNum - 1, actionList, 8);
                            vice = editor.createNodes(shape, diagramType, instead_of, actionList, shInfo, activeMasterLib, srcAssistantsNum);
                            editor.addNodeAt(shape, newNode, srcAssistantsNum + instead_of, actionList);
                        }

                        newEmployee_oldParent[currIdx] = newNode.getColumnNumber();
                        newNode.setLeader(parentNum);
                        newNode.setEmployee(new int[]{currNodeNum});
                        int tar_type = node.getNodeType();
                        int dest_type;
                        // At generation 0 a node type above 2 maps to 4 and anything else to 1;
                        // deeper down the node's own type is reused. The variable is reused below
                        // for the node's own new type.
                        if (generation == 0) {
                            if (tar_type > 2) {
                                dest_type = 4;
                            } else {
                                dest_type = 1;
                            }
                        } else {
                            dest_type = tar_type;
                        }

                        dest_newNode.setNodeType(dest_type);
                        actionList.addEdit(new AssistShapeWrapper(node));
                        newNode.setNodeType(dest_type);
                        node.setLeader(newEmployee_oldParent[currIdx]);
                        if (instead_of > 0 && vice != null) {
                            for(int ic = 0; ic < instead_of; ++ic) {
                                vice[ic].setLeader(newEmployee_oldParent[currIdx]);
                                assistantsDestIndex[ic] = vice[ic].getColumnNumber();
                            }

                            newNode.setAssist(assistantsDestIndex);
                        }

                        if (generation == 0) {
                            // At generation 0 the node itself becomes type 2 when it was type 1
                            // and type 3 otherwise. The AttributeChange edit is built with the old
                            // value before setNodeType overwrites it.
                            if (tar_type != 1) {
                                dest_type = 3;
                                actionList.addEdit(new AttributeChange(shape, node.getNodeType(), dest_type, 13));
                                node.setNodeType(dest_type);
                            } else {
                                dest_type = 2;
                                actionList.addEdit(new AttributeChange(shape, node.getNodeType(), dest_type, 13));
                                node.setNodeType(dest_type);
                            }

                            if (bag_char2) {
                                // This needs the node to already hold at least one assist id,
                                // since node.getAssist()[0] is read directly.
                                dest_newNode.setLeader(assistantsDestIndex[0]);
                                dest_newNode.setEmployeeTarget(node.getAssist()[0]);
                            } else {
                                dest_newNode.setLeader(newEmployee_oldParent[currIdx]);
                                dest_newNode.setEmployeeTarget(currNodeNum);
                            }
                        } else {
                            // Below the top level, an existing child matching the node moves under
                            // the new node, or under its first vice node when bag_char2 is set.
                            // dest_newNode then hangs from the old parent or from the parent's
                            // first assist.
                            ISolidObject dest_assistant2 = findMatchingChild(shape, node, true, bag_char2);
                            actionList.addEdit(new AssistShapeWrapper(dest_assistant2));
                            if (bag_char2) {
                                dest_assistant2.setLeader(newNode.getAssist()[0]);
                            } else {
                                dest_assistant2.setLeader(newEmployee_oldParent[currIdx]);
                            }

                            if (bag_char2) {
                                dest_newNode.setLeader(parentNode.getAssist()[0]);
                                dest_newNode.setEmployeeTarget(assistantsDestIndex[0]);
                            } else {
                                dest_newNode.setLeader(parentNum);
                                dest_newNode.setEmployeeTarget(newEmployee_oldParent[currIdx]);
                            }
                        }

                        if (bag_char3) {
                            ISolidObject newNode_dutation = new JalsaLioNode(shInfo, 7, 1, activeMasterLib, mediator, 0);
                            editor.addNodeWithType(shape, newNode_dutation, layer + 1, actionList, 9);
                            newNode_dutation.setLeader(newEmployee_oldParent[currIdx]);
                            newNode.setDuty(newNode_dutation.getColumnNumber());
                        }

                        editor.setEmployees(actionList, parentNode, newEmployee_oldParent);
                        JalsaLioEditor.updateJalsaLioLevel(diagramType, newNode, formerChildIndex, generation);
                        JalsaLioEditor.updateJalsaLioLevel(diagramType, node, formerChildIndex, generation + 1);
                        mediator.select(newNode, true, false, false);
                        // Types 93 and 97 keep their current employee order; every other type in
                        // this group is reordered afterwards.
                        if (diagramType != 93 && diagramType != 97) {
                            JalsaLioLayout.reorderAllEmployees(shape, actionList, bag_char2);
                        }

                        return true;
                    }
                    case 91: {
                        int instead_of = 1;
                        int type = node.getShapeType();
                        int srcAssistantsNum = layer - instead_of;
                        int[] assistantsDestIndex = new int[instead_of];
                        ISolidObject newNode = new JalsaLioNode(shInfo, 7, type, activeMasterLib, mediator, 0);
                        ISolidObject dest_newNode = new JalsaLioNode(shInfo, 1, 34, activeMasterLib, mediator, 0);
                        ISolidObject[] vice;
                        if (generation == 0) {
                            vice = editor.createNodes(shape, diagramType, instead_of, actionList, shInfo, activeMasterLib, srcAssistantsNum);
                            editor.addNodeAt(shape, newNode, srcAssistantsNum + 1, actionList);
                            editor.addNodeWithType(shape, dest_newNode, srcAssistantsNum + 1 + instead_of, actionList, 8);
                        } else {
                            editor.addNodeWithType(shape, dest_newNode, srcAssistantsNum - 1, actionList, 8);
                            vice = editor.createNodes(shape, diagramType, instead_of, actionList, shInfo, activeMasterLib, srcAssistantsNum);
                            editor.addNodeAt(shape, newNode, srcAssistantsNum + instead_of, actionList);
                        }

                        newEmployee_oldParent[currIdx] = newNode.getColumnNumber();
                        newNode.setLeader(parentNum);
                        newNode.setEmployee(new int[]{currNodeNum});
                        int tar_type = node.getNodeType();
                        int dest_type = generation == 0 ? tar_type > 2 ? 4 : 1 : tar_type;
                        dest_newNode.setNodeType(dest_type);
                        actionList.addEdit(new AssistShapeWrapper(node));
                        newNode.setNodeType(dest_type);
                        node.setLeader(newEmployee_oldParent[currIdx]);
                        if (instead_of > 0 && vice != null) {
                            for(int ic = 0; ic < instead_of; ++ic) {
                                vice[ic].setLeader(newEmployee_oldParent[currIdx]);
                                assistantsDestIndex[ic] = vice[ic].getColumnNumber();
                            }

                            newNode.setAssist(assistantsDestIndex);
                        }

                        if (generation == 0) {
                            int nodeType = tar_type == 1 ? 2 : 3;
                            actionList.addEdit(new AttributeChange(shape, node.getNodeType(), nodeType, 13));
                            node.setNodeType(nodeType);
                            dest_newNode.setLeader(assistantsDestIndex[0]);
                            dest_newNode.setEmployeeTarget(node.getAssist()[0]);
                        } else {
                            ISolidObject dest_assistant2 = findMatchingChild(shape, node, true, true);
                            actionList.addEdit(new AssistShapeWrapper(dest_assistant2));
                            dest_assistant2.setLeader(assistantsDestIndex[0]);
                            dest_newNode.setLeader(parentNode.getAssist()[0]);
                            dest_newNode.setEmployeeTarget(assistantsDestIndex[0]);
                        }

                        editor.setEmployees(actionList, parentNode, newEmployee_oldParent);
                        JalsaLioEditor.updateJalsaLioLevel(diagramType, newNode, formerChildIndex, generation);
                        JalsaLioEditor.updateJalsaLioLevel(diagramType, node, formerChildIndex, generation + 1);
                        mediator.select(newNode, true, false, false);
                        JalsaLioLayout.reorderAllEmployees(shape, actionList, true);
                        return true;
                    }
                    case 99: {
                        ISolidObject newNode = new JalsaLioNode(shInfo, 7, 3, activeMasterLib, mediator, 0);
                        editor.addNodeAt(shape, newNode, layer, actionList);
                        newEmployee_oldParent[currIdx] = newNode.getColumnNumber();
                        ISolidObject[] destAssistants = node.getAssistObjects();
                        int destAssistantsNum = destAssistants == null ? 0 : destAssistants.length;

                        // Each of the node's assistants is shifted one layer and handed to the new
                        // node, which gets a cloned id array before the node's assists are
                        // replaced below.
                        for(int ic = 0; ic < destAssistantsNum; ++ic) {
                            actionList.addEdit(shape.moveLayer(destAssistants[ic], false, 1));
                            destAssistants[ic].setLeader(newEmployee_oldParent[currIdx]);
                        }

                        if (destAssistantsNum > 0) {
                            newNode.setAssist((int[])node.getAssist().clone());
                        }

                        newNode.setLeader(parentNum);
                        newNode.setEmployee(new int[]{currNodeNum});
                        int[] assistantsDestIndex = new int[2];
                        int off = shape.getLayer(node);

                        // Two fresh type 3 assistants at the two layers after the node become the
                        // node's only assistants.
                        for(int ic = 0; ic < 2; ++ic) {
                            ISolidObject dest_newNode = new JalsaLioNode(shInfo, 1, 3, activeMasterLib, mediator, 0);
                            editor.addNodeWithType(shape, dest_newNode, off + ic + 1, actionList, 6);
                            assistantsDestIndex[ic] = dest_newNode.getColumnNumber();
                            dest_newNode.setLeader(currNodeNum);
                        }

                        actionList.addEdit(new AssistShapeWrapper(node));
                        node.setLeader(newEmployee_oldParent[currIdx]);
                        node.setAssist(assistantsDestIndex);
                        JalsaLioEditor.updateJalsaLioLevel(diagramType, newNode, formerChildIndex, generation);
                        updateLevelRecursively(diagramType, node, formerChildIndex, generation + 1);
                        editor.setEmployees(actionList, parentNode, newEmployee_oldParent);
                        mediator.select(newNode, true, false, false);
                        return true;
                    }
                    case 108: {
                        ISolidObject newNode = new JalsaLioNode(shInfo, 7, node.getShapeType(), activeMasterLib, mediator, 0);
                        editor.addNodeAt(shape, newNode, layer, actionList);
                        newEmployee_oldParent[currIdx] = newNode.getColumnNumber();
                        int exchange_to = LayoutCalc.getNodeShapeType(diagramType, currIdx, generation + 1, childIdx);
                        if (nodeDwarf_whichAreNotOfficial != null) {
                            System.arraycopy(nodeDwarf_whichAreNotOfficial, 0, newEmployee_node, 0, oldNodeEmployee);

                            for(int ic = 0; ic < oldNodeEmployee; ++ic) {
                                employee4node[ic].setLeader(newEmployee_oldParent[currIdx]);
                            }
                        }

                        newEmployee_node[1] = currNodeNum;
                        newNode.setEmployee(newEmployee_node);
                        newNode.setLeader(parentNum);
                        editor.setEmployees(actionList, node, null);
                        node.changeType(exchange_to);
                        node.setShapeTypeSM(exchange_to);
                        node.setLeader(newEmployee_oldParent[currIdx]);
                        JalsaLioEditor.updateJalsaLioLevel(diagramType, newNode, formerChildIndex, generation);
                        JalsaLioEditor.updateJalsaLioLevel(diagramType, node, formerChildIndex, generation + 1);
                        editor.setEmployees(actionList, parentNode, newEmployee_oldParent);
                        mediator.select(newNode, true, false, false);
                        return true;
                    }
                    default:
                        return true;
                }
            }
        }

        // In query mode the same checks decide the result and nothing is changed.
        return allowed;
    }

    // Depth of the deepest employee below the node, counted from the given level.
    private static int maxDepth(ISolidObject node, int layer) {
        // A leaf returns layer unchanged; a node with a child and a grandchild called with 0 gives
        // 2. This relies on getEmployeeObjects holding at least getEmployeeCount entries.
        int dwarfNum = node.getEmployeeCount();
        if (dwarfNum == 0) {
            return layer;
        } else {
            int max = layer;
            ISolidObject[] dwarfs = node.getEmployeeObjects();

            for(int i = 0; i < dwarfNum; ++i) {
                max = Math.max(maxDepth(dwarfs[i], layer + 1), max);
            }

            return max;
        }
    }

    /**
     * Sets the level of the node and of every employee below it, one deeper per generation, all
     * with the same branch index.
     */
    protected static void updateLevelRecursively(int diagramType, ISolidObject node, int currNodeIndex, int layer) {
        JalsaLioEditor.updateJalsaLioLevel(diagramType, node, currNodeIndex, layer);
        int dwarfNum = node.getEmployeeCount();
        if (dwarfNum != 0) {
            ISolidObject[] dwarfs = node.getEmployeeObjects();

            for(int i = 0; i < dwarfNum; ++i) {
                updateLevelRecursively(diagramType, dwarfs[i], currNodeIndex, layer + 1);
            }

        }
    }
}
