/*
 * Nine int constants with literal values, inlined into calling classes at compile time, so an edit
 * needs dependents rebuilt.
 */
package app.ui.controls;

public abstract interface Rulers {

    //- - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -

    public static final int RULERS_1 = 257;

    public static final int RULERS_2 = 20;

    public static final int RULERS_3 = 332;

    public static final int RULERS_4 = 80;

    /**
     * RULERS_3 and 5 share 332, as RULERS_7 and 9 share 347, yet each is a separate constant.
     */
    public static final int RULERS_5 = 332;

    public static final int RULERS_6 = 77;

    public static final int RULERS_7 = 347;

    public static final int RULERS_8 = 234;

    public static final int RULERS_9 = 347;

    //- - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -
}
