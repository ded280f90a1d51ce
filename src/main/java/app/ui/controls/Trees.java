/*
 * Fifteen int constants with literal values, up to 510 (TREES_4), inlined into every class that
 * reads them at compile time, so dependents need recompiling after a change.
 */
package app.ui.controls;

public abstract interface Trees {

    //- - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -

    public static final int TREES_1 = 260;

    public static final int TREES_2 = 130;

    public static final int TREES_3 = 260;

    public static final int TREES_4 = 510;

    public static final int TREES_5 = 372;

    public static final int TREES_6 = 120;

    public static final int TREES_7 = 145;

    public static final int TREES_8 = 270;

    public static final int TREES_9 = 101;

    public static final int TREES_10 = 352;

    public static final int TREES_11 = 255;

    /**
     * Same 255 as TREES_11, as TREES_1 and 3 share 260 and TREES_14 and 15 share 280. Each of
     * these pairs is independent.
     */
    public static final int TREES_12 = 255;

    public static final int TREES_13 = 215;

    public static final int TREES_14 = 280;

    public static final int TREES_15 = 280;

    //- - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -
}
