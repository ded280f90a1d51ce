/*
 * Keeps a condition's whole argument list while copying the first two arguments into the inherited
 * formula1 and formula2, which getFormula and setFormula use for indexes 0 and 1.
 */
package app.sheet.rule.format;

/**
 * A condition that calls a function with several arguments; argument 0 and 1 are the item's two
 * limits, the others are kept here.
 */
public class TermCall extends StyleItem {
    private Object[] formulas;

    public TermCall(int styleId, int attrIndex, int priority, Object[] formulas) {
        super(styleId, attrIndex, priority, formulas.length > 0 ? formulas[0] : null, formulas.length > 1 ? formulas[1] : null);
        // The array is copied, so later writes to the caller's array do not reach this item; its
        // slots 0 and 1 stay but are never read.
        this.formulas = formulas.clone();
    }

    public Object getFormula(int index) {
        if (index == 0) {
            return getFormula1();
        }
        if (index == 1) {
            return getFormula2();
        }
        return index < formulas.length ? formulas[index] : null;
    }

    public void setFormula(int index, Object formula) {
        if (index == 0) {
            setFormula1(formula);
        } else if (index == 1) {
            setFormula2(formula);
        } else {
            if (index >= formulas.length) {
                // Grows to index + 1 with null in the new slots: length 3 and index 5 give length
                // 6.
                formulas = java.util.Arrays.copyOf(formulas, index + 1);
            }
            formulas[index] = formula;
        }
    }

    @Override
    public Object clone() {
        TermCall c = (TermCall) super.clone();
        // super.clone shares the array, so it is copied again to keep the two items' setFormula
        // calls apart.
        c.formulas = formulas.clone();
        return c;
    }
}
