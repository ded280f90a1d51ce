package vba.excel.event;

/**
 * Told of the events of one worksheet.
 */
public interface WorksheetListener {
}
