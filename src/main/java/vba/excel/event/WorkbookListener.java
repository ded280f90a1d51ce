package vba.excel.event;

/**
 * Told of the events of one workbook.
 */
public interface WorkbookListener {
}
