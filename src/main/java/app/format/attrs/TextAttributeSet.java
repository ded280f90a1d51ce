package app.format.attrs;

/**
 * The text values common to selected shapes.
 */
public class TextAttributeSet {
    private String rangeLabel;
    private byte selectionState = -1;

    public void setRangeLabel(String value) {
        this.rangeLabel = value;
    }

    public void setSelectionState(byte value) {
        this.selectionState = value;
    }

    /** Keeps only what both sets agree on; a differing value goes back to unset. */
    public void merge(TextAttributeSet other) {
        for (java.lang.reflect.Field f : TextAttributeSet.class.getDeclaredFields()) {
            try {
                if (!java.util.Objects.equals(f.get(this), f.get(other))) {
                    f.set(this, f.getType() == int.class ? Integer.valueOf(-1) : f.getType() == float.class ? Float.valueOf(-1f)
                            : f.getType() == byte.class ? Byte.valueOf((byte) -1) : f.getType() == boolean.class ? Boolean.FALSE : null);
                }
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
