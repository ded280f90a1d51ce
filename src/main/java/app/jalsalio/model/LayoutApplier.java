package app.jalsalio.model;

import app.model.shape.JalsaLioNode;
import app.jalsalio.load.JalsaLioBuilder;
import app.office.io.XmlUtil;
import emo.interfaces.graphics.ISolidObject;

import java.util.ArrayList;

import org.dom4jyz.Element;
import org.dom4jyz.Node;

/**
 * This class loads the diagram parts named in relIds and has context build shapes from them. For
 * hierarchy layouts, applyLayout then links the shapes into a tree of leaders, children and
 * assistants.
 */
public class LayoutApplier {
    private String layoutName;
    private ArrayList levelEntries;
    private JalsaLioBuilder context;
    private DiagramDocument diagram;
    public boolean useDrawing;

    public LayoutApplier(JalsaLioBuilder context) {
        this.context = context;
    }

    /**
     * Each part is read only when its relationship id is present. Nothing is built unless the data
     * part is present.
     */
    public void load() throws CloneNotSupportedException {
        Node node = XmlUtil.findNode(context.graphicData, "relIds");
        // Node type 1 is the DOM element type. Without a relIds element this method does nothing.
        if (node != null && node.getNodeType() == 1) {
            Element layoutElement = null;
            Element dataElement = null;
            Element quickStyleElement = null;
            Element colorsElement = null;
            Element drawingElement = null;
            String dataPath = null;
            String layoutRelId = ((Element) node).attributeValue("lo");
            if (layoutRelId != null) {
                // Relationship ids resolve relative to context.partName.
                String layoutPath = context.reader.resolveTarget(context.partName, layoutRelId, null, 0);
                layoutElement = context.reader.readElement(layoutPath);
            }
            String dataRelId = ((Element) node).attributeValue("dm");
            if (dataRelId != null) {
                dataPath = context.reader.resolveTarget(context.partName, dataRelId, null, 0);
                dataElement = context.reader.readElement(dataPath);
                // the drawing part sits beside the data part, with "data" replaced by "drawing"
                int lastIndexOf = dataPath.lastIndexOf("data");
                // The drawing path swaps only the last "data" in the data path, so
                // "dir/data/data2.xml" becomes "dir/data/drawing2.xml". If the data path has no
                // "data", lastIndexOf returns -1 and substring(0, -1) throws
                // StringIndexOutOfBoundsException, so a drawing path must always be derivable this
                // way.
                String prefix = dataPath.substring(0, lastIndexOf);
                String suffix = dataPath.substring(lastIndexOf + 4);
                String drawingPath = new StringBuilder(String.valueOf(prefix)).append("drawing").append(suffix)
                        .toString();
                drawingElement = context.reader.readElement(drawingPath);
            }
            String quickStyleRelId = ((Element) node).attributeValue("qs");
            if (quickStyleRelId != null) {
                String quickStylePath = context.reader.resolveTarget(context.partName, quickStyleRelId, null, 0);
                quickStyleElement = context.reader.readElement(quickStylePath);
            }
            String colorsRelId = ((Element) node).attributeValue("cs");
            if (colorsRelId != null) {
                String colorsPath = context.reader.resolveTarget(context.partName, colorsRelId, null, 0);
                colorsElement = context.reader.readElement(colorsPath);
            }
            if (dataElement != null) {
                diagram = new DiagramDocument(dataElement, layoutElement, colorsElement, quickStyleElement,
                        drawingElement);
                // context.dataPart is set before createShapes, which runs later in this method.
                context.dataPart = context.reader.getPart(dataPath);
                boolean buildTree = true;
                layoutName = diagram.getLayoutDefinition().uniqueId;
                // The layout name keeps only what follows the last '/'. The base name also drops
                // everything from '#', so "a/b/name#2" gives layoutName "name#2" and baseName
                // "name".
                layoutName = layoutName.substring(layoutName.lastIndexOf('/') + 1);
                String baseName = layoutName;
                int indexOf = baseName.indexOf('#');
                if (indexOf != -1) {
                    baseName = baseName.substring(0, indexOf);
                }
                context.layoutType = LayoutUtil.getLayoutType(baseName);
                // For layout types -1 and -2, no shapes are built here; only useDrawing is set,
                // from the diagram's drawing part.
                if (context.layoutType == -1 || context.layoutType == -2) {
                    useDrawing = diagram.hasDrawing;
                    return;
                }
                ArrayList list = null;
                if (buildTree && context.layoutType != -2) {
                    list = new ArrayList();
                    // The presentation root must have at least one child, or get(0) throws.
                    buildShapes((DiagramNode2) diagram.getPresentationRoot().children.get(0), list);
                }
                context.createShapes(list, buildTree, baseName);
            }
        }
    }

