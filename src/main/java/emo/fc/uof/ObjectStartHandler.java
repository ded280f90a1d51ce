/*
 * At the start of an object element, creates a new TreeNode carrying the document's file name. It
 * makes that node the word processor's currentNode and appends it to nodes, then processes the
 * element and reports progress through stepCounter.
 */
package emo.fc.uof;

import base.tree.TreeNode;

import org.dom4j.Element;
import org.dom4jyz.ElementHandler;
import org.dom4j.ElementPath;

final class ObjectStartHandler implements ElementHandler {
    final WordProcessor target;

    ObjectStartHandler(WordProcessor target)  {
        this.target = target;
    }

    public boolean onStart(ElementPath path) {
        Element node = path.getCurrent();
        // currentNode is set and added to nodes before processElement, so that call works on the
        // new node. The node is already listed even if processing fails.
        target.currentNode = new TreeNode();
        target.currentNode.setFileName(target.document.getFileName());
        target.nodes.addElement(target.currentNode);
        target.processElement(node);
        target.stepCounter ++;
        target.reportStep(target.stepCounter);
        return false;
    }

    public boolean onEnd(ElementPath path) {
        return false;
    }
}
