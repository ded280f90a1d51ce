/*
 * Holds one point of a diagram's data model, read from a dom4j point element, together with the
 * links that tie points to each other. The constructor turns the point's type attribute into
 * pointType 1 to 6 and then copies only the prSet attributes, text and shape-property elements
 * that apply to that type. Callers then wire points together with the set and add methods below.
 * Each of those checks the types of both points and silently ignores any pairing it does not
 * accept. reset drops the node's references and attribute values so the node can be discarded.
 */
package app.jalsalio.model;

import app.editor.util.GalleryActions;
import app.jalsalio.LayoutTypes;

import java.util.ArrayList;
import java.util.List;

import org.dom4j.Element;

public class DiagramNode2 implements DiagramConstants {

    /**
     * Defaults to 2, so a point whose type attribute is missing or matches no entry of
     * LayoutTypes.POINT_TYPES is parsed and linked as a type-2 point.
     */
    public int pointType = 2;

    /**
     * Read for every point type, before any type-specific parsing; a point with no child elements
     * keeps only this and its type.
     */
    public String modelId;

    /**
     * These six ids are copied from prSet only for type-1 points, and JalsaLioLayout.getRootNode
     * treats the first type-1 point as the root.
     */
    public String loTypeId;

    public String loCatId;

    public String csCatId;

    public String csTypeId;

    public String qsCatId;

    public String qsTypeId;

    /**
     * Set when prSet has phldr equal to "1", for types 1, 2 and 6 only; reset leaves it as it is,
     * as it does pointType and the lock fields.
     */
    public boolean placeholder;

    /**
     * Taken from the prSet phldrT attribute of type-2 and type-6 points only.
     */
    public String placeholderText;

    /**
     * The point's own t child element rather than a copy, read for types 2 to 6, so clearing it in
     * reset also empties it inside the source document.
     */
    public Element textElement;

    /**
     * From coherent3DOff through custT, values come only from the prSet of type-5 points; the int
     * ones are parsed with 0 passed as the default to GalleryActions.parseInt.
     */
    public String coherent3DOff;

    public String custAng;

    public String custFlipHor;

    public String custFlipVert;

    public int custLinFactNeighborX;

    public int custLinFactX;

    public int custLinFactNeighborY;

    public int custLinFactY;

    public int custRadScaleInc;

    public int custRadScaleRad;

    public int custScaleX;

    public int custScaleY;

    public String custSzX;

    public String custSzY;

    public String custT;

    /**
     * Presentation attributes of type-5 points; JalsaLioLayout.findShapeElement looks up the
     * layout node whose name equals presName.
     */
    public String presAssocId;

    public String presName;

    public String presStyleLbl;

    public String presStyleIdx;

    public String presStyleCnt;

    /**
     * Filled from the presLayoutVars children of a type-5 prSet, each from that child's val
     * attribute; JalsaLioLayout sets reversed when dir is "rev" and walks hierBranch up the parent
     * chain.
     */
    public String animLvl;

    public String animOne;

    public String bulletEnabled;

    public String chMax;

    public String chPref;

    public String dir;

    public String hierBranch;

    public String orgChart;

    public String resizeHandles;

    /**
     * The first style element inside prSet, kept for types 2, 5 and 6.
     */
    public Element styleElement;

    /**
     * The spPr child element, kept for types 2 to 6 but never for type 1.
     */
    public Element spPr;

    /**
     * Set through setParent: a type-2 or type-6 point accepts a parent of type 1, 2 or 6, and a
     * type-5 point accepts only a type-5 parent; JalsaLioLayout follows this link in
     * getHierBranchIndex and matchesRule.
     */
    public DiagramNode2 parent;

    /**
     * Filled by addChild at explicit positions, so the list can hold null gaps; matchesRule counts
     * those gaps in its sibling counts and child counts.
     */
    public List children;

    /**
     * Type-5 points attached to a point of another type; JalsaLioLayout reads dir and the layout
     * variables from the first entry in the root point's list.
     */
    public List presChildren;

    /**
     * Points that are not type 5, attached to a type-5 point.
     */
    public List otherChildren;

    /**
     * For a type-5 point, the point of another type that was passed to setPresParent; matchesRule
     * evaluates layout conditions against this point instead of the type-5 point itself.
     */
    public DiagramNode2 dataNode;

    /**
     * The type-3 point attached to a type-2 or type-6 point.
     */
    public DiagramNode2 textChild;

