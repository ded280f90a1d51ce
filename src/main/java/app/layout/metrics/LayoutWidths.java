/*
 * Holds int compile-time constants only; readers inline the values and need recompiling when they
 * change.
 */
package app.layout.metrics;

/**
 * Width constant definitions for layout use.
 */
public interface LayoutWidths {

    /**
     * Same as VALUE_2; VALUE_3 and VALUE_5 also pair up at 420.
     */
    int VALUE_1 = 80;
    int VALUE_2 = 80;

    int VALUE_3 = 420;

    int VALUE_4 = 315;

    int VALUE_5 = 420;
    int VALUE_6 = 409;

    int VALUE_7 = 57;

    int VALUE_8 = 55;

    int VALUE_9 = 42;

    int VALUE_10 = 38;

    int VALUE_11 = 60;

    /**
     * One of five 50 values, with VALUE_14, VALUE_20, VALUE_21 and VALUE_23.
     */
    int VALUE_12 = 50;

    int VALUE_13 = 20;

    int VALUE_14 = 50;

    int VALUE_15 = 134;

    int VALUE_16 = 236;

    int VALUE_17 = 81;

    int VALUE_18 = 300;

    int VALUE_19 = 375;

    int VALUE_20 = 50;

    int VALUE_21 = 50;

    int VALUE_22 = 90;

    int VALUE_23 = 50;

    int VALUE_24 = 60;
}
