package engine.macro.presentation;

/**
 * A set of slides, by their 0-based indexes.
 */
public class SlideRangeModel {

    private final int[] indexes;

    public SlideRangeModel(int[] indexes) {
        this.indexes = indexes.clone();
    }

    public int[] getIndexes() {
        return indexes.clone();
    }
}
