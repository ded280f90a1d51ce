package emo.ebeans;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * The group keeps one button selected; the listener hears what the user selects, not what the
 * program sets.
 */
class EButtonGroupTest {

    @Test
    void userSelectionIsExclusiveAndReported() {
        ERadioButton a = new ERadioButton("a", true, 'A');
        ERadioButton b = new ERadioButton("b", false, 'B');
        ERadioButton c = new ERadioButton("c", false, 'C');
        List<Integer> heard = new ArrayList<Integer>();
        EButtonGroup group = new EButtonGroup(new ERadioButton[] {a, b, c}, null, (g, index) -> heard.add(index));
        assertEquals(0, group.getSelectIndex());

        c.doClick();
        assertEquals(2, group.getSelectIndex());
        assertFalse(a.isSelected());
        assertTrue(c.isSelected());
        // clicking the selected button again changes nothing and tells nobody
        c.doClick();
        assertEquals(List.of(2), heard);

        group.setSelectIndex(1);
        assertTrue(b.isSelected());
        assertFalse(c.isSelected());
        group.setSelectIndex(-1);
        assertEquals(-1, group.getSelectIndex());
        assertFalse(b.isSelected());
        assertEquals(List.of(2), heard, "setSelectIndex doesn't notify");
    }
}
