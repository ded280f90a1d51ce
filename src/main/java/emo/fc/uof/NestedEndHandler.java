/*
 * When a nested element ends, runs the presentation processor's general processElement on it. The
 * shared nested flag is raised for the call and lowered afterwards.
 */
package emo.fc.uof;

import org.dom4j.Element;
import org.dom4jyz.ElementHandler;
import org.dom4j.ElementPath;

final class NestedEndHandler implements ElementHandler {
    final PresentationProcessor target;

    NestedEndHandler(PresentationProcessor target)  {
        this.target = target;
    }

    public boolean onStart(ElementPath path) {
        return false;
    }

    public boolean onEnd(ElementPath path) {
        Element node = path.getCurrent();
        // nested is true only while processElement runs, so that call can tell nested elements
        // apart from top-level ones.
        target.nested = true;
        target.processElement(node);
        target.nested = false;
        return true;
    }
}
