package app.jalsalio.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.dom4j.Element;
import app.jalsalio.LayoutTypes;

/**
 * A node in the layout tree, built from a layoutNode, choose, if/else or forEach element.
 * Conditional and forEach elements are represented by subclasses.
 */
public class LayoutNode {

    /** The constraints from the constrLst element */
    public List constraints;
    /** The connRout parameter for the connector algorithm (2) */
    public String connRoute;
    /** The begPts parameter for the connector algorithm (2) */
    public String begPts;
    /** The begSty parameter for the connector algorithm (2) */
    public String begSty;
    /** The endPts parameter for the connector algorithm (2) */
    public String endPoints;
    /** The endSty parameter for the connector algorithm (2) */
    public String endSty;
    /** The dim parameter for the connector algorithm (2) */
    public String dim;
    /** The bendPt parameter for the connector algorithm (2) */
    public String bendPt;
    /** The alignTx parameter for the connector algorithm (2) */
    public String alignTx;
    /** The grDir parameter for the snake algorithm (8) */
    public String grDir;
    /** The stAng parameter for the cycle algorithm (3) */
    public String stAng;
    /** The srcNode parameter for the connector algorithm (2) */
    public String srcNode;
    /** The dstNode parameter for the connector algorithm (2) */
    public String dstNode;
    /** The ar (aspect ratio) parameter for algorithm type 1 */
    public String aspectRatio;
    /** The horzAlign parameter, used by all algorithm types */
    public String horzAlign;
    /** The vertAlign parameter, used by all algorithm types */
    public String vertAlign;
    /** The rotPath parameter for the cycle algorithm (3) */
    public String rotPath;
    /** The ctrShpMap parameter for the cycle algorithm (3) */
    public String ctrShpMap;
    /** The stElem parameter for the cycle algorithm (3) */
    public String stElem;
    /** The spanAng parameter for the cycle algorithm (3) */
    public String spanAng;
    /** The linDir parameter for algorithm types 4, 6 and 7 */
    public String linDir;
    /** The chAlign parameter for algorithm type 4 */
    public String chAlign;
    /** The secLinDir parameter for algorithm type 4 */
    public String secLinDir;
    /** The secChAlign parameter for algorithm type 4 */
    public String secChAlign;
    /** The hierAlign parameter for algorithm type 5 */
    public String hierAlign;
    /** The nodeHorzAlign parameter for algorithm type 6 */
    public String nodeHorzAlign;
    /** The nodeVertAlign parameter for algorithm type 6 */
    public String nodeVertAlign;
    /** The pyraLvlNode parameter for the pyramid algorithm (7) */
    public String pyraLvlNode;
    /** The pyraTxBkgdNode parameter for the pyramid algorithm (7) */
    public String pyraTxBkgdNode;
    /** The pyraAcctBkgdNode parameter for the pyramid algorithm (7) */
    public String pyraAcctBkgdNode;
    /** The txDir parameter for the pyramid algorithm (7) */
    public String txDir;
    /** The pyraAcctPos parameter for the pyramid algorithm (7) */
    public String pyraAcctPos;
    /** The pyraAcctTxMar parameter for the pyramid algorithm (7) */
    public String pyraAcctTxMar;
    /** The bkpt parameter for the snake algorithm (8) */
    public String bkpt;
    /** The bkPtFixedVal parameter for the snake algorithm (8) */
    public String bkPtFixedVal;
    /** The off parameter for the snake algorithm (8) */
    public String off;
    /** The contDir parameter for the snake algorithm (8) */
    public String contDir;
    /** The flowDir parameter for the snake algorithm (8) */
    public String flowDir;
    /** The autoTxRot parameter for the text algorithm (10) */
    public String autoTxRot;
    /** The lnSpAfChP parameter for the text algorithm (10) */
    public String lnSpAfChP;
    /** The lnSpAfParP parameter for the text algorithm (10) */
    public String lnSpAfParP;
    /** The lnSpCh parameter for the text algorithm (10) */
    public String lnSpCh;
    /** The lnSpPar parameter for the text algorithm (10) */
    public String lnSpPar;
    /** The parTxLTRAlign parameter for the text algorithm (10) */
    public String parTxLTRAlign;
    /** The parTxRTLAlign parameter for the text algorithm (10) */
    public String parTxRTLAlign;
    /** The shpTxLTRAlignCh parameter for the text algorithm (10) */
    public String shpTxLTRAlignCh;
    /** The shpTxRTLAlignCh parameter for the text algorithm (10) */
    public String shpTxRTLAlignCh;
    /** The stBulletLvl parameter for the text algorithm (10) */
    public String stBulletLvl;
    /** The txAnchorHorz parameter for the text algorithm (10) */
    public String txAnchorHorz;
    /** The txAnchorHorzCh parameter for the text algorithm (10) */
    public String txAnchorHorzCh;
    /** The txAnchorVert parameter for the text algorithm (10) */
    public String txAnchorVert;
    /** The txAnchorVertCh parameter for the text algorithm (10) */
    public String txAnchorVertCh;
    /** The txBlDir parameter for the text algorithm (10) */
    public String txBlDir;
    /** Values from the varLst element */
    public String chMax;
    /**
     * Each of these holds the val attribute of the like-named varLst child, or stays null when
     * that child is absent.
     */
    public String chPref;
    public String animLvl;
    public String animOne;
    public String bulletEnabled;
    public String dir;
    public String orgChart;
    public String hierBranch;
    public String resizeHandles;
    /** The axis attribute of the presOf element */
    public String presAxis;
    /** The cnt attribute of the presOf element */
    public String presCnt;
    /** The hideLastTrans attribute of the presOf element */
    public String presHideLastTrans;
    /** The ptType attribute of the presOf element */
    public String presPtType;
    /** The st attribute of the presOf element */
    public String presSt;
    /** The step attribute of the presOf element */
    public String presStep;
    /** The extension list of the presOf element */
    public Element presOfExtLst;

