/*
 * When a style element ends, passes it to the spreadsheet processor's applyStyle. The start event
 * does nothing, and no progress is reported.
 */
package emo.fc.uof;

import org.dom4jyz.ElementHandler;
import org.dom4j.ElementPath;

final class StyleEndHandler implements ElementHandler {
    final SpreadsheetProcessor target;

    StyleEndHandler(SpreadsheetProcessor target)  {
        this.target = target;
    }

    public boolean onStart(ElementPath path) {
        return false; // Do nothing
    }

    public boolean onEnd(ElementPath path) {
        target.applyStyle(path.getCurrent());
        return true;
    }
}
