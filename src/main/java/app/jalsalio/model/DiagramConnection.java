/*
 * Holds one connection read from a cxn element: its model id and type, the ids of its source and
 * destination points, the order at each end, and its presentation and transition ids.
 */
package app.jalsalio.model;

import app.editor.util.GalleryActions;

import org.dom4j.Element;

public class DiagramConnection {
	
	public String modelId; // dgm:cxn modelId
	public String type;    // dgm:cxn type
	public String presentationId; // dgm:cxn presId
	public String parentTransitionId; // dgm:cxn parTransId
	public String siblingTransitionId; // dgm:cxn sibTransId
	public String sourceId;
	public String destinationId;
	public int sourceOrder;
	public int destinationOrder;

	public DiagramConnection() {
	
	}
	
	public DiagramConnection(Element el) {
		readAttributes(el);
	}
	
	private void readAttributes(Element el) {
		modelId = el.attributeValue("modelId");
		type = el.attributeValue("type");
		sourceId = el.attributeValue("srcId");
		destinationId = el.attributeValue("destId");
		// The order attributes are parsed with 0 as the fallback value, so srcOrd and destOrd
		// default to 0.
		sourceOrder = GalleryActions.parseInt(el.attributeValue("srcOrd"), 0);
		destinationOrder = GalleryActions.parseInt(el.attributeValue("destOrd"), 0);
		presentationId = el.attributeValue("presId");
		parentTransitionId = el.attributeValue("parTransId");
		siblingTransitionId = el.attributeValue("sibTransId");
	}
	
	/**
	 * Returns the object to the same state a default-constructed connection has.
	 */
	public void clear() {
		modelId = null;
		type = null;
		sourceId = null;
		destinationId = null;
		sourceOrder = 0;
		destinationOrder = 0;
		presentationId = null;
		parentTransitionId = null;
		siblingTransitionId = null;
	}

}
