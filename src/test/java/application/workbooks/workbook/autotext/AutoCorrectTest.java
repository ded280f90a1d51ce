/*
 * Builds AutoCorrect over an AutoCorrectOptions object and checks its replacement entries and its
 * three exception lists. It also checks that the replace-text switch is written through to the
 * options passed in. A second test shows that a name with a leading space or an empty value is
 * refused with MacroRunException and adds nothing.
 */
package application.workbooks.workbook.autotext;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import core.model.autotext.AutoCorrectOptions;

import org.junit.jupiter.api.Test;

import vba.office.MacroRunException;

class AutoCorrectTest {

    @Test
    void keepsReplacementsAndTheThreeExceptionLists() {
        AutoCorrectOptions options = new AutoCorrectOptions();
        AutoCorrect autoCorrect = new AutoCorrect(options);

        AutoCorrectEntries entries = autoCorrect.getEntries();
        entries.addEntry("teh", "the");
        entries.addEntry("adn", "and");
        // After the delete one entry remains, and getEntry on the deleted name still returns an
        // entry object, whose value is null.
        entries.deleteEntry("adn");
        autoCorrect.getFirstLetterExceptions().add("abbr.");
        autoCorrect.getTwoInitialCapsExceptions().add("IDs");
        // Adding the same exception twice keeps one copy, as the count of 1 shows.
        autoCorrect.getTwoInitialCapsExceptions().add("IDs");
        autoCorrect.setReplaceTextEnable(false);

        assertEquals(1, autoCorrect.getEntries().getCount());
        assertEquals("the", autoCorrect.getEntries().getEntry("teh").getValue());
        assertNull(autoCorrect.getEntries().getEntry("adn").getValue());
        assertEquals(1, autoCorrect.getFirstLetterExceptions().getCount());
        assertEquals("IDs", autoCorrect.getTwoInitialCapsExceptions().getItem(0));
        assertEquals(1, autoCorrect.getTwoInitialCapsExceptions().getCount());
        assertEquals(0, autoCorrect.getOtherCorrectionsExceptions().getCount());
        // The switch set through AutoCorrect lands in the options object it was built with.
        assertFalse(options.isReplaceText());
    }

    @Test
    void refusesNamesWithOuterSpacesAndEmptyValues() {
        AutoCorrectEntries entries = new AutoCorrect(new AutoCorrectOptions()).getEntries();
        assertThrows(MacroRunException.class, () -> entries.addEntry(" teh", "the"));
        assertThrows(MacroRunException.class, () -> entries.addEntry("teh", ""));
        // Neither refused add reached the list.
        assertEquals(0, entries.getCount());
    }
}
