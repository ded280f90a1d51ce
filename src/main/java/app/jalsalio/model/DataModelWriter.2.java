package app.jalsalio.model;

import org.dom4jyz.Element;
import org.dom4jyz.QName;

public class DataModelWriter {
	private JalsaLioExporter context;
	public DiagramNode root; 
	private DiagramNode addPresentation(DiagramNode parent, DiagramNode source, 
			DiagramNode presParent, Element ptParent, Element cxnParent, 
			int order, String presName, String styleLabel)
	{
		DiagramNode result = newPoint();
		result.type = "pres";
		// The presentation point is labelled with its source's id, which also becomes presAssocID.
		result.label = source.modelId;
		Element pt = ptParent.addElement(new QName("pt", context.dgmPrx));
		pt.addAttribute("modelId", result.modelId);
		pt.addAttribute("type", result.type);
		result.presentationSet = pt.addElement(new QName("prSet", context.dgmPrx));
		result.presentationSet.addAttribute("presAssocID", result.label);
		result.presentationSet.addAttribute("presName", presName);
		// presStyleLbl is omitted entirely when no label is given.
		if (styleLabel != null)
		{
			result.presentationSet.addAttribute("presStyleLbl", styleLabel);
		}
		result.shapeProperties = pt.addElement(new QName("spPr", context.dgmPrx));
		DiagramConnection cxn = newConnection();
		cxn.type = "presParOf";
		cxn.presentationId = context.uniqueId;
		cxn.sourceId = presParent.modelId;
		cxn.destinationId = result.modelId;
		cxn.sourceOrder = order;
		addConnection(cxnParent, cxn);
		return(result);
	}
	public void addEmptyText(Element parent){//添加空文本
		// A null parent is ignored, so callers need not check.
		if(parent == null){
			return;
		}
		// Elements are added in order: bodyPr, lstStyle, then a paragraph holding only
		// end-of-paragraph run properties.
		this.context.context.addChild(parent,"bodyPr");
		this.context.context.addChild(parent,"lstStyle");
		Element txBody_p =
		this.context.context.addChild(parent,"p");
		Element endParaRPr = this.context.context.addChild(txBody_p,"endParaRPr");
		endParaRPr.addAttribute("lang", "zh-CN");
		endParaRPr.addAttribute("altLang", "en-US");
	}

