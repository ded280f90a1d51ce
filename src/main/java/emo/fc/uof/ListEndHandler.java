/*
 * When a list element ends, passes it to the spreadsheet processor's endList with false as the
 * fixed second argument. The start event does nothing.
 */
package emo.fc.uof;

import org.dom4j.Element;
import org.dom4jyz.ElementHandler;
import org.dom4j.ElementPath;

final class ListEndHandler implements ElementHandler {
    final SpreadsheetProcessor target;

    ListEndHandler(SpreadsheetProcessor target)  {
        this.target = target;
    }

    public boolean onStart(ElementPath path) {
        return false; // Do nothing
    }

    public boolean onEnd(ElementPath path) {
        Element node = path.getCurrent();
        target.endList(node, false);
        return true;
    }
}
