/*
 * Replacement for the element handler of the XML library fork the program was built with (outside
 * code). It is dom4j's ElementHandler with a result: true from onEnd says the element is finished
 * with, and the reader then detaches it from the tree it is building.
 */
package org.dom4jyz;

import org.dom4j.ElementPath;

public interface ElementHandler {

    boolean onStart(ElementPath path);

    boolean onEnd(ElementPath path);
}
