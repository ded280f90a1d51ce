package core.model.shape;

import app.format.border.BorderOptions;
import app.format.border.BorderSetting;
import app.format.pane.PairValueHolder;
import app.format.attr.CellStyleAttr;

/**
 * The definition of a named style as the style dialog edits it: its name and index, its kind
 * (0 character, 1 paragraph, 2 and 3 the linked kinds), the styles it is based on and is
 * followed by, its font, its paragraph values, its borders and border options, and how it is
 * kept up to date (2: the text that uses it follows every change of it).
 */
public class ActionRefreshTask {
    private int index = -1;
    private String name;
    private int layout = -1;
    private byte kind = -1;
    private String basedOnName;
    private String nextName;
    private CellStyleAttr font;
    private PairValueHolder paragraph;
    private byte keepWithNext = -1;
    private byte keepTogether = -1;
    private BorderSetting border;
    private BorderOptions borderOptions;
    private BorderSetting fillBorder;
    private BorderOptions marginOptions;
    private int updateMode;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /** Which border pair the style keeps: 0 frame and border options, 1 fill and margins. */
    public int getLayout() {
        return layout;
    }

    public void setLayout(int layout) {
        this.layout = layout;
    }

    /** 0 for a style of its own, 2 for a style linked to another one. */
    public byte getKind() {
        return kind;
    }

    public void setKind(byte kind) {
        this.kind = kind;
    }

    public String getBasedOnName() {
        return basedOnName;
    }

    public void setBasedOnName(String basedOnName) {
        this.basedOnName = basedOnName;
    }

    public String getNextName() {
        return nextName;
    }

    public void setNextName(String nextName) {
        this.nextName = nextName;
    }

    public CellStyleAttr getFont() {
        return font;
    }

    public void setFont(CellStyleAttr font) {
        this.font = font;
    }

    public PairValueHolder getParagraph() {
        return paragraph;
    }

    public void setParagraph(PairValueHolder paragraph) {
        this.paragraph = paragraph;
    }

    public byte getKeepWithNext() {
        return keepWithNext;
    }

    public void setKeepWithNext(byte keepWithNext) {
        this.keepWithNext = keepWithNext;
    }

    public byte getKeepTogether() {
        return keepTogether;
    }

    public void setKeepTogether(byte keepTogether) {
        this.keepTogether = keepTogether;
    }

    public BorderSetting getBorder() {
        return border;
    }

    public void setBorder(BorderSetting border) {
        this.border = border;
    }

    public BorderOptions getBorderOptions() {
        return borderOptions;
    }

    public void setBorderOptions(BorderOptions borderOptions) {
        this.borderOptions = borderOptions;
    }

    public void setFillBorder(BorderSetting fillBorder) {
        this.fillBorder = fillBorder;
    }

    public BorderSetting getFillBorder() {
        return fillBorder;
    }

    public void setMarginOptions(BorderOptions marginOptions) {
        this.marginOptions = marginOptions;
    }

    public BorderOptions getMarginOptions() {
        return marginOptions;
    }

    public int getUpdateMode() {
        return updateMode;
    }

    public void setUpdateMode(int updateMode) {
        this.updateMode = updateMode;
    }
}
