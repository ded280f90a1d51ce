/*
 * Holds int compile-time constants only; readers inline them and must be recompiled after edits.
 */
package app.layout.metrics;

/**
 * Translate constant definitions for layout use.
 */
public interface LayoutPadding {

    int VALUE_1 = 10;
    int VALUE_2 = 300;

    /**
     * 170 recurs in VALUE_10 and VALUE_14, and 23 in VALUE_13, all as separate constants.
     */
    int VALUE_3 = 170;
    int VALUE_4 = 23;

    int VALUE_5 = 185;
    int VALUE_6 = 20;
    int VALUE_7 = 20;

    int VALUE_8 = 175;

    /**
     * Defined as zero.
     */
    int VALUE_9 = 0;

    int VALUE_10 = 170;
    int VALUE_11 = 160;
    int VALUE_12 = 110;

    int VALUE_13 = 23;

    int VALUE_14 = 170;

    int VALUE_15 = 80;
    int VALUE_16 = 110;

    int VALUE_17 = 22;
    int VALUE_18 = 245;

    int VALUE_19 = 202;

    int VALUE_20 = 135;

    int VALUE_21 = 17;
}
