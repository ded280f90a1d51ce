/*
 * When a content element ends, passes it to the spreadsheet processor's processContent with fixed
 * arguments true and 0, bracketed by beginBlock and endBlock.
 */
package emo.fc.uof;

import org.dom4jyz.ElementHandler;
import org.dom4j.ElementPath;

final class ContentEndHandler implements ElementHandler {
    final SpreadsheetProcessor target;

    ContentEndHandler(SpreadsheetProcessor target)  {
        this.target = target;
    }

    public boolean onStart(ElementPath path) {
        return false; // Do nothing
    }

    public boolean onEnd(ElementPath path) {
        target.beginBlock();
        target.processContent(path.getCurrent(), true, 0);
        target.endBlock();
        return true;
    }
}
