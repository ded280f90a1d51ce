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

	protected List points = new ArrayList();

	public DiagramData(Element root) {
		this.root = root;
		parseRoot();
	}

	private void parseRoot() {
		List elements = root.elements();
		if (elements == null || elements.size() == 0)
			return;
		int n = elements.size();
		Element element;
		String name;
		for (int i = 0; i < n; i++) {
			element = (Element) elements.get(i);
			name = element.getName();
			if ("ptLst".equals(name)) {
				parsePoints(element);
			}
			else if ("cxnLst".equals(name)) {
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

	private void parsePoints(Element element_ptLst) {
		List elements = element_ptLst.elements();
		if (elements == null || elements.size() == 0) {
			return;
		}
		int n = elements.size();
		Element element;
		DiagramNode2 pt;
		for (int i = 0; i < n; i++) {
			element = (Element) elements.get(i);
			if ("pt".equals(element.getName())) {
				pt = new DiagramNode2(element);
				points.add(pt);
				if (pt.pointType == 1) {
					rootModelId = pt.loTypeId;
					rootType = pt.loCatId;
					rootPresentationId = pt.csTypeId;
					rootParTransId = pt.qsTypeId;
				}
			}
		}
		resolveTexts();
	}
	
	
	private void resolveTexts() {
		if (points.size() == 0)
			return;
		int n = points.size();		
		DiagramNode2 point;
		for (int i = 0; i < n; i++) {
			point = (DiagramNode2)points.get(i);
			if (point.pointType == 5) {
				point.setPresParent(findPoint(point.presAssocId)) ;
			}
		}

	}

	private void parseConnections(Element element_cxnLst) {
		List elements = element_cxnLst.elements();
		if (elements == null || elements.size() == 0) {
			return;
		}
		int n = elements.size();
		Element element;
		DiagramNode2 source, destination;
		DiagramConnection cxn;
		for (int i = 0; i < n; i++) {
			element = (Element) elements.get(i);
			if ("cxn".equals(element.getName())) {
				cxn = new DiagramConnection(element);
				source = findPoint(cxn.sourceId);
				destination = findPoint(cxn.destinationId);
				if (source == null || destination == null) {
					//invalid connection
				}
			else
			{
				if (cxn.type == null || LayoutTypes.CONNECTION_TYPES[0].equals(cxn.type))
				{
					destination.setParent(source);
					source.addChild(destination, cxn.sourceOrder);	
					if (cxn.parentTransitionId != null) {
						destination.setTextChild(findPoint(cxn.parentTransitionId));
					}
					if (cxn.siblingTransitionId != null) {
						destination.setTextChild(findPoint(cxn.siblingTransitionId));
					}

				}
				else if (LayoutTypes.CONNECTION_TYPES[1].equals(cxn.type))
				{
					source.addPresChild(destination, cxn.sourceOrder);
					destination.addOtherChild(source, cxn.destinationOrder);
						
				}
				else if (LayoutTypes.CONNECTION_TYPES[2].equals(cxn.type))
				{
					destination.setParent(source);
					source.addChild(destination, cxn.sourceOrder);
				}
			}			
			}
		}
	}

	private DiagramNode2 findPoint(String modelId) {
		if (modelId == null || points == null)
			return null;
		int n = points.size();		
		DiagramNode2 point;
		for (int i = 0; i < n; i++) {
			point = (DiagramNode2)points.get(i);
			if (modelId.equals(point.modelId))
				return point;
		}
		return null;
	}
	
	public void dispose() {
		if (points != null) {
			int n = points.size();
			for (int i = 0; i < n; i++) {
				((DiagramNode2)points.get(i)).reset();
			}	
			points.clear();
			points = null;
		}
		if (background != null) {
			background.clearContent();
			background = null;
		}
		if (wholeShape != null) {
			wholeShape.clearContent();
			wholeShape = null;
		}
	}

}
