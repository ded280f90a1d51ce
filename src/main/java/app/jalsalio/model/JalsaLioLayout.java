/*
 * Builds the layout model for one diagram from five dom4j elements: the data points, the layout
 * definition, two style parts and a shape tree. initialize fills a Definition, parses the points
 * into a DiagramData and reads the layout node tree and its categories. It then reads the style
 * labels of both style parts and the sp elements keyed by modelId, and finally sets reversed from
 * the root's dir variable. findShapeElement maps a type-5 point to a shape element by finding the
 * layout node named by its presName and testing conditional child nodes against the point through
 * matchesRule. release empties the caches and the stored elements.
 */
package app.jalsalio.model;

import app.editor.util.GalleryActions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.dom4j.Element;

public class JalsaLioLayout {

    /**
     * The parsed points of the data element; getRootNode scans its points list in order.
     */
    private DiagramData layoutTree;

    /**
     * The last layoutNode child of the definition. It is null when there is no definition or it
     * has no layoutNode child, and in that case findLayoutNode and findShapeElement return null.
     */
    private LayoutNode rootNode;

    /**
     * Maps each category type to its parsed pri value; filled by readCategories.
     */
    private HashMap categories;

    private String defaultStyle;

    private String uniqueId;

    /**
     * Maps each styleLbl name in the style element to the map built by readStyleLabel, where the
     * map value may itself be null.
     */
    private HashMap styleLabels;

    /**
     * Same as styleLabels, but built from the scene element.
     */
    private HashMap sceneStyleLabels;

    private Element styleExtLst;

    private Element sceneExtLst;

    private Element scene3d;

    public boolean reversed;

    /**
     * Maps modelId to sp element; the same elements appear in shapes in document order.
     */
    public HashMap shapesById;

    public List shapes;

    /**
     * Holds only successful getShapeText lookups, keyed by modelId.
     */
    private HashMap textCache;

    public boolean hasShapes;

    /** Whether the diagram cannot be laid out here (its layout definition is missing). */
    public boolean locked;

    private Definition definition;

    /** The definitions a diagram refers to, and what this program reads from them. */
    public static final class Definition {
        /** The layout definition's id, its element, the quick style and colour definitions. */
        public String uniqueId;
        public Element element;
        public Element style;
        public Element colors;
        /** The first category of the layout (kept as the diagram's direction). */
        public String direction;
        /** The ids of the quick style and colour definitions. */
        public String quickStyle;
        public String lineStyle;
    }

    /**
     * layoutDef, style, scene and shapes may each be null, which skips only the matching part; a
     * null layoutDef also sets locked.
     */
    public JalsaLioLayout(Element data, Element layoutDef,
        Element style, Element scene, Element shapes) {
        initialize(data, layoutDef, style, scene, shapes);
    }

    private void initialize(Element data, Element layoutDef, Element style, Element scene, Element shapes) {
        // definition must exist before readLayoutNodes, because that method writes its uniqueId
        // and readCategories writes its direction.
        definition = new Definition();
        definition.element = layoutDef;
        definition.style = scene;
        definition.colors = style;
        definition.quickStyle = scene == null ? null : scene.attributeValue("uniqueId");
        definition.lineStyle = style == null ? null : style.attributeValue("uniqueId");
        locked = layoutDef == null;
        // The points are parsed before the fallbacks below, which take root ids from this tree.
        layoutTree = new DiagramData(data);
        readLayoutNodes(layoutDef);
        if (definition.uniqueId == null) {
            // Without its layout part the layout is the one the document point names.
            definition.uniqueId = layoutTree.rootModelId;
        }
        // so are the quick style and the colours without their parts
        if (definition.quickStyle == null) {
            definition.quickStyle = layoutTree.rootParTransId;
        }
        if (definition.lineStyle == null) {
            definition.lineStyle = layoutTree.rootPresentationId;
        }
        // checkRevision must come after the points are parsed, because it looks for the root point
        // and its first presentation child.
        readStyleLabels(style);
        readSceneStyles(scene);
        readShapes(shapes);
        checkRevision();
    }

    /**
     * reversed is set only when a root point exists, it has presentation children and the first of
     * them has dir equal to "rev"; otherwise it keeps its value of false.
     */
    private void checkRevision() {
        DiagramNode2 rootPoint = getRootNode();
        if (rootPoint == null || rootPoint.presChildren == null || rootPoint.presChildren.size() == 0) return;
        DiagramNode2 root = (DiagramNode2) rootPoint.presChildren.get(0);
        if ("rev".equals(root.dir)) {
            reversed = true;
        }
    }

