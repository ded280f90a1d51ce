package office.layout.content;

import java.awt.geom.PathIterator;

/**
 * A path object: its segments as operations (the PathIterator segment types) with their points.
 */
public class ContentStream extends StrokeSink {
    private byte[] operations = new byte[0];
    private float[] points = new float[0];
    private byte windingRule = PathIterator.WIND_NON_ZERO;
    private boolean stroked;
    private boolean filled;

    public void setOperations(byte[] operations) {
        this.operations = operations;
    }

    public byte[] getOperations() {
        return operations;
    }

    public void setPoints(float[] points) {
        this.points = points;
    }

    public float[] getPoints() {
        return points;
    }

    public void setWindingRule(byte rule) {
        this.windingRule = rule;
    }

    /** 0 for the non-zero rule, 1 for even-odd. */
    public int getFillRule() {
        return windingRule == PathIterator.WIND_EVEN_ODD ? 1 : 0;
    }

    public boolean isStroked() {
        return stroked;
    }

    public void setStroked(boolean stroked) {
        this.stroked = stroked;
    }

    public boolean isFilled() {
        return filled;
    }

    public void setFilled(boolean filled) {
        this.filled = filled;
    }

    /** The path as text: M x y, L x y, Q x1 y1 x y, B x1 y1 x2 y2 x y and C for a close. */
    public String getPathData() {
        StringBuilder sb = new StringBuilder();
        int p = 0;
        for (byte op : operations) {
            int n;
            switch (op) {
                case PathIterator.SEG_MOVETO: sb.append('M'); n = 2; break;
                case PathIterator.SEG_LINETO: sb.append('L'); n = 2; break;
                case PathIterator.SEG_QUADTO: sb.append('Q'); n = 4; break;
                case PathIterator.SEG_CUBICTO: sb.append('B'); n = 6; break;
                default: sb.append('C'); n = 0;
            }
            for (int i = 0; i < n && p < points.length; i++) {
                sb.append(' ').append(points[p++]);
            }
            sb.append(' ');
        }
        return sb.toString().trim();
    }
}
