package application.workbooks.workbook.autotext;

/**
 * One AutoCorrect replacement: the name typed and the value put in its place.
 */
public class AutoCorrectEntry {

    private final String name;
    private final String value;

    public AutoCorrectEntry(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