    /**
     * Records the definition's uniqueId and defStyle, then handles the recognised children. desc
     * is skipped, catLst fills the categories, and each layoutNode replaces rootNode, so the last
     * one wins.
     */
    private void readLayoutNodes(Element layoutDef) {
        if (layoutDef == null) return;
        uniqueId = layoutDef.attributeValue("uniqueId");
        definition.uniqueId = uniqueId;
        defaultStyle = layoutDef.attributeValue("defStyle");
        List l = layoutDef.elements();
        if (l == null || l.size() == 0) return;
        int size = l.size();
        for (int i = 0; i < size; i++) {
            Element child = (Element) l.get(i);
            String tag = child.getName();
            if ("desc".equals(tag)) {
            } else if ("catLst".equals(tag)) {
                readCategories(child);
            } else if ("layoutNode".equals(tag)) {
                rootNode = new LayoutNode(child, null);
            }
        }
    }

    /**
     * Each styleLbl is stored under its name, and a repeated name replaces the earlier entry. The
     * map is created only when the element has children, so getStyle returns null otherwise.
     */
    private void readStyleLabels(Element style) {
        if (style == null) return;
        List l = style.elements();
        if (l == null || l.size() == 0) return;
        if (styleLabels == null) {
            styleLabels = new HashMap();
        }
        int size = l.size();
        for (int i = 0; i < size; i++) {
            Element child = (Element) l.get(i);
            String tag = child.getName();
            if ("styleLbl".equals(tag)) {
                styleLabels.put(child.attributeValue("name"), readStyleLabel(child));
            } else if ("extLst".equals(tag)) {
                if (child.elements() != null) {
                    styleExtLst = child;
                }
            }
        }
    }

    /**
     * Works like readStyleLabels for the scene part, and also keeps the last scene3d child.
     */
    private void readSceneStyles(Element scene) {
        if (scene == null) return;
        List l = scene.elements();
        if (l == null || l.size() == 0) return;
        if (sceneStyleLabels == null) {
            sceneStyleLabels = new HashMap();
        }
        int size = l.size();
        for (int i = 0; i < size; i++) {
            Element child = (Element) l.get(i);
            String tag = child.getName();
            if ("styleLbl".equals(tag)) {
                sceneStyleLabels.put(child.attributeValue("name"), readStyleLabel(child));
            } else if ("scene3d".equals(tag)) {
                scene3d = child;
            } else if ("extLst".equals(tag)) {
                if (child.elements() != null) {
                    sceneExtLst = child;
                }
            }
        }
    }

    /**
     * Only sp children of spTree that carry a modelId are kept. A later sp with the same modelId
     * replaces the map entry, but both stay in shapes. hasShapes becomes true once spTree has any
     * child element, even if none of them qualifies.
     */
    private void readShapes(Element shapes) {
        if (shapes == null) return;
        Element spTree = shapes.element("spTree");
        if (spTree == null) return;
        List l = spTree.elements();
        if (l == null || l.size() == 0) return;
        if (shapesById == null) {
            shapesById = new HashMap();
        }
        if (this.shapes == null) {
            this.shapes = new ArrayList();
        }
        int size = l.size();
        for (int i = 0; i < size; i++) {
            Element child = (Element) l.get(i);
            if ("sp".equals(child.getName())) {
                String modelId = child.attributeValue("modelId");
                if (modelId != null) {
                    shapesById.put(modelId, child);
                    this.shapes.add(child);
                }
            }
        }
        hasShapes = true;
    }

    /**
     * Collects the recognised child elements under their own tag names, and a repeated tag keeps
     * the last one. It returns null rather than an empty map when nothing was recognised, so
     * getStyle, getSceneStyle and release all have to cope with null values.
     */
    private HashMap readStyleLabel(Element label) {
        List l = label.elements();
        if (l == null || l.size() == 0) return null;
        HashMap map = new HashMap();
        int size = l.size();
        for (int i = 0; i < size; i++) {
            Element child = (Element) l.get(i);
            String tag = child.getName();
            if ("extLst".equals(tag)) {
                if (child.elements() != null) {
                    map.put("extLst", child);
                }
            } else if ("effectClrLst".equals(tag)) {
                map.put("effectClrLst", child);
            } else if ("fillClrLst".equals(tag)) {
                map.put("fillClrLst", child);
            } else if ("linClrLst".equals(tag)) {
                map.put("linClrLst", child);
            } else if ("txEffectClrLst".equals(tag)) {
                map.put("txEffectClrLst", child);
            } else if ("txFillClrLst".equals(tag)) {
                map.put("txFillClrLst", child);
            } else if ("txLinClrLst".equals(tag)) {
                map.put("txLinClrLst", child);
            } else if ("scene3d".equals(tag)) {
                map.put("scene3d", child);
            } else if ("sp3d".equals(tag)) {
                map.put("sp3d", child);
            } else if ("style".equals(tag)) {
                map.put("style", child);
            } else if ("txPr".equals(tag)) {
                map.put("txPr", child);
            }
        }
        return map.isEmpty() ? null : map;
    }

