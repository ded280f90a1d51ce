/*
 * Gives macros an OLEFormat object for a shape. Each getter returns a fixed value (an empty
 * string, false, zero or null), and each setter and action returns without doing anything, so no
 * result depends on the shape handle passed in.
 */
package vba.word;

import app.drop.ShapeHandle;

import vba.office.OfficeBaseImpl;

public class OLEFormat extends OfficeBaseImpl {
    private ShapeHandle macroShape;

    public OLEFormat(Application application, Object parent, ShapeHandle shape) {
        super(application, parent);
        this.macroShape = shape;
    }

    public String getClassType() {
        return "";
    }

    public void setClassType(String classType) {

    }

    public boolean isDisplayAsIcon() {
        return false;
    }

    public void setDisplayAsIcon(boolean displayAsIcon) {

    }

    public int getIconIndex() {
        return 0;
    }

    public void setIconIndex(int iconIndex) {

    }

    public String getIconLabel() {
        return "";
    }

    public void setIconLabel(String iconLabel) {

    }

    public String getIconName() {
        return "";
    }

    public void setIconName(String iconName) {

    }

    public String getIconPath() {
        return "";
    }

    public String getLabel() {
        return "";
    }

    public Object getObject() {
        return null;
    }

    public boolean isPreserveFormattingOnUpdate() {
        return false;
    }

    public void setPreserveFormattingOnUpdate(boolean preserveFormattingOnUpdate) {

    }

    public String getProgID() {
        return "";
    }

    public void activate() {

    }

    public void activateAs(String progID) {

    }

    public void convertTo(String classType, boolean disPlayAsIcon, String iconFileName, int iconIndex, String iconLabel) {

    }

    public void doVerb(int index) {

    }

    public void edit() {

    }

    public void open() {

    }
}
