/*
 * Ten integer constants, metricA through metricJ, inlined into users at compile time.
 */
package app.ui.sizes;

public interface SizesB {
    int metricA = 84;
    int metricB = 110;
    int metricC = 200;
    int metricD = 22;
    int metricE = 592;
    int metricF = 394;
    int metricG = 84;
    int metricH = 500;
    int metricI = 240;
    int metricJ = 67;
}
