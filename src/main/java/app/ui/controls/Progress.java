/*
 * Twenty-two int constants with literal values, from 6 (PROGRESS_6) to 445 (PROGRESS_21). As
 * compile-time constants they are inlined into each class that uses them, so dependents must be
 * rebuilt after an edit.
 */
package app.ui.controls;

public abstract interface Progress {

    //- - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -

    public static final int PROGRESS_1 = 438;

    public static final int PROGRESS_2 = 80;

    public static final int PROGRESS_3 = 50;

    public static final int PROGRESS_4 = 90;

    public static final int PROGRESS_5 = 290;

    public static final int PROGRESS_6 = 6;

    public static final int PROGRESS_7 = 220;

    public static final int PROGRESS_8 = 95;

    public static final int PROGRESS_9 = 45;

    public static final int PROGRESS_10 = 41;

    public static final int PROGRESS_11 = 70;

    public static final int PROGRESS_12 = 400;

    public static final int PROGRESS_13 = 210;

    public static final int PROGRESS_14 = 100;

    /**
     * Equals PROGRESS_13 at 210, just as PROGRESS_17 equals PROGRESS_4 at 90. Each is its own
     * constant, so the equal pairs stay equal only if edited together.
     */
    public static final int PROGRESS_15 = 210;

    public static final int PROGRESS_16 = 182;

    public static final int PROGRESS_17 = 90;

    public static final int PROGRESS_18 = 140;

    public static final int PROGRESS_19 = 350;

    public static final int PROGRESS_20 = 160;

    public static final int PROGRESS_21 = 445;

    public static final int PROGRESS_22 = 375;

    //- - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -
}
