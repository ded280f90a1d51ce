package app.dialog.dimens;

/**
 * Offset constant definitions for dialog use.
 */
public interface DialogOffsets {

    /**
     * Compile-time constants copied into callers; rebuild those after an edit.
     */
    int VALUE_1 = 300;
    int VALUE_2 = 130;

    int VALUE_3 = 16;

    int VALUE_4 = 80;

    int VALUE_5 = 160;
}
