package application.workbooks.workbook.documents.document;

import static org.junit.jupiter.api.Assertions.assertThrows;

import app.model.pen.PenMarkCore;

import org.junit.jupiter.api.Test;

import vba.office.MacroRunException;

/** The pen marks of the applet's documents; they draw on the page as YutongMarkHelperTest shows. */
class PenMarkManagerTest {

    @Test
    void refusesValuesOutOfRange() {
        PenMarkManager marks = new PenMarkManager(new PenMarkCore(null));
        assertThrows(MacroRunException.class, () -> marks.setPenType(2));
        assertThrows(MacroRunException.class, () -> marks.setLineWidth(9));
        assertThrows(MacroRunException.class, () -> marks.setLineColor(0, 256, 0));
        assertThrows(MacroRunException.class, () -> marks.setLineColor(null));
    }
}
