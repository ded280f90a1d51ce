/*
 * Hands the end of a body element to the word processor's endBody, then increments the shared
 * stepCounter and reports the new count as progress.
 */
package emo.fc.uof;

import org.dom4j.Element;
import org.dom4jyz.ElementHandler;
import org.dom4j.ElementPath;

final class BodyEndHandler implements ElementHandler {
    final WordProcessor target;

    BodyEndHandler(WordProcessor target)  {
        this.target = target;
    }

    public boolean onStart(ElementPath path) {
        return false; // Do nothing
    }

    public boolean onEnd(ElementPath path) {
        Element node = path.getCurrent();
        target.endBody(node);
        target.stepCounter ++;
        target.reportStep(target.stepCounter);
        return true;
    }
}
