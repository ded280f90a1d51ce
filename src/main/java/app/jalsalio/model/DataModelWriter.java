/*
 * Turns a tree of DiagramNode objects hanging from root into a dgm data model: one ptLst of points
 * and one cxnLst of connections under context.dataModel. buildDataModel works in fixed passes. It
 * first writes the document point, then every data point with its parent-child connection
 * (addPointsAndConnections), then a document presentation point and one text presentation point
 * per data node linked by presOf (buildPresOf). A switch on context.jalsaLioType then names those
 * text points, adds wrapper and shape points, and writes the presParOf tree; it finishes by
 * shuffling the connection list. The passes share state through fields on the nodes:
 * presentationSet, shapeProperties and rootNode are filled in one pass and read in a later one, so
 * the order of the passes matters. Every new id comes from newPoint or newConnection, and context
 * supplies the namespace, the layout id (uniqueId) and the objectsByNode map.
 */
package app.jalsalio.model;

import app.model.shape.JalsaLioNode;

import emo.interfaces.graphics.ISolidObject;

import java.util.ArrayList;
import java.util.Random;
import org.dom4j.Element;
import org.dom4j.QName;

/**
 * Builds the JalsaLio data model. It writes ptLst (data and presentation points) and cxnLst
 * (connections) under context.dataModel and picks the presentation arrangement from
 * context.jalsaLioType.
 */
public class DataModelWriter {

	
	/**
	 * The exporter that owns the output. This class reads its dataModel element, dgmNamespace,
	 * uniqueId, jalsaLioType, objectsByNode and diagramObject, and reaches the shape writer and
	 * text helpers through context.context. reset sets it to null, and buildDataModel dereferences
	 * it on its first line.
	 */
	private JalsaLioExporter context;

