package app.document.view;

import app.text.model.data.DataPointer;

import java.awt.geom.Point2D;

/**
 * Finds the text offset shown at a point of a view.
 */
public class HitTester {

    private final DocumentView view;

    public HitTester(DocumentView view) {
        this.view = view;
    }

    /**
     * The offset at the point; forward[0] is set to whether the point is past the middle of the
     * character, so the position leans to the following one.
     */
    public long hitTest(int x, int y, boolean[] forward, boolean within) {
        return hit(view, x, y, forward);
    }

    /**
     * The offset at the point in the text of a block (a drawing object's text), shown in its own
     * view.
     */
    public long hitTestBlock(DataPointer block, int x, int y, boolean[] forward, boolean within) {
        DocumentView v = block.getDocumentView() != null ? block.getDocumentView() : view;
        return hit(v, x, y, forward);
    }

    private static long hit(DocumentView v, int x, int y, boolean[] forward) {
        javax.swing.text.Position.Bias[] bias = new javax.swing.text.Position.Bias[1];
        int offset = v.getUI().viewToModel2D(v, new Point2D.Float(x, y), bias);
        if (forward != null && forward.length > 0) {
            forward[0] = bias[0] == javax.swing.text.Position.Bias.Forward;
        }
        return offset;
    }
}
