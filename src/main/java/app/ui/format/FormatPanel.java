/*
 * Lets the user pick a wrap style from five image buttons and a horizontal alignment from four
 * radio buttons, editing a ParagraphFormat. That format is either built by FormatHelper from the
 * editor's selected objects or passed in. The constructors build the controls and then call
 * updateState, which enables or disables them based on the selection's anchor type and per-object
 * locks, and loads the format into them through loadFormat. applyToFormat writes the selections
 * back into the format with sticky changed flags, and commit then applies the format to the
 * document through the helper. The saved indices record what was loaded, so isModifiedSinceLoad
 * can compare against them.
 */
package app.ui.format;

import emo.system.AppContext;
import app.document.view.DocumentView;
import app.common.format.FormatConstants;
import app.common.format.FormatHelper;
import app.common.format.ParagraphFormat;
import app.ui.button.StyleButton;
import app.ui.button.StylePainter;
import app.editor2.ObjectChecks;
import app.model.shape.ShapeTypes;

import emo.ebeans.EButton;
import emo.ebeans.EButtonGroup;
import emo.ebeans.EButtonGroupListener;
import emo.ebeans.ELabel;
import emo.ebeans.EPanel;
import emo.ebeans.ERadioButton;
import emo.ebeans.ETitle;
import emo.ebeans.UIConstants;
import emo.interfaces.graphics.ISolidObject;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class FormatPanel extends EPanel implements ActionListener, EButtonGroupListener {
    private static final long serialVersionUID = 1;
    private EditorWindow editor; // 窗口(Frame或Dlg)
    private AdvancedFormatDialog advancedDialog; // "高级版式"
    // dlg
    private DocumentView context;
    private FormatHelper helper;
    private ParagraphFormat format; // 编辑过程中的版式
    private StylePainter buttonUI;
    private StyleButton[] styleButtons;
    private ELabel[] styleLabels;
    private EButtonGroup styleGroup;

    private ERadioButton[] alignRadios;
    private EButtonGroup alignGroup;

    private EButton advancedButton;

    private int defaultSize = 384;
    /**
     * Stays true until a style is picked; after that it is true only when style button 4 was the
     * last one picked.
     */
    private boolean lastStyleSelected = true;

    // 保存控件载入时的状态，以判断是否发生了变化
    private int savedStyleIndex;
    /**
     * Snapshots taken by loadFormat (and, for the style, by updateState when a lock disables the
     * controls); isModifiedSinceLoad compares against them.
     */
    private int savedAlignIndex;

    private FormatListener listener;

    private boolean readOnly;

    public FormatPanel(EditorWindow editor, DocumentView view, FormatListener listener, boolean readOnly) {
        this.editor = editor;
        this.context = view;

        // The helper is always built from the current selection, even when the constructor
        // receives a ready-made format, because commit and the advanced dialog apply through it.
        helper = new FormatHelper(editor.getSelectedObjects());
        format = helper.createFormat();
        this.listener = listener;
        this.readOnly = readOnly;

        buildControls();
        updateState();
    }

    public FormatPanel(EditorWindow editor, DocumentView view,
                       ParagraphFormat format, FormatListener listener, boolean readOnly) {
        this.editor = editor;
        this.context = view;

        helper = new FormatHelper(editor.getSelectedObjects());
        this.format = format;
        this.listener = listener;
        this.readOnly = readOnly;

        buildControls();
        updateState();
    }

    private void buildControls() {
        FontMetrics fm = getFontMetrics(UIConstants.FONT);
        int left = 4 + 4;
        int top = 0 + 6;

        // 版式
        ELabel formatLabel = new ELabel("版式");
        formatLabel.setFont(new Font("宋体", Font.PLAIN, 20));
        formatLabel.added(this, left, top);
        top += 20 + 6;
        ETitle title = new ETitle("环绕样式", 334);
        title.added(this, left, top);
        top += 17 + 9;

        // One painter is shared by all five buttons, so the single setAlternateIcons call in
        // updateState switches the icons on every button.
        if (buttonUI == null) {
            buttonUI = new StylePainter((byte) 3);
        }

        styleButtons = new StyleButton[5];
        styleLabels = new ELabel[5];

        for (int i = 0; i < 5; i++) {
            char style = FormatConstants.STYLE_MNEMONICS[i];
            styleButtons[i] = new StyleButton(style, false,
                                              FormatConstants.STYLE_TYPES[i]);
            styleButtons[i].setUI(buttonUI);
            // Buttons 0–2 fill columns 0–2; buttons 3 and 4 use 2*(i%3) = 0 and 2, so they sit
            // under the first and third columns. x is 42 + column*99, giving 42, 141, 240, 42,
            // 240, and y moves down 87 for the second row.
            int x = 18 + 24 + (i < 3 ? i % 3 : 2 * (i % 3)) * 99;
            int y = top + (i / 3) * 87;

            styleButtons[i].added(this, x, y, 57,55, editor);
            
            String stylestr = FormatConstants.STYLE_NAMES[FormatConstants.STYLE_TYPES[i]];
            // The description drops the last three characters of the label name; the full name is
            // still used for the label below the button.
            stylestr = stylestr.substring(0, stylestr.length() - 3);
            styleButtons[i].setDescription(stylestr);

            int strWidth = fm.stringWidth(FormatConstants.STYLE_NAMES[FormatConstants.STYLE_TYPES[i]]);
            // Centers the label under the 57-pixel-wide button; for example, text 41 pixels wide
            // moves x right by 8. Adding 61 to y places the label 6 pixels below the 55-pixel-high
            // button.
            x += (57 - strWidth) / 2;
            y += 61;

            styleLabels[i] = new ELabel(FormatConstants.STYLE_NAMES[FormatConstants.STYLE_TYPES[i]], style);
            styleLabels[i].added(this, x, y);
        }

        styleGroup = new EButtonGroup(styleButtons, editor, this);

        // 对齐
        int alignTop = top + 170;
        title = new ETitle("水平对齐方式", 334);
        title.added(this, left, alignTop);
        alignTop += 17 + 9;

        alignRadios = new ERadioButton[4];
        int x = left + 8;
        for (int i = 0; i < alignRadios.length; i++) {
            // Radio 3 starts selected; applyToFormat writes it to the format as alignment -1.
            alignRadios[i] = new ERadioButton(FormatConstants.ALIGN_NAMES[i],
                                              i == 3, FormatConstants.ALIGN_MNEMONICS[i]);
            alignRadios[i].added(this, x, alignTop);
            // Each radio takes 20 pixels plus its text width plus an 8-pixel gap.
            x += 20 + fm.stringWidth(FormatConstants.ALIGN_NAMES[i]) + 8;
        }

        // No listener is passed, so alignment clicks cause no callback; the choice is read only in
        // applyToFormat and isModifiedSinceLoad.
        alignGroup = new EButtonGroup(alignRadios, editor, null);

        // 高级
        top += 230;
        // The advanced button ends up 224 pixels below the style area's top, under the alignment
        // row.
        top -= 6;
        String str = "高级(A)...";
        int width = 20 + fm.stringWidth(str);
        // The button is at least 74 pixels wide even when its text is narrower.
        width = width < 74 ? 74 : width;
        advancedButton = new EButton(str, 'A');
        advancedButton.added(this, left, top, width, editor);
        advancedButton.addActionListener(this);
    }

    /** 更新本版式窗口 */
    public void updateState() {
        // Flow mode 1 selects the painter's alternate icons; every button is repainted so the
        // change shows at once.
        buttonUI.setAlternateIcons(format.getFlowMode() == 1);
        for (int i = 0; i < 5; i++) {
            styleButtons[i].repaint();
        }

        ISolidObject[] solids = editor.getSelectedObjects();
        // 仅当第一个对象的定位类型不大于2时，版式controls可用
        if (AppContext.getAnchorType(AppContext.findAnchor(context, solids[0])) <= 2) {
            this.setControlsEnabled(true);
            loadFormat();
            
            // A single fixed-position text box or a single layout-locked object disables the whole
            // panel. The style snapshot is taken again after the disable cleared the selection to
            // -1, so that cleared state does not count as a change.
            for (int i = 0; i < solids.length; i++) {
                if ((ShapeTypes.isTextBox(solids[i].getShapeType())
                        && ObjectChecks.hasFixedPosition(solids[i]))
                        || ObjectChecks.isLayoutLocked(solids[i])) {
                    this.setControlsEnabled(false);
                    savedStyleIndex = styleGroup.getSelectIndex();
                    return;
                }
            }
        } else {
            this.setControlsEnabled(false);
        }
    }
    
    /**
     * 设置版式controls的enabled
     * @param enabled   是否可用
     */
    private void setControlsEnabled(boolean enabled) {
        if (!enabled) {
            // Disabling also clears the style selection, so applyToFormat then leaves the wrap
            // style untouched.
            styleGroup.setSelectIndex(-1);    
        }
        styleGroup.setEnabled(enabled);
        alignGroup.setEnabled(enabled);
        advancedButton.setEnabled(enabled);
    }

    /**
     * Unlike setControlsEnabled, this toggles only the first style button and keeps the current
     * style selection.
     */
    public void enableFormatting(boolean enable) {
        setStyleEnabled(enable);
        alignGroup.setEnabled(enable);
        advancedButton.setEnabled(enable);
    }

    public void loadFormat() {
        // style
        setStyleEnabled(styleButtons[0].isEnabled() && editor.getSelectedObjects().length == 1 && editor.getSelectedObjects()[0].getObjectType() != 28);
        // STYLE_BUTTON_INDEX maps a wrap style to its button, and wrap style -1 clears the
        // selection. Alignment is then disabled when the style maps to button 0, the same rule
        // selected() uses.
        styleGroup.setSelectIndex(format.getWrapStyle() == -1 ? -1 : FormatConstants.STYLE_BUTTON_INDEX[format.getWrapStyle()]);
        if (format.getWrapStyle() != -1) {
            alignGroup.setEnabled(FormatConstants.STYLE_BUTTON_INDEX[format.getWrapStyle()] != 0);
        }

        // align
        if (format.hasNoAlignment()) {
            alignGroup.setSelectIndex(3); // 无对齐方式
        } else {
            // Values 0–2 select the matching radio, while -1 or anything above 2 selects radio 3;
            // for example, alignment 5 shows as radio 3.
            alignGroup.setSelectIndex(
                    format.getAlignment() == -1 || format.getAlignment() > 2 ? 3
                            : format.getAlignment());
        }
        savedStyleIndex = styleGroup.getSelectIndex();
        savedAlignIndex = alignGroup.getSelectIndex();
    }

    @Override
    public void selected(EButtonGroup group, int index) {
        if (group == styleGroup) {
            // Style button 0 turns off both the alignment radios and the editor's wrap option; any
            // other button turns both back on.
            if (index == 0) {
                alignGroup.setEnabled(false);
            } else {
                alignGroup.setEnabled(true);
            }
            lastStyleSelected = index == 4 ? true : false;
            editor.setWrapEnabled(index == 0 ? false : true);
        }
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        if (evt.getSource() == advancedButton) {
            // commit pending properties from EPaneles
            applyToFormat();
            // Pending panel choices are written first, and the dialog edits the same format
            // object. The loadFormat that follows then shows any changes the dialog made.
            advancedDialog = new AdvancedFormatDialog(context.getDocument(), editor,true, helper, format);
            loadFormat(); // refresh form in time
            editor.ok.requestFocus();
        }
    }

    AdvancedFormatDialog getAdvancedDialog() {
        return advancedDialog;
    }

    /** 应用到版式 */
    public void applyToFormat() {
        if (styleGroup.getSelectIndex() != -1) {
            // The changed flag is sticky: once set it stays true even if the user picks the
            // original style again. A style index of -1 leaves the wrap style and flag untouched.
            format.setWrapStyleChanged(format.isWrapStyleChanged()
                                       || format.getWrapStyle() != FormatConstants.STYLE_TYPES[styleGroup.getSelectIndex()]);
            format.setWrapStyle(FormatConstants.STYLE_TYPES[styleGroup.getSelectIndex()]);
        }
        // Radio 3 is written to format as -1, no alignment.
        if (alignGroup.getSelectIndex() != -1) {
            // For example, radio 1 stores alignment 1, and radio 3 stores -1.
            int align = alignGroup.getSelectIndex() == 3 ? -1 : alignGroup.getSelectIndex();
            format.setAlignmentChanged(format.isAlignmentChanged()
                                      || format.getAlignment() != align);
            format.setAlignment(align);
        }
        
    }

    public void commit() {
        // The controls' values must be written into the format before the helper applies it to the
        // document.
        applyToFormat();
        helper.applyFormat(context.getDocument(), format);
    }

    private void setStyleEnabled(boolean enabled) {
        styleButtons[0].setEnabled(enabled);
    }

    public boolean isLastStyleSelected() {
        return lastStyleSelected;
    }

    public boolean hasFormatChanges() {
        // This check has a side effect: it writes the current control values into the format
        // before reading isModified.
        applyToFormat();
        return format.isModified();
    }

    public ParagraphFormat getFormat() {
        return format;
    }

    public int getSelectedStyle() {
        return styleGroup.getSelectIndex();
    }

    public void release() {
        editor = null;

        // The advanced dialog is disposed here because the panel is the only holder of the
        // reference it created.
        if (advancedDialog != null) advancedDialog.dispose();
        advancedDialog = null;
        
        context = null;
        
        helper = null;
        format = null;
        buttonUI = null;
        styleButtons = null;
        styleLabels = null;
        if (styleGroup != null) {
            styleGroup.removeEButtonGroupListener(this);
        }
        styleGroup = null;
        
        alignRadios = null;
        alignGroup = null;

        if (advancedButton != null) {
            advancedButton.removeActionListener(this);
        }
        advancedButton = null;
        
        listener = null;
    }

    /**
     * 判断控件状态自载入以来是否发生了变化
     * @return 是否变化
     */
    protected boolean isModifiedSinceLoad() {
        if (savedStyleIndex != styleGroup.getSelectIndex()) {
            return true;
        }
        if (savedAlignIndex != alignGroup.getSelectIndex()) {
            return true;
        }
        return false;
    }

}
