package app.sheet.dialog.preview;

import app.settings.paragraph.CellValueProvider;

/**
 * What the style preview shows for the place of the caret: the style there and its definition,
 * the styles of the document by kind, the normal style, the fonts the styles use and the size of
 * the style at the caret.
 */
public class PreviewInfo {
    private String[] paragraphStyles;
    private String[] characterStyles;
    private String[] tableStyles;
    private String[] listStyles;
    private String[] styleNames;
    private String defaultStyle;
    private String styleName;
    private CellValueProvider styleData;
    private String[] fontNames;
    private float fontSize;

    public String[] getParagraphStyles() {
        return paragraphStyles;
    }

    public void setParagraphStyles(String[] names) {
        paragraphStyles = names;
    }

    public String[] getCharacterStyles() {
        return characterStyles;
    }

    public void setCharacterStyles(String[] names) {
        characterStyles = names;
    }

    public String[] getTableStyles() {
        return tableStyles;
    }

    public void setTableStyles(String[] names) {
        tableStyles = names;
    }

    public String[] getListStyles() {
        return listStyles;
    }

    public void setListStyles(String[] names) {
        listStyles = names;
    }

    public String[] getStyleNames() {
        return styleNames;
    }

    public void setStyleNames(String[] names) {
        styleNames = names;
    }

    public String getDefaultStyle() {
        return defaultStyle;
    }

    public void setDefaultStyle(String name) {
        defaultStyle = name;
    }

    public String getStyleName() {
        return styleName;
    }

    public void setStyleName(String name) {
        styleName = name;
    }

    public CellValueProvider getStyleData() {
        return styleData;
    }

    public void setStyleData(CellValueProvider data) {
        styleData = data;
    }

    public String[] getFontNames() {
        return fontNames;
    }

    public void setFontNames(String[] names) {
        fontNames = names;
    }

    public float getFontSize() {
        return fontSize;
    }

    public void setFontSize(float size) {
        fontSize = size;
    }
}
