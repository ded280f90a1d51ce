package app.office.ooxml;

import app.office.jalsalio.DiagramPart;

import java.io.File;
import java.io.StringReader;
import java.net.URI;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.xml.sax.InputSource;

/**
 * Reads the parts of a package unpacked in a folder: a part name such as /word/diagrams/data1.xml
 * is the file below the folder; its relationships are in the _rels folder beside it. Parts read
 * are kept, so a part is parsed once.
 */
public class DocumentReader {
    private final File root;
    private final Map<String, DiagramPart> parts = new HashMap<>();
    private Object layout;

    public DocumentReader(File root) {
        this.root = root;
    }

    /** What the shapes read are laid out on (the page or sheet the reader reads for), or null. */
    public Object getLayout() {
        return layout;
    }

    public void setLayout(Object layout) {
        this.layout = layout;
    }

    private File fileOf(String partName) {
        return new File(root, partName.startsWith("/") ? partName.substring(1) : partName);
    }

    private static Element parse(File file) {
        if (!file.isFile() || file.length() == 0) {
            return null;
        }
        try {
            SAXReader reader = new SAXReader();
            reader.setEntityResolver((publicId, systemId) -> new InputSource(new StringReader("")));
            Document doc = reader.read(file);
            return doc.getRootElement();
        } catch (DocumentException e) {
            return null;
        }
    }

    /** @return the root element of a part, or null when there is no such part or it is empty. */
    public Element readElement(String partName) {
        DiagramPart part = getPart(partName);
        return part == null ? null : part.getRoot();
    }

    /** @return a part with its relationships, or null when there is no such part. */
    public DiagramPart getPart(String partName) {
        if (partName == null) {
            return null;
        }
        DiagramPart part = parts.get(partName);
        if (part == null) {
            File file = fileOf(partName);
            if (!file.exists()) {
                return null;
            }
            part = new DiagramPart(partName, parse(file), readRelationships(partName, file));
            parts.put(partName, part);
        }
        return part;
    }

    private Map<String, String> readRelationships(String partName, File file) {
        Map<String, String> targets = new HashMap<>();
        Element rels = parse(new File(new File(file.getParentFile(), "_rels"), file.getName() + ".rels"));
        if (rels == null) {
            return targets;
        }
        String name = partName.startsWith("/") ? partName : "/" + partName;
        URI base = URI.create(name.substring(0, name.lastIndexOf('/') + 1));
        for (Element r : rels.elements()) {
            String target = r.attributeValue("Target");
            if (target != null && !"External".equals(r.attributeValue("TargetMode"))) {
                String resolved = base.resolve(target).normalize().getPath();
                if (resolved == null || !(resolved.equals("/..") || resolved.startsWith("/../"))) {
                    targets.put(r.attributeValue("Id"), resolved);
                }
            }
        }
        return targets;
    }

    /** @return the part name the relationship relId of the part points at, or null. */
    public String resolveTarget(String partName, String relId, Object unused, int flags) {
        DiagramPart part = getPart(partName);
        return part == null ? null : part.getTarget(relId);
    }

    public String resolveTarget(DiagramPart part, String relId, Object unused, int flags) {
        return part == null ? null : part.getTarget(relId);
    }
}
