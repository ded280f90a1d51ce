/*
 * Nine integer constants, metricA through metricI, implicitly public static final.
 */
package app.ui.metrics;

public interface MetricsC {
    int metricA = 105;
    int metricB = 5;
    int metricC = 20;
    int metricD = 60;
    int metricE = 70;
    int metricF = 12;
    int metricG = 16;
    int metricH = 1;
    int metricI = 9;
}
