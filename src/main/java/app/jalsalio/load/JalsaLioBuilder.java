/*
 * Builds a JalsaLioShape container and its child nodes from diagram XML, then styles them, lays
 * them out and fills in their text. initialize stores the load context and relations, clones the
 * theme's fill, line and effect style lists and loads a LayoutApplier; build or applyChildren has
 * to come after it. With the wps flag, build creates the container, places the given objects into
 * it through arrangeObjects, runs layout, then applies per-node style and shape properties.
 * Without that flag, diagram type 29 hands the drawing element to DiagramShapeBuilder instead.
 * release disposes the root styles and clears the ID map and the cloned lists.
 */
package app.jalsalio.load;

import app.editor.MainFrame;
import app.editor.UnitConverter;
import app.editor.util.GalleryActions;
import app.model.geometry.path.PathShape;
import app.jalsalio.layout.JalsaLioDefaultLayout;
import app.jalsalio.layout.JalsaLioLayout;
import app.model.shape.JalsaLioNode;
import app.model.shape.JalsaLioShape;
import app.office.io.ShapeInitializer;
import app.office.jalsalio.DiagramPart;
import app.office.jalsalio.LoadContext;
import app.jalsalio.model.DiagramNode2;
import app.jalsalio.model.DiagramShapeBuilder;
import app.office.jalsalio.load.model.DiagramUtil;
import app.office.util.OfficeUtil;
import emo.system.ErrorReporter;
import app.jalsalio.model.JalsaLioUtil;
import app.jalsalio.model.LayoutApplier;

import app.core.attrs.AttributeStore;
import emo.doors.Item;
import emo.interfaces.graphics.ISolidObject;
import emo.system.AppWindow;

import java.awt.Color;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import org.dom4j.Element;

public class JalsaLioBuilder{

    /**
     * Sheet passed to every JalsaLioNode and JalsaLioShape this builder creates; release sets it
     * to null.
     */
    public Item sheet;
    /**
     * Load context set by initialize; initShape, the fill and effect readers and the text readers
     * all read through it.
     */
    public LoadContext context;
    
    /**
     * Selects branches in build, buildShapes, applyTransform, applyElementText and
     * registerElement; only the values 27, 28 and 29 are tested in this class.
     */
    public int diagramType;
    
    /**
     * Container built by createJalsaLio; left null when initialize fails and cleared by release.
     */
    public JalsaLioShape jalsaLio;
    /**
     * Root style part handed to the fill and text readers; release disposes it, so the builder
     * owns whatever part is stored here.
     */
    public DiagramPart rootStyles;
    /**
     * IDs returned by arrangeObjects during the last build; how their positions map to the input
     * objects depends on the layout type.
     */
    public int[] objectIds;
    public Element dataNode;
    /**
     * Maps a child object to its XML element; registerElement passes that element on for diagram
     * types 28 and 29, and applyElementText reads text from it for type 27.
     */
    public HashMap xmlNodes;
    /**
     * Maps a child object to its DiagramNode2 record; build and createJalsaLio read style and spPr
     * elements from it, and several arrangeObjects cases read presName from it for each object, so
     * those objects need an entry.
     */
    public HashMap shapeInfos;
    
    /**
     * ID-to-object lookup filled by arrangeObjects, which creates it if it is still null.
     */
    public HashMap objectsById;
    /**
     * Layout type that build hands to createJalsaLio; it stays -1 unless something sets it before
     * build.
     */
    public int layoutType = -1;
    /**
     * Relations part from initialize, passed to DiagramShapeBuilder when build takes the type 29
     * branch.
     */
    public DiagramPart relations;
    public HashMap extraMap;
    /**
     * Receives element and text-loaded entries keyed by column number when the diagram type is 29.
     */
    public DrawingHolder holder;

    /**
     * Cloned theme style lists used by build and createJalsaLio when applying style elements;
     * buildShapes clones its own separate set instead.
     */
    private Vector fillList;
    private Vector lineList;
    private Vector effectList;
    /**
     * Offset pair used only when build takes the type 29 branch and the array has exactly two
     * entries.
     */
    private float[] adjustValues;
    private DiagramModel modelHelper;
    private StyleProvider styleProvider;
    
    /**
     * Created in initialize with a reference back to this builder; it supplies direction, group
     * and line properties, shape lists and the drawing element. build, createJalsaLio and isReady
     * dereference it without a null check.
     */
    private LayoutApplier layoutInfo;

    /**
     * Only stores the sheet and diagram type; initialize must run before any shape is created,
     * because initShape reads the load context.
     */
    public JalsaLioBuilder(Item aSheet, int dtype){
        sheet = aSheet;
        diagramType = dtype;
    }

    public void setHolder(DrawingHolder aHolder){
        holder = aHolder;
    }

    public void setAdjustValues(float[] aValues) {
        adjustValues = aValues;
    }
    
    public void setStyleProvider(StyleProvider aStyleProvider) {
        styleProvider = aStyleProvider;
    }
    
    public void setExtraMap(HashMap aMap) {
        extraMap = aMap;
    }
    
    public void setModelHelper(DiagramModel aHelper) {
        modelHelper = aHelper;
    }
    
    /**
     * Returns at once when isJalsaLioCan is false; otherwise fills in missing leader links, then
     * relays out the object, cast to JalsaLioShape, with the window found for it.
     */
    public static void refreshJalsaLio(ISolidObject obj){
        if (!obj.isJalsaLioCan()) {
            return;
        }

        //先将Leader全部连接
        linkLeaders(obj);

        // The layouting flag is raised only around the relayout, and the finally block lowers it
        // even if layout throws, so it cannot stay set after a failure.
        JalsaLioDefaultLayout.setLayouting(true);
        try {
            AppWindow window = AppWindow.getInstance(obj);
            JalsaLioLayout.relayoutNodesWithMenu((JalsaLioShape)obj, window);
        }
        finally {
            JalsaLioDefaultLayout.setLayouting(false);
        }
    }

    /**
     * Gives each employee and assist child whose leader is -1 the parent's column number as its
     * leader; children that already have a leader keep it. Nothing changes when the column number
     * is 0 or less. For example, a parent at column 5 with employees whose leaders are -1 and 3
     * ends with leaders 5 and 3.
     */
    public static void linkLeaders(ISolidObject obj){
        int nodeId = obj.getColumnNumber();
        if (nodeId > 0) {
            ISolidObject employees[] = obj.getEmployeeObjects();
            ISolidObject assists[] = obj.getAssistObjects();
    
            if (employees != null) {
                for (ISolidObject child : employees) {
                    if (child.getLeader() == -1) {
                        child.setLeader(nodeId);
                    }
                }
            }
    
            if (assists != null) {
                for (ISolidObject child : assists) {
                    if (child.getLeader() == -1) {
                        child.setLeader(nodeId);
                    }
                }
            }
    
        }
    }

