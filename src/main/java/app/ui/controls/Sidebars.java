/*
 * Thirteen int constants with literal values, inlined into callers at compile time. SIDEBARS_3 and
 * 6 are the only negatives, both at -20.
 */
package app.ui.controls;

public abstract interface Sidebars {

    //- - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -

    public static final int SIDEBARS_1 = 365;

    public static final int SIDEBARS_2 = 175;

    public static final int SIDEBARS_3 = -20;

    public static final int SIDEBARS_4 = 170;

    public static final int SIDEBARS_5 = 10;

    public static final int SIDEBARS_6 = -20;

    /**
     * SIDEBARS_4 and 7 share 170, SIDEBARS_2 and 9 share 175, and SIDEBARS_1 and 11 share 365. All
     * are independent constants.
     */
    public static final int SIDEBARS_7 = 170;

    public static final int SIDEBARS_8 = 100;

    public static final int SIDEBARS_9 = 175;

    public static final int SIDEBARS_10 = 120;

    public static final int SIDEBARS_11 = 365;

    public static final int SIDEBARS_12 = 165;

    public static final int SIDEBARS_13 = 95;

    //- - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -
}
