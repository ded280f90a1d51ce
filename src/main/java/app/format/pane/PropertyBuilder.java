package app.format.pane;

/**
 * The flags of a paragraph property sheet: which of its properties the selection sets.
 */
public class PropertyBuilder {
    private boolean flag106;
    private boolean flag107;
    private boolean flag108;
    private boolean flag266;
    private boolean flag279;
    private boolean flag284;
    private boolean flag288;
    private boolean flag289;
    private boolean flag290;
    private boolean flag292;
    private boolean flag292b;
    private boolean flag293;
    private boolean flag293b;
    private boolean flag294;
    private boolean flag295;
    private boolean flag295b;
    private boolean flag296;
    private boolean flag296b;
    private boolean flag296c;
    private boolean flag296d;
    private boolean flag297;
    private boolean flag297b;
    private boolean flag298;
    private boolean flag298b;
    private boolean flag299;
    private boolean flag301;
    private boolean flag302;
    private boolean flag303;
    private boolean flag304;
    private boolean flag306;
    private boolean flag7;

    public void setFlag106(boolean value) {
        this.flag106 = value;
    }

    public void setFlag107(boolean value) {
        this.flag107 = value;
    }

    public void setFlag108(boolean value) {
        this.flag108 = value;
    }

    public void setFlag266(boolean value) {
        this.flag266 = value;
    }

    public void setFlag279(boolean value) {
        this.flag279 = value;
    }

    public void setFlag284(boolean value) {
        this.flag284 = value;
    }

    public void setFlag288(boolean value) {
        this.flag288 = value;
    }

    public void setFlag289(boolean value) {
        this.flag289 = value;
    }

    public void setFlag290(boolean value) {
        this.flag290 = value;
    }

    public void setFlag292(boolean value) {
        this.flag292 = value;
    }

    public void setFlag292b(boolean value) {
        this.flag292b = value;
    }

    public void setFlag293(boolean value) {
        this.flag293 = value;
    }

    public void setFlag293b(boolean value) {
        this.flag293b = value;
    }

    public void setFlag294(boolean value) {
        this.flag294 = value;
    }

    public void setFlag295(boolean value) {
        this.flag295 = value;
    }

    public void setFlag295b(boolean value) {
        this.flag295b = value;
    }

    public void setFlag296(boolean value) {
        this.flag296 = value;
    }

    public void setFlag296b(boolean value) {
        this.flag296b = value;
    }

    public void setFlag296c(boolean value) {
        this.flag296c = value;
    }

    public void setFlag296d(boolean value) {
        this.flag296d = value;
    }

    public void setFlag297(boolean value) {
        this.flag297 = value;
    }

    public void setFlag297b(boolean value) {
        this.flag297b = value;
    }

    public void setFlag298(boolean value) {
        this.flag298 = value;
    }

    public void setFlag298b(boolean value) {
        this.flag298b = value;
    }

    public void setFlag299(boolean value) {
        this.flag299 = value;
    }

    public void setFlag301(boolean value) {
        this.flag301 = value;
    }

    public void setFlag302(boolean value) {
        this.flag302 = value;
    }

    public void setFlag303(boolean value) {
        this.flag303 = value;
    }

    public void setFlag304(boolean value) {
        this.flag304 = value;
    }

    public void setFlag306(boolean value) {
        this.flag306 = value;
    }

    public void setFlag7(boolean value) {
        this.flag7 = value;
    }

}
