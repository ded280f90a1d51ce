/*
 * Reads the diagram parts named by a relIds node and builds one JalsaLioNode for each visible
 * presentation node. It then links the objects the builder made from those nodes into leader,
 * employee and assist relationships, chosen by layout type. load resolves and reads the parts,
 * creates a JalsaLioLayout, walks the presentation tree with buildShapes or buildShapesWithLevel,
 * and passes the resulting shape list to context.build. applyLayout runs afterwards: it handles
 * hierarchy layouts in its own switch, using the depths that buildShapesWithLevel stored in
 * levelEntries, and sends all other layouts to applyNonHierarchyLayout. The fields context and
 * builder hold the same JalsaLioBuilder, and diagram and layout hold the same JalsaLioLayout. The
 * public accessors read layout, which load sets and release clears.
 */
package app.jalsalio.model;

import app.model.shape.JalsaLioNode;
import app.jalsalio.load.JalsaLioBuilder;
import app.xml.XmlUtil;
import emo.interfaces.graphics.ISolidObject;
import java.util.ArrayList;
import org.dom4j.Element;
import org.dom4j.Node;
import app.editor.util.GalleryActions;
import app.model.ShapeFactory;
import app.office.util.TextUtil;
import emo.interfaces.graphics.IBaseShape;
import java.util.HashMap;
import java.util.List;

public class LayoutApplier {

    /**
     * The part of the layout definition's uniqueId after its last '/', set by load and copied into
     * basePath. For example, a uniqueId "urn:x/y/list1#3" leaves "list1#3". If the id has no '/',
     * lastIndexOf gives -1, the substring starts at 0 and the whole id is kept.
     */
    private String layoutName;

    /**
     * Holds one NodeShape for each shape created for a hierarchy layout, in the order
     * buildShapesWithLevel creates them. Each entry records the layout type, the node's depth in
     * the presentation tree, the node and its shape. applyLayout reads entry j together with
     * objectIds[j], so both must list the shapes in the same order. The field stays null for
     * non-hierarchy layouts, and each hierarchy build replaces it with a fresh list.
     */
    private ArrayList levelEntries;

    /**
     * The builder that supplies the part reader, the part name and the sheet, and that receives
     * the shape list. It also holds the maps and arrays (objectsById, shapeInfos, xmlNodes,
     * extraMap, objectIds, layoutType) that the layout code reads and fills.
     */
    private JalsaLioBuilder context;

    /**
     * The same JalsaLioLayout as the layout field, since load assigns both in one statement. load
     * reads it for the definition, the root node and hasShapes; the rest of the class goes through
     * layout.
     */
    private JalsaLioLayout diagram;