    /** The name from the name attribute */
    public String name;
    /** The chOrder from the chOrder attribute */
    public String chOrder;
    /** The styleLbl from the styleLbl attribute */
    public String styleLbl;
    /** The moveWith from the moveWith attribute */
    public String moveWith;
    /** The shape child element. */
    public Element shape;
    /** The extension list of the alg element, if it exists. */
    private Element extLst;
    public String dataExtLst;
    /** The rules from the ruleLst element */
    public List rules;

    /** List of child nodes. */
    public List children = new ArrayList();
    /** This is the parent; the root's parent is null. */
    protected LayoutNode parent;
    /** True if this has a shape child. */
    public boolean hasShape;
    /** True if this has a layoutNode element as a descendant. */
    public boolean hasLayoutDescendant;
    /**
     * 1=layoutNode
     * 2=choose
     */
    public int nodeKind;
    /** True if this was built from a layoutNode element */
    public boolean isLayoutNode;

    /** The algorithm code */
    private int algType;

    /**
     * Constructor taking the current element and the parent.
     *
     * @param ele the element to parse
     * @param p   the parent node; may be null
     */
    public LayoutNode(Element ele, LayoutNode p) {
        // All parsing happens in the constructor. When it returns, the node, its whole subtree and
        // the hasLayoutDescendant flags of its ancestors are complete.
        parse(ele, p);
    }

