/*
 * Wraps an equation shape model as a Shape and exposes its equation root as a RootNode. The engine
 * root is fetched once and cached, but each call returns a fresh RootNode wrapper around it.
 */
package application.workbooks.workbook.equ;

import application.workbooks.workbook.shapes.GroupShapes;
import application.workbooks.workbook.shapes.Shape;

import engine.macro.equation.EquationRootNode;
import engine.macro.shape.EquationShapeModel;

public class EquShape extends  Shape {
    private EquationShapeModel mshape;
    private EquationRootNode mRootNode;
    public EquShape(EquationShapeModel mshape){
        super(mshape);
        this.mshape = mshape;
    }
    public RootNode getRootNode(){
        if (mRootNode == null){
            mRootNode = mshape.getRootNode();
        }
        return new RootNode(mRootNode);
    }

    /**
     * Equation shapes report no group shapes; this always returns null.
     */
    @Override
    public GroupShapes getGroupShapes() {
        return null;
    }
}
