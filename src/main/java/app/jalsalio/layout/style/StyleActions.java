package app.jalsalio.layout.style;

import app.core.attrs.AttributeStore;
import app.editor.MainFrame;
import app.jalsalio.layout.LayoutCalc;
import app.model.shape.JalsaLioShape;

import emo.interfaces.graphics.IShapeMediator;
import emo.interfaces.graphics.ISolidObject;

import java.awt.Color;

/** Style commands of a diagram that go beyond its layout. */
public final class StyleActions {
    /** Key of the colour a picture fill is recoloured with (absent: the picture's own colours). */
    public static final int PICTURE_RECOLOR = -941;

    private StyleActions() {
    }

    /**
     * Recolours the pictures that fill nodes of the diagram: with the colour given (as "#rrggbb"
     * or a number), else with each node's colour of the diagram's colour scheme. Off takes the
     * recolouring away.
     */
    public static void recolorPictures(IShapeMediator mediator, JalsaLioShape shape, String color, boolean on) {
        ISolidObject[] nodes = shape.getDirectChild();
        if (nodes == null) {
            return;
        }
        Color given = null;
        try {
            given = color == null || color.isEmpty() ? null : Color.decode(color.trim());
        } catch (NumberFormatException e) {
            given = null;
        }
        LayoutCalc calc = new LayoutCalc(shape);
        for (ISolidObject node : nodes) {
            AttributeStore store = node.getShareAttLib();
            int row = node.getFillAttRow();
            int lib = node.getFillAttLib();
            if (MainFrame.getImagePath(store, row, lib) == null) {
                continue;
            }
            int[] place = calc.getNodePosition(node);
            Color c = given != null ? given : place == null ? null : calc.getFillColor(node, place[0], place[1], place[2]);
            node.setFillAttLib(on && c != null ? store.setInt(row, lib, PICTURE_RECOLOR, c.getRGB())
                    : store.removeAttr(row, lib, PICTURE_RECOLOR));
        }
        if (mediator != null) {
            mediator.fireChangeEvent(nodes, 0);
        }
    }
}
