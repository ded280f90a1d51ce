/*
 * Eight int constants with literal values, inlined at compile time into each class that reads
 * them, so changes need dependents rebuilt.
 */
package app.ui.controls;

public abstract interface Checkboxes {

    //- - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -

    public static final int CHECKBOXES_1 = 400;

    public static final int CHECKBOXES_2 = 5;

    public static final int CHECKBOXES_3 = 385;

    public static final int CHECKBOXES_4 = 223;

    public static final int CHECKBOXES_5 = 10;

    public static final int CHECKBOXES_6 = 25;

    public static final int CHECKBOXES_7 = 20;

    /**
     * Holds 5, as CHECKBOXES_2 does, but the two are separate constants.
     */
    public static final int CHECKBOXES_8 = 5;

    //- - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -
}
