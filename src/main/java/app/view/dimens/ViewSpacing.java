/*
 * Holds int compile-time constants only; readers compile the values in and need rebuilding after
 * edits.
 */
package app.view.dimens;

/**
 * Space constant definitions for view use.
 */
public interface ViewSpacing {

    int VALUE_1 = 6;
    int VALUE_2 = 24;

    int VALUE_3 = 124;

    /**
     * Holds 380, the same number ViewMetrics uses for several constants, though nothing ties them
     * together.
     */
    int VALUE_4 = 380;

    int VALUE_5 = 12;

    int VALUE_6 = 183;

    int VALUE_7 = 33;

    int VALUE_8 = 2;
    int VALUE_9 = 5;

    int VALUE_10 = 154;

    int VALUE_11 = 232;

    int VALUE_12 = 40;
    int VALUE_13 = 18;
    int VALUE_14 = 80;
    int VALUE_15 = 60;
    int VALUE_16 = 10;
    int VALUE_17 = 265;
}
