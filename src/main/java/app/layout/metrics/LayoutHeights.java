package app.layout.metrics;

/**
 * Height constant definitions for layout use.
 */
public interface LayoutHeights {

    /**
     * These are inlined into every class that reads them; recompile those classes after an edit.
     */
    int VALUE_1 = 384;
    int VALUE_2 = 90;

    int VALUE_3 = 358;
    int VALUE_4 = 95;


    int VALUE_5 = 232;

    int VALUE_6 = 395;
    int VALUE_7 = 195;
    int VALUE_8 = 530;
}
