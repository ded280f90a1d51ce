/*
 * Static helpers that build dom4j elements in the UOF namespaces. They create a child under a
 * parent or as a detached element, tag it with locID and attrList attributes, add text, or find a
 * child by locID. The attribute and text helpers skip null or empty values, so callers can pass
 * optional data straight through. namespaceFor picks a namespace from the first letter of a
 * prefix, and locID and attrList attributes always land in the core namespace.
 */
package emo.fc.uof;

import java.util.Iterator;

import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.dom4jyz.Namespace;
import org.dom4j.QName;

public class ElementUtils {

    /**
     * The private constructor means the class is never instantiated and is used only through its
     * static helpers.
     */
    private ElementUtils() {
    }

    /**
     * Return the Element with the specified locID value if found
     */
    protected static Element findChildByLocId(Element parent,
        String locID) {
        // Scans only the direct children, in document order, and returns the first match. locID
        // must be non-null because equals is called on it, and a child without the attribute never
        // matches.
        for (Iterator it = parent.elementIterator(); it.hasNext();) {
            Element child = (Element) it.next();
            if (locID.equals(child.attributeValue("locID"))) {
                return child;
            }
        }
        return null;
    }

    /**
     * Helper to create the new child element with the given name that should
     * have locID and attrList attributes
     */
    protected static Element createChildWithAttrList(
        Element parent,
        String tagName,
        String locID,
        String attrList) {
        Element child = createChildElement(parent, tagName, locID);
        setAttributeIfPresent(
            child,
            "uof:",
            "attrList",
            attrList);
        return child;
    }

    /**
     * Helper to create the new child element with the given name and locID
     * attribute
     */
    protected static Element createChildElement(
        Element parent,
        String tagName,
        String locID) {
        Element e = null;
        // The tag's namespace is chosen by passing locID as the prefix, so its first letter
        // decides it. For example, a locID starting with 't' gives NS_SS, and a null or empty
        // locID gives NS_CORE.
        Namespace ns = namespaceFor(locID, tagName);
        // Without a parent, the element is created on its own and is not attached to any tree.
        if (parent != null) {
            e = parent.addElement(new QName(tagName, ns));
        } else {
            e = DocumentHelper.createElement(new QName(tagName, ns));
        }
        // Passing "uof:" as the prefix makes namespaceFor return NS_CORE for the locID attribute.
        setAttributeIfPresent(
            e,
            "uof:",
            "locID",
            locID);
        return e;
    }

    /**
     * Helper to set an attribute on the specified parent when its value is not
     * null or empty
     */
    protected static void setAttributeIfPresent(
        Element parent,
        String prefix,
        String attributeName,
        String attributeValue) {
        // A null or empty value adds nothing and leaves the element unchanged.
        if (attributeValue != null && attributeValue.length() > 0) {
            Namespace ns = namespaceFor(prefix, attributeName);
            parent.addAttribute(
                new QName(attributeName, ns),
                attributeValue);
        }
    }

    protected static void addTextIfPresent(
        Element parent,
        String text) {
        if ( text != null && text.length() > 0 ) {
            parent.addText(text);        
        }
    }

    protected static void replaceTextOrRemove(
        Element parent, Element child, String text) {
        // Non-empty text goes into child. Otherwise child is removed from parent, so a placeholder
        // element disappears rather than staying empty.
        if ( text != null && text.length() > 0 ) {
            child.addText(text);      
        } else {
            parent.remove(child);
        }
    }
    
    
    protected static void setBooleanAttribute(Element parent, String elementName,
            String locId, String attrList, boolean attrValue) {
        // Creates the child with locId and attrList attributes. It then adds to that child an
        // attribute named by attrList, holding "true" or "false", in the namespace picked from
        // locId's first letter.
        setAttributeIfPresent(createChildWithAttrList(parent, elementName,
                locId, attrList), locId, attrList, Boolean
                .toString(attrValue));
    }

    /**
     * Helper to return the namespace to use for the given prefix and attribute
     */
    private static Namespace namespaceFor(String prefix, String attr) {
        // A null or empty prefix falls back to NS_CORE.
        if (prefix == null || prefix.length() == 0) {
            return UofSheet.NS_CORE;
        } else {
            char start = prefix.charAt(0);
            // The tests run in order, so 'u' and the locID and attrList names win first. "ss" is
            // checked before the general 's' case: prefix "ss:" gives NS_CORE, while "sys" gives
            // NS_SYS. Any other first letter gives NS_CORE.
            if (start == 'u' || "locID".equals(attr)
                || "attrList".equals(attr)) {
                return UofSheet.NS_CORE;
            } else if (start == 't') {
                return UofSheet.NS_SS;
            } else if (start == 'p') {
                return UofSheet.NS_WP;
            } else if (prefix.startsWith("ss")) {
                return UofSheet.NS_CORE;
            } else if (start == 's') {
                return UofSheet.NS_SYS;
            } else if (start == 'g') {
                return UofSheet.NS_PG;
            }else{
            	return UofSheet.NS_CORE;
            }
        }
    }
}
