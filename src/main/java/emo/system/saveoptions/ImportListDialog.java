/*
 * Modal dialog that asks whether a custom list should be imported from a row or from a column.
 * Column is selected at the start. OK stores the group's selected index and closes the dialog, and
 * the caller reads the choice through getSelectedIndex after the constructor returns.
 */
package emo.system.saveoptions;

import emo.commonkit.font.CommonFontMetrics;
import emo.commonkit.font.FontUtil;
import emo.ebeans.EButton;
import emo.ebeans.EButtonGroup;
import emo.ebeans.EDialog;
import emo.ebeans.ERadioButton;
import emo.ebeans.ETitle;
import emo.ebeans.UIConstants;

import java.awt.Dialog;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class ImportListDialog extends EDialog implements ActionListener {
    private EButtonGroup formatGroup;
    private ERadioButton rowRadio;
    private ERadioButton columnRadio;
    /**
     * Static, so every instance shares it; the constructor resets it to 156 and then widens it to
     * fit the measured text.
     */
    protected static int dialogWidth = 156;
    private int selectedIndex;
    private int dialogHeight;
    private static int initState;

    public ImportListDialog(Dialog parent, boolean visible) {
        super(parent, visible);
        // -1 means no choice was made, which stays the case when the dialog closes without OK.
        this.selectedIndex = -1;
        this.dialogHeight = 90;
        this.setTitle("导入自定义列表");
        dialogWidth = 156;
        CommonFontMetrics metrics = (CommonFontMetrics) FontUtil.getMetrics(UIConstants.FONT);
        int titleWidth = metrics.stringWidth("在线升级选项") + 110;
        // The width is at least 156 px, or the measured string plus 110 px if that is wider.
        dialogWidth = Math.max(dialogWidth, titleWidth);
        this.buildControls();
        this.ok = new EButton("确定", this.panel, dialogWidth - 148 - 7, this.dialogHeight - 22, this);
        this.cancel = new EButton("取消", this.panel, dialogWidth - 74, this.ok.getY(), this);
        initState = init(initState, dialogWidth, this.dialogHeight);
        this.ok.addActionListener(this);
        this.show();
    }

    public void actionPerformed(ActionEvent e) {
        if (e.getSource() == this.ok) {
            // The index follows the order the radios were given to the group, row first and column
            // second.
            this.selectedIndex = this.formatGroup.getSelectIndex();
            this.close();
        }

    }

    private void buildControls() {
        int top = 0;
        int labelleft = 0;
        ETitle title = new ETitle("导入自定义列表来自", dialogWidth);
        title.added(this.panel, labelleft, top);
        int left = 8;
        top += 20;
        this.rowRadio = new ERadioButton("行(R)", false, 'R');
        this.rowRadio.added(this.panel, left, top);
        top += 20;
        this.columnRadio = new ERadioButton("列(C)", true, 'C');
        this.columnRadio.added(this.panel, left, top);
        // The group holds both radios, with row first and column second.
        this.formatGroup = new EButtonGroup(new ERadioButton[]{this.rowRadio, this.columnRadio}, this, null);
    }

    public int getSelectedIndex() {
        return this.selectedIndex;
    }

    @Override
    protected void extraAction() {
        this.ok.removeActionListener(this);
        this.formatGroup = null;
        this.columnRadio = null;
        this.rowRadio = null;
    }
}
