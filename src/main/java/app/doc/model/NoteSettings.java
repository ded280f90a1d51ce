package app.doc.model;

/**
 * How the footnotes or the endnotes of a document are placed and numbered.
 */
public class NoteSettings {

    private int location;
    private int numberingRule;
    private int numberStyle;
    private int startingNumber = 1;

    /**
     * Footnotes: 0 bottom of page, 1 below the text; endnotes: 0 end of section, 1 end of document.
     */
    public int getLocation() {
        return location;
    }

    public void setLocation(int location) {
        this.location = location;
    }

    /**
     * 0 numbered on through the document, 1 restarting each section (or page).
     */
    public int getNumberingRule() {
        return numberingRule;
    }

    public void setNumberingRule(int numberingRule) {
        this.numberingRule = numberingRule;
    }

    public int getNumberStyle() {
        return numberStyle;
    }

    public void setNumberStyle(int numberStyle) {
        this.numberStyle = numberStyle;
    }

    public int getStartingNumber() {
        return startingNumber;
    }

    public void setStartingNumber(int startingNumber) {
        this.startingNumber = startingNumber;
    }
}