    /**
     * Theme style lists are cloned so that release() clears only these copies. Vector.clone is
     * shallow, so the style entries themselves are shared with the theme. On any exception the
     * failure is logged and jalsaLio is left null.
     */
    public void initialize(Element dataNode, DiagramPart relations, LoadContext context) {
        try {
            this.context = context;
            this.relations = relations;
            this.dataNode = dataNode;

            // Without a theme the three lists keep their current values, null on a fresh builder,
            // and later style calls receive those null lists.
            if (context.theme != null) {
                this.fillList = context.theme.getFillStyles() == null ? null : (Vector)context.theme.getFillStyles().clone();
                this.lineList = context.theme.getLineStyles() == null ? null : (Vector)context.theme.getLineStyles().clone();
                this.effectList = context.theme.getEffectStyles() == null ? null : (Vector)context.theme.getEffectStyles().clone();
            }

            // Created after context, relations and dataNode are assigned, so the applier can read
            // them through the builder reference it is given.
            this.layoutInfo = new LayoutApplier(this);
            this.layoutInfo.load();
        }
        catch (Exception e) {
            this.jalsaLio = null;
            ErrorReporter.report(e);
        }
    }

    /**
     * With wps true, creates and lays out the container from obs, then styles each node. With wps
     * false, only diagram type 29 does anything, loading the drawing element as separate shapes
     * into the holder. Every other type with wps false returns without changes.
     */
    public void build(ArrayList obs, boolean wps, String fileId) throws CloneNotSupportedException {
        if (wps) {
            createJalsaLio(this.layoutType, obs);

            // Runs after createJalsaLio has applied the style of each node's first other child.
            // The node's own styleElement comes next, then the spPr of that first child, then the
            // node's own spPr, so the node's own values are written last.
            if (obs != null) {
                int size = obs.size();
                for (int i = 0; i < size; i++) {
                    ISolidObject node = (ISolidObject)obs.get(i);
                    // Objects without a shapeInfos entry get no style and no shape properties.
                    DiagramNode2 ni = (DiagramNode2)shapeInfos.get(node);
                    if (ni != null) {
                        if (ni.styleElement != null) {
                            ShapeLoader.applyStyle(this.context, (JalsaLioNode)node, ni.styleElement, fillList, lineList, effectList);
                        }

                        List oc = ni.otherChildren;
                        if (oc != null && oc.size() > 0) {
                            DiagramNode2 fst = (DiagramNode2)oc.get(0);
                            applyShapeEffects(fst.spPr, (JalsaLioNode)node);
                        }

                        applyShapeEffects(ni.spPr, (JalsaLioNode)node);
                    }
                }
            }

            // Group fill and effects go onto the container only when the group properties element
            // has at least one child.
            if (this.layoutInfo.getGroupProperties() != null && this.layoutInfo.getGroupProperties().elements().size() > 0) {
                applyGroupStyles(this.layoutInfo.getGroupProperties(), this.rootStyles, this.jalsaLio);
            }

            //Diagram 模型ln属性加载
            if (layoutInfo.getLineProperties() != null && layoutInfo.getLineProperties().elements().size() > 0) {
                // Only children named ln are applied, each one to the whole container through the
                // same applyLine call that nodes use for their own lines.
                Element lns = layoutInfo.getLineProperties();
                Iterator iter = lns.elements().iterator();
                while (iter.hasNext()) {
                    Element node = (Element)iter.next();
                    if (node == null) {
                        continue;
                    }
                    if ("ln".equals(node.getName())) {
                        ShapeLoader.applyLine(node, this.jalsaLio, this.context, null, -1);
                    }
                }
            }
        }
        else if (this.diagramType == 29) {
            // This branch loads shapes through DiagramShapeBuilder into the holder and never
            // touches jalsaLio.
            DiagramShapeBuilder helper = new DiagramShapeBuilder();
            helper.loadDrawing(this.layoutInfo.getDrawingElement(), this.context.reader, this.relations, holder, fileId, this.diagramType);

            // The first and second entries are passed as the two offset arguments, and only when
            // there are exactly two.
            if (this.adjustValues != null && this.adjustValues.length == 2) {
                helper.offsetShapes(adjustValues[0], adjustValues[1]);
            }

            // The helper's shape list is cleared once the drawing has been loaded and offset.
            helper.clearShapes();
        }
    }

    /**
     * Creates nodes from the layout's shape elements inside the given container. A null container,
     * or a missing or empty shape list, returns quietly. Exceptions are reported rather than
     * thrown, so some nodes may already have been added when one occurs.
     */
    public void applyChildren(JalsaLioShape jalsaLio, LoadContext loadContext) {
        if (jalsaLio == null) {
            return;
        }

        try {
            List elems = this.layoutInfo.getShapeList();
            if (elems == null || elems.size() == 0) {
                return;
            }

            this.buildShapes(elems, jalsaLio, loadContext);
        }
        catch (Exception e) {
            ErrorReporter.report(e);
        }
    }

