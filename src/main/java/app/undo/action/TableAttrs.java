package app.undo.action;

/**
 * The table values a style applies (sizes and alignment).
 */
public class TableAttrs {
    private String font;
    private Integer kind;
    private Integer mode;
    private String text;
    private Integer weight;

    public void setFont(String value) {
        this.font = value;
    }

    public void setKind(Integer value) {
        this.kind = value;
    }

    public void setMode(Integer value) {
        this.mode = value;
    }

    public void setText(String value) {
        this.text = value;
    }

    public void setWeight(Integer value) {
        this.weight = value;
    }

    // TODO hand-written members: setBorders(int,int,int); setMargins(int,int,int)
}
