/*
 * Turns an <if> or <else> layout element into a layout node. For <if> it first copies the
 * condition attributes into the string fields. It then walks the child elements in document order:
 * algorithm, constraint, presOf and rule lists go to the inherited parse helpers, a shape element
 * is stored, and choose, layoutNode and forEach children become nested nodes built recursively
 * with this node as their parent. When a shape is found, enclosing conditional-range ancestors are
 * flagged as having one.
 */
package app.jalsalio.model;

import java.util.List;

import org.dom4j.Element;

public class ConditionalLayoutNode extends LayoutNode{
	
	public String argument;
	public String axis;
	public String count;
	public String function;
	public String hideLastTrans;
	public String operator;
	public String pointType;
	public String startIndex;
	public String step;
	public String value;

	public ConditionalLayoutNode(Element rootElement, LayoutNode parentNode) {
		super(rootElement, parentNode);
	}
	
	@Override
	protected void parse(Element node, LayoutNode parentNode)
	{
		if(node == null)
			return;
		// The parent must be set before the child loop, because markAncestorsShape starts climbing
		// from it.
		this.parent = parentNode;
		this.name = node.attributeValue("name");
	    String name = node.getName();
	    if("if".equals(name))
	    {
	    	// Any element name other than if or else leaves nodeKind and the condition fields
	    	// untouched.
	    	this.nodeKind = 3; // numeric value of <if>;
	    	this.argument = node.attributeValue("arg");
	    	this.axis = node.attributeValue("axis");
	    	this.count = node.attributeValue("cnt");
	    	this.function = node.attributeValue("func");
	    	this.hideLastTrans = node.attributeValue("hideLastTrans");
	    	this.operator = node.attributeValue("op");
	    	this.pointType = node.attributeValue("ptType");
	    	this.startIndex = node.attributeValue("st");
	    	this.step = node.attributeValue("step");
	    	this.value = node.attributeValue("val");
	    }
	    else if("else".equals(name))
	    {
    	    this.nodeKind = 4; // numeric value of <else>;
	    }
	    // With no child elements, only the attributes read above are kept.
	    List elements = node.elements();
	    if(elements == null || elements.size() == 0)
	    	return;
	    int n = elements.size();
	    Element element;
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
	    	  //skip extLst element
	    	}
	    	else if("presOf".equals(name))
	    		this.parsePresOf(element);
	    	else if("ruleLst".equals(name))
	    		this.parseRules(element);
	    	else if("shape".equals(name))
	    	{
	    		this.shape = element;
	    		this.hasShape = true;
	    		// Flags start at the parent, not at this node, which has just been flagged
	    		// directly.
	    		markAncestorsShape(this.parent);
	    	}
	    	else if("choose".equals(name) || "layoutNode".equals(name))
	    		this.children.add(new LayoutNode(element, this));
	    	else if("forEach".equals(name))
	    		this.children.add(new ForEachLayoutNode(element, this));
	    }
	    
	}
	
	// flags enclosing nodes of kinds 2 to 4 as having a shape
	private void markAncestorsShape(LayoutNode pNode)
	{
		if(pNode == null)
		return;
		// Climbing stops at the first ancestor outside kinds 2 to 4. For example, with a parent of
		// kind 3 and a grandparent of kind 5, only the parent is flagged and nothing above the
		// grandparent is visited.
		if((pNode).nodeKind >=2 && (pNode).nodeKind<=4 )
		{
			pNode.hasShape = true;
			markAncestorsShape(pNode.parent);
		}
	}
	
    @Override
    public void release()
    {
    	// Superclass state is released first, then the condition strings are dropped.
    	super.release();
    	this.argument = null;
    	this.axis = null;
    	this.count = null;
    	this.function = null;
    	this.hideLastTrans = null;
    	this.operator = null;
    	this.pointType = null;
    	this.startIndex = null;
    	this.step = null;
    	this.value = null;
    }
	
}
