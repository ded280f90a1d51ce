/*
 * Holds one path-iterator segment: a copy of its six coordinate slots and its type, defaulting to
 * close.
 */
package app.editor2;

import java.awt.geom.PathIterator;

class PathSegment {
    float[] coords = new float[6];

    // 类型
    int type = PathIterator.SEG_CLOSE;

    public PathSegment(float[] coords, int type) {
        for (int i = 0; i < this.coords.length; i++) {
            this.coords[i] = coords[i];
        }
        this.type = type;
    }

}
