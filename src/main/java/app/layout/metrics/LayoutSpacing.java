/*
 * Holds int compile-time constants only; the values are inlined into readers, which need
 * rebuilding after a change.
 */
package app.layout.metrics;

/**
 * Space constant definitions for layout use.
 */
public interface LayoutSpacing {

    int VALUE_1 = 182;
    int VALUE_2 = 118;

    int VALUE_3 = 142;
    int VALUE_4 = 138;
    int VALUE_5 = 172;


    int VALUE_6 = 2;

    /**
     * 12 again in VALUE_12; VALUE_8 and VALUE_11 both hold 96, and VALUE_14 and VALUE_17 both hold
     * 200.
     */
    int VALUE_7 = 12;

    int VALUE_8 = 96;

    int VALUE_9 = 98;

    int VALUE_10 = 20;

    int VALUE_11 = 96;

    int VALUE_12 = 12;

    int VALUE_13 = 16;

    int VALUE_14 = 200;

    int VALUE_15 = 80;

    int VALUE_16 = 110;

    int VALUE_17 = 200;

    int VALUE_18 = 160;

    int VALUE_19 = 110;
}
