package app.resources.text.jalsalio;

/**
 * Names of the categories of the diagram gallery; the first shows every category.
 */
public class LayoutCatalog {

    public static final String[] categoryNames = {"\u5168\u90e8", "\u5217\u8868", "\u6d41\u7a0b", "\u5faa\u73af", "\u5c42\u6b21\u7ed3\u6784", "\u5173\u7cfb", "\u77e9\u9635", "\u68f1\u9525\u56fe", "\u56fe\u7247"};
}
