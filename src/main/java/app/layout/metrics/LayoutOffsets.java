/*
 * Holds int compile-time constants only, copied into each reader at compile time, so changes need
 * those readers rebuilt.
 */
package app.layout.metrics;

/**
 * Offset constant definitions for layout use.
 */
public interface LayoutOffsets {

    int VALUE_1 = 0;

    int VALUE_2 = 10;

    int VALUE_3 = 18;
    int VALUE_4 = 195;

    int VALUE_5 = 133;
    /**
     * 158 also appears as VALUE_13, VALUE_17 and VALUE_23.
     */
    int VALUE_6 = 158;

    /**
     * VALUE_7 to VALUE_9 repeat as VALUE_18 to VALUE_20 (65, 137, 35), each pair defined
     * separately.
     */
    int VALUE_7 = 65;
    int VALUE_8 = 137;
    int VALUE_9 = 35;
    int VALUE_10 = 204;

    int VALUE_11 = 2;

    int VALUE_12 = 355;
    int VALUE_13 = 158;

    int VALUE_14 = 6;
    int VALUE_15 = 195;
    int VALUE_16 = 159;
    int VALUE_17 = 158;

    int VALUE_18 = 65;
    int VALUE_19 = 137;
    int VALUE_20 = 35;
    int VALUE_21 = 232;
    int VALUE_22 = 400;
    int VALUE_23 = 158;
    int VALUE_24 = 195;

    int VALUE_25 = 74;
}
