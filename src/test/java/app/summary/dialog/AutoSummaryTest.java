/*
 * Opens a new document holding English and Chinese sentences and drives the AutoSummary dialog,
 * showing it through DialogDriver.open and waiting on the returned Future after confirming.
 * Widgets are handled on the event thread through DialogDriver.onEdt. One test chooses placement
 * at the top of the document and a sentence count of 2, checks the counts text, and confirms. The
 * other chooses a new document, enters a percent of 150 to raise a message, then enters 50, and
 * checks that the summary goes to the current document while the source stays unchanged.
 * MessageBox busy is cleared before each test and set again afterwards.
 */
package app.summary.dialog;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import app.document.model.DocumentModel;
import app.ui.button.StyleButton;
import emo.doors.DocumentContext;
import emo.ebeans.DialogDriver;
import emo.ebeans.EComboBox;
import emo.ebeans.ERadioButton;
import emo.ebeans.ESpinner;
import emo.ebeans.ETextArea;
import emo.system.MessageBox;
import emo.system.TestWindow;

import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class AutoSummaryTest {
    /**
     * "Cats" or "cats" occurs four times across three sentences, and the first test relies on that
     * when checking which sentences are picked.
     */
    private static final String TEXT = "Cats sleep a lot. Dogs bark at night. Cats and dogs play.\n"
            + "Birds sing. Cats purr when cats are happy.\n猫喜欢睡觉。狗在夜里叫。";
    private TestWindow w;
    private DocumentModel document;

    @BeforeEach
    void open() throws Exception {
        w = TestWindow.open(null);
        MessageBox.setBusy(false);
        w.run(() -> {
            DocumentContext doc = w.app.commandHandler.newDocument(false, 1, null);
            document = doc.getRange(0);
            document.insertString(0L, TEXT, null);
        });
    }

    @AfterEach
    void close() throws Exception {
        MessageBox.setBusy(true);
        w.close();
    }

    private Future<Object> show() {
        return DialogDriver.open(() -> {
            // invokeAndWait runs show on the event thread and keeps the Future's task waiting
            // until show returns.
            SwingUtilities.invokeAndWait(() -> new AutoSummary(w.app, document).show());
            return null;
        });
    }

    @Test
    void sentencesChosenLiveCountsAndOkPutsTheBestAtTheTop() throws Exception {
        Future<Object> done = show();
        AutoSummaryDialog d = DialogDriver.await(AutoSummaryDialog.class);
        // Widgets are found by type and position: the first spinner sets the count and the third
        // text area shows the counts.
        ESpinner count = DialogDriver.find(d, ESpinner.class).get(0);
        ETextArea summaryCounts = DialogDriver.find(d, ETextArea.class).get(2);
        DialogDriver.onEdt(() -> {
            DialogDriver.find(d, StyleButton.class).get(0).doClick(0); // top of the document
            DialogDriver.find(d, ERadioButton.class).get(0).doClick(0); // by sentences
            count.setValue(2);
        });
        // The counts text must already name the 2 sentences chosen before OK is pressed.
        DialogDriver.onEdt(() -> assertTrue(summaryCounts.getText().contains("共 2 整句"), summaryCounts.getText()));
        DialogDriver.onEdt(() -> d.ok.doClick(0));
        // Waits for the dialog to close; the 10-second limit stops a stuck dialog from hanging the
        // test.
        done.get(10, TimeUnit.SECONDS);
        String text = document.getText(0L, document.getLength(0L));
        // the sentences whose words the text uses most ("cats"), in the document's order
        assertEquals("Cats and dogs play.\nCats purr when cats are happy.\n" + TEXT, text);
    }

    @Test
    void aPercentOutOfRangeKeepsTheDialogOpenAndANewDocumentTakesTheSummary() throws Exception {
        Future<Object> done = show();
        AutoSummaryDialog d = DialogDriver.await(AutoSummaryDialog.class);
        DialogDriver.onEdt(() -> {
            DialogDriver.find(d, StyleButton.class).get(1).doClick(0); // a new document
            DialogDriver.find(d, EComboBox.class).get(0).editor.setText("150");
        });
        // The click is queued rather than waited on, since the message it raises is taken up next
        // by awaitMessage.
        SwingUtilities.invokeLater(() -> d.ok.doClick(0));
        assertTrue(DialogDriver.awaitMessage().startsWith("w10275"));
        DialogDriver.onEdt(() -> {
            // The dialog is still open after the message, so the percent can be corrected and
            // confirmed.
            DialogDriver.find(d, EComboBox.class).get(0).editor.setText("50");
            d.ok.doClick(0);
        });
        done.get(10, TimeUnit.SECONDS);
        // The summary is read from whichever document is current after the dialog closes, which is
        // the new one.
        DocumentModel summary = w.app.getCurrentDocument().document.getRange(0);
        String text = summary.getText(0L, summary.getLength(0L));
        // At 50 percent the summary text splits into four lines.
        assertEquals(4, text.split("\n").length);
        // The source text is unchanged because the summary went to the other document.
        assertEquals(TEXT, document.getText(0L, document.getLength(0L)));
    }
}
