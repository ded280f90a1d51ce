package app.shading.model;

import app.model.attribute.ShadingData;

/**
 * The shading of a selection as the border dialog's shading page shows it: the fill and pattern
 * colours and the pattern, whether the selection mixes several shadings, and whether the shading
 * applies to the paragraphs (1) or to the text (0).
 */
public class BorderState extends ShadingData {
    private boolean mixed;
    private int scope = 1;

    public boolean isMixed() {
        return mixed;
    }

    public void setMixed(boolean mixed) {
        this.mixed = mixed;
    }

    public int getScope() {
        return scope;
    }

    public void setScope(int scope) {
        this.scope = scope;
    }
}
