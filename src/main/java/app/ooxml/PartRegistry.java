package app.ooxml;

import java.util.Vector;

/**
 * The relationships of one part of a package: each an id (rId1, rId2 ...), a relationship type
 * and a target relative to the part's folder.
 */
public class PartRegistry {
    private final Vector parts = new Vector();

    /** @return the id of the new relationship. */
    public String addRelationship(String type, String target, String targetMode) {
        String id = "rId" + (parts.size() + 1);
        parts.add(new String[]{id, type, target, targetMode});
        return id;
    }

    /** The relationships, each {id, type, target, target mode}. */
    public Vector getParts() {
        return parts;
    }
}
