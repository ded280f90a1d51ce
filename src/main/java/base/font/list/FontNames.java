package base.font.list;

/**
 * The fonts a host program adds to the ones the system has, shown in the font lists.
 */
public final class FontNames {
    private static String[] userFonts = new String[0];

    private FontNames() {
    }

    public static String[] getUserFonts() {
        return userFonts.clone();
    }

    public static void setUserFonts(String[] fonts) {
        userFonts = fonts == null ? new String[0] : fonts.clone();
    }
}