    /**
     * The type-4 point attached to a type-2 or type-6 point.
     */
    public DiagramNode2 shapeChild;

    /**
     * For a type-3 or type-4 point, the type-2 or type-6 point it belongs to; matchesRule tests
     * conditions against this owner.
     */
    public DiagramNode2 shapeOwner;

    /** Locks the point puts on its shape (0 none): move, resize, rotate, select, text edit, group. */
    public int lockMove;
    public int lockMoveExtra;
    public int lockResize;
    public int lockResizeExtra;
    public int lockRotate;
    public int lockSelect;
    public int lockTextEdit;
    public int lockGroup;

    /**
     * Parsing happens here and only once; pt must not be null because assign reads its attributes
     * straight away.
     */
    public DiagramNode2(Element pt) {
        assign(pt);
    }

    private void assign(Element pt) {
        String xt = pt.attributeValue("type");
        // The position of the matching POINT_TYPES entry plus one becomes pointType; for example,
        // a type equal to POINT_TYPES[4] gives 5. A null or unmatched type leaves the default of
        // 2.
        if (LayoutTypes.POINT_TYPES[0].equals(xt)) {
            pointType = 1;
        } else if (LayoutTypes.POINT_TYPES[1].equals(xt)) {
            pointType = 2;
        } else if (LayoutTypes.POINT_TYPES[2].equals(xt)) {
            pointType = 3;
        } else if (LayoutTypes.POINT_TYPES[3].equals(xt)) {
            pointType = 4;
        } else if (LayoutTypes.POINT_TYPES[4].equals(xt)) {
            pointType = 5;
        } else if (LayoutTypes.POINT_TYPES[5].equals(xt)) {
            pointType = 6;
        }
        modelId = pt.attributeValue("modelId");
        List l = pt.elements();
        if (l == null || l.size() == 0) return;
        // Type 1 takes only the ids and the placeholder flag from prSet; its t and spPr children
        // are ignored.
        if (pointType == 1) {
            int size = l.size();
            for (int i = 0; i < size; i++) {
                Element child = (Element) l.get(i);
                String tag = child.getName();
                if ("prSet".equals(tag)) {
                    loTypeId = child.attributeValue("loTypeId");
                    loCatId = child.attributeValue("loCatId");
                    csCatId = child.attributeValue("csCatId");
                    csTypeId = child.attributeValue("csTypeId");
                    qsCatId = child.attributeValue("qsCatId");
                    qsTypeId = child.attributeValue("qsTypeId");
                    if ("1".equals(child.attributeValue("phldr"))) {
                        placeholder = true;
                    }
                }
            }
        } else if (pointType == 2 || pointType == 6) {
            int size = l.size();
            for (int i = 0; i < size; i++) {
                Element child = (Element) l.get(i);
                String tag = child.getName();
                if ("prSet".equals(tag)) {
                    placeholderText = child.attributeValue("phldrT");
                    if ("1".equals(child.attributeValue("phldr"))) {
                        placeholder = true;
                    }
                    // dom4j's element(name) returns the first child with that name, so any later
                    // style child is not seen.
                    Element style = child.element("style");
                    if (style != null) {
                        styleElement = style;
                    }
                } else if ("t".equals(tag)) {
                    textElement = child;
                } else if ("spPr".equals(tag)) {
                    spPr = child;
                }
            }
        } else if (pointType == 3 || pointType == 4) {
            int size = l.size();
            for (int i = 0; i < size; i++) {
                Element child = (Element) l.get(i);
                String tag = child.getName();
                if ("t".equals(tag)) {
                    textElement = child;
                } else if ("spPr".equals(tag)) {
                    spPr = child;
                }
            }
        } else if (pointType == 5) {
            int size = l.size();
            for (int i = 0; i < size; i++) {
                Element child = (Element) l.get(i);
                String tag = child.getName();
                if ("prSet".equals(tag)) {
                    presAssocId = child.attributeValue("presAssocID");
                    presName = child.attributeValue("presName");
                    presStyleLbl = child.attributeValue("presStyleLbl");
                    presStyleIdx = child.attributeValue("presStyleIdx");
                    presStyleCnt = child.attributeValue("presStyleCnt");
                    coherent3DOff = child.attributeValue("coherent3DOff");
                    custAng = child.attributeValue("custAng");
                    custFlipHor = child.attributeValue("custFlipHor");
                    custFlipVert = child.attributeValue("custFlipVert");
                    custLinFactNeighborX = GalleryActions.parseInt(child.attributeValue("custLinFactNeighborX"), 0);
                    custLinFactX = GalleryActions.parseInt(child.attributeValue("custLinFactX"), 0);
                    custLinFactNeighborY = GalleryActions.parseInt(child.attributeValue("custLinFactNeighborY"), 0);
                    custLinFactY = GalleryActions.parseInt(child.attributeValue("custLinFactY"), 0);
                    custRadScaleInc = GalleryActions.parseInt(child.attributeValue("custRadScaleInc"), 0);
                    custRadScaleRad = GalleryActions.parseInt(child.attributeValue("custRadScaleRad"), 0);
                    custScaleX = GalleryActions.parseInt(child.attributeValue("custScaleX"), 0);
                    custScaleY = GalleryActions.parseInt(child.attributeValue("custScaleY"), 0);
                    custSzX = child.attributeValue("custSzX");
                    custSzY = child.attributeValue("custSzY");
                    custT = child.attributeValue("custT");
                    // Only type-5 points read presLayoutVars, so the layout variable fields stay
                    // null for every other type.
                    Element vars = child.element("presLayoutVars");
                    if (vars != null) {
                        readPresLayoutVars(vars);
                    }
                    Element style = child.element("style");
                    if (style != null) {
                        styleElement = style;
                    }
                } else if ("spPr".equals(tag)) {
                    spPr = child;
                } else if ("t".equals(tag)) {
                    textElement = child;
                }
            }
        }
    }

