/*
 * Six int constants, from 70 to 500, inlined at compile time into each class that uses them. A
 * changed value reaches callers only after they are recompiled.
 */
package app.layout.sizes;

public abstract interface Spacing {

    //- - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -

    public static final int SPACING_1 = 80;

    public static final int SPACING_2 = 85;

    public static final int SPACING_3 = 70;

    public static final int SPACING_4 = 122;

    public static final int SPACING_5 = 500;

    public static final int SPACING_6 = 150;

    //- - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -
}
