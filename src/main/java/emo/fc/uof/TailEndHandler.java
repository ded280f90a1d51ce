/*
 * Passes the end of a tail element to the word processor's endTail, then increments the shared
 * stepCounter and reports the new count.
 */
package emo.fc.uof;

import org.dom4j.Element;
import org.dom4jyz.ElementHandler;
import org.dom4j.ElementPath;

final class TailEndHandler implements ElementHandler {
	final WordProcessor target;

	TailEndHandler(WordProcessor target) {
		this.target = target;
	}

	public boolean onStart(ElementPath path) {
		return false; // Do nothing
	}

	public boolean onEnd(ElementPath path) {
		Element node = path.getCurrent();
		target.endTail(node);
		target.stepCounter++;
		target.reportStep(target.stepCounter);
		return true;
	}
}
