/*
 * Ten int constants with fixed literal values, read by name from other code. As compile-time
 * constants they are copied into each class that uses them, so changing one means recompiling
 * those classes.
 */
package app.layout.fonts;

public abstract interface Borders {

    //- - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -

    public static final int BORDERS_1 = 36;

    /**
     * BORDERS_1, 2, 4, 6 and 8 all hold 36 as separate constants, so editing one leaves the others
     * at 36.
     */
    public static final int BORDERS_2 = 36;

    public static final int BORDERS_3 = 500;

    public static final int BORDERS_4 = 36;

    public static final int BORDERS_5 = 30;

    public static final int BORDERS_6 = 36;

    public static final int BORDERS_7 = 30;

    public static final int BORDERS_8 = 36;

    public static final int BORDERS_9 = 60;

    public static final int BORDERS_10 = 300;

    //- - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -
}