    /**
     * For each shape element with spPr, makes a node from preset or custom geometry and positions
     * it. It may add a separate text node from txXfrm, then styles the nodes and routes the text
     * according to the diagram type. Elements without spPr, or whose spPr has neither prstGeom nor
     * custGeom, are skipped.
     */
    private void buildShapes(List elems, JalsaLioShape jalsaLio, LoadContext loadContext) throws CloneNotSupportedException {
        Vector fillList = null;
        Vector lineList = null;
        Vector effectList = null;

        // These lists are local clones taken from the given load context; they are separate from
        // the fields that release clears.
        if (loadContext.theme != null) {
            fillList = loadContext.theme.getFillStyles() == null ? null : (Vector)loadContext.theme.getFillStyles().clone();
            lineList = loadContext.theme.getLineStyles() == null ? null : (Vector)loadContext.theme.getLineStyles().clone();
            effectList = loadContext.theme.getEffectStyles() == null ? null : (Vector)loadContext.theme.getEffectStyles().clone();
        }

        int size = elems.size();
        for (int i = 0; i < size; i++) {
            Element elem = (Element)elems.get(i);
            Element spPr = elem.element("spPr");
            if (spPr != null) {
                Element avLst = null;
                JalsaLioNode node = null;
                Element prstGeom = spPr.element("prstGeom");
                if (prstGeom != null) {
                    int type = JalsaLioUtil.getPresetType(prstGeom.attributeValue("prst"));
                    // An unknown preset name, reported as -1, falls back to shape type 1.
                    if (type == -1) {
                        type = 1;
                    }

                    node = new JalsaLioNode(this.sheet, 1, type, null, null);
                    // avLst is kept only for preset geometry; applyTransform applies it once the
                    // raw extent has been read.
                    avLst = prstGeom.element("avLst");
                }

                boolean enableText = true;

                if (node == null) {
                    Element custGeom = spPr.element("custGeom");
                    if (custGeom != null) {
                        // Custom geometry uses type 0, with paths read from pathLst, and turns off
                        // the separate text node even when txXfrm is present.
                        enableText = false;
                        node = new JalsaLioNode(this.sheet, 1, 0, null, null);
                        PathShape path = (PathShape)node.getShapeByPointer();
                        path.setISheet(this.sheet);

                        Element pathLst = custGeom.element("pathLst");
                        if (pathLst != null) {
                            ShapeLoader.loadPaths(pathLst, path);
                        }

                        // updatePath runs even when pathLst is absent and no paths were loaded.
                        path.updatePath(0);
                    }
                }

                if (node != null) {
                    this.initShape(node);

                    Element xfrm = spPr.element("xfrm");
                    // Without xfrm, no position, flip or rotation is set on the node here.
                    if (xfrm != null) {
                        this.applyTransform(node, xfrm, avLst, jalsaLio, null);
                    }

                    JalsaLioNode textNode = null;

                    // The text node is a type 1 shape placed by txXfrm with the shape node as its
                    // parent, so applyTransform inverts its flips against the parent's flips and
                    // adds the parent's rotation.
                    Element dataXfrm = elem.element("txXfrm");
                    if (enableText && dataXfrm != null) {
                        textNode = new JalsaLioNode(this.sheet, 1, 1, null, null);
                        this.initShape(textNode);
                        this.applyTransform(textNode, dataXfrm, null, jalsaLio, node);
                    }

                    // Each node gets its column number as object ID right after being added to the
                    // container. The text node is added after its shape.
                    jalsaLio.addObject(node);
                    node.setObjectID(node.getColumnNumber());
                    if (textNode != null) {
                        jalsaLio.addObject(textNode);
                        textNode.setObjectID(textNode.getColumnNumber());
                    }

                    // Both nodes get the same style element, but only the text node goes through
                    // DiagramUtil.setupShape afterwards.
                    ShapeLoader.applyStyle(loadContext, node, elem.element("style"), fillList, lineList, effectList);
                    if (textNode != null) {
                        ShapeLoader.applyStyle(loadContext, textNode, elem.element("style"), fillList, lineList, effectList);

                        DiagramUtil.setupShape(textNode);
                    }

                    // Explicit spPr fill, line and effects come after the style element, so on the
                    // shape node they are written last; the text node gets none of them.
                    this.applyShapeEffects(spPr, node);

                    Element txBody = elem.element("txBody");
                    if (txBody != null) {
                        // Type 28 with a model helper defers the text: the element looked up by
                        // modelId is recorded against the text node if there is one, otherwise
                        // against the shape node. Type 27 reads txBody at once into the same
                        // choice of node. Other types read no text but still load body properties
                        // below.
                        if (this.diagramType == 28 && this.modelHelper != null) {
                            String modelId = elem.attributeValue("modelId");
                            if (textNode != null) {
                                this.modelHelper.textElements.put(textNode, this.layoutInfo.lookupElement(modelId));
                            }
                            else {
                                this.modelHelper.textElements.put(node, this.layoutInfo.lookupElement(modelId));
                            }
                        }
                        else if (this.diagramType == 27 && loadContext != null) {
                            if (textNode != null) {
                                loadContext.getTextReader().readText(textNode, txBody, null, this.rootStyles, false, null, false, -1);
                            }
                            else {
                                loadContext.getTextReader().readText(node, txBody, null, this.rootStyles, false, null, false, -1);
                            }
                        }

                        // bodyPr settings go to the node that holds the text, which is the text
                        // node when one exists.
                        Element bodyPr = txBody.element("bodyPr");
                        if (bodyPr != null) {
                            if (textNode != null) {
                                textNode.setTextAttLib(ShapeLoader.loadBodyProperties(textNode, bodyPr, false, this.diagramType));
                            }
                            else {
                                node.setTextAttLib(ShapeLoader.loadBodyProperties(node, bodyPr, false, this.diagramType));
                            }
                        }
                    }
                }
            }
        }

        // Group properties are applied to the container after every element has been processed,
        // even when none of them produced a node.
        if (this.layoutInfo.getGroupProperties() != null) {
            this.applyGroupStyles(this.layoutInfo.getGroupProperties(), this.rootStyles, jalsaLio);
        }
    }

    /**
     * Walks the children of spPr once, handling fill elements, ln and effectLst; any other child,
     * such as xfrm or prstGeom, is ignored. A null spPr does nothing.
     */
    private void applyShapeEffects(Element spPr, JalsaLioNode shape) {
        if (spPr == null) {
            return;
        }

        List spProps = spPr.elements();
        Iterator iter = spProps.iterator();
        while (iter.hasNext()) {
            Element aProp = (Element)iter.next();
            if (aProp == null) {
                continue;
            }

            String name = aProp.getName();
            if (DiagramUtil.isFillName(name)) {
                // The property reader gets the first try at the fill. When it returns false,
                // ShapeLoader.loadFill builds an entry from the shared attribute store and the
                // node's fill row, and the returned index replaces the node's fill lib.
                if (!this.context.getShapePropertyReader().readFill(aProp, shape, this.rootStyles, 0)) {
                    int fillLib = shape.getFillAttLib();
                    fillLib = ShapeLoader.loadFill(shape.getShareAttLib(), shape.getFillAttRow(), fillLib, this.context, aProp, this.rootStyles, null, null, -1);
                    shape.setFillAttLib(fillLib);
                }
            }
            else if ("ln".equals(name)) {
                // A line with prstDash first gets a black solid colour written to the line lib,
                // and only then does applyLine read the full element.
                if (aProp.element("prstDash") != null) {
                    int lineLib = MainFrame.setSolidColor(shape.getShareAttLib(), shape.getFillAttRow(), shape.getLineOtherLib(), new Color(0, 0, 0));
                    shape.setLineOtherLib(lineLib);
                }

                ShapeLoader.applyLine(aProp, shape, this.context, null, -1);
            }
            else if ("effectLst".equals(name)) {
                this.context.getShapePropertyReader().readEffects(shape, aProp);
            }
        }
    }

    /**
     * Fill elements are chained: each loadFill call receives the index returned by the previous
     * one, and only the final index is stored on the container at the end. For example, with
     * children solidFill then effectLst, the fill is loaded once and the effects go to
     * readEffects. Uses this.context, so initialize must have run.
     */
    private void applyGroupStyles(Element grpSp, DiagramPart rootStyles, JalsaLioShape jalsaLio) {
        AttributeStore shareAttLib = jalsaLio.getShareAttLib();
        int fillAttRow = jalsaLio.getFillAttRow();
        int fillAttLib = jalsaLio.getFillAttLib();

        List properties = grpSp.elements();
        int size = properties.size();
        for (int i = 0; i < size; i++) {
            Element property = (Element)properties.get(i);
            if (property != null && DiagramUtil.isFillName(property.getName())) {
                fillAttLib = ShapeLoader.loadFill(shareAttLib, fillAttRow, fillAttLib, this.context, property, rootStyles, null, null, -1);
            }
            else if (property != null && property.getName().equals("effectLst")) {
                context.getShapePropertyReader().readEffects(jalsaLio, property);
            }
        }

        jalsaLio.setFillAttLib(fillAttLib);
    }

