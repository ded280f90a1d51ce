package emo.system.link.core;

/**
 * The link of a document to the source it takes linked data from (a file path).
 */
public class LinkConnection {
    private final String source;

    public LinkConnection(String source) {
        this.source = source;
    }

    public String getSource() {
        return source;
    }
}
