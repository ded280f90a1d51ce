package engine.macro.shape;

import engine.macro.equation.EquationRootNode;

/**
 * The model of an equation object: the equation tree it draws.
 */
public class EquationShapeModel {

    private final EquationRootNode rootNode = new EquationRootNode();

    public EquationRootNode getRootNode() {
        return rootNode;
    }
}
