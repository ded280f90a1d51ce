/*
 * Passes the end of a section element to the word processor's endSection with fixed extra
 * arguments of zero and null. It then increments the shared stepCounter and reports progress.
 */
package emo.fc.uof;

import org.dom4j.Element;
import org.dom4jyz.ElementHandler;
import org.dom4j.ElementPath;

final class SectionEndHandler implements ElementHandler {
    final WordProcessor target;

    SectionEndHandler(WordProcessor target) {
        this.target = target;
    }

    public boolean onStart(ElementPath path) {
        return false; // Do nothing
    }

    public boolean onEnd(ElementPath path) {
        Element node = path.getCurrent();
        target.endSection(node, 0x00000000, null);
        target.stepCounter ++;
        target.reportStep(target.stepCounter);
        return true;
    }
}
