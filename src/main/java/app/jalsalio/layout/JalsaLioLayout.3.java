package app.jalsalio.layout;

import app.model.shape.JalsaLioNode;
import app.model.shape.JalsaLioShape;
import emo.interfaces.graphics.IShapeMediator;
import emo.interfaces.graphics.ISolidObject;

/**
 * Stateless helper: every method is static and writes results only through setLayoutPosition on
 * the nodes.
 */
public class JalsaLioLayout {
    // Assigns every node its branch, level and index according to the JalsaLio type.
    public static void layoutJalsaLio(JalsaLioShape jalsaLioShape, IShapeMediator shapeMediator) {
        ISolidObject[] employeeObjects = jalsaLioShape == null ? null : jalsaLioShape.getEmployeeObjects();
        // A missing employee array counts as zero, so the employee loops below run no iterations.
        int employeeCount = employeeObjects == null ? 0 : employeeObjects.length;
        int jalsaLioType = jalsaLioShape.getJalsaLio_Type();
        // Types not listed leave the switch without setting any position.
        switch(jalsaLioType){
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
            case 115:
                ISolidObject[] objects = jalsaLioShape.getAssistObjects();
                // Only the first slot is checked; an array whose first entry is null is treated as
                // having no assistants.
                if(objects==null||objects[0]==null){
                }else{
                    int length = objects == null ? 0 : objects.length;
                    for (int i = 0; i < length; i++) {
                        ((JalsaLioNode)(objects[i])).setLayoutPosition(0, 0, i);
                    }
                }
                // Each top-level employee gets its own branch i at level 1, index 0, while
                // shape-level assistants share branch 0 at level 0.
                for (int i = 0; i < employeeCount; i++) {
                    ((JalsaLioNode)(employeeObjects[i])).setLayoutPosition(i, 1, 0);
                }
                return;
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
                // Of this group, only type 101 places shape-level assistants at level 0.
                boolean flag = jalsaLioType == 101; 
                if (flag) {
                    ISolidObject[] objects3 = jalsaLioShape.getAssistObjects();
                    int length3 = objects3 == null ? 0 : objects3.length;
                    for (int k = 0; k < length3; k++) {
                        ((JalsaLioNode)(objects3[k])).setLayoutPosition(0, 0, k);
                    }
                }
                for (int i = 0; i < employeeCount; i++) {
                    ((JalsaLioNode)(employeeObjects[i])).setLayoutPosition(i, 1, 0);
                    ISolidObject[] objects2 = employeeObjects[i].getEmployeeObjects();
                    int length2 = objects2 == null ? 0 : objects2.length;
                    for (int j = 0; j < length2; j++) {
                        // A child with node type 4 keeps its own index j, while every other child
                        // is placed at index 1, so several children can share one position;
                        // children [other, 4, other] all get index 1.
                        if (objects2[j].getJalsaLio_NodeType() == 4) {
                            ((JalsaLioNode)(objects2[j])).setLayoutPosition(i, 2, j);
                        } else {
                            ((JalsaLioNode)(objects2[j])).setLayoutPosition(i, 2, 1);
                        }
                    }
                }
                return;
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
                // For these ten types, shape-level assistants sit at level 0, and their own
                // employees go to level 2 with the assistant's index as branch. Assistant 0's
                // employees therefore share branch 0 with the first employee's children.
                boolean flag2 = jalsaLioType == 64 
                                || jalsaLioType == 17
                                || jalsaLioType == 86
                                || jalsaLioType == 31
                                || jalsaLioType == 45
                                || jalsaLioType == 48
                                || jalsaLioType == 63
                                || jalsaLioType == 16
                                || jalsaLioType == 62
                                || jalsaLioType == 98;
                if (flag2) {
                    ISolidObject[] objects6 = jalsaLioShape.getAssistObjects();
                    int length6 = objects6 == null ? 0 : objects6.length;
                    for (int n = 0; n < length6; n++) {
                        ((JalsaLioNode)(objects6[n])).setLayoutPosition(0, 0, n);
                        ISolidObject[] objects7 = objects6[n].getEmployeeObjects();
                        int length7 = objects7 == null ? 0 : objects7.length;
                        for (int p = 0; p < length7; p++) {
                            ((JalsaLioNode)(objects7[p])).setLayoutPosition(n, 2, p);
                        }
                    }
                }
                for (int i = 0; i < employeeCount; i++) {
                    ((JalsaLioNode)(employeeObjects[i])).setLayoutPosition(i, 1, 0);
                    ISolidObject[] objects4 = employeeObjects[i].getAssistObjects();
                    int length4 = objects4 == null ? 0 : objects4.length;
                    // Employee assistants take negative indexes -3, -4, ... (l=0 gives -3, l=1
                    // gives -4), which never meet the 0-based indexes of the employees at the same
                    // level.
                    for (int l = 0; l < length4; l++) {
                        ((JalsaLioNode)(objects4[l])).setLayoutPosition(i, 2, -3 - l);
                    }
                    objects4 = employeeObjects[i].getEmployeeObjects();
                    length4 = objects4 == null ? 0 : objects4.length;
                    for (int j = 0; j < length4; j++) {
                        ((JalsaLioNode)(objects4[j])).setLayoutPosition(i, 2, j);
                        ISolidObject[] object5 = objects4[j].getEmployeeObjects();
                        int length5 = object5 == null ? 0 : object5.length;
                        // Grandchildren keep the top-level branch i; k restarts for each level-2
                        // parent, so children of different parents can share branch, level and
                        // index.
                        for (int k = 0; k < length5; k++) {
                            ((JalsaLioNode)(object5[k])).setLayoutPosition(i, 3, k);
                        }
                    }
                }
                return;
            }
            case 4:
            case 8:
            case 35:
            case 47: {
                for (int i = 0; i < employeeCount; i++) {
                    layoutNode(employeeObjects[i], i, 1, 0);
                }
                return;
            }
            case 29: 
            case 57:
            case 82: 
            case 85:
            case 114: {
                boolean flag3 = jalsaLioType == 29; 
                if (flag3) {
                    ISolidObject[] objects8 = jalsaLioShape.getAssistObjects();
                    // Only the first shape-level assistant is placed; any others are left
                    // untouched.
                    boolean flag4 = objects8 == null || objects8[0] == null;
                    if (!flag4) {
                        ((JalsaLioNode)(objects8 == null ? null : objects8[0])).setLayoutPosition(0, 0, 0);
                    }
                }
                // This flag4 is a separate variable from the one inside the type-29 block. For
                // type 82, every grandchild takes its parent's index n + 1 instead of its own j +
                // 1, so all children of one level-2 node share one index.
                boolean flag4 = jalsaLioType == 82;
                for (int i = 0; i < employeeCount; i++) {
                    ((JalsaLioNode)(employeeObjects[i])).setLayoutPosition(i, 1, 0);
                    ISolidObject[] objects10 = employeeObjects[i].getEmployeeObjects();
                    int length10 = objects10 == null ? 0 : objects10.length;
                    for (int n = 0; n < length10; n++) {
                        ((JalsaLioNode)(objects10[n])).setLayoutPosition(i, 2, n + 1);
                        ISolidObject[] grandObjects = objects10[n].getEmployeeObjects();
                        int grandLength = grandObjects == null ? 0 : grandObjects.length;
                        for (int j = 0; j < grandLength; j++) {
                            ((JalsaLioNode)(grandObjects[j])).setLayoutPosition(i, 3, (flag4 ? n : j) + 1);
                        }
                    }
                }
                return;
            }
            case 34: 
            case 83:
            case 84:
            case 87: 
            case 107: {
                for (int i = 0; i < employeeCount; i++) {
                    ((JalsaLioNode)(employeeObjects[i])).setLayoutPosition(i, 1, 0);
                    ISolidObject[] objects11 = employeeObjects[i].getEmployeeObjects();
                    int length11 = objects11 == null ? 0 : objects11.length;
                    // The node found for each child is placed at index -1 of the child's level, so
                    // all matches in one branch and level share that index.
                    for (int n = 0; n < length11; n++) {
                        ((JalsaLioNode)(JalsaLioNodeFinder.findMatchingChild(jalsaLioShape, objects11[n], false, false))).setLayoutPosition(i, 2, -1);
                        ((JalsaLioNode)(objects11[n])).setLayoutPosition(i, 2, n + 1);
                        ISolidObject[] grandObjects = objects11[n].getEmployeeObjects();
                        int grandLength = grandObjects == null ? 0 : grandObjects.length;
                        for (int j = 0; j < grandLength; j++) {
                            ((JalsaLioNode)(JalsaLioNodeFinder.findMatchingChild(jalsaLioShape, grandObjects[j], false, false))).setLayoutPosition(i, 3, -1);
                            ((JalsaLioNode)(grandObjects[j])).setLayoutPosition(i, 3, j + 1);
                        }
                    }
                }
                return;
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
                // flag5 is set for every type in this group except 36. flag6 holds only for 89,
                // and adds each node's duty object at index -2. n is 2 for type 90, 1 for 91 and
                // 92, and 0 otherwise. layoutSubtree only tests n > 0, so types 90, 91 and 92
                // treat assistants alike.
                boolean flag5 = jalsaLioType >= 88; 
                boolean flag6 = jalsaLioType == 89; 
                int n = jalsaLioType == 90 ? 2
                        : (jalsaLioType == 91 || jalsaLioType == 92?1:0);
                boolean flag7 = jalsaLioType == 91 || jalsaLioType == 90; 
                for (int i = 0; i < employeeCount; i++) {
                    layoutSubtree(employeeObjects[i], i, 1, jalsaLioShape, flag5, flag6, n, flag7);
                }
                return;
            }
            case 54: {
                for (int i = 0; i < employeeCount; i++) {
                    ((JalsaLioNode)(employeeObjects[i])).setLayoutPosition(i, 1, 0);
                    ISolidObject[] objects4 = employeeObjects[i].getEmployeeObjects();
                    int length4 = objects4 == null ? 0 : objects4.length;
                    for (int l = 0; l < length4; l++) {
                        if(objects4[l].getJalsaLio_NodeType() == 4){
                            ((JalsaLioNode)(objects4[l])).setLayoutPosition(i, 2, l);
                        }else{
                            ((JalsaLioNode)(objects4[l])).setLayoutPosition(i, 2, 1);
                        }
                    }
                    // Assistants follow the employees at index j + 2 (2, 3, ...), so they can
                    // share an index with type-4 employees at index 2 or above.
                    objects4 = employeeObjects[i].getAssistObjects();
                    length4 = objects4 == null ? 0 : objects4.length;
                    for (int j = 0; j < length4; j++) {
                        ((JalsaLioNode)(objects4[j])).setLayoutPosition(i, 2, j + 2);
                    }
                }
                return;
            }
            case 93: 
            case 97:
                if (employeeCount > 0) {
                    // Only the first employee's subtree is laid out recursively; the remaining
                    // employees are placed flat and their descendants are left untouched.
                    layoutSubtree(employeeObjects[0], 0, 1, jalsaLioShape, true, false, 0, false);
                }
                for (int i = 1; i < employeeCount; i++) {
                    ((JalsaLioNode)(employeeObjects[i])).setLayoutPosition(i, 1, 0);
                }
                return;
            case 99:
                for (int i = 0; i < employeeCount; i++) {
                    ((JalsaLioNode)(employeeObjects[i])).setLayoutPosition(i, 1, 0);
                    ISolidObject[] objects9 = employeeObjects[i].getAssistObjects();
                    int length9 = objects9 == null ? 0 : objects9.length;
                    for (int l = 0; l < length9; l++) {
                        ((JalsaLioNode)(objects9[l])).setLayoutPosition(i, 2, -1 - l);
                    }
                    objects9 = employeeObjects[i].getEmployeeObjects();
                    length9 = objects9 == null ? 0 : objects9.length;
                    // j starts at 1 and grows by each level-2 node's assistant count, so level-3
                    // assistants across one branch get consecutive negative indexes; two
                    // assistants under the first child take -1 and -2, and the next child's start
                    // at -3.
                    int j = 1;
                    for (int k = 0; k < length9; k++) {
                        ((JalsaLioNode)(objects9[k])).setLayoutPosition(i, 2, k);
                        ISolidObject[] innerObjects9 = objects9[k].getAssistObjects();
                        int innerLength9 = innerObjects9 == null ? 0 : innerObjects9.length;
                        for (int n = 0; n < innerLength9; n++) {
                            ((JalsaLioNode)(innerObjects9[n])).setLayoutPosition(i, 3, -j - n);
                        }
                        // Only node-type-4 children have their own employees placed at level 3;
                        // other children's employees keep whatever position they had.
                        if (objects9[k].getJalsaLio_NodeType() == 4) {
                            ISolidObject[] childObjects9 = objects9[k].getEmployeeObjects();
                            int childLength9 = childObjects9 == null ? 0 : childObjects9.length;
                            for (int n = 0; n < childLength9; n++) {
                                ((JalsaLioNode)(childObjects9[n])).setLayoutPosition(i, 3, n);
                            }
                        }
                        j += innerLength9;
                    }
                }
                return;
        }
    }

    
    /**
     * Places the node at index 0 and keeps every descendant on the same branch. Assistants go one
     * level down from -3 (only when n > 0), the duty object to -2 and matching children to -1.
     * Only node-type-4 employees are recursed into; other employees get no position here.
     */
    private static void layoutSubtree(final ISolidObject object, final int branch, final int level,
                                      final JalsaLioShape jalsaLioShape, final boolean b, final boolean b2,
                                      final int n, final boolean b3) {
        if (n > 0) {
            ISolidObject[] assistObjects = object.getAssistObjects();
            int length = (assistObjects == null) ? 0 : assistObjects.length;
            for (int i = 0; i < length; ++i) {
                ((JalsaLioNode) assistObjects[i]).setLayoutPosition(branch, level + 1, -3 - i);
            }
        }
        ((JalsaLioNode) object).setLayoutPosition(branch, level, 0);
        
        if (b2) {
            ((JalsaLioNode) object.getDutyObject()).setLayoutPosition(branch, level + 1, -2);
        }
        ISolidObject[] employeeObjects = object.getEmployeeObjects();
        int n2 = (employeeObjects == null) ? 0 : employeeObjects.length;
        for (int j = 0; j < n2; ++j) {
            if (employeeObjects[j].getJalsaLio_NodeType() == 4) {
                final ISolidObject matchingChild = JalsaLioNodeFinder.findMatchingChild(jalsaLioShape, employeeObjects[j], b, b3);
                // When no matching child is found, only the -1 slot is skipped; the employee is
                // still laid out.
                if (matchingChild != null) {
                    ((JalsaLioNode) matchingChild).setLayoutPosition(branch, level + 1, -1);
                }
                layoutSubtree(employeeObjects[j], branch, level + 1, jalsaLioShape, b, b2, n, b3);
            }
        }
    }
    /**
     * The node's first two assistants share its level at indexes -1 and -2; any further assistants
     * get no position. Employees go one level down at their array index, and node-type-4 employees
     * recurse, so their children restart at index 0.
     */
    private static void layoutNode(final ISolidObject node, final int b, final int b2, final int a2) {
        ((JalsaLioNode) node).setLayoutPosition(b, b2, a2);
        final ISolidObject[] assistObjects = node.getAssistObjects();
        if (assistObjects != null && assistObjects.length > 0) {
            ((JalsaLioNode) assistObjects[0]).setLayoutPosition(b, b2, -1);
            if (assistObjects.length > 1) {
                ((JalsaLioNode) assistObjects[1]).setLayoutPosition(b, b2, -2);
            }
        }
        final ISolidObject[] employeeObjects = node.getEmployeeObjects();
        final int n = (employeeObjects == null) ? 0 : employeeObjects.length;
        for (int i = 0; i < n; ++i) {
            if (employeeObjects[i].getJalsaLio_NodeType() == 4) {
                layoutNode(employeeObjects[i], b, b2 + 1, i);
            }
            else {
                ((JalsaLioNode) employeeObjects[i]).setLayoutPosition(b, b2 + 1, i);
            }
        }
    }
    /**
     * Only types 114 and 55 trigger a sync; the two checks are independent, and every other type
     * returns without changes.
     */
    protected static void applyTypeLayout(final JalsaLioShape jalsaLioShape, final int n, final ISolidObject[] array) {
        if (n == 114) {
            syncEmployeeSelection(jalsaLioShape, array);
        }
        if (n == 55) {
            syncObjectSelection(jalsaLioShape, array);
        }
    }
}
