/*
 * Twenty int constants with literal values, from 10 (CURSORS_15) to 320 (CURSORS_16). Being
 * compile-time constants, they are copied into every class that reads them, so dependents need
 * recompiling after an edit.
 */
package app.ui.controls;

public abstract interface Cursors {

    //- - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -

    public static final int CURSORS_1 = 292;

    public static final int CURSORS_2 = 260;

    public static final int CURSORS_3 = 74;

    public static final int CURSORS_4 = 30;

    public static final int CURSORS_5 = 100;

    public static final int CURSORS_6 = 150;

    public static final int CURSORS_7 = 70;

    /**
     * Holds the same 100 as CURSORS_5, but as a separate constant, so changing either leaves the
     * other alone.
     */
    public static final int CURSORS_8 = 100;

    public static final int CURSORS_9 = 290;

    public static final int CURSORS_10 = 40;

    public static final int CURSORS_11 = 130;

    public static final int CURSORS_12 = 135;

    public static final int CURSORS_13 = 235;

    public static final int CURSORS_14 = 215;

    public static final int CURSORS_15 = 10;

    public static final int CURSORS_16 = 320;

    /**
     * CURSORS_17 to 19 rise by 20 and then by 10: 160, 180, 190.
     */
    public static final int CURSORS_17 = 160;

    public static final int CURSORS_18 = 180;

    public static final int CURSORS_19 = 190;

    public static final int CURSORS_20 = 140;

    //- - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -
}
