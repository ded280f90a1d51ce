/*
 * Builds radio buttons from the FormatConstants name tables, preselecting the ones that match the
 * format's current wrap style and alignment, then shows the dialog. On OK, actionPerformed copies
 * each group's choice back only when one is selected and it differs, sets the matching changed
 * flag, and closes.
 */
package app.ui.format;

import app.common.format.FormatConstants;
import app.common.format.FormatHelper;
import app.common.format.ParagraphFormat;
import app.document.model.DocumentModel;

import emo.ebeans.EButton;
import emo.ebeans.EButtonGroup;
import emo.ebeans.EDialog;
import emo.ebeans.ERadioButton;
import emo.ebeans.ETitle;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The advanced layout of the selected objects: every wrap style (the layout page offers five)
 * and the horizontal alignment. OK writes the choices into the format being edited, marking
 * what changed; the layout page then shows them.
 */
public class AdvancedFormatDialog extends EDialog implements ActionListener {
    /**
     * Static, so the value init returns carries over to every later dialog of this class.
     */
    private static int initState;
    private ParagraphFormat format;
    private EButtonGroup wrapGroup;
    private EButtonGroup alignGroup;

    public AdvancedFormatDialog(DocumentModel document, EditorWindow owner, boolean modal, FormatHelper helper,
            ParagraphFormat format) {
        super(owner, modal);
        this.format = format;
        setTitle("高级版式");
        int width = 300;
        new ETitle("环绕方式", width).added(panel, 0, 0);
        int count = FormatConstants.STYLE_NAMES.length;
        ERadioButton[] wraps = new ERadioButton[count];
        for (int i = 0; i < count; i++) {
            // The mnemonic is each name's second-to-last character, so every name needs at least
            // two characters.
            wraps[i] = new ERadioButton(FormatConstants.STYLE_NAMES[i], i == format.getWrapStyle(),
                    FormatConstants.STYLE_NAMES[i].charAt(FormatConstants.STYLE_NAMES[i].length() - 2));
            // Two columns 146 apart and rows 20 apart; i=3 gives x=154, y=40.
            wraps[i].added(panel, 8 + (i % 2) * 146, 20 + (i / 2) * 20);
        }
        wrapGroup = new EButtonGroup(wraps, this, null);
        // Rounds rows up; five names give (5+1)/2=3 rows, so y=20+60+8=88.
        int y = 20 + (count + 1) / 2 * 20 + 8;
        new ETitle("水平对齐方式", width).added(panel, 0, y);
        ERadioButton[] aligns = new ERadioButton[3];
        for (int i = 0; i < 3; i++) {
            aligns[i] = new ERadioButton(FormatConstants.ALIGN_NAMES[i], i == format.getAlignment(),
                    FormatConstants.ALIGN_MNEMONICS[i]);
            aligns[i].added(panel, 8 + i * 96, y + 20);
        }
        alignGroup = new EButtonGroup(aligns, this, null);
        // Moves below the alignment row, which sits at y+20, to place the buttons.
        y += 52;
        // OK sits left of Cancel, and Cancel's right edge meets width.
        ok = new EButton("确定", panel, width - 2 * EButton.WIDTH - 8, y, this);
        cancel = new EButton("取消", panel, width - EButton.WIDTH, y, this);
        ok.addActionListener(this);
        initState = init(initState, width, y + EButton.HEIGHT);
        setVisible(true);
    }

    public void actionPerformed(ActionEvent e) {
        if (e.getSource() != ok) {
            return;
        }
        int wrap = wrapGroup.getSelectIndex();
        // A negative index means nothing is selected; an unchanged choice leaves the changed flag
        // as it was.
        if (wrap >= 0 && wrap != format.getWrapStyle()) {
            format.setWrapStyle(wrap);
            format.setWrapStyleChanged(true);
        }
        int align = alignGroup.getSelectIndex();
        if (align >= 0 && align != format.getAlignment()) {
            format.setAlignment(align);
            format.setAlignmentChanged(true);
        }
        close();
    }

    protected void extraAction() {
        ok.removeActionListener(this);
        format = null;
    }
}
