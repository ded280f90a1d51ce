/*
 * At the start of a run element, passes it to the word processor's startRun, then increments the
 * shared stepCounter and reports the new count. The end event does nothing.
 */
package emo.fc.uof;

import org.dom4j.Element;
import org.dom4jyz.ElementHandler;
import org.dom4j.ElementPath;

final class RunStartHandler implements ElementHandler {
    final WordProcessor target;

    RunStartHandler(WordProcessor target)  {
        this.target = target;
    }

    public boolean onStart(ElementPath path) {
        Element node = path.getCurrent();
        target.startRun(node);
        target.stepCounter ++;
        target.reportStep(target.stepCounter);
        return false;
    }

    public boolean onEnd(ElementPath path) {
        return true;
    }
}
