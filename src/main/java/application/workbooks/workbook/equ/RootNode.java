/*
 * Converts between Node wrappers and engine equation nodes around one engine equation root. Each
 * createNodes overload asks the root to build nodes, either from a string, from two strings at a
 * row, or by combining two node lists at a column, and rewraps each result in a Node. insertNode
 * goes the other way: it unwraps the Nodes and inserts them. When the root returns null, the
 * createNodes overloads return null as well.
 */
package application.workbooks.workbook.equ;

import engine.macro.equation.EquationNode;
import engine.macro.equation.EquationRootNode;

import java.util.ArrayList;

public class RootNode{
    private EquationRootNode mRoot;

    public RootNode(EquationRootNode root) {
        mRoot = root;
    }
    public ArrayList createNodes(String str){
        ArrayList nodes = mRoot.createNodes(str);
        if (nodes == null){
            return null;
        }
        ArrayList list = new ArrayList();
        // Each element is cast to EquationNode, and the root's order is kept so list positions
        // stay aligned.
        for (int i = 0; i < nodes.size(); i++) {
            Node node = new Node((EquationNode)nodes.get(i));
            list.add(node);
        }
        return list;
    }
    public ArrayList createNodes(String postStr, String preStr, int row){
        ArrayList nodes = mRoot.createNodesAt(postStr, preStr, row);
        if (nodes == null){
            return null;
        }
        ArrayList list = new ArrayList();
        for (int i = 0; i < nodes.size(); i++) {
            Node node = new Node((EquationNode)nodes.get(i));
            list.add(node);
        }
        return list;
    }
    /**
     * A null post list returns null before the root is called. pre is unwrapped with no check, so
     * it must be non-null or getMNodes throws on size().
     */
    public ArrayList createNodes(ArrayList post, ArrayList pre, int column){
        if (post == null){
            return null;
        }
        ArrayList mPost = getMNodes(post);
        ArrayList mPre = getMNodes(pre);
        ArrayList nodes = mRoot.combineNodes(mPost, mPre, column);
        if (nodes == null){
            return null;
        }
        ArrayList list = new ArrayList();
        for (int i = 0; i < nodes.size(); i++) {
            Node node = new Node((EquationNode)nodes.get(i));
            list.add(node);
        }
        return list;
    }
    public void insertNode(ArrayList nodes){
        ArrayList list = getMNodes(nodes);
        mRoot.insertNodes(list);
    }
    /**
     * Each element must be a Node, or the cast throws ClassCastException. The order of the input
     * list is preserved.
     */
    private ArrayList getMNodes(ArrayList nodes){
        ArrayList list = new ArrayList();
        for (int i = 0; i < nodes.size(); i++) {
            EquationNode node = ((Node)nodes.get(i)).getMNode();
            list.add(node);
        }
        return list;
    }

}
