package application.workbooks.workbook.style.border;

import app.model.attribute.ShadingData;

/**
 * The shading of paragraphs or text, and what it applies to (0 paragraphs, 1 text).
 */
public class ShadingAttribute {

    private final ShadingData mshading;
    private int shadingApplyTo;

    public ShadingAttribute(ShadingData mshading) {
        this.mshading = mshading;
    }

    public ShadingData getMShadingAttribute() {
        return mshading;
    }

    public void setShadingApplyTo(int shadingApplyTo) {
        this.shadingApplyTo = shadingApplyTo;
    }
}
