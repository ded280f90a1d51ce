package app.jalsalio.load;

import java.util.HashMap;

/**
 * The part of a word processing document's diagram reading that waits for the document's text:
 * the text element of each node, read into the node when the document's stories are built.
 */
public class DiagramModel {
    public final HashMap textElements = new HashMap();
}
