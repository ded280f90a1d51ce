/*
 * Ten int constants with literal values, from 10 to 200, inlined into calling classes at compile
 * time, so a change needs dependents recompiled.
 */
package app.ui.controls;

public abstract interface Grids {

    //- - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -

    public static final int GRIDS_1 = 200;

    public static final int GRIDS_2 = 130;

    public static final int GRIDS_3 = 10;

    public static final int GRIDS_4 = 60;

    public static final int GRIDS_5 = 100;

    public static final int GRIDS_6 = 80;

    public static final int GRIDS_7 = 20;

    public static final int GRIDS_8 = 30;

    /**
     * Same value as GRIDS_5, but an independent constant that can be edited on its own.
     */
    public static final int GRIDS_9 = 100;

    public static final int GRIDS_10 = 120;

    //- - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -
}