    /**
     * Copies the val attribute of each recognised variable child; unknown variables are skipped,
     * and a repeated variable keeps the last value read.
     */
    private void readPresLayoutVars(Element vars) {
        List l = vars.elements();
        if (l == null || l.size() == 0) return;
        int size = l.size();
        for (int i = 0; i < size; i++) {
            Element child = (Element) l.get(i);
            String name = child.getName();
            if ("animLvl".equals(name)) {
                animLvl = child.attributeValue("val");
            } else if ("animOne".equals(name)) {
                animOne = child.attributeValue("val");
            } else if ("bulletEnabled".equals(name)) {
                bulletEnabled = child.attributeValue("val");
            } else if ("chMax".equals(name)) {
                chMax = child.attributeValue("val");
            } else if ("chPref".equals(name)) {
                chPref = child.attributeValue("val");
            } else if ("dir".equals(name)) {
                dir = child.attributeValue("val");
            } else if ("hierBranch".equals(name)) {
                hierBranch = child.attributeValue("val");
            } else if ("orgChart".equals(name)) {
                orgChart = child.attributeValue("val");
            } else if ("resizeHandles".equals(name)) {
                resizeHandles = child.attributeValue("val");
            }
        }
    }

    /**
     * item must not be null because its type is read first. A call on a type 1, 3 or 4 point, or
     * with a pairing not listed below, leaves parent unchanged.
     */
    public void setParent(final DiagramNode2 item) {
        int type = item.pointType;
        if (pointType == 2 || pointType == 6) {
            if (type == 1 || type == 2 || type == 6) {
                parent = item;
            }
        } else if (pointType == 5) {
            if (type == 5) {
                parent = item;
            }
        }
    }

    /**
     * Places child at slot index of children, padding with nulls when index runs past the end and
     * overwriting the slot when it already exists. For example, with 2 children, index 4 adds
     * nulls at slots 2 and 3 and the child at slot 4, giving size 5; a later call with index 1
     * replaces slot 1.
     */
    public void addChild(DiagramNode2 child, int index) {
        int type = child.pointType;
        if (pointType == 0 || pointType == 3 || pointType == 4) {
            return;
        }
        // Types 1, 2 and 6 accept only type-2 or type-6 children, and type 5 accepts only type-5
        // children.
        if (pointType == 1 || pointType == 2 || pointType == 6) {
            if (type != 2 && type != 6) {
                return;
            }
        } else if (pointType == 5) {
            if (type != 5) {
                return;
            }
        }
        // A negative index is dropped only after the type checks and never creates the list.
        if (index < 0) return;
        if (children == null) {
            children = new ArrayList();
        }
        int size = children.size();
        if (index > size) {
            for (int i = size; i < index; i++) {
                children.add(i, null);
            }
            children.add(index, child);
        } else if (index == size) {
            children.add(index, child);
        } else {
            children.set(index, child);
        }
    }

