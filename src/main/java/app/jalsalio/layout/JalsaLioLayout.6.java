package app.jalsalio.layout;

import app.format.attr.DocumentModel;
import app.format.attr.SectionRange;
import app.jalsalio.layout.change.AttributeChange;
import app.model.shape.JalsaLioNode;
import app.model.shape.JalsaLioShape;
import app.text.model.data.DataPointer;
import app.text.model.doc.CharFormat;
import app.text.model.doc.DocElement;
import app.text.model.doc.TextDocument;
import emo.interfaces.graphics.ISolidObject;
import emo.interfaces.graphics.SolidContentInterface;

public class JalsaLioLayout {

    /**
     * Sets paragraph levels and values for the text of every node in the shape. The rule used
     * depends on the JalsaLio type. It does nothing when the shape is null or has no top-level
     * objects, which also keeps the objects[0] accesses below in bounds.
     */
    protected static void applyLayoutByType(JalsaLioShape shape, LayoutCalc layoutCalc, int mode) {
        ISolidObject[] objects = shape == null ? null : shape.getEmployeeObjects();
        int count = objects == null ? 0 : objects.length;
        if (count < 1) {
            return;
        }
        int jalsaLioType = shape.getJalsaLio_Type();
        switch (jalsaLioType) {
            case 1:
            case 3:
            case 16:
            case 17:
            case 18:
            case 20:
            case 21:
            case 31:
            case 32:
            case 37:
            case 38:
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
                // Flat layouts: each top-level node is handled alone, with tail bumping on, and
                // its children are not touched.
                for (int i = 0; i < count; i++) {
                    applyTextSettings(mode, objects[i], 1, 0, 0, true);
                }
                break;
            case 2:
            case 6:
            case 8:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
            case 22:
            case 25:
            case 29:
            case 30:
            case 34:
            case 44:
            case 45:
            case 49:
            case 51:
            case 52:
            case 53:
            case 54:
            case 57:
            case 58:
            case 62:
            case 69:
            case 82:
            case 83:
            case 84:
            case 85:
            case 98:
            case 101:
            case 106:
            case 107:
            case 114:
            case 116:
            case 117:
            case 120:
            case 122:
            case 127:
            case 131:
                // Top-level nodes keep their own values. Only children with JalsaLio node type 4
                // get level 1 and the tail bump.
                for (int i = 0; i < count; i++) {
                    applyTextSettings(mode, objects[i], 1, 0, 0, false);
                    ISolidObject[] employeeObjects = objects[i].getEmployeeObjects();
                    int childCount = employeeObjects == null ? 0 : employeeObjects.length;
                    for (int j = 0; j < childCount; j++) {
                        if (employeeObjects[j].getJalsaLio_NodeType() == 4) {
                            applyTextSettings(mode, employeeObjects[j], 1, 1, 0, true);
                        }
                    }
                }
                break;
            case 4:
            case 35:
            case 47:
            case 87:
            case 99: {
                // Type 4 marks paragraphs three levels below the top node, and the other types
                // here mark those two levels below. The marking only happens at that exact depth.
                int targetLevel = jalsaLioType == 4 ? 3 : 2;
                for (int i = 0; i < count; i++) {
                    applyToDescendantsLevel(objects[i], mode, 0, targetLevel);
                }
                break;
            }
            case 5:
            case 7:
            case 9:
            case 23:
            case 24:
            case 26:
            case 28:
            case 33:
            case 39:
            case 40:
            case 42:
            case 46:
            case 86:
            case 108: {
                // Type 28 gets no tail paragraphs. Types 5, 39, 40 and 86 get one, and every other
                // type in this group gets two. lineCount is 1 only when tailCount is 1, so type 28
                // still pads to two paragraphs.
                int tailCount = jalsaLioType == 28 ? 0
                        : jalsaLioType != 5 && jalsaLioType != 39 && jalsaLioType != 40 && jalsaLioType != 86
                        ? 2 : 1;
                int lineCount = tailCount == 1 ? 1 : 2;
                for (int i = 0; i < count; i++) {
                    applyTextSettings(mode, objects[i], 1, 0, 0, false);
                    ISolidObject[] employeeObjects = objects[i].getEmployeeObjects();
                    int childCount = employeeObjects == null ? 0 : employeeObjects.length;
                    for (int j = 0; j < childCount; j++) {
                        if (employeeObjects[j].getJalsaLio_NodeType() == 4) {
                            applyTextSettings(mode, employeeObjects[j], lineCount, 1, tailCount, true);
                        }
                    }
                }
                break;
            }
            case 19:
            case 27:
            case 41:
                for (int i = 0; i < count; i++) {
                    applyTextSettings(mode, objects[i], 3, 0, 2, true);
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
                for (int i = 0; i < count; i++) {
                    applyToDescendants(objects[i], mode, 0);
                }
                break;
            // Only the first top-level node is walked in full depth. The others are set at level 0
            // without visiting their children.
            case 93:
            case 97:
                applyToDescendants(objects[0], mode, 0);
                for (int i = 1; i < count; i++) {
                    applyTextSettings(mode, objects[i], 1, 0, 0, false);
                }
                break;
            // The first node passes a default level of 0 instead of 1. This only matters in mode
            // 1, where paragraphs with no level attribute get that default.
            case 119:
                applyTextSettingsToObject(objects[0], 1, 0, 0, true, mode, 0);
                for (int i = 1; i < count; i++) {
                    applyTextSettings(mode, objects[i], 1, 0, 0, true);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Sets the node at the given level, then recurses into children of node type 4 at level + 1.
     * Children of any other type are skipped along with their whole subtree.
     */
    protected static void applyToDescendants(ISolidObject solidObject, int mode, int level) {
        applyTextSettings(mode, solidObject, 1, level, 0, false);
        ISolidObject[] array = solidObject.getEmployeeObjects();
        int childCount = (array == null) ? 0 : array.length;
        for (int i = 0; i < childCount; ++i) {
            if (array[i].getJalsaLio_NodeType() == 4) {
                applyToDescendants(array[i], mode, level + 1);
            }
        }
    }

    /**
     * Same walk as applyToDescendants, but the tail bump is on only at depth targetLevel. A
     * negative targetLevel turns the bump off at every depth.
     */
    private static void applyToDescendantsLevel(ISolidObject solidObject, int mode, int level, int targetLevel) {
        applyTextSettings(mode, solidObject, 1, level, 0, (targetLevel < 0) ? false : (level == targetLevel));
        ISolidObject[] array = solidObject.getEmployeeObjects();
        int childCount = (array == null) ? 0 : array.length;
        for (int i = 0; i < childCount; ++i) {
            if (array[i].getJalsaLio_NodeType() == 4) {
                applyToDescendantsLevel(array[i], mode, level + 1, targetLevel);
            }
        }
    }

    /**
     * Reorders the arguments and passes through with a default level of 1.
     */
    protected static void applyTextSettings(int mode, ISolidObject solidObject, int lineCount, int level, int tailCount, boolean bumpTail) {
        applyTextSettingsAt(solidObject, lineCount, level, tailCount, bumpTail, mode);
    }

    protected static void applyTextSettingsAt(ISolidObject solidObject, int lineCount, int level, int tailCount, boolean bumpTail, int mode) {
        applyTextSettingsToObject(solidObject, lineCount, level, tailCount, bumpTail, mode, 1);
    }

    /**
     * Writes paragraph attributes to each paragraph of the node's text. Nodes whose data is not a
     * DataPointer are left unchanged. In mode 1 it may also insert text.
     */
    protected static void applyTextSettingsToObject(ISolidObject solidObject, int lineCount, int level, int tailCount, boolean bumpTail, int mode, int defaultLevel) {
        SolidContentInterface dataByPointer = solidObject.getDataByPointer();
        if (dataByPointer instanceof DataPointer) {
            DataPointer dataPointer = (DataPointer) dataByPointer;
            TextDocument model = dataPointer.getContainer().getModel();
            long pos = dataPointer.getPosition();
            Object element = null;
            if (mode == 1) {
                // pad the text with line breaks so it holds lineCount paragraphs
                CharFormat charFormat = model.getRun(pos).getCharAttr();
                for (int n = 1; n < lineCount; ++n) {
                    model.insertString(pos, String.valueOf('\n'), charFormat);
                }
            }
            // elementCount is read after any padding, so the paragraphs just inserted are counted
            // too.
            DocElement current = model.getElement(pos);
            DocumentModel formatModel = model.getFormatModel();
            // This uses getNodeType, not getJalsaLio_NodeType.
            boolean childNode = solidObject.getNodeType() == 3 || solidObject.getNodeType() == 4;
            int elementCount = model.getElementCount(pos);
            for (int i = 0; i < elementCount; ++i) {
                long firstPos = current.getFirstPos(model);
                // A new range is made for each paragraph, so attributes set for one paragraph
                // never carry over to the next.
                SectionRange range = new SectionRange();
                // Integer.MIN_VALUE means no level has been set. Existing levels are kept.
                if (mode == 1 && formatModel.getLevelAttr(current) == Integer.MIN_VALUE) {
                    formatModel.setLevelAttr(range, defaultLevel);
                }
                // A level of -1 leaves the value attribute alone.
                if (level != -1) {
                    boolean apply = true;
                    // In mode 2, an existing value is overwritten only when it is 0 or below and
                    // not -1. Positive values and -1 stay as they are.
                    if (mode == 2) {
                        int existing = formatModel.getValueAttr(current);
                        apply = existing <= 0 && existing != -1;
                    }
                    if (apply) {
                        int value = level;
                        // The bump applies only at level 0 and never to the first paragraph. With
                        // tailCount 2, paragraphs 1, 2, … get value 1. With tailCount 0 or 1 the i
                        // > 0 test decides, so again every paragraph after the first is bumped.
                        if (level == 0 && bumpTail && i > 0 && i >= tailCount - 1) {
                            ++value;
                        }
                        formatModel.setValueAttr(range, value);
                        // A changed value is recorded as an attribute change and the node is
                        // marked as changed. The cast means any node that reaches this point must
                        // be a JalsaLioNode.
                        if (value != level) {
                            model.addChange(new AttributeChange(solidObject, 10, ((JalsaLioNode) solidObject).getChangeKind(), null));
                            ((JalsaLioNode) solidObject).markChanged(true);
                        }
                    }
                }
                if (childNode) {
                    formatModel.setShapeFlag(range, childNode);
                }
                // Tail paragraphs are the last tailCount of lineCount. For example, lineCount 2
                // with tailCount 1 marks only paragraph 1. lineCount 2 with tailCount 2 marks
                // paragraphs 0 and 1. This never happens in mode 2.
                if ((mode == 0 || mode == 1) && tailCount > 0 && i >= lineCount - tailCount) {
                    formatModel.setDocIndex(range, JalsaLioEditor.getOrCreateIndex(model));
                    formatModel.setByteAttr(range, (byte) 0);
                }
                // The range is applied to one position at the paragraph's start, and then the loop
                // moves on to the next element.
                model.applyRange(firstPos, 1L, range);
                current = model.getElement(current.getNextPos(model));
            }
        }
    }

    /**
     * Builds a LayoutCalc for the shape and stores a displayFlags array on each node. The second
     * argument to computeFlags is 0 for shape-level assistants, 1 for top-level nodes, 2 for their
     * children and assistants, and 3 for the level below that. The first argument is the index of
     * the top-level node the node belongs to.
     */
    public static void assignDisplayFlags(JalsaLioShape jalsaLioShape) {
        LayoutCalc layoutCalc = new LayoutCalc(jalsaLioShape);
        ISolidObject[] array = jalsaLioShape == null ? null : jalsaLioShape.getEmployeeObjects();
        int count = (array == null) ? 0 : array.length;
        int jalsaLioType = jalsaLioShape.getJalsaLio_Type();
        switch (jalsaLioType) {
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
                ISolidObject[] assistObjects = jalsaLioShape.getAssistObjects();
                // Only the first entry is checked for null. Every assistant is then given position
                // 0.
                if (assistObjects != null && assistObjects[0] != null) {
                    int assistCount = (assistObjects == null) ? 0 : assistObjects.length;
                    for (int i = 0; i < assistCount; ++i) {
                        boolean[] flags = layoutCalc.computeFlags(0, 0, 0, count, assistObjects[i]);
                        ((JalsaLioNode) assistObjects[i]).displayFlags = flags;
                    }
                }
                for (int i = 0; i < count; ++i) {
                    boolean[] flags = layoutCalc.computeFlags(i, 1, 0, count, array[i]);
                    ((JalsaLioNode) array[i]).displayFlags = flags;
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
            case 110:
                // Only type 101 flags shape-level assistants, each with its own index.
                if (jalsaLioType == 101) {
                    ISolidObject[] assistObjects = jalsaLioShape.getAssistObjects();
                    int assistCount = (assistObjects == null) ? 0 : assistObjects.length;
                    for (int i = 0; i < assistCount; ++i) {
                        boolean[] flags = layoutCalc.computeFlags(0, 0, i, count, assistObjects[i]);
                        ((JalsaLioNode) assistObjects[i]).displayFlags = flags;
                    }
                }
                for (int i = 0; i < count; ++i) {
                    boolean[] flags = layoutCalc.computeFlags(i, 1, 0, count, array[i]);
                    ((JalsaLioNode) array[i]).displayFlags = flags;
                    ISolidObject[] employeeObjects = array[i].getEmployeeObjects();
                    int childCount = (employeeObjects == null) ? 0 : employeeObjects.length;
                    // Children of node type 4 are flagged at their index j. Every other child gets
                    // the fixed position 1.
                    for (int j = 0; j < childCount; ++j) {
                        if (employeeObjects[j].getJalsaLio_NodeType() == 4) {
                            boolean[] childFlags = layoutCalc.computeFlags(i, 2, j, count, employeeObjects[j]);
                            ((JalsaLioNode) employeeObjects[j]).displayFlags = childFlags;
                        } else {
                            boolean[] childFlags = layoutCalc.computeFlags(i, 2, 1, count, employeeObjects[j]);
                            ((JalsaLioNode) employeeObjects[j]).displayFlags = childFlags;
                        }
                    }
                }
                break;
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
            case 134:
                // Only these thirteen types flag shape-level assistants and their children. Those
                // children use the assistant's index as the first argument.
                if (jalsaLioType == 64 || jalsaLioType == 17 || jalsaLioType == 86 || jalsaLioType == 31
                        || jalsaLioType == 45 || jalsaLioType == 48 || jalsaLioType == 108 || jalsaLioType == 98
                        || jalsaLioType == 104 || jalsaLioType == 121 || jalsaLioType == 62 || jalsaLioType == 63
                        || jalsaLioType == 16) {
                    ISolidObject[] assistObjects = jalsaLioShape.getAssistObjects();
                    int assistCount = (assistObjects == null) ? 0 : assistObjects.length;
                    for (int i = 0; i < assistCount; ++i) {
                        boolean[] flags = layoutCalc.computeFlags(0, 0, i, count, assistObjects[i]);
                        ((JalsaLioNode) assistObjects[i]).displayFlags = flags;
                        ISolidObject[] employeeObjects = assistObjects[i].getEmployeeObjects();
                        int childCount = (employeeObjects == null) ? 0 : employeeObjects.length;
                        for (int j = 0; j < childCount; ++j) {
                            boolean[] childFlags = layoutCalc.computeFlags(i, 2, j, count, employeeObjects[j]);
                            ((JalsaLioNode) employeeObjects[j]).displayFlags = childFlags;
                        }
                    }
                }
                for (int i = 0; i < count; ++i) {
                    boolean[] flags = layoutCalc.computeFlags(i, 1, 0, count, array[i]);
                    ((JalsaLioNode) array[i]).displayFlags = flags;
                    ISolidObject[] assistObjects = array[i].getAssistObjects();
                    int assistCount = (assistObjects == null) ? 0 : assistObjects.length;
                    for (int j = 0; j < assistCount; ++j) {
                        // Assistants of a top-level node get positions -3, -4, … so they never
                        // share a position with the children, which count up from 0.
                        boolean[] assistFlags = layoutCalc.computeFlags(i, 2, -3 - j, count, assistObjects[j]);
                        ((JalsaLioNode) assistObjects[j]).displayFlags = assistFlags;
                    }
                    ISolidObject[] employeeObjects = array[i].getEmployeeObjects();
                    int childCount = (employeeObjects == null) ? 0 : employeeObjects.length;
                    for (int j = 0; j < childCount; ++j) {
                        boolean[] childFlags = layoutCalc.computeFlags(i, 2, j, count, employeeObjects[j]);
                        ((JalsaLioNode) employeeObjects[j]).displayFlags = childFlags;
                        ISolidObject[] grandChildren = employeeObjects[j].getEmployeeObjects();
                        int grandChildCount = (grandChildren == null) ? 0 : grandChildren.length;
                        for (int k = 0; k < grandChildCount; ++k) {
                            boolean[] grandChildFlags = layoutCalc.computeFlags(i, 3, k, count, grandChildren[k]);
                            ((JalsaLioNode) grandChildren[k]).displayFlags = grandChildFlags;
                        }
                    }
                }
                break;
            // Children and deeper nodes are handled in applyBoundsShallow.
            case 4:
            case 8:
            case 35:
            case 47:
                for (int i = 0; i < count; ++i) {
                    applyBoundsShallow(array[i], i, 1, 0, count, layoutCalc);
                }
                break;
            case 29:
            case 57:
            case 82:
            case 85:
            case 114: {
                if (jalsaLioType == 29) {
                    ISolidObject[] assistObjects = jalsaLioShape.getAssistObjects();
                    // Only the first shape-level assistant is flagged.
                    if (assistObjects != null && assistObjects[0] != null) {
                        boolean[] flags = layoutCalc.computeFlags(0, 0, 0, count, assistObjects[0]);
                        ((JalsaLioNode) assistObjects[0]).displayFlags = flags;
                    }
                }
                // type 82 numbers grandchildren by their parent's position
                boolean indexByParent = jalsaLioType == 82;
                for (int i = 0; i < count; ++i) {
                    boolean[] flags = layoutCalc.computeFlags(i, 1, 0, count, array[i]);
                    ((JalsaLioNode) array[i]).displayFlags = flags;
                    ISolidObject[] employeeObjects = array[i].getEmployeeObjects();
                    int childCount = (employeeObjects == null) ? 0 : employeeObjects.length;
                    for (int j = 0; j < childCount; ++j) {
                        // In this group, positions of children and grandchildren start at 1, not
                        // 0.
                        boolean[] childFlags = layoutCalc.computeFlags(i, 2, j + 1, count, employeeObjects[j]);
                        ((JalsaLioNode) employeeObjects[j]).displayFlags = childFlags;
                        ISolidObject[] grandChildren = employeeObjects[j].getEmployeeObjects();
                        int grandChildCount = (grandChildren == null) ? 0 : grandChildren.length;
                        for (int k = 0; k < grandChildCount; ++k) {
                            // For type 82, all grandchildren of child j get position j + 1. For
                            // example, every grandchild of child 1 gets 2. The other types use the
                            // grandchild's own index plus 1.
                            boolean[] grandChildFlags = layoutCalc.computeFlags(i, 3, (indexByParent ? j : k) + 1, count, grandChildren[k]);
                            ((JalsaLioNode) grandChildren[k]).displayFlags = grandChildFlags;
                        }
                    }
                }
                break;
            }
            // A linked node found for a child or grandchild is flagged with position -1 at the
            // same depth, before the node itself. Nodes with no link are flagged only by position.
            case 34:
            case 83:
            case 84:
            case 87:
            case 107:
                for (int i = 0; i < count; ++i) {
                    boolean[] flags = layoutCalc.computeFlags(i, 1, 0, count, array[i]);
                    ((JalsaLioNode) array[i]).displayFlags = flags;
                    ISolidObject[] employeeObjects = array[i].getEmployeeObjects();
                    int childCount = (employeeObjects == null) ? 0 : employeeObjects.length;
                    for (int j = 0; j < childCount; ++j) {
                        ISolidObject linked = NodeLookup.findLinked(jalsaLioShape, employeeObjects[j], false, false);
                        if (linked != null) {
                            boolean[] linkedFlags = layoutCalc.computeFlags(i, 2, -1, count, linked);
                            ((JalsaLioNode) linked).displayFlags = linkedFlags;
                        }
                        boolean[] childFlags = layoutCalc.computeFlags(i, 2, j + 1, count, employeeObjects[j]);
                        ((JalsaLioNode) employeeObjects[j]).displayFlags = childFlags;
                        ISolidObject[] grandChildren = employeeObjects[j].getEmployeeObjects();
                        int grandChildCount = (grandChildren == null) ? 0 : grandChildren.length;
                        for (int k = 0; k < grandChildCount; ++k) {
                            ISolidObject linkedGrandChild = NodeLookup.findLinked(jalsaLioShape, grandChildren[k], false, false);
                            if (linkedGrandChild != null) {
                                boolean[] linkedFlags = layoutCalc.computeFlags(i, 3, -1, count, linkedGrandChild);
                                ((JalsaLioNode) linkedGrandChild).displayFlags = linkedFlags;
                            }
                            boolean[] grandChildFlags = layoutCalc.computeFlags(i, 3, k + 1, count, grandChildren[k]);
                            ((JalsaLioNode) grandChildren[k]).displayFlags = grandChildFlags;
                        }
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
            case 96: {
                // Type 89 sets the alternate flag. Types 90 and 91 set extended. variant is 2 for
                // type 90, 1 for types 91 and 92, and 0 for the rest.
                boolean alternate = jalsaLioType == 89;
                int variant = jalsaLioType == 90 ? 2 : jalsaLioType != 91 && jalsaLioType != 92 ? 0 : 1;
                boolean extended = jalsaLioType == 91 || jalsaLioType == 90;
                for (int i = 0; i < count; ++i) {
                    applyBounds(array[i], i, 1, 0, count, jalsaLioShape, layoutCalc, alternate, variant, extended);
                }
                break;
            }
            case 54:
                for (int i = 0; i < count; ++i) {
                    boolean[] flags = layoutCalc.computeFlags(i, 1, 0, count, array[i]);
                    ((JalsaLioNode) array[i]).displayFlags = flags;
                    ISolidObject[] employeeObjects = array[i].getEmployeeObjects();
                    int childCount = (employeeObjects == null) ? 0 : employeeObjects.length;
                    for (int j = 0; j < childCount; ++j) {
                        if (employeeObjects[j].getJalsaLio_NodeType() == 4) {
                            boolean[] childFlags = layoutCalc.computeFlags(i, 2, j, count, employeeObjects[j]);
                            ((JalsaLioNode) employeeObjects[j]).displayFlags = childFlags;
                        } else {
                            boolean[] childFlags = layoutCalc.computeFlags(i, 2, 1, count, employeeObjects[j]);
                            ((JalsaLioNode) employeeObjects[j]).displayFlags = childFlags;
                        }
                    }
                    // Assistants of a top-level node start at position 2, after the fixed position
                    // 1 given to children that are not node type 4.
                    ISolidObject[] assistObjects = array[i].getAssistObjects();
                    int assistCount = (assistObjects == null) ? 0 : assistObjects.length;
                    for (int j = 0; j < assistCount; ++j) {
                        boolean[] assistFlags = layoutCalc.computeFlags(i, 2, j + 2, count, assistObjects[j]);
                        ((JalsaLioNode) assistObjects[j]).displayFlags = assistFlags;
                    }
                }
                break;
            // Only the first top-level node goes through applyBounds, and this expects at least
            // one top-level node. The others get top-level flags only.
            case 93:
            case 97:
                applyBounds(array[0], 0, 1, 0, count, jalsaLioShape, layoutCalc, false, 0, false);
                for (int i = 1; i < count; ++i) {
                    boolean[] flags = layoutCalc.computeFlags(i, 1, 0, count, array[i]);
                    ((JalsaLioNode) array[i]).displayFlags = flags;
                }
                break;
            case 99:
                for (int i = 0; i < count; ++i) {
                    boolean[] flags = layoutCalc.computeFlags(i, 1, 0, count, array[i]);
                    ((JalsaLioNode) array[i]).displayFlags = flags;
                    ISolidObject[] assistObjects = array[i].getAssistObjects();
                    int assistCount = (assistObjects == null) ? 0 : assistObjects.length;
                    for (int j = 0; j < assistCount; ++j) {
                        // Assistants of a top-level node get -1, -2, … at depth 2.
                        boolean[] assistFlags = layoutCalc.computeFlags(i, 2, -1 - j, count, assistObjects[j]);
                        ((JalsaLioNode) assistObjects[j]).displayFlags = assistFlags;
                    }
                    ISolidObject[] employeeObjects = array[i].getEmployeeObjects();
                    int childCount = (employeeObjects == null) ? 0 : employeeObjects.length;
                    // running offset so assistants of all children get distinct negative indices
                    int assistOffset = 1;
                    for (int j = 0; j < childCount; ++j) {
                        boolean[] childFlags = layoutCalc.computeFlags(i, 2, j, count, employeeObjects[j]);
                        ((JalsaLioNode) employeeObjects[j]).displayFlags = childFlags;
                        ISolidObject[] childAssists = employeeObjects[j].getAssistObjects();
                        int childAssistCount = (childAssists == null) ? 0 : childAssists.length;
                        for (int k = 0; k < childAssistCount; ++k) {
                            boolean[] assistFlags = layoutCalc.computeFlags(i, 3, -assistOffset - k, count, childAssists[k]);
                            ((JalsaLioNode) childAssists[k]).displayFlags = assistFlags;
                        }
                        // For example, if child 0 has two assistants they get -1 and -2, and one
                        // assistant on child 1 then gets -3.
                        assistOffset += childAssistCount;
                    }
                }
                break;
            default:
                break;
        }
    }
}
