package application.workbooks.workbook.documents.document;

/**
 * The tab stops of paragraphs.
 */
public class TabStops {
}
