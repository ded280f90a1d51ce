package app.settings.paragraph;

import app.format.attr.CellStyleAttr;
import app.format.border.BorderOptions;
import app.format.border.BorderSetting;
import app.format.pane.PairValueHolder;

/**
 * The definition of a named style as the style dialogs edit it: its name and place, what kind of
 * style it is, the styles it is based on and followed by, its font, paragraph values, borders
 * and their options, how the text that uses it is kept up to date, and for cell styles the
 * number format, protection and visibility.
 */
public class CellValueProvider implements Cloneable {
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
    private String numberFormatName;
    private int protection = -1;
    private int visibility = -1;
    private CellSpec cellSpec;
    private int outlineLevel;

    /** The place of the style in the document's style list. */
    public int getIndex() {
        return index;
    }

    public void setIndex(int value) {
        this.index = value;
    }

    public String getName() {
        return name;
    }

    public void setName(String value) {
        this.name = value;
    }

    /** Which borders the style keeps: 0 the frame and its options (a paragraph style), 1 the fill and margins (a character style). */
    public int getLayout() {
        return layout;
    }

    public void setLayout(int value) {
        this.layout = value;
    }

    /** 0 for a style of its own, 2 for a style linked to another one. */
    public byte getKind() {
        return kind;
    }

    public void setKind(byte value) {
        this.kind = value;
    }

    public String getBasedOnName() {
        return basedOnName;
    }

    public void setBasedOnName(String value) {
        this.basedOnName = value;
    }

    public String getNextName() {
        return nextName;
    }

    public void setNextName(String value) {
        this.nextName = value;
    }

    public CellStyleAttr getFont() {
        return font;
    }

    public void setFont(CellStyleAttr value) {
        this.font = value;
    }

    public PairValueHolder getParagraph() {
        return paragraph;
    }

    public void setParagraph(PairValueHolder value) {
        this.paragraph = value;
    }

    public byte getKeepWithNext() {
        return keepWithNext;
    }

    public void setKeepWithNext(byte value) {
        this.keepWithNext = value;
    }

    public byte getKeepTogether() {
        return keepTogether;
    }

    public void setKeepTogether(byte value) {
        this.keepTogether = value;
    }

    public BorderSetting getBorder() {
        return border;
    }

    public void setBorder(BorderSetting value) {
        this.border = value;
    }

    public BorderOptions getBorderOptions() {
        return borderOptions;
    }

    public void setBorderOptions(BorderOptions value) {
        this.borderOptions = value;
    }

    public BorderSetting getFillBorder() {
        return fillBorder;
    }

    public void setFillBorder(BorderSetting value) {
        this.fillBorder = value;
    }

    public BorderOptions getMarginOptions() {
        return marginOptions;
    }

    public void setMarginOptions(BorderOptions value) {
        this.marginOptions = value;
    }

    /** 2 when the text that uses the style follows every change of it. */
    public int getUpdateMode() {
        return updateMode;
    }

    public void setUpdateMode(int value) {
        this.updateMode = value;
    }

    public String getNumberFormatName() {
        return numberFormatName;
    }

    public void setNumberFormatName(String value) {
        this.numberFormatName = value;
    }

    public int getProtection() {
        return protection;
    }

    public void setProtection(int value) {
        this.protection = value;
    }

    public int getVisibility() {
        return visibility;
    }

    public void setVisibility(int value) {
        this.visibility = value;
    }

    public CellSpec getCellSpec() {
        return cellSpec;
    }

    public void setCellSpec(CellSpec value) {
        this.cellSpec = value;
    }

    public int getOutlineLevel() {
        return outlineLevel;
    }

    public void setOutlineLevel(int value) {
        this.outlineLevel = value;
    }

    /** A copy that can be changed on its own (its parts are shared until replaced). */
    @Override
    public CellValueProvider clone() {
        try {
            return (CellValueProvider) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }
}