    /**
     * Reads flips, rotation, offset and extent from an xfrm element and sets them on the node.
     * With a parent, each flip is inverted when the parent has that flip, and the parent's
     * rotation is added.
     */
    private void applyTransform(JalsaLioNode node, Element xfrm, Element avLst, JalsaLioShape jalsaLio, JalsaLioNode parent) {
        boolean flipH = false;
        boolean flipV = false;

        String tmp = xfrm.attributeValue("flipH");
        // A flip counts when the attribute parses as 1 or equals true, so both spellings are
        // accepted.
        flipH = (GalleryActions.parseInt(tmp, 0) == 1 || "true".equals(tmp)) ? true : false;

        tmp = xfrm.attributeValue("flipV");
        flipV = (GalleryActions.parseInt(tmp, 0) == 1 || "true".equals(tmp)) ? true : false;

        tmp = xfrm.attributeValue("rot");
        // rot stays in raw 60000ths of a degree until the flip mirroring below has been done.
        float angle = GalleryActions.parseInt(tmp, 0);

        if (parent != null) {
            // Example: a parent flipped horizontally and a child with no flipH gives true; when
            // both are flipped horizontally the result is false.
            flipH = parent.isHorizontalFlip() ? !flipH : flipH;
            flipV = parent.isVerticalFlip() ? !flipV : flipV;
            // 单向翻转时旋转方向相反
            if (flipH == true ^ flipV == true) {
                // DrawingML angles are in 60000ths of a degree, so 21600000 is a full turn. With
                // exactly one flip the rotation runs the other way, so the angle is mirrored. For
                // example, rot 5400000 (90°) with only flipH becomes 16200000, which is 270°. The
                // == operators bind tighter than ^, so this reads (flipH) XOR (flipV).
                angle = 21600000 - angle;
            }
            // Example: a child rot of 1800000 with no net single flip becomes 30 degrees, and a
            // parent rotation of 45 makes it 75.
            angle = angle / 60000f + parent.getRotateAngle();
        }
        else {
            // Without a parent the same mirroring applies, and the angle is converted with nothing
            // added.
            if (flipH == true ^ flipV == true) {
                angle = 21600000 - angle;
            }
            angle = angle / 60000f;
        }

        node.setHorizontalFlip(flipH);
        node.setVerticalFlip(flipV);
        node.setRotateAngle(angle);

        float x = 0.0F;
        float y = 0.0F;
        float extx = 0.0F;
        float exty = 0.0F;

        Element offt = xfrm.element("off");
        if (offt != null) {
            // Offsets and extents arrive in EMUs; dividing by 12700 gives points, which are then
            // scaled by UnitConverter.pixelRate. For example, x 1270000 is 100 points times
            // pixelRate.
            x = GalleryActions.parseInt(offt.attributeValue("x"), 0) * UnitConverter.pixelRate / 12700.0F;
            y = GalleryActions.parseInt(offt.attributeValue("y"), 0) * UnitConverter.pixelRate / 12700.0F;
        }

        Element ext = xfrm.element("ext");
        if (ext != null) {
            int cx = GalleryActions.parseInt(ext.attributeValue("cx"), 0);
            extx = cx * UnitConverter.pixelRate / 12700.0F;
            int cy = GalleryActions.parseInt(ext.attributeValue("cy"), 0);
            exty = cy * UnitConverter.pixelRate / 12700.0F;

            // Adjustments get the raw EMU cx and cy, not the converted extents, and are applied
            // only when both avLst and ext are present.
            if (avLst != null) {
                ShapeLoader.applyAdjustments(node, avLst, cx, cy);
            }
        }

        // For type 27 the coordinates are offsets from the JalsaLio container's position. Other
        // types take them as absolute.
        if (this.diagramType == 27) {
            // Example: a container at (10, 20) with a child offset of (5, 5) and extent (30, 40)
            // places the child from (15, 25) to (45, 65).
            float bx = jalsaLio.getX();
            float by = jalsaLio.getY();
            node.setStartEnd(bx + x, by + y, bx + x + extx, by + y + exty, true);
        }
        else {
            node.setStartEnd(x, y, x + extx, y + exty, true);
        }
    }

    /**
     * For type 27 only, reads text into each child from its xmlNodes element. The container
     * itself, children without an element, and a missing context are all skipped. It runs last in
     * createJalsaLio, after layout and styling.
     */
    private void applyElementText() throws CloneNotSupportedException {
        if (this.diagramType != 27) {
            return;
        }

        if (this.context == null) {
            return;
        }

        ISolidObject objs[] = this.jalsaLio.getObjects();
        if (objs != null && objs.length > 0) {
            for (ISolidObject obj : objs) {
                if (obj == this.jalsaLio) {
                    continue;
                }

                Element xmlNode = null;
                if (this.xmlNodes != null) {
                    xmlNode = (Element)this.xmlNodes.get(obj);
                }

                if (xmlNode != null) {
                    this.context.getTextReader().readText(obj, xmlNode, null, this.rootStyles, false, null, false, -1);
                }
            }
        }
    }

    /**
     * Passes an object's XML element on for later text loading. Type 29 with a holder records the
     * element and a not-yet-loaded flag under the column number. Type 28 with a model helper
     * records it against the node, which must then be a JalsaLioNode. Objects without an element,
     * and all other types, are left alone.
     */
    private void registerElement(ISolidObject node) {
        Element element = null;
        if (xmlNodes != null) {
            element = (Element)xmlNodes.get(node);
        }

        if (element != null) {
            if (diagramType == 29 && holder != null) {
                holder.elementsById.put(node.getColumnNumber(), element);
                holder.textLoaded.put(node.getColumnNumber(), Boolean.FALSE);
            }
            else if (diagramType == 28 && modelHelper != null) {
                this.modelHelper.textElements.put((JalsaLioNode)node, element);
            }
        }
    }

