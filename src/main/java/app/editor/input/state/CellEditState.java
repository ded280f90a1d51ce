package app.editor.input.state;

/**
 * What an editor remembers between commands: whether the next inserted mark is to take the font
 * picked last (for both its latin and east asian text).
 */
public final class CellEditState {
    public static boolean markFontPending;

    private CellEditState() {
    }
}
