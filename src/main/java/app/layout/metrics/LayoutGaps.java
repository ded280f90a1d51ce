/*
 * Holds int compile-time constants; readers inline the values, so edits need recompiling them.
 */
package app.layout.metrics;

/**
 * Gap constant definitions for layout use.
 */
public interface LayoutGaps {
    int VALUE_1 = 3;
    /**
     * Equal to VALUE_3 and VALUE_14.
     */
    int VALUE_2 = 5;
    int VALUE_3 = 5;
    int VALUE_4 = 278;

    int VALUE_5 = 150;
    int VALUE_6 = 240;


    int VALUE_7 = 8;
    int VALUE_8 = 15;
    int VALUE_9 = 30;
    int VALUE_10 = 8;

    int VALUE_11 = 4;
    int VALUE_12 = 92;
    int VALUE_13 = 65;

    int VALUE_14 = 5;
    int VALUE_15 = 28;
}