	/**
	 * The document data point, created by the constructor with type doc. buildDataModel walks
	 * root.childList and every node below it, so the caller must hang the whole data tree from
	 * this node before building. During the build, root.rootNode is set to the document's
	 * presentation point, which most layout cases use as the top parent.
	 */
	public DiagramNode root;

	
	/**
	 * root is created here with a fresh braced GUID, so its modelId is fixed from construction and
	 * stays the same through the build.
	 */
	public DataModelWriter(JalsaLioExporter context) {
		this.context = context;
		root = newPoint();
		root.type = "doc";
	}

	
	/**
	 * Each call appends a new ptLst and cxnLst under context.dataModel. Layout names and orders
	 * are fixed per jalsaLioType.
	 */
	public void buildDataModel() {
		// Every pt element written in this run goes into ptList in creation order, and every cxn
		// into cxnList. The points are never reordered: the document point comes first, then the
		// data points, then the presentation points in the order the passes create them. Only the
		// connections are shuffled at the end.
		Element ptList = context.dataModel.addElement(new QName("ptLst", context.dgmNamespace));
		Element cxnList = context.dataModel.addElement(new QName("cxnLst", context.dgmNamespace));
		// The switch cases below use these locals as scratch, and the same name can play different
		// roles. For example, node is a data item in most cases but a new container point in cases
		// 16, 17, 18 to 24, 31, 32 and 43, and child is a wrapper point in some cases and a data
		// child in others.
		Element el = null;
		DiagramNode node = null;
		DiagramNode child = null;
		DiagramNode gchild = null;
		DiagramNode ggchild = null;
		DiagramNode gggchild = null;
		DiagramNode gggchild2 = null;
		DiagramNode smallCircle = null;
		DiagramNode gchild2 = null;
		DiagramNode thirdItem = null;
		DiagramNode middleComposite = null;
		DiagramNode the1stList = null;
		DiagramNode the2ndList = null;
		DiagramNode grandPres = null;
		// countPrefix is read only by case 56 and suffixLetter only by case 63; both go into
		// presName strings. anyHasChildren is used by cases 49, 50 and 87.
		String countPrefix = null;
		String suffixLetter = null;
		boolean anyHasChildren = false;
		int i = 0;
		int n = 0;
		int k = 0;
		int n2 = 0;
		int m = 0;
		// order numbers srcOrd values under one parent across a whole loop. innerOrder and
		// childShapeOrder number entries inside one nested container, and the cases reset them for
		// each container.
		int order = 0;
		int innerOrder = 0;
		int childShapeOrder = 0;
		// numLeft and numRight are used only by case 98, where they hold the child counts of its
		// two items.
		int numLeft = 0;
		int numRight = 0;

		// The document point is written first. Its type is added only when set, and the
		// constructor sets it to doc. Its prSet carries loTypeId taken from context.uniqueId,
		// which is the same id every presentation connection below carries as presId.
		el = ptList.addElement(new QName("pt", context.dgmNamespace));
		el.addAttribute("modelId", this.root.modelId);
		if (this.root.type != null)
			el.addAttribute("type", this.root.type);
		this.root.presentationSet = el.addElement(new QName("prSet", context.dgmNamespace));
		this.root.presentationSet.addAttribute("loTypeId", context.uniqueId);
		el.addElement(new QName("spPr", context.dgmNamespace));
		// The document point gets a bodyPr, lstStyle and empty-paragraph text body through
		// addTextBody. Points written directly by this method otherwise get only prSet and spPr;
		// accent points are the exception, since addAccent hands them to context.writeTextBody.
		addTextBody(el.addElement(new QName("t", context.dgmNamespace)));

		// Writes a data point for every descendant of root, depth first, each with a
		// parent-to-child connection and points for its transitions. It runs before any
		// presentation point is made, so all data points precede presentation points in ptList.
		addPointsAndConnections(root, ptList, cxnList);
		
		// Presentation point of the document node
		DiagramNode parentPres = root;
		// presRoot is the document's presentation point. The local itself is read by cases 44, 45
		// and 53 and passed to addHierRootPres and to the addPresentation calls of cases 98 to
		// 103. Case 29 reassigns it; in every other case it is the same point as
		// parentPres.rootNode.
		DiagramNode presRoot = newPoint();
		presRoot.type = "pres";
		parentPres.rootNode = presRoot;
		// The label is the document's modelId. Case 53 later reads presRoot.label as the
		// presAssocID of its composite points.
		presRoot.label = parentPres.modelId;
		el = ptList.addElement(new QName("pt", context.dgmNamespace));
		el.addAttribute("modelId", presRoot.modelId);
		el.addAttribute("type", presRoot.type);
		presRoot.presentationSet = el.addElement(new QName("prSet", context.dgmNamespace));
		presRoot.shapeProperties = el.addElement(new QName("spPr", context.dgmNamespace));
		// This presOf link ties the document data point to its presentation point with destOrd 0.
		// buildPresOf writes the same kind of link for every other data node that doesn't share a
		// point with its owner.
		DiagramConnection conn = newConnection();
		conn.type = "presOf";
		conn.presentationId = context.uniqueId;
		conn.sourceId = parentPres.modelId;
		conn.destinationId = parentPres.rootNode.modelId;
		conn.destinationOrder = 0;
		addConnection(cxnList, conn);

		// Gives each data node a text presentation point (its rootNode) linked by presOf, or links
		// the node to its owner's point. The layout switch that follows runs only when root has a
		// childList. It names those rootNode points through their presentationSet, adds wrapper
		// and shape points, and writes the presParOf tree. Nodes found only in a children array
		// get no point from buildPresOf; any case that uses them writes their pt itself.
		buildPresOf(parentPres, ptList, cxnList);

		// Lay out the presentation points according to the JalsaLio layout type
		if (parentPres.childList != null)
		switch (context.jalsaLioType) {
		// A flat list under the document presentation point with no presName. Per item it links
		// the item's text, its first child's text and, when the item's sibling transition is
		// tracked in objectsByNode, that transition's point. order runs across all items: item 0
		// with a child and a tracked transition takes 0, 1 and 2, and item 1 starts at 3.
		case 2:
			order = 0;
			for (i = 0, n = parentPres.childList.size(); i < n; i++) {
				node = (DiagramNode)parentPres.childList.get(i);
				conn = newConnection();
				conn.type = "presParOf";
				conn.presentationId = context.uniqueId;
				conn.sourceId = parentPres.rootNode.modelId;
				conn.destinationId = node.rootNode.modelId;
				conn.sourceOrder = order++;
				addConnection(cxnList, conn);
				if (node.childList != null && node.childList.size() > 0) {
					// Only the first child is linked; later children of the same item get no
					// presParOf link in this layout.
					gchild = (DiagramNode)node.childList.get(0);
					conn = newConnection();
					conn.type = "presParOf";
					conn.presentationId = context.uniqueId;
					conn.sourceId = parentPres.rootNode.modelId;
					conn.destinationId = gchild.rootNode.modelId;
					conn.sourceOrder = order++;
					addConnection(cxnList, conn);
				}
				// This is the same test buildPresOf uses for layout 2 when it creates a
				// presentation point for a transition, so node.nextNode.rootNode is set whenever
				// this branch runs.
				if (node.nextNode != null && context.objectsByNode.get(node.nextNode.modelId) != null) {
					conn = newConnection();
					conn.type = "presParOf";
					conn.presentationId = context.uniqueId;
					conn.sourceId = parentPres.rootNode.modelId;
					conn.destinationId = node.nextNode.rootNode.modelId;
					conn.sourceOrder = order++;
					addConnection(cxnList, conn);
				}
			}
			break;
			
		// Each item gets a new compNode wrapper under the document point at srcOrd i. Inside it
		// sit an optional pictRect shape and the item's text, named textRect, at srcOrd 1. Child
		// items of the item are not linked in this layout.
		case 3:
			for (i = 0, n = parentPres.childList.size(); i < n; i += 1) {
				node = (DiagramNode)parentPres.childList.get(i);
				
				child = newPoint();
				child.type = "pres";
				child.label = node.modelId;
				// A new presentation pt is written as modelId, type, prSet and spPr in that order.
				// The prSet and spPr elements are kept on the node, so later steps can add
				// presName or shape geometry to them after the point is placed in ptList.
				el = ptList.addElement(new QName("pt", context.dgmNamespace));
				el.addAttribute("modelId", child.modelId);
				el.addAttribute("type", child.type);
				child.presentationSet = el.addElement(new QName("prSet", context.dgmNamespace));
				// presAssocID ties the wrapper to the data item through the label set just above.
				child.presentationSet.addAttribute("presAssocID", child.label);
				child.presentationSet.addAttribute("presName", "compNode");
				child.shapeProperties = el.addElement(new QName("spPr", context.dgmNamespace));
				conn = newConnection();
				conn.type = "presParOf";
				conn.presentationId = context.uniqueId;
				conn.sourceId = parentPres.rootNode.modelId;
				conn.destinationId = child.modelId;
				conn.sourceOrder = i;
				addConnection(cxnList, conn);
				
				// The children array holds extra shape nodes of the item, not data children. These
				// nodes are not in childList, so buildPresOf made no point for them, and this
				// branch writes their pt with their own modelId and type. The picture is added
				// only when the array has exactly one entry.
				if (node.children != null && node.children.length == 1) {
					gchild = node.children[0];
					el = ptList.addElement(new QName("pt", context.dgmNamespace));
					el.addAttribute("modelId", gchild.modelId);
					el.addAttribute("type", gchild.type);
					gchild.presentationSet = el.addElement(new QName("prSet", context.dgmNamespace));
					gchild.presentationSet.addAttribute("presName", "pictRect");
					gchild.shapeProperties = el.addElement(new QName("spPr", context.dgmNamespace));
					conn =  newConnection();
					conn.type = "presParOf";
					conn.presentationId = context.uniqueId; 
					conn.sourceId = child.modelId;
					conn.destinationId = gchild.modelId;
					// This link sets no srcOrd, so it keeps whatever DiagramConnection starts
					// with, while the text link below sets 1 explicitly.
					addConnection(cxnList, conn);
				}
				// The presName goes onto the text point that buildPresOf wrote for the item; this
				// layout only names it and links it under the wrapper.
				node.rootNode.presentationSet.addAttribute("presName", "textRect");
				conn =  newConnection();
				conn.type = "presParOf";
				conn.presentationId = context.uniqueId; 
				conn.sourceId = child.modelId;
				conn.destinationId = node.rootNode.modelId;
				conn.sourceOrder = 1;
				addConnection(cxnList, conn);
			}
			break;
			
		// Parent and first child texts link straight to the document point. order advances once or
		// twice per item, so orders stay dense.
		case 5:
			// Unlike case 2, the texts here get names (parentText and childText), and the item's
			// sibling transition is not linked.
			order = 0;
			for (i = 0, n = parentPres.childList.size(); i < n; i++) {
				node = (DiagramNode)parentPres.childList.get(i);
				node.rootNode.presentationSet.addAttribute("presName", "parentText");
				conn = newConnection();
				conn.type = "presParOf";
				conn.presentationId = context.uniqueId;
				conn.sourceId = parentPres.rootNode.modelId;
				conn.destinationId = node.rootNode.modelId;
				conn.sourceOrder = order++;
				addConnection(cxnList, conn);
				if (node.childList != null && node.childList.size() > 0) {
					gchild = (DiagramNode)node.childList.get(0);
					gchild.rootNode.presentationSet.addAttribute("presName", "childText");
					
					conn = newConnection();
					conn.type = "presParOf";
					conn.presentationId = context.uniqueId;
					conn.sourceId = parentPres.rootNode.modelId;
					conn.destinationId = gchild.rootNode.modelId;
					conn.sourceOrder = order++;
					addConnection(cxnList, conn);
				}
			}
			break;
		
		// Per item, a parentLin wrapper sits under the document point. The first child's text is
		// also placed directly under the document point, and the item's own text goes inside the
		// wrapper at srcOrd 1. order advances for the wrapper and for the child text, so item 0
		// with a child uses 0 and 1 and the next wrapper takes 2.
		case 6:
			order = 0;
			for (i = 0, n = parentPres.childList.size(); i < n; i += 1) {
				node = (DiagramNode)parentPres.childList.get(i);
				
				child = newPoint();
				child.type = "pres";
				child.label = node.modelId;
				el = ptList.addElement(new QName("pt", context.dgmNamespace));
				el.addAttribute("modelId", child.modelId);
				el.addAttribute("type", child.type);
				child.presentationSet = el.addElement(new QName("prSet", context.dgmNamespace));
				child.presentationSet.addAttribute("presAssocID", child.label);
				child.presentationSet.addAttribute("presName", "parentLin");
				child.shapeProperties = el.addElement(new QName("spPr", context.dgmNamespace));
				conn = newConnection();
				conn.type = "presParOf";
				conn.presentationId = context.uniqueId;
				conn.sourceId = parentPres.rootNode.modelId;
				conn.destinationId = child.modelId;
				conn.sourceOrder = order++;
				addConnection(cxnList, conn);
				
				if (node.childList != null && node.childList.size() > 0) {
					gchild = (DiagramNode)node.childList.get(0);
					gchild.rootNode.presentationSet.addAttribute("presName", "childText");
					
					conn =  newConnection();
					conn.type = "presParOf";
					conn.presentationId = context.uniqueId; 
					conn.sourceId = parentPres.rootNode.modelId;
					conn.destinationId = gchild.rootNode.modelId;
					conn.sourceOrder = order;
					order += 1;
					addConnection(cxnList, conn);
				}
			
				node.rootNode.presentationSet.addAttribute("presName", "parentText");
				conn =  newConnection();
				conn.type = "presParOf";
				conn.presentationId = context.uniqueId; 
				conn.sourceId = child.modelId;
				conn.destinationId = node.rootNode.modelId;
				conn.sourceOrder = 1;
				addConnection(cxnList, conn);
			}
			break;
		
		// Per item, a composite wrapper sits under the document point. Inside it go the item text
		// as parTx, with no srcOrd of its own, and the first child's text as desTx at 1. order
		// advances only for wrappers, so it always equals i.
		case 7:
			order = 0;
			for (i = 0, n = parentPres.childList.size(); i < n; i += 1) {
				node = (DiagramNode)parentPres.childList.get(i);
				
				child = newPoint();
				child.type = "pres";
				child.label = node.modelId;
				el = ptList.addElement(new QName("pt", context.dgmNamespace));
				el.addAttribute("modelId", child.modelId);
				el.addAttribute("type", child.type);
				child.presentationSet = el.addElement(new QName("prSet", context.dgmNamespace));
				child.presentationSet.addAttribute("presAssocID", child.label);
				child.presentationSet.addAttribute("presName", "composite");
				child.shapeProperties = el.addElement(new QName("spPr", context.dgmNamespace));
				conn = newConnection();
				conn.type = "presParOf";
				conn.presentationId = context.uniqueId;
				conn.sourceId = parentPres.rootNode.modelId;
				conn.destinationId = child.modelId;
				conn.sourceOrder = order;
				order += 1;
				addConnection(cxnList, conn);
				
				node.rootNode.presentationSet.addAttribute("presName", "parTx");
				conn = newConnection();
				conn.type = "presParOf";
				conn.presentationId = context.uniqueId;
				conn.sourceId = child.modelId;
				conn.destinationId = node.rootNode.modelId;
				addConnection(cxnList, conn);
				
				if (node.childList != null && node.childList.size() > 0) {
					gchild = (DiagramNode)node.childList.get(0);
					gchild.rootNode.presentationSet.addAttribute("presName", "desTx");
					conn = newConnection();
					conn.type = "presParOf";
					conn.presentationId = context.uniqueId;
					conn.sourceId = child.modelId;
					conn.destinationId = gchild.rootNode.modelId;
					conn.sourceOrder = 1;
					addConnection(cxnList, conn);
				}
			}
			break;

		// order is shared by every point under every wrapper, while the wrappers themselves take
		// order i. For example, item 0 with two accents uses 0 to 2 and item 1's first accent
		// starts at 3.
		case 8:
			// Per item, a root wrapper sits at srcOrd i under the document point. Inside it go the
			// two accent shapes when there are exactly two children entries, then the item text as
			// Parent, then an optional ChildAccent and a Child text for each child item.
			order = 0;
			for (i = 0, n = parentPres.childList.size(); i < n; i += 1) {
				node = (DiagramNode)parentPres.childList.get(i);
				
				child = newPoint();
				child.type = "pres";
				child.label = node.modelId;
				el = ptList.addElement(new QName("pt", context.dgmNamespace));
				el.addAttribute("modelId", child.modelId);
				el.addAttribute("type", child.type);
				child.presentationSet = el.addElement(new QName("prSet", context.dgmNamespace));
				child.presentationSet.addAttribute("presAssocID", child.label);
				child.presentationSet.addAttribute("presName", "root");
				child.shapeProperties = el.addElement(new QName("spPr", context.dgmNamespace));
				conn = newConnection();
				conn.type = "presParOf";
				conn.presentationId = context.uniqueId;
				conn.sourceId = parentPres.rootNode.modelId;
				conn.destinationId = child.modelId;
				conn.sourceOrder = i;
				addConnection(cxnList, conn);
				
				// Both accents are written only when the array holds exactly two entries; any
				// other count writes neither, and Parent then takes the first free order.
				if (node.children != null && node.children.length == 2) {
					gchild = node.children[0];
					el = ptList.addElement(new QName("pt", context.dgmNamespace));
					el.addAttribute("modelId", gchild.modelId);
					el.addAttribute("type", gchild.type);
					gchild.presentationSet = el.addElement(new QName("prSet", context.dgmNamespace));
					gchild.presentationSet.addAttribute("presName", "ParentAccent");
					gchild.shapeProperties = el.addElement(new QName("spPr", context.dgmNamespace));
					conn = newConnection();
					conn.type = "presParOf";
					conn.presentationId = context.uniqueId;
					conn.sourceId = child.modelId;
					conn.destinationId = gchild.modelId;
					conn.sourceOrder = order++;
					addConnection(cxnList, conn);
					
					gchild = node.children[1];
					el = ptList.addElement(new QName("pt", context.dgmNamespace));
					el.addAttribute("modelId", gchild.modelId);
					el.addAttribute("type", gchild.type);
					gchild.presentationSet = el.addElement(new QName("prSet", context.dgmNamespace));
					gchild.presentationSet.addAttribute("presName", "ParentSmallAccent");
					gchild.shapeProperties = el.addElement(new QName("spPr", context.dgmNamespace));
					conn = newConnection();
					conn.type = "presParOf";
					conn.presentationId = context.uniqueId;
					conn.sourceId = child.modelId;
					conn.destinationId = gchild.modelId;
					conn.sourceOrder = order++;
					addConnection(cxnList, conn);
				}
				
				node.rootNode.presentationSet.addAttribute("presName", "Parent");
				conn = newConnection();
				conn.type = "presParOf";
				conn.presentationId = context.uniqueId;
				conn.sourceId = child.modelId;
				conn.destinationId = node.rootNode.modelId;
				conn.sourceOrder = order++;
				addConnection(cxnList, conn);
				
				if (node.childList != null && node.childList.size() > 0) {
					for (k = 0, n2 = node.childList.size(); k < n2; k++) {
					gchild = (DiagramNode)node.childList.get(k);
					// A child's accent is written only when that child has exactly one children
					// entry, and it comes before the child's text in the running order.
					if (gchild.children != null && gchild.children.length == 1) {
						ggchild = gchild.children[0];
						el = ptList.addElement(new QName("pt", context.dgmNamespace));
						el.addAttribute("modelId", ggchild.modelId);
						el.addAttribute("type", ggchild.type);
						ggchild.presentationSet = el.addElement(new QName("prSet", context.dgmNamespace));
						ggchild.presentationSet.addAttribute("presName", "ChildAccent");
						ggchild.shapeProperties = el.addElement(new QName("spPr", context.dgmNamespace));
						conn = newConnection();
						conn.type = "presParOf";
						conn.presentationId = context.uniqueId;
						conn.sourceId = child.modelId;
						conn.destinationId = ggchild.modelId;
						conn.sourceOrder = order++;
						addConnection(cxnList, conn);
					}
					gchild.rootNode.presentationSet.addAttribute("presName", "Child");
					
					conn = newConnection();
					conn.type = "presParOf";
					conn.presentationId = context.uniqueId;
					conn.sourceId = child.modelId;
					conn.destinationId = gchild.rootNode.modelId;
					conn.sourceOrder = order++;
					addConnection(cxnList, conn);
					}
				}
			}
			break;
	
		// Per item: a compositeNode wrapper at srcOrd i, holding an image shape when there is
		// exactly one children entry, the only child's text as childNode at 1, and the item text
		// as parentNode at 2. An item with two or more children links none of them, and the image
		// link sets no srcOrd.
		case 9:
			for (i = 0, n = parentPres.childList.size(); i < n; i += 1) {
				node = (DiagramNode)parentPres.childList.get(i);
				
				child = newPoint();
				child.type = "pres";
				child.label = node.modelId;
				el = ptList.addElement(new QName("pt", context.dgmNamespace));
				el.addAttribute("modelId", child.modelId);
				el.addAttribute("type", child.type);
				child.presentationSet = el.addElement(new QName("prSet", context.dgmNamespace));
				child.presentationSet.addAttribute("presAssocID", child.label);
				child.presentationSet.addAttribute("presName", "compositeNode");
				child.shapeProperties = el.addElement(new QName("spPr", context.dgmNamespace));
				conn = newConnection();
				conn.type = "presParOf";
				conn.presentationId = context.uniqueId;
				conn.sourceId = parentPres.rootNode.modelId;
				conn.destinationId = child.modelId;
				conn.sourceOrder = i;
				addConnection(cxnList, conn);
				
				if (node.children != null && node.children.length == 1) {
					gchild = node.children[0];
					el = ptList.addElement(new QName("pt", context.dgmNamespace));
					el.addAttribute("modelId", gchild.modelId);
					el.addAttribute("type", gchild.type);
					gchild.presentationSet = el.addElement(new QName("prSet", context.dgmNamespace));
					gchild.presentationSet.addAttribute("presName", "image");
					gchild.shapeProperties = el.addElement(new QName("spPr", context.dgmNamespace));
					conn =  newConnection();
					conn.type = "presParOf";
					conn.presentationId = context.uniqueId; 
					conn.sourceId = child.modelId;
					conn.destinationId = gchild.modelId;
					addConnection(cxnList, conn);
				}
				if (node.childList != null && node.childList.size() == 1) {
					gchild = (DiagramNode)node.childList.get(0);
					gchild.rootNode.presentationSet.addAttribute("presName", "childNode");
					conn = newConnection();
					conn.type = "presParOf";
					conn.presentationId = context.uniqueId;
					conn.sourceId = child.modelId;
					conn.destinationId = gchild.rootNode.modelId;
					conn.sourceOrder = 1;
					addConnection(cxnList, conn);
				}

				node.rootNode.presentationSet.addAttribute("presName", "parentNode");
				conn = newConnection();
				conn.type = "presParOf";
				conn.presentationId = context.uniqueId;
				conn.sourceId = child.modelId;
				conn.destinationId = node.rootNode.modelId;
				conn.sourceOrder = 2;
				addConnection(cxnList, conn);
			}
			break;
		
		// Per item: a compNode wrapper holding the only child's text as childRect, the item text
		// as parentRect at 1, and a single children entry as adorn at 2. The childRect link sets
		// no srcOrd, and an item with more than one child links no child text.
		case 10:
			for (i = 0, n = parentPres.childList.size(); i < n; i += 1) {
				node = (DiagramNode)parentPres.childList.get(i);
				
				child = newPoint();
				child.type = "pres";
				child.label = node.modelId;
				el = ptList.addElement(new QName("pt", context.dgmNamespace));
				el.addAttribute("modelId", child.modelId);
				el.addAttribute("type", child.type);
				child.presentationSet = el.addElement(new QName("prSet", context.dgmNamespace));
				child.presentationSet.addAttribute("presAssocID", child.label);
				child.presentationSet.addAttribute("presName", "compNode");
				child.shapeProperties = el.addElement(new QName("spPr", context.dgmNamespace));
				conn = newConnection();
				conn.type = "presParOf";
				conn.presentationId = context.uniqueId;
				conn.sourceId = parentPres.rootNode.modelId;
				conn.destinationId = child.modelId;
				conn.sourceOrder = i;
				addConnection(cxnList, conn);
				
				if (node.childList != null && node.childList.size() == 1) {
					gchild = (DiagramNode)node.childList.get(0);
					gchild.rootNode.presentationSet.addAttribute("presName", "childRect");
					conn = newConnection();
					conn.type = "presParOf";
					conn.presentationId = context.uniqueId;
					conn.sourceId = child.modelId;
					conn.destinationId = gchild.rootNode.modelId;
					addConnection(cxnList, conn);
				}

				node.rootNode.presentationSet.addAttribute("presName", "parentRect");
				conn = newConnection();
				conn.type = "presParOf";
				conn.presentationId = context.uniqueId;
				conn.sourceId = child.modelId;
				conn.destinationId = node.rootNode.modelId;
				conn.sourceOrder = 1;
				addConnection(cxnList, conn);
				
				if (node.children != null && node.children.length == 1) {
					gchild = node.children[0];
					el = ptList.addElement(new QName("pt", context.dgmNamespace));
					el.addAttribute("modelId", gchild.modelId);
					el.addAttribute("type", gchild.type);
					gchild.presentationSet = el.addElement(new QName("prSet", context.dgmNamespace));
					gchild.presentationSet.addAttribute("presName", "adorn");
					gchild.shapeProperties = el.addElement(new QName("spPr", context.dgmNamespace));
					conn =  newConnection();
					conn.type = "presParOf";
					conn.presentationId = context.uniqueId; 
					conn.sourceId = child.modelId;
					conn.destinationId = gchild.modelId;
					conn.sourceOrder = 2;
					addConnection(cxnList, conn);
				}
			}
			break;
						
		// Each item adds two points straight under the document point: a vertFlow wrapper holding
		// all its child texts, then its own text named circle. With two items the orders are
		// wrapper 0, circle 1, wrapper 2, circle 3. Inside a wrapper the first child is firstChild
		// and the rest are child, at srcOrd k. For this layout buildPresOf also stores each node
		// in its text point's template.
		case 11:
			order = 0;
			for (i = 0, n = parentPres.childList.size(); i < n; i += 1) {
				node = (DiagramNode)parentPres.childList.get(i);
				
				child = newPoint();
				child.type = "pres";
				child.label = node.modelId;
				el = ptList.addElement(new QName("pt", context.dgmNamespace));
				el.addAttribute("modelId", child.modelId);
				el.addAttribute("type", child.type);
				child.presentationSet = el.addElement(new QName("prSet", context.dgmNamespace));
				child.presentationSet.addAttribute("presAssocID", child.label);
				child.presentationSet.addAttribute("presName", "vertFlow");
				child.shapeProperties = el.addElement(new QName("spPr", context.dgmNamespace));
				conn = newConnection();
				conn.type = "presParOf";
				conn.presentationId = context.uniqueId;
				conn.sourceId = parentPres.rootNode.modelId;
				conn.destinationId = child.modelId;
				conn.sourceOrder = order;
				order += 1;
				addConnection(cxnList, conn);
				
				if (node.childList != null && node.childList.size() > 0) {
					for (k = 0, n2 = node.childList.size(); k < n2; k += 1) {
						gchild = (DiagramNode)node.childList.get(k);
						gchild.rootNode.presentationSet.addAttribute("presName", (k == 0) ? "firstChild" : "child");
						
						conn = newConnection();
						conn.type = "presParOf";
						conn.presentationId = context.uniqueId;
						conn.sourceId = child.modelId;
						conn.destinationId = gchild.rootNode.modelId;
						conn.sourceOrder = k;
						addConnection(cxnList, conn);
					}
				}
				node.rootNode.presentationSet.addAttribute("presName", "circle");
				conn = newConnection();
				conn.type = "presParOf";
				conn.presentationId = context.uniqueId;
				conn.sourceId = parentPres.rootNode.modelId;
				conn.destinationId = node.rootNode.modelId;
				conn.sourceOrder = order;
				order += 1;
				addConnection(cxnList, conn);
			}
			break;

		// Per item, a composite wrapper sits at srcOrd i. The Child link sits inside the
		// two-accent branch, so a child text is linked only when the item has exactly two children
		// entries and exactly one child. Parent then takes innerOrder: 3 with both accents and a
		// child, 2 with accents only, and 0 without accents.
		case 12:
			for (i = 0, n = parentPres.childList.size(); i < n; i += 1) {
				node = (DiagramNode)parentPres.childList.get(i);
				
				child = newPoint();
				child.type = "pres";
				child.label = node.modelId;
				el = ptList.addElement(new QName("pt", context.dgmNamespace));
				el.addAttribute("modelId", child.modelId);
				el.addAttribute("type", child.type);
				child.presentationSet = el.addElement(new QName("prSet", context.dgmNamespace));
				child.presentationSet.addAttribute("presAssocID", child.label);
				child.presentationSet.addAttribute("presName", "composite");
				child.shapeProperties = el.addElement(new QName("spPr", context.dgmNamespace));
				conn = newConnection();
				conn.type = "presParOf";
				conn.presentationId = context.uniqueId;
				conn.sourceId = parentPres.rootNode.modelId;
				conn.destinationId = child.modelId;
				conn.sourceOrder = i;
				addConnection(cxnList, conn);
				
				innerOrder = 0;
				if (node.children != null && node.children.length == 2) {
					gchild = node.children[0];
					el = ptList.addElement(new QName("pt", context.dgmNamespace));
					el.addAttribute("modelId", gchild.modelId);
					el.addAttribute("type", gchild.type);
					gchild.presentationSet = el.addElement(new QName("prSet", context.dgmNamespace));
					gchild.presentationSet.addAttribute("presName", "BackAccent");
					gchild.shapeProperties = el.addElement(new QName("spPr", context.dgmNamespace));
					conn = newConnection();
					conn.type = "presParOf";
					conn.presentationId = context.uniqueId;
					conn.sourceId = child.modelId;
					conn.destinationId = gchild.modelId;
					conn.sourceOrder = innerOrder++;
					addConnection(cxnList, conn);

					gchild = node.children[1];
					el = ptList.addElement(new QName("pt", context.dgmNamespace));
					el.addAttribute("modelId", gchild.modelId);
					el.addAttribute("type", gchild.type);
					gchild.presentationSet = el.addElement(new QName("prSet", context.dgmNamespace));
					gchild.presentationSet.addAttribute("presName", "Accent");
					gchild.shapeProperties = el.addElement(new QName("spPr", context.dgmNamespace));
					conn = newConnection();
					conn.type = "presParOf";
					conn.presentationId = context.uniqueId;
					conn.sourceId = child.modelId;
					conn.destinationId = gchild.modelId;
					conn.sourceOrder = innerOrder++;
					addConnection(cxnList, conn);

					if (node.childList != null && node.childList.size() == 1) {
						gchild = (DiagramNode)node.childList.get(0);
						gchild.rootNode.presentationSet.addAttribute("presName", "Child");
						conn = newConnection();
						conn.type = "presParOf";
						conn.presentationId = context.uniqueId;
						conn.sourceId = child.modelId;
						conn.destinationId = gchild.rootNode.modelId;
						conn.sourceOrder = innerOrder++;
						addConnection(cxnList, conn);
					}
				}
				node.rootNode.presentationSet.addAttribute("presName", "Parent");
				conn = newConnection();
				conn.type = "presParOf";
				conn.presentationId = context.uniqueId;
				conn.sourceId = child.modelId;
				conn.destinationId = node.rootNode.modelId;
				conn.sourceOrder = innerOrder;
				addConnection(cxnList, conn);
			}
			break;

		// Per item, a ParentComposite wrapper under the document point holds Chord at 0 and Pie at
		// 1 when there are exactly two children entries, and the item text as Parent at 2. A
		// single child's text hangs from the document point at the running order. So item 0 with
		// one child takes wrapper 0 and child 1, and item 1's wrapper takes 2.
		case 13:
			order = 0;
			for (i = 0, n = parentPres.childList.size(); i < n; i += 1) {
				node = (DiagramNode)parentPres.childList.get(i);
				
				child = newPoint();
				child.type = "pres";
				child.label = node.modelId;
				el = ptList.addElement(new QName("pt", context.dgmNamespace));
				el.addAttribute("modelId", child.modelId);
				el.addAttribute("type", child.type);
				child.presentationSet = el.addElement(new QName("prSet", context.dgmNamespace));
				child.presentationSet.addAttribute("presAssocID", child.label);
				child.presentationSet.addAttribute("presName", "ParentComposite");
				child.shapeProperties = el.addElement(new QName("spPr", context.dgmNamespace));
				conn = newConnection();
				conn.type = "presParOf";
				conn.presentationId = context.uniqueId;
				conn.sourceId = parentPres.rootNode.modelId;
				conn.destinationId = child.modelId;
				conn.sourceOrder = order;
				order += 1;
				addConnection(cxnList, conn);
				
				if (node.children != null && node.children.length == 2) {
					gchild = node.children[0];
					el = ptList.addElement(new QName("pt", context.dgmNamespace));
					el.addAttribute("modelId", gchild.modelId);
					el.addAttribute("type", gchild.type);
					gchild.presentationSet = el.addElement(new QName("prSet", context.dgmNamespace));
					gchild.presentationSet.addAttribute("presName", "Chord");
					gchild.shapeProperties = el.addElement(new QName("spPr", context.dgmNamespace));
					conn = newConnection();
					conn.type = "presParOf";
					conn.presentationId = context.uniqueId;
					conn.sourceId = child.modelId;
					conn.destinationId = gchild.modelId;
					conn.sourceOrder = 0;
					addConnection(cxnList, conn);

					gchild = node.children[1];
					el = ptList.addElement(new QName("pt", context.dgmNamespace));
					el.addAttribute("modelId", gchild.modelId);
					el.addAttribute("type", gchild.type);
					gchild.presentationSet = el.addElement(new QName("prSet", context.dgmNamespace));
					gchild.presentationSet.addAttribute("presName", "Pie");
					gchild.shapeProperties = el.addElement(new QName("spPr", context.dgmNamespace));
					conn = newConnection();
					conn.type = "presParOf";
					conn.presentationId = context.uniqueId;
					conn.sourceId = child.modelId;
					conn.destinationId = gchild.modelId;
					conn.sourceOrder = 1;
					addConnection(cxnList, conn);
				}
				
				node.rootNode.presentationSet.addAttribute("presName", "Parent");
				conn = newConnection();
				conn.type = "presParOf";
				conn.presentationId = context.uniqueId;
				conn.sourceId = child.modelId;
				conn.destinationId = node.rootNode.modelId;
				conn.sourceOrder = 2;
				addConnection(cxnList, conn);
				
				if (node.childList != null && node.childList.size() == 1) {
					gchild = (DiagramNode)node.childList.get(0);
					gchild.rootNode.presentationSet.addAttribute("presName", "Child");
					conn = newConnection();
					conn.type = "presParOf";
					conn.presentationId = context.uniqueId;
					conn.sourceId = parentPres.rootNode.modelId;
					conn.destinationId = gchild.rootNode.modelId;
					conn.sourceOrder = order++;
					addConnection(cxnList, conn);
				}		
			}
			break;

		// Per item: a compositeNode wrapper at i. Inside it go the bgRect text at 0, the only
		// child's text as childNode at 1, and a single children entry as simulatedConn at the next
		// inner order. That order is 2 when a child text was linked and 1 when none was.
		case 14:
			for (i = 0, n = parentPres.childList.size(); i < n; i += 1) {
				node = (DiagramNode)parentPres.childList.get(i);
				
				child = newPoint();
				child.type = "pres";
				child.label = node.modelId;
				el = ptList.addElement(new QName("pt", context.dgmNamespace));
				el.addAttribute("modelId", child.modelId);
				el.addAttribute("type", child.type);
				child.presentationSet = el.addElement(new QName("prSet", context.dgmNamespace));
				child.presentationSet.addAttribute("presAssocID", child.label);
				child.presentationSet.addAttribute("presName", "compositeNode");
				child.shapeProperties = el.addElement(new QName("spPr", context.dgmNamespace));
				conn = newConnection();
				conn.type = "presParOf";
				conn.presentationId = context.uniqueId;
				conn.sourceId = parentPres.rootNode.modelId;
				conn.destinationId = child.modelId;
				conn.sourceOrder = i;
				addConnection(cxnList, conn);
				
				innerOrder = 0;
				node.rootNode.presentationSet.addAttribute("presName", "bgRect");
				conn = newConnection();
				conn.type = "presParOf";
				conn.presentationId = context.uniqueId;
				conn.sourceId = child.modelId;
				conn.destinationId = node.rootNode.modelId;
				conn.sourceOrder = innerOrder++;
				addConnection(cxnList, conn);
				
				if (node.childList != null && node.childList.size() == 1) {
					gchild = (DiagramNode)node.childList.get(0);
					gchild.rootNode.presentationSet.addAttribute("presName", "childNode");
					conn = newConnection();
					conn.type = "presParOf";
					conn.presentationId = context.uniqueId;
					conn.sourceId = child.modelId;
					conn.destinationId = gchild.rootNode.modelId;
					conn.sourceOrder = innerOrder++;
					addConnection(cxnList, conn);
				}		
				
				if (node.children != null && node.children.length == 1) {
					gchild = node.children[0];
					el = ptList.addElement(new QName("pt", context.dgmNamespace));
					el.addAttribute("modelId", gchild.modelId);
					el.addAttribute("type", gchild.type);
					gchild.presentationSet = el.addElement(new QName("prSet", context.dgmNamespace));
					gchild.presentationSet.addAttribute("presName", "simulatedConn");
					gchild.shapeProperties = el.addElement(new QName("spPr", context.dgmNamespace));
					conn =  newConnection();
					conn.type = "presParOf";
					conn.presentationId = context.uniqueId; 
					conn.sourceId = child.modelId;
					conn.destinationId = gchild.modelId;
					conn.sourceOrder = innerOrder;
					addConnection(cxnList, conn);
				}
			}
			break;

		// Per item, a compNode wrapper sits at i with the item text as aNode and no srcOrd. Child
		// texts hang from the item's own text point rather than from the wrapper, at srcOrd k, so
		// the tree nests one level deeper than in most layouts.
		case 15:
			for (i = 0, n = parentPres.childList.size(); i < n; i += 1) {
				node = (DiagramNode)parentPres.childList.get(i);
				
				child = newPoint();
				child.type = "pres";
				child.label = node.modelId;
				el = ptList.addElement(new QName("pt", context.dgmNamespace));
				el.addAttribute("modelId", child.modelId);
				el.addAttribute("type", child.type);
				child.presentationSet = el.addElement(new QName("prSet", context.dgmNamespace));
				child.presentationSet.addAttribute("presAssocID", child.label);
				child.presentationSet.addAttribute("presName", "compNode");
				child.shapeProperties = el.addElement(new QName("spPr", context.dgmNamespace));
				conn = newConnection();
				conn.type = "presParOf";
				conn.presentationId = context.uniqueId;
				conn.sourceId = parentPres.rootNode.modelId;
				conn.destinationId = child.modelId;
				conn.sourceOrder = i;
				addConnection(cxnList, conn);
				
				node.rootNode.presentationSet.addAttribute("presName", "aNode");
				conn =  newConnection();
				conn.type = "presParOf";
				conn.presentationId = context.uniqueId; 
				conn.sourceId = child.modelId;
				conn.destinationId = node.rootNode.modelId;
				addConnection(cxnList, conn);
				
				if (node.childList != null && node.childList.size() > 0) {
					for (k = 0, n2 = node.childList.size(); k < n2; k += 1) {
						gchild = (DiagramNode)node.childList.get(k);
						gchild.rootNode.presentationSet.addAttribute("presName", "childNode");
						conn =  newConnection();
						conn.type = "presParOf";
						conn.presentationId = context.uniqueId; 
						conn.sourceId = node.rootNode.modelId;
						conn.destinationId = gchild.rootNode.modelId;
						conn.sourceOrder = k;
						addConnection(cxnList, conn);
					}
				}
			}
			break;

		// When the document's own children array has exactly one entry, that entry becomes the
		// bkgdShp at srcOrd 0. A linComp container always follows at 1, and node then refers to
		// that container. Inside it, each item's text (node) is followed by its first image
		// (imagNode) on one counter: item 0 with an image takes 0 and 1, and item 1 starts at 2.
		case 16:
			if (parentPres.children != null && parentPres.children.length == 1) {
				node = parentPres.children[0];
				el = ptList.addElement(new QName("pt", context.dgmNamespace));
				el.addAttribute("modelId", node.modelId);
				el.addAttribute("type", node.type);
				node.presentationSet = el.addElement(new QName("prSet", context.dgmNamespace));
				node.presentationSet.addAttribute("presName", "bkgdShp");
				node.shapeProperties = el.addElement(new QName("spPr", context.dgmNamespace));
				conn = newConnection();
				conn.type = "presParOf";
				conn.presentationId = context.uniqueId;
				conn.sourceId = parentPres.rootNode.modelId;
				conn.destinationId = node.modelId;
				conn.sourceOrder = 0;
				addConnection(cxnList, conn);
			}
			node = newPoint();
			node.type = "pres";
			node.label = parentPres.modelId;
			el = ptList.addElement(new QName("pt", context.dgmNamespace));
			el.addAttribute("modelId", node.modelId);
			el.addAttribute("type", node.type);
			node.presentationSet = el.addElement(new QName("prSet", context.dgmNamespace));
			node.presentationSet.addAttribute("presAssocID", node.label);
			node.presentationSet.addAttribute("presName", "linComp");
			node.shapeProperties = el.addElement(new QName("spPr", context.dgmNamespace));
			conn = newConnection();
			conn.type = "presParOf";
			conn.presentationId = context.uniqueId;
			conn.sourceId = parentPres.rootNode.modelId;
			conn.destinationId = node.modelId;
			conn.sourceOrder = 1;
			addConnection(cxnList, conn);
			
			order = 0;
			for (i = 0, n = parentPres.childList.size(); i < n; i += 1) {
				gchild = (DiagramNode)parentPres.childList.get(i);
				gchild.rootNode.presentationSet.addAttribute("presName", "node");
				conn = newConnection();
				conn.type = "presParOf";
				conn.presentationId = context.uniqueId;
				conn.sourceId = node.modelId;
				conn.destinationId = gchild.rootNode.modelId;
				conn.sourceOrder = order++;
				addConnection(cxnList, conn);

				if (gchild.children != null && gchild.children.length > 0) {
					ggchild = gchild.children[0];
					el = ptList.addElement(new QName("pt", context.dgmNamespace));
					el.addAttribute("modelId", ggchild.modelId);
					el.addAttribute("type", ggchild.type);
					ggchild.presentationSet = el.addElement(new QName("prSet", context.dgmNamespace));
					ggchild.presentationSet.addAttribute("presName", "imagNode");
					ggchild.shapeProperties = el.addElement(new QName("spPr", context.dgmNamespace));
					conn = newConnection();
					conn.type = "presParOf";
					conn.presentationId = context.uniqueId;
					conn.sourceId = node.modelId;
					conn.destinationId = ggchild.modelId;
					conn.sourceOrder = order++;
					addConnection(cxnList, conn);
				}
			}
			break;

		// Same structure as case 16 with different names: fgShape for the document's single shape,
		// bkgdShape for item texts and imagNode for each item's first children entry, with every
		// item point under one linComp container.
		case 17:
			if (parentPres.children != null && parentPres.children.length == 1) {
				node = parentPres.children[0];
				el = ptList.addElement(new QName("pt", context.dgmNamespace));
				el.addAttribute("modelId", node.modelId);
				el.addAttribute("type", node.type);
				node.presentationSet = el.addElement(new QName("prSet", context.dgmNamespace));
				node.presentationSet.addAttribute("presName", "fgShape");
				node.shapeProperties = el.addElement(new QName("spPr", context.dgmNamespace));
				conn = newConnection();
				conn.type = "presParOf";
				conn.presentationId = context.uniqueId;
				conn.sourceId = parentPres.rootNode.modelId;
				conn.destinationId = node.modelId;
				conn.sourceOrder = 0;
				addConnection(cxnList, conn);
			}
			node = newPoint();
			node.type = "pres";
			node.label = parentPres.modelId;
			el = ptList.addElement(new QName("pt", context.dgmNamespace));
			el.addAttribute("modelId", node.modelId);
			el.addAttribute("type", node.type);
			node.presentationSet = el.addElement(new QName("prSet", context.dgmNamespace));
			node.presentationSet.addAttribute("presAssocID", node.label);
			node.presentationSet.addAttribute("presName", "linComp");
			node.shapeProperties = el.addElement(new QName("spPr", context.dgmNamespace));
			conn = newConnection();
			conn.type = "presParOf";
			conn.presentationId = context.uniqueId;
			conn.sourceId = parentPres.rootNode.modelId;
			conn.destinationId = node.modelId;
			conn.sourceOrder = 1;
			addConnection(cxnList, conn);
			
			order = 0;
			for (i = 0, n = parentPres.childList.size(); i < n; i += 1) {
				gchild = (DiagramNode)parentPres.childList.get(i);
				gchild.rootNode.presentationSet.addAttribute("presName", "bkgdShape");
				conn = newConnection();
				conn.type = "presParOf";
				conn.presentationId = context.uniqueId;
				conn.sourceId = node.modelId;
				conn.destinationId = gchild.rootNode.modelId;
				conn.sourceOrder = order++;
				addConnection(cxnList, conn);

				if (gchild.children != null && gchild.children.length > 0) {
					ggchild = gchild.children[0];
					el = ptList.addElement(new QName("pt", context.dgmNamespace));
					el.addAttribute("modelId", ggchild.modelId);
					el.addAttribute("type", ggchild.type);
					ggchild.presentationSet = el.addElement(new QName("prSet", context.dgmNamespace));
					ggchild.presentationSet.addAttribute("presName", "imagNode");
					ggchild.shapeProperties = el.addElement(new QName("spPr", context.dgmNamespace));
					conn = newConnection();
					conn.type = "presParOf";
					conn.presentationId = context.uniqueId;
					conn.sourceId = node.modelId;
					conn.destinationId = ggchild.modelId;
					conn.sourceOrder = order++;
					addConnection(cxnList, conn);
				}
			}
			break;

		// One composite wrapper per item at srcOrd i, but its presAssocID is the document's
		// modelId rather than the item's. Inside, the item text is rect1 at 0, and the item's
		// first children entry, when present, is rect2 at 1.
		case 18:
			for (i = 0, n = parentPres.childList.size(); i < n; i += 1) {
				node = newPoint();
				node.type = "pres";
				node.label = parentPres.modelId;
				el = ptList.addElement(new QName("pt", context.dgmNamespace));
				el.addAttribute("modelId", node.modelId);
				el.addAttribute("type", node.type);
				node.presentationSet = el.addElement(new QName("prSet", context.dgmNamespace));
				node.presentationSet.addAttribute("presAssocID", node.label);
				node.presentationSet.addAttribute("presName", "composite");
				node.shapeProperties = el.addElement(new QName("spPr", context.dgmNamespace));
				conn = newConnection();
				conn.type = "presParOf";
				conn.presentationId = context.uniqueId;
				conn.sourceId = parentPres.rootNode.modelId;
				conn.destinationId = node.modelId;
				conn.sourceOrder = i;
				addConnection(cxnList, conn);
				
				gchild = (DiagramNode)parentPres.childList.get(i);
				gchild.rootNode.presentationSet.addAttribute("presName", "rect1");
				conn = newConnection();
				conn.type = "presParOf";
				conn.presentationId = context.uniqueId;
				conn.sourceId = node.modelId;
				conn.destinationId = gchild.rootNode.modelId;
				conn.sourceOrder = 0;
				addConnection(cxnList, conn);

				if (gchild.children != null && gchild.children.length > 0) {
					ggchild = gchild.children[0];
					el = ptList.addElement(new QName("pt", context.dgmNamespace));
					el.addAttribute("modelId", ggchild.modelId);
					el.addAttribute("type", ggchild.type);
					ggchild.presentationSet = el.addElement(new QName("prSet", context.dgmNamespace));
					ggchild.presentationSet.addAttribute("presName", "rect2");
					ggchild.shapeProperties = el.addElement(new QName("spPr", context.dgmNamespace));
					conn = newConnection();
					conn.type = "presParOf";
					conn.presentationId = context.uniqueId;
					conn.sourceId = node.modelId;
					conn.destinationId = ggchild.modelId;
					conn.sourceOrder = 1;
					addConnection(cxnList, conn);
				}
			}
			break;

		// Same as case 18 with the wrapper named comp, the text box and the image img. The image
		// needs only a non-empty children array, and only its first entry is used.
		case 19:
			for (i = 0, n = parentPres.childList.size(); i < n; i += 1) {
				node = newPoint();
				node.type = "pres";
				node.label = parentPres.modelId;
				el = ptList.addElement(new QName("pt", context.dgmNamespace));
				el.addAttribute("modelId", node.modelId);
				el.addAttribute("type", node.type);
				node.presentationSet = el.addElement(new QName("prSet", context.dgmNamespace));
				node.presentationSet.addAttribute("presAssocID", node.label);
				node.presentationSet.addAttribute("presName", "comp");
				node.shapeProperties = el.addElement(new QName("spPr", context.dgmNamespace));
				conn = newConnection();
				conn.type = "presParOf";
				conn.presentationId = context.uniqueId;
				conn.sourceId = parentPres.rootNode.modelId;
				conn.destinationId = node.modelId;
				conn.sourceOrder = i;
				addConnection(cxnList, conn);

				gchild = (DiagramNode)parentPres.childList.get(i);
				gchild.rootNode.presentationSet.addAttribute("presName", "box");
				conn = newConnection();
				conn.type = "presParOf";
				conn.presentationId = context.uniqueId;
				conn.sourceId = node.modelId;
				conn.destinationId = gchild.rootNode.modelId;
				conn.sourceOrder = 0;
				addConnection(cxnList, conn);
				
				if (gchild.children != null && gchild.children.length > 0) {
					ggchild = gchild.children[0];
					el = ptList.addElement(new QName("pt", context.dgmNamespace));
					el.addAttribute("modelId", ggchild.modelId);
					el.addAttribute("type", ggchild.type);
					ggchild.presentationSet = el.addElement(new QName("prSet", context.dgmNamespace));
					ggchild.presentationSet.addAttribute("presName", "img");
					ggchild.shapeProperties = el.addElement(new QName("spPr", context.dgmNamespace));
					conn = newConnection();
					conn.type = "presParOf";
					conn.presentationId = context.uniqueId;
					conn.sourceId = node.modelId;
					conn.destinationId = ggchild.modelId;
					conn.sourceOrder = 1;
					addConnection(cxnList, conn);
				}
			}
			break;

		// Same as case 19 except that the rect names swap roles compared with case 18: the text is
		// rect2 at 0 and the image rect1 at 1.
		case 20:
			for (i = 0, n = parentPres.childList.size(); i < n; i += 1) {
				node = newPoint();
				node.type = "pres";
				node.label = parentPres.modelId;
				el = ptList.addElement(new QName("pt", context.dgmNamespace));
				el.addAttribute("modelId", node.modelId);
				el.addAttribute("type", node.type);
				node.presentationSet = el.addElement(new QName("prSet", context.dgmNamespace));
				node.presentationSet.addAttribute("presAssocID", node.label);
				node.presentationSet.addAttribute("presName", "comp");
				node.shapeProperties = el.addElement(new QName("spPr", context.dgmNamespace));
				conn = newConnection();
				conn.type = "presParOf";
				conn.presentationId = context.uniqueId;
				conn.sourceId = parentPres.rootNode.modelId;
				conn.destinationId = node.modelId;
				conn.sourceOrder = i;
				addConnection(cxnList, conn);

				gchild = (DiagramNode)parentPres.childList.get(i);
				gchild.rootNode.presentationSet.addAttribute("presName", "rect2");
				conn = newConnection();
				conn.type = "presParOf";
				conn.presentationId = context.uniqueId;
				conn.sourceId = node.modelId;
				conn.destinationId = gchild.rootNode.modelId;
				conn.sourceOrder = 0;
				addConnection(cxnList, conn);
				
				if (gchild.children != null && gchild.children.length > 0) {
					ggchild = gchild.children[0];
					el = ptList.addElement(new QName("pt", context.dgmNamespace));
					el.addAttribute("modelId", ggchild.modelId);
					el.addAttribute("type", ggchild.type);
					ggchild.presentationSet = el.addElement(new QName("prSet", context.dgmNamespace));
					ggchild.presentationSet.addAttribute("presName", "rect1");
					ggchild.shapeProperties = el.addElement(new QName("spPr", context.dgmNamespace));
					conn = newConnection();
					conn.type = "presParOf";
					conn.presentationId = context.uniqueId;
					conn.sourceId = node.modelId;
					conn.destinationId = ggchild.modelId;
					conn.sourceOrder = 1;
					addConnection(cxnList, conn);
				}
			}
			break;
		
		// A composite wrapper per item, labelled with the document id. Here the image imgShp comes
		// first at 0 and the text txShp at 1.
		case 21:
			for (i = 0, n = parentPres.childList.size(); i < n; i += 1) {
				node = newPoint();
				node.type = "pres";
				node.label = parentPres.modelId;
				el = ptList.addElement(new QName("pt", context.dgmNamespace));
				el.addAttribute("modelId", node.modelId);
				el.addAttribute("type", node.type);
				node.presentationSet = el.addElement(new QName("prSet", context.dgmNamespace));
				node.presentationSet.addAttribute("presAssocID", node.label);
				node.presentationSet.addAttribute("presName", "composite");
				node.shapeProperties = el.addElement(new QName("spPr", context.dgmNamespace));
				conn = newConnection();
				conn.type = "presParOf";
				conn.presentationId = context.uniqueId;
				conn.sourceId = parentPres.rootNode.modelId;
				conn.destinationId = node.modelId;
				conn.sourceOrder = i;
				addConnection(cxnList, conn);

				gchild = (DiagramNode)parentPres.childList.get(i);
				// The text link below runs whether or not this image exists, always at srcOrd 1,
				// so an item without an image leaves slot 0 empty.
				if (gchild.children != null && gchild.children.length > 0) {
					ggchild = gchild.children[0];
					el = ptList.addElement(new QName("pt", context.dgmNamespace));
					el.addAttribute("modelId", ggchild.modelId);
					el.addAttribute("type", ggchild.type);
					ggchild.presentationSet = el.addElement(new QName("prSet", context.dgmNamespace));
					ggchild.presentationSet.addAttribute("presName", "imgShp");
					ggchild.shapeProperties = el.addElement(new QName("spPr", context.dgmNamespace));
					conn = newConnection();
					conn.type = "presParOf";
					conn.presentationId = context.uniqueId;
					conn.sourceId = node.modelId;
					conn.destinationId = ggchild.modelId;
					conn.sourceOrder = 0;
					addConnection(cxnList, conn);
				}
				gchild.rootNode.presentationSet.addAttribute("presName", "txShp");
				conn = newConnection();
				conn.type = "presParOf";
				conn.presentationId = context.uniqueId;
				conn.sourceId = node.modelId;
				conn.destinationId = gchild.rootNode.modelId;
				conn.sourceOrder = 1;
				addConnection(cxnList, conn);
			}
			break;

		// Per item, a root wrapper at i, labelled with the document id, holds the item text as
		// rootText. The wrapper also holds every child of the item, not just the first: for each
		// child, its first children entry as Image and then its text as childText.
		case 22:
			for (i = 0, n = parentPres.childList.size(); i < n; i += 1) {
				node = newPoint();
				node.type = "pres";
				node.label = parentPres.modelId;
				el = ptList.addElement(new QName("pt", context.dgmNamespace));
				el.addAttribute("modelId", node.modelId);
				el.addAttribute("type", node.type);
				node.presentationSet = el.addElement(new QName("prSet", context.dgmNamespace));
				node.presentationSet.addAttribute("presAssocID", node.label);
				node.presentationSet.addAttribute("presName", "root");
				node.shapeProperties = el.addElement(new QName("spPr", context.dgmNamespace));
				conn = newConnection();
				conn.type = "presParOf";
				conn.presentationId = context.uniqueId;
				conn.sourceId = parentPres.rootNode.modelId;
				conn.destinationId = node.modelId;
				conn.sourceOrder = i;
				addConnection(cxnList, conn);
				
				gchild = (DiagramNode)parentPres.childList.get(i);
				gchild.rootNode.presentationSet.addAttribute("presName", "rootText");
				conn = newConnection();
				conn.type = "presParOf";
				conn.presentationId = context.uniqueId;
				conn.sourceId = node.modelId;
				conn.destinationId = gchild.rootNode.modelId;
				conn.sourceOrder = 0;
				addConnection(cxnList, conn);
				
				// order starts at 1 because rootText took 0. Images and child texts interleave; for
				// example, a first grandchild with an image gives Image 1 and childText 2.
				order = 1;
				if (gchild.childList != null) {
					for (k = 0, n2 = gchild.childList.size(); k < n2; k += 1) {
						ggchild = (DiagramNode)gchild.childList.get(k);
						
						if (ggchild.children != null && ggchild.children.length > 0) {
							gggchild = ggchild.children[0];
							el = ptList.addElement(new QName("pt", context.dgmNamespace));
							el.addAttribute("modelId", gggchild.modelId);
							el.addAttribute("type", gggchild.type);
							gggchild.presentationSet = el.addElement(new QName("prSet", context.dgmNamespace));
							gggchild.presentationSet.addAttribute("presName", "Image");
							gggchild.shapeProperties = el.addElement(new QName("spPr", context.dgmNamespace));
							conn = newConnection();
							conn.type = "presParOf";
							conn.presentationId = context.uniqueId;
							conn.sourceId = node.modelId;
							conn.destinationId = gggchild.modelId;
							conn.sourceOrder = order++;
							addConnection(cxnList, conn);
						}

						ggchild.rootNode.presentationSet.addAttribute("presName", "childText");
						conn = newConnection();
						conn.type = "presParOf";
						conn.presentationId = context.uniqueId;
						conn.sourceId = node.modelId;
						conn.destinationId = ggchild.rootNode.modelId;
						conn.sourceOrder = order++;
						addConnection(cxnList, conn);
					}
				}
			}
			break;

		// Per item, a linNode wrapper labelled with the document id holds the item text as
		// parentText at 0. Only when the item has exactly one child does it also hold that child's
		// text as descendantText at 1.
		case 23:
			for (i = 0, n = parentPres.childList.size(); i < n; i += 1) {
				node = newPoint();
				node.type = "pres";
				node.label = parentPres.modelId;
				el = ptList.addElement(new QName("pt", context.dgmNamespace));
				el.addAttribute("modelId", node.modelId);
				el.addAttribute("type", node.type);
				node.presentationSet = el.addElement(new QName("prSet", context.dgmNamespace));
				node.presentationSet.addAttribute("presAssocID", node.label);
				node.presentationSet.addAttribute("presName", "linNode");
				node.shapeProperties = el.addElement(new QName("spPr", context.dgmNamespace));
				conn = newConnection();
				conn.type = "presParOf";
				conn.presentationId = context.uniqueId;
				conn.sourceId = parentPres.rootNode.modelId;
				conn.destinationId = node.modelId;
				conn.sourceOrder = i;
				addConnection(cxnList, conn);

				gchild = (DiagramNode)parentPres.childList.get(i);
				gchild.rootNode.presentationSet.addAttribute("presName", "parentText");
				conn = newConnection();
				conn.type = "presParOf";
				conn.presentationId = context.uniqueId;
				conn.sourceId = node.modelId;
				conn.destinationId = gchild.rootNode.modelId;
				conn.sourceOrder = 0;
				addConnection(cxnList, conn);

				if (gchild.childList != null && gchild.childList.size() == 1) {
					ggchild = (DiagramNode)gchild.childList.get(0);
					ggchild.rootNode.presentationSet.addAttribute("presName", "descendantText");
					conn = newConnection();
					conn.type = "presParOf";
					conn.presentationId = context.uniqueId;
					conn.sourceId = node.modelId;
					conn.destinationId = ggchild.rootNode.modelId;
					conn.sourceOrder = 1;
					addConnection(cxnList, conn);
				}
			}
			break;

		// Identical to case 23 except for the wrapper name, composite.
		case 24:
			for (i = 0, n = parentPres.childList.size(); i < n; i += 1) {
				node = newPoint();
				node.type = "pres";
				node.label = parentPres.modelId;
				el = ptList.addElement(new QName("pt", context.dgmNamespace));
				el.addAttribute("modelId", node.modelId);
				el.addAttribute("type", node.type);
				node.presentationSet = el.addElement(new QName("prSet", context.dgmNamespace));
				node.presentationSet.addAttribute("presAssocID", node.label);
				node.presentationSet.addAttribute("presName", "composite");
				node.shapeProperties = el.addElement(new QName("spPr", context.dgmNamespace));
				conn = newConnection();
				conn.type = "presParOf";
				conn.presentationId = context.uniqueId;
				conn.sourceId = parentPres.rootNode.modelId;
				conn.destinationId = node.modelId;
				conn.sourceOrder = i;
				addConnection(cxnList, conn);

				gchild = (DiagramNode)parentPres.childList.get(i);
				gchild.rootNode.presentationSet.addAttribute("presName", "parentText");
				conn = newConnection();
				conn.type = "presParOf";
				conn.presentationId = context.uniqueId;
				conn.sourceId = node.modelId;
				conn.destinationId = gchild.rootNode.modelId;
				conn.sourceOrder = 0;
				addConnection(cxnList, conn);

				if (gchild.childList != null && gchild.childList.size() == 1) {
					ggchild = (DiagramNode)gchild.childList.get(0);
					ggchild.rootNode.presentationSet.addAttribute("presName", "descendantText");
					conn = newConnection();
					conn.type = "presParOf";
					conn.presentationId = context.uniqueId;
					conn.sourceId = node.modelId;
					conn.destinationId = ggchild.rootNode.modelId;
					conn.sourceOrder = 1;
					addConnection(cxnList, conn);
				}
			}
			break;

		// Per item, a parenttextcomposite wrapper under the document point holds the item text at
		// 0. When the item has exactly seven children entries, the wrapper also holds those seven
		// shapes at 1 to 7. A single child's text goes straight under the document point at the
		// running order, so item 0 with one child uses wrapper 0 and child 1.
		case 25:
			order = 0;
			for (i = 0, n = parentPres.childList.size(); i < n; i += 1) {
				node = (DiagramNode)parentPres.childList.get(i);
				
				child = newPoint();
				child.type = "pres";
				child.label = node.modelId;
				el = ptList.addElement(new QName("pt", context.dgmNamespace));
				el.addAttribute("modelId", child.modelId);
				el.addAttribute("type", child.type);
				child.presentationSet = el.addElement(new QName("prSet", context.dgmNamespace));
				child.presentationSet.addAttribute("presAssocID", child.label);
				child.presentationSet.addAttribute("presName", "parenttextcomposite");
				child.shapeProperties = el.addElement(new QName("spPr", context.dgmNamespace));
				conn = newConnection();
				conn.type = "presParOf";
				conn.presentationId = context.uniqueId;
				conn.sourceId = parentPres.rootNode.modelId;
				conn.destinationId = child.modelId;
				conn.sourceOrder = order++;
				addConnection(cxnList, conn);
				
				node.rootNode.presentationSet.addAttribute("presName", "parenttext");
				conn = newConnection();
				conn.type = "presParOf";
				conn.presentationId = context.uniqueId;
				conn.sourceId = child.modelId;
				conn.destinationId = node.rootNode.modelId;
				conn.sourceOrder = 0;
				addConnection(cxnList, conn);
				
				// The shapes are written only for exactly seven children entries; any other count
				// writes none of them.
				if (node.children != null && node.children.length == 7) {
					// innerOrder starts at 1 because parenttext took order 0.
					innerOrder = 1;
					for (k = 0, n2 = node.children.length; k < n2; k += 1) {
						gchild = node.children[k];
						el = ptList.addElement(new QName("pt", context.dgmNamespace));
						el.addAttribute("modelId", gchild.modelId);
						el.addAttribute("type", gchild.type);
						gchild.presentationSet = el.addElement(new QName("prSet", context.dgmNamespace));
						// The shape family depends only on whether childList is null. A non-null
						// but empty childList still gives chevron1 to chevron7, so parallelogram
						// names appear only when the list is absent.
						if (node.childList == null) {
						gchild.presentationSet.addAttribute("presName", "parallelogram" + (k + 1));
						} else {
							gchild.presentationSet.addAttribute("presName", "chevron" + (k + 1));
						}
						gchild.shapeProperties = el.addElement(new QName("spPr", context.dgmNamespace));
						conn = newConnection();
						conn.type = "presParOf";
						conn.presentationId = context.uniqueId;
						conn.sourceId = child.modelId;
						conn.destinationId = gchild.modelId;
						conn.sourceOrder = innerOrder++;
						addConnection(cxnList, conn);
					}
				}
			
				if (node.childList != null && node.childList.size() == 1) {
					gchild = (DiagramNode)node.childList.get(0);
					gchild.rootNode.presentationSet.addAttribute("presName", "childtext");
					conn = newConnection();
					conn.type = "presParOf";
					conn.presentationId = context.uniqueId;
					conn.sourceId = parentPres.rootNode.modelId;
					conn.destinationId = gchild.rootNode.modelId;
					conn.sourceOrder = order++;
					addConnection(cxnList, conn);
				}
			}
			break;
		
		// Per item, a linNode wrapper sits at the running order, with the item text as parentShp
		// (no srcOrd) and its first child's text as childShp at 1. order advances once per item,
		// so it equals i.
		case 26:
			order = 0;
			for (i = 0, n = parentPres.childList.size(); i < n; i += 1) {
				node = (DiagramNode)parentPres.childList.get(i);
				
				child = newPoint();
				child.type = "pres";
				child.label = node.modelId;
				el = ptList.addElement(new QName("pt", context.dgmNamespace));
				el.addAttribute("modelId", child.modelId);
				el.addAttribute("type", child.type);
				child.presentationSet = el.addElement(new QName("prSet", context.dgmNamespace));
				child.presentationSet.addAttribute("presAssocID", child.label);
				child.presentationSet.addAttribute("presName", "linNode");
				child.shapeProperties = el.addElement(new QName("spPr", context.dgmNamespace));
				conn = newConnection();
				conn.type = "presParOf";
				conn.presentationId = context.uniqueId;
				conn.sourceId = parentPres.rootNode.modelId;
				conn.destinationId = child.modelId;
				conn.sourceOrder = order++;
				addConnection(cxnList, conn);
				
				node.rootNode.presentationSet.addAttribute("presName", "parentShp");
				conn =  newConnection();
				conn.type = "presParOf";
				conn.presentationId = context.uniqueId; 
				conn.sourceId = child.modelId;
				conn.destinationId = node.rootNode.modelId;
				addConnection(cxnList, conn);
				
				if (node.childList != null && node.childList.size() > 0) {
					gchild = (DiagramNode)node.childList.get(0);
					gchild.rootNode.presentationSet.addAttribute("presName", "childShp");
					conn =  newConnection();
					conn.type = "presParOf";
					conn.presentationId = context.uniqueId; 
					conn.sourceId = child.modelId;
					conn.destinationId = gchild.rootNode.modelId;
					conn.sourceOrder = 1;
					addConnection(cxnList, conn);
				}
			}
			break;
			
		// Item texts named node go straight under the document point. srcOrd comes from indexOf
		// rather than the loop counter. Since node came from the same list, the result is normally
		// i, but a node equal to an earlier entry takes that earlier index, and -1 would map to
		// the list size.
		case 27:
			order = 0;
			for (i = 0, n = parentPres.childList.size(); i < n; i += 1) {
				node = (DiagramNode)parentPres.childList.get(i);
				node.rootNode.presentationSet.addAttribute("presName", "node");
				conn = newConnection();
				conn.type = "presParOf";
				conn.presentationId = context.uniqueId;
				conn.sourceId = parentPres.rootNode.modelId;
				conn.destinationId = node.rootNode.modelId;
				order = parentPres.childList.indexOf(node);
				if (order == -1) {
				order = parentPres.childList.size();
				}
				conn.sourceOrder = order;
				addConnection(cxnList, conn);
			}
			break;
	
		// Each item adds three points under the document point on one counter: a new parentText_N
		// wrapper (N = i + 1) that receives no children, the first child's text as childText_N,
		// and the item's own text as imageRepeatNode. Item 0 with a child uses 0, 1 and 2, and
		// item 1 starts at 3.
		case 28:
			order = 0;
			for (i = 0, n = parentPres.childList.size(); i < n; i += 1) {
				node = (DiagramNode)parentPres.childList.get(i);
				
				child = newPoint();
				child.type = "pres";
				child.label = node.modelId;
				el = ptList.addElement(new QName("pt", context.dgmNamespace));
				el.addAttribute("modelId", child.modelId);
				el.addAttribute("type", child.type);
				child.presentationSet = el.addElement(new QName("prSet", context.dgmNamespace));
				child.presentationSet.addAttribute("presAssocID", child.label);
				child.presentationSet.addAttribute("presName", "parentText_" + (i + 1));
				child.shapeProperties = el.addElement(new QName("spPr", context.dgmNamespace));
				conn = newConnection();
				conn.type = "presParOf";
				conn.presentationId = context.uniqueId;
				conn.sourceId = parentPres.rootNode.modelId;
				conn.destinationId = child.modelId;
				conn.sourceOrder = order++;
				addConnection(cxnList, conn);
				
				if (node.childList != null && node.childList.size() > 0) {
					gchild = (DiagramNode)node.childList.get(0);
					gchild.rootNode.presentationSet.addAttribute("presName", "childText_" + (i + 1));
					conn = newConnection();
					conn.type = "presParOf";
					conn.presentationId = context.uniqueId;
					conn.sourceId = parentPres.rootNode.modelId;
					conn.destinationId = gchild.rootNode.modelId;
					conn.sourceOrder = order++;
					addConnection(cxnList, conn);
				}
				
				node.rootNode.presentationSet.addAttribute("presName", "imageRepeatNode");
				conn = newConnection();
				conn.type = "presParOf";
				conn.presentationId = context.uniqueId;
				conn.sourceId = parentPres.rootNode.modelId;
				conn.destinationId = node.rootNode.modelId;
				conn.sourceOrder = order++;
				addConnection(cxnList, conn);
			}
			break;
	
		// The item text is named roof. A pillars wrapper holds the child texts, the first as
		// pillar1 and the rest as pillarX at srcOrd k, and a base point closes each item. Pillars
		// and base hang from the document point, while the roof hangs from presRoot, which moves
		// forward as the comment below explains.
		case 29:
			order = 0;
			for (i = 0, n = parentPres.childList.size(); i < n; i += 1) {
				node = (DiagramNode)parentPres.childList.get(i);
				node.rootNode.presentationSet.addAttribute("presName", "roof");
				conn =  newConnection();
				conn.type = "presParOf";
				conn.presentationId = context.uniqueId; 
				// On the first item presRoot is still the document's presentation point, so the
				// first roof hangs from it. Each later roof hangs from the base point made at the
				// end of the previous pass. order runs across all links. For example, item 0 uses
				// roof 0, pillars 1 and base 2, and item 1's roof then takes order 3 under that
				// base.
				conn.sourceId = presRoot.modelId;
				conn.destinationId = node.rootNode.modelId;
				conn.sourceOrder = order++;
				addConnection(cxnList, conn);
				
				// A fresh pillars wrapper is made for every item, labelled with it, even when the
				// item has no children to put in it.
				child = newPoint();
				child.type = "pres";
				child.label = node.modelId;
				el = ptList.addElement(new QName("pt", context.dgmNamespace));
				el.addAttribute("modelId", child.modelId);
				el.addAttribute("type", child.type);
				child.presentationSet = el.addElement(new QName("prSet", context.dgmNamespace));
				child.presentationSet.addAttribute("presAssocID", child.label);
				child.presentationSet.addAttribute("presName", "pillars");
				child.shapeProperties = el.addElement(new QName("spPr", context.dgmNamespace));
				conn = newConnection();
				conn.type = "presParOf";
				conn.presentationId = context.uniqueId;
				conn.sourceId = parentPres.rootNode.modelId;
				conn.destinationId = child.modelId;
				conn.sourceOrder = order++;
				addConnection(cxnList, conn);
				if (node.childList != null && node.childList.size() > 0) {
					innerOrder = 0;
					for (k = 0, n2 = node.childList.size(); k < n2; k += 1) {
						gchild = (DiagramNode)node.childList.get(k);
						if (k != 0)
							gchild.rootNode.presentationSet.addAttribute("presName", "pillarX");
						else
							gchild.rootNode.presentationSet.addAttribute("presName", "pillar1");
						conn = newConnection();
						conn.type = "presParOf";
						conn.presentationId = context.uniqueId;
						conn.sourceId = child.modelId;
						conn.destinationId = gchild.rootNode.modelId;
						conn.sourceOrder = innerOrder++;
						addConnection(cxnList, conn);
					}
				}
				// The base point becomes the parent of the next roof
				presRoot = newPoint();
				presRoot.type = "pres";
				presRoot.label = node.modelId;
				el = ptList.addElement(new QName("pt", context.dgmNamespace));
				el.addAttribute("modelId", presRoot.modelId);
				el.addAttribute("type", presRoot.type);
				presRoot.presentationSet = el.addElement(new QName("prSet", context.dgmNamespace));
				presRoot.presentationSet.addAttribute("presAssocID", presRoot.label);
				presRoot.presentationSet.addAttribute("presName", "base");
				presRoot.shapeProperties = el.addElement(new QName("spPr", context.dgmNamespace));
				conn = newConnection();
				conn.type = "presParOf";
				conn.presentationId = context.uniqueId;
				conn.sourceId = parentPres.rootNode.modelId;
				conn.destinationId = presRoot.modelId;
				conn.sourceOrder = order++;
				addConnection(cxnList, conn);
			}
			break;

		// Items are walked from last to first, and order counts in that walk, so with three items
		// the last item's wrapper gets 0 and the first item's gets 2. The last item, visited
		// first, takes the box names, and all others take the arrow names. An item with children
		// gets a new parent-text point at 0, its own text at 1 and a descendant container at 2; an
		// item without children puts its own text at 0.
		case 30:
			order = 0;
			for (i = parentPres.childList.size() - 1; i >= 0; i -= 1) {
				node = (DiagramNode)parentPres.childList.get(i);
				
				child = newPoint();
				child.type = "pres";
				child.label = node.modelId;
				el = ptList.addElement(new QName("pt", context.dgmNamespace));
				el.addAttribute("modelId", child.modelId);
				el.addAttribute("type", child.type);
				child.presentationSet = el.addElement(new QName("prSet", context.dgmNamespace));
				child.presentationSet.addAttribute("presAssocID", child.label);
				if (i != parentPres.childList.size() - 1)
				child.presentationSet.addAttribute("presName", "arrowAndChildren");
				else
				child.presentationSet.addAttribute("presName", "boxAndChildren");
				child.shapeProperties = el.addElement(new QName("spPr", context.dgmNamespace));
				conn = newConnection();
				conn.type = "presParOf";
				conn.presentationId = context.uniqueId;
				conn.sourceId = parentPres.rootNode.modelId;
				conn.destinationId = child.modelId;
				conn.sourceOrder = order++;
				addConnection(cxnList, conn);
				
				// n2 is the child count, with a null list counted as 0, and it picks which of the
				// two structures below is written.
				n2 = node.childList == null ? 0 : node.childList.size();
				if (n2 != 0) {
					gchild = newPoint();
					gchild.type = "pres";
					// This parent-text point is a new, empty point; its presAssocID ties it to the
					// item, while the item's own text point is named arrow or entireBox below.
					gchild.label = node.modelId;
					el = ptList.addElement(new QName("pt", context.dgmNamespace));
					el.addAttribute("modelId", gchild.modelId);
					el.addAttribute("type", gchild.type);
					gchild.presentationSet = el.addElement(new QName("prSet", context.dgmNamespace));
					gchild.presentationSet.addAttribute("presAssocID", gchild.label);
					if (i != parentPres.childList.size() - 1)
					gchild.presentationSet.addAttribute("presName", "parentTextArrow");
					else
					gchild.presentationSet.addAttribute("presName", "parentTextBox");
					gchild.shapeProperties = el.addElement(new QName("spPr", context.dgmNamespace));
					conn =  newConnection();
					conn.type = "presParOf";
					conn.presentationId = context.uniqueId; 
					conn.sourceId = child.modelId;
					conn.destinationId = gchild.modelId;
					conn.sourceOrder = 0;
					addConnection(cxnList, conn);
					
					if (i != parentPres.childList.size() - 1)
					node.rootNode.presentationSet.addAttribute("presName", "arrow");
					else
					node.rootNode.presentationSet.addAttribute("presName", "entireBox");
					conn =  newConnection();
					conn.type = "presParOf";
					conn.presentationId = context.uniqueId; 
					conn.sourceId = child.modelId;
					conn.destinationId = node.rootNode.modelId;
					conn.sourceOrder = 1;
					addConnection(cxnList, conn);
					
					ggchild = newPoint();
					ggchild.type = "pres";
					ggchild.label = node.modelId;
					el = ptList.addElement(new QName("pt", context.dgmNamespace));
					el.addAttribute("modelId", ggchild.modelId);
					el.addAttribute("type", ggchild.type);
					ggchild.presentationSet = el.addElement(new QName("prSet", context.dgmNamespace));
					ggchild.presentationSet.addAttribute("presAssocID", ggchild.label);
					if (i != parentPres.childList.size() - 1)
					ggchild.presentationSet.addAttribute("presName", "descendantArrow");
					else
					ggchild.presentationSet.addAttribute("presName", "descendantBox");
					ggchild.shapeProperties = el.addElement(new QName("spPr", context.dgmNamespace));
					conn = newConnection();
					conn.type = "presParOf";
					conn.presentationId = context.uniqueId;
					conn.sourceId = child.modelId;
					conn.destinationId = ggchild.modelId;
					conn.sourceOrder = 2;
					addConnection(cxnList, conn);
					
					innerOrder = 0;
					// The child texts go inside the descendant container on their own counter, and
					// they are named by the same last-item test as their wrapper.
					if (i != parentPres.childList.size() - 1) {
						for (k = 0; k < n2; k += 1) {
							gggchild = (DiagramNode)node.childList.get(k);
							gggchild.rootNode.presentationSet.addAttribute("presName", "childTextArrow");
							conn = newConnection();
							conn.type = "presParOf";
							conn.presentationId = context.uniqueId;
							conn.sourceId = ggchild.modelId;
							conn.destinationId = gggchild.rootNode.modelId;
							conn.sourceOrder = innerOrder++;
							addConnection(cxnList, conn);
						}
					} else {
						for (k = 0; k < n2; k += 1) {
							gggchild = (DiagramNode)node.childList.get(k);
							gggchild.rootNode.presentationSet.addAttribute("presName", "childTextBox");
							conn = newConnection();
							conn.type = "presParOf";
							conn.presentationId = context.uniqueId;
							conn.sourceId = ggchild.modelId;
							conn.destinationId = gggchild.rootNode.modelId;
							conn.sourceOrder = innerOrder++;
							addConnection(cxnList, conn);
						}
					}
				} else {
					// Without children, the item's own text takes slot 0 in the wrapper under the
					// parentText name, and no descendant container is written.
					if (i != parentPres.childList.size() - 1)
					node.rootNode.presentationSet.addAttribute("presName", "parentTextArrow");
					else
					node.rootNode.presentationSet.addAttribute("presName", "parentTextBox");
					conn =  newConnection();
					conn.type = "presParOf";
					conn.presentationId = context.uniqueId; 
					conn.sourceId = child.modelId;
					conn.destinationId = node.rootNode.modelId;
					conn.sourceOrder = 0;
					addConnection(cxnList, conn);
				}
			}
			break;

		// A Name1 container at srcOrd 0 under the document point holds everything else. Its first
		// entry is a cycle point, which holds a conn point. Then come the item texts text_N and,
		// for an item with exactly one children entry, an accent_N wrapper holding that entry as
		// accentRepeatNode. One counter runs across these: cycle 0, text_1 1, accent_1 2, text_2
		// 3.
		case 31:
			node = newPoint();
			node.type = "pres";
			node.label = parentPres.modelId;
			el = ptList.addElement(new QName("pt", context.dgmNamespace));
			el.addAttribute("modelId", node.modelId);
			el.addAttribute("type", node.type);
			node.presentationSet = el.addElement(new QName("prSet", context.dgmNamespace));
			node.presentationSet.addAttribute("presAssocID", node.label);
			node.presentationSet.addAttribute("presName", "Name1");
			node.shapeProperties = el.addElement(new QName("spPr", context.dgmNamespace));
			conn = newConnection();
			conn.type = "presParOf";
			conn.presentationId = context.uniqueId;
			conn.sourceId = parentPres.rootNode.modelId;
			conn.destinationId = node.modelId;
			conn.sourceOrder = 0;
			addConnection(cxnList, conn);

			order = 0;
			child = newPoint();
			child.type = "pres";
			child.label = parentPres.modelId;
			el = ptList.addElement(new QName("pt", context.dgmNamespace));
			el.addAttribute("modelId", child.modelId);
			el.addAttribute("type", child.type);
			child.presentationSet = el.addElement(new QName("prSet", context.dgmNamespace));
			child.presentationSet.addAttribute("presAssocID", child.label);
			child.presentationSet.addAttribute("presName", "cycle");
			child.shapeProperties = el.addElement(new QName("spPr", context.dgmNamespace));
			conn = newConnection();
			conn.type = "presParOf";
			conn.presentationId = context.uniqueId;
			conn.sourceId = node.modelId;
			conn.destinationId = child.modelId;
			conn.sourceOrder = order++;
			addConnection(cxnList, conn);
			
			gchild = newPoint();
			gchild.type = "pres";
			gchild.label = parentPres.modelId;
			el = ptList.addElement(new QName("pt", context.dgmNamespace));
			el.addAttribute("modelId", gchild.modelId);
			el.addAttribute("type", gchild.type);
			gchild.presentationSet = el.addElement(new QName("prSet", context.dgmNamespace));
			gchild.presentationSet.addAttribute("presAssocID", gchild.label);
			gchild.presentationSet.addAttribute("presName", "conn");
			gchild.shapeProperties = el.addElement(new QName("spPr", context.dgmNamespace));
			conn = newConnection();
			conn.type = "presParOf";
			conn.presentationId = context.uniqueId;
			conn.sourceId = child.modelId;
			conn.destinationId = gchild.modelId;
			conn.sourceOrder = 0;
			addConnection(cxnList, conn);
			
			for (i = 0, n = parentPres.childList.size(); i < n; i += 1) {
				ggchild = (DiagramNode)parentPres.childList.get(i);
				ggchild.rootNode.presentationSet.addAttribute("presName", "text_" + (i + 1));
				conn =  newConnection();
				conn.type = "presParOf";
				conn.presentationId = context.uniqueId; 
				conn.sourceId = node.modelId;
				conn.destinationId = ggchild.rootNode.modelId;
				conn.sourceOrder = order++;
				addConnection(cxnList, conn);
				
				// The accent wrapper is a new point labelled with the item; the item's own shape
				// node goes inside it at srcOrd 0.
				if (ggchild.children != null && ggchild.children.length == 1) {
					gggchild = newPoint();
					gggchild.type = "pres";
					gggchild.label = ggchild.modelId;
					el = ptList.addElement(new QName("pt", context.dgmNamespace));
					el.addAttribute("modelId", gggchild.modelId);
					el.addAttribute("type", gggchild.type);
					gggchild.presentationSet = el.addElement(new QName("prSet", context.dgmNamespace));
					gggchild.presentationSet.addAttribute("presAssocID", gggchild.label);
					gggchild.presentationSet.addAttribute("presName", "accent_" + (i + 1));
					gggchild.shapeProperties = el.addElement(new QName("spPr", context.dgmNamespace));
					conn = newConnection();
					conn.type = "presParOf";
					conn.presentationId = context.uniqueId;
					conn.sourceId = node.modelId;
					conn.destinationId = gggchild.modelId;
					conn.sourceOrder = order++;
					addConnection(cxnList, conn);

					gggchild2 = ggchild.children[0];
					el = ptList.addElement(new QName("pt", context.dgmNamespace));
					el.addAttribute("modelId", gggchild2.modelId);
					el.addAttribute("type", gggchild2.type);
					gggchild2.presentationSet = el.addElement(new QName("prSet", context.dgmNamespace));
					gggchild2.presentationSet.addAttribute("presName", "accentRepeatNode");
					gggchild2.shapeProperties = el.addElement(new QName("spPr", context.dgmNamespace));
					conn = newConnection();
					conn.type = "presParOf";
					conn.presentationId = context.uniqueId;
					conn.sourceId = gggchild.modelId;
					conn.destinationId = gggchild2.modelId;
					conn.sourceOrder = 0;
					addConnection(cxnList, conn);
				}
			}
			break;
			
		// An optional pyramid shape, taken from the document's single children entry, sits at 0. A
		// theList container follows at 1 with each item's text as aNode in list order.
		case 32:
			if (parentPres.children != null && parentPres.children.length == 1) {
				node = parentPres.children[0];
				el = ptList.addElement(new QName("pt", context.dgmNamespace));
				el.addAttribute("modelId", node.modelId);
				el.addAttribute("type", node.type);
				node.presentationSet = el.addElement(new QName("prSet", context.dgmNamespace));
				node.presentationSet.addAttribute("presName", "pyramid");
				node.shapeProperties = el.addElement(new QName("spPr", context.dgmNamespace));
				conn = newConnection();
				conn.type = "presParOf";
				conn.presentationId = context.uniqueId;
				conn.sourceId = parentPres.rootNode.modelId;
				conn.destinationId = node.modelId;
				conn.sourceOrder = 0;
				addConnection(cxnList, conn);
			}
			node = newPoint();
			node.type = "pres";
			node.label = parentPres.modelId;
			el = ptList.addElement(new QName("pt", context.dgmNamespace));
			el.addAttribute("modelId", node.modelId);
			el.addAttribute("type", node.type);
			node.presentationSet = el.addElement(new QName("prSet", context.dgmNamespace));
			node.presentationSet.addAttribute("presAssocID", node.label);
			node.presentationSet.addAttribute("presName", "theList");
			node.shapeProperties = el.addElement(new QName("spPr", context.dgmNamespace));
			conn = newConnection();
			conn.type = "presParOf";
			conn.presentationId = context.uniqueId;
			conn.sourceId = parentPres.rootNode.modelId;
			conn.destinationId = node.modelId;
			conn.sourceOrder = 1;
			addConnection(cxnList, conn);
			
			order = 0;
			for (i = 0, n = parentPres.childList.size(); i < n; i += 1) {
				gchild = (DiagramNode)parentPres.childList.get(i);
				gchild.rootNode.presentationSet.addAttribute("presName", "aNode");
				conn = newConnection();
				conn.type = "presParOf";
				conn.presentationId = context.uniqueId;
				conn.sourceId = node.modelId;
				conn.destinationId = gchild.rootNode.modelId;
				conn.sourceOrder = order;
				order += 1;
				addConnection(cxnList, conn);
			}
			break;

		// Two passes. The first writes each item's optional circleN shape and its text rectN under
		// the document point, and records each item's first child together with the item's index.
		// The second pass adds those child texts after all item points. For three items where only
		// item 1 has a shape and a child, the orders are rect1 0, circle2 1, rect2 2, rect3 3,
		// rect2ChTx 4.
		case 33:
			order = 0;
			ArrayList grandList = new ArrayList();
			ArrayList parList = new ArrayList();
			for (i = 0, n = parentPres.childList.size(); i < n; i++) {
				node = (DiagramNode)parentPres.childList.get(i);
				if (node.children != null && node.children.length == 1) {
				gchild = node.children[0];
				el = ptList.addElement(new QName("pt", context.dgmNamespace));
				el.addAttribute("modelId", gchild.modelId);
				el.addAttribute("type", gchild.type);
				gchild.presentationSet = el.addElement(new QName("prSet", context.dgmNamespace));
				gchild.presentationSet.addAttribute("presName", "circle" + (i + 1));
				gchild.shapeProperties = el.addElement(new QName("spPr", context.dgmNamespace));
				conn = newConnection();
				conn.type = "presParOf";
				conn.presentationId = context.uniqueId;
				conn.sourceId = parentPres.rootNode.modelId;
				conn.destinationId = gchild.modelId;
				conn.sourceOrder = order++;
				addConnection(cxnList, conn);
				}
				
				node.rootNode.presentationSet.addAttribute("presName", "rect" + (i + 1));
				conn = newConnection();
				conn.type = "presParOf";
				conn.presentationId = context.uniqueId;
				conn.sourceId = parentPres.rootNode.modelId;
				conn.destinationId = node.rootNode.modelId;
				conn.sourceOrder = order++;
				addConnection(cxnList, conn);
				
				if (node.childList != null && node.childList.size() > 0) {
					gchild = (DiagramNode)node.childList.get(0);
					// Integer.valueOf boxes the item index so it can sit in the raw ArrayList next
					// to the matching entry of grandList.
					parList.add(Integer.valueOf(i));
					grandList.add(gchild);
				}
			}
			if (grandList != null && grandList.size() > 0) {
			for (i = 0, n = grandList.size(); i < n; i++) {
				node = (DiagramNode)grandList.get(i);
				// The index saved in parList, not the position in grandList, picks the name. So
				// the child of the third item is rect3ChTx even when it is the only child text.
				node.rootNode.presentationSet.addAttribute("presName", "rect" + (((Integer)parList.get(i)).intValue() + 1) + "ChTx");
				conn = newConnection();
				conn.type = "presParOf";
				conn.presentationId = context.uniqueId;
				conn.sourceId = parentPres.rootNode.modelId;
				conn.destinationId = node.rootNode.modelId;
				conn.sourceOrder = order++;
				addConnection(cxnList, conn);
			}
			}
			break;

		// Per item, a root wrapper holds the item text as rootText at 0 and, when there are
		// children, a childShape container at 1. Inside that container, each child's single
		// children entry (Name13) comes before the child's childText.
		case 34:
			order = 0;
			for (i = 0, n = parentPres.childList.size(); i < n; i += 1) {
				node = (DiagramNode)parentPres.childList.get(i);
				
				child = newPoint();
				child.type = "pres";
				child.label = node.modelId;
				el = ptList.addElement(new QName("pt", context.dgmNamespace));
				el.addAttribute("modelId", child.modelId);
				el.addAttribute("type", child.type);
				child.presentationSet = el.addElement(new QName("prSet", context.dgmNamespace));
				child.presentationSet.addAttribute("presAssocID", child.label);
				child.presentationSet.addAttribute("presName", "root");
				child.shapeProperties = el.addElement(new QName("spPr", context.dgmNamespace));
				conn = newConnection();
				conn.type = "presParOf";
				conn.presentationId = context.uniqueId;
				conn.sourceId = parentPres.rootNode.modelId;
				conn.destinationId = child.modelId;
				conn.sourceOrder = order++;
				addConnection(cxnList, conn);
				
				innerOrder = 0;
				node.rootNode.presentationSet.addAttribute("presName", "rootText");
				conn = newConnection();
				conn.type = "presParOf";
				conn.presentationId = context.uniqueId;
				conn.sourceId = child.modelId;
				conn.destinationId = node.rootNode.modelId;
				conn.sourceOrder = innerOrder++;
				addConnection(cxnList, conn);
				
				if (node.childList != null && node.childList.size() > 0) {
					gchild = newPoint();
					gchild.type = "pres";
					gchild.label = node.modelId;
					el = ptList.addElement(new QName("pt", context.dgmNamespace));
					el.addAttribute("modelId", gchild.modelId);
					el.addAttribute("type", gchild.type);
					gchild.presentationSet = el.addElement(new QName("prSet", context.dgmNamespace));
					gchild.presentationSet.addAttribute("presAssocID", gchild.label);
					gchild.presentationSet.addAttribute("presName", "childShape");
					gchild.shapeProperties = el.addElement(new QName("spPr", context.dgmNamespace));
					conn = newConnection();
					conn.type = "presParOf";
					conn.presentationId = context.uniqueId;
					conn.sourceId = child.modelId;
					conn.destinationId = gchild.modelId;
					conn.sourceOrder = innerOrder++;
					addConnection(cxnList, conn);
					
					// childShapeOrder runs across every child text and image under the childShape container.
					childShapeOrder = 0;
					for (k = 0; k < node.childList.size(); k += 1) {
						ggchild = (DiagramNode)node.childList.get(k);
						if (ggchild.children != null && ggchild.children.length == 1) {
							gggchild = ggchild.children[0];
							el = ptList.addElement(new QName("pt", context.dgmNamespace));
							el.addAttribute("modelId", gggchild.modelId);
							el.addAttribute("type", gggchild.type);
							gggchild.presentationSet = el.addElement(new QName("prSet", context.dgmNamespace));
							gggchild.presentationSet.addAttribute("presName", "Name13");
							gggchild.shapeProperties = el.addElement(new QName("spPr", context.dgmNamespace));
							conn = newConnection();
							conn.type = "presParOf";
							conn.presentationId = context.uniqueId;
							conn.sourceId = gchild.modelId;
							conn.destinationId = gggchild.modelId;
							conn.sourceOrder = childShapeOrder++;
							addConnection(cxnList, conn);
						}
						ggchild.rootNode.presentationSet.addAttribute("presName", "childText");
						conn = newConnection();
						conn.type = "presParOf";
						conn.presentationId = context.uniqueId;
						conn.sourceId = gchild.modelId;
						conn.destinationId = ggchild.rootNode.modelId;
						conn.sourceOrder = childShapeOrder++;
						addConnection(cxnList, conn);
					}
				}

			}
			break;
			
		// Each item takes one of two forms. With no children: a noChildren wrapper holding the
		// first children entry as medCircle2 at 0 and the text as txLvlOnly1 at 1. With children:
		// a withChildren wrapper holding bigCircle and medCircle (only with two or more children
		// entries), the text as txLvl1 at 2, and a lin container at 3 for the lower levels.
		case 35:
			order = 0;
			for (i = 0, n = parentPres.childList.size(); i < n; i++) {
				node = (DiagramNode)parentPres.childList.get(i);
				
				child = newPoint();
				child.type = "pres";
				child.label = node.modelId;
				el = ptList.addElement(new QName("pt", context.dgmNamespace));
				el.addAttribute("modelId", child.modelId);
				el.addAttribute("type", child.type);
				child.presentationSet = el.addElement(new QName("prSet", context.dgmNamespace));
				child.presentationSet.addAttribute("presAssocID", child.label);
				// The branch is chosen by childList alone; the children array only decides which
				// circle shapes are added inside the chosen form.
				if (node.childList == null || node.childList.size() <= 0) {
					child.presentationSet.addAttribute("presName", "noChildren");
					child.shapeProperties = el.addElement(new QName("spPr", context.dgmNamespace));
					conn = newConnection();
					conn.type = "presParOf";
					conn.presentationId = context.uniqueId;
					conn.sourceId = parentPres.rootNode.modelId;
					conn.destinationId = child.modelId;
					conn.sourceOrder = order++;
					addConnection(cxnList, conn);
			
					if (node.children != null && node.children.length > 0) {
						gchild = node.children[0];
						el = ptList.addElement(new QName("pt", context.dgmNamespace));
						el.addAttribute("modelId", gchild.modelId);
						el.addAttribute("type", gchild.type);
						gchild.presentationSet = el.addElement(new QName("prSet", context.dgmNamespace));
						gchild.presentationSet.addAttribute("presName", "medCircle2");
						gchild.shapeProperties = el.addElement(new QName("spPr", context.dgmNamespace));
						conn = newConnection();
						conn.type = "presParOf";
						conn.presentationId = context.uniqueId;
						conn.sourceId = child.modelId;
						conn.destinationId = gchild.modelId;
						conn.sourceOrder = 0;
						addConnection(cxnList, conn);
					}

					gchild = node.rootNode;
					gchild.presentationSet.addAttribute("presName", "txLvlOnly1");
					conn = newConnection();
					conn.type = "presParOf";
					conn.presentationId = context.uniqueId;
					conn.sourceId = child.modelId;
					conn.destinationId = gchild.modelId;
					conn.sourceOrder = 1;
					addConnection(cxnList, conn);
				} else {
					child.presentationSet.addAttribute("presName", "withChildren");
					child.shapeProperties = el.addElement(new QName("spPr", context.dgmNamespace));
					conn = newConnection();
					conn.type = "presParOf";
					conn.presentationId = context.uniqueId;
					conn.sourceId = parentPres.rootNode.modelId;
					conn.destinationId = child.modelId;
					conn.sourceOrder = order++;
					addConnection(cxnList, conn);
				
					// bigCircle and medCircle need at least two entries, so an item with children
					// and exactly one children entry shows no circle in this form.
					if (node.children != null && node.children.length > 1) {
						gchild = node.children[0];
						el = ptList.addElement(new QName("pt", context.dgmNamespace));
						el.addAttribute("modelId", gchild.modelId);
						el.addAttribute("type", gchild.type);
						gchild.presentationSet = el.addElement(new QName("prSet", context.dgmNamespace));
						gchild.presentationSet.addAttribute("presName", "bigCircle");
						gchild.shapeProperties = el.addElement(new QName("spPr", context.dgmNamespace));
						conn = newConnection();
						conn.type = "presParOf";
						conn.presentationId = context.uniqueId;
						conn.sourceId = child.modelId;
						conn.destinationId = gchild.modelId;
						conn.sourceOrder = 0;
						addConnection(cxnList, conn);

						gchild = node.children[1];
						el = ptList.addElement(new QName("pt", context.dgmNamespace));
						el.addAttribute("modelId", gchild.modelId);
						el.addAttribute("type", gchild.type);
						gchild.presentationSet = el.addElement(new QName("prSet", context.dgmNamespace));
						gchild.presentationSet.addAttribute("presName", "medCircle");
						gchild.shapeProperties = el.addElement(new QName("spPr", context.dgmNamespace));
						conn = newConnection();
						conn.type = "presParOf";
						conn.presentationId = context.uniqueId;
						conn.sourceId = child.modelId;
						conn.destinationId = gchild.modelId;
						conn.sourceOrder = 1;
						addConnection(cxnList, conn);
					}

					gchild = node.rootNode;
					gchild.presentationSet.addAttribute("presName", "txLvl1");
					conn = newConnection();
					conn.type = "presParOf";
					conn.presentationId = context.uniqueId;
					conn.sourceId = child.modelId;
					conn.destinationId = gchild.modelId;
					conn.sourceOrder = 2;
					addConnection(cxnList, conn);

					// lin is a new point labelled with the item. Its presParOf children use
					// innerOrder, which restarts at 0 for every item.
					gchild = newPoint();
					gchild.type = "pres";
					gchild.label = node.modelId;
					el = ptList.addElement(new QName("pt", context.dgmNamespace));
					el.addAttribute("modelId", gchild.modelId);
					el.addAttribute("type", gchild.type);
					gchild.presentationSet = el.addElement(new QName("prSet", context.dgmNamespace));
					gchild.presentationSet.addAttribute("presAssocID", gchild.label);
					gchild.presentationSet.addAttribute("presName", "lin");
					gchild.shapeProperties = el.addElement(new QName("spPr", context.dgmNamespace));
					conn = newConnection();
					conn.type = "presParOf";
					conn.presentationId = context.uniqueId;
					conn.sourceId = child.modelId;
					conn.destinationId = gchild.modelId;
					conn.sourceOrder = 3;
					addConnection(cxnList, conn);
					
					// innerOrder runs across all of this item's texts and circles under the lin
					// container, so the children and grandchildren interleave in one ordering.
					innerOrder = 0;
					for (k = 0; k < node.childList.size(); k += 1) {
						ggchild = (DiagramNode)node.childList.get(k);
						ggchild.rootNode.presentationSet.addAttribute("presName", "txLvl2");
						conn = newConnection();
						conn.type = "presParOf";
						conn.presentationId = context.uniqueId;
						conn.sourceId = gchild.modelId;
						conn.destinationId = ggchild.rootNode.modelId;
						conn.sourceOrder = innerOrder++;
						addConnection(cxnList, conn);
					
						if (ggchild.children != null && ggchild.children.length > 0) {
							gggchild = ggchild.children[0];
							el = ptList.addElement(new QName("pt", context.dgmNamespace));
							el.addAttribute("modelId", gggchild.modelId);
							el.addAttribute("type", gggchild.type);
							gggchild.presentationSet = el.addElement(new QName("prSet", context.dgmNamespace));
							// A child's circle and any grandchildren are written only when the
							// child has a children entry. A child without one gets just its txLvl2
							// text, and its grandchildren are not linked. With grandchildren, the
							// circle is smCircle1, and each grandchild text txLvl3 follows with
							// its own small circle.
							if (ggchild.childList != null && ggchild.childList.size() > 0) {
								gggchild.presentationSet.addAttribute("presName", "smCircle1");
								gggchild.shapeProperties = el.addElement(new QName("spPr", context.dgmNamespace));
								conn = newConnection();
								conn.type = "presParOf";
								conn.presentationId = context.uniqueId;
								conn.sourceId = gchild.modelId;
								conn.destinationId = gggchild.modelId;
								conn.sourceOrder = innerOrder++;
								addConnection(cxnList, conn);
								// n2 and m are reused here as the grandchild index and count.
								// Order in lin for one child with a circle and two grandchildren
								// with circles: txLvl2 0, smCircle1 1, txLvl3 2, circle 3, txLvl3
								// 4, circle 5.
								for (n2 = 0, m = ggchild.childList.size(); n2 < m; n2 += 1) {
									gggchild2 = (DiagramNode)ggchild.childList.get(n2);
									gggchild2.rootNode.presentationSet.addAttribute("presName", "txLvl3");
									conn = newConnection();
									conn.type = "presParOf";
									conn.presentationId = context.uniqueId;
									conn.sourceId = gchild.modelId;
									conn.destinationId = gggchild2.rootNode.modelId;
									conn.sourceOrder = innerOrder++;
									addConnection(cxnList, conn);
								
									if (gggchild2.children != null && gggchild2.children.length > 0) {
										smallCircle = gggchild2.children[0];
										el = ptList.addElement(new QName("pt", context.dgmNamespace));
										el.addAttribute("modelId", smallCircle.modelId);
										el.addAttribute("type", smallCircle.type);
										smallCircle.presentationSet = el.addElement(new QName("prSet", context.dgmNamespace));
										// smCircle3 marks the last grandchild of any child except
										// the last one; every other grandchild circle is
										// smCircle2. For two children with two grandchildren each,
										// only the second grandchild of the first child gets
										// smCircle3.
										if ((k == node.childList.size() - 1) || (n2 != m - 1))
										smallCircle.presentationSet.addAttribute("presName", "smCircle2");
										else
										smallCircle.presentationSet.addAttribute("presName", "smCircle3");
										smallCircle.shapeProperties = el.addElement(new QName("spPr", context.dgmNamespace));
										conn = newConnection();
										conn.type = "presParOf";
										conn.presentationId = context.uniqueId;
										conn.sourceId = gchild.modelId;
										conn.destinationId = smallCircle.modelId;
										conn.sourceOrder = innerOrder++;
										addConnection(cxnList, conn);
									}
								}
							} else {
								// A child with a circle but no grandchildren gets the plain
								// smCircle name.
								gggchild.presentationSet.addAttribute("presName", "smCircle");
								gggchild.shapeProperties = el.addElement(new QName("spPr", context.dgmNamespace));
								conn = newConnection();
								conn.type = "presParOf";
								conn.presentationId = context.uniqueId;
								conn.sourceId = gchild.modelId;
								conn.destinationId = gggchild.modelId;
								conn.sourceOrder = innerOrder++;
								addConnection(cxnList, conn);
							}
						}
					}
				}
			}
			break;

		// Each item's thick line and text, then its children's texts, each followed by its thin
		// line, all under the document point in one running order.
		case 4:
			// The walk starts at level 1 and order 0 under the document point. addLinedPres
			// returns the next free order, but nothing is written after it here.
			this.addLinedPres(parentPres, parentPres.rootNode, ptList, cxnList, 1, 0);
			break;

		// The nested vertical hierarchy is built by addVertHierPres from level 0. It creates its
		// own wrapper points, and each level's counter restarts inside its parent's horz
		// container.
		case 36:
			this.addVertHierPres(parentPres, ptList, cxnList, 0, null);
			break;
			
		// Each item text (node) and its first children entry (sibTrans) alternate under the
		// document point on one counter, so item 0 with a transition takes 0 and 1.
		case 37:
			order = 0;
			for (i = 0, n = parentPres.childList.size(); i < n; i += 1) {
				node = (DiagramNode)parentPres.childList.get(i);
				node.rootNode.presentationSet.addAttribute("presName", "node");
				conn = newConnection();
				conn.type = "presParOf";
				conn.presentationId = context.uniqueId;
				conn.sourceId = parentPres.rootNode.modelId;
				conn.destinationId = node.rootNode.modelId;
				conn.sourceOrder = order++;
				addConnection(cxnList, conn);
				
				if (node.children != null && node.children.length > 0) {
					child = node.children[0];
					el = ptList.addElement(new QName("pt", context.dgmNamespace));
					el.addAttribute("modelId", child.modelId);
					el.addAttribute("type", child.type);
					child.presentationSet = el.addElement(new QName("prSet", context.dgmNamespace));
					child.presentationSet.addAttribute("presName", "sibTrans");
					child.shapeProperties = el.addElement(new QName("spPr", context.dgmNamespace));
					conn = newConnection();
					conn.type = "presParOf";
					conn.presentationId = context.uniqueId;
					conn.sourceId = parentPres.rootNode.modelId;
					conn.destinationId = child.modelId;
					conn.sourceOrder = order++;
					addConnection(cxnList, conn);
				}
			}
			break;
				
		// Per item, a composite wrapper is written. Everything inside it depends on a non-empty
		// children array: LShape at 0, the item text as ParentText at 1 and, with exactly two
		// entries, Triangle at 2. An item without children entries gets an empty wrapper, and its
		// text is not linked.
		case 38:
			order = 0;
			for (i = 0, n = parentPres.childList.size(); i < n; i += 1) {
				node = (DiagramNode)parentPres.childList.get(i);
				
				child = newPoint();
				child.type = "pres";
				child.label = node.modelId;
				el = ptList.addElement(new QName("pt", context.dgmNamespace));
				el.addAttribute("modelId", child.modelId);
				el.addAttribute("type", child.type);
				child.presentationSet = el.addElement(new QName("prSet", context.dgmNamespace));
				child.presentationSet.addAttribute("presAssocID", child.label);
				child.presentationSet.addAttribute("presName", "composite");
				child.shapeProperties = el.addElement(new QName("spPr", context.dgmNamespace));
				conn = newConnection();
				conn.type = "presParOf";
				conn.presentationId = context.uniqueId;
				conn.sourceId = parentPres.rootNode.modelId;
				conn.destinationId = child.modelId;
				conn.sourceOrder = order++;
				addConnection(cxnList, conn);
				
				if (node.children != null && node.children.length > 0) {
					innerOrder = 0;
					gchild = node.children[0];
					el = ptList.addElement(new QName("pt", context.dgmNamespace));
					el.addAttribute("modelId", gchild.modelId);
					el.addAttribute("type", gchild.type);
					gchild.presentationSet = el.addElement(new QName("prSet", context.dgmNamespace));
					gchild.presentationSet.addAttribute("presName", "LShape");
					gchild.shapeProperties = el.addElement(new QName("spPr", context.dgmNamespace));
					conn = newConnection();
					conn.type = "presParOf";
					conn.presentationId = context.uniqueId;
					conn.sourceId = child.modelId;
					conn.destinationId = gchild.modelId;
					conn.sourceOrder = innerOrder++;
					addConnection(cxnList, conn);

					node.rootNode.presentationSet.addAttribute("presName", "ParentText");
					conn = newConnection();
					conn.type = "presParOf";
					conn.presentationId = context.uniqueId;
					conn.sourceId = child.modelId;
					conn.destinationId = node.rootNode.modelId;
					conn.sourceOrder = innerOrder++;
					addConnection(cxnList, conn);

					// Triangle needs exactly two entries; with one entry, only LShape and
					// ParentText are written.
					if (node.children.length == 2) {
					gchild = node.children[1];
					el = ptList.addElement(new QName("pt", context.dgmNamespace));
					el.addAttribute("modelId", gchild.modelId);
					el.addAttribute("type", gchild.type);
					gchild.presentationSet = el.addElement(new QName("prSet", context.dgmNamespace));
					gchild.presentationSet.addAttribute("presName", "Triangle");
					gchild.shapeProperties = el.addElement(new QName("spPr", context.dgmNamespace));
					conn = newConnection();
					conn.type = "presParOf";
					conn.presentationId = context.uniqueId;
					conn.sourceId = child.modelId;
					conn.destinationId = gchild.modelId;
					conn.sourceOrder = innerOrder++;
					addConnection(cxnList, conn);
					}
				}
			}
			break;

		// Per item, a composite wrapper holds an optional bentUpArrow1 shape, the item text as
		// ParentText and the first child's text, all on one inner counter. Without the arrow, the
		// text takes 0 and the child text 1.
		case 39:
			order = 0;
			for (i = 0, n = parentPres.childList.size(); i < n; i += 1) {
				node = (DiagramNode)parentPres.childList.get(i);
				
				child = newPoint();
				child.type = "pres";
				child.label = node.modelId;
				el = ptList.addElement(new QName("pt", context.dgmNamespace));
				el.addAttribute("modelId", child.modelId);
				el.addAttribute("type", child.type);
				child.presentationSet = el.addElement(new QName("prSet", context.dgmNamespace));
				child.presentationSet.addAttribute("presAssocID", child.label);
				child.presentationSet.addAttribute("presName", "composite");
				child.shapeProperties = el.addElement(new QName("spPr", context.dgmNamespace));
				conn = newConnection();
				conn.type = "presParOf";
				conn.presentationId = context.uniqueId;
				conn.sourceId = parentPres.rootNode.modelId;
				conn.destinationId = child.modelId;
				conn.sourceOrder = order++;
				addConnection(cxnList, conn);
				
				innerOrder = 0;
				if (node.children != null && node.children.length > 0) {
					gchild = node.children[0];
					el = ptList.addElement(new QName("pt", context.dgmNamespace));
					el.addAttribute("modelId", gchild.modelId);
					el.addAttribute("type", gchild.type);
					gchild.presentationSet = el.addElement(new QName("prSet", context.dgmNamespace));
					gchild.presentationSet.addAttribute("presName", "bentUpArrow1");
					gchild.shapeProperties = el.addElement(new QName("spPr", context.dgmNamespace));
					conn = newConnection();
					conn.type = "presParOf";
					conn.presentationId = context.uniqueId;
					conn.sourceId = child.modelId;
					conn.destinationId = gchild.modelId;
					conn.sourceOrder = innerOrder++;
					addConnection(cxnList, conn);
				}
				
				node.rootNode.presentationSet.addAttribute("presName", "ParentText");
				conn = newConnection();
				conn.type = "presParOf";
				conn.presentationId = context.uniqueId;
				conn.sourceId = child.modelId;
				conn.destinationId = node.rootNode.modelId;
				conn.sourceOrder = innerOrder++;
				addConnection(cxnList, conn);
				
				if (node.childList != null && node.childList.size() > 0) {
					gchild = (DiagramNode)node.childList.get(0);
					// Last is decided by position in the item list, so only the final item's child
					// is FinalChildText, even when the items before it have no children.
					if (i != parentPres.childList.size() - 1)
					gchild.rootNode.presentationSet.addAttribute("presName", "ChildText");
					else
					gchild.rootNode.presentationSet.addAttribute("presName", "FinalChildText");
					conn = newConnection();
					conn.type = "presParOf";
					conn.presentationId = context.uniqueId;
					conn.sourceId = child.modelId;
					conn.destinationId = gchild.rootNode.modelId;
					conn.sourceOrder = innerOrder++;
					addConnection(cxnList, conn);
				}
			}
			break;
			
		// Per item, a composite wrapper holds parSh at 0 and the first child's desTx at 1. The
		// item's first children entry, named sibTrans, sits under the document point next to the
		// wrapper. Item 0 with a transition takes wrapper 0 and sibTrans 1, and item 1's wrapper
		// takes 2.
		case 40:
			order = 0;
			for (i = 0, n = parentPres.childList.size(); i < n; i += 1) {
				node = (DiagramNode)parentPres.childList.get(i);
				
				child = newPoint();
				child.type = "pres";
				child.label = node.modelId;
				el = ptList.addElement(new QName("pt", context.dgmNamespace));
				el.addAttribute("modelId", child.modelId);
				el.addAttribute("type", child.type);
				child.presentationSet = el.addElement(new QName("prSet", context.dgmNamespace));
				child.presentationSet.addAttribute("presAssocID", child.label);
				child.presentationSet.addAttribute("presName", "composite");
				child.shapeProperties = el.addElement(new QName("spPr", context.dgmNamespace));
				conn = newConnection();
				conn.type = "presParOf";
				conn.presentationId = context.uniqueId;
				conn.sourceId = parentPres.rootNode.modelId;
				conn.destinationId = child.modelId;
				conn.sourceOrder = order++;
				addConnection(cxnList, conn);
				
				node.rootNode.presentationSet.addAttribute("presName", "parSh");
				conn = newConnection();
				conn.type = "presParOf";
				conn.presentationId = context.uniqueId;
				conn.sourceId = child.modelId;
				conn.destinationId = node.rootNode.modelId;
				conn.sourceOrder = 0;
				addConnection(cxnList, conn);
				
				if (node.childList != null && node.childList.size() > 0) {
					gchild = (DiagramNode)node.childList.get(0);
					gchild.rootNode.presentationSet.addAttribute("presName", "desTx");
					conn = newConnection();
					conn.type = "presParOf";
					conn.presentationId = context.uniqueId;
					conn.sourceId = child.modelId;
					conn.destinationId = gchild.rootNode.modelId;
					conn.sourceOrder = 1;
					addConnection(cxnList, conn);
				}

				if (node.children != null && node.children.length > 0) {
					gchild = node.children[0];
					el = ptList.addElement(new QName("pt", context.dgmNamespace));
					el.addAttribute("modelId", gchild.modelId);
					el.addAttribute("type", gchild.type);
					gchild.presentationSet = el.addElement(new QName("prSet", context.dgmNamespace));
					gchild.presentationSet.addAttribute("presName", "sibTrans");
					gchild.shapeProperties = el.addElement(new QName("spPr", context.dgmNamespace));
					conn = newConnection();
					conn.type = "presParOf";
					conn.presentationId = context.uniqueId;
					conn.sourceId = parentPres.rootNode.modelId;
					conn.destinationId = gchild.modelId;
					conn.sourceOrder = order++;
					addConnection(cxnList, conn);
				}
			}
			break;
	
		// Per item, a composite wrapper holds the first children entry as imagSh at 0 and the item
		// text as txNode at 1. When there are exactly two entries, the second goes under the
		// document point as sibTrans, next to the wrapper, and the first is still used as imagSh.
		case 41:
			order = 0;
			for (i = 0, n = parentPres.childList.size(); i < n; i += 1) {
				node = (DiagramNode)parentPres.childList.get(i);
				
				child = newPoint();
				child.type = "pres";
				child.label = node.modelId;
				el = ptList.addElement(new QName("pt", context.dgmNamespace));
				el.addAttribute("modelId", child.modelId);
				el.addAttribute("type", child.type);
				child.presentationSet = el.addElement(new QName("prSet", context.dgmNamespace));
				child.presentationSet.addAttribute("presAssocID", child.label);
				child.presentationSet.addAttribute("presName", "composite");
				child.shapeProperties = el.addElement(new QName("spPr", context.dgmNamespace));
				conn = newConnection();
				conn.type = "presParOf";
				conn.presentationId = context.uniqueId;
				conn.sourceId = parentPres.rootNode.modelId;
				conn.destinationId = child.modelId;
				conn.sourceOrder = order++;
				addConnection(cxnList, conn);
				
				if (node.children != null && node.children.length > 0) {
					gchild = node.children[0];
					el = ptList.addElement(new QName("pt", context.dgmNamespace));
					el.addAttribute("modelId", gchild.modelId);
					el.addAttribute("type", gchild.type);
					gchild.presentationSet = el.addElement(new QName("prSet", context.dgmNamespace));
					gchild.presentationSet.addAttribute("presName", "imagSh");
					gchild.shapeProperties = el.addElement(new QName("spPr", context.dgmNamespace));
					conn = newConnection();
					conn.type = "presParOf";
					conn.presentationId = context.uniqueId;
					conn.sourceId = child.modelId;
					conn.destinationId = gchild.modelId;
					conn.sourceOrder = 0;
					addConnection(cxnList, conn);
				}

				if (node.rootNode != null) {
					gchild = node.rootNode;
					gchild.presentationSet.addAttribute("presName", "txNode");
					conn = newConnection();
					conn.type = "presParOf";
					conn.presentationId = context.uniqueId;
					conn.sourceId = child.modelId;
					conn.destinationId = gchild.modelId;
					conn.sourceOrder = 1;
					addConnection(cxnList, conn);
				}
				
				if (node.children != null && node.children.length == 2) {
					gchild = node.children[1];
					el = ptList.addElement(new QName("pt", context.dgmNamespace));
					el.addAttribute("modelId", gchild.modelId);
					el.addAttribute("type", gchild.type);
					gchild.presentationSet = el.addElement(new QName("prSet", context.dgmNamespace));
					gchild.presentationSet.addAttribute("presName", "sibTrans");
					gchild.shapeProperties = el.addElement(new QName("spPr", context.dgmNamespace));
					conn = newConnection();
					conn.type = "presParOf";
					conn.presentationId = context.uniqueId;
					conn.sourceId = parentPres.rootNode.modelId;
					conn.destinationId = gchild.modelId;
					conn.sourceOrder = order++;
					addConnection(cxnList, conn);
				}
			}
			break;
	
		// An alternating layout: even positions (i = 0, 2, ...) take names ending in 1, and odd
		// positions take names ending in 2. The wrapper holds the child text at 0 and the item
		// text at 1, while the item's first children entry goes under the document point as Name9
		// or Name18.
		case 42:
			order = 0;
			for (i = 0, n = parentPres.childList.size(); i < n; i += 1) {
				node = (DiagramNode)parentPres.childList.get(i);
				
				child = newPoint();
				child.type = "pres"; 
				child.label = node.modelId;
				el = ptList.addElement(new QName("pt", context.dgmNamespace));
				el.addAttribute("modelId", child.modelId);
				el.addAttribute("type", child.type);
				child.presentationSet = el.addElement(new QName("prSet", context.dgmNamespace));
				child.presentationSet.addAttribute("presAssocID", child.label);
				// i % 2 picks the family, so items 0, 2 and 4 take composite1 and items 1 and 3
				// take composite2; the child, parent and shape names below follow the same test.
				if (i % 2 != 0)
				child.presentationSet.addAttribute("presName", "composite2");
				else
				child.presentationSet.addAttribute("presName", "composite1");
				child.shapeProperties = el.addElement(new QName("spPr", context.dgmNamespace));
				conn = newConnection();
				conn.type = "presParOf";
				conn.presentationId = context.uniqueId;
				conn.sourceId = parentPres.rootNode.modelId;
				conn.destinationId = child.modelId;
				conn.sourceOrder = order++;
				addConnection(cxnList, conn);
				
				if (node.childList != null && node.childList.size() > 0) {
					gchild = (DiagramNode)node.childList.get(0);
					if (i % 2 != 0)
					gchild.rootNode.presentationSet.addAttribute("presName", "childNode2");
					else
					gchild.rootNode.presentationSet.addAttribute("presName", "childNode1");
					
					conn = newConnection();
					conn.type = "presParOf";
					conn.presentationId = context.uniqueId;
					conn.sourceId = child.modelId;
					conn.destinationId = gchild.rootNode.modelId;
					conn.sourceOrder = 0;
					addConnection(cxnList, conn);
				}
			
				if (i % 2 != 0)
				node.rootNode.presentationSet.addAttribute("presName", "parentNode2");
				else
				node.rootNode.presentationSet.addAttribute("presName", "parentNode1");
				conn =  newConnection();
				conn.type = "presParOf";
				conn.presentationId = context.uniqueId; 
				conn.sourceId = child.modelId;
				conn.destinationId = node.rootNode.modelId;
				conn.sourceOrder = 1;
				addConnection(cxnList, conn);

				if (node.children != null && node.children.length > 0) {
					gchild = node.children[0];
					el = ptList.addElement(new QName("pt", context.dgmNamespace));
					el.addAttribute("modelId", gchild.modelId);
					el.addAttribute("type", gchild.type);
					gchild.presentationSet = el.addElement(new QName("prSet", context.dgmNamespace));
					if (i % 2 != 0)
					gchild.presentationSet.addAttribute("presName", "Name18");
					else
					gchild.presentationSet.addAttribute("presName", "Name9");
					gchild.shapeProperties = el.addElement(new QName("spPr", context.dgmNamespace));
					conn = newConnection();
					conn.type = "presParOf";
					conn.presentationId = context.uniqueId;
					conn.sourceId = parentPres.rootNode.modelId;
					conn.destinationId = gchild.modelId;
					conn.sourceOrder = order++;
					addConnection(cxnList, conn);
				}
			}
			break;
			
		// An optional arrow, taken from the document's single children entry, sits at 0. A
		// linearProcess container follows at 1 with every item text as textNode in order.
		case 43:
			if (parentPres.children != null && parentPres.children.length == 1) {
				node = parentPres.children[0];
				el = ptList.addElement(new QName("pt", context.dgmNamespace));
				el.addAttribute("modelId", node.modelId);
				el.addAttribute("type", node.type);
				node.presentationSet = el.addElement(new QName("prSet", context.dgmNamespace));
				node.presentationSet.addAttribute("presName", "arrow");
				node.shapeProperties = el.addElement(new QName("spPr", context.dgmNamespace));
				conn = newConnection();
				conn.type = "presParOf";
				conn.presentationId = context.uniqueId;
				conn.sourceId = parentPres.rootNode.modelId;
				conn.destinationId = node.modelId;
				conn.sourceOrder = 0;
				addConnection(cxnList, conn);
			}
			node = newPoint();
			node.type = "pres";
			node.label = parentPres.modelId;
			el = ptList.addElement(new QName("pt", context.dgmNamespace));
			el.addAttribute("modelId", node.modelId);
			el.addAttribute("type", node.type);
			node.presentationSet = el.addElement(new QName("prSet", context.dgmNamespace));
			node.presentationSet.addAttribute("presAssocID", node.label);
			node.presentationSet.addAttribute("presName", "linearProcess");
			node.shapeProperties = el.addElement(new QName("spPr", context.dgmNamespace));
			conn = newConnection();
			conn.type = "presParOf";
			conn.presentationId = context.uniqueId;
			conn.sourceId = parentPres.rootNode.modelId;
			conn.destinationId = node.modelId;
			conn.sourceOrder = 1;
			addConnection(cxnList, conn);

			order = 0;
			for (i = 0, n = parentPres.childList.size(); i < n; i += 1) {
				gchild = (DiagramNode)parentPres.childList.get(i);
				gchild.rootNode.presentationSet.addAttribute("presName", "textNode");
				conn = newConnection();
				conn.type = "presParOf";
				conn.presentationId = context.uniqueId;
				conn.sourceId = node.modelId;
				conn.destinationId = gchild.rootNode.modelId;
				conn.sourceOrder = order++;
				addConnection(cxnList, conn);
			}
			break;
	
		// Item texts parentTextN and first-child texts childTextN interleave on one counter. The
		// child links name presRoot as their source, which in this case is the same point as
		// parentPres.rootNode, so both kinds share one parent. Item 0 with a child uses 0 and 1.
		case 44:
			order = 0;
			for (i = 0, n = parentPres.childList.size(); i < n; i += 1) {
				node = (DiagramNode)parentPres.childList.get(i);
				node.rootNode.presentationSet.addAttribute("presName", "parentText" + (i + 1));
				conn = newConnection();
				conn.type = "presParOf";
				conn.presentationId = context.uniqueId;
				conn.sourceId = parentPres.rootNode.modelId;
				conn.destinationId = node.rootNode.modelId;
				conn.sourceOrder = order++;
				addConnection(cxnList, conn);
				
				if (node.childList != null && node.childList.size() > 0) {
					gchild = (DiagramNode)node.childList.get(0);
					gchild.rootNode.presentationSet.addAttribute("presName", "childText" + (i + 1));
					
					conn =  newConnection();
					conn.type = "presParOf";
					conn.presentationId = context.uniqueId; 
					conn.sourceId = presRoot.modelId;
					conn.destinationId = gchild.rootNode.modelId;
					conn.sourceOrder = order++;
					addConnection(cxnList, conn);
				}
			}
			break;
								
		// Like case 44, with the names parTx and desTx. After all items, a single document
		// children entry, if present, is added last as backgroundArrow at the next order.
		case 45:
			order = 0;
			for (i = 0, n = parentPres.childList.size(); i < n; i += 1) {
				node = (DiagramNode)parentPres.childList.get(i);
				node.rootNode.presentationSet.addAttribute("presName", "parTx");
				conn = newConnection();
				conn.type = "presParOf";
				conn.presentationId = context.uniqueId;
				conn.sourceId = parentPres.rootNode.modelId;
				conn.destinationId = node.rootNode.modelId;
				conn.sourceOrder = order++;
				addConnection(cxnList, conn);
				
				if (node.childList != null && node.childList.size() > 0) {
					gchild = (DiagramNode)node.childList.get(0);
					gchild.rootNode.presentationSet.addAttribute("presName", "desTx");
					
					conn =  newConnection();
					conn.type = "presParOf";
					conn.presentationId = context.uniqueId; 
					conn.sourceId = presRoot.modelId;
					conn.destinationId = gchild.rootNode.modelId;
					conn.sourceOrder = order++;
					addConnection(cxnList, conn);
				}
			}

			if (parentPres.children != null && parentPres.children.length == 1) {
				node = parentPres.children[0];
				el = ptList.addElement(new QName("pt", context.dgmNamespace));
				el.addAttribute("modelId", node.modelId);
				el.addAttribute("type", node.type);
				node.presentationSet = el.addElement(new QName("prSet", context.dgmNamespace));
				node.presentationSet.addAttribute("presName", "backgroundArrow");
				node.shapeProperties = el.addElement(new QName("spPr", context.dgmNamespace));
				conn = newConnection();
				conn.type = "presParOf";
				conn.presentationId = context.uniqueId;
				conn.sourceId = parentPres.rootNode.modelId;
				conn.destinationId = node.modelId;
				conn.sourceOrder = order++;
				addConnection(cxnList, conn);
			}
			break;

		// Each item writes a child slot and then its text, parentText, both under the document
		// point. With children, the slot is the first child's text; without, a new empty
		// childTextVisible point fills it. Every item therefore occupies two orders: item 0 takes
		// 0 and 1.
		case 46:
			order = 0;
			for (i = 0, n = parentPres.childList.size(); i < n; i += 1) {
				node = (DiagramNode)parentPres.childList.get(i);
				if (node.childList == null || node.childList.size() <= 0) {
				child = newPoint();
				child.type = "pres";
				child.label = node.modelId;
				el = ptList.addElement(new QName("pt", context.dgmNamespace));
				el.addAttribute("modelId", child.modelId);
				el.addAttribute("type", child.type);
				child.presentationSet = el.addElement(new QName("prSet", context.dgmNamespace));
				child.presentationSet.addAttribute("presAssocID", child.label);
				child.presentationSet.addAttribute("presName", "childTextVisible");
				child.shapeProperties = el.addElement(new QName("spPr", context.dgmNamespace));
				conn = newConnection();
				conn.type = "presParOf";
				conn.presentationId = context.uniqueId;
				conn.sourceId = parentPres.rootNode.modelId;
				conn.destinationId = child.modelId;
				conn.sourceOrder = order++;
				addConnection(cxnList, conn);
				} else {
					child = (DiagramNode)node.childList.get(0);
					child.rootNode.presentationSet.addAttribute("presName", "childTextVisible");
					conn = newConnection();
					conn.type = "presParOf";
					conn.presentationId = context.uniqueId;
					conn.sourceId = parentPres.rootNode.modelId;
					conn.destinationId = child.rootNode.modelId;
					conn.sourceOrder = order++;
					addConnection(cxnList, conn);
				}
				node.rootNode.presentationSet.addAttribute("presName", "parentText");
				conn = newConnection();
				conn.type = "presParOf";
				conn.presentationId = context.uniqueId;
				conn.sourceId = parentPres.rootNode.modelId;
				conn.destinationId = node.rootNode.modelId;
				conn.sourceOrder = order++;
				addConnection(cxnList, conn);
			}
			break;
	
		// Everything sits under the document point on one counter: an optional parBigCircle, the
		// item text parTx, then for each child an optional desCircle, its chTx and a desTx. The
		// desTx is the child's first child's text when there is one; otherwise it is a new empty
		// point labelled with the item, so each child always yields a desTx.
		case 47:
			order = 0;
			for (i = 0, n = parentPres.childList.size(); i < n; i += 1) {
				node = (DiagramNode)parentPres.childList.get(i);
				
				if (node.children != null && node.children.length == 1) {
				gchild = node.children[0];
				el = ptList.addElement(new QName("pt", context.dgmNamespace));
				el.addAttribute("modelId", gchild.modelId);
				el.addAttribute("type", gchild.type);
				gchild.presentationSet = el.addElement(new QName("prSet", context.dgmNamespace));
				gchild.presentationSet.addAttribute("presName", "parBigCircle");
				gchild.shapeProperties = el.addElement(new QName("spPr", context.dgmNamespace));
				conn = newConnection();
				conn.type = "presParOf";
				conn.presentationId = context.uniqueId;
				conn.sourceId = parentPres.rootNode.modelId;
				conn.destinationId = gchild.modelId;
				conn.sourceOrder = order++;
				addConnection(cxnList, conn);
				}
			
				node.rootNode.presentationSet.addAttribute("presName", "parTx");
				conn = newConnection();
				conn.type = "presParOf";
				conn.presentationId = context.uniqueId;
				conn.sourceId = parentPres.rootNode.modelId;
				conn.destinationId = node.rootNode.modelId;
				conn.sourceOrder = order++;
				addConnection(cxnList, conn);
				
				if (node.childList != null && node.childList.size() > 0) {
					for (k = 0, n2 = node.childList.size(); k < n2; k += 1) {
					ggchild = (DiagramNode)node.childList.get(k);
					
					if (ggchild.children != null && ggchild.children.length == 1) {
					gggchild2 = ggchild.children[0];
					el = ptList.addElement(new QName("pt", context.dgmNamespace));
					el.addAttribute("modelId", gggchild2.modelId);
					el.addAttribute("type", gggchild2.type);
					gggchild2.presentationSet = el.addElement(new QName("prSet", context.dgmNamespace));
					gggchild2.presentationSet.addAttribute("presName", "desCircle");
					gggchild2.shapeProperties = el.addElement(new QName("spPr", context.dgmNamespace));
					conn = newConnection();
					conn.type = "presParOf";
					conn.presentationId = context.uniqueId;
					conn.sourceId = parentPres.rootNode.modelId;
					conn.destinationId = gggchild2.modelId;
					conn.sourceOrder = order++;
					addConnection(cxnList, conn);
					}
					
					ggchild.rootNode.presentationSet.addAttribute("presName", "chTx");
					conn = newConnection();
					conn.type = "presParOf";
					conn.presentationId = context.uniqueId;
					conn.sourceId = parentPres.rootNode.modelId;
					conn.destinationId = ggchild.rootNode.modelId;
					conn.sourceOrder = order++;
					addConnection(cxnList, conn);

					if (ggchild.childList != null && ggchild.childList.size() > 0) {
					gggchild = (DiagramNode)ggchild.childList.get(0);
					gggchild.rootNode.presentationSet.addAttribute("presName", "desTx");
				
					conn = newConnection();
					conn.type = "presParOf";
					conn.presentationId = context.uniqueId;
					conn.sourceId = parentPres.rootNode.modelId;
					conn.destinationId = gggchild.rootNode.modelId;
					conn.sourceOrder = order++;
					addConnection(cxnList, conn);
					} else {
					gggchild2 = newPoint();
					gggchild2.type = "pres";
					gggchild2.label = node.modelId;
					el = ptList.addElement(new QName("pt", context.dgmNamespace));
					el.addAttribute("modelId", gggchild2.modelId);
					el.addAttribute("type", gggchild2.type);
					gggchild2.presentationSet = el.addElement(new QName("prSet", context.dgmNamespace));
					gggchild2.presentationSet.addAttribute("presAssocID", gggchild2.label);
					gggchild2.presentationSet.addAttribute("presName", "desTx");
					gggchild2.shapeProperties = el.addElement(new QName("spPr", context.dgmNamespace));
					conn = newConnection();
					conn.type = "presParOf";
					conn.presentationId = context.uniqueId;
					conn.sourceId = parentPres.rootNode.modelId;
					conn.destinationId = gggchild2.modelId;
					conn.sourceOrder = order++;
					addConnection(cxnList, conn);
					}
					}
				}
			}
			break;
				
		// An optional arrow comes first, then per item its text and its optional circle. Names
		// alternate, A for even positions and B for odd ones: textA, circleA, textB, circleB.
		case 48:
			order = 0;
			if (parentPres.children != null && parentPres.children.length == 1) {
				node = parentPres.children[0];
				el = ptList.addElement(new QName("pt", context.dgmNamespace));
				el.addAttribute("modelId", node.modelId);
				el.addAttribute("type", node.type);
				node.presentationSet = el.addElement(new QName("prSet", context.dgmNamespace));
				node.presentationSet.addAttribute("presName", "arrow");
				node.shapeProperties = el.addElement(new QName("spPr", context.dgmNamespace));
				conn = newConnection();
				conn.type = "presParOf";
				conn.presentationId = context.uniqueId;
				conn.sourceId = parentPres.rootNode.modelId;
				conn.destinationId = node.modelId;
				conn.sourceOrder = order++;
				addConnection(cxnList, conn);
			}
					
			for (i = 0, n = parentPres.childList.size(); i < n; i += 1) {
				node = (DiagramNode)parentPres.childList.get(i);
				if ((i % 2) != 0)
				node.rootNode.presentationSet.addAttribute("presName", "textB");
				else
				node.rootNode.presentationSet.addAttribute("presName", "textA");
				conn = newConnection();
				conn.type = "presParOf";
				conn.presentationId = context.uniqueId;
				conn.sourceId = parentPres.rootNode.modelId;
				conn.destinationId = node.rootNode.modelId;
				conn.sourceOrder = order++;
				addConnection(cxnList, conn);
				
				if (node.children != null && node.children.length == 1) {
					gchild = node.children[0];
					el = ptList.addElement(new QName("pt", context.dgmNamespace));
					el.addAttribute("modelId", gchild.modelId);
					el.addAttribute("type", gchild.type);
					gchild.presentationSet = el.addElement(new QName("prSet", context.dgmNamespace));
					if ((i % 2) != 0)
					gchild.presentationSet.addAttribute("presName", "circleB");
					else
					gchild.presentationSet.addAttribute("presName", "circleA");
					gchild.shapeProperties = el.addElement(new QName("spPr", context.dgmNamespace));
					conn = newConnection();
					conn.type = "presParOf";
					conn.presentationId = context.uniqueId;
					conn.sourceId = parentPres.rootNode.modelId;
					conn.destinationId = gchild.modelId;
					conn.sourceOrder = order++;
					addConnection(cxnList, conn);
				}
			}				
			break;
				
		case 49:
			order = 0;
			// anyHasChildren records whether any top-level item has children. It is settled in a first pass
			// so that all items take the same form: all wrapped in composite points, or all plain
			// parTxOnly points linked straight to the root.
			anyHasChildren = false;
			for (i = 0, n = parentPres.childList.size(); i < n; i += 1) {
				node = (DiagramNode)parentPres.childList.get(i);
				if (node.childList != null && node.childList.size() > 0) {
					anyHasChildren = true;
					break;
				}
			}
			for (i = 0, n = parentPres.childList.size(); i < n; i += 1) {
				node = (DiagramNode)parentPres.childList.get(i);
				
				// child is reset for every item and stays null when anyHasChildren is false. Every later use
				// of child.modelId is reached only when anyHasChildren is true. The childList branch below
				// can only run for an item with children, and such an item would have set anyHasChildren in
				// the first pass.
				child = null;
				if (anyHasChildren) {
					child = newPoint();
					child.type = "pres";
					child.label = node.modelId;
					el = ptList.addElement(new QName("pt", context.dgmNamespace));
					el.addAttribute("modelId", child.modelId);
					el.addAttribute("type", child.type);
					child.presentationSet = el.addElement(new QName("prSet", context.dgmNamespace));
					child.presentationSet.addAttribute("presAssocID", child.label);
					child.presentationSet.addAttribute("presName", "composite");
					child.shapeProperties = el.addElement(new QName("spPr", context.dgmNamespace));
					conn = newConnection();
					conn.type = "presParOf";
					conn.presentationId = context.uniqueId;
					conn.sourceId = parentPres.rootNode.modelId;
					conn.destinationId = child.modelId;
					conn.sourceOrder = order++;
					addConnection(cxnList, conn);
				}
				
				innerOrder = 0;
				if (anyHasChildren == false)
				node.rootNode.presentationSet.addAttribute("presName", "parTxOnly");
				else
				node.rootNode.presentationSet.addAttribute("presName", "parTx");
				conn = newConnection();
				conn.type = "presParOf";
				conn.presentationId = context.uniqueId;
				if (anyHasChildren == false) {
				conn.sourceId = parentPres.rootNode.modelId;
				conn.destinationId = node.rootNode.modelId;
				conn.sourceOrder = order++;
				} else {
				conn.sourceId = child.modelId;
				conn.destinationId = node.rootNode.modelId;
				conn.sourceOrder = innerOrder++;
				}
				addConnection(cxnList, conn);
				
				// Only the first child is linked, and its text point's label is reassigned to the
				// item's modelId.
				if (node.childList != null && node.childList.size() > 0) {
					gchild = (DiagramNode)node.childList.get(0);
					gchild.rootNode.presentationSet.addAttribute("presName", "desTx");
					gchild.rootNode.label = node.modelId;

					conn = newConnection();
					conn.type = "presParOf";
					conn.presentationId = context.uniqueId;
					conn.sourceId = child.modelId;
					conn.destinationId = gchild.rootNode.modelId;
					conn.sourceOrder = innerOrder++;
					addConnection(cxnList, conn);
				} else if (anyHasChildren == true) {
					gchild = newPoint();
					gchild.type = "pres";
					gchild.label = node.modelId;
					el = ptList.addElement(new QName("pt", context.dgmNamespace));
					el.addAttribute("modelId", gchild.modelId);
					el.addAttribute("type", gchild.type);
					gchild.presentationSet = el.addElement(new QName("prSet", context.dgmNamespace));
					gchild.presentationSet.addAttribute("presAssocID", gchild.label);
					gchild.presentationSet.addAttribute("presName", "desTx");
					gchild.shapeProperties = el.addElement(new QName("spPr", context.dgmNamespace));
					conn = newConnection();
					conn.type = "presParOf";
					conn.presentationId = context.uniqueId;
					conn.sourceId = child.modelId;
					conn.destinationId = gchild.modelId;
					conn.sourceOrder = innerOrder++;
					addConnection(cxnList, conn);
				}
			}
			break;
			
		// anyHasChildren only picks the name here; all item texts link directly to the document point in
		// list order.
		case 50:
			// The counter used below is innerOrder, which starts at 0 and advances once per item,
			// so srcOrd equals i.
			order = 0;
			anyHasChildren = false;
			for (i = 0, n = parentPres.childList.size(); i < n; i += 1) {
				node = (DiagramNode)parentPres.childList.get(i);
				if (node.childList != null && node.childList.size() > 0) {
					anyHasChildren = true;
					break;
				}
			}
			
			innerOrder = 0;
			for (i = 0, n = parentPres.childList.size(); i < n; i += 1) {
				node = (DiagramNode)parentPres.childList.get(i);
				
				if (anyHasChildren == false)
				node.rootNode.presentationSet.addAttribute("presName", "parTxOnly");
				else
				node.rootNode.presentationSet.addAttribute("presName", "parAndChTx");
				conn = newConnection();
				conn.type = "presParOf";
				conn.presentationId = context.uniqueId;
				conn.sourceId = parentPres.rootNode.modelId;
				conn.destinationId = node.rootNode.modelId;
				conn.sourceOrder = innerOrder++;
				addConnection(cxnList, conn);
			}					
			break;
			
		// Per item, a horFlow wrapper holds the item text as bigChev at 0 and every child text as
		// node at 1, 2 and so on. Each child text's label is reset to the item's modelId.
		case 51:
			order = 0;
			for (i = 0, n = parentPres.childList.size(); i < n; i += 1) {
				node = (DiagramNode)parentPres.childList.get(i);
				
				child = newPoint();
				child.type = "pres";
				child.label = node.modelId;
				el = ptList.addElement(new QName("pt", context.dgmNamespace));
				el.addAttribute("modelId", child.modelId);
				el.addAttribute("type", child.type);
				child.presentationSet = el.addElement(new QName("prSet", context.dgmNamespace));
				child.presentationSet.addAttribute("presAssocID", child.label);
				child.presentationSet.addAttribute("presName", "horFlow");
				child.shapeProperties = el.addElement(new QName("spPr", context.dgmNamespace));
				conn = newConnection();
				conn.type = "presParOf";
				conn.presentationId = context.uniqueId;
				conn.sourceId = parentPres.rootNode.modelId;
				conn.destinationId = child.modelId;
				conn.sourceOrder = order++;
				addConnection(cxnList, conn);
				
				innerOrder = 0;
				node.rootNode.presentationSet.addAttribute("presName", "bigChev");
				conn = newConnection();
				conn.type = "presParOf";
				conn.presentationId = context.uniqueId;
				conn.sourceId = child.modelId;
				conn.destinationId = node.rootNode.modelId;
				conn.sourceOrder = innerOrder++;
				addConnection(cxnList, conn);
				
				if (node.childList != null && node.childList.size() > 0) {
					for (k = 0, n2 = node.childList.size(); k < n2; k += 1) {
					ggchild = (DiagramNode)node.childList.get(k);
					ggchild.rootNode.presentationSet.addAttribute("presName", "node");
					ggchild.rootNode.label = node.modelId;
					
					conn = newConnection();
					conn.type = "presParOf";
					conn.presentationId = context.uniqueId;
					conn.sourceId = child.modelId;
					conn.destinationId = ggchild.rootNode.modelId;
					conn.sourceOrder = innerOrder++;
					addConnection(cxnList, conn);
					}
				}
			}
			break;
				
		// The item text parTxN goes under the document point, and an item with children adds a
		// chLinN container at the next order. Inside, each child writes its shapes and text on one
		// inner counter, by its children count. Two entries give Name(11 + 34i), preLineN and
		// desTx1; four give Name(11 + 34i), Name(11 + 34i + 20), preLineN, desTxN and postLineN.
		// For i = 1 those names are Name45 and Name65.
		case 52:
			order = 0;
			for (i = 0, n = parentPres.childList.size(); i < n; i += 1) {
				node = (DiagramNode)parentPres.childList.get(i);
				
				node.rootNode.presentationSet.addAttribute("presName", "parTx" + (i + 1));
				conn = newConnection();
				conn.type = "presParOf";
				conn.presentationId = context.uniqueId;
				conn.sourceId = parentPres.rootNode.modelId;
				conn.destinationId = node.rootNode.modelId;
				conn.sourceOrder = order++;
				addConnection(cxnList, conn);
			
				if (node.childList != null && node.childList.size() > 0) {
					child = newPoint();
					child.type = "pres";
					child.label = node.modelId;
					el = ptList.addElement(new QName("pt", context.dgmNamespace));
					el.addAttribute("modelId", child.modelId);
					el.addAttribute("type", child.type);
					child.presentationSet = el.addElement(new QName("prSet", context.dgmNamespace));
					child.presentationSet.addAttribute("presAssocID", child.label);
					child.presentationSet.addAttribute("presName", "chLin" + (i + 1));
					child.shapeProperties = el.addElement(new QName("spPr", context.dgmNamespace));
					conn = newConnection();
					conn.type = "presParOf";
					conn.presentationId = context.uniqueId;
					conn.sourceId = parentPres.rootNode.modelId;
					conn.destinationId = child.modelId;
					conn.sourceOrder = order++;
					addConnection(cxnList, conn);
					
					innerOrder = 0;
					for (k = 0, n2 = node.childList.size(); k < n2; k += 1) {
						ggchild = (DiagramNode)node.childList.get(k);
						// A child with any other children count, including none, gets no link for
						// its text in this layout.
						if (ggchild.children != null && ggchild.children.length == 2) {
							gggchild = ggchild.children[0];
							el = ptList.addElement(new QName("pt", context.dgmNamespace));
							el.addAttribute("modelId", gggchild.modelId);
							el.addAttribute("type", gggchild.type);
							gggchild.presentationSet = el.addElement(new QName("prSet", context.dgmNamespace));
							gggchild.presentationSet.addAttribute("presName", "Name" + (11 + i * 34));
							gggchild.shapeProperties = el.addElement(new QName("spPr", context.dgmNamespace));
							conn = newConnection();
							conn.type = "presParOf";
							conn.presentationId = context.uniqueId;
							conn.sourceId = child.modelId;
							conn.destinationId = gggchild.modelId;
							conn.sourceOrder = innerOrder++;
							addConnection(cxnList, conn);

							gggchild = ggchild.children[1];
							el = ptList.addElement(new QName("pt", context.dgmNamespace));
							el.addAttribute("modelId", gggchild.modelId);
							el.addAttribute("type", gggchild.type);
							gggchild.presentationSet = el.addElement(new QName("prSet", context.dgmNamespace));
							gggchild.presentationSet.addAttribute("presName", "preLine" + (i + 1));
							gggchild.shapeProperties = el.addElement(new QName("spPr", context.dgmNamespace));
							conn = newConnection();
							conn.type = "presParOf";
							conn.presentationId = context.uniqueId;
							conn.sourceId = child.modelId;
							conn.destinationId = gggchild.modelId;
							conn.sourceOrder = innerOrder++;
							addConnection(cxnList, conn);

							ggchild.rootNode.presentationSet.addAttribute("presName", "desTx1");
							conn = newConnection();
							conn.type = "presParOf";
							conn.presentationId = context.uniqueId;
							conn.sourceId = child.modelId;
							conn.destinationId = ggchild.rootNode.modelId;
							conn.sourceOrder = innerOrder++;
							addConnection(cxnList, conn);
						} else if (ggchild.children != null && ggchild.children.length == 4) {
							gggchild = ggchild.children[0];
							el = ptList.addElement(new QName("pt", context.dgmNamespace));
							el.addAttribute("modelId", gggchild.modelId);
							el.addAttribute("type", gggchild.type);
							gggchild.presentationSet = el.addElement(new QName("prSet", context.dgmNamespace));
							gggchild.presentationSet.addAttribute("presName", "Name" + (11 + i * 34));
							gggchild.shapeProperties = el.addElement(new QName("spPr", context.dgmNamespace));
							conn = newConnection();
							conn.type = "presParOf";
							conn.presentationId = context.uniqueId;
							conn.sourceId = child.modelId;
							conn.destinationId = gggchild.modelId;
							conn.sourceOrder = innerOrder++;
							addConnection(cxnList, conn);

							gggchild = ggchild.children[1];
							el = ptList.addElement(new QName("pt", context.dgmNamespace));
							el.addAttribute("modelId", gggchild.modelId);
							el.addAttribute("type", gggchild.type);
							gggchild.presentationSet = el.addElement(new QName("prSet", context.dgmNamespace));
							gggchild.presentationSet.addAttribute("presName", "Name" + (11 + i * 34 + 20));
							gggchild.shapeProperties = el.addElement(new QName("spPr", context.dgmNamespace));
							conn = newConnection();
							conn.type = "presParOf";
							conn.presentationId = context.uniqueId;
							conn.sourceId = child.modelId;
							conn.destinationId = gggchild.modelId;
							conn.sourceOrder = innerOrder++;
							addConnection(cxnList, conn);

							gggchild = ggchild.children[2];
							el = ptList.addElement(new QName("pt", context.dgmNamespace));
							el.addAttribute("modelId", gggchild.modelId);
							el.addAttribute("type", gggchild.type);
							gggchild.presentationSet = el.addElement(new QName("prSet", context.dgmNamespace));
							gggchild.presentationSet.addAttribute("presName", "preLine" + (i + 1));
							gggchild.shapeProperties = el.addElement(new QName("spPr", context.dgmNamespace));
							conn = newConnection();
							conn.type = "presParOf";
							conn.presentationId = context.uniqueId;
							conn.sourceId = child.modelId;
							conn.destinationId = gggchild.modelId;
							conn.sourceOrder = innerOrder++;
							addConnection(cxnList, conn);

							ggchild.rootNode.presentationSet.addAttribute("presName", "desTx" + (i + 1));
							conn = newConnection();
							conn.type = "presParOf";
							conn.presentationId = context.uniqueId;
							conn.sourceId = child.modelId;
							conn.destinationId = ggchild.rootNode.modelId;
							conn.sourceOrder = innerOrder++;
							addConnection(cxnList, conn);

							gggchild = ggchild.children[3];
							el = ptList.addElement(new QName("pt", context.dgmNamespace));
							el.addAttribute("modelId", gggchild.modelId);
							el.addAttribute("type", gggchild.type);
							gggchild.presentationSet = el.addElement(new QName("prSet", context.dgmNamespace));
							gggchild.presentationSet.addAttribute("presName", "postLine" + (i + 1));
							gggchild.shapeProperties = el.addElement(new QName("spPr", context.dgmNamespace));
							conn = newConnection();
							conn.type = "presParOf";
							conn.presentationId = context.uniqueId;
							conn.sourceId = child.modelId;
							conn.destinationId = gggchild.modelId;
							conn.sourceOrder = innerOrder++;
							addConnection(cxnList, conn);
						}
					}
				}
			}
			break;
			
		// A fixed layout for up to three items. The first item must exist, because get(0) runs
		// before any size check. Arcs, item texts and the right child all hang from the document
		// point on one counter. Example with three items that all qualify: arc1 0, arc3 1,
		// parentText2 2, arc2 3, arc4 4, parentText3 5, middleComposite 6, leftComposite 7,
		// rightChild 8, parentText1 9.
		case 53:
			n = parentPres.childList.size(); 
			node = (DiagramNode)parentPres.childList.get(0);
			
			// These are cleared here because the code after the n > 1 block uses non-null gchild,
			// thirdItem and middleComposite as the sign that the matching container was created.
			gchild = null;
			gchild2 = null;
			thirdItem = null;
			middleComposite = null;
			order = 0;
			if (n > 1) {
				if (node.children != null && node.children.length == 2) {
				gggchild = node.children[0];
				el = ptList.addElement(new QName("pt", context.dgmNamespace));
				el.addAttribute("modelId", gggchild.modelId);
				el.addAttribute("type", gggchild.type);
				gggchild.presentationSet = el.addElement(new QName("prSet", context.dgmNamespace));
				gggchild.presentationSet.addAttribute("presName", "arc1");
				gggchild.shapeProperties = el.addElement(new QName("spPr", context.dgmNamespace));
				conn = newConnection();
				conn.type = "presParOf";
				conn.presentationId = context.uniqueId;
				conn.sourceId = parentPres.rootNode.modelId;
				conn.destinationId = gggchild.modelId;
				conn.sourceOrder = order++;
				addConnection(cxnList, conn);
				
				gggchild = node.children[1];
				el = ptList.addElement(new QName("pt", context.dgmNamespace));
				el.addAttribute("modelId", gggchild.modelId);
				el.addAttribute("type", gggchild.type);
				gggchild.presentationSet = el.addElement(new QName("prSet", context.dgmNamespace));
				gggchild.presentationSet.addAttribute("presName", "arc3");
				gggchild.shapeProperties = el.addElement(new QName("spPr", context.dgmNamespace));
				conn = newConnection();
				conn.type = "presParOf";
				conn.presentationId = context.uniqueId;
				conn.sourceId = parentPres.rootNode.modelId;
				conn.destinationId = gggchild.modelId;
				conn.sourceOrder = order++;
				addConnection(cxnList, conn);
				}
				
				// The second item's text parentText2 hangs from presRoot, which is the same point
				// as parentPres.rootNode here.
				gchild2 = (DiagramNode)parentPres.childList.get(1);
				gchild2.rootNode.presentationSet.addAttribute("presName", "parentText2");
				conn = newConnection();
				conn.type = "presParOf";
				conn.presentationId = context.uniqueId;
				conn.sourceId = presRoot.modelId;
				conn.destinationId = gchild2.rootNode.modelId;
				conn.sourceOrder = order++;
				addConnection(cxnList, conn);
				
				// The third item is used only with three or more items, and a fourth or later item
				// gets no point in this layout.
				if (n > 2) {
					if (gchild2.children != null && gchild2.children.length == 2) {
					gggchild = gchild2.children[0];
					el = ptList.addElement(new QName("pt", context.dgmNamespace));
					el.addAttribute("modelId", gggchild.modelId);
					el.addAttribute("type", gggchild.type);
					gggchild.presentationSet = el.addElement(new QName("prSet", context.dgmNamespace));
					gggchild.presentationSet.addAttribute("presName", "arc2");
					gggchild.shapeProperties = el.addElement(new QName("spPr", context.dgmNamespace));
					conn = newConnection();
					conn.type = "presParOf";
					conn.presentationId = context.uniqueId;
					conn.sourceId = parentPres.rootNode.modelId;
					conn.destinationId = gggchild.modelId;
					conn.sourceOrder = order++;
					addConnection(cxnList, conn);
					
					gggchild = gchild2.children[1];
					el = ptList.addElement(new QName("pt", context.dgmNamespace));
					el.addAttribute("modelId", gggchild.modelId);
					el.addAttribute("type", gggchild.type);
					gggchild.presentationSet = el.addElement(new QName("prSet", context.dgmNamespace));
					gggchild.presentationSet.addAttribute("presName", "arc4");
					gggchild.shapeProperties = el.addElement(new QName("spPr", context.dgmNamespace));
					conn = newConnection();
					conn.type = "presParOf";
					conn.presentationId = context.uniqueId;
					conn.sourceId = parentPres.rootNode.modelId;
					conn.destinationId = gggchild.modelId;
					conn.sourceOrder = order++;
					addConnection(cxnList, conn);
					}
				
					thirdItem = (DiagramNode)parentPres.childList.get(2);
					thirdItem.rootNode.presentationSet.addAttribute("presName", "parentText3");
					conn = newConnection();
					conn.type = "presParOf";
					conn.presentationId = context.uniqueId;
					conn.sourceId = presRoot.modelId;
					conn.destinationId = thirdItem.rootNode.modelId;
					conn.sourceOrder = order++;
					addConnection(cxnList, conn);
				}				

				// The middle container exists only when the second item has children. The circ
				// loop further down runs only when middleComposite was set here.
				if (gchild2.childList != null && gchild2.childList.size() > 0) {
					middleComposite = newPoint();
					middleComposite.type = "pres";
					middleComposite.label = parentPres.modelId;
					el = ptList.addElement(new QName("pt", context.dgmNamespace));
					el.addAttribute("modelId", middleComposite.modelId);
					el.addAttribute("type", middleComposite.type);
					middleComposite.presentationSet = el.addElement(new QName("prSet", context.dgmNamespace));
					// Both composite points take their presAssocID from presRoot.label, the
					// document's modelId, so they are associated with the document rather than
					// with an item.
					middleComposite.presentationSet.addAttribute("presAssocID", presRoot.label);
					middleComposite.presentationSet.addAttribute("presName", "middleComposite");
					middleComposite.shapeProperties = el.addElement(new QName("spPr", context.dgmNamespace));
					conn = newConnection();
					conn.type = "presParOf";
					conn.presentationId = context.uniqueId;
					conn.sourceId = parentPres.rootNode.modelId;
					conn.destinationId = middleComposite.modelId;
					conn.sourceOrder = order++;
					addConnection(cxnList, conn);
				}
			}
			
			// leftComposite is made only when the first item has children; gchild then holds it
			// and marks it for the loop at the end.
			if (node.childList != null && node.childList.size() > 0) {
				gchild = newPoint();
				gchild.type = "pres";
				gchild.label = parentPres.modelId;
				el = ptList.addElement(new QName("pt", context.dgmNamespace));
				el.addAttribute("modelId", gchild.modelId);
				el.addAttribute("type", gchild.type);
				gchild.presentationSet = el.addElement(new QName("prSet", context.dgmNamespace));
				gchild.presentationSet.addAttribute("presAssocID", presRoot.label);
				gchild.presentationSet.addAttribute("presName", "leftComposite");
				gchild.shapeProperties = el.addElement(new QName("spPr", context.dgmNamespace));
				conn = newConnection();
				conn.type = "presParOf";
				conn.presentationId = context.uniqueId;
				conn.sourceId = parentPres.rootNode.modelId;
				conn.destinationId = gchild.modelId;
				conn.sourceOrder = order++;
				addConnection(cxnList, conn);
			}
			
			// thirdItem is set only inside the n > 2 block, so this test guards the third item's
			// single child.
			if (n > 2)
			if (thirdItem != null && thirdItem.childList != null && thirdItem.childList.size() == 1) {
				ggchild = (DiagramNode)thirdItem.childList.get(0);
				ggchild.rootNode.presentationSet.addAttribute("presName", "rightChild");
				conn = newConnection();
				conn.type = "presParOf";
				conn.presentationId = context.uniqueId;
				conn.sourceId = presRoot.modelId;
				conn.destinationId = ggchild.rootNode.modelId;
				conn.sourceOrder = order++;
				addConnection(cxnList, conn);
			}
			
			// The first item's text is linked last among the top-level points, after any
			// rightChild.
			node.rootNode.presentationSet.addAttribute("presName", "parentText1");
			conn = newConnection();
			conn.type = "presParOf";
			conn.presentationId = context.uniqueId;
			conn.sourceId = presRoot.modelId;
			conn.destinationId = node.rootNode.modelId;
			conn.sourceOrder = order++;
			addConnection(cxnList, conn);
			
			if (middleComposite != null) {
				innerOrder = 0;
				for (k = 0, n2 = gchild2.childList.size(); k < n2; k += 1) {
					ggchild = (DiagramNode)gchild2.childList.get(k);
					ggchild.rootNode.presentationSet.addAttribute("presName", "circ" + (k + 1));
					conn = newConnection();
					conn.type = "presParOf";
					conn.presentationId = context.uniqueId;
					conn.sourceId = middleComposite.modelId;
					conn.destinationId = ggchild.rootNode.modelId;
					conn.sourceOrder = innerOrder++;
					addConnection(cxnList, conn);
				}
			}
			// Inside leftComposite, the first item's children become childText1_N. Only the first
			// two children can add shapes: the first, with exactly two entries, adds ellipse1 and
			// ellipse2, and the second, with exactly one entry, adds ellipse3. Each shape follows
			// its child's text on one inner counter.
			if (gchild != null) {
				innerOrder = 0;
				for (k = 0, n2 = node.childList.size(); k < n2; k += 1) {
					ggchild = (DiagramNode)node.childList.get(k);
					ggchild.rootNode.presentationSet.addAttribute("presName", "childText1_" + (k + 1));
				
					conn = newConnection();
					conn.type = "presParOf";
					conn.presentationId = context.uniqueId;
					conn.sourceId = gchild.modelId;
					conn.destinationId = ggchild.rootNode.modelId;
					conn.sourceOrder = innerOrder++;
					addConnection(cxnList, conn);

					if (k == 0) {
						if (ggchild.children != null && ggchild.children.length == 2) {
						gggchild = ggchild.children[0];
						el = ptList.addElement(new QName("pt", context.dgmNamespace));
						el.addAttribute("modelId", gggchild.modelId);
						el.addAttribute("type", gggchild.type);
						gggchild.presentationSet = el.addElement(new QName("prSet", context.dgmNamespace));
						gggchild.presentationSet.addAttribute("presName", "ellipse1");
						gggchild.shapeProperties = el.addElement(new QName("spPr", context.dgmNamespace));
						conn = newConnection();
						conn.type = "presParOf";
						conn.presentationId = context.uniqueId;
						conn.sourceId = gchild.modelId;
						conn.destinationId = gggchild.modelId;
						conn.sourceOrder = innerOrder++;
						addConnection(cxnList, conn);

						gggchild = ggchild.children[1];
						el = ptList.addElement(new QName("pt", context.dgmNamespace));
						el.addAttribute("modelId", gggchild.modelId);
						el.addAttribute("type", gggchild.type);
						gggchild.presentationSet = el.addElement(new QName("prSet", context.dgmNamespace));
						gggchild.presentationSet.addAttribute("presName", "ellipse2");
						gggchild.shapeProperties = el.addElement(new QName("spPr", context.dgmNamespace));
						conn = newConnection();
						conn.type = "presParOf";
						conn.presentationId = context.uniqueId;
						conn.sourceId = gchild.modelId;
						conn.destinationId = gggchild.modelId;
						conn.sourceOrder = innerOrder++;
						addConnection(cxnList, conn);
						}
					} else if (k == 1) {
						if (ggchild.children != null && ggchild.children.length == 1) {
						gggchild = ggchild.children[0];
						el = ptList.addElement(new QName("pt", context.dgmNamespace));
						el.addAttribute("modelId", gggchild.modelId);
						el.addAttribute("type", gggchild.type);
						gggchild.presentationSet = el.addElement(new QName("prSet", context.dgmNamespace));
						gggchild.presentationSet.addAttribute("presName", "ellipse3");
						gggchild.shapeProperties = el.addElement(new QName("spPr", context.dgmNamespace));
						conn = newConnection();
						conn.type = "presParOf";
						conn.presentationId = context.uniqueId;
						conn.sourceId = gchild.modelId;
						conn.destinationId = gggchild.modelId;
						conn.sourceOrder = innerOrder++;
						addConnection(cxnList, conn);
						}
					}
				}
			}
			break;
				
		// The first item is handled differently from the rest. Item texts are parTx1 for the
		// first, circleTx for the last and parTxMid between; a single item is parTx1. Later items
		// add their single children entry as a chevron and their single child's text as desTxMid
		// or desTxN. The first item adds desTx1, its shapes c1 to c18, and the document's single
		// children entry as chevron1.
		case 54:
			order = 0;
			for (i = 0, n = parentPres.childList.size(); i < n; i += 1) {
				node = (DiagramNode)parentPres.childList.get(i);
				
				if (i != 0) {
					if (i != n - 1)
					node.rootNode.presentationSet.addAttribute("presName", "parTxMid");
					else
					node.rootNode.presentationSet.addAttribute("presName", "circleTx");
				} else
				node.rootNode.presentationSet.addAttribute("presName", "parTx1");
				conn = newConnection();
				conn.type = "presParOf";
				conn.presentationId = context.uniqueId;
				conn.sourceId = parentPres.rootNode.modelId;
				conn.destinationId = node.rootNode.modelId;
				conn.sourceOrder = order++;
				addConnection(cxnList, conn);
				
				if (i != 0) {
					if (node.children != null && node.children.length == 1) {
						gchild = node.children[0];
						el = ptList.addElement(new QName("pt", context.dgmNamespace));
						el.addAttribute("modelId", gchild.modelId);
						el.addAttribute("type", gchild.type);
						gchild.presentationSet = el.addElement(new QName("prSet", context.dgmNamespace));
						// n != 2 gives chevron1 for longer lists; with exactly two items, the
						// second item's chevron is chevron2.
						if (n != 2)
						gchild.presentationSet.addAttribute("presName", "chevron1");
						else
						gchild.presentationSet.addAttribute("presName", "chevron2");
						gchild.shapeProperties = el.addElement(new QName("spPr", context.dgmNamespace));
						conn = newConnection();
						conn.type = "presParOf";
						conn.presentationId = context.uniqueId;
						conn.sourceId = parentPres.rootNode.modelId;
						conn.destinationId = gchild.modelId;
						conn.sourceOrder = order++;
						addConnection(cxnList, conn);
					}
				
					if (node.childList != null && node.childList.size() == 1) {
						gchild = (DiagramNode)node.childList.get(0);
						if (i != n - 1)
						gchild.rootNode.presentationSet.addAttribute("presName", "desTxMid");
						else
						gchild.rootNode.presentationSet.addAttribute("presName", "desTxN");
						conn = newConnection();
						conn.type = "presParOf";
						conn.presentationId = context.uniqueId;
						conn.sourceId = parentPres.rootNode.modelId;
						conn.destinationId = gchild.rootNode.modelId;
						conn.sourceOrder = order++;
						addConnection(cxnList, conn);
					}
				} else {
					if (node.childList != null && node.childList.size() == 1) {
						gchild = (DiagramNode)node.childList.get(0);
						gchild.rootNode.presentationSet.addAttribute("presName", "desTx1");
						conn = newConnection();
						conn.type = "presParOf";
						conn.presentationId = context.uniqueId;
						conn.sourceId = parentPres.rootNode.modelId;
						conn.destinationId = gchild.rootNode.modelId;
						conn.sourceOrder = order++;
						addConnection(cxnList, conn);
					}
				
					// The eighteen shapes are written only when there are exactly eighteen
					// entries; any other count skips all of them.
					if (node.children != null && node.children.length == 18) {
					for (k = 0, n2 = node.children.length; k < n2; k += 1) {
						gchild = node.children[k];
						el = ptList.addElement(new QName("pt", context.dgmNamespace));
						el.addAttribute("modelId", gchild.modelId);
						el.addAttribute("type", gchild.type);
						gchild.presentationSet = el.addElement(new QName("prSet", context.dgmNamespace));
						gchild.presentationSet.addAttribute("presName", "c" + (k + 1));
						gchild.shapeProperties = el.addElement(new QName("spPr", context.dgmNamespace));
						conn = newConnection();
						conn.type = "presParOf";
						conn.presentationId = context.uniqueId;
						conn.sourceId = parentPres.rootNode.modelId;
						conn.destinationId = gchild.modelId;
						conn.sourceOrder = order++;
						addConnection(cxnList, conn);
					}
					}
					
					if (parentPres.children != null && parentPres.children.length == 1) {
						// node now refers to the document's shape. The loop reassigns node from
						// childList on the next pass, and nothing later in this pass reads the
						// item.
						node = parentPres.children[0];
						el = ptList.addElement(new QName("pt", context.dgmNamespace));
						el.addAttribute("modelId", node.modelId);
						el.addAttribute("type", node.type);
						node.presentationSet = el.addElement(new QName("prSet", context.dgmNamespace));
						node.presentationSet.addAttribute("presName", "chevron1");
						node.shapeProperties = el.addElement(new QName("spPr", context.dgmNamespace));
						conn = newConnection();
						conn.type = "presParOf";
						conn.presentationId = context.uniqueId;
						conn.sourceId = parentPres.rootNode.modelId;
						conn.destinationId = node.modelId;
						conn.sourceOrder = order++;
						addConnection(cxnList, conn);
					}
				}
			}
			break;
				
		// The item text node and its single children entry sibTrans alternate under the document
		// point on one counter.
		case 55:
			order = 0;
			for (i = 0, n = parentPres.childList.size(); i < n; i += 1) {
				node = (DiagramNode)parentPres.childList.get(i);
				node.rootNode.presentationSet.addAttribute("presName", "node");
				conn = newConnection();
				conn.type = "presParOf";
				conn.presentationId = context.uniqueId;
				conn.sourceId = parentPres.rootNode.modelId;
				conn.destinationId = node.rootNode.modelId;
				conn.sourceOrder = order++;
				addConnection(cxnList, conn);
				
				if (node.children != null && node.children.length == 1) {
				gchild = node.children[0];
				el = ptList.addElement(new QName("pt", context.dgmNamespace));
				el.addAttribute("modelId", gchild.modelId);
				el.addAttribute("type", gchild.type);
				gchild.presentationSet = el.addElement(new QName("prSet", context.dgmNamespace));
				gchild.presentationSet.addAttribute("presName", "sibTrans");
				gchild.shapeProperties = el.addElement(new QName("spPr", context.dgmNamespace));
				conn = newConnection();
				conn.type = "presParOf";
				conn.presentationId = context.uniqueId;
				conn.sourceId = parentPres.rootNode.modelId;
				conn.destinationId = gchild.modelId;
				conn.sourceOrder = order++;
				addConnection(cxnList, conn);
				}
			}					
			break;

		// countPrefix comes from the item count: One to Four for 1 to 4 items, and Five for any
		// larger count. Texts come first, for example ThreeNodes_1 to ThreeNodes_3. Connectors
		// from items with exactly one children entry follow, numbered by their place in the
		// gathered list rather than by item. If only the first and third of three items have one,
		// they are ThreeConn_1-2 and ThreeConn_2-3.
		case 56:
			order = 0;
			ArrayList gchildren = new ArrayList();
			switch (parentPres.childList.size()) {
			case 1:
				countPrefix = "One";
				break;
			case 2:
				countPrefix = "Two";
				break;
			case 3:
				countPrefix = "Three";
				break;
			case 4:
				countPrefix = "Four";
				break;
			default:
				countPrefix = "Five";
				break;
			}
			for (i = 0, n = parentPres.childList.size(); i < n; i += 1) {
				node = (DiagramNode)parentPres.childList.get(i);
				
				node.rootNode.presentationSet.addAttribute("presName", countPrefix + "Nodes_" + (i + 1));
				conn = newConnection();
				conn.type = "presParOf";
				conn.presentationId = context.uniqueId;
				conn.sourceId = parentPres.rootNode.modelId;
				conn.destinationId = node.rootNode.modelId;
				conn.sourceOrder = order++;
				addConnection(cxnList, conn);
				
				if (node.children != null && node.children.length == 1)
				gchildren.add(node.children[0]);
			}					

			if (gchildren != null && gchildren.size() > 0) {
				for (i = 0, n = gchildren.size(); i < n; i += 1) {
					node = (DiagramNode)gchildren.get(i);
					el = ptList.addElement(new QName("pt", context.dgmNamespace));
					el.addAttribute("modelId", node.modelId);
					el.addAttribute("type", node.type);
					node.presentationSet = el.addElement(new QName("prSet", context.dgmNamespace));
					node.presentationSet.addAttribute("presName", countPrefix + "Conn_" + (i + 1) + "-" + (i + 2));
					node.shapeProperties = el.addElement(new QName("spPr", context.dgmNamespace));
					conn = newConnection();
					conn.type = "presParOf";
					conn.presentationId = context.uniqueId;
					conn.sourceId = parentPres.rootNode.modelId;
					conn.destinationId = node.modelId;
					conn.sourceOrder = order++;
					addConnection(cxnList, conn);
				}
			}
			break;
				
		// Each item's header text comes first, then for each child an optional transition shape
		// and the child's text, all under the document point. The transition of the first child is
		// parTrans, and those of later children are sibTrans.
		case 57:
			order = 0;
			for (i = 0, n = parentPres.childList.size(); i < n; i += 1) {
				node = (DiagramNode)parentPres.childList.get(i);
				node.rootNode.presentationSet.addAttribute("presName", "header");
				conn = newConnection();
				conn.type = "presParOf";
				conn.presentationId = context.uniqueId;
				conn.sourceId = parentPres.rootNode.modelId;
				conn.destinationId = node.rootNode.modelId;
				conn.sourceOrder = order++;
				addConnection(cxnList, conn);

				if (node.childList != null && node.childList.size() > 0) {
				for (k = 0, n2 = node.childList.size(); k < n2; k += 1) {
					ggchild = (DiagramNode)node.childList.get(k);
					
					if (ggchild.children != null && ggchild.children.length == 1) {
					gggchild = ggchild.children[0];
					el = ptList.addElement(new QName("pt", context.dgmNamespace));
					el.addAttribute("modelId", gggchild.modelId);
					el.addAttribute("type", gggchild.type);
					gggchild.presentationSet = el.addElement(new QName("prSet", context.dgmNamespace));
					if (k == 0)
					gggchild.presentationSet.addAttribute("presName", "parTrans");
					else
					gggchild.presentationSet.addAttribute("presName", "sibTrans");
					gggchild.shapeProperties = el.addElement(new QName("spPr", context.dgmNamespace));
					conn = newConnection();
					conn.type = "presParOf";
					conn.presentationId = context.uniqueId;
					conn.sourceId = parentPres.rootNode.modelId;
					conn.destinationId = gggchild.modelId;
					conn.sourceOrder = order++;
					addConnection(cxnList, conn);
					}
					
					ggchild.rootNode.presentationSet.addAttribute("presName", "child");
					conn = newConnection();
					conn.type = "presParOf";
					conn.presentationId = context.uniqueId;
					conn.sourceId = parentPres.rootNode.modelId;
					conn.destinationId = ggchild.rootNode.modelId;
					conn.sourceOrder = order++;
					addConnection(cxnList, conn);
				}
				}
			}
			break;
				
		// Only items with exactly one children entry write anything: Accent, then the first
		// child's text ChildN when childList is non-null, then the item text ParentN. An item with
		// any other count is skipped entirely, and N still follows the item's position.
		case 58:
			order = 0;
			for (i = 0, n = parentPres.childList.size(); i < n; i += 1) {
				node = (DiagramNode)parentPres.childList.get(i);
				
				if (node.children != null && node.children.length == 1) {
				gchild = node.children[0];
				el = ptList.addElement(new QName("pt", context.dgmNamespace));
				el.addAttribute("modelId", gchild.modelId);
				el.addAttribute("type", gchild.type);
				gchild.presentationSet = el.addElement(new QName("prSet", context.dgmNamespace));
				gchild.presentationSet.addAttribute("presName", "Accent");
				gchild.shapeProperties = el.addElement(new QName("spPr", context.dgmNamespace));
				conn = newConnection();
				conn.type = "presParOf";
				conn.presentationId = context.uniqueId;
				conn.sourceId = parentPres.rootNode.modelId;
				conn.destinationId = gchild.modelId;
				conn.sourceOrder = order++;
				addConnection(cxnList, conn);
				
				if (node.childList != null) {
				// childList is tested only for null, so get(0) needs a non-null list to hold at
				// least one child.
				child = (DiagramNode)node.childList.get(0);
				child.rootNode.presentationSet.addAttribute("presName", "Child" + (i + 1));
				conn = newConnection();
				conn.type = "presParOf";
				conn.presentationId = context.uniqueId;
				conn.sourceId = parentPres.rootNode.modelId;
				conn.destinationId = child.rootNode.modelId;
				conn.sourceOrder = order++;
				addConnection(cxnList, conn);
				}
					
				node.rootNode.presentationSet.addAttribute("presName", "Parent" + (i + 1));
				conn =  newConnection();
				conn.type = "presParOf";
				conn.presentationId = context.uniqueId; 
				conn.sourceId = parentPres.rootNode.modelId;
				conn.destinationId = node.rootNode.modelId;
				conn.sourceOrder = order++;
				addConnection(cxnList, conn);
				}
			}					
			break;

		// Cases 59, 60 and 61 share one body: item text node and its single children entry
		// sibTrans under the document point on one counter.
		case 59:
		case 60:
		case 61:
			order = 0;
			for (i = 0, n = parentPres.childList.size(); i < n; i += 1) {
				node = (DiagramNode)parentPres.childList.get(i);
				node.rootNode.presentationSet.addAttribute("presName", "node");
				conn = newConnection();
				conn.type = "presParOf";
				conn.presentationId = context.uniqueId;
				conn.sourceId = parentPres.rootNode.modelId;
				conn.destinationId = node.rootNode.modelId;
				conn.sourceOrder = order++;
				addConnection(cxnList, conn);
				
				if (node.children != null && node.children.length == 1) {
				gchild = node.children[0];
				el = ptList.addElement(new QName("pt", context.dgmNamespace));
				el.addAttribute("modelId", gchild.modelId);
				el.addAttribute("type", gchild.type);
				gchild.presentationSet = el.addElement(new QName("prSet", context.dgmNamespace));
				gchild.presentationSet.addAttribute("presName", "sibTrans");
				gchild.shapeProperties = el.addElement(new QName("spPr", context.dgmNamespace));
				conn = newConnection();
				conn.type = "presParOf";
				conn.presentationId = context.uniqueId;
				conn.sourceId = parentPres.rootNode.modelId;
				conn.destinationId = gchild.modelId;
				conn.sourceOrder = order++;
				addConnection(cxnList, conn);
				}
			}					
			break;

		// Three groups are written in order under the document point. First the document's
		// children entries: all but the last seven as dot1, dot2 and so on, and the last seven as
		// dotArrow1 to dotArrow7. Then, per item, parTxN, the first child's desTxN and a single
		// children entry as imageRepeatNode. Ten entries give dot1 to dot3 and dotArrow1 to
		// dotArrow7; five give only dotArrow1 to dotArrow5.
		case 62:
			order = 0;
			// With no children array, the case ends here, before any item text is linked.
			if (parentPres.children == null || parentPres.children.length <= 0)
				break;
			n2 = parentPres.children.length;
			for (k = 0; k < n2 - 7; k += 1) {
				gchild = parentPres.children[k];
				el = ptList.addElement(new QName("pt", context.dgmNamespace));
				el.addAttribute("modelId", gchild.modelId);
				el.addAttribute("type", gchild.type);
				gchild.presentationSet = el.addElement(new QName("prSet", context.dgmNamespace));
				gchild.presentationSet.addAttribute("presName", "dot" + (k + 1));
				gchild.shapeProperties = el.addElement(new QName("spPr", context.dgmNamespace));
				conn = newConnection();
				conn.type = "presParOf";
				conn.presentationId = context.uniqueId;
				conn.sourceId = parentPres.rootNode.modelId;
				conn.destinationId = gchild.modelId;
				conn.sourceOrder = order++;
				addConnection(cxnList, conn);
			}

			// The last seven points are the arrow dots
			innerOrder = 0;
			// Math.max keeps k from going negative when there are fewer than seven entries, so
			// every entry then becomes a dotArrow.
			for (k = Math.max(0, n2 - 7); k < n2; k += 1) {
				gchild = parentPres.children[k];
				el = ptList.addElement(new QName("pt", context.dgmNamespace));
				el.addAttribute("modelId", gchild.modelId);
				el.addAttribute("type", gchild.type);
				gchild.presentationSet = el.addElement(new QName("prSet", context.dgmNamespace));
				gchild.presentationSet.addAttribute("presName", "dotArrow" + (innerOrder + 1));
				innerOrder++;
				gchild.shapeProperties = el.addElement(new QName("spPr", context.dgmNamespace));
				conn = newConnection();
				conn.type = "presParOf";
				conn.presentationId = context.uniqueId;
				conn.sourceId = parentPres.rootNode.modelId;
				conn.destinationId = gchild.modelId;
				conn.sourceOrder = order++;
				addConnection(cxnList, conn);
			}

			for (i = 0, n = parentPres.childList.size(); i < n; i += 1) {
				node = (DiagramNode)parentPres.childList.get(i);
				node.rootNode.presentationSet.addAttribute("presName", "parTx" + (i + 1));
				conn = newConnection();
				conn.type = "presParOf";
				conn.presentationId = context.uniqueId;
				conn.sourceId = parentPres.rootNode.modelId;
				conn.destinationId = node.rootNode.modelId;
				conn.sourceOrder = order++;
				addConnection(cxnList, conn);

				// childList is tested only for null, so get(0) needs a non-empty list whenever it
				// is present.
				if (node.childList != null) {
				gchild = (DiagramNode)node.childList.get(0);
				gchild.rootNode.presentationSet.addAttribute("presName", "desTx" + (i + 1));
				conn = newConnection();
				conn.type = "presParOf";
				conn.presentationId = context.uniqueId;
				conn.sourceId = parentPres.rootNode.modelId;
				conn.destinationId = gchild.rootNode.modelId;
				conn.sourceOrder = order++;
				addConnection(cxnList, conn);
				}
					
				if (node.children != null && node.children.length == 1) {
				gchild = node.children[0];
				el = ptList.addElement(new QName("pt", context.dgmNamespace));
				el.addAttribute("modelId", gchild.modelId);
				el.addAttribute("type", gchild.type);
				gchild.presentationSet = el.addElement(new QName("prSet", context.dgmNamespace));
				gchild.presentationSet.addAttribute("presName", "imageRepeatNode");
				gchild.shapeProperties = el.addElement(new QName("spPr", context.dgmNamespace));
				conn = newConnection();
				conn.type = "presParOf";
				conn.presentationId = context.uniqueId;
				conn.sourceId = parentPres.rootNode.modelId;
				conn.destinationId = gchild.modelId;
				conn.sourceOrder = order++;
				addConnection(cxnList, conn);
				}
			}					
			break;

		// An arrow from the document's first children entry comes first, then per item an optional
		// bullet and its textBox. Names combine the item count with a letter for the position: a
		// to d, and e for the fifth and later. With three items: bullet3a, textBox3a, bullet3b and
		// so on. A single item gets bullet1 and textBox1, with no letter.
		case 63:
			order = 0;
			if (parentPres.children != null && parentPres.children.length > 0) {
				gchild = parentPres.children[0];
				el = ptList.addElement(new QName("pt", context.dgmNamespace));
				el.addAttribute("modelId", gchild.modelId);
				el.addAttribute("type", gchild.type);
				gchild.presentationSet = el.addElement(new QName("prSet", context.dgmNamespace));
				gchild.presentationSet.addAttribute("presName", "arrow");
				gchild.shapeProperties = el.addElement(new QName("spPr", context.dgmNamespace));
				conn = newConnection();
				conn.type = "presParOf";
				conn.presentationId = context.uniqueId;
				conn.sourceId = parentPres.rootNode.modelId;
				conn.destinationId = gchild.modelId;
				conn.sourceOrder = order++;
				addConnection(cxnList, conn);
			}

			n2 = parentPres.childList.size();
			for (i = 0, n = parentPres.childList.size(); i < n; i += 1) {
				node = (DiagramNode)parentPres.childList.get(i);
				
				switch (i) {
				case 0:
					suffixLetter = "a";
					break;
				case 1:
					suffixLetter = "b";
					break;
				case 2:
					suffixLetter = "c";
					break;
				case 3:
					suffixLetter = "d";
					break;
				default:
					suffixLetter = "e";
				}
				if (node.children != null && node.children.length == 1) {
				gchild = node.children[0];
				el = ptList.addElement(new QName("pt", context.dgmNamespace));
				el.addAttribute("modelId", gchild.modelId);
				el.addAttribute("type", gchild.type);
				gchild.presentationSet = el.addElement(new QName("prSet", context.dgmNamespace));
				// n2 is the item count, fixed before the loop, so every item's names share the
				// same number.
				if (n2 != 1)
				gchild.presentationSet.addAttribute("presName", "bullet" + n2 + suffixLetter);
				else
				gchild.presentationSet.addAttribute("presName", "bullet" + n2);
				gchild.shapeProperties = el.addElement(new QName("spPr", context.dgmNamespace));
				conn = newConnection();
				conn.type = "presParOf";
				conn.presentationId = context.uniqueId;
				conn.sourceId = parentPres.rootNode.modelId;
				conn.destinationId = gchild.modelId;
				conn.sourceOrder = order++;
				addConnection(cxnList, conn);
				}
				
				if (n2 != 1)
				node.rootNode.presentationSet.addAttribute("presName", "textBox" + n2 + suffixLetter);
				else
				node.rootNode.presentationSet.addAttribute("presName", "textBox" + n2);
				conn =  newConnection();
				conn.type = "presParOf";
				conn.presentationId = context.uniqueId; 
				conn.sourceId = parentPres.rootNode.modelId;
				conn.destinationId = node.rootNode.modelId;
				conn.sourceOrder = order++;
				addConnection(cxnList, conn);
			}					
			break;

		// The document's first children entry becomes arrowNode at 0. Then each item adds txNodeN,
		// followed by its single children entry as dotRepeatNode.
		case 64:
			order = 0;
			if (parentPres.children != null && parentPres.children.length > 0) {
				gchild = parentPres.children[0];
				el = ptList.addElement(new QName("pt", context.dgmNamespace));
				el.addAttribute("modelId", gchild.modelId);
				el.addAttribute("type", gchild.type);
				gchild.presentationSet = el.addElement(new QName("prSet", context.dgmNamespace));
				gchild.presentationSet.addAttribute("presName", "arrowNode");
				gchild.shapeProperties = el.addElement(new QName("spPr", context.dgmNamespace));
				conn = newConnection();
				conn.type = "presParOf";
				conn.presentationId = context.uniqueId;
				conn.sourceId = parentPres.rootNode.modelId;
				conn.destinationId = gchild.modelId;
				conn.sourceOrder = order++;
				addConnection(cxnList, conn);
			}
					
			for (i = 0, n = parentPres.childList.size(); i < n; i += 1) {
				node = (DiagramNode)parentPres.childList.get(i);
				
				node.rootNode.presentationSet.addAttribute("presName", "txNode" + (i + 1));
				conn = newConnection();
				conn.type = "presParOf";
				conn.presentationId = context.uniqueId;
				conn.sourceId = parentPres.rootNode.modelId;
				conn.destinationId = node.rootNode.modelId;
				conn.sourceOrder = order++;
				addConnection(cxnList, conn);
				
				if (node.children != null && node.children.length == 1) {
				gchild = node.children[0];
				el = ptList.addElement(new QName("pt", context.dgmNamespace));
				el.addAttribute("modelId", gchild.modelId);
				el.addAttribute("type", gchild.type);
				gchild.presentationSet = el.addElement(new QName("prSet", context.dgmNamespace));
				gchild.presentationSet.addAttribute("presName", "dotRepeatNode");
				gchild.shapeProperties = el.addElement(new QName("spPr", context.dgmNamespace));
				conn = newConnection();
				conn.type = "presParOf";
				conn.presentationId = context.uniqueId;
				conn.sourceId = parentPres.rootNode.modelId;
				conn.destinationId = gchild.modelId;
				conn.sourceOrder = order++;
				addConnection(cxnList, conn);
				}
			}					
			break;

		// The first item is firstNode, the last is lastNode and any between are shape. Each text
		// is followed by its single children entry as sibTrans.
		case 65:
			order = 0;
			for (i = 0, n = parentPres.childList.size(); i < n; i += 1) {
				node = (DiagramNode)parentPres.childList.get(i);
				// i == 0 is tested first, so with one item the name is firstNode, never lastNode.
				if (i == 0 || n == 1)
				node.rootNode.presentationSet.addAttribute("presName", "firstNode");
				else if (i != n - 1)
				node.rootNode.presentationSet.addAttribute("presName", "shape");
				else
				node.rootNode.presentationSet.addAttribute("presName", "lastNode");
				
				conn = newConnection();
				conn.type = "presParOf";
				conn.presentationId = context.uniqueId;
				conn.sourceId = parentPres.rootNode.modelId;
				conn.destinationId = node.rootNode.modelId;
				conn.sourceOrder = order++;
				addConnection(cxnList, conn);
				
				if (node.children != null && node.children.length == 1) {
				gchild = node.children[0];
				el = ptList.addElement(new QName("pt", context.dgmNamespace));
				el.addAttribute("modelId", gchild.modelId);
				el.addAttribute("type", gchild.type);
				gchild.presentationSet = el.addElement(new QName("prSet", context.dgmNamespace));
				gchild.presentationSet.addAttribute("presName", "sibTrans");
				gchild.shapeProperties = el.addElement(new QName("spPr", context.dgmNamespace));
				conn = newConnection();
				conn.type = "presParOf";
				conn.presentationId = context.uniqueId;
				conn.sourceId = parentPres.rootNode.modelId;
				conn.destinationId = gchild.modelId;
				conn.sourceOrder = order++;
				addConnection(cxnList, conn);
				}
			}					
			break;

		// The same body as cases 55 and 59: node and sibTrans pairs under the document point.
		case 66:
			order = 0;
			for (i = 0, n = parentPres.childList.size(); i < n; i += 1) {
				node = (DiagramNode)parentPres.childList.get(i);
				node.rootNode.presentationSet.addAttribute("presName", "node");
				conn = newConnection();
				conn.type = "presParOf";
				conn.presentationId = context.uniqueId;
				conn.sourceId = parentPres.rootNode.modelId;
				conn.destinationId = node.rootNode.modelId;
				conn.sourceOrder = order++;
				addConnection(cxnList, conn);
				
				if (node.children != null && node.children.length == 1) {
				gchild = node.children[0];
				el = ptList.addElement(new QName("pt", context.dgmNamespace));
				el.addAttribute("modelId", gchild.modelId);
				el.addAttribute("type", gchild.type);
				gchild.presentationSet = el.addElement(new QName("prSet", context.dgmNamespace));
				gchild.presentationSet.addAttribute("presName", "sibTrans");
				gchild.shapeProperties = el.addElement(new QName("spPr", context.dgmNamespace));
				conn = newConnection();
				conn.type = "presParOf";
				conn.presentationId = context.uniqueId;
				conn.sourceId = parentPres.rootNode.modelId;
				conn.destinationId = gchild.modelId;
				conn.sourceOrder = order++;
				addConnection(cxnList, conn);
				}
			}					
			break;

		// Every text is node except the last, which is lastNode. The transition of the
		// second-to-last item (i = n - 2) is sibTransLast, and every other transition is sibTrans.
		// With three items, item 1's transition is sibTransLast.
		case 67:
			order = 0;
			for (i = 0, n = parentPres.childList.size(); i < n; i += 1) {
				node = (DiagramNode)parentPres.childList.get(i);
				if (i != n - 1)
				node.rootNode.presentationSet.addAttribute("presName", "node");
				else
				node.rootNode.presentationSet.addAttribute("presName", "lastNode");
				
				conn = newConnection();
				conn.type = "presParOf";
				conn.presentationId = context.uniqueId;
				conn.sourceId = parentPres.rootNode.modelId;
				conn.destinationId = node.rootNode.modelId;
				conn.sourceOrder = order++;
				addConnection(cxnList, conn);
				
				if (node.children != null && node.children.length == 1) {
				gchild = node.children[0];
				el = ptList.addElement(new QName("pt", context.dgmNamespace));
				el.addAttribute("modelId", gchild.modelId);
				el.addAttribute("type", gchild.type);
				gchild.presentationSet = el.addElement(new QName("prSet", context.dgmNamespace));
				if (i != n - 2)
				gchild.presentationSet.addAttribute("presName", "sibTrans");
				else
				gchild.presentationSet.addAttribute("presName", "sibTransLast");
				gchild.shapeProperties = el.addElement(new QName("spPr", context.dgmNamespace));
				conn = newConnection();
				conn.type = "presParOf";
				conn.presentationId = context.uniqueId;
				conn.sourceId = parentPres.rootNode.modelId;
				conn.destinationId = gchild.modelId;
				conn.sourceOrder = order++;
				addConnection(cxnList, conn);
				}
			}					
			break;

		// Runs only when the document has exactly three children entries. ellipse and arrow1 come
		// first, then the item texts from last to first (the last item as rectangle, the rest as
		// itemN), then the third entry, also named arrow1. With three items: ellipse 0, arrow1 1,
		// rectangle 2, item2 3, item1 4, arrow1 5.
		case 68:
			order = 0;
			if (parentPres.children != null && parentPres.children.length == 3) {
				gchild = parentPres.children[0];
				el = ptList.addElement(new QName("pt", context.dgmNamespace));
				el.addAttribute("modelId", gchild.modelId);
				el.addAttribute("type", gchild.type);
				gchild.presentationSet = el.addElement(new QName("prSet", context.dgmNamespace));
				gchild.presentationSet.addAttribute("presName", "ellipse");
				gchild.shapeProperties = el.addElement(new QName("spPr", context.dgmNamespace));
				conn = newConnection();
				conn.type = "presParOf";
				conn.presentationId = context.uniqueId;
				conn.sourceId = parentPres.rootNode.modelId;
				conn.destinationId = gchild.modelId;
				conn.sourceOrder = order++;
				addConnection(cxnList, conn);

				gchild = parentPres.children[1];
				el = ptList.addElement(new QName("pt", context.dgmNamespace));
				el.addAttribute("modelId", gchild.modelId);
				el.addAttribute("type", gchild.type);
				gchild.presentationSet = el.addElement(new QName("prSet", context.dgmNamespace));
				gchild.presentationSet.addAttribute("presName", "arrow1");
				gchild.shapeProperties = el.addElement(new QName("spPr", context.dgmNamespace));
				conn = newConnection();
				conn.type = "presParOf";
				conn.presentationId = context.uniqueId;
				conn.sourceId = parentPres.rootNode.modelId;
				conn.destinationId = gchild.modelId;
				conn.sourceOrder = order++;
				addConnection(cxnList, conn);
			
				for (k = parentPres.childList.size() - 1; k >= 0; k -= 1) {
					child = (DiagramNode)parentPres.childList.get(k);
					if (k != parentPres.childList.size() - 1)
					child.rootNode.presentationSet.addAttribute("presName", "item" + (k + 1));
					else
					child.rootNode.presentationSet.addAttribute("presName", "rectangle");
					conn = newConnection();
					conn.type = "presParOf";
					conn.presentationId = context.uniqueId;
					conn.sourceId = parentPres.rootNode.modelId;
					conn.destinationId = child.rootNode.modelId;
					conn.sourceOrder = order++;
					addConnection(cxnList, conn);
				}
				
				gchild = parentPres.children[2];
				el = ptList.addElement(new QName("pt", context.dgmNamespace));
				el.addAttribute("modelId", gchild.modelId);
				el.addAttribute("type", gchild.type);
				gchild.presentationSet = el.addElement(new QName("prSet", context.dgmNamespace));
				gchild.presentationSet.addAttribute("presName", "arrow1");
				gchild.shapeProperties = el.addElement(new QName("spPr", context.dgmNamespace));
				conn = newConnection();
				conn.type = "presParOf";
				conn.presentationId = context.uniqueId;
				conn.sourceId = parentPres.rootNode.modelId;
				conn.destinationId = gchild.modelId;
				conn.sourceOrder = order++;
				addConnection(cxnList, conn);
			}					
			break;

		// Two passes. The first writes each gearN text and the first child's text as gearNch; a
		// second loop writes each single children entry as connectorN, so all connectors come
		// after all texts. For two items with a child each: gear1 0, gear1ch 1, gear2 2, gear2ch
		// 3, connector1 4, connector2 5.
		case 69:
			order = 0;
			for (i = 0, n = parentPres.childList.size(); i < n; i += 1) {
				node = (DiagramNode)parentPres.childList.get(i);
				node.rootNode.presentationSet.addAttribute("presName", "gear" + (i + 1));
				conn = newConnection();
				conn.type = "presParOf";
				conn.presentationId = context.uniqueId;
				conn.sourceId = parentPres.rootNode.modelId;
				conn.destinationId = node.rootNode.modelId;
				conn.sourceOrder = order++;
				addConnection(cxnList, conn);
				
				// childList is tested only for null, so a non-null list must hold a child for
				// get(0).
				if (node.childList != null) {
				child = (DiagramNode)node.childList.get(0);
				child.rootNode.presentationSet.addAttribute("presName", "gear" + (i + 1) + "ch");
				conn = newConnection();
				conn.type = "presParOf";
				conn.presentationId = context.uniqueId;
				conn.sourceId = parentPres.rootNode.modelId;
				conn.destinationId = child.rootNode.modelId;
				conn.sourceOrder = order++;
				addConnection(cxnList, conn);
				}
			}
					
			for (i = 0, n = parentPres.childList.size(); i < n; i += 1) {
				node = (DiagramNode)parentPres.childList.get(i);
				if (node.children != null && node.children.length == 1) {
				gchild = node.children[0];
				el = ptList.addElement(new QName("pt", context.dgmNamespace));
				el.addAttribute("modelId", gchild.modelId);
				el.addAttribute("type", gchild.type);
				gchild.presentationSet = el.addElement(new QName("prSet", context.dgmNamespace));
				gchild.presentationSet.addAttribute("presName", "connector" + (i + 1));
				gchild.shapeProperties = el.addElement(new QName("spPr", context.dgmNamespace));
				conn = newConnection();
				conn.type = "presParOf";
				conn.presentationId = context.uniqueId;
				conn.sourceId = parentPres.rootNode.modelId;
				conn.destinationId = gchild.modelId;
				conn.sourceOrder = order++;
				addConnection(cxnList, conn);
				}
			}					
			break;

		// The document's first children entry becomes a ribbon at 0. The first item is
		// leftArrowText, and each later item is rightArrowText.
		case 70:
			order = 0;
			if (parentPres.children != null && parentPres.children.length > 0) {
				gchild = parentPres.children[0];
				el = ptList.addElement(new QName("pt", context.dgmNamespace));
				el.addAttribute("modelId", gchild.modelId);
				el.addAttribute("type", gchild.type);
				gchild.presentationSet = el.addElement(new QName("prSet", context.dgmNamespace));
				gchild.presentationSet.addAttribute("presName", "ribbon");
				gchild.shapeProperties = el.addElement(new QName("spPr", context.dgmNamespace));
				conn = newConnection();
				conn.type = "presParOf";
				conn.presentationId = context.uniqueId;
				conn.sourceId = parentPres.rootNode.modelId;
				conn.destinationId = gchild.modelId;
				conn.sourceOrder = order++;
				addConnection(cxnList, conn);
			}
					
			for (i = 0, n = parentPres.childList.size(); i < n; i += 1) {
				node = (DiagramNode)parentPres.childList.get(i);
				if (i != 0)
				node.rootNode.presentationSet.addAttribute("presName", "rightArrowText");
				else
				node.rootNode.presentationSet.addAttribute("presName", "leftArrowText");
				conn = newConnection();
				conn.type = "presParOf";
				conn.presentationId = context.uniqueId;
				conn.sourceId = parentPres.rootNode.modelId;
				conn.destinationId = node.rootNode.modelId;
				conn.sourceOrder = order++;
				addConnection(cxnList, conn);
			}					
			break;

		// The first item is the up arrow and the rest are down arrows. Each item's single children
		// entry, its arrow shape, comes before its text on the shared counter.
		case 71:
			order = 0;
			for (i = 0, n = parentPres.childList.size(); i < n; i += 1) {
				node = (DiagramNode)parentPres.childList.get(i);
				
				if (node != null)
				if (node.children != null && node.children.length == 1) {
				gchild = node.children[0];
				el = ptList.addElement(new QName("pt", context.dgmNamespace));
				el.addAttribute("modelId", gchild.modelId);
				el.addAttribute("type", gchild.type);
				gchild.presentationSet = el.addElement(new QName("prSet", context.dgmNamespace));
				if (i != 0)
				gchild.presentationSet.addAttribute("presName", "downArrow");
				else
				gchild.presentationSet.addAttribute("presName", "upArrow");
				gchild.shapeProperties = el.addElement(new QName("spPr", context.dgmNamespace));
				conn = newConnection();
				conn.type = "presParOf";
				conn.presentationId = context.uniqueId;
				conn.sourceId = parentPres.rootNode.modelId;
				conn.destinationId = gchild.modelId;
				conn.sourceOrder = order++;
				addConnection(cxnList, conn);
				}
				
				if (i != 0)
				node.rootNode.presentationSet.addAttribute("presName", "downArrowText");
				else
				node.rootNode.presentationSet.addAttribute("presName", "upArrowText");
				conn = newConnection();
				conn.type = "presParOf";
				conn.presentationId = context.uniqueId;
				conn.sourceId = parentPres.rootNode.modelId;
				conn.destinationId = node.rootNode.modelId;
				conn.sourceOrder = order++;
				addConnection(cxnList, conn);
			}					
			break;

		// Cases 72 and 73: every item text is named arrow, in list order, with no other points.
		case 72:
		case 73:
			order = 0;
			for (i = 0, n = parentPres.childList.size(); i < n; i += 1) {
				node = (DiagramNode)parentPres.childList.get(i);
				node.rootNode.presentationSet.addAttribute("presName", "arrow");
				conn = newConnection();
				conn.type = "presParOf";
				conn.presentationId = context.uniqueId;
				conn.sourceId = parentPres.rootNode.modelId;
				conn.destinationId = node.rootNode.modelId;
				conn.sourceOrder = order++;
				addConnection(cxnList, conn);
			}					
			break;
			
		// Cases 74 to 77 and 79 share the node and sibTrans pairing; case 78 between them has its
		// own body below.
		case 74:
		case 75:
		case 76:
		case 77:
		case 79:
			order = 0;
			for (i = 0, n = parentPres.childList.size(); i < n; i += 1) {
				node = (DiagramNode)parentPres.childList.get(i);
				node.rootNode.presentationSet.addAttribute("presName", "node");
				conn = newConnection();
				conn.type = "presParOf";
				conn.presentationId = context.uniqueId;
				conn.sourceId = parentPres.rootNode.modelId;
				conn.destinationId = node.rootNode.modelId;
				conn.sourceOrder = order++;
				addConnection(cxnList, conn);
				
				if (node.children != null && node.children.length == 1) {
				gchild = node.children[0];
				el = ptList.addElement(new QName("pt", context.dgmNamespace));
				el.addAttribute("modelId", gchild.modelId);
				el.addAttribute("type", gchild.type);
				gchild.presentationSet = el.addElement(new QName("prSet", context.dgmNamespace));
				gchild.presentationSet.addAttribute("presName", "sibTrans");
				gchild.shapeProperties = el.addElement(new QName("spPr", context.dgmNamespace));
				conn = newConnection();
				conn.type = "presParOf";
				conn.presentationId = context.uniqueId;
				conn.sourceId = parentPres.rootNode.modelId;
				conn.destinationId = gchild.modelId;
				conn.sourceOrder = order++;
				addConnection(cxnList, conn);
				}
			}					
			break;

		// The first item is nodeFirstNode, and later items are nodeFollowingNodes. When there are
		// two or more items and the document has exactly one children entry, that entry follows
		// the first text as sibTransFirstNode. Item transitions are not written in this layout.
		case 78:
			order = 0;
			for (i = 0, n = parentPres.childList.size(); i < n; i += 1) {
				node = (DiagramNode)parentPres.childList.get(i);
				if (i != 0) {
				node.rootNode.presentationSet.addAttribute("presName", "nodeFollowingNodes");
				conn = newConnection();
				conn.type = "presParOf";
				conn.presentationId = context.uniqueId;
				conn.sourceId = parentPres.rootNode.modelId;
				conn.destinationId = node.rootNode.modelId;
				conn.sourceOrder = order++;
				addConnection(cxnList, conn);
				} else {
				node.rootNode.presentationSet.addAttribute("presName", "nodeFirstNode");
				conn = newConnection();
				conn.type = "presParOf";
				conn.presentationId = context.uniqueId;
				conn.sourceId = parentPres.rootNode.modelId;
				conn.destinationId = node.rootNode.modelId;
				conn.sourceOrder = order++;
				addConnection(cxnList, conn);
				
				if (n > 1 && parentPres.children != null && parentPres.children.length == 1) {
				gchild = parentPres.children[0];
				el = ptList.addElement(new QName("pt", context.dgmNamespace));
				el.addAttribute("modelId", gchild.modelId);
				el.addAttribute("type", gchild.type);
				gchild.presentationSet = el.addElement(new QName("prSet", context.dgmNamespace));
				gchild.presentationSet.addAttribute("presName", "sibTransFirstNode");
				gchild.shapeProperties = el.addElement(new QName("spPr", context.dgmNamespace));
				conn = newConnection();
				conn.type = "presParOf";
				conn.presentationId = context.uniqueId;
				conn.sourceId = parentPres.rootNode.modelId;
				conn.destinationId = gchild.modelId;
				conn.sourceOrder = order++;
				addConnection(cxnList, conn);
				}
				}
			}					
			break;

		// wedgeN texts for all items come first; then, in a second pass, the single children
		// entries become arrowWedgeN. With three items the wedges take 0 to 2 and the arrows
		// follow from 3.
		case 80:
			order = 0;
			for (i = 0, n = parentPres.childList.size(); i < n; i += 1) {
				node = (DiagramNode)parentPres.childList.get(i);
				node.rootNode.presentationSet.addAttribute("presName", "wedge" + (i + 1));
				conn = newConnection();
				conn.type = "presParOf";
				conn.presentationId = context.uniqueId;
				conn.sourceId = parentPres.rootNode.modelId;
				conn.destinationId = node.rootNode.modelId;
				conn.sourceOrder = order++;
				addConnection(cxnList, conn);
			}					
					
			for (i = 0, n = parentPres.childList.size(); i < n; i += 1) {
				node = (DiagramNode)parentPres.childList.get(i);
				if (node.children != null && node.children.length == 1) {
				gchild = node.children[0];
				el = ptList.addElement(new QName("pt", context.dgmNamespace));
				el.addAttribute("modelId", gchild.modelId);
				el.addAttribute("type", gchild.type);
				gchild.presentationSet = el.addElement(new QName("prSet", context.dgmNamespace));
				gchild.presentationSet.addAttribute("presName", "arrowWedge" + (i + 1));
				gchild.shapeProperties = el.addElement(new QName("spPr", context.dgmNamespace));
				conn = newConnection();
				conn.type = "presParOf";
				conn.presentationId = context.uniqueId;
				conn.sourceId = parentPres.rootNode.modelId;
				conn.destinationId = gchild.modelId;
				conn.sourceOrder = order++;
				addConnection(cxnList, conn);
				}
			}					
			break;

		// Only the wedgeN texts, in list order.
		case 81:
			order = 0;
			for (i = 0, n = parentPres.childList.size(); i < n; i += 1) {
				node = (DiagramNode)parentPres.childList.get(i);
				node.rootNode.presentationSet.addAttribute("presName", "wedge" + (i + 1));
				conn = newConnection();
				conn.type = "presParOf";
				conn.presentationId = context.uniqueId;
				conn.sourceId = parentPres.rootNode.modelId;
				conn.destinationId = node.rootNode.modelId;
				conn.sourceOrder = order++;
				addConnection(cxnList, conn);
			}					
			break;

		// Runs only for exactly one top item, which becomes centerShape. Its children become node
		// points, or oneNode when there is only one. Each is followed by its single children entry
		// as sibTrans or singleconn, and everything sits under the document point on one counter.
		case 82:
			order = 0;
			if (parentPres.childList != null && parentPres.childList.size() == 1) {
				node = (DiagramNode)parentPres.childList.get(0);
				node.rootNode.presentationSet.addAttribute("presName", "centerShape");
				conn = newConnection();
				conn.type = "presParOf";
				conn.presentationId = context.uniqueId;
				conn.sourceId = parentPres.rootNode.modelId;
				conn.destinationId = node.rootNode.modelId;
				conn.sourceOrder = order++;
				addConnection(cxnList, conn);
				
				if (node.childList != null && node.childList.size() > 0) {
					for (i = 0, n2 = node.childList.size(); i < n2; i += 1) {
						gchild = (DiagramNode)node.childList.get(i);
						// n2 is the child count, so a single child gets both the oneNode and the
						// singleconn names.
						if (n2 != 1)
						gchild.rootNode.presentationSet.addAttribute("presName", "node");
						else
						gchild.rootNode.presentationSet.addAttribute("presName", "oneNode");
						conn = newConnection();
						conn.type = "presParOf";
						conn.presentationId = context.uniqueId;
						conn.sourceId = parentPres.rootNode.modelId;
						conn.destinationId = gchild.rootNode.modelId;
						conn.sourceOrder = order++;
						addConnection(cxnList, conn);
				
						if (gchild.children != null && gchild.children.length == 1) {
						ggchild = gchild.children[0];
						el = ptList.addElement(new QName("pt", context.dgmNamespace));
						el.addAttribute("modelId", ggchild.modelId);
						el.addAttribute("type", ggchild.type);
						ggchild.presentationSet = el.addElement(new QName("prSet", context.dgmNamespace));
						if (n2 != 1)
						ggchild.presentationSet.addAttribute("presName", "sibTrans");
						else
						ggchild.presentationSet.addAttribute("presName", "singleconn");
						ggchild.shapeProperties = el.addElement(new QName("spPr", context.dgmNamespace));
						conn = newConnection();
						conn.type = "presParOf";
						conn.presentationId = context.uniqueId;
						conn.sourceId = parentPres.rootNode.modelId;
						conn.destinationId = ggchild.modelId;
						conn.sourceOrder = order++;
						addConnection(cxnList, conn);
						}
					}
				}
			}					
			break;

		// Exactly one top item, which becomes centerShape. Each of its children writes its
		// optional Name9 shape before its node text.
		case 83:
			order = 0;
			if (parentPres.childList != null && parentPres.childList.size() == 1) {
				node = (DiagramNode)parentPres.childList.get(0);
				node.rootNode.presentationSet.addAttribute("presName", "centerShape");
				conn = newConnection();
				conn.type = "presParOf";
				conn.presentationId = context.uniqueId;
				conn.sourceId = parentPres.rootNode.modelId;
				conn.destinationId = node.rootNode.modelId;
				conn.sourceOrder = order++;
				addConnection(cxnList, conn);
				
				if (node.childList != null && node.childList.size() > 0) {
					for (i = 0, n2 = node.childList.size(); i < n2; i += 1) {
						gchild = (DiagramNode)node.childList.get(i);
						if (gchild.children != null && gchild.children.length == 1) {
						ggchild = gchild.children[0];
						el = ptList.addElement(new QName("pt", context.dgmNamespace));
						el.addAttribute("modelId", ggchild.modelId);
						el.addAttribute("type", ggchild.type);
						ggchild.presentationSet = el.addElement(new QName("prSet", context.dgmNamespace));
						ggchild.presentationSet.addAttribute("presName", "Name9");
						ggchild.shapeProperties = el.addElement(new QName("spPr", context.dgmNamespace));
						conn = newConnection();
						conn.type = "presParOf";
						conn.presentationId = context.uniqueId;
						conn.sourceId = parentPres.rootNode.modelId;
						conn.destinationId = ggchild.modelId;
						conn.sourceOrder = order++;
						addConnection(cxnList, conn);
						}
				
						gchild.rootNode.presentationSet.addAttribute("presName", "node");
						conn = newConnection();
						conn.type = "presParOf";
						conn.presentationId = context.uniqueId;
						conn.sourceId = parentPres.rootNode.modelId;
						conn.destinationId = gchild.rootNode.modelId;
						conn.sourceOrder = order++;
						addConnection(cxnList, conn);
					}
				}
			}					
			break;

		// As case 83, except that the shape before each child's text is named parTrans.
		case 84:
			order = 0;
			if (parentPres.childList != null && parentPres.childList.size() == 1) {
				node = (DiagramNode)parentPres.childList.get(0);
				node.rootNode.presentationSet.addAttribute("presName", "centerShape");
				conn = newConnection();
				conn.type = "presParOf";
				conn.presentationId = context.uniqueId;
				conn.sourceId = parentPres.rootNode.modelId;
				conn.destinationId = node.rootNode.modelId;
				conn.sourceOrder = order++;
				addConnection(cxnList, conn);
				
				if (node.childList != null && node.childList.size() > 0) {
					for (i = 0, n2 = node.childList.size(); i < n2; i += 1) {
						gchild = (DiagramNode)node.childList.get(i);
						if (gchild.children != null && gchild.children.length == 1) {
						ggchild = gchild.children[0];
						el = ptList.addElement(new QName("pt", context.dgmNamespace));
						el.addAttribute("modelId", ggchild.modelId);
						el.addAttribute("type", ggchild.type);
						ggchild.presentationSet = el.addElement(new QName("prSet", context.dgmNamespace));
						ggchild.presentationSet.addAttribute("presName", "parTrans");
						ggchild.shapeProperties = el.addElement(new QName("spPr", context.dgmNamespace));
						conn = newConnection();
						conn.type = "presParOf";
						conn.presentationId = context.uniqueId;
						conn.sourceId = parentPres.rootNode.modelId;
						conn.destinationId = ggchild.modelId;
						conn.sourceOrder = order++;
						addConnection(cxnList, conn);
						}
				
						gchild.rootNode.presentationSet.addAttribute("presName", "node");
						conn = newConnection();
						conn.type = "presParOf";
						conn.presentationId = context.uniqueId;
						conn.sourceId = parentPres.rootNode.modelId;
						conn.destinationId = gchild.rootNode.modelId;
						conn.sourceOrder = order++;
						addConnection(cxnList, conn);
					}
				}
			}					
			break;

		// As case 83 without shapes: centerShape, then each child as node.
		case 85:
			order = 0;
			if (parentPres.childList != null && parentPres.childList.size() == 1) {
				node = (DiagramNode)parentPres.childList.get(0);
				node.rootNode.presentationSet.addAttribute("presName", "centerShape");
				conn = newConnection();
				conn.type = "presParOf";
				conn.presentationId = context.uniqueId;
				conn.sourceId = parentPres.rootNode.modelId;
				conn.destinationId = node.rootNode.modelId;
				conn.sourceOrder = order++;
				addConnection(cxnList, conn);
				
				if (node.childList != null && node.childList.size() > 0) {
					for (i = 0, n2 = node.childList.size(); i < n2; i += 1) {
						gchild = (DiagramNode)node.childList.get(i);
						gchild.rootNode.presentationSet.addAttribute("presName", "node");
						conn = newConnection();
						conn.type = "presParOf";
						conn.presentationId = context.uniqueId;
						conn.sourceId = parentPres.rootNode.modelId;
						conn.destinationId = gchild.rootNode.modelId;
						conn.sourceOrder = order++;
						addConnection(cxnList, conn);
					}
				}
			}					
			break;

		// Three passes under the document point: first-child texts childN, then item texts
		// quadrantN, then two center shapes when the document has exactly two children entries. N
		// follows the item's position, so if only the second item has a child, it is child2 at
		// order 0.
		case 86:
			order = 0;
			for (i = 0, n = parentPres.childList.size(); i < n; i += 1) {
				node = (DiagramNode)parentPres.childList.get(i);
				if (node.childList != null && node.childList.size() > 0) {
				gchild = (DiagramNode)node.childList.get(0);
				gchild.rootNode.presentationSet.addAttribute("presName", "child" + (i + 1));
				conn = newConnection();
				conn.type = "presParOf";
				conn.presentationId = context.uniqueId;
				conn.sourceId = parentPres.rootNode.modelId;
				conn.destinationId = gchild.rootNode.modelId;
				conn.sourceOrder = order++;
				addConnection(cxnList, conn);
				}
			}					
					
			for (i = 0, n = parentPres.childList.size(); i < n; i += 1) {
				node = (DiagramNode)parentPres.childList.get(i);
				node.rootNode.presentationSet.addAttribute("presName", "quadrant" + (i + 1));
				conn = newConnection();
				conn.type = "presParOf";
				conn.presentationId = context.uniqueId;
				conn.sourceId = parentPres.rootNode.modelId;
				conn.destinationId = node.rootNode.modelId;
				conn.sourceOrder = order++;
				addConnection(cxnList, conn);
			}					

			if (parentPres.children != null && parentPres.children.length == 2) {
				gchild = parentPres.children[0];
				el = ptList.addElement(new QName("pt", context.dgmNamespace));
				el.addAttribute("modelId", gchild.modelId);
				el.addAttribute("type", gchild.type);
				gchild.presentationSet = el.addElement(new QName("prSet", context.dgmNamespace));
				gchild.presentationSet.addAttribute("presName", "center1");
				gchild.shapeProperties = el.addElement(new QName("spPr", context.dgmNamespace));
				conn = newConnection();
				conn.type = "presParOf";
				conn.presentationId = context.uniqueId;
				conn.sourceId = parentPres.rootNode.modelId;
				conn.destinationId = gchild.modelId;
				conn.sourceOrder = order++;
				addConnection(cxnList, conn);
				
				gchild = parentPres.children[1];
				el = ptList.addElement(new QName("pt", context.dgmNamespace));
				el.addAttribute("modelId", gchild.modelId);
				el.addAttribute("type", gchild.type);
				gchild.presentationSet = el.addElement(new QName("prSet", context.dgmNamespace));
				gchild.presentationSet.addAttribute("presName", "center2");
				gchild.shapeProperties = el.addElement(new QName("spPr", context.dgmNamespace));
				conn = newConnection();
				conn.type = "presParOf";
				conn.presentationId = context.uniqueId;
				conn.sourceId = parentPres.rootNode.modelId;
				conn.destinationId = gchild.modelId;
				conn.sourceOrder = order++;
				addConnection(cxnList, conn);
			}					
			break;
			
		// Exactly one top item with children. Without any grandchildren, the center is
		// singleCenter, each child text is text0 and each child's single entry is Name56. With
		// grandchildren, the center is textCenter, the children are childCenterN with shapes
		// cycle_N, and each grandchild is text1, with its first entry named Name143 followed by k
		// + 1, for example Name1431. All links share one counter.
		case 87:
			order = 0;
			if (parentPres.childList != null && parentPres.childList.size() == 1) {
				node = (DiagramNode)parentPres.childList.get(0);
				if (node.childList != null && node.childList.size() > 0) {
					anyHasChildren = false;
					// anyHasChildren turns true when any child has children of its own, and it switches
					// every name between the center-text and single-center families.
					for (i = 0, n2 = node.childList.size(); i < n2; i += 1) {
						gchild = (DiagramNode)node.childList.get(i);
						if (gchild.childList != null && gchild.childList.size() > 0)
						anyHasChildren = true;
					}
					if (anyHasChildren == true)
					node.rootNode.presentationSet.addAttribute("presName", "textCenter");
					else
					node.rootNode.presentationSet.addAttribute("presName", "singleCenter");
					conn = newConnection();
					conn.type = "presParOf";
					conn.presentationId = context.uniqueId;
					conn.sourceId = parentPres.rootNode.modelId;
					conn.destinationId = node.rootNode.modelId;
					conn.sourceOrder = order++;
					addConnection(cxnList, conn);				

					if (node.childList != null && node.childList.size() > 0) {
						for (i = 0, n2 = node.childList.size(); i < n2; i += 1) {
							gchild = (DiagramNode)node.childList.get(i);
							
							if (gchild.children != null && gchild.children.length == 1) {
							ggchild = gchild.children[0];
							el = ptList.addElement(new QName("pt", context.dgmNamespace));
							el.addAttribute("modelId", ggchild.modelId);
							el.addAttribute("type", ggchild.type);
							ggchild.presentationSet = el.addElement(new QName("prSet", context.dgmNamespace));
							if (anyHasChildren == false)
							ggchild.presentationSet.addAttribute("presName", "Name56");
							else
							ggchild.presentationSet.addAttribute("presName", "cycle_" + (i + 1));
							ggchild.shapeProperties = el.addElement(new QName("spPr", context.dgmNamespace));
							conn = newConnection();
							conn.type = "presParOf";
							conn.presentationId = context.uniqueId;
							conn.sourceId = parentPres.rootNode.modelId;
							conn.destinationId = ggchild.modelId;
							conn.sourceOrder = order++;
							addConnection(cxnList, conn);
							}
					
							if (anyHasChildren == false)
							gchild.rootNode.presentationSet.addAttribute("presName", "text0");
							else
							gchild.rootNode.presentationSet.addAttribute("presName", "childCenter" + (i + 1));
							conn = newConnection();
							conn.type = "presParOf";
							conn.presentationId = context.uniqueId;
							conn.sourceId = parentPres.rootNode.modelId;
							conn.destinationId = gchild.rootNode.modelId;
							conn.sourceOrder = order++;
							addConnection(cxnList, conn);
						
							// The grandchild texts and their shapes join the same flat counter
							// under the document point rather than a container.
							if (gchild.childList != null && gchild.childList.size() > 0) {
								for (k = 0, m = gchild.childList.size(); k < m; k += 1) {
									ggchild = (DiagramNode)gchild.childList.get(k);
									ggchild.rootNode.presentationSet.addAttribute("presName", "text1");
									conn = newConnection();
									conn.type = "presParOf";
									conn.presentationId = context.uniqueId;
									conn.sourceId = parentPres.rootNode.modelId;
									conn.destinationId = ggchild.rootNode.modelId;
									conn.sourceOrder = order++;
									addConnection(cxnList, conn);
									
									if (ggchild.children != null && ggchild.children.length > 0) {
									gggchild = ggchild.children[0];
									el = ptList.addElement(new QName("pt", context.dgmNamespace));
									el.addAttribute("modelId", gggchild.modelId);
									el.addAttribute("type", gggchild.type);
									gggchild.presentationSet = el.addElement(new QName("prSet", context.dgmNamespace));
									gggchild.presentationSet.addAttribute("presName", "Name143" + (k + 1));
									gggchild.shapeProperties = el.addElement(new QName("spPr", context.dgmNamespace));
									conn = newConnection();
									conn.type = "presParOf";
									conn.presentationId = context.uniqueId;
									conn.sourceId = parentPres.rootNode.modelId;
									conn.destinationId = gggchild.modelId;
									conn.sourceOrder = order++;
									addConnection(cxnList, conn);
									}
								}
							}
						}
					}				
				}
			}					
			break;
						
		case 88:
			this.addHierRootPres(parentPres, presRoot, ptList, cxnList, 0);
			break;
			
		case 98:
			order = 0;
			// child and gchild hold the two top points at 0 and 1; gchild (parentComposite)
			// becomes the parent of parent1 and parent2.
			child = addPresentation(presRoot, parentPres, parentPres.rootNode, ptList, cxnList, order++, "dummyMaxCanvas", null);
			
			gchild = addPresentation(presRoot, parentPres, parentPres.rootNode, ptList, cxnList, order++, "parentComposite", null);

			// The balance structure needs exactly two items; with any other count, only the two
			// top points are written.
			if (parentPres.childList != null && parentPres.childList.size() == 2) {
				the1stList = (DiagramNode)parentPres.childList.get(0);
				the1stList.rootNode.presentationSet.addAttribute("presName", "parent1");

				innerOrder = 0;
				conn = newConnection();
				conn.type = "presParOf";
				conn.presentationId = context.uniqueId;
				conn.sourceId = gchild.modelId;
				conn.destinationId = the1stList.rootNode.modelId;
				conn.sourceOrder = innerOrder++;
				addConnection(cxnList, conn);

				the2ndList = (DiagramNode)parentPres.childList.get(1);
				the2ndList.rootNode.presentationSet.addAttribute("presName", "parent2");
				conn = newConnection();
				conn.type = "presParOf";
				conn.presentationId = context.uniqueId;
				conn.sourceId = gchild.modelId;
				conn.destinationId = the2ndList.rootNode.modelId;
				conn.sourceOrder = innerOrder++;
				addConnection(cxnList, conn);
				
				// childrenComposite hangs from the document point, not from parentComposite;
				// innerOrder is 2 at this point, which continues the document point's sequence
				// after 0 and 1.
				grandPres = addPresentation(presRoot, parentPres, parentPres.rootNode, ptList, cxnList, innerOrder, "childrenComposite", null);
							
				innerOrder = 0;
				addPresentation(presRoot, parentPres, grandPres, ptList, cxnList, innerOrder++, "dummyMaxCanvas_ChildArea", null);
				
				// The fulcrum shows assist 0 of context.diagramObject, and the balance shape below
				// shows assist 1.
				addAccent(addPresentation(presRoot, parentPres, grandPres, ptList, cxnList, innerOrder++, "fulcrum", "alignAccFollowNode1"), context.diagramObject, 0);
				
				numLeft = the1stList.childList.size();
				numRight = the2ndList.childList.size();
				// The name is built by string concatenation, not addition: 2 left and 3 right
				// children give balance_23.
				addAccent(addPresentation(presRoot, parentPres, grandPres, ptList, cxnList, innerOrder++, "balance_" + numLeft + numRight, "alignAccFollowNode1"), context.diagramObject, 1);
				
				// the larger list's children come first, the right one's on a tie, as the balance is read
				innerOrder = numLeft > numRight ? 3 : 3 + numRight;
				// With 2 left and 3 right children, the left ones start at 3 + 3 = 6 (6 and 7) and
				// the right ones at 3 (3, 4, 5). With 3 and 1, the left ones take 3 to 5 and the
				// right one 6. The base of 3 skips the three shapes at 0 to 2.
				for (k = 0; k < numLeft; k += 1) {
					gchild2 = (DiagramNode)the1stList.childList.get(k);
					gchild2.rootNode.presentationSet.addAttribute("presName", "left_" + numLeft + numRight + "_" + (k + 1));
					gchild2.rootNode.presentationSet.addAttribute("presStyleLbl", "node1");
					conn = newConnection();
					conn.type = "presParOf";
					conn.presentationId = context.uniqueId;
					conn.sourceId = grandPres.modelId;
					conn.destinationId = gchild2.rootNode.modelId;
					conn.sourceOrder = innerOrder++;
					addConnection(cxnList, conn);
				}

				innerOrder = numLeft > numRight ? 3 + numLeft : 3;
				for (k = 0; k < numRight; k += 1) {
					gchild2 = (DiagramNode)the2ndList.childList.get(k);
					gchild2.rootNode.presentationSet.addAttribute("presName", "right_" + numLeft + numRight + "_" + (k + 1));
					gchild2.rootNode.presentationSet.addAttribute("presStyleLbl", "node1");
					conn = newConnection();
					conn.type = "presParOf";
					conn.presentationId = context.uniqueId;
					conn.sourceId = grandPres.modelId;
					conn.destinationId = gchild2.rootNode.modelId;
					conn.sourceOrder = innerOrder++;
					addConnection(cxnList, conn);
				}
			}
			break;
			
		// Exactly one top item. Its text is Parent, and Accent1 to Accent6 follow under the
		// document point, each showing the matching assist (0 to 5) of the item's object. Then
		// each child text ChildN is followed by accent containers whose single AccentHold point
		// shows that child's assists.
		case 99:
			order = 0;
			if (parentPres.childList != null && parentPres.childList.size() == 1) {
				the1stList = (DiagramNode)parentPres.childList.get(0);
				the1stList.rootNode.presentationSet.addAttribute("presName", "Parent");
				the1stList.rootNode.presentationSet.addAttribute("presStyleLbl", "node0");
				conn = newConnection();
				conn.type = "presParOf";
				conn.presentationId = context.uniqueId;
				conn.sourceId = parentPres.rootNode.modelId;
				conn.destinationId = the1stList.rootNode.modelId;
				conn.sourceOrder = order;
				order++;
				addConnection(cxnList, conn);

				// objectsByNode maps data modelIds to drawing objects. A missing entry yields
				// null, and addAccent then writes nothing into these six points.
				ISolidObject top = (ISolidObject)context.objectsByNode.get(the1stList.modelId);
				addAccent(addPresentation(presRoot, parentPres, parentPres.rootNode, ptList, cxnList, order, "Accent1", "node1"), top, 0);
				order++;

				addAccent(addPresentation(presRoot, parentPres, parentPres.rootNode, ptList, cxnList, order, "Accent2", "node1"), top, 1);
				order++;

				addAccent(addPresentation(presRoot, parentPres, parentPres.rootNode, ptList, cxnList, order, "Accent3", "node1"), top, 2);
				order++;

				addAccent(addPresentation(presRoot, parentPres, parentPres.rootNode, ptList, cxnList, order, "Accent4", "node1"), top, 3);
				order++;

				addAccent(addPresentation(presRoot, parentPres, parentPres.rootNode, ptList, cxnList, order, "Accent5", "node1"), top, 4);
				order++;

				addAccent(addPresentation(presRoot, parentPres, parentPres.rootNode, ptList, cxnList, order, "Accent6", "node1"), top, 5);
				order++;
				
				// Accent containers by child position: 0 gives Accent7 and Accent8, 1 gives
				// Accent9 to Accent11, 2 gives Accent12, 3 gives Accent13, and 4 gives Accent15
				// and Accent16. Later children get only their text.
				for (k = 0, n2 = the1stList.childList.size(); k < n2; k += 1) {
					gchild2 = (DiagramNode)the1stList.childList.get(k);
					gchild2.rootNode.presentationSet.addAttribute("presName", "Child" + (k + 1));
					gchild2.rootNode.presentationSet.addAttribute("presStyleLbl", "node1");
					conn = newConnection();
					conn.type = "presParOf";
					conn.presentationId = context.uniqueId;
					conn.sourceId = parentPres.rootNode.modelId;
					conn.destinationId = gchild2.rootNode.modelId;
					conn.sourceOrder = order;
					addConnection(cxnList, conn);
					order++;

					ISolidObject lead = (ISolidObject)context.objectsByNode.get(gchild2.modelId);
					// Each container takes the running order, and its hold point takes 0 inside
					// it.
					switch (k) {
					case 0:
						gchild = addPresentation(presRoot, parentPres, parentPres.rootNode, ptList, cxnList, order, "Accent7", null);
						addAccent(addPresentation(presRoot, parentPres, gchild, ptList, cxnList, 0, "AccentHold1", "node1"), lead, 0);
						order++;

						gchild = addPresentation(presRoot, parentPres, parentPres.rootNode, ptList, cxnList, order, "Accent8", null);
						addAccent(addPresentation(presRoot, parentPres, gchild, ptList, cxnList, 0, "AccentHold2", "node1"), lead, 1);
						order++;
						break;

					case 1:
						gchild = addPresentation(presRoot, parentPres, parentPres.rootNode, ptList, cxnList, order, "Accent9", null);
						addAccent(addPresentation(presRoot, parentPres, gchild, ptList, cxnList, 0, "AccentHold1", "node1"), lead, 0);
						order++;

						gchild = addPresentation(presRoot, parentPres, parentPres.rootNode, ptList, cxnList, order, "Accent10", null);
						addAccent(addPresentation(presRoot, parentPres, gchild, ptList, cxnList, 0, "AccentHold2", "node1"), lead, 1);
						order++;

						gchild = addPresentation(presRoot, parentPres, parentPres.rootNode, ptList, cxnList, order, "Accent11", null);
						addAccent(addPresentation(presRoot, parentPres, gchild, ptList, cxnList, 0, "AccentHold3", "node1"), lead, 2);
						order++;
						break;

					case 2:
						gchild = addPresentation(presRoot, parentPres, parentPres.rootNode, ptList, cxnList, order, "Accent12", null);
						addAccent(addPresentation(presRoot, parentPres, gchild, ptList, cxnList, 0, "AccentHold1", "node1"), lead, 0);
						order++;
						break;

					case 3:
						gchild = addPresentation(presRoot, parentPres, parentPres.rootNode, ptList, cxnList, order, "Accent13", null);
						addAccent(addPresentation(presRoot, parentPres, gchild, ptList, cxnList, 0, "AccentHold1", "node1"), lead, 0);
						order++;
						break;
						
					case 4:
						gchild = addPresentation(presRoot, parentPres, parentPres.rootNode, ptList, cxnList, order, "Accent15", null);
						addAccent(addPresentation(presRoot, parentPres, gchild, ptList, cxnList, 0, "AccentHold1", "node1"), lead, 0);
						order++;

						gchild = addPresentation(presRoot, parentPres, parentPres.rootNode, ptList, cxnList, order, "Accent16", null);
						addAccent(addPresentation(presRoot, parentPres, gchild, ptList, cxnList, 0, "AccentHold2", "node1"), lead, 1);
						order++;
						break;
					}					
				}
			}
			break;
			
		// Per item, one counter covers both the text link under the document point and the points
		// hung under that text. With two items: text1 0, textRepeatNode 0 inside text1,
		// textaccent1 1, image1 2, imageaccent1 3, then text2 4. Each accent container holds an
		// accentRepeatNode at 0.
		case 100:
			order = 0;
			for (i = 0, n = parentPres.childList.size(); i < n; i += 1) {
				gchild = (DiagramNode)parentPres.childList.get(i);
				gchild.rootNode.presentationSet.addAttribute("presName", "text" + (i + 1));
				gchild.rootNode.presentationSet.addAttribute("presStyleLbl", "0");
				conn = newConnection();
				conn.type = "presParOf";
				conn.presentationId = context.uniqueId;
				conn.sourceId = parentPres.rootNode.modelId;
				conn.destinationId = gchild.rootNode.modelId;
				conn.sourceOrder = order;
				addConnection(cxnList, conn);
			
				addPresentation(presRoot, gchild, gchild.rootNode, ptList, cxnList, 0, "textRepeatNode", "alignNode1");
				order++;
				
				ggchild = addPresentation(presRoot, gchild, gchild.rootNode, ptList, cxnList, order, "textaccent" + (i + 1), null);
				addPresentation(presRoot, gchild, ggchild, ptList, cxnList, 0, "accentRepeatNode", "solidAlignAcc1");
				order++;
				
				// gchild.nextNode supplies the label (presAssocID) of both image points, so each
				// item needs a sibling transition here.
				ggchild = addPresentation(presRoot, gchild.nextNode, gchild.rootNode, ptList, cxnList, order, "image" + (i + 1), null);
				addPresentation(presRoot, gchild.nextNode, ggchild, ptList, cxnList, 0, "imageRepeatNode", "alignAcc1");
				order++;
				
				ggchild = addPresentation(presRoot, gchild.nextNode, gchild.rootNode, ptList, cxnList, order, "imageaccent" + (i + 1), null);
				addPresentation(presRoot, gchild.nextNode, ggchild, ptList, cxnList, 0, "accentRepeatNode", "solidAlignAcc1");
				order++;
			}				
			break;
			
		// Background and Divider take 0 and 1. Then each item's single child text ChildTextK goes
		// under the item's own text point on the shared counter. After that, each item text
		// ParentTextK goes under the document point, followed by a ParentShapeK point. buildPresOf
		// labels text points with the document id for this layout.
		case 101:
			order = 0;

			child = addPresentation(presRoot, parentPres, parentPres.rootNode, ptList, cxnList, order, "Background", "node1");
			order++;

			child = addPresentation(presRoot, parentPres, parentPres.rootNode, ptList, cxnList, order, "Divider", "callout");
			order++;

			for (k = 0, n2 = parentPres.childList.size(); k < n2; k += 1) {
				gchild = (DiagramNode)parentPres.childList.get(k);
				// Only a single child is linked, and it goes under the item's text point rather
				// than the document point, while still taking the shared order.
				if (gchild.childList != null && gchild.childList.size() == 1) {
					ggchild = (DiagramNode)gchild.childList.get(0);
					ggchild.rootNode.presentationSet.addAttribute("presName", "ChildText" + (k + 1));
					ggchild.rootNode.presentationSet.addAttribute("presStyleLbl", "revTx");
					conn = newConnection();
					conn.type = "presParOf";
					conn.presentationId = context.uniqueId;
					conn.sourceId = gchild.rootNode.modelId;
					conn.destinationId = ggchild.rootNode.modelId;
					conn.sourceOrder = order++;
					addConnection(cxnList, conn);
				}
			}

			for (k = 0, n2 = parentPres.childList.size(); k < n2; k += 1) {
				gchild = (DiagramNode)parentPres.childList.get(k);
				gchild.rootNode.presentationSet.addAttribute("presName", "ParentText" + (k + 1));
				gchild.rootNode.presentationSet.addAttribute("presStyleLbl", "revTx");
				conn = newConnection();
				conn.type = "presParOf";
				conn.presentationId = context.uniqueId;
				conn.sourceId = parentPres.rootNode.modelId;
				conn.destinationId = gchild.rootNode.modelId;
				conn.sourceOrder = order++;
				addConnection(cxnList, conn);

				// Each ParentShape takes the order right after its own ParentText.
				child = addPresentation(presRoot, parentPres, parentPres.rootNode, ptList, cxnList, order, "ParentShape" + (k + 1), "alignImgPlace1");
				order++;
			}
			break;
			
		// Background at 0, then the item texts ParentTextK, then Plus, Minus and Divider. Divider
		// takes the next order, and the counter is not advanced after it.
		case 102:
			order = 0;

			child = addPresentation(presRoot, parentPres, parentPres.rootNode, ptList, cxnList, order, "Background", "bgImgPlace1");
			order++;

			for (k = 0, n2 = parentPres.childList.size(); k < n2; k += 1) {
				gchild = (DiagramNode)parentPres.childList.get(k);
				gchild.rootNode.presentationSet.addAttribute("presName", "ParentText" + (k + 1));
				gchild.rootNode.presentationSet.addAttribute("presStyleLbl", "revTx");
				conn = newConnection();
				conn.type = "presParOf";
				conn.presentationId = context.uniqueId;
				conn.sourceId = parentPres.rootNode.modelId;
				conn.destinationId = gchild.rootNode.modelId;
				conn.sourceOrder = order++;
				addConnection(cxnList, conn);
			}

			child = addPresentation(presRoot, parentPres, parentPres.rootNode, ptList, cxnList, order, "Plus", "alignNode1");
			order++;
			
			child = addPresentation(presRoot, parentPres, parentPres.rootNode, ptList, cxnList, order, "Minus", "alignNode1");
			order++;

			child = addPresentation(presRoot, parentPres, parentPres.rootNode, ptList, cxnList, order, "Divider", "parChTrans1D1");
			break;
			
		// A two-item layout: get(0) and get(1) need at least two items. Each item text (LeftText,
		// RightText) is followed by a node point, which also gets an extra presOf link from the
		// document point with srcOrd 1. TopArrow and BottomArrow close the list. Orders: LeftText
		// 0, LeftNode 1, RightText 2, RightNode 3, TopArrow 4, BottomArrow 5.
		case 103:
			order = 0;

			gchild = (DiagramNode)parentPres.childList.get(0);
			gchild.rootNode.presentationSet.addAttribute("presName", "LeftText");
			gchild.rootNode.presentationSet.addAttribute("presStyleLbl", "revTx");
			conn = newConnection();
			conn.type = "presParOf";
			conn.presentationId = context.uniqueId;
			conn.sourceId = parentPres.rootNode.modelId;
			conn.destinationId = gchild.rootNode.modelId;
			conn.sourceOrder = order++;
			addConnection(cxnList, conn);

			// A new connection object carries the presOf link
			gchild2 = addPresentation(presRoot, parentPres, parentPres.rootNode, ptList, cxnList, order++, "LeftNode", "bgImgPlace1");
			conn = newConnection();
			conn.type = "presOf";
			conn.presentationId = context.uniqueId;
			conn.sourceId = parentPres.rootNode.modelId;
			conn.destinationId = gchild2.modelId;
			conn.sourceOrder = 1;
			addConnection(cxnList, conn);

			gchild = (DiagramNode)parentPres.childList.get(1);
			gchild.rootNode.presentationSet.addAttribute("presName", "RightText");
			gchild.rootNode.presentationSet.addAttribute("presStyleLbl", "revTx");
			conn = newConnection();
			conn.type = "presParOf";
			conn.presentationId = context.uniqueId;
			conn.sourceId = parentPres.rootNode.modelId;
			conn.destinationId = gchild.rootNode.modelId;
			conn.sourceOrder = order++;
			addConnection(cxnList, conn);

			gchild2 = addPresentation(presRoot, parentPres, parentPres.rootNode, ptList, cxnList, order++, "RightNode", "bgImgPlace1");
			conn = newConnection();
			conn.type = "presOf";
			conn.presentationId = context.uniqueId;
			conn.sourceId = parentPres.rootNode.modelId;
			conn.destinationId = gchild2.modelId;
			conn.sourceOrder = 1;
			addConnection(cxnList, conn);

			child = addPresentation(presRoot, parentPres, parentPres.rootNode, ptList, cxnList, order++, "TopArrow", "node1");

			child = addPresentation(presRoot, parentPres, parentPres.rootNode, ptList, cxnList, order++, "BottomArrow", "node1");
			break;
			
		// Any type number without its own case links each item text straight under the document
		// point with no presName. srcOrd comes from indexOf as in case 27, with -1 mapped to the
		// list size.
		default:
			for (i=0; i<parentPres.childList.size(); i+=1) {
				child = (DiagramNode)parentPres.childList.get(i);
				conn = newConnection();
				conn.type = "presParOf";
				conn.presentationId = context.uniqueId;
				conn.sourceId = parentPres.rootNode.modelId;
				conn.destinationId = child.rootNode.modelId;
				order = parentPres.childList.indexOf(child);
				if (order == -1)
				order = parentPres.childList.size();
				conn.sourceOrder = order;
				addConnection(cxnList, conn);
			}
		}
		
		// Shuffle the connection list into a random order
		n = cxnList.elements().size();
		// Each cxn is copied first, because clearContent removes the originals from cxnList; only
		// the copies are added back.
		Element[] elementArray = new Element[n];
		for (i=0; i<n; i+=1) {
			elementArray[i] = cxnList.elements().get(i).createCopy();
		}
		cxnList.clearContent();
		// Random is unseeded, so two builds of the same tree give different connection orders. The
		// points in ptList are never shuffled.
		Random generator = new Random();
		boolean[] copied = new boolean[n];
		int count = 0;
		// Rejection sampling: key is drawn again until it hits an index not yet taken, so each
		// copy is added exactly once and the result is a permutation. For n = 3, the draws 1, 1,
		// 0, 2 add elements 1, 0, 2. The expected number of draws grows as n times the n-th
		// harmonic number.
		for (i=0; i<n; i+=1) {
			int key;
			do {
				key = generator.nextInt(n);
			} while (copied[key] == true);
			copied[key] = true;
			cxnList.add(elementArray[key]);
		}
	}
 
