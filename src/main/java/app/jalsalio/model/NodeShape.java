/*
 * Pairs a diagram point with its drawn shape, along with the index and depth it was given; all
 * four values are set once, through the constructor, and are only read afterwards.
 */
package app.jalsalio.model;

import emo.interfaces.graphics.ISolidObject;

public class NodeShape {

    private int index;

    private int depth;

    private DiagramNode2 node;

    private ISolidObject shape;

    /**
     * Stores the arguments as given, and null values are not checked.
     */
    public NodeShape(int index, int depth, DiagramNode2 node, ISolidObject shape) {
        assign(index, depth, node, shape);
    }

    private void assign(int index, int depth, DiagramNode2 node, ISolidObject shape) {
        this.index = index;
        this.depth = depth;
        this.node = node;
        this.shape = shape;
    }

    public int getIndex() {
        return index;
    }

    public int getDepth() {
        return depth;
    }

    public DiagramNode2 getNode() {
        return node;
    }

    public ISolidObject getShape() {
        return shape;
    }
}