	private void addConnection(Element parent, DiagramConnection cxn)
	{
		// A null connection writes nothing.
		if (cxn != null)
		{
			Element result = parent.addElement(new QName("cxn", context.dgmPrx));
			result.addAttribute("modelId", cxn.modelId);
			result.addAttribute("type", cxn.type);
			result.addAttribute("srcId", cxn.sourceId);
			result.addAttribute("destId", cxn.destinationId);
			// Orders are written as plain decimal text, so 3 becomes "3". destOrd is written even
			// when it was never set and is still 0.
			result.addAttribute("srcOrd", new StringBuilder().append(cxn.sourceOrder).toString());
			result.addAttribute("destOrd", new StringBuilder().append(cxn.destinationOrder).toString());
			result.addAttribute("presId", cxn.presentationId);
		}
	}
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
			// A child with a positive index reuses the presentation point already built for its
			// owner instead of getting its own, and its presOf link takes that index as destOrd.
			// This requires the owner to come earlier in the walk so that owner.rootNode is
			// already set.
			if (source.index > 0 && source.owner != null && source.owner.rootNode != null)
			{
				addPresOfConnection(source, cxnTree, source.owner.rootNode);
			}
			else
			{
				copy = newPoint();
				copy.type = "pres";
				// Storing the new point in source.rootNode is what the hierarchy builders later
				// read. This pass must therefore run before addHierRootPres and addVertHierPres,
				// or they fail on a null rootNode.
				source.rootNode = copy;
				// For type 0x65 every presentation point is labelled with the root's id rather
				// than with its own source's id.
				if (context.jalsaLioType == 0x65)
				{
					copy.label = root.modelId;
				}
				else
				{
					copy.label = source.modelId;
				}
				if (context.jalsaLioType == 0xb || context.jalsaLioType == 2)
				{
					copy.template = source;
				}
				Element pt = pointTree.addElement(new QName("pt", context.dgmPrx));
				pt.addAttribute("modelId", copy.modelId);
				pt.addAttribute("type", copy.type);
				copy.presentationSet = pt.addElement(new QName("prSet", context.dgmPrx));
				copy.shapeProperties = pt.addElement(new QName("spPr", context.dgmPrx));
				DiagramConnection cxn = newConnection();
				cxn.type = "presOf";
				cxn.presentationId = context.uniqueId;
				cxn.sourceId = source.modelId;
				cxn.destinationId = source.rootNode.modelId;
				cxn.destinationOrder = 0;
				addConnection(cxnTree, cxn);
				// For type 2, the sibling transition node also gets its own presentation point,
				// but only when objectsByNode holds an entry for its id.
				if (context.jalsaLioType == 2 && source.nextNode != null &&
					context.objectsByNode.get(source.nextNode.modelId) != null)
				{
					DiagramNode next = source.nextNode;
					copy = newPoint();
					copy.type = "pres";
					next.rootNode = copy;
					copy.label = next.modelId;
					pt = pointTree.addElement(new QName("pt", context.dgmPrx));
					pt.addAttribute("modelId", copy.modelId);
					pt.addAttribute("type", copy.type);
					copy.presentationSet = pt.addElement(new QName("prSet", context.dgmPrx));
					copy.shapeProperties = pt.addElement(new QName("spPr", context.dgmPrx));
					cxn = newConnection();
					cxn.type = "presOf";
					cxn.presentationId = context.uniqueId;
					cxn.sourceId = next.modelId;
					cxn.destinationId = next.rootNode.modelId;
					cxn.destinationOrder = 0;
					addConnection(cxnTree, cxn);
				}
			}
			buildPresOf(source, pointTree, cxnTree);
		}
	}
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
			Element pt = pointTree.addElement(new QName("pt", context.dgmPrx));
			pt.addAttribute("modelId", source.modelId);
			if (source.type != null)
			{
				pt.addAttribute("type", source.type);
			}
			source.presentationSet = pt.addElement(new QName("prSet", context.dgmPrx));
			source.shapeProperties = pt.addElement(new QName("spPr", context.dgmPrx));
			DiagramConnection cxn = newConnection();
			cxn.sourceId = parent.modelId;
			cxn.destinationId = source.modelId;
			// indexOf returns the first match, so a node listed twice gets the order of its first
			// occurrence. A miss (-1) is clamped to 0.
			cxn.sourceOrder = parent.childList.indexOf(source);
			if (cxn.sourceOrder < 0)
			{
				cxn.sourceOrder = 0;
			}
			Element result = cxnTree.addElement(new QName("cxn", context.dgmPrx));
			result.addAttribute("modelId", cxn.modelId);
			// type is never set on this connection, so no type attribute is written.
			if (cxn.type != null)
			{
				result.addAttribute("type", cxn.type);
			}
			result.addAttribute("srcId", cxn.sourceId);
			result.addAttribute("destId", cxn.destinationId);
			result.addAttribute("srcOrd", new StringBuilder().append(cxn.sourceOrder).toString());
			result.addAttribute("destOrd", new StringBuilder().append(cxn.destinationOrder).toString());
			// The sibling and parent transition points are written right after the connection, and
			// their cxnId points back to it.
			if (source.nextNode != null)
			{
				result.addAttribute("sibTransId", source.nextNode.modelId);
				DiagramNode next = source.nextNode;
				pt = pointTree.addElement(new QName("pt", context.dgmPrx));
				pt.addAttribute("modelId", next.modelId);
				if (next.type != null)
				{
					pt.addAttribute("type", next.type);
				}
				if (cxn != null)
				{
					pt.addAttribute("cxnId", cxn.modelId);
				}
				next.presentationSet = pt.addElement(new QName("prSet", context.dgmPrx));
				next.shapeProperties = pt.addElement(new QName("spPr", context.dgmPrx));
			}
			if (source.firstChild != null)
			{
				result.addAttribute("parTransId", source.firstChild.modelId);
				DiagramNode firstNode = source.firstChild;
				pt = pointTree.addElement(new QName("pt", context.dgmPrx));
				pt.addAttribute("modelId", firstNode.modelId);
				if (firstNode.type != null)
				{
					pt.addAttribute("type", firstNode.type);
				}
				if (cxn != null)
				{
					pt.addAttribute("cxnId", cxn.modelId);
				}
				firstNode.presentationSet = pt.addElement(new QName("prSet", context.dgmPrx));
				firstNode.shapeProperties = pt.addElement(new QName("spPr", context.dgmPrx));
			}
			addPointsAndConnections(source, pointTree, cxnTree);
		}
	}
	/**
	 * The id is a fresh GUID wrapped in braces, in the form "{guid}".
	 */
	public DiagramNode newPoint()
	{
		DiagramNode result = new DiagramNode();
		result.modelId = new StringBuilder("{").append(LayoutUtils.newGuid()).append("}").toString();
		return(result);
	}
	public DiagramConnection newConnection()
	{
		DiagramConnection result = new DiagramConnection();
		result.modelId = new StringBuilder("{").append(LayoutUtils.newGuid()).append("}").toString();
		return(result);
	}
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
		int n = 0;
		for (i = 0; i < cnt; i++)
		{
			last = (DiagramNode)source.childList.get(i);
			lastPres = newPoint();
			lastPres.type = "pres";
			lastPres.label = last.modelId;
			Element pt = pointTree.addElement(new QName("pt", context.dgmPrx));
			pt.addAttribute("modelId", lastPres.modelId);
			pt.addAttribute("type", lastPres.type);
			lastPres.presentationSet = pt.addElement(new QName("prSet", context.dgmPrx));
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
			lastPres.shapeProperties = pt.addElement(new QName("spPr", context.dgmPrx));
			DiagramConnection cxn = newConnection();
			cxn.type = "presParOf";
			cxn.presentationId = context.uniqueId;
			// source.rootNode must already be set. For the top call that is the node passed in;
			// below it, the child handled by the previous level.
			cxn.sourceId = source.rootNode.modelId;
			cxn.destinationId = lastPres.modelId;
			cxn.sourceOrder = n++;
			addConnection(cxnTree, cxn);
			// nodeLevel rises after every child, not only on descent, so each later sibling sees a
			// higher level. The saved copy only undoes changes made by the recursive call.
			nodeLevel = nodeLevel + 1;
			if (last.childList != null && last.childList.size() > 0)
			{
				int saveLevel = nodeLevel;
				addHierRootPres(last, lastPres, pointTree, cxnTree, nodeLevel);
				nodeLevel = saveLevel;
			}
		}
	}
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
		int n = 0;
		for (i = 0; i < cnt; i++)
		{
			last = (DiagramNode)source.childList.get(i);
			lastPres = newPoint();
			lastPres.type = "pres";
			lastPres.label = last.modelId;
			Element pt = pointTree.addElement(new QName("pt", context.dgmPrx));
			pt.addAttribute("modelId", lastPres.modelId);
			pt.addAttribute("type", lastPres.type);
			lastPres.presentationSet = pt.addElement(new QName("prSet", context.dgmPrx));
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
			lastPres.shapeProperties = pt.addElement(new QName("spPr", context.dgmPrx));
			DiagramConnection cxn = newConnection();
			cxn.type = "presParOf";
			cxn.presentationId = context.uniqueId;
			if (nodeLevel == 0)
			{
				cxn.sourceId = source.rootNode.modelId;
			}
			else
			{
				cxn.sourceId = presParent.modelId;
			}
			cxn.destinationId = lastPres.modelId;
			cxn.sourceOrder = n++;
			addConnection(cxnTree, cxn);
			if (nodeLevel == 0)
			{
				// This needs last.rootNode from buildPresOf. It gives the existing text point a
				// level-specific name.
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
			// lastPres becomes the parent of two points: the text point at srcOrd 0 and the
			// horizontal container at srcOrd 1.
			cxn.sourceId = lastPres.modelId;
			cxn.destinationId = last.rootNode.modelId;
			cxn.sourceOrder = 0;
			addConnection(cxnTree, cxn);
			DiagramNode horzPres = newPoint();
			horzPres.type = "pres";
			horzPres.label = last.modelId;
			pt = pointTree.addElement(new QName("pt", context.dgmPrx));
			pt.addAttribute("modelId", horzPres.modelId);
			pt.addAttribute("type", horzPres.type);
			horzPres.presentationSet = pt.addElement(new QName("prSet", context.dgmPrx));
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
			horzPres.shapeProperties = pt.addElement(new QName("spPr", context.dgmPrx));
			cxn = newConnection();
			cxn.type = "presParOf";
			cxn.presentationId = context.uniqueId;
			cxn.sourceId = lastPres.modelId;
			cxn.destinationId = horzPres.modelId;
			cxn.sourceOrder = 1;
			addConnection(cxnTree, cxn);
			if (last.childList != null && last.childList.size() > 0)
			{
				int saveLevel = nodeLevel;
				nodeLevel = nodeLevel + 1;
				// Grandchildren hang under horzPres, which is why presParent is used as the source
				// for every level above 0.
				addVertHierPres(last, pointTree, cxnTree, nodeLevel, horzPres);
				nodeLevel = saveLevel;
			}
		}
	}
	public void reset()
	{
		// After reset, context must be assigned again before any writer method runs, since they
		// all dereference it.
		context = null;
		root = null;
	}

}
