/*
 * Passes the end of a paragraph element to the word processor's endParagraph, then increments the
 * shared stepCounter and reports the new count so progress advances once per paragraph.
 */
package emo.fc.uof;

import org.dom4j.Element;
import org.dom4jyz.ElementHandler;
import org.dom4j.ElementPath;

final class ParagraphEndHandler implements ElementHandler {
    final WordProcessor target;

    ParagraphEndHandler(WordProcessor target)  {
        this.target = target;
    }

    public boolean onStart(ElementPath path) {
        return false; // Do nothing
    }

    public boolean onEnd(ElementPath path) {
        Element node = path.getCurrent();
        target.endParagraph(node);
        target.stepCounter ++;
        target.reportStep(target.stepCounter);
        return true;
    }
}
