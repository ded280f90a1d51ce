package app.sheet.rule.format;

/**
 * A condition that compares with a further value or formula beside its two limits.
 */
public class TermLink extends StyleItem {
    private Object extraFormula;

    public TermLink(int styleId, int attrIndex, int priority, Object formula1, Object formula2, Object extraFormula) {
        super(styleId, attrIndex, priority, formula1, formula2);
        this.extraFormula = extraFormula;
    }

    public Object getExtraFormula() {
        return extraFormula;
    }

    public void setExtraFormula(Object extraFormula) {
        this.extraFormula = extraFormula;
    }
}
