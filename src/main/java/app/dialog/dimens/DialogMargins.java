package app.dialog.dimens;

/**
 * Margin constant definitions for dialog use.
 */
public interface DialogMargins {

    /**
     * Compile-time constants; a change reaches only classes rebuilt afterwards.
     */
    int VALUE_1 = 300;
    int VALUE_2 = 60;

    int VALUE_3 = 140;

    int VALUE_4 = 300;
    int VALUE_5 = 100;

    int VALUE_6 = 260;
    int VALUE_7 = 95;
    int VALUE_8 = 200;
}