    /**
     * Adds the objects to the container in an order chosen by the layout type and returns their
     * IDs. Outside the five types that build their own array, slot i holds the ID of objs[i]
     * whatever the insertion order, and branches that check for null leave Integer.MIN_VALUE in a
     * null object's slot. Each added object also gets its column number as object ID, an
     * objectsById entry and a registerElement call. Null or empty input returns null and adds
     * nothing.
     */
    private int[] arrangeObjects(int type, ArrayList obs) {
        if (obs == null || obs.size() == 0) {
            return null;
        }

        int[] nodeIds = null;
        ISolidObject[] objs = (ISolidObject[])obs.toArray(new ISolidObject[0]);

        // 这些类型的节点ID数组在各自分支中创建
        if (type == 134 || type == 110 || type == 35 || type == 42 || type == 130) {
        }
        else {
            // For every other type the array matches the input length, which the cases below use
            // as their loop bound.
            nodeIds = new int[objs.length];
        }

        if (objectsById == null) {
            objectsById = new HashMap();
        }

        int size = objs.length;
        // Each non-null object has smart hide adjustment switched on before it is placed, whatever
        // the type.
        for (int i = 0; i < size; i++) {
            if (objs[i] != null) {
                objs[i].setSmartHideAdj(true);
            }
        }

        switch (type) {
            // Objects are added in pairs with the odd index first, so four objects go in as 1, 0,
            // 3, 2. An odd count adds nothing and returns the array with its default zeros.
            case 6: {
                if (nodeIds.length % 2 == 0) {
                    for (int i = 0; i < nodeIds.length; i += 2) {
                        jalsaLio.addObject(objs[i + 1]);
                        nodeIds[i + 1] = objs[i + 1].getColumnNumber();
                        objectsById.put(nodeIds[i + 1], objs[i + 1]);
                        objs[i + 1].setObjectID(nodeIds[i + 1]);
                        registerElement(objs[i + 1]);

                        jalsaLio.addObject(objs[i]);
                        nodeIds[i] = objs[i].getColumnNumber();
                        objectsById.put(nodeIds[i], objs[i]);
                        objs[i].setObjectID(nodeIds[i]);
                        registerElement(objs[i]);
                    }
                }

                break;
            }
            // Objects at indexes that are not multiples of 3 go in first, then those at 0, 3, 6
            // and so on, each ID still stored at its original index. Six objects are added as 1,
            // 2, 4, 5, 0, 3.
            case 9: {
                ArrayList ls = new ArrayList();
                ArrayList idv = new ArrayList();
                size = objs.length;
                for (int i = 0; i < size; i++) {
                    if (objs[i] == null) {
                        nodeIds[i] = Integer.MIN_VALUE;
                    }
                    else if (i % 3 == 0) {
                        ls.add(objs[i]);
                        idv.add(Integer.valueOf(i));
                    }
                    else {
                        jalsaLio.addObject(objs[i]);
                        nodeIds[i] = objs[i].getColumnNumber();
                        objectsById.put(nodeIds[i], objs[i]);
                        objs[i].setObjectID(nodeIds[i]);

                        registerElement(objs[i]);
                    }
                }

                size = ls.size();
                for (int i = 0; i < size; i++) {
                    ISolidObject obj = (ISolidObject)ls.get(i);
                    jalsaLio.addObject(obj);

                    int j = ((Integer)idv.get(i)).intValue();
                    nodeIds[j] = obj.getColumnNumber();
                    objectsById.put(nodeIds[j], obj);
                    obj.setObjectID(nodeIds[j]);

                    registerElement(obj);
                }

                break;
            }
            case 14: {
                ArrayList ls = new ArrayList();
                ArrayList idv = new ArrayList();
                size = objs.length;
                for (int i = 0; i < size; i++) {
                    if (objs[i] == null) {
                        nodeIds[i] = Integer.MIN_VALUE;
                    }
                    else if ("simulatedConn".equals(((DiagramNode2)shapeInfos.get(objs[i])).presName)) {
                        ls.add(objs[i]);
                        idv.add(Integer.valueOf(i));
                    }
                    else {
                        jalsaLio.addObject(objs[i]);
                        nodeIds[i] = objs[i].getColumnNumber();
                        objectsById.put(nodeIds[i], objs[i]);
                        objs[i].setObjectID(nodeIds[i]);

                        registerElement(objs[i]);
                    }
                }

                size = ls.size();
                for (int i = 0; i < size; i++) {
                    ISolidObject obj = (ISolidObject)ls.get(i);
                    jalsaLio.addObject(obj);

                    int j = ((Integer)idv.get(i)).intValue();
                    nodeIds[j] = obj.getColumnNumber();
                    objectsById.put(nodeIds[j], obj);
                    obj.setObjectID(nodeIds[j]);

                    registerElement(obj);
                }

                break;
            }
            case 16: {
                // The first object goes in alone, then the rest in pairs with the later one first:
                // five objects are added as 0, 2, 1, 4, 3, and four as 0, 2, 1, 3.
                ISolidObject first = objs[0];
                jalsaLio.addObject(first);
                nodeIds[0] = first.getColumnNumber();
                objectsById.put(nodeIds[0], first);
                first.setObjectID(nodeIds[0]);
                registerElement(first);

                size = objs.length;
                for (int i = 1; i < size; i += 2) {
                    if (i + 1 < size) {
                        jalsaLio.addObject(objs[i + 1]);
                        nodeIds[i + 1] = objs[i + 1].getColumnNumber();
                        objectsById.put(nodeIds[i + 1], objs[i + 1]);
                        objs[i + 1].setObjectID(nodeIds[i + 1]);
                        registerElement(objs[i + 1]);
                    }

                    jalsaLio.addObject(objs[i]);
                    nodeIds[i] = objs[i].getColumnNumber();
                    objectsById.put(nodeIds[i], objs[i]);
                    objs[i].setObjectID(nodeIds[i]);
                    registerElement(objs[i]);
                }

                break;
            }
            case 17:
            case 83:
            case 87:
            case 108: {
                // Indexes 1 onward are added first and index 0 last; index 0 has no null check, so
                // objs[0] must be present.
                int len = objs.length;

                for (int i = 1; i < len; i++) {
                    if (objs[i] == null) {
                        nodeIds[i] = Integer.MIN_VALUE;
                    }
                    else {
                        jalsaLio.addObject(objs[i]);
                        nodeIds[i] = objs[i].getColumnNumber();
                        objectsById.put(nodeIds[i], objs[i]);
                        objs[i].setObjectID(nodeIds[i]);

                        registerElement(objs[i]);
                    }
                }

                jalsaLio.addObject(objs[0]);
                nodeIds[0] = objs[0].getColumnNumber();
                objectsById.put(nodeIds[0], objs[0]);
                objs[0].setObjectID(nodeIds[0]);

                registerElement(objs[0]);

                break;
            }
            case 21:
            case 28:
            case 61: {
                // Odd indexes are added first, then even ones, so five objects go in as 1, 3, 0,
                // 2, 4.
                ArrayList ls = new ArrayList();
                ArrayList idv = new ArrayList();
                size = objs.length;
                for (int i = 0; i < size; i++) {
                    if (objs[i] == null) {
                        nodeIds[i] = Integer.MIN_VALUE;
                    }
                    else if (i % 2 == 0) {
                        ls.add(objs[i]);
                        idv.add(Integer.valueOf(i));
                    }
                    else {
                        jalsaLio.addObject(objs[i]);
                        nodeIds[i] = objs[i].getColumnNumber();
                        objectsById.put(nodeIds[i], objs[i]);
                        objs[i].setObjectID(nodeIds[i]);

                        registerElement(objs[i]);
                    }
                }

                size = ls.size();
                for (int i = 0; i < size; i++) {
                    ISolidObject obj = (ISolidObject)ls.get(i);
                    jalsaLio.addObject(obj);

                    int j = ((Integer)idv.get(i)).intValue();
                    nodeIds[j] = obj.getColumnNumber();
                    objectsById.put(nodeIds[j], obj);
                    obj.setObjectID(nodeIds[j]);

                    registerElement(obj);
                }

                break;
            }
            case 23: {
                // When the next slot exists and is non-null, that next object is added before the
                // current one and both are consumed. Otherwise the current one goes in alone. Five
                // objects are added as 1, 0, 3, 2, 4.
                size = nodeIds.length;
                for (int i = 0; i < size; i++) {
                    if (objs[i] == null) {
                        nodeIds[i] = Integer.MIN_VALUE;
                    }
                    else if (i != size - 1 && objs[i + 1] != null) {
                        jalsaLio.addObject(objs[i + 1]);
                        nodeIds[i + 1] = objs[i + 1].getColumnNumber();
                        objectsById.put(nodeIds[i + 1], objs[i + 1]);
                        objs[i + 1].setObjectID(nodeIds[i + 1]);
                        registerElement(objs[i + 1]);

                        jalsaLio.addObject(objs[i]);
                        nodeIds[i] = objs[i].getColumnNumber();
                        objectsById.put(nodeIds[i], objs[i]);
                        objs[i].setObjectID(nodeIds[i]);
                        registerElement(objs[i]);

                        i++;
                    }
                    else {
                        jalsaLio.addObject(objs[i]);
                        nodeIds[i] = objs[i].getColumnNumber();
                        objectsById.put(nodeIds[i], objs[i]);
                        objs[i].setObjectID(nodeIds[i]);

                        registerElement(objs[i]);
                    }
                }

                break;
            }
            case 35: {
                // With more than one object, each is added in input order, and a type 3 node is
                // inserted after certain txLvl entries other than txLvl1. nodeIds is then rebuilt
                // in insertion order with the extras included, so it can be longer than the input.
                // With a single object nothing is added and null is returned.
                if (objs.length > 1) {
                    ArrayList ids = new ArrayList();
                    size = objs.length;
                    for (int i = 0; i < size; i++) {
                        jalsaLio.addObject(objs[i]);
                        int id = objs[i].getColumnNumber();
                        ids.add(Integer.valueOf(id));
                        objectsById.put(id, objs[i]);
                        objs[i].setObjectID(id);

                        registerElement(objs[i]);

                        String presName = ((DiagramNode2)shapeInfos.get(objs[i])).presName;
                        if (!presName.equals("txLvl1") && presName.startsWith("txLvl")) {
                            // 后面紧跟圆形时不再补充节点
                            if (i + 1 < size && ((DiagramNode2)shapeInfos.get(objs[i + 1])).presName.startsWith("smCircle")) {
                                continue;
                            }

                            JalsaLioNode extraNode = new JalsaLioNode(this.sheet, 1, 3, null, null);
                            jalsaLio.addObject(extraNode);

                            int extraId = extraNode.getColumnNumber();
                            ids.add(Integer.valueOf(extraId));
                            objectsById.put(extraId, extraNode);
                            extraNode.setObjectID(extraId);

                            registerElement(extraNode);
                        }
                    }

                    size = ids.size();
                    nodeIds = new int[size];
                    for (int i = 0; i < size; i++) {
                        nodeIds[i] = ((Integer)ids.get(i)).intValue();
                    }
                }

                break;
            }
            case 42: {
                // The array gets one slot more than the input. Whole groups of three are added as
                // first, third, second. After them come the second-to-last object, a new type 741
                // node stored in the extra last slot, and the last object. For five objects the
                // order is 0, 2, 1, 3, new, 4, with the new node's ID at index 5.
                size = objs.length;
                nodeIds = new int[size + 1];
                if (size > 2) {
                    int end = size / 3 * 3;
                    for (int i = 0; i < end; i += 3) {
                        jalsaLio.addObject(objs[i]);
                        nodeIds[i] = objs[i].getColumnNumber();
                        objectsById.put(nodeIds[i], objs[i]);
                        objs[i].setObjectID(nodeIds[i]);
                        registerElement(objs[i]);

                        jalsaLio.addObject(objs[i + 2]);
                        nodeIds[i + 2] = objs[i + 2].getColumnNumber();
                        objectsById.put(nodeIds[i + 2], objs[i + 2]);
                        objs[i + 2].setObjectID(nodeIds[i + 2]);
                        registerElement(objs[i + 2]);

                        jalsaLio.addObject(objs[i + 1]);
                        nodeIds[i + 1] = objs[i + 1].getColumnNumber();
                        objectsById.put(nodeIds[i + 1], objs[i + 1]);
                        objs[i + 1].setObjectID(nodeIds[i + 1]);
                        registerElement(objs[i + 1]);
                    }
                }

                ISolidObject prev = objs[size - 2];
                jalsaLio.addObject(prev);
                nodeIds[size - 2] = prev.getColumnNumber();
                objectsById.put(nodeIds[size - 2], prev);
                prev.setObjectID(nodeIds[size - 2]);
                registerElement(prev);

                JalsaLioNode node = new JalsaLioNode(this.sheet, 1, 741, null, null);
                jalsaLio.addObject(node);
                nodeIds[size] = node.getColumnNumber();
                objectsById.put(nodeIds[size], node);
                node.setObjectID(nodeIds[size]);
                registerElement(node);

                ISolidObject last = objs[size - 1];
                jalsaLio.addObject(last);
                nodeIds[size - 1] = last.getColumnNumber();
                objectsById.put(nodeIds[size - 1], last);
                last.setObjectID(nodeIds[size - 1]);
                registerElement(last);

                break;
            }
            case 45: {
                // The last object goes in first, then all the others in input order.
                if (nodeIds.length > 0) {
                    ISolidObject prev = objs[nodeIds.length - 1];
                    jalsaLio.addObject(prev);
                    nodeIds[nodeIds.length - 1] = prev.getColumnNumber();
                    objectsById.put(nodeIds[nodeIds.length - 1], prev);
                    prev.setObjectID(nodeIds[nodeIds.length - 1]);
                    registerElement(prev);

                    for (int i = 0; i < nodeIds.length - 1; i++) {
                        if (objs[i] == null) {
                            nodeIds[i] = Integer.MIN_VALUE;
                        }
                        else {
                            jalsaLio.addObject(objs[i]);
                            nodeIds[i] = objs[i].getColumnNumber();
                            objectsById.put(nodeIds[i], objs[i]);
                            objs[i].setObjectID(nodeIds[i]);
                            registerElement(objs[i]);
                        }
                    }
                }

                break;
            }
            case 78: {
                // objs[1] is placed first when there are at least two objects, then the rest in
                // order with index 1 skipped.
                if (nodeIds.length > 1) {
                    jalsaLio.addObject(objs[1]);
                    nodeIds[1] = objs[1].getColumnNumber();
                    objectsById.put(nodeIds[1], objs[1]);
                    objs[1].setObjectID(nodeIds[1]);
                    registerElement(objs[1]);
                }

                size = nodeIds.length;
                for (int i = 0; i < size; i++) {
                    if (i == 1) {
                        continue;
                    }

                    if (objs[i] == null) {
                        nodeIds[i] = Integer.MIN_VALUE;
                    }
                    else {
                        jalsaLio.addObject(objs[i]);
                        nodeIds[i] = objs[i].getColumnNumber();
                        objectsById.put(nodeIds[i], objs[i]);
                        objs[i].setObjectID(nodeIds[i]);

                        registerElement(objs[i]);
                    }
                }

                break;
            }
            case 82: {
                if (nodeIds.length == 0) {
                    return nodeIds;
                }

                // sibTrans and singleconn objects go in at once, in input order; all other objects
                // are deferred and added afterwards, so they end up behind every sibTrans and
                // singleconn object in insertion order.
                ArrayList ls = new ArrayList();
                ArrayList idv = new ArrayList();
                size = nodeIds.length;
                for (int i = 0; i < size; i++) {
                    DiagramNode2 nd = (DiagramNode2)shapeInfos.get(objs[i]);
                    if (nd.presName.equals("sibTrans") ||
                            nd.presName.equals("singleconn")) {
                            jalsaLio.addObject(objs[i]);
                            nodeIds[i] = objs[i].getColumnNumber();
                            objectsById.put(nodeIds[i], objs[i]);
                            objs[i].setObjectID(nodeIds[i]);
                            registerElement(objs[i]);
                    }
                    else {
                        ls.add(objs[i]);
                        idv.add(Integer.valueOf(i));
                    }
                }

                size = ls.size();
                if (size > 0) {
                    for (int i = 0; i < size; i++) {
                        ISolidObject obj = (ISolidObject)ls.get(i);
                        jalsaLio.addObject(obj);

                        int j = ((Integer)idv.get(i)).intValue();
                        nodeIds[j] = obj.getColumnNumber();
                        objectsById.put(nodeIds[j], obj);
                        obj.setObjectID(nodeIds[j]);
                        registerElement(obj);
                    }
                }

                break;
            }
            case 93:
            case 97: {
                if (nodeIds.length > 0) {
                    // 先加入背景矩形，再加入其他节点
                    size = nodeIds.length;
                    for (int i = 0; i < size; i++) {
                        // In both passes each ID stays at its object's input index, so the array
                        // order does not show the background-first insertion.
                        if (((DiagramNode2)shapeInfos.get(objs[i])).presName.equals("bgRect")) {
                            jalsaLio.addObject(objs[i]);
                            nodeIds[i] = objs[i].getColumnNumber();
                            objectsById.put(nodeIds[i], objs[i]);
                            objs[i].setObjectID(nodeIds[i]);

                            registerElement(objs[i]);
                        }
                    }

                    for (int i = 0; i < size; i++) {
                        if (!((DiagramNode2)shapeInfos.get(objs[i])).presName.equals("bgRect")) {
                            jalsaLio.addObject(objs[i]);
                            nodeIds[i] = objs[i].getColumnNumber();
                            objectsById.put(nodeIds[i], objs[i]);
                            objs[i].setObjectID(nodeIds[i]);

                            registerElement(objs[i]);
                        }
                    }
                }

                break;
            }
            case 109: {
                // Three or fewer objects return the zero-filled array and add nothing.
                if (nodeIds.length <= 3) {
                    return nodeIds;
                }

                ArrayList ls = new ArrayList();
                ArrayList idv = new ArrayList();
                size = objs.length;
                // Objects at indexes 0, 4, 8 and so on are collected here and added first, in
                // reverse, so with nine objects the order starts 8, 4, 0.
                for (int i = 0; i < size; i++) {
                    if (objs[i] == null) {
                        nodeIds[i] = Integer.MIN_VALUE;
                    }
                    else if (i % 4 == 0) {
                        ls.add(objs[i]);
                        idv.add(Integer.valueOf(i));
                    }
                }

                int sz = ls.size();
                for (int i = sz - 1; i >= 0; i--) {
                    ISolidObject obj = (ISolidObject)ls.get(i);
                    jalsaLio.addObject(obj);
                    int j = ((Integer)idv.get(i)).intValue();

                    nodeIds[j] = obj.getColumnNumber();
                    objectsById.put(nodeIds[j], obj);
                    obj.setObjectID(nodeIds[j]);

                    registerElement(obj);
                }

                // The second pass adds each non-null object whose presName does not start with
                // circle, in input order.
                size = objs.length;
                for (int i = 0; i < size; i++) {
                    if (objs[i] == null) {
                        nodeIds[i] = Integer.MIN_VALUE;
                    }
                    else {
                        DiagramNode2 nd = (DiagramNode2)shapeInfos.get(objs[i]);
                        if (!nd.presName.startsWith("circle")) {
                            jalsaLio.addObject(objs[i]);
                            nodeIds[i] = objs[i].getColumnNumber();
                            objectsById.put(nodeIds[i], objs[i]);
                            objs[i].setObjectID(nodeIds[i]);

                            registerElement(objs[i]);
                        }
                    }
                }

                break;
            }
            case 110: {
                // A single object is placed alone. Otherwise the fifth character of the last
                // object's presName is parsed as a digit that picks the ordering. A null last
                // object, or a digit outside 2 to 7, adds nothing and returns null.
                if (objs.length == 0) {
                    return nodeIds;
                }

                size = objs.length;
                if (size == 1) {
                    nodeIds = new int[size];
                    jalsaLio.addObject(objs[0]);
                    nodeIds[0] = objs[0].getColumnNumber();
                    objectsById.put(nodeIds[0], objs[0]);
                    objs[0].setObjectID(nodeIds[0]);

                    registerElement(objs[0]);
                    break;
                }

                ISolidObject target = objs[size - 1];
                if (target == null) {
                    break;
                }

                DiagramNode2 nd = (DiagramNode2)shapeInfos.get(target);
                int triangleNo = Integer.parseInt(nd.presName.substring(4, 5));
                if (triangleNo >= 2 && triangleNo <= 4) {
                    // Digits 2 to 4 add only the even-indexed objects; the odd ones stay out of
                    // the container, and the returned array holds just the added IDs. Six objects
                    // give three IDs, from indexes 0, 2 and 4.
                    ArrayList ids = new ArrayList();
                    for (int i = 0; i < size; i += 2) {
                        jalsaLio.addObject(objs[i]);
                        int id = objs[i].getColumnNumber();
                        ids.add(Integer.valueOf(id));
                        objectsById.put(id, objs[i]);
                        objs[i].setObjectID(id);

                        registerElement(objs[i]);
                    }

                    size = ids.size();
                    nodeIds = new int[size];
                    for (int i = 0; i < size; i++) {
                        nodeIds[i] = ((Integer)ids.get(i)).intValue();
                    }
                }
                else if (triangleNo > 4 && triangleNo <= 7) {
                    nodeIds = new int[size];
                    // Digits 5 to 7 add every object. Right to left keeps index 0 first and then
                    // adds the rest from the end, so four objects go in as 0, 3, 2, 1, each ID at
                    // its input index.
                    boolean leftToRight = layoutInfo.isLeftToRight();
                    if (!leftToRight) {
                        jalsaLio.addObject(objs[0]);
                        nodeIds[0] = objs[0].getColumnNumber();
                        objectsById.put(nodeIds[0], objs[0]);
                        objs[0].setObjectID(nodeIds[0]);

                        registerElement(objs[0]);

                        for (int i = size - 1; i > 0; i--) {
                            jalsaLio.addObject(objs[i]);
                            nodeIds[i] = objs[i].getColumnNumber();
                            objectsById.put(nodeIds[i], objs[i]);
                            objs[i].setObjectID(nodeIds[i]);

                            registerElement(objs[i]);
                        }
                    }
                    else {
                        for (int i = 0; i < size; i++) {
                            jalsaLio.addObject(objs[i]);
                            nodeIds[i] = objs[i].getColumnNumber();
                            objectsById.put(nodeIds[i], objs[i]);
                            objs[i].setObjectID(nodeIds[i]);

                            registerElement(objs[i]);
                        }
                    }
                }

                break;
            }
            case 130: {
                if (objs.length > 0) {
                    // Each input object keeps its own slot, and a new type 3 node is added last,
                    // with its ID in the one extra slot.
                    nodeIds = new int[objs.length + 1];
                    size = objs.length;
                    for (int i = 0; i < size; i++) {
                        if (objs[i] == null) {
                            nodeIds[i] = Integer.MIN_VALUE;
                        }
                        else {
                            jalsaLio.addObject(objs[i]);
                            nodeIds[i] = objs[i].getColumnNumber();
                            objectsById.put(nodeIds[i], objs[i]);
                            objs[i].setObjectID(nodeIds[i]);

                            registerElement(objs[i]);
                        }
                    }

                    int lastIndex = nodeIds.length - 1;
                    JalsaLioNode node = new JalsaLioNode(this.sheet, 1, 3, null, null);
                    jalsaLio.addObject(node);
                    nodeIds[lastIndex] = node.getColumnNumber();
                    objectsById.put(nodeIds[lastIndex], node);
                    node.setObjectID(nodeIds[lastIndex]);

                    registerElement(node);
                }

                break;
            }
            case 134: {
                // Three or fewer objects return null with nothing added.
                if (objs.length <= 3) {
                    return nodeIds;
                }

                ArrayList ids = new ArrayList();
                size = objs.length;

                for (int i = 0; i < size; i++) {
                    if (objs[i] == null) {
                        nodeIds[i] = Integer.MIN_VALUE;
                    }
                    else {
                        jalsaLio.addObject(objs[i]);
                        int id = objs[i].getColumnNumber();
                        ids.add(Integer.valueOf(id));
                        objectsById.put(id, objs[i]);
                        objs[i].setObjectID(id);

                        registerElement(objs[i]);

                        String presName = ((DiagramNode2)shapeInfos.get(objs[i])).presName;
                        // An extra type 23 node follows parent_text_5 and parent_text_8 every
                        // time, parent_text_2 only when there are exactly 7 objects, and
                        // parent_text_7 only when there are exactly 29. Its ID goes right after
                        // its owner's ID in the rebuilt array.
                        if ((presName.equals("parent_text_2") && size == 7) ||
                                presName.equals("parent_text_5") ||
                                (presName.equals("parent_text_7") && size == 29) ||
                                presName.equals("parent_text_8")) {
                            JalsaLioNode extraNode = new JalsaLioNode(this.sheet, 1, 23, null, null);
                            jalsaLio.addObject(extraNode);

                            int extraId = extraNode.getColumnNumber();
                            ids.add(Integer.valueOf(extraId));
                            objectsById.put(extraId, extraNode);
                            extraNode.setObjectID(extraId);

                            registerElement(extraNode);
                        }
                    }
                }

                size = ids.size();
                nodeIds = new int[size];
                for (int i = 0; i < size; i++) {
                    nodeIds[i] = ((Integer)ids.get(i)).intValue();
                }

                break;
            }
            default: {
                // Objects are added in input order with IDs at their own index; null objects get
                // Integer.MIN_VALUE and are not added.
                size = nodeIds.length;
                for (int i = 0; i < size; i++) {
                    if (objs[i] == null) {
                        nodeIds[i] = Integer.MIN_VALUE;
                    }
                    else {
                        jalsaLio.addObject(objs[i]);
                        nodeIds[i] = objs[i].getColumnNumber();
                        objectsById.put(nodeIds[i], objs[i]);
                        objs[i].setObjectID(nodeIds[i]);

                        registerElement(objs[i]);
                    }
                }

                break;
            }
        }

        return nodeIds;
    }

