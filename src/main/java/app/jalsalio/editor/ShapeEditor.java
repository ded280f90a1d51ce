package app.jalsalio.editor;

import app.core.attrs.AttributeStore;
import app.jalsalio.effect.ShadowEffect;
import app.model.shape.JalsaLioNode;

import emo.interfaces.graphics.IShapeMediator;

import java.awt.Color;

/** Effects given to the nodes of a diagram by its style. */
public final class ShapeEditor {

    private ShapeEditor() {
    }

    /**
     * Gives the nodes the shadow of settings: {distance, angle in degrees, blur, colour}, as the
     * layout's style computes them.
     */
    public static void applyShadow(IShapeMediator mediator, JalsaLioNode[] nodes, Object[] settings) {
        float distance = ((Number) settings[0]).floatValue();
        float angle = ((Number) settings[1]).floatValue();
        float blur = ((Number) settings[2]).floatValue();
        Color color = (Color) settings[3];
        for (JalsaLioNode node : nodes) {
            AttributeStore store = node.getShareAttLib();
            node.setShadowAttLib(ShadowEffect.setShadow(store, node.getShadowAttRow(), node.getShadowAttLib(),
                    distance, angle, blur, color));
        }
        if (mediator != null) {
            mediator.fireChangeEvent(nodes, 0);
        }
    }
}
