/*
 * Five int constants, from 48 to 340, inlined into every class that uses them when it compiles, so
 * a changed value needs those classes rebuilt.
 */
package app.ui.controls;

public abstract interface Colors {

    //- - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -

    public static final int COLORS_1 = 48;

    public static final int COLORS_2 = 58;

    public static final int COLORS_3 = 340;

    public static final int COLORS_4 = 80;

    public static final int COLORS_5 = 60;

    //- - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -
}
