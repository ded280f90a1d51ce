/*
 * Modal prompt that asks for a password once more, and shows a message text below the field. The
 * dialog's height is worked out from how many 300 px lines the message needs. OK stays disabled
 * until the field holds text, and the message is centred in the space above the button row. The
 * caller reads getPassword after the constructor returns: it holds the typed text after OK, and
 * null otherwise.
 */
package emo.system.saveoptions;

import app.document.event.TextChangeEvent;
import app.ui.text.event.TextChangeListener;

import emo.commonkit.font.CommonFontMetrics;
import emo.commonkit.font.FontUtil;
import emo.ebeans.EBeanUtilities;
import emo.ebeans.EButton;
import emo.ebeans.EDialog;
import emo.ebeans.ELabel;
import emo.ebeans.EPassword;
import emo.ebeans.ETextArea;
import emo.ebeans.UIConstants;

import java.awt.Dialog;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class PasswordConfirmDialog extends EDialog implements ActionListener, TextChangeListener {
    private EPassword passwordField;
    private ELabel label;
    private String message;
    private String password;
    private String prompt;
    private int lineCount;
    private int dialogHeight;
    private char mnemonic;
    private int initState;

    public PasswordConfirmDialog(Dialog parent, boolean visible, String title, String prompt, String message, char mnemonic) {
        super(parent, visible);
        this.initState = 0;
        this.setTitle(title);
        this.prompt = prompt;
        this.message = message;
        this.mnemonic = mnemonic;
        CommonFontMetrics metrics = (CommonFontMetrics) FontUtil.getMetrics(UIConstants.FONT);
        // Number of 300 px lines for the message; a message 650 px wide gives (650 + 280) / 300 =
        // 3 lines.
        this.lineCount = (metrics.stringWidth(message) + 300 - 20) / 300;
        // For 3 lines the height is 20 * 4 + 20 + 22 + 8 + 8 + 50 = 188 px.
        this.dialogHeight = 20 * (this.lineCount + 1) + 20 + 22 + 8 + 8 + 50;
        this.buildControls();
        this.ok = new EButton("确定", this.panel, 145, this.dialogHeight - 22, this);
        this.ok.setEnabled(false);
        this.cancel = new EButton("取消", this.panel, 226, this.ok.getY(), this);
        this.initState = init(this.initState, 300, this.dialogHeight);
        this.ok.addActionListener(this);
        this.cancel.addActionListener(this);
        this.show();
    }

    private void buildControls() {
        this.passwordField = new EPassword(300);
        this.passwordField.setLimit(16);
        this.label = new ELabel(this.prompt, this.mnemonic);
        this.passwordField.added(this.panel, 0, 0, this.label, -1, this);
        this.passwordField.grabFocus();
        this.passwordField.addTextChangeListener(this);
        int top = this.passwordField.getY() + this.passwordField.getHeight();
        // Centres the message area vertically between the bottom of the password field and the top
        // of the button row.
        top = top + (this.dialogHeight - 22 - top - this.lineCount * 20) / 2;
        ETextArea messageArea = new ETextArea(this.message, this.panel, 0, top, 300, this.lineCount * 20);
        EBeanUtilities.added(messageArea, this.panel, 0, top, 300, this.lineCount * 20);
    }

    public void actionPerformed(ActionEvent e) {
        Object source = e.getSource();
        if (source == this.ok) {
            this.password = new String(this.passwordField.getPasswordChars());
            this.close();
        } else if (source == this.cancel) {
            // Cancel clears the stored password, so a cancelled dialog returns null from
            // getPassword.
            this.password = null;
        }

    }

    public void onTextChanged(TextChangeEvent e) {
        String password = new String(this.passwordField.getPasswordChars());
        this.ok.setEnabled(password.length() > 0);
    }

    /**
     * Null until OK is pressed, and null after Cancel.
     */
    public String getPassword() {
        return this.password;
    }

    @Override
    protected void extraAction() {
        this.ok.removeActionListener(this);
        this.cancel.removeActionListener(this);
        this.passwordField.removeTextChangeListener(this);
        this.passwordField = null;
    }
}
