/*
 * Tests export to OFD both through AppDocumentContext.saveAs and by calling OfdWriter.export
 * directly, on an AppWindow with no window shown. Each result is opened as a zip and its XML
 * entries are read. The checks cover the layout of the archive, the document's file name staying
 * unchanged after an export, only sheets and mode 1 producing output, and failed exports leaving
 * no file.
 */
package ofd.export;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import app.sheet.rule.CellRange;
import app.view.page.DocPage;

import base.util.file.TempPaths;

import core.model.io.SaveException;

import emo.doors.AppDocumentContext;
import emo.doors.props.DocumentPropertyAccessor;
import emo.system.AppWindow;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipFile;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class OfdWriterTest {

    @TempDir
    File dir;

    private final AppWindow app = new AppWindow();

    private static String entry(ZipFile zip, String name) throws Exception {
        // A missing entry fails the test with the entry's name as the message, before the stream
        // is read.
        assertNotNull(zip.getEntry(name), name);
        return new String(zip.getInputStream(zip.getEntry(name)).readAllBytes(), StandardCharsets.UTF_8);
    }

    @Test
    void aSheetSavedAsOfdIsAZipOfTheDocumentItsPagesAndFonts() throws Exception {
        AppDocumentContext d = new AppDocumentContext(app);
        d.setFileName("figures.xlsx");
        DocumentPropertyAccessor.setTitle(d, "Figures");
        DocumentPropertyAccessor.addCustomProperty(d, "Ref", null, "text", "A-7");
        DocPage s = d.getFormat().getSheet(0);
        // Sixty rows fill more than one page: "Row 0" ends up on Page_0 and "Row 59" on Page_1.
        for (int r = 0; r < 60; r++) {
            s.setCellValue(r, 0, "Row " + r);
        }
        File f = new File(dir, "figures.ofd");

        d.saveAs(f.getPath());
        assertEquals("figures.xlsx", d.getFileName(), "an export leaves the document its name");

        try (ZipFile zip = new ZipFile(f)) {
            String ofd = entry(zip, "OFD.xml");
            assertTrue(ofd.contains("<ofd:DocRoot>Doc_0/Document.xml</ofd:DocRoot>"));
            assertTrue(ofd.contains("<ofd:Title>Figures</ofd:Title>"));
            assertTrue(ofd.contains("<ofd:CustomData Name=\"Ref\">A-7</ofd:CustomData>"));
            String doc = entry(zip, "Doc_0/Document.xml");
            assertTrue(doc.contains("BaseLoc=\"Page_0/Content.xml\""));
            assertTrue(doc.contains("BaseLoc=\"Page_1/Content.xml\""));
            String page = entry(zip, "Doc_0/Page_0/Content.xml");
            assertTrue(page.contains(">Row 0</ofd:TextCode>"));
            assertTrue(entry(zip, "Doc_0/Page_1/Content.xml").contains(">Row 59</ofd:TextCode>"));
            assertTrue(entry(zip, "Doc_0/PublicRes.xml").contains("<ofd:Font ID="));
            // MaxUnitID in Document.xml must be greater than every ID attribute found in both
            // pages and in Document.xml itself.
            Matcher max = Pattern.compile("<ofd:MaxUnitID>(\\d+)<").matcher(doc);
            assertTrue(max.find());
            Matcher ids = Pattern.compile(" ID=\"(\\d+)\"").matcher(page + entry(zip, "Doc_0/Page_1/Content.xml") + doc);
            while (ids.find()) {
                assertTrue(Integer.parseInt(ids.group(1)) < Integer.parseInt(max.group(1)));
            }
        }
    }

    @Test
    void onlyASheetIsSavedAsOfdAndATargetThatCantBeWrittenIsNoSave() throws Exception {
        AppDocumentContext text = new AppDocumentContext(app);
        text.setFileName("letter.docx");
        text.getModel().insertString(0L, "Dear reader", null);
        File f = new File(dir, "letter.ofd");
        // A text document cannot be saved as OFD: saveAs throws SaveException, no file is left
        // behind, and the name is unchanged.
        assertThrows(SaveException.class, () -> text.saveAs(f.getPath()));
        assertFalse(f.exists());
        assertEquals("letter.docx", text.getFileName());

        AppDocumentContext sheet = new AppDocumentContext(app);
        sheet.setFileName("figures.xlsx");
        sheet.getFormat().getSheet(0).setCellValue(0, 0, "Row 0");
        File file = new File(dir, "notes.txt");
        Files.write(file.toPath(), new byte[] {1});
        // The parent of the target is a regular file, so the target cannot be created, and this
        // counts as a failed save as well.
        assertThrows(SaveException.class, () -> sheet.saveAs(new File(file, "x.ofd").getPath()));
        assertEquals("figures.xlsx", sheet.getFileName());
    }

    @Test
    void aSecondExportUnderTheSameNameHoldsOnlyItsOwnPages() throws Exception {
        AppDocumentContext d = new AppDocumentContext(app);
        d.setKind(0);
        DocPage s = d.getFormat().getSheet(0);
        for (int r = 0; r < 60; r++) {
            s.setCellValue(r, 0, "Row " + r);
        }
        d.saveAs(new File(dir, "figures.ofd").getPath());
        AppDocumentContext small = new AppDocumentContext(app);
        small.setKind(0);
        small.getFormat().getSheet(0).setCellValue(0, 0, "Only");
        File f = new File(new File(dir, "other"), "figures.ofd");
        f.getParentFile().mkdir();

        // The one-cell sheet is saved under the same file name as the 60-row sheet but in another
        // folder.
        small.saveAs(f.getPath());

        try (ZipFile zip = new ZipFile(f)) {
            assertTrue(entry(zip, "Doc_0/Page_0/Content.xml").contains(">Only</ofd:TextCode>"));
            // Page_1 of the earlier 60-row export must not appear in this archive.
            assertNull(zip.getEntry("Doc_0/Page_1/Content.xml"));
        }
    }

    @Test
    void partsThatCantBeWrittenAreNoExport() throws Exception {
        AppDocumentContext d = new AppDocumentContext(app);
        d.getFormat().getSheet(0).setCellValue(0, 0, "Row 0");
        File f = new File(dir, "x.ofd");
        File notADir = new File(dir, "notes.txt");
        Files.write(notADir.toPath(), new byte[] {1});
        String root = TempPaths.tempRoot;
        // tempRoot is static and shared, so it is pointed below a regular file, making temporary
        // parts impossible to write, and restored in finally for the tests that follow.
        TempPaths.tempRoot = notADir.getPath() + File.separator;
        try {
            // The failure is reported as false from export, not as an exception.
            assertFalse(new OfdWriter(app, 1).export(new CellRange(d.getFormat().getSheet(0), 0, 0, 1, 1), f, f.getPath()));
        } finally {
            TempPaths.tempRoot = root;
        }
        assertFalse(f.exists());
    }

    @Test
    void onlyModeOneIsExported() {
        AppDocumentContext d = new AppDocumentContext(app);
        DocPage s = d.getFormat().getSheet(0);
        File f = new File(dir, "x.ofd");
        assertFalse(new OfdWriter(app, 0).export(new CellRange(s, 0, 0, 1, 1), f, f.getPath()));
        assertFalse(f.exists());
        // Mode 0 writes nothing at all into the directory, not just no target file.
        assertEquals(0, dir.list().length);
    }
}
