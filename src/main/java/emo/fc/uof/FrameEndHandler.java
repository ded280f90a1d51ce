/*
 * When a frame element ends, passes it to the presentation processor's endFrame. The start event
 * does nothing, and no progress is reported.
 */
package emo.fc.uof;

import org.dom4j.Element;
import org.dom4jyz.ElementHandler;
import org.dom4j.ElementPath;

final class FrameEndHandler implements ElementHandler {
    final PresentationProcessor target;

    FrameEndHandler(PresentationProcessor target)  {
        this.target = target;
    }

    public boolean onStart(ElementPath path) {
        return false;
    }

    public boolean onEnd(ElementPath path) {
        Element node = path.getCurrent();
        target.endFrame(node);
        return true;
    }
}
