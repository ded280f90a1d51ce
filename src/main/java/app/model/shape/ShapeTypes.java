package app.model.shape;

/**
 * What kinds of drawing objects the shape type numbers stand for (the preset numbering of
 * {@link app.jalsalio.LayoutTypes}: 32 to 40 the straight, bent and curved connectors, 202 the text
 * box).
 */
public final class ShapeTypes {
    public static final int FIRST_CONNECTOR = 32;
    public static final int LAST_CONNECTOR = 40;
    public static final int TEXT_BOX = 202;

    private ShapeTypes() {
    }

    public static boolean isConnector(int shapeType) {
        return shapeType >= FIRST_CONNECTOR && shapeType <= LAST_CONNECTOR;
    }

    public static boolean isTextBox(int shapeType) {
        return shapeType == TEXT_BOX;
    }
}
