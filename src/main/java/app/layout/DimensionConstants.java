/*
 * Shared integer sizes for layout code, reached by implementing or naming this interface. A few
 * are written as shift expressions, which Java evaluates as compile-time constants, so every value
 * is fixed. Several values repeat: 46, 20, 16 and 4 each occur more than once.
 */
package app.layout;

public interface DimensionConstants {
    public static final int Dimension01 = 20;
    public static final int Dimension02 = 24;
    public static final int Dimension03 = 205;
    public static final int Dimension04 = 4;
    public static final int Dimension05 = 155;
    public static final int Dimension06 = 90;
    public static final int Dimension07 = 186;
    public static final int Dimension08 = 28;
    public static final int Dimension09 = 46;
    public static final int Dimension10 = 46;
    public static final int Dimension11 = 23;
    public static final int Dimension12 = 148;
    public static final int Dimension13 = 38;
    public static final int Dimension14 = 124;
    public static final int Dimension15 = 215;
    public static final int Dimension16 = 10;
    public static final int Dimension17 = 11;
    public static final int Dimension18 = 9;
    public static final int Dimension19 = 16;
    public static final int Dimension20 = 6;
    public static final int Dimension21 = 8;
    public static final int Dimension22 = 68;
    public static final int Dimension23 = 81;
    public static final int Dimension24 = 16;
    public static final int Dimension25 = 2;
    public static final int Dimension26 = 128;
    public static final int Dimension27 = 4;
    public static final int Dimension28 = 20;
    public static final int Dimension29 = 187;
    /**
     * 10 << 4 is 10 × 16 = 160.
     */
    public static final int Dimension30 = 10 << 4;
    public static final int Dimension31 = 85;
    public static final int Dimension32 = 182;
    public static final int Dimension33 = 103;
    /**
     * 55 << 2 is 220, so this is 220 + 46 = 266; the two constants after it use the same base.
     */
    public static final int Dimension34 = (55 << 2) + 46;
    /**
     * 220 + 186 = 406.
     */
    public static final int Dimension35 = (55 << 2) + 186;
    public static final int Dimension36 = 294;
    /**
     * 220 − 30 = 190.
     */
    public static final int Dimension37 = (55 << 2) - 30;
    public static final int Dimension38 = 20;
    public static final int Dimension39 = 5;
    public static final int Dimension40 = 100;
    public static final int Dimension41 = 16;
}
