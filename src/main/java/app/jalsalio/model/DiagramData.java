/*
 * Builds a point-and-connection graph from a diagram data-model element by reading its children in
 * document order. Points are created from ptLst, and type-5 points are then linked to the point
 * named by their presAssocId. Connections from cxnLst are resolved against the points already
 * collected and wired into parent, child, presentation and transition links according to their
 * type. Background and whole-shape elements are kept as raw elements. dispose tears down the
 * points and clears the content of those kept elements.
 */
package app.jalsalio.model;

import java.util.ArrayList;
import java.util.List;

import org.dom4j.Element;

import app.jalsalio.LayoutTypes;

/**
 * Data model for JalsaLio diagram, consisting of JalsaLio data points and
 * their connections
 * 
 */
public class DiagramData {

	public Element root;
	public String rootModelId;
	public String rootType;
	public String rootPresentationId;
	public String rootParTransId;
	public Element background;
	public Element wholeShape;

	/**
	 * Holds DiagramNode2 objects in document order and is searched linearly by findPoint. It is
	 * set to null by dispose.
	 */
	protected List points = new ArrayList();

	public DiagramData(Element root) {
		this.root = root;
		parseRoot();
	}

	private void parseRoot() {
		List elements = root.elements();
		if (elements == null || elements.size() == 0)
			return;
		int count = elements.size();
		Element element;
		String name;
		for (int i = 0; i < count; i++) {
			element = (Element) elements.get(i);
			name = element.getName();
			if ("ptLst".equals(name)) {
				parsePoints(element);
			}
			else if ("cxnLst".equals(name)) {
				// Connections are resolved only against points parsed so far, so a cxnLst that
				// appears before ptLst finds no endpoints.
				parseConnections(element);
			}
			else if ("bg".equals(name)) {
				if (element.elements() != null) {
					background = element;
				}
			}
			else if ("whole".equals(name)) {
				if (element.elements() != null) {
					wholeShape = element;
				}
			}
		}

	}

	private void parsePoints(Element pointList) {
		List elements = pointList.elements();
		if (elements == null || elements.size() == 0) {
			return;
		}
		int count = elements.size();
		Element element;
		DiagramNode2 point;
		for (int i = 0; i < count; i++) {
			element = (Element) elements.get(i);
			if ("pt".equals(element.getName())) {
				point = new DiagramNode2(element);
				points.add(point);
				// If several points have type 1, the last one's ids overwrite the earlier ones.
				if (point.pointType == 1) {
					rootModelId = point.loTypeId;
					rootType = point.loCatId;
					rootPresentationId = point.csTypeId;
					rootParTransId = point.qsTypeId;
				}
			}
		}
		// Runs once per ptLst, after all of that list's points exist, so a presAssocId can refer
		// to a point that appears later in the same list.
		resolveTexts();
	}
	
	
	private void resolveTexts() {
		if (points.size() == 0)
			return;
		int count = points.size();		
		DiagramNode2 point;
		for (int i = 0; i < count; i++) {
			point = (DiagramNode2)points.get(i);
			if (point.pointType == 5) {
				point.setPresParent(findPoint(point.presAssocId)) ;
			}
		}

	}

	private void parseConnections(Element connectionList) {
		List elements = connectionList.elements();
		if (elements == null || elements.size() == 0) {
			return;
		}
		int count = elements.size();
		Element element;
		DiagramNode2 source, destination;
		DiagramConnection connection;
		for (int i = 0; i < count; i++) {
			element = (Element) elements.get(i);
			if ("cxn".equals(element.getName())) {
				connection = new DiagramConnection(element);
				source = findPoint(connection.sourceId);
				destination = findPoint(connection.destinationId);
				// A connection whose source or destination id matches no point is skipped and
				// leaves no trace.
				if (source == null || destination == null) {
					//invalid connection
				}
			else
			{
				// A missing type is handled like CONNECTION_TYPES[0]. Besides the parent and child
				// links, this case attaches the parent-transition point and then the
				// sibling-transition point as text children of the destination.
				if (connection.type == null || LayoutTypes.CONNECTION_TYPES[0].equals(connection.type))
				{
					destination.setParent(source);
					source.addChild(destination, connection.sourceOrder);	
					if (connection.parentTransitionId != null) {
						destination.setTextChild(findPoint(connection.parentTransitionId));
					}
					if (connection.siblingTransitionId != null) {
						destination.setTextChild(findPoint(connection.siblingTransitionId));
					}

				}
				else if (LayoutTypes.CONNECTION_TYPES[1].equals(connection.type))
				{
					// Presentation links go both ways, and each side uses its own end's order.
					source.addPresChild(destination, connection.sourceOrder);
					destination.addOtherChild(source, connection.destinationOrder);
						
				}
				else if (LayoutTypes.CONNECTION_TYPES[2].equals(connection.type))
				{
					// Same parent and child link as the first case, but without the transition
					// text points. Types matching none of the three cases are ignored.
					destination.setParent(source);
					source.addChild(destination, connection.sourceOrder);
				}
			}			
			}
		}
	}

	/**
	 * Returns the first point whose modelId matches, or null for a null id, no match, or after
	 * dispose. Because each lookup is a linear scan, connection parsing costs connections times
	 * points.
	 */
	private DiagramNode2 findPoint(String modelId) {
		if (modelId == null || points == null)
			return null;
		int count = points.size();		
		DiagramNode2 point;
		for (int i = 0; i < count; i++) {
			point = (DiagramNode2)points.get(i);
			if (modelId.equals(point.modelId))
				return point;
		}
		return null;
	}
	
	public void dispose() {
		if (points != null) {
			int count = points.size();
			for (int i = 0; i < count; i++) {
				((DiagramNode2)points.get(i)).reset();
			}	
			points.clear();
			points = null;
		}
		if (background != null) {
			// This clears the content of the shared dom4j element in place, not just the reference
			// held here.
			background.clearContent();
			background = null;
		}
		if (wholeShape != null) {
			wholeShape.clearContent();
			wholeShape = null;
		}
	}

}