    /**
     * The first cat's type becomes the definition's direction, and each type maps to its parsed
     * pri, with a repeated type keeping the last value. For example, cats with type x pri 100 and
     * type y pri 200 give direction x and the map {x=100, y=200}.
     */
    private void readCategories(Element categories) {
        List l = categories.elements();
        if (l == null || l.size() == 0) return;
        if (this.categories == null) {
            this.categories = new HashMap();
        }
        int size = l.size();
        for (int i = 0; i < size; i++) {
            Element child = (Element) l.get(i);
            if ("cat".equals(child.getName())) {
                String type = child.attributeValue("type");
                String pri = child.attributeValue("pri");
                if (definition.direction == null) {
                    definition.direction = type;
                }
                this.categories.put(type, GalleryActions.parseInt(pri));
            }
        }
    }

    /**
     * Only type-5 points are resolved. The layout node named by presName supplies its own shape if
     * it has one. Otherwise each child with hasShape is checked for a matching branch, and that
     * branch's shape or its kind-2 descendants are searched in order. A matching branch with
     * neither a shape nor children ends the whole search with null instead of moving on to the
     * next child.
     */
    public Element findShapeElement(DiagramNode2 item) {
        if (item == null || item.pointType != 5) return null;
        LayoutNode layout = findLayoutNode(item.presName);
        if (layout == null) return null;
        Element shape = layout.shape;
        if (shape != null) return shape;
        List l = layout.children;
        if (l == null || l.size() == 0) return null;
        int size = l.size();
        for (int i = 0; i < size; i++) {
            LayoutNode child = (LayoutNode) l.get(i);
            if (child.hasShape) {
                LayoutNode group = findMatchingChild(child, item);
                if (group != null) {
                    shape = group.shape;
                    if (shape != null) return shape;
                    List groupChildren = group.children;
                    if (groupChildren == null || groupChildren.size() == 0) return null;
                    int groupSize = groupChildren.size();
                    for (int j = 0; j < groupSize; j++) {
                        LayoutNode node = (LayoutNode) groupChildren.get(j);
                        int type = node.nodeKind;
                        if (type == 2 && node.hasShape) {
                            shape = findShapeElementIn(node, item);
                            if (shape != null) {
                                return shape;
                            }
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Walks up the parent chain to the nearest point that has hierBranch set, then maps init to
     * -1, hang to 1, l to 2, r to 3 and any other value to 0. For example, if a point has no
     * hierBranch and its parent has "l", the result is 2; with no such point in the chain, the
     * result is -1.
     */
    public int getHierBranchIndex(DiagramNode2 item) {
        DiagramNode2 cur = item;
        while (cur != null) {
            if (cur.hierBranch != null) {
                break;
            }
            cur = cur.parent;
        }
        if (cur != null) {
            String branch = cur.hierBranch;
            if ("init".equals(branch)) return -1;
            if ("hang".equals(branch)) return 1;
            if ("l".equals(branch)) return 2;
            if ("r".equals(branch)) return 3;
            return 0;
        }
        return -1;
    }

    /**
     * Searches depth-first by name, starting with the root and descending only into children that
     * are layout nodes or have layout-node descendants; the first match in document order wins.
     */
    private LayoutNode findLayoutNode(String name) {
        if (rootNode == null || name == null) return null;
        if (name.equals(rootNode.name)) {
            return rootNode;
        }
        List children = rootNode.children;
        int size = children.size();
        for (int i = 0; i < size; i++) {
            LayoutNode node = (LayoutNode) children.get(i);
            if (node.isLayoutNode || node.hasLayoutDescendant) {
                LayoutNode found = findLayoutNodeIn(node, name);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private LayoutNode findLayoutNodeIn(LayoutNode node, String name) {
        if (name.equals(node.name)) {
            return node;
        }
        List children = node.children;
        if (children == null || children.size() == 0) return null;
        int size = children.size();
        for (int i = 0; i < size; i++) {
            LayoutNode child = (LayoutNode) children.get(i);
            if (child.isLayoutNode || child.hasLayoutDescendant) {
                LayoutNode found = findLayoutNodeIn(child, name);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * The recursive step of findShapeElement: it picks the matching branch of node, returns that
     * branch's shape if it has one, and otherwise searches the branch's kind-2 children that have
     * shapes, depth-first.
     */
    private Element findShapeElementIn(LayoutNode node, DiagramNode2 item) {
        Element shape = null;
        LayoutNode group = findMatchingChild(node, item);
        if (group == null) return null;
        shape = group.shape;
        if (shape != null) return shape;
        List l = group.children;
        if (l == null || l.size() == 0) return null;
        int size = l.size();
        for (int i = 0; i < size; i++) {
            LayoutNode child = (LayoutNode) l.get(i);
            int type = child.nodeKind;
            if (type == 2 && child.hasShape) {
                shape = findShapeElementIn(child, item);
                if (shape != null) {
                    return shape;
                }
            }
        }
        return shape;
    }

    /**
     * Only a kind-2 node has branches to choose from. Children are scanned in order: a kind-3
     * child is returned when its rule matches the point, and the first kind-4 child is returned
     * unconditionally, so a kind-4 child placed before a matching kind-3 child wins.
     */
    private LayoutNode findMatchingChild(LayoutNode node, DiagramNode2 item) {
        if (node == null || node.nodeKind != 2 || item == null) return null;
        List children = node.children;
        if (children == null || children.size() == 0) return null;
        int size = children.size();
        for (int i = 0; i < size; i++) {
            LayoutNode child = (LayoutNode) children.get(i);
            int type = child.nodeKind;
            if (type == 3) {
                if (matchesRule((ConditionalLayoutNode) child, item)) return child;
            } else if (type == 4) {
                return child;
            }
        }
        return null;
    }

    private boolean matchesRule(ConditionalLayoutNode rule, DiagramNode2 item) {
        String fn = rule.function;
        String arg = rule.argument;
        String op = rule.operator;
        String val = rule.value;
        String axis = rule.axis;
        String ptType = rule.pointType;
        DiagramNode2 node = null;
        // Conditions are tested against the data-side point: a type-5 point is replaced by its
        // dataNode, a type-3 or type-4 point by its shapeOwner, and any other point is used as it
        // is.
        if (item.pointType == 5) {
            node = item.dataNode;
        } else if (item.pointType == 3 || item.pointType == 4) {
            node = item.shapeOwner;
        } else {
            node = item;
        }
        // Any function, axis or point type that none of the branches below handles leaves the
        // result false.
        boolean b = false;
        if ("cnt".equals(fn)) {
            if ("ch".equals(axis) && "node".equals(ptType)) {
                List children = node.children;
                int count = (children == null) ? 0 : children.size();
                b = DiagramUtils.compare(count, op, GalleryActions.parseInt(val));
            } else if ("precedSib".equals(axis) && "node".equals(ptType)) {
                DiagramNode2 parent = node.parent;
                List children = parent.children;
                int size = children.size();
                for (int i = 0; i < size; i++) {
                    if (node == children.get(i)) {
                        b = DiagramUtils.compare(i, op, GalleryActions.parseInt(val));
                        break;
                    }
                }
            } else if ("followSib".equals(axis) && "node".equals(ptType)) {
                DiagramNode2 parent = node.parent;
                List children = parent.children;
                int size = children.size();
                for (int i = 0; i < size; i++) {
                    if (node == children.get(i)) {
                        b = DiagramUtils.compare(size - 1 - i, op, GalleryActions.parseInt(val));
                        break;
                    }
                }
            }
        } else if ("var".equals(fn)) {
            // Variables are read from the first presentation child of the root point, not from the
            // point under test.
            DiagramNode2 root = (DiagramNode2) getRootNode().presChildren.get(0);
            b = DiagramUtils.matchesVariable(root, arg, op, val);
        } else if ("pos".equals(fn)) {
            // The position is 1-based, so index 2 gives position 3; if node is not found among its
            // parent's children, the result is false.
            if ("self".equals(axis) && "node".equals(ptType)) {
                int pos = -1;
                DiagramNode2 parent = node.parent;
                List children = parent.children;
                int size = children.size();
                for (int i = 0; i < size; i++) {
                    if (children.get(i) == node) {
                        pos = i + 1;
                        break;
                    }
                }
                if (pos == -1) {
                    b = false;
                } else {
                    b = DiagramUtils.compare(pos, op, GalleryActions.parseInt(val));
                }
            }
        }
        return b;
    }

    public Definition getDefinition() {
        return definition;
    }

    /** A child element of the layout definition by its name, or null. */
    public Element findElement(String name) {
        return definition.element == null ? null : definition.element.element(name);
    }

    /**
     * Returns the first type-1 point in layoutTree order, or null when there is none; node is
     * cleared after each non-match so that reaching the end of the loop returns null.
     */
    public DiagramNode2 getRootNode() {
        DiagramNode2 node = null;
        int size = layoutTree.points.size();
        for (int i = 0; i < size; i++) {
            node = (DiagramNode2) layoutTree.points.get(i);
            if (node.pointType == 1) {
                break;
            }
            node = null;
        }
        return node;
    }

    /**
     * Returns null both when the name is unknown and when the label was stored as null because it
     * had no recognised children.
     */
    public HashMap getSceneStyle(String name) {
        if (sceneStyleLabels == null) return null;
        return sceneStyleLabels.containsKey(name) ?
            (HashMap) sceneStyleLabels.get(name) : null;
    }

    public HashMap getStyle(String name) {
        if (styleLabels == null) return null;
        return styleLabels.containsKey(name) ?
            (HashMap) styleLabels.get(name) : null;
    }

    /**
     * Looks up the sp element for modelId, then takes whatever text element
     * DiagramUtils.findTextElement picks from its txBody, caching only hits. A miss is not cached,
     * so each later call for that id repeats the search.
     */
    public Element getShapeText(String modelId) {
        if (modelId == null) return null;
        if (textCache == null) {
            textCache = new HashMap();
        }
        if (!textCache.containsKey(modelId)) {
            Element sp = shapesById == null ? null : (Element) shapesById.get(modelId);
            if (sp != null) {
                Element txBody = sp.element("txBody");
                if (txBody != null) {
                    Element txPr = DiagramUtils.findTextElement(txBody);
                    if (txPr != null) {
                        textCache.put(modelId, txPr);
                        return txPr;
                    }
                }
            }
        } else {
            return (Element) textCache.get(modelId);
        }
        return null;
    }

    public DiagramData getLayoutTree() {
        return layoutTree;
    }

    /**
     * Disposes the parsed points and the layout node tree, then empties each cache. Stored label
     * elements, the ext lists and scene3d have their content cleared, which also empties those
     * elements inside the parsed style and scene elements. definition, reversed and locked keep
     * their values.
     */
    public void release() {
        if (layoutTree != null) {
            layoutTree.dispose();
        }
        if (rootNode != null) {
            rootNode.release();
            rootNode = null;
        }
        if (categories != null) {
            categories.clear();
            categories = null;
        }
        defaultStyle = null;
        uniqueId = null;
        if (styleLabels != null) {
            Set keys = styleLabels.keySet();
            Iterator it = keys.iterator();
            while (it.hasNext()) {
                HashMap map = (HashMap) styleLabels.get(it.next());
                // labels without recognised children are stored as null
                if (map == null) {
                    continue;
                }
                Set labels = map.keySet();
                Iterator labs = labels.iterator();
                while (labs.hasNext()) {
                    Object o = labs.next();
                    Element lab = (Element) map.get(o);
                    if (lab != null) {
                        lab.clearContent();
                    }
                }
                map.clear();
                labels.clear();
            }
            keys.clear();
            styleLabels.clear();
            styleLabels = null;
        }
        if (sceneStyleLabels != null) {
            Set keys = sceneStyleLabels.keySet();
            Iterator it = keys.iterator();
            while (it.hasNext()) {
                HashMap map = (HashMap) sceneStyleLabels.get(it.next());
                // labels without recognised children are stored as null
                if (map == null) {
                    continue;
                }
                Set labels = map.keySet();
                Iterator labs = labels.iterator();
                while (labs.hasNext()) {
                    Object o = labs.next();
                    Element lab = (Element) map.get(o);
                    if (lab != null) {
                        lab.clearContent();
                    }
                }
                map.clear();
                labels.clear();
            }
            keys.clear();
            sceneStyleLabels.clear();
            sceneStyleLabels = null;
        }
        if (styleExtLst != null) {
            styleExtLst.clearContent();
            styleExtLst = null;
        }
        if (sceneExtLst != null) {
            sceneExtLst.clearContent();
            sceneExtLst = null;
        }
        if (scene3d != null) {
            scene3d.clearContent();
            scene3d = null;
        }
        if (shapesById != null) {
            shapesById.clear();
            shapesById = null;
        }
        if (shapes != null) {
            shapes.clear();
            shapes = null;
        }
        if (textCache != null) {
            textCache.clear();
            textCache = null;
        }
    }
}
