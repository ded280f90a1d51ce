/*
 * Fourteen integer constants, metricA through metricN, inlined at compile time; changed values
 * need users recompiled.
 */
package app.ui.sizes;

public interface SizesE {
    int metricA = 360;
    int metricB = 380;
    int metricC = 10;
    int metricD = 10;
    int metricE = 80;
    int metricF = 258;
    int metricG = 130;
    int metricH = 110;
    int metricI = 200;
    int metricJ = 2;
    int metricK = 2;
    int metricL = 3;
    int metricM = 14;
    int metricN = 5;
}
