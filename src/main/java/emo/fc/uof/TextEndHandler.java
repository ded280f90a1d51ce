/*
 * When a text element ends, passes it to the presentation processor's endText. The start event
 * does nothing, and no progress is reported.
 */
package emo.fc.uof;

import org.dom4j.Element;
import org.dom4jyz.ElementHandler;
import org.dom4j.ElementPath;

final class TextEndHandler implements ElementHandler {
    final PresentationProcessor target;

    TextEndHandler(PresentationProcessor target)  {
        this.target = target;
    }

    public boolean onStart(ElementPath path) {
        return false;
    }

    public boolean onEnd(ElementPath path) {
        Element node = path.getCurrent();
        target.endText(node);
        return true;
    }
}
