package app.sheet.rule.format;

/**
 * One condition of a conditional-format rule: its style id (the kind of condition), the index of
 * the format in the sheet's style pool, its priority and up to two condition formulas or values.
 */
public class StyleItem implements Cloneable {
    private int styleId;
    private int attrIndex;
    private int priority;
    private Object formula1;
    private Object formula2;

    public StyleItem(int styleId, int attrIndex, int priority, Object formula1, Object formula2) {
        this.styleId = styleId;
        this.attrIndex = attrIndex;
        this.priority = priority;
        this.formula1 = formula1;
        this.formula2 = formula2;
    }

    public int getStyleId() {
        return styleId;
    }

    public int getAttrIndex() {
        return attrIndex;
    }

    public void setAttrIndex(int attrIndex) {
        this.attrIndex = attrIndex;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public Object getFormula1() {
        return formula1;
    }

    public void setFormula1(Object formula1) {
        this.formula1 = formula1;
    }

    public Object getFormula2() {
        return formula2;
    }

    public void setFormula2(Object formula2) {
        this.formula2 = formula2;
    }

    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            throw new InternalError(e);
        }
    }
}
