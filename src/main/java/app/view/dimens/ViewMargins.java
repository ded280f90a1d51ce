package app.view.dimens;

/**
 * Margin constant definitions for view use.
 */
public interface ViewMargins {

    /**
     * Compile-time constants; callers keep the old numbers until recompiled.
     */
    int VALUE_1 = 220;

    int VALUE_2 = 82;
}
