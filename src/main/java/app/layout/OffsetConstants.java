/*
 * Four shared integer offsets for layout code, read as plain constants.
 */
package app.layout;

public interface OffsetConstants {
    public static final int Offset01 = 5;
    public static final int Offset02 = 180;
    public static final int Offset03 = 260;
    public static final int Offset04 = 270;
}
