package app.office.jalsalio.load.model;

import app.model.shape.JalsaLioNode;
import app.model.shape.JalsaLioShape;

/** Helpers of the diagram reader. */
public final class DiagramUtil {

    private DiagramUtil() {
    }

    /** Whether a shape property element is a fill. */
    public static boolean isFillName(String name) {
        return "noFill".equals(name) || "solidFill".equals(name) || "gradFill".equals(name)
                || "blipFill".equals(name) || "pattFill".equals(name) || "grpFill".equals(name);
    }

    /** A shape read into a diagram becomes one of its objects (object type 21). */
    public static void setupShape(JalsaLioNode node) {
        node.setObjectType(21);
    }

    /** The diagram read takes the organisation of a diagram and its default text off. */
    public static void setupShape(JalsaLioShape diagram) {
        diagram.setObjectType(21);
        diagram.setDefaultText(false);
    }
}
