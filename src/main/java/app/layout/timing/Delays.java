/*
 * Thirty-four int constants with literal values, read by name from other code. Being compile-time
 * constants, they are copied into each caller when it compiles, so a changed value is seen only
 * after those callers are rebuilt. Values run from 2 (DELAYS_13) to 335 (DELAYS_2).
 */
package app.layout.timing;

public abstract interface Delays {

    public static final int DELAYS_1 = 247;

    public static final int DELAYS_2 = 335;

    public static final int DELAYS_3 = 180;

    public static final int DELAYS_4 = 184;

    public static final int DELAYS_5 = 6;

    public static final int DELAYS_6 = 20;

    /**
     * DELAYS_7, 15, 18 and 22 all hold 4, DELAYS_5, 8 and 9 hold 6, and DELAYS_30 and 31 hold 5.
     * These are independent names, so an edit to one does not reach the others.
     */
    public static final int DELAYS_7 = 4;

    public static final int DELAYS_8 = 6;

    public static final int DELAYS_9 = 6;

    public static final int DELAYS_10 = 28;

    public static final int DELAYS_11 = 235;

    public static final int DELAYS_12 = 232;

    public static final int DELAYS_13 = 2;

    public static final int DELAYS_14 = 210;

    public static final int DELAYS_15 = 4;

    public static final int DELAYS_16 = 174;

    public static final int DELAYS_17 = 62;

    public static final int DELAYS_18 = 4;

    public static final int DELAYS_19 = 21;

    public static final int DELAYS_20 = 66;

    public static final int DELAYS_21 = 52;

    public static final int DELAYS_22 = 4;

    public static final int DELAYS_23 = 44;

    public static final int DELAYS_24 = 13;

    public static final int DELAYS_25 = 17;

    public static final int DELAYS_26 = 18;

    public static final int DELAYS_27 = 56;

    public static final int DELAYS_28 = 22;

    public static final int DELAYS_29 = 12;

    public static final int DELAYS_30 = 5;

    public static final int DELAYS_31 = 5;

    public static final int DELAYS_32 = 59;

    public static final int DELAYS_33 = 88;

    public static final int DELAYS_34 = 25;

}
