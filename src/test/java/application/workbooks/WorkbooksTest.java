/*
 * Drives the office's Workbooks through a TestWindow. It builds a sheet book and a presentation,
 * saves each into the temp folder, and checks that a save aimed under a plain file throws and
 * leaves the name unchanged. It then reopens both and checks their product type and content. A
 * file of plain text must open as null, stay off the recent-files list and leave no panel handle
 * open. The window is closed in finally, so a failed assertion does not leave it running.
 */
package application.workbooks;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import application.OfficeApplication;

import core.model.io.SaveException;

import emo.system.TestWindow;

import java.io.File;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The documents of the window as an embedding program opens and saves them (OfficeApplication's
 * Workbooks), behind the licence check.
 */
class WorkbooksTest {

    /**
     * JUnit gives each test a fresh folder, and the window's user folder and every file of the
     * test live under it.
     */
    @TempDir
    File dir;

    @Test
    void whatTheProgramSavedOpensUnderAnyNameAsItsKindAndAFileItCantReadIsRefused() throws Exception {
        TestWindow w = TestWindow.open(new File(dir, "user"));
        Workbooks books = new OfficeApplication(w.app).getWorkbooks();
        File figures = new File(dir, "figures.uof");
        File talk = new File(dir, "talk.pptx");
        File notes = new File(dir, "notes.docx");
        // Text bytes under a .docx name, so the open below meets a file it cannot read; the same
        // file later serves as a parent path that is not a folder.
        Files.write(notes.toPath(), "not a document".getBytes());
        try {
            w.run(() -> {
                Workbook book = books.addWorkbook(0);
                book.getDocument().getFormat().getSheet(0).setCellValue(0, 0, "Total");
                book.getDocument().getFormat().addSheet("Second").setCellValue(0, 0, Integer.valueOf(7));
                Workbook slides = books.addWorkbook(2); // a new presentation holds one slide
                slides.getDocument().getSlides().addSlide("One").addFrame(10, 10, 200, 40).addParagraph("First");
                // With the one slide a new presentation starts with, this is the slide at index 2,
                // which is read back after reopening.
                slides.getDocument().getSlides().addSlide("Two").addFrame(10, 10, 200, 40).addParagraph("Second");
                try {
                    book.saveAs(figures.getPath());
                    slides.saveAs(talk.getPath());
                } catch (Exception e) {
                    // Checked exceptions cannot leave the lambda, so they fail the test as an
                    // AssertionError.
                    throw new AssertionError(e);
                }
                // a target inside a file fails the save, and the document keeps its name
                assertThrows(SaveException.class, () -> book.saveAs(new File(notes, "x.uof").getPath()));
                assertEquals("figures.uof", book.getDocument().getFileName());
                book.close();
                slides.close();

                // A file it cannot read gives null rather than an exception; the two checks after
                // it show that nothing was registered for it.
                assertNull(books.openWorkbook(notes.getPath(), false));
                assertFalse(w.app.getDoorRegistry().getRecentFiles().contains(notes.getAbsolutePath()));
                assertEquals(0, w.app.getPanelManager().handles.length);

                Workbook again = books.openWorkbook(figures.getPath(), false);
                assertEquals(0, again.getActiveProductType());
                assertEquals("Total", again.getDocument().getFormat().getSheet(0).getCellValue(0, 0));
                // Integer 7 must come back as an equal Integer, so the number keeps its type
                // through save and open.
                assertEquals(7, again.getDocument().getFormat().getSheet(1).getCellValue(0, 0));
                Workbook talkAgain = books.openWorkbook(talk.getPath(), false);
                assertEquals(2, talkAgain.getActiveProductType());
                assertEquals("Second", talkAgain.getDocument().getSlides().getSlide(2).getFrame(0).getText());
            });
        } finally {
            // Runs even when run throws, so the window never outlives the test.
            w.close();
        }
    }
}