    /**
     * This method creates the tree of nodes from the given element.
     *
     * @param ele the element of the document
     * @param p   the parent node; may be null
     */
    protected void parse(Element ele, LayoutNode p) {
        // A null element leaves the node empty, with parent unset even when p is given.
        if (ele == null) return;
        // The parent is set before any child is built because each child layoutNode walks this
        // link upward in markAncestors. A child parsed before this assignment would stop its walk
        // at this node and leave the ancestors above it unmarked.
        parent = p;
        name = ele.attributeValue("name");
        String localName = ele.getName();
        if ("layoutNode".equals(localName)) {
            // nodeKind stays 0 for any element other than layoutNode or choose.
            nodeKind = 1;
            chOrder = ele.attributeValue("chOrder");
            styleLbl = ele.attributeValue("styleLbl");
            moveWith = ele.attributeValue("moveWith");
            isLayoutNode = true;
            // Marks every ancestor up to the root, but not this node. This node's own
            // hasLayoutDescendant is set later, and only if a layoutNode is built somewhere below
            // it during the child loop.
            markAncestors(parent);
        } else if ("choose".equals(localName)) {
            nodeKind = 2;
        }
        List list = ele.elements();
        // An element without children ends here: children stays empty and hasShape stays false.
        // For a layoutNode the ancestors have already been marked.
        if (list == null || list.size() == 0) {
            return;
        }
        int num = list.size();
        for (int i = 0; i < num; i++) {
            Element child = (Element) list.get(i);
            localName = child.getName();
            // Children are handled in document order, so the children list keeps that order. A
            // later alg, presOf or shape element overwrites what an earlier one set, while
            // constrLst and ruleLst entries accumulate. Unknown element names are skipped.
            if ("alg".equals(localName)) {
                // alg
                parseAlgorithm(child);
            } else if ("constrLst".equals(localName)) {
                // constraints
                parseConstraints(child);
            } else if ("extLst".equals(localName)) {
                // extension lists of the node itself are ignored
            } else if ("presOf".equals(localName)) {
                // PresOf
                parsePresOf(child);
            } else if ("ruleLst".equals(localName)) {
                // Rules
                parseRules(child);
            } else if ("shape".equals(localName)) {
                // The shape element is kept by reference, and release disposes it.
                shape = child;
                hasShape = true;
            } else if ("varLst".equals(localName)) {
                // varLst
                parseVarLst(child);
            } else if ("choose".equals(localName) || "layoutNode".equals(localName)) {
                // add node to tree
                children.add(new LayoutNode(child, this));
            } else if ("if".equals(localName) || "else".equals(localName)) {
                // Add conditional
                children.add(new ConditionalLayoutNode(child, this));
            } else if ("forEach".equals(localName)) {
                // for each
                children.add(new ForEachLayoutNode(child, this));
            }
        }
    }

