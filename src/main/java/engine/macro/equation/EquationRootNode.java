package engine.macro.equation;

import java.util.ArrayList;

/**
 * The top of an equation tree: the row of nodes the equation shows. Nodes are created detached
 * and take their place in the tree when they are inserted here or combined into a template.
 */
public class EquationRootNode extends EquationNode {

    private final ArrayList row = new ArrayList();

    public EquationRootNode() {
        super("");
    }

    /**
     * One leaf node for each character of str, in order. A null string gives null.
     */
    public ArrayList createNodes(String str) {
        if (str == null) {
            return null;
        }
        ArrayList nodes = new ArrayList();
        for (int i = 0; i < str.length(); i++) {
            nodes.add(new EquationNode(String.valueOf(str.charAt(i))));
        }
        return nodes;
    }

    /**
     * One script template with preStr as its base and postStr as its script, above the base for
     * row 0 and below it for row 1. Other rows, or a null string, give null.
     */
    public ArrayList createNodesAt(String postStr, String preStr, int row) {
        if (postStr == null || preStr == null || row < 0 || row > 1) {
            return null;
        }
        ArrayList nodes = new ArrayList();
        nodes.add(new EquationNode(SCRIPT, row, createNodes(preStr), createNodes(postStr)));
        return nodes;
    }

    /**
     * One stack template with the pre nodes over the post nodes, aligned by column (0 left,
     * 1 centre, 2 right). Another column gives null.
     */
    public ArrayList combineNodes(ArrayList post, ArrayList pre, int column) {
        if (column < 0 || column > 2) {
            return null;
        }
        ArrayList nodes = new ArrayList();
        nodes.add(new EquationNode(STACK, column, pre, post));
        return nodes;
    }

    /**
     * Appends the nodes to the end of the equation.
     */
    public void insertNodes(ArrayList nodes) {
        row.addAll(adopt(nodes));
    }

    void removeChild(EquationNode node) {
        row.remove(node);
    }

    public ArrayList getNodes() {
        return new ArrayList(row);
    }

    public String toString() {
        return join(row);
    }
}
