/*
 * Fourteen int constants with literal values, from 4 (SPINNERS_8) to 387 (SPINNERS_1), inlined
 * into callers at compile time, so an edit needs dependents recompiled.
 */
package app.ui.controls;

public abstract interface Spinners {

    //- - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -

    public static final int SPINNERS_1 = 387;

    public static final int SPINNERS_2 = 285;

    public static final int SPINNERS_3 = 180;

    public static final int SPINNERS_4 = 110;

    public static final int SPINNERS_5 = 80;

    public static final int SPINNERS_6 = 5;

    public static final int SPINNERS_7 = 65;

    public static final int SPINNERS_8 = 4;

    public static final int SPINNERS_9 = 20;

    public static final int SPINNERS_10 = 10;

    public static final int SPINNERS_11 = 100;

    /**
     * Holds 20 like SPINNERS_9, as a separate constant that can be changed on its own.
     */
    public static final int SPINNERS_12 = 20;

    public static final int SPINNERS_13 = 40;

    public static final int SPINNERS_14 = 30;

    //- - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -
}
