package app.core.cell.border;

/**
 * A list definition: whether it has a single level or nine, and its list type (0 outline).
 */
public class CellBorderSet {
    private boolean single;
    private int listType;
    private boolean active;
    private byte styleKind;

    public boolean isSingle() {
        return single;
    }

    public boolean isSingleLevel() {
        return single;
    }

    public boolean isUniform() {
        return single;
    }

    public void setSingle(boolean single) {
        this.single = single;
    }

    public int getListType() {
        return listType;
    }

    public void setListType(int listType) {
        this.listType = listType;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public void setStyleKind(byte kind) {
        this.styleKind = kind;
    }
}
