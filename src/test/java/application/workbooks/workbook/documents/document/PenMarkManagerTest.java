package application.workbooks.workbook.documents.document;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import app.model.pen.PenMarkCore;

import java.awt.Color;

import org.junit.jupiter.api.Test;

import vba.office.MacroRunException;

class PenMarkManagerTest {

    @Test
    void marksWithTheChosenPenAndHidesTheMarks() {
        PenMarkCore core = new PenMarkCore();
        PenMarkManager marks = new PenMarkManager(core);

        marks.beginMark();
        marks.setPenType(0);
        marks.setLineWidth(8);
        marks.setLineColor(0, 128, 255);
        marks.setVisible(false);
        marks.select(true);

        assertTrue(core.isMarking());
        assertEquals(1, core.getPenTypeValue());
        assertEquals(0, marks.getPenType());
        assertEquals(8, marks.getLineWidth());
        assertEquals(new Color(0, 128, 255), marks.getLineColor());
        assertTrue(core.isHidden());
        assertFalse(marks.isVisible());
        assertTrue(marks.isSelected());

        marks.stopMark();
        assertFalse(core.isMarking());
    }

    @Test
    void refusesValuesOutOfRange() {
        PenMarkManager marks = new PenMarkManager(new PenMarkCore());
        assertThrows(MacroRunException.class, () -> marks.setPenType(2));
        assertThrows(MacroRunException.class, () -> marks.setLineWidth(9));
        assertThrows(MacroRunException.class, () -> marks.setLineColor(0, 256, 0));
        assertThrows(MacroRunException.class, () -> marks.setLineColor(null));
    }
}
