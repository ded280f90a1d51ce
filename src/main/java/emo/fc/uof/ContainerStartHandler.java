/*
 * Handles container elements for the spreadsheet processor. On start it clears the inline flag
 * inside a beginBlock/endBlock pair. On end it passes the finished element to endContainer.
 */
package emo.fc.uof;

import org.dom4j.Element;
import org.dom4jyz.ElementHandler;
import org.dom4j.ElementPath;

final class ContainerStartHandler implements ElementHandler {
    final SpreadsheetProcessor target;

    ContainerStartHandler(SpreadsheetProcessor target)  {
        this.target = target;
    }

    public boolean onStart(ElementPath path) {
        // setInline is called only between beginBlock and endBlock, the same bracketing that
        // ContentEndHandler uses.
        target.beginBlock();
        target.setInline(false);
        target.endBlock();
        return false;
    }

    public boolean onEnd(ElementPath path) {
        Element node = path.getCurrent();
        target.endContainer(node);
        return true;
    }
}
