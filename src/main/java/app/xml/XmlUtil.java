package app.xml;

import java.util.List;

import org.dom4j.Element;
import org.dom4j.Node;

/** Lookups in XML parts by local name, whatever the namespace prefix. */
public final class XmlUtil {

    private XmlUtil() {
    }

    /** @return the first child element of parent with the local name, or null. */
    public static Node findChild(Element parent, String name) {
        if (parent == null) {
            return null;
        }
        for (Element child : parent.elements()) {
            if (name.equals(child.getName())) {
                return child;
            }
        }
        return null;
    }

    /** @return the first element below parent (depth first) with the local name, or null. */
    public static Node findNode(Element parent, String name) {
        if (parent == null) {
            return null;
        }
        for (Element child : parent.elements()) {
            if (name.equals(child.getName())) {
                return child;
            }
            Node found = findNode(child, name);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
