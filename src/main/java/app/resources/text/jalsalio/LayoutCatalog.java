package app.resources.text.jalsalio;

/**
 * Names of the categories of the diagram gallery; the first shows every category. The program
 * ships no texts, so each entry is its key.
 */
public class LayoutCatalog {

    public static final String[] categoryNames = {
            "category0", "category1", "category2", "category3", "category4", "category5",
            "category6", "category7", "category8"};
}
