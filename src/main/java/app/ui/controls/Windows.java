/*
 * Fourteen int constants with literal values, from 14 (WINDOWS_3) to 388 (WINDOWS_1), with no two
 * alike. As compile-time constants they are inlined into each class that uses them, so dependents
 * must be rebuilt after an edit.
 */
package app.ui.controls;

public abstract interface Windows {

    //- - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -

    public static final int WINDOWS_1 = 388;

    public static final int WINDOWS_2 = 100;

    public static final int WINDOWS_3 = 14;

    public static final int WINDOWS_4 = 24;

    public static final int WINDOWS_5 = 90;

    public static final int WINDOWS_6 = 110;

    public static final int WINDOWS_7 = 180;

    public static final int WINDOWS_8 = 365;

    public static final int WINDOWS_9 = 250;

    public static final int WINDOWS_10 = 147;

    public static final int WINDOWS_11 = 70;

    public static final int WINDOWS_12 = 190;

    public static final int WINDOWS_13 = 305;

    public static final int WINDOWS_14 = 84;

    //- - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -
}
