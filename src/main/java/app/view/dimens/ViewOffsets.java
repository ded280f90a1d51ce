package app.view.dimens;

/**
 * Offset constant definitions for view use.
 */
public interface ViewOffsets {

    /**
     * Values are compiled into callers; an edit takes effect only where code is recompiled.
     */
    int VALUE_1 = 430;

    int VALUE_2 = 390;

    int VALUE_3 = 5;
}