    /**
     * This method returns false when there are no objects or the layout type has no case here.
     * Non-hierarchy layouts go to applyLayout2, and its result is returned.
     */
    public boolean applyLayout() {
        if (context.objectIds == null || context.objectIds.length == 0) {
            return false;
        }

        if (!LayoutUtil.isHierarchyLayout(context.layoutType)) {
            return applyLayout2();
        }

        int[] objectIds = context.objectIds;
        // In every case, node entries get JalsaLio node type 4 and downlevel entries type 8. Each
        // downlevel gets its leader and its employee target, and the new node is inserted under
        // its parent.
        switch (context.layoutType) {
        case 36:
            if (objectIds.length > 0) {
                ArrayList employees = new ArrayList();
                for (int i = 0; i < objectIds.length; i++) {
                    ISolidObject node = (ISolidObject) context.objectsById.get(objectIds[i]);
                    // The match ignores case. Each txOne starts a group that runs up to the next
                    // txOne; entries before the first txOne are left untouched.
                    if ("txOne".equalsIgnoreCase(((DiagramNode2) context.shapeInfos.get(node)).presName)) {
                        node.setJalsaLio_NodeType((short) 4);
                        employees.add(Integer.valueOf(objectIds[i]));
                        for (int j = i + 1; j < objectIds.length; j++) {
                            ISolidObject newnode = (ISolidObject) context.objectsById.get(objectIds[j]);
                            if ("txOne".equalsIgnoreCase(((DiagramNode2) context.shapeInfos.get(newnode)).presName)) {
                                break;
                            }
                            newnode.setJalsaLio_NodeType((short) 4);
                            ISolidObject previous = (ISolidObject) context.objectsById.get(objectIds[j - 1]);
                            // levelEntries is read index-for-index with objectIds, so both lists
                            // must have the same order and levelEntries at least as many entries.
                            int curLevel = ((NodeShape) levelEntries.get(j)).getDepth();
                            int priorLevel = ((NodeShape) levelEntries.get(j - 1)).getDepth();
                            if (curLevel > priorLevel) {
                                LayoutUtil.appendChild(previous, newnode);
                            } else if (curLevel != priorLevel) {
                                // Unlike the strided cases, this walk uses >= and so stops at an
                                // entry strictly shallower than the new one, which becomes the
                                // parent itself. With depths 0, 1, 2, 1 it steps back to index 0.
                                // The group's txOne entry must be shallower than every entry after
                                // it, or the walk runs below index 0 and get throws.
                                int beforeIndex = j - 1;
                                while (priorLevel >= curLevel) {
                                    beforeIndex--;
                                    priorLevel = ((NodeShape) levelEntries.get(beforeIndex)).getDepth();
                                }
                                LayoutUtil.appendChild((ISolidObject) context.objectsById.get(objectIds[beforeIndex]),
                                        newnode);
                            } else {
                                // At equal depth the new entry becomes a sibling and joins the
                                // previous entry's leader.
                                LayoutUtil.appendChild(previous.getLeaderObject(), newnode);
                            }
                        }
                    }
                }
                // Only the txOne entries are passed on as employees, not their descendants.
                context.jalsaLio.setEmployee(toIntArray(employees));
            }
            break;

        case 88:
        case 94:
            if (objectIds.length > 0) {
                int nodeCount = objectIds.length;
                ArrayList employees = new ArrayList();
                ArrayList rootIndexes = new ArrayList();
                for (int i = 0; i < nodeCount; i++) {
                    ISolidObject node = (ISolidObject) context.objectsById.get(objectIds[i]);
                    String name = ((DiagramNode2) context.shapeInfos.get(node)).presName;
                    if ("rootText1".equalsIgnoreCase(name)) {
                        rootIndexes.add(Integer.valueOf(i));
                        node.setNodeType((short) 1);
                        node.setJalsaLio_NodeType((short) 4);
                        employees.add(Integer.valueOf(objectIds[i]));
                    }
                }

                int rootCount = rootIndexes.size();
                for (int i = 0; i < rootCount; i++) {
                    int startIndex = ((Integer) rootIndexes.get(i)).intValue();
                    // A segment runs from one root up to the next root, and the last one runs to
                    // nodeCount.
                    int endIndex = i + 1 != rootCount ? ((Integer) rootIndexes.get(i + 1)).intValue() : nodeCount;
                    // This loop runs its body at most once per root. Either k + 2 reaches endIndex
                    // and every later k skips too, or the inner j loop walks the whole segment and
                    // the break ends it. A segment with fewer than three entries links nothing.
                    for (int k = startIndex; k < endIndex; k++) {
                        ISolidObject node = (ISolidObject) context.objectsById.get(objectIds[k]);
                        if (k + 2 >= endIndex) {
                            continue;
                        }
                        for (int j = k + 2; j < endIndex; j += 2) {
                            ISolidObject uplevel = (ISolidObject) context.objectsById.get(objectIds[j - 2]);
                            ISolidObject downlevel = (ISolidObject) context.objectsById.get(objectIds[j - 1]);
                            ISolidObject newnode = (ISolidObject) context.objectsById.get(objectIds[j]);
                            String nodeType = ((DiagramNode2) context.shapeInfos.get(newnode)).presName;
                            // A rootText3 node gives itself and downlevel node type 3, and every
                            // other node gives them 2.
                            if ("rootText3".equalsIgnoreCase(nodeType)) {
                                downlevel.setNodeType((short) 3);
                                newnode.setNodeType((short) 3);
                            } else {
                                downlevel.setNodeType((short) 2);
                                newnode.setNodeType((short) 2);
                            }
                            // An arrow already on downlevel is kept, and style 2 / size 7 is only
                            // a default. downlevel must be a JalsaLioNode, or this cast throws
                            // ClassCastException.
                            if (!((JalsaLioNode) downlevel).hasEndArrow()) {
                                downlevel.getShapeByPointer().setEndArrowStyle((byte) 2);
                                downlevel.getShapeByPointer().setEndArrowSize((byte) 7);
                            }
                            int curLevel = ((NodeShape) levelEntries.get(j)).getDepth();
                            int priorLevel = ((NodeShape) levelEntries.get(j - 2)).getDepth();
                            // A deeper node becomes a child of uplevel. downlevel points from
                            // uplevel to the new node.
                            if (curLevel > priorLevel) {
                                downlevel.setLeader(uplevel.getColumnNumber());
                                downlevel.setEmployeeTarget(newnode.getColumnNumber());
                                newnode.setLeader(uplevel.getColumnNumber());
                                newnode.setJalsaLio_NodeType((short) 4);
                                downlevel.setJalsaLio_NodeType((short) 8);
                                int index = findChildIndex(uplevel, newnode);
                                LayoutUtil.insertChild(uplevel, newnode, index);
                            } else if (curLevel != priorLevel) {
                                // This walks back two entries at a time, so it stays on nodes and
                                // skips the in-between entries. It stops at the first earlier node
                                // no deeper than the new one, and the new node joins that node's
                                // leader. With depths 0, 1, 2, 1 at j - 6, j - 4, j - 2 and j, it
                                // stops at j - 4, so the node at j - 6 becomes the parent.
                                int beforeIndex = j - 2;
                                while (priorLevel > curLevel) {
                                    beforeIndex -= 2;
                                    priorLevel = ((NodeShape) levelEntries.get(beforeIndex)).getDepth();
                                }
                                beforeIndex = objectIds[beforeIndex];
                                ISolidObject parent = ((ISolidObject) context.objectsById.get(beforeIndex))
                                        .getLeaderObject();
                                downlevel.setLeader(parent.getColumnNumber());
                                downlevel.setEmployeeTarget(newnode.getColumnNumber());
                                newnode.setLeader(parent.getColumnNumber());
                                newnode.setJalsaLio_NodeType((short) 4);
                                downlevel.setJalsaLio_NodeType((short) 8);
                                int index = findChildIndex(parent, newnode);
                                LayoutUtil.insertChild(parent, newnode, index);
                            } else {
                                // At equal depth the new node shares uplevel's leader.
                                ISolidObject parent = uplevel.getLeaderObject();
                                downlevel.setLeader(parent.getColumnNumber());
                                downlevel.setEmployeeTarget(newnode.getColumnNumber());
                                newnode.setLeader(parent.getColumnNumber());
                                newnode.setJalsaLio_NodeType((short) 4);
                                downlevel.setJalsaLio_NodeType((short) 8);
                                LayoutUtil.insertChild(parent, newnode, findChildIndex(parent, newnode));
                            }
                        }
                        // the nodes below this root have been walked once
                        break;
                    }

                }

                context.jalsaLio.setEmployee(toIntArray(employees));
            }
            break;

        case 89:
            if (objectIds.length > 0) {
                int nodeCount = objectIds.length;
                ArrayList employees = new ArrayList();
                ArrayList rootIndexes = new ArrayList();
                for (int i = 0; i < nodeCount; i++) {
                    ISolidObject node = (ISolidObject) context.objectsById.get(objectIds[i]);
                    String name = ((DiagramNode2) context.shapeInfos.get(node)).presName;
                    if ("rootText1".equalsIgnoreCase(name)) {
                        rootIndexes.add(Integer.valueOf(i));
                        node.setNodeType((short) 1);
                        node.setJalsaLio_NodeType((short) 4);
                        employees.add(Integer.valueOf(objectIds[i]));
                        // Every rootText1 must be followed by its assistant entry. A root in the
                        // last position throws ArrayIndexOutOfBoundsException.
                        ISolidObject assi = (ISolidObject) context.objectsById.get(objectIds[i + 1]);
                        assi.setJalsaLio_NodeType((short) 9);
                        assi.setLeader(objectIds[i]);
                        node.setDuty(objectIds[i + 1]);
                    }
                }

                int rootCount = rootIndexes.size();
                for (int i = 0; i < rootCount; i++) {
                    int startIndex = ((Integer) rootIndexes.get(i)).intValue();
                    int endIndex = i + 1 != rootCount ? ((Integer) rootIndexes.get(i + 1)).intValue() : nodeCount;
                    for (int k = startIndex; k < endIndex; k++) {
                        ISolidObject node = (ISolidObject) context.objectsById.get(objectIds[k]);
                        if (k + 3 >= endIndex) {
                            continue;
                        }
                        for (int j = k + 3; j < endIndex; j += 3) {
                            ISolidObject uplevel = (ISolidObject) context.objectsById.get(objectIds[j - 3]);
                            ISolidObject downlevel = (ISolidObject) context.objectsById.get(objectIds[j - 1]);
                            // The assistant sits right after its node, so the entries run node,
                            // assistant, in-between entry, next node: root i, assistant i + 1,
                            // downlevel i + 2, node i + 3. The last node of the last segment still
                            // needs its assistant at j + 1, or the array index overflows.
                            ISolidObject assi = (ISolidObject) context.objectsById.get(objectIds[j + 1]);
                            ISolidObject newnode = (ISolidObject) context.objectsById.get(objectIds[j]);
                            String nodeType = ((DiagramNode2) context.shapeInfos.get(newnode)).presName;
                            if ("rootText3".equalsIgnoreCase(nodeType)) {
                                downlevel.setNodeType((short) 3);
                                newnode.setNodeType((short) 3);
                            } else {
                                downlevel.setNodeType((short) 2);
                                newnode.setNodeType((short) 2);
                            }
                            if (!((JalsaLioNode) downlevel).hasEndArrow()) {
                                downlevel.getShapeByPointer().setEndArrowStyle((byte) 2);
                                downlevel.getShapeByPointer().setEndArrowSize((byte) 7);
                            }
                            int curLevel = ((NodeShape) levelEntries.get(j)).getDepth();
                            int priorLevel = ((NodeShape) levelEntries.get(j - 3)).getDepth();
                            if (curLevel > priorLevel) {
                                downlevel.setLeader(uplevel.getColumnNumber());
                                downlevel.setEmployeeTarget(newnode.getColumnNumber());
                                newnode.setLeader(uplevel.getColumnNumber());
                                newnode.setJalsaLio_NodeType((short) 4);
                                downlevel.setJalsaLio_NodeType((short) 8);
                                int index = findChildIndex(uplevel, newnode);
                                LayoutUtil.insertChild(uplevel, newnode, index);
                                assi.setJalsaLio_NodeType((short) 9);
                                assi.setLeader(newnode.getColumnNumber());
                                newnode.setDuty(assi.getColumnNumber());
                            } else if (curLevel != priorLevel) {
                                int beforeIndex = j - 3;
                                while (priorLevel > curLevel) {
                                    beforeIndex -= 3;
                                    priorLevel = ((NodeShape) levelEntries.get(beforeIndex)).getDepth();
                                }
                                beforeIndex = objectIds[beforeIndex];
                                ISolidObject parent = ((ISolidObject) context.objectsById.get(beforeIndex))
                                        .getLeaderObject();
                                downlevel.setLeader(parent.getColumnNumber());
                                downlevel.setEmployeeTarget(newnode.getColumnNumber());
                                newnode.setLeader(parent.getColumnNumber());
                                newnode.setJalsaLio_NodeType((short) 4);
                                downlevel.setJalsaLio_NodeType((short) 8);
                                int index = findChildIndex(parent, newnode);
                                LayoutUtil.insertChild(parent, newnode, index);
                                assi.setJalsaLio_NodeType((short) 9);
                                assi.setLeader(newnode.getColumnNumber());
                                newnode.setDuty(assi.getColumnNumber());
                            } else {
                                ISolidObject parent = uplevel.getLeaderObject();
                                downlevel.setLeader(parent.getColumnNumber());
                                downlevel.setEmployeeTarget(newnode.getColumnNumber());
                                newnode.setLeader(parent.getColumnNumber());
                                newnode.setJalsaLio_NodeType((short) 4);
                                downlevel.setJalsaLio_NodeType((short) 8);
                                LayoutUtil.insertChild(parent, newnode, findChildIndex(parent, newnode));
                                assi.setJalsaLio_NodeType((short) 9);
                                assi.setLeader(newnode.getColumnNumber());
                                newnode.setDuty(assi.getColumnNumber());
                            }
                        }
                        // the nodes below this root have been walked once
                        break;
                    }

                }

                context.jalsaLio.setEmployee(toIntArray(employees));
            }
            break;

        case 90:
            if (objectIds.length > 0) {
                int nodeCount = objectIds.length;
                ArrayList index = new ArrayList();
                ArrayList employees = new ArrayList();
                ISolidObject assi1 = null;
                ISolidObject assi2 = null;
                for (int i = 0; i < nodeCount; i++) {
                    ISolidObject node = (ISolidObject) context.objectsById.get(objectIds[i]);
                    String name = ((DiagramNode2) context.shapeInfos.get(node)).presName;
                    // This match is case-sensitive, unlike the rootText1 checks in cases 88, 89
                    // and 94.
                    if (name.equals("rootText1")) {
                        index.add(Integer.valueOf(i));
                        employees.add(Integer.valueOf(objectIds[i]));
                        node.setJalsaLio_NodeType((short) 4);
                        node.setNodeType((short) 1);
                        // Each rootText1 is followed by two assistant entries, which the root
                        // lists through setAssist. A root fewer than three from the end throws.
                        // The segment stride below is four: node k, assistants k + 1 and k + 2,
                        // downlevel k + 3.
                        assi1 = (ISolidObject) context.objectsById.get(objectIds[i + 1]);
                        assi2 = (ISolidObject) context.objectsById.get(objectIds[i + 2]);
                        assi1.setJalsaLio_NodeType((short) 7);
                        assi1.setLeader(objectIds[i]);
                        assi2.setJalsaLio_NodeType((short) 7);
                        assi2.setLeader(objectIds[i]);
                        node.setAssist(new int[] { objectIds[i + 1], objectIds[i + 2] });
                    }
                }

                int rootCount = index.size();
                for (int i = 0; i < rootCount; i++) {
                    int startIndex = ((Integer) index.get(i)).intValue();
                    int endIndex = i + 1 != rootCount ? ((Integer) index.get(i + 1)).intValue() : nodeCount;
                    // A segment shorter than five entries holds only the root and its assistants,
                    // so nothing is linked.
                    if (startIndex + 4 >= endIndex) {
                        continue;
                    }
                    for (int k = startIndex + 4; k < endIndex; k += 4) {
                        ISolidObject uplevel = (ISolidObject) context.objectsById.get(objectIds[k - 4]);
                        ISolidObject downlevel = (ISolidObject) context.objectsById.get(objectIds[k - 1]);
                        ISolidObject newnode = (ISolidObject) context.objectsById.get(objectIds[k]);
                        // Both assistant positions must exist for every node. A node in one of the
                        // last two positions throws.
                        ISolidObject duty = (ISolidObject) context.objectsById.get(objectIds[k + 1]);
                        int dutyId = objectIds[k + 1];
                        ISolidObject rules = (ISolidObject) context.objectsById.get(objectIds[k + 2]);
                        int rulesId = objectIds[k + 2];
                        String nodeType = ((DiagramNode2) context.shapeInfos.get(newnode)).presName;
                        if (nodeType.equals("rootText3")) {
                            downlevel.setNodeType((short) 3);
                            newnode.setNodeType((short) 3);
                        } else {
                            downlevel.setNodeType((short) 2);
                            newnode.setNodeType((short) 2);
                        }
                        int curLevel = ((NodeShape) levelEntries.get(k)).getDepth();
                        int priorLevel = ((NodeShape) levelEntries.get(k - 4)).getDepth();
                        if (curLevel > priorLevel) {
                            downlevel.setJalsaLio_NodeType((short) 8);
                            downlevel.setLeader(assi1.getColumnNumber());
                            downlevel.setEmployeeTarget(duty.getColumnNumber());
                            newnode.setJalsaLio_NodeType((short) 4);
                            newnode.setLeader(uplevel.getColumnNumber());
                            duty.setJalsaLio_NodeType((short) 7);
                            duty.setLeader(newnode.getColumnNumber());
                            rules.setJalsaLio_NodeType((short) 7);
                            rules.setLeader(newnode.getColumnNumber());
                            newnode.setAssist(new int[] { dutyId, rulesId });
                            int childIndex = findChildIndex(uplevel, newnode);
                            LayoutUtil.insertChild(uplevel, newnode, childIndex);
                        } else if (curLevel != priorLevel) {
                            int beforeIndex = k - 4;
                            while (priorLevel > curLevel) {
                                beforeIndex -= 4;
                                priorLevel = ((NodeShape) levelEntries.get(beforeIndex)).getDepth();
                            }
                            beforeIndex = objectIds[beforeIndex];
                            ISolidObject parent = ((ISolidObject) context.objectsById.get(beforeIndex))
                                    .getLeaderObject();
                            downlevel.setJalsaLio_NodeType((short) 8);
                            downlevel.setLeader(assi1.getColumnNumber());
                            downlevel.setEmployeeTarget(duty.getColumnNumber());
                            newnode.setJalsaLio_NodeType((short) 4);
                            newnode.setLeader(parent.getColumnNumber());
                            duty.setJalsaLio_NodeType((short) 7);
                            duty.setLeader(newnode.getColumnNumber());
                            rules.setJalsaLio_NodeType((short) 7);
                            rules.setLeader(newnode.getColumnNumber());
                            newnode.setAssist(new int[] { dutyId, rulesId });
                            int childIndex = findChildIndex(parent, newnode);
                            LayoutUtil.insertChild(parent, newnode, childIndex);
                        } else {
                            ISolidObject parent = uplevel.getLeaderObject();
                            downlevel.setJalsaLio_NodeType((short) 8);
                            downlevel.setLeader(assi1.getColumnNumber());
                            downlevel.setEmployeeTarget(duty.getColumnNumber());
                            newnode.setJalsaLio_NodeType((short) 4);
                            newnode.setLeader(parent.getColumnNumber());
                            duty.setJalsaLio_NodeType((short) 7);
                            duty.setLeader(newnode.getColumnNumber());
                            rules.setJalsaLio_NodeType((short) 7);
                            rules.setLeader(newnode.getColumnNumber());
                            newnode.setAssist(new int[] { dutyId, rulesId });
                            int childIndex = findChildIndex(parent, newnode);
                            LayoutUtil.insertChild(parent, newnode, childIndex);
                        }
                    }

                }

                context.jalsaLio.setEmployee(toIntArray(employees));
            }
            break;

        case 91:
            if (objectIds.length > 0) {
                int nodeCount = objectIds.length;
                ArrayList index = new ArrayList();
                ArrayList employees = new ArrayList();
                for (int i = 0; i < nodeCount; i++) {
                    ISolidObject node = (ISolidObject) context.objectsById.get(objectIds[i]);
                    String name = ((DiagramNode2) context.shapeInfos.get(node)).presName;
                    if (name.equals("text")) {
                        index.add(Integer.valueOf(i));
                        employees.add(Integer.valueOf(objectIds[i]));
                        node.setJalsaLio_NodeType((short) 4);
                        node.setNodeType((short) 1);
                        // Here the assistant comes before its root, so a "text" entry at index 0
                        // throws ArrayIndexOutOfBoundsException. Entries run assistant, root,
                        // downlevel, assistant, node: with the root at 1, the next node is at 4.
                        ISolidObject assi = (ISolidObject) context.objectsById.get(objectIds[i - 1]);
                        assi.setJalsaLio_NodeType((short) 5);
                        assi.setLeader(objectIds[i]);
                        node.setAssist(new int[] { objectIds[i - 1] });
                    }
                }

                int rootCount = index.size();
                for (int i = 0; i < rootCount; i++) {
                    int max = ((Integer) index.get(i)).intValue();
                    int min = i + 1 != rootCount ? ((Integer) index.get(i + 1)).intValue() : nodeCount;
                    // Here max holds the root's position and min the end of its segment, the next
                    // root's position or nodeCount.
                    if (max + 3 >= min) {
                        continue;
                    }
                    for (int k = max + 3; k < min; k += 3) {
                        ISolidObject uplevel = (ISolidObject) context.objectsById.get(objectIds[k - 3]);
                        ISolidObject downlevel = (ISolidObject) context.objectsById.get(objectIds[k - 2]);
                        ISolidObject assi = (ISolidObject) context.objectsById.get(objectIds[k - 1]);
                        int assiId = objectIds[k - 1];
                        ISolidObject newnode = (ISolidObject) context.objectsById.get(objectIds[k]);
                        downlevel.setNodeType((short) 2);
                        newnode.setNodeType((short) 2);
                        int curLevel = ((NodeShape) levelEntries.get(k)).getDepth();
                        int priorLevel = ((NodeShape) levelEntries.get(k - 3)).getDepth();
                        if (curLevel > priorLevel) {
                            downlevel.setJalsaLio_NodeType((short) 8);
                            // downlevel leads from the parent's first assistant, not the parent
                            // itself. Every node reached here must already have a non-empty assist
                            // array, which the root loop and earlier iterations set.
                            downlevel.setLeader(uplevel.getAssist()[0]);
                            downlevel.setEmployeeTarget(assi.getColumnNumber());
                            assi.setJalsaLio_NodeType((short) 5);
                            assi.setLeader(newnode.getColumnNumber());
                            newnode.setJalsaLio_NodeType((short) 4);
                            newnode.setLeader(uplevel.getColumnNumber());
                            newnode.setAssist(new int[] { assiId });
                            LayoutUtil.insertChild(uplevel, newnode, -1);
                        } else if (curLevel != priorLevel) {
                            int beforeIndex = k - 3;
                            while (priorLevel > curLevel) {
                                beforeIndex -= 3;
                                priorLevel = ((NodeShape) levelEntries.get(beforeIndex)).getDepth();
                            }
                            beforeIndex = objectIds[beforeIndex];
                            ISolidObject parent = ((ISolidObject) context.objectsById.get(beforeIndex))
                                    .getLeaderObject();
                            downlevel.setJalsaLio_NodeType((short) 8);
                            downlevel.setLeader(parent.getAssist()[0]);
                            downlevel.setEmployeeTarget(assi.getColumnNumber());
                            assi.setJalsaLio_NodeType((short) 5);
                            assi.setLeader(newnode.getColumnNumber());
                            newnode.setJalsaLio_NodeType((short) 4);
                            newnode.setLeader(parent.getColumnNumber());
                            newnode.setAssist(new int[] { assiId });
                            LayoutUtil.insertChild(parent, newnode, -1);
                        } else {
                            ISolidObject parent = uplevel.getLeaderObject();
                            downlevel.setJalsaLio_NodeType((short) 8);
                            downlevel.setLeader(parent.getAssist()[0]);
                            downlevel.setEmployeeTarget(assi.getColumnNumber());
                            assi.setJalsaLio_NodeType((short) 5);
                            assi.setLeader(newnode.getColumnNumber());
                            newnode.setJalsaLio_NodeType((short) 4);
                            newnode.setLeader(parent.getColumnNumber());
                            newnode.setAssist(new int[] { assiId });
                            LayoutUtil.insertChild(parent, newnode, -1);
                        }
                    }

                }

                context.jalsaLio.setEmployee(toIntArray(employees));
            }
            break;

        case 92:
            if (objectIds.length > 0) {
                int nodeCount = objectIds.length;
                ArrayList index = new ArrayList();
                ArrayList employees = new ArrayList();
                for (int i = 0; i < nodeCount; i++) {
                    ISolidObject node = (ISolidObject) context.objectsById.get(objectIds[i]);
                    String name = ((DiagramNode2) context.shapeInfos.get(node)).presName;
                    if (name.equals("text")) {
                        index.add(Integer.valueOf(i));
                        employees.add(Integer.valueOf(objectIds[i]));
                        node.setNodeType((short) 1);
                        node.setJalsaLio_NodeType((short) 4);
                        ((ISolidObject) context.objectsById.get(objectIds[i - 1])).setJalsaLio_NodeType((short) 7);
                        // Unlike the other assistant case, the root's assistant gets no leader
                        // here; only later assistants are tied to their node.
                        node.setAssist(new int[] { objectIds[i - 1] });
                    }
                }

                int rootCount = index.size();
                for (int i = 0; i < rootCount; i++) {
                    int max = ((Integer) index.get(i)).intValue();
                    int min = i + 1 != rootCount ? ((Integer) index.get(i + 1)).intValue() : nodeCount;
                    if (max + 3 >= min) {
                        continue;
                    }
                    for (int k = max + 3; k < min; k += 3) {
                        ISolidObject uplevel = (ISolidObject) context.objectsById.get(objectIds[k - 3]);
                        ISolidObject downlevel = (ISolidObject) context.objectsById.get(objectIds[k - 2]);
                        ISolidObject assi = (ISolidObject) context.objectsById.get(objectIds[k - 1]);
                        int assiId = objectIds[k - 1];
                        ISolidObject newnode = (ISolidObject) context.objectsById.get(objectIds[k]);
                        downlevel.setNodeType((short) 2);
                        newnode.setNodeType((short) 2);
                        int curLevel = ((NodeShape) levelEntries.get(k)).getDepth();
                        int priorLevel = ((NodeShape) levelEntries.get(k - 3)).getDepth();
                        if (curLevel > priorLevel) {
                            downlevel.setLeader(uplevel.getColumnNumber());
                            downlevel.setEmployeeTarget(newnode.getColumnNumber());
                            newnode.setLeader(uplevel.getColumnNumber());
                            newnode.setJalsaLio_NodeType((short) 4);
                            downlevel.setJalsaLio_NodeType((short) 8);
                            assi.setLeader(newnode.getColumnNumber());
                            assi.setJalsaLio_NodeType((short) 7);
                            newnode.setAssist(new int[] { assiId });
                            LayoutUtil.insertChild(uplevel, newnode, -1);
                        } else if (curLevel != priorLevel) {
                            int beforeIndex = k - 3;
                            while (priorLevel > curLevel) {
                                beforeIndex -= 3;
                                priorLevel = ((NodeShape) levelEntries.get(beforeIndex)).getDepth();
                            }
                            beforeIndex = objectIds[beforeIndex];
                            ISolidObject parent = ((ISolidObject) context.objectsById.get(beforeIndex))
                                    .getLeaderObject();
                            downlevel.setLeader(parent.getColumnNumber());
                            downlevel.setEmployeeTarget(newnode.getColumnNumber());
                            newnode.setLeader(parent.getColumnNumber());
                            newnode.setJalsaLio_NodeType((short) 4);
                            downlevel.setJalsaLio_NodeType((short) 8);
                            assi.setLeader(newnode.getColumnNumber());
                            assi.setJalsaLio_NodeType((short) 7);
                            newnode.setAssist(new int[] { assiId });
                            LayoutUtil.insertChild(parent, newnode, -1);
                        } else {
                            ISolidObject parent = uplevel.getLeaderObject();
                            downlevel.setLeader(parent.getColumnNumber());
                            downlevel.setEmployeeTarget(newnode.getColumnNumber());
                            newnode.setLeader(parent.getColumnNumber());
                            newnode.setJalsaLio_NodeType((short) 4);
                            downlevel.setJalsaLio_NodeType((short) 8);
                            assi.setLeader(newnode.getColumnNumber());
                            assi.setJalsaLio_NodeType((short) 7);
                            newnode.setAssist(new int[] { assiId });
                            LayoutUtil.insertChild(parent, newnode, -1);
                        }
                    }

                }

                context.jalsaLio.setEmployee(toIntArray(employees));
            }
            break;

        case 93:
        case 97:
            if (objectIds.length > 0) {
                int nodeCount = objectIds.length;
                ArrayList assi = new ArrayList();
                for (int i = 0; i < nodeCount; i++) {
                    ISolidObject node = (ISolidObject) context.objectsById.get(objectIds[i]);
                    String name = ((DiagramNode2) context.shapeInfos.get(node)).presName;
                    // Roots are level1Shape entries, and bgRect entries count as employees too.
                    // Only level1Shape gets node type 1.
                    if (name.equals("level1Shape") || name.equals("bgRect")) {
                        assi.add(Integer.valueOf(objectIds[i]));
                        node.setJalsaLio_NodeType((short) 4);
                        if (name.equals("level1Shape")) {
                            node.setNodeType((short) 1);
                        }
                    }
                }

                if (nodeCount > 2) {
                    // One tree is built from index 0 in steps of two: node, downlevel, node. It
                    // stops at the first bgRect found on an even position.
                    for (int i = 2; i < nodeCount; i += 2) {
                        ISolidObject node = (ISolidObject) context.objectsById.get(objectIds[i]);
                        if (((DiagramNode2) context.shapeInfos.get(node)).presName.equals("bgRect")) {
                            break;
                        }
                        ISolidObject uplevel = (ISolidObject) context.objectsById.get(objectIds[i - 2]);
                        ISolidObject downlevel = (ISolidObject) context.objectsById.get(objectIds[i - 1]);
                        downlevel.setNodeType((short) 2);
                        node.setNodeType((short) 2);
                        int curLevel = ((NodeShape) levelEntries.get(i)).getDepth();
                        int priorLevel = ((NodeShape) levelEntries.get(i - 2)).getDepth();
                        if (curLevel > priorLevel) {
                            downlevel.setJalsaLio_NodeType((short) 8);
                            downlevel.setLeader(uplevel.getColumnNumber());
                            downlevel.setEmployeeTarget(node.getColumnNumber());
                            node.setLeader(uplevel.getColumnNumber());
                            node.setJalsaLio_NodeType((short) 4);
                            LayoutUtil.insertChild(uplevel, node, -1);
                        } else if (curLevel != priorLevel) {
                            int beforeIndex = i - 2;
                            while (priorLevel > curLevel) {
                                beforeIndex -= 2;
                                priorLevel = ((NodeShape) levelEntries.get(beforeIndex)).getDepth();
                            }
                            beforeIndex = objectIds[beforeIndex];
                            ISolidObject parent = ((ISolidObject) context.objectsById.get(beforeIndex))
                                    .getLeaderObject();
                            downlevel.setJalsaLio_NodeType((short) 8);
                            downlevel.setLeader(parent.getColumnNumber());
                            downlevel.setEmployeeTarget(node.getColumnNumber());
                            node.setJalsaLio_NodeType((short) 4);
                            node.setLeader(parent.getColumnNumber());
                            LayoutUtil.insertChild(parent, node, -1);
                        } else {
                            ISolidObject parent = uplevel.getLeaderObject();
                            downlevel.setJalsaLio_NodeType((short) 8);
                            downlevel.setLeader(parent.getColumnNumber());
                            downlevel.setEmployeeTarget(node.getColumnNumber());
                            node.setLeader(parent.getColumnNumber());
                            node.setJalsaLio_NodeType((short) 4);
                            LayoutUtil.insertChild(parent, node, -1);
                        }
                    }

                }

                // Despite its name, this list holds the root and bgRect ids, which are passed on
                // as employees.
                context.jalsaLio.setEmployee(toIntArray(assi));
            }
            break;

        case 95:
        case 96:
            if (objectIds.length > 0) {
                int nodeCount = objectIds.length;
                ArrayList index = new ArrayList();
                ArrayList employees = new ArrayList();
                for (int i = 0; i < nodeCount; i++) {
                    ISolidObject node = (ISolidObject) context.objectsById.get(objectIds[i]);
                    String name = ((DiagramNode2) context.shapeInfos.get(node)).presName;
                    if (name.equals("LevelOneTextNode")) {
                        index.add(Integer.valueOf(i));
                        employees.add(Integer.valueOf(objectIds[i]));
                        node.setNodeType((short) 1);
                        node.setJalsaLio_NodeType((short) 4);
                    }
                }

                int rootCount = index.size();
                for (int i = 0; i < rootCount; i++) {
                    int max = ((Integer) index.get(i)).intValue();
                    int min = i + 1 != rootCount ? ((Integer) index.get(i + 1)).intValue() : nodeCount;
                    if (max + 2 >= min) {
                        continue;
                    }
                    int k = max + 2;
                    while (k < min) {
                        ISolidObject uplevel = (ISolidObject) context.objectsById.get(objectIds[k - 2]);
                        ISolidObject downlevel = (ISolidObject) context.objectsById.get(objectIds[k - 1]);
                        ISolidObject newnode = (ISolidObject) context.objectsById.get(objectIds[k]);
                        // uplevel and downlevel are read before this check, so only newnode may be
                        // absent. After a gap, the pairs and the walk-back below are counted from
                        // the shifted position.
                        if (newnode == null) {
                            // a missing shape shifts the pairs by one
                            k++;
                            continue;
                        }
                        newnode.setNodeType((short) 2);
                        downlevel.setNodeType((short) 2);
                        int curLevel = ((NodeShape) levelEntries.get(k)).getDepth();
                        int priorLevel = ((NodeShape) levelEntries.get(k - 2)).getDepth();
                        if (curLevel > priorLevel) {
                            downlevel.setJalsaLio_NodeType((short) 8);
                            downlevel.setLeader(uplevel.getColumnNumber());
                            downlevel.setEmployeeTarget(newnode.getColumnNumber());
                            newnode.setJalsaLio_NodeType((short) 4);
                            newnode.setLeader(uplevel.getColumnNumber());
                            LayoutUtil.insertChild(uplevel, newnode, -1);
                        } else if (curLevel != priorLevel) {
                            int beforeIndex = k - 2;
                            while (priorLevel > curLevel) {
                                beforeIndex -= 2;
                                priorLevel = ((NodeShape) levelEntries.get(beforeIndex)).getDepth();
                            }
                            beforeIndex = objectIds[beforeIndex];
                            ISolidObject parent = ((ISolidObject) context.objectsById.get(beforeIndex))
                                    .getLeaderObject();
                            downlevel.setJalsaLio_NodeType((short) 8);
                            downlevel.setLeader(parent.getColumnNumber());
                            downlevel.setEmployeeTarget(newnode.getColumnNumber());
                            newnode.setLeader(parent.getColumnNumber());
                            newnode.setJalsaLio_NodeType((short) 4);
                            LayoutUtil.insertChild(parent, newnode, -1);
                        } else {
                            ISolidObject parent = uplevel.getLeaderObject();
                            downlevel.setJalsaLio_NodeType((short) 8);
                            downlevel.setLeader(parent.getColumnNumber());
                            downlevel.setEmployeeTarget(newnode.getColumnNumber());
                            newnode.setLeader(parent.getColumnNumber());
                            newnode.setJalsaLio_NodeType((short) 4);
                            LayoutUtil.insertChild(parent, newnode, -1);
                        }
                        // The step of two happens only after a node is linked, so a skipped null
                        // advances by one.
                        k += 2;
                    }

                }

                context.jalsaLio.setEmployee(toIntArray(employees));
            }
            break;

        default:
            // An unknown hierarchy type is reported as not applied.
            return false;
        }
        return true;
    }

}
