package engine.writer.dialog;

import emo.system.AppWindow;

/**
 * The dialogs of a window the macro model can open, by the program's dialog numbers.
 */
public class DialogCollection {
    /** The dialog numbers the macro model's dialog numbers stand for. */
    private static final int[] NUMBERS = {16, 79, 1, 4, 6, 9, 17, 51, 52, 53, 125, 101, 100, 138, 10, 190, 93};
    private final AppWindow window;

    public DialogCollection(AppWindow window) {
        this.window = window;
    }

    public int getCount() {
        return NUMBERS.length;
    }

    public CommandDialog getDialog(int number) {
        return new CommandDialog(window, number);
    }
}
