package app.settings.paragraph;

/**
 * A named style as the style dialogs read it: its names, kind and the settings of each of its parts.
 */
public class CellValueProvider {
    private int alignment = -1;
    private String basedOnName;
    private int borderAlignment = -1;
    private int borderKind = -1;
    private int borderOptions = -1;
    private int cellAlignment = -1;
    private int cellSpec = -1;
    private int compatMode = -1;
    private int font = -1;
    private float fontScale = -1f;
    private int fontSettings = -1;
    private int frameBorder = -1;
    private int frameLines = -1;
    private int index = -1;
    private int innerBorder = -1;
    private int innerLines = -1;
    private String name;
    private String nextName;
    private String numberFormatName;
    private int outlineLevel = -1;
    private int paragraphSettings = -1;
    private String parentStyleName;
    private int protection = -1;
    private int styleId = -1;
    private int type = -1;
    private int visibility = -1;

    public int getAlignment() {
        return alignment;
    }

    public String getBasedOnName() {
        return basedOnName;
    }

    public int getBorderAlignment() {
        return borderAlignment;
    }

    public int getBorderKind() {
        return borderKind;
    }

    public int getBorderOptions() {
        return borderOptions;
    }

    public int getCellAlignment() {
        return cellAlignment;
    }

    public int getCellSpec() {
        return cellSpec;
    }

    public int getCompatMode() {
        return compatMode;
    }

    public int getFont() {
        return font;
    }

    public float getFontScale() {
        return fontScale;
    }

    public int getFontSettings() {
        return fontSettings;
    }

    public int getFrameBorder() {
        return frameBorder;
    }

    public int getFrameLines() {
        return frameLines;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int value) {
        this.index = value;
    }

    public int getInnerBorder() {
        return innerBorder;
    }

    public int getInnerLines() {
        return innerLines;
    }

    public String getName() {
        return name;
    }

    public void setName(String value) {
        this.name = value;
    }

    public String getNextName() {
        return nextName;
    }

    public String getNumberFormatName() {
        return numberFormatName;
    }

    public int getOutlineLevel() {
        return outlineLevel;
    }

    public int getParagraphSettings() {
        return paragraphSettings;
    }

    public String getParentStyleName() {
        return parentStyleName;
    }

    public int getProtection() {
        return protection;
    }

    public int getStyleId() {
        return styleId;
    }

    public int getType() {
        return type;
    }

    public int getVisibility() {
        return visibility;
    }

}
