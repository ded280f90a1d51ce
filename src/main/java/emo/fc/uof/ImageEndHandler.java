/*
 * When an image element ends, passes it to the spreadsheet processor's endImage. The start event
 * does nothing, and no progress is reported.
 */
package emo.fc.uof;

import org.dom4j.Element;
import org.dom4jyz.ElementHandler;
import org.dom4j.ElementPath;

final class ImageEndHandler implements ElementHandler {
    final SpreadsheetProcessor target;

    ImageEndHandler(SpreadsheetProcessor target)  {
        this.target = target;
    }

    public boolean onStart(ElementPath path) {
        return false; // Do nothing
    }

    public boolean onEnd(ElementPath path) {
        Element node = path.getCurrent();
        target.endImage(node);
        return true;
    }
}
