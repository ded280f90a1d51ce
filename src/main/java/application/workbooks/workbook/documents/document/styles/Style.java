package application.workbooks.workbook.documents.document.styles;

/**
 * A paragraph style of a document, by its name.
 */
public class Style {

    private final String name;

    public Style(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
