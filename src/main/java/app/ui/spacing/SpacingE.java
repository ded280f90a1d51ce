/*
 * Twelve integer constants, metricA through metricL, inlined at compile time, so users must be
 * recompiled after changes.
 */
package app.ui.spacing;

public interface SpacingE {
    int metricA = 410;
    int metricB = 90;
    int metricC = 310;
    int metricD = 250;
    int metricE = 0;
    int metricF = 6;
    int metricG = 0;
    int metricH = 10;
    int metricI = 220;
    int metricJ = 100;
    int metricK = 360;
    int metricL = 80;
}
