package app.ui.format;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class SanitizedFieldsTest {

    @Test
    void typedAndPastedTextLosesBarsAndCarets() {
        SanitizedTextField field = new SanitizedTextField("", 100);
        field.replaceSelection("a|b^c");
        field.setCaretPosition(1);
        field.replaceSelection("^^x|");
        assertEquals("axbc", field.getText());

        SanitizedTextArea area = new SanitizedTextArea("", 100, 40, true);
        area.replaceSelection("line|one^\nline two");
        assertEquals("lineone\nline two", area.getText());
    }
}