    /**
     * Uses the same slot placement as addChild, but stores only a type-5 child, and only under a
     * point that is not type 5 itself.
     */
    public void addPresChild(DiagramNode2 child, int index) {
        if (child.pointType != 5 || pointType == 5 || index < 0) return;
        if (presChildren == null) {
            presChildren = new ArrayList();
        }
        int size = presChildren.size();
        if (index > size) {
            for (int i = size; i < index; i++) {
                presChildren.add(i, null);
            }
            presChildren.add(index, child);
        } else if (index == size) {
            presChildren.add(index, child);
        } else {
            presChildren.set(index, child);
        }
    }

    /**
     * The opposite of addPresChild: only a type-5 point accepts children here, and only children
     * that are not type 5.
     */
    public void addOtherChild(DiagramNode2 child, int index) {
        if (pointType != 5 || child.pointType == 5 || index < 0) return;
        if (otherChildren == null) {
            otherChildren = new ArrayList();
        }
        int size = otherChildren.size();
        if (index > size) {
            for (int i = size; i < index; i++) {
                otherChildren.add(i, null);
            }
            otherChildren.add(index, child);
        } else if (index == size) {
            otherChildren.add(index, child);
        } else {
            otherChildren.set(index, child);
        }
    }

    /**
     * Only type-5 points accept the link, and only from a point of another type; a null or type-5
     * argument leaves dataNode as it was.
     */
    public void setPresParent(DiagramNode2 pres) {
        if (pointType != 5 || pres == null) return;
        if (pres.pointType != 5) {
            dataNode = pres;
        }
    }

    /**
     * Stores a type-3 child on a type-2 or type-6 point; any other combination is ignored.
     */
    public void setTextChild(DiagramNode2 child) {
        if (pointType == 2 || pointType == 6) {
            if (child.pointType == 3) {
                textChild = child;
            }
        }
    }

    /**
     * Stores a type-4 child on a type-2 or type-6 point; any other combination is ignored.
     */
    public void setShapeChild(DiagramNode2 child) {
        if (pointType == 2 || pointType == 6) {
            if (child.pointType == 4) {
                shapeChild = child;
            }
        }
    }

    /**
     * The reverse of setTextChild and setShapeChild: a type-3 or type-4 point records its type-2
     * or type-6 owner.
     */
    public void setShapeOwner(DiagramNode2 node) {
        int type = node.pointType;
        if (pointType == 3 || pointType == 4) {
            if (type == 2 || type == 6) {
                shapeOwner = node;
            }
        }
    }

    /**
     * Empties the child lists before dropping them, so anyone else holding those list objects also
     * sees them empty.
     */
    public void reset() {
        animLvl = null;
        animOne = null;
        if (children != null) {
            children.clear();
            children = null;
        }
        chMax = null;
        chPref = null;
        csCatId = null;
        csTypeId = null;
        custAng = null;
        custRadScaleInc = 0;
        custRadScaleRad = 0;
        custT = null;
        dir = null;
        custSzY = null;
        hierBranch = null;
        coherent3DOff = null;
        custFlipHor = null;
        custFlipVert = null;
        loCatId = null;
        loTypeId = null;
        modelId = null;
        orgChart = null;
        parent = null;
        textChild = null;
        presAssocId = null;
        dataNode = null;
        presName = null;
        if (presChildren != null) {
            presChildren.clear();
            presChildren = null;
        }
        presStyleCnt = null;
        presStyleIdx = null;
        presStyleLbl = null;
        qsCatId = null;
        qsTypeId = null;
        resizeHandles = null;
        bulletEnabled = null;
        shapeChild = null;
        // clearContent removes the children of the element itself, and that element is still part
        // of the parsed point element, so the source document loses these shape properties as
        // well; the same holds for the style and text elements below.
        if (spPr != null) {
            spPr.clearContent();
            spPr = null;
        }
        shapeOwner = null;
        if (otherChildren != null) {
            otherChildren.clear();
            otherChildren = null;
        }
        if (styleElement != null) {
            styleElement.clearContent();
            styleElement = null;
        }
        if (textElement != null) {
            textElement.clearContent();
            textElement = null;
        }
        placeholderText = null;
        custSzX = null;
        custScaleX = 0;
        custScaleY = 0;
        custLinFactNeighborX = 0;
        custLinFactX = 0;
        custLinFactNeighborY = 0;
        custLinFactY = 0;
    }
}
