/*
 * Converts the text of a diagram point's child nodes into one text-body element of paragraph XML
 * (p, pPr, r, endParaRPr). It adds bullets, numbering, levels and margins according to the layout
 * id given at construction. createParagraphs is the entry point: it edits a lone child's text in
 * place, and hands two or more children to buildFirstParagraph. buildFirstParagraph copies the
 * first child's text, then calls appendFollowingParagraphs, or appendFollowingNumberedParagraphs
 * for 2D numbering, to append the rest. Each later paragraph's level comes either from direct
 * membership in the first child's parent or from findNestingLevel's walk of the node tree. All
 * edits are made on copies of the source text elements, and results leave through the returned
 * element, the caller's placeholder index list and two flags on the JalsaLioNode.
 */
package app.jalsalio.model;

import java.util.Collections;
import java.util.List;

import org.dom4j.Element;
import org.dom4j.Namespace;
import org.dom4j.tree.DefaultElement;

import app.glyph.ThemeColors;
import app.model.shape.JalsaLioNode;

/**
 * Builds paragraph XML for the text of JalsaLio nodes
 */
public class JalsaLioTextConverter {
    /**
     * Layout id whose String.hashCode selects the per-layout cases in isIndentedNode,
     * isNonBulletNode and the second one-layer-less test; two ids with equal hash codes are
     * treated alike.
     */
    private String layoutId;
    
    /**
     * Only stores the id; nothing is computed until a conversion runs.
     */
    public JalsaLioTextConverter(String layoutId) {
        this.layoutId = layoutId;
    }
    
    /**
     * Create paragraphs from JalsaLio diagram text element
     */
    public Element createParagraphs(DiagramNode2 diagramNode, JalsaLioNode jalsaLioNode, List paraPlaceholders, boolean needs2DParagraphs) {
        // Returns null for a null node, a nodeType other than 5, no other child nodes, or a single
        // node without a text element. With exactly one other child node, a copy of its text is
        // returned; with more, buildFirstParagraph builds the body. Placeholder node indices go
        // into paraPlaceholders, and jalsaLioNode is flagged when an explicit font size is found.
        if (diagramNode == null || diagramNode.pointType != 5) {
            return null;
        }
        
        // Check if node has sibling nodes
        List siblingNodes = diagramNode.otherChildren;
        // The fallback applies only when the child list is null or empty; a node that has children
        // never uses its own text element here.
        if ((siblingNodes == null || siblingNodes.size() == 0) && diagramNode.textElement != null) {
            // a point presenting no data node (a picture, line or accent) holds its own text
            siblingNodes = Collections.singletonList(diagramNode);
        }
        if (siblingNodes == null || siblingNodes.size() == 0) {
            return null;
        }
        
        int numOfSiblingNodes = siblingNodes.size();
        // True both for a single child and for the self fallback above, so both take the inline
        // branch below; isIndentedNode also receives this count.
        boolean hasOneRun = numOfSiblingNodes == 1;
        
        // Determine if nodes should be indented
        boolean isIndented = isIndentedNode(diagramNode, numOfSiblingNodes);
        
        // Clone the textElement
        Element textElementClone = null;
        // The placeholder flag and text are read from whichever node supplies the text, which is
        // diagramNode itself under the fallback.
        boolean placeholder = false;
        String placeholderText = null;
        
        if (hasOneRun) {
            DiagramNode2 siblingNode0 = (DiagramNode2) siblingNodes.get(0);
            textElementClone = siblingNode0.textElement;
            placeholder = siblingNode0.placeholder;
            placeholderText = siblingNode0.placeholderText;
            if (textElementClone == null) {
                return null;
            }
            // createCopy gives a deep copy, so every edit below lands on the copy and the source
            // node's text element keeps its content.
            textElementClone = textElementClone.createCopy();
            
            // Paragraphs of the copy in document order; the code below expects at least one p
            // child.
            List textParaElements = textElementClone.elements("p"); // Array<Element>
            
            // A placeholder needs both the flag and a non-null text; a flagged node with null text
            // takes the ordinary branch below.
            if (placeholder && placeholderText != null) {
                // For a placeholder only the first paragraph is touched; any further paragraphs of
                // the copy stay as they are.
                Element textParaElementClone = (Element) textParaElements.get(0);
                
                // Preserve endParaRPr
                Element endParaRPr = extractEndParaRPr(textParaElementClone);
                
                if (isIndented) {
                    // Use bullet list (only first level)
                    Element pPr = textParaElementClone.element("pPr");
                    // A missing pPr is appended after the existing children, which is why
                    // endParaRPr was detached first and is added back after it.
                    if (pPr == null) {
                        pPr = createParagraphProperties(textParaElementClone.getNamespace());
                        textParaElementClone.add(pPr);
                    }
                    // needs2DParagraphs chooses a numPr numbering entry over a character bullet;
                    // see addBulletFormatting.
                    addBulletFormatting(pPr, needs2DParagraphs);
                }
                
                // Flag an explicit font size
                if (endParaRPr != null && hasFontSize(endParaRPr)) {
                    // For a placeholder only the end-of-paragraph properties are checked for a
                    // size; its runs are not scanned here.
                    jalsaLioNode.setChangeFontSize();
                }
                
                // Re-add endParaRPr to end
                if (endParaRPr != null) {
                    textParaElementClone.add(endParaRPr);
                }
                
                // Index 0 is the first child's position in the child list; here it is also the
                // only child.
                paraPlaceholders.add(0); // Record placeholder index
            } else {
                // Mark all paragraphs after the first with lvl -1
                for (int i = 0, size = textParaElements.size(); i < size; i++) {
                    Element textParaElement = (Element) textParaElements.get(i);
                    if (i != 0) {
                        Element pPr = textParaElement.element("pPr");
                        if (pPr == null) {
                            pPr = createParagraphProperties(textParaElement.getNamespace());
                            // Inserted at the front of the child elements so pPr comes before the
                            // runs; an existing pPr just receives the attribute.
                            textParaElement.elements().add(0, pPr);
                        }
                        // addAttribute replaces an existing lvl value rather than adding a second
                        // attribute, so every paragraph after the first ends at lvl -1.
                        pPr.addAttribute("lvl", "-1");
                    }
                    
                    // Any paragraph with a sized run, first or later, sets the flag; nothing in
                    // this class clears it.
                    if (hasFontSize(textParaElement)) {
                        jalsaLioNode.setChangeFontSize();
                    }
                }
                
                // Convert the first paragraph to a bullet list if needed
                if (isIndented) {
                    // The first paragraph gets bullets only when it has at least one run; a
                    // paragraph without runs keeps its properties unchanged.
                    Element textParaElement0 = (Element) textParaElements.get(0);
                    List paraRuns = textParaElement0.elements("r"); // Array<Element>
                    
                    if (paraRuns != null && paraRuns.size() > 0) {
                        Element pPrClone = textParaElement0.element("pPr");
                        // When pPr is absent, the runs and endParaRPr are taken out, pPr is
                        // appended, and then the runs and endParaRPr are appended again. The
                        // result is the other children, then pPr, then the runs in their original
                        // order, with endParaRPr last.
                        if (pPrClone == null) {
                            // Detach all runs so that pPr is added before them
                            List runElementClones = paraRuns;
                            int runElementCloneSize = runElementClones.size();
                            
                            for (int i = 0; i < runElementCloneSize; i++) {
                                textParaElement0.remove((Element) runElementClones.get(i));
                            }
                            
                            // Record endParaRPr element
                            Element endParaRPr = extractEndParaRPr(textParaElement0);
                            
                            // Add <a:pPr> before the runs
                            pPrClone = createParagraphProperties(textParaElement0.getNamespace());
                            textParaElement0.add(pPrClone);
                            
                            // The size is read again from the same list, and each run is appended
                            // back in its original order.
                            runElementCloneSize = runElementClones.size();
                            for (int i = 0; i < runElementCloneSize; i++) {
                                textParaElement0.add((Element) runElementClones.get(i));
                            }
                            
                            // Re-add endParaRPr to end
                            if (endParaRPr != null) {
                                textParaElement0.add(endParaRPr);
                            }
                        }
                        // Add bullet list properties (first level only)
                        addBulletFormatting(pPrClone, needs2DParagraphs);
                    }
                }
            }
        } else {
            // Two or more children: the first supplies the copied text body and each later one
            // adds paragraphs; see buildFirstParagraph.
            return buildFirstParagraph(siblingNodes, isIndented, needs2DParagraphs, paraPlaceholders, jalsaLioNode, diagramNode);
        }
        
        // Null never leaves from here; the single-child path always returns the edited copy.
        return textElementClone;
    }
    