	/**
	 * Writes a new presentation point whose presAssocID is source's modelId and links it under
	 * presParent with the given srcOrd. styleLabel, when not null, becomes presStyleLbl. Returns
	 * the new point, so callers can hang more points under it or hand it to addAccent for shape
	 * and text.
	 */
	private DiagramNode addPresentation(DiagramNode parent, DiagramNode source, 
			DiagramNode presParent, Element ptParent, Element cxnParent, 
			int order, String presName, String styleLabel)
	{
		DiagramNode result = newPoint();
		result.type = "pres";
		result.label = source.modelId;
		Element pt = ptParent.addElement(new QName("pt", context.dgmNamespace));
		pt.addAttribute("modelId", result.modelId);
		pt.addAttribute("type", result.type);
		result.presentationSet = pt.addElement(new QName("prSet", context.dgmNamespace));
		result.presentationSet.addAttribute("presAssocID", result.label);
		result.presentationSet.addAttribute("presName", presName);
		if (styleLabel != null)
		{
			result.presentationSet.addAttribute("presStyleLbl", styleLabel);
		}
		result.shapeProperties = pt.addElement(new QName("spPr", context.dgmNamespace));
		DiagramConnection cxn = newConnection();
		cxn.type = "presParOf";
		cxn.presentationId = context.uniqueId;
		cxn.sourceId = presParent.modelId;
		cxn.destinationId = result.modelId;
		cxn.sourceOrder = order;
		addConnection(cxnParent, cxn);
		return(result);
	}

