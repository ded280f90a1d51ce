package app.drop;

import java.awt.Point;

/**
 * Where dragged content is dropped, in the coordinates of the view it is dropped on.
 */
public class DropLocation {

    private final Point point;

    public DropLocation(Point point) {
        this.point = new Point(point);
    }

    public Point getPoint() {
        return new Point(point);
    }
}