    /**
     * Build the text body from the first child node and append the following ones
     */
    private Element buildFirstParagraph(List siblingNodes, boolean isIndented, boolean is2DBuNum,
                                        List paraPlaceholders, JalsaLioNode jalsaLioNode, DiagramNode2 diagramNode) {
        // Only reached with two or more entries from diagramNode.otherChildren. The first entry's
        // text element is copied directly, so it has to be present.
        DiagramNode2 siblingNode0 = (DiagramNode2) siblingNodes.get(0);
        Element textElementClone = siblingNode0.textElement.createCopy();
        List textParaElements = textElementClone.elements("p"); // Array<Element>
        
        // Mirrors the single-child placeholder branch; is2DBuNum is the same flag that
        // createParagraphs calls needs2DParagraphs.
        if (siblingNode0.placeholder && siblingNode0.placeholderText != null) {
            // Handle placeholder text
            Element textParaElementClone = (Element) textParaElements.get(0);
            
            // Preserve endParaRPr
            Element endParaRPr = extractEndParaRPr(textParaElementClone);
            
            if (isIndented) {
                // Handle indented case
                Element pPr = textParaElementClone.element("pPr");
                if (pPr == null) {
                    pPr = createParagraphProperties(textParaElementClone.getNamespace());
                    textParaElementClone.add(pPr);
                }
                addBulletFormatting(pPr, is2DBuNum);
            }
            
            if (endParaRPr != null) {
                textParaElementClone.add(endParaRPr);
            }
            
            // Records index 0 for the first child, in the same numbering the later children are
            // recorded under, which is their position in otherChildren.
            paraPlaceholders.add(0);
            if (endParaRPr != null && hasFontSize(endParaRPr)) {
                jalsaLioNode.setChangeFontSize();
            }
        } else {
            // Handle non-placeholder text
            Element textParaElementClone = (Element) textParaElements.get(0);
            
            Element pPrClone = textParaElementClone.element("pPr");
            if (pPrClone == null) {
                pPrClone = createParagraphProperties(textParaElementClone.getNamespace());
                // pPr goes in front of the existing children so it precedes the runs.
                textParaElementClone.elements().add(0, pPrClone);
            }
            
            // The first child of a multi-child body is pinned to level 0, replacing any lvl it
            // had; later children are placed relative to it.
            pPrClone.addAttribute("lvl", "0");
            
            if (isIndented) {
                // Handle indented case
                List paraRuns = textParaElementClone.elements("r"); // Array<Element>
                
                // Bullets need at least one run in the first paragraph; a paragraph without runs
                // only gets lvl 0.
                if (paraRuns != null && paraRuns.size() > 0) {
                    // pPr was ensured just above, so this lookup returns it and the bullet
                    // properties go onto that same lvl 0 element.
                    Element pPrClone2 = textParaElementClone.element("pPr");
                    if (pPrClone2 == null) {
                        Element endParaRPr = extractEndParaRPr(textParaElementClone);
                        
                        // Detach all runs so that pPr is added before them
                        int paraRunsSize = paraRuns.size();
                        for (int i = 0; i < paraRunsSize; i++) {
                            textParaElementClone.remove((Element) paraRuns.get(i));
                        }
                        
                        pPrClone2 = createParagraphProperties(textParaElementClone.getNamespace());
                        textParaElementClone.add(pPrClone2);
                        
                        paraRunsSize = paraRuns.size();
                        for (int i = 0; i < paraRunsSize; i++) {
                            textParaElementClone.add((Element) paraRuns.get(i));
                        }
                        
                        if (endParaRPr != null) {
                            textParaElementClone.add(endParaRPr);
                        }
                    }
                    addBulletFormatting(pPrClone2, is2DBuNum);
                }
            }
            
            // Flag an explicit font size
            int textParaElementsSize = textParaElements.size();
            // Unlike the placeholder branch, every paragraph of the copy is scanned for sized
            // runs, not only the end properties of the first.
            for (int i = 0; i < textParaElementsSize; i++) {
                if (hasFontSize((Element) textParaElements.get(i))) {
                    jalsaLioNode.setChangeFontSize();
                }
            }
        }
        
        // Set before the later children are appended, and only on this multi-child path; the
        // single-child path in createParagraphs does not set it.
        jalsaLioNode.setParagraphsBuilt(true);
        
        // Add remaining paragraphs
        appendFollowingParagraphs(diagramNode, is2DBuNum, isIndented, jalsaLioNode, paraPlaceholders, textElementClone);

        // The copy now holds the first child's paragraphs, followed by one or more paragraphs for
        // each later child that has text.
        return textElementClone;
    }
    
