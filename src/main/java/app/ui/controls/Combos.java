/*
 * Sixteen int constants with literal values, from 4 to 320, inlined into callers at compile time,
 * so a change takes effect only after they are recompiled.
 */
package app.ui.controls;

public abstract interface Combos {

    //- - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -

    public static final int COMBOS_1 = 320;

    public static final int COMBOS_2 = 50;

    public static final int COMBOS_3 = 205;

    public static final int COMBOS_4 = 20;

    public static final int COMBOS_5 = 5;

    public static final int COMBOS_6 = 15;

    public static final int COMBOS_7 = 5;

    public static final int COMBOS_8 = 25;

    public static final int COMBOS_9 = 100;

    public static final int COMBOS_10 = 5;

    public static final int COMBOS_11 = 32;

    /**
     * Equal to COMBOS_11. COMBOS_5, 7 and 10 all hold 5, and COMBOS_13 and 16 hold 4. Each is a
     * separate constant, so these equalities hold only while both sides are edited together.
     */
    public static final int COMBOS_12 = 32;

    public static final int COMBOS_13 = 4;

    public static final int COMBOS_14 = 78;

    public static final int COMBOS_15 = 6;

    public static final int COMBOS_16 = 4;

    //- - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -
}
