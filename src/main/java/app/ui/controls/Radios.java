/*
 * Three int constants, 215, 208 and 70, inlined into callers at compile time, so changes here need
 * those callers recompiled.
 */
package app.ui.controls;

public abstract interface Radios {

    //- - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -

    public static final int RADIOS_1 = 215;

    public static final int RADIOS_2 = 208;

    public static final int RADIOS_3 = 70;

    //- - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -
}
