package application.workbooks.workbook.shapes;

import engine.macro.shape.EquationShapeModel;

/**
 * A shape of a document as the macro interface sees it.
 */
public class Shape {

    private Object mshape;

    public Shape(EquationShapeModel mshape) {
        this.mshape = mshape;
    }

    /**
     * The shapes grouped in this shape. The shape kinds here hold no group, so there is none.
     */
    public GroupShapes getGroupShapes() {
        return null;
    }
}
