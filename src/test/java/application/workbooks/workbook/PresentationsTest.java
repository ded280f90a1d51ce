/*
 * Adds a presentation through Workbooks and checks that the count rises by one and that the new
 * presentation starts with one slide. It checks that appendSlide and removeSlide change the slide
 * count, that selecting a slide past the end throws MacroRunException, and that closing the
 * presentation by name drops the workbook count back.
 */
package application.workbooks.workbook;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import application.OfficeApplication;
import application.workbooks.Workbook;
import application.workbooks.Workbooks;
import application.workbooks.workbook.presentations.Presentation;

import emo.system.TestWindow;

import org.junit.jupiter.api.Test;

import vba.office.MacroRunException;

/**
 * A presentation document of the office as an embedding program drives it: its slides, and
 * closing it with its document.
 */
class PresentationsTest {

    @Test
    void slidesAddedAndRemovedThenThePresentationClosesWithItsDocument() throws Exception {
        TestWindow w = TestWindow.open(null);
        try {
            w.run(() -> {
                Workbooks books = new OfficeApplication(w.app).getWorkbooks();
                // Taken first because the test window may already hold documents; the later count
                // checks are relative to it.
                int open = books.getCount();
                Workbook wb = books.addWorkbook(2);
                assertEquals(open + 1, books.getCount());
                assertEquals(2, wb.getActiveProductType());
                Presentation p = wb.getPresentations().getActivePresentation();
                assertEquals(1, p.getSlideCount());
                p.getSlides().appendSlide();
                p.getSlides().appendSlide();
                assertEquals(3, p.getSlideCount());
                p.getSlides().removeSlide(2);
                assertEquals(2, p.getSlideCount());
                // Two slides remain after the removal, so index 3 is out of range.
                assertThrows(MacroRunException.class, () -> p.selectSlide(3));

                wb.getPresentations().close(p.getName());
                assertEquals(open, books.getCount());
            });
        } finally {
            w.close();
        }
    }
}
