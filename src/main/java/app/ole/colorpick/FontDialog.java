/*
 * Modal font chooser for a font-valued PropertyValue, built from three searchable lists (name,
 * style, size), two effect checkboxes and a live sample. Edits go to a private copy of the
 * property. Each list calls back onItemChosen and each checkbox hits actionPerformed; both update
 * the copy and then call updatePreview. The OK path copies the previewed property back into the
 * target and calls applyProperty. Style and effects live in the low 32 bits of val: bit 0 is
 * italic, bit 1 underline, bit 2 strikeout, and bits 16–31 hold a weight that counts as bold above
 * 550.
 */
package app.ole.colorpick;

import app.text.format.fonts.FontTables;
import emo.ebeans.EBeanUtilities;
import emo.ebeans.EButton;
import emo.ebeans.ECheckBox;
import emo.ebeans.EDialog;
import emo.ebeans.EPanel;
import emo.enative.EProperty;
import emo.system.MessageBox;
import emo.system.AppWindow;

import java.awt.Component;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class FontDialog extends EDialog implements ActionListener {

    private SearchableList fontNameList;
    private SearchableList styleList;
    private SearchableList sizeList;

    private ECheckBox strikeBox;
    private ECheckBox underlineBox;

    private FontSamplePanel preview;

    private PropertyValue target;

    private EProperty working;

    public FontDialog(Component ref, PropertyValue property) {
        super((EDialog) EBeanUtilities.getWindow(ref), true);

        this.target = property;

        setTitle("字体");

        // The lists, checkboxes and sample panel all work on this copy of fVal, val and obj. The
        // target property is only written in actionPerformed, after the size check.
        EProperty original = property.property;
        EProperty copy = working = new EProperty();
        copy.fVal = original.fVal;
        copy.val = original.val;
        copy.obj = original.obj;

        AppWindow context = AppWindow.getInstance(ref);
        int lPos = 0;
        this.fontNameList = new SearchableList(this, (String) original.obj,
                (Object[]) context.getViewManager().getResource(297, "data"),
                lPos, 140,
                "字体(F):",
                'F');

        // Style flags come from the low 32 bits of val. For example, a weight of 700 in bits 16–31
        // with bit 0 set gives BOLD|ITALIC, which indexes the matching entry in styleNames.
        int flg = (int) original.val;

        lPos += 150;

        int fontType = flg >> 16 > 550 ? Font.BOLD : Font.PLAIN;
        if ((flg & 1) != 0) {
            fontType |= Font.ITALIC;
        }
        this.styleList = new SearchableList(this,
                FontTables.styleNames[fontType],
                FontTables.styleNames,
                lPos, 100,
                "字形(Y):",
                'Y');

        lPos += 110;
        float fontSize = (float) original.fVal;
        String fontSizeText = null;
        // There is no break, so if a size appears twice in sizeValues, the last matching name
        // wins.
        for (int i = 0, n = FontTables.sizeValues.length; i < n; i++) {
            if (fontSize == FontTables.sizeValues[i]) {
                fontSizeText = FontTables.sizeNames[i];
            }
        }

        // Unnamed sizes print in halves. 10.5 gives halfPoints 21 and "10.5", while 10.3 truncates
        // to 20 and shows "10".
        if (fontSizeText == null) {
            int halfPoints = (int) (fontSize * 2);
            if ((halfPoints & 1) == 0) {
                fontSizeText = Integer.toString(halfPoints >> 1);
            } else {
                fontSizeText = Integer.toString(halfPoints >> 1).concat(".5");
            }
        }

        this.sizeList = new SearchableList(this,
                fontSizeText,
                FontTables.sizeNames,
                lPos, 50,
                "字号(S):",
                'S');

        EPanel effectPanel = new EPanel("效果", 140, 100);

        this.strikeBox = new ECheckBox("删除线(K)",
                (flg & 4) != 0, 'K', this);
        strikeBox.added(effectPanel, 10, 20);
        strikeBox.addActionListener(this);

        this.underlineBox = new ECheckBox("下划线(U)",
                (flg & 2) != 0, 'U', this);
        underlineBox.added(effectPanel, 10, 40);
        underlineBox.addActionListener(this);

        effectPanel.added(this.panel, 0, 140);

        EPanel previewPanel = new EPanel("示例", 160, 60);
        this.preview = new FontSamplePanel();
        preview.property = copy;
        EBeanUtilities.added(preview, previewPanel, 10, 20, 140, 30);

        previewPanel.added(this.panel, 150, 140);

        int btnX = 320;
        ok = new EButton("确定", this.panel, btnX, 0, this);
        ok.addActionListener(this);

        cancel = new EButton("取消", this.panel, btnX, 30, this);

        init(-1, 395, 245);
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        Object source = event.getSource();
        if (source instanceof ECheckBox) {
            // Underline toggles bit 1 (value 2) and strikeout toggles bit 2 (value 4). These are
            // the same bits the constructor and FontSamplePanel read.
            int f = source == underlineBox ? 2 : 4;
            if (((ECheckBox) source).isSelected()) {
                working.val |= f;
            } else {
                working.val &= ~f;
            }
            updatePreview();
            return;
        } else if (Double.isNaN(working.fVal)) {
            MessageBox.showMessage(null, "w11865");
            sizeList.textField.requestFocus();
            return;
        }

        close();

        // preview.property is null when updatePreview found no selected name or style row. In that
        // case the dialog closes without writing anything back.
        EProperty chosen = preview.property;
        if (chosen != null) {
            EProperty targetProperty = target.property;
            targetProperty.fVal = chosen.fVal;
            targetProperty.val = chosen.val;
            targetProperty.obj = chosen.obj;

            target.applyProperty(targetProperty);
        }
    }

    void onItemChosen(SearchableList list, String value) {
        if (list == fontNameList) {
            // This comparison is null-safe. Picking the name that is already set returns without
            // touching val or the preview.
            if (value != working.obj && (value == null || !value.equals(working.obj))) {
                working.obj = value;
                // A new name keeps the low 32 bits (style and effect flags) and replaces
                // everything above them with a fixed constant. The style decoding uses (int) val,
                // so it never sees those upper bits.
                working.val = 0x3a800000000L |
                        (working.val & 0xffffffffL);
            } else {
                return;
            }
        } else if (list == styleList) {
            final String[] fontStyles = FontTables.styleNames;
            for (int i = 0; i < 4; i++) {
                if (value.equals(fontStyles[i])) {
                    // Clears the weight in bits 16–31 and the italic bit, but keeps the effect
                    // bits. styleNames is indexed like java.awt.Font styles, so indexes 2 and 3
                    // are italic and odd indexes are bold.
                    long v = working.val & ~0xffff0001L;
                    if (i >= 2) {
                        v |= 1;
                    }

                    // 0x2bc0000 puts 700 in bits 16–31, which is above the 550 bold threshold. For
                    // example, index 3 yields 0x2bc0001, bold italic.
                    if ((i & 1) != 0) {
                        v |= 0x2bc0000L;
                    }

                    working.val = v;
                    break;
                }
            }
        } else {
            // Free text such as "10.5" parses directly. Otherwise the text is looked up among the
            // size names, and an unknown name leaves NaN, which blocks both the preview and OK.
            float fontSize = Float.NaN;
            try {
                fontSize = Float.parseFloat(value);
            } catch (Throwable t) {
                int n = FontTables.sizeValues.length;
                for (int i = 0; i < n; i++) {
                    String fontSizeText = FontTables.sizeNames[i];
                    if (value.equals(fontSizeText)) {
                        fontSize = FontTables.sizeValues[i];
                        break;
                    }
                }
            }

            working.fVal = fontSize;
        }

        updatePreview();
    }

    private void updatePreview() {
        // The sample only gets the working copy when a name row and a style row are selected and
        // the size is a number.
        EProperty p = fontNameList.getSelectedIndex() >= 0
                && styleList.getSelectedIndex() >= 0
                && !Double.isNaN(working.fVal) ? working : null;
        // Repaints whenever there is something to show, and once more when the sample switches to
        // blank.
        if (p != null || preview.property != p) {
            preview.property = p;
            preview.repaint();
        }
    }
}
