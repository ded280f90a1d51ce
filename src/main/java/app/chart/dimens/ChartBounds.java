/*
 * Holds int compile-time constants only; classes that read them get the values copied in at
 * compile time, so a change needs those classes recompiled.
 */
package app.chart.dimens;

/**
 * Bound constant definitions for chart use.
 */
public interface ChartBounds {

    int VALUE_1 = 460;

    int VALUE_2 = 430;

    int VALUE_3 = 350;

    int VALUE_4 = 400;

    int VALUE_5 = 334;

    int VALUE_6 = 2;

    int VALUE_7 = 98;
    int VALUE_8 = 25;

    int VALUE_9 = 40;

    int VALUE_10 = 22;

    int VALUE_11 = 110;

    int VALUE_12 = 65;

    int VALUE_13 = 245;

    int VALUE_14 = 270;

    int VALUE_15 = 150;

    int VALUE_16 = 250;

    int VALUE_17 = 30;

    int VALUE_18 = 3;

    int VALUE_19 = 80;

    int VALUE_20 = 320;

    /**
     * VALUE_21, VALUE_24 and VALUE_25 are each 100, but they stay independent.
     */
    int VALUE_21 = 100;

    int VALUE_22 = 16;

    int VALUE_23 = 75;

    int VALUE_24 = 100;

    int VALUE_25 = 100;
}
