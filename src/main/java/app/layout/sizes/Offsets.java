/*
 * One int constant, 25, inlined at compile time into any class that reads it.
 */
package app.layout.sizes;

public abstract interface Offsets {

    //- - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -

    public static final int OFFSETS_1 = 25;

    //- - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -
}
