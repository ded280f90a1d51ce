/*
 * A single shared integer extent for layout code to implement or reference.
 */
package app.layout;

public interface BorderConstants {
    public static final int Extent00 = 235;
}