    public JalsaLioShape getJalsaLio() {
        return this.jalsaLio;
    }

    /**
     * Order matters here. Children must be arranged before applyLayout, and colour type and style
     * are read only after it. initJalsaLio runs once all children are in the container, and text
     * is read last.
     */
    private void createJalsaLio(int type, ArrayList obs) throws CloneNotSupportedException {
        this.jalsaLio = new JalsaLioShape(this.sheet);
        this.jalsaLio.setDefaultText(false);
        this.jalsaLio.setJalsaLio_Type(type);
        this.jalsaLio.setLayoutDirection(this.layoutInfo.getDirection());
        this.jalsaLio.setOrganization(2);
        this.initShape(this.jalsaLio);
        DiagramUtil.setupShape(this.jalsaLio);
        this.jalsaLio.setLayoutFromLeftToRight(this.layoutInfo.isLeftToRight());

        // arrangeObjects has to run after the container is created above, since every case adds
        // objects to this.jalsaLio.
        objectIds = arrangeObjects(type, obs);

        this.layoutInfo.applyLayout();

        this.jalsaLio.setJalsaLio_ColorType(this.layoutInfo.getLineStyle());
        this.jalsaLio.setJalsaLio_Style(this.layoutInfo.getStyleIndex());

        AppWindow window = AppWindow.getInstance(null);
        // When no application window exists, layout receives a null shape mediator.
        JalsaLioLayout.layoutJalsaLio(this.jalsaLio, window == null ? null : window.getShapeMediator());

        // After layout, each node with other children gets the style element of the first one;
        // build later applies the node's own style on top of it.
        if (obs != null) {
            int size = obs.size();
            for (int i = 0; i < size; i++) {
                ISolidObject n = (ISolidObject)obs.get(i);
                DiagramNode2 ni = (DiagramNode2)this.shapeInfos.get(n);
                if (ni != null) {
                    List oc = ni.otherChildren;
                    if (oc != null && oc.size() > 0) {
                        DiagramNode2 fst = (DiagramNode2)oc.get(0);
                        if (fst.styleElement != null) {
                            ShapeLoader.applyStyle(context, (JalsaLioNode)n, fst.styleElement, this.fillList, this.lineList, this.effectList);
                        }
                    }
                }
            }
        }

        this.applyElementText();
    }

