package app.list.dimens;

/**
 * Margins constant definitions for list use.
 */
public interface ListMargins {

    /**
     * Callers compile these values in; rebuild them after changing either one.
     */
    int VALUE_1 = 300;

    int VALUE_2 = 110;
}