	/**
	 * The presentation point shows the index-th assist of owner (a frame or an accent of its
	 * layout): its place and text are written, so that a reader makes its node again.
	 */
	private void addAccent(DiagramNode pres, ISolidObject owner, int index){
		// A null owner, a null assist array or an index past the end leaves pres with an empty
		// spPr and no text. Otherwise pres is registered in objectsByNode, so a later lookup by
		// its modelId finds the assist; the assist must be a JalsaLioNode for the cast, and the
		// shape writer fills pres.shapeProperties.
		ISolidObject[] accents = owner == null ? null : owner.getAssistObjects();
		if(accents != null && index < accents.length){
			context.objectsByNode.put(pres.modelId, accents[index]);
			context.context.getShapeWriter().writeShape((JalsaLioNode)accents[index], pres.shapeProperties);
			context.writeTextBody(pres);
		}
	}

	/**
	 * A null parent writes nothing. Otherwise the paragraph holds only an endParaRPr carrying both
	 * lang zh-CN and altLang en-US.
	 */
	public void addEmptyText(Element parent){//添加空文本
		if(parent == null){
			return;
		}
		this.context.context.addChild(parent,"bodyPr");
		this.context.context.addChild(parent,"lstStyle");
		Element txBody_p =
		this.context.context.addChild(parent,"p");
		Element endParaRPr = this.context.context.addChild(txBody_p,"endParaRPr");
		endParaRPr.addAttribute("lang", "zh-CN");
		endParaRPr.addAttribute("altLang", "en-US");
	}
	/**
	 * Turns one DiagramConnection into a cxn element with modelId, type, srcId, destId, srcOrd,
	 * destOrd and presId, writing the two orders as decimal strings. A null cxn writes nothing.
	 */
	private void addConnection(Element parent, DiagramConnection cxn)
	{
		if (cxn != null)
		{
			Element result = parent.addElement(new QName("cxn", context.dgmNamespace));
			result.addAttribute("modelId", cxn.modelId);
			result.addAttribute("type", cxn.type);
			result.addAttribute("srcId", cxn.sourceId);
			result.addAttribute("destId", cxn.destinationId);
			result.addAttribute("srcOrd", new StringBuilder().append(cxn.sourceOrder).toString());
			result.addAttribute("destOrd", new StringBuilder().append(cxn.destinationOrder).toString());
			result.addAttribute("presId", cxn.presentationId);
		}
	}

