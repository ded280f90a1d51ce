package app.document.fill;

import java.awt.Color;

/**
 * A gradient fill as a format dialog hands it over: its kind, the colours at their positions
 * (0 to 1) with their transparencies (0 to 100), and the stops of a multi-stop gradient.
 */
public class GradientData {
    public byte gradientType;
    public float[] positions = new float[0];
    public Color[] colors;
    public int[] transparencies;
    public int[] colorStops;
    public int stopCount;
    public float stopOffset;
}
