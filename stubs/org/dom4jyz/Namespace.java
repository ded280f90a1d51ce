/*
 * Replacement for the namespace class of the XML library fork the program was built with (outside
 * code): dom4j's Namespace plus the fork's dispose().
 */
package org.dom4jyz;

public class Namespace extends org.dom4j.Namespace {

    public Namespace(String prefix, String uri) {
        super(prefix, uri);
    }

    /**
     * A dom4j namespace holds no resources, so there is nothing to release.
     */
    public void dispose() {
    }
}
