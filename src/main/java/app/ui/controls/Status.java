/*
 * Three int constants, 210, 120 and 160, inlined into each class that reads them when that class
 * compiles.
 */
package app.ui.controls;

public abstract interface Status {

    //- - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -

    public static final int STATUS_1 = 210;

    public static final int STATUS_2 = 120;

    public static final int STATUS_3 = 160;

    //- - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -
}