	/**
	 * Walks childList depth first, parent before children, in the same order as
	 * addPointsAndConnections, so presentation points appear in ptList in data-tree order.
	 */
	private void buildPresOf(DiagramNode parent, Element pointTree, Element cxnTree)
	{
		if (parent.childList == null)
		{
			return;
		}
		DiagramNode copy;
		int count = parent.childList.size();
		for (int i = 0; i < count; i++)
		{
			DiagramNode source = (DiagramNode)parent.childList.get(i);
			// A node with a positive index and an owner that already has a presentation point
			// shares that point: only a presOf link is written, with destOrd set to index, and the
			// node's own rootNode is not set. The owner must be handled earlier in the walk for
			// its rootNode to exist.
			if (source.index > 0 && source.owner != null && source.owner.rootNode != null)
			{
				addPresOfConnection(source, cxnTree, source.owner.rootNode);
			}
			else
			{
				copy = newPoint();
				copy.type = "pres";
				source.rootNode = copy;
				// 0x65 is 101: in that layout, every text point is labelled with the document's
				// modelId instead of the node's.
				if (context.jalsaLioType == 0x65)
				{
					copy.label = root.modelId;
				}
				else
				{
					copy.label = source.modelId;
				}
				// 0xb is 11: for layouts 11 and 2, the text point keeps a reference to its data
				// node in template.
				if (context.jalsaLioType == 0xb || context.jalsaLioType == 2)
				{
					copy.template = source;
				}
				Element pt = pointTree.addElement(new QName("pt", context.dgmNamespace));
				pt.addAttribute("modelId", copy.modelId);
				pt.addAttribute("type", copy.type);
				copy.presentationSet = pt.addElement(new QName("prSet", context.dgmNamespace));
				copy.shapeProperties = pt.addElement(new QName("spPr", context.dgmNamespace));
				DiagramConnection cxn = newConnection();
				cxn.type = "presOf";
				cxn.presentationId = context.uniqueId;
				cxn.sourceId = source.modelId;
				cxn.destinationId = source.rootNode.modelId;
				cxn.destinationOrder = 0;
				addConnection(cxnTree, cxn);
				// For layout 2 only, a sibling transition tracked in objectsByNode also gets its
				// own presentation point and presOf link; case 2 of buildDataModel links exactly
				// these points.
				if (context.jalsaLioType == 2 && source.nextNode != null &&
					context.objectsByNode.get(source.nextNode.modelId) != null)
				{
					DiagramNode next = source.nextNode;
					copy = newPoint();
					copy.type = "pres";
					next.rootNode = copy;
					copy.label = next.modelId;
					pt = pointTree.addElement(new QName("pt", context.dgmNamespace));
					pt.addAttribute("modelId", copy.modelId);
					pt.addAttribute("type", copy.type);
					copy.presentationSet = pt.addElement(new QName("prSet", context.dgmNamespace));
					copy.shapeProperties = pt.addElement(new QName("spPr", context.dgmNamespace));
					cxn = newConnection();
					cxn.type = "presOf";
					cxn.presentationId = context.uniqueId;
					cxn.sourceId = next.modelId;
					cxn.destinationId = next.rootNode.modelId;
					cxn.destinationOrder = 0;
					addConnection(cxnTree, cxn);
				}
			}
			// The recursion runs in both branches, so the descendants of a node that shares its
			// owner's point are still handled.
			buildPresOf(source, pointTree, cxnTree);
		}
	}

