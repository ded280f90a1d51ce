/*
 * When a footer element ends, passes it to the spreadsheet processor's endFooter. Unlike the
 * word-processor handlers, it does not advance any step counter.
 */
package emo.fc.uof;

import org.dom4j.Element;
import org.dom4jyz.ElementHandler;
import org.dom4j.ElementPath;

final class FooterEndHandler implements ElementHandler {
    final SpreadsheetProcessor target;

    FooterEndHandler(SpreadsheetProcessor target)  {
        this.target = target;
    }

    public boolean onStart(ElementPath path) {
        return false; // Do nothing
    }

    public boolean onEnd(ElementPath path) {
        Element node = path.getCurrent();
        target.endFooter(node);
        return true;
    }
}
