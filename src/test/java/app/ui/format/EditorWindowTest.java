/*
 * Opens a test window with a new text document that holds one shape anchored at offset 5, then
 * drives the `EditorWindow` format dialog over that shape. Each dialog is built and shown through
 * `DialogDriver.open`, so the test thread can wait for it, work its controls on the event thread,
 * and collect the result future after OK. The cases cover writing the wrap style and colour page
 * back, clearing an alignment the advanced dialog set, and disabled wrap buttons for a shape never
 * anchored in text.
 */
package app.ui.format;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import app.common.format.FormatConstants;
import app.common.format.ParagraphFormat;
import app.core.cell.CellMergeUtil;
import app.document.model.DocumentModel;
import app.document.view.DocumentView;
import app.ribbon.state.DocumentPane;
import app.model.shape.BaseShape;
import app.sheet.style.AttributeList;
import app.ui.button.StyleButton;
import emo.ebeans.DialogDriver;
import emo.ebeans.EButton;
import emo.ebeans.ERadioButton;
import emo.ebeans.ESpinner;
import emo.interfaces.graphics.ISolidObject;
import emo.system.TestWindow;

import java.awt.Color;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class EditorWindowTest {
    /**
     * A fresh window for each test: `open()` makes it and `close()` shuts it, so no document or
     * dialog carries over between tests.
     */
    private TestWindow w;
    private DocumentView view;
    /**
     * This is the anchored shape handed to the dialog; the first test reads its layout type back
     * after OK.
     */
    private BaseShape shape;

    /** A text document made in the window, with one drawing object anchored in its text. */
    @BeforeEach
    void open() throws Exception {
        w = TestWindow.open(null);
        w.run(() -> {
            w.app.commandHandler.newDocument(false, 1, null);
            view = ((DocumentPane) w.app.getCurrentDocument().view).getView();
            DocumentModel doc = view.getDocument();
            doc.insertString(0L, "Text with an object.", null);
            shape = new BaseShape();
            // Anchoring at offset 5 puts the shape inside the text, which is the case where the
            // third wrap button is enabled, unlike the loose shape in the last test.
            CellMergeUtil.anchor(doc, shape, 5L);
        });
    }

    @AfterEach
    void close() throws Exception {
        w.close();
    }

    @Test
    void okWritesTheWrapStyleChosenToTheObjectsAndTheColourPageToTheAttributes() throws Exception {
        AttributeList attributes = new AttributeList();
        Future<EditorWindow> result = DialogDriver.open(() -> {
            EditorWindow[] d = new EditorWindow[1];
            // The dialog is created and shown with `invokeAndWait`, so its components are made on
            // the event thread. The future resolves only when this lambda returns, and
            // `result.get` below waits for that after OK.
            SwingUtilities.invokeAndWait(() -> d[0] = new EditorWindow(w.app, w.app.getFrame(), view,
                    new ISolidObject[] {shape}, attributes, false));
            SwingUtilities.invokeAndWait(() -> d[0].setVisible(true));
            return d[0];
        });
        EditorWindow d = DialogDriver.await(EditorWindow.class);
        DialogDriver.onEdt(() -> {
            FormatPanel layout = DialogDriver.find(d, FormatPanel.class).get(0);
            StyleButton[] styles = DialogDriver.find(layout, StyleButton.class).toArray(new StyleButton[0]);
            // The third style button and then the third layout radio are picked; both must be
            // enabled for the anchored shape.
            assertTrue(styles[2].isEnabled());
            styles[2].doClick(0);
            ERadioButton right = DialogDriver.find(layout, ERadioButton.class).get(2);
            assertTrue(right.isEnabled());
            right.doClick(0);
        });
        // the advanced dialog's wrap choice (behind the text) is taken back to the layout page
        SwingUtilities.invokeLater(() -> DialogDriver.find(d, EButton.class).stream()
                .filter(b -> b.getText().startsWith("高级")).findFirst().get().doClick(0));
        // The advanced button is clicked with `invokeLater` so that this thread is free to await
        // the dialog the click opens.
        AdvancedFormatDialog advanced = DialogDriver.await(AdvancedFormatDialog.class);
        DialogDriver.onEdt(() -> {
            // The fifth radio of the advanced dialog is chosen, and its OK hands the choice back
            // to the layout page.
            DialogDriver.find(advanced, ERadioButton.class).get(4).doClick(0);
            advanced.ok.doClick(0);
        });
        DialogDriver.onEdt(() -> {
            TextureColorPanel colors = DialogDriver.find(d, TextureColorPanel.class).get(0);
            DialogDriver.choose(DialogDriver.find(colors, EffectColorChooser.class).get(0), Color.BLUE);
            DialogDriver.find(colors, ESpinner.class).get(0).setValue(40);
            d.ok.doClick(0);
        });
        result.get(10, TimeUnit.SECONDS);
        // The expected type is `STYLE_TYPES` at index 3, not the index 2 of the button clicked,
        // because the advanced dialog's choice is what gets applied.
        assertEquals(FormatConstants.STYLE_TYPES[3], shape.getLayoutType());
        // Colour and transparency come from the colour page: blue picked in its first chooser and
        // 40 set in its first spinner.
        assertEquals(Color.BLUE, attributes.getColor());
        assertEquals(40, attributes.getTransparency());
    }

    @Test
    void theNoAlignmentRadioChosenAfterAnAlignmentIsWrittenToTheFormat() throws Exception {
        Future<EditorWindow> result = DialogDriver.open(() -> {
            EditorWindow[] d = new EditorWindow[1];
            SwingUtilities.invokeAndWait(() -> d[0] = new EditorWindow(w.app, w.app.getFrame(), view,
                    new ISolidObject[] {shape}, new AttributeList(), false));
            SwingUtilities.invokeAndWait(() -> d[0].setVisible(true));
            return d[0];
        });
        EditorWindow d = DialogDriver.await(EditorWindow.class);
        FormatPanel layout = DialogDriver.find(d, FormatPanel.class).get(0);
        // The format object is taken before any clicks. The dialog writes into this same object,
        // so it is checked after OK without being fetched again.
        ParagraphFormat format = layout.getFormat();
        DialogDriver.onEdt(() -> {
            DialogDriver.find(layout, StyleButton.class).get(2).doClick(0);
            DialogDriver.find(layout, ERadioButton.class).get(2).doClick(0);
        });
        // the advanced dialog takes the right alignment; back on the page, no alignment is chosen
        SwingUtilities.invokeLater(() -> DialogDriver.find(d, EButton.class).stream()
                .filter(b -> b.getText().startsWith("高级")).findFirst().get().doClick(0));
        AdvancedFormatDialog advanced = DialogDriver.await(AdvancedFormatDialog.class);
        DialogDriver.onEdt(() -> advanced.ok.doClick(0));
        DialogDriver.onEdt(() -> {
            // The fourth layout radio, chosen after the advanced dialog had set right alignment,
            // is what must clear the alignment.
            DialogDriver.find(layout, ERadioButton.class).get(3).doClick(0);
            d.ok.doClick(0);
        });
        result.get(10, TimeUnit.SECONDS);
        assertTrue(format.hasNoAlignment());
    }

    @Test
    void anObjectOutsideTheTextHasNoLayoutChoices() throws Exception {
        // The dialog is built and disposed inside `w.run` without being shown, since only the
        // buttons' enabled state is read.
        w.run(() -> {
            BaseShape loose = new BaseShape();
            EditorWindow d = new EditorWindow(w.app, w.app.getFrame(), view, new ISolidObject[] {loose}, new AttributeList(), false);
            FormatPanel layout = DialogDriver.find(d, FormatPanel.class).get(0);
            assertFalse(DialogDriver.find(layout, StyleButton.class).get(2).isEnabled());
            d.dispose();
        });
    }
}