    /**
     * Append following paragraphs with indentation logic
     */
    private void appendFollowingParagraphs(DiagramNode2 firstSiblingNode, boolean is2DBuNum, boolean isIndented,
                                           JalsaLioNode jalsaLioNode, List paraPlaceholders, Element textElementClone) {
        // Add remaining paragraphs
        // Handle 2D bullet handling here
        if (is2DBuNum) {
            // 2D numbering has its own loop, which writes numPr elements in place of buFont and
            // buChar bullets and applies no one-layer-less raise.
            appendFollowingNumberedParagraphs(firstSiblingNode, isIndented, jalsaLioNode, paraPlaceholders, textElementClone);
            return;
        }
        
        // Continue processing remaining paragraphs for non-2D bullets
        List siblingNodes = firstSiblingNode.otherChildren;
        // Reads otherChildren of the same diagramNode that createParagraphs used, so index 1 is
        // the second child and the indices match those recorded in paraPlaceholders.
        int siblingNodesSize = siblingNodes.size();
        
        // Index 0 was handled by buildFirstParagraph; each later child adds one restyled paragraph
        // plus unchanged copies of any further paragraphs.
        for (int siblingIndex = 1; siblingIndex < siblingNodesSize; siblingIndex++) {
            DiagramNode2 siblingNode = (DiagramNode2) siblingNodes.get(siblingIndex);
            // Children without text, and children of pointType 3, add nothing; their indices are
            // skipped, not renumbered.
            if (siblingNode.textElement == null || siblingNode.pointType == 3) {
                continue;
            }
            
            // Only the child's first paragraph is restyled; its remaining paragraphs are copied
            // unchanged at the end of this loop body.
            Element textParaElementClone = siblingNode.textElement.element("p").createCopy();
            
            // Preserve endParaRPr
            Element endParaRPr = extractEndParaRPr(textParaElementClone);
            
            // Paragraph list of the source text element, not of the copy; only its entries from
            // index 1 on are used, each as a fresh copy.
            List textParaElements = siblingNode.textElement.elements("p"); // Array<Element>
            
            // Levels are always measured from the first child and its parent, whatever the current
            // child's own position.
            DiagramNode2 siblingNode0 = (DiagramNode2) siblingNodes.get(0);
            // -1 means not yet decided; 0 is the first level, and higher values are nested levels.
            int lvl = -1;
            DiagramNode2 parentNode = siblingNode0.parent;
            
            // A child that is itself a direct child of the first child's parent is a peer of the
            // first child, so it sits at level 0 without a tree walk. This needs at least two such
            // children.
            if (parentNode != null && parentNode.children != null && parentNode.children.size() > 1) {
                int childNodesSize = parentNode.children.size();
                for (int i2 = 0; i2 < childNodesSize; i2++) {
                    if (siblingNode == parentNode.children.get(i2)) {
                        lvl = 0;
                        break;
                    }
                }
            }
            
            // Otherwise the tree walk decides, and its starting level is raised by one or two when
            // the surrounding presentation nodes each hold a single child.
            if (lvl == -1) {
                boolean oneLayerLess = false;
                if (parentNode != null) {
                    // One layer less when every presentation child has exactly one text node
                    if (parentNode.pointType != 1) {
                        // A parent of pointType 1 never gets the raise. With one presentation
                        // child, that child needs exactly one otherChildren entry; with several,
                        // all of them do. A null or empty presChildren leaves the flag false.
                        if (parentNode.presChildren != null) {
                            if (parentNode.presChildren.size() == 1) {
                                DiagramNode2 pNode4 = (DiagramNode2) parentNode.presChildren.get(0);
                                if (pNode4 != null && pNode4.otherChildren != null && pNode4.otherChildren.size() == 1) {
                                    oneLayerLess = true;
                                }
                            } else if (parentNode.presChildren.size() > 1) {
                                // Null entries, and entries without exactly one otherChildren
                                // entry, are not counted, so any such entry blocks the raise.
                                int singleCount = 0;
                                int presChildSize = parentNode.presChildren.size();
                                for (int i6 = 0; i6 < presChildSize; i6++) {
                                    DiagramNode2 pNode4 = (DiagramNode2) parentNode.presChildren.get(i6);
                                    if (pNode4 != null && pNode4.otherChildren != null && pNode4.otherChildren.size() == 1) {
                                        singleCount++;
                                    }
                                }
                                // Example: three presentation children with 1, 1 and 2 entries
                                // give singleCount 2, not 3, so oneLayerLess stays false.
                                if (singleCount == parentNode.presChildren.size()) {
                                    oneLayerLess = true;
                                }
                            }
                        }
                    }
                }
                
                // Second raise: the same test one generation up, on the parent's parent, and only
                // for the single layout hash below.
                boolean oneLayerLess2 = false;
                if (oneLayerLess) {
                    // Only one layout removes a second layer
                    if (layoutId.hashCode() == 1138597563) {
                        // parentNode is non-null here, because oneLayerLess can only be true after
                        // it was checked.
                        if (parentNode.parent != null) {
                            if (parentNode.parent.pointType != 1) {
                                if (parentNode.parent.presChildren != null) {
                                    if (parentNode.parent.presChildren.size() == 1) {
                                        DiagramNode2 pNode5 = (DiagramNode2) parentNode.parent.presChildren.get(0);
                                        if (pNode5 != null && pNode5.otherChildren != null && pNode5.otherChildren.size() == 1) {
                                            oneLayerLess2 = true;
                                        }
                                    } else if (parentNode.parent.presChildren.size() > 1) {
                                        int singleCount = 0;
                                        int presChildSize = parentNode.parent.presChildren.size();
                                        for (int i6 = 0; i6 < presChildSize; i6++) {
                                            DiagramNode2 pNode5 = (DiagramNode2) parentNode.parent.presChildren.get(i6);
                                            if (pNode5 != null && pNode5.otherChildren != null && pNode5.otherChildren.size() == 1) {
                                                singleCount++;
                                            }
                                        }
                                        if (singleCount == parentNode.parent.presChildren.size()) {
                                            oneLayerLess2 = true;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                
                // Look for other paragraphs to figure out nesting depth
                if (oneLayerLess) {
                    // Start levels are 2 for both raises, 1 for one and 0 for none, and
                    // findNestingLevel adds one per generation below the first child. Example: a
                    // target two generations down returns 2 from start 0, or 3 from start 1.
                    if (oneLayerLess2) {
                        lvl = findNestingLevel(siblingNode0, siblingNode, 2);
                    } else {
                        lvl = findNestingLevel(siblingNode0, siblingNode, 1);
                    }
                } else {
                    lvl = findNestingLevel(siblingNode0, siblingNode, 0);
                }
            }
            
            // A walk that finds nothing returns 0, so such a child is also treated as a
            // first-level paragraph.
            if (lvl == 0) {
                // First level
                boolean noBullet = isNonBulletNode(firstSiblingNode);
                
                // noBullet is judged from the presName of diagramNode, the node that owns all
                // these children, not from the child being appended.
                if (siblingNode.placeholder && siblingNode.placeholderText != null) {
                    // Handle placeholder case
                    Element pPr = textParaElementClone.element("pPr");
                    // Appended when missing; endParaRPr was already detached, so it still ends up
                    // last.
                    if (pPr == null) {
                        pPr = createParagraphProperties(textParaElementClone.getNamespace());
                        textParaElementClone.add(pPr);
                    }
                    // Use bullet list
                    if (!noBullet) {
                        // Level-0 placeholders get a bullet whenever the layout does not suppress
                        // it, even when isIndented is false.
                        addBulletFormatting(pPr, false);
                    }
                    // The recorded index is the child's position in otherChildren, for example 2
                    // for the third child.
                    paraPlaceholders.add(siblingIndex);
                    if (endParaRPr != null && hasFontSize(endParaRPr)) {
                        jalsaLioNode.setChangeFontSize();
                    }
                } else {
                    // Handle non-placeholder case
                    List paraRuns = textParaElementClone.elements("r"); // Array<Element>
                    // A non-placeholder level-0 paragraph without runs gets no pPr and no lvl at
                    // all.
                    if (paraRuns != null && paraRuns.size() > 0) {
                        Element pPrClone = textParaElementClone.element("pPr");
                        // pPr is appended after the runs are detached, so it lands between any
                        // other children and the runs.
                        if (pPrClone == null) {
                            // Detach all runs so that pPr is added before them
                            pPrClone = createParagraphProperties(textParaElementClone.getNamespace());
                            int cloneSize = paraRuns.size();
                            for (int i2 = 0; i2 < cloneSize; i2++) {
                                textParaElementClone.remove((Element) paraRuns.get(i2));
                            }
                            textParaElementClone.add(pPrClone);
                            int runElementCloneSize = paraRuns.size();
                            for (int i2 = 0; i2 < runElementCloneSize; i2++) {
                                textParaElementClone.add((Element) paraRuns.get(i2));
                            }
                        }
                        // lvl 0 is written whether pPr was found or created, replacing any earlier
                        // value.
                        pPrClone.addAttribute("lvl", "0");
                        // Non-placeholder bullets need both an indented layout and no suppression,
                        // which is stricter than the placeholder case above.
                        if (isIndented && !noBullet) {
                            addBulletFormatting(pPrClone, false);
                        }
                    }
                    // Only this restyled paragraph is scanned; the child's further paragraphs,
                    // copied later, are not checked for sizes.
                    if (hasFontSize(textParaElementClone)) {
                        jalsaLioNode.setChangeFontSize();
                    }
                }
                
                // Re-add endParaRPr to end
                if (endParaRPr != null) {
                    textParaElementClone.add(endParaRPr);
                }
                
                // Append the paragraph
                textElementClone.add(textParaElementClone);
            } else {
                // Nested level (lvl > 0)
                List paraRuns = textParaElementClone.elements("r"); // Array<Element>
                // A nested paragraph with runs always gets a bullet, a lvl and a margin; one
                // without runs is handled in the else branch.
                Element pPrClone = textParaElementClone.element("pPr");
                if (paraRuns != null && paraRuns.size() > 0) {
                    // Must need pPr for marL
                    if (pPrClone == null) {
                        // Detach all runs so that pPr is added before them
                        int cloneSize = paraRuns.size();
                        for (int i3 = 0; i3 < cloneSize; i3++) {
                            Element oldPRun = (Element) paraRuns.get(i3);
                            textParaElementClone.remove(oldPRun);
                            if (hasFontSize(oldPRun)) {
                                jalsaLioNode.setChangeFontSize();
                            }
                        }
                        
                        // Insert <a:pPr>
                        pPrClone = createParagraphProperties(textParaElementClone.getNamespace());
                        textParaElementClone.add(pPrClone);
                        int runCloneSize = paraRuns.size();
                        for (int i3 = 0; i3 < runCloneSize; i3++) {
                            textParaElementClone.add((Element) paraRuns.get(i3));
                        }
                    } else {
                        // When pPr already exists, the size check covers all runs of the paragraph
                        // in one call.
                        if (hasFontSize(textParaElementClone)) {
                            jalsaLioNode.setChangeFontSize();
                        }
                    }
                    
                    // Add marL
                    pPrClone.addAttribute("lvl", Integer.toString(lvl));
                    // The margin grows linearly with depth: lvl 1 gives marL 108000 and lvl 3
                    // gives 324000, and the lvl attribute replaces any earlier value.
                    pPrClone.addAttribute("marL", Integer.toString(lvl * 108000));
                    
                    // Add bullet
                    addBulletFormatting(pPrClone, false);
                } else {
                    // A nested paragraph without runs gets pPr, lvl and marL; the bullet and the
                    // placeholder index follow only for placeholders.
                    if (pPrClone == null) {
                        pPrClone = createParagraphProperties(textParaElementClone.getNamespace());
                        textParaElementClone.add(pPrClone);
                    }
                    
                    // Add marL
                    pPrClone.addAttribute("lvl", Integer.toString(lvl));
                    pPrClone.addAttribute("marL", Integer.toString(lvl * 108000));
                    
                    // Add bullet
                    if (siblingNode.placeholder && siblingNode.placeholderText != null) {
                        addBulletFormatting(pPrClone, false);
                    }
                    
                    // Record placeholder index
                    if (siblingNode.placeholder && siblingNode.placeholderText != null) {
                        paraPlaceholders.add(siblingIndex);
                    }
                    if (hasFontSize(textParaElementClone)) {
                        jalsaLioNode.setChangeFontSize();
                    }
                }
                
                // Re-add endParaRPr to end
                if (endParaRPr != null) {
                    textParaElementClone.add(endParaRPr);
                }
                
                // Append the paragraph
                textElementClone.add(textParaElementClone);
            }
            
            // Add the other paragraphs of the text element unchanged
            if (textParaElements != null && textParaElements.size() > 1) {
                // Copies the source paragraphs from index 1 on, after the restyled first one; they
                // keep their original pPr and are not scanned for font sizes.
                for (int i2 = 1; i2 < textParaElements.size(); i2++) {
                    textElementClone.add(((Element) textParaElements.get(i2)).createCopy());
                }
            }
        }
    }
    
    /**
     * Append following paragraphs for 2D bullet numbering
     */
    private void appendFollowingNumberedParagraphs(DiagramNode2 firstSiblingNode, boolean isIndented,
                                                   JalsaLioNode jalsaLioNode, List paraPlaceholders, Element textElementClone) {
        // Same traversal as appendFollowingParagraphs, over diagramNode.otherChildren from index
        // 1, with indices that match paraPlaceholders.
        List siblingNodes = firstSiblingNode.otherChildren;
        int siblingNodesSize = siblingNodes.size();
        
        for (int siblingIndex = 1; siblingIndex < siblingNodesSize; siblingIndex++) {
            DiagramNode2 siblingNode = (DiagramNode2) siblingNodes.get(siblingIndex);
            // Unlike the bullet loop, children of pointType 3 are not skipped here; only a missing
            // text element skips a child.
            if (siblingNode.textElement == null) {
                continue;
            }
            
            Element textParaElementClone = siblingNode.textElement.element("p").createCopy();
            Element endParaRPr = extractEndParaRPr(textParaElementClone);
            
            List textParaElements = siblingNode.textElement.elements("p"); // Array<Element>
            
            DiagramNode2 siblingNode0 = (DiagramNode2) siblingNodes.get(0);
            int lvl = -1;
            DiagramNode2 parentNode = siblingNode0.parent;
            
            if (parentNode != null && parentNode.children != null && parentNode.children.size() > 1) {
                int childNodesSize = parentNode.children.size();
                for (int i2 = 0; i2 < childNodesSize; i2++) {
                    if (siblingNode == parentNode.children.get(i2)) {
                        lvl = 0;
                        break;
                    }
                }
            }
            
            if (lvl == -1) {
                // The walk always starts at level 0 here; no one-layer-less raise applies to
                // numbered output.
                lvl = findNestingLevel(siblingNode0, siblingNode, 0);
            }
            
            if (lvl == 0) {
                // Judged from diagramNode's presName, as in the bullet loop, and applied only to
                // level-0 paragraphs.
                boolean noBullet = isNonBulletNode(firstSiblingNode);
                
                if (siblingNode.placeholder && siblingNode.placeholderText != null) {
                    Element pPr = textParaElementClone.element("pPr");
                    if (pPr == null) {
                        pPr = createParagraphProperties(textParaElementClone.getNamespace());
                        textParaElementClone.add(pPr);
                    }
                    // Level-0 numbering gets ilvl 0 only when indented and a numId only when
                    // bullets are not suppressed; with neither, an empty numPr is still added.
                    addNumberingProperties(pPr, isIndented, noBullet);
                    paraPlaceholders.add(siblingIndex);
                    if (endParaRPr != null && hasFontSize(endParaRPr)) {
                        jalsaLioNode.setChangeFontSize();
                    }
                } else {
                    List paraRuns = textParaElementClone.elements("r"); // Array<Element>
                    // A non-placeholder paragraph without runs gets no pPr and no numbering at
                    // this level.
                    if (paraRuns != null && paraRuns.size() > 0) {
                        Element pPrClone = textParaElementClone.element("pPr");
                        if (pPrClone == null) {
                            pPrClone = createParagraphProperties(textParaElementClone.getNamespace());
                            int cloneSize = paraRuns.size();
                            for (int i2 = 0; i2 < cloneSize; i2++) {
                                textParaElementClone.remove((Element) paraRuns.get(i2));
                            }
                            textParaElementClone.add(pPrClone);
                            int runCloneSize = paraRuns.size();
                            for (int i2 = 0; i2 < runCloneSize; i2++) {
                                textParaElementClone.add((Element) paraRuns.get(i2));
                            }
                        }
                        pPrClone.addAttribute("lvl", "0");
                        addNumberingProperties(pPrClone, isIndented, noBullet);
                    }
                    if (hasFontSize(textParaElementClone)) {
                        jalsaLioNode.setChangeFontSize();
                    }
                }
                
                if (endParaRPr != null) {
                    textParaElementClone.add(endParaRPr);
                }
                
                textElementClone.add(textParaElementClone);
            } else {
                // Nested level (lvl > 0)
                List paraRuns = textParaElementClone.elements("r"); // Array<Element>
                Element pPrClone = textParaElementClone.element("pPr");
                if (paraRuns != null && paraRuns.size() > 0) {
                    if (pPrClone == null) {
                        int cloneSize = paraRuns.size();
                        for (int i3 = 0; i3 < cloneSize; i3++) {
                            Element oldPRun = (Element) paraRuns.get(i3);
                            textParaElementClone.remove(oldPRun);
                            if (hasFontSize(oldPRun)) {
                                jalsaLioNode.setChangeFontSize();
                            }
                        }
                        
                        pPrClone = createParagraphProperties(textParaElementClone.getNamespace());
                        textParaElementClone.add(pPrClone);
                        int runCloneSize = paraRuns.size();
                        for (int i3 = 0; i3 < runCloneSize; i3++) {
                            textParaElementClone.add((Element) paraRuns.get(i3));
                        }
                    } else {
                        if (hasFontSize(textParaElementClone)) {
                            jalsaLioNode.setChangeFontSize();
                        }
                    }
                    
                    // Only the branch with runs writes lvl; nested paragraphs without runs get
                    // numPr but no lvl attribute, and neither branch sets marL.
                    pPrClone.addAttribute("lvl", Integer.toString(lvl));
                    
                    // Add numbering instead of bullets at nested levels
                    Element numPr = new DefaultElement("numPr", pPrClone.getNamespace());
                    Element ilvl = new DefaultElement("ilvl", numPr.getNamespace());
                    // ilvl follows lvl when indented and is one lower otherwise. Example: lvl 2
                    // gives ilvl 2 when indented and 1 when not; lvl 1 not indented gives 0.
                    if (isIndented) {
                        ilvl.addAttribute("val", Integer.toString(lvl));
                    } else {
                        ilvl.addAttribute("val", Integer.toString(lvl - 1));
                    }
                    numPr.add(ilvl);
                    // Here numId always carries isJalsaLio and never hide.
                    numPr.add(createNumberingId(numPr.getNamespace()));
                    pPrClone.add(numPr);
                } else {
                    if (pPrClone == null) {
                        pPrClone = createParagraphProperties(textParaElementClone.getNamespace());
                        textParaElementClone.add(pPrClone);
                    }
                    
                    // Add numbering for nested levels
                    Element numPr = new DefaultElement("numPr", pPrClone.getNamespace());
                    Element ilvl = new DefaultElement("ilvl", numPr.getNamespace());
                    if (isIndented) {
                        ilvl.addAttribute("val", Integer.toString(lvl));
                    } else {
                        ilvl.addAttribute("val", Integer.toString(lvl - 1));
                    }
                    numPr.add(ilvl);
                    Element numId = createNumberingId(numPr.getNamespace());
                    // A nested non-placeholder paragraph without runs keeps its numbering entry,
                    // but its numId gets hide="1"; placeholders leave it visible and are recorded
                    // below.
                    if (!siblingNode.placeholder || siblingNode.placeholderText == null) {
                        numId.addAttribute("hide", "1");
                    }
                    numPr.add(numId);
                    pPrClone.add(numPr);
                    
                    if (siblingNode.placeholder && siblingNode.placeholderText != null) {
                        paraPlaceholders.add(siblingIndex);
                    }
                    if (hasFontSize(textParaElementClone)) {
                        jalsaLioNode.setChangeFontSize();
                    }
                }
                
                if (endParaRPr != null) {
                    textParaElementClone.add(endParaRPr);
                }
                
                textElementClone.add(textParaElementClone);
            }
            
            if (textParaElements != null && textParaElements.size() > 1) {
                // Later source paragraphs of the child are appended as unchanged copies, exactly
                // as in the bullet loop.
                for (int i2 = 1; i2 < textParaElements.size(); i2++) {
                    textElementClone.add(((Element) textParaElements.get(i2)).createCopy());
                }
            }
        }
    }
    
    /**
     * Check if a node should be indented based on its presName and the layout
     */
    private boolean isIndentedNode(DiagramNode2 siblingNode, int numOfSiblingNodes) {
        // Decides whether the children get first-level bullets or numbering. A case matches on
        // presName within one layout hash. Four cases also need at least two children, and the
        // rest answer true on any name match. An unknown hash, a null presName or a name outside
        // its case gives false.
        String presName = siblingNode.presName;
        // Layouts are told apart by the hash of their id
        switch (layoutId.hashCode()) {
            case -1538277182:
                if ("rect1ChTx".equals(presName) ||
                    "rect2ChTx".equals(presName) ||
                    "rect3ChTx".equals(presName) ||
                    "rect4ChTx".equals(presName) ||
                    "rect5ChTx".equals(presName) ||
                    "rect6ChTx".equals(presName) ||
                    "rect7ChTx".equals(presName)) {
                    return true;
                }
                break;
            case -1415880686:
                if ("childRect".equals(presName)) {
                    return true;
                }
                break;
            case -1345879026:
                if ("child1".equals(presName) ||
                    "child2".equals(presName) ||
                    "child3".equals(presName) ||
                    "child4".equals(presName)) {
                    return true;
                }
                break;
            // Several layout hashes share one rule by falling through to the same case body.
            case -1244105781:
            case -1005146204:
            case 62794796:
            case 1317835835:
            case 1554659670:
                if ("desTx".equals(presName)) {
                    return true;
                }
                break;
            case -1244105780:
            case 968808947:
                if ("childNode".equals(presName)) {
                    return true;
                }
                break;
            case -843297666:
            case 102982483:
                if ("childText".equals(presName)) {
                    return true;
                }
                break;
            case -843297663:
            case 1554659671:
                if ("descendantText".equals(presName)) {
                    return true;
                }
                break;
            case -843297662:
                if ("childShp".equals(presName)) {
                    return true;
                }
                break;
            // desTx1 and ChildText also appear under other hashes; the answer depends on the hash
            // as well as the name.
            case -769473960:
                if ("desTx1".equals(presName) ||
                    "desTxMid".equals(presName) ||
                    "desTxN".equals(presName) ||
                    "ChildText".equals(presName)) {
                    // Example: a matching name with a single child, including the self fallback in
                    // createParagraphs, returns false here.
                    return numOfSiblingNodes >= 2;
                }
                break;
            case 62794797:
                if ("childNode1".equals(presName) ||
                    "childNode2".equals(presName)) {
                    return true;
                }
                break;
            case 62794799:
                // Here the count condition is part of the same test, so a match with one child
                // breaks out to the final false instead of returning.
                if ("childTextVisible".equals(presName) && numOfSiblingNodes >= 2) {
                    return true;
                }
                break;
            case 98228354:
                if ("gear1ch".equals(presName) ||
                    "gear2ch".equals(presName) ||
                    "gear3ch".equals(presName)) {
                    return true;
                }
                break;
            case 212888374:
                if ("Child1".equals(presName) ||
                    "Child2".equals(presName) ||
                    "Child3".equals(presName) ||
                    "Child4".equals(presName) ||
                    "Child5".equals(presName) ||
                    "Child6".equals(presName) ||
                    "Child7".equals(presName)) {
                    return true;
                }
                break;
            case 860421333:
                if ("Child".equals(presName) && numOfSiblingNodes >= 2) {
                    return true;
                }
                break;
            case 944558271:
                if ("desTx1".equals(presName) ||
                    "desTx2".equals(presName) ||
                    "desTx3".equals(presName) ||
                    "desTx4".equals(presName) ||
                    "desTx5".equals(presName) ||
                    "desTx6".equals(presName) ||
                    "desTx7".equals(presName)) {
                    // Example: presName desTx3 gives false with one child and true with two.
                    return numOfSiblingNodes >= 2;
                }
                break;
            case 996680929:
            case 996680931:
                if ("acctBkgd".equals(presName)) {
                    return true;
                }
                break;
            case 1241176289:
                if ("ChildText".equals(presName) ||
                    "FinalChildText".equals(presName)) {
                    return true;
                }
                break;
            default:
                break;
        }
        
        return false;
    }
    
    /**
     * Extract endParaRPr from paragraph
     */
    private Element extractEndParaRPr(Element paragraph) {
        // Returns the first endParaRPr child after detaching it, so callers can append pPr or runs
        // and then add it again as the last child. Callers check for null before adding it back.
        Element endParaRPr = paragraph.element("endParaRPr");
        paragraph.remove(endParaRPr);
        return endParaRPr;
    }
    
    /**
     * Create a run element from text and properties
     */
    private Element createTextRun(String text, Element rPr) {
        // Builds r containing rPr and t in rPr's namespace. The new rPr takes the attributes of
        // the passed rPr and deep copies of its child elements, so the passed element is not added
        // itself.
        Element run = new DefaultElement("r", rPr.getNamespace());
        Element runProps = new DefaultElement("rPr", run.getNamespace());
        
        // Copy attributes
        runProps.appendAttributes(rPr);
        
        // Copy child elements
        List children = rPr.elements();
        if (children != null) {
            int count = children.size();
            if (count > 0) {
                for (int i = 0; i < count; i++) {
                    runProps.add(((Element) children.get(i)).createCopy());
                }
            }
        }
        
        run.add(runProps);
        
        // Add text
        Element textElement = new DefaultElement("t", run.getNamespace());
        // The given text becomes the content of the t element, after the properties.
        textElement.addText(text);
        run.add(textElement);
        
        return run;
    }
    
    /**
     * Create paragraph properties element
     */
    private Element createParagraphProperties(Namespace namespace) {
        // A new empty pPr in the given namespace, so it matches the paragraph it is added to.
        return new DefaultElement("pPr", namespace);
    }
    
    /**
     * Add numbering properties for 2D bullet lists
     */
    private void addNumberingProperties(Element pPr, boolean isIndented, boolean noBullet) {
        // ilvl comes first when present, then numId, the same order the nested levels use; numPr
        // is appended at the end of pPr.
        Element numPr = new DefaultElement("numPr", pPr.getNamespace());
        if (isIndented) {
            Element ilvl = new DefaultElement("ilvl", numPr.getNamespace());
            ilvl.addAttribute("val", "0");
            numPr.add(ilvl);
        }
        
        // Only add numId if it's not a no-bullet node
        if (!noBullet) {
            Element numId = createNumberingId(numPr.getNamespace());
            numPr.add(numId);
        }
        pPr.add(numPr);
    }
    
    /**
     * Create numbering ID element
     */
    private Element createNumberingId(Namespace namespace) {
        Element numId = new DefaultElement("numId", namespace);
        // Every numId built here carries isJalsaLio="1"; addBulletFormatting builds the same
        // attribute inline.
        numId.addAttribute("isJalsaLio", "1");
        return numId;
    }
    
    /**
     * Add bullet formatting to paragraph properties
     */
    private void addBulletFormatting(Element pPr, boolean is2DBuNum) {
        // The 2D output equals addNumberingProperties(pPr, true, false): ilvl 0 plus a numId
        // marked isJalsaLio.
        if (is2DBuNum) {
            Element numPr = new DefaultElement("numPr", pPr.getNamespace());
            
            Element ilvl = new DefaultElement("ilvl", numPr.getNamespace());
            ilvl.addAttribute("val", "0");
            numPr.add(ilvl);
            
            Element numId = new DefaultElement("numId", numPr.getNamespace());
            numId.addAttribute("isJalsaLio", "1");
            numPr.add(numId);
            
            pPr.add(numPr);
        } else {
            // Character bullet: buFont, then buChar, both appended at the end of pPr after
            // whatever it already holds.
            Element buFont = new DefaultElement("buFont", pPr.getNamespace());
            // The typeface is read from ThemeColors each time a bullet is built.
            buFont.addAttribute("typeface", ThemeColors.getFontName());
            buFont.addAttribute("pitchFamily", "34");
            buFont.addAttribute("charset", "0");
            
            Element buChar = new DefaultElement("buChar", pPr.getNamespace());
            buChar.addAttribute("char", Character.toString('\u2022')); // Bullet character
            
            pPr.add(buFont);
            pPr.add(buChar);
        }
    }
    
    /**
     * Check if node should not have bullets
     */
    private boolean isNonBulletNode(DiagramNode2 siblingNode) {
        // True only for listed presNames under four layout hashes. Callers use it to drop bullets
        // or numIds on level-0 paragraphs, and nested paragraphs ignore it.
        String presName = siblingNode.presName;
        // Layouts are told apart by the hash of their id
        switch (layoutId.hashCode()) {
            case -2058627270:
                if ("Child".equals(presName)) {
                    return true;
                }
                break;
            case -144608893:
                if ("childText_1".equals(presName) ||
                    "childText_2".equals(presName) ||
                    "childText_3".equals(presName) ||
                    "childText_4".equals(presName) ||
                    "childText_5".equals(presName) ||
                    "childText_6".equals(presName) ||
                    "childText_7".equals(presName)) {
                    return true;
                }
                break;
            case 62794800:
                if ("childNode".equals(presName)) {
                    return true;
                }
                break;
            case 936720906:
                if ("Childtext1".equals(presName)) {
                    return true;
                }
                break;
            default:
                break;
        }
        
        return false;
    }
    
    /**
     * Check if element has font size
     */
    private boolean hasFontSize(Element element) {
        // Dispatches on the element name: property elements are tested directly, paragraphs
        // through their runs, and any other element, including a run itself, gives false.
        String name = element.getName();
        if ("endParaRPr".equals(name) || "rPr".equals(name)) {
            // Only the presence of sz is tested, not its value.
            return element.attributeValue("sz") != null;
        } else if ("p".equals(name)) {
            List paraRuns = element.elements("r"); // Array<Element>
            if (paraRuns != null && paraRuns.size() > 0) {
                int size = paraRuns.size();
                for (int i = 0; i < size; i++) {
                    // A run may lack an rPr child. The first run with sz ends the search.
                    Element rPr = ((Element) paraRuns.get(i)).element("rPr");
                    
                    // Check for an explicit size
                    if (rPr != null && rPr.attributeValue("sz") != null) {
                        return true;
                    }
                }
            }
        }
        return false;
    }
    
    /**
     * Find nesting level of target node
     */
    private int findNestingLevel(DiagramNode2 parentNode, DiagramNode2 targetNode, int currentLevel) {
        // Returns the target's level counted from currentLevel, or 0 when the walk does not reach
        // it; callers treat 0 as the first level in both cases.
        List childNodes = parentNode.children; // Array<DiagramNode>
        // A start node without children searches sideways: first its parent's other children, then
        // below those of them that have children. This needs at least two children under the
        // parent.
        if (childNodes == null || childNodes.size() == 0) {
            // Look for siblings
            if (parentNode.parent != null && parentNode.parent.children != null
                && parentNode.parent.children.size() > 1) {
                int foundSiblingLvl = 0;
                int childNodesSize = parentNode.parent.children.size();
                for (int i3 = 0; i3 < childNodesSize; i3++) {
                    DiagramNode2 siblingNode = (DiagramNode2) parentNode.parent.children.get(i3);
                    if (siblingNode == parentNode) {
                        continue;
                    }
                    
                    // A target beside the start node gets currentLevel unchanged, for example 0
                    // from the default start or 1 after one raise.
                    if (siblingNode == targetNode) {
                        // It's at the same nesting level
                        return currentLevel;
                    } else {
                        // Sibling level already found
                        if (foundSiblingLvl > 0) {
                            return foundSiblingLvl;
                        }
                    }
                }
                
                // Look below the sibling nodes
                int childCount = parentNode.parent.children.size();
                // Each other sibling that has children is searched with the same currentLevel, so
                // its own children count one level deeper; the first positive answer wins.
                for (int i3 = 0; i3 < childCount; i3++) {
                    DiagramNode2 nephewNode = (DiagramNode2) parentNode.parent.children.get(i3);
                    if (nephewNode == parentNode) {
                        continue;
                    }
                    
                    if (nephewNode.children != null && nephewNode.children.size() > 0) {
                        int siblingLvl = findNestingLevel(nephewNode, targetNode, currentLevel);
                        if (siblingLvl > 0) {
                            return siblingLvl;
                        }
                    }
                }
            }
            
            return 0; // No target node found
        }
        
        int childNodesSize = childNodes.size();
        // A direct child of the start node is one level deeper; for example, start level 0 gives
        // 1.
        for (int i2 = 0; i2 < childNodesSize; i2++) {
            DiagramNode2 siblingNode = (DiagramNode2) childNodes.get(i2);
            if (siblingNode == targetNode) {
                return currentLevel + 1;
            }
        }
        
        // Look among the children of siblings
        if (parentNode.parent != null && parentNode.parent.children != null
            && parentNode.parent.children.size() > 1) {
            // Children of the start node's siblings also count one level deeper, since those
            // siblings share the start node's level.
            int childCount = parentNode.parent.children.size();
            for (int i2 = 0; i2 < childCount; i2++) {
                DiagramNode2 siblingNode = (DiagramNode2) parentNode.parent.children.get(i2);
                if (siblingNode == parentNode) {
                    continue;
                }
                
                if (siblingNode.children == null || siblingNode.children.size() == 0) {
                    continue;
                }
                
                int siblingCount = siblingNode.children.size();
                for (int i3 = 0; i3 < siblingCount; i3++) {
                    DiagramNode2 nephewNode = (DiagramNode2) siblingNode.children.get(i3);
                    if (nephewNode == targetNode) {
                        return currentLevel + 1;
                    }
                }
            }
        }
        
        // Look deeper below the children
        int childCount = childNodes.size();
        // Depth-first descent: each child in order becomes the start with currentLevel + 1, and
        // the first positive result is returned. Example: for a target under the start node's
        // first child A, with start level 0, A is searched at level 1 and returns 2.
        for (int i2 = 0; i2 < childCount; i2++) {
            DiagramNode2 cousinNode = (DiagramNode2) childNodes.get(i2);
            int siblingLvl = findNestingLevel(cousinNode, targetNode, currentLevel + 1);
            if (siblingLvl > 0) {
                return siblingLvl;
            }
        }
        
        // Found nothing
        return 0;
    }
}
