/*
 * Holds int compile-time constants only; each reader compiles in copies and must be rebuilt when
 * one changes.
 */
package app.layout.metrics;

/**
 * Bound constant definitions for layout use.
 */
public interface LayoutBounds {

    int VALUE_1 = 507;

    int VALUE_2 = 4;

    /**
     * Same 122 as VALUE_4; VALUE_14 and VALUE_15 likewise both hold 300, each defined on its own.
     */
    int VALUE_3 = 122;
    int VALUE_4 = 122;

    int VALUE_5 = 39;
    int VALUE_6 = 43;

    int VALUE_7 = 6;

    int VALUE_8 = 10;

    int VALUE_9 = 7;

    int VALUE_10 = 133;

    int VALUE_11 = 80;
    int VALUE_12 = 150;

    int VALUE_13 = 115;

    int VALUE_14 = 300;

    int VALUE_15 = 300;

    int VALUE_16 = 26;

    int VALUE_17 = 120;

    int VALUE_18 = 505;
}
