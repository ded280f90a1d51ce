package app.ui.format;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import app.common.format.FormatConstants;
import app.core.cell.CellMergeUtil;
import app.document.view.DocumentView;
import app.model.shape.BaseShape;
import app.sheet.style.AttributeList;
import app.ui.button.StyleButton;
import app.writer.model.WriterDocument;
import emo.ebeans.DialogDriver;
import emo.ebeans.ERadioButton;
import emo.ebeans.ESpinner;
import emo.interfaces.graphics.ISolidObject;
import emo.system.TestWindow;

import java.awt.Color;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class EditorWindowTest {
    private TestWindow w;
    private DocumentView view;
    private BaseShape shape;

    /** A text view with one drawing object anchored in its text. */
    @BeforeEach
    void open() throws Exception {
        w = TestWindow.open(null);
        w.run(() -> {
            WriterDocument doc = new WriterDocument();
            doc.insertString(0L, "Text with an object.", null);
            view = new DocumentView(doc);
            shape = new BaseShape();
            CellMergeUtil.anchor(doc, shape, 5L);
        });
    }

    @AfterEach
    void close() throws Exception {
        w.close();
    }

    @Test
    void okWritesTheWrapStyleToTheObjectsAndTheColourPageToTheAttributes() throws Exception {
        AttributeList attributes = new AttributeList();
        Future<EditorWindow> result = DialogDriver.open(() -> {
            EditorWindow[] d = new EditorWindow[1];
            javax.swing.SwingUtilities.invokeAndWait(() -> d[0] = new EditorWindow(w.app, w.app.getFrame(), view,
                    new ISolidObject[] {shape}, attributes, false));
            javax.swing.SwingUtilities.invokeAndWait(() -> d[0].setVisible(true));
            return d[0];
        });
        EditorWindow d = DialogDriver.await(EditorWindow.class);
        DialogDriver.onEdt(() -> {
            FormatPanel layout = DialogDriver.find(d, FormatPanel.class).get(0);
            StyleButton[] styles = DialogDriver.find(layout, StyleButton.class).toArray(new StyleButton[0]);
            assertTrue(styles[2].isEnabled());
            styles[2].doClick(0);
            ERadioButton right = DialogDriver.find(layout, ERadioButton.class).get(2);
            assertTrue(right.isEnabled());
            right.doClick(0);

            TextureColorPanel colors = DialogDriver.find(d, TextureColorPanel.class).get(0);
            DialogDriver.choose(DialogDriver.find(colors, EffectColorChooser.class).get(0), Color.BLUE);
            DialogDriver.find(colors, ESpinner.class).get(0).setValue(40);
            d.ok.doClick(0);
        });
        result.get(10, TimeUnit.SECONDS);
        assertEquals(FormatConstants.STYLE_TYPES[2], shape.getLayoutType());
        assertEquals(Color.BLUE, attributes.getColor());
        assertEquals(40, attributes.getTransparency());
    }

    @Test
    void anObjectOutsideTheTextHasNoLayoutChoices() throws Exception {
        w.run(() -> {
            BaseShape loose = new BaseShape();
            EditorWindow d = new EditorWindow(w.app, w.app.getFrame(), view, new ISolidObject[] {loose}, new AttributeList(), false);
            FormatPanel layout = DialogDriver.find(d, FormatPanel.class).get(0);
            assertFalse(DialogDriver.find(layout, StyleButton.class).get(2).isEnabled());
            d.dispose();
        });
    }
}
