/*
 * Holds one diagram point read from a pt element: its modelId, type and cxnId, plus its prSet,
 * spPr and t child elements. It also carries tree links (children array, first child, next
 * sibling, next node, root), property and attribute maps, and depth and index counters, all of
 * which reset clears.
 */
package app.jalsalio.model;

import java.util.ArrayList;
import java.util.HashMap;

import org.dom4j.Element;

public class DiagramNode {
	
	public DiagramNode[] children;
	public DiagramNode nextNode;
	public DiagramNode firstChild;
	public String label;
	public DiagramNode rootNode;
	public DiagramNode nextSibling;
	public ArrayList childList;
	
	public String modelId; // dgm:pt modelId
	public String type;    // dgm:pt type
	public String cxnId;    // dgm:pt cxnId
	public Element presentationSet;
	public Element shapeProperties;
	public Element textElement;
	
	protected HashMap properties;
	protected HashMap attributes;
	
	protected DiagramNode owner;
	protected DiagramNode template;
	protected long timestamp;
	protected int depth;
	protected int index;

	protected DiagramNode() {
	}
	
	protected DiagramNode(Element el) {
		// reset runs before the attributes are read, so every field not set from the element
		// starts as null or zero.
		reset();
		readAttributes(el);
	}
	
	private void readAttributes(Element el) {
		modelId = el.attributeValue("modelId");
		type = el.attributeValue("type");
		cxnId = el.attributeValue("cxnId");
		// Each of these fields holds the first child element with that name, or null if there is
		// none.
		presentationSet = el.element("prSet");
		shapeProperties = el.element("spPr");	
		textElement = el.element("t");
	}

	private void reset() {
		children = null;
		nextNode = null;
		firstChild = null;
		label = null;
		rootNode = null;
		nextSibling = null;
		childList = null;
		modelId = null;
		type = null;
		cxnId = null;
		presentationSet = null;
		shapeProperties = null;
		textElement = null;
		// The maps are emptied before being dropped, so any other holder of the same map sees it
		// empty.
		if (this.attributes != null) {
			attributes.clear();
			attributes = null;
		}
		if (this.properties != null) {
			properties.clear();
			properties = null;
		}
		depth = 0;
		index = 0;
		owner = null;
		timestamp = 0;
		template = null;
	}

}