    /**
     * Reads the algorithm code from the type attribute, resets that algorithm's parameters to
     * their defaults, then applies the param children that belong to it. horzAlign and vertAlign
     * are read for every handled code.
     */
    protected void parseAlgorithm(Element ele) {
        // The position in LayoutTypes.algTypes decides the code: index 0 gives 1 and index 9 gives
        // 10, so the order of that array must not change. A missing or unmatched type attribute
        // leaves algType as it was, which is 0 for the first alg element.
        String att = ele.attributeValue("type");
        if (LayoutTypes.algTypes[0].equals(att)) {
            algType = 1;
        } else if (LayoutTypes.algTypes[1].equals(att)) {
            algType = 2;
        } else if (LayoutTypes.algTypes[2].equals(att)) {
            algType = 3;
        } else if (LayoutTypes.algTypes[3].equals(att)) {
            algType = 4;
        } else if (LayoutTypes.algTypes[4].equals(att)) {
            algType = 5;
        } else if (LayoutTypes.algTypes[5].equals(att)) {
            algType = 6;
        } else if (LayoutTypes.algTypes[6].equals(att)) {
            algType = 7;
        } else if (LayoutTypes.algTypes[7].equals(att)) {
            algType = 8;
        } else if (LayoutTypes.algTypes[8].equals(att)) {
            algType = 9;
        } else if (LayoutTypes.algTypes[9].equals(att)) {
            algType = 10;
        }
        // Defaults are applied before the param loop so that an explicit param replaces its
        // default. Each alg element re-applies the defaults for its type, so with two alg elements
        // the later one wins. Fields set only by an earlier alg of another type are not cleared.
        applyDefaults();
        List list = ele.elements();
        if (list == null || list.size() == 0) {
            return;
        }
        // Code 9 and an unset code fall to default. No params are read and extLst is not kept for
        // them, and applyDefaults has no case for 9 either.
        switch (algType) {
            case 1:
                int num = list.size();
                for (int i = 0; i < num; i++) {
                    Element child = (Element) list.get(i);
                    String localName = child.getName();
                    if ("param".equals(localName)) {
                        String aType = child.attributeValue("type");
                        String aVale = child.attributeValue("val");
                        // Param types not listed for this algorithm are ignored. A param without
                        // val stores whatever attributeValue returns for it, replacing the
                        // default.
                        if ("ar".equals(aType)) {
                            aspectRatio = aVale;
                        } else if ("horzAlign".equals(aType)) {
                            horzAlign = aVale;
                        } else if ("vertAlign".equals(aType)) {
                            vertAlign = aVale;
                        }
                    } else if ("extLst".equals(localName)) {
                        // Only the last extLst child is kept, and that is the one release
                        // disposes.
                        extLst = child;
                    }
                }
                break;
            case 2:
                // connector
                num = list.size();
                for (int i = 0; i < num; i++) {
                    Element child = (Element) list.get(i);
                    String localName = child.getName();
                    if ("param".equals(localName)) {
                        String aType = child.attributeValue("type");
                        String aVale = child.attributeValue("val");
                        if ("srcNode".equals(aType)) {
                            srcNode = aVale;
                        } else if ("dstNode".equals(aType)) {
                            dstNode = aVale;
                        } else if ("begPts".equals(aType)) {
                            begPts = aVale;
                        } else if ("endPts".equals(aType)) {
                            endPoints = aVale;
                        } else if ("bendPt".equals(aType)) {
                            bendPt = aVale;
                        } else if ("connRout".equals(aType)) {
                            connRoute = aVale;
                        } else if ("begSty".equals(aType)) {
                            begSty = aVale;
                        } else if ("endSty".equals(aType)) {
                            endSty = aVale;
                        } else if ("dim".equals(aType)) {
                            dim = aVale;
                        } else if ("alignTx".equals(aType)) {
                            // Only the value "0" is taken. Any other alignTx value, including a
                            // missing one, keeps the default "1".
                            if ("0".equals(aVale)) {
                                alignTx = "0";
                            }
                        } else if ("horzAlign".equals(aType)) {
                            horzAlign = aVale;
                        } else if ("vertAlign".equals(aType)) {
                            vertAlign = aVale;
                        }
                    } else if ("extLst".equals(localName)) {
                        extLst = child;
                    }
                }
                break;
            case 3:
                // cycle
                num = list.size();
                for (int i = 0; i < num; i++) {
                    Element child = (Element) list.get(i);
                    String localName = child.getName();
                    if ("param".equals(localName)) {
                        String aType = child.attributeValue("type");
                        String aVale = child.attributeValue("val");
                        // rotPath
                        if ("rotPath".equals(aType)) {
                            rotPath = aVale;
                        } else if ("stAng".equals(aType)) {
                            stAng = aVale;
                        } else if ("spanAng".equals(aType)) {
                            spanAng = aVale;
                        } else if ("stElem".equals(aType)) {
                            stElem = aVale;
                        } else if ("ctrShpMap".equals(aType)) {
                            ctrShpMap = aVale;
                        } else if ("horzAlign".equals(aType)) {
                            horzAlign = aVale;
                        } else if ("vertAlign".equals(aType)) {
                            vertAlign = aVale;
                        }
                    } else if ("extLst".equals(localName)) {
                        extLst = child;
                    }
                }
                break;
            case 4:
                num = list.size();
                for (int i = 0; i < num; i++) {
                    Element child = (Element) list.get(i);
                    String localName = child.getName();
                    if ("param".equals(localName)) {
                        String aType = child.attributeValue("type");
                        String aVale = child.attributeValue("val");
                        // linDir
                        if ("linDir".equals(aType)) {
                            linDir = aVale;
                        } else if ("chAlign".equals(aType)) {
                            chAlign = aVale;
                        } else if ("secLinDir".equals(aType)) {
                            secLinDir = aVale;
                        } else if ("secChAlign".equals(aType)) {
                            secChAlign = aVale;
                        } else if ("horzAlign".equals(aType)) {
                            horzAlign = aVale;
                        } else if ("vertAlign".equals(aType)) {
                            vertAlign = aVale;
                        }
                    } else if ("extLst".equals(localName)) {
                        extLst = child;
                    }
                }
                break;
            case 5:
                num = list.size();
                for (int i = 0; i < num; i++) {
                    Element child = (Element) list.get(i);
                    String localName = child.getName();
                    if ("param".equals(localName)) {
                        String aType = child.attributeValue("type");
                        String aVale = child.attributeValue("val");
                        // hierAlign
                        if ("hierAlign".equals(aType)) {
                            hierAlign = aVale;
                        } else if ("horzAlign".equals(aType)) {
                            horzAlign = aVale;
                        } else if ("vertAlign".equals(aType)) {
                            vertAlign = aVale;
                        }
                    } else if ("extLst".equals(localName)) {
                        extLst = child;
                    }
                }
                break;
            case 6:
                num = list.size();
                for (int i = 0; i < num; i++) {
                    Element child = (Element) list.get(i);
                    String localName = child.getName();
                    if ("param".equals(localName)) {
                        String aType = child.attributeValue("type");
                        String aVale = child.attributeValue("val");
                        if ("linDir".equals(aType)) {
                            linDir = aVale;
                        } else if ("nodeHorzAlign".equals(aType)) {
                            nodeHorzAlign = aVale;
                        } else if ("nodeVertAlign".equals(aType)) {
                            nodeVertAlign = aVale;
                        } else if ("horzAlign".equals(aType)) {
                            horzAlign = aVale;
                        } else if ("vertAlign".equals(aType)) {
                            vertAlign = aVale;
                        }
                    } else if ("extLst".equals(localName)) {
                        extLst = child;
                    }
                }
                break;
            case 7:
                // pyramid
                num = list.size();
                for (int i = 0; i < num; i++) {
                    Element child = (Element) list.get(i);
                    String localName = child.getName();
                    if ("param".equals(localName)) {
                        String aType = child.attributeValue("type");
                        String aVale = child.attributeValue("val");
                        // pyraLvlNode
                        if ("pyraLvlNode".equals(aType)) {
                            pyraLvlNode = aVale;
                        } else if ("pyraTxBkgdNode".equals(aType)) {
                            pyraTxBkgdNode = aVale;
                        } else if ("pyraAcctBkgdNode".equals(aType)) {
                            pyraAcctBkgdNode = aVale;
                        } else if ("linDir".equals(aType)) {
                            linDir = aVale;
                        } else if ("txDir".equals(aType)) {
                            txDir = aVale;
                        } else if ("pyraAcctPos".equals(aType)) {
                            pyraAcctPos = aVale;
                        } else if ("pyraAcctTxMar".equals(aType)) {
                            pyraAcctTxMar = aVale;
                        } else if ("horzAlign".equals(aType)) {
                            horzAlign = aVale;
                        } else if ("vertAlign".equals(aType)) {
                            vertAlign = aVale;
                        }
                    } else if ("extLst".equals(localName)) {
                        extLst = child;
                    }
                }
                break;
            case 8:
                //Snake
                num = list.size();
                for (int i = 0; i < num; i++) {
                    Element child = (Element) list.get(i);
                    String localName = child.getName();
                    if ("param".equals(localName)) {
                        String aType = child.attributeValue("type");
                        String aVale = child.attributeValue("val");
                        if ("bkpt".equals(aType)) {
                            bkpt = aVale;
                        } else if ("bkPtFixedVal".equals(aType)) {
                            bkPtFixedVal = aVale;
                        } else if ("off".equals(aType)) {
                            off = aVale;
                        } else if ("contDir".equals(aType)) {
                            contDir = aVale;
                        } else if ("grDir".equals(aType)) {
                            grDir = aVale;
                        } else if ("flowDir".equals(aType)) {
                            flowDir = aVale;
                        } else if ("horzAlign".equals(aType)) {
                            horzAlign = aVale;
                        } else if ("vertAlign".equals(aType)) {
                            vertAlign = aVale;
                        }
                    } else if ("extLst".equals(localName)) {
                        extLst = child;
                    }
                }
                break;
            case 10:
                //Text
                num = list.size();
                for (int i = 0; i < num; i++) {
                    Element child = (Element) list.get(i);
                    String localName = child.getName();
                    if ("param".equals(localName)) {
                        String aType = child.attributeValue("type");
                        String aVale = child.attributeValue("val");
                        if ("autoTxRot".equals(aType)) {
                            autoTxRot = aVale;
                        } else if ("lnSpAfChP".equals(aType)) {
                            lnSpAfChP = aVale;
                        } else if ("lnSpAfParP".equals(aType)) {
                            lnSpAfParP = aVale;
                        } else if ("lnSpCh".equals(aType)) {
                            lnSpCh = aVale;
                        } else if ("lnSpPar".equals(aType)) {
                            lnSpPar = aVale;
                        } else if ("parTxLTRAlign".equals(aType)) {
                            parTxLTRAlign = aVale;
                        } else if ("parTxRTLAlign".equals(aType)) {
                            parTxRTLAlign = aVale;
                        } else if ("shpTxLTRAlignCh".equals(aType)) {
                            shpTxLTRAlignCh = aVale;
                        } else if ("shpTxRTLAlignCh".equals(aType)) {
                            shpTxRTLAlignCh = aVale;
                        } else if ("stBulletLvl".equals(aType)) {
                            stBulletLvl = aVale;
                        } else if ("txAnchorHorz".equals(aType)) {
                            txAnchorHorz = aVale;
                        } else if ("txAnchorHorzCh".equals(aType)) {
                            txAnchorHorzCh = aVale;
                        } else if ("txAnchorVert".equals(aType)) {
                            txAnchorVert = aVale;
                        } else if ("txAnchorVertCh".equals(aType)) {
                            txAnchorVertCh = aVale;
                        } else if ("txBlDir".equals(aType)) {
                            txBlDir = aVale;
                        } else if ("horzAlign".equals(aType)) {
                            horzAlign = aVale;
                        } else if ("vertAlign".equals(aType)) {
                            vertAlign = aVale;
                        }
                    } else if ("extLst".equals(localName)) {
                        extLst = child;
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Sets defaults for the current algType only, and fields of other algorithms are left
     * untouched. Codes 0 and 9 set nothing.
     */
    private void applyDefaults() {
        switch(algType) {
            case 1:
                // Defaults are strings in the same form as param val attributes, so later readers
                // see one type whether or not the param was given.
                aspectRatio = "0";
                horzAlign = "ctr";
                vertAlign = "mid";
                break;
            case 2: //connector
                // srcNode and dstNode have no default and stay as they were unless given as
                // params.
                begPts = "bCtr, midL, midR, tCtr";
                endPoints = "bCtr, midL, midR, tCtr";
                bendPt = "def";
                connRoute = "straight";
                begSty = "noArr";
                endSty = "arr";
                dim = "2D";
                alignTx = "1";
                horzAlign = "ctr";
                vertAlign = "mid";
                break;
            case 3: //cycle
                rotPath = "none";
                stAng = "0";
                spanAng = "360";
                stElem = "node";
                ctrShpMap = "none";
                horzAlign = "ctr";
                vertAlign = "mid";
                break;
            case 4:
                linDir = "fromL";
                chAlign = "l";
                secLinDir = "none";
                secChAlign = "none";
                horzAlign = "ctr";
                vertAlign = "mid";
                break;
            case 5:
                hierAlign = "tCtrCh";
                horzAlign = "ctr";
                vertAlign = "mid";
                break;
            case 6:
                linDir = "fromL";
                nodeHorzAlign = "ctr";
                nodeVertAlign = "mid";
                horzAlign = "ctr";
                vertAlign = "mid";
                break;
            case 7: //pyramid
                // pyraLvlNode, pyraTxBkgdNode and pyraAcctBkgdNode have no default and stay as
                // they were unless given as params.
                linDir = "fromT";
                txDir = "fromT";
                pyraAcctPos = "bef";
                pyraAcctTxMar = "step";
                horzAlign = "ctr";
                vertAlign = "mid";
                break;
            case 8: //Snake
                bkpt = "endCnv";
                bkPtFixedVal = "2";
                off = "off";
                contDir = "sameDir";
                grDir = "tL";
                flowDir = "row";
                horzAlign = "ctr";
                vertAlign = "mid";
                break;
            case 10: //Text
                autoTxRot = "upr";
                lnSpAfChP = "10";
                lnSpAfParP = "20";
                lnSpCh = "75";
                lnSpPar = "85";
                parTxLTRAlign = "ctr";
                parTxRTLAlign = "ctr";
                shpTxLTRAlignCh = "ctr";
                shpTxRTLAlignCh = "ctr";
                stBulletLvl = "2";
                txAnchorHorz = "none";
                txAnchorHorzCh = "none";
                txAnchorVert = "mid";
                txAnchorVertCh = "mid";
                txBlDir = "horz";
                horzAlign = "ctr";
                vertAlign = "mid";
                break;
            default:
                break;
        }
    }

    /**
     * This method parses the constraints.
     *
     * @param ele the constraints element
     */
    protected void parseConstraints(Element ele) {
        // A constrLst with no children returns before the list is created.
        List list = ele.elements();
        if (list == null || list.size() == 0) {
            return;
        }
        // constraints is created only on the first non-empty constrLst, so it stays null when
        // there is none. A second constrLst appends to the same list.
        if (constraints == null) {
            constraints = new ArrayList();
        }
        int num = list.size();
        for (int i = 0; i < num; i++) {
            Element child = (Element) list.get(i);
            String localName = child.getName();
            if ("constr".equals(localName)) {
                // Every constraint map carries all twelve keys, and absent attributes are stored
                // as null values. containsKey is therefore always true, and only get shows whether
                // an attribute was present.
                HashMap map = new HashMap();
                map.put("type", child.attributeValue("type"));
                map.put("forName", child.attributeValue("forName"));
                map.put("for", child.attributeValue("for"));
                map.put("refType", child.attributeValue("refType"));
                map.put("refFor", child.attributeValue("refFor"));
                map.put("refForName", child.attributeValue("refForName"));
                map.put("op", child.attributeValue("op"));
                map.put("fact", child.attributeValue("fact"));
                map.put("val", child.attributeValue("val"));
                map.put("ptType", child.attributeValue("ptType"));
                map.put("refPtType", child.attributeValue("refPtType"));
                // The value under extLst is an Element or null. release clears the map but does
                // not dispose this element.
                map.put("extLst", child.element("extLst"));
                constraints.add(map);
            }
        }
    }

    /**
     * This method parses the rules.
     *
     * @param ele the rules element
     */
    protected void parseRules(Element ele) {
        List list = ele.elements();
        if (list == null || list.size() == 0) {
            return;
        }
        // rules is created only on the first non-empty ruleLst, so it stays null when there is
        // none. A second ruleLst appends to the same list.
        if (rules == null) {
            rules = new ArrayList();
        }
        int num = list.size();
        for (int i = 0; i < num; i++) {
            Element child = (Element) list.get(i);
            String localName = child.getName();
            if ("rule".equals(localName)) {
                HashMap map = new HashMap();
                // fact, max and val fall back to the string "NaN" rather than null, so
                // Double.parseDouble on them yields NaN instead of throwing. The other rule
                // attributes keep null when absent.
                String att = child.attributeValue("fact");
                if (att == null) {
                    att = "NaN";
                }
                map.put("fact", att);
                map.put("for", child.attributeValue("for"));
                map.put("forName", child.attributeValue("forName"));
                att = child.attributeValue("max");
                if (att == null) {
                    att = "NaN";
                }
                map.put("max", att);
                map.put("ptType", child.attributeValue("ptType"));
                map.put("type", child.attributeValue("type"));
                att = child.attributeValue("val");
                if (att == null) {
                    att = "NaN";
                }
                map.put("val", att);
                map.put("extLst", child.element("extLst"));
                rules.add(map);
            }
        }
    }

    /**
     * This method parses the presOf.
     *
     * @param ele the presOf element
     */
    protected void parsePresOf(Element ele) {
        // Each call overwrites all six attributes and the extension list. An attribute absent on a
        // later presOf replaces the earlier value with whatever attributeValue returns for it.
        presAxis = ele.attributeValue("axis");
        presCnt = ele.attributeValue("cnt");
        presHideLastTrans = ele.attributeValue("hideLastTrans");
        presPtType = ele.attributeValue("ptType");
        presSt = ele.attributeValue("st");
        presStep = ele.attributeValue("step");
        presOfExtLst = ele.element("extLst");
    }

    /**
     * This method parses the varLst of this node.
     *
     * @param ele the varLst element
     */
    private void parseVarLst(Element ele) {
        // Only the nine listed variables are read and any other child is ignored. No defaults are
        // applied, so a variable that is absent stays null.
        List list = ele.elements();
        if (list == null || list.size() == 0) {
            return;
        }
        int num = list.size();
        for (int i = 0; i < num; i++) {
            Element child = (Element) list.get(i);
            String localName = child.getName();
            if ("animLvl".equals(localName)) {
                animLvl = child.attributeValue("val");
            } else if ("animOne".equals(localName)) {
                animOne = child.attributeValue("val");
            } else if ("bulletEnabled".equals(localName)) {
                bulletEnabled = child.attributeValue("val");
            } else if ("chMax".equals(localName)) {
                chMax = child.attributeValue("val");
            } else if ("chPref".equals(localName)) {
                chPref = child.attributeValue("val");
            } else if ("dir".equals(localName)) {
                dir = child.attributeValue("val");
            } else if ("hierBranch".equals(localName)) {
                hierBranch = child.attributeValue("val");
            } else if ("orgChart".equals(localName)) {
                orgChart = child.attributeValue("val");
            } else if ("resizeHandles".equals(localName)) {
                resizeHandles = child.attributeValue("val");
            }
        }
    }

    /**
     * Recursively marks parent nodes as having a layout node descendant.
     */
    private void markAncestors(LayoutNode p) {
        // Stops at the root, whose parent is null. The recursion depth equals the number of
        // ancestors.
        if (p == null) return;
        p.hasLayoutDescendant = true;
        markAncestors(p.parent);
    }

    /**
     * Releases the subtree depth-first, then drops references. Afterwards children is null, so
     * callers must not read it. A second call passes every null check. hasShape,
     * hasLayoutDescendant, isLayoutNode, nodeKind and algType are not reset.
     */
    public void release() {
        if (children != null) {
            int num = children.size();
            for (int i = 0; i < num; i++) {
                ((LayoutNode) children.get(i)).release();
            }
            // The list is cleared only after every child has released its own subtree.
            children.clear();
            children = null;
        }
        if (extLst != null) {
            extLst.clearContent();
            extLst = null;
        }
        alignTx = null;
        animLvl = null;
        animOne = null;
        aspectRatio = null;
        autoTxRot = null;
        begSty = null;
        bendPt = null;
        begPts = null;
        bkpt = null;
        bkPtFixedVal = null;
        bulletEnabled = null;
        chAlign = null;
        chOrder = null;
        chMax = null;
        chPref = null;
        connRoute = null;
        // Each constraint map is cleared before the list itself. The extLst elements held in the
        // maps are not disposed.
        if (constraints != null) {
            int num = constraints.size();
            for (int i = 0; i < num; i++) {
                ((HashMap) constraints.get(i)).clear();
            }
            constraints.clear();
            constraints = null;
        }
        contDir = null;
        ctrShpMap = null;
        dim = null;
        dir = null;
        dstNode = null;
        endPoints = null;
        endSty = null;
        dataExtLst = null;
        flowDir = null;
        grDir = null;
        hierAlign = null;
        hierBranch = null;
        horzAlign = null;
        linDir = null;
        lnSpAfChP = null;
        lnSpAfParP = null;
        lnSpCh = null;
        lnSpPar = null;
        moveWith = null;
        name = null;
        nodeHorzAlign = null;
        nodeVertAlign = null;
        off = null;
        orgChart = null;
        // Dropping parent unlinks this node from the tree above it.
        parent = null;
        parTxLTRAlign = null;
        parTxRTLAlign = null;
        presAxis = null;
        presCnt = null;
        if (presOfExtLst != null) {
            presOfExtLst.clearContent();
            presOfExtLst = null;
        }
        presHideLastTrans = null;
        presPtType = null;
        presSt = null;
        presStep = null;
        pyraAcctBkgdNode = null;
        pyraAcctPos = null;
        pyraAcctTxMar = null;
        pyraLvlNode = null;
        pyraTxBkgdNode = null;
        resizeHandles = null;
        rotPath = null;
        if (rules != null) {
            int num = rules.size();
            for (int i = 0; i < num; i++) {
                ((HashMap) rules.get(i)).clear();
            }
            rules.clear();
            rules = null;
        }
        secChAlign = null;
        secLinDir = null;
        if (shape != null) {
            shape.clearContent();
            shape = null;
        }
        shpTxLTRAlignCh = null;
        shpTxRTLAlignCh = null;
        spanAng = null;
        srcNode = null;
        stAng = null;
        stBulletLvl = null;
        stElem = null;
        styleLbl = null;
        txAnchorHorz = null;
        txAnchorHorzCh = null;
        txAnchorVertCh = null;
        txAnchorVert = null;
        txBlDir = null;
        txDir = null;
        vertAlign = null;
    }
}
