/*
 * Holds one engine equation node so RootNode can unwrap it later through getMNode.
 */
package application.workbooks.workbook.equ;

import engine.macro.equation.EquationNode;

public class Node{
    private EquationNode mNode;

    public Node(EquationNode node) {
        mNode = node;
    }

    public EquationNode getMNode(){
        return mNode;
    }

}
