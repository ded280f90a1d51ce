package engine.writer.dialog;

import emo.system.AppWindow;

/**
 * A dialog of the program by its number, opened the way its command opens it.
 */
public class CommandDialog {
    private final AppWindow window;
    private final int number;

    public CommandDialog(AppWindow window, int number) {
        this.window = window;
        this.number = number;
    }

    /** The command that opens the dialog: its number. */
    public String getCommandName() {
        return String.valueOf(number);
    }

    /** Opens the dialog; returns -1 when its command ran, 0 when the window has none. */
    public int showDialog(int timeout) {
        return window.getCommandRouter().fire(number, 0, 0, null) ? -1 : 0;
    }

    /** Opens the dialog for showing only: what is set in it is not carried out. */
    public int displayDialog(int timeout) {
        return window.getCommandRouter().fire(number, 1, 0, null) ? -1 : 0;
    }
}
