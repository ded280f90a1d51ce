/*
 * Runnable posted by Presentation.close. When it runs, it closes the presentation with the
 * captured name in whichever workbook is active at that moment.
 */
package application.workbooks.workbook.presentations;

import application.Application;

final class PresentationCloser implements Runnable {
    final Presentation presentation;
    private final String name;

    PresentationCloser
            (Presentation presentation, String name) {
        this.presentation=presentation;
        this.name=name;
    }

    @Override
    public void run() {
        Application.getWorkbooks()
                .getActiveWorkbook()
                .getPresentations()
                .close(name);
    }
}
