package emo.system.link.core;

import java.util.Vector;

/**
 * The links a document holds to other files.
 */
public class LinkManager {
    private final Vector links = new Vector();

    public void add(LinkConnection link) {
        links.add(link);
    }

    public void remove(LinkConnection link) {
        links.remove(link);
    }

    public Vector getLinks() {
        return links;
    }
}