    /**
     * Type -2 marks a plain container. isValidJalsaLio accepts it even though it is negative.
     */
    public JalsaLioShape createNamedJalsaLio(int id, String name) {
        JalsaLioShape sa = new JalsaLioShape(this.sheet);
        this.initShape(sa);
        DiagramUtil.setupShape(sa);
        sa.setJalsaLio_Type(-2);

        // An id of -1 leaves the object ID unset, and a null name leaves the name unset.
        if (id != -1) {
            sa.setObjectID(id);
        }

        if (name != null) {
            sa.setName(name);
        }

        return sa;
    }

    /**
     * Applies the context's shape defaults, then the office preparation, then marks the shape for
     * first paint. The context must already be set, so initialize has to run first.
     */
    public void initShape(ISolidObject sn) {
        ShapeInitializer.applyDefaults(sn, this.context.getDefaults());
        OfficeUtil.prepareShape(sn);

        sn.setFirstPaint(true);
        sn.setFcNeedBool(true);
    }

    /**
     * Disposes the root style part, releases the layout applier's data, clears the ID map and the
     * cloned style lists, and nulls the shape references. layoutInfo itself stays referenced, so
     * isReady can still be called afterwards.
     */
    public void release() {
        if (this.layoutInfo != null) {
            this.layoutInfo.release();
        }

        if (this.rootStyles != null) {
            this.rootStyles.dispose();
            this.rootStyles = null;
        }

        if (this.objectsById != null) {
            this.objectsById.clear();
            this.objectsById = null;
        }

        if (this.fillList != null) {
            this.fillList.clear();
            this.fillList = null;
        }

        if (this.lineList != null) {
            this.lineList.clear();
            this.lineList = null;
        }

        if (this.effectList != null) {
            this.effectList.clear();
            this.effectList = null;
        }

        this.sheet = null;
        this.jalsaLio = null;
        this.holder = null;
        this.modelHelper = null;
        this.styleProvider = null;
    }

    /**
     * Reports the layout applier's active flag. It needs initialize to have created the applier,
     * because layoutInfo is null before that.
     */
    public boolean isReady() {
        return this.layoutInfo.active;
    }

    //判断一个ISolidObject是否是SmartArt,包括SmartArt容器形状
    public static boolean isValidJalsaLio(ISolidObject iso){
        if(iso==null) return false;
        // Null and every negative type fail except -2: -1 or -5 give false, while -2, 0 and 7 give
        // true.
        if(iso.getJalsaLio_Type()<=-1&&iso.getJalsaLio_Type()!=-2)
            return false;
        return true;
    }
}
