package app.core.model;

/**
 * A formula held in a cell or a rule limit: its text without the leading '=', the sheet it is
 * bound to and the value it last evaluated to. toString gives that value's text, or "" before any
 * evaluation.
 */
public class FormulaValue implements Cloneable {
    private String text;
    private Object value;
    private Object context;

    public FormulaValue(String text) {
        this.text = text.startsWith("=") ? text.substring(1) : text;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text.startsWith("=") ? text.substring(1) : text;
    }

    public Object getValue() {
        return value;
    }

    public void setValue(Object value) {
        this.value = value;
    }

    /**
     * Binds the formula to the sheet context it is evaluated in.
     */
    public void bindContext(Object context) {
        this.context = context;
    }

    public Object getContext() {
        return context;
    }

    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            throw new InternalError(e);
        }
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof FormulaValue && ((FormulaValue) obj).text.equals(text);
    }

    @Override
    public int hashCode() {
        return text.hashCode();
    }

    @Override
    public String toString() {
        return value == null ? "" : value.toString();
    }
}
