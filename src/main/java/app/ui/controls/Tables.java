/*
 * Sixteen int constants with literal values, from 6 to 400 (TABLES_1), inlined into callers at
 * compile time, so a change needs those callers rebuilt.
 */
package app.ui.controls;

public abstract interface Tables {

    //- - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -

    public static final int TABLES_1 = 400;

    public static final int TABLES_2 = 88;

    public static final int TABLES_3 = 240;

    public static final int TABLES_4 = 60;

    public static final int TABLES_5 = 320;

    public static final int TABLES_6 = 6;

    public static final int TABLES_7 = 6;

    public static final int TABLES_8 = 32;

    /**
     * Equals TABLES_8 at 32. Likewise TABLES_6, 7 and 11 all hold 6 and TABLES_4 and 15 hold 60.
     * Each is independent, so an edit to one leaves the others.
     */
    public static final int TABLES_9 = 32;

    public static final int TABLES_10 = 50;

    public static final int TABLES_11 = 6;

    public static final int TABLES_12 = 350;

    public static final int TABLES_13 = 55;

    public static final int TABLES_14 = 10;

    public static final int TABLES_15 = 60;

    public static final int TABLES_16 = 200;

    //- - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -
}
