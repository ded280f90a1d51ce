package vba.excel.event;

/**
 * Told of the workbook events of the application: a workbook opened, about to be saved, closed
 * or printed. Cancelling a before-event stops what was about to happen.
 */
public interface ApplicationListener {

    void WorkbookOpen(ApplicationEvent event);

    void WorkbookBeforeSave(ApplicationEvent event);

    void WorkbookBeforeClose(ApplicationEvent event);

    void WorkbookBeforePrint(ApplicationEvent event);
}