    /**
     * Set only when load returns early for layout types -1 and -2, where it copies
     * diagram.hasShapes. For every other type, and when no data part exists, it keeps its default
     * of false.
     */
    public boolean useDrawing;
    /**
     * Stores the single builder in both context and builder. load and applyLayout reach it through
     * context, and applyNonHierarchyLayout and applyAccents through builder, so all of them work
     * on the same maps and id arrays.
     */
    public LayoutApplier(JalsaLioBuilder context) {
        this.context = context;
        this.builder = context;
    }
    /**
     * Reads up to five parts, builds the layout, and then, for layout types other than -1 and -2,
     * builds the shape list and hands it to context.build. Nothing happens when the relIds node is
     * missing or is not an element. Nothing happens past reading the parts when the data part's id
     * is missing. A second call re-reads every part and replaces layout, diagram, drawing and the
     * builder's relations.
     */
    public void load() throws CloneNotSupportedException {
        // The search starts at context.dataNode. A missing node, or a node that is not an element,
        // skips all loading, so layout stays null.
        Node node = XmlUtil.findNode(context.dataNode, "relIds");
        if (node != null && node.getNodeType() == Node.ELEMENT_NODE) {
            // All five elements start as null, and each stays null when its id attribute is
            // absent. JalsaLioLayout therefore receives null for any missing part; the data part
            // is the one that later steps require.
            Element layoutElement = null;
            Element dataElement = null;
            Element quickStyleElement = null;
            Element colorsElement = null;
            Element drawingElement = null;
            String dataPath = null;
            // The relIds element carries one attribute per part. The code reads lo into
            // layoutElement, dm into dataElement, qs into quickStyleElement and cs into
            // colorsElement, and it resolves each one only when it is present.
            String layoutRelId = ((Element) node).attributeValue("lo");
            if (layoutRelId != null) {
                // Relationship ids resolve relative to context.context.partName.
                String layoutPath = context.context.reader.resolveTarget(context.context.partName, layoutRelId, null, 0);
                layoutElement = context.context.reader.readElement(layoutPath);
            }
            String dataRelId = ((Element) node).attributeValue("dm");
            if (dataRelId != null) {
                // dataPath is kept outside this block because it is needed twice more: once to
                // derive the drawing part's path, and once to look up context.relations after the
                // layout is built.
                dataPath = context.context.reader.resolveTarget(context.context.partName, dataRelId, null, 0);
                dataElement = context.context.reader.readElement(dataPath);
                // the drawing part sits beside the data part, with "data" replaced by "drawing"
                int lastIndexOf = dataPath.lastIndexOf("data");
                String prefix = dataPath.substring(0, lastIndexOf);
                String suffix = dataPath.substring(lastIndexOf + 4);
                String drawingPath = new StringBuilder(String.valueOf(prefix)).append("drawing").append(suffix)
                        .toString();
                // Whatever readElement returns for the derived path goes both to the drawing
                // field, which getDrawingElement reads, and to JalsaLioLayout as its drawing
                // argument.
                drawingElement = context.context.reader.readElement(drawingPath);
                drawing = drawingElement;
            }
            String quickStyleRelId = ((Element) node).attributeValue("qs");
            if (quickStyleRelId != null) {
                String quickStylePath = context.context.reader.resolveTarget(context.context.partName, quickStyleRelId, null, 0);
                quickStyleElement = context.context.reader.readElement(quickStylePath);
            }
            String colorsRelId = ((Element) node).attributeValue("cs");
            if (colorsRelId != null) {
                String colorsPath = context.context.reader.resolveTarget(context.context.partName, colorsRelId, null, 0);
                colorsElement = context.context.reader.readElement(colorsPath);
            }
            // Without a data part nothing else happens: no layout is built, context.layoutType and
            // context.relations keep their previous values, and layout stays null.
            if (dataElement != null) {
                // The layout object goes into both diagram and layout. The five elements are
                // passed in the order data, layout, colors, quick style, drawing.
                diagram = layout = new JalsaLioLayout(dataElement, layoutElement, colorsElement, quickStyleElement,
                        drawingElement);
                // context.relations takes the part the reader returns for the data path, not for
                // context.context.partName, which the relationship ids above were resolved
                // against.
                context.relations = context.context.reader.getPart(dataPath);
                // buildTree is always true on this path. It gates the tree build below and is
                // passed on to context.build unchanged.
                boolean buildTree = true;
                // The definition's uniqueId supplies the name. For example,
                // "urn:x/layout/chain2#1" becomes "chain2#1", which is also the value basePath
                // takes next.
                layoutName = diagram.getDefinition().uniqueId;
                layoutName = layoutName.substring(layoutName.lastIndexOf('/') + 1);
                // the node texts are read by the layout they are in
                basePath = layoutName;
                String baseName = layoutName;
                // Everything from '#' onward is dropped before the type lookup: "chain2#1" gives
                // baseName "chain2", while basePath keeps "chain2#1". A name without '#' is used
                // whole.
                int indexOf = baseName.indexOf('#');
                if (indexOf != -1) {
                    baseName = baseName.substring(0, indexOf);
                }
                // LayoutUtil.getLayoutType maps the base name to the integer code that every
                // switch in this class dispatches on, through context.layoutType.
                context.layoutType = LayoutUtil.getLayoutType(baseName);
                // For codes -1 and -2 no shapes are built and context.build is never called. The
                // caller learns through useDrawing whether the diagram itself carries shapes.
                if (context.layoutType == -1 || context.layoutType == -2) {
                    useDrawing = diagram.hasShapes;
                    return;
                }
                ArrayList list = null;
                // The second test is always true here, because -2 returned above, so list is
                // always created on this path.
                if (buildTree && context.layoutType != -2) {
                    list = new ArrayList();
                    // The walk starts at the first presentation child of the layout's root node,
                    // not at the root itself. Shapes are appended to list depth-first, each parent
                    // before its children, which is also the order in which levelEntries is filled
                    // for hierarchy layouts.
                    buildShapes((DiagramNode2) diagram.getRootNode().presChildren.get(0), list);
                }
                // context.build receives the shapes, the tree flag, and the base name without its
                // '#' suffix.
                context.build(list, buildTree, baseName);
            }
        }
    }
    /**
     * This method returns false when there are no objects or the layout type has no case here.
     * Non-hierarchy layouts go to applyNonHierarchyLayout, and its result is returned.
     */
    public boolean applyLayout() {
        // With no object ids no node is touched and false is returned, the same result as for a
        // layout type with no case.
        if (context.objectIds == null || context.objectIds.length == 0) {
            return false;
        }

        // LayoutUtil.isHierarchyLayout decides the route. Types it rejects never reach the switch
        // below, so that switch only sees types it accepts, and its default catches accepted types
        // that have no case here.
        if (!LayoutUtil.isHierarchyLayout(context.layoutType)) {
            return applyNonHierarchyLayout();
        }

        // Local copy of the id array. Throughout this switch, index i in objectIds and index i in
        // levelEntries refer to the same shape.
        int[] objectIds = context.objectIds;
        // In every case, node entries get JalsaLio node type 4 and downlevel entries type 8. Each
        // downlevel gets its leader and its employee target, and the new node is inserted under
        // its parent.
        switch (context.layoutType) {
        // Each "txOne" node opens a group that runs up to the next "txOne". The group's other
        // nodes are placed by comparing each node's depth with the depth of the entry just before
        // it. Only the "txOne" ids end up as jalsaLio's employees, and every group member gets
        // JalsaLio node type 4. Connectors are not handled in this case.
        case 36:
            if (objectIds.length > 0) {
                ArrayList employees = new ArrayList();
                // The outer loop visits every index, but only "txOne" entries act on it. The nodes
                // already placed by the inner loop fail the name test and are passed over.
                for (int i = 0; i < objectIds.length; i++) {
                    ISolidObject node = (ISolidObject) context.objectsById.get(objectIds[i]);
                    // presName is compared ignoring case, so any capitalisation of "txOne" opens a
                    // group.
                    if ("txOne".equalsIgnoreCase(((DiagramNode2) context.shapeInfos.get(node)).presName)) {
                        node.setJalsaLio_NodeType((short) 4);
                        employees.add(Integer.valueOf(objectIds[i]));
                        // j runs from the entry after the group's head up to, but not including,
                        // the next "txOne" or the end of objectIds.
                        for (int j = i + 1; j < objectIds.length; j++) {
                            ISolidObject newnode = (ISolidObject) context.objectsById.get(objectIds[j]);
                            if ("txOne".equalsIgnoreCase(((DiagramNode2) context.shapeInfos.get(newnode)).presName)) {
                                break;
                            }
                            newnode.setJalsaLio_NodeType((short) 4);
                            // previous is the object just before newnode, which is either the
                            // group's head or another group member.
                            ISolidObject previous = (ISolidObject) context.objectsById.get(objectIds[j - 1]);
                            // Depths come from levelEntries at the same index as objectIds. For j
                            // equal to i + 1 the prior depth is the head's own.
                            int curLevel = ((NodeShape) levelEntries.get(j)).getDepth();
                            int priorLevel = ((NodeShape) levelEntries.get(j - 1)).getDepth();
                            // When newnode is deeper than the previous entry, it becomes
                            // previous's child whatever the size of the gap: depths 0 then 2 still
                            // make a direct child.
                            if (curLevel > priorLevel) {
                                LayoutUtil.appendChild(previous, newnode);
                            } else if (curLevel != priorLevel) {
                                int beforeIndex = j - 1;
                                while (priorLevel >= curLevel) {
                                    beforeIndex--;
                                    priorLevel = ((NodeShape) levelEntries.get(beforeIndex)).getDepth();
                                }
                                LayoutUtil.appendChild((ISolidObject) context.objectsById.get(objectIds[beforeIndex]),
                                        newnode);
                            } else {
                                LayoutUtil.appendChild(previous.getLeaderObject(), newnode);
                            }
                        }
                    }
                }
                // jalsaLio's employees are the group heads, in objectIds order.
                context.jalsaLio.setEmployee(toIntArray(employees));
            }
            break;

        // Objects come in runs of node, connector, node, connector, and so on, each run opened by
        // a "rootText1" node. Inside a run, for every node after the first, the object just before
        // it is the connector (downlevel) and the node two back is uplevel. Each connector gets
        // typed, gets a default end arrow, and is tied both to its leader and to the node it
        // points at.
        case 88:
        case 94:
            if (objectIds.length > 0) {
                int nodeCount = objectIds.length;
                ArrayList employees = new ArrayList();
                ArrayList rootIndexes = new ArrayList();
                // First pass: every "rootText1", in any case, gets nodeType 1 and JalsaLio node
                // type 4, becomes one of jalsaLio's employees, and has its index kept as the start
                // of a run.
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

                // Each run spans from its root to the next root's index, or to the end for the
                // last root. Example: rootIndexes 0 and 7 with nodeCount 12 give runs 0 to 6 and 7
                // to 11.
                int rootCount = rootIndexes.size();
                for (int i = 0; i < rootCount; i++) {
                    int startIndex = ((Integer) rootIndexes.get(i)).intValue();
                    int endIndex = i + 1 != rootCount ? ((Integer) rootIndexes.get(i + 1)).intValue() : nodeCount;
                    // The k loop does its work only once. On the first k where k + 2 is still
                    // inside the run, it processes the whole run and then breaks. A run of one or
                    // two objects never gets past the continue, so only its root is set up.
                    for (int k = startIndex; k < endIndex; k++) {
                        ISolidObject node = (ISolidObject) context.objectsById.get(objectIds[k]);
                        if (k + 2 >= endIndex) {
                            continue;
                        }
                        // Example: for a run from 0 to 7, j takes 2, 4 and 6, giving (uplevel,
                        // connector, node) triples at (0, 1, 2), (2, 3, 4) and (4, 5, 6).
                        for (int j = k + 2; j < endIndex; j += 2) {
                            ISolidObject uplevel = (ISolidObject) context.objectsById.get(objectIds[j - 2]);
                            ISolidObject downlevel = (ISolidObject) context.objectsById.get(objectIds[j - 1]);
                            ISolidObject newnode = (ISolidObject) context.objectsById.get(objectIds[j]);
                            String nodeType = ((DiagramNode2) context.shapeInfos.get(newnode)).presName;
                            // A "rootText3" node and the connector into it both get nodeType 3;
                            // any other node and its connector get nodeType 2. findChildIndex
                            // later computes a position only for nodeType 3.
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
                            // Depth is compared with the node two back, which is the previous node
                            // of the run, skipping the connector between them.
                            int curLevel = ((NodeShape) levelEntries.get(j)).getDepth();
                            int priorLevel = ((NodeShape) levelEntries.get(j - 2)).getDepth();
                            // When newnode is deeper, uplevel becomes the leader of both the
                            // connector and newnode, and the connector's target becomes newnode.
                            // newnode is then inserted among uplevel's children at the index
                            // findChildIndex gives, which is -1 for nodeType 2.
                            if (curLevel > priorLevel) {
                                downlevel.setLeader(uplevel.getColumnNumber());
                                downlevel.setEmployeeTarget(newnode.getColumnNumber());
                                newnode.setLeader(uplevel.getColumnNumber());
                                newnode.setJalsaLio_NodeType((short) 4);
                                downlevel.setJalsaLio_NodeType((short) 8);
                                int index = findChildIndex(uplevel, newnode);
                                LayoutUtil.insertChild(uplevel, newnode, index);
                            } else if (curLevel != priorLevel) {
                                int beforeIndex = j - 2;
                                while (priorLevel > curLevel) {
                                    beforeIndex -= 2;
                                    priorLevel = ((NodeShape) levelEntries.get(beforeIndex)).getDepth();
                                }
                                // From here on, beforeIndex holds an object id rather than an
                                // index into objectIds.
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

                // Only the "rootText1" ids become jalsaLio's employees. Every other object is
                // reached through the leader links set above.
                context.jalsaLio.setEmployee(toIntArray(employees));
            }
            break;

        // Works like 88 and 94, except that each node is followed by an assistant, so runs go
        // node, assistant, connector, node, assistant, connector. For each node after a root,
        // uplevel is three back, the connector one back and the assistant one ahead. Each
        // assistant gets JalsaLio node type 9 and its node as leader, and the node's duty points
        // back to the assistant.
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
                        // The object right after each "rootText1" is taken as that root's
                        // assistant. It is wired here, before the runs are walked, with the root's
                        // id as its leader.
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
                        // As in 88 and 94, the k loop processes the run once and then breaks. A
                        // run of fewer than four objects keeps only its root and the root's
                        // assistant.
                        if (k + 3 >= endIndex) {
                            continue;
                        }
                        // Example: for a run from 0 to 9, j takes 3 and 6. For j = 3, uplevel is
                        // 0, the connector 2, the node 3 and the assistant 4. For j = 6 they are
                        // 3, 5, 6 and 7.
                        for (int j = k + 3; j < endIndex; j += 3) {
                            ISolidObject uplevel = (ISolidObject) context.objectsById.get(objectIds[j - 3]);
                            ISolidObject downlevel = (ISolidObject) context.objectsById.get(objectIds[j - 1]);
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
                            // This is the same default as in 88 and 94: end arrow style 2 and size
                            // 7 are set only when the connector has no end arrow of its own.
                            if (!((JalsaLioNode) downlevel).hasEndArrow()) {
                                downlevel.getShapeByPointer().setEndArrowStyle((byte) 2);
                                downlevel.getShapeByPointer().setEndArrowSize((byte) 7);
                            }
                            int curLevel = ((NodeShape) levelEntries.get(j)).getDepth();
                            // Depth is compared with the node three back, which is the previous
                            // node of the run.
                            int priorLevel = ((NodeShape) levelEntries.get(j - 3)).getDepth();
                            if (curLevel > priorLevel) {
                                downlevel.setLeader(uplevel.getColumnNumber());
                                downlevel.setEmployeeTarget(newnode.getColumnNumber());
                                newnode.setLeader(uplevel.getColumnNumber());
                                newnode.setJalsaLio_NodeType((short) 4);
                                downlevel.setJalsaLio_NodeType((short) 8);
                                int index = findChildIndex(uplevel, newnode);
                                LayoutUtil.insertChild(uplevel, newnode, index);
                                // The assistant is wired after its node is inserted. Every branch
                                // makes the same three calls: type 9, led by newnode, and recorded
                                // as newnode's duty.
                                assi.setJalsaLio_NodeType((short) 9);
                                assi.setLeader(newnode.getColumnNumber());
                                newnode.setDuty(assi.getColumnNumber());
                            } else if (curLevel != priorLevel) {
                                // When newnode is shallower, the walk steps back three at a time,
                                // so it stays on node positions. It stops at the first node no
                                // deeper than newnode, and newnode then joins that node's leader.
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

        // Runs go node, assistant, assistant, connector, repeated, each run opened by "rootText1".
        // Each node has two type 7 assistants, recorded through setAssist. Each connector is led
        // by assi1 and targets the new node's first assistant (duty) rather than the node itself.
        // No end arrows are set in this case.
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
                    // Unlike 88, 89 and 94, names here are compared with equals, so case matters.
                    if (name.equals("rootText1")) {
                        index.add(Integer.valueOf(i));
                        employees.add(Integer.valueOf(objectIds[i]));
                        node.setJalsaLio_NodeType((short) 4);
                        node.setNodeType((short) 1);
                        // assi1 and assi2 are reassigned for every root, so after this loop they
                        // hold the two assistants of the last "rootText1" found.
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
                    // A run of four or fewer objects has no node after its root and its
                    // assistants, so it is skipped. Unlike 88 and 89, there is no k-and-break
                    // wrapper: the loop walks the run directly.
                    if (startIndex + 4 >= endIndex) {
                        continue;
                    }
                    // Example: for a run from 0 to 12, k takes 4 and 8. For k = 4, uplevel is 0,
                    // the connector 3, the node 4, duty 5 and rules 6.
                    for (int k = startIndex + 4; k < endIndex; k += 4) {
                        ISolidObject uplevel = (ISolidObject) context.objectsById.get(objectIds[k - 4]);
                        ISolidObject downlevel = (ISolidObject) context.objectsById.get(objectIds[k - 1]);
                        ISolidObject newnode = (ISolidObject) context.objectsById.get(objectIds[k]);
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
                        // Depth is compared with the node four back, which is the previous node of
                        // the run.
                        int curLevel = ((NodeShape) levelEntries.get(k)).getDepth();
                        int priorLevel = ((NodeShape) levelEntries.get(k - 4)).getDepth();
                        if (curLevel > priorLevel) {
                            // The connector's leader is assi1, kept from the scan above, and its
                            // target is duty, the new node's first assistant.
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
                            // The walk back steps four at a time and stops at the first node no
                            // deeper than newnode. That node's leader becomes the parent.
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

        // Each "text" node is preceded by its own assistant, so runs go text, connector,
        // assistant, text, and so on, with the first assistant in front of the first text. A
        // connector's leader is the first assist id of the node above, and its target is the new
        // node's assistant. Every node and connector here gets nodeType 2, and new nodes are
        // inserted with index -1. The variables max and min hold a run's start and end, in that
        // order.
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
                        // The assistant sits one position before its node. It gets JalsaLio node
                        // type 5 and the node's id as leader, and it becomes the node's only
                        // assist.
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
                    // A run needs at least four objects from its root (the root, a connector, an
                    // assistant and the next node) before anything can be linked.
                    if (max + 3 >= min) {
                        continue;
                    }
                    // Example: for a run from 1 to 7, k takes 4, so uplevel is 1, the connector 2,
                    // the assistant 3 and the node 4. k = 7 ends the loop.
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
                            // The connector's leader is read from uplevel's assist list. Either
                            // the scan above or an earlier pass of this loop filled that list,
                            // because each node gets its assist before any later node reads it.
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
                            // Here the assist list is read from the parent found by the walk back,
                            // not from uplevel.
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

        // Uses the same runs as 91 (assistant, text, connector, and so on), but assistants get
        // type 7, and connectors are led by the node above and target the new node itself, as in
        // 88.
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

        // There are no root ranges here: objects alternate node, connector, node from the start,
        // and linking stops at the first "bgRect" on an even position. Every "level1Shape" and
        // every "bgRect" becomes one of jalsaLio's employees, and only "level1Shape" gets nodeType
        // 1.
        case 93:
        case 97:
            if (objectIds.length > 0) {
                int nodeCount = objectIds.length;
                // Despite its name, assi collects the employee ids handed to jalsaLio at the end.
                ArrayList assi = new ArrayList();
                for (int i = 0; i < nodeCount; i++) {
                    ISolidObject node = (ISolidObject) context.objectsById.get(objectIds[i]);
                    String name = ((DiagramNode2) context.shapeInfos.get(node)).presName;
                    if (name.equals("level1Shape") || name.equals("bgRect")) {
                        assi.add(Integer.valueOf(objectIds[i]));
                        node.setJalsaLio_NodeType((short) 4);
                        if (name.equals("level1Shape")) {
                            node.setNodeType((short) 1);
                        }
                    }
                }

                if (nodeCount > 2) {
                    // Example: ids n0, c1, n2, c3, n4 with no "bgRect". i takes 2 and 4, linking
                    // n2 through c1 and n4 through c3, each according to its depth.
                    for (int i = 2; i < nodeCount; i += 2) {
                        ISolidObject node = (ISolidObject) context.objectsById.get(objectIds[i]);
                        // The first "bgRect" at an even position ends all linking. It and every
                        // object after it keep only what the scan above gave them.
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
                            // The walk back steps two at a time and stops at the first node no
                            // deeper than the current one. The current node then joins that node's
                            // leader.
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

                context.jalsaLio.setEmployee(toIntArray(assi));
            }
            break;

        // Each "LevelOneTextNode" opens a run of node, connector, node, and so on, as in 88 but
        // without end arrows, nodeType 3 or findChildIndex. Every node and connector gets nodeType
        // 2, and nodes are inserted with index -1.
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
                    // A while loop is used so that k can move by one past a missing object and by
                    // two otherwise.
                    int k = max + 2;
                    while (k < min) {
                        ISolidObject uplevel = (ISolidObject) context.objectsById.get(objectIds[k - 2]);
                        ISolidObject downlevel = (ISolidObject) context.objectsById.get(objectIds[k - 1]);
                        ISolidObject newnode = (ISolidObject) context.objectsById.get(objectIds[k]);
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
                            // The walk back steps two at a time until it reaches a node no deeper
                            // than newnode, whose leader then becomes newnode's parent.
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
                        k += 2;
                    }

                }

                context.jalsaLio.setEmployee(toIntArray(employees));
            }
            break;

        // Accepted hierarchy types without a case here report false and leave every object
        // untouched.
        default:
            return false;
        }
        // Every listed type reports true, even when its scan found nothing to link.
        return true;
    }

    /**
     * SmartArt构建数据
     */
    private JalsaLioBuilder builder;
    /**
     * 应用布局
     */
    public boolean applyNonHierarchyLayout() {
        // Each case reads builder.objectIds by position, by presName or both. It sets JalsaLio
        // node types, sets leader, employee, assist or target links, and finishes by giving
        // jalsaLio its top-level employees or assists. Type 4 goes to top nodes and most text
        // nodes, 7 mostly to lines and frames, 8 to connectors, and 5 and 6 to child objects as
        // each layout needs. Leaders are given either as jalsaLio's column number or as the id of
        // another object.
        int[] objectIds = this.builder.objectIds;
        // 不同布局进不同布局流程处理
        switch (this.builder.layoutType) {
            // Plain lists: every id becomes a type 4 employee of jalsaLio, with jalsaLio's column
            // number as leader. There are two exceptions when the layout is locked (isEditable
            // false): type 81 reverses the order, and type 105 with exactly 4 or 9 ids reorders
            // them.
            case 1:
            case 27:
            case 50:
            case 72:
            case 73:
            case 81:
            case 105:
            case 111:
            case 112:
            case 116:
                {
                    if (objectIds.length <= 0) {
                        break;
                    }
                    // The first test lets everything through except a locked type 81, which falls
                    // to the reversal below. The second test lets everything through except a
                    // locked type 105 with 4 or 9 ids, which falls to the reordering.
                    if (this.builder.layoutType != 81 || isEditable()) {
                        if (this.builder.layoutType != 105 || isEditable()
                                || objectIds.length != 4 && objectIds.length != 9) {
                            this.builder.jalsaLio.setEmployee(objectIds);
                            int length = objectIds.length;
                            for (int i1 = 0; i1 < length; i1++) {
                                ISolidObject t = (ISolidObject) this.builder.objectsById.get(objectIds[i1]);
                                // Ids with no object in objectsById are still passed to jalsaLio
                                // as employees, but they get no type or leader.
                                if (t != null) {
                                    t.setJalsaLio_NodeType(4);
                                    t.setLeader(this.builder.jalsaLio.getColumnNumber());
                                }
                            }
                            break;
                        }
                        // Type 105 reordering: 4 ids a, b, c, d become a, d, c, b, and 9 ids a to
                        // i become a, d, c, b, i, h, g, f, e. The first id stays in place, the
                        // next three are reversed, and the last five are reversed.
                        int[] values = new int[objectIds.length];
                        if (objectIds.length != 4) {
                            if (objectIds.length == 9) {
                                values[0] = objectIds[0];
                                values[1] = objectIds[3];
                                values[2] = objectIds[2];
                                values[3] = objectIds[1];
                                values[4] = objectIds[8];
                                values[5] = objectIds[7];
                                values[6] = objectIds[6];
                                values[7] = objectIds[5];
                                values[8] = objectIds[4];
                            }
                        } else {
                            values[0] = objectIds[0];
                            values[1] = objectIds[3];
                            values[2] = objectIds[2];
                            values[3] = objectIds[1];
                        }
                        this.builder.jalsaLio.setEmployee(values);
                        int length = values.length;
                        for (int i1 = 0; i1 < length; i1++) {
                            ISolidObject t = (ISolidObject) this.builder.objectsById.get(values[i1]);
                            if (t != null) {
                                t.setJalsaLio_NodeType(4);
                                t.setLeader(this.builder.jalsaLio.getColumnNumber());
                            }
                        }
                        break;
                    }
                    // A locked type 81 reverses its ids, so a, b, c becomes c, b, a. Each id gets
                    // type 4 and jalsaLio as leader.
                    int[] values = new int[objectIds.length];
                    int p = 0;
                    for (int i2 = objectIds.length - 1; i2 >= 0; i2--) {
                        values[p++] = objectIds[i2];
                    }
                    this.builder.jalsaLio.setEmployee(values);
                    int length = values.length;
                    for (int i2 = 0; i2 < length; i2++) {
                        ISolidObject t = (ISolidObject) this.builder.objectsById.get(values[i2]);
                        if (t != null) {
                            t.setJalsaLio_NodeType(4);
                            t.setLeader(this.builder.jalsaLio.getColumnNumber());
                        }
                    }
                    break;
                }
            // Ids come in triples: a top, then a type 4 first child, then a type 6 second child,
            // both children led by the top's id. A count not divisible by three changes nothing,
            // although the method still returns true. Example with six ids: the tops are ids[0]
            // and ids[3], with employees ids[1], ids[2] and ids[4], ids[5].
            case 2:
                {
                    if (objectIds.length % 3 != 0) {
                        break;
                    }
                    int[] values = new int[objectIds.length / 3];
                    int i1 = 0;
                    int length = objectIds.length;
                    while (i1 < length) {
                        // idx is computed before i1 advances, so triple n lands in values[n]: i1 =
                        // 0 gives 0, and i1 = 3 gives 1.
                        int idx = i1 / 3;
                        int id0 = objectIds[i1++];
                        int id1 = objectIds[i1++];
                        int id2 = objectIds[i1++];
                        ISolidObject top = (ISolidObject) this.builder.objectsById.get(id0);
                        top.setJalsaLio_NodeType(4);
                        top.setLeader(this.builder.jalsaLio.getColumnNumber());
                        ISolidObject firstChild = (ISolidObject) this.builder.objectsById.get(id1);
                        firstChild.setJalsaLio_NodeType(4);
                        firstChild.setLeader(id0);
                        ISolidObject secondChild = (ISolidObject) this.builder.objectsById.get(id2);
                        secondChild.setJalsaLio_NodeType(6);
                        secondChild.setLeader(id0);
                        values[idx] = id0;
                        applyEmployee(id0, new int[]{id1, id2});
                    }
                    this.builder.jalsaLio.setEmployee(values);
                    break;
                }
            // Pairs here are child first, top second. The first id of each pair is the top's only
            // employee, typed 4 for layouts 28 and 46 and 5 for layouts 3 and 21. An odd count
            // changes nothing. Example with four ids: the tops are ids[1] and ids[3].
            case 3:
            case 21:
            case 28:
            case 46:
                {
                    if (objectIds.length % 2 != 0) {
                        break;
                    }
                    int[] values = new int[objectIds.length / 2];
                    int i1 = 0;
                    int length = objectIds.length;
                    while (i1 < length) {
                        int idx = i1 / 2;
                        int eid = objectIds[i1++];
                        int lid = objectIds[i1++];
                        ISolidObject child = (ISolidObject) this.builder.objectsById.get(eid);
                        if (28 == this.builder.layoutType || 46 == this.builder.layoutType) {
                            child.setJalsaLio_NodeType(4);
                        } else {
                            child.setJalsaLio_NodeType(5);
                        }
                        child.setLeader(lid);
                        ISolidObject top = (ISolidObject) this.builder.objectsById.get(lid);
                        top.setLeader(this.builder.jalsaLio.getColumnNumber());
                        top.setJalsaLio_NodeType(4);
                        // For layout 21, the top's adjust value 0 is set to 18500 unless the node
                        // already carries a custom adjust.
                        if (21 == this.builder.layoutType && !((JalsaLioNode) top).hasCustomAdjust()) {
                            top.getShapeByPointer().setAdj(0, 18500);
                        }
                        values[idx] = lid;
                        applyEmployee(lid, new int[]{eid});
                    }
                    this.builder.jalsaLio.setEmployee(values);
                    break;
                }
            // A "thickLine" opens each group, and the id right after it is the group's top. "tx2"
            // nodes become children of the top, "tx3" nodes children of the latest "tx2", and
            // "tx4" nodes children of the latest "tx3". "thinLine2b" and "thinLine3" become the
            // type 7 assist of the latest "tx2" or "tx3". The "thickLine" itself is the top's type
            // 7 assist.
            case 4:
                {
                    if (objectIds.length <= 0) {
                        break;
                    }
                    int length = objectIds.length;
                    ArrayList v = new ArrayList<>();
                    for (int i1 = 0; i1 < length; i1++) {
                        ISolidObject t = (ISolidObject) this.builder.objectsById.get(objectIds[i1]);
                        if ("thickLine".equalsIgnoreCase(((DiagramNode2) this.builder.shapeInfos.get(t)).presName)) {
                            ISolidObject top = (ISolidObject) this.builder.objectsById.get(objectIds[i1 + 1]);
                            top.setAssist(new int[]{objectIds[i1]});
                            ISolidObject thickLine = (ISolidObject) this.builder.objectsById.get(objectIds[i1]);
                            thickLine.setLeader(objectIds[i1 + 1]);
                            thickLine.setJalsaLio_NodeType(7);
                            top.setJalsaLio_NodeType(4);
                            v.add(Integer.valueOf(objectIds[i1 + 1]));
                            ISolidObject level2 = null;
                            ISolidObject level3 = null;
                            // The inner scan starts at the top's own position and stops before the
                            // next "thickLine". level2 and level3 start as null for each group and
                            // then hold the most recent "tx2" and "tx3".
                            for (int i2 = i1 + 1; i2 < length; i2++) {
                                ISolidObject next = (ISolidObject) this.builder.objectsById.get(objectIds[i2]);
                                String presName = ((DiagramNode2) this.builder.shapeInfos.get(next)).presName;
                                if ("thickLine".equalsIgnoreCase(presName)) {
                                    break;
                                }
                                if (!"tx2".equals(presName)) {
                                    if (!"tx3".equals(presName)) {
                                        if (!"tx4".equals(presName)) {
                                            if (!"thinLine2b".equals(presName)) {
                                                if ("thinLine3".equals(presName)) {
                                                    level3.setAssist(new int[]{objectIds[i2]});
                                                    ISolidObject sub = (ISolidObject) this.builder.objectsById.get(objectIds[i2]);
                                                    sub.setLeader(level3.getColumnNumber());
                                                    sub.setJalsaLio_NodeType(7);
                                                }
                                            } else {
                                                level2.setAssist(new int[]{objectIds[i2]});
                                                ISolidObject sub = (ISolidObject) this.builder.objectsById.get(objectIds[i2]);
                                                sub.setLeader(level2.getColumnNumber());
                                                sub.setJalsaLio_NodeType(7);
                                            }
                                        } else {
                                            ISolidObject sub = (ISolidObject) this.builder.objectsById.get(objectIds[i2]);
                                            sub.setJalsaLio_NodeType(4);
                                            LayoutUtil.appendChild(level3, sub);
                                        }
                                    } else {
                                        level3 = (ISolidObject) this.builder.objectsById.get(objectIds[i2]);
                                        level3.setJalsaLio_NodeType(4);
                                        LayoutUtil.appendChild(level2, level3);
                                    }
                                } else {
                                    level2 = (ISolidObject) this.builder.objectsById.get(objectIds[i2]);
                                    level2.setJalsaLio_NodeType(4);
                                    LayoutUtil.appendChild(top, level2);
                                }
                            }
                        }
                    }
                    this.builder.jalsaLio.setEmployee(toIntArray(v));
                    break;
                }
            // Each "parentText" becomes a type 4 employee of jalsaLio. When the very next id is a
            // "childText", that id becomes the parent's only employee. Ids with other names are
            // left untouched.
            case 5:
                {
                    if (objectIds.length <= 0) {
                        break;
                    }
                    ArrayList v = new ArrayList<>();
                    int length = objectIds.length;
                    for (int i1 = 0; i1 < length; i1++) {
                        ISolidObject parent = (ISolidObject) this.builder.objectsById.get(objectIds[i1]);
                        if ("parentText".equals(((DiagramNode2) this.builder.shapeInfos.get(parent)).presName)) {
                            v.add(Integer.valueOf(objectIds[i1]));
                            parent.setJalsaLio_NodeType(4);
                            parent.setLeader(this.builder.jalsaLio.getColumnNumber());
                            // The bounds check keeps a "parentText" in the last position from
                            // reading past the array.
                            if (i1 + 1 < length) {
                                ISolidObject child = (ISolidObject) this.builder.objectsById.get(objectIds[i1 + 1]);
                                if ("childText".equals(((DiagramNode2) this.builder.shapeInfos.get(child)).presName)) {
                                    parent.setEmployee(new int[]{objectIds[i1 + 1]});
                                    child.setJalsaLio_NodeType(4);
                                    child.setLeader(objectIds[i1]);
                                }
                            }
                        }
                    }
                    this.builder.jalsaLio.setEmployee(toIntArray(v));
                    break;
                }
            // Pairs here are top first, child second, the reverse of layouts 3, 21, 28 and 46.
            // Children get type 4 in layouts 6, 7, 24 and 26 and type 5 otherwise. Layout 24 sets
            // the top's adjust 0 to 14000 and layout 26 sets the child's adjust 1 to 3000, each
            // only when there is no custom adjust. An odd count changes nothing.
            case 6:
            case 7:
            case 18:
            case 19:
            case 20:
            case 24:
            case 26:
                {
                    if (objectIds.length % 2 != 0) {
                        break;
                    }
                    int[] values = new int[objectIds.length / 2];
                    int i1 = 0;
                    int length = objectIds.length;
                    while (i1 < length) {
                        int idx = i1 / 2;
                        int eid = objectIds[i1++];
                        int lid = objectIds[i1++];
                        ISolidObject top = (ISolidObject) this.builder.objectsById.get(eid);
                        top.setJalsaLio_NodeType(4);
                        top.setLeader(this.builder.jalsaLio.getColumnNumber());
                        if (24 == this.builder.layoutType && !((JalsaLioNode) top).hasCustomAdjust()) {
                            top.getShapeByPointer().setAdj(0, 14000);
                        }
                        ISolidObject child = (ISolidObject) this.builder.objectsById.get(lid);
                        child.setLeader(eid);
                        if (26 == this.builder.layoutType || 6 == this.builder.layoutType
                                || 7 == this.builder.layoutType || 24 == this.builder.layoutType) {
                            child.setJalsaLio_NodeType(4);
                            if (26 == this.builder.layoutType && !((JalsaLioNode) child).hasCustomAdjust()) {
                                child.getShapeByPointer().setAdj(1, 3000);// 默认的匹配上不够精确
                            }
                        } else {
                            child.setJalsaLio_NodeType(5);
                        }
                        values[idx] = eid;
                        applyEmployee(eid, new int[]{lid});
                    }
                    this.builder.jalsaLio.setEmployee(values);
                    break;
                }
            case 8:
                {
                    // Fewer than three ids cannot hold even one group head and its two lines.
                    if (objectIds.length <= 2) {
                        break;
                    }
                    int length = objectIds.length;
                    ArrayList v = new ArrayList<>();
                    ArrayList starts = new ArrayList<>();
                    for (int i1 = 0; i1 < length; i1++) {
                        ISolidObject leftLine = (ISolidObject) this.builder.objectsById.get(objectIds[i1]);
                        if ("ParentAccent".equalsIgnoreCase(((DiagramNode2) this.builder.shapeInfos.get(leftLine)).presName)) {
                            starts.add(Integer.valueOf(i1));
                        }
                    }
                    int size = starts.size();
                    for (int i1 = 0; i1 < size; i1++) {
                        int start = (Integer) starts.get(i1);
                        int end;
                        if (i1 + 1 != size) {
                            end = (Integer) starts.get(i1 + 1);
                        } else {
                            end = length;
                        }
                        ArrayList v2 = new ArrayList<>();
                        int k = start;
                        ISolidObject leftLine = (ISolidObject) this.builder.objectsById.get(objectIds[k]);
                        leftLine.setJalsaLio_NodeType(7);
                        leftLine.setLeader(objectIds[k + 2]);// 找到左边线 设置好leader
                        ISolidObject rightLine = (ISolidObject) this.builder.objectsById.get(objectIds[k + 1]);
                        rightLine.setJalsaLio_NodeType(7);
                        rightLine.setLeader(objectIds[k + 2]);// 右边线设置好leader
                        ISolidObject middle = (ISolidObject) this.builder.objectsById.get(objectIds[k + 2]);// 此处是中间的
                        middle.setJalsaLio_NodeType(4);
                        v.add(Integer.valueOf(objectIds[k + 2]));
                        middle.setAssist(new int[]{objectIds[k], objectIds[k + 1]});// 左右辅助线
                        k += 3;
                        // k advances by two on each pass (k++, k++), starting right after the
                        // middle node, so k always lands on a thin line and k + 1 on its text.
                        for (; k < end; k++, k++) {
                            ISolidObject thinLine = (ISolidObject) this.builder.objectsById.get(objectIds[k]);// 中间线
                            thinLine.setJalsaLio_NodeType(7);
                            ISolidObject text = (ISolidObject) this.builder.objectsById.get(objectIds[k + 1]);
                            v2.add(Integer.valueOf(objectIds[k + 1]));
                            text.setJalsaLio_NodeType(4);
                            thinLine.setLeader(objectIds[k + 1]);
                            // Texts take the middle's column number as leader, while the lines
                            // take plain object ids.
                            text.setLeader(middle.getColumnNumber());
                            text.setEmployee(new int[]{objectIds[k]});
                        }
                        middle.setEmployee(toIntArray(v2));
                    }
                    this.builder.jalsaLio.setEmployee(toIntArray(v));
                    break;
                }
            // Triples here put the top last. The first id is a type 5 child and the second a type
            // 4 child, and the top lists them as employees in the order second, first. Example ids
            // a, b, c: c is the top, with employees b and a.
            case 9:
                {
                    if (objectIds.length % 3 != 0) {
                        break;
                    }
                    int[] values = new int[objectIds.length / 3];
                    int i1 = 0;
                    int length = objectIds.length;
                    while (i1 < length) {
                        int idx = i1 / 3;
                        int id0 = objectIds[i1++];
                        int id1 = objectIds[i1++];
                        int id2 = objectIds[i1++];
                        ISolidObject top = (ISolidObject) this.builder.objectsById.get(id2);
                        top.setJalsaLio_NodeType(4);
                        top.setLeader(this.builder.jalsaLio.getColumnNumber());
                        ISolidObject secondChild = (ISolidObject) this.builder.objectsById.get(id0);
                        secondChild.setJalsaLio_NodeType(5);
                        secondChild.setLeader(id2);
                        ISolidObject firstChild = (ISolidObject) this.builder.objectsById.get(id1);
                        firstChild.setJalsaLio_NodeType(4);
                        firstChild.setLeader(id2);
                        values[idx] = id2;
                        applyEmployee(id2, new int[]{id1, id0});
                    }
                    this.builder.jalsaLio.setEmployee(values);
                    break;
                }
            // Triples here put the top in the middle. The first id is a type 4 child whose adjust
            // 0 becomes 19872 when it has no custom adjust, and the third id is a type 5 child.
            // Example ids a, b, c: b is the top, with employees a and c.
            case 10:
                {
                    if (objectIds.length % 3 != 0) {
                        break;
                    }
                    int[] values = new int[objectIds.length / 3];
                    int i1 = 0;
                    int length = objectIds.length;
                    while (i1 < length) {
                        int idx = i1 / 3;
                        int id0 = objectIds[i1++];
                        int id1 = objectIds[i1++];
                        int id2 = objectIds[i1++];
                        ISolidObject firstChild = (ISolidObject) this.builder.objectsById.get(id0);
                        firstChild.setJalsaLio_NodeType(4);
                        if (!((JalsaLioNode) firstChild).hasCustomAdjust()) {
                            firstChild.getShapeByPointer().setAdj(0, 19872);
                        }
                        firstChild.setLeader(id1);
                        ISolidObject top = (ISolidObject) this.builder.objectsById.get(id1);
                        top.setJalsaLio_NodeType(4);
                        top.setLeader(this.builder.jalsaLio.getColumnNumber());
                        ISolidObject secondChild = (ISolidObject) this.builder.objectsById.get(id2);
                        secondChild.setJalsaLio_NodeType(5);
                        secondChild.setLeader(id1);
                        values[idx] = id1;
                        applyEmployee(id1, new int[]{id0, id2});
                    }
                    this.builder.jalsaLio.setEmployee(values);
                    break;
                }
            // Ids arrive in groups separated by Integer.MIN_VALUE (see splitGroups). The last id
            // of each group is its top, and the ids before it are the top's employees. Example
            // MIN, a, b, c, MIN, d: the groups are [a, b, c] and [d], so the tops are c and d, c's
            // employees are a and b, and d has none.
            case 11:
                {
                    if (objectIds.length <= 0) {
                        break;
                    }
                    int length = objectIds.length;
                    for (int i1 = 0; i1 < length; i1++) {
                        ISolidObject t = (ISolidObject) this.builder.objectsById.get(objectIds[i1]);
                        // The null check passes over any id that maps to no object, leaving it
                        // untyped.
                        if (t != null) {
                            t.setJalsaLio_NodeType(4);
                        }
                    }
                    ArrayList groups = splitGroups(objectIds);
                    // Without any separator, splitGroups returns null and jalsaLio gets no
                    // employees from this case.
                    if (groups == null || groups.size() <= 0) {
                        break;
                    }
                    int[] values = new int[groups.size()];
                    int size = groups.size();
                    for (int i1 = 0; i1 < size; i1++) {
                        int[] group = (int[]) groups.get(i1);
                        values[i1] = group[group.length - 1];
                        int count = group.length - 1;
                        // A one-id group has count 0, so its top gets no employees and only takes
                        // jalsaLio as leader.
                        if (count > 0) {
                            int[] employee = new int[count];
                            System.arraycopy(group, 0, employee, 0, count);
                            int length1 = employee.length;
                            for (int i3 = 0; i3 < length1; i3++) {
                                ((ISolidObject) this.builder.objectsById.get(employee[i3])).setLeader(values[i1]);
                            }
                            applyEmployee(values[i1], employee);
                        }
                        ((ISolidObject) this.builder.objectsById.get(values[i1]))
                                .setLeader(this.builder.jalsaLio.getColumnNumber());
                    }
                    this.builder.jalsaLio.setEmployee(values);
                    break;
                }
            // Each "BackAccent" is followed by an accent and then by either a "Parent", or a
            // "Child" followed by its parent. With "Parent" at i1 + 2, the two accents become its
            // employees. With "Child" at i1 + 2, the parent is at i1 + 3, and its employees are
            // both accents and the child. Any other name at i1 + 2 leaves the two accents as type
            // 7 with no leader.
            case 12:
                {
                    if (objectIds.length <= 2) {
                        break;
                    }
                    ArrayList v = new ArrayList<>();
                    int length = objectIds.length;
                    for (int i1 = 0; i1 < length; i1++) {
                        ISolidObject backAccent = (ISolidObject) this.builder.objectsById.get(objectIds[i1]);
                        if ("BackAccent".equals(((DiagramNode2) this.builder.shapeInfos.get(backAccent)).presName)) {
                            backAccent.setJalsaLio_NodeType(7);
                            ISolidObject accent = (ISolidObject) this.builder.objectsById.get(objectIds[i1 + 1]);
                            accent.setJalsaLio_NodeType(7);
                            ISolidObject t2 = (ISolidObject) this.builder.objectsById.get(objectIds[i1 + 2]);
                            DiagramNode2 dn = (DiagramNode2) this.builder.shapeInfos.get(t2);
                            if (!"Child".equals(dn.presName)) {
                                if ("Parent".equals(dn.presName)) {
                                    v.add(Integer.valueOf(objectIds[i1 + 2]));
                                    backAccent.setLeader(objectIds[i1 + 2]);
                                    accent.setLeader(objectIds[i1 + 2]);
                                    t2.setJalsaLio_NodeType(4);
                                    t2.setEmployee(new int[]{objectIds[i1], objectIds[i1 + 1]});
                                }
                            } else {
                                backAccent.setLeader(objectIds[i1 + 3]);
                                accent.setLeader(objectIds[i1 + 3]);
                                v.add(Integer.valueOf(objectIds[i1 + 3]));
                                ISolidObject parent = (ISolidObject) this.builder.objectsById.get(objectIds[i1 + 3]);
                                parent.setEmployee(new int[]{objectIds[i1], objectIds[i1 + 1], objectIds[i1 + 2]});
                                parent.setJalsaLio_NodeType(4);
                                t2.setJalsaLio_NodeType(4);
                                t2.setLeader(objectIds[i1 + 3]);
                            }
                        }
                    }
                    this.builder.jalsaLio.setEmployee(toIntArray(v));
                    break;
                }
            // Each "Chord" is followed by a pie and then a parent. The chord and the pie become
            // type 7 employees of the parent, and a "Child" right after the parent is appended as
            // its child.
            case 13:
                {
                    if (objectIds.length <= 2) {
                        break;
                    }
                    ArrayList v = new ArrayList<>();
                    int length = objectIds.length;
                    for (int i1 = 0; i1 < length; i1++) {
                        ISolidObject chord = (ISolidObject) this.builder.objectsById.get(objectIds[i1]);
                        if ("Chord".equals(((DiagramNode2) this.builder.shapeInfos.get(chord)).presName)) {
                            v.add(Integer.valueOf(objectIds[i1 + 2]));
                            chord.setJalsaLio_NodeType(7);
                            chord.setLeader(objectIds[i1 + 2]);
                            ISolidObject pie = (ISolidObject) this.builder.objectsById.get(objectIds[i1 + 1]);
                            // The pie's DiagramNode2 is fetched but only its object is used below.
                            DiagramNode2 dn1 = (DiagramNode2) this.builder.shapeInfos.get(pie);
                            pie.setJalsaLio_NodeType(7);
                            pie.setLeader(objectIds[i1 + 2]);
                            ISolidObject parent = (ISolidObject) this.builder.objectsById.get(objectIds[i1 + 2]);
                            parent.setEmployee(new int[]{objectIds[i1], objectIds[i1 + 1]});
                            parent.setJalsaLio_NodeType(4);
                            if (i1 + 3 < length) {
                                ISolidObject child = (ISolidObject) this.builder.objectsById.get(objectIds[i1 + 3]);
                                if ("Child".equals(((DiagramNode2) this.builder.shapeInfos.get(child)).presName)) {
                                    LayoutUtil.appendChild(parent, child);
                                    child.setJalsaLio_NodeType(4);
                                }
                            }
                        }
                    }
                    this.builder.jalsaLio.setEmployee(toIntArray(v));
                    break;
                }
            // A single id becomes jalsaLio's only employee. Otherwise each "bgRect" is a top whose
            // adjust 0 is set to 1000 unless custom. What follows it decides its employees: a
            // "childNode", together with a "simulatedConn" right after it if present, or a
            // "simulatedConn" alone.
            case 14:
                {
                    if (objectIds.length <= 1) {
                        if (objectIds.length != 1) {
                            break;
                        }
                        ISolidObject x = (ISolidObject) this.builder.objectsById.get(objectIds[0]);
                        x.setJalsaLio_NodeType(4);
                        x.setLeader(this.builder.jalsaLio.getColumnNumber());
                        this.builder.jalsaLio.setEmployee(new int[]{objectIds[0]});
                        break;
                    }
                    ArrayList v = new ArrayList<>();
                    int length14 = objectIds.length;
                    for (int i1 = 0; i1 < length14; i1++) {
                        ISolidObject bgRect = (ISolidObject) this.builder.objectsById.get(objectIds[i1]);
                        if ("bgRect".equals(((DiagramNode2) this.builder.shapeInfos.get(bgRect)).presName)) {
                            bgRect.setJalsaLio_NodeType(4);
                            bgRect.setLeader(this.builder.jalsaLio.getColumnNumber());
                            if (!((JalsaLioNode) bgRect).hasCustomAdjust()) {
                                bgRect.getShapeByPointer().setAdj(0, 1000);
                            }
                            // The childNode copies the bgRect's rotation only when the bgRect
                            // carries a changed rotate angle that is not zero.
                            float angle = 0.0F;
                            if (bgRect.hasJalsaLioChangeRotateAngle()) {
                                angle = bgRect.getRotateAngle();
                            }
                            v.add(Integer.valueOf(objectIds[i1]));
                            if (i1 + 1 < length14) {
                                ISolidObject next = (ISolidObject) this.builder.objectsById.get(objectIds[i1 + 1]);
                                String presName = ((DiagramNode2) this.builder.shapeInfos.get(next)).presName;
                                // Example: bgRect, childNode, simulatedConn at i1, i1 + 1 and i1 +
                                // 2. The bgRect's employees are the childNode and the connector;
                                // the connector is typed 7, and both are led by the bgRect.
                                if (!"childNode".equals(presName)) {
                                    if ("simulatedConn".equals(presName)) {
                                        next.setJalsaLio_NodeType(7);
                                        next.setLeader(objectIds[i1]);
                                        ((ISolidObject) this.builder.objectsById.get(objectIds[i1]))
                                                .setEmployee(new int[]{objectIds[i1 + 1]});
                                    }
                                } else {
                                    next.setJalsaLio_NodeType(4);
                                    next.setLeader(objectIds[i1]);
                                    if (angle != 0.0F) {
                                        next.setJalsaLioChangeRotateAngle(true);
                                        next.setRotateAngle(angle);
                                    }
                                    if (i1 + 2 < length14) {
                                        ISolidObject t2 = (ISolidObject) this.builder.objectsById.get(objectIds[i1 + 2]);
                                        if ("simulatedConn".equals(((DiagramNode2) this.builder.shapeInfos.get(t2)).presName)) {
                                            t2.setJalsaLio_NodeType(7);
                                            t2.setLeader(objectIds[i1]);
                                            ((ISolidObject) this.builder.objectsById.get(objectIds[i1]))
                                                    .setEmployee(new int[]{objectIds[i1 + 1], objectIds[i1 + 2]});
                                        } else {
                                            ((ISolidObject) this.builder.objectsById.get(objectIds[i1]))
                                                    .setEmployee(new int[]{objectIds[i1 + 1]});
                                        }
                                    } else {
                                        ((ISolidObject) this.builder.objectsById.get(objectIds[i1]))
                                                .setEmployee(new int[]{objectIds[i1 + 1]});
                                    }
                                }
                            }
                        }
                    }
                    this.builder.jalsaLio.setEmployee(toIntArray(v));
                    break;
                }
            // Groups again come from splitGroups, but here the first id of each group is the top
            // and the rest are its employees, the reverse of layout 11. Layout 30 also sets adjust
            // values 1 to 3 of each top that has no custom adjust, and it reverses the order of
            // the tops. Example MIN, a, b, MIN, c: the tops are a and c, with b as a's employee;
            // for 30, jalsaLio's employees become c, a.
            case 15:
            case 23:
            case 30:
                {
                    if (objectIds.length <= 0) {
                        break;
                    }
                    int length = objectIds.length;
                    // Every object, employees included, gets type 4 before the groups are read.
                    for (int q1 = 0; q1 < length; q1++) {
                        ISolidObject node = (ISolidObject) this.builder.objectsById.get(objectIds[q1]);
                        if (node != null) {
                            node.setJalsaLio_NodeType(4);
                        }
                    }
                    ArrayList groups = splitGroups(objectIds);
                    if (groups == null || groups.size() <= 0) {
                        break;
                    }
                    int[] values = new int[groups.size()];
                    int size = groups.size();
                    for (int i = 0; i < size; i++) {
                        // 取出数组
                        int[] group = (int[]) groups.get(i);
                        values[i] = group[0];
                        if (30 == this.builder.layoutType) {
                            ISolidObject top = (ISolidObject) this.builder.objectsById.get(group[0]);
                            if (!((JalsaLioNode) top).hasCustomAdjust()) {
                                top.getShapeByPointer().setAdj(1, 9400);
                                top.getShapeByPointer().setAdj(2, 5500);
                                top.getShapeByPointer().setAdj(3, 10050);
                            }
                        }
                        int count = group.length - 1;
                        if (count > 0) {
                            int[] employee = new int[count];
                            // The employees are the group's ids after its first, copied in order.
                            System.arraycopy(group, 1, employee, 0, count);
                            applyEmployee(values[i], employee);
                            int employeeCount = employee.length;
                            for (int i3 = 0; i3 < employeeCount; i3++) {
                                ((ISolidObject) this.builder.objectsById.get(employee[i3])).setLeader(values[i]);
                            }
                        }
                        ((ISolidObject) this.builder.objectsById.get(values[i]))
                                .setLeader(this.builder.jalsaLio.getColumnNumber());
                    }
                    if (30 == this.builder.layoutType) {
                        int[] reversed = new int[values.length];
                        for (int i = 0; i < reversed.length; i++) {
                            reversed[i] = values[values.length - i - 1];
                        }
                        values = reversed;
                    }
                    this.builder.jalsaLio.setEmployee(values);
                    break;
                }
            // The count must be odd. The first id becomes jalsaLio's type 7 assist, and the rest
            // form pairs of top and child. Children are type 7 for 48 and type 5 otherwise.
            // Example with five ids: the assist is ids[0], and the tops are ids[1] and ids[3],
            // with children ids[2] and ids[4].
            case 16:
            case 17:
            case 48:
                {
                    if (objectIds.length % 2 != 1) {
                        break;
                    }
                    this.builder.jalsaLio.setAssist(new int[]{objectIds[0]});
                    ISolidObject assist = (ISolidObject) this.builder.objectsById.get(objectIds[0]);
                    assist.setJalsaLio_NodeType(7);
                    assist.setLeader(this.builder.jalsaLio.getColumnNumber());
                    // 这个布局的辅助框有绘制偏移
                    if (17 != this.builder.layoutType) {
                        // The assist's adjust 0 becomes 1200 for layout 17 and 19000 for layout
                        // 48, each only when there is no custom adjust. Layout 16 leaves it as it
                        // is.
                        if (48 == this.builder.layoutType && !((JalsaLioNode) assist).hasCustomAdjust()) {
                            assist.getShapeByPointer().setAdj(0, 19000);
                        }
                    } else if (!((JalsaLioNode) assist).hasCustomAdjust()) {
                        assist.getShapeByPointer().setAdj(0, 1200);
                    }
                    // idx is taken from i1 - 1 because the pairs start at index 1: i1 = 1 gives 0,
                    // and i1 = 3 gives 1.
                    int[] values = new int[(objectIds.length - 1) / 2];
                    int i1 = 1;
                    int length = objectIds.length;
                    while (i1 < length) {
                        int idx = (i1 - 1) / 2;
                        int eid = objectIds[i1++];
                        int lid = objectIds[i1++];
                        ISolidObject top = (ISolidObject) this.builder.objectsById.get(eid);
                        top.setJalsaLio_NodeType(4);
                        top.setLeader(this.builder.jalsaLio.getColumnNumber());
                        ISolidObject child = (ISolidObject) this.builder.objectsById.get(lid);
                        if (48 != this.builder.layoutType) {
                            child.setJalsaLio_NodeType(5);
                        } else {
                            child.setJalsaLio_NodeType(7);
                        }
                        child.setLeader(eid);
                        values[idx] = eid;
                        applyEmployee(eid, new int[]{lid});
                    }
                    this.builder.jalsaLio.setEmployee(values);
                    break;
                }
            // Each "rootText" opens a group and is its top. After it come pairs of a type 5 child
            // and a second-level node. Example r, c1, n1, c2, n2: r's employees are n1 and n2,
            // n1's employee is c1, and n2's is c2. Roots get no leader here.
            case 22:
                {
                    if (objectIds.length <= 0) {
                        break;
                    }
                    int count = objectIds.length;
                    ArrayList topIds = new ArrayList<>();
                    ArrayList starts = new ArrayList<>();
                    for (int i = 0; i < count; i++) {
                        ISolidObject node = (ISolidObject) this.builder.objectsById.get(objectIds[i]);
                        if ("rootText".equalsIgnoreCase(((DiagramNode2) this.builder.shapeInfos.get(node)).presName)) {
                            starts.add(Integer.valueOf(i));
                        }
                    }
                    int size = starts.size();
                    for (int i1 = 0; i1 < size; i1++) {
                        int start = (Integer) starts.get(i1);
                        int end;
                        if (i1 + 1 != size) {
                            end = (Integer) starts.get(i1 + 1);
                        } else {
                            end = count;
                        }
                        int first = start;
                        ISolidObject root = (ISolidObject) this.builder.objectsById.get(objectIds[first]);
                        root.setJalsaLio_NodeType(4);
                        topIds.add(Integer.valueOf(objectIds[first]));
                        first++;
                        ArrayList secondLevel = new ArrayList<>();
                        // The loop advances by two, reading first and first + 1 on each pass.
                        for (; first < end; first++, first++) {
                            secondLevel.add(Integer.valueOf(objectIds[first + 1]));
                            ISolidObject nodeFirst = (ISolidObject) this.builder.objectsById.get(objectIds[first]);
                            nodeFirst.setJalsaLio_NodeType(5);
                            nodeFirst.setLeader(objectIds[first + 1]);
                            ISolidObject nodeSec = (ISolidObject) this.builder.objectsById.get(objectIds[first + 1]);// 中间节点
                            nodeSec.setJalsaLio_NodeType(4);
                            nodeSec.setLeader(root.getColumnNumber());
                            nodeSec.setEmployee(new int[]{objectIds[first]});
                        }
                        root.setEmployee(toIntArray(secondLevel));
                    }
                    this.builder.jalsaLio.setEmployee(toIntArray(topIds));
                    break;
                }
            // Each "parenttext" is followed by exactly seven type 7 objects, which become its
            // employees. An eighth object named "childtext", if present, is appended as its child.
            // At least eight ids are needed for a single group.
            case 25:
                {
                    if (objectIds.length <= 7) {
                        break;
                    }
                    ArrayList v = new ArrayList<>();
                    int length = objectIds.length;
                    for (int i1 = 0; i1 < length; i1++) {
                        ISolidObject parent = (ISolidObject) this.builder.objectsById.get(objectIds[i1]);
                        if ("parenttext".equals(((DiagramNode2) this.builder.shapeInfos.get(parent)).presName)) {
                            v.add(Integer.valueOf(objectIds[i1]));
                            parent.setJalsaLio_NodeType(4);
                            parent.setLeader(this.builder.jalsaLio.getColumnNumber());
                            parent.setEmployee(new int[]{objectIds[i1 + 1], objectIds[i1 + 2], objectIds[i1 + 3],
                                    objectIds[i1 + 4], objectIds[i1 + 5], objectIds[i1 + 6], objectIds[i1 + 7]});
                            for (int i = 1; i < 8; i++) {
                                ISolidObject t1 = (ISolidObject) this.builder.objectsById.get(objectIds[i1 + i]);
                                t1.setJalsaLio_NodeType(7);
                                t1.setLeader(objectIds[i1]);
                            }
                            if (i1 + 8 < length) {
                                ISolidObject child = (ISolidObject) this.builder.objectsById.get(objectIds[i1 + 8]);
                                if ("childtext".equals(((DiagramNode2) this.builder.shapeInfos.get(child)).presName)) {
                                    LayoutUtil.appendChild(parent, child);
                                    child.setJalsaLio_NodeType(4);
                                }
                            }
                        }
                    }
                    this.builder.jalsaLio.setEmployee(toIntArray(v));
                    break;
                }
            // The first id is jalsaLio's employee and the last id is jalsaLio's assist; the ids
            // between them are the first id's employees. Example a, b, c, d: a leads b and c, and
            // d is the type 7 assist. With one id, the same object is both employee and assist and
            // ends up with type 7.
            case 29:
                {
                    if (objectIds.length <= 0) {
                        break;
                    }
                    int length = objectIds.length;
                    for (int i = 0; i < length; i++) {
                        if (i != length - 1) {
                            ((ISolidObject) this.builder.objectsById.get(objectIds[i])).setJalsaLio_NodeType(4);
                        } else {
                            ((ISolidObject) this.builder.objectsById.get(objectIds[i])).setJalsaLio_NodeType(7);
                        }
                    }
                    this.builder.jalsaLio.setEmployee(new int[]{objectIds[0]});
                    ((ISolidObject) this.builder.objectsById.get(objectIds[0]))
                            .setLeader(this.builder.jalsaLio.getColumnNumber());
                    this.builder.jalsaLio.setAssist(new int[]{objectIds[objectIds.length - 1]});
                    ((ISolidObject) this.builder.objectsById.get(objectIds[objectIds.length - 1]))
                            .setLeader(this.builder.jalsaLio.getColumnNumber());
                    // Math.max keeps the array length at zero for a single id, where length - 2
                    // would be -1.
                    int[] values = new int[Math.max(objectIds.length - 2, 0)];
                    System.arraycopy(objectIds, 1, values, 0, values.length);
                    applyEmployee(objectIds[0], values);
                    int lengthBig = values.length;
                    for (int i = 0; i < lengthBig; i++) {
                        ((ISolidObject) this.builder.objectsById.get(values[i])).setLeader(objectIds[0]);
                    }
                    break;
                }
            // The first id becomes jalsaLio's type 7 assist. The rest form pairs of box and
            // connector, with each connector as its box's only employee. Example a, b, c, d, e:
            // the boxes are b and d, with connectors c and e.
            case 31:
                {
                    if (objectIds.length <= 2) {
                        break;
                    }
                    ((ISolidObject) this.builder.objectsById.get(objectIds[0])).setJalsaLio_NodeType(7);
                    this.builder.jalsaLio.setAssist(new int[]{objectIds[0]});
                    ArrayList v = new ArrayList<>();
                    for (int i1 = 1; i1 < objectIds.length; i1 += 2) {
                        ISolidObject connector = (ISolidObject) this.builder.objectsById.get(objectIds[i1 + 1]);// 连接点
                        connector.setJalsaLio_NodeType(7);
                        connector.setLeader(objectIds[i1]);
                        ISolidObject box = (ISolidObject) this.builder.objectsById.get(objectIds[i1]);// 左框
                        box.setJalsaLio_NodeType(4);
                        box.setEmployee(new int[]{objectIds[i1 + 1]});
                        v.add(Integer.valueOf(objectIds[i1]));
                    }
                    this.builder.jalsaLio.setEmployee(toIntArray(v));
                    break;
                }
            case 32:
                {
                    if (objectIds.length <= 0) {
                        break;
                    }
                    // Apart from the first id, which becomes jalsaLio's type 7 assist, this works
                    // like the plain lists: every other id is a type 4 employee of jalsaLio.
                    ISolidObject background = (ISolidObject) this.builder.objectsById.get(objectIds[0]);
                    // 背景图片单独分离
                    background.setJalsaLio_NodeType(7);
                    background.setLeader(this.builder.jalsaLio.getColumnNumber());
                    int length1 = objectIds.length;
                    for (int i1 = 1; i1 < length1; i1++) {
                        ISolidObject node = (ISolidObject) this.builder.objectsById.get(objectIds[i1]);
                        if (node != null) {
                            node.setJalsaLio_NodeType(4);
                            node.setLeader(this.builder.jalsaLio.getColumnNumber());
                        }
                    }
                    this.builder.jalsaLio.setAssist(new int[]{objectIds[0]});
                    int[] values = new int[objectIds.length - 1];
                    System.arraycopy(objectIds, 1, values, 0, values.length);
                    this.builder.jalsaLio.setEmployee(values);
                    break;
                }
            // Pairs of text and box come first, with the text typed 7 and made the box's employee.
            // The first name ending in "ChTx" at an even position ends the pairs. From there, each
            // "ChTx" node is appended to the box chosen by the character at position 4 of its
            // name: "rect2ChTx" gives 2, which means the second box.
            case 33:
                {
                    if (objectIds.length <= 0) {
                        break;
                    }
                    ArrayList boxIds = new ArrayList<>();
                    int i;
                    for (i = 0; i < objectIds.length; i += 2) {
                        ISolidObject text = (ISolidObject) this.builder.objectsById.get(objectIds[i]);// 文字node
                        DiagramNode2 dn = (DiagramNode2) this.builder.shapeInfos.get(text);
                        if (dn.presName != null && dn.presName.endsWith("ChTx")) {
                            break;
                        }
                        boxIds.add(Integer.valueOf(objectIds[i + 1]));
                        ISolidObject box = (ISolidObject) this.builder.objectsById.get(objectIds[i + 1]);
                        box.setJalsaLio_NodeType(4);
                        box.setEmployee(new int[]{objectIds[i]});
                        ISolidObject t2 = (ISolidObject) this.builder.objectsById.get(objectIds[i]);
                        t2.setJalsaLio_NodeType(7);
                        t2.setLeader(objectIds[i + 1]);
                    }
                    if (i < objectIds.length) {
                        for (; i < objectIds.length; i++) {
                            ISolidObject childText = (ISolidObject) this.builder.objectsById.get(objectIds[i]);
                            DiagramNode2 dn = (DiagramNode2) this.builder.shapeInfos.get(childText);
                            if (dn.presName != null && dn.presName.endsWith("ChTx")) {
                                childText.setJalsaLio_NodeType(4);
                                // That single character is parsed as the box's number, which
                                // counts from 1, so index - 1 picks it from boxIds.
                                int index = Integer.parseInt(dn.presName.substring(4, 5));
                                LayoutUtil.appendChild(
                                        (ISolidObject) this.builder.objectsById.get(boxIds.get(index - 1)), childText);
                            }
                        }
                    }
                    this.builder.jalsaLio.setEmployee(toIntArray(boxIds));
                    break;
                }
            // Each "rootText" is a top followed by pairs of connector and node up to the next
            // "rootText". Each connector is type 8 with end arrow style 2 and size 7; it is led by
            // the root and targets its node. The nodes become the root's employees.
            case 34:
                {
                    if (objectIds.length <= 0) {
                        break;
                    }
                    int count = objectIds.length;
                    ArrayList v = new ArrayList<>();
                    for (int i1 = 0; i1 < count; i1++) {
                        ISolidObject root = (ISolidObject) this.builder.objectsById.get(objectIds[i1]);
                        if ("rootText".equalsIgnoreCase(((DiagramNode2) this.builder.shapeInfos.get(root)).presName)) {
                            v.add(Integer.valueOf(objectIds[i1]));
                            root.setJalsaLio_NodeType(4);
                            ArrayList employees = new ArrayList<>();
                            for (int i = i1 + 1; i < objectIds.length; i += 2) {
                                ISolidObject connector = (ISolidObject) this.builder.objectsById.get(objectIds[i]);
                                if ("rootText".equalsIgnoreCase(((DiagramNode2) this.builder.shapeInfos.get(connector)).presName)) {
                                    break;
                                }
                                connector.getShapeByPointer().setEndArrowStyle(2);
                                connector.getShapeByPointer().setEndArrowSize(7);
                                connector.setJalsaLio_NodeType(8);
                                connector.setLeader(objectIds[i1]);
                                connector.setEmployeeTarget(objectIds[i + 1]);
                                employees.add(Integer.valueOf(objectIds[i + 1]));
                                ISolidObject node = (ISolidObject) this.builder.objectsById.get(objectIds[i + 1]);
                                node.setJalsaLio_NodeType(4);
                                node.setLeader(objectIds[i1]);
                            }
                            root.setEmployee(toIntArray(employees));
                        }
                    }
                    this.builder.jalsaLio.setEmployee(toIntArray(v));
                    break;
                }
            // Each "medCircle..." object opens a group that is scanned up to the next one. Inside
            // a group, "txLvlOnly1" and "txLvl1" are tops, "txLvl2" nodes are children of the
            // latest top, and "txLvl3" nodes are children of the latest "txLvl2". A "txLvlOnly1"
            // takes the one object before it as its assist and "txLvl1" takes the two before it;
            // "txLvl2" and "txLvl3" each take the one object after them.
            case 35:
                {
                    if (objectIds.length <= 0) {
                        break;
                    }
                    int way35 = objectIds.length;
                    ArrayList v = new ArrayList<>();
                    for (int i = 0; i < way35; i++) {
                        ISolidObject t = (ISolidObject) this.builder.objectsById.get(objectIds[i]);
                        DiagramNode2 dn0 = (DiagramNode2) this.builder.shapeInfos.get(t);
                        // An object whose DiagramNode2 is null is passed over, both here and in
                        // the inner scan.
                        if (dn0 != null && dn0.presName.startsWith("medCircle")) {
                            ISolidObject textNode1 = null;
                            ISolidObject textNode2 = null;
                            Object textNode3 = null;
                            Object textNode4 = null;
                            for (int j = i + 1; j < way35; j++) {
                                ISolidObject t1 = (ISolidObject) this.builder.objectsById.get(objectIds[j]);
                                DiagramNode2 dn = (DiagramNode2) this.builder.shapeInfos.get(t1);
                                if (dn != null) {
                                    if (dn.presName.startsWith("medCircle")) {
                                        break;
                                    }
                                    if (!"txLvlOnly1".equals(dn.presName)) {
                                        if (!"txLvl1".equals(dn.presName)) {
                                            if (!"txLvl2".equals(dn.presName)) {
                                                if ("txLvl3".equals(dn.presName)) {
                                                    ISolidObject level3 = (ISolidObject) this.builder.objectsById.get(objectIds[j]);
                                                    LayoutUtil.appendChild(textNode2, level3);
                                                    level3.setJalsaLio_NodeType(4);
                                                    ISolidObject conn1 = (ISolidObject) this.builder.objectsById.get(objectIds[j + 1]);
                                                    conn1.setJalsaLio_NodeType(7);
                                                    level3.setAssist(new int[]{objectIds[j + 1]});
                                                    conn1.setLeader(objectIds[j]);
                                                }
                                            } else {
                                                textNode2 = (ISolidObject) this.builder.objectsById.get(objectIds[j]);
                                                LayoutUtil.appendChild(textNode1, textNode2);
                                                textNode2.setJalsaLio_NodeType(4);
                                                ISolidObject conn1 = (ISolidObject) this.builder.objectsById.get(objectIds[j + 1]);
                                                conn1.setJalsaLio_NodeType(7);
                                                textNode2.setAssist(new int[]{objectIds[j + 1]});
                                                conn1.setLeader(objectIds[j]);// 其leader为父节点
                                            }
                                        } else {
                                            textNode1 = (ISolidObject) this.builder.objectsById.get(objectIds[j]);
                                            v.add(Integer.valueOf(objectIds[j]));
                                            textNode1.setJalsaLio_NodeType(4);
                                            ISolidObject conn1 = (ISolidObject) this.builder.objectsById.get(objectIds[j - 1]);
                                            conn1.setJalsaLio_NodeType(7);
                                            conn1.setLeader(objectIds[j]);
                                            ISolidObject conn2 = (ISolidObject) this.builder.objectsById.get(objectIds[j - 2]);
                                            conn2.setJalsaLio_NodeType(7);
                                            conn2.setLeader(objectIds[j]);
                                            textNode1.setAssist(new int[]{objectIds[j - 1], objectIds[j - 2]});
                                        }
                                    } else {
                                        textNode1 = (ISolidObject) this.builder.objectsById.get(objectIds[j]);
                                        v.add(Integer.valueOf(objectIds[j]));
                                        textNode1.setJalsaLio_NodeType(4);
                                        // 连接线
                                        ISolidObject connLine = (ISolidObject) this.builder.objectsById.get(objectIds[j - 1]);
                                        connLine.setJalsaLio_NodeType(7);
                                        textNode1.setAssist(new int[]{objectIds[j - 1]});
                                        connLine.setLeader(objectIds[j]);
                                    }
                                }
                            }
                        }
                    }
                    this.builder.jalsaLio.setEmployee(toIntArray(v));
                    break;
                }
            // Pairs of top and type 6 child. An even count consists only of pairs; an odd count
            // gives pairs plus one lone top at the end. Example with five ids: the tops are
            // ids[0], ids[2] and ids[4], and the children are ids[1] and ids[3].
            case 37:
            case 59:
                {
                    if (objectIds.length % 2 != 1) {
                        if (objectIds.length % 2 != 0) {
                            break;
                        }
                        ArrayList v = new ArrayList<>();
                        int count = objectIds.length;
                        for (int i1 = 0; i1 < count; i1 += 2) {
                            ISolidObject top = (ISolidObject) this.builder.objectsById.get(objectIds[i1]);
                            v.add(Integer.valueOf(objectIds[i1]));
                            top.setLeader(this.builder.jalsaLio.getColumnNumber());
                            top.setEmployee(new int[]{objectIds[i1 + 1]});
                            top.setJalsaLio_NodeType(4);
                            ISolidObject child = (ISolidObject) this.builder.objectsById.get(objectIds[i1 + 1]);
                            child.setLeader(objectIds[i1]);
                            child.setJalsaLio_NodeType(6);
                        }
                        this.builder.jalsaLio.setEmployee(toIntArray(v));
                        break;
                    }
                    ArrayList v = new ArrayList<>();
                    int count = objectIds.length;
                    // The bound i1 + 1 < count stops the loop before the lone last id.
                    for (int i1 = 0; i1 + 1 < count; i1 += 2) {
                        ISolidObject top = (ISolidObject) this.builder.objectsById.get(objectIds[i1]);
                        v.add(Integer.valueOf(objectIds[i1]));
                        top.setLeader(this.builder.jalsaLio.getColumnNumber());
                        top.setEmployee(new int[]{objectIds[i1 + 1]});
                        top.setJalsaLio_NodeType(4);
                        ISolidObject child = (ISolidObject) this.builder.objectsById.get(objectIds[i1 + 1]);
                        child.setLeader(objectIds[i1]);
                        child.setJalsaLio_NodeType(6);
                    }
                    ISolidObject top = (ISolidObject) this.builder.objectsById.get(objectIds[objectIds.length - 1]);// 最后那个是单独的
                    top.setJalsaLio_NodeType(4);
                    top.setLeader(this.builder.jalsaLio.getColumnNumber());
                    v.add(Integer.valueOf(objectIds[objectIds.length - 1]));
                    this.builder.jalsaLio.setEmployee(toIntArray(v));
                    break;
                }
            // Triples of left line, box and right line, with both lines as the box's employees. A
            // count not divisible by three gives the whole triples first, then one final box that
            // gets no leader and whose only employee is the id before it. Example with eight ids:
            // triples at 0 to 2 and 3 to 5, then box ids[7] with line ids[6].
            case 38:
                {
                    if (objectIds.length <= 0) {
                        break;
                    }
                    ArrayList v = new ArrayList<>();
                    if (objectIds.length % 3 != 0) {
                        if (objectIds.length > 2) {
                            int k = objectIds.length / 3 * 3;
                            for (int i1 = 0; i1 < k; i1 += 3) {
                                ISolidObject leftLine = (ISolidObject) this.builder.objectsById.get(objectIds[i1]);// 左线
                                leftLine.setJalsaLio_NodeType(7);
                                leftLine.setLeader(objectIds[i1 + 1]);
                                v.add(Integer.valueOf(objectIds[i1 + 1]));
                                ISolidObject box = (ISolidObject) this.builder.objectsById.get(objectIds[i1 + 1]);// 中间框
                                box.setJalsaLio_NodeType(4);
                                box.setEmployee(new int[]{objectIds[i1], objectIds[i1 + 2]});
                                ISolidObject rightLine = (ISolidObject) this.builder.objectsById.get(objectIds[i1 + 2]);// 右连线
                                rightLine.setJalsaLio_NodeType(7);
                                rightLine.setLeader(objectIds[i1 + 1]);
                            }
                        }
                        v.add(Integer.valueOf(objectIds[objectIds.length - 1]));
                        ISolidObject box = (ISolidObject) this.builder.objectsById.get(objectIds[objectIds.length - 1]);
                        box.setJalsaLio_NodeType(4);
                        box.setEmployee(new int[]{objectIds[objectIds.length - 2]});// 连接前一个
                        ISolidObject line = (ISolidObject) this.builder.objectsById.get(objectIds[objectIds.length - 2]);
                        line.setJalsaLio_NodeType(7);
                        line.setLeader(objectIds[objectIds.length - 1]);// 注意 此处连接后一个
                    } else {
                        for (int i1 = 0; i1 < objectIds.length; i1 += 3) {
                            ISolidObject leftLine = (ISolidObject) this.builder.objectsById.get(objectIds[i1]);
                            leftLine.setJalsaLio_NodeType(7);
                            leftLine.setLeader(objectIds[i1 + 1]);
                            v.add(Integer.valueOf(objectIds[i1 + 1]));
                            ISolidObject box = (ISolidObject) this.builder.objectsById.get(objectIds[i1 + 1]);
                            box.setJalsaLio_NodeType(4);
                            box.setEmployee(new int[]{objectIds[i1], objectIds[i1 + 2]});
                            ISolidObject rightLine = (ISolidObject) this.builder.objectsById.get(objectIds[i1 + 2]);
                            rightLine.setJalsaLio_NodeType(7);
                            rightLine.setLeader(objectIds[i1 + 1]);
                        }
                    }
                    this.builder.jalsaLio.setEmployee(toIntArray(v));
                    break;
                }
            // Triples here put a type 4 middle between a type 7 left line and a type 4 right
            // object, with the middle leading both. A remainder of two gives a top and its child;
            // a remainder of one gives a lone top. Example with five ids: a triple at 0 to 2, then
            // ids[3] leads ids[4]. A single id is handled by the code after this block.
            case 39:
                if (objectIds.length <= 0) {
                    break;
                }
                if (objectIds.length != 1) {
                    ArrayList v = new ArrayList<>();
                    int k = objectIds.length / 3 * 3;
                    for (int i1 = 0; i1 < k; i1 += 3) {
                        ISolidObject middle = (ISolidObject) this.builder.objectsById.get(objectIds[i1 + 1]);// 中间点设置置顶
                        middle.setJalsaLio_NodeType(4);
                        middle.setEmployee(new int[]{objectIds[i1], objectIds[i1 + 2]});
                        v.add(Integer.valueOf(objectIds[i1 + 1]));
                        ISolidObject leftLine = (ISolidObject) this.builder.objectsById.get(objectIds[i1]);// 左直线
                        leftLine.setJalsaLio_NodeType(7);
                        leftLine.setLeader(objectIds[i1 + 1]);
                        ISolidObject right = (ISolidObject) this.builder.objectsById.get(objectIds[i1 + 2]);// 右直线
                        right.setJalsaLio_NodeType(4);
                        right.setLeader(objectIds[i1 + 1]);
                    }
                    // 剩余的2个或一个
                    int last = objectIds.length - k;
                    if (last != 2) {
                        if (last == 1) {
                            v.add(Integer.valueOf(objectIds[objectIds.length - 1]));
                            ((ISolidObject) this.builder.objectsById.get(objectIds[objectIds.length - 1]))
                                    .setJalsaLio_NodeType(4);
                        }
                    } else {
                        v.add(Integer.valueOf(objectIds[objectIds.length - 2]));
                        ISolidObject child = (ISolidObject) this.builder.objectsById.get(objectIds[objectIds.length - 1]);// 连接到前一个框
                        child.setJalsaLio_NodeType(4);
                        child.setLeader(objectIds[objectIds.length - 2]);
                        ISolidObject top = (ISolidObject) this.builder.objectsById.get(objectIds[objectIds.length - 2]);
                        top.setJalsaLio_NodeType(4);
                        top.setEmployee(new int[]{objectIds[objectIds.length - 1]});
                    }
                    this.builder.jalsaLio.setEmployee(toIntArray(v));
                    break;
                }
                this.builder.jalsaLio.setEmployee(new int[]{objectIds[0]});
                ((ISolidObject) this.builder.objectsById.get(objectIds[0])).setJalsaLio_NodeType(4);
                break;
            // Triples of dot, box and line, with the dot leading both; the box is type 4 and the
            // line type 7. Example with five ids: one triple, then ids[3] leads ids[4]. Exactly
            // two ids make ids[0] lead ids[1].
            case 40:
                {
                    if (objectIds.length <= 1) {
                        break;
                    }
                    if (objectIds.length != 2) {
                        ArrayList v = new ArrayList<>();
                        int k = objectIds.length / 3 * 3;
                        for (int i1 = 0; i1 < k; i1 += 3) {
                            ISolidObject dot = (ISolidObject) this.builder.objectsById.get(objectIds[i1]);// 左点
                            dot.setJalsaLio_NodeType(4);
                            dot.setEmployee(new int[]{objectIds[i1 + 1], objectIds[i1 + 2]});
                            v.add(Integer.valueOf(objectIds[i1]));
                            ISolidObject box = (ISolidObject) this.builder.objectsById.get(objectIds[i1 + 1]);// 左框
                            box.setJalsaLio_NodeType(4);
                            box.setLeader(objectIds[i1]);
                            ISolidObject line = (ISolidObject) this.builder.objectsById.get(objectIds[i1 + 2]);// 线
                            line.setJalsaLio_NodeType(7);
                            line.setLeader(objectIds[i1]);
                        }
                        if (k == objectIds.length) {
                            // the last node, written with its line too, was a triple
                            this.builder.jalsaLio.setEmployee(toIntArray(v));
                            break;
                        }
                        v.add(Integer.valueOf(objectIds[objectIds.length - 2]));
                        ISolidObject child = (ISolidObject) this.builder.objectsById.get(objectIds[objectIds.length - 1]);
                        child.setJalsaLio_NodeType(4);
                        child.setLeader(objectIds[objectIds.length - 2]);
                        ISolidObject top = (ISolidObject) this.builder.objectsById.get(objectIds[objectIds.length - 2]);
                        top.setJalsaLio_NodeType(4);
                        top.setEmployee(new int[]{objectIds[objectIds.length - 1]});
                        this.builder.jalsaLio.setEmployee(toIntArray(v));
                        break;
                    }
                    this.builder.jalsaLio.setEmployee(new int[]{objectIds[0]});
                    ISolidObject top = (ISolidObject) this.builder.objectsById.get(objectIds[0]);
                    top.setJalsaLio_NodeType(4);
                    top.setEmployee(new int[]{objectIds[1]});
                    ISolidObject child = (ISolidObject) this.builder.objectsById.get(objectIds[1]);
                    child.setJalsaLio_NodeType(4);
                    child.setLeader(objectIds[0]);
                    break;
                }
            // The count must leave a remainder of 2 when divided by three. It gives triples of
            // type 5 child, top and type 6 child, then a final pair of type 5 child and top.
            // Example with five ids: top ids[1] has employees ids[0] and ids[2], and top ids[4]
            // has employee ids[3].
            case 41:
                {
                    if (objectIds.length % 3 != 2) {
                        break;
                    }
                    ArrayList v = new ArrayList<>();
                    int length = objectIds.length;
                    for (int i1 = 0; i1 + 2 < length; i1 += 3) {
                        ISolidObject firstChild = (ISolidObject) this.builder.objectsById.get(objectIds[i1]);
                        firstChild.setLeader(objectIds[i1 + 1]);
                        firstChild.setJalsaLio_NodeType(5);
                        ISolidObject top = (ISolidObject) this.builder.objectsById.get(objectIds[i1 + 1]);
                        v.add(Integer.valueOf(objectIds[i1 + 1]));
                        top.setLeader(this.builder.jalsaLio.getColumnNumber());
                        top.setEmployee(new int[]{objectIds[i1], objectIds[i1 + 2]});
                        top.setJalsaLio_NodeType(4);
                        ISolidObject secondChild = (ISolidObject) this.builder.objectsById.get(objectIds[i1 + 2]);
                        secondChild.setLeader(objectIds[i1 + 1]);
                        secondChild.setJalsaLio_NodeType(6);
                    }
                    ISolidObject child = (ISolidObject) this.builder.objectsById.get(objectIds[objectIds.length - 2]);
                    child.setJalsaLio_NodeType(5);
                    child.setLeader(objectIds[objectIds.length - 1]);
                    ISolidObject top = (ISolidObject) this.builder.objectsById.get(objectIds[objectIds.length - 1]);
                    v.add(Integer.valueOf(objectIds[objectIds.length - 1]));
                    top.setJalsaLio_NodeType(4);
                    top.setLeader(this.builder.jalsaLio.getColumnNumber());
                    top.setEmployee(new int[]{objectIds[objectIds.length - 2]});
                    this.builder.jalsaLio.setEmployee(toIntArray(v));
                    break;
                }
            // Works only on multiples of three: triples of circle, center and connector, with the
            // center leading both. Connectors alternate between two adjust arrays. (i1 + 2) % 2 is
            // 0 for i1 = 0, 6 and so on, which selects the second array, and 1 for i1 = 3, 9 and
            // so on, which selects the first. Any other count sets nothing and leaves jalsaLio
            // with an empty employee list.
            case 42:
                {
                    if (objectIds.length <= 0) {
                        break;
                    }
                    ArrayList v = new ArrayList<>();
                    if (objectIds.length % 3 == 0) {
                        for (int i1 = 0; i1 < objectIds.length; i1 += 3) {
                            ISolidObject circle = (ISolidObject) this.builder.objectsById.get(objectIds[i1]);// 圆
                            circle.setJalsaLio_NodeType(4);
                            circle.setLeader(objectIds[i1 + 1]);
                            v.add(Integer.valueOf(objectIds[i1 + 1]));
                            ISolidObject center = (ISolidObject) this.builder.objectsById.get(objectIds[i1 + 1]);// 中心
                            center.setJalsaLio_NodeType(4);
                            center.setEmployee(new int[]{objectIds[i1 + 2], objectIds[i1]});
                            ISolidObject connector = (ISolidObject) this.builder.objectsById.get(objectIds[i1 + 2]);// 连接线
                            connector.setJalsaLio_NodeType(7);
                            IBaseShape shape = connector.getShapeByPointer();
                            int[] adj;
                            if ((i1 + 2) % 2 != 0) {
                                adj = new int[]{330, 120, 540, 1500, 1238};
                            } else {
                                adj = new int[]{30, -120, 540, 1500, 1238};
                            }
                            for (int j = 0; j < adj.length; j++) {
                                shape.setAdj(j, adj[j]);
                            }
                            connector.setLeader(objectIds[i1 + 1]);
                        }
                    }
                    this.builder.jalsaLio.setEmployee(toIntArray(v));
                    break;
                }
            // The first id becomes jalsaLio's type 7 assist, with adjust 0 set to 13000 unless
            // custom. Every later id becomes a type 4 employee of jalsaLio.
            case 43:
                {
                    if (objectIds.length <= 0) {
                        break;
                    }
                    ISolidObject assist = (ISolidObject) this.builder.objectsById.get(objectIds[0]);
                    assist.setLeader(this.builder.jalsaLio.getColumnNumber());
                    this.builder.jalsaLio.setAssist(new int[]{objectIds[0]});
                    assist.setJalsaLio_NodeType(7);
                    if (!((JalsaLioNode) assist).hasCustomAdjust()) {
                        assist.getShapeByPointer().setAdj(0, 13000);
                    }
                    ArrayList topIds = new ArrayList<>();
                    int length = objectIds.length;
                    for (int i = 1; i < length; i++) {
                        ISolidObject node = (ISolidObject) this.builder.objectsById.get(objectIds[i]);
                        node.setLeader(this.builder.jalsaLio.getColumnNumber());
                        node.setJalsaLio_NodeType(4);
                        topIds.add(Integer.valueOf(objectIds[i]));
                    }
                    this.builder.jalsaLio.setEmployee(toIntArray(topIds));
                    break;
                }
            case 44:
                {
                    if (objectIds.length <= 0) {
                        break;
                    }
                    ArrayList firstLayer = new ArrayList<>();// 第一层
                    for (int i = 0; i < objectIds.length; i++) {
                        ISolidObject node = (ISolidObject) this.builder.objectsById.get(objectIds[i]);
                        String presName = ((DiagramNode2) this.builder.shapeInfos.get(node)).presName;
                        node.setJalsaLio_NodeType(4);
                        // Every object gets type 4. A name starting with "childText" makes the
                        // object the only employee of the id before it; any other name, or a null
                        // name, makes it a top.
                        if (presName == null || !presName.startsWith("childText")) {
                            firstLayer.add(Integer.valueOf(objectIds[i]));
                        } else {
                            node.setLeader(objectIds[i - 1]);
                            ((ISolidObject) this.builder.objectsById.get(objectIds[i - 1]))
                                    .setEmployee(new int[]{objectIds[i]});
                        }
                    }
                    this.builder.jalsaLio.setEmployee(toIntArray(firstLayer));
                    break;
                }
            // The last id is always jalsaLio's type 7 assist. With two or more ids, each of the
            // other ids is a top unless it is a "desTx", which becomes the only employee of the id
            // before it. A single id becomes only the assist, and jalsaLio gets no employees from
            // this case.
            case 45:
                if (objectIds.length <= 0) {
                    break;
                }
                if (objectIds.length > 1) {
                    ArrayList topLevel = new ArrayList<>();
                    for (int i1 = 0; i1 < objectIds.length - 1; i1++) {
                        ISolidObject node = (ISolidObject) this.builder.objectsById.get(objectIds[i1]);
                        String presName = ((DiagramNode2) this.builder.shapeInfos.get(node)).presName;
                        node.setJalsaLio_NodeType(4);
                        if (!"desTx".equals(presName)) {
                            topLevel.add(Integer.valueOf(objectIds[i1]));
                        } else {
                            node.setLeader(objectIds[i1 - 1]);
                            ((ISolidObject) this.builder.objectsById.get(objectIds[i1 - 1]))
                                    .setEmployee(new int[]{objectIds[i1]});
                        }
                    }
                    this.builder.jalsaLio.setEmployee(toIntArray(topLevel));
                }
                ((ISolidObject) this.builder.objectsById.get(objectIds[objectIds.length - 1])).setJalsaLio_NodeType(7);
                this.builder.jalsaLio.setAssist(new int[]{objectIds[objectIds.length - 1]});
                break;
            // Each "parBigCircle" opens a group, and the id after it is the group's top and
            // jalsaLio's employee. A group of two is just the circle and the top. A group of five
            // or more whose size leaves remainder 2 when divided by three adds triples of edge,
            // text and child. Groups of other sizes are left as they are.
            case 47:
                {
                    if (objectIds.length <= 1) {
                        break;
                    }
                    ArrayList v = new ArrayList<>();
                    ArrayList starts = new ArrayList<>();
                    int length = objectIds.length;
                    for (int i1 = 0; i1 < length; i1++) {
                        ISolidObject t = (ISolidObject) this.builder.objectsById.get(objectIds[i1]);
                        if ("parBigCircle".equals(((DiagramNode2) this.builder.shapeInfos.get(t)).presName)) {
                            v.add(Integer.valueOf(objectIds[i1 + 1]));
                            starts.add(Integer.valueOf(i1));
                            // The circle's adjust 0 becomes 4000 only when it has no custom
                            // adjust.
                            if (!((JalsaLioNode) t).hasCustomAdjust()) {
                                t.getShapeByPointer().setAdj(0, 4000);
                            }
                        }
                    }
                    // The extra end marker makes the last group end at objectIds.length, so each
                    // group can read its end from the next entry in starts.
                    starts.add(Integer.valueOf(objectIds.length));
                    this.builder.jalsaLio.setEmployee(toIntArray(v));
                    int times = starts.size() - 1;
                    // 构造每个大圆圈里面的第一层
                    for (int l1 = 0; l1 < times; l1++) {
                        int start = (Integer) starts.get(l1);
                        int end = (Integer) starts.get(l1 + 1);
                        if (end - start != 2) {
                            if (end - start >= 5 && (end - start) % 3 == 2) {
                                int firstEdgeIndex = start + 2;
                                // Example with a group of size 8: graLevSum is (8 - 2) / 3 = 2, so
                                // triples start at start + 2 and start + 5. Each text is led by
                                // the top and owns its child as employee and its edge as assist.
                                int graLevSum = (end - start - 2) / 3;
                                ArrayList texts = new ArrayList<>();
                                for (; graLevSum > 0; graLevSum--) {
                                    ISolidObject edge = (ISolidObject) this.builder.objectsById.get(objectIds[firstEdgeIndex]);
                                    edge.setJalsaLio_NodeType(7);
                                    edge.setLeader(objectIds[firstEdgeIndex + 1]);
                                    ISolidObject text = (ISolidObject) this.builder.objectsById.get(objectIds[firstEdgeIndex + 1]);
                                    text.setJalsaLio_NodeType(4);
                                    text.setLeader(objectIds[start + 1]);
                                    text.setEmployee(new int[]{objectIds[firstEdgeIndex + 2]});
                                    text.setAssist(new int[]{objectIds[firstEdgeIndex]});
                                    texts.add(Integer.valueOf(objectIds[firstEdgeIndex + 1]));
                                    ISolidObject child = (ISolidObject) this.builder.objectsById.get(objectIds[firstEdgeIndex + 2]);
                                    child.setJalsaLio_NodeType(4);
                                    child.setLeader(objectIds[firstEdgeIndex + 1]);
                                    firstEdgeIndex += 3;
                                }
                                ISolidObject circle = (ISolidObject) this.builder.objectsById.get(objectIds[start]);
                                circle.setJalsaLio_NodeType(7);
                                circle.setLeader(objectIds[start + 1]);
                                ISolidObject node = (ISolidObject) this.builder.objectsById.get(objectIds[start + 1]);
                                node.setJalsaLio_NodeType(4);
                                node.setEmployee(toIntArray(texts));
                                node.setAssist(new int[]{objectIds[start]});
                            }
                        } else { // 小圈圈没有文本 但是相应的有文本围拢
                            ISolidObject circle = (ISolidObject) this.builder.objectsById.get(objectIds[start]);
                            circle.setJalsaLio_NodeType(7);
                            circle.setLeader(objectIds[start + 1]);
                            ISolidObject node = (ISolidObject) this.builder.objectsById.get(objectIds[start + 1]);
                            node.setJalsaLio_NodeType(4);
                            node.setAssist(new int[]{objectIds[start]});
                        }
                    }
                    break;
                }
            // "parTxOnly" and "parTx", in any case, are tops led by jalsaLio. Every other object
            // becomes the only employee of the id before it.
            case 49:
                {
                    if (objectIds.length <= 0) {
                        break;
                    }
                    ArrayList topLevel = new ArrayList<>();
                    for (int i1 = 0; i1 < objectIds.length; i1++) {
                        ISolidObject node = (ISolidObject) this.builder.objectsById.get(objectIds[i1]);
                        node.setJalsaLio_NodeType(4);
                        DiagramNode2 dn = (DiagramNode2) this.builder.shapeInfos.get(node);
                        if ("parTxOnly".equalsIgnoreCase(dn.presName) || "parTx".equalsIgnoreCase(dn.presName)) {
                            topLevel.add(Integer.valueOf(objectIds[i1]));
                            node.setLeader(this.builder.jalsaLio.getColumnNumber());
                        } else {
                            node.setLeader(objectIds[i1 - 1]);
                            ((ISolidObject) this.builder.objectsById.get(objectIds[i1 - 1]))
                                    .setEmployee(new int[]{objectIds[i1]});
                        }
                    }
                    this.builder.jalsaLio.setEmployee(toIntArray(topLevel));
                    break;
                }
            // Each "bigChev" leads every object up to the next "bigChev". A "bigChev" with nothing
            // after it gets no employee list. Every object gets type 4.
            case 51:
                {
                    if (objectIds.length <= 0) {
                        break;
                    }
                    ArrayList parents = new ArrayList<>();
                    for (int i1 = 0; i1 < objectIds.length; i1++) {
                        ISolidObject t = (ISolidObject) this.builder.objectsById.get(objectIds[i1]);
                        String presName = ((DiagramNode2) this.builder.shapeInfos.get(t)).presName;
                        t.setJalsaLio_NodeType(4);
                        // 找到父节点
                        if ("bigChev".equals(presName)) {
                            parents.add(Integer.valueOf(objectIds[i1]));
                            // 往下面找到所有的子节点构造好树
                            ArrayList children = new ArrayList<>();
                            for (int l1 = i1 + 1; l1 < objectIds.length; l1++) {
                                ISolidObject child = (ISolidObject) this.builder.objectsById.get(objectIds[l1]);
                                if ("bigChev".equals(((DiagramNode2) this.builder.shapeInfos.get(child)).presName)) {
                                    break;
                                }
                                child.setJalsaLio_NodeType(4);
                                children.add(Integer.valueOf(objectIds[l1]));
                                child.setLeader(objectIds[i1]);
                            }
                            if (children.size() > 0) {
                                t.setEmployee(toIntArray(children));
                            }
                        }
                    }
                    this.builder.jalsaLio.setEmployee(toIntArray(parents));
                    break;
                }
            // Each "parTx..." object leads the "desTx..." objects up to the next "parTx...",
            // appending them as its children. Each "desTx" then takes the objects around it as its
            // type 8 employees: the two before it, or, when the object after it is a
            // "postLine...", the three before it and that one after.
            case 52:
                {
                    if (objectIds.length <= 0) {
                        break;
                    }
                    ArrayList parTxN = new ArrayList<>();
                    for (int i1 = 0; i1 < objectIds.length; i1++) {
                        ISolidObject parTx = (ISolidObject) this.builder.objectsById.get(objectIds[i1]);
                        String presName = ((DiagramNode2) this.builder.shapeInfos.get(parTx)).presName;
                        if (presName != null && presName.startsWith("parTx")) {
                            int parentId = objectIds[i1];
                            parTxN.add(Integer.valueOf(objectIds[i1]));
                            parTx.setJalsaLio_NodeType(4);
                            for (int k = i1 + 1; k < objectIds.length; k++) {
                                ISolidObject desTx = (ISolidObject) this.builder.objectsById.get(objectIds[k]);
                                String name = ((DiagramNode2) this.builder.shapeInfos.get(desTx)).presName;
                                if (name != null && name.startsWith("parTx")) {
                                    break;
                                }
                                if (name != null && name.startsWith("desTx")) {
                                    desTx.setJalsaLio_NodeType(4);
                                    LayoutUtil.appendChild(parTx, desTx);
                                    desTx.setLeader(parentId);
                                    // Example: a desTx at k with a "postLine" at k + 1 gets the
                                    // employees k - 3, k - 1, k - 2 and k + 1, in that order.
                                    if (k + 1 >= objectIds.length
                                            || ((DiagramNode2) this.builder.shapeInfos.get(this.builder.objectsById.get(objectIds[k + 1]))).presName == null
                                            || !((DiagramNode2) this.builder.shapeInfos.get(this.builder.objectsById.get(objectIds[k + 1]))).presName.startsWith("postLine")) {
                                        ISolidObject connector1 = (ISolidObject) this.builder.objectsById.get(objectIds[k - 2]);
                                        connector1.setJalsaLio_NodeType(8);
                                        connector1.setLeader(objectIds[k]);
                                        ISolidObject connector2 = (ISolidObject) this.builder.objectsById.get(objectIds[k - 1]);
                                        connector2.setJalsaLio_NodeType(8);
                                        connector2.setLeader(objectIds[k]);
                                        desTx.setEmployee(new int[]{objectIds[k - 2], objectIds[k - 1]});
                                    } else {
                                        ISolidObject connector1 = (ISolidObject) this.builder.objectsById.get(objectIds[k - 3]);
                                        connector1.setJalsaLio_NodeType(8);
                                        connector1.setLeader(objectIds[k]);
                                        ISolidObject connector2 = (ISolidObject) this.builder.objectsById.get(objectIds[k - 2]);
                                        connector2.setJalsaLio_NodeType(8);
                                        connector2.setLeader(objectIds[k]);
                                        ISolidObject connector3 = (ISolidObject) this.builder.objectsById.get(objectIds[k - 1]);
                                        connector3.setJalsaLio_NodeType(8);
                                        connector3.setLeader(objectIds[k]);
                                        ISolidObject connector4 = (ISolidObject) this.builder.objectsById.get(objectIds[k + 1]);
                                        connector4.setJalsaLio_NodeType(8);
                                        connector4.setLeader(objectIds[k]);
                                        desTx.setEmployee(new int[]{objectIds[k - 3], objectIds[k - 1], objectIds[k - 2],
                                                objectIds[k + 1]});
                                    }
                                }
                            }
                        }
                    }
                    this.builder.jalsaLio.setEmployee(toIntArray(parTxN));
                    break;
                }
            case 53:
                {
                    if (objectIds.length <= 0) {
                        break;
                    }
                    // parents holds the parentText nodes by the digit that ends their presName, 1
                    // to 3; a larger digit falls outside the array. childText1 nodes gathered in
                    // childTexts before parentText1 arrives become its employees.
                    int[] parents = {-1, -1, -1};
                    ArrayList childTexts = new ArrayList<>();
                    int valueLength = 0;
                    int parentId = 0;
                    int parentN1 = -1;
                    int parentN2 = -1;
                    for (int i = 0; i < objectIds.length; i++) {
                        ISolidObject node = (ISolidObject) this.builder.objectsById.get(objectIds[i]);
                        String presName = ((DiagramNode2) this.builder.shapeInfos.get(node)).presName;
                        if (presName == null || !presName.startsWith("parentText")) {
                            if (presName == null || !presName.startsWith("circ")) {
                                if (!"rightChild".equals(presName)) {
                                    if (presName != null && presName.startsWith("childText1")) {
                                        // The order comes from the last character of the name:
                                        // "childText1" alone gives 1, and "childText13" gives 3.
                                        // Order 1 takes the next object as its type 7 employee,
                                        // orders 2 and 3 take the object before it, and order 4
                                        // takes the two objects after it.
                                        int order = GalleryActions.parseInt(presName.substring(presName.length() - 1), -1);
                                        if (order != -1) {
                                            node.setJalsaLio_NodeType(4);
                                            childTexts.add(Integer.valueOf(objectIds[i]));
                                        }
                                        if (order != 1) {
                                            if (order == 2 || order == 3) {
                                                node.setEmployee(new int[]{objectIds[i - 1]});
                                                ISolidObject connector = (ISolidObject) this.builder.objectsById.get(objectIds[i - 1]);
                                                connector.setJalsaLio_NodeType(7);
                                                connector.setLeader(objectIds[i]);
                                            } else if (order == 4) {
                                                node.setEmployee(new int[]{objectIds[i + 1], objectIds[i + 2]});
                                                ISolidObject connector1 = (ISolidObject) this.builder.objectsById.get(objectIds[i + 1]);
                                                connector1.setJalsaLio_NodeType(7);
                                                connector1.setLeader(objectIds[i]);
                                                ISolidObject connector2 = (ISolidObject) this.builder.objectsById.get(objectIds[i + 2]);
                                                connector2.setJalsaLio_NodeType(7);
                                                connector2.setLeader(objectIds[i]);
                                            }
                                        } else {
                                            node.setEmployee(new int[]{objectIds[i + 1]});
                                            ISolidObject connector = (ISolidObject) this.builder.objectsById.get(objectIds[i + 1]);
                                            connector.setJalsaLio_NodeType(7);
                                            connector.setLeader(objectIds[i]);
                                        }
                                    }
                                } else {
                                    // A "rightChild" becomes the only employee of parents[2], so
                                    // parentText3 must come earlier in objectIds.
                                    node.setJalsaLio_NodeType(4);
                                    // 被挂到第三级父节点上
                                    ((ISolidObject) this.builder.objectsById.get(parents[2]))
                                            .setEmployee(new int[]{objectIds[i]});
                                    node.setLeader(parents[2]);
                                }
                            } else {
                                // A "circ..." object is appended under parents[1], the parentText2
                                // seen so far.
                                node.setJalsaLio_NodeType(4);
                                // 被挂到第二级父节点上
                                LayoutUtil.appendChild((ISolidObject) this.builder.objectsById.get(parents[1]), node);
                            }
                        } else {
                            // A parentText's order picks its slot: "parentText2" fills parents[1]
                            // and raises valueLength by one.
                            int order = GalleryActions.parseInt(presName.substring(presName.length() - 1), -1);
                            if (order != -1) {
                                parents[order - 1] = objectIds[i];
                                valueLength++;
                                node.setJalsaLio_NodeType(4);
                                // parentText1 gets parentText2's two connectors as assists only
                                // when parentText2 came earlier in objectIds, because only that
                                // earlier step fills parentN1 and parentN2.
                                if (order == 1 && parentN1 != -1 && parentN2 != -1) {
                                    node.setAssist(new int[]{parentN1, parentN2});
                                }
                                if (order != 1 || childTexts.size() <= 0) {
                                    if (order == 2) {
                                        parentId = objectIds[i];
                                    }
                                } else {
                                    node.setEmployee(toIntArray(childTexts));
                                    for (Integer child : (ArrayList<Integer>) childTexts) {
                                        int childId = child;
                                        ((ISolidObject) this.builder.objectsById.get(childId)).setLeader(objectIds[i]);
                                    }
                                }
                            }
                            // For orders 2 and 3, the two objects before the node become type 8
                            // connectors with adjust values 315, 90 and 1053. With order 2 they
                            // are led by the last id in objectIds. With order 3 they are led by
                            // parentId, the id of the parentText2 seen earlier, which is 0 if
                            // there was none.
                            if (order == 2 || order == 3) {
                                int[] adj = {315, 90, 1053};
                                ISolidObject connector1 = (ISolidObject) this.builder.objectsById.get(objectIds[i - 1]);
                                connector1.setJalsaLio_NodeType(8);
                                for (int i0 = 0; i0 < adj.length; i0++) {
                                    connector1.getShapeByPointer().setAdj(i0, adj[i0]);
                                }
                                if (order != 2) {
                                    connector1.setLeader(parentId);
                                } else {
                                    connector1.setLeader(objectIds[objectIds.length - 1]);
                                }
                                ISolidObject connector2 = (ISolidObject) this.builder.objectsById.get(objectIds[i - 2]);
                                connector2.setJalsaLio_NodeType(8);
                                for (int i0 = 0; i0 < adj.length; i0++) {
                                    connector2.getShapeByPointer().setAdj(i0, adj[i0]);
                                }
                                if (order != 2) {
                                    connector2.setLeader(parentId);
                                } else {
                                    connector2.setLeader(objectIds[objectIds.length - 1]);
                                }
                                // Order 3's connectors are recorded as the assists of parents[1].
                                // Order 2's connectors are held in parentN1 and parentN2 for
                                // parentText1.
                                if (order != 2) {
                                    ((ISolidObject) this.builder.objectsById.get(parents[1]))
                                            .setAssist(new int[]{objectIds[i - 1], objectIds[i - 2]});
                                } else {
                                    parentN1 = objectIds[i - 1];
                                    parentN2 = objectIds[i - 2];
                                }
                            }
                        }
                    }
                    // jalsaLio's employees are the first valueLength slots of parents, so they
                    // follow digit order, not the order in which they were found. With parentText1
                    // and parentText2 found, they are parents[0] and parents[1].
                    int[] topLevel = new int[valueLength];
                    System.arraycopy(parents, 0, topLevel, 0, valueLength);
                    this.builder.jalsaLio.setEmployee(topLevel);
                    break;
                }
            // The first id is the top, an optional "desTx" at index 1 is its employee, and the
            // next 18 ids are its type 6 assists. The id after those becomes a type 7 child of the
            // top. The remaining ids are scanned for "parTxMid" and "circleTx" nodes, which join
            // jalsaLio's employees and take the objects that follow them according to those
            // objects' names.
            case 54:
                {
                    if (objectIds.length <= 0) {
                        break;
                    }
                    int[] assists = new int[18];
                    ArrayList employeeSet = new ArrayList<>();
                    ISolidObject top = (ISolidObject) this.builder.objectsById.get(objectIds[0]);
                    top.setJalsaLio_NodeType(4);
                    employeeSet.add(Integer.valueOf(objectIds[0]));
                    ISolidObject desTx1 = (ISolidObject) this.builder.objectsById.get(objectIds[1]);
                    String presName = ((DiagramNode2) this.builder.shapeInfos.get(desTx1)).presName;
                    // kStart is 19 when ids[1] is not a "desTx" (assists ids[1] to ids[18]) and 20
                    // when it is (assists ids[2] to ids[19]). arraycopy needs that many ids to be
                    // present.
                    int kStart = 19;
                    if (presName == null || !presName.startsWith("desTx")) {
                        System.arraycopy(objectIds, 1, assists, 0, 18);
                    } else {
                        desTx1.setJalsaLio_NodeType(4);
                        desTx1.setLeader(objectIds[0]);
                        top.setEmployee(new int[]{objectIds[1]});
                        System.arraycopy(objectIds, 2, assists, 0, 18);
                        kStart++;
                    }
                    if (kStart < objectIds.length) {
                        ISolidObject t2 = (ISolidObject) this.builder.objectsById.get(objectIds[kStart]);
                        t2.setJalsaLio_NodeType(7);
                        LayoutUtil.appendChild(top, t2);
                        kStart++;
                    }
                    for (; kStart < objectIds.length; kStart++) {
                        ISolidObject node = (ISolidObject) this.builder.objectsById.get(objectIds[kStart]);
                        String name = ((DiagramNode2) this.builder.shapeInfos.get(node)).presName;
                        if ("parTxMid".equals(name) || "circleTx".equals(name)) {
                            node.setJalsaLio_NodeType(4);
                            employeeSet.add(Integer.valueOf(objectIds[kStart]));
                            if (kStart + 1 >= objectIds.length) {
                                break;
                            }
                            ISolidObject next = (ISolidObject) this.builder.objectsById.get(objectIds[kStart + 1]);
                            String nextName = ((DiagramNode2) this.builder.shapeInfos.get(next)).presName;
                            // The object after a node decides what happens. "chevron1" becomes a
                            // type 7 child and one object is skipped. "chevron2" becomes a type 7
                            // employee, paired with the object after it as a type 4 child, and two
                            // are skipped. "desTxN" becomes a type 4 child and nothing is skipped.
                            // Any other name becomes a type 4 employee, paired with a type 7
                            // connector after it, and two are skipped.
                            if (!"chevron1".equals(nextName)) {
                                if (!"chevron2".equals(nextName)) {
                                    if (!"desTxN".equals(nextName)) {
                                        next.setJalsaLio_NodeType(4);
                                        next.setLeader(objectIds[kStart]);
                                        node.setEmployee(new int[]{objectIds[kStart + 1], objectIds[kStart + 2]});
                                        ISolidObject connector = (ISolidObject) this.builder.objectsById.get(objectIds[kStart + 2]);
                                        connector.setJalsaLio_NodeType(7);
                                        connector.setLeader(objectIds[kStart]);
                                        kStart += 2;
                                    } else {
                                        next.setJalsaLio_NodeType(4);
                                        next.setLeader(objectIds[kStart]);
                                        LayoutUtil.appendChild(node, next);
                                    }
                                } else {
                                    next.setJalsaLio_NodeType(7);
                                    next.setLeader(objectIds[kStart]);
                                    node.setEmployee(new int[]{objectIds[kStart + 1], objectIds[kStart + 2]});
                                    ISolidObject child = (ISolidObject) this.builder.objectsById.get(objectIds[kStart + 2]);
                                    child.setJalsaLio_NodeType(4);
                                    child.setLeader(objectIds[kStart]);
                                    kStart += 2;
                                }
                            } else {
                                next.setJalsaLio_NodeType(7);
                                next.setLeader(objectIds[kStart]);
                                LayoutUtil.appendChild(node, next);
                                kStart++;
                            }
                        } else if ("chevron2".equals(name)) {
                            node.setJalsaLio_NodeType(7);
                            node.setLeader(objectIds[kStart + 1]);
                            LayoutUtil.appendChild((ISolidObject) this.builder.objectsById.get(objectIds[kStart + 1]), node);
                        }
                    }
                    int assistCount = assists.length;
                    for (int i1 = 0; i1 < assistCount; i1++) {
                        ISolidObject assist = (ISolidObject) this.builder.objectsById.get(assists[i1]);
                        assist.setJalsaLio_NodeType(6);
                        assist.setLeader(objectIds[0]);
                    }
                    top.setAssist(assists);
                    this.builder.jalsaLio.setEmployee(toIntArray(employeeSet));
                    break;
                }
            // Pairs of top and type 6 child, then the last id alone as a top. Example with five
            // ids: the tops are ids[0], ids[2] and ids[4], and the children are ids[1] and ids[3].
            // Tops get no leader in this case.
            case 55:
                {
                    if (objectIds.length <= 0) {
                        break;
                    }
                    ArrayList topLevel = new ArrayList<>();
                    for (int i1 = 0; i1 < objectIds.length - 1; i1 += 2) {
                        topLevel.add(Integer.valueOf(objectIds[i1]));
                        ISolidObject top = (ISolidObject) this.builder.objectsById.get(objectIds[i1]);
                        top.setJalsaLio_NodeType(4);
                        top.setEmployee(new int[]{objectIds[i1 + 1]});
                        ISolidObject child = (ISolidObject) this.builder.objectsById.get(objectIds[i1 + 1]);
                        child.setJalsaLio_NodeType(6);
                        child.setLeader(objectIds[i1]);
                    }
                    topLevel.add(Integer.valueOf(objectIds[objectIds.length - 1]));
                    ((ISolidObject) this.builder.objectsById.get(objectIds[objectIds.length - 1])).setJalsaLio_NodeType(4);
                    this.builder.jalsaLio.setEmployee(toIntArray(topLevel));
                    break;
                }
            // The first half of the ids, rounded up, are tops, and the rest are their children in
            // the same order. Example with five ids: yId is 3, so the tops are ids[0] to ids[2];
            // ids[3] is the child of ids[0] and ids[4] the child of ids[1], while ids[2] has no
            // child. Children get adjust 0 and 1 set to 11000 and 4800 unless they have a custom
            // adjust.
            case 56:
                {
                    if (objectIds.length <= 0) {
                        break;
                    }
                    if (objectIds.length != 1) {
                        int yId = (objectIds.length + 1) / 2;
                        ArrayList leavesList = new ArrayList<>();
                        for (int i = 0; i < yId - 1; i++) {
                            ISolidObject top = (ISolidObject) this.builder.objectsById.get(objectIds[i]);
                            top.setEmployee(new int[]{objectIds[i + yId]});
                            top.setLeader(this.builder.jalsaLio.getColumnNumber());
                            top.setJalsaLio_NodeType(4);
                            leavesList.add(Integer.valueOf(objectIds[i]));
                        }
                        ISolidObject top = (ISolidObject) this.builder.objectsById.get(objectIds[yId - 1]);
                        top.setLeader(this.builder.jalsaLio.getColumnNumber());
                        top.setJalsaLio_NodeType(4);
                        leavesList.add(Integer.valueOf(objectIds[yId - 1]));
                        int length = objectIds.length;
                        for (int i = yId; i < length; i++) {
                            ISolidObject child = (ISolidObject) this.builder.objectsById.get(objectIds[i]);
                            child.setLeader(objectIds[i - yId]);
                            child.setJalsaLio_NodeType(6);
                            if (!((JalsaLioNode) child).hasCustomAdjust()) {
                                child.getShapeByPointer().setAdj(0, 11000);
                                child.getShapeByPointer().setAdj(1, 4800);
                            }
                        }
                        this.builder.jalsaLio.setEmployee(toIntArray(leavesList));// 设置最终的树
                        break;
                    }
                    ISolidObject top = (ISolidObject) this.builder.objectsById.get(objectIds[0]);
                    top.setLeader(this.builder.jalsaLio.getColumnNumber());
                    this.builder.jalsaLio.setEmployee(new int[]{objectIds[0]});
                    top.setJalsaLio_NodeType(4);
                    break;
                }
            // Each "header" leads the pairs of line and child up to the next "header". Each child
            // (type 4) becomes the header's employee, and its line (type 7) becomes the child's
            // own employee. Every object gets type 4 first, and the lines are then changed to 7.
            case 57:
                {
                    if (objectIds.length <= 0) {
                        break;
                    }
                    ArrayList headers = new ArrayList<>();
                    for (int i1 = 0; i1 < objectIds.length; i1++) {
                        ISolidObject node = (ISolidObject) this.builder.objectsById.get(objectIds[i1]);
                        String presName = ((DiagramNode2) this.builder.shapeInfos.get(node)).presName;
                        node.setJalsaLio_NodeType(4);
                        if ("header".equals(presName)) {
                            headers.add(Integer.valueOf(objectIds[i1]));
                            ArrayList children = new ArrayList<>();
                            for (int k = i1 + 1; k < objectIds.length; k += 2) {
                                ISolidObject line = (ISolidObject) this.builder.objectsById.get(objectIds[k]);
                                if ("header".equals(((DiagramNode2) this.builder.shapeInfos.get(line)).presName)) {
                                    break;
                                }
                                line.setJalsaLio_NodeType(7);
                                line.setLeader(objectIds[k + 1]);
                                ISolidObject child = (ISolidObject) this.builder.objectsById.get(objectIds[k + 1]);
                                child.setJalsaLio_NodeType(4);
                                children.add(Integer.valueOf(objectIds[k + 1]));
                                child.setLeader(objectIds[i1]);
                                child.setEmployee(new int[]{objectIds[k]});
                            }
                            if (children.size() > 0) {
                                node.setEmployee(toIntArray(children));
                            }
                        }
                    }
                    this.builder.jalsaLio.setEmployee(toIntArray(headers));
                    break;
                }
            // Each "Parent..." node is a top, and the number of objects between it and the
            // previous parent decides what it takes. A gap of 3 gives a type 7 line two positions
            // back and a type 4 child one position back; a gap of 2 gives just the line; any other
            // gap gives nothing. The first parent is measured from -1, so a first parent at index
            // 2 has a gap of 3.
            case 58:
                {
                    if (objectIds.length <= 0) {
                        break;
                    }
                    ArrayList topLevel = new ArrayList<>();
                    ArrayList parentIndexes = new ArrayList<>();
                    for (int i1 = 0; i1 < objectIds.length; i1++) {
                        ISolidObject parent = (ISolidObject) this.builder.objectsById.get(objectIds[i1]);
                        DiagramNode2 dn = (DiagramNode2) this.builder.shapeInfos.get(parent);
                        if (dn.presName != null && dn.presName.startsWith("Parent")) {
                            parent.setJalsaLio_NodeType(4);
                            topLevel.add(Integer.valueOf(objectIds[i1]));
                            parentIndexes.add(Integer.valueOf(i1));
                            int k = -1;
                            if (parentIndexes.size() > 1) {
                                // 与上一个家长框相隔的个数
                                k = (Integer) parentIndexes.get(parentIndexes.size() - 2);
                            }
                            if (i1 - k != 3) {
                                if (i1 - k == 2) {
                                    ISolidObject line = (ISolidObject) this.builder.objectsById.get(objectIds[i1 - 1]);
                                    // When this parent is the last object, its line's shape type
                                    // changes: to 746 when the number of parents so far is even,
                                    // and to 735 when it is odd. Earlier parents keep their line's
                                    // shape type.
                                    if (i1 != objectIds.length - 1 || parentIndexes.size() % 2 != 0) {
                                        if (i1 == objectIds.length - 1 && parentIndexes.size() % 2 == 1) {
                                            line.setShapeType(735, true);
                                        }
                                    } else {
                                        line.setShapeType(746, true);
                                    }
                                    line.setJalsaLio_NodeType(7);
                                    line.setLeader(objectIds[i1]);
                                    parent.setEmployee(new int[]{objectIds[i1 - 1]});
                                }
                            } else {
                                ISolidObject line = (ISolidObject) this.builder.objectsById.get(objectIds[i1 - 2]);// 取出辅助线
                                if (i1 != objectIds.length - 1 || parentIndexes.size() % 2 != 0) {
                                    if (i1 == objectIds.length - 1 && parentIndexes.size() % 2 == 1) {
                                        line.setShapeType(735, true);
                                    }
                                } else {
                                    line.setShapeType(746, true);
                                }
                                line.setJalsaLio_NodeType(7);
                                line.setLeader(objectIds[i1]);
                                ISolidObject child = (ISolidObject) this.builder.objectsById.get(objectIds[i1 - 1]);
                                child.setJalsaLio_NodeType(4);
                                child.setLeader(objectIds[i1]);
                                parent.setEmployee(new int[]{objectIds[i1 - 2], objectIds[i1 - 1]});
                            }
                        }
                    }
                    this.builder.jalsaLio.setEmployee(toIntArray(topLevel));
                    break;
                }
            // All ids but the last alternate between top and connector. Tops sit at even indexes;
            // connectors sit at odd indexes, are typed 8 with end arrow style 2 and size 7, and
            // are led by the top before them. The last id is a top. Example with five ids: tops at
            // 0, 2 and 4, with connectors at 1 and 3.
            case 60:
                {
                    if (objectIds.length <= 0) {
                        break;
                    }
                    ArrayList v = new ArrayList<>();
                    int times = objectIds.length - 1;
                    for (int i = 0; i < times; i++) {
                        ISolidObject t = (ISolidObject) this.builder.objectsById.get(objectIds[i]);
                        if (i % 2 != 0) {
                            t.getShapeByPointer().setEndArrowStyle(2);
                            t.getShapeByPointer().setEndArrowSize(7);
                            t.setLeader(objectIds[i - 1]);
                            t.setJalsaLio_NodeType(8);
                        } else {
                            v.add(Integer.valueOf(objectIds[i]));
                            t.setLeader(this.builder.jalsaLio.getColumnNumber());
                            t.setEmployee(new int[]{objectIds[i + 1]});
                            t.setJalsaLio_NodeType(4);
                        }
                    }
                    ISolidObject t = (ISolidObject) this.builder.objectsById.get(objectIds[objectIds.length - 1]);
                    t.setLeader(this.builder.jalsaLio.getColumnNumber());
                    v.add(Integer.valueOf(objectIds[objectIds.length - 1]));
                    t.setJalsaLio_NodeType(4);
                    this.builder.jalsaLio.setEmployee(toIntArray(v));
                    break;
                }
            // The same walk as 60, except that the odd-index objects are type 6 children and get
            // no arrow settings.
            case 61:
            case 65:
                {
                    if (objectIds.length <= 0) {
                        break;
                    }
                    ArrayList v = new ArrayList<>();
                    int times = objectIds.length - 1;
                    for (int i = 0; i < times; i++) {
                        ISolidObject t = (ISolidObject) this.builder.objectsById.get(objectIds[i]);
                        if (i % 2 != 0) {
                            t.setLeader(objectIds[i - 1]);
                            t.setJalsaLio_NodeType(6);
                        } else {
                            v.add(Integer.valueOf(objectIds[i]));
                            t.setLeader(this.builder.jalsaLio.getColumnNumber());
                            t.setEmployee(new int[]{objectIds[i + 1]});
                            t.setJalsaLio_NodeType(4);
                        }
                    }
                    ISolidObject t = (ISolidObject) this.builder.objectsById.get(objectIds[objectIds.length - 1]);
                    t.setLeader(this.builder.jalsaLio.getColumnNumber());
                    v.add(Integer.valueOf(objectIds[objectIds.length - 1]));
                    t.setJalsaLio_NodeType(4);
                    this.builder.jalsaLio.setEmployee(toIntArray(v));
                    break;
                }
            // Each "parTx..." object is a top. If the next object is not a "desTx...", it becomes
            // a type 5 employee and one object is skipped. Otherwise the "desTx" becomes a type 4
            // child, the object after it a type 5 employee, and two objects are skipped. Ids
            // before the first "parTx" become jalsaLio's type 7 assists; if the first parent is at
            // index 0, or there is none, there are no assists.
            case 62:
                {
                    if (objectIds.length <= 0) {
                        break;
                    }
                    ArrayList v = new ArrayList<>();
                    int firstParent = -1;
                    for (int i = 0; i < objectIds.length; i++) {
                        ISolidObject parTx = (ISolidObject) this.builder.objectsById.get(objectIds[i]);
                        String presName = ((DiagramNode2) this.builder.shapeInfos.get(parTx)).presName;
                        if (presName != null && presName.startsWith("parTx")) {
                            if (firstParent == -1) {
                                firstParent = i;
                            }
                            parTx.setJalsaLio_NodeType(4);
                            v.add(Integer.valueOf(objectIds[i]));
                            ISolidObject next = (ISolidObject) this.builder.objectsById.get(objectIds[i + 1]);
                            String nextName = ((DiagramNode2) this.builder.shapeInfos.get(next)).presName;
                            if (nextName == null || !nextName.startsWith("desTx")) {
                                next.setJalsaLio_NodeType(5);
                                next.setLeader(objectIds[i]);
                                parTx.setEmployee(new int[]{objectIds[i + 1]});
                                i++;
                            } else {
                                next.setJalsaLio_NodeType(4);
                                next.setLeader(objectIds[i]);
                                ISolidObject child = (ISolidObject) this.builder.objectsById.get(objectIds[i + 2]);
                                child.setJalsaLio_NodeType(5);
                                child.setLeader(objectIds[i]);
                                // The employee order is the type 5 object first, then the desTx.
                                parTx.setEmployee(new int[]{objectIds[i + 2], objectIds[i + 1]});
                                i += 2;
                            }
                        }
                    }
                    if (firstParent > 0) {
                        int[] values = new int[firstParent];
                        System.arraycopy(objectIds, 0, values, 0, firstParent);
                        for (int i0 = 0; i0 < values.length; i0++) {
                            int id = values[i0];
                            ((ISolidObject) this.builder.objectsById.get(id)).setJalsaLio_NodeType(7);
                        }
                        this.builder.jalsaLio.setAssist(values);
                    }
                    this.builder.jalsaLio.setEmployee(toIntArray(v));
                    break;
                }
            // The first id becomes jalsaLio's type 7 assist. After it come pairs of line and box,
            // with each line as its box's only employee. Example a, b, c, d, e: the boxes are c
            // and e, with lines b and d.
            case 63:
                {
                    if (objectIds.length <= 0) {
                        break;
                    }
                    ArrayList v = new ArrayList<>();
                    for (int i1 = 1; i1 < objectIds.length; i1 += 2) {
                        v.add(Integer.valueOf(objectIds[i1 + 1]));
                        ISolidObject box = (ISolidObject) this.builder.objectsById.get(objectIds[i1 + 1]);
                        box.setJalsaLio_NodeType(4);
                        box.setEmployee(new int[]{objectIds[i1]});
                        ISolidObject line = (ISolidObject) this.builder.objectsById.get(objectIds[i1]);
                        line.setJalsaLio_NodeType(7);
                        line.setLeader(objectIds[i1 + 1]);
                    }
                    this.builder.jalsaLio.setEmployee(toIntArray(v));
                    ((ISolidObject) this.builder.objectsById.get(objectIds[0])).setJalsaLio_NodeType(7);
                    this.builder.jalsaLio.setAssist(new int[]{objectIds[0]});
                    break;
                }
            // The first id becomes jalsaLio's type 7 assist, with adjust 0 and 1 set to 17187 and
            // 6300 whether or not it has a custom adjust, and ids[1] is a top. From index 2, pairs
            // of node and line run up to the next-to-last id, and the last id is a top. Example
            // with five ids: the tops are ids[1], ids[2] and ids[4], with ids[3] as ids[2]'s line.
            case 64:
                {
                    if (objectIds.length <= 0) {
                        break;
                    }
                    ArrayList v = new ArrayList<>();
                    ISolidObject assist = (ISolidObject) this.builder.objectsById.get(objectIds[0]);
                    assist.setJalsaLio_NodeType(7);
                    assist.setLeader(this.builder.jalsaLio.getColumnNumber());
                    assist.getShapeByPointer().setAdj(0, 17187);
                    assist.getShapeByPointer().setAdj(1, 6300);
                    v.add(Integer.valueOf(objectIds[1]));
                    ((ISolidObject) this.builder.objectsById.get(objectIds[1])).setJalsaLio_NodeType(4);
                    this.builder.jalsaLio.setAssist(new int[]{objectIds[0]});
                    for (int okl = 2; okl < objectIds.length - 1; okl += 2) {
                        v.add(Integer.valueOf(objectIds[okl]));
                        ISolidObject node = (ISolidObject) this.builder.objectsById.get(objectIds[okl]);
                        node.setJalsaLio_NodeType(4);
                        node.setEmployee(new int[]{objectIds[okl + 1]});
                        ISolidObject line = (ISolidObject) this.builder.objectsById.get(objectIds[okl + 1]);
                        line.setJalsaLio_NodeType(7);
                        line.setLeader(objectIds[okl]);
                    }
                    if (objectIds.length > 2) {
                        v.add(Integer.valueOf(objectIds[objectIds.length - 1]));
                        ((ISolidObject) this.builder.objectsById.get(objectIds[objectIds.length - 1])).setJalsaLio_NodeType(4);
                    }
                    this.builder.jalsaLio.setEmployee(toIntArray(v));
                    break;
                }
            // One id is a lone top, and two ids change nothing. Otherwise the tops at even indexes
            // each lead the type 6 child right after them. For 66, the first employee of the
            // second-to-last top gets a new shape of type 704 from ShapeFactory unless it has a
            // custom adjust. Example with five ids: the tops are 0, 2 and 4, the second-to-last
            // top is ids[2], and its employee ids[3] is the object reshaped.
            case 66:
            case 67:
                if (objectIds.length <= 0) {
                    break;
                }
                if (objectIds.length != 1) {
                    if (objectIds.length <= 2) {
                        break;
                    }
                    ArrayList v = new ArrayList<>();
                    v.add(Integer.valueOf(objectIds[0]));
                    ((ISolidObject) this.builder.objectsById.get(objectIds[0])).setJalsaLio_NodeType(4);
                    for (int i = 1; i < objectIds.length; i += 2) {
                        ((ISolidObject) this.builder.objectsById.get(objectIds[i - 1])).setEmployee(new int[]{objectIds[i]});
                        ISolidObject child = (ISolidObject) this.builder.objectsById.get(objectIds[i]);
                        child.setJalsaLio_NodeType(6);
                        child.setLeader(objectIds[i - 1]);
                        v.add(Integer.valueOf(objectIds[i + 1]));
                        ((ISolidObject) this.builder.objectsById.get(objectIds[i + 1])).setJalsaLio_NodeType(4);
                    }
                    this.builder.jalsaLio.setEmployee(toIntArray(v));
                    if (this.builder.layoutType != 66) {
                        break;
                    }
                    ISolidObject firstEmployee = ((ISolidObject) this.builder.objectsById.get(v.get(v.size() - 2)))
                            .getEmployeeObjects()[0];
                    if (((JalsaLioNode) firstEmployee).hasCustomAdjust()) {
                        break;
                    }
                    firstEmployee.setShapeByPointer(ShapeFactory.createShape(this.builder.sheet, 704));
                    break;
                }
                ((ISolidObject) this.builder.objectsById.get(objectIds[0])).setJalsaLio_NodeType(4);
                this.builder.jalsaLio.setEmployee(new int[]{objectIds[0]});
                break;
            // The first two ids and the last id become jalsaLio's type 7 assists. ids[2] through
            // the next-to-last id are tops, handed to jalsaLio in reverse order. Example with six
            // ids: the assists are ids[0], ids[1] and ids[5], and the employees are ids[4],
            // ids[3], ids[2].
            case 68:
                {
                    if (objectIds.length <= 0) {
                        break;
                    }
                    ArrayList v = new ArrayList<>();
                    ISolidObject firstAssist = (ISolidObject) this.builder.objectsById.get(objectIds[0]);
                    firstAssist.setLeader(this.builder.jalsaLio.getColumnNumber());
                    firstAssist.setJalsaLio_NodeType(7);
                    ISolidObject secondAssist = (ISolidObject) this.builder.objectsById.get(objectIds[1]);
                    secondAssist.setLeader(this.builder.jalsaLio.getColumnNumber());
                    secondAssist.setJalsaLio_NodeType(7);
                    ISolidObject firstTop = (ISolidObject) this.builder.objectsById.get(objectIds[2]);
                    firstTop.setLeader(this.builder.jalsaLio.getColumnNumber());
                    firstTop.setJalsaLio_NodeType(4);
                    v.add(Integer.valueOf(objectIds[2]));
                    ISolidObject lastAssist = (ISolidObject) this.builder.objectsById.get(objectIds[objectIds.length - 1]);
                    lastAssist.setLeader(this.builder.jalsaLio.getColumnNumber());
                    lastAssist.setJalsaLio_NodeType(7);
                    // 储存节点
                    this.builder.jalsaLio.setAssist(new int[]{objectIds[0], objectIds[1], objectIds[objectIds.length - 1]});
                    // With exactly four ids, only ids[2] is a top, because index 3 is the last id
                    // and therefore an assist.
                    if (objectIds.length > 4) {
                        for (int i1 = 3; i1 < objectIds.length - 1; i1++) {
                            v.add(Integer.valueOf(objectIds[i1]));
                            ((ISolidObject) this.builder.objectsById.get(objectIds[i1])).setJalsaLio_NodeType(4);
                        }
                    }
                    int size = v.size();
                    int[] newObjectId = new int[size];
                    int i0 = 0;
                    for (int i1 = size - 1; i1 >= 0; i1--) {
                        newObjectId[i0++] = (Integer) v.get(i1);
                    }
                    this.builder.jalsaLio.setEmployee(newObjectId);
                    break;
                }
            // Objects are sorted by the length of their names. Five characters make a top. Seven
            // characters make a type 4 child of the id before it. Any other length makes a type 7
            // object appended to one of the first three tops, chosen by the name's last character
            // ("1" for the first, "2" for the second, anything else for the third), with an adjust
            // array for each choice.
            case 69:
                {
                    if (objectIds.length <= 0) {
                        break;
                    }
                    ArrayList v = new ArrayList<>();
                    for (int i1 = 0; i1 < objectIds.length; i1++) {
                        ISolidObject t = (ISolidObject) this.builder.objectsById.get(objectIds[i1]);
                        String presName = ((DiagramNode2) this.builder.shapeInfos.get(t)).presName;
                        if (presName.length() != 5) {
                            if (presName.length() != 7) {
                                t.setJalsaLio_NodeType(7);
                                IBaseShape shape = t.getShapeByPointer();
                                int[] adj;
                                if (!presName.endsWith("1")) {
                                    if (!presName.endsWith("2")) {
                                        LayoutUtil.appendChild((ISolidObject) this.builder.objectsById.get(v.get(2)), t);
                                        adj = new int[]{230, 55, 1350, 917, 1238};
                                    } else {
                                        LayoutUtil.appendChild((ISolidObject) this.builder.objectsById.get(v.get(1)), t);
                                        adj = new int[]{168, -80, 1350, 917, 1238};
                                    }
                                } else {
                                    LayoutUtil.appendChild((ISolidObject) this.builder.objectsById.get(v.get(0)), t);
                                    adj = new int[]{47, 142, 945, 917, 1238};
                                }
                                for (int iy = 0; iy < adj.length; iy++) {
                                    shape.setAdj(iy, adj[iy]);
                                }
                            } else {
                                t.setJalsaLio_NodeType(4);
                                LayoutUtil.appendChild((ISolidObject) this.builder.objectsById.get(objectIds[i1 - 1]), t);
                            }
                        } else {
                            t.setJalsaLio_NodeType(4);
                            v.add(Integer.valueOf(objectIds[i1]));
                        }
                    }
                    this.builder.jalsaLio.setEmployee(toIntArray(v));
                    break;
                }
            // ids[0] becomes jalsaLio's type 7 assist and ids[1] a top. Two ids give one employee.
            // Three ids add ids[2], in the order ids[1], ids[2] when the layout is editable and
            // reversed when it is locked. Other counts type the first two ids and set the assist,
            // but set no employees.
            case 70:
                if (objectIds.length <= 1) {
                    break;
                }
                ((ISolidObject) this.builder.objectsById.get(objectIds[0])).setJalsaLio_NodeType(7);
                this.builder.jalsaLio.setAssist(new int[]{objectIds[0]});
                ((ISolidObject) this.builder.objectsById.get(objectIds[1])).setJalsaLio_NodeType(4);
                if (objectIds.length != 2) {
                    if (objectIds.length != 3) {
                        break;
                    }
                    ((ISolidObject) this.builder.objectsById.get(objectIds[2])).setJalsaLio_NodeType(4);
                    if (isEditable()) {
                        this.builder.jalsaLio.setEmployee(new int[]{objectIds[1], objectIds[2]});
                        break;
                    }
                    this.builder.jalsaLio.setEmployee(new int[]{objectIds[2], objectIds[1]});
                    break;
                }
                this.builder.jalsaLio.setEmployee(new int[]{objectIds[1]});
                break;
            // Pairs of arrow and text: each arrow becomes its text's type 7 employee, and the text
            // becomes jalsaLio's employee. The arrow's adjust 0 becomes 11000 when its shape type
            // is 67 or 68 and it has no custom adjust. An odd count changes nothing.
            case 71:
                {
                    if (objectIds.length % 2 != 0) {
                        break;
                    }
                    int[] values = new int[objectIds.length / 2];
                    int i = 0;
                    int length = objectIds.length;
                    while (i < length) {
                        int k = i / 2;
                        int arrowId = objectIds[i++];
                        int textId = objectIds[i++];
                        ISolidObject arrow = (ISolidObject) this.builder.objectsById.get(arrowId);
                        arrow.setJalsaLio_NodeType(7);
                        if (!((JalsaLioNode) arrow).hasCustomAdjust()) {
                            if (arrow.getShapeType() != 68) {
                                if (arrow.getShapeType() == 67) {
                                    arrow.getShapeByPointer().setAdj(0, 11000);
                                }
                            } else {
                                arrow.getShapeByPointer().setAdj(0, 11000);
                            }
                        }
                        arrow.setLeader(textId);
                        ISolidObject text = (ISolidObject) this.builder.objectsById.get(textId);
                        text.setLeader(this.builder.jalsaLio.getColumnNumber());
                        text.setJalsaLio_NodeType(4);
                        values[k] = textId;
                        applyEmployee(textId, new int[]{arrowId});
                    }
                    this.builder.jalsaLio.setEmployee(values);
                    break;
                }
            // One id is a lone top. An even count gives pairs of top and type 6 child. Any other
            // odd count changes nothing.
            case 74:
                {
                    if (objectIds.length % 2 != 0) {
                        if (objectIds.length != 1) {
                            break;
                        }
                        ISolidObject t0 = (ISolidObject) this.builder.objectsById.get(objectIds[0]);
                        t0.setLeader(this.builder.jalsaLio.getColumnNumber());
                        t0.setJalsaLio_NodeType(4);
                        this.builder.jalsaLio.setEmployee(new int[]{objectIds[0]});
                        break;
                    }
                    ArrayList v = new ArrayList<>();
                    int length = objectIds.length;
                    for (int i = 0; i < length; i++) {
                        ISolidObject t = (ISolidObject) this.builder.objectsById.get(objectIds[i]);
                        if (i % 2 != 0) {
                            t.setLeader(objectIds[i - 1]);
                            t.setJalsaLio_NodeType(6);
                        } else {
                            v.add(Integer.valueOf(objectIds[i]));
                            t.setLeader(this.builder.jalsaLio.getColumnNumber());
                            t.setEmployee(new int[]{objectIds[i + 1]});
                            t.setJalsaLio_NodeType(4);
                        }
                    }
                    this.builder.jalsaLio.setEmployee(toIntArray(v));
                    break;
                }
            // Pairs of top and type 8 connector, with each connector as its top's only employee
            // and its adjust 2, 3 and 4 set to 1026, 917 and 1238. ids[0] is added before the
            // loop, and the i != 0 test keeps it from being added twice. With one id, that id is
            // the only employee and gets no type.
            case 75:
                {
                    if (objectIds.length <= 0) {
                        break;
                    }
                    ArrayList v = new ArrayList<>();
                    v.add(Integer.valueOf(objectIds[0]));
                    if (objectIds.length > 1) {
                        for (int i = 0; i < objectIds.length; i += 2) {
                            if (i != 0) {
                                v.add(Integer.valueOf(objectIds[i]));
                            }
                            ISolidObject top = (ISolidObject) this.builder.objectsById.get(objectIds[i]);
                            top.setJalsaLio_NodeType(4);
                            top.setEmployee(new int[]{objectIds[i + 1]});
                            ISolidObject connector = (ISolidObject) this.builder.objectsById.get(objectIds[i + 1]);
                            connector.setJalsaLio_NodeType(8);
                            IBaseShape shape = connector.getShapeByPointer();
                            shape.setAdj(2, 1026);
                            shape.setAdj(3, 917);
                            shape.setAdj(4, 1238);
                            connector.setLeader(objectIds[i]);
                        }
                    }
                    this.builder.jalsaLio.setEmployee(toIntArray(v));
                    break;
                }
            // The same pairs as 75, but the connectors' adjust values are left as they are.
            case 76:
            case 77:
                {
                    if (objectIds.length <= 0) {
                        break;
                    }
                    ArrayList v = new ArrayList<>();
                    v.add(Integer.valueOf(objectIds[0]));
                    if (objectIds.length > 1) {
                        for (int i1 = 0; i1 < objectIds.length; i1 += 2) {
                            if (i1 != 0) {
                                v.add(Integer.valueOf(objectIds[i1]));
                            }
                            ISolidObject top = (ISolidObject) this.builder.objectsById.get(objectIds[i1]);
                            top.setJalsaLio_NodeType(4);
                            top.setEmployee(new int[]{objectIds[i1 + 1]});
                            ISolidObject connector = (ISolidObject) this.builder.objectsById.get(objectIds[i1 + 1]);
                            connector.setJalsaLio_NodeType(8);
                            connector.setLeader(objectIds[i1]);
                        }
                    }
                    this.builder.jalsaLio.setEmployee(toIntArray(v));
                    break;
                }
            // ids[0] and every id from index 2 on are tops. ids[1] becomes jalsaLio's type 7
            // assist, with five adjust values set whether or not it has a custom adjust.
            case 78:
                {
                    if (objectIds.length <= 0) {
                        break;
                    }
                    ArrayList v = new ArrayList<>();
                    v.add(Integer.valueOf(objectIds[0]));
                    ((ISolidObject) this.builder.objectsById.get(objectIds[0])).setJalsaLio_NodeType(4);
                    if (objectIds.length > 1) {
                        for (int i1 = 2; i1 < objectIds.length; i1++) {
                            v.add(Integer.valueOf(objectIds[i1]));
                            ((ISolidObject) this.builder.objectsById.get(objectIds[i1])).setJalsaLio_NodeType(4);
                        }
                        ISolidObject assist = (ISolidObject) this.builder.objectsById.get(objectIds[1]);
                        assist.setJalsaLio_NodeType(7);
                        IBaseShape shape = assist.getShapeByPointer();
                        shape.setAdj(0, 235);
                        shape.setAdj(1, 314);
                        shape.setAdj(2, 1040);
                        shape.setAdj(3, 917);
                        shape.setAdj(4, 1238);
                        this.builder.jalsaLio.setAssist(new int[]{objectIds[1]});
                    }
                    this.builder.jalsaLio.setEmployee(toIntArray(v));
                    break;
                }
            // One id is a lone top. Three ids make ids[0] and ids[1] tops and ids[2] a type 6
            // child of ids[1]. An even count gives pairs of top and type 6 child. Any other odd
            // count changes nothing.
            case 79:
                {
                    if (objectIds.length % 2 != 0) {
                        if (objectIds.length != 1) {
                            if (objectIds.length != 3) {
                                break;
                            }
                            ISolidObject firstTop = (ISolidObject) this.builder.objectsById.get(objectIds[0]);
                            firstTop.setJalsaLio_NodeType(4);
                            firstTop.setLeader(this.builder.jalsaLio.getColumnNumber());
                            ISolidObject secondTop = (ISolidObject) this.builder.objectsById.get(objectIds[1]);
                            secondTop.setJalsaLio_NodeType(4);
                            secondTop.setLeader(this.builder.jalsaLio.getColumnNumber());
                            this.builder.jalsaLio.setEmployee(new int[]{objectIds[0], objectIds[1]});
                            ISolidObject child = (ISolidObject) this.builder.objectsById.get(objectIds[2]);
                            child.setJalsaLio_NodeType(6);
                            child.setLeader(objectIds[1]);
                            break;
                        }
                        ISolidObject t = (ISolidObject) this.builder.objectsById.get(objectIds[0]);
                        t.setLeader(this.builder.jalsaLio.getColumnNumber());
                        t.setJalsaLio_NodeType(4);
                        this.builder.jalsaLio.setEmployee(new int[]{objectIds[0]});
                        break;
                    }
                    ArrayList v = new ArrayList<>();
                    int length = objectIds.length;
                    for (int i = 0; i < length; i++) {
                        ISolidObject t = (ISolidObject) this.builder.objectsById.get(objectIds[i]);
                        if (i % 2 != 0) {
                            t.setLeader(objectIds[i - 1]);
                            t.setJalsaLio_NodeType(6);
                        } else {
                            v.add(Integer.valueOf(objectIds[i]));
                            t.setLeader(this.builder.jalsaLio.getColumnNumber());
                            t.setEmployee(new int[]{objectIds[i + 1]});
                            t.setJalsaLio_NodeType(4);
                        }
                    }
                    this.builder.jalsaLio.setEmployee(toIntArray(v));
                    break;
                }
            // The first half of the ids are tops and the second half their type 7 connectors, the
            // connector at i + size belonging to the top at i. Example with six ids: ids[0] leads
            // ids[3], ids[1] leads ids[4], and ids[2] leads ids[5]. Connectors get adjust 2, 3 and
            // 4 set to 1026, 917 and 1238, and a locked layout reverses the order of the tops.
            case 80:
                {
                    if (objectIds.length <= 1 || objectIds.length % 2 != 0) {
                        break;
                    }
                    int size = objectIds.length / 2;
                    int[] linesId = new int[size];
                    for (int i = 0; i < size; i++) {
                        linesId[i] = objectIds[i];
                        ISolidObject top = (ISolidObject) this.builder.objectsById.get(objectIds[i]);
                        top.setJalsaLio_NodeType(4);
                        top.setEmployee(new int[]{objectIds[i + size]});
                    }
                    int[] adj18 = {1026, 917, 1238};
                    for (int i = size; i < objectIds.length; i++) {
                        ISolidObject connector = (ISolidObject) this.builder.objectsById.get(objectIds[i]);
                        connector.setJalsaLio_NodeType(7);
                        IBaseShape shape = connector.getShapeByPointer();
                        // 弯曲箭头 2.3.4 adj
                        for (int j = 2; j < 5; j++) {
                            shape.setAdj(j, adj18[j - 2]);
                        }
                        connector.setLeader(objectIds[i - size]);
                    }
                    if (isEditable()) {
                        this.builder.jalsaLio.setEmployee(linesId);
                        break;
                    }
                    int[] newIds = new int[linesId.length];
                    int j = 0;
                    for (int i = linesId.length - 1; i >= 0; i--) {
                        newIds[j++] = linesId[i];
                    }
                    this.builder.jalsaLio.setEmployee(newIds);
                    break;
                }
            // ids[0] is jalsaLio's only employee. After it come pairs of node and line: each node
            // becomes ids[0]'s employee, and each line (type 7, with adjust 2 set to 1053) becomes
            // its node's employee.
            case 82:
                {
                    if (objectIds.length <= 0) {
                        break;
                    }
                    this.builder.jalsaLio.setEmployee(new int[]{objectIds[0]});// 最上一级
                    ISolidObject top = (ISolidObject) this.builder.objectsById.get(objectIds[0]);
                    top.setJalsaLio_NodeType(4);
                    ArrayList nodes = new ArrayList<>();
                    for (int i1 = 1; i1 < objectIds.length; i1 += 2) {
                        nodes.add(Integer.valueOf(objectIds[i1]));
                        ISolidObject node = (ISolidObject) this.builder.objectsById.get(objectIds[i1]);
                        node.setJalsaLio_NodeType(4);
                        node.setLeader(objectIds[0]);
                        node.setEmployee(new int[]{objectIds[i1 + 1]});
                        ISolidObject line = (ISolidObject) this.builder.objectsById.get(objectIds[i1 + 1]);
                        line.setJalsaLio_NodeType(7);
                        line.getShapeByPointer().setAdj(2, 1053);
                        line.setLeader(objectIds[i1]);
                    }
                    top.setEmployee(toIntArray(nodes));
                    break;
                }
            // The count must be odd. ids[0] is the root and jalsaLio's only employee. After it,
            // odd indexes are type 8 connectors that target the next id, and even indexes are the
            // root's type 4 employees, all led by ids[0]. A single id gives a root with no
            // employees.
            case 83:
            case 84:
                {
                    if (objectIds.length % 2 != 1) {
                        break;
                    }
                    ArrayList children = null;
                    if (objectIds.length > 2) {
                        children = new ArrayList<>();
                        int length1 = objectIds.length;
                        for (int i1 = 1; i1 < length1; i1++) {
                            ISolidObject t = (ISolidObject) this.builder.objectsById.get(objectIds[i1]);
                            if (i1 % 2 != 1) {
                                t.setJalsaLio_NodeType(4);
                                t.setLeader(objectIds[0]);
                                children.add(Integer.valueOf(objectIds[i1]));
                            } else {
                                t.setJalsaLio_NodeType(8);
                                t.setLeader(objectIds[0]);
                                t.setEmployeeTarget(objectIds[i1 + 1]);
                            }
                        }
                    }
                    ISolidObject root = (ISolidObject) this.builder.objectsById.get(objectIds[0]);
                    root.setJalsaLio_NodeType(4);
                    root.setLeader(this.builder.jalsaLio.getColumnNumber());
                    this.builder.jalsaLio.setEmployee(new int[]{objectIds[0]});// 即根
                    if (children == null) {
                        break;
                    }
                    root.setEmployee(toIntArray(children));
                    break;
                }
            // A single id becomes a lone top. Otherwise ids[0] is the root, led by jalsaLio, and
            // every later id becomes its type 4 employee.
            case 85:
                {
                    if (objectIds.length <= 1) {
                        if (objectIds.length != 1) {
                            break;
                        }
                        ISolidObject t = (ISolidObject) this.builder.objectsById.get(objectIds[0]);
                        t.setJalsaLio_NodeType(4);
                        t.setLeader(this.builder.jalsaLio.getColumnNumber());
                        this.builder.jalsaLio.setEmployee(new int[]{objectIds[0]});
                        break;
                    }
                    ArrayList children = new ArrayList<>();
                    int length = objectIds.length;
                    for (int i1 = 1; i1 < length; i1++) {
                        children.add(Integer.valueOf(objectIds[i1]));
                        ISolidObject child = (ISolidObject) this.builder.objectsById.get(objectIds[i1]);
                        child.setJalsaLio_NodeType(4);
                        child.setLeader(objectIds[0]);
                    }
                    ISolidObject root = (ISolidObject) this.builder.objectsById.get(objectIds[0]);
                    root.setJalsaLio_NodeType(4);
                    root.setLeader(this.builder.jalsaLio.getColumnNumber());
                    root.setEmployee(toIntArray(children));
                    this.builder.jalsaLio.setEmployee(new int[]{objectIds[0]});
                    break;
                }
            // The last six ids are four tops followed by two type 7 assists. Every earlier id is a
            // child assigned by name: "child1" goes to the first top (ids[n-6]) and so on up to
            // "child4", which goes to the fourth (ids[n-3]); each setEmployee call passes that
            // single child. Example with eight ids: ids[0] and ids[1] are children, the tops are
            // ids[2] to ids[5], and the assists are ids[6] and ids[7].
            case 86:
                {
                    if (objectIds.length <= 5) {
                        break;
                    }
                    int k = objectIds.length - 6;
                    for (int i1 = 0; i1 < k; i1++) {
                        ISolidObject child = (ISolidObject) this.builder.objectsById.get(objectIds[i1]);
                        child.setJalsaLio_NodeType(4);
                        String presName = ((DiagramNode2) this.builder.shapeInfos.get(child)).presName;
                        if (!"child1".equals(presName)) {
                            if (!"child2".equals(presName)) {
                                if (!"child3".equals(presName)) {
                                    if ("child4".equals(presName)) {
                                        child.setLeader(objectIds[objectIds.length - 3]);
                                        ((ISolidObject) this.builder.objectsById.get(objectIds[objectIds.length - 3]))
                                                .setEmployee(new int[]{objectIds[i1]});
                                    }
                                } else {
                                    child.setLeader(objectIds[objectIds.length - 4]);
                                    ((ISolidObject) this.builder.objectsById.get(objectIds[objectIds.length - 4]))
                                            .setEmployee(new int[]{objectIds[i1]});
                                }
                            } else {
                                child.setLeader(objectIds[objectIds.length - 5]);
                                ((ISolidObject) this.builder.objectsById.get(objectIds[objectIds.length - 5]))
                                        .setEmployee(new int[]{objectIds[i1]});
                            }
                        } else {
                            child.setLeader(objectIds[objectIds.length - 6]);
                            ((ISolidObject) this.builder.objectsById.get(objectIds[objectIds.length - 6]))
                                    .setEmployee(new int[]{objectIds[i1]});
                        }
                    }
                    for (int i1 = objectIds.length - 6; i1 < objectIds.length - 2; i1++) {
                        ISolidObject top = (ISolidObject) this.builder.objectsById.get(objectIds[i1]);
                        top.setJalsaLio_NodeType(4);
                        top.setLeader(this.builder.jalsaLio.getColumnNumber());
                    }
                    // 设置辅助节点
                    ISolidObject assistNode1 = (ISolidObject) this.builder.objectsById.get(objectIds[objectIds.length - 2]);
                    assistNode1.setJalsaLio_NodeType(7);
                    // Each assist gets five adjust values from its array, and then a later call
                    // sets adjust 2 to 7000 in place of the array's 2700.
                    int[] assistNode1Adj = new int[5];
                    assistNode1Adj[1] = 180;
                    assistNode1Adj[2] = 2700;
                    assistNode1Adj[3] = 917;
                    assistNode1Adj[4] = 1238;
                    for (int in = 0; in < assistNode1Adj.length; in++) {
                        assistNode1.getShapeByPointer().setAdj(in, assistNode1Adj[in]);
                    }
                    assistNode1.setLeader(this.builder.jalsaLio.getColumnNumber());
                    assistNode1.getShapeByPointer().setAdj(2, 7000);
                    ISolidObject assistNode2 = (ISolidObject) this.builder.objectsById.get(objectIds[objectIds.length - 1]);
                    assistNode2.setJalsaLio_NodeType(7);
                    int[] assistNode2Adj = {180, 180, 2700, 917, 1238};
                    for (int in = 0; in < assistNode2Adj.length; in++) {
                        assistNode2.getShapeByPointer().setAdj(in, assistNode2Adj[in]);
                    }
                    assistNode2.setLeader(this.builder.jalsaLio.getColumnNumber());
                    assistNode2.getShapeByPointer().setAdj(2, 7000);
                    this.builder.jalsaLio.setEmployee(new int[]{objectIds[objectIds.length - 6], objectIds[objectIds.length - 5],
                            objectIds[objectIds.length - 4], objectIds[objectIds.length - 3]});
                    this.builder.jalsaLio.setAssist(new int[]{objectIds[objectIds.length - 2], objectIds[objectIds.length - 1]});
                    break;
                }
            // ids[0] is the root, and after it the ids are read as pairs starting at odd indexes.
            // A "childCenter..." node becomes a root employee with a type 8 connector after it,
            // and it leads the pairs of child and connector that follow until the next
            // "childCenter...". A "Name56" object is itself a type 8 connector whose target, the
            // id after it, joins the root's employees.
            case 87:
                {
                    if (objectIds.length <= 0) {
                        break;
                    }
                    this.builder.jalsaLio.setEmployee(new int[]{objectIds[0]});
                    ISolidObject root = (ISolidObject) this.builder.objectsById.get(objectIds[0]);
                    root.setJalsaLio_NodeType(4);
                    ArrayList rootChildren = new ArrayList<>();
                    for (int i1 = 1; i1 < objectIds.length; i1 += 2) {
                        ISolidObject t1 = (ISolidObject) this.builder.objectsById.get(objectIds[i1]);
                        String presName = ((DiagramNode2) this.builder.shapeInfos.get(t1)).presName;
                        if (presName != null && presName.startsWith("childCenter")) {
                            rootChildren.add(Integer.valueOf(objectIds[i1]));
                            t1.setJalsaLio_NodeType(4);
                            t1.setLeader(objectIds[0]);
                            ISolidObject connector = (ISolidObject) this.builder.objectsById.get(objectIds[i1 + 1]);
                            connector.setJalsaLio_NodeType(8);
                            connector.setEmployeeTarget(objectIds[i1]);
                            connector.setLeader(objectIds[0]);
                            ArrayList children = new ArrayList<>();
                            for (int i2 = i1 + 2; i2 < objectIds.length; i2 += 2) {
                                ISolidObject child = (ISolidObject) this.builder.objectsById.get(objectIds[i2]);
                                String name = ((DiagramNode2) this.builder.shapeInfos.get(child)).presName;
                                if (name != null && name.startsWith("childCenter")) {
                                    break;
                                }
                                children.add(Integer.valueOf(objectIds[i2]));
                                child.setJalsaLio_NodeType(4);
                                child.setLeader(objectIds[i1]);
                                ISolidObject childConnector = (ISolidObject) this.builder.objectsById.get(objectIds[i2 + 1]);
                                childConnector.setJalsaLio_NodeType(8);
                                childConnector.setLeader(objectIds[i1]);
                                childConnector.setEmployeeTarget(objectIds[i2]);
                            }
                            t1.setEmployee(toIntArray(children));
                        } else if (presName != null && presName.equals("Name56")) {
                            t1.setJalsaLio_NodeType(8);
                            t1.setLeader(objectIds[0]);
                            t1.setEmployeeTarget(objectIds[i1 + 1]);
                            rootChildren.add(Integer.valueOf(objectIds[i1 + 1]));
                            ISolidObject child = (ISolidObject) this.builder.objectsById.get(objectIds[i1 + 1]);
                            child.setJalsaLio_NodeType(4);
                            child.setLeader(objectIds[0]);
                        }
                    }
                    root.setEmployee(toIntArray(rootChildren));
                    break;
                }
            // The first two ids are list tops, and the next two are type 7 frames, moved by
            // moveLayer. When the second frame's name starts with "balance" and is ten characters
            // long, its characters at positions 8 and 9 give n0 and n1, the numbers of children
            // for the first and second list, taken from index 4 on. The list with more children
            // takes its children first, and on a tie the second list does. Example with n0 = 3 and
            // n1 = 1: ids[4] to ids[6] go to the first list and ids[7] to the second.
            case 98:
                {
                    if (objectIds.length <= 3) {
                        break;
                    }
                    int firstListId = objectIds[0];
                    ISolidObject firstList = (ISolidObject) this.builder.objectsById.get(firstListId);
                    firstList.setJalsaLio_NodeType(4);
                    firstList.setLeader(this.builder.jalsaLio.getColumnNumber());
                    int secondListId = objectIds[1];
                    ISolidObject secondList = (ISolidObject) this.builder.objectsById.get(secondListId);
                    secondList.setJalsaLio_NodeType(4);
                    secondList.setLeader(this.builder.jalsaLio.getColumnNumber());
                    this.builder.jalsaLio.setEmployee(new int[]{firstListId, secondListId});
                    ISolidObject firstFrame = (ISolidObject) this.builder.objectsById.get(objectIds[2]);
                    firstFrame.setJalsaLio_NodeType(7);
                    firstFrame.setLeader(this.builder.jalsaLio.getColumnNumber());
                    ISolidObject secondFrame = (ISolidObject) this.builder.objectsById.get(objectIds[3]);
                    secondFrame.setJalsaLio_NodeType(7);
                    secondFrame.setLeader(this.builder.jalsaLio.getColumnNumber());
                    this.builder.jalsaLio.setAssist(new int[]{objectIds[2], objectIds[3]});
                    // the frames lie under the lists, as the editor makes them
                    this.builder.jalsaLio.moveLayer(firstFrame, false, 2);
                    this.builder.jalsaLio.moveLayer(secondFrame, false, 2);
                    String presName = ((DiagramNode2) this.builder.shapeInfos.get(secondFrame)).presName;
                    if (!presName.startsWith("balance") || presName.length() != 10) {
                        break;
                    }
                    int n0 = GalleryActions.parseInt(presName.substring(8, 9), 0);
                    int n1 = GalleryActions.parseInt(presName.substring(9, 10), 0);
                    // When neither count is above zero, no children are assigned and the lists
                    // keep only their frames.
                    if (n0 > 0 || n1 > 0) {
                        if (n1 < n0) {
                            int[] values = new int[n0];
                            for (int i = 0; i < n0; i++) {
                                ISolidObject child = (ISolidObject) this.builder.objectsById.get(objectIds[i + 4]);
                                child.setJalsaLio_NodeType(4);
                                child.setLeader(firstListId);
                                values[i] = objectIds[i + 4];
                            }
                            applyEmployee(firstListId, values);
                            if (n1 <= 0) {
                                break;
                            }
                            int[] values1 = new int[n1];
                            for (int i = 0; i < n1; i++) {
                                ISolidObject child = (ISolidObject) this.builder.objectsById.get(objectIds[i + 4 + n0]);
                                child.setJalsaLio_NodeType(4);
                                child.setLeader(secondListId);
                                values1[i] = objectIds[i + 4 + n0];
                            }
                            applyEmployee(secondListId, values1);
                            break;
                        }
                        int[] values = new int[n1];
                        for (int i = 0; i < n1; i++) {
                            ISolidObject child = (ISolidObject) this.builder.objectsById.get(objectIds[i + 4]);
                            child.setJalsaLio_NodeType(4);
                            child.setLeader(secondListId);
                            values[i] = objectIds[i + 4];
                        }
                        applyEmployee(secondListId, values);
                        if (n0 <= 0) {
                            break;
                        }
                        int[] values1 = new int[n0];
                        for (int i = 0; i < n0; i++) {
                            ISolidObject child = (ISolidObject) this.builder.objectsById.get(objectIds[i + 4 + n1]);
                            child.setJalsaLio_NodeType(4);
                            child.setLeader(firstListId);
                            values1[i] = objectIds[i + 4 + n1];
                        }
                        applyEmployee(firstListId, values1);
                    }
                    break;
                }
            // ids[0] is the root, and the "Accent..." objects right after it are type 6 objects
            // led by the root. If the first object with another name comes at index 6 or 7, the
            // root's assists are those accents (five or six of them). Each "Child..." after them
            // then becomes a root employee, and the "AccentHold..." objects that follow it become
            // its own assists through applyAccents. Otherwise only the assists ids[1] to ids[6]
            // are set.
            case 99:
                {
                    if (objectIds.length <= 6) {
                        break;
                    }
                    int length = objectIds.length;
                    ISolidObject root = (ISolidObject) this.builder.objectsById.get(objectIds[0]);
                    root.setJalsaLio_NodeType(4);
                    root.setLeader(this.builder.jalsaLio.getColumnNumber());
                    this.builder.jalsaLio.setEmployee(new int[]{objectIds[0]});
                    int firstChild = -1;
                    for (int i2 = 1; i2 < length; i2++) {
                        ISolidObject accent = (ISolidObject) this.builder.objectsById.get(objectIds[i2]);
                        if (!((DiagramNode2) this.builder.shapeInfos.get(accent)).presName.startsWith("Accent")) {
                            firstChild = i2;
                            break;
                        }
                        accent.setJalsaLio_NodeType(6);
                        accent.setLeader(objectIds[0]);
                    }
                    if (firstChild == 6 || firstChild == 7) {
                        ArrayList children = new ArrayList<>();
                        // A firstChild of 7 means six accents, ids[1] to ids[6]; a firstChild of 6
                        // means five.
                        if (firstChild != 6) {
                            root.setAssist(new int[]{objectIds[1], objectIds[2], objectIds[3], objectIds[4], objectIds[5], objectIds[6]});
                        } else {
                            root.setAssist(new int[]{objectIds[1], objectIds[2], objectIds[3], objectIds[4], objectIds[5]});
                        }
                        for (int i2 = firstChild; i2 < length; i2++) {
                            ISolidObject child = (ISolidObject) this.builder.objectsById.get(objectIds[i2]);
                            DiagramNode2 dn = (DiagramNode2) this.builder.shapeInfos.get(child);
                            if (!dn.presName.startsWith("AccentHold") && dn.presName.startsWith("Child")) {
                                children.add(Integer.valueOf(objectIds[i2]));
                                child.setJalsaLio_NodeType(4);
                                child.setLeader(objectIds[0]);
                                ArrayList accents = new ArrayList<>();
                                for (int i3 = i2 + 1; i3 < length; i3++) {
                                    ISolidObject accentHold = (ISolidObject) this.builder.objectsById.get(objectIds[i3]);
                                    if (!((DiagramNode2) this.builder.shapeInfos.get(accentHold)).presName.startsWith("AccentHold")) {
                                        break;
                                    }
                                    accentHold.setJalsaLio_NodeType(6);
                                    accentHold.setLeader(objectIds[i2]);
                                    accents.add(Integer.valueOf(objectIds[i3]));
                                }
                                applyAccents(objectIds[i2], toIntArray(accents));
                            }
                        }
                        root.setEmployee(toIntArray(children));
                        break;
                    }
                    root.setAssist(new int[]{objectIds[1], objectIds[2], objectIds[3], objectIds[4], objectIds[5], objectIds[6]});
                    break;
                }
            // Groups of four: a center top followed by type 7, type 5 and type 7 objects, which
            // become its employees. A count not divisible by four changes nothing.
            case 100:
                {
                    if (objectIds.length % 4 != 0) {
                        break;
                    }
                    int[] values = new int[objectIds.length / 4];
                    int len100 = objectIds.length;
                    for (int i = 0; i < len100; i += 4) {
                        int k = i / 4;
                        int center = objectIds[i];
                        values[k] = center;
                        ISolidObject centerNode = (ISolidObject) this.builder.objectsById.get(center);
                        centerNode.setJalsaLio_NodeType(4);
                        centerNode.setLeader(this.builder.jalsaLio.getColumnNumber());
                        ISolidObject t1 = (ISolidObject) this.builder.objectsById.get(objectIds[i + 1]);
                        t1.setJalsaLio_NodeType(7);
                        t1.setLeader(center);
                        ISolidObject t2 = (ISolidObject) this.builder.objectsById.get(objectIds[i + 2]);
                        t2.setJalsaLio_NodeType(5);
                        t2.setLeader(center);
                        ISolidObject t3 = (ISolidObject) this.builder.objectsById.get(objectIds[i + 3]);
                        t3.setJalsaLio_NodeType(7);
                        t3.setLeader(center);
                        applyEmployee(center, new int[]{objectIds[i + 1], objectIds[i + 2], objectIds[i + 3]});
                    }
                    this.builder.jalsaLio.setEmployee(values);
                    break;
                }
            // Seven or more ids change nothing. With two or three ids, ids[0] is the assist, and
            // if ids[1] is a "childText1" (in any case) it becomes the employee of ids[2];
            // jalsaLio's only employee is the last id. With four to six ids, ids[0] and ids[1] are
            // assists, and the rest are matched by name, each "ParentShape1" or "ParentShape2"
            // taking the child text seen before it.
            case 101:
                {
                    if (objectIds.length <= 1) {
                        break;
                    }
                    int length = objectIds.length;
                    if (length >= 4) {
                        if (length >= 7) {
                            break;
                        }
                        ISolidObject firstAssist = (ISolidObject) this.builder.objectsById.get(objectIds[0]);
                        firstAssist.setJalsaLio_NodeType(7);
                        firstAssist.setLeader(this.builder.jalsaLio.getColumnNumber());
                        ISolidObject secondAssist = (ISolidObject) this.builder.objectsById.get(objectIds[1]);
                        secondAssist.setJalsaLio_NodeType(7);
                        secondAssist.setLeader(this.builder.jalsaLio.getColumnNumber());
                        this.builder.jalsaLio.setAssist(new int[]{objectIds[0], objectIds[1]});
                        ISolidObject childText1 = null;
                        ISolidObject childText2 = null;
                        int parent1 = -1;
                        int parent2 = -1;
                        for (int i3 = 2; i3 < length; i3++) {
                            ISolidObject node = (ISolidObject) this.builder.objectsById.get(objectIds[i3]);
                            node.setJalsaLio_NodeType(4);
                            String presName = ((DiagramNode2) this.builder.shapeInfos.get(node)).presName;
                            // "childText1" is matched ignoring case, while "ChildText2" is matched
                            // exactly. A child text is appended only when it comes before its
                            // parent shape.
                            if (!presName.equalsIgnoreCase("childText1")) {
                                if (!presName.equals("ChildText2")) {
                                    if (!presName.equals("ParentShape1")) {
                                        if (presName.equals("ParentShape2")) {
                                            parent2 = objectIds[i3];
                                            node.setLeader(this.builder.jalsaLio.getColumnNumber());
                                            if (childText2 != null) {
                                                childText2.setLeader(parent2);
                                                LayoutUtil.appendChild(node, childText2);
                                            }
                                        }
                                    } else {
                                        parent1 = objectIds[i3];
                                        node.setLeader(this.builder.jalsaLio.getColumnNumber());
                                        if (childText1 != null) {
                                            childText1.setLeader(parent1);
                                            LayoutUtil.appendChild(node, childText1);
                                        }
                                    }
                                } else {
                                    childText2 = node;
                                }
                            } else {
                                childText1 = node;
                            }
                        }
                        // A missing "ParentShape" leaves -1 in its slot of jalsaLio's employees.
                        this.builder.jalsaLio.setEmployee(new int[]{parent1, parent2});
                        break;
                    }
                    ISolidObject assist = (ISolidObject) this.builder.objectsById.get(objectIds[0]);
                    assist.setJalsaLio_NodeType(7);
                    assist.setLeader(this.builder.jalsaLio.getColumnNumber());
                    this.builder.jalsaLio.setAssist(new int[]{objectIds[0]});
                    ISolidObject t1 = (ISolidObject) this.builder.objectsById.get(objectIds[1]);
                    t1.setJalsaLio_NodeType(4);
                    if (((DiagramNode2) this.builder.shapeInfos.get(t1)).presName.equalsIgnoreCase("childText1")) {
                        t1.setLeader(objectIds[2]);
                        t1 = (ISolidObject) this.builder.objectsById.get(objectIds[2]);
                        t1.setJalsaLio_NodeType(4);
                        t1.setEmployee(new int[]{objectIds[1]});
                    }
                    t1.setLeader(this.builder.jalsaLio.getColumnNumber());
                    this.builder.jalsaLio.setEmployee(new int[]{objectIds[length - 1]});
                    break;
                }
            // Only exactly six ids are handled: ids[0], ids[3], ids[4] and ids[5] become type 7
            // assists, and ids[1] and ids[2] become the tops.
            case 102:
                {
                    if (objectIds.length != 6) {
                        break;
                    }
                    ISolidObject firstAssist = (ISolidObject) this.builder.objectsById.get(objectIds[0]);
                    firstAssist.setJalsaLio_NodeType(7);
                    firstAssist.setLeader(this.builder.jalsaLio.getColumnNumber());
                    ISolidObject secondAssist = (ISolidObject) this.builder.objectsById.get(objectIds[3]);
                    secondAssist.setJalsaLio_NodeType(7);
                    secondAssist.setLeader(this.builder.jalsaLio.getColumnNumber());
                    ISolidObject thirdAssist = (ISolidObject) this.builder.objectsById.get(objectIds[4]);
                    thirdAssist.setJalsaLio_NodeType(7);
                    thirdAssist.setLeader(this.builder.jalsaLio.getColumnNumber());
                    ISolidObject fourthAssist = (ISolidObject) this.builder.objectsById.get(objectIds[5]);
                    fourthAssist.setJalsaLio_NodeType(7);
                    fourthAssist.setLeader(this.builder.jalsaLio.getColumnNumber());
                    this.builder.jalsaLio.setAssist(new int[]{objectIds[0], objectIds[3], objectIds[4], objectIds[5]});
                    ISolidObject firstTop = (ISolidObject) this.builder.objectsById.get(objectIds[1]);
                    firstTop.setJalsaLio_NodeType(4);
                    firstTop.setLeader(this.builder.jalsaLio.getColumnNumber());
                    ISolidObject secondTop = (ISolidObject) this.builder.objectsById.get(objectIds[2]);
                    secondTop.setJalsaLio_NodeType(4);
                    secondTop.setLeader(this.builder.jalsaLio.getColumnNumber());
                    this.builder.jalsaLio.setEmployee(new int[]{objectIds[1], objectIds[2]});
                    break;
                }
            // One id is a lone top. Four ids give tops ids[0] and ids[1], each leading one type 7
            // connector (ids[2] and ids[3]) with its own adjust values. Other counts change
            // nothing.
            case 103:
                {
                    if (objectIds.length != 1) {
                        if (objectIds.length != 4) {
                            break;
                        }
                        ISolidObject firstTop = (ISolidObject) this.builder.objectsById.get(objectIds[0]);
                        firstTop.setJalsaLio_NodeType(4);
                        firstTop.setLeader(this.builder.jalsaLio.getColumnNumber());
                        firstTop.setEmployee(new int[]{objectIds[2]});
                        ISolidObject secondTop = (ISolidObject) this.builder.objectsById.get(objectIds[1]);
                        secondTop.setJalsaLio_NodeType(4);
                        secondTop.setLeader(this.builder.jalsaLio.getColumnNumber());
                        secondTop.setEmployee(new int[]{objectIds[3]});
                        this.builder.jalsaLio.setEmployee(new int[]{objectIds[0], objectIds[1]});
                        ISolidObject firstConnector = (ISolidObject) this.builder.objectsById.get(objectIds[2]);
                        firstConnector.setJalsaLio_NodeType(7);
                        int[] adj = new int[5];
                        adj[1] = 180;
                        adj[2] = 2700;
                        adj[3] = 917;
                        adj[4] = 1000;
                        int length = adj.length;
                        for (int j = 0; j < length; j++) {
                            firstConnector.getShapeByPointer().setAdj(j, adj[j]);
                        }
                        firstConnector.setLeader(objectIds[0]);
                        ISolidObject secondConnector = (ISolidObject) this.builder.objectsById.get(objectIds[3]);
                        secondConnector.setJalsaLio_NodeType(7);
                        int[] adj2 = {180, 180, 2700, 917, 1000};
                        int length1 = adj2.length;
                        for (int j = 0; j < length1; j++) {
                            secondConnector.getShapeByPointer().setAdj(j, adj2[j]);
                        }
                        secondConnector.setLeader(objectIds[1]);
                        break;
                    }
                    ISolidObject t = (ISolidObject) this.builder.objectsById.get(objectIds[0]);
                    t.setJalsaLio_NodeType(4);
                    t.setLeader(this.builder.jalsaLio.getColumnNumber());
                    this.builder.jalsaLio.setEmployee(new int[]{objectIds[0]});
                    break;
                }
            // Two ids make ids[1] the top and ids[0] its type 7 employee. Five ids make ids[0] the
            // assist and the rest pairs of arrow and text, with texts ids[2] and ids[4] as
            // jalsaLio's employees. Other counts change nothing.
            case 104:
                {
                    if (objectIds.length != 2) {
                        if (objectIds.length != 5) {
                            break;
                        }
                        ISolidObject assist = (ISolidObject) this.builder.objectsById.get(objectIds[0]);
                        assist.setJalsaLio_NodeType(7);
                        assist.setLeader(this.builder.jalsaLio.getColumnNumber());
                        this.builder.jalsaLio.setAssist(new int[]{objectIds[0]});
                        int length1 = objectIds.length;
                        for (int i = 1; i < length1; i += 2) {
                            ISolidObject arrow = (ISolidObject) this.builder.objectsById.get(objectIds[i]);
                            arrow.setJalsaLio_NodeType(7);
                            arrow.setLeader(objectIds[i + 1]);
                            ISolidObject text = (ISolidObject) this.builder.objectsById.get(objectIds[i + 1]);
                            text.setJalsaLio_NodeType(4);// 文本
                            text.setLeader(this.builder.jalsaLio.getColumnNumber());
                            text.setEmployee(new int[]{objectIds[i]});// 箭头
                        }
                        this.builder.jalsaLio.setEmployee(new int[]{objectIds[2], objectIds[4]});
                        break;
                    }
                    // 构造结构树
                    ISolidObject t1 = (ISolidObject) this.builder.objectsById.get(objectIds[0]);
                    t1.setJalsaLio_NodeType(7);
                    t1.setLeader(objectIds[1]);
                    ISolidObject top = (ISolidObject) this.builder.objectsById.get(objectIds[1]);
                    top.setJalsaLio_NodeType(4);
                    top.setLeader(this.builder.jalsaLio.getColumnNumber());
                    top.setEmployee(new int[]{objectIds[0]});
                    this.builder.jalsaLio.setEmployee(new int[]{objectIds[1]});
                    break;
                }
            // Every object gets type 4. Each name ending in "Parent" is a top, and when the next
            // name ends in "Child", the "Child" objects up to the next "...Parent" become its
            // employees. Names ending in neither are passed over without ending the run.
            case 106:
                {
                    if (objectIds.length <= 0) {
                        break;
                    }
                    ArrayList v = new ArrayList<>();
                    int length = objectIds.length;
                    for (int i1 = 0; i1 < length; i1++) {
                        ISolidObject parent = (ISolidObject) this.builder.objectsById.get(objectIds[i1]);
                        parent.setJalsaLio_NodeType(4);
                        if (((DiagramNode2) this.builder.shapeInfos.get(parent)).presName.endsWith("Parent")) {
                            int parentId = objectIds[i1];
                            v.add(Integer.valueOf(parentId));
                            parent.setLeader(this.builder.jalsaLio.getColumnNumber());
                            if (i1 + 1 < length) {
                                ISolidObject firstChild = (ISolidObject) this.builder.objectsById.get(objectIds[i1 + 1]);
                                if (((DiagramNode2) this.builder.shapeInfos.get(firstChild)).presName.endsWith("Child")) {
                                    ArrayList children = new ArrayList<>();
                                    children.add(Integer.valueOf(objectIds[i1 + 1]));
                                    firstChild.setLeader(parentId);
                                    for (int i3 = i1 + 2; i3 < length; i3++) {
                                        ISolidObject child = (ISolidObject) this.builder.objectsById.get(objectIds[i3]);
                                        DiagramNode2 dn = (DiagramNode2) this.builder.shapeInfos.get(child);
                                        if (dn.presName.endsWith("Parent")) {
                                            break;
                                        }
                                        if (dn.presName.endsWith("Child")) {
                                            children.add(Integer.valueOf(objectIds[i3]));
                                            child.setLeader(parentId);
                                        }
                                    }
                                    applyEmployee(parentId, toIntArray(children));
                                }
                            }
                        }
                    }
                    this.builder.jalsaLio.setEmployee(toIntArray(v));
                    break;
                }
            // The count must be odd. ids[0] is the root, followed by pairs of type 8 connector and
            // node; each connector targets its node, and the nodes become the root's employees.
            // Example with five ids: the connectors are ids[1] and ids[3], and the nodes ids[2]
            // and ids[4].
            case 107:
                {
                    if (objectIds.length % 2 != 1) {
                        break;
                    }
                    int rootId = objectIds[0];
                    ISolidObject root = (ISolidObject) this.builder.objectsById.get(rootId);
                    root.setJalsaLio_NodeType(4);
                    root.setLeader(this.builder.jalsaLio.getColumnNumber());
                    this.builder.jalsaLio.setEmployee(new int[]{rootId});
                    // 第一个是父节点
                    int keyLength = objectIds.length;
                    if (keyLength <= 1) {
                        break;
                    }
                    ArrayList v = new ArrayList<>();
                    for (int i = 1; i < keyLength; i += 2) {
                        ISolidObject connector = (ISolidObject) this.builder.objectsById.get(objectIds[i]);
                        connector.setJalsaLio_NodeType(8);
                        connector.setLeader(rootId);
                        connector.setEmployeeTarget(objectIds[i + 1]);
                        ISolidObject node = (ISolidObject) this.builder.objectsById.get(objectIds[i + 1]);
                        v.add(Integer.valueOf(objectIds[i + 1]));
                        node.setJalsaLio_NodeType(4);
                        node.setLeader(rootId);
                    }
                    applyEmployee(rootId, toIntArray(v));
                    break;
                }
            // ids[0] becomes jalsaLio's type 5 assist. Each "parentNode" after it is a top whose
            // preceding object becomes its type 6 employee, and a "childNode" right after it is
            // appended as its child.
            case 108:
                {
                    if (objectIds.length <= 2) {
                        break;
                    }
                    ISolidObject assist = (ISolidObject) this.builder.objectsById.get(objectIds[0]);
                    assist.setJalsaLio_NodeType(5);
                    assist.setLeader(this.builder.jalsaLio.getColumnNumber());
                    this.builder.jalsaLio.setAssist(new int[]{objectIds[0]});
                    ArrayList v = new ArrayList<>();
                    int length = objectIds.length;
                    for (int i1 = 1; i1 < length; i1++) {
                        ISolidObject t1 = (ISolidObject) this.builder.objectsById.get(objectIds[i1]);
                        if (((DiagramNode2) this.builder.shapeInfos.get(t1)).presName.equals("parentNode")) {
                            v.add(Integer.valueOf(objectIds[i1]));
                            ISolidObject parent = t1;
                            parent.setJalsaLio_NodeType(4);
                            parent.setLeader(this.builder.jalsaLio.getColumnNumber());
                            ISolidObject t3 = (ISolidObject) this.builder.objectsById.get(objectIds[i1 - 1]);
                            t3.setJalsaLio_NodeType(6);
                            t3.setLeader(objectIds[i1]);
                            parent.setEmployee(new int[]{objectIds[i1 - 1]});
                            if (i1 + 1 < length) {
                                ISolidObject childNode = (ISolidObject) this.builder.objectsById.get(objectIds[i1 + 1]);
                                if (((DiagramNode2) this.builder.shapeInfos.get(childNode)).presName.equals("childNode")) {
                                    childNode.setJalsaLio_NodeType(4);
                                    childNode.setLeader(objectIds[i1]);
                                    LayoutUtil.appendChild(parent, childNode);
                                }
                            }
                        }
                    }
                    this.builder.jalsaLio.setEmployee(toIntArray(v));
                    break;
                }
            // Groups of four: a type 7 object, the top, another type 7 object, and a third type 7
            // object rotated by 180. All three become the top's employees.
            case 109:
                {
                    if (objectIds.length % 4 != 0) {
                        break;
                    }
                    int[] values = new int[objectIds.length / 4];
                    int length = objectIds.length;
                    for (int i1 = 0; i1 < length; i1 += 4) {
                        int k = i1 / 4;
                        ISolidObject t = (ISolidObject) this.builder.objectsById.get(objectIds[i1]);
                        t.setJalsaLio_NodeType(7);
                        t.setLeader(objectIds[i1 + 1]);
                        ISolidObject top = (ISolidObject) this.builder.objectsById.get(objectIds[i1 + 1]);
                        values[k] = objectIds[i1 + 1];
                        top.setJalsaLio_NodeType(4);
                        top.setLeader(this.builder.jalsaLio.getColumnNumber());
                        top.setEmployee(new int[]{objectIds[i1], objectIds[i1 + 2], objectIds[i1 + 3]});
                        ISolidObject t2 = (ISolidObject) this.builder.objectsById.get(objectIds[i1 + 2]);
                        t2.setJalsaLio_NodeType(7);
                        t2.setLeader(objectIds[i1 + 1]);
                        ISolidObject t3 = (ISolidObject) this.builder.objectsById.get(objectIds[i1 + 3]);
                        t3.setRotateAngle(180.0F);
                        t3.setJalsaLio_NodeType(7);
                        t3.setLeader(objectIds[i1 + 1]);
                    }
                    this.builder.jalsaLio.setEmployee(values);
                    break;
                }
            // Up to four ids form a plain list. Five to nine ids, or any odd count, change
            // nothing. Ten or more ids in an even number form pairs of type 6 child and top. A
            // locked layout keeps the first top in place and reverses the rest, so tops a, b, c,
            // d, e become a, e, d, c, b.
            case 110:
                {
                    if (objectIds.length <= 0) {
                        break;
                    }
                    int length = objectIds.length;
                    if (length > 4) {
                        if (length < 10 || length % 2 != 0) {
                            break;
                        }
                        int[] values = new int[length / 2];
                        for (int i = 0; i < length; i += 2) {
                            int k = i / 2;
                            ISolidObject child = (ISolidObject) this.builder.objectsById.get(objectIds[i]);
                            child.setJalsaLio_NodeType(6);
                            child.setLeader(objectIds[i + 1]);
                            ISolidObject top = (ISolidObject) this.builder.objectsById.get(objectIds[i + 1]);
                            values[k] = objectIds[i + 1];
                            top.setJalsaLio_NodeType(4);
                            top.setLeader(this.builder.jalsaLio.getColumnNumber());
                            top.setEmployee(new int[]{objectIds[i]});
                        }
                        if (isEditable()) {
                            this.builder.jalsaLio.setEmployee(values);
                            break;
                        }
                        int length1 = values.length;
                        int[] reordered = new int[length1];
                        reordered[0] = values[0];// 设置中轴
                        int p = 1;
                        for (int i = length1 - 1; i > 0; i--) {
                            reordered[p++] = values[i];
                        }
                        this.builder.jalsaLio.setEmployee(reordered);
                        break;
                    }
                    this.builder.jalsaLio.setEmployee(objectIds);
                    for (int i = 0; i < length; i++) {
                        ISolidObject t0 = (ISolidObject) this.builder.objectsById.get(objectIds[i]);
                        if (t0 != null) {
                            t0.setJalsaLio_NodeType(4);
                            t0.setLeader(this.builder.jalsaLio.getColumnNumber());
                        }
                    }
                    break;
                }
            // Only exactly five ids are handled: the first becomes a type 7 assist and the other
            // four become tops.
            case 113:
            case 115:
                {
                    if (objectIds.length != 5) {
                        break;
                    }
                    this.builder.jalsaLio.setAssist(new int[]{objectIds[0]});
                    ISolidObject assist = (ISolidObject) this.builder.objectsById.get(objectIds[0]);
                    assist.setJalsaLio_NodeType(7);
                    assist.setLeader(this.builder.jalsaLio.getColumnNumber());
                    int length1 = objectIds.length;
                    for (int l1 = 1; l1 < length1; l1++) {
                        ISolidObject t = (ISolidObject) this.builder.objectsById.get(objectIds[l1]);
                        if (t != null) {
                            t.setJalsaLio_NodeType(4);
                            t.setLeader(this.builder.jalsaLio.getColumnNumber());
                        }
                    }
                    int[] values = new int[objectIds.length - 1];
                    System.arraycopy(objectIds, 1, values, 0, values.length);
                    this.builder.jalsaLio.setEmployee(values);
                    break;
                }
            // Only exactly five ids are handled: the last is the single top, and the first four
            // are its employees.
            case 114:
                {
                    if (objectIds.length != 5) {
                        break;
                    }
                    int last = objectIds.length - 1;
                    int length1 = objectIds.length - 1;
                    for (int l1 = 0; l1 < length1; l1++) {
                        ISolidObject t = (ISolidObject) this.builder.objectsById.get(objectIds[l1]);
                        if (t != null) {
                            t.setJalsaLio_NodeType(4);
                            t.setLeader(objectIds[last]);
                        }
                    }
                    int[] values = new int[objectIds.length - 1];
                    System.arraycopy(objectIds, 0, values, 0, values.length);
                    ISolidObject top = (ISolidObject) this.builder.objectsById.get(objectIds[last]);
                    top.setJalsaLio_NodeType(4);
                    top.setLeader(this.builder.jalsaLio.getColumnNumber());
                    top.setEmployee(values);
                    this.builder.jalsaLio.setEmployee(new int[]{objectIds[last]});
                    break;
                }
            // Each "level" is a top. When the object before it is an "acctBkgd", that object
            // becomes the level's type 4 employee.
            case 117:
                {
                    if (objectIds.length <= 0) {
                        break;
                    }
                    ArrayList v = new ArrayList<>();
                    int length = objectIds.length;
                    for (int i1 = 0; i1 < length; i1++) {
                        ISolidObject level = (ISolidObject) this.builder.objectsById.get(objectIds[i1]);
                        if (((DiagramNode2) this.builder.shapeInfos.get(level)).presName.equals("level")) {
                            v.add(Integer.valueOf(objectIds[i1]));
                            level.setJalsaLio_NodeType(4);
                            level.setLeader(this.builder.jalsaLio.getColumnNumber());
                            if (i1 - 1 >= 0) {
                                ISolidObject background = (ISolidObject) this.builder.objectsById.get(objectIds[i1 - 1]);
                                if (((DiagramNode2) this.builder.shapeInfos.get(background)).presName.equals("acctBkgd")) {
                                    background.setJalsaLio_NodeType(4);
                                    background.setLeader(objectIds[i1]);
                                    level.setEmployee(new int[]{objectIds[i1 - 1]});
                                }
                            }
                        }
                    }
                    this.builder.jalsaLio.setEmployee(toIntArray(v));
                    break;
                }
            // The count must be even, and the ids form pairs of type 5 child and top, with the
            // child as the top's only employee. Example with four ids: the tops are ids[1] and
            // ids[3].
            case 118:
            case 123:
            case 124:
            case 125:
            case 126:
            case 129:
                {
                    if (objectIds.length % 2 != 0) {
                        break;
                    }
                    ArrayList v = new ArrayList<>();
                    int length = objectIds.length;
                    for (int i1 = 0; i1 < length; i1 += 2) {
                        ISolidObject child = (ISolidObject) this.builder.objectsById.get(objectIds[i1]);
                        child.setJalsaLio_NodeType(5);
                        child.setLeader(objectIds[i1 + 1]);
                        v.add(Integer.valueOf(objectIds[i1 + 1]));
                        ISolidObject top = (ISolidObject) this.builder.objectsById.get(objectIds[i1 + 1]);
                        top.setJalsaLio_NodeType(4);
                        top.setEmployee(new int[]{objectIds[i1]});
                        top.setLeader(this.builder.jalsaLio.getColumnNumber());
                    }
                    this.builder.jalsaLio.setEmployee(toIntArray(v));
                    break;
                }
            // The count must leave a remainder of 2 when divided by three. A first pair of type 5
            // child and top is followed by triples of type 5 child, type 6 child and top. Example
            // with five ids: top ids[1] has employee ids[0], and top ids[4] has employees ids[2]
            // and ids[3].
            case 119:
                {
                    if (objectIds.length % 3 != 2) {
                        break;
                    }
                    ArrayList v = new ArrayList<>();
                    ISolidObject t = (ISolidObject) this.builder.objectsById.get(objectIds[0]);
                    t.setJalsaLio_NodeType(5);
                    t.setLeader(objectIds[1]);
                    ISolidObject firstTop = (ISolidObject) this.builder.objectsById.get(objectIds[1]);
                    v.add(Integer.valueOf(objectIds[1]));
                    firstTop.setJalsaLio_NodeType(4);
                    firstTop.setEmployee(new int[]{objectIds[0]});
                    firstTop.setLeader(this.builder.jalsaLio.getColumnNumber());
                    if (objectIds.length > 2) {
                        int length = objectIds.length;
                        for (int i1 = 2; i1 < length; i1 += 3) {
                            ISolidObject t2 = (ISolidObject) this.builder.objectsById.get(objectIds[i1]);
                            t2.setJalsaLio_NodeType(5);
                            t2.setLeader(objectIds[i1 + 2]);
                            ISolidObject t3 = (ISolidObject) this.builder.objectsById.get(objectIds[i1 + 1]);
                            t3.setJalsaLio_NodeType(6);
                            t3.setLeader(objectIds[i1 + 2]);
                            ISolidObject top = (ISolidObject) this.builder.objectsById.get(objectIds[i1 + 2]);
                            v.add(Integer.valueOf(objectIds[i1 + 2]));
                            top.setJalsaLio_NodeType(4);
                            top.setLeader(this.builder.jalsaLio.getColumnNumber());
                            top.setEmployee(new int[]{objectIds[i1], objectIds[i1 + 1]});
                        }
                    }
                    this.builder.jalsaLio.setEmployee(toIntArray(v));
                    break;
                }
            // Groups of four or five: an accent, the top, a child, and then either a type 5 object
            // (a group of four) or a "ChildAccentShape" (type 7) followed by a type 5 object (a
            // group of five). Example a, t, c, s, x with s named "ChildAccentShape": t's employees
            // are a, s, x, c.
            case 120:
                {
                    if (objectIds.length <= 0) {
                        break;
                    }
                    ArrayList v = new ArrayList<>();
                    int i1 = 0;
                    int length = objectIds.length;
                    while (i1 < length) {
                        ISolidObject accent = (ISolidObject) this.builder.objectsById.get(objectIds[i1]);
                        accent.setJalsaLio_NodeType(7);
                        accent.setLeader(objectIds[i1 + 1]);
                        ISolidObject top = (ISolidObject) this.builder.objectsById.get(objectIds[i1 + 1]);
                        v.add(Integer.valueOf(objectIds[i1 + 1]));
                        top.setJalsaLio_NodeType(4);
                        top.setLeader(this.builder.jalsaLio.getColumnNumber());
                        ISolidObject child = (ISolidObject) this.builder.objectsById.get(objectIds[i1 + 2]);
                        child.setJalsaLio_NodeType(4);
                        child.setLeader(objectIds[i1 + 1]);
                        ISolidObject t3 = (ISolidObject) this.builder.objectsById.get(objectIds[i1 + 3]);
                        if (!((DiagramNode2) this.builder.shapeInfos.get(t3)).presName.equals("ChildAccentShape")) {
                            t3.setJalsaLio_NodeType(5);
                            t3.setLeader(objectIds[i1 + 1]);
                            applyEmployee(objectIds[i1 + 1], new int[]{objectIds[i1], objectIds[i1 + 2], objectIds[i1 + 3]});
                            i1 += 4;
                            continue;
                        }
                        t3.setJalsaLio_NodeType(7);
                        t3.setLeader(objectIds[i1 + 1]);
                        ISolidObject t4 = (ISolidObject) this.builder.objectsById.get(objectIds[i1 + 4]);
                        t4.setJalsaLio_NodeType(5);
                        t4.setLeader(objectIds[i1 + 1]);
                        applyEmployee(objectIds[i1 + 1],
                                new int[]{objectIds[i1], objectIds[i1 + 3], objectIds[i1 + 4], objectIds[i1 + 2]});
                        i1 += 5;
                    }
                    this.builder.jalsaLio.setEmployee(toIntArray(v));
                    break;
                }
            // Five ids all become assists. Counts of 8, 13, 20, 29 and 40 are sorted by name: an
            // "imageRepeatNode..." is a type 5 assist whose following "dotPict..." objects become
            // its employees, a "pictB..." is a type 7 assist, and a "Name..." is an employee of
            // jalsaLio that takes the objects just before it. Other counts change nothing.
            case 121:
                {
                    if (objectIds.length <= 4) {
                        break;
                    }
                    int length = objectIds.length;
                    if (length != 5) {
                        if (length == 8 || length == 13 || length == 20 || length == 29 || length == 40) {
                            ArrayList assists = new ArrayList<>();
                            ArrayList employees = new ArrayList<>();
                            for (int i1 = 0; i1 < length; i1++) {
                                ISolidObject t = (ISolidObject) this.builder.objectsById.get(objectIds[i1]);
                                String presName = ((DiagramNode2) this.builder.shapeInfos.get(t)).presName;
                                if (!presName.startsWith("dotPict") && !presName.startsWith("dotTx")) {
                                    if (!presName.startsWith("imageRepeatNode")) {
                                        if (!presName.startsWith("pictB")) {
                                            if (presName.startsWith("Name")) {
                                                employees.add(Integer.valueOf(objectIds[i1]));
                                                t.setJalsaLio_NodeType(4);
                                                t.setLeader(this.builder.jalsaLio.getColumnNumber());
                                                // The number after "Name" sets how many preceding
                                                // objects it takes: "Name41" gives (41 - 35) / 2 =
                                                // 3, so it takes the three ids before it, and
                                                // "Name36" gives 0 and takes none.
                                                int count = (Integer.parseInt(presName.substring(4)) - 35) / 2;
                                                if (count > 0) {
                                                    int[] values = new int[count];
                                                    for (int i3 = 0; i3 < count; i3++) {
                                                        values[i3] = objectIds[i1 - count + i3];
                                                        ISolidObject t1 = (ISolidObject) this.builder.objectsById
                                                                .get(objectIds[i1 - count + i3]);
                                                        t1.setJalsaLio_NodeType(7);
                                                        t1.setLeader(objectIds[i1]);
                                                    }
                                                    applyEmployee(objectIds[i1], values);
                                                }
                                            }
                                        } else {
                                            t.setJalsaLio_NodeType(7);
                                            t.setLeader(this.builder.jalsaLio.getColumnNumber());
                                            assists.add(Integer.valueOf(objectIds[i1]));
                                        }
                                    } else {
                                        t.setJalsaLio_NodeType(5);
                                        t.setLeader(this.builder.jalsaLio.getColumnNumber());
                                        assists.add(Integer.valueOf(objectIds[i1]));
                                        ISolidObject t1 = (ISolidObject) this.builder.objectsById.get(objectIds[i1 + 1]);
                                        String nextName = ((DiagramNode2) this.builder.shapeInfos.get(t1)).presName;
                                        if (nextName.startsWith("dotPict")) {
                                            // The count is the character at position 8 of the next
                                            // name. Only counts from 1 to 5 are used, each taking
                                            // that many ids starting at i1 + 1.
                                            int count = Integer.parseInt(nextName.substring(8, 9));
                                            if (count >= 1 && count <= 5) {
                                                int[] values = new int[count];
                                                for (int i2 = 0; i2 < count; i2++) {
                                                    values[i2] = objectIds[i1 + 1 + i2];
                                                    ISolidObject t2 = (ISolidObject) this.builder.objectsById.get(objectIds[i1 + 1 + i2]);
                                                    t2.setJalsaLio_NodeType(7);
                                                    t2.setLeader(objectIds[i1]);
                                                }
                                                applyEmployee(objectIds[i1], values);
                                            }
                                        }
                                    }
                                }
                            }
                            this.builder.jalsaLio.setAssist(toIntArray(assists));
                            this.builder.jalsaLio.setEmployee(toIntArray(employees));
                        }
                        break;
                    }
                    for (int i1 = 0; i1 < length; i1++) {
                        ISolidObject t = (ISolidObject) this.builder.objectsById.get(objectIds[i1]);
                        t.setJalsaLio_NodeType(7);
                        t.setLeader(this.builder.jalsaLio.getColumnNumber());
                    }
                    this.builder.jalsaLio.setAssist(objectIds);
                    break;
                }
            // Each "Accent" is followed by a type 5 object and then either a top, which takes the
            // two objects before it as employees, or a "Child" whose top comes one position later
            // and takes all three as employees. Names must pass TextUtil.hasText before they are
            // compared.
            case 122:
            case 131:
                {
                    if (objectIds.length <= 2) {
                        break;
                    }
                    ArrayList frontStep = new ArrayList<>();
                    int length = objectIds.length;
                    for (int i = 0; i < length; i++) {
                        ISolidObject accent = (ISolidObject) this.builder.objectsById.get(objectIds[i]);
                        String presName = ((DiagramNode2) this.builder.shapeInfos.get(accent)).presName;
                        if (TextUtil.hasText(presName) && presName.equals("Accent")) {
                            accent.setJalsaLio_NodeType(7);
                            ISolidObject x1 = (ISolidObject) this.builder.objectsById.get(objectIds[i + 1]);
                            x1.setJalsaLio_NodeType(5);
                            ISolidObject x2 = (ISolidObject) this.builder.objectsById.get(objectIds[i + 2]);
                            String name2 = ((DiagramNode2) this.builder.shapeInfos.get(x2)).presName;
                            if (!TextUtil.hasText(name2) || !name2.equals("Child")) {
                                accent.setLeader(objectIds[i + 2]);
                                x1.setLeader(objectIds[i + 2]);
                                frontStep.add(Integer.valueOf(objectIds[i + 2]));
                                x2.setJalsaLio_NodeType(4);
                                x2.setEmployee(new int[]{objectIds[i], objectIds[i + 1]});
                                x2.setLeader(this.builder.jalsaLio.getColumnNumber());
                            } else {
                                x2.setJalsaLio_NodeType(4);
                                x2.setLeader(objectIds[i + 3]);
                                accent.setLeader(objectIds[i + 3]);
                                x1.setLeader(objectIds[i + 3]);
                                frontStep.add(Integer.valueOf(objectIds[i + 3]));
                                ISolidObject top = (ISolidObject) this.builder.objectsById.get(objectIds[i + 3]);
                                top.setJalsaLio_NodeType(4);
                                top.setEmployee(new int[]{objectIds[i], objectIds[i + 1], objectIds[i + 2]});
                                top.setLeader(this.builder.jalsaLio.getColumnNumber());
                            }
                        }
                    }
                    this.builder.jalsaLio.setEmployee(toIntArray(frontStep));
                    break;
                }
            // Each "ParentText" leads the next object as its type 5 employee, and a "childText"
            // (in any case) right after that object is appended as its child.
            case 127:
                {
                    if (objectIds.length <= 1) {
                        break;
                    }
                    ArrayList v = new ArrayList<>();
                    int length = objectIds.length;
                    for (int i1 = 0; i1 < length; i1++) {
                        ISolidObject parentText = (ISolidObject) this.builder.objectsById.get(objectIds[i1]);
                        String presName = ((DiagramNode2) this.builder.shapeInfos.get(parentText)).presName;
                        if (TextUtil.hasText(presName) && presName.equals("ParentText")) {
                            v.add(Integer.valueOf(objectIds[i1]));
                            parentText.setJalsaLio_NodeType(4);
                            parentText.setLeader(this.builder.jalsaLio.getColumnNumber());
                            ISolidObject child = (ISolidObject) this.builder.objectsById.get(objectIds[i1 + 1]);
                            child.setJalsaLio_NodeType(5);
                            child.setLeader(objectIds[i1]);
                            parentText.setEmployee(new int[]{objectIds[i1 + 1]});
                            if (i1 + 2 < objectIds.length) {
                                ISolidObject childText = (ISolidObject) this.builder.objectsById.get(objectIds[i1 + 2]);
                                String name2 = ((DiagramNode2) this.builder.shapeInfos.get(childText)).presName;
                                if (TextUtil.hasText(name2) && name2.equalsIgnoreCase("childText")) {
                                    childText.setJalsaLio_NodeType(4);
                                    childText.setLeader(objectIds[i1]);
                                    LayoutUtil.appendChild(parentText, childText);
                                }
                            }
                        }
                    }
                    this.builder.jalsaLio.setEmployee(toIntArray(v));
                    break;
                }
            // The count must be even, and the ids form pairs of top and type 5 child, with the
            // child as the top's only employee.
            case 128:
                {
                    if (objectIds.length % 2 != 0) {
                        break;
                    }
                    ArrayList v = new ArrayList<>();
                    int length = objectIds.length;
                    for (int i1 = 0; i1 < length; i1 += 2) {
                        ISolidObject top = (ISolidObject) this.builder.objectsById.get(objectIds[i1]);
                        v.add(Integer.valueOf(objectIds[i1]));
                        top.setLeader(this.builder.jalsaLio.getColumnNumber());
                        top.setJalsaLio_NodeType(4);
                        top.setEmployee(new int[]{objectIds[i1 + 1]});
                        ISolidObject child = (ISolidObject) this.builder.objectsById.get(objectIds[i1 + 1]);
                        child.setJalsaLio_NodeType(5);
                        child.setLeader(objectIds[i1]);
                    }
                    this.builder.jalsaLio.setEmployee(toIntArray(v));
                    break;
                }
            // Groups of four: type 6, type 5, the top, then type 6. The top's employees are the
            // first, second and fourth ids of the group, in that order.
            case 130:
                {
                    if (objectIds.length % 4 != 0) {
                        break;
                    }
                    ArrayList v = new ArrayList<>();
                    int length = objectIds.length;
                    for (int i1 = 0; i1 < length; i1 += 4) {
                        ISolidObject t = (ISolidObject) this.builder.objectsById.get(objectIds[i1]);
                        t.setJalsaLio_NodeType(6);
                        t.setLeader(objectIds[i1 + 2]);
                        ISolidObject t1 = (ISolidObject) this.builder.objectsById.get(objectIds[i1 + 1]);
                        t1.setJalsaLio_NodeType(5);
                        t1.setLeader(objectIds[i1 + 2]);
                        ISolidObject top = (ISolidObject) this.builder.objectsById.get(objectIds[i1 + 2]);
                        v.add(Integer.valueOf(objectIds[i1 + 2]));
                        top.setJalsaLio_NodeType(4);
                        top.setLeader(this.builder.jalsaLio.getColumnNumber());
                        ISolidObject t3 = (ISolidObject) this.builder.objectsById.get(objectIds[i1 + 3]);
                        t3.setJalsaLio_NodeType(6);
                        t3.setLeader(objectIds[i1 + 2]);
                        top.setEmployee(new int[]{objectIds[i1], objectIds[i1 + 1], objectIds[i1 + 3]});
                    }
                    this.builder.jalsaLio.setEmployee(toIntArray(v));
                    break;
                }
            // Triples of type 5 child, type 6 child and top. Example a, b, c: c leads a and b.
            case 132:
                {
                    if (objectIds.length % 3 != 0) {
                        break;
                    }
                    int[] values = new int[objectIds.length / 3];
                    int i1 = 0;
                    int length = objectIds.length;
                    while (i1 < length) {
                        int idx = i1 / 3;
                        int id0 = objectIds[i1++];
                        int id1 = objectIds[i1++];
                        int id2 = objectIds[i1++];
                        values[idx] = id2;
                        ISolidObject t = (ISolidObject) this.builder.objectsById.get(id0);
                        t.setJalsaLio_NodeType(5);
                        t.setLeader(id2);
                        ISolidObject t1 = (ISolidObject) this.builder.objectsById.get(id1);
                        t1.setJalsaLio_NodeType(6);
                        t1.setLeader(id2);
                        ISolidObject top = (ISolidObject) this.builder.objectsById.get(id2);
                        top.setJalsaLio_NodeType(4);
                        top.setLeader(this.builder.jalsaLio.getColumnNumber());
                        top.setEmployee(new int[]{id0, id1});
                    }
                    this.builder.jalsaLio.setEmployee(values);
                    break;
                }
            // Groups of six with the top in second place. The first id is type 5 and the third to
            // sixth ids are type 7, and all five become the top's employees.
            case 133:
                {
                    if (objectIds.length % 6 != 0) {
                        break;
                    }
                    int[] values = new int[objectIds.length / 6];
                    int i1 = 0;
                    int length = objectIds.length;
                    while (i1 < length) {
                        int idx = i1 / 6;
                        int id0 = objectIds[i1++];
                        int center = objectIds[i1++];
                        int id2 = objectIds[i1++];
                        int id3 = objectIds[i1++];
                        int id4 = objectIds[i1++];
                        int id5 = objectIds[i1++];
                        ISolidObject t = (ISolidObject) this.builder.objectsById.get(id0);
                        t.setJalsaLio_NodeType(5);
                        t.setLeader(center);
                        ISolidObject t1 = (ISolidObject) this.builder.objectsById.get(id2);
                        t1.setJalsaLio_NodeType(7);
                        t1.setLeader(center);
                        ISolidObject t2 = (ISolidObject) this.builder.objectsById.get(id3);
                        t2.setJalsaLio_NodeType(7);
                        t2.setLeader(center);
                        ISolidObject t3 = (ISolidObject) this.builder.objectsById.get(id4);
                        t3.setJalsaLio_NodeType(7);
                        t3.setLeader(center);
                        ISolidObject t4 = (ISolidObject) this.builder.objectsById.get(id5);
                        t4.setJalsaLio_NodeType(7);
                        t4.setLeader(center);
                        ISolidObject centerNode = (ISolidObject) this.builder.objectsById.get(center);
                        values[idx] = center;
                        centerNode.setJalsaLio_NodeType(4);
                        centerNode.setLeader(this.builder.jalsaLio.getColumnNumber());
                        centerNode.setEmployee(new int[]{id0, id2, id3, id4, id5});
                    }
                    this.builder.jalsaLio.setEmployee(values);
                    break;
                }
            // Each "parent_text..." object is a top. The number from position 12 of its name
            // ("parent_text_3" gives 3) decides which neighbours become its two type 7 connectors
            // and its type 5 child, and in what order they go to applyEmployee. Position 2 uses a
            // second pattern unless there are eight ids, and position 7 uses ids[0] as a connector
            // when there are 28 ids. Other positions get no employees.
            case 134:
                {
                    if (objectIds.length <= 3) {
                        break;
                    }
                    ArrayList v = new ArrayList<>();
                    int length1 = objectIds.length;
                    for (int i1 = 0; i1 < length1; i1++) {
                        ISolidObject parentText = (ISolidObject) this.builder.objectsById.get(objectIds[i1]);
                        DiagramNode2 dn0 = (DiagramNode2) this.builder.shapeInfos.get(parentText);
                        if (dn0 != null) {
                            String presName = dn0.presName;
                            if (presName != null && presName.startsWith("parent_text")) {
                                parentText.setJalsaLio_NodeType(4);
                                parentText.setLeader(this.builder.jalsaLio.getColumnNumber());
                                v.add(Integer.valueOf(objectIds[i1]));
                                int where = Integer.parseInt(presName.substring(12));
                                if (where == 1 || where == 6) {
                                    ISolidObject connector1 = (ISolidObject) this.builder.objectsById.get(objectIds[i1 + 1]);
                                    connector1.setJalsaLio_NodeType(7);
                                    connector1.setLeader(objectIds[i1]);
                                    ISolidObject connector2 = (ISolidObject) this.builder.objectsById.get(objectIds[i1 + 2]);
                                    connector2.setJalsaLio_NodeType(7);
                                    connector2.setLeader(objectIds[i1]);
                                    ISolidObject child = (ISolidObject) this.builder.objectsById.get(objectIds[i1 + 3]);
                                    child.setJalsaLio_NodeType(5);
                                    child.setLeader(objectIds[i1]);
                                    applyEmployee(objectIds[i1], new int[]{objectIds[i1 + 2], objectIds[i1 + 1], objectIds[i1 + 3]});
                                } else if (where == 2 || where == 8) {
                                    if (length1 == 8 || where == 8) {
                                        ISolidObject connector1 = (ISolidObject) this.builder.objectsById.get(objectIds[i1 + 1]);
                                        connector1.setJalsaLio_NodeType(7);
                                        connector1.setLeader(objectIds[i1]);
                                        ISolidObject connector2 = (ISolidObject) this.builder.objectsById.get(objectIds[i1 + 2]);
                                        connector2.setJalsaLio_NodeType(7);
                                        connector2.setLeader(objectIds[i1]);
                                        ISolidObject child = (ISolidObject) this.builder.objectsById.get(objectIds[i1 + 3]);
                                        child.setJalsaLio_NodeType(5);
                                        child.setLeader(objectIds[i1]);
                                        applyEmployee(objectIds[i1], new int[]{objectIds[i1 + 1], objectIds[i1 + 2], objectIds[i1 + 3]});
                                    } else {
                                        ISolidObject connector1 = (ISolidObject) this.builder.objectsById.get(objectIds[i1 + 1]);
                                        connector1.setJalsaLio_NodeType(7);
                                        connector1.setLeader(objectIds[i1]);
                                        ISolidObject child = (ISolidObject) this.builder.objectsById.get(objectIds[i1 + 2]);
                                        child.setJalsaLio_NodeType(5);
                                        child.setLeader(objectIds[i1]);
                                        ISolidObject connector2 = (ISolidObject) this.builder.objectsById.get(objectIds[i1 + 5]);
                                        connector2.setJalsaLio_NodeType(7);
                                        connector2.setLeader(objectIds[i1]);
                                        applyEmployee(objectIds[i1], new int[]{objectIds[i1 + 5], objectIds[i1 + 1], objectIds[i1 + 2]});
                                    }
                                } else if (where != 3) {
                                    if (where == 4 || where == 5) {
                                        ISolidObject connector1 = (ISolidObject) this.builder.objectsById.get(objectIds[i1 - 1]);
                                        connector1.setJalsaLio_NodeType(7);
                                        connector1.setLeader(objectIds[i1]);
                                        ISolidObject connector2 = (ISolidObject) this.builder.objectsById.get(objectIds[i1 + 1]);
                                        connector2.setJalsaLio_NodeType(7);
                                        connector2.setLeader(objectIds[i1]);
                                        ISolidObject child = (ISolidObject) this.builder.objectsById.get(objectIds[i1 + 2]);
                                        child.setJalsaLio_NodeType(5);
                                        child.setLeader(objectIds[i1]);
                                        applyEmployee(objectIds[i1], new int[]{objectIds[i1 + 1], objectIds[i1 - 1], objectIds[i1 + 2]});
                                    } else if (where == 7) {
                                        if (length1 != 28) {
                                            ISolidObject connector1 = (ISolidObject) this.builder.objectsById.get(objectIds[i1 + 1]);
                                            connector1.setJalsaLio_NodeType(7);
                                            connector1.setLeader(objectIds[i1]);
                                            ISolidObject connector2 = (ISolidObject) this.builder.objectsById.get(objectIds[i1 + 2]);
                                            connector2.setJalsaLio_NodeType(7);
                                            connector2.setLeader(objectIds[i1]);
                                            ISolidObject child = (ISolidObject) this.builder.objectsById.get(objectIds[i1 + 3]);
                                            child.setJalsaLio_NodeType(5);
                                            child.setLeader(objectIds[i1]);
                                            applyEmployee(objectIds[i1], new int[]{objectIds[i1 + 1], objectIds[i1 + 2], objectIds[i1 + 3]});
                                        } else {
                                            ISolidObject connector1 = (ISolidObject) this.builder.objectsById.get(objectIds[0]);
                                            connector1.setJalsaLio_NodeType(7);
                                            connector1.setLeader(objectIds[i1]);
                                            ISolidObject connector2 = (ISolidObject) this.builder.objectsById.get(objectIds[i1 + 1]);
                                            connector2.setJalsaLio_NodeType(7);
                                            connector2.setLeader(objectIds[i1]);
                                            ISolidObject child = (ISolidObject) this.builder.objectsById.get(objectIds[i1 + 2]);
                                            child.setJalsaLio_NodeType(5);
                                            child.setLeader(objectIds[i1]);
                                            applyEmployee(objectIds[i1], new int[]{objectIds[0], objectIds[i1 + 1], objectIds[i1 + 2]});
                                        }
                                    }
                                } else {
                                    ISolidObject connector1 = (ISolidObject) this.builder.objectsById.get(objectIds[i1 - 1]);
                                    connector1.setJalsaLio_NodeType(7);
                                    connector1.setLeader(objectIds[i1]);
                                    ISolidObject connector2 = (ISolidObject) this.builder.objectsById.get(objectIds[i1 + 2]);
                                    connector2.setJalsaLio_NodeType(7);
                                    connector2.setLeader(objectIds[i1]);
                                    ISolidObject child = (ISolidObject) this.builder.objectsById.get(objectIds[i1 + 3]);
                                    child.setJalsaLio_NodeType(5);
                                    child.setLeader(objectIds[i1]);
                                    applyEmployee(objectIds[i1], new int[]{objectIds[i1 + 2], objectIds[i1 - 1], objectIds[i1 + 3]});
                                }
                            }
                        }
                    }
                    this.builder.jalsaLio.setEmployee(toIntArray(v));
                    break;
                }
            default:
                // Unknown layout types leave jalsaLio and every node untouched and report false.
                // Every listed type reports true, including those that stop early on an unsuitable
                // id count.
                return false;
        }
        return true;
    }

	
	
	/**
	 * 创建形状
	 */
	private void buildShapes(DiagramNode2 node, ArrayList shapes){
		// 创建形状
		if(!LayoutUtil.isHierarchyLayout(context.layoutType)){
			// For non-hierarchy layouts the tree is walked depth-first, each node's shape added
			// before its children's, and a node with no shape still has its children walked. Each
			// created shape is recorded in shapeInfos (shape to node) and, when that map exists,
			// in extraMap. It is also given its paragraphs, locks, rotation and flips.
			JalsaLioNode shape = createShape(node);
			if(shape == null){
				// 不影响层级关系和分组
			} else {
				shapes.add(shape);
				// 记录下节点对应的形状
				if(context.shapeInfos == null){
					// shapeInfos is created on first use. applyLayout and applyNonHierarchyLayout
					// cast its values to DiagramNode2 to read presName.
					context.shapeInfos = new HashMap();
				}
				context.shapeInfos.put(shape, node);
				
				// extraMap is never created here; only a map the builder already holds is filled,
				// keyed by the node's modelId.
				if(context.extraMap != null){
					context.extraMap.put(node.modelId, shape);
				}
				// 段落_富文本_颜色
				JalsaLioTextConverter treater = new JalsaLioTextConverter(basePath);
				List paragraphList = new ArrayList();
				// The last argument is true only when context.diagramType is 28. Paragraphs go
				// into paragraphList, and the returned element, if any, into xmlNodes.
				Element shapeParagrah0 = treater.createParagraphs(node, shape, paragraphList, context.diagramType == 28);
				// An empty paragraph list leaves the shape's paragraphs unset here.
				if(paragraphList.size() > 0){
					shape.setParagraphs(paragraphList);
				}
				if(shapeParagrah0 != null){
					if(context.xmlNodes == null){
						context.xmlNodes = new HashMap();
					}
					context.xmlNodes.put(shape, shapeParagrah0);
				}
				// 锁定属性
				JalsaLioUtil.applyLocks(shape, new int[]{
						node.lockMove + node.lockMoveExtra,
						node.lockResize + node.lockResizeExtra,
						node.lockRotate,
						node.lockSelect,
						node.lockTextEdit,
						node.lockGroup
						});
				// The locks above pass six values, with move and resize each summed with their
				// extra parts. A custom angle is divided by 60000, so "5400000" becomes 90.
				if(node.custAng != null){
					shape.setJalsaLioChangeRotateAngle(true);
					shape.setRotateAngle(GalleryActions.parseFloat(node.custAng, 0f) / 60000f);
				}
				// A flip is applied only when the attribute parses to exactly 1; any other value
				// leaves it off.
				if(node.custFlipVert != null && GalleryActions.parseInt(node.custFlipVert, 0) == 1){
					shape.setVerticalFlip(true);
				}
				if(node.custFlipHor != null && GalleryActions.parseInt(node.custFlipHor, 0) == 1){
					shape.setHorizontalFlip(true);
				}
			}
			if(node == null){
				return;
			}
			// A node without children ends the branch here.
			List children = node.children;
			if(children == null || children.size() == 0){
				return;
			}
			// Only layouts 11, 15, 23 and 30 have flow nodes. These are the same layouts whose ids
			// applyNonHierarchyLayout splits into groups with splitGroups.
			if(isFlowNode(node.presName)){
				// 占位
				shapes.add(null);
			}
			for(int i = 0, size = children.size(); i < size; i++){
				buildShapes((DiagramNode2)children.get(i), shapes);
			}
			return;
		}
		// 逐级构建
		levelEntries = new ArrayList();
		// Hierarchy layouts get a fresh levelEntries and a depth-tracking walk that starts at
		// depth 0 for the node passed in. buildShapes does not recurse itself in this case.
		buildShapesWithLevel(node, shapes, 0);
	}

	
	/**
	 * Works like the non-hierarchy walk, but records each created shape with its depth in
	 * levelEntries, in the same order as shapes, and sets the shape's JalsaLio layout type from
	 * the layout's branch index. It applies no flips and adds no placeholders. A node without a
	 * shape still passes level + 1 to its children, so depth counts tree levels rather than
	 * created shapes: the root is 0, its children 1, its grandchildren 2.
	 */
	private void buildShapesWithLevel(DiagramNode2 node, ArrayList shapes, int level){
		// 创建形状
		JalsaLioNode shape = createShape(node);
		if(shape == null){
			// 不影响层级关系和分组
		} else {
			levelEntries.add(new NodeShape(context.layoutType, level, node, shape));
			shapes.add(shape);
			// 记录下节点对应的形状
			if(context.shapeInfos == null){
				context.shapeInfos = new HashMap();
			}
			context.shapeInfos.put(shape, node);
			
			if(context.extraMap != null){
				context.extraMap.put(node.modelId, shape);
			}
			// 段落_富文本_颜色
			JalsaLioTextConverter treater = new JalsaLioTextConverter(basePath);
			List paragraphList = new ArrayList();
			Element shapeParagrah0 = treater.createParagraphs(node, shape, paragraphList, context.diagramType == 28);
			if(paragraphList.size() > 0){
				shape.setParagraphs(paragraphList);
			}
			if(shapeParagrah0 != null){
				if(context.xmlNodes == null){
					context.xmlNodes = new HashMap();
				}
				context.xmlNodes.put(shape, shapeParagrah0);
			}
			// 锁定属性
			JalsaLioUtil.applyLocks(shape, new int[]{
					node.lockMove + node.lockMoveExtra,
					node.lockResize + node.lockResizeExtra,
					node.lockRotate,
					node.lockSelect,
					node.lockTextEdit,
					node.lockGroup
					});
			if(node.custAng != null){
				shape.setJalsaLioChangeRotateAngle(true);
				shape.setRotateAngle(GalleryActions.parseFloat(node.custAng, 0f) / 60000f);
			}
			// A branch index of -1 leaves the shape's JalsaLio layout type unchanged.
			final int layoutType = layout.getHierBranchIndex(node);
			if(layoutType != -1){
				shape.setJalsaLioLayoutType(layoutType);
			}
		}
		List children = node.children;
		if(children == null || children.size() == 0){
			return;
		}
		level ++;
		for(int i = 0, size = children.size(); i < size; i++){
			buildShapesWithLevel((DiagramNode2)children.get(i), shapes, level);
		}
		return;
	}

	
	/**
	 * 是否是用于布局的节点
	 */
	private boolean isFlowNode(String name){
		// Returns true for the grouping node of the four layouts that split their ids by
		// separator. Any other layout, or any other name, gives false.
		switch(context.layoutType){
		case 11:
			if("vertFlow".equals(name)){
				return true;
			}
			break;
		case 15:
			if("compNode".equals(name)){
				return true;
			}
			break;
		case 23:
			if("linNode".equals(name)){
				return true;
			}
			break;
		case 30:
			if("boxAndChildren".equals(name) || "arrowAndChildren".equals(name)){
				return true;
			}
			break;
		}
		return false;
	}

	
	/**
	 * 创建形状
	 */
	private JalsaLioNode createShape(DiagramNode2 node){
		// Returns null when no node should appear for this presentation node. Otherwise it returns
		// a JalsaLioNode using the preset geometry from spPr if JalsaLioUtil knows it, or else the
		// type named by the layout's shape element. The locked-layout branch below is the only one
		// that needs no shape element.
		final Element shape = layout.findShapeElement(node);
		if(shape == null && layout.locked && node != null && (presentsDataNode(node) || node.spPr != null && node.spPr.element("xfrm") != null
				&& context.layoutType != 16 && context.layoutType != 31 && context.layoutType != 48
				&& context.layoutType != 63 && context.layoutType != 70)){
			// Without the layout's definition (its part a blank placeholder) each presentation of a
			// data node, and each part placed in the drawing (a node's line), keeps a node, which the
			// program's own layout of the type places. The rules of 16, 31, 48 and 63 read the first
			// node as the diagram's assist, which their diagrams lack, and that of 70 two nodes at
			// most beside its assist: for those the placed parts would leave no node to read.
			JalsaLioNode shape2 = new JalsaLioNode(context.sheet, 1, 1, null, null);
			context.initShape(shape2);
			return shape2;
		}
		// A missing shape element or an invisible geometry (see isGeometryVisible) means this node
		// gets no shape, and buildShapes then only walks its children.
		if(shape == null || !isGeometryVisible(shape, node)){
			return null;
		}
		// A preset geometry on the node takes precedence over the layout's shape type when
		// JalsaLioUtil recognises its name. Such shapes take no rotation from the shape element.
		Element prstGeom = node.spPr != null ? node.spPr.element("prstGeom") : null;
		if(prstGeom != null){
			int type = JalsaLioUtil.getPresetType(prstGeom.attributeValue("prst"));
			if(type != -1){
				JalsaLioNode shape2 = new JalsaLioNode(context.sheet, 1, type, null, null);
				context.initShape(shape2);
				shape2.setPresetShape(true);
				return shape2;
			}
		}
		// A layout shape type that JalsaLioUtil does not recognise falls back to type 1.
		int type = JalsaLioUtil.getShapeType(shape.attributeValue("type"), context.layoutType);
		if(type == -1){
			type = 1;
		}
		JalsaLioNode shape2 = new JalsaLioNode(context.sheet, 1, type, null, null);
		context.initShape(shape2);
		
		// The rot attribute is applied as parsed, without the division by 60000 that buildShapes
		// applies to custAng.
		String angle = shape.attributeValue("rot");
		if(angle != null){
			shape2.setRotateAngle(GalleryActions.parseFloat(angle, 0f));
		}
		
		return shape2;
	}

	
	/**
	 * 计算子节点是父节点的第几个子形状
	 */
	private int findChildIndex(ISolidObject parent, ISolidObject child){
		// Returns the position at which child goes among parent's children, for insertChild. The
		// result is -1 (the value the later hierarchy cases pass directly) unless both objects
		// exist, child has nodeType 3, and the search below finds a match.
		if(parent == null || child == null){
			return -1;
		}
		final int type = child.getNodeType();
		// nodeType 2, which applyLayout gives to ordinary nodes, always gives -1. Only nodeType 3,
		// the "rootText3" nodes, is searched.
		if(type == 2){
			return -1;
		}
		if(type == 3){
			// Both parent and child must already be keys in shapeInfos. The id comes from the first
			// nodeType 6 entry in child's other child nodes. The result is its index inside the
			// children of one of parent's other child nodes. If no such entry exists, id stays null and
			// -1 is returned.
			List children = ((DiagramNode2)context.shapeInfos.get(parent)).otherChildren;
			if(children != null){
				String id;
				DiagramNode2 node;
				List children2 = ((DiagramNode2)context.shapeInfos.get(child)).otherChildren;
				id = null;
				for(int i0 = 0, size0 = children2.size(); i0 < size0; i0++){
					node = (DiagramNode2)children2.get(i0);
					if(node != null && node.pointType == 6){
						id = node.modelId;
						break;
					}
				}
				List temp;
				for(int i0 = 0, size0 = children.size(); i0 < size0; i0++){
					node = (DiagramNode2)children.get(i0);
					if(node != null){
						temp = node.children;
						if(temp != null){
							for(int i1 = 0, size1 = temp.size(); i1 < size1; i1++){
								node = (DiagramNode2)temp.get(i1);
								if(node != null && node.modelId.equals(id)){
									return i1;
								}
							}
						}
					}
				}
			}
		}
		return -1;
	}

	
	/**
	 * 几何图形是否可见
	 */
	private static boolean presentsDataNode(DiagramNode2 node){
		// Returns true only for a node of pointType 5 that has at least one non-null otherChildren
		// entry of pointType 2. Any other pointType returns false without looking at the entries.
		List data = node.pointType == 5 ? node.otherChildren : null;
		for(int i = 0; data != null && i < data.size(); i++){
			if(data.get(i) != null && ((DiagramNode2)data.get(i)).pointType == 2){
				return true;
			}
		}
		return false;
	}

	/**
	 * A shape element without a type, or with type "none", is never visible. hideGeom set to "1"
	 * hides the geometry unless isTextChild names the node for this layout.
	 */
	private boolean isGeometryVisible(Element shape, DiagramNode2 node){
		String type = shape.attributeValue("type");
		if(type == null || "none".equals(type)){
			return false;
		}
		if(!isTextChild(node) && "1".equals(shape.attributeValue("hideGeom"))){
			return false;
		}
		return true;
	}

	
	private boolean isTextChild(DiagramNode2 node){
		String name = node.presName;
		// Names the text nodes that stay visible despite hideGeom. Layouts 28 and 33 can fall
		// through to a second test, in which a "rect1ChTx" to "rect7ChTx" node counts when it has
		// otherChildren; for 28, the names "childText_1" to "childText_7" count directly. Every
		// other listed layout returns from its own case, and unlisted layouts return false.
		switch(context.layoutType){
		case 14:
			if("childNode".equals(name)){
				return true;
			}
			return false;
		case 28:
			if("childText_1".equals(name) || "childText_2".equals(name)
					|| "childText_3".equals(name) || "childText_4".equals(name)
					|| "childText_5".equals(name) || "childText_6".equals(name)
					|| "childText_7".equals(name)){
				return true;
			}
			break;
		case 33:
			break;
		case 52:
			if("desTx1".equals(name) || "desTx2".equals(name)
					|| "desTx3".equals(name) || "desTx4".equals(name)
					|| "desTx5".equals(name) || "desTx6".equals(name)
					|| "desTx7".equals(name)){
				return true;
			}
			return false;
		case 70:
			if("leftArrowText".equals(name) || "rightArrowText".equals(name)){
				return true;
			}
			return false;
		case 90:
			if("rootText1".equals(name) || "rootText2".equals(name)
					|| "rootText3".equals(name)){
				return true;
			}
			return false;
		case 101:
			if("ChildText1".equals(name) || "ChildText2".equals(name)){
				return true;
			}
			return false;
		case 110:
			if("circ1Tx".equals(name) || "circ2Tx".equals(name)
					|| "circ3Tx".equals(name) || "circ4Tx".equals(name)
					|| "circ5Tx".equals(name) || "circ6Tx".equals(name)
					|| "circ7Tx".equals(name)){
				return true;
			}
			return false;
		case 118:
			if("text_1".equals(name)){
				return true;
			}
			return false;
		case 119:
			if("text_1".equals(name)){
				return true;
			}
			return false;
		default:
			return false;
		}
		// Only layouts 28 and 33 reach this test, and 28 reaches it only when its own names did
		// not match.
		List others = node.otherChildren;
		if(others != null && others.size() > 0
				&& ("rect1ChTx".equals(name) || "rect2ChTx".equals(name)
						|| "rect3ChTx".equals(name) || "rect4ChTx".equals(name)
						|| "rect5ChTx".equals(name) || "rect6ChTx".equals(name)
						|| "rect7ChTx".equals(name))){
			return true;
		}
		return false;
	}

	
	/**
	 * Copies a list of Integer into an int array in the same order; an empty list gives an empty
	 * array.
	 */
	private int [] toIntArray(ArrayList values){
		 final int size = values.size();
		 int[] result = new int[size];
		 for(int i = 0; i < size; i++){
			 result[i] = ((Integer)values.get(i)).intValue();
		 }
		 return result;
	}

	
	/**
	 * Sets the object's assist list when both the map and the object exist, and otherwise does
	 * nothing. It reads the map through context, which is the same builder as builder.
	 */
	private void applyAssist(final int shapeId, final int[] assist){
		if(context.objectsById == null){
			return;
		}
		ISolidObject shape = (ISolidObject)context.objectsById.get(shapeId);
		if(shape != null){
			shape.setAssist(assist);
		}
	}

	
	/**
	 * Uses the same guards as applyAssist: an id with no object drops the employee list without
	 * raising an exception. The non-hierarchy cases use it in place of a direct setEmployee call
	 * on a looked-up object.
	 */
	private void applyEmployee(final int shapeId, final int[] employee){
		if(context.objectsById == null){
			return;
		}
		ISolidObject shape = (ISolidObject)context.objectsById.get(shapeId);
		if(shape != null){
			shape.setEmployee(employee);
		}
	}

	
	// 以 Integer.MIN_VALUE 为分隔符，拆分出各组 id
	private ArrayList splitGroups(final int[] ids){
		// Splits ids at Integer.MIN_VALUE markers; each group holds the ids after a marker up to
		// the next marker or the end. Ids before the first marker are dropped, two adjacent
		// markers give an empty group, and an array with no marker gives null. Example: x, MIN, a,
		// b, MIN, MIN, c gives [a, b], [] and [c].
		final int length = ids.length;
		if(length > 0){
			ArrayList result = new ArrayList();
			int end = -1;
			int start = 0;
			final int size = ids.length;
			while(start < size){
				if(ids[start] == Integer.MIN_VALUE){
					// The search runs up to and including size, so a group with no closing marker
					// ends at the array's end.
					for(int i = start + 1; i <= size; i++){
						if(i == size || ids[i] == Integer.MIN_VALUE){
							end = i;
							break;
						}
					}
					int[] group = new int[end - start - 1];
					System.arraycopy(ids, start + 1, group, 0, group.length);
					result.add(group);
					// start jumps to the closing marker, which then opens the next group on the
					// next pass.
					start = end;
					continue;
				}
				start++;
			}
			return result.size() > 0 ? result : null;
		}
		return null;
	}

	
	
	
	
	
	/** Makes the objects of accents the accents (assists) of the object of id. */
	private void applyAccents(int id, int[] accents) {
		((ISolidObject) this.builder.objectsById.get(id)).setAssist(accents);
	}

	/*********************
	 * 资源管理
	 *********************/
	
	
	/** The diagram's background properties (bg): its fills and effects. */
	public Element getGroupProperties(){
		return layout.getLayoutTree().background;
	}

	/** The properties of the diagram as a whole (whole): its line. */
	public Element getLineProperties(){
		return layout.getLayoutTree().wholeShape;
	}

	/** The root of the diagram's drawing part, or null when it has none. */
	public Element getDrawingElement(){
		return drawing;
	}

	/** Whether the layout runs left to right (its direction is not reversed). */
	public boolean isLeftToRight(){
		return !layout.reversed;
	}

	private Element drawing;

	public Element lookupElement(String name){
		return layout.findElement(name);
	}

	
	
	/**
	 * The layout name with its '#' suffix kept. It is passed to every JalsaLioTextConverter that
	 * buildShapes and buildShapesWithLevel create.
	 */
	private String basePath;

	/**
	 * Set in load only when a data part exists; release sets it back to null. Every accessor below
	 * reads through it.
	 */
	private JalsaLioLayout layout;

	public boolean active;

	
	public List getShapeList(){
		return layout.shapes;
	}

	
	public HashMap getNodeMap(){
		return layout.shapesById;
	}

	
	public int getDirection(){
		return JalsaLioUtil.toDirection(layout.getDefinition().direction);
	}

	
	public int getStyleIndex(){
		return JalsaLioUtil.toStyleIndex(layout.getDefinition().quickStyle);
	}

	
	/**
	 * 是否可编辑
	 */
	public boolean isEditable(){
		// The inverse of layout.locked. For locked layouts, createShape keeps blank nodes, and
		// several cases of applyNonHierarchyLayout reorder their ids.
		return !layout.locked;
	}

	
	/**
	 * 线方案对应的索引
	 */
	public int getLineStyle(){
		return JalsaLioUtil.toLineStyle(layout.getDefinition().lineStyle);
	}

	
	/**
	 * 获取对象的扩展属性
	 * 
	 * @return extLst对应的Element
	 */
	public Element getExtensionList(){
		// Returns the "extLst" child of the layout definition's element, as XmlUtil.findChild
		// finds it.
		return (Element)XmlUtil.findChild(layout.getDefinition().element, "extLst");
	}

	
	public Element getStyleElement(){
		return layout.getDefinition().style;
	}

	
	public Element getColorsElement(){
		return layout.getDefinition().colors;
	}

	
	/**
	 * 释放资源
	 */
	public void release(){
		// Releases the layout once; a second call finds layout null and does nothing.
		if(layout != null){
			layout.release();
			layout = null;
		}
	}
}