	/**
	 * destOrd carries the node's index, so several data nodes shown by one presentation point are
	 * told apart by position: index 2 gives destOrd 2.
	 */
	private void addPresOfConnection(DiagramNode source, Element cxnTree, DiagramNode target)
	{
		DiagramConnection cxn = newConnection();
		cxn.type = "presOf";
		cxn.presentationId = context.uniqueId;
		cxn.sourceId = source.modelId;
		cxn.destinationId = target.modelId;
		cxn.destinationOrder = source.index;
		addConnection(cxnTree, cxn);
	}

	/**
	 * Writes each child's data pt, then its parent-child cxn, then points for its sibling
	 * transition (nextNode) and parent transition (firstChild) if present, then recurses. So in
	 * ptList a node's transition points follow it directly, and its descendants come after them.
	 */
	private void addPointsAndConnections(DiagramNode parent, Element pointTree, Element cxnTree)
	{
		if (parent.childList == null)
		{
			return;
		}
		int count = parent.childList.size();
		for (int i = 0; i < count; i++)
		{
			DiagramNode source = (DiagramNode)parent.childList.get(i);
			Element pt = pointTree.addElement(new QName("pt", context.dgmNamespace));
			pt.addAttribute("modelId", source.modelId);
			if (source.type != null)
			{
				pt.addAttribute("type", source.type);
			}
			source.presentationSet = pt.addElement(new QName("prSet", context.dgmNamespace));
			source.shapeProperties = pt.addElement(new QName("spPr", context.dgmNamespace));
			// This method sets no type and no presId on the connection, so these data links carry
			// none of the presentation attributes the other connections have.
			DiagramConnection cxn = newConnection();
			cxn.sourceId = parent.modelId;
			cxn.destinationId = source.modelId;
			// srcOrd is the child's index from indexOf, with -1 turned into 0; a child equal to an
			// earlier entry gets that earlier index.
			cxn.sourceOrder = parent.childList.indexOf(source);
			if (cxn.sourceOrder < 0)
			{
				cxn.sourceOrder = 0;
			}
			Element result = cxnTree.addElement(new QName("cxn", context.dgmNamespace));
			result.addAttribute("modelId", cxn.modelId);
			if (cxn.type != null)
			{
				result.addAttribute("type", cxn.type);
			}
			result.addAttribute("srcId", cxn.sourceId);
			result.addAttribute("destId", cxn.destinationId);
			result.addAttribute("srcOrd", new StringBuilder().append(cxn.sourceOrder).toString());
			result.addAttribute("destOrd", new StringBuilder().append(cxn.destinationOrder).toString());
			// sibTransId and parTransId point the connection at the transition points written
			// next, and those points get cxnId back to this connection, so each pair refers to the
			// other.
			if (source.nextNode != null)
			{
				result.addAttribute("sibTransId", source.nextNode.modelId);
				DiagramNode next = source.nextNode;
				pt = pointTree.addElement(new QName("pt", context.dgmNamespace));
				pt.addAttribute("modelId", next.modelId);
				if (next.type != null)
				{
					pt.addAttribute("type", next.type);
				}
				if (cxn != null)
				{
					pt.addAttribute("cxnId", cxn.modelId);
				}
				next.presentationSet = pt.addElement(new QName("prSet", context.dgmNamespace));
				next.shapeProperties = pt.addElement(new QName("spPr", context.dgmNamespace));
			}
			if (source.firstChild != null)
			{
				result.addAttribute("parTransId", source.firstChild.modelId);
				DiagramNode firstNode = source.firstChild;
				pt = pointTree.addElement(new QName("pt", context.dgmNamespace));
				pt.addAttribute("modelId", firstNode.modelId);
				if (firstNode.type != null)
				{
					pt.addAttribute("type", firstNode.type);
				}
				if (cxn != null)
				{
					pt.addAttribute("cxnId", cxn.modelId);
				}
				firstNode.presentationSet = pt.addElement(new QName("prSet", context.dgmNamespace));
				firstNode.shapeProperties = pt.addElement(new QName("spPr", context.dgmNamespace));
			}
			addPointsAndConnections(source, pointTree, cxnTree);
		}
	}

