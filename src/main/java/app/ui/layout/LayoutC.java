/*
 * Twenty integer constants, metricA through metricT, inlined at compile time, so changing one
 * requires recompiling its users.
 */
package app.ui.layout;

public interface LayoutC {
    int metricA = 200;
    int metricB = 5;
    int metricC = 5;
    int metricD = 24;
    int metricE = 125;
    int metricF = 105;
    int metricG = 5;
    int metricH = 250;
    int metricI = 164;
    int metricJ = 106;
    int metricK = 120;
    int metricL = 300;
    int metricM = 538;
    int metricN = 100;
    int metricO = 22;
    int metricP = 70;
    int metricQ = 190;
    int metricR = 315;
    int metricS = 596;
    int metricT = 72;
}
