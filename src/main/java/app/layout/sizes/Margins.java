/*
 * Five int constants with literal values. As compile-time constants they are inlined into every
 * class that reads them, so dependents must be recompiled after a change.
 */
package app.layout.sizes;

public abstract interface Margins {

    //- - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -

    public static final int MARGINS_1 = 8;

    public static final int MARGINS_2 = 4;

    public static final int MARGINS_3 = 3;

    public static final int MARGINS_4 = 70;

    public static final int MARGINS_5 = 85;

    //- - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -
}