	/**
	 * Every point id is a fresh GUID from LayoutUtils wrapped in braces; type, label and the XML
	 * element fields are left for the caller to fill.
	 */
	public DiagramNode newPoint()
	{
		DiagramNode result = new DiagramNode();
		result.modelId = new StringBuilder("{").append(LayoutUtils.newGuid()).append("}").toString();
		return(result);
	}

	/**
	 * Connections get braced GUIDs in the same way; type, ids and orders are filled by the caller
	 * before addConnection writes them.
	 */
	public DiagramConnection newConnection()
	{
		DiagramConnection result = new DiagramConnection();
		result.modelId = new StringBuilder("{").append(LayoutUtils.newGuid()).append("}").toString();
		return(result);
	}

	/**
	 * Writes one hierRoot point per child of source and recurses into children that have children.
	 * Level 0 is named hierRoot1, levels 1 to 3 hierRoot2 and deeper levels hierRoot3, and
	 * presStyleCnt is always 0. srcOrd counts from 0 in each call. The children's own text points
	 * get no presName or link here.
	 */
	private void addHierRootPres(DiagramNode source, DiagramNode presParent, Element pointTree, Element cxnTree, int nodeLevel)
	{
		if (source == null || source.childList == null)
		{
			return;
		}
		int cnt = source.childList.size();
		DiagramNode last = null;
		DiagramNode lastPres = null;
		int i = 0;
		int order = 0;
		for (i = 0; i < cnt; i++)
		{
			last = (DiagramNode)source.childList.get(i);
			lastPres = newPoint();
			lastPres.type = "pres";
			lastPres.label = last.modelId;
			Element pt = pointTree.addElement(new QName("pt", context.dgmNamespace));
			pt.addAttribute("modelId", lastPres.modelId);
			pt.addAttribute("type", lastPres.type);
			lastPres.presentationSet = pt.addElement(new QName("prSet", context.dgmNamespace));
			lastPres.presentationSet.addAttribute("presAssocID", lastPres.label);
			if (nodeLevel == 0)
			{
				lastPres.presentationSet.addAttribute("presName", "hierRoot1");
				lastPres.presentationSet.addAttribute("presStyleCnt", "0");
			}
			else if (nodeLevel == 1)
			{
				lastPres.presentationSet.addAttribute("presName", "hierRoot2");
				lastPres.presentationSet.addAttribute("presStyleCnt", "0");
			}
			else if (nodeLevel == 2)
			{
				lastPres.presentationSet.addAttribute("presName", "hierRoot2");
				lastPres.presentationSet.addAttribute("presStyleCnt", "0");
			}
			else if (nodeLevel == 3)
			{
				lastPres.presentationSet.addAttribute("presName", "hierRoot2");
				lastPres.presentationSet.addAttribute("presStyleCnt", "0");
			}
			else
			{
				lastPres.presentationSet.addAttribute("presName", "hierRoot3");
				lastPres.presentationSet.addAttribute("presStyleCnt", "0");
			}
			lastPres.shapeProperties = pt.addElement(new QName("spPr", context.dgmNamespace));
			DiagramConnection cxn = newConnection();
			cxn.type = "presParOf";
			cxn.presentationId = context.uniqueId;
			// The parent is source.rootNode rather than the hierRoot point of the level above, so
			// a nested child's hierRoot hangs from its parent item's text point; at the top, that
			// is the document point.
			cxn.sourceId = source.rootNode.modelId;
			cxn.destinationId = lastPres.modelId;
			cxn.sourceOrder = order++;
			addConnection(cxnTree, cxn);
			// nodeLevel rises only on descent, so siblings share one level. The saved copy
			// restores it after the recursive call.
			if (last.childList != null && last.childList.size() > 0)
			{
				int saveLevel = nodeLevel;
				nodeLevel = nodeLevel + 1;
				addHierRootPres(last, lastPres, pointTree, cxnTree, nodeLevel);
				nodeLevel = saveLevel;
			}
		}
	}

