package app.model;

import app.model.draw.AbstractShape;

import emo.interfaces.graphics.IBaseShape;

import java.awt.Shape;
import java.awt.geom.GeneralPath;
import java.util.ArrayList;
import java.util.List;

/**
 * Makes geometries: preset shapes by type, and paths from their text form. A path text is a list
 * of commands, each a letter and its points: M x y (move), L x y (line), Q x1 y1 x y
 * (quadratic), C x1 y1 x2 y2 x y (cubic), Z (close); coordinates are in a 21600 square that is
 * stretched over the box the path is made for. Commas count as spaces. Each M starts a new path.
 */
public class ShapeFactory {
    /** Size of the square path coordinates are given in. */
    public static final float UNITS = 21600f;

    private static final ShapeFactory INSTANCE = new ShapeFactory();

    public static ShapeFactory getInstance() {
        return INSTANCE;
    }

    /** A preset geometry of the given type, for the model it goes into. */
    public static IBaseShape createShape(Object model, int type) {
        return new AbstractShape(type);
    }

    /** One path made from a path text. */
    public static final class PathItem {
        private final GeneralPath shape;

        PathItem(GeneralPath shape) {
            this.shape = shape;
        }

        public Shape getShape() {
            return shape;
        }
    }

    /**
     * The paths of a path text over the box x, y, width, height. closeAll closes every path;
     * lineStyle -1 keeps the paths as written (other styles are drawn by the line itself).
     */
    public PathItem[] createPaths(Object context, String path, int x, int y, int width, int height,
            boolean closeAll, Object owner, int lineStyle) {
        List<PathItem> items = new ArrayList<>();
        String[] tokens = path.replace(',', ' ').trim().split("\\s+|(?<=[A-Za-z])(?=[-\\d.])|(?<=[\\d.])(?=[A-Za-z])");
        float sx = width / UNITS;
        float sy = height / UNITS;
        GeneralPath current = null;
        char command = 'M';
        int i = 0;
        while (i < tokens.length) {
            String t = tokens[i];
            if (t.isEmpty()) {
                i++;
                continue;
            }
            if (Character.isLetter(t.charAt(0))) {
                command = Character.toUpperCase(t.charAt(0));
                i++;
                if (command == 'Z') {
                    if (current != null) {
                        current.closePath();
                    }
                    continue;
                }
            }
            int n = command == 'C' ? 6 : command == 'Q' ? 4 : 2;
            float[] p = new float[n];
            for (int k = 0; k < n; k++) {
                float v = Float.parseFloat(tokens[i++]);
                p[k] = (k % 2 == 0) ? x + v * sx : y + v * sy;
            }
            switch (command) {
                case 'M':
                    if (current != null) {
                        if (closeAll) {
                            current.closePath();
                        }
                        items.add(new PathItem(current));
                    }
                    current = new GeneralPath();
                    current.moveTo(p[0], p[1]);
                    command = 'L';
                    break;
                case 'Q':
                    current.quadTo(p[0], p[1], p[2], p[3]);
                    break;
                case 'C':
                    current.curveTo(p[0], p[1], p[2], p[3], p[4], p[5]);
                    break;
                default:
                    current.lineTo(p[0], p[1]);
                    break;
            }
        }
        if (current != null) {
            if (closeAll) {
                current.closePath();
            }
            items.add(new PathItem(current));
        }
        return items.toArray(new PathItem[0]);
    }
}
