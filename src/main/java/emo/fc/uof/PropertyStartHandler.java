/*
 * At the start of a property element, has the word processor's propertyHelper apply it together
 * with the document's file name. It then increments and reports the shared stepCounter.
 */
package emo.fc.uof;

import org.dom4jyz.ElementHandler;
import org.dom4j.ElementPath;

final class PropertyStartHandler implements ElementHandler {
    final WordProcessor target;

    PropertyStartHandler(WordProcessor target)  {
        this.target = target;
    }

    public boolean onStart(ElementPath path) {
        target.propertyHelper.applyProperty(
            path.getCurrent(), target.document.getFileName());
        target.stepCounter ++;
        target.reportStep(target.stepCounter);
        return false;
    }

    public boolean onEnd(ElementPath path) {
        return true;
    }
}