	/**
	 * The texts of source's items are tx1, tx2 and so on by level. An item's line (its one
	 * presentation point, down to level 3) is thickLine before the text at level 1, else
	 * thinLine2b or thinLine3 after it. Returns the next order under presRoot.
	 */
	private int addLinedPres(DiagramNode source, DiagramNode presRoot, Element pointTree, Element cxnTree, int level, int order)
	{
		// The loop tests childList for null on every pass, so a leaf returns order unchanged.
		for (int i = 0; source.childList != null && i < source.childList.size(); i++)
		{
			DiagramNode item = (DiagramNode)source.childList.get(i);
			// line is set only for exactly one children entry and only at levels 1 to 3; deeper
			// items, and items with any other count, write just their text.
			DiagramNode line = item.children != null && item.children.length == 1 && level <= 3 ? item.children[0] : null;
			if (line != null)
			{
				Element pt = pointTree.addElement(new QName("pt", context.dgmNamespace));
				pt.addAttribute("modelId", line.modelId);
				pt.addAttribute("type", line.type);
				line.presentationSet = pt.addElement(new QName("prSet", context.dgmNamespace));
				line.presentationSet.addAttribute("presName", level == 1 ? "thickLine" : level == 2 ? "thinLine2b" : "thinLine3");
				line.shapeProperties = pt.addElement(new QName("spPr", context.dgmNamespace));
			}
			item.rootNode.presentationSet.addAttribute("presName", "tx" + level);
			// Level 1 links the line before the text, and deeper levels link the text before the
			// line; null entries are skipped without using an order. Trace: item A (with line)
			// with child B (with line), then item C: thickLine 0, tx1 A 1, tx2 B 2, thinLine2b 3,
			// then C from 4.
			for (DiagramNode pres : level == 1 ? new DiagramNode[]{line, item.rootNode} : new DiagramNode[]{item.rootNode, line})
			{
				if (pres != null)
				{
					DiagramConnection cxn = newConnection();
					cxn.type = "presParOf";
					cxn.presentationId = context.uniqueId;
					cxn.sourceId = presRoot.modelId;
					cxn.destinationId = pres.modelId;
					cxn.sourceOrder = order++;
					addConnection(cxnTree, cxn);
				}
			}
			// Descendants are written right after their parent, so order becomes a pre-order
			// numbering of every point under the document point.
			order = addLinedPres(item, presRoot, pointTree, cxnTree, level + 1, order);
		}
		return order;
	}

	/**
	 * Per child of source: a vert wrapper at srcOrd i, holding the child's text at 0 and a horz
	 * container at 1. Names go by level from One to Four, with level 3 and deeper all Four.
	 * Grandchildren recurse with that horz container as presParent, so each level nests inside the
	 * previous horz point.
	 */
	private void addVertHierPres(DiagramNode source, Element pointTree, Element cxnTree, int nodeLevel, DiagramNode presParent)
	{
		if (source == null || source.childList == null)
		{
			return;
		}
		int cnt = source.childList.size();
		DiagramNode last = null;
		DiagramNode lastPres = null;
		int i = 0;
		int order = 0;
		for (i = 0; i < cnt; i++)
		{
			last = (DiagramNode)source.childList.get(i);
			lastPres = newPoint();
			lastPres.type = "pres";
			lastPres.label = last.modelId;
			Element pt = pointTree.addElement(new QName("pt", context.dgmNamespace));
			pt.addAttribute("modelId", lastPres.modelId);
			pt.addAttribute("type", lastPres.type);
			lastPres.presentationSet = pt.addElement(new QName("prSet", context.dgmNamespace));
			lastPres.presentationSet.addAttribute("presAssocID", lastPres.label);
			if (nodeLevel == 0)
			{
				lastPres.presentationSet.addAttribute("presName", "vertOne");
			}
			else if (nodeLevel == 1)
			{
				lastPres.presentationSet.addAttribute("presName", "vertTwo");
			}
			else if (nodeLevel == 2)
			{
				lastPres.presentationSet.addAttribute("presName", "vertThree");
			}
			else
			{
				lastPres.presentationSet.addAttribute("presName", "vertFour");
			}
			lastPres.shapeProperties = pt.addElement(new QName("spPr", context.dgmNamespace));
			DiagramConnection cxn = newConnection();
			cxn.type = "presParOf";
			cxn.presentationId = context.uniqueId;
			if (nodeLevel == 0)
			{
				// At level 0, the wrapper hangs from source.rootNode, which for the top call is
				// the document's presentation point; below level 0, presParent must be supplied.
				cxn.sourceId = source.rootNode.modelId;
			}
			else
			{
				cxn.sourceId = presParent.modelId;
			}
			cxn.destinationId = lastPres.modelId;
			cxn.sourceOrder = order++;
			addConnection(cxnTree, cxn);
			if (nodeLevel == 0)
			{
				last.rootNode.presentationSet.addAttribute("presName", "txOne");
			}
			else if (nodeLevel == 1)
			{
				last.rootNode.presentationSet.addAttribute("presName", "txTwo");
			}
			else if (nodeLevel == 2)
			{
				last.rootNode.presentationSet.addAttribute("presName", "txThree");
			}
			else
			{
				last.rootNode.presentationSet.addAttribute("presName", "txFour");
			}
			cxn = newConnection();
			cxn.type = "presParOf";
			cxn.presentationId = context.uniqueId;
			cxn.sourceId = lastPres.modelId;
			cxn.destinationId = last.rootNode.modelId;
			cxn.sourceOrder = 0;
			addConnection(cxnTree, cxn);
			DiagramNode horzPres = newPoint();
			horzPres.type = "pres";
			horzPres.label = last.modelId;
			pt = pointTree.addElement(new QName("pt", context.dgmNamespace));
			pt.addAttribute("modelId", horzPres.modelId);
			pt.addAttribute("type", horzPres.type);
			horzPres.presentationSet = pt.addElement(new QName("prSet", context.dgmNamespace));
			horzPres.presentationSet.addAttribute("presAssocID", horzPres.label);
			if (nodeLevel == 0)
			{
				horzPres.presentationSet.addAttribute("presName", "horzOne");
			}
			else if (nodeLevel == 1)
			{
				horzPres.presentationSet.addAttribute("presName", "horzTwo");
			}
			else if (nodeLevel == 2)
			{
				horzPres.presentationSet.addAttribute("presName", "horzThree");
			}
			else
			{
				horzPres.presentationSet.addAttribute("presName", "horzFour");
			}
			horzPres.shapeProperties = pt.addElement(new QName("spPr", context.dgmNamespace));
			cxn = newConnection();
			cxn.type = "presParOf";
			cxn.presentationId = context.uniqueId;
			cxn.sourceId = lastPres.modelId;
			cxn.destinationId = horzPres.modelId;
			cxn.sourceOrder = 1;
			addConnection(cxnTree, cxn);
			// nodeLevel is a parameter, so restoring it only affects the later siblings in this
			// loop, which keep the caller's level.
			if (last.childList != null && last.childList.size() > 0)
			{
				int saveLevel = nodeLevel;
				nodeLevel = nodeLevel + 1;
				addVertHierPres(last, pointTree, cxnTree, nodeLevel, horzPres);
				nodeLevel = saveLevel;
			}
		}
	}

	/**
	 * Drops both references. buildDataModel reads context on its first line, so it can't run after
	 * reset.
	 */
	public void reset()
	{
		context = null;
		root = null;
	}

	/** The text body of a point with no text: body and list style, one empty paragraph. */
	private void addTextBody(Element t) {
		// Compared with addEmptyText, the end-paragraph run here carries only lang, with no
		// altLang.
		context.context.ensureChild(t, "bodyPr");
		context.context.ensureChild(t, "lstStyle");
		context.context.addChild(context.context.addChild(t, "p"), "endParaRPr").addAttribute("lang", "zh-CN");
	}
}
