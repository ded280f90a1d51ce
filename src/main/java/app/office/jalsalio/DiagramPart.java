package app.office.jalsalio;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import org.dom4j.Element;

/**
 * A part read from a package: its name, its root element and its relationships (id to target
 * part name). For a theme part it also gives the fill, line and effect styles of its format
 * scheme, which style references of shapes point into by index.
 */
public class DiagramPart {
    private final String name;
    private Element root;
    private Map<String, String> targets = new HashMap<>();

    public DiagramPart(String name, Element root, Map<String, String> targets) {
        this.name = name;
        this.root = root;
        if (targets != null) {
            this.targets = targets;
        }
    }

    public String getName() {
        return name;
    }

    public Element getRoot() {
        return root;
    }

    /** @return the part name the relationship points at, or null. */
    public String getTarget(String relId) {
        return targets.get(relId);
    }

    private Vector styles(String list) {
        if (root == null) {
            return null;
        }
        Element elements = root.element("themeElements");
        Element scheme = elements == null ? null : elements.element("fmtScheme");
        Element lst = scheme == null ? null : scheme.element(list);
        return lst == null ? null : new Vector((List) lst.elements());
    }

    public Vector getFillStyles() {
        return styles("fillStyleLst");
    }

    public Vector getLineStyles() {
        return styles("lnStyleLst");
    }

    public Vector getEffectStyles() {
        return styles("effectStyleLst");
    }

    public void dispose() {
        root = null;
        targets.clear();
    }
}
