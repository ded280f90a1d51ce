/*
 * Turns a forEach layout element into a layout node. It reads the iteration attributes, including
 * ref, then walks the child elements in document order: algorithm, constraint, presOf and rule
 * lists go to the inherited parse helpers, a shape element is stored, and choose, layoutNode and
 * nested forEach elements become child nodes built recursively with this node as their parent.
 */
package app.jalsalio.model;

import java.util.List;

import org.dom4j.Element;

public class ForEachLayoutNode extends LayoutNode {

	public String axis;
	public String count;
	public String hideLastTrans;
	public String pointType;
	public String reference;
	public String startIndex;
	public String step;
	
	public ForEachLayoutNode(Element rootElement, LayoutNode parentNode) {
		super(rootElement, parentNode);
	}
	
	@Override
	protected void parse(Element node, LayoutNode parentNode)
	{
		if(node == null)
			return;
		this.parent = parentNode;
		this.name = node.attributeValue("name");
		// Every node of this class gets kind 5, whatever the element's actual name.
		this.nodeKind = 5; // numeric value of "forEach"
		this.axis = node.attributeValue("axis");
		this.count = node.attributeValue("cnt");
		this.hideLastTrans = node.attributeValue("hideLastTrans");
		this.pointType = node.attributeValue("ptType");
		this.reference = node.attributeValue("ref");
		this.startIndex = node.attributeValue("st");
		this.step = node.attributeValue("step");
		// With no child elements, only the attributes read above are kept.
		List elements = node.elements();
		if(elements == null || elements.size() == 0)
			return;
		int n = elements.size();
		Element element;
		String name;
		for(int i = 0; i < n; i++)
		{
			element = (Element)elements.get(i);
			name = element.getName();
			if("alg".equals(name))
				this.parseAlgorithm(element);
			else if("constrLst".equals(name))
				this.parseConstraints(element);
			else if("extLst".equals(name))
			{
			//dgm:extLst; do not parse
			}
			else if("presOf".equals(name))
				this.parsePresOf(element);
			else if("ruleLst".equals(name))
				this.parseRules(element);
			else if("shape".equals(name))
			{
				this.shape = element;
				// Unlike the conditional node, finding a shape here flags only this node and does
				// not propagate to ancestors.
				this.hasShape = true;
			}
			else if("choose".equals(name) || "layoutNode".equals(name))
			{
				this.children.add(new LayoutNode(element, this)); // add <choose> or <layoutNode> element
			}
			else if("forEach".equals(name))
			{
				this.children.add(new ForEachLayoutNode(element, this)); // add nested <forEach> element
			}			
		}
	}
	
    @Override
    public void release()
    {
    	// Superclass state is released first, then the iteration strings, including the ref value,
    	// are dropped.
    	super.release();
    	this.axis = null;
    	this.count = null;
    	this.hideLastTrans = null;
    	this.pointType = null;
    	this.startIndex = null;
    	this.step = null;
    	this.reference = null;
	    
    }
	
}
